package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event about one characteristic of the realm (tipoPar, read into tipoCar) that has
 * reached zero, risen high or fallen low. valoreCar is the value stored with the event: 0 means
 * exhausted, at least PUNTI_CARATTERISTICA_ALERTPOSITIVO means high, anything else low. Every
 * text depends only on these base fields, because Stagione also builds the event from the
 * catalogue id alone to borrow its title, description and image.
 */
public class EvValoreCaratteristica extends Evento {

    public EvValoreCaratteristica(int id, String nome, int anno, int trimestre, int idDatiEvento, String rifParametro, int valoreParametro, Context context) {
        super(id, nome, anno, trimestre, idDatiEvento, rifParametro, valoreParametro, context);
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    /**
     * Zero when the stored value is 0 or less (the season's zero check writes 0).
     */
    private boolean isCaratteristicaZero() {
        return valoreCar <= 0;
    }

    private boolean isCaratteristicaAlta() {
        return !isCaratteristicaZero() && valoreCar >= Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO();
    }

    /**
     * The name of the characteristic, e.g. the label of popolo.
     */
    @Override
    public String getSoggetto() {
        return Caratteristica.getTitolo(tipoCar, context);
    }

    @Override
    public String getTitolo() {
        String testo;
        if (isCaratteristicaZero())
            testo = context.getString(R.string.ev_caratteristica_zero_evento_titolo);
        else if (isCaratteristicaAlta())
            testo = context.getString(R.string.ev_caratteristica_alta_evento_titolo);
        else
            testo = context.getString(R.string.ev_caratteristica_bassa_evento_titolo);
        return testo.replace("_NOME_", Caratteristica.getTitolo(tipoCar, context));
    }

    @Override
    public String getDescrizione() {
        String testo;
        if (isCaratteristicaZero())
            testo = context.getString(R.string.ev_caratteristica_zero_evento_descrizione);
        else if (isCaratteristicaAlta())
            testo = context.getString(R.string.ev_caratteristica_alta_evento_descrizione);
        else
            testo = context.getString(R.string.ev_caratteristica_bassa_evento_descrizione);
        return testo.replace("_NOME_", Caratteristica.getTitolo(tipoCar, context));
    }

    @Override
    public String getSoundtrack() {
        Suono suono;
        if (isCaratteristicaZero())
            suono = new Suono(tipoSuono.caratteristicaZero);
        else if (isCaratteristicaAlta())
            suono = new Suono(tipoSuono.caratteristicaAlta);
        else
            suono = new Suono(tipoSuono.caratteristicaBassa);
        return suono.url_suono;
    }

    /**
     * One scene. Zero offers caratteristicaZero (the ruler falls, this event is the cause of
     * death); high offers caratteristicaAlta (its effect is stored). Low offers the four ways
     * PageGame handles: accept the effect, pay the council in XP, hire specialists, or trust a
     * subject. Each list ends with the back choice.
     */
    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        ArrayList<Scelta> scelteScena = new ArrayList<>();
        Scelta scelta;

        if (isCaratteristicaZero()) {
            scelta = new Scelta(1, context.getString(R.string.ev_caratteristica_zero_scena_1_scelta_1), "", false,
                    getBenefici(1), getPossibiliCosti(1),
                    100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.caratteristicaZero,
                    context.getString(R.string.ev_caratteristica_zero_scena_1_scelta_1_spiegazione), context);
            scelteScena.add(scelta);
        } else if (isCaratteristicaAlta()) {
            scelta = new Scelta(1, context.getString(R.string.ev_caratteristica_alta_scena_1_scelta_1), "", false,
                    getBenefici(1), getPossibiliCosti(1),
                    100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.caratteristicaAlta,
                    context.getString(R.string.ev_caratteristica_alta_scena_1_scelta_1_spiegazione), context);
            scelteScena.add(scelta);
        } else {
            // Choice 1 stores the low effect at once.
            scelta = new Scelta(1, context.getString(R.string.ev_caratteristica_bassa_scena_1_scelta_1), "", false,
                    getBenefici(1), getPossibiliCosti(1),
                    100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.caratteristicaBassa,
                    context.getString(R.string.ev_caratteristica_bassa_scena_1_scelta_1_spiegazione), context);
            scelteScena.add(scelta);

            // Choice 2: PageGame charges -listaCosti.get(0).valore XP, then rolls; a failure
            // stores the low effect.
            ArrayList<InfluenzaCaratteristiche> costiConsiglio = getPossibiliCosti(2);
            String costoConsiglio = String.valueOf(-costiConsiglio.get(0).valore);
            scelta = new Scelta(2, context.getString(R.string.ev_caratteristica_bassa_scena_1_scelta_2), "", false,
                    getBenefici(2), costiConsiglio,
                    70, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.caratteristicaBassaConsiglieri,
                    context.getString(R.string.ev_caratteristica_bassa_scena_1_scelta_2_spiegazione).replace("_NUM_", costoConsiglio), context);
            scelteScena.add(scelta);

            // Choice 3 opens the specialists page for this characteristic and this event.
            scelta = new Scelta(3, context.getString(R.string.ev_caratteristica_bassa_scena_1_scelta_3), "", false,
                    getBenefici(3), getPossibiliCosti(3),
                    100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.caratteristicaBassaPersonaggi,
                    context.getString(R.string.ev_caratteristica_bassa_scena_1_scelta_3_spiegazione), context);
            scelteScena.add(scelta);

            // Choice 4 is free but seldom works; a failure stores the low effect.
            scelta = new Scelta(4, context.getString(R.string.ev_caratteristica_bassa_scena_1_scelta_4), "", false,
                    getBenefici(4), getPossibiliCosti(4),
                    30, generaDescrizioneFallimento(4), generaDescrizioneSuccesso(4), tipoScelta.caratteristicaBassaSuddito,
                    context.getString(R.string.ev_caratteristica_bassa_scena_1_scelta_4_spiegazione), context);
            scelteScena.add(scelta);
        }

        Scelta scelta_torna_indietro = new Scelta(13, context.getString(R.string.scelta_torna_indietro), "", false,
                getBenefici(13), getPossibiliCosti(13),
                100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.scelta_torna_indietro_spiegazione), context);
        scelteScena.add(scelta_torna_indietro);

        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteScena, context));

        return scene;
    }

    /**
     * Only the two rolled choices of a low characteristic show an outcome text.
     */
    @Override
    public String generaDescrizioneSuccesso(int numeroscelta) {
        String testo = "";
        if (!isCaratteristicaZero() && !isCaratteristicaAlta()) {
            if (numeroscelta == 2)
                testo = context.getString(R.string.ev_caratteristica_bassa_scena_1_successo_2);
            else if (numeroscelta == 4)
                testo = context.getString(R.string.ev_caratteristica_bassa_scena_1_successo_4);
        }
        testo = testo.replace("_TITOLO_", Generatore.generaTitolo(context));
        testo = testo.replace("_NOME_", Caratteristica.getTitolo(tipoCar, context));
        return testo;
    }

    @Override
    public String generaDescrizioneFallimento(int numeroscelta) {
        String testo = "";
        if (!isCaratteristicaZero() && !isCaratteristicaAlta()) {
            if (numeroscelta == 2)
                testo = context.getString(R.string.ev_caratteristica_bassa_scena_1_fallimento_2);
            else if (numeroscelta == 4)
                testo = context.getString(R.string.ev_caratteristica_bassa_scena_1_fallimento_4);
        }
        testo = testo.replace("_TITOLO_", Generatore.generaTitolo(context));
        testo = testo.replace("_NOME_", Caratteristica.getTitolo(tipoCar, context));
        return testo;
    }

    /**
     * The scene title is the event title.
     */
    @Override
    public String generaTitoloScena(int numeroscena) {
        return getTitolo();
    }

    @Override
    public String generaDescrizioneScena(int numeroscena) {
        String testo;
        if (isCaratteristicaZero())
            testo = context.getString(R.string.ev_caratteristica_zero_scena_1_descrizione_1);
        else if (isCaratteristicaAlta())
            testo = context.getString(R.string.ev_caratteristica_alta_scena_1_descrizione_1);
        else
            testo = context.getString(R.string.ev_caratteristica_bassa_scena_1_descrizione_1);
        testo = testo.replace("_TITOLO_", Generatore.generaTitolo(context));
        testo = testo.replace("_NOME_", Caratteristica.getTitolo(tipoCar, context));
        return testo;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroscena) {
        // Enumerazione delle caratteristiche che possono essere richieste in una determinata scena
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }

    /**
     * Only the council choice of a low characteristic has a cost: the XP it charges, as a
     * negative xp entry (PageGame reads it from the first cost). Every other number gives an empty
     * list.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroscelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();

        if (numeroscelta == 2 && !isCaratteristicaZero() && !isCaratteristicaAlta()) {
            int costoConsiglio = 20;
            costi.add(new InfluenzaCaratteristiche(0, -costoConsiglio, tipoCaratteristica.xp));
        }

        return costi;
    }

    /**
     * No benefits: the high and low effects come from Caratteristica, stored by PageGame.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroscelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        return benefici;
    }

    @Override
    public boolean getEventoStorico() {return false;}

    @Override
    public String generaImmagine(int numeroscena) {
        return getImmagine();
    }

    /**
     * The image of the characteristic, e.g. "evento_caratteristica_popolo".
     */
    @Override
    public String getImmagine() {
        return "evento_caratteristica_" + String.valueOf(tipoCar);
    }
}
