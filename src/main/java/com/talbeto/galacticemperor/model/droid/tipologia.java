/*
 * Three plain constants; valueOf accepts only comando, grafica or codice.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipologia {

    comando,
    grafica,
    codice

}
