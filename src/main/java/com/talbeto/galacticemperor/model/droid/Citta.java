package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.Locale;

/**
 * The type Citta.
 */
public class Citta extends ElementoGestionale {

    /**
     * The Id citta.
     */
    public int Id_citta;
    /**
     * The Nome.
     */
    public String nome;
    /**
     * The Livello.
     */
    public int livello; // dimensione della città
    /**
     * The Ordine.
     */
    public int ordine; // ordine pubblico
    /**
     * The Sindaco.
     */
    public int sindaco; // personaggio sindaco
    /**
     * The Storica.
     */
    public int storica; // = 1 città storica, 0 non storica
    /**
     * The Obiettivo.
     */
    public int obiettivo; // = 1 citta obiettivo, 0 no
    /**
     * The Spia.
     */
    public int spia; // id del personaggio nominato spia nella citta
    /**
     * The Tipologia.
     */
    public String tipologia; // tipo di città
    /**
     * The Regione.
     */
    public int regione; // regione di provenienza
    /**
     * The Fazione.
     */
    public int fazione; // citta controllata da fazione X
    /**
     * The Influenza.
     */
    public int influenza; // valore di influenza sul territorio
    /**
     * The Difese integrita.
     */
    public int difese_integrita; // integrità mura in percentuale
    /**
     * The Difese livello.
     */
    public int difese_livello; // livello fortificazioni
    /**
     * The Stato.
     */
    public int stato; //stato produttivo della citta
    /**
     * The Pianoaccumulo.
     */
    public int pianoaccumulo;
    /**
     * The Danni assedio per turno.
     */
    public int danni_assedio_per_turno;


    /**
     * Instantiates a new Citta.
     *
     * @param c       the c
     * @param context the context
     */
    public Citta(DatiCitta c, Context context) {
        // Copies every stored column before building the card, because generaDescrizioniCarta
        // reads all of them.
        super(context);
        this.Id_citta = c.Id;
        this.nome = c.nome;
        this.livello = c.livello;
        this.ordine = c.ordine;
        this.sindaco = c.sindaco;
        this.storica = c.storica;
        this.obiettivo = c.obiettivo;
        this.spia = c.spia;
        this.tipologia = c.tipologia;
        this.regione = c.regione;
        this.fazione = c.fazione;
        this.influenza = c.influenza;
        this.difese_integrita = c.difese_integrita;
        this.difese_livello = c.difese_livello;
        this.stato = c.stato;
        this.pianoaccumulo = c.pianoaccumulo;
        this.danni_assedio_per_turno = c.danni_assedio_per_turno;

        generaDescrizioniCarta();
    }

    @Override
    public tipoElementoGestionale setTipo() {
        return tipoElementoGestionale.citta;
    }

    @Override
    public void generaDescrizioniCarta() {
        // ID must be set first, because the slot count further down is looked up by this.ID.
        this.ID = this.Id_citta;
        this.etiSuperiore = DatiRegione.getNomeRegione(regione, context).toUpperCase();

        // protezioni valori esterni
        if (livello > Parametri.CITTA_DIMENSIONE_MAX_LIVELLO())
            livello = Parametri.CITTA_DIMENSIONE_MAX_LIVELLO();

        // A state outside the range from empty production to rebelled is reset to empty production
        // and written back, so the stored city does not keep the bad value. The main activity's
        // database is used when it exists, otherwise a new DataBaseBOT.
        if ((stato < Parametri.CITTA_STATO_PROD_VUOTA()) || (stato > Parametri.CITTA_STATO_RIBELLATA()))
        {
            stato = Parametri.CITTA_STATO_PROD_VUOTA();
            MainActivity main = MainActivity.getInstance();
            DataBaseBOT db = null;
            if (main != null)
                db = main.getDb();
            else
                db = new DataBaseBOT(context);

            db.aggiornaStatoCitta(Id_citta, stato);
        }

        // url stato piattafroma
        this.url_immagine_small_rigth = "statocitta_" + String.valueOf(stato);
        // stato da linguaggio del bot
        this.descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_citta_stato_" + String.valueOf(stato), context);

        // se la città è sotto assedio
        if ((stato == Parametri.CITTA_STATO_SOTTO_ASSEDIO()) | (danni_assedio_per_turno > 0)) {
            // Siege turns are filled in whenever the state is under siege or there is positive
            // siege damage per turn, even if the state says otherwise.
            BattagliaAssedioCitta b = new BattagliaAssedioCitta(Id_citta, regione, context);

            // stringhe di info su battaglie in corso
            this.descrizione = this.descrizione.replace("_NUM_", String.valueOf(b.turniAssedio));
        }

        // For a city held by an opposing faction, the state text built above is thrown away. Spy
        // and siege details are then appended to the faction text.
        if (fazione != 0) {
            // descrizione della città controllata da una fazione avversaria
            this.descrizione = context.getString(R.string.mng_citta_desc_avversario);
            this.descrizione = this.descrizione.replace("_NOME_", Utility.getValoreDaChiaveRisorsaFile("loc_ui_mng_loc_fazione_descrizione_" + String.valueOf(fazione).toUpperCase(), context));

            // aggiungi se un agente spione è in quella città in missione segreta
            if (spia != 0) {
                // An assignment of type 4 whose codice_missione is -1 selects the stato_0 spy
                // text. Any other code selects stato_1.
                DatiPersonaggioIncarichi missione = DatiPersonaggioIncarichi.getDatiIncaricoPersonaggio(spia, 4, context);
                if (missione.codice_missione == -1) {
                    this.descrizione += " " + context.getString(R.string.mng_spia_citta_stato_0);
                } else {
                    this.descrizione += " " + context.getString(R.string.mng_spia_citta_stato_1);
                }
            }

            // se la città è sotto assedio
            if ((stato == Parametri.CITTA_STATO_SOTTO_ASSEDIO()) | (danni_assedio_per_turno > 0)) {
                BattagliaAssedioCitta b = new BattagliaAssedioCitta(Id_citta, regione, context);
                this.descrizione += " " + context.getString(R.string.mng_citta_stato_2).replace("_NUM_", String.valueOf(b.turniAssedio));
            }
        }

        // The left badge shows the controlling faction's crest for an enemy city, or the player's
        // heraldry number otherwise.
        if (fazione != 0) {
            // bandiera fazione nemica controllante
            this.url_immagine_small_left = "fazione_" + DatiFazione.getStemmaFazione(this.fazione, context);
        }
        else {
            // bandiera dinastia del giocatore o l'utente
            this.url_immagine_small_left = "araldica_" + String.valueOf(appSettings.getset_integer(context,"Dinastia_Araldica", 0, false, 0));
        }

        this.titolo = this.nome;

        // Objective cities get a star right after the name, with no space.
        if (obiettivo == 1)
            this.titolo += "(\u2b50)";

        this.url_immagine = "citta_livello_" + String.valueOf(livello);

        this.etiCampo1 = context.getString(R.string.mng_citta_eti_ordine_pubblico) + ": ";
        // Locale.US keeps ASCII digits on any device locale. %02d pads to two digits, so 7 becomes
        // "07 %", and 100 prints in full.
        this.valoreCampo1 = String.format(Locale.US, "%02d", this.ordine) + " %";
        this.aiutoCampo1 = context.getString(R.string.mng_citta_ordine_pubblico_spiegazione);
        this.etiCampo2 = context.getString(R.string.mng_citta_eti_influenza) + ": ";
        this.valoreCampo2 = String.format(Locale.US, "%02d", this.influenza) + " %";
        this.aiutoCampo2 = context.getString(R.string.mng_citta_influenza_spiegazione);
        this.etiCampo3 = context.getString(R.string.mng_citta_eti_difese) + ": ";
        this.valoreCampo3 = String.format(Locale.US, "%02d", this.difese_integrita) + " %";
        this.aiutoCampo3 = context.getString(R.string.mng_citta_ag_difese_istruzioni);

        // controllore della città: fazione avversaria o regno del giocatore
        if (fazione != 0)
            etiInferiore = Utility.getValoreDaChiaveRisorsaFile("loc_ui_mng_loc_fazione_descrizione_" + String.valueOf(fazione), context).toUpperCase();
        else {
            FazioneGiocatore fg = new FazioneGiocatore(context);
            etiInferiore = fg.nomeRegno;
        }

        this.etiCampo4 = context.getString(R.string.mng_regione_citta_ordina_0) + ": ";
        // Shows the level against 5 plus its localized name. For example, level 3 gives "3/5 [name
        // for level 3]".
        this.valoreCampo4 = String.valueOf(livello) + "/5 " + "[" + Utility.getValoreDaChiaveRisorsaFile("mng_citta_livello_" + String.valueOf(livello), context) + "]";
        // The help text's _NUM_ becomes the army upkeep per level from Parametri.
        this.aiutoCampo4 = context.getString(R.string.mng_citta_dimensione_spiegazione).replace("_NUM_", String.valueOf(Parametri.CITTA_SOSTENTAMENTO_ESERCITO_PER_LIVELLO()));

        int nslotOccupati = DatiCittaEdifici.getListaSlotByCitta(this.ID, context).size();
        // One slot more than the level allows. With 3 slots per level, level 2 gives 7.
        int maxSlot = livello * Parametri.CITTA_NUM_SLOT_PER_LIVELLO() + 1;
        this.etiCampo5 = context.getString(R.string.mng_citta_eti_miglioramenti) + ": ";
        this.valoreCampo5 = String.valueOf(nslotOccupati) + "/" + String.valueOf(maxSlot);
        this.aiutoCampo5 = context.getString(R.string.mng_citta_miglioramenti_spiegazione);

        // campo sindaco o spia
        if (fazione == 0) {
            this.etiCampo6 = context.getString(R.string.mng_loc_citta_eti_sindaco) + ": ";
            if (this.sindaco == 0) {
                this.valoreCampo6 = context.getString(R.string.mng_citta_ag_sindaco_nessuno);
                this.aiutoCampo6 = context.getString(R.string.mng_loc_citta_ag_sindaco_istruzioni);
            } else {
                Personaggio p = new Personaggio(this.sindaco, context);
                this.valoreCampo6 = p.nomeCompleto;
                Sindaco s = new Sindaco(this.sindaco, context);
                this.aiutoCampo6 = s.descBonus;
            }

        } else {
            this.etiCampo6 = context.getString(R.string.mgn_spia_eti) + ": ";
            if (this.spia == 0) {
                this.valoreCampo6 = context.getString(R.string.mng_ag_spia_nessuna);
                this.aiutoCampo6 = context.getString(R.string.mng_ag_spia_istruzioni);
            } else {
                Personaggio p = new Personaggio(this.spia, context);
                this.valoreCampo6 = p.nomeCompleto;
                Spia s = new Spia(this.spia, context);
                this.aiutoCampo6 = s.descBonus;
            }
        }

    }
}
