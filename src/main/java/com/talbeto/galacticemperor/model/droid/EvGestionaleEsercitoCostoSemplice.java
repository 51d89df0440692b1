package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event raised in the fourth quarter when the player's cities cannot sustain the
 * armies. The share of unsustained troops comes from EsercitoMantenimento and is applied by
 * PageGame to every army of the player (esercito_logoramento_costo) as a loss of equipment,
 * vigour and morale. The army list can be opened first to disband or recall troops.
 */
public class EvGestionaleEsercitoCostoSemplice extends Evento {

	EsercitoMantenimento em;

	public EvGestionaleEsercitoCostoSemplice(int id, String nome, int id_padre, int id_codice, int caratteristica, int valore_caratteristica, Context context) {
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

	/**
	 * getTitolo computes the upkeep on the armies as they are now, which every other method reads.
	 * It must run first.
	 */
	@Override
	public String getTitolo() {
		em = new EsercitoMantenimento(context);
		return context.getString(R.string.mng_evs_esercito_costo_titolo);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_esercito_costo_descrizione).replace("_NUM_", String.valueOf(em.totaleCostoMantenimento));
	}

	@Override
	public String getImmagine() {
		return "evento_esercito_semplice";
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.negativa_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		// Troops disbanded since the check may have brought the upkeep back to zero: then the
		// event is only a notice.
		if (em.totaleCostoMantenimento > 0) {
			scelte.add(new Scelta(1, context.getString(R.string.mng_evs_esercito_costo_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_esercito_costo_scelta_1_spiegazione).replace("_NUM_", String.valueOf(em.totaleCostoMantenimento)), getModificheElementiGestionale(1), context));
			// Opens the army list without closing the event.
			scelte.add(new Scelta(11, context.getString(R.string.mng_evs_esercito_costo_scelta_2), "", false, getBenefici(11), getPossibiliCosti(11), 100, "", "", tipoScelta.gestionaleListaEsercito, context.getString(R.string.mng_evs_esercito_costo_scelta_2_spiegazione), context));
		}
		else
			scelte.add(new Scelta(12, context.getString(R.string.mng_evs_esercito_costo_scelta_3), "", false, getBenefici(12), getPossibiliCosti(12), 100, "", "", tipoScelta.chiudiEvento, context.getString(R.string.mng_evs_continua), context));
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
		return context.getString(R.string.mng_evs_esercito_costo_titolo);
	}

	@Override
	public String generaDescrizioneScena (int num_scena) {
		String descrizione = context.getString(R.string.mng_evs_esercito_costo_scena_1_descrizione_1);
		if (em.totaleCostoMantenimento <= 0)
			descrizione = context.getString(R.string.mng_evs_esercito_costo_scena_1_descrizione_2);
		return descrizione.replace("_NUM_", String.valueOf(em.totaleCostoMantenimento)).replace("_TITOLO_", Generatore.generaTitolo(context));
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

	/**
	 * The wear applies to all the player's armies, so Id is not read and stays 0.
	 */
	public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int id_scelta) {
		ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<InfluenzaElementoGestionale>();
		modifiche.add(new InfluenzaElementoGestionale(tipoEntitaCoda.eserciti, tipoVariabileGestionale.esercito_logoramento_costo, context.getString(R.string.mng_evs_esercito_costo_titolo), em.totaleCostoMantenimento, 0));
		return modifiche;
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
		if (id_scelta == 1)
			return context.getString(R.string.mng_evs_esercito_costo_successo).replace("_NUM_", String.valueOf(em.totaleCostoMantenimento)).replace("_TITOLO_", Generatore.generaTitolo(context));
		return "";
	}

	@Override
	public String generaImmagine(int num_scena) {
		return "evento_esercito_semplice";
	}
}
