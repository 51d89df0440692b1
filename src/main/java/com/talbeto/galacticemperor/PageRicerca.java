/*
 * Shows each research track with its level and spends available research points on them. Available
 * points are recomputed from the stored parameters on every draw and every tap rather than cached.
 * A tap checks the track's maximum and the points left, then asks for confirmation, writes the new
 * level to the database and redraws the whole list.
 */
package com.talbeto.galacticemperor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.galacticemperor.adapter.adapterSelezioneAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.AzioneGestionale;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.Ricerca;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoRicerca;
import com.talbeto.galacticemperor.model.droid.tipoSuono;
import com.talbeto.galacticemperor.msg.OkDialog;

import java.util.ArrayList;

/**
 * Research screen: every track of Ricerca.getRicerche() with its level, and one research point
 * spent per tap on a track below its maximum. Back returns to PageGame.
 */
public class PageRicerca extends CulturaAppCompatActivity {

    Context context;
    /**
     * Used only to write the new research level.
     */
    DataBaseBOT db;
    MediaPlayer mpSoundTrack;
    TextView lblDescrizione;
    ListView lstRicerche;
    /**
     * Row i of the list is research i.
     */
    final ArrayList<Ricerca> listaRicerche = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_ricerca);
        context = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        actionBar.setTitle(context.getString(R.string.pagina_ricerca_titolo));
        actionBar.setDisplayHomeAsUpEnabled(true);

        db = GestioneComune.db(context);

        lblDescrizione = findViewById(R.id.lblDescrizione);
        lstRicerche = findViewById(R.id.lstRicerche);
        lstRicerche.setOnItemClickListener((parent, view, position, id) -> assegnaPunto(listaRicerche.get(position)));

        mpSoundTrack = GestioneComune.musica(context, tipoSuono.misteriosa_lunga);
        caricaRicerche();
    }

    /**
     * One point for every 100 of scientific progress, less the levels already bought (the same
     * count Stagione uses to queue the research event).
     */
    private int calcolaPuntiDisponibili() {
        // Integer division drops the remainder: a progress of 750 gives 7, and with 3 points used,
        // 4 are left.
        int punti = DatiParametri.getValoreParametro(tipoParametro.progresso_scientifico, context) / 100
                - DatiParametri.getPuntiRicercaUsati(context);
        // Clamped so the label never shows a negative count: a progress of 250 with 3 used gives
        // -1, shown as 0.
        return Math.max(0, punti);
    }

    private void caricaRicerche() {
        int punti = calcolaPuntiDisponibili();
        lblDescrizione.setText(context.getString(R.string.pagina_ricerca_punti)
                .replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NUM_", String.valueOf(punti)));

        // Rebuilt in step with the cards so the click handler's position finds the matching
        // research.
        listaRicerche.clear();
        ArrayList<AzioneGestionale> carte = new ArrayList<>();
        for (tipoRicerca tipo : Ricerca.getRicerche()) {
            // Each Ricerca is rebuilt from stored data, so a level just written shows up here.
            Ricerca ricerca = new Ricerca(tipo, context);
            listaRicerche.add(ricerca);
            carte.add(new AzioneGestionale(ricerca.titolo, ricerca.descrizione, ricerca.descrizioneEffetti,
                    ricerca.url_immagine, null, true, ricerca.punteggio, ricerca.max_punti));
        }
        lstRicerche.setAdapter(new adapterSelezioneAzioneGestionale(this, 0, carte));
    }

    private void assegnaPunto(final Ricerca ricerca) {
        // The maximum is checked first, so a full track reports that even when no points are left.
        if (ricerca.punteggio >= ricerca.max_punti) {
            OkDialog.getMessaggioPulsanteOK(this, ricerca.etichetta,
                    context.getString(R.string.pagina_livello_massimo).replace("_NOME_", ricerca.etichetta)).show();
        } else if (calcolaPuntiDisponibili() <= 0) {
            OkDialog.getMessaggioPulsanteOK(this, ricerca.etichetta,
                    context.getString(R.string.pagina_ricerca_nessun_punto).replace("_TITOLO_", Generatore.generaTitolo(context))).show();
        } else {
            new AlertDialog.Builder(context)
                    .setTitle(ricerca.etichetta)
                    .setMessage(context.getString(R.string.pagina_ricerca_conferma).replace("_NOME_", ricerca.etichetta))
                    .setPositiveButton(context.getString(R.string.eti_risposta_si), (dialog, which) -> {
                        // tipoParametro has the same names as tipoRicerca, so the level is that parameter.
                        db.aggiornaParametro(String.valueOf(ricerca.tipo), ricerca.punteggio + 1);
                        // Redraws the list and the points label from the updated data.
                        caricaRicerche();
                    })
                    .setNegativeButton(context.getString(R.string.eti_risposta_no), (dialog, which) -> dialog.cancel())
                    .show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        GestioneComune.fermaMusica(mpSoundTrack);
        mpSoundTrack = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Opens PageGame explicitly and closes this screen.
        startActivity(new Intent(context, PageGame.class));
        finish();
    }
}
