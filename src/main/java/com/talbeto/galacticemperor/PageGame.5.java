package com.talbeto.galacticemperor;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;
import com.talbeto.galacticemperor.model.droid.Abilita;
import com.talbeto.galacticemperor.model.droid.Achievement;
import com.talbeto.galacticemperor.model.droid.BattagliaAssedioCitta;
import com.talbeto.galacticemperor.model.droid.CastelloOspite;
import com.talbeto.galacticemperor.model.droid.CastelloReward;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiCastelloElementi;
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
import com.talbeto.galacticemperor.model.droid.DatiParenteCaratteristiche;
import com.talbeto.galacticemperor.model.droid.DatiParenteRelazioni;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggioIncarichi;
import com.talbeto.galacticemperor.model.droid.Esercito;
import com.talbeto.galacticemperor.model.droid.EvMatrimonioComposto;
import com.talbeto.galacticemperor.model.droid.Evento;
import com.talbeto.galacticemperor.model.droid.Fazione;
import com.talbeto.galacticemperor.model.droid.FazioneMissioneDiplomatica;
import com.talbeto.galacticemperor.model.droid.InfluenzaCaratteristiche;
import com.talbeto.galacticemperor.model.droid.InfluenzaElementoGestionale;
import com.talbeto.galacticemperor.model.droid.Parente;
import com.talbeto.galacticemperor.model.droid.ParenteEventoSociale;
import com.talbeto.galacticemperor.model.droid.ParentePolitica;
import com.talbeto.galacticemperor.model.droid.Scelta;
import com.talbeto.galacticemperor.model.droid.Scena;
import com.talbeto.galacticemperor.model.droid.Sovrano;
import com.talbeto.galacticemperor.model.droid.Stagione;
import com.talbeto.galacticemperor.model.droid.Talento;
import com.talbeto.galacticemperor.model.droid.Trama;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoCaratteristica;
import com.talbeto.galacticemperor.model.droid.tipoClasse;
import com.talbeto.galacticemperor.model.droid.tipoEffetto;
import com.talbeto.galacticemperor.model.droid.tipoElementoGestionale;
import com.talbeto.galacticemperor.model.droid.tipoEntitaCoda;
import com.talbeto.galacticemperor.model.droid.tipoEvento;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoParente;
import com.talbeto.galacticemperor.model.droid.tipoScelta;
import com.talbeto.galacticemperor.model.droid.tipoTalento;
import com.talbeto.galacticemperor.model.droid.tipoVariabileGestionale;

import java.util.ArrayList;

public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener
{

    private DataBaseBOT db = null;
    public Context context;
    Stagione stagioneCorrente;
    /**
     * Index of the current event in stagioneCorrente.listaEventi, and the index used for every
     * lookup in mostraEsitoScena.
     */
    int indEventoCorrente;
    /**
     * Index of the scene within the current event's listaScene.
     */
    int indScenaCorrente;
    Scelta sceltaEffettuata;
    boolean mostraEsitoAttivato;
    /**
     * Set only when an unsaved sovereign death is carried into the closing menu.
     */
    private boolean gestioneMorteSospesa = false;
    Sovrano sovranoAttuale;
    TextView lblDomanda;

    /**
     * Resolves the chosen option of the current scene. A roll of 0..100 is adjusted and compared
     * with sceltaEffettuata.percSuccesso, and a lower roll is better. It then applies costs,
     * benefits and management changes, and returns whether the roll succeeded. With bypassTiro
     * set, the success text is shown but no roll, cost or benefit applies, and the method returns
     * false, so every step below that is gated on bTiro is skipped.
     */
    private boolean mostraEsitoScena(boolean checkMorteSovrano, boolean bypassTiro, boolean isMorteParenteDaScelta,boolean isMorteParenteDaSuccesso)
    {
        mostraEsitoAttivato = true;

        //Tiro
        int risultato = Utility.getNumero(0, 100);

        //Bonus talento basato sulla tipologia dell'evento
        int bonusTalento = 0;

        tipoEvento tipo = stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento();
        if (tipo == tipoEvento.militare) {
            Talento tStrategia = new Talento(tipoTalento.talento_strategia, context);
            if (tStrategia.punteggio > 0) {
                // Talents lower the roll, and a lower roll is better, so the bonus is negative.
                // For example, punteggio 3 and modificatore 2 give -6, which turns a roll of 50
                // into 44. Only the talent matching the event type applies; other event types get
                // no talent bonus.
                bonusTalento = -(tStrategia.punteggio * tStrategia.modificatore);
            }
        } else if (tipo == tipoEvento.costruzione) {
            Talento tGeometria = new Talento(tipoTalento.talento_geometria, context);
            if (tGeometria.punteggio > 0) {
                bonusTalento = -(tGeometria.punteggio * tGeometria.modificatore);
            }
        } else if (tipo == tipoEvento.diplomatico) {
            Talento tDiplomazia = new Talento(tipoTalento.talento_diplomazia, context);
            if (tDiplomazia.punteggio > 0) {
                bonusTalento = -(tDiplomazia.punteggio * tDiplomazia.modificatore);
            }
        }
        risultato += bonusTalento;

        // Modifica i punti basandosi sull'abilità corrispondente
        int bonusAbilita = Abilita.getBonusPercSuccessoDaAbilitaSovrano(tipo, context);
        risultato += bonusAbilita;

        // Stays false on success and on any bypassed roll.
        boolean eventoCompletato = false; //true se il sovrano non si è salvato dal fallimento
        boolean bTiro = false; //true=successo false=fallimento
        if (!bypassTiro) {
            //Controlli
            bTiro = true;
            // 0 means no save. 1 is resistance, 2 is defence and 3 is traits, and a later check
            // can overwrite an earlier one.
            int tipoSalvataggio = 0;

            Scena scenaEvento = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);

            //Riduce il tiro in base alla difficoltà quando la scelta ha una percentuale di successo alta
            int livDifficoltàPercDesiderataRisultato = appSettings.getset_integer(context, "LivelloDifficolta", 1, false, 0);
            int sogliaRisultatoIn=80;
            int min_perc_recupero = 2;
            int max_perc_recupero = 10;
            // Difficulty 0 widens the recovery range and lowers the threshold, and 2 narrows both.
            // Any other stored value keeps the middle settings of 80 and 2..10.
            if (livDifficoltàPercDesiderataRisultato == 0) {
                min_perc_recupero = 4;
                max_perc_recupero = 20;
                sogliaRisultatoIn=70;
            }else if (livDifficoltàPercDesiderataRisultato == 2) {
                min_perc_recupero = 1;
                max_perc_recupero = 5;
                sogliaRisultatoIn=90;
            }
            int percEffettivaScelta=sceltaEffettuata.percSuccesso;
            // This recovery applies only when the chosen option's percentage is strictly above the
            // difficulty threshold. For example, at level 1 with percSuccesso 85, a recovery of
            // 2..10 is subtracted, so a roll of 88 minus 5 gives 83, which is a success. An option
            // at exactly 80 gets no recovery.
            if (percEffettivaScelta>sogliaRisultatoIn) {
                int rec_bonus_perc = Utility.getNumero(min_perc_recupero, max_perc_recupero);
                risultato -= rec_bonus_perc;
            }


            // A roll equal to the option's percentage counts as a success.
            if (risultato <= sceltaEffettuata.percSuccesso) {
                //La percentuale RISULTATO, risultante dal TIRO DI DADO, è inferiore alla percentuale DI SUCCESSO della SCENA SCELTA

                //Carica il testo dell'esito
                caricaTestoDomanda(sceltaEffettuata.descSuccesso);

                //Effetto sul parente
                if (isMorteParenteDaSuccesso)
                    morteParente();

            } else {
                //La percentuale RISULTATO, risultante dal TIRO DI DADO, è superiore alla percentuale DI SUCCESSO della SCENA SCELTA
                bTiro = false;

                //Carica il testo dell'esito
                caricaTestoDomanda(sceltaEffettuata.descFallimento);

                //Talento di salvataggio
                Talento tResistenza = new Talento(tipoTalento.talento_resistenza, context);
                if (tResistenza.punteggio > 0) {
                    // Resistance save: a 0..40 roll must not exceed punteggio times modificatore.
                    // For example, 2 and 5 give 10, so rolls of 0..10 save.
                    int tiroResistenza = Utility.getNumero(0, 40);
                    if (tiroResistenza <= (tResistenza.punteggio * tResistenza.modificatore)) {
                        tipoSalvataggio = 1;
                    }
                }
                // The save checks run in sequence and each success overwrites tipoSalvataggio. The
                // last one that succeeds decides which reason is appended to the message. Only
                // military, intrigue, revolt and festival events allow the defence save.
                if (stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento() == tipoEvento.militare || stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento() == tipoEvento.intrigo || stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento() == tipoEvento.rivolta || stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento() == tipoEvento.feste) {
                    //Salvataggio basato sulla skill di difesa del sovrano
                    DatiPersonaggio datiS = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
                    // The sovereign's relative record is looked up with the living sovereign's
                    // character id, so that character must exist for these event types.
                    DatiParente datiP = DatiParente.getDatiParente(context, datiS.Id);
                    Parente parenteSalvataggio = new Parente(datiP, context);
                    int tiroDifesa = Utility.getNumero(1, 100);
                    if (tiroDifesa <= parenteSalvataggio.caratteristiche.skill_difesa) {
                        tipoSalvataggio = 2;
                    }
                }

                //Salvataggio basato sui tratti del sovrano
                int percTentativoSalvataggioDaTrattiSovrano = Utility.getNumero(1, 100);
                int valoreModificoOttenibile1 = 30;
                int valoreModificoOttenibile2 = 40;
                // Trait-save thresholds follow the same difficulty levels, and easier levels give
                // larger chances.
                if (livDifficoltàPercDesiderataRisultato == 0) {
                    valoreModificoOttenibile1=50;
                    valoreModificoOttenibile2=70;
                }else if (livDifficoltàPercDesiderataRisultato == 2){
                    valoreModificoOttenibile1=20;
                    valoreModificoOttenibile2=30;
                }

                // Sovereigns with indiceTratti from 17 to 30 use the lower threshold, and all
                // others use the higher one. For example, at level 1 a roll of 25 saves a
                // sovereign with index 20, while index 5 needs a roll of 40 or less. With no
                // sovereign set, this save never triggers.
                if (this.sovranoAttuale!= null && this.sovranoAttuale.indiceTratti>16 && this.sovranoAttuale.indiceTratti<31){
                    if (percTentativoSalvataggioDaTrattiSovrano<=valoreModificoOttenibile1){
                        tipoSalvataggio = 3;
                    }
                }else if (this.sovranoAttuale!= null && percTentativoSalvataggioDaTrattiSovrano<=valoreModificoOttenibile2){
                    tipoSalvataggio = 3;
                }

                //Eccezione
                if (stagioneCorrente.listaEventi.get(indEventoCorrente).id_classe.equals("morteimprovvisa_semplice"))
                    tipoSalvataggio = 0;

                //Calcola la morte
                if (tipoSalvataggio != 0 && checkMorteSovrano) {
                    // The reason is appended only when a save happened and a death check was
                    // requested. Type 1 is resistance, type 2 is defence, and any other non-zero
                    // type is shown under the fortune label.
                    String ris = context.getString(R.string.msg_seisalvo);
                    if (tipoSalvataggio == 1)
                        ris += " (" + context.getString(R.string.talenti_dinastia_titolo) + ": " + context.getString(R.string.talento_resistenza_titolo) + ")";
                    else if (tipoSalvataggio == 2)
                        ris += " (" + context.getString(R.string.mng_funzionari_eti_skill) + ": " + context.getString(R.string.cst_skill_difesa_eti) + ")";
                    else
                        ris += " (" + context.getString(R.string.talento_fortuna_titolo) + ")";
                    // This overwrites the failure text already loaded by caricaTestoDomanda, so
                    // the reason stays next to it.
                    lblDomanda.setText(sceltaEffettuata.descFallimento +  " " + ris);
                    // Clearing the flag here makes eventoCompletato false below, so the menu keeps
                    // the normal closing choice.
                    checkMorteSovrano = false;
                }

                //Effetto Parente
                if (isMorteParenteDaScelta){
                    // On failure, either flag kills the relative. isMorteParenteDaSuccesso also
                    // fires on success above, so it applies whatever the roll.
                    morteParente();
                }else if (isMorteParenteDaSuccesso){
                    morteParente();
                }

                // True only when the roll failed, a death check was requested and no save cleared
                // it.
                eventoCompletato = checkMorteSovrano;
            }

            //Prepara array aggiornamento caratteristiche
            ArrayList<tipoCaratteristica> listaCar = new ArrayList<>();

            //Applica i costi
            for (InfluenzaCaratteristiche costo : sceltaEffettuata.listaCosti) {
                // Costs are charged whatever the outcome.
                modificaCaratteristica(costo.tipoCar, costo.valore);
                listaCar.add(costo.tipoCar);
            }

            //Applica i benefici
            if (bTiro) {
                // Benefits are granted only on a successful roll. A characteristic in both lists
                // is added to listaCar twice.
                for (InfluenzaCaratteristiche benefici : sceltaEffettuata.listaBenefici) {
                    modificaCaratteristica(benefici.tipoCar, benefici.valore);
                    listaCar.add(benefici.tipoCar);
                }
            }

            //Applica le caratteristiche
            if (listaCar.size()>0){
                aggiornaCaratteristiche(true, true, listaCar);
            }else{
                aggiornaCaratteristiche(true, false, null);
            }

        } else {

            //Carica il testo dell'esito
            caricaTestoDomanda(sceltaEffettuata.descSuccesso);
        }

        //Modifica la lista con il nuovo menù disponibile
        ArrayList<Scelta> listaScelte = new ArrayList<>();
        // The menu is replaced by a single closing option with a 100 percent chance.
        Scelta sMostraEffetti = new Scelta(0, "", "", true, null, null, 100, "", "", tipoScelta.chiudiEvento, context.getString(R.string.eti_proseguiamo), context);
        // Only an unsaved failure with a death check turns the option into the sovereign's death
        // and marks death handling as pending.
        if (checkMorteSovrano && eventoCompletato) {
            sMostraEffetti.tipo = tipoScelta.morteSovrano;
            gestioneMorteSospesa = true;
        }
        listaScelte.add(sMostraEffetti);
        caricaScelte(listaScelte);

        //Applica l'effetto catastrofe se l'evento è di tipo catastrofe
        if (stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento() == tipoEvento.catastrofe)
            applicaCatastrofe(stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto);

        //Applica l'effetto della trama, se previsto
        if (stagioneCorrente.listaEventi.get(indEventoCorrente).isTrama) {
            Trama trama = new Trama(stagioneCorrente.listaEventi.get(indEventoCorrente).anno, context);
            // The plot effect is written only when the event falls in the plot's own quarter. The
            // event is cast to Evento to read trimestre.
            if (trama.produceEffetto && ((Evento) stagioneCorrente.listaEventi.get(indEventoCorrente)).trimestre == trama.trimestre) {
                //Verifica di non inserire un effetto duplicato per la stessa trama
                DatiEffetto datiEffettoTmp = DatiEffetto.getDatiEffetto_PerTipoSoggetto(String.valueOf(trama.tipo), context);
                // An existing effect with the same soggetto, the plot type as text, blocks a
                // second insert, so each plot produces at most one effect.
                if (datiEffettoTmp == null) {
                    DatiEffetto datiEffetto = new DatiEffetto(String.valueOf(trama.tipo), tipoEffetto.aturni, trama.effetto.titolo, trama.effetto.descrizione, trama.effetto.numTrimestri, trama.effetto.url_immagine, trama.descrizioneEffetti);
                    // Each modifier row points to the new effect's id, so the effect must be
                    // inserted before its rows.
                    long idEffetto = db.inserisciDatiEffetto(datiEffetto, context);
                    for (InfluenzaCaratteristiche iCar : trama.effetto.listaInfluenzaCaratteristiche) {
                        DatiEffettoModifiche datiEffettoModifiche = new DatiEffettoModifiche((int) idEffetto, String.valueOf(iCar.tipoCar), iCar.modificatore);
                        db.inserisciDatiEffettoModifica(datiEffettoModifiche, context);
                    }
                }
            }
        }

        //Applica le variazioni agli elementi gestionali se valorizzate
        if (sceltaEffettuata.listaInfluenzaVariabiliGestionali != null && sceltaEffettuata.listaInfluenzaVariabiliGestionali.size() > 0) {

            // Each entry is dispatched on its entity type and then on its variable. Sabotage
            // entries usually change values only on success, but update the spy statistics either
            // way.
            for (InfluenzaElementoGestionale ivg : sceltaEffettuata.listaInfluenzaVariabiliGestionali) {
                //Preleva il tipo di entità
                final tipoEntitaCoda tipoEntità = ivg.tipoEntita;

                //Preleva la città, l'esercito o la fazione richiesta
                if (tipoEntità == tipoEntitaCoda.citta) {

                    DatiCitta citta = DatiCitta.getCittaByID(ivg.Id, context);
                    if (ivg.variabileGestionale == tipoVariabileGestionale.citta_influenzaculturale) {
                        // Influence is clamped to 0..100 before the castle bonus is added.
                        int nuovaInfluenza = citta.influenza + ivg.perc;
                        if (nuovaInfluenza > 100)
                            nuovaInfluenza = 100;
                        if (nuovaInfluenza < 0)
                            nuovaInfluenza = 0;

                        //Applica il bonus dell'ospite 4 del castello
                        if (nuovaInfluenza != 100 && DatiCastelloElementi.verificaEsistenzaOspite(4, context)) {
                            CastelloOspite co4=new CastelloOspite(0, 4,0,0, context);
                            nuovaInfluenza+=(int)(nuovaInfluenza*co4.parametro1/100d);
                        }

                        //Aggiorna il DB
                        db.modificaInfluenzaGiocatore(citta.Id, nuovaInfluenza);
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_ordinepubblico) {
                        int nuovoOrdine = citta.ordine + ivg.perc;
                        if (nuovoOrdine > 100)
                            nuovoOrdine = 100;
                        if (nuovoOrdine < 0)
                            nuovoOrdine = 0;

                        //Aggiorna il DB
                        db.modificaOrdinePubblico(citta.Id, nuovoOrdine);
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_creaesercito) {
                        //Achievement
                        Achievement.verificaEdAggiornaStatoAchievement(16, context);

                        //Crea l'esercito
                        DatiCitta cit = DatiCitta.getCittaByID(ivg.Id, context);
                        // Faction id 0 is the player's side, matching the fazMittente check below,
                        // so the new army belongs to the player.
                        DatiFazione dati_fazione = DatiFazione.getFazioneByID(0, context);
                        Esercito.creaEsercito(dati_fazione, cit, 1, ivg.perc, Parametri.ESERCITO_NUM_UNITA_NUOVO_ESERCITO_GIOCATORE(), context);
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_ricerca) {
                        // Research is increased by ivg.perc without any bound.
                        int ricETI = DatiParametri.getValoreParametro(tipoParametro.progresso_scientifico, context);
                        int nuovaRIcerca = ricETI + ivg.perc;

                        //Aggiorna il DB
                        db.aggiornaParametro(tipoParametro.progresso_scientifico, nuovaRIcerca);
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_spettacoli) {
                        DatiCitta cPerSpettacoli = DatiCitta.getCittaByID(ivg.Id, context);
                        // Shows raise the influence of the city's whole region, and only on
                        // success.
                        if (bTiro)
                            db.aumentaInfluenzaRegioneGiocatore(cPerSpettacoli.regione, ivg.perc);
                    }else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_difese) {
                        DatiCitta cittaTarget = DatiCitta.getCittaByID(ivg.Id, context);
                        if (bTiro){
                            // Math.abs makes the change a reduction whatever the sign of perc. The
                            // result is not clamped.
                            int nuovaIntegrita = cittaTarget.difese_integrita - Math.abs(ivg.perc);
                            db.modificaDifeseCitta(cittaTarget.Id, nuovaIntegrita);
                        }
                        // Spy statistics are updated on both success and failure.
                        aggiornaStatisticheSpia(cittaTarget.Id, cittaTarget.spia, bTiro, String.valueOf(ivg.variabileGestionale));
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_ordinepubblico) {
                        DatiCitta cittaTarget = DatiCitta.getCittaByID(ivg.Id, context);
                        if (bTiro){
                            int nuovoOrdine = cittaTarget.ordine - Math.abs(ivg.perc);
                            db.modificaOrdinePubblico(cittaTarget.Id, nuovoOrdine);
                        }
                        aggiornaStatisticheSpia(cittaTarget.Id, cittaTarget.spia, bTiro, String.valueOf(ivg.variabileGestionale));
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_influenzaculturale) {
                        DatiCitta cittaTarget = DatiCitta.getCittaByID(ivg.Id, context);
                        if (bTiro){
                            // This sabotage variant raises influence by the absolute value, with
                            // the same castle bonus as the normal influence change.
                            int nuovaInfluenza = cittaTarget.influenza + Math.abs(ivg.perc);

                            //Applica il bonus dell'ospite 4 del castello
                            if (nuovaInfluenza != 100 && DatiCastelloElementi.verificaEsistenzaOspite(4, context)) {
                                CastelloOspite co4=new CastelloOspite(0, 4,0,0, context);
                                nuovaInfluenza+=(int)(nuovaInfluenza*co4.parametro1/100d);
                            }

                            db.modificaInfluenzaGiocatore(cittaTarget.Id, nuovaInfluenza);
                        }
                        aggiornaStatisticheSpia(cittaTarget.Id, cittaTarget.spia, bTiro, String.valueOf(ivg.variabileGestionale));
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_fallimento) {
                        DatiCitta cittaTarget = DatiCitta.getCittaByID(ivg.Id, context);
                        // The faction that owned the city's spy is the one whose relation with the
                        // player is worsened.
                        int nIdFazione2 = cittaTarget.fazione; //Fazione che subisce l'incidente ovvero quella che aveva la spia
                        int nIdSpia2= cittaTarget.spia;
                        String nCognomeSovrano = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "").toUpperCase();
                        DatiFazione faz = DatiFazione.getFazioneByID(cittaTarget.fazione, context);
                        String nNomeFazione2 = faz.dinastia.toUpperCase() + " (" + faz.nome + ")"; //Fazione che subisce l'incidente ovvero quella che aveva la spia
                        int stato = faz.stato;
                        int anno_eti = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
                        // Spy statistics are recorded only when the option is the outcome step,
                        // and they always count as a success here.
                        if (sceltaEffettuata.tipo==tipoScelta.mostraEsito){ //Solo alla fine del processo
                            //Aggiorna la percentuale della spia e, nel caso in cui sia un Personaggio, il contatore delle bravate
                            aggiornaStatisticheSpia(ivg.Id, nIdSpia2, true, String.valueOf(ivg.variabileGestionale));
                        }
                        String titNotizia=context.getString(R.string.mng_fazione_missione_0_titolo);
                        // The placeholders take the other faction as "DYNASTY (name)" and the
                        // player's dynasty surname in upper case.
                        String descNotizia=context.getString(R.string.mng_fazione_missione_0_registro).replace("_NOME2_", nNomeFazione2).replace("_NOME1_", nCognomeSovrano);
                        //Aggiorna il livello di tensione tra le due fazioni
                        db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(0,  nIdFazione2, anno_eti, trimestre, 0, stato,Parametri.MOD_INTESA_INCIDENTE_DIPLOMATICO(), titNotizia, descNotizia,0,0,0, context));

                    }
                } else if (tipoEntità == tipoEntitaCoda.eserciti) {
                    if (ivg.variabileGestionale == tipoVariabileGestionale.esercito_logoramento_costo) {
                        db.applicaDegradoEsercitoPerCosti(ivg.perc);
                    }else if (ivg.variabileGestionale == tipoVariabileGestionale.esercito_sabotaggio_equipaggiamento) {
                        DatiEsercito de = DatiEsercito.getDatiEsercitoByID(ivg.Id, context);
                        if (bTiro){
                            db.aggiornaEquipaggiamentoEsercito(de.Id, (de.equipaggiamento - Math.abs(ivg.perc)));
                        }
                        aggiornaStatisticheSpia(de.Id, de.spia, bTiro, String.valueOf(ivg.variabileGestionale));
                    }else if (ivg.variabileGestionale == tipoVariabileGestionale.esercito_sabotaggio_vigore) {
                        DatiEsercito de = DatiEsercito.getDatiEsercitoByID(ivg.Id, context);
                        if (bTiro){
                            db.aggiornaVigoreEsercito(de.Id, (de.vigore - Math.abs(ivg.perc)));
                        }
                        aggiornaStatisticheSpia(de.Id, de.spia, bTiro, String.valueOf(ivg.variabileGestionale));
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.esercito_sabotaggio_morale) {
                        DatiEsercito de = DatiEsercito.getDatiEsercitoByID(ivg.Id, context);
                        if (bTiro){
                            db.aggiornaMoraleEsercito(de.Id, (de.morale - Math.abs(ivg.perc)));
                        }
                        aggiornaStatisticheSpia(de.Id, de.spia, bTiro, String.valueOf(ivg.variabileGestionale));
                    }else if (ivg.variabileGestionale == tipoVariabileGestionale.esercito_sabotaggio_fallimento) {
                        DatiEsercito de = DatiEsercito.getDatiEsercitoByID(ivg.Id, context);

                        // Unlike the city case, the spy statistics below are updated on every
                        // pass, with the real roll result.
                        DatiFazione faz = DatiFazione.getFazioneByID(de.fazione, context);
                        int nIdFazione2 = faz.Id; //Fazione che subisce l'incidente ovvero quella che aveva la spia
                        int nIdSpia2= de.spia;
                        String nCognomeSovrano = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "").toUpperCase();
                        String nNomeFazione2 = faz.dinastia.toUpperCase() + " (" + faz.nome + ")"; //Fazione che subisce l'incidente ovvero quella che aveva la spia
                        int stato = faz.stato;
                        int anno_eti = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);

                        //Aggiorna la percentuale della spia e, nel caso in cui sia un Personaggio, il contatore delle bravate
                        aggiornaStatisticheSpia(ivg.Id, nIdSpia2, bTiro, String.valueOf(ivg.variabileGestionale));

                        String titNotizia=context.getString(R.string.mng_fazione_missione_0_titolo);
                        String descNotizia=context.getString(R.string.mng_fazione_missione_0_registro).replace("_NOME2_", nNomeFazione2).replace("_NOME1_", nCognomeSovrano);
                        //Aggiorna il livello di tensione tra le due fazioni
                        db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(0,  nIdFazione2, anno_eti, trimestre, 0, stato,Parametri.MOD_INTESA_INCIDENTE_DIPLOMATICO(), titNotizia, descNotizia,0,0,0, context));

                    }
                } else if (tipoEntità == tipoEntitaCoda.fazioni) {
                    int anno_eti = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                    int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
                    DatiFazione faz = DatiFazione.getFazioneByID(ivg.Id, context);
                    // A sender of 0 means the player launched the mission, so the faction's
                    // mission slot is reset. Otherwise the relation row stored in the event's
                    // valoreCar is removed.
                    if (ivg.fazMittente==0){
                        //La missione è stata lanciata dal Player
                        db.assegnaMissioneFazione(faz.Id, 0);
                    }else{
                        //La missione è eseguita dalla fazione
                        db.deleteDatiFazioneRelazioni(stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar);
                    }
                    //Aggiorna le fazioni e i relativi livelli di intesa

                    int idG1=faz.Id;
                    int idG2=faz.Id;
                    // For a player mission, both sides are the target faction. For a mission from
                    // another faction, idG1 becomes the player (0) and idG2 becomes the sender.
                    if (ivg.fazMittente!=0){
                        idG2=ivg.fazMittente;
                        idG1=0;
                    }
                    // War is declared whatever the roll, and it spreads to every ally of idG1. An
                    // empty ally list just skips the loop.
                    if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_guerra) {
                        FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_DICHIARA_GUERRA(), idG2, context);
                        aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);

                        //Applica l'evento a tutti gli alleati se ce ne sono
                        ArrayList<Integer> listaAlleati = DatiFazione.getListaFazioniAlleate(idG1, context);
                        if (listaAlleati.size()>0){
                            for (int i=0; i<listaAlleati.size(); i++) {
                                aggiornaFazioneRelazione(ivg.fazMittente, listaAlleati.get(i), anno_eti, trimestre, ivg.perc, new FazioneMissioneDiplomatica(Parametri.MISDIP_DICHIARA_GUERRA(), idG2, context));
                            }
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_sottomissione) {
                        // Submission takes effect only on success, and the relation is written
                        // before the faction is absorbed.
                        if (bTiro){
                            Achievement.verificaEdAggiornaStatoAchievement(23, context); //Achievement
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_RESA(), idG2, context);
                            aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);

                            DatiFazione.soggiogaFazione(idG1, context);
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_armistizio) {
                        if (bTiro){
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_ARMISTIZIO(), idG2, context);
                            aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_pace) {
                        if (bTiro){
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_TRATTATO_PACE(), idG2, context);
                            aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_denuncia) {
                        // Denunciation and tribute requests apply whatever the roll.
                        FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_DENUNCIA(), idG2, context);
                        aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_tributo) {
                        FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_RICHIESTA_TRIBUTO(), idG2, context);
                        aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_dono) {

                        if (bTiro){
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_INVIA_DONO(), idG2, context);
                            aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_scambioculturale) {
                        if (bTiro){
                            Achievement.verificaEdAggiornaStatoAchievement(24, context); //Achievement
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_SCAMBIO_CULTURALE(), idG2, context);
                            // Cultural exchange always uses the player as sender and the target
                            // faction, whichever side launched it.
                            aggiornaFazioneRelazione(0, faz.Id, anno_eti, trimestre, ivg.perc, mgd);

                            //Applica il bonus di influenza culturale per il player
                            ArrayList<DatiCitta> cittaClientelaG1 = DatiCitta.getListaCittaPerInfluenza(0, context);
                            DatiCitta cC1 = cittaClientelaG1.get(0);
                            int nuovaInfluenza1 = cC1.influenza + mgd.effettoInfluenzaCulturaleG1;

                            //Applica il bonus dell'ospite 4 del castello
                            if (nuovaInfluenza1 != 100 && DatiCastelloElementi.verificaEsistenzaOspite(4, context)) {
                                CastelloOspite co4=new CastelloOspite(0, 4,0,0, context);
                                nuovaInfluenza1+=(int)(nuovaInfluenza1*co4.parametro1/100d);
                            }

                            db.modificaInfluenzaGiocatore(cC1.Id, nuovaInfluenza1);

                            //Applica il bonus di influenza culturale per la fazione target se presente
                            ArrayList<DatiCitta> cittaClientelaG2 = DatiCitta.getListaCittaPerInfluenza(faz.Id, context);
                            // The target faction gets its bonus only if it has a city in its
                            // influence list.
                            if (cittaClientelaG2.size()>0){
                                DatiCitta cC2 = cittaClientelaG2.get(0);
                                int nuovaInfluenza2 = cC2.influenza + mgd.effettoInfluenzaCulturaleG2;
                                //Applica il bonus dell'ospite 4 del castello
                                if (nuovaInfluenza1 != 100 && DatiCastelloElementi.verificaEsistenzaOspite(4, context)) {
                                    CastelloOspite co4=new CastelloOspite(0, 4,0,0, context);
                                    nuovaInfluenza2+=(int)(nuovaInfluenza2*co4.parametro1/100d);
                                }
                                db.modificaInfluenzaGiocatore(cC2.Id, nuovaInfluenza2);
                            }
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_accordocommerciale) {
                        if (bTiro){

                            CastelloReward.verificaEdAggiornaStatoMissione(12, true, context);
                            Achievement.verificaEdAggiornaStatoAchievement(25, context); //Achievement
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_ACCORDO_COMMERCIALE(), idG2, context);
                            aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);
                        }

                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_accordoricerca) {
                        if (bTiro){
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_ACCORDO_RICERCA(), idG2, context);
                            aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);

                            //Applica il vantaggio di ricerca
                            int ricETI = DatiParametri.getValoreParametro(tipoParametro.progresso_scientifico, context);
                            // The research bonus comes from the mission data, not from ivg.perc.
                            int nuovaRIcerca = ricETI + mgd.bonusRicerca;
                            db.aggiornaParametro(tipoParametro.progresso_scientifico, nuovaRIcerca);
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_alleanza) {
                        if (bTiro){
                            CastelloReward.verificaEdAggiornaStatoMissione(11, true, context);
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_ALLEANZA(), idG2, context);
                            aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_annessione) {
                        if (bTiro){
                            Achievement.verificaEdAggiornaStatoAchievement(22, context); //Achievement
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_ANNESSIONE(), idG2, context);

                            // Annexation is recorded with the player as sender before the faction
                            // is absorbed.
                            aggiornaFazioneRelazione(0, idG1, anno_eti, trimestre, ivg.perc, mgd);

                            //Assorbe la fazione
                            DatiFazione.soggiogaFazione(idG1, context);
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_guerracongiunta) {
                        if (bTiro){
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_GUERRA_CONGIUNTA(), idG2, context);
                            aggiornaFazioneRelazione(0, idG1, anno_eti, trimestre, ivg.perc, mgd);

                            //Aggiorna il secondo contendente coinvolto dall'azione corrente
                            DatiFazioneRelazioni dfrTmp=new DatiFazioneRelazioni(faz.Id, ivg.parametro1, anno_eti, trimestre, 0, 0,Parametri.MOD_INTESA_GUERRA(), context.getString(R.string.mng_evs_fazione_13_titolo), "",ivg.parametro1,0,0, context);
                            db.inserisciDatiFazioneRelazioni(dfrTmp);

                            //Trasmette il livello di tensione anche ai suoi alleati
                            ArrayList<Integer> listaAlleati = DatiFazione.getListaFazioniAlleate(ivg.parametro1, context);
                            if (listaAlleati.size()>0){
                                for (int i=0; i<listaAlleati.size(); i++) {
                                    DatiFazioneRelazioni dfrTmp2=new DatiFazioneRelazioni(faz.Id, listaAlleati.get(i), anno_eti, trimestre, 0, 0,Parametri.MOD_INTESA_GUERRA(), context.getString(R.string.mng_evs_fazione_13_titolo), "",listaAlleati.get(i),0,0, context);
                                    db.inserisciDatiFazioneRelazioni(dfrTmp2);
                                }
                            }
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_matrimonio) {
                        // The player's marriage proposal does nothing on failure. On success, a
                        // marriage event is stored and also appended to the current season's list.
                        if (ivg.fazMittente==0){ //Azione compiuta dal Player
                            if (bTiro){
                                Achievement.verificaEdAggiornaStatoAchievement(14, context); //Achievement
                                CastelloReward.verificaEdAggiornaStatoMissione(14, true, context);

                                //Aggiunge l'evento per il matrimonio nella stagione in modo programmato
                                DatiEvento dEventoTipo = DatiEvento.getDatiEvento(tipoClasse.matrimonio_composto, context);
                                DatiEventoPartita dEvento = new DatiEventoPartita(dEventoTipo.Id, dEventoTipo.id_classe, dEventoTipo.timeline, dEventoTipo.titolo, dEventoTipo.descrizione, anno_eti, trimestre, 0, dEventoTipo.priorita, String.valueOf(dEventoTipo.tipo_evento), dEventoTipo.url_immagine, Stagione.getNomeStagione(trimestre, context), ivg.parametro1, context);
                                db.inserisciDatiEventoPartita(dEvento);
                                stagioneCorrente.listaEventi.add(new EvMatrimonioComposto(dEvento.Id, dEvento.id_classe, anno_eti, trimestre, dEvento.Id, ivg.parametro1, context));
                            }
                        }else{ //Proposta ricevuta da un'altra fazione

                            // For a proposal received from another faction, achievement and
                            // mission progress are counted whatever the roll.
                            Achievement.verificaEdAggiornaStatoAchievement(14, context); //Achievement
                            CastelloReward.verificaEdAggiornaStatoMissione(14, true, context);

                            //Verifica se è compiuto per il sovrano o un suo famigliare
                            DatiPersonaggio dp=DatiPersonaggio.getDatiPersonaggio(DatiPersonaggio.getDatiPersonaggiPerMatrimonio(context), context);
                            // If no character is available for the marriage, the whole proposal is
                            // skipped.
                            if (dp!=null){
                                FazioneMissioneDiplomatica mgd = new FazioneMissioneDiplomatica(Parametri.MISDIP_MATRIMONIO_REALE(), ivg.parametro1, context);
                                int fattoreRaddoppio = 1;
                                // Type 0 characters double both bonuses. For example, an influence
                                // effect of 5 becomes 10.
                                if (dp.tipo==0)
                                    fattoreRaddoppio = 2; //Raddoppia i bonus per i personaggi di tipo 0

                                //Bonus Influenza
                                int influenzaG2 = mgd.effettoInfluenzaCulturaleG2 * fattoreRaddoppio;
                                int intesaInterdinastica= mgd.effettoIntesaDiplomatica * fattoreRaddoppio;

                                //Applica il bonus dell'ospite 4 del castello
                                if (DatiCastelloElementi.verificaEsistenzaOspite(4, context)) {
                                    CastelloOspite co4=new CastelloOspite(0, 4,0,0, context);
                                    influenzaG2+=(int)(influenzaG2*co4.parametro1/100d);
                                }

                                db.aumentaInfluenzaMatrimonioFazione(ivg.parametro1, influenzaG2);

                                //Aggiorna l'intesa con la fazione
                                aggiornaFazioneRelazione(0, idG1, anno_eti, trimestre, intesaInterdinastica, new FazioneMissioneDiplomatica(Parametri.MISDIP_MATRIMONIO_REALE(), idG2, context));

                                //Matrimonio registrato, si prosegue con la parte già prevista
                                completaPropostaMatrimonioDaFazione(ivg.fazMittente, dp, ivg.parametro2);
                            }

                        }

                    }

                } else if (tipoEntità == tipoEntitaCoda.funzionari) {
                    // parametro2 must hold an integer string here, otherwise parseInt throws
                    // before either variable is applied.
                    DatiPersonaggioIncarichi datiIncaricoPersonaggio = DatiPersonaggioIncarichi.getDatiIncaricoPersonaggio(ivg.parametro1, Integer.parseInt(ivg.parametro2), context);
                    if (ivg.variabileGestionale == tipoVariabileGestionale.funzionario_obbedienza) {

                        // Obedience is stored as the sum, without clamping.
                        db.aggiornaObbedienzaPersonaggioIncarico(ivg.parametro1, (datiIncaricoPersonaggio.obbedienza + ivg.perc) );

                    }else if (ivg.variabileGestionale == tipoVariabileGestionale.funzionario_competenza) {

                        //Aggiorna la competenza sull'incarico
                        db.aggiornaCompetenzaPersonaggioIncarico(ivg.parametro1,datiIncaricoPersonaggio.id_tipo, datiIncaricoPersonaggio.competenza, ivg.perc );
                    }

                } else if (tipoEntità == tipoEntitaCoda.parenti) {

                    DatiParente datiP = DatiParente.getDatiParente(context, ivg.Id);
                    DatiPersonaggio datiPer = DatiPersonaggio.getDatiPersonaggio(ivg.Id, context);

                    // Both the relative and the character record must exist, otherwise the entry
                    // is ignored.
                    if (datiP != null && datiPer != null) {

                        if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_atteggiamento_sovrano) {

                            //Calcola
                            int idEvento = ivg.parametro1;
                            String descLog = ParenteEventoSociale.recuperaLocalizzazioneDescrizione(idEvento, context);
                            // These branches read sovranoAttuale without a null check, so a
                            // sovereign must be loaded.
                            descLog=descLog.replace("_NOME1_", sovranoAttuale.nomeCompleto);
                            descLog=descLog.replace("_NOME2_", datiPer.nomeCompleto);

                            //Aggiorna registro
                            DatiParenteRelazioni relazioniTmp = new DatiParenteRelazioni(sovranoAttuale.id, datiP.id_personaggio, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, idEvento, idEvento, ivg.perc, context.getString(R.string.cst_loc_evento_sociale_1000_titolo), descLog, 0,0,0);
                            db.inserisciDatiParenteRelazioni(relazioniTmp);

                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_lealta) {

                            //Aggiorna la lealtà
                            db.aggiornaLealtaParentela(ivg.parametro1, (datiP.lealta + ivg.perc) );

                        }

                    }
                } else if (tipoEntità == tipoEntitaCoda.matrimonio) {

                    DatiParente datiP = DatiParente.getDatiParente(context, ivg.Id);
                    DatiPersonaggio datiPer = DatiPersonaggio.getDatiPersonaggio(ivg.Id, context);

                    if (datiP != null && datiPer != null) {

                        if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_atteggiamento_sovrano) {

                            //Calcola
                            int idEvento = ivg.parametro1;
                            String descLog = ParenteEventoSociale.recuperaLocalizzazioneDescrizione(idEvento, context);
                            descLog=descLog.replace("_NOME1_", sovranoAttuale.nomeCompleto);
                            descLog=descLog.replace("_NOME2_", datiPer.nomeCompleto);

                            //Aggiorna registro
                            DatiParenteRelazioni relazioniTmp = new DatiParenteRelazioni(sovranoAttuale.id, datiP.id_personaggio, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, idEvento, idEvento, ivg.perc, context.getString(R.string.cst_loc_evento_sociale_1000_titolo), descLog, 0,0,0);
                            db.inserisciDatiParenteRelazioni(relazioniTmp);

                            //Controllo sul tipo di evento richiesto
                            if (idEvento==1010 || idEvento==1012) { //Crea il partner

                                //Genera il parente e imposta il dato come PARTNER
                                Parente pTmp = new Parente(datiPer.Id, tipoParente.partner, context);

                                //Prepara i dati sul Partner
                                String[] arrayTmp=ivg.parametro2.split("\\|"); //Nome e cognome separati con PIPE
                                // parametro2 is "name|surname". Any other number of parts keeps
                                // the generated name.
                                if (arrayTmp.length==2){
                                    pTmp.nome=arrayTmp[0];
                                    pTmp.cognome=arrayTmp[1];
                                    pTmp.nomeCompleto=arrayTmp[0]+" "+arrayTmp[1];
                                }

                                //Prepara Personaggio
                                int tmpAnno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                                DatiPersonaggio dpTmp=new DatiPersonaggio(pTmp.nome, pTmp.cognome, pTmp.nomeCompleto, "", Parametri.TIPO_PERS_PARTNER(), pTmp.età, pTmp.etàMax, pTmp.isMaschio, pTmp.numImg, pTmp.vivo, 0, pTmp.titolo);
                                // The character row is inserted first because its new id is needed
                                // by the relative row and the partner link that follow.
                                int tmpIDPer = (int) db.inserisciDatiPersonaggio(dpTmp);

                                //Prepara DatiParente del Partner nel DB
                                DatiParente dpr=new DatiParente(tmpIDPer, 0, 0, pTmp.etàMax, 0,0, 0, 0,0,0,0,0,datiPer.Id, tmpAnno,0);
                                db.inserisciDatiParenti(dpr);

                                //Aggiorna il Personaggio inserendo l'ID del proprio partner
                                db.aggiornaParente_Partner(datiPer.Id, tmpIDPer);

                            }
                            if (idEvento==1011){ //Apre la pagina della fazione

                                int tmpIDFaz=0;
                                // A non-numeric parametro2 leaves 0, and the page is not opened.
                                try {
                                    tmpIDFaz = Integer.parseInt(ivg.parametro2);
                                }catch (Exception e){

                                }

                                if (tmpIDFaz!=0){

                                    DatiFazione fazAlleanza = DatiFazione.getFazioneByID(tmpIDFaz, context);
                                    Fazione f = new Fazione(fazAlleanza, context);
                                    f.aperturaDaPagina = 2; //2=evento
                                    // The event is closed before leaving for the faction page.
                                    chiudiEventoAttuale();
                                    vaiAPaginaGestioneElemento(fazAlleanza.Id, tipoElementoGestionale.fazione);
                                }

                            }

                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_lealta) {

                            //Aggiorna la lealtà
                            db.aggiornaLealtaParentela(ivg.parametro1, (datiP.lealta + ivg.perc) );

                        }

                    }
                } else if (tipoEntità == tipoEntitaCoda.relazioni) {

                    DatiParente datiP = DatiParente.getDatiParente(context, ivg.Id);
                    DatiPersonaggio datiPer = DatiPersonaggio.getDatiPersonaggio(ivg.Id, context);

                    if (datiP != null && datiPer != null) {

                        if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_atteggiamento_sovrano) {

                            //Calcola
                            int idEvento = ivg.parametro1;
                            String descLog = ParenteEventoSociale.recuperaLocalizzazioneDescrizione(idEvento, context);
                            descLog=descLog.replace("_NOME1_", sovranoAttuale.nomeCompleto);
                            descLog=descLog.replace("_NOME2_", datiPer.nomeCompleto);

                            //Aggiorna registro
                            DatiParenteRelazioni relazioniTmp = new DatiParenteRelazioni(sovranoAttuale.id, datiP.id_personaggio, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, idEvento, idEvento, ivg.perc, context.getString(R.string.cst_loc_evento_sociale_1000_titolo), descLog, 0,0,0);
                            db.inserisciDatiParenteRelazioni(relazioniTmp);

                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_lealta) {

                            //Aggiorna la lealtà
                            db.aggiornaLealtaParentela(ivg.parametro1, (datiP.lealta + ivg.perc) );

                            int idParametro1=ivg.parametro1;

                            // The expected format is "id|name|surname|isSovereign[|sex]". Fewer
                            // than four parts throw on the indexing below.
                            if (ivg.parametro2.contains("|")){

                                String[] arrayModifica=ivg.parametro2.split("\\|");

                                // This first field is also used as a character id by the branch
                                // for idParametro1 2.
                                int idEvento=Integer.parseInt(arrayModifica[0]);
                                String nome=arrayModifica[1];
                                String cognome=arrayModifica[2];
                                // Any text other than "true", ignoring case, reads as false.
                                boolean isPSovrano=Boolean.parseBoolean(arrayModifica[3]);
                                // -1 means the sex is not forced. A non-numeric fifth field also
                                // leaves -1.
                                int sessoForzato=-1;
                                if (arrayModifica.length==5){
                                    try {
                                        sessoForzato=Integer.parseInt(arrayModifica[4]);
                                    }catch (Exception e){

                                    }
                                }

                                if (isPSovrano){

                                    //Genera il parente e imposta il dato come AMANTE
                                    Parente pTmp = new Parente(datiPer.Id, tipoParente.partner, context);

                                    //Prepara i dati sull'amante
                                    pTmp.nome=nome;
                                    pTmp.cognome=cognome;
                                    pTmp.nomeCompleto=nome+" "+cognome;

                                    //Forza il sesso
                                    if (sessoForzato!=-1){
                                        pTmp.isMaschio=sessoForzato;
                                    }

                                    //Prepara Personaggio
                                    int tmpAnno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                                    DatiPersonaggio dpTmp=new DatiPersonaggio(pTmp.nome, pTmp.cognome, pTmp.nomeCompleto, "", Parametri.TIPO_PERS_AMANTE(), pTmp.età, pTmp.etàMax, pTmp.isMaschio, pTmp.numImg, pTmp.vivo, 0, pTmp.titolo);
                                    int tmpIDPer = (int) db.inserisciDatiPersonaggio(dpTmp);

                                    //Prepara DatiParente del Amante nel DB
                                    DatiParente dpr=new DatiParente(tmpIDPer, 0, 0, pTmp.etàMax, 0,0, 0, 0,0,0,0,0,datiPer.Id, tmpAnno, 0);
                                    db.inserisciDatiParenti(dpr);

                                    //Aggiorna il Personaggio inserendo l'ID del proprio amante
                                    db.aggiornaAmanteParente(datiPer.Id, tmpIDPer);
                                }
                                // These branches run whether or not the lover was generated above.
                                if (idParametro1==2){//Amante di Relativo
                                    DatiPersonaggio dpAmante = DatiPersonaggio.getDatiPersonaggio(idEvento, context);
                                    //Aggiorna il Personaggio inserendo l'ID del proprio amante
                                    if (dpAmante!=null){
                                        // The lover link is written in both directions.
                                        db.aggiornaAmanteParente(datiPer.Id, idEvento); //Amante di Relativo
                                        db.aggiornaAmanteParente(idEvento, datiPer.Id); //Amante di Relativo

                                        //Modifica i rapporti del Sovrano
                                        if (dpAmante.tipo==Parametri.TIPO_PERS_AMANTE()){
                                            db.aggiornaParente_Partner(idEvento, datiPer.Id); //Partner
                                        }

                                        //Aggiorna registro
                                        String descLog = ParenteEventoSociale.recuperaLocalizzazioneDescrizione(1041, context);
                                        descLog=descLog.replace("_NOME1_", datiPer.nomeCompleto);
                                        descLog=descLog.replace("_NOME2_", dpAmante.nomeCompleto);
                                        // Two registry rows are written, one from the sovereign's
                                        // view and one between the two lovers, each with value 50.
                                        DatiParenteRelazioni relazioniTmp2 = new DatiParenteRelazioni(sovranoAttuale.id, datiP.id_personaggio, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 1041, 1041, 50, context.getString(R.string.cst_evs_parenti_relazioni_2_titolo), descLog, 0,0,0);
                                        db.inserisciDatiParenteRelazioni(relazioniTmp2);

                                        DatiParenteRelazioni relazioniTmp3 = new DatiParenteRelazioni(datiPer.Id, idEvento, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 1041, 1041, 50, context.getString(R.string.cst_evs_parenti_relazioni_2_titolo), context.getString(R.string.cst_evs_parenti_relazioni_2_titolo),0,0,0);
                                        db.inserisciDatiParenteRelazioni(relazioniTmp3);
                                    }
                                }else if (idParametro1==4){//Addio all'amante

                                    DatiParenteCaratteristiche dpc = DatiParenteCaratteristiche.getDatiParenteCaratteristiche(context, datiPer.Id);
                                    if (dpc!=null){

                                        //ID dell'amante attuale
                                        int tmpIDPer=dpc.amante;

                                        //Cambia status del vecchio Amante
                                        DatiPersonaggio dpAmante = DatiPersonaggio.getDatiPersonaggio(tmpIDPer, context);
                                        if (dpAmante!=null){
                                            // A lover who is not of the lover type loses their own
                                            // lover link, while a lover-type character loses the
                                            // partner link.
                                            if (dpAmante.tipo!=Parametri.TIPO_PERS_AMANTE()){
                                                db.aggiornaAmanteParente(dpAmante.Id, 0); //Amante di Relativo
                                            }else{
                                                db.aggiornaParente_Partner(tmpIDPer, 0); //Partner
                                            }
                                        }

                                    }

                                    //Cambia status del Sovrano
                                    db.aggiornaAmanteParente(datiPer.Id, 0);

                                }else if (idParametro1==5){//Divorzio dal Partner

                                    //Cambia status del Sovrano
                                    db.aggiornaParente_Partner(datiPer.Id, 0);

                                    //Aggiorna il Personaggio togliendo l'ID del proprio partner
                                    db.aggiornaParente_Partner(datiP.partner, 0);
                                }
                            }
                        }
                    }
                } else if (tipoEntità == tipoEntitaCoda.parentipolitica) {

                    DatiParente datiP = DatiParente.getDatiParente(context, ivg.Id);
                    DatiPersonaggio datiPer = DatiPersonaggio.getDatiPersonaggio(ivg.Id, context);

                    if (datiP != null && datiPer != null) {

                        if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_atteggiamento_sovrano) {

                            //Calcola
                            int idEvento = ivg.parametro1;
                            // The log text is looked up by a key built from the event id. For
                            // example, 10002 gives "cst_evento_politica_10002_descrizione_log".
                            String descLog = Utility.getValoreDaChiaveRisorsaFile("cst_evento_politica_"+String.valueOf(idEvento)+"_descrizione_log", context);
                            descLog=descLog.replace("_NOME1_", sovranoAttuale.nomeCompleto);
                            descLog=descLog.replace("_NOME2_", datiPer.nomeCompleto);

                            //Aggiorna registro
                            DatiParenteRelazioni relazioniTmp = new DatiParenteRelazioni(sovranoAttuale.id, datiP.id_personaggio, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, idEvento, idEvento, ivg.perc, context.getString(R.string.cst_loc_evento_sociale_1000_titolo), descLog, 0,0,0);
                            db.inserisciDatiParenteRelazioni(relazioniTmp);

                            //Controllo sul tipo di evento richiesto

                            if (idEvento==10002){
                                Parente parenteTmp = new Parente(datiP, context);
                                // Each of the four event ids maps to the ParentePolitica code
                                // equal to the id minus 10000, so 10002 maps to 2 and 10108 maps
                                // to 108.
                                ParentePolitica pp = new ParentePolitica(2, parenteTmp, context);

                                //Effetto dell'evento politico
                                DatiEffetto datiEffetto = new DatiEffetto(String.valueOf(ivg.Id+Utility.getNumero(100,1000)), tipoEffetto.aturni, pp.titEffetto, pp.descEffetto.replace("_NOME_", datiPer.nomeCompleto), Parametri.PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI(), pp.url_img_effetto, pp.descrizioneEffetti);
                                int idEffetto = (int) db.inserisciDatiEffetto(datiEffetto, context);

                                //Costi/benefici sulle caratteristiche del Sovrano
                                for (InfluenzaCaratteristiche iCar : pp.listaEffetti) {
                                    DatiEffettoModifiche datiEffettoModifiche = new DatiEffettoModifiche(idEffetto, String.valueOf(iCar.tipoCar), iCar.modificatore);
                                    db.inserisciDatiEffettoModifica(datiEffettoModifiche, context);
                                }
                            }else if (idEvento==10102){
                                Parente parenteTmp = new Parente(datiP, context);
                                ParentePolitica pp = new ParentePolitica(102, parenteTmp, context);

                                //Effetto dell'evento politico
                                DatiEffetto datiEffetto = new DatiEffetto(String.valueOf(ivg.Id+Utility.getNumero(100,1000)), tipoEffetto.aturni, pp.titEffetto, pp.descEffetto.replace("_NOME_", datiPer.nomeCompleto), Parametri.PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI(), pp.url_img_effetto, pp.descrizioneEffetti);
                                int idEffetto = (int) db.inserisciDatiEffetto(datiEffetto, context);

                                //Costi/benefici sulle caratteristiche del Sovrano
                                for (InfluenzaCaratteristiche iCar : pp.listaEffetti) {
                                    DatiEffettoModifiche datiEffettoModifiche = new DatiEffettoModifiche(idEffetto, String.valueOf(iCar.tipoCar), iCar.modificatore);
                                    db.inserisciDatiEffettoModifica(datiEffettoModifiche, context);
                                }
                            }else if (idEvento==10008){
                                Parente parenteTmp = new Parente(datiP, context);
                                ParentePolitica pp = new ParentePolitica(8, parenteTmp, context);

                                //Effetto dell'evento politico
                                DatiEffetto datiEffetto = new DatiEffetto(String.valueOf(ivg.Id+Utility.getNumero(100,1000)), tipoEffetto.aturni, pp.titEffetto, pp.descEffetto.replace("_NOME_", datiPer.nomeCompleto), Parametri.PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI(), pp.url_img_effetto, pp.descrizioneEffetti);
                                int idEffetto = (int) db.inserisciDatiEffetto(datiEffetto, context);

                                //Costi/benefici sulle caratteristiche del Sovrano
                                for (InfluenzaCaratteristiche iCar : pp.listaEffetti) {
                                    DatiEffettoModifiche datiEffettoModifiche = new DatiEffettoModifiche(idEffetto, String.valueOf(iCar.tipoCar), iCar.modificatore);
                                    db.inserisciDatiEffettoModifica(datiEffettoModifiche, context);
                                }
                            }else if (idEvento==10108){
                                Parente parenteTmp = new Parente(datiP, context);
                                ParentePolitica pp = new ParentePolitica(108, parenteTmp, context);

                                //Effetto dell'evento politico
                                DatiEffetto datiEffetto = new DatiEffetto(String.valueOf(ivg.Id+Utility.getNumero(100,1000)), tipoEffetto.aturni, pp.titEffetto, pp.descEffetto.replace("_NOME_", datiPer.nomeCompleto), Parametri.PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI(), pp.url_img_effetto, pp.descrizioneEffetti);
                                int idEffetto = (int) db.inserisciDatiEffetto(datiEffetto, context);

                                //Costi/benefici sulle caratteristiche del Sovrano
                                for (InfluenzaCaratteristiche iCar : pp.listaEffetti) {
                                    DatiEffettoModifiche datiEffettoModifiche = new DatiEffettoModifiche(idEffetto, String.valueOf(iCar.tipoCar), iCar.modificatore);
                                    db.inserisciDatiEffettoModifica(datiEffettoModifiche, context);
                                }
                            }


                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_morte) {
                            // Only parametro1 10007 starts the funeral. Other values do nothing.
                            if (ivg.parametro1==10007) { //Avvia il funerale del parente
                                int idParente = ivg.Id;
                                db.attivaFuneralePersonaggio(idParente);
                            }
                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_lealta) {
                            //Aggiorna la lealtà
                            db.aggiornaLealtaParentela(ivg.Id, (datiP.lealta + ivg.perc) );

                            //Evento politico
                            if (ivg.parametro1==10){
                                //Preleva il parente
                                DatiParente datiPP = DatiParente.getDatiParente(context, ivg.Id);
                                // The relative is read again before the coup, and the coup runs
                                // only if the record exists.
                                if (datiPP!=null) {
                                    Parente pParente = new Parente(datiPP, context);
                                    DatiPersonaggio datiSovrano = DatiPersonaggio.getDatiPersonaggio(ivg.Id, context);
                                    eleggeNuovoSovranoColpoDiStato(pParente, datiSovrano);
                                }
                            }
                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_ordinepubblico) {
                            // In this group the city comes from parametro1, not ivg.Id, and a
                            // missing city skips the change.
                            int idCitta = ivg.parametro1;
                            DatiCitta citta = DatiCitta.getCittaByID(idCitta, context);
                            if (citta != null) {
                                int nuovoOrdine = citta.ordine + ivg.perc;
                                if (nuovoOrdine > 100)
                                    nuovoOrdine = 100;
                                if (nuovoOrdine < 0)
                                    nuovoOrdine = 0;

                                //Aggiorna il DB
                                db.modificaOrdinePubblico(idCitta, nuovoOrdine);
                            }
                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_influenzaculturale) {
                            int idCitta = ivg.parametro1;
                            DatiCitta citta = DatiCitta.getCittaByID(idCitta, context);
                            if (citta != null) {
                                int nuovaInfluenza = citta.influenza + ivg.perc;
                                if (nuovaInfluenza > 100)
                                    nuovaInfluenza = 100;
                                if (nuovaInfluenza < 0)
                                    nuovaInfluenza = 0;

                                //Aggiorna il DB
                                db.modificaInfluenzaGiocatore(idCitta, nuovaInfluenza);
                            }
                        } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_ordinepubblico) {
                            int idCitta = ivg.parametro1;
                            DatiCitta citta = DatiCitta.getCittaByID(idCitta, context);
                            if (citta != null) {
                                // Sabotage values here are not clamped, unlike the plain order and
                                // influence changes above.
                                int nuovoOrdine = citta.ordine - Math.abs(ivg.perc);

                                //Aggiorna il DB
                                db.modificaOrdinePubblico(idCitta, nuovoOrdine);
                            }
                        }
                        else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_influenzaculturale) {
                            int idCitta = ivg.parametro1;
                            DatiCitta citta = DatiCitta.getCittaByID(idCitta, context);
                            if (citta != null) {
                                int nuovaInfluenza = citta.influenza + Math.abs(ivg.perc);

                                //Aggiorna il DB
                                db.modificaInfluenzaGiocatore(idCitta, nuovaInfluenza);
                            }
                        }
                        else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_difese) {
                            // Here ivg.Id is the city and parametro1 holds the code that decides
                            // whether a siege starts.
                            int idCitta = ivg.Id;
                            int idFazione = ivg.parametro1;
                            DatiCitta citta = DatiCitta.getCittaByID(idCitta, context);
                            if (citta != null) {
                                int nuovaIntegrita = citta.difese_integrita - Math.abs(ivg.perc);
                                //Aggiorna il DB
                                db.modificaDifeseCitta(idCitta, nuovaIntegrita);

                                // Only these two codes turn the defence damage into a rebel siege.
                                if (idFazione==10005 || idFazione==10105) {

                                    //Crea esercito di assedio
                                    ArrayList<DatiEsercito> listaDatiEserciti = DatiEsercito.getDatiEsercitoByFazione(99, context);
                                    DatiCitta cPer = DatiCitta.getCittaByID(ivg.Id, context);

                                    Esercito.creaEsercitoRibelliEdImpostaAssedio(cPer.livello + 1, 1, cPer, listaDatiEserciti.size(), context);
                                    //Modifica lo stato della città da libera in sotto assedio
                                    db.aggiornaStatoCitta(cPer.Id, Parametri.CITTA_STATO_SOTTO_ASSEDIO());

                                    //Prepara la battaglia
                                    BattagliaAssedioCitta baCitta = new BattagliaAssedioCitta(cPer.Id, cPer.regione, context);

                                    //Imposta il danno alle difese per turno
                                    db.aggiornaDannoDifesePerTurno(cPer.Id,baCitta.danniDifesePerTurno);

                                }


                            }
                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_denuncia) {
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_DENUNCIA(), 0, context);
                            aggiornaFazioneRelazione(0, ivg.Id, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, ivg.perc, mgd);
                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_pace) {
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_INVIA_DONO(), 0, context);
                            aggiornaFazioneRelazione(0, ivg.Id, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, ivg.perc, mgd);
                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_tutti_atteggiamento_sovrano) {
                            //Ricerca i parenti target

                            ArrayList<Parente> parentiTarget = ParentePolitica.getListaParentiTarget(false, datiP.id_personaggio, sovranoAttuale.id, context);
                            for (Parente pTmp : parentiTarget) {

                                //Calcola
                                int idEvento = 10000;
                                String descLog = context.getString(R.string.cst_evento_politica_10000_descrizione_log);
                                descLog=descLog.replace("_NOME1_", sovranoAttuale.nomeCompleto);
                                descLog=descLog.replace("_NOME2_", datiPer.nomeCompleto);

                                //Aggiorna registro
                                DatiParenteRelazioni relazioniTmp = new DatiParenteRelazioni(sovranoAttuale.id, pTmp.id_personaggio, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, idEvento, idEvento, ivg.perc, context.getString(R.string.cst_eventi_politici_bloccati_titolo), descLog, 0,0,0);
                                db.inserisciDatiParenteRelazioni(relazioniTmp);
                            }
                        }
                    }

                }

            }
        }

        // Effects are reloaded after every database write above, so new effects show at once.
        caricaEffetti(false);

        // This is false both on a failed roll and when the roll was bypassed.
        return bTiro;
    }
}
