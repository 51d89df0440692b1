package com.talbeto.galacticemperor;

import android.app.Application;

import com.android.billingclient.api.SkuDetails;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Application state shared by the screens.
 */
public class MyApplication extends Application {

    /**
     * Items offered by the store, filled by the splash screen.
     */
    public ArrayList<SkuDetails> listaOggettiStore = new ArrayList<>();
    /**
     * Upgrades the user owns.
     */
    public ArrayList<String> listaPotenziamenti = new ArrayList<>();
    /**
     * Background worker of the game (the next quarter runs on it).
     */
    public ExecutorService executorService;

    @Override
    public void onCreate() {
        super.onCreate();
        executorService = Executors.newSingleThreadExecutor();
        FirebaseApp.initializeApp(this);
        GRem.getInstance().init();
        GRem.getInstance().fetchData();
    }
}
