package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

/**
 * Faction card: one DatiFazione row plus its understanding with the player and the military
 * balance against the player.
 */
public class Fazione extends ElementoGestionale {

    public int Id_fazione;
    public String nome;
    public String dinastia;
    public int stato; // stato diplomatico con il giocatore (4 = sconfitta)
    public FazioneIntesaDiplomatica intesa;
    public int punteggioIntesa;
    public int conversioneCulturale; // percentuale
    /**
     * Player's share of the two armies, 0..100: 100 means the faction has no troops left.
     */
    public int rapportoSupremaziaMilitare;

    public Fazione(DatiFazione d, Context context) {
        super(context);
        this.Id_fazione = d.Id;
        this.nome = d.nome;
        this.dinastia = d.dinastia;
        this.stato = d.stato;
        this.conversioneCulturale = d.conversioneCulturale;

        // Same computation DatiFazione.getFazioneByID uses for punteggioIntesa.
        this.intesa = new FazioneIntesaDiplomatica(0, d.Id, d.stato, context);
        this.punteggioIntesa = this.intesa.punteggio;

        // Proposal: 100 * player / (player + faction), by current army size; 0 when both are 0.
        int dimGiocatore = DatiEsercito.calcolaDimensioneTotaleEsercitoByFazione(0, 0, context);
        int dimFazione = DatiEsercito.calcolaDimensioneTotaleEsercitoByFazione(d.Id, 0, context);
        this.rapportoSupremaziaMilitare = 0;
        if (dimGiocatore + dimFazione > 0)
            this.rapportoSupremaziaMilitare = (int) (100 * (long) dimGiocatore / (dimGiocatore + dimFazione));

        generaDescrizioniCarta();
    }

    @Override
    public tipoElementoGestionale setTipo() {
        return tipoElementoGestionale.fazione;
    }

    @Override
    public void generaDescrizioniCarta() {
        this.ID = this.Id_fazione;
        this.titolo = this.nome;
        this.etiSuperiore = this.dinastia.toUpperCase();
        // Same crest key Citta uses for an enemy city.
        this.url_immagine_small_left = "fazione_" + DatiFazione.getStemmaFazione(this.Id_fazione, context);
        this.descrizione = this.intesa.etichetta_stato;
    }
}
