/*
 * An automatic event that reports a management queue entry, dcpCodaGestione, for a city, an army
 * or a faction. tipo_entita selects the entity branch, and tipo_coda selects the queue kind. Most
 * texts are resource keys built as "mng_evs_<tipo_coda>_…". getTitolo must run first: it sets
 * nomeSoggetto and, for non-army entries, loads dc. getDescrizione, getImmagine,
 * generaDescrizioneScena and generaImmagine then read these fields. The single scene offers a
 * panel choice, a continue choice, an optional repeat-production choice and a back choice.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class EvGestionaleSemplice extends Evento {
	
	DatiCitta dc;
	/**
	 * Holds the upper-cased entity name followed by its region in brackets. It stays empty until
	 * getTitolo runs.
	 */
	String nomeSoggetto = "";
	
	public EvGestionaleSemplice(int id, String nome, int id_padre, int id_codice, int caratteristica, int valore_caratteristica, Context context) {
		super(id, nome, id_padre, id_codice, caratteristica, valore_caratteristica, context);
	}

	@Override
	public tipoScena getTipoScena() {
		return tipoScena.semplice;
	}

	@Override
	public tipoEvento getTipoEvento() {
		return tipoEvento.automatico;
	}

	@Override
	public String getTitolo() {
							
		// tipo_entita is stored as a string, so it is compared with the string form of the enum
		// constant. Army entries return here and leave dc null.
		if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti))) {
			DatiEsercito de = DatiEsercito.getDatiEsercitoByID(dcpCodaGestione.id_padre, context);        
			nomeSoggetto = de.nome.toUpperCase()+" ("+DatiRegione.getNomeRegione(de.regione, context)+")";
			return context.getString(R.string.mng_evs_esercito_miglioramenti_titolo);		
		}
		
		// Every entity other than armies takes this path, faction entries included, and loads the
		// city with id_padre.
		dc = DatiCitta.getCittaByID(dcpCodaGestione.id_padre, context);
		// Levels above the maximum are clamped in memory, and the database is asked to normalize
		// them. That way getImmagine and generaImmagine, which build "evento_citta_<level>", only
		// see levels up to the maximum.
		if (dc.livello > Parametri.CITTA_DIMENSIONE_MAX_LIVELLO()) {
			dc.livello = Parametri.CITTA_DIMENSIONE_MAX_LIVELLO();
			MainActivity ma = MainActivity.getInstance();
			// The running MainActivity's database is reused when an instance exists. Otherwise a
			// new DataBaseBOT is opened on context.
			DataBaseBOT db = null;
			if (ma != null)	
				db = ma.getDb();
			else
				db = new DataBaseBOT(context);
			db.normalizzaMassimoValoreLivelloCitta();
		}
		nomeSoggetto = dc.nome.toUpperCase()+" ("+DatiRegione.getNomeRegione(dc.regione, context)+")";		
		// For example, tipo_coda "citta_produzione" reads key "mng_evs_citta_produzione_titolo".
		return Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_titolo",context);
	}

	@Override
	public String getDescrizione() {
		String descrizione = "";
		if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta))) {
			// The three building queues also get _EDIFICIO_, filled with the localized title of
			// building id_codice. Faction entries match neither branch and return an empty string.
			descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_descrizione", context);
			descrizione = descrizione.replace("_CITTA_", nomeSoggetto);
			if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_costruisci_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_ripara_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_livello_edificio))) 
				descrizione = descrizione.replace("_EDIFICIO_", CittaEdificio.recuperaLocalizzazioneTitolo(dcpCodaGestione.id_codice, context).toUpperCase());
		}		
		else if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti))) {
			descrizione = context.getString(R.string.mng_evs_esercito_miglioramenti_descrizione).replace("_ESERCITO_", nomeSoggetto);
		}	                   
		return descrizione;
	}

	@Override
	public String getImmagine() {     
		// For example, building queue id_codice 5 gives "evento_edificio_5_semplice", and
		// production in a level-3 city gives "evento_citta_3_semplice". City queues outside the
		// listed kinds keep "evento_" and become "evento__semplice". Every non-city entry becomes
		// "evento_esercito_semplice".
		String img = "evento_";
		boolean citta = dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta));      
		if (citta) {
			if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_costruisci_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_ripara_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_livello_edificio)))
				img = "evento_edificio_" + String.valueOf(dcpCodaGestione.id_codice);
			else if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_produzione))) 
				img = "evento_citta_" + String.valueOf(dc.livello);
			else if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_livello_difese)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_ripara_difese))) 
				img = "evento_difesecitta";      			
		}
		else        
			img = "evento_esercito";
		img += "_semplice";
		return img;
	}

	@Override
	public String getSoundtrack() {
		tipoSuono tipo = tipoSuono.udienza_corta;
		// A tipo_coda containing "sabotaggio" is checked first, so it takes precedence over the
		// entity type. Any unmatched case keeps udienza_corta.
		if (dcpCodaGestione.tipo_coda.contains("sabotaggio"))
			tipo = tipoSuono.misteriosa_corta;
		else if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta))) 
			tipo = tipoSuono.udienza_corta;			
		else if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti))) 
			tipo = tipoSuono.epica_corta;						
		else if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.fazioni))) 
			tipo = tipoSuono.decisioni_corta;		
		return (new Suono(tipo)).url_suono;
	}
	
	@Override
	public ArrayList<Scena> getScene () {
		tipoScelta tipoPannello = tipoScelta.gestionalePannelloCitta;
		String testoScelta1 = "";
		String spiegazioneScelta1 = "";
		String testoScelta2 = "";
		String testoScelta4 = "";
		String spiegazioneScelta4 = "";
		boolean citta = dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta));
		// City texts come from keys tied to tipo_coda. Army texts use fixed keys with no fourth
		// text. Faction entries only change the panel type, so their texts stay empty.
		if (citta) {        
			tipoPannello = tipoScelta.gestionalePannelloCitta;        
			testoScelta1 = Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scelta_1",context);        
			spiegazioneScelta1 = Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scelta_1_spiegazione",context);        
			testoScelta2 = Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scelta_2",context);        
			testoScelta4 = Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scelta_4",context);        
			spiegazioneScelta4 = Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scelta_4_spiegazione",context);      
		}  
		else if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.fazioni)))
			tipoPannello = tipoScelta.gestionalePannelloFazione;		
		else if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti))) {
			tipoPannello = tipoScelta.gestionalePannelloEsercito;
			testoScelta1 = Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_miglioramenti_scelta_1",context); 
			spiegazioneScelta1 = Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_miglioramenti_scelta_1_spiegazione",context);
			testoScelta2 = Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_miglioramenti_scelta_2",context);
		}
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();		
		// Choice 11 opens the panel chosen above. Choice 12 closes the event. Choice 4 is added
		// only for city production. Choice 13 is always last, which gives the order 11, 12,
		// optional 4, 13.
		scelte.add(new Scelta(11, testoScelta1, "", false, getBenefici(11), getPossibiliCosti(11), 100, generaDescrizioneFallimento(11), generaDescrizioneSuccesso(11), tipoPannello, spiegazioneScelta1, context));		
		scelte.add(new Scelta(12, testoScelta2, "", false, getBenefici(12), getPossibiliCosti(12), 100, generaDescrizioneFallimento(12), generaDescrizioneSuccesso(12), tipoScelta.chiudiEvento, context.getString(R.string.mng_evs_continua), context));		
		
		if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta)) && (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_produzione)))) {
			// Built from the produced item id (id_codice) and the city id (id_padre). Only its
			// sceltaRipetibile flag decides whether the repeat choice appears.
			CittaProduzione cp = new CittaProduzione(dcpCodaGestione.id_codice, dcpCodaGestione.id_padre, context);
			if (cp.sceltaRipetibile)			
				scelte.add(new Scelta(4, testoScelta4, "", false, getBenefici(4), getPossibiliCosti(4), 100, generaDescrizioneFallimento(4), generaDescrizioneSuccesso(4), tipoScelta.ripetiProduzioneCitta, spiegazioneScelta4, context));		
		}
		scelte.add(new Scelta(13, context.getString(R.string.scelta_torna_indietro), "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.scelta_torna_indietro_spiegazione), context));
		scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context));
		return scene;
	}
	
	@Override
	public boolean getEventoStorico () {
		return false;
	}
	
	@Override
	public String generaTitoloScena (int num_scena) {                
		String titolo = "";
		// City scenes reuse the title stored on the queue entry. Every other entity type, factions
		// included, gets the army title.
		if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta)))
			titolo = dcpCodaGestione.titolo;
		else        	
			titolo = context.getString(R.string.mng_evs_esercito_miglioramenti_titolo);       
		return titolo;
	}
	
	@Override
	public String generaDescrizioneScena (int num_scena) {
		// Starts as null, but both branches assign it before the _TITOLO_ replacement.
		String descrizione = null;
		if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti))) 				
			descrizione = context.getString(R.string.mng_evs_esercito_miglioramenti_scena_1_descrizione_1).replace("_ESERCITO_", nomeSoggetto);
		else {			
			// Faction entries also take this path, with their own tipo_coda key and the
			// nomeSoggetto set by getTitolo.
			descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scena_1_descrizione_1",context).replace("_CITTA_", nomeSoggetto);
			if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_costruisci_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_ripara_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_livello_edificio)))
				descrizione = descrizione.replace("_EDIFICIO_", CittaEdificio.recuperaLocalizzazioneTitolo(dcpCodaGestione.id_codice, context).toUpperCase());
			else if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_produzione)))
				descrizione = descrizione.replace("_PRODUZIONE_", Utility.getValoreDaChiaveRisorsaFile("mng_citta_produzione_"+String.valueOf(dcpCodaGestione.id_codice)+"_titolo",context).toUpperCase());			
		}
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
		return descrizione;                
	}
	
	@Override
	public String getSoggetto () {
		return "";
	}
	
	@Override
	public ArrayList<tipoCaratteristica> getCaratteristiche (int id_scelta) {
		return new ArrayList<tipoCaratteristica>();
	}
	
	@Override
	public ArrayList<InfluenzaCaratteristiche> getBenefici(int id_scelta) {
		ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<InfluenzaCaratteristiche>();
		return benefici;
	}
	
	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int id_scelta) {
		ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();		
		return costi;
	}

	@Override
	public String generaDescrizioneFallimento(int id_scelta) {
		return "";
	}

	@Override
	public String generaDescrizioneSuccesso(int id_scelta) {		
		String descrizione = "";
		// Armies use a fixed success text. Every other entity reads
		// "mng_evs_<tipo_coda>_scena_1_successo". Both then get _TITOLO_ filled in.
		if (dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti)))
			descrizione = context.getString(R.string.mng_evs_esercito_miglioramenti_scena_1_successo);        
		else
			descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_"+dcpCodaGestione.tipo_coda+"_scena_1_successo",context);  
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));  
		return descrizione;
	}

	@Override
	public String generaImmagine(int num_scena) {
		// Repeats the naming rules of getImmagine and ignores num_scena.
		String img = "evento_";
		boolean citta = dcpCodaGestione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta));      
		if (citta) {
			if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_costruisci_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_ripara_edificio)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_livello_edificio)))
				img = "evento_edificio_" + String.valueOf(dcpCodaGestione.id_codice);
			else if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_produzione))) 
				img = "evento_citta_" + String.valueOf(dc.livello);
			else if (dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_livello_difese)) || dcpCodaGestione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_ripara_difese))) 
				img = "evento_difesecitta";      			
		}
		else        
			img = "evento_esercito";
		img += "_semplice";
		return img;
	}
}
