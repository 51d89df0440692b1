/*
 * Decides whether a family member gets a relationship event and, if so, which kind. It then
 * prepares the event's title, image, cost and benefit characteristics and the partner involved.
 * The first constructor picks codice by random rolls against the member's current partner and
 * lover, while the second takes codice as given. Both pass a non-zero codice to inizializzaDati,
 * which fills the event data. Only the second also calls inizializzaPartner, which sets
 * datiPartner by building a new Parente or loading a stored one. A codice of 0 means no event, and
 * the lists and the partner stay unset.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import java.util.ArrayList;

public class ParenteRelazione {

    /**
     * Codes 1 and 3 build a new partner, 2 pairs with an existing relative, 4 uses the current
     * lover and 5 the current partner; this value selects the branch in both switches below.
     */
    public int codice; // 0 se non c'è relazione, altrimenti il tipo di relazione (da 1 a 5)
    public String titolo;
    public boolean soloApprova; // se si deve prevedere solo il bottone "approva"
    /**
     * Filled by inizializzaDati with distinct characteristics drawn from a pool chosen per code;
     * their sizes end up equal to numMalus and numBonus.
     */
    public ArrayList<tipoCaratteristica> listaCosti, listaBenefici;
    /**
     * valoreBonus and valoreMalus are the signed amounts set per code (e.g. +2 and -3 for code 1);
     * numBonus and numMalus fix how many characteristics each list receives.
     */
    public int valoreMalus, valoreBonus, numMalus, numBonus;
    /**
     * 3 by default, lowered to 1 for codes 4 and 5.
     */
    public int numDescrizioniScena;
    /**
     * Set true only in codes 1 and 3 of inizializzaPartner, where datiPartner is a newly built
     * Parente.
     */
    public boolean partnerDaCreare; // specifica se il partner è da creare o no
    Context context;
    public Parente datiParente; // parente
    public Parente datiPartner; // partner o amante
    public String url_img;// url speciale per le immagini

    /**
     * Rolls the relationship type for datiParente; a null relative leaves codice 0 and skips all
     * initialization. datiPartner is not set here, so a caller that needs it must call
     * inizializzaPartner afterwards.
     */
    public ParenteRelazione(Parente datiParente, Context context) {

        this.context = context;
        this.datiParente = datiParente;
        codice = 0;  // si genera la relazione in modo casuale
        partnerDaCreare = false;

        if (this.datiParente != null) {

            // Final gate roll: whatever branch runs below, codice survives only if percentuale
            // does not exceed dado, so with dado 70 a roll of 71 to 100 cancels the event.
            int percentuale = Utility.getNumero(1, 100);
            int dado = 70;

            // No partner and no lover: a 10% roll looks for a relative with a different id, the
            // same padre and madre and the same tratto_sessuale. If that roll fails or no one
            // matches, a new partner (code 1) is proposed.
            if (this.datiParente.partner == 0 && this.datiParente.caratteristiche.amante == 0) { // né partner né amante

                if (Utility.getNumero(1, 100) <= 10) { // 10%: si cerca un parente compatibile

                    codice = 1; // partner

                    boolean trovato = false;
                    // The scan stops at the first match; inizializzaPartner applies the same three
                    // conditions when it resolves code 2.
                    for (Parente parente : DatiParente.getDatiParenti(this.context, true)  ) {
                        if (parente.id_personaggio != this.datiParente.id_personaggio) { // non stesso personaggio
                            if (parente.padre == this.datiParente.padre && parente.madre == this.datiParente.madre) { // stessa famiglia
                                if (this.datiParente.caratteristiche.tratto_sessuale == parente.caratteristiche.tratto_sessuale) { // stesso orientamento

                                    codice = 2; // parente compatibile
                                    trovato = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!trovato) {
                        codice = 1; // partner
                    }

                } else {
                    codice = 1; // partner
                }

            } else if (this.datiParente.caratteristiche.amante != 0 && this.datiParente.partner == 0) { // ha già un amante ma non un partner

                // Lover only: a 20% chance turns the lover into the partner; otherwise dado 0
                // makes the final gate reset codice.
                if (Utility.getNumero(1, 100) <= 20) {
                    codice = 4; // l'amante diventa partner
                } else {
                    dado = 0; // non creare relazione
                }


            } else if (this.datiParente.caratteristiche.amante == 0 && this.datiParente.partner != 0) { // ha già un partner ma non un amante

                // Partner only: the first roll picks code 5 with a 20% chance, but the independent
                // roll below can override it. For example, a first roll of 50 sets dado 0, then a
                // second roll of 12 sets code 3 and restores dado 70.
                if (Utility.getNumero(1, 100) <= 20) {
                    codice = 5;
                    dado = 70;
                } else {
                    dado = 0; // non creare relazione
                }

                if (Utility.getNumero(1, 100) <= 20) { // nuovo partner da creare
                    codice = 3;
                    dado = 70;
                }


            } else if (this.datiParente.caratteristiche.amante != 0 && this.datiParente.partner != 0) { // ha sia un partner sia un amante

                // Both partner and lover: one roll both gates and chooses. 14 gives code 4 (even),
                // 7 gives code 5 (odd) and 35 sets dado 0.
                int dado_partner = Utility.getNumero(1, 100);

                if (dado_partner <= 20) {
                    if (dado_partner % 2 == 0) {
                        codice = 4; // tiene l'amante
                    } else {
                        codice = 5;
                    }
                } else {
                    dado = 0; // non creare relazione
                }

            } else {
                dado = 0;
            }

            // With dado 0, any percentuale above 0 resets codice; this is how the branches above
            // veto the event.
            if (percentuale > dado ) {
                codice = 0;
            }
        }


        // Only a surviving code gets its title, lists and image.
        if (codice != 0) {
            inizializzaDati();
        }

    }

    /**
     * Builds the event for a given code. Both the event data and the partner are set only when
     * codice is non-zero and datiParente is present.
     */
    public ParenteRelazione(int codice, Parente datiParente, Context context) { // si genera la relazione sulla base del codice

        this.context = context;
        this.datiParente = datiParente;
        this.codice = codice;


        if (codice != 0 && datiParente != null) {
            inizializzaDati();
            inizializzaPartner();
        }


    }


    /**
     * Sets datiPartner for the current codice and needs datiParente to be set first, since every
     * non-zero case reads its id, sex or links. Code 0 and unknown values leave datiPartner as it
     * was.
     */
    public void inizializzaPartner() { // da eseguire solo dopo aver inzializzato datiParente
        partnerDaCreare = false;
        switch (codice) {
            case 0:

                break;
            case 1: // nuovo partner


                datiPartner = new Parente(datiParente.id_personaggio, tipoParente.partner, context);

                int sesso = Utility.getNumero(1, 100);
                // Orientation 2 always, and 3 when sesso is above 50, asks for a same-sex partner.
                // The sex is flipped only if the new Parente differs in isMaschio; then a matching
                // first name is drawn and nomeCompleto is rebuilt from the new nome and the
                // existing cognome.
                if (this.datiParente.caratteristiche.tratto_sessuale == 2 || (sesso > 50 && this.datiParente.caratteristiche.tratto_sessuale == 3)  ) { // orientamento 2, o 3 al 50%: partner dello stesso sesso
                    if (datiPartner.isMaschio != datiParente.isMaschio) {

                        datiPartner.isMaschio = datiParente.isMaschio;

                        if (datiParente.isMaschio == 1) {
                            datiPartner.nome = Personaggio.getNomeMaschile();
                        } else {
                            datiPartner.nome = Personaggio.getNomeFemminile();
                        }

                        datiPartner.nomeCompleto = datiPartner.nome + " " + datiPartner.cognome; // nuovo nome
                    }
                }
                // Marks datiPartner as a new record rather than an existing one.
                partnerDaCreare = true;
                break;
            case 2: // parente compatibile già esistente


                // cerco dei parenti compatibili
                for (Parente parente : DatiParente.getDatiParenti(this.context, true) ) {

                    // If no relative matches, datiPartner keeps whatever value it already had.
                    if (    (parente.id_personaggio != datiParente.id_personaggio) && // non stesso personaggio
                            (parente.padre == datiParente.padre && parente.madre == datiParente.madre) && // stessa famiglia
                            (datiParente.caratteristiche.tratto_sessuale == parente.caratteristiche.tratto_sessuale)) { // stesso orientamento

                        datiPartner = parente;
                        break;
                    }
                }



                break;
            case 3: // nuovo partner da creare

                // Built the same way as code 1; codes 1 and 3 differ only in the event data that
                // inizializzaDati sets.
                datiPartner = new Parente(datiParente.id_personaggio, tipoParente.partner, context);

                int sesso_compatibile = Utility.getNumero(1, 100);
                if (this.datiParente.caratteristiche.tratto_sessuale == 2 || (sesso_compatibile > 50 && this.datiParente.caratteristiche.tratto_sessuale == 3)  ) { // orientamento 2, o 3 al 50%: partner dello stesso sesso
                    if (datiPartner.isMaschio != datiParente.isMaschio) {

                        datiPartner.isMaschio = datiParente.isMaschio;

                        if (datiParente.isMaschio == 1) {
                            datiPartner.nome = Personaggio.getNomeMaschile();
                        } else {
                            datiPartner.nome = Personaggio.getNomeFemminile();
                        }

                        datiPartner.nomeCompleto = datiPartner.nome + " " + datiPartner.cognome; // nuovo nome
                    }
                }

                partnerDaCreare = true;

                break;
            case 4: // l'amante già esistente

                // Codes 4 and 5 load the stored record by the id held in amante or partner and
                // wrap it in a new Parente; partnerDaCreare stays false.
                DatiParente amante = DatiParente.getDatiParente(context,datiParente.caratteristiche.amante);

                datiPartner = new Parente(amante, context);
                break;
            case 5: // il partner già esistente

                DatiParente partner = DatiParente.getDatiParente(context, datiParente.partner);

                datiPartner = new Parente(partner, context);

                break;
            default:

                break;
        }
    }

    /**
     * Sets the display and cost data for codice. The title comes from a resource key built from
     * the code, e.g. code 3 reads cst_evs_parenti_relazioni_3_titolo. Each case then fills the
     * candidate pools and counts that the two loops at the end draw from.
     */
    public void inizializzaDati() { // parente o partner


        soloApprova = false;
        numDescrizioniScena = 3;

        titolo = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_relazioni_" + String.valueOf(codice) + "_titolo", context);

        // New lists on every call, so calling again re-rolls the characteristics instead of
        // appending to old ones.
        listaCosti = new ArrayList<>();
        listaBenefici = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaBeneficiTemp = new ArrayList<>();
        ArrayList<tipoCaratteristica> listaCostiTemp = new ArrayList<>();

        switch (codice) {
            case 0:

                break;
            case 1: // nuovo partner

                url_img = "evento_partner_semplice";

                // Code 1 can help or hurt any of these sixteen characteristics: two distinct
                // bonuses of +2 and two distinct maluses of -3 are drawn.
                listaBeneficiTemp.add(tipoCaratteristica.cibo);
                listaBeneficiTemp.add(tipoCaratteristica.pietra);
                listaBeneficiTemp.add(tipoCaratteristica.ferro);
                listaBeneficiTemp.add(tipoCaratteristica.oro);

                listaBeneficiTemp.add(tipoCaratteristica.nobilta);
                listaBeneficiTemp.add(tipoCaratteristica.popolo);
                listaBeneficiTemp.add(tipoCaratteristica.servi);
                listaBeneficiTemp.add(tipoCaratteristica.esercito);

                listaBeneficiTemp.add(tipoCaratteristica.cultura);
                listaBeneficiTemp.add(tipoCaratteristica.commercio);
                listaBeneficiTemp.add(tipoCaratteristica.infrastrutture);
                listaBeneficiTemp.add(tipoCaratteristica.scienza);

                listaBeneficiTemp.add(tipoCaratteristica.chiesa);
                listaBeneficiTemp.add(tipoCaratteristica.vassalli);
                listaBeneficiTemp.add(tipoCaratteristica.fazioni);
                listaBeneficiTemp.add(tipoCaratteristica.barbari);

                listaCostiTemp.add(tipoCaratteristica.cibo);
                listaCostiTemp.add(tipoCaratteristica.pietra);
                listaCostiTemp.add(tipoCaratteristica.ferro);
                listaCostiTemp.add(tipoCaratteristica.oro);

                listaCostiTemp.add(tipoCaratteristica.nobilta);
                listaCostiTemp.add(tipoCaratteristica.popolo);
                listaCostiTemp.add(tipoCaratteristica.servi);
                listaCostiTemp.add(tipoCaratteristica.esercito);

                listaCostiTemp.add(tipoCaratteristica.cultura);
                listaCostiTemp.add(tipoCaratteristica.commercio);
                listaCostiTemp.add(tipoCaratteristica.infrastrutture);
                listaCostiTemp.add(tipoCaratteristica.scienza);

                listaCostiTemp.add(tipoCaratteristica.chiesa);
                listaCostiTemp.add(tipoCaratteristica.vassalli);
                listaCostiTemp.add(tipoCaratteristica.fazioni);
                listaCostiTemp.add(tipoCaratteristica.barbari);

                valoreBonus = 2;
                numBonus = 2;
                valoreMalus = -3;
                numMalus = 2;
                break;
            case 2: // parente compatibile già esistente

                url_img = "evento_partner_semplice";

                // Code 2 has no bonuses and draws two distinct -2 maluses from these eight
                // characteristics.
                listaCostiTemp.add(tipoCaratteristica.nobilta);
                listaCostiTemp.add(tipoCaratteristica.popolo);
                listaCostiTemp.add(tipoCaratteristica.servi);
                listaCostiTemp.add(tipoCaratteristica.esercito);

                listaCostiTemp.add(tipoCaratteristica.chiesa);
                listaCostiTemp.add(tipoCaratteristica.vassalli);
                listaCostiTemp.add(tipoCaratteristica.fazioni);
                listaCostiTemp.add(tipoCaratteristica.barbari);

                valoreBonus = 0;
                numBonus = 0;
                valoreMalus = -2;
                numMalus = 2;


                break;
            case 3: // nuovo partner da creare

                url_img = "evento_diplomazia_semplice";

                // Code 3 has no bonuses and draws two distinct -2 maluses from these eight
                // characteristics.
                listaCostiTemp.add(tipoCaratteristica.cibo);
                listaCostiTemp.add(tipoCaratteristica.pietra);
                listaCostiTemp.add(tipoCaratteristica.ferro);
                listaCostiTemp.add(tipoCaratteristica.oro);

                listaCostiTemp.add(tipoCaratteristica.cultura);
                listaCostiTemp.add(tipoCaratteristica.commercio);
                listaCostiTemp.add(tipoCaratteristica.infrastrutture);
                listaCostiTemp.add(tipoCaratteristica.scienza);

                valoreBonus = 0;
                numBonus = 0;
                valoreMalus = -2;
                numMalus = 2;

                break;
            case 4: // amante già esistente

                // Code 4 offers only an approve choice, one scene description and no bonus or
                // malus, so both lists stay empty.
                soloApprova = true;
                url_img = "evento_incontrosegreto_semplice";
                numDescrizioniScena = 1;

                valoreBonus = 0;
                numBonus = 0;
                valoreMalus = 0;
                numMalus = 0;

                break;
            case 5: // partner già esistente

                soloApprova = true;
                url_img = "evento_incontrosegreto_semplice";
                numDescrizioniScena = 1;

                // Code 5 offers only an approve choice and draws three distinct -2 maluses from
                // this pool.
                listaCostiTemp.add(tipoCaratteristica.cibo);
                listaCostiTemp.add(tipoCaratteristica.pietra);
                listaCostiTemp.add(tipoCaratteristica.ferro);
                listaCostiTemp.add(tipoCaratteristica.oro);

                listaCostiTemp.add(tipoCaratteristica.nobilta);
                listaCostiTemp.add(tipoCaratteristica.popolo);
                listaCostiTemp.add(tipoCaratteristica.servi);
                listaCostiTemp.add(tipoCaratteristica.esercito);

                listaCostiTemp.add(tipoCaratteristica.cultura);
                listaCostiTemp.add(tipoCaratteristica.commercio);
                listaCostiTemp.add(tipoCaratteristica.infrastrutture);
                listaCostiTemp.add(tipoCaratteristica.scienza);

                listaCostiTemp.add(tipoCaratteristica.scienza);
                listaCostiTemp.add(tipoCaratteristica.chiesa);
                listaCostiTemp.add(tipoCaratteristica.vassalli);
                listaCostiTemp.add(tipoCaratteristica.fazioni);
                listaCostiTemp.add(tipoCaratteristica.barbari);

                valoreBonus = 0;
                numBonus = 0;
                valoreMalus = -2;
                numMalus = 3;


                break;
            default:


                break;
        }

        //CARATTERISTICHE BENEFICHE
        while (listaBenefici.size()< numBonus) {
            // Picks a random index into the pool; a repeated pick is discarded and the loop draws
            // again, so listaBenefici ends with exactly numBonus distinct entries. With numBonus 0
            // the loop body never runs.
            tipoCaratteristica caratteristica = listaBeneficiTemp.get(Utility.getNumero(0, listaBeneficiTemp.size() ) );
            if (!listaBenefici.contains(caratteristica)) {
                listaBenefici.add(caratteristica);
            }
        }

        //CARATTERISTICHE DANNOSE
        while (listaCosti.size()< numMalus) {
            // Same redraw-on-repeat approach for costs; e.g. code 2 keeps drawing from its eight
            // entries until it holds two different ones.
            tipoCaratteristica caratteristica = listaCostiTemp.get(Utility.getNumero(0, listaCostiTemp.size() ) );
            if (!listaCosti.contains(caratteristica)) {
                listaCosti.add(caratteristica);
            }
        }


    }


}
