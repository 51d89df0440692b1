/*
 * Builds a one-scene, text-only event whose scene description is a fixed resource text, with the
 * ruler's title substituted, followed by the report passed in as tipoPar. getScene assembles that
 * scene by calling the title, description, image and outcome generators and the list builders
 * below, which all return empty lists. The class declares no fields, so its methods can be called
 * in any order once the superclass constructor has run.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event that reports the relatives' political actions the ruler intercepted this
 * season. tipoPar holds the report, one line per blocked action. Text only: its choice has no
 * benefits, costs or management changes.
 */
public class EvParentiInterventoSovrano extends Evento {

    /**
     * tipoPar must already hold the finished report text, because generaDescrizioneScena appends
     * it unchanged.
     */
    public EvParentiInterventoSovrano(int id_evento, String nome_evento, int anno, int trimestre, int idDatiEvento, String tipoPar, int valCar, Context ctx) {
        super(id_evento, nome_evento, anno, trimestre, idDatiEvento, tipoPar, valCar, ctx);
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
    public String getSoggetto(){
        return "";
    }
    @Override
    public String getTitolo(){
        return context.getString(R.string.parenti_intervento_sovrano_evento_titolo);
    }
    @Override
    public String getDescrizione() {
        return context.getString(R.string.parenti_intervento_sovrano_evento_descrizione);
    }
    @Override
    public String getImmagine() {
        return "evento_parenti_intervento_sovrano";
    }
    @Override
    public String getSoundtrack() {
        Suono s = new Suono(tipoSuono.misteriosa_corta);
        return s.url_suono;
    }

    /**
     * Exactly two choices: the outcome choice (id 1) and the back choice (id 13).
     */
    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> ls = new ArrayList<>();
        ArrayList<Scelta> lScelta = new ArrayList<>();
        Scelta s;
        // The lists passed in are all empty, so this choice only shows its outcome text.
        s = new Scelta(1, context.getString(R.string.parenti_intervento_sovrano_scena_1_scelta_1),  "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "",getModificheElementiGestionale(1), context);
        lScelta.add(s);

        // The back choice also receives empty lists, because getBenefici and getPossibiliCosti
        // return nothing for any id.
        s = new Scelta(13, context.getString(R.string.scelta_torna_indietro),  "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.scelta_torna_indietro_spiegazione),context);
        lScelta.add(s);

        // The scene number passed here is ignored by every generator in this class.
        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", lScelta,context);
        ls.add(scena);
        return ls;
    }
    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        // The same success text is returned for whatever choice id is given.
        String descr = context.getString(R.string.parenti_intervento_sovrano_scena_1_successo);
        // The title is asked of Generatore again on each call.
        descr = descr.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descr;
    }
    @Override
    public String generaImmagine(int scena) {
        return "evento_parenti_intervento_sovrano";
    }
    @Override
    public String generaTitoloScena(int scena) {
        return context.getString(R.string.parenti_intervento_sovrano_evento_titolo);
    }
    @Override
    public String generaDescrizioneScena(int scena) {
        // If tipoPar is empty, the description ends with a bare line break.
        String descr = context.getString(R.string.parenti_intervento_sovrano_scena_1_descrizione_1);
        descr = descr.replace("_TITOLO_", Generatore.generaTitolo(context));
        // The report already starts each line with a line break.
        descr += "\n"+tipoPar;
        return descr;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {
        // Every list builder returns a new empty list, so neither choice has any effect beyond its
        // text.
        ArrayList<tipoCaratteristica> al = new ArrayList<>();
        return al;
    }
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche> aic = new ArrayList<>();

        return aic;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> aic = new ArrayList<>();
        return aic;
    }
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int scelta){
        ArrayList<InfluenzaElementoGestionale> ase = new ArrayList<>();

        return ase;
    }
    @Override
    public String generaDescrizioneFallimento(int scelta) {
        // No failure text is needed, since choice 1 succeeds with probability 100.
        return "";
    }
    @Override
    public boolean getEventoStorico() {
        return false;
    }
}
