package com.talbeto.galacticemperor.model.droid;

/**
 * Palace element kind; the name is stored in the palace element rows.
 */
public enum tipoElementoCastello {

    cimelio,
    titolo,
    ospite,
    reward

}
