package com.talbeto.galacticemperor;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.talbeto.galacticemperor.adapter.adapterSelezioneAzione;
import com.talbeto.galacticemperor.adapter.adapterSelezioneCaratteristiche;
import com.talbeto.galacticemperor.adapter.adapterSelezioneEffetto;
import com.talbeto.galacticemperor.model.droid.Anno;
import com.talbeto.galacticemperor.model.droid.Caratteristica;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.Evento;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.GestoreGame;
import com.talbeto.galacticemperor.model.droid.HorizontalListView;
import com.talbeto.galacticemperor.model.droid.Scelta;
import com.talbeto.galacticemperor.model.droid.Scena;
import com.talbeto.galacticemperor.model.droid.Sovrano;
import com.talbeto.galacticemperor.model.droid.Stagione;
import com.talbeto.galacticemperor.model.droid.Suono;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoScelta;
import com.talbeto.galacticemperor.model.droid.tipoSuono;
import com.talbeto.galacticemperor.msg.OkDialog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Main game screen. It shows the header values, characteristics, effects and the current event
 * with its choices, and it reacts to state codes posted by GestoreGame.
 */
public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    HorizontalListView lstCaratteristiche;
    HorizontalListView lstEffetti;
    ListView lstAzioni;
    TextView txtAnnoCorrente;
    TextView txtSovrano;
    TextView txtSovranoAnni;
    TextView txtXP;
    TextView txtDinastia;
    TextView lblEvento;
    TextView lblDomanda;
    ImageView imgEvento;
    ScrollView scrollViewlblDomanda;


    public int widthDisplay;
    public int heightDisplay;

    //
    public int numVideoReward = 0;
    int tipoRewardVideo = 0;
    public Context context;
    //
    String cognomeDinastia;
    boolean usaMusica;
    boolean usaEffSonori;
    public static Dialog dialog;
    int indScenaCorrente;
    int indEventoCorrente;
    MediaPlayer mpSoundTrack;

    //
    adapterSelezioneCaratteristiche adbSCCaratteristiche;
    adapterSelezioneEffetto adbSCEffetti;
    adapterSelezioneAzione adbSCAzioni;

    //
    Stagione stagioneCorrente;
    Sovrano sovranoAttuale;
    Scelta sceltaEffettuata;
    int azioneSelezionata=0;
    boolean mostraEsitoAttivato;

    private GestoreGame mViewModel;
    //
    LinearLayout gridTestata;
    LinearLayout gridProgresso;
    LinearLayout gridCaratteristiche;
    LinearLayout gridEffetti;

    LinearLayout gridTitoloEvento;
    LinearLayout gridImmagineEvento;
    LinearLayout gridTestoEvento;
    LinearLayout gridScelteEvento;

    private DataBaseBOT db=null;
    //
    private boolean gestioneMorteSospesa=false; //se true, al back chiama la gestisciMorteSovrano

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_game);
        context = this;
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay=size.y;
        //
        MainActivity mainActivity= MainActivity.getInstance();
        // This reuses the home activity's database when it is alive and otherwise opens a new one.
        if (mainActivity!=null) {
            db=mainActivity.getDb();
        } else {
            db=new DataBaseBOT(context);
        }
        this.mViewModel = new ViewModelProvider(this).get(GestoreGame.class);

        //inserisce il ProgressBar nello spazio spinner
        final ProgressBar progress = (ProgressBar) findViewById(R.id.progressBarGame);

        // Game-state codes from the view model: 1 ends the game, 2 runs sovereign death with code
        // 99, 101 reloads only effects and header values, and 102 rebuilds the characteristics
        // list, dynasty points, season and effects. Any positive value hides the progress bar, so
        // null or non-positive values leave it spinning.
        final Observer<Integer> observer= new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable final Integer valore) {
                MainActivity.getInstance();

                if (valore!=null && valore>0)
                    progress.setVisibility(View.GONE);
                //
                if (valore!=null && valore==1) {
                    mostraFineGioco();
                } else if (valore!=null && valore==2) {
                    gestisciMorteSovrano(99);
                } else if (valore!=null && valore==101) {
                    //
                    caricaEffetti(false);
                    aggiornaParametri();
                } else if (valore!=null && valore==102) {
                    //lancio la lista corrente delle caratteristiche
                    final ArrayList<Caratteristica> lista=mViewModel.aggiornaCaratteristiche(null);
                    final adapterSelezioneCaratteristiche adb=new adapterSelezioneCaratteristiche(PageGame.this, 0, lista, widthDisplay);
                    lstCaratteristiche.setAdapter(adb);
                    lstCaratteristiche.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View vista, int position, long id) {
                            Caratteristica car=lista.get(position);
                            Caratteristica valoreCaratt= lista.get(position);

                            ContentDialogCaratteristica_Visualizza(car);
                        }
                    });

                    //aggiorno l'elemento con la dinastia
                    txtDinastia.setText(String.valueOf(DatiParametri.getValoreParametro(tipoParametro.dinastia, context)));

                    //
                    caricaStagioneAttuale(true);
                    caricaEffetti(true);
                    aggiornaParametri();
                }
            }
        };
        this.mViewModel.getRetResult().observe(this, observer);

        //tolgo il titlebar
        this.getSupportActionBar().hide();
        mostraEsitoAttivato=false;

        //
        collegaElementi();
        // This needs the grid and image fields that collegaElementi has just bound.
        adattaLinerLayouts();

        //leggo le impostazioni
        usaEffSonori= appSettings.getset_boolean(context, "CheckBoxDroideEffettiSonori", true, false, false);
        usaMusica= appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
        cognomeDinastia= appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");

        //inizialiizo
        indScenaCorrente=0;
        indEventoCorrente=0;
        //
        caricaStagioneAttuale(false);
        //carico la lista delle caratteristiche
        aggiornaCaratteristiche(true, false, null);
        //carico i parametri iniziali
        caricaParametriIniziali();
        //aggiorna i parametri del gioco (anno, avanzamento generazioni
        aggiornaParametriGioco(false, false);
    }
    private void collegaElementi() {
        txtAnnoCorrente = (TextView) findViewById(R.id.txtAnnoCorrente);
        txtDinastia = (TextView) findViewById(R.id.txtDinastia);
        txtSovrano = (TextView) findViewById(R.id.txtSovrano);
        txtXP = (TextView) findViewById(R.id.txtXP);
        txtSovranoAnni = (TextView) findViewById(R.id.txtSovranoAnni);
        lblEvento = (TextView) findViewById(R.id.lblEvento);
        lblDomanda = (TextView) findViewById(R.id.lblDomanda);
        imgEvento = (ImageView) findViewById(R.id.imgEvento);

        //
        gridTestata = (LinearLayout) findViewById(R.id.gridTestata);
        gridProgresso = (LinearLayout) findViewById(R.id.gridProgresso);
        gridCaratteristiche = (LinearLayout) findViewById(R.id.gridCaratteristiche);
        gridEffetti = (LinearLayout) findViewById(R.id.gridEffetti);

        gridTitoloEvento = (LinearLayout) findViewById(R.id.gridTitoloEvento);
        gridImmagineEvento = (LinearLayout) findViewById(R.id.gridImmagineEvento);
        gridTestoEvento = (LinearLayout) findViewById(R.id.gridTestoEvento);
        gridScelteEvento = (LinearLayout) findViewById(R.id.gridScelteEvento);
        //
        lstCaratteristiche = (HorizontalListView) findViewById(R.id.lstCaratteristiche);
        lstEffetti = (HorizontalListView) findViewById(R.id.lstEffetti);
        lstAzioni = (ListView) findViewById(R.id.lstAzioni);

        scrollViewlblDomanda = (ScrollView) findViewById(R.id.scrollViewlblDomanda);
    }

    public void adattaLinerLayouts() {
        double hh= this.heightDisplay;
        double hhdefault=getResources().getDimension(R.dimen.dp70);

        //
        ViewGroup.LayoutParams layoutParams=this.gridTestata.getLayoutParams();
        // Each band's height is a fixed fraction of the full display height, so these sizes ignore
        // the dp values in the layout.
        layoutParams.height= (int) (hh*0.02);

        layoutParams=this.gridProgresso.getLayoutParams();
        layoutParams.height= (int) (hh*0.11);

        layoutParams=this.gridCaratteristiche.getLayoutParams();
        layoutParams.height= (int) (hh*0.16);

        layoutParams=this.gridEffetti.getLayoutParams();
        layoutParams.height= (int) (hh*0.07);

        layoutParams=this.gridTitoloEvento.getLayoutParams();
        layoutParams.height= (int) (hh*0.03);

        layoutParams=this.gridImmagineEvento.getLayoutParams();
        layoutParams.height= (int) (hh*0.23);

        layoutParams=this.gridTestoEvento.getLayoutParams();
        layoutParams.height= (int) (hh*0.10);

        layoutParams=this.gridScelteEvento.getLayoutParams();
        layoutParams.height= (int) (hh*0.29);

        //queste altezze sono già adattate alla dimensione dello schermo
        int hHome=(int) (hh*0.22);
        //larghezza in proporzione all'altezza del riquadro immagine
        int wHome=(int) (hh*0.23*2.08);
        if (wHome> widthDisplay*0.9)
            wHome= (int) (widthDisplay*0.9);


        this.imgEvento.getLayoutParams().width = wHome;
        this.imgEvento.getLayoutParams().height = hHome;

        gridTestata.requestLayout();
        gridProgresso.requestLayout();
        gridCaratteristiche.requestLayout();
        gridEffetti.requestLayout();

        gridTitoloEvento.requestLayout();
        gridImmagineEvento.requestLayout();
        gridTestoEvento.requestLayout();
        gridScelteEvento.requestLayout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        fermaMusica();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fermaMusica();
    }
    @Override
    public void onResume() {
        super.onResume();
        MainActivity mainActivity= MainActivity.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fermaMusica();
    }

    /**
     * This is safe to call repeatedly from onPause, onStop and onDestroy, because the field is
     * nulled after release. The completion listener in mostraFineGioco releases the player without
     * clearing the field, so a later call can reach a released player, and the catch absorbs that
     * exception.
     */
    public void fermaMusica()    {
        try {
            if (mpSoundTrack != null) {
                if (mpSoundTrack.isPlaying()) {
                    mpSoundTrack.stop();
                }
                mpSoundTrack.release();
                mpSoundTrack = null;
            }
        } catch (Exception ex) { }
    }

    @Override
    public void onBackPressed() {
        //la riporto alla pagina home
        if (gestioneMorteSospesa) {
            gestioneMorteSospesa=false;
            gestisciMorteSovrano(-2);
        }

        fermaMusica();
        //se attivo chiudo l'evento attuale
        if (mostraEsitoAttivato)
            chiudiEventoAttuale();
        //
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
    }


    public void assegnaXPVideoReward_fase2() {
        // The current event's title decides the reward: the plain-ad event grants dynasty points,
        // and any other event grants XP.
        final Evento evento=stagioneCorrente.listaEventi.get(indEventoCorrente);
        if (evento.titolo.equals(context.getString(R.string.pubblicita_semplice_evento_titolo)))
            assegnaPuntiDinasticiReward();
        else assegnaXPReward();
    }
    private void assegnaPuntiDinasticiReward() {
        // Dynasty points are read, increased, persisted and shown, then the scene outcome is
        // displayed.
        int pd= DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
        pd+=Parametri.PUNTI_DINASTICI_VIDEO_REWARD();
        db.aggiornaParametro(tipoParametro.dinastia, pd);
        this.txtDinastia.setText(String.valueOf(pd));

        mostraEsitoScena(false, true, false, false);
    }
    private void assegnaXPReward() {
        //assegno i punti
        numVideoReward= DatiParametri.getValoreParametro(tipoParametro.video, context);
        //
        db.aggiornaParametro(tipoParametro.video, numVideoReward+1);
        //
        int puntiXP= appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        puntiXP+=Parametri.VIDEO_XP_REWARD();
        appSettings.getset_integer(context, "puntiXP", 0, true, puntiXP);
        //
        txtXP.setText(String.valueOf( appSettings.getset_integer(context, "puntiXP", 0, false, 0)));
        aggiornaParametri();

        //ripropone la scena precedente
        aggiornaScena(--indScenaCorrente);

        String msg=context.getString(R.string.strumento_aiuto_video_successo).replace("_XXX_", String.valueOf(Parametri.VIDEO_XP_REWARD()));
        msg=msg.replace("_TITOLO_", Generatore.generaTitolo(context));

        Dialog dlg= OkDialog.getMessaggioPulsanteOK(this, context.getString(R.string.strumento_aiuto_videoxp_titolo), msg);
        dlg.show();
    }
    //
    private void caricaParametriIniziali()    {
        //carico i dati personaggi recuperando però il sovrano vivo,
        // se non ho creato il parente allora carico l'evento della sua morte, ma reale
        DatiPersonaggio datisovrano= DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        //
        if (datisovrano==null) {
            boolean esisteParente=false;
            // With no living sovereign, the death event is started only if the season does not
            // already hold it, so the same death is not triggered twice. This loop reads
            // stagioneCorrente, which must already be loaded.
            for (Evento evt : stagioneCorrente.listaEventi)            {
                if (evt.titolo.equals(context.getString(R.string.mortesovrano_evento_semplice_titolo)))
                    esisteParente=true;
            }
            if (!esisteParente)
                gestisciMorteSovrano(-1);
        } else {
            sovranoAttuale=new Sovrano(datisovrano.Id, context);
        }
    }
    /**
     * caricaCaratteristiche picks a full reload of characteristics, season and effects, while
     * false reloads only effects. avanzaTempo ages the sovereign by one year and updates every
     * living character.
     */
    private void aggiornaParametriGioco(boolean caricaCaratteristiche, boolean avanzaTempo) {
        //imposto il titolo della dinastia
        txtSovrano.setText(cognomeDinastia);

        //descrizione del trimestre e anno
        int numStagione= DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        String descTrimestre= Stagione.getNomeStagione(numStagione, context);
        //
        int numAnno= DatiParametri.getValoreParametro(tipoParametro.anno, context);
        // Reaching ANNO_FINALE ends the game, and the year label, aging and reloads are all
        // skipped.
        if (numAnno>=Parametri.ANNO_FINALE())    {
            mostraFineGioco();

        } else {
            Anno anno =new Anno(numAnno, context);
            txtAnnoCorrente.setText(anno.descAnno + " " + descTrimestre);

            if (avanzaTempo) {
                //aggiungo l'età al sovrano e vedo se è morto
                int etaSovrano =sovranoAttuale.età+1;
                sovranoAttuale.età= etaSovrano;
                //
                if (sovranoAttuale.età>sovranoAttuale.etàMax)  {
                    gestisciMorteSovrano(99);
                    caricaCaratteristiche=false; //non carico caratteristiche
                } else {

                    db.aggiornaPersonaggio(sovranoAttuale.id, sovranoAttuale.età, 1);

                    //all'età dei bambini cresciuti cambio l'immagine
                    if (sovranoAttuale.età== Parametri.IMG_PARENTI_ETA_BAMBINI())    {
                        Parametri.NUM_IMG_PARENTI_MASCHI();
                        //
                        String chiave="";
                        int numMaxImg=0;
                        if (sovranoAttuale.isMaschio==1) {
                            numMaxImg = Parametri.NUM_IMG_PARENTI_MASCHI();
                            chiave="par_male_";
                        } else {
                            numMaxImg = Parametri.NUM_IMG_PARENTI_FEMMINE();
                            chiave="par_female_";
                        }
                        int numero=Utility.getNumero(1, numMaxImg);
                        String nomeIcona = chiave + String.format(Locale.US, "%02d", numero) + "_re";

                        db.aggiornaImmaginePersonaggio(sovranoAttuale.id, numero);
                        appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", true, nomeIcona);
                    }
                }
                //nota: li faccio sempre
                db.aggiornaEtaPersonaggiVivi();
                //
                db.aggiornaDurataCimeliEdOspiti();
            }
            if (caricaCaratteristiche) {
                aggiornaCaratteristiche(false, false, null);
                caricaStagioneAttuale(true);
                caricaEffetti(true);
            } else {
                caricaEffetti(false);
            }
            aggiornaParametri();
        }
    }

    private void mostraFineGioco() {
        // This reads the scene at the current event and scene indexes, so both must be in range
        // for stagioneCorrente.
        final Scena scena=stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);

        if (usaMusica) {
            fermaMusica();
            String chiave = new Suono(tipoSuono.festa_banchetto_corta).url_suono;
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(chiave, context));

            mpSoundTrack.setVolume(0.4f, 0.4f);
            mpSoundTrack.setLooping(false);
            mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mpSoundTrack.start();
        }

        String nomeDinastia = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");

        //immagine d'evento
        rilasciaImmagineEventoPrecedente();
        this.imgEvento.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("evento_discorsi_composto", context));
        //
        String msgDescrizione=context.getString(R.string.finegioco_descrizione).replace("_TITOLO_", Generatore.generaTitolo(context));
        msgDescrizione=msgDescrizione.replace("_NOME_", nomeDinastia);
        caricaTestoDomanda(msgDescrizione);
        //la partita non è più in corso
        appSettings.getset_boolean(context, "Partita_inCorso",false, true, false);

        ArrayList<Scelta> lstAzioni = new ArrayList<>();

        String descAzione=context.getString(R.string.finegioco_azione).replace("_TITOLO_", Generatore.generaTitolo(context));
        descAzione=descAzione.replace("_NOME_", nomeDinastia);

        lstAzioni.add(new Scelta(0, "", "", true, null, null,100,"","", tipoScelta.finePartita, descAzione, context));

        caricaScelte(lstAzioni);
    }

    private void aggiornaParametri() {
        // sovranoAttuale may be null after a death with no heir loaded, so placeholders are shown
        // instead.
        if (sovranoAttuale!=null) {
            String desc = sovranoAttuale.nomeCompleto + " " + sovranoAttuale.soprannome;
            // Names longer than 30 characters are cut to 27 plus "...", which keeps the label at
            // 30 characters.
            if (desc.length()>30)
                desc=desc.substring(0, 27)+"...";
            txtSovrano.setText(desc);
            // The label shows years reigned, not actual age. For example, age 45 with a starting
            // age of 30 shows 15.
            int età=sovranoAttuale.età-sovranoAttuale.etàIniziale;
            txtSovranoAnni.setText(String.valueOf(età) + " " +context.getString(R.string.eti_anni));
        } else {
            txtSovrano.setText("---");
            txtSovranoAnni.setText("---");
        }
        int puntiXP= appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        txtXP.setText(String.valueOf(puntiXP));

        //
        txtDinastia.setText(String.valueOf(DatiParametri.getValoreParametro(tipoParametro.dinastia, context)));
    }
}
