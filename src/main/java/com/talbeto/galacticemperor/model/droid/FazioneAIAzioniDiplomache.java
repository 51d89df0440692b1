package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;

import java.util.ArrayList;

/**
 * The AI factions' diplomatic pass: each active faction sends at most one mission, to another
 * faction or to the player. Nothing is stored here; Stagione stores the relations and events.
 */
public class FazioneAIAzioniDiplomache {

    /**
     * Missions between AI factions that succeeded; their new state is applied as it is.
     */
    public ArrayList<FazioneAIMissioniDiplomatiche> listaMissioniVersoIA;
    /**
     * Missions to the player, who answers each one in its own event.
     */
    public ArrayList<FazioneAIMissioniDiplomatiche> listaMissioniVersoGiocatore;
    /**
     * The AI-to-AI missions' texts, one "\n-" line each.
     */
    public String rapportoEventi;

    Context context;

    /**
     * Proposal: each active, not defeated faction draws a target among the other such factions
     * and the player, picks the mission that fits their state and understanding (scegliMissione)
     * and skips it when the same mission was already sent to that target in the last
     * FAZIONI_ANNI_AZIONIDIPLOMATICHE_RICORRENZA years.
     */
    public FazioneAIAzioniDiplomache(Context context) {
        this.context = context;
        this.listaMissioniVersoIA = new ArrayList<>();
        this.listaMissioniVersoGiocatore = new ArrayList<>();
        this.rapportoEventi = "";

        int numAtto = DatiParametri.getValoreParametro(tipoParametro.atto, context);

        ArrayList<DatiFazione> fazioni = new ArrayList<>();
        for (DatiFazione f : DatiFazione.getListaFazioneByAtto(numAtto, 0, context))
            if (f.stato != Parametri.STATO_SCONFITTA())
                fazioni.add(f);

        DatiFazione giocatore = DatiFazione.getFazioneByID(0, context);

        for (DatiFazione orig : fazioni) {
            ArrayList<DatiFazione> destinazioni = new ArrayList<>();
            destinazioni.add(giocatore);
            for (DatiFazione f : fazioni)
                if (f.Id != orig.Id)
                    destinazioni.add(f);
            DatiFazione dest = destinazioni.get(Utility.getNumero(0, destinazioni.size()));

            // The AI faction's stato is its state with the player; between AI factions the last
            // stored relation counts.
            int stato = dest.Id == 0 ? orig.stato : DatiFazioneRelazioni.getUltimoStatoDiplomatico(orig.Id, dest.Id, context);
            int intesa = DatiFazioneRelazioni.calcolaIntesaEventiConFazione(orig.Id, dest.Id, context);

            int codice = scegliMissione(stato, intesa);
            if (codice == 0 || missioneGiaInviata(orig.Id, dest.Id, codice))
                continue;

            int forzaOrig = DatiEsercito.calcolaDimensioneTotaleEsercitoByFazione(orig.Id, 0, context);
            int forzaDest = DatiEsercito.calcolaDimensioneTotaleEsercitoByFazione(dest.Id, 0, context);

            FazioneAIMissioniDiplomatiche missione = new FazioneAIMissioniDiplomatiche(orig.Id, dest.Id, codice, intesa, stato,
                    forzaOrig, forzaDest, orig.nome, dest.nome, orig.dinastia, dest.dinastia, 0, 0, 0, context);

            if (dest.Id == 0) {
                listaMissioniVersoGiocatore.add(missione);
            } else if (missione.esito) {
                listaMissioniVersoIA.add(missione);
                rapportoEventi += "\n-" + missione.descrizione;
            }
        }
    }

    /**
     * Mission for a state and understanding (0 = none). War: armistice. Truce: peace, or when
     * hostile (below 35) war, denunciation or tribute. Peace: alliance when friendly (70 and up),
     * a gift or an agreement when neutral, denunciation when hostile. Alliance: a gift, an
     * agreement or a marriage.
     */
    private int scegliMissione(int stato, int intesa) {
        if (stato == Parametri.STATO_GUERRA())
            return Parametri.MISDIP_ARMISTIZIO();
        if (stato == Parametri.STATO_TREGUA()) {
            if (intesa >= 35)
                return Parametri.MISDIP_TRATTATO_PACE();
            int[] ostili = {Parametri.MISDIP_DICHIARA_GUERRA(), Parametri.MISDIP_DENUNCIA(), Parametri.MISDIP_RICHIESTA_TRIBUTO()};
            return ostili[Utility.getNumero(0, ostili.length)];
        }
        if (stato == Parametri.STATO_PACE()) {
            if (intesa >= 70)
                return Parametri.MISDIP_ALLEANZA();
            if (intesa < 35)
                return Parametri.MISDIP_DENUNCIA();
            return Utility.getNumero(Parametri.MISDIP_INVIA_DONO(), Parametri.MISDIP_ACCORDO_RICERCA() + 1);
        }
        if (stato == Parametri.STATO_ALLEANZA())
            return Utility.getNumero(Parametri.MISDIP_INVIA_DONO(), Parametri.MISDIP_MATRIMONIO_REALE() + 1);
        return 0;
    }

    private boolean missioneGiaInviata(int mittente, int destinatario, int codice) {
        for (DatiFazioneRelazioni r : DatiFazioneRelazioni.getDatiFazioneRelazioni(mittente, destinatario, Parametri.FAZIONI_ANNI_AZIONIDIPLOMATICHE_RICORRENZA(), context))
            if (r.mittente == mittente && r.azione == codice)
                return true;
        return false;
    }
}
