package com.talbeto.galacticemperor.model.droid;

/**
 * A building's saving on one city production: percTurniBonusPerLivello % of the standard turns
 * for each building level.
 */
public class EdificioBonusProduzione {

    public int codice_produzione; // codice di CittaProduzione
    public int percTurniBonusPerLivello;

    public EdificioBonusProduzione(int codice_produzione, int percTurniBonusPerLivello) {
        this.codice_produzione = codice_produzione;
        this.percTurniBonusPerLivello = percTurniBonusPerLivello;
    }
}
