/*
 * Shows a horizontal, scrolling list of castle elements of one tipoElementoCastello kind (cimelio,
 * titolo, ospite or reward), taken from the ParametriPannelloCastelloLista extra, and opens
 * PageCastelloElemento for the item the user taps. onCreate reads the extra, binds and sizes the
 * views, may start a music track, builds the filter and sort spinners, and then calls
 * caricaParametri, which rebuilds listaCarte through generaElementiCastello. Each spinner change
 * updates indiceTipoVisualizza or indiceOrdina and reloads the list the same way. The cimelio,
 * titolo and ospite lists are built from fixed codes, minus the codes DatiCastelloElementi already
 * stores, while the reward list is built from the stored rows. A rewarded video ad grants XP in
 * two phases, and several lifecycle callbacks stop and release the shared MediaPlayer.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.talbeto.galacticemperor.adapter.adapterSelezioneElementoCastello;
import com.talbeto.galacticemperor.model.droid.CastelloCimelio;
import com.talbeto.galacticemperor.model.droid.CastelloElemento;
import com.talbeto.galacticemperor.model.droid.CastelloOspite;
import com.talbeto.galacticemperor.model.droid.CastelloReward;
import com.talbeto.galacticemperor.model.droid.CastelloTitolo;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiCastelloElementi;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.HorizontalListView;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloCastello;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloCastelloLista;
import com.talbeto.galacticemperor.model.droid.Suono;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoElementoCastello;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoSuono;
import com.talbeto.galacticemperor.msg.OkDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Activity that also acts as a dialog dismiss listener, although its onDismiss does nothing. Its
 * state is the panel kind plus two spinner indexes, and every reload of the list reads them.
 */
public class PageCastelloListaElementi extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    /**
     * Set to the label of the current panel each time generaElementiCastello runs, then used as
     * the action bar title. Because it is static, it keeps the label of whichever page built its
     * list last.
     */
    public static String titoloPaginaElemento;
    /**
     * Copy of the stored video counter, read again from DatiParametri before each use, so a stale
     * value here is never written back.
     */
    public int numVideoReward = 0;
    /**
     * Screen size in pixels, captured in onCreate. adattaLinearLayouts scales the panels from
     * heightDisplay, so both must be set before it runs. Being static, they are shared with any
     * other instance.
     */
    public static int widthDisplay, heightDisplay;
    public static Dialog dialog;
    ActionBar actionBar;
    MediaPlayer mpSoundTrack;
    boolean usaMusica, usaEffSonori;
    boolean effettuaPrimoCaricamento = true;
    ParametriPannelloCastelloLista parametri;
    DataBaseBOT db = null;
    /**
     * Position in the sort spinner. It comes from parametri, may arrive as -1
     * (predisponeComboOrdine turns that into 0), and is passed on to the detail page with each
     * click.
     */
    int indiceOrdina;
    /**
     * Position in the filter spinner. Each generator maps it to a subset: for cimelio and titolo,
     * 0 is everything and 1 to 4 pick one code suffix; for reward, 1 to 3 pick an id_soggetto_1
     * value.
     */
    int indiceTipoVisualizza;
    /**
     * Defaults to cimelio and is replaced from parametri. onResume only redirects when it is null,
     * so a missing extra, which leaves this default in place, never triggers that redirect.
     */
    tipoElementoCastello tipoPannello = tipoElementoCastello.cimelio;
    adapterSelezioneElementoCastello adbSCUnita;
    /**
     * Rebuilt on every caricaParametri. The item click listener reads this field when the click
     * happens, so positions always index the list the current adapter was built on.
     */
    ArrayList<CastelloElemento> listaCarte;
    TextView lblTitolo, lblDescrizione, txtXP, lbletiOrdina, lbletiVisualizzaElemento;
    LinearLayout gridSelezione, gridCrediti, gridDescrizione, gridAiuti;
    Button bttnVideo, bttnStore;
    HorizontalListView lstCarte;
    Spinner comboVisualizzaElemento, comboOrdina;
    ScrollView scrollViewlblDescrizione;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_castello_lista_elementi);
        context = this;
        actionBar = getSupportActionBar();
        // Colours the action bar and its stacked bar from colour resources before any content
        // loads.
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        // Provisional title using the cimelio label. generaElementiCastello replaces it with the
        // label of the actual panel once the list is built.
        this.actionBar.setTitle(Html.fromHtml("<font color=\"2131034124\">" + context.getString(R.string.cst_cimeli_eti) + "</font>"));
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Reads the display size into a Point. x becomes widthDisplay and y becomes heightDisplay,
        // both in pixels.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;
        Intent intent = getIntent();
        // The launching activity must put a ParametriPannelloCastelloLista under the key
        // "parametri". Without it, the cast yields null and the branch below is taken.
        parametri = (ParametriPannelloCastelloLista) intent.getSerializableExtra("parametri");
        // With no parameters, PageCastello is started and no view of this page is bound or filled.
        // This activity is not finished here, so it stays behind the new one in the back stack.
        if (parametri == null) {
            Intent mInHome = new Intent(context, PageCastello.class);
            startActivity(mInHome);
        } else {
            indiceTipoVisualizza = parametri.indiceTipoVisualizza;
            indiceOrdina = parametri.indiceOrdina;
            tipoPannello = parametri.tipoPannello;
            // Uses the database object held by the live MainActivity instance when there is one.
            // Otherwise it opens a separate DataBaseBOT on this context, which
            // assegnaXPVideoReward_fase2 then writes through.
            MainActivity inst = MainActivity.getInstance();
            if (inst != null) {
                db = inst.getDb();
            } else {
                db = new DataBaseBOT(context);
            }
            // The view lookup must come first: adattaLinearLayouts, the offline label below and
            // both setup methods dereference the fields it fills.
            collegaElementi();
            adattaLinearLayouts();
            usaEffSonori = appSettings.getset_boolean(context, "CheckBoxDroideEffettiSonori", true, false, false);
            usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
            // Overwrites the reward label that collegaElementi just set, so this line has to stay
            // after collegaElementi. Only the text changes; the button still responds to clicks.
            if (!Utility.isNetworkAvailable(context)) bttnVideo.setText("not available offline");
            // Music only starts when the setting allows it, so mpSoundTrack stays null otherwise
            // and fermaMusica skips it.
            if (usaMusica) {
                Suono track = new Suono(tipoSuono.epica_lunga);
                // Resolves the raw resource from the track's url_suono key and plays it at 40%
                // volume on both channels.
                mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(track.url_suono, context));
                mpSoundTrack.setVolume(0.4F, 0.4F);
                mpSoundTrack.setLooping(false);
                // The track plays once, and the player releases itself when it ends. The field
                // still points to that released player, which is why fermaMusica wraps its calls
                // in try/catch.
                mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mpSoundTrack.start();
            }
            // The spinners must be set up before loading. predisponeComboOrdine, called inside,
            // turns an indiceOrdina of -1 into 0; otherwise no sort branch in
            // generaElementiCastello would match, and the list would keep its build order.
            inizializzaGrafica();
            // Fills the XP counter and builds the first list for the current panel and indexes.
            caricaParametri();
        }
    }

    /**
     * Binds every view field by id. It must run before any method that touches those fields.
     */
    private void collegaElementi() {
        lblTitolo = (TextView) findViewById(R.id.lblTitolo);
        lblDescrizione = (TextView) findViewById(R.id.lblDescrizione);
        txtXP = (TextView) findViewById(R.id.txtXP);
        gridSelezione = (LinearLayout) findViewById(R.id.gridSelezione);
        gridCrediti = (LinearLayout) findViewById(R.id.gridCrediti);
        gridDescrizione = (LinearLayout) findViewById(R.id.gridDescrizione);
        gridAiuti = (LinearLayout) findViewById(R.id.gridAiuti);
        bttnVideo = (Button) findViewById(R.id.bttnVideo);
        bttnStore = (Button) findViewById(R.id.bttnStore);
        lstCarte = (HorizontalListView) findViewById(R.id.lstCarte);
        scrollViewlblDescrizione = (ScrollView) findViewById(R.id.scrollViewlblDescrizione);
        // Uppercases the button text and then puts the XP amount in place of "_XXX_". The
        // placeholder is already uppercase, so uppercasing first does not break the replacement.
        bttnVideo.setText(context.getString(R.string.aiuti_video_pulsante).toUpperCase().replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())));
        comboVisualizzaElemento = (Spinner) findViewById(R.id.comboVisualizzaElemento);
        comboOrdina = (Spinner) findViewById(R.id.comboOrdina);
        lbletiOrdina = (TextView) findViewById(R.id.lbletiOrdina);
        lbletiVisualizzaElemento = (TextView) findViewById(R.id.lbletiVisualizzaElemento);
    }

    /**
     * Sets fixed heights from the display height. gridSelezione gets 17%, gridCrediti and
     * gridDescrizione 10% each, and gridAiuti 68%, for 105% in total. For example, with
     * heightDisplay 1920 the heights are 326, 192, 192 and 1305 pixels, since each product is
     * truncated by the int cast.
     */
    public void adattaLinearLayouts() {
        double margine = getResources().getDimension(R.dimen.dp70);
        double hh = heightDisplay;
        ViewGroup.LayoutParams layoutParams = gridSelezione.getLayoutParams();
        int perc = 17;
        double pp = (perc * 0.01);
        layoutParams.height = (int) (hh * pp);
        layoutParams = gridCrediti.getLayoutParams();
        layoutParams.height = (int) (hh * 0.1);
        layoutParams = gridDescrizione.getLayoutParams();
        layoutParams.height = (int) (hh * 0.1);
        // requestLayout makes each container re-measure with the new height. Changing the
        // LayoutParams alone is not enough once the view has been laid out.
        gridSelezione.requestLayout();
        gridCrediti.requestLayout();
        gridDescrizione.requestLayout();
        perc = 68;
        pp = (perc * 0.01);
        layoutParams = gridAiuti.getLayoutParams();
        layoutParams.height = (int) (hh * pp);
        gridAiuti.requestLayout();
    }

    /**
     * Starts the reward flow with the help flag set.
     */
    public void bttnVideo_Click(View v) {
        assegnaXPVideoReward_fase1(true);
    }

    /**
     * First step of the video reward. The ad is offered only while the stored video count is
     * below MAX_NUM_VIDEO_REWARD_ANNUALI; otherwise, a dialog states the limit instead. XP is
     * granted only from the earnedReward callback, never from this method.
     */
    public void assegnaXPVideoReward_fase1(boolean mostraAiuto) {
        // Reads the stored counter fresh, so the limit check uses the persisted value and not
        // whatever numVideoReward held before.
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, context);
        if (numVideoReward < Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()) {
            ((MyApplication) getApplication()).rewardedGoogleAd_Show(this, new AMob.AdMobRewardedListener() {
                @Override
                public void earnedReward() {
                    assegnaXPVideoReward_fase2();
                }

                @Override
                public void failedToShow() {
                    Toast toast = Toast.makeText(context, context.getString(R.string.aiuti_video_non_disponibili), Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        } else {
            // Fills "_TITOLO_" with a generated title and "_XXX_" with the yearly limit before
            // showing the limit dialog.
            String strInfoAiutiXP = context.getString(R.string.strumento_aiuto_video_limite).
                    replace("_TITOLO_", Generatore.generaTitolo(context)).
                    replace("_XXX_", String.valueOf(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()));
            OkDialog.getMessaggioPulsanteOK(this, context.getString(R.string.strumento_aiuto_videoxp_titolo), strInfoAiutiXP).show();
        }
    }

    /**
     * Second phase, run from the ad's earnedReward callback. It raises the stored video counter by
     * one, adds VIDEO_XP_REWARD to the stored "puntiXP" total, refreshes txtXP and shows a success
     * dialog.
     */
    public void assegnaXPVideoReward_fase2() {
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, context);
        // Reads the counter again and stores count + 1. For example, a stored 3 becomes 4, and
        // once it reaches MAX_NUM_VIDEO_REWARD_ANNUALI, fase1 shows the limit dialog instead of
        // the ad.
        db.aggiornaParametro(tipoParametro.video, numVideoReward  + 1);
        // Read, add, write: the total is read with the read flag, raised (for example, 150 plus a
        // reward of 20 gives 170), and then stored by the call with true and the new value.
        int punti = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        punti += Parametri.VIDEO_XP_REWARD();
        appSettings.getset_integer(context, "puntiXP", 0, true, punti);
        // Shows the value read back from settings, not the local sum, so the label reflects what
        // was actually stored.
        String s = String.valueOf(appSettings.getset_integer(context, "puntiXP", 0, false, 0));
        txtXP.setText(s);
        // Same placeholders as the limit message, but here "_XXX_" takes the XP amount just
        // granted.
        String strInfoAiutiXP = context.getString(R.string.strumento_aiuto_video_successo).
                replace("_XXX_", String.valueOf(Parametri.VIDEO_XP_REWARD())).
                replace("_TITOLO_", Generatore.generaTitolo(context));
        OkDialog.getMessaggioPulsanteOK(this, context.getString(R.string.strumento_aiuto_videoxp_titolo), strInfoAiutiXP).show();
    }

    /**
     * Shows an OK dialog explaining XP, with the generated title put in place of "_TITOLO_".
     */
    public void clickXP(View v) {
        String titolo = "XP";
        String messaggio = context.getString(R.string.Messaggio_Store_SpiegazioneXP).replace("_TITOLO_", Generatore.generaTitolo(context));
        OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio).show();
    }

    /**
     * Only the home (up) button is handled: it runs onBackPressed, which stops the music and opens
     * PageCastello. Every other item returns false without calling super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ecco = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                ecco = false;
        }
        return ecco;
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

    /**
     * tipoPannello starts as cimelio and is only replaced from parametri, so the jump to PageGame
     * happens only when the extra itself carried a null panel kind.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tipoPannello == null) {
            Intent mInRefresh = new Intent(context, PageGame.class);
            startActivity(mInRefresh);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fermaMusica();
    }

    /**
     * Safe to call several times: after a successful release the field is null and later calls do
     * nothing. It is called from onPause, onStop, onDestroy, onBackPressed and tornaIndietro.
     */
    public void fermaMusica() {
        try {
            if (mpSoundTrack != null) {
                // Stops only a player that is playing, then releases it. If a call throws, for
                // example on a player the completion listener already released, the empty catch
                // ignores it and the remaining steps, including the reset to null, are skipped.
                if (mpSoundTrack.isPlaying()) mpSoundTrack.stop();
                mpSoundTrack.release();
                mpSoundTrack = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Back does not pop this activity. It stops the music and starts PageCastello through
     * tornaIndietro.
     */
    @Override
    public void onBackPressed() {
        fermaMusica();
        tornaIndietro();
    }

    /**
     * Sizes a layout to the screen divided by denominatorePerc, using the static display size
     * stored by PageAlberoGenealogico, not this page's own fields. For example, 1080x1920 with a
     * divisor of 4 gives 270 wide by 480 high.
     */
    public void adattaLinearLayoutContent(LinearLayout layout, double denominatorePerc) {
        double altezza = (PageAlberoGenealogico.heightDisplay / denominatorePerc);
        double larghezza = (PageAlberoGenealogico.widthDisplay / denominatorePerc);
        layout.getLayoutParams().height = (int) (altezza);
        layout.getLayoutParams().width = (int) (larghezza);
        layout.requestLayout();
    }

    /**
     * Reload entry point, used by onCreate and both spinner listeners. It refreshes the XP label
     * from settings and rebuilds the list for the current panel with the current indexes.
     */
    private void caricaParametri() {
        int punti = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        txtXP.setText(String.valueOf(punti));
        generaElementiCastello(tipoPannello);
    }

    public void bttnStore_Click(View v) {
        vaiAlloStore();
    }

    /**
     * Opens PagePotenziamenti without finishing this page.
     */
    public void vaiAlloStore() {
        Intent mInPotenziare = new Intent(context, PagePotenziamenti.class);
        startActivity(mInPotenziare);
    }

    /**
     * Required by DialogInterface.OnDismissListener; dismissing a dialog has no effect on this
     * page.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * Builds reward entries from the rows DatiCastelloElementi stores for the reward kind, one
     * CastelloReward per row. Filter index 0 keeps all of them, and 1, 2 and 3 keep only rows
     * whose id_soggetto_1 is 0, 1 and 2. Any other index, or no stored rows, gives an empty list.
     */
    private ArrayList<CastelloElemento> generaSceltaRewardCastello() {
        ArrayList<CastelloElemento> lista = new ArrayList<CastelloElemento>();
        ArrayList<DatiCastelloElementi> listaCasatelloReward = DatiCastelloElementi.getListaElementi(context, tipoElementoCastello.reward);
        for (DatiCastelloElementi datiElem : listaCasatelloReward) {
            CastelloReward castelloReward = new CastelloReward(datiElem.Id, datiElem.codice, datiElem.id_soggetto_1, datiElem.durata, context);
            if (indiceTipoVisualizza == 0) {
                lista.add(castelloReward);
            } else if (indiceTipoVisualizza == 1 && castelloReward.id_soggetto_1 == 0) {
                lista.add(castelloReward);
            } else if (indiceTipoVisualizza == 2 && castelloReward.id_soggetto_1 == 1) {
                lista.add(castelloReward);
            } else if (indiceTipoVisualizza == 3 && castelloReward.id_soggetto_1 == 2) {
                lista.add(castelloReward);
            }
        }
        effettuaPrimoCaricamento = false;
        return lista;
    }

    /**
     * Descending order by id_soggetto_1: the arguments are compared in swapped order, so the
     * larger value comes first. For example, values 0, 2, 1 sort to 2, 1, 0. Collections.sort is
     * stable, so equal keys keep their build order. Used by the reward panel at sort index 0.
     */
    public static class castelloComparator_ID_SOGG1 implements Comparator<CastelloElemento> {
        @Override
        public int compare(CastelloElemento coa1, CastelloElemento coa2) {
            return Integer.valueOf(coa2.id_soggetto_1).compareTo(Integer.valueOf(coa1.id_soggetto_1));
        }
    }

    /**
     * Same descending pattern on parametro1. PAR2 to PAR6 below repeat it on parametro2 to
     * parametro6, and the cimelio and titolo panels select them with sort indexes 1 to 6.
     */
    public static class castelloComparator_PAR1 implements Comparator<CastelloElemento> {
        @Override
        public int compare(CastelloElemento coa1, CastelloElemento coa2) {
            return Integer.valueOf(coa2.parametro1).compareTo(Integer.valueOf(coa1.parametro1));
        }
    }

    public static class castelloComparator_PAR2 implements Comparator<CastelloElemento> {
        @Override
        public int compare(CastelloElemento coa1, CastelloElemento coa2) {
            return Integer.valueOf(coa2.parametro2).compareTo(Integer.valueOf(coa1.parametro2));
        }
    }

    public static class castelloComparator_PAR3 implements Comparator<CastelloElemento> {
        @Override
        public int compare(CastelloElemento coa1, CastelloElemento coa2) {
            return Integer.valueOf(coa2.parametro3).compareTo(Integer.valueOf(coa1.parametro3));
        }
    }

    public static class castelloComparator_PAR4 implements Comparator<CastelloElemento> {
        @Override
        public int compare(CastelloElemento coa1, CastelloElemento coa2) {
            return Integer.valueOf(coa2.parametro4).compareTo(Integer.valueOf(coa1.parametro4));
        }
    }

    public static class castelloComparator_PAR5 implements Comparator<CastelloElemento> {
        @Override
        public int compare(CastelloElemento coa1, CastelloElemento coa2) {
            return Integer.valueOf(coa2.parametro5).compareTo(Integer.valueOf(coa1.parametro5));
        }
    }

    public static class castelloComparator_PAR6 implements Comparator<CastelloElemento> {
        @Override
        public int compare(CastelloElemento coa1, CastelloElemento coa2) {
            return Integer.valueOf(coa2.parametro6).compareTo(Integer.valueOf(coa1.parametro6));
        }
    }

    /**
     * Descending by durata; used by the reward panel at sort index 1.
     */
    public static class castelloComparator_DURATA implements Comparator<CastelloElemento> {
        @Override
        public int compare(CastelloElemento coa1, CastelloElemento coa2) {
            return Integer.valueOf(coa2.durata).compareTo(Integer.valueOf(coa1.durata));
        }
    }

    /**
     * Descending lexicographic order by titolo. String.valueOf turns a null title into "null"
     * instead of throwing, and the comparison is case-sensitive by UTF-16 code unit, so "Beta"
     * sorts before "Alpha" and "b..." before "B...". Used at index 0 for cimelio and titolo,
     * always for ospite, and at index 3 for reward.
     */
    public static class castelloComparator_TITOLO implements Comparator<CastelloElemento> {
        @Override
        public int compare(CastelloElemento coa1, CastelloElemento coa2) {
            return String.valueOf(coa2.titolo).compareTo(String.valueOf(coa1.titolo));
        }
    }

    /**
     * Descending by costo; used by the reward panel at sort index 2.
     */
    public static class castelloComparator_COSTO implements Comparator<CastelloElemento> {
        @Override
        public int compare(CastelloElemento coa1, CastelloElemento coa2) {
            return Integer.valueOf(coa2.costo).compareTo(Integer.valueOf(coa1.costo));
        }
    }


    /**
     * Builds the list for the given panel kind, sorts it by indiceOrdina, sets the labels and the
     * action bar title, and installs a new adapter and click listener. Each sort index has to
     * match the label order from caricaTipoOrdine. For cimelio and titolo, 0 is by title and 1 to
     * 6 are parametro1 to parametro6; for reward, 0 to 3 are id_soggetto_1, durata, costo and
     * title. An index with no branch keeps the build order.
     */
    private void generaElementiCastello(tipoElementoCastello tipoPannello) {
        listaCarte = new ArrayList<CastelloElemento>();
        if (tipoPannello == tipoElementoCastello.cimelio) {
            titoloPaginaElemento = context.getString(R.string.cst_cimeli_eti);
            lblTitolo.setText(context.getString(R.string.cst_cimeli_titolo_scelta).toUpperCase());
            lblDescrizione.setText(context.getString(R.string.cst_cimeli_descrizione_scelta).replace("_TITOLO_", Generatore.generaTitolo(context)));
            listaCarte = generaSceltaCimeliCastello();
            if (indiceOrdina == 0) Collections.sort(listaCarte, new castelloComparator_TITOLO());
            else if (indiceOrdina == 1) Collections.sort(listaCarte, new castelloComparator_PAR1());
            else if (indiceOrdina == 2) Collections.sort(listaCarte, new castelloComparator_PAR2());
            else if (indiceOrdina == 3) Collections.sort(listaCarte, new castelloComparator_PAR3());
            else if (indiceOrdina == 4) Collections.sort(listaCarte, new castelloComparator_PAR4());
            else if (indiceOrdina == 5) Collections.sort(listaCarte, new castelloComparator_PAR5());
            else if (indiceOrdina == 6) Collections.sort(listaCarte, new castelloComparator_PAR6());
        } else if (tipoPannello == tipoElementoCastello.titolo) {
            titoloPaginaElemento = context.getString(R.string.cst_titoli_eti);
            lblTitolo.setText(context.getString(R.string.cst_titoli_titolo_scelta).toUpperCase());
            lblDescrizione.setText(context.getString(R.string.cst_titoli_descrizione_scelta).replace("_TITOLO_", Generatore.generaTitolo(context)));
            listaCarte = generaSceltaTitoliCastello();
            if (indiceOrdina == 0) Collections.sort(listaCarte, new castelloComparator_TITOLO());
            else if (indiceOrdina == 1) Collections.sort(listaCarte, new castelloComparator_PAR1());
            else if (indiceOrdina == 2) Collections.sort(listaCarte, new castelloComparator_PAR2());
            else if (indiceOrdina == 3) Collections.sort(listaCarte, new castelloComparator_PAR3());
            else if (indiceOrdina == 4) Collections.sort(listaCarte, new castelloComparator_PAR4());
            else if (indiceOrdina == 5) Collections.sort(listaCarte, new castelloComparator_PAR5());
            else if (indiceOrdina == 6) Collections.sort(listaCarte, new castelloComparator_PAR6());
        } else if (tipoPannello == tipoElementoCastello.ospite) {
            titoloPaginaElemento = context.getString(R.string.cst_ospiti_eti);
            lblTitolo.setText(context.getString(R.string.cst_ospiti_titolo_scelta).toUpperCase());
            lblDescrizione.setText(context.getString(R.string.cst_ospiti_descrizione_scelta).replace("_TITOLO_", Generatore.generaTitolo(context)));
            ArrayList<CastelloElemento> listaCarteOspiti = generaSceltaOspitiCastello();
            listaCarte = listaCarteOspiti;
            // The ospite panel has no sort choices, since its spinners are hidden, so it is always
            // sorted by title.
            Collections.sort(listaCarte, new castelloComparator_TITOLO());
        } else if (tipoPannello == tipoElementoCastello.reward) {
            titoloPaginaElemento = context.getString(R.string.cst_reward_missioni_eti);
            lblTitolo.setText(context.getString(R.string.cst_dailyreward_eti).toUpperCase());
            lblDescrizione.setText(context.getString(R.string.cst_reward_descrizione_scelta).replace("_TITOLO_", Generatore.generaTitolo(context)));
            ArrayList<CastelloElemento> listaCarteOspiti = generaSceltaRewardCastello();
            listaCarte = listaCarteOspiti;
            if (indiceOrdina == 0) Collections.sort(listaCarte, new castelloComparator_ID_SOGG1());
            else if (indiceOrdina == 1) Collections.sort(listaCarte, new castelloComparator_DURATA());
            else if (indiceOrdina == 2) Collections.sort(listaCarte, new castelloComparator_COSTO());
            else if (indiceOrdina == 3) Collections.sort(listaCarte, new castelloComparator_TITOLO());
        }
        // Replaces the provisional title from onCreate with the label chosen above, wrapped in the
        // same font markup.
        this.actionBar.setTitle(Html.fromHtml("<font color=\"2131034124\">" + titoloPaginaElemento + "</font>"));
        // A new adapter on the new list each reload, so the view never keeps showing the previous
        // list object.
        adbSCUnita = new adapterSelezioneElementoCastello(this, 0, listaCarte);
        lstCarte.setAdapter(adbSCUnita);
        lstCarte.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int p, long id) {
                // Position p indexes listaCarte, the same list the adapter was built on. The field
                // is read when the click happens, so after a reload it refers to the new list.
                CastelloElemento castDettaglio = listaCarte.get(p);
                // Carries the element's reference, code, id_soggetto_1 and durata, plus the
                // current filter and sort indexes, to the detail page under the key "ppc".
                ParametriPannelloCastello ppCastello = new ParametriPannelloCastello(PageCastelloListaElementi.this.tipoPannello, castDettaglio.ID_riferimento, castDettaglio.codice, castDettaglio.id_soggetto_1, castDettaglio.durata, true, indiceTipoVisualizza, indiceOrdina);
                Intent mInDettaglio = new Intent(context, PageCastelloElemento.class);
                mInDettaglio.putExtra("ppc", ppCastello);
                startActivity(mInDettaglio);
            }
        });
    }


    /**
     * Stops the music and starts PageCastello. This activity is not finished, so it remains in the
     * back stack.
     */
    public void tornaIndietro() {
        fermaMusica();
        Intent mInTA = new Intent(context, PageCastello.class);
        startActivity(mInTA);
    }

    /**
     * Builds the 44 cimelio codes from 11 to 114: the leading digits run from 1 to 11 and the last
     * digit from 1 to 4. Filter index 0 keeps all of them, and indexes 1 to 4 keep the eleven
     * codes ending in that digit, so index 2 gives 12, 22, ... 112. Any other index gives an empty
     * list. Codes already stored are then removed.
     */
    private ArrayList<CastelloElemento> generaSceltaCimeliCastello() {
        ArrayList<CastelloElemento> lista = new ArrayList<CastelloElemento>();
        CastelloCimelio castCim01 = new CastelloCimelio(0, 11, 0, 0, context);
        CastelloCimelio castCim02 = new CastelloCimelio(0, 12, 0, 0, context);
        CastelloCimelio castCim03 = new CastelloCimelio(0, 13, 0, 0, context);
        CastelloCimelio castCim04 = new CastelloCimelio(0, 14, 0, 0, context);
        CastelloCimelio castCim05 = new CastelloCimelio(0, 21, 0, 0, context);
        CastelloCimelio castCim06 = new CastelloCimelio(0, 22, 0, 0, context);
        CastelloCimelio castCim07 = new CastelloCimelio(0, 23, 0, 0, context);
        CastelloCimelio castCim08 = new CastelloCimelio(0, 24, 0, 0, context);
        CastelloCimelio castCim09 = new CastelloCimelio(0, 31, 0, 0, context);
        CastelloCimelio castCim10 = new CastelloCimelio(0, 32, 0, 0, context);
        CastelloCimelio castCim11 = new CastelloCimelio(0, 33, 0, 0, context);
        CastelloCimelio castCim12 = new CastelloCimelio(0, 34, 0, 0, context);
        CastelloCimelio castCim13 = new CastelloCimelio(0, 41, 0, 0, context);
        CastelloCimelio castCim14 = new CastelloCimelio(0, 42, 0, 0, context);
        CastelloCimelio castCim15 = new CastelloCimelio(0, 43, 0, 0, context);
        CastelloCimelio castCim16 = new CastelloCimelio(0, 44, 0, 0, context);
        CastelloCimelio castCim17 = new CastelloCimelio(0, 51, 0, 0, context);
        CastelloCimelio castCim18 = new CastelloCimelio(0, 52, 0, 0, context);
        CastelloCimelio castCim19 = new CastelloCimelio(0, 53, 0, 0, context);
        CastelloCimelio castCim20 = new CastelloCimelio(0, 54, 0, 0, context);
        CastelloCimelio castCim21 = new CastelloCimelio(0, 61, 0, 0, context);
        CastelloCimelio castCim22 = new CastelloCimelio(0, 62, 0, 0, context);
        CastelloCimelio castCim23 = new CastelloCimelio(0, 63, 0, 0, context);
        CastelloCimelio castCim24 = new CastelloCimelio(0, 64, 0, 0, context);
        CastelloCimelio castCim25 = new CastelloCimelio(0, 71, 0, 0, context);
        CastelloCimelio castCim26 = new CastelloCimelio(0, 72, 0, 0, context);
        CastelloCimelio castCim27 = new CastelloCimelio(0, 73, 0, 0, context);
        CastelloCimelio castCim28 = new CastelloCimelio(0, 74, 0, 0, context);
        CastelloCimelio castCim29 = new CastelloCimelio(0, 81, 0, 0, context);
        CastelloCimelio castCim30 = new CastelloCimelio(0, 82, 0, 0, context);
        CastelloCimelio castCim31 = new CastelloCimelio(0, 83, 0, 0, context);
        CastelloCimelio castCim32 = new CastelloCimelio(0, 84, 0, 0, context);
        CastelloCimelio castCim33 = new CastelloCimelio(0, 91, 0, 0, context);
        CastelloCimelio castCim34 = new CastelloCimelio(0, 92, 0, 0, context);
        CastelloCimelio castCim35 = new CastelloCimelio(0, 93, 0, 0, context);
        CastelloCimelio castCim36 = new CastelloCimelio(0, 94, 0, 0, context);
        CastelloCimelio castCim37 = new CastelloCimelio(0, 101, 0, 0, context);
        CastelloCimelio castCim38 = new CastelloCimelio(0, 102, 0, 0, context);
        CastelloCimelio castCim39 = new CastelloCimelio(0, 103, 0, 0, context);
        CastelloCimelio castCim40 = new CastelloCimelio(0, 104, 0, 0, context);
        CastelloCimelio castCim41 = new CastelloCimelio(0, 111, 0, 0, context);
        CastelloCimelio castCim42 = new CastelloCimelio(0, 112, 0, 0, context);
        CastelloCimelio castCim43 = new CastelloCimelio(0, 113, 0, 0, context);
        CastelloCimelio castCim44 = new CastelloCimelio(0, 114, 0, 0, context);
        if (indiceTipoVisualizza == 0) {
            lista.add(castCim01);
            lista.add(castCim02);
            lista.add(castCim03);
            lista.add(castCim04);
            lista.add(castCim05);
            lista.add(castCim06);
            lista.add(castCim07);
            lista.add(castCim08);
            lista.add(castCim09);
            lista.add(castCim10);
            lista.add(castCim11);
            lista.add(castCim12);
            lista.add(castCim13);
            lista.add(castCim14);
            lista.add(castCim15);
            lista.add(castCim16);
            lista.add(castCim17);
            lista.add(castCim18);
            lista.add(castCim19);
            lista.add(castCim20);
            lista.add(castCim21);
            lista.add(castCim22);
            lista.add(castCim23);
            lista.add(castCim24);
            lista.add(castCim25);
            lista.add(castCim26);
            lista.add(castCim27);
            lista.add(castCim28);
            lista.add(castCim29);
            lista.add(castCim30);
            lista.add(castCim31);
            lista.add(castCim32);
            lista.add(castCim33);
            lista.add(castCim34);
            lista.add(castCim35);
            lista.add(castCim36);
            lista.add(castCim37);
            lista.add(castCim38);
            lista.add(castCim39);
            lista.add(castCim40);
            lista.add(castCim41);
            lista.add(castCim42);
            lista.add(castCim43);
            lista.add(castCim44);
        } else {
            if (indiceTipoVisualizza == 1) {
                lista.add(castCim01);
                lista.add(castCim05);
                lista.add(castCim09);
                lista.add(castCim13);
                lista.add(castCim17);
                lista.add(castCim21);
                lista.add(castCim25);
                lista.add(castCim29);
                lista.add(castCim33);
                lista.add(castCim37);
                lista.add(castCim41);
            } else if (indiceTipoVisualizza == 2) {
                lista.add(castCim02);
                lista.add(castCim06);
                lista.add(castCim10);
                lista.add(castCim14);
                lista.add(castCim18);
                lista.add(castCim22);
                lista.add(castCim26);
                lista.add(castCim30);
                lista.add(castCim34);
                lista.add(castCim38);
                lista.add(castCim42);
            } else if (indiceTipoVisualizza == 3) {
                lista.add(castCim03);
                lista.add(castCim07);
                lista.add(castCim11);
                lista.add(castCim15);
                lista.add(castCim19);
                lista.add(castCim23);
                lista.add(castCim27);
                lista.add(castCim31);
                lista.add(castCim35);
                lista.add(castCim39);
                lista.add(castCim43);
            } else if (indiceTipoVisualizza == 4) {
                lista.add(castCim04);
                lista.add(castCim08);
                lista.add(castCim12);
                lista.add(castCim16);
                lista.add(castCim20);
                lista.add(castCim24);
                lista.add(castCim28);
                lista.add(castCim32);
                lista.add(castCim36);
                lista.add(castCim40);
                lista.add(castCim44);
            }
        }
        effettuaPrimoCaricamento = false;
        // exclude the elements whose code is already stored
        ArrayList<DatiCastelloElementi> listaCasatello = DatiCastelloElementi.getListaElementi(context, tipoElementoCastello.cimelio);
        ArrayList<Integer> listaCodiciCostruiti = new ArrayList<Integer>();
        for (DatiCastelloElementi datiElem : listaCasatello) {
            listaCodiciCostruiti.add(datiElem.codice);
        }
        ArrayList<CastelloElemento> listaRis = new ArrayList<CastelloElemento>();
        for (CastelloElemento castElem : lista) {
            // ArrayList.contains is a linear scan, so the cost grows with list size times stored
            // rows; that is small for these fixed sizes. The candidates keep their build order,
            // and the later sort decides the final order.
            if (listaCodiciCostruiti.contains(castElem.codice) == false) {
                listaRis.add(castElem);
            }
        }
        return listaRis;
    }

    /**
     * Same scheme as the cimelio list, with 20 titolo codes from 11 to 54. Index 0 keeps all 20,
     * and indexes 1 to 4 keep the five codes ending in that digit. Codes already stored for titolo
     * are then removed.
     */
    private ArrayList<CastelloElemento> generaSceltaTitoliCastello() {
        ArrayList<CastelloElemento> lista = new ArrayList<CastelloElemento>();
        CastelloTitolo castCim01 = new CastelloTitolo(0, 11, 0, 0, context);
        CastelloTitolo castCim02 = new CastelloTitolo(0, 12, 0, 0, context);
        CastelloTitolo castCim03 = new CastelloTitolo(0, 13, 0, 0, context);
        CastelloTitolo castCim04 = new CastelloTitolo(0, 14, 0, 0, context);
        CastelloTitolo castCim05 = new CastelloTitolo(0, 21, 0, 0, context);
        CastelloTitolo castCim06 = new CastelloTitolo(0, 22, 0, 0, context);
        CastelloTitolo castCim07 = new CastelloTitolo(0, 23, 0, 0, context);
        CastelloTitolo castCim08 = new CastelloTitolo(0, 24, 0, 0, context);
        CastelloTitolo castCim09 = new CastelloTitolo(0, 31, 0, 0, context);
        CastelloTitolo castCim10 = new CastelloTitolo(0, 32, 0, 0, context);
        CastelloTitolo castCim11 = new CastelloTitolo(0, 33, 0, 0, context);
        CastelloTitolo castCim12 = new CastelloTitolo(0, 34, 0, 0, context);
        CastelloTitolo castCim13 = new CastelloTitolo(0, 41, 0, 0, context);
        CastelloTitolo castCim14 = new CastelloTitolo(0, 42, 0, 0, context);
        CastelloTitolo castCim15 = new CastelloTitolo(0, 43, 0, 0, context);
        CastelloTitolo castCim16 = new CastelloTitolo(0, 44, 0, 0, context);
        CastelloTitolo castCim17 = new CastelloTitolo(0, 51, 0, 0, context);
        CastelloTitolo castCim18 = new CastelloTitolo(0, 52, 0, 0, context);
        CastelloTitolo castCim19 = new CastelloTitolo(0, 53, 0, 0, context);
        CastelloTitolo castCim20 = new CastelloTitolo(0, 54, 0, 0, context);
        if (indiceTipoVisualizza == 0) {
            lista.add(castCim01);
            lista.add(castCim02);
            lista.add(castCim03);
            lista.add(castCim04);
            lista.add(castCim05);
            lista.add(castCim06);
            lista.add(castCim07);
            lista.add(castCim08);
            lista.add(castCim09);
            lista.add(castCim10);
            lista.add(castCim11);
            lista.add(castCim12);
            lista.add(castCim13);
            lista.add(castCim14);
            lista.add(castCim15);
            lista.add(castCim16);
            lista.add(castCim17);
            lista.add(castCim18);
            lista.add(castCim19);
            lista.add(castCim20);
        } else {
            if (indiceTipoVisualizza == 1) {
                lista.add(castCim01);
                lista.add(castCim05);
                lista.add(castCim09);
                lista.add(castCim13);
                lista.add(castCim17);
            } else if (indiceTipoVisualizza == 2) {
                lista.add(castCim02);
                lista.add(castCim06);
                lista.add(castCim10);
                lista.add(castCim14);
                lista.add(castCim18);
            } else if (indiceTipoVisualizza == 3) {
                lista.add(castCim03);
                lista.add(castCim07);
                lista.add(castCim11);
                lista.add(castCim15);
                lista.add(castCim19);
            } else if (indiceTipoVisualizza == 4) {
                lista.add(castCim04);
                lista.add(castCim08);
                lista.add(castCim12);
                lista.add(castCim16);
                lista.add(castCim20);
            }
        }
        effettuaPrimoCaricamento = false;
        ArrayList<DatiCastelloElementi> listaCasatello = DatiCastelloElementi.getListaElementi(context, tipoElementoCastello.titolo);
        ArrayList<Integer> listaCodiciCostruiti = new ArrayList<Integer>();
        for (DatiCastelloElementi datiElem : listaCasatello) {
            listaCodiciCostruiti.add(datiElem.codice);
        }
        ArrayList<CastelloElemento> listaRis = new ArrayList<CastelloElemento>();
        for (CastelloElemento castElem : lista) {
            if (listaCodiciCostruiti.contains(castElem.codice) == false) {
                listaRis.add(castElem);
            }
        }
        return listaRis;
    }

    /**
     * Builds one CastelloOspite per code from 1 to PALAZZO_OSPITI_DISPONIBILI() inclusive, then
     * drops the codes already stored for ospite. The filter index is not used here.
     */
    private ArrayList<CastelloElemento> generaSceltaOspitiCastello() {
        ArrayList<CastelloElemento> lista = new ArrayList<CastelloElemento>();
        int passoOspiti = 1;
        // The bound is the available count plus the step, so the last code is included: with 5
        // available and step 1, ii runs 1, 2, 3, 4, 5. A count of 0 or less produces no guests.
        for (int ii = 1; ii < Parametri.PALAZZO_OSPITI_DISPONIBILI() + passoOspiti; ii += passoOspiti) {
            CastelloOspite castOspite01 = new CastelloOspite(0, ii, 0, 0, context);
            lista.add(castOspite01);
        }
        effettuaPrimoCaricamento = false;
        ArrayList<DatiCastelloElementi> listaCasatello = DatiCastelloElementi.getListaElementi(context, tipoElementoCastello.ospite);
        ArrayList<Integer> listaCodiciCostruiti = new ArrayList<Integer>();
        for (DatiCastelloElementi datiElem : listaCasatello) {
            listaCodiciCostruiti.add(datiElem.codice);
        }
        ArrayList<CastelloElemento> listaRis = new ArrayList<CastelloElemento>();
        for (CastelloElemento castElem : lista) {
            if (listaCodiciCostruiti.contains(castElem.codice) == false) {
                listaRis.add(castElem);
            }
        }
        return listaRis;
    }

    /**
     * Fills the filter spinner with labels for the current panel kind (5 for cimelio and titolo, 4
     * for reward) and hides both spinners and their labels for ospite, which gets no filter items.
     * It then installs the filter listener and sets up the sort spinner.
     */
    private void inizializzaGrafica() {
        ArrayList<String> listaElem = new ArrayList<String>();
        if (tipoPannello == tipoElementoCastello.cimelio) {
            String visualLista = context.getString(R.string.cst_cimeli_eti_visualizza_tutti);
            String visualLis1 = context.getString(R.string.cst_rarita_1_eti);
            String visualLis2 = context.getString(R.string.cst_rarita_2_eti);
            String visualLis3 = context.getString(R.string.cst_rarita_3_eti);
            String visualLis4 = context.getString(R.string.cst_rarita_4_eti);
            listaElem.add(visualLista.toUpperCase());
            listaElem.add(visualLis1.toUpperCase());
            listaElem.add(visualLis2.toUpperCase());
            listaElem.add(visualLis3.toUpperCase());
            listaElem.add(visualLis4.toUpperCase());
        } else if (tipoPannello == tipoElementoCastello.titolo) {
            String visualLista = context.getString(R.string.cst_titoli_eti_visualizza_tutti);
            String visualLis1 = context.getString(R.string.cst_rarita_1_eti);
            String visualLis2 = context.getString(R.string.cst_rarita_2_eti);
            String visualLis3 = context.getString(R.string.cst_rarita_3_eti);
            String visualLis4 = context.getString(R.string.cst_rarita_4_eti);
            listaElem.add(visualLista.toUpperCase());
            listaElem.add(visualLis1.toUpperCase());
            listaElem.add(visualLis2.toUpperCase());
            listaElem.add(visualLis3.toUpperCase());
            listaElem.add(visualLis4.toUpperCase());
        } else if (tipoPannello == tipoElementoCastello.reward) {
            String visualLista = context.getString(R.string.cst_reward_missione_visualizza_tutte);
            String visualLis1 = context.getString(R.string.cst_reward_missione_disponibile);
            String visualLis2 = context.getString(R.string.cst_reward_missione_riscatta);
            String visualLis3 = context.getString(R.string.cst_reward_missione_completata);
            listaElem.add(visualLista.toUpperCase());
            listaElem.add(visualLis1.toUpperCase());
            listaElem.add(visualLis2.toUpperCase());
            listaElem.add(visualLis3.toUpperCase());
        } else if (tipoPannello == tipoElementoCastello.ospite) {
            comboOrdina.setVisibility(View.INVISIBLE);
            comboVisualizzaElemento.setVisibility(View.INVISIBLE);
            lbletiOrdina.setVisibility(View.INVISIBLE);
            lbletiVisualizzaElemento.setVisibility(View.INVISIBLE);
        }
        // Copies the labels into the array form the ArrayAdapter constructor used here takes; for
        // ospite the array is empty.
        String[] items = new String[listaElem.size()];
        for (int ii = 0; ii < listaElem.size(); ii++) items[ii] = listaElem.get(ii);
        ArrayAdapter<String> dataAdapterSpecietVisList = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items);
        comboVisualizzaElemento.setAdapter(dataAdapterSpecietVisList);
        // The selection is restored from the incoming index. The spinner reports this selection to
        // the listener once it is laid out, and the inequality check in the listener stops that
        // report from causing a second reload.
        comboVisualizzaElemento.setSelection(indiceTipoVisualizza);
        comboVisualizzaElemento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int ii, long id) {
                // Reloads only when the user picks a different filter. The sort spinner is rebuilt
                // first, keeping indiceOrdina, and then the list is regenerated with both indexes.
                if (ii != indiceTipoVisualizza) {
                    indiceTipoVisualizza = ii;
                    predisponeComboOrdine();
                    caricaParametri();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Also runs the -1 to 0 fix for indiceOrdina, which has to happen before onCreate calls
        // caricaParametri.
        predisponeComboOrdine();
    }

    /**
     * Installs the sort labels for the current panel and restores indiceOrdina as the selection.
     * The listener reloads the list only when the chosen position differs from the stored index,
     * which also absorbs the spinner's first selection report.
     */
    public void predisponeComboOrdine() {
        String[] listaElem = caricaTipoOrdine();
        ArrayAdapter<String> dataAdapterSpecietVisList = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, listaElem);
        comboOrdina.setAdapter(dataAdapterSpecietVisList);
        // -1 means no sort chosen yet. Changing it to 0 selects the first label and makes
        // generaElementiCastello use its index-0 sort.
        if (indiceOrdina == -1) indiceOrdina = 0;
        comboOrdina.setSelection(indiceOrdina);
        comboOrdina.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int ii, long id) {
                if (indiceOrdina != ii) {
                    indiceOrdina = ii;
                    caricaParametri();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Returns the sort labels in the exact order generaElementiCastello uses for its sort
     * branches. For cimelio and titolo, that is the name and then six skill labels for parametro1
     * to parametro6; for reward, four labels for indexes 0 to 3; for ospite, an empty array.
     * Reordering entries here changes which comparator each label triggers.
     */
    public String[] caricaTipoOrdine() {
        ArrayList<String> listaElem = new ArrayList<String>();
        if (tipoPannello == tipoElementoCastello.cimelio) {
            String ordine0Tutti = context.getString(R.string.cst_cimeli_eti_nome);
            String ordine0Difesa = context.getString(R.string.cst_skill_difesa_eti);
            String ordine0Poter = context.getString(R.string.cst_skill_potere_eti);
            String ordine0Tatti = context.getString(R.string.cst_skill_tattica_eti);
            String ordine0Gestio = context.getString(R.string.cst_skill_gestione_eti);
            String ordine0Diplo = context.getString(R.string.cst_skill_diplomazia_eti);
            String ordine0Intri = context.getString(R.string.cst_skill_intrigo_eti);
            listaElem.add(ordine0Tutti.toUpperCase());
            listaElem.add(ordine0Difesa.toUpperCase());
            listaElem.add(ordine0Poter.toUpperCase());
            listaElem.add(ordine0Tatti.toUpperCase());
            listaElem.add(ordine0Gestio.toUpperCase());
            listaElem.add(ordine0Diplo.toUpperCase());
            listaElem.add(ordine0Intri.toUpperCase());
        } else if (tipoPannello == tipoElementoCastello.titolo) {
            String ordine0Tutti = context.getString(R.string.cst_cimeli_eti_nome);
            String ordine0Difesa = context.getString(R.string.cst_skill_difesa_eti);
            String ordine0Poter = context.getString(R.string.cst_skill_potere_eti);
            String ordine0Tatti = context.getString(R.string.cst_skill_tattica_eti);
            String ordine0Gestio = context.getString(R.string.cst_skill_gestione_eti);
            String ordine0Diplo = context.getString(R.string.cst_skill_diplomazia_eti);
            String ordine0Intri = context.getString(R.string.cst_skill_intrigo_eti);
            listaElem.add(ordine0Tutti.toUpperCase());
            listaElem.add(ordine0Difesa.toUpperCase());
            listaElem.add(ordine0Poter.toUpperCase());
            listaElem.add(ordine0Tatti.toUpperCase());
            listaElem.add(ordine0Gestio.toUpperCase());
            listaElem.add(ordine0Diplo.toUpperCase());
            listaElem.add(ordine0Intri.toUpperCase());
        } else if (tipoPannello == tipoElementoCastello.reward) {
            String ordine0Tutti = context.getString(R.string.cst_reward_ordine_progresso);
            String ordine0Difesa = context.getString(R.string.cst_reward_ordine_frequenza);
            String ordine0Poter = context.getString(R.string.cst_reward_ordine_ricompensa);
            String ordine0Tatti = context.getString(R.string.cst_reward_ordine_titolo);
            listaElem.add(ordine0Tutti.toUpperCase());
            listaElem.add(ordine0Difesa.toUpperCase());
            listaElem.add(ordine0Poter.toUpperCase());
            listaElem.add(ordine0Tatti.toUpperCase());
        }
        String[] items = new String[listaElem.size()];
        for (int ii = 0; ii < listaElem.size(); ii++) {
            items[ii] = listaElem.get(ii);
        }
        return items;
    }

    /**
     * Returns true without adding any items, so the options menu has no entries of its own. The
     * home button is still handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
