package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;

import java.util.ArrayList;

/**
 * The AI factions' military moves, applied to the database when built. rapportoEventi is the
 * spy report of those moves, one "\n-" line each; "" when nothing moved.
 */
public class FazioneAIAzioniStrategiche {

    public String rapportoEventi;

    Context context;

    /**
     * Proposal, for every active faction not defeated, each waiting army in turn: it defends the
     * faction's first undefended city; else, if the faction is at war with the player, the first
     * such army besieges a player city (one siege per faction per pass, a city in the army's
     * region when there is one); else it defends an undefended region. numTrimestre is not used:
     * the caller already dates the report event.
     */
    public FazioneAIAzioniStrategiche(int numTrimestre, Context context) {
        this.context = context;
        this.rapportoEventi = "";

        DataBaseBOT db;
        MainActivity main = MainActivity.getInstance();
        if (main != null)
            db = main.getDb();
        else
            db = new DataBaseBOT(context);

        int numAtto = DatiParametri.getValoreParametro(tipoParametro.atto, context);

        for (DatiFazione f : DatiFazione.getListaFazioneByAtto(numAtto, 0, context)) {
            if (f.stato == Parametri.STATO_SCONFITTA())
                continue;

            String nomeFazione = f.dinastia.toUpperCase() + " (" + f.nome + ")";
            boolean assedioAvviato = false;

            for (DatiEsercito e : DatiEsercito.getDatiEsercitoInAttesaByFazione(f.Id, context)) {
                DatiCitta cittaIndifesa = DatiCitta.getCittaSenzaDifesaEsercitoByFazione(f.Id, numAtto, context);
                DatiCitta bersaglio = null;
                if (cittaIndifesa == null && !assedioAvviato && f.stato == Parametri.STATO_GUERRA())
                    bersaglio = scegliCittaGiocatore(e.regione, numAtto);

                if (cittaIndifesa != null) {
                    db.aggiornaStatoEsercito(e.Id, Parametri.ES_STATO_DIFESA_CITTA(), Parametri.ES_OPER_DIFENDI_CITTA());
                    db.aggiornaRegioneEsercito(e.Id, cittaIndifesa.regione);
                    db.aggiornaCittaEsercito(e.Id, cittaIndifesa.Id);
                    aggiungiRapporto("mng_fazione_ai_strategia_difesa_citta", nomeFazione, e.nome, nomeCitta(cittaIndifesa));
                } else if (bersaglio != null) {
                    // Same steps as a player army that reaches a city to attack (Stagione).
                    db.aggiornaStatoEsercito(e.Id, Parametri.ES_STATO_ASSEDIO_CITTA(), Parametri.ES_OPER_ATTACCA_CITTA());
                    db.aggiornaRegioneEsercito(e.Id, bersaglio.regione);
                    db.aggiornaCittaEsercito(e.Id, bersaglio.Id);
                    BattagliaAssedioCitta battaglia = new BattagliaAssedioCitta(bersaglio.Id, bersaglio.regione, context);
                    db.aggiornaStatoCitta(bersaglio.Id, Parametri.CITTA_STATO_SOTTO_ASSEDIO());
                    db.aggiornaDannoDifesePerTurno(bersaglio.Id, battaglia.danniDifesePerTurno);
                    assedioAvviato = true;
                    aggiungiRapporto("mng_fazione_ai_strategia_assedio", nomeFazione, e.nome, nomeCitta(bersaglio));
                } else {
                    int regione = DatiCitta.getRegioneSenzaDifesaEsercitoByFazione(f.Id, numAtto, context);
                    if (regione != 0) {
                        db.aggiornaStatoEsercito(e.Id, Parametri.ES_STATO_DIFESA_REGIONE(), Parametri.ES_OPER_DIFENDI_TERRITORIO());
                        db.aggiornaRegioneEsercito(e.Id, regione);
                        db.aggiornaCittaEsercito(e.Id, 0);
                        aggiungiRapporto("mng_fazione_ai_strategia_difesa_regione", nomeFazione, e.nome, DatiRegione.getNomeRegione(regione, context));
                    }
                }
            }
        }
    }

    /**
     * A player city of this act not under siege, preferably in the given region; null if none.
     */
    private DatiCitta scegliCittaGiocatore(int regione, int numAtto) {
        DatiCitta scelta = null;
        for (DatiCitta c : DatiCitta.getListaCittaNonAssediateByFazione(0, context)) {
            if (c.num_atto != numAtto)
                continue;
            if (c.regione == regione)
                return c;
            if (scelta == null)
                scelta = c;
        }
        return scelta;
    }

    private String nomeCitta(DatiCitta c) {
        return c.nome.toUpperCase() + " (" + DatiRegione.getNomeRegione(c.regione, context) + ")";
    }

    /**
     * Report line from a string key with _FAZIONE_, _ESERCITO_ and _LUOGO_.
     */
    private void aggiungiRapporto(String chiave, String fazione, String esercito, String luogo) {
        String testo = Utility.getValoreDaChiaveRisorsaFile(chiave, context);
        rapportoEventi += "\n-" + testo.replace("_FAZIONE_", fazione).replace("_ESERCITO_", esercito).replace("_LUOGO_", luogo);
    }
}
