/*
 * Holds the SharedPreferences key names and default values used across the app, together with
 * read-or-write helpers. Each getset method opens the preferences file named by
 * Parametri.APPSETTINGS() in mode 0 and keeps it in the static sharedpreferences field. When the
 * boolean flag is false, the method reads the key with the given default. When it is true, it
 * writes the given value, commits it and reads it back, so callers such as SplashScreen use one
 * call for either direction.
 */
package com.talbeto.galacticemperor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class appSettings {

	  /**
	   * IDCultura_KeyName and IDCulturaKeyName name the same "IDCultura" key, so a read returns ""
	   * or "en" for a missing value depending on which default constant the caller passes.
	   */
	  public static final String IDCultura_KeyName  = "IDCultura";
	  public static final String IDCultura_Default = "";
	  public static final String IDCulturaKeyName  = "IDCultura";
	  public static final String IDCulturaDefault = "en";

	  public static final String LivelloDifficolta_KeyName  = "LivelloDifficolta";
	  public static final int LivelloDifficolta_Default = 1;
	  
	  
	  public static final String Versione_GiocoKeyName  = "Versione_Gioco";
	  public static final String Versione_GiocoDefault = "";
	  
	  public static final String ImgSovranoKeyName  = "ImgSovrano";
	  public static final String ImgSovranoDefault = "par_male_01_re";
	  
	  public static final String Dinastia_AraldicaKeyName  = "Dinastia_Araldica";
	  public static final int Dinastia_AraldicaDefault = 0;

	public static final String Linea_SuccessioneKeyName  = "Linea_Successione";
	public static final int Linea_SuccessioneDefault = 0;
	  
	  public static final String Dinastia_CognomeKeyName  = "Dinastia_Cognome";
	  public static final String Dinastia_CognomeDefault = "";
	  
	  public static final String Droide_NomeKeyName  = "Droide_Nome";
	  public static final String Droide_NomeDefault = "AoD: Galactic War";
	  
	  public static final String Fazione_NomeKeyName  = "Fazione_Nome";
	  public static final String Fazione_NomeDefault = "";

      //------------------------------------------------------------
      //UTENTE
      //------------------------------------------------------------
	  public static final String Utente_NomeKeyName  = "Utente_Nome";
  	  public static final String Utente_NomeDefault = "";
  	  
  	  public static final String Utente_AccountKeyName  = "Utente_Account";
  	  public static final String Utente_AccountDefault = "";

  	  public static final String Utente_PasswordKeyName  = "Utente_Password";
  	  public static final String Utente_PasswordDefault = "";
  	  
  	  public static final String Utente_Sincronizzazione_KeyName  = "Utente_Sincronizzazione";
  	  public static final boolean Utente_Sincronizzazione_Default = false;

      //------------------------------------------------------------
      //IMPOSTAZIONI DI BASE
      //------------------------------------------------------------

      public static final String BT_IQ_Score_KeyName  = "BT_IQ_Score";
      public static final int BT_IQ_Score_Default = 0;

      public static final String BT_IQ_Rank_KeyName  = "BT_IQ_Rank";
      public static final int BT_IQ_Rank_Default = 0;

      public static final String BT_IQ_ListaScoreOffline_KeyName  = "BT_IQ_ListaScoreOffline";
      public static final String BT_IQ_ListaScoreOffline_Default = "";

	  public static final String BT_Paese_KeyName  = "BT_Paese";
	  /**
	   * The country stays "??" until SplashScreen writes the device locale string under this key.
	   */
	  public static final String BT_Paese_Default = "??";

      public static final String BT_nomeGiocatore_KeyName  = "BT_nomeGiocatore";
      public static final String BT_nomeGiocatore_Default = "";

    public static final String BT_ID_Temporaneo_KeyName  = "BT_ID_Temporaneo";
    public static final String BT_ID_Temporaneo_Default = "";

    public static final String Partita_inCorsoKeyName  = "Partita_inCorso";
  	  public static final boolean Partita_inCorsoDefault = false;

  	  public static final String puntiXP_KeyName  = "puntiXP";
  	  public static final int puntiXP_Default = 0;

  	  public static final boolean EffettiSonoriDefault = true;
  	  /**
  	   * The sound and music keys name checkbox preferences, and both default to on.
  	   */
  	  public static final String Droide_EffettiSonoriKeyName  = "CheckBoxDroideEffettiSonori";
  	  public static final boolean MusicaDefault = true;
  	  public static final String Droide_MusicaKeyName  = "CheckBoxDroideMusica";

  	  public static final String Lista_PotenziamentiKeyName  = "Lista_Potenziamenti";
  	  /**
  	   * Not final, unlike most defaults here, so it can be reassigned at runtime.
  	   */
  	  public static String Lista_PotenziamentiDefault = "";
  	  
  	  //-------------------------
  	  //DATABOT SETTINGS
  	  //-------------------------
  	  static final String dataInstallazione_KeyName  = "dataInstallazione";
  	  /**
  	   * Holds the time the class was loaded, not a fixed date.
  	   */
  	  static Date dataInstallazione_Default = new Date();
  	  
  	  static final String primoAvvioDataBot_KeyName  = "primoAvvioDatabot";
  	  static final boolean primoAvvioDataBot_Default = true;

  	  static final String dtUltimoAvvio_KeyName  = "dtUltimoAvvio";
  	  static final String dtUltimoAviio_Default = "";

	  public static final String numeroContatoreComandi_KeyName  = "numeroContatoreComandi";
	  public static final int numeroContatoreComandi_Default = 0;

	  public static final String numeroAvviiDataBot_KeyName  = "numeroAvviiDataBot";
	  /**
	   * SplashScreen.completeSplash reads this counter, adds one and writes it back on every
	   * completed startup.
	   */
	  public static final int numeroAvviiDataBot_Default = 0;

	public static final String numeroAttivazioniDataBot_KeyName  = "numeroAttivazioniDataBot";
	public static final int numeroAttivazioniDataBot_Default = 0;

	static final String puntiXP_Comprati_KeyName = "puntiXP_Comprati";
	/**
	 * Running total of XP bought, increased in the purchase callback in SplashScreen.
	 */
	static final int puntiXP_Comprati_Default = 0;

	static final String puntiXP_Usati_KeyName = "puntiXP_Usati";
	static final int puntiXP_Usati_Default = 0;

	static final String rimuoviPubblicita_KeyName = "rimuoviPubblicita";
	static final boolean rimuoviPubblicita_Default = false;

	static final String FreeXP_FaceBook_KeyName = "FreeXP_FaceBook";
	static final boolean FreeXP_FaceBook_Default = false;
	static final String FreeXP_YouTube_KeyName = "FreeXP_YouTube";
	static final boolean FreeXP_YouTube_Default = false;
	static final String FreeXP_Instagram_KeyName = "FreeXP_Instagram";
	static final boolean FreeXP_Instagram_Default = false;
	static final String FreeXP_Twitter_KeyName = "FreeXP_Twitter";
	static final boolean FreeXP_Twitter_Default = false;

  	  /**
  	   * Reassigned by every getset call, so it always holds the preferences from the most recent
  	   * call.
  	   */
  	  public static SharedPreferences sharedpreferences;

	public static final String AccettazionePrivacy_KeyName  = "AccettazionePrivacy";
	public static final Boolean AccettazionePrivacy_Default = false;

	public static final String VersionePrivacy_KeyName  = "VersionePrivacy";
	public static final int VersionePrivacy_Default = 0;

	//memorizzo permesso di ricevere le notifiche
	public static final String receiveNotifications  = "receiveNotifications";
	public static final boolean receiveNotifications_Default = true;

	public static final String AccountTokenKeyName  = "AccountToken";
	public static final String AccountTokenDefault = "";

	//------------------------------------
	//privacy
	//-----------------------------------
	public static final String privacyConsensoAds_KeyName  = "privacyConsensoAds";
	public static final int privacyConsensoAds_Default = 0;

	public static final String privacyConsensoDatiy_KeyName  = "privacyConsensoDati";
	/**
	 * The data consent defaults to 1, while the first-time marker below defaults to 0.
	 */
	public static final int privacyConsensoDati_Default = 1;

	public static final String privacyConsensoDatiy_firstTime  = "privacyConsensoDatiFirstTime";
	public static final int privacyConsensoDatiFirstTime_Default = 0;

	public static final String privacyConsensoRaccolto_KeyName  = "privacyConsensoRaccolto";
	/**
	 * SplashScreen.startApp treats 0 here as consent not yet collected and opens the privacy page.
	 */
	public static final int privacyConsensoRaccolto_Default = 0;

	public static final String stopRichiesteVoto_KeyName  = "stopRichiesteVoto";
	public static final boolean stopRichiesteVoto_Default = false;

	public static final String forceLanguage_atRuntime  = "forceLanguageRuntime";
	public static final String forceLanguage_atRuntime_Default = "";

	/****************
	 * GETSET
	 ****************/
	  public static String getset_droide_Nome(Context context, String key, String dato){
		  	String back = appSettings.Droide_NomeDefault;
		  	// Mode 0 is Context.MODE_PRIVATE.
		  	sharedpreferences = context.getSharedPreferences(Parametri.APPSETTINGS(), 0);
		  	if (dato.equals("")){
		  		back = sharedpreferences.getString(key, appSettings.Droide_NomeDefault);
		  	}else{
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString(key, dato);
				// commit writes to storage before it returns, so the read-back just after it sees
				// the new value.
				editor.commit();
				back = sharedpreferences.getString(key, appSettings.Droide_NomeDefault);
		  	}
		  	return back;
	    }

	    /**
	     * The flag named async selects writing; when it is false, valoreDaImpostare is ignored and
	     * the stored value or Default is returned. When it is true, the returned string is the
	     * value just committed.
	     */
	    public static String getset_stringa(Context context, String key, String Default, boolean async, String valoreDaImpostare) {
	    	String back;
	    	sharedpreferences = context.getSharedPreferences(Parametri.APPSETTINGS(), 0);
	    	if (!async){
	    		back = sharedpreferences.getString(key, Default);
	    	}else{
	    		//imposto il valore passato
	    		SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString(key, valoreDaImpostare);
				editor.commit();
				back = sharedpreferences.getString(key, Default);
	    	}
	    	return back;
		}
	    
	    /**
	     * Same read-or-write pattern for booleans: with the flag false it returns the stored value
	     * or Default, and with it true it stores valoreDaImpostare and returns it.
	     */
	    public static boolean getset_boolean(Context context, String key, boolean Default, boolean async, boolean valoreDaImpostare){
	    	boolean back;
	    	sharedpreferences = context.getSharedPreferences(Parametri.APPSETTINGS(), 0);
	    	if (!async){
	    		back = sharedpreferences.getBoolean(key, Default);
	    	}else{
	    		//imposto il valore passato
	    		SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putBoolean(key, valoreDaImpostare);
				editor.commit();
				back = sharedpreferences.getBoolean(key, Default);
	    	}
	    	return back;
	    }
	    
	    /**
	     * Same pattern for ints. A read-then-write pair makes a counter: read 0 with the flag
	     * false, then write 1 with it true.
	     */
	    public static int getset_integer(Context context, String key, int Default,boolean async, int valoreDaImpostare) {
	    	int back;
	    	sharedpreferences = context.getSharedPreferences(Parametri.APPSETTINGS(), 0);
	    	if (!async){
	    		back = sharedpreferences.getInt(key, Default);
	    	}else{
	    		//imposto il valore passato
	    		SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putInt(key, valoreDaImpostare);
				editor.commit();
				back = sharedpreferences.getInt(key, Default);
	    	}
	    	return back;
		}

}
