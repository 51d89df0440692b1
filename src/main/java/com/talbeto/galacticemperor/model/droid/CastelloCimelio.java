/*
 * Builds one relic card for the castle screens. The constructor stores the kind, code, subject and
 * remaining duration, then calls inizializzaDatiCimelio. That method fills the six skill bonuses,
 * rarity, XP price, image name, title, rarity label, total duration and both bonus texts from a
 * fixed table keyed by the code. The constructor then calls generaDescrizioniCarta to turn the
 * price into the shown cost, and finally copies the bonuses into the six inherited generic
 * parameter slots. The call order matters, because each later step reads fields that the table
 * lookup sets and would see zeros if it ran first.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.Locale;

/**
 * A castle element whose effect is a set of percentage bonuses to six skills. The values come only
 * from its code; the class does no other calculation.
 */
public class CastelloCimelio extends CastelloElemento {

	/**
	 * Skill bonuses in percent, set by the switch in inizializzaDatiCimelio. A zero bonus is left
	 * out of both descriptions, and an unmatched code leaves all six at zero.
	 */
	public int difesa;
	public int potere;
	public int tattica;
	public int diplomazia;
	public int intrigo;
	public int gestione;

	/**
	 * XP price taken from Parametri according to rarity. It is zero when the code matches no case,
	 * which makes the shown cost "0 XP".
	 */
	public int prezzoXP;

	/**
	 * durata here is the remaining duration and goes to durataRestante. The inherited durata field
	 * is later overwritten with the total lifetime that rarity implies, so the two are not the
	 * same value.
	 */
	public CastelloCimelio(int idTipo, int codice, int id_soggetto, int durata, Context context) {
		super(idTipo, context);
		// The reference id is the same value as the element kind passed to the superclass.
		this.ID_riferimento = idTipo;
		this.id_soggetto_1 = id_soggetto;
		this.codice = codice;
		this.durataRestante = durata;

		// This must run before generaDescrizioniCarta, which copies prezzoXP into costo. It must
		// also run before the parametro assignments below, which read the bonuses it sets.
		inizializzaDatiCimelio();

		generaDescrizioniCarta();

	    // The slot order is difesa, potere, tattica, gestione, diplomazia, intrigo. This differs
	    // from the field order and from the order used in the descriptions, so code that reads
	    // parametro1..6 depends on this exact mapping.
	    parametro1 = difesa;
	    parametro2 = potere;
	    parametro3 = tattica;
	    parametro4 = gestione;
	    parametro5 = diplomazia;
	    parametro6 = intrigo;

	}


	/**
	 * Tags this element as a relic for code that branches on the element kind, and returns the
	 * same value it stores.
	 */
	@Override
	public tipoElementoCastello setTipo(){
		tipo = tipoElementoCastello.cimelio;
		return tipo;
	}


	/**
	 * The cost is the XP price, and its label adds a unit suffix. For example, a price of 120
	 * gives costo 120 and descCosto "120 XP". It reads prezzoXP, so it only gives a real price
	 * after inizializzaDatiCimelio has run.
	 */
	@Override
	public void generaDescrizioniCarta(){
		costo = prezzoXP;
		descCosto = String.valueOf(costo) + " XP";
	}
	
	/**
	 * The image name is built from the raw code, so code 23 gives "cimelio_23". The switch has no
	 * default. An unknown code leaves the bonuses and price at zero, keeps rarita, descrizione and
	 * titolo at whatever they held before, and still runs the common steps after the switch.
	 */
	private void inizializzaDatiCimelio() {
		url_immagine = "cimelio_" + String.valueOf(codice);

		// the tens digit picks the relic kind, the units digit its rarity (1-4)
		switch (codice) {
			// Rarity 1 to 4 always maps to the price tier in this order: PREZZO_CIMELI_NONCOMUNI,
			// RARI, EPICI, LEGGENDARI. All four codes of a kind share one title and description
			// resource, so only the numbers tell tiers apart.
			case 11:
				difesa = 30;
				potere = 0;
				tattica = 10;
				diplomazia = 0;
				intrigo = 0;
				gestione = 0;
				rarita = 1;
				prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
				descrizione = context.getString(R.string.cst_cimeli_armature_descrizione);
				titolo = context.getString(R.string.cst_cimeli_armature_titolo);
				break;
			case 12:
				difesa = 40;
				potere = 0;
				tattica = 20;
				diplomazia = 0;
				intrigo = 0;
				gestione = 0;
				rarita = 2;
				prezzoXP = Parametri.PREZZO_CIMELI_RARI();
				descrizione = context.getString(R.string.cst_cimeli_armature_descrizione);
				titolo = context.getString(R.string.cst_cimeli_armature_titolo);
				break;
			case 13:
				difesa = 50;
				potere = 0;
				tattica = 30;
				diplomazia = 0;
				intrigo = 0;
				gestione = 0;
				rarita = 3;
				prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
				descrizione = context.getString(R.string.cst_cimeli_armature_descrizione);
				titolo = context.getString(R.string.cst_cimeli_armature_titolo);
				break;
			case 14:
				difesa = 60;
				potere = 0;
				tattica = 40;
				diplomazia = 0;
				intrigo = 0;
				gestione = 0;
				rarita = 4;
				prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
				descrizione = context.getString(R.string.cst_cimeli_armature_descrizione);
				titolo = context.getString(R.string.cst_cimeli_armature_titolo);
				break;

			// Helmet tiers raise defence and tactics together: 20/20, 20/20, 30/30, 40/40. From
			// rarity 2 on they add a flat 20 power.
			case 21:
				difesa = 20;
				potere = 0;
				tattica = 20;
				diplomazia = 0;
				intrigo = 0;
				gestione = 0;
				rarita = 1;
				prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
				descrizione = context.getString(R.string.cst_cimeli_elmo_descrizione);
				titolo = context.getString(R.string.cst_cimeli_elmo_titolo);
				break;
			case 22:
				difesa = 20;
				potere = 20;
				tattica = 20;
				diplomazia = 0;
				intrigo = 0;
				gestione = 0;
				rarita = 2;
				prezzoXP = Parametri.PREZZO_CIMELI_RARI();
				descrizione = context.getString(R.string.cst_cimeli_elmo_descrizione);
				titolo = context.getString(R.string.cst_cimeli_elmo_titolo);
				break;
			case 23:
				difesa = 30;
				potere = 20;
				tattica = 30;
				diplomazia = 0;
				intrigo = 0;
				gestione = 0;
				rarita = 3;
				prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
				descrizione = context.getString(R.string.cst_cimeli_elmo_descrizione);
				titolo = context.getString(R.string.cst_cimeli_elmo_titolo);
				break;
			case 24:
				difesa = 40;
				potere = 20;
				tattica = 40;
				diplomazia = 0;
				intrigo = 0;
				gestione = 0;
				rarita = 4;
				prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
				descrizione = context.getString(R.string.cst_cimeli_elmo_descrizione);
				titolo = context.getString(R.string.cst_cimeli_elmo_titolo);
				break;

			// Belt tiers keep power fixed at 20 while management climbs 10, 20, 30, 40. Defence,
			// tactics, diplomacy and intrigue add small 5 or 10 point bonuses.
			case 31:
				difesa = 5;
				potere = 20;
				tattica = 0;
				diplomazia = 0;
				intrigo = 5;
				gestione = 10;
				rarita = 1;
				prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
				descrizione = context.getString(R.string.cst_cimeli_cintura_descrizione);
				titolo = context.getString(R.string.cst_cimeli_cintura_titolo);
				break;
			case 32:
				difesa = 5;
				potere = 20;
				tattica = 5;
				diplomazia = 5;
				intrigo = 5;
				gestione = 20;
				rarita = 2;
				prezzoXP = Parametri.PREZZO_CIMELI_RARI();
				descrizione = context.getString(R.string.cst_cimeli_cintura_descrizione);
				titolo = context.getString(R.string.cst_cimeli_cintura_titolo);
				break;
			case 33:
				difesa = 10;
				potere = 20;
				tattica = 5;
				diplomazia = 5;
				intrigo = 10;
				gestione = 30;
				rarita = 3;
				prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
				descrizione = context.getString(R.string.cst_cimeli_cintura_descrizione);
				titolo = context.getString(R.string.cst_cimeli_cintura_titolo);
				break;
			case 34:
				difesa = 10;
				potere = 20;
				tattica = 10;
				diplomazia = 10;
				intrigo = 10;
				gestione = 40;
				rarita = 4;
				prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
				descrizione = context.getString(R.string.cst_cimeli_cintura_descrizione);
				titolo = context.getString(R.string.cst_cimeli_cintura_titolo);
				break;

			// Hood tiers add 15 defence and 5 intrigue per step. That gives 15/25 at rarity 1 and
			// 60/40 at rarity 4.
			case 41:
				difesa = 15;
				potere = 0;
				tattica = 0;
				diplomazia = 0;
				intrigo = 25;
				gestione = 0;
				rarita = 1;
				prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
				descrizione = context.getString(R.string.cst_cimeli_cappuccio_descrizione);
				titolo = context.getString(R.string.cst_cimeli_cappuccio_titolo);
				break;
			case 42:
				difesa = 30;
				potere = 0;
				tattica = 0;
				diplomazia = 0;
				intrigo = 30;
				gestione = 0;
				rarita = 2;
				prezzoXP = Parametri.PREZZO_CIMELI_RARI();
				descrizione = context.getString(R.string.cst_cimeli_cappuccio_descrizione);
				titolo = context.getString(R.string.cst_cimeli_cappuccio_titolo);
				break;
			case 43:
				difesa = 45;
				potere = 0;
				tattica = 0;
				diplomazia = 0;
				intrigo = 35;
				gestione = 0;
				rarita = 3;
				prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
				descrizione = context.getString(R.string.cst_cimeli_cappuccio_descrizione);
				titolo = context.getString(R.string.cst_cimeli_cappuccio_titolo);
				break;
			case 44:
				difesa = 60;
				potere = 0;
				tattica = 0;
				diplomazia = 0;
				intrigo = 40;
				gestione = 0;
				rarita = 4;
				prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
				descrizione = context.getString(R.string.cst_cimeli_cappuccio_descrizione);
				titolo = context.getString(R.string.cst_cimeli_cappuccio_titolo);
				break;

			// Ring tiers keep power at 20 and raise management 20, 20, 30, 40. From rarity 2 on,
			// diplomacy and intrigue rise equally: 10, 15, 20.
			case 51:
				difesa = 0;
				potere = 20;
				tattica = 0;
				diplomazia = 0;
				intrigo = 0;
				gestione = 20;
				rarita = 1;
				prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
				descrizione = context.getString(R.string.cst_cimeli_anello_descrizione);
				titolo = context.getString(R.string.cst_cimeli_anello_titolo);
				break;
			case 52:
				difesa = 0;
				potere = 20;
				tattica = 0;
				diplomazia = 10;
				intrigo = 10;
				gestione = 20;
				rarita = 2;
				prezzoXP = Parametri.PREZZO_CIMELI_RARI();
				descrizione = context.getString(R.string.cst_cimeli_anello_descrizione);
				titolo = context.getString(R.string.cst_cimeli_anello_titolo);
				break;
			case 53:
				difesa = 0;
				potere = 20;
				tattica = 0;
				diplomazia = 15;
				intrigo = 15;
				gestione = 30;
				rarita = 3;
				prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
				descrizione = context.getString(R.string.cst_cimeli_anello_descrizione);
				titolo = context.getString(R.string.cst_cimeli_anello_titolo);
				break;
			case 54:
				difesa = 0;
				potere = 20;
				tattica = 0;
				diplomazia = 20;
				intrigo = 20;
				gestione = 40;
				rarita = 4;
				prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
				descrizione = context.getString(R.string.cst_cimeli_anello_descrizione);
				titolo = context.getString(R.string.cst_cimeli_anello_titolo);
				break;

			case 61:
				difesa = 0;
				potere = 10;
				tattica = 0;
				diplomazia = 15;
				intrigo = 0;
				gestione = 15;
				rarita = 1;
				prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
				descrizione = context.getString(R.string.cst_cimeli_collana_descrizione);
				titolo = context.getString(R.string.cst_cimeli_collana_titolo);
				break;
			case 62:
				difesa = 0;
				potere = 15;
				tattica = 0;
				diplomazia = 20;
				intrigo = 0;
				gestione = 20;
				rarita = 2;
				prezzoXP = Parametri.PREZZO_CIMELI_RARI();
				descrizione = context.getString(R.string.cst_cimeli_collana_descrizione);
				titolo = context.getString(R.string.cst_cimeli_collana_titolo);
				break;
			case 63:
				difesa = 0;
				potere = 20;
				tattica = 0;
				diplomazia = 25;
				intrigo = 0;
				gestione = 25;
				rarita = 3;
				prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
				descrizione = context.getString(R.string.cst_cimeli_collana_descrizione);
				titolo = context.getString(R.string.cst_cimeli_collana_titolo);
				break;
			case 64:
				difesa = 0;
				potere = 20;
				tattica = 0;
				diplomazia = 30;
				intrigo = 20;
				gestione = 30;
				rarita = 4;
				prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
				descrizione = context.getString(R.string.cst_cimeli_collana_descrizione);
				titolo = context.getString(R.string.cst_cimeli_collana_titolo);
				break;

			// Book tiers give the same bonus to tactics, diplomacy, intrigue and management,
			// growing by 5 per rarity step from 10 to 25.
			case 71:
				difesa = 0;
				potere = 0;
				tattica = 10;
				diplomazia = 10;
				intrigo = 10;
				gestione = 10;
				rarita = 1;
				prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
				descrizione = context.getString(R.string.cst_cimeli_libro_descrizione);
				titolo = context.getString(R.string.cst_cimeli_libro_titolo);
				break;
			case 72:
				difesa = 0;
				potere = 0;
				tattica = 15;
				diplomazia = 15;
				intrigo = 15;
				gestione = 15;
				rarita = 2;
				prezzoXP = Parametri.PREZZO_CIMELI_RARI();
				descrizione = context.getString(R.string.cst_cimeli_libro_descrizione);
				titolo = context.getString(R.string.cst_cimeli_libro_titolo);
				break;
			case 73:
				difesa = 0;
				potere = 0;
				tattica = 20;
				diplomazia = 20;
				intrigo = 20;
				gestione = 20;
				rarita = 3;
				prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
				descrizione = context.getString(R.string.cst_cimeli_libro_descrizione);
				titolo = context.getString(R.string.cst_cimeli_libro_titolo);
				break;
			case 74:
				difesa = 0;
				potere = 0;
				tattica = 25;
				diplomazia = 25;
				intrigo = 25;
				gestione = 25;
				rarita = 4;
				prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
				descrizione = context.getString(R.string.cst_cimeli_libro_descrizione);
				titolo = context.getString(R.string.cst_cimeli_libro_titolo);
				break;

			// Cloak tiers give equal diplomacy and intrigue (20, 30, 35, 40). The top two tiers
			// add 10 and 20 power.
			case 81:
				difesa = 0;
				potere = 0;
				tattica = 0;
				diplomazia = 20;
				intrigo = 20;
				gestione = 0;
				rarita = 1;
				prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
				descrizione = context.getString(R.string.cst_cimeli_mantello_descrizione);
				titolo = context.getString(R.string.cst_cimeli_mantello_titolo);
				break;
			case 82:
				difesa = 0;
				potere = 0;
				tattica = 0;
				diplomazia = 30;
				intrigo = 30;
				gestione = 0;
				rarita = 2;
				prezzoXP = Parametri.PREZZO_CIMELI_RARI();
				descrizione = context.getString(R.string.cst_cimeli_mantello_descrizione);
				titolo = context.getString(R.string.cst_cimeli_mantello_titolo);
				break;
			case 83:
				difesa = 0;
				potere = 10;
				tattica = 0;
				diplomazia = 35;
				intrigo = 35;
				gestione = 0;
				rarita = 3;
				prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
				descrizione = context.getString(R.string.cst_cimeli_mantello_descrizione);
				titolo = context.getString(R.string.cst_cimeli_mantello_titolo);
				break;
			case 84:
				difesa = 0;
				potere = 20;
				tattica = 0;
				diplomazia = 40;
				intrigo = 40;
				gestione = 0;
				rarita = 4;
				prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
				descrizione = context.getString(R.string.cst_cimeli_mantello_descrizione);
				titolo = context.getString(R.string.cst_cimeli_mantello_titolo);
				break;

			case 91:
				difesa = 0;
				potere = 10;
				tattica = 0;
				diplomazia = 20;
				intrigo = 0;
				gestione = 10;
				rarita = 1;
				prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
				descrizione = context.getString(R.string.cst_cimeli_vestito_descrizione);
				titolo = context.getString(R.string.cst_cimeli_vestito_titolo);
				break;
			case 92:
				difesa = 0;
				potere = 10;
				tattica = 0;
				diplomazia = 30;
				intrigo = 0;
				gestione = 20;
				rarita = 2;
				prezzoXP = Parametri.PREZZO_CIMELI_RARI();
				descrizione = context.getString(R.string.cst_cimeli_vestito_descrizione);
				titolo = context.getString(R.string.cst_cimeli_vestito_titolo);
				break;
			case 93:
				difesa = 0;
				potere = 15;
				tattica = 0;
				diplomazia = 35;
				intrigo = 0;
				gestione = 30;
				rarita = 3;
				prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
				descrizione = context.getString(R.string.cst_cimeli_vestito_descrizione);
				titolo = context.getString(R.string.cst_cimeli_vestito_titolo);
				break;
			case 94:
				difesa = 0;
				potere = 20;
				tattica = 0;
				diplomazia = 40;
				intrigo = 0;
				gestione = 40;
				rarita = 4;
				prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
				descrizione = context.getString(R.string.cst_cimeli_vestito_descrizione);
				titolo = context.getString(R.string.cst_cimeli_vestito_titolo);
				break;

			// Codes here have three digits. The last digit is still the rarity 1 to 4, and the
			// first two digits, 10 and 11, pick the kind.
			case 101:
				difesa = 15;
				potere = 5;
				tattica = 20;
				diplomazia = 0;
				intrigo = 0;
				gestione = 0;
				rarita = 1;
				prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
				descrizione = context.getString(R.string.cst_cimeli_arma_descrizione);
				titolo = context.getString(R.string.cst_cimeli_arma_titolo);
				break;
			case 102:
				difesa = 20;
				potere = 15;
				tattica = 25;
				diplomazia = 0;
				intrigo = 0;
				gestione = 0;
				rarita = 2;
				prezzoXP = Parametri.PREZZO_CIMELI_RARI();
				descrizione = context.getString(R.string.cst_cimeli_arma_descrizione);
				titolo = context.getString(R.string.cst_cimeli_arma_titolo);
				break;
			case 103:
				difesa = 25;
				potere = 20;
				tattica = 30;
				diplomazia = 0;
				intrigo = 5;
				gestione = 0;
				rarita = 3;
				prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
				descrizione = context.getString(R.string.cst_cimeli_arma_descrizione);
				titolo = context.getString(R.string.cst_cimeli_arma_titolo);
				break;
			case 104:
				difesa = 30;
				potere = 25;
				tattica = 35;
				diplomazia = 0;
				intrigo = 10;
				gestione = 0;
				rarita = 4;
				prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
				descrizione = context.getString(R.string.cst_cimeli_arma_descrizione);
				titolo = context.getString(R.string.cst_cimeli_arma_titolo);
				break;

			// Shield tiers rise by 5 defence, 5 tactics and about 5 power per step. From rarity 3
			// they add 5 and then 10 intrigue, which mirrors the weapon kind above with more
			// defence.
			case 111:
				difesa = 25;
				potere = 0;
				tattica = 15;
				diplomazia = 0;
				intrigo = 0;
				gestione = 0;
				rarita = 1;
				prezzoXP = Parametri.PREZZO_CIMELI_NONCOMUNI();
				descrizione = context.getString(R.string.cst_cimeli_scudo_descrizione);
				titolo = context.getString(R.string.cst_cimeli_scudo_titolo);
				break;
			case 112:
				difesa = 30;
				potere = 10;
				tattica = 20;
				diplomazia = 0;
				intrigo = 0;
				gestione = 0;
				rarita = 2;
				prezzoXP = Parametri.PREZZO_CIMELI_RARI();
				descrizione = context.getString(R.string.cst_cimeli_scudo_descrizione);
				titolo = context.getString(R.string.cst_cimeli_scudo_titolo);
				break;
			case 113:
				difesa = 35;
				potere = 15;
				tattica = 25;
				diplomazia = 0;
				intrigo = 5;
				gestione = 0;
				rarita = 3;
				prezzoXP = Parametri.PREZZO_CIMELI_EPICI();
				descrizione = context.getString(R.string.cst_cimeli_scudo_descrizione);
				titolo = context.getString(R.string.cst_cimeli_scudo_titolo);
				break;
			case 114:
				difesa = 40;
				potere = 20;
				tattica = 30;
				diplomazia = 0;
				intrigo = 10;
				gestione = 0;
				rarita = 4;
				prezzoXP = Parametri.PREZZO_CIMELI_LEGGENDARI();
				descrizione = context.getString(R.string.cst_cimeli_scudo_descrizione);
				titolo = context.getString(R.string.cst_cimeli_scudo_titolo);
				break;
		}

		// The rarity label is looked up through a resource key built from the rarity number. For
		// example, rarita 3 gives the key "cst_rarita_3_eti". This runs after the switch, so it
		// uses the rarity the matched case set.
		tipologia = Utility.getValoreDaChiaveRisorsaFile
				("cst_rarita_" + String.valueOf(rarita) + "_eti", context);
		// The total lifetime grows linearly with rarity: 1 gives 50, 2 gives 100, 3 gives 150 and
		// 4 gives 200. It is shown with the localized years label.
		durata = (rarita * 50);
		descDurata =  String.valueOf(durata) + " " + context.getString(R.string.eti_anni);
		// The detailed report is always reset to empty for relics; only the two bonus texts below
		// carry content.
		rapportoDettagliato = "";
		// Index 0 goes to the detailed explanation and index 1 to the short one. This relies on
		// the order of the array that generaDescrizioneDettagliata builds.
		String[] risultati = generaDescrizioneDettagliata();
		spiegazioneDettagliata = risultati[0];
		spiegazione = risultati[1];

	}


	// returns {long description, short description}
	public String[] generaDescrizioneDettagliata(){

		// Both texts are built side by side from the current field values, so the method can be
		// called again after the bonuses change. The short text is one line of "LABEL +NN%; "
		// entries. The long text starts with a header line and has one " - LABEL +NN%; " line per
		// bonus.
		String concatenatoBreve = "";
		// The long text always has its header line, even when every bonus is zero. The short text
		// is then an empty string.
		String concatenatoLungo = " - " + context.getString(R.string.cst_skill_spiegazione) + "\n";

		// Each bonus is padded to at least two digits with %02d, so 5 becomes "05" and 30 stays
		// "30". Values of 100 or more would show all their digits. Locale.US keeps plain ASCII
		// digits whatever the device language. Labels are upper-cased before use.
		if(difesa > 0){
			concatenatoBreve += context.getString(R.string.cst_skill_difesa_eti).toUpperCase()
					+ " +"
					+ String.format(Locale.US, "%02d", difesa) + "%; ";

			concatenatoLungo += " - " + context.getString(R.string.cst_skill_difesa_eti).toUpperCase()
					+ " +"
					+ String.format(Locale.US, "%02d", difesa) + "%; \n";
		}

		// Power is checked second. Entries always appear in this fixed order: defence, power,
		// tactics, management, intrigue, diplomacy.
		if(potere > 0){
			concatenatoBreve += context.getString(R.string.cst_skill_potere_eti).toUpperCase()
					+ " +"
					+ String.format(Locale.US, "%02d", potere) + "%; ";

			concatenatoLungo += " - " + context.getString(R.string.cst_skill_potere_eti).toUpperCase()
					+ " +"
					+ String.format(Locale.US, "%02d", potere) + "%; \n";
		}

		// Tactics follows power. For code 71, the first entry is tactics, because its defence and
		// power are zero.
		if(tattica > 0){
			concatenatoBreve += context.getString(R.string.cst_skill_tattica_eti).toUpperCase()
					+ " +"
					+ String.format(Locale.US, "%02d", tattica) + "%; ";

			concatenatoLungo += " - " + context.getString(R.string.cst_skill_tattica_eti).toUpperCase()
					+ " +"
					+ String.format(Locale.US, "%02d", tattica) + "%; \n";
		}

		// Management comes before intrigue and diplomacy here, although the parametro slots store
		// diplomacy before intrigue.
		if(gestione > 0){
			concatenatoBreve += context.getString(R.string.cst_skill_gestione_eti).toUpperCase()
					+ " +"
					+ String.format(Locale.US, "%02d", gestione) + "%; ";

			concatenatoLungo += " - " + context.getString(R.string.cst_skill_gestione_eti).toUpperCase()
					+ " +"
					+ String.format(Locale.US, "%02d", gestione) + "%; \n";
		}

		// For code 81, only intrigue and diplomacy are positive. The short text then becomes
		// "INTRIGUE +20%; DIPLOMACY +20%; " in the localized labels, with intrigue first.
		if(intrigo > 0){
			concatenatoBreve +=context.getString(R.string.cst_skill_intrigo_eti).toUpperCase()
					+ " +"
					+ String.format(Locale.US, "%02d", intrigo) + "%; ";

			concatenatoLungo += " - " + context.getString(R.string.cst_skill_intrigo_eti).toUpperCase()
					+ " +"
					+ String.format(Locale.US, "%02d", intrigo) + "%; \n";
		}

		// Diplomacy is always last, so a relic's short text ends with its diplomacy bonus whenever
		// that bonus is positive.
		if(diplomazia > 0){
			concatenatoBreve += context.getString(R.string.cst_skill_diplomazia_eti).toUpperCase()
					+ " +"
					+ String.format(Locale.US, "%02d", diplomazia) + "%; ";

			concatenatoLungo += " - " + context.getString(R.string.cst_skill_diplomazia_eti).toUpperCase()
					+ " +"
					+ String.format(Locale.US, "%02d", diplomazia) + "%; \n";
		}

		// A fresh two-element array is returned on every call. The caller reads the positions, so
		// swapping them would swap the detailed and short texts on the card.
		String[] risultati = new String[2];
		risultati[0] = concatenatoLungo;
		risultati[1] = concatenatoBreve;
		return risultati;

	}

	
}
