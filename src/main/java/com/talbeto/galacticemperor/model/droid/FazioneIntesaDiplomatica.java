/*
 * Computes the intesa score between two factions and sorts it into an attitude, with localized
 * labels for that attitude and for the given diplomatic state. The constructor takes the
 * destination first, then the origin, and passes origin then destination to the score lookup.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

/*
Calcola l'intesa diplomatica con la Fazione in ingresso.
Genera il testo descrittivo dell'atteggiamento di questa fazione con l'altra.

 */
public class FazioneIntesaDiplomatica {
    public int punteggio;
    public tipoAtteggiamento atteggiamento;
    public String etichetta_atteggiamento;
    public String etichetta_stato;
    public String spiegazione_atteggiamento;
    public int stato;
    public String titoloCarattere;

    public FazioneIntesaDiplomatica(int IdFazioneDestinazione, int IdfazioneOrigine, int stato, Context context) {
        this.punteggio= DatiFazioneRelazioni.calcolaIntesaEventiConFazione(IdfazioneOrigine,IdFazioneDestinazione,context);
        this.stato=stato;

        // A score of 70 or more is friendly, 35 to 69 is neutral, and anything lower, including
        // negatives, is hostile; for example, 50 gives neutrale.
        if (this.punteggio>=70) {
            this.atteggiamento=tipoAtteggiamento.amichevole;
        }
        else if (this.punteggio>=35 && this.punteggio<70 ) {
            this.atteggiamento=tipoAtteggiamento.neutrale;
        }
        else {
            this.atteggiamento=tipoAtteggiamento.ostile;
        }
        // The resource keys are built from the attitude's string form and from the state number.
        this.etichetta_atteggiamento=Utility.getValoreDaChiaveRisorsaFile("mng_fazione_eti_atteggiamento_"+this.atteggiamento,context);
        this.spiegazione_atteggiamento=Utility.getValoreDaChiaveRisorsaFile("mng_fazione_atteggiamento_"+this.atteggiamento+"_desc",context);
        this.etichetta_stato=Utility.getValoreDaChiaveRisorsaFile("mng_fazione_eti_stato_"+ this.stato,context);
    }

}
