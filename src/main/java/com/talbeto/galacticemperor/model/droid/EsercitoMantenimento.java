package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;

/**
 * Upkeep of the player's armies against what the player's cities can sustain.
 */
public class EsercitoMantenimento {

    /**
     * Percentage (0..100) of the player's troops that the cities cannot sustain. Each city level
     * sustains CITTA_SOSTENTAMENTO_ESERCITO_PER_LIVELLO soldiers (proposal). It is a percentage
     * because the upkeep event applies it as the % loss of equipment, vigour and morale.
     */
    public int totaleCostoMantenimento;

    public EsercitoMantenimento(Context context) {
        int truppe = 0;
        // Discharged armies cost nothing.
        for (DatiEsercito e : DatiEsercito.getDatiEsercitoByFazione(0, context))
            if (e.stato != Parametri.ES_STATO_CONGEDATO())
                truppe += e.dimensione;

        int livelli = 0;
        for (DatiCitta c : DatiCitta.getListaCittaByFazione(0, context))
            livelli += c.livello;

        int eccesso = truppe - livelli * Parametri.CITTA_SOSTENTAMENTO_ESERCITO_PER_LIVELLO();
        // Example: 300 soldiers and 2 levels at 100 each leave 100 unsustained, i.e. 33%.
        if (eccesso > 0)
            this.totaleCostoMantenimento = 100 * eccesso / truppe;
    }
}
