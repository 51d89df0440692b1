/*
 * Holds one row of TB_Dati_Personaggio and provides static queries over that table. Most query
 * methods use the shared DataBaseBOT from MainActivity.getInstance() when one exists, or else
 * build a new one from the given context. They then build a SQL string, turn each cursor row into
 * an object through the fourteen-argument constructor, and close the database only when they built
 * the helper themselves. Some callers get the whole list, and others get it reduced to a count,
 * the first row, or a pick that looks up DatiParente for each row. Two lookups go through
 * SingletonDati instead of querying here.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;

import java.util.ArrayList;

/**
 * Fields are public and mutable, mirroring the table columns, so callers read and change them
 * directly.
 */
public class DatiPersonaggio {

	public String nome;
	public String cognome;
	public String nomeCompleto;
	public String soprannome;

	/**
	 * Set only by the second constructor; objects built with the first constructor keep Id 0 until
	 * assigned.
	 */
	public int Id;
	/**
	 * The queries below treat tipo 0 as sovereign, filter others with tipo >= 1, and take tipo <=
	 * 1 as marriage candidates.
	 */
	public int tipo; 					// tipo 0 sovrano

	public int etaIniziale;
	/**
	 * Current age, compared against etaMax by the funeral query.
	 */
	public int eta;
	public int etaMax;
	public int sesso;
	public int num_immagine;
	/**
	 * Besides 1 and 0, getPersonaggiPerFunerale also selects rows whose vivo is 2.
	 */
	public int vivo;					// 1 = vivo   0= morto
	
	public int indiceTrattiSovrano;
	public String titolo;
	
	//Costruttore:
	public DatiPersonaggio(String nome, String cognome, String nomeCompleto, String soprannome, int tipo, int eta_iniziale, 
			int eta_max, int sesso, int num_immagine,  int vivo, int indiceTrattiSovrano, String titolo){
		// Used for a new character not yet in the table: Id stays 0 and the current age eta starts
		// equal to the initial age.
		this.nome = nome;
		this.cognome = cognome;
		this.nomeCompleto = nomeCompleto;
		this.soprannome = soprannome;
		this.tipo = tipo;
		this.etaIniziale = eta_iniziale;
		this.eta = eta_iniziale;

		this.etaMax = eta_max;
		this.sesso = sesso;
		this.num_immagine = num_immagine;
		this.vivo = vivo;
		this.indiceTrattiSovrano = indiceTrattiSovrano;
		this.titolo = titolo;	
	}

	/**
	 * Row-mapping constructor: every query below passes the cursor columns in exactly this order
	 * (id, eta, nome, ...), so changing the parameter order means changing every call site.
	 */
	public DatiPersonaggio(int id, int eta, String nome, String cognome, String nomeCompleto, String soprannome, int tipo, int eta_iniziale, 
			int eta_max, int sesso, int num_immagine,  int vivo, int indiceTrattiSovrano, String titolo){
		this.Id = id;
		this.eta = eta;
		this.nome = nome;
		this.cognome = cognome;
		this.nomeCompleto = nomeCompleto;
		this.soprannome = soprannome;
		this.tipo = tipo;
		this.etaIniziale = eta_iniziale;
		this.etaMax = eta_max;
		this.sesso = sesso;
		this.num_immagine = num_immagine;
		this.vivo = vivo;
		this.indiceTrattiSovrano = indiceTrattiSovrano;
		this.titolo = titolo;	
	}

	/**
	 * Counts sovereign rows (tipo 0) by loading them all and returning the list size. If an
	 * exception is caught, the count covers only the rows already read.
	 */
	public static int contaSovrani(Context context){
		MainActivity mainActivity = MainActivity.getInstance();
		DataBaseBOT dbBOT;
		// Reuse the shared database held by the running activity; without one, a local helper is
		// created and closed again in the finally block.
		if (mainActivity !=null){
			dbBOT = mainActivity.getDb();
		}else {
			dbBOT = new DataBaseBOT(context);
		}
	
		SQLiteDatabase db = dbBOT.getReadableDb();
		ArrayList<DatiPersonaggio> datiPersonaggioList = new ArrayList<>();
	
		// Exceptions from the query or the column reads are caught here, so this method does not
		// throw them to the caller.
		try{
			String selectQuery = " SELECT *  FROM TB_Dati_Personaggio WHERE "
					+ "tipo="   +String.valueOf(0);
	
			Log.e("DATABASEBOT_LOG", selectQuery);
			Cursor c = db.rawQuery(selectQuery, null);
			// moveToFirst returns false on an empty result, so the do-while body never runs and
			// the list stays empty.
			if (c.moveToFirst()) {
				do {
					DatiPersonaggio dp = new DatiPersonaggio(	
							c.getInt(c.getColumnIndex("id")),
							c.getInt(c.getColumnIndex("eta")),
							c.getString(c.getColumnIndex("nome")),
							c.getString(c.getColumnIndex("cognome")),
							c.getString(c.getColumnIndex("nome_completo")),
							c.getString(c.getColumnIndex("soprannome")),
							c.getInt(c.getColumnIndex("tipo")),
							c.getInt(c.getColumnIndex("eta_iniziale")),
							c.getInt(c.getColumnIndex("eta_max")),
							c.getInt(c.getColumnIndex("sesso")),
							c.getInt(c.getColumnIndex("num_immagine")),
							c.getInt(c.getColumnIndex("vivo")),
							c.getInt(c.getColumnIndex("indice_tratti_sovrano")),
							c.getString(c.getColumnIndex("titolo"))
							);

					datiPersonaggioList.add(dp);
	
				} while (c.moveToNext());
			}
			c.close();


		}catch (Exception e){
			e.getMessage();
		}
		finally {
			// Only the locally created database is closed, so the shared connection stays open for
			// other callers.
			if (mainActivity ==null){
				db.close();
			}
		}
		// size stays 0 when no row was read.
		int size = 0;
		if (datiPersonaggioList != null){
			if (datiPersonaggioList.size()>0){
				size = datiPersonaggioList.size();
			}
		}
		return size;
	}

	/**
	 * Returns the oldest sovereign, meaning the tipo 0 row with the highest eta, or null when
	 * there are none. For ages 70, 85 and 60, ordering by eta DESC puts 85 at index 0. The query
	 * does not set the order of rows with equal age.
	 */
	public static DatiPersonaggio getSovranoLongevo(Context context){
		MainActivity mainActivity = MainActivity.getInstance();
		DataBaseBOT dbBOT;
		if (mainActivity !=null){
			dbBOT = mainActivity.getDb();
		}else {
			dbBOT = new DataBaseBOT(context);
		}
	
		SQLiteDatabase db = dbBOT.getReadableDb();
		ArrayList<DatiPersonaggio> datiPersonaggioList = new ArrayList<>();		
	
	
		try{
			String selectQuery = " SELECT *  FROM TB_Dati_Personaggio WHERE "
	
					+ "tipo="   +String.valueOf(0) + " ORDER BY eta"+ " DESC";
					
			Log.e("DATABASEBOT_LOG", selectQuery);
			Cursor c = db.rawQuery(selectQuery, null);
			if (c.moveToFirst()) {
				do {
					DatiPersonaggio dp = new DatiPersonaggio(	c.getInt(c.getColumnIndex("id")),
							c.getInt(c.getColumnIndex("eta")),
							c.getString(c.getColumnIndex("nome")),
							c.getString(c.getColumnIndex("cognome")),
							c.getString(c.getColumnIndex("nome_completo")),
							c.getString(c.getColumnIndex("soprannome")),
							c.getInt(c.getColumnIndex("tipo")),
							c.getInt(c.getColumnIndex("eta_iniziale")),
							c.getInt(c.getColumnIndex("eta_max")),
							c.getInt(c.getColumnIndex("sesso")),
							c.getInt(c.getColumnIndex("num_immagine")),
							c.getInt(c.getColumnIndex("vivo")),
							c.getInt(c.getColumnIndex("indice_tratti_sovrano")),
							c.getString(c.getColumnIndex("titolo"))
							);

					datiPersonaggioList.add(dp);
	
				} while (c.moveToNext());
			}
			c.close();


		}catch (Exception e){
			e.getMessage();
		}
		finally {
			if (mainActivity ==null){
				db.close();
			}
		}
		if (datiPersonaggioList != null){
			if (datiPersonaggioList.size()>0){
				return  datiPersonaggioList.get(0);
			}
		}
		return null;
	}


	/**
	 * Selects non-sovereign characters to bury: those still alive (vivo 1) past their eta_max, or
	 * those with vivo 2. Returns the list, which may be empty but is never null.
	 */
	public static ArrayList<DatiPersonaggio> getPersonaggiPerFunerale(Context context){
		MainActivity mainActivity = MainActivity.getInstance();
		DataBaseBOT dbBOT;
		if (mainActivity !=null){
			dbBOT = mainActivity.getDb();
		}else {
			dbBOT = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbBOT.getReadableDb();
		ArrayList<DatiPersonaggio> datiPersonaggioList = new ArrayList<>();

		try{
			// The parentheses group the two OR branches so that tipo >= 1 applies to both. Without
			// them, vivo = 2 rows of any tipo, sovereigns included, would match.
			String selectQuery = " SELECT * FROM TB_Dati_Personaggio WHERE "
					+ "((vivo = 1 AND eta > eta_max) OR "
					+"vivo = 2 )"
					+" AND tipo >=1 ";

			Log.e("DATABASEBOT_LOG", selectQuery);
			Cursor c = db.rawQuery(selectQuery, null);
			if (c.moveToFirst()) {
				do {
					DatiPersonaggio dp = new DatiPersonaggio(	c.getInt(c.getColumnIndex("id")),
								c.getInt(c.getColumnIndex("eta")),
								c.getString(c.getColumnIndex("nome")),
								c.getString(c.getColumnIndex("cognome")),
								c.getString(c.getColumnIndex("nome_completo")),
								c.getString(c.getColumnIndex("soprannome")),
								c.getInt(c.getColumnIndex("tipo")),
								c.getInt(c.getColumnIndex("eta_iniziale")),
								c.getInt(c.getColumnIndex("eta_max")),
								c.getInt(c.getColumnIndex("sesso")),
								c.getInt(c.getColumnIndex("num_immagine")),
								c.getInt(c.getColumnIndex("vivo")),
								c.getInt(c.getColumnIndex("indice_tratti_sovrano")),
								c.getString(c.getColumnIndex("titolo"))
						);

						datiPersonaggioList.add(dp);

				} while (c.moveToNext());
			}
			c.close();


		}catch (Exception e){
			e.getMessage();
		}
		finally {
			if (mainActivity ==null){
				db.close();
			}
		}
		return datiPersonaggioList;
	}
	

	
	
	/**
	 * Returns every sovereign ordered by id descending, so the highest id comes first, or null
	 * instead of an empty list.
	 */
	public static ArrayList<DatiPersonaggio> getDatiSovrani(Context context){
		MainActivity mainActivity = MainActivity.getInstance();
		DataBaseBOT dbBOT;
		if (mainActivity !=null){
			dbBOT = mainActivity.getDb();
		}else {
			dbBOT = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbBOT.getReadableDb();
		ArrayList<DatiPersonaggio> datiPersonaggioList = new ArrayList<>();
	
		try{
			String selectQuery = " SELECT *  FROM TB_Dati_Personaggio WHERE "
					+ "tipo="   +String.valueOf(0) + " ORDER BY id"+ " DESC";

			Log.e("DATABASEBOT_LOG", selectQuery);
			Cursor c = db.rawQuery(selectQuery, null);
			if (c.moveToFirst()) {
				do {
					DatiPersonaggio dp = new DatiPersonaggio(	c.getInt(c.getColumnIndex("id")),
							c.getInt(c.getColumnIndex("eta")),
							c.getString(c.getColumnIndex("nome")),
							c.getString(c.getColumnIndex("cognome")),
							c.getString(c.getColumnIndex("nome_completo")),
							c.getString(c.getColumnIndex("soprannome")),
							c.getInt(c.getColumnIndex("tipo")),
							c.getInt(c.getColumnIndex("eta_iniziale")),
							c.getInt(c.getColumnIndex("eta_max")),
							c.getInt(c.getColumnIndex("sesso")),
							c.getInt(c.getColumnIndex("num_immagine")),
							c.getInt(c.getColumnIndex("vivo")),
							c.getInt(c.getColumnIndex("indice_tratti_sovrano")),
							c.getString(c.getColumnIndex("titolo"))
							);

							datiPersonaggioList.add(dp);

				} while (c.moveToNext());
			}
			c.close();


		}catch (Exception e){
			// Unlike the methods above, a failure here is rethrown as a RuntimeException, and the
			// finally block still closes a local database.
			throw new RuntimeException(e);
		}
		finally {
			if (mainActivity ==null){
				db.close();
			}
		}
		if (datiPersonaggioList.size()>0){
			return datiPersonaggioList;
		}
		return null;
	}




	/**
	 * Among dead sovereigns (tipo 0, vivo 0), picks the one whose DatiParente record has the
	 * highest linea_successione, or returns null when there are none.
	 */
	public static DatiPersonaggio getUltimoSovranoMorto(Context context){
		MainActivity mainActivity = MainActivity.getInstance();
		DataBaseBOT dbBOT;
		if (mainActivity !=null){
			dbBOT = mainActivity.getDb();
		}else {
			dbBOT = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbBOT.getReadableDatabase();
		ArrayList<DatiPersonaggio> datiPersonaggioList = new ArrayList<>();
	
		try{
			String selectQuery = " SELECT *  FROM TB_Dati_Personaggio WHERE "
					+ "tipo="   +String.valueOf(0) + " AND vivo="+String.valueOf(0);
					
			Log.e("DATABASEBOT_LOG", selectQuery);
			Cursor c = db.rawQuery(selectQuery, null);
			if (c.moveToFirst()) {
				do {
					DatiPersonaggio dp = new DatiPersonaggio(	
							c.getInt(c.getColumnIndex("id")),
							c.getInt(c.getColumnIndex("eta")),
							c.getString(c.getColumnIndex("nome")),
							c.getString(c.getColumnIndex("cognome")),
							c.getString(c.getColumnIndex("nome_completo")),
							c.getString(c.getColumnIndex("soprannome")),
							c.getInt(c.getColumnIndex("tipo")),
							c.getInt(c.getColumnIndex("eta_iniziale")),
							c.getInt(c.getColumnIndex("eta_max")),
							c.getInt(c.getColumnIndex("sesso")),
							c.getInt(c.getColumnIndex("num_immagine")),
							c.getInt(c.getColumnIndex("vivo")),
							c.getInt(c.getColumnIndex("indice_tratti_sovrano")),
							c.getString(c.getColumnIndex("titolo"))
							);

					datiPersonaggioList.add(dp);
	
				} while (c.moveToNext());
			}
			c.close();


		}catch (Exception e){
			// Query failures propagate as a RuntimeException rather than yielding null.
			throw new RuntimeException(e);
		}
		finally {
			if (mainActivity ==null){
				db.close();
			}
		}
		if (datiPersonaggioList != null){
			if (datiPersonaggioList.size()>0){
				// restituisce quello con la linea di successione piu' alta
				DatiPersonaggio temp = datiPersonaggioList.get(0);
				// The first row seeds the running maximum. The loop then calls getDatiParente once
				// per row, so the first row is looked up twice.
				int lineaMassima = DatiParente.getDatiParente(context,datiPersonaggioList.get(0).Id).linea_successione;
				for (DatiPersonaggio dp : datiPersonaggioList) {
					int lineaParente = DatiParente.getDatiParente(context,dp.Id).linea_successione;
					if (lineaParente > lineaMassima){
						lineaMassima = lineaParente;
						temp = dp;
					}
				}
			    return  temp;
			}
		}
		return null;
	}
	
	
	/**
	 * Reads through SingletonDati rather than the database directly. Returns the first element of
	 * its list, or null when it is empty.
	 */
	public static DatiPersonaggio getDatiPersonaggioSovranoVivo(Context context){
		ArrayList<DatiPersonaggio> datiPersonaggioList = SingletonDati.getInstance().getDatiPersonaggioSovranoVivo(context);
		if (datiPersonaggioList.size()>0){
			return  datiPersonaggioList.get(0);
		}else{
			return null;
		}
	}
	

	
	/**
	 * Returns every living character (vivo 1) of any tipo, sorted by nome. Returns null when none
	 * match or the query fails.
	 */
	public static ArrayList<DatiPersonaggio>  getDatiPersonaggiVivi(Context context){
		MainActivity mainActivity = MainActivity.getInstance();
		DataBaseBOT dbBOT;
		if (mainActivity !=null){
			dbBOT = mainActivity.getDb();
		}else {
			dbBOT = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbBOT.getReadableDatabase();
		ArrayList<DatiPersonaggio> datiPersonaggioList = new ArrayList<>();
	
		try{
			String selectQuery = " SELECT *  FROM TB_Dati_Personaggio WHERE "
					+ "vivo="   +String.valueOf(1) + " ORDER BY nome ASC";
					
			Log.e("DATABASEBOT_LOG", selectQuery);
			Cursor c = db.rawQuery(selectQuery, null);
			if (c.moveToFirst()) {
				do {
					DatiPersonaggio dp = new DatiPersonaggio(	c.getInt(c.getColumnIndex("id")),
							c.getInt(c.getColumnIndex("eta")),
							c.getString(c.getColumnIndex("nome")),
							c.getString(c.getColumnIndex("cognome")),
							c.getString(c.getColumnIndex("nome_completo")),
							c.getString(c.getColumnIndex("soprannome")),
							c.getInt(c.getColumnIndex("tipo")),
							c.getInt(c.getColumnIndex("eta_iniziale")),
							c.getInt(c.getColumnIndex("eta_max")),
							c.getInt(c.getColumnIndex("sesso")),
							c.getInt(c.getColumnIndex("num_immagine")),
							c.getInt(c.getColumnIndex("vivo")),
							c.getInt(c.getColumnIndex("indice_tratti_sovrano")),
							c.getString(c.getColumnIndex("titolo"))
							);
	
							datiPersonaggioList.add(dp);
	
				} while (c.moveToNext());
			}
			c.close();


		}catch (Exception e){
			e.getMessage();
		}
		finally {
			if (mainActivity ==null){
				db.close();
			}
		}
		if (datiPersonaggioList != null){
			if (datiPersonaggioList.size()>0){
				return  datiPersonaggioList;
			}
		}
		return null;
	}

	
	/**
	 * Same as the previous overload, but restricted to the given tipo. This one returns the list,
	 * possibly empty, instead of null.
	 */
	public static ArrayList<DatiPersonaggio>  getDatiPersonaggiVivi(int tipo, Context context){
		MainActivity mainActivity = MainActivity.getInstance();
		DataBaseBOT dbBOT;
		if (mainActivity !=null){
			dbBOT = mainActivity.getDb();
		}else {
			dbBOT = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbBOT.getReadableDatabase();
		ArrayList<DatiPersonaggio> datiPersonaggioList = new ArrayList<>();
		
		try{
			String selectQuery = " SELECT *  FROM TB_Dati_Personaggio WHERE "
					+ "tipo="   +String.valueOf(tipo) + " AND vivo="+String.valueOf(1) +	" ORDER BY nome ASC"
					;		
			Log.e("DATABASEBOT_LOG", selectQuery);
			Cursor c = db.rawQuery(selectQuery, null);
			if (c.moveToFirst()) {
				do {
					DatiPersonaggio dp = new DatiPersonaggio(	c.getInt(c.getColumnIndex("id")),
							c.getInt(c.getColumnIndex("eta")),
							c.getString(c.getColumnIndex("nome")),
							c.getString(c.getColumnIndex("cognome")),
							c.getString(c.getColumnIndex("nome_completo")),
							c.getString(c.getColumnIndex("soprannome")),
							c.getInt(c.getColumnIndex("tipo")),
							c.getInt(c.getColumnIndex("eta_iniziale")),
							c.getInt(c.getColumnIndex("eta_max")),
							c.getInt(c.getColumnIndex("sesso")),
							c.getInt(c.getColumnIndex("num_immagine")),
							c.getInt(c.getColumnIndex("vivo")),
							c.getInt(c.getColumnIndex("indice_tratti_sovrano")),
							c.getString(c.getColumnIndex("titolo"))
							);
	
							datiPersonaggioList.add(dp);
	
				} while (c.moveToNext());
			}
			c.close();


		}catch (Exception e){
			e.getMessage();
		}
		finally {
			if (mainActivity ==null){
				db.close();
			}
		}
		
		// An exception caught above leaves whatever rows were read before it.
		return datiPersonaggioList;
	}

	/**
	 * Looks up one character by id through SingletonDati and returns the first match, or null when
	 * the list is empty.
	 */
	public static DatiPersonaggio getDatiPersonaggio(int idPersonaggio, Context context){
		ArrayList<DatiPersonaggio> datiPersonaggioList = SingletonDati.getInstance().getDatiPersonaggio(idPersonaggio, context);
		if (datiPersonaggioList.size()>0){
			return  datiPersonaggioList.get(0);
		}else{
			return null;
		}

	}
	
		
	/**
	 * Returns the Id of the first living character with tipo at most 1 and age at least
	 * Parametri.IMG_PARENTI_ETA_BAMBINI() whose DatiParente partner is 0. Returns 0 when no
	 * candidate qualifies.
	 */
	public static int getDatiPersonaggiPerMatrimonio(Context context){
		MainActivity mainActivity = MainActivity.getInstance();
		DataBaseBOT dbBOT;
		if (mainActivity !=null){
			dbBOT = mainActivity.getDb();
		}else {
			dbBOT = new DataBaseBOT(context);
		}

		SQLiteDatabase db = dbBOT.getReadableDatabase();

		int  numPersonaggio = 0;
		ArrayList<DatiPersonaggio> datiPersonaggioList = new ArrayList<>();
		try{
			String selectQuery = " SELECT *  FROM TB_Dati_Personaggio WHERE "
					+ "tipo<="   +String.valueOf(1) + " AND vivo="+String.valueOf(1) +" AND eta>="+ String.valueOf(Parametri.IMG_PARENTI_ETA_BAMBINI())
					+ " ORDER BY tipo ASC, eta DESC"
					;
			
			Log.e("DATABASEBOT_LOG", selectQuery);
			Cursor c = db.rawQuery(selectQuery, null);
			if (c.moveToFirst()) {
				do {
					DatiPersonaggio dp = new DatiPersonaggio(	c.getInt(c.getColumnIndex("id")),
							c.getInt(c.getColumnIndex("eta")),
							c.getString(c.getColumnIndex("nome")),
							c.getString(c.getColumnIndex("cognome")),
							c.getString(c.getColumnIndex("nome_completo")),
							c.getString(c.getColumnIndex("soprannome")),
							c.getInt(c.getColumnIndex("tipo")),
							c.getInt(c.getColumnIndex("eta_iniziale")),
							c.getInt(c.getColumnIndex("eta_max")),
							c.getInt(c.getColumnIndex("sesso")),
							c.getInt(c.getColumnIndex("num_immagine")),
							c.getInt(c.getColumnIndex("vivo")),
							c.getInt(c.getColumnIndex("indice_tratti_sovrano")),
							c.getString(c.getColumnIndex("titolo"))
							);
	
					datiPersonaggioList.add(dp);
				} while (c.moveToNext());
			}
			c.close();


		}catch (Exception e){
			e.getMessage();
		}
		finally {
			if (mainActivity ==null){
				db.close();
			}
		}

		// il primo personaggio senza partner
		for (DatiPersonaggio dp : datiPersonaggioList) {
			// For example, take a sovereign aged 40 with a partner, and tipo 1 characters aged 30
			// and 25 without one. The loop skips the sovereign and returns the Id of the
			// 30-year-old, because that character comes before the 25-year-old.
			if (DatiParente.getDatiParente(context, dp.Id).partner==0)  {
				numPersonaggio = dp.Id;
				break;
			}
		}
		
		return numPersonaggio;
	}

}
