/*
 * Shows the dynasty's relatives as a horizontal strip of cards in one of four modes (succession
 * line, family tree, chronology of rulers, choice of a new ruler), and lets the player inspect,
 * rename, educate or crown a relative and change the succession criterion, paying in XP kept under
 * the "puntiXP" setting. onCreate finds the living or last dead ruler, binds and sizes the views
 * and may start a soundtrack. Then the mode spinner, or the crowning branch directly, calls
 * caricaAlbero, which rebuilds listaCarteParenti and its adapter through generaFamiglia. Tapping a
 * card opens the relative dialog, whose edits are added to listaParentiModificati. Both dialogs
 * report their dismissal to this activity, so onDismiss reloads the cards and the XP label
 * whenever that list is non-empty. Rewarded ads use a two-phase flow that first counts views per
 * year and then credits XP.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.talbeto.galacticemperor.adapter.adapterSelezioneParente;
import com.talbeto.galacticemperor.model.droid.Abilita;
import com.talbeto.galacticemperor.model.droid.Anno;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiEffetto;
import com.talbeto.galacticemperor.model.droid.DatiEffettoModifiche;
import com.talbeto.galacticemperor.model.droid.DatiEvento;
import com.talbeto.galacticemperor.model.droid.DatiEventoPartita;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiParente;
import com.talbeto.galacticemperor.model.droid.DatiParenteRelazioni;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggioIncarichi;
import com.talbeto.galacticemperor.model.droid.Famiglia;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.HorizontalListView;
import com.talbeto.galacticemperor.model.droid.InfluenzaCaratteristiche;
import com.talbeto.galacticemperor.model.droid.InfluenzaPercentuali;
import com.talbeto.galacticemperor.model.droid.Parente;
import com.talbeto.galacticemperor.model.droid.ParenteAtteggiamento;
import com.talbeto.galacticemperor.model.droid.Personaggio;
import com.talbeto.galacticemperor.model.droid.Sovrano;
import com.talbeto.galacticemperor.model.droid.Stagione;
import com.talbeto.galacticemperor.model.droid.Suono;
import com.talbeto.galacticemperor.model.droid.Talento;
import com.talbeto.galacticemperor.model.droid.Tratto;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoAbilita;
import com.talbeto.galacticemperor.model.droid.tipoAlberoGenealogico;
import com.talbeto.galacticemperor.model.droid.tipoClasse;
import com.talbeto.galacticemperor.model.droid.tipoEffetto;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoParente;
import com.talbeto.galacticemperor.model.droid.tipoPersonaggio;
import com.talbeto.galacticemperor.model.droid.tipoSuono;
import com.talbeto.galacticemperor.model.droid.tipoTalento;
import com.talbeto.galacticemperor.model.droid.tipoTratto;
import com.talbeto.galacticemperor.msg.OkDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Implements Dialog.OnDismissListener so that the relative dialog and the succession-criterion
 * dialog, which both register the activity through setOnDismissListener, can trigger a reload
 * after changes.
 */
public class PageAlberoGenealogico extends CulturaAppCompatActivity implements Dialog.OnDismissListener{

    public static Dialog dialog;
    //////////////////////////////////////////////////////////////////////////////////////////////
    //DIMENSIONI DELLO SCHERMO DEL DISPOSITIVO
    //////////////////////////////////////////////////////////////////////////////////////////////
    public static int widthDisplay;
    /**
     * Together with widthDisplay, this is filled in onCreate with the default display's size in
     * pixels. Being static, the values come from whichever instance last ran onCreate.
     * adattaLinearLayouts and adattaLinearLayoutContent derive every proportional size from them.
     */
    public static int heightDisplay;

    /**
     * Holds three entries at fixed positions: 0 succession line, 1 family tree, 2 chronology of
     * rulers. Both setSelection in collegaElementi and the selection listener depend on that
     * order.
     */
    Spinner comboVisualizza;
    LinearLayout contenitoreVisualizza;

    /**
     * Dynasty surname, read once in onCreate. A relative whose surname differs from it (compared
     * case-insensitively) is handled as a partner: other portrait sets, an editable surname, and
     * no orientation spinner in edit mode.
     */
    String cogDinastia;
    TextView txtXP;
    TextView lblTitolo;
    TextView lblDescrizione;
    TextView lbletiVisualizza;
    LinearLayout gridSelezione;
    ScrollView scrollViewlblDescrizione;
    LinearLayout gridDescrizione;
    LinearLayout gridAiuti;
    LinearLayout gridCrediti;
    Button bttnVideo;
    Button bttnStore;
    ActionBar actionBar;
    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    public Context context;
    boolean usaEffSonori;
    /**
     * Read from the "CheckBoxDroideMusica" setting. When it is false no MediaPlayer is created and
     * mpSoundTrack stays null, which fermaMusica tolerates.
     */
    boolean usaMusica;
    /**
     * Created in onCreate when music is enabled, and released either by the completion listener or
     * by fermaMusica. fermaMusica also sets it to null, so the repeated stop calls from onPause,
     * onStop and onDestroy do nothing further.
     */
    MediaPlayer mpSoundTrack;
    /**
     * Number of rewarded videos already watched this year. Each phase re-reads it from the
     * parameter table instead of reusing the previous phase's value, because the ad callback
     * arrives later.
     */
    public int numVideoReward = 0;
    ////////////////////////////////////////////
    HorizontalListView lstCarte;
    /**
     * Backs the card adapter and is indexed by click position, so it must be the same list handed
     * to adapterSelezioneParente. generaFamiglia replaces it and builds a new adapter each time.
     */
    ArrayList<Parente> listaCarteParenti = new ArrayList<>();
    /**
     * Works as a change marker. Entries are added after saving a relative, educating one or
     * changing the succession criterion. onDismiss only checks whether the size is above zero, so
     * duplicates do no harm.
     */
    ArrayList<Parente> listaParentiModificati = new ArrayList<>();
    adapterSelezioneParente adbSCParenti;
    /**
     * Replaced in onCreate by the "tipoAlbero" intent extra, and later by the spinner listener,
     * which only ever sets one of the three browsable kinds.
     */
    tipoAlberoGenealogico tipoAlbero = tipoAlberoGenealogico.linea_successione;
    DataBaseBOT db = null;
    /**
     * Upper bound for cycling a relative's portrait. It is recomputed from age, sex and surname
     * each time the relative dialog opens.
     */
    int numMaxImg = Parametri.NUM_IMG_PARENTI_MASCHI();
    /**
     * Current portrait index, in the range 1..numMaxImg. It starts from the relative's stored
     * numImg. Save and crowning both write this value, even when the player cycled it without
     * saving.
     */
    int numImgSelezionata = 1;
    /**
     * Ruler record that Famiglia uses to build the succession list. It is loaded by id when a
     * ruler was found, otherwise built from the dynasty surname.
     */
    Sovrano datiSovrano;
    /**
     * The living ruler if there is one, else the last ruler who died, else a blank Personaggio
     * whose id of 0 marks that no ruler exists.
     */
    Personaggio datiPersonaggioSovrano;
    /**
     * Toggled by the edit button in the relative dialog and reset to false each time that dialog
     * opens.
     */
    boolean modalitaModificaAttiva = false;
    /**
     * Kept as a field because the crowning confirmation listener reads it after promuoviASovrano
     * has returned.
     */
    int prezzoIncoronazione = 0;

    //////////////////////////////////////////////////////////////////////////////////////////////
    //============================================================================================
    //ON CREATE PRINCIPALE
    //============================================================================================
    //////////////////////////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before getSupportActionBar and before the findViewById calls in
        // collegaElementi, which read views from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_alberogenealogico);
        context = this;
        actionBar = getSupportActionBar();
        // Both action bar colors come from resources. getColor without a theme is one of the
        // deprecated calls covered by the annotation above.
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        // Html.fromHtml renders the title wrapped in a font tag. generaFamiglia reuses the same
        // wrapper when a mode changes the title.
        actionBar.setTitle(Html.fromHtml("<font color=\"2131034124\">" + context.getString(R.string.albgen_titolo) + "</font>"));
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The pixel size measured here is stored in the static fields and drives every
        // proportional layout of this activity and its dialogs.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        // The launching intent chooses which of the four modes opens first.
        tipoAlbero = (tipoAlberoGenealogico) getIntent().getSerializableExtra("tipoAlbero");

        // Reuses the database held by MainActivity when that singleton exists, so both screens
        // share one DataBaseBOT. Otherwise a separate instance is built on this context.
        MainActivity mainActivity = MainActivity.getInstance(); // inizializzazione activity singleton
        if (mainActivity != null) { db =  mainActivity.getDb(); }  //uso l'unica istanza del db
        else {db = new DataBaseBOT(context);}   //in caso di errore creo oggetto di emergenza

        cogDinastia = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");

        // Finding the ruler falls through three cases: a living ruler, the last dead ruler, or an
        // empty Personaggio. The living-ruler lookup runs twice, once to test and once to read its
        // Id.
        if (DatiPersonaggio.getDatiPersonaggioSovranoVivo(context) != null){
            datiPersonaggioSovrano = new Personaggio(DatiPersonaggio.getDatiPersonaggioSovranoVivo(context).Id, context);
        }else{
            DatiPersonaggio ultimoSovranoCaduto = DatiPersonaggio.getUltimoSovranoMorto(context);
            if (ultimoSovranoCaduto != null){
                datiPersonaggioSovrano = new Personaggio(ultimoSovranoCaduto.Id, context);
            }else{
                datiPersonaggioSovrano = new Personaggio(context);
            }
        }

        // An id of 0 comes from the empty Personaggio case. The Sovrano is then built from the
        // dynasty surname with the value 1, instead of from a stored id.
        if (datiPersonaggioSovrano.id != 0){
            datiSovrano = new Sovrano(datiPersonaggioSovrano.id, context);
        }else{
            String dinastia = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");
            datiSovrano = new Sovrano(dinastia, 1,context);
        }

        // Must run after the ruler is found, because for nuovo_sovrano collegaElementi calls
        // caricaAlbero, which reads datiSovrano and datiPersonaggioSovrano. It must also run
        // before adattaLinearLayouts, which reads the layout params of the views bound there.
        collegaElementi();
        adattaLinearLayouts();

        usaEffSonori = appSettings.getset_boolean(context, "CheckBoxDroideEffettiSonori", true , false, false);
        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true , false, false);

        // Runs after collegaElementi has written the reward label, so this text replaces it when
        // the device is offline. Placed earlier, it would find bttnVideo still null.
        if (!Utility.isNetworkAvailable(context)){ bttnVideo.setText("not available offline");}

        if (usaMusica){
            Suono famigliareale = new Suono(tipoSuono.famigliareale_lunga);
            Suono suonoDaRiprodurre;
            //speciale per album dinastia: consente musica epica all'incoronazione del nuovo sovrano
            if (tipoAlbero == tipoAlberoGenealogico.nuovo_sovrano){
                suonoDaRiprodurre = new Suono(tipoSuono.epica_lunga);
            }else{
                suonoDaRiprodurre = famigliareale;
            }
            // The audio resource id is resolved from the Suono's url_suono key through Utility.
            mpSoundTrack = MediaPlayer.create(this, Utility.getSuonoDaChiaveRisorsaFile(suonoDaRiprodurre.url_suono,context));
            // Plays once at 40% volume on both channels. With looping off, the completion listener
            // below fires at the end of the track.
            mpSoundTrack.setVolume(0.4f, 0.4f);
            mpSoundTrack.setLooping(false);
            mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer _mpSoundTrack) {
                    // Releases the player that finished, but the field still references it
                    // afterwards. fermaMusica wraps its calls on that object in a try/catch that
                    // absorbs what MediaPlayer throws for a released player.
                    _mpSoundTrack.release();
                }
            });
            mpSoundTrack.start();
        }

        // Fills the XP counter label from the "puntiXP" setting.
        caricaParametri();
    }
    //############################################################################################
    //############################################################################################
    //############################################################################################

    private void collegaElementi() {
        lbletiVisualizza = (TextView) findViewById(R.id.lbletiVisualizza);
        lblDescrizione = (TextView) findViewById(R.id.lblDescrizione);
        txtXP = (TextView) findViewById(R.id.txtXP);
        gridSelezione = (LinearLayout) findViewById(R.id.gridSelezione);
        gridCrediti = (LinearLayout) findViewById(R.id.gridCrediti);
        gridDescrizione = (LinearLayout) findViewById(R.id.gridDescrizione);
        gridAiuti = (LinearLayout) findViewById(R.id.gridAiuti);
        bttnVideo = (Button) findViewById(R.id.bttnVideo);
        bttnStore = (Button) findViewById(R.id.bttnStore);

        contenitoreVisualizza = (LinearLayout) findViewById(R.id.contenitoreVisualizza);
        comboVisualizza = (Spinner) findViewById(R.id.comboVisualizza);
        // The order of these three labels fixes the index mapping used by setSelection below and
        // by the listener: 0 succession, 1 tree, 2 chronology.
        String [] elementi = {context.getString(R.string.albgen_eti_successori).toUpperCase(), context.getString(R.string.albgen_titolo).toUpperCase(), context.getString(R.string.albgen_eti_cronologia_re).toUpperCase()};
        ArrayAdapter adapter = new ArrayAdapter (this, android.R.layout.simple_spinner_dropdown_item, elementi);
        comboVisualizza.setAdapter(adapter);
        // For nuovo_sovrano the whole selection bar is hidden, so the player cannot switch away
        // from the crowning list.
        if (tipoAlbero == tipoAlberoGenealogico.linea_successione){
            comboVisualizza.setSelection(0);
        }else if (tipoAlbero == tipoAlberoGenealogico.albero_genealogico){
            comboVisualizza.setSelection(1);
        }else if (tipoAlbero == tipoAlberoGenealogico.cronologia_sovrani){
            comboVisualizza.setSelection(2);
        }else if (tipoAlbero == tipoAlberoGenealogico.nuovo_sovrano){
            gridSelezione.setVisibility(View.GONE);
        }

        // Maps the chosen position to a mode and reloads the cards: position 2 gives the
        // chronology, 1 the tree, and any other value the succession line. The spinner also
        // reports its initial selection once laid out, which gives the three browsable modes their
        // first load.
        comboVisualizza.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selezione, long id) {
                if (selezione == 2){
                    tipoAlbero = tipoAlberoGenealogico.cronologia_sovrani;
                }
                else  if (selezione == 1){
                    tipoAlbero = tipoAlberoGenealogico.albero_genealogico;
                }else{
                    tipoAlbero = tipoAlberoGenealogico.linea_successione;
                }
                if (tipoAlbero != tipoAlberoGenealogico.nuovo_sovrano){
                    caricaAlbero();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The card strip whose adapter generaFamiglia replaces on each load.
        lstCarte = (HorizontalListView) findViewById(R.id.lstCarte);
        scrollViewlblDescrizione = (ScrollView) findViewById(R.id.scrollViewlblDescrizione);
        String dettagliXP = context.getString(R.string.aiuti_video_pulsante);
        // The _XXX_ placeholder in the button label is filled with PUNTI_XP_VIDEO_REWARD. The
        // amount actually credited in assegnaXPVideoReward_fase2 comes from VIDEO_XP_REWARD.
        dettagliXP = dettagliXP.toUpperCase().replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD()));
        bttnVideo.setText(dettagliXP);

        // The crowning mode is loaded here directly, since its spinner is hidden. The other modes
        // are loaded through the spinner callback.
        if (tipoAlbero == tipoAlberoGenealogico.nuovo_sovrano){caricaAlbero();}

    }
    //############################################################################################
    //############################################################################################
    //############################################################################################
    public void adattaLinearLayouts(){
        getResources().getDimension(R.dimen.dp70);
        // Heights are fixed fractions of the screen height, truncated by the int cast. On a
        // 1920-pixel screen: selection bar 326, credits and description 192 each, help area 1305.
        double altezzaSchermo = heightDisplay;

        int altezzaLayout = 0;
        altezzaLayout = (int) (altezzaSchermo * 0.17);
        ViewGroup.LayoutParams parametriLayout = gridSelezione.getLayoutParams();
        parametriLayout.height = altezzaLayout;

        altezzaLayout = (int) (altezzaSchermo * 0.10);
        parametriLayout = gridCrediti.getLayoutParams();
        parametriLayout.height = altezzaLayout;
        parametriLayout = gridDescrizione.getLayoutParams();
        parametriLayout.height = altezzaLayout;

        altezzaLayout = (int) (altezzaSchermo * 0.68);
        parametriLayout = gridAiuti.getLayoutParams();
        parametriLayout.height = altezzaLayout;

        // The layout params were changed in place rather than through setLayoutParams, so
        // requestLayout is what makes the new heights take effect.
        gridSelezione.requestLayout();
        gridCrediti.requestLayout();
        gridDescrizione.requestLayout();
        gridAiuti.requestLayout();
    }
    //############################################################################################
    //############################################################################################
    //############################################################################################

    //******************************************************************************************************************
    //TOP BUTTONS
    //******************************************************************************************************************
    public void bttnVideo_Click(View v){
        // Entry point from the layout's onClick for the video button. The reward flow is in the
        // two methods below.
        assegnaXPVideoReward_fase1(true);
    }
    //############################################################################################
    //############################################################################################
    //############################################################################################
    public void assegnaXPVideoReward_fase1(boolean messaggioDaMostrare){
        // The ad is offered only while the yearly counter is below MAX_NUM_VIDEO_REWARD_ANNUALI.
        // The reward is granted in phase 2, and only on earnedReward.
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video,context);
        // The counter is the yearly video parameter. At or above MAX_NUM_VIDEO_REWARD_ANNUALI no
        // ad is requested; a message naming the limit is shown instead.
        if (numVideoReward < Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()){
            ((MyApplication) getApplication()).rewardedGoogleAd_Show(this, new AMob.AdMobRewardedListener() {
                @Override
                public void earnedReward() {
                    assegnaXPVideoReward_fase2();
                }

                @Override
                public void failedToShow() {
                    // When the ad cannot be shown, nothing is counted or credited; only a short
                    // toast appears.
                    Toast.makeText(context, context.getString(R.string.aiuti_video_non_disponibili), Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            String titoloVideoReward = context.getString(R.string.strumento_aiuto_videoxp_titolo);
            // The limit message takes both the player's title and the yearly maximum.
            String messaggioVideoReward = context.getString(R.string.strumento_aiuto_video_limite).replace("_TITOLO_", Generatore.generaTitolo(context));
            messaggioVideoReward = messaggioVideoReward.replace("_XXX_", String.valueOf(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()));
            // OkDialog builds a single-button dialog, and the caller shows it.
            AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(this, titoloVideoReward, messaggioVideoReward);
            alertDialog.show();
        }

    }
    //############################################################################################
    //############################################################################################
    //############################################################################################
    public void assegnaXPVideoReward_fase2(){
        // Counts the view first, writing the value re-read at this moment plus one, and only then
        // credits the XP.
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video,context);
        ////////////////////////////////////////////
        //AGGIORNO NUMERO VIDEO REWARD ANNUALI
        ////////////////////////////////////////////
        db.aggiornaParametro(tipoParametro.video, numVideoReward + 1);


        //SOMMO I PUNTI XP
        int xpEsistenti = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        // Read, add, write back: a stored 120 with a reward of 50 writes 170 to "puntiXP". The
        // label then shows the value read back from the settings.
        int numNewXP = Parametri.VIDEO_XP_REWARD();
        xpEsistenti = xpEsistenti + numNewXP;
        appSettings.getset_integer(context, "puntiXP", 0, true, xpEsistenti);
        txtXP.setText(String.valueOf(appSettings.getset_integer(context, "puntiXP", 0, false, 0)));

        String titoloVideoReward = context.getString(R.string.strumento_aiuto_videoxp_titolo);
        String messaggioVideoReward = context.getString(R.string.strumento_aiuto_video_successo);
        // The success message reports VIDEO_XP_REWARD, the same amount just credited.
        messaggioVideoReward = messaggioVideoReward.replace("_XXX_", String.valueOf(Parametri.VIDEO_XP_REWARD()));
        messaggioVideoReward = messaggioVideoReward.replace("_TITOLO_", Generatore.generaTitolo(context));
        AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(this, titoloVideoReward, messaggioVideoReward);
        alertDialog.show();
    }
    //############################################################################################
    //############################################################################################
    //############################################################################################
    public void clickXP(View v){
        String titolo = "XP";
        String messaggio = context.getString(R.string.Messaggio_Store_SpiegazioneXP);
        // Explains what XP is, with the player's title inserted.
        messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
        AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
        alertDialog.show();
    }
    //******************************************************************************************************************
    //******************************************************************************************************************
    //******************************************************************************************************************
    //OVERIDE (MENU)
    //######################################################################
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_page_albero_genealogico, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.voceLineaSuccessione) {
            // The succession-line entry opens the criterion dialog. The result of super is
            // returned for every item.
            ContentDialogLineaSuccessione_Visualizza();
        }
        return super.onOptionsItemSelected(item);
    }
    //############################################################################################
    //############################################################################################
    //############################################################################################
    //OVERIDE (FINE MENU)
    //############################################################################################
    @Override
    public void onStart() {
        super.onStart();  // Always call the superclass method first
    }
    //############################################################################################
    //############################################################################################
    //############################################################################################
    @Override
    public void onStop() {
        super.onStop();  // Always call the superclass method first
        // Because the player is only created in onCreate, music released here does not come back
        // when the activity restarts.
        fermaMusica();
    }
    //############################################################################################
    //############################################################################################
    //############################################################################################
    @Override
    protected void onPause() {
        super.onPause();  // Always call the superclass method first
        // Pausing releases the player too, so music stops as soon as another activity takes focus.
        fermaMusica();
    }
    //############################################################################################
    //############################################################################################
    //############################################################################################
    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first
    }
    //############################################################################################
    //############################################################################################
    //############################################################################################
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A call after onStop finds mpSoundTrack null and does nothing.
        fermaMusica();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called for both dialogs registered with this activity. The list is cleared before
        // reloading, so a later dismissal without changes skips the rebuild.
        if (listaParentiModificati.size() > 0){
            listaParentiModificati.clear();
            // caricaAlbero rebuilds the cards from the database so that saved names, education or
            // a new succession criterion show up. caricaParametri refreshes the XP those actions
            // may have spent.
            caricaAlbero();
            caricaParametri();
        }
    }

    //######################################################################
    //######################################################################
    //######################################################################
    //FERMA MUSICA
    //######################################################################
    public void fermaMusica(){
        // Stops only a playing player, then releases and nulls it. Any exception from MediaPlayer,
        // such as one raised by a player already released by the completion listener, is swallowed
        // so that the lifecycle callbacks carry on.
        try {
            if (mpSoundTrack != null){
                if (mpSoundTrack.isPlaying()) {
                    mpSoundTrack.stop();
                }
                mpSoundTrack.release();
                // Nulling the field makes later calls skip the release.
                mpSoundTrack = null;
            }
        }catch (Exception e){}
    }
    //##############################################################
    //###############################################################
    //BACK BUTTON
    //###############################################################
    @Override
    public void onBackPressed(){
        // super.onBackPressed is not called, so the default back handling does not run. Music is
        // stopped and the game page is started instead.
        fermaMusica();
        startActivity(new Intent(context, PageGame.class));
    }

    //############################################################################################
    // adatta dimensioni liner layouts
    //############################################################################################
    public void adattaLinearLayoutContent(LinearLayout p, double divisore) {
        // Sizes a dialog container to the screen divided by the divisor. With divisor 1.2 on a
        // 1080×1920 screen, the container becomes 900×1600.
        int altezza=0, larghezza=0;
        altezza = (int) (heightDisplay / divisore);
        larghezza = (int) (widthDisplay / divisore);
        ViewGroup.LayoutParams parametriLayout = p.getLayoutParams();
        parametriLayout.height = altezza;
        parametriLayout = p.getLayoutParams();
        parametriLayout.width = larghezza;
        // Needed because the params object was modified in place.
        p.requestLayout();
    }

    private void caricaAlbero(){
        // Uses the current value of the tipoAlbero field, which the spinner listener sets just
        // before calling this.
        generaFamiglia(tipoAlbero);
    }

    private void caricaParametri(){
        // Reads XP without writing it (the write flag is false) and shows the raw number.
        int xp = appSettings.getset_integer(context, "puntiXP", 0 , false, 0);
        txtXP.setText(String.valueOf(xp));
    }
    ///////////////////////////////////////////
    //GENERA FAMIGLIA
    ///////////////////////////////////////////
    private void generaFamiglia(tipoAlberoGenealogico tipoAlbero){

        // The parameter hides the field of the same name. Each branch sets the action bar title,
        // the description text and the card list, and the shared tail wires the adapter.
        if (tipoAlbero == tipoAlberoGenealogico.albero_genealogico){
            actionBar.setTitle(Html.fromHtml("<font color=\"2131034124\">" + context.getString(R.string.albgen_titolo).toUpperCase() + "</font>"));
            // The tree mode shows ancestors, ruler, partners, lovers and dynasty members, built by
            // generaAlberoGenealogico.
            lblDescrizione.setText("\n" + context.getString(R.string.albgen_albero_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context)));
            listaCarteParenti = generaAlberoGenealogico();
        }else if (tipoAlbero == tipoAlberoGenealogico.nuovo_sovrano) {
            actionBar.setTitle(Html.fromHtml("<font color=\"2131034124\">" + context.getString(R.string.albgen_eti_nuovo_sovrano).toUpperCase() + "</font>"));
            // _NOME_ is filled with the full name of datiPersonaggioSovrano, the ruler found in
            // onCreate.
            lblDescrizione.setText("\n" + context.getString(R.string.albgen_nuovo_sovrano_descrizione).replace("_NOME_", datiPersonaggioSovrano.nomeCompleto));
            // The crowning mode uses the same succession list as the default mode, but each
            // Parente is first updated by aggiornaInformazioniNuovoSovrano.
            Famiglia famiglia = new Famiglia(datiSovrano, context);
            ArrayList<Parente> listaParenti = famiglia.listaSuccessione;
            for (Parente parente : listaParenti) {parente.aggiornaInformazioniNuovoSovrano();}
            listaCarteParenti = listaParenti;
        }else if (tipoAlbero == tipoAlberoGenealogico.cronologia_sovrani){
            actionBar.setTitle(Html.fromHtml("<font color=\"2131034124\">" + context.getString(R.string.albgen_eti_cronologia_re).toUpperCase() + "</font>"));
            lblDescrizione.setText("\n" + context.getString(R.string.albgen_cronologia_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context)));
            // The chronology lists every stored ruler, sorted by succession number.
            listaCarteParenti = generaCronologiaRe();
        } else{
            actionBar.setTitle(Html.fromHtml("<font color=\"2131034124\">" + context.getString(R.string.albgen_eti_successori).toUpperCase() + "</font>"));
            // The stored criterion index picks a resource key by number: index 2 reads
            // "cst_albero_2_eti", which is appended to the description as the current criterion.
            int criterioLinea = appSettings.getset_integer( context, "Linea_Successione", 0, false, 0);
            String criterioAttuale = " " + context.getString(R.string.cst_albero_criterio_attuale_eti).toUpperCase() + ": " + Utility.getValoreDaChiaveRisorsaFile("cst_albero_" + String.valueOf(criterioLinea) + "_eti", context);
            criterioAttuale = criterioAttuale + " (" + context.getString(R.string.cst_albero_criterio_spiegazione) + ")";
            lblDescrizione.setText("\n" + context.getString(R.string.albgen_successione_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context)) + criterioAttuale);
            // Any mode not matched above, including linea_successione, ends here and shows the
            // succession list built by Famiglia.
            Famiglia famiglia = new Famiglia(datiSovrano, context);
            listaCarteParenti = famiglia.listaSuccessione;
        }

        // A new adapter is built over the list just assigned, so click positions and list indices
        // stay aligned.
        adbSCParenti = new adapterSelezioneParente(this, 0, listaCarteParenti);
        lstCarte.setAdapter(adbSCParenti);

        // The listener is set again on each load and reads the listaCarteParenti field at click
        // time.
        lstCarte.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adl, View v, int pos, long id) {
                // The position indexes listaCarteParenti, the same list the adapter was built
                // from.
                Parente parenteSelezionato = listaCarteParenti.get(pos);
                ContentDialoParente_Visualizza(parenteSelezionato);
            }
        });
    }

    //############################################################################################
    //DIALOG PARENTE (PARENTE SELEZIONATO)
    //############################################################################################
    private void ContentDialoParente_Visualizza(Parente parenteSelezionato){
        //TROVO LE IMMAGINI MAX PER MASCHI E FEMMINE
        numMaxImg = Parametri.NUM_IMG_PARENTI_MASCHI();
        // Starts from defaults that are overwritten below once the relative's age, sex and surname
        // are known.
        numImgSelezionata = 1;

        // Each opening starts outside edit mode, whatever state an earlier dialog was left in.
        modalitaModificaAttiva = false;
        // A new Dialog is created for each tap. The listeners below capture this local, and
        // dismissing it reaches onDismiss through the registration two lines down.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_parente);
        // The dialog title is the relative's full name in capitals; the same text is repeated in
        // the lblTitolo view below.
        dialog.setTitle(parenteSelezionato.nomeCompleto.toUpperCase());
        dialog.setOnDismissListener(this);

        //WIDTH / HEIGHT LINEARLAYOUT
        LinearLayout contenitoreParente = (LinearLayout) dialog.findViewById(R.id.contenitoreParente);
        // The dialog container takes the screen size divided by 1.2.
        adattaLinearLayoutContent(contenitoreParente, 1.2);
        TextView gradoVista = (TextView) dialog.findViewById(R.id.lblTitolo);
        TextView lblDescrizioneEsecutivo = (TextView) dialog.findViewById(R.id.ldlDescrizione);

        // All of these views are looked up in the dialog's own content view, not in the activity
        // layout.
        ImageView avatar = (ImageView) dialog.findViewById(R.id.img);
        Button bttnModifica = (Button) dialog.findViewById(R.id.bttnModifica);
        Button bttnPromuovi = (Button) dialog.findViewById(R.id.bttnPromuovi);
        LinearLayout gridModifica = (LinearLayout) dialog.findViewById(R.id.gridModifica);
        Button bttnCambiaImmagine = (Button) dialog.findViewById(R.id.bttnCambiaImmagine);
        TextView lblEtiNomeModifica = (TextView) dialog.findViewById(R.id.lblEtiNomeModifica);
        EditText txtNome = (EditText) dialog.findViewById(R.id.txtNome);
        TextView lblEtiCognomeModifica = (TextView) dialog.findViewById(R.id.lblEtiCognomeModifica);
        EditText txtCognome = (EditText) dialog.findViewById(R.id.txtCognome);
        Button bttnSalva = (Button) dialog.findViewById(R.id.bttnSalva);
        LinearLayout gridDati = (LinearLayout) dialog.findViewById(R.id.gridDati);
        LinearLayout gridGenitori = (LinearLayout) dialog.findViewById(R.id.gridGenitori);
        TextView lblEtiGenitori = (TextView) dialog.findViewById(R.id.lblEtiGenitori);
        TextView lblGenitori = (TextView) dialog.findViewById(R.id.lblGenitori);
        LinearLayout gridMatrimonio = (LinearLayout) dialog.findViewById(R.id.gridMatrimonio);
        TextView lblEtiMatrimonio = (TextView) dialog.findViewById(R.id.lblEtiMatrimonio);
        TextView lblMatrimonio = (TextView) dialog.findViewById(R.id.lblMatrimonio);

        LinearLayout gridEta = (LinearLayout) dialog.findViewById(R.id.gridEta);
        TextView lblEtiEta = (TextView) dialog.findViewById(R.id.lblEtiEta);
        TextView lblEta = (TextView) dialog.findViewById(R.id.lblEta);
        LinearLayout gridGrado = (LinearLayout) dialog.findViewById(R.id.gridGrado);
        TextView lblEtiGrado = (TextView) dialog.findViewById(R.id.lblEtiGrado);
        TextView lblGrado = (TextView) dialog.findViewById(R.id.lblValoreGrado);
        Button bttnGrado = (Button) dialog.findViewById(R.id.bttnGrado);

        LinearLayout gridLealta = (LinearLayout) dialog.findViewById(R.id.gridLealta);
        TextView lblEtiLealta = (TextView) dialog.findViewById(R.id.lblEtiLealta);
        TextView lblLealta = (TextView) dialog.findViewById(R.id.lblValoreLealta);
        Button bttnLealta = (Button) dialog.findViewById(R.id.bttnLealta);

        LinearLayout gridSuccessione = (LinearLayout) dialog.findViewById(R.id.gridSuccessione);
        TextView lblEtiSuccessione = (TextView) dialog.findViewById(R.id.lblEtiSuccessione);
        TextView lblSuccessione = (TextView) dialog.findViewById(R.id.lblValoreSuccessione);

        LinearLayout gridTrattiPositivi = (LinearLayout) dialog.findViewById(R.id.gridTrattiPositivi);
        TextView lblEtiTrattiPositivi = (TextView) dialog.findViewById(R.id.lblEtiTrattiPositivi);
        TextView lblTrattiPositivi = (TextView) dialog.findViewById(R.id.lblValoreTrattiPositivi);
        TextView lblDescrizioneTrattiPositivi = (TextView) dialog.findViewById(R.id.lblDescrizioneTrattiPositivi);

        LinearLayout gridEducazione = (LinearLayout) dialog.findViewById(R.id.gridEducazione);
        TextView lblEtiEducazione = (TextView) dialog.findViewById(R.id.lblEtiEducazione);
        TextView lblEducazione = (TextView) dialog.findViewById(R.id.lblValoreEducazione);
        Button bttnIstruisci = (Button) dialog.findViewById(R.id.bttnIstruisci);

        LinearLayout gridPersonalita = (LinearLayout) dialog.findViewById(R.id.gridPersonalita);
        TextView lblEtiPersonalita = (TextView) dialog.findViewById(R.id.lblEtiPersonalita);
        TextView lblPersonalita = (TextView) dialog.findViewById(R.id.lblValorePersonalita);
        Button bttnPersonalita = (Button) dialog.findViewById(R.id.bttnPersonalita);

        LinearLayout gridComando = (LinearLayout) dialog.findViewById(R.id.gridComando);
        TextView lblEtiTalentoComando = (TextView) dialog.findViewById(R.id.lblEtiTalentoComando);
        TextView lblTalentoComando = (TextView) dialog.findViewById(R.id.lblValoreTalentoComando);
        Button bttnComando = (Button) dialog.findViewById(R.id.bttnComando);

        Button bttnEta = (Button) dialog.findViewById(R.id.bttnEta);
        Button bttnEsci = (Button) dialog.findViewById(R.id.bttnEsci);
        LinearLayout riquadroAbilita = (LinearLayout) dialog.findViewById(R.id.riquadroAbilita);
        TextView lblEtiAbilita = (TextView) dialog.findViewById(R.id.lblEtiAbilita);
        TextView lblDescrizioneAbilita = (TextView) dialog.findViewById(R.id.lblSpiegazioneAbilita);
        TextView lblEtiCimelio = (TextView) dialog.findViewById(R.id.lblEtiCimelio);
        TextView lblCimelio = (TextView) dialog.findViewById(R.id.lblValoreCimelio);
        Button bttnCimelio = (Button) dialog.findViewById(R.id.bttnCimelio);
        TextView lblEtititolo = (TextView) dialog.findViewById(R.id.lblEtititolo);
        TextView lblTitolo = (TextView) dialog.findViewById(R.id.lblValoreTitolo);
        Button bttnTitolo = (Button) dialog.findViewById(R.id.bttnTitolo);
        TextView lblEtiPotere = (TextView) dialog.findViewById(R.id.lblEtiPotere);
        TextView lblPotere = (TextView) dialog.findViewById(R.id.lblValorePotere);
        Button bttnPotere = (Button) dialog.findViewById(R.id.bttnPotere);

        TextView lblEtiDifesa = (TextView) dialog.findViewById(R.id.lblEtiDifesa);
        TextView lblDifesa = (TextView) dialog.findViewById(R.id.lblValoreDifesa);
        Button bttnDifesa = (Button) dialog.findViewById(R.id.bttnDifesa);
        TextView lblEtiTattica = (TextView) dialog.findViewById(R.id.lblEtiTattica);
        TextView lblTattica = (TextView) dialog.findViewById(R.id.lblValoreTattica);
        Button bttnTattica = (Button) dialog.findViewById(R.id.bttnTattica);
        TextView lblEtiIntrigo = (TextView) dialog.findViewById(R.id.lblEtiIntrigo);
        TextView lblIntrigo = (TextView) dialog.findViewById(R.id.lblValoreIntrigo);
        Button bttnIntrigo = (Button) dialog.findViewById(R.id.bttnIntrigo);
        TextView lblEtiDiplomazia = (TextView) dialog.findViewById(R.id.lblEtiDiplomazia);
        TextView lblDiplomazia = (TextView) dialog.findViewById(R.id.lblValoreDiplomazia);
        Button bttnDiplomazia = (Button) dialog.findViewById(R.id.bttnDiplomazia);
        TextView lblEtiGestione = (TextView) dialog.findViewById(R.id.lblEtiGestione);
        TextView lblGestione = (TextView) dialog.findViewById(R.id.lblValoreGestione);
        Button bttnGestione = (Button) dialog.findViewById(R.id.bttnGestione);

        LinearLayout riquadroFamiglia = (LinearLayout) dialog.findViewById(R.id.riquadroFamiglia);
        TextView lblEtiFamiglia = (TextView) dialog.findViewById(R.id.lblEtiFamiglia);
        TextView lblSpiegazioneRelazioni = (TextView) dialog.findViewById(R.id.lblSpiegazioneFamiglia);
        TextView lblEtiAmante = (TextView) dialog.findViewById(R.id.lblEtiAmante);
        Button bttnRelazioni = (Button) dialog.findViewById(R.id.bttnRelazioni);
        ImageView avatarMatrimonio = (ImageView) dialog.findViewById(R.id.imgMatrimonio);
        ImageView avatarAmante = (ImageView) dialog.findViewById(R.id.imgAmante);
        TextView lblAmante = (TextView) dialog.findViewById(R.id.lblAmante);
        TextView lblEtiNumFigli = (TextView) dialog.findViewById(R.id.lblEtiNumFigli);
        TextView lblEtiPercFigli = (TextView) dialog.findViewById(R.id.lblEtiPercFigli);
        Button bttnFigli = (Button) dialog.findViewById(R.id.bttnFigli);
        TextView lblNumFigli = (TextView) dialog.findViewById(R.id.lblNumFigli);
        TextView lblPercFigli = (TextView) dialog.findViewById(R.id.lblPercFigli);

        LinearLayout riquadroVitaSociale = (LinearLayout) dialog.findViewById(R.id.riquadroVitaSociale);
        TextView lblEtiVitaSociale = (TextView) dialog.findViewById(R.id.lblEtiVitaSociale);
        TextView lblSpiegazioneVitaSociale = (TextView) dialog.findViewById(R.id.lblSpiegazioneVitaSociale);
        Button bttnEventiSociali = (Button) dialog.findViewById(R.id.bttnEventiSociali);
        TextView lblEtiOrientamentoSessuale = (TextView) dialog.findViewById(R.id.lblEtiOrientamentoSessuale);
        TextView lblOrientamentoSessuale = (TextView) dialog.findViewById(R.id.lblValoreOrientamentoSessuale);
        Button bttnOrientamentoSessuale = (Button) dialog.findViewById(R.id.bttnOrientamentoSessuale);
        TextView lblEtiCarattere = (TextView) dialog.findViewById(R.id.lblEtiCarattere);
        TextView lblCarattere = (TextView) dialog.findViewById(R.id.lblValoreCarattere);
        Button bttnCarattere = (Button) dialog.findViewById(R.id.bttnCarattere);
        TextView lblEtiPassione = (TextView) dialog.findViewById(R.id.lblEtiPassione);
        TextView lblPassione = (TextView) dialog.findViewById(R.id.lblValorePassione);
        Button bttnPassione = (Button) dialog.findViewById(R.id.bttnPassione);
        TextView lblEtiAtteggiamento = (TextView) dialog.findViewById(R.id.lblEtiAtteggiamento);
        TextView lblAtteggiamento = (TextView) dialog.findViewById(R.id.lblValoreAtteggiamento);

        ImageView avatarLealta = (ImageView) dialog.findViewById(R.id.imgLealta);

        TextView lblEtiOrientamentoSessualeModifica = (TextView) dialog.findViewById(R.id.lblEtiOrientamentoSessualeModifica);
        Spinner comboSesso = (Spinner) dialog.findViewById(R.id.comboOrientamentoSessuale);
        Button bttnAtteggiamento = (Button) dialog.findViewById(R.id.bttnAtteggiamento);
        LinearLayout gridAtteggiamento = (LinearLayout) dialog.findViewById(R.id.gridAtteggiamento);

        ///////////////////////////////////////////
        //COMBO SESSO
        ///////////////////////////////////////////
        ArrayList lista = new ArrayList();
        // The three orientation labels sit at positions 0..2, while the stored tratto_sessuale
        // runs 1..3, so the selection is the value minus one: a value of 2 selects position 1.
        String etasesso0 = context.getString(R.string.cst_tratto_sesso_1).toUpperCase();
        String etasesso1 = context.getString(R.string.cst_tratto_sesso_2).toUpperCase();
        String etasesso2 = context.getString(R.string.cst_tratto_sesso_3).toUpperCase();
        lista.add(etasesso0);
        lista.add(etasesso1);
        lista.add(etasesso2);
        ArrayAdapter adapter3 = new ArrayAdapter (this, android.R.layout.simple_spinner_dropdown_item, lista);
        comboSesso.setAdapter(adapter3);
        comboSesso.setSelection(parenteSelezionato.caratteristiche.tratto_sessuale - 1);
        comboSesso.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selezione, long id) {
                // Writes the choice back into the in-memory Parente as position plus one. It
                // reaches the database only when Save calls aggiornaOrientamentoSessualeParente.
                parenteSelezionato.caratteristiche.tratto_sessuale = selezione + 1;
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Info buttons show "?" and the education button shows "+".
        bttnGrado.setText("?");
        bttnLealta.setText("?");
        bttnPersonalita.setText("?");
        bttnIstruisci.setText("+");
        bttnGrado.setText("?");
        bttnEta.setText("?");
        bttnComando.setText("?");
        ///////////////////////////////////////////

        gradoVista.setText(parenteSelezionato.nomeCompleto.toUpperCase());
        // Portrait cycling starts from the relative's current image number.
        numImgSelezionata = parenteSelezionato.numImg;

        // Children below IMG_PARENTI_ETA_BAMBINI use the child portrait sets and adults the adult
        // sets, each split by sex.
        if (parenteSelezionato.età < Parametri.IMG_PARENTI_ETA_BAMBINI()){
            if (parenteSelezionato.isMaschio == 1){  numMaxImg = Parametri.NUM_IMG_PARENTI_BAMBINI_MASCHI(); } else{ numMaxImg = Parametri.NUM_IMG_PARENTI_BAMBINI_FEMMINE(); }
        }else {
            if (parenteSelezionato.isMaschio == 1){  numMaxImg = Parametri.NUM_IMG_PARENTI_MASCHI(); } else{ numMaxImg = Parametri.NUM_IMG_PARENTI_FEMMINE(); }
        }

        // A surname different from the dynasty's overrides the previous choice with the partner
        // sets. For example, an adult woman married into the family cycles through
        // NUM_IMG_PARTNER_FEMMINE images.
        if (!parenteSelezionato.cognome.toLowerCase().equals(cogDinastia.toLowerCase())){
            if (parenteSelezionato.isMaschio == 1){  numMaxImg = Parametri.NUM_IMG_PARTNER_MASCHI(); } else{ numMaxImg = Parametri.NUM_IMG_PARTNER_FEMMINE(); }
        }

        txtNome.setText(parenteSelezionato.nome);
        txtCognome.setText(parenteSelezionato.cognome);
        // The portrait comes from the relative's url_immagine key; numImgSelezionata only changes
        // it once the player cycles images.
        avatar.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(parenteSelezionato.url_immagine, context));

        lblEtiEta.setText(context.getString(R.string.sovrano_eta).toUpperCase());
        lblEtiNomeModifica.setText(context.getString(R.string.albgen_eti_modifica_nome).toUpperCase());
        lblEtiCognomeModifica.setText(context.getString(R.string.eti_dinastia_nome).toUpperCase());
        lblEtiGenitori.setText(context.getString(R.string.albgen_eti_genitori).toUpperCase());
        // Parents are looked up only when a father id is set. A missing record, or any exception
        // during lookup, leaves "?" for that parent; no father id at all shows "---".
        if (parenteSelezionato.padre != 0){
            String padre = "?";
            String madre = "?";
            try {
                if ( DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.padre, context) != null){
                    padre = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.padre, context).nomeCompleto;
                }
                if ( DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.madre, context) != null){
                    madre = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.madre, context).nomeCompleto;
                }
            }catch(Exception e){}
            lblGenitori.setText(padre + ", " + madre);
        }else{
            lblGenitori.setText("---");
        }
        lblEtiMatrimonio.setText(context.getString(R.string.albgen_eti_matrimonio).toUpperCase());
        // First pass at the marriage label. It is rewritten further down when caratteristiche is
        // present, where a missing partner record also clears the partner in the database.
        if (parenteSelezionato.partner == 0){
            lblMatrimonio.setText(context.getString(R.string.albgen_eti_matrimonio_nessuno));
        }else{
            DatiPersonaggio datiPartner = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.partner, context);
            if (datiPartner != null){
                lblMatrimonio.setText(datiPartner.nomeCompleto);
            }else{
                lblMatrimonio.setText(context.getString(R.string.albgen_eti_matrimonio_nessuno));
            }
        }

        lblEtiGrado.setText(context.getString(R.string.albgen_eti_parentela).toUpperCase());
        // Kinship text prepared by Parente.
        lblGrado.setText(parenteSelezionato.descParentela);

        lblEtiSuccessione.setText(context.getString(R.string.albgen_eti_successori).toUpperCase());
        // Succession position followed by a degree sign: 3 becomes "3 °".
        lblSuccessione.setText(parenteSelezionato.linea_successione + " °");

        lblEtiTrattiPositivi.setText(context.getString(R.string.albgen_eti_tratti_positivi).toUpperCase());
        lblEtiPersonalita.setText(context.getString(R.string.albgen_eti_personalita).toUpperCase());
        lblEtiLealta.setText(context.getString(R.string.albgen_eti_lealta).toUpperCase());
        lblEtiEducazione.setText(context.getString(R.string.albgen_eti_educazione).toUpperCase());
        // "%02d" pads to two digits, so 5 shows as "05". The range text is filled with 0 and +50.
        lblEducazione.setText(String.format(Locale.US,"%02d",parenteSelezionato.educazione) +" % " +context.getString(R.string.albgen_eti_da_a).replace("_NUM_1","0").replace("_NUM_2","+50"));
        lblEta.setText(String.valueOf(parenteSelezionato.età) + " " + context.getString(R.string.eti_anni));
        lblLealta.setText(String.format(Locale.US,"%02d",parenteSelezionato.lealtà) +" %");
        // Personality is shown against a range of -35 to +35. A negative value keeps its sign, so
        // -7 shows as "-7".
        lblPersonalita.setText(String.format(Locale.US, "%02d",parenteSelezionato.personalità) + " % " +context.getString(R.string.albgen_eti_da_a).replace("_NUM_1","-35").replace("_NUM_2","+35"));
        lblDescrizioneTrattiPositivi.setText(context.getString(R.string.albgen_educazione_spiegazione));

        // Replaced further down in the tree and chronology modes.
        lblDescrizioneEsecutivo.setText(parenteSelezionato.descrizione);

        lblEtiTalentoComando.setText(context.getString(R.string.albgen_eti_comando).toUpperCase());
        // The talent is built from its type and context only, so the command bonus shown is the
        // same for every relative.
        Talento talentoComando = new Talento(tipoTalento.talento_comando, context);
        int pComando = 0;
        // The bonus is punteggio times modificatore, truncated to int, and 0 when punteggio is not
        // positive: 3 × 2.5 gives 7.
        if (talentoComando.punteggio > 0){  pComando = (int) (talentoComando.punteggio * talentoComando.modificatore); }
        lblTalentoComando.setText(String.format(Locale.US,"%02d",pComando) + " % " +context.getString(R.string.albgen_eti_da_a).replace("_NUM_1","0").replace("_NUM_2","+15"));

        // The ceiling of positive traits sums personality, the largest command bonus and the
        // maximum education. With personality 10, modificatore 2.5, max_punti 6 and a maximum
        // education of 50, it is 10 + 15 + 50 = 75, shown as "current / 75 %".
        int percTrattiPositivi = parenteSelezionato.personalità + (int) (talentoComando.modificatore * talentoComando.max_punti );
        percTrattiPositivi = percTrattiPositivi + Parametri.MAX_PERCENTUALE_EDUCAZIONE();
        lblTrattiPositivi.setText(String.format(Locale.US, "%02d",parenteSelezionato.percTrattiPositivi) + " / " +  String.format(Locale.US, "%02d",percTrattiPositivi) + " %");

        bttnSalva.setText(context.getString(R.string.etichettaSalva).toUpperCase());
        bttnCambiaImmagine.setText(context.getString(R.string.albgen_eti_cambia_immagine).toUpperCase());
        bttnPromuovi.setText(context.getString(R.string.albgen_nuovo_sovrano_eti_incorona).toUpperCase());
        // The crown button stays hidden unless the crowning mode shows it below.
        bttnPromuovi.setVisibility(View.GONE);
        // When education is already at the maximum there is nothing to buy, so the button is
        // disabled.
        if (parenteSelezionato.educazione == Parametri.MAX_PERCENTUALE_EDUCAZIONE()){ bttnIstruisci.setEnabled(false);}
        bttnEsci.setText(context.getString(R.string.pulsante_esci).toUpperCase());
        bttnModifica.setText(context.getString(R.string.albgen_eti_modifica).toUpperCase());

        lblEtiAtteggiamento.setText(context.getString(R.string.cst_relazioni_atteggiamento_eti).toUpperCase());

        lblEtiAbilita.setText("*** " + context.getString(R.string.cst_skill_eti).toUpperCase() + " ***");
        lblDescrizioneAbilita.setText(context.getString(R.string.cst_skill_descrizione));
        lblEtiPotere.setText(context.getString(R.string.cst_skill_potere_eti).toUpperCase());
        lblEtiDifesa.setText(context.getString(R.string.cst_skill_difesa_eti).toUpperCase());
        lblEtiDiplomazia.setText(context.getString(R.string.cst_skill_diplomazia_eti).toUpperCase());
        lblEtiGestione.setText(context.getString(R.string.cst_skill_gestione_eti).toUpperCase());
        lblEtiIntrigo.setText(context.getString(R.string.cst_skill_intrigo_eti).toUpperCase());
        lblEtiTattica.setText(context.getString(R.string.cst_skill_tattica_eti).toUpperCase());
        lblEtiCimelio.setText(context.getString(R.string.cst_cimelio_eti).toUpperCase());
        lblEtititolo.setText(context.getString(R.string.cst_titolo_eti).toUpperCase());
        lblEtiCarattere.setText(context.getString(R.string.cst_tratto_carattere_eti).toUpperCase());
        lblEtiPassione.setText(context.getString(R.string.cst_tratto_passione_eti).toUpperCase());
        lblEtiOrientamentoSessuale.setText(context.getString(R.string.cst_tratto_sesso_eti).toUpperCase());
        lblEtiOrientamentoSessualeModifica.setText(context.getString(R.string.cst_tratto_sesso_eti).toUpperCase());

        lblEtiVitaSociale.setText("*** " + context.getString(R.string.cst_vita_sociale_eti).toUpperCase() + " ***");
        lblSpiegazioneVitaSociale.setText(context.getString(R.string.cst_vita_sociale_descrizione));
        bttnEventiSociali.setText(context.getString(R.string.cst_vita_sociale_visualizza_eventi).toUpperCase());

        // Heirloom and title default to the "none" text and are replaced only when the relative
        // wears one.
        lblCimelio.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));
        lblTitolo.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));
        if (parenteSelezionato.caratteristiche != null){
            if (parenteSelezionato.caratteristiche.cimelioIndossato != null) {lblCimelio.setText(parenteSelezionato.caratteristiche.cimelioIndossato.titolo);}
            if (parenteSelezionato.caratteristiche.titoloIndossato != null) {lblTitolo.setText(parenteSelezionato.caratteristiche.titoloIndossato.titolo);}
            // Trait labels come from resource keys built with the stored number:
            // tratto_caratteriale 4 reads "cst_tratto_carattere_4".
            lblCarattere.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_carattere_" + String.valueOf(parenteSelezionato.caratteristiche.tratto_caratteriale), context));
            lblPassione.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_passione_" + String.valueOf(parenteSelezionato.caratteristiche.tratto_passione), context));
            lblOrientamentoSessuale.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_sesso_" + String.valueOf(parenteSelezionato.caratteristiche.tratto_sessuale), context));

            // Each skill is shown as a two-digit percentage.
            lblPotere.setText(String.format(Locale.US,"%02d",parenteSelezionato.caratteristiche.skill_potere) + " % ");
            lblDifesa.setText(String.format(Locale.US,"%02d",parenteSelezionato.caratteristiche.skill_difesa) + " % ");
            lblDiplomazia.setText(String.format(Locale.US,"%02d",parenteSelezionato.caratteristiche.skill_diplomazia) + " % ");
            lblIntrigo.setText(String.format(Locale.US,"%02d",parenteSelezionato.caratteristiche.skill_intrigo) + " % ");
            lblGestione.setText(String.format(Locale.US,"%02d",parenteSelezionato.caratteristiche.skill_gestione) + " % ");
            lblTattica.setText(String.format(Locale.US,"%02d",parenteSelezionato.caratteristiche.skill_tattica) + " % ");

            lblEtiFamiglia.setText("*** " + context.getString(R.string.cst_famiglia_eti).toUpperCase() + " ***");
            lblEtiAmante.setText(context.getString(R.string.cst_amante_eti).toUpperCase());
            lblEtiNumFigli.setText(context.getString(R.string.cst_figli_numero_eti).toUpperCase());
            lblEtiPercFigli.setText(context.getString(R.string.cst_figli_percentuale_eti).toUpperCase());

            lblSpiegazioneRelazioni.setText(context.getString(R.string.cst_famiglia_spiegazione));
            // When characteristics are present, the detailed skill explanation replaces the short
            // one set earlier.
            lblDescrizioneAbilita.setText(context.getString(R.string.cst_skill_descrizione_dettagliata));

            // Number of children that DatiParente counts for this character id.
            lblNumFigli.setText(String.valueOf( DatiParente.getNumFigliPersonaggio(context, parenteSelezionato.id_personaggio)));

            // Married relatives get the marriage birth chance, halved by integer division above
            // PARENTI_ETA_DIMEZZA_FIGLI, so 25 becomes 12. Unmarried relatives keep 0 here.
            String icona = "evento_matrimonio_semplice_small";
            int percFigli = 0;
            if (parenteSelezionato.partner != 0){
                percFigli = Parametri.PERC_NASCITA_FIGLIO_MATRIMONIO();
                if (parenteSelezionato.età > Parametri.PARENTI_ETA_DIMEZZA_FIGLI()){ percFigli = percFigli/2; }
                DatiPersonaggio partner = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.partner, context);
                if (partner != null){
                    lblMatrimonio.setText(partner.nomeCompleto);
                    // The partner icon takes the opposite-sex set from the relative's sex and pads
                    // the partner's image number, so 7 gives "villager_female_07".
                    if (parenteSelezionato.isMaschio == 1){
                        icona = "villager_female_" + String.format(Locale.US, "%02d", partner.num_immagine);
                    }else{
                        icona = "male_nobleman_" + String.format(Locale.US, "%02d", partner.num_immagine);
                    }
                }else{
                    // A partner id that points to no character record is cleared in the database,
                    // so the dangling link is dropped.
                    db.aggiornaParente_Partner(parenteSelezionato.id_personaggio, 0);
                    lblMatrimonio.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));
                }
            }else{
                lblMatrimonio.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));
            }
            // The default "evento_matrimonio_semplice_small" icon stays when there is no partner
            // record.
            avatarMatrimonio.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(icona, context));

            String iconaAmante = "evento_tradimento_semplice_small";
            // The lover's birth chance is used only when marriage gave none, with the same age
            // halving.
            if (parenteSelezionato.caratteristiche.amante != 0){
                if (percFigli == 0){
                    percFigli = Parametri.PERC_NASCITA_FIGLIO_AMANTE();
                    if (parenteSelezionato.età > Parametri.PARENTI_ETA_DIMEZZA_FIGLI()){ percFigli = percFigli/2; }
                }

                DatiPersonaggio amante = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.caratteristiche.amante, context);
                if (amante != null){
                    lblAmante.setText(amante.nomeCompleto);
                    // Lovers who bear the dynasty surname use the "par_" portrait sets; others use
                    // the villager and noble sets.
                    if (amante.cognome.toLowerCase().equals(appSettings.getset_stringa( context, "Dinastia_Cognome", "", false, "").toLowerCase())){
                        String sesso = "par_female_";
                        if (parenteSelezionato.isMaschio == 1){ sesso = "par_female_"; }else {sesso = "par_male_";}
                        // With an orientation other than 1, a male relative whose lover's sesso
                        // matches gets a male set. Every other case uses the female set, and an
                        // image number beyond the female count is replaced by
                        // Utility.getNumero(1,3) on the in-memory lover record.
                        if (parenteSelezionato.caratteristiche.tratto_sessuale != 1){
                            if ((amante.sesso == parenteSelezionato.isMaschio )&& (parenteSelezionato.isMaschio == 1)){ sesso = "par_male_"; }else {
                                if (amante.num_immagine > Parametri.NUM_IMG_PARENTI_FEMMINE()){ amante.num_immagine = Utility.getNumero(1,3); }
                                sesso = "par_female_";
                            }
                        }
                        iconaAmante = sesso + String.format(Locale.US, "%02d", amante.num_immagine);
                    }else{
                        String sesso = "female_villager_";
                        if (parenteSelezionato.isMaschio == 1){ sesso = "female_villager_"; }else {sesso = "male_noble_";}
                        if (parenteSelezionato.caratteristiche.tratto_sessuale != 1){
                            if ((amante.sesso == parenteSelezionato.isMaschio )&& (parenteSelezionato.isMaschio == 1)){ sesso = "male_nobleman_"; }else {
                                if (amante.num_immagine > Parametri.NUM_IMG_PARTNER_FEMMINE()){ amante.num_immagine = Utility.getNumero(1,3); }
                                sesso = "female_villager_";
                            }
                        }
                        iconaAmante = sesso + String.format(Locale.US, "%02d", amante.num_immagine);
                    }
                }else{
                    lblAmante.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));
                    // As with partners, a lover id without a record is reset to 0 in the database.
                    db.aggiornaAmanteParente(parenteSelezionato.id_personaggio, 0);
                }
            }else{
                lblAmante.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));
            }
            // The default "evento_tradimento_semplice_small" icon stays when there is no lover
            // record.
            avatarAmante.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(iconaAmante, context));
            // Shows whichever chance was chosen above, for example "12%", or "00%" when the
            // relative has neither partner nor lover.
            lblPercFigli.setText(String.format(Locale.US,"%02d",percFigli) + "%");

            // The attitude label and image are set only when the relative carries an
            // atteggiamento.
            if (parenteSelezionato.atteggiamento != null){
                lblAtteggiamento.setText(parenteSelezionato.atteggiamento.etichetta_atteggiamento);
                avatarLealta.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(parenteSelezionato.atteggiamento.url_immagine_atteggiamento, context));
            }
        }
        // The buttons from here on open an OK dialog with a localized explanation, with _TITOLO_
        // replaced by the player's title where the text contains it.
        bttnOrientamentoSessuale.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String messaggio = context.getString(R.string.cst_orientamentosessuale_spiegazione);
                messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
                String titolo = context.getString(R.string.cst_tratto_sesso_eti);
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });
        bttnPassione.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String messaggio = context.getString(R.string.cst_passione_spiegazione);
                messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
                String titolo = context.getString(R.string.cst_tratto_passione_eti);
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });
        bttnCarattere.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String messaggio = context.getString(R.string.cst_carattere_spiegazione);
                messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
                String titolo = context.getString(R.string.cst_tratto_carattere_eti);
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });
        bttnFigli.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String messaggio = context.getString(R.string.cst_figli_spiegazione);
                // Each placeholder takes a birth parameter: _NUM1_ the marriage chance, _NUM2_ the
                // lover chance, _NUM3_ the halving age, _NUM4_ the ruler bonus.
                messaggio = messaggio.replace("_NUM4_", String.valueOf(Parametri.PERC_NASCITA_FIGLIO_BONUS_SOVRANO()));
                messaggio = messaggio.replace("_NUM3_", String.valueOf(Parametri.PARENTI_ETA_DIMEZZA_FIGLI()));
                messaggio = messaggio.replace("_NUM1_", String.valueOf(Parametri.PERC_NASCITA_FIGLIO_MATRIMONIO()));
                messaggio = messaggio.replace("_NUM2_", String.valueOf(Parametri.PERC_NASCITA_FIGLIO_AMANTE()));
                messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
                String titolo = context.getString(R.string.cst_figli_percentuale_eti);
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });
        bttnAtteggiamento.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The message combines the relative's current attitude label, its explanation and
                // a general note on attitudes.
                String messaggio = parenteSelezionato.atteggiamento.etichetta_atteggiamento.toUpperCase() + "\n" + parenteSelezionato.atteggiamento.spiegazione_atteggiamento;
                messaggio = messaggio + "\n\n" + context.getString(R.string.cst_relazioni_atteggiamento_spiegazione).replace("_TITOLO_", Generatore.generaTitolo(context));
                String titolo = context.getString(R.string.cst_relazioni_atteggiamento_eti);
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });
        bttnRelazioni.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String messaggio = context.getString(R.string.cst_matrimonio_amante_spiegazione);
                messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
                String titolo = context.getString(R.string.cst_famiglia_eti);
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });

        // Each skill button builds an Abilita from its type and the relative's current score, with
        // 0 as third argument, and shows its title and extended description.
        bttnPotere.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Abilita abilita = new Abilita(tipoAbilita.potere, parenteSelezionato.caratteristiche.skill_potere,0, context);
                String titolo = abilita.titolo;
                String messaggio = abilita.descrizioneEstesa;
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });
        bttnDifesa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Abilita abilita = new Abilita(tipoAbilita.difesa, parenteSelezionato.caratteristiche.skill_difesa,0, context);
                String titolo = abilita.titolo;
                String messaggio = abilita.descrizioneEstesa;
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });
        bttnGestione.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Abilita abilita = new Abilita(tipoAbilita.gestione, parenteSelezionato.caratteristiche.skill_gestione,0, context);
                String titolo = abilita.titolo;
                String messaggio = abilita.descrizioneEstesa;
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });
        bttnDiplomazia.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Abilita abilita = new Abilita(tipoAbilita.diplomazia, parenteSelezionato.caratteristiche.skill_diplomazia,0, context);
                String titolo = abilita.titolo;
                String messaggio = abilita.descrizioneEstesa;
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });
        bttnIntrigo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Abilita abilita = new Abilita(tipoAbilita.intrigo, parenteSelezionato.caratteristiche.skill_intrigo,0, context);
                String titolo = abilita.titolo;
                String messaggio = abilita.descrizioneEstesa;
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });
        bttnTattica.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Abilita abilita = new Abilita(tipoAbilita.tattica, parenteSelezionato.caratteristiche.skill_tattica,0, context);
                String titolo = abilita.titolo;
                String messaggio = abilita.descrizioneEstesa;
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });

        bttnCimelio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Heirlooms are handled in the castle. A castle parameter of 0 means the castle is
                // not available and only a notice is shown; otherwise the player can jump to
                // PageCastello.
                int castello = DatiParametri.getValoreParametro(tipoParametro.castello, context);
                if (castello != 0){
                    String titolo = context.getString(R.string.cst_cimeli_eti);
                    String messaggio = context.getString(R.string.cst_cimeli_spiegazione);
                    messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
                    // The offer to visit the palace is appended to the explanation.
                    messaggio = messaggio + "\n\n" + context.getString(R.string.cst_parente_msg_visita_palazzo);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(titolo);
                    builder.setMessage(messaggio)
                            .setCancelable(false)
                            .setPositiveButton(context.getString(R.string.eti_risposta_si), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Starts the castle page on top; the relative dialog stays
                                    // open underneath.
                                    Intent intent = new Intent(context, PageCastello.class);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(context.getString(R.string.eti_risposta_no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                }else{
                    String titolo = context.getString(R.string.cst_nome_palazzo);
                    String messaggio = context.getString(R.string.cst_palazzo_nondisponibile);
                    messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
                    AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                    alertDialog.show();
                }

            }
        });
        bttnTitolo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Same castle check as the heirloom button, with the text about titles.
                int castello = DatiParametri.getValoreParametro(tipoParametro.castello, context);
                if (castello != 0){
                    String titolo = context.getString(R.string.cst_titoli_eti);
                    String messaggio = context.getString(R.string.cst_titoli_spiegazione);
                    messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
                    messaggio = messaggio + "\n\n" + context.getString(R.string.cst_parente_msg_visita_palazzo);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(titolo);
                    builder.setMessage(messaggio)
                            .setCancelable(false)
                            .setPositiveButton(context.getString(R.string.eti_risposta_si), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(context, PageCastello.class);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(context.getString(R.string.eti_risposta_no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                }else{
                    String titolo = context.getString(R.string.cst_nome_palazzo);
                    String messaggio = context.getString(R.string.cst_palazzo_nondisponibile);
                    messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
                    AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                    alertDialog.show();
                }

            }
        });
        // The tree mode hides the data grid and replaces the description with name, kinship, age
        // and whichever parents have records.
        if (tipoAlbero == tipoAlberoGenealogico.albero_genealogico){

            gridDati.setVisibility(View.GONE);
            // Lines in order: name, kinship, age text, description, then a father line and a
            // mother line when their records exist.
            String descr = parenteSelezionato.nomeCompleto + "\n" + parenteSelezionato.descParentela + "\n" + parenteSelezionato.descEta + "\n" + parenteSelezionato.descrizione;
            if (parenteSelezionato.padre != 0){
                DatiPersonaggio padre = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.padre, context);
                if (padre != null){
                    descr = descr + "\n" + context.getString(R.string.albgen_grado_padre).toUpperCase() + ": " + padre.nomeCompleto;
                }
            }
            if (parenteSelezionato.madre != 0){
                DatiPersonaggio madre = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.madre, context);
                if (madre != null){
                    descr = descr + "\n" + context.getString(R.string.albgen_grado_madre).toUpperCase() + ": " + madre.nomeCompleto;
                }
            }
            lblDescrizioneEsecutivo.setText(descr);
        }

        // The chronology mode also hides the data grid and appends both parents, with "?" where a
        // record is missing.
        if (tipoAlbero == tipoAlberoGenealogico.cronologia_sovrani){
            DatiPersonaggio padre = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.padre, context);
            String nomePadre = "?";
            if (padre != null){nomePadre = padre.nomeCompleto;}
            gridDati.setVisibility(View.GONE);
            String madre;
            String nomeMadre = "?";
            if ( DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.madre, context) != null){
                nomeMadre = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.madre, context).nomeCompleto;
            }
            madre = context.getString(R.string.albgen_grado_padre).toUpperCase() + ": " + nomePadre;
            madre = madre + "\n" + context.getString(R.string.albgen_grado_madre).toUpperCase() + ": " + nomeMadre;
            madre = madre + "\n";
            lblDescrizioneEsecutivo.setText(parenteSelezionato.descrizione + "\n" + madre);
        }

        // In crowning mode the promote button is shown and marriage and loyalty are removed.
        // INVISIBLE keeps the space of the heirloom and title buttons and of the attitude row.
        if (tipoAlbero == tipoAlberoGenealogico.nuovo_sovrano){
            bttnPromuovi.setVisibility(View.VISIBLE);
            gridMatrimonio.setVisibility(View.GONE);
            gridLealta.setVisibility(View.GONE);
            bttnCimelio.setVisibility(View.INVISIBLE);
            bttnTitolo.setVisibility(View.INVISIBLE);
            gridAtteggiamento.setVisibility(View.INVISIBLE);
        }

        bttnEsci.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissing triggers onDismiss, which reloads only if something was saved or
                // bought.
                dialog.dismiss();
            }
        });

        // These buttons show fixed explanations for age, kinship, loyalty, personality and
        // command.
        bttnEta.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String messaggio = context.getString(R.string.albgen_eta_spiegazione);
                String titolo = context.getString(R.string.sovrano_eta);
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });
        bttnGrado.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String messaggio = context.getString(R.string.albgen_grado_spiegazione);
                String titolo = context.getString(R.string.albgen_eti_parentela);
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });
        bttnLealta.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String messaggio = context.getString(R.string.cst_lealtà_spiegazione);
                messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
                String titolo = context.getString(R.string.albgen_eti_lealta);
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });
        bttnPersonalita.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String messaggio = context.getString(R.string.albgen_personalita_spiegazione);
                String titolo = context.getString(R.string.albgen_eti_personalita);
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });
        bttnComando.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The explanation is filled with max_punti times modificatore, the largest command
                // bonus.
                String messaggio = context.getString(R.string.albgen_comando_spiegazione).replace("_NUM1_", String.valueOf(talentoComando.max_punti * talentoComando.modificatore));
                String titolo = context.getString(R.string.albgen_eti_comando);
                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                alertDialog.show();
            }
        });
        bttnEventiSociali.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String titolo = context.getString(R.string.cst_evs_parenti_eventisociali_titolo);
                // The header lists the attitude bands: below 0% hostile, 0–50% neutral, 50% and
                // above friendly.
                String elenco = context.getString(R.string.cst_eventisociali_intesa_descrizione) + ":\n";
                elenco = elenco + "[ < 0% : " + context.getString(R.string.cst_relazioni_atteggiamento_ostile) + "; ";
                elenco = elenco + " 0%-50% : " + context.getString(R.string.cst_relazioni_atteggiamento_neutrale) + "; ";
                elenco = elenco + " >= 50% : " + context.getString(R.string.cst_relazioni_atteggiamento_amichevole) + "]";
                // For each relative returned by getDatiParentiViviConSovrano other than this one,
                // the attitude of this relative toward them is computed and listed with its score.
                for (Parente parente : DatiParente.getDatiParentiViviConSovrano(context)){
                    if (parente.id_personaggio != parenteSelezionato.id_personaggio){
                        ParenteAtteggiamento parenteAtteggiamento = new ParenteAtteggiamento(parenteSelezionato.id_personaggio, parente.id_personaggio, context);
                        elenco = elenco + "\n-" + parente.nomeCompleto + ": " + parenteAtteggiamento.etichetta_atteggiamento + " (" + String.format(Locale.US,"%02d",parenteAtteggiamento.punteggio) + "%)";
                        // The line of the relative whose tipo is sovrano gets the ruler tag.
                        if (parente.tipo == tipoPersonaggio.sovrano){ elenco = elenco + " - " + context.getString(R.string.eti_sovrano).toUpperCase(); }
                    }
                }
                elenco = elenco + "\n\n" + context.getString(R.string.cst_eventisociali_elenco_descrizione);
                // The relationship events of this relative follow, each with season, year, title,
                // description and attitude change.
                ArrayList<DatiParenteRelazioni> listaEventi = DatiParenteRelazioni.getDatiParenteRelazioniByPersonaggio(parenteSelezionato.id_personaggio, context);
                int cont = 0;
                for (DatiParenteRelazioni evento:listaEventi){
                    String segno = "";
                    // Positive changes get an explicit "+". Negative values carry their own minus
                    // from the format, and 0 shows as "00" without a sign.
                    if (evento.modificatore > 0 ){ segno = " +";}
                    elenco = elenco + "\n-" + Utility.getValoreDaChiaveRisorsaFile("eti_stagione_" + String.valueOf(evento.trimestre), context) + ", " + (new Anno(evento.anno, context)).descAnno + " --> " + evento.titolo + ": " + evento.descrizione + " ( " + context.getString(R.string.mng_fazione_eti_atteggiamento) + " " + segno +  String.format(Locale.US,"%02d", evento.modificatore) + "%)";
                    cont = cont + 1;
                    // cont is incremented after each line is appended, so the loop stops after 10
                    // events.
                    if (cont >= 10){break;}
                }
                // The empty-list message is chosen from the full list size, not from the number of
                // events printed.
                if (listaEventi.size() == 0){
                    elenco = elenco + "\n-" + context.getString(R.string.cst_eventisociali_elenco_vuoto);
                }

                AlertDialog alertDialog = OkDialog.getMessaggioPulsanteOK(context, titolo, elenco);
                alertDialog.show();
            }
        });



        // Final aliases of views that the edit and save listeners below use from inside anonymous
        // classes.
        final LinearLayout _gridAtteggiamento = gridAtteggiamento;
        final LinearLayout _gridMatrimonio = gridMatrimonio;
        final LinearLayout _gridLealta = gridLealta;
        final LinearLayout _gridDati = gridDati;
        final TextView _lblDescrizioneEsecutivo = lblDescrizioneEsecutivo;
        final Spinner _comboSesso = comboSesso;

        bttnModifica.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each press flips between edit and view state. Entering edit hides exit and
                // promote and turns this button into the exit control.
                modalitaModificaAttiva =  !modalitaModificaAttiva;
                if (modalitaModificaAttiva){
                    bttnEsci.setVisibility(View.GONE);
                    bttnPromuovi.setVisibility(View.GONE);
                    bttnModifica.setText(context.getString(R.string.pulsante_esci).toUpperCase());
                    gridModifica.setVisibility(View.VISIBLE);
                    _gridDati.setVisibility(View.GONE);
                    // While editing, the edit help text replaces the description.
                    _lblDescrizioneEsecutivo.setText(context.getString(R.string.albgen_modifica_descrizione));

                    // Relatives outside the dynasty can change their surname but not their
                    // orientation; dynasty members the reverse.
                    if (!parenteSelezionato.cognome.toLowerCase().equals(cogDinastia.toLowerCase())){
                        _comboSesso.setVisibility(View.GONE);
                        lblEtiOrientamentoSessualeModifica.setVisibility(View.GONE);
                        lblEtiCognomeModifica.setVisibility(View.VISIBLE);
                        txtCognome.setVisibility(View.VISIBLE);
                    }else{
                        lblEtiCognomeModifica.setVisibility(View.GONE);
                        txtCognome.setVisibility(View.GONE);
                        _comboSesso.setVisibility(View.VISIBLE);
                        lblEtiOrientamentoSessualeModifica.setVisibility(View.VISIBLE);
                    }

                }else{
                    // Leaving edit mode restores the layout the dialog had for the current mode,
                    // repeating the per-mode setup done when it opened.
                    bttnEsci.setVisibility(View.VISIBLE);

                    _lblDescrizioneEsecutivo.setText(parenteSelezionato.descrizione);
                    bttnModifica.setText(context.getString(R.string.albgen_eti_modifica).toUpperCase());
                    gridModifica.setVisibility(View.GONE);
                    _gridDati.setVisibility(View.VISIBLE);
                    if (tipoAlbero == tipoAlberoGenealogico.albero_genealogico){

                        _gridDati.setVisibility(View.GONE);
                        String descr = parenteSelezionato.nomeCompleto + "\n" + parenteSelezionato.descParentela + "\n" + parenteSelezionato.descEta + "\n" + parenteSelezionato.descrizione;
                        if (parenteSelezionato.padre != 0){
                            DatiPersonaggio padre = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.padre, context);
                            if (padre != null){
                                descr = descr + "\n" + context.getString(R.string.albgen_grado_padre).toUpperCase() + ": " + padre.nomeCompleto;
                            }
                        }
                        if (parenteSelezionato.madre != 0){
                            DatiPersonaggio madre = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.madre, context);
                            if (madre != null){
                                descr = descr + "\n" + context.getString(R.string.albgen_grado_madre).toUpperCase() + ": " + madre.nomeCompleto;
                            }
                        }
                        _lblDescrizioneEsecutivo.setText(descr);

                        if (!parenteSelezionato.cognome.toLowerCase().equals(cogDinastia.toLowerCase())){
                            _comboSesso.setVisibility(View.GONE);
                            lblEtiOrientamentoSessualeModifica.setVisibility(View.GONE);
                            lblEtiCognomeModifica.setVisibility(View.VISIBLE);
                            txtCognome.setVisibility(View.VISIBLE);
                        }else{
                            lblEtiCognomeModifica.setVisibility(View.GONE);
                            txtCognome.setVisibility(View.GONE);
                            _comboSesso.setVisibility(View.VISIBLE);
                            lblEtiOrientamentoSessualeModifica.setVisibility(View.VISIBLE);
                        }

                    }

                    if (tipoAlbero == tipoAlberoGenealogico.cronologia_sovrani){
                        _gridDati.setVisibility(View.GONE);
                        DatiPersonaggio datiPadre = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.padre, context);
                        String padre = datiPadre != null ? datiPadre.nomeCompleto : "?";
                        String madre ;
                        if ( DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.madre, context) != null){
                            madre = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.madre, context).nomeCompleto;
                        }else{
                            madre = "?";
                        }
                        String genitori = context.getString(R.string.albgen_grado_padre).toUpperCase() + ": " + padre;
                        genitori = genitori + "\n" + context.getString(R.string.albgen_grado_madre).toUpperCase() + ": " + madre;
                        genitori = genitori + "\n";
                        _lblDescrizioneEsecutivo.setText(parenteSelezionato.descrizione + "\n" + genitori);
                    }

                    if (tipoAlbero == tipoAlberoGenealogico.nuovo_sovrano){
                        bttnPromuovi.setVisibility(View.VISIBLE);
                        _gridMatrimonio.setVisibility(View.GONE);
                        _gridLealta.setVisibility(View.GONE);
                        bttnCimelio.setVisibility(View.INVISIBLE);
                        bttnTitolo.setVisibility(View.INVISIBLE);
                        _gridAtteggiamento.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Advances the portrait and wraps around: with numMaxImg 5, image 5 goes back to 1. The
        // button label then shows the position, for example "[1/5]".
        bttnCambiaImmagine.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                numImgSelezionata = numImgSelezionata + 1;
                if (numImgSelezionata > numMaxImg){numImgSelezionata = 1;}
                String testo = context.getString(R.string.albgen_eti_cambia_immagine).toUpperCase();
                testo = testo + " [" + String.valueOf(numImgSelezionata) + "/" + String.valueOf(numMaxImg) + "]";
                bttnCambiaImmagine.setText(testo);
                // Dynasty members use "par_" or "par_child_" plus sex, and relatives outside the
                // dynasty the partner sets. The chronology adds "_re", so an adult male ruler on
                // image 3 gives "par_male_03_re".
                String sesso = "par_";
                if (parenteSelezionato.età < Parametri.IMG_PARENTI_ETA_BAMBINI()){ sesso = "par_child_";}
                if (parenteSelezionato.isMaschio == 1){ sesso = sesso + "male_"; }else {sesso = sesso + "female_";}
                //////////////////////////////////////////////////////////
                String staMonarca = "";
                if (tipoAlbero == tipoAlberoGenealogico.cronologia_sovrani){ staMonarca = "_re";}
                // i parenti con cognome diverso dalla dinastia usano le immagini dei partner
                String prefissoPartner;
                if (parenteSelezionato.cognome.toLowerCase().equals(cogDinastia.toLowerCase())) {prefissoPartner = sesso;}else{
                    if (parenteSelezionato.isMaschio == 0){  prefissoPartner = "villager_female_"; }else{ prefissoPartner = "male_nobleman_"; }
                }

                String urlImg = prefissoPartner + String.format(Locale.US, "%02d", numImgSelezionata) + staMonarca;

                // Only the on-screen avatar changes here; the index is stored when Save is
                // pressed.
                avatar.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(urlImg, context));
            }
        });
        bttnSalva.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String nomeAttuale = parenteSelezionato.nomeCompleto;
                // Single quotes are doubled, as SQL string literals need, before reaching the
                // database. The title shown undoes this, so "D'Arco" is stored as "D''Arco" and
                // shown as "D'ARCO".
                String nuovoNome = txtNome.getText().toString().replace("'","''");
                String nuovoCognome = parenteSelezionato.cognome;
                String nomeCompleto = nuovoNome + " " + nuovoCognome;
                // The title updates at once, before the database writes.
                gradoVista.setText(nomeCompleto.replace("''", "'").toUpperCase());
                // For relatives outside the dynasty, the typed surname and the image are saved in
                // two updates. Dynasty members keep their surname and save name, full name and
                // image in one update.
                if (!parenteSelezionato.cognome.toLowerCase().equals(cogDinastia.toLowerCase())) {
                    nuovoCognome = txtCognome.getText().toString().replace("'","''");
                    nomeCompleto = nuovoNome + " " + nuovoCognome;
                    gradoVista.setText(nomeCompleto.replace("''", "'").toUpperCase());
                    db.aggiornaCognomePersonaggio(parenteSelezionato.id_personaggio, nuovoNome, nuovoCognome, nomeCompleto);
                    db.aggiornaImmaginePersonaggio(parenteSelezionato.id_personaggio, numImgSelezionata);
                }else {db.aggiornaPersonaggio(parenteSelezionato.id_personaggio, nuovoNome, nomeCompleto, numImgSelezionata);}
                // Persists the orientation chosen in the spinner, which until now lived only in
                // the Parente object.
                db.aggiornaOrientamentoSessualeParente(parenteSelezionato.id_personaggio, parenteSelezionato.caratteristiche.tratto_sessuale);

                // The orientation label is refreshed from the saved value.
                lblOrientamentoSessuale.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_sesso_" + String.valueOf(parenteSelezionato.caratteristiche.tratto_sessuale), context));

                // In the chronology, a ruler's rename is also applied to stored historical events,
                // and the ruler portrait setting is rewritten with the "_re" image.
                if (tipoAlbero == tipoAlberoGenealogico.cronologia_sovrani){
                    ///////////////////////////////////
                    //AGGIORNO NOMI EVENTI STORICI
                    ///////////////////////////////////
                    String eventoSovranoImperituro = context.getString(R.string.evento_storico_cambiosovrano_titolo);
                    String eventoSovranoImperituro2 = context.getString(R.string.evento_storico_primosovrano_titolo);

                    // The old full name, the new one and the two localized event titles are passed
                    // to cambiaNomeSovranoEventiStorici.
                    db.cambiaNomeSovranoEventiStorici(nomeAttuale, nomeCompleto, eventoSovranoImperituro, eventoSovranoImperituro2);
                    ///////////////////////////////////
                    //AGGIORNO IMMAGINE DEL SOVRANO
                    ///////////////////////////////////
                    String sesso = "par_";
                    if (parenteSelezionato.età < Parametri.IMG_PARENTI_ETA_BAMBINI()){ sesso = "par_child_";}
                    if (parenteSelezionato.isMaschio == 1){ sesso = sesso + "male_"; }else {sesso = sesso + "female_";}
                    String urlImgRe = sesso + String.format(Locale.US, "%02d", numImgSelezionata) + "_re";
                    // Writes the portrait key to "ImgSovrano"; the "par_male_01_re" argument is
                    // the default used on reads.
                    appSettings.getset_stringa( context, "ImgSovrano", "par_male_01_re", true, urlImgRe);
                }


                // After saving, the dialog goes back to the view layout of the current mode.
                bttnModifica.setText(context.getString(R.string.albgen_eti_modifica).toUpperCase());
                gridModifica.setVisibility(View.GONE);
                _gridDati.setVisibility(View.VISIBLE);
                bttnEsci.setVisibility(View.VISIBLE);

                if (tipoAlbero == tipoAlberoGenealogico.albero_genealogico){
                    _gridDati.setVisibility(View.GONE);
                    String descr = parenteSelezionato.nomeCompleto + "\n" + parenteSelezionato.descParentela + "\n" + parenteSelezionato.descEta + "\n" + parenteSelezionato.descrizione;
                    if (parenteSelezionato.padre != 0){
                        DatiPersonaggio padre = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.padre, context);
                        if (padre != null){
                            descr = descr + "\n" + context.getString(R.string.albgen_grado_padre).toUpperCase() + ": " + padre.nomeCompleto;
                        }
                    }
                    if (parenteSelezionato.madre != 0){
                        DatiPersonaggio madre = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.madre, context);
                        if (madre != null){
                            descr = descr + "\n" + context.getString(R.string.albgen_grado_madre).toUpperCase() + ": " + madre.nomeCompleto;
                        }
                    }
                    _lblDescrizioneEsecutivo.setText(descr);
                }

                if (tipoAlbero == tipoAlberoGenealogico.cronologia_sovrani){
                    _gridDati.setVisibility(View.GONE);
                    DatiPersonaggio datiPadre = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.padre, context);
                    String padre = datiPadre != null ? datiPadre.nomeCompleto : "?";
                    String madre ;
                    if ( DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.madre, context) != null){
                        madre = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.madre, context).nomeCompleto;
                    }else{
                        madre = "?";
                    }
                    String genitori = context.getString(R.string.albgen_grado_padre).toUpperCase() + ": " + padre;
                    genitori = genitori + "\n" + context.getString(R.string.albgen_grado_madre).toUpperCase() + ": " + madre;
                    genitori = genitori + "\n";
                    _lblDescrizioneEsecutivo.setText(parenteSelezionato.descrizione + "\n" + genitori);
                }

                if (tipoAlbero == tipoAlberoGenealogico.nuovo_sovrano){
                    bttnPromuovi.setVisibility(View.VISIBLE);
                    _gridMatrimonio.setVisibility(View.GONE);
                    _gridLealta.setVisibility(View.GONE);
                    bttnCimelio.setVisibility(View.INVISIBLE);
                    bttnTitolo.setVisibility(View.INVISIBLE);
                    _gridAtteggiamento.setVisibility(View.INVISIBLE);
                }
                // Marks the relative as changed, so dismissing the dialog rebuilds the cards from
                // the database.
                listaParentiModificati.add(parenteSelezionato);

            }
        });
        bttnPromuovi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                promuoviASovrano(parenteSelezionato);
            }
        });

        bttnIstruisci.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The price covers the missing points at a fixed rate. With a maximum of 50,
                // education 20 and 10 XP per point, it is 30 × 10 = 300.
                int diff = Parametri.MAX_PERCENTUALE_EDUCAZIONE() - parenteSelezionato.educazione;
                int prezzotat = diff * Parametri.PREZZO_XP_EDUCAZIONE_EREDE_PER_PUNTO();
                // The confirmation names the price (_NUM1_) and the target education (_NUM2_).
                String istruisci =context.getString(R.string.alben_modifica_tratti_msg_conferma).replace("_NUM1_", String.valueOf(prezzotat));
                istruisci = istruisci.replace("_NUM2_", String.valueOf(Parametri.MAX_PERCENTUALE_EDUCAZIONE()));

                istruisci = istruisci.replace("_TITOLO_", Generatore.generaTitolo(context));



                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.albgen_eti_istruisci));
                builder.setMessage(istruisci)
                        .setCancelable(false)
                        .setPositiveButton(context.getString(R.string.eti_risposta_si), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // XP is read again on confirmation, so spending elsewhere since
                                // the button press is taken into account.
                                int xp = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
                                if (prezzotat <= xp){

                                    xp = xp - prezzotat;

                                    // Deducts the price, stores education at the maximum in both
                                    // database and object, then recomputes the command bonus and
                                    // the labels.
                                    appSettings.getset_integer(context, "puntiXP", 0, true, xp);
                                    db.aggiornaIstruzioneParente(parenteSelezionato.id_personaggio, Parametri.MAX_PERCENTUALE_EDUCAZIONE());
                                    parenteSelezionato.educazione = Parametri.MAX_PERCENTUALE_EDUCAZIONE();
                                    //ARMONIZZO IL VALORE DI ISTRUZIONE, QUELLO DI TALENTO COMANDO E QUELLO DELLE PERC TRATTI POSITIVI
                                    Talento talento = new Talento(tipoTalento.talento_comando, context);
                                    int p = 0;
                                    // Same bonus formula as when the dialog opened, applied to a
                                    // freshly built talent.
                                    if (talento.punteggio > 0){  p = (int) (talento.punteggio * talento.modificatore); }
                                    lblTalentoComando.setText(String.format(Locale.US,"%02d",p) + " % " +context.getString(R.string.albgen_eti_da_a).replace("_NUM_1","0").replace("_NUM_2","+15"));
                                    int percTrattiPositivi2 = parenteSelezionato.personalità + (int) (talento.modificatore * talento.max_punti );
                                    percTrattiPositivi2 = percTrattiPositivi2 + Parametri.MAX_PERCENTUALE_EDUCAZIONE();
                                    // Current positive traits are personality plus command bonus
                                    // plus education: 10 + 7 + 50 = 67.
                                    parenteSelezionato.percTrattiPositivi = parenteSelezionato.personalità + p + parenteSelezionato.educazione;
                                    lblEducazione.setText(String.format(Locale.US,"%02d",parenteSelezionato.educazione) +" % " +context.getString(R.string.albgen_eti_da_a).replace("_NUM_1","0").replace("_NUM_2","+50"));
                                    lblTrattiPositivi.setText(String.format(Locale.US, "%02d",parenteSelezionato.percTrattiPositivi) + " / " +  String.format(Locale.US, "%02d",percTrattiPositivi2) + " %");

                                    // Marks the relative so that the cards reload on dismissal.
                                    listaParentiModificati.add(parenteSelezionato);


                                }else{
                                    //MESSAGGIO "XP NON SUFFICENTI"
                                    String messaggio = context.getString(R.string.xp_non_sufficiente_descrizione);
                                    // Not enough XP: the message offers the store instead.
                                    messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
                                    messaggio = messaggio + " " + context.getString(R.string.xp_non_sufficiente_compra_domanda);

                                    AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                                    builder2.setTitle(context.getString(R.string.BottomBar_VoceEsperienza));
                                    builder2.setMessage(messaggio)
                                            .setCancelable(false)
                                            .setPositiveButton(context.getString(R.string.BottomBar_VocePotenziamenti), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    vaiAlloStore();
                                                }
                                            })
                                            .setNegativeButton(context.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    AlertDialog alert2 = builder2.create();
                                    alert2.show();
                                }

                            }
                        })
                        .setNegativeButton(context.getString(R.string.eti_risposta_no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();




            }
        });

        // Shows the dialog once all listeners are set.
        dialog.show();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //PROMUOVI A SOVRANO
    ////////////////////////////////////////////////////////////////////////////////////////////
    private void promuoviASovrano (final Parente parenteSelezionato){
        // Read only to show the player's balance in the confirmation text.
        int xpGiocatore = appSettings.getset_integer(context, "puntiXP", 0 , false, 0);

        // The outgoing ruler is the last one who died. When none exists, the Sovrano is built from
        // the dynasty surname and the name in the event text becomes "...".
        DatiPersonaggio ultimoSoprano =  DatiPersonaggio.getUltimoSovranoMorto(context);
        final String nomeSovranoUscente;
        String cog = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");
        Sovrano sovranoUscente = new Sovrano(cog, context);
        if (ultimoSoprano != null){
            sovranoUscente = new Sovrano(ultimoSoprano.Id, context);
            nomeSovranoUscente = sovranoUscente.nomeCompleto;
        }else{
            nomeSovranoUscente = "...";
        }
        // Final copy for use inside the confirmation listener.
        final Sovrano thisSovranoUscente = sovranoUscente;

        final DatiPersonaggio datiSovranoEntrante = DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.id_personaggio, context);


        // The first in line is crowned for free. From second place on, the price is
        // PREZZO_XP_PRIMO_SOVRANO times the position, so 100 × 3 = 300 for the third.
        if (parenteSelezionato.linea_successione  > 1){
            prezzoIncoronazione = Parametri.PREZZO_XP_PRIMO_SOVRANO() * parenteSelezionato.linea_successione;
        }else{
            prezzoIncoronazione = 0;
        }
        // The no-cost text is used unless there is a price; in that case the text shows the price
        // and the balance.
        String messaggio = context.getString(R.string.albgen_nuovo_sovrano_msg_conferma_noxp);
        if (prezzoIncoronazione > 0){
            messaggio = context.getString(R.string.albgen_nuovo_sovrano_msg_conferma_xp).replace("_NUM1_", String.valueOf(prezzoIncoronazione)).replace("_NUM2_", String.valueOf(xpGiocatore));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.albgen_nuovo_sovrano_eti_incorona));
        builder.setMessage(messaggio)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.eti_risposta_si), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // XP is re-read on confirmation and compared with the price stored in the
                        // field.
                        int xp = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
                        if (prezzoIncoronazione <= xp){

                            xp = xp - prezzoIncoronazione;
                            appSettings.getset_integer(context, "puntiXP", 0, true, xp);

                            // Crowning consumes a fixed amount of dynasty points, subtracted from
                            // the dynasty parameter and written back.
                            int puntiDinastici = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
                            puntiDinastici = puntiDinastici - Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO();
                            db.aggiornaParametro(tipoParametro.dinastia, puntiDinastici);

                            // Clears the heir's assignments and production queues before they
                            // become ruler.
                            DatiPersonaggioIncarichi.cancellaIncarichiECodeProduzione_Personaggio(parenteSelezionato.id_personaggio, context);

                            //COPIA PARENTE IN SOVRANO
                            Sovrano sovrano = new Sovrano(datiSovranoEntrante, parenteSelezionato.percTrattiPositivi, context);
                            // The ruler portrait key uses the image index left by the dialog, so
                            // an adult woman on image 4 gives "par_female_04_re", which is then
                            // stored in "ImgSovrano".
                            String sesso = "par_";
                            if (sovrano.età < Parametri.IMG_PARENTI_ETA_BAMBINI()){ sesso = "par_child_";}
                            if (sovrano.isMaschio == 1){ sesso = sesso + "male_"; }else {sesso = sesso + "female_";}
                            String urlImg = sesso + String.format(Locale.US, "%02d", numImgSelezionata) + "_re";

                            //*** SOSTITUISCO L'IMMAGINE DI DEFAULT DEL RE
                            appSettings.getset_stringa( context, "ImgSovrano", "par_male_01_re", true, urlImg);

                            // Promotes the character in the database with the trait index,
                            // nickname and age of the new Sovrano.
                            db.promuoviASovrano(sovrano.id, sovrano.indiceTratti, sovrano.soprannome, sovrano.età );
                            // Each trait of the new ruler becomes a stored effect on the "sovrano"
                            // subject, lasting a random number of turns from Utility.getNumero(20,
                            // MAX_NUM_TRIMESTRI_EFFETTO_SOVRANO).
                            for (tipoTratto tratto : sovrano.listaTratti){
                                Tratto trattoCompleto = new Tratto(tratto, context);
                                int days = Utility.getNumero(20, Parametri.MAX_NUM_TRIMESTRI_EFFETTO_SOVRANO());
                                DatiEffetto effetto = new DatiEffetto("sovrano",
                                        tipoEffetto.aturni,
                                        context.getString(R.string.sovrano_listatratti_titolo) + ": " + trattoCompleto.effetto.titolo,
                                        trattoCompleto.descrizione,
                                        days,
                                        trattoCompleto.effetto.url_immagine,
                                        trattoCompleto.descrizioneEffetti
                                );
                                // The returned id, narrowed to int, links the modifications below
                                // to this effect.
                                long id_effetto = db.inserisciDatiEffetto(effetto, context);

                                // Characteristic influences become effect-modification rows;
                                // percentage influences adjust event-type percentages directly.
                                for (InfluenzaCaratteristiche influenza:trattoCompleto.effetto.listaInfluenzaCaratteristiche){
                                    DatiEffettoModifiche modifica = new DatiEffettoModifiche((int) id_effetto, String.valueOf(influenza.tipoCar), influenza.modificatore);
                                    db.inserisciDatiEffettoModifica(modifica, context);
                                }
                                for (InfluenzaPercentuali influenza:trattoCompleto.effetto.listaInfluenzaPercentuali){
                                    db.aggiornaPercentualeTipoEvento(influenza.tipo, influenza.perc, context);
                                }

                            }
                            Famiglia famiglia = new Famiglia(sovrano, thisSovranoUscente, context);
                            // The historical event is dated with the current year and quarter. Its
                            // text replaces _XXX_ with the outgoing ruler's name and _YYY_ with
                            // the new one.
                            int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
                            int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                            String testoNotifica = context.getString(R.string.evento_storico_cambiosovrano_descrizione).replace("_XXX_",nomeSovranoUscente).replace("_YYY_",sovrano.nomeCompleto);
                            DatiEventoPartita datiEvento = new DatiEventoPartita(
                                    0,
                                    "",
                                    1,
                                    context.getString(R.string.evento_storico_cambiosovrano_titolo),
                                    testoNotifica,
                                    anno,
                                    trimestre,
                                    1,
                                    0,
                                    "",
                                    "evento_nuovo_sovrano",
                                    Stagione.getNomeStagione(trimestre, context),
                                    0, context);
                            // The first event is built by hand, with the "evento_nuovo_sovrano"
                            // image and the season name of the current quarter.
                            db.inserisciDatiEventoPartita(datiEvento);

                            // A second game event is copied from the nuovosovrano_semplice
                            // template, with the same date.
                            DatiEvento datiEventoClasse = DatiEvento.getDatiEvento(tipoClasse.nuovosovrano_semplice, context);
                            DatiEventoPartita datiEventoPartita2 = new DatiEventoPartita(
                                    datiEventoClasse.Id,
                                    datiEventoClasse.id_classe,
                                    datiEventoClasse.timeline,
                                    datiEventoClasse.titolo,
                                    datiEventoClasse.descrizione,
                                    anno,
                                    trimestre,
                                    0,
                                    datiEventoClasse.priorita,
                                    String.valueOf(datiEventoClasse.tipo_evento),
                                    datiEventoClasse.url_immagine,
                                    Stagione.getNomeStagione(trimestre, context),
                                    0, context);
                            db.inserisciDatiEventoPartita(datiEventoPartita2);

                            // Returns to the game page. The dialog dismissed next is the
                            // confirmation passed to this callback, not the relative dialog.
                            Intent mainActivity = new Intent(context, PageGame.class);
                            startActivity(mainActivity);
                            dialog.dismiss();
                        }else{
                            //MESSAGGIO "XP NON SUFFICENTI"
                            String messaggio = context.getString(R.string.xp_non_sufficiente_descrizione);
                            // Not enough XP: nothing changes and the store is offered.
                            messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
                            messaggio = messaggio + " " + context.getString(R.string.xp_non_sufficiente_compra_domanda);

                            AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                            builder2.setTitle(context.getString(R.string.BottomBar_VoceEsperienza));
                            builder2.setMessage(messaggio)
                                    .setCancelable(false)
                                    .setPositiveButton(context.getString(R.string.BottomBar_VocePotenziamenti), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            vaiAlloStore();
                                        }
                                    })
                                    .setNegativeButton(context.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert2 = builder2.create();
                            alert2.show();
                        }
                    }
                })
                .setNegativeButton(context.getString(R.string.eti_risposta_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    //FINE PROMUOVI A SOVRANO
    ////////////////////////////////////////////////////////////////////////////////////////////
    private void rimuoveSovranoMorto(Sovrano sovranoUscente){
        // Updates the ruler's character record with age and 0, then deletes the stored effects of
        // the "sovrano" subject.
        db.aggiornaPersonaggio(sovranoUscente.id, sovranoUscente.età, 0);
        ArrayList<DatiEffetto> listaEffetti = DatiEffetto.getListaDatiEffetto_PerTipoSoggetto("sovrano",context);
        for (DatiEffetto effetto: listaEffetti){
            // Each pass looks up a "sovrano" effect id again with getDatiEffetto_PerTipoSoggetto
            // and deletes the modifications under that id. The effect row deleted is the one from
            // the list.
            int idDati = DatiEffetto.getDatiEffetto_PerTipoSoggetto("sovrano", context).Id;
            db.deleteDatiEffetto(effetto.Id, context);
            db.deleteDatiEffettoModifiche(idDati, context);
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    //ALBERO GENEALOGICO
    ////////////////////////////////////////////////////////////////////////////////////////////
    private ArrayList<Parente> generaCronologiaRe(){
        ArrayList<Parente> lista = new ArrayList<>();
        // One card per stored ruler, joined with its DatiParente row for reign years and cause of
        // death.
        ArrayList<DatiPersonaggio> listaDatiSovrano = DatiPersonaggio.getDatiSovrani(context);
        for (DatiPersonaggio datiSovrano : listaDatiSovrano ){
            DatiParente datiParente = DatiParente.getDatiParente(context, datiSovrano.Id);
            Parente p = new Parente(datiParente, context);
            // The succession number is the ruler's ordinal, shown as "3° " plus the ruler label.
            // The probability field is reused to show the nickname.
            p.linea_successione = datiParente.linea_successione;
            p.successione = String.valueOf(p.linea_successione)  + "° " + context.getString(R.string.eti_sovrano);
            p.probabilita = datiSovrano.soprannome;

            // A living ruler shows the current-ruler label, the year the reign started (_NUM1_)
            // and the present age.
            if (p.vivo == 1){
                p.successione = context.getString(R.string.albgen_eti_sovrano_attuale);
                p.descrizione = context.getString(R.string.albgen_eti_regnante_vivo).replace("_NUM1_", String.valueOf(datiParente.anno_inizio));
                p.descEta =  String.valueOf(datiSovrano.eta)  + " " + context.getString(R.string.eti_anni);
                p.descParentela = String.valueOf(p.linea_successione)  + "° " + context.getString(R.string.eti_sovrano);
            }else{
                // Dead rulers show a skull, the start and end years of the reign, the age at death
                // and the cause in brackets.
                p.successione = "☠";
                p.descrizione = context.getString(R.string.albgen_eti_regnante).replace("_NUM1_", String.valueOf(datiParente.anno_inizio));
                p.descrizione = p.descrizione.replace("_NUM2_", String.valueOf(datiParente.anno_fine));
                p.descEta =  context.getString(R.string.albgen_eti_parente_albero_eta).replace("_NUM_",String.valueOf(datiSovrano.eta));
                p.descParentela = String.valueOf(p.linea_successione)  + "° " + context.getString(R.string.eti_sovrano);
                String causa = context.getString(R.string.albgen_eti_morte) + ": ";
                // Cause 100 means abdication (no skull, plain age) and 99 the maximum age. Any
                // other positive value is read as a game-event id whose title is shown, so cause
                // 42 shows the title of event 42.
                if (p.causaMorte > 0 ){
                    // 100 = abdicazione, 99 = età massima raggiunta
                    if (p.causaMorte == 100){
                        p.successione = "";
                        causa = context.getString(R.string.cst_abdicazione_titolo);
                        p.descEta =  String.valueOf(datiSovrano.eta)  + " " + context.getString(R.string.eti_anni);
                    }else if(p.causaMorte == 99){
                        causa = causa + context.getString(R.string.mortesovrano_spiegazione_etamax).replace("_NUM_", String.valueOf(p.età));
                    }else{
                        // When no event has that id, only the "death:" prefix stays.
                        DatiEventoPartita partita = DatiEventoPartita.getEventoPartita(context, p.causaMorte);
                        if (partita != null){causa = causa + partita.titolo;}
                    }
                }else{
                    // A cause of 0 or less shows the "none" text followed by the raw code, for
                    // example "[0]".
                    causa = causa + context.getString(R.string.mng_citta_ag_piano_bonus_edifici_nessuno) + " - [" + String.valueOf(p.causaMorte) + "]" ;
                }
                p.descrizione = p.descrizione + " (" + causa +  ")";
            }

            //////////////////////
            if ((datiSovrano.eta < 18) && (datiSovrano.vivo == 1)){
                // A living ruler under 18 gets the regent note.
                p.descrizione = p.descrizione + " " +  context.getString(R.string.albgen_eti_reggente);
            }

            lista.add(p);
        }
        // Sorted by the ruler's ordinal, so the first ruler comes first.
        Collections.sort(lista, new parenteComparator_SUCCESSIONE());
        return lista;
    }

    private ArrayList<Parente> generaAlberoGenealogico(){
        ArrayList<Parente> lista = new ArrayList<>();

        // The ruler's DatiParente row is the root; its father, mother and partner ids drive the
        // lookups below.
        DatiParente datiParenteSovranoAlbero = DatiParente.getDatiParente(context, datiPersonaggioSovrano.id);
        /////////////////////////
        //SOVRANO BASE
        Parente parenteBase = new Parente(datiParenteSovranoAlbero, context);
        ////////////////////////////////////////////////////////////////////////
        //PADRE
        ////////////////////////////////////////////////////////////////////////
        DatiPersonaggio padre = DatiPersonaggio.getDatiPersonaggio(datiParenteSovranoAlbero.padre, context);
        // The ancestor section runs only when the ruler's father has a character record. Without
        // one, the mother and grandparents are not listed either.
        if (padre != null){
            DatiParente datiParentePadre = DatiParente.getDatiParente(context, padre.Id );
            // A father without a DatiParente row makes generaAlbero create the missing ancestors.
            // The ruler's row and the father are then read again to pick up the new links.
            if (datiParentePadre == null){ generaAlbero(datiPersonaggioSovrano.cognome);} //genero gli antenati mancanti
            datiParenteSovranoAlbero = DatiParente.getDatiParente(context, datiPersonaggioSovrano.id );
            padre = DatiPersonaggio.getDatiPersonaggio(datiParenteSovranoAlbero.padre, context);
            if (padre != null){
                datiParentePadre = DatiParente.getDatiParente(context, padre.Id );
                if (datiParentePadre != null){
                    Parente datoPadre = new Parente(datiParentePadre, context);
                    datoPadre.gradoParentela = tipoParente.padre;
                    // aggiornaInformazioniAlberoGenealogico receives the ruler's card as reference
                    // together with the ancestor's own records.
                    datoPadre.aggiornaInformazioniAlberoGenealogico(parenteBase, padre, datiParentePadre, datoPadre);
                    lista.add(datoPadre);
                }
            }

            // Ancestor lookups run inside a try whose catch keeps whatever was added before a
            // failure.
            try{
                //////////////////////////////////////////////
                //MADRE
                //////////////////////////////////////////////
                if (datiParenteSovranoAlbero.madre != 0){
                    DatiPersonaggio madre  = DatiPersonaggio.getDatiPersonaggio(datiParenteSovranoAlbero.madre, context);
                    if (madre != null ){
                        DatiParente datiParenteMadre = DatiParente.getDatiParente(context, madre.Id );
                        if (datiParenteMadre != null){
                            Parente datomadre = new Parente(datiParenteMadre, context);
                            datomadre.gradoParentela = tipoParente.madre;
                            datomadre.aggiornaInformazioniAlberoGenealogico(parenteBase, madre, datiParenteMadre, datomadre);
                            // Mother, grandparents and great-grandparents are added only with a
                            // non-zero age; the father is added without that check.
                            if (datomadre.età != 0){
                                lista.add(datomadre);
                            }
                        }
                    }
                }
                //////////////////////////////////////////////
                //NONNO PATERNO
                //////////////////////////////////////////////
                if ((datiParentePadre != null) && (datiParentePadre.padre != 0)){
                    // The grandfather and both great-grandparents come from the father's side; the
                    // great-grandparents hang off the grandfather's row.
                    DatiPersonaggio nonno = DatiPersonaggio.getDatiPersonaggio(datiParentePadre.padre, context);
                    if (nonno != null){
                        DatiParente datiParenteNonno = DatiParente.getDatiParente(context, nonno.Id );
                        if (datiParenteNonno != null){
                            Parente datoNonno = new Parente(datiParenteNonno, context);
                            datoNonno.gradoParentela = tipoParente.nonno;
                            datoNonno.aggiornaInformazioniAlberoGenealogico(parenteBase, nonno, datiParenteNonno, datoNonno);
                            if (datoNonno.età != 0){
                                lista.add(datoNonno);
                            }
                            //////////////////////////////////////////////
                            ///BIS NONNO PATERNO
                            //////////////////////////////////////////////
                            if (datiParenteNonno.padre != 0){
                                DatiPersonaggio bisnonno = DatiPersonaggio.getDatiPersonaggio(datiParenteNonno.padre, context);
                                if (bisnonno != null){
                                    DatiParente datiParenteBisnnno = DatiParente.getDatiParente(context, bisnonno.Id );
                                    if (datiParenteBisnnno != null){
                                        Parente dato2 = new Parente(datiParenteBisnnno, context);
                                        dato2.gradoParentela = tipoParente.bisnonno;
                                        dato2.aggiornaInformazioniAlberoGenealogico(parenteBase, bisnonno, datiParenteBisnnno, dato2);
                                        if (dato2.età != 0){
                                            lista.add(dato2);
                                        }
                                    }
                                }
                            }
                            //////////////////////////////////////////////
                            ///BIS NONNA PATERNA
                            //////////////////////////////////////////////
                            if (datiParenteNonno.madre != 0){
                                DatiPersonaggio bisnonno = DatiPersonaggio.getDatiPersonaggio(datiParenteNonno.madre, context);
                                if (bisnonno != null){
                                    DatiParente datiParenteBisnnno = DatiParente.getDatiParente(context, bisnonno.Id );
                                    if (datiParenteBisnnno != null){
                                        Parente dato2 = new Parente(datiParenteBisnnno, context);
                                        dato2.gradoParentela = tipoParente.bisnonno;
                                        dato2.aggiornaInformazioniAlberoGenealogico(parenteBase, bisnonno, datiParenteBisnnno, dato2);
                                        if (dato2.età != 0){
                                            lista.add(dato2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                //////////////////////////////////////////////
                //NONNA PATERNA
                //////////////////////////////////////////////
                if ((datiParentePadre != null) && ((datiParentePadre.madre != 0))){
                    // The father's mother is listed with the same kinship grade as the
                    // grandfather.
                    DatiPersonaggio nonnaMat = DatiPersonaggio.getDatiPersonaggio(datiParentePadre.madre, context);
                    if (nonnaMat != null){
                        DatiParente datiParenteNonnaMat = DatiParente.getDatiParente(context, nonnaMat.Id );
                        if (datiParenteNonnaMat != null){
                            Parente datoNonnaMat = new Parente(datiParenteNonnaMat, context);
                            datoNonnaMat.gradoParentela = tipoParente.nonno;
                            datoNonnaMat.aggiornaInformazioniAlberoGenealogico(parenteBase, nonnaMat, datiParenteNonnaMat, datoNonnaMat);
                            if (datoNonnaMat.età != 0){
                                lista.add(datoNonnaMat);
                            }
                        }
                    }
                }
            }catch(Exception e){ }
        }


        //SOVRANO VIVENTE
        Sovrano sovrano = new Sovrano(datiPersonaggioSovrano.id, context);
        // This local hides the datiSovrano field for the rest of the method. The ruler's card is
        // labelled king or queen by sex in the probability field.
        Parente datiSovrano = new Parente(datiParenteSovranoAlbero, context);
        datiSovrano.aggiornaInformazioniAlberoGenealogico(parenteBase, DatiPersonaggio.getDatiPersonaggio(datiPersonaggioSovrano.id, context), datiParenteSovranoAlbero, datiSovrano);
        if (datiSovrano.isMaschio == 1){ datiSovrano.probabilita = context.getString(R.string.personaggio_re);} else{datiSovrano.probabilita = context.getString(R.string.personaggio_regina);}
        lista.add(datiSovrano);

        //EVENTUALE MOGLIE DEL SOVRANO
        if (datiParenteSovranoAlbero.partner != 0){
            // The ruler's partner needs both a character record and a DatiParente row to be
            // listed, and is labelled king or queen by its own sex.
            DatiPersonaggio moglieSovrano = DatiPersonaggio.getDatiPersonaggio(datiParenteSovranoAlbero.partner, context);
            if (moglieSovrano != null){
                DatiParente datiParenteMoglieSovrano = DatiParente.getDatiParente(context, datiParenteSovranoAlbero.partner );
                if (datiParenteMoglieSovrano != null){
                    Parente datiMoglieSovrano = new Parente(datiParenteMoglieSovrano, context);
                    datiMoglieSovrano.aggiornaInformazioniAlberoGenealogico(parenteBase, moglieSovrano, datiParenteMoglieSovrano, datiMoglieSovrano);
                    if (datiMoglieSovrano.isMaschio == 1){ datiMoglieSovrano.probabilita = context.getString(R.string.personaggio_re);} else{datiMoglieSovrano.probabilita = context.getString(R.string.personaggio_regina);}
                    lista.add(datiMoglieSovrano);
                }
            }
        }
        //AMANTE
        if (datiSovrano.caratteristiche.amante != 0){
            // The lover's portrait key follows the ruler's orientation. With an orientation other
            // than 1, two males turn "_female_" into "_male_"; otherwise "_male_" becomes
            // "_female_", so "par_male_05" becomes "par_female_05".
            DatiPersonaggio amanteSovrano = DatiPersonaggio.getDatiPersonaggio(datiSovrano.caratteristiche.amante, context);
            if (amanteSovrano != null){
                DatiParente datiParenteAmanteSovrano = DatiParente.getDatiParente(context, datiSovrano.caratteristiche.amante );
                if (datiParenteAmanteSovrano != null){
                    Parente datiParenteAmante = new Parente(datiParenteAmanteSovrano, context);
                    datiParenteAmante.aggiornaInformazioniAlberoGenealogico(parenteBase, amanteSovrano, datiParenteAmanteSovrano, datiParenteAmante);
                    // adeguo l'immagine dell'amante all'orientamento sessuale del sovrano
                    if (datiSovrano.caratteristiche.tratto_sessuale != 1){
                        if ((datiParenteAmante.isMaschio == sovrano.isMaschio) && (sovrano.isMaschio == 1)){
                            datiParenteAmante.url_immagine = datiParenteAmante.url_immagine.replace("_female_", "_male_");
                        }else{
                            datiParenteAmante.url_immagine = datiParenteAmante.url_immagine.replace("_male_", "_female_");
                        }
                    }
                    lista.add(datiParenteAmante);
                }
            }
        }



        ////////////////////////////////////
        //SUCCESSIONE PARENTI DI SOVRANO
        ////////////////////////////////////
        Famiglia famiglia = new Famiglia(sovrano, context);
        // Dynasty members come from the ruler's succession list, each followed by their spouse and
        // lover.
        ArrayList<Parente> listaParenti = famiglia.listaSuccessione;
        for (Parente parente : listaParenti) {
            DatiPersonaggio persona = DatiPersonaggio.getDatiPersonaggio( parente.id_personaggio, context);
            if (persona != null){
                //*** AGGIUNGO SOLO MEMBRI DINASTIA (ESCLUDO PARTNER AMANTE)
                if ((parente.gradoParentela != tipoParente.partner )&&(persona.tipo != Parametri.TIPO_PERS_AMANTE())&&(persona.tipo != Parametri.TIPO_PERS_PARTNER()) ){
                    // Members with a partner grade, or with a character type of lover or partner,
                    // are skipped. Members without a DatiParente row are left out as well.
                    DatiParente parenteStorico = DatiParente.getDatiParente( context, parente.id_personaggio);
                    if (parenteStorico != null){
                        parente.aggiornaInformazioniAlberoGenealogico(parenteBase, persona, parenteStorico, parente);
                        lista.add(parente);
                        //////////////////////////////////////////////////
                        //PARTNERS
                        //////////////////////////////////////////////////
                        if (parente.partner != 0){ //*** CARICO LA CONTROPARTE DEL MATRIMONIO
                            DatiPersonaggio conyuge = DatiPersonaggio.getDatiPersonaggio(parente.partner, context);
                            if (conyuge != null){
                                DatiParente datiParenteCoyuge = DatiParente.getDatiParente(context, parente.partner );
                                if (datiParenteCoyuge != null){
                                    Parente datiparentecoyuge2 = new Parente(datiParenteCoyuge, context);
                                    // Spouse cards have no succession text. The probability field
                                    // shows "---", or the rarity label of the relative's title
                                    // when one is worn: rarity 2 for a wife reads
                                    // "loc_ui_cst_loc_titoli_rarita_2_eti_fem".
                                    datiparentecoyuge2.successione = "";
                                    datiparentecoyuge2.probabilita = "---";
                                    datiparentecoyuge2.descParentela =  context.getString(R.string.albgen_grado_parente);
                                    if (parente.caratteristiche.titoloIndossato != null){
                                        if (conyuge.sesso == 1){
                                            datiparentecoyuge2.probabilita = Utility.getValoreDaChiaveRisorsaFile("loc_ui_cst_loc_titoli_rarita_" + String.valueOf(parente.caratteristiche.titoloIndossato.rarita) + "_eti", context);
                                        }else{
                                            datiparentecoyuge2.probabilita = Utility.getValoreDaChiaveRisorsaFile("loc_ui_cst_loc_titoli_rarita_" + String.valueOf(parente.caratteristiche.titoloIndossato.rarita) + "_eti_fem", context);
                                        }
                                    }
                                    String statomatrimonio = context.getString(R.string.albgen_eti_stato_vivo)  + ", ";
                                    String descrizione;
                                    if (conyuge.sesso == 1){
                                        descrizione = statomatrimonio + context.getString(R.string.albgen_eti_marito) + " --> " + parente.nomeCompleto;
                                    }else{
                                        descrizione = statomatrimonio + context.getString(R.string.albgen_eti_moglie) + " --> " + parente.nomeCompleto;
                                    }
                                    // Spouse and lover cards carry the linked relative's image in
                                    // url_atteggiamento, and their description names that relative
                                    // after "-->".
                                    datiparentecoyuge2.url_atteggiamento = parente.url_immagine;
                                    datiparentecoyuge2.descrizione = descrizione;
                                    lista.add(datiparentecoyuge2);
                                }
                            }
                        }
                        //////////////////////////////////////////////////
                        //AMANTI DEL PARENTE
                        //////////////////////////////////////////////////
                        if (parente.caratteristiche.amante != 0){
                            // A relative's lover gets a card like a spouse, with "---" in the
                            // succession fields.
                            DatiPersonaggio amante = DatiPersonaggio.getDatiPersonaggio(parente.caratteristiche.amante, context);
                            if (amante != null){
                                DatiParente datiParenteAmante = DatiParente.getDatiParente(context, parente.caratteristiche.amante );
                                if (datiParenteAmante != null){
                                    Parente datiparenteamante2 = new Parente(datiParenteAmante, context);
                                    datiparenteamante2.successione = "";
                                    datiparenteamante2.probabilita = "---";
                                    datiparenteamante2.descParentela =  "---";
                                    String statomatrimonio = context.getString(R.string.albgen_eti_stato_vivo) + ", ";
                                    datiparenteamante2.descrizione = statomatrimonio + context.getString(R.string.cst_amante_eti) + " --> " + parente.nomeCompleto;
                                    datiparenteamante2.url_atteggiamento = parente.url_immagine;
                                    lista.add(datiparenteamante2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Order of the result: father, mother, paternal grandfather with his parents, paternal
        // grandmother, ruler, the ruler's partner and lover, then dynasty members, each followed
        // by spouse and lover.
        return lista;
    }

    /**
     * Creates the ruler's missing paternal ancestors in the database, and only when the ruler has
     * a DatiParente row. The parameter hides the field of the same name.
     */
    private void generaAlbero(String cogDinastia){

        // The current year from the parameter table is the base that every ancestor year is offset
        // from.
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        DatiParente parenteSovrano = DatiParente.getDatiParente(context, datiPersonaggioSovrano.id);
        if (parenteSovrano != null){
            try{
                // The order is required: grandparents are attached to the father id returned
                // first, and great-grandparents to the grandfather id. An exception stops the
                // chain and keeps the ancestors already written, since the catch is empty.
                Parente personaggio = new Parente(parenteSovrano, context);
                ////////////////////////////////////////////
                //GENERO DATI PADRE
                ////////////////////////////////////////////
                int idPadre = generaPadre(personaggio, cogDinastia, anno);
                ////////////////////////////////////////////
                //GENERO DATI MADRE
                ////////////////////////////////////////////
                int idMadre = generaMadre(personaggio, cogDinastia, anno);
                ////////////////////////////////////////////
                //GENERO DATI NONNO PATERNO
                ////////////////////////////////////////////
                int idNonnoPaterno = generaNonnoPaterno(personaggio, idPadre, cogDinastia, anno);
                ////////////////////////////////////////////
                //GENERO DATI NONNA PATERNA
                ////////////////////////////////////////////
                int idNonnaPaterno = generaNonnaPaterna(personaggio, idPadre, cogDinastia, anno);
                ////////////////////////////////////////////
                //GENERO DATI BIS-NONNO PATERNO
                ////////////////////////////////////////////
                int idBisnonnoPaterno = generaBisNonnoPaterno(personaggio, idNonnoPaterno, cogDinastia, anno);
                ////////////////////////////////////////////
                //GENERO DATI BIS-NONNA PATERNA
                ////////////////////////////////////////////
                int idBisnonnaPaterno = generaBisNonnaPaterna(personaggio, idNonnoPaterno, cogDinastia, anno);
            }catch(Exception e){

            }
        }

    }
    private int generaPadre(Parente personaggio, String cogDinastia, int anno){
        // Links the new father to the ruler's id, passing the current year through.
        int idPadre = personaggio.generaPadre(anno, datiPersonaggioSovrano.id, cogDinastia, tipoParente.padre, db);
        return idPadre;
    }
    private int generaMadre(Parente personaggio, String cogDinastia, int anno){
        // Links the new mother to the ruler's id.
        int idMadre = personaggio.generaMadre(anno, datiPersonaggioSovrano.id, db);
        return idMadre;
    }
    private int generaNonnoPaterno(Parente personaggio, int idPadre, String cogDinastia, int anno){
        // The grandfather is linked to the new father's id, with the year shifted back by 50.
        int idNonnoPaterno = personaggio.generaPadre(anno-50, idPadre, cogDinastia, tipoParente.padre, db);
        return idNonnoPaterno;
    }
    private int generaNonnaPaterna(Parente personaggio, int idPadre, String cogDinastia, int anno){
        // The grandmother is linked to the father's id, with the year shifted back by 40.
        int idNonnaPaterno = personaggio.generaMadre(anno-40, idPadre, db);
        return idNonnaPaterno;
    }
    private int generaBisNonnoPaterno(Parente personaggio, int idNonnoPaterno, String cogDinastia, int anno){
        // The great-grandfather is linked to the grandfather's id, with the year shifted back by
        // 70.
        int idBisonnoPaterno = personaggio.generaPadre(anno-70, idNonnoPaterno, cogDinastia, tipoParente.padre, db);
        return idBisonnoPaterno;
    }
    private int generaBisNonnaPaterna(Parente personaggio, int idNonnoPaterno, String cogDinastia, int anno){
        // The great-grandmother is linked to the grandfather's id, with the year shifted back by
        // 60.
        int idBisNonnaPaterno = personaggio.generaMadre(anno-60, idNonnoPaterno, db);
        return idBisNonnaPaterno;
    }
    //FINE ALBERO GENEALOGICO
    ////////////////////////////////////////////////////////////////////////////////////////////
    //############################################################################################
    //############################################################################################
    //############################################################################################

    ////////////////////////////////////////////////////////////////////////////////////////////
    // B U T T O N   S T O R E
    ////////////////////////////////////////////////////////////////////////////////////////////
    public void bttnStore_Click(View v) {
        vaiAlloStore();
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////
    public void vaiAlloStore(){
        // Opens the upgrades store; used by the store button and by the "not enough XP" dialogs.
        Intent pageStore = new Intent(context, PagePotenziamenti.class);
        startActivity(pageStore);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    //############################################################################################
    //############################################################################################
    //############################################################################################



    ///////////////////////////////////////////
    // Content Dialog LINEA SUCCESSIONE
    ///////////////////////////////////////////
    private void ContentDialogLineaSuccessione_Visualizza(){
        // A one-element array lets the anonymous listeners change the chosen index, since captured
        // locals must be effectively final.
        final int[] indiceCriterio = { appSettings.getset_integer( context, "Linea_Successione", 0, false, 0) };
        // Snapshot of the stored criterion; the change button is enabled only while the selection
        // differs from it.
        final int indiceCriterioAttuale  = indiceCriterio[0];
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_lineasuccessione);
        dialog.setTitle(context.getString(R.string.talento_discendenza_titolo).toUpperCase());
        // Dismissing this dialog also goes through onDismiss, which reloads the cards after a paid
        // change.
        dialog.setOnDismissListener(this);
        //WIDTH / HEIGHT LINEARLAYOUT
        LinearLayout contenitoreLineaSuccessione = (LinearLayout) dialog.findViewById(R.id.contenitoreLineaSuccessione);
        adattaLinearLayoutContent(contenitoreLineaSuccessione, 1.2);
        //LABELS

        TextView lblNome = (TextView) dialog.findViewById(R.id.lblNome);
        TextView lblSpiegazioneVista = (TextView) dialog.findViewById(R.id.lblSpiegazione);
        ImageView avatar = (ImageView) dialog.findViewById(R.id.img);
        TextView lblDescrizioneCriterio = (TextView) dialog.findViewById(R.id.lblDescrizioneCriterio);
        TextView lblSpiegazioneCriterio = (TextView) dialog.findViewById(R.id.lblSpiegazioneCriterio);
        TextView lblDescrizioneVista = (TextView) dialog.findViewById(R.id.lblDescrizione);
        final Spinner comboCriterio = (Spinner) dialog.findViewById(R.id.comboCriterio);
        final Button bttnCambiaCriterio = (Button) dialog.findViewById(R.id.bttnCambiaCriterio);
        Button bttnEsci = (Button) dialog.findViewById(R.id.bttnEsci);

        int indice = indiceCriterio[0];
        // Labels use the criterion number in their resource key, so 1 reads "cst_albero_1_eti".
        lblNome.setText(Utility.getValoreDaChiaveRisorsaFile("cst_albero_" + String.valueOf(indice) + "_eti",context));
        String descEsecutivo = context.getString(R.string.cst_albero_criterio_attuale_eti).toUpperCase() + ": " + Utility.getValoreDaChiaveRisorsaFile("cst_albero_" + String.valueOf(indice) + "_eti",context);
        lblDescrizioneVista.setText(descEsecutivo);

        String descCriterio = context.getString(R.string.cst_albero_criterio_descrizione);
        // The explanation names the XP cost of a change.
        descCriterio = descCriterio.replace("_NUM_", String.valueOf(Parametri.COSTO_MODIFICA_SUCCESSIONE()));
        lblSpiegazioneVista.setText(descCriterio);
        ///////////////////////////////////////////
        //COMBO CRITERIO
        ///////////////////////////////////////////
        ArrayList listaCriterio = new ArrayList();
        // The four labels sit at positions 0..3, matching the numbers in the resource keys and the
        // stored "Linea_Successione" value.
        String etacriterio0 = context.getString(R.string.cst_albero_0_eti).toUpperCase();
        String etacriterio1 = context.getString(R.string.cst_albero_1_eti).toUpperCase();
        String etacriterio2 = context.getString(R.string.cst_albero_2_eti).toUpperCase();
        String etacriterio3 = context.getString(R.string.cst_albero_3_eti).toUpperCase();
        listaCriterio.add(etacriterio0);
        listaCriterio.add(etacriterio1);
        listaCriterio.add(etacriterio2);
        listaCriterio.add(etacriterio3);
        ArrayAdapter adapter = new ArrayAdapter (this, android.R.layout.simple_spinner_dropdown_item, listaCriterio);
        comboCriterio.setAdapter(adapter);
        // setSelection uses the stored index directly, so that index has to lie within 0..3.
        comboCriterio.setSelection(indice);
        comboCriterio.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selezione, long id) {
                // On each selection the button is either enabled with its drawable or disabled on
                // dark gray. Name, description and explanation are read from the "_eti", "_desc"
                // and "_spiegazione" keys, so position 3 reads "cst_albero_3_desc".
                indiceCriterio[0] = selezione;
                if  (indiceCriterioAttuale != indiceCriterio[0]){
                    bttnCambiaCriterio.setEnabled(true);
                    bttnCambiaCriterio.setBackgroundResource(R.drawable.sfondo_pulsante);
                }else{
                    bttnCambiaCriterio.setEnabled(false);
                    bttnCambiaCriterio.setBackgroundColor(Color.DKGRAY);
                }
                lblNome.setText(Utility.getValoreDaChiaveRisorsaFile("cst_albero_" + String.valueOf(indiceCriterio[0]) + "_eti", context));
                lblDescrizioneCriterio.setText(Utility.getValoreDaChiaveRisorsaFile("cst_albero_" + String.valueOf(indiceCriterio[0]) + "_desc",context));
                lblSpiegazioneCriterio.setText(Utility.getValoreDaChiaveRisorsaFile("cst_albero_" + String.valueOf(indiceCriterio[0]) + "_spiegazione", context));
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        bttnCambiaCriterio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //costo
                final int costo  = Parametri.COSTO_MODIFICA_SUCCESSIONE();
                // Cost and balance are captured when the button is pressed and are not read again
                // on confirmation.
                final int xp = appSettings.getset_integer( context, "puntiXP", 0, false, 0);
                String titolo = context.getString(R.string.cst_albero_genealogico_modifica_eti);
                String desc = context.getString(R.string.cst_albero_criterio_modifica_msg).replace("_NUM1_", String.valueOf(costo)).replace("_NUM2_", String.valueOf(xp));
                desc = desc.replace("_TITOLO_", Generatore.generaTitolo(context));
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(titolo);
                builder.setMessage(desc)
                        .setCancelable(false)
                        .setPositiveButton(context.getString(R.string.eti_risposta_si), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface _dialog, int id) {

                                // When the change is affordable, XP is reduced and the new index
                                // stored. The first relative from DatiParente.getDatiParenti is
                                // added to the change list only so that onDismiss sees it
                                // non-empty; this needs that list to hold at least one entry.
                                if (costo <= xp){
                                    appSettings.getset_integer(context, "puntiXP", 0, true, xp - costo );
                                    appSettings.getset_integer( context, "Linea_Successione", 0, true, indiceCriterio[0]);
                                    ArrayList<Parente> lista = DatiParente.getDatiParenti(context, true);
                                    listaParentiModificati.add(lista.get(0));

                                    // Closes the criterion dialog, so onDismiss rebuilds the cards
                                    // with the new criterion and refreshes the XP label.
                                    dialog.dismiss();

                                }else{
                                    //MESSAGGIO "XP NON SUFFICENTI"
                                    String messaggio = context.getString(R.string.xp_non_sufficiente_descrizione);
                                    messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
                                    messaggio = messaggio + " " + context.getString(R.string.xp_non_sufficiente_compra_domanda);

                                    AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                                    builder2.setTitle(context.getString(R.string.BottomBar_VoceEsperienza));
                                    builder2.setMessage(messaggio)
                                            .setCancelable(false)
                                            .setPositiveButton(context.getString(R.string.BottomBar_VocePotenziamenti), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    vaiAlloStore();
                                                }
                                            })
                                            .setNegativeButton(context.getString(R.string.aiuti_video_pulsante).toUpperCase().replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    assegnaXPVideoReward_fase1(false);
                                                }
                                            })
                                            .setNeutralButton(context.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // _dialog is the yes/no confirmation, so cancelling
                                                    // closes it and leaves the criterion dialog open.
                                                    _dialog.cancel();
                                                }
                                            });
                                    AlertDialog alert2 = builder2.create();
                                    alert2.show();
                                }
                            }
                        })
                        .setNegativeButton(context.getString(R.string.eti_risposta_no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        bttnEsci.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing without a paid change leaves the change list empty, so onDismiss does
                // not reload.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    ///////////////////////////////////////////
    ///////////////////////////////////////////
    ///////////////////////////////////////////

    //######################################################################################################
    //CLASS
    //######################################################################################################
    public class parenteComparator_SUCCESSIONE implements Comparator<Parente> {
        @Override
        public int compare(Parente p1, Parente p2) {
            // Comparing boxed Integers with compareTo avoids the overflow that subtracting two
            // ints could cause.
            return ((Integer)p1.linea_successione).compareTo(p2.linea_successione);
        }
    }


}
