/*
 * Twelve constants: a nuovo_ and gestione_ pair for each of four roles, then one visualizza_ entry
 * per role in the same role order.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoPannelloFunzionari {

    nuovo_decurione,
    gestione_decurione,
    nuovo_generale,
    gestione_generale,
    nuova_spia,
    gestione_spia,
    nuovo_ambasciatore,
    gestione_ambasciatore,
    visualizza_decurioni,
    visualizza_generali,
    visualizza_spie,
    visualizza_ambasciatori

}
