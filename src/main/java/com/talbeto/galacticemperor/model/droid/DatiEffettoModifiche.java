package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

/**
 * Quando esiste un effetto questa classe rappresenta le varie modifiche alle caratteristiche (es. intelligenza+10, coraggio-5)
 */

/*Dichiarare classe e costruttori */
public class DatiEffettoModifiche {
    /*Dichiarare variabili e oggetti */
    /*Variabili GIOCO*/
    //ID VARIABILE NEL DATABASE
    public int Id;
    public int id_effetto;
    public String id_caratteristica;
    public int valore;



    /*COSTRUTTORI */
    public DatiEffettoModifiche(int id_effetto,String id_caratteristica, int valore) {
        // Leaves Id at its default 0; only the four-argument constructor sets it.
        this.id_effetto = id_effetto;
        this.id_caratteristica = id_caratteristica;
        this.valore = valore;

    }
    public DatiEffettoModifiche(int Id, int id_effetto,String id_caratteristica, int valore) {
        this.Id = Id;
        this.id_effetto = id_effetto;
        this.id_caratteristica = id_caratteristica;
        this.valore = valore;

    }

    /*METODI STATIC */
    /**
     * Ritorna il valore modifica della caratteristica passata
     * @param ca caratteristica di cui cercare la modifica
     * @return int
     */
    public static int getModificaCaratteristica(tipoCaratteristica ca, Context context){
        // The characteristic is matched by the text String.valueOf(ca), and a null ca becomes
        // "null".
        return SingletonDati.getInstance().getValoreEffettoModifica(String.valueOf(ca),context);
    }

}
