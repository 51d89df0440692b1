/*
 * Reads relatives' records from the game's SQLite tables and turns them into DatiParente objects,
 * Parente wrappers or counts. Each static reader picks a database handle: the running
 * MainActivity's shared one, or a fresh DataBaseBOT built from the given Context. It then runs one
 * raw SELECT, copies each row's columns into a DatiParente, and closes only a handle it created
 * itself. The readers over TB_Dati_Personaggio first collect character ids there and then call
 * getDatiParente once per id, so each row costs one extra query and may open another handle. An
 * exception during a query is caught, and the reader returns what it had collected by then.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;

import java.util.ArrayList;

/**
 * One in-memory row of TB_Dati_Parente. Every field is public and mutable, and the readers below
 * fill each one from the column of the same name, except Id.
 */
public class DatiParente {
    /**
     * Not assigned by the constructor or by any reader here, so objects built in this class keep
     * Java's default 0. The row's id_personaggio column goes into id_personaggio instead.
     */
    public int Id;
    /**
     * Character id linking this row to TB_Dati_Personaggio. getDatiParente looks rows up by it,
     * and the TB_Dati_Personaggio readers pass that table's id column as the key.
     */
    public int id_personaggio;
    /**
     * Kinship code. The succession and disloyalty readers keep only values 1 through 9, and
     * contaFigliSovranoAttuale counts only 7 and 8.
     */
    public int grado_parentela;
    public int eta_morte;
    public int eta_max;
    public int causa_morte;
    /**
     * Sort key for getDatiParentePerSuccessione, which returns the highest value first.
     */
    public int linea_successione;
    public int educazione;
    /**
     * Loyalty score. getDatiParentePiuSleale keeps only rows below 30 and sorts them lowest first.
     */
    public int lealta;
    public int personalita;
    public int disponibilita;
    public int forzatura_primo_erede;
    /**
     * Holds a parent's character id. getNumFigliPersonaggio and getFigliPersonaggio match a given
     * id against this column or madre.
     */
    public int padre;
    public int madre;
    public int partner;
    public int anno_inizio;
    /**
     * A value of 0 is what the succession and disloyalty readers require for a row to be included.
     */
    public int anno_fine;

    /**
     * Parameter order differs from field order: educazione comes before linea_successione, and
     * personalita before lealta. Positional callers must follow the signature, as the readers
     * below do. The first argument goes to id_personaggio, not to Id.
     */
    public DatiParente(int id_personaggio, int grado_parentela, int eta_morte, int eta_max, int causa_morte, int educazione, int linea_successione, int personalita, int lealta, int disponibilita, int padre, int madre, int partner, int anno_inizio, int anno_fine) {
        this.id_personaggio = id_personaggio;
        this.grado_parentela = grado_parentela;
        this.eta_morte = eta_morte;
        this.eta_max = eta_max;
        this.causa_morte = causa_morte;
        this.linea_successione = linea_successione;
        this.educazione = educazione;
        this.lealta = lealta;
        this.personalita = personalita;
        this.disponibilita = disponibilita;
        // Always 0 on construction, since the constructor takes no argument for it. The readers
        // below set it afterwards from the row's forzatura_primo_erede column.
        this.forzatura_primo_erede = 0;
        this.padre = padre;
        this.madre = madre;
        this.partner = partner;
        this.anno_inizio = anno_inizio;
        this.anno_fine = anno_fine;
    }

    /**
     * Returns relatives with kinship code 1 to 9 and anno_fine 0, ordered by linea_successione
     * from highest to lowest. For example, stored values 5, 2 and 8 come back as 8, 5, 2.
     */
    public static ArrayList<DatiParente> getDatiParentePerSuccessione(Context contesto) {
        ArrayList<DatiParente> unita = new ArrayList<DatiParente>();

        // Reuses the activity's DataBaseBOT when one is running; otherwise a new one is built from
        // contesto. The finally block below repeats this null test to decide whether to close the
        // handle.
        MainActivity mAttivita = MainActivity.getInstance();
        DataBaseBOT db = null;

        if (mAttivita != null)
            db = mAttivita.getDb();
        else
            db = new DataBaseBOT(contesto);

        SQLiteDatabase dbR = db.getReadableDb();

        try {
            // The range excludes 0 and includes 9. Rows with any nonzero anno_fine are left out.
            String query = " SELECT *  FROM TB_Dati_Parente WHERE grado_parentela > 0  AND grado_parentela <= 9 AND anno_fine = 0 ORDER BY linea_successione DESC";
            Log.e("DATABASEBOT_LOG", query);

            Cursor cursor = dbR.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    // The id_personaggio column lands in a local named Id and is passed as the
                    // first constructor argument, which sets the id_personaggio field.
                    int Id = cursor.getInt(cursor.getColumnIndex("id_personaggio"));
                    int grado_parentela = cursor.getInt(cursor.getColumnIndex("grado_parentela"));
                    int eta_morte = cursor.getInt(cursor.getColumnIndex("eta_morte"));
                    int eta_max = cursor.getInt(cursor.getColumnIndex("eta_max"));
                    int causa_morte = cursor.getInt(cursor.getColumnIndex("causa_morte"));
                    int linea_successione = cursor.getInt(cursor.getColumnIndex("linea_successione"));
                    int educazione = cursor.getInt(cursor.getColumnIndex("educazione"));
                    int lealta = cursor.getInt(cursor.getColumnIndex("lealta"));
                    int personalita = cursor.getInt(cursor.getColumnIndex("personalita"));
                    int disponibilita = cursor.getInt(cursor.getColumnIndex("disponibilita"));
                    int forzatura_primo_erede = cursor.getInt(cursor.getColumnIndex("forzatura_primo_erede"));
                    int padre = cursor.getInt(cursor.getColumnIndex("padre"));
                    int madre = cursor.getInt(cursor.getColumnIndex("madre"));
                    int partner = cursor.getInt(cursor.getColumnIndex("partner"));
                    int anno_inizio = cursor.getInt(cursor.getColumnIndex("anno_inizio"));
                    int anno_fine = cursor.getInt(cursor.getColumnIndex("anno_fine"));

                    DatiParente unPers = new DatiParente(Id, grado_parentela, eta_morte, eta_max, causa_morte, educazione, linea_successione, personalita, lealta, disponibilita, padre, madre, partner, anno_inizio, anno_fine);
                    // Set after construction because the constructor always starts this field at
                    // 0.
                    unPers.forzatura_primo_erede = forzatura_primo_erede;

                    unita.add(unPers);

                } while (cursor.moveToNext());

            }
            // Closes the cursor on the normal path, before the handle is dealt with in finally.
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            // The exception is caught and not rethrown, so the method still returns the rows added
            // before the failure.
            e.getMessage();
        } finally {

            // Closes the readable handle only when it came from the DataBaseBOT built in this
            // method. The activity's shared handle stays open for its other users.
            if (mAttivita == null)
                dbR.close();
        }

        // Never null. The list is empty when no row matched or the query failed before the first
        // row.
        return unita;
    }

    /**
     * Returns current relatives (code 1 to 9, anno_fine 0) whose lealta is below 30, least loyal
     * first. Values 25, 10, 29 and 30 yield 10, 25, 29, and the 30 is excluded by the strict
     * comparison.
     */
    public static ArrayList<DatiParente> getDatiParentePiuSleale(Context contesto) {
        ArrayList<DatiParente> unita = new ArrayList<DatiParente>();

        MainActivity mAttivita = MainActivity.getInstance();
        DataBaseBOT db = null;

        if (mAttivita != null)
            db = mAttivita.getDb();
        else
            db = new DataBaseBOT(contesto);

        SQLiteDatabase dbR = db.getReadableDb();

        try {
            String query = " SELECT *  FROM TB_Dati_Parente WHERE grado_parentela > 0  AND grado_parentela <= 9 AND anno_fine = 0 AND lealta < 30 ORDER BY lealta ASC";
            Log.e("DATABASEBOT_LOG", query);

            Cursor cursor = dbR.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    int Id = cursor.getInt(cursor.getColumnIndex("id_personaggio"));
                    int grado_parentela = cursor.getInt(cursor.getColumnIndex("grado_parentela"));
                    int eta_morte = cursor.getInt(cursor.getColumnIndex("eta_morte"));
                    int eta_max = cursor.getInt(cursor.getColumnIndex("eta_max"));
                    int causa_morte = cursor.getInt(cursor.getColumnIndex("causa_morte"));
                    int linea_successione = cursor.getInt(cursor.getColumnIndex("linea_successione"));
                    int educazione = cursor.getInt(cursor.getColumnIndex("educazione"));
                    int lealta = cursor.getInt(cursor.getColumnIndex("lealta"));
                    int personalita = cursor.getInt(cursor.getColumnIndex("personalita"));
                    int disponibilita = cursor.getInt(cursor.getColumnIndex("disponibilita"));
                    int forzatura_primo_erede = cursor.getInt(cursor.getColumnIndex("forzatura_primo_erede"));
                    int padre = cursor.getInt(cursor.getColumnIndex("padre"));
                    int madre = cursor.getInt(cursor.getColumnIndex("madre"));
                    int partner = cursor.getInt(cursor.getColumnIndex("partner"));
                    int anno_inizio = cursor.getInt(cursor.getColumnIndex("anno_inizio"));
                    int anno_fine = cursor.getInt(cursor.getColumnIndex("anno_fine"));

                    DatiParente unPers = new DatiParente(Id, grado_parentela, eta_morte, eta_max, causa_morte, educazione, linea_successione, personalita, lealta, disponibilita, padre, madre, partner, anno_inizio, anno_fine);
                    unPers.forzatura_primo_erede = forzatura_primo_erede;

                    unita.add(unPers);

                } while (cursor.moveToNext());

            }
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {

            if (mAttivita == null)
                dbR.close();
        }

        return unita;
    }

    /**
     * Looks up one relative by character id and returns the first matching row. It returns null
     * when none matches or the query failed before any row was read. Callers in this class use
     * that null to spot characters with no TB_Dati_Parente row.
     */
    public static DatiParente getDatiParente(Context contesto, int id_parente) {
        ArrayList<DatiParente> unita = new ArrayList<DatiParente>();

        MainActivity mAttivita = MainActivity.getInstance();
        DataBaseBOT db = null;

        if (mAttivita != null)
            db = mAttivita.getDb();
        else
            db = new DataBaseBOT(contesto);

        SQLiteDatabase dbR = db.getReadableDb();

        try {
            // The id is concatenated into the SQL text as a decimal number, so 42 gives "... WHERE
            // id_personaggio = 42".
            String query = " SELECT *  FROM TB_Dati_Parente WHERE id_personaggio = " + String.valueOf(id_parente);
            Log.e("DATABASEBOT_LOG", query);

            Cursor cursor = dbR.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    int Id = cursor.getInt(cursor.getColumnIndex("id_personaggio"));
                    int grado_parentela = cursor.getInt(cursor.getColumnIndex("grado_parentela"));
                    int eta_morte = cursor.getInt(cursor.getColumnIndex("eta_morte"));
                    int eta_max = cursor.getInt(cursor.getColumnIndex("eta_max"));
                    int causa_morte = cursor.getInt(cursor.getColumnIndex("causa_morte"));
                    int linea_successione = cursor.getInt(cursor.getColumnIndex("linea_successione"));
                    int educazione = cursor.getInt(cursor.getColumnIndex("educazione"));
                    int lealta = cursor.getInt(cursor.getColumnIndex("lealta"));
                    int personalita = cursor.getInt(cursor.getColumnIndex("personalita"));
                    int disponibilita = cursor.getInt(cursor.getColumnIndex("disponibilita"));
                    int forzatura_primo_erede = cursor.getInt(cursor.getColumnIndex("forzatura_primo_erede"));
                    int padre = cursor.getInt(cursor.getColumnIndex("padre"));
                    int madre = cursor.getInt(cursor.getColumnIndex("madre"));
                    int partner = cursor.getInt(cursor.getColumnIndex("partner"));
                    int anno_inizio = cursor.getInt(cursor.getColumnIndex("anno_inizio"));
                    int anno_fine = cursor.getInt(cursor.getColumnIndex("anno_fine"));

                    DatiParente unPers = new DatiParente(Id, grado_parentela, eta_morte, eta_max, causa_morte, educazione, linea_successione, personalita, lealta, disponibilita, padre, madre, partner, anno_inizio, anno_fine);
                    unPers.forzatura_primo_erede = forzatura_primo_erede;

                    unita.add(unPers);

                } while (cursor.moveToNext());

            }
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {

            if (mAttivita == null)
                dbR.close();
        }

        // Only the first row is used. If several rows share the id, the others are read and then
        // dropped.
        if (unita.size() > 0) {
            DatiParente cercaDatiParente = unita.get(0);

            return cercaDatiParente;
        }
        else {
            return null;
        }
    }

    /**
     * Returns a single row, not a list. Rows matching vivo = 0 and tipo = 1 are ordered by id
     * descending, so the one with the highest id comes first and is returned. Null when nothing
     * matches or the query fails.
     */
    public static DatiParente getDatiParentiMorti(Context contesto) {
        ArrayList<DatiParente> unita = new ArrayList<DatiParente>();

        MainActivity mAttivita = MainActivity.getInstance();
        DataBaseBOT db = null;

        if (mAttivita != null)
            db = mAttivita.getDb();
        else
            db = new DataBaseBOT(contesto);

        SQLiteDatabase dbR = db.getReadableDb();

        try {
            String query = " SELECT *  FROM TB_Dati_Parente WHERE vivo = 0  AND tipo = 1  ORDER BY id DESC";
            Log.e("DATABASEBOT_LOG", query);

            Cursor cursor = dbR.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    int Id = cursor.getInt(cursor.getColumnIndex("id_personaggio"));
                    int grado_parentela = cursor.getInt(cursor.getColumnIndex("grado_parentela"));
                    int eta_morte = cursor.getInt(cursor.getColumnIndex("eta_morte"));
                    int eta_max = cursor.getInt(cursor.getColumnIndex("eta_max"));
                    int causa_morte = cursor.getInt(cursor.getColumnIndex("causa_morte"));
                    int linea_successione = cursor.getInt(cursor.getColumnIndex("linea_successione"));
                    int educazione = cursor.getInt(cursor.getColumnIndex("educazione"));
                    int lealta = cursor.getInt(cursor.getColumnIndex("lealta"));
                    int personalita = cursor.getInt(cursor.getColumnIndex("personalita"));
                    int disponibilita = cursor.getInt(cursor.getColumnIndex("disponibilita"));
                    int forzatura_primo_erede = cursor.getInt(cursor.getColumnIndex("forzatura_primo_erede"));
                    int padre = cursor.getInt(cursor.getColumnIndex("padre"));
                    int madre = cursor.getInt(cursor.getColumnIndex("madre"));
                    int partner = cursor.getInt(cursor.getColumnIndex("partner"));
                    int anno_inizio = cursor.getInt(cursor.getColumnIndex("anno_inizio"));
                    int anno_fine = cursor.getInt(cursor.getColumnIndex("anno_fine"));

                    DatiParente unPers = new DatiParente(Id, grado_parentela, eta_morte, eta_max, causa_morte, educazione, linea_successione, personalita, lealta, disponibilita, padre, madre, partner, anno_inizio, anno_fine);
                    unPers.forzatura_primo_erede = forzatura_primo_erede;

                    unita.add(unPers);

                } while (cursor.moveToNext());

            }
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {

            if (mAttivita == null)
                dbR.close();
        }

        // Same first-row-or-null rule as getDatiParente.
        if (unita.size() > 0) {
            DatiParente cercaDatiParente = unita.get(0);

            return cercaDatiParente;
        }
        else {
            return null;
        }
    }

    /**
     * Builds one Parente per character in TB_Dati_Personaggio with tipo at most 1 and vivo = 1, in
     * name order. Each row triggers its own getDatiParente lookup.
     */
    public static ArrayList<Parente> getDatiParentiViviConSovrano(Context contesto) {
        ArrayList<Parente> unita = new ArrayList<Parente>();

        MainActivity mAttivita = MainActivity.getInstance();
        DataBaseBOT db = null;

        if (mAttivita != null)
            db = mAttivita.getDb();
        else
            db = new DataBaseBOT(contesto);

        SQLiteDatabase dbR = db.getReadableDb();

        try {
            String query = " SELECT *  FROM TB_Dati_Personaggio WHERE tipo <= 1 AND vivo = 1 ORDER BY nome ASC";
            Log.e("DATABASEBOT_LOG", query);

            Cursor cursor = dbR.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    int id_parente = cursor.getInt(cursor.getColumnIndex("id"));

                    // A second query per character. With no running activity, this call builds and
                    // closes its own database handle while the outer cursor is still being read.
                    DatiParente dati_parente = DatiParente.getDatiParente(contesto, id_parente);

                    Parente pers= new Parente(dati_parente, contesto);

                    unita.add(pers);

                } while (cursor.moveToNext());

            }
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {

            if (mAttivita == null)
                dbR.close();
        }

        // Never null. The list is empty when no character matched.
        return unita;
    }

    /**
     * Lists characters of tipo 1 as Parente objects in name order, only living ones when soloVivi
     * is true. Characters with no TB_Dati_Parente row are skipped, so the list can be shorter than
     * the number of matching characters.
     */
    public static ArrayList<Parente> getDatiParenti(Context contesto, boolean soloVivi) {
        ArrayList<Parente> unita = new ArrayList<Parente>();

        MainActivity mAttivita = MainActivity.getInstance();
        DataBaseBOT db = null;

        if (mAttivita != null)
            db = mAttivita.getDb();
        else
            db = new DataBaseBOT(contesto);

        String vivi = "";

        // The filter is appended to the WHERE clause. True gives "WHERE tipo = 1 AND vivo = 1
        // ORDER BY nome ASC"; false leaves "WHERE tipo = 1 ORDER BY nome ASC".
        if (soloVivi == true)
            vivi = " AND vivo = 1";
        else
            vivi = "";

        SQLiteDatabase dbR = db.getReadableDb();

        try {

            String query = " SELECT *  FROM TB_Dati_Personaggio WHERE tipo = 1" + vivi + " ORDER BY nome ASC";
            Log.e("DATABASEBOT_LOG", query);

            Cursor cursor = dbR.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    int id_parente = cursor.getInt(cursor.getColumnIndex("id"));

                    DatiParente dati_parente = DatiParente.getDatiParente(contesto, id_parente);

                    // Null from getDatiParente means there is no relative data for this id, so no
                    // Parente is built.
                    if (dati_parente != null) {
                        Parente pers = new Parente(dati_parente, contesto);

                        unita.add(pers);
                    }

                } while (cursor.moveToNext());

            }
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {

            if (mAttivita == null)
                dbR.close();
        }

        return unita;
    }

    /**
     * Counts characters of tipo 1 whose relative data has kinship code 7 or 8; the Parente objects
     * are built only to be counted. For four characters with codes 7, 8, 3 and 8, the result is 3.
     */
    public static int contaFigliSovranoAttuale(Context contesto) {
        ArrayList<Parente> unita = new ArrayList<Parente>();

        MainActivity mAttivita = MainActivity.getInstance();
        DataBaseBOT db = null;

        if (mAttivita != null)
            db = mAttivita.getDb();
        else
            db = new DataBaseBOT(contesto);

        SQLiteDatabase dbR = db.getReadableDb();

        try {
            // The ordering by id has no effect on the count.
            String query = " SELECT *  FROM TB_Dati_Personaggio WHERE tipo = 1 ORDER BY id DESC";
            Log.e("DATABASEBOT_LOG", query);

            Cursor cursor = dbR.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    int id_parente = cursor.getInt(cursor.getColumnIndex("id"));

                    DatiParente dati_parente = DatiParente.getDatiParente(contesto, id_parente);

                    // Skips characters without a TB_Dati_Parente row, and also objects whose Id
                    // field holds -999.
                    if (dati_parente != null && dati_parente.Id != -999) {
                        if (dati_parente.grado_parentela == 7 || dati_parente.grado_parentela == 8) {
                            Parente pers = new Parente(dati_parente, contesto);

                            unita.add(pers);
                        }
                    }

                } while (cursor.moveToNext());

            }
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {

            if (mAttivita == null)
                dbR.close();
        }

        // Returns 0 when nothing qualifies or the query fails before the first match.
        return unita.size();
    }

    /**
     * Counts TB_Dati_Parente rows whose padre or madre equals the given id. A row counts once even
     * when both columns match. For id 12, rows (padre 12, madre 40) and (padre 33, madre 12) give
     * 2.
     */
    public static int getNumFigliPersonaggio(Context contesto, int id_parente) {
        ArrayList<DatiParente> unita = new ArrayList<DatiParente>();

        MainActivity mAttivita = MainActivity.getInstance();
        DataBaseBOT db = null;

        if (mAttivita != null)
            db = mAttivita.getDb();
        else
            db = new DataBaseBOT(contesto);

        SQLiteDatabase dbR = db.getReadableDb();

        try {
            // For id 12 the text becomes "... WHERE padre =12 OR madre =12".
            String query = " SELECT *  FROM TB_Dati_Parente WHERE padre =" + String.valueOf(id_parente) + " OR madre =" + String.valueOf(id_parente);
            Log.e("DATABASEBOT_LOG", query);

            Cursor cursor = dbR.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    int Id = cursor.getInt(cursor.getColumnIndex("id_personaggio"));
                    int grado_parentela = cursor.getInt(cursor.getColumnIndex("grado_parentela"));
                    int eta_morte = cursor.getInt(cursor.getColumnIndex("eta_morte"));
                    int eta_max = cursor.getInt(cursor.getColumnIndex("eta_max"));
                    int causa_morte = cursor.getInt(cursor.getColumnIndex("causa_morte"));
                    int linea_successione = cursor.getInt(cursor.getColumnIndex("linea_successione"));
                    int educazione = cursor.getInt(cursor.getColumnIndex("educazione"));
                    int lealta = cursor.getInt(cursor.getColumnIndex("lealta"));
                    int personalita = cursor.getInt(cursor.getColumnIndex("personalita"));
                    int disponibilita = cursor.getInt(cursor.getColumnIndex("disponibilita"));
                    int forzatura_primo_erede = cursor.getInt(cursor.getColumnIndex("forzatura_primo_erede"));
                    int padre = cursor.getInt(cursor.getColumnIndex("padre"));
                    int madre = cursor.getInt(cursor.getColumnIndex("madre"));
                    int partner = cursor.getInt(cursor.getColumnIndex("partner"));
                    int anno_inizio = cursor.getInt(cursor.getColumnIndex("anno_inizio"));
                    int anno_fine = cursor.getInt(cursor.getColumnIndex("anno_fine"));

                    DatiParente unPers = new DatiParente(Id, grado_parentela, eta_morte, eta_max, causa_morte, educazione, linea_successione, personalita, lealta, disponibilita, padre, madre, partner, anno_inizio, anno_fine);
                    unPers.forzatura_primo_erede = forzatura_primo_erede;

                    unita.add(unPers);

                } while (cursor.moveToNext());

            }
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {

            if (mAttivita == null)
                dbR.close();
        }

        // A full object is built for each row, though only their number is returned; 0 means no
        // match or a failure before the first row.
        return unita.size();
    }

    /**
     * Runs the same query as getNumFigliPersonaggio but returns the children's DatiParente objects
     * instead of their count. With no ORDER BY, the list order is whatever SQLite yields.
     */
    public static ArrayList<DatiParente> getFigliPersonaggio(Context contesto, int id_parente) {
        ArrayList<DatiParente> unita = new ArrayList<DatiParente>();

        MainActivity mAttivita = MainActivity.getInstance();
        DataBaseBOT db = null;

        if (mAttivita != null)
            db = mAttivita.getDb();
        else
            db = new DataBaseBOT(contesto);

        SQLiteDatabase dbR = db.getReadableDb();

        try {
            String query = " SELECT *  FROM TB_Dati_Parente WHERE padre =" + String.valueOf(id_parente) + " OR madre =" + String.valueOf(id_parente);
            Log.e("DATABASEBOT_LOG", query);

            Cursor cursor = dbR.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    int Id = cursor.getInt(cursor.getColumnIndex("id_personaggio"));
                    int grado_parentela = cursor.getInt(cursor.getColumnIndex("grado_parentela"));
                    int eta_morte = cursor.getInt(cursor.getColumnIndex("eta_morte"));
                    int eta_max = cursor.getInt(cursor.getColumnIndex("eta_max"));
                    int causa_morte = cursor.getInt(cursor.getColumnIndex("causa_morte"));
                    int linea_successione = cursor.getInt(cursor.getColumnIndex("linea_successione"));
                    int educazione = cursor.getInt(cursor.getColumnIndex("educazione"));
                    int lealta = cursor.getInt(cursor.getColumnIndex("lealta"));
                    int personalita = cursor.getInt(cursor.getColumnIndex("personalita"));
                    int disponibilita = cursor.getInt(cursor.getColumnIndex("disponibilita"));
                    int forzatura_primo_erede = cursor.getInt(cursor.getColumnIndex("forzatura_primo_erede"));
                    int padre = cursor.getInt(cursor.getColumnIndex("padre"));
                    int madre = cursor.getInt(cursor.getColumnIndex("madre"));
                    int partner = cursor.getInt(cursor.getColumnIndex("partner"));
                    int anno_inizio = cursor.getInt(cursor.getColumnIndex("anno_inizio"));
                    int anno_fine = cursor.getInt(cursor.getColumnIndex("anno_fine"));

                    DatiParente unPers = new DatiParente(Id, grado_parentela, eta_morte, eta_max, causa_morte, educazione, linea_successione, personalita, lealta, disponibilita, padre, madre, partner, anno_inizio, anno_fine);
                    unPers.forzatura_primo_erede = forzatura_primo_erede;

                    unita.add(unPers);

                } while (cursor.moveToNext());

            }
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {

            if (mAttivita == null)
                dbR.close();
        }

        // Never null. An empty list means the id is nobody's padre or madre, or the query failed
        // early.
        return unita;
    }

}
