/*
 * Describes an event that can happen in a game season and chooses the events for one season. The
 * constructors store the enum arguments as their name strings, and they seed probabilita from
 * getPercentualeBase and ricorrenzaTrimestri from the given RicorrenzaEvento. getEventiStagione
 * takes the event list held by SingletonDati and shuffles it. For a slice of that list it adjusts
 * each probability first by the current year (adeguaProbabilitaEventoATempo) and then by the
 * player's characteristics (adeguaRicorrenzaEProbabilitaAValoreCaratteristiche), and then rolls
 * against the result. The getDatiEvento overloads fetch a single event from SingletonDati by class
 * name or by id.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;

import java.util.ArrayList;

public class DatiEvento
{
	public int Id;
	/**
	 * The type fields hold enum names produced by String.valueOf, so a null enum argument is
	 * stored as the text "null". Later checks compare these fields with the enum's string form.
	 */
	public String id_classe;
	public int timeline;
	public String tipo_evento;
	public String tipo_raggruppo_caratteristiche; 
	public String tipo_scena;
	public int ricorrenzaTrimestri; //deve esserci un limite di accadimento di determinati eventi per le stagioni
	/**
	 * Percentage chance out of 100. It is first set from the event type, then overwritten in place
	 * by getEventiStagione for each event it examines.
	 */
	public int probabilita;
	public int priorita;
	public String titolo; //anche gli eventi hanno un nome con cui si capisce di cosa si tratta 
	public String descrizione;
	public String url_immagine;
	public int requisitoAnno;
	
	 /**
	  * tRicorrenzaEvento is dereferenced and tipo_evento goes through a switch, so neither may be
	  * null. Id is left at 0 by this constructor.
	  */
	 public DatiEvento (tipoClasse id_classe, int timeline, tipoEvento tipo_evento, tipoRaggruppoCaratteristica raggruppo, tipoScena tipo_scena, RicorrenzaEvento tRicorrenzaEvento, int priorita, String titolo, String descrizione, String url_immagine, int requisitoAnno) {
			this.id_classe=String.valueOf(id_classe);
			this.timeline=timeline;
			this.tipo_evento=String.valueOf(tipo_evento);
			this.tipo_raggruppo_caratteristiche=String.valueOf(raggruppo);
			this.tipo_scena=String.valueOf(tipo_scena);
			this.titolo=titolo;
			this.descrizione=descrizione;
			this.url_immagine=url_immagine;
			this.requisitoAnno=requisitoAnno;
			
			this.ricorrenzaTrimestri=tRicorrenzaEvento.trimestri;
			this.probabilita=getPercentualeBase(tipo_evento);
			 
			this.priorita=priorita;
	 }
	
	 public DatiEvento (int Id, tipoClasse id_classe, int timeline, tipoEvento tipo_evento, tipoRaggruppoCaratteristica raggruppo, tipoScena tipo_scena, RicorrenzaEvento tRicorrenzaEvento, int priorita, String titolo, String descrizione, String url_immagine, int requisitoAnno) {
			this.Id=Id;
			this.id_classe=String.valueOf(id_classe);
			this.timeline=timeline;
			this.tipo_evento=String.valueOf(tipo_evento);
			this.tipo_raggruppo_caratteristiche=String.valueOf(raggruppo);
			this.tipo_scena=String.valueOf(tipo_scena);
			this.titolo=titolo;
			this.descrizione=descrizione;
			this.url_immagine=url_immagine;
			this.requisitoAnno=requisitoAnno;
			
			this.ricorrenzaTrimestri=tRicorrenzaEvento.trimestri;
			this.probabilita=getPercentualeBase(tipo_evento);
			 
			this.priorita=priorita;
	 }
	
	 /**
	  * Base chance by event type: the listed types map to 5, 10, 15, 20, 50 or 100, and any type
	  * not named in the switch falls through to 30. A null argument throws, as a switch on a null
	  * enum does.
	  */
	 public static int getPercentualeBase(tipoEvento p)
	 {
		 switch(p)
		 {
		 case richieste:
		 case militare:
		 case feste:
		 case economia: return 20;
		 case automatico: return 100;
		 case pubblicita: return 50;
		 case catastrofe: return 5;
		 case diplomatico:
		 case cerimonie:
		 case investimenti:
		 case miglioramenti: return 15;
		 case fortuna:
		 case sfortuna:
		 case criminalita:
		 case rivolta: return 10;
		 case intrigo:
		 case giustizia: return 20;
		 }
		 
		 return 30;
	 }
	 
	 public static ArrayList<DatiEvento> getEventiStagione(int anno, int trimestre, Context context)
	 {
			ArrayList<DatiEvento> list = SingletonDati.getInstance().getEventiStagione(context);
			  
			//devono essere in numero random e selezionati in modo random
			//in modo da non dare mai lo stesso risultato
			
			ArrayList<DatiEvento> listEventi = new ArrayList<DatiEvento>();
			
			Utility.ShuffleListDatiEvento(list);
			
			// Only the first size/DIVISORE_NUM_EVENTI_TOTALI entries of the shuffled list are
			// considered; with 40 events and a divisor of 4 that means 10 candidates. Because of
			// integer division, a list shorter than the divisor yields no candidates.
			for (int i = 0; i < list.size()/Parametri.DIVISORE_NUM_EVENTI_TOTALI(); i++) 
			{
				DatiEvento t = list.get(i);
				
				//la probabilità base viene adeguata all'anno e poi alle caratteristiche
				t.probabilita = adeguaProbabilitaEventoATempo(t, context);
				
				// Index 0 of the returned list is the recurrence and index 1 is the probability.
				// Both are written back onto the event object taken from the singleton's list.
				ArrayList<Integer> valori = adeguaRicorrenzaEProbabilitaAValoreCaratteristiche(t, t.probabilita, context);
				
				t.ricorrenzaTrimestri = valori.get(0);
				t.probabilita = valori.get(1);
				
				
				
				// The roll is compared against probabilita with <=, so a probability of 35 accepts
				// a roll of 35 and rejects a roll of 36.
				int tiro = Utility.getNumero(0, 100);
				
				int tempo=DatiEventoPartita.calcolaTrimestriUltimoAccadimento(t.id_classe, anno, trimestre, context);
				int NAnno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
				
				// All four tests must hold. More quarters must have passed since this class last
				// occurred than ricorrenzaTrimestri, the current year must be past requisitoAnno,
				// the season must not be full yet, and the roll must succeed. Once
				// MAX_EVENTI_PER_STAGIONE is reached, every later candidate is dropped.
				if ((t.ricorrenzaTrimestri<tempo) && (t.requisitoAnno<NAnno) && (listEventi.size()<Parametri.MAX_EVENTI_PER_STAGIONE()) && (tiro<=t.probabilita))
				{
					//una catastrofe non può accadere troppo presto dopo un'altra, né due nella stessa stagione
					if (t.tipo_evento.equals(tipoEvento.catastrofe.toString()))
					{
						int anni = DatiEventoPartita.contaAnniDaUltimaCatastrofe(context);
						
						// An anni value of -1 lets the catastrophe through. Otherwise NAnno minus
						// anni must exceed NUM_ANNI_MINIMI_DA_ULTIMA_CATASTROFE; for example, 800
						// minus 790 is 10, which passes only if the minimum is below 10.
						if ((anni==-1) || ((NAnno-anni)>Parametri.NUM_ANNI_MINIMI_DA_ULTIMA_CATASTROFE()))
						{
							// Scans the events already accepted, so that at most one catastrophe
							// is added per season.
							boolean tr=false;
							
							//c'è già
							
							for (DatiEvento t2 : listEventi)
							{
								if (t2.tipo_evento.equals(tipoEvento.catastrofe.toString()))
								{
									tr=true;
								}
							}
							
							if (!tr)
								listEventi.add(t);
						}
						
					}
					else
					{
						listEventi.add(t);
					}
				}
				
			}
				
			return listEventi;
	}
	 
	 /**
	  * Returns the recurrence unchanged and may add TRIMESTRI_FORZATURA_PROBABILITA to the
	  * probability once. The branches are an else-if chain on the type string, so only one branch
	  * applies. criminalita, militare, rivolta, intrigo, diplomatico and giustizia get the bonus
	  * when any checked characteristic is at or below PUNTI_CARATTERISTICA_ALERTNEGATIVO.
	  * richieste and sfortuna get it when any checked characteristic is at or above
	  * PUNTI_CARATTERISTICA_ALERTPOSITIVO. Any other type keeps its probability.
	  */
	 public static ArrayList<Integer> adeguaRicorrenzaEProbabilitaAValoreCaratteristiche(DatiEvento evento, int probabilita, Context context)
	 {
		 int RT = evento.ricorrenzaTrimestri;
		 
		 //con penalizzazione forzatura
		 
		 if (evento.tipo_evento.equals(String.valueOf(tipoEvento.criminalita)))
		 {
			 int p1 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.esercito, context);
			 int p2 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.nobilta, context);
			 int p3 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.nobilta, context);
			 
			 if ((p1<=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) || (p2<=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) || (p3<=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()))
			 {
				 probabilita=probabilita+Parametri.TRIMESTRI_FORZATURA_PROBABILITA();
			 }
		 }
		 else if (evento.tipo_evento.equals(String.valueOf(tipoEvento.militare)))
		 {
			 int p1 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.barbari, context);
			 int p2 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.fazioni, context);
			 int p3 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.chiesa, context);
			 
			 if ((p1<=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) || (p2<=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) || (p3<=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()))
			 {
					 probabilita=probabilita+Parametri.TRIMESTRI_FORZATURA_PROBABILITA();
			 }
		 }
		 else if (evento.tipo_evento.equals(String.valueOf(tipoEvento.rivolta)))
		 {
			 int p1 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.popolo, context);
			 int p2 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.servi, context);
			 int p3 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.cibo, context);
			 
			 if ((p1<=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) || (p2<=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) || (p3<=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()))
			 {
					 probabilita=probabilita+Parametri.TRIMESTRI_FORZATURA_PROBABILITA();
			 }
		 }
		 else if (evento.tipo_evento.equals(String.valueOf(tipoEvento.intrigo)))
		 {
			 int p1 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.nobilta, context);
			 
			 if (p1<=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO())
			 {
					 probabilita=probabilita+Parametri.TRIMESTRI_FORZATURA_PROBABILITA();
			 }
		 }
		 else if (evento.tipo_evento.equals(String.valueOf(tipoEvento.diplomatico)))
		 {
			 int p1 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.fazioni, context);
			 int p2 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.vassalli, context);
			 
			 if ((p1<=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) || (p2<=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()))
			 {
					 probabilita=probabilita+Parametri.TRIMESTRI_FORZATURA_PROBABILITA();
			 }
		 }
		 else if (evento.tipo_evento.equals(String.valueOf(tipoEvento.giustizia)))
		 {
			 int p1 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.oro, context);
			 int p2 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.nobilta, context);
			 
			 if ((p1<=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) || (p2<=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()))
			 {
					 probabilita=probabilita+Parametri.TRIMESTRI_FORZATURA_PROBABILITA();
			 }
		 }
		//con premio!
		 else if (evento.tipo_evento.equals(String.valueOf(tipoEvento.richieste)))
		 {
			 //nel caso di richieste potrebbe accadere più spesso
			 int p1 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.popolo, context);
			 int p2 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.nobilta, context);
			 int p3 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.vassalli, context);
			 
			 if ((p1>=Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO()) || (p2>=Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO()) || (p3>=Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO()))
			 {
				 probabilita=probabilita+Parametri.TRIMESTRI_FORZATURA_PROBABILITA();
			 }
		 }
		 else if (evento.tipo_evento.equals(String.valueOf(tipoEvento.sfortuna)))
		 {
			 int p1 = DatiParametri.getValoreCaratteristica(tipoCaratteristica.dinastia, context);
			 
			 if ((p1>=Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO()))
			 {
				 probabilita=probabilita+Parametri.TRIMESTRI_FORZATURA_PROBABILITA();
			 }
		 }
		 
		 // The list always holds exactly two entries in this order, and getEventiStagione reads
		 // them by position.
		 final ArrayList<Integer> al = new ArrayList<Integer>();
		 al.add(RT);
		 al.add(probabilita);
		 
			return al;
	 }
	 
	 /**
	  * Replaces the probability according to the current year, using bands below 500, 500 to 749,
	  * 750 to 999, and 1000 onward. sfortuna, catastrofe and fortuna ignore the incoming
	  * evento.probabilita and use fixed tables. Every other type adds 1, 10, 20 or 30 to it, so an
	  * intrigo at 20 in year 600 becomes 30.
	  */
	 public static int adeguaProbabilitaEventoATempo(DatiEvento evento, Context context)
	 {
		 int probabilita = evento.probabilita;
		 
		 int NAnno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
		 
		 int pr = 20;
		 
		 if (evento.tipo_evento.equals(String.valueOf(tipoEvento.sfortuna)))
		 {
			 //probabilità bassa che cresce con gli anni
			 
			 pr = 5;
			 
			  if (NAnno<500)
				  pr = 5;
			  else if ((NAnno>=500) && (NAnno<750))
				  pr = 10;
			  else if ((NAnno>=750) && (NAnno<1000))
				  pr = 20;
			  else
				  pr = 40;
		 }
		 else if (evento.tipo_evento.equals(String.valueOf(tipoEvento.catastrofe)))
		 {
			 //probabilità bassa che cresce con gli anni
			 pr = 5;
			 
			  if (NAnno<500)
				  pr = 5;
			  else if ((NAnno>=500) && (NAnno<750))
				  pr = 40;
			  else if ((NAnno>=750) && (NAnno<1000))
				  pr = 70;
			  else
				  pr = 90;
			  
			  // When the guest with code 14 is present, its parametro1 is applied as a percentage
			  // cut. For example, year 800 gives 70, and a parametro1 of 25 removes (int)17.5 =
			  // 17, leaving 53.
			  boolean presentezaOrecchio = DatiCastelloElementi.verificaEsistenzaOspite(14, context);
			  if (presentezaOrecchio)
			  {
				  CastelloOspite o = new CastelloOspite(0, 14, 0, 0, context);
				  
				  //l'ospite riduce la probabilità in percentuale
				  pr = pr-(int)(((double)pr*(double)o.parametro1)/(double)100);
			  }
		 }
		 else if (evento.tipo_evento.equals(String.valueOf(tipoEvento.fortuna)))
		 {
			 
			 pr = 5;
			 
			  if (NAnno<500)
				  pr = 40;
			  else if ((NAnno>=500) && (NAnno<750))
				  pr = 20;
			  else if ((NAnno>=750) && (NAnno<1000))
				  pr = 10;
			  else
				  pr = 5;
			  
			  //il talento fortuna aumenta le probabilità
			  Talento tfortuna = new Talento(tipoTalento.talento_fortuna, context);
			  
			  // The talent adds punteggio times modificatore, so a score of 2 with a modifier of 5
			  // adds 10 to the band value. A score of zero or below adds nothing.
			  if (tfortuna.punteggio>0)
				 pr = pr+(tfortuna.punteggio*tfortuna.modificatore);
		 }
		 else
		 {
			 
			  if (NAnno<500)
				  pr = probabilita+1;
			  else if ((NAnno>=500) && (NAnno<750))
				  pr = probabilita+10;
			  else if ((NAnno>=750) && (NAnno<1000))
				  pr = probabilita+20;
			  else
				  pr = probabilita+30;
		 }
		 
		//nel caso di intrigo o rivolta
		 if (evento.tipo_evento.equals(String.valueOf(tipoEvento.intrigo)) || evento.tipo_evento.equals(String.valueOf(tipoEvento.rivolta)))
		 {
			// This step runs after the year adjustment, only for intrigo and rivolta, and uses the
			// guest with code 11. Continuing the intrigo example, 30 with a parametro1 of 50 drops
			// to 15.
			boolean presentezaOrecchio = DatiCastelloElementi.verificaEsistenzaOspite(11, context);
			if (presentezaOrecchio)
			 {
				CastelloOspite o = new CastelloOspite(0, 11, 0, 0, context);
				  
				  //l'ospite riduce la probabilità in percentuale
				  pr = pr-(int)(((double)pr*(double)o.parametro1)/(double)100);
			 }
		 }
		 
		 probabilita=pr;
		 
		 return probabilita;
	 }
	 
	 /**
	  * Returns the first event that SingletonDati lists for the class name, or null when that list
	  * is empty. The tipoClasse overload converts its enum with String.valueOf and delegates to
	  * this method.
	  */
	 public static DatiEvento getDatiEvento(String classe, Context context)
	 {
		 final ArrayList<DatiEvento> alle = SingletonDati.getInstance().getEventiClasse(classe, context);

		 if (alle.size()>0)
		 {
			 return alle.get(0);
		 }
		 else
		 {
			 return null;
		 }
	 }
	 
	 public static DatiEvento getDatiEvento(tipoClasse classe, Context context)
	 {
		 return getDatiEvento(String.valueOf(classe), context);
	 }
	 
	 /**
	  * Applies the same first-or-null rule, but looks the events up by id.
	  */
	 public static DatiEvento getDatiEvento(int id, Context context)
	 {
		 final ArrayList<DatiEvento> alle = SingletonDati.getInstance().getEventiEvento(id, context);

		 if (alle.size()>0)
		 {
			 return alle.get(0);
		 }
		 else
		 {
			 return null;
		 }
	 }
}
