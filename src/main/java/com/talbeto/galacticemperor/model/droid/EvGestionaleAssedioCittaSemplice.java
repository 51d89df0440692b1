package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event raised when a besieging army breaks the walls and takes the city. tipoPar is
 * "attacking army id|previous owner faction id" and valoreCar the city id. Stagione has already
 * handed the city to the attacker's faction, so the new owner is read from the city. The texts
 * tell apart a conquest by the player, a city lost by the player and a war between others.
 */
public class EvGestionaleAssedioCittaSemplice extends Evento {

	DatiCitta dc;
	String nomeCitta;
	String nomeFazionePrecedente;
	String nomeFazioneNuova;
	/**
	 * 1 the player took the city, 2 the player lost it, 3 the city changed hands between others.
	 */
	int variante;

	public EvGestionaleAssedioCittaSemplice(int id, String nome, int id_padre, int id_codice, int caratteristica, String tipo_par, int valore_caratteristica, Context context) {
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
	 * getTitolo loads the city and both factions, which every other method reads. It must run
	 * first.
	 */
	@Override
	public String getTitolo() {
		// tipoPar is "<army id>|<previous owner id>", for example "12|3". Only the previous owner
		// is read.
		String [] valoriExtra = tipoPar.split("\\|");
		int idFazionePrecedente = Integer.parseInt(valoriExtra[1]);
		dc = DatiCitta.getCittaByID(valoreCar, context);
		nomeCitta = dc.nome.toUpperCase()+" ("+DatiRegione.getNomeRegione(dc.regione, context)+")";
		int idFazioneNuova = dc.fazione;
		DatiFazione fp = DatiFazione.getFazioneByID(idFazionePrecedente, context);
		DatiFazione fn = DatiFazione.getFazioneByID(idFazioneNuova, context);
		nomeFazionePrecedente = fp.dinastia.toUpperCase()+" ("+fp.nome+")";
		nomeFazioneNuova = fn.dinastia.toUpperCase()+" ("+fn.nome+")";
		if (idFazioneNuova == 0)
			variante = 1;
		else if (idFazionePrecedente == 0)
			variante = 2;
		else
			variante = 3;
		return context.getString(R.string.mng_evs_assedio_citta_titolo).replace("_CITTA_", nomeCitta);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_assedio_citta_descrizione).replace("_CITTA_", nomeCitta).replace("_FAZIONE1_", nomeFazionePrecedente).replace("_FAZIONE2_", nomeFazioneNuova);
	}

	@Override
	public String getImmagine() {
		return generaImmagine(1);
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.epica_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		// 11 closes the event and opens the city panel, 12 only closes it, 13 goes back.
		scelte.add(new Scelta(11, context.getString(R.string.mng_evs_assedio_citta_scelta_1), "", false, getBenefici(11), getPossibiliCosti(11), 100, generaDescrizioneFallimento(11), generaDescrizioneSuccesso(11), tipoScelta.gestionalePannelloCittaConquistata, context.getString(R.string.mng_evs_assedio_citta_scelta_1_spiegazione), context));
		scelte.add(new Scelta(12, context.getString(R.string.mng_evs_assedio_citta_scelta_2), "", false, getBenefici(12), getPossibiliCosti(12), 100, generaDescrizioneFallimento(12), generaDescrizioneSuccesso(12), tipoScelta.chiudiEvento, context.getString(R.string.mng_evs_continua), context));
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
		return context.getString(R.string.mng_evs_assedio_citta_titolo).replace("_CITTA_", nomeCitta);
	}

	@Override
	public String generaDescrizioneScena (int num_scena) {
		String descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_assedio_citta_scena_1_descrizione_"+String.valueOf(variante), context);
		return descrizione.replace("_CITTA_", nomeCitta).replace("_FAZIONE1_", nomeFazionePrecedente).replace("_FAZIONE2_", nomeFazioneNuova).replace("_TITOLO_", Generatore.generaTitolo(context));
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
		// Same picture as the other city notices, for example level 2 gives
		// "evento_citta_2_semplice".
		int livello = Math.min(dc.livello, Parametri.CITTA_DIMENSIONE_MAX_LIVELLO());
		return "evento_citta_"+String.valueOf(livello)+"_semplice";
	}
}
