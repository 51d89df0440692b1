package com.talbeto.galacticemperor.model.droid;

/**
 * How an effect applies; the name is stored as DatiEffetto.tipo. Any stored text other than
 * "aturni" reads back as immediato.
 */
public enum tipoEffetto {

    aturni,
    immediato

}
