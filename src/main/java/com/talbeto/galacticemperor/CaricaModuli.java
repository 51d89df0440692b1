package com.talbeto.galacticemperor;

import android.content.Context;

import java.util.ArrayList;

/**
 * The user's store modules: owned upgrades and the XP that a bought item grants.
 */
public class CaricaModuli {

    /**
     * Upgrades stored in the settings as a ';'-separated list.
     */
    public static ArrayList<String> getPotenziamentiUtente(Context context) {
        ArrayList<String> lista = new ArrayList<>();
        String potenziamenti = appSettings.getset_stringa(context, appSettings.Lista_PotenziamentiKeyName, appSettings.Lista_PotenziamentiDefault, false, "");
        for (String potenziamento : potenziamenti.split(";")) {
            if (!potenziamento.isEmpty())
                lista.add(potenziamento);
        }
        return lista;
    }

    /**
     * XP granted by an upper-case product id "XP_n": n, and 0 for any other product.
     */
    public static int getPuntiEspansioneAcquistata(String product_id) {
        if (product_id.matches("XP_[0-9]+"))
            return Integer.parseInt(product_id.substring(3));
        return 0;
    }

    /**
     * Adds the bought XP to the spendable balance; SplashScreen keeps the total bought itself.
     */
    public static void assegnaPuntiXPComprati(int puntiXP, Context context) {
        int puntiAttuali = appSettings.getset_integer(context, appSettings.puntiXP_KeyName, appSettings.puntiXP_Default, false, 0);
        appSettings.getset_integer(context, appSettings.puntiXP_KeyName, appSettings.puntiXP_Default, true, puntiAttuali + puntiXP);
    }
}
