package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Automatic single-scene event about a relative's passion (valoreCar is the relative's character
 * id). The passion comes from ParentePassione: supporting it brings its benefits and costs, and a
 * dangerous passion may cost the relative's life; forbidding it lowers the relative's attitude.
 * getSoggetto fills every field the other methods read, so until it runs par, dp and datiPassione
 * are null.
 */
public class EvParentiEventoPassione extends Evento {

    Parente par;
    DatiPersonaggio dp;
    DatiParente dpPar;
    ParentePassione datiPassione;
    boolean personaggioCasuale;
    int valoreBonus;
    int valoreMalus;

    public EvParentiEventoPassione(int id, String nome, int anno, int trimestre, int idDatiEvento, String tipoPar, int valCar, Context context) {
        super(id, nome, anno, trimestre, idDatiEvento, tipoPar, valCar, context);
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
        // Picks the relative and his passion, and rolls the bonus and malus once.
        personaggioCasuale=false;
        dp = DatiPersonaggio.getDatiPersonaggio(valoreCar, context);
        // If valoreCar names no character, a living relative is drawn at random instead, and the
        // description is tagged with [***] below.
        if (dp==null){
            personaggioCasuale=true;
            ArrayList<Parente> listaParenti = DatiParente.getDatiParentiViviConSovrano(context);
            int posizione = Utility.getNumero(0,listaParenti.size());
            Parente pp = listaParenti.get(posizione);
            dp= DatiPersonaggio.getDatiPersonaggio(pp.id_personaggio, context);
        }
        dpPar = DatiParente.getDatiParente(context, dp.Id);
        par = new Parente(dpPar,context);

        datiPassione = new ParentePassione(par.caratteristiche.tratto_passione, context);
        valoreBonus = Generatore.getValore(datiPassione.valoreBonus);
        valoreMalus = Generatore.getValore(datiPassione.valoreMalus);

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

    /**
     * The relative's death is only risked for the relative named by valoreCar, since PageGame
     * takes the dying relative's id from valoreCar.
     */
    private boolean isRischioMorte() {
        return datiPassione.rischioMorte && !personaggioCasuale;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.cst_evs_parenti_passione_titolo)+": "+datiPassione.titolo;
    }

    @Override
    public String getDescrizione() {
        String descrizione = context.getString(R.string.cst_evs_parenti_passione_descrizione);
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
        //Prima Scelta: sostenere la passione
        int numeroScelta = 1;
        tipoScelta tipoPrimaScelta = tipoScelta.mostraEsito;
        int percPrimaScelta = 100;
        String spiegazionePrimaScelta = "";
        // A dangerous passion fails one time in five, and the failure kills the relative.
        if (isRischioMorte()) {
            tipoPrimaScelta = tipoScelta.mostraEsitoMorteParente;
            percPrimaScelta = 80;
            spiegazionePrimaScelta = context.getString(R.string.cst_evs_parenti_passione_scelta_1_rischio).replace("_NOME_", dp.nomeCompleto);
        }
        Scelta scelta1 = new Scelta(numeroScelta,
                context.getString(R.string.cst_evs_parenti_passione_scelta_1).replace("_NOME_", dp.nomeCompleto),
                "",
                false,
                getBenefici(numeroScelta), getPossibiliCosti(numeroScelta),
                percPrimaScelta,
                generaDescrizioneFallimento( numeroScelta),
                generaDescrizioneSuccesso( numeroScelta),
                tipoPrimaScelta,
                spiegazionePrimaScelta, getModificheElementiGestionale(numeroScelta), context);
        scelte.add(scelta1);
        //Seconda Scelta: proibire la passione
        numeroScelta = 2;
        Scelta scelta2 = new Scelta(numeroScelta,
                context.getString(R.string.cst_evs_parenti_passione_scelta_2).replace("_NOME_", dp.nomeCompleto),
                "",
                false,
                getBenefici(numeroScelta), getPossibiliCosti(numeroScelta),
                100,
                generaDescrizioneFallimento( numeroScelta),
                generaDescrizioneSuccesso( numeroScelta),
                tipoScelta.mostraEsito,
                "", getModificheElementiGestionale(numeroScelta), context);
        scelte.add(scelta2);
        //Scelta torna indietro
        numeroScelta=13;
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
    public String generaTitoloScena(int numeroScena) {
        String descrizione = context.getString(R.string.cst_evs_parenti_passione_titolo)+": "+datiPassione.titolo;
        return descrizione;
    }

    @Override
    public String generaDescrizioneScena(int numeroScena) {
        // Key built from the passion code, e.g. "cst_evs_parenti_passione_3_descrizione".
        String descrizione = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_passione_"+String.valueOf(datiPassione.codice)+"_descrizione",context);
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        descrizione = descrizione.replace("_NOME_", soggetto);
        descrizione = descrizione.replace("_PIANETA_", Generatore.generaNome(tipoNome.pianeti_stazioni_citta));
        return descrizione;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroScelta) {
        ArrayList<tipoCaratteristica> listaIstruzioni = new ArrayList<>();
        return listaIstruzioni;
    }

    /**
     * Only choice 1 has benefits: every characteristic drawn by the passion gets valoreBonus.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici( int numeroScelta) {
        ArrayList<InfluenzaCaratteristiche> lista = new ArrayList<>();
        if (numeroScelta==1) {
            for (int index=0; index<datiPassione.listaBenefici.size();index++) {
                lista.add(new InfluenzaCaratteristiche(0,valoreBonus,datiPassione.listaBenefici.get(index)));
            }
        }
        return lista;
    }

    /**
     * Same rule for the costs: only choice 1, valoreMalus for each characteristic of listaCosti.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti( int numeroScelta) {
        ArrayList<InfluenzaCaratteristiche> lista = new ArrayList<>();
        if (numeroScelta==1) {
            for (int index=0; index<datiPassione.listaCosti.size();index++) {
                lista.add(new InfluenzaCaratteristiche(0,valoreMalus,datiPassione.listaCosti.get(index)));
            }
        }
        return lista;
    }

    /**
     * Changes to the chosen relative (dp.Id). Choice 1 raises his attitude by 10, choice 2 lowers
     * it by 10. Any other choice number returns an empty list.
     */
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int numeroScelta) {
        ArrayList<InfluenzaElementoGestionale> lista = new ArrayList<>();
        InfluenzaElementoGestionale voce;
        switch (numeroScelta) {
            case 1:
                voce = new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_atteggiamento_sovrano, context.getString(R.string.cst_relazioni_atteggiamento_eti), 10, dp.Id);
                voce.parametro1 = 1000;
                lista.add(voce);
                break;
            case 2:
                voce = new InfluenzaElementoGestionale(tipoEntitaCoda.parenti, tipoVariabileGestionale.parenti_atteggiamento_sovrano, context.getString(R.string.cst_relazioni_atteggiamento_eti), -10, dp.Id);
                voce.parametro1 = 1002;
                lista.add(voce);
                break;

        }
        return lista;
    }

    @Override
    public String generaImmagine(int numeroScelta) {
        // Fallback used when no relative has been picked yet.
        String img = "evento_parenti_passione_semplice";
        if (par!=null) {
            String preImg = "";
            // Name is built from age band, sex and picture number, e.g. "par_female_05".
            if (par.età < Parametri.IMG_PARENTI_ETA_BAMBINI()) {
                preImg = "par_child";
            } else {
                preImg = "par";
            }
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
        String descrizione = "";
        if (numeroScelta==1) {
            descrizione = context.getString(R.string.cst_evs_parenti_passione_successo_1);
        } else if (numeroScelta==2) {
            descrizione = context.getString(R.string.cst_evs_parenti_passione_successo_2);
        }
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        descrizione = descrizione.replace("_NOME_", dp.nomeCompleto);
        return descrizione;
    }

    /**
     * Only a dangerous passion can fail, and the failure is the relative's death.
     */
    @Override
    public String generaDescrizioneFallimento(int numeroScelta) {
        String descrizione = "";
        if (numeroScelta==1 && isRischioMorte()) {
            descrizione = context.getString(R.string.cst_evs_parenti_passione_fallimento_1);
            descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
            descrizione = descrizione.replace("_NOME_", dp.nomeCompleto);
        }
        return descrizione;
    }

    /**
     * The picture of the passion, e.g. "evento_battutacaccia_semplice" for hunting.
     */
    @Override
    public String getImmagine() {
        String img = "evento_parenti_passione_semplice";
        if (datiPassione.url_img != null && !datiPassione.url_img.equals("")) {
            img = datiPassione.url_img;
        }
        return img;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }
}
