package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import java.util.ArrayList;

/**
 * One trait of the sovereign, with the timed effect it gives. Callers store effetto as a
 * "sovrano" DatiEffetto with its own random duration, one DatiEffettoModifiche per
 * listaInfluenzaCaratteristiche entry, and apply every listaInfluenzaPercentuali entry to the
 * event chances.
 *
 * Proposed rule (nothing in the code fixes the content): every trait changes two characteristics,
 * a main one by level 2 and a second one by level 1 through Generatore.getModificatoreTratto, so
 * +10 and +5 for the virtues and -10 and -5 for the deadly sins. It also moves the chance of one
 * unwelcome event type (rivolta, criminalita or intrigo) by PERC_EVENTO: sins raise it, virtues
 * lower it, so a run of good and bad sovereigns roughly evens out. Texts come from the keys
 * "tratto_[tipo]_titolo" and "tratto_[tipo]_descrizione", the image is "tratto_[tipo]".
 */
public class Tratto {

    /**
     * Size of the event-chance change of one trait, in percentage points.
     */
    public static final int PERC_EVENTO = 5;

    public tipoTratto tipo;
    public String titolo;
    public String descrizione;
    /**
     * Text list of the modifiers, each entry ending in "; ", as in Trama and Catastrofe.
     */
    public String descrizioneEffetti;
    public String url_immagine;
    /**
     * Never null, and both its lists are never null.
     */
    public Effetto effetto;

    public Tratto(tipoTratto tipo, Context context) {
        this.tipo = tipo;

        this.titolo = Utility.getValoreDaChiaveRisorsaFile("tratto_" + tipo + "_titolo", context);
        this.descrizione = Utility.getValoreDaChiaveRisorsaFile("tratto_" + tipo + "_descrizione", context);
        this.url_immagine = "tratto_" + tipo;

        ArrayList<InfluenzaCaratteristiche> listaCar = new ArrayList<>();
        ArrayList<InfluenzaPercentuali> listaPerc = new ArrayList<>();

        switch (tipo) {
            // Deadly sins: negative levels, and a higher chance of an unwelcome event type.
            case superbia:
                aggiungi(listaCar, -2, tipoCaratteristica.vassalli, -1, tipoCaratteristica.fazioni);
                listaPerc.add(new InfluenzaPercentuali(tipoEvento.rivolta, PERC_EVENTO));
                break;
            case avarizia:
                aggiungi(listaCar, -2, tipoCaratteristica.popolo, -1, tipoCaratteristica.commercio);
                listaPerc.add(new InfluenzaPercentuali(tipoEvento.criminalita, PERC_EVENTO));
                break;
            case lussuria:
                aggiungi(listaCar, -2, tipoCaratteristica.chiesa, -1, tipoCaratteristica.nobilta);
                listaPerc.add(new InfluenzaPercentuali(tipoEvento.intrigo, PERC_EVENTO));
                break;
            case invidia:
                aggiungi(listaCar, -2, tipoCaratteristica.nobilta, -1, tipoCaratteristica.vassalli);
                listaPerc.add(new InfluenzaPercentuali(tipoEvento.intrigo, PERC_EVENTO));
                break;
            case gola:
                aggiungi(listaCar, -2, tipoCaratteristica.cibo, -1, tipoCaratteristica.oro);
                listaPerc.add(new InfluenzaPercentuali(tipoEvento.criminalita, PERC_EVENTO));
                break;
            case ira:
                aggiungi(listaCar, -2, tipoCaratteristica.popolo, -1, tipoCaratteristica.servi);
                listaPerc.add(new InfluenzaPercentuali(tipoEvento.rivolta, PERC_EVENTO));
                break;
            case accidia:
                aggiungi(listaCar, -2, tipoCaratteristica.infrastrutture, -1, tipoCaratteristica.scienza);
                listaPerc.add(new InfluenzaPercentuali(tipoEvento.criminalita, PERC_EVENTO));
                break;
            // Virtues: positive levels, and a lower chance of an unwelcome event type.
            case fede:
                aggiungi(listaCar, 2, tipoCaratteristica.chiesa, 1, tipoCaratteristica.cultura);
                listaPerc.add(new InfluenzaPercentuali(tipoEvento.rivolta, -PERC_EVENTO));
                break;
            case speranza:
                aggiungi(listaCar, 2, tipoCaratteristica.servi, 1, tipoCaratteristica.popolo);
                listaPerc.add(new InfluenzaPercentuali(tipoEvento.rivolta, -PERC_EVENTO));
                break;
            case carita:
                aggiungi(listaCar, 2, tipoCaratteristica.popolo, 1, tipoCaratteristica.cibo);
                listaPerc.add(new InfluenzaPercentuali(tipoEvento.criminalita, -PERC_EVENTO));
                break;
            case prudenza:
                aggiungi(listaCar, 2, tipoCaratteristica.oro, 1, tipoCaratteristica.scienza);
                listaPerc.add(new InfluenzaPercentuali(tipoEvento.intrigo, -PERC_EVENTO));
                break;
            case giustizia:
                aggiungi(listaCar, 2, tipoCaratteristica.nobilta, 1, tipoCaratteristica.vassalli);
                listaPerc.add(new InfluenzaPercentuali(tipoEvento.criminalita, -PERC_EVENTO));
                break;
            case fortezza:
                aggiungi(listaCar, 2, tipoCaratteristica.esercito, 1, tipoCaratteristica.ferro);
                listaPerc.add(new InfluenzaPercentuali(tipoEvento.rivolta, -PERC_EVENTO));
                break;
            case temperanza:
                aggiungi(listaCar, 2, tipoCaratteristica.commercio, 1, tipoCaratteristica.fazioni);
                listaPerc.add(new InfluenzaPercentuali(tipoEvento.intrigo, -PERC_EVENTO));
                break;
        }

        // Same text form as Trama: "<characteristic> +10; " for each modifier, then the event
        // chances, for example "<event type> -5%; ".
        descrizioneEffetti = "";
        for (InfluenzaCaratteristiche car : listaCar) {
            String segno = (car.modificatore > 0) ? "+" : "";
            descrizioneEffetti += Caratteristica.getTitolo(car.tipoCar, context) + " " + segno + car.modificatore + "; ";
        }
        for (InfluenzaPercentuali perc : listaPerc) {
            String segno = (perc.perc > 0) ? "+" : "";
            descrizioneEffetti += Utility.getValoreDaChiaveRisorsaFile("eti_evento_" + perc.tipo, context) + " " + segno + perc.perc + "%; ";
        }

        // The duration is 0 here because every caller draws its own number of quarters for the
        // sovereign effects.
        effetto = new Effetto("tratto_" + tipo, titolo, descrizione, url_immagine, 0, listaCar, listaPerc, tipoEffetto.aturni);
    }

    private static void aggiungi(ArrayList<InfluenzaCaratteristiche> lista, int livello1, tipoCaratteristica car1,
                                 int livello2, tipoCaratteristica car2) {
        lista.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(livello1), 0, car1));
        lista.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(livello2), 0, car2));
    }

}
