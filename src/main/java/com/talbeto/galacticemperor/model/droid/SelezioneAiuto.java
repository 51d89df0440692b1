package com.talbeto.galacticemperor.model.droid;

import java.io.Serializable;

/**
 * Opens the helpers screen (the "selezioneAiuto" extra). tipoCaratteristica.tutte with event 0 is
 * the generic help; otherwise the helpers for one characteristic, and the event row to close.
 */
public class SelezioneAiuto implements Serializable {

    private static final long serialVersionUID = 1L;

    public tipoCaratteristica tipoCar;
    public int id_evento_partita;

    public SelezioneAiuto(tipoCaratteristica tipoCar, int id_evento_partita) {
        this.tipoCar = tipoCar;
        this.id_evento_partita = id_evento_partita;
    }

}
