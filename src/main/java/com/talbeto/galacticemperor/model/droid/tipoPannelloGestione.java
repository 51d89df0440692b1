/*
 * Seven plain constants declared on one line; ordinal() follows the order shown.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoPannelloGestione {

    atto, regione, fazioni, esercito, coda, pagegame, riepilogo

}
