package com.talbeto.galacticemperor;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen. The texts follow the device culture that SplashScreen records
 * (IDCultura), which Android's resource selection already applies.
 */
public class CulturaAppCompatActivity extends AppCompatActivity {
}
