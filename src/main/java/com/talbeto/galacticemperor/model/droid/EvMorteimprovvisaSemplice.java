/*
 * Defines a one-scene event of type tipoEvento.sfortuna whose texts all come from string resources
 * read through the Context held by Evento. getScene builds the only scene: one choice of type
 * tipoScelta.mostraEsitoMorte plus the shared return choice with id 13. Both choices get empty
 * cost and benefit lists, because getBenefici and getPossibiliCosti return empty lists for every
 * number. The scene title and description are picked at random from resource candidates, and a
 * title from Generatore is substituted into them.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class EvMorteimprovvisaSemplice extends Evento {

    public EvMorteimprovvisaSemplice(int id, String nomefile, int utilizzi, int contatorecoscienza, int profezie, Context context) {
        super(id, nomefile, utilizzi, contatorecoscienza, profezie, context);
    }

    @Override
    public tipoEvento getTipoEvento() {return tipoEvento.sfortuna;}

    @Override
    public tipoScena getTipoScena() {return tipoScena.semplice;}

    @Override
    public String getTitolo() {
        return context.getString(R.string.morteimprovvisa_semplice_evento_titolo);
    }

    @Override
    public String getDescrizione() {return context.getString(R.string.morteimprovvisa_semplice_evento_descrizione);
    }

    @Override
    public String getSoundtrack() { return new Suono(tipoSuono.negativa_corta).url_suono;}

    @Override
    public ArrayList<Scena> getScene() {
        // A new list is built on every call, so the random title, description and generated title
        // are drawn again each time a caller asks for the scenes.
        ArrayList<Scena> scene = new ArrayList<>();

        ArrayList<Scelta> sceltePossibili = new ArrayList<>();
        Scelta scelta;
        // The outcome texts are fixed resources, because generaDescrizioneFallimento and
        // generaDescrizioneSuccesso ignore the choice number they receive.
        scelta = new Scelta(1,context.getString(R.string.morteimprovvisa_semplice_scena_1_scelta_1),"",false,
                getBenefici(1), getPossibiliCosti(1),
                30,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1), tipoScelta.mostraEsitoMorte,"",context);
        sceltePossibili.add(scelta);
        ArrayList<Scelta> scelteScena = new ArrayList<>();
        scelteScena.add(scelta);
        // The return choice is always appended after the event's own choice, so it is the last
        // entry of scelteScena.
        Scelta scelta_torna_indietro = new Scelta(13,context.getString(R.string.scelta_torna_indietro),"",false,
                getBenefici(13),getPossibiliCosti(13),
                100,"","",tipoScelta.impegniStagionali,context.getString(R.string.scelta_torna_indietro_spiegazione),context);
        scelteScena.add(scelta_torna_indietro);
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteScena, context));

        return scene;
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroscelta) {

        String testo = context.getString(R.string.morteimprovvisa_semplice_scena_1_successo);

        return testo;
    }

    @Override
    public String generaDescrizioneFallimento(int numeroscelta) {

        String testo = context.getString(R.string.morteimprovvisa_semplice_scena_1_fallimento);

        return testo;
    }

    @Override
    public String generaTitoloScena(int numeroscena) {
        ArrayList<String> s = new ArrayList<String>();

        // Only scene 1 fills the candidate list. For any other number the list stays empty and
        // s.get throws IndexOutOfBoundsException.
        if (numeroscena == 1) {
            s.add(context.getString(R.string.morteimprovvisa_semplice_scena_1_titolo_1));
        }

        // Scene 1 has a single candidate, so the random index can only select that title before
        // the placeholder is replaced.
        return (s.get(Utility.getNumero(0,s.size()))).replace("_TITOLO", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int numeroscena) {
        ArrayList<String> s = new ArrayList<String>();

        // With two candidates, the random index from Utility.getNumero decides which of the two
        // descriptions is shown.
        if (numeroscena == 1) {
            s.add(context.getString(R.string.morteimprovvisa_semplice_scena_1_descrizione_1));
            s.add(context.getString(R.string.morteimprovvisa_semplice_scena_1_descrizione_2));
        }

        return (s.get(Utility.getNumero(0,s.size()))).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroscena) {
        // Enumerazione delle caratteristiche che possono essere richieste in una determinata scena
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroscelta) {
        // Every choice number gets an empty list, so no choice in this event changes any
        // characteristic.
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        return benefici;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroscelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();

        return costi;
    }

    @Override
    public boolean getEventoStorico() {return false;}

    @Override
    public String generaImmagine(int numeroscena) {
        // This scene image and getImmagine return the same resource name.
        return("evento_malattia_semplice");
    }

    @Override
    public String getImmagine() {
        return("evento_malattia_semplice");
    }

    @Override
    public String getSoggetto() { return ""; }
}
