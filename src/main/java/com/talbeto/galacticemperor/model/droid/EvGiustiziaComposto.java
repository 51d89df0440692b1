/*
 * Builds the trial as a list of four Scena objects holding 4, 4, 4 and 5 Scelta objects, with ids
 * following the tens-by-scene scheme. While getScene builds each choice, it calls getBenefici,
 * getPossibiliCosti and generaDescrizioneSuccesso for that id. It also calls
 * generaDescrizioneScena for each scene text, so every call to getScene draws new values from
 * Utility.getNumero, Generatore.getValore and Generatore.generaTitolo. The one piece of shared
 * state is the soggetto field of the Evento base, put in place of _NOME_ in scenes 1, 2 and 4.
 * Scene titles and images are empty; the event-level title, description, image and soundtrack come
 * from the getters above getScene.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * A four-scene composite event about the trial of a lord accused of hoarding grain: the
 * inquiry, the evidence, the hearing and the sentence. The accused is the vassal drawn in
 * getSoggetto, named in scenes 1, 2 and 4.
 * Each choice id is scene number times ten plus its position in the scene, and the same id
 * keys getBenefici, getPossibiliCosti and generaDescrizioneSuccesso.
 */
public class EvGiustiziaComposto extends Evento {

    /**
     * Passes every argument unchanged to the Evento constructor; the class keeps no fields of its
     * own, so all it shows comes from context, soggetto and the generators.
     */
    public EvGiustiziaComposto(int id, String id_classe, int anno, int trimestre, int id_datieventopartita, Context context) {
        super(id, id_classe, anno, trimestre, id_datieventopartita, context);
    }

    /**
     * Composite scene type, matching the scenaCompostaSuccessiva and scenaCompostaEsito choices
     * built in getScene.
     */
    public tipoScena getTipoScena() {
        return tipoScena.composta;
    }
    /**
     * Files the event under giustizia; the disaster event uses sfortuna.
     */
    public tipoEvento getTipoEvento() {return tipoEvento.giustizia;}

    public String getTitolo() {return context.getString(R.string.giustizia_composto_evento_titolo);}
    /**
     * Drawn once by the Evento constructor and kept in soggetto, which the scene descriptions
     * reuse so that every scene speaks of the same lord.
     */
    public String getSoggetto() {return new Personaggio(tipoPersonaggio.vassallo, context).nomeCompleto;}
    public String getDescrizione() {return context.getString(R.string.giustizia_composto_evento_descrizione);}
    /**
     * Resource name of the event-level picture; the scenes themselves get an empty name from
     * generaImmagine.
     */
    public String getImmagine() {return "evento_giustizia_composto";}
    /**
     * A new Suono is built on every call and only its url_suono is returned.
     */
    public String getSoundtrack() {Suono s = new Suono(tipoSuono.giustizia_lunga); return s.url_suono;}
    public boolean getEventoStorico() {return false;}

    /**
     * Each Scelta gets, in order: its id, its resource text, an empty string and false, its
     * benefits and costs, a value from Utility.getNumero with the bounds shown, a characteristic
     * name made with String.valueOf, the success text, the choice type, an empty explanation and
     * the context. Where the simple events pass 100 and generaDescrizioneFallimento, these choices
     * pass the drawn value and the characteristic name.
     */
    public ArrayList<Scena> getScene() {

        ArrayList<Scena> scene = new ArrayList<Scena>();

        // SCENA 1
        ArrayList<Scelta> scelte = new ArrayList<Scelta>();

        // PageEvento takes the outcome texts from this scene by position: choice 11 carries the
        // success text and choice 13 the failure text (generaDescrizioneSuccesso).
        // The choices of scene 4 close the event with scenaCompostaEsito; those of the scenes
        // before it lead on with scenaCompostaSuccessiva.

        int idscelta = 11;
        // Choice 11 draws between 10 and 20 and names chiesa, the same characteristic its benefit
        // raises; its cost falls on nobilta.
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_1_scelta_1), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.chiesa),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        // Choice 12 has the lower draw of 5 to 15 and trades nobilta for popolo.
        idscelta = 12;
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_1_scelta_2), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(5,15), String.valueOf(tipoCaratteristica.nobilta),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 13;
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_1_scelta_3), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.popolo),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 14;
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_1_scelta_4), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.vassalli),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        // Scene 1 goes in first; its description generates a new planet name each time it is
        // built.
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context));

        // SCENA 2
        scelte = new ArrayList<Scelta>();

        // scelte was just replaced with a fresh list, so each Scena keeps only its own choices;
        // reusing the old list would carry scene 1's four choices into scene 2.
        idscelta = 21;
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_2_scelta_1), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.servi),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 22;
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_2_scelta_2), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.scienza),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 23;
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_2_scelta_3), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.commercio),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 24;
        // Choice 24 names esercito, but getBenefici has no case 24, so it brings no benefit and
        // carries the only two costs of the event, on nobilta and vassalli.
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_2_scelta_4), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(15,25), String.valueOf(tipoCaratteristica.esercito),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        scene.add(new Scena(generaTitoloScena(2), generaDescrizioneScena(2), generaImmagine(2), "", scelte, context));

        // SCENA 3
        scelte = new ArrayList<Scelta>();

        idscelta = 31;
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_3_scelta_1), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,15), String.valueOf(tipoCaratteristica.cultura),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 32;
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_3_scelta_2), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,15), String.valueOf(tipoCaratteristica.chiesa),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 33;
        // Choice 33 has the wider draw of 15 to 25 and, with no case 33 in getBenefici, only a
        // cost on nobilta.
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_3_scelta_3), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(15,25), String.valueOf(tipoCaratteristica.dinastia),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 34;
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_3_scelta_4), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(5,15), String.valueOf(tipoCaratteristica.popolo),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        scene.add(new Scena(generaTitoloScena(3), generaDescrizioneScena(3), generaImmagine(3), "", scelte, context));

        // SCENA 4
        scelte = new ArrayList<Scelta>();

        // Scene 4 is the only scene with five choices.
        idscelta = 41;
        // Choice 41 is the only choice that raises two characteristics, popolo and cibo, and it
        // pays a getValore(-2) cost on nobilta.
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_4_scelta_1), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.popolo),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        idscelta = 42;
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_4_scelta_2), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.oro),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        idscelta = 43;
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_4_scelta_3), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(5,15), String.valueOf(tipoCaratteristica.vassalli),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        idscelta = 44;
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_4_scelta_4), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(5,10), String.valueOf(tipoCaratteristica.chiesa),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        idscelta = 45;
        // Choice 45 has the lowest draw, 0 to 10; it names dinastia, while its benefit raises
        // nobilta and its getValore(-2) cost falls on popolo.
        scelte.add(new Scelta(idscelta, context.getString(R.string.giustizia_composto_scena_4_scelta_5), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(0,10), String.valueOf(tipoCaratteristica.dinastia),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        scene.add(new Scena(generaTitoloScena(4), generaDescrizioneScena(4), generaImmagine(4), "", scelte, context));

        // Scene n sits at index n minus 1 of the returned list.
        return scene;
    }

    /**
     * Collects the candidate texts for numscena and returns one at random. numscena must be 1 to
     * 4: for any other value the list stays empty and get throws. Each scene here has exactly one
     * candidate.
     */
    public String generaDescrizioneScena(int numscena) {

        String descrizione="";
        ArrayList<String> descrizioni = new ArrayList<String>();

        switch (numscena) {

            case 1:
                // Scene 1 puts soggetto in place of _NOME_ and a freshly generated planet, station
                // or city name in place of _PIANETA_. The place can therefore differ between calls
                // while the lord stays the same.
                descrizioni.add(context.getString(R.string.giustizia_composto_scena_1_descrizione_1).replace("_NOME_", soggetto).replace("_PIANETA_", Generatore.generaNome(tipoNome.pianeti_stazioni_citta, context)));
                break;
            case 2:
                descrizioni.add(context.getString(R.string.giustizia_composto_scena_2_descrizione_1).replace("_NOME_", soggetto));
                break;
            case 3:
                // Scene 3 has no placeholder for the lord, so only _TITOLO_ is filled below.
                descrizioni.add(context.getString(R.string.giustizia_composto_scena_3_descrizione_1));
                break;
            case 4:
                descrizioni.add(context.getString(R.string.giustizia_composto_scena_4_descrizione_1).replace("_NOME_", soggetto));
                break;
        }

        // The draw is used as an index, so it must fall between 0 and descrizioni.size() minus 1;
        // with one candidate, that means 0.
        int rnd = Utility.getNumero(0,descrizioni.size());

        // _TITOLO_ is filled after the pick, from a new Generatore.generaTitolo call.
        descrizione = descrizioni.get(rnd).replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }
    /**
     * Returns an empty image name for every scene.
     */
    public String generaImmagine(int numscena) {
        return "";
    }
    /**
     * Returns an empty title for every scene.
     */
    public String generaTitoloScena(int numscena) {
        return "";
    }
    /**
     * Only ids 11 and 13 have a text: the outcome texts PageEvento reads from scene 1.
     */
    public String generaDescrizioneSuccesso(int idscelta) {
        // For any id other than 11 or 13 the text stays empty, and the replace below leaves it
        // unchanged.
        String descrizione="";

        switch (idscelta) {
            case 11:
                descrizione = context.getString(R.string.giustizia_composto_successo);
                break;
            case 13:
                descrizione = context.getString(R.string.giustizia_composto_fallimento);
                break;
        }

        // The title is filled in when getScene builds the choice, so the text stored in the Scelta
        // already holds it.
        return descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
    }
    /**
     * Returns an empty string for every id; getScene never calls it, passing characteristic names
     * in that argument slot instead.
     */
    public String generaDescrizioneFallimento(int idscelta) { return ""; }
    /**
     * No characteristics are listed for any choice.
     */
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idscelta) {

        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }
    /**
     * Maps a choice id to the characteristics it raises. Generatore.getValore(1) is used
     * everywhere except id 42, which uses getValore(2) for gold. Ids 24 and 33, and any id not
     * listed, get an empty list.
     */
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idscelta) {

        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<InfluenzaCaratteristiche>();

        switch(idscelta) {
            case 11:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.chiesa));
                break;
            case 12:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
            case 13:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.popolo));
                break;
            case 14:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.vassalli));
                break;
            case 21:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.servi));
                break;
            case 22:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.scienza));
                break;
            case 23:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.commercio));
                break;
            case 31:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.cultura));
                break;
            case 32:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.chiesa));
                break;
            case 34:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.popolo));
                break;
            case 41:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.popolo));
                // Second benefit of 41: the only id with two entries here.
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.cibo));
                break;
            case 42:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2), tipoCaratteristica.oro));
                break;
            case 43:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.vassalli));
                break;
            case 44:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.chiesa));
                break;
            case 45:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
        }

        return benefici;
    }
    /**
     * Maps each id to the characteristics it may lower. Most costs use getValore(-1); ids 41 and
     * 45 use getValore(-2). Every id built in getScene has at least one cost, and an unknown id
     * gets an empty list.
     */
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idscelta) {

        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();

        switch(idscelta) {
            case 11:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                break;
            case 12:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.popolo));
                break;
            case 13:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                break;
            case 14:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 21:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                break;
            case 22:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 23:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.vassalli));
                break;
            case 24:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                // Second cost of 24: the only id with two entries here.
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.vassalli));
                break;
            case 31:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 32:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.scienza));
                break;
            case 33:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                break;
            case 34:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                break;
            case 41:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.nobilta));
                break;
            case 42:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.popolo));
                break;
            case 43:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                break;
            case 44:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.popolo));
                break;
            case 45:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.popolo));
                break;
        }

        return costi;
    }
}
