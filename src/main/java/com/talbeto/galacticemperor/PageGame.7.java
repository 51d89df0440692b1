package com.talbeto.galacticemperor;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.talbeto.galacticemperor.adapter.adapterSelezioneEffetto;
import com.talbeto.galacticemperor.model.droid.Anno;
import com.talbeto.galacticemperor.model.droid.Atto;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiEffetto;
import com.talbeto.galacticemperor.model.droid.DatiFazione;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.FazioneGiocatore;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.GestoreGame;
import com.talbeto.galacticemperor.model.droid.HorizontalListView;
import com.talbeto.galacticemperor.model.droid.InfluenzaCaratteristiche;
import com.talbeto.galacticemperor.model.droid.Scelta;
import com.talbeto.galacticemperor.model.droid.Scena;
import com.talbeto.galacticemperor.model.droid.Sovrano;
import com.talbeto.galacticemperor.model.droid.Stagione;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoCaratteristica;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.msg.OkDialog;

import java.util.ArrayList;

/**
 * Game screen activity that shows the current season's scenes, choices, active effects and the map
 * dialog, and receives dismiss callbacks from the dialogs it opens.
 */
public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    public Context context;
    private GestoreGame mViewModel;


    private DataBaseBOT db = null;


    public int heightDisplay;
    public int widthDisplay;

    boolean usaMusica;
    MediaPlayer mpSoundTrack;
    String cognomeDinastia;

    Stagione stagioneCorrente;

    int indScenaCorrente;
    int indEventoCorrente;
    boolean mostraEsitoAttivato;
    Sovrano sovranoAttuale;


    adapterSelezioneEffetto adbSCEffetti;

    ListView lstAzioni;
    HorizontalListView lstEffetti;

    ImageView imgEvento;
    TextView lblEvento;
    TextView lblDomanda;
    TextView txtAnnoCorrente;
    TextView txtSovrano;

    private void caricaEventoPrincipale() {
        Scena scenaCorrente = stagioneCorrente.evPrincipale.listaScene.get(indScenaCorrente);
        caricaScelte(scenaCorrente.listaScelte);
        lblEvento.setText(scenaCorrente.titolo.toUpperCase());


        caricaTestoDomanda(scenaCorrente.testo);
        rilasciaImmagineEventoPrecedente();
        imgEvento.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(scenaCorrente.url_immagine, context));
        ridimensionaImmagineEvento(scenaCorrente.url_immagine);
    }

    public void clickDomanda(View view) {
        try {
            Scena scenaCorrente = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);
            String etiPulsante = scenaCorrente.testo;
            String titolo = scenaCorrente.titolo.toUpperCase();
            String messaggio = scenaCorrente.testo;

            // The comparison uses the displayed text, which includes any leading newlines added by
            // caricaTestoDomanda, so it only matches when no padding was added.
            if (lblDomanda.getText().toString().equals(stagioneCorrente.evPrincipale.descrizione_breve)) {
                titolo = stagioneCorrente.evPrincipale.titolo.toUpperCase();
                messaggio = stagioneCorrente.evPrincipale.descrizione_breve;
            }

            // Any exception while reading the current scene ends here without a dialog.
            OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio).show();
        } catch (Exception Eccezione) {

        }
    }

    /**
     * Pushes long text down with leading newlines. With N = NUM_CARATTERI_FORZA_A_CAPO(), a length
     * up to N gets none, N+1 to N+60 gets one, N+61 to N+180 gets two, and above N+180 gets five.
     */
    private void caricaTestoDomanda(String testo) {
        String testoDaVisualizzare;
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
     * Must run before the next image is set. The cast assumes the current drawable is a
     * BitmapDrawable; any other Drawable type throws ClassCastException.
     */
    private void rilasciaImmagineEventoPrecedente() {
        if (imgEvento != null) {
            if ((BitmapDrawable) imgEvento.getDrawable() != null) {
                ((BitmapDrawable) imgEvento.getDrawable()).getBitmap().recycle();
            }
        }
    }

    /**
     * When the flag is set, the stored active effects are refreshed before the list is read.
     */
    private void caricaEffetti(boolean aggiornaEffettiIncorso) {
        if (aggiornaEffettiIncorso)
            db.aggiornaDatiEffettoAttivi(context);
        final ArrayList finalListaEffetti = DatiEffetto.getListaDatiEffetto(context);
        adbSCEffetti = new adapterSelezioneEffetto(this, 0, finalListaEffetti, widthDisplay);
        lstEffetti.setAdapter(adbSCEffetti);

        // The listener captures the same list the adapter was built from, so pos indexes it
        // directly.
        lstEffetti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long id) {
                DatiEffetto effettoSelezionato = (DatiEffetto) finalListaEffetti.get(pos);

                ContentDialogEffetto_Visualizza(effettoSelezionato);


            }

        });
    }

    /**
     * Indices and the result flag are reset before the season is rebuilt from the stored year and
     * quarter.
     */
    private void caricaStagioneAttuale(boolean futura) {
        indScenaCorrente = 0;
        indEventoCorrente = 0;
        mostraEsitoAttivato = false;

        stagioneCorrente = new Stagione(DatiParametri.getValoreParametro(tipoParametro.anno, context), DatiParametri.getValoreParametro(tipoParametro.trimestre, context), futura, context);
        // The main event is shown first, before any event of listaEventi.
        caricaEventoPrincipale();
    }

    /**
     * Images whose key contains "par_" become a square 22% of the display height. The others
     * become a wide box, e.g. heightDisplay 1000 and widthDisplay 400 give width
     * min(1000*0.23*2.08 = 478, 360) = 360 and height 220.
     */
    private void ridimensionaImmagineEvento(String url) {
        int widthImg;
        int heightImg;
        if (url.contains("par_")) {
            widthImg = (int) (heightDisplay * 0.22);
            // Only the width is compared, so the height is not rewritten when the width already
            // matches.
            if (imgEvento.getLayoutParams().width != widthImg) {
                imgEvento.getLayoutParams().width = widthImg;
                imgEvento.getLayoutParams().height = widthImg;
            }
        } else {
            widthImg = (int) (heightDisplay * 0.22);
            // heightImg is applied below as the width and widthImg as the height.
            heightImg = (int) (heightDisplay * 0.23 * 2.08);
            if (heightImg > widthDisplay * 0.9) {
                heightImg = (int) (widthDisplay * 0.9);
            }

            if (imgEvento.getLayoutParams().width != heightImg) {
                imgEvento.getLayoutParams().width = heightImg;
                imgEvento.getLayoutParams().height = widthImg;
            }
        }
    }

    private void aggiornaScena(int id_scelta) {
        // A negative scene index is clamped to the first scene.
        if (indScenaCorrente < 0) {
            indScenaCorrente = 0;
        }
        Scena scenaCorrente = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);
        caricaScelte(scenaCorrente.listaScelte);
        lblEvento.setText(scenaCorrente.titolo.toUpperCase());
        caricaTestoDomanda(scenaCorrente.testo);
        rilasciaImmagineEventoPrecedente();

        imgEvento.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(scenaCorrente.url_immagine, context));

        ridimensionaImmagineEvento(scenaCorrente.url_immagine);

        // Music changes on every scene, except in tutorial events, where it only changes when
        // id_scelta is 0.
        if ((usaMusica && !stagioneCorrente.listaEventi.get(indEventoCorrente).id_classe.contains("tutorial")) ||
                (usaMusica && stagioneCorrente.listaEventi.get(indEventoCorrente).id_classe.contains("tutorial")
                        && id_scelta == 0)) {
            String urlSoundTrack = stagioneCorrente.listaEventi.get(indEventoCorrente).getSoundtrack();
            String urlScena = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente).url_suono;
            if (urlSoundTrack.equals("")) {
                urlSoundTrack = "";
            }

            // A scene without its own sound falls back to the event soundtrack. If both are empty,
            // the music is stopped and nothing new starts.
            if (urlScena.equals("")) {
                urlScena = urlSoundTrack;
            }
            // Stops the previous player before a new one is created, so two tracks never overlap
            // from here.
            fermaMusica();

            if (!urlScena.equals("")) {
                mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(urlScena, context));
                mpSoundTrack.setVolume(0.4f, 0.4f);
                mpSoundTrack.setLooping(false);
                mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The player releases itself when it finishes, because looping is off.
                        mp.release();
                    }
                });
                mpSoundTrack.start();
            }
        }
        // Collects every characteristic touched by any choice's benefits or costs, once each, in
        // first-seen order.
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

        // An empty set is passed as null with the second flag false.
        if (listaCambiamenti.size() > 0) {
            aggiornaCaratteristiche(true, true, listaCambiamenti);
        } else {
            aggiornaCaratteristiche(true, false, null);
        }
    }

    /**
     * The view model is re-initialised on every advance.
     */
    public void caller() {
        txtSovrano.setText(cognomeDinastia);
        mViewModel.init(((MyApplication) getApplication()).executorService, db, context, this, txtAnnoCorrente, sovranoAttuale);
        ProgressBar progressBarGame = findViewById(R.id.progressBarGame);


        // The choices are cleared and the progress bar is shown, so no choice can be tapped while
        // the next quarter loads.
        lstAzioni.setAdapter(null);
        progressBarGame.setVisibility(View.VISIBLE);
        mViewModel.vaiAlProssimoTrimestre();
    }

    private void vaiAlProssimoTrimestre() {
        caller();
    }

    public void clickDinastia(View view) {
        String messaggio = context.getString(R.string.Messaggio_Spiegazione_puntidinastici);
        messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
        messaggio = messaggio.replace("_XXX_", String.valueOf(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO()));
        String titolo = context.getString(R.string.eti_punti_dinastici);
        OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio).show();
    }

    public void clickXP(View view) {
        String messaggio = context.getString(R.string.Messaggio_Store_SpiegazioneXP);
        messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));

        String titolo = "XP";


        OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio).show();
    }

    public void clickAnnoCorrente(View view) {
        int annoCorrente = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        String topoAnnoCorrenteString = new Anno(annoCorrente, context).descAnno;
        String topoAnnoFinaleString = new Anno(Parametri.ANNO_FINALE(), context).descAnno;

        String messaggio = context.getString(R.string.Messaggio_Spiegazione_annoCorrente);
        messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
        messaggio = messaggio.replace("_XXX_", topoAnnoCorrenteString);
        messaggio = messaggio.replace("_YYY_", topoAnnoFinaleString);
        String titolo = context.getString(R.string.eti_anno);
        OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio).show();
    }

    public void clickSovranoAnni(View view) {
        // Reign length is current age minus age at accession, e.g. 47 - 30 = 17.
        int anniSovrano = sovranoAttuale.età - sovranoAttuale.etàIniziale;
        String messaggio = context.getString(R.string.Messaggio_Spiegazione_annoSovrano);
        messaggio = messaggio.replace("_SOVRANO_", sovranoAttuale.nomeCompleto + " " + sovranoAttuale.soprannome);
        messaggio = messaggio.replace("_XXX_", String.valueOf(anniSovrano));
        String titolo = context.getString(R.string.eti_sovrano_anni);
        OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio).show();
    }

    public void clickSovrano(View view) {

        ContentDialogTrattiSovrano_Visualizza(sovranoAttuale);

    }

    /**
     * Sizes the layout as a fraction of the screen. A ratio of 1.3 on 1080x1920 gives 830x1476.
     */
    public void adattaLinerLayoutContent(LinearLayout linearLayoutContenuto, double dimensioneRispettoSchermo) {

        double heightSchermo = heightDisplay;
        double widthSchermo = widthDisplay;
        linearLayoutContenuto.getLayoutParams().height = (int) (heightSchermo / dimensioneRispettoSchermo);
        linearLayoutContenuto.getLayoutParams().width = (int) (widthSchermo / dimensioneRispettoSchermo);
        linearLayoutContenuto.requestLayout();

    }

    /**
     * Factions with colour above 10 get an empty legend entry. Faction 0 is labelled with the
     * player's kingdom name instead of the localised faction description.
     */
    private String getLegendaFazione(int idFazione) {
        DatiFazione fazione = DatiFazione.getFazioneByID(idFazione, context);

        if (fazione.colore <= 10) {
            String voceMappa = Utility.getValoreDaChiaveRisorsaFile("loc_ui_mng_loc_fazione_descrizione_" + String.valueOf(idFazione), context) + ": " + Utility.getValoreDaChiaveRisorsaFile("mng_colore_" + String.valueOf(fazione.colore), context).toUpperCase();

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

        final Dialog contentMappa = new Dialog(context);
        contentMappa.setContentView(R.layout.contentdialog_mappa);
        contentMappa.setTitle(context.getString(R.string.mappa_pagina_titolo));
        // Dismissing the map dialog calls this activity's onDismiss.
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
        // The dialog takes 1/1.3 (about 77%) of each screen dimension.
        double dimensioneRelativa = 1.3;
        double heightSchermo = heightDisplay;
        double widthSchermo = widthDisplay;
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
        int idAttoCorrente = DatiParametri.getValoreParametro(tipoParametro.atto, context);
        Atto attoCorrente = new Atto(idAttoCorrente, context);


        // The player's faction goes on its own first line. The others follow, each ending with ";
        // ", including empty entries.
        legendaMappa = getLegendaFazione(0) + "\n";
        ArrayList<DatiFazione> faz =
                DatiFazione.getListaFazioneByAtto(idAttoCorrente, 0, context);
        for (DatiFazione fazione : faz) {
            legendaMappa = legendaMappa + getLegendaFazione(fazione.Id) + "; ";
        }
        lblSottoTitolo.setText(context.getString(R.string.mng_mappa_legenda_eti).toUpperCase() + "\n" + legendaMappa);


        // Spiegazione estesa mappa
        lblTitolo.setText(Utility.getValoreDaChiaveRisorsaFile("mng_loc_atto_" + String.valueOf(idAttoCorrente) + "_titolo", context));
        lblDescrizione.setText(attoCorrente.generaDescrizioneAtto(true));

        // %02d pads to two digits, e.g. 7 becomes "07 %".
        lblEtiPuntiConquista.setText(context.getString(R.string.mng_regione_progresso_eti).toUpperCase() + ": " +
                String.format("%02d", (int) attoCorrente.calcolaProgressoAtto()) + " %");
        lblDescrizionePuntiConquista.setText(context.getString(R.string.mng_mappa_spiegazione));


        lblEtiTerritoriControllati.setText(context.getString(R.string.mng_mappa_città_eti).toUpperCase());
        lblDescrizioneTerritoriControllati.setText(context.getString(R.string.mng_mappa_città_spiegazione).replace("_NUM1_", String.valueOf(attoCorrente.numTotaliCittaConquistate))
                .replace("_NUM2_", String.valueOf(attoCorrente.numTotaliCittaDaConquistare)));

        imgMappa.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(attoCorrente.url_mappa_politica, context));
        imgMappa.getLayoutParams().width = (int) (contenuto.getLayoutParams().width);
        // The map height is 48% of the dialog width, e.g. 1080/1.3*0.48 ≈ 398.
        imgMappa.getLayoutParams().height = (int) (widthSchermo / dimensioneRelativa * 0.48);
        imgMappa.requestLayout();


        // Progress is already on a 0-100 scale, so the expression keeps the value and truncates it
        // to int.
        progressBarConquista.setProgress((int) (((double) (attoCorrente.calcolaProgressoAtto() - 0) / (double) (100 - 0) * 100.0)));
        // Conquered over total cities as a percentage, e.g. 3 of 12 gives 25. A total of 0 makes
        // the double division NaN (int 0) or Infinity (Integer.MAX_VALUE).
        progressBarTerritori.setProgress((int) (((double) (attoCorrente.numTotaliCittaConquistate - 0) / (double) (attoCorrente.numTotaliCittaDaConquistare - 0) * 100.0)));

        bttnIndietro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentMappa.dismiss();
            }
        });
        contentMappa.show();
    }


}
