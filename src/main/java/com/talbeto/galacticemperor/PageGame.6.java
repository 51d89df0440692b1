package com.talbeto.galacticemperor;
import android.content.Context;
import android.content.DialogInterface;
import com.talbeto.galacticemperor.model.droid.Castello;
import com.talbeto.galacticemperor.model.droid.CastelloReward;
import com.talbeto.galacticemperor.model.droid.Catastrofe;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiCitta;
import com.talbeto.galacticemperor.model.droid.DatiEffetto;
import com.talbeto.galacticemperor.model.droid.DatiEffettoModifiche;
import com.talbeto.galacticemperor.model.droid.DatiEsercito;
import com.talbeto.galacticemperor.model.droid.DatiEvento;
import com.talbeto.galacticemperor.model.droid.DatiEventoPartita;
import com.talbeto.galacticemperor.model.droid.DatiFazione;
import com.talbeto.galacticemperor.model.droid.DatiFazioneRelazioni;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiParente;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggioIncarichi;
import com.talbeto.galacticemperor.model.droid.Famiglia;
import com.talbeto.galacticemperor.model.droid.FazioneMissioneDiplomatica;
import com.talbeto.galacticemperor.model.droid.InfluenzaCaratteristiche;
import com.talbeto.galacticemperor.model.droid.InfluenzaPercentuali;
import com.talbeto.galacticemperor.model.droid.Parente;
import com.talbeto.galacticemperor.model.droid.Personaggio;
import com.talbeto.galacticemperor.model.droid.Sovrano;
import com.talbeto.galacticemperor.model.droid.Spia;
import com.talbeto.galacticemperor.model.droid.Stagione;
import com.talbeto.galacticemperor.model.droid.Tratto;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoCaratteristica;
import com.talbeto.galacticemperor.model.droid.tipoCatastrofe;
import com.talbeto.galacticemperor.model.droid.tipoClasse;
import com.talbeto.galacticemperor.model.droid.tipoEffetto;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoParente;
import com.talbeto.galacticemperor.model.droid.tipoPersonaggio;
import com.talbeto.galacticemperor.model.droid.tipoTratto;

import java.util.ArrayList;
import java.util.Locale;

public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener{

    //region dettagli pagina

    public Context context;
    /**
     * Every game-state write in this class goes through db.
     */
    private DataBaseBOT db = null;
    Sovrano sovranoAttuale;
    Stagione stagioneCorrente;
    /**
     * indEventoCorrente indexes stagioneCorrente.listaEventi and must be a valid index whenever
     * the death or deactivation handlers run.
     */
    int indEventoCorrente;

    //endregion



    private void eleggeNuovoSovranoColpoDiStato(Parente parente, DatiPersonaggio datiPersonaggio) {
        // The dead ruler and the events tied to him are removed before the new ruler is promoted.
        rimuoveSovranoMorto();
        rimuoviEventiLegatiASovranoMorto();
        int puntiDinastici = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
        // No lower bound is applied, so with 10 points and a cost of 30, -20 is stored.
        puntiDinastici = puntiDinastici - Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO();
        db.aggiornaParametro(tipoParametro.dinastia, puntiDinastici); //elimina punti dinastici
        // The heir's timed incarichi and production queues are cleared before he is promoted to
        // ruler.
        DatiPersonaggioIncarichi.cancellaIncarichiECodeProduzione_Personaggio(parente.id_personaggio, context); //cancella incarichi di tipo incarico a tempo e code di produzione

        Sovrano sovranoNuovo = new Sovrano(datiPersonaggio, parente.percTrattiPositivi, context);
        String prefImg, preImg;
        // Below the child age threshold, the portrait key gets the "par_child_" prefix instead of
        // "par_".
        if (sovranoNuovo.età < Parametri.IMG_PARENTI_ETA_BAMBINI())
            preImg = "par_child_";
        else
            preImg = "par_";
        if (sovranoNuovo.isMaschio == 1) {
            prefImg = preImg + "male_";
        } else {
            prefImg = preImg + "female_";
        }
        appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", false, "");
        // %02d with Locale.US always pads the image number with ASCII digits, whatever the device
        // locale. For example, an adult female with numImg 7 gives "par_female_07_re", and a male
        // child with numImg 3 gives "par_child_male_03_re".
        String sImg = prefImg + String.format(Locale.US, "%02d", parente.numImg) + "_re";
        appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", true, sImg);

        db.promuoviASovrano(sovranoNuovo.id, sovranoNuovo.indiceTratti, sovranoNuovo.soprannome, sovranoNuovo.età);
        //applica effetti del sovrano
        for (tipoTratto tdatomp : sovranoNuovo.listaTratti) {
            Tratto tratto = new Tratto(tdatomp, context);
            // Each trait gets its own random duration, so the trait effects can expire in
            // different quarters.
            int durata = Utility.getNumero(20, Parametri.MAX_NUM_TRIMESTRI_EFFETTO_SOVRANO());
            DatiEffetto datiEf = new DatiEffetto("sovrano", tipoEffetto.aturni, context.getString(R.string.sovrano_listatratti_titolo) + ": " + tratto.effetto.titolo, tratto.descrizione, durata, tratto.effetto.url_immagine, tratto.descrizioneEffetti);
            long id_dati_ef = db.inserisciDatiEffetto(datiEf, context);
            for (InfluenzaCaratteristiche inCar : tratto.effetto.listaInfluenzaCaratteristiche) {
                // The effect id is narrowed from long to int for the modifier rows.
                DatiEffettoModifiche dati_mod = new DatiEffettoModifiche((int) id_dati_ef, String.valueOf(inCar.tipoCar), inCar.modificatore);
                db.inserisciDatiEffettoModifica(dati_mod, context);

            }
            for (InfluenzaPercentuali inPerc : tratto.effetto.listaInfluenzaPercentuali) {
                db.aggiornaPercentualeTipoEvento(inPerc.tipo, inPerc.perc, context);
            }
        }
        //aggiorna famiglia del sovrano
        Famiglia famiglia = new Famiglia(sovranoNuovo, sovranoAttuale, context);

        //inserisce l'evento storico del cambio di sovrano
        int trimestreCorr = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        int annoCorr = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        String descrizioneEventoStorico = context.getString(R.string.evento_storico_cambiosovrano_descrizione).replace("_XXX_", sovranoAttuale.nomeCompleto).replace("_YYY_", sovranoNuovo.nomeCompleto);

        // The history entry uses a fixed image key and the current quarter's season name.
        DatiEventoPartita dataevento = new DatiEventoPartita(0, "", 1, context.getString(R.string.evento_storico_cambiosovrano_titolo), descrizioneEventoStorico, annoCorr, trimestreCorr, 1, 0, "", "evento_nuovo_sovrano", Stagione.getNomeStagione(trimestreCorr, context), 0, context);
        db.inserisciDatiEventoPartita(dataevento);
        //inserisce notizie sull'incoronazione del sovrano
        //tutte le notizie sono aggiunte in modo semplice per informare dell'elezione del sovrano
        DatiEvento datiEvento = DatiEvento.getDatiEvento(tipoClasse.nuovosovrano_semplice, context);
        // The news item is copied from the nuovosovrano_semplice event template.
        dataevento = new DatiEventoPartita(datiEvento.Id, datiEvento.id_classe, datiEvento.timeline, datiEvento.titolo, datiEvento.descrizione, annoCorr, trimestreCorr, 0, datiEvento.priorita, String.valueOf(datiEvento.tipo_evento), datiEvento.url_immagine, Stagione.getNomeStagione(trimestreCorr, context), 0, context);
        db.inserisciDatiEventoPartita(dataevento);

        // This runs only after the family, the history entry and the news have been written with
        // the old ruler.
        sovranoAttuale = sovranoNuovo;
        // Parameters are refreshed after the dynasty points and the ruler have changed.
        aggiornaParametri();
    }

    private void completaPropostaMatrimonioDaFazione(int idFazioneAccettante, DatiPersonaggio datiPersonaggio, String nomePretendente) {
        int annoCorr = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        DatiFazione fazioneAccettante = DatiFazione.getFazioneByID(idFazioneAccettante, context);
        // The suitor's surname is the upper-cased faction dynasty followed by the faction name in
        // parentheses, for example "ABC (Xyz)".
        String dinastiaPretendente = fazioneAccettante.dinastia.toUpperCase() + " (" + fazioneAccettante.nome + ")";
        Personaggio persPretendente = new Personaggio(tipoPersonaggio.nobile, datiPersonaggio.eta, datiPersonaggio.sesso, context);
        persPretendente.nome = nomePretendente;
        persPretendente.cognome = dinastiaPretendente;
        persPretendente.nomeCompleto = nomePretendente + " " + dinastiaPretendente;
        // The partner's age, sex, portrait and title are generated as a partner of
        // datiPersonaggio, but the name comes from the suitor built above.
        Parente pPartner = new Parente(datiPersonaggio.Id, tipoParente.partner, context);
        //inserisce personaggio come partner del pretendente
        DatiPersonaggio dpsPartner = new DatiPersonaggio(persPretendente.nome, persPretendente.cognome, persPretendente.nomeCompleto, "", 10, pPartner.età, pPartner.etàMax, pPartner.isMaschio, pPartner.numImg, pPartner.vivo, 0, pPartner.titolo);
        // The generated row id is needed both for the DatiParente row and for the link below, so
        // the insert must come first.
        int idPartner = (int) db.inserisciDatiPersonaggio(dpsPartner);
        DatiParente dParPartner = new DatiParente(idPartner, 0, 0, pPartner.etàMax, 0, 0, 0, 0, 0, 0, 0, 0, datiPersonaggio.Id, annoCorr, 0);
        db.inserisciDatiParenti(dParPartner);
        // The link is written on the datiPersonaggio side. The DatiParente row above already
        // carries datiPersonaggio.Id.
        db.aggiornaParente_Partner(datiPersonaggio.Id, idPartner); //collega partner e pretendente
    }

    /**
     * Ferma ostilita verso fazione.
     *
     * @param idFazione          the id fazione
     * @param listaEserciti      the lista eserciti
     */

    private void fermaOstilitaVersoFazione(int idFazione, ArrayList<DatiEsercito> listaEserciti) {
        ArrayList<DatiCitta> listaCittaEsercito = DatiCitta.getListaCittaByFazione(idFazione, context);
        for (DatiEsercito esercito : listaEserciti) {
            for (DatiCitta citta : listaCittaEsercito) {
                // An army is stopped only if it is stationed in a city of the given faction.
                // Armies elsewhere keep their state.
                if (esercito.citta == citta.Id) {
                    db.aggiornaStatoCitta(citta.Id, Parametri.CITTA_STATO_PROD_VUOTA());
                    //rimuove eventuale bonus gestione difesa
                    db.aggiornaDannoDifesePerTurno(citta.Id, 0);
                    db.aggiornaStatoEsercito(esercito.Id, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());
                    // Each army sits in one city, so the search stops at the first match.
                    break;
                }
            }
        }

    }
    /**
     * aggiorna relazione tra fazione
     */
    private void aggiornaFazioneRelazione(int fazioneRiferimento, int fazione, int livelloIA, int livelloUtente, int trimestre, FazioneMissioneDiplomatica missioneDiplomatica) {
        //ferma eventuale stato di guerra tra fazioni in guerra contro la regione di riferimento
        if (missioneDiplomatica.codice == Parametri.MISDIP_ARMISTIZIO() || missioneDiplomatica.codice == Parametri.MISDIP_TRATTATO_PACE()) {
            //controlla se esistono ostilita tra fazioni
            if (DatiFazioneRelazioni.calcolaStatoConFazione(fazioneRiferimento, fazione, context) == Parametri.STATO_GUERRA()) {
                //aggiorna stato degli eserciti impegnati contro le fazioni
                ArrayList<DatiEsercito> listaEserciti = DatiEsercito.getDatiEsercitoByFazione(fazioneRiferimento, context);
                // Hostilities are stopped in both directions, first for the reference faction's
                // armies and then for the other faction's armies.
                fermaOstilitaVersoFazione(fazione, listaEserciti);
                //aggiorna stato degli eserciti impegnati contro la regione
                listaEserciti = DatiEsercito.getDatiEsercitoByFazione(fazione, context);
                fermaOstilitaVersoFazione(fazioneRiferimento, listaEserciti);
            }
        }
        //aggiorna stato diplomatico fazione
        if (fazioneRiferimento == 0) { //utente
            db.aggiornaStatoDiplomatico(fazione, missioneDiplomatica.statoDiplomaticoAggiornato);
        } else {
            db.aggiornaStatoDiplomatico(fazioneRiferimento, missioneDiplomatica.statoDiplomaticoAggiornato);
        }

        String registro = "", registroFazioneSubita = "";
        registro = missioneDiplomatica.registro;
        // AI-initiated missions store the log text meant for the AI subject, and user missions
        // store the plain log.
        if (fazioneRiferimento != 0) {
            registroFazioneSubita = missioneDiplomatica.registroSoggettoIA;
        } else registroFazioneSubita = registro;
        //aggiorna DB Fazioni Relazioni
        DatiFazioneRelazioni datiFazioneRelazioni = new DatiFazioneRelazioni(fazioneRiferimento, fazione, livelloIA, livelloUtente, missioneDiplomatica.codice, missioneDiplomatica.statoDiplomaticoAggiornato, trimestre, missioneDiplomatica.titolo, registroFazioneSubita, 0, 0, 0, context);
        db.inserisciDatiFazioneRelazioni(datiFazioneRelazioni);

    }

    /**
     * Aggiorna statistiche spia.
     *
     * @param trimestreAnno the trimestre anno
     * @param codicespia    the codicespia
     * @param fugaRiuscita  the fuga riuscita
     * @param idFazione     the id fazione
     */

    private void aggiornaStatisticheSpia(int trimestreAnno, int codicespia, boolean fugaRiuscita, String idFazione) {
        //****************SUCCESSO/FALLIMENTO FUGA
        Spia spia = new Spia(codicespia, context);
        // The increment is drawn between the official minimum and maximum competence points.
        int incrCompetenza = Utility.getNumero(Parametri.FUNZIONARIO_MIN_PUNTI_COMPETENZA(), Parametri.FUNZIONARIO_MAX_PUNTI_COMPETENZA());
        // Competence is capped at MAX_PUNTI_COMPETENZA. For example, with competence 95, an
        // increment of 8 and a max of 100, the call stores 100 with a zero increment. A sum
        // exactly equal to the max also takes the capped branch.
        if ((spia.competenza + incrCompetenza) < Parametri.MAX_PUNTI_COMPETENZA()) {
            db.aggiornaCompetenzaPersonaggioIncarico(codicespia, spia.codice_tipo, spia.competenza, incrCompetenza);
        } else {
            db.aggiornaCompetenzaPersonaggioIncarico(codicespia, spia.codice_tipo, Parametri.MAX_PUNTI_COMPETENZA(), 0);
        }

        // A failed escape is not always reported as failed. A roll of 1..100 plus the spy's escape
        // chance below the threshold gives the failure news, and anything else gives the success
        // news. For example, with a roll of 30, a chance of 20 and a threshold of 60, the sum is
        // 50, so the failure news is stored.
        if (!fugaRiuscita) {
            int perc = Utility.getNumero(1, 100);
            if ((perc + spia.percSuccessoFuga) < Parametri.SPIA_FALLIMENTO_FUGA()) { //notizia fallimento della fuga della spia
                DatiEvento datiEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_spia_fugafallita_semplice, context);
                // The faction id is stored in the event-type field as a string.
                DatiEventoPartita dataevento = new DatiEventoPartita(datiEvento.Id, datiEvento.id_classe, datiEvento.timeline, datiEvento.titolo, datiEvento.descrizione, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 0, datiEvento.priorita, String.valueOf(idFazione), datiEvento.url_immagine, Stagione.getNomeStagione(stagioneCorrente.numTrimestre, context), trimestreAnno, context);
                db.inserisciDatiEventoPartita(dataevento);
            } else { //notizia successo della fuga della spia
                DatiEvento datiEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_spia_fugariuscita_semplice, context);
                DatiEventoPartita dataevento = new DatiEventoPartita(datiEvento.Id, datiEvento.id_classe, datiEvento.timeline, datiEvento.titolo, datiEvento.descrizione, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 0, datiEvento.priorita, String.valueOf(idFazione), datiEvento.url_immagine, Stagione.getNomeStagione(stagioneCorrente.numTrimestre, context), trimestreAnno, context);
                db.inserisciDatiEventoPartita(dataevento);
            }
        } else {//notizia successo della fuga della spia
            DatiEvento datiEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_spia_fugariuscita_semplice, context);
            DatiEventoPartita dataevento = new DatiEventoPartita(datiEvento.Id, datiEvento.id_classe, datiEvento.timeline, datiEvento.titolo, datiEvento.descrizione, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 0, datiEvento.priorita, String.valueOf(idFazione), datiEvento.url_immagine, Stagione.getNomeStagione(stagioneCorrente.numTrimestre, context), trimestreAnno, context);
            db.inserisciDatiEventoPartita(dataevento);
        }
    }

    /**
     * Morte funzionario.
     */
//morte personaggio a corte
    private void morteFunzionario() {
        String soggetto = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        String titolo = stagioneCorrente.listaEventi.get(indEventoCorrente).titolo;
        // The subject id comes from valoreCar when it is non-zero. Otherwise soggetto must have
        // the form "prefix|id" and the id is read from the second field.
        if ((!soggetto.equals("") && soggetto.contains("|")) || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0) {
            int idFunerale = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;
            // The failed sabotage escape event always takes the id from soggetto, even when
            // valoreCar is set.
            if (stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0 || titolo.equals(context.getString(R.string.mng_evs_spia_sabotaggio_fuga_fallita_titolo))) {
                String[] vals = soggetto.split("\\|");
                idFunerale = Integer.parseInt(vals[1]);
            }
            db.attivaFuneralePersonaggio(idFunerale);
        }
    }

    /**
     * Disattiva funzionario.
     */

    private void disattivaFunzionario() {
        String soggetto = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        // This uses the same id rule as the death handlers: valoreCar when it is non-zero,
        // otherwise the second "|" field of soggetto.
        if ((!soggetto.equals("") && soggetto.contains("|")) || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0) {
            int idDisattiva = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;
            if (stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0) {
                String[] vals = soggetto.split("\\|");
                idDisattiva = Integer.parseInt(vals[1]);
            }
            //cancella incarichi e code di produzione del personaggio

            DatiPersonaggioIncarichi.cancellaIncarichiECodeProduzione_Personaggio(idDisattiva, context);
        }
    }

    /**
     * Morte parente.
     */
    private void morteParente() {
        String soggetto = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        if ((!soggetto.equals("") && soggetto.contains("|")) || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0) {
            int idParente = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;
            // Events whose id_classe contains "fugafallita" always take the id from soggetto, even
            // when valoreCar is non-zero.
            if (stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0 || stagioneCorrente.listaEventi.get(indEventoCorrente).id_classe.contains("fugafallita")) {
                String[] vals = soggetto.split("\\|");
                idParente = Integer.parseInt(vals[1]);
            }
            Castello.rimuoveCimeliETitoliPersonaggio(idParente, context);
            DatiParente datiParente = DatiParente.getDatiParente(context, idParente);
            // The parent record can be missing. The funeral is activated in either case.
            if(datiParente!=null) {
                if (datiParente.partner != 0) {//cancella riferimento al parente morto del partner
                    DatiPersonaggio partner = DatiPersonaggio.getDatiPersonaggio(datiParente.partner, context);
                    if (partner != null) {
                        // The partner's link is cleared only when that character is of the partner
                        // type.
                        if (partner.tipo == Parametri.TIPO_PERS_PARTNER())
                            db.aggiornaParente_Partner(datiParente.partner, 0);
                    }
                }
                Parente parente = new Parente(datiParente, context);
                    // caratteristiche can be null, and in that case the lover is not touched.
                    if (parente.caratteristiche != null && parente.caratteristiche.amante != 0) {
                        DatiPersonaggio amante = DatiPersonaggio.getDatiPersonaggio(parente.caratteristiche.amante, context);
                        if (amante != null) {
                            // A lover of the lover type has the partner link cleared. Any other
                            // lover has the lover field cleared.
                            if (amante.tipo == Parametri.TIPO_PERS_AMANTE())
                                db.aggiornaParente_Partner(parente.caratteristiche.amante, 0);
                            else db.aggiornaAmanteParente(parente.caratteristiche.amante, 0);
                        }
                    }
            }
            //attiva il funerale del parente
            db.attivaFuneralePersonaggio(idParente);
        }
    }

    /**
     * Disattiva parente.
     */
    private void disattivaParente() {
        String soggetto = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        if ((!soggetto.equals("") && soggetto.contains("|")) || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0) {
            int idParente = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;
            if (stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0) {
                String[] vals = soggetto.split("\\|");
                idParente = Integer.parseInt(vals[1]);
            }
            DatiParente datiParente = DatiParente.getDatiParente(context, idParente);

            Castello.rimuoveCimeliETitoliPersonaggio(idParente, context);

            // Partner and lover cleanup is skipped when there is no parent record, but incarichi
            // are still cleared.
            if (datiParente != null) {
                if (datiParente.partner != 0) {//cancella riferimento al parente del partner
                    DatiPersonaggio partner = DatiPersonaggio.getDatiPersonaggio(datiParente.partner, context);
                    if (partner != null) {
                        if (partner.tipo == Parametri.TIPO_PERS_PARTNER())
                            db.aggiornaParente_Partner(datiParente.partner, 0);
                    }
                }
                Parente parente = new Parente(datiParente, context);
                    if (parente.caratteristiche != null && parente.caratteristiche.amante != 0) {
                        DatiPersonaggio amante = DatiPersonaggio.getDatiPersonaggio(parente.caratteristiche.amante, context);
                        if (amante != null) {
                            if (amante.tipo == Parametri.TIPO_PERS_AMANTE())
                                db.aggiornaParente_Partner(parente.caratteristiche.amante, 0);
                            else db.aggiornaAmanteParente(parente.caratteristiche.amante, 0);
                        }
                    }
            }
            //cancella incarichi e code di produzione del parente
            DatiPersonaggioIncarichi.cancellaIncarichiECodeProduzione_Personaggio(idParente, context);
        }
    }


    /**
     * Applica catastrofe.
     *
     * @param nomeCatastrofe the nome catastrofe
     */

    private void applicaCatastrofe(String nomeCatastrofe) {
        //verifica e aggiorna stato missione
        CastelloReward.verificaEdAggiornaStatoMissione(15, true, context);
        // If the name matches none of the types below, the alluvione catastrophe is applied.
        Catastrofe cata = new Catastrofe(tipoCatastrofe.alluvione, context);
        if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.alluvione))) {
            cata = new Catastrofe(tipoCatastrofe.alluvione, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.terremoto))) {
            cata = new Catastrofe(tipoCatastrofe.terremoto, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.peste))) {
            cata = new Catastrofe(tipoCatastrofe.peste, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.eruzione))) {
            cata = new Catastrofe(tipoCatastrofe.eruzione, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.scissione))) {
            cata = new Catastrofe(tipoCatastrofe.scissione, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.siccita))) {
            cata = new Catastrofe(tipoCatastrofe.siccita, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.incendio))) {
            cata = new Catastrofe(tipoCatastrofe.incendio, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.tornado))) {
            cata = new Catastrofe(tipoCatastrofe.tornado, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.valanga))) {
            cata = new Catastrofe(tipoCatastrofe.valanga, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.interdizione))) {
            cata = new Catastrofe(tipoCatastrofe.interdizione, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.invernorigido))) {
            cata = new Catastrofe(tipoCatastrofe.invernorigido, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.streghe))) {
            cata = new Catastrofe(tipoCatastrofe.streghe, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.barbari))) {
            cata = new Catastrofe(tipoCatastrofe.barbari, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.spiritimalvagi))) {
            cata = new Catastrofe(tipoCatastrofe.spiritimalvagi, context);
        }else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.robinhood))) {
            cata = new Catastrofe(tipoCatastrofe.robinhood, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.vichinghi))) {
            cata = new Catastrofe(tipoCatastrofe.vichinghi, context);
        }else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.rivolte))) {
            cata = new Catastrofe(tipoCatastrofe.rivolte, context);
         }

        //applica effetto della catastrofe
        DatiEffetto datiEf = new DatiEffetto(String.valueOf(tipoCatastrofe.alluvione), tipoEffetto.aturni, cata.effetto.titolo, cata.effetto.descrizione, cata.effetto.numTrimestri, cata.effetto.url_immagine, cata.descrizioneEffetti);
        long id_dati_ef = db.inserisciDatiEffetto(datiEf, context);
        // Each modifier row references the effect row inserted above.
        for (InfluenzaCaratteristiche inCar : cata.effetto.listaInfluenzaCaratteristiche) {
            DatiEffettoModifiche dati_mod = new DatiEffettoModifiche((int) id_dati_ef, String.valueOf(inCar.tipoCar), inCar.modificatore);
            db.inserisciDatiEffettoModifica(dati_mod, context);
        }
    }

    /**
     * Modifica caratteristica.
     *
     * @param tipocar      the tipocar
     * @param modificatore the modificatore
     */
//funzione che limita il valore massimo delle caratteristiche (esclusa la dinastia)
    private void modificaCaratteristica(tipoCaratteristica tipocar, int modificatore) {
        int val, nuovoval;
        val = DatiParametri.getValoreCaratteristica(tipocar, context);
        nuovoval = val + modificatore;
        // Dinastia is the only characteristic allowed above the cap. With a max of 100, a value of
        // 95 plus 10 is stored as 100, but dinastia would be stored as 105. No lower bound is
        // applied here.
        if (nuovoval > Parametri.MAX_PUNTI_CARATTERISTICA() && tipocar != tipoCaratteristica.dinastia)
            nuovoval = Parametri.MAX_PUNTI_CARATTERISTICA();
        Parametri.MIN_PUNTI_CARATTERISTICA();
        db.aggiornaParametro(tipocar, nuovoval);
    }

}
