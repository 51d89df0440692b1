/*
 * Maps rows of the TB_Dati_Evento_Partita table to plain objects and offers static lookups over
 * them. Each method that queries picks its database the same way: it uses the readable database of
 * the current MainActivity if one exists, otherwise it opens a new DataBaseBOT and closes it in
 * its finally block. Each then runs one raw SQL query and builds an object from every row through
 * the constructor that takes all fourteen columns. It either returns the list or reduces it to its
 * first element, a year or a quarter count. Exceptions are caught, so callers get partial or empty
 * results instead.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;

import java.util.ArrayList;

public class DatiEventoPartita {
    /**
     * Holds the table's id column; the constructor without an ID argument leaves it at Java's
     * default of 0.
     */
    public int Id;
    public int id_evento;
    public String id_classe;
    public int timeline;
    public String titolo;
    public String descrizione;
    public int anno;
    public int trimestre;
    /**
     * The queries treat 0 as open (getEventiApertiStagione) and 1 as closed or historical
     * (getEventiChiusiTurnoPrecedente, getEventiStorici).
     */
    public int stato;
    public int priorita;
    public String rif_parametro;
    public String url_immagine;
    public String stagione;
    /**
     * Not read from the table; both constructors fill it from the descAnno of an Anno built from
     * the year and context.
     */
    public String periodo;
    public int valore_parametro;

    /**
     * Builds an object without a row id, so Id stays 0. Constructing it creates an Anno from anno1
     * and context, so a valid Context is needed even when no database is touched.
     */
    public DatiEventoPartita(int idEvento, String idClasse, int Timeline, String titolo1, String descrizione1, int anno1, int trimestre1, int stato1, int priorita1, String rifParametro, String urlImmagine, String stagione1, int valoreParametro, Context context) {
        this.id_evento = idEvento;
        this.id_classe = idClasse;
        this.timeline = Timeline;
        this.titolo = titolo1;
        this.descrizione = descrizione1;
        this.anno = anno1;
        this.trimestre = trimestre1;
        this.stato = stato1;
        this.priorita = priorita1;
        this.rif_parametro = rifParametro;
        this.url_immagine = urlImmagine;
        this.stagione = stagione1;
        this.periodo = new Anno(anno1, context).descAnno;
        this.valore_parametro = valoreParametro;
    }

    /**
     * Used by every query method to turn one cursor row into an object, with ID taken from the id
     * column.
     */
    public DatiEventoPartita(int ID, int idEvento, String idClasse, int Timeline, String titolo1, String descrizione1, int anno1, int trimestre1, int stato1, int priorita1, String rifParametro, String urlImmagine, String stagione1, int valoreParametro, Context context) {
        this.Id = ID;
        this.id_evento = idEvento;
        this.id_classe = idClasse;
        this.timeline = Timeline;
        this.titolo = titolo1;
        this.descrizione = descrizione1;
        this.anno = anno1;
        this.trimestre = trimestre1;
        this.stato = stato1;
        this.priorita = priorita1;
        this.rif_parametro = rifParametro;
        this.url_immagine = urlImmagine;
        this.stagione = stagione1;
        this.periodo = new Anno(anno1, context).descAnno;
        this.valore_parametro = valoreParametro;
    }

    /**
     * Returns the matching row with the highest id, or null when no row has the class
     * 'mortesovrano_semplice' or the query fails before any row is read.
     */
    public static DatiEventoPartita getMotivoMorteSovrano(Context context) {
        MainActivity mainActivity = MainActivity.getInstance();
        // mainActivity is read once and kept, so the close decision in finally matches the
        // database that was actually opened, even if the activity instance changes during the
        // query.
        SQLiteDatabase db = mainActivity != null ? mainActivity.getDb().getReadableDb() : new DataBaseBOT(context).getReadableDb();
        ArrayList<DatiEventoPartita> dati = new ArrayList<>();
        try {
            // Sorting by id DESC puts the most recently inserted row first, and that row is the
            // only one returned.
            String sql = " SELECT *  FROM TB_Dati_Evento_Partita WHERE id_classe='mortesovrano_semplice' ORDER BY id DESC";
            Log.e("DATABASEBOT_LOG", sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    dati.add(new DatiEventoPartita(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("id_evento")), cursor.getString(cursor.getColumnIndex("id_classe")), cursor.getInt(cursor.getColumnIndex("timeline")), cursor.getString(cursor.getColumnIndex("titolo")), cursor.getString(cursor.getColumnIndex("descrizione")), cursor.getInt(cursor.getColumnIndex("anno")), cursor.getInt(cursor.getColumnIndex("trimestre")), cursor.getInt(cursor.getColumnIndex("stato")), cursor.getInt(cursor.getColumnIndex("priorita")), cursor.getString(cursor.getColumnIndex("rif_parametro")), cursor.getString(cursor.getColumnIndex("url_immagine")), cursor.getString(cursor.getColumnIndex("stagione")), cursor.getInt(cursor.getColumnIndex("valore_parametro")), context));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // A failure while querying or reading is logged. The caller gets whatever rows
            // were added before it, possibly none, exactly as if the query had succeeded.
            Log.e("DATABASEBOT_LOG", "getMotivoMorteSovrano failed", e);
        } finally {
            if (mainActivity == null) {
                db.close();
            }
        }
        // Every matching row is built even though only the first is used; with zero rows the
        // result is null rather than an exception.
        if (dati.size() > 0) {
            return dati.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns an empty list, never null, when nothing matches or the query throws.
     */
    public static ArrayList<DatiEventoPartita> getEventiStorici(Context context) {
        MainActivity mainActivity = MainActivity.getInstance();
        SQLiteDatabase db = mainActivity != null ? mainActivity.getDb().getReadableDb() : new DataBaseBOT(context).getReadableDb();
        ArrayList<DatiEventoPartita> dati = new ArrayList<>();
        try {
            // The values are fixed at 1, so this returns rows with timeline 1 and stato 1, in
            // insertion order by ascending id.
            String sql = " SELECT *  FROM TB_Dati_Evento_Partita WHERE timeline=" + String.valueOf(1) + " AND stato=" + String.valueOf(1) + " ORDER BY id ASC";
            Log.e("DATABASEBOT_LOG", sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    dati.add(new DatiEventoPartita(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("id_evento")), cursor.getString(cursor.getColumnIndex("id_classe")), cursor.getInt(cursor.getColumnIndex("timeline")), cursor.getString(cursor.getColumnIndex("titolo")), cursor.getString(cursor.getColumnIndex("descrizione")), cursor.getInt(cursor.getColumnIndex("anno")), cursor.getInt(cursor.getColumnIndex("trimestre")), cursor.getInt(cursor.getColumnIndex("stato")), cursor.getInt(cursor.getColumnIndex("priorita")), cursor.getString(cursor.getColumnIndex("rif_parametro")), cursor.getString(cursor.getColumnIndex("url_immagine")), cursor.getString(cursor.getColumnIndex("stagione")), cursor.getInt(cursor.getColumnIndex("valore_parametro")), context));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // The exception is dropped without logging, and the method continues with whatever
            // rows were added before the failure.
            e.getMessage();
        } finally {
            if (mainActivity == null) {
                db.close();
            }
        }
        return dati;
    }

    /**
     * Returns the anno value of the most recent row among the listed classes, not a difference
     * between years, or -1 when none exists. For example, rows in years 7 and 12 give 12.
     */
    public static int contaAnniDaUltimaCatastrofe(Context context) {
        int i = -1;
        MainActivity mainActivity = MainActivity.getInstance();
        SQLiteDatabase db = mainActivity != null ? mainActivity.getDb().getReadableDb() : new DataBaseBOT(context).getReadableDb();
        ArrayList<DatiEventoPartita> dati = new ArrayList<>();
        try {
            // Only these exact id_classe strings count. A new class must be added to this IN list,
            // or it will be ignored here.
            String sql = " SELECT *  FROM TB_Dati_Evento_Partita WHERE id_classe IN ('terremoto_semplice', 'alluvione_semplice', 'peste_semplice', 'eruzione_semplice', 'siccita_semplice', 'scissione_semplice', 'incendio_semplice', 'tornado_semplice', 'interdizione_semplice', 'robinhood_semplice', 'vichinghi_semplice', 'rivolte_semplice', 'streghe_semplice', 'invernorigido_semplice', 'barbari_semplice', 'spiritimalvagi_semplice', 'valanga_semplice' ) ORDER BY anno DESC";
            Log.e("DATABASEBOT_LOG", sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    dati.add(new DatiEventoPartita(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("id_evento")), cursor.getString(cursor.getColumnIndex("id_classe")), cursor.getInt(cursor.getColumnIndex("timeline")), cursor.getString(cursor.getColumnIndex("titolo")), cursor.getString(cursor.getColumnIndex("descrizione")), cursor.getInt(cursor.getColumnIndex("anno")), cursor.getInt(cursor.getColumnIndex("trimestre")), cursor.getInt(cursor.getColumnIndex("stato")), cursor.getInt(cursor.getColumnIndex("priorita")), cursor.getString(cursor.getColumnIndex("rif_parametro")), cursor.getString(cursor.getColumnIndex("url_immagine")), cursor.getString(cursor.getColumnIndex("stagione")), cursor.getInt(cursor.getColumnIndex("valore_parametro")), context));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (mainActivity == null) {
                db.close();
            }
        }
        // Rows with equal anno come back in no guaranteed order, but only anno is read, so ties do
        // not change the result.
        if (dati.size() > 0) {
            i = dati.get(0).anno;
        }
        return i;
    }

    /**
     * idPartita is matched against the id column. Because id is used as a key, at most the first
     * row found is returned, or null if none is found.
     */
    public static DatiEventoPartita getEventoPartita(Context context, int idPartita) {
        MainActivity mainActivity = MainActivity.getInstance();
        SQLiteDatabase db = mainActivity != null ? mainActivity.getDb().getReadableDb() : new DataBaseBOT(context).getReadableDb();
        ArrayList<DatiEventoPartita> dati = new ArrayList<>();
        try {
            // The int is concatenated into the SQL text; with an int parameter this yields only a
            // number.
            String sql = " SELECT *  FROM TB_Dati_Evento_Partita WHERE id=" + String.valueOf(idPartita);
            Log.e("DATABASEBOT_LOG", sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    dati.add(new DatiEventoPartita(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("id_evento")), cursor.getString(cursor.getColumnIndex("id_classe")), cursor.getInt(cursor.getColumnIndex("timeline")), cursor.getString(cursor.getColumnIndex("titolo")), cursor.getString(cursor.getColumnIndex("descrizione")), cursor.getInt(cursor.getColumnIndex("anno")), cursor.getInt(cursor.getColumnIndex("trimestre")), cursor.getInt(cursor.getColumnIndex("stato")), cursor.getInt(cursor.getColumnIndex("priorita")), cursor.getString(cursor.getColumnIndex("rif_parametro")), cursor.getString(cursor.getColumnIndex("url_immagine")), cursor.getString(cursor.getColumnIndex("stagione")), cursor.getInt(cursor.getColumnIndex("valore_parametro")), context));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (mainActivity == null) {
                db.close();
            }
        }
        if (dati.size() > 0) {
            return dati.get(0);
        } else {
            return null;
        }
    }

    /**
     * Lists open events (stato 0) for exactly the given quarter and year, with the highest
     * priorita first, so index 0 is the most urgent.
     */
    public static ArrayList<DatiEventoPartita> getEventiApertiStagione(Context context, int trimestre, int anno) {
        MainActivity mainActivity = MainActivity.getInstance();
        SQLiteDatabase db = mainActivity != null ? mainActivity.getDb().getReadableDb() : new DataBaseBOT(context).getReadableDb();
        ArrayList<DatiEventoPartita> dati = new ArrayList<>();
        try {
            // Rows with equal priorita have no defined order among themselves.
            String sql = " SELECT *  FROM TB_Dati_Evento_Partita WHERE stato=0 AND anno=" + String.valueOf(anno) + " AND trimestre=" + String.valueOf(trimestre) + " ORDER BY priorita DESC";
            Log.e("DATABASEBOT_LOG", sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    dati.add(new DatiEventoPartita(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("id_evento")), cursor.getString(cursor.getColumnIndex("id_classe")), cursor.getInt(cursor.getColumnIndex("timeline")), cursor.getString(cursor.getColumnIndex("titolo")), cursor.getString(cursor.getColumnIndex("descrizione")), cursor.getInt(cursor.getColumnIndex("anno")), cursor.getInt(cursor.getColumnIndex("trimestre")), cursor.getInt(cursor.getColumnIndex("stato")), cursor.getInt(cursor.getColumnIndex("priorita")), cursor.getString(cursor.getColumnIndex("rif_parametro")), cursor.getString(cursor.getColumnIndex("url_immagine")), cursor.getString(cursor.getColumnIndex("stagione")), cursor.getInt(cursor.getColumnIndex("valore_parametro")), context));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (mainActivity == null) {
                db.close();
            }
        }
        return dati;
    }

    /**
     * Lists events with stato 1 from the quarter before the given one, with the highest priorita
     * first.
     */
    public static ArrayList<DatiEventoPartita> getEventiChiusiTurnoPrecedente(Context context, int trimestre, int anno) {
        MainActivity mainActivity = MainActivity.getInstance();
        SQLiteDatabase db = mainActivity != null ? mainActivity.getDb().getReadableDb() : new DataBaseBOT(context).getReadableDb();
        ArrayList<DatiEventoPartita> dati = new ArrayList<>();
        // Steps back one quarter, wrapping at the year boundary. For trimestre 3 and anno 10 it
        // queries quarter 2 of year 10. For trimestre 1 and anno 10 it queries quarter 4 of year
        // 9. Any other input, such as 0, is simply decremented.
        int annoPrec = anno;
        int trimestrePrec = trimestre - 1;
        if (trimestre == 1) {
            trimestrePrec = 4;
            annoPrec = anno - 1;
        }
        try {
            String sql = " SELECT *  FROM TB_Dati_Evento_Partita WHERE stato=1 AND anno=" + String.valueOf(annoPrec) + " AND trimestre=" + String.valueOf(trimestrePrec) + " ORDER BY priorita DESC";
            Log.e("DATABASEBOT_LOG", sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    dati.add(new DatiEventoPartita(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("id_evento")), cursor.getString(cursor.getColumnIndex("id_classe")), cursor.getInt(cursor.getColumnIndex("timeline")), cursor.getString(cursor.getColumnIndex("titolo")), cursor.getString(cursor.getColumnIndex("descrizione")), cursor.getInt(cursor.getColumnIndex("anno")), cursor.getInt(cursor.getColumnIndex("trimestre")), cursor.getInt(cursor.getColumnIndex("stato")), cursor.getInt(cursor.getColumnIndex("priorita")), cursor.getString(cursor.getColumnIndex("rif_parametro")), cursor.getString(cursor.getColumnIndex("url_immagine")), cursor.getString(cursor.getColumnIndex("stagione")), cursor.getInt(cursor.getColumnIndex("valore_parametro")), context));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (mainActivity == null) {
                db.close();
            }
        }
        return dati;
    }

    /**
     * Returns every row whose rif_parametro equals the literal marker below, in no specified
     * order, or an empty list.
     */
    public static ArrayList<DatiEventoPartita> getEventiChiusiAnomalia(Context context) {
        MainActivity mainActivity = MainActivity.getInstance();
        SQLiteDatabase db = mainActivity != null ? mainActivity.getDb().getReadableDb() : new DataBaseBOT(context).getReadableDb();
        ArrayList<DatiEventoPartita> dati = new ArrayList<>();
        try {
            // The comparison is exact and case-sensitive under SQLite's default collation, so any
            // other spelling is not matched.
            String sql = " SELECT *  FROM TB_Dati_Evento_Partita WHERE rif_parametro='_BUG_'";
            Log.e("DATABASEBOT_LOG", sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    dati.add(new DatiEventoPartita(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("id_evento")), cursor.getString(cursor.getColumnIndex("id_classe")), cursor.getInt(cursor.getColumnIndex("timeline")), cursor.getString(cursor.getColumnIndex("titolo")), cursor.getString(cursor.getColumnIndex("descrizione")), cursor.getInt(cursor.getColumnIndex("anno")), cursor.getInt(cursor.getColumnIndex("trimestre")), cursor.getInt(cursor.getColumnIndex("stato")), cursor.getInt(cursor.getColumnIndex("priorita")), cursor.getString(cursor.getColumnIndex("rif_parametro")), cursor.getString(cursor.getColumnIndex("url_immagine")), cursor.getString(cursor.getColumnIndex("stagione")), cursor.getInt(cursor.getColumnIndex("valore_parametro")), context));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (mainActivity == null) {
                db.close();
            }
        }
        return dati;
    }

    /**
     * Counts the quarters from the latest recorded occurrence of idEvento up to the given anno and
     * trimestre, treating a year as four quarters.
     */
    public static int calcolaTrimestriUltimoAccadimento(int idEvento, int anno, int trimestre, Context context) {
        MainActivity mainActivity = MainActivity.getInstance();
        SQLiteDatabase db = mainActivity != null ? mainActivity.getDb().getReadableDb() : new DataBaseBOT(context).getReadableDb();
        ArrayList<DatiEventoPartita> dati = new ArrayList<>();
        try {
            // Sorting by anno then trimestre, both descending, makes row 0 the latest occurrence.
            // Rows dated after the given turn also sort first and produce a negative count.
            String sql = " SELECT *  FROM TB_Dati_Evento_Partita WHERE id_evento=" + String.valueOf(idEvento) + " ORDER BY anno DESC, trimestre DESC";
            Log.e("DATABASEBOT_LOG", sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    dati.add(new DatiEventoPartita(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("id_evento")), cursor.getString(cursor.getColumnIndex("id_classe")), cursor.getInt(cursor.getColumnIndex("timeline")), cursor.getString(cursor.getColumnIndex("titolo")), cursor.getString(cursor.getColumnIndex("descrizione")), cursor.getInt(cursor.getColumnIndex("anno")), cursor.getInt(cursor.getColumnIndex("trimestre")), cursor.getInt(cursor.getColumnIndex("stato")), cursor.getInt(cursor.getColumnIndex("priorita")), cursor.getString(cursor.getColumnIndex("rif_parametro")), cursor.getString(cursor.getColumnIndex("url_immagine")), cursor.getString(cursor.getColumnIndex("stagione")), cursor.getInt(cursor.getColumnIndex("valore_parametro")), context));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (mainActivity == null) {
                db.close();
            }
        }
        // 999 when the event has never happened
        int i = 999;
        // For example, with anno 12, trimestre 2 and the latest row at anno 10, trimestre 3, the
        // quarter part gives 2 - 3 = -1. Adding (12 - 10) * 4 = 8 gives 7. A row in the same
        // quarter gives 0.
        if (dati.size() > 0) {
            i = trimestre - dati.get(0).trimestre;
            i += (anno - dati.get(0).anno) * 4;
        }
        return i;
    }

    /**
     * This overload looks up by rifParametro instead of by event id. It does not query the table
     * here; it returns the value that the shared SingletonDati instance gives for the same
     * arguments, unchanged.
     */
    public static int calcolaTrimestriUltimoAccadimento(String rifParametro, int anno, int trimestre, Context context) {
        return SingletonDati.getInstance().getValoreEventoPartita(rifParametro, anno, trimestre, context);
    }
}
