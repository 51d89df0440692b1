/*
 * Builds the single-scene, automatic event that ends a game; getEventoStorico reports it as
 * historical. getScene creates two end-of-game choices and copies them into a second list in
 * random order. It then appends a fixed choice that returns the player to the earlier screen.
 * Benefit, cost and characteristic lookups all return empty lists, so no choice here changes
 * characteristics through them.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;

public class EvFinePartitaSemplice extends Evento {

    public EvFinePartitaSemplice(int id, String immagine, int valore_min, int valore_max, int priorita, Context context) {
        super(id, immagine, valore_min, valore_max, priorita, context);
    }

    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }
    public tipoEvento getTipoEvento() {return tipoEvento.automatico;}

    public String getTitolo() {return context.getString(R.string.cst_fine_partita_evento_titolo);}
    public String getSoggetto() {return "";}
    public String getDescrizione() {return context.getString(R.string.cst_fine_partita_evento_descrizione);}
    public String getSoundtrack() {Suono s = new Suono(tipoSuono.negativa_corta); return s.url_suono;}
    public String getImmagine() {return "evento_monumento_composto";}
    public boolean getEventoStorico() {return true;}

    public ArrayList<Scena> getScene() {

        ArrayList<Scena> scene = new ArrayList<Scena>();
        // Holds the candidate choices. Only scelte_da_mostrare reaches the Scena.
        ArrayList<Scelta> scelte = new ArrayList<Scelta>();

        /* SCELTE */
        Scelta s = new Scelta(1, context.getString(R.string.cst_fine_partita_scelta_1), "", false,
                getBenefici(1), getPossibiliCosti(1), 70, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1),
                tipoScelta.finePartita, context.getString(R.string.cst_fine_partita_scelta_1_spiegazione), context);
        // Choice 1 uses tipoScelta.finePartita and passes 70 as its seventh argument. Its failure
        // text is "" and its explanation comes straight from a resource.
        scelte.add(s);
        // _NUM1_ becomes the dynasty points for a new ruler multiplied by the XP exchange rate,
        // and _NUM2_ the points alone. For instance, 10 points at a rate of 5 gives 50 and 10.
        s = new Scelta(2, context.getString(R.string.cst_fine_partita_scelta_2), "", false,
                getBenefici(2), getPossibiliCosti(2), 70, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2),
                tipoScelta.finePartitaXP, context.getString(R.string.cst_fine_partita_scelta_2_spiegazione).replace("_NUM1_",String.valueOf(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO() * Parametri.PUNTI_XP_SCAMBIO_PUNTI_DINASTICI())).replace("_NUM2_", String.valueOf(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO())), context);
        scelte.add(s);

        ArrayList<Scelta> scelte_da_mostrare = new ArrayList<Scelta>();

        // Draws random indexes until both candidates are taken. The contains check skips an index
        // already drawn, so the list ends with both choices in draw order. The loop stops only
        // once each index has come up.
        while(scelte_da_mostrare.size()<2) {
            Scelta sc = scelte.get(Utility.getNumero(0, scelte.size()));
            if(!scelte_da_mostrare.contains(sc))
                scelte_da_mostrare.add(sc);
        }

        // The return choice (id 13, tipoScelta.impegniStagionali, 100) is added after the shuffle,
        // so it is always the last of the three.
        s = new Scelta(13, context.getString(R.string.scelta_torna_indietro), "", false,
                getBenefici(13), getPossibiliCosti(13), 100, "", "",
                tipoScelta.impegniStagionali, context.getString(R.string.scelta_torna_indietro_spiegazione), context);
        scelte_da_mostrare.add(s);

        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte_da_mostrare, context));

        return scene;
    }

    /**
     * numscena is ignored because this event has one scene. _YYY_ is filled with the dynasty
     * surname converted to upper case.
     */
    public String generaDescrizioneScena(int numscena) {

        String descrizione="";

        // Fills _TITOLO_ with a generated title and _NUM1_ with the dynasty points for a new
        // ruler. The surname is read from the setting keyed "Dinastia_Cognome".
        descrizione = context.getString(R.string.cst_fine_partita_scena_1_descrizione_1).replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NUM1_", String.valueOf(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO())).replace("_YYY_", appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "").toUpperCase());

        return descrizione;
    }
    public String generaImmagine(int numscena) {
        return "evento_monumento_composto";
    }
    public String generaTitoloScena(int numscena) {
        String titolo = context.getString(R.string.cst_fine_partita_evento_titolo);
        return titolo;
    }
    /**
     * Ignores idscelta, so every choice gets the same success text with _TITOLO_ filled.
     */
    public String generaDescrizioneSuccesso(int idscelta) {
        String descrizione="";


        descrizione = context.getString(R.string.cst_fine_partita_evento_successo).replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }
    public String generaDescrizioneFallimento(int idscelta) { return ""; }
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idscelta) {

        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }
    /**
     * Empty for every id, as are the costs and characteristics.
     */
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idscelta) {

        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<InfluenzaCaratteristiche>();

        return benefici;
    }
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idscelta) {

        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();

        return costi;
    }
}
