/*
 * Builds one dated entry for a faction's log, titled with the Anno description of its year. One
 * constructor takes free text and picks a small image by year parity; the other copies a
 * DatiFazioneRelazioni record and prefixes the title with its season.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

public class FazioneRegistro {
    Context context;
    public String titolo;
    public String descrizione;
    public int anno;
    public int fazioneMittente;
    public String url_immagine_small;

    //Costruttore caricamento classico
    public FazioneRegistro(String _desc, int _anno, Context c) {
        this.context = c;
        this.anno = _anno;
        Anno an = new Anno(_anno, c);
        this.titolo = an.descAnno;
        this.descrizione = _desc;
        // Even years use the sudditi image, odd years the tradimento one.
        if (this.anno % 2 == 0)
            this.url_immagine_small = "evento_sudditi_semplice_small";
        else
            this.url_immagine_small = "evento_tradimento_semplice_small";
    }

    /**
     * Leaves url_immagine_small null; the title is the eti_stagione_<trimestre> text, a comma,
     * then the year description.
     */
    public FazioneRegistro(DatiFazioneRelazioni _datRel, Context c) {
        this.context = c;
        this.anno = _datRel.anno;
        this.descrizione = _datRel.descrizione;
        Anno an = new Anno(_datRel.anno, this.context);
        this.titolo = Utility.getValoreDaChiaveRisorsaFile("eti_stagione_" + String.valueOf(_datRel.trimestre), this.context) + ", " + an.descAnno;
    }

}
