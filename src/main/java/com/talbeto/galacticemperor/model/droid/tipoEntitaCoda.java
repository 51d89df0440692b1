package com.talbeto.galacticemperor.model.droid;

/**
 * Entity that owns a queue row or an influence; stored by name in
 * DatiCodaProduzione.tipo_entita.
 */
public enum tipoEntitaCoda {

    citta,
    eserciti,
    fazioni,
    funzionari,
    parenti,
    parentipolitica,
    matrimonio,
    relazioni,
    tutte // all entities

}
