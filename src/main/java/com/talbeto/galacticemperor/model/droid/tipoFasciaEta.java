package com.talbeto.galacticemperor.model.droid;

/**
 * Age band of a generated relative.
 */
public enum tipoFasciaEta {

    neonato,
    bambino,
    adolescente,
    adulto,
    mezzaeta,
    anziano

}
