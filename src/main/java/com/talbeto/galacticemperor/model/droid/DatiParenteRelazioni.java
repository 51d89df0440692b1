/*
 * Represents rows of TB_Dati_Parente_Relazioni: events from a mittente to a destinatario, stamped
 * with anno and trimestre, carrying an integer modificatore, titolo, descrizione and three generic
 * parametro values. Each static method picks the MainActivity's shared DataBaseBOT or builds one
 * from ctx, runs a SELECT * with any int arguments concatenated in, maps every cursor row through
 * the thirteen-argument constructor, and closes the database only when it was opened locally.
 * calcolaIntesaEventiConParente sums a pair's modificatore values up to the year read through
 * DatiParametri, and getDatiParenteRelazioni returns that pair's events within a window of recent
 * years.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;

import java.util.ArrayList;

import javax.annotation.Nullable;

public class DatiParenteRelazioni {

    /**
     * Stays 0 for objects built with the constructor that takes no Id; every loader below passes
     * the table's id column.
     */
    public int Id;
    /**
     * Character ids of the two sides; the pair queries check both orders, so direction only
     * matters to code that reads these fields.
     */
    public int mittente;
    public int destinatario;
    /**
     * anno and trimestre together order events: the loaders sort both descending, so anno 2
     * trimestre 4 comes before anno 2 trimestre 1, which comes before anno 1 trimestre 4.
     */
    public int anno;
    public int trimestre;
    public int azione;
    public int soggetto;
    /**
     * Per-event integer summed by calcolaIntesaEventiConParente; filled from the modif_rapporto
     * constructor argument and the modificatore column.
     */
    public int modificatore;
    public String titolo;
    public String descrizione;
    public int parametro_1;
    public int parametro_2;
    public int parametro_3;

    /**
     * Same as the full constructor but without a row id, so Id keeps the Java default 0.
     */
    public DatiParenteRelazioni(int mittente,
                                int destinatario,
                                int anno,
                                int trimestre,
                                int azione,
                                int soggetto,
                                int modif_rapporto,
                                String titolo,
                                String descrizione,
                                int parametro_1,
                                int parametro_2,
                                int parametro_3) {

        this.mittente = mittente;
        this.destinatario = destinatario;
        this.anno = anno;
        this.trimestre = trimestre;
        this.azione = azione;
        this.soggetto = soggetto;
        this.modificatore = modif_rapporto;
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.parametro_1 = parametro_1;
        this.parametro_2 = parametro_2;
        this.parametro_3 = parametro_3;
    }

    /**
     * Full constructor used by every loader below; titolo comes before descrizione here even
     * though the loaders read descrizione first, so keep the argument order when editing calls.
     */
    public DatiParenteRelazioni(int Id,
                                int mittente,
                                int destinatario,
                                int anno,
                                int trimestre,
                                int azione,
                                int soggetto,
                                int modif_rapporto,
                                String titolo,
                                String descrizione,
                                int parametro_1,
                                int parametro_2,
                                int parametro_3) {

        this.Id = Id;
        this.mittente = mittente;
        this.destinatario = destinatario;
        this.anno = anno;
        this.trimestre = trimestre;
        this.azione = azione;
        this.soggetto = soggetto;
        this.modificatore = modif_rapporto;
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.parametro_1 = parametro_1;
        this.parametro_2 = parametro_2;
        this.parametro_3 = parametro_3;
    }

    /**
     * Returns the sum of modificatore over all events between the two characters, in either
     * direction, with anno up to the current year value; no rows or a failed query give 0.
     */
    public static int calcolaIntesaEventiConParente(int mittente, int destinatario, Context ctx) {
        // Read before the database is chosen; it bounds anno so events recorded for later years
        // are not counted.
        int AnnoCorrente = DatiParametri.getValoreParametro(tipoParametro.anno, ctx);
        String query;
        Cursor cursor = null;
        DataBaseBOT db = null;
        MainActivity activity = MainActivity.getInstance();

        // A live MainActivity supplies its shared helper; without one, a helper is built from ctx
        // and its database is closed in finally.
        if (activity != null) {
            db = activity.getDb();
        } else {
            db = new DataBaseBOT(ctx);
        }

        SQLiteDatabase sqLiteDatabase = db.getReadableDb();
        ArrayList<DatiParenteRelazioni> arrayResult = new ArrayList<>();
        int valore_rapporto = 0;

        try {

            // The two OR branches match the pair regardless of who sent, so swapping mittente and
            // destinatario in the call gives the same rows.
            query = " SELECT * " +
                    " FROM TB_Dati_Parente_Relazioni " +
                    "WHERE  ((destinatario=" + String.valueOf(mittente) + " AND mittente=" + String.valueOf(destinatario) + ") " +
                    " OR (destinatario=" + String.valueOf(destinatario) + " AND mittente=" + String.valueOf(mittente) + ")) " +
                    " AND anno<=" + String.valueOf(AnnoCorrente) + " ORDER BY anno DESC, trimestre DESC";

            // Each query is logged at error level under the DATABASEBOT_LOG tag before it runs.
            Log.e("DATABASEBOT_LOG", query);

            cursor = sqLiteDatabase.rawQuery(query, null);

            // moveToFirst returns false on an empty result, skipping the loop and leaving the sum
            // at 0.
            if (cursor.moveToFirst()) {
                do {

                    // Every column is read even though only modificatore feeds the sum, so the
                    // objects match what the other loaders build.
                    final int Id = cursor.getInt(cursor.getColumnIndex("id"));
                    final int mittente2 = cursor.getInt(cursor.getColumnIndex("mittente"));
                    final int destinatario2 = cursor.getInt(cursor.getColumnIndex("destinatario"));
                    final int anno2 = cursor.getInt(cursor.getColumnIndex("anno"));
                    final int trimestre = cursor.getInt(cursor.getColumnIndex("trimestre"));
                    final int azione = cursor.getInt(cursor.getColumnIndex("azione"));
                    final int soggetto = cursor.getInt(cursor.getColumnIndex("soggetto"));
                    final int modificatore = cursor.getInt(cursor.getColumnIndex("modificatore"));
                    final String descrizione = cursor.getString(cursor.getColumnIndex("descrizione"));
                    final String titolo = cursor.getString(cursor.getColumnIndex("titolo"));
                    final int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    final int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    final int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    DatiParenteRelazioni item = new DatiParenteRelazioni(Id, mittente2, destinatario2, anno2,
                            trimestre, azione, soggetto, modificatore,
                            titolo, descrizione, parametro_1, parametro_2, parametro_3);
                    arrayResult.add(item);

                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {
            // An exception ends reading early; the sum then covers only the rows mapped before it.
            e.getMessage();
        } finally {
            if (activity == null) {
                sqLiteDatabase.close();
            }
        }

        // Addition ignores order, so the newest-first sort does not change the total; for example,
        // events with modificatore 5, -2 and 3 yield 6.
        for (DatiParenteRelazioni dp : arrayResult) {
            valore_rapporto += dp.modificatore;
        }

        return valore_rapporto;

    }

    @Nullable
    public static DatiParenteRelazioni getDatiParenteRelazioniByID(int id, Context ctx) {
        String query;
        Cursor cursor = null;
        DataBaseBOT db = null;
        MainActivity activity = MainActivity.getInstance();

        if (activity != null) {
            db = activity.getDb();
        } else {
            db = new DataBaseBOT(ctx);
        }

        SQLiteDatabase sqLiteDatabase = db.getReadableDb();
        ArrayList<DatiParenteRelazioni> arrayResult = new ArrayList<>();

        try {
            // If several rows share the id, all are mapped but only the first cursor row is
            // returned at the end.
            query = " SELECT * " +
                    " FROM TB_Dati_Parente_Relazioni WHERE id=" + String.valueOf(id);

            Log.e("DATABASEBOT_LOG", query);

            cursor = sqLiteDatabase.rawQuery(query, null);

            // The do-while is entered only after moveToFirst succeeds, so each row, including the
            // first, is read exactly once.
            if (cursor.moveToFirst()) {
                do {

                    final int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    final int mittente = cursor.getInt(cursor.getColumnIndex("mittente"));
                    final int destinatario = cursor.getInt(cursor.getColumnIndex("destinatario"));
                    final int anno = cursor.getInt(cursor.getColumnIndex("anno"));
                    final int trimestre = cursor.getInt(cursor.getColumnIndex("trimestre"));
                    final int azione = cursor.getInt(cursor.getColumnIndex("azione"));
                    final int soggetto = cursor.getInt(cursor.getColumnIndex("soggetto"));
                    final int modificatore = cursor.getInt(cursor.getColumnIndex("modificatore"));
                    // descrizione and titolo are strings and may be null when the columns hold
                    // NULL, since getString passes that through.
                    final String descrizione = cursor.getString(cursor.getColumnIndex("descrizione"));
                    final String titolo = cursor.getString(cursor.getColumnIndex("titolo"));
                    final int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    final int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    final int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    DatiParenteRelazioni item = new DatiParenteRelazioni(id2, mittente, destinatario, anno,
                            trimestre, azione, soggetto, modificatore,
                            titolo, descrizione, parametro_1, parametro_2, parametro_3);
                    arrayResult.add(item);

                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {
            // The shared activity database is left open; only a locally created one is closed.
            if (activity == null) {
                sqLiteDatabase.close();
            }
        }

        if (arrayResult.size() > 0) {
            return arrayResult.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns every event where id_pers is either sender or receiver, newest first, with no year
     * limit; an empty list, never null, when nothing matches or the query fails.
     */
    public static ArrayList<DatiParenteRelazioni> getDatiParenteRelazioniByPersonaggio(int id_pers, Context ctx) {

        String query;
        Cursor cursor = null;
        DataBaseBOT db = null;
        MainActivity activity = MainActivity.getInstance();

        if (activity != null) {
            db = activity.getDb();
        } else {
            db = new DataBaseBOT(ctx);
        }

        SQLiteDatabase sqLiteDatabase = db.getReadableDb();
        ArrayList<DatiParenteRelazioni> arrayResult = new ArrayList<>();

        try {

            // Unlike the pair queries, this one has no anno bound, so events stamped after the
            // current year are included.
            query = " SELECT * " +
                    " FROM TB_Dati_Parente_Relazioni " +
                    "WHERE destinatario=" + String.valueOf(id_pers) + " OR mittente=" + String.valueOf(id_pers) + " ORDER BY anno DESC, trimestre DESC";

            Log.e("DATABASEBOT_LOG", query);

            cursor = sqLiteDatabase.rawQuery(query, null);


            if (cursor.moveToFirst()) {
                do {

                    final int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    final int mittente = cursor.getInt(cursor.getColumnIndex("mittente"));
                    final int destinatario = cursor.getInt(cursor.getColumnIndex("destinatario"));
                    final int anno = cursor.getInt(cursor.getColumnIndex("anno"));
                    final int trimestre = cursor.getInt(cursor.getColumnIndex("trimestre"));
                    final int azione = cursor.getInt(cursor.getColumnIndex("azione"));
                    final int soggetto = cursor.getInt(cursor.getColumnIndex("soggetto"));
                    final int modificatore = cursor.getInt(cursor.getColumnIndex("modificatore"));
                    final String descrizione = cursor.getString(cursor.getColumnIndex("descrizione"));
                    final String titolo = cursor.getString(cursor.getColumnIndex("titolo"));
                    final int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    final int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    final int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    // Each row becomes a new object in cursor order, so the list keeps the
                    // newest-first sort.
                    arrayResult.add(new DatiParenteRelazioni(id2, mittente, destinatario, anno,
                            trimestre, azione, soggetto, modificatore,
                            titolo, descrizione, parametro_1, parametro_2, parametro_3));

                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (activity == null) {
                sqLiteDatabase.close();
            }
        }

        // The list is returned after the database is released, so callers hold plain objects with
        // no open cursor.
        return arrayResult;

    }

    /**
     * Returns all events except those whose azione is 999, newest first by anno then trimestre; an
     * empty list when there are no rows or the query fails.
     */
    public static ArrayList<DatiParenteRelazioni> getDatiParenteRelazioniTutte(Context ctx) {

        String query;
        Cursor cursor = null;
        DataBaseBOT db = null;
        MainActivity activity = MainActivity.getInstance();

        if (activity != null) {
            db = activity.getDb();
        } else {
            db = new DataBaseBOT(ctx);
        }

        SQLiteDatabase sqLiteDatabase = db.getReadableDb();
        ArrayList<DatiParenteRelazioni> arrayResult = new ArrayList<>();

        try {

            // The filter uses !=, so a row whose azione is NULL fails the comparison in SQL and is
            // left out as well.
            query = " SELECT * " +
                    " FROM TB_Dati_Parente_Relazioni WHERE azione != 999 ORDER BY anno DESC, trimestre DESC";

            Log.e("DATABASEBOT_LOG", query);

            cursor = sqLiteDatabase.rawQuery(query, null);


            if (cursor.moveToFirst()) {
                do {

                    final int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    final int mittente = cursor.getInt(cursor.getColumnIndex("mittente"));
                    final int destinatario = cursor.getInt(cursor.getColumnIndex("destinatario"));
                    final int anno = cursor.getInt(cursor.getColumnIndex("anno"));
                    final int trimestre = cursor.getInt(cursor.getColumnIndex("trimestre"));
                    final int azione = cursor.getInt(cursor.getColumnIndex("azione"));
                    final int soggetto = cursor.getInt(cursor.getColumnIndex("soggetto"));
                    final int modificatore = cursor.getInt(cursor.getColumnIndex("modificatore"));
                    final String descrizione = cursor.getString(cursor.getColumnIndex("descrizione"));
                    final String titolo = cursor.getString(cursor.getColumnIndex("titolo"));
                    final int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    final int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    final int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    arrayResult.add(new DatiParenteRelazioni(id2, mittente, destinatario, anno,
                            trimestre, azione, soggetto, modificatore,
                            titolo, descrizione, parametro_1, parametro_2, parametro_3));

                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (activity == null) {
                sqLiteDatabase.close();
            }
        }

        return arrayResult;

    }

    /**
     * Returns the pair's events, in either direction, whose anno lies between the current year
     * value minus anni_indietro and the current year value inclusive, newest first.
     */
    public static ArrayList<DatiParenteRelazioni> getDatiParenteRelazioni(int mittente, int destinatario, int anni_indietro, Context ctx) {
        // The year value comes from DatiParametri through ctx and is used twice in the query, for
        // the window and for the upper bound.
        int AnnoCorrente = DatiParametri.getValoreParametro(tipoParametro.anno, ctx);
        String query;
        Cursor cursor = null;
        DataBaseBOT db = null;
        MainActivity activity = MainActivity.getInstance();

        if (activity != null) {
            db = activity.getDb();
        } else {
            db = new DataBaseBOT(ctx);
        }

        SQLiteDatabase sqLiteDatabase = db.getReadableDb();
        ArrayList<DatiParenteRelazioni> arrayResult = new ArrayList<>();

        try {

            // abs(anno - current) <= anni_indietro together with anno <= current gives the range
            // from current minus anni_indietro to current. Example: current 100 and anni_indietro
            // 2 keep anni 98, 99 and 100; anni_indietro 0 keeps only 100; a negative value matches
            // nothing, since abs is never negative.
            query = " SELECT * " +
                    " FROM TB_Dati_Parente_Relazioni " +
                    "WHERE  ( abs(anno - " + String.valueOf(AnnoCorrente) + ") <= " + String.valueOf(anni_indietro) + ")" +
                    " AND ((destinatario=" + String.valueOf(destinatario) + " AND mittente=" + String.valueOf(mittente) + ") " +
                    " OR (destinatario=" + String.valueOf(mittente) + " AND mittente=" + String.valueOf(destinatario) + ")) " +
                    " AND anno<=" + String.valueOf(AnnoCorrente) + " ORDER BY anno DESC, trimestre DESC";

            Log.e("DATABASEBOT_LOG", query);

            cursor = sqLiteDatabase.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {

                    final int Id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    final int mittente2 = cursor.getInt(cursor.getColumnIndex("mittente"));
                    final int destinatario2 = cursor.getInt(cursor.getColumnIndex("destinatario"));
                    final int anno = cursor.getInt(cursor.getColumnIndex("anno"));
                    final int trimestre = cursor.getInt(cursor.getColumnIndex("trimestre"));
                    final int azione = cursor.getInt(cursor.getColumnIndex("azione"));
                    final int soggetto = cursor.getInt(cursor.getColumnIndex("soggetto"));
                    final int modificatore = cursor.getInt(cursor.getColumnIndex("modificatore"));
                    final String descrizione = cursor.getString(cursor.getColumnIndex("descrizione"));
                    final String titolo = cursor.getString(cursor.getColumnIndex("titolo"));
                    final int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    final int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    final int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    DatiParenteRelazioni item = new DatiParenteRelazioni(Id2, mittente2, destinatario2, anno,
                            trimestre, azione, soggetto, modificatore,
                            titolo, descrizione, parametro_1, parametro_2, parametro_3);
                    arrayResult.add(item);

                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {
            // As in the other loaders, the database is closed only when this call created the
            // helper.
            if (activity == null) {
                sqLiteDatabase.close();
            }
        }

        // Never null; the caller gets an empty list when nothing matches or an exception stopped
        // the read.
        return arrayResult;
    }

}
