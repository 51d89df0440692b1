package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The sovereign: a Personaggio of tipo 0 with a nickname, a maximum age and a traits profile.
 * Only the profile index (column indice_tratti_sovrano) and the nickname are stored, so
 * listaTratti is always rebuilt from indiceTratti.
 *
 * Proposed rule for the profiles: indices 1..16 are good profiles (mostly virtues) and 17..30
 * are bad profiles (mostly deadly sins). The 17..30 band is the one the death-saving roll treats
 * as weaker (PageGame, PageEvento). A new profile is a good one with a chance of
 * percTrattiPositivi percent, else a bad one; inside the band every index is equally likely. The
 * nickname is the string "sovrano_soprannome_[index]".
 */
public class Sovrano extends Personaggio {

    /**
     * Highest profile index; indices run from 1. 0 means no profile and no traits.
     */
    public static final int NUM_PROFILI_TRATTI = 30;
    /**
     * Last index of the good band; the bad band is PRIMO_INDICE_NEGATIVO..NUM_PROFILI_TRATTI.
     */
    public static final int ULTIMO_INDICE_POSITIVO = 16;
    public static final int PRIMO_INDICE_NEGATIVO = 17;

    /**
     * Trait profiles by index; entry 0 is the empty profile.
     */
    private static final tipoTratto[][] PROFILI_TRATTI = {
            {},
            // 1..16: good profiles
            {tipoTratto.fede, tipoTratto.speranza},
            {tipoTratto.carita, tipoTratto.prudenza},
            {tipoTratto.giustizia, tipoTratto.fortezza},
            {tipoTratto.temperanza, tipoTratto.fede},
            {tipoTratto.speranza, tipoTratto.carita},
            {tipoTratto.prudenza, tipoTratto.giustizia},
            {tipoTratto.fortezza, tipoTratto.temperanza},
            {tipoTratto.fede, tipoTratto.giustizia},
            {tipoTratto.carita, tipoTratto.fortezza},
            {tipoTratto.prudenza, tipoTratto.temperanza},
            {tipoTratto.speranza, tipoTratto.giustizia},
            {tipoTratto.fede, tipoTratto.fortezza, tipoTratto.superbia},
            {tipoTratto.carita, tipoTratto.temperanza, tipoTratto.gola},
            {tipoTratto.prudenza, tipoTratto.speranza, tipoTratto.ira},
            {tipoTratto.giustizia, tipoTratto.temperanza, tipoTratto.avarizia},
            {tipoTratto.fortezza, tipoTratto.carita, tipoTratto.invidia},
            // 17..30: bad profiles
            {tipoTratto.superbia, tipoTratto.avarizia},
            {tipoTratto.lussuria, tipoTratto.invidia},
            {tipoTratto.gola, tipoTratto.ira},
            {tipoTratto.accidia, tipoTratto.superbia},
            {tipoTratto.avarizia, tipoTratto.lussuria},
            {tipoTratto.invidia, tipoTratto.gola},
            {tipoTratto.ira, tipoTratto.accidia},
            {tipoTratto.superbia, tipoTratto.ira},
            {tipoTratto.avarizia, tipoTratto.gola},
            {tipoTratto.lussuria, tipoTratto.accidia},
            {tipoTratto.invidia, tipoTratto.ira, tipoTratto.fede},
            {tipoTratto.superbia, tipoTratto.gola, tipoTratto.prudenza},
            {tipoTratto.accidia, tipoTratto.avarizia, tipoTratto.fortezza},
            {tipoTratto.lussuria, tipoTratto.invidia, tipoTratto.giustizia}
    };

    /**
     * Never null; "" when there is none.
     */
    public String soprannome = "";
    /**
     * Age at which the sovereign dies of old age: death comes once età is above it.
     */
    public int etàMax;
    /**
     * Traits profile, 0..NUM_PROFILI_TRATTI.
     */
    public int indiceTratti = 0;
    /**
     * Traits of the profile, never null.
     */
    public ArrayList<tipoTratto> listaTratti = new ArrayList<>();

    /**
     * Loads a stored sovereign (alive or dead) by character id.
     */
    public Sovrano(int idPersonaggio, Context context) {
        super(idPersonaggio, context);

        DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(idPersonaggio, context);
        soprannome = dp.soprannome;
        etàMax = dp.etaMax;
        indiceTratti = dp.indiceTrattiSovrano;
        listaTratti = getTrattiDaIndice(indiceTratti);
    }

    /**
     * Placeholder outgoing sovereign, used when no sovereign has died yet: id 0, only the
     * surname, the name shown as "..." and no traits.
     */
    public Sovrano(String cognome, Context context) {
        super(context);

        this.cognome = cognome;
        nomeCompleto = "...";
        etàMax = età;
    }

    /**
     * Generates a new sovereign of the given surname; sesso 1 is male. Callers may overwrite the
     * name and portrait, and set id after storing it.
     */
    public Sovrano(String cognome, int sesso, Context context) {
        super(context);

        this.cognome = cognome;
        isMaschio = sesso;
        nome = (isMaschio == 1) ? getNomeMaschile() : getNomeFemminile();
        nomeCompleto = nome + " " + cognome;
        titolo = Generatore.generaTitolo(context);
        // Same starting age range as the officials.
        etàIniziale = Utility.getNumero(18, 35);
        età = etàIniziale;
        etàMax = generaEtaMax(età);
        tipo = tipoPersonaggio.sovrano;
        url_immagine = getImmagineParente(numImg, isMaschio, età, true);
        vivo = 1;

        // The first sovereign has no bias toward good or bad traits.
        generaTratti(50);
    }

    /**
     * Promotes a stored relative to sovereign and draws a new traits profile. The chance of a
     * good profile is percTrattiPositivi percent. The caller stores the result with
     * promuoviASovrano.
     */
    public Sovrano(DatiPersonaggio dp, int percTrattiPositivi, Context context) {
        super(context);

        id = dp.Id;
        nome = dp.nome;
        cognome = dp.cognome;
        nomeCompleto = dp.nomeCompleto;
        età = dp.eta;
        etàIniziale = dp.etaIniziale;
        isMaschio = dp.sesso;
        numImg = dp.num_immagine;
        titolo = dp.titolo;
        etàMax = dp.etaMax;
        tipo = tipoPersonaggio.sovrano;
        url_immagine = getImmagineParente(numImg, isMaschio, età, true);
        vivo = dp.vivo;

        generaTratti(percTrattiPositivi);
    }

    /**
     * Draws indiceTratti (good band with a chance of percTrattiPositivi percent, clamped to
     * 0..100) and sets listaTratti and soprannome from it.
     */
    public void generaTratti(int percTrattiPositivi) {
        if (Utility.getNumero(0, 100) < percTrattiPositivi) {
            indiceTratti = Utility.getNumero(1, ULTIMO_INDICE_POSITIVO + 1);
        } else {
            indiceTratti = Utility.getNumero(PRIMO_INDICE_NEGATIVO, NUM_PROFILI_TRATTI + 1);
        }
        listaTratti = getTrattiDaIndice(indiceTratti);
        soprannome = Utility.getValoreDaChiaveRisorsaFile("sovrano_soprannome_" + indiceTratti, context);
    }

    /**
     * Traits of a profile index, 0..NUM_PROFILI_TRATTI; index 0 gives an empty list.
     */
    public static ArrayList<tipoTratto> getTrattiDaIndice(int indice) {
        return new ArrayList<>(Arrays.asList(PROFILI_TRATTI[indice]));
    }

    /**
     * Same rule as Parente.generaEtaFinale: the current age plus a random lifespan for its band,
     * plus the longevity talent when it has a positive score.
     */
    private int generaEtaMax(int etaAttuale) {
        int anni;
        if (etaAttuale < 10) {
            anni = Utility.getNumero(60, 80);
        } else if (etaAttuale < 20) {
            anni = Utility.getNumero(50, 70);
        } else if (etaAttuale < 40) {
            anni = Utility.getNumero(40, 60);
        } else if (etaAttuale < 60) {
            anni = Utility.getNumero(20, 30);
        } else if (etaAttuale >= 61 && etaAttuale < 70) {
            anni = Utility.getNumero(10, 20);
        } else {
            anni = Utility.getNumero(5, 15);
        }

        int eta = etaAttuale + anni;

        Talento talentoLongevita = new Talento(tipoTalento.talento_longevita, context);
        if (talentoLongevita.punteggio > 0)
            eta = eta + (talentoLongevita.punteggio * talentoLongevita.modificatore);

        return eta;
    }

}
