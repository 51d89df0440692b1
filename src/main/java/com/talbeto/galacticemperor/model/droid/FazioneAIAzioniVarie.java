package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import java.util.ArrayList;

/**
 * The AI's yearly miscellaneous pass: which cities defect and which factions are defeated. It only
 * computes the lists; Stagione applies them.
 */
public class FazioneAIAzioniVarie {

    /**
     * Enemy cities won over by the player's influence (100 or more) and player cities lost to it
     * (0 or less), besieged cities excluded. A player city goes to idFazNemicaCultura.
     */
    public ArrayList<DatiCitta> listaDefezioniCitta;
    /**
     * Faction that takes the player's defecting cities (99 when no faction is active).
     */
    public int idFazNemicaCultura;
    /**
     * Active, not yet defeated factions that hold no city any more.
     */
    public ArrayList<DatiFazione> listaFazioniSconfitte;

    public FazioneAIAzioniVarie(Context context) {
        int numAtto = DatiParametri.getValoreParametro(tipoParametro.atto, context);
        Atto atto = new Atto(numAtto, context);

        listaDefezioniCitta = new ArrayList<>();
        listaDefezioniCitta.addAll(DatiCitta.getListaCittaNonAssediateCheDefezionano(true, numAtto, context));
        listaDefezioniCitta.addAll(DatiCitta.getListaCittaNonAssediateCheDefezionano(false, numAtto, context));

        idFazNemicaCultura = DatiFazione.getFazioneByPiuBassaInfluenzaCulturale(atto, context);

        // The list comes with the city counts recomputed.
        listaFazioniSconfitte = new ArrayList<>();
        for (DatiFazione f : DatiFazione.getFazioneByPiuBassaPercentualeControllo(atto, context))
            if (f.numCittaControllate == 0)
                listaFazioniSconfitte.add(f);
    }
}
