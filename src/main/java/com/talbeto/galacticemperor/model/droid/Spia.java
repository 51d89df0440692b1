/*
 * Builds a spy official from a stored character code. The constructor derives livello from skill,
 * sets the three bonus fields to the spy per-level parameter times livello, and then renders them
 * into descBonus. inizializzaBonus has to run before the description, which reads the fields
 * rather than recomputing them. Calling inizializzaBonus again later changes the fields but leaves
 * descBonus as it was.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A spy whose three percentage bonuses all scale with the competence level taken from skill.
 */
public class Spia extends Funzionario {

    public int bonusPercCostoSabotaggio = 0;
    public int bonusPercTurniSabotaggio = 0;
    public int percSuccessoFuga = 0;

    public int livello;

    public String descBonus;

    public Spia(int codicePersonaggio, Context context) {
        // Reads the stored record only, like Generale.
        super(codicePersonaggio, Parametri.TIPO_PERS_SPIA(), context);

        // Code 0 leaves livello and every bonus at 0 and descBonus null.
        if (codicePersonaggio != 0) {
            // The same level picks both the label key and the band text in the description, so it
            // has to be a valid index into getFascieSkill's list.
            this.livello = Funzionario.getLivelloAbilitaDaSkill(this.skill);
            inizializzaBonus(this.livello);
            this.descBonus = getDescrizioneBonusSpia();
        }
    }

    /**
     * Every bonus is the per-level value times the level.
     */
    public void inizializzaBonus(int livello) {
        this.bonusPercCostoSabotaggio = Parametri.FUNZIONARI_BONUS_SPIE_PER_LIVELLO() * livello;
        this.bonusPercTurniSabotaggio = Parametri.FUNZIONARI_BONUS_SPIE_PER_LIVELLO() * livello;
        // For example, a per-level value of 5 at livello 2 gives 10 for each of the three.
        this.percSuccessoFuga = Parametri.FUNZIONARI_BONUS_SPIE_PER_LIVELLO() * livello;
    }

    /**
     * Same layout as Generale's; the bonus lines use the keys mng_funzionari_spie_abilita_0..3.
     */
    public String getDescrizioneBonusSpia() {
        String temp = "";
        ArrayList<String> gradiSkill = getFascieSkill();
        for (int i = 0; i < gradiSkill.size(); i++) {
            temp += " " + Utility.getValoreDaChiaveRisorsaFile("mng_funzionari_competenza_eti_" + String.valueOf(i), context) + " " + gradiSkill.get(i) + ", ";
        }

        temp = context.getString(R.string.mng_funzionari_spiegazione_gradi).replace("_GRADI_", temp);
        // The per-level value is inserted padded to two digits, so 3 becomes "03", and Locale.US
        // keeps the digits ASCII whatever the device language.
        temp = temp.replace("_NUM_", String.format(Locale.US, "%02d", Parametri.FUNZIONARI_BONUS_SPIE_PER_LIVELLO()));
        temp += "\n\n";

        temp += context.getString(R.string.mng_funzionari_spiegazione_bonus).replace("_NOME_", nomeCompleto.toUpperCase()).replace("_NUM_", String.format(Locale.US, "%02d", this.skill));
        temp += "\n\n";
        // Level 0 shows only the first band and the no-bonus text from key _0, with no bonus
        // lines. Any higher level prints its own band and three " - " lines, each with _NUM_
        // replaced by the unpadded bonus.
        if (this.livello == 0) {
            temp += context.getString(R.string.mng_funzionari_competenza_eti_0).toUpperCase() + gradiSkill.get(0) + "\n";
            temp += Utility.getValoreDaChiaveRisorsaFile("mng_funzionari_spie_abilita_0", context) + "\n\n";
        } else {
            temp += Utility.getValoreDaChiaveRisorsaFile("mng_funzionari_competenza_eti_" + String.valueOf(this.livello), context).toUpperCase() + gradiSkill.get(this.livello) + "\n";
            temp += " - " + Utility.getValoreDaChiaveRisorsaFile("mng_funzionari_spie_abilita_1", context).replace("_NUM_", String.valueOf(this.bonusPercCostoSabotaggio)) + "\n";
            temp += " - " + Utility.getValoreDaChiaveRisorsaFile("mng_funzionari_spie_abilita_2", context).replace("_NUM_", String.valueOf(this.bonusPercTurniSabotaggio)) + "\n";
            temp += " - " + Utility.getValoreDaChiaveRisorsaFile("mng_funzionari_spie_abilita_3", context).replace("_NUM_", String.valueOf(this.percSuccessoFuga)) + "\n";
        }

        return temp;
    }
}
