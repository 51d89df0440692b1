package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Automatic event in which one of the player's officials, having served well, hopes to advance in
 * his career. tipoPar holds the official's type code as text (Parametri.TIPO_PERS_SINDACO,
 * _GENERALE, _SPIA or _AMBASCIATORE) and valoreCar his character id. Rewarding him (at a price in
 * gold) raises competence and obedience, praising him raises competence only, dismissing the
 * request lowers obedience. The changes are funzionari InfluenzaElementoGestionale entries
 * (parametro1 = character id, parametro2 = type code) that PageGame applies whatever the roll.
 */
public class EvGestionaleFunzionarioCarriera extends Evento {

	int tipoFunzionario;
	String nomeSoggetto;
	/**
	 * Skill (training plus competence) shown in the scene.
	 */
	int skill;
	/**
	 * Competence and obedience points moved by the choices, already clamped so the stored values
	 * stay within 0..MAX_PUNTI_COMPETENZA and 0..100.
	 */
	int competenzaGuadagnata;
	int obbedienzaGuadagnata;
	int obbedienzaPersa;

	public EvGestionaleFunzionarioCarriera(int id, String nome, int id_padre, int id_codice, int caratteristica, String tipo_par, int valore_caratteristica, Context context) {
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
	 * getTitolo loads the official and draws the changes that the other methods read, so it must
	 * run before them.
	 */
	@Override
	public String getTitolo() {
		tipoFunzionario = Integer.parseInt(tipoPar);
		Funzionario f = new Funzionario(valoreCar, tipoFunzionario, context);
		// For example "JOHN SMITH (General)".
		nomeSoggetto = f.nomeCompleto.toUpperCase()+" ("+getRuoloFunzionario(tipoFunzionario)+")";
		skill = f.skill;
		// The clamps use the stored values, the ones PageGame adds the changes to.
		DatiPersonaggioIncarichi dpi = DatiPersonaggioIncarichi.getDatiIncaricoPersonaggio(valoreCar, tipoFunzionario, context);
		// getNumero excludes the upper bound, hence the + 1.
		int variazioneCompetenza = Utility.getNumero(Parametri.FUNZIONARIO_MIN_PUNTI_COMPETENZA(), Parametri.FUNZIONARIO_MAX_PUNTI_COMPETENZA() + 1);
		competenzaGuadagnata = Math.max(0, Math.min(variazioneCompetenza, Parametri.MAX_PUNTI_COMPETENZA() - dpi.competenza));
		int variazioneObbedienza = Utility.getNumero(5, 16);
		obbedienzaGuadagnata = Math.max(0, Math.min(variazioneObbedienza, 100 - dpi.obbedienza));
		obbedienzaPersa = Math.max(0, Math.min(variazioneObbedienza, dpi.obbedienza));
		return context.getString(R.string.mng_evs_funzionario_carriera_semplice_titolo);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_funzionario_carriera_semplice_descrizione).replace("_NOME_", nomeSoggetto);
	}

	@Override
	public String getImmagine() {
		return "evento_gestionale_funzionario_carriera_semplice";
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.positiva_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		// Choice order is 1 (reward), 2 (praise), 3 (dismiss), then 13 (go back) always last.
		scelte.add(new Scelta(1, context.getString(R.string.mng_evs_funzionario_carriera_semplice_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_funzionario_carriera_semplice_scelta_1_spiegazione).replace("_NUM1_", String.valueOf(competenzaGuadagnata)).replace("_NUM2_", String.valueOf(obbedienzaGuadagnata)), getModificheElementiGestionale(1), context));
		scelte.add(new Scelta(2, context.getString(R.string.mng_evs_funzionario_carriera_semplice_scelta_2), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_funzionario_carriera_semplice_scelta_2_spiegazione).replace("_NUM_", String.valueOf(competenzaGuadagnata)), getModificheElementiGestionale(2), context));
		scelte.add(new Scelta(3, context.getString(R.string.mng_evs_funzionario_carriera_semplice_scelta_3), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_funzionario_carriera_semplice_scelta_3_spiegazione).replace("_NUM_", String.valueOf(obbedienzaPersa)), getModificheElementiGestionale(3), context));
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
		return context.getString(R.string.mng_evs_funzionario_carriera_semplice_titolo);
	}

	/**
	 * One of the two texts is picked at random; _NUM_ is the current skill, two digits.
	 */
	@Override
	public String generaDescrizioneScena (int num_scena) {
		ArrayList<String> descrizioni = new ArrayList<String>();
		descrizioni.add(context.getString(R.string.mng_evs_funzionario_carriera_semplice_scena_1_descrizione_1));
		descrizioni.add(context.getString(R.string.mng_evs_funzionario_carriera_semplice_scena_1_descrizione_2));
		String descrizione = descrizioni.get(Utility.getNumero(0, descrizioni.size()));
		return descrizione.replace("_NOME_", nomeSoggetto).replace("_NUM_", String.format(Locale.US, "%02d", skill)).replace("_TITOLO_", Generatore.generaTitolo(context));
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
	 * Only the reward (choice 1) costs something: gold.
	 */
	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int id_scelta) {
		ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();
		if (id_scelta == 1)
			costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-1), tipoCaratteristica.oro));
		return costi;
	}

	/**
	 * Choice 1 adds competence and obedience, choice 2 competence only, choice 3 removes obedience;
	 * choice 13 changes nothing.
	 */
	public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int id_scelta) {
		ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<InfluenzaElementoGestionale>();
		if (id_scelta == 1 || id_scelta == 2)
			modifiche.add(creaModifica(tipoVariabileGestionale.funzionario_competenza, context.getString(R.string.mng_funzionari_eti_skill), competenzaGuadagnata));
		if (id_scelta == 1)
			modifiche.add(creaModifica(tipoVariabileGestionale.funzionario_obbedienza, context.getString(R.string.mng_funzionari_obbedienza_eti), obbedienzaGuadagnata));
		if (id_scelta == 3)
			modifiche.add(creaModifica(tipoVariabileGestionale.funzionario_obbedienza, context.getString(R.string.mng_funzionari_obbedienza_eti), -obbedienzaPersa));
		return modifiche;
	}

	/**
	 * Official entry as PageGame reads it: character id in parametro1, type code as text in
	 * parametro2.
	 */
	private InfluenzaElementoGestionale creaModifica(tipoVariabileGestionale variabile, String etichetta, int perc) {
		InfluenzaElementoGestionale ieg = new InfluenzaElementoGestionale(tipoEntitaCoda.funzionari, variabile, etichetta, perc, valoreCar);
		ieg.parametro1 = valoreCar;
		ieg.parametro2 = String.valueOf(tipoFunzionario);
		return ieg;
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

	/**
	 * Outcome text read from "mng_evs_funzionario_carriera_semplice_scena_1_successo_" + choice id.
	 */
	@Override
	public String generaDescrizioneSuccesso(int id_scelta) {
		String descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_funzionario_carriera_semplice_scena_1_successo_"+String.valueOf(id_scelta), context);
		return descrizione.replace("_NOME_", nomeSoggetto).replace("_TITOLO_", Generatore.generaTitolo(context));
	}

	@Override
	public String generaImmagine(int num_scena) {
		return "evento_gestionale_funzionario_carriera_semplice";
	}
}
