package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Evento di chiusura della stagione: compare quando non resta alcun evento aperto. La sua unica
 * scena è il menu di fine stagione, con il passaggio al trimestre successivo e le pagine del
 * regno. Nessuna scelta chiude un evento, perché questo non ha una riga in archivio (id 0).
 */
public class EvChiusura extends Evento {

    /**
     * Stagione passes 0 as year and quarter, so the texts read the current season from the stored
     * parameters instead.
     */
    public EvChiusura (int id, String id_classe, int anno, int trimestre, int id_datieventopartita, Context context) {
        super(id, id_classe, anno, trimestre, id_datieventopartita, context);

    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.chiusura;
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

    @Override
    public String getTitolo() {
        return context.getString(R.string.chiusura_evento_titolo);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.chiusura_evento_descrizione);
    }

    @Override
    public String getSoundtrack() {

        Suono suono = new Suono(tipoSuono.generica_corta);

        return suono.url_suono;
    }

    /**
     * One scene, the end-of-season menu. The first choice starts the next quarter; the others only
     * open a page or dialog of PageGame and leave the season as it is (the map, management lists,
     * queue, research and log go through PageGame's act check). The two tutorial choices add the
     * tutorial event to the current season.
     */
    @Override
    public ArrayList<Scena> getScene() {

        ArrayList<Scena> listaScene = new ArrayList<Scena>();

        String titoloScena = generaTitoloScena(1);
        String descrizioneScena = generaDescrizioneScena(1);
        String immagine = generaImmagine(1);

        // Same order in the three arrays: choice type, label and explanation.
        tipoScelta[] voci = {
                tipoScelta.prossimoTrimestre,
                tipoScelta.listaCaratteristiche,
                tipoScelta.listaTratti,
                tipoScelta.alberoGenealogico,
                tipoScelta.listaTalentiDinastia,
                tipoScelta.castello,
                tipoScelta.ingaggiaPersonaggio,
                tipoScelta.mappa,
                tipoScelta.mappaStrategica,
                tipoScelta.gestionaleListaCitta,
                tipoScelta.gestionaleListaEsercito,
                tipoScelta.gestionaleListaFazioni,
                tipoScelta.gestionaleListaSpie,
                tipoScelta.codaProduzione,
                tipoScelta.listaRicerca,
                tipoScelta.registroEventi,
                tipoScelta.tutorial,
                tipoScelta.tutorialAtti
        };

        int[] titoli = {
                R.string.chiusura_scena_1_scelta_1,
                R.string.chiusura_scena_1_scelta_2,
                R.string.chiusura_scena_1_scelta_3,
                R.string.chiusura_scena_1_scelta_4,
                R.string.chiusura_scena_1_scelta_5,
                R.string.chiusura_scena_1_scelta_6,
                R.string.chiusura_scena_1_scelta_7,
                R.string.chiusura_scena_1_scelta_8,
                R.string.chiusura_scena_1_scelta_9,
                R.string.chiusura_scena_1_scelta_10,
                R.string.chiusura_scena_1_scelta_11,
                R.string.chiusura_scena_1_scelta_12,
                R.string.chiusura_scena_1_scelta_13,
                R.string.chiusura_scena_1_scelta_14,
                R.string.chiusura_scena_1_scelta_15,
                R.string.chiusura_scena_1_scelta_16,
                R.string.chiusura_scena_1_scelta_17,
                R.string.chiusura_scena_1_scelta_18
        };

        int[] spiegazioni = {
                R.string.chiusura_scena_1_scelta_1_spiegazione,
                R.string.chiusura_scena_1_scelta_2_spiegazione,
                R.string.chiusura_scena_1_scelta_3_spiegazione,
                R.string.chiusura_scena_1_scelta_4_spiegazione,
                R.string.chiusura_scena_1_scelta_5_spiegazione,
                R.string.chiusura_scena_1_scelta_6_spiegazione,
                R.string.chiusura_scena_1_scelta_7_spiegazione,
                R.string.chiusura_scena_1_scelta_8_spiegazione,
                R.string.chiusura_scena_1_scelta_9_spiegazione,
                R.string.chiusura_scena_1_scelta_10_spiegazione,
                R.string.chiusura_scena_1_scelta_11_spiegazione,
                R.string.chiusura_scena_1_scelta_12_spiegazione,
                R.string.chiusura_scena_1_scelta_13_spiegazione,
                R.string.chiusura_scena_1_scelta_14_spiegazione,
                R.string.chiusura_scena_1_scelta_15_spiegazione,
                R.string.chiusura_scena_1_scelta_16_spiegazione,
                R.string.chiusura_scena_1_scelta_17_spiegazione,
                R.string.chiusura_scena_1_scelta_18_spiegazione
        };

        ArrayList<Scelta> sceltePresenti = new ArrayList<Scelta>();

        // Choice ids run from 1 in menu order; none of these choice types reads the id.
        for (int i = 0; i < voci.length; i++) {
            Scelta scelta = new Scelta(i + 1, context.getString(titoli[i]), "", false, getBenefici(i + 1),
                    getPossibiliCosti(i + 1), 100, "", "",
                    voci[i], context.getString(spiegazioni[i]), context);
            sceltePresenti.add(scelta);
        }

        Scena scena = new Scena(titoloScena, descrizioneScena, immagine, "", sceltePresenti, context);
        listaScene.add(scena);

        return listaScene;
    }

    /**
     * No choice of the menu shows an outcome.
     */
    @Override
    public String generaDescrizioneSuccesso(int idScelta) {
        return "";
    }

    @Override
    public String generaDescrizioneFallimento(int idScelta) {
        return "";
    }

    /**
     * _STAGIONE_ is the name of the stored current quarter.
     */
    @Override
    public String generaTitoloScena(int numeroScena) {
        String titoloScena = context.getString(R.string.chiusura_scena_1_titolo_1);

        int trimestreAttuale = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);

        titoloScena = titoloScena.replace("_STAGIONE_", Stagione.getNomeStagione(trimestreAttuale, context));

        return titoloScena;
    }

    @Override
    public String generaDescrizioneScena(int numeroScena) {
        String descrizioneScena = "";

        ArrayList<String> possibiliDescrizioni = new ArrayList<String>();

        possibiliDescrizioni.add(context.getString(R.string.chiusura_scena_1_descrizione_1));
        possibiliDescrizioni.add(context.getString(R.string.chiusura_scena_1_descrizione_2));

        int conta = Utility.getNumero(0, possibiliDescrizioni.size());

        descrizioneScena = possibiliDescrizioni.get(conta);

        String titoloNome = Generatore.generaTitolo(context);
        descrizioneScena = descrizioneScena.replace("_TITOLO_", titoloNome);

        return descrizioneScena;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idTabella) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }

    /**
     * Menu choices change no characteristic.
     */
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
        return "evento_chiusura";
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_chiusura";
    }

}
