package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

/**
 * Shared fields for palace elements. Subclasses set tipo through setTipo and fill the card text
 * through generaDescrizioniCarta.
 */
public abstract class CastelloElemento
{

    //Attributi comuni a tutti gli oggetti del palazzo
    public int ID_riferimento; //ID del riferimento al DB
    public tipoElementoCastello tipo; //Tipo di elemento
    public int codice; //Codice dell'elemento
    public int id_soggetto_1; //ID del soggetto assegnato
    public int id_soggetto_2;
    public String titolo; //Titolo
    public String descrizione; //Descrizione
    public String rapportoDettagliato; //Rapporto dettagliato
    public int durata; //Durata dell'elemento
    public int durataRestante;
    public int costo; //Costo
    public String descDurata; //Descrizione della durata
    public String descCosto; //Descrizione del costo
    public int rarita; //Rarità
    public String tipologia; //Tipologia
    public String spiegazione; //Spiegazione degli effetti
    public String spiegazioneDettagliata; //Spiegazione dettagliata
    public String url_immagine; //URL dell'immagine
    public int parametro1; //Parametro generico
    public int parametro2; //Parametro generico
    public int parametro3; //Parametro generico
    public int parametro4; //Parametro generico
    public int parametro5; //Parametro generico
    public int parametro6; //Parametro generico
    public int codiceTipoElemento;

    //Context
    Context context;

    /**
     * Leaves tipo null and builds no card text.
     */
    public CastelloElemento(Context context)
    {
        this.context=context;
    }

    /**
     * Both abstract methods run here, before the subclass constructor body, so subclass fields are
     * still at their defaults. A subclass that needs them must call generaDescrizioniCarta again
     * afterwards.
     */
    public CastelloElemento(int ID_riferimento, Context context)
    {
        this.context=context;
        this.ID_riferimento=ID_riferimento;
        tipo=setTipo();
        generaDescrizioniCarta();
    }

    public abstract tipoElementoCastello setTipo();
    public abstract void generaDescrizioniCarta();

}
