/*
 * Ten plain constants; declaration order fixes each ordinal(), so inserting or reordering shifts
 * every later value.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoFormazione {

    attacco_bilanciato, assalto_centrale, attacco_tenaglia, attacco_sorpresa, sfondamento_aladestra, sfondamento_alasinistra, triplice_attacco, difesa_alasinistra, difesa_aladestra, difesa_centrale

}
