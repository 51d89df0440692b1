/*
 * Startup screen that prepares the app and then hands off to the next page. onCreate starts the
 * ads SDK and saves the device locale string as the country. It maps that locale to a supported
 * language and saves the language code, then loads upgrades into the shared MyApplication object.
 * It also syncs the account, builds the store connection, shows a random tip and the version,
 * generates game events and starts DataBaseTask with the progress bar. When onTaskFinished fires,
 * completeSplash bumps a launch counter and, after two seconds, opens either MainActivity or the
 * privacy page and closes itself. The store connection is opened in onResume and closed in
 * onDestroy, and its callbacks fill MyApplication.listaOggettiStore and credit purchased XP.
 */
package com.talbeto.galacticemperor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SplashScreen extends CulturaAppCompatActivity implements DataBaseTask.LoadingTaskFinishedListener {
	public SharedPreferences settings;
    public Context context;
	private GPlayStore mPlayStore = null;
	public Locale locCultura;
	/**
	 * Raw device locale string, such as "it_IT", kept before it is reduced to a supported
	 * language.
	 */
	public String culturaOriginale = "";
	/**
	 * Upper bound of the tip numbers drawn in inizializzaTipEVersione, so resources tip_1 to
	 * tip_30 are expected to exist.
	 */
	public int numTIPS = 30;

	public String id_cultura;

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		context=this;

		MyApplication mydata = (MyApplication)getApplicationContext();
		// Starts each launch with an empty store list; gotItemsFromStore replaces it once the
		// store answers.
		mydata.listaOggettiStore=new ArrayList<>();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		settings = context.getSharedPreferences(Parametri.APPSETTINGS(), 0);
		// toString gives language and country joined by an underscore, for example "it_IT" or
		// "en_US", and inizializzaCultura does substring matching on that string.
		String cultura = Locale.getDefault().toString();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//--------------------------------------------------
		//inizializzo sdk admobile
		//--------------------------------------------------
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {


			}
		});

		//--------------------------------------------------
		this.culturaOriginale = cultura;
		//--------------------------------------------------
		//salvo la cultura del dispositivo come paese
		//--------------------------------------------------
		appSettings.getset_stringa(context, appSettings.BT_Paese_KeyName, appSettings.BT_Paese_Default, true, cultura);

		//--------------------------------------------------
		//mi setto la cultura
		//--------------------------------------------------
		Locale loc = inizializzaCultura(cultura, this);
		// Only the two-letter language of the mapped locale is kept, so "it_IT" ends up as "it"
		// and any unmatched locale as "en".
		id_cultura = loc.getLanguage();

		// Passing true writes the value; it is stored under the "IDCultura" key with the
		// empty-string default.
		appSettings.getset_stringa(context, appSettings.IDCulturaKeyName, appSettings.IDCultura_Default,true, id_cultura);

		mydata.listaPotenziamenti = CaricaModuli.getPotenziamentiUtente(context);

		//SINCRONIZZO I DATI UTENTE SE POSSIBILE
		PageAccount.sincronizzaDati(true,context);

		//inizializzo google play billing library per aggiorna inventario acquisti store
		inizializzaGPBL("YOUR_LICENSE_PUBLIC_KEY", "com.talbeto.galacticemperor.inappbilling");

		//inzializzo il versetto random
		inizializzaTipEVersione();

		// Game events are generated before the loading task starts, on this same database helper.
		DataBaseBOT eventiGioco = new DataBaseBOT(context);
		eventiGioco.generaEventiGioco();

		// The progress bar and this activity, as the LoadingTaskFinishedListener, go to the task;
		// startup continues only through onTaskFinished.
		ProgressBar pbProgress = (ProgressBar) findViewById(R.id.activity_splash_progress_bar);
		(new DataBaseTask(pbProgress, this)).execute();

		eventiGioco.closeDB();
	}

	/**
	 * Builds the store helper for the four XP products, each flagged true in the map; the
	 * connection itself is opened later by onResume.
	 */
	public void inizializzaGPBL(String id_applicazione, String LibConfig){
		HashMap<String, Boolean> skus = new HashMap<>();
		skus.put("xp_500", true);
		skus.put("xp_1000", true);
		skus.put("xp_2000", true);
		skus.put("xp_5000", true);

		mPlayStore = new GPlayStore(getApplicationContext(), this, skus, id_applicazione, LibConfig, new GPlayStore.GPlaystoreListener() {
			@Override
			public void okConnection() {

			}

			@Override
			public void grantPurchase(String product_id) {
				// The product id is upper-cased before lookup, so "xp_500" is looked up as
				// "XP_500".
				int puntiXP = CaricaModuli.getPuntiEspansioneAcquistata(product_id.toUpperCase()); //acquisti xp
				//assegno i punti comprati

				CaricaModuli.assegnaPuntiXPComprati(puntiXP, getApplicationContext());

				//aggiorno i puntiXP comprati
				int puntiXP_Comperati = appSettings.getset_integer(getApplicationContext(), appSettings.puntiXP_Comprati_KeyName, appSettings.puntiXP_Comprati_Default, false, 0);
				// Keeps a running total of bought XP: a stored 1000 plus a 500 purchase is written
				// back as 1500.
				puntiXP_Comperati += puntiXP;
				appSettings.getset_integer(getApplicationContext(), appSettings.puntiXP_Comprati_KeyName, appSettings.puntiXP_Comprati_Default, true, puntiXP_Comperati);

			}

			@Override
			public void grantPurchaseHistory(SkuDetails oggettoStore, boolean convalidazioneLocale) {

			}

			@Override
			public void gotItemsFromStore(List<SkuDetails> items) {
				MyApplication mydata = (MyApplication)getApplicationContext();
				// A fresh list replaces the old one, so repeated store queries never duplicate
				// items.
				mydata.listaOggettiStore=new ArrayList<>();
				// An empty reply shows a toast and leaves the list empty.
				if (items.size()==0)
				{
					Toast toast = Toast.makeText(getApplicationContext(),
							"Failed to query inventory",
							Toast.LENGTH_LONG);
					toast.show();
				}
				for (SkuDetails oggettoStore : items) {
					mydata.listaOggettiStore.add(oggettoStore);
				}
			}

			@Override
			public void errorInFlow(int response, String debugMessage) {
				String ErrorMessage=null;
				// Response 400 gets a fixed English text; any other code uses the localised
				// store-problem string when available.
				if (response==400){
					ErrorMessage="Payment processing by Google is taking longer than usual, please check again your XP balance at next app restart" + " code: " + response;
				}else{
					// MainActivity.context can be null while the splash is still running, so a
					// plain "Error code" text is the fallback.
					if (MainActivity.context != null) {
						ErrorMessage = MainActivity.context.getString(R.string.Messaggio_Store_Acquisto_Problema) + " code: " + response;
					} else {
						ErrorMessage = "Error code: " + response;
					}
				}
				Toast toast = Toast.makeText(SplashScreen.this.context,
						ErrorMessage,
						Toast.LENGTH_LONG);
				toast.show();
			}

			@Override
			public void errorConnection() {
				Toast toast = Toast.makeText(getApplicationContext(),
						context.getString(R.string.connessione_store_non_riuscita),
						Toast.LENGTH_LONG);
				toast.show();
			}
		});

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with Connect in onResume, so the store link is closed when the activity goes away.
		mPlayStore.Disconnect();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Connect is called on every resume, including the first one after onCreate built
		// mPlayStore.
		if(mPlayStore!=null) {
			mPlayStore.Connect();
		}
	}

	@Override
	public void onTaskFinished() {
		completeSplash();
	}

	/**
	 * Runs once the loading task reports back: first it increments the launch counter, for example
	 * from 0 to 1 on a first install.
	 */
	private void completeSplash() {
		//ora avvio completo il programma
		int numeroAvviiDataBot = appSettings.getset_integer(context, appSettings.numeroAvviiDataBot_KeyName, appSettings.numeroAvviiDataBot_Default, false, 0);
		numeroAvviiDataBot += 1;
		appSettings.getset_integer(context, appSettings.numeroAvviiDataBot_KeyName, appSettings.numeroAvviiDataBot_Default, true, numeroAvviiDataBot);

		//mostro la splash
		Handler handler = new Handler(Looper.getMainLooper());

		// The 2000 ms delay keeps the splash visible; finish after startActivity removes the
		// splash from the back stack.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startApp();
				finish();
			}
		}, 2000);
	}

	private void startApp() {
		// Stored privacy version, compared with the current one from Parametri.versione_privacy().
		int privacyVersione = appSettings.getset_integer(context, appSettings.VersionePrivacy_KeyName, appSettings.VersionePrivacy_Default, false, 0);
		int versioneAttuale = appSettings.getset_integer(this, appSettings.privacyConsensoRaccolto_KeyName, appSettings.privacyConsensoRaccolto_Default, false, 0);
		// MainActivity opens only if both the version matches and consent was recorded; on a fresh
		// install the consent value is its default 0, so PagePrivacy opens.
		if (privacyVersione == Parametri.versione_privacy() && versioneAttuale != 0) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			startActivity(new Intent(this, PagePrivacy.class));
		}
	}

	private void inizializzaTipEVersione() {
		Random r = new Random();
		// nextInt(30) gives 0 to 29, and adding 1 yields "tip_1" to "tip_30".
		String idRis="tip_"+Integer.toString(r.nextInt(numTIPS - 1 + 1) + 1);
		// The string resource is found by name at runtime, so each tip_N must exist in the string
		// resources.
		int resId = context.getResources().getIdentifier(idRis, "string", context.getPackageName());
		String sentenza = context.getString(resId);
		//inserisco il tip e la versione dell'app nei text

		TextView nuovaSentenza = (TextView) this.findViewById(R.id.txtTip);

		nuovaSentenza.setText(sentenza);
		String versione="3.0.2";
		nuovaSentenza = (TextView) this.findViewById(R.id.txtVersione);
		nuovaSentenza.setText("Version: " + versione);

	}

	/**
	 * Tests the locale string against twelve language codes in a fixed order, and the first one
	 * contained wins. Anything else falls back to "en", so "pt_BR" becomes "pt" and "nl_NL"
	 * becomes "en". The match is case-sensitive, so the upper-case country part cannot trigger a
	 * language. The result is also kept in locCultura.
	 */
	public Locale inizializzaCultura(String cultura, Context context) {
    	Locale loc = new Locale("en");
    	if (cultura.contains("it")){
    		loc = new Locale("it");
    	}else if (cultura.contains("es")){
    		loc = new Locale("es");
    	}else if (cultura.contains("fr")){
    		loc = new Locale("fr");
    	}else if (cultura.contains("de")){
    		loc = new Locale("de");
    	}else if (cultura.contains("pt")){
    		loc = new Locale("pt");
    	}else if (cultura.contains("tr")){
    		loc = new Locale("tr");
    	}else if (cultura.contains("zh")){
    		loc = new Locale("zh");
    	}else if (cultura.contains("ru")){
    		loc = new Locale("ru");
    	}else if (cultura.contains("ja")){
    		loc = new Locale("ja");
    	}
		else if (cultura.contains("pl")){
			loc = new Locale("pl");
		}
		else if (cultura.contains("ar")){
			loc = new Locale("ar");
		}
		else if (cultura.contains("ko")){
			loc = new Locale("ko");
		}
        this.locCultura = loc;
        return loc;
    }
	
	/**
	 * Sets the JVM default locale and pushes it into the resource configuration, so later string
	 * lookups through these resources use that language.
	 */
	public void restartInLocale(Locale loc, Context context) {
		Locale.setDefault(loc);
		Configuration config = new Configuration();
		config.locale = loc;
		Resources resources = context.getResources();
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}
	

}
