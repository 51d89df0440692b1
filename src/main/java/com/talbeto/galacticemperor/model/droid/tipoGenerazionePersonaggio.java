/*
 * Three plain constants; valueOf matches only these exact lowercase names.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoGenerazionePersonaggio {

    discendente, partner, amante

}
