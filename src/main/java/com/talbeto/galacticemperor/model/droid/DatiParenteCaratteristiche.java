/*
 * Loads one row of TB_Dati_Parente_Caratteristiche and holds it as plain public int fields: six
 * skill_ values, three tratto_ values, amante and three generic parametro values. The static
 * lookup picks a database helper, runs a SELECT by id, maps each cursor row through the
 * constructor and returns the first mapped object or null. The helper comes from the running
 * MainActivity when there is one; otherwise a fresh DataBaseBOT is built from the given Context,
 * and its readable database is closed before returning.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;

import java.util.ArrayList;

public class DatiParenteCaratteristiche {

    /**
     * Primary key copied from the table's id column; getDatiParenteCaratteristiche matches it
     * against the requested id.
     */
    public int Id;
    public int skill_difesa;
    public int skill_potere;
    public int skill_gestione;
    public int skill_tattica;
    public int skill_intrigo;
    public int skill_diplomazia;
    public int tratto_caratteriale;
    public int tratto_passione;
    public int tratto_sessuale;
    public int amante;
    /**
     * parametro1..parametro3 are filled from the columns parametro_1..parametro_3, and nothing in
     * this class reads or interprets them.
     */
    public int parametro1;
    public int parametro2;
    public int parametro3;

    /**
     * Copies every argument into the field of the same name, with parametro_N going to parametroN;
     * no validation or range check is applied.
     */
    public DatiParenteCaratteristiche(int id,
                                      int skill_difesa,
                                      int skill_potere,
                                      int skill_gestione,
                                      int skill_tattica,
                                      int skill_intrigo,
                                      int skill_diplomazia,
                                      int tratto_caratteriale,
                                      int tratto_passione,
                                      int tratto_sessuale,
                                      int amante,
                                      int parametro_1,
                                      int parametro_2,
                                      int parametro_3) {

        this.Id = id;
        this.skill_difesa = skill_difesa;
        this.skill_potere = skill_potere;
        this.skill_gestione = skill_gestione;
        this.skill_tattica = skill_tattica;
        this.skill_intrigo = skill_intrigo;
        this.skill_diplomazia = skill_diplomazia;
        this.tratto_caratteriale = tratto_caratteriale;
        this.tratto_passione = tratto_passione;
        this.tratto_sessuale = tratto_sessuale;
        this.amante = amante;
        this.parametro1 = parametro_1;
        this.parametro2 = parametro_2;
        this.parametro3 = parametro_3;

    }

    /**
     * Returns the row whose id equals the given id, or null when no row matches or the query
     * throws; ctx is used only when MainActivity has no live instance.
     */
    public static DatiParenteCaratteristiche getDatiParenteCaratteristiche(Context ctx, int id) {
        String query;
        Cursor cursor = null;
        DataBaseBOT db = null;
        MainActivity activity = MainActivity.getInstance();

        // A live activity lends its shared DataBaseBOT; otherwise a new helper is created for this
        // call alone.
        if (activity != null) {
            db = activity.getDb();
        } else {
            db = new DataBaseBOT(ctx);
        }

        SQLiteDatabase sqLiteDatabase = db.getReadableDb();
        ArrayList<DatiParenteCaratteristiche> arrayResult = new ArrayList<>();

        try {

            // The id is an int, so concatenation yields a plain numeric literal, e.g. id 7 gives
            // WHERE id = 7.
            query = " SELECT * " +
                    " FROM TB_Dati_Parente_Caratteristiche " +
                    "WHERE id = " + String.valueOf(id);

            Log.e("DATABASEBOT_LOG", query);

            cursor = sqLiteDatabase.rawQuery(query, null);

            // Every matching row is mapped, but only the first is returned, so duplicate ids
            // resolve to whichever row the cursor yields first.
            if (cursor.moveToFirst()) {
                do {

                    final int Id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    final int skill_difesa = cursor.getInt(cursor.getColumnIndex("skill_difesa"));
                    final int skill_potere = cursor.getInt(cursor.getColumnIndex("skill_potere"));
                    final int skill_gestione = cursor.getInt(cursor.getColumnIndex("skill_gestione"));
                    final int skill_tattica = cursor.getInt(cursor.getColumnIndex("skill_tattica"));
                    final int skill_intrigo = cursor.getInt(cursor.getColumnIndex("skill_intrigo"));
                    final int skill_diplomazia = cursor.getInt(cursor.getColumnIndex("skill_diplomazia"));
                    final int tratto_caratteriale = cursor.getInt(cursor.getColumnIndex("tratto_caratteriale"));
                    final int tratto_passione = cursor.getInt(cursor.getColumnIndex("tratto_passione"));
                    final int tratto_sessuale = cursor.getInt(cursor.getColumnIndex("tratto_sessuale"));
                    final int amante = cursor.getInt(cursor.getColumnIndex("amante"));
                    final int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    final int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    final int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    DatiParenteCaratteristiche item = new DatiParenteCaratteristiche(Id2,
                            skill_difesa,
                            skill_potere,
                            skill_gestione,
                            skill_tattica,
                            skill_intrigo,
                            skill_diplomazia,
                            tratto_caratteriale,
                            tratto_passione,
                            tratto_sessuale,
                            amante,
                            parametro_1,
                            parametro_2,
                            parametro_3);
                    arrayResult.add(item);

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            // Exceptions are absorbed here: rows mapped before the failure are kept and the method
            // still returns normally.
            e.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Only the database opened by this call is closed; the activity's shared one is left
            // open for its other users.
            if (activity == null) {
                sqLiteDatabase.close();
            }
        }

        // An empty list, from no match or an early exception, yields null, so callers must check
        // for it.
        if (arrayResult.size() > 0) {
            return arrayResult.get(0);
        } else {
            return null;
        }
    }


}
