package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

/**
 * Army card (one DatiEsercito row) and the factories that store new armies with their units.
 */
public class Esercito extends ElementoGestionale {

    public DatiEsercito dati;

    public Esercito(DatiEsercito d, Context context) {
        super(context);
        this.dati = d;
        generaDescrizioniCarta();
    }

    @Override
    public tipoElementoGestionale setTipo() {
        return tipoElementoGestionale.esercito;
    }

    @Override
    public void generaDescrizioniCarta() {
        this.ID = dati.Id;
        this.titolo = dati.nome;
        this.url_immagine = "esercito_" + String.valueOf(dati.tipologia);
        this.etiSuperiore = DatiRegione.getNomeRegione(dati.regione, context).toUpperCase();
        this.url_immagine_small_left = "fazione_" + DatiFazione.getStemmaFazione(dati.fazione, context);
    }

    /**
     * Ordinal shown in a new army's name: the faction's armies of that type plus one.
     */
    public static int ottieniNumeroEsercito(int fazione, int tipologia, Context context) {
        return DatiEsercito.contaTipologiaEsercitoByFazione(fazione, tipologia, context) + 1;
    }

    /**
     * Label of an army type; the rebels (faction 99) use their faction name.
     */
    public static String getEtichettaTipologia(int tipologia, int fazione, Context context) {
        if (fazione == 99)
            return context.getString(R.string.mng_loc_fazione_nome_99);
        return Utility.getValoreDaChiaveRisorsaFile("mng_esercito_tipologia_" + String.valueOf(tipologia), context);
    }

    /**
     * Act start. The player's army (giocatore) waits in the home region 1 with
     * ESERCITO_NUM_UNITA_NUOVO_ESERCITO_GIOCATORE units. An AI army (proposal: 2 + livello units)
     * defends the first undefended city of the faction in the act, else an undefended region.
     * indice is the army's position in the faction's batch and becomes numero (indice + 1).
     */
    public static void creaEsercito(DatiFazione fazione, int livello, int tipologia, int numAtto, int indice, boolean giocatore, Context context) {
        int stato = Parametri.ES_STATO_INATTESA();
        int operazione = Parametri.ES_OPER_INATTESA();
        int regione = 1;
        int citta = 0;
        int numUnita = Parametri.ESERCITO_NUM_UNITA_NUOVO_ESERCITO_GIOCATORE();

        if (!giocatore) {
            numUnita = 2 + livello;
            DatiCitta dc = DatiCitta.getCittaSenzaDifesaEsercitoByFazione(fazione.Id, numAtto, context);
            if (dc != null) {
                stato = Parametri.ES_STATO_DIFESA_CITTA();
                operazione = Parametri.ES_OPER_DIFENDI_CITTA();
                regione = dc.regione;
                citta = dc.Id;
            } else {
                int r = DatiCitta.getRegioneSenzaDifesaEsercitoByFazione(fazione.Id, numAtto, context);
                if (r != 0) {
                    stato = Parametri.ES_STATO_DIFESA_REGIONE();
                    operazione = Parametri.ES_OPER_DIFENDI_TERRITORIO();
                    regione = r;
                } else {
                    // A faction with no city waits in the first region it is active in.
                    regione = primaRegioneAttivita(fazione);
                }
            }
        }

        inserisciEsercito(indice + 1, livello, fazione.Id, tipologia, stato, operazione, regione, citta, numUnita, context);
    }

    /**
     * A new army raised by a city: it garrisons that city (ES_STATO_DIFESA_CITTA). livello comes
     * from the event's perc (proposal).
     */
    public static void creaEsercito(DatiFazione fazione, DatiCitta citta, int tipologia, int livello, int numUnita, Context context) {
        int numero = DatiEsercito.getDatiEsercitoByFazione(fazione.Id, context).size() + 1;
        if (citta != null)
            inserisciEsercito(numero, livello, fazione.Id, tipologia, Parametri.ES_STATO_DIFESA_CITTA(), Parametri.ES_OPER_DIFENDI_CITTA(), citta.regione, citta.Id, numUnita, context);
        else
            inserisciEsercito(numero, livello, fazione.Id, tipologia, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA(), 1, 0, numUnita, context);
    }

    /**
     * A rebel army (faction 99) that besieges citta. numero is the count of rebel armies already
     * there, so the new one is numero + 1. The caller sets the city's siege state and damage.
     */
    public static void creaEsercitoRibelliEdImpostaAssedio(int livello, int tipologia, DatiCitta citta, int numero, Context context) {
        inserisciEsercito(numero + 1, livello, 99, tipologia, Parametri.ES_STATO_ASSEDIO_CITTA(), Parametri.ES_OPER_ATTACCA_CITTA(), citta.regione, citta.Id, 2 + livello, context);
    }

    /**
     * Stores the army and its numUnita units. Every unit has the army's level and full health;
     * codice is its ordinal in the army and codice_tipo the army tipologia (proposal).
     */
    private static void inserisciEsercito(int numero, int livello, int fazione, int tipologia, int stato, int operazione, int regione, int citta, int numUnita, Context context) {
        DataBaseBOT db;
        MainActivity main = MainActivity.getInstance();
        if (main != null)
            db = main.getDb();
        else
            db = new DataBaseBOT(context);

        // Morale, vigour and equipment start full, as in DatiEsercito(Context).
        DatiEsercito de = new DatiEsercito(numero, livello, 0, fazione, tipologia, 0, stato, regione, citta, 0, 0, 100, 100, 100, 0, operazione, context);
        int soldati = EsercitoUnita.soldatiPerLivello(livello);
        de.dimensione = soldati * numUnita;
        int idEsercito = (int) db.inserisciDatiEsercito(de);
        for (int i = 1; i <= numUnita; i++)
            db.inserisciDatiEsercitoUnita(new DatiEsercitoUnita(idEsercito, fazione, soldati, i, tipologia, livello, 100, EsercitoUnita.UNITA_STATO_ATTIVA));
    }

    /**
     * First id in regioni_attivita ("7, 16" gives 7).
     */
    private static int primaRegioneAttivita(DatiFazione fazione) {
        return Integer.parseInt(fazione.regioni_attivita.split(",")[0].trim());
    }
}
