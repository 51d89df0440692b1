/*
 * Runs the screen where the player picks a new descendant for the living ruler. onCreate reads a
 * ParametriPannelloGenerazionePg from the launching intent, sizes the panels from the display, may
 * start a soundtrack, and then fills two horizontal lists: the ruler's characteristics sorted by
 * score, and candidate cards, which are built only for the discendente type. Tapping a
 * characteristic opens a read-only detail dialog. Tapping a candidate opens a dialog for cycling
 * portraits and entering a name; confirming it applies the candidate's benefits, inserts the new
 * character and relative rows, closes the game event and starts PageGame. The candidate dialog
 * sets immaginiPossibili and indImmagineSelezionata, and generaPersonaggio reads them, so the
 * portrait saved comes from the last dialog opened.
 */
package com.talbeto.galacticemperor;

import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.galacticemperor.adapter.adapterSelezioneCaratteristiche;
import com.talbeto.galacticemperor.adapter.adapterSelezioneParenteGenerazione;
import com.talbeto.galacticemperor.model.droid.Achievement;
import com.talbeto.galacticemperor.model.droid.Caratteristica;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiParente;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.HorizontalListView;
import com.talbeto.galacticemperor.model.droid.InfluenzaCaratteristiche;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloGenerazionePg;
import com.talbeto.galacticemperor.model.droid.Parente;
import com.talbeto.galacticemperor.model.droid.ParenteGenerazione;
import com.talbeto.galacticemperor.model.droid.Personaggio;
import com.talbeto.galacticemperor.model.droid.Sovrano;
import com.talbeto.galacticemperor.model.droid.Suono;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoCaratteristica;
import com.talbeto.galacticemperor.model.droid.tipoFasciaEta;
import com.talbeto.galacticemperor.model.droid.tipoGenerazionePersonaggio;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoSuono;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Implements OnDismissListener so that both detail dialogs can register the activity itself as
 * their dismiss listener; the callback does nothing.
 */
public class PageGenerazionePersonaggio extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

	// ATTRIBUTI
	// Attributi per storare dati della pagina
	int indImmagineSelezionata = 0;
	/**
	 * Copied from the intent parameters in onCreate and passed as a string to db.chiudiEvento once
	 * a candidate is confirmed.
	 */
	public int id_evento_partita = 0;
	ParametriPannelloGenerazionePg parametri;
	/**
	 * Holds the image numbers allowed for the candidate whose dialog is open, for that candidate's
	 * age band and sex. Each candidate dialog replaces it, the change-image button cycles through
	 * it, and generaPersonaggio reads the entry at indImmagineSelezionata.
	 */
	ArrayList<Integer> immaginiPossibili;
	ParenteGenerazione nuovoPersonaggio;
	/**
	 * Rebuilt by generaPersonaggi; the candidate click listener indexes this field by position, so
	 * it must stay the same list, in the same order, that the adapter was given.
	 */
	ArrayList<ParenteGenerazione> listaCarte = new ArrayList<ParenteGenerazione>();
	adapterSelezioneParenteGenerazione adbSCParenteGenerazione;
	adapterSelezioneCaratteristiche adbSCCaratteristiche;
	// Tipo personaggio selezionato
	tipoGenerazionePersonaggio tipoPersonaggio;

	// App settings inizio 
	boolean usaEffSonori, usaMusica;
	// App 	settings fine

	// Sound traccia audio pagina
	MediaPlayer mpSoundTrack;

	// Componenti grafiche
	LinearLayout gridCaratteristiche, gridCrediti, gridDescrizione, gridAiuti;
	TextView lblTitolo, lblDescrizione;
	public Context context;
	ScrollView scrollViewlblDescrizione;
	HorizontalListView lstCaratteristiche, lstParenti;
	/**
	 * Static pixel size, set in onCreate. adattaLinearLayouts and adattaLinearLayoutContent read it,
	 * so neither may run before onCreate has set it.
	 */
	public static int widthDisplay, heightDisplay;
	/**
	 * Either shared with the MainActivity instance or opened by this activity; see onCreate.
	 */
	DataBaseBOT db = null;

	public static Dialog dialog;

	/******************************************************************************
	 * Metodi per la gestione della pagina	  								      *
	 ******************************************************************************/


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_generazione_personaggio);
		context = this;
		// Starts empty; it is filled only when a candidate dialog opens, and that dialog is the
		// only path that reaches generaPersonaggio.
		this.immaginiPossibili =  new ArrayList<Integer>();

		// Imposto la action bar
		ActionBar ab = getSupportActionBar();
		ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
		ab.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
		// Title is the dynasty label followed by the stored dynasty surname in upper case, read
		// through appSettings with the given default.
		String titolo =  (context.getString(R.string.schermatascore_dinastia) + " " + appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "").toUpperCase());
		ab.setTitle(Html.fromHtml("<font color=\"2131034124\">" + titolo + "</font>"));

		getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		// The display size must be stored before adattaLinearLayouts runs at the end of this
		// method's setup, because that method sizes every panel from heightDisplay.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		widthDisplay = size.x;
		heightDisplay = size.y;

		// Acquisico i parametri
		Intent iPage = getIntent();
		// Precondition: the launching intent must carry a ParametriPannelloGenerazionePg under the
		// key "parametri". Its tipoPannello later decides which candidates generaPersonaggi
		// builds.
		this.parametri = (ParametriPannelloGenerazionePg) iPage.getSerializableExtra("parametri");
		this.id_evento_partita = this.parametri.id_evento_partita;
		this.tipoPersonaggio = this.parametri.tipoPannello;

		// Carico il database
		MainActivity main = MainActivity.getInstance();
		// Reuses the database held by MainActivity when that instance exists, so both screens work
		// on one helper; otherwise a new DataBaseBOT is created for this context.
		if (main!=null) {db = main.getDb();} else { db = new DataBaseBOT(context);}

		// collegaElementi must run before adattaLinearLayouts and caricaParametri, which use the
		// layouts and lists it looks up.
		collegaElementi();
		adattaLinearLayouts();

		usaEffSonori = appSettings.getset_boolean(context, "CheckBoxDroideEffettiSonori", true, false, false);
		usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
		// The soundtrack is created only when the music setting is on, so mpSoundTrack stays null
		// otherwise and fermaMusica skips it.
		if (usaMusica) {
			Suono traccia = new Suono(tipoSuono.famigliareale_lunga);
			// The resource id is resolved from the key stored on the Suono built for the
			// famigliareale_lunga track.
			mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(traccia.url_suono, context));
			mpSoundTrack.setVolume(0.4f, 0.4f);
			// The track plays once; the completion listener below releases the player when
			// playback ends.
			mpSoundTrack.setLooping(false);
			mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mpSoundTrack.start();
		}
		// Runs last because it fills lists found by collegaElementi and passes widthDisplay to the
		// characteristics adapter.
		caricaParametri();

	}

	/**
	 * Collego gli elementi
	 */
	private void collegaElementi() {
		// Binds the page views. These fields are shadowed by same-named locals inside the dialog
		// methods, which look up views in the dialog layouts instead.
		lblTitolo = (TextView) findViewById(R.id.lblTitolo);
		lblDescrizione = (TextView) findViewById(R.id.lblDescrizione);
		this.lstCaratteristiche = (HorizontalListView) findViewById(R.id.lstCaratteristiche);
		this.lstParenti = (HorizontalListView) findViewById(R.id.lstParenti);
		this.scrollViewlblDescrizione = (ScrollView) findViewById(R.id.scrollViewlblDescrizione);

		String txtOff =  context.getString(R.string.cst_omaggio_spiegazione);
		// The explanation text has a _TITOLO_ placeholder that is replaced with a title from
		// Generatore.generaTitolo.
		txtOff = txtOff.replace("_TITOLO_", Generatore.generaTitolo(context));
		lblDescrizione.setText(txtOff);
		lblTitolo.setText(context.getString(R.string.cst_nuovo_discendente_titolo));

		gridCaratteristiche = (LinearLayout) findViewById(R.id.gridCaratteristiche);
		gridCrediti = (LinearLayout) findViewById(R.id.gridCrediti);
		gridDescrizione = (LinearLayout) findViewById(R.id.gridDescrizione);
		gridAiuti = (LinearLayout) findViewById(R.id.gridAiuti);
	}

	/**
	 * Funzione che ridimensiona i vari componenti grafici della pagina
	 */
	public void adattaLinearLayouts() {
		float altezzaTitolo = getResources().getDimension(R.dimen.dp70);

		// Panel heights are fixed fractions of the display height: 15% for characteristics, 7% for
		// credits, 15% for description and 70% for help. For a height of 1920 px that gives 288,
		// 134 (134.4 truncated by the int cast), 288 and 1344.
		double heightCurrent = heightDisplay;
		ViewGroup.LayoutParams paramHeader = gridCaratteristiche.getLayoutParams();

		double heightStat = 0.15d*heightCurrent;
		paramHeader.height = (int)(heightStat );
		ViewGroup.LayoutParams paramFooter = gridCrediti.getLayoutParams();
		double heightFooter = 0.07*heightCurrent;
		paramFooter.height = (int)(heightFooter);

		ViewGroup.LayoutParams paramDescrizione = gridDescrizione.getLayoutParams();
		paramDescrizione.height =  (int)(heightStat);

		ViewGroup.LayoutParams paramAiuti = gridAiuti.getLayoutParams();
		paramAiuti.height = (int)(heightCurrent * 0.7d);

		// requestLayout makes the new LayoutParams heights take effect on the next layout pass.
		gridCaratteristiche.requestLayout();
		gridCrediti.requestLayout();
		gridDescrizione.requestLayout();
		gridAiuti.requestLayout();
	}


	/**
	 * Returns true without inflating anything, so the menu has no items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		/* Metodo per inizializzare il menu
		 * Ritorno vero per mostrare il menu
		 */
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onStart() {
		super.onStart();
		/*
		 * Metodo richiamato all'avvio dell'activity
		 */
	}

	@Override
	public void onStop() {
		super.onStop();
		/*
		 * Metodo richiamato in stop dell'application
		 * (Se hai 2 activity e ti sposti dalla prima alla seconda, la prima fa onStop(), la seconda active fa OnStart().
		 * Simmetricamente se ritorni indietro, quella attiva fa onStop(), e quella che torna alla ribalta fa onStart())
		 */
		// Fermo la traccia audio
		fermaMusica();		 
	}

	@Override
	protected void onPause() {
		// Music is stopped in onPause, onStop and onDestroy; after the first call fermaMusica has
		// cleared mpSoundTrack, so later calls do nothing.
		super.onPause();
		/**
		 * Richiamato quando l'activity non è più in primo piano
		 */ 
		fermaMusica();		   
	}

	@Override
	public void onResume() {
		super.onResume();
		/**
		 * Richiamato quando l'activity ritorna alla ribalta
		 */
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		/**
		 * Richiamato quando si chiude l'activity
		 */
		fermaMusica();		
	}


	/**
	 * Fermo la traccia audio in sottofondo
	 */	
	public void fermaMusica() {

		// Stops only a player that is playing, then releases it and clears the field so no later
		// call touches it again. Any exception from the player calls is caught and ignored.
		try{
			if (mpSoundTrack!=null)
			{
				if (mpSoundTrack.isPlaying()){
					mpSoundTrack.stop();
				}
				mpSoundTrack.release();
				mpSoundTrack = null;
			} 

		} catch(Exception e)
		{
		}
	}

	@Override
	public void onBackPressed() {
		// Back al menu principale del gioco
		fermaMusica();
		// super.onBackPressed is not called, so back does not finish this activity; it starts a
		// new PageGame on top instead.
		Intent iGame = new Intent(this, PageGame.class);
		startActivity(iGame);
	}


	/******************************************************************************
	 * Metodi specifici dell'activity	  										  *
	 ******************************************************************************/


	/**
	 *    Carico i dati con le caratteristiche del sovrano
	 * @param caricaValoriSalvati Se vero, le caratteristiche vengono create con i valori salvati
	 * @param eliminaAlcuneCaratteristiche Se vero, vengono mostrate solo le caratteristiche conservate
	 * @param caratteristicheConservate Caratteristiche da mostrare
	 */
	private void aggiornaCaratteristiche(boolean caricaValoriSalvati, boolean eliminaAlcuneCaratteristiche, ArrayList<tipoCaratteristica> caratteristicheConservate){

		// Genero la lista dei tipi di caratteristiche
		ArrayList<Caratteristica> caratteristiche = new ArrayList<Caratteristica>();

		// Builds all 16 characteristic types (dinastia is not among them). Each one is kept when
		// filtering is off or its type is in caratteristicheConservate. The || short-circuits, so
		// caratteristicheConservate is never read when eliminaAlcuneCaratteristiche is false; that
		// is why caricaParametri can pass null.
		Caratteristica popB1 = new Caratteristica(tipoCaratteristica.cibo, caricaValoriSalvati, context); 
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.cibo))) {caratteristiche.add(popB1);}
		Caratteristica popB2 = new Caratteristica(tipoCaratteristica.ferro, caricaValoriSalvati, context); 		
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.ferro))) {caratteristiche.add(popB2);}
		Caratteristica popB3 = new Caratteristica(tipoCaratteristica.pietra, caricaValoriSalvati, context); 
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.pietra))) {caratteristiche.add(popB3);}
		Caratteristica popB4 = new Caratteristica(tipoCaratteristica.oro, caricaValoriSalvati, context); 
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.oro))) {caratteristiche.add(popB4);}

		Caratteristica popS1 = new Caratteristica(tipoCaratteristica.popolo, caricaValoriSalvati, context); 
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.popolo))) 
		{caratteristiche.add(popS1);}

		Caratteristica popS2_1 = new Caratteristica(tipoCaratteristica.nobilta, caricaValoriSalvati, context); 
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.nobilta))) {caratteristiche.add(popS2_1);}
		Caratteristica popS2_2 = new Caratteristica(tipoCaratteristica.esercito, caricaValoriSalvati, context); 
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.esercito))) {caratteristiche.add(popS2_2);}
		Caratteristica popS2_3 = new Caratteristica(tipoCaratteristica.servi, caricaValoriSalvati, context); 
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.servi))) {caratteristiche.add(popS2_3);}

		Caratteristica popP2_1 = new Caratteristica(tipoCaratteristica.scienza, caricaValoriSalvati, context); 
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.scienza))) {caratteristiche.add(popP2_1);}
		Caratteristica popP2_3 = new Caratteristica(tipoCaratteristica.cultura, caricaValoriSalvati, context); 
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.cultura))) {caratteristiche.add(popP2_3);}
		Caratteristica popP2_4 = new Caratteristica(tipoCaratteristica.commercio, caricaValoriSalvati, context); 
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.commercio))) {caratteristiche.add(popP2_4);}
		Caratteristica popP2_5 = new Caratteristica(tipoCaratteristica.infrastrutture, caricaValoriSalvati, context); 
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.infrastrutture))) {caratteristiche.add(popP2_5);}

		Caratteristica popP3_1 = new Caratteristica(tipoCaratteristica.vassalli, caricaValoriSalvati, context); 
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.vassalli))) {caratteristiche.add(popP3_1);}
		Caratteristica popP3_2 = new Caratteristica(tipoCaratteristica.fazioni, caricaValoriSalvati, context); 
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.fazioni))) {caratteristiche.add(popP3_2);}
		Caratteristica popP3_3 = new Caratteristica(tipoCaratteristica.chiesa, caricaValoriSalvati, context); 
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.chiesa))) {caratteristiche.add(popP3_3);}
		Caratteristica popP3_4 = new Caratteristica(tipoCaratteristica.barbari, caricaValoriSalvati, context); 
		if (!eliminaAlcuneCaratteristiche || (eliminaAlcuneCaratteristiche && caratteristicheConservate.contains(tipoCaratteristica.barbari))) {caratteristiche.add(popP3_4);}


		// A final alias so that the click listener can capture the same sorted list the adapter
		// displays, which keeps positions matching.
		final ArrayList<Caratteristica> lista = caratteristiche;

		// Sorts ascending by punteggio, so the weakest characteristics come first.
		// Collections.sort is stable, so equal scores keep the build order above.
		Collections.sort( lista, new caratteristicaComparator_PROF() );
		// The adapter receives widthDisplay, so this call depends on onCreate having set the
		// static size.
		adbSCCaratteristiche = new adapterSelezioneCaratteristiche(this, 0, lista, widthDisplay);
		lstCaratteristiche.setAdapter(adbSCCaratteristiche);

		// Imposto l'onclick sull'adapter
		lstCaratteristiche.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
				Caratteristica selCar = lista.get(position);
				Caratteristica carCliccata = lista.get(position);
				// Opens the read-only detail dialog for the tapped characteristic.
				ContentDialogCaratteristica_Visualizza(selCar);
			}
		});
	}




	/**
	 * Comparing through Integer.compareTo avoids the overflow that subtracting two scores could
	 * cause. For example, scores 3 and 7 give a negative result, so 3 sorts first.
	 */
	public class caratteristicaComparator_PROF implements Comparator<Caratteristica>
	{	
		@Override
		public int compare(Caratteristica car1, Caratteristica car2) {
			// Ordino per punteggio crescente
			return Integer.valueOf(car1.punteggio).compareTo(car2.punteggio);		
		}
	}

	/**
	 * Fills a detail dialog from the fields of one Caratteristica. It only displays data and saves
	 * nothing.
	 */
	public void ContentDialogCaratteristica_Visualizza(Caratteristica carSelezionata) {
		// custom dialog
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.contentdialog_caratteristica);
		dialog.setTitle(carSelezionata.titolo.toUpperCase());
		dialog.setOnDismissListener(this);

		LinearLayout contenitoreCaratteristica =  (LinearLayout)dialog.findViewById(R.id.contenitoreCaratteristica);
		// Sizes the container to the display divided by 1.3: on a 1080x1920 display that is
		// 830x1476 after int truncation.
		this.adattaLinearLayoutContent(contenitoreCaratteristica, 1.3d);

		TextView lblTitolo =  (TextView)dialog.findViewById(R.id.lblTitolo);
		TextView lblDescrizione =  (TextView)dialog.findViewById(R.id.lblDescrizione);

		Button bttnEsci = (Button)dialog.findViewById(R.id.bttnEsci);
		ImageView img = (ImageView)dialog.findViewById(R.id.img);


		TextView lblValoreTipologia =  (TextView)dialog.findViewById(R.id.lblValoreTipologia);
		TextView lblValorePunteggio =  (TextView)dialog.findViewById(R.id.lblValorePunteggio);
		TextView lblValoreModificatore =  (TextView)dialog.findViewById(R.id.lblValoreModificatore);

		TextView lblDescrizioneEffettiPositivi =  (TextView)dialog.findViewById(R.id.lblDescrizioneEffettiPositivi);
		TextView lblValoreEffettiPositivi =  (TextView)dialog.findViewById(R.id.lblValoreEffettiPositivi);

		TextView lblDescrizioneEffettiNegativi =  (TextView)dialog.findViewById(R.id.lblDescrizioneEffettiNegativi);
		TextView lblValoreEffettiNegativi =  (TextView)dialog.findViewById(R.id.lblValoreEffettiNegativi);


		lblTitolo.setText(carSelezionata.titolo.toUpperCase());
		lblDescrizione.setText(carSelezionata.descrizioneEstesa);

		// The _XXX_ placeholders in the positive and negative explanations are replaced with the
		// alert thresholds from Parametri.
		lblDescrizioneEffettiPositivi.setText(context.getString(R.string.caratteristica_effetti_positivi_spiegazione).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO())));
		lblDescrizioneEffettiNegativi.setText(context.getString(R.string.caratteristica_effetti_negativi_spiegazione).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO())));

		// Shows the score against the maximum, as in "7/" followed by
		// Parametri.MAX_PUNTI_CARATTERISTICA().
		lblValorePunteggio.setText(String.valueOf(carSelezionata.punteggio) + "/" + String.valueOf(Parametri.MAX_PUNTI_CARATTERISTICA()));

		// Formats the quarterly modifier: positive values get an explicit plus (3 becomes "+3"),
		// negatives keep their own minus ("-2"), and zero is shown as "---".
		String segno = "";
		if (carSelezionata.modificatoreTrimestrale > 0) {segno = "+"; }
		String txtModificatore = segno + String.valueOf(carSelezionata.modificatoreTrimestrale);
		if (carSelezionata.modificatoreTrimestrale==0) { txtModificatore = "---"; }		
		lblValoreModificatore.setText(txtModificatore);

		lblValoreEffettiPositivi.setText(carSelezionata.effettoCaratteristicaAlta.descrizione);
		lblValoreEffettiNegativi.setText(carSelezionata.effettoCaratteristicaBassa.descrizione);
		lblValoreTipologia.setText(carSelezionata.desc_raggruppo);

		img.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(carSelezionata.url_immagine, context));

		// Click
		bttnEsci.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only the dialog; nothing is saved from this view.
				dialog.dismiss();
			}
		});

		dialog.show();	   
	}

	/**
	 * Sizes a dialog container to the static display width and height each divided by
	 * divisoreDimensioni, truncated to int. It reads the static fields, so it is only valid after
	 * onCreate has stored them.
	 */
	public void adattaLinearLayoutContent(LinearLayout Grid, double divisoreDimensioni) {
		// Altezza
		ViewGroup.LayoutParams param1 = Grid.getLayoutParams();
		double altezzaDisplay = PageGenerazionePersonaggio.heightDisplay;
		double larghezzaDisplay = PageGenerazionePersonaggio.widthDisplay;
		param1.height = (int)(altezzaDisplay / divisoreDimensioni);

		// Larghezza
		param1.width = (int)(larghezzaDisplay / divisoreDimensioni);

		Grid.requestLayout();
	}



	/**
	 * Loads saved characteristic values with no filter (so the null list is fine), then builds the
	 * candidate cards.
	 */
	private void caricaParametri() {		
		// Carico le caratteristiche del sovrano
		aggiornaCaratteristiche(true, false, null);
		// Creo l'adapter per popolare il grid parenti
		generaPersonaggi() ;

	}


	
	/**
	 * 	Genero le possibili scelte di nuovi personaggi per il sovrano vivo
	 */
	private void generaPersonaggi() {		
		// A fresh list on every call. Only the discendente type adds cards; for amante and partner
		// the list stays empty and the candidate row shows nothing.
		listaCarte = new ArrayList<ParenteGenerazione>();
		if (tipoPersonaggio ==  tipoGenerazionePersonaggio.discendente)
		{
			// Looks up the living ruler's stored data, builds a Sovrano from its Id and asks
			// ParenteGenerazione for the heir choices.
			DatiPersonaggio pg_avof_sovrano  = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
			Sovrano sovrano = new Sovrano(pg_avof_sovrano.Id, context);
			ArrayList<ParenteGenerazione> newMembers = ParenteGenerazione.generaSceltaNuoviEredi(sovrano, context); 
			listaCarte.addAll(newMembers);
		} else if (tipoPersonaggio ==  tipoGenerazionePersonaggio.amante)
		{
		} else if (tipoPersonaggio ==  tipoGenerazionePersonaggio.partner)
		{

		}

		// The adapter and the click listener below both work on the listaCarte field, so position
		// n in the list view is listaCarte.get(n).
		adbSCParenteGenerazione = new adapterSelezioneParenteGenerazione(this, 0, listaCarte);
		lstParenti.setAdapter(adbSCParenteGenerazione);

		// Imposto l'onclick sull'adapter
		lstParenti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {			 
				ParenteGenerazione pg = listaCarte.get(position);
				ContentDialoParenteGenerazione_Visualizza(pg);
			}
		});	 

	}

	/**
	 * Detail dialog for one candidate: portrait cycling, name entry, and confirmation. pg is the
	 * same object held in listaCarte, so changes made to it here persist on that list entry.
	 */
	public void ContentDialoParenteGenerazione_Visualizza(ParenteGenerazione pg) {

		// custom dialog
		final Dialog dialog = new Dialog(context);
		// Both detail dialogs register this activity as their dismiss listener.
		dialog.setContentView(R.layout.contentdialog_parente_generazione);
		dialog.setTitle(pg.titolo.toUpperCase());
		dialog.setOnDismissListener(this);

		LinearLayout contenitore =  (LinearLayout)dialog.findViewById(R.id.contenitoreParenteGenerazione);
		// Uses a divisor of 1.2, so on 1080x1920 the container is 900x1600.
		this.adattaLinearLayoutContent(contenitore, 1.2d);

		final ImageView img = (ImageView)dialog.findViewById(R.id.img);

		TextView lblTitolo =  (TextView)dialog.findViewById(R.id.lblTitolo);
		TextView lblSottoTitolo =  (TextView)dialog.findViewById(R.id.lblSottoTitolo);
		TextView ldlDescrizione =  (TextView)dialog.findViewById(R.id.ldlDescrizione);
		TextView lblSpiegazione =  (TextView)dialog.findViewById(R.id.lblSpiegazione);

		TextView lblEtiNomeModifica =  (TextView)dialog.findViewById(R.id.lblEtiNomeModifica);
		TextView lblDescrizioneNome =  (TextView)dialog.findViewById(R.id.lblDescrizioneNome);
		final EditText txtNome =  (EditText)dialog.findViewById(R.id.txtNome);

		Button bttnEsci = (Button)dialog.findViewById(R.id.bttnEsci);
		final Button bttnCambiaImmagine = (Button)dialog.findViewById(R.id.bttnCambiaImmagine);
		Button bttnSalva = (Button)dialog.findViewById(R.id.bttnSalva);

		bttnSalva.setText( context.getString(R.string.pulsante_continua).toUpperCase());
		bttnCambiaImmagine.setText( context.getString(R.string.albgen_eti_cambia_immagine).toUpperCase());
		bttnEsci.setText( context.getString(R.string.pulsante_esci).toUpperCase());

		lblEtiNomeModifica.setText( context.getString(R.string.sovrano_nome).toUpperCase());
		// Sets the description view inside the dialog.
		ldlDescrizione.setText( context.getString(R.string.cst_genera_caratteristiche_descrizione));
		lblDescrizioneNome.setText(context.getString(R.string.cst_nuovo_erede_nome_spiegazione) );

		lblTitolo.setText(context.getString(R.string.cst_nascita_semplice_evento_titolo).toUpperCase( Locale.getDefault()));
		// The summary line joins title, age band, type and gift descriptions with ", ".
		lblSpiegazione.setText(pg.titolo + ", " + pg.desc_fascia + ", " + pg.desc_tipo + ", " + pg.desc_omaggio);
		lblSottoTitolo.setText(context.getString(R.string.cst_genera_caratteristiche_eti).toUpperCase());


		// Replaces the shared image list with the options for this candidate's age band and sex,
		// then finds the position of the candidate's current image. The loop stops at the first
		// match; if there is no match, indImmagineSelezionata keeps the value it already had.
		this.immaginiPossibili = ParenteGenerazione.recuperaPossibiliImmagini(pg.fascia_eta, pg.isMaschio);
		for (int index = 0; index < this.immaginiPossibili.size(); index++) {
			if (pg.num_immagine == this.immaginiPossibili.get(index)){
				indImmagineSelezionata = index;
				break;
			}
		}


		img.setBackgroundResource (Utility.getDrawableDaChiaveRisorsaFile(pg.url_immagine, context));
		// The name box is pre-filled with a male name and replaced by a female one when the
		// candidate is not male; the player can edit either.
		txtNome.setText(Personaggio.getNomeMaschile());
		if (pg.isMaschio==false)
		{	txtNome.setText(Personaggio.getNomeFemminile());		}

		// Click
		bttnSalva.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a name that is non-blank after trimming opens the confirmation. The detail
				// dialog is dismissed below in either case, so a blank name closes it without
				// saving anything.
				if (!txtNome.getText().toString().trim().equals("")) { 
					String titolo = context.getString(R.string.cts_genera_eti);
					String message = context.getString(R.string.cst_genera_msg_conferma).replace("_TITOLO_", Generatore.generaTitolo(context));
					AlertDialog.Builder builder = new AlertDialog.Builder(context);

					builder.setTitle(titolo);
					// Not cancelable, so only Yes or No closes the confirmation.
					builder.setMessage(message).setCancelable(false)
					.setPositiveButton(context.getString(R.string.eti_risposta_si), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// On Yes the steps run in this order: achievement check, candidate
							// benefits applied to the current characteristics, heir and relative
							// rows inserted, the game event closed, and finally PageGame started.
							Achievement.verificaEdAggiornaStatoAchievement(2, context);
							applicaOmaggi(pg);
							generaPersonaggio(pg, txtNome.getText().toString());
							db.chiudiEvento(String.valueOf(id_evento_partita));
							Intent iNew = new Intent(context, PageGame.class);
							PageGenerazionePersonaggio.this.startActivity(iNew);
							dialog.dismiss();
						}})
						.setNegativeButton(context.getString(R.string.eti_risposta_no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).show();
				}
				// Here dialog is the candidate detail dialog captured from the outer method; the
				// inner onClick above has its own dialog parameter for the confirmation.
				dialog.dismiss();
			}
		});

		// Click
		bttnCambiaImmagine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Advances to the next portrait and wraps to the start. With 4 options, index 3
				// becomes 4, which resets to 0, and the label then reads [1/4].
				indImmagineSelezionata++;
				if (indImmagineSelezionata >= immaginiPossibili.size())
				{
					indImmagineSelezionata = 0;
				}				

				bttnCambiaImmagine.setText(context.getString(R.string.albgen_eti_cambia_immagine).toUpperCase() + " [" + String.valueOf(indImmagineSelezionata +1) + "/" + String.valueOf(immaginiPossibili.size()) + "]");
				// Recupero i riferimenti alle risorse
				String identificatore = "par_";
				if (pg.fascia_eta ==  tipoFasciaEta.neonato || pg.fascia_eta ==  tipoFasciaEta.bambino)
				{
					identificatore = "par_child_";
				}				


				String url_immagine = "";
				if (pg.isMaschio) {url_immagine= (identificatore + "male_" + String.format(Locale.US, "%02d", immaginiPossibili.get(indImmagineSelezionata) ));
				} else {
					url_immagine = (identificatore + "female_" + String.format(Locale.US, "%02d", immaginiPossibili.get(indImmagineSelezionata) ));
				}

				url_immagine = "" + url_immagine;
				// Both url_immagine and num_immagine are updated on the candidate.
				pg.url_immagine = url_immagine;
				// The candidate is the same object held in listaCarte, so the chosen portrait
				// stays on it if the dialog is reopened.
				pg.num_immagine = immaginiPossibili.get(indImmagineSelezionata);

				img.setBackgroundResource ( Utility.getDrawableDaChiaveRisorsaFile(pg.url_immagine, context));
			}
		});

		bttnEsci.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();	   
	}

	
	/**
	 * Applico gli omaggi della nuova famiglia
	 * @param pg
	 */
	private void applicaOmaggi(ParenteGenerazione pg) {
		// Applico le modifiche alle caratteristiche del sovrano corrente
		for (int index = 0; index < pg.listaBenefici.size(); index++) {
			// Forwards each benefit, in list order, to modificaCaratteristica; each entry causes
			// one database update.
			InfluenzaCaratteristiche bo = pg.listaBenefici.get(index);
			modificaCaratteristica(bo.tipoCar, bo.valore);
		}
	}

	/**
	 * Modifico la caratteristica
	 * @param tipoCaratteristica
	 * @param valoreMod
	 */
	private void modificaCaratteristica(tipoCaratteristica tipoCaratteristica, int valoreMod ){
		// Recupero il valore della caratteristica
		int valorePrec = DatiParametri.getValoreCaratteristica(tipoCaratteristica, context);
		// The new value is the stored value plus the modifier. It is capped at the maximum for
		// every type except dinastia: if the cap is 10, a stored 8 plus a benefit of +5 is saved
		// as 10. Only the upper bound is applied in this method.
		int valoreCarcaCar = valorePrec + valoreMod;

		// Calcolo il nuovo valore, limitato al massimo tranne che per la dinastia
		if (valoreCarcaCar > Parametri.MAX_PUNTI_CARATTERISTICA() && tipoCaratteristica !=  tipoCaratteristica.dinastia)
		{
			valoreCarcaCar = Parametri.MAX_PUNTI_CARATTERISTICA();
		}
		Parametri.MIN_PUNTI_CARATTERISTICA();

		// Eseguo l'aggiornamento vero e proprio
		db.aggiornaParametro(tipoCaratteristica, valoreCarcaCar);		
	}


	/**
	 * Genero il personaggio in questione
	 * @param pg
	 * @param nomeErede 
	 */
	private void generaPersonaggio(ParenteGenerazione pg, String nomeErede) {
		// Recupero i dati del sovrano corrente
		DatiPersonaggio pg_avof_sovrano  = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
		// Looks the living ruler up again, so the new relative is tied to the ruler's current id.
		Sovrano sovrano = new Sovrano(pg_avof_sovrano.Id, context);

		// Creo il nuovo parente
		Parente erede = new Parente(sovrano.id, pg.tipo, context);
		// Parent ids come from the candidate, not from the ruler.
		erede.padre = pg.padre;
		erede.madre = pg.madre;
		

		// The stored sex flag is an int: 1 for male, 0 for female.
		if (pg.isMaschio) { erede.isMaschio = 1; }
		else { erede.isMaschio = 0; }
		// The portrait comes from the shared list and index set by the candidate dialog, so that
		// dialog must have opened first for this candidate.
		erede.numImg = this.immaginiPossibili.get(indImmagineSelezionata);
		erede.nome = nomeErede;
		// The surname comes from the Parente built above.
		erede.nomeCompleto = erede.nome + " " + erede.cognome;
		// Calcolo l'età dell'erede
		int etàErede = 0;
		// Ages by band are bambino 1–9, adolescente 10–19, adulto 20–40, mezzaeta 41–59, and
		// anziano 60–75. Neonato and any other band stay at 0.
		if (pg.fascia_eta == tipoFasciaEta.bambino ){ etàErede  = Utility.getNumero(1,9); 
		} else if (pg.fascia_eta == tipoFasciaEta.adolescente ){ etàErede  = Utility.getNumero(10,19);
		} else if (pg.fascia_eta == tipoFasciaEta.adulto ){ etàErede  = Utility.getNumero(20,40);
		} else if (pg.fascia_eta == tipoFasciaEta.mezzaeta ){ etàErede  = Utility.getNumero(41,59);
		} else if (pg.fascia_eta == tipoFasciaEta.anziano ){ etàErede  = Utility.getNumero(60,75);
		}
		erede.età = etàErede;
		erede.etàIniziale = etàErede;
		// Makes sure the maximum age is at least 20 years above the starting age: a starting age
		// of 65 with an etàMax of 70 becomes 85.
		if (erede.etàMax < erede.etàIniziale+20)
		{
			erede.etàMax = erede.etàIniziale+20;
		}

		// Salvo erede in personaggio
		DatiPersonaggio dpg = new DatiPersonaggio (erede.nome, erede.cognome, erede.nomeCompleto, "", 1, erede.etàIniziale, erede.etàMax, erede.isMaschio, erede.numImg, erede.isVivo, 0, ""); 
		// The insert returns the new row id as a long; it is cast to int and used as the foreign
		// key in the DatiParente row below.
		erede.id_personaggio = (int)db.inserisciDatiPersonaggio(dpg);		


		// Recupero l'anno attuale
		int annoAttuale = DatiParametri.getValoreParametro(tipoParametro.anno, context);

		// Salvo l'erede in parente
		DatiParente dp = new DatiParente (erede.id_personaggio, Parente.getCodiceDaTipoParente(erede.gradoParentela), erede.etàMorte, erede.etàMax, erede.causaMorte, erede.educazione, erede.linea_successione, erede.personalità, erede.lealtà, erede.disponibilità, erede.padre, erede.madre, erede.partner, annoAttuale, 0 ); 
		// The relative row links the new character id to its kinship code, parents, partner and
		// the year.
		db.inserisciDatiParenti(dp);		
	}



	/**
	 * Registered on both detail dialogs; closing either one triggers no follow-up action.
	 */
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// Nessuna azione alla chiusura del dialog
	}

}
