/*
 * Reads and summarises rows of TB_Dati_Fazione_Relazioni; each row links a mittente id to a
 * destinatario id and carries anno and trimestre. Every static query picks its connection the same
 * way: it borrows the shared database of the running MainActivity when one exists, otherwise it
 * creates a DataBaseBOT and closes that connection when done. Matching rows are turned into
 * DatiFazioneRelazioni objects through the constructor that takes an Id. The list is then reduced
 * to one answer, such as the newest stato, a sum of modificatore, a count of years or a yes/no
 * flag. DatiParametri supplies the current year used by several filters and the atto value placed
 * on every object built here.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;

import java.util.ArrayList;

public class DatiFazioneRelazioni {

    /**
     * Primary key of the row. The constructor without an Id leaves it at 0.
     */
    public int Id;
    public int mittente;
    public int destinatario;
    public int anno;
    public int trimestre;
    /**
     * Never read from the table. Both constructors set it from the atto parameter current at build
     * time, so a loaded object can report a different atto from the one stored in its row.
     */
    public int atto;
    public int azione;
    public int modificatore;
    public int stato;
    public int attivo;
    public String descrizione;
    public String titolo;
    public int parametro_1;
    public int parametro_2;
    public int parametro_3;


    /**
     * Builds an object without an Id. In the parameter order stato comes before modificatore.
     * mContext is used only to reach DatiParametri.
     */
    public DatiFazioneRelazioni(int mittente, int destinatario, int anno, int trimestre, int azione, int stato,  int modificatore, String titolo, String descrizione, int parametro_1, int parametro_2, int parametro_3, Context mContext) {
        this.mittente = mittente;
        this.destinatario = destinatario;
        this.anno = anno;
        this.trimestre = trimestre;
        this.azione = azione;
        this.modificatore = modificatore;
        this.stato = stato;
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.parametro_1 = parametro_1;
        this.parametro_2 = parametro_2;
        this.parametro_3 = parametro_3;
        atto = com.talbeto.galacticemperor.model.droid.DatiParametri.getValoreParametro(com.talbeto.galacticemperor.model.droid.tipoParametro.atto, mContext);
    }


    /**
     * Every query below uses this constructor to turn a cursor row into an object. Each call site
     * passes the stato column before the modificatore column, matching this signature.
     */
    public DatiFazioneRelazioni(int Id, int mittente, int destinatario, int anno, int trimestre, int azione, int stato, int modificatore, String titolo, String descrizione, int parametro_1, int parametro_2, int parametro_3, Context mContext) {
        this.Id = Id;
        this.mittente = mittente;
        this.destinatario = destinatario;
        this.anno = anno;
        this.trimestre = trimestre;
        this.azione = azione;
        this.modificatore = modificatore;
        this.stato = stato;
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.parametro_1 = parametro_1;
        this.parametro_2 = parametro_2;
        this.parametro_3 = parametro_3;
        atto = com.talbeto.galacticemperor.model.droid.DatiParametri.getValoreParametro(com.talbeto.galacticemperor.model.droid.tipoParametro.atto, mContext);
    }




    /**
     * Returns the stato of the newest row between the two ids, in either direction, or 1 when no
     * row is found or the query throws. Example: rows (anno 5, trimestre 2, stato 3) and (anno 5,
     * trimestre 4, stato 2) give 2, because the descending order puts trimestre 4 first.
     */
    public static int calcolaStatoConFazione(int mittente, int destinatario, Context mContext)
    {

        int valore = 1;
        // Records who owns the connection. It becomes false when the MainActivity database is
        // borrowed, so the finally block leaves that connection open for later queries.
        Boolean closeConn=true;

        // getInstance can return null. In that case a separate DataBaseBOT is built from mContext
        // and this method owns it.
        MainActivity sActiv = MainActivity.getInstance();
        com.talbeto.galacticemperor.model.droid.DataBaseBOT db;
        if(sActiv!=null)
        {
            db = sActiv.getDb();
            closeConn = false;
        }
        else
            db = new com.talbeto.galacticemperor.model.droid.DataBaseBOT(mContext);

        SQLiteDatabase selectDB;
        selectDB = db.getReadableDb();

        Cursor DB;
        ArrayList<DatiFazioneRelazioni> datiFazioneRelazioni = new ArrayList<DatiFazioneRelazioni>();
        try
        {
            // The pair test is symmetric: a row counts whether it runs from mittente to
            // destinatario or the reverse. Rows with equal anno and trimestre come back in no
            // defined order.
            String sql =
                    " SELECT * " +
                            " FROM TB_Dati_Fazione_Relazioni WHERE " +
                            " ((destinatario="+ String.valueOf(mittente) +" AND mittente="+ String.valueOf(destinatario) +") " +
                            " OR (destinatario="+ String.valueOf(destinatario) +" AND mittente="+ String.valueOf(mittente) +")) " +
                            " ORDER BY anno DESC, trimestre DESC";
            // Every query string in this class is logged at error level under the DATABASEBOT_LOG
            // tag.
            Log.e("DATABASEBOT_LOG", sql);
            DB = selectDB.rawQuery(sql, null);
            // moveToFirst returns false on an empty result, so the do-while runs only when at
            // least one row exists.
            if (DB.moveToFirst())
            {
                do {
                    DatiFazioneRelazioni datiFazioneRelazioni1 = new DatiFazioneRelazioni(
                            DB.getInt(DB.getColumnIndex("id")),
                            DB.getInt(DB.getColumnIndex("mittente")),
                            DB.getInt(DB.getColumnIndex("destinatario")),
                            DB.getInt(DB.getColumnIndex("anno")),
                            DB.getInt(DB.getColumnIndex("trimestre")),
                            DB.getInt(DB.getColumnIndex("azione")),
                            DB.getInt(DB.getColumnIndex("stato")),
                            DB.getInt(DB.getColumnIndex("modificatore")),
                            DB.getString(DB.getColumnIndex("titolo")),
                            DB.getString(DB.getColumnIndex("descrizione")),
                            DB.getInt(DB.getColumnIndex("parametro_1")),
                            DB.getInt(DB.getColumnIndex("parametro_2")),
                            DB.getInt(DB.getColumnIndex("parametro_3")),
                            mContext);
                    datiFazioneRelazioni.add(datiFazioneRelazioni1);
                }
                while (DB.moveToNext());
            }
            // The cursor is closed inside the try, before the connection is dealt with in finally.
            DB.close();

        }
        catch (Exception e){e.getMessage();}
        finally
        {
            // Only a DataBaseBOT created by this method is closed. The connection borrowed from
            // MainActivity stays open for its other users.
            if(closeConn)
                selectDB.close();
        }


        // Each pass assigns the first element, so a non-empty list yields the newest row's stato
        // and an empty list keeps the default 1.
        for(DatiFazioneRelazioni mFazioneRelazioni:datiFazioneRelazioni)
        {
            valore = datiFazioneRelazioni.get(0).stato;

        }
        return valore;
    }


    /**
     * Sums modificatore over every row between the two ids, in either direction, whose anno runs
     * from annoCorrente minus FAZIONE_ANNI_CONTEGGIO_INTESA_EVENTI up to annoCorrente. Returns 0
     * when nothing matches or the query throws.
     */
    public static int calcolaIntesaEventiConFazione(int mittente, int destinatario, Context mContext)
    {

        // Starts at 0, so a pair with no rows in the window yields 0.
        int valore = 0;
        Boolean closeConn=true;

        // The current year is read once. It sets the centre of the abs window and also its upper
        // bound.
        int annoCorrente = com.talbeto.galacticemperor.model.droid.DatiParametri.getValoreParametro(com.talbeto.galacticemperor.model.droid.tipoParametro.anno, mContext);

        MainActivity sActiv = MainActivity.getInstance();
        com.talbeto.galacticemperor.model.droid.DataBaseBOT db;
        if(sActiv!=null)
        {
            db = sActiv.getDb();
            closeConn = false;
        }
        else
            db = new com.talbeto.galacticemperor.model.droid.DataBaseBOT(mContext);

        SQLiteDatabase selectDB;
        selectDB = db.getReadableDb();

        Cursor DB;
        ArrayList<DatiFazioneRelazioni> datiFazioneRelazioni = new ArrayList<DatiFazioneRelazioni>();
        try
        {
            // On its own, the abs test would also admit later years up to the window size; the
            // trailing anno<= condition removes them. Example: annoCorrente 10 with a window of 3
            // keeps anno 7 through 10.
            String sql =
                    " SELECT * " +
                            " FROM TB_Dati_Fazione_Relazioni WHERE " +
                            " ( abs(anno - "+ String.valueOf(annoCorrente) +") <= "+ String.valueOf(Parametri.FAZIONE_ANNI_CONTEGGIO_INTESA_EVENTI()) + ") AND" +
                            " ((destinatario="+ String.valueOf(mittente) +" AND mittente="+ String.valueOf(destinatario) +") " +
                            " OR (destinatario="+ String.valueOf(destinatario) +" AND mittente="+ String.valueOf(mittente) +")) " +
                            " AND anno<="+ annoCorrente +
                            " ORDER BY anno DESC, trimestre DESC";
            Log.e("DATABASEBOT_LOG", sql);
            DB = selectDB.rawQuery(sql, null);
            if (DB.moveToFirst())
            {
                do {
                    DatiFazioneRelazioni datiFazioneRelazioni1 = new DatiFazioneRelazioni(
                            DB.getInt(DB.getColumnIndex("id")),
                            DB.getInt(DB.getColumnIndex("mittente")),
                            DB.getInt(DB.getColumnIndex("destinatario")),
                            DB.getInt(DB.getColumnIndex("anno")),
                            DB.getInt(DB.getColumnIndex("trimestre")),
                            DB.getInt(DB.getColumnIndex("azione")),
                            DB.getInt(DB.getColumnIndex("stato")),
                            DB.getInt(DB.getColumnIndex("modificatore")),
                            DB.getString(DB.getColumnIndex("titolo")),
                            DB.getString(DB.getColumnIndex("descrizione")),
                            DB.getInt(DB.getColumnIndex("parametro_1")),
                            DB.getInt(DB.getColumnIndex("parametro_2")),
                            DB.getInt(DB.getColumnIndex("parametro_3")),
                            mContext);
                    datiFazioneRelazioni.add(datiFazioneRelazioni1);
                }
                while (DB.moveToNext());
            }
            DB.close();

        }
        catch (Exception e){e.getMessage();}
        finally
        {
            if(closeConn)
                selectDB.close();
        }


        // Example: modificatore values 2, -1 and 5 give 6. Negative values lower the total.
        for(DatiFazioneRelazioni mFazioneRelazioni:datiFazioneRelazioni)
        {
            valore += mFazioneRelazioni.modificatore;

        }
        return valore;
    }


    /**
     * Returns {lowest anno, highest anno} over rows whose atto equals mAtto and whose anno is not
     * above annoCorrente, with no filter on mittente or destinatario.
     */
    public static int[] getUltimoEventoDiplomatico(int annoCorrente, int mAtto, Context mContext)
    {

        // A fixed two-slot array that is returned even when the query throws; both slots then stay
        // 0.
        int[] valore = new int[2];
        int prim_anno = 0;
        int last_anno = 0;

        Boolean closeConn=true;


        MainActivity sActiv = MainActivity.getInstance();
        com.talbeto.galacticemperor.model.droid.DataBaseBOT db;
        if(sActiv!=null)
        {
            db = sActiv.getDb();
            closeConn = false;
        }
        else
            db = new com.talbeto.galacticemperor.model.droid.DataBaseBOT(mContext);

        SQLiteDatabase selectDB;
        selectDB = db.getReadableDb();

        Cursor DB;
        ArrayList<DatiFazioneRelazioni> datiFazioneRelazioni = new ArrayList<DatiFazioneRelazioni>();
        try
        {
            // MIN and MAX make this an aggregate query with a single result row, so the loop body
            // runs at most once.
            String sql =
                    " SELECT " +
                            " MIN(anno) as primoAnnoDaEventi, MAX(anno) as ultimoAnnoDaEventi" +
                            " FROM TB_Dati_Fazione_Relazioni WHERE" +
                            " anno<="+ String.valueOf(annoCorrente) +
                            " AND atto=" + String.valueOf(mAtto);

            Log.e("DATABASEBOT_LOG", sql);
            DB = selectDB.rawQuery(sql, null);
            if (DB.moveToFirst())
            {
                do {
                    prim_anno = DB.getInt(DB.getColumnIndex("primoAnnoDaEventi"));
                    last_anno = DB.getInt(DB.getColumnIndex("ultimoAnnoDaEventi"));
                }
                while (DB.moveToNext());
            }
            DB.close();

        }
        catch (Exception e){e.getMessage();}
        finally
        {
            if(closeConn)
                selectDB.close();
        }


        // Slot 0 holds the first year and slot 1 the last; the order is fixed.
        valore[0] = prim_anno;
        valore[1] = last_anno;

        return valore;
    }




    /**
     * Returns the stato of the newest row between primaFazione and DestinazioneFazione, in either
     * direction, or 1 when there is none or the query throws.
     */
    public static int getUltimoStatoDiplomatico(int primaFazione, int DestinazioneFazione, Context mContext)
    {

        // 1 is the stato reported for a pair with no recorded rows.
        int valore = 1;
        Boolean closeConn=true;


        MainActivity sActiv = MainActivity.getInstance();
        com.talbeto.galacticemperor.model.droid.DataBaseBOT db;
        if(sActiv!=null)
        {
            db = sActiv.getDb();
            closeConn = false;
        }
        else
            db = new com.talbeto.galacticemperor.model.droid.DataBaseBOT(mContext);

        SQLiteDatabase selectDB;
        selectDB = db.getReadableDb();

        Cursor DB;
        ArrayList<DatiFazioneRelazioni> datiFazioneRelazioni = new ArrayList<DatiFazioneRelazioni>();
        try
        {
            String sql =
                    " SELECT * " +
                            " FROM TB_Dati_Fazione_Relazioni WHERE " +
                            " ((destinatario="+ String.valueOf(DestinazioneFazione) +" AND mittente="+ String.valueOf(primaFazione) +") " +
                            " OR (destinatario="+ String.valueOf(primaFazione) +" AND mittente="+ String.valueOf(DestinazioneFazione) +")) " +
                            " ORDER BY anno DESC, trimestre DESC";
            Log.e("DATABASEBOT_LOG", sql);
            DB = selectDB.rawQuery(sql, null);
            if (DB.moveToFirst())
            {
                do {
                    DatiFazioneRelazioni datiFazioneRelazioni1 = new DatiFazioneRelazioni(
                            DB.getInt(DB.getColumnIndex("id")),
                            DB.getInt(DB.getColumnIndex("mittente")),
                            DB.getInt(DB.getColumnIndex("destinatario")),
                            DB.getInt(DB.getColumnIndex("anno")),
                            DB.getInt(DB.getColumnIndex("trimestre")),
                            DB.getInt(DB.getColumnIndex("azione")),
                            DB.getInt(DB.getColumnIndex("stato")),
                            DB.getInt(DB.getColumnIndex("modificatore")),
                            DB.getString(DB.getColumnIndex("titolo")),
                            DB.getString(DB.getColumnIndex("descrizione")),
                            DB.getInt(DB.getColumnIndex("parametro_1")),
                            DB.getInt(DB.getColumnIndex("parametro_2")),
                            DB.getInt(DB.getColumnIndex("parametro_3")),
                            mContext);
                    datiFazioneRelazioni.add(datiFazioneRelazioni1);
                }
                while (DB.moveToNext());
            }
            DB.close();

        }
        catch (Exception e){e.getMessage();}
        finally
        {
            if(closeConn)
                selectDB.close();
        }

        // get(0) is the newest row because of ORDER BY anno DESC, trimestre DESC. The size check
        // keeps the default when the list is empty.
        if(datiFazioneRelazioni.size()>0)
            valore = datiFazioneRelazioni.get(0).stato;


        return valore;
    }


    /**
     * True when at least one row runs from mittente to destinatario, in that direction only, has
     * azione equal to MISDIP_RICHIESTA_TRIBUTO, and has anno within anniRiferimento years of the
     * current year. A failed query gives false.
     */
    public static boolean verificaPagamentoTributo(int mittente, int destinatario, int anniRiferimento, Context mContext)
    {

        boolean valore = false;
        Boolean closeConn=true;


        // annoCorrente is the centre of the year window and is read before the connection is
        // opened.
        int annoCorrente = com.talbeto.galacticemperor.model.droid.DatiParametri.getValoreParametro(com.talbeto.galacticemperor.model.droid.tipoParametro.anno, mContext);


        MainActivity sActiv = MainActivity.getInstance();
        com.talbeto.galacticemperor.model.droid.DataBaseBOT db;
        if(sActiv!=null)
        {
            db = sActiv.getDb();
            closeConn = false;
        }
        else
            db = new com.talbeto.galacticemperor.model.droid.DataBaseBOT(mContext);

        SQLiteDatabase selectDB;
        selectDB = db.getReadableDb();

        Cursor DB;
        ArrayList<DatiFazioneRelazioni> datiFazioneRelazioni = new ArrayList<DatiFazioneRelazioni>();
        try
        {
            // Unlike the symmetric pair filters elsewhere, mittente and destinatario must match
            // exactly as given. The window uses abs with no upper bound, so annoCorrente 20 with
            // anniRiferimento 2 accepts anno 18 through 22. A negative anniRiferimento matches
            // nothing.
            String sql =
                    " SELECT * " +
                            " FROM TB_Dati_Fazione_Relazioni WHERE " +
                            " ( abs(anno - "+ String.valueOf(annoCorrente) +") <= "+ String.valueOf(anniRiferimento)+") AND" +
                            " mittente=" + String.valueOf(mittente) + " AND" +
                            " destinatario="+ String.valueOf(destinatario) + " AND" +
                            " azione="+ String.valueOf(Parametri.MISDIP_RICHIESTA_TRIBUTO()) +
                            " ORDER BY anno DESC, trimestre DESC";
            Log.e("DATABASEBOT_LOG", sql);
            DB = selectDB.rawQuery(sql, null);
            if (DB.moveToFirst())
            {
                do {
                    DatiFazioneRelazioni datiFazioneRelazioni1 = new DatiFazioneRelazioni(
                            DB.getInt(DB.getColumnIndex("id")),
                            DB.getInt(DB.getColumnIndex("mittente")),
                            DB.getInt(DB.getColumnIndex("destinatario")),
                            DB.getInt(DB.getColumnIndex("anno")),
                            DB.getInt(DB.getColumnIndex("trimestre")),
                            DB.getInt(DB.getColumnIndex("azione")),
                            DB.getInt(DB.getColumnIndex("stato")),
                            DB.getInt(DB.getColumnIndex("modificatore")),
                            DB.getString(DB.getColumnIndex("titolo")),
                            DB.getString(DB.getColumnIndex("descrizione")),
                            DB.getInt(DB.getColumnIndex("parametro_1")),
                            DB.getInt(DB.getColumnIndex("parametro_2")),
                            DB.getInt(DB.getColumnIndex("parametro_3")),
                            mContext);
                    datiFazioneRelazioni.add(datiFazioneRelazioni1);
                }
                while (DB.moveToNext());
            }
            DB.close();

        }
        catch (Exception e){e.getMessage();}
        finally
        {
            if(closeConn)
                selectDB.close();
        }


        // Only whether a row exists matters here; its fields are never read.
        if(datiFazioneRelazioni.size()>0)
        {
            valore = true;
        }

        return valore;
    }


    /**
     * Loads the row whose id equals mId, or returns null when none matches or the query throws.
     * Callers must handle null.
     */
    public static DatiFazioneRelazioni getDatiFazioneRelazioniByID(int mId, Context mContext)
    {

        DatiFazioneRelazioni valore = null;
        Boolean closeConn=true;


        MainActivity sActiv = MainActivity.getInstance();
        com.talbeto.galacticemperor.model.droid.DataBaseBOT db;
        if(sActiv!=null)
        {
            db = sActiv.getDb();
            closeConn = false;
        }
        else
            db = new com.talbeto.galacticemperor.model.droid.DataBaseBOT(mContext);

        SQLiteDatabase selectDB;
        selectDB = db.getReadableDb();

        Cursor DB;
        ArrayList<DatiFazioneRelazioni> datiFazioneRelazioni = new ArrayList<DatiFazioneRelazioni>();
        try
        {
            String sql =
                    " SELECT * " +
                            " FROM TB_Dati_Fazione_Relazioni WHERE" +
                            " id=" + String.valueOf(mId);
            Log.e("DATABASEBOT_LOG", sql);
            DB = selectDB.rawQuery(sql, null);
            if (DB.moveToFirst())
            {
                do {
                    DatiFazioneRelazioni datiFazioneRelazioni1 = new DatiFazioneRelazioni(
                            DB.getInt(DB.getColumnIndex("id")),
                            DB.getInt(DB.getColumnIndex("mittente")),
                            DB.getInt(DB.getColumnIndex("destinatario")),
                            DB.getInt(DB.getColumnIndex("anno")),
                            DB.getInt(DB.getColumnIndex("trimestre")),
                            DB.getInt(DB.getColumnIndex("azione")),
                            DB.getInt(DB.getColumnIndex("stato")),
                            DB.getInt(DB.getColumnIndex("modificatore")),
                            DB.getString(DB.getColumnIndex("titolo")),
                            DB.getString(DB.getColumnIndex("descrizione")),
                            DB.getInt(DB.getColumnIndex("parametro_1")),
                            DB.getInt(DB.getColumnIndex("parametro_2")),
                            DB.getInt(DB.getColumnIndex("parametro_3")),
                            mContext);
                    datiFazioneRelazioni.add(datiFazioneRelazioni1);
                }
                while (DB.moveToNext());
            }
            DB.close();

        }
        catch (Exception e){e.getMessage();}
        finally
        {
            if(closeConn)
                selectDB.close();
        }


        // If several rows share the id, the first one the cursor returns is kept.
        if(datiFazioneRelazioni.size()>0)
        {
            valore = datiFazioneRelazioni.get(0);
        }

        return valore;
    }


    /**
     * Returns every row whose atto equals mAtto, for all ids, except those with azione 999, newest
     * first. The list is empty, never null, when nothing matches or the query throws.
     */
    public static ArrayList<DatiFazioneRelazioni> getDatiFazioneRelazioniTutte(int mAtto, Context mContext)
    {
        Boolean closeConn=true;


        MainActivity sActiv = MainActivity.getInstance();
        com.talbeto.galacticemperor.model.droid.DataBaseBOT db;
        if(sActiv!=null)
        {
            db = sActiv.getDb();
            closeConn = false;
        }
        else
            db = new com.talbeto.galacticemperor.model.droid.DataBaseBOT(mContext);

        SQLiteDatabase selectDB;
        selectDB = db.getReadableDb();

        Cursor DB;
        ArrayList<DatiFazioneRelazioni> datiFazioneRelazioni = new ArrayList<DatiFazioneRelazioni>();
        try
        {
            // The 999 exclusion is written into the query as a literal; it is not read from
            // Parametri.
            String sql =
                    " SELECT * " +
                            " FROM TB_Dati_Fazione_Relazioni WHERE" +
                            " atto=" + String.valueOf(mAtto) +
                            " AND azione<> 999" +
                            " ORDER BY anno DESC, trimestre DESC";
            Log.e("DATABASEBOT_LOG", sql);
            DB = selectDB.rawQuery(sql, null);
            if (DB.moveToFirst())
            {
                do {
                    DatiFazioneRelazioni datiFazioneRelazioni1 = new DatiFazioneRelazioni(
                            DB.getInt(DB.getColumnIndex("id")),
                            DB.getInt(DB.getColumnIndex("mittente")),
                            DB.getInt(DB.getColumnIndex("destinatario")),
                            DB.getInt(DB.getColumnIndex("anno")),
                            DB.getInt(DB.getColumnIndex("trimestre")),
                            DB.getInt(DB.getColumnIndex("azione")),
                            DB.getInt(DB.getColumnIndex("stato")),
                            DB.getInt(DB.getColumnIndex("modificatore")),
                            DB.getString(DB.getColumnIndex("titolo")),
                            DB.getString(DB.getColumnIndex("descrizione")),
                            DB.getInt(DB.getColumnIndex("parametro_1")),
                            DB.getInt(DB.getColumnIndex("parametro_2")),
                            DB.getInt(DB.getColumnIndex("parametro_3")),
                            mContext);
                    datiFazioneRelazioni.add(datiFazioneRelazioni1);
                }
                while (DB.moveToNext());
            }
            DB.close();

        }
        catch (Exception e){e.getMessage();}
        finally
        {
            if(closeConn)
                selectDB.close();
        }


        return datiFazioneRelazioni;
    }


    /**
     * Returns all rows between the two ids, in either direction, whose anno lies within
     * anniRestrizione years of the current year on either side, newest first. Returns an empty
     * list when nothing matches or the query throws.
     */
    public static ArrayList<DatiFazioneRelazioni> getDatiFazioneRelazioni(int mittente, int destinatario, int anniRestrizione, Context mContext)
    {
        Boolean closeConn=true;

        // The current year read here is the only input to the window besides anniRestrizione.
        int annoCorrente = com.talbeto.galacticemperor.model.droid.DatiParametri.getValoreParametro(com.talbeto.galacticemperor.model.droid.tipoParametro.anno, mContext);

        MainActivity sActiv = MainActivity.getInstance();
        com.talbeto.galacticemperor.model.droid.DataBaseBOT db;
        if(sActiv!=null)
        {
            db = sActiv.getDb();
            closeConn = false;
        }
        else
            db = new com.talbeto.galacticemperor.model.droid.DataBaseBOT(mContext);

        SQLiteDatabase selectDB;
        selectDB = db.getReadableDatabase();

        Cursor DB;
        ArrayList<DatiFazioneRelazioni> datiFazioneRelazioni = new ArrayList<DatiFazioneRelazioni>();
        try
        {
            // There is no anno<= bound here, unlike in calcolaIntesaEventiConFazione. With
            // annoCorrente 10 and anniRestrizione 3, rows from anno 7 through 13 are returned.
            String sql =
                    " SELECT * " +
                            " FROM TB_Dati_Fazione_Relazioni WHERE " +
                            " ( abs(anno - "+ String.valueOf(annoCorrente) +") <= "+ String.valueOf(anniRestrizione) + ") AND" +
                            " ((destinatario="+ String.valueOf(destinatario) +" AND mittente="+ String.valueOf(mittente) +") " +
                            " OR (destinatario="+ String.valueOf(mittente) +" AND mittente="+ String.valueOf(destinatario) +")) " +
                            " ORDER BY anno DESC, trimestre DESC";
            Log.e("DATABASEBOT_LOG", sql);
            DB = selectDB.rawQuery(sql, null);
            if (DB.moveToFirst())
            {
                do {
                    DatiFazioneRelazioni datiFazioneRelazioni1 = new DatiFazioneRelazioni(
                            DB.getInt(DB.getColumnIndex("id")),
                            DB.getInt(DB.getColumnIndex("mittente")),
                            DB.getInt(DB.getColumnIndex("destinatario")),
                            DB.getInt(DB.getColumnIndex("anno")),
                            DB.getInt(DB.getColumnIndex("trimestre")),
                            DB.getInt(DB.getColumnIndex("azione")),
                            DB.getInt(DB.getColumnIndex("stato")),
                            DB.getInt(DB.getColumnIndex("modificatore")),
                            DB.getString(DB.getColumnIndex("titolo")),
                            DB.getString(DB.getColumnIndex("descrizione")),
                            DB.getInt(DB.getColumnIndex("parametro_1")),
                            DB.getInt(DB.getColumnIndex("parametro_2")),
                            DB.getInt(DB.getColumnIndex("parametro_3")),
                            mContext);
                    datiFazioneRelazioni.add(datiFazioneRelazioni1);
                }
                while (DB.moveToNext());
            }
            DB.close();

        }
        catch (Exception e){e.getMessage();}
        finally
        {
            if(closeConn)
                selectDB.close();
        }


        return datiFazioneRelazioni;
    }


    /**
     * Returns how many years have passed since the newest row between the two ids, in either
     * direction, whose stato equals STATO_GUERRA. Returns 0 when there is no such row.
     */
    public static int calcolaInizioGuerra(int mittente, int destinatario, Context mContext)
    {

        int valore = 0;
        Boolean closeConn=true;

        // The current year is read before the query and used only in the subtraction after it.
        int annoCorrente = com.talbeto.galacticemperor.model.droid.DatiParametri.getValoreParametro(com.talbeto.galacticemperor.model.droid.tipoParametro.anno, mContext);

        MainActivity sActiv = MainActivity.getInstance();
        com.talbeto.galacticemperor.model.droid.DataBaseBOT db;
        if(sActiv!=null)
        {
            db = sActiv.getDb();
            closeConn = false;
        }
        else
            db = new com.talbeto.galacticemperor.model.droid.DataBaseBOT(mContext);

        SQLiteDatabase selectDB;
        selectDB = db.getReadableDatabase();

        Cursor DB;
        ArrayList<DatiFazioneRelazioni> datiFazioneRelazioni = new ArrayList<DatiFazioneRelazioni>();
        try
        {
            // Only stato and the pair filter the rows, not anno, so a matching row stored for a
            // later year sorts first.
            String sql =
                    " SELECT * " +
                            " FROM TB_Dati_Fazione_Relazioni WHERE" +
                            " stato="+ String.valueOf(Parametri.STATO_GUERRA()) +" AND" +
                            " ((destinatario="+ String.valueOf(destinatario) +" AND mittente="+ String.valueOf(mittente) +") " +
                            " OR (destinatario="+ String.valueOf(mittente) +" AND mittente="+ String.valueOf(destinatario) +")) " +
                            " ORDER BY anno DESC, trimestre DESC";
            Log.e("DATABASEBOT_LOG", sql);
            DB = selectDB.rawQuery(sql, null);
            if (DB.moveToFirst())
            {
                do {
                    DatiFazioneRelazioni datiFazioneRelazioni1 = new DatiFazioneRelazioni(
                            DB.getInt(DB.getColumnIndex("id")),
                            DB.getInt(DB.getColumnIndex("mittente")),
                            DB.getInt(DB.getColumnIndex("destinatario")),
                            DB.getInt(DB.getColumnIndex("anno")),
                            DB.getInt(DB.getColumnIndex("trimestre")),
                            DB.getInt(DB.getColumnIndex("azione")),
                            DB.getInt(DB.getColumnIndex("stato")),
                            DB.getInt(DB.getColumnIndex("modificatore")),
                            DB.getString(DB.getColumnIndex("titolo")),
                            DB.getString(DB.getColumnIndex("descrizione")),
                            DB.getInt(DB.getColumnIndex("parametro_1")),
                            DB.getInt(DB.getColumnIndex("parametro_2")),
                            DB.getInt(DB.getColumnIndex("parametro_3")),
                            mContext);
                    datiFazioneRelazioni.add(datiFazioneRelazioni1);
                }
                while (DB.moveToNext());
            }
            DB.close();

        }
        catch (Exception e){e.getMessage();}
        finally
        {
            if(closeConn)
                selectDB.close();
        }


        // Example: annoCorrente 30 with the newest matching row at anno 27 gives 3. A matching row
        // in the current year also gives 0, the same as no row at all. A row from a later year
        // gives a negative count.
        if(datiFazioneRelazioni.size()>0)
            valore = annoCorrente - datiFazioneRelazioni.get(0).anno;
        return valore;
    }



}
