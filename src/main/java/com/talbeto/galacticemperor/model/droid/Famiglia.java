/*
 * Builds and keeps the family of a sovereign: it loads the relatives stored through DataBaseBOT,
 * generates and stores a father, a mother and two brothers when none are stored, adds relatives
 * until at least two exist, and orders the living ones into a numbered line of succession. The
 * first constructor serves a new sovereign. The second serves a successor: when given the outgoing
 * sovereign, it first makes sure that sovereign has a relative record, then regrades every stored
 * relative against the successor through aggiornaGrado and verificaLegameDiretto, and finally
 * records the change of reign. Both constructors set context, db, sovrRif and annoCorrente before
 * anything else, because the helper methods read those fields. listaParenti and listaSuccessione
 * hold the same Parente objects, so the renumbering done in calcolaListaSuccessione shows through
 * both lists.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Both constructors read and write the database, so creating an instance has side effects: it may
 * insert character rows and relative records and, in the successor case, update the reigning
 * records and the numero_sovrano parameter.
 */
public class Famiglia {

    /**
     * Android context used for database lookups, parameter reads, the succession-order setting and
     * the localized label string.
     */
    Context context;
    /**
     * Field initializers run before a constructor body, so db is always null when the constructors
     * test it and is always resolved there: from the running MainActivity when one exists,
     * otherwise from a new DataBaseBOT on the context.
     */
    DataBaseBOT db = null;
    /**
     * Sovereign the family is built around; new relatives are generated for its id and
     * assicuraSuccessionePuntiDinastici compares ages against it.
     */
    Sovrano sovrRif;
    /**
     * Year read once from the anno parameter at construction; later changes to that parameter are
     * not seen by this instance. It stamps added relatives, the outgoing sovereign's record and
     * the reign change.
     */
    int annoCorrente;
    /**
     * Relatives of sovrRif, either loaded or generated here; the father and mother created by the
     * constructors are stored in the database but never placed in this list.
     */
    public ArrayList<Parente> listaParenti;
    /**
     * Living relatives in succession order, filled by calcolaListaSuccessione; it holds the same
     * Parente objects as listaParenti, not copies.
     */
    public ArrayList<Parente> listaSuccessione;

    // nuovo sovrano
    public Famiglia(Sovrano sovrano, Context contesto) {

        // Constructor for a brand-new sovereign. If no relatives are stored yet, it creates
        // father, mother and two brothers in the database; in every case it then tops the list up
        // to two and builds the succession line.
        context = contesto;

        if (db == null) {
            MainActivity ma = MainActivity.getInstance();
            // When no MainActivity instance is available, a separate DataBaseBOT is opened on the
            // given context.
            if (ma != null)
                db = ma.getDb();
            else
                db = new DataBaseBOT(context);
        }

        sovrRif = sovrano;

        // Set before any helper call because assicuraSuccessionePuntiDinastici stamps added
        // relatives with this year.
        annoCorrente = DatiParametri.getValoreParametro(tipoParametro.anno,context);

        listaParenti = new ArrayList<Parente>();
        // Must start empty, because calcolaListaSuccessione appends to it without clearing.
        listaSuccessione = new ArrayList<Parente>();


        // Replaces the list created just above with the stored relatives; an empty result is the
        // signal that this sovereign's family has never been generated.
        listaParenti = DatiParente.getDatiParenti(contesto,true);
        //nuovo Sovrano -> creo i parenti solo la prima volta che viene lanciato

        if (listaParenti.size() == 0) {

            // annotmp reads the same anno parameter as annoCorrente; it anchors the parents'
            // reference years and stamps each generated brother.
            int annotmp = DatiParametri.getValoreParametro(tipoParametro.anno,context);

            //creo il padre

            Personaggio personaggioPadre = new Personaggio(sovrano.id,tipoParente.padre,context);

            // Name, starting age, current age and image number come from a Personaggio built for
            // the sovereign's id. The 1 sits where the relative inserts below pass isMaschio,
            // marking the father male; the mother's row passes 0 there.
            DatiPersonaggio datiPadre = new DatiPersonaggio( personaggioPadre.nome, personaggioPadre.cognome,
                    personaggioPadre.nomeCompleto, "",1,
                    personaggioPadre.etàIniziale,personaggioPadre.età,1,
                    personaggioPadre.numImg,0,0,"");


            // The id returned by the insert is narrowed to int and becomes the key of the father's
            // relative record and of the link stored for the sovereign.
            int idPadre = (int)db.inserisciDatiPersonaggio(datiPadre);

            // The father's reference year lies an offset from Utility.getNumero(1, 10) before the
            // current year, and his birth year counts his current age back from it. With annotmp
            // 100, an offset of 4 and età 50: annoRiferimento 96, nascita 46.
            int annoRiferimento = annotmp - Utility.getNumero(1, 10);
            int nascita = annoRiferimento - personaggioPadre.età;

            // The father's record uses code 3 and passes his current age in both age slots; the
            // trailing pair is birth year and reference year, where the brothers below pass
            // annotmp and 0.
            DatiParente datiParentePadre = new DatiParente(idPadre,3,
                    personaggioPadre.età,personaggioPadre.età,0,0,0,0,
                    0,0,
                    0,0,0,nascita,annoRiferimento);

            db.inserisciDatiParenti(datiParentePadre);

            // Stores idPadre against the sovereign's id, so later lookups of the sovereign's padre
            // reach this father.
            db.aggiornaParente_Padre(sovrano.id,idPadre);

            //creo la madre

            Personaggio personaggioMadre = new Personaggio(sovrano.id,tipoParente.madre,context);

            // Same steps as for the father, with 0 in the isMaschio position; the relative record
            // below uses code 4 and aggiornaParente_Madre links her to the sovereign.
            DatiPersonaggio datiMadre = new DatiPersonaggio( personaggioMadre.nome, personaggioMadre.cognome,
                    personaggioMadre.nomeCompleto, "",1,
                    personaggioMadre.etàIniziale,personaggioMadre.età,0,
                    personaggioMadre.numImg,0,0,"");


            int idMadre = (int)db.inserisciDatiPersonaggio(datiMadre);

            // A fresh offset is drawn for the mother, so her reference year can differ from the
            // father's.
            annoRiferimento = annotmp - Utility.getNumero(1, 10);
            nascita = annoRiferimento - personaggioMadre.età;

            DatiParente datiParenteMadre = new DatiParente(idMadre,4,
                    personaggioMadre.età,personaggioMadre.età,0,0,0,0,
                    0,0,
                    0,0,0,nascita,annoRiferimento);

            db.inserisciDatiParenti(datiParenteMadre);

            db.aggiornaParente_Madre(sovrano.id,idMadre);

            // creo i punti dinastici

            int idParente;

            // listaParenti is empty here, and creaParentiSovrano appends to that same list and
            // returns it, so afterwards it holds exactly the two generated brothers.
            listaParenti = creaParentiSovrano(sovrano);

            // Each brother gets a character row first, because the id generated for it is the key
            // of the relative row inserted next.
            for(Parente parenteSingolo : listaParenti) {

                DatiPersonaggio datiPersonaggioParente = new DatiPersonaggio(parenteSingolo.nome,
                        parenteSingolo.cognome, parenteSingolo.nomeCompleto, "", 1,
                        parenteSingolo.etàIniziale, parenteSingolo.etàMax, parenteSingolo.isMaschio,
                        parenteSingolo.numImg, parenteSingolo.isVivo, 0, "");

                idParente = (int) db.inserisciDatiPersonaggio(datiPersonaggioParente);

                // Writing the id back keeps the in-memory Parente matched to its rows, so the id
                // comparisons made later in this class see the stored id.
                parenteSingolo.id_personaggio = idParente;

                // Parente.getCodiceDaTipoParente turns the grade into the stored code; annotmp
                // goes into the slot where the parents received their birth year.
                DatiParente datiParente = new DatiParente(idParente, Parente.getCodiceDaTipoParente(parenteSingolo.gradoParentela),
                        parenteSingolo.etàMorte, parenteSingolo.etàMax, parenteSingolo.causaMorte, parenteSingolo.educazione,
                        parenteSingolo.linea_successione,
                        parenteSingolo.personalità, parenteSingolo.lealtà, parenteSingolo.disponibilità, parenteSingolo.padre, parenteSingolo.madre, parenteSingolo.partner,
                        annotmp, 0);

                db.inserisciDatiParenti(datiParente);

            }

        }

        // Runs after loading or generating. The generation branch always leaves two relatives, so
        // here it can add at most one, and only when exactly one relative was stored.
        assicuraSuccessionePuntiDinastici();

        // Built after the top-up, so a living relative added there also takes a place in the
        // succession.
        listaSuccessione = calcolaListaSuccessione();
        
    }

    // sovrano successore (già esistente)

    public Famiglia(Sovrano sovrano, Sovrano disponibile, Context contesto) {

        // Constructor for a successor who already exists as a character. With disponibile, the
        // outgoing sovereign, set, it ensures that sovereign has a relative record, regrades all
        // stored relatives against the new sovereign, builds the succession and records the reign
        // change; with disponibile null it loads or generates the family, also writing a relative
        // record for the sovereign himself when generating.
        context = contesto;

        // Same database resolution as the first constructor.
        if (db == null) {
            MainActivity ma = MainActivity.getInstance();
            if (ma != null)
                db = ma.getDb();
            else
                db = new DataBaseBOT(context);
        }

        sovrRif = sovrano;

        annoCorrente = DatiParametri.getValoreParametro(tipoParametro.anno,context);

        listaParenti = new ArrayList<Parente>();
        listaSuccessione = new ArrayList<Parente>();


        // Runs after sovrRif, annoCorrente and db are set, since it reads all three, and before
        // any load. It guarantees that the outgoing sovereign has a relative record, which the
        // lookup after the succession is built relies on.
        if (disponibile != null)
            verificaEsistenzaProfiloParente_SovranoUscente(disponibile);

        // When disponibile is set this result is discarded, because aggiornaParentelaNuovoSovrano
        // reloads the relatives itself and returns them with grades relative to the new sovereign.
        listaParenti = DatiParente.getDatiParenti(contesto,true);

        // sovrano successore da un elenco di già esistenti -> assegno nuovi gradi parentela

        if (disponibile != null)
            listaParenti = aggiornaParentelaNuovoSovrano(disponibile,sovrano);

        // Reached with an empty list, either because nothing was stored or because the regrading
        // returned nothing; parents and brothers are then generated as in the first constructor.
        if (listaParenti.size() == 0) {

            int annotmp = DatiParametri.getValoreParametro(tipoParametro.anno,context);

            //creo il padre

            Personaggio personaggioPadre = new Personaggio(sovrano.id,tipoParente.padre,context);

            DatiPersonaggio datiPadre = new DatiPersonaggio( personaggioPadre.nome, personaggioPadre.cognome,
                    personaggioPadre.nomeCompleto, "",1,
                    personaggioPadre.etàIniziale,personaggioPadre.età,1,
                    personaggioPadre.numImg,0,0,"");

            int idPadre = (int)db.inserisciDatiPersonaggio(datiPadre);

            int annoRiferimento = annotmp - Utility.getNumero(1, 10);
            int nascita = annoRiferimento - personaggioPadre.età;

            DatiParente datiParentePadre = new DatiParente(idPadre,3,
                    personaggioPadre.età,personaggioPadre.età,0,0,0,0,
                    0,0,
                    0,0,0,nascita,annoRiferimento);

            db.inserisciDatiParenti(datiParentePadre);

            db.aggiornaParente_Padre(sovrano.id,idPadre);

            //creo la madre

            Personaggio personaggioMadre = new Personaggio(sovrano.id,tipoParente.madre,context);

            DatiPersonaggio datiMadre = new DatiPersonaggio( personaggioMadre.nome, personaggioMadre.cognome,
                    personaggioMadre.nomeCompleto, "",1,
                    personaggioMadre.etàIniziale,personaggioMadre.età,0,
                    personaggioMadre.numImg,0,0,"");


            int idMadre = (int)db.inserisciDatiPersonaggio(datiMadre);

            annoRiferimento = annotmp - Utility.getNumero(1, 10);
            nascita = annoRiferimento - personaggioMadre.età;

            DatiParente datiParenteMadre = new DatiParente(idMadre,4,
                    personaggioMadre.età,personaggioMadre.età,0,0,0,0,
                    0,0,
                    0,0,0,nascita,annoRiferimento);

            db.inserisciDatiParenti(datiParenteMadre);

            db.aggiornaParente_Madre(sovrano.id,idMadre);

            // Unlike the first constructor, this branch also writes a relative record for the
            // sovereign himself, keyed by his character row's Id, with code 0 and the new parents'
            // ids; code 0 is also what verificaEsistenzaProfiloParente_SovranoUscente writes for a
            // sovereign's own record.
            DatiPersonaggio croma = DatiPersonaggio.getDatiPersonaggio(sovrRif.id,context);

            DatiParente cromaSub = new DatiParente(croma.Id,0,0,0,0,0,0,0,
                    0,0,
                    idPadre,idMadre,0,annotmp,0);

            db.inserisciDatiParenti(cromaSub);

            int idParente;

            // As in the first constructor, the list is empty here, so afterwards it holds only the
            // two brothers.
            listaParenti = creaParentiSovrano(sovrano);

            for(Parente parenteSingolo : listaParenti) {

                DatiPersonaggio datiPersonaggioParente = new DatiPersonaggio(parenteSingolo.nome,
                        parenteSingolo.cognome, parenteSingolo.nomeCompleto, "", 1,
                        parenteSingolo.etàIniziale, parenteSingolo.etàMax, parenteSingolo.isMaschio,
                        parenteSingolo.numImg, parenteSingolo.isVivo, 0, "");

                idParente = (int) db.inserisciDatiPersonaggio(datiPersonaggioParente);

                parenteSingolo.id_personaggio = idParente;

                DatiParente datiParente = new DatiParente(idParente, Parente.getCodiceDaTipoParente(parenteSingolo.gradoParentela),
                        parenteSingolo.etàMorte, parenteSingolo.etàMax, parenteSingolo.causaMorte, parenteSingolo.educazione,
                        parenteSingolo.linea_successione,
                        parenteSingolo.personalità, parenteSingolo.lealtà, parenteSingolo.disponibilità, parenteSingolo.padre, parenteSingolo.madre, parenteSingolo.partner,
                        annotmp, 0);

                db.inserisciDatiParenti(datiParente);

            }

        }

        // Same top-up as in the first constructor; after regrading, a list of one relative
        // receives one extra.
        assicuraSuccessionePuntiDinastici();

        listaSuccessione = calcolaListaSuccessione();


        // The reign change is written only after the succession is built. The outgoing sovereign
        // is updated through aggiornaSovranoUscente and the incoming one through
        // aggiornaSovranoEntrante, both with annoCorrente.
        if (disponibile != null) {
            db.aggiornaSovranoUscente(disponibile.id,0,annoCorrente);

            // Reads the outgoing sovereign's relative record, which the earlier check made sure
            // exists.
            DatiParente parente = DatiParente.getDatiParente( context,disponibile.id);

            // The incoming sovereign's number is one more than the outgoing record's
            // linea_successione, and numero_sovrano is set to the same value: a stored 2 gives 3
            // in both places.
            db.aggiornaSovranoEntrante(sovrano.id,10,annoCorrente,parente.linea_successione + 1);
            db.aggiornaParametro(tipoParametro.numero_sovrano,parente.linea_successione + 1);
        }
    }

    /**
     * Creates a relative profile for the given sovereign only when none is stored: character rows
     * and relative records for a father and a mother, then the sovereign's own relative record
     * linking them, with numero_sovrano set to 1. If a record already exists nothing is written.
     */
    public void verificaEsistenzaProfiloParente_SovranoUscente(Sovrano sovrano) {

        DatiParente parente = DatiParente.getDatiParente(context,sovrano.id);

        if (parente == null) {

            // annomorte is the age gained since the starting age, and nascita counts it back from
            // the current year. With età 60, etàIniziale 40 and annoCorrente 100: annomorte 20,
            // nascita 80.
            int annomorte = sovrano.età - sovrano.etàIniziale;
            int nascita = annoCorrente - annomorte;

            //creo il padre

            Personaggio personaggioPadre = new Personaggio(sovrRif.id,tipoParente.padre,context);

            // Here the father's relative record passes 0 as the second age value, where the
            // constructors pass his age twice, and no aggiornaParente_Padre call follows; the link
            // to him is carried by the sovereign's own record written last.
            DatiPersonaggio datiPadre = new DatiPersonaggio( personaggioPadre.nome, personaggioPadre.cognome,
                    personaggioPadre.nomeCompleto, "",1,
                    personaggioPadre.etàIniziale,personaggioPadre.età,1,
                    personaggioPadre.numImg,0,0,"");


            int idPadre = (int)db.inserisciDatiPersonaggio(datiPadre);

            // Reference year offset back from annoCorrente by Utility.getNumero(1, 10) and birth
            // year counted back by age, as in the constructors.
            int riferimentoPadre = annoCorrente - Utility.getNumero(1, 10);
            int nascitaPadre = riferimentoPadre - personaggioPadre.età;

            DatiParente datiParentePadre = new DatiParente(idPadre,3,
                    personaggioPadre.età,0,0,0,0,0,
                    0,0,
                    0,0,0,nascitaPadre,riferimentoPadre);

            db.inserisciDatiParenti(datiParentePadre);

            //creo la madre

            Personaggio personaggioMadre = new Personaggio(sovrRif.id,tipoParente.madre,context);

            DatiPersonaggio datiMadre = new DatiPersonaggio( personaggioMadre.nome, personaggioMadre.cognome,
                    personaggioMadre.nomeCompleto, "",1,
                    personaggioMadre.etàIniziale,personaggioMadre.età,0,
                    personaggioMadre.numImg,0,0,"");


            int idMadre = (int)db.inserisciDatiPersonaggio(datiMadre);

            int riferimentoMadre = annoCorrente - Utility.getNumero(1, 10);
            int nascitaMadre = riferimentoMadre - personaggioMadre.età;

            DatiParente datiParenteMadre = new DatiParente(idMadre,4,
                    personaggioMadre.età,0,0,0,0,0,
                    0,0,
                    0,0,0,nascitaMadre,riferimentoMadre);

            db.inserisciDatiParenti(datiParenteMadre);

            // When called from the successor constructor, this value is overwritten afterwards
            // from the outgoing record's linea_successione.
            db.aggiornaParametro(tipoParametro.numero_sovrano,1);

            // The sovereign's own record: code 0, current age, the new parents' ids, then nascita
            // and annoCorrente in the last two slots.
            DatiParente ungheroche = new DatiParente(sovrano.id,0,sovrano.età,0,0,1,0,0,0,0,
                    idPadre,idMadre,0,nascita,annoCorrente);

            db.inserisciDatiParenti(ungheroche);

        }

    }


    /**
     * Guarantees at least two relatives in listaParenti by generating, storing and appending extra
     * ones. Each loop pass adds exactly one, so a list of 0 gets two, a list of 1 gets one, and a
     * list of two or more is left alone.
     */
    public void assicuraSuccessionePuntiDinastici() {

        if (listaParenti.size() < 2) {

            // per non mettere come più vecchio del cosano un figlio illegittimo o fratello 19enne !!!
            int etàMin = 1000;

            // etàMin ends as the youngest age among relatives graded parente, or stays at the
            // sentinel 1000 when there are none. It is computed once before any additions; the
            // added relatives are never graded parente, so it would not change anyway.
            for (Parente temp : listaParenti) {
                if (temp.gradoParentela == tipoParente.parente && temp.età < etàMin)
                    etàMin = temp.età;
            }

            while (listaParenti.size() < 2) {

                // The default extra is a figlio_illegittimo; because the test is <=, a sovereign
                // at or below the child-image age threshold gets a fratellastro instead.
                Parente aggiuntivo = new Parente(sovrRif.id,tipoParente.figlio_illegittimo,context);

                if (sovrRif.età <= Parametri.IMG_PARENTI_ETA_BAMBINI())
                    aggiuntivo = new Parente(sovrRif.id,tipoParente.fratellastro,context);

                // Only when a parente exists and its youngest age is 1 or less (etàMin - 1 < 1) is
                // the extra forced to age 1, and, if 1 is below the child-image threshold, given
                // image number 1 and the child image for its sex. With etàMin 0 or 1 the override
                // applies; with etàMin 2 it does not and the generated age stays.
                if (etàMin != 1000) {
                    if ((etàMin - 1) < 1) {
                        aggiuntivo.età = 1;
                        aggiuntivo.etàIniziale = 1;
                        if (aggiuntivo.età < Parametri.IMG_PARENTI_ETA_BAMBINI()) {
                            aggiuntivo.numImg = 1;
                            if (aggiuntivo.isMaschio == 1)
                                aggiuntivo.url_immagine = "par_child_male_01";
                            else
                                aggiuntivo.url_immagine = "par_child_female_01";
                        }
                    }
                }

                // Stored like any generated relative: the character row first, whose id keys the
                // relative row.
                DatiPersonaggio datiPersonaggioAggiuntivo = new DatiPersonaggio(aggiuntivo.nome,
                        aggiuntivo.cognome,aggiuntivo.nomeCompleto, "", 1,
                        aggiuntivo.etàIniziale, aggiuntivo.etàMax, aggiuntivo.isMaschio,
                        aggiuntivo.numImg, aggiuntivo.isVivo,0, "");

                int idParenteAggiuntivo = (int) db.inserisciDatiPersonaggio(datiPersonaggioAggiuntivo);

                // annoCorrente fills the slot where the constructors' generated brothers receive
                // annotmp.
                DatiParente datiParenteAggiuntivo = new DatiParente(idParenteAggiuntivo,
                        Parente.getCodiceDaTipoParente(aggiuntivo.gradoParentela),
                        aggiuntivo.etàMorte, aggiuntivo.etàMax, aggiuntivo.causaMorte, aggiuntivo.educazione,
                        aggiuntivo.linea_successione, aggiuntivo.personalità, aggiuntivo.lealtà, aggiuntivo.disponibilità,
                        aggiuntivo.padre, aggiuntivo.madre, aggiuntivo.partner,
                        annoCorrente, 0);

                db.inserisciDatiParenti(datiParenteAggiuntivo);

                // Copies Id from the DatiParente object after the insert and id_personaggio from
                // the character insert, so the appended Parente points at its stored rows.
                aggiuntivo.id = datiParenteAggiuntivo.Id;
                aggiuntivo.id_personaggio = idParenteAggiuntivo;

                listaParenti.add(aggiuntivo);

            }
        }

    }


    /**
     * Builds the succession line from listaParenti: keeps living relatives, sorts them according
     * to the Linea_Successione setting, then numbers them from 1 and sets their display label. It
     * appends to listaSuccessione without clearing, so it expects an empty list, as the
     * constructors provide. The new numbers go only into the shared Parente objects; nothing here
     * writes to the database.
     */
    public ArrayList<Parente> calcolaListaSuccessione() {

        for(Parente parenteSingolo : listaParenti) {
            // Only isVivo equal to 1 counts as living; any other value leaves the relative out.
            if (parenteSingolo.isVivo == 1) {
                listaSuccessione.add(parenteSingolo);
            }
        }

        // 0 = per successione, maschi prima; 1 = per successione; 2 = per età, maschi prima; 3 = per età

        int tipoOrdine = appSettings.getset_integer(context,"Linea_Successione",0,false,0);

        // Base order: ascending stored linea_successione, older first on ties. Modes 0 and 1 start
        // from it, and a setting outside 0 to 3 leaves it as the final order.
        Collections.sort(listaSuccessione, new ordinaListaPerSuccessioneEdEta());

        // Modes 2 and 3 re-sort oldest first, ties going to the higher linea_successione;
        // Collections.sort is stable, so the base order decides only when both age and number are
        // equal.
        if (tipoOrdine == 2 || tipoOrdine == 3) {
            Collections.sort(listaSuccessione, new ordinaListaPerEtaESuccessione());
        }

        // Modes 0 and 2 place males first, keeping each group's current order. Example with A
        // (number 2, age 30, male), B (1, 40, female), C (3, 50, male): mode 1 gives B, A, C; mode
        // 0 gives A, C, B; mode 3 gives C, B, A; mode 2 gives C, A, B.
        if (tipoOrdine == 0 || tipoOrdine == 2) {
            // i maschi precedono le femmine, mantenendo l'ordine relativo
            ArrayList<Parente> listaUomini = new ArrayList<Parente>();
            ArrayList<Parente> listaDonne = new ArrayList<Parente>();

            // Any isMaschio other than 1 lands in the second group.
            for (Parente parente : listaSuccessione) {
                if (parente.isMaschio == 1)
                    listaUomini.add(parente);
                else
                    listaDonne.add(parente);
            }

            listaSuccessione.clear();

            listaSuccessione.addAll(listaUomini);
            listaSuccessione.addAll(listaDonne);
        }

        // Loaded numbers are replaced by positions, so the head of the line always gets 1 and the
        // numbers have no gaps.
        for (int a = 0; a < listaSuccessione.size(); a++) {
            listaSuccessione.get(a).linea_successione = a+1;
            listaSuccessione.get(a).percTrattiPositivi = listaSuccessione.get(a).percTrattiPositivi;


            // The label is the number, a degree sign and the localized successor string, for
            // example 2° followed by that string.
            listaSuccessione.get(a).successione = String.valueOf(listaSuccessione.get(a).linea_successione) + "° " + context.getString(R.string.albgen_eti_successore);
        }

        return listaSuccessione;

    }

    /**
     * Alternative ordering that ignores the Linea_Successione setting: living relatives sorted by
     * stored number then age, then those at or above the child-age threshold placed ahead of
     * younger ones, each group keeping its order, then renumbered and labelled as in
     * calcolaListaSuccessione. It also appends to listaSuccessione without clearing it.
     */
    public ArrayList<Parente> calcolaListaSuccessione_OLD() {

        for(Parente parenteSingolo : listaParenti) {
            if (parenteSingolo.isVivo == 1) {
                listaSuccessione.add(parenteSingolo);
            }
        }

        Collections.sort(listaSuccessione, new ordinaListaPerSuccessioneEdEta());

        ArrayList<Parente> listaAdulti = new ArrayList<Parente>();
        ArrayList<Parente> listaMinori = new ArrayList<Parente>();

        for (Parente parente : listaSuccessione) {
            // The test is >=, so a relative exactly at the threshold age counts as an adult.
            if (parente.età >= Parametri.IMG_PARENTI_ETA_BAMBINI())
                listaAdulti.add(parente);
            else
                listaMinori.add(parente);
        }

        listaSuccessione.clear();

        listaSuccessione.addAll(listaAdulti);
        listaSuccessione.addAll(listaMinori);

        for (int a = 0; a < listaSuccessione.size(); a++) {
            listaSuccessione.get(a).linea_successione = a+1;
            listaSuccessione.get(a).percTrattiPositivi = listaSuccessione.get(a).percTrattiPositivi;


            listaSuccessione.get(a).successione = String.valueOf(listaSuccessione.get(a).linea_successione) + "° " + context.getString(R.string.albgen_eti_successore);
        }

        return listaSuccessione;

    }



    /**
     * Appends two newly generated fratello relatives for the sovereign's id to the field
     * listaParenti and returns that same list, not a new one; whatever the list already held stays
     * in front. The Parente objects are not stored here; the constructors insert them.
     */
    public ArrayList<Parente> creaParentiSovrano(Sovrano sovrano) {

        Parente parente = new Parente(sovrano.id,tipoParente.fratello,context);
        listaParenti.add(parente);

        parente = new Parente(sovrano.id,tipoParente.fratello,context);
        listaParenti.add(parente);

        return listaParenti;

    }


    /**
     * Regrades every stored relative against the new sovereign. For each relative other than the
     * new sovereign, aggiornaGrado maps its stored grade through the new sovereign's stored grade,
     * verificaLegameDiretto corrects that from the actual parent and grandparent links, and the
     * result is written with aggiornaGradoParentela. The returned list is freshly loaded with the
     * grades also updated in memory; any entry for the new sovereign himself keeps his stored
     * grade.
     */
    public ArrayList<Parente> aggiornaParentelaNuovoSovrano(Sovrano preesistente, Sovrano nuovo) {

        ArrayList<Parente> listaParentiPreesistenti = DatiParente.getDatiParenti( context,true);

        DatiPersonaggio.getDatiPersonaggio( nuovo.id, context);

        // The new sovereign's own relative record supplies his stored grade and the padre, madre
        // and partner ids used by the checks below.
        DatiParente datiParenteNuovo = DatiParente.getDatiParente( context,nuovo.id);

        Parente nuovoParente = new Parente(datiParenteNuovo,context);

        for (Parente tempParente : listaParentiPreesistenti) {

            // Matching is by character id, so only the entry carrying the new sovereign's id is
            // skipped.
            if (nuovoParente.id_personaggio != tempParente.id_personaggio) {

                // Example: a relative stored as figlio, when the new sovereign was also stored as
                // figlio, becomes fratello; one stored as fratello becomes zio.
                tempParente.gradoParentela = aggiornaGrado(tempParente.gradoParentela, nuovoParente.gradoParentela);

                // Argument order matters: the new sovereign is passed as the reference (the
                // method's tempParente) and the relative being graded as attuale.
                tempParente.gradoParentela = verificaLegameDiretto(tempParente.gradoParentela, nuovoParente, tempParente);

                db.aggiornaGradoParentela(tempParente.id_personaggio, Parente.getCodiceDaTipoParente(tempParente.gradoParentela));
            }

        }


        return listaParentiPreesistenti;

    }


    /**
     * Returns attuale's grade as seen from the reference person tempParente, starting from
     * gradoTemp. Checks run in a fixed order and a later match overwrites an earlier one: direct
     * parent, child and sibling links, then grandchild links through tempParente's children, then
     * the grandparent list; the zio, bisnonno and prozio searches run only while the grade is
     * still indeterminato, and the age rules come last. Every lookup is a database read through
     * DatiParente.
     */
    public tipoParente verificaLegameDiretto(tipoParente gradoTemp, Parente tempParente, Parente attuale) {

        tipoParente grado = gradoTemp;

        // se legame è diretto, correggo il grado di parentela
        if (tempParente.padre == attuale.id_personaggio) {
            grado = tipoParente.padre;
        }
        else if (tempParente.madre == attuale.id_personaggio) {
            grado = tipoParente.madre;
        }
        else if (tempParente.id_personaggio == attuale.padre && attuale.madre == tempParente.partner) {
            // figlio needs tempParente as one parent and tempParente's partner as the other; the
            // two checks below give figlio_illegittimo when the other parent is tempParente's
            // amante instead.
            grado = tipoParente.figlio;
        }
        else if (tempParente.id_personaggio == attuale.madre && attuale.padre == tempParente.partner) {
            grado = tipoParente.figlio;
        }
        else if (tempParente.id_personaggio == attuale.padre && attuale.madre == tempParente.caratteristiche.amante) {
            grado = tipoParente.figlio_illegittimo;
        }
        else if (tempParente.id_personaggio == attuale.madre && attuale.padre == tempParente.caratteristiche.amante) {
            grado = tipoParente.figlio_illegittimo;
        }
        else if (tempParente.padre == attuale.padre && tempParente.madre == attuale.madre) {
            // Sharing both parents gives fratello; the next test, sharing either one, is reached
            // only when not both match and gives fratellastro.
            grado = tipoParente.fratello;
        }
        else if (tempParente.padre == attuale.padre || tempParente.madre == attuale.madre) {
            grado = tipoParente.fratellastro;
        }

        // se un figlio o un nipote del riferimento è genitore del personaggio, questo è nipotino o pronipotino

        ArrayList<DatiParente> listaParenti = DatiParente.getFigliPersonaggio( context,tempParente.id_personaggio);

        // A child of tempParente who is attuale's padre or madre makes attuale a nipotino; failing
        // that, a match among the children's own children makes attuale a pronipotino. Either
        // result replaces any direct-link grade found above, and with no match the grade is left
        // as it was.
        if (listaParenti.size() > 0) {

            boolean nipotino = false;

            for (DatiParente parente : listaParenti) {
                if (parente.id_personaggio == attuale.padre || parente.id_personaggio == attuale.madre) {
                    nipotino = true;
                    break;
                }
            }

            if (nipotino == true) {
                grado = tipoParente.nipotino;
            }
            else {

                nipotino = false;

                for (DatiParente parente : listaParenti) {

                    // One query per child; the break leaves only the inner loop, so the remaining
                    // children are still queried after a match without changing the result.
                    ArrayList<DatiParente> nipoti = DatiParente.getFigliPersonaggio( context,parente.id_personaggio);

                    for (DatiParente nipote : nipoti) {

                        if (nipote.id_personaggio == attuale.padre || nipote.id_personaggio == attuale.madre) {
                            nipotino = true;
                            break;
                        }
                    }

                }

                if (nipotino == true) {
                    grado = tipoParente.pronipotino;
                }

            }

        }

        // listaAvi collects the parents of the records whose ids are tempParente.padre and
        // tempParente.madre, giving at most four ids. An id of 0 is skipped. A missing record (null)
        // contributes nothing.
        ArrayList<Integer> listaAvi = new ArrayList<Integer>();

        DatiParente nonno = DatiParente.getDatiParente( context,tempParente.padre);

        if (nonno != null) {
            if (nonno.padre != 0)
                listaAvi.add(nonno.padre);
            if (nonno.madre != 0)
                listaAvi.add(nonno.madre);
        }

        nonno = DatiParente.getDatiParente( context,tempParente.madre);

        if (nonno != null) {
            if (nonno.padre != 0)
                listaAvi.add(nonno.padre);
            if (nonno.madre != 0)
                listaAvi.add(nonno.madre);
        }


        // Being in the grandparent list overrides every grade found so far.
        if (listaAvi.contains(attuale.id_personaggio))
            grado = tipoParente.nonno;

        // zii: figli dei nonni che sono genitori del personaggio
        if (grado == tipoParente.indeterminato) {

            // This search and the later ones run only while no grade has been set, and gradoTemp
            // from aggiornaGrado counts, so a grade supplied there skips them. Once a grade is
            // set, the remaining grandparents are not queried.
            for (int nonno_id : listaAvi) {

                if (grado == tipoParente.indeterminato) {
                    ArrayList<DatiParente> listaZii = DatiParente.getFigliPersonaggio( context, nonno_id);

                    for (DatiParente parente : listaZii) {
                        if (parente.id_personaggio == attuale.id_personaggio) {
                            grado = tipoParente.zio;
                            break;
                        }
                    }
                }

            }
        }

        // listaBisAvi collects, for each id in listaAvi, the padre and madre recorded on the
        // records of that person's own padre and madre, so it lies two generations above listaAvi;
        // ids of 0 are skipped and missing records add nothing.
        ArrayList<Integer> listaBisAvi = new ArrayList<Integer>();

        // bisnonni
        if (grado == tipoParente.indeterminato) {

            for (int avi : listaAvi) {

                DatiParente avo = DatiParente.getDatiParente( context, avi);
                nonno = null;

                if (avo != null) {
                    nonno = DatiParente.getDatiParente( context,avo.padre);

                    if (nonno != null) {
                        if (nonno.padre != 0)
                            listaBisAvi.add(nonno.padre);
                        if (nonno.madre != 0)
                            listaBisAvi.add(nonno.madre);
                    }

                    nonno = DatiParente.getDatiParente( context,avo.madre);

                    if (nonno != null) {
                        if (nonno.padre != 0)
                            listaBisAvi.add(nonno.padre);
                        if (nonno.madre != 0)
                            listaBisAvi.add(nonno.madre);
                    }

                }
            }

            // A match makes attuale bisnonno; otherwise the children of each listaBisAvi id are
            // searched, and finding attuale among them gives prozio.
            if (listaBisAvi.contains(attuale.id_personaggio))
                grado = tipoParente.bisnonno;

            if (grado == tipoParente.indeterminato) {

                for (int nonno_id : listaBisAvi) {
                    if (grado == tipoParente.indeterminato) {
                        ArrayList<DatiParente> listaZii = DatiParente.getFigliPersonaggio( context, nonno_id);

                        for (DatiParente parente : listaZii) {
                            if (parente.id_personaggio == attuale.id_personaggio) {
                                grado = tipoParente.prozio;
                                break;
                            }
                        }
                    }

                }
            }
        }

        // Age fallback when no link was found. With tempParente aged 30 and attuale aged 60, 60 <
        // 70, so the grade is parente. With tempParente aged 20 and attuale aged 70, 70 >= 60, so
        // it is antenato.
        if (grado == tipoParente.indeterminato) {
            if (attuale.età < (tempParente.età + 40))
                grado = tipoParente.parente;
            else
                grado = tipoParente.antenato;
        }

        // An antenato grade survives only if attuale is at least 20 years older than tempParente.
        // Aged 30 against 55 keeps antenato, since 50 > 55 is false. Aged 30 against 45 becomes
        // parente, since 50 > 45. The fallback antenato from the block above is always kept
        // here.
        if (grado == tipoParente.antenato && (tempParente.età + 20) > attuale.età)
            grado = tipoParente.parente;

        // The result is never indeterminato, because the age fallback replaces it.
        return grado;

    }

    /**
     * Table lookup: given a person's stored grade (gradoAttuale) and the new sovereign's stored
     * grade (gradoNuovo), returns the person's grade relative to the new sovereign. Pairs the
     * table does not resolve give indeterminato, which leaves verificaLegameDiretto free to run
     * its link searches.
     */
    public tipoParente aggiornaGrado(tipoParente gradoAttuale,tipoParente gradoNuovo) {

        // Starting value that is returned for any gradoAttuale without a case, such as parente or
        // indeterminato.
        tipoParente gradoDaAggiornare = tipoParente.indeterminato;

        // Switching on a null enum value throws a NullPointerException, so gradoAttuale must not
        // be null.
        switch (gradoAttuale) {

            // No inner switch has a case for gradoNuovo padre or madre, so those pairs reach
            // default and give indeterminato in every row. In this row a figlio successor gives
            // nipotino and a bisnonno successor gives nonno.
            case padre:

                switch (gradoNuovo) {

                    case figlio:
                        gradoDaAggiornare = tipoParente.nipotino;
                        break;
                    case figlio_illegittimo:
                        gradoDaAggiornare = tipoParente.nipotino;
                        break;
                    case fratello:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case fratellastro:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case zio:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case cugino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nipote:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nipotino:
                        gradoDaAggiornare = tipoParente.pronipotino;
                        break;
                    case pronipotino:
                        gradoDaAggiornare = tipoParente.pronipotino;
                        break;
                    case nonno:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case bisnonno:
                        gradoDaAggiornare = tipoParente.nonno;
                        break;
                    case prozio:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case antenato:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    default:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;

                }

                break;
            // Gives exactly the same results as the padre row for every gradoNuovo.
            case madre:

                switch (gradoNuovo) {

                    case figlio:
                        gradoDaAggiornare = tipoParente.nipotino;
                        break;
                    case figlio_illegittimo:
                        gradoDaAggiornare = tipoParente.nipotino;
                        break;
                    case fratello:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case fratellastro:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case zio:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case cugino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nipote:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nipotino:
                        gradoDaAggiornare = tipoParente.pronipotino;
                        break;
                    case pronipotino:
                        gradoDaAggiornare = tipoParente.pronipotino;
                        break;
                    case nonno:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case bisnonno:
                        gradoDaAggiornare = tipoParente.nonno;
                        break;
                    case prozio:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case antenato:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    default:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;

                }

                break;
            // Former figlio: a figlio successor makes the two fratello, a figlio_illegittimo
            // successor gives fratellastro, and a nonno successor gives bisnonno.
            case figlio:

                switch (gradoNuovo) {
                    case figlio:
                        gradoDaAggiornare = tipoParente.fratello;
                        break;
                    case figlio_illegittimo:
                        gradoDaAggiornare = tipoParente.fratellastro;
                        break;
                    case fratello:
                        gradoDaAggiornare = tipoParente.nipote;
                        break;
                    case fratellastro:
                        gradoDaAggiornare = tipoParente.nipote;
                        break;
                    case zio:
                        gradoDaAggiornare = tipoParente.nipote;
                        break;
                    case cugino:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case nipote:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case nipotino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case pronipotino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nonno:
                        gradoDaAggiornare = tipoParente.bisnonno;
                        break;
                    case bisnonno:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case prozio:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case antenato:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    default:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;

                }

                break;
            // Same as the figlio row except that a figlio successor gives fratellastro instead of
            // fratello.
            case figlio_illegittimo:

                switch (gradoNuovo) {
                    case figlio:
                        gradoDaAggiornare = tipoParente.fratellastro;
                        break;
                    case figlio_illegittimo:
                        gradoDaAggiornare = tipoParente.fratellastro;
                        break;
                    case fratello:
                        gradoDaAggiornare = tipoParente.nipote;
                        break;
                    case fratellastro:
                        gradoDaAggiornare = tipoParente.nipote;
                        break;
                    case zio:
                        gradoDaAggiornare = tipoParente.nipote;
                        break;
                    case cugino:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case nipote:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case nipotino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case pronipotino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nonno:
                        gradoDaAggiornare = tipoParente.bisnonno;
                        break;
                    case bisnonno:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case prozio:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case antenato:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    default:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;

                }

                break;
            // Former fratello: a fratello successor keeps fratello, a fratellastro successor gives
            // fratellastro, and a figlio successor gives zio.
            case fratello:

                switch (gradoNuovo) {
                    case figlio:
                        gradoDaAggiornare = tipoParente.zio;
                        break;
                    case figlio_illegittimo:
                        gradoDaAggiornare = tipoParente.zio;
                        break;
                    case fratello:
                        gradoDaAggiornare = tipoParente.fratello;
                        break;
                    case fratellastro:
                        gradoDaAggiornare = tipoParente.fratellastro;
                        break;
                    case zio:
                        gradoDaAggiornare = tipoParente.nipote;
                        break;
                    case cugino:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case nipote:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nipotino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case pronipotino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nonno:
                        gradoDaAggiornare = tipoParente.nonno;
                        break;
                    case bisnonno:
                        gradoDaAggiornare = tipoParente.bisnonno;
                        break;
                    case prozio:
                        gradoDaAggiornare = tipoParente.prozio;
                        break;
                    case antenato:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    default:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;

                }

                break;
            // Same as the fratello row except that a fratello successor gives fratellastro.
            case fratellastro:

                switch (gradoNuovo) {
                    case figlio:
                        gradoDaAggiornare = tipoParente.zio;
                        break;
                    case figlio_illegittimo:
                        gradoDaAggiornare = tipoParente.zio;
                        break;
                    case fratello:
                        gradoDaAggiornare = tipoParente.fratellastro;
                        break;
                    case fratellastro:
                        gradoDaAggiornare = tipoParente.fratellastro;
                        break;
                    case zio:
                        gradoDaAggiornare = tipoParente.nipote;
                        break;
                    case cugino:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case nipote:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nipotino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case pronipotino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nonno:
                        gradoDaAggiornare = tipoParente.nonno;
                        break;
                    case bisnonno:
                        gradoDaAggiornare = tipoParente.bisnonno;
                        break;
                    case prozio:
                        gradoDaAggiornare = tipoParente.prozio;
                        break;
                    case antenato:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    default:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;

                }

                break;
            // A former zio stays zio when the successor was figlio, figlio_illegittimo, fratello,
            // fratellastro, nipotino or pronipotino; a nipote successor gives parente.
            case zio:

                switch (gradoNuovo) {
                    case figlio:
                        gradoDaAggiornare = tipoParente.zio;
                        break;
                    case figlio_illegittimo:
                        gradoDaAggiornare = tipoParente.zio;
                        break;
                    case fratello:
                        gradoDaAggiornare = tipoParente.zio;
                        break;
                    case fratellastro:
                        gradoDaAggiornare = tipoParente.zio;
                        break;
                    case zio:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case cugino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nipote:
                        gradoDaAggiornare = tipoParente.parente;
                        break;
                    case nipotino:
                        gradoDaAggiornare = tipoParente.zio;
                        break;
                    case pronipotino:
                        gradoDaAggiornare = tipoParente.zio;
                        break;
                    case nonno:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case bisnonno:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case prozio:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case antenato:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    default:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;

                }

                break;
            // A former cugino stays cugino when the successor was a child or sibling, and becomes
            // parente when the successor was nipote, nipotino or pronipotino.
            case cugino:

                switch (gradoNuovo) {
                    case figlio:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case figlio_illegittimo:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case fratello:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case fratellastro:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case zio:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case cugino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nipote:
                        gradoDaAggiornare = tipoParente.parente;
                        break;
                    case nipotino:
                        gradoDaAggiornare = tipoParente.parente;
                        break;
                    case pronipotino:
                        gradoDaAggiornare = tipoParente.parente;
                        break;
                    case nonno:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case bisnonno:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case prozio:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case antenato:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    default:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;

                }

                break;
            // A former nipote becomes cugino with a child successor, parente with a zio, cugino,
            // nipotino or pronipotino successor, and bisnonno with a nonno successor.
            case nipote:

                switch (gradoNuovo) {
                    case figlio:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case figlio_illegittimo:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case fratello:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case fratellastro:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case zio:
                        gradoDaAggiornare = tipoParente.parente;
                        break;
                    case cugino:
                        gradoDaAggiornare = tipoParente.parente;
                        break;
                    case nipote:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nipotino:
                        gradoDaAggiornare = tipoParente.parente;
                        break;
                    case pronipotino:
                        gradoDaAggiornare = tipoParente.parente;
                        break;
                    case nonno:
                        gradoDaAggiornare = tipoParente.bisnonno;
                        break;
                    case bisnonno:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case prozio:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case antenato:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    default:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;

                }

                break;
            // A former nipotino becomes nipote with a child or sibling successor, cugino with a
            // nipote, nipotino or pronipotino successor, and antenato with any ancestor-type
            // successor.
            case nipotino:

                switch (gradoNuovo) {
                    case figlio:
                        gradoDaAggiornare = tipoParente.nipote;
                        break;
                    case figlio_illegittimo:
                        gradoDaAggiornare = tipoParente.nipote;
                        break;
                    case fratello:
                        gradoDaAggiornare = tipoParente.nipote;
                        break;
                    case fratellastro:
                        gradoDaAggiornare = tipoParente.nipote;
                        break;
                    case zio:
                        gradoDaAggiornare = tipoParente.parente;
                        break;
                    case cugino:
                        gradoDaAggiornare = tipoParente.parente;
                        break;
                    case nipote:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case nipotino:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case pronipotino:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case nonno:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case bisnonno:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case prozio:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case antenato:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    default:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;

                }

                break;
            // A former pronipotino becomes zio with a sibling or zio successor and cugino with a
            // nipotino or pronipotino successor; a child successor gives indeterminato.
            case pronipotino:

                switch (gradoNuovo) {
                    case figlio:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case figlio_illegittimo:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case fratello:
                        gradoDaAggiornare = tipoParente.zio;
                        break;
                    case fratellastro:
                        gradoDaAggiornare = tipoParente.zio;
                        break;
                    case zio:
                        gradoDaAggiornare = tipoParente.zio;
                        break;
                    case cugino:
                        gradoDaAggiornare = tipoParente.parente;
                        break;
                    case nipote:
                        gradoDaAggiornare = tipoParente.parente;
                        break;
                    case nipotino:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case pronipotino:
                        gradoDaAggiornare = tipoParente.cugino;
                        break;
                    case nonno:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case bisnonno:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case prozio:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case antenato:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    default:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;

                }

                break;
            // A former nonno becomes bisnonno with a child, nipote or nipotino successor and stays
            // nonno with a sibling successor.
            case nonno:

                switch (gradoNuovo) {
                    case figlio:
                        gradoDaAggiornare = tipoParente.bisnonno;
                        break;
                    case figlio_illegittimo:
                        gradoDaAggiornare = tipoParente.bisnonno;
                        break;
                    case fratello:
                        gradoDaAggiornare = tipoParente.nonno;
                        break;
                    case fratellastro:
                        gradoDaAggiornare = tipoParente.nonno;
                        break;
                    case zio:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case cugino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nipote:
                        gradoDaAggiornare = tipoParente.bisnonno;
                        break;
                    case nipotino:
                        gradoDaAggiornare = tipoParente.bisnonno;
                        break;
                    case pronipotino:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case nonno:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case bisnonno:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case prozio:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case antenato:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    default:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;

                }

                break;
            // A former bisnonno stays bisnonno only with a sibling successor; child, zio, cugino
            // and nipote-type successors give antenato.
            case bisnonno:

                switch (gradoNuovo) {
                    case figlio:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case figlio_illegittimo:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case fratello:
                        gradoDaAggiornare = tipoParente.bisnonno;
                        break;
                    case fratellastro:
                        gradoDaAggiornare = tipoParente.bisnonno;
                        break;
                    case zio:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case cugino:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case nipote:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case nipotino:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case pronipotino:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    case nonno:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case bisnonno:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case prozio:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case antenato:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    default:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;

                }

                break;
            // A former prozio stays prozio with a child, sibling, nipotino or pronipotino
            // successor; a nipote successor gives parente.
            case prozio:

                switch (gradoNuovo) {
                    case figlio:
                        gradoDaAggiornare = tipoParente.prozio;
                        break;
                    case figlio_illegittimo:
                        gradoDaAggiornare = tipoParente.prozio;
                        break;
                    case fratello:
                        gradoDaAggiornare = tipoParente.prozio;
                        break;
                    case fratellastro:
                        gradoDaAggiornare = tipoParente.prozio;
                        break;
                    case zio:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case cugino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nipote:
                        gradoDaAggiornare = tipoParente.parente;
                        break;
                    case nipotino:
                        gradoDaAggiornare = tipoParente.prozio;
                        break;
                    case pronipotino:
                        gradoDaAggiornare = tipoParente.prozio;
                        break;
                    case nonno:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case bisnonno:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case prozio:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case antenato:
                        gradoDaAggiornare = tipoParente.antenato;
                        break;
                    default:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;

                }

                break;
            // Every case gives indeterminato, so a former antenato always gets its final grade
            // from verificaLegameDiretto.
            case antenato:

                switch (gradoNuovo) {
                    case figlio:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case figlio_illegittimo:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case fratello:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case fratellastro:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case zio:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case cugino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nipote:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nipotino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case pronipotino:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case nonno:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case bisnonno:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case prozio:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    case antenato:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;
                    default:
                        gradoDaAggiornare = tipoParente.indeterminato;
                        break;

                }

                break;
        }


        return gradoDaAggiornare;

    }


    /**
     * Compares succession numbers as text, so the order follows characters: 10 sorts before 2
     * because '1' precedes '2'.
     */
    public class ordinaListaPerSuccessione implements Comparator<Parente> {
        @Override
        public int compare(Parente a, Parente b) {
            return String.valueOf(a.linea_successione).compareTo(String.valueOf(b.linea_successione));
        }
    }

    /**
     * Ascending linea_successione; the lower number leads the line.
     */
    public class ordinaListaPerSuccessioneEdEta implements Comparator<Parente> {
        @Override
        public int compare(Parente a, Parente b) {

            int ritorno = Integer.valueOf(a.linea_successione).compareTo(Integer.valueOf(b.linea_successione));

            // Ties go to the older relative: two with number 1 aged 20 and 45 put the 45-year-old
            // first.
            if (ritorno == 0)
                ritorno = Integer.valueOf(b.età).compareTo(Integer.valueOf(a.età));

            return ritorno;

        }
    }

    /**
     * Oldest first; among equal ages the higher linea_successione comes first, so two aged 30 with
     * numbers 2 and 5 put number 5 ahead.
     */
    public class ordinaListaPerEtaESuccessione implements Comparator<Parente> {
        @Override
        public int compare(Parente a, Parente b) {
            int ritorno = Integer.valueOf(b.età).compareTo(Integer.valueOf(a.età));

            if (ritorno == 0)
                ritorno = Integer.valueOf(b.linea_successione).compareTo(Integer.valueOf(a.linea_successione));

            return ritorno;
        }
    }


}
