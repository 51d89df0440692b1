package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

/**
 * One unit of an army (a TB_Dati_Esercito_Unita row) as a management card. Its turns are those of
 * the next level-up.
 */
public class EsercitoUnita extends UnitaGestionale {

    // Proposal: soldiers of a new level-1 unit, and soldiers it gains per level.
    static final int UNITA_SOLDATI_BASE = 50;
    static final int UNITA_SOLDATI_PER_LIVELLO = 10;
    // Proposal: turns per target level of a level-up.
    static final int UNITA_TURNI_PER_LIVELLO = 3;
    // Stato of an active unit: Stagione writes 3 when an enlistment or a level-up is done.
    static final int UNITA_STATO_ATTIVA = 3;

    /**
     * Soldiers added to the unit when it gains a level (DataBaseBOT.aumentaLivelloEsercitoUnita).
     */
    public int unitàBonusLivello;

    int idGenerale;
    int soldati;
    int salute;

    /**
     * idUnita is the row id (ID_riferimento). idGenerale, 0 for none, lowers the turns by the
     * general's unit bonus. With generaDescrizioniCarta false the card texts stay empty.
     */
    public EsercitoUnita(int idEsercito, int codice, int idGenerale, int idUnita, boolean generaDescrizioniCarta, Context context) {
        // super(context) so generaDescrizioniCarta runs only after the fields below are set.
        super(context);
        this.tipo = setTipo();
        this.ID_riferimento = idUnita;
        this.id_unita = idUnita;
        this.idGenerale = idGenerale;
        this.codice = codice;

        DatiEsercitoUnita d = DatiEsercitoUnita.getDatiUnitaEsercito(idEsercito, idUnita, context);
        this.livello = d.livello;
        this.stato = d.stato;
        this.codiceTipoUnita = d.codice_tipo;
        this.soldati = d.unita;
        this.salute = d.salute;

        this.unitàBonusLivello = UNITA_SOLDATI_PER_LIVELLO;

        if (generaDescrizioniCarta)
            generaDescrizioniCarta();
    }

    /**
     * Soldiers of a new unit of the given level: 50, 60, 70...
     */
    static int soldatiPerLivello(int livello) {
        return UNITA_SOLDATI_BASE + UNITA_SOLDATI_PER_LIVELLO * (livello - 1);
    }

    @Override
    public tipoElementoGestionale setTipo() {
        return tipoElementoGestionale.esercito;
    }

    @Override
    public void generaDescrizioniCarta() {
        // codiceTipoUnita holds the army tipologia, see Esercito.inserisciEsercito.
        this.titolo = Esercito.getEtichettaTipologia(codiceTipoUnita, 0, context) + " " + String.valueOf(codice);
        this.url_immagine = "esercito_" + String.valueOf(codiceTipoUnita);
        this.descrizione = String.valueOf(soldati) + " (" + String.valueOf(salute) + "%)";

        this.turniStandard = UNITA_TURNI_PER_LIVELLO * (livello + 1);
        Ricerca ricerca = new Ricerca(tipoRicerca.ricerca_esercito, context);
        this.turniBonusTecnologia = this.turniStandard * ricerca.punteggio * ricerca.modificatore / 100;
        this.turniBonusFunzionario = 0;
        if (idGenerale != 0) {
            Generale g = new Generale(idGenerale, context);
            this.turniBonusFunzionario = this.turniStandard * g.bonusPercTurniUnita / 100;
        }
        this.turniTotali = Math.max(1, this.turniStandard - this.turniBonusTecnologia - this.turniBonusFunzionario);
        this.costo = this.turniTotali * Parametri.UNITA_COSTO_XP_PER_TURNO();
        this.descCosto = String.valueOf(this.costo) + " XP";
        this.descTurni = String.valueOf(this.turniTotali) + " " + context.getString(R.string.mng_unita_turni_eti);
    }
}
