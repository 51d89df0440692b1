/*
 * Holds one castle element record and offers static lookups, every one of which delegates to
 * SingletonDati. The list getters return the singleton's lists as they come. The single-element
 * getters reduce a list to its first entry, or null when it is empty. The four constructors differ
 * in whether they take Id, livello and data: two stamp today's date, and two keep the date given.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class DatiCastelloElementi {
	
	public int Id;
	public String tipo_entita;
	public int codice;
	public int livello;
	public String nome;
	public int durata;
	public String data;
	public int id_soggetto_1;
	public int id_soggetto_2;
	public int parametro_1;
	public int parametro_2;
	public int parametro_3;

	
	/**
	 * For a new element: Id is 0 and data is today as yyyyMMdd, e.g. "20240105" style digits.
	 */
	public DatiCastelloElementi(String tipo_entita, int codice,int livello,String nome, int durata,
			int id_soggetto_1,int id_soggetto_2,int parametro_1,int parametro_2,int parametro_3) 
	{
		super();
		this.Id=0;
		this.tipo_entita = tipo_entita;
	    this.codice = codice;
	    this.livello = livello;
		this.nome = nome;
		this.id_soggetto_1 = id_soggetto_1;
		this.id_soggetto_2 = id_soggetto_2;
		this.durata = durata;
		this.parametro_1 = parametro_1;
		this.parametro_2 = parametro_2;
		this.parametro_3 = parametro_3;
		// Today as yyyyMMdd, the form the castle readers parse.
		this.data= DateTime.now().toString("yyyyMMdd");
	}
	
	/**
	 * Same as above with a given Id; data is still set to today rather than taken from an
	 * argument.
	 */
	public DatiCastelloElementi(int Id,String tipo_entita, int codice,int livello,String nome, int durata,
			int id_soggetto_1,int id_soggetto_2,int parametro_1,int parametro_2,int parametro_3) 
	{
		super();
		this.Id = Id;
		this.tipo_entita = tipo_entita;
	    this.codice = codice;
	    this.livello = livello;
		this.nome = nome;
		this.id_soggetto_1 = id_soggetto_1;
		this.id_soggetto_2 = id_soggetto_2;
		this.durata = durata;
		this.parametro_1 = parametro_1;
		this.parametro_2 = parametro_2;
		this.parametro_3 = parametro_3;
		this.data= DateTime.now().toString("yyyyMMdd");

	}
	
	/**
	 * Takes every field, including data, which is kept as given.
	 */
	public DatiCastelloElementi(int Id, String tipo_entita, int codice, String data,int livello,String nome, int durata,
			int id_soggetto_1,int id_soggetto_2,int parametro_1,int parametro_2,int parametro_3) 
	{
		super();
		this.Id = Id;
		this.tipo_entita = tipo_entita;
	    this.codice = codice;
	    this.livello = livello;
		this.nome = nome;
		this.id_soggetto_1 = id_soggetto_1;
		this.id_soggetto_2 = id_soggetto_2;
		this.durata = durata;
		this.parametro_1 = parametro_1;
		this.parametro_2 = parametro_2;
		this.parametro_3 = parametro_3;
		this.data  = data;
	}
	
	/**
	 * Has no Id or livello parameter, so both keep Java's default 0, and data is kept as given.
	 */
	public DatiCastelloElementi(String tipo_entita, int codice, String data,String nome, int durata,
			int id_soggetto_1,int id_soggetto_2,int parametro_1,int parametro_2,int parametro_3) 
	{
		super();
		this.tipo_entita = tipo_entita;
	    this.codice = codice;
		this.nome = nome;
		this.id_soggetto_1 = id_soggetto_1;
		this.id_soggetto_2 = id_soggetto_2;
		this.durata = durata;
		this.parametro_1 = parametro_1;
		this.parametro_2 = parametro_2;
		this.parametro_3 = parametro_3;
		this.data  = data;
	}
	
	public static ArrayList<DatiCastelloElementi> getListaElementi(Context cont,tipoElementoCastello tipocastello) {
		
		// The enum is passed as its string form, since "" + value uses its toString.
		return (SingletonDati.getInstance().getListaElementi(cont,"" + tipocastello));
	}
		
	public static ArrayList<DatiCastelloElementi> getTitoliAssegnati(Context cont,int ida) {
		return (SingletonDati.getInstance().getTitoliAssegnati(cont, ida));
	}
	
	public static ArrayList<DatiCastelloElementi> getTitoliNonAssegnati(Context cont) 
	{		
		return (SingletonDati.getInstance().getTitoliNonAssegnati(cont));
	}
	
	
	public static ArrayList<DatiCastelloElementi> getCimeliAssegnati(Context cont,int ida) 
	{		
		return (SingletonDati.getInstance().getCimeliAssegnati(cont,ida));
	}
	
	public static ArrayList<DatiCastelloElementi> getCimeliNonAssegnati(Context cont) 
	{		
		return (SingletonDati.getInstance().getCimeliNonAssegnati(cont));
	}
	
	public static ArrayList<DatiCastelloElementi> getCimeliDanneggiati(Context cont) 
	{		
		return SingletonDati.getInstance().getCimeliDanneggiati(cont);
	}
	
	
	public static ArrayList<DatiCastelloElementi> getOspitiScaduti(Context cont) 
	{		
		return SingletonDati.getInstance().getOspitiScaduti(cont);
	}
	
	
	public static ArrayList<DatiCastelloElementi> getRewardsDaCompletare(Context cont) 
	{		
		return SingletonDati.getInstance().getRewardsDaCompletare(cont);
	}
	
	public static ArrayList<DatiCastelloElementi> getRewardsDaRiscuotere(Context cont) 
	{		
		return SingletonDati.getInstance().getRewardsDaRiscuotere(cont);
	}
	
	public static ArrayList<DatiCastelloElementi> getRewardsCompletate(Context cont) 
	{		
		return SingletonDati.getInstance().getRewardsCompletate(cont);
	}
	
	
	/**
	 * Returns the first match or null when the singleton's list is empty, so callers must check
	 * for null; any further matches are ignored.
	 */
	public static DatiCastelloElementi getElementoCastelloByID(int idP,Context cont)
	{
		ArrayList<DatiCastelloElementi> lista = SingletonDati.getInstance().getElementoCastelloByID(idP, cont);	
		
		
		if(lista.size()>0)
		{
			return( lista.get(0) );	
		}
		else
		{
			return null;
		}
	}
	
	public static DatiCastelloElementi getCimelioByIDPersonaggio(int idP,Context cont)
	{
		// Same first-or-null rule as getElementoCastelloByID.
		ArrayList<DatiCastelloElementi> lista = SingletonDati.getInstance().getCimelioByIDPersonaggio(idP, cont);	
		
		
		if(lista.size()>0)
		{
			return( lista.get(0) );	
		}
		else
		{
			return null;
		}
	}
	
	public static DatiCastelloElementi getTitoloByIDPersonaggio(int idP,Context cont)
	{
		// Same first-or-null rule as getElementoCastelloByID.
		ArrayList<DatiCastelloElementi> lista = SingletonDati.getInstance().getTitoloByIDPersonaggio(idP, cont);	
		
		
		if(lista.size()>0)
		{
			return( lista.get(0) );	
		}
		else
		{
			return null;
		}
	}
	
	public static boolean verificaEsistenzaOspite(int ID,Context cont) {
		
		// True when the singleton's lookup for this ID returns at least one row.
		return (SingletonDati.getInstance().verificaEsistenzaOspite(ID,cont).size()>0);
	}
}
