/*
 * Models one faction of the game and holds the static helpers that seed, read and change faction
 * rows in the TB_Dati_Fazione table. Every reader follows one pattern. It takes the activity's
 * shared DataBaseBOT when MainActivity.getInstance() is non-null, or opens its own and closes it
 * in finally. It runs a raw query, rebuilds each row through the twelve-argument constructor, then
 * overwrites the derived fields with the stored columns. Some readers then recompute city,
 * diplomatic and military figures through DatiCitta, FazioneIntesaDiplomatica and DatiEsercito,
 * and sort with the nested comparators. soggiogaFazione is the main writer: it strips a faction's
 * cities, armies and ambassador and then marks it defeated.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * Plain holder with public mutable fields. Changing a field writes nothing to the database by
 * itself; rows change only through the DataBaseBOT calls made in the static helpers.
 */
public class DatiFazione {
	
	/**
	 * Row key. 99 is the id the Context constructor gives and the one several queries leave out. 0
	 * is the faction whose dynasty name and heraldry generaFazioni takes from the stored settings,
	 * and the one that soggiogaFazione hands cities to.
	 */
	public int Id;
	public String dinastia;
	public String nome;
	/**
	 * Readers treat a faction as active in act n when atto_attivazione <= n < atto_disattivazione,
	 * so the deactivation act itself is already outside the window. Example: values 1 and 3 mean
	 * the faction is listed in acts 1 and 2 only.
	 */
	public int atto_attivazione;
	public int atto_disattivazione;
	/**
	 * Comma-separated region numbers kept as text. generaFazioni writes some lists with a space
	 * after the comma and some without, so anything splitting this string meets both forms.
	 */
	public String regioni_attivita;
	/**
	 * Diplomatic state, matched in the queries against Parametri.STATO_SCONFITTA() and
	 * Parametri.STATO_GUERRA(). generaFazioni seeds 1 for every faction except 99, which gets 0.
	 */
	public int stato;
	public int stemma;
	public int colore;
	public int missione;
	public int ambasciatore;
	
	/**
	 * Extra integers stored in the parametro_1 to parametro_3 columns. Both constructors set them
	 * to 0, and every full-row reader copies them back from the row.
	 */
	public int parametro1;
	public int parametro2;
	public int parametro3;
	
	/**
	 * Conquest and influence points and their modifiers. The twelve-argument constructor derives
	 * them from the three character values, but every reader then replaces them with the stored
	 * columns.
	 */
	public int punti_conquista;
	public int punti_influenza;
	public int mod_conquista;
	public int mod_influenza;
	
	/**
	 * These three character values feed every formula in this class. generaFazioni only passes 1,
	 * 2 or 3, so terms such as 4-politica_estera also stay between 1 and 3 for seeded rows.
	 */
	public int politica_estera;
	public int temperamento;
	public int liv_sfida;
	
	/**
	 * Derived figures. Readers first copy the stored columns in. getFazioneByID and
	 * getFazioneByRegione then recompute all of them from cities, relations and armies. Two other
	 * readers recompute only the city fields, and the rest keep the stored values.
	 */
	public int punteggioIntesa;
	public int numCittaControllate;
	public int percCittaControllate;
	public int conversioneCulturale;
	public int presenza_militare;
	public int dimensione_esercito;
	
		
	/**
	 * Builds the default faction that getFazioneByID returns when no row matches. It has id 99,
	 * names from the _99 string resources, acts 1 to 100 and region "1". Both points fields are
	 * fixed at 450 and both modifiers at 45.
	 */
	public DatiFazione(Context context){
		Id=99;
		dinastia=context.getString(R.string.mng_loc_fazione_dinastia_nome_99);
		nome=context.getString(R.string.mng_loc_fazione_nome_99);
		atto_attivazione=1;
		atto_disattivazione=100;
		regioni_attivita="1";
		politica_estera=2; //moderata
		temperamento=2; //indifferente
		liv_sfida=2; //medio
		stato=0;
		stemma=99;
		colore=9;
		missione=0;
		ambasciatore=0;
		
		parametro1=0;
		parametro2=0;
		parametro3=0;
		
		// Fixed numbers, not derived from the character values set just above, unlike the
		// twelve-argument constructor.
		punti_conquista=450;
		punti_influenza=450;
				
		mod_conquista=45;
		mod_influenza=45;
	}
	
	/**
	 * Watch the argument order: bias (stored as liv_sfida) comes before temper and pol_est, the
	 * reverse of the field declarations. generaFazioni and every reader pass their values in
	 * exactly this order, so swapping parameters would silently change every faction's character.
	 */
	public DatiFazione(int id,String dinastia,String nome,int at_att, int at_dis,String regioni,int bias,int temper,int pol_est,int stato,int stemma,int colore){
		this.Id=id;
		this.dinastia=dinastia;
		this.nome=nome;
		this.atto_attivazione=at_att;
		this.atto_disattivazione=at_dis;
		this.regioni_attivita=regioni;
		this.politica_estera=pol_est;
		this.temperamento=temper;
		this.liv_sfida=bias;
		this.stato=stato;
		this.stemma=stemma;
		this.colore=colore;
		this.missione=0;
		this.ambasciatore=0;
		
		this.parametro1=0;
		this.parametro2=0;
		this.parametro3=0;
		
		// Conquest grows with all three values. Influence grows with bias but shrinks as pol_est
		// and temper rise. Example, faction 0 in generaFazioni (bias 3, temper 2, pol_est 2):
		// conquest 100*(2+2+3)=700 and influence 100*2+100*2+100*3=700. Faction 8 (1,1,1):
		// conquest 300 and influence 300+300+100=700.
		this.punti_conquista=100*(pol_est+temper+bias);
		this.punti_influenza=100*(4-pol_est)+100*(4-temper)+100*bias;
		
		// Same shape at one tenth, so a freshly built faction always has each modifier equal to a
		// tenth of the matching points. Example: faction 8 gets 30 and 70.
		this.mod_conquista=10*(pol_est+temper+bias);
		this.mod_influenza=10*(4-pol_est)+10*(4-temper)+10*bias;	
	}
	
	/**
	 * Returns {min, max} army count. The minimum uses only the character values. The maximum adds
	 * a third of the faction's total city levels, truncated by integer division. Example: pol_est
	 * 2, temper 2, bias 2 and total city level 10 give {6-2, 6+10/3} = {4, 9}. With no cities the
	 * range is {sum-2, sum}.
	 */
	public static int[] calcolaMinMaxNumEserciti(DatiFazione fazione,Context context){
		int liv_citta=DatiCitta.getTotaleLivelliCittaByFazione(fazione.Id, context);
		int pol_est=fazione.politica_estera;
		int temper=fazione.temperamento;
		int bias=fazione.liv_sfida;
		return new int[]{pol_est+temper+bias-2, pol_est+temper+bias+liv_citta/3};
	}
	
	/**
	 * Returns {min, max} army level. The minimum is liv_sfida+temperamento-1 and the maximum is
	 * always 6. Example: bias 3 and temper 2 give {4, 6}; both at 1 give {1, 6}. Seeded values
	 * keep the minimum at most 5, below the cap.
	 */
	public static int[] calcolaLivelloMinMaxEsercito(DatiFazione fazione){
		return new int[]{fazione.liv_sfida+fazione.temperamento-1, 6};
	}
	
	/**
	 * Seeds the faction rows for one act. scelta n inserts the factions whose activation act is n,
	 * so calls with 1 to 5 fill the table. Any other value inserts no rows. Each row goes through
	 * DataBaseBOT.inserisciDatiFazione with points derived by the twelve-argument constructor.
	 */
	public static void generaFazioni(int scelta,Context context){
		
		// Same database choice as the readers. This method opens no SQLiteDatabase itself, so
		// there is no connection to close here.
		MainActivity act=MainActivity.getInstance();
		DataBaseBOT db;
		if(act!=null){
			db=act.getDb();
		}else{
			db=new DataBaseBOT(context);
		}	
		
		int num_regni=30;
		// The heraldry index and dynasty surname come from the app settings. They become the
		// stemma and the dynasty of faction 0 in case 1.
		int tag_regno=appSettings.getset_integer(context,"Dinastia_Araldica", 0,false,0);
		String dinastia=appSettings.getset_stringa(context,"Dinastia_Cognome", "",false,"");
		
		ArrayList<Integer> lista_indici_regni=new ArrayList<Integer>();
		while(lista_indici_regni.size()<(num_regni-2)){
			int num=Utility.getNumero(1,num_regni);
			if(!lista_indici_regni.contains(num)&&num!=tag_regno){
				lista_indici_regni.add(num);
			}
		}
			
		switch (scelta){
		
		// Act 1 also inserts faction 99 and faction 0, both spanning acts 1 to 100 in region "1".
		// Faction 0 takes tag_regno as stemma. Every other row passes its own id as stemma, so
		// getStemmaFazione returns the id for them.
		case 1:
			db.inserisciDatiFazione(new DatiFazione(99,context.getString(R.string.mng_loc_fazione_dinastia_nome_99),context.getString(R.string.mng_loc_fazione_nome_99), 1, 100, "1",2,2,2,0,99,9));
			
			db.inserisciDatiFazione(new DatiFazione(0,dinastia,context.getString(R.string.loc_ui_mng_loc_fazione_nome_0), 1, 100, "1",3,2,2,1,tag_regno,0));
			db.inserisciDatiFazione(new DatiFazione(1,context.getString(R.string.loc_ui_mng_loc_fazione_nome_1),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_1), 1, 3, "2",2,3,1,1,1,3));
			db.inserisciDatiFazione(new DatiFazione(2,context.getString(R.string.loc_ui_mng_loc_fazione_nome_2),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_2), 1, 2, "3,6",2,2,2,1,2,7));
			db.inserisciDatiFazione(new DatiFazione(19,context.getString(R.string.loc_ui_mng_loc_fazione_nome_19),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_19), 1, 2, "4,5",2,3,3,1,19,2));
			db.inserisciDatiFazione(new DatiFazione(8,context.getString(R.string.loc_ui_mng_loc_fazione_nome_8),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_8), 1, 2, "1",1,1,1,1,8,4));
		break;
		
		case 2:
			// From act 2 on, deactivation acts go up to 6. With the readers' half-open window, a
			// faction with at_dis 6 stays listed through act 5.
			db.inserisciDatiFazione(new DatiFazione(10,context.getString(R.string.loc_ui_mng_loc_fazione_nome_10),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_10), 2, 4, "7, 16",2,1,1,1,10,1));
			db.inserisciDatiFazione(new DatiFazione(15,context.getString(R.string.loc_ui_mng_loc_fazione_nome_15),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_15), 2, 3, "8",2,3,3,1,15,5));
			db.inserisciDatiFazione(new DatiFazione(12,context.getString(R.string.loc_ui_mng_loc_fazione_nome_12),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_12), 2, 3, "9, 11",2,3,3,1,12,7));
			db.inserisciDatiFazione(new DatiFazione(20,context.getString(R.string.loc_ui_mng_loc_fazione_nome_20),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_20), 2, 3, "10, 12",3,3,3,1,20,4));
			db.inserisciDatiFazione(new DatiFazione(24,context.getString(R.string.loc_ui_mng_loc_fazione_nome_24),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_24), 2, 4, "14, 22",2,3,2,1,24,6));
		break;
		
		case 3:		
			db.inserisciDatiFazione(new DatiFazione(23,context.getString(R.string.loc_ui_mng_loc_fazione_nome_23),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_23), 3, 6, "23",3,3,1,1,23,3));
			db.inserisciDatiFazione(new DatiFazione(18,context.getString(R.string.loc_ui_mng_loc_fazione_nome_18),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_18), 3, 5, "15, 16, 24",3,2,2,1,18,4));
			db.inserisciDatiFazione(new DatiFazione(3,context.getString(R.string.loc_ui_mng_loc_fazione_nome_3),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_3), 3, 4, "11, 13",2,2,2,1,3,2));
			db.inserisciDatiFazione(new DatiFazione(17,context.getString(R.string.loc_ui_mng_loc_fazione_nome_17),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_17), 3, 4, "19, 20, 21",3,3,3,1,17,7));
		break;
		
		case 4:
			db.inserisciDatiFazione(new DatiFazione(22,context.getString(R.string.loc_ui_mng_loc_fazione_nome_22),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_22), 4, 6, "33",2,1,1,1,22,7));
			db.inserisciDatiFazione(new DatiFazione(5,context.getString(R.string.loc_ui_mng_loc_fazione_nome_5),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_5), 4, 6, "32, 44",3,2,3,1,5,1));
			db.inserisciDatiFazione(new DatiFazione(9,context.getString(R.string.loc_ui_mng_loc_fazione_nome_9),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_9), 4, 6, "26, 37, 40",3,3,1,1,9,6));
			db.inserisciDatiFazione(new DatiFazione(16,context.getString(R.string.loc_ui_mng_loc_fazione_nome_16),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_16), 4, 5, "24, 28, 29",3,3,1,1,16,5));
			db.inserisciDatiFazione(new DatiFazione(6,context.getString(R.string.loc_ui_mng_loc_fazione_nome_6),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_6), 4, 6, "27, 30, 36",3,3,3,1,6,9));
			db.inserisciDatiFazione(new DatiFazione(21,context.getString(R.string.loc_ui_mng_loc_fazione_nome_21),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_21), 4, 5, "25, 31",3,2,2,1,21,10));
		break;
		
		case 5:
			db.inserisciDatiFazione(new DatiFazione(4,context.getString(R.string.loc_ui_mng_loc_fazione_nome_4),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_4), 5, 6, "34, 35",3,1,2,1,4,4));
			db.inserisciDatiFazione(new DatiFazione(11,context.getString(R.string.loc_ui_mng_loc_fazione_nome_11),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_11), 5, 6, "38, 39",3,1,1,1,11,10));
			db.inserisciDatiFazione(new DatiFazione(14,context.getString(R.string.loc_ui_mng_loc_fazione_nome_14),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_14), 5, 6, "41, 42, 43",3,3,3,1,14,5));
			db.inserisciDatiFazione(new DatiFazione(7,context.getString(R.string.loc_ui_mng_loc_fazione_nome_7),context.getString(R.string.loc_ui_mng_loc_fazione_descrizione_7), 5, 6, "42",2,1,3,1,7,8));
		break;
		
		}
					
	}
	
	/**
	 * Returns true only if the query finds a row with id 0. An empty table, a missing row or an
	 * exception in the query all leave it false.
	 */
	public static boolean checkEsistenzaFazioneGiocatore(Context context){
		boolean check=false;
		
		MainActivity act=MainActivity.getInstance();
		DataBaseBOT db;
		if(act!=null){
			db=act.getDb();
		}else{
			db=new DataBaseBOT(context);
		}
		
		ArrayList<DatiFazione> fazioni=new ArrayList<DatiFazione>();
		
		// Both branches call getReadableDb. Only the close in finally depends on act, and the same
		// holds in every reader below.
		SQLiteDatabase database =null;
		if(act!=null){
			database=db.getReadableDb();
		}else{
			database=db.getReadableDb();
		}
		
	    try{    
		// Each query is logged at error level under the tag DATABASEBOT_LOG, with its values built
		// into the text.
		String query = " SELECT *  FROM TB_Dati_Fazione WHERE id="+String.valueOf(0);	
		Log.e("DATABASEBOT_LOG",query);
		
		Cursor cursor = database.rawQuery(query,null);
		if (cursor.moveToFirst()) {
		    do {			    	
		        int Id = cursor.getInt(cursor.getColumnIndex("id"));		      
		        // The WHERE clause already limits rows to id 0, so any row read sets check.
		        if(Id==0){
		        	check=true;
		        }
		        
		    } while (cursor.moveToNext());	    
		}
		cursor.close();
	    }
	    catch(Exception e){
	    	String error = e.getMessage();
	    }finally {
	    	// A DataBaseBOT created in this call is closed here. The activity's shared one stays
	    	// open for later calls, and closing it would break the next reader that reuses it.
	    	if(act==null){
	    		database.close();
	    	}else{
	    		// Siamo nell'activity e quindi lascio aperto il db
	    	}
	    }
		
		return check;
	}
	
	
	/**
	 * Loads one faction and refreshes its derived figures over region 0. If no row has this id,
	 * the default faction from the Context constructor (id 99) comes back. The result is therefore
	 * never null, but callers must compare Id to tell a real hit from the default.
	 */
	public static DatiFazione getFazioneByID(int id, Context context) {
		
		MainActivity act=MainActivity.getInstance();
		DataBaseBOT db;
		if(act!=null){
			db=act.getDb();
		}else{
			db=new DataBaseBOT(context);
		}
		
		SQLiteDatabase database =null;
		if(act!=null){
			database=db.getReadableDb();
		}else{
			database=db.getReadableDb();
		} 
		
		ArrayList<DatiFazione> fazioni= new ArrayList<DatiFazione>() ;
			 		
	    try{   
		String query = " SELECT *  FROM TB_Dati_Fazione WHERE id="+String.valueOf(id);	
		Log.e("DATABASEBOT_LOG",query);
		
		// Any exception from the query is caught, and the method goes on with whatever rows were
		// read before it.
		Cursor cursor = database.rawQuery(query,null);
		if (cursor.moveToFirst()) {
		    do {			    	
		        int Id = cursor.getInt(cursor.getColumnIndex("id"));
				String nome = cursor.getString(cursor.getColumnIndex("nome"));
				
				int atto_at = cursor.getInt(cursor.getColumnIndex("atto_attivazione"));
				int atto_dis= cursor.getInt(cursor.getColumnIndex("atto_disattivazione"));
				String regioni=cursor.getString(cursor.getColumnIndex("regioni_attivita"));
				
				int stato=cursor.getInt(cursor.getColumnIndex("stato"));
				int present=cursor.getInt(cursor.getColumnIndex("presenza_militare"));
				int d_esercito=cursor.getInt(cursor.getColumnIndex("dimensione_esercito"));
				
				int stemma=cursor.getInt(cursor.getColumnIndex("stemma"));
				int colore=cursor.getInt(cursor.getColumnIndex("colore"));
				int missione=cursor.getInt(cursor.getColumnIndex("missione"));
				int ambasciatore=cursor.getInt(cursor.getColumnIndex("ambasciatore"));
				
				int pol_est=cursor.getInt(cursor.getColumnIndex("politica_estera"));
				int temper=cursor.getInt(cursor.getColumnIndex("temperamento"));
				int p_conq=cursor.getInt(cursor.getColumnIndex("punti_conquista"));
				int p_infl=cursor.getInt(cursor.getColumnIndex("punti_influenza"));
				int m_conq=cursor.getInt(cursor.getColumnIndex("mod_conquista"));
				int m_infl=cursor.getInt(cursor.getColumnIndex("mod_influenza"));
				int bias=cursor.getInt(cursor.getColumnIndex("liv_sfida"));
				
				int p_intesa=cursor.getInt(cursor.getColumnIndex("punteggio_intesa"));
				int n_citta=cursor.getInt(cursor.getColumnIndex("num_citta_controllate"));
				int perc=cursor.getInt(cursor.getColumnIndex("perc_citta_controllate"));
				int conv_cult=cursor.getInt(cursor.getColumnIndex("conversione_culturale"));
				
				String dinastia=cursor.getString(cursor.getColumnIndex("dinastia"));
				
				int parametro1=cursor.getInt(cursor.getColumnIndex("parametro_1"));
				int parametro2=cursor.getInt(cursor.getColumnIndex("parametro_2"));
				int parametro3=cursor.getInt(cursor.getColumnIndex("parametro_3"));
				
				
								
				// The constructor derives points and modifiers from the character values. The
				// assignments below overwrite them with the stored columns, so the saved points
				// are what callers see. Without them every read would reset a faction's points to
				// the formula values.
				DatiFazione fazione=new DatiFazione(Id, dinastia, nome, atto_at, atto_dis,regioni, bias, temper, pol_est,stato,stemma,colore);
				fazione.presenza_militare=present;
				fazione.dimensione_esercito=d_esercito;
				fazione.missione=missione;
				fazione.ambasciatore=ambasciatore;
				fazione.punti_conquista=p_conq;
				fazione.punti_influenza=p_infl;
				fazione.mod_conquista=m_conq;
				fazione.mod_influenza=m_infl;
				fazione.punteggioIntesa=p_intesa;
				fazione.numCittaControllate=n_citta;
				fazione.percCittaControllate=perc;
				fazione.conversioneCulturale=conv_cult;	
				fazione.parametro1=parametro1;
				fazione.parametro2=parametro2;
				fazione.parametro3=parametro3;
										
				fazioni.add(fazione);
		        
		    } while (cursor.moveToNext());	    
		}
		cursor.close();
	    }
	    catch(Exception e){
	    	String error = e.getMessage();
	    }finally {
	    	if(act==null){
	    		database.close();
	    	}else{
	    		// Siamo nell'activity e quindi lascio aperto il db
	    	}
	    }
	    
	    DatiFazione fazione;
	    //Calcolo i dati aggiornati	
		if(fazioni.size()>0){
			fazione=fazioni.get(0);
			
			//Calcolo le Citta controllate
			int n_citta_totali=DatiCitta.getNumCittaByRegione(0, context);
			// dati_citta[0] is the count of cities the faction holds and dati_citta[1] goes to
			// conversioneCulturale, both taken over region 0.
			int[] dati_citta=DatiCitta.getDatiCittaByFazione(fazioni.get(0).Id,0,context);
			fazione.numCittaControllate=dati_citta[0];
			fazione.conversioneCulturale=dati_citta[1];
			// Integer percentage, truncated: 7 cities out of 40 gives 100*(7/40.0)=17.5, stored as
			// 17. The division runs in double because integer division would give 0 for any share
			// below the whole.
			fazione.percCittaControllate=(int)(100*((double)dati_citta[0]/(double)n_citta_totali));
			
			//Calcolo il Punteggio di Intesa Diplomatica
			FazioneIntesaDiplomatica f_int=new FazioneIntesaDiplomatica(0, fazione.Id, fazione.stato, context);
			fazione.punteggioIntesa=f_int.punteggio;
			
			//Calcolo la Presenza Militare della Fazione sul Territorio
			int dim_es_fazione=DatiEsercito.calcolaDimensioneTotaleEsercitoByFazione(fazione.Id,0,context);
			int dim_es_totale=DatiEsercito.calcolaDimensioneTotaleEserciti(0,context);
			// This faction's share of all armies in region 0, truncated the same way: 30 out of
			// 200 gives 15. dimensione_esercito keeps the raw total of 30.
			fazione.presenza_militare=(int)(100*((double)dim_es_fazione/(double)dim_es_totale));
			fazione.dimensione_esercito=dim_es_fazione;
					
		}else{
			fazione=new DatiFazione(context);
		}	
				
		return fazione;
	}
	
	/**
	 * Returns the factions active in the given act, leaving out ids 0 and 99 and defeated ones,
	 * sorted by the recomputed percCittaControllate from highest to lowest. Only the city fields
	 * are refreshed. punteggioIntesa and presenza_militare keep the stored column values.
	 */
	public static ArrayList<DatiFazione> getFazioneByPiuBassaPercentualeControllo(Atto atto, Context context) {
		
		MainActivity act=MainActivity.getInstance();
		DataBaseBOT db;
		if(act!=null){
			db=act.getDb();
		}else{
			db=new DataBaseBOT(context);
		}
		
		SQLiteDatabase database =null;
		if(act!=null){
			database=db.getReadableDb();
		}else{
			database=db.getReadableDb();
		} 
		
		ArrayList<DatiFazione> fazioni= new ArrayList<DatiFazione>(); 
			 		
	    try{
		    //Escludo i Libertini
		    int num_atto=atto.num_atto;
		    // Example with num_atto 3: a faction spanning 3 to 4 matches, one spanning 1 to 3 does
		    // not, and faction 0 or 99 never matches whatever its acts.
		    String query = " SELECT *  FROM TB_Dati_Fazione WHERE atto_attivazione<="+String.valueOf(num_atto)+" AND atto_disattivazione>"+String.valueOf(num_atto)+" AND id<> 0 AND id<> 99"+" AND stato <> "+String.valueOf(Parametri.STATO_SCONFITTA());
		    Log.e("DATABASEBOT_LOG",query);
		    
		    Cursor cursor = database.rawQuery(query,null);
		    if (cursor.moveToFirst()) {
		        do {			    	
			        int Id = cursor.getInt(cursor.getColumnIndex("id"));
					String nome = cursor.getString(cursor.getColumnIndex("nome"));
					
					int atto_at = cursor.getInt(cursor.getColumnIndex("atto_attivazione"));
					int atto_dis= cursor.getInt(cursor.getColumnIndex("atto_disattivazione"));
					String regioni=cursor.getString(cursor.getColumnIndex("regioni_attivita"));
					
					int stato=cursor.getInt(cursor.getColumnIndex("stato"));
					int present=cursor.getInt(cursor.getColumnIndex("presenza_militare"));
					int d_esercito=cursor.getInt(cursor.getColumnIndex("dimensione_esercito"));
					
					int stemma=cursor.getInt(cursor.getColumnIndex("stemma"));
					int colore=cursor.getInt(cursor.getColumnIndex("colore"));
					int missione=cursor.getInt(cursor.getColumnIndex("missione"));
					int ambasciatore=cursor.getInt(cursor.getColumnIndex("ambasciatore"));
					
					int pol_est=cursor.getInt(cursor.getColumnIndex("politica_estera"));
					int temper=cursor.getInt(cursor.getColumnIndex("temperamento"));
					int p_conq=cursor.getInt(cursor.getColumnIndex("punti_conquista"));
					int p_infl=cursor.getInt(cursor.getColumnIndex("punti_influenza"));
					int m_conq=cursor.getInt(cursor.getColumnIndex("mod_conquista"));
					int m_infl=cursor.getInt(cursor.getColumnIndex("mod_influenza"));
					int bias=cursor.getInt(cursor.getColumnIndex("liv_sfida"));
					
					int p_intesa=cursor.getInt(cursor.getColumnIndex("punteggio_intesa"));
					int n_citta=cursor.getInt(cursor.getColumnIndex("num_citta_controllate"));
					int perc=cursor.getInt(cursor.getColumnIndex("perc_citta_controllate"));
					int conv_cult=cursor.getInt(cursor.getColumnIndex("conversione_culturale"));
										
					String dinastia=cursor.getString(cursor.getColumnIndex("dinastia"));
					
					int parametro1=cursor.getInt(cursor.getColumnIndex("parametro_1"));
					int parametro2=cursor.getInt(cursor.getColumnIndex("parametro_2"));
					int parametro3=cursor.getInt(cursor.getColumnIndex("parametro_3"));
					
					
									
					DatiFazione fazione=new DatiFazione(Id, dinastia, nome, atto_at, atto_dis,regioni, bias, temper, pol_est,stato,stemma,colore);
					fazione.presenza_militare=present;
					fazione.dimensione_esercito=d_esercito;
					fazione.missione=missione;
					fazione.ambasciatore=ambasciatore;
					fazione.punti_conquista=p_conq;
					fazione.punti_influenza=p_infl;
					fazione.mod_conquista=m_conq;
					fazione.mod_influenza=m_infl;
					fazione.punteggioIntesa=p_intesa;
					fazione.numCittaControllate=n_citta;
					fazione.percCittaControllate=perc;
					fazione.conversioneCulturale=conv_cult;	
					fazione.parametro1=parametro1;
					fazione.parametro2=parametro2;
					fazione.parametro3=parametro3;
										
					fazioni.add(fazione);
			           
		        } while (cursor.moveToNext());	    
		    }
		    cursor.close();
	    }
	    catch(Exception e){
	    	String error = e.getMessage();
	    }finally {
	    	if(act==null){
	    		database.close();
	    	}else{
	    		// Siamo nell'activity e quindi lascio aperto il db
	    	}
	    }
	    
	    //Calcolo i dati aggiornati	
		int n_citta_totali=DatiCitta.getNumCittaByRegione(0, context);
		// n_citta_totali is read once before the loop and shared by every faction, because all of
		// them are measured over region 0.
		for(DatiFazione fazione : fazioni){
			//Calcolo le Citta controllate
			int[] dati_citta=DatiCitta.getDatiCittaByFazione(fazione.Id,0,context);
			fazione.numCittaControllate=dati_citta[0];
			fazione.conversioneCulturale=dati_citta[1];
			fazione.percCittaControllate=(int)(100*((double)dati_citta[0]/(double)n_citta_totali));
		}
				
	//	Ordino
		Collections.sort(fazioni,new fazioneComparator_PERCCITTACONTROLLATE());
		
		// The comparator sorts descending, so index 0 holds the faction with the largest share. An
		// empty list comes back when no faction qualifies or the query fails.
		return fazioni;
	}
	
	
	/**
	 * Returns the id at index 0 after sorting the active, non-defeated factions other than 0 and
	 * 99 by conversioneCulturale from highest to lowest. It returns 99 when none qualify, the same
	 * id the default faction carries. percCittaControllate is recomputed as well but plays no part
	 * in the choice.
	 */
	public static int getFazioneByPiuBassaInfluenzaCulturale(Atto atto, Context context) {
		
		MainActivity act=MainActivity.getInstance();
		DataBaseBOT db;
		if(act!=null){
			db=act.getDb();
		}else{
			db=new DataBaseBOT(context);
		}
		
		SQLiteDatabase database =null;
		if(act!=null){
			database=db.getReadableDb();
		}else{
			database=db.getReadableDb();
		} 
		
		ArrayList<DatiFazione> fazioni= new ArrayList<DatiFazione>();
			 		
	    try{
		    //Escludo i Libertini
		    int num_atto=atto.num_atto;
		    // Same filter as getFazioneByPiuBassaPercentualeControllo. The missing space before <>
		    // makes no difference to SQL.
		    String query = " SELECT *  FROM TB_Dati_Fazione WHERE atto_attivazione<="+String.valueOf(num_atto)+" AND atto_disattivazione>"+String.valueOf(num_atto)+" AND id<> 0 AND id<> 99"+" AND stato<> "+String.valueOf(Parametri.STATO_SCONFITTA());
		    Log.e("DATABASEBOT_LOG",query);
		    
		    Cursor cursor = database.rawQuery(query,null);
		    if (cursor.moveToFirst()) {
		        do {			    	
			        int Id = cursor.getInt(cursor.getColumnIndex("id"));
					String nome = cursor.getString(cursor.getColumnIndex("nome"));
					
					int atto_at = cursor.getInt(cursor.getColumnIndex("atto_attivazione"));
					int atto_dis= cursor.getInt(cursor.getColumnIndex("atto_disattivazione"));
					String regioni=cursor.getString(cursor.getColumnIndex("regioni_attivita"));
					
					int stato=cursor.getInt(cursor.getColumnIndex("stato"));
					int present=cursor.getInt(cursor.getColumnIndex("presenza_militare"));
					int d_esercito=cursor.getInt(cursor.getColumnIndex("dimensione_esercito"));
					
					int stemma=cursor.getInt(cursor.getColumnIndex("stemma"));
					int colore=cursor.getInt(cursor.getColumnIndex("colore"));
					int missione=cursor.getInt(cursor.getColumnIndex("missione"));
					int ambasciatore=cursor.getInt(cursor.getColumnIndex("ambasciatore"));
					
					int pol_est=cursor.getInt(cursor.getColumnIndex("politica_estera"));
					int temper=cursor.getInt(cursor.getColumnIndex("temperamento"));
					int p_conq=cursor.getInt(cursor.getColumnIndex("punti_conquista"));
					int p_infl=cursor.getInt(cursor.getColumnIndex("punti_influenza"));
					int m_conq=cursor.getInt(cursor.getColumnIndex("mod_conquista"));
					int m_infl=cursor.getInt(cursor.getColumnIndex("mod_influenza"));
					int bias=cursor.getInt(cursor.getColumnIndex("liv_sfida"));
					
					int p_intesa=cursor.getInt(cursor.getColumnIndex("punteggio_intesa"));
					int n_citta=cursor.getInt(cursor.getColumnIndex("num_citta_controllate"));
					int perc=cursor.getInt(cursor.getColumnIndex("perc_citta_controllate"));
					int conv_cult=cursor.getInt(cursor.getColumnIndex("conversione_culturale"));
										
					String dinastia=cursor.getString(cursor.getColumnIndex("dinastia"));
					
					int parametro1=cursor.getInt(cursor.getColumnIndex("parametro_1"));
					int parametro2=cursor.getInt(cursor.getColumnIndex("parametro_2"));
					int parametro3=cursor.getInt(cursor.getColumnIndex("parametro_3"));
					
									
					DatiFazione fazione=new DatiFazione(Id, dinastia, nome, atto_at, atto_dis,regioni, bias, temper, pol_est,stato,stemma,colore);
					fazione.presenza_militare=present;
					fazione.dimensione_esercito=d_esercito;
					fazione.missione=missione;
					fazione.ambasciatore=ambasciatore;
					fazione.punti_conquista=p_conq;
					fazione.punti_influenza=p_infl;
					fazione.mod_conquista=m_conq;
					fazione.mod_influenza=m_infl;
					fazione.punteggioIntesa=p_intesa;
					fazione.numCittaControllate=n_citta;
					fazione.percCittaControllate=perc;
					fazione.conversioneCulturale=conv_cult;	
					fazione.parametro1=parametro1;
					fazione.parametro2=parametro2;
					fazione.parametro3=parametro3;
										
					fazioni.add(fazione);
			           
		        } while (cursor.moveToNext());	    
		    }
		    cursor.close();
	    }
	    catch(Exception e){
	    	String error = e.getMessage();
	    }finally {
	    	if(act==null){
	    		database.close();
	    	}else{
	    		// Siamo nell'activity e quindi lascio aperto il db
	    	}
	    }
	    
	    //Calcolo i dati aggiornati	
		int n_citta_totali=DatiCitta.getNumCittaByRegione(0, context);
		for(DatiFazione fazione : fazioni){
			//Calcolo le Citta controllate
			int[] dati_citta=DatiCitta.getDatiCittaByFazione(fazione.Id,0,context);
			fazione.numCittaControllate=dati_citta[0];
			fazione.conversioneCulturale=dati_citta[1];
			fazione.percCittaControllate=(int)(100*((double)dati_citta[0]/(double)n_citta_totali));
		}
				
	//	Ordino
		Collections.sort(fazioni,new fazioneComparator_CONVERSIONECULTURALE());
		// After the descending sort, index 0 holds the highest conversioneCulturale. Ties keep the
		// query's row order because Collections.sort is stable.
		if(fazioni.size()>0){
			return fazioni.get(0).Id;
		}else{
			return 99;
		}
	}
	
	/**
	 * Lists the factions active in the given act for one region, with every derived figure
	 * recomputed for id_regione, then filtered and sorted by ordinamento. With id_regione 0 the
	 * empty-faction filter below never drops anyone. getListaFazioniAlleate and
	 * getListaFazioniNemiche rely on this to get a map-wide list.
	 */
	public static ArrayList<DatiFazione> getFazioneByRegione(Atto atto,int id_regione,int ordinamento,boolean giocatore_in_lista,boolean amichevoli_in_lista,final Context context) {
		
		MainActivity act=MainActivity.getInstance();
		DataBaseBOT db;
		if(act!=null){
			db=act.getDb();
		}else{
			db=new DataBaseBOT(context);
		}
		
		SQLiteDatabase database =null;
		if(act!=null){
			database=db.getReadableDb();
		}else{
			database=db.getReadableDb();
		} 
		
		ArrayList<DatiFazione> fazioni= new ArrayList<DatiFazione>();
			 		
	    try{
		    int num_atto=atto.num_atto;
		    String query = "";	
		    
		    // giocatore_in_lista decides whether id 99 can appear: true keeps it.
		    // amichevoli_in_lista decides whether defeated factions stay: true keeps them. No
		    // query variant excludes id 0; that happens after the recompute and depends on
		    // ordinamento.
		    if(giocatore_in_lista){
		    	
		    	if(amichevoli_in_lista){
		    		//Includo anche i Libertini
		    	    query = " SELECT * FROM TB_Dati_Fazione WHERE atto_attivazione<="+String.valueOf(num_atto)+" AND atto_disattivazione>"+String.valueOf(num_atto) +" ORDER BY perc_citta_controllate DESC";
		    	}else{
		    		//Li escludo
		    		query = " SELECT * FROM TB_Dati_Fazione WHERE atto_attivazione<="+String.valueOf(num_atto)+" AND atto_disattivazione>"+String.valueOf(num_atto)+" AND stato<> "+String.valueOf(Parametri.STATO_SCONFITTA())+" ORDER BY perc_citta_controllate DESC";	
		    	}
		    	
		    }else{
		    	if(amichevoli_in_lista){
		    		//Includo anche i Libertini
		    		query = " SELECT * FROM TB_Dati_Fazione WHERE atto_attivazione<="+String.valueOf(num_atto)+" AND atto_disattivazione>"+String.valueOf(num_atto)+" AND id<> 99  ORDER BY perc_citta_controllate DESC";
		    	}else{
		    		//Li escludo
		    		query = " SELECT * FROM TB_Dati_Fazione WHERE atto_attivazione<="+String.valueOf(num_atto)+" AND atto_disattivazione>"+String.valueOf(num_atto)+" AND id<> 99 AND stato<> "+String.valueOf(Parametri.STATO_SCONFITTA())+" ORDER BY perc_citta_controllate DESC"; 	
		    	}
		    }
		
		    Log.e("DATABASEBOT_LOG",query);
		    
		    // Each query orders by the stored perc_citta_controllate column. That order survives
		    // for ordinamento values with no sort below, and as the tie order of the stable sorts.
		    Cursor cursor = database.rawQuery(query,null);
		    if (cursor.moveToFirst()) {
		        do {			    	
			        int Id = cursor.getInt(cursor.getColumnIndex("id"));
					String nome = cursor.getString(cursor.getColumnIndex("nome"));
					
					int atto_at = cursor.getInt(cursor.getColumnIndex("atto_attivazione"));
					int atto_dis= cursor.getInt(cursor.getColumnIndex("atto_disattivazione"));
					String regioni=cursor.getString(cursor.getColumnIndex("regioni_attivita"));
					
					int stato=cursor.getInt(cursor.getColumnIndex("stato"));
					int present=cursor.getInt(cursor.getColumnIndex("presenza_militare"));
					int d_esercito=cursor.getInt(cursor.getColumnIndex("dimensione_esercito"));
					
					int stemma=cursor.getInt(cursor.getColumnIndex("stemma"));
					int colore=cursor.getInt(cursor.getColumnIndex("colore"));
					int missione=cursor.getInt(cursor.getColumnIndex("missione"));
					int ambasciatore=cursor.getInt(cursor.getColumnIndex("ambasciatore"));
					
					int pol_est=cursor.getInt(cursor.getColumnIndex("politica_estera"));
					int temper=cursor.getInt(cursor.getColumnIndex("temperamento"));
					int p_conq=cursor.getInt(cursor.getColumnIndex("punti_conquista"));
					int p_infl=cursor.getInt(cursor.getColumnIndex("punti_influenza"));
					int m_conq=cursor.getInt(cursor.getColumnIndex("mod_conquista"));
					int m_infl=cursor.getInt(cursor.getColumnIndex("mod_influenza"));
					int bias=cursor.getInt(cursor.getColumnIndex("liv_sfida"));
					
					int p_intesa=cursor.getInt(cursor.getColumnIndex("punteggio_intesa"));
					int n_citta=cursor.getInt(cursor.getColumnIndex("num_citta_controllate"));
					int perc=cursor.getInt(cursor.getColumnIndex("perc_citta_controllate"));
					int conv_cult=cursor.getInt(cursor.getColumnIndex("conversione_culturale"));
										
					String dinastia=cursor.getString(cursor.getColumnIndex("dinastia"));
					
					int parametro1=cursor.getInt(cursor.getColumnIndex("parametro_1"));
					int parametro2=cursor.getInt(cursor.getColumnIndex("parametro_2"));
					int parametro3=cursor.getInt(cursor.getColumnIndex("parametro_3"));
					
									
					DatiFazione fazione=new DatiFazione(Id, dinastia, nome, atto_at, atto_dis,regioni, bias, temper, pol_est,stato,stemma,colore);
					fazione.presenza_militare=present;
					fazione.dimensione_esercito=d_esercito;
					fazione.missione=missione;
					fazione.ambasciatore=ambasciatore;
					fazione.punti_conquista=p_conq;
					fazione.punti_influenza=p_infl;
					fazione.mod_conquista=m_conq;
					fazione.mod_influenza=m_infl;
					fazione.punteggioIntesa=p_intesa;
					fazione.numCittaControllate=n_citta;
					fazione.percCittaControllate=perc;
					fazione.conversioneCulturale=conv_cult;	
					fazione.parametro1=parametro1;
					fazione.parametro2=parametro2;
					fazione.parametro3=parametro3;
										
					fazioni.add(fazione);
		           
		        } while (cursor.moveToNext());	    
		    }
		    cursor.close();
	    }
	    catch(Exception e){
	    	String error = e.getMessage();
	    }finally {
	    	if(act==null){
	    		database.close();
	    	}else{
	    		// Siamo nell'activity e quindi lascio aperto il db
	    	}
	    }
	    
	    //Calcolo i dati aggiornati
		int n_citta_totali=DatiCitta.getNumCittaByRegione(id_regione,context);
		// Every figure here uses id_regione: cities held, cultural conversion, share of the
		// region's cities, diplomatic score, and share and size of the region's armies. Example: 3
		// of the region's 12 cities gives 25, and an army of 40 among 160 in the region also gives
		// 25.
		for(DatiFazione fazione : fazioni){
			//Calcolo le Citta controllate
			int[] dati_citta=DatiCitta.getDatiCittaByFazione(fazione.Id,id_regione,context);
			fazione.numCittaControllate=dati_citta[0];
			fazione.conversioneCulturale=dati_citta[1];
			fazione.percCittaControllate=(int)(100*((double)dati_citta[0]/(double)n_citta_totali));
			
			//Calcolo il Punteggio di Intesa Diplomatica
			FazioneIntesaDiplomatica f_int=new FazioneIntesaDiplomatica(0, fazione.Id, fazione.stato, context);
			fazione.punteggioIntesa=f_int.punteggio;
			
			//Calcolo la Presenza Militare della Fazione sul Territorio
			int dim_es_fazione=DatiEsercito.calcolaDimensioneTotaleEsercitoByFazione(fazione.Id,id_regione,context);
			int dim_es_totale=DatiEsercito.calcolaDimensioneTotaleEserciti(id_regione,context);
			fazione.presenza_militare=(int)(100*((double)dim_es_fazione/(double)dim_es_totale));
			fazione.dimensione_esercito=dim_es_fazione;
		}
				
	//Ordino
    //Rimuovo i senza città
	ArrayList<DatiFazione> ordinate=new ArrayList<DatiFazione>();
	//Ciclo tutte le fazioni e filtro
	for(DatiFazione fazione: fazioni){
		// In a specific region, a faction with no cities and no military presence is dropped. With
		// id_regione 0 every faction stays. Example: a faction with 0 cities but presenza_militare
		// 5 in region 4 is kept.
		boolean include_zero=true;
		if(fazione.numCittaControllate<=0 && fazione.presenza_militare<=0 && id_regione!=0){include_zero=false;}
		// Faction 0 stays only for ordinamento 0 (city share), 4 (military presence) and 5
		// (cultural conversion). Sorting by state, name or score leaves it out of the result.
		if(ordinamento!=0 && ordinamento!=4 && ordinamento!=5 && fazione.Id==0){include_zero=false;}
		if(include_zero){ordinate.add(fazione);}
	}
	// Values of ordinamento outside 0 to 5 skip sorting, so the list keeps the query order by the
	// stored share column.
	if(ordinamento==0){
		Collections.sort(ordinate,new fazioneComparator_PERCCITTACONTROLLATE());
	}else if(ordinamento==1){
		Collections.sort(ordinate,new fazioneComparator_STATODIPLOMATICO());
	}else if(ordinamento==2){
		Collections.sort(ordinate,new fazioneComparator_NOME());
	}else if(ordinamento==3){
		Collections.sort(ordinate,new fazioneComparator_INTESA());
	}else if(ordinamento==4){
		Collections.sort(ordinate,new fazioneComparator_PRESENZAMILITARE());
	}else if(ordinamento==5){
		Collections.sort(ordinate,new fazioneComparator_CONVERSIONECULTURALE());
	}
		
			
		return ordinate;
	}
	
	/**
	 * Returns the defeated factions active in n_atto, leaving out id_escluso and 99. No figure is
	 * recomputed; rows keep their stored values.
	 */
	public static ArrayList<DatiFazione> getListaFazioneSconfitteByAtto(int n_atto,int id_escluso,Context context) {
		
		MainActivity act=MainActivity.getInstance();
		DataBaseBOT db;
		if(act!=null){
			db=act.getDb();
		}else{
			db=new DataBaseBOT(context);
		}
		
		SQLiteDatabase database =null;
		if(act!=null){
			database=db.getReadableDb();
		}else{
			database=db.getReadableDb();
		} 
		
		
		ArrayList<DatiFazione> fazioni= new ArrayList<DatiFazione>();
			
				 		
	    try{
		    String query = "";	
		    // The act filter uses the same half-open window as elsewhere. With n_atto 4, a faction
		    // spanning 3 to 5 is included and one spanning 2 to 4 is not.
		    query = " SELECT *  FROM TB_Dati_Fazione WHERE atto_attivazione<="+String.valueOf(n_atto)+" AND atto_disattivazione>"+String.valueOf(n_atto)+" AND id<> "+String.valueOf(id_escluso)+" AND id<> 99 AND stato= "+String.valueOf(Parametri.STATO_SCONFITTA())+" ORDER BY stato DESC";	
		
		    Log.e("DATABASEBOT_LOG",query);
		    
		    Cursor cursor = database.rawQuery(query,null);
		    if (cursor.moveToFirst()) {
		        do {			    	
			        int Id = cursor.getInt(cursor.getColumnIndex("id"));
					String nome = cursor.getString(cursor.getColumnIndex("nome"));
					
					int atto_at = cursor.getInt(cursor.getColumnIndex("atto_attivazione"));
					int atto_dis= cursor.getInt(cursor.getColumnIndex("atto_disattivazione"));
					String regioni=cursor.getString(cursor.getColumnIndex("regioni_attivita"));
					
					int stato=cursor.getInt(cursor.getColumnIndex("stato"));
					int present=cursor.getInt(cursor.getColumnIndex("presenza_militare"));
					int d_esercito=cursor.getInt(cursor.getColumnIndex("dimensione_esercito"));
					
					int stemma=cursor.getInt(cursor.getColumnIndex("stemma"));
					int colore=cursor.getInt(cursor.getColumnIndex("colore"));
					int missione=cursor.getInt(cursor.getColumnIndex("missione"));
					int ambasciatore=cursor.getInt(cursor.getColumnIndex("ambasciatore"));
					
					int pol_est=cursor.getInt(cursor.getColumnIndex("politica_estera"));
					int temper=cursor.getInt(cursor.getColumnIndex("temperamento"));
					int p_conq=cursor.getInt(cursor.getColumnIndex("punti_conquista"));
					int p_infl=cursor.getInt(cursor.getColumnIndex("punti_influenza"));
					int m_conq=cursor.getInt(cursor.getColumnIndex("mod_conquista"));
					int m_infl=cursor.getInt(cursor.getColumnIndex("mod_influenza"));
					int bias=cursor.getInt(cursor.getColumnIndex("liv_sfida"));
					
					int p_intesa=cursor.getInt(cursor.getColumnIndex("punteggio_intesa"));
					int n_citta=cursor.getInt(cursor.getColumnIndex("num_citta_controllate"));
					int perc=cursor.getInt(cursor.getColumnIndex("perc_citta_controllate"));
					int conv_cult=cursor.getInt(cursor.getColumnIndex("conversione_culturale"));
										
					String dinastia=cursor.getString(cursor.getColumnIndex("dinastia"));
					
					int parametro1=cursor.getInt(cursor.getColumnIndex("parametro_1"));
					int parametro2=cursor.getInt(cursor.getColumnIndex("parametro_2"));
					int parametro3=cursor.getInt(cursor.getColumnIndex("parametro_3"));
					
									
					DatiFazione fazione=new DatiFazione(Id, dinastia, nome, atto_at, atto_dis,regioni, bias, temper, pol_est,stato,stemma,colore);
					fazione.presenza_militare=present;
					fazione.dimensione_esercito=d_esercito;
					fazione.missione=missione;
					fazione.ambasciatore=ambasciatore;
					fazione.punti_conquista=p_conq;
					fazione.punti_influenza=p_infl;
					fazione.mod_conquista=m_conq;
					fazione.mod_influenza=m_infl;
					fazione.punteggioIntesa=p_intesa;
					fazione.numCittaControllate=n_citta;
					fazione.percCittaControllate=perc;
					fazione.conversioneCulturale=conv_cult;	
					fazione.parametro1=parametro1;
					fazione.parametro2=parametro2;
					fazione.parametro3=parametro3;
										
					fazioni.add(fazione);
		           
		        } while (cursor.moveToNext());	    
		    }
		    cursor.close();
	    }
	    catch(Exception e){
	    	String error = e.getMessage();
	    }finally {
	    	if(act==null){
	    		database.close();
	    	}else{
	    		// Siamo nell'activity e quindi lascio aperto il db
	    	}
	    }
				
		return fazioni;
	}
	
	/**
	 * Lists the factions active in n_atto other than id_escluso and 99, defeated ones included. It
	 * reuses getListaFazioniDaSconfiggereByAtto and drops the already deactivated factions that
	 * query adds.
	 */
	public static ArrayList<DatiFazione> getListaFazioneByAtto(int n_atto,int id_escluso,Context context) {
		ArrayList<DatiFazione> fazioni=getListaFazioniDaSconfiggereByAtto(n_atto,id_escluso,context);
		// Walks from the end so that each removal does not shift indices still to visit. The test
		// drops exactly the rows added by the query's OR branch. With n_atto 3, a faction spanning
		// 1 to 3 fails atto_disattivazione>3 and goes; one spanning 1 to 6 stays.
		for (int i=fazioni.size()-1; i>=0; i--)
			if (fazioni.get(i).atto_attivazione>n_atto || fazioni.get(i).atto_disattivazione<=n_atto)
				fazioni.remove(i);
		return fazioni;
	}
	
	/**
	 * Collects the ambassador ids currently assigned to factions other than 0, without duplicates,
	 * in the order the rows come back. An empty list means no such faction has an ambassador, or
	 * the query failed.
	 */
	public static ArrayList<Integer> getListaIDAmbasciatoriAttuali(Context context){
		ArrayList<Integer> ambasciatori=new ArrayList<Integer>();
		
		MainActivity act=MainActivity.getInstance();
		DataBaseBOT db;
		if(act!=null){
			db=act.getDb();
		}else{
			db=new DataBaseBOT(context);
		}
		
		SQLiteDatabase database =null;
		if(act!=null){
			database=db.getReadableDb();
		}else{
			database=db.getReadableDb();
		} 
		
		ArrayList<DatiFazione> fazioni= new ArrayList<DatiFazione>();
				 		
	    try{
	    	String query = " "
	    			+ "SELECT *  "
	    			+ "FROM TB_Dati_Fazione "
	    			+ "WHERE ambasciatore <> 0 "
	    			+ " AND id <> 0";


	    	Log.e("DATABASEBOT_LOG",query);

	    	Cursor cursor = database.rawQuery(query,null);
	    	if (cursor.moveToFirst()) {
		    	do {
			        int Id = cursor.getInt(cursor.getColumnIndex("id"));
					String nome = cursor.getString(cursor.getColumnIndex("nome"));

					int atto_at = cursor.getInt(cursor.getColumnIndex("atto_attivazione"));
					int atto_dis= cursor.getInt(cursor.getColumnIndex("atto_disattivazione"));
					String regioni=cursor.getString(cursor.getColumnIndex("regioni_attivita"));

					int stato=cursor.getInt(cursor.getColumnIndex("stato"));
					int present=cursor.getInt(cursor.getColumnIndex("presenza_militare"));
					int d_esercito=cursor.getInt(cursor.getColumnIndex("dimensione_esercito"));

					int stemma=cursor.getInt(cursor.getColumnIndex("stemma"));
					int colore=cursor.getInt(cursor.getColumnIndex("colore"));
					int missione=cursor.getInt(cursor.getColumnIndex("missione"));
					int ambasciatore=cursor.getInt(cursor.getColumnIndex("ambasciatore"));

					int pol_est=cursor.getInt(cursor.getColumnIndex("politica_estera"));
					int temper=cursor.getInt(cursor.getColumnIndex("temperamento"));
					int p_conq=cursor.getInt(cursor.getColumnIndex("punti_conquista"));
					int p_infl=cursor.getInt(cursor.getColumnIndex("punti_influenza"));
					int m_conq=cursor.getInt(cursor.getColumnIndex("mod_conquista"));
					int m_infl=cursor.getInt(cursor.getColumnIndex("mod_influenza"));
					int bias=cursor.getInt(cursor.getColumnIndex("liv_sfida"));

					int p_intesa=cursor.getInt(cursor.getColumnIndex("punteggio_intesa"));
					int n_citta=cursor.getInt(cursor.getColumnIndex("num_citta_controllate"));
					int perc=cursor.getInt(cursor.getColumnIndex("perc_citta_controllate"));
					int conv_cult=cursor.getInt(cursor.getColumnIndex("conversione_culturale"));

					String dinastia=cursor.getString(cursor.getColumnIndex("dinastia"));

					int parametro1=cursor.getInt(cursor.getColumnIndex("parametro_1"));
					int parametro2=cursor.getInt(cursor.getColumnIndex("parametro_2"));
					int parametro3=cursor.getInt(cursor.getColumnIndex("parametro_3"));


					DatiFazione fazione=new DatiFazione(Id, dinastia, nome, atto_at, atto_dis,regioni, bias, temper, pol_est,stato,stemma,colore);
					fazione.presenza_militare=present;
					fazione.dimensione_esercito=d_esercito;
					fazione.missione=missione;
					fazione.ambasciatore=ambasciatore;
					fazione.punti_conquista=p_conq;
					fazione.punti_influenza=p_infl;
					fazione.mod_conquista=m_conq;
					fazione.mod_influenza=m_infl;
					fazione.punteggioIntesa=p_intesa;
					fazione.numCittaControllate=n_citta;
					fazione.percCittaControllate=perc;
					fazione.conversioneCulturale=conv_cult;
					fazione.parametro1=parametro1;
					fazione.parametro2=parametro2;
					fazione.parametro3=parametro3;

					fazioni.add(fazione);

		        } while (cursor.moveToNext());
		    }
		    cursor.close();
	    }
	    catch(Exception e){
	    	String error = e.getMessage();
	    }finally {
	    	if(act==null){
	    		database.close();
	    	}else{
	    		// Siamo nell'activity e quindi lascio aperto il db
	    	}
	    }

	    // contains keeps each id once even when one ambassador sits on several rows. Example: rows
	    // with ambassadors 5, 7 and 5 give [5, 7].
	    for(DatiFazione fazione: fazioni){
	    	if(fazione.ambasciatore!=0 && !ambasciatori.contains(fazione.ambasciatore))
	    		ambasciatori.add(fazione.ambasciatore);
	    }


		return ambasciatori;
	}
	
	/**
	 * Returns the factions still to be beaten in n_atto: the active factions other than
	 * id_giocatore and 99. Through the OR branch it also adds every faction whose deactivation act
	 * is n_atto or earlier, whatever its id or state. Defeated factions are not filtered out on
	 * either branch.
	 */
	public static ArrayList<DatiFazione> getListaFazioniDaSconfiggereByAtto(int n_atto,int id_giocatore,Context context) {
		
		MainActivity act=MainActivity.getInstance();
		DataBaseBOT db;
		if(act!=null){
			db=act.getDb();
		}else{
			db=new DataBaseBOT(context);
		}
		
		SQLiteDatabase database =null;
		if(act!=null){
			database=db.getReadableDb();
		}else{
			database=db.getReadableDb();
		} 
		
		
		ArrayList<DatiFazione> fazioni= new ArrayList<DatiFazione>();
			 		
	    try{
		    String query = "";	
		    // AND binds tighter than OR, and the parentheses make the grouping explicit. With
		    // n_atto 2, a faction spanning 1 to 2 enters through the OR branch although it is no
		    // longer active. Faction 99, spanning 1 to 100, stays out until n_atto reaches 100.
		    query = " SELECT *  FROM TB_Dati_Fazione WHERE (atto_attivazione<="+String.valueOf(n_atto)+" AND atto_disattivazione>"+String.valueOf(n_atto)+" AND id<> "+String.valueOf(id_giocatore)+" AND id<> 99 )  OR atto_disattivazione<="+String.valueOf(n_atto);	
		
		    Log.e("DATABASEBOT_LOG",query);
		    
		    Cursor cursor = database.rawQuery(query,null);
		    if (cursor.moveToFirst()) {
		        do {			    	
			        int Id = cursor.getInt(cursor.getColumnIndex("id"));
					String nome = cursor.getString(cursor.getColumnIndex("nome"));
					
					int atto_at = cursor.getInt(cursor.getColumnIndex("atto_attivazione"));
					int atto_dis= cursor.getInt(cursor.getColumnIndex("atto_disattivazione"));
					String regioni=cursor.getString(cursor.getColumnIndex("regioni_attivita"));
					
					int stato=cursor.getInt(cursor.getColumnIndex("stato"));
					int present=cursor.getInt(cursor.getColumnIndex("presenza_militare"));
					int d_esercito=cursor.getInt(cursor.getColumnIndex("dimensione_esercito"));
					
					int stemma=cursor.getInt(cursor.getColumnIndex("stemma"));
					int colore=cursor.getInt(cursor.getColumnIndex("colore"));
					int missione=cursor.getInt(cursor.getColumnIndex("missione"));
					int ambasciatore=cursor.getInt(cursor.getColumnIndex("ambasciatore"));
					
					int pol_est=cursor.getInt(cursor.getColumnIndex("politica_estera"));
					int temper=cursor.getInt(cursor.getColumnIndex("temperamento"));
					int p_conq=cursor.getInt(cursor.getColumnIndex("punti_conquista"));
					int p_infl=cursor.getInt(cursor.getColumnIndex("punti_influenza"));
					int m_conq=cursor.getInt(cursor.getColumnIndex("mod_conquista"));
					int m_infl=cursor.getInt(cursor.getColumnIndex("mod_influenza"));
					int bias=cursor.getInt(cursor.getColumnIndex("liv_sfida"));
					
					int p_intesa=cursor.getInt(cursor.getColumnIndex("punteggio_intesa"));
					int n_citta=cursor.getInt(cursor.getColumnIndex("num_citta_controllate"));
					int perc=cursor.getInt(cursor.getColumnIndex("perc_citta_controllate"));
					int conv_cult=cursor.getInt(cursor.getColumnIndex("conversione_culturale"));
										
					String dinastia=cursor.getString(cursor.getColumnIndex("dinastia"));
					
					int parametro1=cursor.getInt(cursor.getColumnIndex("parametro_1"));
					int parametro2=cursor.getInt(cursor.getColumnIndex("parametro_2"));
					int parametro3=cursor.getInt(cursor.getColumnIndex("parametro_3"));
					
					
									
					DatiFazione fazione=new DatiFazione(Id, dinastia, nome, atto_at, atto_dis,regioni, bias, temper, pol_est,stato,stemma,colore);
					fazione.presenza_militare=present;
					fazione.dimensione_esercito=d_esercito;
					fazione.missione=missione;
					fazione.ambasciatore=ambasciatore;
					fazione.punti_conquista=p_conq;
					fazione.punti_influenza=p_infl;
					fazione.mod_conquista=m_conq;
					fazione.mod_influenza=m_infl;
					fazione.punteggioIntesa=p_intesa;
					fazione.numCittaControllate=n_citta;
					fazione.percCittaControllate=perc;
					fazione.conversioneCulturale=conv_cult;	
					fazione.parametro1=parametro1;
					fazione.parametro2=parametro2;
					fazione.parametro3=parametro3;
										
					fazioni.add(fazione);
		           
		        } while (cursor.moveToNext());	    
		    }
		    cursor.close();
	    }
	    catch(Exception e){
	    	String error = e.getMessage();
	    }finally {
	    	if(act==null){
	    		database.close();
	    	}else{
	    		// Siamo nell'activity e quindi lascio aperto il db
	    	}
	    }
				
		return fazioni;
	}
	
	/**
	 * Returns the active factions in num_atto whose stato equals Parametri.STATO_GUERRA(), always
	 * leaving out id 0. With includi_player_nella_lista true, the second query drops only the id
	 * 99 filter, so faction 99 can appear if its state matches.
	 */
	public static ArrayList<DatiFazione> getListaFazioneNemicheGiocatore(int num_atto,boolean includi_player_nella_lista,Context context) {
		
		MainActivity act=MainActivity.getInstance();
		DataBaseBOT db;
		if(act!=null){
			db=act.getDb();
		}else{
			db=new DataBaseBOT(context);
		}
		
		SQLiteDatabase database =null;
		if(act!=null){
			database=db.getReadableDb();
		}else{
			database=db.getReadableDb();
		} 
		
		
		ArrayList<DatiFazione> fazioni= new ArrayList<DatiFazione>(); 
			 
			 		
	    try{
		    String query = "";	
		    query = " SELECT *  FROM TB_Dati_Fazione WHERE atto_attivazione<="+String.valueOf(num_atto)+" AND atto_disattivazione>"+String.valueOf(num_atto)+" AND id<> 0  AND id<> 99 AND stato= "+String.valueOf(Parametri.STATO_GUERRA())+" ORDER BY stato DESC";	
	    	
		    // This assignment replaces the query built just above; it does not add to it.
		    if(includi_player_nella_lista){
			    query = " SELECT *  FROM TB_Dati_Fazione WHERE atto_attivazione<="+String.valueOf(num_atto)+" AND atto_disattivazione>"+String.valueOf(num_atto)+" AND id<> 0  AND stato= "+String.valueOf(Parametri.STATO_GUERRA())+" ORDER BY stato DESC";
		    }
		    Log.e("DATABASEBOT_LOG",query);
		    
		    Cursor cursor = database.rawQuery(query,null);
		    if (cursor.moveToFirst()) {
		        do {			    	
			        int Id = cursor.getInt(cursor.getColumnIndex("id"));
					String nome = cursor.getString(cursor.getColumnIndex("nome"));
					
					int atto_at = cursor.getInt(cursor.getColumnIndex("atto_attivazione"));
					int atto_dis= cursor.getInt(cursor.getColumnIndex("atto_disattivazione"));
					String regioni=cursor.getString(cursor.getColumnIndex("regioni_attivita"));
					
					int stato=cursor.getInt(cursor.getColumnIndex("stato"));
					int present=cursor.getInt(cursor.getColumnIndex("presenza_militare"));
					int d_esercito=cursor.getInt(cursor.getColumnIndex("dimensione_esercito"));
					
					int stemma=cursor.getInt(cursor.getColumnIndex("stemma"));
					int colore=cursor.getInt(cursor.getColumnIndex("colore"));
					int missione=cursor.getInt(cursor.getColumnIndex("missione"));
					int ambasciatore=cursor.getInt(cursor.getColumnIndex("ambasciatore"));
					
					int pol_est=cursor.getInt(cursor.getColumnIndex("politica_estera"));
					int temper=cursor.getInt(cursor.getColumnIndex("temperamento"));
					int p_conq=cursor.getInt(cursor.getColumnIndex("punti_conquista"));
					int p_infl=cursor.getInt(cursor.getColumnIndex("punti_influenza"));
					int m_conq=cursor.getInt(cursor.getColumnIndex("mod_conquista"));
					int m_infl=cursor.getInt(cursor.getColumnIndex("mod_influenza"));
					int bias=cursor.getInt(cursor.getColumnIndex("liv_sfida"));
					
					int p_intesa=cursor.getInt(cursor.getColumnIndex("punteggio_intesa"));
					int n_citta=cursor.getInt(cursor.getColumnIndex("num_citta_controllate"));
					int perc=cursor.getInt(cursor.getColumnIndex("perc_citta_controllate"));
					int conv_cult=cursor.getInt(cursor.getColumnIndex("conversione_culturale"));
										
					String dinastia=cursor.getString(cursor.getColumnIndex("dinastia"));
					
					int parametro1=cursor.getInt(cursor.getColumnIndex("parametro_1"));
					int parametro2=cursor.getInt(cursor.getColumnIndex("parametro_2"));
					int parametro3=cursor.getInt(cursor.getColumnIndex("parametro_3"));
					
					
									
					DatiFazione fazione=new DatiFazione(Id, dinastia, nome, atto_at, atto_dis,regioni, bias, temper, pol_est,stato,stemma,colore);
					fazione.presenza_militare=present;
					fazione.dimensione_esercito=d_esercito;
					fazione.missione=missione;
					fazione.ambasciatore=ambasciatore;
					fazione.punti_conquista=p_conq;
					fazione.punti_influenza=p_infl;
					fazione.mod_conquista=m_conq;
					fazione.mod_influenza=m_infl;
					fazione.punteggioIntesa=p_intesa;
					fazione.numCittaControllate=n_citta;
					fazione.percCittaControllate=perc;
					fazione.conversioneCulturale=conv_cult;
					fazione.parametro1=parametro1;
					fazione.parametro2=parametro2;
					fazione.parametro3=parametro3;
										
					fazioni.add(fazione);
		           
		        } while (cursor.moveToNext());	    
		    }
		    cursor.close();
	    }
	    catch(Exception e){
	    	String error = e.getMessage();
	    }finally {
	    	if(act==null){
	    		database.close();
	    	}else{
	    		// Siamo nell'activity e quindi lascio aperto il db
	    	}
	    }
				
		return fazioni;
	}
	
	/**
	 * Returns a name for a faction at war: the dynasty in upper case, then the faction name in
	 * parentheses. The faction is picked at random from getListaFazioneNemicheGiocatore for the
	 * current act, with faction 99 excluded. When none is at war, the name from
	 * Generatore.generaNome is returned. That name is generated on every call, even when it is
	 * then replaced.
	 */
	public static String getNomeFazioneInGuerraCasuale(Context context) {
		String regno=Generatore.generaNome(tipoNome.regno,context);
		
		ArrayList<DatiFazione> fazioni;
		// The act number comes from the stored parameters, so the result follows the saved game
		// state rather than an argument.
		int n_atto=DatiParametri.getValoreParametro(tipoParametro.atto, context);
		fazioni=DatiFazione.getListaFazioneNemicheGiocatore(n_atto, false, context);
		
		if(fazioni.size()>0){
			int ind=Utility.getNumero(0, fazioni.size());
			regno=fazioni.get(ind).dinastia.toUpperCase()+" ("+fazioni.get(ind).nome+")";
		}
		
		return regno;
	}
	
	/**
	 * Returns the ids of factions whose latest diplomatic state with id_fazione is
	 * Parametri.STATO_ALLEANZA(). Candidates come from getFazioneByRegione over region 0 with
	 * ordering 0 and both flags false. So faction 99 and defeated factions are never candidates,
	 * while faction 0 can be. The result keeps that method's order, highest city share first.
	 */
	public static ArrayList<Integer> getListaFazioniAlleate(int id_fazione,Context context){
		ArrayList<Integer> fazioni=new ArrayList<Integer>();
		int num_atto=DatiParametri.getValoreParametro(tipoParametro.atto, context);
		Atto atto=new Atto(num_atto,context);
		
		int ordinamento=0;
		boolean giocatore_in_lista=false;
		boolean amichevoli_in_lista=false;
		ArrayList<DatiFazione> lista_fazioni=DatiFazione.getFazioneByRegione(atto, 0, ordinamento, giocatore_in_lista, amichevoli_in_lista, context);
		
		for(DatiFazione fazione:lista_fazioni){
			if(fazione.Id!=id_fazione){
				// One lookup per candidate. The id_fazione check above skips the faction itself,
				// so it never appears as its own ally.
				int statoF1F2=DatiFazioneRelazioni.getUltimoStatoDiplomatico(id_fazione, fazione.Id, context);
				if(statoF1F2==Parametri.STATO_ALLEANZA()){
					fazioni.add(fazione.Id);
				}
			}
		}
		return fazioni;
	}
	
	/**
	 * Returns the ids lined up with id_fazione_2 against id_fazione_1: each candidate allied to
	 * id_fazione_2 and at war with id_fazione_1, plus id_fazione_2 itself. id_fazione_1 is never
	 * in the result unless it equals id_fazione_2. Candidates come from the same map-wide list as
	 * getListaFazioniAlleate, so a defeated id_fazione_2, or 99, is left out.
	 */
	public static ArrayList<Integer> getListaFazioniNemiche(int id_fazione_1, int id_fazione_2,Context context){
		ArrayList<Integer> fazioni=new ArrayList<Integer>();
		int num_atto=DatiParametri.getValoreParametro(tipoParametro.atto, context);
		Atto atto=new Atto(num_atto,context);
		
		int ordinamento=0;
		boolean giocatore_in_lista=false;
		boolean amichevoli_in_lista=false;
		ArrayList<DatiFazione> lista_fazioni=DatiFazione.getFazioneByRegione(atto, 0, ordinamento, giocatore_in_lista, amichevoli_in_lista, context);
		
		for(DatiFazione fazione:lista_fazioni){
			if(fazione.Id!=id_fazione_1 && fazione.Id!=id_fazione_2){
				int statoF1F3=DatiFazioneRelazioni.getUltimoStatoDiplomatico(id_fazione_1, fazione.Id, context);
				int statoF2F3=DatiFazioneRelazioni.getUltimoStatoDiplomatico(id_fazione_2, fazione.Id, context);
				// Both conditions must hold. A faction allied to id_fazione_2 but not at war with
				// id_fazione_1 is not added.
				if(statoF2F3==Parametri.STATO_ALLEANZA() && statoF1F3==Parametri.STATO_GUERRA()){
					fazioni.add(fazione.Id);
				}
			}else if(fazione.Id==id_fazione_2){
				// The else-if runs for both excluded ids but adds only id_fazione_2. When the two
				// ids are equal, this branch still adds it.
				fazioni.add(fazione.Id);
			}
		}
		return fazioni;
	}
	
	/**
	 * Reads only the stemma column for one faction. It returns 0 when no row has this id or the
	 * query throws; if several rows matched, the last one read would win.
	 */
	public static int getStemmaFazione(int id_fazione,Context context) {
		int stemma=0;
		
		MainActivity act=MainActivity.getInstance();
		DataBaseBOT db;
		if(act!=null){
			db=act.getDb();
		}else{
			db=new DataBaseBOT(context);
		}
		
		SQLiteDatabase database =null;
		if(act!=null){
			database=db.getReadableDb();
		}else{
			database=db.getReadableDb();
		} 
		
		ArrayList<DatiFazione> fazioni= new ArrayList<DatiFazione>(); 
			 
			 		
	    try{
		    String query = "";	
		    query = " SELECT stemma FROM TB_Dati_Fazione WHERE id="+String.valueOf(id_fazione);	
		    Log.e("DATABASEBOT_LOG",query);
		    
		    Cursor cursor = database.rawQuery(query,null);
		    if (cursor.moveToFirst()) {
		        do {			    	
			        stemma = cursor.getInt(cursor.getColumnIndex("stemma"));
			        	           
		        } while (cursor.moveToNext());	    
		    }
		    cursor.close();
	    }
	    catch(Exception e){
	    	String error = e.getMessage();
	    }finally {
	    	if(act==null){
	    		database.close();
	    	}else{
	    		// Siamo nell'activity e quindi lascio aperto il db
	    	}
	    }
				
		return stemma;
	}
	
	/**
	 * Defeats a faction. Its cities pass to faction 0 with state and per-turn defence damage
	 * reset, and spies posted there are freed. Its armies are deleted, its ambassador is released,
	 * and only after all that its diplomatic state is set to Parametri.STATO_SCONFITTA(). Every
	 * change goes to the database through DataBaseBOT; no object is returned.
	 */
	public static void soggiogaFazione(int id_fazione,Context context){
				
		MainActivity act=MainActivity.getInstance();
		DataBaseBOT db;
		if(act!=null){
			db=act.getDb();
		}else{
			db=new DataBaseBOT(context);
		}	
		
		// Loaded only to read its ambassador id at the end. If no row matches, the default faction
		// has ambassador 0, so the ambassador step is skipped.
		DatiFazione fazione=DatiFazione.getFazioneByID(id_fazione, context);
		
		// The city list is read once before the loop, so the updates inside do not change which
		// cities are visited.
		ArrayList<DatiCitta> citta=DatiCitta.getListaCittaByFazione(id_fazione, context);
		for(DatiCitta setup_citta:citta){
		//Tolgo dominio fazione
			db.aggiornaFazione(setup_citta.Id, 0);
			db.aggiornaStatoCitta(setup_citta.Id, Parametri.CITTA_STATO_PROD_VUOTA());
			db.aggiornaDannoDifesePerTurno(setup_citta.Id, 0);
			db.modificaInfluenzaGiocatore(setup_citta.Id, 100);
			
			//Rimuovo la spia
			if(setup_citta.spia!=0){
				db.assegnaSpiaCitta(setup_citta.Id, 0);
				db.aggiornaAttualeIncarico(0, -1, setup_citta.spia);
			}
			
		}
		//Tolgo tutti gli eserciti
		ArrayList<DatiEsercito> esercito=DatiEsercito.getDatiEsercitoByFazione(id_fazione, context);
		// Armies are listed before any is deleted, so the loop walks a fixed list while
		// cancellaEsercito removes rows.
		for(DatiEsercito setup_esercito:esercito){
			//Lo faccio tornare in Produzione
			if(setup_esercito.stato==Parametri.ES_STATO_ASSEDIO_CITTA() && setup_esercito.citta!=0){
				db.aggiornaStatoCitta(setup_esercito.citta, Parametri.CITTA_STATO_PROD_VUOTA());
				db.aggiornaDannoDifesePerTurno(setup_esercito.citta, 0);
			}
			// Cancello l'esercito 
			db.cancellaEsercito(setup_esercito.Id, context);
		}
		
		//Libero l'ambasciatore
		if(fazione.ambasciatore!=0){
			// As with spies, both the faction's ambassador column and the ambassador's current
			// task are cleared.
			db.assegnaAmbasciatoreFazione(id_fazione, 0);
			db.aggiornaAttualeIncarico(0, -1, fazione.ambasciatore);
		}
		
		// Setto Stato sconfitta
		db.aggiornaStatoDiplomatico(id_fazione, Parametri.STATO_SCONFITTA());
			
	}

	/**
	 * Shuffles the list in place with the Fisher–Yates method and returns the same list object.
	 * Each step picks k in 0..n-1, decrements n, and swaps slot k with slot n. Example with 3
	 * items: slot 2 swaps with a random slot 0–2, then slot 1 with slot 0 or 1. Lists of 0 or 1
	 * items come back unchanged.
	 */
	public static ArrayList<DatiFazione> ShuffleListFazioni(ArrayList<DatiFazione> input) {
		int n = input.size();
	    Random random = new Random();
	    while (n > 1) {
	        int k = random.nextInt(n) % n;
	        n--;
	        DatiFazione temp = input.get(k);
	        input.set(k, input.get(n));
	        input.set(n, temp);
	    }
		return input;
	}

	//////////////////////
	//COMPARATOR CLASSES//
	/////////////////////
	
	public static class fazioneComparator_PERCCITTACONTROLLATE implements Comparator<DatiFazione> 
	{

	    /**
	     * Descending: fazione2 is compared against fazione1, so the larger percCittaControllate
	     * sorts first. The other numeric comparators below use the same reversal.
	     */
	    public int compare(DatiFazione fazione1, DatiFazione fazione2)
	    {    	
	        // Integer.compareTo never overflows, whereas subtracting the two values could for
	        // extreme inputs and flip the order.
	        return Integer.valueOf(fazione2.percCittaControllate).compareTo(fazione1.percCittaControllate);
	    }
	    
	}
	
	public static class fazioneComparator_INTESA implements Comparator<DatiFazione> 
	{

	    public int compare(DatiFazione fazione1, DatiFazione fazione2)
	    {    	
	        // Highest punteggioIntesa first. getFazioneByRegione uses this for ordinamento 3.
	        return Integer.valueOf(fazione2.punteggioIntesa).compareTo(fazione1.punteggioIntesa);
	    }
	    
	}
	
	
	public static class fazioneComparator_NOME implements Comparator<DatiFazione> 
	{

	    public int compare(DatiFazione fazione1, DatiFazione fazione2)
	    {    	
	        // Ascending by name in case-sensitive String order, so uppercase initials sort before
	        // lowercase ones. String.valueOf turns a null name into the text "null" instead of
	        // throwing.
	        return (String.valueOf(fazione1.nome).compareTo(String.valueOf(fazione2.nome)));
	    }
	    
	}
	
	public static class fazioneComparator_STATODIPLOMATICO implements Comparator<DatiFazione> 
	{

	    public int compare(DatiFazione fazione1, DatiFazione fazione2)
	    {    	
	        // Higher stato numbers come first. getFazioneByRegione uses this for ordinamento 1.
	        return Integer.valueOf(fazione2.stato).compareTo(fazione1.stato);
	    }
	    
	}
	
	public static class fazioneComparator_CONVERSIONECULTURALE implements Comparator<DatiFazione> 
	{

	    public int compare(DatiFazione fazione1, DatiFazione fazione2)
	    {    	
	        // Highest conversioneCulturale first. getFazioneByPiuBassaInfluenzaCulturale returns
	        // index 0 of a list sorted this way.
	        return Integer.valueOf(fazione2.conversioneCulturale).compareTo(fazione1.conversioneCulturale);
	    }
	    
	}
	
	public static class fazioneComparator_PRESENZAMILITARE implements Comparator<DatiFazione> 
	{

	    public int compare(DatiFazione fazione1, DatiFazione fazione2)
	    {    	
	        // Highest presenza_militare first. getFazioneByRegione uses this for ordinamento 4,
	        // which also keeps faction 0 in the list.
	        return Integer.valueOf(fazione2.presenza_militare).compareTo(fazione1.presenza_militare);
	    }
	    
	}	
	
}
