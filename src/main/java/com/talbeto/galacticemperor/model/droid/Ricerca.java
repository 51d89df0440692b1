/*
 * Describes one research track for display: its per-level effect, maximum level, current level and
 * localized texts. The constructor first sets max_punti and modificatore from the type in
 * inizializzaParametri, because the title and effect text built afterwards contain them. It then
 * reads the current level from the stored parameters. getRicerche returns a fixed list of research
 * types.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import java.util.ArrayList;

public class Ricerca {

    public String titolo, descrizione , etichetta, descrizioneEffetti , url_immagine;
    public tipoRicerca tipo;
    public int max_punti; // è il livello massimo della ricerca
    public int modificatore; // incremento dell'effetto per ogni livello di ricerca
    public int punti_disponibili;
    public int punteggio; // quanti punti ha già accumulato
    Context context;

    public Ricerca(tipoRicerca tipo, Context context) {

        this.context=context;
        this.tipo = tipo;

        // Must run before the texts below, which use max_punti and modificatore.
        inizializzaParametri();

        this.url_immagine = String.valueOf(tipo);

        this.punteggio = DatiParametri.getValoreParametro(tipo, context);

        // The title shows progress: level 2 of 5 adds " [2/5]" after the localized name. Each text
        // key is mng_loc_ plus the type's string form plus a suffix.
        this.titolo = Utility.getValoreDaChiaveRisorsaFile("mng_loc_" + tipo + "_titolo", context) + " [" +  String.valueOf(this.punteggio) + "/" +  String.valueOf(this.max_punti)+"]";
        this.etichetta = Utility.getValoreDaChiaveRisorsaFile("mng_loc_" + tipo + "_titolo", context).toUpperCase();
        this.descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_loc_" + tipo + "_descrizione", context);
        // _NUM1_ gets the per-level effect and _NUM2_ the effect at full level: muratura gives 5
        // and 5 * 5 = 25, fortificazione gives 1 and 4 * 1 = 4.
        this.descrizioneEffetti = Utility.getValoreDaChiaveRisorsaFile("mng_loc_" + tipo + "_effetto", context)
                .replace("_NUM1_", String.valueOf(this.modificatore))
                .replace("_NUM2_", String.valueOf(this.max_punti*this.modificatore));

    }

    private void inizializzaParametri() {

        // Most types use 5 levels of 5; fortificazione has 4 levels of 1, while leggi and
        // spettacoli have 3 levels of 1. A type not listed keeps both at 0, so its title ends in
        // "/0]" and both effect numbers are 0.
        switch (tipo) {

            case ricerca_muratura:
                this.max_punti=5;
                modificatore=5;
                break;
            case ricerca_fortificazione:
                this.max_punti=4;
                modificatore=1;

                break;
            case ricerca_costruzione:
                this.max_punti=5;
                modificatore=5;

                break;
            case ricerca_leggi:
                this.max_punti=3;
                modificatore=1;

                break;
            case ricerca_spettacoli:
                this.max_punti=3;
                modificatore=1;

                break;
            case ricerca_strade:
                this.max_punti=5;
                modificatore=5;

                break;
            case ricerca_esercito:
                this.max_punti=5;
                modificatore=5;

                break;
            case ricerca_flotta :
                this.max_punti=5;
                modificatore=5;

                break;
            case ricerca_favoredei:
                this.max_punti=5;
                modificatore=5;

                break;
            case ricerca_carrucola:
                this.max_punti=5;
                modificatore=5;

                break;
            case ricerca_matematica:
                this.max_punti=5;
                modificatore=5;

                break;

            case ricerca_addefficace:
                this.max_punti=5;
                modificatore=5;

                break;
            case ricerca_addrapido:
                this.max_punti=5;
                modificatore=5;

                break;
            case ricerca_medicina:
                this.max_punti=5;
                modificatore=5;

                break;
            case ricerca_commercio:
                this.max_punti=5;
                modificatore=5;

                break;
            case ricerca_espansioneurbana:
                this.max_punti=5;
                modificatore=5;

                break;
            case ricerca_spionaggio:
                this.max_punti=5;
                modificatore=5;

                break;

            case ricerca_cartografia:
                this.max_punti=5;
                modificatore=5;

                break;
            case ricerca_logistica:
                this.max_punti=5;
                modificatore=5;

                break;
            case ricerca_tattiche:
                this.max_punti=5;
                modificatore=5;

                break;
            case ricerca_oratoria:
                this.max_punti=5;
                modificatore=5;

                break;

            case ricerca_trattative:
                this.max_punti=5;
                modificatore=5;

                break;
            case ricerca_amministrazione:
                this.max_punti=5;
                modificatore=5;

                break;
            default:

                break;
        }


    }

    /**
     * Returns a new list of the 23 research types on each call, in a fixed order that differs
     * slightly from the switch above (addrapido comes before addefficace).
     */
    public static ArrayList<tipoRicerca>  getRicerche() {

        ArrayList<tipoRicerca>  ricerche = new ArrayList<>();

        ricerche.add(tipoRicerca.ricerca_muratura);
        ricerche.add(tipoRicerca.ricerca_fortificazione);
        ricerche.add(tipoRicerca.ricerca_costruzione);
        ricerche.add(tipoRicerca.ricerca_leggi);
        ricerche.add(tipoRicerca.ricerca_spettacoli);
        ricerche.add(tipoRicerca.ricerca_strade);
        ricerche.add(tipoRicerca.ricerca_esercito);
        ricerche.add(tipoRicerca.ricerca_flotta);
        ricerche.add(tipoRicerca.ricerca_favoredei);
        ricerche.add(tipoRicerca.ricerca_carrucola);
        ricerche.add(tipoRicerca.ricerca_matematica);
        ricerche.add(tipoRicerca.ricerca_addrapido);
        ricerche.add(tipoRicerca.ricerca_addefficace);
        ricerche.add(tipoRicerca.ricerca_medicina);
        ricerche.add(tipoRicerca.ricerca_spionaggio);
        ricerche.add(tipoRicerca.ricerca_espansioneurbana);
        ricerche.add(tipoRicerca.ricerca_cartografia);
        ricerche.add(tipoRicerca.ricerca_commercio);
        ricerche.add(tipoRicerca.ricerca_logistica);
        ricerche.add(tipoRicerca.ricerca_tattiche);
        ricerche.add(tipoRicerca.ricerca_oratoria);
        ricerche.add(tipoRicerca.ricerca_trattative);
        ricerche.add(tipoRicerca.ricerca_amministrazione);

        return ricerche;
        }

}
