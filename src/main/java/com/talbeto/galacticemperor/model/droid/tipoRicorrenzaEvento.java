package com.talbeto.galacticemperor.model.droid;

/**
 * Comments on sub-year entries count events per year; the comments from quinquiennale on give
 * years between events.
 */
public enum tipoRicorrenzaEvento {

    nessuna,
    trimestre, // 4 eventi
    semestre, // 2 eventi
    annuale, // 1 evento
    biennale,
    triennale,
    quinquiennale, // 5 anni
    decennale, // 10 anni
    ventennale, // 20 anni
    trentennale, // 30 anni
    quarantanni, // 40 anni
    cinquantanni, // 50 anni
    settantanni, // 70 anni
    centoanni

}
