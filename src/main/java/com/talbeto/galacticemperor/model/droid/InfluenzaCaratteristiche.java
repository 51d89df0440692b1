/*
 * Pairs a characteristic type with a modificatore and a valore, and renders an effect as the
 * characteristic's title followed by one to six arrows. Positive values get up arrows, and zero or
 * negative values get down arrows. The arrow count comes from comparing the size of the value with
 * five thresholds from Parametri.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;

public class InfluenzaCaratteristiche {
    public int modificatore = 0;
    public int valore = 0;
    public tipoCaratteristica tipoCar = null;


    public InfluenzaCaratteristiche (int modificatore,int valore, tipoCaratteristica tipoCar) {
        this.modificatore = modificatore;
        this.valore = valore;
        this.tipoCar = tipoCar;
    }

    /**
     * Each band includes its upper bound: with rising thresholds, a value equal to
     * SIMBOLO_VALORE_FASCIA_2 gets two arrows, and anything above FASCIA_5 gets six. Only valore
     * and tipoCar are read.
     */
    public static String getRappresentazioneGraficaTestuale(InfluenzaCaratteristiche effetto, Context context) {
        String iconaFasciaVal = "";

        if (effetto.valore > 0) {
            if (effetto.valore <= Parametri.SIMBOLO_VALORE_FASCIA_1()) {
                iconaFasciaVal = "(▲)";
            } else if (effetto.valore > Parametri.SIMBOLO_VALORE_FASCIA_1() && effetto.valore <= Parametri.SIMBOLO_VALORE_FASCIA_2()) {
                iconaFasciaVal = "(▲▲)";
            } else if (effetto.valore > Parametri.SIMBOLO_VALORE_FASCIA_2() && effetto.valore <= Parametri.SIMBOLO_VALORE_FASCIA_3()) {
                iconaFasciaVal = "(▲▲▲)";
            } else if (effetto.valore > Parametri.SIMBOLO_VALORE_FASCIA_3() && effetto.valore <= Parametri.SIMBOLO_VALORE_FASCIA_4()) {
                iconaFasciaVal = "(▲▲▲▲)";
            } else if (effetto.valore > Parametri.SIMBOLO_VALORE_FASCIA_4() && effetto.valore <= Parametri.SIMBOLO_VALORE_FASCIA_5()) {
                iconaFasciaVal = "(▲▲▲▲▲)";
            } else {
                iconaFasciaVal = "(▲▲▲▲▲▲)";
            }
        } else {
            // Zero falls here too; the value is negated, so -x uses the same bands as x but with
            // down arrows.
            if (-effetto.valore <= Parametri.SIMBOLO_VALORE_FASCIA_1()) {
                iconaFasciaVal = "(▼)";
            } else if (-effetto.valore > Parametri.SIMBOLO_VALORE_FASCIA_1() && -effetto.valore <= Parametri.SIMBOLO_VALORE_FASCIA_2()) {
                iconaFasciaVal = "(▼▼)";
            } else if (-effetto.valore > Parametri.SIMBOLO_VALORE_FASCIA_2() && -effetto.valore <= Parametri.SIMBOLO_VALORE_FASCIA_3()) {
                iconaFasciaVal = "(▼▼▼)";
            } else if (-effetto.valore > Parametri.SIMBOLO_VALORE_FASCIA_3() && -effetto.valore <= Parametri.SIMBOLO_VALORE_FASCIA_4()) {
                iconaFasciaVal = "(▼▼▼▼)";
            } else if (-effetto.valore > Parametri.SIMBOLO_VALORE_FASCIA_4() && -effetto.valore <= Parametri.SIMBOLO_VALORE_FASCIA_5()) {
                iconaFasciaVal = "(▼▼▼▼▼)";
            } else {
                iconaFasciaVal = "(▼▼▼▼▼▼)";
            }
        }

        // Ends with a semicolon and a space so several effects can be joined in a row, e.g. "Title
        // (▲▲); ".
        return Caratteristica.getTitolo(effetto.tipoCar, context) + " " + iconaFasciaVal + "; ";
    }
}
