package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;

/**
 * The type Citta difese.
 */
public class CittaDifese {

    /**
     * The Integrita.
     */
    public int integrita;
    /**
     * The Livello.
     */
    public int livello;

    /**
     * The Livello max raggiungibile.
     */
    public int livelloMaxRaggiungibile;

    /**
     * The Integrita max raggiungibile.
     */
    public int integritaMaxRaggiungibile;

    /**
     * The Livello raggiungibile.
     */
    public int livelloRaggiungibile;

    /**
     * The Turni aumento livello.
     */
    public int turniAumentoLivello;

    /**
     * The Costo XP aumenta livello.
     */
    public int costoXPAumentaLivello;

    /**
     * The Turni riparazione.
     */
    public int turniRiparazione;

    /**
     * The Costo XP riparazione.
     */
    public int costoXPRiparazione;

    /**
     * Instantiates a new Citta difese.
     *
     * @param integrita the integrita
     * @param livello   the livello
     * @param context   the context
     */
    public CittaDifese(int integrita, int livello, Context context) {

        this.integrita = integrita;
        this.livello = livello;

        // Fortification research sets how far the level can rise. Masonry research cuts repair and
        // upgrade turns by punteggio × modificatore percent.
        Ricerca ricerca_fortificazione = new Ricerca(tipoRicerca.ricerca_fortificazione, context);
        Ricerca ricerca_muratura = new Ricerca(tipoRicerca.ricerca_muratura, context);

        // max livello raggiungbile dal livello di ricerca
        this.livelloMaxRaggiungibile = ricerca_fortificazione.max_punti + 1; // ricerca inizia da zero

        // max livello integrità raggiungibile
        this.integritaMaxRaggiungibile = ((this.livello - 1 ) * 50) + 100;

        // calcola tenedo conto del bonus ricerca
        this.livelloRaggiungibile = (ricerca_fortificazione.punteggio * ricerca_fortificazione.modificatore) + 1; // ricerca inizia da zero
        // From here until the reassignment below, the field holds the number of levels still to
        // gain. For example, punteggio 3 and modificatore 1 reach level 4, so a level 2 city has 2
        // to go. It can be zero or negative.
        this.livelloRaggiungibile = this.livelloRaggiungibile - this.livello;

        // turni di aumento di livello fortificazioni
        this.turniAumentoLivello = this.livelloRaggiungibile * Parametri.DIFESE_CITTA_TURNI_AUMENTO_PER_LIVELLO();

        // sottraggo tramite % ricerca corrispondente
        this.turniAumentoLivello = this.turniAumentoLivello - ((this.turniAumentoLivello * (ricerca_muratura.modificatore * ricerca_muratura.punteggio)) / 100);

        // costo potenziamento muratura
        this.costoXPAumentaLivello =
                this.livelloRaggiungibile * Parametri.DIFESE_CITTA_TURNI_AUMENTO_PER_LIVELLO() * Parametri.DIFESE_CITTA_COSTO_POTENZIAMENTO_PER_TURNO();

        // Turns and XP cost above must use the difference, so this line turns it back into an
        // absolute level only afterwards. In the example, 2 + 2 = 4.
        this.livelloRaggiungibile = this.livello + this.livelloRaggiungibile;

        // turni di riparazione difese
        // calcola i turni coperti dalla distanza col livello massimo
        // divide per tasso di riparazione
        this.turniRiparazione = ((((this.livello - 1 ) * 50) + 100) - this.integrita) / Parametri.DIFESE_CITTA_PUNTI_RIPRISTINO_A_TURNO();

        // sottraggo tramite % ricerca corrispondente
        this.turniRiparazione = this.turniRiparazione - ((this.turniRiparazione * (ricerca_muratura.modificatore * ricerca_muratura.punteggio)) / 100);

        // Repair turns are missing integrity divided by points per turn, truncated, then cut by
        // the masonry percentage. For example, level 2 has a 150 maximum, so integrity 90 at 20
        // points per turn gives 3 turns. A 20% cut removes 3×20/100 = 0 turns. Unlike the upgrade
        // cost, this cost uses the already reduced turns.
        this.costoXPRiparazione =
                this.turniRiparazione * Parametri.DIFESE_CITTA_COSTO_RIPRISTINO_PER_TURNO();


    }
}
