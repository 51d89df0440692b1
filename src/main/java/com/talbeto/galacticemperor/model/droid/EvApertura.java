package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Evento di apertura della stagione: fa da menu degli eventi aperti. Stagione lo costruisce dopo
 * aver caricato gli eventi e ne usa solo titolo, descrizione breve, immagine e colonna sonora;
 * la sua scena, con una scelta per evento, la compone Stagione stessa.
 */
public class EvApertura extends Evento {

    /**
     * Stagione passes 0 as year and quarter, so the texts read the current season from the stored
     * parameters instead.
     */
    public EvApertura (int id, String id_classe, int anno, int trimestre, int id_datieventopartita, Context context) {
        super(id, id_classe, anno, trimestre, id_datieventopartita, context);

    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.apertura;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    @Override
    public String getSoggetto()
    {
        return "";
    }

    /**
     * Season name and year, for example "Spring of 12 AD". The quarter and year are the stored
     * parameters, because this event is built with 0 for both.
     */
    @Override
    public String getTitolo() {
        String titolo = context.getString(R.string.apertura_evento_titolo);

        int trimestreAttuale = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        int annoAttuale = DatiParametri.getValoreParametro(tipoParametro.anno, context);

        titolo = titolo.replace("_STAGIONE_", Stagione.getNomeStagione(trimestreAttuale, context));
        titolo = titolo.replace("_ANNO_", new Anno(annoAttuale, context).descAnno.trim());

        return titolo;
    }

    @Override
    public String getDescrizione() {
        String descrizione = context.getString(R.string.apertura_evento_descrizione);

        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }

    @Override
    public String getSoundtrack() {

        Suono suono = new Suono(tipoSuono.udienza_corta);

        return suono.url_suono;
    }

    /**
     * Empty: Stagione replaces listaScene with the scene listing the season's events.
     */
    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> listaScene = new ArrayList<Scena>();

        return listaScene;
    }

    @Override
    public String generaDescrizioneSuccesso(int idScelta) {
        return "";
    }

    @Override
    public String generaDescrizioneFallimento(int idScelta) {
        return "";
    }

    @Override
    public String generaTitoloScena(int numeroScena) {
        return titolo;
    }

    @Override
    public String generaDescrizioneScena(int numeroScena) {
        return descrizione_breve;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idTabella) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) {
        return new ArrayList<InfluenzaCaratteristiche>();
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) {
        return new ArrayList<InfluenzaCaratteristiche>();
    }

    @Override
    public String generaImmagine(int idScena) {
        return "evento_apertura";
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_apertura";
    }

}
