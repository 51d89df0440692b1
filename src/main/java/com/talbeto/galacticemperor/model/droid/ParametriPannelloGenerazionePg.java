package com.talbeto.galacticemperor.model.droid;

import java.io.Serializable;

/**
 * Opens the character creation screen (the "parametri" extra): what to create and the event row
 * that asked for it.
 */
public class ParametriPannelloGenerazionePg implements Serializable {

    private static final long serialVersionUID = 1L;

    public tipoGenerazionePersonaggio tipoPannello;
    public int id_evento_partita;

    public ParametriPannelloGenerazionePg(tipoGenerazionePersonaggio tipoPannello, int id_evento_partita) {
        this.tipoPannello = tipoPannello;
        this.id_evento_partita = id_evento_partita;
    }

}
