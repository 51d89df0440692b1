package com.talbeto.galacticemperor;

/**
 * One row of the online leaderboard, as the leaderboard service sends it.
 */
public class utenteScore {
    public String id;
    public String utente;
    public String paese;
    public Integer score;
    /**
     * Rank in the list; set by the client, not sent.
     */
    public int posizione;
}
