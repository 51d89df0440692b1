/*
 * Keeps an in-memory cache of seven game tables (parameters, effect modifiers, effects, match
 * events, events, castle elements and characters) read from SQLite, and answers lookups by
 * filtering those lists. Each list has a validity flag. A reader first calls the matching private
 * refresh method when its flag is false; that method opens the read connection lazily and replaces
 * the whole list with a fresh query result. The invalidate methods only clear a flag, so the next
 * reader reloads. Update and delete methods change the cached objects at once and then hand one
 * SQL statement to a background AsyncTask that works through a separate write helper, which
 * destroy closes.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Singleton che fornisce direttamente i dati maggiormente richiesti
 * */
public class SingletonDati {
	/**
	 * The single shared instance, created on the first getInstance call; the constructor also
	 * assigns it.
	 */
	private static SingletonDati instance = null;

	
	/**
	 * Cached rows of TB_Dati_Parametri, replaced as a whole by refreshDatiParametri and edited in
	 * place by updateParametro.
	 */
	private ArrayList<DatiParametri> allParametri = new ArrayList<DatiParametri>();
	/**
	 * Each of these lists caches one table and is replaced whole on refresh. Readers copy matching
	 * entries into new lists, except getListaDatiEffetto, which returns allEffetto itself.
	 */
	private ArrayList<DatiEffettoModifiche> allEffettoModifiche = new ArrayList<DatiEffettoModifiche>();
	private ArrayList<DatiEffetto> allEffetto = new ArrayList<DatiEffetto>();
	private ArrayList<DatiEventoPartita> allEventoPartita = new ArrayList<DatiEventoPartita>();
	private ArrayList<DatiEvento> allEvento = new ArrayList<DatiEvento>();
	private ArrayList<DatiCastelloElementi> allCastelloElementi = new ArrayList<DatiCastelloElementi>();
	private ArrayList<DatiPersonaggio> allPersonaggio = new ArrayList<DatiPersonaggio>();
	
	/**
	 * One flag per cached list; false means the next reader reloads that list from the DB. All
	 * start false, so the first read always loads. Refresh methods set a flag to true and the
	 * invalidate methods set it back to false.
	 */
	private boolean isValidDatiParametri = false;
	private boolean isValidDatiEffettoModifiche = false;
	private boolean isValidDatiEffetto = false;
	private boolean isValidDatiEventoPartita = false;
	private boolean isValidDatiEvento = false;
	private boolean isValidDatiCastelloElementi = false;
	private boolean isValidDatiPersonaggio = false;
	
	
	/**
	 * Read connection, used by every refresh and load method; the helper is taken from
	 * MainActivity when that activity instance exists.
	 */
	private DataBaseBOT dbHelper = null;
	private SQLiteDatabase db = null;
	
	/**
	 * Write connection used only by the update and delete methods. Its helper is always built here
	 * and never taken from MainActivity, and destroy closes only this pair.
	 */
	private DataBaseBOT dbHelperForUpdates = null;
	private SQLiteDatabase dbForUpdates = null;
	
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private SingletonDati() {
		instance = this;
	}
	
	
	/**
	 * Creates the instance lazily on first use and returns the same object on every later call.
	 */
	public static SingletonDati getInstance() {
        if (instance == null) {
            instance = new SingletonDati();
        }
        return instance;
    }
	
	
	/**
	 *  Aggiorna tutti i dati dei parametri dalla struttura dati, facendo una query al DB
	 * **/
	private void refreshDatiParametri(Context context) {
		// The helper is set up once: the one owned by MainActivity is reused when that instance
		// exists, otherwise a new DataBaseBOT is built on the given context.
		if (dbHelper==null) {
			MainActivity mainInstance = MainActivity.getInstance();
			if (mainInstance != null) dbHelper = mainInstance.getDb();
			else {
				dbHelper = new DataBaseBOT(context);
			}
		}
		// Reopens the read connection if it was never opened or has been closed since, so the
		// query below never runs on a closed database.
		if (db==null || !db.isOpen()) db = dbHelper.getWritableDb();
		
		allParametri = getDatiParametri(context);
		// The flag turns true even when the load failed and returned an empty list. The list is
		// then not read again until invalidateDatiParametri is called.
		isValidDatiParametri = true;
	}
	
	
	/**
	 *  Aggiorna tutti i dati degli effetti modificatori dalla struttura dati, facendo una query al DB
	 * **/
	private void refreshDatiEffettoModifiche(Context context) {
		// Same lazy helper and connection setup as refreshDatiParametri.
		if (dbHelper==null) {
			MainActivity mainInstance = MainActivity.getInstance();
			if (mainInstance != null) dbHelper = mainInstance.getDb();
			else {
				dbHelper = new DataBaseBOT(context);
			}
		}
		if (db==null || !db.isOpen()) db = dbHelper.getWritableDb();
		
		allEffettoModifiche = getDatiEffettoModifiche(context);
		// From here on getValoreEffettoModifica and deleteDatiEffettoModifiche work on this list
		// without touching the DB.
		isValidDatiEffettoModifiche = true;
	}
	
	
	
	/**
	 *  Aggiorna tutti i dati degli effetti dalla struttura dati, facendo una query al DB
	 * **/
	private void refreshDatiEffetto(Context context) {
		// Same lazy setup as refreshDatiParametri; the resulting list is ordered by turni because
		// of the query's ORDER BY.
		if (dbHelper==null) {
			MainActivity mainInstance = MainActivity.getInstance();
			if (mainInstance != null) dbHelper = mainInstance.getDb();
			else {
				dbHelper = new DataBaseBOT(context);
			}
		}
		if (db==null || !db.isOpen()) db = dbHelper.getWritableDb();
		
		allEffetto = getDatiEffetto(context);
		isValidDatiEffetto = true;
	}
	
	
	/**
	 *  Aggiorna tutti i dati degli eventi partita dalla struttura dati, facendo una query al DB
	 * **/
	private void refreshDatiEventoPartita(Context context) {
		// Same lazy setup; the DB must be reachable here, because getDatiEventoPartita reads db
		// directly.
		if (dbHelper==null) {
			MainActivity mainInstance = MainActivity.getInstance();
			if (mainInstance != null) dbHelper = mainInstance.getDb();
			else {
				dbHelper = new DataBaseBOT(context);
			}
		}
		if (db==null || !db.isOpen()) db = dbHelper.getWritableDb();
		
		allEventoPartita = getDatiEventoPartita(context);
		isValidDatiEventoPartita = true;
	}
	
	
	/**
	 *  Aggiorna tutti i dati degli eventi dalla struttura dati, facendo una query al DB
	 * **/
	private void refreshDatiEvento(Context context) {
		// Same lazy setup, feeding every event lookup and updateEvento.
		if (dbHelper==null) {
			MainActivity mainInstance = MainActivity.getInstance();
			if (mainInstance != null) dbHelper = mainInstance.getDb();
			else {
				dbHelper = new DataBaseBOT(context);
			}
		}
		if (db==null || !db.isOpen()) db = dbHelper.getWritableDb();
		
		allEvento = getDatiEvento(context);
		isValidDatiEvento = true;
	}
	
	
	/**
	 *  Aggiorna tutti i dati degli elementi del castello dalla struttura dati, facendo una query al DB
	 * **/
	private void refreshDatiCastelloElementi(Context context) {
		// Same lazy setup, feeding all castle element filters below.
		if (dbHelper==null) {
			MainActivity mainInstance = MainActivity.getInstance();
			if (mainInstance != null) dbHelper = mainInstance.getDb();
			else {
				dbHelper = new DataBaseBOT(context);
			}
		}
		if (db==null || !db.isOpen()) db = dbHelper.getWritableDb();
		
		allCastelloElementi = getDatiCastelloElementi(context);
		isValidDatiCastelloElementi = true;
	}
	
	
	
	/**
	 *  Aggiorna tutti i dati dei personaggi dalla struttura dati, facendo una query al DB
	 * **/
	private void refreshDatiPersonaggio(Context context) {
		// Same lazy setup, feeding the character lookups.
		if (dbHelper==null) {
			MainActivity mainInstance = MainActivity.getInstance();
			if (mainInstance != null) dbHelper = mainInstance.getDb();
			else {
				dbHelper = new DataBaseBOT(context);
			}
		}
		if (db==null || !db.isOpen()) db = dbHelper.getWritableDb();
		
		allPersonaggio = getDatiPersonaggio(context);
		isValidDatiPersonaggio = true;
	}
	
	
	
	/**
	 * Impostare tutti i dati relativi a un flag per riscaricarli
	 * */
	public void invalidateDatiParametri() {
		// Only clears the flag, and the old list stays in memory until the next reader replaces
		// it. That reload reads whatever the DB holds at that moment.
		isValidDatiParametri = false;
	}
	
	
	/**
	 * Impostare tutti i dati relativi a un flag per riscaricarli
	 * */
	public void invalidateDatiEffettoModifiche() {
		// The next getValoreEffettoModifica or deleteDatiEffettoModifiche call reloads the
		// modifier list.
		isValidDatiEffettoModifiche = false;
	}
	
	
	/**
	 * Impostare tutti i dati relativi a un flag per riscaricarli
	 * */
	public void invalidateDatiEffetto() {
		// The next effect reader or updateEffetto/deleteDatiEffetto call reloads the effect list.
		isValidDatiEffetto = false;
	}
	
	
	/**
	 * Impostare tutti i dati relativi a un flag per riscaricarli
	 * */
	public void invalidateDatiEventoPartita() {
		// The next getValoreEventoPartita call reloads the match events.
		isValidDatiEventoPartita = false;
	}
	
	
	/**
	 * Impostare tutti i dati relativi a un flag per riscaricarli
	 * */
	public void invalidateDatiEvento() {
		// The next event reader or updateEvento call reloads the events.
		isValidDatiEvento = false;
	}
	
	
	/**
	 * Impostare tutti i dati relativi a un flag per riscaricarli
	 * */
	public void invalidateDaticastelloElementi() {
		// The next castle element filter reloads the list.
		isValidDatiCastelloElementi = false;
	}
	
	
	
	/**
	 * Impostare tutti i dati relativi a un flag per riscaricarli
	 * */
	public void invalidateDatiPersonaggio() {
		// The next character lookup reloads the list.
		isValidDatiPersonaggio = false;
	}
	
	
	/**
	 * Aggiorna sia i dati in memoria che quelli nel DB relativi a un parametro
	 * */
	public void updateParametro(String tipo, int valore, Context context) {
		
		// Loads the cache first, so the loop below compares against the current values.
		if (!isValidDatiParametri) refreshDatiParametri(context);
		
		// Built on the given context only the first time; later calls reuse it and only reopen the
		// connection when it is closed.
		if (dbHelperForUpdates==null) {
			dbHelperForUpdates = new DataBaseBOT(context);
		}
		if (dbForUpdates==null || !dbForUpdates.isOpen()) dbForUpdates = dbHelperForUpdates.getWritableDb();
		
		// Used only in the error log of the background task; for example a tipo named A with
		// valore 5 gives "A=5".
		String msg = tipo+"="+String.valueOf(valore);
		boolean alreadyDone = false;
		
		for (DatiParametri parametro : allParametri) {
			// Rows that already hold this valore are skipped, so calling with the current value
			// changes nothing and starts no task. An unknown tipo likewise changes nothing.
			if (parametro.tipo.equals(tipo) && parametro.valore!=valore) {
				parametro.valore = valore;
				
				if (!alreadyDone) { // l'update sul DB viene lanciato una sola volta
					alreadyDone = true;
					// One UPDATE is enough, because its WHERE on tipo reaches every row of that
					// tipo. The task gets the first changed object and reads its valore and tipo
					// when it runs on the background thread.
					new UpdateAsyncTask_aggiornaParametro(dbHelperForUpdates, dbForUpdates, msg).execute(parametro);
				}
			}
		}
	}
	
	
	/**
	 * Aggiorna sia i dati in memoria che quelli nel DB relativi a un effetto
	 * **/
	public void updateEffetto(int Id, int turni, Context context) {
		
		// Loads the effects first, so the match below sees every cached Id.
		if (!isValidDatiEffetto) refreshDatiEffetto(context);
		
		if (dbHelperForUpdates==null) {
			dbHelperForUpdates = new DataBaseBOT(context);
		}
		if (dbForUpdates==null || !dbForUpdates.isOpen()) dbForUpdates = dbHelperForUpdates.getWritableDb();

		// Log text only; Id 7 with turni 3 gives "7/3".
		String msg = String.valueOf(Id) +"/" + String.valueOf(turni);
		boolean alreadyDone = false;
		
		for (DatiEffetto effetto : allEffetto) {
			// Skips effects already at this turni; with no matching Id, neither memory nor DB
			// changes.
			if (effetto.Id==Id && effetto.turni!=turni) {
				effetto.turni = turni;
				
				if (!alreadyDone) { // l'update sul DB viene lanciato una sola volta
					alreadyDone = true;
					// The UPDATE keys on id, so every DB row with this Id gets the new turni,
					// although the cache is changed only on the entries visited here.
					new UpdateAsyncTask_aggiornaEffetto(dbHelperForUpdates, dbForUpdates, msg).execute(effetto);
				}
			}
		}
	}
	
	/**
	 * Cancella sia i dati in memoria che quelli nel DB relativi a un effetto modifiche in base all'ID dell'effetto
	 * **/
	public void deleteDatiEffettoModifiche(int Id, Context context) {

		// Loads the modifiers first, so the removal below sees the full cached list.
		if (!isValidDatiEffettoModifiche) refreshDatiEffettoModifiche(context);
		
		if (dbHelperForUpdates==null) {
			dbHelperForUpdates = new DataBaseBOT(context);
		}
		if (dbForUpdates==null || !dbForUpdates.isOpen()) dbForUpdates = dbHelperForUpdates.getWritableDb();
		
		// Log text only: the effect id as a decimal string.
		String msg = String.valueOf(Id);
		
		for (DatiEffettoModifiche modifyEffetto : allEffettoModifiche) {
			if (modifyEffetto.id_effetto==Id) {
				// Removing inside the for-each works only because break follows at once; another
				// iterator step would throw. In memory every modifier with this id_effetto is
				// removed, as the background delete removes every row with that id_effetto.
				for (int i = allEffettoModifiche.size() - 1; i >= 0; i--) {
					if (allEffettoModifiche.get(i).id_effetto==Id) allEffettoModifiche.remove(i);
				}
				// The first matching object is passed only for its id_effetto. With no modifier
				// for this Id the loop ends without a match, and neither memory nor DB is touched.
				new DeleteAsyncTask_EffettoModifiche(dbHelperForUpdates, dbForUpdates, msg).execute(modifyEffetto);
				break;
			}
		}
	}
	
	
	/**
	 * Cancella sia i dati in memoria che quelli nel DB relativi a un effetto in base all'ID dell'effetto
	 * **/
	public void deleteDatiEffetto(int Id, Context context) {

		// Loads the effects first, so the lookup below works on current data.
		if (!isValidDatiEffetto) refreshDatiEffetto(context);
		
		if (dbHelperForUpdates==null) {
			dbHelperForUpdates = new DataBaseBOT(context);
		}
		if (dbForUpdates==null || !dbForUpdates.isOpen()) dbForUpdates = dbHelperForUpdates.getWritableDb();
		
		String msg = String.valueOf(Id);
		
		// Removes only the first effect with this Id from memory. The break right after remove
		// ends the for-each before its iterator can see the changed list; the DELETE keys on id,
		// so the DB drops every row with it.
		for (DatiEffetto effetto : allEffetto) {
			if (effetto.Id==Id) {
				allEffetto.remove(effetto);
				new DeleteAsyncTask_Effetto(dbHelperForUpdates, dbForUpdates, msg).execute(effetto);
				break;
			}
		}
	}
	
	
	/**
	 * Aggiorna sia i dati in memoria che quelli nel DB relativi a un evento
	 * **/
	public void updateEvento(String tipo_evento, int probabilita, Context context) {

		// Loads the events first, so the comparison below uses current probabilities.
		if (!isValidDatiEvento) refreshDatiEvento(context);
		
		if (dbHelperForUpdates==null) {
			dbHelperForUpdates = new DataBaseBOT(context);
		}
		if (dbForUpdates==null || !dbForUpdates.isOpen()) dbForUpdates = dbHelperForUpdates.getWritableDb();
		
		// Log text only; tipo_evento and probabilita joined by "=".
		String msg = tipo_evento +"=" + String.valueOf(probabilita);
		boolean alreadyDone = false;
		
		for (DatiEvento evento : allEvento) {
			// Every cached event of this tipo_evento whose probabilita differs is updated; events
			// already at that value are left alone.
			if (evento.tipo_evento.equals(tipo_evento) && evento.probabilita!=probabilita) {
				evento.probabilita = probabilita;
				
				if (!alreadyDone) { // l'update sul DB viene lanciato una sola volta
					alreadyDone = true;
					// One UPDATE covers all events of the tipo through its WHERE on tipo_evento;
					// the first changed object supplies both values.
					new UpdateAsyncTask_aggiornaEvento(dbHelperForUpdates, dbForUpdates, msg).execute(evento);
				}
			}
		}
	}
	
	
	/**
	 * Restituisce il valore di un parametro ricercato in base al suo tipo
	 * */
	public int getValoreParametro(String tipo, Context context) {
		
		// Reads only from the cache; the loop returns the first parameter whose tipo matches.
		if (!isValidDatiParametri) refreshDatiParametri(context);
		
		for (DatiParametri parametro : allParametri) {
			if (parametro.tipo.equals(tipo)) return parametro.valore;
		}
		
		// -1 means no cached parameter has that tipo, which includes the case where the load
		// failed and left the list empty.
		return -1;
	}
	
	
	/**
	 * Restituisce la somma dei valori degli effetti modifiche relativi a una caratteristica
	 * */
	public int getValoreEffettoModifica(String id_caratteristica, Context context) {
		
		if (!isValidDatiEffettoModifiche) refreshDatiEffettoModifiche(context);
		
		// Sum of valore over all modifiers of this caratteristica, whatever effect they belong to;
		// for example modifiers 2 and -3 give -1. The result is 0 when none match.
		int totale = 0;
		
		for (DatiEffettoModifiche modifica : allEffettoModifiche) {
			if (modifica.id_caratteristica.equals(id_caratteristica)) {
				totale += modifica.valore;
			}
		}
		
		return totale;
	}
	
	
	/**
	 * Restituisce i trimestri trascorsi dall'evento partita piu' recente della classe
	 * rispetto all'anno e trimestre correnti.
	 * Se non trova eventi partita della classe ritorna 999
	 * */
	public int getValoreEventoPartita(String id_classe, int anno_corrente, int trimestre_corrente, Context context) {
		
		if (!isValidDatiEventoPartita) refreshDatiEventoPartita(context);
		
		// Copy of this class's match events, so sorting does not reorder the cache.
		ArrayList<DatiEventoPartita> list = new ArrayList<DatiEventoPartita>();
		
		for (DatiEventoPartita evento : allEventoPartita) {
			if (evento.id_classe.equals(id_classe)) {
				list.add(evento);
			}
		}
	
		// Ordina dal piu' recente per anno e trimestre
		Collections.sort(list, new Comparator<DatiEventoPartita>() {
	        @Override
	        public int compare(DatiEventoPartita lhs, DatiEventoPartita rhs) {
	        	// A positive result when rhs is later puts later years first and, within a year,
	        	// higher trimestre first; (3,4) sorts before (3,1), which sorts before (2,4).
	        	int diff = rhs.anno - lhs.anno;
	        	if (diff==0) {
	        		return rhs.trimestre - lhs.trimestre;
	        	}
	        	return diff;
	        }
		});
		
		
		
		if (list.size()>0) {
			// Quarters between the latest event and now, at four per year. For current year 5,
			// quarter 2 and latest event (3,4): (5-3)*4 + (2-4) = 6. An event in the current
			// quarter gives 0, and an event dated after the current quarter gives a negative
			// number.
			int trimestri_passati = (anno_corrente - list.get(0).anno) * 4 + (trimestre_corrente - list.get(0).trimestre);
			return trimestri_passati;
		}
		else return 999;
		
	}	
	
	
	/**
	 * Restituisce una lista di tutti gli eventi non automatici che compongono la stagione
	 * **/
	public ArrayList<DatiEvento> getEventiStagione(Context context) {
		
		if (!isValidDatiEvento) refreshDatiEvento(context);
		
		ArrayList<DatiEvento> list = new ArrayList<DatiEvento>();
		
		for (DatiEvento evento : allEvento) {
			// Compared with the literal "automatico"; every other tipo_evento is kept, in cached
			// order.
			if (!evento.tipo_evento.equals("automatico")) list.add(evento);
		}
		
		return list;
	}	
	
	
	
	/**
	 * Restituisce ogni evento che ricade sotto la classe
	 * */
	public ArrayList<DatiEvento> getEventiClasse(String id_classe, Context context) {
		
		if (!isValidDatiEvento) refreshDatiEvento(context);
		
		ArrayList<DatiEvento> list = new ArrayList<DatiEvento>();
		
		for (DatiEvento evento : allEvento) {
			// Every event of the class, in cached order; an empty list when the class has none.
			if (evento.id_classe.equals(id_classe)) {
				list.add(evento);
			}
		}
		return list;
	}
	
	
	
	/**
	 * Restituisce la lista di eventi corrispondente allo stesso evento
	 * (in genere la lista contiene un elemento solo)
	 * */
	public ArrayList<DatiEvento> getEventiEvento(int id_evento, Context context) {
		
		if (!isValidDatiEvento) refreshDatiEvento(context);
		
		ArrayList<DatiEvento> list = new ArrayList<DatiEvento>();
		
		for (DatiEvento evento : allEvento) {
			// Returns a list rather than a single event; it is empty when the Id is not cached.
			if (evento.Id==id_evento) {
				list.add(evento);
			}
		}
		return list;
	}
	
	
	/**
	 * Prende tutti i parametri
	 * **/
	private ArrayList<DatiParametri> getDatiParametri(Context context) {
		
		ArrayList<DatiParametri> arrayDatiParametri = new ArrayList<DatiParametri>();
		
		try {
			String strDatiParametri = " SELECT * FROM TB_Dati_Parametri";
			Log.e("DATABASEBOT_LOG", strDatiParametri);

			// Reads through the read connection the refresh method has just ensured; the context
			// argument plays no part here.
			Cursor myCursor = db.rawQuery(strDatiParametri, null);

			// looping i records della query
			if (myCursor.moveToFirst()) {
				do {
					int id = myCursor.getInt(myCursor.getColumnIndex("id"));
					tipoParametro enumTipo;
					String tipo = myCursor.getString(myCursor.getColumnIndex("tipo"));
					int valore = myCursor.getInt(myCursor.getColumnIndex("valore"));
					int is_caratteristica = myCursor.getInt(myCursor.getColumnIndex("is_caratteristica"));

					// valueOf throws for a tipo text that is not a tipoParametro constant, or a
					// null one. The catch below then ends the load, so the list keeps only the
					// rows read before the failing one.
					enumTipo = tipoParametro.valueOf(tipo);

					arrayDatiParametri.add(new DatiParametri(enumTipo, valore, is_caratteristica));
					
				} while (myCursor.moveToNext());
			}

			// chiude le risorse
			myCursor.close();

		} catch (Exception ex) {
			// Any failure in the query or in mapping a row is printed and swallowed; the caller
			// gets whatever rows were already collected.
			ex.printStackTrace();
		}

		return arrayDatiParametri; 
	}
	
	
	
	/**
	 * Restituisce la lista di tutti gli effetti modificatori
	 * **/
	private ArrayList<DatiEffettoModifiche> getDatiEffettoModifiche(Context context) {

		// Repeats the caller's connection setup; when reached through refreshDatiEffettoModifiche
		// both checks find the helper and connection ready and do nothing.
		if (dbHelper==null) {
			MainActivity mainInstance = MainActivity.getInstance();
			if (mainInstance != null) dbHelper = mainInstance.getDb();
			else {
				dbHelper = new DataBaseBOT(context);
			}
		}
		if (db==null || !db.isOpen()) db = dbHelper.getWritableDb();
		
		ArrayList<DatiEffettoModifiche> arrayDatiEffettoModifiche = new ArrayList<DatiEffettoModifiche>();
		
		try {
			String strDatiEffettoModifiche = " SELECT * "
					+ " FROM TB_Dati_Effetto_Modifiche"
					+ " ORDER BY id_effetto ASC, id_caratteristica ASC";

			Log.e("DATABASEBOT_LOG", strDatiEffettoModifiche);

			Cursor myCursor = db.rawQuery(strDatiEffettoModifiche, null);

			// looping i records della query
			if (myCursor.moveToFirst()) {
				do {
					int id = myCursor.getInt(myCursor.getColumnIndex("id"));
					int id_effetto = myCursor.getInt(myCursor.getColumnIndex("id_effetto"));
					String id_caratteristica = myCursor.getString(myCursor.getColumnIndex("id_caratteristica"));
					int valore = myCursor.getInt(myCursor.getColumnIndex("valore"));

					// Unlike the parameter loader, the row id is kept in each object.
					arrayDatiEffettoModifiche.add(new DatiEffettoModifiche(id, id_effetto, id_caratteristica, valore));
					
				} while (myCursor.moveToNext());
			}

			// chiude le risorse
			myCursor.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return arrayDatiEffettoModifiche; 
	}
	
	
	
	
	public ArrayList<DatiEffetto> getListaDatiEffetto_PerTipoSoggetto(String tipoSoggetto, Context context) {
		
		// Reloads the effects when invalidated before filtering by subject type.
		if (!isValidDatiEffetto) refreshDatiEffetto(context);
		
		ArrayList<DatiEffetto> list = new ArrayList<DatiEffetto>();
		
		for (DatiEffetto effetto : allEffetto) {
			// Copies the matching effects into a new list, so the sort below leaves the cache
			// order untouched.
			if (effetto.id_tipoSoggetto.equals(tipoSoggetto)) list.add(effetto);
		}
		
		// Ordina per tipo di effetto
		Collections.sort(list, new Comparator<DatiEffetto>() {
	        @Override
	        public int compare(DatiEffetto obj1, DatiEffetto obj2) {
	        	// Uses the natural compareTo of tipo. Collections.sort is stable, so effects with
	        	// the same tipo keep the turni-ascending order from the query.
	        	return obj1.tipo.compareTo(obj2.tipo);
	        }
		});
		
		return list;
	}		
	
	
	public ArrayList<DatiEffetto> getListaDatiEffetto(Context context) {
		
		if (!isValidDatiEffetto) refreshDatiEffetto(context);
		
		// Returns the cached list itself, not a copy: changes made by the caller alter the cache,
		// and a later refresh replaces allEffetto with a list the caller does not hold.
		return allEffetto;
	}		
	
	
	/**
	 * Prende tutti gli effetti
	 * **/
	private ArrayList<DatiEffetto> getDatiEffetto(Context context) {
		
		ArrayList<DatiEffetto> arrayDatiEffetto = new ArrayList<DatiEffetto>();
		
		try {
			String strDatiEffetto = " SELECT * "
					+ " FROM TB_Dati_Effetto"
					+ " ORDER BY turni ASC";

			Log.e("DATABASEBOT_LOG", strDatiEffetto);

			Cursor myCursor = db.rawQuery(strDatiEffetto, null);

			// looping i records della query
			if (myCursor.moveToFirst()) {
				do {
					int id = myCursor.getInt(myCursor.getColumnIndex("id"));
					String id_tipoSoggetto = myCursor.getString(myCursor.getColumnIndex("id_tipoSoggetto"));
					String tipo = myCursor.getString(myCursor.getColumnIndex("tipo"));
					String titolo = myCursor.getString(myCursor.getColumnIndex("titolo"));
					String url_immagine = myCursor.getString(myCursor.getColumnIndex("url_immagine"));
					String descrizione = myCursor.getString(myCursor.getColumnIndex("descrizione"));
					String descrizioneEffetti = myCursor.getString(myCursor.getColumnIndex("descrizioneEffetti"));
					int turni = myCursor.getInt(myCursor.getColumnIndex("turni"));
					// Only the exact text "aturni" gives tipoEffetto.aturni; any other value, even
					// one differing only in case, becomes immediato. A null tipo throws on equals
					// and ends the load through the catch.
					tipoEffetto enumTipo = tipoEffetto.aturni;

					if (!tipo.equals("aturni")) { 
						enumTipo = tipoEffetto.immediato;
					}
					
					arrayDatiEffetto.add(new DatiEffetto(id, id_tipoSoggetto, enumTipo, titolo, descrizione, turni, url_immagine, descrizioneEffetti));
					
				} while (myCursor.moveToNext());
			}

			// chiude le risorse
			myCursor.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return arrayDatiEffetto; 
	}	
	
	
	
	/**
	 * Prende tutti gli eventi partita
	 * **/
	public ArrayList<DatiEventoPartita> getDatiEventoPartita(Context context) {
		
		// Public, and it queries db directly. With db still null the call throws inside the try
		// and returns an empty list; it is safe to use after a refresh has opened the connection.
		ArrayList<DatiEventoPartita> arrayDatiEventoPartita = new ArrayList<DatiEventoPartita>();
		
		try {
			String strDatiEventoPartita = " SELECT * "
					+ " FROM TB_Dati_Evento_Partita";

			Log.e("DATABASEBOT_LOG", strDatiEventoPartita);

			Cursor myCursor = db.rawQuery(strDatiEventoPartita, null);

			// looping i records della query
			if (myCursor.moveToFirst()) {
				do {
					int id = myCursor.getInt(myCursor.getColumnIndex("id"));
					int id_evento = myCursor.getInt(myCursor.getColumnIndex("id_evento"));
					String id_classe = myCursor.getString(myCursor.getColumnIndex("id_classe"));
					int timeline = myCursor.getInt(myCursor.getColumnIndex("timeline"));
					String titolo = myCursor.getString(myCursor.getColumnIndex("titolo"));
					String descrizione = myCursor.getString(myCursor.getColumnIndex("descrizione"));
					int anno = myCursor.getInt(myCursor.getColumnIndex("anno"));
					int trimestre = myCursor.getInt(myCursor.getColumnIndex("trimestre"));
					int stato = myCursor.getInt(myCursor.getColumnIndex("stato"));
					int priorita = myCursor.getInt(myCursor.getColumnIndex("priorita"));
					String rif_parametro = myCursor.getString(myCursor.getColumnIndex("rif_parametro"));
					String url_immagine = myCursor.getString(myCursor.getColumnIndex("url_immagine"));
					String stagione = myCursor.getString(myCursor.getColumnIndex("stagione"));
					String periodo = myCursor.getString(myCursor.getColumnIndex("periodo"));
					int valore_parametro = myCursor.getInt(myCursor.getColumnIndex("valore_parametro"));

					
					// Each match event also receives the context, unlike the other loaded types.
					arrayDatiEventoPartita.add(new DatiEventoPartita(id, id_evento, id_classe, timeline, titolo, descrizione, anno, trimestre, stato, priorita, rif_parametro, url_immagine, stagione, valore_parametro, context));
					
				} while (myCursor.moveToNext());
			}

			// chiude le risorse
			myCursor.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return arrayDatiEventoPartita; 
	}	
	
	
	
	/**
	 * Prende tutti gli elementi del castello
	 * **/
	private ArrayList<DatiCastelloElementi> getDatiCastelloElementi(Context context) {
		
		ArrayList<DatiCastelloElementi> arrayDatiCastelloElementi = new ArrayList<DatiCastelloElementi>();
		
		try {
			String strDatiCastelloElementi = " SELECT * "
					+ " FROM TB_Dati_Castello_Elementi";

			Log.e("DATABASEBOT_LOG", strDatiCastelloElementi);

			// Every castle element type (titoli, cimeli, ospiti, rewards) comes from this one
			// table and is told apart only by tipo_entita.
			Cursor myCursor = db.rawQuery(strDatiCastelloElementi, null);

			// looping i records della query
			if (myCursor.moveToFirst()) {
				do {
					int id = myCursor.getInt(myCursor.getColumnIndex("id"));
					String tipo_entita = myCursor.getString(myCursor.getColumnIndex("tipo_entita"));
					int codice = myCursor.getInt(myCursor.getColumnIndex("codice"));
					String data = myCursor.getString(myCursor.getColumnIndex("data"));
					int livello = myCursor.getInt(myCursor.getColumnIndex("livello"));
					String nome = myCursor.getString(myCursor.getColumnIndex("nome"));
					int durata = myCursor.getInt(myCursor.getColumnIndex("durata"));
					int id_soggetto_1 = myCursor.getInt(myCursor.getColumnIndex("id_soggetto_1"));
					int id_soggetto_2 = myCursor.getInt(myCursor.getColumnIndex("id_soggetto_2"));
					int parametro_1 = myCursor.getInt(myCursor.getColumnIndex("parametro_1"));
					int parametro_2 = myCursor.getInt(myCursor.getColumnIndex("parametro_2"));
					int parametro_3 = myCursor.getInt(myCursor.getColumnIndex("parametro_3"));

					// The generic id_soggetto and parametro columns are kept as read; the filters
					// below give id_soggetto_1 a different role for each tipo_entita.
					arrayDatiCastelloElementi.add(new DatiCastelloElementi(id, tipo_entita, codice, data, livello, nome, durata, id_soggetto_1, id_soggetto_2, parametro_1, parametro_2, parametro_3));
					
				} while (myCursor.moveToNext());
			}

			// chiude le risorse
			myCursor.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return arrayDatiCastelloElementi; 
	}
	
	
	/**
	 * Prende tutti i personaggi
	 * **/
	private ArrayList<DatiPersonaggio> getDatiPersonaggio(Context context) {
		
		ArrayList<DatiPersonaggio> arrayDatiPersonaggio = new ArrayList<DatiPersonaggio>();
		
		try {
			String strDatiEvento = " SELECT * FROM TB_Dati_Personaggio";

			Log.e("DATABASEBOT_LOG", strDatiEvento);

			// Same read connection as the other loaders; a failure at any row keeps only the
			// characters read before it.
			Cursor myCursor = db.rawQuery(strDatiEvento, null);

			// looping i records della query
			if (myCursor.moveToFirst()) {
				do {
					int id = myCursor.getInt(myCursor.getColumnIndex("id"));
					String nome = myCursor.getString(myCursor.getColumnIndex("nome"));
					String cognome = myCursor.getString(myCursor.getColumnIndex("cognome"));
					String soprannome = myCursor.getString(myCursor.getColumnIndex("soprannome"));
					String nome_completo = myCursor.getString(myCursor.getColumnIndex("nome_completo"));
					int tipo = myCursor.getInt(myCursor.getColumnIndex("tipo")); //0 = sovrano, 1 = personaggio corte
					int eta_iniziale = myCursor.getInt(myCursor.getColumnIndex("eta_iniziale")); 
					int eta = myCursor.getInt(myCursor.getColumnIndex("eta")); 
					int eta_max = myCursor.getInt(myCursor.getColumnIndex("eta_max")); 
					int sesso = myCursor.getInt(myCursor.getColumnIndex("sesso")); //0 = uomo, 1 = donna
					int num_immagine = myCursor.getInt(myCursor.getColumnIndex("num_immagine"));
					int vivo = myCursor.getInt(myCursor.getColumnIndex("vivo")); 
					int indiceTrattiSovrano = myCursor.getInt(myCursor.getColumnIndex("indice_tratti_sovrano"));
					String titolo = myCursor.getString(myCursor.getColumnIndex("titolo"));

					// The argument order differs from the column order: eta comes second, and
					// nome_completo comes before soprannome.
					arrayDatiPersonaggio.add(new DatiPersonaggio(id, eta, nome, cognome, nome_completo, soprannome, 
							tipo, eta_iniziale, eta_max, sesso, num_immagine, vivo, indiceTrattiSovrano,
							titolo)); 
					
				} while (myCursor.moveToNext());
			}

			// chiude le risorse
			myCursor.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return arrayDatiPersonaggio; 
	}
	
	
	/**
	 * Prende il sovrano attualmente vivo
	 * **/
	public ArrayList<DatiPersonaggio> getDatiPersonaggioSovranoVivo(Context context) {

		// Loads the characters before filtering, so the result reflects the last reload.
		if (!isValidDatiPersonaggio) refreshDatiPersonaggio(context);
		
		ArrayList<DatiPersonaggio> list = new ArrayList<DatiPersonaggio>();
		
		for (DatiPersonaggio personaggio : allPersonaggio) {
			// Keeps characters with tipo 0 and vivo 1. The list is empty when none qualify and
			// holds every match if there are several.
			if (personaggio.tipo==0 && personaggio.vivo==1) list.add(personaggio);
		}

		return list; 
	}	
	
	
	/**
	 * Prende il personaggio con quell'ID (se esiste) 
	 * **/
	public ArrayList<DatiPersonaggio> getDatiPersonaggio(int ID, Context context) {
		
		if (!isValidDatiPersonaggio) refreshDatiPersonaggio(context);
		
		ArrayList<DatiPersonaggio> list = new ArrayList<DatiPersonaggio>();
		
		for (DatiPersonaggio personaggio : allPersonaggio) {
			// An empty list when no cached character has this Id.
			if (personaggio.Id==ID) list.add(personaggio);
		}

		return list; 
	}
	
	public ArrayList<DatiCastelloElementi> getListaElementi(Context context, String tipo_entita) {
		
		// Takes context first, like the other castle filters; the list keeps the order of the
		// table rows.
		if (!isValidDatiCastelloElementi) refreshDatiCastelloElementi(context);
		
		ArrayList<DatiCastelloElementi> list = new ArrayList<DatiCastelloElementi>();
		
		for (DatiCastelloElementi elemento : allCastelloElementi) {
			if (elemento.tipo_entita.equals(tipo_entita)) list.add(elemento);
		}
		
		return list; 
	}	
	
	
	public ArrayList<DatiCastelloElementi> getTitoliAssegnati(Context context, int id_personaggio) {
		
		if (!isValidDatiCastelloElementi) refreshDatiCastelloElementi(context);
		
		ArrayList<DatiCastelloElementi> list = new ArrayList<DatiCastelloElementi>();
		
		for (DatiCastelloElementi elemento : allCastelloElementi) {
			// Titles whose id_soggetto_1 equals the character id; calling with 0 gives the same
			// result as getTitoliNonAssegnati.
			if (elemento.tipo_entita.equals("titolo") && elemento.id_soggetto_1==id_personaggio) list.add(elemento);
		}

		return list; 
	}	

	
	public ArrayList<DatiCastelloElementi> getTitoliNonAssegnati(Context context) {
		
		if (!isValidDatiCastelloElementi) refreshDatiCastelloElementi(context);
		
		ArrayList<DatiCastelloElementi> list = new ArrayList<DatiCastelloElementi>();
		
		for (DatiCastelloElementi elemento : allCastelloElementi) {
			// A title counts here only when id_soggetto_1 is exactly 0.
			if (elemento.tipo_entita.equals("titolo") && elemento.id_soggetto_1==0) list.add(elemento);
		}

		return list; 
	}
	
	public ArrayList<DatiCastelloElementi> getTitoloByIDPersonaggio(int id_personaggio, Context context) {
		
		if (!isValidDatiCastelloElementi) refreshDatiCastelloElementi(context);
		
		ArrayList<DatiCastelloElementi> list = new ArrayList<DatiCastelloElementi>();
		
		for (DatiCastelloElementi elemento : allCastelloElementi) {
			// Same filter as getTitoliAssegnati, with the arguments in the other order.
			if (elemento.tipo_entita.equals("titolo") && elemento.id_soggetto_1==id_personaggio) list.add(elemento);
		}

		return list; 
	}
	
	public ArrayList<DatiCastelloElementi> getCimeliAssegnati(Context context, int id_personaggio) {
		
		if (!isValidDatiCastelloElementi) refreshDatiCastelloElementi(context);
		
		ArrayList<DatiCastelloElementi> list = new ArrayList<DatiCastelloElementi>();
		
		for (DatiCastelloElementi elemento : allCastelloElementi) {
			// Cimeli whose id_soggetto_1 equals the character id; 0 yields the same list as
			// getCimeliNonAssegnati.
			if (elemento.tipo_entita.equals("cimelio") && elemento.id_soggetto_1==id_personaggio) list.add(elemento);
		}

		return list; 
	}	
	
	public ArrayList<DatiCastelloElementi> getCimeliNonAssegnati(Context context) {
		
		if (!isValidDatiCastelloElementi) refreshDatiCastelloElementi(context);
		
		ArrayList<DatiCastelloElementi> list = new ArrayList<DatiCastelloElementi>();
		
		for (DatiCastelloElementi elemento : allCastelloElementi) {
			// A cimelio counts here only when id_soggetto_1 is exactly 0.
			if (elemento.tipo_entita.equals("cimelio") && elemento.id_soggetto_1==0) list.add(elemento);
		}

		return list; 
	}
	
	public ArrayList<DatiCastelloElementi> getCimeliDanneggiati(Context context) {
		
		if (!isValidDatiCastelloElementi) refreshDatiCastelloElementi(context);
		
		ArrayList<DatiCastelloElementi> list = new ArrayList<DatiCastelloElementi>();
		
		for (DatiCastelloElementi elemento : allCastelloElementi) {
			// durata at or below zero counts, so a cimelio with durata 0 or -2 is returned and one
			// with 1 is not; assignment is ignored.
			if (elemento.tipo_entita.equals("cimelio") && elemento.durata<=0) list.add(elemento);
		}

		return list; 
	}
	
	
	public ArrayList<DatiCastelloElementi> getCimelioByIDPersonaggio(int id_personaggio, Context context) {
		
		if (!isValidDatiCastelloElementi) refreshDatiCastelloElementi(context);
		
		ArrayList<DatiCastelloElementi> list = new ArrayList<DatiCastelloElementi>();
		
		for (DatiCastelloElementi elemento : allCastelloElementi) {
			// Same filter as getCimeliAssegnati, with the arguments in the other order.
			if (elemento.tipo_entita.equals("cimelio") && elemento.id_soggetto_1==id_personaggio) list.add(elemento);
		}

		return list; 
	}
	
	
	public ArrayList<DatiCastelloElementi> getOspitiScaduti(Context context) {
		
		if (!isValidDatiCastelloElementi) refreshDatiCastelloElementi(context);
		
		ArrayList<DatiCastelloElementi> list = new ArrayList<DatiCastelloElementi>();
		
		for (DatiCastelloElementi elemento : allCastelloElementi) {
			// Same threshold as getCimeliDanneggiati: durata 0 or less marks the ospite.
			if (elemento.tipo_entita.equals("ospite") && elemento.durata<=0) list.add(elemento);
		}

		return list; 
	}	
	
	
	/**
	 * Verifica se esiste gia' un ospite con quel codice
	 * **/
	public ArrayList<DatiCastelloElementi> verificaEsistenzaOspite(int codice, Context context) {
		
		if (!isValidDatiCastelloElementi) refreshDatiCastelloElementi(context);
		
		ArrayList<DatiCastelloElementi> list = new ArrayList<DatiCastelloElementi>();
		
		for (DatiCastelloElementi elemento : allCastelloElementi) {
			// codice is compared only among ospite rows; an empty result means no such ospite is
			// cached.
			if (elemento.tipo_entita.equals("ospite") && elemento.codice==codice) list.add(elemento);
		}

		return list; 
	}	
	
	public ArrayList<DatiCastelloElementi> getRewardsDaCompletare(Context context) {
		
		if (!isValidDatiCastelloElementi) refreshDatiCastelloElementi(context);
		
		ArrayList<DatiCastelloElementi> list = new ArrayList<DatiCastelloElementi>();
		
		for (DatiCastelloElementi elemento : allCastelloElementi) {
			// For reward rows id_soggetto_1 holds a state code: 0 here, 1 in
			// getRewardsDaRiscuotere, 2 in getRewardsCompletate. A reward with any other value
			// appears in none of the three lists.
			if (elemento.tipo_entita.equals("reward") && elemento.id_soggetto_1==0) list.add(elemento);
		}

		return list; 
	}
	
	
	public ArrayList<DatiCastelloElementi> getRewardsDaRiscuotere(Context context) {
		
		if (!isValidDatiCastelloElementi) refreshDatiCastelloElementi(context);
		
		ArrayList<DatiCastelloElementi> list = new ArrayList<DatiCastelloElementi>();
		
		for (DatiCastelloElementi elemento : allCastelloElementi) {
			// State code 1 of the reward rows.
			if (elemento.tipo_entita.equals("reward") && elemento.id_soggetto_1==1) list.add(elemento);
		}

		return list; 
	}
	
	
	public ArrayList<DatiCastelloElementi> getRewardsCompletate(Context context) {
		
		if (!isValidDatiCastelloElementi) refreshDatiCastelloElementi(context);
		
		ArrayList<DatiCastelloElementi> list = new ArrayList<DatiCastelloElementi>();
		
		for (DatiCastelloElementi elemento : allCastelloElementi) {
			// State code 2 of the reward rows.
			if (elemento.tipo_entita.equals("reward") && elemento.id_soggetto_1==2) list.add(elemento);
		}

		return list; 
	}
	
	
	/***
	 * Prende l'elemento con l'ID desiderato
	 * */
	public ArrayList<DatiCastelloElementi> getElementoCastelloByID(int id, Context context) {
		
		if (!isValidDatiCastelloElementi) refreshDatiCastelloElementi(context);
		
		ArrayList<DatiCastelloElementi> list = new ArrayList<DatiCastelloElementi>();
		
		for (DatiCastelloElementi elemento : allCastelloElementi) {
			// Matches Id across every tipo_entita; an empty list when it is not cached.
			if (elemento.Id==id) list.add(elemento);
		}

		return list; 
	}
	
	
	/**
	 * Prende ogni riga degli eventi presenti
	 * Non li struttura per timeline e classe.
	 * **/
	public ArrayList<DatiEvento> getDatiEvento(Context context) {
		
		// Public, like getDatiEventoPartita, and it likewise needs db already open; with db null
		// it returns an empty list from the catch.
		ArrayList<DatiEvento> arrayDatiEvento = new ArrayList<DatiEvento>();
		
		try {
			String strDatiEvento = " SELECT * "
					+ " FROM TB_Dati_Evento";

			Log.e("DATABASEBOT_LOG", strDatiEvento);

			Cursor myCursor = db.rawQuery(strDatiEvento, null);

			// looping i records della query
			if (myCursor.moveToFirst()) {
				do {
					int id = myCursor.getInt(myCursor.getColumnIndex("id"));
					String id_classe = myCursor.getString(myCursor.getColumnIndex("id_classe"));
					int timeline = myCursor.getInt(myCursor.getColumnIndex("timeline"));
					String tipo_evento = myCursor.getString(myCursor.getColumnIndex("tipo_evento"));
					String tipo_raggruppo_caratteristiche = myCursor.getString(myCursor.getColumnIndex("tipo_raggruppo_caratteristiche"));
					String tipo_scena = myCursor.getString(myCursor.getColumnIndex("tipo_scena"));
					int requisito_anno = myCursor.getInt(myCursor.getColumnIndex("requisito_anno"));
					int ricorrenza_trimestri = myCursor.getInt(myCursor.getColumnIndex("ricorrenza_trimestri"));
					int priorita = myCursor.getInt(myCursor.getColumnIndex("priorita"));
					String titolo = myCursor.getString(myCursor.getColumnIndex("titolo"));
					String descrizione = myCursor.getString(myCursor.getColumnIndex("descrizione"));
					String url_immagine = myCursor.getString(myCursor.getColumnIndex("url_immagine"));
					
					// Each of the four valueOf calls throws when its column holds null or no
					// matching constant name. The catch then stops the load, so one bad row drops
					// itself and every row after it. requisito_anno goes last in the constructor
					// even though it is read earlier.
					DatiEvento elemento = new DatiEvento(id, tipoClasse.valueOf(id_classe), timeline,
							tipoEvento.valueOf(tipo_evento), 
							tipoRaggruppoCaratteristica.valueOf(tipo_raggruppo_caratteristiche),
							tipoScena.valueOf(tipo_scena),
							new RicorrenzaEvento(ricorrenza_trimestri),
							priorita, 
							titolo, 
							descrizione, 
							url_immagine,
							requisito_anno);
					
					arrayDatiEvento.add(elemento);
					
				} while (myCursor.moveToNext());
			}

			// chiude le risorse
			myCursor.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return arrayDatiEvento; 
	}	

	
	/**
	 * Decrementa di un valore i turni che durano ancora, e cancella gli effetti scaduti
	 * (raccolti in una lista temporanea)
	 * */
	public void aggiornaDatiEffettoAttivi(Context context) {
		
		// Expired effects are collected here and deleted after the loop, because deleteDatiEffetto
		// removes from allEffetto, and doing that inside the for-each below would break its
		// iteration.
		ArrayList<DatiEffetto> daCancellare = new ArrayList<DatiEffetto>();

		// Reads allEffetto directly without checking its flag; before any load the list is empty
		// and the call does nothing.
		for (DatiEffetto effetto : allEffetto) {
			 // An effect with 1 turn left reaches 0 and expires; one with 3 is updated to 2. The
			 // modifiers of an expiring effect are deleted at once, and the effect itself is
			 // deleted in the second loop.
			 if ((effetto.turni-1)<=0) {
				 daCancellare.add(effetto);
				 this.deleteDatiEffettoModifiche(effetto.Id, context);
			}
			else {
				// updateEffetto changes only turni on the cached objects and never adds or removes
				// entries, so this iteration can go on.
				this.updateEffetto(effetto.Id, effetto.turni-1, context);
			}
		}
		
		for (DatiEffetto effetto : daCancellare) {
			// Each call looks the effect up again by Id and removes the first cached match.
			this.deleteDatiEffetto(effetto.Id, context);
		}
	}
	
	
	/**
	 * Chiude le connessioni al DB usate per gli aggiornamenti
	 * */
	public void destroy() {
		// Closes only the write connection; the read connection and the cached lists stay as they
		// are. A later update reopens the write connection, because of its isOpen check.
		if (dbForUpdates!=null && dbForUpdates.isOpen()) dbForUpdates.close();
		// The helper object is kept, so a later update asks it for a new connection instead of
		// building another helper.
		if (dbHelperForUpdates!=null) dbHelperForUpdates.closeDB();
	}
	
	
	/**
	 * ASYNC: Aggiorna il parametro
	 * */
   	private static class UpdateAsyncTask_aggiornaParametro extends AsyncTask<DatiParametri, Void, Void> {
	    private SQLiteDatabase asyncTaskDB;
	    private DataBaseBOT asyncTaskDbHelper;
	    private String msg;
	    
	    public UpdateAsyncTask_aggiornaParametro(DataBaseBOT dbHelper, SQLiteDatabase db, String msg) {
	    	this.asyncTaskDB = db;		
	    	this.asyncTaskDbHelper = dbHelper;
	    	this.msg = msg;
	    }
	    
	    @Override
	    protected Void doInBackground(DatiParametri... parametri) {
	    	try {
	    		// Asks the helper for a writable connection on the background thread and runs the
	    		// statement through it.
	    		SQLiteDatabase asyncTaskDB = asyncTaskDbHelper.getWritableDb();
	    		
		    	// Only parametri[0] is used. Its valore and tipo are read when the task runs, and
		    	// the statement sets that valore on every row of that tipo.
		    	asyncTaskDB.execSQL("UPDATE TB_Dati_Parametri SET valore=" + String.valueOf(parametri[0].valore) + " WHERE tipo ='" + parametri[0].tipo + "'");
	
	    	} catch (Exception e) {
		    	// msg appears only here; a failed write changes nothing in memory, so the cache
		    	// and the DB can then differ until the next reload.
		    	Log.e("SSS. Parametri", "update error "+ msg);
				e.printStackTrace();
			}
	        return null;
	    }

	    @Override
	    protected void onPostExecute(Void result) {
	        // Does only the superclass work; the caller gets no result or notice of completion.
	        super.onPostExecute(result);
	    }         
	}
   
   
   	/**
	 * ASYNC: Aggiorna i turni rimanenti dell'effetto
	 * */
   	private static class UpdateAsyncTask_aggiornaEffetto extends AsyncTask<DatiEffetto, Void, Void> {
	    private SQLiteDatabase asyncTaskDB;
	    private DataBaseBOT asyncTaskDbHelper;
	    private String msg;
	    
	    public UpdateAsyncTask_aggiornaEffetto(DataBaseBOT dbHelper, SQLiteDatabase db, String msg) {
	    	this.asyncTaskDB = db;		
	    	this.asyncTaskDbHelper = dbHelper;
	    	this.msg = msg;
	    }
	    
	    @Override
	    protected Void doInBackground(DatiEffetto... effetti) {
	    	try {
	    		SQLiteDatabase asyncTaskDB = asyncTaskDbHelper.getWritableDb();
	    		
		    	// Writes the first effect's current turni to every row with its Id.
		    	asyncTaskDB.execSQL("UPDATE TB_Dati_Effetto SET turni=" + String.valueOf(effetti[0].turni) + " WHERE id =" + String.valueOf(effetti[0].Id));
	
	    	} catch (Exception e) {
		    	// On failure the cache keeps the new turni while the DB row keeps the old value.
		    	Log.e("SSS. Effetto", "update error "+ msg);
				e.printStackTrace();
			}
	        return null;
	    }

	    @Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);
	    }         
	} 
	
	
	/**
	 * ASYNC: Aggiorna probabilita evento
	 * */
   	private static class UpdateAsyncTask_aggiornaEvento extends AsyncTask<DatiEvento, Void, Void> {
	    private SQLiteDatabase asyncTaskDB;
	    private DataBaseBOT asyncTaskDbHelper;
	    private String msg;
	    
	    public UpdateAsyncTask_aggiornaEvento(DataBaseBOT dbHelper, SQLiteDatabase db, String msg) {
	    	this.asyncTaskDB = db;		
	    	this.asyncTaskDbHelper = dbHelper;
	    	this.msg = msg;
	    }
	    
	    
	    @Override
	    protected Void doInBackground(DatiEvento... eventi) {
	    	try {
	    		SQLiteDatabase asyncTaskDB = asyncTaskDbHelper.getWritableDb();
	    		
		    	// Sets probabilita on every row of the first event's tipo_evento, matching the
		    	// in-memory change made by updateEvento.
		    	asyncTaskDB.execSQL("UPDATE TB_Dati_Evento SET probabilita=" + String.valueOf(eventi[0].probabilita) + " WHERE tipo_evento ='" + eventi[0].tipo_evento + "'");
	
	    	} catch (Exception e) {
		    	// A failed write is only logged; the cached probabilities stay as already changed.
		    	Log.e("SSS. Evento", "update error "+ msg);
				e.printStackTrace();
			}
	        return null;
	    }

	    @Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);
	    }         
	} 
	
	
	/**
	 * ASYNC: cancella tutti i dati effetto modifiche relativi a un effetto
	 * */
   	private static class DeleteAsyncTask_EffettoModifiche extends AsyncTask<DatiEffettoModifiche, Void, Void> {
	    private SQLiteDatabase asyncTaskDB;
	    private DataBaseBOT asyncTaskDbHelper;
	    private String msg;
	    
	    public DeleteAsyncTask_EffettoModifiche(DataBaseBOT dbHelper, SQLiteDatabase db, String msg) {
	    	this.asyncTaskDB = db;		
	    	this.asyncTaskDbHelper = dbHelper;
	    	this.msg = msg;
	    }
	    
	    @Override
	    protected Void doInBackground(DatiEffettoModifiche... eventi) {
	    	try {
	    		SQLiteDatabase asyncTaskDB = asyncTaskDbHelper.getWritableDb();
	    		
	    		// Uses only the first object's id_effetto; every modifier row with that id is
	    		// deleted, matching the removal the caller has already made in memory.
	    		asyncTaskDB.execSQL("delete from TB_Dati_Effetto_Modifiche where id_effetto=" + String.valueOf(eventi[0].id_effetto));
	
	    	} catch (Exception e) {
		    	// msg carries the effect id for this log line only.
		    	Log.e("SSS. EffettoModifiche", "delete "+ msg);
				e.printStackTrace();
			}
	        return null;
	    }

	    @Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);
	    }         
	} 
	
	
	

	/**
	 * ASYNC: cancella tutti i dati effetto relativi a un effetto
	 * */
   	private static class DeleteAsyncTask_Effetto extends AsyncTask<DatiEffetto, Void, Void> {
	    private SQLiteDatabase asyncTaskDB;
	    private DataBaseBOT asyncTaskDbHelper;
	    private String msg;
	    
	    public DeleteAsyncTask_Effetto(DataBaseBOT dbHelper, SQLiteDatabase db, String msg) {
	    	this.asyncTaskDB = db;		
	    	this.asyncTaskDbHelper = dbHelper;
	    	this.msg = msg;
	    }
	    
	    @Override
	    protected Void doInBackground(DatiEffetto... effetti) {
	    	try {
	    		SQLiteDatabase asyncTaskDB = asyncTaskDbHelper.getWritableDb();
	    		
	    		// Deletes by id, so every row with the first effect's Id goes.
	    		asyncTaskDB.execSQL("delete from TB_Dati_Effetto where id=" + String.valueOf(effetti[0].Id));
	
	    	} catch (Exception e) {
		    	// On failure the effect is already gone from memory but still in the table, so it
		    	// comes back at the next reload.
		    	Log.e("SSS. Effetto", "delete error "+ msg);
				e.printStackTrace();
			}
	        return null;
	    }

	    @Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);
	    }         
	} 
}
