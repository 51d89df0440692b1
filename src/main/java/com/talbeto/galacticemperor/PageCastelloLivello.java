/*
 * Shows the castle's current and next level, lets the player spend stored XP to raise the level by
 * one, and offers a rewarded video or the upgrades store when XP is short. onCreate builds a
 * Castello, gets the database from MainActivity's instance or a new DataBaseBOT, binds the views,
 * reads the sound settings, then fills the labels in caricaParametri and sizes the images in
 * inizializzaGrafica. The views must be bound before either of those two steps runs. The XP total
 * lives in app settings under "puntiXP", while the video count and the castle level are written
 * through the database. Upgrading and leaving both go through tornaIndietro, and fermaMusica
 * releases the soundtrack on pause, stop and destroy.
 */
package com.talbeto.galacticemperor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.talbeto.galacticemperor.model.droid.Achievement;
import com.talbeto.galacticemperor.model.droid.Castello;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.Suono;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoSuono;
import com.talbeto.galacticemperor.msg.OkDialog;

public class PageCastelloLivello extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    public static Dialog dialog;
    public Context context;

    public int widthDisplay;
    public int heightDisplay;

    /**
     * Cached count of rewarded videos already watched. Both reward phases reload it from the
     * stored tipoParametro.video value before using it, so this field is never the source of
     * truth.
     */
    public int numVideoReward = 0;

    ActionBar actionBar;

    LinearLayout gridCrediti;
    LinearLayout gridPotenziamento;

    TextView lblLivelloAttuale;
    ImageView imgLivelloAttuale;
    TextView lblDescrizionePotenziamento;
    TextView lblLivelloProssimo;
    ImageView imgProssimoLivello;
    TextView lblEtiCimeli;
    TextView lblValoreCimeli;
    Button bttnCimeli;
    TextView lblEtiTitoli;
    TextView lblValoreTitoli;
    Button bttnTitoli;
    TextView lblEtiOspiti;
    TextView lblValoreOspiti;
    Button bttnOspiti;
    Button bttnPotenzia;
    Button bttnEsci;



    TextView txtXP;
    Button bttnVideo;
    Button bttnStore;
    TextView lblDescrizione;
    /**
     * Assigned once in onCreate. When MainActivity's instance exists, this is that activity's
     * database object, so writes made here go through the same instance.
     */
    DataBaseBOT db = null;

    /**
     * Built once in onCreate, so livello and the slot counts reflect the level when the screen
     * opened. After an upgrade the screen is left rather than refreshed.
     */
    Castello castello;

    /**
     * Created only when music is enabled. It stays null otherwise and is set back to null by
     * fermaMusica, which is why that method checks for null first.
     */
    MediaPlayer mpSoundTrack;
    boolean usaEffSonori;
    boolean usaMusica;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_castello_livello);
        context = this;

        // The castle must exist before caricaParametri, which reads its level, maximum, slot
        // counts and image key.
        castello = new Castello(this);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        String Titolo = context.getString(R.string.cst_nome_palazzo);
        actionBar.setTitle(Html.fromHtml("<font color=\"2131034124\">" + Titolo + "</font>"));
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The screen width read here is what inizializzaGrafica scales both castle images from, so
        // it has to be stored before that call.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        // Reuses the main activity's database when it is alive and opens a new DataBaseBOT
        // otherwise, so db is never null after this step.
        MainActivity mainAct = MainActivity.getInstance();
        if (mainAct != null)
            db = mainAct.getDb();
        else
            db = new DataBaseBOT(context);

        // Binding must come before the offline label below and before caricaParametri and
        // inizializzaGrafica, which all touch the bound views.
        collegaElementi();

        // Both sound preferences are only read here, with true as the default. The fourth argument
        // is false, whereas the XP write in fase2 passes true in that position.
        usaEffSonori = appSettings.getset_boolean(context, "CheckBoxDroideEffettiSonori", true, false, false);
        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);


        // Offline, only the label changes. The button stays enabled, and a tap still goes through
        // fase1, where the ad call reports its own failure.
        if (!Utility.isNetworkAvailable(context)) {
            bttnVideo.setText("not available offline");
        }
        caricaParametri();
        inizializzaGrafica();

        if (usaMusica) {
            tipoSuono suono_droide = tipoSuono.epica_lunga;
            Suono suonoBKG = new Suono(suono_droide);
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(suonoBKG.url_suono, context));
            mpSoundTrack.setVolume(0.4f, 0.4f);
            // With looping off, the track plays once and the completion listener releases the
            // player.
            mpSoundTrack.setLooping(false);
            mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }

            });
            mpSoundTrack.start();
        }
    }

    private void collegaElementi() {
        gridPotenziamento = (LinearLayout) findViewById(R.id.gridPotenziamento);

        lblDescrizione = (TextView) findViewById(R.id.lblDescrizione);


        lblLivelloAttuale = (TextView) findViewById(R.id.lblLivelloAttuale);
        imgLivelloAttuale = (ImageView) findViewById(R.id.imgLivelloAttuale);
        lblDescrizionePotenziamento = (TextView) findViewById(R.id.lblDescrizionePotenziamento);
        lblLivelloProssimo = (TextView) findViewById(R.id.lblLivelloProssimo);
        imgProssimoLivello = (ImageView) findViewById(R.id.imgProssimoLivello);
        lblEtiCimeli = (TextView) findViewById(R.id.lblEtiCimeli);
        lblValoreCimeli = (TextView) findViewById(R.id.lblValoreCimeli);
        bttnCimeli = (Button) findViewById(R.id.bttnCimeli);
        lblEtiTitoli = (TextView) findViewById(R.id.lblEtiTitoli);
        lblValoreTitoli = (TextView) findViewById(R.id.lblValoreTitoli);
        bttnTitoli = (Button) findViewById(R.id.bttnTitoli);
        lblEtiOspiti = (TextView) findViewById(R.id.lblEtiOspiti);
        lblValoreOspiti = (TextView) findViewById(R.id.lblValoreOspiti);
        bttnOspiti = (Button) findViewById(R.id.bttnOspiti);
        bttnPotenzia = (Button) findViewById(R.id.bttnPotenzia);
        bttnEsci = (Button) findViewById(R.id.bttnEsci);

        txtXP = (TextView) findViewById(R.id.txtXP);
        bttnVideo = (Button) findViewById(R.id.bttnVideo);
        bttnStore = (Button) findViewById(R.id.bttnStore);

        // The template is upper-cased before the replacement. That leaves the _XXX_ token
        // matchable, since the token is already upper case.
        String Titolo = context.getString(R.string.aiuti_video_pulsante).toUpperCase().replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD()));
        bttnVideo.setText(Titolo);
    }

    public void clickXP(View view) {
        // The XP explanation has its _TITOLO_ token filled with the generated title before it is
        // shown in a single-button dialog.
        String Etichetta1 = context.getString(R.string.Messaggio_Store_SpiegazioneXP).replace("_TITOLO_", Generatore.generaTitolo(context));
        OkDialog.getMessaggioPulsanteOK(context, "XP", Etichetta1).show();
    }

    public void bttnVideo_Click(View view) {
        assegnaXPVideoReward_fase1(true);
    }


    /**
     * Shows a rewarded ad only while the stored video count is below
     * MAX_NUM_VIDEO_REWARD_ANNUALI(); otherwise shows the limit message. XP is granted in fase2,
     * and only when the ad reports an earned reward.
     */
    public void assegnaXPVideoReward_fase1(boolean verificaVincolo) {
        // The count is read from storage on every call, so the limit holds even if this screen was
        // reopened since the last video.
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, context);
        // The limit is strict. For example, with a maximum of 5, a stored count of 4 still shows
        // an ad, while a count of 5 goes to the limit message.
        if (numVideoReward < Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()) {
            MyApplication myApp = (MyApplication) getApplication();
            myApp.rewardedGoogleAd_Show(PageCastelloLivello.this, new AMob.AdMobRewardedListener() {
                @Override
                public void earnedReward() {
                    assegnaXPVideoReward_fase2();
                }

                @Override
                public void failedToShow() {
                    // A failed ad only shows a toast. Neither the video count nor the XP changes.
                    Toast.makeText(context, context.getString(R.string.aiuti_video_non_disponibili), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            String ETI_aiuti_videoXP_limite = context.getString(R.string.strumento_aiuto_video_limite).replace("_TITOLO_", Generatore.generaTitolo(context));
            ETI_aiuti_videoXP_limite = ETI_aiuti_videoXP_limite.replace("_XXX_", String.valueOf(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()));
            String ETI_aiuti_videoXP_titolo = context.getString(R.string.strumento_aiuto_videoxp_titolo);
            OkDialog.getMessaggioPulsanteOK(PageCastelloLivello.this, ETI_aiuti_videoXP_titolo, ETI_aiuti_videoXP_limite).show();
        }
    }

    public void assegnaXPVideoReward_fase2() {
        // The count is reloaded just before the increment, so the stored value goes from n to n+1
        // even if the cached field is stale.
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, context);
        // memorizzo il VideoReward a DB
        db.aggiornaParametro(tipoParametro.video, (numVideoReward + 1));
        // assegno XP
        int puntiXPTotali = appSettings.getset_integer(context, "puntiXP", 0, false, 0);


        // For example, 100 stored points plus a reward of 20 gives 120. That total is written back
        // on the next line, where true selects a write.
        puntiXPTotali = puntiXPTotali + Parametri.VIDEO_XP_REWARD();
        appSettings.getset_integer(context, "puntiXP", 0, true, puntiXPTotali);
        // avviso l'utente
        txtXP.setText(String.valueOf(appSettings.getset_integer(context, "puntiXP", 0, false, 0)));
        String successoObiettivo = context.getString(R.string.strumento_aiuto_video_successo).replace("_XXX_", String.valueOf(Parametri.VIDEO_XP_REWARD())).replace("_TITOLO_", Generatore.generaTitolo(context));
        String titolo_aiuto = context.getString(R.string.strumento_aiuto_videoxp_titolo);
        OkDialog.getMessaggioPulsanteOK(PageCastelloLivello.this, titolo_aiuto, successoObiettivo).show();
    }

    public void bttnStore_Click(View view) {
        vaiAlloStore();
    }

    private void mostraXPNonDisponibili() {
        String Testo_XPnon = context.getString(R.string.xp_non_sufficiente_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context));
        Testo_XPnon = Testo_XPnon + " " + context.getString(R.string.xp_non_sufficiente_compra_domanda);
        // Shown when an upgrade is confirmed without enough XP. It is not cancelable, so the
        // player must pick the store, a video or cancel.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle(context.getString(R.string.BottomBar_VoceEsperienza));
        builder1.setMessage(Testo_XPnon);
        builder1.setCancelable(false);
        builder1.setPositiveButton(context.getString(R.string.BottomBar_VocePotenziamenti), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface setControlli, int id) {
                vaiAlloStore();
            }

        });
        String cstEtichetta = context.getString(R.string.aiuti_video_pulsante).toUpperCase().replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD()));
        builder1.setNegativeButton(cstEtichetta, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface setControlli, int id) {
                // The video path runs the same fase1 check as the video button, so the yearly
                // limit still applies here.
                assegnaXPVideoReward_fase1(false);
            }

        });
        builder1.setNeutralButton(context.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder1.create();
        alert.show();
    }





    /**
     * This screen is not finished here, so Back from the upgrades screen returns to it.
     */
    public void vaiAlloStore() {
        startActivity(new Intent(context, PagePotenziamenti.class));
    }



    private void caricaParametri() {
        int puntiXPTotali = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        // The XP label and every level text come from settings and the castle as they were when
        // onCreate ran. This method is called only from there.
        txtXP.setText(String.valueOf(puntiXPTotali));
        lblLivelloAttuale.setText(context.getString(R.string.cst_livellopalazzo_content_livello_attuale).toUpperCase() + ": " + String.valueOf(castello.livello));
        // The next level always shows livello+1, even at the maximum, where the upgrade grid below
        // is hidden instead.
        lblLivelloProssimo.setText(context.getString(R.string.cst_livellopalazzo_content_livello_prossimo).toUpperCase() + ": " + String.valueOf(castello.livello + 1));

        // The intro fills three placeholders. For example, at level 2 of 5, _NUM1_ becomes 2 and
        // _NUM2_ becomes 5.
        lblDescrizione.setText(context.getString(R.string.cst_livellopalazzo_content_intro).replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NUM1_", String.valueOf(castello.livello)).replace("_NUM2_", String.valueOf(castello.livelloMax)));

        bttnPotenzia.setText(context.getString(R.string.cst_livellopalazzo_potenzia_eti) + " (" + Parametri.PALAZZO_COSTO_LIVELLO() + " XP)");

        bttnEsci.setText(context.getString(R.string.pulsante_esci).toUpperCase());

        imgLivelloAttuale.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(castello.url_immagine_grande, context));

        // For example, at level 2 with a maximum of 5, the upgrade branch runs. At level 5, the
        // maximum branch disables the button and hides the grid.
        if (castello.livello < castello.livelloMax)   {
            lblDescrizionePotenziamento.setText(context.getString(R.string.cst_livellopalazzo_content_livello_disponibile).replace("_TITOLO_", Generatore.generaTitolo(context)));
            bttnPotenzia.setEnabled(true);
            gridPotenziamento.setVisibility(View.VISIBLE); // lista potenziamenti

            // slot del livello successivo: 0 cimeli, 1 titoli, 2 ospiti
            int castello_successivo[] = Castello.inizializzaSlotDisponibiliPerLivello(castello.livello+1);


            // An arrow appears only when the next level changes the count. For example, 3 cimeli
            // now and 4 next shows "3 --> 4", while equal counts show just "3".
            if (castello.cimeli != castello_successivo[0])
                lblValoreCimeli.setText(String.valueOf(castello.cimeli) + " --> " + String.valueOf(castello_successivo[0]));
            else
                lblValoreCimeli.setText(String.valueOf(castello.cimeli));
            if (castello.titoli != castello_successivo[1])
                lblValoreTitoli.setText(String.valueOf(castello.titoli) + " --> " + String.valueOf(castello_successivo[1]));
            else
                lblValoreTitoli.setText(String.valueOf(castello.titoli));
            if (castello.ospiti != castello_successivo[2])
                lblValoreOspiti.setText(String.valueOf(castello.ospiti) + " --> " + String.valueOf(castello_successivo[2]));
            else
                lblValoreOspiti.setText(String.valueOf(castello.ospiti));
            // The next level's picture is looked up by key. For example, level 2 loads the
            // drawable named castello_3.
            imgProssimoLivello.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("castello_" + String.valueOf(castello.livello+1), context));
        }
        else   {
            lblDescrizionePotenziamento.setText(context.getString(R.string.cst_livellopalazzo_content_livello_max));
            bttnPotenzia.setEnabled(false);
            // The background is painted dark grey so the disabled button looks inactive.
            bttnPotenzia.setBackgroundColor(Color.DKGRAY);
            gridPotenziamento.setVisibility(View.GONE); // lista potenziamenti
        }



    }

    private void inizializzaGrafica() {
        ViewGroup.LayoutParams params = imgLivelloAttuale.getLayoutParams();
        // For example, a 1080-pixel width gives 1080 / 1.3 ≈ 830.77, so the width is 830. The
        // height is 830.77 × 0.48 ≈ 398.77, truncated to 398.
        double immagine_large = widthDisplay / 1.3;
        params.width = (int) immagine_large;
        double immagine_proporzione = immagine_large * 0.48;
        params.height = (int) immagine_proporzione;
        // The layout params are changed in place, so a new layout pass must be requested for the
        // new size to apply.
        imgLivelloAttuale.requestLayout();

        params = imgProssimoLivello.getLayoutParams();
        params.width = (int) immagine_large;
        params.height = (int) immagine_proporzione;
        imgProssimoLivello.requestLayout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The home button goes through the same tornaIndietro path as Back and the exit
            // button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

        fermaMusica();
    }

    protected void onPause() {
        super.onPause();

        // Pausing releases the player, and onResume does not recreate it, so the music does not
        // resume after returning to the screen.
        fermaMusica();
    }

    public void onResume() {
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
        fermaMusica();
    }

    /**
     * Replaces the default Back handling: tornaIndietro opens PageCastello and finishes this
     * activity.
     */
    public void onBackPressed() {
        tornaIndietro();
    }

    /**
     * Music is stopped first so it does not keep playing over PageCastello. PageCastello is
     * started as a new activity, which also makes it reload the stored castle level after an
     * upgrade, and this screen finishes so Back never returns to its old level.
     */
    public void tornaIndietro() {
        fermaMusica();
        Intent backToMImpostazioni = new Intent(context, PageCastello.class);
        startActivity(backToMImpostazioni);
        finish();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Calling this more than once is harmless, because the field is nulled after release and later
     * calls skip the block. Any exception from stopping or releasing is swallowed, so lifecycle
     * teardown continues.
     */
    public void fermaMusica() {
        try {
            if (mpSoundTrack != null) {
                if (mpSoundTrack.isPlaying()) {
                    mpSoundTrack.stop();
                }
                mpSoundTrack.release();
                mpSoundTrack = null;
            }
        } catch (Exception ex) {

        }
    }

    public void bttnEsci_Click(View view) {
        tornaIndietro();
    }


    public void bttnPotenzia_Click(View view) {
        String Titolo;
        // The cost and the current XP are captured once, when the button is tapped. Both the
        // message and the later check use these values.
        int costoLivello = Parametri.PALAZZO_COSTO_LIVELLO();
        int puntiXP = appSettings.getset_integer(context, "puntiXP", 0, false, 0);

        Titolo = context.getString(R.string.cst_livellopalazzo_potenzia_eti);
        String ETI_cst_potenziamento_cerca_messaggio = context.getString(R.string.cst_livellopalazzo_msg);
        ETI_cst_potenziamento_cerca_messaggio = ETI_cst_potenziamento_cerca_messaggio.replace("_NUM1_", String.valueOf(costoLivello)).replace("_NUM2_", String.valueOf(puntiXP)).replace("_TITOLO_", Generatore.generaTitolo(context));
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle(Titolo);
        builder1.setMessage(ETI_cst_potenziamento_cerca_messaggio);
        builder1.setCancelable(false);
        builder1.setPositiveButton(context.getString(R.string.eti_risposta_si),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The check uses the XP read when the dialog was built. For example, a
                        // cost of 500 with 300 XP leads to mostraXPNonDisponibili.
                        if (costoLivello <= puntiXP) {
                            // The XP is deducted before the level is saved. For example, 700 XP
                            // minus a cost of 500 stores 200.
                            appSettings.getset_integer(PageCastelloLivello.this, "puntiXP", 0, true, puntiXP - costoLivello);
                            Achievement.verificaEdAggiornaStatoAchievement(17, context);
                            // The next level is stored through the database, and the screen is
                            // then left, because the castle loaded in onCreate still holds the old
                            // level.
                            db.aggiornaParametro(tipoParametro.castello, castello.livello+1);
                            tornaIndietro();
                        } else {
                            mostraXPNonDisponibili();
                        }
                    }
                }
        );
        builder1.setNegativeButton(context.getString(R.string.eti_risposta_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder1.create();
        alert.show();

    }


    public void bttnCimeli_Click(View view) {

        // All three slot buttons follow one pattern: a title, an explanation with _TITOLO_ filled,
        // and the shared daily-rewards tip appended, shown in an OK dialog.
        String titolo = context.getString(R.string.cst_cimeli_eti);
        String testo = context.getString(R.string.cst_cimeli_spiegazione).replace("_TITOLO_", Generatore.generaTitolo(context));
        testo += " " + context.getString(R.string.cst_consiglio_dailyrewards);

        OkDialog.getMessaggioPulsanteOK(context, titolo, testo).show();
    }

    public void bttnTitoli_Click(View view) {

        String titolo = context.getString(R.string.cst_titoli_eti);
        String testo = context.getString(R.string.cst_titoli_spiegazione).replace("_TITOLO_", Generatore.generaTitolo(context));
        testo += " " + context.getString(R.string.cst_consiglio_dailyrewards);

        OkDialog.getMessaggioPulsanteOK(context, titolo, testo).show();
    }

    public void bttnOspiti_Click(View view) {

        String titolo = context.getString(R.string.cst_ospiti_eti);
        String testo = context.getString(R.string.cst_ospiti_spiegazione).replace("_TITOLO_", Generatore.generaTitolo(context));
        testo += " " + context.getString(R.string.cst_consiglio_dailyrewards);

        OkDialog.getMessaggioPulsanteOK(context, titolo, testo).show();

    }




}
