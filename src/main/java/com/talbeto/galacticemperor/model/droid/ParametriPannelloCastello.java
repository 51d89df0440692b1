package com.talbeto.galacticemperor.model.droid;

import java.io.Serializable;

/**
 * Opens one castle element (the "ppc" extra). tornaAlista and the two indexes say whether the
 * panel goes back to the element list, and with which filter and order.
 */
public class ParametriPannelloCastello implements Serializable {

    private static final long serialVersionUID = 1L;

    public tipoElementoCastello tipoPannello;
    /**
     * Id of the TB_Dati_Castello_Elementi row.
     */
    public int ID_riferimento;
    public int codice;
    public int id_soggetto_1;
    public int durata;
    public boolean tornaAlista;
    public int indice_visualizza;
    public int indice_ordina;

    public ParametriPannelloCastello(tipoElementoCastello tipoPannello, int ID_riferimento, int codice,
                                     int id_soggetto_1, int durata, boolean tornaAlista,
                                     int indice_visualizza, int indice_ordina) {
        this.tipoPannello = tipoPannello;
        this.ID_riferimento = ID_riferimento;
        this.codice = codice;
        this.id_soggetto_1 = id_soggetto_1;
        this.durata = durata;
        this.tornaAlista = tornaAlista;
        this.indice_visualizza = indice_visualizza;
        this.indice_ordina = indice_ordina;
    }

}
