/*
 * Robolectric tests of the sub-screens the season screen opens by Intent, together with the static
 * steps PagineGestioneTest also imports. partita plays a new game to its end-of-season menu,
 * dalMenu taps a menu entry and returns the Intent that was started, apri builds that screen
 * through Robolectric, and tocca and premi click a row or a dialog button. Every UI step runs
 * GiocoTest.idle afterwards, so work posted to the main looper is done before anything is checked.
 * db and intero read the game database through MainActivity's instance, and xp reads or writes the
 * XP balance in the app settings. assertConTitolo matches texts whose ruler title is chosen at
 * random.
 */
package com.talbeto.galacticemperor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.talbeto.galacticemperor.model.droid.Atto;
import com.talbeto.galacticemperor.model.droid.Caratteristica;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.AzioneGestionale;
import com.talbeto.galacticemperor.model.droid.DatiFazioneRelazioni;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.Ricerca;
import com.talbeto.galacticemperor.model.droid.Scelta;
import com.talbeto.galacticemperor.model.droid.SelezioneAiuto;
import com.talbeto.galacticemperor.model.droid.SingletonDati;
import com.talbeto.galacticemperor.model.droid.Talento;
import com.talbeto.galacticemperor.model.droid.tipoCaratteristica;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoRaggruppoCaratteristica;
import com.talbeto.galacticemperor.model.droid.tipoRicerca;
import com.talbeto.galacticemperor.model.droid.tipoScelta;
import com.talbeto.galacticemperor.model.droid.tipoTalento;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * The game's sub-screens that PageGame opens by Intent, other than the management panels:
 * research, dynasty talents, specialists for hire, characteristics, the political log, the
 * chronicle and the XP store.
 */
@RunWith(RobolectricTestRunner.class)
public class PagineTest {

    /**
     * Application context for resources, settings and the data lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void azzeraSingleton() {
        // Resets the singleton before each test, as in PagineGestioneTest, so the next game does
        // not see a previous game's data.
        ReflectionHelpers.setStaticField(SingletonDati.class, "instance", null);
    }

    // ---- shared steps ---------------------------------------------------------------------------

    /**
     * A new game on the season screen, its first event (the guide) played to the end-of-season
     * menu. Music off: Robolectric's MediaPlayer.create gives null, which the season screen does
     * not check.
     */
    static PageGame partita() throws InterruptedException {
        Context c = RuntimeEnvironment.getApplication();
        // Writes false for the music setting: with true as the fourth argument the call stores the
        // value instead of reading it, the same way xp uses getset_integer.
        appSettings.getset_boolean(c, appSettings.Droide_MusicaKeyName, appSettings.MusicaDefault, true, false);
        PageGame gioco = GiocoTest.nuovaPartita();
        GiocoTest.idle();
        ListView azioni = gioco.findViewById(R.id.lstAzioni);
        // Repeatedly taps the last row to advance the guide until the next-season entry appears.
        // The 20-tap bound ends the loop if the menu never comes, and the assert below then fails.
        for (int i = 0; i < 20 && indice(azioni, tipoScelta.prossimoTrimestre) < 0; i++)
            tocca(azioni, azioni.getAdapter().getCount() - 1);
        assertTrue("no end-of-season menu", indice(azioni, tipoScelta.prossimoTrimestre) >= 0);
        return gioco;
    }

    /**
     * Returns -1 when the entry is not in the list.
     */
    private static int indice(ListView azioni, tipoScelta voce) {
        for (int i = 0; i < azioni.getAdapter().getCount(); i++)
            if (((Scelta) azioni.getAdapter().getItem(i)).tipo == voce)
                return i;
        return -1;
    }

    /** Taps the end-of-season menu entry; returns the Intent the season screen started, or null. */
    static Intent dalMenu(PageGame gioco, tipoScelta voce) {
        ListView azioni = gioco.findViewById(R.id.lstAzioni);
        // tocca rejects a -1 index, so a missing menu entry fails here rather than returning null.
        tocca(azioni, indice(azioni, voce));
        // getNextStartedActivity consumes the started Intent; it is null when the season screen
        // only showed a toast.
        return shadowOf(gioco).getNextStartedActivity();
    }

    /** Starts the screen an Intent names, as the system would. */
    static <T extends Activity> T apri(Intent intent, Class<T> classe) {
        // A null Intent or one aimed at another class fails before any activity is built.
        assertNotNull("no screen started", intent);
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume before idle runs its posted
        // work.
        T activity = Robolectric.buildActivity(classe, intent).setup().get();
        GiocoTest.idle();
        return activity;
    }

    /** The screen that activity started next, opened. */
    static <T extends Activity> T prossima(Activity da, Class<T> classe) {
        return apri(shadowOf(da).getNextStartedActivity(), classe);
    }

    static void tocca(AdapterView<?> lista, int riga) {
        assertTrue("no such row", riga >= 0 && riga < lista.getAdapter().getCount());
        // The click is sent with a null view and with the row as both position and id.
        lista.performItemClick(null, riga, riga);
        GiocoTest.idle();
    }

    static AlertDialog dialogo() {
        // The latest alert dialog must still be showing, so a dialog that was already dismissed
        // cannot satisfy a later step.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", d);
        assertTrue("dialog not showing", d.isShowing());
        return d;
    }

    static String messaggio() {
        // String.valueOf turns a missing message into the text "null" rather than throwing.
        return String.valueOf(shadowOf(dialogo()).getMessage());
    }

    static void premi(int pulsante) {
        dialogo().getButton(pulsante).performClick();
        GiocoTest.idle();
    }

    /** The act the management screens need, started as Stagione starts it. */
    static void iniziaAtto(Context c) {
        // Initialises act 1 directly, without waiting for the season to reach it.
        new Atto(1, c).inizializzaAtto();
    }

    static DataBaseBOT db() {
        return MainActivity.getInstance().getDb();
    }

    static int intero(String sql, Object... args) {
        // Every argument is turned into a String for rawQuery's bind arguments.
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
        try (Cursor c = db().getReadableDb().rawQuery(sql, a)) {
            // Returns the first column of the first row, or -1 when the query returns no row. The
            // cursor is closed by try-with-resources.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    static int xp(Context c) {
        // Reads the "puntiXP" setting, defaulting to 0; the overload below writes it.
        return appSettings.getset_integer(c, "puntiXP", 0, false, 0);
    }

    static void xp(Context c, int punti) {
        appSettings.getset_integer(c, "puntiXP", 0, true, punti);
    }

    /** The ruler's form of address is drawn at random: _TITOLO_ in the model text matches any. */
    static void assertConTitolo(String modello, String testo) {
        StringBuilder regex = new StringBuilder();
        // The -1 limit keeps empty trailing pieces, so a placeholder at the very end still adds
        // ".+". A quoted empty piece is still non-empty regex text, so a placeholder at the start
        // works too. For example, "A_TITOLO_B" becomes quote("A") + ".+" + quote("B").
        for (String pezzo : modello.split("_TITOLO_", -1))
            regex.append(regex.length() > 0 ? ".+" : "").append(Pattern.quote(pezzo));
        // matches requires the whole text, and DOTALL lets ".+" span line breaks.
        assertTrue(testo, Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(testo).matches());
    }

    static boolean contieneTesto(View v, String testo) {
        // Depth-first search that returns true at the first TextView in the tree whose text
        // contains the given text.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(testo))
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (contieneTesto(((ViewGroup) v).getChildAt(i), testo))
                    return true;
        return false;
    }

    // ---- research -------------------------------------------------------------------------------

    /**
     * Every 100 of scientific progress is a level: the point left buys one, the next is refused,
     * and a track at its maximum says so.
     */
    @Test
    public void ricercaSpendeIlPuntoPoiRifiuta() throws InterruptedException {
        PageGame gioco = partita();
        iniziaAtto(gioco);
        ArrayList<tipoRicerca> ricerche = Ricerca.getRicerche();
        Ricerca completa = new Ricerca(ricerche.get(2), context);
        // The third research track is set to its maximum.
        db().aggiornaParametro(String.valueOf(completa.tipo), completa.max_punti);
        // Progress of 100 × (max + 1) gives max + 1 levels. The full track already used max of
        // them, so one point is left. For example, a maximum of 5 means 600 progress with 1 point
        // free.
        db().aggiornaParametro(tipoParametro.progresso_scientifico, 100 * (completa.max_punti + 1));
        PageRicerca ricerca = apri(dalMenu(gioco, tipoScelta.listaRicerca), PageRicerca.class);
        ListView lista = ricerca.findViewById(R.id.lstRicerche);
        assertEquals(ricerche.size(), lista.getAdapter().getCount());

        // The free point buys level 1 of the first track, and the description then shows 0 points
        // left.
        tocca(lista, 0);
        premi(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, DatiParametri.getValoreParametro(ricerche.get(0), context));
        assertConTitolo(context.getString(R.string.pagina_ricerca_punti).replace("_NUM_", "0"),
                ((TextView) ricerca.findViewById(R.id.lblDescrizione)).getText().toString());

        // The second track is refused for lack of points and stays at 0.
        tocca(lista, 1);
        assertConTitolo(context.getString(R.string.pagina_ricerca_nessun_punto), messaggio());
        assertEquals(0, DatiParametri.getValoreParametro(ricerche.get(1), context));

        // The full track answers with the maximum-level message that names it.
        tocca(lista, 2);
        assertEquals(context.getString(R.string.pagina_livello_massimo).replace("_NOME_", completa.etichetta), messaggio());
    }

    // ---- talents --------------------------------------------------------------------------------

    /**
     * Every NUM_ANNI_PUNTO_TALENTO years played are a level: the point left buys one, the next is
     * refused, and a talent at its maximum says so.
     */
    @Test
    public void talentiUnPuntoOgniAnniPoiRifiuta() throws InterruptedException {
        PageGame gioco = partita();
        ArrayList<tipoTalento> talenti = Talento.getTalenti();
        Talento completo = new Talento(talenti.get(2), context);
        db().aggiornaParametro(String.valueOf(completo.tipo), completo.max_punti);
        // The year is set NUM_ANNI_PUNTO_TALENTO × (max + 1) years past the start, which gives max
        // + 1 points; the full talent holds max of them, leaving one.
        db().aggiornaParametro(tipoParametro.anno, Parametri.ANNO_INIZIALE() + Parametri.NUM_ANNI_PUNTO_TALENTO() * (completo.max_punti + 1));
        PageTalenti pagina = apri(dalMenu(gioco, tipoScelta.listaTalentiDinastia), PageTalenti.class);
        ListView lista = pagina.findViewById(R.id.lstTalenti);
        assertEquals(talenti.size(), lista.getAdapter().getCount());

        tocca(lista, 0);
        premi(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, DatiParametri.getValoreParametro(talenti.get(0), context));

        tocca(lista, 1);
        // The refusal message names how many years one point takes.
        assertConTitolo(context.getString(R.string.pagina_talenti_nessun_punto)
                .replace("_NUM_", String.valueOf(Parametri.NUM_ANNI_PUNTO_TALENTO())), messaggio());
        assertEquals(0, DatiParametri.getValoreParametro(talenti.get(1), context));

        tocca(lista, 2);
        assertEquals(context.getString(R.string.pagina_livello_massimo).replace("_NOME_", completo.etichetta), messaggio());
    }

    // ---- specialists ----------------------------------------------------------------------------

    /** The specialist PageAiuti offers for a low characteristic, as PageGame opens it for an event. */
    private PageAiuti aiutiPerEvento(int idEvento) {
        Intent intent = new Intent(context, PageAiuti.class);
        // The specialist request is for the cibo characteristic and is tied to the given event.
        intent.putExtra("selezioneAiuto", new SelezioneAiuto(tipoCaratteristica.cibo, idEvento));
        return apri(intent, PageAiuti.class);
    }

    private int eventoAperto() {
        // The oldest open event (stato 0) of the new game.
        return intero("SELECT MIN(id) FROM TB_Dati_Evento_Partita WHERE stato=0");
    }

    /** Hiring the first offer (20 XP, sure success) pays, stores its effect and settles the event. */
    @Test
    public void ingaggioPagaXPSalvaLEffettoEChiudeLEvento() throws InterruptedException {
        GiocoTest.nuovaPartita();
        int evento = eventoAperto();
        // 100 XP to start with, so the 20 XP price shows as a balance of 80.
        xp(context, 100);
        PageAiuti aiuti = aiutiPerEvento(evento);
        ListView lista = aiuti.findViewById(R.id.lstAiuti);
        int offerte = lista.getAdapter().getCount();

        tocca(lista, 0);
        premi(DialogInterface.BUTTON_POSITIVE);
        assertEquals(80, xp(context));
        assertEquals("80", ((TextView) aiuti.findViewById(R.id.txtXP)).getText().toString());
        // The newest effect row must raise cibo.
        int effetto = intero("SELECT MAX(id) FROM TB_Dati_Effetto");
        assertTrue(intero("SELECT valore FROM TB_Dati_Effetto_Modifiche WHERE id_effetto=? AND id_caratteristica='cibo'", effetto) > 0);
        // The event closes, and the hired offer leaves the list.
        assertEquals(1, intero("SELECT stato FROM TB_Dati_Evento_Partita WHERE id=?", evento));
        assertEquals(offerte - 1, lista.getAdapter().getCount());
    }

    /** Short of XP: store, video or cancel; nothing is hired; the video pays its XP. */
    @Test
    public void ingaggioSenzaXPOffreNegozioEVideo() throws InterruptedException {
        GiocoTest.nuovaPartita();
        int evento = eventoAperto();
        // The number of effects is counted first to prove that nothing is hired.
        int effetti = intero("SELECT COUNT(*) FROM TB_Dati_Effetto");
        PageAiuti aiuti = aiutiPerEvento(evento);

        tocca(aiuti.findViewById(R.id.lstAiuti), 0);
        // With no XP, confirming the hire opens a second dialog: store on the positive button,
        // cancel on the neutral one, video on the negative one.
        premi(DialogInterface.BUTTON_POSITIVE);
        AlertDialog offerta = dialogo();
        assertEquals(context.getString(R.string.BottomBar_VocePotenziamenti), offerta.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(context.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella), offerta.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals(effetti, intero("SELECT COUNT(*) FROM TB_Dati_Effetto"));
        // The event stays open when the hire is refused.
        assertEquals(0, intero("SELECT stato FROM TB_Dati_Evento_Partita WHERE id=?", evento));

        // Choosing the video pays the video reward and counts one video.
        premi(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Parametri.VIDEO_XP_REWARD() > 0);
        assertEquals(Parametri.VIDEO_XP_REWARD(), xp(context));
        assertEquals(1, DatiParametri.getValoreParametro(tipoParametro.video, context));
    }

    // ---- characteristics ------------------------------------------------------------------------

    /** A card opens the detail of that characteristic with its current score. */
    @Test
    public void caratteristicaMostraIlPunteggio() throws InterruptedException {
        PageGame gioco = partita();
        tipoCaratteristica prima = Caratteristica.getCaratteristicaPerRaggruppo(tipoRaggruppoCaratteristica.tutte).get(0);
        // The first characteristic's score is set to 123 so its detail can be checked.
        db().aggiornaParametro(prima, 123);
        PageCaratteristiche pagina = apri(dalMenu(gioco, tipoScelta.listaCaratteristiche), PageCaratteristiche.class);
        AdapterView<?> griglia = pagina.findViewById(R.id.gridCaratteristiche);
        assertEquals(Caratteristica.getCaratteristicaPerRaggruppo(tipoRaggruppoCaratteristica.tutte).size(), griglia.getAdapter().getCount());

        tocca(griglia, 0);
        Dialog dettaglio = ShadowDialog.getLatestDialog();
        // The detail shows the score over the maximum, for example "123/" followed by
        // MAX_PUNTI_CARATTERISTICA.
        assertEquals("123/" + Parametri.MAX_PUNTI_CARATTERISTICA(),
                ((TextView) dettaglio.findViewById(R.id.lblValorePunteggio)).getText().toString());
        // The detail title is the characteristic's title in upper case.
        assertEquals(new Caratteristica(prima, true, context).titolo.toUpperCase(),
                ((TextView) dettaglio.findViewById(R.id.lblTitolo)).getText().toString());
    }

    // ---- political log --------------------------------------------------------------------------

    /** The act's relation entries, newest first, after the close card that goes back to the season. */
    @Test
    public void registroElencaLeRelazioniDallaPiuRecente() throws InterruptedException {
        PageGame gioco = partita();
        iniziaAtto(gioco);
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, gioco);
        // entries as the season writes them for the factions' missions
        db().inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(1, 8, anno, 1, 7,
                Parametri.STATO_TREGUA(), 5, "DONI", "Doni inviati", 0, 0, 0, gioco));
        // The second entry is inserted after the first, so it must be listed first.
        db().inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(0, 8, anno, 3, 1,
                Parametri.STATO_GUERRA(), -5, "GUERRA", "Guerra dichiarata", 0, 0, 0, gioco));
        PageRegistroEventiPolitici registro = apri(dalMenu(gioco, tipoScelta.registroEventi), PageRegistroEventiPolitici.class);
        ListView lista = registro.findViewById(R.id.lstRegistro);

        // Three rows: the close card at row 0, then the two entries newest first.
        assertEquals(3, lista.getAdapter().getCount());
        assertEquals("Guerra dichiarata", ((AzioneGestionale) lista.getAdapter().getItem(1)).descrizione);
        assertEquals("Doni inviati", ((AzioneGestionale) lista.getAdapter().getItem(2)).descrizione);
        // The close card goes back to PageGame.
        tocca(lista, 0);
        assertEquals(PageGame.class.getName(), shadowOf(registro).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- chronicle ------------------------------------------------------------------------------

    /** The end of the game records the dynasty once, even when the screen is rebuilt, and lists it. */
    @Test
    public void finePartitaRegistraLaDinastiaUnaVolta() throws InterruptedException {
        GiocoTest.nuovaPartita();
        Intent intent = new Intent(context, PageTimeline.class);
        // The finePartita extra asks the chronicle to record the game's end.
        intent.putExtra("finePartita", true);
        ActivityController<PageTimeline> controllo = Robolectric.buildActivity(PageTimeline.class, intent).setup();
        GiocoTest.idle();

        // Exactly one dynasty named ROSS is recorded, and the summary and ranking show it.
        assertEquals(1, intero("SELECT COUNT(*) FROM TB_Dati_Dinastia WHERE nome_dinastia='ROSS'"));
        PageTimeline timeline = controllo.get();
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.lblRiepilogo).getVisibility());
        assertTrue(contieneTesto(timeline.findViewById(R.id.gridClassifica), "ROSS"));

        // Rebuilding the activity runs its creation again; the dynasty table must still hold a
        // single row.
        controllo.recreate();
        GiocoTest.idle();
        assertEquals(1, intero("SELECT COUNT(*) FROM TB_Dati_Dinastia"));

        // Back from the chronicle starts MainActivity.
        controllo.get().onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(controllo.get()).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- XP store -------------------------------------------------------------------------------

    /** With the store unavailable nothing is granted; the rewarded video pays its XP. */
    @Test
    public void negozioSenzaStoreIlVideoDaXP() throws InterruptedException {
        GiocoTest.nuovaPartita();
        PagePotenziamenti negozio = apri(new Intent(context, PagePotenziamenti.class), PagePotenziamenti.class);
        // With no store connection the status label reports the failure, the item list is empty
        // and no XP is granted.
        assertEquals(context.getString(R.string.connessione_store_non_riuscita), ((TextView) negozio.findViewById(R.id.lblStato)).getText().toString());
        assertEquals(0, ((ListView) negozio.findViewById(R.id.lstOggetti)).getAdapter().getCount());
        assertEquals(0, xp(context));

        // The video button pays the reward, updates the XP label and counts one video.
        negozio.findViewById(R.id.bttnVideo).performClick();
        GiocoTest.idle();
        assertTrue(Parametri.VIDEO_XP_REWARD() > 0);
        assertEquals(Parametri.VIDEO_XP_REWARD(), xp(context));
        assertEquals(String.valueOf(Parametri.VIDEO_XP_REWARD()), ((TextView) negozio.findViewById(R.id.txtXP)).getText().toString());
        assertEquals(1, DatiParametri.getValoreParametro(tipoParametro.video, context));
    }

    /**
     * A listed item tapped starts its purchase; the billing client, unavailable here, refuses it,
     * the refusal is reported and no XP is granted.
     */
    @Test
    public void negozioAcquistoRifiutatoNonDaXP() throws Exception {
        GiocoTest.nuovaPartita();
        ((MyApplication) context).listaOggettiStore.add(new SkuDetails(
                "{\"productId\":\"xp_500\",\"type\":\"inapp\",\"title\":\"500 XP\",\"description\":\"XP\",\"price\":\"0,99 €\"}"));
        PagePotenziamenti negozio = apri(new Intent(context, PagePotenziamenti.class), PagePotenziamenti.class);
        // Toasts shown while opening are cleared, so the count below covers only the purchase
        // attempt.
        ShadowToast.reset();

        tocca(negozio.findViewById(R.id.lstOggetti), 0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(context.getString(R.string.Messaggio_Store_Acquisto_Problema)));
        assertEquals(0, xp(context));
        // Neither the balance nor the bought-XP counter changes.
        assertEquals(0, appSettings.getset_integer(context, appSettings.puntiXP_Comprati_KeyName, appSettings.puntiXP_Comprati_Default, false, 0));
    }

    /** Past the yearly limit of videos the store says so and pays nothing. */
    @Test
    public void negozioOltreIlLimiteDeiVideoNonPaga() throws InterruptedException {
        GiocoTest.nuovaPartita();
        // The video counter is set one past the yearly maximum.
        db().aggiornaParametro(tipoParametro.video, Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI() + 1);
        PagePotenziamenti negozio = apri(new Intent(context, PagePotenziamenti.class), PagePotenziamenti.class);

        negozio.findViewById(R.id.bttnVideo).performClick();
        GiocoTest.idle();
        // The message names the limit, no XP is paid and the counter is not increased.
        assertTrue(messaggio().contains(String.valueOf(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI())));
        assertEquals(0, xp(context));
        assertEquals(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI() + 1, DatiParametri.getValoreParametro(tipoParametro.video, context));
    }
}
