/*
 * Shows the specialists Aiuto.generaAiutiGioco offers for the characteristic carried by the
 * SelezioneAiuto extra, as cards with cost, chance, duration and effects, and lets the player hire
 * one after a yes/no confirmation. A hire goes through ingaggia: the XP check, the charge, a
 * random roll, storing the effect on success, closing the source event, then dropping the offer
 * and redrawing the list. listaAiuti is the state shared by the list rows, the click handler and
 * the removal, and caricaAiuti must run after any change to it so row positions still match. When
 * XP is short the player is sent to the store or a reward video.
 */
package com.talbeto.galacticemperor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.galacticemperor.adapter.adapterSelezioneAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.Aiuto;
import com.talbeto.galacticemperor.model.droid.AzioneGestionale;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiEffetto;
import com.talbeto.galacticemperor.model.droid.DatiEffettoModifiche;
import com.talbeto.galacticemperor.model.droid.Effetto;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.InfluenzaCaratteristiche;
import com.talbeto.galacticemperor.model.droid.SelezioneAiuto;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoEffetto;
import com.talbeto.galacticemperor.model.droid.tipoSuono;
import com.talbeto.galacticemperor.msg.OkDialog;

import java.util.ArrayList;

/**
 * Specialists for hire (extra "selezioneAiuto"): the offers of Aiuto.generaAiutiGioco for the
 * chosen characteristic. Hiring one costs its XP price; on success its effect is stored like
 * PageGame stores effects, and the event it came from, if any, is closed. Back returns to PageGame.
 */
public class PageAiuti extends CulturaAppCompatActivity {

    Context context;
    /**
     * Database handle from GestioneComune, used only by ingaggia to store a successful effect and
     * to close the source event.
     */
    DataBaseBOT db;
    /**
     * Music started in onCreate and released in onPause, where the field is set to null.
     */
    MediaPlayer mpSoundTrack;
    TextView txtXP, lblDescrizione;
    Button bttnVideo;
    ListView lstAiuti;
    /**
     * Read from the intent in onCreate; tipoCar picks the offers, and id_evento_partita, when not
     * 0, names the event that a hire settles.
     */
    SelezioneAiuto selezione;
    /**
     * Generated once, so the random offers stay the same while the screen is open; row i is offer i.
     */
    ArrayList<Aiuto> listaAiuti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_aiuti);
        context = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        actionBar.setTitle(context.getString(R.string.pagina_aiuti_titolo));
        actionBar.setDisplayHomeAsUpEnabled(true);

        db = GestioneComune.db(context);

        // Cast without a null check, and selezione.tipoCar is read a few lines below, so the extra
        // has to be present.
        selezione = (SelezioneAiuto) getIntent().getSerializableExtra("selezioneAiuto");

        txtXP = findViewById(R.id.txtXP);
        bttnVideo = findViewById(R.id.bttnVideo);
        lblDescrizione = findViewById(R.id.lblDescrizione);
        lstAiuti = findViewById(R.id.lstAiuti);
        // The label gets the XP a reward video pays in place of _XXX_; the same text is reused as
        // the negative button of the short-XP dialog.
        bttnVideo.setText(context.getString(R.string.aiuti_video_pulsante).toUpperCase().replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())));
        // The listener is set before listaAiuti is filled, which works because it only reads the
        // list on a tap; position indexes listaAiuti directly.
        lstAiuti.setOnItemClickListener((parent, view, position, id) -> confermaIngaggio(listaAiuti.get(position)));

        mpSoundTrack = GestioneComune.musica(context, tipoSuono.decisioni_lunga);
        listaAiuti = Aiuto.generaAiutiGioco(selezione.tipoCar, context);
        caricaAiuti();
    }

    /**
     * Rebuilds the XP label, the heading and the whole adapter from listaAiuti; with an empty list
     * the heading switches to the no-offer text and no rows are shown.
     */
    private void caricaAiuti() {
        aggiornaXP();
        String testo = context.getString(listaAiuti.isEmpty() ? R.string.pagina_aiuti_nessuno : R.string.pagina_aiuti_descrizione);
        lblDescrizione.setText(testo.replace("_TITOLO_", Generatore.generaTitolo(context)));

        ArrayList<AzioneGestionale> carte = new ArrayList<>();
        for (Aiuto aiuto : listaAiuti) {
            // The card's third line joins cost, chance and duration with dashes, followed by the
            // effects text.
            String spiegazione = aiuto.costo + " - " + aiuto.probabilita + " - " + aiuto.durata + aiuto.effetti;
            carte.add(new AzioneGestionale(aiuto.titolo, aiuto.descrizione, spiegazione, aiuto.url_immagine, null, false, 0, 0));
        }
        lstAiuti.setAdapter(new adapterSelezioneAzioneGestionale(this, 0, carte));
    }

    private void aggiornaXP() {
        txtXP.setText(String.valueOf(GestioneComune.puntiXP(context)));
    }

    /**
     * Nothing is spent here; the message shows the price and percSuccesso, and only the yes button
     * leads to ingaggia.
     */
    private void confermaIngaggio(final Aiuto aiuto) {
        String msg = context.getString(R.string.pagina_aiuti_conferma).replace("_NOME_", aiuto.titolo)
                .replace("_NUM1_", String.valueOf(aiuto.prezzo)).replace("_NUM2_", String.valueOf(aiuto.percSuccesso));
        new AlertDialog.Builder(context)
                .setTitle(aiuto.titolo)
                .setMessage(msg)
                .setPositiveButton(context.getString(R.string.eti_risposta_si), (dialog, which) -> ingaggia(aiuto))
                .setNegativeButton(context.getString(R.string.eti_risposta_no), (dialog, which) -> dialog.cancel())
                .show();
    }

    private void ingaggia(Aiuto aiuto) {
        int puntiXP = GestioneComune.puntiXP(context);
        // Strictly less, so a balance equal to the price is enough: 50 XP hires a 50 XP specialist
        // and leaves 0.
        if (puntiXP < aiuto.prezzo) {
            mostraXPNonDisponibili();
            return;
        }
        // The price is taken before the roll, so a failed hire still costs its XP.
        appSettings.getset_integer(context, "puntiXP", 0, true, puntiXP - aiuto.prezzo);

        // Success when the drawn number is below percSuccesso: with percSuccesso 70, a draw of 69
        // succeeds and a draw of 70 fails.
        boolean successo = Utility.getNumero(0, 100) < aiuto.percSuccesso;
        if (successo) {
            // Same storage as PageGame's effects: the effect row first, then one modifier row per
            // influence pointing at its id. The effect id holds the lower-case specialist title,
            // which is what lets PageGame offer to dismiss it.
            Effetto ef = aiuto.effetto;
            DatiEffetto datiEffetto = new DatiEffetto(ef.id_soggetto, tipoEffetto.aturni, ef.titolo, ef.descrizione, ef.numTrimestri, ef.url_immagine, aiuto.effetti.trim());
            // The id of the new effect row is what each modifier row below is linked to.
            long idInserito = db.inserisciDatiEffetto(datiEffetto, context);
            for (InfluenzaCaratteristiche ic : ef.listaInfluenzaCaratteristiche)
                db.inserisciDatiEffettoModifica(new DatiEffettoModifiche((int) idInserito, String.valueOf(ic.tipoCar), ic.modificatore), context);
        }

        // The event that led here is settled by the hiring, whatever its outcome.
        if (selezione.id_evento_partita != 0) {
            db.chiudiEvento(String.valueOf(selezione.id_evento_partita));
            // Clearing the id means a second hire from this same screen does not close the event
            // again.
            selezione.id_evento_partita = 0;
        }

        // Removing the hired offer keeps it from being hired twice; caricaAiuti then rebuilds the
        // adapter so row positions again match listaAiuti.
        listaAiuti.remove(aiuto);
        caricaAiuti();
        String esito = context.getString(successo ? R.string.pagina_aiuti_successo : R.string.pagina_aiuti_fallimento)
                .replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", aiuto.titolo);
        // Shown after the list is redrawn, naming the specialist and whether the hire worked.
        OkDialog.getMessaggioPulsanteOK(this, aiuto.titolo, esito).show();
    }

    /**
     * The usual offer when XP is short: store, video or cancel.
     */
    private void mostraXPNonDisponibili() {
        String msg = context.getString(R.string.xp_non_sufficiente_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context))
                + " " + context.getString(R.string.xp_non_sufficiente_compra_domanda);
        // Not cancelable, so the player must choose; the store and video buttons call the click
        // handlers directly with a null view.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.BottomBar_VoceEsperienza))
                .setMessage(msg).setCancelable(false)
                .setPositiveButton(context.getString(R.string.BottomBar_VocePotenziamenti), (dialog, id) -> bttnStore_Click(null))
                .setNegativeButton(bttnVideo.getText(), (dialog, id) -> bttnVideo_Click(null))
                .setNeutralButton(context.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella), (dialog, id) -> dialog.cancel())
                .show();
    }

    /**
     * Also reachable from the short-XP dialog; the view argument is never read, which is why null
     * can be passed.
     */
    public void bttnStore_Click(View view) {
        startActivity(new Intent(context, PagePotenziamenti.class));
    }

    public void bttnVideo_Click(View view) {
        // Hands this activity and the XP label to GestioneComune.videoXP.
        GestioneComune.videoXP(this, txtXP);
    }

    public void clickXP(View view) {
        // Explains XP, with the text of Generatore.generaTitolo in place of _TITOLO_.
        OkDialog.getMessaggioPulsanteOK(this, "XP",
                context.getString(R.string.Messaggio_Store_SpiegazioneXP).replace("_TITOLO_", Generatore.generaTitolo(context))).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // XP may have been bought on the store screen.
        aggiornaXP();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the music and drops the reference; only onCreate starts it.
        GestioneComune.fermaMusica(mpSoundTrack);
        mpSoundTrack = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves exactly like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Starts PageGame anew instead of popping back, and finish removes this screen so it is
        // not left underneath.
        startActivity(new Intent(context, PageGame.class));
        finish();
    }
}
