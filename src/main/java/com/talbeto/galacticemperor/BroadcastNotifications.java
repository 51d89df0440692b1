/*
 * Posts a ready-built notification from the broadcast's extras, unless the player has turned
 * notifications off.
 */
package com.talbeto.galacticemperor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts a reminder that GMessaging scheduled, while the player keeps notifications on: the
 * notification arrives ready-built in the extras.
 */
public class BroadcastNotifications extends BroadcastReceiver {

    public static final String NOTIFICATION_ID = "notification_id";
    public static final String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The false argument reads the stored setting without writing it, and a disabled setting
        // drops the broadcast.
        if (!appSettings.getset_boolean(context, appSettings.receiveNotifications, appSettings.receiveNotifications_Default, false, true))
            return;
        Notification notifica = intent.getParcelableExtra(NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing id falls back to 0, and notifications posted under the same id replace one
        // another.
        notificationManager.notify(intent.getIntExtra(NOTIFICATION_ID, 0), notifica);
    }
}
