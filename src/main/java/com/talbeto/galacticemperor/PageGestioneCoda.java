/*
 * Shows the open production queue, optionally filtered by the "raggruppo" extra, as one card per
 * entry after a leading close card, and lets a tap open the management panel of the entry's city,
 * army or faction. onCreate fills listaRighe (the cards) and listaCoda (the entries) in step, so
 * the tapped row index picks the entry directly; the close card's null entry sends the user back.
 * apri maps the entry's tipo_entita string to a panel type and opens PageGestioneElemento with
 * tipoPannello coda, so that panel returns here. Music starts in onCreate and is stopped in
 * onPause.
 */
package com.talbeto.galacticemperor;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeto.galacticemperor.adapter.adapterSelezioneAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.AzioneGestionale;
import com.talbeto.galacticemperor.model.droid.CodaProduzione;
import com.talbeto.galacticemperor.model.droid.DatiCodaProduzione;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloGestione;
import com.talbeto.galacticemperor.model.droid.tipoAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.tipoElementoGestionale;
import com.talbeto.galacticemperor.model.droid.tipoEntitaCoda;
import com.talbeto.galacticemperor.model.droid.tipoPannelloGestione;
import com.talbeto.galacticemperor.model.droid.tipoSuono;

import java.util.ArrayList;

/**
 * The open production queue ("raggruppo" = tipoEntitaCoda, tutte for every entity), one row per
 * entry with its progress; a city, army or faction row opens that element's panel.
 */
public class PageGestioneCoda extends CulturaAppCompatActivity {

    Context context;
    MediaPlayer mpSoundTrack;
    ArrayList<AzioneGestionale> listaRighe = new ArrayList<>();
    /** The queue entry behind each row (null for the close card). */
    ArrayList<CodaProduzione> listaCoda = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_gestione_coda);
        context = this;
        GestioneComune.actionBar(this, getString(R.string.pg2_coda_titolo), "produzione_citta");

        // The filter is read as a serialized enum and handed to getListaCodaAttiva as its
        // String.valueOf form, which is also how apri compares entity types.
        tipoEntitaCoda raggruppo = (tipoEntitaCoda) getIntent().getSerializableExtra("raggruppo");

        // The close card and its null placeholder go in first, at the same index in both lists, so
        // row i always matches listaCoda.get(i).
        listaRighe.add(GestioneComune.cartaIndietro(context));
        listaCoda.add(null);
        for (DatiCodaProduzione d : DatiCodaProduzione.getListaCodaAttiva(String.valueOf(raggruppo), context)) {
            CodaProduzione c = new CodaProduzione(d, context);
            // Every entry gets the cittaProduzione card type whatever its entity; the bar shows
            // punteggioBarra out of maxPuntiBarra as CodaProduzione computed them.
            listaRighe.add(new AzioneGestionale(c.idElemento, c.titolo, c.descrizione, c.spiegazione, c.url_immagine,
                    tipoAzioneGestionale.cittaProduzione, true, c.punteggioBarra, c.maxPuntiBarra));
            listaCoda.add(c);
        }
        TextView lblDescrizione = findViewById(R.id.lblDescrizione);
        // The close card always takes index 0, so a size above 1 means at least one entry: with
        // two queued rows the size is 3 and the normal description appears, while with none the
        // size is 1 and the empty text is shown.
        lblDescrizione.setText(listaCoda.size() > 1 ? getString(R.string.pg2_coda_descrizione) : getString(R.string.pg2_coda_vuota));

        ListView lst = findViewById(R.id.lstCoda);
        lst.setAdapter(new adapterSelezioneAzioneGestionale(this, 0, listaRighe));
        // The click position is used as the index into listaCoda, which the parallel filling above
        // keeps valid.
        lst.setOnItemClickListener((parent, view, i, l) -> apri(listaCoda.get(i)));

        mpSoundTrack = GestioneComune.musica(context, tipoSuono.decisioni_lunga);
    }

    private void apri(CodaProduzione c) {
        // The close card's null entry behaves like Back.
        if (c == null) {
            onBackPressed();
            return;
        }
        tipoElementoGestionale tipo;
        // Queue rows store the entity type as the enum's string form, so each candidate constant
        // is converted with String.valueOf before comparing.
        if (String.valueOf(tipoEntitaCoda.citta).equals(c.tipo_entita))
            tipo = tipoElementoGestionale.citta;
        else if (String.valueOf(tipoEntitaCoda.eserciti).equals(c.tipo_entita))
            tipo = tipoElementoGestionale.esercito;
        else if (String.valueOf(tipoEntitaCoda.fazioni).equals(c.tipo_entita))
            tipo = tipoElementoGestionale.fazione;
        else
            return; // entries of characters have no management panel
        ParametriPannelloGestione ppg = new ParametriPannelloGestione();
        // Marking the panel as opened from the queue makes its close action rebuild this screen,
        // with raggruppo set to tutte rather than the filter used here.
        ppg.tipoPannello = tipoPannelloGestione.coda;
        PageGestioneElemento.apri(this, ppg, c.idElemento, tipo, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GestioneComune.fermaMusica(mpSoundTrack);
        // The reference is dropped after stopping, so the player is not stopped twice.
        mpSoundTrack = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back always goes to PageGame, and finish removes this screen from the stack.
        GestioneComune.vai(this, PageGame.class);
        finish();
    }
}
