package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Automatic event announcing that the player's ambassador has completed a diplomatic mission.
 * PageGame writes it while closing the faction's completed-mission event, right before it raises
 * the ambassador's competence; tipoPar is "" and valoreCar the faction id. It is news only: a
 * closing choice, a choice that opens the faction's panel and the back choice.
 */
public class EvGestionaleAmbMisCompleta extends Evento {

	DatiFazione df;
	String nomeFazione;
	String nomeAmbasciatore;
	int skillAmbasciatore;

	public EvGestionaleAmbMisCompleta(int id, String nome, int id_padre, int id_codice, int caratteristica, String tipo_par, int valore_caratteristica, Context context) {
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
	 * getTitolo loads the faction and its ambassador that the other methods read, so it must run
	 * before them. An ambassador already recalled (0) leaves nomeAmbasciatore empty.
	 */
	@Override
	public String getTitolo() {
		df = DatiFazione.getFazioneByID(valoreCar, context);
		nomeFazione = df.dinastia.toUpperCase()+" ("+df.nome+")";
		nomeAmbasciatore = "";
		if (df.ambasciatore != 0) {
			Ambasciatore a = new Ambasciatore(df.ambasciatore, context);
			nomeAmbasciatore = a.nomeCompleto.toUpperCase();
			skillAmbasciatore = a.skill;
		}
		return context.getString(R.string.mng_evs_amb_miscompleta_titolo);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_amb_miscompleta_descrizione).replace("_FAZIONE_", nomeFazione);
	}

	@Override
	public String getImmagine() {
		return "evento_gestionale_amb_miscompleta_semplice";
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.positiva_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		// Choice order is 1 (close the event), 2 (close it and open the faction panel, which reads
		// the faction id from valoreCar), then 13 (go back) always last.
		scelte.add(new Scelta(1, context.getString(R.string.mng_evs_amb_miscompleta_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.chiudiEvento, context.getString(R.string.mng_evs_continua), context));
		scelte.add(new Scelta(2, context.getString(R.string.mng_evs_amb_miscompleta_scelta_2), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.gestionalePannelloFazione, context.getString(R.string.mng_evs_amb_miscompleta_scelta_2_spiegazione), context));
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
		return context.getString(R.string.mng_evs_amb_miscompleta_titolo);
	}

	/**
	 * Text 1 names the ambassador and his skill (_NUM_, two digits); text 2 is used when the
	 * faction no longer has an ambassador.
	 */
	@Override
	public String generaDescrizioneScena (int num_scena) {
		String descrizione;
		if (!nomeAmbasciatore.equals(""))
			descrizione = context.getString(R.string.mng_evs_amb_miscompleta_scena_1_descrizione_1).replace("_NOME_", nomeAmbasciatore).replace("_NUM_", String.format(Locale.US, "%02d", skillAmbasciatore));
		else
			descrizione = context.getString(R.string.mng_evs_amb_miscompleta_scena_1_descrizione_2);
		return descrizione.replace("_FAZIONE_", nomeFazione).replace("_TITOLO_", Generatore.generaTitolo(context));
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
		return "evento_gestionale_amb_miscompleta_semplice";
	}
}
