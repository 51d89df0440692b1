package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.appSettings;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * A game as the program runs it: the main menu is alive and lends its database helper to the whole
 * model (as under PageGame), the event catalogue is seeded as the splash screen does, and the
 * dynasty name is set as PageNewGame does. Each test gets a new database. The main menu is held
 * without its screen, so the model tests do not depend on the menu's layout and services.
 */
abstract class ModelBase {

    static final String DINASTIA = "ROSSI";

    final Context ctx = RuntimeEnvironment.getApplication();
    DataBaseBOT db;

    @Before
    public void apriPartita() {
        // Static state kept by the previous test: the cache and the main menu of an old database.
        ReflectionHelpers.setStaticField(SingletonDati.class, "instance", null);
        ReflectionHelpers.setStaticField(MainActivity.class, "instance", null);
        // SingletonDati's background writes run at once, so nothing races the next read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        appSettings.getset_stringa(ctx, "Dinastia_Cognome", "", true, DINASTIA);
        appSettings.getset_integer(ctx, "Dinastia_Araldica", 0, true, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        db = new DataBaseBOT(ctx);
        ReflectionHelpers.setField(main, "db", db);
        ReflectionHelpers.setStaticField(MainActivity.class, "instance", main);
        db.generaEventiGioco();
    }

    @After
    public void chiudiPartita() {
        // What MainActivity.onDestroy does.
        db.closeDB();
        SingletonDati.getInstance().destroy();
        ReflectionHelpers.setStaticField(MainActivity.class, "instance", null);
        ShadowPausedAsyncTask.reset();
    }

    // ---- reading the database as it is stored -------------------------------------------------

    int intero(String sql, Object... args) {
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
        try (Cursor c = db.getReadableDb().rawQuery(sql, a)) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    String testo(String sql, Object... args) {
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
        try (Cursor c = db.getReadableDb().rawQuery(sql, a)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    int conta(String tabella) {
        return intero("SELECT COUNT(*) FROM " + tabella);
    }

    // ---- game rows, written through DataBaseBOT as the program writes them ---------------------

    /** A faction active in acts attivazione..disattivazione-1, in state stato with the player. */
    void fazione(int id, int stato, int attivazione, int disattivazione) {
        db.inserisciDatiFazione(new DatiFazione(id, "CASATA" + id, "Regno " + id, attivazione, disattivazione,
                "1", 2, 2, 2, stato, id, 1));
    }

    /** A city of act 1 in region 1; returns its id. */
    int citta(String nome, int fazione, int livello, int influenza) {
        ArrayList<DatiCitta> l = new ArrayList<>();
        l.add(new DatiCitta(1, nome, 1, fazione, livello, 80, 0, String.valueOf(tipoCitta.costiera), influenza, 100, 1, 0, 0, 0, 0));
        db.inserisciDatiCitta(l);
        return intero("SELECT id FROM TB_Dati_Citta WHERE nome=?", nome);
    }

    /** A living character of tipo (0 ruler, 2 mayor, 3 general, 4 spy...); returns its id. */
    int personaggio(int tipo, String nome, int sesso) {
        return (int) db.inserisciDatiPersonaggio(new DatiPersonaggio(nome, DINASTIA, nome + " " + DINASTIA, "", tipo,
                40, 80, sesso, 1, 1, 0, ""));
    }

    /** An official of tipo with its assignment row; skill is formazione + competenza. */
    int funzionario(int tipo, int formazione, int competenza) {
        int id = personaggio(tipo, "UFFICIALE" + tipo, 1);
        db.inserisciDatiPersonaggioIncarichi(new DatiPersonaggioIncarichi(id, tipo, 80, formazione, competenza, 60,
                0, 0, 0, 0, 0, 0));
        return id;
    }

    /** Id of the last army stored. */
    int ultimoEsercito() {
        return intero("SELECT MAX(id) FROM TB_Dati_Esercito");
    }
}
