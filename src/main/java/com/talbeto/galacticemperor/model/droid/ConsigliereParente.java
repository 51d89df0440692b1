/*
 * Extends the advisor with a chance that a relative steps in. After the base advisor is built, a
 * relative is loaded for the given culture. A roll from Utility.getNumero(1, 100) at or below the
 * relative's power skill swaps in the relative's name, image and title. When the relative steps
 * in, one characteristic is picked at random, and the relative's attitude and loyalty decide
 * whether a bonus, a malus or no effect is added and described in the advisor's text. These extra
 * effects go in their own lists and are not merged into listaEffettiScelta.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class ConsigliereParente extends Consigliere {

	Context context;
	public int idScelta;
	/**
	 * False unless the power roll succeeds; nothing else here sets it.
	 */
	public boolean intervento;
	public ArrayList<InfluenzaCaratteristiche> listaBeneficiExtra;
	public ArrayList<InfluenzaCaratteristiche> listaCostiExtra;
	
	
	public ConsigliereParente(Scelta scelta, int IDCultura, Context context) {
		
		
		super(scelta, context);
		
		this.context = context;
		this.idScelta=scelta.id;
		
		this.listaBeneficiExtra = new ArrayList<InfluenzaCaratteristiche>();
		this.listaCostiExtra = new ArrayList<InfluenzaCaratteristiche>();;
	
		
		DatiParente datiParente = DatiParente.getDatiParente(this.context, IDCultura);	    		
		Parente parente = new Parente(datiParente,context);
			
		// E.g. a relative with skill_potere 40 steps in when the roll is 40 or less.
		if (Utility.getNumero(1, 100)<=parente.caratteristiche.skill_potere) 
		{	
			this.nome = parente.nomeCompleto;
			this.url_immagine = parente.url_immagine;
				
			this.tipo= parente.titolo;
			
			this.intervento = true;
			
			
		}

		if(this.intervento)//AGISCONO O NO A SECONDA DELL'ATTEGGIAMENTO
		{	
			ArrayList<tipoCaratteristica> arrCar =this.getTutteCaratteristiche();
			tipoCaratteristica car =arrCar.get(Utility.getNumero(0,arrCar.size()));
			
			// Friendly, or loyalty of at least 70 without being hostile, gives a bonus; e.g.
			// neutral with loyalty 75. This is tested first, so a friendly relative with low
			// loyalty still gets a bonus.
			if (parente.atteggiamento.atteggiamento==tipoAtteggiamento.amichevole || (parente.lealtà>=70 && parente.atteggiamento.atteggiamento!=tipoAtteggiamento.ostile))
			{ //aumenta alcune caratteristiche
				int valore= Generatore.getValore(1);
					
				InfluenzaCaratteristiche effettoBene = new InfluenzaCaratteristiche(0,valore, car);
				this.listaBeneficiExtra.add(effettoBene);
					
				this.descrizione = this.descrizione+" "+ this.context.getString(R.string.cst_eventi_composti_effetto_parente_eti).toUpperCase() +": "+InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(effettoBene, this.context);
				
			}
			else if (parente.atteggiamento.atteggiamento==tipoAtteggiamento.ostile || (parente.lealtà<=30 && parente.atteggiamento.atteggiamento!=tipoAtteggiamento.amichevole)) 
			{//diminuisce alcune caratteristiche
				int valore=Generatore.getValore(-1);
									
				InfluenzaCaratteristiche effettoMale = new InfluenzaCaratteristiche(0,valore, car);
				this.listaCostiExtra.add(effettoMale);
				
				
				this.descrizione = this.descrizione+" "+ this.context.getString(R.string.cst_eventi_composti_effetto_parente_eti).toUpperCase()+": "+InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(effettoMale, this.context);
				
			}
			else
			{			
				// A relative who is neither friendly nor hostile, with loyalty from 31 to 69, adds
				// only the "none" text.
				this.descrizione = this.descrizione+" "+ this.context.getString(R.string.cst_eventi_composti_effetto_parente_eti).toUpperCase() +": "+ this.context.getString(R.string.mng_citta_ag_piano_bonus_edifici_nessuno);
			}
		
				
			
				
			
			
		}	
	}
		
	/**
	 * Builds a new list on each call of the characteristics a relative can affect; the constructor
	 * picks one entry from it by index.
	 */
	public ArrayList<tipoCaratteristica> getTutteCaratteristiche()
	{
		ArrayList<tipoCaratteristica> arrRis = new ArrayList<tipoCaratteristica>();
		
	    arrRis.add(tipoCaratteristica.cibo);
		arrRis.add(tipoCaratteristica.pietra);
		arrRis.add(tipoCaratteristica.ferro);
		arrRis.add(tipoCaratteristica.oro);
		
		arrRis.add(tipoCaratteristica.nobilta);
		arrRis.add(tipoCaratteristica.popolo);
		arrRis.add(tipoCaratteristica.servi);
		
		arrRis.add(tipoCaratteristica.esercito);
		arrRis.add(tipoCaratteristica.scienza);
		arrRis.add(tipoCaratteristica.cultura);
		
		arrRis.add(tipoCaratteristica.commercio);
		arrRis.add(tipoCaratteristica.infrastrutture);
		arrRis.add(tipoCaratteristica.scienza);		
		
		arrRis.add(tipoCaratteristica.chiesa);
		arrRis.add(tipoCaratteristica.vassalli);
		arrRis.add(tipoCaratteristica.fazioni);
		arrRis.add(tipoCaratteristica.barbari);
		
		return arrRis;
	}
}
