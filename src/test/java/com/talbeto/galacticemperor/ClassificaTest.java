/*
 * Runs the online leaderboard against a local ServerClassifica that starts before each test and
 * stops after it. pubblica writes an account and a pending score string into app settings, then
 * lets Classifica send it and waits for the entry toast. apriDalMenu opens PageClassifica from the
 * main menu and waits for its list. The last two tests instead cut the network or stop the server,
 * and check that the page shows the no-connection message.
 */
package com.talbeto.galacticemperor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeto.galacticemperor.model.droid.Classifica;
import com.talbeto.galacticemperor.model.droid.SingletonDati;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ServerClassifica;

/**
 * The online leaderboard, against the leaderboard server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassificaTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ServerClassifica server;

    @Before
    public void avviaServer() throws Exception {
        ReflectionHelpers.setStaticField(SingletonDati.class, "instance", null);
        // A new server for every test, built from the host and path strings the app itself uses,
        // so the app's requests reach it.
        server = new ServerClassifica(context.getString(R.string.api_host), context.getString(R.string.api_leader_board));
    }

    @After
    public void fermaServer() {
        server.ferma();
    }

    /**
     * Polls at most 300 times with 10 ms sleeps, about 3 s, idling the main looper on each pass so
     * callbacks posted by network threads run. It returns quietly on timeout, and the callers'
     * assertions then fail.
     */
    private static void attendi(java.util.function.BooleanSupplier condizione) throws InterruptedException {
        for (int i = 0; i < 300 && !condizione.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Queues a final score for the given account and sends it as the game does.
     */
    private void pubblica(String account, int punteggio) throws InterruptedException {
        appSettings.getset_stringa(context, appSettings.Utente_AccountKeyName, "", true, account);
        // The pending score list holds entries ending in ';', so a score of 500 is written as
        // "500;".
        appSettings.getset_stringa(context, appSettings.BT_IQ_ListaScoreOffline_KeyName, "", true, punteggio + ";");
        // Resetting first means that a toast count above 0 can only come from this send.
        ShadowToast.reset();
        new Classifica(context).verificaInserimentoPunteggi();
        attendi(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(context.getString(R.string.HF_MessaggioEntrataInClassifica), ShadowToast.getTextOfLatestToast());
    }

    private PageClassifica apriDalMenu() throws InterruptedException {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.bttnClassifica).performClick();
        // The menu button's recorded intent is used to build the leaderboard page.
        PageClassifica pagina = Robolectric.buildActivity(PageClassifica.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView lista = pagina.findViewById(R.id.lstTorneo);
        // The list's adapter is only set once the server's answer arrives, so its presence marks
        // the end of loading.
        attendi(() -> lista.getAdapter() != null);
        return pagina;
    }

    @Test
    public void classificaInOrdineConIlRangoDelGiocatore() throws InterruptedException {
        pubblica("bob", 500);
        pubblica("alice", 300);
        PageClassifica pagina = apriDalMenu();

        ListView lista = pagina.findViewById(R.id.lstTorneo);
        // Entries come highest first: bob with 500 above alice with 300. The rank label reads "2"
        // because the last account published, and so the current one, is alice.
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals(500, ((utenteScore) lista.getAdapter().getItem(0)).score.intValue());
        assertEquals("bob", ((utenteScore) lista.getAdapter().getItem(0)).id);
        assertEquals("2", ((TextView) pagina.findViewById(R.id.lblRankAttuale)).getText().toString());
    }

    @Test
    public void senzaAccountValeLIdTemporaneo() throws InterruptedException {
        pubblica("", 400);
        PageClassifica pagina = apriDalMenu();

        assertEquals("1", ((TextView) pagina.findViewById(R.id.lblRankAttuale)).getText().toString());
        ListView lista = pagina.findViewById(R.id.lstTorneo);
        // With an empty account the score is sent under the temporary id kept in settings, which
        // is also the only entry, ranked "1".
        assertEquals(appSettings.getset_stringa(context, appSettings.BT_ID_Temporaneo_KeyName, "", false, ""), ((utenteScore) lista.getAdapter().getItem(0)).id);
    }

    @Test
    public void senzaReteSoloIlMessaggio() throws InterruptedException {
        // With no active network the page shows the no-connection text at once, with no wait.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.bttnClassifica).performClick();
        PageClassifica pagina = Robolectric.buildActivity(PageClassifica.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(context.getString(R.string.HF_MessaggioNessunaConnessione), ((TextView) pagina.findViewById(R.id.lblDescrizioneRank)).getText().toString());
    }

    /** Online but with the server down, the failed request closes the loading dialog and says so. */
    @Test
    public void richiestaFallitaChiudeIlCaricamentoEAvvisa() throws InterruptedException {
        // The server is stopped before the page opens, so the request fails. The test then waits
        // until the description shows the no-connection text, and the loading dialog must be
        // closed.
        server.ferma();
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.bttnClassifica).performClick();
        PageClassifica pagina = Robolectric.buildActivity(PageClassifica.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        TextView descrizione = pagina.findViewById(R.id.lblDescrizioneRank);
        String messaggio = context.getString(R.string.HF_MessaggioNessunaConnessione);
        attendi(() -> messaggio.contentEquals(descrizione.getText()));
        assertEquals(messaggio, descrizione.getText().toString());
        assertFalse(pagina.pDialog.isShowing());
    }
}
