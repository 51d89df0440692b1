/*
 * Sixteen constants: twelve plain kinds, then four f_ entries grouped together at the end.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoPersonaggio {

    popolano,
    chiesa,
    cavaliere,
    nobile,
    esercito,
    sovrano,
    mercante,
    barbaro,
    spia,
    re,
    vassallo,
    parente,
    f_sindaco, // tipologie di ingaggio di un funzionario
    f_generale,
    f_spia,
    f_ambasciatore

}
