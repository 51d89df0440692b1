package com.talbeto.galacticemperor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeto.galacticemperor.model.droid.Consigliere;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiEffetto;
import com.talbeto.galacticemperor.model.droid.DatiEffettoModifiche;
import com.talbeto.galacticemperor.model.droid.DatiEvento;
import com.talbeto.galacticemperor.model.droid.DatiEventoPartita;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.Scelta;
import com.talbeto.galacticemperor.model.droid.SingletonDati;
import com.talbeto.galacticemperor.model.droid.Stagione;
import com.talbeto.galacticemperor.model.droid.tipoAlberoGenealogico;
import com.talbeto.galacticemperor.model.droid.tipoCaratteristica;
import com.talbeto.galacticemperor.model.droid.tipoClasse;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoScelta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game from the main menu: the new-game wizard, the season screen, the next quarter, a
 * composite event's Reset, the ruler's traits and abdication, Continue, New game over a game in
 * progress and Back. (The events themselves and the year's turn: EventiTest and StagioneTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class GiocoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The one main menu of the running program, as the last menuPrincipale() opened it. */
    static ActivityController<MainActivity> menu;

    @Before
    public void azzeraSingleton() {
        ReflectionHelpers.setStaticField(SingletonDati.class, "instance", null);
        // the game plays its soundtracks: let Robolectric's media player accept every sound
        ShadowMediaPlayer.setMediaInfoProvider(sorgente -> new ShadowMediaPlayer.MediaInfo());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T apri(Activity da, Class<T> classe) {
        Intent intent = shadowOf(da).getNextStartedActivity();
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(classe, intent).setup().get();
    }

    /** From the start, through the consent page, to the main menu. */
    static MainActivity menuPrincipale() throws InterruptedException {
        PagePrivacy privacy = Robolectric.buildActivity(PagePrivacy.class, AvvioTest.avvia()).setup().get();
        privacy.findViewById(R.id.bttnAccetta).performClick();
        Intent intent = shadowOf(privacy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        menu = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return menu.get();
    }

    /** From the main menu, New game and the wizard (a too-short surname first) to the season screen. */
    static PageGame creaPartita(MainActivity principale) {
        principale.findViewById(R.id.bttnNuovaPartita).performClick();
        idle();
        menu.pause().stop();
        PageNewGame wizard = apri(principale, PageNewGame.class);
        EditText nome = wizard.findViewById(R.id.txtNome);
        nome.setText("AB");
        wizard.findViewById(R.id.bttnContinua).performClick();
        assertEquals(wizard.getString(R.string.eti_dinastia_nome_msg), ShadowToast.getTextOfLatestToast());
        nome.setText("ROSS");
        wizard.findViewById(R.id.bttnContinua).performClick();
        nome.setText("MARCUS");
        wizard.findViewById(R.id.bttnContinua).performClick();
        wizard.findViewById(R.id.bttnContinua).performClick();
        // the difficulty step shows again the "?" button that explains the levels
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.bttnCambiaAraldica).getVisibility());
        wizard.findViewById(R.id.bttnContinua).performClick();
        idle();
        return apri(wizard, PageGame.class);
    }

    /** From the start, through the consent page and the main menu, to the season screen. */
    static PageGame nuovaPartita() throws InterruptedException {
        return creaPartita(menuPrincipale());
    }

    /** PageGame's Back: it must bring back the one main menu, which comes to the front again. */
    static MainActivity indietro(PageGame gioco) throws Exception {
        gioco.onBackPressed();
        idle();
        Intent intent = shadowOf(gioco).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityInfo info = gioco.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertTrue("the menu is brought back, not opened twice",
                info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        menu.newIntent(intent).restart().start().resume();
        idle();
        return menu.get();
    }

    static PageGame continua(MainActivity principale) {
        principale.findViewById(R.id.bttnContinua).performClick();
        idle();
        menu.pause().stop();
        PageGame gioco = apri(principale, PageGame.class);
        idle();
        return gioco;
    }

    /** Puts an event of the catalogue in the current season, as the game queues its own. */
    static void accodaEvento(Context context, tipoClasse classe) {
        DatiEvento evento = DatiEvento.getDatiEvento(classe, context);
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        db().inserisciDatiEventoPartita(new DatiEventoPartita(evento.Id, evento.id_classe, evento.timeline, evento.titolo,
                evento.descrizione, anno, trimestre, 0, evento.priorita, "", evento.url_immagine,
                Stagione.getNomeStagione(trimestre, context), 0, context));
    }

    static DataBaseBOT db() {
        return MainActivity.getInstance().getDb();
    }

    static List<DatiEventoPartita> eventiAperti(Context context) {
        return DatiEventoPartita.getEventiApertiStagione(context,
                DatiParametri.getValoreParametro(tipoParametro.trimestre, context),
                DatiParametri.getValoreParametro(tipoParametro.anno, context));
    }

    static ListView azioni(PageGame gioco) {
        return gioco.findViewById(R.id.lstAzioni);
    }

    static Scelta scelta(PageGame gioco, int riga) {
        return (Scelta) azioni(gioco).getAdapter().getItem(riga);
    }

    /** Taps a row of a list as the user does: scrolled into sight, on the row's own view. */
    static void tocca(AdapterView<?> lista, int riga) {
        lista.setSelection(riga);
        idle();
        View vista = lista.getChildAt(riga - lista.getFirstVisiblePosition());
        assertNotNull("row " + riga + " on screen", vista);
        lista.performItemClick(vista, riga, lista.getAdapter().getItemId(riga));
        idle();
    }

    /** Taps the first row of the season screen whose choice has this title. */
    static void toccaRiga(PageGame gioco, String titolo) {
        for (int i = 0; i < azioni(gioco).getAdapter().getCount(); i++)
            if (scelta(gioco, i).titolo.equals(titolo)) {
                tocca(azioni(gioco), i);
                return;
            }
        throw new AssertionError("no row " + titolo);
    }

    static String testo(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the tutorial from the season menu, skips it, and goes on: the season has no event left. */
    static void chiudiTutorial(PageGame gioco) {
        toccaRiga(gioco, gioco.getString(R.string.tutorial_semplice_evento_titolo));
        assertEquals(tipoScelta.mostraEsito, scelta(gioco, 1).tipo);
        tocca(azioni(gioco), 1);
        assertEquals(tipoScelta.chiudiEvento, scelta(gioco, 0).tipo);
        tocca(azioni(gioco), 0);
    }

    /** Begin the next season from the end-of-season menu, and wait for the background work. */
    static void prossimoTrimestre(PageGame gioco) throws InterruptedException {
        assertEquals(tipoScelta.prossimoTrimestre, scelta(gioco, 0).tipo);
        ListView azioni = azioni(gioco);
        azioni.setSelection(0);
        idle();
        // tapped without idling after it: the loaded quarter arrives only when the looper runs
        azioni.performItemClick(azioni.getChildAt(0), 0, azioni.getAdapter().getItemId(0));
        // no choice can be tapped while the next quarter loads
        assertNull(azioni(gioco).getAdapter());
        assertEquals(View.VISIBLE, gioco.findViewById(R.id.progressBarGame).getVisibility());
        for (int i = 0; i < 1000 && azioni(gioco).getAdapter() == null; i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertNotNull("the next quarter is loaded", azioni(gioco).getAdapter());
        assertEquals(View.GONE, gioco.findViewById(R.id.progressBarGame).getVisibility());
    }

    /** The sixteen characteristics of the empire. */
    static final tipoCaratteristica[] CARATTERISTICHE = {
            tipoCaratteristica.cibo, tipoCaratteristica.ferro, tipoCaratteristica.pietra, tipoCaratteristica.oro,
            tipoCaratteristica.popolo, tipoCaratteristica.nobilta, tipoCaratteristica.esercito, tipoCaratteristica.servi,
            tipoCaratteristica.scienza, tipoCaratteristica.cultura, tipoCaratteristica.commercio, tipoCaratteristica.infrastrutture,
            tipoCaratteristica.vassalli, tipoCaratteristica.fazioni, tipoCaratteristica.chiesa, tipoCaratteristica.barbari};

    static int valore(Context context, tipoCaratteristica tipo) {
        return DatiParametri.getValoreCaratteristica(tipo, context);
    }

    static Map<tipoCaratteristica, Integer> valori(Context context) {
        Map<tipoCaratteristica, Integer> valori = new HashMap<>();
        for (tipoCaratteristica tipo : CARATTERISTICHE)
            valori.put(tipo, valore(context, tipo));
        return valori;
    }

    @Test
    public void nuovaPartitaArrivaAlMenuDellaStagione() throws InterruptedException {
        PageGame gioco = nuovaPartita();
        idle();
        assertTrue(azioni(gioco).getAdapter().getCount() > 0);
        // the season lists the tutorial the wizard queued, under the new ruler
        assertEquals(tipoScelta.caricaEvento, scelta(gioco, 0).tipo);
        assertEquals(gioco.getString(R.string.tutorial_semplice_evento_titolo), scelta(gioco, 0).titolo);
        assertTrue(testo(gioco, R.id.txtSovrano).startsWith("MARCUS ROSS"));
        assertEquals("MARCUS ROSS", DatiPersonaggio.getDatiPersonaggioSovranoVivo(context).nomeCompleto);
    }

    @Test
    public void chiusiGliEventiSiPassaAlTrimestreSuccessivo() throws InterruptedException {
        PageGame gioco = nuovaPartita();
        chiudiTutorial(gioco);
        // each quarter the active effects (the ruler's traits) move the characteristics
        Map<tipoCaratteristica, Integer> attesi = new HashMap<>();
        for (tipoCaratteristica tipo : CARATTERISTICHE)
            attesi.put(tipo, Math.min(Parametri.MAX_PUNTI_CARATTERISTICA(),
                    valore(context, tipo) + DatiEffettoModifiche.getModificaCaratteristica(tipo, context)));

        prossimoTrimestre(gioco);

        assertEquals(2, DatiParametri.getValoreParametro(tipoParametro.trimestre, context));
        assertEquals(Parametri.ANNO_INIZIALE(), DatiParametri.getValoreParametro(tipoParametro.anno, context));
        assertTrue(testo(gioco, R.id.txtAnnoCorrente).endsWith(Stagione.getNomeStagione(2, context)));
        int xp = appSettings.getset_integer(context, appSettings.puntiXP_KeyName, appSettings.puntiXP_Default, false, 0);
        assertTrue(xp >= Parametri.MIN_PUNTI_XP_OGNI_A_TRIMESTRE() && xp <= Parametri.MAX_PUNTI_XP_OGNI_A_TRIMESTRE());
        assertEquals(String.valueOf(xp), testo(gioco, R.id.txtXP));
        // normal difficulty: 2 dynasty points plus a random gain
        int dinastia = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
        assertTrue(dinastia >= 2 + Parametri.MIN_PUNTI_DINASTICI_A_TRIMESTRE() && dinastia <= 2 + Parametri.MAX_PUNTI_DINASTICI_A_TRIMESTRE());
        assertEquals(String.valueOf(dinastia), testo(gioco, R.id.txtDinastia));
        for (tipoCaratteristica tipo : CARATTERISTICHE)
            assertEquals(tipo.toString(), (int) attesi.get(tipo), valore(context, tipo));
        // the season screen now shows the new season
        assertTrue(testo(gioco, R.id.lblEvento).contains(Stagione.getNomeStagione(2, context).toUpperCase()));
    }

    /** Taps Abdicate in the traits dialog and says yes; returns the dialog shown next. */
    static AlertDialog abdica(Dialog tratti) {
        tratti.findViewById(R.id.bttnAbdica).performClick();
        idle();
        AlertDialog conferma = ShadowAlertDialog.getLatestAlertDialog();
        conferma.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void trattiDelSovranoEAbdicazione() throws InterruptedException {
        PageGame gioco = nuovaPartita();
        gioco.findViewById(R.id.txtSovrano).performClick();
        idle();
        Dialog tratti = ShadowDialog.getLatestDialog();
        assertTrue(tratti.isShowing());
        assertEquals("MARCUS ROSS", ((TextView) tratti.findViewById(R.id.lblValoreNome)).getText().toString());
        // one row per trait of the ruler: each trait left its effect on the ruler
        int numeroTratti = DatiEffetto.getListaDatiEffetto_PerTipoSoggetto("sovrano", context).size();
        assertTrue(numeroTratti > 0);
        assertEquals(numeroTratti, ((ListView) tratti.findViewById(R.id.lstTratti)).getAdapter().getCount());

        // too few points to pay and leave a successor his due: refused, nothing changes
        int necessari = Parametri.COSTO_ABDICAZIONE() + Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO();
        db().aggiornaParametro(tipoParametro.dinastia, necessari - 1);
        AlertDialog rifiuto = abdica(tratti);
        assertEquals(context.getString(R.string.cst_abicazione_msg_punti_nondisponibili), shadowOf(rifiuto).getMessage().toString());
        assertEquals(necessari - 1, DatiParametri.getValoreParametro(tipoParametro.dinastia, context));
        assertNotNull(DatiPersonaggio.getDatiPersonaggioSovranoVivo(context));
        assertTrue(tratti.isShowing());
        assertNull(shadowOf(gioco).getNextStartedActivity());

        // enough points: the ruler leaves, the cost is paid and the successor is chosen on the tree
        rifiuto.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        db().aggiornaParametro(tipoParametro.dinastia, necessari + 1);
        abdica(tratti);
        assertFalse(tratti.isShowing());
        assertEquals(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO() + 1, DatiParametri.getValoreParametro(tipoParametro.dinastia, context));
        assertNull(DatiPersonaggio.getDatiPersonaggioSovranoVivo(context));
        assertTrue(DatiEffetto.getListaDatiEffetto_PerTipoSoggetto("sovrano", context).isEmpty());
        Intent albero = shadowOf(gioco).getNextStartedActivity();
        assertEquals(PageAlberoGenealogico.class.getName(), albero.getComponent().getClassName());
        assertEquals(tipoAlberoGenealogico.nuovo_sovrano, albero.getSerializableExtra("tipoAlbero"));
    }

    @Test
    public void continuaSoloConPartitaInCorsoEIndietroTornaAlMenu() throws Exception {
        MainActivity principale = menuPrincipale();
        assertFalse(principale.findViewById(R.id.bttnContinua).isEnabled());
        PageGame gioco = creaPartita(principale);

        // Back while an outcome is shown closes that event, and brings back the one main menu
        toccaRiga(gioco, gioco.getString(R.string.tutorial_semplice_evento_titolo));
        tocca(azioni(gioco), 1);
        assertSame(principale, indietro(gioco));
        assertSame(principale, MainActivity.getInstance());
        assertTrue(eventiAperti(context).isEmpty());

        assertTrue(principale.findViewById(R.id.bttnContinua).isEnabled());
        gioco = continua(principale);
        assertTrue(testo(gioco, R.id.txtSovrano).startsWith("MARCUS ROSS"));
        assertEquals(tipoScelta.prossimoTrimestre, scelta(gioco, 0).tipo);
    }

    @Test
    public void nuovaPartitaSopraUnaInCorsoChiedeConfermaESvuotaLePartita() throws Exception {
        MainActivity principale = indietro(nuovaPartita());
        db().aggiornaParametro(tipoParametro.dinastia, 40);
        db().aggiornaParametro(tipoCaratteristica.cibo, 123);

        // asked first: No keeps the game
        principale.findViewById(R.id.bttnNuovaPartita).performClick();
        idle();
        AlertDialog domanda = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.menu_nuova_partita_conferma), shadowOf(domanda).getMessage().toString());
        assertNull(shadowOf(principale).getNextStartedActivity());
        domanda.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(principale).getNextStartedActivity());
        assertNotNull(DatiPersonaggio.getDatiPersonaggioSovranoVivo(context));
        assertEquals(1, eventiAperti(context).size());

        // yes: the previous game's tables are emptied and the wizard opens
        principale.findViewById(R.id.bttnNuovaPartita).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PageNewGame.class.getName(), shadowOf(principale).getNextStartedActivity().getComponent().getClassName());
        assertNull(DatiPersonaggio.getDatiPersonaggioSovranoVivo(context));
        assertTrue(eventiAperti(context).isEmpty());
        assertTrue(DatiEffetto.getListaDatiEffetto(context).isEmpty());
        assertEquals(0, DatiParametri.getValoreParametro(tipoParametro.dinastia, context));
        assertEquals(Parametri.PUNTEGGIO_INIZIALE_CARATTERISTICA(), valore(context, tipoCaratteristica.cibo));
        // nothing to continue until the wizard ends
        principale.onResume();
        assertFalse(principale.findViewById(R.id.bttnContinua).isEnabled());
    }

    static AdapterView<?> consiglieri(PageEvento evento) {
        return evento.findViewById(R.id.lstConsiglieri);
    }

    /** Picks, in the current scene of the composite event, the advisor of the choice with this text. */
    static Consigliere consiglia(PageEvento evento, int testoScelta) {
        AdapterView<?> lista = consiglieri(evento);
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            Consigliere c = (Consigliere) lista.getAdapter().getItem(i);
            if (c.descrizione.equals(evento.getString(testoScelta))) {
                tocca(lista, i);
                return c;
            }
        }
        throw new AssertionError("no advisor for " + evento.getString(testoScelta));
    }

    static String stato(PageEvento evento, int percentuale) {
        return evento.getString(R.string.eti_successo).toUpperCase() + ": " + percentuale + "% - ";
    }

    /** Hears an advisor in each of the three scenes, the status line adding up their chances. */
    static int treConsigli(PageEvento evento) {
        String titolo = evento.getString(R.string.discorsi_composto_evento_titolo).toUpperCase();
        assertEquals(stato(evento, 0) + evento.getString(R.string.eti_effetti).toUpperCase() + ": ???", testo(evento, R.id.lblStatoEvento));
        int[] scelte = {R.string.discorsi_composto_scena_1_scelta_1, R.string.discorsi_composto_scena_2_scelta_4,
                R.string.discorsi_composto_scena_3_scelta_2};
        int percentuale = 0;
        for (int scena = 0; scena < 3; scena++) {
            assertEquals(titolo + " - " + (scena + 1) + "/3", testo(evento, R.id.lblTitoloEvento));
            assertTrue(testo(evento, R.id.lblStatoEvento).startsWith(stato(evento, percentuale)));
            percentuale += consiglia(evento, scelte[scena]).percSuccesso;
        }
        return percentuale;
    }

    static String successo(Dialog esito) {
        return ((TextView) esito.findViewById(R.id.lblEtiSuccesso)).getText().toString();
    }

    @Test
    public void azzeraRicominciaLEventoCompostoSenzaEffetti() throws Exception {
        PageGame gioco = nuovaPartita();
        chiudiTutorial(gioco);
        accodaEvento(context, tipoClasse.discorsi_composto);
        gioco = continua(indietro(gioco));
        toccaRiga(gioco, gioco.getString(R.string.discorsi_composto_evento_titolo));
        assertEquals(tipoScelta.scenaCompostaApertura, scelta(gioco, 0).tipo);
        PageEvento evento = apri(gioco, PageEvento.class);
        idle();
        Map<tipoCaratteristica, Integer> prima = valori(context);

        // the outcome offers the advisors' summed chance; Reset starts the event over, applying nothing
        int percentuale = treConsigli(evento);
        Dialog esito = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.eti_successo).toUpperCase() + ": " + percentuale + "%", successo(esito));
        esito.findViewById(R.id.bttnAzzera).performClick();
        idle();
        assertFalse(esito.isShowing());
        assertEquals(prima, valori(context));
        assertEquals(1, eventiAperti(context).size());
        assertNull(shadowOf(evento).getNextStartedActivity());

        // played again, the outcome closes the event and the season comes back, now at its end
        assertEquals(percentuale, treConsigli(evento));
        esito = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.eti_successo).toUpperCase() + ": " + percentuale + "%", successo(esito));
        esito.findViewById(R.id.bttnContinua).performClick();
        idle();
        assertTrue(eventiAperti(context).isEmpty());
        esito.findViewById(R.id.bttnContinua).performClick();
        idle();
        assertFalse(esito.isShowing());
        PageGame ritorno = apri(evento, PageGame.class);
        idle();
        assertEquals(tipoScelta.prossimoTrimestre, scelta(ritorno, 0).tipo);
    }
}
