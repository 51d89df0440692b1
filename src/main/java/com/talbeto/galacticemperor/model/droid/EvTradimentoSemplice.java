/*
 * Builds a one-scene intrigue event. The scene offers three reacting choices in a random order,
 * followed by a fixed back choice. Each reacting choice rewards two random characteristics drawn
 * from a pool of four, and no choice has costs. Text comes from string resources: _TITOLO_ is
 * filled from Generatore.generaTitolo and _NOME_ from a newly built spy Personaggio. getScene
 * calls getBenefici, getPossibiliCosti and the text methods while it builds each Scelta, so every
 * call to getScene rolls new random values.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class EvTradimentoSemplice extends Evento {

	/**
	 * Un evento spinoso la cui scelta cambia da caso a caso.
	 */
	public EvTradimentoSemplice(int id, String titolo, int lunaDomanda, int livelloDomanda, int priorita, Context c) {
		super(id, titolo, lunaDomanda, livelloDomanda, priorita, c);

	}

	@Override
	public tipoScena getTipoScena() {
		return tipoScena.semplice;
	}
	
	@Override
	public tipoEvento getTipoEvento() {
		return tipoEvento.intrigo;
	}
	
	@Override
	public String getTitolo() {
		return context.getString(R.string.tradimento_semplice_evento_titolo);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.tradimento_semplice_evento_descrizione);
	}
	
	@Override
	public String getImmagine() {
		return "evento_tradimento_semplice";
	}

	@Override
	public String getSoundtrack() {
		return new Suono(tipoSuono.malinconica_corta).url_suono;
	}

	@Override
	public ArrayList<tipoCaratteristica> getCaratteristiche(int numScena) {
		ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();
		return caratteristiche;
	}
	
	@Override
	public ArrayList<Scena> getScene() {
		ArrayList<Scena> listaScene = new ArrayList<Scena>();
		// Counts down from 1, so the body runs exactly once and builds scene number 1; the genera
		// methods called with i find texts only for 1.
		for (int i = 1; i > 0; i--) {
			ArrayList<Scelta> listaScelteScena = new ArrayList<Scelta>();
			Scelta scelta;
			// The number after the costs differs per choice (70, 80, 100), while getBenefici gives
			// choice 1 the highest value level; failure and success texts are generated up front
			// for each choice.
			scelta = new Scelta(1, context.getString(R.string.tradimento_semplice_scena_1_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 70, generaDescrizioneFallimento(1),	generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", context);
			listaScelteScena.add(scelta);
			scelta = new Scelta(2, context.getString(R.string.tradimento_semplice_scena_1_scelta_2), "", false, getBenefici(2), getPossibiliCosti(2), 80, generaDescrizioneFallimento(2),	generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", context);
			listaScelteScena.add(scelta);
			scelta = new Scelta(3, context.getString(R.string.tradimento_semplice_scena_1_scelta_3), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3),	generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", context);
			listaScelteScena.add(scelta);
			
			ArrayList<Scelta> sceltePresenti = new ArrayList<Scelta>();
			// Draws random indexes until three distinct choices are held; with exactly three
			// candidates this yields all of them in a drawn order, and adding a fourth candidate
			// would make the scene show a random three.
			while (sceltePresenti.size()<3){
				Scelta sceltaRandom = listaScelteScena.get(Utility.getNumero(0, listaScelteScena.size()));
				if (!sceltePresenti.contains(sceltaRandom)){
					sceltePresenti.add(sceltaRandom);
				}
			}
			
			// The back choice is appended after the shuffle, so it always sits last; id 13 matches
			// no case in getBenefici, so it carries no rewards.
			sceltePresenti.add(new Scelta(13, context.getString(R.string.scelta_torna_indietro), "", false,
			 getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.scelta_torna_indietro_spiegazione), context));

			Scena scena = new Scena(generaTitoloScena(i), generaDescrizioneScena(i), generaImmagine(i), "", sceltePresenti, context);
			listaScene.add(scena);
		}
		return listaScene;
	}

	@Override
	public String generaDescrizioneSuccesso(int numScelta) {
		// numScelta is ignored: every choice shares the same success text, with _TITOLO_ replaced
		// by a freshly generated title.
		String descr = context.getString(R.string.tradimento_semplice_scena_1_successo).replace("_TITOLO_", Generatore.generaTitolo(context));
		return descr;
	}	
	
	@Override
	public String generaDescrizioneFallimento(int numScelta) {
		String descr = context.getString(R.string.tradimento_semplice_scena_1_fallimento).replace("_TITOLO_", Generatore.generaTitolo(context));
		return descr;
	}

	@Override
	public String generaTitoloScena(int numScena) {
		ArrayList<String> listaTitoli = new ArrayList<String>();
		// Only scene 1 fills the list, and getScene asks for no other scene.
		if (numScena == 1){
			listaTitoli.add(context.getString(R.string.tradimento_semplice_scena_1_titolo_1));
			listaTitoli.add(context.getString(R.string.tradimento_semplice_scena_1_titolo_2));
		}
		String titolo = listaTitoli.get(Utility.getNumero(0, listaTitoli.size()));
		return titolo.replace("_TITOLO", Generatore.generaTitolo(context));
	}

	@Override
	public String generaDescrizioneScena(int numScena) {
		ArrayList<String> listaDescrizioni = new ArrayList<String>();
		if (numScena == 1){
			listaDescrizioni.add(context.getString(R.string.tradimento_semplice_scena_1_descrizione_1));
			listaDescrizioni.add(context.getString(R.string.tradimento_semplice_scena_1_descrizione_2));
		}
		String descrizione = listaDescrizioni.get(Utility.getNumero(0, listaDescrizioni.size()));
		// A new spy character is built on each call, so _NOME_ becomes a fresh name each time the
		// scene is generated.
		String nome = new Personaggio(tipoPersonaggio.spia, context).nomeCompleto;
		return descrizione.replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", nome);

	}

	@Override
	public ArrayList<InfluenzaCaratteristiche> getBenefici(int numScelta) {
		ArrayList<InfluenzaCaratteristiche> listaBenefici = new ArrayList<InfluenzaCaratteristiche>();
		ArrayList<tipoCaratteristica> listaCar = new ArrayList<tipoCaratteristica>();
		// Level 0 stays for choices outside 1..3, but then listaCar is empty and no benefit is
		// produced, as for the back choice 13.
		int valore = Generatore.getValore(0);
		int numCar = 1;
		
		// Choices 1, 2 and 3 share the same four-characteristic pool and each picks two; only the
		// level passed to Generatore.getValore drops: 3, 2, 1.
		switch (numScelta){
		case 1:
			valore = Generatore.getValore(3);
			listaCar.add(tipoCaratteristica.vassalli);
			listaCar.add(tipoCaratteristica.fazioni);
			listaCar.add(tipoCaratteristica.chiesa);
			listaCar.add(tipoCaratteristica.barbari);
			numCar = 2;
			break;
		case 2:
			valore = Generatore.getValore(2);
			listaCar.add(tipoCaratteristica.vassalli);
			listaCar.add(tipoCaratteristica.fazioni);
			listaCar.add(tipoCaratteristica.chiesa);
			listaCar.add(tipoCaratteristica.barbari);
			numCar = 2;
			break;
		case 3:
			valore = Generatore.getValore(1);
			listaCar.add(tipoCaratteristica.vassalli);
			listaCar.add(tipoCaratteristica.fazioni);
			listaCar.add(tipoCaratteristica.chiesa);
			listaCar.add(tipoCaratteristica.barbari);
			numCar = 2;
			break;
		}
		
		ArrayList<tipoCaratteristica> lista = new ArrayList<tipoCaratteristica>();
		if (listaCar.size() > 0){
			// Redraws until numCar distinct characteristics are chosen; numCar must not exceed the
			// distinct entries of listaCar, or the loop never ends. Example: choice 2 might yield
			// fazioni and barbari.
			while (lista.size() != numCar){
				tipoCaratteristica car = listaCar.get(Utility.getNumero(0, listaCar.size()));
				if (!lista.contains(car)){
					lista.add(car);
				}
			}
			
			for (int i=0; i<lista.size();i++){
				// Every picked characteristic gets the same valore, so choice 1 gives two entries,
				// both at the getValore(3) level.
				InfluenzaCaratteristiche inf = new InfluenzaCaratteristiche(0, valore, lista.get(i));
				listaBenefici.add(inf);				
			}
		}
		return listaBenefici;
	}

	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numScelta) {
		// No choice of this event has costs.
		return new ArrayList<InfluenzaCaratteristiche>();
	}

	@Override
	public String generaImmagine(int numScena) {
		return "evento_tradimento_semplice";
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
