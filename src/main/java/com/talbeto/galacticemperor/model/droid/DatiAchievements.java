/*
 * Holds one row of TB_Dati_Achievements and loads rows from it: getListaAchievements returns every
 * row, and getDatiAchievement returns those whose codice matches. Both use MainActivity's database
 * when an instance exists and otherwise open one through DataBaseBOT, which they close afterwards
 * only in that second case. Each row is read column by column into the constructor that takes Id
 * first.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;

import java.util.ArrayList;

public class DatiAchievements {
	
	public int Id;
	public int codice;
	public String nome;
	public String dinastia;
	public String data;
	public int parametro_1;
	public int parametro_2;
	public int parametro_3;

	
	/**
	 * For a record not yet read from the table: Id keeps the default 0.
	 */
	public DatiAchievements(int codice,String nome, String dinastia, String data, int parametro_1,int parametro_2, int parametro_3) 
	{
		super();
		this.codice = codice;
	    this.nome = nome;
		this.dinastia = dinastia;
		this.data= data; 
		this.parametro_1= parametro_1;
		this.parametro_2= parametro_2;
		this.parametro_3= parametro_3;
		
	}
	
	/**
	 * Takes the row's Id; data comes last here but fourth in the other constructor, so check the
	 * argument order when calling.
	 */
	public DatiAchievements(int Id,int codice,String nome,String dinastia, int parametro_1,int parametro_2, int parametro_3, String data) 
	{
		super();
		this.Id = Id;
		this.codice = codice;
	    this.nome = nome;
		this.dinastia = dinastia;
		this.data= data; 
		this.parametro_1= parametro_1;
		this.parametro_2= parametro_2;
		this.parametro_3= parametro_3;
	}
		
	
	public static ArrayList<DatiAchievements> getListaAchievements(Context cont) {
		MainActivity mainContext = MainActivity.getInstance();
	
		SQLiteDatabase bancaDati = null;
		
		if (mainContext!=null)//reuse connexion
		{
			bancaDati =  mainContext.getDb().getReadableDb();
		}
		else
		{
			// A new helper opens its own readable database; the finally block closes it.
			bancaDati = (new DataBaseBOT(cont)).getReadableDb(); 
		}
	
	    ArrayList<DatiAchievements> lista = new ArrayList<DatiAchievements>();
	    
	    try {
	    	String sql = " SELECT *  FROM TB_Dati_Achievements";
		    // Every query is logged at error level under DATABASEBOT_LOG.
		    Log.e("DATABASEBOT_LOG",sql);
		    Cursor cursor = bancaDati.rawQuery(sql, null);
		    
	     			     
	    // moveToFirst is false on an empty result, so the loop is skipped and an empty list is
	    // returned.
	    if (cursor.moveToFirst()) {
	        do {
	        	// Columns are looked up by name, so their order in the table does not matter.
	        	int Id = cursor.getInt(cursor.getColumnIndex("id"));
	        	int codice =  cursor.getInt(cursor.getColumnIndex("codice"));
	        	String nome= cursor.getString(cursor.getColumnIndex("nome"));
	        	String dinastia = cursor.getString(cursor.getColumnIndex("dinastia"));
	        	String data= cursor.getString(cursor.getColumnIndex("data"));
	        	int parametro_1=cursor.getInt(cursor.getColumnIndex("parametro_1"));
	        	int parametro_2=cursor.getInt(cursor.getColumnIndex("parametro_2"));
	        	int parametro_3=cursor.getInt(cursor.getColumnIndex("parametro_3"));
	        	
	        	DatiAchievements dati = new DatiAchievements(Id, codice, nome, dinastia, parametro_1, parametro_2, parametro_3, data);
	        	lista.add(dati);
	        	
	        } while (cursor.moveToNext());
	    }
	
	    cursor.close();
	    
	    } catch (Exception e) {
	    	// Any exception stops reading: the rows read so far are returned and the message is
	    	// dropped.
	    	String m = e.getMessage();
	    } finally {
	    	// True only when MainActivity had no instance, so this method opened the database; the
	    	// shared one is left open.
	    	if (mainContext!=null==false)
	    	{
	    		bancaDati.close();
	    	}
	    }


	    return lista;
	}
	
	public static ArrayList<DatiAchievements> getDatiAchievement(int codice, Context cont)
	{
		
		MainActivity mainContext = MainActivity.getInstance();
		
		SQLiteDatabase bancaDati = null;
		
		if (mainContext!=null)//reuse connexion
		{
			bancaDati =  mainContext.getDb().getReadableDb();
		}
		else
		{
			bancaDati = (new DataBaseBOT(cont)).getReadableDb(); 
		}
	
	    ArrayList<DatiAchievements> lista = new ArrayList<DatiAchievements>();
	    
	    try {
	    	// codice is an int, so concatenation yields a plain number, e.g. WHERE codice=12.
	    	String sql = " SELECT *  FROM TB_Dati_Achievements "+
	    				  					 
	    				" WHERE codice="+String.valueOf(codice);
	    	
	    				
		    Log.e("DATABASEBOT_LOG",sql);
		    Cursor cursor = bancaDati.rawQuery(sql, null);
		    
	     			     
	    if (cursor.moveToFirst()) {
	        do {
	        	int Id = cursor.getInt(cursor.getColumnIndex("id"));
	        	// A local named codice would clash with the parameter of the same name.
	        	int cod =  cursor.getInt(cursor.getColumnIndex("codice"));
	        	String nome= cursor.getString(cursor.getColumnIndex("nome"));
	        	String dinastia = cursor.getString(cursor.getColumnIndex("dinastia"));
	        	String data= cursor.getString(cursor.getColumnIndex("data"));
	        	int parametro_1=cursor.getInt(cursor.getColumnIndex("parametro_1"));
	        	int parametro_2=cursor.getInt(cursor.getColumnIndex("parametro_2"));
	        	int parametro_3=cursor.getInt(cursor.getColumnIndex("parametro_3"));
	        	
	        	DatiAchievements dati = new DatiAchievements(Id, cod, nome, dinastia, parametro_1, parametro_2, parametro_3, data);
	        	lista.add(dati);
	        	
	        } while (cursor.moveToNext());
	    }
	
	    cursor.close();
	    
	    } catch (Exception e) {
	    	String m = e.getMessage();
	    } finally {
	    	// Same rule as above: only a database this method opened is closed.
	    	if (mainContext!=null==false)
	    	{
	    		bancaDati.close();
	    	}
	    }

	    return lista;
	}
}
