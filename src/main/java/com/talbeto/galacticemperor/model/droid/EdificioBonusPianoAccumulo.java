package com.talbeto.galacticemperor.model.droid;

import java.util.ArrayList;

/**
 * A building's bonus on the city's accumulation plan: a % cut of the plan turns, and extra effects
 * each granted with the given probability (1..100).
 */
public class EdificioBonusPianoAccumulo {

    public int turniPercBonus;
    public ArrayList<InfluenzaCaratteristiche> listaEffetti;
    public int probabilita;

    /**
     * No bonus: 0 % and no effects.
     */
    public EdificioBonusPianoAccumulo() {
        this(0, new ArrayList<InfluenzaCaratteristiche>(), 0);
    }

    public EdificioBonusPianoAccumulo(int turniPercBonus, ArrayList<InfluenzaCaratteristiche> listaEffetti, int probabilita) {
        this.turniPercBonus = turniPercBonus;
        this.listaEffetti = listaEffetti != null ? listaEffetti : new ArrayList<InfluenzaCaratteristiche>();
        this.probabilita = probabilita;
    }
}
