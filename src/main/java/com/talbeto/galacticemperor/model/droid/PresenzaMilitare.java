/*
 * Holds one faction's military presence: its id, percentage and total.
 */
package com.talbeto.galacticemperor.model.droid;

public class PresenzaMilitare {


    public int id_fazione;
    public int percentuale;
    public int totale;

}
