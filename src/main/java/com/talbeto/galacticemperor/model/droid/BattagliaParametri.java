package com.talbeto.galacticemperor.model.droid;

import java.io.Serializable;

/**
 * Start data of a siege battle, passed to the battle screen as the "parametriIniziali" extra.
 */
public class BattagliaParametri implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Row of TB_Dati_Evento_Partita that started the battle; to be closed when it ends.
     */
    public int id_evento_partita;
    public int id_citta;
    public int idEsercitoAttacco;
    public int idEsercitoDifesa;
    /**
     * Proposed meaning: true resolves the battle without the player. The only caller passes
     * false.
     */
    public boolean risoluzioneAutomatica;

    public BattagliaParametri(int id_evento_partita, int id_citta, int idEsercitoAttacco,
                              int idEsercitoDifesa, boolean risoluzioneAutomatica) {
        this.id_evento_partita = id_evento_partita;
        this.id_citta = id_citta;
        this.idEsercitoAttacco = idEsercitoAttacco;
        this.idEsercitoDifesa = idEsercitoDifesa;
        this.risoluzioneAutomatica = risoluzioneAutomatica;
    }

}
