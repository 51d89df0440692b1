/*
 * Registers the device with Firebase Cloud Messaging when the user allows it, and schedules up to
 * two local reminder notifications with AlarmManager. initFCM starts an asynchronous token
 * request, creates the notification channel and starts a Remote Config fetch. The fetch callback
 * converts the configured day counts into the delayInSeconds fields and then calls
 * manageAndroidAlarmNotifications, which reads those fields. Each alarm fires a broadcast to
 * BroadcastNotifications that carries the notification ID and a Notification built in advance. The
 * same integer serves as the notification ID and the PendingIntent request code, so a later
 * schedule or cancel call finds the alarm set earlier.
 */
package com.talbeto.galacticemperor;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class GMessaging extends FirebaseMessagingService {
    private static final String TAG = "com.talbeto.galac.not"; // Messenger
    /**
     * Set by the constructor to the most recently built object, so getInstance returns null until
     * one has been constructed.
     */
    private static GMessaging instance;

    public GMessaging() {
        super();
        Log.d(TAG, "FCM inizializzazione, auto: " + FirebaseMessaging.getInstance().isAutoInitEnabled());
        instance = this;
    }
    public static GMessaging getInstance() {
        return instance;
    }

    /**
     * Both notification builders use these icons, one for the status bar and one decoded into the
     * large icon.
     */
    private final int smallIcon = R.drawable.baseline_stars_24;
    private final int largeIcon = R.mipmap.ic_launcher;
    /**
     * Each ID is also the request code of its PendingIntents, so alarms with different IDs never
     * replace each other, while rescheduling the same ID replaces the previous alarm.
     */
    private int NOTIFICATIONID_0 = 500;
    private int NOTIFICATIONID_1 = 501;
    private int NOTIFICATIONID_2 = 501;

    /**
     * These hold the reminder delays: 600 seconds and 0 until a Remote Config callback overwrites
     * them. A value of 0 means that reminder is switched off rather than shown at once.
     */
    private int delayInSeconds_0 = 600;  //secondi
    private int delayInSeconds_1 = 0; //secondi

    // Fetches the FCM token (registering the device) when notifications are enabled and consent is given.
    public void initFCM(Context context, int UserConsent) {
        // Setup continues only when the stored receiveNotifications flag is true and UserConsent
        // is exactly 0; any other consent value returns before token, channel or config work.
        boolean receiveNotifications = appSettings.getset_boolean(context, "receiveNotifications", true, false, true);
        if (!receiveNotifications  || UserConsent!=0) {
            Log.d(TAG, "FCM non sarà inizializzato perchè non abilitato da utente notif: " + receiveNotifications+", consent: "+(UserConsent==0));
            return;
        }

        OnCompleteListener<String> oT = new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.e(TAG, "FCM errore in fase inizializzazione e recupero del token di registrazione", task.getException());
                    return;
                }
                // Get new FCM registration token
                String token = task.getResult();
                Log.d(TAG, "FCM Inizializzato,  registrato con Token: " + token);
            }
        };
        // The token request is asynchronous; the listener only logs the token or the failure and
        // keeps no copy of it.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(oT);


        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        createNotificationChannel(context);

        //Recupera valori dal remoteconfig: ritardi notifiche
        getRemoteConfigValues(context);

    }
    /**
     * Deletes the registration token asynchronously and, without waiting for that, removes any
     * posted notifications with IDs 500 and 501 from the tray.
     */
    public void stopFCM(Context context) {
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.d(TAG, "FCM deattivato");
                }
            }
        });

        deleteNotification(context, NOTIFICATIONID_0);
        deleteNotification(context, NOTIFICATIONID_1);

    }
    // *********************************************************************
    // ALLARMI & NOTIFICATIONS (android manage)
    // *********************************************************************

    // Si rischedulano le nuove notifiche alarmate, così si rispetta il ritardo corretto che risiede sul RemoteConfig
    public void manageAndroidAlarmNotifications(Context context) {
        // Notifications already on screen are removed first, so every call starts from an empty
        // tray before the alarms are rebuilt from the current delays.
        deleteNotification(context, NOTIFICATIONID_0);
        deleteNotification(context, NOTIFICATIONID_1);
        // With a nonzero delay the alarm is scheduled again, replacing any earlier one. With zero,
        // the pending alarm is cancelled so a reminder switched off in Remote Config no longer
        // fires.
        if (delayInSeconds_0 != 0) {
            String title = context.getString(R.string.notification_title_0);
            String message = context.getString(R.string.notification_message_0);
            scheduleNotification(context, delayInSeconds_0, NOTIFICATIONID_0, title, message);
        } else {
            cancelAlarmNotification(context, NOTIFICATIONID_0);
        }
        if (delayInSeconds_1 != 0) {
            String title = context.getString(R.string.notification_title_1);
            String message = context.getString(R.string.notification_message_1);
            scheduleNotification(context, delayInSeconds_1, NOTIFICATIONID_1, title, message);
        } else {
            cancelAlarmNotification(context, NOTIFICATIONID_1);
        }
    }
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.d(TAG, "FCM ricevuto messaggio da: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "FCM messaggio con data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Messaggio con Notification payload: " + remoteMessage.getNotification().getBody());

            /*
            Per ricevere questi messaggi sull'app devo:
            - L'app è in foreground --> mi arrivano qui il messaggio
            - se l'app non è in fg: l'SDK visualizza la notifica sul vassoio di sistema.
            - Se l'utente tocca la notifica --> l'app apre il launcher activity
            */
        }

    }
    @Override // L'SDK chiama onNewToken quando viene generato un nuovo token.
    public void onNewToken(@NonNull String token) {
        Log.d(TAG, "FCM generato nuovo token per questo dispositivo: " + token);
    }

    /**
     * Removes only a notification already posted under this ID; a pending alarm for the same ID
     * still fires later.
     */
    public void deleteNotification(Context context, int notificationID){
        Log.d(TAG, "FCM cancellazione notifica ALLARMATA "+notificationID);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE
        );

        notificationManager.cancel(notificationID);
    }

    private void cancelAlarmNotification(Context context, int notificationID) {
        // The intent must match the one in scheduleNotification (same receiver, same request code)
        // for the lookup to find the existing PendingIntent. FLAG_NO_CREATE returns null instead
        // of creating one when no alarm exists.
        Intent notificationRecallIntent = new Intent(context, BroadcastNotifications.class);
        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is added only on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntent = PendingIntent.getBroadcast(context, notificationID, notificationRecallIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_NO_CREATE);
        else
            pendingIntent = PendingIntent.getBroadcast(context, notificationID, notificationRecallIntent, PendingIntent.FLAG_NO_CREATE);
        // A null result means no alarm is pending for this ID, so there is nothing to cancel.
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // The PendingIntent is cancelled after the alarm, so later FLAG_NO_CREATE lookups for
            // this ID return null.
            pendingIntent.cancel();
        }
    }

    /**
     * Posts the notification at once instead of through an alarm. FLAG_ONE_SHOT lets its tap
     * intent be sent only once.
     */
    private void sendNotificationImmediately(Context context, int notificationID, String title, String message) {
        Log.d(TAG, "FCM creazione nuova notifica ALLARMATA immediata" + notificationID);
        Intent notificationIntent = new Intent(context, SplashScreen.class);

        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            //MUTABLE
            contentIntent =  PendingIntent.getActivity(context, notificationID, notificationIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_ONE_SHOT );
        else
            //MUTABLE
            contentIntent = PendingIntent.getActivity(context, notificationID, notificationIntent, PendingIntent.FLAG_ONE_SHOT);


        // This ID must match the channel made in createNotificationChannel; from API 26 a
        // notification posted to a channel that does not exist is not shown.
        String CHANNEL_ID = context.getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(smallIcon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE
        );

        notificationManager.notify(notificationID, builder.build());
    }
    /**
     * Builds the finished Notification now and stores it, with its ID, in the broadcast intent, so
     * the alarm delivers content fixed at scheduling time. A tap opens SplashScreen.
     */
    public void scheduleNotification(Context context, long delayInSeconds, int notificationID, String title, String message) {
        Log.d(TAG, "FCM creazione nuova notifica ALLARMATA "+notificationID+" dopo "+delayInSeconds+" secondi");

        Intent notificationIntent = new Intent(context, SplashScreen.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Quando viene cliccata la notifica, questo fa riaprire l'activity passata, se è in esecuzione si chiuderanno tutte le activities poste come top, e si rimarrà solo su questa
        PendingIntent contentIntent;
        // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with this request code, so the
        // new title and text replace the old ones instead of being ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            //MUTABLE
            contentIntent =  PendingIntent.getActivity(context, notificationID, notificationIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT );
        else
            //MUTABLE
            contentIntent = PendingIntent.getActivity(context, notificationID, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        String CHANNEL_ID = context.getString(R.string.default_notification_channel_id);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(contentIntent) // Set the intent that will fire when the user taps the notification
                .setAutoCancel(true)
                .build();

        Intent notificationRecallIntent = new Intent(context, BroadcastNotifications.class);
        notificationRecallIntent.putExtra(BroadcastNotifications.NOTIFICATION_ID, notificationID);
        notificationRecallIntent.putExtra(BroadcastNotifications.NOTIFICATION, notification);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            //MUTABLE
            pendingIntent = PendingIntent.getBroadcast( context, notificationID, notificationRecallIntent, PendingIntent.FLAG_MUTABLE|PendingIntent.FLAG_CANCEL_CURRENT );
        else
            //MUTABLE
            pendingIntent = PendingIntent.getBroadcast(context, notificationID, notificationRecallIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // delayInSeconds is a long, so the millisecond product does not overflow int. For example,
        // 2 days gives 172800 s and adds 172,800,000 ms to the elapsed time since boot, which
        // keeps counting while the device sleeps.
        long futureInMillis = SystemClock.elapsedRealtime() + (delayInSeconds * 1000);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP wakes the device when the time is reached. From API 19, set is
        // inexact, so the system may delay delivery a little.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }
    /**
     * Channels exist only from API 26, so older versions skip this. Creating a channel that
     * already exists with the same ID does not duplicate it.
     */
    private void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(TAG, "FCM creazione canale per notifiche ALLARMATE");
            String CHANNEL_ID = context.getString(R.string.default_notification_channel_id);
            // Create channel to show notifications.
            String channelName = "RoboBot channel";
            String channelDescription = "Channel specific actions for the game";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = null;

            notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
            notificationChannel.setDescription(channelDescription);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }


    // *********************************************************************
    // REMOTE CONFIG FIREBASE setting notifiche & co
    // *********************************************************************
    private void getRemoteConfigValues(Context context){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Within one hour of the last successful fetch, no new network request is made. The
        // 2-second timeout makes a slow fetch fail fast and fall to the error branch.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .setFetchTimeoutInSeconds(2) //defaultmente è 60sec
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate() // The minimum fetch interval has not completed since the last successful fetch. In this instance, the Remote Config service activates the previously fetched parameter values and sets its status to SUCCESS.
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            Log.i(TAG, "FCM parametri in remote config update: " + task.getResult());
                            // The keys hold days. With no value and no default, getLong returns 0,
                            // which switches that reminder off. Example: 2 days becomes 2*24*60*60
                            // = 172800 seconds. The int multiplication stays in range up to 24855
                            // days.
                            int notificaEnabled0 = (int)mFirebaseRemoteConfig.getLong("Notification_id0_delayInDays");
                            int notificaEnabled1 = (int)mFirebaseRemoteConfig.getLong("Notification_id1_delayInDays");
                            delayInSeconds_0 = notificaEnabled0*24*60*60; //singole notifiche
                            delayInSeconds_1 = notificaEnabled1*24*60*60;
                        } else {
                            Log.e(TAG, "FCM config fetch in errore");
                            // If the fetch fails, the first reminder falls back to two days and
                            // the second is switched off.
                            delayInSeconds_0 = 2*24*60*60; //singole notifiche
                            delayInSeconds_1 = 0;
                        }

                        //Rischedula quindi le notifiche alarmate
                        manageAndroidAlarmNotifications(context);
                    }
                });
    }
}
