package com.talbeto.galacticemperor.model.droid;

import java.util.ArrayList;

/**
 * A timed or immediate effect: flat characteristic modifiers and event percentage modifiers that
 * last numTrimestri quarters (0 = immediate). A null percentage list is stored as empty.
 */
public class Effetto {

    public String id_soggetto;
    public String titolo;
    public String descrizione;
    public String url_immagine;
    public int numTrimestri;
    public ArrayList<InfluenzaCaratteristiche> listaInfluenzaCaratteristiche;
    public ArrayList<InfluenzaPercentuali> listaInfluenzaPercentuali;
    public tipoEffetto tipo;

    public Effetto(String id_soggetto, String titolo, String descrizione, String url_immagine, int numTrimestri, ArrayList<InfluenzaCaratteristiche> listaInfluenzaCaratteristiche, ArrayList<InfluenzaPercentuali> listaInfluenzaPercentuali, tipoEffetto tipo) {
        this.id_soggetto = id_soggetto;
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.url_immagine = url_immagine;
        this.numTrimestri = numTrimestri;
        this.listaInfluenzaCaratteristiche = listaInfluenzaCaratteristiche;
        this.listaInfluenzaPercentuali = listaInfluenzaPercentuali != null ? listaInfluenzaPercentuali : new ArrayList<InfluenzaPercentuali>();
        this.tipo = tipo;
    }
}
