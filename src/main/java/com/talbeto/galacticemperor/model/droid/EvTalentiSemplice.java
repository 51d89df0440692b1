/*
 * Builds a one-scene automatic event that announces a dynasty talent point. The scene offers two
 * choices: a talent choice tagged eventoTalentiDinastia and a back choice tagged
 * impegniStagionali. Both choices have success probability 100 and empty benefit and cost lists.
 * The scene title and description are picked from string resources. _TITOLO_ is filled by
 * Generatore.generaTitolo, and the description's _NUM_ by Parametri.NUM_ANNI_PUNTO_TALENTO. No
 * requirement, cost, benefit or outcome text is produced for either choice.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event queued every NUM_ANNI_PUNTO_TALENTO years: the dynasty earns a talent point.
 * Its only real choice closes the event and opens the talents page.
 */
public class EvTalentiSemplice extends Evento {

    public EvTalentiSemplice(int id, String nome, int anno, int trimestre, int idDatiEvento, Context context) {
        super(id, nome, anno, trimestre, idDatiEvento, context);
    }

    @Override
    public tipoEvento getTipoEvento() {return tipoEvento.automatico;}

    @Override
    public tipoScena getTipoScena() {return tipoScena.semplice;}

    @Override
    public String getTitolo() {
        return context.getString(R.string.talenti_semplice_evento_titolo);
    }

    @Override
    public String getDescrizione() {return context.getString(R.string.talenti_semplice_evento_descrizione);
    }

    @Override
    public String getSoundtrack() { return new Suono(tipoSuono.pannelloDinastia).url_suono;}

    @Override
    public ArrayList<Scena> getScene() {
        // A single Scena holds both choices, with the talent choice first and the back choice
        // second.
        ArrayList<Scena> scene = new ArrayList<>();

        ArrayList<Scelta> scelteScena = new ArrayList<>();
        Scelta scelta;
        // PageGame closes the event and opens the talents page, where the point is spent.
        scelta = new Scelta(1,context.getString(R.string.talenti_semplice_scena_1_scelta_1),"",false,
                getBenefici(1), getPossibiliCosti(1),
                100,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1), tipoScelta.eventoTalentiDinastia,
                context.getString(R.string.talenti_semplice_scena_1_scelta_1_spiegazione),context);
        scelteScena.add(scelta);

        // getBenefici and getPossibiliCosti ignore their id and always return empty lists, so id
        // 13 carries no effect, just like id 1. Its outcome texts are passed as empty literals
        // instead of going through the generators.
        Scelta scelta_torna_indietro = new Scelta(13,context.getString(R.string.scelta_torna_indietro),"",false,
                getBenefici(13),getPossibiliCosti(13),
                100,"","",tipoScelta.impegniStagionali,context.getString(R.string.scelta_torna_indietro_spiegazione),context);
        scelteScena.add(scelta_torna_indietro);
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteScena, context));

        return scene;
    }

    /**
     * No outcome is shown: the choice leaves for the talents page.
     */
    @Override
    public String generaDescrizioneSuccesso(int numeroscelta) {

        String testo = "";

        return testo;
    }

    /**
     * Empty like the success text. Both empty strings go into the talent choice's Scelta.
     */
    @Override
    public String generaDescrizioneFallimento(int numeroscelta) {

        String testo = "";

        return testo;
    }

    @Override
    public String generaTitoloScena(int numeroscena) {
        ArrayList<String> s = new ArrayList<String>();

        // Scene 1 has only one title, so only index 0 is valid for the get() below. Any other
        // scene number leaves the list empty, and get() throws IndexOutOfBoundsException.
        if (numeroscena == 1) {
            s.add(context.getString(R.string.talenti_semplice_scena_1_titolo_1));
        }

        return (s.get(Utility.getNumero(0,s.size()))).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int numeroscena) {
        ArrayList<String> s = new ArrayList<String>();

        // Scene 1 has two variants to pick from. Any other scene number leaves the list empty, and
        // the get() below throws.
        if (numeroscena == 1) {
            s.add(context.getString(R.string.talenti_semplice_scena_1_descrizione_1));
            s.add(context.getString(R.string.talenti_semplice_scena_1_descrizione_2));
        }

        // _NUM_ is the number of years between two talent points.
        String descrizione = s.get(Utility.getNumero(0,s.size()));
        // _TITOLO_ is replaced with a fresh Generatore.generaTitolo call each time a description
        // is built.
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        descrizione = descrizione.replace("_NUM_", String.valueOf(Parametri.NUM_ANNI_PUNTO_TALENTO()));
        return descrizione;
    }

    /**
     * No scene requires any characteristic, whatever number is passed.
     */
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
        // The scene number is ignored, and the resource name is the same one that getImmagine
        // returns.
        return("evento_talenti_semplice");
    }

    @Override
    public String getImmagine() {
        return("evento_talenti_semplice");
    }

    /**
     * No subject is drawn for this event.
     */
    @Override
    public String getSoggetto() { return ""; }
}
