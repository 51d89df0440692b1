/*
 * Shows the player's XP and the store items, and lets the player buy XP or watch a rewarded video.
 * onCreate fills the labels, draws the list from the application-wide listaOggettiStore, then
 * connects a GPlayStore whose listener redraws that list when the store sends items, and adds XP
 * when the store reports a purchase. The store object lives from onCreate to onDestroy, where it
 * is disconnected. Each tap reads the same shared list at the tapped position, which matches the
 * card order built in caricaOggetti.
 */
package com.talbeto.galacticemperor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.android.billingclient.api.SkuDetails;
import com.talbeto.galacticemperor.adapter.adapterSelezioneAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.AzioneGestionale;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.tipoSuono;
import com.talbeto.galacticemperor.msg.OkDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * XP store: the current XP, the store items of MyApplication.listaOggettiStore and the rewarded
 * video within the yearly limit. The store connection is refreshed here through GPlayStore, and
 * purchases it reports are granted as on the splash screen; tapping an item starts its purchase.
 * Back is the default one: the callers stay below.
 */
public class PagePotenziamenti extends CulturaAppCompatActivity {

    Context context;
    /**
     * txtXP shows the current XP total; lblStato shows whether the store list loaded.
     */
    TextView txtXP, lblStato;
    ListView lstOggetti;
    /**
     * Assigned in collegaStore during onCreate and used by the list click handler and by
     * onDestroy.
     */
    GPlayStore store;
    MediaPlayer mpSoundTrack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_potenziamenti);
        context = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        actionBar.setTitle(context.getString(R.string.BottomBar_VocePotenziamenti));
        actionBar.setDisplayHomeAsUpEnabled(true);

        txtXP = findViewById(R.id.txtXP);
        lblStato = findViewById(R.id.lblStato);
        lstOggetti = findViewById(R.id.lstOggetti);
        ((Button) findViewById(R.id.bttnVideo)).setText(context.getString(R.string.aiuti_video_pulsante).toUpperCase()
                .replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())));
        ((TextView) findViewById(R.id.lblDescrizione)).setText(context.getString(R.string.pagina_potenziamenti_descrizione)
                .replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NUM_", String.valueOf(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI())));
        // Row position equals the index in listaOggettiStore, because caricaOggetti builds one
        // card per item in the same order.
        lstOggetti.setOnItemClickListener((parent, view, position, id) ->
                store.acquista(((MyApplication) getApplication()).listaOggettiStore.get(position)));

        aggiornaXP();
        caricaOggetti();
        // Runs after the first caricaOggetti, so any items already held by the application show at
        // once and are redrawn when the store answers.
        collegaStore();
        mpSoundTrack = GestioneComune.musica(context, tipoSuono.generica_lunga);
    }

    private void aggiornaXP() {
        txtXP.setText(String.valueOf(GestioneComune.puntiXP(context)));
    }

    private void caricaOggetti() {
        ArrayList<SkuDetails> oggetti = ((MyApplication) getApplication()).listaOggettiStore;
        ArrayList<AzioneGestionale> carte = new ArrayList<>();
        for (SkuDetails oggetto : oggetti)
            carte.add(new AzioneGestionale(oggetto.getTitle(), oggetto.getDescription(), oggetto.getPrice(), "logo", null, false, 0, 0));
        lstOggetti.setAdapter(new adapterSelezioneAzioneGestionale(this, 0, carte));
        // An empty list is reported as a failed connection, whether or not the store replied.
        lblStato.setText(context.getString(oggetti.isEmpty() ? R.string.connessione_store_non_riuscita
                : R.string.connessione_store_riuscita));
    }

    /**
     * Same products and listener duties as the splash screen's store: refresh the item list and
     * grant the XP of purchases the store reports.
     */
    private void collegaStore() {
        // The four product ids this screen asks GPlayStore about.
        HashMap<String, Boolean> skus = new HashMap<>();
        skus.put("xp_500", true);
        skus.put("xp_1000", true);
        skus.put("xp_2000", true);
        skus.put("xp_5000", true);
        store = new GPlayStore(getApplicationContext(), this, skus, "YOUR_LICENSE_PUBLIC_KEY", "com.talbeto.galacticemperor.inappbilling", new GPlayStore.GPlaystoreListener() {
            @Override
            public void okConnection() {
            }

            @Override
            public void grantPurchase(String product_id) {
                // The id is upper-cased before the lookup of how many XP the product gives.
                int puntiXP = CaricaModuli.getPuntiEspansioneAcquistata(product_id.toUpperCase());
                CaricaModuli.assegnaPuntiXPComprati(puntiXP, getApplicationContext());
                // Read then written back: for example, 1000 XP already bought plus a 500 XP
                // product stores 1500.
                int comprati = appSettings.getset_integer(context, appSettings.puntiXP_Comprati_KeyName, appSettings.puntiXP_Comprati_Default, false, 0);
                appSettings.getset_integer(context, appSettings.puntiXP_Comprati_KeyName, appSettings.puntiXP_Comprati_Default, true, comprati + puntiXP);
                // Refreshes the label so the new total shows without leaving the screen.
                aggiornaXP();
            }

            @Override
            public void grantPurchaseHistory(SkuDetails oggettoStore, boolean convalidazioneLocale) {
            }

            @Override
            public void gotItemsFromStore(List<SkuDetails> items) {
                ((MyApplication) getApplication()).listaOggettiStore = new ArrayList<>(items);
                // Replaces the shared list with a copy of the store's items, then redraws; the
                // click handler reads the new list from then on.
                caricaOggetti();
            }

            @Override
            public void errorInFlow(int response, String debugMessage) {
                // Appends the store's numeric response code to the message.
                Toast.makeText(context, context.getString(R.string.Messaggio_Store_Acquisto_Problema) + " code: " + response, Toast.LENGTH_LONG).show();
            }

            @Override
            public void errorConnection() {
                lblStato.setText(context.getString(R.string.connessione_store_non_riuscita));
            }
        });
        // Started only after the listener exists, so no store callback can arrive without one.
        store.Connect();
    }

    public void bttnVideo_Click(View view) {
        // Passes the XP label along with the activity.
        GestioneComune.videoXP(this, txtXP);
    }

    public void clickXP(View view) {
        OkDialog.getMessaggioPulsanteOK(this, "XP",
                context.getString(R.string.Messaggio_Store_SpiegazioneXP).replace("_TITOLO_", Generatore.generaTitolo(context))).show();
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
            // Closes this screen and returns to the caller beneath it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the store connection opened in collegaStore.
        store.Disconnect();
    }
}
