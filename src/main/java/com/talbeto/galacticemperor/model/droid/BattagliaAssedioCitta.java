package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import java.util.ArrayList;

/**
 * The siege of one city: the strongest besieging army, the army that defends the city (or its
 * region), and the damage the walls take each turn.
 */
public class BattagliaAssedioCitta {

    public DatiCitta dc;
    public int idEsercitoAttacco = -1; // -1 = nessun assediante
    public int idFazioneAttacco = -1; // 99 ribelli, 0 giocatore
    public int idEsercitoDifesa = -1; // -1 = nessun difensore
    /**
     * True while a defender stands: a battle must be fought before the walls matter.
     */
    public boolean attivazioneBattaglia;
    public int danniDifesePerTurno;
    public int turniAssedio;

    /**
     * idRegione is the city's region (a long because PageGame passes an event value as long);
     * it is used to find a defender in the field when the city has none.
     */
    public BattagliaAssedioCitta(int idCitta, long idRegione, Context context) {
        this.dc = DatiCitta.getCittaByID(idCitta, context);

        // Attacker: the first besieger, the list being ordered by size.
        DatiEsercito attaccante = null;
        ArrayList<DatiEsercito> assedianti = DatiEsercito.getEsercitiAssedianti(idCitta, context);
        if (assedianti.size() > 0) {
            attaccante = assedianti.get(0);
            this.idEsercitoAttacco = attaccante.Id;
            this.idFazioneAttacco = attaccante.fazione;
        }

        // Defender: an army in the city, else one defending the region for the city's side.
        ArrayList<DatiEsercito> difensori = DatiEsercito.getEsercitiDifensoriCitta(idCitta, context);
        if (difensori.size() == 0 && attaccante != null && dc != null)
            difensori = DatiEsercito.getEsercitiDifensoriRegione((int) idRegione, dc.fazione, idFazioneAttacco, context);
        if (difensori.size() > 0)
            this.idEsercitoDifesa = difensori.get(0).Id;

        this.attivazioneBattaglia = this.idEsercitoDifesa != -1;

        // Proposal: an army breaks 1 point of walls per turn for every 10 soldiers per wall level,
        // at least 1 (150 soldiers against level-1 walls: 15 a turn).
        this.danniDifesePerTurno = 0;
        if (attaccante != null) {
            int livelloDifese = dc != null ? Math.max(1, dc.difese_livello) : 1;
            this.danniDifesePerTurno = Math.max(1, attaccante.dimensione / (10 * livelloDifese));
        }

        // Turns until the walls fall, with the damage already stored for the city when there is
        // one (that is what is subtracted each quarter). 0 when nothing damages them.
        this.turniAssedio = 0;
        if (dc != null) {
            int danno = dc.danni_assedio_per_turno > 0 ? dc.danni_assedio_per_turno : this.danniDifesePerTurno;
            if (danno > 0)
                this.turniAssedio = (Math.max(0, dc.difese_integrita) + danno - 1) / danno;
        }
    }
}
