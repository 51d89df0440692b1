/*
 * Builds a family member's six skill scores and three trait codes, along with any heirloom and
 * noble title currently held. For a nonzero id the constructor reads the stored record. When none
 * exists, it rolls random values from personalita through generaCaratteristiche, which also saves
 * them. The heirloom and title bonuses are added to the in-memory skills only after that save, so
 * the saved numbers stay the base ones. recuperaInformazioniRiepilogative reads the heirloom and
 * title fields, which is why the constructor calls it last. An id of 0 skips every lookup and
 * leaves all fields at their defaults.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

public class ParenteCaratteristiche {
	Context context;
 	public int Id; 					//rappresenta l'id del parente
	public int skill_difesa;
	public int skill_potere;
	public int skill_gestione;
	public int skill_tattica;
	public int skill_intrigo;
	public int skill_diplomazia;

	public int tratto_caratteriale; 	
	public int tratto_passione;	
	public int tratto_sessuale;		
	public int amante;
	/**
	 * Used only to pass to generaCaratteristiche, which derives the skill ceiling and the
	 * trait-code range from it.
	 */
	int personalita;
	/**
	 * Set only when the constructor is asked for it and Id is nonzero; otherwise it stays null.
	 */
	public String riepilogo;
	//Oggetti collegati
	public CastelloCimelio cimelioIndossato;
	public CastelloTitolo titoloIndossato;
	
	public ParenteCaratteristiche(int id,int personalita,boolean riepilogoEssentiale,Context context) {
		this.context = context;
		Id = id;
		this.personalita = personalita;
		cimelioIndossato = null;
		titoloIndossato	=null;
		if (Id!=0) {
			DatiParenteCaratteristiche dpc = DatiParenteCaratteristiche.getDatiParenteCaratteristiche(context, id);
			
			// No stored record for this id: roll new values, which generaCaratteristiche saves
			// under Id so the next construction loads them instead.
			if (dpc==null) {
				generaCaratteristiche(this.personalita);
			}
			else {
				skill_difesa = dpc.skill_difesa;
				skill_potere = dpc.skill_potere;
				skill_gestione = dpc.skill_gestione;
				skill_tattica = dpc.skill_tattica;
				skill_intrigo = dpc.skill_intrigo;
				skill_diplomazia = dpc.skill_diplomazia;
				
				tratto_caratteriale = dpc.tratto_caratteriale;
				tratto_passione = dpc.tratto_passione;	
				tratto_sessuale = dpc.tratto_sessuale;
				
				// amante is copied only on this path; after a fresh generation it stays 0 in
				// memory.
				amante = dpc.amante;
			}
			//recupera eventuale cimelio in uso
			DatiCastelloElementi dce = DatiCastelloElementi.getCimelioByIDPersonaggio(Id,this.context);
			if (dce!=null) {
				// An heirloom with durata 0 or less is ignored, so no bonus is added and
				// cimelioIndossato stays null.
				if (dce.durata>0) {
					cimelioIndossato = new CastelloCimelio(dce.Id,dce.codice,dce.id_soggetto_1, dce.durata,this.context);
					skill_difesa += cimelioIndossato.difesa;
					skill_potere += cimelioIndossato.potere;
					skill_gestione += cimelioIndossato.gestione;
					skill_tattica += cimelioIndossato.tattica;
					skill_intrigo += cimelioIndossato.intrigo;
					skill_diplomazia += cimelioIndossato.diplomazia;
				}
				
			}
			
			//recupera eventuale titolo nobiliare
			DatiCastelloElementi dceTitolo = DatiCastelloElementi.getTitoloByIDPersonaggio(Id,this.context);
			if (dceTitolo!=null) {
				
					// Unlike the heirloom, a title is applied whatever its durata.
					titoloIndossato = new CastelloTitolo(dceTitolo.Id,dceTitolo.codice,dceTitolo.id_soggetto_1, dceTitolo.durata,this.context);					
					skill_difesa += titoloIndossato.difesa;
					skill_potere += titoloIndossato.potere;
					skill_gestione += titoloIndossato.gestione;
					skill_tattica += titoloIndossato.tattica;
					skill_intrigo += titoloIndossato.intrigo;
					skill_diplomazia += titoloIndossato.diplomazia;
					
				
				
			}

			if (riepilogoEssentiale) {
				riepilogo = recuperaInformazioniRiepilogative();
			}
		}
	}
	
	
	public String recuperaInformazioniRiepilogative(){
		// Expects stored personaggio and parente records for Id, since fields of both results are
		// read directly.
		DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(Id, context) ;
		DatiParente dpa = DatiParente.getDatiParente(context,dp.Id);
		Parente parente = new Parente(dpa, context);
		String risultato="";
		// tipo 0 gets only the ruler line, with _NUM1_ replaced by anno_inizio. Any other tipo
		// gets age, succession rank, loyalty, positive-trait percentage and current role.
		if (dp.tipo==0) {
			String valore = context.getString(R.string.albgen_eti_regnante_vivo);
			valore = valore.replace("_NUM1_", String.valueOf( dpa.anno_inizio));
			risultato=valore;
		}
		else {
			risultato = parente.descEta + ", ";
			risultato+= parente.linea_successione+"° "+context.getString(R.string.albgen_eti_successori);
			// %02d pads to two digits, so lealtà 7 becomes "07%"; Locale.US keeps ASCII digits
			// whatever the device locale.
			risultato+= ", "+String.format(Locale.US,"%02d", parente.lealtà)+"% "+context.getString(R.string.albgen_eti_lealta);
			risultato+= ", "+String.format(Locale.US,"%02d", parente.percTrattiPositivi)+context.getString(R.string.albgen_eti_tratti_positivi);

			//incarico attuale
			String incarico = context.getString(R.string.cst_incarico_attuale).toUpperCase() + ": ";
			String valoreEtichetta =context.getString(R.string.mng_citta_ag_sindaco_nessuno);

			ArrayList<Integer> listaSindaciAttuali = DatiCitta.getListaIDSindaciAttuali(context);
			ArrayList<Integer> listaSpieAttuali = DatiCitta.getListaIDSpieAttuali(context);

			ArrayList<Integer> listaGeneraliAttuali = DatiEsercito.getListaIDGeneraliAttuali(context);
			ArrayList<Integer> listaSpieEsercitoAttuali = DatiEsercito.getListaIDSpieAttuali(context);

			ArrayList<Integer> listaAmbasciatoriAttuali = DatiFazione.getListaIDAmbasciatoriAttuali(context);
			// Roles are checked in the order sindaci, city spies, generali, army spies,
			// ambasciatori, and the first list containing Id wins; with no match the label stays
			// the "none" string.
			if (listaSindaciAttuali.contains(Id)) {
				valoreEtichetta= context.getString(R.string.mng_loc_citta_eti_sindaco);
			}
			else {
				if (listaSpieAttuali.contains(Id)) {
					valoreEtichetta= context.getString(R.string.mgn_spia_eti);
				}
				else{
					if (listaGeneraliAttuali.contains(Id)) {
						valoreEtichetta= context.getString(R.string.mng_esercito_eti_generale);
					}
					else {
						if (listaSpieEsercitoAttuali.contains(Id)) {
							valoreEtichetta= context.getString(R.string.mgn_spia_eti);
						}
						else {
							if (listaAmbasciatoriAttuali.contains(Id)) {
								valoreEtichetta= context.getString(R.string.mng_fazione_eti_ambasciatore);
							}
						}
					}
				}
			}


			risultato+= "\n "+incarico+valoreEtichetta;


		}

		// The heirloom and title lines are added in both branches, and each reuses the same "none"
		// string when nothing is worn.
		String etichetta = "\n" + context.getString(R.string.cst_cimelio_eti).toUpperCase() + ": ";
		String descrizioneCimelio =  context.getString(R.string.mng_citta_ag_sindaco_nessuno);
		if (cimelioIndossato!=null) {
			// The rarity label comes from the key cst_rarita_<rarita>_eti, e.g. cst_rarita_3_eti
			// for rarity 3.
			descrizioneCimelio = cimelioIndossato.titolo +
					" ("+
					Utility.getValoreDaChiaveRisorsaFile(
						"cst_rarita_"
								+
								String.valueOf(cimelioIndossato.rarita)
								+
								"_eti",
							context)
					+
					")";
		}
		etichetta+= descrizioneCimelio;

		etichetta+= "\n"+
				context.getString(R.string.cst_titolo_eti).toUpperCase()+
				": ";

		String valoreTitolo =  context.getString(R.string.mng_citta_ag_sindaco_nessuno);
		if (titoloIndossato!=null) {
			valoreTitolo = titoloIndossato.titolo;
		}
		etichetta+=valoreTitolo;

		risultato+= etichetta;
		return risultato;
	}

	public void generaCaratteristiche(int personalita) {
		
		// Sets the skill ceiling by personalita band: -20 or below gives 5, -19 to 0 gives 10, 1
		// to 20 gives 15, and above 20 keeps 20. For example, personalita 0 gives 10 and 21 gives
		// 20.
		int maxValore=20;
		if (personalita<=-20) {
			maxValore=5;
		}
		else {
			if (personalita>-20 && personalita<=0) {
				maxValore=10;
			}
			else {
				if (personalita>0 && personalita <=20) {
					maxValore=15;
				}
			}
		}
		
		skill_difesa = Utility.getNumero(1, maxValore);
		skill_potere = Utility.getNumero(1, maxValore);
		skill_gestione = Utility.getNumero(1, maxValore);
		skill_tattica = Utility.getNumero(1, maxValore);
		skill_intrigo = Utility.getNumero(1, maxValore);
		skill_diplomazia = Utility.getNumero(1, maxValore);
		
		tratto_caratteriale = Utility.getNumero(1, Parametri.NUM_TRATTI_CARATTERIALI()); 	
		// For personalita 0 or below the trait code is shifted by 100, so a roll of 4 becomes 104.
		if (personalita<=0) {
			tratto_caratteriale+=100;
		}
		
		tratto_passione = Utility.getNumero(1, Parametri.NUM_TRATTI_PASSIONI());
		
		tratto_sessuale = 1;
		int d100 = Utility.getNumero(1, 100);
		// A d100 of 10 or less gives 2, 11 to 25 gives 3, and anything higher keeps 1.
		if (d100<=10) {
			tratto_sessuale=2;
		}
		else {
			if (d100>10 && d100<=25) {
				tratto_sessuale=3;
			}
		}
		
		// creo l'oggetto
		DatiParenteCaratteristiche dpc = new DatiParenteCaratteristiche(Id,skill_difesa,skill_potere,skill_gestione,skill_tattica,skill_intrigo,skill_diplomazia,tratto_caratteriale	
				,tratto_passione,tratto_sessuale,0,0,0,0);
		// Reuses the activity's open database when there is one; otherwise it opens a local one
		// and closes it right after the insert, leaving the shared one open.
		MainActivity mainActivity = MainActivity.getInstance();
		DataBaseBOT db;
        if (mainActivity!=null){
            db=mainActivity.getDb();
        }
        else {
            db=new DataBaseBOT(context);
        }
		
		
		// salvo la struttura dati
		db.inserisciDatiParenteCaratteristiche(dpc);
        if (mainActivity==null) {
            db.closeDB();
        }
	}
	
}
