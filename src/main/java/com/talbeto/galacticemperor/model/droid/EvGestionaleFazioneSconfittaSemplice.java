package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event announcing that a faction has been defeated and has submitted to the empire.
 * tipoPar holds the id of the player's ambassador at that faction as text ("0" for none) and
 * valoreCar the faction id. It is news only: a closing choice, a choice that opens the city list
 * (the faction's cities have just passed to the player) and the back choice.
 */
public class EvGestionaleFazioneSconfittaSemplice extends Evento {

	DatiFazione df;
	String nomeFazione;
	String nomeAmbasciatore;

	public EvGestionaleFazioneSconfittaSemplice(int id, String nome, int id_padre, int id_codice, int caratteristica, String tipo_par, int valore_caratteristica, Context context) {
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
	 * getTitolo loads the faction and the ambassador's name that the other text methods read, so it
	 * must run before them.
	 */
	@Override
	public String getTitolo() {
		df = DatiFazione.getFazioneByID(valoreCar, context);
		// Same "DYNASTY (faction)" block that Stagione writes in the submission register.
		nomeFazione = df.dinastia.toUpperCase()+" ("+df.nome+")";
		// The ambassador was already freed by soggiogaFazione: only his name is needed here.
		int idAmbasciatore = Integer.parseInt(tipoPar);
		nomeAmbasciatore = "";
		if (idAmbasciatore != 0)
			nomeAmbasciatore = new Personaggio(idAmbasciatore, context).nomeCompleto.toUpperCase();
		return context.getString(R.string.mng_evs_fazione_sconfitta_titolo);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_fazione_sconfitta_descrizione).replace("_FAZIONE_", nomeFazione);
	}

	@Override
	public String getImmagine() {
		return "evento_gestionale_fazione_sconfitta_semplice";
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.epica_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		// Choice order is 1 (close the event), 2 (open the city list, the event stays open), then
		// 13 (go back) always last.
		scelte.add(new Scelta(1, context.getString(R.string.mng_evs_fazione_sconfitta_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.chiudiEvento, context.getString(R.string.mng_evs_continua), context));
		scelte.add(new Scelta(2, context.getString(R.string.mng_evs_fazione_sconfitta_scelta_2), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.gestionaleListaCitta, context.getString(R.string.mng_evs_fazione_sconfitta_scelta_2_spiegazione), context));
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
		return context.getString(R.string.mng_evs_fazione_sconfitta_titolo);
	}

	@Override
	public String generaDescrizioneScena (int num_scena) {
		String descrizione = context.getString(R.string.mng_evs_fazione_sconfitta_scena_1_descrizione_1).replace("_FAZIONE_", nomeFazione);
		// The line about the ambassador is added only when the faction had one.
		if (!nomeAmbasciatore.equals(""))
			descrizione += "\n" + context.getString(R.string.mng_evs_fazione_sconfitta_scena_1_ambasciatore).replace("_NOME_", nomeAmbasciatore);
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
		return "";
	}

	@Override
	public String generaImmagine(int num_scena) {
		return "evento_gestionale_fazione_sconfitta_semplice";
	}
}
