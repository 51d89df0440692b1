package com.talbeto.galacticemperor.model.droid;

/**
 * City location; the name is stored in TB_Dati_Citta.tipo_citta.
 */
public enum tipoCitta {

    costiera,
    entroterra

}
