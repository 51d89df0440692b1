package com.talbeto.galacticemperor.model.droid;

import java.io.Serializable;

/**
 * Opens a management panel (the "ppg" extra). Callers build it empty and set the fields;
 * tipoPannello also tells the panel where to go back.
 */
public class ParametriPannelloGestione implements Serializable {

    private static final long serialVersionUID = 1L;

    public tipoPannelloGestione tipoPannello;
    /**
     * Id of the shown element (city, faction, army); 0 for the act map.
     */
    public int id_elemento = 0;
    public int indiceOrdina = 0;
    public int indiceVisualizza = 0;

}
