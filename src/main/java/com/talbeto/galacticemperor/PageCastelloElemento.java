/*
 * Shows one castle element (an heirloom, title, guest or mission reward) chosen on another screen,
 * and lets the player buy, reassign, remove, restore or redeem it against an XP balance kept in
 * app settings. onCreate rebuilds the element from the serialized ParametriPannelloCastello extra,
 * binds the views, then lays out the panel for the element's type and state. The relative picker
 * recomputes skill previews into fields that the six skill buttons read later. Each action asks
 * for confirmation in a dialog, writes to the DataBaseBOT store, and leaves through tornaIndietro,
 * which starts the castle or list screen. Optional one-shot music is stopped and released on
 * pause, stop and destroy.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.talbeto.galacticemperor.model.droid.Abilita;
import com.talbeto.galacticemperor.model.droid.Achievement;
import com.talbeto.galacticemperor.model.droid.CastelloCimelio;
import com.talbeto.galacticemperor.model.droid.CastelloElemento;
import com.talbeto.galacticemperor.model.droid.CastelloOspite;
import com.talbeto.galacticemperor.model.droid.CastelloReward;
import com.talbeto.galacticemperor.model.droid.CastelloTitolo;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiCastelloElementi;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiParente;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloCastello;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloCastelloLista;
import com.talbeto.galacticemperor.model.droid.Parente;
import com.talbeto.galacticemperor.model.droid.Suono;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoAbilita;
import com.talbeto.galacticemperor.model.droid.tipoElementoCastello;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoSuono;
import com.talbeto.galacticemperor.msg.OkDialog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Also acts as a dialog dismiss listener, but onDismiss does nothing.
 */
public class PageCastelloElemento extends CulturaAppCompatActivity  implements DialogInterface.OnDismissListener  {

    /**
     * Static, so a single reference is shared by every instance of this screen.
     */
    public static Dialog dialog;

    Button bttnEsci, bttnRimuovi, bttnAcquista, bttnVideo, bttnRipristina, bttnStore;
    Button bttnPotere, bttnDifesa,bttnTattica, bttnGestione,bttnDiplomazia, bttnIntrigo;
    TextView lblTitolo, ldlDescrizione, lblSpiegazione, txtXP, lblTitoloDurata, lblDescrizioneDurata, lblSpiegazioneDurata;
    TextView lblTitoloCombo1, lblDescrizioneCombo1, lblSpiegazioneCombo1, lblSottoTitoloCombo1, lblEtiAbilita, lblSpiegazioneAbilita;
    TextView lblEtiPotere, lblValorePotere, lblEtiDifesa, lblValoreDifesa, lblEtiTattica, lblValoreTattica;
    TextView lblEtiGestione, lblValoreGestione, lblEtiDiplomazia,lblValoreDiplomazia, lblEtiIntrigo, lblValoreIntrigo;

    ImageView img, imgCombo1;
    LinearLayout gridCrediti, riquadroCombo1, grigliaAbilita;
    Spinner combo1;

    public Context context;
    ActionBar actionBar;

    /**
     * Screen size in pixels, read once in onCreate; inizializzaGrafica uses the width to size the
     * main image.
     */
    public int heightDisplay, widthDisplay;
    /**
     * Cached count of rewarded videos already watched; both video phases re-read it from the
     * parameter store before using it.
     */
    public int numVideoReward=0;

    /**
     * Shared database handle: the running MainActivity's instance when there is one, otherwise a
     * new DataBaseBOT built on this context.
     */
    DataBaseBOT db=null;
    /**
     * Null when music is off, and again after fermaMusica has released it.
     */
    MediaPlayer mpSoundTrack;
    /**
     * Read from settings in onCreate; usaMusica decides whether the soundtrack is created, and
     * usaEffSonori is only stored.
     */
    boolean usaEffSonori, usaMusica;

    /**
     * Typed view of the element; exactly one of the four typed fields below points to the same
     * object, picked by ppc.tipoPannello.
     */
    public CastelloElemento eleSelezionato;
    /**
     * Navigation parameters received in the intent; tornaIndietro reads tornaAlista and the list
     * indexes from them.
     */
    public ParametriPannelloCastello ppc;

    /**
     * Same object as eleSelezionato cast to its concrete type, non-null only for the matching
     * panel type, so subclass fields such as prezzoXP and skill bonuses can be read.
     */
    CastelloCimelio cimelioSelezionato;
    CastelloTitolo titoloSelezionato;
    CastelloOspite ospiteSelezionato;
    CastelloReward rewardSelezionata;

    /**
     * Id of the relative last picked in the spinner; it stays 0 until combo1_SelectionChanged runs
     * with the picker visible, and purchases assign the new element to it.
     */
    int idParente=0;
    /**
     * Position in both the spinner and listaParenti; the two lists are built in step, so one index
     * addresses both.
     */
    int indParenteSelezionato=0;
    /**
     * Built by caricaParenti in the same order as the spinner labels: index 0 is the living
     * sovereign, then each relative returned by DatiParente.
     */
    ArrayList<DatiPersonaggio> listaParenti;
    /**
     * Skill values previewed for the picked relative with the element applied; the skill buttons
     * pass them to Abilita.
     */
    int potereTotale=0, difesaTotale=0, diplomaziaTotale=0, gestioneTotale=0, tatticaTotale=0, intrigoTotale=0;


    /**
     * Builds the screen: styles the action bar, reads the display size, restores the element from
     * the "ppc" extra, then runs collegaElementi, caricaValori and inizializzaGrafica in that
     * order, because the later two write into views bound by the first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById in collegaElementi, or every lookup
        // returns null.
        setContentView(R.layout.activity_page_castello_elemento);
        // Kept as a field so the anonymous listeners and dialogs below can reach the activity.
        context=this;

        // Gestione dell'action bar

        actionBar=getSupportActionBar();
        // Primary and stacked action bar backgrounds come from the app's colour resources.
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The display size is stored before the panel is laid out, because inizializzaGrafica
        // sizes the image from widthDisplay.
        Display d= getWindowManager().getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        widthDisplay=size.x;
        heightDisplay=size.y;

        // recupera parametri
        ParametriPannelloCastello ppc_temp = (ParametriPannelloCastello) getIntent().getSerializableExtra("ppc");
        // Without parameters the castle screen is opened and no element is built; eleSelezionato
        // stays null, so onResume redirects again.
        if (ppc_temp == null){
            Intent intent = new Intent(context, PageCastello.class);
            startActivity(intent);
        }
        else {
            // Each branch below builds the concrete element from the same five values, reference
            // id, code, first subject, duration and context, and keeps a typed alias next to the
            // shared base reference.
            ppc=ppc_temp;

            // in funzione del tipo di pannello e degli id codice, soggetto ed eventuale id_riferimento, configuro il pannello

            if (ppc.tipoPannello== tipoElementoCastello.cimelio){
                // The constructor loads the element's descriptive data, including the titolo shown
                // in the action bar just below.
                eleSelezionato = new CastelloCimelio( ppc.ID_riferimento, ppc.codice, ppc.id_soggetto_1, ppc.durata, this.context);
                cimelioSelezionato = (CastelloCimelio) eleSelezionato;
            }
            else if (ppc.tipoPannello== tipoElementoCastello.titolo) {
                eleSelezionato = new CastelloTitolo( ppc.ID_riferimento, ppc.codice, ppc.id_soggetto_1, ppc.durata, this.context);
                titoloSelezionato = (CastelloTitolo) eleSelezionato;
            }
            else if (ppc.tipoPannello== tipoElementoCastello.ospite) {
                eleSelezionato = new CastelloOspite( ppc.ID_riferimento, ppc.codice, ppc.id_soggetto_1, ppc.durata, this.context);
                ospiteSelezionato = (CastelloOspite) eleSelezionato;
            }
            else if (ppc.tipoPannello== tipoElementoCastello.reward) {
                eleSelezionato= new CastelloReward(ppc.ID_riferimento, ppc.codice, ppc.id_soggetto_1, ppc.durata, this.context);
                rewardSelezionata = (CastelloReward) eleSelezionato;
            }

            // visualizzo il titolo sull'actionbar

            actionBar.setTitle(Html.fromHtml("<font color=\"2131034124\">" + eleSelezionato.titolo + "</font>"));

            // Reuses the main activity's database when it is alive, so both screens work on the
            // same handle.
            MainActivity main = MainActivity.getInstance();
            if (main != null) {
                db = main.getDb();
            } else {
                db = new DataBaseBOT(context);
            }

            // ANDROIDISTICA... informazioni immesse nell'XML vengono mappate col codice

            collegaElementi();

            // recupero informazioni sui suoni

            usaEffSonori= appSettings.getset_boolean(context, "CheckBoxDroideEffettiSonori",true, false, false);
            // Both flags default to true when the setting has never been stored.
            usaMusica=appSettings.getset_boolean(context, "CheckBoxDroideMusica",true, false, false);

            // senza connessione il pulsante Video segnala che non è disponibile

            if (Utility.isNetworkAvailable(context)==false) {
                // Replaces the reward label that collegaElementi just wrote, so offline the button
                // says it is unavailable.
                bttnVideo.setText("not available offline");
            }

            // prima di procedere con il completamento della grafica, ottengo informazioni dettagliate sull'oggetto selezionato

            caricaValori();

            // completamento della grafica in funzione dei parametri recuperati

            inizializzaGrafica();

            // Se è stata richiesta la musica, la avvio

            if (usaMusica) {
                // Music is a short one-shot track, not looped, at 40% volume on both channels.
                tipoSuono tipo = tipoSuono.famigliareale_corta;
                Suono suono = new Suono(tipo);
                // The sound key from Suono is turned into a raw resource id before
                // MediaPlayer.create.
                mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(suono.url_suono, context));
                mpSoundTrack.setVolume((float) 0.4, (float) 0.4);
                mpSoundTrack.setLooping(false);
                // On completion the player frees its own resources; fermaMusica then meets an
                // already-released player, and its catch covers that case.
                mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer collectCoinsPlayer) {
                        collectCoinsPlayer.release();
                    }
                });
                // Playback starts only after the whole panel has been built.
                mpSoundTrack.start();
            }
        }
    }

    /**
     * Binds every widget field to its view in activity_page_castello_elemento; it needs
     * setContentView to have run and must come before any method that writes into these widgets.
     */
    private void collegaElementi() {
        lblTitolo =(TextView) findViewById(R.id.lblTitolo);
        ldlDescrizione =(TextView) findViewById(R.id.ldlDescrizione);
        lblSpiegazione =(TextView) findViewById(R.id.lblSpiegazione);
        bttnRimuovi =(Button) findViewById(R.id.bttnRimuovi);
        bttnEsci =(Button) findViewById(R.id.bttnEsci);
        img =(ImageView) findViewById(R.id.img);
        bttnAcquista =(Button) findViewById(R.id.bttnAcquista);
        bttnEsci =(Button) findViewById(R.id.bttnEsci);
        txtXP =(TextView) findViewById(R.id.txtXP);
        bttnVideo =(Button) findViewById(R.id.bttnVideo);
        bttnStore =(Button) findViewById(R.id.bttnStore);
        // The reward button label comes from a string resource whose _XXX_ placeholder becomes
        // PUNTI_XP_VIDEO_REWARD, upper-cased; onCreate may overwrite it when offline.
        bttnVideo.setText(context.getString(R.string.aiuti_video_pulsante).toUpperCase().replace("_XXX_",String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())));
        gridCrediti =(LinearLayout) findViewById(R.id.gridCrediti);
        lblTitoloDurata =(TextView)findViewById(R.id.lblTitoloDurata);
        lblDescrizioneDurata =(TextView) findViewById(R.id.lblDescrizioneDurata);
        lblSpiegazioneDurata =(TextView) findViewById(R.id.lblSpiegazioneDurata);
        bttnRipristina =(Button) findViewById(R.id.bttnRipristina);
        lblTitoloCombo1 =(TextView) findViewById(R.id.lblTitoloCombo1);
        imgCombo1 =(ImageView) findViewById(R.id.imgCombo1);
        lblDescrizioneCombo1 =(TextView) findViewById(R.id.lblDescrizioneCombo1);
        combo1=(Spinner) findViewById(R.id.combo1);
        lblSottoTitoloCombo1=(TextView)findViewById(R.id.lblSottoTitoloCombo1);
        lblSpiegazioneCombo1 =(TextView) findViewById(R.id.lblSpiegazioneCombo1);
        grigliaAbilita =(LinearLayout) findViewById(R.id.grigliaAbilita);
        lblEtiAbilita=(TextView)findViewById(R.id.lblEtiAbilita);
        lblSpiegazioneAbilita=(TextView)findViewById(R.id.lblSpiegazioneAbilita);
        lblEtiPotere =(TextView) findViewById(R.id.lblEtiPotere);
        lblValorePotere =(TextView) findViewById(R.id.lblValorePotere);
        bttnPotere =(Button) findViewById(R.id.bttnPotere);
        lblEtiDifesa=(TextView) findViewById(R.id.lblEtiDifesa);
        lblValoreDifesa =(TextView) findViewById(R.id.lblValoreDifesa);
        bttnDifesa =(Button) findViewById(R.id.bttnDifesa);
        lblEtiTattica=(TextView) findViewById(R.id.lblEtiTattica);
        lblValoreTattica =(TextView) findViewById(R.id.lblValoreTattica);
        bttnTattica =(Button) findViewById(R.id.bttnTattica);
        lblEtiIntrigo=(TextView) findViewById(R.id.lblEtiIntrigo);
        lblValoreIntrigo =(TextView) findViewById(R.id.lblValoreIntrigo);
        bttnIntrigo =(Button) findViewById(R.id.bttnIntrigo);
        lblEtiDiplomazia=(TextView) findViewById(R.id.lblEtiDiplomazia);
        lblValoreDiplomazia =(TextView) findViewById(R.id.lblValoreDiplomazia);
        bttnDiplomazia =(Button) findViewById(R.id.bttnDiplomazia);
        lblEtiGestione=(TextView) findViewById(R.id.lblEtiGestione);
        lblValoreGestione =(TextView) findViewById(R.id.lblValoreGestione);
        bttnGestione=(Button)findViewById(R.id.bttnGestione);
        bttnRimuovi =(Button) findViewById(R.id.bttnRimuovi);
        bttnEsci =(Button) findViewById(R.id.bttnEsci);
        bttnAcquista =(Button)findViewById(R.id.bttnAcquista);
        riquadroCombo1 =(LinearLayout)findViewById(R.id.riquadroCombo1);
    }

    /**
     * Layout click handler for the video button; it starts the rewarded-video flow with the limit
     * flag set.
     */
    public void bttnVideo_Click (View v){
        assegnaXPVideoReward_fase1(true);
    }

    /**
     * First phase of the video reward: it checks the stored count against
     * MAX_NUM_VIDEO_REWARD_ANNUALI, then either asks the application to show a rewarded ad or
     * shows the limit dialog. The XP credit is done only by assegnaXPVideoReward_fase2, when the
     * ad reports an earned reward.
     */
    public void assegnaXPVideoReward_fase1(boolean verificaLimiteVideo) {

        // Re-read on every call, since fase2 of an earlier video may have raised the stored count.
        numVideoReward= DatiParametri.getValoreParametro(tipoParametro.video,context);
        // The video is offered while the stored count is below MAX_NUM_VIDEO_REWARD_ANNUALI.
        // Otherwise, only the limit message is shown.
        if (numVideoReward < Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()) {
            // mostro il video; se non è visualizzabile lo segnalo

            ((MyApplication) getApplication()).rewardedGoogleAd_Show(this, new AMob.AdMobRewardedListener() {
                @Override
                public void earnedReward() {
                    // Called only when the ad reports that the reward was earned, so closing the
                    // ad early grants nothing.
                    assegnaXPVideoReward_fase2();
                };

                @Override
                public void failedToShow() {
                    // Shown when the ad cannot be displayed, for example when none is loaded; the
                    // count and XP stay unchanged.
                    Toast.makeText(context,context.getString(R.string.aiuti_video_non_disponibili),Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            // _TITOLO_ becomes a generated form of address, and _XXX_ becomes the limit value.
            String msg = context.getString(R.string.strumento_aiuto_video_limite);
            msg = msg.replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_XXX_", String.valueOf(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()));
            OkDialog.getMessaggioPulsanteOK(this, context.getString(R.string.strumento_aiuto_videoxp_titolo), msg).show();
        }
    }

    /**
     * Credits one watched video: it raises the stored video count by one, adds VIDEO_XP_REWARD to
     * the saved XP, refreshes the XP label and confirms with a dialog. Example: 120 stored XP and
     * a reward of 50 leave 170 stored and shown.
     */
    public void assegnaXPVideoReward_fase2() {
        int puntiXP;
        // The count is read again here and not taken from the field, so the increment builds on
        // the value currently stored.
        numVideoReward= DatiParametri.getValoreParametro(tipoParametro.video,context);
        db.aggiornaParametro(tipoParametro.video, numVideoReward+1);

        // In this class getset_integer with false reads "puntiXP" (default 0) and with true writes
        // the last argument; this read plus reward is the new total.
        puntiXP= appSettings.getset_integer(context,"puntiXP",0,false, 0) + Parametri.VIDEO_XP_REWARD();
        appSettings.getset_integer(context,"puntiXP",0,true, puntiXP);
        // The label shows the value read back from settings after the write, not the local sum.
        txtXP.setText(String.valueOf(appSettings.getset_integer(context,"puntiXP",0,false, 0)));
        String msg=context.getString(R.string.strumento_aiuto_video_successo);
        // The success text takes the XP amount in _XXX_ and the generated form of address in
        // _TITOLO_.
        msg= msg.replace("_XXX_", String.valueOf(Parametri.VIDEO_XP_REWARD())).replace("_TITOLO_",Generatore.generaTitolo(context));
        OkDialog.getMessaggioPulsanteOK(this, context.getString(R.string.strumento_aiuto_videoxp_titolo), msg).show();
    }



    /**
     * Layout click handler on the XP counter; it opens an OK dialog that explains XP, with the
     * player's generated form of address in the text.
     */
    public void clickXP(View v) {
        String msg=context.getString(R.string.Messaggio_Store_SpiegazioneXP);
        msg=msg.replace("_TITOLO_", Generatore.generaTitolo(context));
        OkDialog.getMessaggioPulsanteOK(context, "XP", msg).show();
    }

    // GESTIONE DEL PULSANTE NELL'ACTIONBAR

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the action bar home arrow is handled; it goes through onBackPressed so it navigates
        // exactly like the system back button.
        boolean ret = false;
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    // GESTIONE MUSICA E CHIUSURA

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Music is stopped whenever the screen leaves the foreground; nothing restarts it, since the
     * player is created only in onCreate.
     */
    @Override
    public void onStop() {
        super.onStop();
        fermaMusica();
    }

    /**
     * fermaMusica nulls the player, so the calls from onPause, onStop and onDestroy after the
     * first one do nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        fermaMusica();
    }

    /**
     * Guards against reaching this screen with no element, for example when the "ppc" extra was
     * missing, by opening the castle screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (eleSelezionato==null){
            Intent intent = new Intent(context, PageCastello.class);
            startActivity(intent);
        }
    }

    /**
     * A last stop in case the activity is destroyed without passing through onPause or onStop.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        fermaMusica();
    }

    /**
     * Stops and releases the soundtrack and clears the field; any exception is swallowed, so
     * shutdown never fails because of the player's state.
     */
    public void fermaMusica() {
        try {
            if (mpSoundTrack!=null) {
                if (mpSoundTrack.isPlaying()) {
                    mpSoundTrack.stop();
                }
                // Release runs even when playback already ended, and the field is nulled so the
                // player is never touched again.
                mpSoundTrack.release();
                mpSoundTrack = null;
            }
        }
        catch (Exception ex){
            // se si verifica qualche errore considero il caso chiuso e non invio alcuna informazione
        }
    }

    /**
     * Back goes to the castle for a saved element (ID_riferimento not 0) that is not a reward.
     * Anything else, such as an unbought element or any reward, goes through tornaIndietro(false),
     * which can return to the list screen.
     */
    @Override
    public void onBackPressed(){
        // Example: a bought heirloom with ID_riferimento 42 returns to the castle; a reward with
        // ID_riferimento 42 follows ppc.tornaAlista.
        if (eleSelezionato.ID_riferimento!=0 && eleSelezionato.tipo != tipoElementoCastello.reward) {
            this.tornaIndietro(true);
        }
        else{
            this.tornaIndietro(false);
        }
    }

    /**
     * Stops the music, then starts either the list screen or the castle screen. The list is chosen
     * only when the caller allows it and ppc.tornaAlista is set; this activity is not finished
     * here.
     */
    public void tornaIndietro(boolean tornaAlCastello){
        fermaMusica();
        // tornaAlCastello true always wins; example: tornaAlista true with tornaAlCastello true
        // still opens PageCastello.
        if (ppc.tornaAlista == true && tornaAlCastello==false) {
            Intent intent = new Intent(context, PageCastelloListaElementi.class);
            // The list reopens on the same panel type, display index and sort index it was opened
            // with.
            ParametriPannelloCastelloLista parametri= new ParametriPannelloCastelloLista(ppc.tipoPannello, ppc.indice_visualizza, ppc.indice_ordina);
            intent.putExtra("parametri", parametri);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(context, PageCastello.class);
            startActivity(intent);
        }
    }

    // ********************************************************************************************************
    // CODICE CHE DEFINISCE LE ATTIVITA' CHE LA SCHERMATA CASTELLO DEVE EFFETTUARE
    // ********************************************************************************************************

    private void caricaValori(){

        // Shows the current XP balance, then the element's description and detailed explanation;
        // the durata heading set here is replaced for rewards in inizializzaGrafica.
        int puntiXP= appSettings.getset_integer(context,"puntiXP",0,false, 0);
        txtXP.setText(String.valueOf(puntiXP));

        ldlDescrizione.setText(eleSelezionato.descrizione);
        lblSpiegazione.setText(eleSelezionato.spiegazioneDettagliata);
        // The duration heading is upper-cased like the other section titles.
        lblTitoloDurata.setText(context.getString(R.string.cst_eti_durata).toUpperCase());

    }

    /**
     * Layout click handler that opens the upgrades store screen.
     */
    public void bttnStore_Click(View v){
        vaiAlloStore();
    }

    public void vaiAlloStore(){
        //GESTIONE DEL CAMBIO MASCHERA'
        Intent intent = new Intent(context,PagePotenziamenti.class);
        // Also reached from the XP-shortage dialog; this screen is not finished before the store
        // starts.
        startActivity(intent);
    }


    /**
     * Sets up the panel for the element's type. Heirlooms and titles get the relative picker and
     * skill labels, and a state read from ID_riferimento and id_soggetto_1: both 0 means
     * pre-purchase, only ID set means owned but unassigned, and any other pair means assigned.
     * Guests and rewards hide the picker.
     */
    private void  inizializzaGrafica(){
        // in funzione del tipo di dati (Cimeli, Titoli, Ospiti, Rewards) assegno le immagini e le descrizioni

        img.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(eleSelezionato.url_immagine, context));
        // The image is a square half the screen width wide; example: a 1080-pixel-wide display
        // gives 540x540.
        img.getLayoutParams().width=(int) (widthDisplay*0.5);
        img.getLayoutParams().height=(int) (widthDisplay*0.5);
        img.requestLayout();

        // Remove and restore start hidden; each state below shows only the buttons it allows.
        bttnRimuovi.setVisibility(View.GONE);
        bttnRipristina.setVisibility(View.GONE);

        // Heirloom panel: rarity title, decay text, relative picker, skill labels, then settings
        // that depend on the state.
        if (eleSelezionato.tipo==tipoElementoCastello.cimelio){
            // The rarity label comes from a resource key built from the number; example: rarita 2
            // reads "cst_rarita_2_eti".
            lblTitolo.setText(context.getString(R.string.cst_cimelio_eti)+" "+Utility.getValoreDaChiaveRisorsaFile("cst_rarita_"+String.valueOf(eleSelezionato.rarita)+"_eti",this.context));
            lblDescrizioneDurata.setText(context.getString(R.string.cst_cimeli_deterioramento_spiegazione));
            bttnRipristina.setText(context.getString(R.string.cst_cimeli_ripristina_eti).toUpperCase());
            lblTitoloCombo1.setText(context.getString(R.string.cst_cimeli_scelta_parente_titolo).toUpperCase());

            lblDescrizioneCombo1.setText(context.getString(R.string.cst_cimeli_scelta_parente_desc));
            // caricaParenti also rebuilds listaParenti, so it has to run before the loop below
            // that searches that list.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,caricaParenti());
            combo1.setAdapter(adapter);
            combo1.setSelection(0);

            // Every pick, including the initial one the Spinner reports once laid out, recomputes
            // the skill preview and the purchase button state.
            combo1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    combo1_SelectionChanged(position);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            lblSottoTitoloCombo1.setText(context.getString(R.string.cst_skill_abilita_resoconto_eti));
            lblEtiAbilita.setText(context.getString(R.string.cst_skill_eti).toUpperCase());
            lblSpiegazioneAbilita.setText(context.getString(R.string.cst_skill_descrizione));
            lblEtiPotere.setText(context.getString(R.string.cst_skill_potere_eti).toUpperCase());
            lblEtiDifesa.setText(context.getString(R.string.cst_skill_difesa_eti).toUpperCase());
            lblEtiDiplomazia.setText(context.getString(R.string.cst_skill_diplomazia_eti).toUpperCase());
            lblEtiGestione.setText(context.getString(R.string.cst_skill_gestione_eti).toUpperCase());
            lblEtiIntrigo.setText(context.getString(R.string.cst_skill_intrigo_eti).toUpperCase());
            lblEtiTattica.setText(context.getString(R.string.cst_skill_tattica_eti).toUpperCase());

            bttnRimuovi.setText(context.getString(R.string.cst_cimeli_smantella_eti).toUpperCase());

            // Pre-purchase heirloom: the button shows its XP price, and the duration is shown as a
            // description plus turns.
            if (cimelioSelezionato.ID_riferimento==0 && cimelioSelezionato.id_soggetto_1==0){
                // sono nel caso di un pannello di PREACQUISTO

                combo1.setSelection(0);
                bttnAcquista.setText(context.getString(R.string.Messaggio_VisitaStore_Acquistami_OK).toUpperCase()+" ("+String.valueOf(cimelioSelezionato.prezzoXP)+"XP)");
                // Turns are durata times 4; example: durata 3 shows "(12 …)" followed by the turns
                // label.
                lblSpiegazioneDurata.setText(cimelioSelezionato.descDurata+" ("+String.valueOf(cimelioSelezionato.durata*4)+" "+context.getString(R.string.mng_unita_turni_eti)+")");
            }
            else if (cimelioSelezionato.ID_riferimento!=0 && cimelioSelezionato.id_soggetto_1==0){
                // sono nel caso di un pannello di USATO (cimelio acquistato ma non ancora assegnato)
                combo1.setSelection(0);
                // An owned heirloom costs nothing to reassign; prezzoXP is zeroed on this
                // in-memory object only.
                cimelioSelezionato.prezzoXP=0;
                bttnAcquista.setText(context.getString(R.string.etichettaSalva).toUpperCase());
                bttnRimuovi.setVisibility(View.VISIBLE);
                double durataRimanente, durataTotale;
                durataRimanente= eleSelezionato.durataRestante; durataTotale= (cimelioSelezionato.durata);
                // Wear is 100 minus the remaining share, truncated, padded to two digits; example:
                // 3 left of 12 gives 100-25, shown as "75%", and 11 left of 12 gives 100-91 =
                // "09%".
                lblSpiegazioneDurata.setText(String.valueOf(eleSelezionato.durataRestante)+"/"+cimelioSelezionato.descDurata+" ("+context.getString(R.string.cst_cimeli_deterioramento)+": "+ String.format(Locale.US, "%02d",100-(int)((durataRimanente/durataTotale)*100))+"%)");
            }
            else {
                // sono nel caso di un pannello di ASSEGNATO
                double durataRimanente, durataTotale;
                durataRimanente= eleSelezionato.durataRestante; durataTotale= (cimelioSelezionato.durata);
                lblSpiegazioneDurata.setText(String.valueOf(eleSelezionato.durataRestante)+"/"+cimelioSelezionato.descDurata+" ("+context.getString(R.string.cst_cimeli_deterioramento)+": "+ String.format(Locale.US, "%02d",100-(int)((durataRimanente/durataTotale)*100))+"%)");
                // il pulsante ripristina è attivo solo se la durata del cimelio è esaurita

                bttnRipristina.setVisibility(View.VISIBLE);

                // Restore is shown for every assigned heirloom but stays disabled and grey while
                // durataRestante is above 0, so it can be pressed only once the heirloom is worn
                // out.
                if (eleSelezionato.durataRestante>0){
                    bttnRipristina.setEnabled(false);
                    bttnRipristina.setBackgroundColor(Color.DKGRAY);
                }
                // The current holder's full name is put into _NOME1_ of the reassignment
                // description.
                DatiPersonaggio dp= DatiPersonaggio.getDatiPersonaggio(cimelioSelezionato.id_soggetto_1,context);
                String nota=dp.nomeCompleto;
                String desc= context.getString(R.string.cst_cimeli_riassegna_descrizione);
                desc= desc.replace("_NOME1_",nota);
                lblDescrizioneCombo1.setText(desc);

                bttnRimuovi.setVisibility(View.VISIBLE);
                // Preselects the current holder in the picker; when no entry matches, the earlier
                // selection of index 0 stays.
                for (int i=0; i<listaParenti.size(); i++){
                    if (listaParenti.get(i).Id == cimelioSelezionato.id_soggetto_1){
                        indParenteSelezionato=i;
                        combo1.setSelection(indParenteSelezionato);
                        break;
                    }
                }

                // An assigned heirloom is saved to the picked relative; combo1_SelectionChanged
                // disables the button while the holder itself is picked.
                bttnAcquista.setText(context.getString(R.string.etichettaSalva).toUpperCase());
            }
        }
        else if (eleSelezionato.tipo==tipoElementoCastello.titolo){
            // Title panel: same picker and skill layout as heirlooms, but without duration detail
            // or a restore option.
            lblTitolo.setText(context.getString(R.string.cst_titolo_eti)+" "+Utility.getValoreDaChiaveRisorsaFile("cst_rarita_"+String.valueOf(eleSelezionato.rarita)+"_eti",this.context));
            bttnRipristina.setVisibility(View.GONE);
            lblDescrizioneDurata.setText(context.getString(R.string.cst_titoli_spiegazione_durata));
            // Titles show only the explanatory duration text, with no remaining-time line.
            lblSpiegazioneDurata.setVisibility(View.GONE);
            lblTitoloCombo1.setText(context.getString(R.string.cst_cimeli_scelta_parente_titolo).toUpperCase());

            lblDescrizioneCombo1.setText(context.getString(R.string.cst_cimeli_scelta_parente_desc));
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,caricaParenti());
            combo1.setAdapter(adapter);
            combo1.setSelection(0);

            combo1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    combo1_SelectionChanged(position);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            lblSottoTitoloCombo1.setText(context.getString(R.string.cst_skill_abilita_resoconto_eti));
            lblEtiAbilita.setText(context.getString(R.string.cst_skill_eti));
            lblSpiegazioneAbilita.setText(context.getString(R.string.cst_skill_descrizione));
            lblEtiPotere.setText(context.getString(R.string.cst_skill_potere_eti).toUpperCase());
            lblEtiDifesa.setText(context.getString(R.string.cst_skill_difesa_eti).toUpperCase());
            lblEtiDiplomazia.setText(context.getString(R.string.cst_skill_diplomazia_eti).toUpperCase());
            lblEtiGestione.setText(context.getString(R.string.cst_skill_gestione_eti).toUpperCase());
            lblEtiIntrigo.setText(context.getString(R.string.cst_skill_intrigo_eti).toUpperCase());
            lblEtiTattica.setText(context.getString(R.string.cst_skill_tattica_eti).toUpperCase());
            bttnRimuovi.setText(context.getString(R.string.cst_titoli_revoca_eti).toUpperCase());

            // Pre-purchase title: the button shows its XP price and the picker starts on the
            // sovereign.
            if (titoloSelezionato.ID_riferimento==0 && titoloSelezionato.id_soggetto_1==0){
                // sono nel caso di un pannello di PREACQUISTO

                combo1.setSelection(0);
                bttnAcquista.setText(context.getString(R.string.Messaggio_VisitaStore_Acquistami_OK).toUpperCase()+" ("+String.valueOf(titoloSelezionato.prezzoXP)+"XP)");
            }
            else if (titoloSelezionato.ID_riferimento!=0 && titoloSelezionato.id_soggetto_1==0){
                // sono nel caso di un pannello di USATO (titolo acquistato ma non ancora assegnato)
                combo1.setSelection(0);
                // An owned title costs nothing to assign; only this in-memory price is cleared.
                titoloSelezionato.prezzoXP=0;
                bttnAcquista.setText(context.getString(R.string.etichettaSalva).toUpperCase());
                bttnRimuovi.setVisibility(View.VISIBLE);
            }
            else {
                // sono nel caso di un pannello di ASSEGNATO
                DatiPersonaggio dp= DatiPersonaggio.getDatiPersonaggio(titoloSelezionato.id_soggetto_1,context);
                // Names the current holder in the reassignment description through the _NOME1_
                // placeholder.
                String nota=dp.nomeCompleto;
                String desc= context.getString(R.string.cst_titoli_riassegna_descrizione);
                desc= desc.replace("_NOME1_",nota);
                lblDescrizioneCombo1.setText(desc);

                bttnRimuovi.setVisibility(View.VISIBLE);
                // Moves the picker to the current holder so the preview starts from them; the
                // purchase button is then disabled until someone else is picked.
                for (int i=0; i<listaParenti.size(); i++){
                    if (listaParenti.get(i).Id == titoloSelezionato.id_soggetto_1){
                        indParenteSelezionato=i;
                        combo1.setSelection(indParenteSelezionato);
                        break;
                    }
                }
                // For an assigned title the main button offers reassignment.
                bttnAcquista.setText(context.getString(R.string.cst_titoli_riassegna_eti).toUpperCase());
            }
        }
        else if (eleSelezionato.tipo==tipoElementoCastello.ospite){
            // Guest panel: no picker; the main button buys the guest for its XP price.
            lblTitolo.setText(context.getString(R.string.cst_ospiti_personaggio_grande_eti)+" "+Utility.getValoreDaChiaveRisorsaFile("cst_rarita_"+String.valueOf(eleSelezionato.rarita)+"_eti",this.context));
            bttnRipristina.setVisibility(View.GONE);
            lblDescrizioneDurata.setText(context.getString(R.string.cst_ospiti_spiegazione_durata));
            // Hiding the picker box also turns combo1_SelectionChanged into a no-op, since it
            // checks this visibility.
            riquadroCombo1.setVisibility(View.GONE);
            // Turns are durata times 4; example: durata 5 shows "(20 …)".
            lblSpiegazioneDurata.setText(ospiteSelezionato.descDurata+" ("+String.valueOf(ospiteSelezionato.durata*4)+" "+context.getString(R.string.mng_unita_turni_eti)+")");
            bttnAcquista.setText(context.getString(R.string.Messaggio_VisitaStore_Acquistami_OK).toUpperCase()+" ("+String.valueOf(ospiteSelezionato.prezzoXP)+"XP)");
            bttnRimuovi.setText(context.getString(R.string.cst_ospiti_congeda_eti).toUpperCase());

            // An owned guest can only be dismissed, so buying is hidden and remaining and total
            // turns are shown.
            if (eleSelezionato.ID_riferimento!=0){
                bttnRimuovi.setVisibility(View.VISIBLE);
                bttnAcquista.setVisibility(View.GONE);
                // Example: durataRestante 2 and durata 5 read "2/<description> (8 … / 20 …)".
                lblSpiegazioneDurata.setText(String.valueOf(eleSelezionato.durataRestante)+"/"+ospiteSelezionato.descDurata+" ("+eleSelezionato.durataRestante*4+" "+context.getString(R.string.mng_unita_turni_eti)+"/"+String.valueOf(eleSelezionato.durata*4)+" "+context.getString(R.string.mng_unita_turni_eti)+")");
            }
        }
        else if (eleSelezionato.tipo==tipoElementoCastello.reward){
            // Reward panel: durata selects which frequency text to show, and the main button
            // redeems rewardXP.
            lblTitolo.setText(context.getString(R.string.cst_reward_missione_eti)+" "+Utility.getValoreDaChiaveRisorsaFile("cst_rarita_"+String.valueOf(eleSelezionato.rarita)+"_eti",this.context));
            bttnRipristina.setVisibility(View.GONE);
            // Both texts come from keys built from durata; example: durata 1 reads
            // "cst_reward_missione_durata_1_desc" and "cst_reward_missione_durata_1".
            lblDescrizioneDurata.setText(Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_durata_"+ String.valueOf(rewardSelezionata.durata) + "_desc", this.context));
            riquadroCombo1.setVisibility(View.GONE);
            lblSpiegazioneDurata.setText(Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_durata_"+ String.valueOf(rewardSelezionata.durata), this.context));
            // The label shows a plus sign; example: rewardXP 30 shows "( +30XP)".
            bttnAcquista.setText(context.getString(R.string.cst_reward_missione_riscatta).toUpperCase() + " ( +"+String.valueOf(rewardSelezionata.rewardXP)+"XP)");
            lblTitoloDurata.setText(context.getString(R.string.cst_reward_ordine_frequenza).toUpperCase());

            // id_soggetto_1 indica lo stato della missione (1-OK, 2-Riscattato)

            if (rewardSelezionata.id_soggetto_1==1) {
                // Only state 1 can be redeemed; every other value disables the button and greys it
                // out.
                bttnAcquista.setEnabled(true);
                bttnAcquista.setBackgroundResource(R.drawable.sfondo_pulsante);

            } else  {
                bttnAcquista.setEnabled(false);
                bttnAcquista.setBackgroundColor(Color.DKGRAY);
            }
        }
    }



    /**
     * Handles a relative picked in the spinner. When the picker is visible it enables the main
     * button unless that relative already holds the element, computes each skill as base plus
     * element bonus minus the bonus of what they already hold in that slot, and shows "old -->
     * new" where the two differ.
     */
    public void combo1_SelectionChanged (int position){
        indParenteSelezionato=position;
        // Guest and reward panels hide the picker, so this method returns there and the totals
        // keep their previous values.
        if (riquadroCombo1.getVisibility()==View.VISIBLE) {
            // Guards against a callback arriving while the adapter holds no item.
            if (combo1.getSelectedItem()==null) return;

            // Relies on listaParenti being in the same order as the spinner entries, as built by
            // caricaParenti.
            idParente = listaParenti.get(indParenteSelezionato).Id;
            // A full Parente is built so its caratteristiche hold the base skills and the heirloom
            // or title currently held.
            DatiParente dp = DatiParente.getDatiParente(this.context, idParente);
            Parente parente = new Parente(dp, this.context);

            // il pulsante è disattivato se il parente scelto è già il soggetto dell'elemento
            if (idParente==eleSelezionato.id_soggetto_1){
                // Picking the current holder would change nothing, so saving or reassigning is
                // blocked for that entry.
                bttnAcquista.setEnabled(false);
                bttnAcquista.setBackgroundColor(Color.DKGRAY);
            }
            else {
                bttnAcquista.setEnabled(true);
                bttnAcquista.setBackgroundResource(R.drawable.sfondo_pulsante);
            }

            // Example: base difesa 40, heirloom +10, already wears one with +4: 40+10-4 = 46.
            // Picking the holder of this same heirloom cancels out and shows no change.
            if (eleSelezionato.tipo==tipoElementoCastello.cimelio) {

                // sommo le abilità del cimelio e tolgo quelle dell'eventuale cimelio già indossato

                difesaTotale = parente.caratteristiche.skill_difesa + cimelioSelezionato.difesa;
                // Each of the six skills follows the same base-plus-bonus rule as difesa.
                potereTotale = parente.caratteristiche.skill_potere + cimelioSelezionato.potere;
                diplomaziaTotale = parente.caratteristiche.skill_diplomazia + cimelioSelezionato.diplomazia;
                gestioneTotale = parente.caratteristiche.skill_gestione + cimelioSelezionato.gestione;
                intrigoTotale = parente.caratteristiche.skill_intrigo + cimelioSelezionato.intrigo;
                tatticaTotale = parente.caratteristiche.skill_tattica + cimelioSelezionato.tattica;

                // Only a relative who already wears an heirloom loses that bonus, because the new
                // one replaces it.
                if (parente.caratteristiche.cimelioIndossato != null) {
                    difesaTotale = difesaTotale - parente.caratteristiche.cimelioIndossato.difesa;
                    potereTotale = potereTotale - parente.caratteristiche.cimelioIndossato.potere;
                    diplomaziaTotale = diplomaziaTotale - parente.caratteristiche.cimelioIndossato.diplomazia;
                    gestioneTotale = gestioneTotale - parente.caratteristiche.cimelioIndossato.gestione;
                    intrigoTotale = intrigoTotale - parente.caratteristiche.cimelioIndossato.intrigo;
                    tatticaTotale = tatticaTotale - parente.caratteristiche.cimelioIndossato.tattica;
                }
            }
            else if (eleSelezionato.tipo==tipoElementoCastello.titolo){
                // Titles use the same rule, with the slot taken by titoloIndossato.
                difesaTotale = parente.caratteristiche.skill_difesa + titoloSelezionato.difesa;
                potereTotale = parente.caratteristiche.skill_potere + titoloSelezionato.potere;
                diplomaziaTotale = parente.caratteristiche.skill_diplomazia + titoloSelezionato.diplomazia;
                gestioneTotale = parente.caratteristiche.skill_gestione + titoloSelezionato.gestione;
                intrigoTotale = parente.caratteristiche.skill_intrigo + titoloSelezionato.intrigo;
                tatticaTotale = parente.caratteristiche.skill_tattica + titoloSelezionato.tattica;

                // Removes the current title's bonus, since a relative holds at most one title
                // after assignment.
                if (parente.caratteristiche.titoloIndossato!=null){
                    difesaTotale=difesaTotale-parente.caratteristiche.titoloIndossato.difesa;
                    potereTotale=potereTotale-parente.caratteristiche.titoloIndossato.potere;
                    diplomaziaTotale=diplomaziaTotale-parente.caratteristiche.titoloIndossato.diplomazia;
                    gestioneTotale=gestioneTotale-parente.caratteristiche.titoloIndossato.gestione;
                    intrigoTotale=intrigoTotale-parente.caratteristiche.titoloIndossato.intrigo;
                    tatticaTotale=tatticaTotale-parente.caratteristiche.titoloIndossato.tattica;
                }
            }

            // Values are padded to two digits with a percent sign; example: 7 becomes "07% ".
            String dato= String.format(Locale.US, "%02d",parente.caratteristiche.skill_difesa) + "% ";
            // The arrow and new value appear only when the total differs; example: 40 to 46 reads
            // "40%  --> 46% ".
            if (parente.caratteristiche.skill_difesa!=difesaTotale) dato =dato + " --> "+String.format(Locale.US, "%02d",difesaTotale) + "% ";
            lblValoreDifesa.setText(dato);
            dato= String.format(Locale.US, "%02d",parente.caratteristiche.skill_diplomazia) + "% ";
            if (parente.caratteristiche.skill_diplomazia!=diplomaziaTotale) dato =dato + " --> "  +String.format(Locale.US, "%02d",diplomaziaTotale) + "% "   ;
            lblValoreDiplomazia.setText(dato);
            dato= String.format(Locale.US, "%02d",parente.caratteristiche.skill_gestione) + "% ";
            if (parente.caratteristiche.skill_gestione!=gestioneTotale) dato =dato + " --> "    +String.format(Locale.US, "%02d",gestioneTotale) + "% ";
            lblValoreGestione.setText(dato);
            dato= String.format(Locale.US, "%02d",parente.caratteristiche.skill_intrigo) + "% ";
            if (parente.caratteristiche.skill_intrigo!=intrigoTotale) dato =dato + " --> "+String.format(Locale.US, "%02d",intrigoTotale) + "% ";
            lblValoreIntrigo.setText(dato);
            dato= String.format(Locale.US, "%02d",parente.caratteristiche.skill_tattica) + "% ";
            if (parente.caratteristiche.skill_tattica!=tatticaTotale) dato =dato + " --> "+String.format(Locale.US, "%02d",tatticaTotale) + "% ";
            lblValoreTattica.setText(dato);
            dato= String.format(Locale.US, "%02d",parente.caratteristiche.skill_potere) + "% ";
            if (parente.caratteristiche.skill_potere!=potereTotale) dato =dato + " --> "+String.format(Locale.US, "%02d",potereTotale) + "% ";
            lblValorePotere.setText(dato);

            // The summary is recomputed and stored on this relative before it is shown next to
            // their picture.
            parente.caratteristiche.riepilogo = parente.caratteristiche.recuperaInformazioniRiepilogative();
            lblSpiegazioneCombo1.setText(parente.caratteristiche.riepilogo);
            imgCombo1.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(parente.url_immagine, this.context));
        }
    }

    /**
     * Builds the spinner labels and fills listaParenti in the same order, so a spinner position
     * indexes both. The living sovereign comes first, labelled with the sovereign tag, then each
     * relative from DatiParente labelled with their kinship grade. It returns a plain array for
     * ArrayAdapter.
     */
    public String[] caricaParenti() {
        ArrayList<String> parenti= new ArrayList<String>();

        // Replaced on every call, so it always matches the adapter built from the returned labels.
        listaParenti = new ArrayList<DatiPersonaggio>();
        // The sovereign is always at index 0, which is the entry pre-purchase panels select.
        DatiPersonaggio dp=DatiPersonaggio.getDatiPersonaggioSovranoVivo(this.context);
        listaParenti.add(dp);
        parenti.add(dp.nomeCompleto.toUpperCase()+" ("+context.getString(R.string.eti_sovrano)+")");

        // Each relative's personal record is loaded by id_personaggio to get the full name that is
        // stored in the list.
        for (Parente df : DatiParente.getDatiParenti(this.context,true)) {
            DatiPersonaggio dpg=DatiPersonaggio.getDatiPersonaggio(df.id_personaggio,this.context);
            // The grade text comes from the resource "albgen_grado_" plus the enum name.
            parenti.add(dpg.nomeCompleto.toUpperCase()+" ("+Utility.getValoreDaChiaveRisorsaFile("albgen_grado_"+df.gradoParentela.toString(),this.context)+")");
            listaParenti.add(dpg);
        }
        // Copies the list into an array element by element to match the String[] return type.
        String[] ret= new String[parenti.size()];
        for (int i=0; i<parenti.size(); i++){
            ret[i]=parenti.get(i);
        }
        return ret;
    }

    /**
     * Layout click handler for exit: a saved element (ID_riferimento not 0) returns to the castle,
     * otherwise navigation follows ppc.tornaAlista.
     */
    public void bttnEsci_Click (View v){
        // Unlike onBackPressed, rewards are not singled out here, so a saved reward also returns
        // to the castle.
        if (eleSelezionato.ID_riferimento!=0) {
            this.tornaIndietro(true);
        }
        else{
            this.tornaIndietro(false);
        }
    }

    /**
     * Offers three ways out when XP is short: open the store, watch a rewarded video, or cancel.
     * The dialog cannot be dismissed by tapping outside it.
     */
    private void mostraXPNonDisponibili(){
        String msg= context.getString(R.string.xp_non_sufficiente_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context));
        msg= msg + " " + context.getString(R.string.xp_non_sufficiente_compra_domanda);
        // The message is the shortage text with the generated form of address, followed by a
        // question about buying.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.BottomBar_VoceEsperienza));
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton(context.getString(R.string.BottomBar_VocePotenziamenti), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        vaiAlloStore();
                    }
                })
                .setNegativeButton(context.getString(R.string.aiuti_video_pulsante).toUpperCase().replace("_XXX_",String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())), new DialogInterface.OnClickListener() {
                    // Starts the video flow from here with the limit flag false, and the stored
                    // count is still checked inside.
                    public void onClick(final DialogInterface dialog, final int id) {
                        assegnaXPVideoReward_fase1(false);
                    }
                })
                .setNeutralButton(context.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella), new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog and leaves XP and the element unchanged.
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Handles the main button for the current type: buy or reassign heirlooms and titles, buy
     * guests, redeem rewards. Price and XP balance are read once at click time, and each confirm
     * callback uses those captured values.
     */
    public void bttnAcquista_Click (View v){
        // The charge is costo, while the dialog texts show prezzoXP.
        final int prezzo = eleSelezionato.costo;
        // The balance snapshot is used both for the affordability check and for the new value
        // written after a purchase.
        final int xpAttuali = appSettings.getset_integer(context, "puntiXP", 0, false, 0);

        // For heirlooms, a pre-purchase panel buys a new one for idParente, and any other state
        // reassigns the owned one.
        if (eleSelezionato.tipo == tipoElementoCastello.cimelio) {
            // The new heirloom goes to idParente, the last relative picked, and a warning is added
            // when that relative already has one, since it will be replaced.
            if (cimelioSelezionato.ID_riferimento == 0 && cimelioSelezionato.id_soggetto_1 == 0) {
                String titolo = context.getString(R.string.cst_cimelio_eti);
                String msg = context.getString(R.string.cst_cimeli_msg_acquista);
                msg = msg.replace("_NUM1_", String.valueOf(cimelioSelezionato.prezzoXP));
                msg = msg.replace("_NUM2_", String.valueOf(xpAttuali));
                msg = msg.replace("_TITOLO_", Generatore.generaTitolo(context));

                ArrayList<DatiCastelloElementi> alcet= DatiCastelloElementi.getCimeliAssegnati(this.context, idParente);
                if (alcet.size()>0){
                    msg = msg + "\n\n"+context.getString(R.string.cst_cimelio_gia_indossato_sostituzione);
                }

                // The cost check happens only after the player confirms, and a shortfall opens
                // mostraXPNonDisponibili.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(titolo);
                builder.setMessage(msg).setCancelable(false)
                        .setPositiveButton(context.getString(R.string.eti_risposta_si), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                if (prezzo <= xpAttuali) {
                                    // The balance becomes snapshot minus price; example: 200 XP
                                    // and cost 80 store 120.
                                    appSettings.getset_integer(context, "puntiXP", 0, true, xpAttuali - prezzo);
                                    // Achievement 11 is checked after each heirloom purchase.
                                    Achievement.verificaEdAggiornaStatoAchievement(11,context);
                                    // prima di aggiungere l'elemento, ne rimuovo altri dal personaggio attuale
                                    verificaLimiteAssegnazioneCimeli(idParente);
                                    // The new row stores the type name, the heirloom code, the
                                    // value 1, a label of title plus rarity, the full duration and
                                    // idParente as subject, with the trailing fields at 0.
                                    DatiCastelloElementi dce= new DatiCastelloElementi(tipoElementoCastello.cimelio.toString(),cimelioSelezionato.codice,1,cimelioSelezionato.titolo+" "+String.valueOf(cimelioSelezionato.rarita),cimelioSelezionato.durata, idParente,0,0,0,0);
                                    // This runs after the old heirlooms are unassigned, so the
                                    // clearing pass cannot reach the row inserted here.
                                    db.inserisciDatiCastelloElementi(dce);
                                    // Goes to the castle, since the element is now saved.
                                    tornaIndietro(true);
                                }
                                else{
                                    mostraXPNonDisponibili();
                                }
                            }
                        })
                        .setNegativeButton(context.getString(R.string.eti_risposta_no), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        }).show();
            } else {
                // Reassignment: the text names the current holder, or a "nobody" string for an
                // unassigned heirloom, and the picked relative as the new holder.
                String titoloSindaco = context.getString(R.string.mng_citta_ag_sindaco_nessuno);
                if (cimelioSelezionato.id_soggetto_1 != 0) {
                    DatiPersonaggio dt2 = DatiPersonaggio.getDatiPersonaggio(cimelioSelezionato.id_soggetto_1, this.context);
                    titoloSindaco = dt2.nomeCompleto;
                }
                // idParente is the id of the relative last picked, the same as listaParenti at
                // indParenteSelezionato.
                DatiPersonaggio dt = DatiPersonaggio.getDatiPersonaggio(idParente, this.context);
                String nomePersonaggio = dt.nomeCompleto;

                String titolo = context.getString(R.string.cst_cimeli_riassegna_eti);
                String msg = context.getString(R.string.cst_cimeli_riassegna_msg);
                msg = msg.replace("_NOME2_", nomePersonaggio);
                msg = msg.replace("_NOME1_", titoloSindaco);
                msg = msg.replace("_TITOLO_", Generatore.generaTitolo(context));

                // The replacement warning checks the recipient's assigned heirlooms before
                // confirmation.
                ArrayList<DatiCastelloElementi> alcet= DatiCastelloElementi.getCimeliAssegnati(this.context, listaParenti.get(indParenteSelezionato).Id);
                if (alcet.size()>0){
                    msg = msg + "\n\n"+context.getString(R.string.cst_cimelio_gia_indossato_sostituzione);
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(titolo);
                builder.setMessage(msg).setCancelable(false)
                        .setPositiveButton(context.getString(R.string.eti_risposta_si), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // prima di assegnare l'elemento ad un nuovo soggetto, ne libero altri del soggetto ricevente
                                verificaLimiteAssegnazioneCimeli(listaParenti.get(indParenteSelezionato).Id);
                                // The recipient's existing heirlooms were freed just before, so
                                // after this update they hold only this one.
                                db.aggiornaSoggetto1DatiCastelloElemento(cimelioSelezionato.ID_riferimento, listaParenti.get(indParenteSelezionato).Id);
                                tornaIndietro(true);
                            }
                        })
                        .setNegativeButton(context.getString(R.string.eti_risposta_no), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        }).show();
            }
        } else if (eleSelezionato.tipo == tipoElementoCastello.titolo) {
            // Titles follow the heirloom flow; after a purchase the character record also receives
            // the localized title text through aggiornaTitoloPersonaggio.
            if (titoloSelezionato.ID_riferimento == 0 && titoloSelezionato.id_soggetto_1 == 0) {
                String titolo = context.getString(R.string.cst_titolo_eti);
                String msg = context.getString(R.string.cst_titoli_msg_acquista);
                msg = msg.replace("_NUM1_", String.valueOf(titoloSelezionato.prezzoXP));
                msg = msg.replace("_NUM2_", String.valueOf(xpAttuali));
                msg = msg.replace("_TITOLO_", Generatore.generaTitolo(context));

                ArrayList<DatiCastelloElementi> alcet= DatiCastelloElementi.getTitoliAssegnati(this.context, idParente);
                if (alcet.size()>0){
                    msg = msg + "\n\n"+context.getString(R.string.cst_titolo_gia_assegnato_sostituzione);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(titolo);
                builder.setMessage(msg).setCancelable(false)
                        .setPositiveButton(context.getString(R.string.eti_risposta_si), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Same check after confirmation as for heirlooms; achievement 12
                                // marks a title purchase.
                                if (prezzo <= xpAttuali) {
                                    appSettings.getset_integer(context, "puntiXP", 0, true, xpAttuali - prezzo);
                                    Achievement.verificaEdAggiornaStatoAchievement(12,context);
                                    // prima di aggiungere l'elemento, ne rimuovo altri dal personaggio attuale
                                    verificaLimiteAssegnazioneTitoli(idParente);
                                    // The row mirrors the heirloom insert but with the title type;
                                    // the recipient's old titles are freed first.
                                    DatiCastelloElementi dce= new DatiCastelloElementi(tipoElementoCastello.titolo.toString(),titoloSelezionato.codice,1,titoloSelezionato.titolo+" "+String.valueOf(titoloSelezionato.rarita),titoloSelezionato.durata, idParente,0,0,0,0);
                                    db.inserisciDatiCastelloElementi(dce);
                                    // The title text is written for the relative at the picker
                                    // position, using their sex to choose the masculine or
                                    // feminine form.
                                    aggiornaTitoloPersonaggio(listaParenti.get(indParenteSelezionato).Id, listaParenti.get(indParenteSelezionato).sesso, titoloSelezionato.rarita);

                                    tornaIndietro(true);
                                }
                                else{
                                    mostraXPNonDisponibili();
                                }
                            }
                        })
                        .setNegativeButton(context.getString(R.string.eti_risposta_no), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        }).show();
            } else {
                // Reassignment: dt2 is the current holder or stays null when unassigned, and dp is
                // the recipient.
                DatiPersonaggio dt2=null;
                String titoloSindaco = context.getString(R.string.mng_citta_ag_sindaco_nessuno);
                if (titoloSelezionato.id_soggetto_1 != 0) {
                    dt2 = DatiPersonaggio.getDatiPersonaggio(titoloSelezionato.id_soggetto_1, this.context);
                    titoloSindaco = dt2.nomeCompleto;
                }
                // Declared final so the confirm callback below can read it.
                final DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(idParente, this.context);
                String nomePersonaggio = dp.nomeCompleto;
                // dt2 is assigned twice, so it is not effectively final and cannot be used inside
                // the anonymous listener; this final copy can.
                final DatiPersonaggio dpAttuale = dt2;

                String titolo = context.getString(R.string.cst_titoli_riassegna_eti);
                String msg = context.getString(R.string.cst_titoli_riassegna_msg);
                msg = msg.replace("_NOME2_", nomePersonaggio);
                msg = msg.replace("_NOME1_", titoloSindaco);
                msg = msg.replace("_TITOLO_", Generatore.generaTitolo(context));

                // Warns when the recipient already has a title that this one will replace.
                ArrayList<DatiCastelloElementi> alcet= DatiCastelloElementi.getTitoliAssegnati(this.context, listaParenti.get(indParenteSelezionato).Id);
                if (alcet.size()>0){
                    msg = msg + "\n\n"+context.getString(R.string.cst_titolo_gia_assegnato_sostituzione);
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(titolo);
                builder.setMessage(msg).setCancelable(false)
                        .setPositiveButton(context.getString(R.string.eti_risposta_si), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                // The recipient's other titles are unassigned before this title
                                // moves to them.
                                verificaLimiteAssegnazioneTitoli(listaParenti.get(indParenteSelezionato).Id);
                                // Moves this title row to the recipient.
                                db.aggiornaSoggetto1DatiCastelloElemento(titoloSelezionato.ID_riferimento, listaParenti.get(indParenteSelezionato).Id);
                                // The previous holder's stored title text is cleared; an
                                // unassigned title has no previous holder, so nothing is cleared.
                                if (dpAttuale != null) {
                                    db.aggiornaPersonaggioTitolo(dpAttuale.Id, "");
                                }
                                // Written last, so the recipient ends with this title's rarity
                                // text.
                                aggiornaTitoloPersonaggio(dp.Id, dp.sesso, titoloSelezionato.rarita);
                                tornaIndietro(true);
                            }
                        })
                        .setNegativeButton(context.getString(R.string.eti_risposta_no), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        }).show();
            }
        } else if (eleSelezionato.tipo == tipoElementoCastello.ospite) {

            // Guests are bought without a relative: the row's subject is 0 and there is no
            // replacement check.
            String titolo = context.getString(R.string.cst_ospiti_titolo_scelta);
            String msg = context.getString(R.string.cst_ospiti_msg_acquista);
            msg = msg.replace("_NUM1_", String.valueOf(ospiteSelezionato.prezzoXP));
            msg = msg.replace("_NUM2_", String.valueOf(xpAttuali));
            msg = msg.replace("_TITOLO_", Generatore.generaTitolo(context));

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(titolo);
            builder.setMessage(msg).setCancelable(false)
                    .setPositiveButton(context.getString(R.string.eti_risposta_si), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            // Achievement 13 is checked after a guest purchase, and the balance
                            // drops by costo.
                            if (prezzo <= xpAttuali) {
                                appSettings.getset_integer(context, "puntiXP", 0, true, xpAttuali - prezzo);
                                Achievement.verificaEdAggiornaStatoAchievement(13,context);
                                // Same row layout as the other purchases, with 0 for the subject.
                                DatiCastelloElementi dce= new DatiCastelloElementi(tipoElementoCastello.ospite.toString(),ospiteSelezionato.codice,1,ospiteSelezionato.titolo+" "+String.valueOf(ospiteSelezionato.rarita),ospiteSelezionato.durata, 0,0,0,0,0);
                                db.inserisciDatiCastelloElementi(dce);
                                tornaIndietro(true);
                            }
                            else{
                                mostraXPNonDisponibili();
                            }
                        }
                    })
                    .setNegativeButton(context.getString(R.string.eti_risposta_no), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    }).show();
        } else if (eleSelezionato.tipo == tipoElementoCastello.reward) {

            // Redeeming adds XP instead of charging it, so there is no balance check.
            String titolo = context.getString(R.string.cst_reward_missione_riscatta);
            String msg = context.getString(R.string.cst_reward_msg_acquista);
            msg = msg.replace("_NUM_", String.valueOf(rewardSelezionata.rewardXP));
            msg = msg.replace("_TITOLO_", Generatore.generaTitolo(context));

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(titolo);
            builder.setMessage(msg).setCancelable(false)
                    .setPositiveButton(context.getString(R.string.eti_risposta_si), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            // Example: 100 XP and costo 30 store 130.
                            int xpFuturi = xpAttuali + prezzo;
                            appSettings.getset_integer(context, "puntiXP", 0, true, xpFuturi);
                            Achievement.verificaEdAggiornaStatoAchievement(18,context);
                            // Sets the reward's state to 2 (redeemed); inizializzaGrafica disables
                            // the button for that state.
                            db.aggiornaSoggetto1DatiCastelloElemento(rewardSelezionata.ID_riferimento, 2);
                            // Passing false lets the screen return to the reward list when it came
                            // from there.
                            tornaIndietro(false);
                        }
                    })
                    .setNegativeButton(context.getString(R.string.eti_risposta_no), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    }).show();
        }


    }

    /**
     * Removes the element after confirmation: it deletes its row and, for an assigned title,
     * clears the holder's stored title text. Texts default to the heirloom wording and change for
     * titles and guests.
     */
    public void bttnRimuovi_Click (View v){
        String titolo = context.getString(R.string.cst_cimeli_smantella_eti);
        String msg = context.getString(R.string.cst_cimeli_smantella_msg);
        // The heirloom texts set above stay for any type other than title and guest.
        if (eleSelezionato.tipo==tipoElementoCastello.titolo){
            titolo = context.getString(R.string.cst_titoli_revoca_eti);
            msg = context.getString(R.string.cst_titoli_revoca_msg);
        }
        else if (eleSelezionato.tipo==tipoElementoCastello.ospite){
            titolo = context.getString(R.string.cst_ospiti_congeda_eti);
            msg = context.getString(R.string.cst_ospiti_msg_congeda);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titolo);
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton(context.getString(R.string.eti_risposta_si), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // The row is deleted by ID_riferimento; this button is visible only for
                        // owned elements.
                        db.deleteDatiCastelloElementi(eleSelezionato.ID_riferimento);
                        // Only titles write into the character record, so only they need it
                        // cleared.
                        if (eleSelezionato.tipo==tipoElementoCastello.titolo && eleSelezionato.id_soggetto_1 != 0) {
                            // id_soggetto_1 is the current holder of the title.
                            db.aggiornaPersonaggioTitolo(eleSelezionato.id_soggetto_1, "");
                        }
                        tornaIndietro(true);
                    }
                })
                .setNegativeButton(context.getString(R.string.eti_risposta_no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Restores a worn-out heirloom to its full duration for half its cost in XP, checked after
     * confirmation. Only the assigned-heirloom panel shows this button, and it is enabled only
     * when no duration remains.
     */
    public void bttnRipristina_Click (View v){
        // Integer division rounds down; example: costo 75 gives 37.
        final int prezzo = eleSelezionato.costo/2;
        final int xpAttuali = appSettings.getset_integer(context, "puntiXP", 0, false, 0);

        String titolo = context.getString(R.string.cst_cimeli_ripristina_eti);
        String msg = context.getString(R.string.cst_cimeli_ripristina_msg);
        msg = msg.replace("_NUM1_", String.valueOf(prezzo));
        msg = msg.replace("_NUM2_", String.valueOf(xpAttuali));
        msg = msg.replace("_TITOLO_", Generatore.generaTitolo(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titolo);
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton(context.getString(R.string.eti_risposta_si), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        if (prezzo <= xpAttuali) {
                            appSettings.getset_integer(context, "puntiXP", 0, true, xpAttuali - prezzo);
                            // Resets the remaining duration to the heirloom's full durata.
                            db.aggiornaDurataDatiCastelloElemento(eleSelezionato.ID_riferimento, cimelioSelezionato.durata);
                            tornaIndietro(true);
                        }
                        else{
                            mostraXPNonDisponibili();
                        }
                    }
                })
                .setNegativeButton(context.getString(R.string.eti_risposta_no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Each skill button opens the explanation for that skill at the previewed total from
     * combo1_SelectionChanged, so the text follows the relative picked.
     */
    public void bttnPotere_Click (View v){
        Abilita abilita= new Abilita(tipoAbilita.potere,potereTotale,0,this.context);
        OkDialog.getMessaggioPulsanteOK(this,abilita.titolo,abilita.descrizioneEstesa).show();
    }
    public void bttnDifesa_Click (View v){
        Abilita abilita= new Abilita(tipoAbilita.difesa,difesaTotale,0,this.context);
        OkDialog.getMessaggioPulsanteOK(this,abilita.titolo,abilita.descrizioneEstesa).show();
    }
    public void bttnTattica_Click (View v){
        Abilita abilita= new Abilita(tipoAbilita.tattica,tatticaTotale,0,this.context);
        OkDialog.getMessaggioPulsanteOK(this,abilita.titolo,abilita.descrizioneEstesa).show();
    }
    public void bttnGestione_Click (View v){
        Abilita abilita= new Abilita(tipoAbilita.gestione,gestioneTotale,0,this.context);
        OkDialog.getMessaggioPulsanteOK(this,abilita.titolo,abilita.descrizioneEstesa).show();
    }
    public void bttnIntrigo_Click (View v){
        Abilita abilita= new Abilita(tipoAbilita.intrigo,intrigoTotale,0,this.context);
        OkDialog.getMessaggioPulsanteOK(this,abilita.titolo,abilita.descrizioneEstesa).show();
    }

    public void bttnDiplomazia_Click (View v){
        Abilita abilita= new Abilita(tipoAbilita.diplomazia,diplomaziaTotale,0,this.context);
        OkDialog.getMessaggioPulsanteOK(this,abilita.titolo,abilita.descrizioneEstesa).show();
    }

    /**
     * Unassigns, by setting the subject to 0, every heirloom now held by the given character; it
     * runs before a new heirloom is given to them, so they end with only that one.
     */
    private void verificaLimiteAssegnazioneCimeli(int id_soggetto1){
        ArrayList<DatiCastelloElementi> alcet= DatiCastelloElementi.getCimeliAssegnati(this.context, id_soggetto1);
        // Rows are kept, not deleted: freed heirlooms return to the owned but unassigned state.
        for (DatiCastelloElementi dce:alcet){
            db.aggiornaSoggetto1DatiCastelloElemento(dce.Id, 0);
        }
    }

    /**
     * Same clearing as for heirlooms, applied to the titles held by the character.
     */
    private void verificaLimiteAssegnazioneTitoli(int id_soggetto1){
        ArrayList<DatiCastelloElementi> alcet= DatiCastelloElementi.getTitoliAssegnati(this.context, id_soggetto1);
        for (DatiCastelloElementi dce:alcet){
            db.aggiornaSoggetto1DatiCastelloElemento(dce.Id, 0);
        }
    }


    /**
     * Stores the localized title text for a rarity on the character's record.
     */
    private void aggiornaTitoloPersonaggio(int id_soggetto1, int sesso, int rarita){
        // The key is built from the rarity; example: rarita 3 gives
        // "loc_ui_cst_loc_titoli_rarita_3_eti".
        String titolo="loc_ui_cst_loc_titoli_rarita_"+String.valueOf(rarita)+"_eti";
        // sesso 0 selects the feminine key; example: "loc_ui_cst_loc_titoli_rarita_3_eti_fem".
        if (sesso==0){
            titolo=titolo+"_fem";
        }
        // The key is resolved to display text before saving, so the record holds text rather than
        // the key.
        titolo= Utility.getValoreDaChiaveRisorsaFile(titolo,this.context);
        db.aggiornaPersonaggioTitolo(id_soggetto1, titolo);
    }

    /**
     * Returns true without adding items, so the action bar shows only the home arrow handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

}
