/*
 * Turns a numeric trait code into a display title, a list of tipoCaratteristica values and four
 * bonus and malus numbers. The constructor sets all of them: it looks up the title by a resource
 * key built from the code, then a switch fills the list and the numbers. Codes 1–20 each get bonus
 * value 2 with count 1 and malus value -1 with count 1. Codes 101–120 each get bonus value 1 with
 * count 1 and malus value -2 with count 2. Any other code leaves the list empty and the four
 * numbers at 0.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import java.util.ArrayList;

public class ParenteCarattere {
    /**
     * The trait code given to the constructor; it picks both the resource key for titolo and the
     * switch branch.
     */
    public int codice;
    /**
     * Text read from the resource entry named cst_tratto_carattere_ followed by the code, e.g.
     * cst_tratto_carattere_7 for code 7.
     */
    public String titolo;
    /**
     * Characteristics the trait applies to, in the order the case adds them. A case adds between
     * one and six entries, never the same one twice, and unknown codes leave the list empty.
     */
    public ArrayList<tipoCaratteristica> listaCaratterisstiche;
    /**
     * Signed amount of the positive effect: 2 for codes 1–20, 1 for codes 101–120, 0 for any other
     * code.
     */
    public int valoreBonus;
    /**
     * Count paired with valoreBonus: 1 for every code the switch handles, 0 otherwise.
     */
    public int numBonus;
    /**
     * Signed amount of the negative effect, kept as a negative number: -1 for codes 1–20, -2 for
     * codes 101–120.
     */
    public int valoreMalus;
    /**
     * Count paired with valoreMalus: 1 in the 1–20 block, 2 in the 101–120 block, 0 for unhandled
     * codes.
     */
    public int numMalus;


    /**
     * The Context is used only for the title lookup, and each instance starts with its own new
     * list.
     */
    public ParenteCarattere(int codice,Context context){
        this.codice = codice;

        // The key is built by plain concatenation, so any int reaches the lookup, even a code that
        // has no case in the switch.
        titolo = Utility.getValoreDaChiaveRisorsaFile("cst_tratto_carattere_"+String.valueOf(this.codice),context);
        // Created before the switch so that an unknown code still ends with an empty list rather
        // than null.
        listaCaratterisstiche = new ArrayList<tipoCaratteristica>();

        // There is no default branch, so a code outside 1–20 and 101–120 skips every assignment
        // and the four int fields keep Java's default of 0.
        switch (this.codice){
            // Cases 1 to 20 set the same numbers and differ only in their lists; code 1, for
            // example, lists servi and popolo with bonus 2 × 1 and malus -1 × 1.
            case 1:
                listaCaratterisstiche.add(tipoCaratteristica.servi);
                listaCaratterisstiche.add(tipoCaratteristica.popolo);
                // Every case sets all four numbers itself, so a new case that left one out would
                // keep 0 for it.
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            case 2:
                listaCaratterisstiche.add(tipoCaratteristica.vassalli);
                listaCaratterisstiche.add(tipoCaratteristica.fazioni);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            case 3:
                listaCaratterisstiche.add(tipoCaratteristica.barbari);
                listaCaratterisstiche.add(tipoCaratteristica.esercito);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            case 4:
                listaCaratterisstiche.add(tipoCaratteristica.oro);
                listaCaratterisstiche.add(tipoCaratteristica.commercio);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            case 5:
                listaCaratterisstiche.add(tipoCaratteristica.scienza);
                listaCaratterisstiche.add(tipoCaratteristica.cultura);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            // Codes 6, 7, 8, 12, 15 and 16 each add a single characteristic.
            case 6:
                listaCaratterisstiche.add(tipoCaratteristica.infrastrutture);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            case 7:
                listaCaratterisstiche.add(tipoCaratteristica.nobilta);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            case 8:
                listaCaratterisstiche.add(tipoCaratteristica.fazioni);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;

            case 9:
                listaCaratterisstiche.add(tipoCaratteristica.popolo);
                listaCaratterisstiche.add(tipoCaratteristica.nobilta);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            case 10:
                listaCaratterisstiche.add(tipoCaratteristica.esercito);
                listaCaratterisstiche.add(tipoCaratteristica.vassalli);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            // Gives the same list and numbers as code 1, so codes 1 and 11 differ only in the
            // resource title they read.
            case 11:
                listaCaratterisstiche.add(tipoCaratteristica.servi);
                listaCaratterisstiche.add(tipoCaratteristica.popolo);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            case 12:
                listaCaratterisstiche.add(tipoCaratteristica.scienza);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            // Code 13 lists commercio, pietra, cibo, ferro and oro, and code 17 repeats exactly
            // this list with the same numbers.
            case 13:
                listaCaratterisstiche.add(tipoCaratteristica.commercio);
                listaCaratterisstiche.add(tipoCaratteristica.pietra);
                listaCaratterisstiche.add(tipoCaratteristica.cibo);
                listaCaratterisstiche.add(tipoCaratteristica.ferro);
                listaCaratterisstiche.add(tipoCaratteristica.oro);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            case 14:
                listaCaratterisstiche.add(tipoCaratteristica.chiesa);
                listaCaratterisstiche.add(tipoCaratteristica.popolo);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            // Code 15 repeats code 7: only nobilta, with the same numbers.
            case 15:
                listaCaratterisstiche.add(tipoCaratteristica.nobilta);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            case 16:
                listaCaratterisstiche.add(tipoCaratteristica.chiesa);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            case 17:
                listaCaratterisstiche.add(tipoCaratteristica.commercio);
                listaCaratterisstiche.add(tipoCaratteristica.pietra);
                listaCaratterisstiche.add(tipoCaratteristica.cibo);
                listaCaratterisstiche.add(tipoCaratteristica.ferro);
                listaCaratterisstiche.add(tipoCaratteristica.oro);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;

            // Codes 18 to 20 carry the widest lists of the first block: four, four and five
            // entries.
            case 18:
                listaCaratterisstiche.add(tipoCaratteristica.chiesa);
                listaCaratterisstiche.add(tipoCaratteristica.fazioni);
                listaCaratterisstiche.add(tipoCaratteristica.vassalli);
                listaCaratterisstiche.add(tipoCaratteristica.barbari);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            case 19:
                listaCaratterisstiche.add(tipoCaratteristica.esercito);
                listaCaratterisstiche.add(tipoCaratteristica.chiesa);
                listaCaratterisstiche.add(tipoCaratteristica.vassalli);
                listaCaratterisstiche.add(tipoCaratteristica.barbari);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;
            case 20:
                listaCaratterisstiche.add(tipoCaratteristica.esercito);
                listaCaratterisstiche.add(tipoCaratteristica.chiesa);
                listaCaratterisstiche.add(tipoCaratteristica.vassalli);
                listaCaratterisstiche.add(tipoCaratteristica.nobilta);
                listaCaratterisstiche.add(tipoCaratteristica.fazioni);
                valoreBonus = 2;
                numBonus = 1;
                valoreMalus = -1;
                numMalus = 1;
                break;

            // Codes 101 to 120 reverse the balance, with a smaller bonus of 1 × 1 against a malus
            // of -2 × 2. Each sits exactly 100 above the first block, which matches the 100 that
            // ParenteCaratteristiche.generaCaratteristiche adds to tratto_caratteriale when
            // personalita is 0 or below. Code 101, for example, lists vassalli and nobilta.
            case 101:
                listaCaratterisstiche.add(tipoCaratteristica.vassalli);
                listaCaratterisstiche.add(tipoCaratteristica.nobilta);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            case 102:
                listaCaratterisstiche.add(tipoCaratteristica.fazioni);
                listaCaratterisstiche.add(tipoCaratteristica.esercito);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            case 103:
                listaCaratterisstiche.add(tipoCaratteristica.servi);
                listaCaratterisstiche.add(tipoCaratteristica.chiesa);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            case 104:
                listaCaratterisstiche.add(tipoCaratteristica.barbari);
                listaCaratterisstiche.add(tipoCaratteristica.commercio);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            // Code 105 has the same two entries as codes 1 and 11 in reverse order, which matters
            // only to code that reads the list by index.
            case 105:
                listaCaratterisstiche.add(tipoCaratteristica.popolo);
                listaCaratterisstiche.add(tipoCaratteristica.servi);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            // Code 106 lists the entries of codes 13 and 17 except commercio, in a different
            // order.
            case 106:
                listaCaratterisstiche.add(tipoCaratteristica.ferro);
                listaCaratterisstiche.add(tipoCaratteristica.pietra);
                listaCaratterisstiche.add(tipoCaratteristica.cibo);
                listaCaratterisstiche.add(tipoCaratteristica.oro);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            case 107:
                listaCaratterisstiche.add(tipoCaratteristica.popolo);
                listaCaratterisstiche.add(tipoCaratteristica.servi);
                listaCaratterisstiche.add(tipoCaratteristica.esercito);
                listaCaratterisstiche.add(tipoCaratteristica.nobilta);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            case 108:
                listaCaratterisstiche.add(tipoCaratteristica.scienza);
                listaCaratterisstiche.add(tipoCaratteristica.infrastrutture);
                listaCaratterisstiche.add(tipoCaratteristica.cultura);
                listaCaratterisstiche.add(tipoCaratteristica.nobilta);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            case 109:
                listaCaratterisstiche.add(tipoCaratteristica.oro);
                listaCaratterisstiche.add(tipoCaratteristica.infrastrutture);
                listaCaratterisstiche.add(tipoCaratteristica.cultura);
                listaCaratterisstiche.add(tipoCaratteristica.fazioni);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            case 110:
                listaCaratterisstiche.add(tipoCaratteristica.popolo);
                listaCaratterisstiche.add(tipoCaratteristica.esercito);
                listaCaratterisstiche.add(tipoCaratteristica.cultura);
                listaCaratterisstiche.add(tipoCaratteristica.scienza);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            // Code 111 lists three of the four entries of code 19 and leaves out barbari.
            case 111:
                listaCaratterisstiche.add(tipoCaratteristica.esercito);
                listaCaratterisstiche.add(tipoCaratteristica.chiesa);
                listaCaratterisstiche.add(tipoCaratteristica.vassalli);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            // Code 112 has the same pair as code 5, scienza and cultura, but with the second
            // block's numbers.
            case 112:
                listaCaratterisstiche.add(tipoCaratteristica.scienza);
                listaCaratterisstiche.add(tipoCaratteristica.cultura);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            case 113:
                listaCaratterisstiche.add(tipoCaratteristica.cultura);
                listaCaratterisstiche.add(tipoCaratteristica.infrastrutture);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            case 114:
                listaCaratterisstiche.add(tipoCaratteristica.esercito);
                listaCaratterisstiche.add(tipoCaratteristica.oro);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            case 115:
                listaCaratterisstiche.add(tipoCaratteristica.cultura);
                listaCaratterisstiche.add(tipoCaratteristica.oro);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            // Code 116 lists esercito and vassalli, the same pair as code 10, so the two differ
            // only in title and numbers.
            case 116:
                listaCaratterisstiche.add(tipoCaratteristica.esercito);
                listaCaratterisstiche.add(tipoCaratteristica.vassalli);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            case 117:
                listaCaratterisstiche.add(tipoCaratteristica.oro);
                listaCaratterisstiche.add(tipoCaratteristica.fazioni);
                listaCaratterisstiche.add(tipoCaratteristica.commercio);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            case 118:
                listaCaratterisstiche.add(tipoCaratteristica.nobilta);
                listaCaratterisstiche.add(tipoCaratteristica.chiesa);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            // Code 119 has the longest list at six entries, so code that reads the list should not
            // assume a fixed length.
            case 119:
                listaCaratterisstiche.add(tipoCaratteristica.esercito);
                listaCaratterisstiche.add(tipoCaratteristica.commercio);
                listaCaratterisstiche.add(tipoCaratteristica.cibo);
                listaCaratterisstiche.add(tipoCaratteristica.pietra);
                listaCaratterisstiche.add(tipoCaratteristica.oro);
                listaCaratterisstiche.add(tipoCaratteristica.ferro);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
            // Last handled code; any value above 120 passes through the switch and keeps the
            // defaults.
            case 120:
                listaCaratterisstiche.add(tipoCaratteristica.popolo);
                listaCaratterisstiche.add(tipoCaratteristica.nobilta);
                listaCaratterisstiche.add(tipoCaratteristica.fazioni);
                listaCaratterisstiche.add(tipoCaratteristica.chiesa);
                listaCaratterisstiche.add(tipoCaratteristica.vassalli);
                valoreBonus = 1;
                numBonus = 1;
                valoreMalus = -2;
                numMalus = 2;
                break;
        }
    }

}
