/*
 * Sixteen constants capitolo1 to capitolo16; each ordinal() is the number in its name minus one,
 * e.g. capitolo5 has ordinal 4.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoTrama {

    capitolo1,
    capitolo2,
    capitolo3,
    capitolo4,
    capitolo5,
    capitolo6,
    capitolo7,
    capitolo8,
    capitolo9,
    capitolo10,
    capitolo11,
    capitolo12,
    capitolo13,
    capitolo14,
    capitolo15,
    capitolo16

}
