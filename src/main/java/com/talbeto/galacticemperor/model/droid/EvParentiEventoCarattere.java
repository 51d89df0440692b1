/*
 * Builds an automatic, single-scene event in which a chosen relative acts according to their
 * character trait, so the kingdom gains bonuses or suffers maluses. getSoggetto must run first. It
 * picks the character, loads the trait data, decides from tipoPar whether the outcome is positive,
 * and fills the shared fields. getTitolo, getScene, getBenefici, getPossibiliCosti and
 * getModificheElementiGestionale then read those fields. A positive outcome offers one
 * acknowledgement choice; a negative one adds two reactions with different costs and
 * loyalty/attitude changes. Every scene also gets a go-back choice.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

public class EvParentiEventoCarattere extends Evento {

    /**
     * Decides between the bonus branch and the malus branch everywhere in the class; overwritten
     * from tipoPar on every getSoggetto call.
     */
    boolean interventoPositivo = true;
    Parente par;
    DatiPersonaggio dp;
    /**
     * Bounds for picking which trait description text is shown: 1 and 2 for positive outcomes, 3
     * and 4 for negative ones.
     */
    int minIndDescrizione = 0;
    int maxIndDescrizione = 0;
    /**
     * Drawn once per getSoggetto and used to build the scene description resource key.
     */
    int indInterventoDescrizione = 0;
    ParenteCarattere datiCarattere;
    DatiParente dpPar;
    /**
     * Distinct characteristics affected by this event, rebuilt on each getSoggetto; benefits or
     * costs are produced one per entry.
     */
    ArrayList<tipoCaratteristica> listaPossibiliCaratteristiche = new ArrayList<>();
    /**
     * Counts and amounts come from the trait data; the branch that does not apply is zeroed in
     * getSoggetto.
     */
    int numCarBonus = 0;
    int valoreBonus = 0;
    int numCarMalus = 0;
    int valoreMalus = 0;

    public EvParentiEventoCarattere(int id, String nome, int peso, int periodoMinimoVerifica, int durataEvento, String soloSeParametro, int probabilitaBase, Context context) {
        super(id, nome, peso, periodoMinimoVerifica, durataEvento, soloSeParametro, probabilitaBase, context);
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
        boolean personaggioCasuale=false;
        // valoreCar is the character id passed to the event; when it resolves to no character, a
        // random living relative is used instead and the description is marked.
        dp = DatiPersonaggio.getDatiPersonaggio(valoreCar, context);
        if (dp==null){
            personaggioCasuale=true;
            ArrayList<Parente> listaParenti = DatiParente.getDatiParentiViviConSovrano(context);
            // Random index into the list of living relatives; the list must be non-empty for get
            // to succeed.
            int posizione = Utility.getNumero(0,listaParenti.size());
            Parente pp = listaParenti.get(posizione);
            dp= DatiPersonaggio.getDatiPersonaggio(pp.id_personaggio, context);
        }
        // Relative data is looked up by the character id, so par and dpPar describe the same
        // person as dp.
        dpPar = DatiParente.getDatiParente(context, dp.Id);
        par = new Parente(dpPar,context);

        // Resets every per-run field because the same event object may be evaluated again;
        // leftover entries would otherwise add to the new list.
        listaPossibiliCaratteristiche = new ArrayList<>();
        interventoPositivo=true;
        minIndDescrizione=0;
        maxIndDescrizione=0;
        indInterventoDescrizione = 0;
        numCarBonus = 0;
        valoreBonus = 0;
        numCarMalus = 0;
        valoreMalus = 0;

        // Boolean.parseBoolean yields true only for "true" in any letter case; any other text,
        // including null, selects the negative branch.
        interventoPositivo = Boolean.parseBoolean(tipoPar);
        datiCarattere = new ParenteCarattere(par.caratteristiche.tratto_caratteriale, context);
        numCarBonus = datiCarattere.numBonus;
        // Bonus and malus amounts are generated from the trait's value specs, and only one of the
        // pair survives the branch below.
        valoreBonus = Generatore.getValore(datiCarattere.valoreBonus);
        numCarMalus = datiCarattere.numMalus;
        valoreMalus = Generatore.getValore(datiCarattere.valoreMalus);

        if (interventoPositivo==false){
            minIndDescrizione = 3;
            maxIndDescrizione = 4;
            numCarBonus = 0;
            valoreBonus = 0;
            // Draws random characteristics from the trait's list and discards repeats. The loop
            // only ends once it holds numCarMalus distinct types, so the trait list needs at least
            // that many distinct entries.
            while (listaPossibiliCaratteristiche.size()<numCarMalus){
                int posizione = Utility.getNumero(0,datiCarattere.listaCaratterisstiche.size());
                tipoCaratteristica tipo = datiCarattere.listaCaratterisstiche.get(posizione);
                boolean giàPresente = false;
                for (tipoCaratteristica t : listaPossibiliCaratteristiche){
                    if (tipo==t) giàPresente=true;
                }
                if (giàPresente==false) listaPossibiliCaratteristiche.add(tipo);
            }

        } else {
            minIndDescrizione=1;
            maxIndDescrizione=2;
            numCarMalus=0;
            valoreMalus=0;
            // Same distinct draw as the negative branch, sized by numCarBonus instead.
            while (listaPossibiliCaratteristiche.size()<numCarBonus){
                int posizione = Utility.getNumero(0,datiCarattere.listaCaratterisstiche.size());
                tipoCaratteristica tipo = datiCarattere.listaCaratterisstiche.get(posizione);
                boolean giàPresente = false;
                for (tipoCaratteristica t : listaPossibiliCaratteristiche){
                    if (tipo==t) giàPresente=true;
                }
                if (giàPresente==false) listaPossibiliCaratteristiche.add(tipo);
            }
        }
        // Picks the description variant inside the branch's bounds, e.g. between 3 and 4 for a
        // negative outcome.
        indInterventoDescrizione = Utility.getNumero(minIndDescrizione, maxIndDescrizione);
        // %02d pads to two digits, so loyalty 7 and attitude 45 give "... : 07 %; ... : 45% -
        // label)".
        String descr = dp.titolo + " " + dp.nomeCompleto + " (" + context.getString(R.string.albgen_eti_lealta) + ": " +
                String.format(Locale.US, "%02d", dpPar.lealta) + " %; " +
                context.getString(R.string.cst_relazioni_atteggiamento_eti) + ": " +
                String.format(Locale.US, "%02d", par.atteggiamento.punteggio) + "% - " + par.atteggiamento.etichetta_atteggiamento + ")";
        // segna il personaggio scelto a caso
        if (personaggioCasuale==true){
            descr = descr +" [***]";
        }
        return descr;
    }

    @Override
    public String getTitolo() {
        // Reads datiCarattere, so it only works after getSoggetto has loaded the trait.
        return context.getString(R.string.cst_evs_parenti_carattere_titolo)+": "+datiCarattere.titolo;
    }

    @Override
    public String getDescrizione() {
        String descrizione = context.getString(R.string.cst_evs_parenti_carattere_descrizione);
        // Replaces the _NOME_ placeholder with the event's subject text.
        descrizione = descrizione.replace("_NOME_", soggetto);

        return descrizione;
    }

    @Override
    public String getSoundtrack() {
        Suono sfondoSonoro = new Suono(tipoSuono.udienza_corta);
        return sfondoSonoro.url_suono;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        //Istanza della prima scena
        int numeroScena = 1;
        ArrayList<Scelta> scelte = new ArrayList<>();
        //Prima Scelta
        int numeroScelta = 1;
        // Choice numbers are passed to getBenefici, getPossibiliCosti and
        // getModificheElementiGestionale, which branch on them to build each choice's effects.
        Scelta scelta1 = new Scelta(numeroScelta,
                context.getString(R.string.cst_evs_parenti_carattere_scelta_1),
                "",
                false,
                getBenefici(numeroScelta), getPossibiliCosti(numeroScelta),
                100,
                generaDescrizioneFallimento( numeroScelta),
                generaDescrizioneSuccesso( numeroScelta),
                tipoScelta.mostraEsito,
                "", getModificheElementiGestionale(numeroScelta), context);
        scelte.add(scelta1);
        if (interventoPositivo == false) {
            //Seconda Scelta
            numeroScelta = 2;
            Scelta scelta2 = new Scelta(numeroScelta,
                    context.getString(R.string.cst_evs_parenti_carattere_scelta_2),
                    "",
                    false,
                    getBenefici(numeroScelta), getPossibiliCosti(numeroScelta),
                    100,
                    generaDescrizioneFallimento( numeroScelta),
                    generaDescrizioneSuccesso( numeroScelta),
                    tipoScelta.mostraEsito,
                    "", getModificheElementiGestionale(numeroScelta), context);
            scelte.add(scelta2);
            //Terza Scelta
            numeroScelta = 3;
            // generaDescrizioneSuccesso ignores its argument, so this choice gets the same success
            // text as the others.
            Scelta scelta3 = new Scelta(numeroScelta,
                    context.getString(R.string.cst_evs_parenti_carattere_scelta_3),
                    "",
                    false,
                    getBenefici(numeroScelta), getPossibiliCosti(numeroScelta),
                    100,
                    generaDescrizioneFallimento( numeroScelta),
                    generaDescrizioneSuccesso( 31),
                    tipoScelta.mostraEsito,
                    "", getModificheElementiGestionale(numeroScelta), context);
            scelte.add(scelta3);
        }
        //Scelta torna indietro
        numeroScelta=13;
        // getPossibiliCosti still runs for 13; on a negative outcome it returns the same trait
        // maluses as choice 1.
        Scelta scelta0 = new Scelta(numeroScelta,
                context.getString(R.string.scelta_torna_indietro),
                "",
                false,
                getBenefici(numeroScelta), getPossibiliCosti(numeroScelta),
                100,
                "",
                "", tipoScelta.impegniStagionali, context.getString(R.string.scelta_torna_indietro_spiegazione),context);
        scelte.add(scelta0);
        Scena scena = new Scena(
                generaTitoloScena(numeroScena),
                generaDescrizioneScena(numeroScena),
                generaImmagine(numeroScena),
                "",
                scelte,
        context);
        scene.add(scena);
        return scene;
    }

    @Override
    public String generaTitoloScena(int numeroScelta) {
        // The parameter is unused; the title is always the event title plus the trait title.
        String descrizione = context.getString(R.string.cst_evs_parenti_carattere_titolo)+": "+datiCarattere.titolo;
        return descrizione;
    }

    @Override
    public String generaDescrizioneScena(int numeroScelta) {
        // The resource key joins the trait and the drawn variant index, e.g. trait 5 with index 3
        // gives "cst_evs_parenti_carattere_5_3_descrizione".
        String descrizione = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_carattere_"+String.valueOf(par.caratteristiche.tratto_caratteriale)+"_"+String.valueOf(indInterventoDescrizione+"_descrizione"),context);
        // Each placeholder is filled with a freshly generated name, so repeated calls can produce
        // different place names in the same text.
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        descrizione = descrizione.replace("_NOME_", soggetto);
        descrizione = descrizione.replace("_CITTA_", Generatore.generaNome(tipoNome.città, context));
        descrizione = descrizione.replace("_PIANURA_", Generatore.generaNome(tipoNome.pianura, context));
        descrizione = descrizione.replace("_LOCANDA_", Generatore.generaNome(tipoNome.taverna, context));
        descrizione = descrizione.replace("_REGNO_", Generatore.generaNome(tipoNome.regno, context));
        return descrizione;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroScelta) {
        // Returns an empty list for every choice.
        ArrayList<tipoCaratteristica> listaIstruzioni = new ArrayList<>();
        return listaIstruzioni;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici( int numeroScelta) {
        ArrayList<InfluenzaCaratteristiche> lista = new ArrayList<>();
        InfluenzaCaratteristiche voce;
        if (interventoPositivo==true){
            if (numCarBonus>0) {
                for (int index=0; index<listaPossibiliCaratteristiche.size();index++) {
                    tipoCaratteristica tipoCar = listaPossibiliCaratteristiche.get(index);
                    voce = new InfluenzaCaratteristiche(0,valoreBonus,tipoCar);
                    lista.add(voce);
                }
            }
        }
        return lista;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti( int numeroScelta) {
        ArrayList<InfluenzaCaratteristiche> lista = new ArrayList<>();
        InfluenzaCaratteristiche voce;
        if (interventoPositivo==false){
            if (numCarMalus>0) {
                for (int index=0; index<listaPossibiliCaratteristiche.size();index++) {
                    tipoCaratteristica tipoCar = listaPossibiliCaratteristiche.get(index);
                    voce = new InfluenzaCaratteristiche(0,valoreMalus,tipoCar);
                    lista.add(voce);
                }
            }
        }
        // Choice 2 adds exactly one random cost from the sixteen listed characteristics, one not
        // already present, all at valoreMalus. Example: numCarMalus 2 with oro and cultura chosen,
        // plus a drawn esercito, gives three costs.
        if (numeroScelta==2) {
            ArrayList<InfluenzaCaratteristiche> listaTemp = new ArrayList<>();
            InfluenzaCaratteristiche voceX0 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.cibo);
            InfluenzaCaratteristiche voceX1 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.pietra);
            InfluenzaCaratteristiche voceX2 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.ferro);
            InfluenzaCaratteristiche voceX3 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.oro);
            InfluenzaCaratteristiche voceX4 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.popolo);
            InfluenzaCaratteristiche voceX5 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.servi);
            InfluenzaCaratteristiche voceX6 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.nobilta);
            InfluenzaCaratteristiche voceX7 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.esercito);
            InfluenzaCaratteristiche voceX8 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.scienza);
            InfluenzaCaratteristiche voceX9 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.commercio);
            InfluenzaCaratteristiche voceX10 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.infrastrutture);
            InfluenzaCaratteristiche voceX11 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.cultura);
            InfluenzaCaratteristiche voceX12 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.chiesa);
            InfluenzaCaratteristiche voceX13 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.barbari);
            InfluenzaCaratteristiche voceX14 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.fazioni);
            InfluenzaCaratteristiche voceX15 = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.vassalli);
            listaTemp.add(voceX0);
            listaTemp.add(voceX1);
            listaTemp.add(voceX2);
            listaTemp.add(voceX3);
            listaTemp.add(voceX4);
            listaTemp.add(voceX5);
            listaTemp.add(voceX6);
            listaTemp.add(voceX7);
            listaTemp.add(voceX8);
            listaTemp.add(voceX9);
            listaTemp.add(voceX10);
            listaTemp.add(voceX11);
            listaTemp.add(voceX12);
            listaTemp.add(voceX13);
            listaTemp.add(voceX14);
            listaTemp.add(voceX15);

            // Repeats until one more entry than numCarMalus exists; drawn types already in the
            // list are skipped by comparing tipoCar.
            while (lista.size()<numCarMalus+1){
                int posizione = Utility.getNumero(0,listaTemp.size());
                InfluenzaCaratteristiche altraVoce = listaTemp.get(posizione);
                boolean gia = false;
                for (InfluenzaCaratteristiche inCar : lista){
                    if (inCar.tipoCar==altraVoce.tipoCar){
                        gia = true;
                    }
                }
                if (gia==false){
                    lista.add(altraVoce);
                }
            }
        }
        if (numeroScelta==3) {
            // Clearing after the trait costs are added leaves choice 3 free of any characteristic
            // cost.
            lista.clear();
        }

            return lista;
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int numeroScelta) {
        // Changes target the chosen character through dp.Id, so getSoggetto must have run. Any
        // choice number other than 1–3, including 13, gets an empty list.
        ArrayList<InfluenzaElementoGestionale> lista = new ArrayList<>();
        InfluenzaElementoGestionale voce;
        switch (numeroScelta) {
            case 1:
                // Choice 1 only raises attitude by 10.
                voce = new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_atteggiamento_sovrano, context.getString(R.string.cst_relazioni_atteggiamento_eti), 10, dp.Id);
                voce.parametro1 = 1000;
                lista.add(voce);
                break;
            case 2:
                // Choice 2 raises loyalty and attitude by 15 each.
                voce = new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_lealta, context.getString(R.string.albgen_eti_lealta), 15, dp.Id);
                lista.add(voce);
                voce = new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_atteggiamento_sovrano, context.getString(R.string.cst_relazioni_atteggiamento_eti), 15, dp.Id);
                voce.parametro1 = 1001;
                lista.add(voce);
                break;
            case 3:
                // Choice 3 lowers loyalty and attitude by 15 each.
                voce = new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_lealta, context.getString(R.string.albgen_eti_lealta), -15, dp.Id);
                lista.add(voce);
                voce = new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_atteggiamento_sovrano, context.getString(R.string.cst_relazioni_atteggiamento_eti), -15, dp.Id);
                voce.parametro1 = 1002;
                lista.add(voce);
                break;

        }
        return lista;
    }

    @Override
    public String generaImmagine(int numeroScelta) {
        // Default image when no relative has been loaded yet.
        String img = "evento_caratteristica_scienza";
        if (par!=null) {
            String preImg = "";
            // Builds the portrait name from age group, sex and image number. For example, an adult
            // with isMaschio 1 and numImg 7 gives "par_male_07", and a female child with numImg 3
            // gives "par_child_female_03".
            if (par.età < Parametri.IMG_PARENTI_ETA_BAMBINI()) {
                preImg = "par_child";
            } else {
                preImg = "par";
            }
            // Only the value 1 counts as male; any other value selects the female images.
            if (par.isMaschio == 1) {
                preImg = preImg + "_male";
            } else {
                preImg = preImg + "_female";
            }
            img = preImg + "_"+String.format(Locale.US, "%02d", par.numImg);
        }
        return img;
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroScelta) {
        // Same text for every choice number, with a generated title in place of _TITOLO_.
        String descrizione =  context.getString(R.string.cst_evs_parenti_carattere_semplice_scena_1_successo);
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaDescrizioneFallimento(int numeroScelta) {
        // No failure text is produced for any choice.
        String descrizione = "";
        return descrizione;
    }

    @Override
    public String getImmagine() {
        // The event image is fixed and independent of the chosen relative.
        String img = "evento_caratteristica_scienza";
        return img;
    }

    @Override
    public boolean getEventoStorico() {
        // Always reported as a non-historical event.
        return false;
    }
}
