/*
 * Reads army-unit rows from the SQLite table TB_Dati_Esercito_Unita and maps them into
 * DatiEsercitoUnita objects, and also offers a helper that reorders a list of them at random. Each
 * static query method gets its DataBaseBOT in the same way. It uses the one held by the running
 * MainActivity when MainActivity.getInstance() returns one; otherwise it builds a new DataBaseBOT
 * from the given Context and closes that database in finally. Queries are built by concatenating
 * the int arguments and are run with rawQuery. Any exception is caught, and the method then
 * returns 0, null, or whatever the list held so far.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;

import java.util.ArrayList;
import java.util.Random;

public class DatiEsercitoUnita
{
	public int Id;
	public int esercito;
	public int fazione;
	public int unita;
	public int codice;
	public int codice_tipo;
	public int livello;
	public int salute;
	public int stato;
	
	 public DatiEsercitoUnita() {
		 this.esercito=0;
		 this.fazione=0;
		 this.unita=0;
		 this.codice=0;
		 this.codice_tipo=0;
		 this.livello=0;
		 this.salute=0;
		 this.stato=0;
	 }
	 
	 /**
	  * Sets every column except Id, which stays 0; the readers below use the nine-argument form
	  * instead, because they also copy id from the cursor row.
	  */
	 public DatiEsercitoUnita(int esercito, int fazione, int unita, int codice, int codice_tipo, int livello, int salute, int stato) {
		 this.esercito=esercito;
		 this.fazione=fazione;
		 this.unita=unita;
		 this.codice=codice;
		 this.codice_tipo=codice_tipo;
		 this.livello=livello;
		 this.salute=salute;
		 this.stato=stato;
	 }
	 
	 public DatiEsercitoUnita(int Id, int esercito, int fazione, int unita, int codice, int codice_tipo, int livello, int salute, int stato) {
		 this.Id=Id;
		 this.esercito=esercito;
		 this.fazione=fazione;
		 this.unita=unita;
		 this.codice=codice;
		 this.codice_tipo=codice_tipo;
		 this.livello=livello;
		 this.salute=salute;
		 this.stato=stato;
	 }
	
	 /**
	  * Returns the next id to use. The aggregate query yields one row, and its maxid plus one is
	  * returned, so a largest id of 41 gives 42. If an exception occurs, the catch swallows it and
	  * the return after finally yields 0.
	  */
	 public static int getMaxIDDatiEsercitoUnita(Context context)
	 {

		 MainActivity mainActivity = MainActivity.getInstance();
		 DataBaseBOT databaseBOT = null;

		 if (mainActivity != null)
			 databaseBOT = mainActivity.getDb();
		 else
			 databaseBOT = new DataBaseBOT(context);

		 SQLiteDatabase db = databaseBOT.getReadableDb();

		 try 
		 {
			 String query = " SELECT MAX(id) as maxid FROM TB_Dati_Esercito_Unita";

			 Log.e("DATABASEBOT_LOG",query);

			 Cursor cursor = db.rawQuery(query, null);
			 int NId=0;
			 
			 if (cursor.moveToFirst() ) 
			 {
				 do 
				 {
					 NId = cursor.getInt(cursor.getColumnIndex("maxid"));
					 NId++;
				 } 
				 while (cursor.moveToNext());

			 }

			 cursor.close();

			 return NId;
		 }
		 catch(Exception e) {String message=e.getMessage();}              
		 finally {if (mainActivity != null) {;}else {db.close();}}
		 return 0;
	 }
	 
	 /**
	  * Looks up one unit by army and id. Every matching row is turned into an object, but only the
	  * first is returned. Null comes back when nothing matched or when the query threw before any
	  * row was added.
	  */
	 public static DatiEsercitoUnita getDatiUnitaEsercito(int esercito, int Id, Context context)
	 {
		 MainActivity mainActivity = MainActivity.getInstance();
		 DataBaseBOT databaseBOT = null;

		 if (mainActivity != null)
			 databaseBOT = mainActivity.getDb();
		 else
			 databaseBOT = new DataBaseBOT(context);

		 SQLiteDatabase db = databaseBOT.getReadableDb();

		 ArrayList<DatiEsercitoUnita> list = new ArrayList<DatiEsercitoUnita>();

		 try 
		 {
			 String query = " SELECT * ";
			 query += " FROM TB_Dati_Esercito_Unita";
			 query += " WHERE esercito=" + String.valueOf(esercito);
			 query += " AND id=" + String.valueOf(Id);

			 Log.e("DATABASEBOT_LOG",query);

			 Cursor cursor = db.rawQuery(query, null);
			 int NId=0;
			 int NEsercito=0;
			 int NFazione=0;
			 int NUnita=0;
			 int NCodice=0;
			 int NCodiceTipo=0;
			 int NLiv=0;
			 int NSal=0;
			 int NStato=0;

			 // moveToFirst is false on an empty result, so the do-while body never runs and the
			 // list stays empty.
			 if (cursor.moveToFirst() ) 
			 {
				 do 
				 {
					 NId = cursor.getInt(cursor.getColumnIndex("id"));
					 NEsercito = cursor.getInt(cursor.getColumnIndex("esercito"));
					 NFazione = cursor.getInt(cursor.getColumnIndex("fazione"));
					 NUnita = cursor.getInt(cursor.getColumnIndex("unita"));
					 NCodice = cursor.getInt(cursor.getColumnIndex("codice"));
					 NCodiceTipo = cursor.getInt(cursor.getColumnIndex("codice_tipo"));
					 NLiv = cursor.getInt(cursor.getColumnIndex("livello"));
					 NSal = cursor.getInt(cursor.getColumnIndex("salute"));
					 NStato = cursor.getInt(cursor.getColumnIndex("stato"));

					 DatiEsercitoUnita t = new DatiEsercitoUnita(NId, NEsercito, NFazione, NUnita, NCodice, NCodiceTipo, NLiv, NSal, NStato);

					 list.add(t);
				 } 
				 while (cursor.moveToNext());

			 }

			 cursor.close();

		 }
		 catch(Exception e) {String message=e.getMessage();}              
		 finally {if (mainActivity != null) {;}else {db.close();}}

		 if (list.size()>0)
		 {
			 return list.get(0);
		 }
		 else
		 {
			 return null;
		 }
	 }
	 
	 /**
	  * Returns every unit of the given army and faction in cursor order. The result is never null;
	  * an empty list means either no rows matched or a failure happened before the first row.
	  */
	 public static ArrayList<DatiEsercitoUnita> getDatiUnitaEsercitoByEsercito(int esercito, int fazione, Context context)
	 {
		 MainActivity mainActivity = MainActivity.getInstance();
		 DataBaseBOT databaseBOT = null;

		 if (mainActivity != null)
			 databaseBOT = mainActivity.getDb();
		 else
			 databaseBOT = new DataBaseBOT(context);

		 SQLiteDatabase db = databaseBOT.getReadableDb();

		 ArrayList<DatiEsercitoUnita> list = new ArrayList<DatiEsercitoUnita>();

		 try 
		 {
			 String query = " SELECT * ";
			 query += " FROM TB_Dati_Esercito_Unita";
			 query += " WHERE esercito=" + String.valueOf(esercito);
			 query += " AND fazione=" + String.valueOf(fazione);

			 Log.e("DATABASEBOT_LOG",query);

			 Cursor cursor = db.rawQuery(query, null);
			 int NId=0;
			 int NEsercito=0;
			 int NFazione=0;
			 int NUnita=0;
			 int NCodice=0;
			 int NCodiceTipo=0;
			 int NLiv=0;
			 int NSal=0;
			 int NStato=0;

			 if (cursor.moveToFirst() ) 
			 {
				 do 
				 {
					 NId = cursor.getInt(cursor.getColumnIndex("id"));
					 NEsercito = cursor.getInt(cursor.getColumnIndex("esercito"));
					 NFazione = cursor.getInt(cursor.getColumnIndex("fazione"));
					 NUnita = cursor.getInt(cursor.getColumnIndex("unita"));
					 NCodice = cursor.getInt(cursor.getColumnIndex("codice"));
					 NCodiceTipo = cursor.getInt(cursor.getColumnIndex("codice_tipo"));
					 NLiv = cursor.getInt(cursor.getColumnIndex("livello"));
					 NSal = cursor.getInt(cursor.getColumnIndex("salute"));
					 NStato = cursor.getInt(cursor.getColumnIndex("stato"));

					 DatiEsercitoUnita t = new DatiEsercitoUnita(NId, NEsercito, NFazione, NUnita, NCodice, NCodiceTipo, NLiv, NSal, NStato);

					 list.add(t);
				 } 
				 while (cursor.moveToNext());

			 }

			 cursor.close();

		 }
		 catch(Exception e) {String message=e.getMessage();}              
		 finally {if (mainActivity != null) {;}else {db.close();}}

		 return list;
	 }
	 
	 /**
	  * Averages salute over the units of one army and faction. The AVG result is read with getInt,
	  * so a mean of 72.5 comes back as 72. The loop runs once because the aggregate returns a
	  * single row, and exceptions fall through to the return 0 after finally.
	  */
	 public static int getSaluteMediaByEsercito(int esercito, int fazione, Context context)
	 {
		 MainActivity mainActivity = MainActivity.getInstance();
		 DataBaseBOT databaseBOT = null;

		 if (mainActivity != null)
			 databaseBOT = mainActivity.getDb();
		 else
			 databaseBOT = new DataBaseBOT(context);

		 SQLiteDatabase db = databaseBOT.getReadableDb();

		 try 
		 {
			 String query = " SELECT AVG(salute) as mediasalute";
			 query += " FROM TB_Dati_Esercito_Unita";
			 query += " WHERE esercito=" + String.valueOf(esercito);
			 query += " AND fazione=" + String.valueOf(fazione);

			 Log.e("DATABASEBOT_LOG",query);

			 Cursor cursor = db.rawQuery(query, null);
			 int NSal=0;

			 if (cursor.moveToFirst() ) 
			 {
				 do 
				 {
					 NSal = cursor.getInt(cursor.getColumnIndex("mediasalute"));
				 } 
				 while (cursor.moveToNext());

			 }

			 cursor.close();

			 return NSal;
		 }
		 catch(Exception e) {String message=e.getMessage();}              
		 finally {if (mainActivity != null) {;}else {db.close();}}
		 return 0;
	 }
	 
	 /**
	  * Shuffles the given list in place with a Fisher-Yates pass from the last slot down, then
	  * returns that same list. For size 3, i=3 swaps a random slot in 0..2 into slot 2, then i=2
	  * swaps a random slot in 0..1 into slot 1. Lists of size 0 or 1 skip the loop and come back
	  * unchanged.
	  */
	 public static ArrayList<DatiEsercitoUnita> ShuffleListEsercito(ArrayList<DatiEsercitoUnita> list) 
	 {
		 int index;

		 int size = list.size();
		 Random random = new Random();
		 for (int i=size; i>1;i--)
		 {
			 index = random.nextInt(i);
			 index=index%i;

			 DatiEsercitoUnita a=list.get(index);
			 DatiEsercitoUnita b=list.get(i-1);

			 list.set(index, b);
			 list.set(i-1, a);
		 }

		 return list;

	 }
	 
}
