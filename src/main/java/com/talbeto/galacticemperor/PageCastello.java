/*
 * Activity for the palace screen. It shows six castle counters with help buttons, the stored XP
 * total, and a list of action cards. onCreate measures the screen into static fields, picks a
 * database, binds and sizes the views, may start music, and fills the screen through
 * caricaParametri, which calls generaAzioni. Tapping a card opens another activity chosen by the
 * card's type. A rewarded video adds XP and raises a stored count, and leaving the screen may show
 * an interstitial ad before PageGame starts. When the shared listaModifiche has entries, a dialog
 * dismissal rebuilds the castle and refills the screen.
 */
package com.talbeto.galacticemperor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.talbeto.galacticemperor.adapter.adapterSelezioneAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.AzioneGestionale;
import com.talbeto.galacticemperor.model.droid.Castello;
import com.talbeto.galacticemperor.model.droid.CastelloElemento;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiCastelloElementi;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloCastello;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloCastelloLista;
import com.talbeto.galacticemperor.model.droid.Suono;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.tipoElementoCastello;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoSuono;
import com.talbeto.galacticemperor.msg.OkDialog;

import java.util.ArrayList;

/**
 * The dismiss hook is where changes recorded in the static listaModifiche lead to a rebuilt
 * castello and refreshed counters and cards.
 */
public class PageCastello extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    /**
     * Static, so every instance shares the size measured by the most recent onCreate;
     * adattaLinearLayouts and adattaLinearLayoutContent read these values.
     */
    public static int widthDisplay;
    public static int heightDisplay;
    /**
     * Assigned to this at the start of onCreate, before collegaElementi, which already reads
     * strings through it.
     */
    public Context context;
    ActionBar actionBar;
    LinearLayout gridDatiElemento;
    LinearLayout gridCrediti;
    LinearLayout gridDescrizione;
    LinearLayout gridAzioni;
    TextView lblEtiParametro1;
    TextView txtParametro1;
    Button bttnHelpParametro1;
    TextView lblEtiParametro2;
    TextView txtParametro2;
    Button bttnHelpParametro2;
    TextView lblEtiParametro3;
    TextView txtParametro3;
    Button bttnHelpParametro3;
    TextView lblEtiParametro4;
    TextView txtParametro4;
    Button bttnHelpParametro4;
    TextView lblEtiParametro5;
    TextView txtParametro5;
    Button bttnHelpParametro5;
    TextView lblEtiParametro6;
    TextView txtParametro6;
    Button bttnHelpParametro6;
    TextView lblDescrizione;
    ScrollView scrollViewlblDescrizione;
    TextView txtXP;
    Button bttnVideo;
    Button bttnStore;
    ListView lstAzioni;
    /**
     * Refreshed from DatiParametri on every use rather than trusted across calls, so the persisted
     * value always decides the limit check and the increment.
     */
    public int numVideoReward = 0;
    /**
     * A new adapter is built on each generaAzioni call over the same listaCarte object.
     */
    adapterSelezioneAzioneGestionale adbSCAzioni;
    /**
     * Built in onCreate and rebuilt in onDismiss; collegaElementi, caricaParametri and
     * generaAzioni all read its counters, so it must exist before any of them runs.
     */
    Castello castello;
    /**
     * Backs the action list adapter; the item click handler indexes it by position, so its order
     * must match what the ListView shows.
     */
    ArrayList<AzioneGestionale> listaCarte=new ArrayList<>();

    /**
     * Either the database shared by the MainActivity instance or one this activity creates itself;
     * fase2 writes the video count through it.
     */
    DataBaseBOT db=null;

    //classi utilizzate per i suoni
    MediaPlayer mpSoundTrack;
    boolean usaEffSonori;
    boolean usaMusica;


    /**
     * Set to 0 by the back path and to 1 by the close card before gestisciAds runs.
     */
    int azioneIndietro=0;
    public static Dialog dialog;

    /**
     * Shared by every instance; onDismiss treats any entry as a signal to reload and empties the
     * list before rebuilding.
     */
    public static ArrayList<CastelloElemento> listaModifiche = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_castello);

        context=this;
        // Created before collegaElementi because the description text there depends on its reward
        // counters.
        castello=new Castello(this);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        String Titolo=context.getString(R.string.cst_nome_palazzo);
        actionBar.setTitle(Html.fromHtml("<font color=\"2131034124\">" + Titolo + "</font>"));
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // These must be set before adattaLinearLayouts, which sizes the grids from heightDisplay.
        widthDisplay = size.x;
        heightDisplay = size.y;
        String nomeImmagine="castello_small";
        // getIdentifier returns 0 when no drawable has that name.
        int id = getResources().getIdentifier(nomeImmagine, "drawable", getPackageName());
        actionBar.setIcon(id);

        //ottengo le risorse generali
        MainActivity sharedInstance = MainActivity.getInstance();
        // Reuses the database of the running MainActivity when one is registered, otherwise opens
        // its own.
        if(sharedInstance!=null){
            db=sharedInstance.getDb();
        }else{
            db=new DataBaseBOT(context);
        }

        // Views must be bound first, since adattaLinearLayouts reads their layout params and
        // caricaParametri writes into them.
        collegaElementi();
        adattaLinearLayouts();

        //imposto le MediaStation
        usaEffSonori=appSettings.getset_boolean(context,"CheckBoxDroideEffettiSonori",true,false, false);
        usaMusica=appSettings.getset_boolean(context,"CheckBoxDroideMusica",true,false, false);

        // Runs after collegaElementi, so this offline label replaces the reward text set there.
        if(!Utility.isNetworkAvailable(context)){
            bttnVideo.setText("not available offline");
        }

        if(usaMusica){
            Suono s=new Suono(tipoSuono.epica_lunga);
            int id_risorsa=Utility.getSuonoDaChiaveRisorsaFile(s.url_suono,context);

            mpSoundTrack= MediaPlayer.create(context, id_risorsa);

            mpSoundTrack.setVolume(0.4F,0.4F);

            // With looping off the completion callback fires once, and the player releases itself
            // when the track ends.
            mpSoundTrack.setLooping(false);
            mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mpSoundTrack.start();
        }

        // Called last because it needs both the bound views and the castello built above.
        caricaParametri();

    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Binds every view, wires the video button, and sets the fixed texts; it reads castello and
     * context, so onCreate must assign both first.
     */
    private void collegaElementi() {
        gridDatiElemento=findViewById(R.id.gridDatiElemento);
        gridCrediti=findViewById(R.id.gridCrediti);
        gridDescrizione=findViewById(R.id.gridDescrizione);
        gridAzioni=findViewById(R.id.gridAzioni);

        lblEtiParametro1=findViewById(R.id.lblEtiParametro1);
        txtParametro1=findViewById(R.id.txtParametro1);
        bttnHelpParametro1=findViewById(R.id.bttnHelpParametro1);

        lblEtiParametro2=findViewById(R.id.lblEtiParametro2);
        txtParametro2=findViewById(R.id.txtParametro2);
        bttnHelpParametro2=findViewById(R.id.bttnHelpParametro2);

        lblEtiParametro3=findViewById(R.id.lblEtiParametro3);
        txtParametro3=findViewById(R.id.txtParametro3);
        bttnHelpParametro3=findViewById(R.id.bttnHelpParametro3);

        lblEtiParametro4=findViewById(R.id.lblEtiParametro4);
        txtParametro4=findViewById(R.id.txtParametro4);
        bttnHelpParametro4=findViewById(R.id.bttnHelpParametro4);

        lblEtiParametro5=findViewById(R.id.lblEtiParametro5);
        txtParametro5=findViewById(R.id.txtParametro5);
        bttnHelpParametro5=findViewById(R.id.bttnHelpParametro5);

        lblEtiParametro6=findViewById(R.id.lblEtiParametro6);
        txtParametro6=findViewById(R.id.txtParametro6);
        bttnHelpParametro6=findViewById(R.id.bttnHelpParametro6);

        lblDescrizione=findViewById(R.id.lblDescrizione);
        scrollViewlblDescrizione=findViewById(R.id.scrollViewlblDescrizione);

        txtXP=findViewById(R.id.txtXP);

        bttnVideo=findViewById(R.id.bttnVideo);
        bttnVideo.setOnClickListener(v -> bttnVideoNascosto_Click());
        bttnStore=findViewById(R.id.bttnStore);

        lstAzioni=findViewById(R.id.lstAzioni);


        // The string is uppercased before the replace, so the placeholder must be matched in its
        // uppercase form.
        bttnVideo.setText(context.getString(R.string.aiuti_video_pulsante).toUpperCase().replace("_XXX_",String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())));


        String msg=context.getString(R.string.cst_palazzo_descrizione);
        msg=msg.replace("_TITOLO_",Generatore.generaTitolo(context));
        // Both reward counts above zero add the combined notice; otherwise whichever single count
        // is positive picks its own notice, and with both at zero no suffix is added. For example,
        // 2 to complete and 0 to collect appends the missions notice.
        if(castello.rewardsDaCompletare>0 && castello.rewardsDaRiscuotere>0){
            msg=msg+" "+context.getString(R.string.cst_reward_avviso_attivita_disponibili);
        }else if(castello.rewardsDaCompletare>0){
            msg=msg+" "+context.getString(R.string.cst_reward_avviso_missioni_disponibili);
        }else if(castello.rewardsDaRiscuotere>0){
            msg=msg+" "+context.getString(R.string.cst_reward_avviso_ricompense_disponibili);
        }

        lblDescrizione.setText(msg);

    }

    /**
     * Sets the three grids to fixed shares of heightDisplay. With heightDisplay 2000 they get 500,
     * 200 and 1300 pixels; gridCrediti is left as the layout defines it. The casts truncate toward
     * zero.
     */
    public  void adattaLinearLayouts(){
        //le griglie occupano il 25%, il 10% e il 65% dell'altezza dello schermo
        getResources().getDimension(R.dimen.dp70);

        double hd=heightDisplay;

        //in modo dinamico devo assegnare la altezza alle griglie
        ViewGroup.LayoutParams lp1 = gridDatiElemento.getLayoutParams();
        lp1.height = (int) (hd*0.25);

        ViewGroup.LayoutParams lp2 = gridDescrizione.getLayoutParams();
        lp2.height = (int) (hd*0.10);

        ViewGroup.LayoutParams lp3 = gridAzioni.getLayoutParams();
        lp3.height = (int) (hd*0.65);

        // Editing LayoutParams in place does not trigger a relayout, so each grid must request
        // one.
        gridDatiElemento.requestLayout();
        gridDescrizione.requestLayout();
        gridAzioni.requestLayout();

    }


    /**
     * The video button is wired to this in collegaElementi.
     */
    public  void bttnVideoNascosto_Click(){
        assegnaXPVideoReward_fase1(false);
    }

    /**
     * Reads the persisted video count and compares it with the yearly maximum. For example, with a
     * maximum of 5, a stored 5 shows the limit dialog, while a stored 4 asks MyApplication to show
     * a rewarded ad. The count and XP change only later, in fase2, once the reward is earned.
     */
    public void assegnaXPVideoReward_fase1(boolean primaPartita) {

        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, context);
        // A stored count equal to the maximum blocks any further video.
        if (numVideoReward >= Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()) {
            String msg=context.getString(R.string.strumento_aiuto_video_limite);
            msg=msg.replace("_TITOLO_",Generatore.generaTitolo(context));
            msg=msg.replace("_XXX_",String.valueOf(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()));
            Dialog dialog = OkDialog.getMessaggioPulsanteOK(this,context.getString(R.string.strumento_aiuto_videoxp_titolo),msg);
            dialog.show();
        } else {
            // faccio vedere una pubblicità e in seguito assegno le risorse
            AMob.AdMobRewardedListener mRewardedVideoAdListenerMonete =new AMob.AdMobRewardedListener() {
                @Override
                public void earnedReward() {
                    //listener attivato quando ha finito di visualizzare il filmato video
                    assegnaXPVideoReward_fase2();
                }

                @Override
                public void failedToShow() {
                    String msg=context.getString(R.string.aiuti_video_non_disponibili);
                    Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                }
            };

            MyApplication a=(MyApplication)getApplication();
            a.rewardedGoogleAd_Show(this,mRewardedVideoAdListenerMonete);

        }
    }

    /**
     * Re-reads the count and stores it plus one, then adds VIDEO_XP_REWARD to the stored puntiXP.
     * The value is read back before display, so the label shows what was saved. For example, 100
     * XP with a reward of 50 writes and shows 150.
     */
    public void assegnaXPVideoReward_fase2(){
        numVideoReward=DatiParametri.getValoreParametro(tipoParametro.video,context);
        db.aggiornaParametro(tipoParametro.video, (numVideoReward+1));

        // With the write flag false this call reads the stored value; the call with true below
        // stores spxp.
        int spxp = appSettings.getset_integer(context, "puntiXP", 0, false, 0);

        spxp = spxp + Parametri.VIDEO_XP_REWARD();
        appSettings.getset_integer(context, "puntiXP", 0, true, spxp);

        spxp = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        txtXP.setText(String.valueOf(spxp));
        String msg = context.getString(R.string.strumento_aiuto_video_successo);
        msg = msg.replace("_XXX_", String.valueOf(Parametri.VIDEO_XP_REWARD()));
        msg = msg.replace("_TITOLO_", Generatore.generaTitolo(context));
        Dialog dialog1 = OkDialog.getMessaggioPulsanteOK(this, context.getString(R.string.strumento_aiuto_videoxp_titolo), msg);
        dialog1.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * onPause, onStop and onDestroy all stop the music. Repeated calls are harmless because
     * fermaMusica nulls the field after release. Music starts only in onCreate, so it stays silent
     * after a resume until the activity is created again.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.fermaMusica();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.fermaMusica();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.fermaMusica();
    }




    @Override
    public void onDismiss(DialogInterface dialog) {
        // An empty list means nothing changed, so the existing castello and cards are kept.
        if(listaModifiche.size()>0){
            //ricarico i parametri
            listaModifiche.clear();
            castello=new Castello(this);
            caricaParametri();

        }
    }

    /**
     * Stops and releases the player and drops the reference. The empty catch also absorbs the
     * IllegalStateException that isPlaying throws when the completion listener has already
     * released the player.
     */
    public void fermaMusica(){
        try{
            if(mpSoundTrack!=null){
                if(mpSoundTrack.isPlaying()){
                    mpSoundTrack.stop();
                }
                mpSoundTrack.release();
                mpSoundTrack=null;
            }
        }catch (Exception e){

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar home arrow follows the same path as the back key, through tornaIndietro
        // and gestisciAds.
        if (id == android.R.id.home) {
            this.onBackPressed();

            return true;
        }

        return false;
    }


    /**
     * Replaces the default back behaviour, so back never simply finishes the activity; it always
     * goes through the ad check and then to PageGame.
     */
    @Override
    public void onBackPressed()
    {
        tornaIndietro();
    }


    /**
     * Stops the music before starting PageGame. There is no finish call here.
     */
    public void tornaIndietroUscita(){
        this.fermaMusica();
        Intent in = new Intent(context,PageGame.class);
        startActivity(in);
    }

    /**
     * Draws a number from Utility.getNumero(0,100) and shows an interstitial when it is at most
     * ADS_GESTIONE_ELEMENTO. For example, with a threshold of 30, a draw of 25 shows the ad and a
     * draw of 31 exits directly. Both ad callbacks also exit, so leaving happens whether the ad
     * closes or fails.
     */
    private void gestisciAds(){
        boolean showAds=false;
        //gestisco la visualizzazione degli advertisement
        int rnd = Utility.getNumero(0,100);
        showAds=rnd<=Parametri.ADS_GESTIONE_ELEMENTO();
        if(showAds) {
            MyApplication a=(MyApplication)getApplication();
            a.interstitialGoogleAd_Show(this,new AMob.AdMobInterstitialListener() {
                @Override
                public void closedInterstitial() {
                    tornaIndietroUscita();
                }

                @Override
                public void failedToShow() {
                    tornaIndietroUscita();
                }
            });
        }else{
            tornaIndietroUscita();
        }
    }


    public void tornaIndietro(){
        azioneIndietro=0;
        gestisciAds();
    }

    /**
     * Divides both screen dimensions by lunghezzaParte. With 2000 by 1000 and a divisor of 4 the
     * layout becomes 500 by 250. A zero divisor gives an infinite double, which the int cast turns
     * into Integer.MAX_VALUE. lp and lp1 are the same params object.
     */
    public void adattaLinearLayoutContent(LinearLayout llp,double lunghezzaParte){
        double hd=heightDisplay;
        double wd=widthDisplay;
        ViewGroup.LayoutParams lp = llp.getLayoutParams();
        lp.height = (int) (hd/lunghezzaParte);
        ViewGroup.LayoutParams lp1 = llp.getLayoutParams();
        lp1.width = (int) (wd/lunghezzaParte);
        llp.requestLayout();
    }

    /**
     * Fills the XP label from the stored puntiXP and each counter as active over total, for
     * example 3 active of 10 relics shows 3/10. The reward counters show single numbers. It ends
     * by rebuilding the card list, so a reload refreshes both.
     */
    private void caricaParametri() {
        Context context=this;

        int spxp = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        txtXP.setText(String.valueOf(spxp));

        lblEtiParametro1.setText(context.getString(R.string.cst_cimeli_eti));
        txtParametro1.setText(String.valueOf(castello.cimeliAttivi)+"/"+String.valueOf(castello.cimeli));

        lblEtiParametro2.setText(context.getString(R.string.cst_titoli_eti));
        txtParametro2.setText(String.valueOf(castello.titoliAttivi)+"/"+String.valueOf(castello.titoli));

        lblEtiParametro3.setText(context.getString(R.string.cst_ospiti_eti));
        txtParametro3.setText(String.valueOf(castello.ospitiAttivi)+"/"+String.valueOf(castello.ospiti));

        lblEtiParametro4.setText(context.getString(R.string.cst_livello_palazzo_eti));
        txtParametro4.setText(String.valueOf(castello.livello)+"/"+String.valueOf(castello.livelloMax));

        lblEtiParametro5.setText(context.getString(R.string.cst_reward_missioni_eti));
        txtParametro5.setText(String.valueOf(castello.rewardsDaCompletare));

        lblEtiParametro6.setText(context.getString(R.string.cst_reward_ricompense_eti));
        txtParametro6.setText(String.valueOf(castello.rewardsDaRiscuotere));


        generaAzioni();
    }

    /**
     * Builds the cards in a fixed order: close, daily rewards, palace level, then the castle's own
     * actions. The click handler maps a position straight into this list, so reordering here
     * changes what each row does.
     */
    private void generaAzioni() {
        Context context=this;


        //!!!Torna indietro
        String msg=context.getString(R.string.mng_tornaindietro_titolo);
        String desc=context.getString(R.string.mng_tornaindietro_descrizione);
        String msg_err=context.getString(R.string.mng_tornaindietro_spiegazione);

        // The close card passes false and two zeros, where the reward and level cards below pass
        // true with a current and a maximum value.
        AzioneGestionale a=new AzioneGestionale(msg,
                desc,
                msg_err,
                "evento_azioni_sovrano_small",
                tipoAzioneGestionale.chiudiPannello,
                false,
                0,
                0);

        // listaCarte is emptied before the cards are appended, keeping the same list object.
        listaCarte.clear();
        listaCarte.add(a);


        msg=context.getString(R.string.cst_reward_missioni_eti);
        // Builds a summary line. For example, with 2 missions, a limit of 5 and 1 reward to
        // collect, it reads "LABEL: 2/5; LABEL: 1". The line goes into msg_err before msg is
        // reused for the card title.
        msg=""+msg.toUpperCase()+": "+String.valueOf(castello.rewardsDaCompletare)+"/"+String.valueOf(Parametri.PALAZZO_REWARDS_DISPONIBILI())+
            "; "+context.getString(R.string.cst_reward_ricompense_eti).toUpperCase()+": "+String.valueOf(castello.rewardsDaRiscuotere);

        desc=context.getString(R.string.cst_dailyreward_descrizione);
        msg_err=msg+"\n"+context.getString(R.string.cst_dailyreward_spiegazione);
        msg=context.getString(R.string.cst_dailyreward_eti);

        a=new AzioneGestionale(msg,
                desc,
                msg_err,
                "dailyreward",
                tipoAzioneGestionale.listaRewards,
                true,
                castello.rewardsDaCompletare,
                Parametri.PALAZZO_REWARDS_DISPONIBILI());
        listaCarte.add(a);

        //Gestione livello del palazzo
        msg=context.getString(R.string.cst_livello_palazzo_eti).toUpperCase()+": "+String.valueOf(castello.livello)+"/"+String.valueOf(castello.livelloMax);
        desc=context.getString(R.string.cst_livellopalazzo_descrizione);
        msg_err=msg+"\n"+context.getString(R.string.cst_livellopalazzo_spiegazione);
        msg=context.getString(R.string.cst_nome_palazzo);

        a=new AzioneGestionale(msg,
                desc,
                msg_err,
                castello.url_immagine_piccola,
                tipoAzioneGestionale.gestioneCastello,
                true,
                castello.livello,
                castello.livelloMax);
        listaCarte.add(a);


        // The castle's own action cards follow the three fixed ones.
        listaCarte.addAll(castello.listaAzioni);

        adbSCAzioni=new adapterSelezioneAzioneGestionale(this,0,listaCarte);
        lstAzioni.setAdapter(adbSCAzioni);
        lstAzioni.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Types with no case below do nothing on tap.
                AzioneGestionale a=listaCarte.get(i);
                switch (a.tipo){
                    case chiudiPannello:
                        // Marks the close card as the exit source; the exit then follows the same
                        // ad path as back.
                        azioneIndietro=1;
                        gestisciAds();
                        break;
                    case listaCimeli:
                        //apro la pagina di lista dei cimeli di questo castello
                        Intent listacimeli = new Intent(context, PageCastelloListaElementi.class);
                        ParametriPannelloCastelloLista ppcl=new ParametriPannelloCastelloLista(tipoElementoCastello.cimelio,0,0);
                        listacimeli.putExtra("parametri",ppcl);
                        startActivity(listacimeli);
                        break;
                    case listaTitoli:
                        //apro la pagina di lista dei titoli di questo castello
                        Intent listatitoli = new Intent(context, PageCastelloListaElementi.class);
                        ParametriPannelloCastelloLista ppctl=new ParametriPannelloCastelloLista(tipoElementoCastello.titolo,0,0);
                        listatitoli.putExtra("parametri",ppctl);
                        startActivity(listatitoli);
                        break;
                    case listaOspiti:
                        //apro la pagina di lista degli ospiti di questo castello
                        Intent listaospiti = new Intent(context, PageCastelloListaElementi.class);
                        ParametriPannelloCastelloLista ppcol=new ParametriPannelloCastelloLista(tipoElementoCastello.ospite,0,0);
                        listaospiti.putExtra("parametri",ppcol);
                        startActivity(listaospiti);
                        break;
                    case listaRewards:
                        //apro la pagina di lista delle ricompense di questo castello
                        Intent listarewards = new Intent(context, PageCastelloListaElementi.class);
                        ParametriPannelloCastelloLista pprl=new ParametriPannelloCastelloLista(tipoElementoCastello.reward,0,0);
                        listarewards.putExtra("parametri",pprl);
                        startActivity(listarewards);
                        break;
                    case gestioneCimelio:
                        //apro la pagina del cimelio
                        DatiCastelloElementi dce=DatiCastelloElementi.getElementoCastelloByID(a.idElemento,context);
                        ParametriPannelloCastello p=new ParametriPannelloCastello(
                                tipoElementoCastello.cimelio,
                                dce.Id,
                                dce.codice,
                                dce.id_soggetto_1,
                                dce.durata,
                                false,
                                0,
                                0);
                        Intent gcim = new Intent(context, PageCastelloElemento.class);

                        gcim.putExtra("ppc",p);
                        startActivity(gcim);
                        break;
                    case gestioneTitolo:
                        //apro la pagina del titolo
                        DatiCastelloElementi dcet=DatiCastelloElementi.getElementoCastelloByID(a.idElemento,context);
                        ParametriPannelloCastello pt=new ParametriPannelloCastello(
                                tipoElementoCastello.titolo,
                                dcet.Id,
                                dcet.codice,
                                dcet.id_soggetto_1,
                                dcet.durata,
                                false,
                                0,
                                0);
                        Intent gtit = new Intent(context, PageCastelloElemento.class);

                        gtit.putExtra("ppc",pt);
                        startActivity(gtit);
                        break;
                    case gestioneOspite:
                        //apro la pagina dell'ospite
                        DatiCastelloElementi dceo=DatiCastelloElementi.getElementoCastelloByID(a.idElemento,context);
                        ParametriPannelloCastello po=new ParametriPannelloCastello(
                                tipoElementoCastello.ospite,
                                dceo.Id,
                                dceo.codice,
                                dceo.id_soggetto_1,
                                dceo.durata,
                                false,
                                0,
                                0);
                        Intent gosp = new Intent(context, PageCastelloElemento.class);

                        gosp.putExtra("ppc",po);
                        startActivity(gosp);
                        break;
                    case gestioneReward:
                        //apro la pagina della ricompensa
                        DatiCastelloElementi dcer=DatiCastelloElementi.getElementoCastelloByID(a.idElemento,context);
                        ParametriPannelloCastello pr=new ParametriPannelloCastello(
                                tipoElementoCastello.reward,
                                dcer.Id,
                                dcer.codice,
                                dcer.id_soggetto_1,
                                dcer.durata,
                                false,
                                0,
                                0);
                        Intent grew = new Intent(context, PageCastelloElemento.class);

                        grew.putExtra("ppc",pr);
                        startActivity(grew);
                        break;
                    case gestioneCastello:
                        // The level page is opened without extras.
                        Intent pagina_valuta = new Intent(context, PageCastelloLivello.class);
                        //inizio l'activity
                        startActivity(pagina_valuta);
                        break;
                }
            }
        });

    }

    /**
     * The View parameter matches what a layout onClick attribute needs; collegaElementi sets no
     * listener on bttnStore.
     */
    public void bttnStore_Click(View view) {
        vaiAlloStore();
    }

    public void vaiAlloStore(){
        Intent pagina_valuta = new Intent(context, PagePotenziamenti.class);
        //inizio l'activity
        startActivity(pagina_valuta);
    }

    /**
     * The dialog title is the fixed text "XP", not a string resource.
     */
    public void clickXP(View view) {
        String lancioCaccia="XP";
        String msg="";

        msg=context.getString(R.string.Messaggio_Store_SpiegazioneXP);
        msg=msg.replace("_TITOLO_",Generatore.generaTitolo(context));

        Dialog dialog=OkDialog.getMessaggioPulsanteOK(context,lancioCaccia,msg);
        dialog.show();

    }

    /**
     * Each help button follows the same pattern: the counter's label becomes the title, _TITOLO_
     * in its explanation is replaced with a generated title, and the daily rewards tip is
     * appended.
     */
    public void BttnHelpParametro1_Click(View view) {
        String titolo=context.getString(R.string.cst_cimeli_eti);
        String msg=context.getString(R.string.cst_cimeli_spiegazione);
        msg=msg.replace("_TITOLO_",Generatore.generaTitolo(context));
        msg=msg+" "+context.getString(R.string.cst_consiglio_dailyrewards);

        Dialog dialog=OkDialog.getMessaggioPulsanteOK(context,titolo,msg);
        dialog.show();
    }

    public void BttnHelpParametro2_Click(View view) {
        String titolo=context.getString(R.string.cst_titoli_eti);
        String msg=context.getString(R.string.cst_titoli_spiegazione);
        msg=msg.replace("_TITOLO_",Generatore.generaTitolo(context));
        msg=msg+" "+context.getString(R.string.cst_consiglio_dailyrewards);

        Dialog dialog=OkDialog.getMessaggioPulsanteOK(context,titolo,msg);
        dialog.show();
    }

    public void BttnHelpParametro3_Click(View view) {
        String titolo=context.getString(R.string.cst_ospiti_eti);
        String msg=context.getString(R.string.cst_ospiti_spiegazione);
        msg=msg.replace("_TITOLO_",Generatore.generaTitolo(context));
        msg=msg+" "+context.getString(R.string.cst_consiglio_dailyrewards);

        Dialog dialog=OkDialog.getMessaggioPulsanteOK(context,titolo,msg);
        dialog.show();
    }

    public void BttnHelpParametro4_Click(View view) {
        String titolo=context.getString(R.string.cst_livello_palazzo_eti);
        String msg=context.getString(R.string.cst_livello_palazzo_spiegazione);
        msg=msg.replace("_TITOLO_",Generatore.generaTitolo(context));
        msg=msg+" "+context.getString(R.string.cst_consiglio_dailyrewards);

        Dialog dialog=OkDialog.getMessaggioPulsanteOK(context,titolo,msg);
        dialog.show();
    }

    /**
     * The missions counter uses the missions-available explanation rather than a text named after
     * its label.
     */
    public void BttnHelpParametro5_Click(View view) {
        String titolo=context.getString(R.string.cst_reward_missioni_eti);
        String msg=context.getString(R.string.cst_missionidisponibili_spiegazione);
        msg=msg.replace("_TITOLO_",Generatore.generaTitolo(context));
        msg=msg+" "+context.getString(R.string.cst_consiglio_dailyrewards);

        Dialog dialog=OkDialog.getMessaggioPulsanteOK(context,titolo,msg);
        dialog.show();
    }

    /**
     * The rewards counter uses the mission-reward explanation.
     */
    public void BttnHelpParametro6_Click(View view) {
        String titolo=context.getString(R.string.cst_reward_ricompense_eti);
        String msg=context.getString(R.string.cst_missionireward_spiegazione);
        msg=msg.replace("_TITOLO_",Generatore.generaTitolo(context));
        msg=msg+" "+context.getString(R.string.cst_consiglio_dailyrewards);

        Dialog dialog=OkDialog.getMessaggioPulsanteOK(context,titolo,msg);
        dialog.show();
    }
}
