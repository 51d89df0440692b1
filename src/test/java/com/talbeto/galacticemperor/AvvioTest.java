/*
 * Drives the app's launch under Robolectric and checks where the splash screen leads: on a first
 * launch to the consent page, whose accept button opens the main menu, and on a later launch
 * straight to the menu. It also checks the year and quarter the new database starts with, and that
 * a failed store connection grants no XP and leaves the store list empty. The SingletonDati cache
 * is cleared before each test, and every test starts through avvia, which runs the splash until it
 * opens its next screen.
 */
package com.talbeto.galacticemperor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import org.robolectric.RuntimeEnvironment;

import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.SingletonDati;
import com.talbeto.galacticemperor.model.droid.tipoParametro;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The start: splash screen, consent page, main menu, database and store.
 */
@RunWith(RobolectricTestRunner.class)
public class AvvioTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void azzeraSingleton() {
        // The cache keeps the database helper of the test before; each test has a new database.
        ReflectionHelpers.setStaticField(SingletonDati.class, "instance", null);
    }

    /**
     * Starts the launcher activity, waits for the database task and the 2 s splash, and returns
     * the screen the splash opened.
     */
    static Intent avvia() throws InterruptedException {
        // setup() takes the splash through create, start and resume, so its loading work and
        // progress bar are already running when polling begins.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        ProgressBar barra = splash.get().findViewById(R.id.activity_splash_progress_bar);
        // Polls at most 500 times with 10 ms sleeps, about 5 s, until the bar reaches 100. Each
        // pass idles the main looper so posted progress updates run, and the sleep gives the
        // background task time to move forward.
        for (int i = 0; i < 500 && barra.getProgress() < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Moves the main looper's clock on by 3 s, past the 2 s splash delay, so the delayed start
        // of the next screen runs before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent prossima = shadowOf(splash.get()).getNextStartedActivity();
        assertTrue(splash.get().isFinishing());
        // Tears the splash down so a second avvia in the same test starts from a fresh activity.
        splash.pause().stop().destroy();
        return prossima;
    }

    @Test
    public void primoAvvioChiedeConsensoPoiVaAlMenu() throws InterruptedException {
        Intent prossima = avvia();
        assertEquals(PagePrivacy.class.getName(), prossima.getComponent().getClassName());

        PagePrivacy privacy = Robolectric.buildActivity(PagePrivacy.class, prossima).setup().get();
        privacy.findViewById(R.id.bttnAccetta).performClick();
        Intent menu = shadowOf(privacy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());

        // A second launch in the same test, after consent was accepted, must skip the consent
        // page.
        assertEquals(MainActivity.class.getName(), avvia().getComponent().getClassName());
    }

    @Test
    public void databaseCreatoConParametriIniziali() throws InterruptedException {
        avvia();
        assertEquals(Parametri.ANNO_INIZIALE(), DatiParametri.getValoreParametro(tipoParametro.anno, context));
        assertEquals(1, DatiParametri.getValoreParametro(tipoParametro.trimestre, context));
    }

    @Test
    public void storeNonDisponibileNonConcedeXP() throws InterruptedException {
        avvia();
        assertEquals(context.getString(R.string.connessione_store_non_riuscita), ShadowToast.getTextOfLatestToast());
        assertEquals(0, appSettings.getset_integer(context, appSettings.puntiXP_KeyName, appSettings.puntiXP_Default, false, 0));
        assertTrue(((MyApplication) context).listaOggettiStore.isEmpty());
    }
}
