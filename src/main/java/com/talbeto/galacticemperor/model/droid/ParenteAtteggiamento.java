/*
 * Describes how one character regards another, as one of three attitudes. Each attitude carries an
 * image name, plus a label and an explanation looked up from resource keys built from the enum
 * name. The context-only constructor gives the neutral default. The other constructor derives the
 * attitude from a relationship score.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

public class ParenteAtteggiamento {
	
	public tipoAtteggiamento atteggiamento;	
	public String etichetta_atteggiamento;
	public String spiegazione_atteggiamento;
	public String url_immagine_atteggiamento;
	
	public int punteggio;
	
	// atteggiamento neutrale di default
	public ParenteAtteggiamento(Context context){
		
		// A default score of 25 falls inside the neutral band used by the other constructor.
		this.punteggio = 25;
		
		this.atteggiamento = tipoAtteggiamento.neutrale;
		
		this.url_immagine_atteggiamento = "fazione_neutra";	
		
		this.etichetta_atteggiamento = Utility.getValoreDaChiaveRisorsaFile("cst_relazioni_atteggiamento_" + this.atteggiamento.toString(), context);
		this.spiegazione_atteggiamento = Utility.getValoreDaChiaveRisorsaFile("cst_relazioni_atteggiamento_" + this.atteggiamento.toString()+"_desc", context);
		
	}
	
	public ParenteAtteggiamento(int id_personaggio_soggetto, int id_personaggio_target, Context context){
		
		tipoAtteggiamento atteggiamento = null;
		
		// The target id is passed before the subject id.
		this.punteggio = DatiParenteRelazioni.calcolaIntesaEventiConParente(id_personaggio_target, id_personaggio_soggetto, context);	
		
		// A score of 50 or more is friendly, 0 to 49 is neutral, and any negative score is
		// hostile. For example, 49 gives neutral and -1 gives hostile.
		if(punteggio >= 50){
			
			atteggiamento = tipoAtteggiamento.amichevole;
			
			this.url_immagine_atteggiamento = "fazione_felice";			
			
		}else if((punteggio >= 0) && (punteggio < 50)){
			
			atteggiamento = tipoAtteggiamento.neutrale;
			
			this.url_immagine_atteggiamento = "fazione_neutra";
			
		}else{
			
			atteggiamento = tipoAtteggiamento.ostile;
			
			this.url_immagine_atteggiamento = "fazione_ostile";
			
		}
		
		this.atteggiamento = atteggiamento;
		
		this.etichetta_atteggiamento = Utility.getValoreDaChiaveRisorsaFile("cst_relazioni_atteggiamento_" + this.atteggiamento.toString(), context);
		this.spiegazione_atteggiamento = Utility.getValoreDaChiaveRisorsaFile("cst_relazioni_atteggiamento_" + this.atteggiamento.toString()+"_desc", context);
		
	}

}
