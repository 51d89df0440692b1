package com.talbeto.galacticemperor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.galacticemperor.adapter.adapterSelezioneAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.AzioneGestionale;
import com.talbeto.galacticemperor.model.droid.Classifica;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiDinastia;
import com.talbeto.galacticemperor.model.droid.DatiEventoPartita;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoSuono;
import com.talbeto.galacticemperor.model.droid.utenteScorePartita;

import java.util.ArrayList;

/**
 * Chronicle: the ranking of the recorded dynasties and the historic events of the game. With the
 * extra "finePartita" it is the end of the game: a summary of the reign, the ended dynasty
 * recorded among the dynasties, and the final score queued for the leaderboard. Back goes to
 * MainActivity.
 */
public class PageTimeline extends CulturaAppCompatActivity {

    Context context;
    DataBaseBOT db;
    MediaPlayer mpSoundTrack;
    /**
     * Row id of the dynasty this game recorded, 0 when the screen does not close a game.
     */
    long idDinastiaFinita = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_timeline);
        context = this;
        boolean finePartita = getIntent().getBooleanExtra("finePartita", false);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        actionBar.setTitle(context.getString(finePartita ? R.string.pagina_timeline_fine_titolo : R.string.pagina_timeline_titolo));
        actionBar.setDisplayHomeAsUpEnabled(true);

        db = GestioneComune.db(context);

        if (finePartita) {
            // Recreating the screen (e.g. on rotation) must not record the game a second time.
            idDinastiaFinita = chiudiPartita(savedInstanceState == null);
            if (savedInstanceState != null)
                idDinastiaFinita = savedInstanceState.getLong("idDinastiaFinita");
        }
        caricaClassifica();
        caricaEventi();
        mpSoundTrack = GestioneComune.musica(context, finePartita ? tipoSuono.malinconica_lunga : tipoSuono.epica_lunga);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("idDinastiaFinita", idDinastiaFinita);
    }

    /**
     * Shows the summary of the ended game. With registra it also records the dynasty in
     * TB_Dati_Dinastia and queues the final score (the act score score_atti) for the leaderboard as
     * Classifica expects it, each score followed by ';' in BT_IQ_ListaScoreOffline, and returns the
     * id of the recorded dynasty; otherwise it returns 0.
     */
    private long chiudiPartita(boolean registra) {
        String nomeDinastia = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");
        int araldica = appSettings.getset_integer(context, "Dinastia_Araldica", 0, false, 0);
        int anni = DatiParametri.getValoreParametro(tipoParametro.anno, context) - Parametri.ANNO_INIZIALE();
        int score = DatiParametri.getValoreParametro(tipoParametro.score_atti, context);

        String riepilogo = context.getString(R.string.pagina_timeline_riepilogo).replace("_NOME_", nomeDinastia)
                .replace("_NUM1_", String.valueOf(anni)).replace("_NUM2_", String.valueOf(DatiPersonaggio.contaSovrani(context)))
                .replace("_NUM3_", String.valueOf(score));
        DatiPersonaggio longevo = DatiPersonaggio.getSovranoLongevo(context);
        if (longevo != null)
            riepilogo += "\n" + context.getString(R.string.pagina_timeline_sovrano_longevo)
                    .replace("_NOME_", longevo.nomeCompleto).replace("_NUM_", String.valueOf(longevo.eta));
        DatiEventoPartita morte = DatiEventoPartita.getMotivoMorteSovrano(context);
        if (morte != null)
            riepilogo += "\n" + context.getString(R.string.pagina_timeline_motivo_morte).replace("_NOME_", morte.descrizione);
        TextView lblRiepilogo = findViewById(R.id.lblRiepilogo);
        lblRiepilogo.setText(riepilogo);
        lblRiepilogo.setVisibility(View.VISIBLE);
        if (!registra)
            return 0;

        String coda = appSettings.getset_stringa(context, "BT_IQ_ListaScoreOffline", "", false, "");
        appSettings.getset_stringa(context, "BT_IQ_ListaScoreOffline", "", true, coda + score + ";");
        new Classifica(context).verificaInserimentoPunteggi();

        return db.inserisciDatiDinastia(new DatiDinastia(nomeDinastia, anni, araldica,
                longevo != null ? longevo.nomeCompleto : "", longevo != null ? longevo.eta : 0, context));
    }

    /**
     * The recorded dynasties, longest first, as utenteScorePartita rows; the ended one is marked.
     */
    private void caricaClassifica() {
        LinearLayout gridClassifica = findViewById(R.id.gridClassifica);
        ArrayList<DatiDinastia> dinastie = DatiDinastia.getListaDinastiaByDurata(context);
        if (dinastie.isEmpty())
            gridClassifica.addView(testo(context.getString(R.string.pagina_timeline_nessuna_dinastia)));
        for (int i = 0; i < dinastie.size(); i++) {
            DatiDinastia d = dinastie.get(i);
            utenteScorePartita riga = new utenteScorePartita(i + 1, d.nomeDinastia, d.durataDinastia, d.imgAraldica, d.Id == idDinastiaFinita, context);
            View vista = getLayoutInflater().inflate(R.layout.lista_timeline_score, gridClassifica, false);
            ((TextView) vista.findViewById(R.id.txtPosizione)).setText(riga.posizioneEti + " " + riga.posizione);
            ((ImageView) vista.findViewById(R.id.imgAraldica)).setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(riga.url_immagine, context));
            ((TextView) vista.findViewById(R.id.txtDinastia)).setText(riga.dinastia);
            ((TextView) vista.findViewById(R.id.txtAnni)).setText(riga.anni + " " + riga.anniEti);
            if (riga.isPunteggioUtente) {
                vista.setBackgroundColor(getResources().getColor(R.color.VerdeChiaro));
                ((TextView) vista.findViewById(R.id.txtDinastia)).setTypeface(null, Typeface.BOLD);
            }
            gridClassifica.addView(vista);
        }
    }

    /**
     * The historic events in the order they happened, as rows of the management card adapter.
     */
    private void caricaEventi() {
        LinearLayout gridEventi = findViewById(R.id.gridEventi);
        ArrayList<AzioneGestionale> carte = new ArrayList<>();
        for (DatiEventoPartita e : DatiEventoPartita.getEventiStorici(context))
            carte.add(new AzioneGestionale(e.titolo, e.descrizione, e.stagione + " " + e.periodo, e.url_immagine, null, false, 0, 0));
        if (carte.isEmpty())
            gridEventi.addView(testo(context.getString(R.string.pagina_timeline_nessun_evento)));
        // The page scrolls as a whole, so the rows are added directly rather than through a list.
        adapterSelezioneAzioneGestionale adapter = new adapterSelezioneAzioneGestionale(this, 0, carte);
        for (int i = 0; i < adapter.getCount(); i++)
            gridEventi.addView(adapter.getView(i, null, gridEventi));
    }

    private TextView testo(String messaggio) {
        TextView t = new TextView(context);
        t.setText(messaggio);
        return t;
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
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }
}
