package com.talbeto.galacticemperor;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.android.billingclient.api.SkuDetails;
import com.google.firebase.FirebaseApp;
import com.talbeto.galacticemperor.model.droid.Evento;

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
    /**
     * The event that PageGame hands to PageEvento.
     */
    public Evento evSelezionato;

    @Override
    public void onCreate() {
        super.onCreate();
        executorService = Executors.newSingleThreadExecutor();
        FirebaseApp.initializeApp(this);
        GRem.getInstance().init();
        GRem.getInstance().fetchData();
    }

    public void rewardedGoogleAd_Show(Activity activity, AMob.AdMobRewardedListener listener) {
        AMob.mostraVideoPremio(activity, listener);
    }

    public void interstitialGoogleAd_Show(Activity activity, AMob.AdMobInterstitialListener listener) {
        AMob.mostraInterstitial(activity, listener);
    }

    /**
     * Analytics of an act's start and end: recorded in the log, as no analytics service is
     * configured.
     */
    public void logEvent_FIRE_inizioAtto(int atto, int idDinastia, int puntiXP) {
        Log.d("analytics", "inizioAtto " + atto + " dinastia " + idDinastia + " xp " + puntiXP);
    }

    public void logEvent_APFL_inizioAtto(int atto, int idDinastia, int puntiXP) {
        logEvent_FIRE_inizioAtto(atto, idDinastia, puntiXP);
    }

    public void logEvent_FIRE_fineAtto(int atto, int score, int idDinastia, int puntiXP) {
        Log.d("analytics", "fineAtto " + atto + " score " + score + " dinastia " + idDinastia + " xp " + puntiXP);
    }

    public void logEvent_APFL_fineAtto(int atto, int score, int idDinastia, int puntiXP) {
        logEvent_FIRE_fineAtto(atto, score, idDinastia, puntiXP);
    }
}
