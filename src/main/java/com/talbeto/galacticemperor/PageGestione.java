/*
 * Builds one of two panels from the ParametriPannelloGestione extra: the act panel, with the act's
 * description, remaining turns and years, conquest progress and cards for its regions, factions
 * and armies, or a region panel with the region's text, score bar and cards for its cities and
 * armies. Every card goes through aggiungi, which keeps listaCarte and elementi in step, so a
 * tapped row index finds its element. apri then opens a region panel, hands cities, factions and
 * armies to PageGestioneElemento, or goes back for the close card. Back leads from a region panel
 * to the act panel and from the act panel to PageGame.
 */
package com.talbeto.galacticemperor;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbeto.galacticemperor.adapter.adapterSelezioneAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.Atto;
import com.talbeto.galacticemperor.model.droid.AzioneGestionale;
import com.talbeto.galacticemperor.model.droid.Citta;
import com.talbeto.galacticemperor.model.droid.DatiCitta;
import com.talbeto.galacticemperor.model.droid.DatiEsercito;
import com.talbeto.galacticemperor.model.droid.DatiFazione;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiRegione;
import com.talbeto.galacticemperor.model.droid.ElementoGestionale;
import com.talbeto.galacticemperor.model.droid.Esercito;
import com.talbeto.galacticemperor.model.droid.Fazione;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloGestione;
import com.talbeto.galacticemperor.model.droid.Regione;
import com.talbeto.galacticemperor.model.droid.tipoAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoPannelloGestione;
import com.talbeto.galacticemperor.model.droid.tipoSuono;

import java.util.ArrayList;

/**
 * Strategic map of the current act. The act panel lists the regions, the factions of the act and
 * the player's armies; a region card opens the region panel (its cities and the armies in it).
 * City, faction and army cards open PageGestioneElemento, which comes back here with the same
 * panel. ppg.indiceVisualizza carries the region id of the region panel.
 */
public class PageGestione extends CulturaAppCompatActivity {

    Context context;
    MediaPlayer mpSoundTrack;
    ParametriPannelloGestione ppg;
    /**
     * The current act, read from the parameter table in onCreate and passed to every lookup of
     * regions, factions and cities.
     */
    int numAtto;
    /** Rows shown; elementi holds the card behind each row (null for the close card). */
    ArrayList<AzioneGestionale> listaCarte = new ArrayList<>();
    /**
     * Same length and order as listaCarte, so row i of the list is element i here.
     */
    ArrayList<ElementoGestionale> elementi = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_gestione);
        context = this;

        ppg = (ParametriPannelloGestione) getIntent().getSerializableExtra("ppg");
        if (ppg == null) {
            // mappaStrategica starts this screen without extras: the act panel.
            ppg = new ParametriPannelloGestione();
            ppg.tipoPannello = tipoPannelloGestione.atto;
        }
        numAtto = DatiParametri.getValoreParametro(tipoParametro.atto, context);

        TextView lblTitolo = findViewById(R.id.lblTitolo);
        TextView lblDescrizione = findViewById(R.id.lblDescrizione);
        ProgressBar progresso = findViewById(R.id.progressBarAtto);

        // The close card always sits at row 0, paired with a null element so apri treats a tap on
        // it as back.
        listaCarte.add(GestioneComune.cartaIndietro(context));
        elementi.add(null);

        if (ppg.tipoPannello == tipoPannelloGestione.regione) {
            int idRegione = ppg.indiceVisualizza;
            Regione r = new Regione(DatiRegione.getDatiRegione(idRegione, context), numAtto, context);
            GestioneComune.actionBar(this, r.titolo, r.url_immagine);
            lblTitolo.setText(r.etiSuperiore + ": " + r.titolo);
            lblDescrizione.setText(r.descrizione + "\n" + r.etiCampo1 + r.valoreCampo1 + "\n" + r.etiCampo2 + r.valoreCampo2
                    + "\n" + r.etiCampo3 + " " + r.valoreCampo3);
            // The bar shows the region's punteggio3 as it stands when the screen opens.
            progresso.setProgress(r.punteggio3);
            // Cities come first, then the armies in the region, all after the close card.
            for (DatiCitta dc : DatiCitta.getListaCittaByRegione(idRegione, numAtto, 0, context))
                aggiungi(new Citta(dc, context), tipoAzioneGestionale.cittaProduzione);
            for (DatiEsercito de : DatiEsercito.getDatiEsercitoByRegione(idRegione, 0, context))
                aggiungiEsercito(de);
        } else {
            Atto atto = new Atto(numAtto, context);
            GestioneComune.actionBar(this, getString(R.string.pg2_gestione_titolo), atto.url_effetto);
            lblTitolo.setText(atto.titolo);
            // generaDescrizioneAtto refreshes the counters calcolaProgressoAtto returns.
            String desc = atto.generaDescrizioneAtto(true);
            // Both counts are clamped at 0, so an act whose turns have run out shows 0 rather than
            // a negative number, e.g. -3 becomes 0.
            desc += "\n" + getString(R.string.pg2_gestione_turni)
                    .replace("_NUM1_", String.valueOf(Math.max(0, atto.calcolaTurniRestanti())))
                    .replace("_NUM2_", String.valueOf(Math.max(0, atto.calcolaAnniRestanti())));
            // Shown as conquered over total, e.g. 4/12, read after generaDescrizioneAtto so the
            // counters are current.
            desc += "\n" + getString(R.string.mng_regione_progresso_eti) + ": " + atto.numTotaliCittaConquistate + "/" + atto.numTotaliCittaDaConquistare;
            lblDescrizione.setText(desc);
            progresso.setProgress(atto.calcolaProgressoAtto());
            // Each group gets its own action type for GestioneComune.carta, and the rows run
            // regions, factions, then armies.
            for (DatiRegione dr : DatiRegione.getListaRegioni(numAtto, context))
                aggiungi(new Regione(dr, numAtto, context), tipoAzioneGestionale.fazioneMappaPolitica);
            for (DatiFazione df : DatiFazione.getListaFazioneByAtto(numAtto, 0, context))
                aggiungi(new Fazione(df, context), tipoAzioneGestionale.fazioneRelazioniDiplomatiche);
            for (DatiEsercito de : DatiEsercito.getDatiEsercitoByFazione(0, context))
                aggiungiEsercito(de);
        }

        ListView lst = findViewById(R.id.lstCarte);
        lst.setAdapter(new adapterSelezioneAzioneGestionale(this, 0, listaCarte));
        // i indexes elementi directly because aggiungi filled both lists together.
        lst.setOnItemClickListener((parent, view, i, l) -> apri(elementi.get(i)));

        mpSoundTrack = GestioneComune.musica(context, tipoSuono.epica_lunga);
    }

    /**
     * The only path that adds a card after the close card; adding to one list without the other
     * would shift every later row onto the wrong element.
     */
    private void aggiungi(ElementoGestionale e, tipoAzioneGestionale tipo) {
        listaCarte.add(GestioneComune.carta(e, tipo));
        elementi.add(e);
    }

    private void aggiungiEsercito(DatiEsercito de) {
        Esercito es = new Esercito(de, context);
        // The card text is replaced with the army summary GestioneComune.descrizioneEsercito
        // builds.
        es.descrizione = GestioneComune.descrizioneEsercito(context, de);
        aggiungi(es, tipoAzioneGestionale.fazioneRapportoForza);
    }

    private void apri(ElementoGestionale e) {
        // The close card.
        if (e == null) {
            onBackPressed();
            return;
        }
        switch (e.tipo) {
            // A region opens a new PageGestione with the region panel and the region id in
            // indiceVisualizza; this screen is not finished.
            case regione:
                ParametriPannelloGestione p = new ParametriPannelloGestione();
                p.tipoPannello = tipoPannelloGestione.regione;
                p.indiceVisualizza = e.ID;
                Intent in = new Intent(context, PageGestione.class);
                in.putExtra("ppg", p);
                startActivity(in);
                break;
            case citta:
            case fazione:
            case esercito:
                // The current ppg is passed on so the element screen can come back to this same
                // panel.
                PageGestioneElemento.apri(this, ppg, e.ID, e.tipo, null);
                break;
            // Any other element type does nothing on tap.
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The music is stopped and dropped whenever the screen is left.
        GestioneComune.fermaMusica(mpSoundTrack);
        mpSoundTrack = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Other menu items are reported as not handled.
        return false;
    }

    /** The region panel goes back to the act panel (no extras), the act panel to the season. */
    @Override
    public void onBackPressed() {
        // Starting PageGestione without extras makes its onCreate build a fresh act panel.
        if (ppg.tipoPannello == tipoPannelloGestione.regione)
            GestioneComune.vai(this, PageGestione.class);
        else
            GestioneComune.vai(this, PageGame.class);
        // This screen is finished on both paths, so it is not left on the back stack.
        finish();
    }
}
