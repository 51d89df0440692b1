/*
 * Builds one accumulation plan for a colony and computes its benefits and how many turns it takes
 * to complete. The constructor scores every characteristic, sorts them by score (highest first)
 * and records each one's status. It then picks the characteristics of the group chosen by id_piano
 * as base benefits. Completion turns are the standard turns minus three reductions: one from the
 * decurione, one from buildings and one from administration research. Buildings can also add
 * random bonus effects. Every field is filled in the constructor; there is no later step.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CittaPianoAccumulo {
	public int id_piano;
	public int id_decurione;
	public int id_citta;
	public String nome;
	public String descrizione;
	public String benefici;
	public String rapportoStatoIndicatori;
	public int turniStandard;
	public int turniBonusEdifici;
	public int turniBonusRicerca;
	public int turniBonusDecurione;

	public int turniCompletamento;
	public String descBenefici;
	public String descBeneficiEdifici;
	public String informazioni;
	public int percScelta1;
	public int percScelta2;
	public int percScelta3;
	public ArrayList<InfluenzaCaratteristiche> listaBeneficiBase;
	public ArrayList<InfluenzaCaratteristiche> listaBeneficiBonus;
	Context context;
	
	public CittaPianoAccumulo(int id_piano, int decurione, int id_citta, Context context) {
		
        this.context=context;
        
		this.descBenefici = "";
		this.rapportoStatoIndicatori = "";
		this.id_piano = id_piano;
		this.id_decurione = decurione;
		this.id_citta = id_citta;
		// Each characteristic type is turned into a Caratteristica, so the status text and the
		// benefit lists below cover all groups.
		ArrayList<tipoCaratteristica> listaCaratteristiche = Caratteristica.getCaratteristicaPerRaggruppo(tipoRaggruppoCaratteristica.tutte);
		ArrayList<Caratteristica> listaCC = new ArrayList<>();
		listaBeneficiBase = new ArrayList<>();
		listaBeneficiBonus = new ArrayList<>();
		
		for (tipoCaratteristica car : listaCaratteristiche)
			listaCC.add(new Caratteristica(car, true, this.context));
		/*
		 ordina la lista in base ad un criterio
		 */

		Collections.sort(listaCC, new caratteristicheComparator_PUNTEGGIO());
		
		// The resource key is the plan id plus an optional suffix: plan 2 reads
		// "mng_citta_ag_piano_2" and "mng_citta_ag_piano_2_desc".
		this.nome = Utility.getValoreDaChiaveRisorsaFile("mng_citta_ag_piano_"+String.valueOf(this.id_piano),this.context);
		this.descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_citta_ag_piano_"+String.valueOf(this.id_piano)+"_desc",this.context);
		
		/*
		 * Porta sulla videata degli indicatori
		 */
		
		this.benefici = this.context.getString(R.string.mng_citta_ag_piano_indicatori);
		// Lines follow the descending score order set by the sort above, so the best-scoring
		// characteristic comes first.
		for (Caratteristica cc : listaCC)
			this.rapportoStatoIndicatori += cc.titolo + " (" + String.valueOf(cc.punteggio) + "/" + String.valueOf(Parametri.MAX_PUNTI_CARATTERISTICA()) + " " + cc.indicatore + " " + String.valueOf(cc.modificatoreTrimestrale) + " )\n";
		
		
		// Codes 0 to 3 select the resources, subjects, research and diplomacy groups. Any other id
		// adds no base benefit and leaves descBenefici empty, so only a trailing space is added to
		// benefici.
		switch (this.id_piano) {
		case 0 :
			for (Caratteristica cc : listaCC) { 
				if (cc.raggruppo == tipoRaggruppoCaratteristica.risorse) {
					this.descBenefici += cc.titolo.toUpperCase() + "; ";
					// Each characteristic of the chosen group becomes one base benefit, and its
					// upper-case title is added to descBenefici followed by "; ".
					InfluenzaCaratteristiche beneficio = new InfluenzaCaratteristiche(0, Generatore.getValore(1), cc.tipo);
					this.listaBeneficiBase.add(beneficio);
				}
			}	
			break;
		case 1 :
			for (Caratteristica cc : listaCC) { 
				if (cc.raggruppo == tipoRaggruppoCaratteristica.sudditi) {
					this.descBenefici += cc.titolo.toUpperCase() + "; ";
					InfluenzaCaratteristiche beneficio = new InfluenzaCaratteristiche(0, Generatore.getValore(1), cc.tipo);
					this.listaBeneficiBase.add(beneficio);
				}
			}
			break;
		case 2 :
			for (Caratteristica cc : listaCC) { 
				if (cc.raggruppo == tipoRaggruppoCaratteristica.ricerca) {
					this.descBenefici += cc.titolo.toUpperCase() + "; ";
					InfluenzaCaratteristiche beneficio = new InfluenzaCaratteristiche(0, Generatore.getValore(1), cc.tipo);
					this.listaBeneficiBase.add(beneficio);
				}
			}
			break;
		case 3 :
			for (Caratteristica cc : listaCC) { 
				if (cc.raggruppo == tipoRaggruppoCaratteristica.diplomazia) {
					this.descBenefici += cc.titolo.toUpperCase() + "; ";
					InfluenzaCaratteristiche beneficio = new InfluenzaCaratteristiche(0, Generatore.getValore(1), cc.tipo);
					this.listaBeneficiBase.add(beneficio);
				}
			}
			break;
		}
		
		this.benefici += " " + this.descBenefici;
		this.turniStandard = Parametri.PIANO_ACCUMULO_TURNI_STANDARD();
		// These are the base success percentages of the three choices, before the decurione bonus.
		this.percScelta1 = 60;
		this.percScelta2 = 40;
		this.percScelta3 = 20;
		
		/*
		  aggiunge il bonus/malus dovuto al decurione (sindaco)
		 */
		if(this.id_decurione!=0) {
			Sindaco sindaco =new Sindaco(this.id_decurione,context);
			// Integer arithmetic truncates each result; with a 25% bonus, 60, 40 and 20 become 75,
			// 50 and 25.
			this.percScelta1= this.percScelta1 + (this.percScelta1*sindaco.bonusPercSuccessoPianoAccumulo/100);
			this.percScelta2= this.percScelta2 + (this.percScelta2*sindaco.bonusPercSuccessoPianoAccumulo/100);
			this.percScelta3= this.percScelta3 + (this.percScelta3*sindaco.bonusPercSuccessoPianoAccumulo/100);
			// For example, 10 standard turns and a 20% turn bonus give a 2-turn reduction.
			this.turniBonusDecurione = this.turniStandard * sindaco.bonusPercTurniPianoAccumulo / 100;
		} else {
			this.turniBonusDecurione = 0;
		}
		/*
		 recupera il bonus in termini di turni di completamento dovuto ad alcuni edifici
		 */
		
		this.turniBonusEdifici = 0;
		// Sums the percentage turn bonus of every building slot, and is converted to turns only
		// once after the loop.
		double bonusVariazione=0;
		
		ArrayList<DatiCittaEdifici> listaSlot = DatiCittaEdifici.getListaSlotByCitta(this.id_citta, context);
		
		for (DatiCittaEdifici edifici : listaSlot) {
			CittaEdificio edificio = new CittaEdificio(this.id_citta, edifici.edificio, decurione, edifici.stato, this.context);
			
			bonusVariazione += edificio.bonusPianoAccumulo.turniPercBonus;
			
			// Each effect is rolled on its own: Utility.getNumero(1,100) is compared with the
			// building's probabilita, so one building can add some, all or none of its effects.
			if (edificio.bonusPianoAccumulo.listaEffetti.size()>0) {
				/*
				 * applica il tasso di probabilità
				 */
				for (InfluenzaCaratteristiche infcar : edificio.bonusPianoAccumulo.listaEffetti) {
					if (Utility.getNumero(1,100)<=edificio.bonusPianoAccumulo.probabilita)
						this.listaBeneficiBonus.add(infcar);
				}
			}
		}
		
		// The total percentage is applied once and cast to int, so with 10 standard turns a summed
		// 15% gives 1 turn, not 1.5.
		this.turniBonusEdifici = (int)(this.turniStandard * bonusVariazione / 100);
		
		/*
		 * recupera tasso di riduzione dei turni di completamento dovuti all'amministrazione della colonia
		 */
		
		this.turniBonusRicerca = 0;
		Ricerca ricerca = new Ricerca(tipoRicerca.ricerca_amministrazione, this.context);
		
		// The research reduction is standard turns times score times modifier over 100, and it
		// stays 0 while the research score is not positive.
		if (ricerca.punteggio>0)
			this.turniBonusRicerca = this.turniStandard * ricerca.punteggio * ricerca.modificatore / 100;  
		
		// No lower bound is applied, so the three reductions together can bring the result to zero
		// or below.
		this.turniCompletamento = this.turniStandard - this.turniBonusDecurione - this.turniBonusEdifici - this.turniBonusRicerca;  

		this.descBeneficiEdifici = this.context.getString(R.string.mng_citta_ag_piano_bonus_edifici_nessuno);
		this.informazioni =  this.context.getString(R.string.mng_citta_ag_piano_turni_descrizione);
	}

	// ordina le caratteristiche per punteggio decrescente
	public class caratteristicheComparator_PUNTEGGIO implements Comparator<Caratteristica> {
		  @Override
		  public int compare(Caratteristica cc1, Caratteristica cc2) {
		    // The arguments are swapped (cc2 against cc1), which sorts in descending order; equal
		    // scores compare as 0.
		    return Integer.valueOf(cc2.punteggio).compareTo(Integer.valueOf(cc1.punteggio));
		  }
	}
	
}
