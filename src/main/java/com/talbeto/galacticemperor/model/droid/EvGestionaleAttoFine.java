package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Automatic event that ends the current act, written by Stagione in the last quarter of the act
 * after it stored the act's closing effect (subject "atto" + act number). The scene shows the act's
 * progress, its score and that effect; its choice closes the act, which PageGame records in the
 * chronicle before resetting the atto parameter.
 */
public class EvGestionaleAttoFine extends Evento {

	Atto atto;
	int percentuale;
	DatiEffetto effettoAtto;

	public EvGestionaleAttoFine(int id, String nome, int id_padre, int id_codice, int caratteristica, Context context) {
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
	 * getTitolo loads the act, its progress, score and closing effect that the other methods read,
	 * so it must run before them. Progress and score are computed the way PageGame computes them
	 * when the act is closed, so the scene shows the numbers the chronicle will record.
	 */
	@Override
	public String getTitolo() {
		atto = new Atto(DatiParametri.getValoreParametro(tipoParametro.atto, context), context);
		percentuale = atto.calcolaProgressoAtto();
		atto.calcolaPunteggioScoreChiusuraAtto(percentuale);
		// null when the effect row is missing; the scene then leaves out the effect line.
		effettoAtto = DatiEffetto.getDatiEffetto_PerTipoSoggetto("atto"+String.valueOf(atto.num_atto), context);
		// Same title as the closing effect: "<aftermath label> <act title>".
		return context.getString(R.string.mng_evs_atto_fine_titolo)+" "+atto.titolo;
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_atto_fine_descrizione).replace("_NOME_", atto.titolo).replace("_NUM1_", String.format(Locale.US, "%02d", percentuale));
	}

	/**
	 * The act's political map, for example "evento_atto_2_semplice" for act 2.
	 */
	@Override
	public String getImmagine() {
		return atto.url_mappa_politica;
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.annuncio_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		// The closing choice ends the act and the event; 13 (go back) is last.
		scelte.add(new Scelta(1, context.getString(R.string.mng_evs_atto_fine_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.chiudiAtto, context.getString(R.string.mng_evs_atto_fine_scelta_1_spiegazione), context));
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
		return context.getString(R.string.mng_evs_atto_fine_titolo)+" "+atto.titolo;
	}

	/**
	 * _NUM1_ is the progress (two digits, as in the chronicle) and _NUM2_ the act score. The
	 * closing effect follows, with its description and the list of changed characteristics.
	 */
	@Override
	public String generaDescrizioneScena (int num_scena) {
		String descrizione = context.getString(R.string.mng_evs_atto_fine_scena_1_descrizione_1).replace("_NOME_", atto.titolo).replace("_NUM1_", String.format(Locale.US, "%02d", percentuale)).replace("_NUM2_", String.valueOf(atto.scoreChiusuraAtto));
		if (effettoAtto != null) {
			if (effettoAtto.descrizione != null)
				descrizione += "\n" + effettoAtto.descrizione;
			if (effettoAtto.descrizioneEffetti != null)
				descrizione += "\n" + effettoAtto.descrizioneEffetti;
		}
		return descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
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
