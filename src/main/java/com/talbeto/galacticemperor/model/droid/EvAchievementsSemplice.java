/*
 * Builds the automatic milestone event as one scene with two choices: the celebration, which
 * applies the benefits, and the back choice. Titles and descriptions are picked at random among
 * the resource texts. The _TITOLO_ placeholder is filled from Generatore.generaTitolo, and _NUM_
 * from the years since ANNO_INIZIALE. getScene calls getBenefici, so each call to it draws new
 * texts and new benefit values.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event for a milestone of the dynasty (10, 20, 50... years since the start). The realm
 * celebrates: one choice shows the outcome and raises two groups of subjects.
 */
public class EvAchievementsSemplice extends Evento {

    public EvAchievementsSemplice(int id, String nome, int anno, int trimestre, int idDatiEvento, Context context) {
        super(id, nome, anno, trimestre, idDatiEvento, context);
    }

    @Override
    public tipoEvento getTipoEvento() {return tipoEvento.automatico;}

    @Override
    public tipoScena getTipoScena() {return tipoScena.semplice;}

    @Override
    public String getTitolo() {
        return context.getString(R.string.achievements_semplice_evento_titolo);
    }

    @Override
    public String getDescrizione() {return context.getString(R.string.achievements_semplice_evento_descrizione);
    }

    @Override
    public String getSoundtrack() { return new Suono(tipoSuono.epica_corta).url_suono;}

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        ArrayList<Scelta> scelteScena = new ArrayList<>();
        Scelta scelta;
        // Success probability is 100, so the empty failure text is never shown. The benefits are
        // drawn here, once, when the choice is built.
        scelta = new Scelta(1,context.getString(R.string.achievements_semplice_scena_1_scelta_1),"",false,
                getBenefici(1), getPossibiliCosti(1),
                100,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1), tipoScelta.mostraEsito,"",context);
        scelteScena.add(scelta);

        // Id 13 matches no branch in getBenefici, and getPossibiliCosti is always empty, so going
        // back applies nothing.
        Scelta scelta_torna_indietro = new Scelta(13,context.getString(R.string.scelta_torna_indietro),"",false,
                getBenefici(13),getPossibiliCosti(13),
                100,"","",tipoScelta.impegniStagionali,context.getString(R.string.scelta_torna_indietro_spiegazione),context);
        scelteScena.add(scelta_torna_indietro);
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteScena, context));

        return scene;
    }

    /**
     * Years passed since the first year of the game, e.g. 20 in year ANNO_INIZIALE + 20.
     */
    private String getAnniDinastia() {
        // anno comes from the Evento constructor. In the first year this gives "0".
        return String.valueOf(anno - Parametri.ANNO_INIZIALE());
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroscelta) {

        String testo = context.getString(R.string.achievements_semplice_scena_1_successo);
        testo = testo.replace("_TITOLO_", Generatore.generaTitolo(context));
        testo = testo.replace("_NUM_", getAnniDinastia());
        return testo;
    }

    /**
     * Always empty, because the only effective choice always succeeds.
     */
    @Override
    public String generaDescrizioneFallimento(int numeroscelta) {

        String testo = "";

        return testo;
    }

    @Override
    public String generaTitoloScena(int numeroscena) {
        ArrayList<String> s = new ArrayList<String>();

        if (numeroscena == 1) {
            s.add(context.getString(R.string.achievements_semplice_scena_1_titolo_1));
        }

        // Only scene 1 has a title. Any other number leaves the list empty and get throws. With
        // one entry, the only index get accepts is 0.
        return (s.get(Utility.getNumero(0,s.size()))).replace("_NUM_", getAnniDinastia());
    }

    @Override
    public String generaDescrizioneScena(int numeroscena) {
        ArrayList<String> s = new ArrayList<String>();

        // Two descriptions for scene 1, drawn at random. As with the title, any other scene number
        // makes get throw.
        if (numeroscena == 1) {
            s.add(context.getString(R.string.achievements_semplice_scena_1_descrizione_1));
            s.add(context.getString(R.string.achievements_semplice_scena_1_descrizione_2));
        }

        String descrizione = s.get(Utility.getNumero(0,s.size()));
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        descrizione = descrizione.replace("_NUM_", getAnniDinastia());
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
        // No choice has a cost, so the celebration is free.
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();

        return costi;
    }

    /**
     * Choice 1 raises two of popolo, nobilta, chiesa and vassalli by one shared getValore(1).
     * Any other number, such as 13, gives an empty list.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroscelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        if (numeroscelta == 1) {
            // One value is drawn and shared by both chosen characteristics.
            int scostamento = Generatore.getValore(1);

            ArrayList<tipoCaratteristica> posso_avere = new ArrayList<tipoCaratteristica>();
            posso_avere.add(tipoCaratteristica.popolo);
            posso_avere.add(tipoCaratteristica.nobilta);
            posso_avere.add(tipoCaratteristica.chiesa);
            posso_avere.add(tipoCaratteristica.vassalli);

            // Two distinct characteristics out of four.
            ArrayList<tipoCaratteristica> caratteristiche_scelte = new ArrayList<>();
            // Repeated picks are discarded and drawn again. The loop ends because four distinct
            // candidates are more than the two needed.
            while (caratteristiche_scelte.size()!=2) {
                tipoCaratteristica caratteristica_da_aggiungere = posso_avere.get(Utility.getNumero(0, posso_avere.size()));
                if (!caratteristiche_scelte.contains(caratteristica_da_aggiungere)) {
                    caratteristiche_scelte.add(caratteristica_da_aggiungere);
                }
            }

            for (int f=0; f<caratteristiche_scelte.size(); f++) {
                benefici.add(new InfluenzaCaratteristiche(0,scostamento,caratteristiche_scelte.get(f)));
            }
        }

        return benefici;
    }

    @Override
    public boolean getEventoStorico() {return false;}

    @Override
    public String generaImmagine(int numeroscena) {
        return("evento_achievements_semplice");
    }

    @Override
    public String getImmagine() {
        return("evento_achievements_semplice");
    }

    /**
     * An empty subject, like the other simple events. The scene texts carry the years and the
     * title instead.
     */
    @Override
    public String getSoggetto() { return ""; }
}
