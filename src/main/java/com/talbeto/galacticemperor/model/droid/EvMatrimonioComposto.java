package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * A three-scene composite event for a royal marriage with the faction whose id arrives as
 * valore_parametro (a proposal the player made and the faction accepted, PageGame). The
 * negotiations, the ceremony and the feast are played in PageEvento; after a successful
 * outcome PageEvento reads soggetto to create the spouse and to strengthen the bond with the
 * faction.
 * Each choice id is scene number times ten plus its position in the scene, and the same id
 * keys getBenefici, getPossibiliCosti and generaDescrizioneSuccesso.
 */
public class EvMatrimonioComposto extends Evento {

    // Filled by getSoggetto, which the Evento constructor runs before getScene. No initialisers:
    // they would run after super() returns and wipe what getSoggetto stored.
    String nomeFamiliare;
    String nomeSposo;
    String nomeFazione;

    public EvMatrimonioComposto(int id, String id_classe, int anno, int trimestre, int id_datieventopartita, int valore_parametro, Context context) {
        super(id, id_classe, anno, trimestre, id_datieventopartita, valore_parametro, context);
    }

    public tipoScena getTipoScena() {
        return tipoScena.composta;
    }
    public tipoEvento getTipoEvento() {return tipoEvento.cerimonie;}

    /**
     * PageEvento recognises the marriage by comparing this title with
     * matrimonio_composto_evento_titolo, so it must stay exactly that string.
     */
    public String getTitolo() {return context.getString(R.string.matrimonio_composto_evento_titolo);}
    /**
     * Picks who marries and builds the "|" subject that PageEvento reads after a successful
     * outcome: field 1 is the marriage type ("1" when the sovereign marries, which doubles the
     * effects on the faction), field 2 the character id of the family member, field 4 the
     * spouse's "first last" name and field 6 the faction id (valoreCar). Fields 0, 3 and 5 are
     * not read there; they hold the class name, the spouse's sex and the year.
     */
    public String getSoggetto() {

        // The sovereign first, then the oldest relative, as long as he or she has no partner;
        // 0 when nobody is free.
        int idFamiliare = DatiPersonaggio.getDatiPersonaggiPerMatrimonio(context);
        DatiPersonaggio familiare = DatiPersonaggio.getDatiPersonaggio(idFamiliare, context);

        String tipoMatrimonio = "0";
        int sposoMaschio = 1;
        if (familiare != null) {
            nomeFamiliare = familiare.nomeCompleto;
            if (familiare.tipo == 0) {
                tipoMatrimonio = "1";
            }
            // PageEvento builds the spouse of the opposite sex, so the name must match it.
            if (familiare.sesso == 1) {
                sposoMaschio = 0;
            }
        } else {
            nomeFamiliare = Generatore.generaTitolo(context);
        }

        // PageEvento splits this on the space into first name and surname; some surnames in the
        // list end with a blank, hence the trim.
        if (sposoMaschio == 1) {
            nomeSposo = Personaggio.getNomeMaschile() + " " + Personaggio.getCognome().trim();
        } else {
            nomeSposo = Personaggio.getNomeFemminile() + " " + Personaggio.getCognome().trim();
        }

        String sSoggetto = id_classe + "|" + tipoMatrimonio + "|" + idFamiliare + "|" + sposoMaschio + "|" + nomeSposo;

        DatiFazione fazione = DatiFazione.getFazioneByID(valoreCar, context);
        nomeFazione = fazione.dinastia.toUpperCase() + " (" + fazione.nome + ")";
        sSoggetto += "|" + anno + "|" + valoreCar;

        return sSoggetto;
    }
    public String getDescrizione() {return context.getString(R.string.matrimonio_composto_evento_descrizione);}
    public String getImmagine() {return "evento_matrimonio_composto";}
    public String getSoundtrack() {Suono s = new Suono(tipoSuono.chiesa_cerimonia_lunga); return s.url_suono;}
    public boolean getEventoStorico() {return false;}

    public ArrayList<Scena> getScene() {

        ArrayList<Scena> scene = new ArrayList<Scena>();

        // SCENA 1
        ArrayList<Scelta> scelte = new ArrayList<Scelta>();

        // PageEvento takes the outcome texts from this scene by position: choice 11 carries the
        // success text and choice 13 the failure text (generaDescrizioneSuccesso).
        // The choices of scene 3 close the event with scenaCompostaEsito; those of the scenes
        // before it lead on with scenaCompostaSuccessiva.

        int idscelta = 11;
        scelte.add(new Scelta(idscelta, context.getString(R.string.matrimonio_composto_scena_1_scelta_1), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(15,25), String.valueOf(tipoCaratteristica.fazioni),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 12;
        scelte.add(new Scelta(idscelta, context.getString(R.string.matrimonio_composto_scena_1_scelta_2), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.nobilta),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 13;
        scelte.add(new Scelta(idscelta, context.getString(R.string.matrimonio_composto_scena_1_scelta_3), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(15,25), String.valueOf(tipoCaratteristica.oro),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 14;
        scelte.add(new Scelta(idscelta, context.getString(R.string.matrimonio_composto_scena_1_scelta_4), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,15), String.valueOf(tipoCaratteristica.chiesa),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context));

        // SCENA 2
        scelte = new ArrayList<Scelta>();

        idscelta = 21;
        scelte.add(new Scelta(idscelta, context.getString(R.string.matrimonio_composto_scena_2_scelta_1), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.chiesa),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 22;
        scelte.add(new Scelta(idscelta, context.getString(R.string.matrimonio_composto_scena_2_scelta_2), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.cultura),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 23;
        scelte.add(new Scelta(idscelta, context.getString(R.string.matrimonio_composto_scena_2_scelta_3), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(5,15), String.valueOf(tipoCaratteristica.popolo),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        idscelta = 24;
        scelte.add(new Scelta(idscelta, context.getString(R.string.matrimonio_composto_scena_2_scelta_4), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(20,30), String.valueOf(tipoCaratteristica.dinastia),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaSuccessiva, "", context));

        scene.add(new Scena(generaTitoloScena(2), generaDescrizioneScena(2), generaImmagine(2), "", scelte, context));

        // SCENA 3
        scelte = new ArrayList<Scelta>();

        idscelta = 31;
        scelte.add(new Scelta(idscelta, context.getString(R.string.matrimonio_composto_scena_3_scelta_1), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.cibo),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        idscelta = 32;
        scelte.add(new Scelta(idscelta, context.getString(R.string.matrimonio_composto_scena_3_scelta_2), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(10,20), String.valueOf(tipoCaratteristica.nobilta),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        idscelta = 33;
        scelte.add(new Scelta(idscelta, context.getString(R.string.matrimonio_composto_scena_3_scelta_3), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(5,15), String.valueOf(tipoCaratteristica.servi),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        idscelta = 34;
        scelte.add(new Scelta(idscelta, context.getString(R.string.matrimonio_composto_scena_3_scelta_4), "", false,
                getBenefici(idscelta), getPossibiliCosti(idscelta), Utility.getNumero(5,15), String.valueOf(tipoCaratteristica.vassalli),
                generaDescrizioneSuccesso(idscelta), tipoScelta.scenaCompostaEsito, "", context));

        scene.add(new Scena(generaTitoloScena(3), generaDescrizioneScena(3), generaImmagine(3), "", scelte, context));

        return scene;
    }

    public String generaDescrizioneScena(int numscena) {

        String descrizione="";
        ArrayList<String> descrizioni = new ArrayList<String>();

        switch (numscena) {

            case 1:
                descrizioni.add(context.getString(R.string.matrimonio_composto_scena_1_descrizione_1).replace("_NOME2_", nomeSposo).replace("_NOME_", nomeFamiliare).replace("_FAZIONE_", nomeFazione));
                break;
            case 2:
                descrizioni.add(context.getString(R.string.matrimonio_composto_scena_2_descrizione_1).replace("_NOME2_", nomeSposo).replace("_NOME_", nomeFamiliare));
                break;
            case 3:
                descrizioni.add(context.getString(R.string.matrimonio_composto_scena_3_descrizione_1).replace("_FAZIONE_", nomeFazione));
                break;
        }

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
     * Only ids 11 and 13 have a text: the outcome texts PageEvento reads from scene 1.
     */
    public String generaDescrizioneSuccesso(int idscelta) {
        String descrizione="";

        switch (idscelta) {
            case 11:
                descrizione = context.getString(R.string.matrimonio_composto_successo);
                break;
            case 13:
                descrizione = context.getString(R.string.matrimonio_composto_fallimento);
                break;
        }

        return descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
    }
    public String generaDescrizioneFallimento(int idscelta) { return ""; }
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idscelta) {

        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idscelta) {

        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<InfluenzaCaratteristiche>();

        switch(idscelta) {
            case 11:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.fazioni));
                break;
            case 12:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
            case 14:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.chiesa));
                break;
            case 21:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.chiesa));
                break;
            case 22:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.cultura));
                break;
            case 23:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.popolo));
                break;
            case 31:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.fazioni));
                break;
            case 32:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.nobilta));
                break;
            case 33:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.servi));
                break;
            case 34:
                benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.vassalli));
                break;
        }

        return benefici;
    }
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idscelta) {

        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();

        switch(idscelta) {
            case 11:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 12:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.fazioni));
                break;
            case 13:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.oro));
                break;
            case 14:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                break;
            case 21:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 22:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
            case 23:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.nobilta));
                break;
            case 24:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.servi));
                break;
            case 31:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.cibo));
                break;
            case 32:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.vassalli));
                break;
            case 33:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.cibo));
                break;
            case 34:
                costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
                break;
        }

        return costi;
    }
}
