/*
 * Builds the siege event as four Scena objects, in scene order, with five choices in the first and
 * four in each of the others. getScene makes every choice from a single id, which it passes to
 * getBenefici, getPossibiliCosti and generaDescrizioneSuccesso, each a switch over that id. It
 * draws each choice's success probability from its own range with Utility.getNumero. Scene
 * descriptions replace _CITTA_ with the inherited soggetto field and _TITOLO_ with a generated
 * title, while scene titles and images stay empty strings. getSoggetto finds the city name by
 * looking up the match row and then the city, using the inherited context and
 * id_datieventopartita.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * A four-scene composite event raised by Stagione when an enemy army breaks the walls of the
 * player's last city: the defence of the breach, the supplies, the attempt to break the
 * siege and the final stand. The sovereign's own options in scenes 1 and 4 carry
 * mostraEsitoMorte, the death risk.
 * Each choice id is scene number times ten plus its position in the scene, and the same id
 * keys getBenefici, getPossibiliCosti and generaDescrizioneSuccesso.
 */
public class EvAssedioComposto extends Evento {

    /**
     * Passes every argument to Evento unchanged; the class declares no fields, so context,
     * soggetto and id_datieventopartita all come from the base class.
     */
    public EvAssedioComposto(int id, String id_classe, int anno, int trimestre, int id_datieventopartita, Context context) {
        super(id, id_classe, anno, trimestre, id_datieventopartita, context);
    }

    public tipoScena getTipoScena() {
        return tipoScena.composta;
    }
    public tipoEvento getTipoEvento() {return tipoEvento.militare;}

    public String getTitolo() {return context.getString(R.string.assedio_composto_evento_titolo);}
    /**
     * The name of the besieged city. Stagione builds this event with the short constructor, so
     * the city id (valore_parametro of the match row) is read back from the row itself.
     */
    public String getSoggetto() {
        // Nothing is cached: each call repeats both lookups, using the row's valore_parametro as
        // the city id.
        DatiEventoPartita datiEvento = DatiEventoPartita.getEventoPartita(context, id_datieventopartita);
        return DatiCitta.getCittaByID(datiEvento.valore_parametro, context).nome;
    }
    public String getDescrizione() {return context.getString(R.string.assedio_composto_evento_descrizione);}
    public String getImmagine() {return "evento_assedio_composto";}
    /**
     * A new Suono is built on every call only to read its url_suono for the long battle track.
     */
    public String getSoundtrack() {Suono s = new Suono(tipoSuono.battaglia_lunga); return s.url_suono;}
    public boolean getEventoStorico() {return false;}

    /**
     * Scenes are appended from 1 to 4, so a scene's index in the returned list is its number minus
     * one.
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
        // The seventh argument is the success probability, drawn again on every call. Here it
        // falls between 15 and 25. Worked case for id 11: getBenefici gives esercito with
        // getValore(1), getPossibiliCosti gives ferro with getValore(-1), and
        // generaDescrizioneSuccesso gives assedio_composto_successo.
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_1_scelta_1), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(15,25), String.valueOf(tipoCaratteristica.esercito),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 12;
        // Choice 12 gains popolo and pays cibo, through getValore(1) and getValore(-1).
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_1_scelta_2), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.popolo),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 13;
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_1_scelta_3), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.infrastrutture),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 14;
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_1_scelta_4), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(5,15), String.valueOf(tipoCaratteristica.vassalli),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        // Choice 15 has no case in getBenefici, so its benefit list is empty and it only pays
        // servi. Its range, 25 to 35, is the highest in scene 1.
        idscelta = 15;
        // The sovereign takes the risk in person: mostraEsitoMorte arms the sovereign's death roll in PageEvento.
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_1_scelta_5), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(25,35), String.valueOf(tipoCaratteristica.dinastia),
                generaDescrizioneSuccesso(idscelta), tipoScelta.mostraEsitoMorte, "", context));

        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context));

        // SCENA 2
        scelte = new ArrayList<Scelta>();

        // Choice 21, like 15, has no benefit case and only pays popolo.
        idscelta = 21;
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_2_scelta_1), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.cibo),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 22;
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_2_scelta_2), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,15), String.valueOf(tipoCaratteristica.servi),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        // Choice 23 is paired with commercio here, yet getBenefici gives it cibo and
        // getPossibiliCosti charges oro through getValore(-2).
        idscelta = 23;
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_2_scelta_3), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.commercio),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        // Choice 24 is paired with chiesa, pays chiesa and gains cibo.
        idscelta = 24;
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_2_scelta_4), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(5,15), String.valueOf(tipoCaratteristica.chiesa),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        scene.add(new Scena(generaTitoloScena(2), generaDescrizioneScena(2), generaImmagine(2), "", scelte, context));

        // SCENA 3
        scelte = new ArrayList<Scelta>();

        // In scene 3 each choice gains the characteristic named beside its probability: esercito,
        // fazioni, barbari and scienza, for ids 31 to 34.
        idscelta = 31;
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_3_scelta_1), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(15,25), String.valueOf(tipoCaratteristica.esercito),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 32;
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_3_scelta_2), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.fazioni),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 33;
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_3_scelta_3), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.barbari),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 34;
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_3_scelta_4), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.scienza),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        scene.add(new Scena(generaTitoloScena(3), generaDescrizioneScena(3), generaImmagine(3), "", scelte, context));

        // SCENA 4
        scelte = new ArrayList<Scelta>();

        // Choice 41 repeats the esercito gain for a ferro cost, as choices 11 and 31 do.
        idscelta = 41;
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_4_scelta_1), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.esercito),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        idscelta = 42;
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_4_scelta_2), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,15), String.valueOf(tipoCaratteristica.popolo),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        // Choice 43 has no case in getBenefici, so it only pays esercito.
        idscelta = 43;
        // The sovereign takes the risk in person: mostraEsitoMorte arms the sovereign's death roll in PageEvento.
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_4_scelta_3), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(20,30), String.valueOf(tipoCaratteristica.dinastia),
                generaDescrizioneSuccesso(idscelta), tipoScelta.mostraEsitoMorte, "", context));

        // Choice 44 gains nobilta and, like 23, pays oro through getValore(-2).
        idscelta = 44;
        scelte.add(new Scelta(idscelta, context.getString(R.string.assedio_composto_scena_4_scelta_4), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(5,15), String.valueOf(tipoCaratteristica.nobilta),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        scene.add(new Scena(generaTitoloScena(4), generaDescrizioneScena(4), generaImmagine(4), "", scelte, context));

        // Every call rebuilds the list, redrawing every probability and every generated title in
        // the texts.
        return scene;
    }

    /**
     * Only scene numbers 1 to 4 add a text, one each.
     */
    public String generaDescrizioneScena(int numscena) {

        String descrizione="";
        ArrayList<String> descrizioni = new ArrayList<String>();

        switch (numscena) {

            case 1:
                // String.replace throws NullPointerException on a null replacement, so soggetto
                // has to hold a name before this runs.
                descrizioni.add(context.getString(R.string.assedio_composto_scena_1_descrizione_1).replace("_CITTA_", soggetto));
                break;
            case 2:
                descrizioni.add(context.getString(R.string.assedio_composto_scena_2_descrizione_1).replace("_CITTA_", soggetto));
                break;
            case 3:
                descrizioni.add(context.getString(R.string.assedio_composto_scena_3_descrizione_1).replace("_CITTA_", soggetto));
                break;
            case 4:
                descrizioni.add(context.getString(R.string.assedio_composto_scena_4_descrizione_1).replace("_CITTA_", soggetto));
                break;
        }

        // The index is drawn over 0 to the list size and picks among the texts added above. A
        // number outside 1 to 4 leaves the list empty, and get throws.
        int rnd = Utility.getNumero(0,descrizioni.size());

        // _TITOLO_ is replaced after the pick, so each call asks Generatore for a new title.
        descrizione = descrizioni.get(rnd).replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }
    /**
     * Empty for every scene, so each Scena gets an empty image, while getImmagine supplies the
     * event's own image.
     */
    public String generaImmagine(int numscena) {
        return "";
    }
    /**
     * Empty for every scene, so each Scena gets an empty title.
     */
    public String generaTitoloScena(int numscena) {
        return "";
    }
    /**
     * Only ids 11 and 13 have a text: the outcome texts PageEvento reads from scene 1.
     */
    public String generaDescrizioneSuccesso(int idscelta) {
        // Every id other than 11 and 13 leaves this empty. Generatore.generaTitolo is still
        // called, and replacing on an empty text gives an empty text.
        String descrizione="";

        switch (idscelta) {
            case 11:
                descrizione = context.getString(R.string.assedio_composto_successo);
                break;
            case 13:
                descrizione = context.getString(R.string.assedio_composto_fallimento);
                break;
        }

        return descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
    }
    /**
     * Empty for every id; getScene never calls it.
     */
    public String generaDescrizioneFallimento(int idscelta) { return ""; }
    /**
     * Empty for every id; getScene never calls it.
     */
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idscelta) {

        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }
    /**
     * Ids 15, 21 and 43 have no case and get an empty list. For example, getBenefici(23) returns a
     * single cibo entry built with getValore(1).
     */
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idscelta) {

        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<InfluenzaCaratteristiche>();

        switch(idscelta) {
            case 11:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.esercito));
                break;
            case 12:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.popolo));
                break;
            case 13:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.infrastrutture));
                break;
            case 14:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.vassalli));
                break;
            case 22:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.servi));
                break;
            case 23:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.cibo));
                break;
            case 24:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.cibo));
                break;
            case 31:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.esercito));
                break;
            case 32:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.fazioni));
                break;
            case 33:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.barbari));
                break;
            case 34:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.scienza));
                break;
            case 41:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.esercito));
                break;
            case 42:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.popolo));
                break;
            case 44:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
        }

        return benefici;
    }
    /**
     * Each of the 17 ids built in getScene has exactly one cost entry here. Any other id gives an
     * empty list.
     */
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idscelta) {

        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();

        switch(idscelta) {
            case 11:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.ferro));
                break;
            case 12:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.cibo));
                break;
            case 13:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 14:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 15:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.servi));
                break;
            case 21:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.popolo));
                break;
            case 22:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.cibo));
                break;
            case 23:
                // Generatore.getValore gets -2 here, where most costs pass -1.
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.oro));
                break;
            case 24:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.chiesa));
                break;
            case 31:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.popolo));
                break;
            case 32:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 33:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                break;
            case 34:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.ferro));
                break;
            case 41:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.ferro));
                break;
            case 42:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.infrastrutture));
                break;
            case 43:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.esercito));
                break;
            case 44:
                // The second cost built with getValore(-2), matching choice 23's oro cost.
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.oro));
                break;
        }

        return costi;
    }
}
