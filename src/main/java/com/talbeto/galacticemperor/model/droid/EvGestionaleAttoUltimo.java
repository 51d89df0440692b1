package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event for the last act, written by Stagione in the first quarter of its first year,
 * after it stored act 6 and added the maximum progress bonus to score_atti. The scene announces
 * the end of the age of conquest with the dynasty's total act score; its choice closes the event
 * and leaves act 6 stored, so management stays closed until the final year.
 */
public class EvGestionaleAttoUltimo extends Evento {

	Atto atto;
	int punteggioAtti;

	public EvGestionaleAttoUltimo(int id, String nome, int id_padre, int id_codice, int caratteristica, Context context) {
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

	/**
	 * getTitolo loads the act and the total act score that the other methods read, so it must run
	 * before them.
	 */
	@Override
	public String getTitolo() {
		atto = new Atto(DatiParametri.getValoreParametro(tipoParametro.atto, context), context);
		punteggioAtti = DatiParametri.getValoreParametro(tipoParametro.score_atti, context);
		return context.getString(R.string.mng_evs_atto_ultimo_titolo).replace("_NOME_", atto.titolo);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_atto_ultimo_descrizione);
	}

	/**
	 * The last act's political map, "evento_atto_6_semplice".
	 */
	@Override
	public String getImmagine() {
		return atto.url_mappa_politica;
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.epica_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		// The closing choice ends the event; 13 (go back) is last.
		scelte.add(new Scelta(1, context.getString(R.string.mng_evs_atto_ultimo_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.chiudiEvento, context.getString(R.string.mng_evs_atto_ultimo_scelta_1_spiegazione), context));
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
		return atto.titolo;
	}

	@Override
	public String generaDescrizioneScena (int num_scena) {
		return context.getString(R.string.mng_evs_atto_ultimo_scena_1_descrizione_1).replace("_NOME_", atto.titolo).replace("_NUM_", String.valueOf(punteggioAtti)).replace("_TITOLO_", Generatore.generaTitolo(context));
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
		return atto.url_mappa_politica;
	}
}
