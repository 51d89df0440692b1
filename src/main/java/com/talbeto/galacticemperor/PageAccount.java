package com.talbeto.galacticemperor;

import android.content.Context;

/**
 * The player's online account, which would keep XP and upgrades in step across devices.
 */
public class PageAccount {

    /**
     * Syncs the user data of the stored account. Nothing stores an account (Utente_Account) and
     * no sync service is configured, so there is never anything to sync.
     */
    public static void sincronizzaDati(boolean avvio, Context context) {
    }
}
