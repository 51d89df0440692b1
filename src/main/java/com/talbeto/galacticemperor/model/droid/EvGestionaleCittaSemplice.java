package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Automatic event raised when a city production (queue citta_produzione) of the player completes.
 * It delivers the result of production code id_codice (0..9, see CittaProduzione) for the city
 * id_padre of dcpCodaGestione: characteristic benefits for the plan, the emergency, the expedition
 * and the trade route, an InfluenzaElementoGestionale on the city for order, influence, new army,
 * research and regional influence, and a plain notice for the city growth already applied by
 * Stagione.
 */
public class EvGestionaleCittaSemplice extends Evento {

	DatiCitta dc;
	CittaProduzione cp;
	CittaPianoAccumulo piano;
	String nomeCitta;
	int codice;
	/**
	 * Size of the change carried by the InfluenzaElementoGestionale: percentage points of order,
	 * influence or research, or the level of the new army.
	 */
	int valoreEffetto;

	public EvGestionaleCittaSemplice(int id, String nome, int id_padre, int id_codice, int caratteristica, int valore_caratteristica, Context context) {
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
	 * getTitolo loads the city, the production and, for code 0, the accumulation plan. Every other
	 * text, image and choice method reads them, so it must run first.
	 */
	@Override
	public String getTitolo() {
		codice = dcpCodaGestione.id_codice;
		dc = DatiCitta.getCittaByID(dcpCodaGestione.id_padre, context);
		nomeCitta = dc.nome.toUpperCase()+" ("+DatiRegione.getNomeRegione(dc.regione, context)+")";
		cp = new CittaProduzione(codice, dc.Id, context);
		if (codice == 0)
			piano = new CittaPianoAccumulo(dc.pianoaccumulo, dc.sindaco, dc.Id, context);
		// The effect grows with the city: levels 1..5 give 5..25 points, and the new army takes
		// the city level as its own.
		int livello = Math.min(dc.livello, Parametri.CITTA_DIMENSIONE_MAX_LIVELLO());
		if (codice == 5)
			valoreEffetto = livello;
		else
			valoreEffetto = Generatore.getModificatorePercentuale(livello);
		return context.getString(R.string.mng_evs_citta_esito_titolo).replace("_PRODUZIONE_", cp.titolo.toUpperCase());
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_citta_esito_descrizione).replace("_CITTA_", nomeCitta).replace("_PRODUZIONE_", cp.titolo.toUpperCase());
	}

	@Override
	public String getImmagine() {
		// Same picture as the other city notices, for example level 2 gives
		// "evento_citta_2_semplice".
		return "evento_citta_"+String.valueOf(Math.min(dc.livello, Parametri.CITTA_DIMENSIONE_MAX_LIVELLO()))+"_semplice";
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.udienza_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		String chiave = "mng_evs_citta_esito_"+String.valueOf(codice);
		if (codice == 0) {
			// The plan offers three ways to collect it: the bolder the choice, the lower the chance
			// and the larger the benefits.
			int [] perc = {piano.percScelta1, piano.percScelta2, piano.percScelta3};
			for (int i = 1; i <= 3; i++) {
				int p = perc[i-1];
				scelte.add(new Scelta(i, Utility.getValoreDaChiaveRisorsaFile(chiave+"_scelta_"+String.valueOf(i), context), "", false, getBenefici(i), getPossibiliCosti(i), p, generaDescrizioneFallimento(i), generaDescrizioneSuccesso(i), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_citta_esito_0_scelta_spiegazione).replace("_NUM_", String.format(Locale.US, "%02d", p)), context));
			}
		}
		else if (codice == 3 || codice == 4 || codice == 5 || codice == 8 || codice == 9) {
			scelte.add(new Scelta(1, Utility.getValoreDaChiaveRisorsaFile(chiave+"_scelta_1", context), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, Utility.getValoreDaChiaveRisorsaFile(chiave+"_scelta_1_spiegazione", context).replace("_NUM_", String.valueOf(valoreEffetto)), getModificheElementiGestionale(1), context));
		}
		else if (codice == 2 || codice == 6 || codice == 7) {
			scelte.add(new Scelta(1, Utility.getValoreDaChiaveRisorsaFile(chiave+"_scelta_1", context), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, Utility.getValoreDaChiaveRisorsaFile(chiave+"_scelta_1_spiegazione", context), context));
		}
		else {
			// The growth of the city (code 1) was already applied when the queue completed, so
			// this is only a notice.
			scelte.add(new Scelta(12, context.getString(R.string.mng_evs_citta_esito_1_scelta_1), "", false, getBenefici(12), getPossibiliCosti(12), 100, "", "", tipoScelta.chiudiEvento, context.getString(R.string.mng_evs_continua), context));
		}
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
		return context.getString(R.string.mng_evs_citta_esito_titolo).replace("_PRODUZIONE_", cp.titolo.toUpperCase());
	}

	@Override
	public String generaDescrizioneScena (int num_scena) {
		String descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_citta_esito_"+String.valueOf(codice)+"_scena_1_descrizione_1", context);
		descrizione = descrizione.replace("_CITTA_", nomeCitta).replace("_PRODUZIONE_", cp.titolo.toUpperCase()).replace("_NUM_", String.valueOf(dc.livello));
		if (codice == 0)
			descrizione = descrizione.replace("_PIANO_", piano.nome.toUpperCase());
		return descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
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
		if (codice == 0 && id_scelta >= 1 && id_scelta <= 3) {
			// Choice n multiplies the plan's base benefits by n. The bonuses granted by the city's
			// buildings are added once to every choice.
			for (InfluenzaCaratteristiche ic : piano.listaBeneficiBase)
				benefici.add(new InfluenzaCaratteristiche(ic.modificatore, ic.valore * id_scelta, ic.tipoCar));
			for (InfluenzaCaratteristiche ic : piano.listaBeneficiBonus)
				benefici.add(new InfluenzaCaratteristiche(ic.modificatore, ic.valore, ic.tipoCar));
		}
		else if (id_scelta == 1) {
			if (codice == 2) {
				// Emergency: the city pours its stores into every resource of the empire.
				benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.cibo));
				benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.ferro));
				benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.pietra));
				benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.oro));
			}
			else if (codice == 6) {
				// Expedition: discoveries and spoils from the explored systems.
				benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.scienza));
				benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.oro));
			}
			else if (codice == 7) {
				// Trade route: trade and treasury.
				benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.commercio));
				benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.oro));
			}
		}
		return benefici;
	}

	/**
	 * The change to the city for codes 3, 4, 5, 8 and 9, applied by PageGame with the city id. A
	 * regional influence (citta_spettacoli) is applied only on success, which is certain here.
	 */
	public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int id_scelta) {
		ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<InfluenzaElementoGestionale>();
		tipoVariabileGestionale variabile = null;
		if (codice == 3)
			variabile = tipoVariabileGestionale.citta_ordinepubblico;
		else if (codice == 4)
			variabile = tipoVariabileGestionale.citta_influenzaculturale;
		else if (codice == 5)
			variabile = tipoVariabileGestionale.citta_creaesercito;
		else if (codice == 8)
			variabile = tipoVariabileGestionale.citta_ricerca;
		else if (codice == 9)
			variabile = tipoVariabileGestionale.citta_spettacoli;
		modifiche.add(new InfluenzaElementoGestionale(tipoEntitaCoda.citta, variabile, cp.titolo, valoreEffetto, dc.Id));
		return modifiche;
	}

	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int id_scelta) {
		ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();
		return costi;
	}

	@Override
	public String generaDescrizioneFallimento(int id_scelta) {
		if (codice == 0)
			return context.getString(R.string.mng_evs_citta_esito_0_fallimento).replace("_CITTA_", nomeCitta).replace("_TITOLO_", Generatore.generaTitolo(context));
		return "";
	}

	@Override
	public String generaDescrizioneSuccesso(int id_scelta) {
		String descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_citta_esito_"+String.valueOf(codice)+"_successo", context);
		descrizione = descrizione.replace("_CITTA_", nomeCitta).replace("_NUM_", String.valueOf(valoreEffetto));
		return descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
	}

	@Override
	public String generaImmagine(int num_scena) {
		return "evento_citta_"+String.valueOf(Math.min(dc.livello, Parametri.CITTA_DIMENSIONE_MAX_LIVELLO()))+"_semplice";
	}
}
