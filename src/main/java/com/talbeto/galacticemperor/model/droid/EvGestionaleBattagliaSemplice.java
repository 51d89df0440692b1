package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event raised each season while a besieged city still has a defending army: the two
 * armies must meet in battle. tipoPar is the city id as text and valoreCar the city's region, the
 * values PageGame reads to open the battle (gestionaleAvviaBattaglia).
 */
public class EvGestionaleBattagliaSemplice extends Evento {

	BattagliaAssedioCitta ba;
	String nomeCitta;
	String nomeAttaccante;
	String nomeDifensore;
	String nomeFazioneAttacco;
	String nomeFazioneDifesa;
	/**
	 * True when both the besieger and a defender are still on the field.
	 */
	boolean battagliaPossibile;

	public EvGestionaleBattagliaSemplice(int id, String nome, int id_padre, int id_codice, int caratteristica, String tipo_par, int valore_caratteristica, Context context) {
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
	 * getTitolo rebuilds the siege and loads both armies, which every other method reads. It must
	 * run first.
	 */
	@Override
	public String getTitolo() {
		ba = new BattagliaAssedioCitta(Integer.parseInt(tipoPar), valoreCar, context);
		nomeCitta = ba.dc.nome.toUpperCase()+" ("+DatiRegione.getNomeRegione(ba.dc.regione, context)+")";
		nomeAttaccante = "";
		nomeDifensore = "";
		nomeFazioneAttacco = "";
		nomeFazioneDifesa = "";
		// The armies may have moved since the event was written: the battle is offered only while
		// both sides are there.
		battagliaPossibile = ba.idEsercitoAttacco != -1 && ba.idEsercitoDifesa != -1;
		if (battagliaPossibile) {
			DatiEsercito attaccante = DatiEsercito.getDatiEsercitoByID(ba.idEsercitoAttacco, context);
			DatiEsercito difensore = DatiEsercito.getDatiEsercitoByID(ba.idEsercitoDifesa, context);
			nomeAttaccante = attaccante.nome.toUpperCase();
			nomeDifensore = difensore.nome.toUpperCase();
			DatiFazione fa = DatiFazione.getFazioneByID(attaccante.fazione, context);
			DatiFazione fd = DatiFazione.getFazioneByID(difensore.fazione, context);
			nomeFazioneAttacco = fa.dinastia.toUpperCase()+" ("+fa.nome+")";
			nomeFazioneDifesa = fd.dinastia.toUpperCase()+" ("+fd.nome+")";
		}
		return context.getString(R.string.mng_evs_battaglia_citta_titolo).replace("_CITTA_", nomeCitta);
	}

	@Override
	public String getDescrizione() {
		return context.getString(R.string.mng_evs_battaglia_citta_descrizione).replace("_CITTA_", nomeCitta);
	}

	@Override
	public String getImmagine() {
		return "evento_battaglia_composto";
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.battaglia_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		// PageGame opens the battle page and hands it this event's row id.
		if (battagliaPossibile)
			scelte.add(new Scelta(1, context.getString(R.string.mng_evs_battaglia_citta_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.gestionaleAvviaBattaglia, context.getString(R.string.mng_evs_battaglia_citta_scelta_1_spiegazione), context));
		else
			scelte.add(new Scelta(12, context.getString(R.string.mng_evs_battaglia_citta_scelta_2), "", false, getBenefici(12), getPossibiliCosti(12), 100, "", "", tipoScelta.chiudiEvento, context.getString(R.string.mng_evs_continua), context));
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
		return context.getString(R.string.mng_evs_battaglia_citta_titolo).replace("_CITTA_", nomeCitta);
	}

	@Override
	public String generaDescrizioneScena (int num_scena) {
		String descrizione = context.getString(R.string.mng_evs_battaglia_citta_scena_1_descrizione_1);
		if (!battagliaPossibile)
			descrizione = context.getString(R.string.mng_evs_battaglia_citta_scena_1_descrizione_2);
		return descrizione.replace("_CITTA_", nomeCitta).replace("_NOME1_", nomeAttaccante).replace("_FAZIONE1_", nomeFazioneAttacco).replace("_NOME2_", nomeDifensore).replace("_FAZIONE2_", nomeFazioneDifesa).replace("_TITOLO_", Generatore.generaTitolo(context));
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
		return "evento_battaglia_composto";
	}
}
