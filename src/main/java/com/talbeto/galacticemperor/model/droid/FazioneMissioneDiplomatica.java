/*
 * Describes one diplomatic mission toward a faction and precomputes what is needed to offer it:
 * the diplomatic states that allow it, the state it leads to, its effect on intesa, its base
 * success percentage, its duration in turns, its accelerated XP cost, and its localized texts.
 * Both constructors set the defaults and then call completaDatiFazione. That method branches on
 * codice (1 to 14) and reads faction data, castle guests, research levels and the assigned
 * ambassador. Texts are loaded by resource keys built from codice, and their placeholders are then
 * replaced. The static getPercentualeSuccessoPerIntesa supplies the base chance for the
 * intesa-based missions.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;
import java.util.Locale;

public class FazioneMissioneDiplomatica {
    private String key1 = "";
    private String key2 = "";
    public int codice;
    public boolean sceltaDisponibile;
    /**
     * Diplomatic states (values of de.stato) in which the mission may be chosen;
     * completaDatiFazione fills it and sets sceltaDisponibile to false when the current state is
     * not in it.
     */
    public ArrayList<Integer> statiDisponibilita;
    public tipoCodaProduzione codice_produzione;
    /**
     * State the relation moves to if the mission succeeds; missions that leave the relation
     * unchanged copy the current de.stato.
     */
    public int statoDiplomaticoAggiornato;
    public String titolo;
    public String descrizione;
    public String spiegazione;
    public String registro;
    public String registroSoggettoIA;
    Fazione faz;
    DatiFazione de;
    public int id_fazione;
    /**
     * Base success chance in percent; castle guest bonuses are added after the per-mission value,
     * and nothing clamps the result.
     */
    public int percSuccessoBase;
    /**
     * numTurniStandard minus the research and ambassador reductions.
     */
    public int turniCompletamento;
    /**
     * XP cost to complete the mission at once; it is proportional to turniCompletamento and is
     * then reduced by research and by the ambassador.
     */
    public int prodAccellerataCostoXP;
    public int numTurniStandard;
    public int numTurniBonusTecnologia;
    public int numTurniBonusAmbasciatore;
    public int effettoIntesaDiplomatica;
    public int effettoInfluenzaCulturaleG1; //Sulle città di g1
    public int effettoInfluenzaCulturaleG2; //Sulle città di g2
    Context context;

    public int bonusRicerca;
    public boolean sceltaParente;
    public boolean sceltaFazioneGuerra;   //se true serve scegliere la fazione contro cui dichiarare guerra


    public FazioneMissioneDiplomatica(int codice, int id_fazione, Context _context) {
        this.context = _context;
        this.id_fazione = id_fazione;
        // Loads the faction record by id and builds a Fazione from it; the second constructor
        // skips these lookups by taking both objects ready-made.
        de = DatiFazione.getFazioneByID(id_fazione, context);
        faz = new Fazione(de, context);
        //Inizializzazione variabili
        this.codice = codice;
        prodAccellerataCostoXP = 0;
        sceltaDisponibile = true;
        codice_produzione = tipoCodaProduzione.fazione_missione;
        statiDisponibilita = new ArrayList<>();
        effettoInfluenzaCulturaleG1 = 0;
        effettoInfluenzaCulturaleG2 = 0;
        bonusRicerca = 0;
        sceltaParente = false;
        sceltaFazioneGuerra = false;
        // Must run last, after statiDisponibilita exists and the effect fields are zeroed, because
        // it appends to the list and overwrites the defaults for each mission.
        completaDatiFazione();
    }

    public FazioneMissioneDiplomatica(int codice, DatiFazione _datiFaz, Fazione _faz, Context _context) {
        this.context = _context;
        // The id is read from the supplied record, so _datiFaz and _faz are expected to describe
        // the same faction.
        this.id_fazione = _datiFaz.Id;
        this.de = _datiFaz;
        this.faz = _faz;
        this.codice = codice;
        prodAccellerataCostoXP = 0;
        sceltaDisponibile = true;
        codice_produzione = tipoCodaProduzione.fazione_missione;
        statiDisponibilita = new ArrayList<>();
        effettoInfluenzaCulturaleG1 = 0;
        effettoInfluenzaCulturaleG2 = 0;
        bonusRicerca = 0;
        sceltaParente = false;
        sceltaFazioneGuerra = false;
        completaDatiFazione();
    }


    /**
     * Computes all mission data from codice, de and faz, appending to statiDisponibilita rather
     * than clearing it. A codice outside 1 to 14 matches no case, so the list stays empty and
     * sceltaDisponibile ends up false.
     */
    public void completaDatiFazione() {
        statoDiplomaticoAggiornato = de.stato;
        // Default duration for every mission; only the declaration of war (case 1) replaces it
        // with its own parameter.
        numTurniStandard = Parametri.FAZIONE_TURNI_MISSIONE_DIPLOMATICA();
        switch (codice) {
            case 1: //Dich. Guerra
                numTurniStandard = Parametri.FAZIONE_TURNI_MISSIONE_GUERRA();
                statiDisponibilita.add(Parametri.STATO_TREGUA());
                effettoIntesaDiplomatica = Parametri.MOD_INTESA_GUERRA();
                statoDiplomaticoAggiornato = Parametri.STATO_GUERRA();
                percSuccessoBase = 100;
                break;
            case 2: // Invia  ultimatum
                statiDisponibilita.add(Parametri.STATO_GUERRA());
                effettoIntesaDiplomatica = Parametri.MOD_INTESA_SCONFITTA();
                statoDiplomaticoAggiornato = Parametri.STATO_SCONFITTA();
                // Success grows in bands of rapportoSupremaziaMilitare: a ratio of 55 falls in
                // 50-69 and gives 20%, 85 or above gives 50%, and zero or negative gives 0.
                if (faz.rapportoSupremaziaMilitare <= 0) percSuccessoBase = 0;
                else if (faz.rapportoSupremaziaMilitare > 0 && faz.rapportoSupremaziaMilitare < 30)
                    percSuccessoBase = 5;
                else if (faz.rapportoSupremaziaMilitare >= 30 && faz.rapportoSupremaziaMilitare < 50)
                    percSuccessoBase = 10;
                else if (faz.rapportoSupremaziaMilitare >= 50 && faz.rapportoSupremaziaMilitare < 70)
                    percSuccessoBase = 20;
                else if (faz.rapportoSupremaziaMilitare >= 70 && faz.rapportoSupremaziaMilitare < 85)
                    percSuccessoBase = 30;
                else
                    percSuccessoBase = 50;
                break;
            case 3: // Richiedi tregua
                statiDisponibilita.add(Parametri.STATO_GUERRA());
                effettoIntesaDiplomatica = Parametri.MOD_INTESA_ARMISTIZIO();
                statoDiplomaticoAggiornato = Parametri.STATO_TREGUA();
                // The value returned for this faction is banded: 7 gives 25%, 15 gives 50%, and 20
                // or more gives 70%.
                int turniGuerra = DatiFazioneRelazioni.calcolaInizioGuerra(0, faz.Id_fazione, context);
                if (turniGuerra <= 5) percSuccessoBase = 12;
                else if (turniGuerra > 5 && turniGuerra < 10) percSuccessoBase = 25;
                else if (turniGuerra >= 10 && turniGuerra < 20) percSuccessoBase = 50;
                else percSuccessoBase = 70;
                break;
            case 4: // Fautti degli Ambasciatori
                statiDisponibilita.add(Parametri.STATO_GUERRA());
                statiDisponibilita.add(Parametri.STATO_TREGUA());
                effettoIntesaDiplomatica = Parametri.MOD_INTESA_PACE();
                statoDiplomaticoAggiornato = Parametri.STATO_PACE();
                percSuccessoBase = getPercentualeSuccessoPerIntesa(faz.punteggioIntesa, false);
                break;
            case 5: //Denuncia Pace/Alleanza
                statiDisponibilita.add(Parametri.STATO_PACE());
                statiDisponibilita.add(Parametri.STATO_ALLEANZA());
                effettoIntesaDiplomatica = Parametri.MOD_INTESA_DENUNCIA();
                statoDiplomaticoAggiornato = Parametri.STATO_TREGUA();
                percSuccessoBase = 100;
                break;
            case 6: // Vassallaggio
                statiDisponibilita.add(1);
                statiDisponibilita.add(2);
                statiDisponibilita.add(3);
                effettoIntesaDiplomatica = Parametri.MOD_INTESA_TRIBUTO();
                statoDiplomaticoAggiornato = de.stato;
                // Same banding idea as the ultimatum but with other thresholds: a ratio of 65
                // gives 50%, and 80 or above gives 70%.
                if (faz.rapportoSupremaziaMilitare <= 0) percSuccessoBase = 0;
                else if (faz.rapportoSupremaziaMilitare > 0 && faz.rapportoSupremaziaMilitare < 30)
                    percSuccessoBase = 15;
                else if (faz.rapportoSupremaziaMilitare >= 30 && faz.rapportoSupremaziaMilitare < 60)
                    percSuccessoBase = 30;
                else if (faz.rapportoSupremaziaMilitare >= 60 && faz.rapportoSupremaziaMilitare < 80)
                    percSuccessoBase = 50;
                else
                    percSuccessoBase = 70;
                break;
            case 7: //Dono
                statiDisponibilita.add(Parametri.STATO_TREGUA());
                statiDisponibilita.add(Parametri.STATO_PACE());
                statiDisponibilita.add(Parametri.STATO_ALLEANZA());
                effettoIntesaDiplomatica = Parametri.MOD_INTESA_DONO();
                statoDiplomaticoAggiornato = de.stato;
                // Gifts get a flat 30 points over the intesa percentage with bonus: a
                // punteggioIntesa of 40 gives 30 + 10 + 30 = 70.
                percSuccessoBase = getPercentualeSuccessoPerIntesa(faz.punteggioIntesa, true) + 30;
                break;
            case 8: //Accordo di Libero Scambio
                statiDisponibilita.add(Parametri.STATO_PACE());
                statiDisponibilita.add(Parametri.STATO_ALLEANZA());
                effettoIntesaDiplomatica = Parametri.MOD_INTESA_ACCORDO();
                statoDiplomaticoAggiornato = de.stato;
                percSuccessoBase = getPercentualeSuccessoPerIntesa(faz.punteggioIntesa, true);
                // Cultural influence effects on the cities of g1 and g2; only this agreement and
                // the royal marriage set them, and every other mission keeps the zero defaults.
                effettoInfluenzaCulturaleG1 = -30;
                effettoInfluenzaCulturaleG2 = +15;
                break;
            case 9: //Accordo Commerciale
                statiDisponibilita.add(Parametri.STATO_PACE());
                statiDisponibilita.add(Parametri.STATO_ALLEANZA());
                effettoIntesaDiplomatica = Parametri.MOD_INTESA_ACCORDO();
                statoDiplomaticoAggiornato = de.stato;
                percSuccessoBase = getPercentualeSuccessoPerIntesa(faz.punteggioIntesa, true);
                break;
            case 10: //Scambio di studenti
                statiDisponibilita.add(Parametri.STATO_PACE());
                statiDisponibilita.add(Parametri.STATO_ALLEANZA());
                effettoIntesaDiplomatica = Parametri.MOD_INTESA_ACCORDO();
                statoDiplomaticoAggiornato = de.stato;
                percSuccessoBase = getPercentualeSuccessoPerIntesa(faz.punteggioIntesa, true);
                // Only the student exchange sets a research bonus.
                bonusRicerca = 20;
                break;
            case 11: //Matrimonio Reale
                statiDisponibilita.add(Parametri.STATO_TREGUA());
                statiDisponibilita.add(Parametri.STATO_PACE());
                statiDisponibilita.add(Parametri.STATO_ALLEANZA());
                effettoIntesaDiplomatica = Parametri.MOD_INTESA_MATRIMONIO();
                effettoInfluenzaCulturaleG1 = 0;
                effettoInfluenzaCulturaleG2 = Parametri.FAZIONE_INFLUENZA_CITTA_MATRIMONIO();
                statoDiplomaticoAggiornato = de.stato;
                percSuccessoBase = getPercentualeSuccessoPerIntesa(faz.punteggioIntesa, true);
                // Flags that a relative must be chosen for this mission, just as case 13 flags
                // that a target faction must be chosen.
                sceltaParente = true;
                break;
            case 12: //Trattato di Alleanza
                statiDisponibilita.add(Parametri.STATO_PACE());
                effettoIntesaDiplomatica = Parametri.MOD_INTESA_ALLEANZA();
                statoDiplomaticoAggiornato = Parametri.STATO_ALLEANZA();
                percSuccessoBase = getPercentualeSuccessoPerIntesa(faz.punteggioIntesa, true);
                break;
            case 13: //Patto di Guerra contro Fazione: serve la fazione a cui far dichiarare guerra
                statiDisponibilita.add(Parametri.STATO_ALLEANZA());
                effettoIntesaDiplomatica = Parametri.MOD_INTESA_ACCORDO();
                statoDiplomaticoAggiornato = de.stato;
                percSuccessoBase = getPercentualeSuccessoPerIntesa(faz.punteggioIntesa, false);
                sceltaFazioneGuerra = true;
                break;
            case 14: //Citazum Cultura
                statiDisponibilita.add(Parametri.STATO_ALLEANZA());
                effettoIntesaDiplomatica = Parametri.MOD_INTESA_SCONFITTA();
                statoDiplomaticoAggiornato = Parametri.STATO_SCONFITTA();
                // Banded on faz.conversioneCulturale with the ultimatum's thresholds: a value of
                // 72 gives 30%.
                if (faz.conversioneCulturale <= 0) percSuccessoBase = 0;
                else if (faz.conversioneCulturale > 0 && faz.conversioneCulturale < 30)
                    percSuccessoBase = 5;
                else if (faz.conversioneCulturale >= 30 && faz.conversioneCulturale < 50)
                    percSuccessoBase = 10;
                else if (faz.conversioneCulturale >= 50 && faz.conversioneCulturale < 70)
                    percSuccessoBase = 20;
                else if (faz.conversioneCulturale >= 70 && faz.conversioneCulturale < 85)
                    percSuccessoBase = 30;
                else
                    percSuccessoBase = 50;
                break;
        }
        //Viene dato il bonus per le fazioni ospitate
        if (DatiCastelloElementi.verificaEsistenzaOspite(12, context)) {
            CastelloOspite cas = new CastelloOspite(0, 12, 0, 0, context);
            percSuccessoBase = percSuccessoBase + cas.parametro1;
        }
        // A guest with code 8 adds a further bonus, but only to the royal marriage.
        if (codice == Parametri.MISDIP_MATRIMONIO_REALE()) {
            if (DatiCastelloElementi.verificaEsistenzaOspite(8, context)) {
                CastelloOspite cas = new CastelloOspite(0, 8, 0, 0, context);
                percSuccessoBase = percSuccessoBase + cas.parametro1;
            }
        }

        //Parte comune come tempo missione con bonus ricerca Ambasciata e Ambasciatore
        Ricerca ricercaAmbasciate = new Ricerca(tipoRicerca.ricerca_oratoria, context);
        Ricerca ricercaAccelleraProd = new Ricerca(tipoRicerca.ricerca_trattative, context);
        // Turns saved by research: 10 standard turns with modificatore 2 and punteggio 15 give
        // 10*2*15/100 = 3, truncated by integer division.
        numTurniBonusTecnologia = numTurniStandard * ricercaAmbasciate.modificatore * ricercaAmbasciate.punteggio / 100;
        // Without an ambassador, numTurniBonusAmbasciatore keeps its current value, which is zero
        // for a new object.
        if (de.ambasciatore != 0) {
            Ambasciatore amb = new Ambasciatore(de.ambasciatore, context);
            numTurniBonusAmbasciatore = (numTurniStandard * amb.bonusPercTurniMissione) / 100;
        }
        // Example: 10 standard turns minus 3 for research and 2 for the ambassador leaves 5.
        turniCompletamento = numTurniStandard - numTurniBonusTecnologia - numTurniBonusAmbasciatore;
        // The cost per turn is multiplied by the turns, and the discounts are applied in sequence
        // to the running value. For example, 6 turns at 50 XP give 300; a research
        // punteggio*modificatore of 20 removes 60, leaving 240; an ambassador with 10% then
        // removes 24, leaving 216.
        prodAccellerataCostoXP = turniCompletamento * Parametri.FAZIONE_MISSIONE_ACCELLERATA_COSTOXP_PER_TURNO();
        prodAccellerataCostoXP = prodAccellerataCostoXP - (ricercaAccelleraProd.punteggio * ricercaAccelleraProd.modificatore * prodAccellerataCostoXP / 100);
        if (de.ambasciatore != 0) {
            Ambasciatore amb = new Ambasciatore(de.ambasciatore, context);
            int bonusAmb = prodAccellerataCostoXP * amb.bonusPercCostoMissione / 100;
            prodAccellerataCostoXP = prodAccellerataCostoXP - bonusAmb;
        }

        //Carica testi della missione
        titolo = Utility.getValoreDaChiaveRisorsaFile("mng_fazione_missione_" + String.valueOf(codice) + "_titolo", context);
        descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_fazione_missione_" + String.valueOf(codice) + "_descrizione", context);
        descrizione = descrizione.replace("_KEY1_", key1.toUpperCase());
        descrizione = descrizione.replace("_KEY2_", key2.toUpperCase());
        spiegazione = Utility.getValoreDaChiaveRisorsaFile("mng_fazione_missione_" + String.valueOf(codice) + "_spiegazione", context);
        // %02d pads to two digits, so 5 becomes "05" while 100 stays "100"; Locale.US keeps ASCII
        // digits.
        spiegazione = spiegazione.replace("_NUM1_", String.format(Locale.US, "%02d", percSuccessoBase));
        if (codice == 11) //Se è matrimonio reale aggiunge anche l'influenza
            spiegazione = spiegazione.replace("_NUM2_", String.format(Locale.US, "%02d", Parametri.FAZIONE_INFLUENZA_CITTA_MATRIMONIO()));

        registro = Utility.getValoreDaChiaveRisorsaFile("mng_fazione_missione_" + String.valueOf(codice) + "_registro", context);
        // Loads the same registro template again; the two dynasty names below fill _NOME1_ and
        // _NOME2_ in opposite order in the two copies.
        registroSoggettoIA = Utility.getValoreDaChiaveRisorsaFile("mng_fazione_missione_" + String.valueOf(codice) + "_registro", context);
        // The player's dynasty surname from settings, uppercased, followed by the localized name
        // of faction 0; the faction's counterpart ends with a trailing space that this one lacks.
        String dinastiaG = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "").toUpperCase() + " (" + context.getString(R.string.loc_ui_mng_loc_fazione_nome_0) + ")";
        String dinastiaF = faz.dinastia.toUpperCase() + " (" + faz.nome + ") ";
        registro = registro.replace("_NOME1_", dinastiaG).replace("_NOME2_", dinastiaF);
        registroSoggettoIA = registroSoggettoIA.replace("_NOME2_", dinastiaG).replace("_NOME1_", dinastiaF);

        //Controllo disponibilità
        if (!statiDisponibilita.contains(de.stato)) sceltaDisponibile = false;

    }

    /**
     * Maps punteggioIntesa to a base percent in bands (0 or below: 5, 1-34: 15, 35-74: 30, 75 and
     * up: 60). With conEventuale it adds 20 when the score is above 50 and 10 otherwise. For
     * example, 60 with the flag gives 30 + 20 = 50, and 80 gives 60 + 20 = 80.
     */
    public static int getPercentualeSuccessoPerIntesa(int punteggioIntesa, boolean conEventuale) {
        int perc = 0;
        if (punteggioIntesa <= 0) perc = 5;
        else if (punteggioIntesa > 0 && punteggioIntesa < 35) perc = 15;
        else if (punteggioIntesa >= 35 && punteggioIntesa < 75) perc = 30;
        else
            perc = 60;

        if (conEventuale) {
            if (punteggioIntesa > 50) perc += 20;
            else
                perc += 10;
        }
        return perc;
    }


}
