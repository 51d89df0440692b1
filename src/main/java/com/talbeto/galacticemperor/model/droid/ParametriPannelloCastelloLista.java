package com.talbeto.galacticemperor.model.droid;

import java.io.Serializable;

/**
 * Opens the list of one kind of castle element (the "parametri" extra), with its filter and order
 * indexes.
 */
public class ParametriPannelloCastelloLista implements Serializable {

    private static final long serialVersionUID = 1L;

    public tipoElementoCastello tipoPannello;
    public int indiceTipoVisualizza;
    public int indiceOrdina;

    public ParametriPannelloCastelloLista(tipoElementoCastello tipoPannello, int indiceTipoVisualizza,
                                          int indiceOrdina) {
        this.tipoPannello = tipoPannello;
        this.indiceTipoVisualizza = indiceTipoVisualizza;
        this.indiceOrdina = indiceOrdina;
    }

}
