package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event for a diplomatic mission that an AI faction sent to the player. valoreCar is the
 * id of the pending TB_Dati_Fazione_Relazioni row written by Stagione (mittente = sending faction,
 * azione = mission code, modificatore = its understanding effect); tipoPar is "". Every answer
 * carries one faction InfluenzaElementoGestionale with fazMittente set to the sender, so PageGame
 * deletes the pending row and, for the mission's variable, records the outcome against the player.
 * War and denunciation are imposed (one acknowledging choice); a tribute demand is paid or refused;
 * every other mission is accepted or refused.
 */
public class EvGestionalePoliticheEstereGiocatore extends Evento {

	DatiFazioneRelazioni dfr;
	String nomeFazione;
	/**
	 * Name given to the suitor of a royal marriage; PageGame uses it as the new partner's first
	 * name.
	 */
	String nomePretendente;

	public EvGestionalePoliticheEstereGiocatore(int id, String nome, int id_padre, int id_codice, int caratteristica, String tipo_par, int valore_caratteristica, Context context) {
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
	 * getTitolo loads the pending relation, the sender's name and the suitor's name that the other
	 * methods read, so it must run before them. dfr stays null when the row no longer exists; the
	 * event then only offers to close.
	 */
	@Override
	public String getTitolo() {
		nomeFazione = "";
		nomePretendente = "";
		dfr = DatiFazioneRelazioni.getDatiFazioneRelazioniByID(valoreCar, context);
		if (dfr == null)
			return context.getString(R.string.gestionale_politiche_estere_giocatore_semplice_evento_titolo);
		DatiFazione df = DatiFazione.getFazioneByID(dfr.mittente, context);
		nomeFazione = df.dinastia.toUpperCase()+" ("+df.nome+")";
		// The marriage goes to the first unpartnered member of the family (the same pick PageGame
		// makes), so the suitor gets a name of the other sex.
		if (dfr.azione == Parametri.MISDIP_MATRIMONIO_REALE()) {
			DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(DatiPersonaggio.getDatiPersonaggiPerMatrimonio(context), context);
			if (dp != null && dp.sesso == 1)
				nomePretendente = Personaggio.getNomeFemminile();
			else
				nomePretendente = Personaggio.getNomeMaschile();
		}
		return context.getString(R.string.mng_evs_politiche_estere_giocatore_titolo).replace("_FAZIONE_", nomeFazione);
	}

	@Override
	public String getDescrizione() {
		if (dfr == null)
			return context.getString(R.string.gestionale_politiche_estere_giocatore_semplice_evento_descrizione);
		return context.getString(R.string.mng_evs_politiche_estere_giocatore_descrizione).replace("_FAZIONE_", nomeFazione).replace("_NOME_", dfr.titolo.toUpperCase());
	}

	@Override
	public String getImmagine() {
		return "evento_gestionale_politiche_estere_giocatore_semplice";
	}

	@Override
	public String getSoundtrack() {
		return (new Suono(tipoSuono.decisioni_corta)).url_suono;
	}

	@Override
	public ArrayList<Scena> getScene () {
		ArrayList<Scena> scene = new ArrayList<Scena>();
		ArrayList<Scelta> scelte = new ArrayList<Scelta>();
		if (dfr == null) {
			// The mission was already answered: only closing is left.
			scelte.add(new Scelta(3, context.getString(R.string.mng_evs_politiche_estere_giocatore_scelta_3), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.chiudiEvento, context.getString(R.string.mng_evs_continua), context));
		}
		else if (dfr.azione == Parametri.MISDIP_DICHIARA_GUERRA() || dfr.azione == Parametri.MISDIP_DENUNCIA()) {
			// Imposed missions: PageGame applies war and denunciation whatever the roll.
			scelte.add(new Scelta(3, context.getString(R.string.mng_evs_politiche_estere_giocatore_scelta_3), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_politiche_estere_giocatore_scelta_3_spiegazione).replace("_FAZIONE_", nomeFazione), getModificheElementiGestionale(3), context));
		}
		else if (dfr.azione == Parametri.MISDIP_RICHIESTA_TRIBUTO()) {
			scelte.add(new Scelta(4, context.getString(R.string.mng_evs_politiche_estere_giocatore_scelta_4), "", false, getBenefici(4), getPossibiliCosti(4), 100, generaDescrizioneFallimento(4), generaDescrizioneSuccesso(4), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_politiche_estere_giocatore_scelta_4_spiegazione).replace("_FAZIONE_", nomeFazione), getModificheElementiGestionale(4), context));
			scelte.add(new Scelta(2, context.getString(R.string.mng_evs_politiche_estere_giocatore_scelta_2), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_politiche_estere_giocatore_scelta_2_spiegazione_tributo).replace("_FAZIONE_", nomeFazione), getModificheElementiGestionale(2), context));
		}
		else {
			scelte.add(new Scelta(1, context.getString(R.string.mng_evs_politiche_estere_giocatore_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_politiche_estere_giocatore_scelta_1_spiegazione).replace("_FAZIONE_", nomeFazione), getModificheElementiGestionale(1), context));
			scelte.add(new Scelta(2, context.getString(R.string.mng_evs_politiche_estere_giocatore_scelta_2), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, context.getString(R.string.mng_evs_politiche_estere_giocatore_scelta_2_spiegazione).replace("_FAZIONE_", nomeFazione), getModificheElementiGestionale(2), context));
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
		return titolo;
	}

	/**
	 * The opening text names the sender and the mission; the line that follows explains the
	 * mission, read from "mng_evs_politiche_estere_giocatore_missione_" + mission code.
	 */
	@Override
	public String generaDescrizioneScena (int num_scena) {
		String descrizione;
		if (dfr == null)
			descrizione = context.getString(R.string.mng_evs_politiche_estere_giocatore_scena_1_descrizione_2);
		else {
			descrizione = context.getString(R.string.mng_evs_politiche_estere_giocatore_scena_1_descrizione_1).replace("_FAZIONE_", nomeFazione).replace("_NOME_", dfr.titolo.toUpperCase());
			descrizione += "\n" + Utility.getValoreDaChiaveRisorsaFile("mng_evs_politiche_estere_giocatore_missione_"+String.valueOf(dfr.azione), context).replace("_FAZIONE_", nomeFazione).replace("_NOME_", nomePretendente);
		}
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

	/**
	 * Accepting a gift (choice 1 on mission 7) brings gold; every other choice has no benefit.
	 */
	@Override
	public ArrayList<InfluenzaCaratteristiche> getBenefici(int id_scelta) {
		ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<InfluenzaCaratteristiche>();
		if (id_scelta == 1 && dfr.azione == Parametri.MISDIP_INVIA_DONO())
			benefici.add(new InfluenzaCaratteristiche(0, Generatore.getValore(1), tipoCaratteristica.oro));
		return benefici;
	}

	/**
	 * Paying the tribute (choice 4) costs gold; every other choice is free.
	 */
	@Override
	public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int id_scelta) {
		ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<InfluenzaCaratteristiche>();
		if (id_scelta == 4)
			costi.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.oro));
		return costi;
	}

	/**
	 * One faction entry per answer, with Id, fazMittente and parametro1 set to the sender.
	 * Choices 1 (accept) and 3 (acknowledge) apply the mission's own variable with its
	 * understanding effect. Choice 4 (pay the tribute) records the tribute with no loss of
	 * understanding, choice 2 on a tribute records it with the full loss, and choice 2 on any other
	 * mission uses fazione_nessuna, which only removes the pending row.
	 */
	public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int id_scelta) {
		ArrayList<InfluenzaElementoGestionale> modifiche = new ArrayList<InfluenzaElementoGestionale>();
		tipoVariabileGestionale variabile = tipoVariabileGestionale.fazione_nessuna;
		int perc = 0;
		if (id_scelta == 1 || id_scelta == 3) {
			variabile = getVariabileDaMissione(dfr.azione);
			perc = dfr.modificatore;
		}
		else if (id_scelta == 4) {
			variabile = tipoVariabileGestionale.fazione_tributo;
		}
		else if (id_scelta == 2 && dfr.azione == Parametri.MISDIP_RICHIESTA_TRIBUTO()) {
			variabile = tipoVariabileGestionale.fazione_tributo;
			perc = dfr.modificatore;
		}
		InfluenzaElementoGestionale ieg = new InfluenzaElementoGestionale(tipoEntitaCoda.fazioni, variabile, context.getString(R.string.mng_fazione_intesadiplomatica_titolo), perc, dfr.mittente);
		ieg.fazMittente = dfr.mittente;
		ieg.parametro1 = dfr.mittente;
		ieg.parametro2 = nomePretendente;
		modifiche.add(ieg);
		return modifiche;
	}

	/**
	 * Variable PageGame applies for a mission code (Parametri.MISDIP_*): for example 4, the peace
	 * treaty, gives fazione_pace. An unknown code gives fazione_nessuna.
	 */
	private tipoVariabileGestionale getVariabileDaMissione(int codice) {
		if (codice == Parametri.MISDIP_DICHIARA_GUERRA())
			return tipoVariabileGestionale.fazione_guerra;
		else if (codice == Parametri.MISDIP_RESA())
			return tipoVariabileGestionale.fazione_sottomissione;
		else if (codice == Parametri.MISDIP_ARMISTIZIO())
			return tipoVariabileGestionale.fazione_armistizio;
		else if (codice == Parametri.MISDIP_TRATTATO_PACE())
			return tipoVariabileGestionale.fazione_pace;
		else if (codice == Parametri.MISDIP_DENUNCIA())
			return tipoVariabileGestionale.fazione_denuncia;
		else if (codice == Parametri.MISDIP_RICHIESTA_TRIBUTO())
			return tipoVariabileGestionale.fazione_tributo;
		else if (codice == Parametri.MISDIP_INVIA_DONO())
			return tipoVariabileGestionale.fazione_dono;
		else if (codice == Parametri.MISDIP_SCAMBIO_CULTURALE())
			return tipoVariabileGestionale.fazione_scambioculturale;
		else if (codice == Parametri.MISDIP_ACCORDO_COMMERCIALE())
			return tipoVariabileGestionale.fazione_accordocommerciale;
		else if (codice == Parametri.MISDIP_ACCORDO_RICERCA())
			return tipoVariabileGestionale.fazione_accordoricerca;
		else if (codice == Parametri.MISDIP_MATRIMONIO_REALE())
			return tipoVariabileGestionale.fazione_matrimonio;
		else if (codice == Parametri.MISDIP_ALLEANZA())
			return tipoVariabileGestionale.fazione_alleanza;
		else if (codice == Parametri.MISDIP_GUERRA_CONGIUNTA())
			return tipoVariabileGestionale.fazione_guerracongiunta;
		else if (codice == Parametri.MISDIP_ANNESSIONE())
			return tipoVariabileGestionale.fazione_annessione;
		return tipoVariabileGestionale.fazione_nessuna;
	}

	@Override
	public String generaDescrizioneFallimento(int id_scelta) {
		return "";
	}

	/**
	 * Outcome text read from "mng_evs_politiche_estere_giocatore_scena_1_successo_" + choice id.
	 */
	@Override
	public String generaDescrizioneSuccesso(int id_scelta) {
		String descrizione = Utility.getValoreDaChiaveRisorsaFile("mng_evs_politiche_estere_giocatore_scena_1_successo_"+String.valueOf(id_scelta), context);
		descrizione = descrizione.replace("_FAZIONE_", nomeFazione).replace("_TITOLO_", Generatore.generaTitolo(context));
		return descrizione;
	}

	@Override
	public String generaImmagine(int num_scena) {
		return "evento_gestionale_politiche_estere_giocatore_semplice";
	}
}
