/*
 * An automatic event that reports a sacked city. It reads the city id from valoreCar and reads
 * "attacker army id|defeated faction id" from tipoPar. getTitolo parses these values and loads the
 * city, region and attacking army into fields. It must run before getDescrizione, getImmagine,
 * getScene and the genera methods, because they all read dc or deAttaccante, which stay null until
 * then. The scene has one outcome-display choice and one back choice.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class EvGestionaleSaccheggioCittaSemplice extends Evento {
	
	/**
	 * These fields are filled only by getTitolo and reused by every later text and image method.
	 */
	DatiEsercito deAttaccante;
	DatiCitta dc;
	int id_fazioneSconfitta;
	int id_regione;
	int id_citta;
	int id_esercitoAttacco;
		
	public EvGestionaleSaccheggioCittaSemplice(int id, String nome, int id_padre, int id_codice, int caratteristica, String tipo_par, int valore_caratteristica, Context context) {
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

	@Override
	public String getTitolo() {
		// split takes a regex, so the pipe is escaped. For example, "12|3" gives attacking army 12
		// and defeated faction 3. Fewer than two parts throws ArrayIndexOutOfBoundsException, and
		// non-numeric parts throw NumberFormatException.
		String [] valoriExtra = tipoPar.split("\\|");
		id_fazioneSconfitta = Integer.parseInt(valoriExtra[1]);
		id_citta = valoreCar;
		dc = DatiCitta.getCittaByID(id_citta, context);
		id_esercitoAttacco = Integer.parseInt(valoriExtra[0]);
		// The region comes from the city record, not from tipoPar.
		id_regione = dc.regione;
		deAttaccante = DatiEsercito.getDatiEsercitoByID(id_esercitoAttacco, context);
		return context.getString(R.string.mng_evs_saccheggio_citta_titolo).replace("_CITTA_", dc.nome.toUpperCase());		
	}

	@Override
	public String getDescrizione() {
		// Four placeholders are replaced. Faction names are looked up by a key built from the id,
		// so faction 3 reads "loc_ui_mng_loc_fazione_nome_3". The losing faction comes from
		// tipoPar, while the attacking faction is taken from the army record.
		return context.getString(R.string.mng_evs_saccheggio_citta_descrizione).replace("_CITTA_", dc.nome.toUpperCase()).replace("_REGIONE_", DatiRegione.getNomeRegione(id_regione, context).toUpperCase()).replace("_FAZIONE1_", Utility.getValoreDaChiaveRisorsaFile("loc_ui_mng_loc_fazione_nome_"+String.valueOf(id_fazioneSconfitta), context).toUpperCase()).replace("_FAZIONE2_", Utility.getValoreDaChiaveRisorsaFile("loc_ui_mng_loc_fazione_nome_"+String.valueOf(deAttaccante.fazione), context).toUpperCase());
	}

	@Override
	public String getImmagine() {
		// The image depends on city level. For example, level 2 gives "evento_citta_2_semplice".
		return "evento_citta_"+String.valueOf(dc.livello)+"_semplice";
	}
	
	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.misteriosa_corta)).url_suono;
	}
	
	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		Scelta s1;
		ArrayList<Scelta> all_scelte = new ArrayList<Scelta> ();
		// Choice 1 shows the outcome and carries getModificheElementiGestionale(1), which is empty
		// for any id.
		all_scelte.add(s1 = new Scelta(1, context.getString(R.string.mng_evs_saccheggio_citta_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", getModificheElementiGestionale(1), context));		
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();		
		// Draws at random from all_scelte until scelte holds one choice. contains() skips repeats,
		// so a target larger than all_scelte would never be reached.
		while (scelte.size() < 1) {
			Scelta s = all_scelte.get(Utility.getNumero(0, all_scelte.size()));
			if (!scelte.contains(s))
				scelte.add(s);
		}
		// The back choice is always added after the drawn choice, so it is listed last.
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
		// Looks up, by name at runtime, the same resource key that getTitolo reads through
		// R.string.
		return Utility.getValoreDaChiaveRisorsaFile("mng_evs_saccheggio_citta_titolo", context).replace("_CITTA_", dc.nome.toUpperCase());
	}
	
	@Override
	public String generaDescrizioneScena (int num_scena) {
		// Fills the same placeholders as getDescrizione, plus _NOME1_ with the attacking army's
		// name and _TITOLO_ from Generatore.
		return context.getString(R.string.mng_evs_saccheggio_citta_scena_1_descrizione_1).replace("_CITTA_", dc.nome.toUpperCase()).replace("_REGIONE_", DatiRegione.getNomeRegione(id_regione, context).toUpperCase()).replace("_NOME1_", deAttaccante.nome.toUpperCase()).replace("_FAZIONE1_", Utility.getValoreDaChiaveRisorsaFile("loc_ui_mng_loc_fazione_nome_"+String.valueOf(id_fazioneSconfitta), context).toUpperCase()).replace("_FAZIONE2_", Utility.getValoreDaChiaveRisorsaFile("loc_ui_mng_loc_fazione_nome_"+String.valueOf(deAttaccante.fazione), context).toUpperCase()).replace("_TITOLO_", Generatore.generaTitolo(context));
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
	 * Not an override. It returns a new empty list for any choice id.
	 */
	public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int id_scelta) {
		ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<InfluenzaElementoGestionale>();
		return modifiche;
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
		// Returns the same name as getImmagine and ignores num_scena.
		return "evento_citta_"+String.valueOf(dc.livello)+"_semplice";
	}
}
