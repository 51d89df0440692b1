package com.talbeto.galacticemperor.model.droid;

/**
 * Attitude of a faction or relative; the name builds the resource keys.
 */
public enum tipoAtteggiamento {

    amichevole,
    neutrale,
    ostile

}
