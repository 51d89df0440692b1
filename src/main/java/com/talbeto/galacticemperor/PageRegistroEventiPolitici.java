/*
 * Lists the political relation entries of the current act as cards, under a label with the act
 * title. onCreate reads the act number, builds a back card followed by one card per relation
 * entry, and handles taps. Only the back card responds; leaving always goes to PageGame.
 */
package com.talbeto.galacticemperor;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeto.galacticemperor.adapter.adapterSelezioneAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.Atto;
import com.talbeto.galacticemperor.model.droid.AzioneGestionale;
import com.talbeto.galacticemperor.model.droid.DatiFazioneRelazioni;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.FazioneRegistro;
import com.talbeto.galacticemperor.model.droid.tipoAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoSuono;

import java.util.ArrayList;

/**
 * Political log of the current act: every faction relation entry, newest first, one row each.
 * The first row closes the screen.
 */
public class PageRegistroEventiPolitici extends CulturaAppCompatActivity {

    Context context;
    MediaPlayer mpSoundTrack;
    /**
     * Row 0 is the back card, and rows 1 onward are the relation entries in the order returned.
     */
    ArrayList<AzioneGestionale> listaRighe = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_registro_eventi_politici);
        context = this;
        GestioneComune.actionBar(this, getString(R.string.pg2_registro_titolo), "evento_diplomazia_semplice_small");

        int numAtto = DatiParametri.getValoreParametro(tipoParametro.atto, context);
        TextView lblDescrizione = findViewById(R.id.lblDescrizione);
        // The act title heads the screen; the empty-log note is added below it.
        lblDescrizione.setText(new Atto(numAtto, context).titolo);

        listaRighe.add(GestioneComune.cartaIndietro(context));
        for (DatiFazioneRelazioni d : DatiFazioneRelazioni.getDatiFazioneRelazioniTutte(numAtto, context)) {
            FazioneRegistro r = new FazioneRegistro(d, context);
            // The card's third text is the entry's own titolo, and its other texts come from
            // FazioneRegistro.
            listaRighe.add(new AzioneGestionale(r.titolo, r.descrizione, d.titolo, r.url_immagine_small,
                    tipoAzioneGestionale.fazioneRelazioniDiplomatiche, false, 0, 0));
        }
        // Size 1 means only the back card was added, so the act has no entries.
        if (listaRighe.size() == 1)
            lblDescrizione.append("\n" + getString(R.string.pg2_registro_vuoto));

        ListView lst = findViewById(R.id.lstRegistro);
        lst.setAdapter(new adapterSelezioneAzioneGestionale(this, 0, listaRighe));
        lst.setOnItemClickListener((parent, view, i, l) -> {
            // Data rows carry fazioneRelazioniDiplomatiche, so a tap on them does nothing.
            if (listaRighe.get(i).tipo == tipoAzioneGestionale.chiudiPannello)
                onBackPressed();
        });

        mpSoundTrack = GestioneComune.musica(context, tipoSuono.decisioni_lunga);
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
        return false;
    }

    @Override
    public void onBackPressed() {
        // Goes to PageGame explicitly and closes this screen.
        GestioneComune.vai(this, PageGame.class);
        finish();
    }
}
