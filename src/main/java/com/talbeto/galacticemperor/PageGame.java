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
import android.net.Uri;
import android.widget.Button;
import com.talbeto.galacticemperor.model.droid.Ambasciatore;
import com.talbeto.galacticemperor.model.droid.Castello;
import com.talbeto.galacticemperor.model.droid.CastelloOspite;
import com.talbeto.galacticemperor.model.droid.DatiCastelloElementi;
import com.talbeto.galacticemperor.model.droid.DatiCitta;
import com.talbeto.galacticemperor.model.droid.DatiEffetto;
import com.talbeto.galacticemperor.model.droid.DatiEffettoModifiche;
import com.talbeto.galacticemperor.model.droid.DatiEvento;
import com.talbeto.galacticemperor.model.droid.DatiEventoPartita;
import com.talbeto.galacticemperor.model.droid.DatiFazione;
import com.talbeto.galacticemperor.model.droid.Effetto;
import com.talbeto.galacticemperor.model.droid.InfluenzaCaratteristiche;
import com.talbeto.galacticemperor.model.droid.Sindaco;
import com.talbeto.galacticemperor.model.droid.tipoCaratteristica;
import com.talbeto.galacticemperor.model.droid.tipoClasse;
import com.talbeto.galacticemperor.model.droid.tipoEffetto;
import java.util.Collections;
import java.util.Comparator;
import android.widget.Toast;
import com.talbeto.galacticemperor.model.droid.Achievement;
import com.talbeto.galacticemperor.model.droid.Atto;
import com.talbeto.galacticemperor.model.droid.BattagliaAssedioCitta;
import com.talbeto.galacticemperor.model.droid.BattagliaParametri;
import com.talbeto.galacticemperor.model.droid.Citta;
import com.talbeto.galacticemperor.model.droid.CittaProduzione;
import com.talbeto.galacticemperor.model.droid.DatiCodaProduzione;
import com.talbeto.galacticemperor.model.droid.DatiEsercito;
import com.talbeto.galacticemperor.model.droid.Esercito;
import com.talbeto.galacticemperor.model.droid.Fazione;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloGenerazionePg;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloGestione;
import com.talbeto.galacticemperor.model.droid.SelezioneAiuto;
import com.talbeto.galacticemperor.model.droid.tipoAlberoGenealogico;
import com.talbeto.galacticemperor.model.droid.tipoCodaProduzione;
import com.talbeto.galacticemperor.model.droid.tipoElementoGestionale;
import com.talbeto.galacticemperor.model.droid.tipoEntitaCoda;
import com.talbeto.galacticemperor.model.droid.tipoGenerazionePersonaggio;
import com.talbeto.galacticemperor.model.droid.tipoPannelloGestione;
import com.talbeto.galacticemperor.model.droid.tipoRaggruppoCaratteristica;
import android.app.AlertDialog;
import com.talbeto.galacticemperor.model.droid.DatiParente;
import com.talbeto.galacticemperor.model.droid.Parente;
import com.talbeto.galacticemperor.model.droid.tipoParente;
import com.talbeto.galacticemperor.model.droid.Abilita;
import com.talbeto.galacticemperor.model.droid.CastelloReward;
import com.talbeto.galacticemperor.model.droid.DatiFazioneRelazioni;
import com.talbeto.galacticemperor.model.droid.DatiParenteCaratteristiche;
import com.talbeto.galacticemperor.model.droid.DatiParenteRelazioni;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggioIncarichi;
import com.talbeto.galacticemperor.model.droid.EvMatrimonioComposto;
import com.talbeto.galacticemperor.model.droid.FazioneMissioneDiplomatica;
import com.talbeto.galacticemperor.model.droid.InfluenzaElementoGestionale;
import com.talbeto.galacticemperor.model.droid.ParenteEventoSociale;
import com.talbeto.galacticemperor.model.droid.ParentePolitica;
import com.talbeto.galacticemperor.model.droid.Talento;
import com.talbeto.galacticemperor.model.droid.Trama;
import com.talbeto.galacticemperor.model.droid.tipoEvento;
import com.talbeto.galacticemperor.model.droid.tipoTalento;
import com.talbeto.galacticemperor.model.droid.tipoVariabileGestionale;
import com.talbeto.galacticemperor.model.droid.Catastrofe;
import com.talbeto.galacticemperor.model.droid.Famiglia;
import com.talbeto.galacticemperor.model.droid.InfluenzaPercentuali;
import com.talbeto.galacticemperor.model.droid.Personaggio;
import com.talbeto.galacticemperor.model.droid.Spia;
import com.talbeto.galacticemperor.model.droid.Tratto;
import com.talbeto.galacticemperor.model.droid.tipoCatastrofe;
import com.talbeto.galacticemperor.model.droid.tipoPersonaggio;
import com.talbeto.galacticemperor.model.droid.tipoTratto;
import android.graphics.drawable.BitmapDrawable;
import com.talbeto.galacticemperor.model.droid.FazioneGiocatore;
import android.graphics.Color;
import com.talbeto.galacticemperor.adapter.adapterSelezioneTrattiSovrano;
import com.talbeto.galacticemperor.model.droid.ParenteAtteggiamento;
import com.talbeto.galacticemperor.model.droid.tipoAbilita;
import android.view.Menu;

/**
 * Implements OnDismissListener so each dialog built here can register the activity as its dismiss
 * listener; onDismiss at the bottom is empty, so closing a dialog triggers no extra work.
 */
public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    /**
     * All view references are assigned in collegaElementi, which onCreate calls before anything
     * reads them; the two horizontal lists hold the characteristic bar and the active effects, and
     * lstAzioni holds the choices of the scene on screen.
     */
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


    /**
     * Screen size in pixels, captured once in onCreate; adattaLinearLayouts,
     * ridimensionaImmagineEvento, adattaLinearLayoutContent and the map dialog all size views as
     * fractions of these two numbers.
     */
    public int widthDisplay;
    public int heightDisplay;

    //
    public int numVideoReward = 0;
    /**
     * Set to 1 by visualizzaVideo and to 2 by visualizzaVideoPuntiDinastici just before an ad is
     * requested; the reward actually granted is chosen in assegnaXPVideoReward_fase2 from the
     * current event's title.
     */
    int tipoRewardVideo = 0;
    /**
     * Holds this activity so anonymous listeners and helper calls can pass a Context without
     * qualifying PageGame.this.
     */
    public Context context;
    //
    String cognomeDinastia;
    /**
     * Sound settings read once in onCreate; usaMusica gates the soundtrack in aggiornaScena and
     * the closing tune in mostraFineGioco, so a settings change takes effect only when the
     * activity is recreated.
     */
    boolean usaMusica;
    boolean usaEffSonori;
    /**
     * Static, so the reference survives this instance; only the follow-us dialog is stored here,
     * and onDestroy dismisses it and clears the field so it does not keep pointing at a closed
     * window.
     */
    public                static Dialog                dialog;
    /**
     * Index of the scene on screen within the current event's listaScene; choice handlers move it
     * by one and aggiornaScena lifts negatives to 0, so a scene that offers scenaSuccessiva must
     * have a following scene to index.
     */
    int indScenaCorrente;
        /**
         * Index into stagioneCorrente.listaEventi of the event being handled;
         * caricaStagioneAttuale resets it to 0, and most handlers and helpers below read the event
         * at this index, so it must stay within the list after each reload.
         */
        int                 indEventoCorrente;
    /**
     * At most one player is kept here: fermaMusica stops and releases the previous one before any
     * new track is created, and the lifecycle callbacks call it so sound stops with the screen.
     */
    MediaPlayer mpSoundTrack;

    //
    adapterSelezioneCaratteristiche adbSCCaratteristiche;
    /**
     * Adapters are rebuilt on every refresh rather than updated in place, so each list always
     * shows the data read at the moment of the last call.
     */
    adapterSelezioneEffetto adbSCEffetti;
    adapterSelezioneAzione adbSCAzioni;

    //
    Stagione stagioneCorrente;
    /**
     * Null when caricaParametriIniziali finds no living ruler in the database; aggiornaParametri,
     * clickSovranoAnni and the traits dialog show placeholders or return early in that case.
     */
    Sovrano sovranoAttuale;
    /**
     * The choice last tapped in lstAzioni; mostraEsitoScena reads its success percentage, outcome
     * texts, costs, benefits and management influences, so it has to be set before any outcome is
     * shown.
     */
    Scelta sceltaEffettuata;
    int azioneSelezionata=0;
    /**
     * Set true by mostraEsitoScena and false by caricaStagioneAttuale; onBackPressed uses it to
     * close an event whose outcome is already on screen so that event is not offered again on
     * return.
     */
    boolean mostraEsitoAttivato;

    /**
     * View model that performs the quarter advance off the main thread; its integer result stream
     * is observed in onCreate and decides what the screen refreshes afterwards.
     */
    private GestoreGame mViewModel;
    //
    LinearLayout gridTestata;
    /**
     * Screen rows whose heights adattaLinearLayouts sets as a share of the display height, from
     * the thin header down to the choice list.
     */
    LinearLayout gridProgresso;
    LinearLayout gridCaratteristiche;
    LinearLayout gridEffetti;

    LinearLayout gridTitoloEvento;
    LinearLayout gridImmagineEvento;
    LinearLayout gridTestoEvento;
    LinearLayout gridScelteEvento;

    /**
     * Reuses MainActivity's database helper when that instance exists so both screens share one
     * object; otherwise a new helper is opened on this activity.
     */
    private DataBaseBOT db = null;
    //
    private boolean gestioneMorteSospesa=false; //se true, al back chiama la gestisciMorteSovrano
    // True while the caller has already closed the current event before handling the death.
    private boolean eventoAttualeGiaChiuso=false;

    /**
     * Order matters here: the season must be loaded before caricaParametriIniziali, which scans
     * its events, and before aggiornaParametriGioco, which draws the date; the views must be bound
     * before any of these touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_game);
        context = this;
        // getSize fills the Point with the usable display width and height in pixels; every
        // proportional size later in the class starts from these two values.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay=size.y;
        //
        MainActivity mainActivity= MainActivity.getInstance();
        // MainActivity.getInstance() may return null when this screen is opened without the home
        // activity alive, which is why a fresh DataBaseBOT is built in the else branch.
        if (mainActivity!=null) {
            db=mainActivity.getDb();
        } else {
            db=new DataBaseBOT(context);
        }
        // ViewModelProvider scoped to this activity returns the same GestoreGame instance across
        // configuration changes, so a quarter advance already running is not started twice.
        this.mViewModel = new ViewModelProvider(this).get(GestoreGame.class);

        //inserisce il ProgressBar nello spazio spinner
        final ProgressBar progress = (ProgressBar) findViewById(R.id.progressBarGame);

        // Result codes from GestoreGame: any positive value hides the spinner; 1 ends the game, 2
        // handles the ruler's death with relation code 99, 101 refreshes effects and header only,
        // and 102 rebuilds the characteristic bar, dynasty points, the next season and the
        // effects. Null or non-positive values change nothing.
        final Observer<Integer> observer= new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable final Integer valore) {
                MainActivity.getInstance();

                // A value of 0 or below leaves the spinner showing, so the progress indicator
                // remains while the view model is still working.
                if (valore!=null && valore>0)
                    progress.setVisibility(View.GONE);
                //
                if (valore!=null && valore==1) {
                    mostraFineGioco();
                } else if (valore!=null && valore==2) {
                    // 99 is the same relation code aggiornaParametriGioco passes when the ruler's
                    // age exceeds its maximum, so both paths record the death the same way.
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
                    // Each tap opens the detail dialog for the characteristic at that position of
                    // this list, which matches the adapter's order because the adapter was built
                    // from it.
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
        // Observing with the activity as lifecycle owner delivers results only while the screen is
        // started and drops the observer when it is destroyed, so results never reach a dead
        // activity.
        this.mViewModel.getRetResult().observe(this, observer);

        //tolgo il titlebar
        this.getSupportActionBar().hide();
        // No outcome is on screen at start, so back navigation will not close any event until
        // mostraEsitoScena runs.
        mostraEsitoAttivato=false;

        //
        collegaElementi();
        adattaLinearLayouts();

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
    /**
     * Binds every view field from activity_page_game; any method touching these fields must run
     * after this one.
     */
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

    /**
     * Heights are fractions of the display height: 0.02, 0.11, 0.16, 0.07, 0.03, 0.23, 0.10 and
     * 0.29 from top to bottom. On a 2000 px tall screen the event image row gets 460 px and the
     * choice row 580 px.
     */
    public void adattaLinearLayouts() {
        double hh= this.heightDisplay;
        double hhdefault=getResources().getDimension(R.dimen.dp70);

        //
        ViewGroup.LayoutParams layoutParams=this.gridTestata.getLayoutParams();
        // Integer cast truncates: 2000 × 0.02 = 40 px exactly, while 2050 × 0.02 = 41 px.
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


        // The layout params object is changed in place, so the view does not see the new size
        // until a layout pass, which the requestLayout calls below request.
        this.imgEvento.getLayoutParams().width = wHome;
        this.imgEvento.getLayoutParams().height = hHome;

        // requestLayout is needed for each grid because only their LayoutParams fields were
        // edited, which on its own does not trigger a new measure.
        gridTestata.requestLayout();
        gridProgresso.requestLayout();
        gridCaratteristiche.requestLayout();
        gridEffetti.requestLayout();

        gridTitoloEvento.requestLayout();
        gridImmagineEvento.requestLayout();
        gridTestoEvento.requestLayout();
        gridScelteEvento.requestLayout();
    }

    /**
     * Passes every item to the superclass; the action bar is hidden in onCreate and
     * onCreateOptionsMenu inflates nothing, so no item of this class arrives here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stopping music in onStop as well as onPause is harmless because fermaMusica does nothing
     * once the player field is null.
     */
    @Override
    public void onStop() {
        super.onStop();
        fermaMusica();
    }

    /**
     * Sound stops as soon as the screen loses focus, for example when a dialog activity or another
     * page opens on top.
     */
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

    /**
     * Dismisses the static follow-us dialog and clears the field, so the class-level reference
     * does not keep a window of this destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        fermaMusica();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Stops and releases the current track and clears the field, so later calls do nothing. The
     * completion listeners below release a finished player themselves; the empty catch absorbs the
     * IllegalStateException that isPlaying can raise on such a released player.
     */
    public void fermaMusica()    {
        try {
            if (mpSoundTrack != null) {
                if (mpSoundTrack.isPlaying()) {
                    mpSoundTrack.stop();
                }
                // release frees the native decoder resources; the player cannot be reused
                // afterwards, which is why the field is set to null next.
                mpSoundTrack.release();
                mpSoundTrack = null;
            }
        } catch (Exception ex) { }
    }

    /**
     * super is not called, so back does not finish this activity; it starts MainActivity on top
     * instead. A suspended ruler-death flow runs first with relation code -2, so leaving the
     * screen cannot skip the succession.
     */
    @Override
    public void onBackPressed() {
        //la riporto alla pagina home
        if (gestioneMorteSospesa) {
            // The flag is cleared before the call so a second back press does not process the same
            // death again.
            gestioneMorteSospesa=false;
            gestisciMorteSovrano(-2);
        }

        // Music is stopped before navigation so the next screen starts silent.
        fermaMusica();
        //se attivo chiudo l'evento attuale
        if (mostraEsitoAttivato)
            chiudiEventoAttuale();
        //
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
    }


    /**
     * Both ad callbacks arrive here. The reward is chosen by the current event's title: the ad
     * event titled pubblicita_semplice_evento_titolo grants dynasty points, and any other event,
     * such as the XP shortage menu, grants XP.
     */
    public void assegnaXPVideoReward_fase2() {
        final Evento evento=stagioneCorrente.listaEventi.get(indEventoCorrente);
        // Compares against the localized string, so the event's title must match the resource text
        // of the device language exactly.
        if (evento.titolo.equals(context.getString(R.string.pubblicita_semplice_evento_titolo)))
            assegnaPuntiDinasticiReward();
        else assegnaXPReward();
    }
    /**
     * Adds PUNTI_DINASTICI_VIDEO_REWARD to the dinastia parameter, e.g. 4 points plus a reward of
     * 2 stores 6, and shows the new total in the header.
     */
    private void assegnaPuntiDinasticiReward() {
        int pd= DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
        // The new value is computed from the stored parameter, not from the header text, so the
        // header cannot drift from the database.
        pd+=Parametri.PUNTI_DINASTICI_VIDEO_REWARD();
        db.aggiornaParametro(tipoParametro.dinastia, pd);
        this.txtDinastia.setText(String.valueOf(pd));

        // bypassTiro true: no roll, no costs or benefits, just the success text of
        // sceltaEffettuata and the single continue choice that closes the event.
        mostraEsitoScena(false, true, false, false);
    }
    /**
     * Counts the ad in the video parameter that visualizzaVideo checks against
     * MAX_NUM_VIDEO_REWARD_ANNUALI, adds VIDEO_XP_REWARD to the XP setting and redraws the header
     * before going back one scene.
     */
    private void assegnaXPReward() {
        //assegno i punti
        numVideoReward= DatiParametri.getValoreParametro(tipoParametro.video, context);
        //
        db.aggiornaParametro(tipoParametro.video, numVideoReward+1);
        //
        int puntiXP= appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        // Example: 35 stored XP plus a reward of 10 writes 45 back through the settings helper
        // with the write flag set.
        puntiXP+=Parametri.VIDEO_XP_REWARD();
        appSettings.getset_integer(context, "puntiXP", 0, true, puntiXP);
        //
        txtXP.setText(String.valueOf( appSettings.getset_integer(context, "puntiXP", 0, false, 0)));
        aggiornaParametri();

        //ripropone la scena precedente
        aggiornaScena(--indScenaCorrente);

        // _XXX_ becomes the XP amount and _TITOLO_ the generated form of address used throughout
        // the game texts.
        String msg=context.getString(R.string.strumento_aiuto_video_successo).replace("_XXX_", String.valueOf(Parametri.VIDEO_XP_REWARD()));
        msg=msg.replace("_TITOLO_", Generatore.generaTitolo(context));

        // Plain OK dialog built by OkDialog; it does not affect the game state.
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
            // With no living ruler, the season is scanned for an event titled like the ruler-death
            // event. If one is already queued nothing more happens; otherwise
            // gestisciMorteSovrano(-1) queues it, or the end-of-game event when dynasty points are
            // short.
            boolean esisteParente=false;
            for (Evento evt : stagioneCorrente.listaEventi)            {
                if (evt.titolo.equals(context.getString(R.string.mortesovrano_evento_semplice_titolo)))
                    esisteParente=true;
            }
            // -1 is the relation code recorded for a death handled at startup; sovranoAttuale is
            // null here, so no death row is written and only the succession or game-over event is
            // queued.
            if (!esisteParente)
                gestisciMorteSovrano(-1);
        } else {
            // The Sovrano is rebuilt by id from the database, so its age and traits are the stored
            // ones.
            sovranoAttuale=new Sovrano(datisovrano.Id, context);
        }
    }
    /**
     * Redraws the header and date. When avanzaTempo is true the ruler ages by one and the change
     * is saved, and a ruler past etàMax dies instead. Reaching ANNO_FINALE ends the game before
     * any of this. caricaCaratteristiche chooses a full reload of bar, season and effects or just
     * the effects list.
     */
    private void aggiornaParametriGioco(boolean caricaCaratteristiche, boolean avanzaTempo) {
        //imposto il titolo della dinastia
        txtSovrano.setText(cognomeDinastia);

        //descrizione del trimestre e anno
        int numStagione= DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        String descTrimestre= Stagione.getNomeStagione(numStagione, context);
        //
        int numAnno= DatiParametri.getValoreParametro(tipoParametro.anno, context);
        // >= means the final year itself ends the game: if ANNO_FINALE were 1500, reaching year
        // 1500 shows the ending instead of a date.
        if (numAnno>=Parametri.ANNO_FINALE())    {
            mostraFineGioco();

        } else {
            // Anno supplies the display text of the year, which is combined with the season name.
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

                    // The last argument is 1 here and 0 in rimuoveSovranoMorto, where the ruler is
                    // removed, while the age is written in both.
                    db.aggiornaPersonaggio(sovranoAttuale.id, sovranoAttuale.età, 1);

                    //all'età dei bambini cresciuti cambio l'immagine
                    if (sovranoAttuale.età== Parametri.IMG_PARENTI_ETA_BAMBINI())    {
                        Parametri.NUM_IMG_PARENTI_MASCHI();
                        //
                        String chiave="";
                        int numMaxImg=0;
                        // isMaschio 1 selects the male image count and key prefix; any other value
                        // uses the female ones.
                        if (sovranoAttuale.isMaschio==1) {
                            numMaxImg = Parametri.NUM_IMG_PARENTI_MASCHI();
                            chiave="par_male_";
                        } else {
                            numMaxImg = Parametri.NUM_IMG_PARENTI_FEMMINE();
                            chiave="par_female_";
                        }
                        int numero=Utility.getNumero(1, numMaxImg);
                        // Locale.US keeps ASCII digits in the two-digit number under any device
                        // locale, e.g. number 7 gives "par_male_07_re".
                        String nomeIcona = chiave + String.format(Locale.US, "%02d", numero) + "_re";

                        // Stores the drawn number for the character, then the full key in settings
                        // with the write flag, replacing the previous portrait.
                        db.aggiornaImmaginePersonaggio(sovranoAttuale.id, numero);
                        appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", true, nomeIcona);
                    }
                }
                //nota: li faccio sempre
                db.aggiornaEtaPersonaggiVivi();
                //
                db.aggiornaDurataCimeliEdOspiti();
            }
            // Full reload: bar with modifiers, season with futura true, and effects recalculated
            // in the database before listing.
            if (caricaCaratteristiche) {
                aggiornaCaratteristiche(false, false, null);
                caricaStagioneAttuale(true);
                caricaEffetti(true);
            } else {
                caricaEffetti(false);
            }
            // Runs after the branches so the ruler name, reign years, XP and dynasty points
            // reflect any change above.
            aggiornaParametri();
        }
    }

    /**
     * Plays a short feast sound once, shows the end text, marks the save as no longer in progress
     * and leaves a single finePartita choice, whose handler opens the timeline page.
     */
    private void mostraFineGioco() {
        final Scena scena=stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);

        // The music setting also gates this closing tune; with music off the ending is silent.
        if (usaMusica) {
            fermaMusica();
            String chiave = new Suono(tipoSuono.festa_banchetto_corta).url_suono;
            // The sound key from Suono is mapped to a raw resource id before the player is
            // created.
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(chiave, context));

            mpSoundTrack.setVolume(0.4f, 0.4f);
            mpSoundTrack.setLooping(false);
            // The player releases itself when the tune ends, which leaves the released object in
            // mpSoundTrack until fermaMusica next runs.
            mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mpSoundTrack.start();
        }

        // The surname is read again from settings instead of using cognomeDinastia, so a value
        // written since onCreate is used.
        String nomeDinastia = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");

        //immagine d'evento
        rilasciaImmagineEventoPrecedente();
        // Fixed image key for the closing scene, applied as the view's background.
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

        // Menu-only choice: success 100%, null cost and benefit lists and empty outcome texts; its
        // tipo finePartita is what the tap handler dispatches on.
        lstAzioni.add(new Scelta(0, "", "", true, null, null,100,"","", tipoScelta.finePartita, descAzione, context));

        caricaScelte(lstAzioni);
    }

    /**
     * Header refresh. The ruler label is name plus nickname, cut to 27 characters plus "..." when
     * longer than 30, so a 35-character label shows as 30. Reign years are age minus age at
     * accession, e.g. 52 − 40 = 12.
     */
    private void aggiornaParametri() {
        if (sovranoAttuale!=null) {
            // The space is always added, so a ruler without a nickname ends with a trailing space
            // that counts toward the 30-character limit.
            String desc = sovranoAttuale.nomeCompleto + " " + sovranoAttuale.soprannome;
            if (desc.length()>30)
                desc=desc.substring(0, 27)+"...";
            txtSovrano.setText(desc);
            // Counts years on the throne, not age; a ruler crowned this quarter shows 0.
            int età=sovranoAttuale.età-sovranoAttuale.etàIniziale;
            txtSovranoAnni.setText(String.valueOf(età) + " " +context.getString(R.string.eti_anni));
        } else {
            txtSovrano.setText("---");
            txtSovranoAnni.setText("---");
        }
        // XP is a settings value, not a database parameter, unlike dynasty points shown below.
        int puntiXP= appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        txtXP.setText(String.valueOf(puntiXP));

        //
        txtDinastia.setText(String.valueOf(DatiParametri.getValoreParametro(tipoParametro.dinastia, context)));
    }

        /**
         * Builds one Caratteristica for each of the 16 types, adds those allowed by the filter,
         * sorts lowest score first and installs the list in the bar. With isFiltrato true, filtro
         * must be non-null, since contains is called on it. scontaModificatori is forwarded to
         * every Caratteristica.
         */
        private void aggiornaCaratteristiche(boolean scontaModificatori, boolean isFiltrato, ArrayList<tipoCaratteristica> filtro)  {
            final ArrayList<Caratteristica> listaCaratteristiche = new ArrayList<>();

            Caratteristica cibo = new Caratteristica(tipoCaratteristica.cibo, scontaModificatori, context);
            // Example: filtro [oro, cibo] shows only cibo and oro, then the sort orders them by
            // score; with isFiltrato false all sixteen are added.
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.cibo))) {
                listaCaratteristiche.add(cibo);
            }
            Caratteristica ferro = new Caratteristica(tipoCaratteristica.ferro, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.ferro))) {
                listaCaratteristiche.add(ferro);
            }
            Caratteristica pietra = new Caratteristica(tipoCaratteristica.pietra, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.pietra))) {
                listaCaratteristiche.add(pietra);
            }
            Caratteristica oro = new Caratteristica(tipoCaratteristica.oro, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.oro))) {
                listaCaratteristiche.add(oro);
            }
            Caratteristica popolo = new Caratteristica(tipoCaratteristica.popolo, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.popolo))) {
                listaCaratteristiche.add(popolo);
            }
            Caratteristica nobilta = new Caratteristica(tipoCaratteristica.nobilta, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.nobilta))) {
                listaCaratteristiche.add(nobilta);
            }
            Caratteristica esercito = new Caratteristica(tipoCaratteristica.esercito, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.esercito))) {
                listaCaratteristiche.add(esercito);
            }
            Caratteristica schiavi = new Caratteristica(tipoCaratteristica.servi, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.servi))) {
                listaCaratteristiche.add(schiavi);
            }
            Caratteristica scienza = new Caratteristica(tipoCaratteristica.scienza, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.scienza))) {
                listaCaratteristiche.add(scienza);
            }
            Caratteristica cultura = new Caratteristica(tipoCaratteristica.cultura, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.cultura))) {
                listaCaratteristiche.add(cultura);
            }
            Caratteristica commercio = new Caratteristica(tipoCaratteristica.commercio, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.commercio))) {
                listaCaratteristiche.add(commercio);
            }
            Caratteristica infrastrutture = new Caratteristica(tipoCaratteristica.infrastrutture, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.infrastrutture))) {
                listaCaratteristiche.add(infrastrutture);
            }
            Caratteristica clan = new Caratteristica(tipoCaratteristica.vassalli, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.vassalli))) {
                listaCaratteristiche.add(clan);
            }
            Caratteristica fazioni = new Caratteristica(tipoCaratteristica.fazioni, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.fazioni))) {
                listaCaratteristiche.add(fazioni);
            }
            Caratteristica chiesa = new Caratteristica(tipoCaratteristica.chiesa, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.chiesa))) {
                listaCaratteristiche.add(chiesa);
            }
            Caratteristica barbari = new Caratteristica(tipoCaratteristica.barbari, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.barbari))) {
                listaCaratteristiche.add(barbari);
            }

            // Ascending by score via caratteristicaComparator_PROF; Collections.sort is stable, so
            // equal scores keep the construction order cibo, ferro, pietra and so on.
            Collections.sort(listaCaratteristiche, new caratteristicaComparator_PROF() );

            // A new adapter every call, sized from the display width; the old one is simply
            // replaced.
            adbSCCaratteristiche = new adapterSelezioneCaratteristiche(this, 0, listaCaratteristiche, widthDisplay);
            lstCaratteristiche.setAdapter(adbSCCaratteristiche);
            // The listener captures this sorted list, so a tap position maps to the characteristic
            // in display order.
            lstCaratteristiche.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Caratteristica caratteristica = listaCaratteristiche.get(position);

                    Caratteristica caratteristicaScelta = listaCaratteristiche.get(position);
                    ContentDialogCaratteristica_Visualizza(caratteristica);
                }
            });

            // Dynasty points are not one of the sixteen bar items, so their header label is
            // refreshed here separately.
            txtDinastia.setText(String.valueOf(DatiParametri.getValoreParametro(tipoParametro.dinastia, context)));

        }


        /**
         * For each characteristic stored at zero it restores PUNTEGGIO_INIZIALE_CARATTERISTICA,
         * closes this season's open events tied to that parameter and deletes effects of that type
         * with their modifiers. Afterwards, if castle guest 5 is present, every at-risk
         * characteristic is set to that guest's parametro1.
         */
        private void ripristinaCaratteristicheZero() {
        ArrayList<DatiParametri> lp = DatiParametri.getValoreCaratteristicheZero(context);
        // Open events are read once, before any are closed, for the season's quarter and year.
        ArrayList<DatiEventoPartita> le = DatiEventoPartita.getEventiApertiStagione(context, stagioneCorrente.numTrimestre, stagioneCorrente.annoCorrente);

        // Each zero characteristic is handled completely, value, events and effects, before the
        // next one.
        for (DatiParametri p : lp) {
            db.aggiornaParametro(String.valueOf(p.tipo), Parametri.PUNTEGGIO_INIZIALE_CARATTERISTICA());
            for (DatiEventoPartita eve : le) {
                // Matches events on rif_parametro equal to the characteristic type, so only events
                // raised for that characteristic are closed.
                if (eve.rif_parametro.equals(p.tipo)) {
                    db.chiudiEvento(String.valueOf(eve.Id));
                }
            }
            // The effect list is read again for every characteristic, so rows deleted in an
            // earlier pass are not seen twice.
            for (DatiEffetto datiEffetto : DatiEffetto.getListaDatiEffetto(context)) {
                if (datiEffetto.tipo.equals(p.tipo)) {
                    db.deleteDatiEffetto(datiEffetto.Id, context);
                    db.deleteDatiEffettoModifiche(datiEffetto.Id, context);
                }
            }

        }

        // Guest 5 check runs after the loop, so its value can overwrite the initial score just
        // restored for at-risk characteristics.
        if (DatiCastelloElementi.verificaEsistenzaOspite(5, context)) {
            CastelloOspite co = new CastelloOspite(0, 5, 0, 0, context);
            for (DatiParametri p : DatiParametri.getValoreCaratteristicheARischio(context)) {
                db.aggiornaParametro(p.tipo, co.parametro1);
            }
        }

    }

        /**
         * Copies the low-value effect of the current event's characteristic into the effects table
         * as a timed (aturni) effect, then writes one modifier row per influenced characteristic
         * linked to the new row id. The event at indEventoCorrente must carry tipoCar, so callers
         * run this before closing the event.
         */
        private void produceEffettoCaratteristicaBassa() {

        Caratteristica pc = new Caratteristica(stagioneCorrente.listaEventi.get(indEventoCorrente).tipoCar, true, context);
        Effetto ef = pc.effettoCaratteristicaBassa;
        DatiEffetto datiEffetto = new DatiEffetto(ef.id_soggetto, tipoEffetto.aturni, ef.titolo, "", ef.numTrimestri, ef.url_immagine, ef.descrizione);

        // The returned row id is what ties each modifier row to this effect; it is narrowed to int
        // for the modifier constructor.
        long idInserito = db.inserisciDatiEffetto(datiEffetto, context);

        // One database row per influence, e.g. an effect that lowers two characteristics writes
        // two rows with the same effect id.
        for (InfluenzaCaratteristiche ic : ef.listaInfluenzaCaratteristiche) {
            DatiEffettoModifiche datiEffettoModifiche = new DatiEffettoModifiche((int) idInserito, String.valueOf(ic.tipoCar), ic.modificatore);
            db.inserisciDatiEffettoModifica(datiEffettoModifiche, context);
        }
    }

        /**
         * Same as produceEffettoCaratteristicaBassa, but copies effettoCaratteristicaAlta of the
         * event's characteristic.
         */
        private void produceEffettoCaratteristicaAlta() {

        Caratteristica pc = new Caratteristica(stagioneCorrente.listaEventi.get(indEventoCorrente).tipoCar, true, context);
        Effetto ef = pc.effettoCaratteristicaAlta;
        DatiEffetto datiEffetto = new DatiEffetto(ef.id_soggetto, tipoEffetto.aturni, ef.titolo, "", ef.numTrimestri, ef.url_immagine, ef.descrizione);

        long idInserito = db.inserisciDatiEffetto(datiEffetto, context);

        for (InfluenzaCaratteristiche ic : ef.listaInfluenzaCaratteristiche) {
            DatiEffettoModifiche datiEffettoModifiche = new DatiEffettoModifiche((int) idInserito, String.valueOf(ic.tipoCar), ic.modificatore);
            db.inserisciDatiEffettoModifica(datiEffettoModifiche, context);
        }
    }

        /**
         * Runs while an event is closed. City management events raise the city governor's
         * competence; faction events with an ambassador also queue a mission-complete event for
         * that faction and raise the ambassador's competence. Any exception, such as a missing
         * city or an event without dcpCodaGestione, is swallowed so closing goes on.
         */
        private void aggiornaStatisticheSindaciAmbasciatori(String tipoevento) {

        try {

            // id_classe is compared with the enum constant's name, so the stored class text must
            // match it exactly.
            if (tipoevento.equals(String.valueOf(tipoClasse.gestionale_citta_semplice))) {
                int idCitta = stagioneCorrente.listaEventi.get(indEventoCorrente).dcpCodaGestione.id_padre;
                DatiCitta datiCitta = DatiCitta.getCittaByID(idCitta, context);
                // 0 means the city has no governor, and then nothing changes.
                if (datiCitta.sindaco != 0) {
                    Sindaco s = new Sindaco(datiCitta.sindaco, context);
                    // Random increase between FUNZIONARIO_MIN and
                    // FUNZIONARIO_MAX_PUNTI_COMPETENZA, added by the database call to the current
                    // competence.
                    int ris = Utility.getNumero(Parametri.FUNZIONARIO_MIN_PUNTI_COMPETENZA(), Parametri.FUNZIONARIO_MAX_PUNTI_COMPETENZA());
                    // Below the cap the increase is added; otherwise the cap is stored with 0
                    // increase. Example with cap 100: 95 + 7 = 102 is not below 100, so competence
                    // becomes 100.
                    if (s.competenza + ris < Parametri.MAX_PUNTI_COMPETENZA()) {
                        db.aggiornaCompetenzaPersonaggioIncarico(datiCitta.sindaco, s.codice_tipo, s.competenza, ris);
                    }
                    else {
                        db.aggiornaCompetenzaPersonaggioIncarico(datiCitta.sindaco, s.codice_tipo, Parametri.MAX_PUNTI_COMPETENZA(), 0);
                    }
                }
            }

            else if (tipoevento.equals(String.valueOf(tipoClasse.gestionale_fazione_semplice))) {
                // The faction id comes from the production queue item that raised the event, so
                // this branch needs dcpCodaGestione set.
                int idFazione = stagioneCorrente.listaEventi.get(indEventoCorrente).dcpCodaGestione.id_padre;
                DatiFazione datiFazione = DatiFazione.getFazioneByID(idFazione, context);
                if (datiFazione.ambasciatore != 0) {
                    // The mission-complete event is inserted for stagioneCorrente's year and
                    // quarter, with the faction id as its last argument.
                    DatiEvento datiEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_amb_miscompleta_semplice, context);
                    int idEvento = datiEvento.Id;
                    DatiEventoPartita dp2 = new DatiEventoPartita(idEvento, datiEvento.id_classe,datiEvento.timeline,  datiEvento.titolo, datiEvento.descrizione,
                            stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 0, datiEvento.priorita, "", datiEvento.url_immagine,
                            Stagione.getNomeStagione(stagioneCorrente.numTrimestre, context),datiFazione.Id, context);
                    db.inserisciDatiEventoPartita(dp2);

                    // Same competence rule as for governors, applied to the faction's ambassador.
                    Ambasciatore a = new Ambasciatore(datiFazione.ambasciatore, context);

                    int ris = Utility.getNumero(Parametri.FUNZIONARIO_MIN_PUNTI_COMPETENZA(), Parametri.FUNZIONARIO_MAX_PUNTI_COMPETENZA());
                    if (a.competenza + ris < Parametri.MAX_PUNTI_COMPETENZA()) {
                        db.aggiornaCompetenzaPersonaggioIncarico(datiFazione.ambasciatore, a.codice_tipo, a.competenza, ris);
                    }
                    else {
                        db.aggiornaCompetenzaPersonaggioIncarico(datiFazione.ambasciatore, a.codice_tipo, Parametri.MAX_PUNTI_COMPETENZA(), 0);
                    }
                }
            }
        }
        catch (Exception ex) {

        }
    }

        /**
         * Updates official statistics, marks the event closed in the database with its title,
         * short text, year, quarter and image, then reloads the season. The reload resets both
         * indices to 0 and shows the main event, so callers must read anything they need from the
         * closed event beforehand.
         */
        private void chiudiEventoAttuale() {
        //Adesso devo chiudere l'evento posto in corrente.

        Evento eve = stagioneCorrente.listaEventi.get(indEventoCorrente);

        // Must run before the close, while the event at indEventoCorrente is still the one being
        // closed.
        aggiornaStatisticheSindaciAmbasciatori(eve.id_classe);
        // Closed by its game-row id, with the descriptive fields stored alongside for the history
        // log.
        db.chiudiEvento(eve.id_datieventopartita, eve.titolo, eve.descrizione_breve, eve.anno, eve.trimestre, eve.url_immagine);
        // false is the same futura flag used at startup; the reloaded season no longer lists the
        // closed event.
        caricaStagioneAttuale(false);
    }

        /**
         * Removes the current ruler's traces and returns a display name: name plus nickname when a
         * ruler is loaded, the last dead ruler's full name otherwise, or "..." when there is none.
         * sovranoAttuale itself is left unchanged; callers replace it.
         */
        private String rimuoveSovranoMorto() {

        String nomesovrano = "";
        //devo rimuovere il sovrano di turno
        if (sovranoAttuale != null) {
            // Effects tagged with subject "sovrano" are the ones eleggeNuovoSovranoColpoDiStato
            // creates from the ruler's traits, so they are removed with the ruler.
            ArrayList<DatiEffetto> listaEffetti = DatiEffetto.getListaDatiEffetto_PerTipoSoggetto("sovrano", context);
            for (DatiEffetto de : listaEffetti) {
                int rif_datiEffetto = DatiEffetto.getDatiEffetto_PerTipoSoggetto("sovrano", context).Id;
                db.deleteDatiEffetto(de.Id, context);
                db.deleteDatiEffettoModifiche(rif_datiEffetto, context);
            }
            // Same call as the yearly age update, but with 0 as the last argument instead of 1.
            db.aggiornaPersonaggio(sovranoAttuale.id, sovranoAttuale.età, 0);
            nomesovrano = sovranoAttuale.nomeCompleto + " " + sovranoAttuale.soprannome;
            // Heirlooms and titles worn by the ruler are taken off through the castle helper.
            Castello.rimuoveCimeliETitoliPersonaggio(sovranoAttuale.id, context);
        }

        else {
            // The database is queried twice, once for the null check and once for the name.
            if (DatiPersonaggio.getUltimoSovranoMorto(context) != null) {
                nomesovrano = DatiPersonaggio.getUltimoSovranoMorto(context).nomeCompleto;
            }
            else {
                nomesovrano = "...";
            }
        }
        // Callers may ignore this value; it is only a display string.
        return nomesovrano;
    }

        /**
         * Deletes open game events tied to the ruler, so the successor does not inherit them.
         */
        private void rimuoviEventiLegatiASovranoMorto() {
            db.deleteDatiEventoPartitaApertoLegatoSovrano();

    }

        /**
         * Records the death and queues what follows. tipoRelazione is stored on the death row: 99
         * for age, -1 at startup, -2 on back, or an event row id for event deaths. With enough
         * dynasty points a ruler-death event is queued for the current date and the season
         * reloaded; otherwise the game-over path runs.
         */
        private void gestisciMorteSovrano(int tipoRelazione) {

        // Death bookkeeping only when a ruler is loaded; the point check below runs either way, so
        // a startup without a ruler still queues the succession event.
        if (sovranoAttuale != null) {

            // Marks the ruler as dead with the relation code and stagioneCorrente's year before
            // the removal helpers run.
            db.aggiornaParenteMorto(sovranoAttuale.id, tipoRelazione, 0, stagioneCorrente.annoCorrente);
            rimuoveSovranoMorto();

            rimuoviEventiLegatiASovranoMorto();
        }

            // Threshold check on stored points: with PUNTI_DINASTICI_X_NUOVO_SOVRANO at 5, 5
            // points allow a succession and 4 lead to the end of the game.
            int puntiDinastici = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
        //qui controllo i punti dinastici necessari per assegnare un nuovo sovrano
        if (puntiDinastici >= Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO())  {
            // The ruler-death template supplies class, timeline, title, text, priority, type and
            // image for the queued event.
            DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.mortesovrano_semplice, context);

            // Year and quarter come from the stored parameters, so the event lands on the stored
            // current date.
            int annoCorrente = DatiParametri.getValoreParametro(tipoParametro.anno, context);
            int trimestreCorrente = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);

            String descrizione = de.descrizione;

            DatiEventoPartita dp = new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, descrizione,
                    annoCorrente, trimestreCorrente, 0, de.priorita, String.valueOf(de.tipo_evento), de.url_immagine, Stagione.getNomeStagione(trimestreCorrente, context),
                    0, context);
            // After insertion the season reload picks the new event up.
            db.inserisciDatiEventoPartita(dp);
            caricaStagioneAttuale(false);
        }
        else {
            // Not enough points: the current event is closed, unless the caller already did, and
            // the game-over event is queued.
            mostraPuntiDinasticiNonDisponibili();
        }
    }

        /**
         * Closes the current event unless eventoAttualeGiaChiuso says the caller already did, then
         * queues the fine_partita event for stagioneCorrente's date and reloads the season.
         * Without the flag the morteSovrano path would close a second event, since its first close
         * already reset the index to another event.
         */
        private void mostraPuntiDinasticiNonDisponibili()  {

        //Chiudo questo evento e produco un evento di fine della partita
        if (!eventoAttualeGiaChiuso)
            chiudiEventoAttuale();
        // The template's tipo_evento is turned to text with toString, unlike the death event
        // above, which uses String.valueOf.
        DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.fine_partita, context);
        DatiEventoPartita dp = new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, de.descrizione,
                stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 0, de.priorita, de.tipo_evento.toString(), de.url_immagine, Stagione.getNomeStagione(stagioneCorrente.numTrimestre, context),
                0, context);
        // The game-over event is inserted for the season held in memory, not for the stored
        // parameters.
        db.inserisciDatiEventoPartita(dp);

        // The reload makes the newly queued event reachable from the main event's list.
        caricaStagioneAttuale(false);
    }

        /**
         * Builds the follow-us dialog in the static dialog field at 1/1.2 of the screen. Each link
         * button opens its page with ACTION_VIEW; four buttons open store listings, and the exit
         * button dismisses the dialog.
         */
        public void ContentDialogSeguici_Visualizza() {

        // Assigning the static field lets onDestroy dismiss this dialog if the activity goes away
        // while it is open.
        dialog = new Dialog(this.context);
        dialog.setContentView(R.layout.contentdialog_seguici);
        dialog.setTitle("Nebula Games Lab");
        dialog.setOnDismissListener(this);

        LinearLayout contenitoreEsito = (LinearLayout)dialog.findViewById(R.id.contenitoreEsito);
        // Divisor 1.2 gives about 83% of each side: a 1080 × 2000 screen yields 900 × 1666 px.
        adattaLinearLayoutContent(contenitoreEsito, 1.2);

        Button bttnEsci = (Button) dialog.findViewById(R.id.bttnEsci);
        Button bttnFacebook = (Button) dialog.findViewById(R.id.bttnFacebook);
        Button bttnInstagram = (Button) dialog.findViewById(R.id.bttnInstagram);
        Button bttnTikTok = (Button) dialog.findViewById(R.id.bttnTikTok);
        Button bttnTwitter = (Button) dialog.findViewById(R.id.bttnTwitter);
        Button bttnYouTube = (Button) dialog.findViewById(R.id.bttnYouTube);
        Button bttnDiscord= (Button) dialog.findViewById(R.id.bttnDiscord);
        Button bttnFandom= (Button) dialog.findViewById(R.id.bttnFandom);
        TextView lblTitolo = (TextView) dialog.findViewById(R.id.lblTitolo);
        TextView lblSottoTitolo = (TextView) dialog.findViewById(R.id.lblSottoTitolo);
        TextView lblSitoWeb = (TextView) dialog.findViewById(R.id.lblSitoWeb);
        Button bttnAod1 = (Button) dialog.findViewById(R.id.bttnAod1);
        Button bttnAod2 = (Button) dialog.findViewById(R.id.bttnAod2);
        Button bttnAod3 = (Button) dialog.findViewById(R.id.bttnAod3);
        Button bttnAod4 = (Button) dialog.findViewById(R.id.bttnAod4);

        lblTitolo.setText("AGE OF DYNASTIES");
        lblSottoTitolo.setText("3.0 The Royal Palace");
        lblSitoWeb.setText("https://www.gamesite.example");

        // Closes the dialog held in the static field; the dismiss listener is this activity's
        // empty onDismiss.
        bttnEsci.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        bttnFacebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_facebook()));
                startActivity(intent);
            }
        });

        bttnInstagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_instagram()));
                startActivity(intent);
            }
        });

        bttnTikTok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        bttnTwitter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_twitter()));
                startActivity(intent);
            }
        });

        bttnYouTube.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_youtube()));
                startActivity(intent);
            }
        });

        bttnFandom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_fandom()));
                startActivity(intent);
            }
        });

        bttnDiscord.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_discord()));
                startActivity(intent);
            }
        });


        // The website label is clickable too and opens the site address from Parametri.
        lblSitoWeb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_sitoweb()));
                startActivity(intent);
            }
        });


        // Store listing buttons set the data URI separately from the action, which is equivalent
        // to passing it to the constructor.
        bttnAod1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.talbeto.romedynasty"));
                startActivity(intent);
            }
        });


        bttnAod2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.talbeto.medievaldynasty"));
                startActivity(intent);
            }
        });

        bttnAod3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.talbeto.aodancientegypt"));
                startActivity(intent);
            }
        });

        bttnAod4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.talbeto.aodshogun"));
                startActivity(intent);
            }
        });


        // Shown only after all listeners are attached, so no tap can arrive before its handler
        // exists.
        dialog.show();


    }

    /**
     * Mostra a schermo le azioni possibili relative alla stagione
     */
    private void caricaScelte(final ArrayList<Scelta> listaScelte){

        // A fresh adapter on each call; the listener below captures listaScelte, so a tap position
        // indexes the list passed in.
        adbSCAzioni = new adapterSelezioneAzione(this,0, listaScelte);
        lstAzioni.setAdapter(adbSCAzioni);
        //----------------------------------------------------------------------------------------------
        lstAzioni.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> lst, View v, int position, long id) {

                // Stored in the field before the switch because mostraEsitoScena and the cost
                // handlers read the choice from here, not from a parameter.
                sceltaEffettuata = listaScelte.get(position);

                // Most cases either navigate to another page, or change the database and then
                // reload the season through chiudiEventoAttuale or caricaStagioneAttuale.
                switch (sceltaEffettuata.tipo){

                    //--------------------------------------------------------------------------------------------------------------------------
                    case seguici:
                        // Opens the follow-us dialog; the event stays on screen underneath.
                        ContentDialogSeguici_Visualizza();
                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case tutorial:

                        //inserisce l'evento di tutorial nella stagione attuale
                        DatiEvento deTutorial = DatiEvento.getDatiEvento(tipoClasse.tutorial_semplice, context);
                        // The tutorial event is inserted for the stored current date with its
                        // template's priority and an empty type string, and the season reload
                        // makes it appear.
                        int annoTutorial = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                        int trimestreTutorial = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);

                        DatiEventoPartita depTutorial = new DatiEventoPartita(deTutorial.Id, deTutorial.id_classe, deTutorial.timeline,
                                deTutorial.titolo, deTutorial.descrizione, annoTutorial, trimestreTutorial, 0, deTutorial.priorita, "",
                                deTutorial.url_immagine, Stagione.getNomeStagione(trimestreTutorial, context), 0, context);

                        // Inserted as a new game event row, separate from the event currently on
                        // screen, which stays open.
                        db.inserisciDatiEventoPartita(depTutorial);
                        caricaStagioneAttuale(false);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case prossimoTrimestre:
                        // Hands the quarter change to the view model through caller.
                        vaiAlProssimoTrimestre();
                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case scenaSuccessiva:
                        // No upper check: a scenaSuccessiva choice must sit on a scene that has a
                        // following scene, since aggiornaScena indexes the list directly.
                        indScenaCorrente++;
                        aggiornaScena(indScenaCorrente);
                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case scenaPrecedente:
                        // From the first scene this gives -1, which aggiornaScena lifts back to 0.
                        indScenaCorrente--;
                        aggiornaScena(indScenaCorrente);
                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case listaCaratteristiche:
                        // Opens the characteristics page with all groups selected.
                        visualizzaCaratteristiche(tipoRaggruppoCaratteristica.tutte);
                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case listaTratti:
                        // With no ruler loaded, the dialog shows placeholders and disables
                        // abdication.
                        ContentDialogTrattiSovrano_Visualizza(sovranoAttuale);
                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case mappa:

                        // Management screens are gated by verificaAttoDisponibile, which shows a
                        // toast explaining why when no act is running.
                        if(verificaAttoDisponibile()){
                            ContentDialogMappa_Visualizza();
                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case caricaEvento:

                        // The tap position is used as the event index in the season, which matches
                        // when the main event lists the season's events in the same order. A real
                        // tap gives 0 or more; the guard maps -1, the adapter's invalid position,
                        // to the first event.
                        int valore_posizione = position;

                        if(position == -1){
                            valore_posizione = 0;
                        }

                        // Selecting an event always starts at its first scene.
                        indEventoCorrente = valore_posizione;
                        indScenaCorrente = 0;
                        aggiornaScena(indScenaCorrente);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case scenaCompostaApertura:

                        // Same index mapping as caricaEvento, but composite events open on their
                        // own page instead of being shown here.
                        int valore_posizione_sc = position;

                        if(position == -1){
                            valore_posizione_sc = 0;
                        }

                        indEventoCorrente = valore_posizione_sc;

                        // The event is handed over through the application object before
                        // PageEvento starts.
                        vaiAPaginaEvento();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case caratteristicaAlta:

                        //controllo effetto caratteristiche
                        produceEffettoCaratteristicaAlta();

                        // The effect is written before closing, because closing reloads the season
                        // and resets indEventoCorrente, which produceEffettoCaratteristicaAlta
                        // reads.
                        chiudiEventoAttuale();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case caratteristicaBassa:

                        //controllo effetto caratteristiche
                        produceEffettoCaratteristicaBassa();
                        // Same order as the high case: the effect needs the event's
                        // characteristic, which is gone once the close resets the index.
                        chiudiEventoAttuale();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case caratteristicaBassaConsiglieri:

                        // Costs are stored negative, so negating the first cost gives the price.
                        // Example: cost −20 with 35 XP pays 20 and leaves 15; with 15 XP the
                        // shortage menu appears instead.
                        int intCostoConsiglio = -sceltaEffettuata.listaCosti.get(0).valore;

                        int intPuntiDinastia = appSettings.getset_integer(context,"puntiXP",0,false,0);

                        if(intPuntiDinastia >= intCostoConsiglio){

                            int intPuntiDinastia_aggiornata = intPuntiDinastia - intCostoConsiglio;

                            appSettings.getset_integer(context,"puntiXP",0,true,intPuntiDinastia_aggiornata);

                            txtXP.setText(String.valueOf(intPuntiDinastia_aggiornata));

                            //controllo se c'è una scena dell'interpello disponibile
                            boolean isEsito = mostraEsitoScena(false,false,false,false);

                            // mostraEsitoScena returns true only on a successful roll; on failure
                            // the low-characteristic effect is applied as well.
                            if(!isEsito){
                                //procede con l'applicazione dell'effetto della caratteristica bassa
                                produceEffettoCaratteristicaBassa();
                            }

                        }
                        else{
                            // Replaces the choices with buy, watch-ad and cancel options without
                            // moving any index.
                            mostraXPNonDisponibile();
                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case ingaggiaPersonaggio:

                        // The help page opens with all characteristics and event id 0, so no event
                        // is linked to the selection.
                        SelezioneAiuto selAiuto = new SelezioneAiuto(tipoCaratteristica.tutte,0);

                        Intent iAiuti = new Intent(context,PageAiuti.class);

                        iAiuti.putExtra("selezioneAiuto", selAiuto);

                        startActivity(iAiuti);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case inizioAttoMappaStrategica:

                        // Closing happens first, so the event is closed even when no act is
                        // available and no page opens.
                        chiudiEventoAttuale();

                        if(verificaAttoDisponibile()){

                            //passaggio schermata gestione con mappa atto
                            ParametriPannelloGestione pannelloAtto = new ParametriPannelloGestione();

                            // The panel type atto with element 0 tells PageGestione to open on the
                            // act map.
                            pannelloAtto.tipoPannello = tipoPannelloGestione.atto;

                            pannelloAtto.id_elemento = 0;

                            Intent iAtto = new Intent(context, PageGestione.class);

                            iAtto.putExtra("ppg",pannelloAtto);

                            startActivity(iAtto);

                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case mappaStrategica:

                        if(verificaAttoDisponibile()){

                            // No panel object is passed here, unlike inizioAttoMappaStrategica,
                            // and the event stays open.
                            Intent iMappaStrategica = new Intent(context, PageGestione.class);

                            startActivity(iMappaStrategica);

                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case listaRicerca:

                        if(verificaAttoDisponibile()){

                            Intent  iLR = new Intent(context,PageRicerca.class);

                            startActivity(iLR);

                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case eventoRicerca:

                        // The research event is closed before the research page opens, with no act
                        // check.
                        chiudiEventoAttuale();

                        Intent  iEventoRicerca = new Intent(context,PageRicerca.class);

                        startActivity(iEventoRicerca);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case tutorialAtti:

                        //inserisce l'evento di tutorial degli atti nella stagione attuale
                        int annoTutorialAtti = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                        // The act tutorial is inserted for the stored date from its own template,
                        // then the reload shows it.
                        int trimestreTutorialAtti = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
                        DatiEvento deTutorialAtti = DatiEvento.getDatiEvento(tipoClasse.gestionale_tutorial_semplice, context);

                        DatiEventoPartita depTutorialAtti = new DatiEventoPartita(deTutorialAtti.Id, deTutorialAtti.id_classe, deTutorialAtti.timeline,
                                deTutorialAtti.titolo, deTutorialAtti.descrizione, annoTutorialAtti, trimestreTutorialAtti, 0, deTutorialAtti.priorita, "",
                                deTutorialAtti.url_immagine, Stagione.getNomeStagione(trimestreTutorialAtti, context), 0, context);

                        db.inserisciDatiEventoPartita(depTutorialAtti);
                        caricaStagioneAttuale(false);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case registroEventi:

                        if(verificaAttoDisponibile()){

                            Intent iRegistroEventi = new Intent(context,PageRegistroEventiPolitici.class);

                            startActivity(iRegistroEventi);

                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case alberoGenealogico:

                        // Opens the family tree in line-of-succession mode, with no change to the
                        // event.
                        Intent iAlbero = new Intent(context,PageAlberoGenealogico.class);

                        iAlbero.putExtra("tipoAlbero",tipoAlberoGenealogico.linea_successione);

                        startActivity(iAlbero);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case eventoTalentiDinastia:

                        // Closes first, then opens the talents page.
                        chiudiEventoAttuale();
                        vaiAPaginaTalenti();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case mostraEsito:

                        // Plain outcome: the roll with no death checks and no relative effects.
                        mostraEsitoScena(false ,false, false, false);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case morteSovrano:
                        //azione richiesta gestione morte sovrano
                        Evento et_morte = stagioneCorrente.listaEventi.get(indEventoCorrente);

                        //la gestione della morte non è più sospesa
                        gestioneMorteSospesa = false;

                        // The event was captured just above because this close reloads the season
                        // and resets indEventoCorrente; its row id is then passed as the relation
                        // code.
                        chiudiEventoAttuale();

                        // The flag tells mostraPuntiDinasticiNonDisponibili not to close a second
                        // event, and it is cleared right after the call.
                        eventoAttualeGiaChiuso = true;
                        gestisciMorteSovrano(et_morte.id_datieventopartita);
                        eventoAttualeGiaChiuso = false;

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case nuovoSovrano:
                        //verifica e aggiorna l'achievement
                        Achievement.verificaEdAggiornaStatoAchievement(1, context);

                        // Closes the succession event before opening the tree in new-ruler mode,
                        // where the player picks the heir.
                        chiudiEventoAttuale();

                        //richiamo schermata scelta successore con selezione parente
                        Intent iNuovoSovrano = new Intent(context,PageAlberoGenealogico.class);

                        iNuovoSovrano.putExtra("tipoAlbero",tipoAlberoGenealogico.nuovo_sovrano);

                        startActivity(iNuovoSovrano);


                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case chiudiEvento:

                        chiudiEventoAttuale();

                        break;

                    //--------------------------------------------------------------------------------------------------------------------------
                    case videoReward:

                        visualizzaVideo();

                        break;

                    //--------------------------------------------------------------------------------------------------------------------------
                    case videoRewardDinastia:

                        visualizzaVideoPuntiDinastici();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case finePartitaXP:

                        continua_partita_con_XP();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case finePartita:

                        //modifica dell'impostazione del flag di partita in corso per identificare
                        //che non è possibile caricare la partita in corso
                        appSettings.getset_boolean(context,"Partita_inCorso",false,true,false);
                        // Partita_inCorso was set to false just above, so the save cannot be
                        // resumed; the timeline page receives the end-of-game flag.
                        Intent iFine = new Intent(context,PageTimeline.class);

                        iFine.putExtra("finePartita",true);

                        startActivity(iFine);

                        break;

                    //--------------------------------------------------------------------------------------------------------------------------
                    case caratteristicaBassaPersonaggi:

                        // Opens the help page filtered on the event's characteristic and passes
                        // the event's row id, so that page can refer back to the event.
                        tipoCaratteristica aCar = stagioneCorrente.listaEventi.get(indEventoCorrente).tipoCar;

                        SelezioneAiuto selAiutoDinastia = new SelezioneAiuto(aCar,stagioneCorrente.listaEventi.get(indEventoCorrente).id_datieventopartita);

                        Intent iAiuti_1 = new Intent(context,PageAiuti.class);

                        iAiuti_1.putExtra("selezioneAiuto", selAiutoDinastia);

                        startActivity(iAiuti_1);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case caratteristicaBassaSuddito:

                        //mostra scena esito
                        boolean isEsitoUltima = mostraEsitoScena(false, false, false, false);

                        // Failure of the subject's plea applies the low-characteristic effect; on
                        // success nothing else happens here.
                        if(!isEsitoUltima){

                            //applica l'effetto della caratteristica bassa
                            produceEffettoCaratteristicaBassa();

                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case castello:

                        // The break sits inside the if, so the toast below runs only when the
                        // castello parameter is 0.
                        if(DatiParametri.getValoreParametro(tipoParametro.castello,context) != 0){

                            Intent iCastello = new Intent(context,PageCastello.class);

                            startActivity(iCastello);

                            break;
                        }

                        //palazzo non ancora disponibile
                        String msgCastello = context.getString(R.string.cst_palazzo_nondisponibile).replace("_TITOLO_",Generatore.generaTitolo(context));

                        // Long toast with the generated form of address in the palace-unavailable
                        // text.
                        Toast.makeText(context, msgCastello, Toast.LENGTH_LONG).show();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case mostraEsitoCastello:

                        // The castle outcome event is closed before the palace page opens.
                        chiudiEventoAttuale();

                        Intent iEsitoCastello = new Intent(context,PageCastello.class);

                        startActivity(iEsitoCastello);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case listaTalentiDinastia:

                        vaiAPaginaTalenti();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case compraXP:

                        Intent iPotenziamenti = new Intent(context,PagePotenziamenti.class);

                        startActivity(iPotenziamenti);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionalePannelloCittaConquistata:

                        //identifico a quale città si riferisce l'evento
                        long id_citta_conquistata = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;

                        // For conquered-city events valoreCar holds the city id, narrowed to int
                        // for the lookup.
                        DatiCitta dcc = DatiCitta.getCittaByID((int) id_citta_conquistata, context);

                        Citta cc = new Citta(dcc,context);
                        cc.aperturaDaPagina = 2;//Apertura da PageGioco

                        // The city id is already read, so the reset of the indices by this close
                        // does not affect the navigation below.
                        chiudiEventoAttuale();
                        vaiAPaginaGestioneElemento(dcc.Id, tipoElementoGestionale.citta);

                        break;

                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionalePannelloCitta:

                        //identifico a quale città si riferisce l'evento
                        Evento ec = stagioneCorrente.listaEventi.get(indEventoCorrente);
                        long id_citta;

                        // Events raised from a production queue carry it in dcpCodaGestione, whose
                        // id_padre is the owning city; other events store the city id in
                        // valoreCar.
                        if(ec.dcpCodaGestione != null){
                            id_citta = ec.dcpCodaGestione.id_padre;
                        }
                        else{
                            id_citta = ec.valoreCar;
                        }

                        DatiCitta dc_g = DatiCitta.getCittaByID((int) id_citta, context);

                        Citta c = new Citta(dc_g,context);
                        c.aperturaDaPagina = 2;//Apertura da PageGioco

                        chiudiEventoAttuale();
                        vaiAPaginaGestioneElemento(dc_g.Id, tipoElementoGestionale.citta);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionalePannelloFazione:

                        //identifico la fazione
                        Evento ef = stagioneCorrente.listaEventi.get(indEventoCorrente);
                        long id_fazione;

                        if(ef.dcpCodaGestione != null){
                            id_fazione = ef.dcpCodaGestione.id_padre;
                        }
                        else{
                            id_fazione = ef.valoreCar;
                        }

                        DatiFazione dcf = DatiFazione.getFazioneByID((int) id_fazione, context);

                        Fazione f = new Fazione(dcf,context);
                        f.aperturaDaPagina = 2;//Apertura da PageGioco

                        chiudiEventoAttuale();
                        vaiAPaginaGestioneElemento(dcf.Id, tipoElementoGestionale.fazione);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionalePannelloEsercito:

                        //identifico a quale esercito si riferisce l'evento
                        Evento e = stagioneCorrente.listaEventi.get(indEventoCorrente);
                        long id_esercito;

                        if(e.dcpCodaGestione != null){
                            id_esercito = e.dcpCodaGestione.id_padre;
                        }
                        else{
                            id_esercito = e.valoreCar;
                        }

                        DatiEsercito dce = DatiEsercito.getDatiEsercitoByID((int) id_esercito, context);

                        Esercito es = new Esercito(dce,context);
                        es.aperturaDaPagina = 2;//Apertura da PageGioco

                        chiudiEventoAttuale();
                        vaiAPaginaGestioneElemento(dce.Id, tipoElementoGestionale.esercito);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleConsiglioCitta:

                        // Council choices carry the target id on the choice itself, and the event
                        // is not closed here, so the player returns to the same council.
                        long id_citta_consiglio = sceltaEffettuata.id;

                        DatiCitta dc = DatiCitta.getCittaByID((int) id_citta_consiglio, context);

                        Citta cit = new Citta(dc,context);
                        cit.aperturaDaPagina = 2;//Apertura da PageGioco

                        vaiAPaginaGestioneElemento(dc.Id, tipoElementoGestionale.citta);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleConsiglioEsercito:

                        long id_esercito_consiglio = sceltaEffettuata.id;

                        DatiEsercito dce_con = DatiEsercito.getDatiEsercitoByID((int) id_esercito_consiglio, context);

                        Esercito es_con = new Esercito(dce_con,context);
                        es_con.aperturaDaPagina = 2;//Apertura da PageGioco

                        vaiAPaginaGestioneElemento(dce_con.Id, tipoElementoGestionale.esercito);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleConsiglioFazione:

                        long id_f = sceltaEffettuata.id;

                        DatiFazione fazCon = DatiFazione.getFazioneByID((int) id_f, context);

                        Fazione faz = new Fazione(fazCon,context);
                        faz.aperturaDaPagina = 2;//Apertura da PageGioco

                        vaiAPaginaGestioneElemento(fazCon.Id, tipoElementoGestionale.fazione);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleAvviaBattaglia:

                        // tipoPar holds the siege kind as a number in text; Integer.parseInt
                        // throws NumberFormatException for anything else.
                        String assedio = stagioneCorrente.listaEventi.get(indEventoCorrente).tipoPar;

                        int intAssedio = Integer.parseInt(assedio);

                        //identifico la città assediata
                        long idCittaAssediata = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;

                        // BattagliaAssedioCitta resolves the besieged city and the attacking and
                        // defending armies from the siege kind and city id.
                        BattagliaAssedioCitta ba = new BattagliaAssedioCitta(intAssedio,idCittaAssediata,context);

                        //lancio BattagliaParametri
                        BattagliaParametri bp = new BattagliaParametri(stagioneCorrente.listaEventi.get(indEventoCorrente).id_datieventopartita,ba.dc.Id, ba.idEsercitoAttacco, ba.idEsercitoDifesa,false);

                        // The battle page gets the event row id, city id and both army ids with
                        // false as the last flag; the event stays open until that page finishes
                        // with it.
                        Intent iBattaglia = new Intent(context,PageBattaglia.class);

                        iBattaglia.putExtra("parametriIniziali", bp);

                        startActivity(iBattaglia);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case caratteristicaZero:


                        //identifico l'evento
                        Evento et_strega = stagioneCorrente.listaEventi.get(indEventoCorrente);

                        //ripristino l'attributo zero
                        ripristinaCaratteristicheZero();

                        //azione richiesta gestione morte sovrano
                        gestisciMorteSovrano(et_strega.id_datieventopartita);

                        // Neither step here closes the event; gestisciMorteSovrano queues the
                        // succession or game-over event and reloads the season, which moves the
                        // view away from this event.
                        break;
                    // isMorteParenteDaSuccesso true: the relative dies on success and also on
                    // failure, since the failure branch of mostraEsitoScena checks this flag too.
                    case morteParente:

                        //mostra scena esito
                        mostraEsitoScena(false,false,true,true);

                        break;
                    // isMorteParenteDaScelta true: the relative dies only when the roll fails.
                    case mostraEsitoMorteParente:

                        //mostra scena esito
                        mostraEsitoScena(false,false,true,false);



                        break;
                    // checkMorteSovrano true: an unsaved failure leaves a single morteSovrano
                    // choice and sets gestioneMorteSospesa.
                    case mostraEsitoMorte:

                        //mostra scena esito
                        mostraEsitoScena(true,false,false,false);



                        break;
                    // Deactivation runs before the roll, so it happens whatever the outcome.
                    case disattivaParente:

                        //disattiva parente
                        disattivaParente();

                        //mostra scena esito
                        mostraEsitoScena(false,false,false,false);

                        break;
                    // Same order as disattivaParente: the official loses offices and queues before
                    // the outcome is shown.
                    case disattivaFunzionario:

                        //disattiva funzionario
                        disattivaFunzionario();

                        //mostra scena esito
                        mostraEsitoScena(false,false,false,false);

                        break;
                    // The funeral is started before the roll, so the official dies whatever the
                    // outcome text says.
                    case gestionaleMorteFunzionario:

                        //morte funzionario
                        morteFunzionario();

                        //mostra scena esito
                        mostraEsitoScena(false,false,false,false);

                        break;

                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleListaCitta:

                        if(verificaAttoDisponibile()){
                            visualizzaGestioneRiepilogo(tipoEntitaCoda.citta,false);
                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleListaFazioni:

                        if(verificaAttoDisponibile()){
                            visualizzaGestioneRiepilogo(tipoEntitaCoda.fazioni,false);
                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleListaEsercito:

                        if(verificaAttoDisponibile()){
                            visualizzaGestioneRiepilogo(tipoEntitaCoda.eserciti,false);
                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleListaSpie:

                        if(verificaAttoDisponibile()){
                            // Spies are reviewed through the city summary with the spionaggio
                            // extra set to true.
                            visualizzaGestioneRiepilogo(tipoEntitaCoda.citta,true);
                        }

                        break;
                    case codaProduzione:

                        if(verificaAttoDisponibile()){
                            visualizzaCodaProduzione();
                        }

                        break;
                    // Ends the running act: computes progress and closing score, logs them, clears
                    // the atto parameter and closes the event in the history with that log text.
                    case chiudiAtto:

                        //recupera l'atto in corso
                        int id_atto = DatiParametri.getValoreParametro(tipoParametro.atto,context);

                        // Atto is loaded by the stored id, which must be nonzero here since the
                        // closing event belongs to a running act.
                        Atto atto = new Atto(id_atto,context);

                        // Progress is a percentage used both for the score and for the log text.
                        int percentuale = atto.calcolaProgressoAtto();

                        // The closing score is stored on the Atto object and read back below
                        // through scoreChiusuraAtto.
                        atto.calcolaPunteggioScoreChiusuraAtto(percentuale);

                        //scrive il logevento di fine dell'attività gestionale
                        String mAtto = context.getString(R.string.mng_evs_atto_fine_successo_registro);

                        mAtto = mAtto.replace("_NOME_",atto.titolo);
                        // Two-digit percentage with ASCII digits, e.g. 7 becomes "07", then the
                        // score replaces _NUM2_.
                        mAtto = mAtto.replace("_NUM1_",String.format(Locale.US,"%02d",percentuale));
                        mAtto = mAtto.replace("_NUM2_",String.valueOf(atto.scoreChiusuraAtto));

                        // Setting atto to 0 makes verificaAttoDisponibile report no act until a
                        // new one starts.
                        db.aggiornaParametro(tipoParametro.atto,0);

                        // The event is read before the history close, which uses its row id, title
                        // and image.
                        Evento sgt = stagioneCorrente.listaEventi.get(indEventoCorrente);

                        //chiude l'evento nello storico con il messaggio di chiusura dell'atto
                        db.chiudiEventoStorico(sgt.id_datieventopartita, mAtto, sgt.titolo, sgt.url_immagine);

                        // chiudiEventoStorico is used instead of chiudiEventoAttuale, so the
                        // official statistics step is skipped, and the season is reloaded
                        // explicitly.
                        caricaStagioneAttuale(false);

                        break;
                    // creaFiglio adds the child and then shows the outcome itself.
                    case mostraEsitoNascita:
                        //crea il figlio
                        creaFiglio();

                        break;
                    // Goes back to the season's main event at scene 0; indEventoCorrente keeps its
                    // value, and caricaEventoPrincipale reads evPrincipale instead.
                    case impegniStagionali:
                        //visualizza evento principale
                        indScenaCorrente = 0;
                        caricaEventoPrincipale();
                        break;
                    case creazioneDiscendente:

                        // Opens character creation for a descendant, passing the event row id so
                        // that page can close the event.
                        ParametriPannelloGenerazionePg parametri = new ParametriPannelloGenerazionePg(tipoGenerazionePersonaggio.discendente, stagioneCorrente.listaEventi.get(indEventoCorrente).id_datieventopartita);

                        Intent iDiscendente = new Intent(context,PageGenerazionePersonaggio.class);

                        iDiscendente.putExtra("parametri",parametri);

                        startActivity(iDiscendente);

                        break;
                    // Re-queues the city's production only when the original queue row still
                    // exists and the city has no production entry; in every case the event is
                    // closed afterwards.
                    case ripetiProduzioneCitta:

                        //aggiunge nuovamente la città alla coda
                        Evento eRipetiProd = stagioneCorrente.listaEventi.get(indEventoCorrente);

                        if(eRipetiProd.dcpCodaGestione != null){

                            // The queue row is read again from the database by id, since the
                            // event's copy may be stale.
                            DatiCodaProduzione dcpR = DatiCodaProduzione.getDatiCoda(eRipetiProd.dcpCodaGestione.Id,context);

                            if(dcpR != null){

                                //recupera dati produzione città
                                DatiCodaProduzione dcpProduzioneCitta = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_produzione),dcpR.id_padre,context);

                                // CittaProduzione supplies turniCompletamento, the number of turns
                                // of the new queue item.
                                CittaProduzione cpR = new CittaProduzione(dcpR.id_codice,dcpR.id_padre,context);

                                // A non-null result means the city already produces something, so
                                // nothing is added to avoid a second entry.
                                if(dcpProduzioneCitta == null){

                                    //inserisce DatiCodaProduzione
                                    DatiCodaProduzione dcpR_aggiunta = new DatiCodaProduzione(tipoCodaProduzione.citta_produzione,dcpR.id_codice,
                                            dcpR.id_padre,0, cpR.turniCompletamento, 0,tipoEntitaCoda.citta,dcpR.titolo,dcpR.descrizione,dcpR.url_immagine);

                                    // The new item copies the old code, city, title, text and
                                    // image with 0 progress.
                                    db.inserisciDatiCodaProduzione(dcpR_aggiunta);

                                    //aggiorna stato
                                    db.aggiornaStatoCitta(dcpR.id_padre,Parametri.CITTA_STATO_PROD_INCORSO());
                                }
                            }
                        }

                        // Closed outside the ifs, so the event ends even when nothing was
                        // re-queued.
                        chiudiEventoAttuale();

                        break;
                    default:
                        break;
                }

            }
        });

    }

    /** Continua la partita spendendo i punti XP in cambio dei punti dinastici
     * **/
    private void continua_partita_con_XP() {
        // Price = PUNTI_XP_SCAMBIO_PUNTI_DINASTICI × PUNTI_DINASTICI_X_NUOVO_SOVRANO, e.g. 10 XP
        // per point × 5 points = 50 XP.
        int costoXPContinua = Parametri.PUNTI_XP_SCAMBIO_PUNTI_DINASTICI() * Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO();
        int puntiXPTot = appSettings.getset_integer(context,"puntiXP",0,false,0);
        int puntiXPaSpendere = 0  ;

        // With enough XP the current event is closed here; the payment happens in the second if
        // below, which tests the same total read once above.
        if(puntiXPTot>= costoXPContinua) {
            puntiXPaSpendere = costoXPContinua; // In questo caso spendo il punteggio XP del continua partita
            //Se c'è un evento in corso lo chiudo
            chiudiEventoAttuale();
        }
        else {
            String txtxp = "";
            String msgbox = context.getString(R.string.xp_non_sufficiente_descrizione);
            msgbox = msgbox.replace("_TITOLO_", Generatore.generaTitolo(context));
            txtxp += msgbox;
            txtxp += (" " + context.getString(R.string.xp_non_sufficiente_compra_domanda));

            // Not cancellable by tapping outside; the three buttons offer the upgrade store, an XP
            // ad or closing the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.BottomBar_VoceEsperienza));
            builder.setMessage(String.valueOf(txtxp))
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.BottomBar_VocePotenziamenti),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Apri la pagina dei potenziamenti
                                    Intent i = new Intent(context, PagePotenziamenti.class);
                                    startActivity(i);
                                }
                            })
                    .setNegativeButton(context.getString(R.string.aiuti_video_pulsante).toUpperCase().replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Reuses the XP ad path, so the reward goes through
                                    // assegnaXPVideoReward_fase2 like any other XP ad.
                                    visualizzaVideo();
                                }
                            })
                    .setNeutralButton(context.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).show();
        }

        // Example: 80 XP and a price of 50 leave 30 XP, and dynasty points grow by
        // PUNTI_DINASTICI_X_NUOVO_SOVRANO.
        if(puntiXPTot>= costoXPContinua) {
            int puntiXPRimanenti = puntiXPTot-puntiXPaSpendere;
            appSettings.getset_integer(context, "puntiXP", 0, true, puntiXPRimanenti);


            // Aggiungo i punti dinastici come previsto
            int dinastia = DatiParametri.getValoreParametro(tipoParametro.dinastia,context);
            dinastia += Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO();
            db.aggiornaParametro(tipoCaratteristica.dinastia,dinastia);

            // aggiorno la cronologia eventi
            DatiEvento evid = DatiEvento.getDatiEvento(tipoClasse.mortesovrano_semplice, context);
            // A ruler-death event is queued for the stored date, so the continued game goes
            // through succession.
            int iDateTime_a = DatiParametri.getValoreParametro(tipoParametro.anno, context);
            int iDateTime_t = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
            String testo_ev = evid.descrizione;
            DatiEventoPartita ddp = new DatiEventoPartita(evid.Id, evid.id_classe, evid.timeline, evid.titolo, testo_ev, iDateTime_a, iDateTime_t, 0, evid.priorita, evid.tipo_evento.toString(),
                    evid.url_immagine, Stagione.getNomeStagione(iDateTime_t, context), 0, context);
            // The reload below makes this event the one the player meets next.
            db.inserisciDatiEventoPartita(ddp);

            // Null checks keep the header update harmless if a view is not bound.
            if (txtDinastia != null) txtDinastia.setText(String.valueOf(dinastia));
            if (txtXP != null) txtXP.setText(String.valueOf(puntiXPRimanenti));

            // Rivisualizzo la stagione
            caricaStagioneAttuale(false);
        }
    }

    /**
     * Opens the element page in pagegame mode with sort and view indices 0, passing the panel
     * object and also the id and type name as separate extras.
     */
    private void vaiAPaginaGestioneElemento(int piId_elemento, tipoElementoGestionale tipoElemento) {
        ParametriPannelloGestione ppg_ = new ParametriPannelloGestione();
        ppg_.id_elemento = piId_elemento;
        ppg_.tipoPannello = tipoPannelloGestione.pagegame;
        ppg_.indiceOrdina=0;
        ppg_.indiceVisualizza=0;

        Intent intent = new Intent(context, PageGestioneElemento.class);
        intent.putExtra("ppg", ppg_);
        intent.putExtra("idElementoGestionale",piId_elemento);
        intent.putExtra("tipoElementoGestionale",String.valueOf(tipoElemento));
        startActivity(intent);
    }

    /**
     * Atto 0 means no act is running and 6 that the last one has ended; both return false with a
     * toast. For 0 the toast gives the start year of the next act, for 6 the final year. Any other
     * act id returns true silently.
     */
    private boolean verificaAttoDisponibile() {
        boolean ritorno = false;

        int iAtto = DatiParametri.getValoreParametro(tipoParametro.atto,context);
        if (iAtto!=0 && iAtto!=6)  ritorno = true;
        else {
            // The next start is computed even for act 6, and that message is then replaced by the
            // end-of-acts text.
            Atto atto_ = new Atto(iAtto,context);
            int anno_prox_atto = atto_.calcolaInizioProssimoAtto();
            String stringa = context.getString(R.string.mng_atto_msg_nondisponibile);
            String frase = stringa.replace("_TITOLO_",Generatore.generaTitolo(context)).replace("_NUM_",String.valueOf(anno_prox_atto));
            if (iAtto==6) {
                stringa = context.getString(R.string.mng_atto_msg_nondisponibile_fine);
                frase = stringa.replace("_TITOLO_",Generatore.generaTitolo(context)).replace("_NUM_", String.valueOf(Parametri.ANNO_FINALE()));
            }
            Toast.makeText(this.context, frase, Toast.LENGTH_SHORT).show();

            ritorno = false;
        }

        return ritorno;
    }

    /** Crea il figlio descritto dal soggetto dell'evento corrente ("sesso|nome") **/
    private void creaFiglio() {
        // Ottengo i dati
        String str_sex_nome = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        // soggetto is "sex|name": "0|A" gives isMaschio 0 and name A, and any other first field
        // gives isMaschio 1. Without a "|" array[1] throws ArrayIndexOutOfBoundsException.
        String[] array = str_sex_nome.split("\\|");
        String nomeFiglio = array[1];
        int isMaschio  = array[0].equals("0") ? 0 : 1;

        // Ottengo i dati sul sovrano vivo
        DatiPersonaggio dp_sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(this.context);
        // The living ruler's relative row gives the partner id; 0 means no partner.
        DatiParente padre = DatiParente.getDatiParente(this.context,dp_sovrano.Id);


        // istanzio il parente Figlio
        Parente par_figlio_legittimo = new Parente(dp_sovrano.Id,tipoParente.figlio,this.context);
        // The legitimate child is always constructed, but with no partner a second Parente is
        // built as illegitimate and used instead.
        Parente par_figlio = (padre.partner==0) ? new Parente(dp_sovrano.Id,tipoParente.figlio_illegittimo,this.context) : par_figlio_legittimo;

        // Aggiorno i dati sul figlio
        par_figlio.nome = nomeFiglio;
        par_figlio.isMaschio  = isMaschio;
        // The generated surname is kept, only the first name comes from the event.
        par_figlio.nomeCompleto = par_figlio.nome + " " + par_figlio.cognome;

        // inserisco il figlio come personaggio
        DatiPersonaggio dati_figlio = new DatiPersonaggio(par_figlio.nome,par_figlio.cognome,par_figlio.nomeCompleto
                ,"", 1, 0, par_figlio.etàMax, isMaschio, par_figlio.numImg, 1, 0, par_figlio.titolo);

        // The inserted row id becomes the child's character id in the relative row below.
        long id_figlio = this.db.inserisciDatiPersonaggio(dati_figlio);

        // inserisco il figlio come parente
        int anno_iniziale = DatiParametri.getValoreParametro(tipoParametro.anno,context);

        // Birth year is the stored current year; inheritance line, personality, loyalty and
        // parents come from the generated Parente.
        DatiParente datiParentiDaInserire = new DatiParente((int) id_figlio, Parente.getCodiceDaTipoParente(par_figlio.gradoParentela), 0, par_figlio.etàMax,
                0,par_figlio.educazione,par_figlio.linea_successione,par_figlio.personalità,par_figlio.lealtà,par_figlio.disponibilità,
                par_figlio.padre,par_figlio.madre,0,anno_iniziale,0);

        // After this insert the child appears in family queries used by the traits dialog and the
        // family tree.
        this.db.inserisciDatiParenti(datiParentiDaInserire);

        // esito scena
        mostraEsitoScena(false, false, false, false);
    }




    /**
     * Plain navigation to the talents page; no game state changes here.
     */
    private void vaiAPaginaTalenti() {
        Intent intent = new Intent(context, PageTalenti.class);
        startActivity(intent);
    }


    /** Visualizza Video Premio dal quale guadagno XP
     */
    private void visualizzaVideo() {
        // The video parameter counts XP ads granted so far and is raised only in assegnaXPReward,
        // so dynasty-point ads do not count toward the limit.
        tipoRewardVideo = 1;
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, context);
        // Example: with a limit of 5 and 5 ads already counted, the limit message is shown and no
        // ad is requested.
        if(numVideoReward < Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI())
            ((MyApplication) this.getApplication()).rewardedGoogleAd_Show(this, new AMob.AdMobRewardedListener() {
                // earnedReward runs only after the ad reports a reward; closing early gives
                // nothing.
                @Override
                public void earnedReward() {
                    assegnaXPVideoReward_fase2();
                }

                @Override
                public void failedToShow() {
                    // Ad failures just inform the player; no parameter changes.
                    Toast.makeText(context, context.getString(R.string.aiuti_video_non_disponibili), Toast.LENGTH_SHORT).show();
                }
            });
        else {
            // Limit message with the form of address and the maximum number filled in.
            String msgbox = context.getString(R.string.strumento_aiuto_video_limite);
            msgbox = msgbox.replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_XXX_", String.valueOf(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()));
            OkDialog.getMessaggioPulsanteOK(this, context.getString(R.string.strumento_aiuto_videoxp_titolo),msgbox).show();
        }
    }

    /** Visualizza Video Premio per i punti dinastici
     */
    private void visualizzaVideoPuntiDinastici() {
        // This path has no counter check, so these ads are not limited here.
        tipoRewardVideo = 2;
        ((MyApplication) this.getApplication()).rewardedGoogleAd_Show(this, new AMob.AdMobRewardedListener() {
            @Override
            public void earnedReward() {
                assegnaXPVideoReward_fase2();
            }
            @Override
            public void failedToShow() {
                Toast.makeText(context, context.getString(R.string.aiuti_video_non_disponibili), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Vai alla pagina dell'evento corrente
     */
    private void vaiAPaginaEvento() {
        ((MyApplication)getApplicationContext()).evSelezionato = stagioneCorrente.listaEventi.get(indEventoCorrente);
        // The event is handed over through the application object's evSelezionato field rather
        // than intent extras, so PageEvento reads it from there.
        Intent intent = new Intent(this, PageEvento.class);
        startActivity(intent);
    }


    /** Visualizzo il messaggio per poter caricare XP **/
    private void mostraXPNonDisponibile() {
        // The shortage menu replaces the choices and the question text while indScenaCorrente
        // stays the same, so the cancel option (scenaPrecedente) goes back one scene from there.
        Scena scenaCorr = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);

        // visualizzo il testo
        String strDomanda = context.getString(R.string.xp_non_sufficiente_descrizione);
        String txtDomanda = strDomanda.replace("_TITOLO_", Generatore.generaTitolo(context));
        caricaTestoDomanda(txtDomanda);

        ArrayList<Scelta> lst_scelte = new ArrayList<Scelta>();
        boolean rispondiCorretta = true;
        // Aggiungo scelta compra xp
        Scelta scelta = new Scelta(0, "", "", rispondiCorretta, null, null, 100, "", "", tipoScelta.compraXP,context.getString(R.string.xp_non_sufficiente_compra) ,context);
        lst_scelte.add(scelta);
        // Aggiungo scelta del video
        scelta = new Scelta(0, "", "", rispondiCorretta, null, null, 100, "", "", tipoScelta.videoReward,context.getString(R.string.xp_non_sufficiente_video).replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())),context);
        lst_scelte.add(scelta);
        // Aggiungo scelta scena precedente
        scelta = new Scelta(0, "", "", rispondiCorretta, null, null, 100, "", "", tipoScelta.scenaPrecedente,context.getString(R.string.xp_non_sufficiente_annulla),context);
        // Cancel option: scenaPrecedente decrements the scene index and redraws.
        lst_scelte.add(scelta);

        // Visualizzo le scelte
        caricaScelte(lst_scelte);
    }

    /**
     * Resolves sceltaEffettuata and returns true only on a successful roll, false when bypassed.
     * checkMorteSovrano lets an unsaved failure kill the ruler; isMorteParenteDaScelta kills the
     * relative on failure; isMorteParenteDaSuccesso on either outcome. It then applies costs,
     * benefits, the follow-up choice, catastrophe, plot and management-variable effects.
     */
    private boolean mostraEsitoScena(boolean checkMorteSovrano, boolean bypassTiro, boolean isMorteParenteDaScelta,boolean isMorteParenteDaSuccesso)
    {
        // Set even when the roll is bypassed, so back navigation closes this event.
        mostraEsitoAttivato = true;

        //Tiro
        int risultato = Utility.getNumero(0, 100);

        //Bonus talento basato sulla tipologia dell'evento
        int bonusTalento = 0;

        // Lower is better, since success needs risultato ≤ percSuccesso. Example: raw roll 70,
        // strategy talent 2 × modifier 5 gives −10 → 60, ruler ability bonus 5 → 55; against
        // percSuccesso 60 the choice succeeds.
        tipoEvento tipo = stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento();
        if (tipo == tipoEvento.militare) {
            Talento tStrategia = new Talento(tipoTalento.talento_strategia, context);
            if (tStrategia.punteggio > 0) {
                // Stored as a negative number so that adding it below lowers the roll.
                bonusTalento = -(tStrategia.punteggio * tStrategia.modificatore);
            }
        } else if (tipo == tipoEvento.costruzione) {
            Talento tGeometria = new Talento(tipoTalento.talento_geometria, context);
            if (tGeometria.punteggio > 0) {
                bonusTalento = -(tGeometria.punteggio * tGeometria.modificatore);
            }
        } else if (tipo == tipoEvento.diplomatico) {
            Talento tDiplomazia = new Talento(tipoTalento.talento_diplomazia, context);
            if (tDiplomazia.punteggio > 0) {
                bonusTalento = -(tDiplomazia.punteggio * tDiplomazia.modificatore);
            }
        }
        // Only one talent can apply, chosen by the event type; other types get 0.
        risultato += bonusTalento;

        // Modifica i punti basandosi sull'abilità corrispondente
        int bonusAbilita = Abilita.getBonusPercSuccessoDaAbilitaSovrano(tipo, context);
        // The ruler's ability bonus is subtracted, lowering the roll like the talent.
        risultato -= bonusAbilita;

        boolean eventoCompletato = false; //true se il sovrano non si è salvato dal fallimento
        boolean bTiro = false; //true=successo false=fallimento
        // With bypassTiro everything up to the else is skipped: no roll, no saves, no costs or
        // benefits.
        if (!bypassTiro) {
            //Controlli
            bTiro = true;
            int tipoSalvataggio = 0;

            // Scene read at the current indices; it plays no part in the calculation below.
            Scena scenaEvento = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);

            //Riduce il tiro in base alla difficoltà quando la scelta ha una percentuale di successo alta
            int livDifficoltàPercDesiderataRisultato = appSettings.getset_integer(context, "LivelloDifficolta", 1, false, 0);
            // Difficulty 0, 1 (default) and 2 set threshold and bonus range: 70 with 4–20, 80 with
            // 2–10, 90 with 1–5; other values keep the defaults. A choice above the threshold gets
            // a random extra reduction, e.g. normal difficulty with percSuccesso 85 > 80 takes 2
            // to 10 more off the roll.
            int sogliaRisultatoIn=80;
            int min_perc_recupero = 2;
            int max_perc_recupero = 10;
            if (livDifficoltàPercDesiderataRisultato == 0) {
                min_perc_recupero = 4;
                max_perc_recupero = 20;
                sogliaRisultatoIn=70;
            }else if (livDifficoltàPercDesiderataRisultato == 2) {
                min_perc_recupero = 1;
                max_perc_recupero = 5;
                sogliaRisultatoIn=90;
            }
            // The copy is compared against the difficulty threshold; the success test below reads
            // the field again.
            int percEffettivaScelta=sceltaEffettuata.percSuccesso;
            if (percEffettivaScelta>sogliaRisultatoIn) {
                // Applied before the comparison, so easy choices become more likely to succeed.
                int rec_bonus_perc = Utility.getNumero(min_perc_recupero, max_perc_recupero);
                risultato -= rec_bonus_perc;
            }


            // Equality counts as success: percSuccesso 60 with risultato 60 succeeds.
            if (risultato <= sceltaEffettuata.percSuccesso) {
                //La percentuale RISULTATO, risultante dal TIRO DI DADO, è inferiore alla percentuale DI SUCCESSO della SCENA SCELTA

                //Carica il testo dell'esito
                caricaTestoDomanda(sceltaEffettuata.descSuccesso);

                //Effetto sul parente
                if (isMorteParenteDaSuccesso)
                    morteParente();

            } else {
                //La percentuale RISULTATO, risultante dal TIRO DI DADO, è superiore alla percentuale DI SUCCESSO della SCENA SCELTA
                bTiro = false;

                //Carica il testo dell'esito
                caricaTestoDomanda(sceltaEffettuata.descFallimento);

                //Talento di salvataggio
                Talento tResistenza = new Talento(tipoTalento.talento_resistenza, context);
                // Three save checks run in turn and a later match overwrites tipoSalvataggio:
                // resistance (1), defence skill (2), traits (3). Resistance: a roll from 0 to 40
                // must not exceed score × modifier, e.g. 3 × 5 = 15 saves on 15 or less.
                if (tResistenza.punteggio > 0) {
                    int tiroResistenza = Utility.getNumero(0, 40);
                    // With score 0 the check is skipped above, so only rulers with the talent can
                    // be saved this way.
                    if (tiroResistenza <= (tResistenza.punteggio * tResistenza.modificatore)) {
                        tipoSalvataggio = 1;
                    }
                }
                // Defence-skill save applies only to military, intrigue, revolt and feast events;
                // skill_difesa acts as a percentage against a 1–100 roll.
                if (stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento() == tipoEvento.militare || stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento() == tipoEvento.intrigo || stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento() == tipoEvento.rivolta || stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento() == tipoEvento.feste) {
                    //Salvataggio basato sulla skill di difesa del sovrano
                    DatiPersonaggio datiS = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
                    DatiParente datiP = DatiParente.getDatiParente(context, datiS.Id);
                    Parente parenteSalvataggio = new Parente(datiP, context);
                    // Example: skill_difesa 25 saves on a roll of 1 to 25.
                    int tiroDifesa = Utility.getNumero(1, 100);
                    if (tiroDifesa <= parenteSalvataggio.caratteristiche.skill_difesa) {
                        tipoSalvataggio = 2;
                    }
                }

                //Salvataggio basato sui tratti del sovrano
                int percTentativoSalvataggioDaTrattiSovrano = Utility.getNumero(1, 100);
                // Trait save chance by difficulty: 0 gives 50/70, 1 gives 30/40, 2 gives 20/30.
                // Rulers with indiceTratti from 17 to 30 use the first, lower value; any other
                // loaded ruler the second. Example on normal difficulty with indiceTratti 20: a
                // roll of 30 or less saves.
                int valoreModificoOttenibile1 = 30;
                int valoreModificoOttenibile2 = 40;
                if (livDifficoltàPercDesiderataRisultato == 0) {
                    valoreModificoOttenibile1=50;
                    valoreModificoOttenibile2=70;
                }else if (livDifficoltàPercDesiderataRisultato == 2){
                    valoreModificoOttenibile1=20;
                    valoreModificoOttenibile2=30;
                }

                // Both branches require a loaded ruler; with no ruler the trait save never
                // applies.
                if (this.sovranoAttuale!= null && this.sovranoAttuale.indiceTratti>16 && this.sovranoAttuale.indiceTratti<31){
                    if (percTentativoSalvataggioDaTrattiSovrano<=valoreModificoOttenibile1){
                        tipoSalvataggio = 3;
                    }
                }else if (this.sovranoAttuale!= null && percTentativoSalvataggioDaTrattiSovrano<=valoreModificoOttenibile2){
                    tipoSalvataggio = 3;
                }

                //Eccezione
                if (stagioneCorrente.listaEventi.get(indEventoCorrente).id_classe.equals("morteimprovvisa_semplice"))
                    tipoSalvataggio = 0;

                //Calcola la morte
                if (tipoSalvataggio != 0 && checkMorteSovrano) {
                    // A sudden-death event clears any save just above, so its failure cannot be
                    // avoided. Otherwise a save with the death check on shows the failure text
                    // plus the reason, and turns checkMorteSovrano off so no death follows.
                    String ris = context.getString(R.string.msg_seisalvo);
                    if (tipoSalvataggio == 1)
                        ris += " (" + context.getString(R.string.talenti_dinastia_titolo) + ": " + context.getString(R.string.talento_resistenza_titolo) + ")";
                    else if (tipoSalvataggio == 2)
                        ris += " (" + context.getString(R.string.mng_funzionari_eti_skill) + ": " + context.getString(R.string.cst_skill_difesa_eti) + ")";
                    else
                        ris += " (" + context.getString(R.string.talento_fortuna_titolo) + ")";
                    // Set directly on the label, bypassing caricaTestoDomanda, so no leading
                    // newlines are added to this text.
                    lblDomanda.setText(sceltaEffettuata.descFallimento +  " " + ris);
                    checkMorteSovrano = false;
                }

                //Effetto Parente
                if (isMorteParenteDaScelta){
                    // Either death flag kills the relative on failure; the else-if keeps it to one
                    // call.
                    morteParente();
                }else if (isMorteParenteDaSuccesso){
                    morteParente();
                }

                // True only for an unsaved failure with the death check still on; it decides below
                // whether the follow-up choice becomes morteSovrano.
                eventoCompletato = checkMorteSovrano;
            }

            //Prepara array aggiornamento caratteristiche
            ArrayList<tipoCaratteristica> listaCar = new ArrayList<>();

            //Applica i costi
            for (InfluenzaCaratteristiche costo : sceltaEffettuata.listaCosti) {
                // Costs apply whatever the roll; each value is added as stored, and
                // modificaCaratteristica caps the result at the maximum.
                modificaCaratteristica(costo.tipoCar, costo.valore);
                listaCar.add(costo.tipoCar);
            }

            //Applica i benefici
            if (bTiro) {
                // Benefits apply only on success, so a failed choice costs without paying off.
                for (InfluenzaCaratteristiche benefici : sceltaEffettuata.listaBenefici) {
                    modificaCaratteristica(benefici.tipoCar, benefici.valore);
                    listaCar.add(benefici.tipoCar);
                }
            }

            //Applica le caratteristiche
            if (listaCar.size()>0){
                // Only the characteristics touched are shown, so the player sees what changed;
                // with none touched the full bar returns.
                aggiornaCaratteristiche(true, true, listaCar);
            }else{
                aggiornaCaratteristiche(true, false, null);
            }

        } else {

            //Carica il testo dell'esito
            caricaTestoDomanda(sceltaEffettuata.descSuccesso);
        }

        //Modifica la lista con il nuovo menù disponibile
        ArrayList<Scelta> listaScelte = new ArrayList<>();
        // The single follow-up choice normally closes the event with the "let's proceed" label.
        Scelta sMostraEffetti = new Scelta(0, "", "", true, null, null, 100, "", "", tipoScelta.chiudiEvento, context.getString(R.string.eti_proseguiamo), context);
        // eventoCompletato is only set on the failure path and already implies checkMorteSovrano,
        // so this is true exactly for an unsaved death.
        if (checkMorteSovrano && eventoCompletato) {
            sMostraEffetti.tipo = tipoScelta.morteSovrano;
            gestioneMorteSospesa = true;
        }
        // The choice list is replaced before the effects below run, and those effects never touch
        // it.
        listaScelte.add(sMostraEffetti);
        caricaScelte(listaScelte);

        //Applica l'effetto catastrofe se l'evento è di tipo catastrofe
        if (stagioneCorrente.listaEventi.get(indEventoCorrente).getTipoEvento() == tipoEvento.catastrofe)
            applicaCatastrofe(stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto);

        //Applica l'effetto della trama, se previsto
        if (stagioneCorrente.listaEventi.get(indEventoCorrente).isTrama) {
            // The plot is looked up by the event's year; its effect is written once per plot type,
            // as checked below.
            Trama trama = new Trama(stagioneCorrente.listaEventi.get(indEventoCorrente).anno, context);
            // The plot effect is written only when the event falls in the plot's own quarter.
            if (trama.produceEffetto && stagioneCorrente.listaEventi.get(indEventoCorrente).trimestre == trama.trimestre) {
                //Verifica di non inserire un effetto duplicato per la stessa trama
                DatiEffetto datiEffettoTmp = DatiEffetto.getDatiEffetto_PerTipoSoggetto(String.valueOf(trama.tipo), context);
                // A null lookup means no effect with this plot's subject exists yet, which is the
                // only case where one is inserted.
                if (datiEffettoTmp == null) {
                    DatiEffetto datiEffetto = new DatiEffetto(String.valueOf(trama.tipo), tipoEffetto.aturni, trama.effetto.titolo, trama.effetto.descrizione, trama.effetto.numTrimestri, trama.effetto.url_immagine, trama.descrizioneEffetti);
                    long idEffetto = db.inserisciDatiEffetto(datiEffetto, context);
                    for (InfluenzaCaratteristiche iCar : trama.effetto.listaInfluenzaCaratteristiche) {
                        DatiEffettoModifiche datiEffettoModifiche = new DatiEffettoModifiche((int) idEffetto, String.valueOf(iCar.tipoCar), iCar.modificatore);
                        db.inserisciDatiEffettoModifica(datiEffettoModifiche, context);
                    }
                }
            }
        }

        //Applica le variazioni agli elementi gestionali se valorizzate
        if (sceltaEffettuata.listaInfluenzaVariabiliGestionali != null && sceltaEffettuata.listaInfluenzaVariabiliGestionali.size() > 0) {

            // Influences apply in list order. ivg.Id is the target entity, ivg.perc the signed
            // change, and parametro1/parametro2 carry extra data whose meaning depends on the
            // variable; several sabotage and diplomacy cases act only when bTiro is true.
            for (InfluenzaElementoGestionale ivg : sceltaEffettuata.listaInfluenzaVariabiliGestionali) {
                //Preleva il tipo di entità
                final tipoEntitaCoda tipoEntità = ivg.tipoEntita;

                //Preleva la città, l'esercito o la fazione richiesta
                if (tipoEntità == tipoEntitaCoda.citta) {

                    DatiCitta citta = DatiCitta.getCittaByID(ivg.Id, context);
                    if (ivg.variabileGestionale == tipoVariabileGestionale.citta_influenzaculturale) {
                        // Clamped to 0..100 first; then the castle guest 4 bonus adds a percentage
                        // of the clamped value. Example: influence 60 + 20 = 80, with guest
                        // parametro1 20 → 80 + (int)(80 × 20 / 100) = 96.
                        int nuovaInfluenza = citta.influenza + ivg.perc;
                        if (nuovaInfluenza > 100)
                            nuovaInfluenza = 100;
                        if (nuovaInfluenza < 0)
                            nuovaInfluenza = 0;

                        //Applica il bonus dell'ospite 4 del castello
                        if (nuovaInfluenza != 100 && DatiCastelloElementi.verificaEsistenzaOspite(4, context)) {
                            // The guest is loaded only to read parametro1, the bonus percentage.
                            CastelloOspite co4=new CastelloOspite(0, 4,0,0, context);
                            nuovaInfluenza+=(int)(nuovaInfluenza*co4.parametro1/100d);
                        }

                        //Aggiorna il DB
                        db.modificaInfluenzaGiocatore(citta.Id, nuovaInfluenza);
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_ordinepubblico) {
                        // Same clamp as influence: order 95 + 10 stores 100, order 5 − 10 stores
                        // 0.
                        int nuovoOrdine = citta.ordine + ivg.perc;
                        if (nuovoOrdine > 100)
                            nuovoOrdine = 100;
                        if (nuovoOrdine < 0)
                            nuovoOrdine = 0;

                        //Aggiorna il DB
                        db.modificaOrdinePubblico(citta.Id, nuovoOrdine);
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_creaesercito) {
                        //Achievement
                        Achievement.verificaEdAggiornaStatoAchievement(16, context);

                        //Crea l'esercito
                        DatiCitta cit = DatiCitta.getCittaByID(ivg.Id, context);
                        // Faction 0 is the player's faction throughout this class, so the new army
                        // belongs to the player and forms in the city.
                        DatiFazione dati_fazione = DatiFazione.getFazioneByID(0, context);
                        Esercito.creaEsercito(dati_fazione, cit, 1, ivg.perc, Parametri.ESERCITO_NUM_UNITA_NUOVO_ESERCITO_GIOCATORE(), context);
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_ricerca) {
                        // Research progress simply accumulates, e.g. 120 + 15 = 135.
                        int ricETI = DatiParametri.getValoreParametro(tipoParametro.progresso_scientifico, context);
                        int nuovaRIcerca = ricETI + ivg.perc;

                        //Aggiorna il DB
                        db.aggiornaParametro(tipoParametro.progresso_scientifico, nuovaRIcerca);
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_spettacoli) {
                        // Spectacles raise the player's influence over the city's region only on
                        // success.
                        DatiCitta cPerSpettacoli = DatiCitta.getCittaByID(ivg.Id, context);
                        if (bTiro)
                            db.aumentaInfluenzaRegioneGiocatore(cPerSpettacoli.regione, ivg.perc);
                    }else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_difese) {
                        // Sabotage lowers defence integrity by the absolute value only on success,
                        // so the sign in the data does not matter; the spy's statistics are
                        // updated either way, with bTiro as the escape result.
                        DatiCitta cittaTarget = DatiCitta.getCittaByID(ivg.Id, context);
                        if (bTiro){
                            int nuovaIntegrita = cittaTarget.difese_integrita - Math.abs(ivg.perc);
                            db.modificaDifeseCitta(cittaTarget.Id, nuovaIntegrita);
                        }
                        aggiornaStatisticheSpia(cittaTarget.Id, cittaTarget.spia, bTiro, String.valueOf(ivg.variabileGestionale));
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_ordinepubblico) {
                        DatiCitta cittaTarget = DatiCitta.getCittaByID(ivg.Id, context);
                        if (bTiro){
                            int nuovoOrdine = cittaTarget.ordine - Math.abs(ivg.perc);
                            db.modificaOrdinePubblico(cittaTarget.Id, nuovoOrdine);
                        }
                        aggiornaStatisticheSpia(cittaTarget.Id, cittaTarget.spia, bTiro, String.valueOf(ivg.variabileGestionale));
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_influenzaculturale) {
                        DatiCitta cittaTarget = DatiCitta.getCittaByID(ivg.Id, context);
                        if (bTiro){
                            // The player's influence in the target city rises by |perc| on
                            // success, with the castle guest 4 bonus added.
                            int nuovaInfluenza = cittaTarget.influenza + Math.abs(ivg.perc);

                            //Applica il bonus dell'ospite 4 del castello
                            if (nuovaInfluenza != 100 && DatiCastelloElementi.verificaEsistenzaOspite(4, context)) {
                                CastelloOspite co4=new CastelloOspite(0, 4,0,0, context);
                                nuovaInfluenza+=(int)(nuovaInfluenza*co4.parametro1/100d);
                            }

                            db.modificaInfluenzaGiocatore(cittaTarget.Id, nuovaInfluenza);
                        }
                        aggiornaStatisticheSpia(cittaTarget.Id, cittaTarget.spia, bTiro, String.valueOf(ivg.variabileGestionale));
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_fallimento) {
                        // A failed sabotage records an incident with the faction that holds the
                        // city, using MOD_INTESA_INCIDENTE_DIPLOMATICO as the change and a log
                        // text naming both dynasties.
                        DatiCitta cittaTarget = DatiCitta.getCittaByID(ivg.Id, context);
                        int nIdFazione2 = cittaTarget.fazione; //Fazione che subisce l'incidente ovvero quella che aveva la spia
                        int nIdSpia2= cittaTarget.spia;
                        String nCognomeSovrano = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "").toUpperCase();
                        DatiFazione faz = DatiFazione.getFazioneByID(cittaTarget.fazione, context);
                        String nNomeFazione2 = faz.dinastia.toUpperCase() + " (" + faz.nome + ")"; //Fazione che subisce l'incidente ovvero quella che aveva la spia
                        int stato = faz.stato;
                        int anno_eti = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
                        // Spy statistics are updated here only when the tapped choice is of type
                        // mostraEsito, and then as a successful escape.
                        if (sceltaEffettuata.tipo==tipoScelta.mostraEsito){ //Solo alla fine del processo
                            //Aggiorna la percentuale della spia e, nel caso in cui sia un Personaggio, il contatore delle bravate
                            aggiornaStatisticheSpia(ivg.Id, nIdSpia2, true, String.valueOf(ivg.variabileGestionale));
                        }
                        String titNotizia=context.getString(R.string.mng_fazione_missione_0_titolo);
                        // _NOME2_ takes the injured faction's dynasty and name, _NOME1_ the
                        // player's surname in capitals.
                        String descNotizia=context.getString(R.string.mng_fazione_missione_0_registro).replace("_NOME2_", nNomeFazione2).replace("_NOME1_", nCognomeSovrano);
                        //Aggiorna il livello di tensione tra le due fazioni
                        db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(0,  nIdFazione2, anno_eti, trimestre, 0, stato,Parametri.MOD_INTESA_INCIDENTE_DIPLOMATICO(), titNotizia, descNotizia,0,0,0, context));

                    }
                } else if (tipoEntità == tipoEntitaCoda.eserciti) {
                    // Applies cost wear with perc to the armies; the cost rule itself lives in the
                    // database helper.
                    if (ivg.variabileGestionale == tipoVariabileGestionale.esercito_logoramento_costo) {
                        db.applicaDegradoEsercitoPerCosti(ivg.perc);
                    }else if (ivg.variabileGestionale == tipoVariabileGestionale.esercito_sabotaggio_equipaggiamento) {
                        // Equipment drops by |perc| on success; spy statistics are updated for the
                        // army whatever the outcome.
                        DatiEsercito de = DatiEsercito.getDatiEsercitoByID(ivg.Id, context);
                        if (bTiro){
                            db.aggiornaEquipaggiamentoEsercito(de.Id, (de.equipaggiamento - Math.abs(ivg.perc)));
                        }
                        aggiornaStatisticheSpia(de.Id, de.spia, bTiro, String.valueOf(ivg.variabileGestionale));
                    }else if (ivg.variabileGestionale == tipoVariabileGestionale.esercito_sabotaggio_vigore) {
                        DatiEsercito de = DatiEsercito.getDatiEsercitoByID(ivg.Id, context);
                        if (bTiro){
                            db.aggiornaVigoreEsercito(de.Id, (de.vigore - Math.abs(ivg.perc)));
                        }
                        aggiornaStatisticheSpia(de.Id, de.spia, bTiro, String.valueOf(ivg.variabileGestionale));
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.esercito_sabotaggio_morale) {
                        DatiEsercito de = DatiEsercito.getDatiEsercitoByID(ivg.Id, context);
                        if (bTiro){
                            db.aggiornaMoraleEsercito(de.Id, (de.morale - Math.abs(ivg.perc)));
                        }
                        aggiornaStatisticheSpia(de.Id, de.spia, bTiro, String.valueOf(ivg.variabileGestionale));
                    }else if (ivg.variabileGestionale == tipoVariabileGestionale.esercito_sabotaggio_fallimento) {
                        // Army version of the failed sabotage: the incident is recorded with the
                        // army's own faction.
                        DatiEsercito de = DatiEsercito.getDatiEsercitoByID(ivg.Id, context);

                        DatiFazione faz = DatiFazione.getFazioneByID(de.fazione, context);
                        int nIdFazione2 = faz.Id; //Fazione che subisce l'incidente ovvero quella che aveva la spia
                        int nIdSpia2= de.spia;
                        String nCognomeSovrano = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "").toUpperCase();
                        String nNomeFazione2 = faz.dinastia.toUpperCase() + " (" + faz.nome + ")"; //Fazione che subisce l'incidente ovvero quella che aveva la spia
                        int stato = faz.stato;
                        int anno_eti = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);

                        //Aggiorna la percentuale della spia e, nel caso in cui sia un Personaggio, il contatore delle bravate
                        aggiornaStatisticheSpia(ivg.Id, nIdSpia2, bTiro, String.valueOf(ivg.variabileGestionale));

                        String titNotizia=context.getString(R.string.mng_fazione_missione_0_titolo);
                        String descNotizia=context.getString(R.string.mng_fazione_missione_0_registro).replace("_NOME2_", nNomeFazione2).replace("_NOME1_", nCognomeSovrano);
                        //Aggiorna il livello di tensione tra le due fazioni
                        db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(0,  nIdFazione2, anno_eti, trimestre, 0, stato,Parametri.MOD_INTESA_INCIDENTE_DIPLOMATICO(), titNotizia, descNotizia,0,0,0, context));

                    }
                } else if (tipoEntità == tipoEntitaCoda.fazioni) {
                    // fazMittente 0 means the player launched the mission, and the faction's
                    // mission slot is cleared; otherwise the mission came from another faction and
                    // the relation row named by the event's valoreCar is deleted.
                    int anno_eti = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                    int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
                    DatiFazione faz = DatiFazione.getFazioneByID(ivg.Id, context);
                    // Cleared with 0 so the faction can be given a new mission later.
                    if (ivg.fazMittente==0){
                        //La missione è stata lanciata dal Player
                        db.assegnaMissioneFazione(faz.Id, 0);
                    }else{
                        //La missione è eseguita dalla fazione
                        db.deleteDatiFazioneRelazioni(stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar);
                    }
                    //Aggiorna le fazioni e i relativi livelli di intesa

                    int idG1=faz.Id;
                    // idG1 is the faction acted on and idG2 the one named in the mission text.
                    // Player mission against faction 7: idG1 = 7, idG2 = 7. Mission from faction
                    // 3: idG1 = 0 (the player), idG2 = 3.
                    int idG2=faz.Id;
                    if (ivg.fazMittente!=0){
                        idG2=ivg.fazMittente;
                        idG1=0;
                    }
                    // War is declared whatever the roll, on idG1 and then on each of idG1's
                    // allies, each with a fresh mission object.
                    if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_guerra) {
                        FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_DICHIARA_GUERRA(), idG2, context);
                        aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);

                        //Applica l'evento a tutti gli alleati se ce ne sono
                        ArrayList<Integer> listaAlleati = DatiFazione.getListaFazioniAlleate(idG1, context);
                        // An empty ally list skips the loop, so only the direct target is
                        // affected.
                        if (listaAlleati.size()>0){
                            for (int i=0; i<listaAlleati.size(); i++) {
                                aggiornaFazioneRelazione(ivg.fazMittente, listaAlleati.get(i), anno_eti, trimestre, ivg.perc, new FazioneMissioneDiplomatica(Parametri.MISDIP_DICHIARA_GUERRA(), idG2, context));
                            }
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_sottomissione) {
                        // Submission on success records the surrender and then subdues the
                        // faction.
                        if (bTiro){
                            Achievement.verificaEdAggiornaStatoAchievement(23, context); //Achievement
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_RESA(), idG2, context);
                            aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);

                            DatiFazione.soggiogaFazione(idG1, context);
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_armistizio) {
                        if (bTiro){
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_ARMISTIZIO(), idG2, context);
                            aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_pace) {
                        if (bTiro){
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_TRATTATO_PACE(), idG2, context);
                            aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_denuncia) {
                        // Denunciation and tribute requests are recorded whatever the roll.
                        FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_DENUNCIA(), idG2, context);
                        aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_tributo) {
                        FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_RICHIESTA_TRIBUTO(), idG2, context);
                        aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_dono) {

                        if (bTiro){
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_INVIA_DONO(), idG2, context);
                            aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_scambioculturale) {
                        if (bTiro){
                            Achievement.verificaEdAggiornaStatoAchievement(24, context); //Achievement
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_SCAMBIO_CULTURALE(), idG2, context);
                            // A cultural exchange is always recorded from the player (0) toward
                            // faz.Id.
                            aggiornaFazioneRelazione(0, faz.Id, anno_eti, trimestre, ivg.perc, mgd);

                            //Applica il bonus di influenza culturale per il player
                            ArrayList<DatiCitta> cittaClientelaG1 = DatiCitta.getListaCittaPerInfluenza(0, context);
                            // Takes the first city that getListaCittaPerInfluenza returns for the
                            // player, so the player needs at least one such city here.
                            DatiCitta cC1 = cittaClientelaG1.get(0);
                            int nuovaInfluenza1 = cC1.influenza + mgd.effettoInfluenzaCulturaleG1;

                            //Applica il bonus dell'ospite 4 del castello
                            if (nuovaInfluenza1 != 100 && DatiCastelloElementi.verificaEsistenzaOspite(4, context)) {
                                CastelloOspite co4=new CastelloOspite(0, 4,0,0, context);
                                nuovaInfluenza1+=(int)(nuovaInfluenza1*co4.parametro1/100d);
                            }

                            db.modificaInfluenzaGiocatore(cC1.Id, nuovaInfluenza1);

                            //Applica il bonus di influenza culturale per la fazione target se presente
                            ArrayList<DatiCitta> cittaClientelaG2 = DatiCitta.getListaCittaPerInfluenza(faz.Id, context);
                            // The target faction may have no city in this list, in which case only
                            // the player's bonus applies.
                            if (cittaClientelaG2.size()>0){
                                DatiCitta cC2 = cittaClientelaG2.get(0);
                                int nuovaInfluenza2 = cC2.influenza + mgd.effettoInfluenzaCulturaleG2;
                                //Applica il bonus dell'ospite 4 del castello
                                if (nuovaInfluenza2 != 100 && DatiCastelloElementi.verificaEsistenzaOspite(4, context)) {
                                    CastelloOspite co4=new CastelloOspite(0, 4,0,0, context);
                                    nuovaInfluenza2+=(int)(nuovaInfluenza2*co4.parametro1/100d);
                                }
                                db.modificaInfluenzaGiocatore(cC2.Id, nuovaInfluenza2);
                            }
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_accordocommerciale) {
                        if (bTiro){

                            // A successful trade agreement also updates castle mission 12 and
                            // achievement 25 before the relation is recorded.
                            CastelloReward.verificaEdAggiornaStatoMissione(12, true, context);
                            Achievement.verificaEdAggiornaStatoAchievement(25, context); //Achievement
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_ACCORDO_COMMERCIALE(), idG2, context);
                            aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);
                        }

                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_accordoricerca) {
                        if (bTiro){
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_ACCORDO_RICERCA(), idG2, context);
                            aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);

                            //Applica il vantaggio di ricerca
                            int ricETI = DatiParametri.getValoreParametro(tipoParametro.progresso_scientifico, context);
                            // The research bonus comes from the mission definition, not from
                            // ivg.perc.
                            int nuovaRIcerca = ricETI + mgd.bonusRicerca;
                            db.aggiornaParametro(tipoParametro.progresso_scientifico, nuovaRIcerca);
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_alleanza) {
                        if (bTiro){
                            CastelloReward.verificaEdAggiornaStatoMissione(11, true, context);
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_ALLEANZA(), idG2, context);
                            aggiornaFazioneRelazione(ivg.fazMittente, idG1, anno_eti, trimestre, ivg.perc, mgd);
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_annessione) {
                        if (bTiro){
                            Achievement.verificaEdAggiornaStatoAchievement(22, context); //Achievement
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_ANNESSIONE(), idG2, context);

                            // Annexation is recorded from the player and then the faction is
                            // absorbed with the same call used for submission.
                            aggiornaFazioneRelazione(0, idG1, anno_eti, trimestre, ivg.perc, mgd);

                            //Assorbe la fazione
                            DatiFazione.soggiogaFazione(idG1, context);
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_guerracongiunta) {
                        if (bTiro){
                            // Joint war: records the mission with idG1, then war-tension rows
                            // between faz and the enemy in parametro1 and each of that enemy's
                            // allies, all using MOD_INTESA_GUERRA.
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_GUERRA_CONGIUNTA(), idG2, context);
                            aggiornaFazioneRelazione(0, idG1, anno_eti, trimestre, ivg.perc, mgd);

                            //Aggiorna il secondo contendente coinvolto dall'azione corrente
                            DatiFazioneRelazioni dfrTmp=new DatiFazioneRelazioni(faz.Id, ivg.parametro1, anno_eti, trimestre, 0, 0,Parametri.MOD_INTESA_GUERRA(), context.getString(R.string.mng_evs_fazione_13_titolo), "",ivg.parametro1,0,0, context);
                            db.inserisciDatiFazioneRelazioni(dfrTmp);

                            //Trasmette il livello di tensione anche ai suoi alleati
                            ArrayList<Integer> listaAlleati = DatiFazione.getListaFazioniAlleate(ivg.parametro1, context);
                            if (listaAlleati.size()>0){
                                for (int i=0; i<listaAlleati.size(); i++) {
                                    DatiFazioneRelazioni dfrTmp2=new DatiFazioneRelazioni(faz.Id, listaAlleati.get(i), anno_eti, trimestre, 0, 0,Parametri.MOD_INTESA_GUERRA(), context.getString(R.string.mng_evs_fazione_13_titolo), "",listaAlleati.get(i),0,0, context);
                                    db.inserisciDatiFazioneRelazioni(dfrTmp2);
                                }
                            }
                        }
                    } else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_matrimonio) {
                        // Player proposal: on success a composite marriage event is queued for now
                        // and added to the in-memory season, so it is reachable without a reload.
                        // Proposal from another faction: handled whatever the roll.
                        if (ivg.fazMittente==0){ //Azione compiuta dal Player
                            if (bTiro){
                                Achievement.verificaEdAggiornaStatoAchievement(14, context); //Achievement
                                CastelloReward.verificaEdAggiornaStatoMissione(14, true, context);

                                //Aggiunge l'evento per il matrimonio nella stagione in modo programmato
                                DatiEvento dEventoTipo = DatiEvento.getDatiEvento(tipoClasse.matrimonio_composto, context);
                                DatiEventoPartita dEvento = new DatiEventoPartita(dEventoTipo.Id, dEventoTipo.id_classe, dEventoTipo.timeline, dEventoTipo.titolo, dEventoTipo.descrizione, anno_eti, trimestre, 0, dEventoTipo.priorita, String.valueOf(dEventoTipo.tipo_evento), dEventoTipo.url_immagine, Stagione.getNomeStagione(trimestre, context), ivg.parametro1, context);
                                db.inserisciDatiEventoPartita(dEvento);
                                // Appending to listaEventi keeps the existing indices valid, since
                                // the new event goes at the end.
                                stagioneCorrente.listaEventi.add(new EvMatrimonioComposto(dEvento.Id, dEvento.id_classe, anno_eti, trimestre, dEvento.Id, ivg.parametro1, context));
                            }
                        }else{ //Proposta ricevuta da un'altra fazione

                            Achievement.verificaEdAggiornaStatoAchievement(14, context); //Achievement
                            CastelloReward.verificaEdAggiornaStatoMissione(14, true, context);

                            //Verifica se è compiuto per il sovrano o un suo famigliare
                            DatiPersonaggio dp=DatiPersonaggio.getDatiPersonaggio(DatiPersonaggio.getDatiPersonaggiPerMatrimonio(context), context);
                            // A null result means no suitable character, and the proposal then has
                            // no effect beyond the achievement and castle mission above.
                            if (dp!=null){
                                FazioneMissioneDiplomatica mgd = new FazioneMissioneDiplomatica(Parametri.MISDIP_MATRIMONIO_REALE(), ivg.parametro1, context);
                                // Bonuses double for characters of tipo 0. Example: influence 10
                                // and intesa 15 become 20 and 30; with castle guest 4 at 20%
                                // influence becomes 24.
                                int fattoreRaddoppio = 1;
                                if (dp.tipo==0)
                                    fattoreRaddoppio = 2; //Raddoppia i bonus per i personaggi di tipo 0

                                //Bonus Influenza
                                int influenzaG2 = mgd.effettoInfluenzaCulturaleG2 * fattoreRaddoppio;
                                int intesaInterdinastica= mgd.effettoIntesaDiplomatica * fattoreRaddoppio;

                                //Applica il bonus dell'ospite 4 del castello
                                if (DatiCastelloElementi.verificaEsistenzaOspite(4, context)) {
                                    CastelloOspite co4=new CastelloOspite(0, 4,0,0, context);
                                    influenzaG2+=(int)(influenzaG2*co4.parametro1/100d);
                                }

                                // The influence gain goes to the proposing faction in parametro1.
                                db.aumentaInfluenzaMatrimonioFazione(ivg.parametro1, influenzaG2);

                                //Aggiorna l'intesa con la fazione
                                aggiornaFazioneRelazione(0, idG1, anno_eti, trimestre, intesaInterdinastica, new FazioneMissioneDiplomatica(Parametri.MISDIP_MATRIMONIO_REALE(), idG2, context));

                                //Matrimonio registrato, si prosegue con la parte già prevista
                                completaPropostaMatrimonioDaFazione(ivg.fazMittente, dp, ivg.parametro2);
                            }

                        }

                    }

                } else if (tipoEntità == tipoEntitaCoda.funzionari) {
                    // parametro2 is parsed as an int for the office lookup; non-numeric text
                    // throws NumberFormatException.
                    DatiPersonaggioIncarichi datiIncaricoPersonaggio = DatiPersonaggioIncarichi.getDatiIncaricoPersonaggio(ivg.parametro1, Integer.parseInt(ivg.parametro2), context);
                    if (ivg.variabileGestionale == tipoVariabileGestionale.funzionario_obbedienza) {

                        // Obedience is current plus perc, sent as a new absolute value.
                        db.aggiornaObbedienzaPersonaggioIncarico(ivg.parametro1, (datiIncaricoPersonaggio.obbedienza + ivg.perc) );

                    }else if (ivg.variabileGestionale == tipoVariabileGestionale.funzionario_competenza) {

                        //Aggiorna la competenza sull'incarico
                        db.aggiornaCompetenzaPersonaggioIncarico(ivg.parametro1,datiIncaricoPersonaggio.id_tipo, datiIncaricoPersonaggio.competenza, ivg.perc );
                    }

                } else if (tipoEntità == tipoEntitaCoda.parenti) {

                    // The relative row and the character row are both needed; if either is missing
                    // the influence is skipped.
                    DatiParente datiP = DatiParente.getDatiParente(context, ivg.Id);
                    DatiPersonaggio datiPer = DatiPersonaggio.getDatiPersonaggio(ivg.Id, context);

                    // Guard for deleted or unknown characters: nothing is written for them.
                    if (datiP != null && datiPer != null) {

                        if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_atteggiamento_sovrano) {

                            //Calcola
                            int idEvento = ivg.parametro1;
                            // parametro1 is the social event id; its localized text fills _NOME1_
                            // with the ruler and _NOME2_ with the relative, and a relation row is
                            // logged from ruler to relative with perc as the attitude change.
                            String descLog = ParenteEventoSociale.recuperaLocalizzazioneDescrizione(idEvento, context);
                            descLog=descLog.replace("_NOME1_", sovranoAttuale.nomeCompleto);
                            descLog=descLog.replace("_NOME2_", datiPer.nomeCompleto);

                            //Aggiorna registro
                            DatiParenteRelazioni relazioniTmp = new DatiParenteRelazioni(sovranoAttuale.id, datiP.id_personaggio, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, idEvento, idEvento, ivg.perc, context.getString(R.string.cst_loc_evento_sociale_1000_titolo), descLog, 0,0,0);
                            // The same event id is stored in two fields of the relation row.
                            db.inserisciDatiParenteRelazioni(relazioniTmp);

                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_lealta) {

                            //Aggiorna la lealtà
                            db.aggiornaLealtaParentela(ivg.Id, (datiP.lealta + ivg.perc) );

                        }

                    }
                } else if (tipoEntità == tipoEntitaCoda.matrimonio) {

                    // Marriage social events log the attitude change like relatives do, then
                    // events 1010 and 1012 create a partner and 1011 opens a faction page.
                    DatiParente datiP = DatiParente.getDatiParente(context, ivg.Id);
                    DatiPersonaggio datiPer = DatiPersonaggio.getDatiPersonaggio(ivg.Id, context);

                    if (datiP != null && datiPer != null) {

                        if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_atteggiamento_sovrano) {

                            //Calcola
                            int idEvento = ivg.parametro1;
                            String descLog = ParenteEventoSociale.recuperaLocalizzazioneDescrizione(idEvento, context);
                            descLog=descLog.replace("_NOME1_", sovranoAttuale.nomeCompleto);
                            descLog=descLog.replace("_NOME2_", datiPer.nomeCompleto);

                            //Aggiorna registro
                            DatiParenteRelazioni relazioniTmp = new DatiParenteRelazioni(sovranoAttuale.id, datiP.id_personaggio, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, idEvento, idEvento, ivg.perc, context.getString(R.string.cst_loc_evento_sociale_1000_titolo), descLog, 0,0,0);
                            db.inserisciDatiParenteRelazioni(relazioniTmp);

                            //Controllo sul tipo di evento richiesto
                            if (idEvento==1010 || idEvento==1012) { //Crea il partner

                                //Genera il parente e imposta il dato come PARTNER
                                Parente pTmp = new Parente(datiPer.Id, tipoParente.partner, context);

                                //Prepara i dati sul Partner
                                String[] arrayTmp=ivg.parametro2.split("\\|"); //Nome e cognome separati con PIPE
                                // parametro2 is "Name|Surname"; e.g. "A|B" sets nome A, cognome B
                                // and nomeCompleto "A B". With any other field count the generated
                                // name is kept.
                                if (arrayTmp.length==2){
                                    pTmp.nome=arrayTmp[0];
                                    pTmp.cognome=arrayTmp[1];
                                    pTmp.nomeCompleto=arrayTmp[0]+" "+arrayTmp[1];
                                }

                                //Prepara Personaggio
                                int tmpAnno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                                // Stored with type TIPO_PERS_PARTNER and the generated age, sex,
                                // portrait and title.
                                DatiPersonaggio dpTmp=new DatiPersonaggio(pTmp.nome, pTmp.cognome, pTmp.nomeCompleto, "", Parametri.TIPO_PERS_PARTNER(), pTmp.età, pTmp.etàMax, pTmp.isMaschio, pTmp.numImg, pTmp.vivo, 0, pTmp.titolo);
                                int tmpIDPer = (int) db.inserisciDatiPersonaggio(dpTmp);

                                //Prepara DatiParente del Partner nel DB
                                DatiParente dpr=new DatiParente(tmpIDPer, 0, 0, pTmp.etàMax, 0,0, 0, 0,0,0,0,0,datiPer.Id, tmpAnno,0);
                                // The partner's relative row points back to this character in its
                                // partner field.
                                db.inserisciDatiParenti(dpr);

                                //Aggiorna il Personaggio inserendo l'ID del proprio partner
                                db.aggiornaParente_Partner(datiPer.Id, tmpIDPer);

                            }
                            // Event 1011 opens the faction page named in parametro2; non-numeric
                            // text leaves 0 and nothing opens.
                            if (idEvento==1011){ //Apre la pagina della fazione

                                int tmpIDFaz=0;
                                try {
                                    // A parse failure is swallowed and leaves tmpIDFaz at 0.
                                    tmpIDFaz = Integer.parseInt(ivg.parametro2);
                                }catch (Exception e){

                                }

                                // 0 means no faction, so no navigation and no close happen.
                                if (tmpIDFaz!=0){

                                    DatiFazione fazAlleanza = DatiFazione.getFazioneByID(tmpIDFaz, context);
                                    Fazione f = new Fazione(fazAlleanza, context);
                                    f.aperturaDaPagina = 2; //2=evento
                                    // Closing resets the indices; the loop keeps using ivg, which
                                    // is unaffected.
                                    chiudiEventoAttuale();
                                    vaiAPaginaGestioneElemento(fazAlleanza.Id, tipoElementoGestionale.fazione);
                                }

                            }

                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_lealta) {

                            //Aggiorna la lealtà
                            db.aggiornaLealtaParentela(ivg.Id, (datiP.lealta + ivg.perc) );

                        }

                    }
                } else if (tipoEntità == tipoEntitaCoda.relazioni) {

                    // Relationship events: attitude change or loyalty change, where loyalty may
                    // also create or end lovers and partners depending on parametro1.
                    DatiParente datiP = DatiParente.getDatiParente(context, ivg.Id);
                    DatiPersonaggio datiPer = DatiPersonaggio.getDatiPersonaggio(ivg.Id, context);

                    if (datiP != null && datiPer != null) {

                        if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_atteggiamento_sovrano) {

                            //Calcola
                            int idEvento = ivg.parametro1;
                            String descLog = ParenteEventoSociale.recuperaLocalizzazioneDescrizione(idEvento, context);
                            descLog=descLog.replace("_NOME1_", sovranoAttuale.nomeCompleto);
                            descLog=descLog.replace("_NOME2_", datiPer.nomeCompleto);

                            //Aggiorna registro
                            DatiParenteRelazioni relazioniTmp = new DatiParenteRelazioni(sovranoAttuale.id, datiP.id_personaggio, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, idEvento, idEvento, ivg.perc, context.getString(R.string.cst_loc_evento_sociale_1000_titolo), descLog, 0,0,0);
                            db.inserisciDatiParenteRelazioni(relazioniTmp);

                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_lealta) {

                            //Aggiorna la lealtà
                            db.aggiornaLealtaParentela(ivg.Id, (datiP.lealta + ivg.perc) );

                            // parametro1 selects the sub-action: 2 lover among relatives, 4
                            // farewell to the lover, 5 divorce from the partner.
                            int idParametro1=ivg.parametro1;

                            // Without a "|" in parametro2 only the loyalty change above applies.
                            if (ivg.parametro2.contains("|")){

                                // parametro2 is "id|name|surname|isRuler[|sex]"; e.g.
                                // "0|A|B|true|1" creates a lover A B with sex forced to 1. The
                                // first field is reused as a character id in the
                                // lover-among-relatives case.
                                String[] arrayModifica=ivg.parametro2.split("\\|");

                                int idEvento=Integer.parseInt(arrayModifica[0]);
                                String nome=arrayModifica[1];
                                String cognome=arrayModifica[2];
                                // Boolean.parseBoolean gives true only for "true" in any letter
                                // case; any other text is false.
                                boolean isPSovrano=Boolean.parseBoolean(arrayModifica[3]);
                                int sessoForzato=-1;
                                // The optional fifth field forces the sex; a non-numeric value
                                // leaves -1, which keeps the generated sex.
                                if (arrayModifica.length==5){
                                    try {
                                        sessoForzato=Integer.parseInt(arrayModifica[4]);
                                    }catch (Exception e){

                                    }
                                }

                                // A new lover character is generated only when the fourth field is
                                // true.
                                if (isPSovrano){

                                    //Genera il parente e imposta il dato come AMANTE
                                    Parente pTmp = new Parente(datiPer.Id, tipoParente.partner, context);

                                    //Prepara i dati sull'amante
                                    pTmp.nome=nome;
                                    pTmp.cognome=cognome;
                                    pTmp.nomeCompleto=nome+" "+cognome;

                                    //Forza il sesso
                                    if (sessoForzato!=-1){
                                        // Overrides the sex drawn by the Parente constructor.
                                        pTmp.isMaschio=sessoForzato;
                                    }

                                    //Prepara Personaggio
                                    int tmpAnno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                                    DatiPersonaggio dpTmp=new DatiPersonaggio(pTmp.nome, pTmp.cognome, pTmp.nomeCompleto, "", Parametri.TIPO_PERS_AMANTE(), pTmp.età, pTmp.etàMax, pTmp.isMaschio, pTmp.numImg, pTmp.vivo, 0, pTmp.titolo);
                                    // The lover is stored with type TIPO_PERS_AMANTE, which later
                                    // code uses to tell generated lovers from relatives.
                                    int tmpIDPer = (int) db.inserisciDatiPersonaggio(dpTmp);

                                    //Prepara DatiParente del Amante nel DB
                                    DatiParente dpr=new DatiParente(tmpIDPer, 0, 0, pTmp.etàMax, 0,0, 0, 0,0,0,0,0,datiPer.Id, tmpAnno, 0);
                                    db.inserisciDatiParenti(dpr);

                                    //Aggiorna il Personaggio inserendo l'ID del proprio amante
                                    db.aggiornaAmanteParente(datiPer.Id, tmpIDPer);
                                }
                                // Case 2 links both characters as lovers of each other and logs
                                // two relation rows with event 1041 and attitude 50.
                                if (idParametro1==2){//Amante di Relativo
                                    DatiPersonaggio dpAmante = DatiPersonaggio.getDatiPersonaggio(idEvento, context);
                                    //Aggiorna il Personaggio inserendo l'ID del proprio amante
                                    if (dpAmante!=null){
                                        db.aggiornaAmanteParente(datiPer.Id, idEvento); //Amante di Relativo
                                        db.aggiornaAmanteParente(idEvento, datiPer.Id); //Amante di Relativo

                                        //Modifica i rapporti del Sovrano
                                        if (dpAmante.tipo==Parametri.TIPO_PERS_AMANTE()){
                                            // When the other character is a generated lover, it
                                            // also points to this one in its partner field.
                                            db.aggiornaParente_Partner(idEvento, datiPer.Id); //Partner
                                        }

                                        //Aggiorna registro
                                        String descLog = ParenteEventoSociale.recuperaLocalizzazioneDescrizione(1041, context);
                                        descLog=descLog.replace("_NOME1_", datiPer.nomeCompleto);
                                        descLog=descLog.replace("_NOME2_", dpAmante.nomeCompleto);
                                        // Log row from the ruler's point of view, with the
                                        // localized text naming both lovers.
                                        DatiParenteRelazioni relazioniTmp2 = new DatiParenteRelazioni(sovranoAttuale.id, datiP.id_personaggio, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 1041, 1041, 50, context.getString(R.string.cst_evs_parenti_relazioni_2_titolo), descLog, 0,0,0);
                                        db.inserisciDatiParenteRelazioni(relazioniTmp2);

                                        // Second row between the two lovers, with the title used
                                        // as both title and text.
                                        DatiParenteRelazioni relazioniTmp3 = new DatiParenteRelazioni(datiPer.Id, idEvento, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 1041, 1041, 50, context.getString(R.string.cst_evs_parenti_relazioni_2_titolo), context.getString(R.string.cst_evs_parenti_relazioni_2_titolo),0,0,0);
                                        db.inserisciDatiParenteRelazioni(relazioniTmp3);
                                    }
                                }else if (idParametro1==4){//Addio all'amante

                                    // Farewell: clears the old lover's link (lover field for a
                                    // relative, partner field for a generated lover), then clears
                                    // this character's lover.
                                    DatiParenteCaratteristiche dpc = DatiParenteCaratteristiche.getDatiParenteCaratteristiche(context, datiPer.Id);
                                    if (dpc!=null){

                                        //ID dell'amante attuale
                                        int tmpIDPer=dpc.amante;

                                        //Cambia status del vecchio Amante
                                        DatiPersonaggio dpAmante = DatiPersonaggio.getDatiPersonaggio(tmpIDPer, context);
                                        // Missing lover character: only this character's field is
                                        // cleared below.
                                        if (dpAmante!=null){
                                            if (dpAmante.tipo!=Parametri.TIPO_PERS_AMANTE()){
                                                db.aggiornaAmanteParente(dpAmante.Id, 0); //Amante di Relativo
                                            }else{
                                                db.aggiornaParente_Partner(tmpIDPer, 0); //Partner
                                            }
                                        }

                                    }

                                    //Cambia status del Sovrano
                                    db.aggiornaAmanteParente(datiPer.Id, 0);

                                }else if (idParametro1==5){//Divorzio dal Partner

                                    //Cambia status del Sovrano
                                    db.aggiornaParente_Partner(datiPer.Id, 0);

                                    //Aggiorna il Personaggio togliendo l'ID del proprio partner
                                    db.aggiornaParente_Partner(datiP.partner, 0);
                                }
                            }
                        }
                    }
                } else if (tipoEntità == tipoEntitaCoda.parentipolitica) {

                    // Political events of relatives: attitude logs, timed political effects,
                    // funerals, loyalty with a possible coup, city changes and diplomacy.
                    DatiParente datiP = DatiParente.getDatiParente(context, ivg.Id);
                    DatiPersonaggio datiPer = DatiPersonaggio.getDatiPersonaggio(ivg.Id, context);

                    if (datiP != null && datiPer != null) {

                        if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_atteggiamento_sovrano) {

                            //Calcola
                            int idEvento = ivg.parametro1;
                            // The log text key is built from the event id, e.g. id 10002 gives
                            // "cst_evento_politica_10002_descrizione_log".
                            String descLog = Utility.getValoreDaChiaveRisorsaFile("cst_evento_politica_"+String.valueOf(idEvento)+"_descrizione_log", context);
                            descLog=descLog.replace("_NOME1_", sovranoAttuale.nomeCompleto);
                            descLog=descLog.replace("_NOME2_", datiPer.nomeCompleto);

                            //Aggiorna registro
                            DatiParenteRelazioni relazioniTmp = new DatiParenteRelazioni(sovranoAttuale.id, datiP.id_personaggio, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, idEvento, idEvento, ivg.perc, context.getString(R.string.cst_loc_evento_sociale_1000_titolo), descLog, 0,0,0);
                            db.inserisciDatiParenteRelazioni(relazioniTmp);

                            //Controllo sul tipo di evento richiesto

                            if (idEvento==10002){
                                // Events 10002, 10102, 10008 and 10108 use ParentePolitica codes
                                // 2, 102, 8 and 108. The effect subject is the relative id plus a
                                // random 100–1000, e.g. relative 42 with draw 357 gives "399".
                                Parente parenteTmp = new Parente(datiP, context);
                                ParentePolitica pp = new ParentePolitica(2, parenteTmp, context);

                                //Effetto dell'evento politico
                                DatiEffetto datiEffetto = new DatiEffetto(String.valueOf(ivg.Id+Utility.getNumero(100,1000)), tipoEffetto.aturni, pp.titEffetto, pp.descEffetto.replace("_NOME_", datiPer.nomeCompleto), Parametri.PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI(), pp.url_img_effetto, pp.descrizioneEffetti);
                                // Each political effect lasts
                                // PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI quarters and gets
                                // one modifier row per listed characteristic.
                                int idEffetto = (int) db.inserisciDatiEffetto(datiEffetto, context);

                                //Costi/benefici sulle caratteristiche del Sovrano
                                for (InfluenzaCaratteristiche iCar : pp.listaEffetti) {
                                    DatiEffettoModifiche datiEffettoModifiche = new DatiEffettoModifiche(idEffetto, String.valueOf(iCar.tipoCar), iCar.modificatore);
                                    db.inserisciDatiEffettoModifica(datiEffettoModifiche, context);
                                }
                            }else if (idEvento==10102){
                                Parente parenteTmp = new Parente(datiP, context);
                                ParentePolitica pp = new ParentePolitica(102, parenteTmp, context);

                                //Effetto dell'evento politico
                                DatiEffetto datiEffetto = new DatiEffetto(String.valueOf(ivg.Id+Utility.getNumero(100,1000)), tipoEffetto.aturni, pp.titEffetto, pp.descEffetto.replace("_NOME_", datiPer.nomeCompleto), Parametri.PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI(), pp.url_img_effetto, pp.descrizioneEffetti);
                                int idEffetto = (int) db.inserisciDatiEffetto(datiEffetto, context);

                                //Costi/benefici sulle caratteristiche del Sovrano
                                for (InfluenzaCaratteristiche iCar : pp.listaEffetti) {
                                    DatiEffettoModifiche datiEffettoModifiche = new DatiEffettoModifiche(idEffetto, String.valueOf(iCar.tipoCar), iCar.modificatore);
                                    db.inserisciDatiEffettoModifica(datiEffettoModifiche, context);
                                }
                            }else if (idEvento==10008){
                                Parente parenteTmp = new Parente(datiP, context);
                                ParentePolitica pp = new ParentePolitica(8, parenteTmp, context);

                                //Effetto dell'evento politico
                                DatiEffetto datiEffetto = new DatiEffetto(String.valueOf(ivg.Id+Utility.getNumero(100,1000)), tipoEffetto.aturni, pp.titEffetto, pp.descEffetto.replace("_NOME_", datiPer.nomeCompleto), Parametri.PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI(), pp.url_img_effetto, pp.descrizioneEffetti);
                                int idEffetto = (int) db.inserisciDatiEffetto(datiEffetto, context);

                                //Costi/benefici sulle caratteristiche del Sovrano
                                for (InfluenzaCaratteristiche iCar : pp.listaEffetti) {
                                    DatiEffettoModifiche datiEffettoModifiche = new DatiEffettoModifiche(idEffetto, String.valueOf(iCar.tipoCar), iCar.modificatore);
                                    db.inserisciDatiEffettoModifica(datiEffettoModifiche, context);
                                }
                            }else if (idEvento==10108){
                                Parente parenteTmp = new Parente(datiP, context);
                                ParentePolitica pp = new ParentePolitica(108, parenteTmp, context);

                                //Effetto dell'evento politico
                                DatiEffetto datiEffetto = new DatiEffetto(String.valueOf(ivg.Id+Utility.getNumero(100,1000)), tipoEffetto.aturni, pp.titEffetto, pp.descEffetto.replace("_NOME_", datiPer.nomeCompleto), Parametri.PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI(), pp.url_img_effetto, pp.descrizioneEffetti);
                                int idEffetto = (int) db.inserisciDatiEffetto(datiEffetto, context);

                                //Costi/benefici sulle caratteristiche del Sovrano
                                for (InfluenzaCaratteristiche iCar : pp.listaEffetti) {
                                    DatiEffettoModifiche datiEffettoModifiche = new DatiEffettoModifiche(idEffetto, String.valueOf(iCar.tipoCar), iCar.modificatore);
                                    db.inserisciDatiEffettoModifica(datiEffettoModifiche, context);
                                }
                            }


                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_morte) {
                            // Only event 10007 starts a funeral; other parenti_morte values change
                            // nothing.
                            if (ivg.parametro1==10007) { //Avvia il funerale del parente
                                int idParente = ivg.Id;
                                db.attivaFuneralePersonaggio(idParente);
                            }
                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_lealta) {
                            //Aggiorna la lealtà
                            db.aggiornaLealtaParentela(ivg.Id, (datiP.lealta + ivg.perc) );

                            //Evento politico
                            if (ivg.parametro1==10){
                                //Preleva il parente
                                DatiParente datiPP = DatiParente.getDatiParente(context, ivg.Id);
                                // parametro1 10 means a coup: after the loyalty update the
                                // relative takes the throne through
                                // eleggeNuovoSovranoColpoDiStato.
                                if (datiPP!=null) {
                                    Parente pParente = new Parente(datiPP, context);
                                    DatiPersonaggio datiSovrano = DatiPersonaggio.getDatiPersonaggio(ivg.Id, context);
                                    // The character row of ivg.Id is passed as the new ruler's
                                    // data.
                                    eleggeNuovoSovranoColpoDiStato(pParente, datiSovrano);
                                }
                            }
                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_ordinepubblico) {
                            // Here the city id comes from parametro1, not ivg.Id, unlike the city
                            // branch above.
                            int idCitta = ivg.parametro1;
                            DatiCitta citta = DatiCitta.getCittaByID(idCitta, context);
                            // A missing city is skipped; otherwise order is clamped to 0..100.
                            if (citta != null) {
                                int nuovoOrdine = citta.ordine + ivg.perc;
                                if (nuovoOrdine > 100)
                                    nuovoOrdine = 100;
                                if (nuovoOrdine < 0)
                                    nuovoOrdine = 0;

                                //Aggiorna il DB
                                db.modificaOrdinePubblico(idCitta, nuovoOrdine);
                            }
                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_influenzaculturale) {
                            int idCitta = ivg.parametro1;
                            DatiCitta citta = DatiCitta.getCittaByID(idCitta, context);
                            if (citta != null) {
                                int nuovaInfluenza = citta.influenza + ivg.perc;
                                if (nuovaInfluenza > 100)
                                    nuovaInfluenza = 100;
                                if (nuovaInfluenza < 0)
                                    nuovaInfluenza = 0;

                                //Aggiorna il DB
                                db.modificaInfluenzaGiocatore(idCitta, nuovaInfluenza);
                            }
                        } else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_ordinepubblico) {
                            int idCitta = ivg.parametro1;
                            DatiCitta citta = DatiCitta.getCittaByID(idCitta, context);
                            if (citta != null) {
                                // Order drops by |perc| with no clamp at this point.
                                int nuovoOrdine = citta.ordine - Math.abs(ivg.perc);

                                //Aggiorna il DB
                                db.modificaOrdinePubblico(idCitta, nuovoOrdine);
                            }
                        }
                        else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_influenzaculturale) {
                            int idCitta = ivg.parametro1;
                            DatiCitta citta = DatiCitta.getCittaByID(idCitta, context);
                            if (citta != null) {
                                // Adds |perc| to the player's influence in that city, without the
                                // castle guest bonus used elsewhere.
                                int nuovaInfluenza = citta.influenza + Math.abs(ivg.perc);

                                //Aggiorna il DB
                                db.modificaInfluenzaGiocatore(idCitta, nuovaInfluenza);
                            }
                        }
                        else if (ivg.variabileGestionale == tipoVariabileGestionale.citta_sabotaggio_difese) {
                            // The city is ivg.Id and parametro1 is an event code; 10005 and 10105
                            // also start a rebel siege.
                            int idCitta = ivg.Id;
                            int idFazione = ivg.parametro1;
                            DatiCitta citta = DatiCitta.getCittaByID(idCitta, context);
                            if (citta != null) {
                                // Integrity drops by |perc| before any siege is prepared.
                                int nuovaIntegrita = citta.difese_integrita - Math.abs(ivg.perc);
                                //Aggiorna il DB
                                db.modificaDifeseCitta(idCitta, nuovaIntegrita);

                                // Rebel siege: counts existing faction-99 armies, creates a rebel
                                // army at city level + 1, marks the city besieged and stores the
                                // per-turn defence damage computed by BattagliaAssedioCitta.
                                if (idFazione==10005 || idFazione==10105) {

                                    //Crea esercito di assedio
                                    ArrayList<DatiEsercito> listaDatiEserciti = DatiEsercito.getDatiEsercitoByFazione(99, context);
                                    DatiCitta cPer = DatiCitta.getCittaByID(ivg.Id, context);

                                    // The count of existing rebel armies is passed to army
                                    // creation.
                                    Esercito.creaEsercitoRibelliEdImpostaAssedio(cPer.livello + 1, 1, cPer, listaDatiEserciti.size(), context);
                                    //Modifica lo stato della città da libera in sotto assedio
                                    db.aggiornaStatoCitta(cPer.Id, Parametri.CITTA_STATO_SOTTO_ASSEDIO());

                                    //Prepara la battaglia
                                    BattagliaAssedioCitta baCitta = new BattagliaAssedioCitta(cPer.Id, cPer.regione, context);

                                    //Imposta il danno alle difese per turno
                                    db.aggiornaDannoDifesePerTurno(cPer.Id,baCitta.danniDifesePerTurno);

                                }


                            }
                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_denuncia) {
                            // Denunciation recorded from the player toward faction ivg.Id for the
                            // season's year and quarter.
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_DENUNCIA(), 0, context);
                            aggiornaFazioneRelazione(0, ivg.Id, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, ivg.perc, mgd);
                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.fazione_pace) {
                            FazioneMissioneDiplomatica mgd=new FazioneMissioneDiplomatica(Parametri.MISDIP_TRATTATO_PACE(), 0, context);
                            aggiornaFazioneRelazione(0, ivg.Id, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, ivg.perc, mgd);
                        }else if (ivg.variabileGestionale == tipoVariabileGestionale.parenti_tutti_atteggiamento_sovrano) {
                            //Ricerca i parenti target

                            ArrayList<Parente> parentiTarget = ParentePolitica.getListaParentiTarget(false, datiP.id_personaggio, sovranoAttuale.id, context);
                            // Logs event 10000 from the ruler to each target relative with perc as
                            // the attitude change.
                            for (Parente pTmp : parentiTarget) {

                                //Calcola
                                int idEvento = 10000;
                                // The log names the ruler and the relative who caused the event,
                                // not each target.
                                String descLog = context.getString(R.string.cst_evento_politica_10000_descrizione_log);
                                descLog=descLog.replace("_NOME1_", sovranoAttuale.nomeCompleto);
                                descLog=descLog.replace("_NOME2_", datiPer.nomeCompleto);

                                //Aggiorna registro
                                DatiParenteRelazioni relazioniTmp = new DatiParenteRelazioni(sovranoAttuale.id, pTmp.id_personaggio, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, idEvento, idEvento, ivg.perc, context.getString(R.string.cst_eventi_politici_bloccati_titolo), descLog, 0,0,0);
                                db.inserisciDatiParenteRelazioni(relazioniTmp);
                            }
                        }
                    }

                }

            }
        }

        // The effects list is re-read without recalculation, so effects inserted above appear at
        // once.
        caricaEffetti(false);

        // False when the roll failed or was bypassed; callers use it to decide whether to apply a
        // low-characteristic effect.
        return bTiro;
    }

    /**
     * Coup succession. sovranoAttuale still points to the outgoing ruler until the end, which
     * Famiglia and the history text rely on.
     */
    private void eleggeNuovoSovranoColpoDiStato(Parente parente, DatiPersonaggio datiPersonaggio) {
        rimuoveSovranoMorto();
        rimuoviEventiLegatiASovranoMorto();
        // Dynasty points are read fresh so the charge uses the stored value.
        int puntiDinastici = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
        // Example: 12 points minus a threshold of 5 leaves 7.
        puntiDinastici = puntiDinastici - Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO();
        db.aggiornaParametro(tipoParametro.dinastia, puntiDinastici); //elimina punti dinastici
        // The new ruler's timed offices and production queues are cleared, since a ruler holds no
        // offices.
        DatiPersonaggioIncarichi.cancellaIncarichiECodeProduzione_Personaggio(parente.id_personaggio, context); //cancella incarichi di tipo incarico a tempo e code di produzione

        // The new Sovrano is built from the character data and the relative's share of positive
        // traits.
        Sovrano sovranoNuovo = new Sovrano(datiPersonaggio, parente.percTrattiPositivi, context);
        String prefImg, preImg;
        // Portrait prefix: under the child age "par_child_", otherwise "par_"; then the sex, e.g.
        // an adult female with image 4 gets "par_female_04_re".
        if (sovranoNuovo.età < Parametri.IMG_PARENTI_ETA_BAMBINI())
            preImg = "par_child_";
        else
            preImg = "par_";
        if (sovranoNuovo.isMaschio == 1) {
            prefImg = preImg + "male_";
        } else {
            prefImg = preImg + "female_";
        }
        appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", false, "");
        // Two-digit ASCII number from the relative's image number, followed by "_re".
        String sImg = prefImg + String.format(Locale.US, "%02d", parente.numImg) + "_re";
        appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", true, sImg);

        // Promotes the character with the new traits index, nickname and age.
        db.promuoviASovrano(sovranoNuovo.id, sovranoNuovo.indiceTratti, sovranoNuovo.soprannome, sovranoNuovo.età);
        //applica effetti del sovrano
        for (tipoTratto tdatomp : sovranoNuovo.listaTratti) {
            Tratto tratto = new Tratto(tdatomp, context);
            // Each trait effect lasts a random 20 up to MAX_NUM_TRIMESTRI_EFFETTO_SOVRANO
            // quarters, and is tagged "sovrano" so rimuoveSovranoMorto can find it.
            int durata = Utility.getNumero(20, Parametri.MAX_NUM_TRIMESTRI_EFFETTO_SOVRANO());
            DatiEffetto datiEf = new DatiEffetto("sovrano", tipoEffetto.aturni, context.getString(R.string.sovrano_listatratti_titolo) + ": " + tratto.effetto.titolo, tratto.descrizione, durata, tratto.effetto.url_immagine, tratto.descrizioneEffetti);
            long id_dati_ef = db.inserisciDatiEffetto(datiEf, context);
            for (InfluenzaCaratteristiche inCar : tratto.effetto.listaInfluenzaCaratteristiche) {
                DatiEffettoModifiche dati_mod = new DatiEffettoModifiche((int) id_dati_ef, String.valueOf(inCar.tipoCar), inCar.modificatore);
                db.inserisciDatiEffettoModifica(dati_mod, context);

            }
            // Traits can also shift the chances of event types, stored through
            // aggiornaPercentualeTipoEvento.
            for (InfluenzaPercentuali inPerc : tratto.effetto.listaInfluenzaPercentuali) {
                db.aggiornaPercentualeTipoEvento(inPerc.tipo, inPerc.perc, context);
            }
        }
        //aggiorna famiglia del sovrano
        Famiglia famiglia = new Famiglia(sovranoNuovo, sovranoAttuale, context);

        //inserisce l'evento storico del cambio di sovrano
        int trimestreCorr = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        // Year and quarter from stored parameters date both history entries.
        int annoCorr = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        String descrizioneEventoStorico = context.getString(R.string.evento_storico_cambiosovrano_descrizione).replace("_XXX_", sovranoAttuale.nomeCompleto).replace("_YYY_", sovranoNuovo.nomeCompleto);

        // History entry with a fixed image key, naming the old ruler in _XXX_ and the new one in
        // _YYY_.
        DatiEventoPartita dataevento = new DatiEventoPartita(0, "", 1, context.getString(R.string.evento_storico_cambiosovrano_titolo), descrizioneEventoStorico, annoCorr, trimestreCorr, 1, 0, "", "evento_nuovo_sovrano", Stagione.getNomeStagione(trimestreCorr, context), 0, context);
        db.inserisciDatiEventoPartita(dataevento);
        //inserisce notizie sull'incoronazione del sovrano
        //tutte le notizie sono aggiunte in modo semplice per informare dell'elezione del sovrano
        DatiEvento datiEvento = DatiEvento.getDatiEvento(tipoClasse.nuovosovrano_semplice, context);
        // Coronation news from the nuovosovrano template, inserted as an ordinary event.
        dataevento = new DatiEventoPartita(datiEvento.Id, datiEvento.id_classe, datiEvento.timeline, datiEvento.titolo, datiEvento.descrizione, annoCorr, trimestreCorr, 0, datiEvento.priorita, String.valueOf(datiEvento.tipo_evento), datiEvento.url_immagine, Stagione.getNomeStagione(trimestreCorr, context), 0, context);
        db.inserisciDatiEventoPartita(dataevento);

        // Only now does the field switch to the new ruler, and the header is refreshed right
        // after.
        sovranoAttuale = sovranoNuovo;
        aggiornaParametri();
    }

    /**
     * Creates the spouse from a faction's proposal: the name comes from nomePretendente, the
     * surname is "DYNASTY (faction name)", and age, sex and portrait come from a generated partner
     * Parente. The spouse is stored with type 10 and linked as partner.
     */
    private void completaPropostaMatrimonioDaFazione(int idFazioneAccettante, DatiPersonaggio datiPersonaggio, String nomePretendente) {
        int annoCorr = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        DatiFazione fazioneAccettante = DatiFazione.getFazioneByID(idFazioneAccettante, context);
        // Example: dynasty "valmor" of faction "North" gives surname "VALMOR (North)".
        String dinastiaPretendente = fazioneAccettante.dinastia.toUpperCase() + " (" + fazioneAccettante.nome + ")";
        // The Personaggio object only carries the names; the stored data comes from pPartner.
        Personaggio persPretendente = new Personaggio(tipoPersonaggio.nobile, datiPersonaggio.eta, datiPersonaggio.sesso, context);
        persPretendente.nome = nomePretendente;
        persPretendente.cognome = dinastiaPretendente;
        persPretendente.nomeCompleto = nomePretendente + " " + dinastiaPretendente;
        Parente pPartner = new Parente(datiPersonaggio.Id, tipoParente.partner, context);
        //inserisce personaggio come partner del pretendente
        DatiPersonaggio dpsPartner = new DatiPersonaggio(persPretendente.nome, persPretendente.cognome, persPretendente.nomeCompleto, "", 10, pPartner.età, pPartner.etàMax, pPartner.isMaschio, pPartner.numImg, pPartner.vivo, 0, pPartner.titolo);
        // The new row id becomes the partner id in both relative rows.
        int idPartner = (int) db.inserisciDatiPersonaggio(dpsPartner);
        DatiParente dParPartner = new DatiParente(idPartner, 0, 0, pPartner.etàMax, 0, 0, 0, 0, 0, 0, 0, 0, datiPersonaggio.Id, annoCorr, 0);
        db.inserisciDatiParenti(dParPartner);
        // Only the chosen character's partner field is set here; the spouse's row already points
        // back through the previous insert.
        db.aggiornaParente_Partner(datiPersonaggio.Id, idPartner); //collega partner e pretendente
    }

    /**
     * Ferma ostilita verso fazione.
     *
     * @param idFazione          the id fazione
     * @param listaEserciti      the lista eserciti
     */

    private void fermaOstilitaVersoFazione(int idFazione, ArrayList<DatiEsercito> listaEserciti) {
        // For each army, finds the first city of idFazione whose id matches the army's city, sets
        // that city to empty production, clears its per-turn defence damage and puts the army in
        // waiting. Armies not located in one of those cities are untouched.
        ArrayList<DatiCitta> listaCittaEsercito = DatiCitta.getListaCittaByFazione(idFazione, context);
        for (DatiEsercito esercito : listaEserciti) {
            for (DatiCitta citta : listaCittaEsercito) {
                // The break stops at the first matching city, since an army sits in one city.
                if (esercito.citta == citta.Id) {
                    db.aggiornaStatoCitta(citta.Id, Parametri.CITTA_STATO_PROD_VUOTA());
                    //rimuove eventuale bonus gestione difesa
                    db.aggiornaDannoDifesePerTurno(citta.Id, 0);
                    db.aggiornaStatoEsercito(esercito.Id, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());
                    break;
                }
            }
        }

    }
    /**
     * aggiorna relazione tra fazione
     */
    private void aggiornaFazioneRelazione(int fazioneRiferimento, int fazione, int livelloIA, int livelloUtente, int trimestre, FazioneMissioneDiplomatica missioneDiplomatica) {
        //ferma eventuale stato di guerra tra fazioni in guerra contro la regione di riferimento
        if (missioneDiplomatica.codice == Parametri.MISDIP_ARMISTIZIO() || missioneDiplomatica.codice == Parametri.MISDIP_TRATTATO_PACE()) {
            //controlla se esistono ostilita tra fazioni
            if (DatiFazioneRelazioni.calcolaStatoConFazione(fazioneRiferimento, fazione, context) == Parametri.STATO_GUERRA()) {
                //aggiorna stato degli eserciti impegnati contro le fazioni
                ArrayList<DatiEsercito> listaEserciti = DatiEsercito.getDatiEsercitoByFazione(fazioneRiferimento, context);
                // Armistice or peace while at war stops both sides: the reference faction's armies
                // in the other faction's cities, then the other faction's armies in the reference
                // faction's cities.
                fermaOstilitaVersoFazione(fazione, listaEserciti);
                //aggiorna stato degli eserciti impegnati contro la regione
                listaEserciti = DatiEsercito.getDatiEsercitoByFazione(fazione, context);
                fermaOstilitaVersoFazione(fazioneRiferimento, listaEserciti);
            }
        }
        //aggiorna stato diplomatico fazione
        if (fazioneRiferimento == 0) { //utente
            // Reference 0 is the player, so the other faction's diplomatic state changes; between
            // two other factions, the reference faction's state is changed.
            db.aggiornaStatoDiplomatico(fazione, missioneDiplomatica.statoDiplomaticoAggiornato);
        } else {
            db.aggiornaStatoDiplomatico(fazioneRiferimento, missioneDiplomatica.statoDiplomaticoAggiornato);
        }

        // Another faction acting uses the AI-side log text; for the player both texts are the main
        // log.
        String registro = "", registroFazioneSubita = "";
        registro = missioneDiplomatica.registro;
        if (fazioneRiferimento != 0) {
            registroFazioneSubita = missioneDiplomatica.registroSoggettoIA;
        } else registroFazioneSubita = registro;
        //aggiorna DB Fazioni Relazioni
        DatiFazioneRelazioni datiFazioneRelazioni = new DatiFazioneRelazioni(fazioneRiferimento, fazione, livelloIA, livelloUtente, missioneDiplomatica.codice, missioneDiplomatica.statoDiplomaticoAggiornato, trimestre, missioneDiplomatica.titolo, registroFazioneSubita, 0, 0, 0, context);
        // Callers pass year, quarter and the attitude change as the third, fourth and fifth
        // arguments, which end up in the constructor positions other relation rows in this class
        // use for year, quarter and modifier.
        db.inserisciDatiFazioneRelazioni(datiFazioneRelazioni);

    }

    /**
     * Aggiorna statistiche spia.
     *
     * @param trimestreAnno the trimestre anno
     * @param codicespia    the codicespia
     * @param fugaRiuscita  the fuga riuscita
     * @param idFazione     the id fazione
     */

    private void aggiornaStatisticheSpia(int trimestreAnno, int codicespia, boolean fugaRiuscita, String idFazione) {
        //****************SUCCESSO/FALLIMENTO FUGA
        Spia spia = new Spia(codicespia, context);
        // Competence rule as for governors. The first argument becomes the event's last
        // constructor value and the fourth its type text; callers pass the target id and the
        // management variable name.
        int incrCompetenza = Utility.getNumero(Parametri.FUNZIONARIO_MIN_PUNTI_COMPETENZA(), Parametri.FUNZIONARIO_MAX_PUNTI_COMPETENZA());
        if ((spia.competenza + incrCompetenza) < Parametri.MAX_PUNTI_COMPETENZA()) {
            db.aggiornaCompetenzaPersonaggioIncarico(codicespia, spia.codice_tipo, spia.competenza, incrCompetenza);
        } else {
            db.aggiornaCompetenzaPersonaggioIncarico(codicespia, spia.codice_tipo, Parametri.MAX_PUNTI_COMPETENZA(), 0);
        }

        // Failed mission: a 1–100 roll plus the spy's escape chance below SPIA_FALLIMENTO_FUGA
        // means a failed escape. Example: threshold 50, chance 20, roll 25 → 45 < 50, so the
        // failed-escape event is queued.
        if (!fugaRiuscita) {
            int perc = Utility.getNumero(1, 100);
            // A roll that reaches the threshold queues the successful-escape news instead.
            if ((perc + spia.percSuccessoFuga) < Parametri.SPIA_FALLIMENTO_FUGA()) { //notizia fallimento della fuga della spia
                DatiEvento datiEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_spia_fugafallita_semplice, context);
                DatiEventoPartita dataevento = new DatiEventoPartita(datiEvento.Id, datiEvento.id_classe, datiEvento.timeline, datiEvento.titolo, datiEvento.descrizione, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 0, datiEvento.priorita, String.valueOf(idFazione), datiEvento.url_immagine, Stagione.getNomeStagione(stagioneCorrente.numTrimestre, context), trimestreAnno, context);
                db.inserisciDatiEventoPartita(dataevento);
            } else { //notizia successo della fuga della spia
                DatiEvento datiEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_spia_fugariuscita_semplice, context);
                DatiEventoPartita dataevento = new DatiEventoPartita(datiEvento.Id, datiEvento.id_classe, datiEvento.timeline, datiEvento.titolo, datiEvento.descrizione, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 0, datiEvento.priorita, String.valueOf(idFazione), datiEvento.url_immagine, Stagione.getNomeStagione(stagioneCorrente.numTrimestre, context), trimestreAnno, context);
                db.inserisciDatiEventoPartita(dataevento);
            }
        } else {//notizia successo della fuga della spia
            DatiEvento datiEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_spia_fugariuscita_semplice, context);
            DatiEventoPartita dataevento = new DatiEventoPartita(datiEvento.Id, datiEvento.id_classe, datiEvento.timeline, datiEvento.titolo, datiEvento.descrizione, stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 0, datiEvento.priorita, String.valueOf(idFazione), datiEvento.url_immagine, Stagione.getNomeStagione(stagioneCorrente.numTrimestre, context), trimestreAnno, context);
            db.inserisciDatiEventoPartita(dataevento);
        }
    }

    /**
     * Morte funzionario.
     */
//morte personaggio a corte
    private void morteFunzionario() {
        // The target id comes from valoreCar, or from the second "|" field of soggetto when
        // valoreCar is 0 or the event is a failed sabotage escape. Example soggetto "x|57" gives
        // 57. With no "|" and valoreCar 0 nothing happens.
        String soggetto = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        String titolo = stagioneCorrente.listaEventi.get(indEventoCorrente).titolo;
        // Entry test: a non-empty soggetto containing "|" or a nonzero valoreCar.
        if ((!soggetto.equals("") && soggetto.contains("|")) || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0) {
            int idFunerale = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;
            // The failed-escape case is recognised by comparing the title with the localized
            // string.
            if (stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0 || titolo.equals(context.getString(R.string.mng_evs_spia_sabotaggio_fuga_fallita_titolo))) {
                String[] vals = soggetto.split("\\|");
                idFunerale = Integer.parseInt(vals[1]);
            }
            // The funeral is started for the id chosen above.
            db.attivaFuneralePersonaggio(idFunerale);
        }
    }

    /**
     * Disattiva funzionario.
     */

    private void disattivaFunzionario() {
        // Same id selection as morteFunzionario without the failed-escape rule, then the
        // character's offices and production queues are cancelled.
        String soggetto = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        // Same entry test as morteFunzionario: soggetto with "|" or a nonzero valoreCar.
        if ((!soggetto.equals("") && soggetto.contains("|")) || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0) {
            int idDisattiva = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;
            if (stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0) {
                String[] vals = soggetto.split("\\|");
                idDisattiva = Integer.parseInt(vals[1]);
            }
            //cancella incarichi e code di produzione del personaggio

            DatiPersonaggioIncarichi.cancellaIncarichiECodeProduzione_Personaggio(idDisattiva, context);
        }
    }

    /**
     * Morte parente.
     */
    private void morteParente() {
        // Same id selection, with the failed-escape rule keyed on id_classe containing
        // "fugafallita". Removes heirlooms and titles, clears the partner's link when the partner
        // is a generated spouse, clears the lover's link, then starts the funeral.
        String soggetto = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        if ((!soggetto.equals("") && soggetto.contains("|")) || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0) {
            int idParente = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;
            // For a failed escape the id is taken from soggetto even when valoreCar is set.
            if (stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0 || stagioneCorrente.listaEventi.get(indEventoCorrente).id_classe.contains("fugafallita")) {
                String[] vals = soggetto.split("\\|");
                idParente = Integer.parseInt(vals[1]);
            }
            // Castle items are removed before the relative row is read.
            Castello.rimuoveCimeliETitoliPersonaggio(idParente, context);
            DatiParente datiParente = DatiParente.getDatiParente(context, idParente);
            if(datiParente!=null) {
                // Only a partner of type TIPO_PERS_PARTNER has its partner field cleared; a
                // relative married to the dead one keeps the field.
                if (datiParente.partner != 0) {//cancella riferimento al parente morto del partner
                    DatiPersonaggio partner = DatiPersonaggio.getDatiPersonaggio(datiParente.partner, context);
                    if (partner != null) {
                        if (partner.tipo == Parametri.TIPO_PERS_PARTNER())
                            db.aggiornaParente_Partner(datiParente.partner, 0);
                    }
                }
                Parente parente = new Parente(datiParente, context);
                    // A generated lover loses its partner field and a relative lover its lover
                    // field.
                    if (parente.caratteristiche != null && parente.caratteristiche.amante != 0) {
                        DatiPersonaggio amante = DatiPersonaggio.getDatiPersonaggio(parente.caratteristiche.amante, context);
                        if (amante != null) {
                            if (amante.tipo == Parametri.TIPO_PERS_AMANTE())
                                db.aggiornaParente_Partner(parente.caratteristiche.amante, 0);
                            else db.aggiornaAmanteParente(parente.caratteristiche.amante, 0);
                        }
                    }
            }
            //attiva il funerale del parente
            db.attivaFuneralePersonaggio(idParente);
        }
    }

    /**
     * Disattiva parente.
     */
    private void disattivaParente() {
        // Same id selection and link cleanup as morteParente, but with no failed-escape rule; it
        // cancels offices and queues instead of starting a funeral.
        String soggetto = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        if ((!soggetto.equals("") && soggetto.contains("|")) || stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar != 0) {
            int idParente = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;
            if (stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar == 0) {
                String[] vals = soggetto.split("\\|");
                idParente = Integer.parseInt(vals[1]);
            }
            // The relative row is read before castle items are removed, unlike morteParente.
            DatiParente datiParente = DatiParente.getDatiParente(context, idParente);

            // Heirlooms and titles are removed even if the relative row is missing.
            Castello.rimuoveCimeliETitoliPersonaggio(idParente, context);

            if (datiParente != null) {
                if (datiParente.partner != 0) {//cancella riferimento al parente del partner
                    DatiPersonaggio partner = DatiPersonaggio.getDatiPersonaggio(datiParente.partner, context);
                    if (partner != null) {
                        if (partner.tipo == Parametri.TIPO_PERS_PARTNER())
                            db.aggiornaParente_Partner(datiParente.partner, 0);
                    }
                }
                Parente parente = new Parente(datiParente, context);
                    if (parente.caratteristiche != null && parente.caratteristiche.amante != 0) {
                        DatiPersonaggio amante = DatiPersonaggio.getDatiPersonaggio(parente.caratteristiche.amante, context);
                        if (amante != null) {
                            if (amante.tipo == Parametri.TIPO_PERS_AMANTE())
                                db.aggiornaParente_Partner(parente.caratteristiche.amante, 0);
                            else db.aggiornaAmanteParente(parente.caratteristiche.amante, 0);
                        }
                    }
            }
            //cancella incarichi e code di produzione del parente
            DatiPersonaggioIncarichi.cancellaIncarichiECodeProduzione_Personaggio(idParente, context);
        }
    }


    /**
     * Applica catastrofe.
     *
     * @param nomeCatastrofe the nome catastrofe
     */

    private void applicaCatastrofe(String nomeCatastrofe) {
        //verifica e aggiorna stato missione
        CastelloReward.verificaEdAggiornaStatoMissione(15, true, context);
        // Maps the event's soggetto text to a catastrophe by enum name; unknown text falls back to
        // the alluvione object built here. Castle mission 15 is updated for every catastrophe.
        Catastrofe cata = new Catastrofe(tipoCatastrofe.alluvione, context);
        // Each branch compares with the enum constant's name, so the text must match exactly,
        // including case.
        if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.alluvione))) {
            cata = new Catastrofe(tipoCatastrofe.alluvione, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.terremoto))) {
            cata = new Catastrofe(tipoCatastrofe.terremoto, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.peste))) {
            cata = new Catastrofe(tipoCatastrofe.peste, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.eruzione))) {
            cata = new Catastrofe(tipoCatastrofe.eruzione, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.scissione))) {
            cata = new Catastrofe(tipoCatastrofe.scissione, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.siccita))) {
            cata = new Catastrofe(tipoCatastrofe.siccita, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.incendio))) {
            cata = new Catastrofe(tipoCatastrofe.incendio, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.tornado))) {
            cata = new Catastrofe(tipoCatastrofe.tornado, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.valanga))) {
            cata = new Catastrofe(tipoCatastrofe.valanga, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.interdizione))) {
            cata = new Catastrofe(tipoCatastrofe.interdizione, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.invernorigido))) {
            cata = new Catastrofe(tipoCatastrofe.invernorigido, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.streghe))) {
            cata = new Catastrofe(tipoCatastrofe.streghe, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.barbari))) {
            cata = new Catastrofe(tipoCatastrofe.barbari, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.spiritimalvagi))) {
            cata = new Catastrofe(tipoCatastrofe.spiritimalvagi, context);
        }else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.robinhood))) {
            cata = new Catastrofe(tipoCatastrofe.robinhood, context);
        } else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.vichinghi))) {
            cata = new Catastrofe(tipoCatastrofe.vichinghi, context);
        }else if (nomeCatastrofe.equals(String.valueOf(tipoCatastrofe.rivolte))) {
            cata = new Catastrofe(tipoCatastrofe.rivolte, context);
         }

        //applica effetto della catastrofe
        DatiEffetto datiEf = new DatiEffetto(nomeCatastrofe, tipoEffetto.aturni, cata.effetto.titolo, cata.effetto.descrizione, cata.effetto.numTrimestri, cata.effetto.url_immagine, cata.descrizioneEffetti);
        // The effect's subject is the catastrophe text itself, and one modifier row is written per
        // influenced characteristic.
        long id_dati_ef = db.inserisciDatiEffetto(datiEf, context);
        for (InfluenzaCaratteristiche inCar : cata.effetto.listaInfluenzaCaratteristiche) {
            DatiEffettoModifiche dati_mod = new DatiEffettoModifiche((int) id_dati_ef, String.valueOf(inCar.tipoCar), inCar.modificatore);
            db.inserisciDatiEffettoModifica(dati_mod, context);
        }
    }

    /**
     * Modifica caratteristica.
     *
     * @param tipocar      the tipocar
     * @param modificatore the modificatore
     */
//funzione che limita il valore massimo delle caratteristiche (esclusa la dinastia)
    private void modificaCaratteristica(tipoCaratteristica tipocar, int modificatore) {
        // Adds modificatore to the stored value and caps the result at MAX_PUNTI_CARATTERISTICA,
        // except for dinastia. Example with a cap of 100: 95 + 10 stores 100; 5 − 10 stores −5,
        // since no lower bound is applied here.
        int val, nuovoval;
        // Reads the stored value, so repeated calls within one outcome build on each other.
        val = DatiParametri.getValoreCaratteristica(tipocar, context);
        nuovoval = val + modificatore;
        // The dynasty exception lets dynasty points grow past the characteristic cap.
        if (nuovoval > Parametri.MAX_PUNTI_CARATTERISTICA() && tipocar != tipoCaratteristica.dinastia)
            nuovoval = Parametri.MAX_PUNTI_CARATTERISTICA();
        Parametri.MIN_PUNTI_CARATTERISTICA();
        // Writes the new absolute value for the type.
        db.aggiornaParametro(tipocar, nuovoval);
    }

    /**
     * Shows the season's main event evPrincipale at indScenaCorrente, not the event at
     * indEventoCorrente; callers set the scene index to 0 first.
     */
    private void caricaEventoPrincipale() {
        // The main event must have a scene at this index, which caricaStagioneAttuale and
        // impegniStagionali guarantee by setting 0.
        Scena scenaCorrente = stagioneCorrente.evPrincipale.listaScene.get(indScenaCorrente);
        // Choices first, so the list is ready before the texts and image change.
        caricaScelte(scenaCorrente.listaScelte);
        lblEvento.setText(scenaCorrente.titolo.toUpperCase());


        caricaTestoDomanda(scenaCorrente.testo);
        rilasciaImmagineEventoPrecedente();
        imgEvento.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(scenaCorrente.url_immagine, context));
        // The image box is sized after the key is known: portraits square, scenes landscape.
        ridimensionaImmagineEvento(scenaCorrente.url_immagine);
    }

    /**
     * A tap on the question text opens it in full: the current event's scene by default, or the
     * main event's short text when that is what the label shows. The comparison is against the
     * label's exact text, including any newlines caricaTestoDomanda added in front.
     */
    public void clickDomanda(View view) {
        try {
            Scena scenaCorrente = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);
            String etiPulsante = scenaCorrente.testo;
            String titolo = scenaCorrente.titolo.toUpperCase();
            String messaggio = scenaCorrente.testo;

            // When the texts differ, the title and message of the indexed event's scene are kept.
            if (lblDomanda.getText().toString().equals(stagioneCorrente.evPrincipale.descrizione_breve)) {
                titolo = stagioneCorrente.evPrincipale.titolo.toUpperCase();
                messaggio = stagioneCorrente.evPrincipale.descrizione_breve;
            }

            // Any exception in the lookups, such as an index out of range, is swallowed and no
            // dialog appears.
            OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio).show();
        } catch (Exception Eccezione) {

        }
    }

    /**
     * Pads long text at the top with newlines: over N characters adds 1, over N+60 adds 2, over
     * N+180 adds 5. Example with N = 100: 150 characters get 1, 200 get 2 and 300 get 5.
     */
    private void caricaTestoDomanda(String testo) {
        String testoDaVisualizzare;
        // Text at or under NUM_CARATTERI_FORZA_A_CAPO is shown unchanged.
        if (testo.length() > Parametri.NUM_CARATTERI_FORZA_A_CAPO()) {
            if (testo.length() > Parametri.NUM_CARATTERI_FORZA_A_CAPO() + 60) {
                testoDaVisualizzare = "\n\n";
            } else {
                testoDaVisualizzare = "\n";
            }
            if (testo.length() > Parametri.NUM_CARATTERI_FORZA_A_CAPO() + 180) {
                testoDaVisualizzare = testoDaVisualizzare + "\n\n\n";
            }
            testoDaVisualizzare = testoDaVisualizzare + testo;
        } else {
            testoDaVisualizzare = testo;
        }

        lblDomanda.setText(testoDaVisualizzare);
    }

    /**
     * Recycles the bitmap behind the image view's drawable before a new image is set; event images
     * here are applied as backgrounds, and only a foreground drawable is recycled.
     */
    private void rilasciaImmagineEventoPrecedente() {
        if (imgEvento != null) {
            // The cast expects a BitmapDrawable whenever a drawable is present.
            if ((BitmapDrawable) imgEvento.getDrawable() != null) {
                ((BitmapDrawable) imgEvento.getDrawable()).getBitmap().recycle();
            }
        }
    }

    /**
     * true recalculates active effects in the database before listing; false just re-lists. The
     * raw list is captured final so a tap position maps to the effect shown.
     */
    private void caricaEffetti(boolean aggiornaEffettiIncorso) {
        if (aggiornaEffettiIncorso)
            db.aggiornaDatiEffettoAttivi(context);
        // Raw ArrayList, cast to DatiEffetto when an item is tapped.
        final ArrayList finalListaEffetti = DatiEffetto.getListaDatiEffetto(context);
        adbSCEffetti = new adapterSelezioneEffetto(this, 0, finalListaEffetti, widthDisplay);
        lstEffetti.setAdapter(adbSCEffetti);

        // Opens the effect dialog, which can remove hired-specialist effects.
        lstEffetti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long id) {
                DatiEffetto effettoSelezionato = (DatiEffetto) finalListaEffetti.get(pos);

                ContentDialogEffetto_Visualizza(effettoSelezionato);


            }

        });
    }

    /**
     * Resets both indices and the outcome flag, rebuilds Stagione from the stored year and
     * quarter, then shows the main event. Every event close or insertion in this class goes
     * through here, so the season shown follows the database after each change.
     */
    private void caricaStagioneAttuale(boolean futura) {
        indScenaCorrente = 0;
        indEventoCorrente = 0;
        mostraEsitoAttivato = false;

        // Year and quarter are read from the stored parameters, not from the previous Stagione.
        stagioneCorrente = new Stagione(DatiParametri.getValoreParametro(tipoParametro.anno, context), DatiParametri.getValoreParametro(tipoParametro.trimestre, context), futura, context);
        caricaEventoPrincipale();
    }

    /**
     * Keys containing "par_" get a square of 22% of screen height (2000 → 440 × 440); others get
     * the landscape box from adattaLinearLayouts. Here heightImg holds the width and widthImg the
     * height.
     */
    private void ridimensionaImmagineEvento(String url) {
        int widthImg;
        int heightImg;
        // Portrait keys use a square box so faces are not stretched.
        if (url.contains("par_")) {
            widthImg = (int) (heightDisplay * 0.22);
            if (imgEvento.getLayoutParams().width != widthImg) {
                imgEvento.getLayoutParams().width = widthImg;
                imgEvento.getLayoutParams().height = widthImg;
            }
        } else {
            // Example 2000 × 1080: height 440, width 956, under the 972 cap.
            widthImg = (int) (heightDisplay * 0.22);
            heightImg = (int) (heightDisplay * 0.23 * 2.08);
            if (heightImg > widthDisplay * 0.9) {
                heightImg = (int) (widthDisplay * 0.9);
            }

            // Params are written only when the width differs, so repeated scenes of the same kind
            // leave the layout alone.
            if (imgEvento.getLayoutParams().width != heightImg) {
                imgEvento.getLayoutParams().width = heightImg;
                imgEvento.getLayoutParams().height = widthImg;
            }
        }
    }

    /**
     * Shows the scene at indScenaCorrente of the current event, with choices, title, text and
     * image; id_scelta only matters for music. The characteristic bar is then narrowed to what the
     * scene's choices can change.
     */
    private void aggiornaScena(int id_scelta) {
        // Lifts a negative index to 0, so stepping back from the first scene redraws it.
        if (indScenaCorrente < 0) {
            indScenaCorrente = 0;
        }
        // No upper check: the index must be below the scene count.
        Scena scenaCorrente = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);
        caricaScelte(scenaCorrente.listaScelte);
        lblEvento.setText(scenaCorrente.titolo.toUpperCase());
        caricaTestoDomanda(scenaCorrente.testo);
        rilasciaImmagineEventoPrecedente();

        imgEvento.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(scenaCorrente.url_immagine, context));

        ridimensionaImmagineEvento(scenaCorrente.url_immagine);

        // Music plays when enabled, except in tutorial events, where only a call with id_scelta 0
        // plays.
        if ((usaMusica && !stagioneCorrente.listaEventi.get(indEventoCorrente).id_classe.contains("tutorial")) ||
                (usaMusica && stagioneCorrente.listaEventi.get(indEventoCorrente).id_classe.contains("tutorial")
                        && id_scelta == 0)) {
            // Soundtrack of the event, used when the scene has no sound of its own.
            String urlSoundTrack = stagioneCorrente.listaEventi.get(indEventoCorrente).getSoundtrack();
            String urlScena = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente).url_suono;
            if (urlSoundTrack.equals("")) {
                urlSoundTrack = "";
            }

            // The scene's own sound takes priority; with neither, the old track is stopped and
            // nothing new plays.
            if (urlScena.equals("")) {
                urlScena = urlSoundTrack;
            }
            // The previous track is stopped before a new one is created, keeping a single player.
            fermaMusica();

            // Non-empty key: a new player is created, set non-looping at 40% volume, and releases
            // itself when done.
            if (!urlScena.equals("")) {
                mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(urlScena, context));
                // 0.4 on both channels, the same level as the closing tune.
                mpSoundTrack.setVolume(0.4f, 0.4f);
                mpSoundTrack.setLooping(false);
                mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mpSoundTrack.start();
            }
        }
        // Union of characteristics touched by any choice of the scene, without duplicates, in
        // first-seen order. Example: choice A costs oro and gives popolo, B costs oro → [popolo,
        // oro] when benefits are read first.
        ArrayList<tipoCaratteristica> listaCambiamenti = new ArrayList<tipoCaratteristica>();
        for (Scelta scelta : scenaCorrente.listaScelte) {
            if (scelta.listaBenefici != null) {
                if (scelta.listaBenefici.size() > 0) {
                    for (InfluenzaCaratteristiche influenza : scelta.listaBenefici) {
                        if (!listaCambiamenti.contains(influenza.tipoCar)) {
                            listaCambiamenti.add(influenza.tipoCar);
                        }
                    }
                }
            }
            if (scelta.listaCosti != null) {
                if (scelta.listaCosti.size() > 0) {
                    for (InfluenzaCaratteristiche influenza : scelta.listaCosti) {
                        if (!listaCambiamenti.contains(influenza.tipoCar)) {
                            listaCambiamenti.add(influenza.tipoCar);
                        }
                    }
                }
            }
        }

        // A scene whose choices touch nothing shows the full bar.
        if (listaCambiamenti.size() > 0) {
            aggiornaCaratteristiche(true, true, listaCambiamenti);
        } else {
            aggiornaCaratteristiche(true, false, null);
        }
    }

    /**
     * Starts the quarter advance: the view model gets the executor, database, views and current
     * ruler. The choices are cleared so nothing can be tapped meanwhile, and the spinner shows
     * until the observer gets a positive code.
     */
    public void caller() {
        txtSovrano.setText(cognomeDinastia);
        // The current ruler is passed as an object, so the view model works on the instance held
        // here.
        mViewModel.init(((MyApplication) getApplication()).executorService, db, context, this, txtAnnoCorrente, sovranoAttuale);
        ProgressBar progressBarGame = findViewById(R.id.progressBarGame);


        // A null adapter empties the list; the observer's refresh puts the next season's choices
        // back.
        lstAzioni.setAdapter(null);
        progressBarGame.setVisibility(View.VISIBLE);
        // Runs asynchronously; the result arrives through getRetResult.
        mViewModel.vaiAlProssimoTrimestre();
    }

    /**
     * The advance always goes through caller.
     */
    private void vaiAlProssimoTrimestre() {
        caller();
    }

    /**
     * Explains dynasty points with the number needed for a new ruler filled in.
     */
    public void clickDinastia(View view) {
        String messaggio = context.getString(R.string.Messaggio_Spiegazione_puntidinastici);
        messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
        // _XXX_ is PUNTI_DINASTICI_X_NUOVO_SOVRANO, the threshold gestisciMorteSovrano checks.
        messaggio = messaggio.replace("_XXX_", String.valueOf(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO()));
        String titolo = context.getString(R.string.eti_punti_dinastici);
        OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio).show();
    }

    /**
     * Explains XP; no game state changes.
     */
    public void clickXP(View view) {
        String messaggio = context.getString(R.string.Messaggio_Store_SpiegazioneXP);
        messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));

        String titolo = "XP";


        OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio).show();
    }

    /**
     * Shows the current year and the final year, both as Anno display text.
     */
    public void clickAnnoCorrente(View view) {
        int annoCorrente = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        String topoAnnoCorrenteString = new Anno(annoCorrente, context).descAnno;
        // The final year is the one aggiornaParametriGioco compares with to end the game.
        String topoAnnoFinaleString = new Anno(Parametri.ANNO_FINALE(), context).descAnno;

        String messaggio = context.getString(R.string.Messaggio_Spiegazione_annoCorrente);
        messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
        messaggio = messaggio.replace("_XXX_", topoAnnoCorrenteString);
        messaggio = messaggio.replace("_YYY_", topoAnnoFinaleString);
        String titolo = context.getString(R.string.eti_anno);
        OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio).show();
    }

    /**
     * Without a ruler the tap does nothing.
     */
    public void clickSovranoAnni(View view) {
        if (sovranoAttuale == null)
            return;
        // Reign years, not age: age minus age at accession, as in aggiornaParametri.
        int anniSovrano = sovranoAttuale.età - sovranoAttuale.etàIniziale;
        String messaggio = context.getString(R.string.Messaggio_Spiegazione_annoSovrano);
        messaggio = messaggio.replace("_SOVRANO_", sovranoAttuale.nomeCompleto + " " + sovranoAttuale.soprannome);
        messaggio = messaggio.replace("_XXX_", String.valueOf(anniSovrano));
        String titolo = context.getString(R.string.eti_sovrano_anni);
        OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio).show();
    }

    /**
     * Same dialog as the traits choice; a null ruler shows placeholders.
     */
    public void clickSovrano(View view) {

        ContentDialogTrattiSovrano_Visualizza(sovranoAttuale);

    }

    /**
     * Sizes a dialog container to the screen divided by the given factor, e.g. 1.3 on 1080 × 2000
     * gives 830 × 1538.
     */
    public void adattaLinearLayoutContent(LinearLayout linearLayoutContenuto, double dimensioneRispettoSchermo) {

        double heightSchermo = heightDisplay;
        double widthSchermo = widthDisplay;
        // Integer casts truncate, so the result never exceeds the exact quotient.
        linearLayoutContenuto.getLayoutParams().height = (int) (heightSchermo / dimensioneRispettoSchermo);
        linearLayoutContenuto.getLayoutParams().width = (int) (widthSchermo / dimensioneRispettoSchermo);
        linearLayoutContenuto.requestLayout();

    }

    /**
     * Returns "faction name: COLOUR" for factions with colour 10 or below, using the kingdom name
     * for the player (0); colours above 10 return an empty string.
     */
    private String getLegendaFazione(int idFazione) {
        DatiFazione fazione = DatiFazione.getFazioneByID(idFazione, context);

        // The colour label key is "mng_colore_" plus the number, e.g. colour 3 gives
        // "mng_colore_3".
        if (fazione.colore <= 10) {
            String voceMappa = Utility.getValoreDaChiaveRisorsaFile("loc_ui_mng_loc_fazione_descrizione_" + String.valueOf(idFazione), context) + ": " + Utility.getValoreDaChiaveRisorsaFile("mng_colore_" + String.valueOf(fazione.colore), context).toUpperCase();

            // The player's entry is overwritten with the kingdom name from FazioneGiocatore.
            if (idFazione == 0) {
                FazioneGiocatore fazioneGiocatore = new FazioneGiocatore(context);
                voceMappa = fazioneGiocatore.nomeRegno + ": " + Utility.getValoreDaChiaveRisorsaFile("mng_colore_" + String.valueOf(fazione.colore), context).toUpperCase();
            }

            return voceMappa;
        } else {
            return "";
        }
    }

    public void ContentDialogMappa_Visualizza() {

        // Map dialog at 1/1.3 of the screen: legend of the player and each faction in the current
        // act, act title and description, progress and conquered cities.
        final Dialog contentMappa = new Dialog(context);
        contentMappa.setContentView(R.layout.contentdialog_mappa);
        contentMappa.setTitle(context.getString(R.string.mappa_pagina_titolo));
        contentMappa.setOnDismissListener(this);

        LinearLayout contenuto;
        final TextView lblTitolo;
        TextView lblSottoTitolo;
        TextView lblEtiPuntiConquista;
        TextView lblEtiTerritoriControllati;
        TextView lblDescrizionePuntiConquista;
        TextView lblDescrizioneTerritoriControllati;
        TextView lblDescrizione;

        ProgressBar progressBarConquista;
        ProgressBar progressBarTerritori;
        Button bttnIndietro;
        ImageView imgMappa;
        // The same 1.3 divisor used by the other dialogs.
        double dimensioneRelativa = 1.3;
        double heightSchermo = heightDisplay;
        double widthSchermo = widthDisplay;
        // The container is sized directly here instead of through adattaLinearLayoutContent, with
        // the same result.
        contenuto = (LinearLayout) contentMappa.findViewById(R.id.contenitoreMappa);
        contenuto.getLayoutParams().height = (int) (heightSchermo / dimensioneRelativa);
        contenuto.getLayoutParams().width = (int) (widthSchermo / dimensioneRelativa);
        contenuto.requestLayout();
        lblTitolo = (TextView) contentMappa.findViewById(R.id.lblTitolo);
        lblSottoTitolo = (TextView) contentMappa.findViewById(R.id.lblSottoTitolo);
        lblEtiPuntiConquista = (TextView) contentMappa.findViewById(R.id.lblEtiPuntiConquista);
        lblEtiTerritoriControllati = (TextView) contentMappa.findViewById(R.id.lblEtiTerritoriControllati);
        bttnIndietro = (Button) contentMappa.findViewById(R.id.bttnEsci);
        imgMappa = (ImageView) contentMappa.findViewById(R.id.img);
        lblDescrizione = (TextView) contentMappa.findViewById(R.id.lblDescrizione);
        lblDescrizioneTerritoriControllati = (TextView) contentMappa.findViewById(R.id.lblDescrizioneTerritoriControllati);
        lblDescrizionePuntiConquista = (TextView) contentMappa.findViewById(R.id.lblDescrizionePuntiConquista);

        progressBarConquista = (ProgressBar) contentMappa.findViewById(R.id.progressBarConquista);
        progressBarTerritori = (ProgressBar) contentMappa.findViewById(R.id.progressBarTerritori);

        // FINE RECUPERA CONTROLLI

        String legendaMappa;
        // The act id selects the title key, the faction list and the map image.
        int idAttoCorrente = DatiParametri.getValoreParametro(tipoParametro.atto, context);
        Atto attoCorrente = new Atto(idAttoCorrente, context);


        // The player's entry comes first on its own line, then each faction followed by "; ", even
        // when its entry is empty.
        legendaMappa = getLegendaFazione(0) + "\n";
        ArrayList<DatiFazione> faz =
                DatiFazione.getListaFazioneByAtto(idAttoCorrente, 0, context);
        for (DatiFazione fazione : faz) {
            legendaMappa = legendaMappa + getLegendaFazione(fazione.Id) + "; ";
        }
        lblSottoTitolo.setText(context.getString(R.string.mng_mappa_legenda_eti).toUpperCase() + "\n" + legendaMappa);


        // Spiegazione estesa mappa
        lblTitolo.setText(Utility.getValoreDaChiaveRisorsaFile("mng_loc_atto_" + String.valueOf(idAttoCorrente) + "_titolo", context));
        // true is passed to the act's description generator.
        lblDescrizione.setText(attoCorrente.generaDescrizioneAtto(true));

        // Two-digit percentage in the device's default locale, since no Locale is given here.
        lblEtiPuntiConquista.setText(context.getString(R.string.mng_regione_progresso_eti).toUpperCase() + ": " +
                String.format("%02d", (int) attoCorrente.calcolaProgressoAtto()) + " %");
        lblDescrizionePuntiConquista.setText(context.getString(R.string.mng_mappa_spiegazione));


        lblEtiTerritoriControllati.setText(context.getString(R.string.mng_mappa_città_eti).toUpperCase());
        lblDescrizioneTerritoriControllati.setText(context.getString(R.string.mng_mappa_città_spiegazione).replace("_NUM1_", String.valueOf(attoCorrente.numTotaliCittaConquistate))
                .replace("_NUM2_", String.valueOf(attoCorrente.numTotaliCittaDaConquistare)));

        imgMappa.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(attoCorrente.url_mappa_politica, context));
        imgMappa.getLayoutParams().width = (int) (contenuto.getLayoutParams().width);
        // The map height is 48% of the dialog width, e.g. 830 × 0.48 = 398 px.
        imgMappa.getLayoutParams().height = (int) (widthSchermo / dimensioneRelativa * 0.48);
        imgMappa.requestLayout();


        // (p − 0)/(100 − 0) × 100 is p itself. Territories: 3 of 12 cities give 25.
        progressBarConquista.setProgress((int) (((double) (attoCorrente.calcolaProgressoAtto() - 0) / (double) (100 - 0) * 100.0)));
        // Conquered over total cities as a percentage; a total of 0 makes the double division
        // non-finite before the int cast.
        progressBarTerritori.setProgress((int) (((double) (attoCorrente.numTotaliCittaConquistate - 0) / (double) (attoCorrente.numTotaliCittaDaConquistare - 0) * 100.0)));

        // Back dismisses only this local dialog.
        bttnIndietro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentMappa.dismiss();
            }
        });
        contentMappa.show();
    }

    //Dialog personalizzato con i tratti del sovrano
    public void ContentDialogTrattiSovrano_Visualizza(Sovrano sovrano)
	{
		// Ruler sheet. With a ruler: name, age, nickname, portrait from ImgSovrano, traits; with a
		// relative row also parents, skills, heirloom, title, traits, family and child chance,
		// plus info buttons. Without a ruler: placeholders and a disabled abdication button.
		String nomeDinastia=appSettings.getset_stringa(context,"Dinastia_Cognome", "",false,"");
		// Local dialog; the static field is not used, so onDestroy does not dismiss this one.
		Dialog ContentDialog_TrattiSovrano = new Dialog(context);
		ContentDialog_TrattiSovrano.setContentView(R.layout.contentdialog_trattisovrano);
		ContentDialog_TrattiSovrano.setTitle(nomeDinastia);

        // The activity's empty onDismiss is registered, so closing changes nothing.
        ContentDialog_TrattiSovrano.setOnDismissListener(this);

		LinearLayout contenitore=(LinearLayout) ContentDialog_TrattiSovrano.findViewById(R.id.contenitoreTrattiSovrano)  ;
        // 1/1.3 of the screen like the other detail dialogs.
        adattaLinearLayoutContent(contenitore,1.3D);
		//Prendo gli oggetti dall'xml
		TextView lblTitolo=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblTitolo);
		TextView lblDescrizione=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblDescrizione);
		Button bttnEsci = (Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnEsci);
		ImageView imgSigillo=(ImageView) ContentDialog_TrattiSovrano.findViewById(R.id.img);
        ImageView img=(ImageView) ContentDialog_TrattiSovrano.findViewById(R.id.imgSovrano);
		
		TextView lblValoreNome=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreNome);
		TextView lblValoreEta=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreEta);
		TextView lblValoreSoprannome=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreSoprannome);
		ListView lstTratti=(ListView) ContentDialog_TrattiSovrano.findViewById(R.id.lstTratti);
        Button bttnAbdica =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnAbdica);
        LinearLayout container_Skills =(LinearLayout) ContentDialog_TrattiSovrano.findViewById(R.id.riquadroAbilita);
        TextView lblEtiAbilita=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiAbilita);
        TextView lblSpiegazioneAbilita=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblSpiegazioneAbilita);
        TextView lblEtiCimelio=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiCimelio);
        TextView lblValoreCimelio=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreCimelio);
        Button bttnCimelio =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnCimelio);
        TextView lblEtititolo=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtititolo);
        TextView lblValoreTitolo=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreTitolo);
        Button bttnTitolo =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnTitolo);
        TextView lblEtiPotere=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiPotere);
        TextView lblValorePotere=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValorePotere);
        Button bttnPotere =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnPotere);
        TextView lblEtiDifesa=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiDifesa);
        TextView lblValoreDifesa=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreDifesa);
        Button bttnDifesa =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnDifesa);
        TextView lblEtiTattica=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiTattica);
        TextView lblValoreTattica=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreTattica);
        Button bttnTattica =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnTattica);
        TextView lblEtiIntrigo=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiIntrigo);
        TextView lblValoreIntrigo=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreIntrigo);
        Button bttnIntrigo =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnIntrigo);
        TextView lblEtiDiplomazia=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiDiplomazia);
        TextView lblValoreDiplomazia=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreDiplomazia);
        Button bttnDiplomazia =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnDiplomazia);
        TextView lblEtiGestione=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiGestione);
        TextView lblValoreGestione=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreGestione);
        Button bttnGestione =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnGestione);
        LinearLayout container_Family =(LinearLayout) ContentDialog_TrattiSovrano.findViewById(R.id.riquadroFamiglia);
        TextView lblEtiFamiglia=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiFamiglia);
        TextView lblSpiegazioneFamiglia=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblSpiegazioneFamiglia);
        TextView lblEtiAmante=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiAmante);
        Button bttnRelazioni=(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnRelazioni);
        ImageView imgMatrimonio =(ImageView) ContentDialog_TrattiSovrano.findViewById(R.id.imgMatrimonio);
        ImageView imgAmante =(ImageView) ContentDialog_TrattiSovrano.findViewById(R.id.imgAmante);
        TextView lblAmante=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblAmante);
        TextView lblEtiNumFigli=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiNumFigli);
        TextView lblEtiPercFigli=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiPercFigli);
        Button bttnFigli=(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnFigli);
        TextView lblNumFigli=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblNumFigli);
        TextView lblPercFigli=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblPercFigli);
        LinearLayout container_Social =(LinearLayout) ContentDialog_TrattiSovrano.findViewById(R.id.riquadroVitaSociale);
        TextView lblEtiVitaSociale=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiVitaSociale);
        TextView lblSpiegazioneVitaSociale=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblSpiegazioneVitaSociale);
        Button bttnEventiSociali =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnEventiSociali);
        TextView lblEtiOrientamentoSessuale=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiOrientamentoSessuale);
        TextView lblValoreOrientamentoSessuale=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreOrientamentoSessuale);
        Button bttnOrientamentoSessuale =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnOrientamentoSessuale);
        TextView lblEtiCarattere=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiCarattere);
        TextView lblValoreCarattere=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreCarattere);
        Button bttnCarattere =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnCarattere);
        TextView lblEtiPassione=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiPassione);
        TextView lblValorePassione=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValorePassione);
        Button bttnPassione =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnPassione);
        TextView lblMatrimonio=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblMatrimonio);
        TextView lblEtiMatrimonio=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiMatrimonio);
        TextView lblEtiGenitori=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiGenitori);
        TextView lblGenitori=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblGenitori);
        //immagine sigillo (araldica) della dinastia
        int numAraldica=appSettings.getset_integer(context,"Dinastia_Araldica", 0,false,0);
        // Heraldry image key from the stored number, e.g. "araldica_3".
        imgSigillo.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("araldica_"+String.valueOf(numAraldica),context));

        // Basic fields come from Sovrano; detailed sections below come from the relative row.
        if(sovrano!=null)
        {
            lblTitolo.setText(sovrano.nomeCompleto.toUpperCase()+"\n "+sovrano.soprannome.toUpperCase());
            lblValoreNome.setText(sovrano.nomeCompleto);
            lblValoreEta.setText(String.valueOf(sovrano.età));
            lblValoreSoprannome.setText(sovrano.soprannome);

            DatiParente parenteSovrano=DatiParente.getDatiParente(context, sovrano.id);

            //immagine sovrano
            img.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(appSettings.getset_stringa(context,"ImgSovrano","par_male_01_re",false,""),context));

            // Traits are turned into Tratto objects for the list adapter.
            ArrayList<Tratto> lista_trattiSelezionati= new ArrayList<>();
            for(tipoTratto tratto:sovrano.listaTratti)
                lista_trattiSelezionati.add(new Tratto(tratto,context));

            // The adapter is sized from the display width like the other lists.
            adapterSelezioneTrattiSovrano adapterT=new adapterSelezioneTrattiSovrano(this, 0,
                    lista_trattiSelezionati,widthDisplay);
            lstTratti.setAdapter(adapterT);
        }
        else
        {
            lblTitolo.setText("-");
            lblValoreNome.setText("-");
            lblValoreEta.setText("-");
            lblValoreSoprannome.setText("-");

            //immagine sovrano
            img.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("logo",context));


            // Greyed and disabled, so the handler below cannot be reached without a ruler.
            bttnAbdica.setEnabled(false);
            bttnAbdica.setBackgroundColor(Color.DKGRAY);
        }


        //CLICK sul pulsante abdica
        bttnAbdica.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Points are read when the button is tapped, so the confirmation shows the current
                // value.
                int punti_iniziali=DatiParametri.getValoreParametro(tipoParametro.dinastia,context);

                final String titolo = context.getString(R.string.cst_abdicazione_titolo);
                // Placeholders: _NUM2_ current points, _NUM1_ cost, _NUM3_ succession threshold,
                // _NUM4_ loyalty loss.
                String msg=context.getString(R.string.cst_abdicazione_conferma_msg).
                        replace("_NUM2_",String.valueOf(punti_iniziali)).
                        replace("_NUM1_",String.valueOf(Parametri.COSTO_ABDICAZIONE())).
                        replace("_NUM3_",String.valueOf(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO())).
                        replace("_NUM4_",String.valueOf(Parametri.COSTO_ABDICAZIONE_LEALTA())).
                        replace("_TITOLO_", Generatore.generaTitolo(context));
                final String messaggio=msg;
                // Captured for the confirmation callback, which checks this value, not a fresh
                // read.
                final int puntiDinasticiAttuali=punti_iniziali;
                AlertDialog.Builder di_alert = new AlertDialog.Builder(context);
                di_alert.setTitle(titolo);
                // Abdication requires strictly more than cost + threshold: with cost 3 and
                // threshold 5, 9 points allow it and 8 do not. Only the cost is charged, leaving
                // at least the threshold for the successor.
                di_alert.setMessage(messaggio).setCancelable(false).setPositiveButton(context.getString(R.string.eti_risposta_si),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                //controllo i punti dinastici
                                if(puntiDinasticiAttuali > Parametri.COSTO_ABDICAZIONE() + Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO())
                                {
                                    //aggiorno i punti dinastici
                                    db.aggiornaParametro(tipoParametro.dinastia, puntiDinasticiAttuali - Parametri.COSTO_ABDICAZIONE());

                                    //rimuove dall'app il sovrano morto
                                    rimuoveSovranoMorto();

                                    //rimuovo gli eventi (Actions)legati al vecchio sovrano
                                    rimuoviEventiLegatiASovranoMorto();

                                    //aggiorno l'età e data morte del sovrano corrente
                                    int anno=DatiParametri.getValoreParametro(tipoParametro.anno, context);
                                    // The death row gets code 100 after the removal helpers, while
                                    // sovranoAttuale still points to the old ruler.
                                    db.aggiornaParenteMorto(sovranoAttuale.id,100,0,anno);

                                    //abbasso lealtà dei parenti
                                    ArrayList<Parente> parenti_vivi=DatiParente.getDatiParenti(context,true);
                                    // Every living relative loses COSTO_ABDICAZIONE_LEALTA
                                    // loyalty, e.g. 60 − 10 = 50.
                                    for(Parente p:parenti_vivi)
                                        db.aggiornaLealtaParentela(p.id_personaggio,p.lealtà-Parametri.COSTO_ABDICAZIONE_LEALTA());

                                    // chiudo il dialog dei tratti
                                    ContentDialog_TrattiSovrano.dismiss();

                                    //apro la pagina per scegliere il nuovo sovrano
                                    Intent intent=new Intent(context, PageAlberoGenealogico.class);
                                    // Opens the tree in new-ruler mode, where the player picks the
                                    // heir.
                                    intent.putExtra("tipoAlbero", tipoAlberoGenealogico.nuovo_sovrano);
                                    startActivity(intent);
                                }
                                else
                                {
                                    //messaggio punti dinastici insufficienti
                                    String di_titolo = context.getString(R.string.cst_abdicazione_titolo);
                                    // Not enough points: only a message, nothing changes.
                                    String di_messaggio = context.getString(R.string.cst_abicazione_msg_punti_nondisponibili);

                                    AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, di_titolo, di_messaggio);
                                    di_alert.show();
                                }
                            }
                        }).setNegativeButton(context.getString(R.string.eti_risposta_no),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                            }
                        }).show();
            }
        });


        // The detailed sections need the relative row; without it they keep the layout's default
        // texts.
        if(sovrano!=null)
        {
            //carico i dati del sovrano
            DatiParente parenteSovrano=DatiParente.getDatiParente(context, sovrano.id);
            // The first read of the relative row above was not used; this one fills the sections.
            if(parenteSovrano!=null)
            {
                // final so the button listeners below can read the skills from it.
                final Parente parenteSelezionato=new Parente(parenteSovrano,context);
                lblEtiGenitori.setText(context.getString(R.string.albgen_eti_genitori).toUpperCase());


                //carico i genitori
                if(parenteSelezionato.padre!=0)
                {
                    // "?" stays when a parent's character row is missing; lookups that throw are
                    // swallowed.
                    String nomeCompletoPadre="?";
                    String nomeCompletoMadre="?";
                    try
                    {
                        // Each parent is read twice, once for the null check and once for the
                        // name.
                        if(DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.padre,context)!=null)
                            nomeCompletoPadre=DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.padre,context).nomeCompleto;
                        if(DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.madre,context)!=null)
                            nomeCompletoMadre=DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.madre,context).nomeCompleto;
                    }
                    catch (Exception e){}

                    // Father then mother, separated by a comma.
                    lblGenitori.setText(nomeCompletoPadre + ", " + nomeCompletoMadre);

                }
                else
                    lblGenitori.setText("---");

                //scrivo i dettagli
                lblTitolo.setText(parenteSelezionato.nomeCompleto.toUpperCase());
                lblEtiMatrimonio.setText(context.getString(R.string.albgen_eti_matrimonio).toUpperCase());
                //abilità
                lblEtiAbilita.setText("*** "+context.getString(R.string.cst_skill_eti).toUpperCase()+" ***");
                lblSpiegazioneAbilita.setText(context.getString(R.string.cst_skill_descrizione));
                lblEtiPotere.setText(context.getString(R.string.cst_skill_potere_eti).toUpperCase());
                lblEtiDifesa.setText(context.getString(R.string.cst_skill_difesa_eti).toUpperCase());
                lblEtiDiplomazia.setText(context.getString(R.string.cst_skill_diplomazia_eti).toUpperCase());
                lblEtiGestione.setText(context.getString(R.string.cst_skill_gestione_eti).toUpperCase());
                lblEtiIntrigo.setText(context.getString(R.string.cst_skill_intrigo_eti).toUpperCase());
                lblEtiTattica.setText(context.getString(R.string.cst_skill_tattica_eti).toUpperCase());
                lblEtiCimelio.setText(context.getString(R.string.cst_cimelio_eti).toUpperCase());
                lblEtititolo.setText(context.getString(R.string.cst_titolo_eti).toUpperCase());
                //tratti
                lblEtiCarattere.setText(context.getString(R.string.cst_tratto_carattere_eti).toUpperCase());
                lblEtiPassione.setText(context.getString(R.string.cst_tratto_passione_eti).toUpperCase());
                lblEtiOrientamentoSessuale.setText(context.getString(R.string.cst_tratto_sesso_eti).toUpperCase());
                //vita sociale
                lblEtiVitaSociale.setText("*** "+context.getString(R.string.cst_vita_sociale_eti).toUpperCase()+" ***");
                lblSpiegazioneVitaSociale.setText(context.getString(R.string.cst_vita_sociale_descrizione));
                bttnEventiSociali.setText(context.getString(R.string.cst_vita_sociale_visualizza_eventi).toUpperCase());

                //cimelio e titolo
                lblValoreCimelio.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));
                // "None" is the default for heirloom and title, replaced when the relative wears
                // one.
                lblValoreTitolo.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));
                // Skills, traits and family need the characteristics row; without it these labels
                // stay as in the layout.
                if(parenteSelezionato.caratteristiche!=null)
                {
                    if(parenteSelezionato.caratteristiche.cimelioIndossato!=null)
                        lblValoreCimelio.setText(parenteSelezionato.caratteristiche.cimelioIndossato.titolo);
                    if(parenteSelezionato.caratteristiche.titoloIndossato!=null)
                        lblValoreTitolo.setText(parenteSelezionato.caratteristiche.titoloIndossato.titolo);

                    // Trait labels come from keys built from the stored trait numbers.
                    lblValoreCarattere.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_carattere_"+String.valueOf(parenteSelezionato.caratteristiche.tratto_caratteriale),context));
                    lblValorePassione.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_passione_"+String.valueOf(parenteSelezionato.caratteristiche.tratto_passione),context));
                    lblValoreOrientamentoSessuale.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_sesso_"+String.valueOf(parenteSelezionato.caratteristiche.tratto_sessuale),context));

                    // Skills as two-digit percentages, e.g. 7 gives "07 % ".
                    lblValorePotere.setText(String.format(Locale.US, "%02d", parenteSelezionato.caratteristiche.skill_potere)+" % ");
                    lblValoreDifesa.setText(String.format(Locale.US, "%02d", parenteSelezionato.caratteristiche.skill_difesa)+" % ");
                    lblValoreDiplomazia.setText(String.format(Locale.US, "%02d", parenteSelezionato.caratteristiche.skill_diplomazia)+" % ");
                    lblValoreIntrigo.setText(String.format(Locale.US, "%02d", parenteSelezionato.caratteristiche.skill_intrigo)+" % ");
                    lblValoreGestione.setText(String.format(Locale.US, "%02d", parenteSelezionato.caratteristiche.skill_gestione)+" % ");
                    lblValoreTattica.setText(String.format(Locale.US, "%02d", parenteSelezionato.caratteristiche.skill_tattica)+" % ");

                    //famiglia
                    lblEtiFamiglia.setText("*** " + context.getString(R.string.cst_famiglia_eti).toUpperCase() + " ***");
                    lblEtiAmante.setText(context.getString(R.string.cst_amante_eti).toUpperCase());
                    lblEtiNumFigli.setText(context.getString(R.string.cst_figli_numero_eti).toUpperCase());
                    lblEtiPercFigli.setText(context.getString(R.string.cst_figli_percentuale_eti).toUpperCase());
                    lblSpiegazioneFamiglia.setText(context.getString(R.string.cst_famiglia_spiegazione));
                    lblSpiegazioneAbilita.setText(context.getString(R.string.cst_skill_descrizione_dettagliata));

                    //conto figli
                    lblNumFigli.setText(String.valueOf(DatiParente.getNumFigliPersonaggio(context,parenteSelezionato.id_personaggio)));

                    //---Matrimonio----------------------------------

                    //partner
                    String nome_img_coniuge="evento_matrimonio_semplice_small"; //evento generico

                    // Child chance: a partner gives PERC_NASCITA_FIGLIO_MATRIMONIO, halved by
                    // integer division when older than PARENTI_ETA_DIMEZZA_FIGLI; e.g. 25 → 12. A
                    // lover adds PERC_NASCITA_FIGLIO_AMANTE only when no partner chance was set.
                    int percentuale=0;
                    // Partner 0 means unmarried, and the label shows "none".
                    if(parenteSelezionato.partner!=0)
                    {
                        percentuale=percentuale+Parametri.PERC_NASCITA_FIGLIO_MATRIMONIO();
                        // Strictly older: a relative exactly at the age keeps the full chance.
                        if(parenteSelezionato.età>Parametri.PARENTI_ETA_DIMEZZA_FIGLI())
                            percentuale=percentuale/2;

                        // Partner data is read for the name and portrait.
                        DatiPersonaggio datiPartner=DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.partner,context);
                        if(datiPartner!=null)
                        {
                            lblMatrimonio.setText(datiPartner.nomeCompleto);

                            //immagine
                            nome_img_coniuge = parenteSelezionato.isMaschio == 1 ? "female_villager_" : "male_nobleman_";
                            // The spouse portrait is of the opposite sex to the ruler, with the
                            // partner's two-digit image number.
                            nome_img_coniuge = nome_img_coniuge + String.format(Locale.US, "%02d", datiPartner.num_immagine);
                        }
                        else // PROBLEMA: aggiusto il database e setto il partner a 0
                        {
                            // A missing partner row clears the link in the database, so the next
                            // display shows no spouse.
                            db.aggiornaParente_Partner(parenteSelezionato.id_personaggio,0);
                            lblMatrimonio.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));
                        }
                    }
                    else
                        lblMatrimonio.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));

                    //imposto l'immagine
                    imgMatrimonio.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(nome_img_coniuge, context));

                    //---Amante----------------------------------
                    String nome_img_amante="evento_tradimento_semplice_small"; //evento generico
                    // The lover portrait defaults to a generic image when there is no lover.
                    if(parenteSelezionato.caratteristiche.amante!=0)
                    {
                        // The lover chance applies only when no partner chance exists.
                        if(percentuale==0)
                        {
                            percentuale=percentuale+Parametri.PERC_NASCITA_FIGLIO_AMANTE();
                            if(parenteSelezionato.età>Parametri.PARENTI_ETA_DIMEZZA_FIGLI())
                                percentuale=percentuale/2;
                        }

                        // Lover data is read for name, sex and portrait.
                        DatiPersonaggio datiAmante=DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.caratteristiche.amante,context);
                        if(datiAmante!=null)
                        {
                            lblAmante.setText(datiAmante.nomeCompleto);

                            //immagine
                            if(datiAmante.cognome.toLowerCase().equals(appSettings.getset_stringa(context,"Dinastia_Cognome", "",false,"").toLowerCase()))//se è un membro della casata
                            {
                                // Dynasty member lover: with tratto_sessuale 1 the opposite sex of
                                // the ruler is shown; otherwise male only when both are male, and
                                // female in every other case.
                                if(parenteSelezionato.caratteristiche.tratto_sessuale==1)
                                    nome_img_amante = parenteSelezionato.isMaschio == 1 ? "par_female_" : "par_male_";
                                else
                                {
                                    // Both male: "par_male_" portrait.
                                    if(datiAmante.sesso==parenteSelezionato.isMaschio && parenteSelezionato.isMaschio==1)//se sono entrambi maschi
                                        nome_img_amante = "par_male_";
                                    else
                                    {
                                        // For the female fallback the image number is redrawn from
                                        // 1–3 when above NUM_IMG_PARENTI_FEMMINE; only this local
                                        // object changes.
                                        nome_img_amante = "par_female_"; //altrimenti la faccio comunque femmina
                                        //controllo che il numero immagine sia valido
                                        if(datiAmante.num_immagine>Parametri.NUM_IMG_PARENTI_FEMMINE())
                                            datiAmante.num_immagine= Utility.getNumero(1,3);
                                    }
                                }

                                // Two-digit image number appended, e.g. 2 gives "par_female_02".
                                nome_img_amante = nome_img_amante + String.format(Locale.US, "%02d", datiAmante.num_immagine);
                            }
                            else //partner analogico
                            {
                                // Outsider lover: same sex rules with the noble or villager
                                // portrait sets.
                                if(parenteSelezionato.caratteristiche.tratto_sessuale==1)
                                    nome_img_amante = parenteSelezionato.isMaschio == 1 ? "villager_female_" : "noble_male_";
                                else
                                {
                                    if(datiAmante.sesso==parenteSelezionato.isMaschio && parenteSelezionato.isMaschio==1)//se sono entrambi maschi
                                        nome_img_amante = "noble_male_";
                                    else
                                    {
                                        // Same fallback with NUM_IMG_PARTNER_FEMMINE as the limit.
                                        nome_img_amante = "villager_female_"; //altrimenti la faccio comunque femmina
                                        //controllo che il numero immagine sia valido
                                        if(datiAmante.num_immagine>Parametri.NUM_IMG_PARTNER_FEMMINE())
                                            datiAmante.num_immagine= Utility.getNumero(1,3);
                                    }
                                }

                                nome_img_amante = nome_img_amante + String.format(Locale.US, "%02d", datiAmante.num_immagine);
                            }
                        }
                        else // PROBLEMA: aggiusto il database e setto l'amante a 0
                        {
                            lblAmante.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));
                            // A missing lover row clears the link in the database.
                            db.aggiornaAmanteParente(parenteSelezionato.id_personaggio,0);
                        }
                    }
                    else
                        lblAmante.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));

                    //imposto l'immagine
                    imgAmante.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(nome_img_amante, context));

                    //percentuale prole
                    lblPercFigli.setText(String.format(Locale.US, "%02d", percentuale) + "%");

                }

                //click sul pulsante eventi sociali
                bttnEventiSociali.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        //scrivo la spiegazione di come funziona l'intesa tra personaggi
                        String descrizioneEventiSociali=context.getString(R.string.cst_eventisociali_intesa_descrizione)+":\n";
                        // Attitude bands in the text: below 0% hostile, 0–50% neutral, 50% and
                        // over friendly.
                        descrizioneEventiSociali=descrizioneEventiSociali+"[ < "+"0%"+" : "+context.getString(R.string.cst_relazioni_atteggiamento_ostile)+"; ";
                        descrizioneEventiSociali=descrizioneEventiSociali+" "+"0%-"+"50%"+" : "+context.getString(R.string.cst_relazioni_atteggiamento_neutrale)+"; ";
                        descrizioneEventiSociali=descrizioneEventiSociali+" >= "+"50%"+" : "+context.getString(R.string.cst_relazioni_atteggiamento_amichevole)+"]";

                        //faccio l'elenco dei personaggi principali
                        ArrayList<Parente> parenti_vivi=DatiParente.getDatiParentiViviConSovrano(context);
                        // Lists each living relative and the ruler with their attitude toward the
                        // shown character, skipping the character itself.
                        for(Parente p:parenti_vivi)
                        {
                            //salto se stesso
                            if(p.id_personaggio==parenteSelezionato.id_personaggio)
                                continue;

                            //controllo intesa
                            ParenteAtteggiamento parenteAtt=new ParenteAtteggiamento(parenteSelezionato.id_personaggio,p.id_personaggio,context);

                            //descrizione
                            descrizioneEventiSociali=descrizioneEventiSociali+"\n" +
                                    "-"+p.nomeCompleto+": "+parenteAtt.etichetta_atteggiamento+" (" +String.format(Locale.US, "%02d", parenteAtt.punteggio)+"%)";
                            // The ruler is tagged in capitals after its line.
                            if(p.tipo== tipoPersonaggio.sovrano)
                                descrizioneEventiSociali=descrizioneEventiSociali+" - "+ context.getString(R.string.eti_sovrano).toUpperCase();
                        }

                        //scrivo la spiegazione del log degli eventi sociali.
                        descrizioneEventiSociali=descrizioneEventiSociali+"\n\n"+context.getString(R.string.cst_eventisociali_elenco_descrizione);

                        //log degli eventi sociali
                        int numEventi=0;
                        // The counter is incremented before the comparison, so at most 10 events
                        // are listed.
                        final int NUM_MAX_EVENTI=10; //max num con cui confrontare
                        // Relation rows for the character are read once for the log below.
                        ArrayList<DatiParenteRelazioni> elenco_parentiRelazioni=DatiParenteRelazioni.getDatiParenteRelazioniByPersonaggio(parenteSelezionato.id_personaggio,context);
                        for(DatiParenteRelazioni dpr:elenco_parentiRelazioni)
                        {
                            // Positive values get " +"; with %02d, 5 shows "+05" and −5 shows
                            // "-5".
                            String segno=dpr.modificatore>0?" +":"";//+1 -1 ecc
                            // The year label comes from Anno, and the season from the
                            // "eti_stagione_" key with the quarter.
                            Anno anno=new Anno(dpr.anno,context);//carico l'anno
                            descrizioneEventiSociali=descrizioneEventiSociali+"\n" +
                                    "-"+Utility.getValoreDaChiaveRisorsaFile("eti_stagione_"+String.valueOf(dpr.trimestre),context)+", "+anno.descAnno+" --> "+
                                    dpr.titolo+": "+ dpr.descrizione+" ( "+context.getString(R.string.mng_fazione_eti_atteggiamento)+" "+segno
                                    + String.format(Locale.US, "%02d", dpr.modificatore) +"%)";

                            // Counted after the entry is appended, so the loop stops once the
                            // tenth entry is in.
                            numEventi++;

                            //interrompo se sono troppi
                            if(numEventi>=NUM_MAX_EVENTI)
                                break;
                        }
                        // The empty-log line is added only when there are no rows.
                        if(elenco_parentiRelazioni.size()==0)
                            descrizioneEventiSociali=descrizioneEventiSociali+"\n-"+context.getString(R.string.cst_eventisociali_elenco_vuoto);


                        //fine
                        String title=context.getString(R.string.cst_evs_parenti_eventisociali_titolo);
                        String message=descrizioneEventiSociali;
                        AlertDialog alert = OkDialog.getMessaggioPulsanteOK(context, title, message);
                        alert.show();
                    }
                });


                //click sulla spiegazione Orientamento sessuale
                bttnOrientamentoSessuale.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Each info button shows a fixed localized text with the form of address
                        // filled in.
                        String descrizione= context.getString(R.string.cst_orientamentosessuale_spiegazione).replace("_TITOLO_", Generatore.generaTitolo(context));
                        String title=context.getString(R.string.cst_tratto_sesso_eti);
                        String message=descrizione;
                        AlertDialog alert = OkDialog.getMessaggioPulsanteOK(context, title, message);
                        alert.show();
                    }
                });


                //click sulla spiegazione Passione
                bttnPassione.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        String descrizione= context.getString(R.string.cst_passione_spiegazione).replace("_TITOLO_", Generatore.generaTitolo(context));
                        String title=context.getString(R.string.cst_tratto_passione_eti);
                        String message=descrizione;
                        AlertDialog alert = OkDialog.getMessaggioPulsanteOK(context, title, message);
                        alert.show();
                    }
                });


                //click sulla spiegazione Carattere
                bttnCarattere.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        String descrizione= context.getString(R.string.cst_carattere_spiegazione).replace("_TITOLO_", Generatore.generaTitolo(context));
                        String title=context.getString(R.string.cst_tratto_carattere_eti);
                        String message=descrizione;
                        AlertDialog alert = OkDialog.getMessaggioPulsanteOK(context, title, message);
                        alert.show();
                    }
                });


                //click sulla spiegazione pulsante figli
                bttnFigli.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // _NUM4_ ruler bonus, _NUM3_ halving age, _NUM1_ marriage chance, _NUM2_
                        // lover chance.
                        String descrizione = context.getString(R.string.cst_figli_spiegazione).
                                replace("_NUM4_", String.valueOf(Parametri.PERC_NASCITA_FIGLIO_BONUS_SOVRANO())).
                                replace("_NUM3_", String.valueOf(Parametri.PARENTI_ETA_DIMEZZA_FIGLI())).
                                replace("_NUM1_", String.valueOf(Parametri.PERC_NASCITA_FIGLIO_MATRIMONIO())).
                                replace("_NUM2_", String.valueOf(Parametri.PERC_NASCITA_FIGLIO_AMANTE())).
                                replace("_TITOLO_", Generatore.generaTitolo(context));
                        String title = context.getString(R.string.cst_figli_percentuale_eti);
                        String message = descrizione;
                        AlertDialog alert = OkDialog.getMessaggioPulsanteOK(context, title, message);
                        alert.show();

                    }
                });


                //click sulla spiegazione pulsante relazioni
                bttnRelazioni.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String descrizione = context.getString(R.string.cst_matrimonio_amante_spiegazione).
                                replace("_TITOLO_", Generatore.generaTitolo(context));
                        String title = context.getString(R.string.cst_famiglia_eti);
                        String message = descrizione;
                        AlertDialog alert = OkDialog.getMessaggioPulsanteOK(context, title, message);
                        alert.show();
                    }
                });


                //CLICK sul pulsante dettaglio potere
                bttnPotere.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Abilita is built from the skill value to produce the long description.
                        Abilita abilita=new Abilita(tipoAbilita.potere, parenteSelezionato.caratteristiche.skill_potere,0,context);
                        final String titolo = abilita.titolo;
                        final String messaggio=abilita.descrizioneEstesa;

                        AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                        di_alert.show();
                    }
                });
                //CLICK sul pulsante dettaglio difesa
                bttnDifesa.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Abilita abilita=new Abilita(tipoAbilita.difesa, parenteSelezionato.caratteristiche.skill_difesa,0,context);
                        final String titolo = abilita.titolo;
                        final String messaggio=abilita.descrizioneEstesa;

                        AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                        di_alert.show();
                    }
                });
                //CLICK sul pulsante dettaglio gestione
                bttnGestione.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Abilita abilita=new Abilita(tipoAbilita.gestione, parenteSelezionato.caratteristiche.skill_gestione,0,context);
                        final String titolo = abilita.titolo;
                        final String messaggio=abilita.descrizioneEstesa;

                        AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                        di_alert.show();
                    }
                });
                //CLICK sul pulsante dettaglio diplomazia
                bttnDiplomazia.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Abilita abilita=new Abilita(tipoAbilita.diplomazia, parenteSelezionato.caratteristiche.skill_diplomazia,0,context);
                        final String titolo = abilita.titolo;
                        final String messaggio=abilita.descrizioneEstesa;

                        AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                        di_alert.show();
                    }
                });
                //CLICK sul pulsante dettaglio intrigo
                bttnIntrigo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Abilita abilita=new Abilita(tipoAbilita.intrigo, parenteSelezionato.caratteristiche.skill_intrigo,0,context);
                        final String titolo = abilita.titolo;
                        final String messaggio=abilita.descrizioneEstesa;

                        AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                        di_alert.show();
                    }
                });
                //CLICK sul pulsante dettaglio tattica
                bttnTattica.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Abilita abilita=new Abilita(tipoAbilita.tattica, parenteSelezionato.caratteristiche.skill_tattica,0,context);
                        final String titolo = abilita.titolo;
                        final String messaggio=abilita.descrizioneEstesa;

                        AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                        di_alert.show();
                    }
                });
                //CLICK sul pulsante dettaglio cimelio
                bttnCimelio.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Palace available (castello nonzero): offers to open the palace;
                        // otherwise explains it is unavailable.
                        if(DatiParametri.getValoreParametro(tipoParametro.castello, context) != 0)
                        {
                            final String titolo = context.getString(R.string.cst_cimeli_eti);
                            // The visit hint is appended after a blank line.
                            String messaggio=context.getString(R.string.cst_cimeli_spiegazione).
                                    replace("_TITOLO_", Generatore.generaTitolo(context));
                            messaggio=messaggio+"\n\n"+context.getString(R.string.cst_parente_msg_visita_palazzo);


                            AlertDialog.Builder di_alert = new AlertDialog.Builder(context);
                            di_alert.setTitle(titolo);
                            di_alert.setMessage(messaggio).setCancelable(false).setPositiveButton(context.getString(R.string.eti_risposta_si),
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            //apro la pagina del palazzo
                                            Intent intent=new Intent(context, PageCastello.class);
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton(context.getString(R.string.eti_risposta_no),
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            dialog.cancel();
                                        }
                                    }).show();

                        }
                        else
                        {
                            // The palace name as the title of the unavailable message.
                            final String titolo = context.getString(R.string.cst_nome_palazzo);
                            String messaggio = context.getString(R.string.cst_palazzo_nondisponibile).
                                    replace("_TITOLO_", Generatore.generaTitolo(context));

                            AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                            di_alert.show();
                        }
                    }
                });
                //CLICK sul pulsante dettaglio titolo
                bttnTitolo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Same availability check as the heirloom button.
                        if(DatiParametri.getValoreParametro(tipoParametro.castello, context) != 0)
                        {
                            final String titolo = context.getString(R.string.cst_titoli_eti);
                            String messaggio=context.getString(R.string.cst_titoli_spiegazione).
                                    replace("_TITOLO_", Generatore.generaTitolo(context));

                            messaggio=messaggio+"\n\n"+context.getString(R.string.cst_parente_msg_visita_palazzo);

                            AlertDialog.Builder di_alert = new AlertDialog.Builder(context);
                            di_alert.setTitle(titolo);
                            di_alert.setMessage(messaggio).setCancelable(false).setPositiveButton(context.getString(R.string.eti_risposta_si),
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            //apro la pagina del palazzo
                                            Intent intent=new Intent(context, PageCastello.class);
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton(context.getString(R.string.eti_risposta_no),
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            dialog.cancel();
                                        }
                                    }).show();

                        }//non disponibile
                        else
                        {
                            final String titolo = context.getString(R.string.cst_nome_palazzo);
                            String messaggio = context.getString(R.string.cst_palazzo_nondisponibile).
                                    replace("_TITOLO_", Generatore.generaTitolo(context));

                            AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                            di_alert.show();
                        }
                    }
                });
            }
        }

        //CLICK sul pulsante "esci"
		bttnEsci.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closes only this dialog.
                ContentDialog_TrattiSovrano.dismiss();
            }
        });

        // Shown after all listeners are set.
        ContentDialog_TrattiSovrano.show();
	}

    // <editor-fold defaultstate="collapsed" desc="Helper Functions">
    // Visualizza tutte le caratteristiche in base al loro tipo
    public void visualizzaCaratteristiche(tipoRaggruppoCaratteristica raggruppoSelezionato) {
        // Opens the characteristics page for the chosen group.
        Intent intent = new Intent(context, PageCaratteristiche.class );
        intent.putExtra("raggruppo", raggruppoSelezionato );
        startActivity(intent);
    }

    // Visualizza la coda di produzione generale
    public void visualizzaCodaProduzione() {
        // Opens the production queue page with all entity types.
        Intent intent = new Intent(context, PageGestioneCoda.class );
        intent.putExtra("raggruppo", tipoEntitaCoda.tutte );
        startActivity(intent);
    }

    // Visualizza il riepilogo delle code selezionate
    public void visualizzaGestioneRiepilogo(tipoEntitaCoda codeSelezionate, boolean isRiepilogo) {
        // The flag is passed as the "spionaggio" extra; true shows the spy view.
        Intent intent = new Intent(context, PageGestioneRiepilogo.class );
        intent.putExtra("raggruppo", codeSelezionate );
        intent.putExtra("spionaggio", isRiepilogo );
        startActivity(intent);
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="ContentDialogCaratteristica_Definisci">
    public void ContentDialogCaratteristica_Visualizza(Caratteristica caratteristicaSelezionata) {

        // A local dialog shadows the static field here, so this one is not tracked for onDestroy.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_caratteristica);
        dialog.setOnDismissListener(this);
        // Title set in capitals; the layout also shows it in lblTitolo.
        dialog.setTitle(caratteristicaSelezionata.titolo.toUpperCase());

        LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.contenitoreCaratteristica);
        // 1/1.3 of the screen, like the other detail dialogs.
        adattaLinearLayoutContent(ll, 1.3);

        TextView lblTitolo = (TextView) dialog.findViewById(R.id.lblTitolo);
        TextView lblDescrizione = (TextView) dialog.findViewById(R.id.lblDescrizione);
        Button bttnEsci = (Button) dialog.findViewById(R.id.bttnEsci);
        ImageView img = (ImageView) dialog.findViewById(R.id.img);

        TextView lblValoreTipologia = (TextView) dialog.findViewById(R.id.lblValoreTipologia);
        TextView lblValorePunteggio = (TextView) dialog.findViewById(R.id.lblValorePunteggio);
        TextView lblValoreModificatore = (TextView) dialog.findViewById(R.id.lblValoreModificatore);

        TextView lblDescrizioneEffettiPositivi = (TextView) dialog.findViewById(R.id.lblDescrizioneEffettiPositivi);
        TextView lblValoreEffettiPositivi = (TextView) dialog.findViewById(R.id.lblValoreEffettiPositivi);
        TextView lblDescrizioneEffettiNegativi = (TextView) dialog.findViewById(R.id.lblDescrizioneEffettiNegativi);
        TextView lblValoreEffettiNegativi = (TextView) dialog.findViewById(R.id.lblValoreEffettiNegativi);

        TextView lblDescrizioneEffetti = (TextView) dialog.findViewById(R.id.lblDescrizioneEffetti);

        lblTitolo.setText(caratteristicaSelezionata.titolo.toUpperCase());
        lblDescrizione.setText(caratteristicaSelezionata.descrizioneEstesa);

        // The alert thresholds are filled in from PUNTI_CARATTERISTICA_ALERTPOSITIVO and
        // ALERTNEGATIVO.
        lblDescrizioneEffettiPositivi.setText(context.getString(R.string.caratteristica_effetti_positivi_spiegazione).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO() )));
        lblDescrizioneEffettiNegativi.setText( context.getString(R.string.caratteristica_effetti_negativi_spiegazione).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO() )));
        // Score over maximum, e.g. "45/100".
        lblValorePunteggio.setText(String.valueOf(caratteristicaSelezionata.punteggio) + "/" + String.valueOf(Parametri.MAX_PUNTI_CARATTERISTICA()));

        // Minimum number of quarters between two alerts for the same characteristic.
        lblDescrizioneEffetti.setText(context.getString(R.string.caratteristica_effetti_ripetizione).replace("_XXX_", String.valueOf(Parametri.TRIMESTRI_MINIMI_X_NUOVO_ALERT_CARATTERISTICA() )));

        // The sign is added only for positive values: 3 shows "+3", −2 shows "-2", and 0 shows
        // "---".
        String modificatoreCaratteristica = String.valueOf(caratteristicaSelezionata.modificatoreTrimestrale);
        if (caratteristicaSelezionata.modificatoreTrimestrale > 0) {
            modificatoreCaratteristica = "+" + modificatoreCaratteristica;
        }

        if (caratteristicaSelezionata.modificatoreTrimestrale == 0) {
            lblValoreModificatore.setText("---");
        } else {
            lblValoreModificatore.setText(modificatoreCaratteristica);
        }

        // Texts of the high and low effects that produceEffettoCaratteristicaAlta and Bassa would
        // apply.
        lblValoreEffettiPositivi.setText(caratteristicaSelezionata.effettoCaratteristicaAlta.descrizione);
        lblValoreEffettiNegativi.setText(caratteristicaSelezionata.effettoCaratteristicaBassa.descrizione);
        lblValoreTipologia.setText(caratteristicaSelezionata.desc_raggruppo);


        img.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(caratteristicaSelezionata.url_immagine, context));

        bttnEsci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="ContentDialogEffetto_Definisci">
    public void ContentDialogEffetto_Visualizza(final DatiEffetto effettoSelezionato) {

        // Effect details with duration in quarters; the remove button appears only for
        // hired-specialist effects.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_effetto);
        dialog.setTitle(effettoSelezionato.titolo.toUpperCase());
        dialog.setOnDismissListener(this);

        LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.contenitoreEffetto);
        // 1/1.3 of the screen, like the other detail dialogs.
        adattaLinearLayoutContent(ll, 1.3);

        TextView lblTitolo = (TextView) dialog.findViewById(R.id.lblTitolo);
        TextView lblDescrizione = (TextView) dialog.findViewById(R.id.lblDescrizione);
        Button bttnEsci = (Button) dialog.findViewById(R.id.bttnEsci);
        Button bttnRimuovi = (Button) dialog.findViewById(R.id.bttnRimuovi);
        ImageView img = (ImageView) dialog.findViewById(R.id.img);

        TextView lblDescrizioneDurata = (TextView) dialog.findViewById(R.id.lblDescrizioneDurata);
        TextView lblDescrizioneEffetti = (TextView) dialog.findViewById(R.id.lblDescrizioneEffetti);


        lblTitolo.setText(effettoSelezionato.titolo.toUpperCase());
        lblDescrizione.setText(effettoSelezionato.descrizione);
        lblDescrizioneEffetti.setText(effettoSelezionato.descrizioneEffetti);
        // turni is the remaining duration in quarters.
        lblDescrizioneDurata.setText(String.valueOf(effettoSelezionato.turni) + " " + context.getString(R.string.eti_durata_effetto_trimestri));

        img.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(effettoSelezionato.url_immagine, context));

        bttnEsci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Removal is offered when the effect's subject contains the lowercase text of
        // aiuti_specialista_titolo; every other effect hides the button.
        if (effettoSelezionato.id_tipoSoggetto.contains(context.getString(R.string.aiuti_specialista_titolo).toLowerCase())) {
            bttnRimuovi.setVisibility(View.VISIBLE);
        } else {
            bttnRimuovi.setVisibility(View.GONE);
        }

        // Removal asks for confirmation first and cannot be cancelled by tapping outside.
        bttnRimuovi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses PageGame.this.context explicitly because the listener is nested inside
                // another anonymous class.
                String messaggio = PageGame.this.context.getString(R.string.pulsante_dismetti_personaggio_msg);
                messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo( PageGame.this.context) );

                AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(PageGame.this.context);
                myAlertDialog.setTitle(PageGame.this.context.getString(R.string.pulsante_dismetti_personaggio));
                myAlertDialog.setMessage(messaggio).setCancelable(false).setPositiveButton(PageGame.this.context.getString(R.string.eti_risposta_si),
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Deletes the effect and its modifier rows; neither this dialog
                                // nor the effects bar is refreshed here, so the change shows on
                                // the next caricaEffetti.
                                db.deleteDatiEffetto(effettoSelezionato.Id, PageGame.this.context);
                                db.deleteDatiEffettoModifiche(effettoSelezionato.Id, PageGame.this.context );

                            }
                        }).setNegativeButton(PageGame.this.context.getString(R.string.eti_risposta_no),
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.cancel();
                            }
                        }).show();

            }
        });

        // Shown after the listeners are set.
        dialog.show();
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Override">
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items exist.
        return true;
    }

    /**
     * Registered by every dialog here; dismissing a dialog changes nothing.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Regole di ordinamento">


    public class caratteristicaComparator_PROF implements Comparator<Caratteristica> {
        /**
         * Ascending by score, so the lowest characteristics lead the bar; Integer.compareTo avoids
         * the overflow a subtraction could hit with extreme values.
         */
        @Override
        public int compare(Caratteristica o1, Caratteristica o2) {

            // ordine crescente per punteggio, ovvero prima quelle piu' basse
            return Integer.valueOf(o1.punteggio).compareTo(o2.punteggio);

        }
    }



    // </editor-fold>
}
