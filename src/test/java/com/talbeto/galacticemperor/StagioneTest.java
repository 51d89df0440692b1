package com.talbeto.galacticemperor;

import static com.talbeto.galacticemperor.EventiTest.accoda;
import static com.talbeto.galacticemperor.EventiTest.aperta;
import static com.talbeto.galacticemperor.EventiTest.azioni;
import static com.talbeto.galacticemperor.EventiTest.ctx;
import static com.talbeto.galacticemperor.EventiTest.db;
import static com.talbeto.galacticemperor.EventiTest.parametro;
import static com.talbeto.galacticemperor.EventiTest.prossimoTrimestre;
import static com.talbeto.galacticemperor.EventiTest.riapri;
import static com.talbeto.galacticemperor.EventiTest.riga;
import static com.talbeto.galacticemperor.EventiTest.scegli;
import static com.talbeto.galacticemperor.EventiTest.scelta;
import static com.talbeto.galacticemperor.EventiTest.testo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talbeto.galacticemperor.model.droid.Anno;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.Evento;
import com.talbeto.galacticemperor.model.droid.Stagione;
import com.talbeto.galacticemperor.model.droid.tipoClasse;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoScelta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The season loop: Stagione's opening menu of open events, the closing event once they are all
 * closed, and GestoreGame's move to the next quarter with the new season it generates.
 */
@RunWith(RobolectricTestRunner.class)
public class StagioneTest {

    @Before
    public void prepara() {
        EventiTest.azzera();
    }

    /**
     * A blocking event (the tutorial) is offered alone while it is open, even with a court event
     * in the same quarter; once closed the court event is offered; with every event closed the
     * closing event stands in, its first choice being the next quarter.
     */
    @Test
    public void primaLEventoBloccantePoiGliAltriInfineLaChiusura() throws InterruptedException {
        GiocoTest.nuovaPartita();
        accoda(tipoClasse.sudditi_semplice, "", 0);
        PageGame gioco = riapri();
        assertEquals(1, azioni(gioco).getAdapter().getCount());
        assertEquals(ctx.getString(R.string.tutorial_semplice_evento_titolo), scelta(gioco, 0).titolo);

        scegli(gioco, 0);
        scegli(gioco, 1);   // skip the tutorial
        scegli(gioco, 0);

        String sudditi = ctx.getString(R.string.sudditi_semplice_evento_titolo);
        assertEquals(1, azioni(gioco).getAdapter().getCount());
        assertEquals(sudditi, scelta(gioco, 0).titolo);
        scegli(gioco, 0);
        scegli(gioco, riga(gioco, ctx.getString(R.string.sudditi_semplice_scena_1_scelta_3)));
        scegli(gioco, 0);   // go on

        assertEquals(ctx.getString(R.string.chiusura_scena_1_titolo_1).replace("_STAGIONE_",
                Stagione.getNomeStagione(1, ctx)).toUpperCase(), testo(gioco, R.id.lblEvento));
        assertEquals(tipoScelta.prossimoTrimestre, scelta(gioco, 0).tipo);
    }

    /** An open event skipped because its production queue is gone leaves the closing event, with the next quarter. */
    @Test
    public void eventiTuttiSaltatiLascianoLaChiusura() throws InterruptedException {
        EventiTest.partita();
        accoda(tipoClasse.gestionale_citta_semplice, "", 999);
        PageGame gioco = riapri();
        assertEquals(ctx.getString(R.string.chiusura_scena_1_titolo_1).replace("_STAGIONE_",
                Stagione.getNomeStagione(1, ctx)).toUpperCase(), testo(gioco, R.id.lblEvento));
        assertEquals(tipoScelta.prossimoTrimestre, scelta(gioco, 0).tipo);
    }

    /**
     * "Next quarter" in the fourth quarter moves the game to the first quarter of the next year:
     * the header shows it, the ruler is a year older, XP is earned, and the new season Stagione
     * generates (here with a birth due, the family being smaller than the dynasty allows) is
     * offered event by event in the opening menu.
     */
    @Test
    public void quartoTrimestrePassaAlPrimoDellAnnoDopoConLaNuovaStagione() throws InterruptedException {
        GiocoTest.nuovaPartita();
        db().aggiornaParametro(tipoParametro.dinastia, 1000);
        db().aggiornaParametro(tipoParametro.trimestre, 4);
        PageGame gioco = riapri();
        int anno = parametro(tipoParametro.anno);
        int eta = DatiPersonaggio.getDatiPersonaggioSovranoVivo(ctx).eta;
        int xp = appSettings.getset_integer(ctx, "puntiXP", 0, false, 0);

        prossimoTrimestre(gioco);

        assertEquals(anno + 1, parametro(tipoParametro.anno));
        assertEquals(1, parametro(tipoParametro.trimestre));
        assertEquals(new Anno(anno + 1, ctx).descAnno + " " + Stagione.getNomeStagione(1, ctx), testo(gioco, R.id.txtAnnoCorrente));
        assertEquals(eta + 1, DatiPersonaggio.getDatiPersonaggioSovranoVivo(ctx).eta);
        assertTrue(appSettings.getset_integer(ctx, "puntiXP", 0, false, 0) > xp);
        ArrayList<String> eventi = new ArrayList<>();
        for (Evento e : gioco.stagioneCorrente.listaEventi)
            eventi.add(e.titolo);
        assertTrue(eventi.contains(ctx.getString(R.string.cst_nascita_semplice_evento_titolo)));
        assertEquals(eventi.size(), azioni(gioco).getAdapter().getCount());
        for (int i = 0; i < eventi.size(); i++)
            assertEquals(eventi.get(i), scelta(gioco, i).titolo);
    }

    /** Reaching the final year ends the game: the only choice left leads to the timeline. */
    @Test
    public void lAnnoFinaleChiudeLaPartita() throws InterruptedException {
        GiocoTest.nuovaPartita();
        db().aggiornaParametro(tipoParametro.anno, Parametri.ANNO_FINALE() - 1);
        db().aggiornaParametro(tipoParametro.trimestre, 4);
        PageGame gioco = riapri();

        prossimoTrimestre(gioco);

        assertEquals(1, azioni(gioco).getAdapter().getCount());
        assertEquals(tipoScelta.finePartita, scelta(gioco, 0).tipo);
        assertFalse(appSettings.getset_boolean(ctx, "Partita_inCorso", false, false, false));
        scegli(gioco, 0);
        assertTrue(aperta(gioco, PageTimeline.class).getBooleanExtra("finePartita", false));
    }
}
