/*
 * Builds the political events for one quarter among the relatives of the living ruler, and all of
 * the work happens in the constructor. It loads the ruler and the ruler's relative record, then
 * makes up to 12 random draws from the living relatives. Each draw creates a ParentePolitica for
 * one target. If that event needs an opposed power test, the ruler may intercept it. Accepted
 * events go into listaEventiPolitica. Intercepted events are described in
 * rapportoEventiIntercettati.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class ParenteAIEventiPolitici {

    Context context;
    int num_trimestre;

	/**
	 * Starts empty, and each intercepted event appends a line beginning with a newline.
	 */
	public String rapportoEventiIntercettati;
	/**
	 * Never holds more than three events, because porzioneEventi counts down from 3.
	 */
	public  ArrayList<ParentePolitica> listaEventiPolitica;
	
	public ParenteAIEventiPolitici(int num_trimestre,Context context) {
		
		this.num_trimestre = num_trimestre;	
		this.context = context;
		this.rapportoEventiIntercettati = "";
		this.listaEventiPolitica = new ArrayList<ParentePolitica>();
		
		DatiPersonaggio dpSovrano;
		
		dpSovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
		
		if(dpSovrano != null) {
			
			DatiParente dp = DatiParente.getDatiParente(context, dpSovrano.Id);
			
			if(dp != null) {			
			
				Parente parenteCapoFazione = new Parente(dp, context);
				
				ArrayList<Parente> listaParentiViviConfazione = DatiParente.getDatiParentiViviConSovrano(context);
			
				if(listaParentiViviConfazione.size() > 0) {
					
					// Relative ids that already received an event, so no relative gets two events
					// in the same quarter.
					ArrayList<Integer> listaIdPersonaggiCoinvolti = new ArrayList<Integer>();	
											
					// A code is recorded as soon as it is first drawn, before the power test and
					// the age check. An event code that is intercepted or falls on a child is
					// therefore not tried again this quarter.
					ArrayList<Integer> listaCodiciEventoProcessati = new ArrayList<Integer>();
					
					// numero massimo di eventi politici generati
					int porzioneEventi = 3;
					
					Parente parenteBersaglio = null;
						
					// Draws may pick the same relative again and be skipped, so the loop can end
					// with fewer than three events.
					for(int z = 12; z > 0; z--) {
						
						parenteBersaglio = listaParentiViviConfazione.get(Utility.getNumero(0, listaParentiViviConfazione.size()));
						
						if(parenteBersaglio != null) {
							
							if((parenteBersaglio.id_personaggio != dpSovrano.Id) && (!listaIdPersonaggiCoinvolti.contains(parenteBersaglio.id_personaggio))) {
								
								ParentePolitica ep =  new ParentePolitica(parenteBersaglio, context);
					
								// se l'evento è valido
								if(ep.codice != 0) {
									
									// se l'evento non è stato ancora "lanciato"
									if(!listaCodiciEventoProcessati.contains(ep.codice)) {
										// salva il codice nella lista processati
										listaCodiciEventoProcessati.add(ep.codice);
											
										boolean eventoBocciato = false; 
										
										if(ep.richiedeProvaContrapposta) {
											
											int skill_potere_capofazione = parenteCapoFazione.caratteristiche.skill_potere;
											int skill_potere_parente = parenteBersaglio.caratteristiche.skill_potere;													
											
											// il sovrano intercetta l'evento se vince la prova di potere
											if(Utility.getNumero(1, skill_potere_capofazione) >= Utility.getNumero(1, skill_potere_parente)){		
												eventoBocciato = true;
											}else{
												eventoBocciato = false;
											}
										}
										
										// se l'evento non è bocciato, fallo avvenire altrimenti registralo tra gli intercettati
										if(!eventoBocciato){									

											// A child target gets neither the event nor a report
											// line, although its code was already marked as
											// processed.
											if(parenteBersaglio.età > Parametri.IMG_PARENTI_ETA_BAMBINI()){	
												
												listaIdPersonaggiCoinvolti.add(parenteBersaglio.id_personaggio);
												
												//add evento
												
												listaEventiPolitica.add(ep);
												
												porzioneEventi--;	
												
												if(porzioneEventi == 0){
													// Setting z to 0 ends the loop, because the
													// decrement makes it -1 before the z > 0 check.
													z = 0; // trigger-end
												}

											}
										}else{
											
																									
											// Each line holds the event title, the relative who
											// was blocked, and the localized name of the event's
											// skill.
											rapportoEventiIntercettati = rapportoEventiIntercettati + "\n" + ep.titolo +" (" + context.getString(R.string.cst_eventi_politici_bloccati_eti_par) + ": " + parenteBersaglio.nomeCompleto +", " +
													context.getString(R.string.cst_skill_eti) + ": " + Utility.getValoreDaChiaveRisorsaFile("cst_skill_"+ep.abilita.toString()+"_eti", context) +
													"); "; 
										}
									}
								}
							}
						}		
					}
				}
			}
		}
	}

}
