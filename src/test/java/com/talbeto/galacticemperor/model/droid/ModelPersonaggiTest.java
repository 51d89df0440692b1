package com.talbeto.galacticemperor.model.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * The dynasty: the ruler and his traits, the family and its line of succession, achievements, the
 * palace and its plot chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelPersonaggiTest extends ModelBase {

    private static final EnumSet<tipoTratto> VIRTU = EnumSet.of(tipoTratto.fede, tipoTratto.speranza,
            tipoTratto.carita, tipoTratto.prudenza, tipoTratto.giustizia, tipoTratto.fortezza, tipoTratto.temperanza);

    /**
     * The first ruler as PageNewGame stores him: the character row, the relative row, and for each
     * trait a timed "sovrano" effect with its modifiers plus its change to the event chances.
     */
    private Sovrano primoSovrano(int indiceTratti) {
        Sovrano s = new Sovrano(DINASTIA, 1, ctx);
        if (indiceTratti > 0) {
            s.indiceTratti = indiceTratti;
            s.listaTratti = Sovrano.getTrattiDaIndice(indiceTratti);
        }
        s.id = (int) db.inserisciDatiPersonaggio(new DatiPersonaggio(s.nome, s.cognome, s.nomeCompleto, s.soprannome, 0,
                s.età, s.etàMax, s.isMaschio, s.numImg, 1, s.indiceTratti, s.titolo));
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, ctx);
        db.inserisciDatiParenti(new DatiParente(s.id, 10, 0, s.etàMax, 0, 0, 1, 0, 0, 0, 0, 0, 0, anno, 0));
        for (tipoTratto tr : s.listaTratti) {
            Tratto tratto = new Tratto(tr, ctx);
            long idEffetto = db.inserisciDatiEffetto(new DatiEffetto("sovrano", tipoEffetto.aturni,
                    ctx.getString(R.string.sovrano_listatratti_titolo) + ": " + tratto.effetto.titolo, tratto.descrizione,
                    20, tratto.effetto.url_immagine, tratto.descrizioneEffetti), ctx);
            for (InfluenzaCaratteristiche car : tratto.effetto.listaInfluenzaCaratteristiche)
                db.inserisciDatiEffettoModifica(new DatiEffettoModifiche((int) idEffetto, String.valueOf(car.tipoCar), car.modificatore), ctx);
            for (InfluenzaPercentuali perc : tratto.effetto.listaInfluenzaPercentuali)
                db.aggiornaPercentualeTipoEvento(perc.tipo, perc.perc, ctx);
        }
        return s;
    }

    private int probabilita(tipoEvento tipo) {
        for (DatiEvento e : SingletonDati.getInstance().getEventiStagione(ctx))
            if (e.tipo_evento.equals(String.valueOf(tipo)))
                return e.probabilita;
        return -1;
    }

    // ---- the ruler ----------------------------------------------------------------------------

    /** A stored ruler loads back with his profile, its traits and his lifespan. */
    @Test
    public void sovranoSalvatoERicaricatoConITratti() {
        Sovrano s = primoSovrano(0);
        assertTrue(s.indiceTratti >= 1 && s.indiceTratti <= Sovrano.NUM_PROFILI_TRATTI);

        Sovrano letto = new Sovrano(DatiPersonaggio.getDatiPersonaggioSovranoVivo(ctx).Id, ctx);

        assertEquals(s.id, letto.id);
        assertEquals(tipoPersonaggio.sovrano, letto.tipo);
        assertEquals(s.nomeCompleto, letto.nomeCompleto);
        assertEquals(s.indiceTratti, letto.indiceTratti);
        assertEquals(s.listaTratti, letto.listaTratti);
        assertEquals(s.etàMax, letto.etàMax);
        assertTrue(letto.etàMax > letto.età);
    }

    /**
     * Each trait becomes a stored timed effect whose modifiers add up in the characteristics, and
     * its event-chance change applies to every event of that type (profile 1: faith and hope).
     */
    @Test
    public void trattiDelSovranoDiventanoEffettiEProbabilita() {
        int rivolta = probabilita(tipoEvento.rivolta);
        int criminalita = probabilita(tipoEvento.criminalita);

        primoSovrano(1);

        assertEquals(2, DatiEffetto.getListaDatiEffetto_PerTipoSoggetto("sovrano", ctx).size());
        SingletonDati cache = SingletonDati.getInstance();
        assertEquals(10, cache.getValoreEffettoModifica("chiesa", ctx));
        assertEquals(5, cache.getValoreEffettoModifica("cultura", ctx));
        assertEquals(10, cache.getValoreEffettoModifica("servi", ctx));
        assertEquals(5, cache.getValoreEffettoModifica("popolo", ctx));
        assertEquals(rivolta - 2 * Tratto.PERC_EVENTO, probabilita(tipoEvento.rivolta));
        assertEquals(criminalita, probabilita(tipoEvento.criminalita));
        for (DatiEvento e : cache.getEventiStagione(ctx))
            if (e.tipo_evento.equals("rivolta"))
                assertEquals(rivolta - 2 * Tratto.PERC_EVENTO, e.probabilita);
    }

    /** Every trait has an effect: virtues raise two characteristics and lower an unwelcome event, sins the reverse. */
    @Test
    public void ogniTrattoHaIlSuoEffetto() {
        for (tipoTratto t : tipoTratto.values()) {
            Effetto e = new Tratto(t, ctx).effetto;
            int segno = VIRTU.contains(t) ? 1 : -1;
            assertEquals(t.name(), 2, e.listaInfluenzaCaratteristiche.size());
            for (InfluenzaCaratteristiche c : e.listaInfluenzaCaratteristiche)
                assertTrue(t.name(), c.modificatore * segno > 0);
            assertEquals(t.name(), 1, e.listaInfluenzaPercentuali.size());
            assertEquals(t.name(), -segno * Tratto.PERC_EVENTO, e.listaInfluenzaPercentuali.get(0).perc);
        }
    }

    /**
     * A relative crowned with a sure chance of good traits gets a good profile, with none a bad
     * one; promuoviASovrano stores it and the new ruler loads back with it.
     */
    @Test
    public void eredeIncoronatoConTrattiDellaFasciaGiusta() {
        primoSovrano(0);
        int erede = personaggio(Parametri.TIPO_PERS_PARENTE(), "EREDE", 0);
        DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(erede, ctx);

        Sovrano cattivo = new Sovrano(dp, 0, ctx);
        assertTrue(cattivo.indiceTratti >= Sovrano.PRIMO_INDICE_NEGATIVO && cattivo.indiceTratti <= Sovrano.NUM_PROFILI_TRATTI);
        Sovrano buono = new Sovrano(dp, 100, ctx);
        assertTrue(buono.indiceTratti >= 1 && buono.indiceTratti <= Sovrano.ULTIMO_INDICE_POSITIVO);
        assertFalse(buono.listaTratti.isEmpty());

        db.promuoviASovrano(buono.id, buono.indiceTratti, buono.soprannome, buono.età);

        Sovrano letto = new Sovrano(erede, ctx);
        assertEquals(tipoPersonaggio.sovrano, letto.tipo);
        assertEquals(buono.indiceTratti, letto.indiceTratti);
        assertEquals(buono.listaTratti, letto.listaTratti);
    }

    /**
     * Renamed in the family tree (which doubles apostrophes, SQL style), the ruler is stored with
     * the name as typed, and so are the chronicle entries that carried his old name.
     */
    @Test
    public void sovranoRinominatoConApostrofoAncheNellaCronaca() {
        Sovrano s = primoSovrano(0);
        String titolo = ctx.getString(R.string.evento_storico_primosovrano_titolo);
        db.inserisciDatiEventoPartita(new DatiEventoPartita(0, "", 1, titolo, "Regna " + s.nomeCompleto + ".",
                2500, 1, 1, 0, "", "evento_nuovo_sovrano", "", 0, ctx));

        String nuovoNome = "D'ANGELO".replace("'", "''");
        String nomeCompleto = nuovoNome + " " + s.cognome;
        db.aggiornaPersonaggio(s.id, nuovoNome, nomeCompleto, 2);
        db.cambiaNomeSovranoEventiStorici(s.nomeCompleto, nomeCompleto,
                ctx.getString(R.string.evento_storico_cambiosovrano_titolo), titolo);

        Sovrano letto = new Sovrano(s.id, ctx);
        assertEquals("D'ANGELO", letto.nome);
        assertEquals("D'ANGELO " + DINASTIA, letto.nomeCompleto);
        assertEquals("Regna D'ANGELO " + DINASTIA + ".", DatiEventoPartita.getEventiStorici(ctx).get(0).descrizione);
    }

    // ---- the family ---------------------------------------------------------------------------

    /**
     * The first ruler's family is made once: dead father and mother linked to him and two living
     * relatives ranked 1 and 2 for the succession. Building it again reuses the stored family.
     */
    @Test
    public void famigliaCreataUnaSolaVolta() {
        Sovrano s = primoSovrano(0);

        Famiglia f = new Famiglia(s, ctx);

        assertEquals(2, DatiParente.getDatiParenti(ctx, true).size());
        DatiParente sovrano = DatiParente.getDatiParente(ctx, s.id);
        assertNotEquals(0, sovrano.padre);
        assertNotEquals(0, sovrano.madre);
        assertEquals(0, DatiPersonaggio.getDatiPersonaggio(sovrano.padre, ctx).vivo);
        assertEquals(2, f.listaSuccessione.size());
        assertEquals(1, f.listaSuccessione.get(0).linea_successione);
        assertEquals(2, f.listaSuccessione.get(1).linea_successione);
        int personaggi = conta("TB_Dati_Personaggio");

        Famiglia ancora = new Famiglia(s, ctx);

        assertEquals(personaggi, conta("TB_Dati_Personaggio"));
        assertEquals(2, ancora.listaSuccessione.size());
    }

    /** With the default succession rule (0) every male heir comes before every female one. */
    @Test
    public void successioneMaschiPrimaDelleFemmine() {
        appSettings.getset_integer(ctx, "Linea_Successione", 0, true, 0);
        Sovrano s = primoSovrano(0);
        new Famiglia(s, ctx);
        for (String nome : new String[]{"ADA", "BICE", "CARLO", "DINO"}) {
            int id = personaggio(Parametri.TIPO_PERS_PARENTE(), nome, nome.endsWith("O") ? 1 : 0);
            db.inserisciDatiParenti(new DatiParente(id, 7, 0, 80, 0, 0, 3, 0, 0, 0, s.id, 0, 0, 2500, 0));
        }

        ArrayList<Parente> linea = new Famiglia(s, ctx).listaSuccessione;

        assertEquals(6, linea.size());
        boolean donna = false;
        for (int i = 0; i < linea.size(); i++) {
            if (linea.get(i).isMaschio != 1) donna = true;
            else assertFalse("male heir after a female one at " + (i + 1), donna);
            assertEquals(i + 1, linea.get(i).linea_successione);
        }
    }

    /** With the ruler the only living relative, the second quarter's social events end with none. */
    @Test
    public void eventiSocialiColSoloSovranoTerminano() throws InterruptedException {
        primoSovrano(0);
        ParenteAIEventiSociali[] esito = new ParenteAIEventiSociali[1];
        Thread eventi = new Thread(() -> esito[0] = new ParenteAIEventiSociali(2, false, ctx));
        eventi.setDaemon(true);
        eventi.start();
        eventi.join(30000);
        assertFalse("the social events never end", eventi.isAlive());
        assertTrue(esito[0].listaEventiSociali.isEmpty());
    }

    // ---- achievements -------------------------------------------------------------------------

    /**
     * An achievement counts each occurrence and is won, with the dynasty and date, when the count
     * reaches its target; later occurrences keep the first win.
     */
    @Test
    public void achievementVintoAlTraguardoUnaVolta() {
        int traguardo = new Achievement(2, ctx).riferimento;
        for (int i = 1; i < traguardo; i++)
            Achievement.verificaEdAggiornaStatoAchievement(2, ctx);
        assertEquals("19000101", DatiAchievements.getDatiAchievement(2, ctx).get(0).data);

        Achievement.verificaEdAggiornaStatoAchievement(2, ctx);
        DatiAchievements vinto = DatiAchievements.getDatiAchievement(2, ctx).get(0);
        assertEquals(DINASTIA, vinto.dinastia);
        assertNotEquals("19000101", vinto.data);

        appSettings.getset_stringa(ctx, "Dinastia_Cognome", "", true, "BIANCHI");
        Achievement.verificaEdAggiornaStatoAchievement(2, ctx);
        DatiAchievements dopo = DatiAchievements.getDatiAchievement(2, ctx).get(0);
        assertEquals(traguardo + 1, dopo.parametro_1);
        assertEquals(vinto.data, dopo.data);
        assertEquals(DINASTIA, dopo.dinastia);
    }

    // ---- the palace ---------------------------------------------------------------------------

    /** The plot chapter of 2509 opens the palace: level 1 with its free slots. */
    @Test
    public void capitoloDellaTramaApreIlPalazzo() {
        assertEquals(0, new Castello(ctx).livello);

        Trama trama = new Trama(2509, ctx);

        assertEquals(tipoTrama.capitolo2, trama.tipo);
        Castello c = new Castello(ctx);
        assertEquals(1, c.livello);
        int[] slot = Castello.inizializzaSlotDisponibiliPerLivello(1);
        assertEquals(slot[0] + slot[1] + slot[2], c.listaAzioni.size());
    }

    /**
     * The palace creates its missing rewards once, and frees an heirloom whose holder no longer
     * exists.
     */
    @Test
    public void palazzoCreaLeRicompenseELiberaICimeliOrfani() {
        db.inserisciDatiCastelloElementi(new DatiCastelloElementi(String.valueOf(tipoElementoCastello.cimelio), 1,
                "20250101", "cimelio", 10, 999, 0, 0, 0, 0));
        int cimelio = DatiCastelloElementi.getListaElementi(ctx, tipoElementoCastello.cimelio).get(0).Id;

        new Castello(ctx);
        new Castello(ctx);

        assertEquals(Parametri.PALAZZO_REWARDS_DISPONIBILI(),
                DatiCastelloElementi.getListaElementi(ctx, tipoElementoCastello.reward).size());
        assertEquals(0, DatiCastelloElementi.getElementoCastelloByID(cimelio, ctx).id_soggetto_1);
    }
}
