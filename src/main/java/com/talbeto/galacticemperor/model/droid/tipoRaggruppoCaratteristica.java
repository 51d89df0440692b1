/*
 * Seven grouping constants, among them tutte alongside the six specific groups.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoRaggruppoCaratteristica {

    risorse,

    sudditi,

    ricerca,

    diplomazia,

    tutte,

    varie,

    dinastia

}
