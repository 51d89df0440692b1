package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Automatic event raised when the player's spy has prepared a sabotage (queue esercito_sabotaggio)
 * against the army id_padre of dcpCodaGestione. The mission code id_codice picks the target: 0
 * equipment, 1 vigour, 2 morale. The strike is rolled against the spy's skill; PageGame applies
 * the damage on success and, either way, updates the spy and raises the escape news. When the
 * target value is already exhausted the spy is unmasked (esercito_sabotaggio_fallimento), and when
 * the spy or the army is gone the event is only a notice.
 */
public class EvGestionaleEsercitoSabotaggioSemplice extends Evento {

	DatiEsercito de;
	int codice;
	String nomeEsercito;
	String nomeSpia;
	String nomeMissione;
	/**
	 * 2 the spy can strike, 1 nothing is left to sabotage, 0 the spy or the army is gone.
	 */
	int esitoMissione;
	int percSuccesso;
	int danno;

	public EvGestionaleEsercitoSabotaggioSemplice(int id, String nome, int id_padre, int id_codice, int caratteristica, int valore_caratteristica, Context context) {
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
	 * getTitolo loads the target army, the spy and the state of the mission. Every other text and
	 * choice method reads them, so it must run first.
	 */
	@Override
	public String getTitolo() {
		codice = dcpCodaGestione.id_codice;
		// An army that no longer exists comes back with Id -1.
		de = DatiEsercito.getDatiEsercitoByID(dcpCodaGestione.id_padre, context);
		nomeMissione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_sabotaggio_esercito_missione_"+String.valueOf(codice), context).toUpperCase();
		nomeEsercito = "";
		nomeSpia = "";
		esitoMissione = 0;
		percSuccesso = 0;
		danno = 0;
		if (de.Id != -1) {
			nomeEsercito = de.nome.toUpperCase()+" ("+DatiRegione.getNomeRegione(de.regione, context)+")";
			DatiPersonaggio dp = null;
			if (de.spia != 0)
				dp = DatiPersonaggio.getDatiPersonaggio(de.spia, context);
			if (dp != null && de.fazione != 0) {
				nomeSpia = dp.nomeCompleto.toUpperCase();
				Spia spia = new Spia(de.spia, context);
				// Same rule as the city sabotage: skill is the chance, level sets the damage.
				percSuccesso = Math.max(5, Math.min(100, spia.skill));
				danno = Generatore.getModificatorePercentuale(Math.min(5, spia.livello + 1));
				int valoreBersaglio = de.equipaggiamento;
				if (codice == 1)
					valoreBersaglio = de.vigore;
				else if (codice == 2)
					valoreBersaglio = de.morale;
				esitoMissione = valoreBersaglio > 0 ? 2 : 1;
			}
		}
		return context.getString(R.string.mng_evs_sabotaggio_esercito_titolo).replace("_ESERCITO_", nomeEsercito);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_sabotaggio_esercito_descrizione).replace("_ESERCITO_", nomeEsercito).replace("_MISSIONE_", nomeMissione);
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
		if (esitoMissione == 2)
			scelte.add(new Scelta(1, context.getString(R.string.mng_evs_sabotaggio_esercito_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), percSuccesso, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_sabotaggio_esercito_scelta_1_spiegazione).replace("_NUM_", String.format(Locale.US, "%02d", percSuccesso)), getModificheElementiGestionale(1), context));
		else if (esitoMissione == 1)
			scelte.add(new Scelta(2, context.getString(R.string.mng_evs_sabotaggio_esercito_scelta_2), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_sabotaggio_esercito_scelta_2_spiegazione), getModificheElementiGestionale(2), context));
		else
			scelte.add(new Scelta(12, context.getString(R.string.mng_evs_sabotaggio_esercito_scelta_3), "", false, getBenefici(12), getPossibiliCosti(12), 100, "", "", tipoScelta.chiudiEvento, context.getString(R.string.mng_evs_continua), context));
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
		return context.getString(R.string.mng_evs_sabotaggio_esercito_titolo).replace("_ESERCITO_", nomeEsercito);
	}

	@Override
	public String generaDescrizioneScena (int num_scena) {
		// Variant 1 is the strike, 2 nothing left to sabotage, 3 the spy or the army is gone.
		String descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_sabotaggio_esercito_scena_1_descrizione_"+String.valueOf(3 - esitoMissione), context);
		return descrizione.replace("_NOME_", nomeSpia).replace("_ESERCITO_", nomeEsercito).replace("_MISSIONE_", nomeMissione).replace("_NUM_", String.format(Locale.US, "%02d", percSuccesso)).replace("_TITOLO_", Generatore.generaTitolo(context));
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
	 * Choice 1 carries the sabotage matching the mission code, choice 2 the unmasked spy. PageGame
	 * reads the army from Id and uses the absolute value of perc.
	 */
	public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int id_scelta) {
		ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<InfluenzaElementoGestionale>();
		if (id_scelta == 1) {
			tipoVariabileGestionale variabile = tipoVariabileGestionale.esercito_sabotaggio_equipaggiamento;
			if (codice == 1)
				variabile = tipoVariabileGestionale.esercito_sabotaggio_vigore;
			else if (codice == 2)
				variabile = tipoVariabileGestionale.esercito_sabotaggio_morale;
			modifiche.add(new InfluenzaElementoGestionale(tipoEntitaCoda.eserciti, variabile, nomeMissione, danno, de.Id));
		}
		else if (id_scelta == 2)
			modifiche.add(new InfluenzaElementoGestionale(tipoEntitaCoda.eserciti, tipoVariabileGestionale.esercito_sabotaggio_fallimento, nomeMissione, 0, de.Id));
		return modifiche;
	}

	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int id_scelta) {
		ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();
		return costi;
	}

	@Override
	public String generaDescrizioneFallimento(int id_scelta) {
		if (id_scelta == 1)
			return context.getString(R.string.mng_evs_sabotaggio_esercito_fallimento).replace("_NOME_", nomeSpia).replace("_ESERCITO_", nomeEsercito).replace("_TITOLO_", Generatore.generaTitolo(context));
		return "";
	}

	@Override
	public String generaDescrizioneSuccesso(int id_scelta) {
		String descrizione = "";
		if (id_scelta == 1)
			descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_sabotaggio_esercito_successo_"+String.valueOf(codice), context);
		else if (id_scelta == 2)
			descrizione = context.getString(R.string.mng_evs_sabotaggio_esercito_scelta_2_successo);
		return descrizione.replace("_NOME_", nomeSpia).replace("_ESERCITO_", nomeEsercito).replace("_NUM_", String.valueOf(danno)).replace("_TITOLO_", Generatore.generaTitolo(context));
	}

	@Override
	public String generaImmagine(int num_scena) {
		return "evento_sabotaggio_semplice";
	}
}
