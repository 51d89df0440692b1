/*
 * Defines a one-scene event of type tipoEvento.automatico that offers one choice of type
 * tipoScelta.creazioneDiscendente, followed by the shared return choice. getScene reads the
 * choice's success and failure texts and its empty cost and benefit lists from the overridden
 * methods below. It then builds the scene from a randomly picked title and description. Titles and
 * texts come from string resources through the inherited Context. The placeholder _TITOLO_ is
 * filled from Generatore.generaTitolo each time a text is produced, so repeated calls can yield
 * different titles.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class EvNascitaSemplice extends Evento {

    public EvNascitaSemplice(int id, String nomefile, int utilizzi, int contatorecoscienza, int profezie, Context context) {
        super(id, nomefile, utilizzi, contatorecoscienza, profezie, context);
    }

    @Override
    public tipoEvento getTipoEvento() {return tipoEvento.automatico;}

    @Override
    public tipoScena getTipoScena() {return tipoScena.semplice;}

    @Override
    public String getTitolo() {
        return context.getString(R.string.cst_nascita_semplice_evento_titolo);
    }

    @Override
    public String getDescrizione() {return context.getString(R.string.cst_nascita_semplice_evento_descrizione);
    }

    @Override
    public String getSoundtrack() { return new Suono(tipoSuono.famigliareale_corta).url_suono;}

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        ArrayList<Scelta> sceltePossibili = new ArrayList<>();
        Scelta scelta;
        // This choice uses id 0, so it asks getBenefici(0) and getPossibiliCosti(0) for its
        // effects. Both return empty lists, so choosing it changes no characteristic here.
        scelta = new Scelta(0,context.getString(R.string.cst_nascita_semplice_scena_1_scelta_1),"",false,
                getBenefici(0), getPossibiliCosti(0),
                100,generaDescrizioneFallimento(0),generaDescrizioneSuccesso(0), tipoScelta.creazioneDiscendente,context.getString(R.string.cst_nascita_semplice_scena_1_scelta_1_spiegazione),context);
        sceltePossibili.add(scelta);

        ArrayList<Scelta> scelteScena = new ArrayList<>();
        // The loop draws random indices until scelteScena holds one distinct choice. It ends only
        // if sceltePossibili has at least as many distinct entries as the target. With the single
        // candidate here, the first valid draw fills the list.
        while (scelteScena.size()<1) {
            int scelta_random = Utility.getNumero(0,sceltePossibili.size());
            Scelta s = sceltePossibili.get(scelta_random);
            if (!scelteScena.contains(s)) {scelteScena.add(s);}
        }

        Scelta scelta_torna_indietro = new Scelta(13,context.getString(R.string.scelta_torna_indietro),"",false,
                getBenefici(13),getPossibiliCosti(13),
                100,"","",tipoScelta.impegniStagionali,context.getString(R.string.scelta_torna_indietro_spiegazione),context);
        // The return choice is added after the random draws, so it always ends up last in the
        // scene.
        scelteScena.add(scelta_torna_indietro);
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteScena, context));

        return scene;
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroscelta) {

        String testo = context.getString(R.string.cst_nascita_semplice_scena_1_successo);
        // A new generated title replaces _TITOLO_ on each call, so two calls can give different
        // texts.
        testo = testo.replace("_TITOLO_", Generatore.generaTitolo(context));
        return testo;
    }

    @Override
    public String generaDescrizioneFallimento(int numeroscelta) {

        // The failure text is empty for every choice number.
        String testo = "";

        return testo;
    }

    @Override
    public String generaTitoloScena(int numeroscena) {
        ArrayList<String> s = new ArrayList<String>();

        // Only scene 1 has candidates; any other number leaves the list empty, and the s.get below
        // then throws IndexOutOfBoundsException.
        if (numeroscena == 1) {
            s.add(context.getString(R.string.cst_nascita_semplice_scena_1_titolo_1));
            s.add(context.getString(R.string.cst_nascita_semplice_scena_1_titolo_2));
        }

        return (s.get(Utility.getNumero(0,s.size()))).replace("_TITOLO_",Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int numeroscena) {
        ArrayList<String> s = new ArrayList<String>();

        // Same rule as the title: two candidate descriptions for scene 1, none for any other
        // number.
        if (numeroscena == 1) {
            s.add(context.getString(R.string.cst_nascita_semplice_scena_1_descrizione_1));
            s.add(context.getString(R.string.cst_nascita_semplice_scena_1_descrizione_2));
        }

        return (s.get(Utility.getNumero(0,s.size()))).replace("_TITOLO_",Generatore.generaTitolo(context));
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroscena) {
        // Enumerazione delle caratteristiche che possono essere richieste in una determinata scena
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroscelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        return benefici;
    }

    /**
     * Both effect lists are empty for every number.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroscelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();

        return costi;
    }

    @Override
    public boolean getEventoStorico() {return false;}

    @Override
    public String generaImmagine(int numeroscena) {
        return("evento_nascita_semplice");
    }

    @Override
    public String getImmagine() {
        return("evento_nascita_semplice");
    }

    @Override
    public String getSoggetto() { return ""; }
}
