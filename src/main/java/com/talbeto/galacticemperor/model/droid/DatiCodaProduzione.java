/*
 * Converts rows of the TB_Dati_Coda_Produzione table into queue-entry objects and runs static
 * queries over that table. Each query method picks a DataBaseBOT: the one held by the running
 * MainActivity, or a new one built from the given Context. It then runs one SELECT and turns each
 * cursor row into an object through the two decodifica methods and the fourteen-argument
 * constructor. It closes the connection only when it created that helper itself. List queries
 * return every matching row, and the single-row lookups return the lowest-id match or null.
 * verificaCompletamentoMiglioramentiEsercitoInCorso also writes to the database: when it finds no
 * unfinished army job, it updates the army's state.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;

import java.util.ArrayList;

/**
 * One queue entry. The two type fields are kept as strings in their stored text form, and the
 * numeric fields are copied unchanged from the table columns of the same name.
 */
public class DatiCodaProduzione {
    /**
     * Row key of the entry. It stays 0 unless the fourteen-argument constructor sets it, and every
     * query method in this class uses that constructor, so the objects they return carry their row
     * id.
     */
    public int Id=0;
    /**
     * String form of a tipoCodaProduzione value. decodificaTipoCodaProduzione turns it back into
     * the enum, and this default is one of the strings that method recognises.
     */
    public String tipo_coda="citta_produzione";
    public int id_codice=0;
    public int id_padre=1;
    /**
     * Together with turni_totali, this decides completion in the queries below: a row counts as
     * finished when turni_completati >= turni_totali. For example, 3 of 3 is finished, while 2 of
     * 3 is still in progress.
     */
    public int turni_completati=1;
    public int turni_totali=1;
    /**
     * Every query here that looks for active entries filters on stato=0. Because this default is
     * 1, an object made with the no-argument constructor does not carry the value those queries
     * match.
     */
    public int stato=1;
    /**
     * Three generic integer slots whose meaning depends on the queue type.
     * getListaAttivitaMilitariSuCitta matches parametro_2 against a city id, and the last
     * getDatiProduzioneElemento overload matches on parametro_1.
     */
    public int parametro_1=0;
    public int parametro_2=0;
    public int parametro_3=0;
    /**
     * Stored as the enum constant's String.valueOf text. decodificaTipoEntitaCoda reads it back
     * and yields tutte for any text it does not recognise.
     */
    public String tipo_entita=String.valueOf(tipoEntitaCoda.citta);
    public String titolo="";
    public String descrizione="";
    public String url_immagine="";

    /**
     * Keeps every field at the defaults declared above.
     */
    public DatiCodaProduzione()
    {

    }

    /**
     * Builds an entry with Id left at 0 and all three parametro slots forced to 0. Both enum
     * arguments are turned into text so the object matches the column layout the queries read.
     */
    public DatiCodaProduzione(tipoCodaProduzione tipo_coda, int id_codice,int id_padre, int turni_completati, int turni_totali,
                              int stato,tipoEntitaCoda tipo_entita,String titolo, String descrizione, String url_immagine)
    {
        this.id_codice=id_codice;
        this.id_padre=id_padre;
        this.turni_completati=turni_completati;
        this.turni_totali=turni_totali;
        this.stato=stato;

        // String.valueOf on an enum gives its toString text. The decoders compare against fixed
        // literals, so the text form and those literals must stay in step or the value will decode
        // to the fallback.
        this.tipo_coda=String.valueOf(tipo_coda);
        this.parametro_1=0;
        this.parametro_2=0;
        this.parametro_3=0;

        this.titolo=titolo;
        this.descrizione=descrizione;
        this.url_immagine=url_immagine;

        this.tipo_entita=String.valueOf(tipo_entita);
    }

    /**
     * Same as the ten-argument constructor, except that the caller supplies the three parametro
     * values. Id is still left at 0.
     */
    public DatiCodaProduzione(tipoCodaProduzione tipo_coda, int id_codice,int id_padre, int turni_completati, int turni_totali,
                              int stato,int parametro_1,int parametro_2,int parametro_3,tipoEntitaCoda tipo_entita,String titolo, String descrizione, String url_immagine)
    {
        this.id_codice=id_codice;
        this.id_padre=id_padre;
        this.turni_completati=turni_completati;
        this.turni_totali=turni_totali;
        this.stato=stato;

        this.tipo_coda=String.valueOf(tipo_coda);
        this.parametro_1=parametro_1;
        this.parametro_2=parametro_2;
        this.parametro_3=parametro_3;

        this.titolo=titolo;
        this.descrizione=descrizione;
        this.url_immagine=url_immagine;

        this.tipo_entita=String.valueOf(tipo_entita);
    }

    /**
     * The only constructor that sets Id. Every query method below builds its results through it,
     * so each returned object keeps the row key it was read from.
     */
    public DatiCodaProduzione(int Id, tipoCodaProduzione tipo_coda, int id_codice,int id_padre, int turni_completati, int turni_totali,
                              int stato,int parametro_1,int parametro_2,int parametro_3,tipoEntitaCoda tipo_entita,String titolo, String descrizione, String url_immagine)
    {
        this.Id=Id;
        this.id_codice=id_codice;
        this.id_padre=id_padre;
        this.turni_completati=turni_completati;
        this.turni_totali=turni_totali;
        this.stato=stato;

        this.tipo_coda=String.valueOf(tipo_coda);
        this.parametro_1=parametro_1;
        this.parametro_2=parametro_2;
        this.parametro_3=parametro_3;

        this.titolo=titolo;
        this.descrizione=descrizione;
        this.url_immagine=url_immagine;

        this.tipo_entita=String.valueOf(tipo_entita);
    }

    /**
     * Turns stored queue-type text back into the enum by exact, case-sensitive equals checks. For
     * example, "esercito_livello" yields esercito_livello, while "Esercito_livello" or any unknown
     * text yields the citta_costruisci_edificio fallback.
     */
    public static tipoCodaProduzione decodificaTipoCodaProduzione(String tipoCoda)
    {
        // No branch below tests for "citta_costruisci_edificio". That value is therefore reached
        // both by that exact text and by any text that matches none of the thirteen literals, such
        // as "abc".
        tipoCodaProduzione risultato=tipoCodaProduzione.citta_costruisci_edificio;

        // The equals call is made on the argument, so a null argument throws NullPointerException
        // before any comparison.
        if(tipoCoda.equals("citta_livello_edificio"))
        {
            risultato=tipoCodaProduzione.citta_livello_edificio;
        }
        else
        {
            if(tipoCoda.equals("citta_ripara_edificio"))
            {
                risultato=tipoCodaProduzione.citta_ripara_edificio;
            }
            else
            {
                if(tipoCoda.equals("citta_ripara_difese"))
                {
                    risultato=tipoCodaProduzione.citta_ripara_difese;
                }
                else
                {
                    if(tipoCoda.equals("citta_livello_difese"))
                    {
                        risultato=tipoCodaProduzione.citta_livello_difese;
                    }
                    else
                    {
                        if(tipoCoda.equals("citta_produzione"))
                        {
                            risultato=tipoCodaProduzione.citta_produzione;
                        }
                        else
                        {
                            if(tipoCoda.equals("citta_sabotaggio"))
                            {
                                risultato=tipoCodaProduzione.citta_sabotaggio;
                            }
                            else
                            {
                                if(tipoCoda.equals("esercito_operazione"))
                                {
                                    risultato=tipoCodaProduzione.esercito_operazione;
                                }
                                else
                                {
                                    if(tipoCoda.equals("esercito_livello"))
                                    {
                                        risultato=tipoCodaProduzione.esercito_livello;
                                    }
                                    else
                                    {
                                        if(tipoCoda.equals("esercito_livello_unita"))
                                        {
                                            risultato=tipoCodaProduzione.esercito_livello_unita;
                                        }
                                        else
                                        {
                                            if(tipoCoda.equals("esercito_arruola_unita"))
                                            {
                                                risultato=tipoCodaProduzione.esercito_arruola_unita;
                                            }
                                            else
                                            {
                                                if(tipoCoda.equals("esercito_reintegra_unita"))
                                                {
                                                    risultato=tipoCodaProduzione.esercito_reintegra_unita;
                                                }
                                                else
                                                {
                                                    if(tipoCoda.equals("esercito_sabotaggio"))
                                                    {
                                                        risultato=tipoCodaProduzione.esercito_sabotaggio;
                                                    }
                                                    else
                                                    {
                                                        // Last literal checked. If it also fails, the nested
                                                        // else chain ends and the fallback set at the start
                                                        // is returned unchanged.
                                                        if(tipoCoda.equals("fazione_missione"))
                                                        {
                                                            risultato=tipoCodaProduzione.fazione_missione;
                                                        }

                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

        return risultato;
    }

    /**
     * Turns stored entity text back into tipoEntitaCoda with the same exact-match chain. "citta",
     * "eserciti", "fazioni" and "funzionari" map to their constants, and anything else, including
     * "tutte", yields tutte.
     */
    public static tipoEntitaCoda decodificaTipoEntitaCoda(String tipoEntitaCoda)
    {
        // The parameter has the same simple name as the enum type, and Java resolves that bare
        // name to the variable. That is why the enum is written with its full package path
        // throughout this method.
        com.talbeto.galacticemperor.model.droid.tipoEntitaCoda risultato=com.talbeto.galacticemperor.model.droid.tipoEntitaCoda.tutte;

        // A null argument throws NullPointerException here. When a query reads a NULL tipo_entita
        // column, the throw happens inside that query's try block.
        if(tipoEntitaCoda.equals("citta"))
        {
            risultato=com.talbeto.galacticemperor.model.droid.tipoEntitaCoda.citta;
        }
        else
        {
            if(tipoEntitaCoda.equals("eserciti"))
            {
                risultato=com.talbeto.galacticemperor.model.droid.tipoEntitaCoda.eserciti;
            }
            else
            {
                if(tipoEntitaCoda.equals("fazioni"))
                {
                    risultato=com.talbeto.galacticemperor.model.droid.tipoEntitaCoda.fazioni;
                }
                else
                {
                    if(tipoEntitaCoda.equals("funzionari"))
                    {
                        risultato=com.talbeto.galacticemperor.model.droid.tipoEntitaCoda.funzionari;
                    }

                }

            }

        }

        return risultato;
    }

    /**
     * Returns active entries (stato 0) whose tipo_coda column equals the given text exactly. The
     * text is bound to the ? placeholder rather than pasted into the SQL, and no match yields an
     * empty list, never null.
     */
    public static ArrayList<DatiCodaProduzione> getListaCodaAttivaByTipoCoda(String tipo_coda,Context ctx)
    {
        // When an activity instance exists, its shared DataBaseBOT is reused. That choice also
        // decides, in the finally block, whether the connection is closed.
        MainActivity act= MainActivity.getInstance();
        DataBaseBOT database=null;

        if(act!=null)
        {
            database=act.getDb();
        }
        else
        {
            // With no running activity, a separate helper is built from the caller's Context. The
            // finally block then closes the connection it opened.
            database=new DataBaseBOT(ctx);
        }


        SQLiteDatabase db =database.getReadableDb();
        ArrayList<DatiCodaProduzione> risultato=new ArrayList<DatiCodaProduzione>();

        try {
            int id;
            int id_codice;
            int id_padre;
            int turni_completati;
            int turni_totali;
            int stato;
            int parametro_1;
            int parametro_2;
            int parametro_3;
            String tipo_entita;
            String tipo_codaProduzione;
            String titolo;
            String descrizione;
            String url_immagine;

            String sql_listaCoda=" SELECT * ";

            // The leading spaces on each fragment keep the concatenated keywords apart, giving "
            // SELECT *  FROM ...".
            sql_listaCoda+=" FROM TB_Dati_Coda_Produzione WHERE stato=0 AND tipo_coda=?";
            // Every query in this class logs its SQL text at error level under the same tag.
            Log.e("DATABASEBOT_LOG",sql_listaCoda);
            Cursor datiCoda = db.rawQuery(sql_listaCoda, new String[]{tipo_coda});

            // moveToFirst returns false on an empty result, so the do/while never runs and the
            // list stays empty.
            if (datiCoda.moveToFirst()) {
                do {
                    // Columns are looked up by name on each row, so the code does not depend on
                    // the column order that SELECT * returns.
                    id=datiCoda.getInt(datiCoda.getColumnIndex("id"));
                    tipo_codaProduzione=datiCoda.getString(datiCoda.getColumnIndex("tipo_coda"));
                    id_codice=datiCoda.getInt(datiCoda.getColumnIndex("id_codice"));
                    id_padre=datiCoda.getInt(datiCoda.getColumnIndex("id_padre"));
                    turni_completati=datiCoda.getInt(datiCoda.getColumnIndex("turni_completati"));
                    turni_totali=datiCoda.getInt(datiCoda.getColumnIndex("turni_totali"));
                    stato=datiCoda.getInt(datiCoda.getColumnIndex("stato"));

                    parametro_1=datiCoda.getInt(datiCoda.getColumnIndex("parametro_1"));
                    parametro_2=datiCoda.getInt(datiCoda.getColumnIndex("parametro_2"));
                    parametro_3=datiCoda.getInt(datiCoda.getColumnIndex("parametro_3"));

                    // getString returns null for a NULL column. Both decoders then throw on
                    // equals, and the catch below ends the scan, keeping only the rows added
                    // before that one.
                    tipo_entita=datiCoda.getString(datiCoda.getColumnIndex("tipo_entita"));

                    titolo=datiCoda.getString(datiCoda.getColumnIndex("titolo"));
                    descrizione=datiCoda.getString(datiCoda.getColumnIndex("descrizione"));
                    url_immagine=datiCoda.getString(datiCoda.getColumnIndex("url_immagine"));

                    // Both type columns are decoded back to enums only so that the constructor can
                    // take them. The constructor immediately turns them into text again.
                    tipoEntitaCoda tipoEntita=decodificaTipoEntitaCoda(tipo_entita);
                    tipoCodaProduzione tipoCoda=decodificaTipoCodaProduzione(tipo_codaProduzione);

                    // Uses the fourteen-argument constructor so that the row id is kept in the
                    // object.
                    risultato.add(new DatiCodaProduzione(id,tipoCoda,id_codice,id_padre,turni_completati,turni_totali,stato,parametro_1,parametro_2,parametro_3,tipoEntita,titolo,descrizione,url_immagine));

                } while (datiCoda.moveToNext());

            }
            // The cursor is closed here, on the normal path only.
            datiCoda.close();

        }
        catch(Exception e)
        {
            // The error is not rethrown. Its message goes only into a local variable, so the
            // caller receives the rows read before the failure, or an empty list.
            String errore=e.getMessage();
        }
        finally {
            // A connection taken from the activity stays open for its other users. Only a
            // connection from a helper created in this method is closed.
            if(act==null)
            {
                db.close();
            }

        }
        return risultato;
    }

    /**
     * Returns every active entry (stato 0), limited to one entity type unless the argument is the
     * text "tutte". No match yields an empty list.
     */
    public static ArrayList<DatiCodaProduzione> getListaCodaAttiva(String tipo_entita,Context ctx)
    {
        MainActivity act= MainActivity.getInstance();
        DataBaseBOT database=null;

        if(act!=null)
        {
            database=act.getDb();
        }
        else
        {
            database=new DataBaseBOT(ctx);
        }

        SQLiteDatabase db =database.getReadableDb();
        ArrayList<DatiCodaProduzione> risultato=new ArrayList<DatiCodaProduzione>();

        try {
            int id;
            int id_codice;
            int id_padre;
            int turni_completati;
            int turni_totali;
            int stato;
            int parametro_1;
            int parametro_2;
            int parametro_3;
            String tipo_entita_str;
            String tipo_codaProduzione;
            String titolo;
            String descrizione;
            String url_immagine;

            String sql_listaCoda=" SELECT * ";
            // Stays null when the SQL has no placeholder. rawQuery accepts null selection
            // arguments for a query without ? marks.
            String[] parametriQuery=null;

            sql_listaCoda+=" FROM TB_Dati_Coda_Produzione WHERE stato=0";

            // For "tutte", no entity filter is added and all active rows come back. A null
            // argument throws here inside the try, so the method returns an empty list.
            if(!tipo_entita.equals("tutte"))
            {
                sql_listaCoda+=" AND tipo_entita=?";
                parametriQuery=new String[]{tipo_entita};
            }

            Log.e("DATABASEBOT_LOG",sql_listaCoda);
            // Either no arguments or exactly one argument, matching the single ? added above.
            Cursor datiCoda = db.rawQuery(sql_listaCoda, parametriQuery);

            if (datiCoda.moveToFirst()) {
                do {
                    id=datiCoda.getInt(datiCoda.getColumnIndex("id"));
                    tipo_codaProduzione=datiCoda.getString(datiCoda.getColumnIndex("tipo_coda"));
                    id_codice=datiCoda.getInt(datiCoda.getColumnIndex("id_codice"));
                    id_padre=datiCoda.getInt(datiCoda.getColumnIndex("id_padre"));
                    turni_completati=datiCoda.getInt(datiCoda.getColumnIndex("turni_completati"));
                    turni_totali=datiCoda.getInt(datiCoda.getColumnIndex("turni_totali"));
                    stato=datiCoda.getInt(datiCoda.getColumnIndex("stato"));

                    parametro_1=datiCoda.getInt(datiCoda.getColumnIndex("parametro_1"));
                    parametro_2=datiCoda.getInt(datiCoda.getColumnIndex("parametro_2"));
                    parametro_3=datiCoda.getInt(datiCoda.getColumnIndex("parametro_3"));

                    tipo_entita_str=datiCoda.getString(datiCoda.getColumnIndex("tipo_entita"));

                    titolo=datiCoda.getString(datiCoda.getColumnIndex("titolo"));
                    descrizione=datiCoda.getString(datiCoda.getColumnIndex("descrizione"));
                    url_immagine=datiCoda.getString(datiCoda.getColumnIndex("url_immagine"));

                    // Decoding uses the row's own column value, not the filter argument. Under
                    // "tutte", each object therefore carries its real entity type.
                    tipoEntitaCoda tipoEntita=decodificaTipoEntitaCoda(tipo_entita_str);
                    tipoCodaProduzione tipoCoda=decodificaTipoCodaProduzione(tipo_codaProduzione);

                    risultato.add(new DatiCodaProduzione(id,tipoCoda,id_codice,id_padre,turni_completati,turni_totali,stato,parametro_1,parametro_2,parametro_3,tipoEntita,titolo,descrizione,url_immagine));

                } while (datiCoda.moveToNext());

            }
            // Reached only when the scan finished without an exception.
            datiCoda.close();

        }
        catch(Exception e)
        {
            String errore=e.getMessage();
        }
        finally {
            // Same ownership rule as the other queries: only a helper created here gets its
            // connection closed.
            if(act==null)
            {
                db.close();
            }

        }
        return risultato;
    }

    /**
     * Returns active entries (stato 0) whose parametro_2 equals the given city id, whatever their
     * queue or entity type. For example, id_citta 7 matches every active row with parametro_2 = 7.
     */
    public static ArrayList<DatiCodaProduzione> getListaAttivitaMilitariSuCitta(int id_citta,Context ctx)
    {
        MainActivity act= MainActivity.getInstance();
        DataBaseBOT database=null;

        if(act!=null)
        {
            database=act.getDb();
        }
        else
        {
            database=new DataBaseBOT(ctx);
        }

        SQLiteDatabase db =database.getReadableDb();
        ArrayList<DatiCodaProduzione> risultato=new ArrayList<DatiCodaProduzione>();

        try {
            int id;
            int id_codice;
            int id_padre;
            int turni_completati;
            int turni_totali;
            int stato;
            int parametro_1;
            int parametro_2;
            int parametro_3;
            String tipo_entita_str;
            String tipo_codaProduzione;
            String titolo;
            String descrizione;
            String url_immagine;

            String sql_listaCoda=" SELECT * ";

            // The id is concatenated into the SQL text rather than bound. Because it is an int,
            // the inserted text is only digits with an optional minus sign.
            sql_listaCoda+=" FROM TB_Dati_Coda_Produzione WHERE parametro_2="+String.valueOf(id_citta)+ " AND stato=0";

            Log.e("DATABASEBOT_LOG",sql_listaCoda);
            // No selection arguments are passed, because the SQL has no placeholder.
            Cursor datiCoda = db.rawQuery(sql_listaCoda, null);

            if (datiCoda.moveToFirst()) {
                do {
                    id=datiCoda.getInt(datiCoda.getColumnIndex("id"));
                    tipo_codaProduzione=datiCoda.getString(datiCoda.getColumnIndex("tipo_coda"));
                    id_codice=datiCoda.getInt(datiCoda.getColumnIndex("id_codice"));
                    id_padre=datiCoda.getInt(datiCoda.getColumnIndex("id_padre"));
                    turni_completati=datiCoda.getInt(datiCoda.getColumnIndex("turni_completati"));
                    turni_totali=datiCoda.getInt(datiCoda.getColumnIndex("turni_totali"));
                    stato=datiCoda.getInt(datiCoda.getColumnIndex("stato"));

                    parametro_1=datiCoda.getInt(datiCoda.getColumnIndex("parametro_1"));
                    parametro_2=datiCoda.getInt(datiCoda.getColumnIndex("parametro_2"));
                    parametro_3=datiCoda.getInt(datiCoda.getColumnIndex("parametro_3"));

                    tipo_entita_str=datiCoda.getString(datiCoda.getColumnIndex("tipo_entita"));

                    titolo=datiCoda.getString(datiCoda.getColumnIndex("titolo"));
                    descrizione=datiCoda.getString(datiCoda.getColumnIndex("descrizione"));
                    url_immagine=datiCoda.getString(datiCoda.getColumnIndex("url_immagine"));

                    // Queue and entity types vary row by row in this result, so each row is
                    // decoded on its own.
                    tipoEntitaCoda tipoEntita=decodificaTipoEntitaCoda(tipo_entita_str);
                    tipoCodaProduzione tipoCoda=decodificaTipoCodaProduzione(tipo_codaProduzione);

                    risultato.add(new DatiCodaProduzione(id,tipoCoda,id_codice,id_padre,turni_completati,turni_totali,stato,parametro_1,parametro_2,parametro_3,tipoEntita,titolo,descrizione,url_immagine));

                } while (datiCoda.moveToNext());

            }
            // Cursor closed on the normal path.
            datiCoda.close();

        }
        catch(Exception e)
        {
            String errore=e.getMessage();
        }
        finally {
            // The connection is closed only if this method opened it.
            if(act==null)
            {
                db.close();
            }

        }
        return risultato;
    }

    /**
     * Returns every entry whose id_padre equals id_elemento and whose tipo_entita matches the
     * given text. There is no stato filter, so entries in any state come back, in the order SQLite
     * returns them.
     */
    public static ArrayList<DatiCodaProduzione> getListaCodaByIDElemento(int id_elemento, String tipo_entita, Context ctx)
    {
        MainActivity act= MainActivity.getInstance();
        DataBaseBOT database=null;

        if(act!=null)
        {
            database=act.getDb();
        }
        else
        {
            database=new DataBaseBOT(ctx);
        }


        SQLiteDatabase db =database.getReadableDb();
        ArrayList<DatiCodaProduzione> risultato=new ArrayList<DatiCodaProduzione>();

        try {
            int id;
            int id_codice;
            int id_padre;
            int turni_completati;
            int turni_totali;
            int stato;
            int parametro_1;
            int parametro_2;
            int parametro_3;
            String val_tipo_entita;
            String tipo_codaProduzione;
            String titolo;
            String descrizione;
            String url_immagine;

            String sql_listaCoda=" SELECT * ";

            // The numeric parent id goes into the text, while the entity string is bound to the ?
            // placeholder.
            sql_listaCoda+=" FROM TB_Dati_Coda_Produzione WHERE id_padre="+String.valueOf(id_elemento)+ " AND tipo_entita=?";
            Log.e("DATABASEBOT_LOG",sql_listaCoda);
            // One argument is passed for the single placeholder. Passing null here would not be
            // valid, since the SQL contains a ?.
            Cursor datiCoda = db.rawQuery(sql_listaCoda, new String[]{tipo_entita});

            if (datiCoda.moveToFirst()) {
                do {
                    id=datiCoda.getInt(datiCoda.getColumnIndex("id"));
                    tipo_codaProduzione=datiCoda.getString(datiCoda.getColumnIndex("tipo_coda"));
                    id_codice=datiCoda.getInt(datiCoda.getColumnIndex("id_codice"));
                    id_padre=datiCoda.getInt(datiCoda.getColumnIndex("id_padre"));
                    turni_completati=datiCoda.getInt(datiCoda.getColumnIndex("turni_completati"));
                    turni_totali=datiCoda.getInt(datiCoda.getColumnIndex("turni_totali"));
                    stato=datiCoda.getInt(datiCoda.getColumnIndex("stato"));

                    parametro_1=datiCoda.getInt(datiCoda.getColumnIndex("parametro_1"));
                    parametro_2=datiCoda.getInt(datiCoda.getColumnIndex("parametro_2"));
                    parametro_3=datiCoda.getInt(datiCoda.getColumnIndex("parametro_3"));

                    val_tipo_entita=datiCoda.getString(datiCoda.getColumnIndex("tipo_entita"));

                    titolo=datiCoda.getString(datiCoda.getColumnIndex("titolo"));
                    descrizione=datiCoda.getString(datiCoda.getColumnIndex("descrizione"));
                    url_immagine=datiCoda.getString(datiCoda.getColumnIndex("url_immagine"));

                    // The decoded entity type will equal the filter value, unless the filter text
                    // is one the decoder maps to tutte.
                    tipoEntitaCoda tipoEntita=decodificaTipoEntitaCoda(val_tipo_entita);
                    tipoCodaProduzione tipoCoda=decodificaTipoCodaProduzione(tipo_codaProduzione);

                    risultato.add(new DatiCodaProduzione(id,tipoCoda,id_codice,id_padre,turni_completati,turni_totali,stato,parametro_1,parametro_2,parametro_3,tipoEntita,titolo,descrizione,url_immagine));

                } while (datiCoda.moveToNext());

            }
            // Cursor closed on the normal path.
            datiCoda.close();

        }
        catch(Exception e)
        {
            String errore=e.getMessage();
        }
        finally {
            // The connection is closed only if this method opened it.
            if(act==null)
            {
                db.close();
            }

        }
        return risultato;
    }

    /**
     * Returns true when the army still has at least one active (stato 0), unfinished job of the
     * four listed army queue types. When it has none, the method also resets the army's state
     * through DataBaseBOT before returning false.
     */
    public static boolean verificaCompletamentoMiglioramentiEsercitoInCorso(int id_esercito,Context ctx)
    {
        MainActivity act= MainActivity.getInstance();
        DataBaseBOT database=null;

        if(act!=null)
        {
            database=act.getDb();
        }
        else
        {
            database=new DataBaseBOT(ctx);
        }


        SQLiteDatabase db =database.getReadableDb();
        ArrayList<DatiCodaProduzione> risultato=new ArrayList<DatiCodaProduzione>();

        try {
            int id;
            int id_codice;
            int id_padre;
            int turni_completati;
            int turni_totali;
            int stato;
            int parametro_1;
            int parametro_2;
            int parametro_3;
            String tipo_entita;
            String tipo_codaProduzione;
            String titolo;
            String descrizione;
            String url_immagine;

            String sql_listaCoda=" SELECT * ";

            // The row must belong to this army and still be unfinished. For example, a row with
            // turni_completati 2 and turni_totali 3 is counted, while one with 3 and 3 is not.
            sql_listaCoda+=" FROM TB_Dati_Coda_Produzione WHERE id_padre="+String.valueOf(id_esercito)+ " AND stato=0 AND turni_completati< turni_totali";
            // Only these four queue-type texts count. Other army types, such as
            // esercito_operazione or esercito_sabotaggio, do not keep the method returning true.
            sql_listaCoda+=" AND (tipo_coda IN ('esercito_livello','esercito_arruola_unita','esercito_livello_unita', 'esercito_reintegra_unita'))";

            Log.e("DATABASEBOT_LOG",sql_listaCoda);
            // No selection arguments are passed, because every value is written directly into the
            // SQL.
            Cursor datiCoda = db.rawQuery(sql_listaCoda, null);

            if (datiCoda.moveToFirst()) {
                do {
                    id=datiCoda.getInt(datiCoda.getColumnIndex("id"));
                    tipo_codaProduzione=datiCoda.getString(datiCoda.getColumnIndex("tipo_coda"));
                    id_codice=datiCoda.getInt(datiCoda.getColumnIndex("id_codice"));
                    id_padre=datiCoda.getInt(datiCoda.getColumnIndex("id_padre"));
                    turni_completati=datiCoda.getInt(datiCoda.getColumnIndex("turni_completati"));
                    turni_totali=datiCoda.getInt(datiCoda.getColumnIndex("turni_totali"));
                    stato=datiCoda.getInt(datiCoda.getColumnIndex("stato"));

                    parametro_1=datiCoda.getInt(datiCoda.getColumnIndex("parametro_1"));
                    parametro_2=datiCoda.getInt(datiCoda.getColumnIndex("parametro_2"));
                    parametro_3=datiCoda.getInt(datiCoda.getColumnIndex("parametro_3"));

                    tipo_entita=datiCoda.getString(datiCoda.getColumnIndex("tipo_entita"));

                    titolo=datiCoda.getString(datiCoda.getColumnIndex("titolo"));
                    descrizione=datiCoda.getString(datiCoda.getColumnIndex("descrizione"));
                    url_immagine=datiCoda.getString(datiCoda.getColumnIndex("url_immagine"));

                    tipoEntitaCoda tipoEntita=decodificaTipoEntitaCoda(tipo_entita);
                    tipoCodaProduzione tipoCoda=decodificaTipoCodaProduzione(tipo_codaProduzione);

                    // The objects are built only so that the list can be counted below. Their
                    // contents are not used afterwards.
                    risultato.add(new DatiCodaProduzione(id,tipoCoda,id_codice,id_padre,turni_completati,turni_totali,stato,parametro_1,parametro_2,parametro_3,tipoEntita,titolo,descrizione,url_immagine));

                } while (datiCoda.moveToNext());

            }
            datiCoda.close();

        }
        catch(Exception e)
        {
            String errore=e.getMessage();
        }
        finally {
            // The connection is closed only if this method opened it. The state update below uses
            // its own helper either way.
            if(act==null)
            {
                db.close();
            }

        }

        boolean risultato_conf=false;

        // Any single matching row is enough for true. When an exception ended the scan early, the
        // list may be empty, and the method then takes the state-update path.
        if(risultato.size()>0)
        {
            risultato_conf=true;
        }
        else
        {
            // A new helper is built from ctx even when an activity instance exists, so the write
            // goes through this separate DataBaseBOT object.
            DataBaseBOT db_bot=new DataBaseBOT(ctx);
            // The army gets the state and operation values read from Parametri. These are the only
            // values this class writes.
            db_bot.aggiornaStatoEsercito(id_esercito, Parametri.ES_STATO_ACCAMPATO_INATTESA(),  Parametri.ES_OPER_ACCAMPAMENTO());

        }

        return risultato_conf;
    }

    /**
     * Returns active entries (stato 0) whose completed turns have reached or passed the total,
     * ordered by ascending id. For example, a row at 5 of 5, or 6 of 5, is included, while 4 of 5
     * is not.
     */
    public static ArrayList<DatiCodaProduzione> getDatiProduzioneCompletati(Context ctx)
    {
        MainActivity act= MainActivity.getInstance();
        DataBaseBOT database=null;

        if(act!=null)
        {
            database=act.getDb();
        }
        else
        {
            database=new DataBaseBOT(ctx);
        }


        SQLiteDatabase db =database.getReadableDb();
        ArrayList<DatiCodaProduzione> risultato=new ArrayList<DatiCodaProduzione>();

        try {
            int id;
            int id_codice;
            int id_padre;
            int turni_completati;
            int turni_totali;
            int stato;
            int parametro_1;
            int parametro_2;
            int parametro_3;
            String tipo_entita;
            String tipo_codaProduzione;
            String titolo;
            String descrizione;
            String url_immagine;

            String sql_listaCoda=" SELECT * ";

            // ORDER BY id ASC puts the lowest row id first, so callers walking the list handle
            // entries in id order.
            sql_listaCoda+=" FROM TB_Dati_Coda_Produzione WHERE turni_completati>=turni_totali AND stato=0 ORDER BY id ASC";
            Log.e("DATABASEBOT_LOG",sql_listaCoda);
            Cursor datiCoda = db.rawQuery(sql_listaCoda, null);

            if (datiCoda.moveToFirst()) {
                do {
                    id=datiCoda.getInt(datiCoda.getColumnIndex("id"));
                    tipo_codaProduzione=datiCoda.getString(datiCoda.getColumnIndex("tipo_coda"));
                    id_codice=datiCoda.getInt(datiCoda.getColumnIndex("id_codice"));
                    id_padre=datiCoda.getInt(datiCoda.getColumnIndex("id_padre"));
                    turni_completati=datiCoda.getInt(datiCoda.getColumnIndex("turni_completati"));
                    turni_totali=datiCoda.getInt(datiCoda.getColumnIndex("turni_totali"));
                    stato=datiCoda.getInt(datiCoda.getColumnIndex("stato"));

                    parametro_1=datiCoda.getInt(datiCoda.getColumnIndex("parametro_1"));
                    parametro_2=datiCoda.getInt(datiCoda.getColumnIndex("parametro_2"));
                    parametro_3=datiCoda.getInt(datiCoda.getColumnIndex("parametro_3"));

                    tipo_entita=datiCoda.getString(datiCoda.getColumnIndex("tipo_entita"));

                    titolo=datiCoda.getString(datiCoda.getColumnIndex("titolo"));
                    descrizione=datiCoda.getString(datiCoda.getColumnIndex("descrizione"));
                    url_immagine=datiCoda.getString(datiCoda.getColumnIndex("url_immagine"));

                    tipoEntitaCoda tipoEntita=decodificaTipoEntitaCoda(tipo_entita);
                    tipoCodaProduzione tipoCoda=decodificaTipoCodaProduzione(tipo_codaProduzione);

                    // Each row is added in cursor order, which keeps the ordering set in the SQL.
                    risultato.add(new DatiCodaProduzione(id,tipoCoda,id_codice,id_padre,turni_completati,turni_totali,stato,parametro_1,parametro_2,parametro_3,tipoEntita,titolo,descrizione,url_immagine));

                } while (datiCoda.moveToNext());

            }
            datiCoda.close();

        }
        catch(Exception e)
        {
            String errore=e.getMessage();
        }
        finally {
            // The connection is closed only if this method opened it.
            if(act==null)
            {
                db.close();
            }

        }
        return risultato;
    }

    /**
     * Looks up a single entry by row id in any state, with no stato filter. It returns null when
     * the row is absent or when reading it fails.
     */
    public static DatiCodaProduzione getDatiCoda(int id, Context ctx)
    {


        MainActivity act= MainActivity.getInstance();
        DataBaseBOT database=null;

        if(act!=null)
        {
            database=act.getDb();
        }
        else
        {
            database=new DataBaseBOT(ctx);
        }
        SQLiteDatabase db =database.getReadableDb();
        ArrayList<DatiCodaProduzione> risultato=new ArrayList<DatiCodaProduzione>();

        try {
            int id_codice;
            int id_padre;
            int turni_completati;
            int turni_totali;
            int stato;
            int parametro_1;
            int parametro_2;
            int parametro_3;
            String tipo_entita;
            String tipo_codaProduzione;
            String titolo;
            String descrizione;
            String url_immagine;

            String sql_listaCoda=" SELECT * ";

            // The int id is concatenated into the SQL, so the condition can match at most the rows
            // carrying that id.
            sql_listaCoda+=" FROM TB_Dati_Coda_Produzione WHERE id="+String.valueOf(id);
            Log.e("DATABASEBOT_LOG",sql_listaCoda);
            Cursor datiCoda = db.rawQuery(sql_listaCoda, null);

            if (datiCoda.moveToFirst()) {
                do {
                    // Overwrites the parameter with the same value it already held, because the
                    // WHERE clause matched on it.
                    id=datiCoda.getInt(datiCoda.getColumnIndex("id"));
                    tipo_codaProduzione=datiCoda.getString(datiCoda.getColumnIndex("tipo_coda"));
                    id_codice=datiCoda.getInt(datiCoda.getColumnIndex("id_codice"));
                    id_padre=datiCoda.getInt(datiCoda.getColumnIndex("id_padre"));
                    turni_completati=datiCoda.getInt(datiCoda.getColumnIndex("turni_completati"));
                    turni_totali=datiCoda.getInt(datiCoda.getColumnIndex("turni_totali"));
                    stato=datiCoda.getInt(datiCoda.getColumnIndex("stato"));

                    parametro_1=datiCoda.getInt(datiCoda.getColumnIndex("parametro_1"));
                    parametro_2=datiCoda.getInt(datiCoda.getColumnIndex("parametro_2"));
                    parametro_3=datiCoda.getInt(datiCoda.getColumnIndex("parametro_3"));

                    tipo_entita=datiCoda.getString(datiCoda.getColumnIndex("tipo_entita"));

                    titolo=datiCoda.getString(datiCoda.getColumnIndex("titolo"));
                    descrizione=datiCoda.getString(datiCoda.getColumnIndex("descrizione"));
                    url_immagine=datiCoda.getString(datiCoda.getColumnIndex("url_immagine"));

                    tipoEntitaCoda tipoEntita=decodificaTipoEntitaCoda(tipo_entita);
                    tipoCodaProduzione tipoCoda=decodificaTipoCodaProduzione(tipo_codaProduzione);

                    risultato.add(new DatiCodaProduzione(id,tipoCoda,id_codice,id_padre,turni_completati,turni_totali,stato,parametro_1,parametro_2,parametro_3,tipoEntita,titolo,descrizione,url_immagine));

                } while (datiCoda.moveToNext());

            }
            datiCoda.close();

        }
        catch(Exception e)
        {
            String errore=e.getMessage();
        }
        finally {
            if(act==null)
            {
                db.close();
            }

        }

        // Only the first object is returned. Since the filter is on id, a second row could appear
        // only if the table allowed duplicate ids.
        if(risultato.size()>0)
        {
            return risultato.get(0);
        }

        return null;
    }

    /**
     * Returns the lowest-id active entry (stato 0) with the given queue-type text and parent id,
     * or null when none matches or reading fails.
     */
    public static DatiCodaProduzione getDatiProduzioneElemento(String tipo_coda,int id_padre,Context ctx)
    {

        MainActivity act= MainActivity.getInstance();
        DataBaseBOT database=null;

        if(act!=null)
        {
            database=act.getDb();
        }
        else
        {
            database=new DataBaseBOT(ctx);
        }
        SQLiteDatabase db =database.getReadableDb();
        ArrayList<DatiCodaProduzione> risultato=new ArrayList<DatiCodaProduzione>();

        try {
            int id;
            int id_codice;

            int turni_completati;
            int turni_totali;
            int stato;
            int parametro_1;
            int parametro_2;
            int parametro_3;
            String tipo_entita;
            String tipo_codaProduzione;
            String titolo;
            String descrizione;
            String url_immagine;

            String sql_listaCoda=" SELECT * ";

            // The queue-type text is bound to the ?, the parent id is concatenated as a number,
            // and ORDER BY id ASC makes the first row the oldest id.
            sql_listaCoda+=" FROM TB_Dati_Coda_Produzione WHERE tipo_coda=? AND id_padre="+String.valueOf(id_padre)+" AND stato=0 ORDER BY id ASC";
            Log.e("DATABASEBOT_LOG",sql_listaCoda);
            Cursor datiCoda = db.rawQuery(sql_listaCoda, new String[]{tipo_coda});

            if (datiCoda.moveToFirst()) {
                do {
                    id=datiCoda.getInt(datiCoda.getColumnIndex("id"));
                    tipo_codaProduzione=datiCoda.getString(datiCoda.getColumnIndex("tipo_coda"));
                    id_codice=datiCoda.getInt(datiCoda.getColumnIndex("id_codice"));
                    // Reassigns the parameter from the row. After the WHERE clause, the value is
                    // the same as the one passed in.
                    id_padre=datiCoda.getInt(datiCoda.getColumnIndex("id_padre"));
                    turni_completati=datiCoda.getInt(datiCoda.getColumnIndex("turni_completati"));
                    turni_totali=datiCoda.getInt(datiCoda.getColumnIndex("turni_totali"));
                    stato=datiCoda.getInt(datiCoda.getColumnIndex("stato"));

                    parametro_1=datiCoda.getInt(datiCoda.getColumnIndex("parametro_1"));
                    parametro_2=datiCoda.getInt(datiCoda.getColumnIndex("parametro_2"));
                    parametro_3=datiCoda.getInt(datiCoda.getColumnIndex("parametro_3"));

                    tipo_entita=datiCoda.getString(datiCoda.getColumnIndex("tipo_entita"));

                    titolo=datiCoda.getString(datiCoda.getColumnIndex("titolo"));
                    descrizione=datiCoda.getString(datiCoda.getColumnIndex("descrizione"));
                    url_immagine=datiCoda.getString(datiCoda.getColumnIndex("url_immagine"));

                    tipoEntitaCoda tipoEntita=decodificaTipoEntitaCoda(tipo_entita);
                    tipoCodaProduzione tipoCoda=decodificaTipoCodaProduzione(tipo_codaProduzione);

                    risultato.add(new DatiCodaProduzione(id,tipoCoda,id_codice,id_padre,turni_completati,turni_totali,stato,parametro_1,parametro_2,parametro_3,tipoEntita,titolo,descrizione,url_immagine));

                } while (datiCoda.moveToNext());

            }
            datiCoda.close();

        }
        catch(Exception e)
        {
            String errore=e.getMessage();
        }
        finally {
            if(act==null)
            {
                db.close();
            }

        }

        // Only the first, lowest-id match is returned. Any later matching rows are read but then
        // dropped.
        if(risultato.size()>0)
        {
            return risultato.get(0);
        }

        return null;
    }

    /**
     * Same lookup as the previous overload, but the id_codice column must also equal the given
     * value. The lowest-id match or null is returned.
     */
    public static DatiCodaProduzione getDatiProduzioneElemento(String tipo_coda,int id_codice,int id_padre,Context ctx)
    {

        MainActivity act= MainActivity.getInstance();
        DataBaseBOT database=null;

        if(act!=null)
        {
            database=act.getDb();
        }
        else
        {
            database=new DataBaseBOT(ctx);
        }
        SQLiteDatabase db =database.getReadableDb();
        ArrayList<DatiCodaProduzione> risultato=new ArrayList<DatiCodaProduzione>();

        try {
            int id;


            int turni_completati;
            int turni_totali;
            int stato;
            int parametro_1;
            int parametro_2;
            int parametro_3;
            String tipo_entita;
            String tipo_codaProduzione;
            String titolo;
            String descrizione;
            String url_immagine;

            String sql_listaCoda=" SELECT * ";

            // Three filters are written into the text and one is bound. Ordering by ascending id
            // makes element 0 of the list the lowest id.
            sql_listaCoda+=" FROM TB_Dati_Coda_Produzione WHERE tipo_coda=? AND id_padre="+String.valueOf(id_padre)+" AND id_codice="+String.valueOf(id_codice)+" AND stato=0 ORDER BY id ASC";
            Log.e("DATABASEBOT_LOG",sql_listaCoda);
            Cursor datiCoda = db.rawQuery(sql_listaCoda, new String[]{tipo_coda});

            if (datiCoda.moveToFirst()) {
                do {
                    id=datiCoda.getInt(datiCoda.getColumnIndex("id"));
                    tipo_codaProduzione=datiCoda.getString(datiCoda.getColumnIndex("tipo_coda"));
                    // Both code parameters are overwritten with row values that the WHERE clause
                    // already forced to match.
                    id_codice=datiCoda.getInt(datiCoda.getColumnIndex("id_codice"));
                    id_padre=datiCoda.getInt(datiCoda.getColumnIndex("id_padre"));
                    turni_completati=datiCoda.getInt(datiCoda.getColumnIndex("turni_completati"));
                    turni_totali=datiCoda.getInt(datiCoda.getColumnIndex("turni_totali"));
                    stato=datiCoda.getInt(datiCoda.getColumnIndex("stato"));

                    parametro_1=datiCoda.getInt(datiCoda.getColumnIndex("parametro_1"));
                    parametro_2=datiCoda.getInt(datiCoda.getColumnIndex("parametro_2"));
                    parametro_3=datiCoda.getInt(datiCoda.getColumnIndex("parametro_3"));

                    tipo_entita=datiCoda.getString(datiCoda.getColumnIndex("tipo_entita"));

                    titolo=datiCoda.getString(datiCoda.getColumnIndex("titolo"));
                    descrizione=datiCoda.getString(datiCoda.getColumnIndex("descrizione"));
                    url_immagine=datiCoda.getString(datiCoda.getColumnIndex("url_immagine"));

                    tipoEntitaCoda tipoEntita=decodificaTipoEntitaCoda(tipo_entita);
                    tipoCodaProduzione tipoCoda=decodificaTipoCodaProduzione(tipo_codaProduzione);

                    risultato.add(new DatiCodaProduzione(id,tipoCoda,id_codice,id_padre,turni_completati,turni_totali,stato,parametro_1,parametro_2,parametro_3,tipoEntita,titolo,descrizione,url_immagine));

                } while (datiCoda.moveToNext());

            }
            datiCoda.close();

        }
        catch(Exception e)
        {
            String errore=e.getMessage();
        }
        finally {
            if(act==null)
            {
                db.close();
            }

        }

        // Null when there is no match or when the read failed, so callers must check for null
        // before using the result.
        if(risultato.size()>0)
        {
            return risultato.get(0);
        }

        return null;
    }

    /**
     * Adds a parametro_1 match to the three-key lookup and returns the lowest-id active entry
     * (stato 0), or null.
     */
    public static DatiCodaProduzione getDatiProduzioneElemento(String tipo_coda,int id_codice,int id_padre,int parametro_1,Context ctx)
    {

        MainActivity act= MainActivity.getInstance();
        DataBaseBOT database=null;

        if(act!=null)
        {
            database=act.getDb();
        }
        else
        {
            database=new DataBaseBOT(ctx);
        }
        SQLiteDatabase db =database.getReadableDb();
        ArrayList<DatiCodaProduzione> risultato=new ArrayList<DatiCodaProduzione>();

        try {
            int id;


            int turni_completati;
            int turni_totali;
            int stato;
            // Named with an extra suffix because Java does not allow a local variable to reuse the
            // name of the method's parametro_1 parameter.
            int parametro_1_1;
            int parametro_2;
            int parametro_3;
            String tipo_entita;
            String tipo_codaProduzione;
            String titolo;
            String descrizione;
            String url_immagine;

            String sql_listaCoda=" SELECT * ";

            // Only tipo_coda is bound. The three numeric filters are concatenated ints, so their
            // text is only digits and an optional sign.
            sql_listaCoda+=" FROM TB_Dati_Coda_Produzione WHERE tipo_coda=? AND id_codice="+String.valueOf(id_codice)+" AND id_padre="+String.valueOf(id_padre)+" AND parametro_1="+String.valueOf(parametro_1)+" AND stato=0 ORDER BY id ASC";
            Log.e("DATABASEBOT_LOG",sql_listaCoda);
            Cursor datiCoda = db.rawQuery(sql_listaCoda, new String[]{tipo_coda});

            if (datiCoda.moveToFirst()) {
                do {
                    id=datiCoda.getInt(datiCoda.getColumnIndex("id"));
                    tipo_codaProduzione=datiCoda.getString(datiCoda.getColumnIndex("tipo_coda"));
                    id_codice=datiCoda.getInt(datiCoda.getColumnIndex("id_codice"));
                    id_padre=datiCoda.getInt(datiCoda.getColumnIndex("id_padre"));
                    turni_completati=datiCoda.getInt(datiCoda.getColumnIndex("turni_completati"));
                    turni_totali=datiCoda.getInt(datiCoda.getColumnIndex("turni_totali"));
                    stato=datiCoda.getInt(datiCoda.getColumnIndex("stato"));

                    parametro_1_1=datiCoda.getInt(datiCoda.getColumnIndex("parametro_1"));
                    parametro_2=datiCoda.getInt(datiCoda.getColumnIndex("parametro_2"));
                    parametro_3=datiCoda.getInt(datiCoda.getColumnIndex("parametro_3"));

                    tipo_entita=datiCoda.getString(datiCoda.getColumnIndex("tipo_entita"));

                    titolo=datiCoda.getString(datiCoda.getColumnIndex("titolo"));
                    descrizione=datiCoda.getString(datiCoda.getColumnIndex("descrizione"));
                    url_immagine=datiCoda.getString(datiCoda.getColumnIndex("url_immagine"));

                    tipoEntitaCoda tipoEntita=decodificaTipoEntitaCoda(tipo_entita);
                    tipoCodaProduzione tipoCoda=decodificaTipoCodaProduzione(tipo_codaProduzione);

                    // The row's own parametro_1 value goes into the object. It equals the filter
                    // argument, because the WHERE clause required that.
                    risultato.add(new DatiCodaProduzione(id,tipoCoda,id_codice,id_padre,turni_completati,turni_totali,stato,parametro_1_1,parametro_2,parametro_3,tipoEntita,titolo,descrizione,url_immagine));

                } while (datiCoda.moveToNext());

            }
            datiCoda.close();

        }
        catch(Exception e)
        {
            String errore=e.getMessage();
        }
        finally {
            if(act==null)
            {
                db.close();
            }

        }

        // The first row is the lowest id among the matches, because of the ORDER BY above.
        if(risultato.size()>0)
        {
            return risultato.get(0);
        }

        return null;
    }




}
