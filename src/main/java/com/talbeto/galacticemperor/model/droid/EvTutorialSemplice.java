/*
 * Builds a sixteen-scene tutorial event that grants nothing: every benefit and cost list is empty.
 * Scene texts, choice labels and images are looked up by keys and names built from the scene
 * number, such as tutorial_semplice_scena_<n>_scelta_1 and evento_tutorial_semplice_<n>. Most
 * choices advance to the next scene. The second choice on scene 1 and both choices on scene 16
 * show the outcome instead, and scenes 2 to 15 add a third choice that leaves at once.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class EvTutorialSemplice extends Evento {

	public EvTutorialSemplice(int id, String titolo, int lunaDomanda, int livelloDomanda, int priorita, Context c) {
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
		return context.getString(R.string.tutorial_semplice_evento_titolo);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.tutorial_semplice_evento_descrizione);
	}
	
	@Override
	public String getImmagine() {
		return "evento_tutorial_semplice";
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
	
	@Override
	public ArrayList<Scena> getScene() {
		ArrayList<Scena> listaScene = new ArrayList<Scena>();
		// i runs from 1 to 16; it is the scene number used for every key and for the "/16" counter
		// in generaTitoloScena, so changing the count means updating both.
		for (int i = 1; i < 17; i++) {
			ArrayList<Scelta> listaScelteScena = new ArrayList<Scelta>();

			tipoScelta tipoScelta_1 = tipoScelta.scenaSuccessiva;
			tipoScelta tipoScelta_2 = tipoScelta.scenaSuccessiva;
			// On the last scene both choices show the outcome instead of advancing.
			if (i == 16) {
				tipoScelta_1 = tipoScelta.mostraEsito;
				tipoScelta_2 = tipoScelta.mostraEsito;
			}
			
			// Both explanations default to the scene-1 choice-1 text; only scene 1 gives choice 2
			// its own text.
			String descrizione_1 = context.getString(R.string.tutorial_semplice_scena_1_scelta_1_desc);
			String descrizione_2 = context.getString(R.string.tutorial_semplice_scena_1_scelta_1_desc);
			
			if (i == 1) {
				descrizione_1 = context.getString(R.string.tutorial_semplice_scena_1_scelta_1_desc);
				descrizione_2 = context.getString(R.string.tutorial_semplice_scena_1_scelta_2_desc);
				// On scene 1 the second choice ends the tutorial at once, while the first
				// advances.
				tipoScelta_2 = tipoScelta.mostraEsito;
			}
			// getBenefici and getPossibiliCosti receive the scene number, not the choice id, and
			// both return empty lists; the success text does not depend on its argument.
			listaScelteScena.add(new Scelta(1, Utility.getValoreDaChiaveRisorsaFile("tutorial_semplice_scena_"+String.valueOf(i)+"_scelta_1", context), "", false,
					getBenefici(i), getPossibiliCosti(i), 100,
					generaDescrizioneFallimento(i), generaDescrizioneSuccesso(1),
					tipoScelta_1, descrizione_1, context));
			
			String testo_scelta_2 = Utility.getValoreDaChiaveRisorsaFile("tutorial_semplice_scena_"+String.valueOf(i)+"_scelta_2", context);
			listaScelteScena.add(new Scelta(2, testo_scelta_2, "", false,
					getBenefici(i), getPossibiliCosti(i), 100,
					generaDescrizioneFallimento(i), generaDescrizioneSuccesso(2),
					tipoScelta_2, descrizione_2, context));
			
			// The exit choice appears only on scenes 2 to 15, because scene 1 already offers a way
			// out and scene 16 ends with either choice.
			if (i!=1 && i!=16) {
				listaScelteScena.add(new Scelta(3, context.getString(R.string.tutoria_semplice_scelta_uscita), "", false,
						getBenefici(i), getPossibiliCosti(i), 100,
						generaDescrizioneFallimento(i), generaDescrizioneSuccesso(i),
						tipoScelta.mostraEsito, context.getString(R.string.tutoria_semplice_scelta_uscita_desc), context));
			}
			

			// Choices are not shuffled here, so they keep the order 1, 2, 3.
			Scena scena = new Scena(generaTitoloScena(i), generaDescrizioneScena(i), generaImmagine(i), "", listaScelteScena,context);
			listaScene.add(scena);
		}
		return listaScene;
	}

	@Override
	public String generaDescrizioneSuccesso(int numScelta) {
		String descr = context.getString(R.string.tutorial_semplice_successo).replace("_TITOLO_", Generatore.generaTitolo(context));
		return descr;
	}	
	
	@Override
	public String generaDescrizioneFallimento(int numScelta) {
		String descr = "";
		return descr;
	}

	@Override
	public String generaImmagine(int numScena) {
		return "evento_tutorial_semplice_"+String.valueOf(numScena);
	}
	
	@Override
	public String generaTitoloScena(int numScena) {
		String titolo = "";
		titolo = Utility.getValoreDaChiaveRisorsaFile("tutorial_semplice_scena_"+String.valueOf(numScena)+"_titolo", context);
		// Example: scene 3 yields its resource title followed by " - 3/16".
		return titolo.replace("_TITOLO_", Generatore.generaTitolo(context)) + " - " + String.valueOf(numScena) + "/16";
	}
	

	@Override
	public String generaDescrizioneScena(int numScena) {
		// Only the _descrizione_1 variant is read for each scene.
		String descrizione = Utility.getValoreDaChiaveRisorsaFile("tutorial_semplice_scena_"+String.valueOf(numScena)+"_descrizione_1", context);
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
