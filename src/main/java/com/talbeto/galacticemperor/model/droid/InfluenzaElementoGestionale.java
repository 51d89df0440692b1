package com.talbeto.galacticemperor.model.droid;

/**
 * One change to a management element (city, army, faction, official or relative) carried by a
 * Scelta and applied by PageGame when the choice is taken. The meaning of perc, Id and the two
 * free parameters depends on tipoEntita and variabileGestionale.
 */
public class InfluenzaElementoGestionale {

    public tipoEntitaCoda tipoEntita;
    public tipoVariabileGestionale variabileGestionale;
    /**
     * Display label of the changed value, for example the loyalty label. Not read by the apply
     * code.
     */
    public String etichetta;
    /**
     * Signed delta added to the value.
     */
    public int perc;
    /**
     * Target city, army, faction or character id.
     */
    public int Id;
    /**
     * Faction that sent the action; 0, the default, means the player.
     */
    public int fazMittente = 0;
    /**
     * Free int parameter set after construction: an event code such as 1000..1012, a city id or a
     * faction id.
     */
    public int parametro1 = 0;
    /**
     * Free text parameter set after construction, for example "name|surname" or an id as text.
     * Starts empty, never null, because readers call contains and split on it.
     */
    public String parametro2 = "";

    public InfluenzaElementoGestionale(tipoEntitaCoda tipoEntita, tipoVariabileGestionale variabileGestionale,
                                       String etichetta, int perc, int Id) {
        this.tipoEntita = tipoEntita;
        this.variabileGestionale = variabileGestionale;
        this.etichetta = etichetta;
        this.perc = perc;
        this.Id = Id;
    }

}
