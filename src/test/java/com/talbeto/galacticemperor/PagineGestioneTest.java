/*
 * Robolectric tests that drive the management screens of an act end to end. Each test builds a
 * game with the static helpers of PagineTest, opens a screen from the end-of-season menu or from a
 * hand-built Intent, taps list rows and dialog buttons, then checks the rows shown, the Intent
 * started next and the rows written to the game database. The private steps here wrap the common
 * paths: a panel opened with the extras the season screen sends, a card found by kind and title, a
 * production queued, and one column of an open queue entry read. The acceleration tests rely on
 * call order, since a production must already be queued before the production card is tapped
 * again.
 */
package com.talbeto.galacticemperor;

import static com.talbeto.galacticemperor.PagineTest.apri;
import static com.talbeto.galacticemperor.PagineTest.dalMenu;
import static com.talbeto.galacticemperor.PagineTest.db;
import static com.talbeto.galacticemperor.PagineTest.dialogo;
import static com.talbeto.galacticemperor.PagineTest.intero;
import static com.talbeto.galacticemperor.PagineTest.premi;
import static com.talbeto.galacticemperor.PagineTest.prossima;
import static com.talbeto.galacticemperor.PagineTest.tocca;
import static com.talbeto.galacticemperor.PagineTest.xp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talbeto.galacticemperor.model.droid.Atto;
import com.talbeto.galacticemperor.model.droid.AzioneGestionale;
import com.talbeto.galacticemperor.model.droid.BattagliaAssedioCitta;
import com.talbeto.galacticemperor.model.droid.BattagliaParametri;
import com.talbeto.galacticemperor.model.droid.DatiCitta;
import com.talbeto.galacticemperor.model.droid.DatiEsercito;
import com.talbeto.galacticemperor.model.droid.DatiEvento;
import com.talbeto.galacticemperor.model.droid.DatiEventoPartita;
import com.talbeto.galacticemperor.model.droid.DatiFazione;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiRegione;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloGestione;
import com.talbeto.galacticemperor.model.droid.SingletonDati;
import com.talbeto.galacticemperor.model.droid.Stagione;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.tipoClasse;
import com.talbeto.galacticemperor.model.droid.tipoCodaProduzione;
import com.talbeto.galacticemperor.model.droid.tipoElementoGestionale;
import com.talbeto.galacticemperor.model.droid.tipoEntitaCoda;
import com.talbeto.galacticemperor.model.droid.tipoPannelloGestione;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoScelta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * The management screens of an act: strategic map, the panel of a city, faction or army, the
 * production queue, the summaries and the siege battle.
 */
@RunWith(RobolectricTestRunner.class)
public class PagineGestioneTest {

    /**
     * Application context for string resources and for the static data lookups, which all take a
     * Context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void azzeraSingleton() {
        // Clears the singleton's static instance by reflection before every test, so data held
        // from the previous test's game is not seen by the next one.
        ReflectionHelpers.setStaticField(SingletonDati.class, "instance", null);
    }

    // ---- shared steps ---------------------------------------------------------------------------

    /** A new game at its end-of-season menu, with act 1 started as Stagione starts it. */
    private PageGame attoIniziato() throws InterruptedException {
        // partita stops at the end-of-season menu; iniziaAtto then starts act 1, passing the
        // screen itself as the Context.
        PageGame gioco = PagineTest.partita();
        PagineTest.iniziaAtto(gioco);
        return gioco;
    }

    private DatiCitta miaCitta() {
        // First city of faction 0, the faction these tests play as: its armies are the ones given
        // orders and sent to besiege.
        return DatiCitta.getListaCittaByFazione(0, context).get(0);
    }

    /** The panel of one element, opened with the extras PageGame gives (vaiAPaginaGestioneElemento). */
    private PageGestioneElemento pannello(int id, tipoElementoGestionale tipo) {
        // The panel gets both the serialized ParametriPannelloGestione and the plain id and type
        // extras; the element type travels as the enum's String name.
        ParametriPannelloGestione ppg = new ParametriPannelloGestione();
        ppg.id_elemento = id;
        ppg.tipoPannello = tipoPannelloGestione.pagegame;
        Intent intent = new Intent(context, PageGestioneElemento.class);
        intent.putExtra("ppg", ppg);
        intent.putExtra("idElementoGestionale", id);
        intent.putExtra("tipoElementoGestionale", String.valueOf(tipo));
        return apri(intent, PageGestioneElemento.class);
    }

    private static ListView azioni(Activity a) {
        return a.findViewById(R.id.lstAzioni);
    }

    private static AzioneGestionale carta(ListView lista, int riga) {
        return (AzioneGestionale) lista.getAdapter().getItem(riga);
    }

    /** Row of the first card of that kind (and, when given, that title). */
    private static int riga(ListView lista, tipoAzioneGestionale tipo, String titolo) {
        // Linear scan that returns the first match or -1. A null title matches any card of the
        // kind, and a -1 result makes tocca fail with "no such row".
        for (int i = 0; i < lista.getAdapter().getCount(); i++)
            if (carta(lista, i).tipo == tipo && (titolo == null || titolo.equals(carta(lista, i).titolo)))
                return i;
        return -1;
    }

    /** Production card → first production offered → yes. */
    private static void accodaProduzione(PageGestioneElemento pannello) {
        // Taps the production card, picks the first entry of the list dialog, lets the
        // confirmation dialog appear, then accepts it. The positive button is pressed only after
        // idle, because the confirmation is shown from posted work.
        tocca(azioni(pannello), riga(azioni(pannello), tipoAzioneGestionale.cittaProduzione, null));
        shadowOf(dialogo()).clickOnItem(0);
        GiocoTest.idle();
        premi(DialogInterface.BUTTON_POSITIVE);
    }

    private int coda(String colonna, tipoCodaProduzione tipo, int padre) {
        // The column name is concatenated into the SQL, while the queue type and parent id are
        // bound. Only open entries (stato=0) are read. With no such entry the result is intero's
        // -1, and with several it is the first row's value.
        return intero("SELECT " + colonna + " FROM TB_Dati_Coda_Produzione WHERE tipo_coda=? AND id_padre=? AND stato=0",
                String.valueOf(tipo), padre);
    }

    private static void chiudi(Activity pannello) {
        // Row 0 of a panel's action list is the close card; callers then read the Intent it
        // started to see where the panel returns.
        tocca(azioni(pannello), 0);
    }

    // ---- the act check of the season screen -----------------------------------------------------

    /** Before the first act the season screen opens no management screen and says when it starts. */
    @Test
    public void primaDellAttoNessunPannello() throws InterruptedException {
        // Act 1 is not started here, so the map entry has to be refused.
        PageGame gioco = PagineTest.partita();
        // dalMenu returns null because no screen was started; only a toast was shown.
        assertNull(dalMenu(gioco, tipoScelta.mappaStrategica));
        // The expected text has _NUM_ replaced by the year the next act starts, as computed from
        // act 0. assertConTitolo is used because the ruler's form of address in the toast is
        // random.
        PagineTest.assertConTitolo(context.getString(R.string.mng_atto_msg_nondisponibile)
                .replace("_NUM_", String.valueOf(new Atto(0, context).calcolaInizioProssimoAtto())), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Act V closes through its Aftermath event in its last quarter: the next act is then 5 years
     * away. The last act's event closes as an event: act 6 stays and the final year is named.
     */
    @Test
    public void dopoLAttoSiAttendeIlProssimoOLaFine() throws InterruptedException {
        PagineTest.partita();
        // Act 5 is initialised only to learn its final year, which is where its closing event is
        // placed.
        Atto quinto = new Atto(5, context);
        quinto.inizializzaAtto();
        // Year set to act V's last year, quarter 4, with the act-end event queued and its first
        // choice taken.
        PageGame gioco = sceltaDellAtto(quinto.annoFine, 4, tipoClasse.gestionale_atto_fine);
        assertNull(dalMenu(gioco, tipoScelta.mappaStrategica));
        // After act V's event the toast must name 5 in _NUM_.
        PagineTest.assertConTitolo(context.getString(R.string.mng_atto_msg_nondisponibile).replace("_NUM_", "5"),
                ShadowToast.getTextOfLatestToast());

        // The act parameter is moved to 6 so that the last act's own closing event is the one
        // played.
        db().aggiornaParametro(tipoParametro.atto, 6);
        gioco = sceltaDellAtto(new Atto(6, context).annoInizio, 1, tipoClasse.gestionale_atto_ultimo);
        // The last act's event must leave the act parameter at 6 rather than advancing it.
        assertEquals(6, DatiParametri.getValoreParametro(tipoParametro.atto, context));
        assertNull(dalMenu(gioco, tipoScelta.mappaStrategica));
        // The toast for the last act names the final year of the game instead of a next act.
        PagineTest.assertConTitolo(context.getString(R.string.mng_atto_msg_nondisponibile_fine)
                .replace("_NUM_", String.valueOf(Parametri.ANNO_FINALE())), ShadowToast.getTextOfLatestToast());
    }

    /** The act's event, the season's only one, in that quarter: opened and its first choice taken. */
    private PageGame sceltaDellAtto(int anno, int trimestre, tipoClasse classe) {
        // The date is written straight into the parameters so the queued event falls in that year
        // and quarter.
        db().aggiornaParametro(tipoParametro.anno, anno);
        db().aggiornaParametro(tipoParametro.trimestre, trimestre);
        GiocoTest.accodaEvento(context, classe);
        // The season screen is reopened so it picks up the queued event as the season's only one.
        PageGame gioco = EventiTest.riapri();
        // The first tap opens the event and the second takes its first choice. Both land on row 0
        // because the list is rebuilt between taps.
        tocca(azioni(gioco), 0);
        tocca(azioni(gioco), 0);
        return gioco;
    }

    // ---- strategic map --------------------------------------------------------------------------

    /** Act panel → region panel → city panel, and the city panel goes back to that region. */
    @Test
    public void mappaDallAttoAllaRegioneAllaCitta() throws InterruptedException {
        PageGame gioco = attoIniziato();
        PageGestione atto = apri(dalMenu(gioco, tipoScelta.mappaStrategica), PageGestione.class);
        ListView carte = atto.findViewById(R.id.lstCarte);
        // Expected cards: regions of act 1, factions of act 1 and the player's armies, plus one
        // card beyond them.
        assertEquals(1 + DatiRegione.getListaRegioni(1, context).size() + DatiFazione.getListaFazioneByAtto(1, 0, context).size()
                + DatiEsercito.getDatiEsercitoByFazione(0, context).size(), carte.getAdapter().getCount());

        DatiCitta mia = miaCitta();
        String nomeRegione = DatiRegione.getNomeRegione(mia.regione, context);
        // The region card is the one whose kind is fazioneMappaPolitica and whose title is the
        // region's name.
        tocca(carte, riga(carte, tipoAzioneGestionale.fazioneMappaPolitica, nomeRegione));
        PageGestione regione = prossima(atto, PageGestione.class);
        ListView carteRegione = regione.findViewById(R.id.lstCarte);
        // The region panel lists that region's cities and the player's armies in it, plus one more
        // card.
        assertEquals(DatiCitta.getListaCittaByRegione(mia.regione, 1, 0, context).size() + DatiEsercito.getDatiEsercitoByRegione(mia.regione, 0, context).size() + 1,
                carteRegione.getAdapter().getCount());

        tocca(carteRegione, riga(carteRegione, tipoAzioneGestionale.cittaProduzione, mia.nome));
        // The Intent is read before opening it, so the element id it carries can be checked first.
        Intent intent = shadowOf(regione).getNextStartedActivity();
        assertEquals(mia.Id, intent.getIntExtra("idElementoGestionale", -1));
        PageGestioneElemento citta = apri(intent, PageGestioneElemento.class);
        assertTrue(((TextView) citta.findViewById(R.id.lblTitolo)).getText().toString().startsWith(mia.nome));

        // Closing the city panel must go back to PageGestione, with a region panel set to show the
        // region the city lies in.
        chiudi(citta);
        Intent indietro = shadowOf(citta).getNextStartedActivity();
        assertEquals(PageGestione.class.getName(), indietro.getComponent().getClassName());
        ParametriPannelloGestione ppg = (ParametriPannelloGestione) indietro.getSerializableExtra("ppg");
        assertEquals(tipoPannelloGestione.regione, ppg.tipoPannello);
        assertEquals(mia.regione, ppg.indiceVisualizza);
    }

    // ---- city panel -----------------------------------------------------------------------------

    /** A production chosen on the city panel is queued for the city, which is then producing. */
    @Test
    public void cittaAccodaLaProduzione() throws InterruptedException {
        attoIniziato();
        DatiCitta mia = miaCitta();
        PageGestioneElemento pannello = pannello(mia.Id, tipoElementoGestionale.citta);

        accodaProduzione(pannello);
        // One production entry is expected with code 0, the first production offered, since
        // accodaProduzione picks item 0.
        assertEquals(0, coda("id_codice", tipoCodaProduzione.citta_produzione, mia.Id));
        // The queued work has a positive number of turns, none of them done yet, and the city's
        // state switches to production in progress.
        assertTrue(coda("turni_totali", tipoCodaProduzione.citta_produzione, mia.Id) > 0);
        assertEquals(0, coda("turni_completati", tipoCodaProduzione.citta_produzione, mia.Id));
        assertEquals(Parametri.CITTA_STATO_PROD_INCORSO(), DatiCitta.getCittaByID(mia.Id, context).stato);
    }

    /** A running production is finished for its price in XP: turns left × the cost per turn. */
    @Test
    public void produzioneAccelerataPagandoXP() throws InterruptedException {
        attoIniziato();
        DatiCitta mia = miaCitta();
        PageGestioneElemento pannello = pannello(mia.Id, tipoElementoGestionale.citta);
        accodaProduzione(pannello);
        // Because no turn is completed yet, the turns left equal turni_totali. For example, 4
        // turns at 10 XP per turn cost 40 XP.
        int prezzo = coda("turni_totali", tipoCodaProduzione.citta_produzione, mia.Id) * Parametri.CITTA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();
        // The balance is set 5 above the price, so an exact deduction leaves 5, a value that can
        // be checked both in storage and on the panel.
        xp(context, prezzo + 5);

        // Tapping the production card again while work runs offers to finish it for XP, and the
        // positive button accepts.
        tocca(azioni(pannello), riga(azioni(pannello), tipoAzioneGestionale.cittaProduzione, null));
        premi(DialogInterface.BUTTON_POSITIVE);
        assertEquals(5, xp(context));
        // Finishing sets the completed turns equal to the total turns.
        assertEquals(coda("turni_totali", tipoCodaProduzione.citta_produzione, mia.Id),
                coda("turni_completati", tipoCodaProduzione.citta_produzione, mia.Id));
        // The XP label on the panel is refreshed at once with the new balance.
        assertEquals("5", ((TextView) pannello.findViewById(R.id.txtXP)).getText().toString());
    }

    /** Short of XP the panel offers the store and finishes nothing. */
    @Test
    public void produzioneSenzaXPOffreIlNegozio() throws InterruptedException {
        attoIniziato();
        DatiCitta mia = miaCitta();
        PageGestioneElemento pannello = pannello(mia.Id, tipoElementoGestionale.citta);
        accodaProduzione(pannello);
        // A balance of 1 XP, against a price of turns × cost per turn.
        xp(context, 1);

        tocca(azioni(pannello), riga(azioni(pannello), tipoAzioneGestionale.cittaProduzione, null));
        // Accepting the offer with too little XP opens a second dialog, whose positive button
        // carries the store label.
        premi(DialogInterface.BUTTON_POSITIVE);
        assertEquals(context.getString(R.string.BottomBar_VocePotenziamenti),
                dialogo().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Neither XP nor completed turns change when the payment is refused.
        assertEquals(1, xp(context));
        assertEquals(0, coda("turni_completati", tipoCodaProduzione.citta_produzione, mia.Id));

        // Accepting the store offer starts PagePotenziamenti from the panel.
        premi(DialogInterface.BUTTON_POSITIVE);
        assertEquals(PagePotenziamenti.class.getName(), shadowOf(pannello).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- faction panel --------------------------------------------------------------------------

    /** A diplomatic mission chosen on the faction panel is assigned and queued for the faction. */
    @Test
    public void fazioneAvviaUnaMissione() throws InterruptedException {
        attoIniziato();
        DatiFazione fazione = DatiFazione.getListaFazioneByAtto(1, 0, context).get(0);
        PageGestioneElemento pannello = pannello(fazione.Id, tipoElementoGestionale.fazione);

        // Same pattern as a production: card, first mission in the list, then confirmation.
        tocca(azioni(pannello), riga(azioni(pannello), tipoAzioneGestionale.fazioneMissioneDiplomatica, null));
        shadowOf(dialogo()).clickOnItem(0);
        GiocoTest.idle();
        premi(DialogInterface.BUTTON_POSITIVE);
        // The queued mission's code must be positive, and the faction row's missione column must
        // hold the same code.
        int missione = coda("id_codice", tipoCodaProduzione.fazione_missione, fazione.Id);
        assertTrue(missione > 0);
        assertEquals(missione, intero("SELECT missione FROM TB_Dati_Fazione WHERE id=?", fazione.Id));
    }

    // ---- army panel -----------------------------------------------------------------------------

    /**
     * An order given on the army panel is queued for the army; the panel then shows it running
     * in place of the orders (close, state, general, running order).
     */
    @Test
    public void esercitoRiceveUnOrdine() throws InterruptedException {
        attoIniziato();
        DatiEsercito mio = DatiEsercito.getDatiEsercitoByFazione(0, context).get(0);
        PageGestioneElemento pannello = pannello(mio.Id, tipoElementoGestionale.esercito);
        // The card title is the resource text looked up by the key "pg2_es_op_" followed by the
        // camp operation's code.
        String accampamento = Utility.getValoreDaChiaveRisorsaFile("pg2_es_op_" + Parametri.ES_OPER_ACCAMPAMENTO(), context);

        // The order card is found by the kind fazioneRapportoForza and by the camp label as its
        // title.
        tocca(azioni(pannello), riga(azioni(pannello), tipoAzioneGestionale.fazioneRapportoForza, accampamento));
        premi(DialogInterface.BUTTON_POSITIVE);
        // The queue entry stores the operation code, and in parametro_1 the army's current region;
        // the army row takes the same operation.
        assertEquals(Parametri.ES_OPER_ACCAMPAMENTO(), coda("id_codice", tipoCodaProduzione.esercito_operazione, mio.Id));
        assertEquals(mio.regione, coda("parametro_1", tipoCodaProduzione.esercito_operazione, mio.Id));
        assertEquals(Parametri.ES_OPER_ACCAMPAMENTO(), DatiEsercito.getDatiEsercitoByID(mio.Id, context).operazione);
        ListView righe = azioni(pannello);
        // With an order running, the panel shows four rows, the last of which explains that the
        // order is in progress.
        assertEquals(4, righe.getAdapter().getCount());
        assertEquals(context.getString(R.string.pg2_es_ordine_in_corso), carta(righe, 3).spiegazione);
    }

    // ---- production queue -----------------------------------------------------------------------

    /**
     * The queue lists the open entries, a just-queued production as the work under way (not as
     * completed); an entry opens its element's panel, which comes back to the queue.
     */
    @Test
    public void codaApreIlPannelloEVieneRiaperta() throws InterruptedException {
        PageGame gioco = attoIniziato();
        DatiCitta mia = miaCitta();
        // One production is queued first, so the queue has exactly one open entry to show.
        accodaProduzione(pannello(mia.Id, tipoElementoGestionale.citta));
        PageGestioneCoda coda = apri(dalMenu(gioco, tipoScelta.codaProduzione), PageGestioneCoda.class);
        ListView righe = coda.findViewById(R.id.lstCoda);
        // Two rows are expected, and row 1 is the production entry.
        assertEquals(2, righe.getAdapter().getCount());
        AzioneGestionale riga = carta(righe, 1);
        assertEquals(context.getString(R.string.mng_citta_produzione_0_titolo), riga.titolo);
        assertTrue(riga.descrizione.contains(mia.nome));
        // The check is case-insensitive over title and description, so a new entry must not be
        // labelled as completed anywhere in its text.
        assertFalse((riga.titolo + riga.descrizione).toLowerCase().contains("complete"));

        tocca(righe, 1);
        Intent intent = shadowOf(coda).getNextStartedActivity();
        assertEquals(mia.Id, intent.getIntExtra("idElementoGestionale", -1));
        // The queue row opens the city panel, passing the element type as the enum's String name.
        assertEquals(String.valueOf(tipoElementoGestionale.citta), intent.getStringExtra("tipoElementoGestionale"));
        PageGestioneElemento pannello = apri(intent, PageGestioneElemento.class);

        // Closing that panel must reopen the queue with the tutte grouping.
        chiudi(pannello);
        Intent indietro = shadowOf(pannello).getNextStartedActivity();
        assertEquals(PageGestioneCoda.class.getName(), indietro.getComponent().getClassName());
        assertEquals(tipoEntitaCoda.tutte, indietro.getSerializableExtra("raggruppo"));
    }

    // ---- summaries ------------------------------------------------------------------------------

    /** The factions' summary sorts by name, and a faction's panel comes back to it in that order. */
    @Test
    public void riepilogoFazioniOrdinaEApre() throws InterruptedException {
        PageGame gioco = attoIniziato();
        PageGestioneRiepilogo riepilogo = apri(dalMenu(gioco, tipoScelta.gestionaleListaFazioni), PageGestioneRiepilogo.class);
        ListView carte = riepilogo.findViewById(R.id.lstCarte);
        ((Spinner) riepilogo.findViewById(R.id.comboOrdina)).setSelection(2);
        GiocoTest.idle();

        ArrayList<String> nomi = new ArrayList<>();
        // Row 0 is skipped; the faction cards start at row 1.
        for (int i = 1; i < carte.getAdapter().getCount(); i++)
            nomi.add(carta(carte, i).titolo);
        ArrayList<String> ordinati = new ArrayList<>(nomi);
        // The expected order is String's natural order, which is case-sensitive.
        java.util.Collections.sort(ordinati);
        // There is one card per faction of act 1.
        assertEquals(DatiFazione.getListaFazioneByAtto(1, 0, context).size(), nomi.size());
        assertEquals(ordinati, nomi);

        // The first faction opens its panel, and closing that panel must restore the summary with
        // sort position 2 and the same first title.
        tocca(carte, 1);
        PageGestioneElemento pannello = prossima(riepilogo, PageGestioneElemento.class);
        chiudi(pannello);
        PageGestioneRiepilogo ritorno = prossima(pannello, PageGestioneRiepilogo.class);
        assertEquals(2, ((Spinner) ritorno.findViewById(R.id.comboOrdina)).getSelectedItemPosition());
        assertEquals(nomi.get(0), carta(ritorno.findViewById(R.id.lstCarte), 1).titolo);
    }

    // ---- battle ---------------------------------------------------------------------------------

    /**
     * A siege as Stagione leaves it (the player's army besieging a city that an enemy army
     * defends) and its battle event; the battle opened as PageGame opens it.
     */
    private PageBattaglia battaglia(DatiCitta citta, DatiEsercito attacco, DatiEsercito difesa, int evento) {
        // The siege is read back from the database, and the assertions check that it finds the two
        // armies set up by the caller.
        BattagliaAssedioCitta ba = new BattagliaAssedioCitta(citta.Id, citta.regione, context);
        assertEquals(attacco.Id, ba.idEsercitoAttacco);
        assertEquals(difesa.Id, ba.idEsercitoDifesa);
        Intent intent = new Intent(context, PageBattaglia.class);
        // The battle receives the event id, the city, the attacking and defending armies, and
        // false as its last flag.
        intent.putExtra("parametriIniziali", new BattagliaParametri(evento, ba.dc.Id, ba.idEsercitoAttacco, ba.idEsercitoDifesa, false));
        return apri(intent, PageBattaglia.class);
    }

    /** Fighting counts the battle for both armies, the victory for one, sends the other away and closes the event. */
    @Test
    public void battagliaRisolveLAssedio() throws InterruptedException {
        attoIniziato();
        DatiEsercito mio = DatiEsercito.getDatiEsercitoByFazione(0, context).get(0);
        DatiCitta citta = null;
        // Keeps the last city in the region of the player's first army that belongs to another
        // faction.
        for (DatiCitta c : DatiCitta.getListaCittaByRegione(mio.regione, 1, 0, context))
            if (c.fazione != 0) citta = c;
        // The first army of that city's faction becomes the defender.
        DatiEsercito nemico = DatiEsercito.getDatiEsercitoByFazione(citta.fazione, context).get(0);
        // Army states, their city links and the city's state are written as a siege left by the
        // season: attacker besieging, city under siege, defender defending.
        db().aggiornaStatoEsercito(mio.Id, Parametri.ES_STATO_ASSEDIO_CITTA(), Parametri.ES_OPER_ATTACCA_CITTA());
        db().aggiornaCittaEsercito(mio.Id, citta.Id);
        db().aggiornaStatoCitta(citta.Id, Parametri.CITTA_STATO_SOTTO_ASSEDIO());
        db().aggiornaStatoEsercito(nemico.Id, Parametri.ES_STATO_DIFESA_CITTA(), Parametri.ES_OPER_DIFENDI_CITTA());
        db().aggiornaCittaEsercito(nemico.Id, citta.Id);
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        DatiEvento e = DatiEvento.getDatiEvento(tipoClasse.gestionale_battaglia_semplice, context);
        // A battle event is inserted as open for the current year and quarter, with the city id as
        // its text parameter and the region set, and its new row id is kept.
        int evento = (int) db().inserisciDatiEventoPartita(new DatiEventoPartita(e.Id, e.id_classe, 0, e.titolo, e.descrizione, anno, trimestre, 0,
                e.priorita, String.valueOf(citta.Id), e.url_immagine, Stagione.getNomeStagione(trimestre, context), citta.regione, context));
        PageBattaglia pagina = battaglia(citta, mio, nemico, evento);

        // The first press of the fight button resolves the battle.
        pagina.findViewById(R.id.bttnCombatti).performClick();
        GiocoTest.idle();
        int vinte = 0;
        // The arrays pair each army with its panel and its side label: index 0 is the attacker and
        // index 1 the defender.
        DatiEsercito[] eserciti = {mio, nemico};
        int[] pannelli = {R.id.lblDatiAttacco, R.id.lblDatiDifesa};
        String[] lati = {context.getString(R.string.pg2_battaglia_attaccante), context.getString(R.string.pg2_battaglia_difensore)};
        String esito = ((TextView) pagina.findViewById(R.id.lblEsito)).getText().toString();
        for (int i = 0; i < 2; i++) {
            DatiEsercito d = eserciti[i];
            // the panel shows the soldiers and strength the battle left
            int[] dim = DatiEsercito.calcolaDatiDimensioneEsercito(d.Id, context);
            String pannello = ((TextView) pagina.findViewById(pannelli[i])).getText().toString();
            // The panel text must contain " soldiers/strength," with the values the army has after
            // the battle.
            assertTrue(pannello, pannello.contains(" " + dim[0] + "/" + dim[1] + ","));
            // A missing army row means the loser was disbanded; its panel must end with zero
            // strength.
            if (intero("SELECT COUNT(*) FROM TB_Dati_Esercito WHERE id=?", d.Id) == 0) {
                assertTrue(pannello, pannello.endsWith(context.getString(R.string.pg2_battaglia_forza).replace("_NUM_", "0")));
                continue; // the loser, disbanded
            }
            // A surviving army has exactly one battle, and its panel reports the victories stored
            // in its row.
            assertEquals(1, intero("SELECT num_battaglie FROM TB_Dati_Esercito WHERE id=?", d.Id));
            int vittorie = intero("SELECT num_vittorie FROM TB_Dati_Esercito WHERE id=?", d.Id);
            assertTrue(pannello, pannello.contains("victories " + vittorie + " in 1 battles"));
            vinte += vittorie;
            // A surviving loser is put back to waiting. The winner's name and side must open the
            // outcome text.
            if (vittorie == 0)
                assertEquals(Parametri.ES_STATO_INATTESA(), intero("SELECT stato FROM TB_Dati_Esercito WHERE id=?", d.Id));
            else
                assertTrue(esito, esito.startsWith(d.nome + " (" + lati[i] + ")"));
        }
        // Exactly one victory across the armies still in the table, and the battle event moved to
        // stato 1.
        assertEquals(1, vinte);
        assertEquals(1, intero("SELECT stato FROM TB_Dati_Evento_Partita WHERE id=?", evento));

        // A second press of the same button leaves the battle and returns to PageGame.
        pagina.findViewById(R.id.bttnCombatti).performClick();
        assertEquals(PageGame.class.getName(), shadowOf(pagina).getNextStartedActivity().getComponent().getClassName());
    }
}
