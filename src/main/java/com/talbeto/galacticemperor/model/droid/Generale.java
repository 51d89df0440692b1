/*
 * Specialises the officer for the general office. After the base constructor loads the stats, it
 * derives a level from skill and sets five percentage bonuses. Each bonus equals a per-level
 * constant times that level. It then builds a long explanatory text that reads those bonuses, so
 * they must be set first.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

public class Generale extends Funzionario{
    public String descBonus;
    public int livello;

    public int bonusPercTurniOperazioneEsercito = 0;
    public int bonusPercCostoOperazioneEsercito = 0;
    public int bonusPercTurniUnita = 0;
    public int bonusPercPerditeSubite = 0;
    public int bonusPercProbabilitaVittoria = 0;

    public Generale(int codicePersonaggio, Context context) {

        // Uses the three-argument base constructor, which only reads a stored record and never
        // creates one.
        super(codicePersonaggio, Parametri.TIPO_PERS_GENERALE(), context);

        // For code 0, livello and all bonuses stay 0 and descBonus stays null.
        if(codicePersonaggio != 0){
            this.livello = Funzionario.getLivelloAbilitaDaSkill(this.skill);
            inizializzaBonus(this.livello);
            this.descBonus = getDescrizioneBonusGenerale();
        }
    }

    /**
     * Each bonus scales linearly with the level: with a per-level constant of 5, level 3 gives 15
     * to all five bonuses.
     */
    public void inizializzaBonus(int livello) {

        this.bonusPercTurniOperazioneEsercito = Parametri.FUNZIONARI_BONUS_GENERALI_PER_LIVELLO() * livello;
        this.bonusPercCostoOperazioneEsercito = Parametri.FUNZIONARI_BONUS_GENERALI_PER_LIVELLO() * livello;
        this.bonusPercTurniUnita = Parametri.FUNZIONARI_BONUS_GENERALI_PER_LIVELLO() * livello;
        this.bonusPercPerditeSubite = Parametri.FUNZIONARI_BONUS_GENERALI_PER_LIVELLO() * livello;
        this.bonusPercProbabilitaVittoria = Parametri.FUNZIONARI_BONUS_GENERALI_PER_LIVELLO() * livello;

    }

    public String getDescrizioneBonusGenerale() {
        String temp = "";
        ArrayList<String> gradiSkill = getFascieSkill();
        // Lists every level label with its range, relying on getFascieSkill index i matching level
        // i.
        for (int i = 0; i < gradiSkill.size(); i++) {
            temp += " " + Utility.getValoreDaChiaveRisorsaFile("mng_funzionari_competenza_eti_" + String.valueOf(i),context) + " " + gradiSkill.get(i) + ", ";
        }

        temp = context.getString(R.string.mng_funzionari_spiegazione_gradi).replace("_GRADI_",temp);

        temp = temp.replace("_NUM_", String.format(Locale.US,"%02d",Parametri.FUNZIONARI_BONUS_GENERALI_PER_LIVELLO()));

        temp += "\n\n";

        temp += context.getString(R.string.mng_funzionari_spiegazione_bonus).replace("_NOME_",nomeCompleto.toUpperCase()).replace("_NUM_", String.format(Locale.US, "%02d",this.skill));
        temp += "\n\n";
        // Level 0 shows only the no-bonus text; higher levels list each bonus value inserted into
        // its own template.
        if(this.livello == 0){
            temp += context.getString(R.string.mng_funzionari_competenza_eti_0).toUpperCase() + gradiSkill.get(0) + "\n";
            temp += context.getString(R.string.mng_funzionari_generali_abilita_0) + "\n\n";
        }else {
            temp += Utility.getValoreDaChiaveRisorsaFile("mng_funzionari_competenza_eti_" + String.valueOf(this.livello), context).toUpperCase() + gradiSkill.get(this.livello) + "\n";
            temp += " - " + context.getString(R.string.mng_funzionari_generali_abilita_1).replace("_NUM_", String.valueOf(this.bonusPercTurniOperazioneEsercito)) + "\n";
            temp += " - " + context.getString(R.string.mng_funzionari_generali_abilita_2).replace("_NUM_", String.valueOf(this.bonusPercCostoOperazioneEsercito)) + "\n";
            temp += " - " + context.getString(R.string.mng_funzionari_generali_abilita_3).replace("_NUM_", String.valueOf(this.bonusPercTurniUnita)) + "\n";
            temp += " - " + context.getString(R.string.mng_funzionari_generali_abilita_4).replace("_NUM_", String.valueOf(this.bonusPercPerditeSubite)) + "\n";
            temp += " - " + context.getString(R.string.mng_funzionari_generali_abilita_5).replace("_NUM_", String.valueOf(this.bonusPercProbabilitaVittoria)) + "\n";
        }

        return temp;
    }

}
