package com.talbeto.galacticemperor.model.droid;

/**
 * One action card in a management list (castle, city, faction). The last three values drive an
 * optional progress bar: shown only when mostraBarra is true, filled valore out of valoreMax.
 */
public class AzioneGestionale {

    /**
     * Id of the element the card stands for (castle element row, building code). Cards for free
     * slots keep 0.
     */
    public int idElemento = 0;
    public String titolo;
    public String descrizione;
    public String spiegazione;
    public String url_immagine;
    public tipoAzioneGestionale tipo;
    public boolean mostraBarra;
    public int valore;
    public int valoreMax;

    public AzioneGestionale(String titolo, String descrizione, String spiegazione, String url_immagine,
                            tipoAzioneGestionale tipo, boolean mostraBarra, int valore, int valoreMax) {
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.spiegazione = spiegazione;
        this.url_immagine = url_immagine;
        this.tipo = tipo;
        this.mostraBarra = mostraBarra;
        this.valore = valore;
        this.valoreMax = valoreMax;
    }

    public AzioneGestionale(int idElemento, String titolo, String descrizione, String spiegazione,
                            String url_immagine, tipoAzioneGestionale tipo, boolean mostraBarra,
                            int valore, int valoreMax) {
        this(titolo, descrizione, spiegazione, url_immagine, tipo, mostraBarra, valore, valoreMax);
        this.idElemento = idElemento;
    }

}
