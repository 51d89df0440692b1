/*
 * Tests the palace, unlocked by setting the castello parameter on a new game. They buy heirlooms,
 * titles and guests with XP, hit the XP-short dialog and its three answers, claim rewarded videos
 * up to the yearly limit, raise the palace level and claim a daily mission. The private helpers
 * chain together: palazzo opens the palace page, carta taps a card on it, elemento follows a list
 * card to its first element page, and acquista confirms a purchase there. Results are checked both
 * in the database and in the counters the palace page shows when it is opened again.
 */
package com.talbeto.galacticemperor;

import static com.talbeto.galacticemperor.FamigliaTest.db;
import static com.talbeto.galacticemperor.FamigliaTest.impostaXP;
import static com.talbeto.galacticemperor.FamigliaTest.prossima;
import static com.talbeto.galacticemperor.FamigliaTest.rispondi;
import static com.talbeto.galacticemperor.FamigliaTest.tocca;
import static com.talbeto.galacticemperor.FamigliaTest.xp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talbeto.galacticemperor.model.droid.AzioneGestionale;
import com.talbeto.galacticemperor.model.droid.Castello;
import com.talbeto.galacticemperor.model.droid.CastelloElemento;
import com.talbeto.galacticemperor.model.droid.DatiCastelloElementi;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.HorizontalListView;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloCastelloLista;
import com.talbeto.galacticemperor.model.droid.SingletonDati;
import com.talbeto.galacticemperor.model.droid.tipoAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.tipoElementoCastello;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoScelta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

/**
 * The palace once the plot has unlocked it: heirlooms, titles and guests bought with XP, the XP
 * dialog and the rewarded video, the palace level, and the daily rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class CastelloTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void azzeraSingleton() {
        // Clears the cached data singleton so each test works on a new database.
        ReflectionHelpers.setStaticField(SingletonDati.class, "instance", null);
        FamigliaTest.suoniDisponibili();
    }

    // ---- shared steps ----------------------------------------------------------------------

    private static <T extends Activity> T apri(Activity da, Class<T> classe) {
        // Every page this file opens goes through GiocoTest.apri followed by GiocoTest.idle, so
        // the tests read the page only after both calls.
        T pagina = GiocoTest.apri(da, classe);
        GiocoTest.idle();
        return pagina;
    }

    /** A new game with the palace unlocked, opened from the end-of-season menu. */
    private PageCastello palazzo() throws InterruptedException {
        GiocoTest.nuovaPartita();
        // Level 1 is the starting palace level that the later tests expect, the "1/4" and "1/1"
        // slot counters and the upgrade to 2 among them.
        db().aggiornaParametro(tipoParametro.castello, 1);
        PageGame gioco = FamigliaTest.menuFineStagione(context);
        FamigliaTest.scegli(gioco, tipoScelta.castello, null);
        return apri(gioco, PageCastello.class);
    }

    /** Taps the palace card of the given kind. */
    private static void carta(PageCastello palazzo, tipoAzioneGestionale tipo) {
        // Taps the first card whose AzioneGestionale tipo matches, and fails the test if the list
        // has none.
        ListView carte = palazzo.findViewById(R.id.lstAzioni);
        for (int i = 0; i < carte.getAdapter().getCount(); i++)
            if (((AzioneGestionale) carte.getAdapter().getItem(i)).tipo == tipo) {
                tocca(carte, i);
                return;
            }
        fail("no palace card " + tipo);
    }

    /** From the palace, the list of the given kind and the first element in it. */
    private PageCastelloElemento elemento(PageCastello palazzo, tipoAzioneGestionale lista, tipoElementoCastello tipo) {
        carta(palazzo, lista);
        Intent intent = prossima(palazzo);
        // The "parametri" extra must name the panel type that matches the list card, which proves
        // the card opened the right list.
        assertEquals(tipo, ((ParametriPannelloCastelloLista) intent.getSerializableExtra("parametri")).tipoPannello);
        // Builds the list page from the recorded intent, because getNextStartedActivity only
        // records a start and does not launch it.
        PageCastelloListaElementi elenco = Robolectric.buildActivity(PageCastelloListaElementi.class, intent).setup().get();
        GiocoTest.idle();
        // Always taps card 0, so every eleSelezionato read afterwards is the first element of that
        // list.
        tocca((HorizontalListView) elenco.findViewById(R.id.lstCarte), 0);
        return apri(elenco, PageCastelloElemento.class);
    }

    /** Taps buy (or claim) and answers yes. */
    private static void acquista(PageCastelloElemento pagina) {
        // Answers yes on the confirmation. When XP is short, that answer brings up the XP dialog,
        // which callers then read as the latest dialog.
        pagina.findViewById(R.id.bttnAcquista).performClick();
        GiocoTest.idle();
        rispondi(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    private static String titolo(AlertDialog dialogo) {
        // The title and message are read through the shadow because AlertDialog has no public
        // getter for them.
        return shadowOf(dialogo).getTitle().toString();
    }

    private static String messaggio(AlertDialog dialogo) {
        return shadowOf(dialogo).getMessage().toString();
    }

    private int sovrano() {
        // Looked up again on every call, so it reflects the database after a purchase or a
        // revocation.
        return DatiPersonaggio.getDatiPersonaggioSovranoVivo(context).Id;
    }

    // ---- buying -----------------------------------------------------------------------------

    @Test
    public void cimelioCompratoVaAlSovrano() throws InterruptedException {
        PageCastello palazzo = palazzo();
        // Starts from 1000 XP, which is assumed to cover the cost. A heirloom costing 150 would
        // leave 1000 - 150 = 850.
        impostaXP(context, 1000);
        PageCastelloElemento pagina = elemento(palazzo, tipoAzioneGestionale.listaCimeli, tipoElementoCastello.cimelio);
        CastelloElemento cimelio = pagina.eleSelezionato;

        acquista(pagina);

        assertEquals(1000 - cimelio.costo, xp(context));
        ArrayList<DatiCastelloElementi> indossati = DatiCastelloElementi.getCimeliAssegnati(context, sovrano());
        assertEquals(1, indossati.size());
        assertEquals(cimelio.codice, indossati.get(0).codice);
        // The assignment date is stored as yyyyMMdd, the BASIC_ISO_DATE format.
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), indossati.get(0).data);
        PageCastello dopo = apri(pagina, PageCastello.class);
        // txtParametro1 shows the heirlooms worn over the heirloom slots: one bought out of the 4
        // slots at level 1 gives "1/4".
        assertEquals("1/4", ((TextView) dopo.findViewById(R.id.txtParametro1)).getText().toString());
    }

    @Test
    public void titoloCompratoDaIlTitoloAlSovrano() throws InterruptedException {
        PageCastello palazzo = palazzo();
        impostaXP(context, 1000);
        PageCastelloElemento pagina = elemento(palazzo, tipoAzioneGestionale.listaTitoli, tipoElementoCastello.titolo);
        CastelloElemento titolo = pagina.eleSelezionato;

        acquista(pagina);

        assertEquals(1000 - titolo.costo, xp(context));
        ArrayList<DatiCastelloElementi> assegnati = DatiCastelloElementi.getTitoliAssegnati(context, sovrano());
        assertEquals(1, assegnati.size());
        assertEquals(titolo.codice, assegnati.get(0).codice);
        // the ruler now bears the title of that rarity, in the ruler's gender
        DatiPersonaggio re = DatiPersonaggio.getDatiPersonaggio(sovrano(), context);
        // The string key is built from the rarity, with "_fem" added only when sesso is 0. For a
        // rarity-2 ruler whose sesso is not 0 it is "loc_ui_cst_loc_titoli_rarita_2_eti", which
        // getIdentifier turns into the string id.
        String chiave = "loc_ui_cst_loc_titoli_rarita_" + titolo.rarita + "_eti" + (re.sesso == 0 ? "_fem" : "");
        assertEquals(context.getString(context.getResources().getIdentifier(chiave, "string", context.getPackageName())), re.titolo);
        PageCastello dopo = apri(pagina, PageCastello.class);

        // revoked from its panel while another relative is picked: the ruler, its holder, loses it
        carta(dopo, tipoAzioneGestionale.gestioneTitolo);
        // The gestioneTitolo card leads to the element page of the title already held.
        PageCastelloElemento assegnato = apri(dopo, PageCastelloElemento.class);
        ((Spinner) assegnato.findViewById(R.id.combo1)).setSelection(1);
        GiocoTest.idle();
        assegnato.findViewById(R.id.bttnRimuovi).performClick();
        rispondi(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, DatiCastelloElementi.getTitoliAssegnati(context, sovrano()).size());
        // After the revocation the ruler's title field is the empty string, not the title of
        // another rarity.
        assertEquals("", DatiPersonaggio.getDatiPersonaggio(sovrano(), context).titolo);
    }

    @Test
    public void ospiteCompratoOccupaIlPalazzoENonSiRicompra() throws InterruptedException {
        PageCastello palazzo = palazzo();
        impostaXP(context, 1000);
        PageCastelloElemento pagina = elemento(palazzo, tipoAzioneGestionale.listaOspiti, tipoElementoCastello.ospite);
        CastelloElemento ospite = pagina.eleSelezionato;

        acquista(pagina);

        assertEquals(1000 - ospite.costo, xp(context));
        ArrayList<DatiCastelloElementi> ospiti = DatiCastelloElementi.getListaElementi(context, tipoElementoCastello.ospite);
        assertEquals(1, ospiti.size());
        assertEquals(ospite.codice, ospiti.get(0).codice);
        assertEquals(0, ospiti.get(0).id_soggetto_1);
        // back at the palace, the guest fills the slot and is no longer offered
        PageCastello dopo = apri(pagina, PageCastello.class);
        // txtParametro3 shows guests over guest slots, and level 1 has room for exactly one, hence
        // "1/1".
        assertEquals("1/1", ((TextView) dopo.findViewById(R.id.txtParametro3)).getText().toString());
        // The guest list is opened directly with ParametriPannelloCastelloLista(ospite, 0, 0)
        // rather than through the card, and no card in it may carry the bought guest's code.
        Intent lista = new Intent(context, PageCastelloListaElementi.class)
                .putExtra("parametri", new ParametriPannelloCastelloLista(tipoElementoCastello.ospite, 0, 0));
        HorizontalListView carte = Robolectric.buildActivity(PageCastelloListaElementi.class, lista).setup().get().findViewById(R.id.lstCarte);
        for (int i = 0; i < carte.getAdapter().getCount(); i++)
            assertFalse(ospite.codice == ((CastelloElemento) carte.getAdapter().getItem(i)).codice);
    }

    // ---- XP short, rewarded video ---------------------------------------------------------------

    @Test
    public void xpInsufficientiOffreNegozioVideoOAnnulla() throws InterruptedException {
        PageCastello palazzo = palazzo();
        PageCastelloElemento pagina = elemento(palazzo, tipoAzioneGestionale.listaCimeli, tipoElementoCastello.cimelio);
        // One XP under the price: with a cost of 200 the balance is 199, so the purchase has to be
        // refused.
        impostaXP(context, pagina.eleSelezionato.costo - 1);

        acquista(pagina);

        AlertDialog avviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.BottomBar_VoceEsperienza), titolo(avviso));
        assertEquals(0, DatiCastelloElementi.getListaElementi(context, tipoElementoCastello.cimelio).size());
        assertEquals(pagina.eleSelezionato.costo - 1, xp(context));

        // store
        rispondi(avviso, DialogInterface.BUTTON_POSITIVE);
        // The positive button on the XP dialog opens PagePotenziamenti.
        assertEquals(PagePotenziamenti.class.getName(), prossima(pagina).getComponent().getClassName());
        // cancel
        acquista(pagina);
        avviso = ShadowAlertDialog.getLatestAlertDialog();
        rispondi(avviso, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(avviso.isShowing());
        // The earlier prossima call already took the store intent off the queue, so null here
        // means cancel started nothing new.
        assertEquals(null, prossima(pagina));
        // rewarded video: the stand-in ends it at once with the reward earned
        acquista(pagina);
        rispondi(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        // The video's reward is added to the short balance: cost - 1 + VIDEO_XP_REWARD. The page's
        // txtXP label must show the new total straight away.
        assertEquals(pagina.eleSelezionato.costo - 1 + Parametri.VIDEO_XP_REWARD(), xp(context));
        assertEquals(1, DatiParametri.getValoreParametro(tipoParametro.video, context));
        assertEquals(String.valueOf(xp(context)), ((TextView) pagina.findViewById(R.id.txtXP)).getText().toString());
    }

    /** The palace page's own video button pays the video XP. */
    @Test
    public void videoDelPalazzoDaXP() throws InterruptedException {
        PageCastello palazzo = palazzo();
        impostaXP(context, 0);

        palazzo.findViewById(R.id.bttnVideo).performClick();
        GiocoTest.idle();
        assertEquals(Parametri.VIDEO_XP_REWARD(), xp(context));
        assertEquals(1, DatiParametri.getValoreParametro(tipoParametro.video, context));
        assertEquals(String.valueOf(Parametri.VIDEO_XP_REWARD()), ((TextView) palazzo.findViewById(R.id.txtXP)).getText().toString());
    }

    @Test
    public void videoPremioFinoAlLimiteAnnuale() throws InterruptedException {
        PageCastello palazzo = palazzo();
        carta(palazzo, tipoAzioneGestionale.gestioneCastello);
        PageCastelloLivello livello = apri(palazzo, PageCastelloLivello.class);
        impostaXP(context, 0);

        // The level page has its own video button. Its success message is the template with _XXX_
        // replaced by the reward and _TITOLO_ removed, and the dialog message must end with it.
        livello.findViewById(R.id.bttnVideo).performClick();
        GiocoTest.idle();
        assertEquals(Parametri.VIDEO_XP_REWARD(), xp(context));
        assertEquals(1, DatiParametri.getValoreParametro(tipoParametro.video, context));
        String successo = context.getString(R.string.strumento_aiuto_video_successo)
                .replace("_XXX_", String.valueOf(Parametri.VIDEO_XP_REWARD())).replace("_TITOLO_", "");
        assertTrue(messaggio(ShadowAlertDialog.getLatestAlertDialog()).endsWith(successo));

        // at the yearly limit: no video and no XP
        db().aggiornaParametro(tipoParametro.video, Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI());
        livello.findViewById(R.id.bttnVideo).performClick();
        GiocoTest.idle();
        assertEquals(Parametri.VIDEO_XP_REWARD(), xp(context));

        // past the yearly limit: a notice, no video and no XP
        db().aggiornaParametro(tipoParametro.video, Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI() + 1);
        // The dialog shown before the click is kept, so assertNotSame proves that going past the
        // limit opens a new notice.
        AlertDialog prima = ShadowAlertDialog.getLatestAlertDialog();
        livello.findViewById(R.id.bttnVideo).performClick();
        GiocoTest.idle();
        AlertDialog limite = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(prima, limite);
        assertTrue(messaggio(limite).contains(String.valueOf(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI())));
        assertEquals(Parametri.VIDEO_XP_REWARD(), xp(context));
        assertEquals(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI() + 1, DatiParametri.getValoreParametro(tipoParametro.video, context));
    }

    // ---- palace level -----------------------------------------------------------------------------

    @Test
    public void potenziareIlPalazzoCostaXPEApreNuoviPosti() throws InterruptedException {
        PageCastello palazzo = palazzo();
        carta(palazzo, tipoAzioneGestionale.gestioneCastello);
        PageCastelloLivello livello = apri(palazzo, PageCastelloLivello.class);
        int costo = Parametri.PALAZZO_COSTO_LIVELLO();

        // one XP short: the XP dialog, the level stays
        impostaXP(context, costo - 1);
        livello.findViewById(R.id.bttnPotenzia).performClick();
        rispondi(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(context.getString(R.string.BottomBar_VoceEsperienza), titolo(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(1, DatiParametri.getValoreParametro(tipoParametro.castello, context));

        // With exactly the cost, the level goes to 2, the balance falls to costo - costo = 0, and
        // the level page closes itself.
        impostaXP(context, costo);
        livello.findViewById(R.id.bttnPotenzia).performClick();
        rispondi(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, DatiParametri.getValoreParametro(tipoParametro.castello, context));
        assertEquals(0, xp(context));
        assertTrue(livello.isFinishing());

        PageCastello dopo = apri(livello, PageCastello.class);
        // At level 2 txtParametro4 reads "2/10", and txtParametro1 shows no heirlooms over the
        // level-2 slot count taken from inizializzaSlotDisponibiliPerLivello.
        int[] posti = Castello.inizializzaSlotDisponibiliPerLivello(2);
        assertEquals("2/10", ((TextView) dopo.findViewById(R.id.txtParametro4)).getText().toString());
        assertEquals("0/" + posti[0], ((TextView) dopo.findViewById(R.id.txtParametro1)).getText().toString());
    }

    @Test
    public void alLivelloMassimoNonSiPotenzia() throws InterruptedException {
        PageCastello palazzo = palazzo();
        // 10 is the top level, as the "2/10" counter shows, so the upgrade button starts out
        // disabled.
        db().aggiornaParametro(tipoParametro.castello, 10);
        carta(palazzo, tipoAzioneGestionale.gestioneCastello);
        PageCastelloLivello livello = apri(palazzo, PageCastelloLivello.class);
        assertFalse(livello.findViewById(R.id.bttnPotenzia).isEnabled());
    }

    // ---- daily rewards ------------------------------------------------------------------------------

    @Test
    public void ricompensaCompletataSiRiscuoteUnaVolta() throws InterruptedException {
        PageCastello palazzo = palazzo();
        impostaXP(context, 0);
        // the palace's missions exist once it has been opened; one of them is done today
        String oggi = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        db().aggiornaDatiCastelloReward(1, 1, oggi);

        PageCastelloElemento pagina = elemento(palazzo, tipoAzioneGestionale.listaRewards, tipoElementoCastello.reward);
        // The reward list's first card must be mission code 1, the same code passed to
        // aggiornaDatiCastelloReward above.
        assertEquals(1, pagina.eleSelezionato.codice);
        assertTrue(pagina.findViewById(R.id.bttnAcquista).isEnabled());
        int premio = pagina.eleSelezionato.costo;

        acquista(pagina);

        // From a balance of 0, claiming pays exactly the mission's costo field as XP, and that
        // amount must be positive.
        assertEquals(premio, xp(context));
        assertTrue(premio > 0);
        // back to the list, where the mission is now claimed and its button is off
        PageCastelloListaElementi elenco = apri(pagina, PageCastelloListaElementi.class);
        HorizontalListView carte = elenco.findViewById(R.id.lstCarte);
        for (int i = 0; i < carte.getAdapter().getCount(); i++)
            if (((CastelloElemento) carte.getAdapter().getItem(i)).codice == 1) {
                // After the claim, mission 1 reads 2 in id_soggetto_1. Tapping it reopens its
                // page, where the button is now disabled.
                assertEquals(2, ((CastelloElemento) carte.getAdapter().getItem(i)).id_soggetto_1);
                tocca(carte, i);
            }
        PageCastelloElemento ancora = apri(elenco, PageCastelloElemento.class);
        assertFalse(ancora.findViewById(R.id.bttnAcquista).isEnabled());
    }
}
