/*
 * Describes one sabotage mission against a colony, chosen by codice (0 to 2). It sets the standard
 * turns and availability, subtracts the spionaggio research reduction and the bonus of the spy
 * assigned to the colony, then works out completion turns, the XP cost to speed it up and the
 * localized texts.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

public class CittaSabotaggio {
	public int id_citta;
	DatiCitta dc;
	public int codice;
	public String titolo;
	public String descrizione;
	public String spiegazione;
	public boolean sceltaDisponibile; 
	private String key1 = "";
	private String key2 = "";
	public int numTurniStandard;
	public int numTurniBonusSpia;
	public int numTurniBonusTecnologia;
	public int prodAccellerataCostoXP; 
	public String descMotiviNonDisponibile;
	public tipoCodaProduzione codice_produzione;
	public int turniCompletamento;
	
	Context context;
	
	public CittaSabotaggio(int codice, int id_citta, Context cc) {
		
		this.context = cc;
		this.id_citta = id_citta;
		this.dc = DatiCitta.getCittaByID(id_citta, this.context);
		this.codice = codice;
		this.prodAccellerataCostoXP = 0;
		this.sceltaDisponibile = true;
		this.codice_produzione = tipoCodaProduzione.citta_sabotaggio;
		
		switch (this.codice) {
		case 0:
			this.numTurniStandard = Parametri.SPIA_MISSIONE_SABOTA_DIFESE();
			break;
		case 1:
			this.numTurniStandard = Parametri.SPIA_MISSIONE_CORRUZIONE();
			// Corruption needs a positive order: at order 0 or below it is blocked.
			if (this.dc.ordine<=0) {
				this.sceltaDisponibile = false;
				this.descMotiviNonDisponibile = this.context.getString(R.string.mng_citta_produzione_valoremassimo);
			}
			break;
		case 2:
			this.numTurniStandard = Parametri.SPIA_MISSIONE_RIVOLTA();
			// Revolt is blocked once influence reaches 100.
			if (this.dc.influenza>=100) {
				this.sceltaDisponibile = false;
				this.descMotiviNonDisponibile = this.context.getString(R.string.mng_citta_produzione_valoremassimo);
			}
			break;
		}

		Ricerca ricercaSpionaggio = new Ricerca(tipoRicerca.ricerca_spionaggio,this.context);
		// The research reduction applies to every code; an unknown codice leaves numTurniStandard
		// at 0, and every turn value then stays 0.
		this.numTurniBonusTecnologia = this.numTurniStandard * ricercaSpionaggio.modificatore * ricercaSpionaggio.punteggio / 100;
		/*
		  aggiunge il bonus sui turni dovuto alla spia assegnata alla citta
		 */
		if ( this.dc.spia != 0) {
			Spia spia =new Spia(this.dc.spia,this.context);
			this.numTurniBonusSpia = this.numTurniStandard * spia.bonusPercTurniSabotaggio / 100;
		}

		// Unlike colony production, no decurione reduction or discount is applied here.
		this.turniCompletamento = this.numTurniStandard - this.numTurniBonusTecnologia - this.numTurniBonusSpia; 
		this.prodAccellerataCostoXP = this.turniCompletamento * Parametri.SPIA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();
		
		this.titolo = Utility.getValoreDaChiaveRisorsaFile("mng_citta_sabotaggio_"+String.valueOf(this.codice)+"_titolo",this.context);
		// key1 and key2 are never changed here, so both placeholders are replaced with empty text.
		this.descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_citta_sabotaggio_"+String.valueOf(this.codice)+"_descrizione",this.context).replace("_KEY1_", this.key1.toUpperCase()).replace("_KEY2_", this.key2.toUpperCase());
		this.spiegazione = Utility.getValoreDaChiaveRisorsaFile("mng_citta_sabotaggio_"+String.valueOf(this.codice)+"_spiegazione",this.context);
	}

}
