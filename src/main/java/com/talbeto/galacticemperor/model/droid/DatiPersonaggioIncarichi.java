/*
 * Holds one row of TB_Dati_Personaggio_Incarichi, which ties a character to an assignment of a
 * given type, and reads or removes those rows. Both readers get a DataBaseBOT the same way. When
 * MainActivity.getInstance() returns an activity, they reuse its DataBaseBOT and never close it.
 * Otherwise they build one from the Context and close its SQLiteDatabase in finally. Each reader
 * passes every column of each cursor row to the fifteen-argument constructor.
 * cancellaIncarichiECodeProduzione_Personaggio first loads the character's rows through
 * getListaIncarichiPersonaggio, then deletes each row and, depending on id_tipo, resets the city,
 * army or faction that the row's id_elemento points to.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;

import java.util.ArrayList;

public class DatiPersonaggioIncarichi {
    /**
     * Primary key read from the id column; the two shorter constructors leave it at Java's default
     * 0.
     */
    public int Id;
    public int id_personaggio = 0; //id del personaggio
    public int id_tipo = 0; //id del tipo del personaggio (erede / imperatore / ecc..)
    public int formazione = 0; //id della formazione (uno sTat del personaggio)
    public int competenza = 0; //id della competenza (uno sTat del personaggio)
    public int obbedienza = 0; //id della obbedienza (uno sTat del personaggio)
    public int altro1 = 0; //id della altro1 (uno sTat del personaggio)
    public int altro2 = 0; //id della altro2 (uno sTat del personaggio)
    public int altro3 = 0; //id della altro3 (uno sTat del personaggio)
    public int altro4 = 0; //id della altro4 (uno sTat del personaggio)
    public int altro5 = 0; //id della altro5 (uno sTat del personaggio)
    public int eta_max = 0; //età massima (oltre il quale il personaggio muore)
    public int parente = 0; //grado di parentela rispetto ad un imperatore
    /**
     * Set to -1 by every constructor except the full one, which copies whatever the
     * codice_missione column holds.
     */
    public int codice_missione = -1;
    /**
     * Id of the element the assignment is bound to; cancellaIncarichiECodeProduzione_Personaggio
     * passes it to the city, army or faction calls that match id_tipo.
     */
    public int id_elemento = 0;

    /**
     * Full constructor used when reading the table. The argument order differs from the field
     * order: eta_max comes third, right after id_tipo, and the list ends with parente,
     * id_elemento, codice_missione. So (7, 3, 2, 80, ...) sets Id 7, id_personaggio 3, id_tipo 2
     * and eta_max 80.
     */
    public DatiPersonaggioIncarichi(int Id, int id_personaggio, int id_tipo, int eta_max, int formazione, int competenza, int obbedienza, int altro1, int altro2, int altro3, int altro4, int altro5, int parente, int id_elemento, int codice_missione) {
        this.Id = Id;
        this.id_personaggio = id_personaggio;
        this.id_tipo = id_tipo;
        this.formazione = formazione;
        this.competenza = competenza;
        this.obbedienza = obbedienza;
        this.altro1 = altro1;
        this.altro2 = altro2;
        this.altro3 = altro3;
        this.altro4 = altro4;
        this.altro5 = altro5;
        this.eta_max = eta_max;
        this.parente = parente;
        this.codice_missione = codice_missione;
        this.id_elemento = id_elemento;
    }

    /**
     * Builds an assignment from stats alone: Id stays 0, codice_missione is -1 and id_elemento is
     * 0; eta_max again comes third, before the stats.
     */
    public DatiPersonaggioIncarichi(int id_personaggio, int id_tipo, int eta_max, int formazione, int competenza, int obbedienza, int altro1, int altro2, int altro3, int altro4, int altro5, int parente) {
        this.id_personaggio = id_personaggio;
        this.id_tipo = id_tipo;
        this.formazione = formazione;
        this.competenza = competenza;
        this.obbedienza = obbedienza;
        this.altro1 = altro1;
        this.altro2 = altro2;
        this.altro3 = altro3;
        this.altro4 = altro4;
        this.altro5 = altro5;
        this.eta_max = eta_max;
        this.parente = parente;
        this.codice_missione = -1;
        this.id_elemento = 0;
    }

    /**
     * Empty record with every stat at 0 and codice_missione at -1; getDatiIncaricoPersonaggio
     * starts from this object.
     */
    public DatiPersonaggioIncarichi() {
        this.id_personaggio = 0;
        this.id_tipo = 0;
        this.formazione = 0;
        this.competenza = 0;
        this.obbedienza = 0;
        this.altro1 = 0;
        this.altro2 = 0;
        this.altro3 = 0;
        this.altro4 = 0;
        this.altro5 = 0;
        this.eta_max = 0;
        this.parente = 0;
        this.codice_missione = -1;
        this.id_elemento = 0;
    }

    /**
     * Returns the assignment of type id_t held by character id_p, or the empty record marked below
     * when nothing is read.
     */
    public static DatiPersonaggioIncarichi getDatiIncaricoPersonaggio(int id_p, int id_t, Context context) {
        DatiPersonaggioIncarichi pers = new DatiPersonaggioIncarichi();
        // -1 marks "not found", because any row read from the table replaces this object with the
        // stored id_personaggio.
        pers.id_personaggio = -1;

        DataBaseBOT db_class;
        // Reuse the activity's DataBaseBOT when one is live; otherwise open a separate one, which
        // the finally block closes.
        MainActivity fm = MainActivity.getInstance();
        if (fm != null) {
            db_class = fm.getDb();
        } else {
            db_class = new DataBaseBOT(context);
        }
        SQLiteDatabase db = db_class.getReadableDb();
        ArrayList<DatiPersonaggioIncarichi> lista = new ArrayList<DatiPersonaggioIncarichi>();

        try {
            //cerca l'incarico del tipo indicato per quel personaggio
            String query = " SELECT * " +
                    " FROM TB_Dati_Personaggio_Incarichi" +
                    " WHERE id_tipo=" + String.valueOf(id_t) +
                    " AND id_personaggio=" + String.valueOf(id_p) +
                    "";
            Log.e("DATABASEBOT_LOG", query);

            // Every matching row is collected, even though only one of them is returned.
            Cursor c = db.rawQuery(query, null);
            //recupera gli incarichi trovati
            if (c.moveToFirst()) {
                do {
                    int Id = c.getInt(c.getColumnIndex("id"));
                    int id_personaggio = c.getInt(c.getColumnIndex("id_personaggio"));
                    int id_tipo = c.getInt(c.getColumnIndex("id_tipo"));
                    int formazione = c.getInt(c.getColumnIndex("formazione"));
                    int competenza = c.getInt(c.getColumnIndex("competenza"));
                    int obbedienza = c.getInt(c.getColumnIndex("obbedienza"));
                    int altro1 = c.getInt(c.getColumnIndex("altro1"));
                    int altro2 = c.getInt(c.getColumnIndex("altro2"));
                    int altro3 = c.getInt(c.getColumnIndex("altro3"));
                    int altro4 = c.getInt(c.getColumnIndex("altro4"));
                    int altro5 = c.getInt(c.getColumnIndex("altro5"));
                    int eta_max = c.getInt(c.getColumnIndex("eta_max"));
                    int codice_missione = c.getInt(c.getColumnIndex("codice_missione"));
                    int id_elemento = c.getInt(c.getColumnIndex("id_elemento"));
                    int parente = c.getInt(c.getColumnIndex("parente"));

                    // pers ends the loop holding the last row read, but it is replaced below by
                    // the first one in the list.
                    pers = new DatiPersonaggioIncarichi(Id, id_personaggio, id_tipo, eta_max, formazione, competenza, obbedienza, altro1, altro2, altro3, altro4, altro5, parente, id_elemento, codice_missione);

                    lista.add(pers);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Close only the connection opened above; the activity's shared one must stay open for
            // its other users.
            if (fm == null) {
                db.close();
            }
        }

        // With several rows of the same type, the first row the cursor returned wins; with none,
        // pers is still the -1 record.
        if (lista.size() > 0) {
            pers = lista.get(0);
        }

        return pers;
    }

    /**
     * Returns every assignment of character id_p in the order the cursor yields them, since the
     * query has no ORDER BY. The list is empty when no row matches; if an exception occurs while
     * reading, it holds the rows read before it.
     */
    public static ArrayList<DatiPersonaggioIncarichi> getListaIncarichiPersonaggio(int id_p, Context context) {
        DataBaseBOT db_class;
        MainActivity fm = MainActivity.getInstance();
        if (fm != null) {
            db_class = fm.getDb();
        } else {
            db_class = new DataBaseBOT(context);
        }
        SQLiteDatabase db = db_class.getReadableDb();
        ArrayList<DatiPersonaggioIncarichi> lista = new ArrayList<DatiPersonaggioIncarichi>();

        try {
            //cerca tutti gli incarichi del personaggio
            String query = " SELECT * " +
                    " FROM TB_Dati_Personaggio_Incarichi" +
                    " WHERE id_personaggio=" + String.valueOf(id_p) +
                    "";
            Log.e("DATABASEBOT_LOG", query);

            Cursor c = db.rawQuery(query, null);
            //recupera gli incarichi trovati
            if (c.moveToFirst()) {
                do {
                    int Id = c.getInt(c.getColumnIndex("id"));
                    int id_personaggio = c.getInt(c.getColumnIndex("id_personaggio"));
                    int id_tipo = c.getInt(c.getColumnIndex("id_tipo"));
                    int formazione = c.getInt(c.getColumnIndex("formazione"));
                    int competenza = c.getInt(c.getColumnIndex("competenza"));
                    int obbedienza = c.getInt(c.getColumnIndex("obbedienza"));
                    int altro1 = c.getInt(c.getColumnIndex("altro1"));
                    int altro2 = c.getInt(c.getColumnIndex("altro2"));
                    int altro3 = c.getInt(c.getColumnIndex("altro3"));
                    int altro4 = c.getInt(c.getColumnIndex("altro4"));
                    int altro5 = c.getInt(c.getColumnIndex("altro5"));
                    int eta_max = c.getInt(c.getColumnIndex("eta_max"));
                    int codice_missione = c.getInt(c.getColumnIndex("codice_missione"));
                    int id_elemento = c.getInt(c.getColumnIndex("id_elemento"));
                    int parente = c.getInt(c.getColumnIndex("parente"));

                    DatiPersonaggioIncarichi pers = new DatiPersonaggioIncarichi(Id, id_personaggio, id_tipo, eta_max, formazione, competenza, obbedienza, altro1, altro2, altro3, altro4, altro5, parente, id_elemento, codice_missione);

                    lista.add(pers);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Same rule as in getDatiIncaricoPersonaggio: only a connection opened here from the
            // Context is closed.
            if (fm == null) {
                db.close();
            }
        }

        return lista;
    }

    //cancella tutti gli incarichi e le code di produzione legate al personaggio
    public static void cancellaIncarichiECodeProduzione_Personaggio(int id_p, Context context) {
        //recupera gli incarichi
        ArrayList<DatiPersonaggioIncarichi> lista = DatiPersonaggioIncarichi.getListaIncarichiPersonaggio(id_p,context);

        // The list is loaded first, through a reader that may open and close its own connection,
        // and only then is a DataBaseBOT taken here for the writes.
        DataBaseBOT db_class;
        MainActivity db_istanza = MainActivity.getInstance();
        if (db_istanza != null) {
            db_class = db_istanza.getDb();
        } else {
            db_class = new DataBaseBOT(context);
        }

        //cancella gli incarichi
        for (DatiPersonaggioIncarichi incarico : lista) {
            // Each assignment row is deleted before its linked element is reset; types not matched
            // below only lose that row.
            db_class.deleteAllDatiPersonaggioIncarichi(incarico);

            //cancella le code di produzione relative
            if(incarico.id_tipo == Parametri.TIPO_PERS_SINDACO()){
                // Mayor: the city named by id_elemento is passed 0 in place of this character.
                db_class.assegnaSindacoCitta(incarico.id_elemento,0);
            } else if(incarico.id_tipo == Parametri.TIPO_PERS_GENERALE()){
                db_class.assegnaGeneraleEsercito(incarico.id_elemento,0);
            } else if(incarico.id_tipo == Parametri.TIPO_PERS_SPIA()){
                // Spy: the production queues for id_elemento are read twice, once with the city
                // entity type and once with the army one, and each list is handled in its own
                // loop.
                ArrayList<DatiCodaProduzione> lista_coda_citta = DatiCodaProduzione.getListaCodaByIDElemento(
                        incarico.id_elemento,
                                    String.valueOf(tipoEntitaCoda.citta),
                                    context);

                for(DatiCodaProduzione coda_spia : lista_coda_citta){
                    // The entity-type filter is applied again to each returned entry. The reset
                    // calls sit inside the loop, so they run once per matching entry, and not at
                    // all when no entry matches.
                    if(coda_spia.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta))){
                        // Only the sabotage queue is deleted, keyed by the entry's own Id rather
                        // than by id_elemento.
                        db_class.deleteTipoDatiCodaProduzione(coda_spia.Id,tipoCodaProduzione.citta_sabotaggio);
                        db_class.assegnaSpiaCitta(incarico.id_elemento, 0);
                        db_class.aggiornaStatoCitta(incarico.id_elemento,Parametri.CITTA_STATO_PROD_VUOTA());
                    }
                }

                ArrayList<DatiCodaProduzione> lista_coda_esercito = DatiCodaProduzione.getListaCodaByIDElemento(
                        incarico.id_elemento,
                                    String.valueOf(tipoEntitaCoda.eserciti),
                                    context);

                for(DatiCodaProduzione coda_spia : lista_coda_esercito){
                    if(coda_spia.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti))){
                        db_class.deleteTipoDatiCodaProduzione(coda_spia.Id,tipoCodaProduzione.esercito_sabotaggio);
                        db_class.assegnaSpiaEsercito(incarico.id_elemento, 0);
                        // The army is put back to the waiting state and the waiting operation,
                        // mirroring the empty-production reset of the city branch above.
                        db_class.aggiornaStatoEsercito(incarico.id_elemento, Parametri.ES_STATO_INATTESA(),Parametri.ES_OPER_INATTESA());
                    }
                }
            } else if(incarico.id_tipo == Parametri.TIPO_PERS_AMBASCIATORE()){
                // Ambassador: the faction's mission queue is deleted using id_elemento directly,
                // then the faction's ambassador and mission are both set to 0.
                db_class.deleteTipoDatiCodaProduzione(incarico.id_elemento,tipoCodaProduzione.fazione_missione);
                db_class.assegnaAmbasciatoreFazione(incarico.id_elemento,0);
                db_class.assegnaMissioneFazione(incarico.id_elemento,0);
            }
        }


    }
}
