package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event in which one of the player's officials asks for something. tipoPar holds the
 * official's type code as text (Parametri.TIPO_PERS_SINDACO, _GENERALE, _SPIA or _AMBASCIATORE)
 * and valoreCar his character id. One of three requests is drawn (a higher stipend, a residence,
 * an honour guard), each with its own cost. Granting it raises the official's obedience, refusing
 * lowers it, through a funzionari InfluenzaElementoGestionale (parametro1 = character id,
 * parametro2 = type code) that PageGame applies whatever the roll.
 */
public class EvGestionaleFunzionarioRichiesta extends Evento {

	int tipoFunzionario;
	String nomeSoggetto;
	/**
	 * Request drawn in getTitolo, 1 to 3; it picks the scene text and the cost of granting it.
	 */
	int numRichiesta;
	/**
	 * Obedience points gained on choice 1 and lost on choice 2, already clamped so the stored
	 * value stays within 0..100.
	 */
	int obbedienzaGuadagnata;
	int obbedienzaPersa;

	public EvGestionaleFunzionarioRichiesta(int id, String nome, int id_padre, int id_codice, int caratteristica, String tipo_par, int valore_caratteristica, Context context) {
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
	 * getTitolo loads the official, draws the request and the obedience change that the other
	 * methods read, so it must run before them.
	 */
	@Override
	public String getTitolo() {
		tipoFunzionario = Integer.parseInt(tipoPar);
		Personaggio p = new Personaggio(valoreCar, context);
		// For example "JOHN SMITH (Governor)".
		nomeSoggetto = p.nomeCompleto.toUpperCase()+" ("+getRuoloFunzionario(tipoFunzionario)+")";
		// getNumero excludes the upper bound, so the draw gives 1, 2 or 3.
		numRichiesta = Utility.getNumero(1, 4);
		// The clamp uses the stored obedience, the value PageGame adds the change to.
		int obbedienza = DatiPersonaggioIncarichi.getDatiIncaricoPersonaggio(valoreCar, tipoFunzionario, context).obbedienza;
		int variazione = Utility.getNumero(5, 16);
		obbedienzaGuadagnata = Math.max(0, Math.min(variazione, 100 - obbedienza));
		obbedienzaPersa = Math.max(0, Math.min(variazione, obbedienza));
		return context.getString(R.string.mng_evs_funzionario_richiesta_semplice_titolo);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_funzionario_richiesta_semplice_descrizione).replace("_NOME_", nomeSoggetto);
	}

	@Override
	public String getImmagine() {
		return "evento_gestionale_funzionario_richiesta_semplice";
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.udienza_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		// Choice order is 1 (grant), 2 (refuse), then 13 (go back) always last.
		scelte.add(new Scelta(1, context.getString(R.string.mng_evs_funzionario_richiesta_semplice_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_funzionario_richiesta_semplice_scelta_1_spiegazione).replace("_NUM_", String.valueOf(obbedienzaGuadagnata)), getModificheElementiGestionale(1), context));
		scelte.add(new Scelta(2, context.getString(R.string.mng_evs_funzionario_richiesta_semplice_scelta_2), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_funzionario_richiesta_semplice_scelta_2_spiegazione).replace("_NUM_", String.valueOf(obbedienzaPersa)), getModificheElementiGestionale(2), context));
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
		return context.getString(R.string.mng_evs_funzionario_richiesta_semplice_titolo);
	}

	/**
	 * The text of the drawn request, read from "mng_evs_funzionario_richiesta_semplice_scena_1_descrizione_"
	 * + numRichiesta.
	 */
	@Override
	public String generaDescrizioneScena (int num_scena) {
		String descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_funzionario_richiesta_semplice_scena_1_descrizione_"+String.valueOf(numRichiesta), context);
		return descrizione.replace("_NOME_", nomeSoggetto).replace("_TITOLO_", Generatore.generaTitolo(context));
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
	 * Only granting costs something: gold for the stipend (request 1), stone for the residence
	 * (request 2), soldiers for the honour guard (request 3).
	 */
	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int id_scelta) {
		ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();
		if (id_scelta == 1) {
			tipoCaratteristica tipo = tipoCaratteristica.oro;
			if (numRichiesta == 2)
				tipo = tipoCaratteristica.pietra;
			else if (numRichiesta == 3)
				tipo = tipoCaratteristica.esercito;
			costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipo));
		}
		return costi;
	}

	/**
	 * Choice 1 adds obbedienzaGuadagnata and choice 2 removes obbedienzaPersa.
	 */
	public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int id_scelta) {
		ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<InfluenzaElementoGestionale>();
		int perc = -obbedienzaPersa;
		if (id_scelta == 1)
			perc = obbedienzaGuadagnata;
		InfluenzaElementoGestionale ieg = new InfluenzaElementoGestionale(tipoEntitaCoda.funzionari, tipoVariabileGestionale.funzionario_obbedienza, context.getString(R.string.mng_funzionari_obbedienza_eti), perc, valoreCar);
		ieg.parametro1 = valoreCar;
		ieg.parametro2 = String.valueOf(tipoFunzionario);
		modifiche.add(ieg);
		return modifiche;
	}

	/**
	 * Office label of a type code, for example Parametri.TIPO_PERS_SPIA() gives the spy label.
	 */
	private String getRuoloFunzionario(int tipo) {
		if (tipo == Parametri.TIPO_PERS_SINDACO())
			return context.getString(R.string.mng_loc_citta_eti_sindaco);
		else if (tipo == Parametri.TIPO_PERS_GENERALE())
			return context.getString(R.string.mng_esercito_eti_generale);
		else if (tipo == Parametri.TIPO_PERS_SPIA())
			return context.getString(R.string.mgn_spia_eti);
		else if (tipo == Parametri.TIPO_PERS_AMBASCIATORE())
			return context.getString(R.string.mng_fazione_eti_ambasciatore);
		return "";
	}

	@Override
	public String generaDescrizioneFallimento(int id_scelta) {
		return "";
	}

	@Override
	public String generaDescrizioneSuccesso(int id_scelta) {
		return context.getString(R.string.mng_evs_funzionario_richiesta_semplice_scena_1_successo).replace("_TITOLO_", Generatore.generaTitolo(context));
	}

	@Override
	public String generaImmagine(int num_scena) {
		return "evento_gestionale_funzionario_richiesta_semplice";
	}
}
