/*
 * Reports that the player's spy escaped after a sabotage, without changing any game data.
 * getSoggetto resets and then fills the spy, target and faction names that getDescrizione,
 * generaDescrizioneScena and the choices read, so it must run before them. The scene offers only
 * closing (12) and going back (13), with no benefits, costs or outcome text.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic news raised by PageGame when the player's spy gets away after a sabotage. tipoPar is
 * the sabotage variable (citta_sabotaggio_* or esercito_sabotaggio_*) and valoreCar the target
 * city or army, whose spia field names the spy. Nothing changes: the only choice closes the news.
 */
public class EvGestionaleSpiaFugaRiuscitaSemplice extends Evento {

	/**
	 * Stays 0 when the target has no spy on record or the army is not found; nomeSpia then stays
	 * empty.
	 */
	int idSpia;
	String nomeSpia;
	String nomeObiettivo;
	String nomeFazione;

	public EvGestionaleSpiaFugaRiuscitaSemplice(int id, String nome, int id_padre, int id_codice, int caratteristica, String tipo_par, int valore_caratteristica, Context context) {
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
	 * Loads the target and its spy, in the same "spia|id" form as the failed escape.
	 */
	@Override
	public String getSoggetto () {
		idSpia = 0;
		nomeSpia = "";
		nomeObiettivo = "";
		nomeFazione = "";
		// -1 means no faction was found, so nomeFazione stays empty.
		int idFazione = -1;
		// Only a tipoPar starting with "esercito" is read as an army; any other value, such as
		// citta_sabotaggio_*, is looked up as a city.
		if (tipoPar.startsWith("esercito")) {
			DatiEsercito de = DatiEsercito.getDatiEsercitoByID(valoreCar, context);
			// An army that is not found comes back with Id -1; the fields then keep their reset
			// values.
			if (de.Id != -1) {
				idSpia = de.spia;
				nomeObiettivo = de.nome.toUpperCase();
				idFazione = de.fazione;
			}
		}
		else {
			DatiCitta dc = DatiCitta.getCittaByID(valoreCar, context);
			idSpia = dc.spia;
			nomeObiettivo = dc.nome.toUpperCase();
			idFazione = dc.fazione;
		}
		// Built in the form "DINASTIA (name)", the same form the failed-escape event uses.
		if (idFazione != -1) {
			DatiFazione df = DatiFazione.getFazioneByID(idFazione, context);
			nomeFazione = df.dinastia.toUpperCase()+" ("+df.nome+")";
		}
		// The character lookup is skipped for 0, so an event with no spy still builds its text.
		if (idSpia != 0)
			nomeSpia = DatiPersonaggio.getDatiPersonaggio(idSpia, context).nomeCompleto.toUpperCase();
		// For example, spy 42 gives "spia|42", and no spy gives "spia|0".
		return "spia|"+String.valueOf(idSpia);
	}

	@Override
	public String getTitolo() {
		return context.getString(R.string.mng_evs_spia_sabotaggio_fuga_riuscita_titolo);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_spia_sabotaggio_fuga_riuscita_descrizione).replace("_NOME_", nomeSpia).replace("_OBIETTIVO_", nomeObiettivo);
	}

	@Override
	public String getImmagine() {
		return "evento_sabotaggio_semplice";
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.misteriosa_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		// Choice 12 closes the news; its success and failure texts are both empty.
		scelte.add(new Scelta(12, context.getString(R.string.mng_evs_spia_sabotaggio_fuga_riuscita_scelta_1), "", false, getBenefici(12), getPossibiliCosti(12), 100, generaDescrizioneFallimento(12), generaDescrizioneSuccesso(12), tipoScelta.chiudiEvento, context.getString(R.string.mng_evs_continua), context));
		// The back choice goes to the seasonal commitments and comes last, as in the other events.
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
		return context.getString(R.string.mng_evs_spia_sabotaggio_fuga_riuscita_titolo);
	}

	@Override
	public String generaDescrizioneScena (int num_scena) {
		// Placeholders whose names getSoggetto could not find are replaced with empty text.
		return context.getString(R.string.mng_evs_spia_sabotaggio_fuga_riuscita_scena_1_descrizione_1).replace("_NOME_", nomeSpia).replace("_OBIETTIVO_", nomeObiettivo).replace("_FAZIONE_", nomeFazione).replace("_TITOLO_", Generatore.generaTitolo(context));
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
		// Empty because closing the news has no outcome to report.
		return "";
	}

	@Override
	public String generaImmagine(int num_scena) {
		return "evento_sabotaggio_semplice";
	}
}
