package com.talbeto.galacticemperor.model.droid;

/**
 * Skills of relatives and officials; the name builds the cst_skill_ keys and the tratto_
 * drawable.
 */
public enum tipoAbilita {

    gestione,
    diplomazia,
    tattica,
    intrigo,
    difesa,
    potere

}
