package com.talbeto.galacticemperor.model.droid;

/**
 * Signed change to the chance of one event type. Callers apply it with
 * DataBaseBOT.aggiornaPercentualeTipoEvento(tipo, perc, context), which adds perc to the stored
 * chance of that type.
 */
public class InfluenzaPercentuali {

    public tipoEvento tipo;
    public int perc;

    public InfluenzaPercentuali(tipoEvento tipo, int perc) {
        this.tipo = tipo;
        this.perc = perc;
    }

}
