package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event raised when an army of the player completes an operation (queue
 * esercito_operazione) for the army id_padre of dcpCodaGestione. Stagione has already moved the
 * army to its new state, so the report is built from that state. The choices open the army panel
 * or close the report.
 */
public class EvGestionaleEsercitoSemplice extends Evento {

	DatiEsercito de;
	String nomeEsercito;
	String nomeRegione;
	String nomeCitta;

	public EvGestionaleEsercitoSemplice(int id, String nome, int id_padre, int id_codice, int caratteristica, int valore_caratteristica, Context context) {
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
	 * getTitolo loads the army and the names used by the texts, so it must run first.
	 */
	@Override
	public String getTitolo() {
		// An army that no longer exists comes back with Id -1.
		de = DatiEsercito.getDatiEsercitoByID(dcpCodaGestione.id_padre, context);
		nomeRegione = DatiRegione.getNomeRegione(de.regione, context).toUpperCase();
		nomeEsercito = de.nome.toUpperCase()+" ("+nomeRegione+")";
		nomeCitta = "";
		if (de.citta != 0)
			nomeCitta = DatiCitta.getCittaByID(de.citta, context).nome.toUpperCase();
		return context.getString(R.string.mng_evs_esercito_operazione_titolo);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_esercito_operazione_descrizione).replace("_ESERCITO_", nomeEsercito);
	}

	@Override
	public String getImmagine() {
		return "evento_esercito_semplice";
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.epica_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		// Same order as the other management notices: 11 opens the panel, 12 closes, 13 goes back.
		// The panel is offered only while the army exists.
		if (de.Id != -1)
			scelte.add(new Scelta(11, context.getString(R.string.mng_evs_esercito_miglioramenti_scelta_1), "", false, getBenefici(11), getPossibiliCosti(11), 100, generaDescrizioneFallimento(11), generaDescrizioneSuccesso(11), tipoScelta.gestionalePannelloEsercito, context.getString(R.string.mng_evs_esercito_operazione_scelta_1_spiegazione), context));
		scelte.add(new Scelta(12, context.getString(R.string.mng_evs_esercito_operazione_scelta_2), "", false, getBenefici(12), getPossibiliCosti(12), 100, generaDescrizioneFallimento(12), generaDescrizioneSuccesso(12), tipoScelta.chiudiEvento, context.getString(R.string.mng_evs_continua), context));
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
		return context.getString(R.string.mng_evs_esercito_operazione_titolo);
	}

	@Override
	public String generaDescrizioneScena (int num_scena) {
		// The text follows the army's state after the operation (ES_STATO_* 0..5), for example a
		// siege reads "mng_evs_esercito_operazione_stato_4". A missing army gets the generic text.
		String descrizione = "";
		if (de.Id != -1)
			descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_esercito_operazione_stato_"+String.valueOf(de.stato), context);
		if (descrizione.equals(""))
			descrizione = context.getString(R.string.mng_evs_esercito_operazione_scena_1_descrizione_1);
		return descrizione.replace("_ESERCITO_", nomeEsercito).replace("_REGIONE_", nomeRegione).replace("_CITTA_", nomeCitta).replace("_TITOLO_", Generatore.generaTitolo(context));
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
		return "evento_esercito_semplice";
	}
}
