package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event with the spies' report on the AI factions' military moves of this season.
 * tipoPar holds the report written by FazioneAIAzioniStrategiche (one "\n-" line per army moved
 * to defend a city or a region, or sent to besiege a player city); valoreCar is 0. The moves are
 * already applied, so the event is news only: a closing choice, a choice that opens the army list
 * and the back choice.
 */
public class EvGestionaleSpionaggioSemplice extends Evento {

	public EvGestionaleSpionaggioSemplice(int id, String nome, int id_padre, int id_codice, int caratteristica, String tipo_par, int valore_caratteristica, Context context) {
		super(id, nome, id_padre, id_codice, caratteristica, tipo_par, valore_caratteristica, context);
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
		return context.getString(R.string.mng_evs_spionaggio_titolo);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_spionaggio_descrizione);
	}

	@Override
	public String getImmagine() {
		return "evento_gestionale_spionaggio_semplice";
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.misteriosa_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		// Choice order is 1 (close the event), 2 (open the army list, the event stays open), then
		// 13 (go back) always last.
		scelte.add(new Scelta(1, context.getString(R.string.mng_evs_spionaggio_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.chiudiEvento, context.getString(R.string.mng_evs_continua), context));
		scelte.add(new Scelta(2, context.getString(R.string.mng_evs_spionaggio_scelta_2), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.gestionaleListaEsercito, context.getString(R.string.mng_evs_spionaggio_scelta_2_spiegazione), context));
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
		return context.getString(R.string.mng_evs_spionaggio_titolo);
	}

	/**
	 * The report already starts with "\n-", so it is appended right after the opening text, one
	 * move per line.
	 */
	@Override
	public String generaDescrizioneScena (int num_scena) {
		String descrizione = context.getString(R.string.mng_evs_spionaggio_scena_1_descrizione_1).replace("_TITOLO_", Generatore.generaTitolo(context));
		return descrizione + tipoPar;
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
		return "evento_gestionale_spionaggio_semplice";
	}
}
