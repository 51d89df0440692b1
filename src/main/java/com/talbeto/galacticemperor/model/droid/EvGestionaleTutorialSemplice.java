package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Eight-scene tutorial on the acts and the management of the empire (map, cities, armies,
 * factions, officials). Stagione adds it in the fourth quarter of the tutorial year before act 1;
 * the tutorialAtti choice adds it again on request. Each scene n reads its texts from
 * "mng_evs_tutorial_atti_scena_" + n keys and its image from
 * "evento_gestionale_tutorial_semplice_" + n, so every n from 1 to 8 needs them.
 */
public class EvGestionaleTutorialSemplice extends Evento {

	/**
	 * Number of scenes; the "/8" appended in generaTitoloScena follows it.
	 */
	static final int NUM_SCENE = 8;

	public EvGestionaleTutorialSemplice(int id, String titolo, int lunaDomanda, int livelloDomanda, int priorita, Context c) {
		super(id, titolo, lunaDomanda, livelloDomanda, priorita, c);
	}

	@Override
	public tipoScena getTipoScena() {
		return tipoScena.semplice;
	}

	@Override
	public tipoEvento getTipoEvento() {
		return tipoEvento.automatico;
	}

	@Override
	public String getTitolo() {
		return context.getString(R.string.gestionale_tutorial_semplice_evento_titolo);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.gestionale_tutorial_semplice_evento_descrizione);
	}

	@Override
	public String getImmagine() {
		return "evento_gestionale_tutorial_semplice";
	}

	@Override
	public String getSoundtrack() {
		return new Suono(tipoSuono.tutorial).url_suono;
	}

	@Override
	public ArrayList<tipoCaratteristica> getCaratteristiche(int numScena) {
		ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();
		return caratteristiche;
	}

	/**
	 * Scene 1: go on, or end the tutorial at once. Scenes 2 to 7: go on, go back one scene, or
	 * leave. Scene 8: end the tutorial, or go back one scene.
	 */
	@Override
	public ArrayList<Scena> getScene() {
		ArrayList<Scena> listaScene = new ArrayList<Scena>();
		for (int i = 1; i <= NUM_SCENE; i++) {
			ArrayList<Scelta> listaScelteScena = new ArrayList<Scelta>();

			// The first choice moves on, except on the last scene, where it ends the tutorial.
			if (i < NUM_SCENE) {
				listaScelteScena.add(new Scelta(1, context.getString(R.string.mng_evs_tutorial_atti_scelta_avanti), "", false,
						getBenefici(i), getPossibiliCosti(i), 100,
						generaDescrizioneFallimento(i), generaDescrizioneSuccesso(1),
						tipoScelta.scenaSuccessiva, context.getString(R.string.mng_evs_tutorial_atti_scelta_avanti_desc), context));
			}
			else {
				listaScelteScena.add(new Scelta(1, context.getString(R.string.mng_evs_tutorial_atti_scelta_fine), "", false,
						getBenefici(i), getPossibiliCosti(i), 100,
						generaDescrizioneFallimento(i), generaDescrizioneSuccesso(1),
						tipoScelta.mostraEsito, context.getString(R.string.mng_evs_tutorial_atti_scelta_fine_desc), context));
			}

			// Scene 1 has no previous scene: its second choice ends the tutorial instead.
			if (i == 1) {
				listaScelteScena.add(new Scelta(2, context.getString(R.string.mng_evs_tutorial_atti_scena_1_scelta_2), "", false,
						getBenefici(i), getPossibiliCosti(i), 100,
						generaDescrizioneFallimento(i), generaDescrizioneSuccesso(2),
						tipoScelta.mostraEsito, context.getString(R.string.mng_evs_tutorial_atti_scena_1_scelta_2_desc), context));
			}
			else {
				listaScelteScena.add(new Scelta(2, context.getString(R.string.mng_evs_tutorial_atti_scelta_indietro), "", false,
						getBenefici(i), getPossibiliCosti(i), 100,
						generaDescrizioneFallimento(i), generaDescrizioneSuccesso(2),
						tipoScelta.scenaPrecedente, context.getString(R.string.mng_evs_tutorial_atti_scelta_indietro_desc), context));
			}

			// Scenes 2 to 7 add a third choice that leaves the tutorial. Scene 1 already has an
			// exit, and scene 8 ends on its first choice.
			if (i != 1 && i != NUM_SCENE) {
				listaScelteScena.add(new Scelta(3, context.getString(R.string.mng_evs_tutorial_atti_scelta_uscita), "", false,
						getBenefici(i), getPossibiliCosti(i), 100,
						generaDescrizioneFallimento(i), generaDescrizioneSuccesso(3),
						tipoScelta.mostraEsito, context.getString(R.string.mng_evs_tutorial_atti_scelta_uscita_desc), context));
			}

			Scena scena = new Scena(generaTitoloScena(i), generaDescrizioneScena(i), generaImmagine(i), "", listaScelteScena, context);
			listaScene.add(scena);
		}
		return listaScene;
	}

	@Override
	public String generaDescrizioneSuccesso(int numScelta) {
		String descr = context.getString(R.string.mng_evs_tutorial_atti_successo).replace("_TITOLO_", Generatore.generaTitolo(context));
		return descr;
	}

	@Override
	public String generaDescrizioneFallimento(int numScelta) {
		String descr = "";
		return descr;
	}

	@Override
	public String generaImmagine(int numScena) {
		return "evento_gestionale_tutorial_semplice_"+String.valueOf(numScena);
	}

	@Override
	public String generaTitoloScena(int numScena) {
		String titolo = Utility.getValoreDaChiaveRisorsaFile("mng_evs_tutorial_atti_scena_"+String.valueOf(numScena)+"_titolo", context);
		// For example, scene 3 ends its title with " - 3/8".
		return titolo.replace("_TITOLO_", Generatore.generaTitolo(context)) + " - " + String.valueOf(numScena) + "/" + String.valueOf(NUM_SCENE);
	}

	@Override
	public String generaDescrizioneScena(int numScena) {
		String descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_tutorial_atti_scena_"+String.valueOf(numScena)+"_descrizione_1", context);
		return descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
	}

	@Override
	public ArrayList<InfluenzaCaratteristiche> getBenefici(int numScelta) {
		ArrayList<InfluenzaCaratteristiche> listaBenefici = new ArrayList<InfluenzaCaratteristiche>();
		return listaBenefici;
	}

	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numScelta) {
		return new ArrayList<InfluenzaCaratteristiche>();
	}

	@Override
	public boolean getEventoStorico() {
		return false;
	}

	@Override
	public String getSoggetto() {
		return "";
	}

}
