/*
 * Five constants, all prefixed unita_, with ordinals 0 to 4 in the order shown.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoUnitaMilitare {

    unita_leggera,
    unita_pesante,
    unita_distanza,
    unita_veloce,
    unita_artiglieria

}
