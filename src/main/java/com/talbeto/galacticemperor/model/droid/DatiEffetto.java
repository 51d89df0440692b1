package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import java.util.ArrayList;

/*Dichiarare classe e costruttori */
public class DatiEffetto {
    /*Dichiarare variabili e oggetti */
    /*Variabili GIOCO*/
    //ID VARIABILE NEL DATABASE
    public  int Id;
    public  String id_tipoSoggetto;    //Fa riferimento al tipo dell'oggetto a cui si applica
    public  String tipo;               //tipoEffetto convertito in stringa
    public  String titolo;
    public  String descrizione;
    public  int turni;
    public  String url_immagine;
    public  String descrizioneEffetti;



    /*COSTRUTTORI */
    public DatiEffetto(String id_tipoSoggetto,tipoEffetto tipo, String titolo, String descrizione, int turni,  String url_immagine, String descrizioneEffetti) {
        this.id_tipoSoggetto = id_tipoSoggetto;
        // String.valueOf stores the value's text, and a null tipo becomes the string "null".
        this.tipo = String.valueOf(tipo);
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.turni = turni;
        this.url_immagine = url_immagine;
        this.descrizioneEffetti = descrizioneEffetti;

    }
    public DatiEffetto(int Id, String id_tipoSoggetto,tipoEffetto tipo, String titolo, String descrizione, int turni, String url_immagine, String descrizioneEffetti) {
        this.Id = Id;
        this.id_tipoSoggetto = id_tipoSoggetto;
        this.tipo = String.valueOf(tipo);
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.turni = turni;
        this.url_immagine = url_immagine;
        this.descrizioneEffetti = descrizioneEffetti;
    }


    /*METODI STATIC */
    /*Ritorna la lista degli effetti
    * */
    public static ArrayList<DatiEffetto> getListaDatiEffetto( Context context){
        // The list comes from SingletonDati, and no query runs here.
        return SingletonDati.getInstance().getListaDatiEffetto( context);
    }
    /*Ritorna il primo effetto per il tipo soggetto, null se non ce ne sono*/
    public static DatiEffetto getDatiEffetto_PerTipoSoggetto(String idTipoSoggetto, Context context){
        ArrayList<DatiEffetto> a = getListaDatiEffetto_PerTipoSoggetto(idTipoSoggetto ,context);
        // Gives null when the lookup returns null or an empty list. Otherwise it gives the first
        // element in the order the lookup returns.
        if(a!=null&&a.size()>0){
            return a.get(0);
        } else{
            return null;
        }
    }
    public static ArrayList<DatiEffetto> getListaDatiEffetto_PerTipoSoggetto(String idTipoSoggetto, Context context){
        return SingletonDati.getInstance().getListaDatiEffetto_PerTipoSoggetto(idTipoSoggetto ,context);
    }



}
