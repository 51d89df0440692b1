/*
 * Creates the game's SQLite database and performs every write the game code needs, grouped by
 * table. onCreate runs each SCHEMA statement and seeds one parameter row per tipoParametro, and
 * onUpgrade drops every table and rebuilds it. Single writes go through small helpers (inserisci,
 * aggiorna, cancella, esegui) that log the statement and take the writable handle on each call.
 * Multi-step changes run in transazione, so they commit or roll back as a whole. resetPartita
 * empties the per-game tables for a new game, and many writers clear a SingletonDati cache only
 * after the database change is done.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talbeto.galacticemperor.Parametri;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Database helper of the game: schema, seed data and every write used by the game code.
 * Methods never close the connection and fetch the database on each call, because the same
 * instance is shared through MainActivity. Every value is bound, never concatenated. After each
 * write to a table cached by SingletonDati the matching cache is invalidated.
 */
public class DataBaseBOT extends SQLiteOpenHelper {

    /**
     * The helper opens the file by this name, so changing it makes the game start on a new, empty
     * database.
     */
    public static final String DATABASE_NAME = "galacticemperor.db";
    /**
     * Raising it makes onUpgrade run on existing installs, which drops every table, including
     * achievements and dynasties.
     */
    public static final int DATABASE_VERSION = 1;

    private static final String TAG = "DATABASEBOT_LOG";

    // Tables
    private static final String TB_PARAMETRI = "TB_Dati_Parametri";
    private static final String TB_EVENTO = "TB_Dati_Evento";
    private static final String TB_EVENTO_PARTITA = "TB_Dati_Evento_Partita";
    private static final String TB_EFFETTO = "TB_Dati_Effetto";
    private static final String TB_EFFETTO_MODIFICHE = "TB_Dati_Effetto_Modifiche";
    private static final String TB_PERSONAGGIO = "TB_Dati_Personaggio";
    private static final String TB_PARENTE = "TB_Dati_Parente";
    private static final String TB_PARENTE_CARATTERISTICHE = "TB_Dati_Parente_Caratteristiche";
    private static final String TB_PARENTE_RELAZIONI = "TB_Dati_Parente_Relazioni";
    private static final String TB_PERSONAGGIO_INCARICHI = "TB_Dati_Personaggio_Incarichi";
    private static final String TB_CITTA = "TB_Dati_Citta";
    private static final String TB_CITTA_EDIFICI = "TB_Dati_Citta_Edifici";
    private static final String TB_CODA_PRODUZIONE = "TB_Dati_Coda_Produzione";
    private static final String TB_ESERCITO = "TB_Dati_Esercito";
    private static final String TB_ESERCITO_UNITA = "TB_Dati_Esercito_Unita";
    private static final String TB_FAZIONE = "TB_Dati_Fazione";
    private static final String TB_FAZIONE_RELAZIONI = "TB_Dati_Fazione_Relazioni";
    private static final String TB_REGIONE = "TB_Dati_Regione";
    private static final String TB_CASTELLO_ELEMENTI = "TB_Dati_Castello_Elementi";
    private static final String TB_ACHIEVEMENTS = "TB_Dati_Achievements";
    private static final String TB_DINASTIA = "TB_Dati_Dinastia";

    /**
     * Tables emptied by resetPartita: everything except the event catalogue, the achievements
     * and the hall of dynasties, which outlive a single game.
     */
    private static final String[] TABELLE_PARTITA = {
            TB_PARAMETRI, TB_EVENTO_PARTITA, TB_EFFETTO, TB_EFFETTO_MODIFICHE, TB_PERSONAGGIO,
            TB_PARENTE, TB_PARENTE_CARATTERISTICHE, TB_PARENTE_RELAZIONI, TB_PERSONAGGIO_INCARICHI,
            TB_CITTA, TB_CITTA_EDIFICI, TB_CODA_PRODUZIONE, TB_ESERCITO, TB_ESERCITO_UNITA,
            TB_FAZIONE, TB_FAZIONE_RELAZIONI, TB_REGIONE, TB_CASTELLO_ELEMENTI
    };

    /**
     * With AUTOINCREMENT, SQLite records each table's last id in sqlite_sequence, so deleted ids
     * are not handed out again until resetPartita clears that record.
     */
    private static final String ID_AUTO = "id INTEGER PRIMARY KEY AUTOINCREMENT, ";
    /**
     * Tables using this take their id from the caller (character id, faction id, region id), so
     * every insert must supply the id column.
     */
    private static final String ID_ESPLICITO = "id INTEGER PRIMARY KEY, ";
    /**
     * Shared tail of three generic integer columns. It ends without a comma, so each statement
     * that uses it adds ")" or ", " after it.
     */
    private static final String PARAMETRI_123 =
            "parametro_1 INTEGER DEFAULT 0, parametro_2 INTEGER DEFAULT 0, parametro_3 INTEGER DEFAULT 0";

    /**
     * Schema: one statement per table, column names exactly as the readers ask for them.
     */
    private static final String[][] SCHEMA = {
            {TB_PARAMETRI, "CREATE TABLE " + TB_PARAMETRI + " (" + ID_AUTO
                    + "tipo TEXT NOT NULL UNIQUE, valore INTEGER DEFAULT 0, is_caratteristica INTEGER DEFAULT 0)"},
            {TB_EVENTO, "CREATE TABLE " + TB_EVENTO + " (" + ID_AUTO
                    + "id_classe TEXT NOT NULL, timeline INTEGER DEFAULT 0, tipo_evento TEXT NOT NULL, "
                    + "tipo_raggruppo_caratteristiche TEXT NOT NULL, tipo_scena TEXT NOT NULL, "
                    + "requisito_anno INTEGER DEFAULT 0, ricorrenza_trimestri INTEGER DEFAULT 0, "
                    + "priorita INTEGER DEFAULT 1, titolo TEXT DEFAULT '', descrizione TEXT DEFAULT '', "
                    + "url_immagine TEXT DEFAULT '', probabilita INTEGER DEFAULT 0)"},
            {TB_EVENTO_PARTITA, "CREATE TABLE " + TB_EVENTO_PARTITA + " (" + ID_AUTO
                    + "id_evento INTEGER DEFAULT 0, id_classe TEXT DEFAULT '', timeline INTEGER DEFAULT 0, "
                    + "titolo TEXT DEFAULT '', descrizione TEXT DEFAULT '', anno INTEGER DEFAULT 0, "
                    + "trimestre INTEGER DEFAULT 0, stato INTEGER DEFAULT 0, priorita INTEGER DEFAULT 0, "
                    + "rif_parametro TEXT DEFAULT '', url_immagine TEXT DEFAULT '', stagione TEXT DEFAULT '', "
                    + "periodo TEXT DEFAULT '', valore_parametro INTEGER DEFAULT 0)"},
            {TB_EFFETTO, "CREATE TABLE " + TB_EFFETTO + " (" + ID_AUTO
                    + "id_tipoSoggetto TEXT DEFAULT '', tipo TEXT DEFAULT '', titolo TEXT DEFAULT '', "
                    + "url_immagine TEXT DEFAULT '', descrizione TEXT DEFAULT '', "
                    + "descrizioneEffetti TEXT DEFAULT '', turni INTEGER DEFAULT 0)"},
            {TB_EFFETTO_MODIFICHE, "CREATE TABLE " + TB_EFFETTO_MODIFICHE + " (" + ID_AUTO
                    + "id_effetto INTEGER DEFAULT 0, id_caratteristica TEXT DEFAULT '', valore INTEGER DEFAULT 0)"},
            {TB_PERSONAGGIO, "CREATE TABLE " + TB_PERSONAGGIO + " (" + ID_AUTO
                    + "nome TEXT DEFAULT '', cognome TEXT DEFAULT '', soprannome TEXT DEFAULT '', "
                    + "nome_completo TEXT DEFAULT '', tipo INTEGER DEFAULT 0, eta_iniziale INTEGER DEFAULT 0, "
                    + "eta INTEGER DEFAULT 0, eta_max INTEGER DEFAULT 0, sesso INTEGER DEFAULT 0, "
                    + "num_immagine INTEGER DEFAULT 0, vivo INTEGER DEFAULT 1, "
                    + "indice_tratti_sovrano INTEGER DEFAULT 0, titolo TEXT DEFAULT '')"},
            {TB_PARENTE, "CREATE TABLE " + TB_PARENTE + " (" + ID_AUTO
                    + "id_personaggio INTEGER DEFAULT 0, grado_parentela INTEGER DEFAULT 0, "
                    + "eta_morte INTEGER DEFAULT 0, eta_max INTEGER DEFAULT 0, causa_morte INTEGER DEFAULT 0, "
                    + "linea_successione INTEGER DEFAULT 0, educazione INTEGER DEFAULT 0, lealta INTEGER DEFAULT 0, "
                    + "personalita INTEGER DEFAULT 0, disponibilita INTEGER DEFAULT 0, "
                    + "forzatura_primo_erede INTEGER DEFAULT 0, padre INTEGER DEFAULT 0, madre INTEGER DEFAULT 0, "
                    + "partner INTEGER DEFAULT 0, anno_inizio INTEGER DEFAULT 0, anno_fine INTEGER DEFAULT 0)"},
            {TB_PARENTE_CARATTERISTICHE, "CREATE TABLE " + TB_PARENTE_CARATTERISTICHE + " (" + ID_ESPLICITO
                    + "skill_difesa INTEGER DEFAULT 0, skill_potere INTEGER DEFAULT 0, "
                    + "skill_gestione INTEGER DEFAULT 0, skill_tattica INTEGER DEFAULT 0, "
                    + "skill_intrigo INTEGER DEFAULT 0, skill_diplomazia INTEGER DEFAULT 0, "
                    + "tratto_caratteriale INTEGER DEFAULT 0, tratto_passione INTEGER DEFAULT 0, "
                    + "tratto_sessuale INTEGER DEFAULT 0, amante INTEGER DEFAULT 0, " + PARAMETRI_123 + ")"},
            {TB_PARENTE_RELAZIONI, "CREATE TABLE " + TB_PARENTE_RELAZIONI + " (" + ID_AUTO
                    + "mittente INTEGER DEFAULT 0, destinatario INTEGER DEFAULT 0, anno INTEGER DEFAULT 0, "
                    + "trimestre INTEGER DEFAULT 0, azione INTEGER DEFAULT 0, soggetto INTEGER DEFAULT 0, "
                    + "modificatore INTEGER DEFAULT 0, titolo TEXT DEFAULT '', descrizione TEXT DEFAULT '', "
                    + PARAMETRI_123 + ")"},
            {TB_PERSONAGGIO_INCARICHI, "CREATE TABLE " + TB_PERSONAGGIO_INCARICHI + " (" + ID_AUTO
                    + "id_personaggio INTEGER DEFAULT 0, id_tipo INTEGER DEFAULT 0, eta_max INTEGER DEFAULT 0, "
                    + "formazione INTEGER DEFAULT 0, competenza INTEGER DEFAULT 0, obbedienza INTEGER DEFAULT 0, "
                    + "altro1 INTEGER DEFAULT 0, altro2 INTEGER DEFAULT 0, altro3 INTEGER DEFAULT 0, "
                    + "altro4 INTEGER DEFAULT 0, altro5 INTEGER DEFAULT 0, parente INTEGER DEFAULT 0, "
                    + "id_elemento INTEGER DEFAULT 0, codice_missione INTEGER DEFAULT -1)"},
            {TB_CITTA, "CREATE TABLE " + TB_CITTA + " (" + ID_AUTO
                    + "num_atto INTEGER DEFAULT 0, nome TEXT DEFAULT '', regione INTEGER DEFAULT 0, "
                    + "fazione INTEGER DEFAULT 0, livello INTEGER DEFAULT 1, ordine INTEGER DEFAULT 0, "
                    + "sindaco INTEGER DEFAULT 0, tipo_citta TEXT DEFAULT '', influenza INTEGER DEFAULT 0, "
                    + "difese_integrita INTEGER DEFAULT 0, difese_livello INTEGER DEFAULT 1, stato INTEGER DEFAULT 0, "
                    + "piano_accumulo INTEGER DEFAULT 0, storica INTEGER DEFAULT 0, obiettivo INTEGER DEFAULT 0, "
                    + "spia INTEGER DEFAULT 0, danni_assedio_per_turno INTEGER DEFAULT 0, " + PARAMETRI_123 + ")"},
            {TB_CITTA_EDIFICI, "CREATE TABLE " + TB_CITTA_EDIFICI + " (" + ID_AUTO
                    + "citta INTEGER DEFAULT 0, edificio INTEGER DEFAULT 0, livello INTEGER DEFAULT 0, "
                    + "stato INTEGER DEFAULT 0, tipo INTEGER DEFAULT 0, integrita INTEGER DEFAULT 100)"},
            {TB_CODA_PRODUZIONE, "CREATE TABLE " + TB_CODA_PRODUZIONE + " (" + ID_AUTO
                    + "tipo_coda TEXT DEFAULT '', id_codice INTEGER DEFAULT 0, id_padre INTEGER DEFAULT 0, "
                    + "turni_completati INTEGER DEFAULT 0, turni_totali INTEGER DEFAULT 0, stato INTEGER DEFAULT 0, "
                    + PARAMETRI_123 + ", tipo_entita TEXT DEFAULT '', titolo TEXT DEFAULT '', "
                    + "descrizione TEXT DEFAULT '', url_immagine TEXT DEFAULT '')"},
            {TB_ESERCITO, "CREATE TABLE " + TB_ESERCITO + " (" + ID_AUTO
                    + "numero INTEGER DEFAULT 0, nome TEXT DEFAULT '', dimensione INTEGER DEFAULT 0, "
                    + "livello INTEGER DEFAULT 1, esperienza INTEGER DEFAULT 0, fazione INTEGER DEFAULT 0, "
                    + "tipologia INTEGER DEFAULT 0, generale INTEGER DEFAULT 0, spia INTEGER DEFAULT 0, "
                    + "stato INTEGER DEFAULT 0, operazione INTEGER DEFAULT 0, regione INTEGER DEFAULT 0, "
                    + "citta INTEGER DEFAULT 0, num_vittorie INTEGER DEFAULT 0, num_battaglie INTEGER DEFAULT 0, "
                    + "equipaggiamento INTEGER DEFAULT 100, vigore INTEGER DEFAULT 100, morale INTEGER DEFAULT 100)"},
            {TB_ESERCITO_UNITA, "CREATE TABLE " + TB_ESERCITO_UNITA + " (" + ID_AUTO
                    + "esercito INTEGER DEFAULT 0, fazione INTEGER DEFAULT 0, unita INTEGER DEFAULT 0, "
                    + "codice INTEGER DEFAULT 0, codice_tipo INTEGER DEFAULT 0, livello INTEGER DEFAULT 1, "
                    + "salute INTEGER DEFAULT 100, stato INTEGER DEFAULT 0)"},
            {TB_FAZIONE, "CREATE TABLE " + TB_FAZIONE + " (" + ID_ESPLICITO
                    + "dinastia TEXT DEFAULT '', nome TEXT DEFAULT '', atto_attivazione INTEGER DEFAULT 0, "
                    + "atto_disattivazione INTEGER DEFAULT 0, regioni_attivita TEXT DEFAULT '', "
                    + "stato INTEGER DEFAULT 0, stemma INTEGER DEFAULT 0, colore INTEGER DEFAULT 0, "
                    + "missione INTEGER DEFAULT 0, ambasciatore INTEGER DEFAULT 0, " + PARAMETRI_123 + ", "
                    + "punti_conquista INTEGER DEFAULT 0, punti_influenza INTEGER DEFAULT 0, "
                    + "mod_conquista INTEGER DEFAULT 0, mod_influenza INTEGER DEFAULT 0, "
                    + "politica_estera INTEGER DEFAULT 0, temperamento INTEGER DEFAULT 0, liv_sfida INTEGER DEFAULT 0, "
                    + "punteggio_intesa INTEGER DEFAULT 0, num_citta_controllate INTEGER DEFAULT 0, "
                    + "perc_citta_controllate INTEGER DEFAULT 0, conversione_culturale INTEGER DEFAULT 0, "
                    + "presenza_militare INTEGER DEFAULT 0, dimensione_esercito INTEGER DEFAULT 0)"},
            {TB_FAZIONE_RELAZIONI, "CREATE TABLE " + TB_FAZIONE_RELAZIONI + " (" + ID_AUTO
                    + "mittente INTEGER DEFAULT 0, destinatario INTEGER DEFAULT 0, anno INTEGER DEFAULT 0, "
                    + "trimestre INTEGER DEFAULT 0, atto INTEGER DEFAULT 0, azione INTEGER DEFAULT 0, "
                    + "modificatore INTEGER DEFAULT 0, stato INTEGER DEFAULT 0, titolo TEXT DEFAULT '', "
                    + "descrizione TEXT DEFAULT '', " + PARAMETRI_123 + ")"},
            {TB_REGIONE, "CREATE TABLE " + TB_REGIONE + " (" + ID_ESPLICITO
                    + "nome_regione TEXT DEFAULT '', slot_mappa INTEGER DEFAULT 0, atto INTEGER DEFAULT 0, "
                    + "area INTEGER DEFAULT 0, coordinate_x INTEGER DEFAULT 0, coordinate_y INTEGER DEFAULT 0)"},
            {TB_CASTELLO_ELEMENTI, "CREATE TABLE " + TB_CASTELLO_ELEMENTI + " (" + ID_AUTO
                    + "tipo_entita TEXT DEFAULT '', codice INTEGER DEFAULT 0, data TEXT DEFAULT '', "
                    + "livello INTEGER DEFAULT 0, nome TEXT DEFAULT '', durata INTEGER DEFAULT 0, "
                    + "id_soggetto_1 INTEGER DEFAULT 0, id_soggetto_2 INTEGER DEFAULT 0, " + PARAMETRI_123 + ")"},
            {TB_ACHIEVEMENTS, "CREATE TABLE " + TB_ACHIEVEMENTS + " (" + ID_AUTO
                    + "codice INTEGER DEFAULT 0, nome TEXT DEFAULT '', dinastia TEXT DEFAULT '', "
                    + "data TEXT DEFAULT '19000101', " + PARAMETRI_123 + ")"},
            {TB_DINASTIA, "CREATE TABLE " + TB_DINASTIA + " (" + ID_AUTO
                    + "nome_dinastia TEXT DEFAULT '', durata_dinastia INTEGER DEFAULT 0, "
                    + "img_araldica INTEGER DEFAULT 0, sovrano_longevo TEXT DEFAULT '', "
                    + "durata_sovrano INTEGER DEFAULT 0)"}
    };

    /**
     * Work done inside one transaction.
     */
    private interface Lavoro {
        /**
         * Receives the database on which transazione has already begun the transaction; the whole
         * body runs before the commit.
         */
        void esegui(SQLiteDatabase db);
    }

    /**
     * Kept for the string resources of the event catalogue.
     */
    private final Context context;


    public DataBaseBOT(Context context) {
        // Passing a null cursor factory uses the default cursors; the version number drives
        // onCreate and onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // The application context is kept instead of the one passed, so a long-lived helper does
        // not hold on to an activity.
        this.context = context.getApplicationContext();
        // Several helpers (shared, private, SingletonDati's) use the file at the same time.
        setWriteAheadLoggingEnabled(true);
    }

    // =====================================================================================
    // Connection
    // =====================================================================================

    public SQLiteDatabase getReadableDb() {
        // Opens the file on first use, running onCreate when it does not exist yet; later calls
        // return the same open database.
        return getReadableDatabase();
    }

    /**
     * Reopens the database if an owner closed it before.
     */
    public SQLiteDatabase getWritableDb() {
        return getWritableDatabase();
    }

    /**
     * Closes the helper; only owners of a private instance call it.
     */
    public void closeDB() {
        close();
    }

    /**
     * Called once when the file is first created, inside the helper's own transaction.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created in SCHEMA order; none of them declares REFERENCES, so the order has
        // no effect on the result.
        for (String[] tabella : SCHEMA) {
            Log.d(TAG, tabella[1]);
            db.execSQL(tabella[1]);
        }
        // Seeds the parameter rows right away, so readers find every tipoParametro constant on a
        // fresh install.
        inserisciParametriMancanti(db);
    }

    /**
     * No data to migrate yet: drop and recreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops by table name (element 0 of each SCHEMA entry) and then rebuilds, so all stored
        // data is lost, including the tables kept by resetPartita.
        for (String[] tabella : SCHEMA) {
            db.execSQL("DROP TABLE IF EXISTS " + tabella[0]);
        }
        onCreate(db);
    }

    // =====================================================================================
    // Private helpers
    // =====================================================================================

    private static String[] argomenti(Object... valori) {
        // Turns each bind value into text, because update and delete take String arguments. For
        // example (3, tipoClasse.x) becomes {"3", "x"}. An INTEGER column still compares equal to
        // "3", because SQLite applies the column's numeric affinity to the bound text.
        String[] ris = new String[valori.length];
        for (int i = 0; i < valori.length; i++)
            ris[i] = String.valueOf(valori[i]);
        return ris;
    }

    /**
     * Undoes the SQL-style doubling of apostrophes done by some callers.
     */
    private static String senzaApiciDoppi(String s) {
        // Only exact pairs are collapsed: "l''isola" becomes "l'isola", a single apostrophe stays
        // as is, and three in a row become two.
        return s.replace("''", "'");
    }

    private static String oggi() {
        // Locale.US keeps the digits ASCII whatever the device locale, so the eight-character
        // yyyyMMdd text sorts and compares like the dates stored by callers.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static SingletonDati cache() {
        return SingletonDati.getInstance();
    }

    /**
     * Default insert uses CONFLICT_ABORT. A constraint clash, such as a duplicate explicit id or a
     * duplicate parameter tipo, cancels that statement and raises an exception to the caller.
     */
    private long inserisci(String tabella, ContentValues cv) {
        return inserisci(tabella, cv, SQLiteDatabase.CONFLICT_ABORT);
    }

    private long inserisci(String tabella, ContentValues cv, int conflitto) {
        Log.d(TAG, "INSERT " + tabella + " " + cv);
        // Returns the new row id. With CONFLICT_IGNORE, a skipped row returns -1; with
        // CONFLICT_REPLACE, the clashing row is deleted and the new one takes its place.
        return getWritableDatabase().insertWithOnConflict(tabella, null, cv, conflitto);
    }

    private void aggiorna(String tabella, ContentValues cv, String where, Object... args) {
        Log.d(TAG, "UPDATE " + tabella + " " + cv + " WHERE " + where);
        // The affected-row count from update is not returned. A null where updates every row,
        // which the bulk methods such as liberaDaIncaricoTuttiFunzionari and
        // rimuoveSindaciESpieDaCitta rely on.
        getWritableDatabase().update(tabella, cv, where, argomenti(args));
    }

    private void cancella(String tabella, String where, Object... args) {
        Log.d(TAG, "DELETE " + tabella + " WHERE " + where);
        // The where text carries only ? placeholders and fixed literals, and args fill the
        // placeholders in order; a null where deletes every row.
        getWritableDatabase().delete(tabella, where, argomenti(args));
    }

    /**
     * For updates computed from the current values (e.g. turni=turni-1).
     */
    private void esegui(String sql, Object... args) {
        Log.d(TAG, sql);
        // execSQL with bind arguments runs one statement that can read current column values, such
        // as livello=livello+1. The Object arguments are bound by their type, so Integers stay
        // numbers.
        getWritableDatabase().execSQL(sql, args);
    }

    /**
     * Runs the work in one transaction.
     */
    private void transazione(String nome, Lavoro lavoro) {
        SQLiteDatabase db = getWritableDatabase();
        // Everything between begin and end is one unit: if lavoro throws, setTransactionSuccessful
        // is skipped and endTransaction in finally rolls back every change before the exception
        // propagates.
        db.beginTransaction();
        try {
            Log.d(TAG, nome);
            lavoro.esegui(db);
            // Only a body that returns normally gets here and is committed.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Column/value pairs; null texts are stored as "" because readers call methods on them.
     */
    private static ContentValues valori(Object... coppie) {
        // Arguments come as name/value pairs: even positions are column names, odd positions are
        // values.
        ContentValues cv = new ContentValues();
        for (int i = 0; i < coppie.length; i += 2) {
            String col = (String) coppie[i];
            Object v = coppie[i + 1];
            // Integers are stored as numbers; any other value (Long, Boolean, enum) is stored as
            // its String.valueOf text. For example valori("stato", 1, "titolo", null) gives
            // {stato=1, titolo=""}.
            if (v instanceof Integer) cv.put(col, (Integer) v);
            else cv.put(col, v == null ? "" : String.valueOf(v));
        }
        return cv;
    }

    // =====================================================================================
    // A. TB_Dati_Parametri
    // =====================================================================================

    private static boolean isCaratteristica(tipoParametro t) {
        // Sixteen tipoParametro constants count as characteristics: they get the initial
        // characteristic score and is_caratteristica=1 in the seed.
        switch (t) {
            case cibo: case ferro: case pietra: case oro:
            case popolo: case nobilta: case esercito: case servi:
            case cultura: case scienza: case commercio: case infrastrutture:
            case vassalli: case fazioni: case chiesa: case barbari:
                return true;
            default:
                return false;
        }
    }

    /**
     * Seed value by kind: characteristics start at the common characteristic score, anno at the
     * configured start year, trimestre at 1, and every other constant at 0.
     */
    private static int valoreIniziale(tipoParametro t) {
        if (isCaratteristica(t)) return Parametri.PUNTEGGIO_INIZIALE_CARATTERISTICA();
        if (t == tipoParametro.anno) return Parametri.ANNO_INIZIALE();
        if (t == tipoParametro.trimestre) return 1;
        return 0;
    }

    /**
     * One row per tipoParametro constant; existing rows are left alone.
     */
    private static void inserisciParametriMancanti(SQLiteDatabase db) {
        // Runs in onCreate, generaEventiGioco, scriviParametro and resetPartita. It writes one row
        // per enum constant in declaration order.
        for (tipoParametro t : tipoParametro.values()) {
            ContentValues cv = new ContentValues();
            cv.put("tipo", String.valueOf(t));
            cv.put("valore", valoreIniziale(t));
            cv.put("is_caratteristica", isCaratteristica(t) ? 1 : 0);
            // CONFLICT_IGNORE on the UNIQUE tipo column skips constants that already have a row.
            // Running it again therefore adds only constants that have no row yet and never resets
            // a stored value.
            db.insertWithOnConflict(TB_PARAMETRI, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /**
     * Writes the value. A missing row is recreated through the seed, so only a tipoParametro
     * name gets one: the cache loader drops every row after an unknown name (xp, tutte, nessuna).
     */
    private void scriviParametro(String tipo, int valore) {
        // Lookup, seed and retry run in one transaction, so the value and any seeded rows are
        // committed together.
        transazione("aggiornaParametro " + tipo, db -> {
            ContentValues cv = new ContentValues();
            cv.put("valore", valore);
            String[] args = {tipo};
            // update returns the number of matched rows; 0 means no row for that tipo, so the seed
            // runs and the same update is tried once more. For a name that matches no
            // tipoParametro constant, the seed adds nothing and the retry also matches nothing.
            if (db.update(TB_PARAMETRI, cv, "tipo=?", args) == 0) {
                inserisciParametriMancanti(db);
                db.update(TB_PARAMETRI, cv, "tipo=?", args);
            }
        });
        // Cleared after the transaction has committed, so the next load cannot read the old value.
        cache().invalidateDatiParametri();
    }

    /**
     * Enum constants are written by name, so each overload updates the row whose tipo text equals
     * the constant's name.
     */
    public void aggiornaParametro(tipoParametro tipo, int valore) {
        scriviParametro(String.valueOf(tipo), valore);
    }

    public void aggiornaParametro(tipoCaratteristica tipo, int valore) {
        scriviParametro(String.valueOf(tipo), valore);
    }

    public void aggiornaParametro(String tipo, int valore) {
        scriviParametro(tipo, valore);
    }

    // =====================================================================================
    // B. TB_Dati_Evento (catalogue)
    // =====================================================================================

    /**
     * Classes looked up directly by the game code; never drawn at random.
     */
    private static final tipoClasse[] CLASSI_AUTOMATICHE = {
            tipoClasse.achievements_semplice, tipoClasse.assedio_composto, tipoClasse.ev_caratteristica,
            tipoClasse.fine_partita, tipoClasse.gestionale_amb_miscompleta_semplice,
            tipoClasse.gestionale_assedio_citta_semplice, tipoClasse.gestionale_atto_fine,
            tipoClasse.gestionale_atto_inizio, tipoClasse.gestionale_atto_ultimo,
            tipoClasse.gestionale_avvisi_semplice, tipoClasse.gestionale_battaglia_semplice,
            tipoClasse.gestionale_citta_sabotaggio_semplice, tipoClasse.gestionale_citta_semplice,
            tipoClasse.gestionale_defezione_citta_semplice, tipoClasse.gestionale_esercito_costo_semplice,
            tipoClasse.gestionale_esercito_sabotaggio_semplice, tipoClasse.gestionale_esercito_semplice,
            tipoClasse.gestionale_fazione_sconfitta_semplice, tipoClasse.gestionale_fazione_semplice,
            tipoClasse.gestionale_funzionario_carriera_semplice, tipoClasse.gestionale_funzionario_morte_semplice,
            tipoClasse.gestionale_funzionario_richiesta_semplice,
            tipoClasse.gestionale_politiche_estere_giocatore_semplice,
            tipoClasse.gestionale_politiche_estere_semplice, tipoClasse.gestionale_ricerca_semplice,
            tipoClasse.gestionale_saccheggio_citta_semplice, tipoClasse.gestionale_semplice,
            tipoClasse.gestionale_spia_fugafallita_semplice, tipoClasse.gestionale_spia_fugariuscita_semplice,
            tipoClasse.gestionale_spionaggio_semplice, tipoClasse.gestionale_tutorial_semplice,
            tipoClasse.matrimonio_composto, tipoClasse.mortebattaglia_semplice, tipoClasse.mortesovrano_semplice,
            tipoClasse.nascita_semplice, tipoClasse.nuovosovrano_semplice, tipoClasse.parentefunerale_semplice,
            tipoClasse.parenti_carattere_semplice, tipoClasse.parenti_eventi_sociali_semplice,
            tipoClasse.parenti_intervento_sovrano, tipoClasse.parenti_matrimonio_semplice,
            tipoClasse.parenti_passione_semplice, tipoClasse.parenti_politica_semplice,
            tipoClasse.parenti_relazione_semplice, tipoClasse.talenti_semplice, tipoClasse.trama_semplice,
            tipoClasse.tutorial_semplice
    };

    /**
     * Blocking events: a higher priority makes them show alone first in their quarter.
     */
    private static final tipoClasse[] CLASSI_PRIORITARIE = {
            tipoClasse.gestionale_atto_inizio, tipoClasse.gestionale_atto_fine, tipoClasse.gestionale_atto_ultimo,
            tipoClasse.mortesovrano_semplice, tipoClasse.fine_partita, tipoClasse.tutorial_semplice,
            tipoClasse.gestionale_tutorial_semplice
    };

    /**
     * Stored in the priorita column; classes in CLASSI_PRIORITARIE get the blocking value on
     * insert, all others the normal one.
     */
    private static final int PRIORITA_NORMALE = 1;
    private static final int PRIORITA_BLOCCANTE = 10;
    /**
     * Written as ricorrenza_trimestri for court classes; automatic classes store 0 instead.
     */
    private static final int RICORRENZA_CORTE = 4;

    /**
     * Court events, drawn at random each season, with their category.
     */
    private static final Object[][] CLASSI_CORTE = {
            {tipoClasse.risorse_semplice, tipoEvento.economia},
            {tipoClasse.ricerca_semplice, tipoEvento.investimenti},
            {tipoClasse.sudditi_semplice, tipoEvento.richieste},
            {tipoClasse.diplomazia_semplice, tipoEvento.diplomatico},
            {tipoClasse.udienze_semplice, tipoEvento.richieste},
            {tipoClasse.pubblicita_semplice, tipoEvento.pubblicita},
            {tipoClasse.matrimonio_semplice, tipoEvento.cerimonie},
            {tipoClasse.banditi_semplice, tipoEvento.criminalita},
            {tipoClasse.ladricorte_semplice, tipoEvento.criminalita},
            {tipoClasse.esplorazione_semplice, tipoEvento.fortuna},
            {tipoClasse.intrigo_semplice, tipoEvento.intrigo},
            {tipoClasse.cavalieri_semplice, tipoEvento.militare},
            {tipoClasse.ribellione_semplice, tipoEvento.rivolta},
            {tipoClasse.malattia_semplice, tipoEvento.sfortuna},
            {tipoClasse.morteimprovvisa_semplice, tipoEvento.sfortuna},
            {tipoClasse.attentato_semplice, tipoEvento.intrigo},
            {tipoClasse.battutacaccia_semplice, tipoEvento.feste},
            {tipoClasse.cerimonia_semplice, tipoEvento.cerimonie},
            {tipoClasse.dono_semplice, tipoEvento.fortuna},
            {tipoClasse.litigio_semplice, tipoEvento.giustizia},
            {tipoClasse.corruzione_semplice, tipoEvento.criminalita},
            {tipoClasse.calamita_semplice, tipoEvento.sfortuna},
            {tipoClasse.furto_semplice, tipoEvento.criminalita},
            {tipoClasse.spionaggio_semplice, tipoEvento.intrigo},
            {tipoClasse.rituali_semplice, tipoEvento.cerimonie},
            {tipoClasse.famigliareale_semplice, tipoEvento.feste},
            {tipoClasse.accoglienza_semplice, tipoEvento.diplomatico},
            {tipoClasse.chiacchiere_semplice, tipoEvento.intrigo},
            {tipoClasse.mecenatismo_semplice, tipoEvento.investimenti},
            {tipoClasse.terremoto_semplice, tipoEvento.catastrofe},
            {tipoClasse.alluvione_semplice, tipoEvento.catastrofe},
            {tipoClasse.peste_semplice, tipoEvento.catastrofe},
            {tipoClasse.eruzione_semplice, tipoEvento.catastrofe},
            {tipoClasse.tradimento_semplice, tipoEvento.intrigo},
            {tipoClasse.incontro_semplice, tipoEvento.diplomatico},
            {tipoClasse.prigioniero_semplice, tipoEvento.intrigo},
            {tipoClasse.castello_semplice, tipoEvento.miglioramenti},
            {tipoClasse.raccoltoextra_semplice, tipoEvento.fortuna},
            {tipoClasse.siccita_semplice, tipoEvento.catastrofe},
            {tipoClasse.scissione_semplice, tipoEvento.catastrofe},
            {tipoClasse.partner_semplice, tipoEvento.feste},
            {tipoClasse.risorse_composto, tipoEvento.economia},
            {tipoClasse.ricerca_composto, tipoEvento.investimenti},
            {tipoClasse.diplomazia_composto, tipoEvento.diplomatico},
            {tipoClasse.sudditi_composto, tipoEvento.richieste},
            {tipoClasse.giustizia_composto, tipoEvento.giustizia},
            {tipoClasse.invasione_composto, tipoEvento.militare},
            {tipoClasse.crociata_composto, tipoEvento.militare},
            {tipoClasse.battaglia_composto, tipoEvento.militare},
            {tipoClasse.banchetto_composto, tipoEvento.feste},
            {tipoClasse.torneo_composto, tipoEvento.feste},
            {tipoClasse.monumento_composto, tipoEvento.costruzione},
            {tipoClasse.infrastrutture_composto, tipoEvento.miglioramenti},
            {tipoClasse.fazioni_alleate_composto, tipoEvento.diplomatico},
            {tipoClasse.barbari_composto, tipoEvento.militare},
            {tipoClasse.tesoro_composto, tipoEvento.fortuna},
            {tipoClasse.incidente_composto, tipoEvento.sfortuna},
            {tipoClasse.discorsi_composto, tipoEvento.richieste},
            {tipoClasse.tasse_composto, tipoEvento.economia},
            {tipoClasse.mappa_composto, tipoEvento.fortuna}
    };

    /**
     * Chosen by the prefix of the class name, first match wins: "risorse_composto" gives risorse,
     * "ricerca_semplice" gives ricerca, and "gestionale_ricerca_semplice" or "tasse_composto" give
     * varie.
     */
    private static tipoRaggruppoCaratteristica raggruppo(String classe) {
        if (classe.startsWith("risorse")) return tipoRaggruppoCaratteristica.risorse;
        if (classe.startsWith("sudditi")) return tipoRaggruppoCaratteristica.sudditi;
        if (classe.startsWith("ricerca")) return tipoRaggruppoCaratteristica.ricerca;
        if (classe.startsWith("diplomazia")) return tipoRaggruppoCaratteristica.diplomazia;
        return tipoRaggruppoCaratteristica.varie;
    }

    /**
     * Makes sure the event catalogue and the parameter rows exist. Idempotent: a class already
     * present keeps its id (game events reference it); only its texts follow the current locale.
     */
    public void generaEventiGioco() {
        // The parameter seed and both catalogue loops run in one transaction, so an insertOrThrow
        // failure rolls back the whole pass.
        transazione("generaEventiGioco", db -> {
            inserisciParametriMancanti(db);
            // contains compares enum constants by equals, so a class in CLASSI_PRIORITARIE gets
            // priority 10. That priority is written only when the row is first inserted.
            for (tipoClasse c : CLASSI_AUTOMATICHE)
                scriviVoceCatalogo(db, c, tipoEvento.automatico,
                        Arrays.asList(CLASSI_PRIORITARIE).contains(c) ? PRIORITA_BLOCCANTE : PRIORITA_NORMALE);
            // Each row is a tipoClasse followed by its tipoEvento; the casts depend on that order
            // within the row.
            for (Object[] voce : CLASSI_CORTE)
                scriviVoceCatalogo(db, (tipoClasse) voce[0], (tipoEvento) voce[1], PRIORITA_NORMALE);
        });
        // Both caches are cleared because the seed inside the transaction may have added parameter
        // rows.
        cache().invalidateDatiEvento();
        cache().invalidateDatiParametri();
    }

    /**
     * Refreshes the texts of the class's row, or inserts the row when the class is new.
     */
    private void scriviVoceCatalogo(SQLiteDatabase db, tipoClasse classe, tipoEvento tipo, int priorita) {
        String nome = String.valueOf(classe);
        ContentValues cv = new ContentValues();
        cv.put("titolo", Utility.getValoreDaChiaveRisorsaFile(nome + "_evento_titolo", context));
        cv.put("descrizione", Utility.getValoreDaChiaveRisorsaFile(nome + "_evento_descrizione", context));
        // When the update touches a row, the class already exists and the method returns:
        // timeline, tipo_evento, priorita, probabilita and the other columns keep their stored
        // values, and only the two texts change.
        if (db.update(TB_EVENTO, cv, "id_classe=?", new String[]{nome}) > 0)
            return;
        // A new class goes on to the insert, which adds the remaining columns to the same
        // ContentValues that already hold the texts.
        cv.put("id_classe", nome);
        cv.put("timeline", 0);
        cv.put("tipo_evento", String.valueOf(tipo));
        cv.put("tipo_raggruppo_caratteristiche", String.valueOf(raggruppo(nome)));
        // A name ending in "_composto" (for example "torneo_composto") gets the composed scene
        // type; every other name gets the simple type.
        cv.put("tipo_scena", String.valueOf(nome.endsWith("_composto") ? tipoScena.composta : tipoScena.semplice));
        cv.put("requisito_anno", 0);
        // Automatic classes store 0; court classes store RICORRENZA_CORTE.
        cv.put("ricorrenza_trimestri", tipo == tipoEvento.automatico ? 0 : RICORRENZA_CORTE);
        cv.put("priorita", priorita);
        // The image key is "evento_" plus the class name, for example "evento_torneo_composto".
        cv.put("url_immagine", "evento_" + nome);
        // The starting probability is the base percentage of the event's category, taken from
        // DatiEvento.
        cv.put("probabilita", DatiEvento.getPercentualeBase(tipo));
        // insertOrThrow raises on failure, which stops the enclosing transazione and rolls it
        // back.
        db.insertOrThrow(TB_EVENTO, null, cv);
    }

    /**
     * Adds perc to the probability of every event of that type, through SingletonDati (memory
     * and column). The event cache is not invalidated: a reload resets probabilita to the base.
     */
    public void aggiornaPercentualeTipoEvento(tipoEvento tipo, int perc, Context ctx) {
        String nome = String.valueOf(tipo);
        // Walks the season events held by SingletonDati and stops at the first one of that
        // category. Nothing happens when the category has no event in that list.
        for (DatiEvento evento : cache().getEventiStagione(ctx)) {
            if (nome.equals(evento.tipo_evento)) {
                // The new value is that first event's probability plus perc, applied through
                // updateEvento under the category name. For example 20 and perc 5 give 25, and a
                // negative perc lowers it.
                cache().updateEvento(nome, evento.probabilita + perc, ctx);
                return;
            }
        }
    }

    // =====================================================================================
    // C. TB_Dati_Evento_Partita
    // =====================================================================================

    public long inserisciDatiEventoPartita(DatiEventoPartita d) {
        // Returns the new row id for the caller to keep; a constraint clash raises instead.
        long id = inserisci(TB_EVENTO_PARTITA, valori(
                "id_evento", d.id_evento, "id_classe", d.id_classe, "timeline", d.timeline,
                "titolo", d.titolo, "descrizione", d.descrizione, "anno", d.anno, "trimestre", d.trimestre,
                "stato", d.stato, "priorita", d.priorita, "rif_parametro", d.rif_parametro,
                "url_immagine", d.url_immagine, "stagione", d.stagione, "periodo", d.periodo,
                "valore_parametro", d.valore_parametro));
        // Cleared only after the insert, so the next load includes the new open event.
        cache().invalidateDatiEventoPartita();
        return id;
    }

    public void chiudiEvento(String id) {
        // The id arrives as text; the bound "12" still matches the INTEGER id through numeric
        // affinity. stato 1 marks the event closed.
        aggiorna(TB_EVENTO_PARTITA, valori("stato", 1), "id=?", id);
        cache().invalidateDatiEventoPartita();
    }

    /**
     * Closes the event and keeps the texts, date and image that were played.
     */
    public void chiudiEvento(int id, String titolo, String descrizione, int anno, int trimestre, String url_immagine) {
        // All six columns are overwritten in one update, so the stored texts become the ones
        // passed, even when they are empty.
        aggiorna(TB_EVENTO_PARTITA, valori("stato", 1, "titolo", titolo, "descrizione", descrizione,
                "anno", anno, "trimestre", trimestre, "url_immagine", url_immagine), "id=?", id);
        cache().invalidateDatiEventoPartita();
    }

    /**
     * Closes the event and puts it in the chronicle (timeline=1) with its register text.
     */
    public void chiudiEventoStorico(int id, String descrizioneRegistro, String titolo, String url_immagine) {
        // Setting timeline to 1 together with stato 1 closes the event and moves it into the
        // chronicle in a single step.
        aggiorna(TB_EVENTO_PARTITA, valori("stato", 1, "timeline", 1, "descrizione", descrizioneRegistro,
                "titolo", titolo, "url_immagine", url_immagine), "id=?", id);
        cache().invalidateDatiEventoPartita();
    }

    /**
     * Closes the open battle events of a city that has fallen (rif_parametro holds the city id).
     */
    public void chiudeEventiPartitaBattagliaCittaGiaCaduta(int idCitta) {
        // rif_parametro is a TEXT column compared with the city id as text: city 7 matches "7",
        // but not "07" or " 7".
        aggiorna(TB_EVENTO_PARTITA, valori("stato", 1), "stato=0 AND id_classe=? AND rif_parametro=?",
                String.valueOf(tipoClasse.gestionale_battaglia_semplice), String.valueOf(idCitta));
        cache().invalidateDatiEventoPartita();
    }

    public void deleteAllDatiEventoPartitaApertiGestionali() {
        // The pattern 'gestionale%' matches every class name that starts with gestionale; only
        // open rows (stato=0) are removed.
        cancella(TB_EVENTO_PARTITA, "stato=0 AND id_classe LIKE ?", "gestionale%");
        cache().invalidateDatiEventoPartita();
    }

    /**
     * Removes the open court and family events of the dead ruler. Management events and the
     * story, tutorial, talent, achievement, characteristic and end-of-game events are kept. An
     * open event recorded as a cause of death is closed instead, so its title can still be shown.
     */
    public void deleteDatiEventoPartitaApertoLegatoSovrano() {
        transazione("deleteDatiEventoPartitaApertoLegatoSovrano", db -> {
            ContentValues cv = new ContentValues();
            cv.put("stato", 1);
            // Runs before the delete below: the event recorded as a character's cause of death
            // becomes closed, and the delete then leaves it because the delete removes only open
            // rows.
            db.update(TB_EVENTO_PARTITA, cv,
                    "stato=0 AND id IN (SELECT causa_morte FROM " + TB_PARENTE
                            + " WHERE causa_morte>0 AND causa_morte NOT IN (99,100))", null);
            // In LIKE, _ matches any single character, so the ev_caratteristica pattern matches
            // every name of that shape followed by anything. The five exact names are bound one
            // per placeholder.
            db.delete(TB_EVENTO_PARTITA,
                    "stato=0 AND id_classe NOT LIKE ? AND id_classe NOT LIKE ? AND id_classe NOT IN (?,?,?,?,?)",
                    argomenti("gestionale%", tipoClasse.ev_caratteristica + "%", tipoClasse.trama_semplice,
                            tipoClasse.tutorial_semplice, tipoClasse.talenti_semplice,
                            tipoClasse.achievements_semplice, tipoClasse.fine_partita));
        });
        // The update and the delete commit together before the cache is cleared.
        cache().invalidateDatiEventoPartita();
    }

    /**
     * Renames the ruler in the two chronicle entries that carry the name in the description.
     */
    public void cambiaNomeSovranoEventiStorici(String nomeVecchio, String nomeNuovo, String titolo1, String titolo2) {
        // REPLACE swaps every occurrence of the old name in the description, but only in rows
        // whose title is one of the two given. A description reading "Long live X" becomes "Long
        // live Y".
        esegui("UPDATE " + TB_EVENTO_PARTITA + " SET descrizione=REPLACE(descrizione, ?, ?) WHERE titolo IN (?, ?)",
                nomeVecchio, senzaApiciDoppi(nomeNuovo), titolo1, titolo2);
        cache().invalidateDatiEventoPartita();
    }

    // =====================================================================================
    // D. TB_Dati_Effetto / TB_Dati_Effetto_Modifiche
    // =====================================================================================

    /**
     * Returns the new row id, used as id_effetto of the modifiers.
     */
    public long inserisciDatiEffetto(DatiEffetto e, Context ctx) {
        // The returned id becomes id_effetto of this effect's modifier rows, so the effect is
        // inserted before its modifiers.
        long id = inserisci(TB_EFFETTO, valori(
                "id_tipoSoggetto", e.id_tipoSoggetto, "tipo", e.tipo, "titolo", e.titolo,
                "url_immagine", e.url_immagine, "descrizione", e.descrizione,
                "descrizioneEffetti", e.descrizioneEffetti, "turni", e.turni));
        cache().invalidateDatiEffetto();
        return id;
    }

    public void inserisciDatiEffettoModifica(DatiEffettoModifiche m, Context ctx) {
        inserisci(TB_EFFETTO_MODIFICHE, valori(
                "id_effetto", m.id_effetto, "id_caratteristica", m.id_caratteristica, "valore", m.valore));
        cache().invalidateDatiEffettoModifiche();
    }

    public void deleteDatiEffetto(int id, Context ctx) {
        // Removes only the effect row; its modifiers are removed by id_effetto through
        // deleteDatiEffettoModifiche.
        cancella(TB_EFFETTO, "id=?", id);
        cache().invalidateDatiEffetto();
    }

    public void deleteDatiEffettoModifiche(int idEffetto, Context ctx) {
        cancella(TB_EFFETTO_MODIFICHE, "id_effetto=?", idEffetto);
        cache().invalidateDatiEffettoModifiche();
    }

    /**
     * One quarter passes: effects with one turn left expire with their modifiers, the others
     * lose a turn.
     */
    public void aggiornaDatiEffettoAttivi(Context ctx) {
        transazione("aggiornaDatiEffettoAttivi", db -> {
            // Order matters: modifiers are deleted first, while their effects still exist for the
            // subquery to find.
            db.execSQL("DELETE FROM " + TB_EFFETTO_MODIFICHE + " WHERE id_effetto IN (SELECT id FROM "
                    + TB_EFFETTO + " WHERE turni<=1)");
            // Then the expiring effects themselves: turni 1, 0 or below.
            db.execSQL("DELETE FROM " + TB_EFFETTO + " WHERE turni<=1");
            // Survivors count down last: turni 3 becomes 2. If the decrement ran before the
            // delete, an effect at 2 would drop to 1 and be removed a quarter early.
            db.execSQL("UPDATE " + TB_EFFETTO + " SET turni=turni-1");
        });
        cache().invalidateDatiEffetto();
        cache().invalidateDatiEffettoModifiche();
    }

    // =====================================================================================
    // E. TB_Dati_Personaggio
    // =====================================================================================

    /**
     * Returns the new character id (ids start at 1; 0 means "none").
     */
    public long inserisciDatiPersonaggio(DatiPersonaggio p) {
        // Field names differ from the columns: nomeCompleto goes to nome_completo, etaIniziale to
        // eta_iniziale and etaMax to eta_max.
        long id = inserisci(TB_PERSONAGGIO, valori(
                "nome", p.nome, "cognome", p.cognome, "soprannome", p.soprannome, "nome_completo", p.nomeCompleto,
                "tipo", p.tipo, "eta_iniziale", p.etaIniziale, "eta", p.eta, "eta_max", p.etaMax,
                "sesso", p.sesso, "num_immagine", p.num_immagine, "vivo", p.vivo,
                "indice_tratti_sovrano", p.indiceTrattiSovrano, "titolo", p.titolo));
        cache().invalidateDatiPersonaggio();
        return id;
    }

    /**
     * vivo: 1 alive, 0 dead.
     */
    public void aggiornaPersonaggio(int id, int eta, int vivo) {
        // Age and the life flag are overwritten together; vivo also takes the value 2 through
        // attivaFuneralePersonaggio.
        aggiorna(TB_PERSONAGGIO, valori("eta", eta, "vivo", vivo), "id=?", id);
        cache().invalidateDatiPersonaggio();
    }

    /**
     * The names arrive with doubled apostrophes.
     */
    public void aggiornaPersonaggio(int id, String nome, String nomeCompleto, int numImmagine) {
        // Both names are un-doubled before they are stored; num_immagine is written in the same
        // update.
        aggiorna(TB_PERSONAGGIO, valori("nome", senzaApiciDoppi(nome), "nome_completo", senzaApiciDoppi(nomeCompleto),
                "num_immagine", numImmagine), "id=?", id);
        cache().invalidateDatiPersonaggio();
    }

    /**
     * The names arrive with doubled apostrophes.
     */
    public void aggiornaCognomePersonaggio(int id, String nome, String cognome, String nomeCompleto) {
        aggiorna(TB_PERSONAGGIO, valori("nome", senzaApiciDoppi(nome), "cognome", senzaApiciDoppi(cognome),
                "nome_completo", senzaApiciDoppi(nomeCompleto)), "id=?", id);
        cache().invalidateDatiPersonaggio();
    }

    public void aggiornaImmaginePersonaggio(int id, int numImmagine) {
        aggiorna(TB_PERSONAGGIO, valori("num_immagine", numImmagine), "id=?", id);
        cache().invalidateDatiPersonaggio();
    }

    public void aggiornaPersonaggioTitolo(int id, String titolo) {
        aggiorna(TB_PERSONAGGIO, valori("titolo", titolo), "id=?", id);
        cache().invalidateDatiPersonaggio();
    }

    /**
     * Yearly ageing of living characters. The ruler (tipo 0) is excluded: the caller has just
     * saved the ruler's age.
     */
    public void aggiornaEtaPersonaggiVivi() {
        // Only vivo=1 rows age, so characters marked 0 or 2 keep their age.
        esegui("UPDATE " + TB_PERSONAGGIO + " SET eta=eta+1 WHERE vivo=1 AND tipo<>0");
        cache().invalidateDatiPersonaggio();
    }

    /**
     * Makes the character the ruler (tipo 0); the old ruler is set dead separately.
     */
    public void promuoviASovrano(int id, int indiceTratti, String soprannome, int eta) {
        // tipo 0 is the value that aggiornaEtaPersonaggiVivi excludes, so the promoted character
        // stops ageing in the yearly query.
        aggiorna(TB_PERSONAGGIO, valori("tipo", 0, "indice_tratti_sovrano", indiceTratti,
                "soprannome", soprannome, "eta", eta), "id=?", id);
        cache().invalidateDatiPersonaggio();
    }

    /**
     * vivo=2: the funeral event is still due.
     */
    public void attivaFuneralePersonaggio(int id) {
        // vivo 2 is neither 1 nor 0, so the yearly ageing query skips the character until the
        // value changes again.
        aggiorna(TB_PERSONAGGIO, valori("vivo", 2), "id=?", id);
        cache().invalidateDatiPersonaggio();
    }

    // =====================================================================================
    // F. TB_Dati_Parente
    // =====================================================================================

    public void inserisciDatiParenti(DatiParente d) {
        // Later updates to this table find the row by id_personaggio; no SingletonDati cache is
        // cleared for it here.
        inserisci(TB_PARENTE, valori(
                "id_personaggio", d.id_personaggio, "grado_parentela", d.grado_parentela, "eta_morte", d.eta_morte,
                "eta_max", d.eta_max, "causa_morte", d.causa_morte, "linea_successione", d.linea_successione,
                "educazione", d.educazione, "lealta", d.lealta, "personalita", d.personalita,
                "disponibilita", d.disponibilita, "forzatura_primo_erede", d.forzatura_primo_erede,
                "padre", d.padre, "madre", d.madre, "partner", d.partner,
                "anno_inizio", d.anno_inizio, "anno_fine", d.anno_fine));
    }

    public void aggiornaParente_Partner(int idPersonaggio, int idPartner) {
        // Updates every TB_Dati_Parente row with that id_personaggio; the padre and madre setters
        // below work the same way.
        aggiorna(TB_PARENTE, valori("partner", idPartner), "id_personaggio=?", idPersonaggio);
    }

    public void aggiornaParente_Padre(int idPersonaggio, int idPadre) {
        aggiorna(TB_PARENTE, valori("padre", idPadre), "id_personaggio=?", idPersonaggio);
    }

    public void aggiornaParente_Madre(int idPersonaggio, int idMadre) {
        aggiorna(TB_PARENTE, valori("madre", idMadre), "id_personaggio=?", idPersonaggio);
    }

    /**
     * causaMorte: 100 abdication, 99 maximum age, otherwise the id of the game event.
     */
    public void aggiornaParenteMorto(int idPersonaggio, int causaMorte, int etaMorte, int annoFine) {
        // Cause, age at death and final year are written in one statement.
        aggiorna(TB_PARENTE, valori("causa_morte", causaMorte, "eta_morte", etaMorte, "anno_fine", annoFine),
                "id_personaggio=?", idPersonaggio);
    }

    public void aggiornaLealtaParentela(int idPersonaggio, int lealta) {
        aggiorna(TB_PARENTE, valori("lealta", lealta), "id_personaggio=?", idPersonaggio);
    }

    public void aggiornaIstruzioneParente(int idPersonaggio, int educazione) {
        aggiorna(TB_PARENTE, valori("educazione", educazione), "id_personaggio=?", idPersonaggio);
    }

    public void aggiornaGradoParentela(int idPersonaggio, int grado) {
        aggiorna(TB_PARENTE, valori("grado_parentela", grado), "id_personaggio=?", idPersonaggio);
    }

    public void aggiornaSovranoUscente(int idPersonaggio, int grado, int annoFine) {
        // Ends the outgoing ruler's reign: grado_parentela and anno_fine change together.
        aggiorna(TB_PARENTE, valori("grado_parentela", grado, "anno_fine", annoFine), "id_personaggio=?", idPersonaggio);
    }

    public void aggiornaSovranoEntrante(int idPersonaggio, int grado, int annoInizio, int lineaSuccessione) {
        // Opens a reign and sets anno_fine back to 0, so a character who reigns again carries no
        // end year from an earlier reign.
        aggiorna(TB_PARENTE, valori("grado_parentela", grado, "anno_inizio", annoInizio,
                "linea_successione", lineaSuccessione, "anno_fine", 0), "id_personaggio=?", idPersonaggio);
    }

    // =====================================================================================
    // G. TB_Dati_Parente_Caratteristiche / TB_Dati_Parente_Relazioni
    // =====================================================================================

    /**
     * The row id is the character id.
     */
    public void inserisciDatiParenteCaratteristiche(DatiParenteCaratteristiche d) {
        // The explicit id means a second insert for the same character clashes on the key.
        inserisci(TB_PARENTE_CARATTERISTICHE, valori(
                "id", d.Id, "skill_difesa", d.skill_difesa, "skill_potere", d.skill_potere,
                "skill_gestione", d.skill_gestione, "skill_tattica", d.skill_tattica,
                "skill_intrigo", d.skill_intrigo, "skill_diplomazia", d.skill_diplomazia,
                "tratto_caratteriale", d.tratto_caratteriale, "tratto_passione", d.tratto_passione,
                "tratto_sessuale", d.tratto_sessuale, "amante", d.amante,
                "parametro_1", d.parametro1, "parametro_2", d.parametro2, "parametro_3", d.parametro3),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void aggiornaAmanteParente(int idPersonaggio, int idAmante) {
        // amante is set on the characteristics row whose id is the character id.
        aggiorna(TB_PARENTE_CARATTERISTICHE, valori("amante", idAmante), "id=?", idPersonaggio);
    }

    public void aggiornaOrientamentoSessualeParente(int idPersonaggio, int trattoSessuale) {
        aggiorna(TB_PARENTE_CARATTERISTICHE, valori("tratto_sessuale", trattoSessuale), "id=?", idPersonaggio);
    }

    public void inserisciDatiParenteRelazioni(DatiParenteRelazioni r) {
        // Each call adds a new relation row; nothing is replaced.
        inserisci(TB_PARENTE_RELAZIONI, valori(
                "mittente", r.mittente, "destinatario", r.destinatario, "anno", r.anno, "trimestre", r.trimestre,
                "azione", r.azione, "soggetto", r.soggetto, "modificatore", r.modificatore,
                "titolo", r.titolo, "descrizione", r.descrizione,
                "parametro_1", r.parametro_1, "parametro_2", r.parametro_2, "parametro_3", r.parametro_3));
    }

    // =====================================================================================
    // H. TB_Dati_Personaggio_Incarichi
    // =====================================================================================

    public void inserisciDatiPersonaggioIncarichi(DatiPersonaggioIncarichi d) {
        // codice_missione comes from the object; the column default of -1 applies only when the
        // column is omitted, and valori always supplies it.
        inserisci(TB_PERSONAGGIO_INCARICHI, valori(
                "id_personaggio", d.id_personaggio, "id_tipo", d.id_tipo, "eta_max", d.eta_max,
                "formazione", d.formazione, "competenza", d.competenza, "obbedienza", d.obbedienza,
                "altro1", d.altro1, "altro2", d.altro2, "altro3", d.altro3, "altro4", d.altro4, "altro5", d.altro5,
                "parente", d.parente, "id_elemento", d.id_elemento, "codice_missione", d.codice_missione));
    }

    /**
     * (0, -1, id) frees the official.
     */
    public void aggiornaAttualeIncarico(int idElemento, int codiceMissione, int idPersonaggio) {
        // Matches every assignment row of the character, whatever its id_tipo.
        aggiorna(TB_PERSONAGGIO_INCARICHI, valori("id_elemento", idElemento, "codice_missione", codiceMissione),
                "id_personaggio=?", idPersonaggio);
    }

    /**
     * Stores competenza+incremento (callers pass the cap and 0 when capped).
     */
    public void aggiornaCompetenzaPersonaggioIncarico(int idPersonaggio, int idTipo, int competenza, int incremento) {
        // The sum is computed in Java from the caller's value, not from the stored one: competenza
        // 40 with incremento 5 writes 45, whatever the row held.
        aggiorna(TB_PERSONAGGIO_INCARICHI, valori("competenza", competenza + incremento),
                "id_personaggio=? AND id_tipo=?", idPersonaggio, idTipo);
    }

    public void aggiornaObbedienzaPersonaggioIncarico(int idPersonaggio, int obbedienza) {
        aggiorna(TB_PERSONAGGIO_INCARICHI, valori("obbedienza", obbedienza), "id_personaggio=?", idPersonaggio);
    }

    public void deleteAllDatiPersonaggioIncarichi(DatiPersonaggioIncarichi incarico) {
        // Only the object's id_personaggio and id_tipo are read; all rows matching both are
        // removed.
        cancella(TB_PERSONAGGIO_INCARICHI, "id_personaggio=? AND id_tipo=?", incarico.id_personaggio, incarico.id_tipo);
    }

    public void liberaDaIncaricoTuttiFunzionari() {
        // A null where frees every official at once, with the same (0, -1) pair as
        // aggiornaAttualeIncarico.
        aggiorna(TB_PERSONAGGIO_INCARICHI, valori("id_elemento", 0, "codice_missione", -1), null);
    }

    // =====================================================================================
    // I. TB_Dati_Citta
    // =====================================================================================

    /**
     * Inserts the cities of an act; ids are assigned by the table.
     */
    public void inserisciDatiCitta(ArrayList<DatiCitta> lista) {
        // All cities are inserted in one transaction: insertOrThrow stops at the first failure and
        // rolls back every city of the list.
        transazione("inserisciDatiCitta", db -> {
            for (DatiCitta c : lista) {
                // Field names differ from the columns: tipologia goes to tipo_citta and
                // pianoaccumulo to piano_accumulo.
                db.insertOrThrow(TB_CITTA, null, valori(
                        "num_atto", c.num_atto, "nome", c.nome, "regione", c.regione, "fazione", c.fazione,
                        "livello", c.livello, "ordine", c.ordine, "sindaco", c.sindaco, "tipo_citta", c.tipologia,
                        "influenza", c.influenza, "difese_integrita", c.difese_integrita,
                        "difese_livello", c.difese_livello, "stato", c.stato, "piano_accumulo", c.pianoaccumulo,
                        "storica", c.storica, "obiettivo", c.obiettivo, "spia", c.spia,
                        "danni_assedio_per_turno", c.danni_assedio_per_turno,
                        "parametro_1", c.parametro_1, "parametro_2", c.parametro_2, "parametro_3", c.parametro_3));
            }
        });
    }

    public void aggiornaStatoCitta(int idCitta, int stato) {
        aggiorna(TB_CITTA, valori("stato", stato), "id=?", idCitta);
    }

    public void aggiornaNomeCitta(int idCitta, String nome) {
        aggiorna(TB_CITTA, valori("nome", nome), "id=?", idCitta);
    }

    public void aggiornaPianoAccumuloCitta(int idCitta, int piano) {
        aggiorna(TB_CITTA, valori("piano_accumulo", piano), "id=?", idCitta);
    }

    /**
     * The city changes owner.
     */
    public void aggiornaFazione(int idCitta, int idFazione) {
        aggiorna(TB_CITTA, valori("fazione", idFazione), "id=?", idCitta);
    }

    public void assegnaSindacoCitta(int idCitta, int idPersonaggio) {
        aggiorna(TB_CITTA, valori("sindaco", idPersonaggio), "id=?", idCitta);
    }

    public void assegnaSpiaCitta(int idCitta, int idPersonaggio) {
        aggiorna(TB_CITTA, valori("spia", idPersonaggio), "id=?", idCitta);
    }

    public void modificaInfluenzaGiocatore(int idCitta, int influenza) {
        aggiorna(TB_CITTA, valori("influenza", influenza), "id=?", idCitta);
    }

    public void modificaOrdinePubblico(int idCitta, int ordine) {
        aggiorna(TB_CITTA, valori("ordine", ordine), "id=?", idCitta);
    }

    public void modificaDifeseCitta(int idCitta, int difese) {
        // Sets an absolute value; aggiornaDanniAssediCitta is the relative counterpart.
        aggiorna(TB_CITTA, valori("difese_integrita", difese), "id=?", idCitta);
    }

    /**
     * Sets (does not add) the defence level.
     */
    public void aumentaLivelloDifeseCitta(int idCitta, int livello) {
        aggiorna(TB_CITTA, valori("difese_livello", livello), "id=?", idCitta);
    }

    public void aggiornaDannoDifesePerTurno(int idCitta, int danno) {
        // A value above 0 marks the city for the quarterly subtraction, and 0 stops it.
        // BattagliaAssedioCitta also prefers this stored value over its own estimate when counting
        // siege turns.
        aggiorna(TB_CITTA, valori("danni_assedio_per_turno", danno), "id=?", idCitta);
    }

    /**
     * Each quarter the besieged cities lose their siege damage (no clamp: conquest starts at 0).
     */
    public void aggiornaDanniAssediCitta() {
        // With integrity 30 and damage 15, successive quarters give 15, then 0, then -15;
        // normalizzaMinimoValoreDifeseCitta brings negatives back to 0.
        esegui("UPDATE " + TB_CITTA + " SET difese_integrita=difese_integrita-danni_assedio_per_turno"
                + " WHERE danni_assedio_per_turno>0");
    }

    public void normalizzaMinimoValoreDifeseCitta() {
        // Clamps every negative integrity to 0 in one statement.
        aggiorna(TB_CITTA, valori("difese_integrita", 0), "difese_integrita<0");
    }

    public void normalizzaMassimoValoreLivelloCitta() {
        int massimo = Parametri.CITTA_DIMENSIONE_MAX_LIVELLO();
        // Cities above the maximum level are pulled down to it: if the maximum were 5, level 7
        // would become 5. This pairs with aumentaDimensioniCitta, which adds 1 without a bound.
        aggiorna(TB_CITTA, valori("livello", massimo), "livello>?", massimo);
    }

    public void aumentaDimensioniCitta(int idCitta) {
        // Adds 1 in SQL, so the current level is read and raised in one statement.
        esegui("UPDATE " + TB_CITTA + " SET livello=livello+1 WHERE id=?", idCitta);
    }

    /**
     * Public order loses perc percent (integer arithmetic).
     */
    public void abbassaOrdinePubblicoPerConquista(int idCitta, int perc) {
        // Both operands are integers, so the division truncates: ordine 55 at 10% loses 55*10/100
        // = 5 and becomes 50. ordine 9 at 10% loses 0.
        esegui("UPDATE " + TB_CITTA + " SET ordine=ordine-(ordine*?/100) WHERE id=?", perc, idCitta);
    }

    /**
     * Raises the influence of every city of the region in the current act, up to 100.
     */
    public void aumentaInfluenzaRegioneGiocatore(int regione, int perc) {
        // The current act is read from the atto row of TB_Dati_Parametri inside the same
        // statement. MIN caps the result: 95 plus 10 gives 100.
        esegui("UPDATE " + TB_CITTA + " SET influenza=MIN(100, influenza+?) WHERE regione=? AND num_atto="
                + "(SELECT valore FROM " + TB_PARAMETRI + " WHERE tipo=?)", perc, regione, String.valueOf(tipoParametro.atto));
    }

    /**
     * Cultural influence on the cities of the faction, up to 100.
     */
    public void aumentaInfluenzaMatrimonioFazione(int idFazione, int delta) {
        // Applies to every city of the faction in any act, capped at 100.
        esegui("UPDATE " + TB_CITTA + " SET influenza=MIN(100, influenza+?) WHERE fazione=?", delta, idFazione);
    }

    public void impostaObiettivo(int idCitta) {
        aggiorna(TB_CITTA, valori("obiettivo", 1), "id=?", idCitta);
    }

    /**
     * The objectives of the closed act become historic cities.
     */
    public void cambioCittaObiettivoInStoriche() {
        // Turning objectives into historic cities first lets cambioAttoCittaStoriche carry them
        // into the next act with the others.
        aggiorna(TB_CITTA, valori("storica", 1, "obiettivo", 0), "obiettivo=1");
    }

    /**
     * Historic cities follow the player into the new act.
     */
    public void cambioAttoCittaStoriche(int numAtto) {
        // Every storica=1 row takes the new act number, whoever owns the city.
        aggiorna(TB_CITTA, valori("num_atto", numAtto), "storica=1");
    }

    /**
     * Non-historic cities of earlier acts leave the act queries (num_atto 0); owners are kept.
     */
    public void disattivoCittaAttoChiuso(int numAtto) {
        // For new act 3, rows with num_atto 1 or 2 and storica 0 get 0. Rows already at 0 are
        // skipped by num_atto<>0, and historic cities already moved to 3 fail num_atto<3.
        aggiorna(TB_CITTA, valori("num_atto", 0), "num_atto<? AND num_atto<>0 AND storica=0", numAtto);
    }

    public void rimuoveSindaciESpieDaCitta() {
        // Clears the mayor and the spy of every city in one update.
        aggiorna(TB_CITTA, valori("sindaco", 0, "spia", 0), null);
    }

    // =====================================================================================
    // J. TB_Dati_Citta_Edifici
    // =====================================================================================

    public void aggiornaStatoDatiCittaEdificio(int citta, int edificio, int stato) {
        // A building is found by the pair (city, building code); the same pair is used by the
        // other writers of this table.
        aggiorna(TB_CITTA_EDIFICI, valori("stato", stato), "citta=? AND edificio=?", citta, edificio);
    }

    public void aumentaLivelloCittaEdificio(int citta, int edificio, int nuovoLivello) {
        aggiorna(TB_CITTA_EDIFICI, valori("livello", nuovoLivello), "citta=? AND edificio=?", citta, edificio);
    }

    public void riparaCittaEdificio(int citta, int edificio) {
        // Repair sets the active state and full integrity together, whatever the previous state.
        aggiorna(TB_CITTA_EDIFICI, valori("stato", Parametri.EDIFICIO_STATO_ATTIVO(), "integrita", 100),
                "citta=? AND edificio=?", citta, edificio);
    }

    public void danneggiaCittaEdificio(int citta, int edificio) {
        // Damage writes the damaged state and integrity 0; riparaCittaEdificio undoes both.
        aggiorna(TB_CITTA_EDIFICI, valori("stato", Parametri.EDIFICIO_STATO_DANNEGGIATO(), "integrita", 0),
                "citta=? AND edificio=?", citta, edificio);
    }

    /**
     * Every building of a conquered city is damaged.
     */
    public void danneggiaCittaEdifici(int citta) {
        // Same values as danneggiaCittaEdificio, but for every building of the city.
        aggiorna(TB_CITTA_EDIFICI, valori("stato", Parametri.EDIFICIO_STATO_DANNEGGIATO(), "integrita", 0),
                "citta=?", citta);
    }

    /**
     * Upgrades and repairs in progress are dropped (their queues are deleted next).
     */
    public void riattivaCittaEdifici(int citta) {
        // Only buildings being upgraded or repaired return to active; a damaged building stays
        // damaged.
        aggiorna(TB_CITTA_EDIFICI, valori("stato", Parametri.EDIFICIO_STATO_ATTIVO()), "citta=? AND stato IN (?,?)",
                citta, Parametri.EDIFICIO_STATO_POTENZIAMENTO(), Parametri.EDIFICIO_STATO_RIPARAZIONE());
    }

    // =====================================================================================
    // K. TB_Dati_Coda_Produzione (stato 0 = open)
    // =====================================================================================

    public long inserisciDatiCodaProduzione(DatiCodaProduzione d) {
        // Returns the new queue id; stato comes from the object, and 0 keeps the queue open for
        // avanzaProduzioneAttiva.
        return inserisci(TB_CODA_PRODUZIONE, valori(
                "tipo_coda", d.tipo_coda, "id_codice", d.id_codice, "id_padre", d.id_padre,
                "turni_completati", d.turni_completati, "turni_totali", d.turni_totali, "stato", d.stato,
                "parametro_1", d.parametro_1, "parametro_2", d.parametro_2, "parametro_3", d.parametro_3,
                "tipo_entita", d.tipo_entita, "titolo", d.titolo, "descrizione", d.descrizione,
                "url_immagine", d.url_immagine));
    }

    /**
     * Hurried with XP: the queue counts as done at the next quarter.
     */
    public void completaDatiCodaProduzione(int id) {
        // Completed is set equal to total, so avanzaProduzioneAttiva (which needs completed<total)
        // skips the queue and completaProduzioneAttiva closes it.
        esegui("UPDATE " + TB_CODA_PRODUZIONE + " SET turni_completati=turni_totali WHERE id=?", id);
    }

    public void avanzaProduzioneAttiva() {
        // Only open queues that are not finished move on: 3/5 becomes 4/5, and 5/5 stays as it is.
        esegui("UPDATE " + TB_CODA_PRODUZIONE + " SET turni_completati=turni_completati+1"
                + " WHERE stato=0 AND turni_completati<turni_totali");
    }

    /**
     * Closes (does not delete) the finished queues: their completion events look them up by id.
     */
    public void completaProduzioneAttiva() {
        // Closes open queues with completed >= total. When the advance runs before this, a queue
        // going from 4/5 to 5/5 closes in the same quarter.
        aggiorna(TB_CODA_PRODUZIONE, valori("stato", 1), "stato=0 AND turni_completati>=turni_totali");
    }

    public void deleteDatiCodaProduzioneByID(int id) {
        cancella(TB_CODA_PRODUZIONE, "id=?", id);
    }

    public void deleteAllDatiCodaProduzioneCitta(int idCitta) {
        // Removes every queue of the city, open or closed.
        cancella(TB_CODA_PRODUZIONE, "tipo_entita=? AND id_padre=?", String.valueOf(tipoEntitaCoda.citta), idCitta);
    }

    /**
     * The callers pass a queue row id for sabotage queues and a faction id (id_padre) for
     * fazione_missione, so the key depends on the type.
     */
    public void deleteTipoDatiCodaProduzione(int id, tipoCodaProduzione tipo) {
        // For fazione_missione, every queue of that type whose id_padre is the faction goes; for
        // any other type, only the row with that id and type.
        if (tipo == tipoCodaProduzione.fazione_missione)
            cancella(TB_CODA_PRODUZIONE, "tipo_coda=? AND id_padre=?", String.valueOf(tipo), id);
        else
            cancella(TB_CODA_PRODUZIONE, "tipo_coda=? AND id=?", String.valueOf(tipo), id);
    }

    /**
     * At act change the city queues are deleted, except those of the historic cities.
     */
    public void deleteAllDatiCodaProduzioneCambioAtto(ArrayList<DatiCitta> cittaStoriche) {
        ArrayList<Object> args = new ArrayList<>();
        args.add(String.valueOf(tipoEntitaCoda.citta));
        // Starts with one placeholder for the entity type; each historic city adds one more.
        StringBuilder where = new StringBuilder("tipo_entita=?");
        if (!cittaStoriche.isEmpty()) {
            where.append(" AND id_padre NOT IN (");
            // Two historic cities with ids 4 and 9 give "tipo_entita=? AND id_padre NOT IN (?,?)"
            // with args {citta, 4, 9}. With no historic city, every city queue is deleted.
            for (int i = 0; i < cittaStoriche.size(); i++) {
                where.append(i == 0 ? "?" : ",?");
                args.add(cittaStoriche.get(i).Id);
            }
            where.append(")");
        }
        cancella(TB_CODA_PRODUZIONE, where.toString(), args.toArray());
    }

    /**
     * Player cities left "in production" without an open production queue become idle.
     */
    public void normalizzaProduzioneRimastaAttivaCambioAtto() {
        // A player city (fazione 0) in the in-progress state becomes idle when no open
        // citta_produzione queue has it as id_padre. Cities whose queues were just deleted at act
        // change therefore return to idle.
        esegui("UPDATE " + TB_CITTA + " SET stato=? WHERE fazione=0 AND stato=? AND id NOT IN"
                        + " (SELECT id_padre FROM " + TB_CODA_PRODUZIONE + " WHERE stato=0 AND tipo_coda=? AND tipo_entita=?)",
                Parametri.CITTA_STATO_PROD_VUOTA(), Parametri.CITTA_STATO_PROD_INCORSO(),
                String.valueOf(tipoCodaProduzione.citta_produzione), String.valueOf(tipoEntitaCoda.citta));
    }

    // =====================================================================================
    // L. TB_Dati_Esercito / TB_Dati_Esercito_Unita
    // =====================================================================================

    /**
     * After a battle: every unit loses perdita% of its health, and the army counts the battle
     * (and the victory).
     */
    public void applicaEsitoBattagliaEsercito(int id, int perdita, boolean vittoria) {
        // Health is scaled by (100-perdita)/100 in integer math: salute 80 with perdita 25 gives
        // 80*75/100 = 60. A perdita over 100 gives a negative product, which MAX turns into 0.
        esegui("UPDATE " + TB_ESERCITO_UNITA + " SET salute=MAX(0, salute*?/100) WHERE esercito=?", 100 - perdita, id);
        // The boolean is bound as 1 or 0, so the victory counter rises only on a win, while the
        // battle counter always rises.
        esegui("UPDATE " + TB_ESERCITO + " SET num_battaglie=num_battaglie+1, num_vittorie=num_vittorie+? WHERE id=?", vittoria ? 1 : 0, id);
    }

    public void aggiornaStatoEsercito(int id, int stato, int operazione) {
        // State and operation are written together, so a caller changing one also sets the other.
        aggiorna(TB_ESERCITO, valori("stato", stato, "operazione", operazione), "id=?", id);
    }

    public void aggiornaRegioneEsercito(int id, int regione) {
        aggiorna(TB_ESERCITO, valori("regione", regione), "id=?", id);
    }

    public void aggiornaCittaEsercito(int id, int citta) {
        aggiorna(TB_ESERCITO, valori("citta", citta), "id=?", id);
    }

    public void aggiornaCondizioniEsercito(int id, int equipaggiamento, int vigore, int morale) {
        // All three conditions are set to the given absolute values in one update.
        aggiorna(TB_ESERCITO, valori("equipaggiamento", equipaggiamento, "vigore", vigore, "morale", morale), "id=?", id);
    }

    public void aggiornaEquipaggiamentoEsercito(int id, int equipaggiamento) {
        aggiorna(TB_ESERCITO, valori("equipaggiamento", equipaggiamento), "id=?", id);
    }

    public void aggiornaVigoreEsercito(int id, int vigore) {
        aggiorna(TB_ESERCITO, valori("vigore", vigore), "id=?", id);
    }

    public void aggiornaMoraleEsercito(int id, int morale) {
        aggiorna(TB_ESERCITO, valori("morale", morale), "id=?", id);
    }

    /**
     * Army upkeep: every player army loses |perc| equipment, vigour and morale, down to 0.
     */
    public void applicaDegradoEsercitoPerCosti(int perc) {
        // The sign of perc is ignored: -10 and 10 both remove 10 from equipment, vigour and morale
        // of every player army, each floored at 0 (morale 6 becomes 0).
        int p = Math.abs(perc);
        esegui("UPDATE " + TB_ESERCITO + " SET equipaggiamento=MAX(0, equipaggiamento-?), vigore=MAX(0, vigore-?),"
                + " morale=MAX(0, morale-?) WHERE fazione=0", p, p, p);
    }

    public void assegnaGeneraleEsercito(int id, int idPersonaggio) {
        aggiorna(TB_ESERCITO, valori("generale", idPersonaggio), "id=?", id);
    }

    public void assegnaSpiaEsercito(int id, int idPersonaggio) {
        aggiorna(TB_ESERCITO, valori("spia", idPersonaggio), "id=?", id);
    }

    public void aumentaLivelloEsercito(int id) {
        // Adds 1 in SQL with no upper bound.
        esegui("UPDATE " + TB_ESERCITO + " SET livello=livello+1 WHERE id=?", id);
    }

    /**
     * Deletes the army with its units and queues, and frees its general and spy.
     */
    public void cancellaEsercito(int id, Context ctx) {
        transazione("cancellaEsercito " + id, db -> {
            // Runs first because the subquery reads generale and spia from the army row, which is
            // deleted last. UNION merges the two ids.
            db.execSQL("UPDATE " + TB_PERSONAGGIO_INCARICHI + " SET id_elemento=0, codice_missione=-1 WHERE id_personaggio IN"
                    + " (SELECT generale FROM " + TB_ESERCITO + " WHERE id=? UNION SELECT spia FROM " + TB_ESERCITO + " WHERE id=?)",
                    new Object[]{id, id});
            // Units and the army's queues (tipo_entita eserciti, id_padre = army) are removed
            // next. The whole sequence is one transaction, so a failure leaves the army untouched.
            db.delete(TB_ESERCITO_UNITA, "esercito=?", argomenti(id));
            db.delete(TB_CODA_PRODUZIONE, "tipo_entita=? AND id_padre=?", argomenti(tipoEntitaCoda.eserciti, id));
            db.delete(TB_ESERCITO, "id=?", argomenti(id));
        });
    }

    public void deleteAllDatiEsercitiAltreFazioni() {
        // Removes every army not owned by the player.
        cancella(TB_ESERCITO, "fazione<>0");
    }

    public void deleteAllDatiEsercitoUnitaAltreFazioni() {
        // Units are deleted by their own fazione column, not by the army they belong to.
        cancella(TB_ESERCITO_UNITA, "fazione<>0");
    }

    public void rimuoveGeneraliDaEsercitiGiocatore() {
        // Only the army rows lose their general; the officials' assignment rows are left as they
        // are.
        aggiorna(TB_ESERCITO, valori("generale", 0), "fazione=0");
    }

    /**
     * At act change the player's armies wait in the home region (1) at full strength.
     */
    public void aggiornaStatoRegioneCaratteristicheEsercitoGiocatore() {
        // Every player army goes back to the waiting state, has no city, and gets 100 equipment,
        // vigour and morale in a single update.
        aggiorna(TB_ESERCITO, valori("stato", Parametri.ES_STATO_INATTESA(), "operazione", Parametri.ES_OPER_INATTESA(),
                "regione", 1, "citta", 0, "equipaggiamento", 100, "vigore", 100, "morale", 100), "fazione=0");
    }

    public void aggiornaStatoDatiEsercitoUnita(int idUnita, int stato) {
        aggiorna(TB_ESERCITO_UNITA, valori("stato", stato), "id=?", idUnita);
    }

    public void aumentaLivelloEsercitoUnita(int idUnita, int nuovoLivello, int bonusUnita) {
        // Sets the level and adds bonusUnita to the unit count in one statement: unita 20 with
        // bonus 5 becomes 25.
        esegui("UPDATE " + TB_ESERCITO_UNITA + " SET livello=?, unita=unita+? WHERE id=?", nuovoLivello, bonusUnita, idUnita);
    }

    public void reintegraDatiEsercitoUnita(int idUnita) {
        // Restores the unit to full health; level and unit count are left as they are.
        aggiorna(TB_ESERCITO_UNITA, valori("salute", 100), "id=?", idUnita);
    }

    /**
     * Returns the new army id.
     */
    public long inserisciDatiEsercito(DatiEsercito e) {
        // Returns the new AUTOINCREMENT id; units reference it in their esercito column.
        return inserisci(TB_ESERCITO, valori(
                "numero", e.numero, "nome", e.nome, "dimensione", e.dimensione, "livello", e.livello,
                "esperienza", e.esperienza, "fazione", e.fazione, "tipologia", e.tipologia,
                "generale", e.generale, "spia", e.spia, "stato", e.stato, "operazione", e.operazione,
                "regione", e.regione, "citta", e.citta, "num_vittorie", e.num_vittorie,
                "num_battaglie", e.num_battaglie, "equipaggiamento", e.equipaggiamento,
                "vigore", e.vigore, "morale", e.morale));
    }

    /**
     * Returns the new unit id.
     */
    public long inserisciDatiEsercitoUnita(DatiEsercitoUnita u) {
        return inserisci(TB_ESERCITO_UNITA, valori(
                "esercito", u.esercito, "fazione", u.fazione, "unita", u.unita, "codice", u.codice,
                "codice_tipo", u.codice_tipo, "livello", u.livello, "salute", u.salute, "stato", u.stato));
    }

    // =====================================================================================
    // M. TB_Dati_Fazione / TB_Dati_Fazione_Relazioni
    // =====================================================================================

    /**
     * Explicit id (0 player, 99 generic enemy); a faction inserted again replaces the old row.
     */
    public void inserisciDatiFazione(DatiFazione f) {
        // Several field names differ from their columns, for example punteggioIntesa goes to
        // punteggio_intesa and numCittaControllate to num_citta_controllate.
        inserisci(TB_FAZIONE, valori(
                "id", f.Id, "dinastia", f.dinastia, "nome", f.nome, "atto_attivazione", f.atto_attivazione,
                "atto_disattivazione", f.atto_disattivazione, "regioni_attivita", f.regioni_attivita,
                "stato", f.stato, "stemma", f.stemma, "colore", f.colore, "missione", f.missione,
                "ambasciatore", f.ambasciatore, "parametro_1", f.parametro1, "parametro_2", f.parametro2,
                "parametro_3", f.parametro3, "punti_conquista", f.punti_conquista,
                "punti_influenza", f.punti_influenza, "mod_conquista", f.mod_conquista,
                "mod_influenza", f.mod_influenza, "politica_estera", f.politica_estera,
                "temperamento", f.temperamento, "liv_sfida", f.liv_sfida, "punteggio_intesa", f.punteggioIntesa,
                "num_citta_controllate", f.numCittaControllate, "perc_citta_controllate", f.percCittaControllate,
                "conversione_culturale", f.conversioneCulturale, "presenza_militare", f.presenza_militare,
                "dimensione_esercito", f.dimensione_esercito),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void aggiornaStatoDiplomatico(int idFazione, int stato) {
        aggiorna(TB_FAZIONE, valori("stato", stato), "id=?", idFazione);
    }

    public void assegnaAmbasciatoreFazione(int idFazione, int idPersonaggio) {
        aggiorna(TB_FAZIONE, valori("ambasciatore", idPersonaggio), "id=?", idFazione);
    }

    public void assegnaMissioneFazione(int idFazione, int missione) {
        aggiorna(TB_FAZIONE, valori("missione", missione), "id=?", idFazione);
    }

    /**
     * A faction back from defeat gets a new dynasty surname.
     */
    public void aggiornaCognomeDinastia(int idFazione) {
        // The new surname is trimmed before it is stored.
        aggiorna(TB_FAZIONE, valori("dinastia", Personaggio.getCognome().trim()), "id=?", idFazione);
    }

    public void rimuoveAmbasciatoriDaFazioni() {
        // Clears the ambassador and the mission of every faction at once.
        aggiorna(TB_FAZIONE, valori("ambasciatore", 0, "missione", 0), null);
    }

    private static ContentValues valoriRelazione(DatiFazioneRelazioni r) {
        // Shared by the single and the bulk insert, so both write the same columns.
        return valori(
                "mittente", r.mittente, "destinatario", r.destinatario, "anno", r.anno, "trimestre", r.trimestre,
                "atto", r.atto, "azione", r.azione, "modificatore", r.modificatore, "stato", r.stato,
                "titolo", r.titolo, "descrizione", r.descrizione,
                "parametro_1", r.parametro_1, "parametro_2", r.parametro_2, "parametro_3", r.parametro_3);
    }

    /**
     * Returns the new row id.
     */
    public long inserisciDatiFazioneRelazioni(DatiFazioneRelazioni r) {
        // Single insert, returning the new row id.
        return inserisci(TB_FAZIONE_RELAZIONI, valoriRelazione(r));
    }

    public void inserisciDatiFazioneRelazioni(ArrayList<DatiFazioneRelazioni> lista) {
        // Bulk insert in one transaction: the first failure rolls back the whole list.
        transazione("inserisciDatiFazioneRelazioni", db -> {
            for (DatiFazioneRelazioni r : lista)
                db.insertOrThrow(TB_FAZIONE_RELAZIONI, null, valoriRelazione(r));
        });
    }

    public void deleteDatiFazioneRelazioni(int id) {
        cancella(TB_FAZIONE_RELAZIONI, "id=?", id);
    }

    // =====================================================================================
    // N. TB_Dati_Regione
    // =====================================================================================

    /**
     * Explicit ids (cities reference them).
     */
    public void inserisciDatiRegione(ArrayList<DatiRegione> lista) {
        transazione("inserisciDatiRegione", db -> {
            for (DatiRegione r : lista) {
                // CONFLICT_REPLACE on the explicit ids: loading a region list again overwrites
                // rows with the same id instead of failing.
                db.insertWithOnConflict(TB_REGIONE, null, valori(
                        "id", r.Id, "nome_regione", r.nomeRegione, "slot_mappa", r.slotMappa, "atto", r.atto,
                        "area", r.area, "coordinate_x", r.coordinate_X, "coordinate_y", r.coordinate_Y),
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    /**
     * Region 1, the player's home, takes the kingdom name (arrives with doubled apostrophes) and
     * moves into the current act.
     */
    public void updateNomeEAttoRegione1(int atto, String nome) {
        // Matches only region id 1; the name is un-doubled and the act is set in the same update.
        aggiorna(TB_REGIONE, valori("nome_regione", senzaApiciDoppi(nome), "atto", atto), "id=?", 1);
    }

    // =====================================================================================
    // J'. TB_Dati_Citta_Edifici insert (no first-commit caller)
    // =====================================================================================

    public long inserisciDatiCittaEdifici(DatiCittaEdifici d) {
        // valori always supplies integrita, so the column default of 100 is not used here, and a 0
        // in the object stores 0.
        return inserisci(TB_CITTA_EDIFICI, valori(
                "citta", d.citta, "edificio", d.edificio, "livello", d.livello, "stato", d.stato,
                "tipo", d.tipo, "integrita", d.integrita));
    }

    // =====================================================================================
    // O. TB_Dati_Castello_Elementi
    // =====================================================================================

    public long inserisciDatiCastelloElementi(DatiCastelloElementi d) {
        long id = inserisci(TB_CASTELLO_ELEMENTI, valori(
                "tipo_entita", d.tipo_entita, "codice", d.codice, "data", d.data, "livello", d.livello,
                "nome", d.nome, "durata", d.durata, "id_soggetto_1", d.id_soggetto_1,
                "id_soggetto_2", d.id_soggetto_2, "parametro_1", d.parametro_1,
                "parametro_2", d.parametro_2, "parametro_3", d.parametro_3));
        // Cleared after the insert so the castle list reloads with the new element.
        cache().invalidateDaticastelloElementi();
        return id;
    }

    public void deleteDatiCastelloElementi(int id) {
        cancella(TB_CASTELLO_ELEMENTI, "id=?", id);
        cache().invalidateDaticastelloElementi();
    }

    /**
     * For rewards id_soggetto_1 is the state: 0 open, 1 collectable, 2 collected.
     */
    public void aggiornaSoggetto1DatiCastelloElemento(int id, int soggetto) {
        // The state is written into id_soggetto_1 of the row with that id.
        aggiorna(TB_CASTELLO_ELEMENTI, valori("id_soggetto_1", soggetto), "id=?", id);
        cache().invalidateDaticastelloElementi();
    }

    public void aggiornaDurataDatiCastelloElemento(int id, int durata) {
        // Sets an absolute durata; the yearly decrement is done by aggiornaDurataCimeliEdOspiti.
        aggiorna(TB_CASTELLO_ELEMENTI, valori("durata", durata), "id=?", id);
        cache().invalidateDaticastelloElementi();
    }

    /**
     * Yearly: heirlooms wear and guests' stays shorten (durata <= 0 means damaged or expired).
     */
    public void aggiornaDurataCimeliEdOspiti() {
        // Only heirloom and guest rows lose 1 per call, so durata 1 becomes 0; other element types
        // are unchanged.
        esegui("UPDATE " + TB_CASTELLO_ELEMENTI + " SET durata=durata-1 WHERE tipo_entita IN (?,?)",
                String.valueOf(tipoElementoCastello.cimelio), String.valueOf(tipoElementoCastello.ospite));
        cache().invalidateDaticastelloElementi();
    }

    public void aggiornaDatiCastelloReward(int codiceMissione, int stato, String dataYYYYMMDD) {
        // Reward rows are matched by mission code, not by row id, so every reward row with that
        // code gets the state and the date.
        aggiorna(TB_CASTELLO_ELEMENTI, valori("id_soggetto_1", stato, "data", dataYYYYMMDD),
                "tipo_entita=? AND codice=?", String.valueOf(tipoElementoCastello.reward), codiceMissione);
        cache().invalidateDaticastelloElementi();
    }

    /**
     * Resets the reward state and restarts its period from today.
     */
    public void resettaDatiCastelloReward(int codiceMissione, int stato) {
        // Same match as aggiornaDatiCastelloReward, with the date taken from oggi() in yyyyMMdd
        // form.
        aggiorna(TB_CASTELLO_ELEMENTI, valori("id_soggetto_1", stato, "data", oggi()),
                "tipo_entita=? AND codice=?", String.valueOf(tipoElementoCastello.reward), codiceMissione);
        cache().invalidateDaticastelloElementi();
    }

    // =====================================================================================
    // P. TB_Dati_Achievements / TB_Dati_Dinastia (kept across games)
    // =====================================================================================

    public void inserisciDatiAchievements(DatiAchievements d) {
        // Achievement rows survive resetPartita; no cache is cleared for them here.
        inserisci(TB_ACHIEVEMENTS, valori(
                "codice", d.codice, "nome", d.nome, "dinastia", d.dinastia, "data", d.data,
                "parametro_1", d.parametro_1, "parametro_2", d.parametro_2, "parametro_3", d.parametro_3));
    }

    /**
     * parametro_1 is the progress counter.
     */
    public void aggiornaQuantitaAchievement(int codice) {
        // Adds 1 in SQL to every achievement row with that code.
        esegui("UPDATE " + TB_ACHIEVEMENTS + " SET parametro_1=parametro_1+1 WHERE codice=?", codice);
    }

    public void impostaAchievementCompletato(int codice, String dinastia, String dataYYYYMMDD) {
        // Records who completed the achievement and when; the progress counter in parametro_1 is
        // not changed.
        aggiorna(TB_ACHIEVEMENTS, valori("dinastia", dinastia, "data", dataYYYYMMDD), "codice=?", codice);
    }

    public long inserisciDatiDinastia(DatiDinastia d) {
        // Returns the new row id; dynasties survive resetPartita.
        return inserisci(TB_DINASTIA, valori(
                "nome_dinastia", d.nomeDinastia, "durata_dinastia", d.durataDinastia, "img_araldica", d.imgAraldica,
                "sovrano_longevo", d.sovranoLongevo, "durata_sovrano", d.durataSovrano));
    }

    // =====================================================================================
    // New game
    // =====================================================================================

    /**
     * Empties every per-game table, restarts their ids from 1, reseeds the parameters and
     * invalidates every SingletonDati cache. The event catalogue, achievements and dynasties
     * are kept.
     */
    public void resetPartita() {
        transazione("resetPartita", db -> {
            StringBuilder segnaposto = new StringBuilder();
            // Empties each table and adds one placeholder for it, so the placeholder count always
            // equals TABELLE_PARTITA.length (18).
            for (String tabella : TABELLE_PARTITA) {
                db.delete(tabella, null, null);
                segnaposto.append(segnaposto.length() == 0 ? "?" : ",?");
            }
            // The table names themselves are the bind values, matched against sqlite_sequence's
            // name column, which holds each AUTOINCREMENT table's last id. Tables with explicit
            // ids have no entry there and simply match nothing.
            db.delete("sqlite_sequence", "name IN (" + segnaposto + ")", TABELLE_PARTITA);
            // The parameters are reseeded inside the same transaction, so the commit never leaves
            // the parameter table empty.
            inserisciParametriMancanti(db);
        });
        // Caches are cleared after the commit. Clearing the event cache also drops probability
        // changes made through aggiornaPercentualeTipoEvento, because a reload rereads the stored
        // values.
        SingletonDati s = cache();
        s.invalidateDatiParametri();
        s.invalidateDatiEffetto();
        s.invalidateDatiEffettoModifiche();
        s.invalidateDatiEventoPartita();
        s.invalidateDatiEvento();
        s.invalidateDaticastelloElementi();
        s.invalidateDatiPersonaggio();
    }
}
