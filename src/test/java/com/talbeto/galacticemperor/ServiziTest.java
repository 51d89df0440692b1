/*
 * Robolectric tests against the application context: one checks that remote configuration falls
 * back to its built-in reward, and the others start MainActivity and inspect the reminder alarm it
 * schedules. Each alarm is fired by sending its PendingIntent and then draining the main looper,
 * so whatever the receiver posts exists before the assertions. SingletonDati's static instance is
 * cleared before every test, so no cached data from an earlier test is read. The notifications
 * setting comes from appSettings, so a test that turns it off must write it before the menu is set
 * up.
 */
package com.talbeto.galacticemperor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;

import com.talbeto.galacticemperor.model.droid.SingletonDati;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Remote configuration and reminder notifications, through their stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiziTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void azzeraSingleton() {
        ReflectionHelpers.setStaticField(SingletonDati.class, "instance", null);
    }

    private void consensoDato() {
        // Stores 0 under the consent key before any menu is built, as each reminder test needs.
        appSettings.getset_integer(context, appSettings.privacyConsensoDatiy_KeyName, appSettings.privacyConsensoDati_Default, true, 0);
    }

    @Test
    public void configurazioneRemotaDaiValoriPredefiniti() {
        // Zeroed first, so the value 50 can only have come from fetchData, not from an earlier
        // test.
        GRem.getInstance().VIDEO_XP_REWARD = 0;
        GRem.getInstance().fetchData();
        // Runs the fetch's callbacks that are queued on the main looper; without this the field
        // would still read 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, Parametri.VIDEO_XP_REWARD());
    }

    @Test
    public void ilMenuProgrammaIlPromemoriaCheVienePubblicato() throws Exception {
        consensoDato();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm allarme = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // Notification_id0_delayInDays = 2 in remote_default
        assertEquals(2 * 24 * 60 * 60 * 1000L, allarme.getTriggerAtMs() - SystemClock.elapsedRealtime(), 1000);
        // Sends the pending intent at once instead of advancing the clock by two days.
        allarme.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifiche = context.getSystemService(NotificationManager.class);
        // Reads the title from the notification posted with id 500.
        assertEquals(context.getString(R.string.notification_title_0), shadowOf(notifiche).getNotification(500).extras.getString("android.title"));
    }

    /** Turned off on the main menu, the reminder set at the start posts nothing when it fires. */
    @Test
    public void notificheSpenteDalMenuIlPromemoriaNonEPubblicato() throws Exception {
        consensoDato();
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm allarme = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();

        ((CheckBox) menu.findViewById(R.id.chkNotifiche)).setChecked(false);
        // The box is cleared after the alarm exists, so the check must happen when the alarm
        // fires.
        allarme.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void notificheSpenteNessunPromemoria() {
        consensoDato();
        // Writes false before setup, so startup schedules no alarm at all.
        appSettings.getset_boolean(context, appSettings.receiveNotifications, true, true, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }
}
