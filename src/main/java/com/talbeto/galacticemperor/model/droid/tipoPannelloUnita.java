/*
 * Four constants, spelled exactly as shown for any valueOf lookup: two start with nuovo_ and two
 * with gest.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoPannelloUnita {

    nuovo_edificio, nuovo_unitaesercito, gestisci_edificio, gestici_unitaesercito

}
