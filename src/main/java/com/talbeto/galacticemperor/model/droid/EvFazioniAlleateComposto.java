/*
 * Builds a four-scene diplomatic event whose scenes are shown one after another. getScene creates
 * the scenes in order, and each scene holds a list of Scelta objects. Each choice id is the scene
 * number times ten plus the choice's position. The same id is passed to getBenefici,
 * getPossibiliCosti and generaDescrizioneSuccesso, and each of these switches on it to pick the
 * choice's effects and its text. Every string comes from the context field inherited from Evento,
 * and several placeholders in those strings are filled by Generatore.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class EvFazioniAlleateComposto extends Evento {

    /**
     * Hands every argument to Evento unchanged; this class keeps no state of its own.
     */
    public EvFazioniAlleateComposto(int id, String immagine, int valore_min, int valore_max, int priorita, Context context) {
        super(id, immagine, valore_min, valore_max, priorita, context);
    }

    public tipoScena getTipoScena() {
        return tipoScena.composta;
    }
    public tipoEvento getTipoEvento() {return tipoEvento.diplomatico;}

    public String getTitolo() {return context.getString(R.string.fazioni_alleate_composto_evento_titolo);}
    /**
     * Calls Generatore every time it is invoked instead of storing a name, so the subject is built
     * again on each call.
     */
    public String getSoggetto() {return Generatore.generaNome(tipoNome.pianeti_stazioni_citta, context);}
    public String getDescrizione() {return context.getString(R.string.fazioni_alleate_composto_evento_descrizione);}
    public String getImmagine() {return "evento_fazioni_alleate_composto";}
    /**
     * Creates a new Suono on each call and returns only its url_suono field.
     */
    public String getSoundtrack() {Suono s = new Suono(tipoSuono.decisioni_lunga); return s.url_suono;}
    public boolean getEventoStorico() {return false;}

    public ArrayList<Scena> getScene() {

        // Scenes are appended in order 1 to 4, so a scene's index in the returned list is its
        // number minus one.
        ArrayList<Scena> scene = new ArrayList<Scena>();

        // SCENA 1
        ArrayList<Scelta> scelte = new ArrayList<Scelta>();

        // An id encodes scene and position, so 11 means scene 1, choice 1. If an id here changes,
        // the matching case labels in getBenefici, getPossibiliCosti and generaDescrizioneSuccesso
        // must change with it, or the choice silently gets no effects.
        int idscelta = 11;
        // Scene 1 choices have a benefit of Generatore.getValore(5) in their own characteristic.
        // getPossibiliCosti has no cases for 11 to 14, so their cost lists are empty.
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_1_scelta_1), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.scienza),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 12;
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_1_scelta_2), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.cultura),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 13;
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_1_scelta_3), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.commercio),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 14;
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_1_scelta_4), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.infrastrutture),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        // generaTitoloScena and generaImmagine return "" for every scene, so only the description
        // tells the scenes apart.
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context));

        // SCENA 2
        scelte = new ArrayList<Scelta>();

        // A new list is started here because the scene 1 Scena was handed the previous list
        // object. Clearing and refilling that list would risk changing scene 1's choices. Scene 2
        // choices have costs only, because getBenefici has no cases for 21 to 25.
        idscelta = 21;
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_2_scelta_1), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.chiesa),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 22;
        // Choice 22 draws from the narrower range 5 to 10 and carries two costs: fazioni and oro,
        // each getValore(-1).
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_2_scelta_2), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(5,10), String.valueOf(tipoCaratteristica.fazioni),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 23;
        // _VASSALLO_ is replaced with the nomeCompleto of a Personaggio of type vassallo, which is
        // created just for this label. Only the text uses it; its costs are unaffected.
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_2_scelta_3).replace("_VASSALLO_",new Personaggio(tipoPersonaggio.vassallo,context).nomeCompleto), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(1,5), String.valueOf(tipoCaratteristica.vassalli),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 24;
        // _POPOLO_ is filled with a name from tipoNome.popoli, generated at the moment the label
        // is built.
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_2_scelta_4).replace("_POPOLO_", Generatore.generaNome(tipoNome.popoli,context)), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(1,5), String.valueOf(tipoCaratteristica.nobilta),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 25;
        // Choice 25 draws from the highest range in this scene, 20 to 30. It costs getValore(-2)
        // in both oro and ferro, the only cost on ferro in this event.
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_2_scelta_5), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(20,30), String.valueOf(tipoCaratteristica.dinastia),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        scene.add(new Scena(generaTitoloScena(2), generaDescrizioneScena(2), generaImmagine(2), "", scelte, context));

        // SCENA 3
        scelte = new ArrayList<Scelta>();

        // Every scene 3 choice except 35 costs cibo: 31 costs getValore(-3), 32 costs
        // getValore(-2), and 33 and 34 cost getValore(-1). Choice 33 also costs cultura.
        idscelta = 31;
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_3_scelta_1), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.cibo),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 32;
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_3_scelta_2), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(5,10), String.valueOf(tipoCaratteristica.oro),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 33;
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_3_scelta_3), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(5,10), String.valueOf(tipoCaratteristica.cultura),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 34;
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_3_scelta_4), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(1,5), String.valueOf(tipoCaratteristica.esercito),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 35;
        // Choice 35 passes a fixed 0 instead of a drawn number. It has no benefits and no costs.
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_3_scelta_5), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), 0, String.valueOf(tipoCaratteristica.dinastia),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        scene.add(new Scena(generaTitoloScena(3), generaDescrizioneScena(3), generaImmagine(3), "", scelte, context));

        // SCENA 4
        scelte = new ArrayList<Scelta>();

        // Scene 4 choices use tipoScelta.scenaCompostaEsito, while every earlier choice uses
        // scenaCompostaSuccessiva.
        idscelta = 41;
        // Choice 41 gains getValore(1) in fazioni and costs getValore(-1) in vassalli. Choice 42
        // swaps the two: it gains vassalli and costs fazioni.
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_4_scelta_1), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(5,10), String.valueOf(tipoCaratteristica.chiesa),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        idscelta = 42;
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_4_scelta_2), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(5,10), String.valueOf(tipoCaratteristica.nobilta),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        idscelta = 43;
        // Choice 43 gains nobilta and pays in both vassalli and fazioni, so it is the only scene 4
        // choice with two costs and a benefit.
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_4_scelta_3), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.esercito),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        idscelta = 44;
        // Choice 44 passes 0 and has neither benefits nor costs.
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_4_scelta_4), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), 0, String.valueOf(tipoCaratteristica.fazioni),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        idscelta = 45;
        // Choice 45 has no benefit and costs getValore(-2) in both vassalli and fazioni.
        scelte.add(new Scelta(idscelta, context.getString(R.string.fazioni_alleate_composto_scena_4_scelta_5), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(20,30), String.valueOf(tipoCaratteristica.dinastia),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        scene.add(new Scena(generaTitoloScena(4), generaDescrizioneScena(4), generaImmagine(4), "", scelte, context));

        // The list holds four scenes: one with 4 choices and three with 5 each.
        return scene;
    }

    /**
     * Each scene has a single candidate description, so the random pick below always lands on that
     * one string. _TITOLO_ is then filled by Generatore.generaTitolo.
     */
    public String generaDescrizioneScena(int numscena) {

        String descrizione="";
        ArrayList<String> descrizioni = new ArrayList<String>();

        switch (numscena) {

            case 1:
                descrizioni.add(context.getString(R.string.fazioni_alleate_composto_scena_1_descrizione_1));
                break;
            case 2:
                descrizioni.add(context.getString(R.string.fazioni_alleate_composto_scena_2_descrizione_1));
                break;
            case 3:
                descrizioni.add(context.getString(R.string.fazioni_alleate_composto_scena_3_descrizione_1));
                break;
            case 4:
                descrizioni.add(context.getString(R.string.fazioni_alleate_composto_scena_4_descrizione_1));
                break;
        }

        // descrizioni.get(rnd) needs rnd below the list size, so with one candidate rnd must come
        // back as 0. numscena must be 1 to 4; any other value leaves the list empty, and get then
        // fails.
        int rnd = Utility.getNumero(0,descrizioni.size());

        descrizione = descrizioni.get(rnd).replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }
    public String generaImmagine(int numscena) {
        return "";
    }
    public String generaTitoloScena(int numscena) {
        return "";
    }
    /**
     * Only ids 11 and 13 get text; every other id yields "", since replacing inside an empty
     * string leaves it empty.
     */
    public String generaDescrizioneSuccesso(int idscelta) {
        String descrizione="";

        switch (idscelta) {
            case 11:
                descrizione = context.getString(R.string.fazioni_alleate_composto_successo);
                break;
            case 13:
                descrizione = context.getString(R.string.fazioni_alleate_composto_fallimento);
                break;
        }

        return descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
    }
    /**
     * Returns "" for every id.
     */
    public String generaDescrizioneFallimento(int idscelta) { return ""; }
    /**
     * Returns an empty list whatever the id.
     */
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idscelta) {

        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }
    /**
     * Ids 11 to 14 each gain getValore(5) in the characteristic tied to that choice, while 41 to
     * 43 gain only getValore(1). Any other id returns an empty list.
     */
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idscelta) {

        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<InfluenzaCaratteristiche>();

        switch(idscelta) {
            case 11:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(5), tipoCaratteristica.scienza));
                break;
            case 12:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(5), tipoCaratteristica.cultura));
                break;
            case 13:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(5), tipoCaratteristica.commercio));
                break;
            case 14:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(5), tipoCaratteristica.infrastrutture));
                break;
            case 41:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.fazioni));
                break;
            case 42:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.vassalli));
                break;
            case 43:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
        }

        return benefici;
    }
    /**
     * Costs are built with negative arguments to Generatore.getValore, from -1 up to -3 in size.
     * Ids 11 to 14, 35 and 44 fall through the switch and return an empty list.
     */
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idscelta) {

        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();

        switch(idscelta) {
            case 21:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.chiesa));
                break;
            case 22:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.fazioni));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 23:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.vassalli));
                break;
            case 24:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.fazioni));
                break;
            case 25:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.oro));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.ferro));
                break;
            case 31:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-3), tipoCaratteristica.cibo));
               break;
            case 32:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.cibo));
                break;
            case 33:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.cibo));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.cultura));
                break;
            case 34:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.cibo));
                break;
            case 41:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.vassalli));
                break;
            case 42:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.fazioni));
                break;
            case 43:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.vassalli));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.fazioni));
                break;
            case 45:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.vassalli));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.fazioni));
                break;
        }

        return costi;
    }
}
