/*
 * Builds an automatic political event tied to a family member (Parente), with one scene whose
 * choices turn into queued management effects, trait bonuses and costs. getSoggetto must run
 * before the other methods, because they dereference datiPolitica and dp and read the suffix and
 * target fields it sets. It picks the acting character, falling back to a random living relative.
 * It also loads the ruler, builds the ParentePolitica for the code in tipoPar and picks a city,
 * faction or relative target. The title, description and scene methods fill resource-file texts
 * from those fields. getModificheElementiGestionale, getBenefici and getPossibiliCosti supply the
 * payload for choice numbers 1 to 3, while choice 13 only returns.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;
import java.util.Locale;

public class EvParentiEventoPolitica extends Evento {

    /**
     * Set in getSoggetto from datiPolitica. numCarBonus and numCarMalus only gate getBenefici and
     * getPossibiliCosti. valoreBonus and valoreMalus are the single amount given to every listed
     * trait.
     */
    int numCarBonus = 0;
    int valoreBonus = 0;
    int numCarMalus = 0;
    int valoreMalus = 0;
    /**
     * The acting relative, built from dpPar. generaImmagine falls back to a generic image while it
     * is still null, before getSoggetto has run.
     */
    Parente par;
    DatiPersonaggio dp;
    DatiParente dpPar;
    /**
     * The living ruler's data, or the last dead ruler's when none is alive. Its Id is passed to
     * getListaParentiTarget to choose a relative target.
     */
    DatiPersonaggio dpSovrano;
    DatiParente dpParSovrano;
    Parente parSovrano;
    /**
     * Holds the action selected by tipoPar: its code, target kind (tipoEG), hostility,
     * soloApprova, effect lists and bonus and cost data. Every text key and every effect in this
     * class is derived from it.
     */
    ParentePolitica datiPolitica;
    /**
     * Selects the text variant appended to resource keys: _1 by default, _0 for hostile actions
     * and _2 when the subject's tipo is 0.
     */
    String suffissoRisorse="_1";
    /**
     * The Solo names are plain names used by getDescrizione. The Bersaglio names carry stats in
     * brackets and are used by generaDescrizioneScena. A Bersaglio ID of 0 means no real target
     * was chosen.
     */
    String cittaSoloNome = "";
    String cittaBersaglioNome = "";
    int cittaBersaglioID=0;
    int fazioneBersaglioID=0;
    String fazioneSoloNome = "";
    String fazioneBersaglioNome = "";
    String parenteBersaglioNome = "";
    String parenteSoloNome = "";
    int parenteBersaglioID=0;


    //costruttore
    public EvParentiEventoPolitica(int id_evento, String nome_evento, int giorno, int mese, int anno, String tipoPar, int valCar, Context ctx) {
        // Only forwards the arguments to Evento. No subject or target is resolved until
        // getSoggetto runs.
        super(id_evento, nome_evento, giorno, mese, anno, tipoPar, valCar ,ctx);
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    @Override
    public String getSoggetto() {
        // num ends as 1 only when the fallback relative was used, and it makes the returned text
        // end with [***].
        int num = 0;
        // All target state is reset so that a repeated call keeps no names or ids from a previous
        // draw.
        suffissoRisorse="_1";
        cittaBersaglioNome = "";
        cittaBersaglioID=0;
        fazioneBersaglioNome = "";
        fazioneBersaglioID=0;
        cittaSoloNome = "";
        fazioneSoloNome = "";
        parenteBersaglioID = 0;
        parenteBersaglioNome = "";
        parenteSoloNome = "";
        // valoreCar is looked up as a character id. When it matches nothing, a random living
        // relative is picked by index from the list that includes the ruler.
        dp = DatiPersonaggio.getDatiPersonaggio(valoreCar, context);
        if (dp==null){
            num=0;
            ArrayList<Parente> lista = DatiParente.getDatiParentiViviConSovrano(context);
            num = Utility.getNumero(0, lista.size());
            dp = DatiPersonaggio.getDatiPersonaggio(lista.get(num).id_personaggio, context);
            num=1;
        }else{
            num=0;
        }
        dpPar = DatiParente.getDatiParente(context,dp.Id);
        par = new Parente(dpPar,context);

        dpSovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        // With no living ruler, the last dead one stands in, so dpSovrano.Id can still be used
        // below.
        if (dpSovrano==null){
            dpSovrano = DatiPersonaggio.getUltimoSovranoMorto(context);
        }
        dpParSovrano = DatiParente.getDatiParente(context,dpSovrano.Id);
        parSovrano = new Parente(dpParSovrano,context);

        // tipoPar carries the action code. A null or non-numeric value throws inside parseInt, the
        // exception is swallowed and code 1 is kept.
        int parentePolCod = 1;
        try {
            parentePolCod = Integer.parseInt(tipoPar);
        }catch(Exception ex){}

        //recupera i dati della capacità parentale associata all'evento
        datiPolitica = new ParentePolitica(parentePolCod,par,context);

        //genera un nome di città bersaglio di default
        cittaBersaglioNome = Generatore.generaNome(tipoNome.città, context);
        // The generated name with ID 0 remains the city target whenever no real city is chosen
        // below, for example when atto is 0 or no suitable city exists.
        cittaBersaglioID = 0;
        cittaSoloNome = cittaBersaglioNome;

        //recupera l'atto ed imposta la fazione bersaglio
        int atto = DatiParametri.getValoreParametro(tipoParametro.atto,context);
        // An atto of 0 skips all target selection, so faction and relative targets stay empty and
        // the city keeps the generated name.
        if (atto!=0){
            //se necessario recupera le città della prima fazione nemica non alleata che ne possiede
            if (datiPolitica.tipoEG == tipoElementoGestionale.citta) {
                // Starts from the cities of faction 0. When fazioneBersaglioCitta is non-zero,
                // these are replaced by the cities of the first non-allied enemy faction that owns
                // any. If there are no enemy factions, the factions still to defeat in this atto
                // are searched instead.
                ArrayList<DatiCitta> listaCitta = DatiCitta.getListaCittaByFazione(0, context);
                int fazId = 0;
                if (datiPolitica.fazioneBersaglioCitta != 0) {
                    fazId = -1;
                    ArrayList<DatiFazione> listaFazioniNemiche = DatiFazione.getListaFazioneNemicheGiocatore(atto, false, context);
                    if (listaFazioniNemiche.size() == 0) {
                        listaFazioniNemiche = DatiFazione.getListaFazioniDaSconfiggereByAtto(atto, 0, context);
                    }
                    for (DatiFazione df : listaFazioniNemiche) {
                        if (df.stato != Parametri.STATO_ALLEANZA()) {
                            listaCitta = DatiCitta.getListaCittaByFazione(df.Id, context);
                            if (listaCitta.size() > 0) {
                                fazId = df.Id;
                                break;
                            }
                        }
                    }
                }
                // fazId still at -1 means no searched faction supplied cities. Clearing the list
                // keeps the generated name; without it, the faction-0 cities from the first query
                // would still be used when every enemy faction is allied.
                if (fazId == -1 && datiPolitica.fazioneBersaglioCitta != 0) {
                    listaCitta.clear();
                }
                //se sono stati trovati dati di città agisce sulla città
                if (listaCitta.size()>1 || (datiPolitica.fazioneBersaglioCitta != 0 && listaCitta.size()==1 && listaCitta.get(0).Id != 1)) {
                    fazId = -1;
                    //genera un numero casuale per recuperare una città di una fazione
                    while (fazId == -1) {
                        // Redraws until the pick is not city Id 1. fazId is reused here as the
                        // loop flag and ends holding the city Id.
                        DatiCitta datiCitta = listaCitta.get(Utility.getNumero(0, listaCitta.size()));
                        if (datiCitta.Id != 1) {
                            fazId = datiCitta.Id;
                            // %02d pads to at least two digits, for example an order of 7 prints
                            // as 07%. Locale.US keeps the digits ASCII whatever the device locale.
                            cittaBersaglioNome = datiCitta.nome + " (" + context.getString(R.string.mng_citta_eti_ordine_pubblico) + ": " + String.format(Locale.US, "%02d", datiCitta.ordine) + "%; " + context.getString(R.string.mng_regione_influenza_politica_eti) + ": " + String.format(Locale.US, "%02d", datiCitta.influenza) + "%)";
                            cittaBersaglioID = datiCitta.Id;
                            cittaSoloNome = datiCitta.nome;
                        }
                    }
                }
            }else if(datiPolitica.tipoEG == tipoElementoGestionale.fazione){
                // Faction targets are drawn at random from the factions still to defeat in this
                // atto. An empty list leaves fazioneBersaglioID at 0, which later suppresses the
                // faction effects.
                ArrayList<DatiFazione> listaFazioni = DatiFazione.getListaFazioniDaSconfiggereByAtto(atto, 0, context);
                if (listaFazioni.size()>0){
                    DatiFazione data = listaFazioni.get(Utility.getNumero(0, listaFazioni.size()));
                    fazioneBersaglioID = data.Id;
                    Fazione f = new Fazione(data,context);
                    fazioneBersaglioNome = data.nome.toUpperCase()+" ["+context.getString(R.string.mng_fazione_intesadiplomatica_titolo) + ": "+ String.format(Locale.US, "%02d", f.punteggioIntesa) + "%, "+f.intesa.etichetta_atteggiamento+"]";
                    fazioneSoloNome = data.nome;
                }
            }else if(datiPolitica.tipoEG == tipoElementoGestionale.personaggio){
                // lista holds the candidates from getListaParentiTarget(true, …) and lista2 those
                // from (false, …). An empty first list falls back to the second.
                if (datiPolitica.richiedeParenteBersaglio) {
                    ArrayList<Parente> lista = ParentePolitica.getListaParentiTarget(true, dp.Id, dpSovrano.Id, context);
                    ArrayList<Parente> lista2 = ParentePolitica.getListaParentiTarget(false, dp.Id, dpSovrano.Id, context);
                    if (lista.size() == 0){
                        lista = lista2;
                    }
                    String nessunParente = appSettings.getset_stringa(context,"","",false,"");
                    // Hostile actions draw from lista, which may already be lista2. Other actions
                    // draw only from lista2.
                    if (datiPolitica.azioneOstile) {
                        if (lista.size() > 0) {
                            // This local par shadows the field, so the acting relative stored in
                            // the field is not changed by the target draw.
                            Parente par = lista.get(Utility.getNumero(0, lista.size()));
                            parenteBersaglioID = par.id_personaggio;
                            parenteSoloNome = par.nomeCompleto;
                            parenteBersaglioNome = par.nomeCompleto + " (" + context.getString(R.string.albgen_eti_tratti_positivi) + ": " + String.format(Locale.US, "%02d", par.percTrattiPositivi) + ") ";
                        }else{
                            // With no candidate, ID 0 and an invented male name joined to the
                            // nessunParente setting are used, and (*) marks it in the decorated
                            // text. ID 0 also stops the parenti_morte effect in
                            // getModificheElementiGestionale.
                            parenteBersaglioID = 0;
                            parenteSoloNome=Personaggio.getNomeMaschile()+" "+nessunParente;
                            parenteBersaglioNome=parenteSoloNome+" (*)";
                        }
                    } else {
                        if (lista2.size() > 0) {
                            Parente par = lista2.get(Utility.getNumero(0, lista2.size()));
                            parenteBersaglioID = par.id_personaggio;
                            parenteSoloNome = par.nomeCompleto;
                            parenteBersaglioNome = par.nomeCompleto + " (" + context.getString(R.string.albgen_eti_tratti_positivi) + ": " + String.format(Locale.US, "%02d", par.percTrattiPositivi) + ") ";
                        }else{
                            parenteBersaglioID = 0;
                            parenteSoloNome=Personaggio.getNomeMaschile()+" "+nessunParente;
                            parenteBersaglioNome=parenteSoloNome+" (*)";
                        }
                    }
                }
            }
        }

        if (datiPolitica.azioneOstile){
            suffissoRisorse = "_0";
        }

        // This check runs after the hostile one, so _2 wins over _0: a hostile action by a tipo-0
        // subject still uses the _2 texts.
        if (dp.tipo==0){
            suffissoRisorse = "_2";
        }

        // Bonus and malus amounts are drawn once here through Generatore.getValore. Every trait
        // listed in getBenefici or getPossibiliCosti then gets the same value for this event.
        numCarBonus = datiPolitica.numBonus;
        valoreBonus = Generatore.getValore(datiPolitica.valoreBonus);
        numCarMalus = datiPolitica.numMalus;
        valoreMalus = Generatore.getValore(datiPolitica.valoreMalus);
        // The subject line shows title, name, positive-trait percentage, loyalty and the attitude
        // score with its label, each padded to two digits.
        String testo = dp.titolo + " " + dp.nomeCompleto+" ("+context.getString(R.string.albgen_eti_tratti_positivi)+": "+String.format(Locale.US,"%02d",par.percTrattiPositivi)+"; "+context.getString(R.string.albgen_eti_lealta)+": " + String.format(Locale.US,"%02d",dpPar.lealta)+" %; ";
        testo+=context.getString(R.string.cst_relazioni_atteggiamento_eti)+": "+String.format(Locale.US,"%02d",par.atteggiamento.punteggio)+"% - "+par.atteggiamento.etichetta_atteggiamento;
        testo += ")";
        if (num==1){
            testo += " [***]";
        }
        return testo;
    }

    @Override
    public String getTitolo() {
        // Needs datiPolitica and suffissoRisorse from getSoggetto. For example, code 3 on a
        // hostile action reads the key cst_evs_parenti_politica_3_titolo_0. generaTitoloScena
        // builds the same string.
        return Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_politica_"+String.valueOf(datiPolitica.codice)+"_titolo"+suffissoRisorse,context)+" ("+context.getString(R.string.cst_evs_pareti_evento_politico_eti)+")";
    }

    @Override
    public String getDescrizione() {
        // Placeholders get the plain names in upper case. When no target of a kind was chosen, the
        // name is empty and the placeholder simply disappears.
        String testo = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_politica_"+String.valueOf(datiPolitica.codice)+"_descrizione"+suffissoRisorse,context);
        testo = testo.replace("_NOME_", dp.titolo + " " + dp.nomeCompleto);
        testo = testo.replace("_CITTA_", cittaSoloNome.toUpperCase());
        testo = testo.replace("_FAZIONE_", fazioneSoloNome.toUpperCase());
        testo = testo.replace("_NOME2_", parenteSoloNome.toUpperCase());
        return testo;
    }

    @Override
    public String getImmagine() {
        String img = "";
        // An empty url_img falls back to a shared default image.
        if (!datiPolitica.url_img.equals("")){
            img = datiPolitica.url_img;
        }else{
            img = "evento_fazioni_alleate_composto";
        }
        return img;
    }


    @Override
    public String getSoundtrack() {
        // The short positive sound is replaced by the short negative one for hostile actions.
        String urlSuono = new Suono(tipoSuono.positiva_corta).url_suono;
        if (datiPolitica.azioneOstile) {
            urlSuono = new Suono(tipoSuono.negativa_corta).url_suono;
        }
        return urlSuono;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> lista = new ArrayList<>();
        ArrayList<Scelta> lista2 = new ArrayList<>();

        // Choice 1 is offered unless the action is hostile and soloApprova. In that case only
        // codes 9 and 10 get choice 3, typed morteSovrano for 9 and mostraEsito for 10. Any other
        // code is left with only the back choice.
        if ((!datiPolitica.soloApprova && datiPolitica.azioneOstile) || (!datiPolitica.azioneOstile) ) {
            lista2.add(new Scelta(1,Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_politica_scelta_1"+suffissoRisorse,context).replace("_NOME_", dp.nomeCompleto), "" , false, getBenefici(1), getPossibiliCosti(1),100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "",this.getModificheElementiGestionale(1),context));
        } else if (datiPolitica.codice==9 || datiPolitica.codice==10){
            tipoScelta tipoSceltaFinale = tipoScelta.morteSovrano;
            if (datiPolitica.codice==10){
                tipoSceltaFinale = tipoScelta.mostraEsito;
            }
            // Choice 3 takes the costs of choice 1 through getPossibiliCosti(1), while
            // getBenefici(3) always returns an empty list.
            lista2.add(new Scelta(3, context.getString(R.string.cst_evs_parenti_politica_scelta_3_0), "" , false, getBenefici(3), getPossibiliCosti(1),100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3),tipoSceltaFinale, "",this.getModificheElementiGestionale(3),context));
        }

        if (datiPolitica.azioneOstile && !datiPolitica.soloApprova) {
            // Hostile actions that are not approve-only also get this choice, typed morteParente.
            // Its effect, from getModificheElementiGestionale(2), lowers every relative's attitude
            // toward the ruler by the number shown in its explanation.
            lista2.add(new Scelta(1,Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_politica_scelta_2"+suffissoRisorse,context).replace("_NOME_", dp.nomeCompleto), "" , false, getBenefici(2), getPossibiliCosti(2),100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.morteParente, context.getString(R.string.cst_evs_parenti_politica_scelta_2_spiegazione).replace("_NUM_", String.valueOf(Parametri.PARENTI_EFFETTO_GIUSTIZIA_PARENTE())), this.getModificheElementiGestionale(2),context));
        }

        //genera un ordine casuale
        ArrayList<Scelta> listaFinale = new ArrayList<Scelta>();
        // Shuffles by drawing random entries and skipping those already taken, until each choice
        // has been added once. An empty list skips the loop.
        while (listaFinale.size()<lista2.size()){
            Scelta s = lista2.get(Utility.getNumero(0,lista2.size()));
            if (!listaFinale.contains(s)){
                listaFinale.add(s);
            }
        }

        //aggiunge la scelta comune per tornare indietro
        listaFinale.add(new Scelta(13, context.getString(R.string.scelta_torna_indietro), "", false, getBenefici(13), getPossibiliCosti(13), 100,"", "",tipoScelta.impegniStagionali,context.getString(R.string.scelta_torna_indietro_spiegazione),context));

        //aggiunge la scena
        lista.add(new Scena(generaTitoloScena(1),generaDescrizioneScena(1), generaImmagine(1), "",listaFinale,context));
        return lista;
    }

    @Override
    public String generaDescrizioneSuccesso(int NumeroScelta) {
        String testo = "";

        // The _NOME_ placeholder takes the inherited soggetto text, and _TITOLO_ takes a freshly
        // generated title.
        testo = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_politica_successo"+suffissoRisorse,context);
        testo = testo.replace("_NOME_",soggetto);
        testo = testo.replace("_TITOLO_",Generatore.generaTitolo(context));
        return testo;
    }

    @Override
    public String generaImmagine(int NumeroScelta) {
        String img = "evento_lealta_semplice";
        // Builds an image key from age, sex and image number. For example, an adult female with
        // numImg 3 gives par_female_03, and a male child with numImg 12 gives par_child_male_12.
        if (par!=null) {
            //determina l'immagine in base all'età e al sesso
            img = "par";
            //se è un bambino
            if (par.età<Parametri.IMG_PARENTI_ETA_BAMBINI()){
                img = "par_child";
            }
            //se è maschio
            if (par.isMaschio == 1) {
                img = img + "_male";
            } else {
                img = img + "_female";
            }
            img = img + "_" + String.format(Locale.US, "%02d", par.numImg);
        }
        return img;
    }

    @Override
    public String generaTitoloScena(int NumeroScena) {
        String testo = "";
        testo = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_politica_"+String.valueOf(datiPolitica.codice)+"_titolo"+suffissoRisorse,context)+" ("+context.getString(R.string.cst_evs_pareti_evento_politico_eti)+")";
        return testo;
    }

    @Override
    public String generaDescrizioneScena(int NumeroScena) {
        String testo = "";
        // Uses the _1_descrizione key variant and the decorated target names, so the scene shows
        // the city order and influence, the faction agreement or the relative's traits.
        testo = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_politica_"+String.valueOf(datiPolitica.codice)+"_1_descrizione"+suffissoRisorse,context);
        testo = testo.replace("_NOME_", soggetto);
        testo = testo.replace("_CITTA_", cittaBersaglioNome.toUpperCase());
        testo = testo.replace("_FAZIONE_", fazioneBersaglioNome.toUpperCase());
        testo = testo.replace("_NOME2_", parenteBersaglioNome.toUpperCase());
        testo = testo.replace("_TITOLO_", Generatore.generaTitolo(context));
        //inserisce le abilita
        String abilita = context.getString(R.string.cst_evs_parenti_politica_abilita)+": ";
        // The skill line always lists the power skill first, then the action's own skill label
        // read from its cst_skill_ key.
        abilita += context.getString(R.string.cst_skill_potere_eti)+", "+Utility.getValoreDaChiaveRisorsaFile("cst_skill_"+datiPolitica.abilita+"_eti",context);
        testo = testo.replace("_SKILL_",abilita);

        if (datiPolitica.creaEffetto) {
            // Integer division turns quarters into whole years, for example 10 quarters print as
            // 2.
            testo += " "+context.getString(R.string.cst_evs_parenti_politica_effetto_desc).replace("_NUM_",String.valueOf(Parametri.PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI()/4));
        }
        return testo;
    }

    //restituisce le modifiche agli elementi gestionali
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int NumeroScelta) {
        // Returns the queued management effects for a choice number. Each entry is tagged
        // parentipolitica and carries an action code or a target id in parametro1. Choice 13 and
        // any other number give an empty list.
        ArrayList<InfluenzaElementoGestionale> lista = new ArrayList<>();
        switch (NumeroScelta){
            case 1:
                // Both branches of choice 1 raise the subject's loyalty by 10 and the ruler
                // attitude by 20. They differ only in the target effects added after that.
                if (datiPolitica.azioneOstile){
                    InfluenzaElementoGestionale i = new InfluenzaElementoGestionale(tipoEntitaCoda.parentipolitica, tipoVariabileGestionale.parenti_lealta,context.getString(R.string.albgen_eti_lealta), 10,dp.Id);
                    i.parametro1 = datiPolitica.codice;
                    lista.add(i);
                    InfluenzaElementoGestionale i2 = new InfluenzaElementoGestionale(tipoEntitaCoda.parentipolitica, tipoVariabileGestionale.parenti_atteggiamento_sovrano,context.getString(R.string.cst_relazioni_atteggiamento_eti), 20,dp.Id);
                    i2.parametro1 = datiPolitica.codiceScelta1;
                    lista.add(i2);
                    if (datiPolitica.tipoEG == tipoElementoGestionale.citta && cittaBersaglioID!=0){
                        if (datiPolitica.listaEffettiEG.contains(tipoVariabileGestionale.citta_ordinepubblico) || datiPolitica.listaEffettiEG.contains(tipoVariabileGestionale.citta_sabotaggio_ordinepubblico)){
                            // On a hostile action the ordine pubblico effect uses the sabotage
                            // variable with the positive effettoGestionale, targets the subject's
                            // id and carries the city id in parametro1.
                            InfluenzaElementoGestionale i5 = new InfluenzaElementoGestionale(tipoEntitaCoda.parentipolitica, tipoVariabileGestionale.citta_sabotaggio_ordinepubblico,context.getString(R.string.mng_citta_eti_ordine_pubblico), datiPolitica.effettoGestionale,dp.Id);
                            i5.parametro1 = cittaBersaglioID;
                            lista.add(i5);
                        }
                        if (datiPolitica.listaEffettiEG.contains(tipoVariabileGestionale.citta_influenzaculturale) || datiPolitica.listaEffettiEG.contains(tipoVariabileGestionale.citta_sabotaggio_influenzaculturale)){
                            InfluenzaElementoGestionale i3 = new InfluenzaElementoGestionale(tipoEntitaCoda.parentipolitica, tipoVariabileGestionale.citta_influenzaculturale,context.getString(R.string.mng_regione_influenza_politica_eti), datiPolitica.effettoGestionale,dp.Id);
                            i3.parametro1 = cittaBersaglioID;
                            lista.add(i3);
                        }
                        if (datiPolitica.listaEffettiEG.contains(tipoVariabileGestionale.citta_sabotaggio_difese)){
                            // Unlike the other city effects, the defences effect targets the city
                            // id itself and carries codiceScelta1 in parametro1.
                            InfluenzaElementoGestionale i6 = new InfluenzaElementoGestionale(tipoEntitaCoda.parentipolitica, tipoVariabileGestionale.citta_sabotaggio_difese,context.getString(R.string.mng_citta_ag_difese_integrita_eti), datiPolitica.effettoGestionale,cittaBersaglioID);
                            i6.parametro1 = datiPolitica.codiceScelta1;
                            lista.add(i6);
                        }
                    } else if (datiPolitica.tipoEG == tipoElementoGestionale.fazione && fazioneBersaglioID!=0) {
                        if (datiPolitica.listaEffettiEG.contains(tipoVariabileGestionale.fazione_denuncia)) {
                            InfluenzaElementoGestionale i4 = new InfluenzaElementoGestionale(tipoEntitaCoda.parentipolitica, tipoVariabileGestionale.fazione_denuncia, context.getString(R.string.mng_fazione_intesadiplomatica_titolo), datiPolitica.effettoGestionale, fazioneBersaglioID);
                            i4.parametro1 = datiPolitica.codiceScelta1;
                            lista.add(i4);
                        }
                    } else if(datiPolitica.tipoEG == tipoElementoGestionale.personaggio && parenteBersaglioID!=0){
                        // Only a real relative target, with an ID other than 0, gets the death
                        // effect with value 100.
                        InfluenzaElementoGestionale i7 = new InfluenzaElementoGestionale(tipoEntitaCoda.parentipolitica, tipoVariabileGestionale.parenti_morte,context.getString(R.string.cst_evs_parenti_politica_7_titolo_0), 100,parenteBersaglioID);
                        i7.parametro1 = datiPolitica.codiceScelta1;
                        lista.add(i7);
                    }
                } else {
                    InfluenzaElementoGestionale i = new InfluenzaElementoGestionale(tipoEntitaCoda.parentipolitica, tipoVariabileGestionale.parenti_lealta,context.getString(R.string.albgen_eti_lealta), 10,dp.Id);
                    i.parametro1 = datiPolitica.codice;
                    lista.add(i);
                    InfluenzaElementoGestionale i2 = new InfluenzaElementoGestionale(tipoEntitaCoda.parentipolitica, tipoVariabileGestionale.parenti_atteggiamento_sovrano,context.getString(R.string.cst_relazioni_atteggiamento_eti), 20,dp.Id);
                    i2.parametro1 = datiPolitica.codiceScelta1;
                    lista.add(i2);
                    if (datiPolitica.tipoEG == tipoElementoGestionale.citta && cittaBersaglioID!=0){
                        if (datiPolitica.listaEffettiEG.contains(tipoVariabileGestionale.citta_ordinepubblico) || datiPolitica.listaEffettiEG.contains(tipoVariabileGestionale.citta_sabotaggio_ordinepubblico)){
                            //in caso di sabotaggio l'effetto sull'ordine pubblico è negativo
                            int valore = datiPolitica.effettoGestionale;
                            if (datiPolitica.listaEffettiEG.contains(tipoVariabileGestionale.citta_sabotaggio_ordinepubblico)){
                                valore = -valore;
                            }
                            InfluenzaElementoGestionale i5 = new InfluenzaElementoGestionale(tipoEntitaCoda.parentipolitica, tipoVariabileGestionale.citta_sabotaggio_ordinepubblico,context.getString(R.string.mng_citta_eti_ordine_pubblico), valore,dp.Id);
                            i5.parametro1 = cittaBersaglioID;
                            lista.add(i5);
                        }
                        if (datiPolitica.listaEffettiEG.contains(tipoVariabileGestionale.citta_influenzaculturale) || datiPolitica.listaEffettiEG.contains(tipoVariabileGestionale.citta_sabotaggio_influenzaculturale)){
                            InfluenzaElementoGestionale i3 = new InfluenzaElementoGestionale(tipoEntitaCoda.parentipolitica, tipoVariabileGestionale.citta_influenzaculturale,context.getString(R.string.mng_regione_influenza_politica_eti), datiPolitica.effettoGestionale,dp.Id);
                            i3.parametro1 = cittaBersaglioID;
                            lista.add(i3);
                        }
                        if (datiPolitica.listaEffettiEG.contains(tipoVariabileGestionale.citta_sabotaggio_difese)){
                            // In this non-hostile branch the defences effect is always the negated
                            // effettoGestionale, while the hostile branch passes it positive.
                            InfluenzaElementoGestionale i6 = new InfluenzaElementoGestionale(tipoEntitaCoda.parentipolitica, tipoVariabileGestionale.citta_sabotaggio_difese,context.getString(R.string.mng_citta_ag_difese_integrita_eti), -datiPolitica.effettoGestionale,cittaBersaglioID);
                            i6.parametro1 = datiPolitica.codiceScelta1;
                            lista.add(i6);
                        }
                    } else if (datiPolitica.tipoEG == tipoElementoGestionale.fazione && fazioneBersaglioID!=0 && datiPolitica.listaEffettiEG.contains(tipoVariabileGestionale.fazione_pace)) {
                        InfluenzaElementoGestionale i4 = new InfluenzaElementoGestionale(tipoEntitaCoda.parentipolitica, tipoVariabileGestionale.fazione_pace, context.getString(R.string.mng_fazione_intesadiplomatica_titolo), datiPolitica.effettoGestionale, fazioneBersaglioID);
                        i4.parametro1 = datiPolitica.codiceScelta1;
                        lista.add(i4);
                    }
                }
                break;
            case 2:
                if (datiPolitica.azioneOstile){
                    // The justice choice lowers every relative's attitude toward the ruler by
                    // PARENTI_EFFETTO_GIUSTIZIA_PARENTE, tagged with codiceScelta2.
                    InfluenzaElementoGestionale i = new InfluenzaElementoGestionale(tipoEntitaCoda.parentipolitica, tipoVariabileGestionale.parenti_tutti_atteggiamento_sovrano,context.getString(R.string.cst_relazioni_atteggiamento_tutti_eti), -Parametri.PARENTI_EFFETTO_GIUSTIZIA_PARENTE(),dp.Id);
                    i.parametro1 = datiPolitica.codiceScelta2;
                    lista.add(i);
                }
                break;

            case 3:
                if (datiPolitica.azioneOstile){
                    // Choice 3 only adds loyalty +10 for the subject, tagged with the action code.
                    InfluenzaElementoGestionale i = new InfluenzaElementoGestionale(tipoEntitaCoda.parentipolitica, tipoVariabileGestionale.parenti_lealta,context.getString(R.string.albgen_eti_lealta), 10,dp.Id);
                    i.parametro1 = datiPolitica.codice;
                    lista.add(i);
                }
                break;
        }
        return lista;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroScelta) {
        // Always empty: this event uses no trait checks.
        ArrayList<tipoCaratteristica> lista = new ArrayList<>();
        return lista;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelta) {
        ArrayList<InfluenzaCaratteristiche> lista = new ArrayList<>();
        // The number of entries comes from listaBenefici, and numCarBonus only gates them. For
        // example, numBonus 1 with three listed benefits yields three entries, each worth
        // valoreBonus.
        if (numeroScelta==1 && numCarBonus>0) {
            for (int i = 0; i < datiPolitica.listaBenefici.size(); i++) {
                lista.add(new InfluenzaCaratteristiche(0, valoreBonus, datiPolitica.listaBenefici.get(i)));
            }
        }
        return lista;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroScelta) {
        ArrayList<InfluenzaCaratteristiche> lista = new ArrayList<>();
        // Costs follow the same rule, using listaCosti and valoreMalus. Only choice number 1
        // returns them, so choice 3 receives them by calling with 1.
        if (numeroScelta==1 && numCarMalus>0) {
            for (int i = 0; i < datiPolitica.listaCosti.size(); i++) {
                lista.add(new InfluenzaCaratteristiche(0, valoreMalus, datiPolitica.listaCosti.get(i)));
            }
        }
        return lista;
    }

    @Override
    public String generaDescrizioneFallimento(int NumeroScelta) {
        // No failure text is produced for any choice.
        return "";
    }

    @Override
    public boolean getEventoStorico() {
        // The event is never marked as historical.
        return false;
    }
}
