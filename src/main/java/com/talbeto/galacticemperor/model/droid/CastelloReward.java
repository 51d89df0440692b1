/*
 * Models a mission reward card whose XP amount, period and artwork come from codice, and tracks
 * that mission's claim cycle stored in the database. The constructor fills the fixed data from
 * codice, then reads the stored row and derives the displayed state from id_soggetto_1: 0 means
 * available, 1 means ready to redeem, and 2 means waiting for the period to end. A waiting row
 * that has expired is reset to 0. The static verificaEdAggiornaStatoMissione moves a stored row
 * between these states when a mission is reported completed or not, using verificaDataDiversa to
 * decide whether the period has passed. Stored dates are yyyyMMdd strings.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;

public class CastelloReward extends CastelloElemento {

    /**
     * XP granted, taken from the daily, weekly or monthly amount in Parametri according to codice;
     * it stays 0 for a codice outside 1..15 and is also shown as the card cost.
     */
    public int      rewardXP;
    /**
     * Start of the current state: now while available, otherwise the stored yyyyMMdd date parsed
     * to midnight in the default time zone; the waiting countdown is measured from it.
     */
    DateTime        dataCompletamento;

    /**
     * The durata argument is stored as durataRestante; the durata field used as the reward period
     * is set from codice inside inizializzaDatiReward.
     */
    public CastelloReward(int id_riferimento, int codice, int id_soggetto_1, int durata, Context con) {

        super(id_riferimento, con);
        ID_riferimento                          = id_riferimento;
        super.id_soggetto_1                     = id_soggetto_1;
        super.codice                            = codice;
        super.durataRestante                    = durata;

        // Must run before generaDescrizioniCarta, which copies rewardXP into the cost; this call
        // also reads the database and may reset an expired mission.
        inizializzaDatiReward();
        generaDescrizioniCarta();

        //Azzero i parametri
        super.parametro1 = 0;
        super.parametro2 = 0;
        super.parametro3 = 0;
        super.parametro4 = 0;
        super.parametro5 = 0;
        super.parametro6 = 0;
    }

    @Override
    public tipoElementoCastello setTipo() {

        super.tipo = tipoElementoCastello.reward;

        return super.tipo;
    }

    @Override
    public void generaDescrizioniCarta() {

        // The reward XP fills the cost slot, e.g. rewardXP 50 gives descCosto "50 XP".
        super.costo         = rewardXP;
        super.descCosto     = String.valueOf(super.costo) + " " + "XP";

    }

    private void inizializzaDatiReward() {

        // Starts with the uppercased mission heading and a blank line; the localized description
        // is appended after the switch.
        spiegazioneDettagliata = context.getString(R.string.cst_reward_missione_eti).toUpperCase() + "\n" + "\n";
        // Every listed codice sets rarity 1. Period kind 1 uses the daily amount, 2 the weekly and
        // 3 the monthly, and verificaDataDiversa and verificaCompletamentoMissione branch on these
        // three values. A codice outside 1..15 matches no case.
        switch (codice) {

            case 1:
                rarita              = 1;
                rewardXP            = Parametri.REWARD_GIORNALIERA();
                durata              = 1;//1 giorno;
                url_immagine        = "produzione_citta";
                break;

            case 2:
                rarita              = 1;
                rewardXP            = Parametri.REWARD_GIORNALIERA();
                durata              = 1;//1 giorno;
                url_immagine        = "esercito_operazione";
                break;

            case 3:
                rarita              = 1;
                rewardXP            = Parametri.REWARD_GIORNALIERA();
                durata              = 1;//1 giorno;
                url_immagine        = "missione_diplomatica";
                break;

            case 4:
                rarita              = 1;
                rewardXP            = Parametri.REWARD_GIORNALIERA();
                durata              = 1;//1 giorno;
                url_immagine        = "spia_missione";
                break;

            case 5:
                rarita              = 1;
                rewardXP            = Parametri.REWARD_SETTIMANALE();
                durata              = 2;//1 settimana;
                url_immagine        = "citta_livello_5";
                break;

            case 6:
                rarita              = 1;
                rewardXP            = Parametri.REWARD_MENSILE();
                durata              = 3;//1 mese;
                url_immagine        = "evento_assedio_composto_small";
                break;

            case 7:
                rarita              = 1;
                rewardXP            = Parametri.REWARD_GIORNALIERA();
                durata              = 1;//1 giorno;
                url_immagine        = "evento_discorsi_composto_small";
                break;

            case 8:
                rarita              = 1;
                rewardXP            = Parametri.REWARD_MENSILE();
                durata              = 3;//1 mese;
                url_immagine        = "rapporto_cultura";
                break;

            case 9:
                rarita              = 1;
                rewardXP            = Parametri.REWARD_SETTIMANALE();
                durata              = 2;//1 settimana;
                url_immagine        = "edificio_0";
                break;

            case 10:
                rarita              = 1;
                rewardXP            = Parametri.REWARD_SETTIMANALE();
                durata              = 2;//1 settimana;
                url_immagine        = "esercito_soldati";
                break;

            case 11:
                rarita              = 1;
                rewardXP            = Parametri.REWARD_SETTIMANALE();
                durata              = 2;//1 settimana;
                url_immagine        = "fazione_stato_3";
                break;

            case 12:
                rarita              = 1;
                rewardXP            = Parametri.REWARD_SETTIMANALE();
                durata              = 2;//1 settimana;
                url_immagine        = "fazione_stato_2";
                break;

            case 13:
                rarita              = 1;
                rewardXP            = Parametri.REWARD_SETTIMANALE();
                durata              = 2;//1 settimana;
                url_immagine        = "scelta_chiusura_ricerca";
                break;

            case 14:
                rarita              = 1;
                rewardXP            = Parametri.REWARD_MENSILE();
                durata              = 3;//1 mese;
                url_immagine        = "evento_matrimonio_composto_small";
                break;

            case 15:
                rarita              = 1;
                rewardXP            = Parametri.REWARD_MENSILE();
                durata              = 3;//1 mese;
                url_immagine        = "evento_eruzione_semplice_small";
                break;

        }
        // Resource keys are built from codice, e.g. codice 7 reads cst_reward_missione_7_titolo
        // and cst_reward_missione_7_descrizione; _NUM_ in the description becomes the XP amount.
        titolo              = Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_" + String.valueOf(codice) + "_titolo", context);
        spiegazione         = Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_" + String.valueOf(codice) + "_descrizione", context);
        spiegazione         = spiegazione.replace("_NUM_",String.valueOf(rewardXP));
        spiegazioneDettagliata += spiegazione;
        // The duration label is keyed by the period kind 1, 2 or 3.
        descDurata          = Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_durata_" + String.valueOf(durata), context);

        //Completa tutti i dati (nei casi di reward)
        verificaCompletamentoMissione(context);

    }

    /**
     * Returns true when the period of missione has elapsed since dataDaVerificare. Daily and
     * weekly periods need at least 1 or at least 7 whole days between the two arguments. A monthly
     * period instead compares the month number of the current clock time with that of
     * dataDaVerificare and does not use dataAttuale. Any other durata returns false.
     */
    public static boolean verificaDataDiversa(DateTime dataDaVerificare, DateTime dataAttuale, CastelloReward missione) {

        boolean verifica = false;

        //Recuepro la data di adesso
        DateTime now = DateTime.now();

        //Calcolo la differenza in giorni
        Period period = new Period(dataDaVerificare, dataAttuale, PeriodType.days());
        // Only whole days count: 23 hours gives 0, while a date parsed at midnight and checked at
        // 10:00 the next day gives 1.
        int dayDiff = period.getDays();

        if(missione.durata == 3 && now.getMonthOfYear() != dataDaVerificare.getMonthOfYear()) {

            verifica = true;

        }

        if(missione.durata == 1 && dayDiff >= 1) {

            verifica = true;

        }

        if(missione.durata == 2 && dayDiff >= 7) {

            verifica = true;

        }

        return verifica;

    }

    /**
     * Updates stored row idMissione unless it is already redeemable (state 1). A completed mission
     * becomes 1 with today's date when it was available or its period has passed. A mission not
     * completed is reset to 0 once its period has passed. A missing row changes nothing.
     */
    public static void verificaEdAggiornaStatoMissione(int idMissione, boolean idTipoMissionecompletata, Context context){

        DatiCastelloElementi missione   = DatiCastelloElementi.getElementoCastelloByID(idMissione, context);
        MainActivity main               = MainActivity.getInstance();
        DataBaseBOT db;

        // Reuses the activity's database when an activity instance exists; otherwise it opens a
        // connection, which is closed at the end of this method.
        if(main != null) {

            db = main.getDb();

        } else {

            db = new DataBaseBOT(context);

        }

        if(missione != null) {

            // Built to derive the period kind from codice; its constructor runs
            // verificaCompletamentoMissione, which can itself reset the stored row, while missione
            // keeps the values read before.
            CastelloReward elemento_reward  = new CastelloReward(missione.Id, missione.codice, missione.id_soggetto_1, missione.durata, context);
            DateTime dataAttuale            = DateTime.now();
            // The stored date must be a yyyyMMdd string, or Joda-Time throws
            // IllegalArgumentException.
            DateTime dateTime               = DateTimeFormat.forPattern("yyyyMMdd").parseDateTime(missione.data);
            boolean dataDiversa             = verificaDataDiversa(dateTime, dataAttuale, elemento_reward);

            if(missione.id_soggetto_1 != 1 && idTipoMissionecompletata && (missione.id_soggetto_1 == 0 || dataDiversa)) {//Valido solo se è stata completata la missione in questione e se è trascorso la durata prevista della missione ...

                DateTime now    = DateTime.now();
                int year        = now.year().get();
                int month       = now.monthOfYear().get();
                int day         = now.dayOfMonth().get();

                // Today's date is stored as yyyyMMdd with month and day padded to two digits, so
                // month 3 and day 9 become 03 and 09.
                db.aggiornaDatiCastelloReward(idMissione, 1, String.valueOf(year) + String.format(Locale.US,"%02d", month) + String.format(Locale.US,"%02d", day));

            }

            if(missione.id_soggetto_1 != 1 && !idTipoMissionecompletata && dataDiversa) { // ...altrimenti resetto la condizione della missione

                db.resettaDatiCastelloReward(idMissione, 0);

            }

        }

        // Closes only a connection opened above, never the activity's shared one.
        if(main == null) {

            db.closeDB();

        }

    }

    /**
     * Sets the displayed state from id_soggetto_1 and the stored row. Nothing changes if row
     * ID_riferimento is not found, and a state other than 0, 1 or 2 leaves the display fields as
     * they were.
     */
    private void verificaCompletamentoMissione(Context context) {

        DatiCastelloElementi missione = DatiCastelloElementi.getElementoCastelloByID(ID_riferimento, context);

        if(missione != null) {

            if(id_soggetto_1 == 0) {

                dataCompletamento   = DateTime.now();
                tipologia           = context.getString(R.string.cst_reward_missione_disponibile);
                descrizione         = Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_stato_" + String.valueOf(id_soggetto_1), context);

            } else {

                dataCompletamento   = DateTimeFormat.forPattern("yyyyMMdd").parseDateTime(missione.data);
                ID_riferimento      = missione.Id;

                if(id_soggetto_1 == 1) {

                    tipologia           = context.getString(R.string.cst_reward_missione_riscatta);
                    url_immagine        = "dailyreward";

                    descrizione         = Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_stato_" + String.valueOf(id_soggetto_1), context);

                } else  if(id_soggetto_1 == 2) {

                    // Waiting length in days for each period kind: 1 for daily, 7 for weekly, 30
                    // for monthly.
                    int gg = 1;
                    if(durata == 2) {

                        gg = 7;

                    } else if(durata == 3) {

                        gg = 30;

                    }

                    //Calcolo il tempo trascorso dall'ultima missione
                    DateTime now    = DateTime.now();
                    // later is when the wait ends; dayDiff and oreDiff count the whole days and
                    // hours from now until then, and turn negative once it has passed. For
                    // example, a weekly wait stored at midnight and checked three days later at
                    // 15:00 gives dayDiff 3 and oreDiff 81.
                    DateTime later  = dataCompletamento.plusDays(gg);
                    Period period   = new Period(now, later, PeriodType.days());
                    int dayDiff     = period.getDays();
                    int oreDiff     = new Period(now, later, PeriodType.hours()).getHours();

                    // Counts as expired when a daily wait has passed by the hour, or when a weekly
                    // or monthly wait has no whole day left. The stored row is then reset to 0 and
                    // the fields switch to the available state.
                    if(missione.id_soggetto_1 != 1 && ((durata == 1 && oreDiff < 0) || (durata > 1 && dayDiff <= 0))) {   // resetto la missione (se tutto è già stato riscatto controllo la scadenza)

                        MainActivity main   = MainActivity.getInstance();
                        DataBaseBOT db;

                        if(main != null) {

                            db = main.getDb();

                        } else {

                            db = new DataBaseBOT(context);

                        }

                        db.resettaDatiCastelloReward(codice, 0);

                        id_soggetto_1       = 0;
                        dataCompletamento   = DateTime.now();
                        tipologia 	        = context.getString(R.string.cst_reward_missione_disponibile);
                        descrizione         = Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_stato_" + String.valueOf(id_soggetto_1), context);

                        if(main == null) {

                            db.closeDB();

                        }

                    } else {

                        url_immagine        = "dailyreward_waiting";
                        // With less than one whole day left, the remaining time is shown in hours
                        // (9 hours left shows 9); otherwise it is shown in days.
                        if(dayDiff == 0){
                            descrizione     =  Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_stato_" + String.valueOf(id_soggetto_1), context);
                            descrizione     = descrizione.replace("_NUM_", String.valueOf(oreDiff)) + " " + context.getString(R.string.cst_reward_ore_eti);
                        } else {
                            descrizione     =  Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_stato_" + String.valueOf(id_soggetto_1), context);
                            descrizione     = descrizione.replace("_NUM_", String.valueOf(dayDiff)) + " " + context.getString(R.string.cst_reward_giorni_eti);
                        }
                        tipologia           = context.getString(R.string.cst_reward_missione_completata);
                    }
                }
            }
        }

    }


}
