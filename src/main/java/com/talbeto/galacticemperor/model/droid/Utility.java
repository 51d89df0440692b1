package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.UUID;

/**
 * Static helpers: random numbers, resources looked up by name, network state.
 */
public final class Utility {

    private static final Random random = new Random();

    private Utility() {
    }

    /**
     * Random int from min included to max excluded, so getNumero(0, list.size()) is a valid index.
     * When max is not above min it returns min.
     */
    public static int getNumero(int min, int max) {
        if (max <= min)
            return min;
        return min + random.nextInt(max - min);
    }

    /**
     * Text of the string resource with this name, or "" when there is none.
     */
    public static String getValoreDaChiaveRisorsaFile(String chiave, Context context) {
        int id = getIdRisorsa(chiave, "string", context);
        if (id == 0)
            return "";
        return context.getString(id);
    }

    /**
     * Id of the drawable with this name, or 0 when there is none.
     */
    public static int getDrawableDaChiaveRisorsaFile(String chiave, Context context) {
        return getIdRisorsa(chiave, "drawable", context);
    }

    /**
     * Id of the raw sound resource with this name, or 0 when there is none.
     */
    public static int getSuonoDaChiaveRisorsaFile(String chiave, Context context) {
        return getIdRisorsa(chiave, "raw", context);
    }

    private static int getIdRisorsa(String chiave, String tipo, Context context) {
        if (chiave == null || chiave.isEmpty())
            return 0;
        return context.getResources().getIdentifier(chiave, tipo, context.getPackageName());
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A new random id; callers store it in appSettings and ask again only while none is stored.
     */
    public static String getIdentificativoGoogle(Context context) {
        return UUID.randomUUID().toString();
    }

    /**
     * Shuffles the list in place.
     */
    public static void ShuffleListDatiEvento(ArrayList<DatiEvento> list) {
        Collections.shuffle(list, random);
    }

}
