package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Catastrophe event: a plague spreads along the trade lanes. The subject is the catastrophe name, so after the outcome PageGame
 * also applies the timed effect of Catastrofe(peste).
 */
public class EvPesteSemplice extends Evento {

    public EvPesteSemplice (int id, String nome, int anno, int trimestre, int idDatiEvento, Context context) {
        super(id, nome, anno, trimestre, idDatiEvento, context);

    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.catastrofe;
    }

    /**
     * The catastrophe name: PageGame.applicaCatastrofe maps it to the effect, and an unknown text
     * would fall back to alluvione.
     */
    @Override
    public String getSoggetto()
    {
        return String.valueOf(tipoCatastrofe.peste);
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.peste_semplice_evento_titolo);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.peste_semplice_evento_descrizione);
    }

    @Override
    public String getSoundtrack() {

        Suono suono = new Suono(tipoSuono.negativa_corta);

        return suono.url_suono;
    }

    /**
     * One scene with the single choice that faces the catastrophe plus the back choice. There is
     * nothing to avoid: the choice only pays the immediate damage, the effect comes on top.
     */
    @Override
    public ArrayList<Scena> getScene() {


        ArrayList<Scena> listaScene = new ArrayList<Scena>();

        //scena predefinita 1
        //è permesso tornare indietro
        String titoloScena = generaTitoloScena(1);
        String descrizioneScena = generaDescrizioneScena(1);
        String immagine = generaImmagine(1);


        ArrayList<Scelta> sceltePresenti = new ArrayList<Scelta>();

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
        //scelta fissa numero 1
        titoloS = context.getString(R.string.peste_semplice_scena_1_scelta_1);
        descrizione = "";
        tipo = tipoScelta.mostraEsito;
        costi = getPossibiliCosti(1);
        benefici = getBenefici(1);
        outcomeFallimento = generaDescrizioneFallimento(1);
        outcomeSuccesso = generaDescrizioneSuccesso(1);
        // Always succeeds: the costs are paid whatever the roll, and there are no benefits.
        probabilitaSuccesso = 100;
        requisito = "";
        piuAzioni = false;

        scelta = new Scelta(idScelta, titoloS, descrizione, piuAzioni, benefici,
                costi, probabilitaSuccesso, outcomeFallimento, outcomeSuccesso,
                tipo, requisito, context);
        sceltePresenti.add(scelta);

        //aggiungiamo la possibilitá di tornare alla scena precedente
        idScelta = 13;
        scelta = new Scelta(idScelta, context.getString(R.string.scelta_torna_indietro), "", false, getBenefici(idScelta),
                getPossibiliCosti(idScelta), 100, "", "",
                tipoScelta.impegniStagionali, context.getString(R.string.scelta_torna_indietro_spiegazione), context);
        sceltePresenti.add(scelta);

        Scena scena = new Scena(titoloScena, descrizioneScena, immagine, "", sceltePresenti, context);
        listaScene.add(scena);


        return listaScene;
    }

    @Override
    public String generaDescrizioneSuccesso(int idScelta) {
        String descrizioneSuccesso;

        String titoloNome = Generatore.generaTitolo(context);

        descrizioneSuccesso = context.getString(R.string.peste_semplice_scena_1_successo);

        descrizioneSuccesso = descrizioneSuccesso.replace("_TITOLO_", titoloNome);

        return descrizioneSuccesso;
    }

    /**
     * Returns an empty text. The only choice has success probability 100.
     */
    @Override
    public String generaDescrizioneFallimento(int idScelta) {
        String descrizioneFallimento = "";

        return descrizioneFallimento;
    }

    @Override
    public String generaTitoloScena(int numeroScena) {
        String titoloScena = "";

        ArrayList<String> possibiliTitoli = new ArrayList<String>();

        // Only scene 1 has titles. Any other number leaves the list empty, and get() throws.
        if (numeroScena == 1)
        {

            possibiliTitoli.add(context.getString(R.string.peste_semplice_scena_1_titolo_1));
            possibiliTitoli.add(context.getString(R.string.peste_semplice_scena_1_titolo_2));
        }

        int conta = Utility.getNumero(0, possibiliTitoli.size());

        titoloScena = possibiliTitoli.get(conta);

        String titoloNome = Generatore.generaTitolo(context);
        titoloScena = titoloScena.replace("_TITOLO_", titoloNome);

        return titoloScena;
    }

    @Override
    public String generaDescrizioneScena(int numeroScena) {
        String descrizioneScena = "";

        ArrayList<String> possibiliDescrizioni = new ArrayList<String>();

        if (numeroScena == 1)
        {

            possibiliDescrizioni.add(context.getString(R.string.peste_semplice_scena_1_descrizione_1));
            possibiliDescrizioni.add(context.getString(R.string.peste_semplice_scena_1_descrizione_2));
        }

        int conta = Utility.getNumero(0, possibiliDescrizioni.size());

        descrizioneScena = possibiliDescrizioni.get(conta);

        String nomePianeta = Generatore.generaNome(tipoNome.pianeti_stazioni_citta);


        String titoloNome = Generatore.generaTitolo(context);
        descrizioneScena = descrizioneScena.replace("_TITOLO_", titoloNome);

        descrizioneScena = descrizioneScena.replace("_PIANETA_", nomePianeta);

        return descrizioneScena;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idTabella) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }

    /**
     * A catastrophe brings no benefit, so the list is always empty.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) { //idScelta deve mantenere corrispondenza con getPossibileCosti

        ArrayList<InfluenzaCaratteristiche> caratteristicheBeneficio = new ArrayList<InfluenzaCaratteristiche>();

        return caratteristicheBeneficio;
    }

    /**
     * Choice 1 pays the immediate damage on popolo with getValore(-1); the other characteristics
     * the catastrophe hits are left to its timed effect. Any other id, such as 13, gives an empty
     * list.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) { //idScelta deve mantenere corrispondenza con getBeneficio
        ArrayList<InfluenzaCaratteristiche> caratteristiche = new ArrayList<InfluenzaCaratteristiche>();

        if (idScelta == 1)
        {
            InfluenzaCaratteristiche influenza = new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.popolo);
            caratteristiche.add(influenza);
        }

        return caratteristiche;

    }

    @Override
    public String generaImmagine(int idScena) {
        return "evento_peste_semplice";
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_peste_semplice";
    }

}
