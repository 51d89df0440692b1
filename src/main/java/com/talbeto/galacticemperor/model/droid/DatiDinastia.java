/*
 * Loads dynasty rows from TB_Dati_Dinastia and turns each into a DatiDinastia whose display fields
 * (title, heraldry image name, duration text) are derived in the constructor from stored values
 * and a localized string. The three static queries share one path: take the database from
 * MainActivity's shared opener or a new DataBaseBOT on the given Context, run a SELECT sorted
 * descending on one column, build an object for every row, then close the database only when it
 * was opened here. Two of them keep just the first element and return null when nothing was read.
 * Failures are logged rather than thrown, so callers see null or a shorter list instead of an
 * exception.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/*Dichiarare classe e costruttori */
public class DatiDinastia {
    /*Dichiarare variabili e oggetti */
    /*Variabili GIOCO*/
    public int anniSovranoLongevo;
    //ID VARIABILE NEL DATABASE
    public  int Id;
    /**
     * Dynasty name; both constructors also copy it into titolo.
     */
    public  String nomeDinastia;
    /**
     * Number appended to build the image name kept in url_immagine.
     */
    public int imgAraldica;
    public String sovranoLongevo;
    /**
     * Dynasty duration from the durata_dinastia column; it is the sort key of getDinastiaLongeva
     * and getListaDinastiaByDurata and the number shown in durata.
     */
    public int durataDinastia;
    /**
     * Ruler duration from the durata_sovrano column; it is the sort key of getSovranoLongevo.
     */
    public int durataSovrano;
    //INFORMAZIONI VARIABILI AGGIUNTIVE
    public  String titolo;
    /**
     * Image name derived from imgAraldica, for example 3 gives "araldica_3".
     */
    public  String url_immagine;
    /**
     * Duration text: the number, a space and the string R.string.eti_anni, so durataDinastia 150
     * gives "150 " followed by that string.
     */
    public  String durata;



    /*COSTRUTTORI */
    public DatiDinastia(String nomeDinastia,int durataDinastia, int imgAraldica,String sovranoLongevo, int durataSovrano, Context context) {
        // Needs a non-null Context because durata is resolved from resources; Id keeps its default
        // of 0.
        this.nomeDinastia = nomeDinastia;
        this.imgAraldica = imgAraldica;
        this.sovranoLongevo = sovranoLongevo;
        this.durataDinastia = durataDinastia;
        this.durataSovrano = durataSovrano;

        //RECUPERA L'IMMAGINE
        this.titolo = nomeDinastia;
        this.url_immagine = "araldica_" + String.valueOf(imgAraldica);
        this.durata = String.valueOf(durataDinastia)+" "+context.getString(R.string.eti_anni);

    }
    /**
     * Same derivations as the constructor above, plus the row id; every query below builds its
     * objects with this form.
     */
    public DatiDinastia(int Id,String nomeDinastia,int durataDinastia, int imgAraldica,String sovranoLongevo, int durataSovrano, Context context) {
        this.Id = Id;
        this.nomeDinastia = nomeDinastia;
        this.imgAraldica = imgAraldica;
        this.sovranoLongevo = sovranoLongevo;
        this.durataDinastia = durataDinastia;
        this.durataSovrano = durataSovrano;

        //RECUPERA L'IMMAGINE
        this.titolo = nomeDinastia;
        this.url_immagine = "araldica_" + String.valueOf(imgAraldica);
        this.durata = String.valueOf(durataDinastia)+" "+context.getString(R.string.eti_anni);

    }

    /*METODI STATIC */
    //Ritorna la dinastia piu longeva
    public static DatiDinastia getDinastiaLongeva(Context context){
        SQLiteDatabase db;
        MainActivity instance = MainActivity.getInstance();
        // With a live MainActivity its opener is shared and must stay open, which is why the
        // finally block closes the database only when instance is null.
        DataBaseBOT dbOpener = instance != null ? instance.getDb() : new DataBaseBOT(context);
        db = dbOpener.getReadableDb();
        Cursor res;
        ArrayList<DatiDinastia> a = new ArrayList<DatiDinastia>();

        try {
            String sql = " SELECT * ";
            sql += " FROM TB_Dati_Dinastia";
            // Descending order puts the longest dynasty in the first row, the only one returned,
            // though every row is still read and built.
            sql+=" ORDER BY durata_dinastia DESC";
            Log.e("DATABASEBOT_LOG",sql);
            res = db.rawQuery(sql, null);

            if (res.moveToFirst()) {
                do {
                    int Id = res.getInt(res.getColumnIndex("id"));
                    String nomeDinastia = res.getString(res.getColumnIndex("nome_dinastia"));
                    int durataDinastia = res.getInt(res.getColumnIndex("durata_dinastia"));
                    int img_araldica = res.getInt(res.getColumnIndex("img_araldica"));
                    String sovranoLongevo = res.getString(res.getColumnIndex("sovrano_longevo"));
                    // The durata_sovrano value is passed as the durataSovrano argument.
                    int anniSovranoLongevo = res.getInt(res.getColumnIndex("durata_sovrano"));
                    DatiDinastia elemento = new DatiDinastia(Id, nomeDinastia,durataDinastia, img_araldica, sovranoLongevo, anniSovranoLongevo,context);
                    a.add(elemento);

                } while (res.moveToNext());

            }
            res.close();

        } catch (Exception e) {
            // The error is logged and not rethrown; rows read before it stay in the list, so the
            // result may come from a partial read.
            Log.e("DATABASEBOT_LOG", "getDinastiaLongeva", e);
        } finally {
            if (instance == null) {
                db.close();
            }
        }
        // An empty table, or a failure before the first row, gives null, so callers must check for
        // it.
        if(a.size()>0){
            //RITORNA SOLO IL PRIMO (IL PIU LONGEVO)
            return a.get(0);
        } else {
            return null;
        }

    }
    //Ritorna la dinastia del sovrano piu longevo
    public static DatiDinastia getSovranoLongevo(Context context){
        SQLiteDatabase db;
        MainActivity instance = MainActivity.getInstance();
        DataBaseBOT dbOpener = instance != null ? instance.getDb() : new DataBaseBOT(context);
        db = dbOpener.getReadableDb();
        Cursor res;
        ArrayList<DatiDinastia> a = new ArrayList<DatiDinastia>();

        try {
            String sql = " SELECT * ";
            sql += " FROM TB_Dati_Dinastia";
            // Sorting on durata_sovrano makes the first row the dynasty whose ruler lasted
            // longest; the whole dynasty record is returned, not just the ruler name.
            sql+=" ORDER BY durata_sovrano DESC";
            Log.e("DATABASEBOT_LOG",sql);
            res = db.rawQuery(sql, null);

            if (res.moveToFirst()) {
                do {
                    int Id = res.getInt(res.getColumnIndex("id"));
                    String nomeDinastia = res.getString(res.getColumnIndex("nome_dinastia"));
                    int durataDinastia = res.getInt(res.getColumnIndex("durata_dinastia"));
                    int img_araldica = res.getInt(res.getColumnIndex("img_araldica"));
                    String sovranoLongevo = res.getString(res.getColumnIndex("sovrano_longevo"));
                    int anniSovranoLongevo = res.getInt(res.getColumnIndex("durata_sovrano"));
                    DatiDinastia elemento = new DatiDinastia(Id, nomeDinastia,durataDinastia, img_araldica, sovranoLongevo, anniSovranoLongevo,context);
                    a.add(elemento);

                } while (res.moveToNext());

            }
            res.close();

        } catch (Exception e) {
            // As in getDinastiaLongeva, the failure only reaches the log, and the result depends
            // on what was read before it.
            Log.e("DATABASEBOT_LOG", "getSovranoLongevo", e);
        } finally {
            if (instance == null) {
                db.close();
            }
        }
        if(a.size()>0){
            //RITORNA SOLO IL PRIMO (IL PIU LONGEVO)
            return a.get(0);
        } else {
            return null;
        }

    }
    //Ritorna la lista delle dinastie ordinate per durata decrescente
    public static ArrayList<DatiDinastia> getListaDinastiaByDurata(Context context){
        SQLiteDatabase db;
        MainActivity instance = MainActivity.getInstance();
        DataBaseBOT dbOpener = instance != null ? instance.getDb() : new DataBaseBOT(context);
        db = dbOpener.getReadableDb();
        Cursor res;
        ArrayList<DatiDinastia> a = new ArrayList<DatiDinastia>();

        try {
            String sql = " SELECT * ";
            sql += " FROM TB_Dati_Dinastia";
            // Same ordering as getDinastiaLongeva, but the full list is returned, longest dynasty
            // first.
            sql+=" ORDER BY durata_dinastia DESC";
            Log.e("DATABASEBOT_LOG",sql);
            res = db.rawQuery(sql, null);

            if (res.moveToFirst()) {
                do {
                    int Id = res.getInt(res.getColumnIndex("id"));
                    String nomeDinastia = res.getString(res.getColumnIndex("nome_dinastia"));
                    int durataDinastia = res.getInt(res.getColumnIndex("durata_dinastia"));
                    int img_araldica = res.getInt(res.getColumnIndex("img_araldica"));
                    String sovranoLongevo = res.getString(res.getColumnIndex("sovrano_longevo"));
                    int anniSovranoLongevo = res.getInt(res.getColumnIndex("durata_sovrano"));
                    DatiDinastia elemento = new DatiDinastia(Id, nomeDinastia,durataDinastia, img_araldica, sovranoLongevo, anniSovranoLongevo,context);
                    a.add(elemento);

                } while (res.moveToNext());

            }
            res.close();

        } catch (Exception e) {
            // On failure the list built so far is returned, possibly empty, never null.
            Log.e("DATABASEBOT_LOG", "getListaDinastiaByDurata", e);
        } finally {
            if (instance == null) {
                db.close();
            }
        }
        return a;
    }

}
