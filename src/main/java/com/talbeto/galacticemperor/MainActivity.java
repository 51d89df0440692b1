package com.talbeto.galacticemperor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.talbeto.galacticemperor.model.droid.Classifica;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.SingletonDati;

/**
 * Main menu. While it lives it holds the database helper that the whole game shares.
 */
public class MainActivity extends CulturaAppCompatActivity {

    private static MainActivity instance = null;
    /**
     * Context of the live main menu, null until it is created.
     */
    public static Context context;
    private DataBaseBOT db;

    /**
     * The live main menu, or null.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * The shared, open database helper; callers never close it.
     */
    public DataBaseBOT getDb() {
        return db;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        context = this;
        db = new DataBaseBOT(this);

        collegaImpostazione(R.id.chkMusica, appSettings.Droide_MusicaKeyName, appSettings.MusicaDefault);
        collegaImpostazione(R.id.chkEffettiSonori, appSettings.Droide_EffettiSonoriKeyName, appSettings.EffettiSonoriDefault);
        collegaImpostazione(R.id.chkNotifiche, appSettings.receiveNotifications, appSettings.receiveNotifications_Default);

        // scores queued while offline go to the leaderboard now
        new Classifica(this).verificaInserimentoPunteggi();
        avviaNotifiche();
    }

    /**
     * Starts the reminders with the stored consent; GMessaging starts nothing while they are off.
     */
    private void avviaNotifiche() {
        new GMessaging().initFCM(this, appSettings.getset_integer(this, appSettings.privacyConsensoDatiy_KeyName, appSettings.privacyConsensoDati_Default, false, 0));
    }

    /**
     * Shows a setting on its check box and stores each change; turning the notifications on or
     * off also starts or stops GMessaging.
     */
    private void collegaImpostazione(int idCheckBox, String chiave, boolean predefinito) {
        CheckBox checkBox = findViewById(idCheckBox);
        checkBox.setChecked(appSettings.getset_boolean(this, chiave, predefinito, false, predefinito));
        checkBox.setOnCheckedChangeListener((vista, attivo) -> {
            appSettings.getset_boolean(this, chiave, predefinito, true, attivo);
            if (chiave.equals(appSettings.receiveNotifications)) {
                if (attivo)
                    avviaNotifiche();
                else
                    new GMessaging().stopFCM(this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continue only while a game is in progress
        findViewById(R.id.bttnContinua).setEnabled(appSettings.getset_boolean(this, appSettings.Partita_inCorsoKeyName, appSettings.Partita_inCorsoDefault, false, false));
    }

    /**
     * Starts the new-game wizard on emptied game tables; a game in progress is given up only
     * after confirming.
     */
    public void nuovaPartita(View view) {
        if (appSettings.getset_boolean(this, appSettings.Partita_inCorsoKeyName, appSettings.Partita_inCorsoDefault, false, false)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.menu_nuova_partita_conferma)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> avviaNuovaPartita())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            avviaNuovaPartita();
        }
    }

    private void avviaNuovaPartita() {
        db.resetPartita();
        // no game in progress until the wizard ends
        appSettings.getset_boolean(this, appSettings.Partita_inCorsoKeyName, appSettings.Partita_inCorsoDefault, true, false);
        startActivity(new Intent(this, PageNewGame.class));
    }

    public void continuaPartita(View view) {
        startActivity(new Intent(this, PageGame.class));
    }

    public void apriClassifica(View view) {
        startActivity(new Intent(this, PageClassifica.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.closeDB();
        SingletonDati.getInstance().destroy();
        if (instance == this)
            instance = null;
    }
}
