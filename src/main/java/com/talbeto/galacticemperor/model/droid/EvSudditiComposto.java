/*
 * Builds a four-scene chained request event about the empire's subjects, where each scene offers
 * choices tied to a characteristic. Every choice has a two-digit id: the tens digit is the scene
 * (1 to 4) and the ones digit is the choice within it. getScene passes that id to getBenefici,
 * getPossibiliCosti and generaDescrizioneSuccesso, so an id must match the switch cases there or
 * the choice gets empty effects. Text comes from string resources whose placeholders are filled by
 * separate calls to Generatore, so two placeholders in the same event are not bound to share one
 * generated name.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Concrete Evento that overrides the base class's scene, text, media and effect hooks for one
 * fixed event; all per-event state lives in the fields set by the superclass constructor.
 */
public class EvSudditiComposto  extends Evento {

    /**
     * All arguments go straight to Evento; the inherited context is what every later getString
     * lookup in this class relies on, so it must be non-null before any getter is called.
     */
    public EvSudditiComposto(int id,String nome,int numero1,int numero2,int numero3,Context context){
        super(id,nome,numero1,numero2,numero3,context);
    }

    /**
     * Reporting a composite scene type tells callers to walk the ordered list from getScene rather
     * than a single scene.
     */
    public tipoScena getTipoScena(){
        return tipoScena.composta;
    }

    public tipoEvento getTipoEvento(){
        return tipoEvento.richieste;
    }

    public String getTitolo(){
        return context.getString(R.string.sudditi_composto_evento_titolo);
    }

    public String getDescrizione(){
        return context.getString(R.string.sudditi_composto_evento_descrizione);
    }

    public String getImmagine(){
        return "evento_sudditi_composto";
    }

    /**
     * A new Suono of the long generic kind is built on each call, and only its url_suono field is
     * returned.
     */
    public String getSoundtrack() {
        Suono sound = new Suono(tipoSuono.generica_lunga);
        return sound.url_suono;
    }

    /**
     * Returns false for every instance, so this event is never treated as historical.
     */
    public boolean getEventoStorico() {
        return false;
    }

    /**
     * Builds the scenes fresh on each call, so generated names and effect values can differ
     * between calls. Scenes 1 to 3 use tipoScelta.scenaCompostaSuccessiva to move on to the next
     * scene, while scene 4 uses tipoScelta.scenaCompostaEsito to end the chain.
     */
    public ArrayList<Scena> getScene(){
        ArrayList<Scena> scene = new ArrayList<Scena>();

        ArrayList<Scelta> scelte = new ArrayList<Scelta>();
        // Each of choices 11 to 14 fills _PIANETA_ with its own generaNome call, so the four
        // choices can name four different places. The characteristic passed as a string matches
        // the one getBenefici raises for the same id, for example popolo for 11.
        scelte.add(new Scelta(11, context.getString(R.string.sudditi_composto_scena_1_scelta_1).replace("_PIANETA_", Generatore.generaNome(tipoNome.pianeti_stazioni_citta)), "", false, getBenefici(11), getPossibiliCosti(11), 100, String.valueOf(tipoCaratteristica.popolo), generaDescrizioneSuccesso(11), tipoScelta.scenaCompostaSuccessiva, "",context));
        scelte.add(new Scelta(12, context.getString(R.string.sudditi_composto_scena_1_scelta_2).replace("_PIANETA_", Generatore.generaNome(tipoNome.pianeti_stazioni_citta)), "", false, getBenefici(12), getPossibiliCosti(12), 100,  String.valueOf(tipoCaratteristica.nobilta), generaDescrizioneSuccesso(12), tipoScelta.scenaCompostaSuccessiva, "",context));
        scelte.add(new Scelta(13, context.getString(R.string.sudditi_composto_scena_1_scelta_3).replace("_PIANETA_", Generatore.generaNome(tipoNome.pianeti_stazioni_citta)), "", false, getBenefici(13), getPossibiliCosti(13), 100,  String.valueOf(tipoCaratteristica.esercito), generaDescrizioneSuccesso(13), tipoScelta.scenaCompostaSuccessiva,"", context));
        scelte.add(new Scelta(14, context.getString(R.string.sudditi_composto_scena_1_scelta_4).replace("_PIANETA_", Generatore.generaNome(tipoNome.pianeti_stazioni_citta)), "", false, getBenefici(14), getPossibiliCosti(14), 100,  String.valueOf(tipoCaratteristica.servi), generaDescrizioneSuccesso(14), tipoScelta.scenaCompostaSuccessiva, "",context));
        // Scene 1's title comes from generaTitoloScena, which always returns an empty string, and
        // its image from generaImmagine, which returns the same name for every scene.
        scene.add(new Scena(generaTitoloScena(1),generaDescrizioneScena(1),generaImmagine(1),"",scelte,context));

        // A new list is built instead of clearing the old one, because clearing it would also
        // empty scene 1's choices if Scena keeps the list it was given.
        scelte = new ArrayList<Scelta>();
        // Scene 2's choice texts are used as stored, with no placeholder replaced; only the scene
        // description from generaDescrizioneScena(2) gets a generated city name.
        scelte.add(new Scelta(21, context.getString(R.string.sudditi_composto_scena_2_scelta_1), "", false, getBenefici(21), getPossibiliCosti(21), 100,  String.valueOf(tipoCaratteristica.popolo), generaDescrizioneSuccesso(21), tipoScelta.scenaCompostaSuccessiva,"", context));
        scelte.add(new Scelta(22, context.getString(R.string.sudditi_composto_scena_2_scelta_2), "", false, getBenefici(22), getPossibiliCosti(22), 100,  String.valueOf(tipoCaratteristica.nobilta), generaDescrizioneSuccesso(22), tipoScelta.scenaCompostaSuccessiva,"", context));
        scelte.add(new Scelta(23, context.getString(R.string.sudditi_composto_scena_2_scelta_3), "", false, getBenefici(23), getPossibiliCosti(23), 100,  String.valueOf(tipoCaratteristica.esercito), generaDescrizioneSuccesso(23), tipoScelta.scenaCompostaSuccessiva, "",context));
        scelte.add(new Scelta(24, context.getString(R.string.sudditi_composto_scena_2_scelta_4), "", false, getBenefici(24), getPossibiliCosti(24), 100,  String.valueOf(tipoCaratteristica.servi), generaDescrizioneSuccesso(24), tipoScelta.scenaCompostaSuccessiva, "",context));
        // Id 25 has no case in getBenefici or getPossibiliCosti, so this dinastia choice carries
        // empty benefit and cost lists; the same holds for 35 and 45.
        scelte.add(new Scelta(25, context.getString(R.string.sudditi_composto_scena_2_scelta_5), "", false, getBenefici(25), getPossibiliCosti(25), 100,  String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(25), tipoScelta.scenaCompostaSuccessiva, "",context));
        scene.add(new Scena(generaTitoloScena(2),generaDescrizioneScena(2),generaImmagine(2),"",scelte,context));

        scelte = new ArrayList<Scelta>();
        // Scene 3 follows the scene 2 pattern: ids 31 to 35 with characteristics in the same
        // order, and costs that generaPossibiliCosti draws from ferro instead of cibo.
        scelte.add(new Scelta(31, context.getString(R.string.sudditi_composto_scena_3_scelta_1), "", false, getBenefici(31), getPossibiliCosti(31), 100,  String.valueOf(tipoCaratteristica.popolo), generaDescrizioneSuccesso(31), tipoScelta.scenaCompostaSuccessiva, "",context));
        scelte.add(new Scelta(32, context.getString(R.string.sudditi_composto_scena_3_scelta_2), "", false, getBenefici(32), getPossibiliCosti(32), 100,  String.valueOf(tipoCaratteristica.nobilta), generaDescrizioneSuccesso(32), tipoScelta.scenaCompostaSuccessiva, "",context));
        scelte.add(new Scelta(33, context.getString(R.string.sudditi_composto_scena_3_scelta_3), "", false, getBenefici(33), getPossibiliCosti(33), 100,  String.valueOf(tipoCaratteristica.esercito), generaDescrizioneSuccesso(33), tipoScelta.scenaCompostaSuccessiva, "",context));
        scelte.add(new Scelta(34, context.getString(R.string.sudditi_composto_scena_3_scelta_4), "", false, getBenefici(34), getPossibiliCosti(34), 100,  String.valueOf(tipoCaratteristica.servi), generaDescrizioneSuccesso(34), tipoScelta.scenaCompostaSuccessiva, "",context));
        scelte.add(new Scelta(35, context.getString(R.string.sudditi_composto_scena_3_scelta_5), "", false, getBenefici(35), getPossibiliCosti(35), 100,  String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(35), tipoScelta.scenaCompostaSuccessiva,"", context));
        scene.add(new Scena(generaTitoloScena(3),generaDescrizioneScena(3),generaImmagine(3),"",scelte,context));

        scelte = new ArrayList<Scelta>();
        // Scene 4 substitutes _CITTA_ instead of _PIANETA_ for choices 41 to 44; choice 45's text
        // gets no replacement.
        scelte.add(new Scelta(41, context.getString(R.string.sudditi_composto_scena_4_scelta_1).replace("_CITTA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)), "", false, getBenefici(41), getPossibiliCosti(41), 100,  String.valueOf(tipoCaratteristica.popolo), generaDescrizioneSuccesso(41), tipoScelta.scenaCompostaEsito, "",context));
        scelte.add(new Scelta(42, context.getString(R.string.sudditi_composto_scena_4_scelta_2).replace("_CITTA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)), "", false, getBenefici(42), getPossibiliCosti(42), 100,  String.valueOf(tipoCaratteristica.nobilta), generaDescrizioneSuccesso(42), tipoScelta.scenaCompostaEsito, "",context));
        scelte.add(new Scelta(43, context.getString(R.string.sudditi_composto_scena_4_scelta_3).replace("_CITTA_", Generatore.generaNome(tipoNome.pianeti_stazioni_citta)), "", false, getBenefici(43), getPossibiliCosti(43), 100,  String.valueOf(tipoCaratteristica.esercito), generaDescrizioneSuccesso(43), tipoScelta.scenaCompostaEsito, "",context));
        scelte.add(new Scelta(44, context.getString(R.string.sudditi_composto_scena_4_scelta_4).replace("_CITTA_", Generatore.generaNome(tipoNome.pianeti_stazioni_citta)), "", false, getBenefici(44), getPossibiliCosti(44), 100,  String.valueOf(tipoCaratteristica.servi), generaDescrizioneSuccesso(44), tipoScelta.scenaCompostaEsito, "",context));
        scelte.add(new Scelta(45, context.getString(R.string.sudditi_composto_scena_4_scelta_5), "", false, getBenefici(45), getPossibiliCosti(45), 100,  String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(45), tipoScelta.scenaCompostaEsito, "",context));
        scene.add(new Scena(generaTitoloScena(4),generaDescrizioneScena(4),generaImmagine(4),"",scelte,context));

        // The list always holds four scenes in order 1 to 4, with 4, 5, 5 and 5 choices.
        return scene;
    }

    /**
     * Each call produces a new name, so the subject is not linked to any name placed in the scene
     * texts.
     */
    public String getSoggetto() {
        return Generatore.generaNome(tipoNome.pianeti_stazioni_citta);
    }

    /**
     * idScelta is ignored: every choice gets the same success text, with _TITOLO_ filled by a new
     * Generatore.generaTitolo call each time.
     */
    public String generaDescrizioneSuccesso(int idScelta) {
        return context.getString(R.string.sudditi_composto_successo).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    /**
     * The failure text is empty for every choice id.
     */
    public String generaDescrizioneFallimento(int idScelta) {
        return "";
    }

    /**
     * Each case adds exactly one candidate, so the random pick can only choose it. A numeroScena
     * outside 1 to 4 leaves the list empty, and possibilita.get then throws
     * IndexOutOfBoundsException. After the case-specific substitution, _TITOLO_ and _NOME_ are
     * replaced again on the chosen text. For scene 3 _NOME_ is already gone by then, so the second
     * generaNome call finds nothing to replace.
     */
    public String generaDescrizioneScena(int numeroScena) {
        ArrayList<String> possibilita = new ArrayList<String>();
        switch (numeroScena) {
            case 1:
                possibilita.add(context.getString(R.string.sudditi_composto_scena_1_descrizione_1));
                break;
            case 2:
                possibilita.add(context.getString(R.string.sudditi_composto_scena_2_descrizione_1).replace("_CITTA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)));
                break;
            case 3:
                possibilita.add(context.getString(R.string.sudditi_composto_scena_3_descrizione_1).replace("_NOME_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)));
                break;
            case 4:
                possibilita.add(context.getString(R.string.sudditi_composto_scena_4_descrizione_1).replace("_CITTA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)));
                break;
        }
        // Pick one of the candidate descriptions at random and fill the remaining placeholders
        return possibilita.get(Utility.getNumero(0,possibilita.size())).replace("_TITOLO_",Generatore.generaTitolo(context)).replace("_NOME_", Generatore.generaNome(tipoNome.pianeti_stazioni_citta));
    }

    /**
     * Returns the same image name as getImmagine whatever the scene number.
     */
    public String generaImmagine(int numeroScena) {
        return "evento_sudditi_composto";
    }

    /**
     * Every scene gets an empty title, whatever its number.
     */
    public String generaTitoloScena(int numeroScena) {
        return "";
    }

    /**
     * Returns a new empty list for every id; the choices here do not use this hook.
     */
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idScelta) {
        return new ArrayList<tipoCaratteristica>();
    }

    /**
     * The ones digit of idScelta picks the characteristic that is raised: 1 popolo, 2 nobilta, 3
     * esercito, 4 servi, in all four scenes. For example, id 23 gives one esercito entry with
     * amount Generatore.getValore(1). Ids ending in 5 and any unknown id fall through the switch,
     * so the returned list is empty. Each call asks getValore again, so two calls for the same id
     * are not bound to return equal amounts.
     */
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<InfluenzaCaratteristiche>();
        switch(idScelta) {
            case 11:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.popolo));
                break;
            case 12:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
            case 13:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.esercito));
                break;
            case 14:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.servi));
                break;
            case 21:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.popolo));
                break;
            case 22:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
            case 23:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.esercito));
                break;
            case 24:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.servi));
                break;
            case 31:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.popolo));
                break;
            case 32:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
            case 33:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.esercito));
                break;
            case 34:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.servi));
                break;
            case 41:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.popolo));
                break;
            case 42:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
            case 43:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.esercito));
                break;
            case 44:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(1), tipoCaratteristica.servi));
                break;
        }

        return benefici;
    }

    /**
     * The tens digit of idScelta picks the resource that is charged: scene 1 pietra, scene 2 cibo,
     * scene 3 ferro, scene 4 oro. This holds whichever characteristic the choice raises. For
     * example, id 32 raises nobilta in getBenefici and costs ferro here, with amount
     * Generatore.getValore(-1). Ids 25, 35 and 45 and any other unlisted id return an empty list.
     */
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();

        switch(idScelta) {
            case 11:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 12:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 13:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 14:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 21:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.cibo));
                break;
            case 22:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.cibo));
                break;
            case 23:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.cibo));
                break;
            case 24:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.cibo));
                break;
            case 31:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.ferro));
                break;
            case 32:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.ferro));
                break;
            case 33:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.ferro));
                break;
            case 34:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.ferro));
                break;
            case 41:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 42:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 43:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 44:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
        }

        // The returned list has at most one entry, since each case adds a single cost.
        return costi;
    }

}
