package com.talbeto.galacticemperor.model.droid;

/**
 * Kind of element a management page shows.
 */
public enum tipoElementoGestionale {

    citta,
    esercito,
    fazione,
    personaggio,
    regione

}
