/*
 * Builds a one-scene plot event whose text, image, rewards and costs come from the trama object
 * inherited from Evento, chosen by its fase string. Titles, descriptions and choice labels are
 * read through Utility.getValoreDaChiaveRisorsaFile with keys built from fase, such as
 * trama_semplice_scena_<fase>_scelta_1. Each of the three choices takes its characteristics, their
 * count and their value from trama's per-choice fields. In fase 2 the shuffled choices are
 * replaced by a single castle choice. trama must be non-null before getScene or any getter runs.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class EvTramaSemplice extends Evento {

	public EvTramaSemplice(int id, String titolo, int lunaDomanda, int livelloDomanda, int priorita, Context c, boolean ev_storico) {
		super(id, titolo, lunaDomanda, livelloDomanda, priorita, c, ev_storico);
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
		// The key is built from fase, e.g. fase "1" reads trama_semplice_scena_1_evento_titolo;
		// generaTitoloScena reads the same key, so the event and its scene share a title.
		String val = Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_" + trama.fase + "_evento_titolo", context);
		return val;
	}

	@Override
	public String getDescrizione() {
		String val = Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_" + trama.fase + "_evento_descrizione", context);
		return val;
	}
	
	@Override
	public String getImmagine() {
		return trama.url_immagine;
	}

	@Override
	public String getSoundtrack() {
		return new Suono(tipoSuono.epica_corta).url_suono;
	}

	@Override
	public ArrayList<tipoCaratteristica> getCaratteristiche(int numScena) {
		ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();
		return caratteristiche;
	}
	
	@Override
	public ArrayList<Scena> getScene() {
		ArrayList<Scena> listaScene = new ArrayList<Scena>();
		// Runs once, with i = 1.
		for (int i = 1; i > 0; i--) {
			ArrayList<Scelta> listaScelteScena = new ArrayList<Scelta>();
			Scelta scelta;
			
			// All three choices use 100 for the per-choice number and get an empty failure text,
			// since generaDescrizioneFallimento returns "".
			scelta = new Scelta(1, Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_"+trama.fase+"_scelta_1", context), "", false,
					getBenefici(1), getPossibiliCosti(1), 100,
					generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1),
					tipoScelta.mostraEsito, "", context);
			listaScelteScena.add(scelta);
			
			scelta = new Scelta(2, Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_"+trama.fase+"_scelta_2", context), "", false,
					getBenefici(2), getPossibiliCosti(2), 100,
					generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2),
					tipoScelta.mostraEsito, "", context);
			listaScelteScena.add(scelta);
			
			scelta = new Scelta(3, Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_"+trama.fase+"_scelta_3", context), "", false,
					getBenefici(3), getPossibiliCosti(3), 100,
					generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3),
					tipoScelta.mostraEsito, "", context);
			listaScelteScena.add(scelta);
			
			ArrayList<Scelta> sceltePresenti = new ArrayList<Scelta>();
			// Shuffles the three distinct choices into the order drawn by Utility.getNumero.
			while (sceltePresenti.size()<3){
				Scelta sceltaRandom = listaScelteScena.get(Utility.getNumero(0, listaScelteScena.size()));
				if (!sceltePresenti.contains(sceltaRandom)){
					sceltePresenti.add(sceltaRandom);
				}
			}
			
			//se e' la fase 2 diamo la possibilita' di dargli un castello
			if (trama.fase.equals("2")) {
				// Drops the three shuffled choices entirely, so phase 2 shows only the castle
				// choice and the back choice.
				sceltePresenti.clear();
				// Ids 0 matches no case in getBenefici or getPossibiliCosti, so the castle choice
				// takes trama's choice-1 benefits and costs.
				scelta = new Scelta(0, context.getString(R.string.cst_palazzo_trama_semplice_scena_1_scelta_1), "", false,
						getBenefici(0), getPossibiliCosti(0), 100,
						generaDescrizioneFallimento(0), generaDescrizioneSuccesso(0),
						tipoScelta.mostraEsitoCastello, context.getString(R.string.cst_palazzo_trama_spiegazione), context);
				sceltePresenti.add(scelta);
			}
			
			// Id 13 also falls through to the choice-1 defaults, so here the back choice carries
			// choice-1's benefits and costs whenever trama defines them.
			sceltePresenti.add(new Scelta(13, context.getString(R.string.scelta_torna_indietro), "", false,
			 getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.scelta_torna_indietro_spiegazione), context));

			Scena scena = new Scena(generaTitoloScena(i), generaDescrizioneScena(i), generaImmagine(i), "", sceltePresenti,context);
			listaScene.add(scena);
		}
		return listaScene;
	}

	@Override
	public String generaDescrizioneSuccesso(int numScelta) {
		// Every choice gets the same success text, whatever numScelta is.
		String descr = context.getString(R.string.trama_semplice_scena_successo).replace("_TITOLO_", Generatore.generaTitolo(context));
		return descr;
	}	
	
	@Override
	public String generaDescrizioneFallimento(int numScelta) {
		String descr = "";
		return descr;
	}

	@Override
	public String generaImmagine(int numScena) {
		return trama.url_immagine;
	}
	
	@Override
	public String generaTitoloScena(int numScena) {
		ArrayList<String> listaTitoli = new ArrayList<String>();
		if (numScena == 1){
			String val = Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_"+trama.fase+"_evento_titolo", context);
			listaTitoli.add(val);
		}
		String titolo = listaTitoli.get(Utility.getNumero(0, listaTitoli.size()));
		return titolo.replace("_TITOLO_", Generatore.generaTitolo(context));
	}
	

	@Override
	public String generaDescrizioneScena(int numScena) {
		ArrayList<String> listaDescrizioni = new ArrayList<String>();
		if (numScena == 1){
			String val = Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_"+trama.fase+"_descrizione", context);
			if (trama.fase.equals("1")) {
				// Only in phase 1, every occurrence of the text "20" in the description is
				// replaced by the difference of the two Parametri values; e.g. 40 and 10 would
				// turn "20" into "30".
				int durata = Parametri.ANNO_FINE_CASTELLO() - Parametri.ANNO_INIZIO_CASTELLO();
				val = val.replace("20", String.valueOf(durata));
			}
			listaDescrizioni.add(val);
		}
		String descrizione = listaDescrizioni.get(Utility.getNumero(0, listaDescrizioni.size()));
		return descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

	}

	@Override
	public ArrayList<InfluenzaCaratteristiche> getBenefici(int numScelta) {
		ArrayList<InfluenzaCaratteristiche> listaBenefici = new ArrayList<InfluenzaCaratteristiche>();
		// The choice-1 fields are the defaults, so ids without a case, 0 for the castle and 13 for
		// back, reuse them.
		ArrayList<tipoCaratteristica> listaCar = trama.listaBenefici_scelta_1;
		int numCar = trama.numCarBenefici_scelta_1;
		int valore = trama.valoreBenefici_scelta_1;

		switch (numScelta){
		case 1:
			listaCar = trama.listaBenefici_scelta_1;
			numCar = trama.numCarBenefici_scelta_1;
			valore = trama.valoreBenefici_scelta_1;
			break;
		case 2:
			listaCar = trama.listaBenefici_scelta_2;
			numCar = trama.numCarBenefici_scelta_2;
			valore = trama.valoreBenefici_scelta_2;
			break;
		case 3:
			listaCar = trama.listaBenefici_scelta_3;
			numCar = trama.numCarBenefici_scelta_3;
			valore = trama.valoreBenefici_scelta_3;
			break;
		}

		ArrayList<tipoCaratteristica> lista = new ArrayList<tipoCaratteristica>();
		if (listaCar.size() > 0){
			// numCar must not exceed the number of distinct characteristics in listaCar, or this
			// loop keeps drawing forever; an empty list skips it and yields no benefits.
			while (lista.size() != numCar){
				tipoCaratteristica car = listaCar.get(Utility.getNumero(0, listaCar.size()));
				if (!lista.contains(car)){
					lista.add(car);
				}
			}

			for (int i=0; i<lista.size();i++){
				InfluenzaCaratteristiche inf = new InfluenzaCaratteristiche(0, valore, lista.get(i));
				listaBenefici.add(inf);				
			}
		}
		return listaBenefici;
	}

	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numScelta) {
		// Mirrors getBenefici but reads trama's cost fields; the list named listaBenefici here
		// holds costs, each at the same valore.
		ArrayList<InfluenzaCaratteristiche> listaBenefici = new ArrayList<InfluenzaCaratteristiche>();
		ArrayList<tipoCaratteristica> listaCar = trama.listaCosti_scelta_1;
		int numCar = trama.numCarCosti_scelta_1;
		int valore = trama.valoreCosti_scelta_1;
		
		switch (numScelta){
		case 1:
			listaCar = trama.listaCosti_scelta_1;
			numCar = trama.numCarCosti_scelta_1;
			valore = trama.valoreCosti_scelta_1;
			break;
		case 2:
			listaCar = trama.listaCosti_scelta_2;
			numCar = trama.numCarCosti_scelta_2;
			valore = trama.valoreCosti_scelta_2;
			break;
		case 3:
			listaCar = trama.listaCosti_scelta_3;
			numCar = trama.numCarCosti_scelta_3;
			valore = trama.valoreCosti_scelta_3;
			break;
		}
		
		ArrayList<tipoCaratteristica> lista = new ArrayList<tipoCaratteristica>();
		if (listaCar.size() > 0){
			while (lista.size() != numCar){
				tipoCaratteristica car = listaCar.get(Utility.getNumero(0, listaCar.size()));
				if (!lista.contains(car)){
					lista.add(car);
				}
			}
				
			for (int i=0; i<lista.size();i++){
				InfluenzaCaratteristiche inf = new InfluenzaCaratteristiche(0, valore, lista.get(i));
				listaBenefici.add(inf);				
			}
		}
		return listaBenefici;
	}

	@Override
	public boolean getEventoStorico() {
		return false;
	}

	
	@Override
	public String getSoggetto() {
		return "";
	}
}
