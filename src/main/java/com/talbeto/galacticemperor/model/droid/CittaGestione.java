/*
 * Builds the description text and the ordered list of AzioneGestionale entries for one city, all
 * inside the constructor; callers then read the public fields. It loads the DatiCitta row and
 * takes one of two paths on dati.fazione. For 0 it adds cittaProduzione, cittaPianoAccumolo,
 * cittaCambiaNome, cittaDifese, cittaSindaco and building-slot actions; otherwise it adds
 * cittaSpia and cittaSabotaggio actions. Progress and costs come from DatiCodaProduzione queue
 * entries, and where a stored state has no matching entry the constructor writes a correction
 * through DataBaseBOT. The inner comparator orders the buildable list by total turns.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Holds results only: every field is set inside the constructor, and listaEdificiCostruiti and
 * listaEdificiDisponibili stay null when dati.fazione is not 0.
 */
public class CittaGestione {

    /**
     * Obtained lazily, only when a database write is needed. It is the MainActivity instance's
     * database if one exists, else a new DataBaseBOT on the given context; once set, later writes
     * in the same constructor reuse it.
     */
    private DataBaseBOT db = null;
    Context context;
    /**
     * Loaded city row; its fazione, stato, sindaco, spia, livello and defence values decide which
     * actions are built and with which texts.
     */
    public DatiCitta dati;
    public String descrizione;
    /**
     * Actions in display order; the chiudiPannello entry is added first in both paths, and only
     * the siege check in the fazione 0 path can remove it, by clearing the list.
     */
    public ArrayList<AzioneGestionale> listaAzioni;
    public ArrayList<DatiCittaEdifici> listaEdificiCostruiti;
    /**
     * Building ids from 1 to NUM_EDIFICI_DISPONIBILI whose codice matches no built slot, sorted by
     * turniTotali ascending.
     */
    public ArrayList<UnitaGestionale> listaEdificiDisponibili;

    public CittaGestione(int cittaid, Context context) {

        this.context = context;

        DatiCitta cittaAttuale = DatiCitta.getCittaByID(cittaid, context);

        dati = cittaAttuale;

        if (dati.fazione == 0) {

            // The base text gets a second line chosen by city stato, read from the resource key
            // mng_citta_stato_ plus the number, e.g. stato 1 reads mng_citta_stato_1.
            descrizione = this.context.getString(R.string.mng_citta_descrizione);

            //aggiungo la descrizione base della città per stato
            descrizione += "\n" + Utility.getValoreDaChiaveRisorsaFile("mng_citta_stato_" + String.valueOf(cittaAttuale.stato), this.context);

        } else {

            // A city with a non-zero fazione starts from the plain foreign text; the spia block
            // below may replace it.
            descrizione = this.context.getString(R.string.mng_citta_straniera_descrizione);

        }

        AzioneGestionale azione;
        listaAzioni = new ArrayList<>();

        //AZIONE ________ TORNA INDIETRO
        azione = new AzioneGestionale(this.context.getString(R.string.mng_tornaindietro_titolo), this.context.getString(R.string.mng_tornaindietro_descrizione), this.context.getString(R.string.mng_tornaindietro_spiegazione), "evento_azioni_sovrano_small", tipoAzioneGestionale.chiudiPannello, false, 0, 0);
        // Added before any branch, so it always precedes the other actions unless the list is
        // cleared later.
        listaAzioni.add(azione);

        if (dati.fazione == 0) {

            //AZIONE ________ PRODUZIONE
            String attenzione = this.context.getString(R.string.mng_citta_ag_produzione_citta_vuota);

            // Defaults for the production action: inactive, zero progress and the empty-queue text
            // above, used whenever no queue entry is found.
            boolean attivaProduzione = false;
            int turni_completati = 0;
            int turni_totali = 0;
            // Queue entry of type citta_produzione for this city id; null when nothing is queued.
            DatiCodaProduzione datiProduzione = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_produzione), cittaAttuale.Id, context);

            //se sto producendo qualcosa aggiorno lo stato della citta e il testo
            if (cittaAttuale.stato == Parametri.CITTA_STATO_PROD_INCORSO() || datiProduzione != null) {
                //mette lo stato che sto producendo qualcosa nella citta corrente

                if (cittaAttuale.stato == Parametri.CITTA_STATO_PROD_VUOTA() && datiProduzione != null) {
                    // Reached when stato is PROD_VUOTA but a queue entry exists. The stored city
                    // stato is raised to PROD_INCORSO to agree with the queue; cittaAttuale.stato
                    // in memory is not changed, so the rest of this run still sees the old value.
                    if (db == null) {
                        MainActivity instance = MainActivity.getInstance();
                        if (instance != null) {
                            db = instance.getDb();
                        } else {
                            db = new DataBaseBOT(context);
                        }
                    }

                    db.aggiornaStatoCitta(cittaAttuale.Id, Parametri.CITTA_STATO_PROD_INCORSO());
                }

                // With stato PROD_INCORSO but no queue entry this block is skipped, and the action
                // keeps its inactive, empty-queue defaults.
                if (datiProduzione != null) {

                    turni_completati = datiProduzione.turni_completati;
                    turni_totali = datiProduzione.turni_totali;
                    int turni_da_completare = turni_totali - turni_completati;

                    // Cost grows linearly with turns left: 12 total and 7 done leave 5, and at a
                    // per-turn cost of 10 that is 50.
                    int costo_xp = turni_da_completare * Parametri.CITTA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();

                    if (dati.sindaco != 0) {
                        Sindaco filtro = new Sindaco(dati.sindaco, context);
                        // Percentage discount with integer division: a bonus of 20 on 50 removes
                        // 20*50/100 = 10, leaving 40; a bonus of 15 removes 750/100 = 7 after
                        // truncation.
                        costo_xp -= filtro.bonusPercCostoProduzioneCitta * costo_xp / 100;
                    }

                    attenzione = this.context.getString(R.string.mng_citta_ag_prod_in_corso);
                    // The shown name is read from the key mng_citta_produzione_ + id_codice +
                    // _titolo.
                    String nomeElemento = datiProduzione.id_codice + "_titolo";

                    nomeElemento = Utility.getValoreDaChiaveRisorsaFile("mng_citta_produzione_" + nomeElemento, context);

                    // The in-progress template receives the upper-cased name, the turns left and
                    // the discounted cost in _NOME_, _NUM1_ and _NUM2_.
                    attenzione = attenzione.replace("_NOME_", nomeElemento.toUpperCase());
                    attenzione = attenzione.replace("_NUM1_", String.valueOf(turni_da_completare));
                    attenzione = attenzione.replace("_NUM2_", String.valueOf(costo_xp));

                    attivaProduzione = true;

                }

            }

            // Completed and total turns become the action's progress values; both stay 0 when
            // nothing is queued.
            azione = new AzioneGestionale(this.context.getString(R.string.mng_citta_ag_produzione_titolo), attenzione, this.context.getString(R.string.mng_citta_ag_produzione_citta_spiegazione), "produzione_citta", tipoAzioneGestionale.cittaProduzione, attivaProduzione, turni_completati, turni_totali);
            listaAzioni.add(azione);

            //AZIONE ________ PIANO ACCUMULO
            CittaPianoAccumulo pianoAttuale = new CittaPianoAccumulo(dati.pianoaccumulo, dati.sindaco, dati.Id, context);
            // The plan text shows the plan name upper-cased, followed by its description in
            // brackets.
            String attenzione2 = this.context.getString(R.string.mng_citta_ag_piano_descrizione) + " " + pianoAttuale.nome.toUpperCase() + " (" + pianoAttuale.descrizione + ")";

            azione = new AzioneGestionale(this.context.getString(R.string.mng_citta_eti_piano), attenzione2, this.context.getString(R.string.mng_citta_ag_piano_spiegazione), "piano_accumulo", tipoAzioneGestionale.cittaPianoAccumolo, false, 0, 0);
            listaAzioni.add(azione);

            //AZIONE ________ CAMBIO NOME
            String punteggio = this.context.getString(R.string.mng_citta_ag_nome_descrizione) + " " + cittaAttuale.nome.toUpperCase();

            // The image name follows the city level, e.g. livello 3 gives citta_livello_3.
            azione = new AzioneGestionale(this.context.getString(R.string.mng_citta_ag_nome_titolo), punteggio, this.context.getString(R.string.mng_citta_ag_nome_spiegazione), "citta_livello_" + String.valueOf(dati.livello), tipoAzioneGestionale.cittaCambiaNome, false, 0, 0);
            listaAzioni.add(azione);

            //AZIONE ________ DIFESE
            CittaDifese datiDifese = new CittaDifese(cittaAttuale.difese_integrita, cittaAttuale.difese_livello, context);
            // These default to CittaDifese's integrity and limits; the first two double as the
            // progress pair for the action and are overwritten below when a repair or upgrade
            // queue entry exists.
            int punteggioAttuale = datiDifese.integrita;
            int punteggioIntegritaReale = datiDifese.integritaMaxRaggiungibile;
            int punteggioLivello = datiDifese.livelloMaxRaggiungibile;

            punteggio = this.context.getString(R.string.mng_citta_ag_difese_descrizione);

            // Numbers are zero-padded to two digits with Locale.US, so integrity 7 of 20 reads
            // 07/20; the current value comes from cittaAttuale.difese_integrita rather than
            // datiDifese.integrita.
            punteggio = punteggio.replace("_NUM1_", String.format(Locale.US, "%02d", cittaAttuale.difese_integrita) + "/" + String.format(Locale.US, "%02d", punteggioIntegritaReale));
            punteggio = punteggio.replace("_NUM2_", String.valueOf(datiDifese.livello));
            punteggio = punteggio.replace("_NUM3_", String.valueOf(punteggioLivello));

            // This overload takes an extra 0 before the city id, unlike the production lookup
            // above.
            DatiCodaProduzione riparazione = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_ripara_difese), 0, cittaAttuale.Id, context);

            if (riparazione != null) {
                // Holds the turns still to go, total minus completed: 10 total and 4 done give 6,
                // so the cost is 6 times the per-turn restore cost.
                int turni_completati_rip = riparazione.turni_totali - riparazione.turni_completati;
                int costo_ripristino = Parametri.DIFESE_CITTA_COSTO_RIPRISTINO_PER_TURNO() * (turni_completati_rip);

                // While repairing, progress switches from integrity to completed over total queue
                // turns.
                punteggioAttuale = riparazione.turni_completati;
                punteggioIntegritaReale = riparazione.turni_totali;

                punteggio = this.context.getString(R.string.mng_citta_ag_difese_riparazione_in_corso);

                punteggio = punteggio.replace("_NUM1_", String.valueOf(turni_completati_rip));
                punteggio = punteggio.replace("_NUM2_", String.valueOf(costo_ripristino));
            }

            // Checked after the repair entry, so if both entries exist, the upgrade text and
            // progress replace the repair ones.
            riparazione = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_livello_difese), 0, cittaAttuale.Id, context);

            if (riparazione != null) {
                int turni_completati_rip = riparazione.turni_totali - riparazione.turni_completati;
                int costo_ripristino = Parametri.DIFESE_CITTA_COSTO_POTENZIAMENTO_PER_TURNO() * (turni_completati_rip);

                punteggioAttuale = riparazione.turni_completati;
                punteggioIntegritaReale = riparazione.turni_totali;

                punteggio = this.context.getString(R.string.mng_citta_ag_difese_potenziamento_in_corso);

                punteggio = punteggio.replace("_NUM1_", String.valueOf(turni_completati_rip));
                punteggio = punteggio.replace("_NUM2_", String.valueOf(costo_ripristino));

            }

            String punteggio2 = this.context.getString(R.string.mng_citta_ag_difese_spiegazione);
            // The defence action is always passed as active, unlike the other actions whose flag
            // depends on state.
            azione = new AzioneGestionale(this.context.getString(R.string.mng_citta_ag_eti_slot_difese), punteggio, punteggio2, "edificio_difese", tipoAzioneGestionale.cittaDifese, true, punteggioAttuale, punteggioIntegritaReale);
            listaAzioni.add(azione);

            //AZIONE ________ SINDACO

            String nomeFunzionario = this.context.getString(R.string.mng_citta_ag_sindaco_nessuno);
            String descFunzionario = this.context.getString(R.string.mng_loc_citta_ag_sindaco_descrizione);
            String spiegaFunzionario = this.context.getString(R.string.mng_loc_citta_ag_sindaco_spiegazione_nessuno);
            String immagine = "sindaco";
            boolean funzionarioAttivo = false;
            int funzionarioLivello = 0;

            // Only with a sindaco set do the name, portrait and skill summary come from
            // Personaggio and Funzionario for that id.
            if (dati.sindaco != 0) {
                funzionarioAttivo = true;
                spiegaFunzionario = this.context.getString(R.string.mng_loc_citta_ag_sindaco_spiegazione);
                Personaggio datiPersonaggio = new Personaggio(dati.sindaco, context);
                nomeFunzionario = (datiPersonaggio.nomeCompleto);
                immagine = datiPersonaggio.url_immagine;

                Funzionario sindaco = new Funzionario(dati.sindaco, 2, context);
                // The level is competenza plus formazione, shown against the fixed total of 100
                // passed as the last argument below.
                funzionarioLivello = sindaco.competenza + sindaco.formazione;
                // This local descrizione shadows the field, so the city description is untouched;
                // obbedienza 7 prints as 07% here.
                String descrizione = " [ " + sindaco.descSkill + ", " + this.context.getString(R.string.mng_funzionari_obbedienza_eti).toUpperCase() + ": " + String.format(Locale.US, "%02d", sindaco.obbedienza) + "% ]";
                descFunzionario += descrizione;

            }

            // _NOME_ is filled after the optional skill suffix is appended; with no sindaco it
            // receives the mng_citta_ag_sindaco_nessuno text.
            descFunzionario = descFunzionario.replace("_NOME_", nomeFunzionario.toUpperCase());
            azione = new AzioneGestionale(this.context.getString(R.string.mng_loc_citta_ag_eti_slot_sindaco), descFunzionario, spiegaFunzionario, immagine, tipoAzioneGestionale.cittaSindaco, funzionarioAttivo, funzionarioLivello, 100);

            listaAzioni.add(azione);

            //AZIONE ________ EDIFICI

            //carico elenco edifici esistenti
            listaEdificiCostruiti = DatiCittaEdifici.getListaSlotByCitta(cittaid, context);

            //calcolo il limite di slot disponibili
            int max_slot = (dati.livello * Parametri.CITTA_NUM_SLOT_PER_LIVELLO()) + 1;

            //popolo elenco edifici disponibile
            listaEdificiDisponibili = new ArrayList<>();
            // Tries every building id from 1 up to NUM_EDIFICI_DISPONIBILI inclusive and keeps a
            // candidate only when no built slot has the same edificio code.
            for (int buildingID = 1; buildingID < (Parametri.NUM_EDIFICI_DISPONIBILI() + 1); buildingID++) {
                CittaEdificio edificio = new CittaEdificio(dati.Id, buildingID, dati.sindaco, 1, context);
                boolean giaCostruito = false;
                //se l'edificio e' gia' stato costruito lo escludo dall'elenco
                for (DatiCittaEdifici atomo : listaEdificiCostruiti) {
                    // Matches on edificio.codice rather than on the loop id, so exclusion depends
                    // on the code CittaEdificio reports.
                    if (atomo.edificio == edificio.codice) {
                        giaCostruito = true;
                    }
                }
                if (!giaCostruito) {
                    listaEdificiDisponibili.add(edificio);
                }
            }

            //li ordino per numero di turni per costruzione
            Collections.sort(listaEdificiDisponibili, new CittaGestione.edificiComparator_TURNI());

            //aggiungo gli edifici esistenti alla pagina delle azioni
            int buildingID2;
            // Each built slot becomes one cittaEdificio action; the slot's stato chooses which
            // texts and progress values fill it.
            for (DatiCittaEdifici atomo : listaEdificiCostruiti) {

                String nome = Utility.getValoreDaChiaveRisorsaFile("mng_unita_edificio_tipo_" + String.valueOf(atomo.tipo), context);
                // The title is the type label from the key mng_unita_edificio_tipo_ plus the tipo
                // number, then " - " and the localised building title.
                nome += " - " + CittaEdificio.recuperaLocalizzazioneTitolo(atomo.edificio, context);

                // A stato matching none of the branches below leaves these defaults: empty text,
                // inactive and zero progress.
                int turni_tot = 0;
                int turni_cur = 0;
                String stato = "";
                String danni = "";
                String costi = "";
                boolean attivo = false;
                // Here buildingID2 holds the slot's stato; the free-slot loop below reuses it as a
                // counter.
                buildingID2 = atomo.stato;

                //se era dannegiato mostro il suo progresso a ripristinare
                if (buildingID2 == Parametri.EDIFICIO_STATO_DANNEGGIATO()) {
                    // Turns needed to bring integrity back to 100 at
                    // UNITA_PUNTI_RIPRISTINO_A_TURNO per turn, truncated: integrita 40 with 20 per
                    // turn gives 60/20 = 3, and with 25 per turn gives 2.
                    int turni_ripristino = (100 - atomo.integrita) / Parametri.UNITA_PUNTI_RIPRISTINO_A_TURNO();

                    //calcolo il modificatore di ricerca
                    Ricerca filtro = new Ricerca(tipoRicerca.ricerca_costruzione, context);
                    // Multiplies before dividing so small products are not lost: punteggio 2,
                    // modificatore 10 and 3 turns give 60/100 = 0 turns off, while punteggio 5
                    // gives 150/100 = 1, leaving 2.
                    int sconto_turni = filtro.punteggio * filtro.modificatore * turni_ripristino / 100;

                    turni_ripristino = turni_ripristino - sconto_turni;

                    int costo_ripristino = Parametri.UNITA_COSTO_XP_RIPRISTINO_PER_TURNO() * turni_ripristino;
                    // Damaged slots are shown inactive, and their placeholders are filled here, so
                    // the later replace finds nothing left to change.
                    attivo = false;

                    stato = this.context.getString(R.string.mng_edificio_stato_eti) + ": " + this.context.getString(R.string.mng_edificio_stato_0);
                    stato = stato.replace("_NUM1_", String.valueOf(turni_ripristino));
                    stato = stato.replace("_NUM2_", String.valueOf(costo_ripristino));

                } else {

                    int edificio = atomo.stato;

                    //in costruzione prelevo e confronto i dati della produzione
                    if (edificio == Parametri.EDIFICIO_STATO_INCOSTRUZIONE()) {

                        DatiCodaProduzione costruzione = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_costruisci_edificio), atomo.edificio, atomo.citta, context);

                        if (costruzione != null) {

                            attivo = true;
                            stato = this.context.getString(R.string.mng_edificio_stato_eti) + ": " + this.context.getString(R.string.mng_edificio_stato_2);

                            // turni_cur first holds the turns left, for the text and the cost, and
                            // is then reassigned to the completed turns for the progress value.
                            turni_cur = costruzione.turni_totali - costruzione.turni_completati;
                            int costo = turni_cur * Parametri.UNITA_COSTO_XP_PER_TURNO();

                            danni = String.valueOf(turni_cur);

                            costi = String.valueOf(costo);

                            turni_tot = costruzione.turni_totali;
                            turni_cur = costruzione.turni_completati;

                        } else {

                            // An in-construction slot with no queue entry is passed to
                            // danneggiaCittaEdificio; this run still shows it with the empty,
                            // inactive defaults.
                            if (db == null) {
                                MainActivity instance = MainActivity.getInstance();
                                if (instance != null) {
                                    db = instance.getDb();
                                } else {
                                    db = new DataBaseBOT(context);
                                }
                            }
                            db.danneggiaCittaEdificio(atomo.citta, atomo.edificio);

                        }

                    } else if (edificio == Parametri.EDIFICIO_STATO_ATTIVO()) {

                        attivo = true;
                        // For an active building, progress is its level over
                        // CITTA_EDIFICIO_LIVELLO_MAX, and the template's _NUM1_ and _NUM2_ receive
                        // the level and that maximum.
                        turni_tot = Parametri.CITTA_EDIFICIO_LIVELLO_MAX();
                        turni_cur = atomo.livello;
                        stato = this.context.getString(R.string.mng_edificio_stato_eti) + ": " + this.context.getString(R.string.mng_edificio_stato_3);

                        danni = String.valueOf(turni_cur);
                        costi = String.valueOf(turni_tot);

                    } else if (edificio == Parametri.EDIFICIO_STATO_POTENZIAMENTO()) {

                        DatiCodaProduzione costruzione = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_livello_edificio), atomo.edificio, atomo.citta, context);

                        if (costruzione != null) {

                            attivo = true;
                            stato = this.context.getString(R.string.mng_edificio_stato_eti) + ": " + this.context.getString(R.string.mng_edificio_stato_4);

                            turni_cur = costruzione.turni_totali - costruzione.turni_completati;
                            int costo = turni_cur * Parametri.UNITA_COSTO_XP_PER_TURNO();

                            //calcolo il modificatore di ricerca
                            Ricerca filtro = new Ricerca(tipoRicerca.ricerca_matematica, context);
                            // The research reduction here is a flat modificatore times punteggio
                            // taken from the total, unlike the percentage reduction used for
                            // damaged slots.
                            costo = costo - (filtro.modificatore * filtro.punteggio);

                            danni = String.valueOf(turni_cur);

                            int costoTotale = costo;
                            costi = String.valueOf(costoTotale);

                            turni_tot = costruzione.turni_totali;
                            turni_cur = costruzione.turni_completati;

                        } else {

                            // An upgrade-state slot with no queue entry is passed to
                            // riparaCittaEdificio; this run still shows the defaults.
                            if (db == null) {
                                MainActivity instance = MainActivity.getInstance();
                                if (instance != null) {
                                    db = instance.getDb();
                                } else {
                                    db = new DataBaseBOT(context);
                                }
                            }

                            db.riparaCittaEdificio(atomo.citta, atomo.edificio);
                        }

                    } else if (edificio == Parametri.EDIFICIO_STATO_RIPARAZIONE()) {

                        DatiCodaProduzione costruzione = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_ripara_edificio), atomo.edificio, atomo.citta, context);

                        if (costruzione != null) {
                            stato = this.context.getString(R.string.mng_edificio_stato_eti) + ": " + this.context.getString(R.string.mng_edificio_stato_5);

                            attivo = true;
                            turni_cur = costruzione.turni_totali - costruzione.turni_completati;
                            turni_tot = costruzione.turni_totali;
                            // Repair cost uses the restore per-turn rate, with no research
                            // reduction.
                            int costo = turni_cur * Parametri.UNITA_COSTO_XP_RIPRISTINO_PER_TURNO();

                            danni = String.valueOf(turni_cur);

                            int costoTotale = costo;
                            costi = String.valueOf(costoTotale);

                            turni_cur = costruzione.turni_completati;
                        } else {

                            // A repair-state slot with no queue entry is passed to
                            // riparaCittaEdificio as well.
                            if (db == null) {
                                MainActivity instance = MainActivity.getInstance();
                                if (instance != null) {
                                    db = instance.getDb();
                                } else {
                                    db = new DataBaseBOT(context);
                                }
                            }

                            db.riparaCittaEdificio(atomo.citta, atomo.edificio);
                        }

                    }

                }

                String spiegaEdificio = this.context.getString(R.string.mng_edificio_spiegazione);
                // danni is reused to hold the final state text: _NUM1_ takes the turns left or the
                // level, and _NUM2_ takes the cost or the maximum.
                danni = stato.replace("_NUM1_", String.valueOf(danni)).replace("_NUM2_", String.valueOf(costi));

                // This overload takes the building code as its first argument, unlike the other
                // actions.
                azione = new AzioneGestionale(atomo.edificio, nome, danni, spiegaEdificio, "edificio_" + String.valueOf(atomo.edificio), tipoAzioneGestionale.cittaEdificio, attivo, turni_cur, turni_tot);

                listaAzioni.add(azione);

            }

            //aggiungo gli edifici da costruire fino al massimo permesso
            int slot_rimanenti = max_slot - listaEdificiCostruiti.size();
            // Free slots are max_slot = livello × CITTA_NUM_SLOT_PER_LIVELLO + 1 minus the built
            // count: livello 2 at 3 per level gives 7, so 5 built slots add two edificio_0
            // actions. If the built count reaches or passes max_slot, none are added.
            for (buildingID2 = 0; buildingID2 < slot_rimanenti; buildingID2++) {
                azione = new AzioneGestionale(this.context.getString(R.string.mng_citta_edificio_0_titolo), this.context.getString(R.string.mng_citta_edificio_0_descrizione), this.context.getString(R.string.mng_citta_edificio_0_spiegazione), "edificio_0", tipoAzioneGestionale.cittaCostruisciEdificio, false, 0, 0);
                listaAzioni.add(azione);
            }

            // Runs last and discards every action built for this city, including chiudiPannello.
            // descrizione is replaced by the siege text showing assedio.turniAssedio, while both
            // building lists stay filled.
            if (cittaAttuale.stato == Parametri.CITTA_STATO_SOTTO_ASSEDIO() || cittaAttuale.danni_assedio_per_turno > 0) {
                listaAzioni.clear();
                BattagliaAssedioCitta assedio = new BattagliaAssedioCitta(cittaAttuale.Id, cittaAttuale.regione, this.context);
                descrizione = this.context.getString(R.string.mng_citta_stato_2);
                descrizione = descrizione.replace("_NUM_", String.valueOf(assedio.turniAssedio));
            }

        } else {

            // Defaults for a city with no spia assigned.
            String nomeFunzionario = this.context.getString(R.string.mng_ag_spia_nessuna);
            String descFunzionario = this.context.getString(R.string.mng_ag_spia_ingaggia_eti);
            String descFunzionario2 = this.context.getString(R.string.mng_ag_spia_descrizione);

            String spiegaFunzionario = this.context.getString(R.string.mng_ag_spia_spiegazione_nessuno);
            String immagine = "evento_intrigo_semplice_small";
            boolean funzionarioAttivo = false;
            int funzionarioLivello = 0;

            // With a spia set, the title, portrait and skill suffix come from Personaggio and
            // Funzionario, and descrizione is replaced by a template naming the spia and the city.
            if (dati.spia != 0) {
                descFunzionario = this.context.getString(R.string.mng_ag_spia_gestione_eti);
                spiegaFunzionario = this.context.getString(R.string.mng_ag_spia_spiegazione);
                Personaggio datiPersonaggio = new Personaggio(dati.spia, context);
                nomeFunzionario = (datiPersonaggio.nomeCompleto);
                immagine = datiPersonaggio.url_immagine;

                Funzionario spia = new Funzionario(dati.spia, 4, context);
                funzionarioLivello = spia.competenza + spia.formazione;
                String skill = " [ " + spia.descSkill + ", " + this.context.getString(R.string.mng_funzionari_obbedienza_eti).toUpperCase() + ": " + String.format(Locale.US, "%02d", spia.obbedienza) + "% ]";
                descFunzionario2 += skill;
                funzionarioAttivo = true;

                descrizione = this.context.getString(R.string.mng_citta_straniera_descrizione_spia);
                descrizione = descrizione.replace("_SPIA_", nomeFunzionario.toUpperCase());
                descrizione = descrizione.replace("_NOME_", dati.nome.toUpperCase());
            }

            descFunzionario2 = descFunzionario2.replace("_NOME_", nomeFunzionario.toUpperCase());

            // Here the siege text is appended to descrizione rather than replacing it, and the
            // action list is kept.
            if (cittaAttuale.stato == Parametri.CITTA_STATO_SOTTO_ASSEDIO() || cittaAttuale.danni_assedio_per_turno > 0) {
                BattagliaAssedioCitta assedio = new BattagliaAssedioCitta(cittaAttuale.Id, cittaAttuale.regione, this.context);

                String textAssedio = this.context.getString(R.string.mng_citta_stato_2);
                textAssedio = textAssedio.replace("_NUM_", String.valueOf(assedio.turniAssedio));
                descrizione += " " + textAssedio;
            }

            // The title is the ingaggia or gestione label chosen above, and the level is shown
            // against 100.
            azione = new AzioneGestionale(descFunzionario, descFunzionario2, spiegaFunzionario, immagine, tipoAzioneGestionale.cittaSpia, funzionarioAttivo, funzionarioLivello, 100);
            listaAzioni.add(azione);

            // The sabotage action is built only when a spia is assigned.
            if (dati.spia != 0) {

                //AZIONE ________ MISSIONE SABOTAGGIO
                String missione = this.context.getString(R.string.mng_spia_ag_nessuna_missione);

                int turni_totali = 0;
                int turni_completati = 0;
                boolean attivaSabotaggio = false;

                DatiPersonaggioIncarichi incaricoAttuale = DatiPersonaggioIncarichi.getDatiIncaricoPersonaggio(dati.spia, 4, context);

                // A codice_missione of -1 skips the lookup, and the no-mission text, inactive flag
                // and zero progress are used.
                if (incaricoAttuale.codice_missione != -1) {
                    DatiCodaProduzione datiMissione = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_sabotaggio), cittaAttuale.Id, context);

                    if (datiMissione != null) {
                        turni_completati = datiMissione.turni_completati;
                        turni_totali = datiMissione.turni_totali;
                        int turni_da_completare = turni_totali - turni_completati;

                        int costo_xp = turni_da_completare * Parametri.SPIA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();

                        if (dati.spia != 0) {
                            Spia filtro = new Spia(dati.spia, context);
                            // Same truncating percentage discount as the production cost, using
                            // the spia's bonusPercCostoSabotaggio.
                            costo_xp -= filtro.bonusPercCostoSabotaggio * costo_xp / 100;
                        }

                        missione = this.context.getString(R.string.mng_spia_ag_missione_in_corso);
                        String nomeElemento = datiMissione.id_codice + "_titolo";

                        nomeElemento = Utility.getValoreDaChiaveRisorsaFile("mng_citta_sabotaggio_" + nomeElemento, context);

                        missione = missione.replace("_NOME_", nomeElemento.toUpperCase());
                        missione = missione.replace("_NUM1_", String.valueOf(turni_da_completare));
                        missione = missione.replace("_NUM2_", String.valueOf(costo_xp));

                        attivaSabotaggio = true;

                    } else {

                        // A mission code with no queue entry for this city resets the stored
                        // incarico to -1 through aggiornaAttualeIncarico; the action then shows
                        // the no-mission defaults.
                        if (db == null) {
                            MainActivity instance = MainActivity.getInstance();
                            if (instance != null) {
                                db = instance.getDb();
                            } else {
                                db = new DataBaseBOT(context);
                            }
                        }

                        db.aggiornaAttualeIncarico(dati.Id, -1, dati.spia);

                    }

                }

                // Added whether or not a mission is running, with progress taken from the queue
                // entry when one was found.
                azione = new AzioneGestionale(this.context.getString(R.string.mng_spia_ag_missione_titolo), missione, this.context.getString(R.string.mng_spia_ag_missione_spiegazione), "spia_missione", tipoAzioneGestionale.cittaSabotaggio, attivaSabotaggio, turni_completati, turni_totali);
                listaAzioni.add(azione);

            }

        }

    }

    /**
     * A non-static inner class, so each instance needs an enclosing CittaGestione; the constructor
     * creates it through its own this.
     */
    public class edificiComparator_TURNI implements Comparator<UnitaGestionale> {

        @Override
        public int compare(UnitaGestionale o1, UnitaGestionale o2) {
            // Orders ascending by turniTotali; comparing boxed values keeps the sign right for any
            // two ints, and because Collections.sort is stable, ties keep the id order.
            return Integer.valueOf(o1.turniTotali).compareTo(o2.turniTotali);
        }

    }
}
