package com.talbeto.galacticemperor.model.droid;

import java.util.ArrayList;

/**
 * A building's bonus on the city's accumulation plan: a % cut of the plan turns, and extra effects
 * each granted with the given probability (1..100).
 */
public class EdificioBonusPianoAccumulo {

    public int turniPercBonus;
    public ArrayList<InfluenzaCaratteristiche> listaEffetti = new ArrayList<>();
    public int probabilita;
}
