/*
 * Describes one production option for a colony, chosen by codice, with its turns, availability and
 * cost to speed it up in XP. The constructor loads the colony and its active buildings. A switch
 * on codice then sets the standard turns, the research and building reductions, the required
 * buildings and the _KEY1_/_KEY2_ values for the text. Next it checks that the required buildings
 * are present and applies the decurione's turn bonus. It then works out completion turns and the
 * XP cost, minus the decurione's discount. Last, it loads the localized title, description and
 * explanation and adds the reason if the option is not available.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

public class CittaProduzione {
	public int id_citta;
	public int codice;
	public String titolo;
	public String descrizione;
	public String spiegazione;
	public boolean sceltaDisponibile; 
	public boolean sceltaRipetibile;
	public int numTurniStandard;
	public int numTurniBonusDecurione;
	public int numTurniBonusEdifici;
	public int numTurniBonusTecnologia;
	public String key1;
	public String key2;
	public int prodAccellerataCostoXP; 
	public String descMotiviNonDisponibile;
	public ArrayList<Integer> requisitoEdificio;
	public tipoCodaProduzione codice_produzione;
	public DatiCitta dc;
	public int turniCompletamento;
	ArrayList<DatiCittaEdifici> listaEdifici;
	
	Context context;
	
	/**
	 *  Recupera le informazioni di produzione di una colonia
	 *  in merito ai turni necessari, ai turni bonus da decurione
	 *  e dagli edifici attivi
	 * 
	 * @param codice
	 * @param id_citta
	 * @param context
	 */
	public CittaProduzione(int codice, int id_citta, Context context) {
		
		this.context = context;
		this.id_citta = id_citta;
		// dc is used by every branch below (level, order, influence, decurione), so it must be
		// loaded first.
		this.dc = DatiCitta.getCittaByID(id_citta, this.context);
		// Only active buildings are listed; they feed the building turn bonuses and the check for
		// required buildings.
		this.listaEdifici = DatiCittaEdifici.getListaEdificiAttiviCitta(this.id_citta,this.context);
		
		/*
		 * Crea l'array di edifici che sono requisito per alcuni tipi di produzione 
		 */
		this.requisitoEdificio = new ArrayList<>();
		
		// The option starts as available; the switch or the building check below may turn this off
		// and fill descMotiviNonDisponibile.
		this.sceltaDisponibile = true;
		this.sceltaRipetibile = false;
		this.codice = codice;
		this.descMotiviNonDisponibile = "";
		this.key1 = "";
		this.key2 = "";
		this.prodAccellerataCostoXP = 0;
		// Every option built here is tagged as colony production, unlike CittaSabotaggio, which
		// uses citta_sabotaggio.
		this.codice_produzione = tipoCodaProduzione.citta_produzione;

		
		switch (this.codice) {
		case 0:
			/*
			 * Piano di accumulo dei benefici
			 */
			this.numTurniStandard = Parametri.PIANO_ACCUMULO_TURNI_STANDARD();
			// A plan object is built only to reuse its building and research reductions; its own
			// decurione bonus is not used, because this class applies its own decurione bonus
			// after the switch.
			CittaPianoAccumulo piano = new CittaPianoAccumulo(dc.pianoaccumulo, dc.sindaco, dc.Id, this.context);
			this.numTurniBonusEdifici = piano.turniBonusEdifici;
			this.numTurniBonusTecnologia = piano.turniBonusRicerca;
			this.key1 = Utility.getValoreDaChiaveRisorsaFile("mng_citta_ag_piano_" + String.valueOf(this.dc.pianoaccumulo),this.context);
			this.key1 = this.key1.toUpperCase();
			this.sceltaRipetibile = true;
			break;
		case 1:
			/*
			 * Aumento del livello della colonia
			 */
			this.numTurniStandard = Parametri.CITTA_DIMENSIONE_TURNI_AUMENTO_LIVELLO() * (this.dc.livello+1);

			// Below the maximum level, key1 and key2 hold the names of the current and next level;
			// at the maximum, the option is marked unavailable and both keys stay empty.
			if (this.dc.livello < Parametri.CITTA_DIMENSIONE_MAX_LIVELLO()) {
				this.key1 = Utility.getValoreDaChiaveRisorsaFile("mng_citta_livello_" + String.valueOf(this.dc.livello), this.context);
				this.key2 = Utility.getValoreDaChiaveRisorsaFile("mng_citta_livello_" + String.valueOf(this.dc.livello+1), this.context);
			} else {
				this.sceltaDisponibile = false;
				this.descMotiviNonDisponibile = this.context.getString(R.string.mng_citta_produzione_valoremassimo);
				this.key1= "";
				this.key2= "";
			}
			Ricerca ricerca = new Ricerca(tipoRicerca.ricerca_espansioneurbana, this.context);
			this.numTurniBonusTecnologia = this.numTurniStandard * ricerca.modificatore * ricerca.punteggio / 100;
			// Only a colony below the maximum level can repeat this choice.
			if (this.dc.livello < Parametri.CITTA_DIMENSIONE_MAX_LIVELLO())
				this.sceltaRipetibile = true;
			break;
		case 2:
			/*
			 * Avvia lo stato di emergenza
			 */
			this.numTurniStandard = Parametri.CITTA_TURNI_STATO_EMERGENZA();
			this.key1=""; this.key2="";
			Ricerca ricercaEmergenza = new Ricerca(tipoRicerca.ricerca_commercio, this.context);
			this.numTurniBonusTecnologia = this.numTurniStandard * ricercaEmergenza.modificatore * ricercaEmergenza.punteggio / 100;
			/*
			 * imposta il requisito dell' edificio
			 */
			this.requisitoEdificio.add(8);
			break;
		case 3:	
			this.requisitoEdificio.add(16);
			this.numTurniStandard = Parametri.CITTA_TURNI_RIPRISTINO_ORDINE();
			// Order must be below 100 for the option to stay available; at 100 or more it is
			// blocked with the "maximum value" message.
			if (this.dc.ordine<100) {
				this.numTurniBonusEdifici = 0;
			} else {
				this.sceltaDisponibile = false;
				this.descMotiviNonDisponibile = this.context.getString(R.string.mng_citta_produzione_valoremassimo);
			}
			/*
			 * se è presente un edificio, in base al suo livello riduce i turni di accumulo
			 */
			for (DatiCittaEdifici edifici : this.listaEdifici) {
				// A CittaEdificio is built for every active building so its production bonuses can
				// be read; only entries whose codice_produzione matches this option's code count.
				CittaEdificio edificio = new CittaEdificio(this.id_citta, edifici.edificio, this.dc.sindaco,edifici.stato, this.context);
				for (EdificioBonusProduzione bonusprod : edificio.listaBonusProduzione)
					if (bonusprod.codice_produzione == 3)
						this.numTurniBonusEdifici += this.numTurniStandard * bonusprod.percTurniBonusPerLivello * edificio.livello / 100;
			}
			// Locale.US with %02d gives two ASCII digits, so an order of 7 becomes "07".
			this.key1 = String.format(Locale.US, "%02d", this.dc.ordine);
			this.key2 = "";
			Ricerca ricercaOrdine = new Ricerca(tipoRicerca.ricerca_leggi, this.context);
			this.numTurniBonusTecnologia = this.numTurniStandard * ricercaOrdine.modificatore * ricercaOrdine.punteggio / 100;
			break;
		case 4: 
			this.requisitoEdificio.add(14);
			this.numTurniStandard = Parametri.CITTA_TURNI_RIPRISTINO_INFLUENZA();
			// Same rule as case 3, but it checks influence and uses the bonuses of production code
			// 4.
			if (this.dc.influenza<100) {
				this.numTurniBonusEdifici = 0;
			} else {
				this.sceltaDisponibile = false;
				this.descMotiviNonDisponibile = this.context.getString(R.string.mng_citta_produzione_valoremassimo);
			}
			/*
			 * se è presente un edificio, in base al suo livello riduce i turni di accumulo
			 */
			for (DatiCittaEdifici edifici : this.listaEdifici) {
				CittaEdificio edificio = new CittaEdificio(this.id_citta, edifici.edificio, this.dc.sindaco,edifici.stato, this.context);
				for (EdificioBonusProduzione bonusprod : edificio.listaBonusProduzione)
					if (bonusprod.codice_produzione == 4)
						this.numTurniBonusEdifici += this.numTurniStandard * bonusprod.percTurniBonusPerLivello * edificio.livello / 100;
			}
			this.key1 = String.format(Locale.US, "%02d", this.dc.influenza);
			this.key2 = "";
			Ricerca ricercaIncerca = new Ricerca(tipoRicerca.ricerca_spettacoli, this.context);
			this.numTurniBonusTecnologia = this.numTurniStandard * ricercaIncerca.modificatore * ricercaIncerca.punteggio / 100;
			break;
		case 5:
			this.requisitoEdificio.add(5);
			this.numTurniStandard = Parametri.CITTA_TURNI_NUOVO_ESERCITO();
			
			Ricerca ricercaEsercito = new Ricerca(tipoRicerca.ricerca_esercito, this.context);
			this.numTurniBonusTecnologia = this.numTurniStandard * ricercaEsercito.modificatore * ricercaEsercito.punteggio / 100;	
			// This zero is overwritten later by the decurione step after the switch, which runs
			// for every code.
			this.numTurniBonusDecurione=0;
			this.sceltaRipetibile = true;
			break;
		case 6:
			this.requisitoEdificio.add(15);
			this.numTurniStandard = Parametri.CITTA_TURNI_SPEDIZIONE_ESPLORATIVA();
			
			Ricerca ricercaFlotta = new Ricerca(tipoRicerca.ricerca_flotta, this.context);
			this.numTurniBonusTecnologia = this.numTurniStandard * ricercaFlotta.modificatore * ricercaFlotta.punteggio / 100;
			this.numTurniBonusDecurione=0;
			this.sceltaRipetibile = true;
			break;
		case 7:
			this.requisitoEdificio.add(15);
			this.numTurniStandard = Parametri.CITTA_TURNI_ROTTACOMMERCIALE();
			
			Ricerca ricercaFlottaC = new Ricerca(tipoRicerca.ricerca_flotta, this.context);
			this.numTurniBonusTecnologia = this.numTurniStandard * ricercaFlottaC.modificatore * ricercaFlottaC.punteggio / 100;
			this.numTurniBonusDecurione=0;
			this.sceltaRipetibile = true;
			break;
		case 8:
			// No required building and no research reduction here, so numTurniBonusTecnologia
			// keeps its default value of 0.
			this.numTurniStandard = Parametri.CITTA_TURNI_BONUS_RICERCA();
			for (DatiCittaEdifici edifici : this.listaEdifici) {
				CittaEdificio edificio = new CittaEdificio(this.id_citta, edifici.edificio, this.dc.sindaco,edifici.stato, this.context);
				for (EdificioBonusProduzione bonusprod : edificio.listaBonusProduzione)
					if (bonusprod.codice_produzione == 8)
						this.numTurniBonusEdifici += this.numTurniStandard * bonusprod.percTurniBonusPerLivello * edificio.livello / 100;
			}
			this.sceltaRipetibile = true;
			break;
		case 9:
			this.numTurniStandard = Parametri.CITTA_TURNI_INFLUENZA_PROVINCIA();
			// Two required buildings; with the rule below, having one of them active is enough.
			this.requisitoEdificio.add(17);
			this.requisitoEdificio.add(19);
			
			Ricerca ricercaCartografia = new Ricerca(tipoRicerca.ricerca_cartografia, this.context);
			this.numTurniBonusTecnologia = this.numTurniStandard * ricercaCartografia.modificatore * ricercaCartografia.punteggio / 100;
			
			this.sceltaRipetibile = true;

			for (DatiCittaEdifici edifici : this.listaEdifici) {
				CittaEdificio edificio = new CittaEdificio(this.id_citta, edifici.edificio, this.dc.sindaco,edifici.stato, this.context);
				for (EdificioBonusProduzione bonusprod : edificio.listaBonusProduzione)
					if (bonusprod.codice_produzione == 9)
						this.numTurniBonusEdifici += this.numTurniStandard * bonusprod.percTurniBonusPerLivello * edificio.livello / 100;
			}
			break;
		}
		
		/*
		 * Verifica la disponibilità dei edifici richiesti per alcuni tipi di produzione
		 */
		ArrayList<String> listaStringa = new ArrayList<String>(); 
		// This local list hides the field of the same name; it holds the localized titles of the
		// active buildings that appear in requisitoEdificio.
		ArrayList<String> listaEdifici = new ArrayList<String>(); 
		if (this.requisitoEdificio.size()>0) {
			for (Integer codice_edificio : this.requisitoEdificio)
				listaStringa.add(CittaEdificio.recuperaLocalizzazioneTitolo(codice_edificio,this.context).toUpperCase());
			for (DatiCittaEdifici ce : this.listaEdifici)
				if (this.requisitoEdificio.contains(ce.edificio))
					listaEdifici.add(CittaEdificio.recuperaLocalizzazioneTitolo(ce.edificio,this.context).toUpperCase());
		
			// The option passes if the number of matching active buildings equals the number
			// required, or if more than one is required and exactly one matches. For example, with
			// {17,19} required and only 17 active, the count is 1 and it passes.
			if (this.requisitoEdificio.size()==listaEdifici.size() || (this.requisitoEdificio.size()>1 && listaEdifici.size() == 1)) {
				// A reason set earlier (such as the maximum-value check) still blocks the option
				// even when the buildings are present.
				this.sceltaDisponibile = this.descMotiviNonDisponibile.isEmpty();
			} else {
				this.sceltaDisponibile = false;
				// The singular or plural message is followed by the titles of all required
				// buildings, each ending in "; ", not only the missing ones.
				if (this.requisitoEdificio.size()==1)
					this.descMotiviNonDisponibile = this.context.getString(R.string.mng_citta_produzione_edificio_nondisponibile) + " ";
				else
					 this.descMotiviNonDisponibile = this.context.getString(R.string.mng_citta_produzione_edifici_nondisponibile) + " ";
				for (String ss : listaStringa) {
					this.descMotiviNonDisponibile += ss + "; ";
				}
			}
		}
		
		/*
		  aggiunge il bonus/malus dovuto al decurione (sindaco)
		 */
		if(this.dc.sindaco!=0) {
			Sindaco decurione =new Sindaco(this.dc.sindaco,context);
			// This runs after the switch for every code, so it replaces any decurione value set
			// inside the switch.
			this.numTurniBonusDecurione = this.numTurniStandard * decurione.bonusPercTurniProduzionecitta / 100;
		} else {
			this.numTurniBonusDecurione = 0;
		}
		
		// Nothing clamps the result, so large reductions can make completion turns zero or
		// negative, and the XP cost follows.
		this.turniCompletamento = this.numTurniStandard - this.numTurniBonusTecnologia - this.numTurniBonusEdifici - this.numTurniBonusDecurione;
		this.prodAccellerataCostoXP = this.turniCompletamento * Parametri.CITTA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();
		
		/*
		 * aggiunge le bonus ricevuto dal sindaco citta
		 */
		int scontoSindacocitta = 0;
		if(this.dc.sindaco!=0) {
			Sindaco decurione =new Sindaco(this.dc.sindaco, this.context);
			// The discount is a percentage of the cost and is truncated; 5 turns at 10 XP each
			// gives 50, and a 20% discount cuts it to 40.
			scontoSindacocitta= this.prodAccellerataCostoXP * decurione.bonusPercCostoProduzioneCitta / 100; 
		}
		this.prodAccellerataCostoXP-= scontoSindacocitta;
		
		
		this.titolo = Utility.getValoreDaChiaveRisorsaFile("mng_citta_produzione_"+String.valueOf(this.codice)+"_titolo",this.context);
		// _KEY1_ and _KEY2_ in the localized description are replaced with the upper-case keys, or
		// with nothing when a key is empty.
		this.descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_citta_produzione_"+String.valueOf(this.codice)+"_descrizione",this.context).replace("_KEY1_", this.key1.toUpperCase()).replace("_KEY2_", this.key2.toUpperCase());
		this.spiegazione = Utility.getValoreDaChiaveRisorsaFile("mng_citta_produzione_"+String.valueOf(this.codice)+"_spiegazione",this.context);
		
		// Unavailable options show the reason in brackets after the description, so the text must
		// be built before this line.
		if (!this.sceltaDisponibile)
			this.descrizione += "\n [" + this.context.getString(R.string.mng_citta_produzione_nondisponibile).toUpperCase() + " " + this.descMotiviNonDisponibile + " ]";
		
	
	}

}
