/*
 * Lists the dynasty's talents and spends talent points on them. onCreate styles the action bar,
 * routes list taps to assegnaPunto and fills the screen through caricaTalenti. caricaTalenti
 * rebuilds listaTalenti and the adapter's cards in one loop, so a tapped position always maps to
 * its talent. assegnaPunto checks the talent's cap and the free points from
 * calcolaPuntiDisponibili, asks for confirmation, writes the new level to the database and calls
 * caricaTalenti again so the label and rows show it.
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
import com.talbeto.galacticemperor.model.droid.Talento;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoSuono;
import com.talbeto.galacticemperor.model.droid.tipoTalento;
import com.talbeto.galacticemperor.msg.OkDialog;

import java.util.ArrayList;

/**
 * Dynasty talents screen: every talent of Talento.getTalenti() with its level, and one talent
 * point spent per tap on a talent below its maximum. Back returns to PageGame.
 */
public class PageTalenti extends CulturaAppCompatActivity {

    /**
     * The activity itself, set in onCreate and used for resources, parameter reads and dialogs.
     */
    Context context;
    /**
     * Written only when the player confirms a point in assegnaPunto.
     */
    DataBaseBOT db;
    MediaPlayer mpSoundTrack;
    TextView lblDescrizione;
    ListView lstTalenti;
    /**
     * Row i of the list is talent i.
     */
    final ArrayList<Talento> listaTalenti = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_talenti);
        context = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        actionBar.setTitle(context.getString(R.string.talenti_dinastia_titolo));
        actionBar.setDisplayHomeAsUpEnabled(true);

        db = GestioneComune.db(context);

        lblDescrizione = findViewById(R.id.lblDescrizione);
        lstTalenti = findViewById(R.id.lstTalenti);
        // The listener reads listaTalenti at tap time, so it sees whatever list the latest
        // caricaTalenti built.
        lstTalenti.setOnItemClickListener((parent, view, position, id) -> assegnaPunto(listaTalenti.get(position)));

        mpSoundTrack = GestioneComune.musica(context, tipoSuono.pannelloDinastia);
        caricaTalenti();
    }

    /**
     * The code fixes no talent budget, so this is the plainest rule that matches the talent event
     * (queued in the first quarter of every NUM_ANNI_PUNTO_TALENTO-th year after ANNO_INIZIALE):
     * one point for every NUM_ANNI_PUNTO_TALENTO years played, less the levels already assigned
     * to all talents.
     */
    private int calcolaPuntiDisponibili() {
        int anni = DatiParametri.getValoreParametro(tipoParametro.anno, context) - Parametri.ANNO_INIZIALE();
        // Integer division drops partial periods: with ANNO_INIZIALE 2500 and
        // NUM_ANNI_PUNTO_TALENTO 5, year 2512 gives anni 12 and punti 2, and if the stored levels
        // add up to 1 the result is 1.
        int punti = anni / Parametri.NUM_ANNI_PUNTO_TALENTO();
        for (tipoTalento tipo : Talento.getTalenti())
            punti -= DatiParametri.getValoreParametro(tipo, context);
        // Clamped so the label never shows a negative count when stored levels exceed the points
        // earned.
        return Math.max(0, punti);
    }

    private void caricaTalenti() {
        int punti = calcolaPuntiDisponibili();
        lblDescrizione.setText(context.getString(R.string.pagina_talenti_punti)
                .replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NUM_", String.valueOf(punti)));

        // Cleared before refilling so repeated reloads after a purchase do not duplicate rows or
        // shift positions away from the cards.
        listaTalenti.clear();
        ArrayList<AzioneGestionale> carte = new ArrayList<>();
        for (tipoTalento tipo : Talento.getTalenti()) {
            Talento talento = new Talento(tipo, context);
            listaTalenti.add(talento);
            carte.add(new AzioneGestionale(talento.titolo, talento.descrizione, talento.descrizioneEffetti,
                    talento.url_immagine, null, true, talento.punteggio, talento.max_punti));
        }
        // A new adapter is set each time because the card list is rebuilt from scratch.
        lstTalenti.setAdapter(new adapterSelezioneAzioneGestionale(this, 0, carte));
    }

    private void assegnaPunto(final Talento talento) {
        // The cap is checked first, so a talent at its maximum gets the max-level message even
        // when no points remain.
        if (talento.punteggio >= talento.max_punti) {
            OkDialog.getMessaggioPulsanteOK(this, talento.etichetta,
                    context.getString(R.string.pagina_livello_massimo).replace("_NOME_", talento.etichetta)).show();
        } else if (calcolaPuntiDisponibili() <= 0) {
            OkDialog.getMessaggioPulsanteOK(this, talento.etichetta,
                    context.getString(R.string.pagina_talenti_nessun_punto).replace("_TITOLO_", Generatore.generaTitolo(context))
                            .replace("_NUM_", String.valueOf(Parametri.NUM_ANNI_PUNTO_TALENTO()))).show();
        } else {
            // Only Yes changes anything; No just cancels the dialog.
            new AlertDialog.Builder(context)
                    .setTitle(talento.etichetta)
                    .setMessage(context.getString(R.string.pagina_talenti_conferma).replace("_NOME_", talento.etichetta))
                    .setPositiveButton(context.getString(R.string.eti_risposta_si), (dialog, which) -> {
                        // tipoParametro has the same names as tipoTalento, so the level is that parameter.
                        db.aggiornaParametro(String.valueOf(talento.tipo), talento.punteggio + 1);
                        // Reloading refreshes both the free-point label and each talent's level
                        // after the write.
                        caricaTalenti();
                    })
                    .setNegativeButton(context.getString(R.string.eti_risposta_no), (dialog, which) -> dialog.cancel())
                    .show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the reference after stopping keeps no stopped player around.
        GestioneComune.fermaMusica(mpSoundTrack);
        mpSoundTrack = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed so both routes open PageGame.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // PageGame is started explicitly and this screen finished instead of relying on the back
        // stack.
        startActivity(new Intent(context, PageGame.class));
        finish();
    }
}
