/*
 * Eighteen constants; civiltà and città contain accented letters, so valueOf lookups must use
 * those exact characters.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoNome {

    pianura,
    lago,
    regno,
    montagna,
    cava,
    fiume,
    civiltà,
    città,
    castello,
    taverna,
    gestionale_citta,
    pianeti_stazioni_citta,
    alieni,
    astronavi_sistema,
    popoli,
    flotte,
    movimenti,
    organizzazioni

}
