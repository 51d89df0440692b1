/*
 * Reads building rows for a city from the TB_Dati_Citta_Edifici table and wraps each one in a
 * DatiCittaEdifici holding city, building, level, state, type and integrity. Each static query
 * follows the same path: pick a database, build a SELECT by appending the integer ids, log it,
 * copy the cursor rows into a list, then release resources. When MainActivity.getInstance()
 * returns an activity, its shared opener is used and the database is left open. Otherwise a
 * DataBaseBOT is built from the passed Context, and its database is closed in the finally block.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;

import java.util.ArrayList;

/*Dichiarare classe e costruttori */
public class DatiCittaEdifici {
    /*Dichiarare variabili e oggetti */
    //ID VARIABILE NEL DATABASE
    public int Id;
    //RIFERIMENTI AD ALTRE TABELLE E DATI
    public int citta;
    /**
     * Building id, matched against the edificio column by getEdificioCitta; every query also
     * filters on the city id held in citta.
     */
    public int edificio;
    /**
     * Level; both list queries sort on it descending, so the highest level comes first.
     */
    public int livello;
    /**
     * State, compared by getListaEdificiAttiviCitta against the two Parametri state values.
     */
    public int stato;
    public int tipo;
    public int integrita;

    /*COSTRUTTORI */
    public DatiCittaEdifici(int citta,int edificio, int livello,int stato, int tipo, int integrita) {
        // Id keeps its default of 0 here; the queries below all use the seven-argument form so the
        // row id is carried over.
        this.citta = citta;
        this.edificio = edificio;
        this.livello = livello;
        this.stato = stato;
        this.tipo = tipo;
        this.integrita = integrita;

    }
    public DatiCittaEdifici(int Id,int citta,int edificio, int livello,int stato, int tipo, int integrita) {
        this.Id = Id;
        this.citta = citta;
        this.edificio = edificio;
        this.livello = livello;
        this.stato = stato;
        this.tipo = tipo;
        this.integrita = integrita;
    }

    /*METODI STATIC */
    /*Ritorna un edificio fisso per una citta*/
    public static DatiCittaEdifici getEdificioCitta(int idEdf,int idCitta, Context context){
        SQLiteDatabase db;
        // The same instance check is repeated in the finally block to decide whether to close the
        // database, so both tests must stay in step or a shared connection could be closed.
        MainActivity instance = MainActivity.getInstance();
        DataBaseBOT dbOpener = instance != null ? instance.getDb() : new DataBaseBOT(context);
        db = dbOpener.getReadableDb();
        Cursor res = null;
        ArrayList<DatiCittaEdifici> a = new ArrayList<DatiCittaEdifici>();
        try {
            // Both ids are ints, so idCitta 4 and idEdf 7 give " SELECT *  FROM
            // TB_Dati_Citta_Edifici WHERE citta=4 AND edificio=7".
            String sql = " SELECT * ";
            sql += " FROM TB_Dati_Citta_Edifici";
            sql += " WHERE citta="+String.valueOf(idCitta);
            sql += " AND edificio="+String.valueOf(idEdf);
            Log.e("DATABASEBOT_LOG",sql);
            res = db.rawQuery(sql, null);

            // On an empty result moveToFirst returns false, the loop is skipped and the list stays
            // empty.
            if (res.moveToFirst()) {
                do {
                    // Columns are looked up by name on each row, so the column order of the table
                    // does not matter.
                    int Id = res.getInt(res.getColumnIndex("id"));
                    int citta = res.getInt(res.getColumnIndex("citta"));
                    int edificio = res.getInt(res.getColumnIndex("edificio"));
                    int livello = res.getInt(res.getColumnIndex("livello"));
                    int stato = res.getInt(res.getColumnIndex("stato"));
                    int tipo = res.getInt(res.getColumnIndex("tipo"));
                    int integrita = res.getInt(res.getColumnIndex("integrita"));
                    DatiCittaEdifici elemento = new DatiCittaEdifici(Id,citta, edificio, livello, stato, tipo, integrita);
                    a.add(elemento);

                } while (res.moveToNext());

            }

        } catch (Exception e) {
            // A failure while querying or reading is rethrown unchecked, after the finally block
            // has closed the cursor and, when it was opened here, the database.
            throw new RuntimeException(e);
        } finally {
            if (res != null) {
                res.close();
            }
            if (instance == null) {
                db.close();
            }
        }
        // Only the first matching row is returned; with no match the list is empty and get(0)
        // throws IndexOutOfBoundsException, which is outside the try and so is not wrapped.
        return a.get(0);
    }
    /**
     * Returns every row of the city, highest livello first, without filtering on state; the list
     * is empty when the city has none.
     */
    public static ArrayList<DatiCittaEdifici> getListaSlotByCitta(int idCitta, Context context){
        SQLiteDatabase db;
        MainActivity instance = MainActivity.getInstance();
        DataBaseBOT dbOpener = instance != null ? instance.getDb() : new DataBaseBOT(context);
        db = dbOpener.getReadableDb();
        Cursor res;
        ArrayList<DatiCittaEdifici> a = new ArrayList<DatiCittaEdifici>();
        try {
            String sql = " SELECT * ";
            sql += " FROM TB_Dati_Citta_Edifici";
            sql += " WHERE citta="+String.valueOf(idCitta);
            sql+=" ORDER BY livello DESC";
            Log.e("DATABASEBOT_LOG",sql);
            res = db.rawQuery(sql, null);
            if (res.moveToFirst()) {
                do {
                    int Id = res.getInt(res.getColumnIndex("id"));
                    int citta = res.getInt(res.getColumnIndex("citta"));
                    int edificio = res.getInt(res.getColumnIndex("edificio"));
                    int livello = res.getInt(res.getColumnIndex("livello"));
                    int stato = res.getInt(res.getColumnIndex("stato"));
                    int tipo = res.getInt(res.getColumnIndex("tipo"));
                    int integrita = res.getInt(res.getColumnIndex("integrita"));
                    DatiCittaEdifici elemento = new DatiCittaEdifici(Id,citta, edificio, livello, stato, tipo, integrita);
                    a.add(elemento);
                } while (res.moveToNext());

            }
            res.close();
        } catch (Exception e) {
            // The exception is not rethrown: the method returns the rows collected before the
            // failure, possibly none.
            e.getMessage();
        } finally {
            if (instance == null) {
                db.close();
            }
        }
        return a;
    }
    //Ritorna la lista degli edifici attivi o in potenziamento della citta
    public static ArrayList<DatiCittaEdifici> getListaEdificiAttiviCitta(int idCitta, Context context){
        SQLiteDatabase db;
        MainActivity instance = MainActivity.getInstance();
        DataBaseBOT dbOpener = instance != null ? instance.getDb() : new DataBaseBOT(context);
        db = dbOpener.getReadableDb();
        Cursor res;
        ArrayList<DatiCittaEdifici> a = new ArrayList<DatiCittaEdifici>();
        try {
            String sql = " SELECT * ";
            sql += " FROM TB_Dati_Citta_Edifici";
            sql += " WHERE citta="+String.valueOf(idCitta);
            // The two Parametri values are turned into text when the query is built, so only rows
            // whose stato equals one of them at that moment are kept.
            sql += " AND (stato="+ Parametri.STATO_EDIFICIO_ATTIVO()+" OR stato="+Parametri.STATO_EDIFICIO_POTENZIAMENTO()+") ";
            sql+=" ORDER BY livello DESC";
            Log.e("DATABASEBOT_LOG",sql);
            res = db.rawQuery(sql, null);

            if (res.moveToFirst()) {
                do {
                    int Id = res.getInt(res.getColumnIndex("id"));
                    int citta = res.getInt(res.getColumnIndex("citta"));
                    int edificio = res.getInt(res.getColumnIndex("edificio"));
                    int livello = res.getInt(res.getColumnIndex("livello"));
                    int stato = res.getInt(res.getColumnIndex("stato"));
                    int tipo = res.getInt(res.getColumnIndex("tipo"));
                    int integrita = res.getInt(res.getColumnIndex("integrita"));
                    DatiCittaEdifici elemento = new DatiCittaEdifici(Id,citta, edificio, livello, stato, tipo, integrita);
                    a.add(elemento);
                } while (res.moveToNext());
            }
            res.close();
        } catch (Exception e) {
            // Unlike getListaSlotByCitta, a failure here propagates as a RuntimeException instead
            // of yielding a partial list.
            throw new RuntimeException(e);
        } finally {
            if (instance == null) {
                db.close();
            }
        }
        return a;
    }
}
