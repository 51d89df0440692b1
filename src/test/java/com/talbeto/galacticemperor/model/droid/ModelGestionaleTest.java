package com.talbeto.galacticemperor.model.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The management side: acts, cities and their production, armies, sieges and upkeep, and the AI
 * factions' yearly turns.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelGestionaleTest extends ModelBase {

    private DatiFazione giocatore() {
        fazione(0, 1, 1, 100);
        return DatiFazione.getFazioneByID(0, ctx);
    }

    private DatiEsercito esercito(int id) {
        return DatiEsercito.getDatiEsercitoByID(id, ctx);
    }

    // ---- acts ---------------------------------------------------------------------------------

    /**
     * Act 1 starts with its factions, regions and cities, one objective city outside the home
     * region, the player at truce with each faction and at war with the rebels, the player's army
     * at home and the factions' armies.
     */
    @Test
    public void primoAttoGeneraFazioniRegioniCittaEdEserciti() {
        new Atto(1, ctx).inizializzaAtto();

        assertEquals(1, DatiParametri.getValoreParametro(tipoParametro.atto, ctx));
        ArrayList<DatiFazione> fazioni = DatiFazione.getListaFazioneByAtto(1, 0, ctx);
        assertEquals(4, fazioni.size());
        assertEquals(4, DatiRegione.getListaRegioniAtto(1, ctx).size());
        assertEquals(15, DatiCitta.getListaCittaByRegione(0, 1, 0, ctx).size());
        ArrayList<DatiCitta> obiettivi = DatiCitta.getListaCittaObiettivo(ctx);
        assertEquals(1, obiettivi.size());
        assertNotEquals(1, obiettivi.get(0).regione);
        assertEquals(1, DatiCitta.getListaCittaByFazione(0, ctx).size());

        assertEquals(Parametri.STATO_GUERRA(), DatiFazioneRelazioni.getUltimoStatoDiplomatico(0, 99, ctx));
        for (DatiFazione f : fazioni) {
            assertEquals(Parametri.STATO_TREGUA(), DatiFazioneRelazioni.getUltimoStatoDiplomatico(0, f.Id, ctx));
            assertFalse("faction " + f.Id + " has no army", DatiEsercito.getDatiEsercitoByFazione(f.Id, ctx).isEmpty());
        }
        ArrayList<DatiEsercito> miei = DatiEsercito.getDatiEsercitoByFazione(0, ctx);
        assertEquals(1, miei.size());
        assertEquals(1, miei.get(0).regione);
        assertEquals(Parametri.ES_STATO_INATTESA(), miei.get(0).stato);
        assertEquals(Parametri.ESERCITO_NUM_UNITA_NUOVO_ESERCITO_GIOCATORE(),
                DatiEsercitoUnita.getDatiUnitaEsercitoByEsercito(miei.get(0).Id, 0, ctx).size());

        // each act's factions keep their own ids, which name them on the map and in the events
        for (int atto = 2; atto <= 5; atto++) DatiFazione.generaFazioni(atto, ctx);
        for (int atto = 1; atto <= 5; atto++)
            for (DatiFazione f : DatiFazione.getListaFazioneByAtto(atto, 0, ctx))
                assertEquals(Utility.getValoreDaChiaveRisorsaFile("loc_ui_mng_loc_fazione_nome_" + f.Id, ctx), f.dinastia);
        assertEquals(5, DatiFazione.getFazioneByID(11, ctx).atto_attivazione);
    }

    /**
     * At the next act the conquered objective becomes a historic city and follows the player with
     * its production, the other old cities and their queues leave, the old factions' armies go and
     * the player's army waits at home.
     */
    @Test
    public void cambioAttoPortaConSeLeCittaStoriche() {
        new Atto(1, ctx).inizializzaAtto();
        DatiCitta obiettivo = DatiCitta.getListaCittaObiettivo(ctx).get(0);
        db.aggiornaFazione(obiettivo.Id, 0);
        int altra = -1;
        for (DatiCitta c : DatiCitta.getListaCittaByRegione(0, 1, 0, ctx))
            if (c.obiettivo == 0 && c.storica == 0) altra = c.Id;
        db.aggiornaFazione(altra, 0);
        for (int c : new int[]{obiettivo.Id, altra})
            db.inserisciDatiCodaProduzione(new DatiCodaProduzione(tipoCodaProduzione.citta_produzione, 1, c, 0, 5, 0,
                    tipoEntitaCoda.citta, "", "", ""));
        int mio = DatiEsercito.getDatiEsercitoByFazione(0, ctx).get(0).Id;
        db.aggiornaStatoEsercito(mio, Parametri.ES_STATO_DIFESA_REGIONE(), Parametri.ES_OPER_DIFENDI_TERRITORIO());
        db.aggiornaRegioneEsercito(mio, 3);
        db.aggiornaParametro(tipoParametro.anno, 2610);

        new Atto(2, ctx).inizializzaAtto();

        DatiCitta storica = DatiCitta.getCittaByID(obiettivo.Id, ctx);
        assertEquals(1, storica.storica);
        assertEquals(2, storica.num_atto);
        assertEquals(0, DatiCitta.getCittaByID(altra, ctx).num_atto);
        assertEquals(1, DatiCodaProduzione.getListaCodaAttiva(String.valueOf(tipoEntitaCoda.citta), ctx).size());
        assertEquals(2, DatiCitta.getListaCittaObiettivo(ctx).size());
        for (int f : new int[]{8, 2, 19})
            assertTrue(DatiEsercito.getDatiEsercitoByFazione(f, ctx).isEmpty());
        DatiEsercito e = esercito(mio);
        assertEquals(1, e.regione);
        assertEquals(Parametri.ES_STATO_INATTESA(), e.stato);
    }

    // ---- armies and upkeep --------------------------------------------------------------------

    /**
     * The player's new army (3 units of 50) is more than one level-1 city sustains: the upkeep is
     * the unsustained share, and charging it wears the army by that much.
     */
    @Test
    public void esercitoCreatoEMantenimentoAddebitato() {
        citta("Capitale", 0, 1, 100);
        Esercito.creaEsercito(giocatore(), 1, 1, 1, 0, true, ctx);
        int id = ultimoEsercito();
        assertEquals(150, esercito(id).dimensione);

        EsercitoMantenimento em = new EsercitoMantenimento(ctx);

        int sostenuti = Parametri.CITTA_SOSTENTAMENTO_ESERCITO_PER_LIVELLO();
        assertEquals(Math.max(0, 100 * (150 - sostenuti) / 150), em.totaleCostoMantenimento);
        db.applicaDegradoEsercitoPerCosti(-em.totaleCostoMantenimento);
        assertEquals(100 - em.totaleCostoMantenimento, esercito(id).equipaggiamento);
    }

    /** A disbanded army costs nothing, and enough city levels sustain the rest. */
    @Test
    public void esercitoCongedatoECittaGrandiNonCostano() {
        citta("Capitale", 0, 2, 100);
        Esercito.creaEsercito(giocatore(), 1, 1, 1, 0, true, ctx);
        Esercito.creaEsercito(giocatore(), null, 1, 1, 10, ctx);
        db.aggiornaStatoEsercito(ultimoEsercito(), Parametri.ES_STATO_CONGEDATO(), Parametri.ES_OPER_INATTESA());

        assertEquals(0, new EsercitoMantenimento(ctx).totaleCostoMantenimento);
    }

    /**
     * A unit's level-up takes 3 turns per target level, fewer with a skilled general; done, the
     * unit gains its level and the bonus soldiers.
     */
    @Test
    public void livelloUnitaPiuRapidoConUnGeneraleEdAggiungeSoldati() {
        Esercito.creaEsercito(giocatore(), null, 1, 3, 1, ctx);
        int es = ultimoEsercito();
        DatiEsercitoUnita u = DatiEsercitoUnita.getDatiUnitaEsercitoByEsercito(es, 0, ctx).get(0);
        int generale = funzionario(Parametri.TIPO_PERS_GENERALE(), 40, 40);

        EsercitoUnita senza = new EsercitoUnita(es, u.codice, 0, u.Id, true, ctx);
        EsercitoUnita con = new EsercitoUnita(es, u.codice, generale, u.Id, true, ctx);

        assertEquals(12, senza.turniTotali);
        assertEquals(12 - 12 * 20 / 100, con.turniTotali);
        assertEquals(con.turniTotali * Parametri.UNITA_COSTO_XP_PER_TURNO(), con.costo);

        db.aumentaLivelloEsercitoUnita(u.Id, u.livello + 1, senza.unitàBonusLivello);
        DatiEsercitoUnita dopo = DatiEsercitoUnita.getDatiUnitaEsercito(es, u.Id, ctx);
        assertEquals(4, dopo.livello);
        assertEquals(u.unita + senza.unitàBonusLivello, dopo.unita);
    }

    // ---- sieges -------------------------------------------------------------------------------

    private int cittaAssediataDaiRibelli(int livelloRibelli) {
        int c = citta("Assediata", 0, 1, 100);
        Esercito.creaEsercitoRibelliEdImpostaAssedio(livelloRibelli, 1, DatiCitta.getCittaByID(c, ctx), 0, ctx);
        BattagliaAssedioCitta b = new BattagliaAssedioCitta(c, 1, ctx);
        db.aggiornaStatoCitta(c, Parametri.CITTA_STATO_SOTTO_ASSEDIO());
        db.aggiornaDannoDifesePerTurno(c, b.danniDifesePerTurno);
        return c;
    }

    /**
     * An undefended city under siege needs no battle: its walls take the besieger's damage each
     * quarter and fall in the turns foreseen, never below zero.
     */
    @Test
    public void assedioSenzaDifensoriAbbatteLeMuraNeiTurniPrevisti() {
        int c = cittaAssediataDaiRibelli(2);
        BattagliaAssedioCitta b = new BattagliaAssedioCitta(c, 1, ctx);
        assertEquals(ultimoEsercito(), b.idEsercitoAttacco);
        assertEquals(99, b.idFazioneAttacco);
        assertFalse(b.attivazioneBattaglia);
        assertEquals(esercito(b.idEsercitoAttacco).dimensione / 10, b.danniDifesePerTurno);
        assertEquals(5, b.turniAssedio);

        for (int t = 1; t < b.turniAssedio; t++) db.aggiornaDanniAssediCitta();
        assertTrue(DatiCitta.getCittaByID(c, ctx).difese_integrita > 0);
        db.aggiornaDanniAssediCitta();
        assertTrue(DatiCitta.getCittaByID(c, ctx).difese_integrita <= 0);
        db.normalizzaMinimoValoreDifeseCitta();
        assertEquals(0, DatiCitta.getCittaByID(c, ctx).difese_integrita);
    }

    /** A garrison in the besieged city must be beaten first: the siege turns into a battle. */
    @Test
    public void guarnigioneInCittaAttivaLaBattaglia() {
        int c = cittaAssediataDaiRibelli(1);
        Esercito.creaEsercito(giocatore(), DatiCitta.getCittaByID(c, ctx), 1, 1, 3, ctx);

        BattagliaAssedioCitta b = new BattagliaAssedioCitta(c, 1, ctx);

        assertTrue(b.attivazioneBattaglia);
        assertEquals(ultimoEsercito(), b.idEsercitoDifesa);
        assertEquals(99, b.idFazioneAttacco);
    }

    /** The panel of a besieged city offers no action and tells the quarters the walls still hold. */
    @Test
    public void cittaAssediataMostraSoloLAssedio() {
        int c = cittaAssediataDaiRibelli(2);
        db.aggiornaDanniAssediCitta();
        int turni = new BattagliaAssedioCitta(c, 1, ctx).turniAssedio;
        assertEquals(4, turni);

        CittaGestione g = new CittaGestione(c, ctx);

        assertTrue(g.listaAzioni.isEmpty());
        assertEquals(ctx.getString(R.string.mng_citta_stato_2).replace("_NUM_", "4"), g.descrizione);
    }

    // ---- city production ----------------------------------------------------------------------

    /**
     * A production queue started in a city marks it in production, and each quarter shows on the
     * city's panel until it completes.
     */
    @Test
    public void produzioneCittaAvanzaDiUnTurnoATrimestre() {
        int c = citta("Capitale", 0, 1, 100);
        db.inserisciDatiCodaProduzione(new DatiCodaProduzione(tipoCodaProduzione.citta_produzione, 1, c, 0, 3, 0,
                tipoEntitaCoda.citta, "", "", ""));

        AzioneGestionale prod = new CittaGestione(c, ctx).listaAzioni.get(1);
        assertEquals(tipoAzioneGestionale.cittaProduzione, prod.tipo);
        assertTrue(prod.mostraBarra);
        assertEquals(0, prod.valore);
        assertEquals(3, prod.valoreMax);
        assertEquals(Parametri.CITTA_STATO_PROD_INCORSO(), DatiCitta.getCittaByID(c, ctx).stato);

        db.avanzaProduzioneAttiva();

        assertEquals(1, new CittaGestione(c, ctx).listaAzioni.get(1).valore);
    }

    private int cittaConEdificio(int edificio, int livello) {
        int c = citta("Officina", 0, 1, 100);
        db.inserisciDatiCittaEdifici(new DatiCittaEdifici(c, edificio, livello, Parametri.EDIFICIO_STATO_ATTIVO(), 0, 100));
        return c;
    }

    /**
     * Restoring order needs building 16; a working one cuts the turns by 10% per level and a mayor
     * by his bonus, which also cuts the XP to hurry it.
     */
    @Test
    public void edificioESindacoAccorcianoLaProduzione() {
        int c = cittaConEdificio(16, 2);

        CittaProduzione p = new CittaProduzione(3, c, ctx);
        assertTrue(p.sceltaDisponibile);
        int standard = Parametri.CITTA_TURNI_RIPRISTINO_ORDINE();
        assertEquals(standard * 20 / 100, p.numTurniBonusEdifici);
        assertEquals(standard - p.numTurniBonusEdifici, p.turniCompletamento);

        int sindaco = funzionario(Parametri.TIPO_PERS_SINDACO(), 30, 30);
        db.assegnaSindacoCitta(c, sindaco);
        int bonus = new Sindaco(sindaco, ctx).bonusPercTurniProduzionecitta;
        assertEquals(3 * Parametri.FUNZIONARI_BONUS_SINDACI_PER_LIVELLO(), bonus);

        CittaProduzione conSindaco = new CittaProduzione(3, c, ctx);
        assertEquals(standard * bonus / 100, conSindaco.numTurniBonusDecurione);
        int turni = standard - conSindaco.numTurniBonusEdifici - conSindaco.numTurniBonusDecurione;
        assertEquals(turni, conSindaco.turniCompletamento);
        int costo = turni * Parametri.CITTA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();
        assertEquals(costo - costo * bonus / 100, conSindaco.prodAccellerataCostoXP);
    }

    /** A damaged building neither unlocks the production it is needed for nor shortens it. */
    @Test
    public void edificioDanneggiatoNonSbloccaNeAccorcia() {
        int c = cittaConEdificio(16, 2);

        db.danneggiaCittaEdificio(c, 16);

        CittaProduzione p = new CittaProduzione(3, c, ctx);
        assertFalse(p.sceltaDisponibile);
        assertEquals(0, p.numTurniBonusEdifici);
        assertTrue(new CittaEdificio(c, 16, 0, Parametri.EDIFICIO_STATO_DANNEGGIATO(), ctx).listaBonusProduzione.isEmpty());
    }

    /**
     * The event of a finished production offers to repeat it only when the production can be
     * repeated (a level rise can, restoring order cannot).
     */
    @Test
    public void eventoProduzioneCompletataOffreDiRipeterla() {
        int c = cittaConEdificio(16, 1);
        long livello = db.inserisciDatiCodaProduzione(new DatiCodaProduzione(tipoCodaProduzione.citta_produzione, 1, c, 3, 3, 0,
                tipoEntitaCoda.citta, "Crescita", "", ""));
        long ordine = db.inserisciDatiCodaProduzione(new DatiCodaProduzione(tipoCodaProduzione.citta_produzione, 3, c, 3, 3, 0,
                tipoEntitaCoda.citta, "Ordine", "", ""));
        int idEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_semplice, ctx).Id;

        Evento ripetibile = new EvGestionaleSemplice(idEvento, "gestionale_semplice", 2500, 1, 0, (int) livello, ctx);
        Evento unico = new EvGestionaleSemplice(idEvento, "gestionale_semplice", 2500, 1, 0, (int) ordine, ctx);

        assertEquals((int) livello, ripetibile.dcpCodaGestione.Id);
        assertEquals("Crescita", ripetibile.listaScene.get(0).titolo);
        assertEquals("[11, 12, 4, 13]", idScelte(ripetibile));
        assertEquals("[11, 12, 13]", idScelte(unico));
    }

    private static String idScelte(Evento e) {
        ArrayList<Integer> id = new ArrayList<>();
        for (Scelta s : e.listaScene.get(0).listaScelte) id.add(s.id);
        return id.toString();
    }

    // ---- officials ----------------------------------------------------------------------------

    /** A spy's mission whose sabotage queue is gone is called off when the city's panel opens. */
    @Test
    public void missioneDiSpiaSenzaCodaVieneAnnullata() {
        fazione(1, Parametri.STATO_TREGUA(), 1, 3);
        int c = citta("Straniera", 1, 1, 0);
        int spia = funzionario(Parametri.TIPO_PERS_SPIA(), 50, 40);
        db.assegnaSpiaCitta(c, spia);
        db.aggiornaAttualeIncarico(c, 2, spia);

        CittaGestione g = new CittaGestione(c, ctx);

        assertEquals(-1, DatiPersonaggioIncarichi.getDatiIncaricoPersonaggio(spia, Parametri.TIPO_PERS_SPIA(), ctx).codice_missione);
        AzioneGestionale missione = g.listaAzioni.get(g.listaAzioni.size() - 1);
        assertEquals(tipoAzioneGestionale.cittaSabotaggio, missione.tipo);
        assertFalse(missione.mostraBarra);
        Spia s = new Spia(spia, ctx);
        assertEquals(4, s.livello);
        assertEquals(4 * Parametri.FUNZIONARI_BONUS_SPIE_PER_LIVELLO(), s.bonusPercCostoSabotaggio);
    }

    // ---- factions -----------------------------------------------------------------------------

    /**
     * A faction's panel calls off a diplomatic mission whose queue is gone, and weighs the two
     * sides' troops: the player's share of them.
     */
    @Test
    public void pannelloFazioneAnnullaMissioneScadutaEPesaLeForze() {
        fazione(1, Parametri.STATO_TREGUA(), 1, 3);
        db.assegnaMissioneFazione(1, 4);
        Esercito.creaEsercito(giocatore(), 1, 1, 1, 0, true, ctx);
        Esercito.creaEsercito(DatiFazione.getFazioneByID(1, ctx), null, 1, 1, 1, ctx);

        FazioneGestione g = new FazioneGestione(1, ctx);

        assertEquals(0, DatiFazione.getFazioneByID(1, ctx).missione);
        assertEquals(100 * 150 / (150 + 50), new Fazione(DatiFazione.getFazioneByID(1, ctx), ctx).rapportoSupremaziaMilitare);
        boolean trovato = false;
        for (AzioneGestionale a : g.listaAzioni)
            if (a.tipo == tipoAzioneGestionale.fazioneRapportoForza) {
                assertEquals(75, a.valore);
                trovato = true;
            }
        assertTrue(trovato);
    }

    // ---- AI turns -----------------------------------------------------------------------------

    /** In its strategic turn a faction sends a waiting army to guard its undefended city. */
    @Test
    public void iaMandaUnEsercitoADifendereLaCittaSguarnita() {
        db.aggiornaParametro(tipoParametro.atto, 1);
        fazione(1, Parametri.STATO_TREGUA(), 1, 3);
        int c = citta("Sguarnita", 1, 1, 0);
        Esercito.creaEsercito(DatiFazione.getFazioneByID(1, ctx), null, 1, 1, 2, ctx);
        int id = ultimoEsercito();

        FazioneAIAzioniStrategiche ia = new FazioneAIAzioniStrategiche(1, ctx);

        DatiEsercito e = esercito(id);
        assertEquals(Parametri.ES_STATO_DIFESA_CITTA(), e.stato);
        assertEquals(c, e.citta);
        assertTrue(ia.rapportoEventi.contains(e.nome));
    }

    /**
     * A faction at war whose cities are guarded sends one waiting army to besiege a player city
     * (walls damaged from the next quarter); a second waiting army guards the region instead.
     */
    @Test
    public void iaInGuerraAssediaUnaCittaDelGiocatoreUnaVolta() {
        db.aggiornaParametro(tipoParametro.atto, 1);
        fazione(1, Parametri.STATO_GUERRA(), 1, 3);
        DatiFazione f = DatiFazione.getFazioneByID(1, ctx);
        Esercito.creaEsercito(f, DatiCitta.getCittaByID(citta("Sua", 1, 1, 0), ctx), 1, 1, 2, ctx);
        int mia = citta("Mia", 0, 1, 100);
        int altra = citta("Altra", 0, 1, 100);
        Esercito.creaEsercito(f, null, 1, 1, 3, ctx);
        int assediante = ultimoEsercito();
        Esercito.creaEsercito(f, null, 1, 1, 2, ctx);
        int secondo = ultimoEsercito();

        new FazioneAIAzioniStrategiche(1, ctx);

        assertEquals(Parametri.ES_STATO_ASSEDIO_CITTA(), esercito(assediante).stato);
        assertEquals(mia, esercito(assediante).citta);
        DatiCitta c = DatiCitta.getCittaByID(mia, ctx);
        assertEquals(Parametri.CITTA_STATO_SOTTO_ASSEDIO(), c.stato);
        assertEquals(150 / 10, c.danni_assedio_per_turno);
        assertEquals(Parametri.ES_STATO_DIFESA_REGIONE(), esercito(secondo).stato);
        assertEquals(Parametri.CITTA_STATO_PROD_VUOTA(), DatiCitta.getCittaByID(altra, ctx).stato);
    }

    /**
     * A faction at war with the player proposes an armistice; stored as Stagione stores it, the
     * relation moves to truce, and the same proposal is not sent again within the recurrence.
     * A defeated faction sends nothing.
     */
    @Test
    public void iaInGuerraProponeLArmistizioUnaVolta() {
        db.aggiornaParametro(tipoParametro.atto, 1);
        giocatore();
        fazione(1, Parametri.STATO_GUERRA(), 1, 3);
        fazione(2, Parametri.STATO_SCONFITTA(), 1, 3);
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, ctx);
        db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(0, 1, anno - 5, 1, 999, Parametri.STATO_GUERRA(), 0, "", "", 0, 0, 0, ctx));

        FazioneAIAzioniDiplomache ia = new FazioneAIAzioniDiplomache(ctx);

        assertTrue(ia.listaMissioniVersoIA.isEmpty());
        assertEquals(1, ia.listaMissioniVersoGiocatore.size());
        FazioneAIMissioniDiplomatiche m = ia.listaMissioniVersoGiocatore.get(0);
        assertEquals(1, m.idFazioneOrigine);
        assertEquals(Parametri.MISDIP_ARMISTIZIO(), m.codice);
        db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(m.idFazioneOrigine, m.idFazioneDestinazione, anno, 3,
                m.codice, m.statoDiplomaticoAggiornato, m.effettoIntesaDiplomatica, m.titolo, m.descrizione, 0, 0, 0, ctx));
        assertEquals(Parametri.STATO_TREGUA(), DatiFazioneRelazioni.getUltimoStatoDiplomatico(0, 1, ctx));

        assertTrue(new FazioneAIAzioniDiplomache(ctx).listaMissioniVersoGiocatore.isEmpty());
    }

    /**
     * The yearly pass lists the unbesieged cities won over by influence (enemy ones at 100, the
     * player's at 0) and the factions left without cities; subdued, such a faction loses its
     * armies and is defeated.
     */
    @Test
    public void iaVarieTrovaDefezioniEFazioniSconfitte() {
        db.aggiornaParametro(tipoParametro.atto, 1);
        fazione(1, Parametri.STATO_TREGUA(), 1, 3);
        fazione(2, Parametri.STATO_TREGUA(), 1, 3);
        int conquistata = citta("Convertita", 1, 1, 100);
        int assediata = citta("Assediata", 1, 1, 100);
        db.aggiornaStatoCitta(assediata, Parametri.CITTA_STATO_SOTTO_ASSEDIO());
        int persa = citta("Persa", 0, 1, 0);
        citta("Fedele", 1, 1, 50);
        Esercito.creaEsercito(DatiFazione.getFazioneByID(2, ctx), null, 1, 1, 2, ctx);

        FazioneAIAzioniVarie ia = new FazioneAIAzioniVarie(ctx);

        ArrayList<Integer> defezioni = new ArrayList<>();
        for (DatiCitta c : ia.listaDefezioniCitta) defezioni.add(c.Id);
        assertEquals(2, defezioni.size());
        assertTrue(defezioni.contains(conquistata));
        assertTrue(defezioni.contains(persa));
        assertEquals(1, ia.listaFazioniSconfitte.size());
        assertEquals(2, ia.listaFazioniSconfitte.get(0).Id);
        assertEquals(1, ia.idFazNemicaCultura);

        DatiFazione.soggiogaFazione(2, ctx);
        assertEquals(Parametri.STATO_SCONFITTA(), DatiFazione.getFazioneByID(2, ctx).stato);
        assertTrue(DatiEsercito.getDatiEsercitoByFazione(2, ctx).isEmpty());
    }
}
