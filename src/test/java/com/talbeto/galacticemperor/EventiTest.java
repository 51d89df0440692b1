package com.talbeto.galacticemperor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeto.galacticemperor.model.droid.Atto;
import com.talbeto.galacticemperor.model.droid.Catastrofe;
import com.talbeto.galacticemperor.model.droid.Consigliere;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiCitta;
import com.talbeto.galacticemperor.model.droid.DatiCodaProduzione;
import com.talbeto.galacticemperor.model.droid.DatiEffetto;
import com.talbeto.galacticemperor.model.droid.DatiEffettoModifiche;
import com.talbeto.galacticemperor.model.droid.DatiEvento;
import com.talbeto.galacticemperor.model.droid.DatiFazioneRelazioni;
import com.talbeto.galacticemperor.model.droid.DatiFazione;
import com.talbeto.galacticemperor.model.droid.DatiEventoPartita;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiParente;
import com.talbeto.galacticemperor.model.droid.DatiParenteCaratteristiche;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.EvFinePartitaSemplice;
import com.talbeto.galacticemperor.model.droid.EvParentiEventoPassione;
import com.talbeto.galacticemperor.model.droid.EvParentiEventoRelazione;
import com.talbeto.galacticemperor.model.droid.Evento;
import com.talbeto.galacticemperor.model.droid.InfluenzaCaratteristiche;
import com.talbeto.galacticemperor.model.droid.InfluenzaElementoGestionale;
import com.talbeto.galacticemperor.model.droid.Parente;
import com.talbeto.galacticemperor.model.droid.Scena;
import com.talbeto.galacticemperor.model.droid.Scelta;
import com.talbeto.galacticemperor.model.droid.SingletonDati;
import com.talbeto.galacticemperor.model.droid.Stagione;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoAlberoGenealogico;
import com.talbeto.galacticemperor.model.droid.tipoCaratteristica;
import com.talbeto.galacticemperor.model.droid.tipoCatastrofe;
import com.talbeto.galacticemperor.model.droid.tipoClasse;
import com.talbeto.galacticemperor.model.droid.tipoCodaProduzione;
import com.talbeto.galacticemperor.model.droid.tipoEntitaCoda;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoScelta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

/**
 * The season's events as the season screen plays them: a catalogue row of the current quarter is
 * loaded by Stagione into its event class, offered in the opening menu, and its choice is taken
 * on the lstAzioni list (composite events on PageEvento's advisor cards).
 */
@RunWith(RobolectricTestRunner.class)
public class EventiTest {

    /** The application of the running test (each test has its own). */
    static Context ctx;

    @Before
    public void prepara() {
        azzera();
    }

    static void azzera() {
        ctx = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(SingletonDati.class, "instance", null);
        // The events play their music through MediaPlayer: every sound of the game is playable.
        ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo());
    }

    // ---- shared steps ----------------------------------------------------------------------

    /** A new game whose tutorial the player skips: the season menu is then the closing event. */
    static PageGame partita() throws InterruptedException {
        PageGame gioco = GiocoTest.nuovaPartita();
        GiocoTest.idle();
        scegli(gioco, 0);   // the tutorial event
        scegli(gioco, 1);   // "skip the tutorial"
        scegli(gioco, 0);   // go on: the event closes
        return gioco;
    }

    static DataBaseBOT db() {
        return MainActivity.getInstance().getDb();
    }

    static int parametro(tipoParametro tipo) {
        return DatiParametri.getValoreParametro(tipo, ctx);
    }

    static int car(tipoCaratteristica tipo) {
        return DatiParametri.getValoreCaratteristica(tipo, ctx);
    }

    /** Queues an open event of this catalogue class in the current quarter, as Stagione writes it. */
    static long accoda(tipoClasse classe, String rifParametro, int valoreParametro) {
        DatiEvento d = DatiEvento.getDatiEvento(classe, ctx);
        int anno = parametro(tipoParametro.anno);
        int trimestre = parametro(tipoParametro.trimestre);
        return db().inserisciDatiEventoPartita(new DatiEventoPartita(d.Id, d.id_classe, d.timeline, d.titolo, d.descrizione,
                anno, trimestre, 0, d.priorita, rifParametro, d.url_immagine, Stagione.getNomeStagione(trimestre, ctx),
                valoreParametro, ctx));
    }

    /** The player comes back to the season screen, which loads the quarter's open events. */
    static PageGame riapri() {
        PageGame gioco = Robolectric.buildActivity(PageGame.class).setup().get();
        GiocoTest.idle();
        return gioco;
    }

    static ListView azioni(PageGame gioco) {
        return gioco.findViewById(R.id.lstAzioni);
    }

    static Scelta scelta(PageGame gioco, int riga) {
        return (Scelta) azioni(gioco).getAdapter().getItem(riga);
    }

    static void scegli(AdapterView<?> lista, int riga) {
        lista.performItemClick(lista.getAdapter().getView(riga, null, lista), riga, riga);
        GiocoTest.idle();
    }

    static void scegli(PageGame gioco, int riga) {
        scegli(azioni(gioco), riga);
    }

    /** Row of the menu or scene whose choice has this title. */
    static int riga(PageGame gioco, String titolo) {
        for (int i = 0; i < azioni(gioco).getAdapter().getCount(); i++)
            if (scelta(gioco, i).titolo.equals(titolo))
                return i;
        fail("no choice \"" + titolo + "\"");
        return -1;
    }

    static String testo(Activity pagina, int id) {
        return ((TextView) pagina.findViewById(id)).getText().toString().trim();
    }

    static String testo(Dialog dialogo, int id) {
        return ((TextView) dialogo.findViewById(id)).getText().toString().trim();
    }

    /** Loads the next roll of the game's dice: the next Utility.getNumero(0, 100) returns valore. */
    static void dado(int valore) {
        long seme = 0;
        while (new Random(seme).nextInt(100) != valore)
            seme++;
        ((Random) ReflectionHelpers.getStaticField(Utility.class, "random")).setSeed(seme);
    }

    /** Takes "next quarter" on the closing event and waits for GestoreGame's worker. */
    static void prossimoTrimestre(PageGame gioco) throws InterruptedException {
        assertEquals(tipoScelta.prossimoTrimestre, scelta(gioco, 0).tipo);
        scegli(gioco, 0);
        for (int i = 0; i < 3000 && azioni(gioco).getAdapter() == null; i++) {
            Thread.sleep(10);
            GiocoTest.idle();
        }
        assertNotNull("the quarter did not advance", azioni(gioco).getAdapter());
    }

    /** Opens an event from the season menu and checks the screen shows its first scene. */
    static Evento apriEvento(PageGame gioco, String titolo) {
        int riga = riga(gioco, titolo);
        Evento evento = gioco.stagioneCorrente.listaEventi.get(riga);
        assertEquals(tipoScelta.caricaEvento, scelta(gioco, riga).tipo);
        scegli(gioco, riga);
        Scena scena = evento.listaScene.get(0);
        assertEquals(scena.titolo.toUpperCase(), testo(gioco, R.id.lblEvento));
        assertEquals(scena.testo.trim(), testo(gioco, R.id.lblDomanda));
        assertEquals(scena.listaScelte.size(), azioni(gioco).getAdapter().getCount());
        for (int i = 0; i < scena.listaScelte.size(); i++)
            assertEquals(scena.listaScelte.get(i).titolo, scelta(gioco, i).titolo);
        return evento;
    }

    /** The screen the page started next. */
    static Intent aperta(Activity pagina, Class<? extends Activity> classe) {
        Intent intent = shadowOf(pagina).getNextStartedActivity();
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Title of the season's event of this class. */
    static String titoloDi(PageGame gioco, Class<? extends Evento> classe) {
        for (Evento e : gioco.stagioneCorrente.listaEventi)
            if (classe.isInstance(e))
                return e.titolo;
        fail("no " + classe.getSimpleName() + " in the season");
        return null;
    }

    static int stato(long idEventoPartita) {
        return DatiEventoPartita.getEventoPartita(ctx, (int) idEventoPartita).stato;
    }

    // ---- the events ------------------------------------------------------------------------

    /**
     * A court petition shows its scene and choices; a granted choice pays its costs and earns its
     * benefits, a failed one (the roll above its chance) pays only the costs and shows the
     * failure text; "go on" closes the event.
     */
    @Test
    public void eventoDiCorteMostraLaScenaEApplicaLaScelta() throws InterruptedException {
        partita();
        long primo = accoda(tipoClasse.sudditi_semplice, "", 0);
        accoda(tipoClasse.sudditi_semplice, "", 0);
        PageGame gioco = riapri();
        String titolo = ctx.getString(R.string.sudditi_semplice_evento_titolo);
        assertEquals(2, azioni(gioco).getAdapter().getCount());

        apriEvento(gioco, titolo);
        Scelta tutto = scelta(gioco, riga(gioco, ctx.getString(R.string.sudditi_semplice_scena_1_scelta_1)));
        assertEquals(tipoCaratteristica.oro, tutto.listaCosti.get(0).tipoCar);
        int oro = car(tipoCaratteristica.oro);
        Map<tipoCaratteristica, Integer> prima = valori(tutto.listaBenefici);
        scegli(gioco, riga(gioco, tutto.titolo));
        assertEquals(tutto.descSuccesso.trim(), testo(gioco, R.id.lblDomanda));
        assertEquals(oro + tutto.listaCosti.get(0).valore, car(tipoCaratteristica.oro));
        for (InfluenzaCaratteristiche b : tutto.listaBenefici)
            assertEquals(prima.get(b.tipoCar) + b.valore, car(b.tipoCar));
        assertEquals(tipoScelta.chiudiEvento, scelta(gioco, 0).tipo);
        scegli(gioco, 0);
        assertEquals(1, stato(primo));
        assertEquals(1, azioni(gioco).getAdapter().getCount());

        apriEvento(gioco, titolo);
        Scelta granaio = scelta(gioco, riga(gioco, ctx.getString(R.string.sudditi_semplice_scena_1_scelta_2)));
        assertEquals(80, granaio.percSuccesso);
        int cibo = car(tipoCaratteristica.cibo);
        int popolo = car(tipoCaratteristica.popolo);
        dado(99);
        scegli(gioco, riga(gioco, granaio.titolo));
        assertEquals(granaio.descFallimento.trim(), testo(gioco, R.id.lblDomanda));
        assertEquals(cibo + granaio.listaCosti.get(0).valore, car(tipoCaratteristica.cibo));
        assertEquals(popolo, car(tipoCaratteristica.popolo));
    }

    private static Map<tipoCaratteristica, Integer> valori(Iterable<InfluenzaCaratteristiche> lista) {
        Map<tipoCaratteristica, Integer> valori = new EnumMap<>(tipoCaratteristica.class);
        for (InfluenzaCaratteristiche i : lista)
            valori.put(i.tipoCar, car(i.tipoCar));
        return valori;
    }

    /**
     * A planetquake pays its immediate damage and adds the timed effect of its own catastrophe
     * (not the flood the code falls back on): -20 on its four characteristics at normal
     * difficulty, for NUM_TRIMESTRI_CATASTROFI quarters, shown in the effects strip.
     */
    @Test
    public void catastrofeApplicaIlSuoEffettoATempo() throws InterruptedException {
        partita();
        accoda(tipoClasse.terremoto_semplice, "", 0);
        PageGame gioco = riapri();
        apriEvento(gioco, ctx.getString(R.string.terremoto_semplice_evento_titolo));
        Scelta affronta = scelta(gioco, 0);
        tipoCaratteristica[] colpite = {tipoCaratteristica.infrastrutture, tipoCaratteristica.commercio,
                tipoCaratteristica.cultura, tipoCaratteristica.scienza};
        int[] modifiche = new int[colpite.length];
        for (int i = 0; i < colpite.length; i++)
            modifiche[i] = DatiEffettoModifiche.getModificaCaratteristica(colpite[i], ctx);
        int oro = DatiEffettoModifiche.getModificaCaratteristica(tipoCaratteristica.oro, ctx);
        int infrastrutture = car(tipoCaratteristica.infrastrutture);
        int effetti = DatiEffetto.getListaDatiEffetto(ctx).size();

        scegli(gioco, 0);

        assertEquals(infrastrutture + affronta.listaCosti.get(0).valore, car(tipoCaratteristica.infrastrutture));
        assertEquals(effetti + 1, DatiEffetto.getListaDatiEffetto(ctx).size());
        String sisma = new Catastrofe(tipoCatastrofe.terremoto, ctx).titolo;
        DatiEffetto effetto = null;
        for (DatiEffetto e : DatiEffetto.getListaDatiEffetto(ctx))
            if (e.titolo.equals(sisma))
                effetto = e;
        assertNotNull(effetto);
        assertEquals(Parametri.NUM_TRIMESTRI_CATASTROFI(), effetto.turni);
        for (int i = 0; i < colpite.length; i++)
            assertEquals(colpite[i].name(), modifiche[i] - 20, DatiEffettoModifiche.getModificaCaratteristica(colpite[i], ctx));
        assertEquals(oro, DatiEffettoModifiche.getModificaCaratteristica(tipoCaratteristica.oro, ctx));
        assertEquals(effetti + 1, ((AdapterView<?>) gioco.findViewById(R.id.lstEffetti)).getAdapter().getCount());
    }

    /** The talent event closes and opens the talents page, where the point is spent. */
    @Test
    public void eventoTalentiChiudeEApreITalenti() throws InterruptedException {
        partita();
        long talenti = accoda(tipoClasse.talenti_semplice, "", 0);
        PageGame gioco = riapri();
        apriEvento(gioco, ctx.getString(R.string.talenti_semplice_evento_titolo));
        assertEquals(tipoScelta.eventoTalentiDinastia, scelta(gioco, 0).tipo);

        scegli(gioco, 0);

        assertEquals(1, stato(talenti));
        aperta(gioco, PageTalenti.class);
        assertEquals(tipoScelta.prossimoTrimestre, scelta(gioco, 0).tipo);
    }

    /**
     * A ruler past his lifespan dies when the year turns: with enough dynasty points the season
     * holds the "Death of the Ruler" event, once even when the screen reloads without a living
     * ruler, and its choice opens the family tree to crown the successor.
     */
    @Test
    public void sovranoTroppoVecchioMuoreEApreLaSuccessione() throws InterruptedException {
        sovranoMuoreConPuntiDinastici(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO() + 50);

        assertNull(DatiPersonaggio.getDatiPersonaggioSovranoVivo(ctx));
        String morte = ctx.getString(R.string.mortesovrano_evento_semplice_titolo);
        PageGame gioco = riapri();
        assertEquals(1, azioni(gioco).getAdapter().getCount());
        assertEquals(morte, scelta(gioco, 0).titolo);
        Evento evento = apriEvento(gioco, morte);
        assertEquals(tipoScelta.nuovoSovrano, scelta(gioco, 0).tipo);

        scegli(gioco, 0);

        assertEquals(1, stato(evento.id_datieventopartita));
        Intent albero = aperta(gioco, PageAlberoGenealogico.class);
        assertEquals(tipoAlberoGenealogico.nuovo_sovrano, albero.getSerializableExtra("tipoAlbero"));
    }

    /** Without the dynasty points for a successor the line ends: the end event names the dynasty. */
    @Test
    public void senzaPuntiDinasticiLaFineNominaLaDinastia() throws InterruptedException {
        sovranoMuoreConPuntiDinastici(0);

        PageGame gioco = riapri();
        Evento fine = apriEvento(gioco, titoloDi(gioco, EvFinePartitaSemplice.class));
        assertTrue(fine.listaScene.get(0).testo, fine.listaScene.get(0).testo.contains("the house of ROSS has no heir left"));
    }

    /** The ruler, past his lifespan in the last quarter, dies when the year turns. */
    private static void sovranoMuoreConPuntiDinastici(int punti) throws InterruptedException {
        GiocoTest.nuovaPartita();
        DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(ctx);
        db().aggiornaPersonaggio(sovrano.Id, sovrano.etaMax, 1);
        db().aggiornaParametro(tipoParametro.dinastia, punti);
        db().aggiornaParametro(tipoParametro.trimestre, 4);
        prossimoTrimestre(riapri());
    }

    /**
     * A composite event runs on PageEvento: each scene's advisors are its choices, the outcome
     * dialog rolls against the advisors' summed chance, shows the success text and applies the
     * benefits and costs, or on a failed roll shows the failure text and applies only the costs;
     * either way the event closes and the season screen comes back.
     */
    @Test
    public void eventoCompostoScenePoiEsito() throws InterruptedException {
        partita();
        long primo = accoda(tipoClasse.risorse_composto, "", 0);
        long secondo = accoda(tipoClasse.risorse_composto, "", 0);
        String titolo = ctx.getString(R.string.risorse_composto_evento_titolo);

        Map<tipoCaratteristica, Integer> attesi = new EnumMap<>(tipoCaratteristica.class);
        Map<tipoCaratteristica, Integer> costi = new EnumMap<>(tipoCaratteristica.class);
        Dialog esito = giocaComposto(riapri(), titolo, attesi, costi, 0);
        assertTrue(testo(esito, R.id.lblDescrizione).endsWith(ctx.getString(R.string.risorse_composto_successo).replace("_TITOLO_", "")));
        for (Map.Entry<tipoCaratteristica, Integer> e : attesi.entrySet())
            assertEquals(e.getKey().name(), (int) e.getValue(), car(e.getKey()));
        assertEquals(1, stato(primo));
        assertEquals(0, stato(secondo));

        attesi.clear();
        Dialog fallito = giocaComposto(riapri(), titolo, attesi, costi, 99);
        assertTrue(testo(fallito, R.id.lblDescrizione).endsWith(ctx.getString(R.string.risorse_composto_fallimento).replace("_TITOLO_", "")));
        for (Map.Entry<tipoCaratteristica, Integer> e : costi.entrySet())
            assertEquals(e.getKey().name(), (int) e.getValue(), car(e.getKey()));
        assertEquals(1, stato(secondo));
    }

    /**
     * Plays the composite event titolo from the season menu, taking in each scene an advisor whose
     * characteristics no other taken advisor touches; fills the values expected after a success
     * (attesi) and after a failure (costi), rolls dado on the outcome dialog and leaves the page.
     */
    private static Dialog giocaComposto(PageGame gioco, String titolo, Map<tipoCaratteristica, Integer> attesi,
                                        Map<tipoCaratteristica, Integer> costi, int dado) {
        int riga = riga(gioco, titolo);
        Evento evento = gioco.stagioneCorrente.listaEventi.get(riga);
        assertEquals(tipoScelta.scenaCompostaApertura, scelta(gioco, riga).tipo);
        scegli(gioco, riga);
        PageEvento pagina = GiocoTest.apri(gioco, PageEvento.class);
        AdapterView<?> carte = pagina.findViewById(R.id.lstConsiglieri);
        int[] scelte = {0, 1, 1};   // 11: +oro -popolo, 22: +ferro -servi, 32: +cibo -commercio
        costi.clear();
        for (int s = 0; s < evento.listaScene.size(); s++) {
            Scena scena = evento.listaScene.get(s);
            assertEquals((titolo + " - " + (s + 1) + "/3").toUpperCase(), testo(pagina, R.id.lblTitoloEvento));
            assertEquals(scena.testo.trim(), testo(pagina, R.id.lblDomanda));
            assertEquals(scena.listaScelte.size(), carte.getAdapter().getCount());
            Consigliere c = (Consigliere) carte.getAdapter().getItem(scelte[s]);
            assertEquals(scena.listaScelte.get(scelte[s]).titolo, c.descrizione);
            for (InfluenzaCaratteristiche b : c.listaBenefici)
                attesi.put(b.tipoCar, car(b.tipoCar) + b.valore);
            for (InfluenzaCaratteristiche k : c.listaCosti) {
                attesi.put(k.tipoCar, car(k.tipoCar) + k.valore);
                costi.put(k.tipoCar, car(k.tipoCar) + k.valore);
            }
            scegli(carte, scelte[s]);
        }
        for (tipoCaratteristica t : attesi.keySet())
            costi.putIfAbsent(t, car(t));
        Dialog esito = ShadowDialog.getLatestDialog();
        assertEquals(titolo.toUpperCase(), testo(esito, R.id.lblTitolo));
        dado(dado);
        esito.findViewById(R.id.bttnContinua).performClick();
        esito.findViewById(R.id.bttnContinua).performClick();
        GiocoTest.idle();
        aperta(pagina, PageGame.class);
        return esito;
    }

    /**
     * A city production that finishes with the quarter comes back in the new season as its
     * notice (EvGestionaleCittaSemplice, from the closed queue row); taking it delivers the
     * production: a research campaign adds its points to the empire's research.
     */
    @Test
    public void produzioneCompletataArrivaComeAvvisoConLaStagione() throws InterruptedException {
        GiocoTest.nuovaPartita();
        db().aggiornaParametro(tipoParametro.anno, 2505);
        new Atto(1, ctx).inizializzaAtto();
        DatiCitta citta = DatiCitta.getListaCittaByFazione(0, ctx).get(0);
        long coda = db().inserisciDatiCodaProduzione(new DatiCodaProduzione(tipoCodaProduzione.citta_produzione, 8, citta.Id,
                0, 1, 0, tipoEntitaCoda.citta, "Ricerca", "", ""));
        PageGame gioco = riapri();

        prossimoTrimestre(gioco);

        assertEquals(2, parametro(tipoParametro.trimestre));
        String avviso = ctx.getString(R.string.mng_evs_citta_esito_titolo).replace("_PRODUZIONE_",
                ctx.getString(R.string.mng_citta_produzione_8_titolo).toUpperCase());
        Evento evento = apriEvento(gioco, avviso);
        assertEquals((int) coda, evento.dcpCodaGestione.Id);
        InfluenzaElementoGestionale ricerca = scelta(gioco, 0).listaInfluenzaVariabiliGestionali.get(0);
        assertEquals(citta.Id, ricerca.Id);
        assertTrue(ricerca.perc > 0);
        int punti = parametro(tipoParametro.progresso_scientifico);

        scegli(gioco, 0);

        assertEquals(punti + ricerca.perc, parametro(tipoParametro.progresso_scientifico));
        scegli(gioco, 0);
        assertEquals(1, stato(evento.id_datieventopartita));
    }

    /**
     * Family events about a relative: approving a new love affair gives him a new lover with the
     * announced name and raises his loyalty by 10; forbidding a passion lowers his attitude
     * towards the ruler by 10.
     */
    @Test
    public void eventiDiFamigliaCambianoIlParente() throws InterruptedException {
        partita();
        int sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(ctx).Id;
        int parente = 0;
        for (Parente p : DatiParente.getDatiParentiViviConSovrano(ctx))
            if (p.id_personaggio != sovrano && p.partner == 0)
                parente = p.id_personaggio;
        assertNotEquals(0, parente);
        accoda(tipoClasse.parenti_relazione_semplice, "1", parente);
        accoda(tipoClasse.parenti_passione_semplice, "", parente);
        PageGame gioco = riapri();
        int lealta = DatiParente.getDatiParente(ctx, parente).lealta;

        apriEvento(gioco, titoloDi(gioco, EvParentiEventoRelazione.class));
        Scelta approva = scelta(gioco, 0);
        assertEquals(ctx.getString(R.string.cst_evs_parenti_relazioni_scelta_1), approva.titolo);
        String[] amante = approva.listaInfluenzaVariabiliGestionali.get(1).parametro2.split("\\|");
        scegli(gioco, 0);
        scegli(gioco, 0);

        int idAmante = DatiParenteCaratteristiche.getDatiParenteCaratteristiche(ctx, parente).amante;
        assertNotEquals(0, idAmante);
        assertEquals(amante[1] + " " + amante[2], DatiPersonaggio.getDatiPersonaggio(idAmante, ctx).nomeCompleto);
        assertEquals(lealta + 10, DatiParente.getDatiParente(ctx, parente).lealta);

        int atteggiamento = new Parente(DatiParente.getDatiParente(ctx, parente), ctx).atteggiamento.punteggio;
        apriEvento(gioco, titoloDi(gioco, EvParentiEventoPassione.class));
        assertEquals(ctx.getString(R.string.cst_evs_parenti_passione_scelta_2).replace("_NOME_",
                DatiPersonaggio.getDatiPersonaggio(parente, ctx).nomeCompleto), scelta(gioco, 1).titolo);
        scegli(gioco, 1);
        assertEquals(atteggiamento - 10, new Parente(DatiParente.getDatiParente(ctx, parente), ctx).atteggiamento.punteggio);
    }
    /** Two advisors touching the same characteristic: a failed event costs only the costs. */
    @Test
    public void consiglieriSullaStessaCaratteristicaSiSommanoUnaVolta() throws InterruptedException {
        partita();
        accoda(tipoClasse.risorse_composto, "", 0);
        PageGame gioco = riapri();
        scegli(gioco, 0);
        PageEvento pagina = GiocoTest.apri(gioco, PageEvento.class);
        AdapterView<?> carte = pagina.findViewById(R.id.lstConsiglieri);
        Consigliere primo = (Consigliere) carte.getAdapter().getItem(0);
        int costoPopolo = primo.listaCosti.get(0).valore;
        int popolo = car(tipoCaratteristica.popolo);
        scegli(carte, 0);
        scegli(carte, 0);
        scegli(carte, 1);
        Dialog esito = ShadowDialog.getLatestDialog();
        dado(99);
        esito.findViewById(R.id.bttnContinua).performClick();
        assertEquals(popolo + costoPopolo, car(tipoCaratteristica.popolo));
    }
    /** An AI faction's mission to the player (here a gift) arrives as a notice naming the faction. */
    @Test
    public void missioneDiUnaFazioneAlGiocatore() throws InterruptedException {
        GiocoTest.nuovaPartita();
        db().aggiornaParametro(tipoParametro.anno, 2505);
        new Atto(1, ctx).inizializzaAtto();
        DatiFazione fazione = DatiFazione.getListaFazioneByAtto(1, 0, ctx).get(0);
        long relazione = db().inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(fazione.Id, 0, 2505, 1,
                Parametri.MISDIP_INVIA_DONO(), 0, 5, "", "", 0, 0, 0, ctx));
        accoda(tipoClasse.gestionale_politiche_estere_giocatore_semplice, "", (int) relazione);
        PageGame gioco = riapri();

        Evento evento = apriEvento(gioco, ctx.getString(R.string.mng_evs_politiche_estere_giocatore_titolo)
                .replace("_FAZIONE_", fazione.dinastia.toUpperCase() + " (" + fazione.nome + ")"));
        assertEquals(fazione.Id, scelta(gioco, 0).listaInfluenzaVariabiliGestionali.get(0).fazMittente);
        assertTrue(evento.listaScene.get(0).testo.contains(fazione.dinastia.toUpperCase()));
    }
}
