/*
 * Holds the game's tuning numbers as public int fields in one shared object: rarity prices,
 * periodic rewards, recurrence intervals, costs and ad counters. Each field starts with a value
 * written in the code and is overwritten from Firebase Remote Config after a successful fetch.
 * init must run before fetchData, because the fetch uses the Remote Config reference that only
 * init assigns. The update is asynchronous, so readers see the old values until the callback runs,
 * and a failed fetch leaves them all unchanged.
 */
package com.talbeto.galacticemperor;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class GRem {
    private static GRem instance;
    //RemoteConfig
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * These initial numbers are what callers read until a successful fetch replaces them; each
     * field is read from the Remote Config key of the same name.
     */
    public int PREZZO_CIMELI_NONCOMUNI =100;
    public int PREZZO_CIMELI_RARI =250;
    public int PREZZO_CIMELI_EPICI =500;
    public int PREZZO_CIMELI_LEGGENDARI =1000;
    public int PREZZO_TITOLI_NONCOMUNI =100;
    public int PREZZO_TITOLI_RARI =250;
    public int PREZZO_TITOLI_EPICI =500;
    public int PREZZO_TITOLI_LEGGENDARI =1000;
    public int PREZZO_OSPITI_NONCOMUNI =50;
    public int PREZZO_OSPITI_RARI =100;
    public int PREZZO_OSPITI_EPICI =250;
    public int PREZZO_OSPITI_LEGGENDARI =500;

    public int REWARD_GIORNALIERA =50;
    public int REWARD_SETTIMANALE =100;
    public int REWARD_MENSILE =200;

    public int PARENTI_ANNI_EVENTISOCIALI_RICORRENZA =6;
    public int PARENTI_ANNI_EVENTIMATRIMONI_RICORRENZA =3;
    public int PARENTI_ANNI_EVENTIPOLITICA_RICORRENZA =4;

    public int PALAZZO_COSTO_LIVELLO =500;
    public int PUNTI_XP_SCAMBIO_PUNTI_DINASTICI =2;
    public int COSTO_ABDICAZIONE =50;

    public int CITTA_SOSTENTAMENTO_ESERCITO_PER_LIVELLO =100;
    public int ESERCITO_SOSTENTAMENTO_RICORRENZA =5;

    public int MAX_NUM_VIDEO_REWARD_ANNUALI =5;
    public int VIDEO_XP_REWARD =50;

    public int ADS_GESTIONE_ELEMENTO =35;
    public int ADS_USCITA_EVENTO_INIZIO =15;
    public int ADS_USCITA_EVENTO =35;

    /**
     * Creates the single instance on the first call and returns the same object on every later
     * call.
     */
    public static GRem getInstance() {
        if (instance == null)
            instance = new GRem();

        return instance;
    }
    private GRem() {
        instance = this;
    }

    /**
     * Starts an asynchronous refresh and returns at once; init must already have been called.
     */
    public void fetchData(){
        getRemoteConfigValues();
    }

    public void init(){
        //RemoteConfig Firebase
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetch results are reused for an hour, and a fetch that takes longer than 2 seconds
        // fails.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .setFetchTimeoutInSeconds(2) //default è 60sec
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings); //da ora in poi viene applicato il time setting
        // Defaults from the XML resource apply to any key the server does not send. Both this call
        // and the settings call are asynchronous, so they may not yet be in effect when the first
        // fetch starts.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_default);
    }
    private void getRemoteConfigValues(){
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            Log.i("com.talbeto.aodmw.diff", "FCM parametri difficulties in remote config update: " + task.getResult());
                            // Every field is copied from the activated values. A key missing from
                            // both server and defaults reads as 0, and the int cast keeps only the
                            // low 32 bits of larger values.
                            PREZZO_CIMELI_NONCOMUNI  = (int) mFirebaseRemoteConfig.getLong("PREZZO_CIMELI_NONCOMUNI");
                            PREZZO_CIMELI_RARI  = (int) mFirebaseRemoteConfig.getLong("PREZZO_CIMELI_RARI");
                            PREZZO_CIMELI_EPICI  = (int) mFirebaseRemoteConfig.getLong("PREZZO_CIMELI_EPICI");
                            PREZZO_CIMELI_LEGGENDARI  = (int) mFirebaseRemoteConfig.getLong("PREZZO_CIMELI_LEGGENDARI");
                            PREZZO_TITOLI_NONCOMUNI  = (int) mFirebaseRemoteConfig.getLong("PREZZO_TITOLI_NONCOMUNI");
                            PREZZO_TITOLI_RARI  = (int) mFirebaseRemoteConfig.getLong("PREZZO_TITOLI_RARI");
                            PREZZO_TITOLI_EPICI  = (int) mFirebaseRemoteConfig.getLong("PREZZO_TITOLI_EPICI");
                            PREZZO_TITOLI_LEGGENDARI  = (int) mFirebaseRemoteConfig.getLong("PREZZO_TITOLI_LEGGENDARI");
                            PREZZO_OSPITI_NONCOMUNI  = (int) mFirebaseRemoteConfig.getLong("PREZZO_OSPITI_NONCOMUNI");
                            PREZZO_OSPITI_RARI  = (int) mFirebaseRemoteConfig.getLong("PREZZO_OSPITI_RARI");
                            PREZZO_OSPITI_EPICI  = (int) mFirebaseRemoteConfig.getLong("PREZZO_OSPITI_EPICI");
                            PREZZO_OSPITI_LEGGENDARI  = (int) mFirebaseRemoteConfig.getLong("PREZZO_OSPITI_LEGGENDARI");

                            REWARD_GIORNALIERA = (int) mFirebaseRemoteConfig.getLong("REWARD_GIORNALIERA");
                            REWARD_SETTIMANALE = (int) mFirebaseRemoteConfig.getLong("REWARD_SETTIMANALE");
                            REWARD_MENSILE= (int) mFirebaseRemoteConfig.getLong("REWARD_MENSILE");

                            PARENTI_ANNI_EVENTISOCIALI_RICORRENZA = (int) mFirebaseRemoteConfig.getLong("PARENTI_ANNI_EVENTISOCIALI_RICORRENZA");
                            PARENTI_ANNI_EVENTIMATRIMONI_RICORRENZA = (int) mFirebaseRemoteConfig.getLong("PARENTI_ANNI_EVENTIMATRIMONI_RICORRENZA");
                            PARENTI_ANNI_EVENTIPOLITICA_RICORRENZA = (int) mFirebaseRemoteConfig.getLong("PARENTI_ANNI_EVENTIPOLITICA_RICORRENZA");

                            PALAZZO_COSTO_LIVELLO = (int) mFirebaseRemoteConfig.getLong("PALAZZO_COSTO_LIVELLO");
                            PUNTI_XP_SCAMBIO_PUNTI_DINASTICI = (int) mFirebaseRemoteConfig.getLong("PUNTI_XP_SCAMBIO_PUNTI_DINASTICI");
                            COSTO_ABDICAZIONE = (int) mFirebaseRemoteConfig.getLong("COSTO_ABDICAZIONE");

                            CITTA_SOSTENTAMENTO_ESERCITO_PER_LIVELLO = (int) mFirebaseRemoteConfig.getLong("CITTA_SOSTENTAMENTO_ESERCITO_PER_LIVELLO");
                            ESERCITO_SOSTENTAMENTO_RICORRENZA = (int) mFirebaseRemoteConfig.getLong("ESERCITO_SOSTENTAMENTO_RICORRENZA");

                            MAX_NUM_VIDEO_REWARD_ANNUALI = (int) mFirebaseRemoteConfig.getLong("MAX_NUM_VIDEO_REWARD_ANNUALI");
                            VIDEO_XP_REWARD=(int) mFirebaseRemoteConfig.getLong("VIDEO_XP_REWARD");
                            ADS_GESTIONE_ELEMENTO= (int) mFirebaseRemoteConfig.getLong("ADS_GESTIONE_ELEMENTO");
                            ADS_USCITA_EVENTO_INIZIO = (int) mFirebaseRemoteConfig.getLong("ADS_USCITA_EVENTO_INIZIO");
                            ADS_USCITA_EVENTO = (int) mFirebaseRemoteConfig.getLong("ADS_USCITA_EVENTO");
                        } else {
                            // On failure no field is touched, so the earlier values, whether
                            // defaults or results of a previous fetch, stay in effect.
                            Log.e("com.talbeto.aodmw.diff", "FCM config fetch in errore");
                        }
                    }
                });
    }
}
