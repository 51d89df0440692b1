/*
 * Runs one multi-scene event taken from the application object: it shows each scene, lets the
 * player pick an advisor for every choice, and then resolves the outcome. inizializzaEvento
 * computes a starting success percentage from talents and abilities, picks music, and fills the
 * characteristic bar; caricaScena and generaScelteConsiglieri show one scene at a time. Each pick
 * adds to percSuccesso and merges into listaBenefici, listaCosti and listaEffetti, and avanzaScena
 * moves on until the last scene. The last scene leads, sometimes through an interstitial ad, to
 * the outcome dialog, whose first Continue press rolls the result and writes deaths, marriages,
 * conquest points and characteristic changes to the database. Both dialogs report to onDismiss,
 * which uses resettaEvento and eventoGiàChiuso to either replay the event or return to PageGame.
 */
package com.talbeto.galacticemperor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talbeto.galacticemperor.adapter.adapterSelezioneCaratteristiche;
import com.talbeto.galacticemperor.adapter.adapterSelezioneConsigliere;
import com.talbeto.galacticemperor.model.droid.Abilita;
import com.talbeto.galacticemperor.model.droid.Caratteristica;
import com.talbeto.galacticemperor.model.droid.CastelloOspite;
import com.talbeto.galacticemperor.model.droid.Consigliere;
import com.talbeto.galacticemperor.model.droid.ConsigliereParente;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiCastelloElementi;
import com.talbeto.galacticemperor.model.droid.DatiEvento;
import com.talbeto.galacticemperor.model.droid.DatiEventoPartita;
import com.talbeto.galacticemperor.model.droid.DatiFazioneRelazioni;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiParente;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.Evento;
import com.talbeto.galacticemperor.model.droid.FazioneMissioneDiplomatica;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.HorizontalListView;
import com.talbeto.galacticemperor.model.droid.InfluenzaCaratteristiche;
import com.talbeto.galacticemperor.model.droid.Parente;
import com.talbeto.galacticemperor.model.droid.Personaggio;
import com.talbeto.galacticemperor.model.droid.Scelta;
import com.talbeto.galacticemperor.model.droid.Scena;
import com.talbeto.galacticemperor.model.droid.Stagione;
import com.talbeto.galacticemperor.model.droid.Suono;
import com.talbeto.galacticemperor.model.droid.Talento;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoCaratteristica;
import com.talbeto.galacticemperor.model.droid.tipoClasse;
import com.talbeto.galacticemperor.model.droid.tipoElementoCastello;
import com.talbeto.galacticemperor.model.droid.tipoEvento;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoParente;
import com.talbeto.galacticemperor.model.droid.tipoPersonaggio;
import com.talbeto.galacticemperor.model.droid.tipoSuono;
import com.talbeto.galacticemperor.model.droid.tipoTalento;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Registers itself as the dismiss listener of both dialogs it builds, so onDismiss is the single
 * place that decides whether the event restarts, the page is left, or nothing happens.
 */
public class PageEvento extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener
{
    /**
     * Read from MyApplication in onCreate and shared by every step; its possibleMorte flags are
     * written during advisor picks and read later in the outcome dialog.
     */
    public Evento evSelezionato;
    public tipoEvento tipoEv;

    TextView lblTitoloEvento;
    TextView lblDomanda, lblStatoEvento;
    ImageView imgEvento;
    HorizontalListView lstCaratteristiche, lstConsiglieri;
    ScrollView scrollViewlblDomanda;
    LinearLayout gridCaratteristiche, gridTestata, gridTitoloEvento, gridImmagineEvento, gridTestoEvento, gridScelteEvento, gridTestoStato;
    adapterSelezioneCaratteristiche adbSCCaratteristiche;
    adapterSelezioneConsigliere adbSCConsiglieri;

    /**
     * percTalento holds only the talent part, rebuilt by inizializzaEvento. percSuccesso starts as
     * that plus the ability bonus, grows with each advisor pick, and is capped at 100.
     */
    public int percTalento, percSuccesso;


    /**
     * Index into evSelezionato.listaScene; it reaches listaScene.size() right after the last pick,
     * and that is what triggers the outcome.
     */
    int indScenaCorrente = 0;

    /**
     * Set only by the reset button of the outcome dialog and consumed by onDismiss, which replays
     * the event; inizializzaEvento sets it back to false.
     */
    boolean resettaEvento = false;
    /**
     * Becomes true when the event carries the sovereign-death flag or when mostraEffetti finds a
     * dinastia benefit; it is read only on the failure branch of the outcome roll.
     */
    boolean checkMorteSovrano;

    String cognomeDinastia;

    public Context context;

    /**
     * Set once the outcome has been rolled and applied, so the next dismissal of the outcome
     * dialog leaves for PageGame instead of doing nothing.
     */
    boolean eventoGiàChiuso = false;

    String sceltaInizialeEvento = "";

    /**
     * Pixel size of the default display, taken in onCreate; every layout height in this page is a
     * fraction of heightDisplay.
     */
    public int widthDisplay, heightDisplay;

    /**
     * False on the first run, so relatives may be rolled as advisors. onDismiss sets it to true
     * before a reset, so the replay reuses the relatives stored in listaParenti instead of rolling
     * new ones.
     */
    public boolean ricaricaInterventiParenti = false;

    /**
     * Ids of relatives who have already intervened in this page. Entries are only ever added, so a
     * relative cannot intervene twice during the same visit.
     */
    ArrayList<Integer> listaIDParentiInterventi;

    boolean usaEffSonori, usaMusica;

    public static Dialog dialog;

    /**
     * Taken from the live MainActivity when there is one; otherwise a separate DataBaseBOT is
     * opened on this context.
     */
    DataBaseBOT db = null;

    /**
     * Filled from the first scene's choices in the outcome dialog and passed, through
     * descRegistroStorico, to the history record when a historical event is closed.
     */
    String successoRegistroStorico, fallimentoRegistroStorico;

    /**
     * These lists accumulate the picked advisors' influences, merged per characteristic type. On a
     * successful outcome the benefits are written to the database; the costs are written whatever
     * the result; the effects feed only the status line.
     */
    public ArrayList<InfluenzaCaratteristiche> listaEffetti, listaBenefici, listaCosti;

    /**
     * mpSoundTrack plays the scene music started in inizializzaEvento, and mp plays the short
     * outcome sound; fermaMusica stops and releases both.
     */
    MediaPlayer mp, mpSoundTrack;

    /**
     * Relative-advisors created during this visit. They are kept across a reset so
     * generaScelteConsiglieri can find them again by idScelta, and the click handler uses them to
     * add extra benefits and costs.
     */
    ArrayList<ConsigliereParente> listaParenti;

    String desc_positivo;
    String desc_negativo;
    String descRegistroStorico = "";
    /**
     * Counts presses of the Continue button in the outcome dialog: 1 rolls and applies the result,
     * and any later press closes the dialog.
     */
    int fase;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_evento);

        // inizializzazioni comuni a tutte le classi
        this.context = this;

        // Reads the physical screen size once; adattaLinearLayouts and adattaLinearLayoutContent
        // size their areas from it.
        Display dis = getWindowManager().getDefaultDisplay();
        Point sizeP = new Point();
        dis.getSize(sizeP);

        widthDisplay = sizeP.x;
        heightDisplay = sizeP.y;

        // Reuses the database helper of the running MainActivity when its static instance exists,
        // and falls back to a new DataBaseBOT otherwise.
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null)
        {
            db = mainActivity.getDb();
        }
        else
        {
            db = new DataBaseBOT(context);
        }

        // The event to play is handed over through MyApplication rather than the Intent. A null
        // value is handled later in inizializzaEvento by going back to PageGame.
        evSelezionato = ((MyApplication) this.getApplicationContext()).evSelezionato;

        // nascondo l'action bar
        getSupportActionBar().hide();

        // Views must be bound before adattaLinearLayouts changes their layout params and before
        // inizializzaEvento fills them.
        collegaElementi();

        adattaLinearLayouts();

        // impostazione effetti sonori
        usaEffSonori = appSettings.getset_boolean(context, "CheckBoxDroideEffettiSonori", true, false, false);

        // impostazione musica
        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);

        cognomeDinastia = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");

        // The lists are created here, but inizializzaEvento replaces them with new empty lists on
        // every start and reset.
        listaEffetti = new ArrayList<InfluenzaCaratteristiche>();
        listaBenefici = new ArrayList<InfluenzaCaratteristiche>();
        listaCosti = new ArrayList<InfluenzaCaratteristiche>();

        percSuccesso = 0;

        ricaricaInterventiParenti = false;

        listaIDParentiInterventi = new ArrayList<Integer>();
        listaParenti = new ArrayList<ConsigliereParente>();

        // Called last because it needs the bound views, the settings and the lists created above.
        inizializzaEvento();
    }

    private void collegaElementi()
    {
        lblTitoloEvento = (TextView) findViewById(R.id.lblTitoloEvento);
        lblDomanda = (TextView) findViewById(R.id.lblDomanda);
        lblStatoEvento = (TextView) findViewById(R.id.lblStatoEvento);
        imgEvento = (ImageView) findViewById(R.id.imgEvento);

        gridCaratteristiche = (LinearLayout) findViewById(R.id.gridCaratteristiche);
        gridTestata = (LinearLayout) findViewById(R.id.gridTestata);
        gridTitoloEvento = (LinearLayout) findViewById(R.id.gridTitoloEvento);
        gridImmagineEvento = (LinearLayout) findViewById(R.id.gridImmagineEvento);
        gridTestoEvento = (LinearLayout) findViewById(R.id.gridTestoEvento);
        gridScelteEvento = (LinearLayout) findViewById(R.id.gridScelteEvento);
        gridTestoStato = (LinearLayout) findViewById(R.id.gridTestoStato);


        lstCaratteristiche = (HorizontalListView) findViewById(R.id.lstCaratteristiche);
        lstConsiglieri = (HorizontalListView) findViewById(R.id.lstConsiglieri);
        scrollViewlblDomanda = (ScrollView) findViewById(R.id.scrollViewlblDomanda);
    }

    /**
     * Splits the screen height into fixed bands: header 3%, characteristics 17%, title 4%, image
     * 25%, text 8%, choices 40% and status 4%. On a 1920 px tall screen this gives 57, 326, 76,
     * 480, 153, 768 and 76 px, after the int casts drop the fractions.
     */
    public void adattaLinearLayouts()
    {
        this.getResources().getDimension(R.dimen.dp70);

        ViewGroup.LayoutParams layoutParams;
        double perc = 0f;

        perc = heightDisplay;
        layoutParams = gridTestata.getLayoutParams();
        layoutParams.height = (int) ((perc * 0.03));

        perc = heightDisplay;
        layoutParams = gridCaratteristiche.getLayoutParams();
        layoutParams.height = (int) ((perc * 0.17));

        perc = heightDisplay;
        layoutParams = gridTitoloEvento.getLayoutParams();
        layoutParams.height = (int) (perc * 0.04);

        perc = heightDisplay;
        layoutParams = gridImmagineEvento.getLayoutParams();
        layoutParams.height = (int) ((perc * 0.25));

        perc = heightDisplay;
        layoutParams = gridTestoEvento.getLayoutParams();
        layoutParams.height = (int) (perc * 0.08);

        perc = heightDisplay;
        layoutParams = gridScelteEvento.getLayoutParams();
        layoutParams.height = (int) (perc * 0.40);

        // perc still holds heightDisplay from the previous assignment, so the status band is 4% of
        // the height like the title band.
        layoutParams = gridTestoStato.getLayoutParams();
        layoutParams.height = (int) (perc * 0.04);

        // limito la larghezza dell'immagine, in modo che non oltrepassi li limiti laterali
        perc = heightDisplay;
        // The image is 24% of the screen height tall and 2.08 times the 25% band wide, capped at
        // 90% of the width. On 1920x1080 the height is 460 and the width is 998, which the cap
        // lowers to 972.
        int altezzaImmagine = (int) ((perc * 0.24));
        int larghezzaImmagine = (int) ((perc * 0.25) * 2.08);
        if (larghezzaImmagine > widthDisplay * 0.90)
        {
            larghezzaImmagine = (int) (widthDisplay * 0.90);
        }

        layoutParams = imgEvento.getLayoutParams();
        layoutParams.width = larghezzaImmagine;
        layoutParams = imgEvento.getLayoutParams();
        layoutParams.height = altezzaImmagine;


        // requestLayout makes the changed LayoutParams heights take effect in the next layout
        // pass.
        gridTestata.requestLayout();
        gridCaratteristiche.requestLayout();
        gridTitoloEvento.requestLayout();
        gridImmagineEvento.requestLayout();
        gridTestoEvento.requestLayout();
        gridScelteEvento.requestLayout();
        gridTestoStato.requestLayout();
    }

    /**
     * Decides whether to show an interstitial ad before the outcome dialog. Every path, including
     * a failed ad, ends in mostraEsitoScena, so the outcome is always reached.
     */
    private void gestisciAds()
    {
        int oggi = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        // The game year parameter selects the rate: before year 480 the start-of-game rate
        // applies, afterwards the regular one.
        int adsPerAnno = (oggi < 480 ? Parametri.ADS_USCITA_EVENTO_INIZIO() : Parametri.ADS_USCITA_EVENTO());

        // controllo se debbo visualizzare l'Ads
        int randomico = Utility.getNumero(0, 100);
        // The rate acts as a percentage threshold against the random draw. For example, a rate of
        // 20 shows the ad when the draw is 20 or below.
        boolean mostraAd = (randomico <= adsPerAnno);
        if (mostraAd)
        {
            // carico l'ads
            ((MyApplication) getApplication()).interstitialGoogleAd_Show(PageEvento.this,
                    new AMob.AdMobInterstitialListener()
                    {
                        // Both ad callbacks continue to the outcome, so the event resolves whether
                        // the ad was closed or never shown.
                        @Override
                        public void closedInterstitial()
                        {
                            mostraEsitoScena();
                        }

                        @Override
                        public void failedToShow()
                        {
                            mostraEsitoScena();
                        }
                    });
        }
        else
        {
            mostraEsitoScena();
        }
    }

    /**
     * Passes the percSuccesso accumulated over all scenes as the final percentage the outcome
     * dialog rolls against.
     */
    private void mostraEsitoScena()
    {
        // visualizzare il risultato e gli effetti ...
        ContentDialogEsito_Visualizza(evSelezionato, percSuccesso);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        // Stopping on onStop, onPause and onDestroy keeps the music from outliving the visible
        // page; fermaMusica does nothing when the players are already null, so the repeated calls
        // are harmless.
        super.onStop();

        // fermo sottofondo
        fermaMusica();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // fermo sottofondo
        fermaMusica();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // fermo sottofondo
        fermaMusica();
    }

    /**
     * Runs for both the characteristic dialog and the outcome dialog. If neither flag is set, as
     * when a characteristic dialog closes or the outcome dialog is dismissed before rolling,
     * nothing happens.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (resettaEvento || eventoGiàChiuso)
        {
            // Reset path: stops the current music, switches advisor generation to reuse the stored
            // relatives, and replays from scene 0 with fresh percentages and lists.
            if (resettaEvento)
            {
                // fermo sottofondo
                fermaMusica();

                ricaricaInterventiParenti = true;

                inizializzaEvento();
            }
            else
            {
                // Closed path: clears both flags, releases the event image and opens PageGame.
                ricaricaInterventiParenti = false;
                eventoGiàChiuso = false;

                // libero memoria immagine
                rilasciaImmagineEventoPrecedente();

                startActivity(new Intent(context, PageGame.class));
            }
        }
    }

    /**
     * Stops a player only while it is playing, then releases it and nulls the field so later calls
     * skip it. Any exception from the player calls is swallowed, so the lifecycle callbacks that
     * call this method are never interrupted.
     */
    public void fermaMusica()
    {
        try
        {
            if (mpSoundTrack != null)
            {
                if (mpSoundTrack.isPlaying())
                {
                    mpSoundTrack.stop();
                }

                mpSoundTrack.release();
                mpSoundTrack = null;
            }

            if (mp != null)
            {
                if (mp.isPlaying())
                {
                    mp.stop();
                }

                mp.release();
                mp = null;
            }
        }
        catch (Exception err)
        {
        }
    }


    @Override
    public void onBackPressed()
    {
        tornaIndietro();
    }

    /**
     * Shared by the back button and by inizializzaEvento when there is no event: it stops the
     * sound, releases the image and opens PageGame.
     */
    private void tornaIndietro()
    {
        // fermo sottofondo
        fermaMusica();

        // libero memoria immagine
        rilasciaImmagineEventoPrecedente();

        startActivity(new Intent(PageEvento.this, PageGame.class));
    }

    /**
     * Recycles the bitmap of the ImageView's foreground drawable. The cast needs a BitmapDrawable,
     * and nothing happens when no drawable is set.
     */
    private void rilasciaImmagineEventoPrecedente()
    {
        if (imgEvento != null)
        {
            BitmapDrawable img = (BitmapDrawable) imgEvento.getDrawable();
            if (img != null)
            {
                Bitmap bitmap = img.getBitmap();
                bitmap.recycle();
            }
        }
    }

    /**
     * Builds one Caratteristica for each of 16 fixed types, in a fixed order, and keeps it when
     * filtering is off or when its type is in the filter list. The kept items are sorted by score
     * and shown in the horizontal list. For example, the filter {oro, cibo} leaves only those two,
     * the lower-scoring one first. A dinastia entry in the filter never shows, because that type
     * is not among the 16.
     */
    private void aggiornaCaratteristiche(boolean aggiornaPunteggi, boolean filtra, ArrayList<tipoCaratteristica> listaCaratteristicheFiltro)
    {
        final ArrayList<Caratteristica> lista = new ArrayList<Caratteristica>();

        Caratteristica car = null;

        car = new Caratteristica(tipoCaratteristica.cibo, aggiornaPunteggi, context);
        // The condition reduces to !filtra || contains(type). The object is built before the check
        // even when it is filtered out.
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.cibo))))
        {
            lista.add(car);
        }

        car = new Caratteristica(tipoCaratteristica.ferro, aggiornaPunteggi, context);
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.ferro))))
        {
            lista.add(car);
        }

        car = new Caratteristica(tipoCaratteristica.pietra, aggiornaPunteggi, context);
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.pietra))))
        {
            lista.add(car);
        }

        car = new Caratteristica(tipoCaratteristica.oro, aggiornaPunteggi, context);
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.oro))))
        {
            lista.add(car);
        }

        car = new Caratteristica(tipoCaratteristica.popolo, aggiornaPunteggi, context);
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.popolo))))
        {
            lista.add(car);
        }

        car = new Caratteristica(tipoCaratteristica.nobilta, aggiornaPunteggi, context);
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.nobilta))))
        {
            lista.add(car);
        }

        car = new Caratteristica(tipoCaratteristica.esercito, aggiornaPunteggi, context);
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.esercito))))
        {
            lista.add(car);
        }

        car = new Caratteristica(tipoCaratteristica.servi, aggiornaPunteggi, context);
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.servi))))
        {
            lista.add(car);
        }

        car = new Caratteristica(tipoCaratteristica.scienza, aggiornaPunteggi, context);
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.scienza))))
        {
            lista.add(car);
        }

        car = new Caratteristica(tipoCaratteristica.cultura, aggiornaPunteggi, context);
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.cultura))))
        {
            lista.add(car);
        }

        car = new Caratteristica(tipoCaratteristica.commercio, aggiornaPunteggi, context);
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.commercio))))
        {
            lista.add(car);
        }

        car = new Caratteristica(tipoCaratteristica.infrastrutture, aggiornaPunteggi, context);
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.infrastrutture))))
        {
            lista.add(car);
        }

        car = new Caratteristica(tipoCaratteristica.vassalli, aggiornaPunteggi, context);
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.vassalli))))
        {
            lista.add(car);
        }

        car = new Caratteristica(tipoCaratteristica.fazioni, aggiornaPunteggi, context);
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.fazioni))))
        {
            lista.add(car);
        }

        car = new Caratteristica(tipoCaratteristica.chiesa, aggiornaPunteggi, context);
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.chiesa))))
        {
            lista.add(car);
        }

        car = new Caratteristica(tipoCaratteristica.barbari, aggiornaPunteggi, context);
        if ((!filtra || (filtra && listaCaratteristicheFiltro.contains(tipoCaratteristica.barbari))))
        {
            lista.add(car);
        }

        // Sorts in ascending order of punteggio using the comparator at the bottom of this class,
        // so the weakest characteristics appear first.
        Collections.sort(lista, new caratteristicaComparator_PROF());

        adbSCCaratteristiche = new adapterSelezioneCaratteristiche(PageEvento.this, 0, lista, widthDisplay);
        lstCaratteristiche.setAdapter(adbSCCaratteristiche);

        // The click handler reads the same sorted list the adapter holds, so the clicked position
        // matches the item shown.
        lstCaratteristiche.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // mostro in un content dialog ...
                Caratteristica car_1 = (Caratteristica) (lista.get(position));
                Caratteristica car = (Caratteristica) (lista.get(position));
                ContentDialogCaratteristica_Visualizza(car_1);
            }
        });
    }

    /**
     * Starts or restarts the event: it clears the per-run state, rebuilds the starting success
     * percentage, starts the soundtrack, fills the characteristic bar and loads scene 0. It is
     * called by onCreate and by onDismiss after a reset.
     */
    private void inizializzaEvento()
    {
        sceltaInizialeEvento = "";
        indScenaCorrente = 0;
        resettaEvento = false;
        percSuccesso = 0;
        percTalento = 0;

        // Without an event there is nothing to play, so the page goes straight back to PageGame.
        if (evSelezionato == null)
        {
            tornaIndietro();
        }
        else
        {
            tipoEv = evSelezionato.getTipoEvento();

            // considero i talenti
            if (tipoEv == tipoEvento.militare)
            {
                Talento talento = new Talento(tipoTalento.talento_strategia, this.context);
                if (talento.punteggio > 0)
                {
                    percTalento += (talento.punteggio * talento.modificatore);
                }
            }
            else if (tipoEv == tipoEvento.costruzione)
            {
                Talento talento = new Talento(tipoTalento.talento_geometria, this.context);
                if (talento.punteggio > 0)
                {
                    percTalento += (talento.punteggio * talento.modificatore);
                }
            }
            else if (tipoEv == tipoEvento.diplomatico)
            {
                Talento talento = new Talento(tipoTalento.talento_diplomazia, this.context);
                if (talento.punteggio > 0)
                {
                    percTalento += (talento.punteggio * talento.modificatore);
                }
            }

            // calcoli percentuali successo
            percSuccesso = percTalento + Abilita.getBonusPercSuccessoDaAbilitaSovrano(tipoEv, context);

            // New empty lists make sure a reset drops the influences gathered by the advisors
            // picked on the previous run.
            listaEffetti = new ArrayList<InfluenzaCaratteristiche>();
            listaBenefici = new ArrayList<InfluenzaCaratteristiche>();
            listaCosti = new ArrayList<InfluenzaCaratteristiche>();

            // imposta immagine della prima scena
            int immagine = Utility.getDrawableDaChiaveRisorsaFile(evSelezionato.url_immagine, context);
            imgEvento.setBackgroundResource(immagine);

            // Musica
            if (usaMusica)
            {
                String urlImgSoundTrack = evSelezionato.getSoundtrack();
                String urlImgSoundScena = evSelezionato.listaScene.get(indScenaCorrente).url_suono;

                String idSuono = "";

                if (!urlImgSoundTrack.equals(""))
                {
                    idSuono = urlImgSoundTrack;
                }

                if (!urlImgSoundScena.equals(""))
                {
                    idSuono = urlImgSoundScena;
                }

                // Carico suono
                int suono = Utility.getSuonoDaChiaveRisorsaFile(idSuono, context);
                mpSoundTrack = MediaPlayer.create(context, suono);
                mpSoundTrack.setVolume(0.4f, 0.4f);
                mpSoundTrack.setLooping(false);
                // On completion the player is released, and the field is nulled only if it still
                // points to this player, so fermaMusica does not touch an already released
                // soundtrack.
                mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    @Override
                    public void onCompletion(MediaPlayer player)
                    {
                        player.release();
                        if (player == mpSoundTrack)
                        {
                            mpSoundTrack = null;
                        }
                    }
                });

                mpSoundTrack.start();
            }

            // Collects, without duplicates, every characteristic type that appears in a benefit or
            // cost of any choice in any scene, so the bar shows only the characteristics this
            // event can change.
            ArrayList<tipoCaratteristica> listaCaratteristicheFiltro = new ArrayList<tipoCaratteristica>();

            for (Scena scena: evSelezionato.listaScene)
            {
                for (Scelta scelta: scena.listaScelte)
                {
                    for (InfluenzaCaratteristiche inf: scelta.listaBenefici)
                    {
                        if (!listaCaratteristicheFiltro.contains(inf.tipoCar))
                        {
                            listaCaratteristicheFiltro.add(inf.tipoCar);
                        }
                    }

                    for (InfluenzaCaratteristiche inf: scelta.listaCosti)
                    {
                        if (!listaCaratteristicheFiltro.contains(inf.tipoCar))
                        {
                            listaCaratteristicheFiltro.add(inf.tipoCar);
                        }
                    }
                }
            }

            // aggiornaPunteggi is passed as true and the list is filtered with the types gathered
            // above.
            aggiornaCaratteristiche(true, true, listaCaratteristicheFiltro);

            // aggiorno testata con stato evento
            lblStatoEvento.setText(aggiornaDescrizioneStato());

            // carica scena iniziale
            caricaScena();
        }
    }

    /**
     * Shows the current scene: its text, with leading line breaks added for long texts, the title
     * with a scene counter, the scene image when it has its own, and the advisors for its choices.
     */
    private void caricaScena()
    {
        // aggiungo a capo iniziali ai testi lunghi
        String descrizioneScena = evSelezionato.listaScene.get(indScenaCorrente).testo;

        // With N = NUM_CARATTERI_FORZA_A_CAPO, a text longer than N gets one leading newline and
        // one longer than N+60 gets two. One longer than N+180 gets "\n\n" plus "\n\n\n", which is
        // five newlines in all.
        if (descrizioneScena.length() > Parametri.NUM_CARATTERI_FORZA_A_CAPO())
        {
            String stringa = "\n";
            if (descrizioneScena.length() > Parametri.NUM_CARATTERI_FORZA_A_CAPO() + 60)
            {
                stringa = "\n\n";
            }
            if (descrizioneScena.length() > Parametri.NUM_CARATTERI_FORZA_A_CAPO() + 180)
            {
                stringa = stringa + "\n\n\n";
            }

            descrizioneScena = stringa + descrizioneScena;
        }

        lblDomanda.setText(descrizioneScena);
        // The counter is 1-based: the second of three scenes shows as "TITOLO - 2/3", all
        // upper-case.
        lblTitoloEvento.setText((evSelezionato.titolo + " - " + String.valueOf(indScenaCorrente + 1) + "/" + String.valueOf(evSelezionato.listaScene.size())).toUpperCase());

        // aggiorna immagine scena
        if (!evSelezionato.listaScene.get(indScenaCorrente).url_immagine.contains(evSelezionato.url_immagine)
                && !evSelezionato.listaScene.get(indScenaCorrente).url_immagine.equals("")
                && !evSelezionato.listaScene.get(indScenaCorrente).url_immagine.contains("stagione"))
        {
            int immagine = Utility.getDrawableDaChiaveRisorsaFile(evSelezionato.listaScene.get(indScenaCorrente).url_immagine, context);
            imgEvento.setBackgroundResource(immagine);

        }

        // carica i consiglieri ...
        generaScelteConsiglieri();
    }

    /**
     * Builds one advisor entry per choice of the current scene. On a first run a random relative
     * may replace the ordinary advisor; after a reset the relatives stored earlier are looked up
     * by choice id. The click handler then applies the pick and moves to the next scene.
     */
    private void generaScelteConsiglieri()
    {
        final ArrayList<Consigliere> listaConsiglieri = new ArrayList<Consigliere>();

        // Candidate relatives come from the castle elements of type titolo; each element's
        // id_soggetto_1 is the relative id that may intervene.
        ArrayList<DatiCastelloElementi> listaElementiAssenti = DatiCastelloElementi.getListaElementi(context, tipoElementoCastello.titolo);

        DatiPersonaggio datiSovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);

        // recupero i consiglieri
        ConsigliereParente consigliere = null;
        boolean trovato = false, situazioneOspitata = false;

        for (Scelta scelta : evSelezionato.listaScene.get(indScenaCorrente).listaScelte)
        {
            // Reset for each choice, so one relative intervening affects only the choice it was
            // rolled for.
            situazioneOspitata = false;

            // Relatives are rolled only on a first run and only when candidates exist; after a
            // reset this block is skipped entirely.
            if (!ricaricaInterventiParenti && (listaElementiAssenti.size() > 0))
            {
                // controllo se inserire o meno un parente

                int id_Parente = listaElementiAssenti.get(Utility.getNumero(0, listaElementiAssenti.size())).id_soggetto_1;

                // evito Sdt, i duplicati, i rivolti x dinastia e il sovrano ...
                if ((id_Parente != 0) && !listaIDParentiInterventi.contains(id_Parente) && !scelta.descFallimento.equals("dinastia") && (datiSovrano.Id != id_Parente))
                {
                    // creare i consiglieri parenti ...
                    consigliere = new ConsigliereParente(scelta, id_Parente, context);
                    // Only relatives that intervened are kept. A reset
                    // then finds them again by idScelta.
                    if (consigliere.intervento)
                    {
                        listaParenti.add(consigliere);
                        listaConsiglieri.add(consigliere);

                        situazioneOspitata = true;

                        listaIDParentiInterventi.add(id_Parente);
                    }
                }
            }

            // A choice with no relative gets the ordinary Consigliere. After a reset, every stored
            // relative whose idScelta matches is added instead, which can be more than one.
            if (!situazioneOspitata)
            {
                if (ricaricaInterventiParenti)
                {
                    trovato = false;

                    for (ConsigliereParente consParente : listaParenti)
                    {
                        if (consParente.idScelta == scelta.id)
                        {
                            // carico bonus extra
                            listaConsiglieri.add(consParente);
                            trovato = true;
                        }
                    }

                    if (!trovato)
                    {
                        listaConsiglieri.add(new Consigliere(scelta, context));
                    }
                }
                else
                {
                    listaConsiglieri.add(new Consigliere(scelta, context));
                }
            }
        }

        // The adapter gets the same list the click handler indexes, so positions match.
        adbSCConsiglieri = new adapterSelezioneConsigliere(PageEvento.this, 0, listaConsiglieri);

        lstConsiglieri.setAdapter(adbSCConsiglieri);

        lstConsiglieri.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // applico la scelta del consigliere selezionato
                Consigliere consigliereSelezionato = (Consigliere) (listaConsiglieri.get(position));

                // When the selected name matches a stored relative, ignoring case, that relative's
                // extra benefits and costs are added to the selected advisor's lists and to its
                // effects. Only the first match is used.
                if (listaParenti.size() > 0)
                {
                    // controlla se è un parente ed in tal caso carica i dati extra associando quelli precedenti ...
                    for (ConsigliereParente consParente: listaParenti)
                    {
                        if (consParente.nome.toLowerCase().equals(consigliereSelezionato.nome.toLowerCase()))
                        {
                            if (consParente.listaBeneficiExtra.size() > 0)
                            {
                                consigliereSelezionato.listaBenefici.addAll(consParente.listaBeneficiExtra);
                                consigliereSelezionato.listaEffettiScelta.addAll(consParente.listaBeneficiExtra);
                            }

                            if (consParente.listaCostiExtra.size() > 0)
                            {
                                consigliereSelezionato.listaCosti.addAll(consParente.listaCostiExtra);
                                consigliereSelezionato.listaEffettiScelta.addAll(consParente.listaCostiExtra);
                            }

                            break;
                        }
                    }
                }

                // This holds while a scene is displayed, since avanzaScena moves the index past
                // the end only after this handler has run.
                if (indScenaCorrente < evSelezionato.listaScene.size())
                {
                    // considero solo quando l'evento è figlio di scelte
                    if (consigliereSelezionato.ferimentoSovrano)
                    {
                        // These flags live on the shared event object; the outcome dialog reads
                        // them to decide whether the sovereign or a relative may die.
                        evSelezionato.possibileMorteSovranoDaScelteEvComposto = true;
                    }

                    if (consigliereSelezionato.ferimentoParente)
                    {
                        evSelezionato.possibileMorteParenteScelteEvComposto = true;
                    }

                    // bonus percentuale successo
                    percSuccesso += consigliereSelezionato.percSuccesso;
                    if (percSuccesso > 100)
                    {
                        percSuccesso = 100;
                    }

                    // caratteristiche benefici
                    for (InfluenzaCaratteristiche caratteristica : consigliereSelezionato.listaBenefici)
                    {
                        boolean rimosso = false;
                        // Entries are merged by tipoCar: a matching entry has its valore summed,
                        // otherwise a copy of the advisor's entry is added (the advisor's own objects
                        // are shared by the three lists). For example, cibo +3 and
                        // then cibo +2 leave a single cibo +5 entry.
                        for (InfluenzaCaratteristiche caratteristicaLista : listaBenefici)
                        {
                            if (caratteristicaLista.tipoCar == caratteristica.tipoCar)
                            {
                                caratteristicaLista.valore += caratteristica.valore;
                                rimosso = true;
                            }
                        }

                        if (!rimosso)
                        {
                            listaBenefici.add(new InfluenzaCaratteristiche(caratteristica.modificatore, caratteristica.valore, caratteristica.tipoCar));
                        }
                    }

                    // caratteristiche costi
                    for (InfluenzaCaratteristiche caratteristica : consigliereSelezionato.listaCosti)
                    {
                        boolean rimosso = false;
                        for (InfluenzaCaratteristiche caratteristicaLista : listaCosti)
                        {
                            if (caratteristicaLista.tipoCar == caratteristica.tipoCar)
                            {
                                caratteristicaLista.valore += caratteristica.valore;
                                rimosso = true;
                            }
                        }

                        if (!rimosso)
                        {
                            listaCosti.add(new InfluenzaCaratteristiche(caratteristica.modificatore, caratteristica.valore, caratteristica.tipoCar));
                        }
                    }

                    // caratteristiche effetti
                    for (InfluenzaCaratteristiche caratteristica : consigliereSelezionato.listaEffettiScelta)
                    {
                        boolean rimosso = false;
                        for (InfluenzaCaratteristiche caratteristicaLista : listaEffetti)
                        {
                            if (caratteristicaLista.tipoCar == caratteristica.tipoCar)
                            {
                                caratteristicaLista.valore += caratteristica.valore;
                                rimosso = true;
                            }
                        }

                        if (!rimosso)
                        {
                            listaEffetti.add(new InfluenzaCaratteristiche(caratteristica.modificatore, caratteristica.valore, caratteristica.tipoCar));
                        }
                    }
                }

                // passa alla prossima scena
                avanzaScena();
            }
        });
    }

    /**
     * Refreshes the status with the pick just applied, then moves the index. For a three-scene
     * event, the third pick makes the index 3, which equals the size, so the ad check and the
     * outcome follow instead of another scene.
     */
    private void avanzaScena()
    {
        // aggiorno testata con stato evento
        lblStatoEvento.setText(aggiornaDescrizioneStato());

        indScenaCorrente = indScenaCorrente + 1;

        if (indScenaCorrente >= evSelezionato.listaScene.size())
        {
            // controllo l'ads
            gestisciAds();
        }
        else
        {
            // passo alla prossima scena
            caricaScena();
        }
    }

    /**
     * Builds a line of the form "<success label>: 40% - <effects label>: <effects>", with both
     * labels from resources and upper-cased.
     */
    private String aggiornaDescrizioneStato()
    {
        return (context.getString(R.string.eti_successo).toUpperCase() + ": " + String.valueOf(percSuccesso) + "% - " + context.getString(R.string.eti_effetti).toUpperCase() + ": " + calcolaDescrizioneEffetti());
    }

    /**
     * Joins the text form of each merged effect; "???" stands in while no advisor has added any
     * effect.
     */
    private String calcolaDescrizioneEffetti()
    {
        String disp = "";

        for (InfluenzaCaratteristiche car : listaEffetti)
        {
            disp += InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(car, context);
        }

        return (disp.equals("") ? "???" : disp);
    }

    /**
     * Shows the details of one characteristic in a dialog. Its dismissal reaches onDismiss, which
     * does nothing unless the outcome dialog has set one of its flags.
     */
    public void ContentDialogCaratteristica_Visualizza(Caratteristica caratteristica)
    {
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.contentdialog_caratteristica);

        dialog.setOnDismissListener(this);

        LinearLayout gridContent = (LinearLayout) dialog.findViewById(R.id.contenitoreCaratteristica);

        // The content area is the screen height divided by 1.3, so about 77% of the height.
        adattaLinearLayoutContent(gridContent, 1.3d);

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

        int punteggioMax = Parametri.MAX_PUNTI_CARATTERISTICA();

        String valore = "";

        lblTitolo.setText(caratteristica.titolo.toUpperCase());
        lblDescrizione.setText(caratteristica.descrizioneEstesa);

        // Effetti Negativi Positivi

        lblDescrizioneEffettiPositivi.setText(context.getString(R.string.caratteristica_effetti_positivi_spiegazione).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO())));
        lblDescrizioneEffettiNegativi.setText(context.getString(R.string.caratteristica_effetti_negativi_spiegazione).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO())));
        lblValorePunteggio.setText(String.valueOf(caratteristica.punteggio) + "/" + String.valueOf(punteggioMax));
        lblDescrizioneEffetti.setText(context.getString(R.string.caratteristica_effetti_ripetizione).replace("_XXX_", String.valueOf(Parametri.TRIMESTRI_MINIMI_X_NUOVO_ALERT_CARATTERISTICA())));

        // The quarterly modifier is shown with its sign: 3 becomes "+3", -2 stays "-2", and 0
        // becomes "---".
        valore = "";
        if (caratteristica.modificatoreTrimestrale > 0)
        {
            valore = "+";
        }
        valore += String.valueOf(caratteristica.modificatoreTrimestrale);
        if (caratteristica.modificatoreTrimestrale == 0)
        {
            valore = "---";
        }

        lblValoreModificatore.setText(valore);

        lblValoreEffettiPositivi.setText(caratteristica.effettoCaratteristicaAlta.descrizione);
        lblValoreEffettiNegativi.setText(caratteristica.effettoCaratteristicaBassa.descrizione);

        lblValoreTipologia.setText(caratteristica.desc_raggruppo);

        String id = caratteristica.url_immagine;

        int immagine = Utility.getDrawableDaChiaveRisorsaFile(id, context);
        img.setBackgroundResource(immagine);

        // bottone di esci
        bttnEsci.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // chiudo content dialog
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sets the container's height to heightDisplay / perc: with 1920 px and 1.3 that is 1476 px
     * after truncation. Only the height is changed.
     */
    public void adattaLinearLayoutContent(LinearLayout gridContent, double perc)
    {
        double larg = heightDisplay / perc;

        ViewGroup.LayoutParams layoutParams = gridContent.getLayoutParams();
        layoutParams.height = (int) larg;

        gridContent.requestLayout();
    }

    /**
     * Two-phase outcome dialog. It first shows the final chance and the expected effects with
     * Continue and Reset buttons. The first Continue press rolls the result and writes all
     * consequences; the second closes the dialog, and onDismiss then goes to PageGame.
     */
    public void ContentDialogEsito_Visualizza(final Evento evento, final int percFinale)
    {
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.contentdialog_esitoevento);

        dialog.setOnDismissListener(this);

        LinearLayout gridContent = (LinearLayout) dialog.findViewById(R.id.contenitoreEsito);

        adattaLinearLayoutContent(gridContent, 1.3d);

        TextView lblTitolo = (TextView) dialog.findViewById(R.id.lblTitolo);
        final TextView lblDescrizione = (TextView) dialog.findViewById(R.id.lblDescrizione);
        final Button bttnContinua = (Button) dialog.findViewById(R.id.bttnContinua);
        final Button bttnAzzera = (Button) dialog.findViewById(R.id.bttnAzzera);
        ImageView img = (ImageView) dialog.findViewById(R.id.img);

        final TextView lblDescrizioneSuccesso = (TextView) dialog.findViewById(R.id.lblDescrizioneSuccesso);
        final TextView lblDescrizioneEffetti = (TextView) dialog.findViewById(R.id.lblDescrizioneEffetti);
        final TextView lblEtiSuccesso = (TextView) dialog.findViewById(R.id.lblEtiSuccesso);

        // fase is reset every time the dialog is built, so a replay after a reset again needs one
        // press to roll and one to close.
        fase = 0;

        // The outcome texts are kept in the first scene's choices: choice 0 is the success text, 1
        // the success history text, 2 the failure text and 3 the failure history text. The last
        // three are read only when there are at least four choices.
        desc_positivo = evento.listaScene.get(0).listaScelte.get(0).descSuccesso;

        if (evento.listaScene.get(0).listaScelte.size() > 3)
        {
            successoRegistroStorico = evento.listaScene.get(0).listaScelte.get(1).descSuccesso;
            desc_negativo = evento.listaScene.get(0).listaScelte.get(2).descSuccesso;
            fallimentoRegistroStorico = evento.listaScene.get(0).listaScelte.get(3).descSuccesso;
        }

        descRegistroStorico = "";

        String titolo = evento.titolo;

        lblTitolo.setText(titolo.toUpperCase());
        lblDescrizione.setText(context.getString(R.string.esito_evento_composto_visualizzaesito).replace("_TITOLO_", Generatore.generaTitolo(context)));
        // Preview before the roll: benefits and costs are both listed. This call also sets
        // checkMorteSovrano when any benefit is of type dinastia.
        lblDescrizioneEffetti.setText(mostraEffetti(false, false));

        // aggiorno grafica
        String dis = context.getString(R.string.eti_successo).toUpperCase() + ": " + String.valueOf(percFinale) + "%";
        lblEtiSuccesso.setText(dis);

        lblDescrizioneSuccesso.setText(context.getString(R.string.esito_evento_composto_spiegazionesuccesso).replace("_TITOLO_", Generatore.generaTitolo(context)));

        int immagine = Utility.getDrawableDaChiaveRisorsaFile(evento.url_immagine, context);
        img.setBackgroundResource(immagine);

        // bottone azzera
        bttnAzzera.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // chiudo content dialog
                resettaEvento = true;
                dialog.dismiss();
            }
        });

        // bottone Continua
        bttnContinua.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // prima pressione: calcolo l'esito; seconda pressione: chiudo
                fase = fase + 1;
                if (fase == 1)
                {
                    bttnContinua.setText(context.getString(R.string.pulsante_continua).toUpperCase());

                    boolean successo = false;
                    int excursus = 0;
                    int percSuccessoCasuale = Utility.getNumero(0, 100);

                    // bonus / malus in più
                    int difficolta = appSettings.getset_integer(context, "LivelloDifficolta", 1, false, 0);
                    int sogliaExcursus = 80, minExcursus = 2, maxExcursus = 10;

                    // Facile
                    if (difficolta == 0)
                    {
                        sogliaExcursus = 70;
                        minExcursus = 4;
                        maxExcursus = 20;

                        // Medio
                    }
                    else if (difficolta == 1)
                    {
                        // manteniamo i valori iniziali

                        // Difficile
                    }
                    else if (difficolta == 2)
                    {
                        sogliaExcursus = 90;
                        minExcursus = 1;
                        maxExcursus = 5;
                    }

                    if (evento.possibileMorteSovranoDaScelteEvComposto)
                    {
                        checkMorteSovrano = true;
                    }

                    // oltre la soglia il tiro viene ridotto di un excursus casuale
                    if (percFinale > sogliaExcursus)
                    {
                        excursus = Utility.getNumero(minExcursus, maxExcursus);
                        percSuccessoCasuale = percSuccessoCasuale - excursus;
                    }

                    // salvezza del sovrano dalla morte
                    int salvezzaSovrano = 0;

                    String urlSuono;

                    // Success when the adjusted roll does not exceed the final chance. Death and
                    // saves are handled only on the failure branch.
                    if (percSuccessoCasuale <= percFinale)
                    {
                        successo = true;
                        lblDescrizione.setText(desc_positivo);
                        descRegistroStorico = successoRegistroStorico;

                        // suono positivo
                        tipoSuono tipo = tipoSuono.positiva_corta;
                        Suono suono = new Suono(tipo);
                        urlSuono = suono.url_suono;
                    }
                    else
                    {
                        successo = false;
                        lblDescrizione.setText(desc_negativo);
                        descRegistroStorico = fallimentoRegistroStorico;

                        // suono negativo
                        tipoSuono tipo = tipoSuono.negativa_corta;
                        Suono suono = new Suono(tipo);
                        urlSuono = suono.url_suono;

                        // selezione del talento <Resistenza> ...
                        salvezzaSovrano = 0;
                        tipoTalento tipoT = tipoTalento.talento_resistenza;
                        Talento talento = new Talento(tipoT, context);

                        if (talento.punteggio > 0)
                        {
                            // The resistance save compares a draw from Utility.getNumero(0, 40)
                            // with punteggio times modificatore. For example, a product of 20
                            // saves when the draw is 20 or less.
                            if (Utility.getNumero(0, 40) <= talento.punteggio * talento.modificatore)
                            {
                                salvezzaSovrano = 1;
                            }
                        }

                        // considero la skill difesa del sovrano
                        if ((evento.getTipoEvento() == tipoEvento.militare)
                                || (evento.getTipoEvento() == tipoEvento.intrigo)
                                || (evento.getTipoEvento() == tipoEvento.rivolta)
                                || (evento.getTipoEvento() == tipoEvento.feste))
                        {
                            DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
                            DatiParente datiParSovrano = DatiParente.getDatiParente(context, sovrano.Id);
                            Parente parSovrano = new Parente(datiParSovrano, context);
                            if (Utility.getNumero(1, 100) <= parSovrano.caratteristiche.skill_difesa)
                            {
                                salvezzaSovrano = 2;
                            }
                        }

                        // vedo chi perde la vita
                        if (evento.possibileMorteParenteScelteEvComposto)
                        {
                            // identifico il parente e lo faccio morire ...
                            morteParente();
                        }

                        // vedo se è morto il sovrano
                        if (checkMorteSovrano)
                        {
                            DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);

                            // soglie di salvezza per fortuna: con tratti 17-30 e senza
                            int soglia = 30, sogliaSenzaTratti = 40;

                            // Facile
                            if (difficolta == 0)
                            {
                                soglia = 50;
                                sogliaSenzaTratti = 70;

                                // Medio
                            }
                            else if (difficolta == 1)
                            {
                                // manteniamo i valori iniziali

                                // Difficile
                            }
                            else if (difficolta == 2)
                            {
                                soglia = 20;
                                sogliaSenzaTratti = 30;
                            }

                            int morte = Utility.getNumero(1, 100);
                            // Without a living sovereign no luck save is granted, and "..."
                            // replaces the name in the messages.
                            if (sovrano != null)
                            {
                                if (sovrano.indiceTrattiSovrano > 16 && sovrano.indiceTrattiSovrano < 31)
                                {
                                    if (morte <= soglia)
                                    {
                                        salvezzaSovrano = 3;
                                    }
                                }
                                else if (morte <= sogliaSenzaTratti)
                                {
                                    salvezzaSovrano = 3;
                                }
                            }

                            String dis = "...";

                            if (sovrano != null)
                            {
                                dis = sovrano.nomeCompleto;
                            }

                            // A saved sovereign gets the death text followed by the saved message
                            // naming the reason. Otherwise the death text is also appended to the
                            // history text and a death event is stored.
                            if (salvezzaSovrano != 0)
                            {
                                String msgSalvezza = context.getString(R.string.msg_seisalvo);

                                if (salvezzaSovrano == 1)
                                {
                                    String dis01 = context.getString(R.string.talenti_dinastia_titolo);
                                    String dis02 = context.getString(R.string.talento_resistenza_titolo);
                                    msgSalvezza = msgSalvezza + " (" + dis01 + ": " + dis02 + ")";
                                }
                                else if (salvezzaSovrano == 2)
                                {
                                    String dis01 = context.getString(R.string.mng_funzionari_eti_skill);
                                    String dis02 = context.getString(R.string.cst_skill_difesa_eti);
                                    msgSalvezza = msgSalvezza + " (" + dis01 + ": " + dis02 + ")";
                                }
                                else
                                {
                                    String dis01 = context.getString(R.string.talento_fortuna_titolo);
                                    msgSalvezza = msgSalvezza + " (" + dis01 + ")";
                                }
                                lblDescrizione.setText(lblDescrizione.getText().toString() + context.getString(R.string.evento_composto_morte_sovrano).replace("_NOME_", dis) + " " + msgSalvezza);
                            }
                            else
                            {
                                lblDescrizione.setText(lblDescrizione.getText().toString() + context.getString(R.string.evento_composto_morte_sovrano).replace("_NOME_", dis));

                                descRegistroStorico = descRegistroStorico + context.getString(R.string.evento_composto_morte_sovrano).replace("_NOME_", dis);

                                // inserisco l'evento di morte in battaglia
                                DatiEvento datiEvento = DatiEvento.getDatiEvento(tipoClasse.mortebattaglia_semplice, context);

                                int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                                int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
                                int id_datieventopartita = 0;
                                int id = datiEvento.Id;
                                String id_classe = datiEvento.id_classe;
                                int timeline = datiEvento.timeline;
                                String titolo = datiEvento.titolo;
                                String descrizione = datiEvento.descrizione;
                                int priorita = datiEvento.priorita;
                                String url_immagine = datiEvento.url_immagine;
                                String descrizione01 = Stagione.getNomeStagione(trimestre, context);
                                int lanciato = 0;

                                DatiEventoPartita datiEventoPartita = new DatiEventoPartita(id, id_classe, timeline, titolo, descrizione, anno, trimestre, id_datieventopartita, priorita, "", url_immagine, descrizione01, lanciato, context);
                                db.inserisciDatiEventoPartita(datiEventoPartita);
                            }
                        }
                    }

                    // considero il matrimonio (evento composto da scelte)
                    if (successo && evento.titolo.equals(context.getString(R.string.matrimonio_composto_evento_titolo)))
                    {
                        if (evento.soggetto.contains("|"))
                        {
                            String[] listaDati = evento.soggetto.split("\\|");

                            // Any parse or index failure in this block is swallowed, which skips
                            // the rest of the marriage handling and leaves the other outcome steps
                            // running.
                            try
                            {
                                if (listaDati.length >= 5)
                                {
                                    int idSoggetto = Integer.parseInt(listaDati[2]);
                                    String soggetto = listaDati[4];

                                    String tipoMatrimonio = listaDati[1];

                                    // creo lo sposo ...
                                    DatiPersonaggio datiSposo = DatiPersonaggio.getDatiPersonaggio(idSoggetto, context);
                                    if (datiSposo != null)
                                    {
                                        // The name is split on spaces, and the first two words
                                        // become nome and cognome: "Anna Maria Rossi" gives nome
                                        // "Anna", cognome "Maria", and the full text as
                                        // nomeCompleto.
                                        String[] split = soggetto.split(" ");
                                        String nome = split[0];
                                        String cognome = split[1];
                                        String nomeCompleto = soggetto;

                                        Personaggio sposo = new Personaggio(tipoPersonaggio.nobile, datiSposo.eta, datiSposo.sesso, context);
                                        sposo.nome = nome;
                                        sposo.cognome = cognome;
                                        sposo.nomeCompleto = nomeCompleto;

                                        // This Parente is used only to get etàMax for the new
                                        // spouse record and the partner relation.
                                        Parente parenteTmp = new Parente(datiSposo.Id, tipoParente.partner, context);

                                        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);

                                        // inserisco sposo nel database
                                        int idSpos = (int) db.inserisciDatiPersonaggio(new DatiPersonaggio(sposo.nome, sposo.cognome, sposo.nomeCompleto, "", Parametri.TIPO_PERS_PARTNER(), sposo.età, parenteTmp.etàMax, sposo.isMaschio, sposo.numImg, sposo.vivo, 0, sposo.titolo));

                                        // inserisco relazione parentale con sposo nel database
                                        DatiParente datiPartner = new DatiParente(idSpos, 0, 0, parenteTmp.etàMax, 0, 0, 0, 0, 0, 0, 0, 0, datiSposo.Id, anno, 0);
                                        db.inserisciDatiParenti(datiPartner);
                                        db.aggiornaParente_Partner(datiSposo.Id, idSpos);
                                    }

                                    // Faction effects need the seventh field, the sovereign id, so
                                    // only seven-field subjects change relations and cultural
                                    // influence.
                                    if (listaDati.length == 7)
                                    {
                                        int idSovrano = Integer.parseInt(listaDati[6]);

                                        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                                        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
                                        int influenzaCultura = 0;

                                        // inserisco influenza matrimonio-fazione
                                        int tipoMissione = Parametri.MISDIP_MATRIMONIO_REALE();
                                        FazioneMissioneDiplomatica missione = new FazioneMissioneDiplomatica(tipoMissione, idSovrano, context);
                                        influenzaCultura = missione.effettoInfluenzaCulturaleG2;

                                        int influenzaDiplomatici = missione.effettoIntesaDiplomatica;

                                        // matrimonio di tipo "1": effetti raddoppiati
                                        if (tipoMatrimonio.equals("1"))
                                        {
                                            influenzaCultura *= 2;
                                            influenzaDiplomatici *= 2;
                                        }

                                        aggiornaFazioneRelazione(idSovrano, anno, trimestre, influenzaDiplomatici, missione);

                                        // considero un ospite in castello
                                        if (DatiCastelloElementi.verificaEsistenzaOspite(4, context))
                                        {
                                            CastelloOspite ospite = new CastelloOspite(0, 4, 0, 0, context);

                                            double modificatore = ospite.parametro1;

                                            influenzaCultura += (int) (influenzaCultura * modificatore / 100d);
                                        }

                                        // setto l'influenza culturale tramite matrimonio
                                        db.aumentaInfluenzaMatrimonioFazione(idSovrano, influenzaCultura);
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                            }
                        }
                    }

                    // se sono in battaglia considero gli eventuali punti ...
                    if (tipoEv == tipoEvento.militare)
                    {
                        int punti_conquista = DatiParametri.getValoreParametro(tipoParametro.punti_conquista, context);

                        if (successo)
                        {
                            punti_conquista = punti_conquista + 1;
                        }
                        else
                        {
                            punti_conquista = punti_conquista - 1;
                        }

                        if (punti_conquista < 0)
                        {
                            punti_conquista = 0;
                        }

                        db.aggiornaParametro(tipoParametro.punti_conquista, punti_conquista);
                    }

                    // Musica
                    if (usaMusica)
                    {
                        // Carico suono
                        int suono = Utility.getSuonoDaChiaveRisorsaFile(urlSuono, context);
                        mp = MediaPlayer.create(context, suono);
                        mp.setVolume(0.4f, 0.4f);
                        mp.setLooping(false);
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                        {
                            @Override
                            public void onCompletion(MediaPlayer player)
                            {
                                player.release();
                            }
                        });

                        mp.start();
                    }

                    // disattiva scelte
                    lblEtiSuccesso.setVisibility(View.GONE);
                    lblDescrizioneSuccesso.setVisibility(View.GONE);
                    bttnAzzera.setVisibility(View.GONE);

                    // considero che l'evento è stato chiuso
                    eventoGiàChiuso = true;

                    // After the roll the benefits are listed only on success; costs are always
                    // listed.
                    lblDescrizioneEffetti.setText(mostraEffetti(true, successo));

                    // benefici
                    if (successo)
                    {
                        // modificare i punti delle caratteristiche
                        for (InfluenzaCaratteristiche car : listaBenefici)
                        {
                            // aggiungo al DB il punteggio caratteristica definitivo acquisito con scelte ...
                            modificaCaratteristica(car.tipoCar, car.valore);
                        }
                    }

                    // costi
                    for (InfluenzaCaratteristiche car : listaCosti)
                    {
                        // aggiungo al DB il punteggio caratteristica definitivo acquisito con scelte ...
                        modificaCaratteristica(car.tipoCar, car.valore);
                    }

                    // disattivo evento
                    if (evento.eventoStorico)
                    {
                        db.chiudiEventoStorico(evento.id_datieventopartita, descRegistroStorico, evento.titolo, evento.url_immagine);
                    }
                    else
                    {
                        db.chiudiEvento(String.valueOf(evento.id_datieventopartita));
                    }
                }
                else
                {
                    // chiudo content dialog
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Writes the marriage's diplomatic result: it updates the faction's diplomatic state and
     * inserts one relation row for the current year and quarter, with id 0, no linked mission or
     * season, and statoCalcoli stored as 0.
     */
    private void aggiornaFazioneRelazione(int idSovrano, int anno, int trimestre, int influenzaDiplomatici, FazioneMissioneDiplomatica missione)
    {
        final int idMissioneAssociata = 0;
        final int idFazioneRelazione = 0;
        int idStagione = 0;
        boolean statoCalcoli = false;

        // aggiorno lo stato diplomatico della fazione e registro la relazione
        db.aggiornaStatoDiplomatico(idSovrano, missione.statoDiplomaticoAggiornato);

        db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(
                idFazioneRelazione,
                idSovrano,
                anno,
                trimestre,
                missione.codice,
                missione.statoDiplomaticoAggiornato,
                influenzaDiplomatici,
                missione.titolo,
                missione.registro,
                idMissioneAssociata,
                idStagione,
                (statoCalcoli ? 1 : 0),
                context));
    }

    /**
     * Starts the funeral of the character whose id is field 2 of the pipe-separated soggetto; it
     * does nothing when soggetto is empty, has no pipe, or has three fields or fewer.
     */
    private void morteParente()
    {
        // cerca parente
        String soggetto = evSelezionato.soggetto;

        if (!soggetto.equals(""))
        {
            if (soggetto.contains("|"))
            {
                String[] listaDati = soggetto.split("\\|");
                if (listaDati.length > 2)
                {
                    int idParente = Integer.parseInt(listaDati[2]);

                    // identifico il parente e lo faccio morire ...
                    DatiPersonaggio parente = DatiPersonaggio.getDatiPersonaggio(idParente, context);

                    db.attivaFuneralePersonaggio(idParente);
                }
            }
        }
    }

    /**
     * Adds the change to the stored score and caps it at the maximum, except for dinastia, which
     * may exceed it. With maximum M, a score of M-2 plus 5 is stored as M. Only the upper bound is
     * applied here.
     */
    private void modificaCaratteristica(tipoCaratteristica tipoCar, int valoreDaAggiungere)
    {
        int punteggioCar = DatiParametri.getValoreCaratteristica(tipoCar, context);
        punteggioCar = punteggioCar + valoreDaAggiungere;
        if (punteggioCar > Parametri.MAX_PUNTI_CARATTERISTICA() && tipoCar != tipoCaratteristica.dinastia)
        {
            punteggioCar = Parametri.MAX_PUNTI_CARATTERISTICA();
        }

        Parametri.MIN_PUNTI_CARATTERISTICA();

        db.aggiornaParametro(tipoCar, punteggioCar);
    }

    /**
     * Builds a two-line text "<benefits>: …" and "<costs>: …" with labels from resources, showing
     * "---" for an empty list. With saltaScelte true and no success, the benefits part stays blank
     * even when benefits exist.
     */
    private String mostraEffetti(boolean saltaScelte, boolean successo)
    {
        String disp = context.getString(R.string.eti_benefici).toUpperCase() + ": ";
        if (!saltaScelte || (saltaScelte && successo))
        {
            for (InfluenzaCaratteristiche car : listaBenefici)
            {
                disp += InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(car, context);

                // vedo se uno dei benefici è la Dinastia per controllare che non sia morto il sovrano ...
                if (car.tipoCar == tipoCaratteristica.dinastia)
                {
                    checkMorteSovrano = true;
                }
            }
        }

        if (listaBenefici.size() == 0)
        {
            disp += "---";
        }

        disp += "" + "\n";

        disp += context.getString(R.string.eti_costi).toUpperCase() + ": ";

        for (InfluenzaCaratteristiche car : listaCosti)
        {
            disp += InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(car, context);
        }

        if (listaCosti.size() == 0)
        {
            disp += "---";
        }

        return disp;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true without inflating anything leaves the options menu empty.
        return true;
    }


    // Sottoclassi Interne utili

    public class caratteristicaComparator_PROF implements Comparator<Caratteristica>
    {
        /**
         * Orders characteristics by ascending punteggio through Integer.compareTo, which avoids
         * the overflow a subtraction could cause; equal scores keep their building order, since
         * Collections.sort is stable.
         */
        @Override
        public int compare(Caratteristica primaCaratteristica, Caratteristica secondaCaratteristica)
        {
            final Integer profTenenteCar_1 = primaCaratteristica.punteggio;
            Integer profTenenteCar_2 = secondaCaratteristica.punteggio;

            return profTenenteCar_1.compareTo(profTenenteCar_2);
        }
    }
}
