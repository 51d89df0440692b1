package com.talbeto.galacticemperor.model.droid;

/**
 * Kingdom characteristics. The first 17 names must match tipoParametro, since the value is
 * read from TB_Dati_Parametri by name; xp, nessuna and tutte are pseudo values.
 */
public enum tipoCaratteristica {

    cibo,
    ferro,
    pietra,
    oro,
    popolo,
    nobilta,
    esercito,
    servi,
    scienza,
    cultura,
    commercio,
    infrastrutture,
    vassalli,
    fazioni,
    chiesa,
    barbari,
    dinastia,
    xp, // pseudo characteristic for XP
    nessuna, // no characteristic
    tutte // all characteristics

}
