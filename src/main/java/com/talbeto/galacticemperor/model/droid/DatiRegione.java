/*
 * Describes map regions and seeds or reads the TB_Dati_Regione table. generaRegioniGioco builds
 * the fixed regions of one act in memory and hands them to DataBaseBOT.inserisciDatiRegione. From
 * act 2 on, it first passes the act number and the player's realm name to updateNomeEAttoRegione1.
 * All four readers follow one pattern: reuse the live MainActivity's DataBaseBOT, or open one from
 * the Context and close its database in finally, then turn each cursor row into a DatiRegione.
 * They differ only in the filter (id or atto), the sort key, and what they return when nothing
 * matches.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;

import java.util.ArrayList;

public class DatiRegione {
    public int Id;
    public String nomeRegione;
    /**
     * Map slot; in every region seeded by generaRegioniGioco it equals Id.
     */
    public int slotMappa;
    /**
     * Act in which the region is added; the seeded data uses acts 1 to 5.
     */
    public int atto;
    /**
     * Area number, shared by several regions: for example, regions 5, 7 and 8 all have area 2.
     */
    public int area;
    /**
     * Grid position; in the seeded regions X runs from 2 to 14 and Y from 2 to 6.
     */
    public int coordinate_X;
    public int coordinate_Y;

    /**
     * Argument order is id, name, slot, act, area, X, Y. For example, (6, "OMEGA ZEPHYRUS", 6, 2,
     * 3, 7, 3) is slot 6 of act 2, in area 3, at X 7 and Y 3.
     */
    public DatiRegione(int id, String nomeRegione, int slotMappa, int atto, int area, int coordinate_X, int coordinate_Y) {
        Id = id;
        this.nomeRegione = nomeRegione;
        this.slotMappa = slotMappa;
        this.atto = atto;
        this.area = area;

        this.coordinate_X = coordinate_X;
        this.coordinate_Y = coordinate_Y;
    }

    /**
     * Seeds the regions added in the given act. Acts 1 to 5 add 4, 5, 9, 8 and 12 regions, with
     * ids running from 1 to 38 without gaps. Act 6 only calls updateNomeEAttoRegione1, and any
     * other act adds nothing. inserisciDatiRegione is called on every path, with an empty list for
     * act 6 or an unknown act.
     */
    public static void generaRegioniGioco(int atto, Context context){
        DataBaseBOT db_class;
        MainActivity fm = MainActivity.getInstance();
        if(fm != null){
            db_class = fm.getDb();
        } else {
            db_class = new DataBaseBOT(context);
        }

        // The realm name is read from the player's faction on each call.
        FazioneGiocatore fazione = new FazioneGiocatore(context);
        String nomeRegno = fazione.nomeRegno;
        // Doubles every apostrophe, the way SQL writes one inside a quoted literal: Star's Reach
        // becomes Star''s Reach.
        nomeRegno = nomeRegno.replace("'","''");

        ArrayList<DatiRegione> lista = new ArrayList<>();

        switch (atto) {
            case 1:
                // Act 1 seeds regions 1 to 4 and, unlike the later acts, makes no call to
                // updateNomeEAttoRegione1.
                lista.add(new DatiRegione(1,"BETA SOLYMUS",1, 1,1,5,4));
                lista.add(new DatiRegione(2,"CALESIUS STAR SYSTEM",2,1,1,5,3));
                lista.add(new DatiRegione(3,"BLUE RIBBON NEBULA",3,1,1,6,3));
                lista.add(new DatiRegione(4,"UR-02",4,1,1,6,4));
                break;
            case 2:
                // Acts 2 to 6 make this call before building their list, passing the act and the
                // escaped realm name.
                db_class.updateNomeEAttoRegione1(atto,nomeRegno);
                lista.add(new DatiRegione(5,"TYP 6K",5,2,2,7,4));
                lista.add(new DatiRegione(6,"OMEGA ZEPHYRUS",6,2,3,7,3));
                lista.add(new DatiRegione(7,"PORPHYRION",7,2,2,8,3));
                lista.add(new DatiRegione(8,"ODYSSEUS GALAXY",8,2,2,8,4));
                lista.add(new DatiRegione(9,"SNOWFLAKE STAR SYSTEM",9,2,3,7,5));
                break;
            case 3:
                db_class.updateNomeEAttoRegione1(atto,nomeRegno);
                lista.add(new DatiRegione(10,"BEANSTALK NEBULA",10,3,3,6,5));
                lista.add(new DatiRegione(11,"MAELSTROM NEBULA",11,3,5,6,6));
                lista.add(new DatiRegione(12,"YX-359",12,3,5,5,5));
                lista.add(new DatiRegione(13,"XJC 05F",13,3,4,5,6));
                lista.add(new DatiRegione(14,"ARA OPHIUCHI",14,3,4,4,6));
                lista.add(new DatiRegione(15,"EYELASH STAR SYSTEM",15,3,6,8,3));
                lista.add(new DatiRegione(16,"MOSAIC NEBULA",16,3,6,9,4));
                lista.add(new DatiRegione(17,"TZ-627",17,3,7,9,5));
                lista.add(new DatiRegione(18,"GWT 05F",18,3,7,10,5));
                break;
            case 4:
                db_class.updateNomeEAttoRegione1(atto,nomeRegno);
                lista.add(new DatiRegione(19,"COMAE ARISTAEUS",19,4,4,10,4));
                lista.add(new DatiRegione(20,"ARA ALDEBARAN",20,4,8,10,3));
                lista.add(new DatiRegione(21,"ALDEBARAN GALAXY",21,4,8,10,5));
                lista.add(new DatiRegione(22,"ICICLE NEBULA",22,4,5,2,5));
                lista.add(new DatiRegione(23,"LH-949",23,4,5,3,5));
                lista.add(new DatiRegione(24,"CARINA MYRMIDON",24,4,7,11,2));
                lista.add(new DatiRegione(25,"ALATHEIA",25,4,5,11,4));
                lista.add(new DatiRegione(26,"PROXIMA PALIOXIS",26,4,5,11,5));
                break;
            case 5:
                db_class.updateNomeEAttoRegione1(atto,nomeRegno);
                lista.add(new DatiRegione(27,"EUPHORION GALAXY",27,5,8,12,3));
                lista.add(new DatiRegione(28,"EUSEBEIA NEBULA",28,5,8,12,2));
                // Region 29 has the same name as region 22, so names do not identify a region;
                // look regions up by id.
                lista.add(new DatiRegione(29,"ICICLE NEBULA",29,5,6,13,2));
                lista.add(new DatiRegione(30,"SPIRAL STAR SYSTEM",30,5,6,13,3));
                lista.add(new DatiRegione(31,"ONION STAR SYSTEMZUKE",31,5,9,13,4));
                lista.add(new DatiRegione(32,"MR-434",32,5,9,2,4));
                lista.add(new DatiRegione(33,"YMQ-74E",33,5,6,2,3));
                lista.add(new DatiRegione(34,"EPSILON ASTRAEUS",34,5,11,13,2));
                lista.add(new DatiRegione(35,"VIRGO ERIDANI",35,5,9,13,3));
                lista.add(new DatiRegione(36,"POLYSTRATUS NEBULA",36,5,9,13,4));
                lista.add(new DatiRegione(37,"AEGIMIUS GALAXY",37,5,10,13,5));
                lista.add(new DatiRegione(38,"SEASHELL GALAXY",38,5,10,14,4));
                break;
            case 6:
                // Act 6 adds no regions of its own.
                db_class.updateNomeEAttoRegione1(atto,nomeRegno);
                break;
            default:
                break;
        }

        // Runs for every act, even when the list is empty.
        db_class.inserisciDatiRegione(lista);
    }

    /**
     * Returns the region with the given id, or null when no row has it. The slot_mappa sort only
     * matters if several rows share the id; in that case the one with the lowest slot is returned.
     */
    public static DatiRegione getDatiRegione(int id, Context context){
        DataBaseBOT db_class;
        // Only a database opened here from the Context is closed in finally; the activity's shared
        // one stays open.
        MainActivity fm = MainActivity.getInstance();
        if(fm != null){
            db_class = fm.getDb();
        } else {
            db_class = new DataBaseBOT(context);
        }
        SQLiteDatabase db = db_class.getReadableDb();
        ArrayList<DatiRegione> lista = new ArrayList<DatiRegione>();
        try {
            String query = " SELECT * " +
                    " FROM TB_Dati_Regione" +
                    " WHERE id="+String.valueOf(id)+
                    " ORDER BY slot_mappa ASC";
            Log.e("DATABASEBOT_LOG",query);

            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                do {
                    int Id = c.getInt(c.getColumnIndex("id"));
                    String nomeRegione = c.getString(c.getColumnIndex("nome_regione"));
                    int slotMappa = c.getInt(c.getColumnIndex("slot_mappa"));
                    int area = c.getInt(c.getColumnIndex("area"));
                    // area is read before atto, but both are passed in the constructor's own order
                    // below.
                    int atto = c.getInt(c.getColumnIndex("atto"));
                    int coordinate_X = c.getInt(c.getColumnIndex("coordinate_x"));
                    int coordinate_Y = c.getInt(c.getColumnIndex("coordinate_y"));

                    DatiRegione datiReg = new DatiRegione(Id,nomeRegione,slotMappa,atto,area,coordinate_X,coordinate_Y);

                    lista.add(datiReg);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e)
        {
            e.getMessage();
        } finally {
            if(fm == null){
                db.close();
            }
        }

        if(lista.size()>0){
            return lista.get(0);
        } else {
            return null;
        }
    }

    /**
     * Same lookup as getDatiRegione without the sort, but it returns only the name, and the fixed
     * text "Unknown" instead of null when the id is missing.
     */
    public static String getNomeRegione(int id, Context context){
        DataBaseBOT db_class;
        MainActivity fm = MainActivity.getInstance();
        if(fm != null){
            db_class = fm.getDb();
        } else {
            db_class = new DataBaseBOT(context);
        }
        SQLiteDatabase db = db_class.getReadableDb();
        ArrayList<DatiRegione> lista = new ArrayList<DatiRegione>();
        try {
            String query = " SELECT * " +
                    " FROM TB_Dati_Regione" +
                    " WHERE id="+String.valueOf(id);
            Log.e("DATABASEBOT_LOG",query);

            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                do {
                    int Id = c.getInt(c.getColumnIndex("id"));
                    String nomeRegione = c.getString(c.getColumnIndex("nome_regione"));
                    int slotMappa = c.getInt(c.getColumnIndex("slot_mappa"));
                    int area = c.getInt(c.getColumnIndex("area"));
                    int atto = c.getInt(c.getColumnIndex("atto"));
                    int coordinate_X = c.getInt(c.getColumnIndex("coordinate_x"));
                    int coordinate_Y = c.getInt(c.getColumnIndex("coordinate_y"));

                    DatiRegione datiReg = new DatiRegione(Id,nomeRegione,slotMappa,atto,area,coordinate_X,coordinate_Y);

                    lista.add(datiReg);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e)
        {
            e.getMessage();
        } finally {
            if(fm == null){
                db.close();
            }
        }

        if(lista.size()>0){
            return lista.get(0).nomeRegione;
        } else {
            return "Unknown";
        }
    }

    /**
     * Returns every region of the act, sorted by map slot; the list is empty when the act has no
     * regions.
     */
    public static ArrayList<DatiRegione> getListaRegioni(int atto, Context context){
        DataBaseBOT db_class;
        MainActivity fm = MainActivity.getInstance();
        if(fm != null){
            db_class = fm.getDb();
        } else {
            db_class = new DataBaseBOT(context);
        }
        SQLiteDatabase db = db_class.getReadableDb();
        ArrayList<DatiRegione> lista = new ArrayList<DatiRegione>();
        try {

            String query = " SELECT * " +
                    " FROM TB_Dati_Regione" +
                    " WHERE atto="+String.valueOf(atto)+
                    " ORDER BY slot_mappa ASC";
            Log.e("DATABASEBOT_LOG",query);

            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                do {
                    int Id = c.getInt(c.getColumnIndex("id"));
                    String nomeRegione = c.getString(c.getColumnIndex("nome_regione"));
                    int slotMappa = c.getInt(c.getColumnIndex("slot_mappa"));
                    int area = c.getInt(c.getColumnIndex("area"));
                    // The local is named attoR because Java does not allow a local variable to
                    // redeclare the atto parameter.
                    int attoR = c.getInt(c.getColumnIndex("atto"));
                    int coordinate_X = c.getInt(c.getColumnIndex("coordinate_x"));
                    int coordinate_Y = c.getInt(c.getColumnIndex("coordinate_y"));

                    DatiRegione datiReg = new DatiRegione(Id,nomeRegione,slotMappa,attoR,area,coordinate_X,coordinate_Y);

                    lista.add(datiReg);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e)
        {
            e.getMessage();
        } finally {
            if(fm == null){
                db.close();
            }
        }

        return lista;
    }

    /**
     * Same as getListaRegioni but sorted by id. In the rows generaRegioniGioco inserts, id and
     * slot match, so both methods give the same order for those rows.
     */
    public static ArrayList<DatiRegione> getListaRegioniAtto(int atto, Context context){
        DataBaseBOT db_class;
        MainActivity fm = MainActivity.getInstance();
        if(fm != null){
            db_class = fm.getDb();
        } else {
            db_class = new DataBaseBOT(context);
        }
        SQLiteDatabase db = db_class.getReadableDb();
        ArrayList<DatiRegione> lista = new ArrayList<DatiRegione>();
        try {

            String query = " SELECT * " +
                    " FROM TB_Dati_Regione" +
                    " WHERE atto="+String.valueOf(atto)+
                    " ORDER BY id ASC";
            Log.e("DATABASEBOT_LOG",query);

            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                do {
                    int Id = c.getInt(c.getColumnIndex("id"));
                    String nomeRegione = c.getString(c.getColumnIndex("nome_regione"));
                    int slotMappa = c.getInt(c.getColumnIndex("slot_mappa"));
                    int area = c.getInt(c.getColumnIndex("area"));
                    int attoR = c.getInt(c.getColumnIndex("atto"));
                    int coordinate_X = c.getInt(c.getColumnIndex("coordinate_x"));
                    int coordinate_Y = c.getInt(c.getColumnIndex("coordinate_y"));

                    DatiRegione datiReg = new DatiRegione(Id,nomeRegione,slotMappa,attoR,area,coordinate_X,coordinate_Y);

                    lista.add(datiReg);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e)
        {
            e.getMessage();
        } finally {
            if(fm == null){
                db.close();
            }
        }

        return lista;
    }
}
