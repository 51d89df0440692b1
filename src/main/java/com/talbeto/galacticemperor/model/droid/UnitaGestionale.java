/*
 * Abstract base for management cards, holding shared display, level, state, cost and turn fields.
 * Subclasses supply their type through setTipo and fill the texts in generaDescrizioniCarta. The
 * constructors taking ID_riferimento call both hooks right after storing the reference id and
 * context.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

public abstract class UnitaGestionale {

    public String titolo;

    public String spiegazione;
    public String spiegazioneDettagliata;
    public String rapportoDettagliato;
    public int ID_riferimento;
    public tipoElementoGestionale tipo;
    public String url_immagine;
    public int livello;
    public int livelloMax;
    public int stato;
    public int ripristino;
    public int codice;
    public int id_unita;
    public String descCosto;
    public int costo;
    public String tipologia;
    public String descrizione;
    public int codiceTipoUnita;

    public int turniBonusFunzionario;
    public int turniBonusTecnologia;
    public int turniStandard;
    public int turniTotali;

    public String descTurni;

    Context context;


    /**
     * This constructor only stores the context, leaving tipo null and skipping all descriptions.
     */
    public UnitaGestionale(Context context)
    {
        this.context=context;
    }


    //Metodo da implementare per inizializzare i parametri
    public abstract tipoElementoGestionale setTipo();
    public abstract void generaDescrizioniCarta();

    /**
     * setTipo and generaDescrizioniCarta run inside the superclass constructor, before the
     * subclass's own field initializers, so those fields still hold default values there.
     */
    public UnitaGestionale(int ID_riferimento, Context context)
    {
       this.context=context;
       this.ID_riferimento=ID_riferimento;
       this.tipo = setTipo();
       generaDescrizioniCarta();
    }





    /**
     * When the flag is false, tipo is still set but building the descriptions is left to the
     * caller.
     */
    public UnitaGestionale(int ID_riferimento,boolean generaDescrizioniCarta, Context context)
    {
        this.context=context;
        this.ID_riferimento=ID_riferimento;
        this.tipo = setTipo();

        if (generaDescrizioniCarta) {
            generaDescrizioniCarta();
        }

    }


}
