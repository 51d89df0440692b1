/*
 * Robolectric tests that drive the dynasty screens through their UI. Each test starts a new game
 * with GiocoTest.nuovaPartita and shapes the database through DataBaseBOT. It then taps choices on
 * PageGame, builds the next activity from the intent that screen started, and clicks through its
 * dialogs. Results are checked in the database and in the "puntiXP" setting. SingletonDati is
 * reset before every test, and every UI helper calls GiocoTest.idle after acting so that queued
 * work finishes before any assertion. Database changes only show on the season screen once it is
 * built again, so tests edit data first and reopen PageGame afterwards.
 */
package com.talbeto.galacticemperor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiEvento;
import com.talbeto.galacticemperor.model.droid.DatiEventoPartita;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiParente;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.Evento;
import com.talbeto.galacticemperor.model.droid.HorizontalListView;
import com.talbeto.galacticemperor.model.droid.InfluenzaCaratteristiche;
import com.talbeto.galacticemperor.model.droid.ParenteGenerazione;
import com.talbeto.galacticemperor.model.droid.Parente;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloGenerazionePg;
import com.talbeto.galacticemperor.model.droid.Scelta;
import com.talbeto.galacticemperor.model.droid.SingletonDati;
import com.talbeto.galacticemperor.model.droid.Stagione;
import com.talbeto.galacticemperor.model.droid.tipoAlberoGenealogico;
import com.talbeto.galacticemperor.model.droid.tipoClasse;
import com.talbeto.galacticemperor.model.droid.tipoGenerazionePersonaggio;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoParente;
import com.talbeto.galacticemperor.model.droid.tipoScelta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * The dynasty from the season screen: a birth's heir chosen in PageGenerazionePersonaggio, the
 * family tree's views and relative card, and the crowning of a successor after the ruler's death.
 */
@RunWith(RobolectricTestRunner.class)
public class FamigliaTest {

    /**
     * The Robolectric application context, passed to every data, string and settings lookup in
     * these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void azzeraSingleton() {
        // Clears the static "instance" field by reflection so each test builds its own
        // SingletonDati instead of reusing one left by an earlier test.
        ReflectionHelpers.setStaticField(SingletonDati.class, "instance", null);
        // Registered before every test so that any media player the screens create finds
        // information for its source.
        suoniDisponibili();
    }

    /** Robolectric's media player knows no sound file until told what it holds. */
    static void suoniDisponibili() {
        // Every source is reported as a 1000 ms clip with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(sorgente -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    // ---- shared steps ----------------------------------------------------------------------

    static DataBaseBOT db() {
        // Reached through MainActivity's static instance, so it is called only after
        // GiocoTest.nuovaPartita has set up the game.
        return MainActivity.getInstance().getDb();
    }

    static int xp(Context context) {
        // Called with false and 0, the getter-setter reads the stored "puntiXP" value, defaulting
        // to 0; impostaXP passes true and the amount to write it.
        return appSettings.getset_integer(context, "puntiXP", 0, false, 0);
    }

    static void impostaXP(Context context, int xp) {
        appSettings.getset_integer(context, "puntiXP", 0, true, xp);
    }

    /** The season screen opened again, as the other screens return to it. */
    static PageGame riapriGioco(Context context) {
        // Builds PageGame through its full setup lifecycle, then idles so its startup work is done
        // before the list of choices is read.
        PageGame gioco = Robolectric.buildActivity(PageGame.class, new Intent(context, PageGame.class)).setup().get();
        GiocoTest.idle();
        return gioco;
    }

    /** Closes the season's open events (the new game's tutorial). */
    static void chiudiEventiAperti(Context context) {
        // Rebuilds the current season from the stored year and quarter, so listaEventi holds what
        // the season screen would list.
        Stagione stagione = new Stagione(DatiParametri.getValoreParametro(tipoParametro.anno, context),
                DatiParametri.getValoreParametro(tipoParametro.trimestre, context), false, context);
        // Events whose id_datieventopartita is 0 are skipped, so only those with a game-event row
        // id are passed to chiudiEvento.
        for (Evento evento : stagione.listaEventi)
            if (evento.id_datieventopartita != 0)
                db().chiudiEvento(String.valueOf(evento.id_datieventopartita));
    }

    /** The season screen with no event open, so it shows its end-of-season menu. */
    static PageGame menuFineStagione(Context context) {
        // The order matters: a PageGame built before the events are closed would still show them.
        chiudiEventiAperti(context);
        return riapriGioco(context);
    }

    /** Taps the first choice on the season screen that matches, as the player would. */
    static void scegli(PageGame gioco, tipoScelta tipo, String titolo) {
        ListView azioni = gioco.findViewById(R.id.lstAzioni);
        // The first item whose type matches is taken; with a null titolo any title matches,
        // otherwise the title is compared ignoring case. After one tap the helper returns, and if
        // nothing matched the test fails.
        for (int i = 0; i < azioni.getAdapter().getCount(); i++) {
            Scelta scelta = (Scelta) azioni.getAdapter().getItem(i);
            if (scelta.tipo == tipo && (titolo == null || titolo.equalsIgnoreCase(scelta.titolo))) {
                // performItemClick needs a view, so one is built through getView with no
                // convertView; the position doubles as the item id.
                azioni.performItemClick(azioni.getAdapter().getView(i, null, azioni), i, i);
                GiocoTest.idle();
                return;
            }
        }
        fail("no choice " + tipo + " " + titolo + " on the season screen");
    }

    static void tocca(AdapterView<?> lista, int posizione) {
        // As in scegli, the card view is built by the adapter and the position is passed as the id
        // too.
        lista.performItemClick(lista.getAdapter().getView(posizione, null, lista), posizione, posizione);
        GiocoTest.idle();
    }

    static void rispondi(AlertDialog dialogo, int pulsante) {
        // pulsante is a DialogInterface button constant such as BUTTON_POSITIVE.
        dialogo.getButton(pulsante).performClick();
        GiocoTest.idle();
    }

    static Intent prossima(Activity activity) {
        // The shadow's queue is consumed by each call, so a second call returns a later started
        // intent rather than the same one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Adds a catalogue event to the current season, as PageGame adds its tutorials. */
    private int eventoDellaStagione(tipoClasse classe) {
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        DatiEvento evento = DatiEvento.getDatiEvento(classe, context);
        // Copies the catalogue event's fields into a game-event row for the current year and
        // quarter with that quarter's season name. The new row id is returned as an int so it can
        // be compared with the page's parameters and later read back for its stato.
        return (int) db().inserisciDatiEventoPartita(new DatiEventoPartita(evento.Id, evento.id_classe, evento.timeline,
                evento.titolo, evento.descrizione, anno, trimestre, 0, evento.priorita, "", evento.url_immagine,
                Stagione.getNomeStagione(trimestre, context), 0, context));
    }

    private DatiParente parenteChiamato(String nome) {
        // Searches the relatives the tests treat as living and returns the full record of the
        // first exact name match, or null when none matches.
        for (Parente p : DatiParente.getDatiParenti(context, true))
            if (p.nome.equals(nome))
                return DatiParente.getDatiParente(context, p.id_personaggio);
        return null;
    }

    // ---- heir ---------------------------------------------------------------------------------

    @Test
    public void nascitaCreaLEredeSceltoEChiudeLEvento() throws InterruptedException {
        GiocoTest.nuovaPartita();
        // The tutorial events are closed first, so the birth event added below is the one the
        // screen offers.
        chiudiEventiAperti(context);
        // a ruler of 40, whose new siblings come as adults bringing gifts
        db().aggiornaPersonaggio(DatiPersonaggio.getDatiPersonaggioSovranoVivo(context).Id, 40, 1);
        int idEvento = eventoDellaStagione(tipoClasse.nascita_semplice);
        PageGame gioco = riapriGioco(context);
        // The birth event is loaded by its title first; only then is the descendant-creation
        // choice offered, and it starts PageGenerazionePersonaggio.
        scegli(gioco, tipoScelta.caricaEvento, context.getString(R.string.cst_nascita_semplice_evento_titolo));
        scegli(gioco, tipoScelta.creazioneDiscendente, null);

        Intent intent = prossima(gioco);
        ParametriPannelloGenerazionePg parametri = (ParametriPannelloGenerazionePg) intent.getSerializableExtra("parametri");
        assertEquals(tipoGenerazionePersonaggio.discendente, parametri.tipoPannello);
        // The page receives the row id of the birth event so that saving the heir can close that
        // event.
        assertEquals(idEvento, parametri.id_evento_partita);
        PageGenerazionePersonaggio pagina = Robolectric.buildActivity(PageGenerazionePersonaggio.class, intent).setup().get();
        HorizontalListView carte = pagina.findViewById(R.id.lstParenti);
        // Counted before any save, so the later check proves exactly one relative is added.
        int parentiPrima = DatiParente.getDatiParenti(context, true).size();

        // a blank name asks nothing and stores nothing
        AlertDialog ultimoAvviso = ShadowAlertDialog.getLatestAlertDialog();
        tocca(carte, 0);
        Dialog scheda = ShadowDialog.getLatestDialog();
        ((EditText) scheda.findViewById(R.id.txtNome)).setText("   ");
        scheda.findViewById(R.id.bttnSalva).performClick();
        GiocoTest.idle();
        assertFalse(scheda.isShowing());
        assertSame(ultimoAvviso, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(parentiPrima, DatiParente.getDatiParenti(context, true).size());

        // a card that brings gifts, which raise the ruler's characteristics up to their maximum
        int carta = 0;
        // Skips cards with empty benefit lists; the loop assumes at least one card brings gifts,
        // otherwise getItem runs past the last card.
        while (((ParenteGenerazione) carte.getAdapter().getItem(carta)).listaBenefici.isEmpty())
            carta++;
        ArrayList<InfluenzaCaratteristiche> omaggi = ((ParenteGenerazione) carte.getAdapter().getItem(carta)).listaBenefici;
        int[] attesi = new int[omaggi.size()];
        // Expected values are computed before the tap because they use the characteristics before
        // the gifts. Each is the current value plus the gift, capped at MAX_PUNTI_CARATTERISTICA:
        // with a maximum of 10, a current value of 8 and a gift of 5, the expected value is 10.
        for (int i = 0; i < omaggi.size(); i++)
            attesi[i] = Math.min(Parametri.MAX_PUNTI_CARATTERISTICA(),
                    DatiParametri.getValoreCaratteristica(omaggi.get(i).tipoCar, context) + omaggi.get(i).valore);
        tocca(carte, carta);
        scheda = ShadowDialog.getLatestDialog();
        ((EditText) scheda.findViewById(R.id.txtNome)).setText("TITUS");
        scheda.findViewById(R.id.bttnSalva).performClick();
        GiocoTest.idle();
        // Confirms the save; only after this positive answer are the relative, the gifts and the
        // event state written.
        rispondi(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(parentiPrima + 1, DatiParente.getDatiParenti(context, true).size());
        assertNotNull(parenteChiamato("TITUS"));
        for (int i = 0; i < omaggi.size(); i++)
            assertEquals(attesi[i], DatiParametri.getValoreCaratteristica(omaggi.get(i).tipoCar, context));
        // Stato 1 is the closed state the test name refers to.
        assertEquals(1, DatiEventoPartita.getEventoPartita(context, idEvento).stato);
        assertEquals(PageGame.class.getName(), prossima(pagina).getComponent().getClassName());
    }

    // ---- family tree ----------------------------------------------------------------------------

    /** From the end-of-season menu, the family tree as PageGame opens it. */
    private PageAlberoGenealogico apriAlbero() throws InterruptedException {
        GiocoTest.nuovaPartita();
        // The end-of-season menu appears only with no open event, and the family-tree choice is
        // offered there.
        PageGame gioco = menuFineStagione(context);
        scegli(gioco, tipoScelta.alberoGenealogico, null);
        Intent intent = prossima(gioco);
        // Opened from the menu, the tree arrives in line-of-succession mode.
        assertEquals(tipoAlberoGenealogico.linea_successione, intent.getSerializableExtra("tipoAlbero"));
        PageAlberoGenealogico albero = Robolectric.buildActivity(PageAlberoGenealogico.class, intent).setup().get();
        GiocoTest.idle();
        return albero;
    }

    private static ArrayList<Integer> personaggi(AdapterView<?> carte) {
        ArrayList<Integer> id = new ArrayList<>();
        // Ids are collected in adapter order, so comparing two of these lists also checks the
        // order.
        for (int i = 0; i < carte.getAdapter().getCount(); i++)
            id.add(((Parente) carte.getAdapter().getItem(i)).id_personaggio);
        return id;
    }

    private void vista(PageAlberoGenealogico albero, int voce) {
        ((Spinner) albero.findViewById(R.id.comboVisualizza)).setSelection(voce);
        GiocoTest.idle();
    }

    @Test
    public void leTreVisteDellAlbero() throws InterruptedException {
        PageAlberoGenealogico albero = apriAlbero();
        HorizontalListView carte = albero.findViewById(R.id.lstCarte);
        int sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context).Id;
        ArrayList<Integer> vivi = new ArrayList<>();
        for (Parente p : DatiParente.getDatiParenti(context, true))
            vivi.add(p.id_personaggio);

        // line of succession: the living relatives, not the ruler
        ArrayList<Integer> successione = personaggi(carte);
        // Equal size plus containsAll ties the succession cards to the living relatives, leaving
        // out the ruler.
        assertEquals(vivi.size(), successione.size());
        assertTrue(successione.containsAll(vivi));

        // family tree: the ruler among the relatives
        vista(albero, 1);
        ArrayList<Integer> famiglia = personaggi(carte);
        assertTrue(famiglia.contains(sovrano));
        assertTrue(famiglia.containsAll(vivi));

        // chronology: the rulers only
        vista(albero, 2);
        // In a new game the chronology holds a single ruler, the current one.
        assertEquals(java.util.Collections.singletonList(sovrano), personaggi(carte));

        vista(albero, 0);
        // Going back to view 0 rebuilds the same list in the same order.
        assertEquals(successione, personaggi(carte));
    }

    @Test
    public void schedaDelParenteLoRinomina() throws InterruptedException {
        PageAlberoGenealogico albero = apriAlbero();
        HorizontalListView carte = albero.findViewById(R.id.lstCarte);
        int id = ((Parente) carte.getAdapter().getItem(0)).id_personaggio;
        tocca(carte, 0);
        Dialog scheda = ShadowDialog.getLatestDialog();
        // The card's title shows the full name upper-cased.
        assertEquals(DatiPersonaggio.getDatiPersonaggio(id, context).nomeCompleto.toUpperCase(),
                ((TextView) scheda.findViewById(R.id.lblTitolo)).getText().toString());

        // Edit mode is entered before the name is typed, and Esci closes the card after the save.
        scheda.findViewById(R.id.bttnModifica).performClick();
        ((EditText) scheda.findViewById(R.id.txtNome)).setText("D'ARCO");
        scheda.findViewById(R.id.bttnSalva).performClick();
        scheda.findViewById(R.id.bttnEsci).performClick();
        GiocoTest.idle();

        DatiPersonaggio rinominato = DatiPersonaggio.getDatiPersonaggio(id, context);
        assertEquals("D'ARCO", rinominato.nome);
        // The full name is rebuilt from the new name and the family name, here ROSS.
        assertEquals("D'ARCO ROSS", rinominato.nomeCompleto);
        // the cards are built again with the new name
        int posizione = personaggi(carte).indexOf(id);
        assertEquals("D'ARCO ROSS", ((Parente) carte.getAdapter().getItem(posizione)).nomeCompleto);
    }

    @Test
    public void istruzioneCostaXPPerOgniPuntoMancante() throws InterruptedException {
        PageAlberoGenealogico albero = apriAlbero();
        HorizontalListView carte = albero.findViewById(R.id.lstCarte);
        Parente parente = (Parente) carte.getAdapter().getItem(0);
        // The cost is the missing education points times the price per point: with a maximum of
        // 100, education 60 and a price of 2, it is 80 XP.
        int costo = (Parametri.MAX_PERCENTUALE_EDUCAZIONE() - parente.educazione) * Parametri.PREZZO_XP_EDUCAZIONE_EREDE_PER_PUNTO();
        // personality + command talent + the education to come
        int trattiPositivi = parente.percTrattiPositivi - parente.educazione + Parametri.MAX_PERCENTUALE_EDUCAZIONE();
        assertTrue(costo > 0);

        // one XP short: the XP dialog, and the education stays
        impostaXP(context, costo - 1);
        tocca(carte, 0);
        Dialog scheda = ShadowDialog.getLatestDialog();
        scheda.findViewById(R.id.bttnIstruisci).performClick();
        rispondi(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog avviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.BottomBar_VoceEsperienza), shadowOf(avviso).getTitle().toString());
        rispondi(avviso, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(parente.educazione, DatiParente.getDatiParente(context, parente.id_personaggio).educazione);
        assertEquals(costo - 1, xp(context));

        // the exact price: education to the maximum, all the XP spent
        impostaXP(context, costo);
        scheda.findViewById(R.id.bttnIstruisci).performClick();
        rispondi(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Parametri.MAX_PERCENTUALE_EDUCAZIONE(), DatiParente.getDatiParente(context, parente.id_personaggio).educazione);
        assertEquals(0, xp(context));
        // The label shows the value two digits wide before " / ", so 7 reads "07".
        assertEquals(String.format("%02d", trattiPositivi),
                ((TextView) scheda.findViewById(R.id.lblValoreTrattiPositivi)).getText().toString().split(" / ")[0]);
    }

    // ---- succession -------------------------------------------------------------------------------

    @Test
    public void dopoLaMorteDelSovranoSIncoronaUnParente() throws InterruptedException {
        GiocoTest.nuovaPartita();
        chiudiEventiAperti(context);
        // Dynasty points are set to 150 so that the crowning's cost can be checked.
        db().aggiornaParametro(tipoParametro.dinastia, 150);
        DatiPersonaggio re = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        // the ruler's father still lives, and the ruler leaves a son, first in line
        int nonno = DatiParente.getDatiParente(context, re.Id).padre;
        db().aggiornaPersonaggio(nonno, 75, 1);
        int figlio = (int) db().inserisciDatiPersonaggio(new DatiPersonaggio("ENZO", "ROSS", "ENZO ROSS", "",
                Parametri.TIPO_PERS_PARENTE(), 20, 80, 1, 1, 1, 0, ""));
        // The relative row refers to the ruler's id, making ENZO the ruler's son as the comment
        // above says.
        db().inserisciDatiParenti(new DatiParente(figlio, 7, 0, 80, 0, 0, 0, 0, 0, 0, re.Id, 0, 0, 2500, 0));
        // The ruler is recorded as dead in the current year and his character flag is set to 0, so
        // no living ruler remains.
        db().aggiornaParenteMorto(re.Id, 99, 0, DatiParametri.getValoreParametro(tipoParametro.anno, context));
        db().aggiornaPersonaggio(re.Id, re.eta, 0);

        // the season screen finds no ruler and queues the succession event
        PageGame gioco = riapriGioco(context);
        scegli(gioco, tipoScelta.caricaEvento, context.getString(R.string.mortesovrano_evento_semplice_titolo));
        scegli(gioco, tipoScelta.nuovoSovrano, null);
        Intent intent = prossima(gioco);
        assertEquals(tipoAlberoGenealogico.nuovo_sovrano, intent.getSerializableExtra("tipoAlbero"));
        PageAlberoGenealogico albero = Robolectric.buildActivity(PageAlberoGenealogico.class, intent).setup().get();
        GiocoTest.idle();
        // The view selector is hidden in new-ruler mode, so only the candidates can be chosen.
        assertEquals(View.GONE, albero.findViewById(R.id.gridSelezione).getVisibility());
        HorizontalListView carte = albero.findViewById(R.id.lstCarte);

        // the second in line costs XP: with none, the XP dialog and no one is crowned
        impostaXP(context, 0);
        tocca(carte, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bttnPromuovi).performClick();
        rispondi(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(context.getString(R.string.BottomBar_VoceEsperienza), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(null, DatiPersonaggio.getDatiPersonaggioSovranoVivo(context));
        assertEquals(150, DatiParametri.getValoreParametro(tipoParametro.dinastia, context));

        // the first in line is crowned free, for the dynasty points of a new ruler
        int erede = ((Parente) carte.getAdapter().getItem(0)).id_personaggio;
        tocca(carte, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.bttnPromuovi).performClick();
        rispondi(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(erede, DatiPersonaggio.getDatiPersonaggioSovranoVivo(context).Id);
        // the old ruler's father is the new ruler's grandfather
        assertEquals(figlio, erede);
        // The grandfather's kinship is recomputed relative to the new ruler.
        assertEquals(Parente.getCodiceDaTipoParente(tipoParente.nonno), DatiParente.getDatiParente(context, nonno).grado_parentela);
        // Crowning takes PUNTI_DINASTICI_X_NUOVO_SOVRANO from the dynasty points, while the XP
        // stays at 0, so the first in line costs no XP.
        assertEquals(150 - Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO(), DatiParametri.getValoreParametro(tipoParametro.dinastia, context));
        assertEquals(0, xp(context));
        // After the crowning the tree screen returns to PageGame.
        assertEquals(PageGame.class.getName(), prossima(albero).getComponent().getClassName());
    }
}
