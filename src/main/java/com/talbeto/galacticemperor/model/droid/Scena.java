package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import java.util.ArrayList;

/**
 * One screen of an event: title, text, image, optional sound and the choices offered. Null texts
 * are stored as "". An empty url_suono means the event soundtrack is used.
 */
public class Scena {

    public String titolo;
    public String testo;
    public String url_immagine;
    public String url_suono;
    public ArrayList<Scelta> listaScelte;

    public Scena(String titolo, String testo, String url_immagine, String url_suono, ArrayList<Scelta> listaScelte, Context context) {
        this.titolo = titolo != null ? titolo : "";
        this.testo = testo != null ? testo : "";
        this.url_immagine = url_immagine != null ? url_immagine : "";
        this.url_suono = url_suono != null ? url_suono : "";
        this.listaScelte = listaScelte != null ? listaScelte : new ArrayList<Scelta>();
    }
}
