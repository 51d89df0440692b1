/*
 * Reads game parameters and the characteristic rows of the TB_Dati_Parametri table, returning
 * single values or lists of DatiParametri. The single-value getters ask SingletonDati and map
 * negative results to 0 or a sentinel. The list queries use the database shared by MainActivity
 * when an instance exists, otherwise they open their own DataBaseBOT and close it in finally.
 * getValoreCaratteristicheAlteBasse filters its query result further through DatiEffetto and
 * DatiEventoPartita, so only characteristics without an effect whose last event is old enough are
 * returned.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;

import java.util.ArrayList;

public class DatiParametri {
	public int Id;
	public String tipo;
	public int valore;
	public int isCaratteristica;

	
	/**
	 * Stores the enum constant's name, which is what the queries below feed back into
	 * tipoParametro.valueOf when rebuilding objects from rows.
	 */
	public DatiParametri(tipoParametro tipo, int valore, int isCaratteristica) {
		this.tipo = String.valueOf(tipo);
		this.valore = valore;
		this.isCaratteristica = isCaratteristica;
	}

	/**
	 * Unlike the other overloads, this one passes a negative value from SingletonDati through
	 * unchanged.
	 */
	public static int getValoreParametro(tipoParametro tipo, Context context) {
		int punti = SingletonDati.getInstance().getValoreParametro(String.valueOf(tipo),context);
		return punti;
	}
	

	public static int getValoreParametro(tipoTalento tipo, Context context) {
		int punti = SingletonDati.getInstance().getValoreParametro(String.valueOf(tipo),context);
		// Negative results are reported as 0, e.g. -3 becomes 0, while 4 stays 4.
		if (punti >= 0)
			return punti;
		else
			return 0;
	}
	
	public static int getValoreParametro(tipoRicerca tipo, Context context) {
		int punti = SingletonDati.getInstance().getValoreParametro(String.valueOf(tipo),context);
		if (punti >= 0)
			return punti;
		else
			return 0;
	}

	/**
	 * Values of 0 or more come back unchanged, and any negative value becomes -999, a sentinel
	 * callers can compare against.
	 */
	public static int verificaEsistenzaParametro(tipoParametro tipo, Context context) {
		int punti = SingletonDati.getInstance().getValoreParametro(String.valueOf(tipo),context);
		if (punti >= 0)
			return punti;
		else
			return -999;
	}
	
	public static int getValoreCaratteristica(tipoCaratteristica tipo, Context context) {
		int punti = SingletonDati.getInstance().getValoreParametro(String.valueOf(tipo),context);
		if (punti >= 0)
			return punti;
		else
			return 0;
	}

	public static ArrayList<DatiParametri> getValoreCaratteristicheNonBasse(Context context) {
		// With a live MainActivity its shared database is used and left open; otherwise a new
		// DataBaseBOT is created here and the finally block closes it.
		MainActivity activity = MainActivity.getInstance();
		DataBaseBOT db;
		if(activity!=null)
			 db=((MainActivity) activity).getDb();
		else
			 db = new DataBaseBOT(context);
		SQLiteDatabase sql = db.getReadableDb();
		ArrayList<DatiParametri> list = new ArrayList<DatiParametri>();
				
		try {
			int id;
			String tipo;
			int valore;
			int isCaratteristica;
			String sqlQuery;
			// At or above the negative alert threshold, the complement of the low query in
			// getValoreCaratteristicheAlteBasse.
			sqlQuery = " SELECT * FROM TB_Dati_Parametri"
					+ " WHERE valore>="+String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) 
					+" AND is_caratteristica=1";
			
			Log.e("DATABASEBOT_LOG", sqlQuery);

			// Stays open if an exception skips the close below.
			Cursor c = sql.rawQuery(sqlQuery, null);
			if (c.moveToFirst()) {
				do {
					id = c.getInt(c.getColumnIndex("id"));
					tipo=c.getString(c.getColumnIndex("tipo"));
					valore=c.getInt(c.getColumnIndex("valore"));
					isCaratteristica=c.getInt(c.getColumnIndex("is_caratteristica"));

					// tipoParametro.valueOf throws IllegalArgumentException for a stored tipo that
					// is not a constant name, which ends the loop; the rows already added are
					// still returned.
					list.add(new DatiParametri(tipoParametro.valueOf(tipo),valore,isCaratteristica));
				} while (c.moveToNext());
				
			}
			c.close();
		} catch (Exception e) {
			// Exceptions are swallowed, so callers get a possibly partial or empty list rather
			// than an error.
			String message = e.getMessage();
		} finally {
			if(activity==null)
				sql.close();
		}
		
		return list;
	}
	
	public static ArrayList<DatiParametri> getValoreCaratteristicheAlteBasse(boolean alte, int turno_partita,int anno_partita_biglietto, Context context) {
		MainActivity activity = MainActivity.getInstance();
		DataBaseBOT db;
		if(activity!=null)
			 db=((MainActivity) activity).getDb();
		else
			 db = new DataBaseBOT(context);
		SQLiteDatabase sql = db.getReadableDb();
		
		ArrayList<DatiParametri> list = new ArrayList<DatiParametri>();
		ArrayList<DatiParametri> listPrimaFiltro = new ArrayList<DatiParametri>();

		try {
			int id;
			String tipo;
			int valore;
			int isCaratteristica;
			String sqlQuery;

			// alte selects rows at or above the positive threshold; otherwise it selects rows
			// strictly below the negative threshold.
			if (alte)
				sqlQuery = " SELECT * FROM TB_Dati_Parametri"
						+ " WHERE valore>="
						+ String
								.valueOf(Parametri
										.PUNTI_CARATTERISTICA_ALERTPOSITIVO())
							          + " AND is_caratteristica=1";
			else
				sqlQuery = " SELECT * FROM TB_Dati_Parametri"
						+ " WHERE valore<"
						+ String
								.valueOf(Parametri
										.PUNTI_CARATTERISTICA_ALERTNEGATIVO())
										+ " AND is_caratteristica=1";
			
			Log.e("DATABASEBOT_LOG", sqlQuery);

			Cursor c = sql.rawQuery(sqlQuery, null);
			if (c.moveToFirst()) {
				do {
					id = c.getInt(c.getColumnIndex("id"));
					tipo=c.getString(c.getColumnIndex("tipo"));
					valore=c.getInt(c.getColumnIndex("valore"));
					isCaratteristica=c.getInt(c.getColumnIndex("is_caratteristica"));
					
					listPrimaFiltro.add(new DatiParametri(tipoParametro.valueOf(tipo),valore,isCaratteristica));
				} while (c.moveToNext());
				
			}
			c.close();
		} catch (Exception e) {
			String message = e.getMessage();
		} finally {
			if(activity==null)
				sql.close();
		}

		// The prefix is joined to the enum name to form the DatiEffetto subject key, e.g.
		// "caratteristica_alta_" plus the tipo stored in elem.
		String tipoClasseEvento;
		if(alte)
			tipoClasseEvento="caratteristica_alta_";
		else
			tipoClasseEvento="caratteristica_bassa_";

		for (DatiParametri elem : listPrimaFiltro) {

			DatiEffetto datiEffetto = DatiEffetto.getDatiEffetto_PerTipoSoggetto(
					tipoClasseEvento+elem.tipo,
						context);

			// Computed for every element, even those later discarded because an effect exists.
			int trimestri_da_ultimo_accadimento=DatiEventoPartita.calcolaTrimestriUltimoAccadimento(
					tipoClasse.ev_caratteristica+elem.tipo,
					turno_partita, anno_partita_biglietto,
					context);
			
			// trimestri dall'ultimo accadimento, al netto della durata media dell'effetto
			int trimestri_attuali=trimestri_da_ultimo_accadimento-((Parametri.MAX_NUM_TRIMESTRI_EFFETTO_CARATTERISTICHE() + Parametri
                    .MIN_NUM_TRIMESTRI_EFFETTO_CARATTERISTICHE()) / 2);
			
			// A characteristic qualifies only when no effect is found for its key and
			// trimestri_attuali strictly exceeds the minimum; continuing the example, a minimum of
			// 4 would reject it and a minimum of 3 would keep it.
			if (datiEffetto == null) {
				try {
					if(trimestri_attuali>Parametri.TRIMESTRI_MINIMI_X_NUOVO_ALERT_CARATTERISTICA())
					{
						list.add(elem);
					}//if perchè è passato abbastanza tempo dall'ultimo dato
					
				} catch (Exception e) {
					String message = e.getMessage();
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Unlike the alert queries, this one uses a fixed cut at 0, inclusive, and applies no time
	 * filter.
	 */
	public static ArrayList<DatiParametri> getValoreCaratteristicheZero(Context context) {
		MainActivity activity = MainActivity.getInstance();
		DataBaseBOT db;
		if(activity!=null)
			 db=((MainActivity) activity).getDb();
		else
			 db = new DataBaseBOT(context);
		SQLiteDatabase sql = db.getReadableDb();
		ArrayList<DatiParametri> list = new ArrayList<DatiParametri>();
				
		try {
			int id;
			String tipo;
			int valore;
			int isCaratteristica;
			String sqlQuery = " SELECT * FROM TB_Dati_Parametri"
					+ " WHERE valore<=0"
					+ " AND is_caratteristica=1";
			Log.e("DATABASEBOT_LOG", sqlQuery);
			Cursor c = sql.rawQuery(sqlQuery, null);
			if (c.moveToFirst()) {
				do {
					id = c.getInt(c.getColumnIndex("id"));
					tipo=c.getString(c.getColumnIndex("tipo"));
					valore=c.getInt(c.getColumnIndex("valore"));
					isCaratteristica=c.getInt(c.getColumnIndex("is_caratteristica"));

					list.add(new DatiParametri(tipoParametro.valueOf(tipo),valore,isCaratteristica));
				} while (c.moveToNext());
				
			}
			c.close();
		} catch (Exception e) {
			String message = e.getMessage();
		} finally {
			if(activity==null)
				sql.close();
		}
		
		return list;
	}
	
	/**
	 * Sums the valore of every row whose tipo starts with ricerca, without checking
	 * is_caratteristica.
	 */
	public static int getPuntiRicercaUsati (Context context) {
		MainActivity activity = MainActivity.getInstance();
		DataBaseBOT db;
		if(activity!=null)
			 db=((MainActivity) activity).getDb();
		else
			 db = new DataBaseBOT(context);
		SQLiteDatabase sql = db.getReadableDb();
		ArrayList<DatiParametri> list = new ArrayList<DatiParametri>();
		int punti_usati=0;
				
		try {
			String sqlQuery;
			sqlQuery = " SELECT SUM(valore) as somma FROM TB_Dati_Parametri"
					+ " WHERE tipo LIKE 'ricerca%'";
			
			Log.e("DATABASEBOT_LOG", sqlQuery);

			Cursor c = sql.rawQuery(sqlQuery, null);
			// The aggregate query yields one row, so the loop body runs once; punti_usati stays 0
			// if the query throws.
			if (c.moveToFirst()) {
				do {
					punti_usati=c.getInt(c.getColumnIndex("somma"));
				} while (c.moveToNext());
				
			}
			c.close();
		} catch (Exception e) {
			String message = e.getMessage();
		} finally {
			if(activity==null)
				sql.close();
		}
		
		return punti_usati;
	}
	
	public static ArrayList<DatiParametri> getValoreCaratteristicheARischio(Context context) {
		MainActivity activity = MainActivity.getInstance();
				DataBaseBOT db;
		if(activity!=null)
			 db=((MainActivity) activity).getDb();
		else
			 db = new DataBaseBOT(context);
		SQLiteDatabase sql = db.getReadableDb();
		ArrayList<DatiParametri> list = new ArrayList<DatiParametri>();
				
		try {
			int id;
			String tipo;
			int valore;
			int isCaratteristica;
			// The cut is twice the negative alert threshold and inclusive, e.g. a threshold of 3
			// selects valore<=6.
			String sqlQuery = " SELECT * FROM TB_Dati_Parametri"
					+ " WHERE valore<="+String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()*2)
					+ " AND is_caratteristica=1";
			Log.e("DATABASEBOT_LOG", sqlQuery);
			Cursor c = sql.rawQuery(sqlQuery, null);
			if (c.moveToFirst()) {
				do {
					id = c.getInt(c.getColumnIndex("id"));
					tipo=c.getString(c.getColumnIndex("tipo"));
					valore=c.getInt(c.getColumnIndex("valore"));
					isCaratteristica=c.getInt(c.getColumnIndex("is_caratteristica"));

					list.add(new DatiParametri(tipoParametro.valueOf(tipo),valore,isCaratteristica));
				} while (c.moveToNext());
				
			}
			c.close();
		} catch (Exception e) {
			String message = e.getMessage();
		} finally {
			if(activity==null)
				sql.close();
		}
		
		return list;
	}

}
