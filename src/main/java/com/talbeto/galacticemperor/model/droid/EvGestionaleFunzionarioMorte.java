package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event announcing the death of an official (mayor, general, spy or ambassador) who
 * still held offices. valoreCar is the character id; tipoPar carries the catalogue's event type
 * and is not read. getSoggetto writes to the database: it marks the official dead, so the funeral
 * check does not find him again. The choice frees his offices and queues (disattivaFunzionario).
 */
public class EvGestionaleFunzionarioMorte extends Evento {

	DatiPersonaggio dp;
	String nomeFunzionario;
	String nomeIncarico;

	public EvGestionaleFunzionarioMorte(int id, String nome, int id_padre, int id_codice, int caratteristica, String tipo_par, int valore_caratteristica, Context context) {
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

	/**
	 * Loads the official and his office and records the death, like the relatives' funeral. It
	 * runs before every other method, which read nomeFunzionario and nomeIncarico.
	 */
	@Override
	public String getSoggetto () {
		dp = DatiPersonaggio.getDatiPersonaggio(valoreCar, context);
		nomeFunzionario = dp.nomeCompleto.toUpperCase();
		// The office comes from the first assignment still on record, or from the character
		// type once the offices have been freed.
		int tipoIncarico = dp.tipo;
		ArrayList<DatiPersonaggioIncarichi> incarichi = DatiPersonaggioIncarichi.getListaIncarichiPersonaggio(dp.Id, context);
		if (incarichi.size() > 0)
			tipoIncarico = incarichi.get(0).id_tipo;
		nomeIncarico = Utility.getValoreDaChiaveRisorsaFile("mng_evs_funzionario_morte_incarico_"+String.valueOf(tipoIncarico), context);
		if (nomeIncarico.equals(""))
			nomeIncarico = context.getString(R.string.mng_evs_funzionario_morte_incarico);

		MainActivity ma = MainActivity.getInstance();
		DataBaseBOT db;
		if (ma != null)
			db = ma.getDb();
		else
			db = new DataBaseBOT(context);
		db.aggiornaPersonaggio(dp.Id, dp.eta, 0);
		// Closes only a database opened here.
		if (ma == null)
			db.closeDB();
		return nomeFunzionario;
	}

	@Override
	public String getTitolo() {
		return context.getString(R.string.mng_evs_funzionario_morte_titolo);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_funzionario_morte_descrizione).replace("_NOME_", nomeFunzionario).replace("_INCARICO_", nomeIncarico);
	}

	@Override
	public String getImmagine() {
		// Same picture as the relatives' funeral.
		return "evento_giustizia_composto";
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.malinconica_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		// PageGame takes the official from valoreCar, frees his offices and then shows the outcome.
		scelte.add(new Scelta(1, context.getString(R.string.mng_evs_funzionario_morte_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.disattivaFunzionario, context.getString(R.string.mng_evs_funzionario_morte_scelta_1_spiegazione).replace("_NOME_", nomeFunzionario), context));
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
		return context.getString(R.string.mng_evs_funzionario_morte_titolo);
	}

	@Override
	public String generaDescrizioneScena (int num_scena) {
		return context.getString(R.string.mng_evs_funzionario_morte_scena_1_descrizione_1).replace("_NOME_", nomeFunzionario).replace("_INCARICO_", nomeIncarico).replace("_TITOLO_", Generatore.generaTitolo(context));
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
		return context.getString(R.string.mng_evs_funzionario_morte_successo).replace("_NOME_", nomeFunzionario).replace("_TITOLO_", Generatore.generaTitolo(context));
	}

	@Override
	public String generaImmagine(int num_scena) {
		return "evento_giustizia_composto";
	}
}
