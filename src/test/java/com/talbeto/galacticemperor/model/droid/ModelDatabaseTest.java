package com.talbeto.galacticemperor.model.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talbeto.galacticemperor.Parametri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * DataBaseBOT's writes as the game reads them back through SingletonDati and the Dati* loaders:
 * parameters, the event catalogue, timed effects, production queues, army upkeep, court events
 * and a new game.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelDatabaseTest extends ModelBase {

    // ---- parameters ---------------------------------------------------------------------------

    /** A quarter written by GestoreGame is read at once by the next lookup, not the cached one. */
    @Test
    public void parametroScrittoSiLeggeSubitoDallaCache() {
        assertEquals(1, DatiParametri.getValoreParametro(tipoParametro.trimestre, ctx));
        db.aggiornaParametro(tipoParametro.trimestre, 3);
        assertEquals(3, DatiParametri.getValoreParametro(tipoParametro.trimestre, ctx));
    }

    /**
     * A name outside tipoParametro (a tipoCaratteristica such as xp, or free text) is never
     * inserted: the cache loader stops at the first unknown name, so a row for it would hide every
     * parameter stored after it, here one recreated after being lost.
     */
    @Test
    public void nomeNonParametroNonNascondeIParametriSuccessivi() {
        db.aggiornaParametro(tipoCaratteristica.xp, 50);
        db.aggiornaParametro("nessuna", 7);
        db.getWritableDb().execSQL("DELETE FROM TB_Dati_Parametri WHERE tipo='castello'");

        db.aggiornaParametro(tipoParametro.castello, 2);

        assertEquals(0, intero("SELECT COUNT(*) FROM TB_Dati_Parametri WHERE tipo IN ('xp','nessuna')"));
        assertEquals(2, DatiParametri.getValoreParametro(tipoParametro.castello, ctx));
        for (tipoParametro t : tipoParametro.values())
            assertNotEquals(t.name(), -999, DatiParametri.verificaEsistenzaParametro(t, ctx));
    }

    // ---- event catalogue ----------------------------------------------------------------------

    /**
     * The splash screen seeds the catalogue at every start: game events keep pointing at the same
     * ids, and every row loads (one unknown enum name would drop it and all later rows).
     */
    @Test
    public void catalogoEventiRipetutoTieneGliIdEdECaricabile() {
        int righe = conta("TB_Dati_Evento");
        int idTutorial = DatiEvento.getDatiEvento(tipoClasse.tutorial_semplice, ctx).Id;

        db.generaEventiGioco();

        assertEquals(righe, conta("TB_Dati_Evento"));
        SingletonDati.getInstance().invalidateDatiEvento();
        assertEquals(idTutorial, DatiEvento.getDatiEvento(tipoClasse.tutorial_semplice, ctx).Id);
        assertEquals(righe, SingletonDati.getInstance().getDatiEvento(ctx).size());
        assertEquals(righe - intero("SELECT COUNT(*) FROM TB_Dati_Evento WHERE tipo_evento='automatico'"),
                SingletonDati.getInstance().getEventiStagione(ctx).size());
    }

    // ---- timed effects ------------------------------------------------------------------------

    private void effetto(String soggetto, int turni, tipoCaratteristica car, int valore) {
        long id = db.inserisciDatiEffetto(new DatiEffetto(soggetto, tipoEffetto.aturni, soggetto, "", turni, "", ""), ctx);
        db.inserisciDatiEffettoModifica(new DatiEffettoModifiche((int) id, String.valueOf(car), valore), ctx);
    }

    /** Each quarter an effect loses a turn; with its last turn gone it leaves with its modifiers. */
    @Test
    public void effettiScadonoDopoILoroTrimestri() {
        effetto("breve", 1, tipoCaratteristica.cibo, 10);
        effetto("lungo", 2, tipoCaratteristica.cibo, -4);
        assertEquals(6, SingletonDati.getInstance().getValoreEffettoModifica("cibo", ctx));

        db.aggiornaDatiEffettoAttivi(ctx);

        assertEquals(-4, SingletonDati.getInstance().getValoreEffettoModifica("cibo", ctx));
        ArrayList<DatiEffetto> rimasti = DatiEffetto.getListaDatiEffetto(ctx);
        assertEquals(1, rimasti.size());
        assertEquals(1, rimasti.get(0).turni);

        db.aggiornaDatiEffettoAttivi(ctx);

        assertEquals(0, SingletonDati.getInstance().getValoreEffettoModifica("cibo", ctx));
        assertTrue(DatiEffetto.getListaDatiEffetto(ctx).isEmpty());
        assertEquals(0, conta("TB_Dati_Effetto_Modifiche"));
    }

    // ---- production queues --------------------------------------------------------------------

    private int coda(tipoCodaProduzione tipo, int padre, int fatti, int totali, int stato, tipoEntitaCoda entita) {
        return (int) db.inserisciDatiCodaProduzione(new DatiCodaProduzione(tipo, 1, padre, fatti, totali, stato, entita, "", "", ""));
    }

    /** A quarter advances only open, unfinished queues; only finished open queues are then closed. */
    @Test
    public void produzioneAvanzaSoloLeCodeAperteNonFinite() {
        int aperta = coda(tipoCodaProduzione.citta_produzione, 1, 0, 2, 0, tipoEntitaCoda.citta);
        int chiusa = coda(tipoCodaProduzione.citta_produzione, 2, 0, 2, 1, tipoEntitaCoda.citta);

        db.avanzaProduzioneAttiva();
        db.completaProduzioneAttiva();
        assertEquals(1, DatiCodaProduzione.getDatiCoda(aperta, ctx).turni_completati);
        assertEquals(0, DatiCodaProduzione.getDatiCoda(aperta, ctx).stato);

        db.avanzaProduzioneAttiva();
        db.avanzaProduzioneAttiva();
        assertEquals(2, DatiCodaProduzione.getDatiCoda(aperta, ctx).turni_completati);
        assertEquals(0, DatiCodaProduzione.getDatiCoda(chiusa, ctx).turni_completati);
        assertEquals(1, DatiCodaProduzione.getDatiProduzioneCompletati(ctx).size());

        db.completaProduzioneAttiva();
        assertEquals(1, DatiCodaProduzione.getDatiCoda(aperta, ctx).stato);
        assertTrue(DatiCodaProduzione.getDatiProduzioneCompletati(ctx).isEmpty());
    }

    /**
     * A diplomatic mission queue is cancelled by its faction id (id_padre), a sabotage queue by its
     * own row id: each key removes only its own queue.
     */
    @Test
    public void cancellazioneCodaPerTipoUsaLaChiaveGiusta() {
        coda(tipoCodaProduzione.citta_produzione, 7, 0, 3, 0, tipoEntitaCoda.citta);
        int missione = coda(tipoCodaProduzione.fazione_missione, 5, 0, 3, 0, tipoEntitaCoda.fazioni);
        int sabotaggio = coda(tipoCodaProduzione.citta_sabotaggio, 5, 0, 3, 0, tipoEntitaCoda.citta);
        assertNotEquals(5, missione);

        db.deleteTipoDatiCodaProduzione(5, tipoCodaProduzione.fazione_missione);
        assertNull(DatiCodaProduzione.getDatiCoda(missione, ctx));
        assertNotNull(DatiCodaProduzione.getDatiCoda(sabotaggio, ctx));

        db.deleteTipoDatiCodaProduzione(sabotaggio, tipoCodaProduzione.citta_sabotaggio);
        assertNull(DatiCodaProduzione.getDatiCoda(sabotaggio, ctx));
        assertEquals(1, conta("TB_Dati_Coda_Produzione"));
    }

    // ---- armies -------------------------------------------------------------------------------

    /**
     * Upkeep (PageGame applies the event's signed perc) wears only the player's armies, by the
     * size of perc, and never below zero.
     */
    @Test
    public void degradoPerCostiSoloSulGiocatoreENonSottoZero() {
        DatiFazione giocatore = new DatiFazione(0, DINASTIA, "Impero", 1, 100, "1", 3, 2, 2, 1, 3, 0);
        Esercito.creaEsercito(giocatore, 1, 1, 1, 0, true, ctx);
        int mio = ultimoEsercito();
        db.aggiornaCondizioniEsercito(mio, 100, 20, 60);
        Esercito.creaEsercito(new DatiFazione(ctx), null, 1, 1, 2, ctx);
        int altrui = ultimoEsercito();

        db.applicaDegradoEsercitoPerCosti(-30);

        DatiEsercito e = DatiEsercito.getDatiEsercitoByID(mio, ctx);
        assertEquals(70, e.equipaggiamento);
        assertEquals(0, e.vigore);
        assertEquals(30, e.morale);
        DatiEsercito a = DatiEsercito.getDatiEsercitoByID(altrui, ctx);
        assertEquals(100, a.equipaggiamento);
        assertEquals(100, a.vigore);
        assertEquals(100, a.morale);
    }

    /** A disbanded army takes its units and queues along and frees its general and spy. */
    @Test
    public void cancellaEsercitoLiberaGeneraleESpia() {
        Esercito.creaEsercito(new DatiFazione(ctx), null, 1, 1, 3, ctx);
        int id = ultimoEsercito();
        int generale = funzionario(Parametri.TIPO_PERS_GENERALE(), 10, 10);
        int spia = funzionario(Parametri.TIPO_PERS_SPIA(), 10, 10);
        db.assegnaGeneraleEsercito(id, generale);
        db.assegnaSpiaEsercito(id, spia);
        db.aggiornaAttualeIncarico(id, 2, generale);
        db.aggiornaAttualeIncarico(id, 3, spia);
        coda(tipoCodaProduzione.esercito_livello_unita, id, 0, 3, 0, tipoEntitaCoda.eserciti);

        db.cancellaEsercito(id, ctx);

        assertEquals(-1, DatiEsercito.getDatiEsercitoByID(id, ctx).Id);
        assertEquals(0, intero("SELECT COUNT(*) FROM TB_Dati_Esercito_Unita WHERE esercito=?", id));
        assertEquals(0, conta("TB_Dati_Coda_Produzione"));
        for (int p : new int[]{generale, spia}) {
            DatiPersonaggioIncarichi inc = DatiPersonaggioIncarichi.getListaIncarichiPersonaggio(p, ctx).get(0);
            assertEquals(0, inc.id_elemento);
            assertEquals(-1, inc.codice_missione);
        }
    }

    // ---- game events --------------------------------------------------------------------------

    private int eventoAperto(tipoClasse classe) {
        return (int) db.inserisciDatiEventoPartita(new DatiEventoPartita(1, String.valueOf(classe), 0, "t", "d",
                Parametri.ANNO_INIZIALE(), 1, 0, 1, "", "", "", 0, ctx));
    }

    /**
     * When the ruler dies his open court events go, management and story events stay, and an open
     * event recorded as a relative's cause of death is closed so its title can still be shown.
     */
    @Test
    public void morteSovranoTogliSoloGliEventiDiCorteAperti() {
        int corte = eventoAperto(tipoClasse.banditi_semplice);
        int gestionale = eventoAperto(tipoClasse.gestionale_citta_semplice);
        int trama = eventoAperto(tipoClasse.trama_semplice);
        int causa = eventoAperto(tipoClasse.attentato_semplice);
        db.inserisciDatiParenti(new DatiParente(personaggio(0, "RE", 1), 10, 50, 80, causa, 0, 1, 0, 0, 0, 0, 0, 0, 2500, 2540));

        db.deleteDatiEventoPartitaApertoLegatoSovrano();

        assertNull(DatiEventoPartita.getEventoPartita(ctx, corte));
        assertEquals(0, DatiEventoPartita.getEventoPartita(ctx, gestionale).stato);
        assertEquals(0, DatiEventoPartita.getEventoPartita(ctx, trama).stato);
        assertEquals(1, DatiEventoPartita.getEventoPartita(ctx, causa).stato);
    }

    // ---- a new year ---------------------------------------------------------------------------

    /**
     * At a new year every living character ages except the ruler, whose age GestoreGame has just
     * saved; heirlooms and guests wear by a year, and a guest at 0 has outstayed.
     */
    @Test
    public void annoNuovoInvecchiaIViviTranneIlSovranoEConsumaIlPalazzo() {
        int re = personaggio(0, "RE", 1);
        int vivo = personaggio(Parametri.TIPO_PERS_PARENTE(), "VIVO", 1);
        int morto = personaggio(Parametri.TIPO_PERS_PARENTE(), "MORTO", 1);
        db.aggiornaPersonaggio(morto, 40, 0);
        db.aggiornaPersonaggio(re, 41, 1);
        String oggi = "20250101";
        db.inserisciDatiCastelloElementi(new DatiCastelloElementi(String.valueOf(tipoElementoCastello.ospite), 1, oggi, "ospite", 1, 0, 0, 0, 0, 0));
        db.inserisciDatiCastelloElementi(new DatiCastelloElementi(String.valueOf(tipoElementoCastello.cimelio), 1, oggi, "cimelio", 5, 0, 0, 0, 0, 0));
        db.inserisciDatiCastelloElementi(new DatiCastelloElementi(String.valueOf(tipoElementoCastello.titolo), 1, oggi, "titolo", 5, 0, 0, 0, 0, 0));
        assertTrue(DatiCastelloElementi.getOspitiScaduti(ctx).isEmpty());

        db.aggiornaEtaPersonaggiVivi();
        db.aggiornaDurataCimeliEdOspiti();

        assertEquals(41, DatiPersonaggio.getDatiPersonaggio(re, ctx).eta);
        assertEquals(41, DatiPersonaggio.getDatiPersonaggio(vivo, ctx).eta);
        assertEquals(40, DatiPersonaggio.getDatiPersonaggio(morto, ctx).eta);
        assertEquals(1, DatiCastelloElementi.getOspitiScaduti(ctx).size());
        assertEquals(4, DatiCastelloElementi.getListaElementi(ctx, tipoElementoCastello.cimelio).get(0).durata);
        assertEquals(5, DatiCastelloElementi.getListaElementi(ctx, tipoElementoCastello.titolo).get(0).durata);
    }

    // ---- names --------------------------------------------------------------------------------

    /** A kingdom name with an apostrophe reaches region 1 as typed, not with the SQL-style '' . */
    @Test
    public void nomeRegnoConApostrofoSalvatoComeScritto() {
        DatiRegione.generaRegioniGioco(1, ctx);
        db.aggiornaParametro(tipoParametro.atto, 2);

        new FazioneGiocatore(ctx).salvaNuovoNome("L'ALBA D'ORO", true);

        assertEquals("L'ALBA D'ORO", DatiRegione.getNomeRegione(1, ctx));
        assertEquals(2, DatiRegione.getDatiRegione(1, ctx).atto);
    }

    // ---- new game -----------------------------------------------------------------------------

    /**
     * A new game empties every table of the old one and restarts its ids, puts the parameters back
     * to the start, and keeps the event catalogue and the achievements.
     */
    @Test
    public void resetPartitaSvuotaLaPartitaERiseminaIParametri() {
        new Atto(1, ctx).inizializzaAtto();
        personaggio(0, "RE", 1);
        effetto("sovrano", 5, tipoCaratteristica.oro, 10);
        Achievement.verificaEdAggiornaStatoAchievement(2, ctx);
        db.aggiornaParametro(tipoParametro.anno, 2600);
        db.aggiornaParametro(tipoParametro.oro, 3);
        assertNotNull(DatiPersonaggio.getDatiPersonaggioSovranoVivo(ctx));
        int eventi = conta("TB_Dati_Evento");

        db.resetPartita();

        for (String t : new String[]{"TB_Dati_Citta", "TB_Dati_Fazione", "TB_Dati_Fazione_Relazioni", "TB_Dati_Regione",
                "TB_Dati_Esercito", "TB_Dati_Esercito_Unita", "TB_Dati_Personaggio", "TB_Dati_Effetto",
                "TB_Dati_Effetto_Modifiche", "TB_Dati_Evento_Partita"})
            assertEquals(t, 0, conta(t));
        assertNull(DatiPersonaggio.getDatiPersonaggioSovranoVivo(ctx));
        assertEquals(0, SingletonDati.getInstance().getValoreEffettoModifica("oro", ctx));
        assertEquals(Parametri.ANNO_INIZIALE(), DatiParametri.getValoreParametro(tipoParametro.anno, ctx));
        assertEquals(Parametri.PUNTEGGIO_INIZIALE_CARATTERISTICA(), DatiParametri.getValoreParametro(tipoParametro.oro, ctx));
        assertEquals(tipoParametro.values().length, conta("TB_Dati_Parametri"));
        assertEquals(eventi, conta("TB_Dati_Evento"));
        assertEquals(1, DatiAchievements.getDatiAchievement(2, ctx).size());
        assertEquals(1, personaggio(0, "NUOVO", 1));
    }
}
