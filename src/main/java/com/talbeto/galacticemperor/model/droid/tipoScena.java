/*
 * Eight constants; the last three caratteristica_ names use an underscore, unlike their tipoScelta
 * counterparts.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoScena{

    apertura,
    semplice,
    composta,
    chiusura,
    morteSovrano,
    caratteristica_Zero,
    caratteristica_Alta,
    caratteristica_Bassa

}
