/*
 * Builds one social event between two relatives from a numeric code. The constructor stores the
 * code, both relatives and the context, then calls inizializzaDati, which maps the code to a
 * subject group, an affinity modifier and requirement flags through one switch. It then fetches
 * the localized strings and tests each requirement against the two relatives, clearing
 * eventoPossibile if any test fails. The static helpers build resource keys from code ranges and
 * resolve them through Utility.getValoreDaChiaveRisorsaFile.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

public class ParenteEventoSociale {

    /**
     * Both relatives must be non-null, because inizializzaDati reads their names, ages, traits,
     * sex, kinship degree and character id.
     */
    public Parente par1;
    public Parente par2;
    /**
     * Set to 1 on every call to inizializzaDati and not read anywhere in this class.
     */
    public int stato;
    /**
     * Starts true on each initialization; any failed requirement sets it to false, and no later
     * check sets it back to true.
     */
    public boolean eventoPossibile;
    /**
     * Set to +/-15 or +/-30 for codes 1 to 60 and to 10, 15 or -15 for codes 1000 to 1002. An
     * unlisted code leaves the previous value, which is 0 after construction.
     */
    public int modificatore;
    public String titolo;
    public String descrizione;
    /**
     * Groups pairs or quartets of codes: codes 1 to 60 map to groups 1 to 24, and codes 1000 to
     * 1002 map to group 1000. The group, not the code, selects the key for titolo.
     */
    public int soggetto;
    public int codice;
    /**
     * Set to true only for codes 1 to 8 and 31 to 34; this class does not read it.
     */
    public boolean localizzatoSuContesto;

    /**
     * Inclusive affinity bounds. The defaults 0 and 100 mean the affinity lookup is skipped.
     */
    public int requisito_intesa_minimo;
    public int requisito_intesa_massimo;
    public boolean requisito_attrazzione;
    /**
     * Requires both relatives to be older than 18, so an age of exactly 18 fails.
     */
    public boolean requisito_Maggiorenni;
    /**
     * Reset to false on each initialization, and no case in the switch sets it to true.
     */
    public boolean requisito_fratelli;

    /**
     * Used for every resource lookup and for the affinity query.
     */
    Context context;

    /**
     * The fields are assigned before inizializzaDati runs because that method reads codice, par1,
     * par2 and context.
     */
    public ParenteEventoSociale(int codice, Parente par1, Parente par2, Context context){
        this.context=context;
        this.codice=codice;
        this.par1=par1;
        this.par2=par2;
        inizializzaDati();
    }

    /**
     * Resets the flags and bounds first, so calling it again after changing codice recomputes
     * them. soggetto and modificatore are not reset, so they keep their old values for an unlisted
     * code. Example: code 29 gives subject 10, modifier +15, a minimum affinity of 35, and both
     * the attraction and adult checks.
     */
    public void inizializzaDati(){

        localizzatoSuContesto=false;
        requisito_intesa_minimo=0;
        requisito_intesa_massimo=100;
        requisito_attrazzione=false;
        requisito_Maggiorenni=false;
        requisito_fratelli=false;

        eventoPossibile=true;

        stato=1;
        // Codes with no case fall through silently. The title is then looked up with whatever
        // soggetto already holds.
        switch (codice) {
            case 1:
                soggetto=1;
                modificatore=15;
                localizzatoSuContesto=true;
                requisito_Maggiorenni=true;
                break;
            case 2:
                soggetto=1;
                modificatore=-15;
                localizzatoSuContesto=true;
                requisito_Maggiorenni=true;
                break;
            case 3:
                soggetto=1;
                modificatore=30;
                localizzatoSuContesto=true;
                requisito_Maggiorenni=true;
                break;
            case 4:
                soggetto=1;
                modificatore=-30;
                localizzatoSuContesto=true;
                requisito_Maggiorenni=true;
                break;
            case 5:
                soggetto=2;
                modificatore=15;
                localizzatoSuContesto=true;
                requisito_Maggiorenni=true;
                break;
            case 6:
                soggetto=2;
                modificatore=-15;
                localizzatoSuContesto=true;
                requisito_Maggiorenni=true;
                break;
            case 7:
                soggetto=2;
                modificatore=30;
                localizzatoSuContesto=true;
                requisito_Maggiorenni=true;
                break;
            case 8:
                soggetto=2;
                modificatore=-30;
                localizzatoSuContesto=true;
                requisito_Maggiorenni=true;
                break;
            case 9:
                soggetto=3;
                modificatore=15;
                break;
            case 10:
                soggetto=3;
                modificatore=-15;
                break;
            case 11:
                soggetto=3;
                modificatore=30;
                break;
            case 12:
                soggetto=3;
                modificatore=-30;
                break;
            case 13:
                soggetto=4;
                modificatore=15;
                break;
            case 14:
                soggetto=4;
                modificatore=-15;
                break;
            case 15:
                soggetto=4;
                modificatore=30;
                break;
            case 16:
                soggetto=4;
                modificatore=-30;
                break;
            case 17:
                soggetto=5;
                modificatore=15;
                break;
            case 18:
                soggetto=5;
                modificatore=-15;
                break;
            case 19:
                soggetto=5;
                modificatore=30;
                break;
            case 20:
                soggetto=5;
                modificatore=-30;
                break;
            case 21:
                soggetto=6;
                modificatore=-15;
                requisito_intesa_massimo=75;
                break;
            case 22:
                soggetto=6;
                modificatore=-30;
                requisito_intesa_massimo=75;
                break;
            case 23:
                soggetto=7;
                modificatore=-15;
                requisito_intesa_massimo=75;
                break;
            case 24:
                soggetto=7;
                modificatore=-30;
                requisito_intesa_massimo=75;
                break;
            case 25:
                soggetto=8;
                modificatore=-15;
                requisito_intesa_massimo=35;
                break;
            case 26:
                soggetto=8;
                modificatore=-30;
                requisito_intesa_massimo=35;
                break;
            case 27:
                soggetto=9;
                modificatore=15;
                requisito_intesa_minimo=35;
                break;
            case 28:
                soggetto=9;
                modificatore=30;
                requisito_intesa_minimo=35;
                break;
            case 29:
                soggetto=10;
                modificatore=15;
                requisito_intesa_minimo=35;
                requisito_attrazzione=true;
                requisito_Maggiorenni=true;
                break;
            case 30:
                soggetto=10;
                modificatore=30;
                requisito_intesa_minimo=35;
                requisito_attrazzione=true;
                requisito_Maggiorenni=true;
                break;
            case 31:
                localizzatoSuContesto=true;
                soggetto=11;
                modificatore=15;
                break;
            case 32:
                localizzatoSuContesto=true;
                soggetto=11;
                modificatore=-15;
                break;
            case 33:
                localizzatoSuContesto=true;
                soggetto=11;
                modificatore=30;
                break;
            case 34:
                localizzatoSuContesto=true;
                soggetto=11;
                modificatore=-30;
                break;
            case 35:
                soggetto=12;
                modificatore=15;
                break;
            case 36:
                soggetto=12;
                modificatore=-15;
                break;
            case 37:
                soggetto=13;
                modificatore=30;
                requisito_intesa_minimo=35;
                break;
            case 38:
                soggetto=13;
                modificatore=-30;
                requisito_intesa_massimo=75;
                break;
            case 39:
                soggetto=14;
                modificatore=30;
                requisito_intesa_minimo=35;
                break;
            case 40:
                soggetto=14;
                modificatore=-30;
                requisito_intesa_massimo=75;
                break;
            case 41:
                soggetto=15;
                modificatore=-15;
                requisito_intesa_massimo=75;
                break;
            case 42:
                soggetto=15;
                modificatore=-30;
                requisito_intesa_massimo=75;
                break;
            case 43:
                soggetto=16;
                modificatore=15;
                break;
            case 44:
                soggetto=16;
                modificatore=-15;
                break;
            case 45:
                soggetto=17;
                modificatore=15;
                break;
            case 46:
                soggetto=17;
                modificatore=-15;
                break;
            case 47:
                soggetto=18;
                modificatore=-15;
                requisito_intesa_massimo=75;
                break;
            case 48:
                soggetto=18;
                modificatore=-15;
                requisito_intesa_massimo=75;
                break;
            case 49:
                soggetto=19;
                modificatore=-15;
                requisito_intesa_massimo=75;
                break;
            case 50:
                soggetto=19;
                modificatore=-15;
                requisito_intesa_massimo=75;
                break;
            case 51:
                soggetto=20;
                modificatore=-15;
                break;
            case 52:
                soggetto=20;
                modificatore=-15;
                break;
            case 53:
                soggetto=21;
                modificatore=15;
                break;
            case 54:
                soggetto=21;
                modificatore=-15;
                break;
            case 55:
                soggetto=22;
                modificatore=30;
                break;
            case 56:
                soggetto=22;
                modificatore=-30;
                break;
            case 57:
                soggetto=23;
                modificatore=15;
                break;
            case 58:
                soggetto=23;
                modificatore=-15;
                break;
            case 59:
                soggetto=24;
                modificatore=30;
                break;
            case 60:
                soggetto=24;
                modificatore=-30;
                break;

            case 1000:
                soggetto=1000;
                modificatore=10;
                break;
            case 1001:
                soggetto=1000;
                modificatore=15;
                break;
            case 1002:
                soggetto=1000;
                modificatore=-15;
                break;
        }

        // The title comes from the subject group's key, so all codes in the same group share one
        // title.
        this.titolo=recuperaLocalizzazioneSoggetto(soggetto, context);
        this.descrizione=recuperaLocalizzazioneDescrizione(codice, context);
        // Every occurrence of each placeholder is replaced with the full name of the matching
        // relative.
        this.descrizione=this.descrizione.replace("_NOME1_", par1.nomeCompleto);
        this.descrizione=this.descrizione.replace("_NOME2_", par2.nomeCompleto);

        if(requisito_fratelli) {
            // Passes only when both relatives have the same gradoParentela value.
            if (par1.gradoParentela!=par2.gradoParentela){
                eventoPossibile=false;
            }
        }

        if(requisito_Maggiorenni) {
            // Example: ages 18 and 30 fail, because 18 <= 18.
            if (par1.età<=18 || par2.età<=18){
                eventoPossibile=false;
            }
        }

        // Three independent tests, and any one of them can fail the event. Traits both 2 with
        // different isMaschio fail. Traits that differ fail unless one of them is 3, so 1 and 2
        // fail while 1 and 3 pass. Traits both 1 with equal isMaschio fail.
        if(requisito_attrazzione) {
            if (par1.caratteristiche.tratto_sessuale==2 && par2.caratteristiche.tratto_sessuale==2){
                if (par1.isMaschio!=par2.isMaschio){
                    eventoPossibile=false;
                }
            }
            if (par2.caratteristiche.tratto_sessuale!=par1.caratteristiche.tratto_sessuale && par1.caratteristiche.tratto_sessuale!=3 && par2.caratteristiche.tratto_sessuale!=3){
                eventoPossibile=false;
            }
            if (par1.caratteristiche.tratto_sessuale==1 && par2.caratteristiche.tratto_sessuale==1){
                if (par1.isMaschio==par2.isMaschio){
                    eventoPossibile=false;
                }
            }
        }

        // The affinity is queried only when a code narrowed the range, which avoids the lookup for
        // most codes.
        if(requisito_intesa_minimo>0 || requisito_intesa_massimo<100) {

            int intesa= DatiParenteRelazioni.calcolaIntesaEventiConParente(par1.id_personaggio, par2.id_personaggio, context);
            // Example: code 25 allows at most 35, so an affinity of 40 makes the event impossible,
            // while exactly 35 passes.
            if (intesa<requisito_intesa_minimo || intesa>requisito_intesa_massimo){
                eventoPossibile=false;
            }
        }

    }

    /**
     * Builds the key as preUI + "cst_" + postUI + "evento_sociale_" + code + "_titolo". Code 5
     * gives "loc_ui_cst_loc_evento_sociale_5_titolo", code 20 gives
     * "cst_evento_sociale_20_titolo", and code 1000 gives "cst_loc_evento_sociale_1000_titolo".
     * This class does not call this helper itself.
     */
    public static String recuperaLocalizzazioneTitolo(int codice, Context context){

        String preUI="";
        String postUI="";

        // Codes 5 to 8 and 31 to 34 get the "loc_ui_" prefix.
        if ((codice>=31 && codice<=34) || (codice>=5 && codice<=8)){
            preUI="loc_ui_";
        }

        // The ranges 9 to 12 and 13 to 30 together cover 9 to 30. So "loc_" is inserted for every
        // code outside 9 to 30 and 35 to 60: codes 1 to 8, 31 to 34, 61 and above, and values
        // below 1. For example, code 31 gives "loc_ui_cst_loc_evento_sociale_31_titolo".
        if (!((codice>=9 && codice<=12) || (codice>=13 && codice<=30) || (codice>=35 && codice<=60))){
            postUI="loc_";
        }

        return Utility.getValoreDaChiaveRisorsaFile(preUI + "cst_" + postUI + "evento_sociale_" + String.valueOf(codice) + "_titolo", context);
    }

    /**
     * Uses the same range rules as recuperaLocalizzazioneTitolo with a "_descrizione" suffix, so
     * the two must change together to keep each title and description under matching keys.
     */
    public static String recuperaLocalizzazioneDescrizione(int codice, Context context){

        String preUI="";
        String postUI="";

        // Same "loc_ui_" prefix rule as for titles: codes 5 to 8 and 31 to 34.
        if ((codice>=31 && codice<=34) || (codice>=5 && codice<=8)){
            preUI="loc_ui_";
        }

        // Same "loc_" rule as for titles, so code 3 gives "cst_loc_evento_sociale_3_descrizione".
        if (!((codice>=9 && codice<=12) || (codice>=13 && codice<=30) || (codice>=35 && codice<=60))){
            postUI="loc_";
        }

        return Utility.getValoreDaChiaveRisorsaFile(preUI + "cst_" + postUI + "evento_sociale_" + String.valueOf(codice) + "_descrizione", context);
    }

    /**
     * The argument is a subject group, not an event code. Group 2 gives
     * "loc_ui_cst_loc_evento_sociale_2_soggetto", group 1 gives
     * "cst_loc_evento_sociale_1_soggetto", and any other group, such as 1000, gives
     * "cst_evento_sociale_1000_soggetto".
     */
    public static String recuperaLocalizzazioneSoggetto(int codice, Context context){

        String preUI="";
        String postUI="";

        if (codice==2){
            preUI="loc_ui_";
        }

        // Only groups 1 and 2 get "loc_", and only group 2 also gets the "loc_ui_" prefix.
        if (codice==1 || codice==2){
            postUI="loc_";
        }

        return Utility.getValoreDaChiaveRisorsaFile(preUI + "cst_" + postUI + "evento_sociale_" + String.valueOf(codice) + "_soggetto", context);
    }

}
