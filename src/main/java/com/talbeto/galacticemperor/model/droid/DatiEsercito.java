/*
 * Maps rows of the TB_Dati_Esercito table to mutable army records and derives sizes, win rates and
 * faction shares from the TB_Dati_Esercito_Unita table. Every static query method follows one
 * pattern. It borrows the database helper of the running MainActivity when one exists, or builds
 * its own DataBaseBOT. It then runs a raw SQL string, copies each cursor row into the full
 * constructor, and closes the database only if it opened its own helper. Most list queries then
 * pass their rows through completaDatiUnitaEserciti, which replaces each army's dimensione with a
 * health-weighted unit total, computes perc_vittorie and re-sorts by size descending. Nested
 * comparators and a shuffle give callers other orderings of the same lists.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * Each instance is a plain record whose public fields callers read and write directly. The query
 * methods below build fresh instances on every call, so a change to one result is not seen by
 * another call, and nothing in this class writes a record back to the database.
 */
public class DatiEsercito {
	/**
	 * Database row id. The Context constructor sets it to -1, and the name-building constructor
	 * leaves it at Java's default 0. completaDatiEsercito matches unit totals to armies by this
	 * value together with fazione, so two records with the same Id and fazione are treated as the
	 * same army there.
	 */
	public int  Id;
	public int  numero;
	public String nome;
	/**
	 * First loaded from the stored column, then replaced by completaDatiEsercito with the sum of
	 * each unit's unita scaled by its salute percentage, truncated to an integer. The size
	 * comparator and the faction shares both work on whichever value is present when they run.
	 */
	public int  dimensione;
	public int  livello;
	public int  esperienza;
	public int  fazione;
	public int  tipologia;
	public int  generale;
	public int  spia;
	/**
	 * Compared in the WHERE clauses with Parametri constants such as ES_STATO_INATTESA,
	 * ES_STATO_ASSEDIO_CITTA and ES_STATO_DIFESA_CITTA, so the stored values must match those
	 * constants for the filters to find a row.
	 */
	public int  stato;
	public int  operazione;
	public int  regione;
	public int  citta;
	public int  num_vittorie;
	public int  num_battaglie;
	/**
	 * Never read from the database. It stays 0 until completaDatiEsercito sets it to the truncated
	 * percentage num_vittorie / num_battaglie, and that happens only for armies that have unit
	 * rows.
	 */
	public int  perc_vittorie;
	public int  equipaggiamento;
	public int  vigore;
	public int  morale;


    // DATI AGGIUNTIVI
    public int  forzaMilitare;

	/**
	 * Builds the record that getDatiEsercitoByID returns when no row matches. Id is -1, fazione is
	 * 99, both counters start at 1, and equipaggiamento, vigore and morale start at 100.
	 * dimensione and perc_vittorie are not assigned, so they keep Java's default 0.
	 */
	public  DatiEsercito(Context context) {
		//dati anagrafica
		Id 		= -1;
		numero 	= 1;
		// The context must not be null, because the name is read from the app's string resources.
		nome	= context.getString(R.string.mng_loc_fazione_nome_99);
		livello	= 1;
		esperienza=0;
		fazione	= 99;
		tipologia = 1;
		generale = 0;
		spia = 0;
		stato = Parametri.ES_STATO_INATTESA();
		regione= 1;
		citta= 0;
		num_vittorie= 1;
		num_battaglie= 1;
		equipaggiamento= 100;
		vigore= 100;
		morale= 100;
		operazione = Parametri.ES_OPER_INATTESA();
	}
	
	/**
	 * Builds a new army from chosen values without a database id, so Id and dimensione stay 0. The
	 * name does not use numero. It is built from the number Esercito.ottieniNumeroEsercito returns
	 * for the given faction and type, then "° ", then the type label, so a returned 3 gives "3° "
	 * followed by the label.
	 */
	public DatiEsercito(int numero, int livello,int esperienza, int fazione, int tipologia, int generale, int stato, int regione, int citta, int num_vittorie, int num_battaglie, int morale, int vigore, int equipaggiamento,  int spia, int operazione, Context ctx){

        this.numero = numero;
        // Uses the fazione and tipologia parameters rather than the fields, which are still unset
        // at this point, so this line may come before the assignments below.
        this.nome = String.valueOf(Esercito.ottieniNumeroEsercito(fazione, tipologia, ctx))+ "° " + Esercito.getEtichettaTipologia(tipologia, fazione, ctx);
        this.livello = livello;
        this.esperienza = esperienza;
        this.fazione = fazione;
        this.tipologia = tipologia;
        this.generale = generale;
        this.spia = spia;
        this.stato = stato;
        this.regione = regione;
        this.citta = citta;
        this.num_vittorie = num_vittorie;
        this.num_battaglie = num_battaglie;
        this.equipaggiamento = equipaggiamento;
        this.vigore = vigore;
        this.morale = morale;
        this.operazione = operazione;
    }
	
	/**
	 * Copies every stored column as it is, including Id, nome and the stored dimensione. Each row
	 * reader in this class builds its records through this constructor, so adding a column means
	 * extending both this signature and every call site.
	 */
	public DatiEsercito( int Id, String nome, int dimensione, int numero,  int livello,int esperienza, int fazione, int tipologia, int generale, int stato, int regione, int citta, int num_vittorie, int num_battaglie, int morale, int vigore, int equipaggiamento,  int spia, int operazione, Context ctx){

		
		this.Id = Id;
		this.numero = numero;
        this.nome = nome;
		this.dimensione = dimensione;
		this.livello = livello;
		this.esperienza = esperienza;
		this.fazione = fazione;
		this.tipologia = tipologia;
		this.generale = generale;
		this.spia = spia;
		this.stato = stato;
		this.regione = regione;
		this.citta = citta;
		this.num_vittorie = num_vittorie;
		this.num_battaglie = num_battaglie;
		this.equipaggiamento = equipaggiamento;
		this.vigore = vigore;
		this.morale = morale;
		this.operazione = operazione;

	}

	/**
	 * Returns the faction's armies whose stato is either of the two waiting states. It does not
	 * call completaDatiUnitaEserciti, so dimensione is the stored column and perc_vittorie stays
	 * 0. The SQL has no ORDER BY, so the order is whatever SQLite returns.
	 */
	public static ArrayList<DatiEsercito> getDatiEsercitoInAttesaByFazione(int fazione, Context context) {


		// When the main activity is running, its helper is shared and must stay open. Otherwise a
		// private DataBaseBOT is built from the given context, and its database is closed in the
		// finally block below.
		MainActivity mainInstance = MainActivity.getInstance();

		DataBaseBOT dbb;

		if(mainInstance != null) {
			dbb = mainInstance.getDb();
		} else {
			dbb = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbb.getReadableDb();

		ArrayList<DatiEsercito> EserciticresultSet = new ArrayList<DatiEsercito>();


		try {
			// Ottieni i dati
			StringBuilder select = new StringBuilder();
			// The two state tests are wrapped in parentheses because AND binds tighter than OR in
			// SQL. Without them the fazione filter would apply only to the first state, and
			// waiting armies of every faction would also be returned.
			String sql = " SELECT *  FROM TB_Dati_Esercito WHERE fazione="+String.valueOf(fazione)+" AND (stato="+String.valueOf(Parametri.ES_STATO_ACCAMPATO_INATTESA())+" OR stato="+String.valueOf(Parametri.ES_STATO_INATTESA())+")";
			select.append(sql);
			// Every query in this class is written to the log at error level under the same tag
			// before it runs.
			Log.e("DATABASEBOT_LOG", select.toString());
			Cursor cursor = db.rawQuery(select.toString(), null);
			// moveToFirst returns false for an empty result, so the do-while body runs only when
			// at least one row exists. An empty result therefore yields an empty list.
			if (cursor.moveToFirst()) { 
				do { 
					// Columns are looked up by name, so their order in the table does not matter,
					// but each name here must exist in TB_Dati_Esercito.
					int		Id   = cursor.getInt(cursor.getColumnIndex("id"));
					int     numero   = cursor.getInt(cursor.getColumnIndex("numero"));
					String  nome   = cursor.getString(cursor.getColumnIndex("nome"));
					int     livello   = cursor.getInt(cursor.getColumnIndex("livello"));
					int     esperienza   = cursor.getInt(cursor.getColumnIndex("esperienza"));
					// Given a different name from the fazione parameter because Java does not
					// allow a local variable to redeclare a parameter name.
					int     tempfazione   = cursor.getInt(cursor.getColumnIndex("fazione"));
					int     tipologia   = cursor.getInt(cursor.getColumnIndex("tipologia"));
					int     generale   = cursor.getInt(cursor.getColumnIndex("generale"));
					int     spia   = cursor.getInt(cursor.getColumnIndex("spia"));
					int     stato   = cursor.getInt(cursor.getColumnIndex("stato"));
					int     operazione   = cursor.getInt(cursor.getColumnIndex("operazione"));
					int     regione   = cursor.getInt(cursor.getColumnIndex("regione"));
					int     citta   = cursor.getInt(cursor.getColumnIndex("citta"));
					int     num_vittorie   = cursor.getInt(cursor.getColumnIndex("num_vittorie"));
					int     num_battaglie   = cursor.getInt(cursor.getColumnIndex("num_battaglie"));
					int     dimensione   = cursor.getInt(cursor.getColumnIndex("dimensione"));
					int     equipaggiamento   = cursor.getInt(cursor.getColumnIndex("equipaggiamento"));
					int     vigore   = cursor.getInt(cursor.getColumnIndex("vigore"));
					int     morale   = cursor.getInt(cursor.getColumnIndex("morale"));


					DatiEsercito esercito = new DatiEsercito(Id, nome, dimensione, numero, livello, esperienza, tempfazione, tipologia, generale, stato, regione, citta, num_vittorie, num_battaglie, morale, vigore, equipaggiamento, spia, operazione, context);

					EserciticresultSet.add(esercito);
				} 
				while (cursor.moveToNext());
			} 
			cursor.close();
		} catch(Exception e) {
			// Any exception while querying or reading rows is absorbed here. The method still
			// returns the rows added before the failure, which may be none.
			String err = e.getMessage();
		} finally {
            // Only a database reached through the private helper is closed. Closing the shared one
            // would close it for every later query made through the main activity's helper.
            if(mainInstance == null) {
                db.close();
            }
		}
		return EserciticresultSet;
	}


	/**
	 * Loads every army of one faction with no state filter. It then completes sizes and win rates
	 * and sorts by health-weighted size descending through completaDatiUnitaEserciti.
	 */
	public static ArrayList<DatiEsercito> getDatiEsercitoByFazione(int fazione, Context context) {
		// The outer catch rethrows whatever it receives unchanged. Failures outside the inner try,
		// such as those raised in completaDatiUnitaEserciti, therefore still reach the caller.
		try{


			MainActivity mainInstance = MainActivity.getInstance();

			DataBaseBOT dbb;

			if(mainInstance != null) {
				dbb = mainInstance.getDb();
			} else {
				dbb = new DataBaseBOT(context);
			}

			SQLiteDatabase db = dbb.getReadableDb();

			ArrayList<DatiEsercito> EserciticresultSet = new ArrayList<DatiEsercito>();


			try {
				// Ottieni i dati
				StringBuilder select = new StringBuilder();
				String sql = " SELECT *  FROM TB_Dati_Esercito WHERE fazione="+String.valueOf(fazione);
				select.append(sql);
				Log.e("DATABASEBOT_LOG", select.toString());
				Cursor cursor = db.rawQuery(select.toString(), null);
				if (cursor.moveToFirst()) {
					do {
						int Id = cursor.getInt(cursor.getColumnIndex("id"));
						int numero = cursor.getInt(cursor.getColumnIndex("numero"));
						String nome = cursor.getString(cursor.getColumnIndex("nome"));
						int livello = cursor.getInt(cursor.getColumnIndex("livello"));
						int esperienza = cursor.getInt(cursor.getColumnIndex("esperienza"));
						int tempfazione = cursor.getInt(cursor.getColumnIndex("fazione"));
						int tipologia = cursor.getInt(cursor.getColumnIndex("tipologia"));
						int generale = cursor.getInt(cursor.getColumnIndex("generale"));
						int spia = cursor.getInt(cursor.getColumnIndex("spia"));
						int stato = cursor.getInt(cursor.getColumnIndex("stato"));
						int operazione = cursor.getInt(cursor.getColumnIndex("operazione"));
						int regione = cursor.getInt(cursor.getColumnIndex("regione"));
						int citta = cursor.getInt(cursor.getColumnIndex("citta"));
						int num_vittorie = cursor.getInt(cursor.getColumnIndex("num_vittorie"));
						int num_battaglie = cursor.getInt(cursor.getColumnIndex("num_battaglie"));
						int dimensione = cursor.getInt(cursor.getColumnIndex("dimensione"));
						int equipaggiamento = cursor.getInt(cursor.getColumnIndex("equipaggiamento"));
						int vigore = cursor.getInt(cursor.getColumnIndex("vigore"));
						int morale = cursor.getInt(cursor.getColumnIndex("morale"));


						DatiEsercito esercito = new DatiEsercito(Id, nome, dimensione, numero, livello, esperienza, tempfazione, tipologia, generale, stato, regione, citta, num_vittorie, num_battaglie, morale, vigore, equipaggiamento, spia, operazione, context);
						EserciticresultSet.add(esercito);
					}
					while( cursor.moveToNext() );
				}
				cursor.close();
			} catch(Exception e) {
				String err = e.getMessage();
			} finally {

                if(mainInstance == null) {
                    db.close();
                }
			}
			// Completion runs after the finally block, so with a private helper it builds another
			// helper and opens its own database instead of reusing the one just closed.
			return completaDatiUnitaEserciti(EserciticresultSet, context);
		}catch(Throwable t){
			throw t;
		}
	}

	/**
	 * Fills in dimensione and perc_vittorie for the given armies in place and returns the same
	 * list object. A single grouped query over TB_Dati_Esercito_Unita yields, for each army and
	 * faction, the health-weighted size and the raw unit total. Each result row is then matched to
	 * the first list entry with the same Id and fazione.
	 */
	public static ArrayList<DatiEsercito> completaDatiEsercito(ArrayList<DatiEsercito> eserciti, Context context){
		MainActivity mainInstance = MainActivity.getInstance();

		DataBaseBOT dbb;

		if(mainInstance != null) {
			dbb = mainInstance.getDb();
		} else {
			dbb = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbb.getReadableDb();

		// Builds the comma-separated id list for the IN clause, adding a comma after every element
		// but the last. For example, ids 4, 7 and 9 give "4,7,9".
		String identificativiEserciti = "";
		for (int i = 0; i < eserciti.size(); i++) {
			identificativiEserciti += String.valueOf(eserciti.get(i).Id);
			if(i< (eserciti.size()-1)){
				identificativiEserciti  += ",";
			}
		}

		try {
			// Ottieni i dati
			StringBuilder select = new StringBuilder();
			// salute is cast to real before the division so that rounding happens only once, on
			// the sum. For example, units of 120 and 33 at salute 50 give 60 + 16.5 = 76.5, which
			// is cast to 76. With integer arithmetic, 33 * 50 / 100 would already drop to 16 for
			// that unit.
			String sql = " SELECT esercito, fazione, cast(SUM(unita * cast(salute as real) / 100) as integer) as dimensioneAttuale, SUM(unita) as dimensioneMassima FROM TB_Dati_Esercito_Unita WHERE esercito IN(" + identificativiEserciti + ")";
			select.append(sql);
			// Grouping on both columns gives one row per army and unit faction. A row whose unit
			// fazione differs from the army's own fazione matches no entry in the loop below and
			// is ignored.
			select.append(" GROUP BY esercito, fazione");
			Log.e("DATABASEBOT_LOG", select.toString());
			Cursor cursor = db.rawQuery(select.toString(), null);
			if (cursor.moveToFirst()) {
				do {
					int esercito = cursor.getInt(cursor.getColumnIndex("esercito"));
					int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
					int dimensioneAttuale = cursor.getInt(cursor.getColumnIndex("dimensioneAttuale"));
					int dimensioneMassima = cursor.getInt(cursor.getColumnIndex("dimensioneMassima"));

					// The break stops at the first matching entry. If the same army appears twice
					// in the list, only the earlier copy is updated.
					for (DatiEsercito esercitoToSet : eserciti) {


						if (esercitoToSet.fazione == fazione && esercitoToSet.Id == esercito) {
							// An army with no unit rows gets no result row. It keeps the stored
							// dimensione and whatever perc_vittorie it held before, which is 0 for
							// freshly loaded records.
							esercitoToSet.dimensione = dimensioneAttuale;
							int perc_vittorie = 0;
							// Zero battles would divide by zero in double arithmetic, so
							// perc_vittorie stays 0 in that case. Otherwise 3 wins in 4 battles
							// give 0.75 * 100 = 75, and 2 in 3 give 66.66…, truncated to 66.
							if (esercitoToSet.num_battaglie > 0) {
								perc_vittorie = (int) (((double) esercitoToSet.num_vittorie / (double) esercitoToSet.num_battaglie) * 100);
							}
							esercitoToSet.perc_vittorie = perc_vittorie;
							break;
						}
					}
				}
				while( cursor.moveToNext() );
			}
			cursor.close();
		} catch(Exception e) {
			String err = e.getMessage();
		} finally {

			if(mainInstance == null) {
				db.close();
			}
		}

		// The returned reference is the caller's own list, now updated.
		return eserciti;

	}


	/**
	 * Returns a two-element array for one army id: index 0 holds the health-weighted current size
	 * and index 1 the plain sum of unita. An aggregate query without GROUP BY returns exactly one
	 * row, so the loop body runs once. If the query fails, both entries stay 0.
	 */
	public static  int[]  calcolaDatiDimensioneEsercito(int esercito, Context context){
		MainActivity mainInstance = MainActivity.getInstance();

		DataBaseBOT dbb;

		if(mainInstance != null) {
			dbb = mainInstance.getDb();
		} else {
			dbb = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbb.getReadableDb();

		int dimensioniEsercito[] = new int[2];

		try {


			// Ottieni i dati
			StringBuilder select = new StringBuilder();
			String sql = " SELECT cast(SUM(unita * cast(salute as real) / 100) as integer) as dimensioneAttuale, SUM(unita) as dimensioneMassima FROM TB_Dati_Esercito_Unita WHERE esercito=" + String.valueOf(esercito);
			select.append(sql);

			Log.e("DATABASEBOT_LOG", select.toString());
			Cursor cursor = db.rawQuery(select.toString(), null);
			if (cursor.moveToFirst()) {
				do {
					int dimensioneAttuale = cursor.getInt(cursor.getColumnIndex("dimensioneAttuale"));
					int dimensioneMassima = cursor.getInt(cursor.getColumnIndex("dimensioneMassima"));
					// For example, units of 100 at salute 80 and 50 at salute 100 give {80 + 50,
					// 100 + 50} = {130, 150}.
					dimensioniEsercito[0] = dimensioneAttuale;
					dimensioniEsercito[1] = dimensioneMassima;
				}
				while( cursor.moveToNext() );
			}
			cursor.close();
		} catch(Exception e) {
			String err = e.getMessage();
		} finally {

			if(mainInstance == null) {
				db.close();
			}
		}

		return dimensioniEsercito;

	}

	/**
	 * Sums the health-weighted size of every unit whose army is in the given region, with regione
	 * 0 meaning all regions. The inner join leaves out unit rows whose esercito has no matching
	 * army row.
	 */
	public static  int  calcolaDimensioneTotaleEserciti(int regione, Context context){
		MainActivity mainInstance = MainActivity.getInstance();

		DataBaseBOT dbb;

		if(mainInstance != null) {
			dbb = mainInstance.getDb();
		} else {
			dbb = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbb.getReadableDb();

		int dimensioneMassima = 0;

		try {


			// Ottieni i dati
			StringBuilder select = new StringBuilder();
			String sql = " SELECT cast(SUM(uni.unita * cast(uni.salute as real) / 100) as integer) as dimensione FROM TB_Dati_Esercito_Unita as uni INNER JOIN TB_Dati_Esercito as ese ON uni.esercito = ese.id ";

			// A non-zero region replaces the whole statement with the same join plus a filter on
			// the army's region.
			if(regione != 0){
				sql = " SELECT cast(SUM(uni.unita * cast(uni.salute as real) / 100) as integer) as dimensione FROM TB_Dati_Esercito_Unita as uni INNER JOIN TB_Dati_Esercito as ese ON uni.esercito = ese.id  WHERE ese.regione=" + String.valueOf(regione);
			}
			select.append(sql);

			Log.e("DATABASEBOT_LOG", select.toString());
			Cursor cursor = db.rawQuery(select.toString(), null);
			if (cursor.moveToFirst()) {
				do {
					dimensioneMassima = cursor.getInt(cursor.getColumnIndex("dimensione"));
				}
				while( cursor.moveToNext() );
			}
			cursor.close();
		} catch(Exception e) {
			String err = e.getMessage();
		} finally {

			if(mainInstance == null) {
				db.close();
			}
		}

		return dimensioneMassima;

	}


	/**
	 * Returns the health-weighted unit total for one faction. With regione 0 it filters the unit
	 * table by its own fazione column and uses no join. Otherwise it joins to the armies and
	 * filters by the army's region and the army's fazione, so the two branches pick units through
	 * different faction columns.
	 */
	public static  int  calcolaDimensioneTotaleEsercitoByFazione(int fazione, int regione, Context context){
		MainActivity mainInstance = MainActivity.getInstance();

		DataBaseBOT dbb;

		if(mainInstance != null) {
			dbb = mainInstance.getDb();
		} else {
			dbb = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbb.getReadableDb();

		int dimensioneMassima = 0;

		try {


			// Ottieni i dati
			StringBuilder select = new StringBuilder();
			String sql = " SELECT cast(SUM(unita * cast(salute as real) / 100) as integer) as dimensione FROM TB_Dati_Esercito_Unita WHERE fazione=" + String.valueOf(fazione);
			if(regione != 0){
				// The GROUP BY on uni.fazione can return several rows when the faction's armies in
				// that region hold units of more than one unit faction.
				sql = " SELECT cast(SUM(unita * cast(salute as real) / 100) as integer) as dimensione FROM TB_Dati_Esercito_Unita as uni INNER JOIN TB_Dati_Esercito as ese ON uni.esercito = ese.id  WHERE ese.regione=" + String.valueOf(regione) + " AND ese.fazione=" + String.valueOf(fazione) + " GROUP BY uni.fazione  ";
			}
			select.append(sql);

			Log.e("DATABASEBOT_LOG", select.toString());
			Cursor cursor = db.rawQuery(select.toString(), null);
			if (cursor.moveToFirst()) {
				do {
					// Each row replaces the previous value rather than adding to it, so the result
					// is the last row read.
					dimensioneMassima = cursor.getInt(cursor.getColumnIndex("dimensione"));
				}
				while( cursor.moveToNext() );
			}
			cursor.close();
		} catch(Exception e) {
			String err = e.getMessage();
		} finally {

			if(mainInstance == null) {
				db.close();
			}
		}

		return dimensioneMassima;

	}


	/**
	 * Computes each faction's share of military size in a region, or across all regions for
	 * regione 0. Armies are loaded and completed with health-weighted sizes. Their sizes are
	 * summed per faction, and each sum is then turned into an integer percentage of the grand
	 * total.
	 */
	public static ArrayList<PresenzaMilitare> getPresenzaMilitareFazioniByRegione(int regione, Context context){


		MainActivity mainInstance = MainActivity.getInstance();

		DataBaseBOT dbb;
		if(mainInstance != null) {
			dbb = mainInstance.getDb();
		} else {
			dbb = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbb.getReadableDb();

		ArrayList<DatiEsercito> EserciticresultSet = new ArrayList<DatiEsercito>();


		try {
			// Ottieni i dati
			StringBuilder select = new StringBuilder();
			// The stored-column ORDER BY only sets the starting order. The completion step below
			// re-sorts by the health-weighted size.
			String sql = " SELECT *  FROM TB_Dati_Esercito WHERE regione="+String.valueOf(regione)+" ORDER BY dimensione DESC";
			if(regione == 0){
				sql = " SELECT *  FROM TB_Dati_Esercito ORDER BY dimensione DESC";
			}
			select.append(sql);
			Log.e("DATABASEBOT_LOG", select.toString());
			Cursor cursor = db.rawQuery(select.toString(), null);
			if (cursor.moveToFirst()) { 
				do { 
					int		Id   = cursor.getInt(cursor.getColumnIndex("id"));
					int     numero   = cursor.getInt(cursor.getColumnIndex("numero"));
					String  nome   = cursor.getString(cursor.getColumnIndex("nome"));
					int     livello   = cursor.getInt(cursor.getColumnIndex("livello"));
					int     esperienza   = cursor.getInt(cursor.getColumnIndex("esperienza"));
					int     fazione   = cursor.getInt(cursor.getColumnIndex("fazione"));
					int     tipologia   = cursor.getInt(cursor.getColumnIndex("tipologia"));
					int     generale   = cursor.getInt(cursor.getColumnIndex("generale"));
					int     spia   = cursor.getInt(cursor.getColumnIndex("spia"));
					int     stato   = cursor.getInt(cursor.getColumnIndex("stato"));
					int     operazione   = cursor.getInt(cursor.getColumnIndex("operazione"));
					int     tempregione   = cursor.getInt(cursor.getColumnIndex("regione"));
					int     citta   = cursor.getInt(cursor.getColumnIndex("citta"));
					int     num_vittorie   = cursor.getInt(cursor.getColumnIndex("num_vittorie"));
					int     num_battaglie   = cursor.getInt(cursor.getColumnIndex("num_battaglie"));
					int     dimensione   = cursor.getInt(cursor.getColumnIndex("dimensione"));
					int     equipaggiamento   = cursor.getInt(cursor.getColumnIndex("equipaggiamento"));
					int     vigore   = cursor.getInt(cursor.getColumnIndex("vigore"));
					int     morale   = cursor.getInt(cursor.getColumnIndex("morale"));


					DatiEsercito esercito = new DatiEsercito(Id, nome, dimensione, numero, livello, esperienza, fazione, tipologia, generale, stato, tempregione, citta, num_vittorie, num_battaglie, morale, vigore, equipaggiamento, spia, operazione, context);
					EserciticresultSet.add(esercito);
				} 
				while (cursor.moveToNext());
			} 
			cursor.close();
		} catch(Exception e) {
			String err = e.getMessage();
		} finally {

			if(mainInstance == null) {
				db.close();
			}
		}


		// Runs after any private database has been closed, and reaches the database through its
		// own helper.
		EserciticresultSet = completaDatiUnitaEserciti(EserciticresultSet, context);


		ArrayList<PresenzaMilitare> presenze = new ArrayList<PresenzaMilitare>();

		int dimensioneTotale = 0;
		// The list of processed faction ids decides whether to create a new PresenzaMilitare or
		// add to an existing one. Presences appear in the order their faction is first met in the
		// size-sorted list, so the faction owning the largest single army comes first.
		ArrayList<Integer> fazioniProcessate = new ArrayList<Integer>();
		for(DatiEsercito esercito:EserciticresultSet){
			dimensioneTotale+= esercito.dimensione;

			// contains compares the boxed Integers with equals, so factions are matched by value.
			if(!fazioniProcessate.contains(esercito.fazione)){
				fazioniProcessate.add(esercito.fazione);

				PresenzaMilitare presenza = new PresenzaMilitare();
				presenza.id_fazione = esercito.fazione;
				presenza.totale += esercito.dimensione;
				presenza.percentuale = 0;
				presenze.add(presenza);
			}
			else{
				// This scan does not break. It relies on each faction having a single
				// PresenzaMilitare, which the processed-id list ensures.
				for(PresenzaMilitare presenza : presenze){
					if(presenza.id_fazione == esercito.fazione){
						presenza.totale += esercito.dimensione;
					}
				}
			}
		}

		for(PresenzaMilitare presenza : presenze){
			// Totals of 300 and 100 out of 400 give 75 and 25. Three factions of size 1 give 33
			// each, so shares can sum to less than 100. If every size is 0, 0.0 / 0.0 is NaN, and
			// the int cast turns it into 0 for every faction.
			presenza.percentuale =  (int)(((double)presenza.totale / (double)dimensioneTotale)* 100);
		}

		return presenze;
	}


    /**
     * Returns the distinct non-zero generale values of armies with fazione 0. Each value appears
     * at the position of the first army carrying it, in descending order of stored dimensione. No
     * completion step runs here, so the stored column alone sets that order.
     */
    public static ArrayList<Integer> getListaIDGeneraliAttuali(Context context){

        MainActivity mainInstance = MainActivity.getInstance();

        DataBaseBOT dbb;
        if(mainInstance != null) {
            dbb = mainInstance.getDb();
        } else {
            dbb = new DataBaseBOT(context);
        }

        SQLiteDatabase db = dbb.getReadableDb();

        ArrayList<DatiEsercito> EserciticresultSet = new ArrayList<DatiEsercito>();

        try {
            // Ottieni i dati
            StringBuilder select = new StringBuilder();
            // The filter on fazione 0 limits this list to one faction's armies.
            String sql = " SELECT *  FROM TB_Dati_Esercito WHERE fazione=0 AND generale <> 0 ORDER BY dimensione DESC";
            select.append(sql);
            Log.e("DATABASEBOT_LOG", select.toString());
            Cursor cursor = db.rawQuery(select.toString(), null);
            if (cursor.moveToFirst()) {
                do {
                    int		Id   = cursor.getInt(cursor.getColumnIndex("id"));
                    int     numero   = cursor.getInt(cursor.getColumnIndex("numero"));
                    String  nome   = cursor.getString(cursor.getColumnIndex("nome"));
                    int     livello   = cursor.getInt(cursor.getColumnIndex("livello"));
                    int     esperienza   = cursor.getInt(cursor.getColumnIndex("esperienza"));
                    int     fazione   = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int     tipologia   = cursor.getInt(cursor.getColumnIndex("tipologia"));
                    int     generale   = cursor.getInt(cursor.getColumnIndex("generale"));
                    int     spia   = cursor.getInt(cursor.getColumnIndex("spia"));
                    int     stato   = cursor.getInt(cursor.getColumnIndex("stato"));
                    int     operazione   = cursor.getInt(cursor.getColumnIndex("operazione"));
                    int     regione   = cursor.getInt(cursor.getColumnIndex("regione"));
                    int     citta   = cursor.getInt(cursor.getColumnIndex("citta"));
                    int     num_vittorie   = cursor.getInt(cursor.getColumnIndex("num_vittorie"));
                    int     num_battaglie   = cursor.getInt(cursor.getColumnIndex("num_battaglie"));
                    int     dimensione   = cursor.getInt(cursor.getColumnIndex("dimensione"));
                    int     equipaggiamento   = cursor.getInt(cursor.getColumnIndex("equipaggiamento"));
                    int     vigore   = cursor.getInt(cursor.getColumnIndex("vigore"));
                    int     morale   = cursor.getInt(cursor.getColumnIndex("morale"));


                    DatiEsercito esercito = new DatiEsercito(Id, nome, dimensione, numero, livello, esperienza, fazione, tipologia, generale, stato, regione, citta, num_vittorie, num_battaglie, morale, vigore, equipaggiamento, spia, operazione, context);
                    EserciticresultSet.add(esercito);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        } catch(Exception e) {
            String err = e.getMessage();
        } finally {

            if(mainInstance == null) {
                db.close();
            }
        }


        ArrayList<Integer> generali = new ArrayList<Integer>();
        for(DatiEsercito esercito : EserciticresultSet){
            // The non-zero test repeats the SQL filter. contains drops a value already collected
            // when several armies carry the same one, at a linear cost per check.
            if(esercito.generale != 0 && !generali.contains(esercito.generale)){
                generali.add(esercito.generale);
            }
        }


        return generali;
    }


    /**
     * Follows the same steps as the generals list, but collects spia values from armies whose
     * fazione is anything other than 0.
     */
    public static ArrayList<Integer> getListaIDSpieAttuali(Context context){

        MainActivity mainInstance = MainActivity.getInstance();

        DataBaseBOT dbb;

        if(mainInstance != null) {
            dbb = mainInstance.getDb();
        } else {
            dbb = new DataBaseBOT(context);
        }

        SQLiteDatabase db = dbb.getReadableDb();

        ArrayList<DatiEsercito> EserciticresultSet = new ArrayList<DatiEsercito>();

        try {
            // Ottieni i dati
            StringBuilder select = new StringBuilder();
            String sql = " SELECT * FROM TB_Dati_Esercito WHERE fazione<>0 AND spia <> 0 ORDER BY dimensione DESC";
            select.append(sql);
            Log.e("DATABASEBOT_LOG", select.toString());
            Cursor cursor = db.rawQuery(select.toString(), null);
            if (cursor.moveToFirst()) {
                do {
                    int		Id   = cursor.getInt(cursor.getColumnIndex("id"));
                    int     numero   = cursor.getInt(cursor.getColumnIndex("numero"));
                    String  nome   = cursor.getString(cursor.getColumnIndex("nome"));
                    int     livello   = cursor.getInt(cursor.getColumnIndex("livello"));
                    int     esperienza   = cursor.getInt(cursor.getColumnIndex("esperienza"));
                    int     fazione   = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int     tipologia   = cursor.getInt(cursor.getColumnIndex("tipologia"));
                    int     generale   = cursor.getInt(cursor.getColumnIndex("generale"));
                    int     spia   = cursor.getInt(cursor.getColumnIndex("spia"));
                    int     stato   = cursor.getInt(cursor.getColumnIndex("stato"));
                    int     operazione   = cursor.getInt(cursor.getColumnIndex("operazione"));
                    int     regione   = cursor.getInt(cursor.getColumnIndex("regione"));
                    int     citta   = cursor.getInt(cursor.getColumnIndex("citta"));
                    int     num_vittorie   = cursor.getInt(cursor.getColumnIndex("num_vittorie"));
                    int     num_battaglie   = cursor.getInt(cursor.getColumnIndex("num_battaglie"));
                    int     dimensione   = cursor.getInt(cursor.getColumnIndex("dimensione"));
                    int     equipaggiamento   = cursor.getInt(cursor.getColumnIndex("equipaggiamento"));
                    int     vigore   = cursor.getInt(cursor.getColumnIndex("vigore"));
                    int     morale   = cursor.getInt(cursor.getColumnIndex("morale"));


                    DatiEsercito esercito = new DatiEsercito(Id, nome, dimensione, numero, livello, esperienza, fazione, tipologia, generale, stato, regione, citta, num_vittorie, num_battaglie, morale, vigore, equipaggiamento, spia, operazione, context);
                    EserciticresultSet.add(esercito);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        } catch(Exception e) {
            String err = e.getMessage();
        } finally {

            if(mainInstance == null) {
                db.close();
            }
        }


        ArrayList<Integer> spie = new ArrayList<Integer>();
        for(DatiEsercito esercito : EserciticresultSet){
            // Keeps the first occurrence of each value, so the list follows the stored-size order
            // of the first army carrying it.
            if(esercito.spia != 0 && !spie.contains(esercito.spia)){
                spie.add(esercito.spia);
            }
        }


        return spie;
    }


	/**
	 * Returns how many armies of a faction have the given tipologia. count(*) always returns one
	 * row, so the loop reads it once. If the query fails, 0 is returned.
	 */
	public static  int contaTipologiaEsercitoByFazione(int fazione, int tipologia, Context context) {


		MainActivity mainInstance = MainActivity.getInstance();

		DataBaseBOT dbb;

		if(mainInstance != null) {
			dbb = mainInstance.getDb();
		} else {
			dbb = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbb.getReadableDb();

		int result = 0;

		try {
			// Ottieni i dati
			StringBuilder select = new StringBuilder();
			String sql = " SELECT count(*) as num FROM TB_Dati_Esercito WHERE fazione="+String.valueOf(fazione)+" AND tipologia="+String.valueOf(tipologia);
			select.append(sql);
			Log.e("DATABASEBOT_LOG", select.toString());
			Cursor cursor = db.rawQuery(select.toString(), null);
			if (cursor.moveToFirst()) {
				do { 
					result = cursor.getInt(cursor.getColumnIndex("num"));
				} 
				while (cursor.moveToNext());
			} 
			cursor.close();
		} catch(Exception e) {
			String err = e.getMessage();
		} finally {

			if(mainInstance == null) {
				db.close();
			}
		}

		return result;
	}
	
	/**
	 * Loads one army by id and completes its size and win rate. When no row matches, or the query
	 * fails before the row is added, the placeholder from the Context constructor is returned with
	 * Id -1 instead of null.
	 */
	public static DatiEsercito getDatiEsercitoByID(int id, Context context){
		MainActivity mainInstance = MainActivity.getInstance();

		DataBaseBOT dbb;

		if(mainInstance != null) {
			dbb = mainInstance.getDb();
		} else {
			dbb = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbb.getReadableDb();

		ArrayList<DatiEsercito> EserciticresultSet = new ArrayList<DatiEsercito>();

		try {

			// Ottieni i dati
			StringBuilder select = new StringBuilder();
			String sql = " SELECT * FROM TB_Dati_Esercito WHERE id="+String.valueOf(id);
			select.append(sql);
			Log.e("DATABASEBOT_LOG", select.toString());
			Cursor cursor = db.rawQuery(select.toString(), null);
			if (cursor.moveToFirst()) { 
				do { 
					int		Id   = cursor.getInt(cursor.getColumnIndex("id"));
					int     numero   = cursor.getInt(cursor.getColumnIndex("numero"));
					String  nome   = cursor.getString(cursor.getColumnIndex("nome"));
					int     livello   = cursor.getInt(cursor.getColumnIndex("livello"));
					int     esperienza   = cursor.getInt(cursor.getColumnIndex("esperienza"));
					int     fazione   = cursor.getInt(cursor.getColumnIndex("fazione"));
					int     tipologia   = cursor.getInt(cursor.getColumnIndex("tipologia"));
					int     generale   = cursor.getInt(cursor.getColumnIndex("generale"));
					int     spia   = cursor.getInt(cursor.getColumnIndex("spia"));
					int     stato   = cursor.getInt(cursor.getColumnIndex("stato"));
					int     operazione   = cursor.getInt(cursor.getColumnIndex("operazione"));
					int     regione   = cursor.getInt(cursor.getColumnIndex("regione"));
					int     citta   = cursor.getInt(cursor.getColumnIndex("citta"));
					int     num_vittorie   = cursor.getInt(cursor.getColumnIndex("num_vittorie"));
					int     num_battaglie   = cursor.getInt(cursor.getColumnIndex("num_battaglie"));
					int     dimensione   = cursor.getInt(cursor.getColumnIndex("dimensione"));
					int     equipaggiamento   = cursor.getInt(cursor.getColumnIndex("equipaggiamento"));
					int     vigore   = cursor.getInt(cursor.getColumnIndex("vigore"));
					int     morale   = cursor.getInt(cursor.getColumnIndex("morale"));


					DatiEsercito esercito = new DatiEsercito(Id, nome, dimensione, numero, livello, esperienza, fazione, tipologia, generale, stato, regione, citta, num_vittorie, num_battaglie, morale, vigore, equipaggiamento, spia, operazione, context);
					EserciticresultSet.add(esercito);
				}
				while( cursor.moveToNext() );
			}
			cursor.close();
		} catch(Exception e) {
			String err = e.getMessage();
		} finally {

			if(mainInstance == null) {
				db.close();
			}
		}

		DatiEsercito esercito;
		if(EserciticresultSet.size()>0){
			// With a single loaded row the size sort has nothing to reorder, so get(0) is that
			// army.
			esercito = completaDatiUnitaEserciti(EserciticresultSet, context).get(0);
		} else {
			esercito = new DatiEsercito(context);
		}

		return esercito;
	}
	
	/**
	 * Returns the armies at the given city whose stato equals ES_STATO_ASSEDIO_CITTA, completed
	 * and sorted by health-weighted size descending. Collections.sort is stable, so armies of
	 * equal size keep the SQL order by stored dimensione.
	 */
	public static ArrayList<DatiEsercito> getEsercitiAssedianti(int cittaID, Context context){

		MainActivity mainInstance = MainActivity.getInstance();

		DataBaseBOT dbb;

		if(mainInstance != null) {
			dbb = mainInstance.getDb();
		} else {
			dbb = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbb.getReadableDb();

		ArrayList<DatiEsercito> EserciticresultSet = new ArrayList<DatiEsercito>();


		try {
			// Ottieni i dati
			StringBuilder select = new StringBuilder();
			String sql = " SELECT *  FROM TB_Dati_Esercito WHERE citta="+String.valueOf(cittaID)+" AND stato="+String.valueOf(Parametri.ES_STATO_ASSEDIO_CITTA())+" ORDER BY dimensione DESC";
			select.append(sql);
			Log.e("DATABASEBOT_LOG", select.toString());
			Cursor cursor = db.rawQuery(select.toString(), null);
			if (cursor.moveToFirst()) { 
				do { 
					int		Id   = cursor.getInt(cursor.getColumnIndex("id"));
					int     numero   = cursor.getInt(cursor.getColumnIndex("numero"));
					String  nome   = cursor.getString(cursor.getColumnIndex("nome"));
					int     livello   = cursor.getInt(cursor.getColumnIndex("livello"));
					int     esperienza   = cursor.getInt(cursor.getColumnIndex("esperienza"));
					int     fazione   = cursor.getInt(cursor.getColumnIndex("fazione"));
					int     tipologia   = cursor.getInt(cursor.getColumnIndex("tipologia"));
					int     generale   = cursor.getInt(cursor.getColumnIndex("generale"));
					int     spia   = cursor.getInt(cursor.getColumnIndex("spia"));
					int     stato   = cursor.getInt(cursor.getColumnIndex("stato"));
					int     operazione   = cursor.getInt(cursor.getColumnIndex("operazione"));
					int     regione   = cursor.getInt(cursor.getColumnIndex("regione"));
					int     citta   = cursor.getInt(cursor.getColumnIndex("citta"));
					int     num_vittorie   = cursor.getInt(cursor.getColumnIndex("num_vittorie"));
					int     num_battaglie   = cursor.getInt(cursor.getColumnIndex("num_battaglie"));
					int     dimensione   = cursor.getInt(cursor.getColumnIndex("dimensione"));
					int     equipaggiamento   = cursor.getInt(cursor.getColumnIndex("equipaggiamento"));
					int     vigore   = cursor.getInt(cursor.getColumnIndex("vigore"));
					int     morale   = cursor.getInt(cursor.getColumnIndex("morale"));


					DatiEsercito esercito = new DatiEsercito(Id, nome, dimensione, numero, livello, esperienza, fazione, tipologia, generale, stato, regione, citta, num_vittorie, num_battaglie, morale, vigore, equipaggiamento, spia, operazione, context);
					EserciticresultSet.add(esercito);
				}
				while( cursor.moveToNext() );
			}
			cursor.close();
		} catch(Exception e) {
			String err = e.getMessage();
		} finally {

			if(mainInstance == null) {
				db.close();
			}
		}

		EserciticresultSet = completaDatiUnitaEserciti(EserciticresultSet, context);


		return EserciticresultSet;
	}


	/**
	 * Finds armies defending a region whose faction is in the list
	 * DatiFazione.getListaFazioniNemiche returns for fazioneOrigine and fazioneID. The results are
	 * completed and sorted by size descending.
	 */
	public static ArrayList<DatiEsercito> getEsercitiDifensoriRegione(int regioneID, int fazioneID, int fazioneOrigine, Context context){
		try{
			MainActivity mainInstance = MainActivity.getInstance();

			DataBaseBOT dbb;

			if(mainInstance != null) {
				dbb = mainInstance.getDb();
			} else {
				dbb = new DataBaseBOT(context);
			}

			SQLiteDatabase db = dbb.getReadableDb();

			ArrayList<DatiEsercito> EserciticresultSet = new ArrayList<DatiEsercito>();

			//ottenere la lista di fazioni nemiche
			ArrayList<Integer> fazioniNemiche = DatiFazione.getListaFazioniNemiche(fazioneOrigine, fazioneID, context);
			// Joined the same way as the ids in completaDatiEsercito, so factions 2 and 5 give
			// "2,5".
			String identificativiFazioniNemiche = "";
			for (int i = 0; i < fazioniNemiche.size(); i++) {
				identificativiFazioniNemiche += String.valueOf(fazioniNemiche.get(i));
				if(i< (fazioniNemiche.size()-1)){
					identificativiFazioniNemiche  += ",";
				}
			}
			try {
				// Ottieni i dati

				StringBuilder select = new StringBuilder();
				String sql = " SELECT *  FROM TB_Dati_Esercito WHERE regione=" + String.valueOf(regioneID) + " AND stato=" + String.valueOf(Parametri.ES_STATO_DIFESA_REGIONE()) + " AND fazione IN (" + identificativiFazioniNemiche + ")  ORDER BY dimensione DESC";
				// For fazioneOrigine 99 the query also requires fazione to equal fazioneID. Both
				// conditions must hold, so the result is empty unless fazioneID is itself in the
				// returned list.
				if (fazioneOrigine == 99) {
					sql = " SELECT *  FROM TB_Dati_Esercito WHERE regione=" + String.valueOf(regioneID) + " AND stato=" + String.valueOf(Parametri.ES_STATO_DIFESA_REGIONE()) + " AND fazione=" + String.valueOf(fazioneID) + " AND fazione IN (" + identificativiFazioniNemiche + ")  ORDER BY dimensione DESC";
				}
				select.append(sql);
				Log.e("DATABASEBOT_LOG", select.toString());
				Cursor cursor = db.rawQuery(select.toString(), null);
				if (cursor.moveToFirst()) {
					do {
						int Id = cursor.getInt(cursor.getColumnIndex("id"));
						int numero = cursor.getInt(cursor.getColumnIndex("numero"));
						String nome = cursor.getString(cursor.getColumnIndex("nome"));
						int livello = cursor.getInt(cursor.getColumnIndex("livello"));
						int esperienza = cursor.getInt(cursor.getColumnIndex("esperienza"));
						int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
						int tipologia = cursor.getInt(cursor.getColumnIndex("tipologia"));
						int generale = cursor.getInt(cursor.getColumnIndex("generale"));
						int spia = cursor.getInt(cursor.getColumnIndex("spia"));
						int stato = cursor.getInt(cursor.getColumnIndex("stato"));
						int operazione = cursor.getInt(cursor.getColumnIndex("operazione"));
						int regione = cursor.getInt(cursor.getColumnIndex("regione"));
						int citta = cursor.getInt(cursor.getColumnIndex("citta"));
						int num_vittorie = cursor.getInt(cursor.getColumnIndex("num_vittorie"));
						int num_battaglie = cursor.getInt(cursor.getColumnIndex("num_battaglie"));
						int dimensione = cursor.getInt(cursor.getColumnIndex("dimensione"));
						int equipaggiamento = cursor.getInt(cursor.getColumnIndex("equipaggiamento"));
						int vigore = cursor.getInt(cursor.getColumnIndex("vigore"));
						int morale = cursor.getInt(cursor.getColumnIndex("morale"));


						DatiEsercito esercito = new DatiEsercito(Id, nome, dimensione, numero, livello, esperienza, fazione, tipologia, generale, stato, regione, citta, num_vittorie, num_battaglie, morale, vigore, equipaggiamento, spia, operazione, context);
						EserciticresultSet.add(esercito);
					}
					while (cursor.moveToNext());
				}
				cursor.close();
			} catch (Exception e) {
				String err = e.getMessage();
			} finally {

				if(mainInstance == null) {
					db.close();
				}
			}

			EserciticresultSet = completaDatiUnitaEserciti(EserciticresultSet, context);


			return EserciticresultSet;
		}catch(Throwable t){
			throw t;
		}
	}

	
	/**
	 * Returns the armies at the given city whose stato equals ES_STATO_DIFESA_CITTA. The SQL has
	 * no ORDER BY, so the final order comes only from the size sort in completaDatiUnitaEserciti.
	 */
	public static ArrayList<DatiEsercito> getEsercitiDifensoriCitta(int cittaID, Context context){

		MainActivity mainInstance = MainActivity.getInstance();

		DataBaseBOT dbb;

		if(mainInstance != null) {
			dbb = mainInstance.getDb();
		} else {
			dbb = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbb.getReadableDb();

		ArrayList<DatiEsercito> EserciticresultSet = new ArrayList<DatiEsercito>();

		try {
			// Ottieni i dati
			StringBuilder select = new StringBuilder();
			String sql = " SELECT *  FROM TB_Dati_Esercito WHERE citta="+String.valueOf(cittaID)+" AND stato="+String.valueOf(Parametri.ES_STATO_DIFESA_CITTA());

			select.append(sql);
			Log.e("DATABASEBOT_LOG", select.toString());
			Cursor cursor = db.rawQuery(select.toString(), null);
			if (cursor.moveToFirst()) { 
				do { 
					int		Id   = cursor.getInt(cursor.getColumnIndex("id"));
					int     numero   = cursor.getInt(cursor.getColumnIndex("numero"));
					String  nome   = cursor.getString(cursor.getColumnIndex("nome"));
					int     livello   = cursor.getInt(cursor.getColumnIndex("livello"));
					int     esperienza   = cursor.getInt(cursor.getColumnIndex("esperienza"));
					int     fazione   = cursor.getInt(cursor.getColumnIndex("fazione"));
					int     tipologia   = cursor.getInt(cursor.getColumnIndex("tipologia"));
					int     generale   = cursor.getInt(cursor.getColumnIndex("generale"));
					int     spia   = cursor.getInt(cursor.getColumnIndex("spia"));
					int     stato   = cursor.getInt(cursor.getColumnIndex("stato"));
					int     operazione   = cursor.getInt(cursor.getColumnIndex("operazione"));
					int     regione   = cursor.getInt(cursor.getColumnIndex("regione"));
					int     citta   = cursor.getInt(cursor.getColumnIndex("citta"));
					int     num_vittorie   = cursor.getInt(cursor.getColumnIndex("num_vittorie"));
					int     num_battaglie   = cursor.getInt(cursor.getColumnIndex("num_battaglie"));
					int     dimensione   = cursor.getInt(cursor.getColumnIndex("dimensione"));
					int     equipaggiamento   = cursor.getInt(cursor.getColumnIndex("equipaggiamento"));
					int     vigore   = cursor.getInt(cursor.getColumnIndex("vigore"));
					int     morale   = cursor.getInt(cursor.getColumnIndex("morale"));


					DatiEsercito esercito = new DatiEsercito(Id, nome, dimensione, numero, livello, esperienza, fazione, tipologia, generale, stato, regione, citta, num_vittorie, num_battaglie, morale, vigore, equipaggiamento, spia, operazione, context);
					EserciticresultSet.add(esercito);
				}
				while( cursor.moveToNext() );
			}
			cursor.close();
		} catch(Exception e) {
			String err = e.getMessage();
		} finally {

			if(mainInstance == null) {
				db.close();
			}
		}

		EserciticresultSet = completaDatiUnitaEserciti(EserciticresultSet, context);
		
		
		return EserciticresultSet;
	}

	/**
	 * Loads the armies of a region, or all armies for regione 0, completes them, then orders them
	 * by ordine. Values 0 to 3 sort descending by size, morale, equipaggiamento and vigore; 4 and
	 * 5 sort ascending by regione and fazione. Any other value keeps the size-descending order
	 * from completion.
	 */
	public static ArrayList<DatiEsercito> getDatiEsercitoByRegione(int regione, int ordine, Context context){
		try{


			MainActivity mainInstance = MainActivity.getInstance();

			DataBaseBOT dbb;

			if(mainInstance != null) {
				dbb = mainInstance.getDb();
			} else {
				dbb = new DataBaseBOT(context);
			}

			SQLiteDatabase db = dbb.getReadableDb();

			ArrayList<DatiEsercito> EserciticresultSet = new ArrayList<DatiEsercito>();


			try {
				// Ottieni i dati
				StringBuilder select = new StringBuilder();
				String sql = " SELECT *  FROM TB_Dati_Esercito WHERE regione=" + String.valueOf(regione);
				if (regione == 0) {
					sql = " SELECT *  FROM TB_Dati_Esercito";
				}
				select.append(sql);
				Log.e("DATABASEBOT_LOG", select.toString());
				Cursor cursor = db.rawQuery(select.toString(), null);
				if (cursor.moveToFirst()) {
					do {
						int Id = cursor.getInt(cursor.getColumnIndex("id"));
						int numero = cursor.getInt(cursor.getColumnIndex("numero"));
						String nome = cursor.getString(cursor.getColumnIndex("nome"));
						int livello = cursor.getInt(cursor.getColumnIndex("livello"));
						int esperienza = cursor.getInt(cursor.getColumnIndex("esperienza"));
						int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
						int tipologia = cursor.getInt(cursor.getColumnIndex("tipologia"));
						int generale = cursor.getInt(cursor.getColumnIndex("generale"));
						int spia = cursor.getInt(cursor.getColumnIndex("spia"));
						int stato = cursor.getInt(cursor.getColumnIndex("stato"));
						int operazione = cursor.getInt(cursor.getColumnIndex("operazione"));
						int tempregione = cursor.getInt(cursor.getColumnIndex("regione"));
						int citta = cursor.getInt(cursor.getColumnIndex("citta"));
						int num_vittorie = cursor.getInt(cursor.getColumnIndex("num_vittorie"));
						int num_battaglie = cursor.getInt(cursor.getColumnIndex("num_battaglie"));
						int dimensione = cursor.getInt(cursor.getColumnIndex("dimensione"));
						int equipaggiamento = cursor.getInt(cursor.getColumnIndex("equipaggiamento"));
						int vigore = cursor.getInt(cursor.getColumnIndex("vigore"));
						int morale = cursor.getInt(cursor.getColumnIndex("morale"));


						DatiEsercito esercito = new DatiEsercito(Id, nome, dimensione, numero, livello, esperienza, fazione, tipologia, generale, stato, tempregione, citta, num_vittorie, num_battaglie, morale, vigore, equipaggiamento, spia, operazione, context);
						EserciticresultSet.add(esercito);
					}
					while (cursor.moveToNext());
				}
				cursor.close();
			} catch (Exception e) {
				String err = e.getMessage();
			} finally {

				if(mainInstance == null) {
					db.close();
				}
			}

			EserciticresultSet = completaDatiUnitaEserciti(EserciticresultSet, context);

			// Collections.sort is stable, so for ordine 1 to 5, armies with equal keys stay in
			// size-descending order. For example, two armies with morale 80 keep the larger one
			// first.
			if(ordine == 0){
				Collections.sort(EserciticresultSet, new esercitoComparator_DIMENSIONE());
			}else if(ordine == 1){
				Collections.sort(EserciticresultSet, new esercitoComparator_MORALE());
			}else if(ordine == 2){
				Collections.sort(EserciticresultSet, new esercitoComparator_EQUIPAGGIAMENTO());
			}else if(ordine == 3){
				Collections.sort(EserciticresultSet, new esercitoComparator_VIGORE());
			}else if(ordine == 4){
				Collections.sort(EserciticresultSet, new esercitoComparator_REGIONE());
			}else if(ordine == 5){
				Collections.sort(EserciticresultSet, new esercitoComparator_FAZIONE());
			}


			return EserciticresultSet;
		}catch(Throwable t){
			throw t;
		}
	}
	
	/**
	 * Wraps completaDatiEsercito and then sorts by dimensione descending. completaDatiEsercito
	 * returns the list it was given, so the empty list created here is replaced and the caller's
	 * own list ends up sorted.
	 */
	public static ArrayList<DatiEsercito> completaDatiUnitaEserciti(ArrayList<DatiEsercito> eserciciANDunita, Context context){
		ArrayList<DatiEsercito> eserciti = new ArrayList<DatiEsercito>();
		
		
	 try{
			eserciti = completaDatiEsercito(eserciciANDunita, context);

            // The sort must come after completion. Sorting first would order by the stored
            // dimensione instead of the health-weighted one.
            Collections.sort(eserciti, new esercitoComparator_DIMENSIONE());

	 }catch(Throwable t){
		 throw t;
	 }
	return eserciti;
    }

    /**
     * Sorts descending by morale: comparing rhs to lhs reverses the natural order, so morale 90
     * comes before 70. Integer.compareTo returns only the sign, so extreme values cannot overflow
     * as a subtraction could.
     */
    public static class esercitoComparator_MORALE implements Comparator<DatiEsercito> {
        @Override
        public int compare(final DatiEsercito lhs,DatiEsercito rhs) {
            return Integer.valueOf(rhs.morale).compareTo(lhs.morale);
        }
    }
    /**
     * Sorts descending by equipaggiamento, the same way as the morale comparator.
     */
    public static class esercitoComparator_EQUIPAGGIAMENTO implements Comparator<DatiEsercito> {
        @Override
        public int compare(final DatiEsercito lhs,DatiEsercito rhs) {
            return Integer.valueOf(rhs.equipaggiamento).compareTo(lhs.equipaggiamento);
        }
    }
    /**
     * Sorts descending by vigore, the same way as the morale comparator.
     */
    public static class esercitoComparator_VIGORE implements Comparator<DatiEsercito> {
        @Override
        public int compare(final DatiEsercito lhs,DatiEsercito rhs) {
            return Integer.valueOf(rhs.vigore).compareTo(lhs.vigore);
        }
    }
    /**
     * Sorts ascending by regione, because lhs is compared to rhs. Region 1 comes before region 4.
     */
    public static class esercitoComparator_REGIONE implements Comparator<DatiEsercito> {
        @Override
        public int compare(final DatiEsercito lhs,DatiEsercito rhs) {
            return Integer.valueOf(lhs.regione).compareTo(rhs.regione);
        }
    }
    /**
     * Sorts ascending by fazione, so armies of the same faction end up next to each other.
     */
    public static class esercitoComparator_FAZIONE implements Comparator<DatiEsercito> {
        @Override
        public int compare(final DatiEsercito lhs,DatiEsercito rhs) {
            return Integer.valueOf(lhs.fazione).compareTo(rhs.fazione);
        }
    }
    /**
     * Sorts descending by dimensione. completaDatiUnitaEserciti uses it, which makes size order
     * the default for every completed list.
     */
    public static class esercitoComparator_DIMENSIONE implements Comparator<DatiEsercito> {
        @Override
        public int compare(final DatiEsercito lhs,DatiEsercito rhs) {
            return Integer.valueOf(rhs.dimensione).compareTo(lhs.dimensione);
        }
    }

	/**
	 * Shuffles the list in place with the Fisher–Yates method and returns the same list object.
	 * With a uniform Random, every permutation is equally likely. Lists of size 0 or 1 are
	 * returned unchanged.
	 */
	public static ArrayList<DatiEsercito> ShuffleListEsercito (ArrayList<DatiEsercito> unita) {  
        int n = unita.size();
        Random random = new Random();
        
        // For three items, n = 3 picks k in 0..2 and swaps it into index 2, then n = 2 picks k in
        // 0..1 and swaps it into index 1. Index 0 keeps whatever remains.
        while (n > 1) {
            int k = random.nextInt(n);  // 0 <= k < n.
			// Leaves k unchanged, because nextInt(n) already returns a value below n.
			k %= n;
			// n is decremented before the swap, so index n now names the last slot not yet fixed.
			// k may equal n, in which case the element stays where it is.
			n--;
        	DatiEsercito u = unita.get(k);
        	unita.set(k, unita.get(n));
        	unita.set(n, u);
        }
         
        return unita;
    }
}
