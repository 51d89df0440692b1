/*
 * An automatic, non-historical event with a single simple scene. The scene offers two choices:
 * choice 1 opens the research event, and choice 13 goes back to the seasonal commitments. The
 * scene title and description are each drawn at random from two string resources, with _TITOLO_
 * filled in by Generatore.generaTitolo. Benefits, costs, characteristics, subject and success and
 * failure texts are all empty, so neither choice changes characteristics by itself.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class EvGestionaleRicercaSemplice extends Evento {
	
	public EvGestionaleRicercaSemplice(int id, String nome, int id_padre, int id_codice, int caratteristica, Context context) {
		super(id, nome, id_padre, id_codice, caratteristica, context);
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
		return context.getString(R.string.mng_ricerca_semplice_evento_titolo);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_ricerca_semplice_evento_descrizione);
	}

	@Override
	public String getImmagine() {
		return "evento_tutorial_semplice";
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.positiva_corta)).url_suono;
	}
	
	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();		
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		scelte.add(new Scelta(1, context.getString(R.string.mng_ricerca_semplice_scena_1_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.eventoRicerca, context.getString(R.string.scelta_pannello_dinastia_spiegazione), context));		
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
		ArrayList<String> titoli = new ArrayList<String>();
		if (num_scena == 1) {
			titoli.add(context.getString(R.string.mng_ricerca_semplice_scena_1_titolo_1));
			titoli.add(context.getString(R.string.mng_ricerca_semplice_scena_1_titolo_2));
		}
		// Utility.getNumero is given the range 0 to the list size to choose one of the two
		// variants. The _TITOLO_ placeholder is replaced after the variant is chosen.
		return titoli.get(Utility.getNumero(0, titoli.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
	}
	
	@Override
	public String generaDescrizioneScena (int num_scena) {
		ArrayList<String> descrizioni = new ArrayList<String>();
		if (num_scena == 1) {
			descrizioni.add(context.getString(R.string.mng_ricerca_semplice_scena_1_descrizione_1));
			descrizioni.add(context.getString(R.string.mng_ricerca_semplice_scena_1_descrizione_2));
		}
		// Works the same way as generaTitoloScena: one of two description variants is picked, then
		// _TITOLO_ is replaced. A scene number other than 1 leaves the list empty, and get throws.
		return descrizioni.get(Utility.getNumero(0, descrizioni.size())).replace("_TITOLO_", Generatore.generaTitolo(context));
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
		return "";
	}

	@Override
	public String generaImmagine(int num_scena) {		
		// Returns the same image name whatever num_scena is.
		return "evento_tutorial_semplice_1";
	}
}
