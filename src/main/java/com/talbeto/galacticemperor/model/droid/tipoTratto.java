/*
 * Fourteen plain constants with no data; ordinal() follows the order shown, from superbia at 0 to
 * temperanza at 13.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoTratto {

    superbia,
    avarizia,
    lussuria,
    invidia,
    gola,
    ira,
    accidia,
    fede,
    speranza,
    carita,
    prudenza,
    giustizia,
    fortezza,
    temperanza

}
