package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

/**
 * Base of the management cards (city, region, faction, army). Subclasses copy their own data
 * after super(context) and then call generaDescrizioniCarta themselves.
 */
public abstract class ElementoGestionale {

    public int ID;
    public tipoElementoGestionale tipo;

    public String titolo;
    public String descrizione;
    public String url_immagine;
    public String url_immagine_small_left;
    public String url_immagine_small_rigth;
    public String etiSuperiore;
    public String etiInferiore;

    public String etiCampo1, etiCampo2, etiCampo3, etiCampo4, etiCampo5, etiCampo6;
    public String valoreCampo1, valoreCampo2, valoreCampo3, valoreCampo4, valoreCampo5, valoreCampo6;
    public String aiutoCampo1, aiutoCampo2, aiutoCampo3, aiutoCampo4, aiutoCampo5, aiutoCampo6;

    public int punteggio3;

    /**
     * Page the card was opened from: 2 means PageGame (an event or a council choice).
     */
    public int aperturaDaPagina;

    Context context;

    /**
     * Sets only the context and the kind. The card texts are not generated here, because the
     * subclass fields they read are not set yet.
     */
    public ElementoGestionale(Context context) {
        this.context = context;
        this.tipo = setTipo();
    }

    public abstract tipoElementoGestionale setTipo();

    public abstract void generaDescrizioniCarta();
}
