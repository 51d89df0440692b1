/*
 * Describes one numbered achievement and keeps its persisted progress and completion in step.
 * Construction picks fixed data by code (image, rarity, category, target count) and loads title
 * and description from resources. It then reads the stored row, inserting a default uncompleted
 * row if none exists yet. The static `verificaEdAggiornaStatoAchievement` builds the achievement,
 * updates the stored counter, re-reads the row, and records completion (today's date and the
 * dynasty surname) once the counter reaches the target. Both paths use the main activity's
 * database when one exists, or open and close their own.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Read-only view built in the constructor; the stored row is changed only through the static
 * update method.
 */
public class Achievement {
    /**
     * Valid codes run from 1 to 25. Any other code matches no case, leaving `riferimento` and
     * `rarita` at 0, image and category null, and the score 0.
     */
    public int codice;
    public String titolo;
    public String descrizione;
    public int riferimento; // non modificare manualmente: successivamente leggi il valore interno alla classe se necessario. Tutti i riferimenti sono già inizializzati
    /**
     * Progress counter copied from the stored row's `parametro_1`; it stays 0 when a default row
     * was just inserted.
     */
    public int riferimento_conseguito;
    /**
     * From 1 to 3 for known codes; the score is ten times this value.
     */
    public int rarita;
    public String url_immagine;
    /**
     * A year of 1900 marks "not completed". It comes from the stored "19000101" string or from the
     * default set on first insert.
     */
    public DateTime dataCompletamento;
    /**
     * Holds either the completion date as MM/dd/yyyy or the "no date" resource text.
     */
    public String spiegazione;
    public String spiegazioneDettagliata;
    public String dinastia;
    public String descDinastia;
    public int punteggio;
    public String descPunteggio;
    public String tipologia;

    /**
     * Only `verificaDatiAchievement` sets and uses this. It is cleared again when the connection
     * was opened here rather than borrowed.
     */
    private DataBaseBOT db = null;
    Context context;

    /**
     * Constructing an achievement may write to the database, because a missing row is created
     * during initialisation.
     */
    public Achievement(int pCodice, Context pContext) {
        context = pContext;
        codice = pCodice;
        inizializzaDatiAchievement();
    }


    private void inizializzaDatiAchievement() {
        // Reset before the lookup, since only an existing stored row overwrites it.
        riferimento_conseguito = 0;
        switch (codice) {
            case 1:
                url_immagine = "scelta_chiusura_tratti";
                rarita = 1;
                tipologia = context.getString(R.string.cst_achievements_tipo_dinastia);
                riferimento = 5;
                break;
            case 2:
                url_immagine = "evento_famigliareale_semplice_small";
                rarita = 1;
                tipologia = context.getString(R.string.cst_achievements_tipo_dinastia);
                riferimento = 3;
                break;
            case 3:
                url_immagine = "evento_accoglienza_semplice_small";
                rarita = 2;
                tipologia = context.getString(R.string.cst_achievements_tipo_dinastia);
                riferimento = 100;
                break;
            case 4:
                url_immagine = "evento_invasione_composto_small";
                rarita = 2;
                tipologia = context.getString(R.string.cst_achievements_tipo_militare);
                riferimento = 50;
                break;
            case 5:
                url_immagine = "evento_assedio_composto_small";
                rarita = 1;
                tipologia = context.getString(R.string.cst_achievements_tipo_militare);
                riferimento = 10;
                break;
            case 6:
                url_immagine = "rapporto_cultura";
                rarita = 1;
                tipologia = context.getString(R.string.cst_achievements_tipo_culturale);
                riferimento = 10;
                break;
            case 7:
                url_immagine = "evento_intrigo_semplice_small";
                rarita = 1;
                tipologia = context.getString(R.string.cst_achievements_tipo_gestionale);
                riferimento = 10;
                break;
            case 8:
                url_immagine = "evento_atto_6_semplice_small";
                rarita = 3;
                tipologia = context.getString(R.string.cst_achievements_tipo_gestionale);
                riferimento = 6;
                break;
            case 9:
                url_immagine = "evento_citta_5_semplice_small";
                rarita = 1;
                tipologia = context.getString(R.string.cst_achievements_tipo_gestionale);
                riferimento = 10;
                break;
            case 10:
                url_immagine = "evento_esercito_semplice_small";
                rarita = 1;
                tipologia = context.getString(R.string.cst_achievements_tipo_militare);
                riferimento = 10;
                break;
            case 11:
                url_immagine = "cimelio_13";
                rarita = 3;
                tipologia = context.getString(R.string.cst_achievements_tipo_dinastia);
                riferimento = 50;
                break;
            case 12:
                url_immagine = "titolo_33";
                rarita = 3;
                tipologia = context.getString(R.string.cst_achievements_tipo_dinastia);
                riferimento = 25;
                break;
            case 13:
                url_immagine = "ospite_13";
                rarita = 3;
                tipologia = context.getString(R.string.cst_achievements_tipo_dinastia);
                riferimento = 15;
                break;
            case 14:
                url_immagine = "evento_matrimonio_composto_small";
                rarita = 2;
                tipologia = context.getString(R.string.cst_achievements_tipo_culturale);
                riferimento = 50;
                break;
            case 15:
                url_immagine = "edificio_16";
                rarita = 2;
                tipologia = context.getString(R.string.cst_achievements_tipo_gestionale);
                riferimento = 50;
                break;
            case 16:
                url_immagine = "es_manovra_schieramento_4";
                rarita = 2;
                tipologia = context.getString(R.string.cst_achievements_tipo_militare);
                riferimento = 10;
                break;
            case 17:
                url_immagine = "castello_small";
                rarita = 3;
                tipologia = context.getString(R.string.cst_achievements_tipo_dinastia);
                riferimento = 10;
                break;
            case 18:
                url_immagine = "dailyreward";
                rarita = 2;
                tipologia = context.getString(R.string.cst_achievements_tipo_dinastia);
                riferimento = 50;
                break;
            case 19:
                url_immagine = "consigliere_commercio";
                rarita = 2;
                tipologia = context.getString(R.string.cst_achievements_tipo_gestionale);
                riferimento = 50;
                break;
            case 20:
                url_immagine = "talento_comando";
                rarita = 2;
                tipologia = context.getString(R.string.cst_achievements_tipo_dinastia);
                riferimento = 30;
                break;
            case 21:
                url_immagine = "ricerca_matematica";
                rarita = 2;
                tipologia = context.getString(R.string.cst_achievements_tipo_gestionale);
                riferimento = 30;
                break;
            case 22:
                url_immagine = "evento_fazioni_alleate_composto_small";
                rarita = 3;
                tipologia = context.getString(R.string.cst_achievements_tipo_culturale);
                riferimento = 10;
                break;
            case 23:
                url_immagine = "esercito_generale";
                rarita = 3;
                tipologia = context.getString(R.string.cst_achievements_tipo_militare);
                riferimento = 10;
                break;
            case 24:
                url_immagine = "edificio_19";
                rarita = 2;
                tipologia = context.getString(R.string.cst_achievements_tipo_culturale);
                riferimento = 10;
                break;
            case 25:
                url_immagine = "edificio_15";
                rarita = 2;
                tipologia = context.getString(R.string.cst_achievements_tipo_gestionale);
                riferimento = 10;
                break;
        }
        // Title and target must be set before `verificaDatiAchievement`, because a newly inserted
        // default row stores both.
        titolo = Utility.getValoreDaChiaveRisorsaFile("cst_achievements_" + String.valueOf(codice) + "_titolo",context);
        // _NUM_ is replaced with the target count, so code 5 reads with 10 in place of the
        // placeholder.
        descrizione = Utility.getValoreDaChiaveRisorsaFile("cst_achievements_" + String.valueOf(codice) + "_desc",context)
                .replace("_NUM_", String.valueOf(riferimento));
        verificaDatiAchievement();
        // Relies on `verificaDatiAchievement` having always set `dataCompletamento`, either from
        // the stored row or from the 1900 default.
        if (dataCompletamento.getYear()!=1900) {
            String format = "MM/dd/yyyy";
            DateTimeFormatter formatter = DateTimeFormat.forPattern(format);
            spiegazione = dataCompletamento.toString(formatter);
            descDinastia = dinastia;
        } else {
            spiegazione = context.getString(R.string.cst_achievements_data_nessuna);
            descDinastia = "---";
        }
        // The achieved count is appended after the target substitution, giving text like "...
        // [<progress label with 7>]" when `parametro_1` is 7.
        descrizione += " [";
        descrizione += context.getString(R.string.cst_achievements_conseguito_desc).replace("_NUM2_", String.valueOf(riferimento_conseguito));
        descrizione += "]";
        // calcolo del punteggio
        punteggio = rarita * 10;
        // Example: rarity 3 gives "+30" after the points label.
        descPunteggio = context.getString(R.string.cst_achievements_punti_eti) + ": +" + String.valueOf(punteggio);
    }

    // restituisce informazioni sull'achievement richiesto (data di inserimento, dinastia, ...)
    private void verificaDatiAchievement() {
        // controlla se negli achievement esiste una data valida oppure no. Se non esiste valorizza con 1900-01-01
        // Restituisce la data di inserimento (o 01/01/1900 se non pertinente)
        ArrayList<DatiAchievements> elencoAchievements;
        // cerca negli achievement precedenti
        elencoAchievements = DatiAchievements.getDatiAchievement(codice,context);
        // An empty result means this code has never been stored. Only the first row is read in the
        // other branch.
        if (elencoAchievements.size()==0) {
            // verifica che il database sia impostato, altrimenti aprilo
            if (db==null) {
                // The connection owned by the running activity is reused when one exists;
                // otherwise a new one is opened for this call alone.
                MainActivity mainActivity = MainActivity.getInstance();
                if (mainActivity!=null) {
                    db = mainActivity.getDb();
                } else {
                    db = new DataBaseBOT(context);
                }
            }
            // nessun dato inserito fino ad ora. Crea una scheda predefinita per questo codice
            DatiAchievements datiAchievements = new DatiAchievements(codice,titolo,"","19000101",0,riferimento,0);
            // The default row stores the sentinel date "19000101", a counter of 0 and the target
            // as its parameter.
            db.inserisciDatiAchievements(datiAchievements);
            dataCompletamento = new DateTime(1900,1,1,0,0);
            dinastia = "---";
            // Only a connection opened here is closed, so the activity's shared connection stays
            // open.
            if ((db != null) && MainActivity.getInstance()==null) {
                db.closeDB();
                db = null;
            }
        } else {
            // crea una data di inserimento e restituiscila
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMdd");
            // Stored dates are "yyyyMMdd" strings; the 1900 sentinel parses like any other date.
            dataCompletamento = formatter.parseDateTime(elencoAchievements.get(0).data);
            dinastia = elencoAchievements.get(0).dinastia;
            // `riferimento_conseguito` is filled only from an existing row, so a fresh achievement
            // shows 0 progress.
            riferimento_conseguito = elencoAchievements.get(0).parametro_1;
        }
    }


    /**
     * Constructing the achievement first inserts a default row for a code seen for the first time,
     * before the counter update runs. The row is then read again, so the check uses the updated
     * counter rather than the value loaded by the constructor.
     */
    public static void verificaEdAggiornaStatoAchievement(int codiceAchievement, Context context) {
        // recupera il database (o creane uno nuovo)
        DataBaseBOT db;
        // The activity's connection is reused if present; a connection opened here is closed at
        // the end of the method.
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity!=null) {
            db = mainActivity.getDb();
        } else {
            db = new DataBaseBOT(context);
        }

        // estrai tutte le informazioni sull'achievement
        Achievement achievementReale = new Achievement(codiceAchievement,context);
        // aggiorna il contatore dell'achievement
        db.aggiornaQuantitaAchievement(codiceAchievement);
        // estrai di nuovo informazioni sull'achievement
        ArrayList<DatiAchievements> infoAchievementReale = DatiAchievements.getDatiAchievement(codiceAchievement,context);
        // verifica che l'achievement sia da completare (oltre che sia esistente)
        if (infoAchievementReale.size()>0) {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMdd");
            DateTime data = formatter.parseDateTime(infoAchievementReale.get(0).data);
            // A year other than 1900 means the achievement is already completed, so nothing is
            // written again.
            if (data.getYear()==1900) {
                // l'achievement non è ancora stato completato. Verifica che si siano superate le condizioni per vincerlo
                if (infoAchievementReale.get(0).parametro_1>=achievementReale.riferimento) {
                    // tutto coerente: completa l'achievement
                    DateTime today = DateTime.now();
                    int anno = today.year().get();
                    int mese = today.monthOfYear().get();
                    int giorno = today.dayOfMonth().get();
                    // Month and day are zero-padded so the string matches the "yyyyMMdd" pattern
                    // used when reading; month 3 and day 7 give the parts "03" and "07".
                    String oggi = String.valueOf(anno) + String.format(Locale.US, "%02d", mese) + String.format(Locale.US, "%02d", giorno);
                    // Completion stores today's date together with the dynasty surname setting
                    // (empty text as the default).
                    db.impostaAchievementCompletato(codiceAchievement,appSettings.getset_stringa(context, "Dinastia_Cognome","",false,""),oggi);
                }
            }
        }
        // chiudi il database se non sono presenti istanze di MainActivity
        if (mainActivity==null) {
            // Runs only for a connection opened in this method, matching the choice made at the
            // start.
            db.closeDB();
        }
    }


}
