package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event raised when a city defects. tipoPar is "new owner id|previous owner id" and
 * valoreCar the city id: "0|4" is a city of faction 4 joining the player, "7|0" a city of the
 * player going over to faction 7. The player never loses the last city, so the city's current
 * owner tells whether that defection happened or was held back.
 */
public class EvGestionaleCittaDefezioneSemplice extends Evento {

	DatiCitta dc;
	String nomeCitta;
	String nomeFazioneNuova;
	String nomeFazionePrecedente;
	/**
	 * 1 the city joined the player, 2 the player lost it, 3 the player's last city stayed loyal.
	 */
	int variante;

	public EvGestionaleCittaDefezioneSemplice(int id, String nome, int id_padre, int id_codice, int caratteristica, String tipo_par, int valore_caratteristica, Context context) {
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
		// tipoPar is "<new owner id>|<previous owner id>".
		String [] valoriExtra = tipoPar.split("\\|");
		int idFazioneNuova = Integer.parseInt(valoriExtra[0]);
		int idFazionePrecedente = Integer.parseInt(valoriExtra[1]);
		dc = DatiCitta.getCittaByID(valoreCar, context);
		nomeCitta = dc.nome.toUpperCase()+" ("+DatiRegione.getNomeRegione(dc.regione, context)+")";
		DatiFazione fn = DatiFazione.getFazioneByID(idFazioneNuova, context);
		DatiFazione fp = DatiFazione.getFazioneByID(idFazionePrecedente, context);
		nomeFazioneNuova = fn.dinastia.toUpperCase()+" ("+fn.nome+")";
		nomeFazionePrecedente = fp.dinastia.toUpperCase()+" ("+fp.nome+")";
		if (idFazioneNuova == 0)
			variante = 1;
		else if (dc.fazione == 0)
			variante = 3;
		else
			variante = 2;
		return context.getString(R.string.mng_evs_defezione_citta_titolo).replace("_CITTA_", nomeCitta);
	}

	@Override
	public String getDescrizione() {
		return Utility.getValoreDaChiaveRisorsaFile("mng_evs_defezione_citta_descrizione_"+String.valueOf(variante), context).replace("_CITTA_", nomeCitta).replace("_FAZIONE1_", nomeFazionePrecedente).replace("_FAZIONE2_", nomeFazioneNuova);
	}

	@Override
	public String getImmagine() {
		return generaImmagine(1);
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.decisioni_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		// 11 closes the event and opens the city panel (PageGame reads the city from valoreCar),
		// 12 only closes it, 13 goes back.
		scelte.add(new Scelta(11, context.getString(R.string.mng_evs_defezione_citta_scelta_1), "", false, getBenefici(11), getPossibiliCosti(11), 100, generaDescrizioneFallimento(11), generaDescrizioneSuccesso(11), tipoScelta.gestionalePannelloCitta, context.getString(R.string.mng_evs_defezione_citta_scelta_1_spiegazione), context));
		scelte.add(new Scelta(12, context.getString(R.string.mng_evs_defezione_citta_scelta_2), "", false, getBenefici(12), getPossibiliCosti(12), 100, generaDescrizioneFallimento(12), generaDescrizioneSuccesso(12), tipoScelta.chiudiEvento, context.getString(R.string.mng_evs_continua), context));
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
		return context.getString(R.string.mng_evs_defezione_citta_titolo).replace("_CITTA_", nomeCitta);
	}

	@Override
	public String generaDescrizioneScena (int num_scena) {
		String descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_defezione_citta_scena_1_descrizione_"+String.valueOf(variante), context);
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
