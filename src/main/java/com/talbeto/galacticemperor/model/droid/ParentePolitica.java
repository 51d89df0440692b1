/*
 * Decides whether one relative of the ruling family takes a political action this turn, whether it
 * is hostile or favourable, and which numbered action it is, then fills public fields that
 * describe that action. The first constructor rolls whether the relative acts and whether the act
 * is hostile. It then picks a code from candidate lists gated by title, diplomacy, city and enemy
 * counts, other relatives, attitude and loyalty. The second constructor takes a code directly.
 * Both call inizializzaDati, which sets per-code fields, rolls a skill check that can strengthen
 * the action, and samples distinct characteristics as costs or benefits.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds the result of one relative's political action. The public fields are only filled when
 * codice is non-zero, because inizializzaDati is skipped otherwise and its lists stay null on a
 * freshly built object.
 */
public class ParentePolitica {
    /**
     * Returns the relatives other than the caller and the sovereign. With dipIntesa true, it keeps
     * only those whose event-based understanding with the caller is below -20. For example, a
     * relative at -25 is kept and one at -20 is dropped. The constructor uses both forms only to
     * test for emptiness when gating codes 7 and 107.
     */
    public static ArrayList<Parente> getListaParentiTarget(boolean dipIntesa, int idChiamante, int idSovrano, Context context) {
        ArrayList<Parente> res = new ArrayList<>();
        ArrayList<Parente> listaParenti = DatiParente.getDatiParenti(context, true);
        for (Parente par:listaParenti) {
            if (par.id_personaggio == idChiamante)
                continue;
            if (par.id_personaggio == idSovrano)
                continue;
            if (dipIntesa) {
                // The relative being scanned is passed first and the caller second, so the score
                // measures the scanned relative's standing with the caller.
                int intesa = DatiParenteRelazioni.calcolaIntesaEventiConParente(par.id_personaggio, idChiamante, context);
                if (intesa < -20)
                    res.add(par);
            } else {
                res.add(par);
            }
        }
        return res;
    }
    /**
     * Overwritten per code inside inizializzaDati, so after initialisation it reflects the chosen
     * code rather than only the roll made in the first constructor.
     */
    public boolean azioneOstile;
    /**
     * Only assigned when the relative holds a castle title; every read is guarded by the same
     * title lookup.
     */
    CastelloTitolo ct;
    Context context;
    public Parente datiParente;
    /**
     * Zero means no action happened. 1 to 10 are hostile actions and 101 to 110 are favourable
     * ones; the code also forms the resource keys for titles and effects.
     */
    public int codice;
    public int codiceScelta1;
    public int codiceScelta2;
    public String titolo;
    public String descrizioneEffetti;
    public int fazioneBersaglioCitta;
    /**
     * Set true for every hostile code 1 to 10 and never set by the favourable codes.
     */
    public boolean richiedeProvaContrapposta;
    /**
     * Only codes 7 and 107 set this, matching the relative-target lists checked before those codes
     * are offered.
     */
    public boolean richiedeParenteBersaglio;
    public boolean creaEffetto;
    /**
     * Reset to false on each initialisation; set true by codes 9, 10, 107, 109 and 110.
     */
    public boolean soloApprova;
    public String url_img;
    public tipoElementoGestionale tipoEG;
    /**
     * Accumulates a signed score: a per-code base, then plus or minus 15, three times the title
     * rarity, and 10 on a successful skill check, with the sign following azioneOstile.
     */
    public int effettoGestionale;
    /**
     * Management variables that the action touches, filled only by the city and faction codes.
     */
    public ArrayList<tipoVariabileGestionale> listaEffettiEG;
    public tipoAbilita abilita;
    public ArrayList<tipoCaratteristica> listaBenefici;
    public ArrayList<tipoCaratteristica> listaCosti;
    /**
     * Magnitude index passed to Generatore.getModificatoreCaratteristica when the effect entries
     * are built, not the applied amount itself.
     */
    public int valoreBonus;
    public int valoreMalus;
    public String titEffetto;
    public String descEffetto;
    public String url_img_effetto;
    /**
     * Number of distinct characteristics to draw from the benefit pool; it may be raised by the
     * skill check or zeroed if it exceeds the pool size.
     */
    public int numBonus;
    public int numMalus;
    public ArrayList<InfluenzaCaratteristiche> listaEffetti;
    /**
     * Rolls for an action and picks its code. If the first roll fails, codice stays 0 and no
     * initialisation happens, so the lists and strings stay null.
     */
    public ParentePolitica(Parente datParent, Context ctx) {
        context = ctx;
        datiParente = datParent;
        // A diplomacy value of zero removes codes 3 to 6 and 103 to 106 from the candidates.
        int diplomazia = DatiParametri.getValoreParametro(tipoParametro.atto, context);
        //valuta l'atteggiamento del soggetto
        codice = 0;
        // The relative acts only if this roll is at most skill_potere + 15; for example, a power
        // skill of 40 lets rolls up to 55 through.
        int d100 = Utility.getNumero( 1, 100);
        if (d100 <= (datiParente.caratteristiche.skill_potere + 15)) {
            azioneOstile = false;
            int soglia = 0;
            d100 = Utility.getNumero(1, 100);
            // A loyalty roll above the relative's loyalty opens a hostility threshold of 50 minus
            // loyalty; otherwise that threshold stays 0 and cannot trigger.
            if (d100 > datiParente.lealtà) {
                soglia = 50-datiParente.lealtà;
            }
            // The attitude threshold is always computed; any score of 50 or more makes it zero or
            // negative, so the check below ignores it.
            int soglia2 = 50-datiParente.atteggiamento.punteggio;
            d100 = Utility.getNumero(1, 100);
            // One shared roll is tested against both thresholds. For example, with loyalty 30 and
            // a failed loyalty roll, soglia is 20; with attitude score 40, soglia2 is 10; a roll
            // of 15 then passes the first test and the action becomes hostile.
            if ((d100 <= soglia && soglia > 0) || (d100 <= soglia2 && soglia2 > 0)) {
                azioneOstile = true;
            }
            ArrayList<DatiFazione> listaNemici = DatiFazione.getListaFazioneNemicheGiocatore(diplomazia, false, context);
            // Cities of faction 0; codes 3 to 6 need more than one, per the comment on code 5.
            ArrayList<DatiCitta> listaCitta = DatiCitta.getListaCittaByFazione(0, context);
            DatiPersonaggio datiSovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
            // Relatives on bad terms with this one (understanding below -20), excluding itself and
            // the living sovereign; a non-empty list enables code 7.
            ArrayList<Parente> listaPobb = getListaParentiTarget(true, datParent.id_personaggio, datiSovrano.Id, context);//devo contare i parenti, esclusi questo e il sovrano
            // Every other relative except itself and the sovereign; a non-empty list enables code
            // 107.
            ArrayList<Parente> listaPamic = getListaParentiTarget(false, datParent.id_personaggio, datiSovrano.Id, context);
            //solo se azione ostile
            if (azioneOstile) {
                ArrayList<Integer> listaCodici = new ArrayList<>();
                // Code 1 is added unconditionally, so the candidate list is never empty and the
                // size check below always passes.
                listaCodici.add(1);//azione ostile generica
                if (!(datParent.titolo==null || datParent.titolo.equals(""))) {
                    listaCodici.add(2);//azione su titolo
                }
                //solo se ho diplomazia della fazione al giocatore
                if (diplomazia != 0 && listaCitta.size()>1) {
                    listaCodici.add(3);//autonomia di una città dal regno - si intende autonomia conquistata da autoctoni o barbari
                    listaCodici.add(4);//ribellione di una città contro il regno
                    listaCodici.add(5);//assedio alle difese di una fortezza - solo se ho almeno due città in totale (evita che si assedi la capitale)
                    listaCodici.add(6);//denunci una fazione amica
                }
                if (listaPobb.size()>0) {
                    //rapire il pobb del personaggio
                    listaCodici.add(7);
                }
                // Codes 8 to 10 need either a hostile attitude with a score below -30 or loyalty
                // of 30 or less; for example, loyalty 30 qualifies whatever the attitude.
                if ((datParent.atteggiamento.atteggiamento == tipoAtteggiamento.ostile && datParent.atteggiamento.punteggio < -30) || datParent.lealtà<=30) {
                    //questo solo con atteggiamento ostile o se la sua lealtà è scesa sotto 30
                    //far eseguire un'esecuzione, un suicidio o disellare un nobile
                    //allontanare un personaggio
                    listaCodici.add(8);
                    listaCodici.add(9);
                    //rapire un parente
                    listaCodici.add(10);
                }
                if (listaCodici.size()>0) {
                    // The random value is used directly as a list index, so every listed code can
                    // be drawn.
                    int random = Utility.getNumero(0, listaCodici.size());
                    codice = listaCodici.get(random);
                }
            } else {
                //ho un'azione a favore
                ArrayList<Integer> listaCodici = new ArrayList<>();
                // Code 101 is likewise always present, so a favourable pick always yields a
                // non-zero code.
                listaCodici.add(101);//azione positiva generica
                if (!(datParent.titolo==null || datParent.titolo.equals(""))) {
                    listaCodici.add(102);//azione positiva sul titolo
                }
                // Favourable city and faction actions need both a non-zero diplomacy value and at
                // least one enemy faction of the player.
                if (diplomazia != 0 && listaNemici.size()>0) {
                    listaCodici.add(103);//denunci la ribellione di una città contro un nemico
                    listaCodici.add(104);//sobilli rivolta in una citta nemica
                    listaCodici.add(105);//indebolisci le mura di una citta nemica
                    listaCodici.add(106);//denunci una fazione nemica
                }
                if (listaPamic.size()>0) {
                    //rapire il pobb del personaggio
                    listaCodici.add(107);
                }
                // Codes 108 to 110 need a friendly attitude or loyalty of 70 or more, the mirror
                // of the hostile gate at loyalty 30.
                if (datParent.atteggiamento.atteggiamento == tipoAtteggiamento.amichevole || datParent.lealtà>=70) {
                    listaCodici.add(108);//indire una festa molto grande
                    listaCodici.add(109);//fare un discorso di fedeltà al re
                    listaCodici.add(110);//sfornare marmocchi per il regno
                }
                //
                if (listaCodici.size()>0) {
                    int random = Utility.getNumero(0, listaCodici.size());
                    codice = listaCodici.get(random);
                }
            }
        }
        //se codice = 0 significa mancata influenza
        if (codice != 0)
            inizializzaDati();
    }
    /**
     * Builds the action for a given code without any rolls, for instance to rebuild a known
     * action. A code of 0 leaves everything uninitialised, and a code outside the switch still
     * runs the title and skill steps with whatever azioneOstile and abilita already hold.
     */
    public ParentePolitica(int cod, Parente datParent, Context ctx) {
        context = ctx;
        datiParente = datParent;
        codice = cod;
        if (codice != 0)
            inizializzaDati();
    }
    /**
     * Converts each characteristic parameter reported as at risk into its type. Codes 1, 2, 101,
     * 102 and 109 prefer this pool over the full list.
     */
    public ArrayList<tipoCaratteristica> getCaratteristicheBasse() {
        ArrayList<tipoCaratteristica> res = new ArrayList<>();
        for (DatiParametri car:DatiParametri.getValoreCaratteristicheARischio(context)) {
            tipoCaratteristica tipoC = Caratteristica.getClasseTipoDaStringaTipo(car.tipo);
            res.add(tipoC);
        }
        return res;
    }
    /**
     * Fallback pool for the random draws; its order and contents set how likely each
     * characteristic is to be drawn.
     */
    public ArrayList<tipoCaratteristica> getTutteCaratteristiche() {
        ArrayList<tipoCaratteristica> res = new ArrayList<>();
        //aggiungi tutte le caratteristiche
        res.add(tipoCaratteristica.cibo);
        res.add(tipoCaratteristica.pietra);
        res.add(tipoCaratteristica.ferro);
        res.add(tipoCaratteristica.oro);
        res.add(tipoCaratteristica.nobilta);
        res.add(tipoCaratteristica.popolo);
        res.add(tipoCaratteristica.servi);
        res.add(tipoCaratteristica.esercito);
        res.add(tipoCaratteristica.scienza);
        res.add(tipoCaratteristica.cultura);
        res.add(tipoCaratteristica.commercio);
        res.add(tipoCaratteristica.infrastrutture);
        res.add(tipoCaratteristica.scienza);
        res.add(tipoCaratteristica.chiesa);
        res.add(tipoCaratteristica.vassalli);
        res.add(tipoCaratteristica.fazioni);
        res.add(tipoCaratteristica.barbari);
        return res;
    }
    /**
     * Builds an image resource name from age, sex, image number and sovereign status. For example,
     * an adult female with numImg 7 who is not sovereign gives "par_female_07", and a young male
     * sovereign with numImg 12 gives "par_child_male_12_re".
     */
    public String generaImmagineEffetto() {
        String res;
        if (datiParente.età < Parametri.IMG_PARENTI_ETA_BAMBINI()) {
            res = "par_child";
        } else {
            res = "par";
        }
        // Only the exact value 1 counts as male; any other value yields the female name.
        if (datiParente.isMaschio == 1)
            res = res + "_male";
        else
            res = res + "_female";
        // Locale.US keeps the two-digit padding in ASCII digits whatever the device locale.
        res = res + "_" + String.format(Locale.US, "%02d", datiParente.numImg);
        if (datiParente.tipo == tipoPersonaggio.sovrano) {
            res = res + "_re";
        }
        return res;
    }
    /**
     * Configures the action for the current codice. Call it only after datiParente and context are
     * set. It resets every output field first, so calling it again rebuilds the action from
     * scratch, including a fresh title lookup and fresh rolls.
     */
    public void inizializzaDati() {
        tipoCaratteristica tipoC;
        int d100;
        String chiave;
        codiceScelta1 = 0;//azioni possono prevedere una scelta
        codiceScelta2 = 0;//azioni possono prevedere una scelta
        effettoGestionale = 0;
        fazioneBersaglioCitta = 0;//1=città, 2=fazione
        richiedeProvaContrapposta = false;
        richiedeParenteBersaglio = false;
        creaEffetto = false;//stabilisce se l'azione può creare un effetto
        descEffetto = "";
        url_img_effetto = "";
        descrizioneEffetti = "";
        listaEffetti = new ArrayList<>();
        titEffetto = "";
        soloApprova = false;
        listaCosti = new ArrayList<>();//variano a seconda del tipo di evento
        listaBenefici  = new ArrayList<>();//variano a seconda del tipo di evento
        listaEffettiEG = new ArrayList<>();
        // Every draw in this method comes from one of three pools. listaCT holds the at-risk
        // characteristics, listaC receives the pool for costs (hostile) and listaB the pool for
        // benefits (favourable).
        ArrayList<tipoCaratteristica> listaCT = getCaratteristicheBasse();//da usare per avere caratteristiche basse
        ArrayList<tipoCaratteristica> listaC = new ArrayList<>();//da usare per le scelte casuali
        ArrayList<tipoCaratteristica> listaB = new ArrayList<>();//da usare per le scelte casuali
        //pesco la carica del parente
        DatiCastelloElementi titoloCastello = DatiCastelloElementi.getTitoloByIDPersonaggio(datiParente.id_personaggio, context);
        if (titoloCastello != null)
            ct = new CastelloTitolo(titoloCastello.Id, titoloCastello.codice, titoloCastello.id_soggetto_1, titoloCastello.durata, context);
        // Rolled once before the switch and left untouched by it, then reused as the skill check
        // roll after the title is resolved.
        d100 = Utility.getNumero( 1, 100);
        switch (codice) {
            case 1:
                //azione ostile generica (corruzione)
                richiedeProvaContrapposta = true;
                tipoEG = tipoElementoGestionale.personaggio;
                codiceScelta1 = 10001;
                codiceScelta2 = 10000;
                azioneOstile = true;
                creaEffetto = false;
                abilita = tipoAbilita.gestione;
                url_img = "evento_corruzione_semplice";
                valoreBonus = 0;
                numBonus = 0;
                valoreMalus = -2;
                numMalus = 1;
                // If any characteristics are at risk, costs are drawn only from them and the count
                // is capped at their number; otherwise the full list is used.
                if (listaCT.size()>0) {
                    listaC.addAll(listaCT);
                    if (numMalus > listaC.size())
                        numMalus = listaC.size();
                } else {
                    listaC.addAll(getTutteCaratteristiche());
                }
                break;
            case 2:
                //azione ostile generica (su titolo)
                richiedeProvaContrapposta = true;
                tipoEG = tipoElementoGestionale.personaggio;
                codiceScelta1 = 10002;
                codiceScelta2 = 10000;
                azioneOstile = true;
                creaEffetto = true;
                abilita = tipoAbilita.diplomazia;
                url_img = "evento_citta_5_semplice";
                valoreBonus = 0;
                numBonus = 0;
                valoreMalus = -2;
                numMalus = 2;
                if (listaCT.size()>0) {
                    listaC.addAll(listaCT);
                    if (numMalus > listaC.size())
                        numMalus = listaC.size();
                } else {
                    listaC.addAll(getTutteCaratteristiche());
                }
                break;
            case 3:
                //azione ostile generica (ribellione autonomia)
                richiedeProvaContrapposta = true;
                // Hostile city actions leave the target kind at 0, while the favourable city codes
                // 103 to 105 set it to 1.
                fazioneBersaglioCitta = 0;
                tipoEG = tipoElementoGestionale.citta;
                codiceScelta1 = 10001;
                codiceScelta2 = 10000;
                azioneOstile = true;
                creaEffetto = false;
                abilita = tipoAbilita.tattica;
                url_img = "evento_citta_5_semplice";
                valoreBonus = 0;
                numBonus = 0;
                valoreMalus = -1;
                numMalus = 2;
                listaC.addAll(getTutteCaratteristiche());
                listaEffettiEG.add(tipoVariabileGestionale.citta_influenzaculturale);
                listaEffettiEG.add(tipoVariabileGestionale.citta_ordinepubblico);
                break;
            case 4:
                //azione ostile generica (ribellione città)
                richiedeProvaContrapposta = true;
                fazioneBersaglioCitta = 0;
                tipoEG = tipoElementoGestionale.citta;
                codiceScelta1 = 10001;
                codiceScelta2 = 10000;
                azioneOstile = true;
                creaEffetto = false;
                abilita = tipoAbilita.intrigo;
                url_img = "evento_ribellione_semplice";
                valoreBonus = 0;
                numBonus = 0;
                valoreMalus = -2;
                numMalus = 2;
                listaC.addAll(getTutteCaratteristiche());
                listaEffettiEG.add(tipoVariabileGestionale.citta_ordinepubblico);
                // Preset base that the later steps adjust. For code 4 with no title and a failed
                // skill check, the result is -61 - 15 = -76.
                effettoGestionale = -61;
                break;
            case 5:
                //azione ostile generica (assedio)
                richiedeProvaContrapposta = true;
                fazioneBersaglioCitta = 0;//1=citta, 2=fazione
                tipoEG = tipoElementoGestionale.citta;
                codiceScelta1 = 10005;
                codiceScelta2 = 10000;
                azioneOstile = true;
                creaEffetto = false;
                abilita = tipoAbilita.tattica;
                url_img = "evento_assedio_composto";
                valoreBonus = 0;
                numBonus = 0;
                valoreMalus = -1;
                numMalus = 1;
                listaC.addAll(getTutteCaratteristiche());
                listaEffettiEG.add(tipoVariabileGestionale.citta_sabotaggio_difese);
                break;
            case 6:
                //azione ostile generica (denunci fazione)
                richiedeProvaContrapposta = true;
                tipoEG = tipoElementoGestionale.fazione;
                codiceScelta1 = 10006;
                codiceScelta2 = 10000;
                azioneOstile = true;
                creaEffetto = false;
                abilita = tipoAbilita.diplomazia;
                url_img = "evento_fazioni_alleate_composto";
                valoreBonus = 0;
                numBonus = 0;
                valoreMalus = -1;
                numMalus = 1;
                listaC.addAll(getTutteCaratteristiche());
                listaEffettiEG.add(tipoVariabileGestionale.fazione_denuncia);
                break;
            case 7:
                //azione ostile generica (rapisci pobb)
                richiedeParenteBersaglio = true;
                richiedeProvaContrapposta = true;
                soloApprova = false;
                tipoEG = tipoElementoGestionale.personaggio;
                codiceScelta1 = 10007;
                codiceScelta2 = 10000;
                azioneOstile = true;
                creaEffetto = false;
                abilita = tipoAbilita.difesa;
                url_img = "evento_intrigo_semplice";
                valoreBonus = 0;
                numBonus = 0;
                valoreMalus = -1;
                numMalus = 1;
                listaC.addAll(getTutteCaratteristiche());
                break;
            case 8:
                //azione ostile generica (fatti giustiziare)
                richiedeProvaContrapposta = true;
                soloApprova = false;
                tipoEG = tipoElementoGestionale.personaggio;
                codiceScelta1 = 10008;
                codiceScelta2 = 10000;
                azioneOstile = true;
                creaEffetto = true;
                abilita = tipoAbilita.tattica;
                url_img = "evento_intrigo_semplice";
                valoreBonus = 0;
                numBonus = 0;
                valoreMalus = -2;
                numMalus = 3;
                listaC.addAll(getTutteCaratteristiche());
                break;
            case 9:
                //azione ostile generica (delega un parente)
                richiedeProvaContrapposta = true;
                soloApprova = true;
                tipoEG = tipoElementoGestionale.personaggio;
                codiceScelta1 = 10009;
                codiceScelta2 = 10000;
                azioneOstile = true;
                creaEffetto = false;
                abilita = tipoAbilita.intrigo;
                url_img = "evento_intrigo_semplice";
                valoreBonus = 0;
                numBonus = 0;
                valoreMalus = -1;
                numMalus = 1;
                listaC.addAll(getTutteCaratteristiche());
                break;
            case 10:
                //azione ostile generica (complotto)
                richiedeProvaContrapposta = true;
                soloApprova = true;
                tipoEG = tipoElementoGestionale.personaggio;
                codiceScelta1 = 10010;
                codiceScelta2 = 10000;
                azioneOstile = true;
                creaEffetto = false;
                abilita = tipoAbilita.gestione;
                url_img = "evento_complotto_composto";
                valoreBonus = 0;
                numBonus = 0;
                // Unlike every other hostile code, this one starts with a positive malus index, so
                // the skill bonus below brings it to 0.
                valoreMalus = 1;
                numMalus = 1;
                listaC.addAll(getTutteCaratteristiche());
                break;
            //***********AZIONI A FAVORE**************
            case 101:
                //dare un dono (aggiunta risorse più forte)
                tipoEG = tipoElementoGestionale.personaggio;
                azioneOstile = false;
                codiceScelta1 = 10101;
                abilita = tipoAbilita.gestione;
                url_img = "evento_dono_semplice";
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = 0;
                numMalus = 0;
                // Same rule as the hostile codes 1 and 2: benefits come only from at-risk
                // characteristics when there are any, with the count capped to their number.
                if (listaCT.size()>0) {
                    listaB.addAll(listaCT);
                    if (numBonus > listaB.size())
                        numBonus = listaB.size();
                } else {
                    listaB.addAll(getTutteCaratteristiche());
                }
                break;
            case 102:
                //azione positiva generica (su titolo)
                tipoEG = tipoElementoGestionale.personaggio;
                codiceScelta1 = 10102;
                azioneOstile = false;
                creaEffetto = true;
                abilita = tipoAbilita.diplomazia;
                url_img = "evento_citta_5_semplice";
                valoreBonus = 2;
                numBonus = 2;
                valoreMalus = 0;
                numMalus = 0;
                if (listaCT.size()>0) {
                    listaB.addAll(listaCT);
                    if (numBonus > listaB.size())
                        numBonus = listaB.size();
                } else {
                    listaB.addAll(getTutteCaratteristiche());
                }
                break;
            case 103:
                //indurre un attacco contro una nemica (aumenta tutte le caratteristiche)
                fazioneBersaglioCitta = 1;
                tipoEG = tipoElementoGestionale.citta;
                azioneOstile = false;
                codiceScelta1 = 10101;
                creaEffetto = false;
                abilita = tipoAbilita.tattica;
                url_img = "evento_citta_5_semplice";
                valoreBonus = 1;
                numBonus = 2;
                valoreMalus = 0;
                numMalus = 0;
                listaB.addAll(getTutteCaratteristiche());
                listaEffettiEG.add(tipoVariabileGestionale.citta_sabotaggio_influenzaculturale);
                listaEffettiEG.add(tipoVariabileGestionale.citta_sabotaggio_ordinepubblico);
                break;
            case 104:
                //azione positiva generica
                fazioneBersaglioCitta = 1;
                tipoEG = tipoElementoGestionale.citta;
                azioneOstile = false;
                codiceScelta1 = 10101;
                creaEffetto = false;
                abilita = tipoAbilita.intrigo;
                url_img = "evento_ribellione_semplice";
                valoreBonus = 2;
                numBonus = 2;
                valoreMalus = 0;
                numMalus = 0;
                listaB.addAll(getTutteCaratteristiche());
                listaEffettiEG.add(tipoVariabileGestionale.citta_sabotaggio_ordinepubblico);
                // Mirror of code 4's -61. With a title of rarity 2 and no skill success, it ends
                // at 61 + 15 + 6 = 82.
                effettoGestionale = 61;
                break;
            case 105:
                //azione positiva generica
                fazioneBersaglioCitta = 1;
                tipoEG = tipoElementoGestionale.citta;
                codiceScelta1 = 10105;
                azioneOstile = false;
                creaEffetto = false;
                abilita = tipoAbilita.tattica;
                url_img = "evento_assedio_composto";
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = 0;
                numMalus = 0;
                listaB.addAll(getTutteCaratteristiche());
                listaEffettiEG.add(tipoVariabileGestionale.citta_sabotaggio_difese);
                break;
            case 106:
                //azione positiva generica (denunci una nemica dei vassalli, se la fazione è controllata)
                tipoEG = tipoElementoGestionale.fazione;
                codiceScelta1 = 10101;
                azioneOstile = false;
                creaEffetto = false;
                abilita = tipoAbilita.diplomazia;
                url_img = "evento_fazioni_alleate_composto";
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = 0;
                numMalus = 0;
                listaB.addAll(getTutteCaratteristiche());
                listaEffettiEG.add(tipoVariabileGestionale.fazione_pace);
                break;
            case 107:
                //azione positiva generica (rapisci pobb)
                richiedeParenteBersaglio = true;
                soloApprova = true;
                tipoEG = tipoElementoGestionale.personaggio;
                codiceScelta1 = 10101;
                azioneOstile = false;
                creaEffetto = false;
                abilita = tipoAbilita.difesa;
                url_img = "evento_cavalierevestizione_semplice";
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = 0;
                numMalus = 0;
                listaB.addAll(getTutteCaratteristiche());
                break;
            case 108:
                //azione positiva generica (organizza una dimostrazione di potere - mercificazione)
                soloApprova = false;
                tipoEG = tipoElementoGestionale.personaggio;
                codiceScelta1 = 10108;
                azioneOstile = false;
                creaEffetto = true;
                abilita = tipoAbilita.tattica;
                url_img = "evento_banchetto_composto";
                valoreBonus = 2;
                numBonus = 3;
                valoreMalus = 0;
                numMalus = 0;
                listaB.addAll(getTutteCaratteristiche());
                break;
            case 109:
                //azione positiva generica (discorso di fedeltà al re - aumento del prestigio)
                soloApprova = true;
                tipoEG = tipoElementoGestionale.personaggio;
                codiceScelta1 = 10101;
                azioneOstile = false;
                creaEffetto = false;
                abilita = tipoAbilita.intrigo;
                url_img = "evento_discorsi_composto";
                valoreBonus = 3;
                numBonus = 1;
                valoreMalus = 0;
                numMalus = 0;
                if (listaCT.size()>0) {
                    listaB.addAll(listaCT);
                    if (numBonus > listaB.size())
                        numBonus = listaB.size();
                } else {
                    listaB.addAll(getTutteCaratteristiche());
                }
                break;
            case 110:
                //azione positiva generica (famiglia è più forte)
                soloApprova = true;
                tipoEG = tipoElementoGestionale.personaggio;
                codiceScelta1 = 10001;
                azioneOstile = false;
                creaEffetto = false;
                abilita = tipoAbilita.gestione;
                url_img = "evento_nascita_semplice";
                valoreBonus = 1;
                // The largest base draw of any code; the full pool is always used here, so the
                // size checks below do not zero it.
                numBonus = 6;
                valoreMalus = 0;
                numMalus = 0;
                listaB.addAll(getTutteCaratteristiche());
                break;
        }
        //
        String chiaveIni = "cst_evs_parenti_politica_"+String.valueOf(codice);
        if (azioneOstile) {
            chiave = chiaveIni+"_titolo_0";
            titolo = Utility.getValoreDaChiaveRisorsaFile(chiave, context);
            // Hostile actions push the score down by 15 plus three times the title rarity. For
            // example, rarity 2 with a base of 0 gives -21.
            effettoGestionale = effettoGestionale - 15;
            if (titoloCastello != null)
                effettoGestionale = effettoGestionale-(ct.rarita*3);
        } else {
            chiave = chiaveIni+"_titolo_1";
            titolo = Utility.getValoreDaChiaveRisorsaFile(chiave, context);
            effettoGestionale = effettoGestionale + 15;
            if (titoloCastello != null)
                effettoGestionale = effettoGestionale+(ct.rarita*3);
        }
        //
        if (abilita == tipoAbilita.gestione) {
            if (d100 <= datiParente.caratteristiche.skill_gestione) {
                if (azioneOstile) {
                    valoreMalus--;
                    numMalus++;
                    effettoGestionale = effettoGestionale-10;
                } else {
                    valoreBonus++;
                    numBonus++;
                    effettoGestionale = effettoGestionale+10;
                }
            }
        } else if (abilita == tipoAbilita.diplomazia) {
            if (d100 <= datiParente.caratteristiche.skill_diplomazia) {
                if (azioneOstile) {
                    valoreMalus--;
                    numMalus++;
                    effettoGestionale = effettoGestionale-10;
                } else {
                    valoreBonus++;
                    numBonus++;
                    effettoGestionale = effettoGestionale+10;
                }
            }
        } else if (abilita == tipoAbilita.intrigo) {
            if (d100 <= datiParente.caratteristiche.skill_intrigo) {
                if (azioneOstile) {
                    valoreMalus--;
                    numMalus++;
                    effettoGestionale = effettoGestionale-10;
                } else {
                    valoreBonus++;
                    numBonus++;
                    effettoGestionale = effettoGestionale+10;
                }
            }
        } else if (abilita == tipoAbilita.tattica) {
            if (d100 <= datiParente.caratteristiche.skill_tattica) {
                if (azioneOstile) {
                    valoreMalus--;
                    numMalus++;
                    effettoGestionale = effettoGestionale-10;
                } else {
                    valoreBonus++;
                    numBonus++;
                    effettoGestionale = effettoGestionale+10;
                }
            }
        } else if (abilita == tipoAbilita.potere) {
            // No code in the switch assigns tipoAbilita.potere, so this branch is only reached if
            // abilita already held that value.
            if (d100 <= datiParente.caratteristiche.skill_potere) {
                if (azioneOstile) {
                    valoreMalus--;
                    numMalus++;
                    effettoGestionale = effettoGestionale-10;
                } else {
                    valoreBonus++;
                    numBonus++;
                    effettoGestionale = effettoGestionale+10;
                }
            }
        } else if (abilita == tipoAbilita.difesa) {
            if (d100 <= datiParente.caratteristiche.skill_difesa) {
                if (azioneOstile) {
                    valoreMalus--;
                    numMalus++;
                    effettoGestionale = effettoGestionale-10;
                } else {
                    valoreBonus++;
                    numBonus++;
                    effettoGestionale = effettoGestionale+10;
                }
            }
        }
        //
        if (numBonus > listaB.size())
            numBonus = 0;
        // Like the benefit check just above, a count larger than its pool is set to zero, not
        // capped. For example, code 1 with one at-risk characteristic is capped to 1, a skill
        // success raises it to 2, and this line then drops the costs to 0.
        if (numMalus > listaC.size())
            numMalus = 0;
        //genera le caratteristiche senza duplicati
        if (listaB.size()>0) {
            // Draws random indices until enough distinct characteristics are collected, skipping
            // repeats. It only finishes if the pool holds at least numBonus distinct values.
            while (listaBenefici.size()<numBonus) {
                d100 = Utility.getNumero(0, listaB.size());
                tipoC = listaB.get(d100);
                if (!listaBenefici.contains(tipoC))
                    listaBenefici.add(tipoC);
            }
        }
        if (listaC.size()>0) {
            // Same distinct sampling for costs. With numMalus 0 the loop body never runs and
            // listaCosti stays empty.
            while (listaCosti.size()<numMalus) {
                d100 = Utility.getNumero(0, listaC.size());
                tipoC = listaC.get(d100);
                if (!listaCosti.contains(tipoC))
                    listaCosti.add(tipoC);
            }
        }
        // Only codes 2, 8, 102 and 108 set creaEffetto. For those, a titled effect is built whose
        // entries come from the costs when hostile or from the benefits when favourable.
        if (creaEffetto) {
            // Uses the resolved action title, so a missing resource string shows up here as well
            // as in titolo.
            titEffetto = datiParente.nomeCompleto+": "+titolo;
            listaEffetti = new ArrayList<>();
            chiave = chiaveIni+"_effetto";
            descEffetto = Utility.getValoreDaChiaveRisorsaFile(chiave, context);
            url_img_effetto = generaImmagineEffetto();
            if (azioneOstile) {
                for (tipoCaratteristica car:listaCosti) {
                    // Each drawn cost gets one entry whose amount comes from the malus index. The
                    // same converted value is appended to the readable list as "Title value; ".
                    InfluenzaCaratteristiche influenza = new InfluenzaCaratteristiche(Generatore.getModificatoreCaratteristica(valoreMalus), 0, car);
                    listaEffetti.add(influenza);
                    descrizioneEffetti = descrizioneEffetti + Caratteristica.getTitolo(car, context) + " "+String.valueOf(Generatore.getModificatoreCaratteristica(valoreMalus))+"; ";
                }
            } else {
                for (tipoCaratteristica car:listaBenefici) {
                    InfluenzaCaratteristiche influenza = new InfluenzaCaratteristiche(Generatore.getModificatoreCaratteristica(valoreBonus), 0, car);
                    listaEffetti.add(influenza);
                    // Favourable entries are written with an explicit plus sign before the
                    // converted bonus, while hostile entries print the converted value as is.
                    descrizioneEffetti = descrizioneEffetti + Caratteristica.getTitolo(car, context) + " +"+String.valueOf(Generatore.getModificatoreCaratteristica(valoreBonus))+"; ";
                }
            }
        }
    }

}
