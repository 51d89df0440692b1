package com.talbeto.galacticemperor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Consent page shown by SplashScreen until the current privacy version has been accepted.
 */
public class PagePrivacy extends CulturaAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_privacy);
        getSupportActionBar().setTitle(R.string.privacy_titolo);
    }

    /**
     * Records the consent to this privacy version (privacyConsensoDati 0 = data use granted, as
     * GMessaging.initFCM reads it), then opens the main menu.
     */
    public void accetta(View view) {
        appSettings.getset_integer(this, appSettings.VersionePrivacy_KeyName, appSettings.VersionePrivacy_Default, true, Parametri.versione_privacy());
        appSettings.getset_integer(this, appSettings.privacyConsensoRaccolto_KeyName, appSettings.privacyConsensoRaccolto_Default, true, 1);
        appSettings.getset_integer(this, appSettings.privacyConsensoDatiy_KeyName, appSettings.privacyConsensoDati_Default, true, 0);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
