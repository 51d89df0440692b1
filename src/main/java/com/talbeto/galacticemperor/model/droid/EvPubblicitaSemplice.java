/*
 * Builds an automatic one-scene event in which the first choice is tied to a rewarded video that
 * grants dinastia points, while the other two choices change nothing. getScene builds three
 * choices plus a go-back choice and reads each id's lists from getPossibiliCosti and getBenefici.
 * The scene title, the scene descriptions and the success text insert the figure from
 * Parametri.PUNTI_DINASTICI_VIDEO_REWARD() in place of _PPP_. getSoggetto returns an empty string,
 * and no method here reads soggetto.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Evento semplice automatico che offre punti dinastia tramite la visione di un video.
 */
public class EvPubblicitaSemplice extends Evento {

    public EvPubblicitaSemplice (int idTabella, String condizione, int livelloDinastia, int ritardo, int peso, Context context) {
        super(idTabella, condizione, livelloDinastia, ritardo, peso, context);

    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    @Override
    public String getSoggetto()
    {
        return "";
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.pubblicita_semplice_evento_titolo);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.pubblicita_semplice_evento_descrizione);
    }

    @Override
    public String getSoundtrack() {

        Suono suono = new Suono(tipoSuono.positiva_corta);

        return suono.url_suono;
    }

    @Override
    public ArrayList<Scena> getScene() {


        ArrayList<Scena> listaScene = new ArrayList<Scena>();

        //scena predefinita 1
        //è permesso tornare indietro
        String titoloScena = generaTitoloScena(1);
        String descrizioneScena = generaDescrizioneScena(1);
        String immagine = generaImmagine(1);


        ArrayList<Scelta> sceltePossibili = new ArrayList<Scelta>();

        Scelta scelta;
        String titoloS;
        String descrizione;
        String outcomeSuccesso;
        String outcomeFallimento;
        ArrayList<InfluenzaCaratteristiche> costi;
        ArrayList<InfluenzaCaratteristiche> benefici;
        int probabilitaSuccesso = 100; //100%
        tipoScelta tipo;
        String requisito;
        boolean piuAzioni;

        int idScelta = 1;
        //scelta fissa numero 1 - video con ricompensa in punti dinastia
        titoloS = context.getString(R.string.pubblicita_semplice_scena_1_scelta_1);
        descrizione = "";
        // Choice 1 is typed videoRewardDinastia rather than mostraEsito and has a success chance
        // of 100. Its only benefit is the dinastia entry from getBenefici(1), and its cost list is
        // empty.
        tipo = tipoScelta.videoRewardDinastia;
        costi = getPossibiliCosti(1);
        benefici = getBenefici(1);
        outcomeFallimento = generaDescrizioneFallimento(1);
        outcomeSuccesso = generaDescrizioneSuccesso(1);
        probabilitaSuccesso = 100;
        requisito = "";
        piuAzioni = false;

        scelta = new Scelta(idScelta, titoloS, descrizione, piuAzioni, benefici,
                costi, probabilitaSuccesso, outcomeFallimento, outcomeSuccesso,
                tipo, requisito, context);
        sceltePossibili.add(scelta);


        idScelta = 2;
        //scelta fissa numero 2
        titoloS = context.getString(R.string.pubblicita_semplice_scena_1_scelta_2);
        descrizione = "";
        // Choices 2 and 3 are plain mostraEsito choices with a 0 success chance. Their cost and
        // benefit lists are empty because neither getBenefici nor getPossibiliCosti has a branch
        // for ids 2 or 3.
        tipo = tipoScelta.mostraEsito;
        costi = getPossibiliCosti(2);
        benefici = getBenefici(2);
        outcomeFallimento = generaDescrizioneFallimento(2);
        outcomeSuccesso = generaDescrizioneSuccesso(2);
        probabilitaSuccesso = 0;
        requisito = "";
        piuAzioni = false;

        scelta = new Scelta(idScelta, titoloS, descrizione, piuAzioni, benefici,
                costi, probabilitaSuccesso, outcomeFallimento, outcomeSuccesso,
                tipo, requisito, context);
        sceltePossibili.add(scelta);

        idScelta = 3;
        //scelta fissa numero 3
        titoloS = context.getString(R.string.pubblicita_semplice_scena_1_scelta_3);
        descrizione = "";
        tipo = tipoScelta.mostraEsito;
        costi = getPossibiliCosti(3);
        benefici = getBenefici(3);
        outcomeFallimento = generaDescrizioneFallimento(3);
        outcomeSuccesso = generaDescrizioneSuccesso(3);
        probabilitaSuccesso = 0;
        requisito = "";
        piuAzioni = false;

        scelta = new Scelta(idScelta, titoloS, descrizione, piuAzioni, benefici,
                costi, probabilitaSuccesso, outcomeFallimento, outcomeSuccesso,
                tipo, requisito, context);
        sceltePossibili.add(scelta);

        //scegliamo casualmente le tre che saranno presenti
        ArrayList<Scelta> sceltePresenti = new ArrayList<Scelta>();

        // With exactly three candidates, the loop finishes only once each has been drawn. The
        // video choice may therefore land in any of the first three positions.
        while(sceltePresenti.size() < 3) {
            int conta = Utility.getNumero(0, sceltePossibili.size());
            scelta = sceltePossibili.get(conta);

            if ( !sceltePresenti.contains(scelta))
                sceltePresenti.add(scelta);
        }

        //aggiungiamo la possibilitá di tornare alla scena precedente
        idScelta = 13;
        // Appended after the draw so that it follows the three choices. Id 13 matches no branch,
        // so its benefit and cost lists are empty.
        scelta = new Scelta(idScelta, context.getString(R.string.scelta_torna_indietro), "", false, getBenefici(idScelta),
                getPossibiliCosti(idScelta), 100, "", "",
                tipoScelta.impegniStagionali, context.getString(R.string.scelta_torna_indietro_spiegazione), context);
        sceltePresenti.add(scelta);

        Scena scena = new Scena(titoloScena, descrizioneScena, immagine, "", sceltePresenti, context);
        listaScene.add(scena);


        return listaScene;
    }

    /**
     * idScelta is unused, so every choice shares this text. _PPP_ becomes the parameter value
     * written as a decimal number, and _TITOLO_ a generated title.
     */
    @Override
    public String generaDescrizioneSuccesso(int idScelta) {
        String descrizioneSuccesso;

        String ppd = String.valueOf(Parametri.PUNTI_DINASTICI_VIDEO_REWARD());

        String titoloNome = Generatore.generaTitolo(context);

        descrizioneSuccesso = context.getString(R.string.pubblicita_semplice_scena_1_successo);

        descrizioneSuccesso = descrizioneSuccesso.replace("_PPP_", ppd);

        descrizioneSuccesso = descrizioneSuccesso.replace("_TITOLO_", titoloNome);

        return descrizioneSuccesso;
    }

    @Override
    public String generaDescrizioneFallimento(int idScelta) {
        String descrizioneFallimento;

        String titoloNome = Generatore.generaTitolo(context);

        descrizioneFallimento = context.getString(R.string.pubblicita_semplice_scena_1_fallimento);


        descrizioneFallimento = descrizioneFallimento.replace("_TITOLO_", titoloNome);

        return descrizioneFallimento;
    }

    @Override
    public String generaTitoloScena(int numeroScena) {
        String titoloScena = "";

        ArrayList<String> possibiliTitoli = new ArrayList<String>();

        // Scene 1 has a single candidate title, with _PPP_ filled before the draw, so the draw
        // over one element returns it. Other scene numbers add nothing.
        if (numeroScena == 1)
        {

            possibiliTitoli.add(context.getString(R.string.pubblicita_semplice_scena_1_titolo_1).replace("_PPP_", String.valueOf(Parametri.PUNTI_DINASTICI_VIDEO_REWARD())));
        }

        int conta = Utility.getNumero(0, possibiliTitoli.size());

        titoloScena = possibiliTitoli.get(conta);

        String titoloNome = Generatore.generaTitolo(context);
        titoloScena = titoloScena.replace("_TITOLO", titoloNome);

        return titoloScena;
    }

    @Override
    public String generaDescrizioneScena(int numeroScena) {
        String descrizioneScena = "";

        ArrayList<String> possibiliDescrizioni = new ArrayList<String>();

        if (numeroScena == 1)
        {

            // Both candidate descriptions have _PPP_ filled before one is picked, and _TITOLO_ is
            // then replaced in the chosen one.
            possibiliDescrizioni.add(context.getString(R.string.pubblicita_semplice_scena_1_descrizione_1).replace("_PPP_", String.valueOf(Parametri.PUNTI_DINASTICI_VIDEO_REWARD())));
            possibiliDescrizioni.add(context.getString(R.string.pubblicita_semplice_scena_1_descrizione_2).replace("_PPP_", String.valueOf(Parametri.PUNTI_DINASTICI_VIDEO_REWARD())));
        }

        int conta = Utility.getNumero(0, possibiliDescrizioni.size());

        descrizioneScena = possibiliDescrizioni.get(conta);

        String titoloNome = Generatore.generaTitolo(context);
        descrizioneScena = descrizioneScena.replace("_TITOLO_", titoloNome);

        return descrizioneScena;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idTabella) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }

    /**
     * Only choice 1 gets a benefit: a single dinastia entry built with 0 and a fixed 50. That 50
     * is set here, apart from Parametri.PUNTI_DINASTICI_VIDEO_REWARD(), which only feeds the
     * texts, so changing one does not change the other. Any other id, including 13, returns an
     * empty list.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) { //idScelta deve mantenere corrispondenza con getPossibileCosti

        ArrayList<InfluenzaCaratteristiche> caratteristicheBeneficio = new ArrayList<InfluenzaCaratteristiche>();

        int valoreMax = Generatore.getValore(0);

        if (idScelta == 1)
        {
            //punti dinastia fissi
            valoreMax = 50;

            caratteristicheBeneficio.add(new InfluenzaCaratteristiche(0, valoreMax, tipoCaratteristica.dinastia));

        }

        return caratteristicheBeneficio;
    }

    /**
     * No choice of this event has a cost; the list is empty for every idScelta.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) { //idScelta deve mantenere corrispondenza con getBeneficio
        ArrayList<InfluenzaCaratteristiche> caratteristiche = new ArrayList<InfluenzaCaratteristiche>();


        return caratteristiche;
    }

    /**
     * Returns the same name as getImmagine, whatever idScena is.
     */
    @Override
    public String generaImmagine(int idScena) {
        return "evento_pubblicita_semplice";
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_pubblicita_semplice";
    }
}
