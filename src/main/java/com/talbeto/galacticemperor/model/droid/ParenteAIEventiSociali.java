package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Quarter 2 runs social events, quarter 3 character events and quarter 4 passion events.
 * Relationship events run only when eventiMatrimonio is true.
 */
public class ParenteAIEventiSociali {
	
	Context context;
    int num_trimestre;

	public String rapportoEventi;
	public ArrayList<Integer> listaIdSoggettiEvCarattere;
	public ArrayList<ParenteEventoCarattere> listaEventiCarattere;
	public ArrayList<Integer> listaIdSoggettiEvSociali;
	public  ArrayList<ParenteEventoSociale> listaEventiSociali;
	public ArrayList<Integer> listaIdSoggettiEvPassioni;
	public  ArrayList<ParenteRelazione> listaEventiRelazione;
	public ArrayList<Integer> listaIdSoggettiEvMatrimoni;
	
	public ParenteAIEventiSociali(int num_trimestre, boolean eventiMatrimonio, Context context) {
		
		this.num_trimestre = num_trimestre;	
		this.context = context;
		
		this.rapportoEventi = "";

		this.listaEventiCarattere = new ArrayList<ParenteEventoCarattere>();
		this.listaIdSoggettiEvCarattere = new ArrayList<Integer>();
		
		this.listaEventiSociali = new ArrayList<ParenteEventoSociale>();
		this.listaIdSoggettiEvSociali = new ArrayList<Integer>();
		
		this.listaIdSoggettiEvPassioni = new ArrayList<Integer>();
		
		this.listaEventiRelazione = new ArrayList<ParenteRelazione>();
		this.listaIdSoggettiEvMatrimoni = new ArrayList<Integer>();		
			
		DatiPersonaggio dpSovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);		
		
		if(dpSovrano != null){	
			
			int moltiplicatorePortataEventi = 0;
			int portataMinimaEventi = 3;
			int fattoreIncremento = 5;
			
			ArrayList<Parente> listaParenti = DatiParente.getDatiParentiViviConSovrano(context);
			
			// With more than five relatives the minimum grows. For example, 12 relatives give 12/5
			// = 2, so the minimum is 3 + 2 = 5. With five or fewer relatives it stays at 3.
			if(listaParenti.size() > fattoreIncremento){
				moltiplicatorePortataEventi = listaParenti.size() / fattoreIncremento;
				portataMinimaEventi = portataMinimaEventi + moltiplicatorePortataEventi;
			}
			
			if(listaParenti.size() > 0){				
			
				// se è un trimestre pari scatenano gli eventi sociali
				if(this.num_trimestre == 2 && listaParenti.size() > 1){
					
					// genera un tot di eventi sociali casuali sui parenti
					
					int numeroEventiSociali = 0;
										
					ParenteEventoSociale ev= null;
					
					// The loop makes at least 10 attempts and continues until portataMinimaEventi
					// events are accepted or 10 attempts per required event are spent. Each subject
					// gets at most one social event.
					for(int i = 0; i < 10 || (numeroEventiSociali < portataMinimaEventi && i < 10 * portataMinimaEventi) ; i++){
						
						int numEvento = Utility.getNumero(1, 61);
						Parente soggetto= listaParenti.get(Utility.getNumero(0, listaParenti.size()));
						Parente bersaglio=listaParenti.get(Utility.getNumero(0, listaParenti.size()));
						
						// elimina la possibilità che la relazione casuale capiti sulla stessa persona
						while(soggetto.id_personaggio == bersaglio.id_personaggio){
							bersaglio=listaParenti.get(Utility.getNumero(0, listaParenti.size()));
						}
						
						ev = new ParenteEventoSociale(numEvento, soggetto, bersaglio, this.context);
																				
						if(!this.listaIdSoggettiEvSociali.contains(ev.soggetto)){
							if(ev.eventoPossibile){								
								// aggiungi evento fatto accadere
								listaIdSoggettiEvSociali.add(ev.soggetto);
								listaEventiSociali.add(ev);
								// aggiorna contatore
								numeroEventiSociali ++;
								// prepara report informativo
								String segnoCaratteristica = "";
								// The plus sign is added only for zero or positive values, because
								// negative values already print their minus.
								if(ev.modificatore < 0){
									segnoCaratteristica = "";
								}else{
									segnoCaratteristica = "+";
								}
								rapportoEventi = rapportoEventi + "\n-" + ev.descrizione 
										+ " (" + context.getString(R.string.mng_fazione_eti_atteggiamento) + ": "
										+ segnoCaratteristica							
										+ String.valueOf(ev.modificatore) + " % )";
								
							}
						}
					}
				}
				
				// se è un trimestre dispari scatenano gli eventi di carattere
				if(this.num_trimestre == 3){
					
					// The budget is spent on every eligible draw, even when the 50% roll fails.
					// Fewer events than the minimum is therefore normal.
					int numeroEventiCarattere = portataMinimaEventi;
					
					for(int i = 0; i < listaParenti.size()*2 ; i++){
						
						Parente p = listaParenti.get(Utility.getNumero(0, listaParenti.size()));
						
						if(p.id_personaggio != dpSovrano.Id){								
							
							// se oltre l'età dei bambini
							if(p.età> Parametri.IMG_PARENTI_ETA_BAMBINI()){
							
								if(!listaIdSoggettiEvCarattere.contains(p.id_personaggio)){
																		
									if(numeroEventiCarattere > 0){
										
										numeroEventiCarattere--;
										
										int probabilitàEventoSociale = 50;
										
										if(Utility.getNumero(1, 100) <= probabilitàEventoSociale) {
											
											boolean equilibra = false;
											
											// Loyalty is the percent chance that equilibra is set,
											// so more loyal relatives get it more often.
											int probabilitàPositivo = p.lealtà;
																			
											
											// se è superata la probabilità che sia un evento positivo è un evento negativo
											if(Utility.getNumero(1, 100) <= probabilitàPositivo){
												equilibra = true;									
											}
											
											// prepara record di nuovo evento verificabile in seguito
											listaIdSoggettiEvCarattere.add(p.id_personaggio);
											ParenteEventoCarattere ev = new ParenteEventoCarattere(p.id_personaggio, equilibra);	
											listaEventiCarattere.add(ev);
										}
									}
								}
							}
						}
					}
				}
				
				// se è un trimestre pari scatenano gli eventi di passione
				if(this.num_trimestre == 4){
					
					// This is one fewer than the minimum, so 2 with five or fewer relatives. Only
					// ids are stored here; no event object is built.
					int numeroEventiPassioni = portataMinimaEventi-1;
					
					for(int i = 0; i < listaParenti.size()*2 ; i++){
						
						Parente p= listaParenti.get(Utility.getNumero(0, listaParenti.size()));
						
						if(p.id_personaggio != dpSovrano.Id){								
							
							// se oltre l'età dei bambini
							if(p.età> Parametri.IMG_PARENTI_ETA_BAMBINI()){
							
								if(!listaIdSoggettiEvPassioni.contains(p.id_personaggio)){
																		
									if(numeroEventiPassioni > 0){
										
										numeroEventiPassioni--;
										
										int probabilitàEventoPassione = 100;
										
										if(Utility.getNumero(1, 100) <= probabilitàEventoPassione) {
																																		
											
											// prepara record di nuovo evento verificabile in seguito
											listaIdSoggettiEvPassioni.add(p.id_personaggio);
										}
									}
								}
							}
						}
					}
				}
				
				// genera eventi di tipo relazionale
				if(eventiMatrimonio){
					
					// se il capo fazione non è accasato lui ha priorità
					if(DatiParente.getDatiParente(context, dpSovrano.Id).partner == 0 && dpSovrano.eta >= Parametri.IMG_PARENTI_ETA_BAMBINI()){
						// An unpaired sovereign who is not a child takes the single marriage slot.
						// Otherwise up to 10 draws look for one unpaired relative older than child
						// age.
						listaIdSoggettiEvMatrimoni.add(dpSovrano.Id);
					}else{				
							
						for(int z = 10; z > 0; z--) {
							Parente p= listaParenti.get(Utility.getNumero(0, listaParenti.size()));
							if(p.età> Parametri.IMG_PARENTI_ETA_BAMBINI()){
	
								if(p.partner == 0){	
								
									// prepara record nuovo evento verificabile in seguito
									listaIdSoggettiEvMatrimoni.add(p.id_personaggio);
									z = 0; // trigger-end
								}
							}
						}
					}
					
					// Every draw counts toward the 10
					// tries. Someone already chosen for marriage cannot also get the relationship
					// event.
					int contatore = 10;
					while(contatore > 0){
						
						Parente p= listaParenti.get(Utility.getNumero(0, listaParenti.size()));	
						
						if(p.età> Parametri.IMG_PARENTI_ETA_BAMBINI()){
							ParenteRelazione eventoRelazione = new ParenteRelazione(p, this.context);
							
							if(eventoRelazione.codice != 0){	
								
								// se il parente è single fai l'evento
								if(p.partner == 0){
									
									// se nella lista id Personaggi non è presente l'evento fatto accadere
									if(!listaIdSoggettiEvMatrimoni.contains(p.id_personaggio)){
										
										listaEventiRelazione.add(eventoRelazione);
										
										contatore = 0; // trigger-end
										
									}
								}
								
							}
						}
						contatore --;
					}
				}
				
			}	
			
		}
		
	}

}
