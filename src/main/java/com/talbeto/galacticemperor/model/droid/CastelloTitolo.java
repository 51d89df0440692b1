/*
 * Models a title card bought with XP that lasts for life and grants fixed percentage bonuses to
 * six skills. The constructor fills the bonuses, rarity, price, territory and texts from codice,
 * then sets the card cost and copies the bonuses into parametro1..6. In codice the tens digit
 * picks one of five territories and the units digit picks the rarity 1..4. Rarity also selects the
 * price tier in Parametri and the resource keys for the texts. generaDescrizioneDettagliata turns
 * the non-zero bonuses into a compact text and a detailed text.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.Locale;

public class CastelloTitolo extends CastelloElemento {

    /**
     * Territory name shown in brackets in the title and substituted for _REGIONE_ in the
     * description.
     */
    public String   territorio;
    /**
     * Bonus percentages, 0 when the title grants none; only positive ones appear in the texts.
     */
    public int      difesa;
    public int      potere;
    public int      tattica;
    public int      diplomazia;
    public int      intrigo;
    public int      gestione;
    /**
     * XP price, from the Parametri tier matching rarita; it is reused as the card cost.
     */
    public int      prezzoXP;

    /**
     * The durata argument is stored as durataRestante; the durata field itself is set to 0 by
     * inizializzaDatiTitolo.
     */
    public CastelloTitolo(int id_riferimento, int codice, int id_soggetto_1, int durata, Context con){

        super(id_riferimento, con);
        ID_riferimento                          = id_riferimento;
        super.id_soggetto_1                     = id_soggetto_1;
        super.codice                            = codice;
        super.durataRestante                    = durata;

        // Must run first, because generaDescrizioniCarta and the parametro assignments below read
        // the values it sets.
        inizializzaDatiTitolo();
        generaDescrizioniCarta();

        //Imposto i parametri
        super.parametro1 = difesa;
        super.parametro2 = potere;
        super.parametro3 = tattica;
        super.parametro4 = gestione;
        super.parametro5 = diplomazia;
        super.parametro6 = intrigo;

    }

    @Override
    public tipoElementoCastello setTipo() {

        super.tipo = tipoElementoCastello.titolo;

        return super.tipo;
    }

    @Override
    public void generaDescrizioniCarta() {

        super.costo         = prezzoXP;
        super.descCosto     = String.valueOf(super.costo) + " " + "XP";
    }

    private void inizializzaDatiTitolo() {

        // The artwork name follows codice directly, e.g. codice 23 gives titolo_23.
        url_immagine        = "titolo_" + String.valueOf(codice);

        // Codes are 11..14, 21..24, 31..34, 41..44 and 51..54. Within each territory potere rises
        // with rarity and one skill grows 25, 30, 35, 40: gestione for SOLYMUS, diplomazia for
        // CALESIUS, intrigo for NEBULA, tattica for UR-02. TYP 6K spreads smaller bonuses over all
        // six skills. Any other codice sets nothing here.
        switch (codice) {

            case 11:
                difesa      = 5;
                potere      = 20;
                tattica     = 0;
                diplomazia  = 0;
                intrigo     = 0;
                gestione    = 25;

                rarita      = 1;
                prezzoXP    = Parametri.PREZZO_TITOLI_NONCOMUNI();
                territorio  = "SOLYMUS";
                break;

            case 12:
                difesa      = 10;
                potere      = 35;
                tattica     = 5;
                diplomazia  = 5;
                intrigo     = 5;
                gestione    = 30;

                rarita      = 2;
                prezzoXP    = Parametri.PREZZO_TITOLI_RARI();
                territorio  = "SOLYMUS";
                break;

            case 13:
                difesa      = 15;
                potere      = 45;
                tattica     = 10;
                diplomazia  = 10;
                intrigo     = 10;
                gestione    = 35;

                rarita      = 3;
                prezzoXP    = Parametri.PREZZO_TITOLI_EPICI();
                territorio  = "SOLYMUS";
                break;

            case 14:
                difesa      = 20;
                potere      = 60;
                tattica     = 15;
                diplomazia  = 15;
                intrigo     = 15;
                gestione    = 40;

                rarita      = 4;
                prezzoXP    = Parametri.PREZZO_TITOLI_LEGGENDARI();
                territorio  = "SOLYMUS";
                break;

            case 21:
                difesa      = 5;
                potere      = 20;
                tattica     = 0;
                diplomazia  = 25;
                intrigo     = 0;
                gestione    = 0;

                rarita      = 1;
                prezzoXP    = Parametri.PREZZO_TITOLI_NONCOMUNI();
                territorio  = "CALESIUS";
                break;

            case 22:
                difesa      = 10;
                potere      = 35;
                tattica     = 5;
                diplomazia  = 30;
                intrigo     = 5;
                gestione    = 5;

                rarita      = 2;
                prezzoXP    = Parametri.PREZZO_TITOLI_RARI();
                territorio  = "CALESIUS";
                break;

            case 23:
                difesa      = 15;
                potere      = 45;
                tattica     = 10;
                diplomazia  = 35;
                intrigo     = 10;
                gestione    = 10;

                rarita      = 3;
                prezzoXP    = Parametri.PREZZO_TITOLI_EPICI();
                territorio  = "CALESIUS";
                break;

            case 24:
                difesa      = 20;
                potere      = 60;
                tattica     = 15;
                diplomazia  = 40;
                intrigo     = 15;
                gestione    = 15;

                rarita      = 4;
                prezzoXP    = Parametri.PREZZO_TITOLI_LEGGENDARI();
                territorio  = "CALESIUS";
                break;

            case 31:
                difesa      = 5;
                potere      = 20;
                tattica     = 0;
                diplomazia  = 0;
                intrigo     = 25;
                gestione    = 0;

                rarita      = 1;
                prezzoXP    = Parametri.PREZZO_TITOLI_NONCOMUNI();
                territorio  = "NEBULA";
                break;

            case 32:
                difesa      = 10;
                potere      = 35;
                tattica     = 5;
                diplomazia  = 5;
                intrigo     = 30;
                gestione    = 5;

                rarita      = 2;
                prezzoXP    = Parametri.PREZZO_TITOLI_RARI();
                territorio  = "NEBULA";
                break;

            case 33:
                difesa      = 15;
                potere      = 45;
                tattica     = 10;
                diplomazia  = 10;
                intrigo     = 35;
                gestione    = 10;

                rarita      = 3;
                prezzoXP    = Parametri.PREZZO_TITOLI_EPICI();
                territorio  = "NEBULA";
                break;

            case 34:
                difesa      = 20;
                potere      = 60;
                tattica     = 15;
                diplomazia  = 15;
                intrigo     = 40;
                gestione    = 15;

                rarita      = 4;
                prezzoXP    = Parametri.PREZZO_TITOLI_LEGGENDARI();
                territorio  = "NEBULA";
                break;

            case 41:
                difesa      = 5;
                potere      = 20;
                tattica     = 25;
                diplomazia  = 0;
                intrigo     = 0;
                gestione    = 0;

                rarita      = 1;
                prezzoXP    = Parametri.PREZZO_TITOLI_NONCOMUNI();
                territorio  = "UR-02";
                break;

            case 42:
                difesa      = 10;
                potere      = 35;
                tattica     = 30;
                diplomazia  = 5;
                intrigo     = 5;
                gestione    = 5;

                rarita      = 2;
                prezzoXP    = Parametri.PREZZO_TITOLI_RARI();
                territorio  = "UR-02";
                break;

            case 43:
                difesa      = 15;
                potere      = 45;
                tattica     = 35;
                diplomazia  = 10;
                intrigo     = 10;
                gestione    = 10;

                rarita      = 3;
                prezzoXP    = Parametri.PREZZO_TITOLI_EPICI();
                territorio  = "UR-02";
                break;

            case 44:
                difesa      = 20;
                potere      = 60;
                tattica     = 40;
                diplomazia  = 15;
                intrigo     = 15;
                gestione    = 15;

                rarita      = 4;
                prezzoXP    = Parametri.PREZZO_TITOLI_LEGGENDARI();
                territorio  = "UR-02";
                break;

            case 51:
                difesa      = 5;
                potere      = 20;
                tattica     = 5;
                diplomazia  = 5;
                intrigo     = 5;
                gestione    = 5;

                rarita      = 1;
                prezzoXP    = Parametri.PREZZO_TITOLI_NONCOMUNI();
                territorio  = "TYP 6K";
                break;

            case 52:
                difesa      = 10;
                potere      = 35;
                tattica     = 10;
                diplomazia  = 10;
                intrigo     = 10;
                gestione    = 10;

                rarita      = 2;
                prezzoXP    = Parametri.PREZZO_TITOLI_RARI();
                territorio  = "TYP 6K";
                break;

            case 53:
                difesa      = 15;
                potere      = 50;
                tattica     = 15;
                diplomazia  = 15;
                intrigo     = 15;
                gestione    = 15;

                rarita      = 3;
                prezzoXP    = Parametri.PREZZO_TITOLI_EPICI();
                territorio  = "TYP 6K";
                break;

            case 54:
                difesa      = 20;
                potere      = 60;
                tattica     = 20;
                diplomazia  = 20;
                intrigo     = 20;
                gestione    = 25;

                rarita      = 4;
                prezzoXP    = Parametri.PREZZO_TITOLI_LEGGENDARI();
                territorio  = "TYP 6K";
                break;

        }

        // Texts depend only on rarita and territorio, so titles of one rarity share wording and
        // differ by the bracketed territory; e.g. codice 32 shows the rarity-2 label followed by
        // (NEBULA).
        tipologia               = Utility.getValoreDaChiaveRisorsaFile("loc_ui_cst_rarita_" + String.valueOf(rarita) + "_eti", context);
        titolo                  = Utility.getValoreDaChiaveRisorsaFile("loc_ui_cst_loc_titoli_rarita_" + String.valueOf(rarita) + "_eti", context) + " (" + territorio + ")";
        descrizione             = Utility.getValoreDaChiaveRisorsaFile("loc_ui_cst_loc_titoli_ruolo_" + String.valueOf(rarita) + "_desc", context);
        // codice must match a case above; otherwise territorio is null and this replace throws
        // NullPointerException.
        descrizione             = descrizione.replace("_REGIONE_",territorio);

        // Duration 0 is paired with the lifetime label, so titles do not expire.
        durata                  = 0;
        descDurata              = context.getString(R.string.cst_titoli_durata_avita);
        rapportoDettagliato     = "";

        //La spiegazione va inserita solo se ci sono bonus settati in base ai parametri disponibili
        String[] risultato      = generaDescrizioneDettagliata();

        // Index 0 holds the multi-line text and index 1 the one-line text.
        spiegazioneDettagliata  = risultato[0];
        spiegazione             = risultato[1];

    }

    /**
     * Builds two texts from the current bonus fields, so it must run after they are set. Bonuses
     * are taken in the order difesa, potere, tattica, gestione, intrigo, diplomazia, and zero
     * values are skipped. For codice 11 (difesa 5, potere 20, gestione 25) the compact text is the
     * difesa label +05%; the potere label +20%; the gestione label +25%;.
     */
    public String[] generaDescrizioneDettagliata() {

        String[] risultato = new String[2];
        String spiegazioneEffetti = "";
        // The detailed text always starts with the header line, even when no bonus is positive; in
        // that case the compact text stays empty.
        String spiegazioneDettagliataEffetti  = " - " + context.getString(R.string.cst_skill_spiegazione) + "\n";

        if(difesa > 0) {

            // %02d pads to two digits, so 5 shows as +05%, and Locale.US keeps the digits ASCII;
            // the detailed copy adds a " - " prefix and a line break.
            spiegazioneEffetti += context.getString(R.string.cst_skill_difesa_eti).toUpperCase() + " " + "+" + String.format(Locale.US,"%02d", difesa) + "%; ";
            spiegazioneDettagliataEffetti += " - " + context.getString(R.string.cst_skill_difesa_eti).toUpperCase() + " " + "+" + String.format(Locale.US,"%02d", difesa) + "%; " + "\n";

        }
        if(potere> 0) {

            spiegazioneEffetti += context.getString(R.string.cst_skill_potere_eti).toUpperCase() + " " + "+" + String.format(Locale.US,"%02d", potere) + "%; ";
            spiegazioneDettagliataEffetti += " - " + context.getString(R.string.cst_skill_potere_eti).toUpperCase() + " " + "+" + String.format(Locale.US,"%02d", potere) + "%; " + "\n";

        }
        if(tattica > 0) {

            spiegazioneEffetti += context.getString(R.string.cst_skill_tattica_eti).toUpperCase() + " " + "+" + String.format(Locale.US,"%02d", tattica) + "%; ";
            spiegazioneDettagliataEffetti += " - " + context.getString(R.string.cst_skill_tattica_eti).toUpperCase() + " " + "+" + String.format(Locale.US,"%02d", tattica) + "%; " + "\n";

        }
        if(gestione > 0) {

            spiegazioneEffetti += context.getString(R.string.cst_skill_gestione_eti).toUpperCase() + " " + "+" + String.format(Locale.US,"%02d", gestione) + "%; ";
            spiegazioneDettagliataEffetti += " - " + context.getString(R.string.cst_skill_gestione_eti).toUpperCase() + " " + "+" + String.format(Locale.US,"%02d", gestione) + "%; " + "\n";

        }
        if(intrigo > 0) {

            spiegazioneEffetti += context.getString(R.string.cst_skill_intrigo_eti).toUpperCase() + " " + "+" + String.format(Locale.US,"%02d", intrigo) + "%; ";
            spiegazioneDettagliataEffetti += " - " + context.getString(R.string.cst_skill_intrigo_eti).toUpperCase() + " " + "+" + String.format(Locale.US,"%02d", intrigo) + "%; " + "\n";

        }
        if(diplomazia > 0) {

            spiegazioneEffetti += context.getString(R.string.cst_skill_diplomazia_eti).toUpperCase() + " " + "+" + String.format(Locale.US,"%02d", diplomazia) + "%; ";
            spiegazioneDettagliataEffetti += " - " + context.getString(R.string.cst_skill_diplomazia_eti).toUpperCase() + " " + "+" + String.format(Locale.US,"%02d", diplomazia) + "%; " + "\n";

        }

        risultato[0] = spiegazioneDettagliataEffetti;
        risultato[1] = spiegazioneEffetti;

        return risultato;

    }

}
