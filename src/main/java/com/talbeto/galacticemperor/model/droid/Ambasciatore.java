/*
 * Models an ambassador official whose skill is turned into a level, and that level sets four
 * mission-related percentage bonuses of equal size. The constructor must run these steps in order,
 * because the description text reads both the level and the bonus fields. With skill 0 the bonuses
 * stay 0 and no description is built. The description merges resource templates with the skill
 * bands from Funzionario and the per-level bonus parameter.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class Ambasciatore extends Funzionario {

    /**
     * All four bonuses start at 0 and keep that value when the constructor skips initialisation
     * for skill 0.
     */
    public int bonusPercTurniMissione = 0;
    public int bonusPercCostoMissione = 0;
    public int percSuccessoMissione = 0;
    public int percSuccessoFuga = 0;

    public int livello;

    public String descBonus;



    public Ambasciatore(int skill, Context context) {
        super(skill, Parametri.TIPO_PERS_AMBASCIATORE(), context);

        // With skill 0, livello keeps its default 0 and descBonus stays null, so callers must
        // handle a missing description.
        if (skill != 0) {
            this.livello  = getLivelloAbilitaDaSkill(this.skill);
            inizializzaBonus(this.livello);
            this.descBonus = getDescrizioneBonusAmbasciatore();
        }

    }


    /**
     * All four bonuses get the same value, per-level parameter times level; e.g. with a parameter
     * of 5 at level 3, each becomes 15.
     */
    public void inizializzaBonus(int pLivelloBonus) {
        this.bonusPercTurniMissione = Parametri.FUNZIONARI_BONUS_AMBASCIATORI_PER_LIVELLO() * pLivelloBonus;
        this.bonusPercCostoMissione = Parametri.FUNZIONARI_BONUS_AMBASCIATORI_PER_LIVELLO() * pLivelloBonus;
        this.percSuccessoMissione = Parametri.FUNZIONARI_BONUS_AMBASCIATORI_PER_LIVELLO() * pLivelloBonus;
        this.percSuccessoFuga = Parametri.FUNZIONARI_BONUS_AMBASCIATORI_PER_LIVELLO() * pLivelloBonus;
    }


    public  String getDescrizioneBonusAmbasciatore(){
        String result = "";
        String tempString = "";
        String singoleEtichetteGrado = "";
        String testoCompleto = "";

        ArrayList<String> fasciaSkill = Funzionario.getFascieSkill();
        // Builds the inline list of grades, one " label band, " entry per skill band, with the
        // label resource picked by band index.
        for (int pos=0; pos < fasciaSkill.size(); pos++) {
            singoleEtichetteGrado +=" " + Utility.getValoreDaChiaveRisorsaFile("mng_funzionari_competenza_eti_" + String.valueOf(pos), context) + " " + fasciaSkill.get(pos) + ", ";
        }

        tempString = context.getString(R.string.mng_funzionari_spiegazione_gradi);
        tempString = tempString.replace("_GRADI_", singoleEtichetteGrado);
        // %02d pads the per-level value to two digits, e.g. 5 becomes "05"; the skill on the next
        // block is padded the same way.
        tempString = tempString.replace("_NUM_", String.format("%02d", Parametri.FUNZIONARI_BONUS_AMBASCIATORI_PER_LIVELLO()));
        testoCompleto = tempString + "\n\n";

        tempString = context.getString(R.string.mng_funzionari_spiegazione_bonus);
        tempString = tempString.replace("_NOME_", this.nomeCompleto.toUpperCase());
        tempString = tempString.replace("_NUM_", String.format("%02d", this.skill));
        testoCompleto +=  tempString+ "\n\n";

        // Valore DELLA skill da far visualizzare Tranne per il valore 0
        if (this.livello == 0) {
            // Level 0 shows only the first band and a single fixed text. Any other level indexes
            // the band list directly, so livello must stay below the number of bands, and the four
            // bonus lines follow.
            testoCompleto += context.getString(R.string.mng_funzionari_competenza_eti_0).toUpperCase() + fasciaSkill.get(0) + "\n";
            testoCompleto += context.getString(R.string.mng_funzionari_ambasciatori_abilita_0);
            testoCompleto += "\n\n";
        }
        else {
            testoCompleto += Utility.getValoreDaChiaveRisorsaFile("mng_funzionari_competenza_eti_" + String.valueOf(this.livello), context).toUpperCase() + fasciaSkill.get(this.livello) + "\n";

            tempString = context.getString(R.string.mng_funzionari_ambasciatori_abilita_1);
            tempString = tempString.replace("_NUM_", String.valueOf(this.bonusPercTurniMissione));
            testoCompleto += " - " + tempString + "\n";

            tempString = context.getString(R.string.mng_funzionari_ambasciatori_abilita_2);
            tempString = tempString.replace("_NUM_", String.valueOf(this.bonusPercCostoMissione ));
            testoCompleto += " - " + tempString + "\n";

            tempString = context.getString(R.string.mng_funzionari_ambasciatori_abilita_3);
            tempString = tempString.replace("_NUM_", String.valueOf(this.percSuccessoMissione));
            testoCompleto += " - " + tempString + "\n";

            tempString = context.getString(R.string.mng_funzionari_ambasciatori_abilita_4);
            tempString = tempString.replace("_NUM_", String.valueOf(this.percSuccessoFuga));
            testoCompleto += " - " + tempString + "\n";
        }

        result = testoCompleto;
        return result;

    }


}
