package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event queued by PageEvento when the ruler was not saved from a deadly composite
 * event. Its only real choice hands the death to PageGame, with this event as the cause.
 */
public class EvMorteBattagliaSemplice extends Evento {

    public EvMorteBattagliaSemplice(int id, String nome, int anno, int trimestre, int idDatiEvento, Context context) {
        super(id, nome, anno, trimestre, idDatiEvento, context);
    }

    @Override
    public tipoEvento getTipoEvento() {return tipoEvento.automatico;}

    @Override
    public tipoScena getTipoScena() {return tipoScena.semplice;}

    @Override
    public String getTitolo() {
        return context.getString(R.string.mortebattaglia_semplice_evento_titolo);
    }

    @Override
    public String getDescrizione() {return context.getString(R.string.mortebattaglia_semplice_evento_descrizione);
    }

    @Override
    public String getSoundtrack() { return new Suono(tipoSuono.morteSovrano).url_suono;}

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        ArrayList<Scelta> scelteScena = new ArrayList<>();
        Scelta scelta;
        // PageGame closes the event and runs the ruler's death with id_datieventopartita as the
        // cause, so the family tree shows this event's title.
        scelta = new Scelta(1,context.getString(R.string.mortebattaglia_semplice_scena_1_scelta_1),"",false,
                getBenefici(1), getPossibiliCosti(1),
                100,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1), tipoScelta.morteSovrano,"",context);
        scelteScena.add(scelta);

        Scelta scelta_torna_indietro = new Scelta(13,context.getString(R.string.scelta_torna_indietro),"",false,
                getBenefici(13),getPossibiliCosti(13),
                100,"","",tipoScelta.impegniStagionali,context.getString(R.string.scelta_torna_indietro_spiegazione),context);
        scelteScena.add(scelta_torna_indietro);
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteScena, context));

        return scene;
    }

    /**
     * No outcome is shown: the choice goes straight to the death handling.
     */
    @Override
    public String generaDescrizioneSuccesso(int numeroscelta) {

        String testo = "";

        return testo;
    }

    @Override
    public String generaDescrizioneFallimento(int numeroscelta) {

        String testo = "";

        return testo;
    }

    @Override
    public String generaTitoloScena(int numeroscena) {
        // The scene number is ignored, and the scene title equals the event title.
        String descrizione = context.getString(R.string.mortebattaglia_semplice_evento_titolo);
        return descrizione;
    }

    @Override
    public String generaDescrizioneScena(int numeroscena) {
        String nome = "";
        String soprannome = "";
        // The ruler is still recorded as alive until the choice is taken. Without one, the name
        // becomes "...".
        DatiPersonaggio p = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        if (p != null) {nome = p.nomeCompleto; soprannome = p.soprannome;} else {nome = "...";}
        if (soprannome != null && !soprannome.equals("")) nome = nome + " " + soprannome;

        String descrizione = context.getString(R.string.mortebattaglia_semplice_scena_1_descrizione_1);
        descrizione = descrizione.replace("_NOME_", nome);
        return descrizione;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroscena) {
        // Enumerazione delle caratteristiche che possono essere richieste in una determinata scena
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroscelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();

        return costi;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroscelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        return benefici;
    }

    @Override
    public boolean getEventoStorico() {return false;}

    @Override
    public String generaImmagine(int numeroscena) {
        return("evento_mortebattaglia_semplice");
    }

    @Override
    public String getImmagine() {
        return("evento_mortebattaglia_semplice");
    }

    @Override
    public String getSoggetto() { return ""; }
}
