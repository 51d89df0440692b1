package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * One building of a city as a management card: its stored level, the turns and XP of its next
 * step (construction, or upgrade when built) and the bonuses it gives the city.
 */
public class CittaEdificio extends UnitaGestionale {

    // Proposal: turns per target level (construction = level 1).
    static final int EDIFICIO_TURNI_PER_LIVELLO = 5;
    // Proposal: % of production turns saved per building level.
    static final int EDIFICIO_BONUS_PRODUZIONE_PER_LIVELLO = 10;

    public ArrayList<EdificioBonusProduzione> listaBonusProduzione;
    public EdificioBonusPianoAccumulo bonusPianoAccumulo;

    int idSindaco;
    boolean costruito;

    /**
     * stato is the building's stored state (1 for a building not built yet). idSindaco, 0 for
     * none, lowers the turns by the mayor's production bonus.
     */
    public CittaEdificio(int idCitta, int codiceEdificio, int idSindaco, int stato, Context context) {
        // super(context) so generaDescrizioniCarta runs only after the fields below are set.
        super(context);
        this.tipo = setTipo();
        this.ID_riferimento = idCitta;
        this.idSindaco = idSindaco;
        this.codice = codiceEdificio;
        this.stato = stato;
        this.livello = 1;
        this.livelloMax = Parametri.CITTA_EDIFICIO_LIVELLO_MAX();
        // Proposal: a single building type, the DatiCittaEdifici.tipo to store (key
        // mng_unita_edificio_tipo_0).
        this.codiceTipoUnita = 0;

        // Stored row, if the building exists (getEdificioCitta would throw for a missing one).
        for (DatiCittaEdifici d : DatiCittaEdifici.getListaSlotByCitta(idCitta, context)) {
            if (d.edificio == codiceEdificio) {
                this.costruito = true;
                this.id_unita = d.Id;
                this.livello = d.livello;
                this.codiceTipoUnita = d.tipo;
                break;
            }
        }

        generaBonus();
        generaDescrizioniCarta();
    }

    /**
     * Name of a building: key mng_citta_edificio_<codice>_titolo.
     */
    public static String recuperaLocalizzazioneTitolo(int codice, Context context) {
        return Utility.getValoreDaChiaveRisorsaFile("mng_citta_edificio_" + String.valueOf(codice) + "_titolo", context);
    }

    /**
     * Proposal. Only a working building (active or being upgraded) gives bonuses. The building a
     * production requires also speeds it up (CittaProduzione: 16 for code 3, 14 for code 4, 17 and
     * 19 for code 9). Every working building cuts the accumulation plan turns by 1% per level.
     */
    private void generaBonus() {
        listaBonusProduzione = new ArrayList<>();
        bonusPianoAccumulo = new EdificioBonusPianoAccumulo();

        if (stato != Parametri.EDIFICIO_STATO_ATTIVO() && stato != Parametri.EDIFICIO_STATO_POTENZIAMENTO())
            return;

        switch (codice) {
            case 16:
                listaBonusProduzione.add(new EdificioBonusProduzione(3, EDIFICIO_BONUS_PRODUZIONE_PER_LIVELLO));
                break;
            case 14:
                listaBonusProduzione.add(new EdificioBonusProduzione(4, EDIFICIO_BONUS_PRODUZIONE_PER_LIVELLO));
                break;
            case 17:
            case 19:
                listaBonusProduzione.add(new EdificioBonusProduzione(9, EDIFICIO_BONUS_PRODUZIONE_PER_LIVELLO));
                break;
        }

        bonusPianoAccumulo.turniPercBonus = livello;
    }

    @Override
    public tipoElementoGestionale setTipo() {
        return tipoElementoGestionale.citta;
    }

    @Override
    public void generaDescrizioniCarta() {
        this.titolo = recuperaLocalizzazioneTitolo(codice, context);
        this.descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_citta_edificio_" + String.valueOf(codice) + "_descrizione", context);
        this.spiegazione = Utility.getValoreDaChiaveRisorsaFile("mng_citta_edificio_" + String.valueOf(codice) + "_spiegazione", context);
        this.url_immagine = "edificio_" + String.valueOf(codice);

        // Next step: construction to level 1, or the upgrade to the next level.
        int livelloProssimo = costruito ? livello + 1 : 1;
        this.turniStandard = EDIFICIO_TURNI_PER_LIVELLO * livelloProssimo;

        // Construction research cuts the turns as in CittaGestione.
        Ricerca ricerca = new Ricerca(tipoRicerca.ricerca_costruzione, context);
        this.turniBonusTecnologia = this.turniStandard * ricerca.punteggio * ricerca.modificatore / 100;

        this.turniBonusFunzionario = 0;
        if (idSindaco != 0) {
            Sindaco sindaco = new Sindaco(idSindaco, context);
            this.turniBonusFunzionario = this.turniStandard * sindaco.bonusPercTurniProduzionecitta / 100;
        }

        this.turniTotali = Math.max(1, this.turniStandard - this.turniBonusTecnologia - this.turniBonusFunzionario);
        this.costo = this.turniTotali * Parametri.UNITA_COSTO_XP_PER_TURNO();
        this.descCosto = String.valueOf(this.costo) + " XP";
        this.descTurni = String.valueOf(this.turniTotali) + " " + context.getString(R.string.mng_unita_turni_eti);
    }
}
