/*
 * Builds a four-scene composite event in which each choice carries a two-digit code: the tens
 * digit is the scene and the units digit is the choice (for example, 23 is scene 2, choice 3).
 * getScene creates the scenes in order from 1 to 4. It passes each choice's code to getBenefici,
 * getPossibiliCosti and generaDescrizioneSuccesso, so a choice's text, gain and cost all come from
 * the same key. Choices in scenes 1 to 3 are typed scenaCompostaSuccessiva and those in scene 4
 * are typed scenaCompostaEsito, which marks the last scene. Names, titles and the character's name
 * are requested from Generatore or Personaggio while the list is built and are not stored in
 * fields, so each call to getScene builds them again.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;


// Eventi e scene COMPOSTE: più scene numerate
//                          ogni scena possiede più scelte
//                          l'ultima scena chiude la scena composta con l'esito
//                          il codice numerico della scelta indica scena e scelta (es. 12 => prima scena, seconda scelta)


public class EvInfrastruttureComposto extends Evento {

    // costruttore
    public EvInfrastruttureComposto(int codice, String titolo, int ambito, int tipoAmbito, int codicePersonaggio, Context c) {
        // All constructor arguments go straight to Evento, and this class adds no fields of its
        // own, so every later method relies only on the inherited context.
        super(codice, titolo, ambito, tipoAmbito, codicePersonaggio, c);
    }

    // tipo di scena
    public tipoScena getTipoScena() {
        // Reporting composta is consistent with getScene returning several scenes rather than one.
        return tipoScena.composta;
    }

    // tipo di evento
    public tipoEvento getTipoEvento() {return tipoEvento.miglioramenti;}

    // immagine evento
    public String getImmagine() {
        return "evento_infrastrutture_composto";
    }

    // titolo dell'evento che spiega l'argomento
    public String getTitolo() {
        return context.getString(R.string.infrastrutture_composto_evento_titolo);
    }

    // descrizione evento
    public String getDescrizione() {
        return context.getString(R.string.infrastrutture_composto_evento_descrizione);
    }

    // soundtrack dell'evento
    public String getSoundtrack() {
        // A new Suono is built on each call, and only its url_suono field is returned.
        return new Suono(tipoSuono.generica_lunga).url_suono;
    }

    // elenco delle scene
    public ArrayList<Scena> getScene() {

        // scene dell'evento
        ArrayList<Scena> scene = new ArrayList<>();

        // scelte della scena
        ArrayList<Scelta> scelte;

        // APERTURA SCENA #1
        // scelte della scena
        scelte = new ArrayList<>();
        // Code 11 is scene 1, choice 1. The _REGNO_ placeholder is filled with a name from the
        // popoli list, and the characteristic passed as text (fazioni) is the same one getBenefici
        // raises for code 11. If the code here is changed, the matching cases in getBenefici and
        // getPossibiliCosti must change too, or both lists come back empty.
        scelte.add(new Scelta(11,
                context.getString(R.string.infrastrutture_composto_scena_1_scelta_1).replace("_REGNO_",Generatore.generaNome(tipoNome.popoli)),
                "",
                false,
                getBenefici(11),
                getPossibiliCosti(11),
                100,
                String.valueOf(tipoCaratteristica.fazioni),
                generaDescrizioneSuccesso(11),
                tipoScelta.scenaCompostaSuccessiva,
                "",
                context
        ));
        // Code 12 fills _CITTA_ with a generated city, planet or station name. Its characteristic,
        // commercio, matches the benefit case 12.
        scelte.add(new Scelta(12,
                context.getString(R.string.infrastrutture_composto_scena_1_scelta_2).replace("_CITTA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)),
                "",
                false,
                getBenefici(12),
                getPossibiliCosti(12),
                100,
                String.valueOf(tipoCaratteristica.commercio),
                generaDescrizioneSuccesso(12),
                tipoScelta.scenaCompostaSuccessiva,
                "",
                context
        ));
        // A whole Personaggio of type vassallo is created here only to read its nomeCompleto for
        // the _VASSALLO_ placeholder, and the object is then discarded.
        scelte.add(new Scelta(13,
                context.getString(R.string.infrastrutture_composto_scena_1_scelta_3).replace("_VASSALLO_",new Personaggio(tipoPersonaggio.vassallo, context).nomeCompleto),
                "",
                false,
                getBenefici(13),
                getPossibiliCosti(13),
                100,
                String.valueOf(tipoCaratteristica.vassalli),
                generaDescrizioneSuccesso(13),
                tipoScelta.scenaCompostaSuccessiva,
                "",
                context
        ));
        // Code 14 is the last choice of scene 1. Like 11 to 13, its cost in getPossibiliCosti
        // falls on infrastrutture, while every later scene costs pietra.
        scelte.add(new Scelta(14,
                context.getString(R.string.infrastrutture_composto_scena_1_scelta_4).replace("_PIANETA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)),
                "",
                false,
                getBenefici(14),
                getPossibiliCosti(14),
                100,
                String.valueOf(tipoCaratteristica.oro),
                generaDescrizioneSuccesso(14),
                tipoScelta.scenaCompostaSuccessiva,
                "",
                context
        ));
        // apertura della scena
        scene.add(new Scena(
                generaTitoloScena(1),
                generaDescrizioneScena(1),
                generaImmagine(1),
                "",
                scelte,
                context
        ));


        // APERTURA SCENA #2
        scelte = new ArrayList<>();
        // Scene 2 starts a fresh scelte list; without it, the scene 1 choices would carry over
        // into this scene. Code 21 raises nobilta and costs pietra.
        scelte.add(new Scelta(21,
                context.getString(R.string.infrastrutture_composto_scena_2_scelta_1).replace("_PIANETA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)),
                "",
                false,
                getBenefici(21),
                getPossibiliCosti(21),
                100,
                String.valueOf(tipoCaratteristica.nobilta),
                generaDescrizioneSuccesso(21),
                tipoScelta.scenaCompostaSuccessiva,
                "",
                context
        ));
        scelte.add(new Scelta(22,
                context.getString(R.string.infrastrutture_composto_scena_2_scelta_2).replace("_PIANETA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)),
                "",
                false,
                getBenefici(22),
                getPossibiliCosti(22),
                100,
                String.valueOf(tipoCaratteristica.popolo),
                generaDescrizioneSuccesso(22),
                tipoScelta.scenaCompostaSuccessiva,
                "",
                context
        ));
        scelte.add(new Scelta(23,
                context.getString(R.string.infrastrutture_composto_scena_2_scelta_3).replace("_PIANETA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)),
                "",
                false,
                getBenefici(23),
                getPossibiliCosti(23),
                100,
                String.valueOf(tipoCaratteristica.servi),
                generaDescrizioneSuccesso(23),
                tipoScelta.scenaCompostaSuccessiva,
                "",
                context
        ));
        scelte.add(new Scelta(24,
                context.getString(R.string.infrastrutture_composto_scena_2_scelta_4).replace("_PIANETA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)),
                "",
                false,
                getBenefici(24),
                getPossibiliCosti(24),
                100,
                String.valueOf(tipoCaratteristica.esercito),
                generaDescrizioneSuccesso(24),
                tipoScelta.scenaCompostaSuccessiva,
                "",
                context
        ));
        // Code 25 has no placeholder to replace, and neither getBenefici nor getPossibiliCosti has
        // a case for 25. Both lists therefore come back empty, although dinastia is still passed
        // as the characteristic.
        scelte.add(new Scelta(25,
                context.getString(R.string.infrastrutture_composto_scena_2_scelta_5),
                "",
                false,
                getBenefici(25),
                getPossibiliCosti(25),
                100,
                String.valueOf(tipoCaratteristica.dinastia),
                generaDescrizioneSuccesso(25),
                tipoScelta.scenaCompostaSuccessiva,
                "",
                context
        ));
        // apertura della scena
        scene.add(new Scena(
                generaTitoloScena(2),
                generaDescrizioneScena(2),
                generaImmagine(2),
                "",
                scelte,
                context
        ));

        // APERTURA SCENA #3
        scelte = new ArrayList<>();
        // Scene 3 follows the same pattern. Code 31 fills _PIANETA_ with a generated name, and its
        // characteristic barbari matches benefit case 31.
        scelte.add(new Scelta(31,
                context.getString(R.string.infrastrutture_composto_scena_3_scelta_1).replace("_PIANETA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)),
                "",
                false,
                getBenefici(31),
                getPossibiliCosti(31),
                100,
                String.valueOf(tipoCaratteristica.barbari),
                generaDescrizioneSuccesso(31),
                tipoScelta.scenaCompostaSuccessiva,
                "",
                context
        ));
        // Code 32 uses vassalli, which code 13 in scene 1 also uses, so the same characteristic
        // can be offered in more than one scene.
        scelte.add(new Scelta(32,
                context.getString(R.string.infrastrutture_composto_scena_3_scelta_2).replace("_PIANETA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)),
                "",
                false,
                getBenefici(32),
                getPossibiliCosti(32),
                100,
                String.valueOf(tipoCaratteristica.vassalli),
                generaDescrizioneSuccesso(32),
                tipoScelta.scenaCompostaSuccessiva,
                "",
                context
        ));
        // Code 33 raises chiesa, a characteristic used only in this scene.
        scelte.add(new Scelta(33,
                context.getString(R.string.infrastrutture_composto_scena_3_scelta_3).replace("_PIANETA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)),
                "",
                false,
                getBenefici(33),
                getPossibiliCosti(33),
                100,
                String.valueOf(tipoCaratteristica.chiesa),
                generaDescrizioneSuccesso(33),
                tipoScelta.scenaCompostaSuccessiva,
                "",
                context
        ));
        // Code 34 repeats fazioni from code 11, but its cost is pietra rather than infrastrutture.
        scelte.add(new Scelta(34,
                context.getString(R.string.infrastrutture_composto_scena_3_scelta_4).replace("_PIANETA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)),
                "",
                false,
                getBenefici(34),
                getPossibiliCosti(34),
                100,
                String.valueOf(tipoCaratteristica.fazioni),
                generaDescrizioneSuccesso(34),
                tipoScelta.scenaCompostaSuccessiva,
                "",
                context
        ));
        // Like 25, code 35 has no benefit or cost case, so it gets empty lists.
        scelte.add(new Scelta(35,
                context.getString(R.string.infrastrutture_composto_scena_3_scelta_5),
                "",
                false,
                getBenefici(35),
                getPossibiliCosti(35),
                100,
                String.valueOf(tipoCaratteristica.dinastia),
                generaDescrizioneSuccesso(35),
                tipoScelta.scenaCompostaSuccessiva,
                "",
                context
        ));
        // apertura della scena
        scene.add(new Scena(
                generaTitoloScena(3),
                generaDescrizioneScena(3),
                generaImmagine(3),
                "",
                scelte,
                context
        ));

        // APERTURA SCENA #4 - caso speciale perché è la scena che chiude la scena composta
        scelte = new ArrayList<>();
        // Scene 4 is the closing scene, so its choices use scenaCompostaEsito instead of
        // scenaCompostaSuccessiva. Code 41 fills _CITTA_ and raises popolo.
        scelte.add(new Scelta(41,
                context.getString(R.string.infrastrutture_composto_scena_4_scelta_1).replace("_CITTA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)),
                "",
                false,
                getBenefici(41),
                getPossibiliCosti(41),
                100,
                String.valueOf(tipoCaratteristica.popolo),
                generaDescrizioneSuccesso(41),
                tipoScelta.scenaCompostaEsito,
                "",
                context
        ));
        // Code 42 closes the event while raising nobilta, the same characteristic as code 21.
        scelte.add(new Scelta(42,
                context.getString(R.string.infrastrutture_composto_scena_4_scelta_2).replace("_CITTA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)),
                "",
                false,
                getBenefici(42),
                getPossibiliCosti(42),
                100,
                String.valueOf(tipoCaratteristica.nobilta),
                generaDescrizioneSuccesso(42),
                tipoScelta.scenaCompostaEsito,
                "",
                context
        ));
        // Code 43 raises esercito, the same characteristic as code 24 in scene 2.
        scelte.add(new Scelta(43,
                context.getString(R.string.infrastrutture_composto_scena_4_scelta_3).replace("_CITTA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)),
                "",
                false,
                getBenefici(43),
                getPossibiliCosti(43),
                100,
                String.valueOf(tipoCaratteristica.esercito),
                generaDescrizioneSuccesso(43),
                tipoScelta.scenaCompostaEsito,
                "",
                context
        ));
        // Code 44 raises vassalli and costs pietra, like codes 13 and 32 in earlier scenes.
        scelte.add(new Scelta(44,
                context.getString(R.string.infrastrutture_composto_scena_4_scelta_4).replace("_CITTA_",Generatore.generaNome(tipoNome.pianeti_stazioni_citta)),
                "",
                false,
                getBenefici(44),
                getPossibiliCosti(44),
                100,
                String.valueOf(tipoCaratteristica.vassalli),
                generaDescrizioneSuccesso(44),
                tipoScelta.scenaCompostaEsito,
                "",
                context
        ));
        // Code 45 closes the event with no placeholder, no benefit and no cost, just like codes 25
        // and 35.
        scelte.add(new Scelta(45,
                context.getString(R.string.infrastrutture_composto_scena_4_scelta_5),
                "",
                false,
                getBenefici(45),
                getPossibiliCosti(45),
                100,
                String.valueOf(tipoCaratteristica.dinastia),
                generaDescrizioneSuccesso(45),
                tipoScelta.scenaCompostaEsito,
                "",
                context
        ));
        // apertura della scena
        scene.add(new Scena(
                generaTitoloScena(4),
                generaDescrizioneScena(4),
                generaImmagine(4),
                "",
                scelte,
                context
        ));



        // fine
        return scene;

    }

    // recupera un soggetto per l'handcrafting dell'evento
    public String getSoggetto() {
        // The name is generated on each call and not stored, so two calls are not tied to the same
        // subject.
        return Generatore.generaNome(tipoNome.pianeti_stazioni_citta);
    }


    // descrizione dell'evento in caso di successo
    public String generaDescrizioneSuccesso(int sceltaPrecedente) {
        // The switch has only a default branch, so every choice code, including codes not used in
        // getScene, gets the same success text. The _TITOLO_ placeholder is filled by
        // Generatore.generaTitolo each time.
        switch (sceltaPrecedente) {
            default:
                return context
                        .getString(R.string.infrastrutture_composto_successo)
                        .replace("_TITOLO_",  Generatore.generaTitolo(context));
        }
    }

    // descrizione scena
    public String generaDescrizioneScena(int scena) {

        // stringhe nella lingua corrente
        ArrayList<String> testi = new ArrayList<>();

        // elenco scena
        switch (scena) {
            // Each scene case adds exactly one text, so the random pick below has a single
            // candidate. More texts could be added to a case to vary it. Any scene number other
            // than 1 to 4 leaves testi empty, and ArrayList.get on an empty list throws
            // IndexOutOfBoundsException.
            case 1:
                testi.add(context.getString(R.string.infrastrutture_composto_scena_1_descrizione_1));
                break;
            case 2:
                testi.add(context.getString(R.string.infrastrutture_composto_scena_2_descrizione_1));
                break;
            case 3:
                testi.add(context.getString(R.string.infrastrutture_composto_scena_3_descrizione_1));
                break;
            case 4:
                testi.add(context.getString(R.string.infrastrutture_composto_scena_4_descrizione_1));
                break;
        }

        // racconta la scena
        return testi.get(Utility.getNumero(0, testi.size())).replace("_TITOLO_",  Generatore.generaTitolo(context));

    }

    // evento che può acquisire una caratteristica specifica
    public ArrayList<tipoCaratteristica> getCaratteristiche(int sceltaPrecedente) {

        // The list is always returned empty, whatever the previous choice was.
        ArrayList<tipoCaratteristica> listaCaratteristiche = new ArrayList<>();

        // fine
        return listaCaratteristiche;
    }

    @Override
    public boolean getEventoStorico() {
        // Always returns false for this event.
        return false;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int codice) {

        ArrayList<InfluenzaCaratteristiche> listaBenefici = new ArrayList<>();

        // Each case adds one entry, built with Generatore.getValore(1), on the same characteristic
        // that getScene passes as text for that code. For example, code 22 raises popolo, and
        // popolo is also the string given to Scelta 22. Codes 25, 35, 45 and any code without a
        // case fall through and return an empty list.
        switch (codice) {
            case 11:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.fazioni));
                break;
            case 12:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.commercio));
                break;
            case 13:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.vassalli));
                break;
            case 14:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.oro));
                break;
            case 21:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
            case 22:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.popolo));
                break;
            case 23:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.servi));
                break;
            case 24:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.esercito));
                break;
            case 31:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.barbari));
                break;
            case 32:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.vassalli));
                break;
            case 33:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.chiesa));
                break;
            case 34:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.fazioni));
                break;
            case 41:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.popolo));
                break;
            case 42:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
            case 43:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.esercito));
                break;
            case 44:
                listaBenefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.vassalli));
                break;
        }

        return listaBenefici;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int codice) {

        ArrayList<InfluenzaCaratteristiche> listaCosti = new ArrayList<>();

        // Cost entries use Generatore.getValore(-1), against 1 in getBenefici. Only codes 11 to 14
        // hit infrastrutture; codes 21 to 24, 31 to 34 and 41 to 44 hit pietra. Codes without a
        // case, such as 25, 35 and 45, return an empty list.
        switch (codice) {
            case 11:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.infrastrutture));
                break;
            case 12:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.infrastrutture));
                break;
            case 13:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.infrastrutture));
                break;
            case 14:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.infrastrutture));
                break;
            case 21:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 22:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 23:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 24:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 31:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 32:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 33:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 34:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 41:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 42:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 43:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
            case 44:
                listaCosti.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.pietra));
                break;
        }

        return listaCosti;
    }

    @Override
    public String generaDescrizioneFallimento(int codiceScelta) {
        // Returns an empty string for every choice code.
        return "";
    }

    @Override
    public String generaImmagine(int scena) {
        // getScene calls this for every scene, so all four scenes receive an empty string as their
        // image.
        return "";
    }

    @Override
    public String generaTitoloScena(int scena) {
        // getScene calls this for every scene, so all four scenes receive an empty string as their
        // title.
        return "";
    }
}
