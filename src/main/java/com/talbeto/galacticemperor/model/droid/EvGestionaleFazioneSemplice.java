package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Automatic event raised when a diplomatic mission of the player (queue fazione_missione)
 * completes towards the faction id_padre of dcpCodaGestione. The mission code id_codice (1..14,
 * Parametri.MISDIP_*) is rolled against FazioneMissioneDiplomatica.percSuccessoBase, and the
 * choice carries the matching fazione_* change with fazMittente 0, which also frees the faction's
 * mission slot. Closing the event lets PageGame reward the ambassador.
 */
public class EvGestionaleFazioneSemplice extends Evento {

	DatiFazione df;
	FazioneMissioneDiplomatica mgd;
	int codice;
	String nomeFazione;
	int percSuccesso;

	public EvGestionaleFazioneSemplice(int id, String nome, int id_padre, int id_codice, int caratteristica, int valore_caratteristica, Context context) {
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
	 * getTitolo loads the faction and the mission, whose chance is computed on the current state
	 * of the relations. Every other method reads them, so it must run first.
	 */
	@Override
	public String getTitolo() {
		codice = dcpCodaGestione.id_codice;
		df = DatiFazione.getFazioneByID(dcpCodaGestione.id_padre, context);
		mgd = new FazioneMissioneDiplomatica(codice, df.Id, context);
		nomeFazione = df.dinastia.toUpperCase()+" ("+df.nome+")";
		// Guest and agreement bonuses can push the base chance past 100.
		percSuccesso = Math.max(0, Math.min(100, mgd.percSuccessoBase));
		return context.getString(R.string.mng_evs_fazione_missione_titolo).replace("_FAZIONE_", df.nome.toUpperCase());
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_fazione_missione_descrizione).replace("_FAZIONE_", nomeFazione).replace("_MISSIONE_", mgd.titolo.toUpperCase());
	}

	@Override
	public String getImmagine() {
		return "evento_diplomazia_semplice";
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.decisioni_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		scelte.add(new Scelta(1, context.getString(R.string.mng_evs_fazione_missione_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), percSuccesso, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_fazione_missione_scelta_1_spiegazione).replace("_NUM_", String.format(Locale.US, "%02d", percSuccesso)), getModificheElementiGestionale(1), context));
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
		return context.getString(R.string.mng_evs_fazione_missione_titolo).replace("_FAZIONE_", df.nome.toUpperCase());
	}

	@Override
	public String generaDescrizioneScena (int num_scena) {
		return context.getString(R.string.mng_evs_fazione_missione_scena_1_descrizione_1).replace("_FAZIONE_", nomeFazione).replace("_MISSIONE_", mgd.titolo.toUpperCase()).replace("_NUM_", String.format(Locale.US, "%02d", percSuccesso)).replace("_TITOLO_", Generatore.generaTitolo(context));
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
	 * One change on the faction: the variable follows the mission code and perc is the mission's
	 * effect on the agreement. A code outside 1..14 only frees the mission slot.
	 */
	public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int id_scelta) {
		ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<InfluenzaElementoGestionale>();
		tipoVariabileGestionale variabile = tipoVariabileGestionale.fazione_nessuna;
		switch (codice) {
		case 1:
			variabile = tipoVariabileGestionale.fazione_guerra;
			break;
		case 2:
			variabile = tipoVariabileGestionale.fazione_sottomissione;
			break;
		case 3:
			variabile = tipoVariabileGestionale.fazione_armistizio;
			break;
		case 4:
			variabile = tipoVariabileGestionale.fazione_pace;
			break;
		case 5:
			variabile = tipoVariabileGestionale.fazione_denuncia;
			break;
		case 6:
			variabile = tipoVariabileGestionale.fazione_tributo;
			break;
		case 7:
			variabile = tipoVariabileGestionale.fazione_dono;
			break;
		case 8:
			variabile = tipoVariabileGestionale.fazione_scambioculturale;
			break;
		case 9:
			variabile = tipoVariabileGestionale.fazione_accordocommerciale;
			break;
		case 10:
			variabile = tipoVariabileGestionale.fazione_accordoricerca;
			break;
		case 11:
			variabile = tipoVariabileGestionale.fazione_matrimonio;
			break;
		case 12:
			variabile = tipoVariabileGestionale.fazione_alleanza;
			break;
		case 13:
			variabile = tipoVariabileGestionale.fazione_guerracongiunta;
			break;
		case 14:
			variabile = tipoVariabileGestionale.fazione_annessione;
			break;
		}
		InfluenzaElementoGestionale ieg = new InfluenzaElementoGestionale(tipoEntitaCoda.fazioni, variabile, mgd.titolo, mgd.effettoIntesaDiplomatica, df.Id);
		ieg.fazMittente = 0;
		// The royal marriage books its event for the faction in parametro1. The joint war names
		// the faction to attack, stored in the queue's parametro_1.
		if (codice == 11)
			ieg.parametro1 = df.Id;
		else if (codice == 13)
			ieg.parametro1 = dcpCodaGestione.parametro_1;
		modifiche.add(ieg);
		return modifiche;
	}

	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int id_scelta) {
		ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();
		return costi;
	}

	@Override
	public String generaDescrizioneFallimento(int id_scelta) {
		return context.getString(R.string.mng_evs_fazione_missione_fallimento).replace("_FAZIONE_", nomeFazione).replace("_MISSIONE_", mgd.titolo.toUpperCase()).replace("_TITOLO_", Generatore.generaTitolo(context));
	}

	@Override
	public String generaDescrizioneSuccesso(int id_scelta) {
		// The mission's own log line tells what happened.
		return mgd.registro.replace("_FAZIONE_", nomeFazione).replace("_MISSIONE_", mgd.titolo.toUpperCase()).replace("_TITOLO_", Generatore.generaTitolo(context));
	}

	@Override
	public String generaImmagine(int num_scena) {
		return "evento_diplomazia_semplice";
	}
}
