/*
 * Builds game characters with a name, surname, title, sex flag, ages, alive flag and portrait
 * image name. A character is either loaded from a stored DatiPersonaggio record or generated at
 * random. Each constructor sets isMaschio and the ages first, because the name pickers, getTitolo
 * and the image pickers all read those fields. The chosen portrait name goes into url_immagine,
 * and some constructors parse its number back into numImg. Portrait names are a prefix plus a
 * two-digit number, such as "male_officer_07", drawn from pools that depend on type and sex.
 * Randomness comes from Utility.getNumero, and the dynasty surname and coat-of-arms number come
 * from appSettings, keyed through the Context.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A mutable holder with public fields that callers read and write directly. nomeCompleto is not
 * recomputed when nome, cognome or titolo change later unless inizializzaNomeCompleto is called
 * again.
 */
public class Personaggio {

	/**
	 * getTitolo needs this for localized strings, and the appSettings lookups need it for the
	 * dynasty surname and coat of arms. Every constructor assigns it before calling any of those.
	 */
	Context context;

	public int id;
	public String nomeCompleto;
	public String nome;
	public String cognome;
	/**
	 * Sex flag: 1 means male, and every picker in this class treats any other value as female.
	 */
	public int isMaschio;
	/**
	 * Age at creation, while età is the current age. For living relatives the gap età minus
	 * etàIniziale copies the gap of the character they are derived from.
	 */
	public int etàIniziale;
	public int età;
	/**
	 * Portrait number, the two-digit suffix of url_immagine. getTitolo also overwrites it with a
	 * random 1..30 as a side effect.
	 */
	public int numImg;
	public String titolo;
	public tipoPersonaggio tipo;
	/**
	 * Holds an image name such as "par_male_03_re" or "female_spy_12", not a path.
	 */
	public String url_immagine;
	/**
	 * 1 for alive, 0 otherwise. The default constructor and padre or madre relatives start at 0.
	 */
	public int vivo;

	/**
	 * Default sovereign: male, age 30, portrait number 1, not alive. getImmagineParente gives
	 * "par_male_01_re" when 30 is at or above Parametri.IMG_PARENTI_ETA_BAMBINI, and
	 * "par_child_male_01_re" otherwise.
	 */
	public Personaggio(Context context) {

		this.context = context;

		id = 0;
		nomeCompleto = "";
		nome = "";
		cognome = "";
		isMaschio = 1;
		etàIniziale = 30;
		età = 30;
		numImg = 1;
		titolo = "";
		tipo = tipoPersonaggio.sovrano;
		url_immagine = getImmagineParente(numImg, isMaschio, età, true);
		vivo = 0;

	}

	/**
	 * A non-zero id loads that character through DatiPersonaggio and rebuilds the portrait from
	 * its stored number, so the same image reappears on each load. Id 0 instead creates an unsaved
	 * random male commoner.
	 */
	public Personaggio(int id_personaggio, Context context) {

		this.context = context;

		if (id_personaggio != 0) {

			DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(
					id_personaggio, context);

			id = dp.Id;
			nomeCompleto = dp.nomeCompleto;
			nome = dp.nome;
			cognome = dp.cognome;
			isMaschio = dp.sesso;
			etàIniziale = dp.etaIniziale;
			età = dp.eta;
			numImg = dp.num_immagine;
			titolo = "";
			// A null stored title becomes an empty string, so later concatenations never see null.
			if (dp.titolo != null) {
				titolo = dp.titolo;
			}

			// Type code 0 marks the sovereign, whose portrait gets the "_re" suffix. Relatives use
			// the same par_ pool without that suffix.
			if (dp.tipo == 0) {
				tipo = tipoPersonaggio.sovrano;
				url_immagine = getImmagineParente(numImg, isMaschio, età, true);
			} else if (dp.tipo == Parametri.TIPO_PERS_PARENTE()) {
				tipo = tipoPersonaggio.parente;
				url_immagine = getImmagineParente(numImg, isMaschio, età, false);
			}

			else if (dp.tipo == Parametri.TIPO_PERS_SINDACO()) {
				tipo = tipoPersonaggio.f_sindaco;
				url_immagine = getImmagineFunzionario(numImg,
						Parametri.TIPO_PERS_SINDACO());
			} else if (dp.tipo == Parametri.TIPO_PERS_GENERALE()) {
				tipo = tipoPersonaggio.f_generale;
				url_immagine = getImmagineFunzionario(numImg,
						Parametri.TIPO_PERS_GENERALE());
			} else if (dp.tipo == Parametri.TIPO_PERS_SPIA()) {
				tipo = tipoPersonaggio.f_spia;
				url_immagine = getImmagineFunzionario(numImg, Parametri.TIPO_PERS_SPIA());
			} else if (dp.tipo == Parametri.TIPO_PERS_AMBASCIATORE()) {
				tipo = tipoPersonaggio.f_ambasciatore;
				url_immagine = getImmagineFunzionario(numImg,
						Parametri.TIPO_PERS_AMBASCIATORE());
			} else if (dp.tipo == Parametri.TIPO_PERS_PARTNER() || dp.tipo == Parametri.TIPO_PERS_AMANTE()) // partner di un parente
			{
				// Partners and lovers only get a portrait on this branch. They use the par_ pool
				// when the surname equals, ignoring case, the string appSettings.getset_stringa
				// returns for the key Dinastia_Cognome, and villager portraits otherwise.
				boolean fam = (cognome.toLowerCase().equals(appSettings
						.getset_stringa(context, "Dinastia_Cognome", "", false,
								"").toLowerCase()));
				// The stored numImg is reused as the two-digit suffix, so for example 4 gives
				// "..._04".
				url_immagine = getImmaginePartner(numImg, fam);
			}

			vivo = dp.vivo;
		} else {

			// Id 0 yields a random male commoner, age 30, alive. getCognome may return a surname
			// with a trailing space, and nomeCompleto then carries it.
			id = 0;
			nome = getNomeMaschile();
			cognome = getCognome();
			nomeCompleto = nome + " " + cognome;
			isMaschio = 1;
			etàIniziale = 30;
			età = 30;
			numImg = 1;
			titolo = "";
			tipo = tipoPersonaggio.popolano;
			// The commoner pool is indexed at random, so numImg stays 1 and does not follow the
			// picked image.
			url_immagine = getImmagine(tipoPersonaggio.popolano);
			vivo = 1;
		}

	}

	/**
	 * Generates a random character of type t around a mean age. abitante 1 makes it female and any
	 * other value male, but cavaliere and esercito are always male whatever abitante says.
	 */
	public Personaggio(tipoPersonaggio t, int etàMedia, int abitante,
			Context context) {

		id = 0;
		this.context = context;

		if (abitante == 1)
			isMaschio = 0;
		else
			isMaschio = 1;

		if (t == tipoPersonaggio.cavaliere || t == tipoPersonaggio.esercito)
			isMaschio = 1;

		// Sex is settled before the name, title and image are chosen, because all three read
		// isMaschio.
		if (isMaschio == 1) {
			nome = getNomeMaschile();
		} else {
			nome = getNomeFemminile();
		}
		titolo = getTitolo(t);
		cognome = getCognome();
		// The age window is etàMedia ± 5. With etàMedia 3, min -2 is raised to 1 and max is 8.
		// With etàMedia -10, min becomes 1 and max -5 falls below it, so max becomes 6. A min of
		// exactly 0 is not raised.
		int min = etàMedia - 5;
		int max = etàMedia + 5;

		if (min < 0)
			min = 1;
		if (max < min)
			max = min + 5;

		etàIniziale = Utility.getNumero(min, max);
		età = etàIniziale;
		vivo = 1;

		// Officials get a fresh starting age of 18..35 and a portrait from the official pools.
		// età is reset to the new starting age, so both stay equal.
		if (t == tipoPersonaggio.f_sindaco || t == tipoPersonaggio.f_generale
				|| t == tipoPersonaggio.f_spia
				|| t == tipoPersonaggio.f_ambasciatore) {
			etàIniziale = Utility.getNumero(18, 35);
			età = etàIniziale;
			// Generale is the fallback code, and sindaco, spia and ambasciatore replace it.
			// Passing num 0 makes getImmagineFunzionario pick purely at random.
			int tmp_tipo_fun = Parametri.TIPO_PERS_GENERALE();
			if (t == tipoPersonaggio.f_sindaco) {
				tmp_tipo_fun = Parametri.TIPO_PERS_SINDACO();
			} else if (t == tipoPersonaggio.f_spia) {
				tmp_tipo_fun = Parametri.TIPO_PERS_SPIA();
			} else if (t == tipoPersonaggio.f_ambasciatore) {
				tmp_tipo_fun = Parametri.TIPO_PERS_AMBASCIATORE();
			}
			url_immagine = getImmagineFunzionario(0, tmp_tipo_fun);
		} else {
			url_immagine = getImmagine(t);
		}

		// This runs only after titolo, nome and cognome are all set, so the full name holds the
		// three joined by spaces.
		inizializzaNomeCompleto();

		// numImg is re-derived from the chosen image name, replacing the random value getTitolo
		// wrote. For example "male_officer_07" gives 7, and an empty name gives 0.
		numImg = getNumImmagineDaUrlImmagine(url_immagine);

	}

	/**
	 * Works like the previous constructor but without an age hint. The character is female when
	 * getNumero(0, 10) returns 6 or more, and non-officials get an age of 15..75. numImg is not
	 * parsed back from url_immagine here, so it keeps the random 1..30 that getTitolo assigned.
	 */
	public Personaggio(tipoPersonaggio t, Context context) {

		id = 0;
		this.context = context;

		// Cavaliere and esercito are forced to male afterwards, so this draw only matters for the
		// other types.
		if (Utility.getNumero(0, 10) >= 6)
			isMaschio = 0;
		else
			isMaschio = 1;

		if (t == tipoPersonaggio.cavaliere || t == tipoPersonaggio.esercito)
			isMaschio = 1;

		if (isMaschio == 1) {
			nome = getNomeMaschile();
		} else {
			nome = getNomeFemminile();
		}
		titolo = getTitolo(t);
		cognome = getCognome();
		etàIniziale = Utility.getNumero(15, 75);
		età = etàIniziale;
		vivo = 1;

		// Officials get an age of 18..35 that replaces the 15..75 draw, and they take their
		// portrait from the official pools.
		if (t == tipoPersonaggio.f_sindaco || t == tipoPersonaggio.f_generale
				|| t == tipoPersonaggio.f_spia
				|| t == tipoPersonaggio.f_ambasciatore) {
			etàIniziale = Utility.getNumero(18, 35);
			età = etàIniziale;
			int tmp_tipo_fun = Parametri.TIPO_PERS_GENERALE();
			if (t == tipoPersonaggio.f_sindaco) {
				tmp_tipo_fun = Parametri.TIPO_PERS_SINDACO();
			} else if (t == tipoPersonaggio.f_spia) {
				tmp_tipo_fun = Parametri.TIPO_PERS_SPIA();
			} else if (t == tipoPersonaggio.f_ambasciatore) {
				tmp_tipo_fun = Parametri.TIPO_PERS_AMBASCIATORE();
			}
			url_immagine = getImmagineFunzionario(0, tmp_tipo_fun);
		} else {
			url_immagine = getImmagine(t);
		}

		inizializzaNomeCompleto();

	}

	/**
	 * Creates a relative of the stored character id_personaggio_partenza. The kind of relation
	 * decides sex, surname, starting age and whether the relative is alive.
	 */
	public Personaggio(int id_personaggio_partenza, tipoParente tipoParente,
			Context context) {
		this.context = context;

		DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(
				id_personaggio_partenza, context);
		// This is how many years the start character has aged since creation, and living relatives
		// age by the same amount. Example: dp.etaIniziale 40 and dp.eta 45 give 5, so a sibling
		// starting at 32 ends with età 37.
		int diff_età = dp.eta - dp.etaIniziale;
		vivo = 1;

		switch (tipoParente) {
		case fratello:
			// Every blood relative is female when getNumero(0, 100) returns 60 or more, male
			// otherwise, and inherits dp.cognome.
			int tmpSess = Utility.getNumero(0, 100);
			isMaschio = 1;
			if (tmpSess >= 60) {
				isMaschio = 0;
			}
			cognome = dp.cognome;
			// A sibling's start age lies up to 30 years below the start character's. If that goes
			// negative, the code retries with a gap of 1..5, then falls back to one year less.
			// Example with dp.etaIniziale 3: 3-20 = -17, the retry 3-4 = -1, the fallback gives 2,
			// so the range is 2..3.
			int minE = dp.etaIniziale - Utility.getNumero(1, 30);
			if (minE < 0) {
				minE = dp.etaIniziale - Utility.getNumero(1, 5);
			}
			if (minE < 0) {
				minE = dp.etaIniziale - 1;
			}
			int maxE = dp.etaIniziale;

			etàIniziale = Utility.getNumero(minE, maxE);

			break;
		// Half-siblings follow exactly the sibling rules.
		case fratellastro:
			tmpSess = Utility.getNumero(0, 100);
			isMaschio = 1;
			if (tmpSess >= 60) {
				isMaschio = 0;
			}
			cognome = dp.cognome;
			minE = dp.etaIniziale - Utility.getNumero(1, 30);
			if (minE < 0) {
				minE = dp.etaIniziale - Utility.getNumero(1, 5);
			}
			if (minE < 0) {
				minE = dp.etaIniziale - 1;
			}
			maxE = dp.etaIniziale;

			etàIniziale = Utility.getNumero(minE, maxE);

			break;
		case nipote:
			tmpSess = Utility.getNumero(0, 100);
			isMaschio = 1;
			if (tmpSess >= 60) {
				isMaschio = 0;
			}
			cognome = dp.cognome;
			// Nipote ages are absolute, 1..30, and do not depend on the start character's age.
			etàIniziale = Utility.getNumero(1, 30);
			break;
		case pronipotino:
			tmpSess = Utility.getNumero(0, 100);
			isMaschio = 1;
			if (tmpSess >= 60) {
				isMaschio = 0;
			}
			cognome = dp.cognome;
			// Pronipotino ages are absolute, 1..10.
			etàIniziale = Utility.getNumero(1, 10);
			break;
		case nipotino:
			tmpSess = Utility.getNumero(0, 100);
			isMaschio = 1;
			if (tmpSess >= 60) {
				isMaschio = 0;
			}
			cognome = dp.cognome;
			// Nipotino ages are absolute, 1..20.
			etàIniziale = Utility.getNumero(1, 20);
			break;
		case zio:
			tmpSess = Utility.getNumero(0, 100);
			isMaschio = 1;
			if (tmpSess >= 60) {
				isMaschio = 0;
			}
			cognome = dp.cognome;
			// Uncles and aunts start 10..25 years older than the start character.
			etàIniziale = Utility.getNumero(dp.etaIniziale + 10, dp.etaIniziale + 25);
			break;
		case prozio:
			tmpSess = Utility.getNumero(0, 100);
			isMaschio = 1;
			if (tmpSess >= 60) {
				isMaschio = 0;
			}
			cognome = dp.cognome;
			// Great-uncles and great-aunts start 20..35 years older.
			etàIniziale = Utility.getNumero(dp.etaIniziale + 20, dp.etaIniziale + 35);
			break;
		case cugino:
			tmpSess = Utility.getNumero(0, 100);
			isMaschio = 1;
			if (tmpSess >= 60) {
				isMaschio = 0;
			}
			cognome = dp.cognome;
			// Cousins get 15..40 regardless of the start character's age.
			etàIniziale = Utility.getNumero(15, 40);
			break;
		case figlio_illegittimo:
			tmpSess = Utility.getNumero(0, 100);
			isMaschio = 1;
			if (tmpSess >= 60) {
				isMaschio = 0;
			}
			cognome = dp.cognome;
			// A child's lower bound is a random 1..3, and the upper bound is 15 years below the
			// parent's start age, raised to minEta + 1 when the parent is too young. The nested
			// getNumero draws an upper limit first and then an age below it, which skews results
			// low. Example: dp.etaIniziale 45 gives maxEta 30, and an inner pick of 12 gives an
			// age in minEta..12. dp.etaIniziale 16 gives maxEta 1, which becomes minEta + 1.
			int minEta = Utility.getNumero(1, 3);
			int maxEta = dp.etaIniziale - 15;
			if (maxEta < minEta) {
				maxEta = minEta + 1;
			}
			etàIniziale = Utility.getNumero(minEta, Utility.getNumero(minEta, maxEta));
			break;
		case figlio:
			tmpSess = Utility.getNumero(0, 100);
			isMaschio = 1;
			if (tmpSess >= 60) {
				isMaschio = 0;
			}
			cognome = dp.cognome;
			// Legitimate children use the same age rules as illegitimate ones.
			minEta = Utility.getNumero(1, 3);
			maxEta = dp.etaIniziale - 15;
			if (maxEta < minEta) {
				maxEta = minEta + 1;
			}
			etàIniziale = Utility.getNumero(minEta, Utility.getNumero(minEta, maxEta));
			break;
		case partner:
			// A male start character (sesso 1) gets a female partner aged 15 up to two years
			// younger than him. The cap is raised to 16 when it would fall below 15, so
			// dp.etaIniziale 30 gives 15..28 and 14 gives 15..16. A female start character gets a
			// male partner 0..20 years older.
			if (dp.sesso == 1) {
				isMaschio = 0;
				maxEta = dp.etaIniziale - 2;
				if (maxEta < 15)
					maxEta = 16;
				etàIniziale = Utility.getNumero(15, maxEta >= 15 ? maxEta : 16);
			} else {
				isMaschio = 1;
				etàIniziale = Utility.getNumero(dp.etaIniziale, dp.etaIniziale + 20);
			}
			// Partners take a fresh random surname instead of the start character's.
			cognome = getCognome();
			break;
		case parente:
			// A generic parente is drawn like a nipote: random sex, same surname, age 1..30.
			tmpSess = Utility.getNumero(0, 100);
			isMaschio = 1;
			if (tmpSess >= 60) {
				isMaschio = 0;
			}
			cognome = dp.cognome;
			etàIniziale = Utility.getNumero(1, 30);
			break;
		case padre:
			// The father keeps the surname, is 15..50 years older, and has vivo 0, so his età is
			// not advanced below.
			isMaschio = 1;
			cognome = dp.cognome;
			minEta = dp.etaIniziale + 15;
			maxEta = dp.etaIniziale + 50;
			etàIniziale = Utility.getNumero(minEta, maxEta);
			vivo = 0;
			break;
		case madre:
			isMaschio = 0;
			// The mother gets her own random surname, not dp.cognome, and is also not alive.
			cognome = getCognome();
			minEta = dp.etaIniziale + 15;
			maxEta = dp.etaIniziale + 50;

			etàIniziale = Utility.getNumero(minEta, maxEta);
			vivo = 0;
			break;

		}

		// Names are picked after the switch because each case above sets isMaschio.
		if (isMaschio == 1) {
			nome = getNomeMaschile();
		} else {
			nome = getNomeFemminile();
		}

		// Only living relatives inherit the elapsed years, while dead parents keep età equal to
		// their start age.
		if (vivo == 1)
			età = etàIniziale + diff_età;
		else
			età = etàIniziale;

		// Unlike inizializzaNomeCompleto, this form has no title and upper-cases the surname, so a
		// surname ending in a space keeps that space in upper case.
		nomeCompleto = nome + " " + cognome.toUpperCase();

		// getImmagine reads età and isMaschio, so it must run after both are set. numImg is then
		// parsed from its result.
		url_immagine = getImmagine(tipoParente);
		numImg = getNumImmagineDaUrlImmagine(url_immagine);

	}

	/**
	 * Joins titolo, nome and cognome with single spaces, so an empty titolo leaves a leading
	 * space. Call it again after changing any of the three.
	 */
	public void inizializzaNomeCompleto() {
		nomeCompleto = titolo + " " + nome + " " + cognome;
	}

	/**
	 * Builds a partner portrait name. Dynasty members use par_male_ or par_female_, others
	 * villager_male_ or villager_female_, followed by num in at least two digits. Example: num 4,
	 * female, not family gives "villager_female_04".
	 */
	public String getImmaginePartner(int num, boolean isFamiglia) {

		String base = "villager_male_";

		if (isFamiglia) {
			base = "par_male_";
			if (isMaschio != 1)
				base = "par_female_";
		} else {
			if (isMaschio != 1)
				base = "villager_female_";
		}

		return base + String.format(Locale.US, "%02d", num);
	}

	/**
	 * Picks a portrait for official type tipo_fun from the pool for this character's sex. An
	 * unknown type yields an empty pool, and the method returns "".
	 */
	public String getImmagineFunzionario(int num, int tipo_fun) {

		String url_img = "";
		ArrayList<String> img = getPossibiliImmaginiFunzionario(tipo_fun,
				isMaschio);
		if (img.size() > 0) {
			// A random pick is drawn first and is kept unless a usable num overrides it below.
			int n = Utility.getNumero(0, img.size());
			url_img = img.get(n);
			// A non-zero num replaces the random pick only when it is a valid list index. Because
			// the list starts at "_01", num 5 selects the entry ending "_05".
			if (num != 0) {
				if (num <= img.size()) {
					url_img = img.get(num - 1);
				}
			}
		}
		return url_img;
	}

	/**
	 * Returns a static list of official portrait names for a type code and sex flag. Each loop
	 * runs from 1 to one below its bound, so i < 58 gives "male_nobleman_01" to
	 * "male_nobleman_57", 57 names, and every female pool holds 19. Generals and ambassadors share
	 * the officer pool. Any other code returns an empty list.
	 */
	public static ArrayList<String> getPossibiliImmaginiFunzionario(int tipo,
			int isMaschio) {

		ArrayList<String> img = new ArrayList<String>();

		if (tipo == Parametri.TIPO_PERS_SINDACO()) {
			if (isMaschio == 1) {
				for (int i = 1; i < 58; i++) {
					img.add("male_nobleman_"
							+ String.format(Locale.US, "%02d", i));
				}
			} else {
				for (int i = 1; i < 20; i++) {
					img.add("female_noble_"
							+ String.format(Locale.US, "%02d", i));
				}
			}
		} else if (tipo == Parametri.TIPO_PERS_GENERALE()) {
			if (isMaschio == 1) {
				for (int i = 1; i < 50; i++) {
					img.add("male_officer_"
							+ String.format(Locale.US, "%02d", i));
				}
			} else {
				for (int i = 1; i < 20; i++) {
					img.add("female_officer_"
							+ String.format(Locale.US, "%02d", i));
				}
			}
		} else if (tipo == Parametri.TIPO_PERS_SPIA()) {

			if (isMaschio == 1) {
				for (int i = 1; i < 30; i++) {
					img.add("male_spy_" + String.format(Locale.US, "%02d", i));
				}
			} else {
				for (int i = 1; i < 20; i++) {
					img.add("female_spy_" + String.format(Locale.US, "%02d", i));
				}
			}
		} else if (tipo == Parametri.TIPO_PERS_AMBASCIATORE()) {
			if (isMaschio == 1) {
				for (int i = 1; i < 50; i++) {
					img.add("male_officer_"
							+ String.format(Locale.US, "%02d", i));
				}
			} else {
				for (int i = 1; i < 20; i++) {
					img.add("female_officer_"
							+ String.format(Locale.US, "%02d", i));
				}
			}
		}

		return img;
	}

	/**
	 * Draws a random relative portrait. A child pool is used when età is below
	 * Parametri.IMG_PARENTI_ETA_BAMBINI and an adult pool otherwise, chosen by sex, with pool
	 * sizes from Parametri. Partners switch to the villager prefixes. The result looks like
	 * "par_child_female_05".
	 */
	public String getImmagine(tipoParente tr) {
		// immagini random
		ArrayList<String> img = new ArrayList<String>();
		int numImm = 0;
		String tmpMF = "";

		if (età < Parametri.IMG_PARENTI_ETA_BAMBINI()) {
			if (isMaschio == 1) {
				numImm = Parametri.NUM_IMG_PARENTI_BAMBINI_MASCHI();
				tmpMF = "par_child_male_";
			} else {
				numImm = Parametri.NUM_IMG_PARENTI_BAMBINI_FEMMINE();
				tmpMF = "par_child_female_";
			}
		} else {
			if (isMaschio == 1) {
				numImm = Parametri.NUM_IMG_PARENTI_MASCHI();
				tmpMF = "par_male_";
			} else {
				numImm = Parametri.NUM_IMG_PARENTI_FEMMINE();
				tmpMF = "par_female_";
			}
		}
		// The partner check comes after the age check, so it overrides even the child pools.
		if (tr == tipoParente.partner) {
			if (isMaschio == 1) {
				numImm = Parametri.NUM_IMG_PARTNER_MASCHI();
				tmpMF = "male_villager_";
			} else {
				numImm = Parametri.NUM_IMG_PARTNER_FEMMINE();
				tmpMF = "female_villager_";
			}

		}

		// The number is drawn from getNumero(1, numImm) and formatted with two digits below.
		int n = Utility.getNumero(1, numImm);

		String base = tmpMF;

		return base + String.format(Locale.US, "%02d", n);
	}

	/**
	 * Keeps only the digits of the name and parses them, so "par_male_03_re" gives 3 and
	 * "araldica_12" gives 12. Any parse failure, including a null name or one without digits, is
	 * swallowed and returns 0.
	 */
	public int getNumImmagineDaUrlImmagine(String url_immagine) {
		int ret = 0;

		try {
			url_immagine = url_immagine.replaceAll("[^0-9]", "");
			ret = Integer.parseInt(url_immagine);

		} catch (Exception e) {

		}
		return ret;

	}

	/**
	 * Builds a relative or sovereign portrait name from explicit parameters, which shadow the
	 * isMaschio field. num 0 gives the dynasty coat of arms, "araldica_" plus the integer
	 * appSettings.getset_integer returns for Dinastia_Araldica. Otherwise the name is "par_", then
	 * "child_" when età is below the child threshold, the sex, the two-digit num, and "_re" when
	 * familiare. Example: num 7, female, child, familiare gives "par_child_female_07_re".
	 */
	public String getImmagineParente(int num, int isMaschio, int età,
			boolean familiare) {
		String base = "";

		if (num == 0)
			base = "araldica_"
					+ String.valueOf(appSettings.getset_integer(context,
							"Dinastia_Araldica", 0, false, 0));
		else {

			base = "par_";
			if (età < Parametri.IMG_PARENTI_ETA_BAMBINI()) {
				base = base + "child_";
			}

			if (isMaschio == 1) {
				base = base + "male_";
			} else {
				base = base + "female_";
			}

			base = base + String.format(Locale.US, "%02d", num);

			base = base + ((familiare) ? "_re" : "");
		}

		return base;
	}

	/**
	 * Draws a random portrait from a pool built per type and sex. Mercante shares the noble
	 * images, chiesa and cavaliere the officer images, barbaro and esercito the soldier images.
	 * Male pools mostly hold 39 names, cavaliere 49, and female pools 19. Types without a case
	 * here, such as the official types, leave the pool empty and return "", which is why the
	 * constructors route officials through getImmagineFunzionario instead.
	 */
	public String getImmagine(tipoPersonaggio tipoPers) {
		// immagini random
		ArrayList<String> img = new ArrayList<String>();
		switch (tipoPers) {
		case nobile:
			if (isMaschio == 1) {
				for (int i = 1; i < 40; i++) {
					img.add("male_nobleman_"
							+ String.format(Locale.US, "%02d", i));
				}
			} else {
				for (int i = 1; i < 20; i++) {
					img.add("female_noble_"
							+ String.format(Locale.US, "%02d", i));
				}
			}
			break;
		case popolano:
			if (isMaschio == 1) {
				for (int i = 1; i < 40; i++) {
					img.add("male_villager_"
							+ String.format(Locale.US, "%02d", i));
				}
			} else {
				for (int i = 1; i < 20; i++) {
					img.add("female_villager_"
							+ String.format(Locale.US, "%02d", i));
				}
			}
			break;
		case spia:
			if (isMaschio == 1) {
				for (int i = 1; i < 40; i++) {
					img.add("male_spy_" + String.format(Locale.US, "%02d", i));
				}
			} else {
				for (int i = 1; i < 20; i++) {
					img.add("female_spy_" + String.format(Locale.US, "%02d", i));
				}
			}
			break;
		case barbaro:
			if (isMaschio == 1) {
				for (int i = 1; i < 40; i++) {
					img.add("male_soldier_"
							+ String.format(Locale.US, "%02d", i));
				}
			} else {
				for (int i = 1; i < 20; i++) {
					img.add("female_soldier_"
							+ String.format(Locale.US, "%02d", i));
				}
			}
			break;
		case cavaliere:
			if (isMaschio == 1) {
				for (int i = 1; i < 50; i++) {
					img.add("male_officer_"
							+ String.format(Locale.US, "%02d", i));
				}
			} else {
				for (int i = 1; i < 20; i++) {
					img.add("female_officer_"
							+ String.format(Locale.US, "%02d", i));
				}
			}
			break;

		case esercito:
			if (isMaschio == 1) {
				for (int i = 1; i < 40; i++) {
					img.add("male_soldier_"
							+ String.format(Locale.US, "%02d", i));
				}
			} else {
				for (int i = 1; i < 20; i++) {
					img.add("female_soldier_"
							+ String.format(Locale.US, "%02d", i));
				}
			}
			break;
		case mercante:
			if (isMaschio == 1) {
				for (int i = 1; i < 40; i++) {
					img.add("male_nobleman_"
							+ String.format(Locale.US, "%02d", i));
				}
			} else {
				for (int i = 1; i < 20; i++) {
					img.add("female_noble_"
							+ String.format(Locale.US, "%02d", i));
				}
			}
			break;
		case chiesa:
			if (isMaschio == 1) {
				for (int i = 1; i < 40; i++) {
					img.add("male_officer_"
							+ String.format(Locale.US, "%02d", i));
				}
			} else {
				for (int i = 1; i < 20; i++) {
					img.add("female_officer_"
							+ String.format(Locale.US, "%02d", i));
				}
			}
			break;
		}

		String base = "";

		// An empty pool skips the pick, so the method returns "" instead of indexing an empty
		// list.
		if (img.size() > 0) {
			int n = Utility.getNumero(0, img.size());

			base += img.get(n);
		}

		return base;
	}

	/**
	 * Picks a localized title for the type from string resources through context, so context and
	 * isMaschio must be set first. As a side effect it overwrites numImg with a random 1..30.
	 * Types without a case get "".
	 */
	public String getTitolo(tipoPersonaggio tipoPers) {
		String titolo = "";

		numImg = Utility.getNumero(1, 30);
		int n;
		switch (tipoPers) {
		case chiesa:
			// Church members get the senator title for their sex when n < 5, and the minister
			// title otherwise.
			n = Utility.getNumero(0, 10);

			if (isMaschio == 1) {
				if (n < 5)
					titolo = context.getString(R.string.personaggio_senatore);
				else
					titolo = context.getString(R.string.personaggio_ministro);
			} else {
				if (n < 5)
					titolo = context.getString(R.string.personaggio_senatrice);
				else
					titolo = context.getString(R.string.personaggio_ministro);
			}

			break;
		case re:
			if (isMaschio == 1)
				titolo = context.getString(R.string.personaggio_re);
			else
				titolo = context.getString(R.string.personaggio_regina);
			break;
		case nobile:
			// Only a male with n from 3 to 5 becomes duca. Every other outcome gives conte for men
			// and contessa for women, so women always get contessa.
			n = Utility.getNumero(0, 12);
			if (n < 3 && isMaschio == 1)
				titolo = context.getString(R.string.personaggio_conte);
			else if (n < 3 && isMaschio != 1)
				titolo = context.getString(R.string.personaggio_contessa);
			else if (n >= 3 && n < 6 && isMaschio == 1)
				titolo = context.getString(R.string.personaggio_duca);
			else if (n >= 3 && n < 6 && isMaschio != 1)
				titolo = context.getString(R.string.personaggio_contessa);
			else if (n >= 6 && n < 9 && isMaschio == 1)
				titolo = context.getString(R.string.personaggio_conte);
			else if (n >= 6 && n < 9 && isMaschio != 1)
				titolo = context.getString(R.string.personaggio_contessa);
			else if (isMaschio == 1)
				titolo = context.getString(R.string.personaggio_conte);
			else
				titolo = context.getString(R.string.personaggio_contessa);

			break;
		case vassallo:
			titolo = context.getString(R.string.personaggio_vassallo);
			break;
		case esercito:
			// Army characters get capitano when n < 5 and generale otherwise, with the same string
			// for both sexes.
			n = Utility.getNumero(0, 10);
			if (n < 5)
				titolo = context.getString(R.string.personaggio_capitano);
			else
				titolo = context.getString(R.string.personaggio_generale);
			break;
		case cavaliere:
			titolo = context.getString(R.string.personaggio_tenente);
			break;

		}
		return titolo;
	}

	/**
	 * Rebuilds the surname list on every call and returns one entry exactly as stored. Many
	 * entries end with a space and some appear both with and without it, so callers comparing
	 * surnames see that space. Duplicates raise a surname's odds.
	 */
	public static String getCognome2() {
		ArrayList<String> cognomi = new ArrayList<String>();
		cognomi.add("Abe");
		cognomi.add("Abu ");
		cognomi.add("Ada ");
		cognomi.add("Agari ");
		cognomi.add("Ageta ");
		cognomi.add("Aihara ");
		cognomi.add("Aita ");
		cognomi.add("Aki ");
		cognomi.add("Akimoto ");
		cognomi.add("Akiyama");
		cognomi.add("Akiyama ");
		cognomi.add("Akui ");
		cognomi.add("Amano ");
		cognomi.add("Aoki");
		cognomi.add("Aoki ");
		cognomi.add("Aoyama");
		cognomi.add("Arai");
		cognomi.add("Arai ");
		cognomi.add("Arakaki ");
		cognomi.add("Arakawa ");
		cognomi.add("Araki");
		cognomi.add("Araki ");
		cognomi.add("Arata ");
		cognomi.add("Arita ");
		cognomi.add("Asai ");
		cognomi.add("Asami ");
		cognomi.add("Asano");
		cognomi.add("Chiba");
		cognomi.add("Daisen ");
		cognomi.add("Ebara ");
		cognomi.add("Endou");
		cognomi.add("Enzan ");
		cognomi.add("Fujii");
		cognomi.add("Fujiki ");
		cognomi.add("Fujimoto");
		cognomi.add("Fujioka ");
		cognomi.add("Fujisawa ");
		cognomi.add("Fujita");
		cognomi.add("Fujiwara");
		cognomi.add("Fukuda");
		cognomi.add("Fukuhara ");
		cognomi.add("Fukui");
		cognomi.add("Fukui ");
		cognomi.add("Fukushima");
		cognomi.add("Fukuyama ");
		cognomi.add("Furukawa");
		cognomi.add("Furusawa ");
		cognomi.add("Geda ");
		cognomi.add("Gotou");
		cognomi.add("Hagi ");
		cognomi.add("Hagiwara");
		cognomi.add("Hamada");
		cognomi.add("Hamamoto ");
		cognomi.add("Hamano ");
		cognomi.add("Hamasaki ");
		cognomi.add("Hamazaki ");
		cognomi.add("Hara");
		cognomi.add("Harada");
		cognomi.add("Hasegawa");
		cognomi.add("Hashimoto");
		cognomi.add("Hata ");
		cognomi.add("Hatake ");
		cognomi.add("Hattori");
		cognomi.add("Hayakawa");
		cognomi.add("Hayashi");
		cognomi.add("Hayashi ");
		cognomi.add("Higuchi");
		cognomi.add("Hika ");
		cognomi.add("Hirai");
		cognomi.add("Hirai ");
		cognomi.add("Hiramatsu ");
		cognomi.add("Hirano");
		cognomi.add("Hirao ");
		cognomi.add("Hirata");
		cognomi.add("Hirose");
		cognomi.add("Honda");
		cognomi.add("Honma");
		cognomi.add("Honma ");
		cognomi.add("Hori");
		cognomi.add("Horie ");
		cognomi.add("Horikawa ");
		cognomi.add("Horiuchi ");
		cognomi.add("Hoshino");
		cognomi.add("Hoshino ");
		cognomi.add("Hotta ");
		cognomi.add("Ichikawa");
		cognomi.add("Ichimura ");
		cognomi.add("Ida ");
		cognomi.add("Igarashi");
		cognomi.add("Iguchi ");
		cognomi.add("Iida");
		cognomi.add("Iizuka ");
		cognomi.add("Ikeda");
		cognomi.add("Ikuta ");
		cognomi.add("Imai");
		cognomi.add("Imamura ");
		cognomi.add("Imoto ");
		cognomi.add("Imura ");
		cognomi.add("Inaba ");
		cognomi.add("Inoue");
		cognomi.add("Isa ");
		cognomi.add("Ishibashi");
		cognomi.add("Ishida");
		cognomi.add("Ishihara");
		cognomi.add("Ishii");
		cognomi.add("Ishikawa");
		cognomi.add("Ishimoto ");
		cognomi.add("Ishiyama ");
		cognomi.add("Ishizaki ");
		cognomi.add("Ishizuka ");
		cognomi.add("Ita ");
		cognomi.add("Itagaki ");
		cognomi.add("Itou");
		cognomi.add("Iwai ");
		cognomi.add("Iwamoto");
		cognomi.add("Iwasa ");
		cognomi.add("Iwasaki");
		cognomi.add("Iwashita ");
		cognomi.add("Iwata");
		cognomi.add("Izumi ");
		cognomi.add("Ka ");
		cognomi.add("Kaai ");
		cognomi.add("Kada ");
		cognomi.add("Kageyama ");
		cognomi.add("Kai ");
		cognomi.add("Kaku ");
		cognomi.add("Kamata");
		cognomi.add("Kamei ");
		cognomi.add("Kan ");
		cognomi.add("Kanai ");
		cognomi.add("Kanamori ");
		cognomi.add("Kaneda ");
		cognomi.add("Kaneko");
		cognomi.add("Kanno ");
		cognomi.add("Kano ");
		cognomi.add("Kasahara ");
		cognomi.add("Kasai ");
		cognomi.add("Kase ");
		cognomi.add("Kashima ");
		cognomi.add("Kataoka ");
		cognomi.add("Katayama");
		cognomi.add("Katou");
		cognomi.add("Kawaguchi");
		cognomi.add("Kawahara ");
		cognomi.add("Kawakami");
		cognomi.add("Kawamoto ");
		cognomi.add("Kawamura");
		cognomi.add("Kawanami");
		cognomi.add("Kawano ");
		cognomi.add("Kawara ");
		cognomi.add("Kawasaki");
		cognomi.add("Kawase ");
		cognomi.add("Kawashima ");
		cognomi.add("Kawata ");
		cognomi.add("Kikuchi");
		cognomi.add("Kimura");
		cognomi.add("Kinoshita");
		cognomi.add("Kishi ");
		cognomi.add("Kishimoto ");
		cognomi.add("Kita ");
		cognomi.add("Kitahara ");
		cognomi.add("Kitamura");
		cognomi.add("Kitano ");
		cognomi.add("Kitashima ");
		cognomi.add("Kitayama ");
		cognomi.add("Kitazawa ");
		cognomi.add("Kobayashi");
		cognomi.add("Koga ");
		cognomi.add("Koike");
		cognomi.add("Kojima");
		cognomi.add("Komatsu");
		cognomi.add("Komori ");
		cognomi.add("Komuro ");
		cognomi.add("Kondou");
		cognomi.add("Konishi");
		cognomi.add("Kota ");
		cognomi.add("Kouno ");
		cognomi.add("Kouta ");
		cognomi.add("Koya ");
		cognomi.add("Koyama");
		cognomi.add("Kubo");
		cognomi.add("Kubota");
		cognomi.add("Kudou");
		cognomi.add("Kumagai");
		cognomi.add("Kuramoto ");
		cognomi.add("Kurata ");
		cognomi.add("Kurihara");
		cognomi.add("Kurita ");
		cognomi.add("Kuroda");
		cognomi.add("Kurokawa ");
		cognomi.add("Kuroki ");
		cognomi.add("Kusaka ");
		cognomi.add("Kusano ");
		cognomi.add("Maeda");
		cognomi.add("Makino ");
		cognomi.add("Makita ");
		cognomi.add("Maruyama");
		cognomi.add("Masuda");
		cognomi.add("Matsubara");
		cognomi.add("Matsuda");
		cognomi.add("Matsui");
		cognomi.add("Matsukawa ");
		cognomi.add("Matsuki ");
		cognomi.add("Matsumoto");
		cognomi.add("Matsumura");
		cognomi.add("Matsuno ");
		cognomi.add("Matsuo");
		cognomi.add("Matsuo ");
		cognomi.add("Matsuoka");
		cognomi.add("Matsushita");
		cognomi.add("Matsuura");
		cognomi.add("Matsuura ");
		cognomi.add("Matsuzaki ");
		cognomi.add("Mikami ");
		cognomi.add("Miura");
		cognomi.add("Miyake");
		cognomi.add("Miyamoto");
		cognomi.add("Miyata");
		cognomi.add("Miyazaki");
		cognomi.add("Mizuno");
		cognomi.add("Mochizuki");
		cognomi.add("Mori");
		cognomi.add("Morimoto");
		cognomi.add("Morioka ");
		cognomi.add("Morishita ");
		cognomi.add("Morita");
		cognomi.add("Mouri ");
		cognomi.add("Murai ");
		cognomi.add("Murakami");
		cognomi.add("Muramatsu ");
		cognomi.add("Muraoka ");
		cognomi.add("Murase ");
		cognomi.add("Murata ");
		cognomi.add("Nagai");
		cognomi.add("Nagaoka ");
		cognomi.add("Nagata");
		cognomi.add("Nai ");
		cognomi.add("Naitou");
		cognomi.add("Naiya ");
		cognomi.add("Nakagawa");
		cognomi.add("Nakahara ");
		cognomi.add("NakajimaNakashima");
		cognomi.add("Nakamura ");
		cognomi.add("Nakanishi");
		cognomi.add("Nakano ");
		cognomi.add("Nakao ");
		cognomi.add("Nakasato ");
		cognomi.add("Nakashima ");
		cognomi.add("NakataNakada");
		cognomi.add("Nakatani ");
		cognomi.add("Nakayama");
		cognomi.add("Nakazawa ");
		cognomi.add("Nanny");
		cognomi.add("Narita ");
		cognomi.add("Nasu ");
		cognomi.add("Nemoto ");
		cognomi.add("Nishida");
		cognomi.add("Nishikawa");
		cognomi.add("Nishimura");
		cognomi.add("Nishioka ");
		cognomi.add("Nishiyama ");
		cognomi.add("Nishizawa");
		cognomi.add("Noda");
		cognomi.add("Noguchi");
		cognomi.add("Nomoto ");
		cognomi.add("Nomura");
		cognomi.add("Nonaka ");
		cognomi.add("Nota ");
		cognomi.add("Noue ");
		cognomi.add("Nuta ");
		cognomi.add("Oba ");
		cognomi.add("Oda ");
		cognomi.add("Ogawa");
		cognomi.add("Ohara ");
		cognomi.add("Oikawa ");
		cognomi.add("Oishi ");
		cognomi.add("Oka ");
		cognomi.add("Okabe ");
		cognomi.add("Okada");
		cognomi.add("Okamoto");
		cognomi.add("Okamura ");
		cognomi.add("Okano ");
		cognomi.add("Okawa ");
		cognomi.add("Okazaki");
		cognomi.add("Okino ");
		cognomi.add("Okita ");
		cognomi.add("Okumura ");
		cognomi.add("Okuno ");
		cognomi.add("Okura ");
		cognomi.add("Okuyama ");
		cognomi.add("Onishi ");
		cognomi.add("Ono");
		cognomi.add("Oohashi");
		cognomi.add("Ooishi");
		cognomi.add("Ookubo");
		cognomi.add("Oomori");
		cognomi.add("Oonishi");
		cognomi.add("Oono");
		cognomi.add("Oosawa");
		cognomi.add("Ooshima");
		cognomi.add("Oota");
		cognomi.add("Ootani");
		cognomi.add("Ootsuka");
		cognomi.add("Ori ");
		cognomi.add("Osada ");
		cognomi.add("Osaka ");
		cognomi.add("Osaki ");
		cognomi.add("Osano ");
		cognomi.add("Osawa ");
		cognomi.add("Oshima ");
		cognomi.add("Ota ");
		cognomi.add("Otera ");
		cognomi.add("Oyama ");
		cognomi.add("Ozaki");
		cognomi.add("Ozawa");
		cognomi.add("Sagawa ");
		cognomi.add("Sage ");
		cognomi.add("Sahara ");
		cognomi.add("Saiki ");
		cognomi.add("Saita ");
		cognomi.add("Saito ");
		cognomi.add("Saitou");
		cognomi.add("Sakagami ");
		cognomi.add("Sakaguchi ");
		cognomi.add("Sakai");
		cognomi.add("Sakai ");
		cognomi.add("Sakamoto ");
		cognomi.add("Sakashita ");
		cognomi.add("Saki ");
		cognomi.add("Sakurai ");
		cognomi.add("Sanka ");
		cognomi.add("Sanne ");
		cognomi.add("Sano");
		cognomi.add("Sanson ");
		cognomi.add("Sasaki");
		cognomi.add("Sata ");
		cognomi.add("Satake ");
		cognomi.add("Sato ");
		cognomi.add("Satou");
		cognomi.add("Sawada");
		cognomi.add("Segawa ");
		cognomi.add("Seki");
		cognomi.add("Seto ");
		cognomi.add("Shibata");
		cognomi.add("Shimada");
		cognomi.add("Shimamura ");
		cognomi.add("Shimizu");
		cognomi.add("Shimura ");
		cognomi.add("Shinohara");
		cognomi.add("Shinozaki ");
		cognomi.add("Shintani ");
		cognomi.add("Shirai ");
		cognomi.add("Shiraishi ");
		cognomi.add("Shirakawa ");
		cognomi.add("Sone ");
		cognomi.add("Suda ");
		cognomi.add("Sugawara");
		cognomi.add("Sugimoto");
		cognomi.add("Sugiura ");
		cognomi.add("Sugiyama");
		cognomi.add("Suita ");
		cognomi.add("Susa ");
		cognomi.add("Suta ");
		cognomi.add("SutouSudou");
		cognomi.add("Suzuki");
		cognomi.add("Taguchi");
		cognomi.add("Tahara ");
		cognomi.add("TakadaTakata");
		cognomi.add("Takagi");
		cognomi.add("Takahashi");
		cognomi.add("Takai ");
		cognomi.add("Takano");
		cognomi.add("Takase ");
		cognomi.add("Takashima ");
		cognomi.add("Takayama");
		cognomi.add("Takeda");
		cognomi.add("Takei ");
		cognomi.add("Takemoto ");
		cognomi.add("Takenaka ");
		cognomi.add("Taketa ");
		cognomi.add("Takeuchi ");
		cognomi.add("Taki ");
		cognomi.add("Takimoto ");
		cognomi.add("Tamai ");
		cognomi.add("Tamura");
		cognomi.add("Tanabe ");
		cognomi.add("Tanaka");
		cognomi.add("Tanaka ");
		cognomi.add("Taniguchi");
		cognomi.add("Tashima ");
		cognomi.add("Tashiro ");
		cognomi.add("Terai ");
		cognomi.add("Teramoto ");
		cognomi.add("Terashima ");
		cognomi.add("Teshima ");
		cognomi.add("Toda ");
		cognomi.add("Tokuda ");
		cognomi.add("Tokunaga ");
		cognomi.add("Tomioka ");
		cognomi.add("Tomita ");
		cognomi.add("Torii ");
		cognomi.add("Toshima ");
		cognomi.add("Tota ");
		cognomi.add("Touson ");
		cognomi.add("Tsuboi ");
		cognomi.add("Tsuchiya");
		cognomi.add("Tsuji");
		cognomi.add("Tsukamoto ");
		cognomi.add("Uchida");
		cognomi.add("Uchino ");
		cognomi.add("Uchiyama");
		cognomi.add("UedaUeta");
		cognomi.add("Ueki ");
		cognomi.add("Uemura ");
		cognomi.add("Ueno");
		cognomi.add("Uno ");
		cognomi.add("Usami ");
		cognomi.add("Usui ");
		cognomi.add("Wada");
		cognomi.add("Wakamatsu ");
		cognomi.add("Walked");
		cognomi.add("Watanabe");
		cognomi.add("Yaguchi ");
		cognomi.add("Yamada");
		cognomi.add("Yamaguchi");
		cognomi.add("Yamakawa ");
		cognomi.add("Yamamoto");
		cognomi.add("Yamanaka");
		cognomi.add("Yamaoka ");
		cognomi.add("Yamashita");
		cognomi.add("Yamauchi");
		cognomi.add("YamazakiYamasaki");
		cognomi.add("Yano");
		cognomi.add("Yasuda");
		cognomi.add("Yokota");
		cognomi.add("Yokoyama");
		cognomi.add("Yoshida");
		cognomi.add("Yoshihara ");
		cognomi.add("Yoshii ");
		cognomi.add("Yoshikawa");
		cognomi.add("Yoshimura");
		cognomi.add("Yoshioka");
		cognomi.add("Yuasa ");
		cognomi.add("Zensen ");

		// The index comes from getNumero(0, cognomi.size()), so the list size sets the range of
		// the pick.
		return cognomi.get(Utility.getNumero(0, cognomi.size()));

	}

	/**
	 * This is the entry point the constructors use for surnames, and it delegates to getCognome2.
	 */
	public static String getCognome() {

		return getCognome2();
	}

	/**
	 * Builds the male name list on each call and returns one entry picked with getNumero(0, size).
	 * Repeated entries such as "Aibel" or "Adryan" are proportionally more likely.
	 */
	public static String getNomeMaschile() {

		ArrayList<String> nomi = new ArrayList<String>();

		nomi.add("Aibel");
		nomi.add("Arnav");
		nomi.add("Aibel");
		nomi.add("Kohren");
		nomi.add("Krish");
		nomi.add("Elex");
		nomi.add("Liyam");
		nomi.add("Tobis");
		nomi.add("Krastin");
		nomi.add("Cohlin");
		nomi.add("Yce");
		nomi.add("Zandr");
		nomi.add("Bentleye");
		nomi.add("Arion");
		nomi.add("Zavis");
		nomi.add("Landan");
		nomi.add("Wayn");
		nomi.add("Daerryl");
		nomi.add("Callin");
		nomi.add("Knox");
		nomi.add("Frankyl");
		nomi.add("Kolb");
		nomi.add("Hueson");
		nomi.add("Larris");
		nomi.add("Kyman");
		nomi.add("Kold");
		nomi.add("Justan");
		nomi.add("Clarx");
		nomi.add("Broggs");
		nomi.add("Austim");
		nomi.add("Caze");
		nomi.add("Calwin");
		nomi.add("Cedrix");
		nomi.add("Austyn");
		nomi.add("Aibram");
		nomi.add("Arion");
		nomi.add("Asan");
		nomi.add("Alixer");
		nomi.add("Kyllen");
		nomi.add("Xandr");
		nomi.add("Waelon");
		nomi.add("Cohren");
		nomi.add("Benjam");
		nomi.add("Clarx");
		nomi.add("Camrin");
		nomi.add("Bryce");
		nomi.add("Aarom");
		nomi.add("Bryce");
		nomi.add("Alezander");
		nomi.add("Xavix");
		nomi.add("Xzav");
		nomi.add("Broggs");
		nomi.add("Braedyn");
		nomi.add("Trum");
		nomi.add("Braddy");
		nomi.add("Aeron");
		nomi.add("Erix");
		nomi.add("Ahlwin");
		nomi.add("Drayk");
		nomi.add("Artuhr");
		nomi.add("Arlox");
		nomi.add("Cahlun");
		nomi.add("Brayeden");
		nomi.add("Alifred");
		nomi.add("Drayk");
		nomi.add("Darwon");
		nomi.add("Aedar");
		nomi.add("Jezzy");
		nomi.add("Jastin");
		nomi.add("Asan");
		nomi.add("Brindan");
		nomi.add("Alefret");
		nomi.add("Cayne");
		nomi.add("Ximon");
		nomi.add("Carsin");
		nomi.add("Cedroc");
		nomi.add("Jayecob");
		nomi.add("Andrex");
		nomi.add("Colemin");
		nomi.add("Emeryx");
		nomi.add("Coltin");
		nomi.add("Dismon");
		nomi.add("Agust");
		nomi.add("Aryan");
		nomi.add("Orlan");
		nomi.add("Shaene");
		nomi.add("Bentleye");
		nomi.add("Gavryn");
		nomi.add("Rodneye");
		nomi.add("Xavis");
		nomi.add("Tanr");
		nomi.add("Benjam");
		nomi.add("Adone");
		nomi.add("Matzen");
		nomi.add("Charle");
		nomi.add("Rylan");
		nomi.add("Colrin");
		nomi.add("Kohren");
		nomi.add("Solmon");
		nomi.add("Christover");
		nomi.add("Barreth");
		nomi.add("Charle");
		nomi.add("Jax");
		nomi.add("Adran");
		nomi.add("Jaeke");
		nomi.add("Augun");
		nomi.add("Jaxon");
		nomi.add("Aldoh");
		nomi.add("Maddax");
		nomi.add("Aice");
		nomi.add("Zaxary");
		nomi.add("Tristen");
		nomi.add("Drick");
		nomi.add("Carbin");
		nomi.add("Adryan");
		nomi.add("Malakye");
		nomi.add("Adryan");
		nomi.add("Teag");
		nomi.add("Arhun");
		nomi.add("Alren");
		nomi.add("Brantom");
		nomi.add("Brayeden");
		nomi.add("Aibel");
		nomi.add("Andie");
		nomi.add("Aldohr");
		nomi.add("Enders");
		nomi.add("Gaerry");
		nomi.add("Ahlex");
		nomi.add("Johnath");
		nomi.add("Payeton");
		nomi.add("Cartr");
		nomi.add("Adrihen");
		nomi.add("Lasson");
		nomi.add("Bohin");
		nomi.add("Davian");
		nomi.add("Claye");
		nomi.add("Leeroye");
		nomi.add("Armanix");
		nomi.add("Claye");
		nomi.add("Braeden");
		nomi.add("Averyx");
		nomi.add("Adrihan");
		nomi.add("Brodyn");
		nomi.add("Fynnegun");
		nomi.add("Wils");
		nomi.add("Adrihan");
		nomi.add("Crew");
		nomi.add("Daviron");
		nomi.add("Kyman");
		nomi.add("Harris");
		nomi.add("Coltin");
		nomi.add("Sylas");
		nomi.add("Gayge");
		nomi.add("Camdon");
		nomi.add("Matzen");
		nomi.add("Ashr");
		nomi.add("Harris");
		nomi.add("Augun");
		nomi.add("Horrison");
		nomi.add("Jardan");
		nomi.add("Vycter");
		nomi.add("Sulvan");
		nomi.add("Stevn");
		nomi.add("Claytin");
		nomi.add("Jaxer");
		nomi.add("Augun");
		nomi.add("Daviron");
		nomi.add("Kolt");
		nomi.add("Benja");
		nomi.add("Ariyan");
		nomi.add("Malakye");
		nomi.add("Zav");
		nomi.add("Abbrahan");
		nomi.add("Jardan");
		nomi.add("Philp");
		nomi.add("Andrex");
		nomi.add("Artuhr");
		nomi.add("Adahn");
		nomi.add("Zand");
		nomi.add("Codex");
		nomi.add("Alifred");
		nomi.add("Adriyel");
		nomi.add("Kold");
		nomi.add("Ace");
		nomi.add("Pabl");
		nomi.add("Briyce");
		nomi.add("Cyris");
		nomi.add("Jaedon");
		nomi.add("Alexand");
		nomi.add("Davith");
		nomi.add("Atticas");
		nomi.add("Nathanael");
		nomi.add("Ozcar");
		nomi.add("Aeron");
		nomi.add("Adahn");
		nomi.add("Aiden");
		nomi.add("Zavyr");
		nomi.add("Bruwno");
		nomi.add("Jordyen");
		nomi.add("Edard");
		nomi.add("Blayse");
		nomi.add("Ximon");
		nomi.add("Jordyen");
		nomi.add("Geremy");
		nomi.add("Maeck");
		nomi.add("Arnav");
		nomi.add("Broggs");
		nomi.add("Ryker");
		nomi.add("Kolb");
		nomi.add("Brindan");
		nomi.add("Gayel");
		nomi.add("Ton");
		nomi.add("Ragan");
		nomi.add("Orin");
		nomi.add("Ashtin");
		nomi.add("Adryan");
		nomi.add("Ender");
		nomi.add("Jastin");
		nomi.add("Darren");
		nomi.add("Devan");
		nomi.add("Ahlan");
		nomi.add("Kohren");
		nomi.add("Adryan");
		nomi.add("Calwin");
		nomi.add("Callam");
		nomi.add("Antoin");
		nomi.add("Darwon");
		nomi.add("Liyam");
		nomi.add("Jaggex");
		nomi.add("Bobbis");
		nomi.add("Draex");
		nomi.add("Rube");
		nomi.add("Kiran");
		nomi.add("Kold");
		nomi.add("Wilm");
		nomi.add("Geremy");
		nomi.add("Aryan");
		nomi.add("Gayle");
		nomi.add("Thadd");
		nomi.add("Devan");
		nomi.add("Braedy");
		nomi.add("Andere");
		nomi.add("Dayne");
		nomi.add("Tristiran");
		nomi.add("Tristen");
		nomi.add("Gavryn");
		nomi.add("Brensom");
		nomi.add("Arhun");
		nomi.add("Bruwno");
		nomi.add("Beckhan");
		nomi.add("Aldohr");
		nomi.add("Tristn");
		nomi.add("Brensom");
		nomi.add("Bentom");
		nomi.add("Carbin");
		nomi.add("Orin");
		nomi.add("Ahlwin");
		nomi.add("Briyan");
		nomi.add("Duglas");
		nomi.add("Gabryel");

		return nomi.get(Utility.getNumero(0, nomi.size()));

	}

	/**
	 * Builds the female name list on each call and picks one entry the same way. Repeated entries
	 * such as "Ilana" or "Emilisa" come up more often.
	 */
	public static String getNomeFemminile() {

		ArrayList<String> nomi = new ArrayList<String>();

		nomi.add("Renette");
		nomi.add("Temrance");
		nomi.add("Kaeleen");
		nomi.add("Aleigha");
		nomi.add("Lilya");
		nomi.add("Lorlea");
		nomi.add("Lilea");
		nomi.add("Caelia");
		nomi.add("Giuiana");
		nomi.add("Aleigha");
		nomi.add("Emelisa");
		nomi.add("Emilisa");
		nomi.add("Ilana");
		nomi.add("Dmi");
		nomi.add("Anlise");
		nomi.add("Ceilia");
		nomi.add("Raielyn");
		nomi.add("Maecy");
		nomi.add("Byenca");
		nomi.add("Aracelle");
		nomi.add("Mayve");
		nomi.add("Adlyn");
		nomi.add("Milaia");
		nomi.add("Allany");
		nomi.add("Lorlea");
		nomi.add("Avalynn");
		nomi.add("Graece");
		nomi.add("Krissa");
		nomi.add("Cambrisa");
		nomi.add("Nahla");
		nomi.add("Sereya");
		nomi.add("Marza");
		nomi.add("Kira");
		nomi.add("Taryne");
		nomi.add("Vaessa");
		nomi.add("Arly");
		nomi.add("Jayla");
		nomi.add("Dafnea");
		nomi.add("Dmi");
		nomi.add("Claudira");
		nomi.add("Ilana");
		nomi.add("Jasmina");
		nomi.add("Maeve");
		nomi.add("Soaph");
		nomi.add("Anbel");
		nomi.add("Joselane");
		nomi.add("Aera");
		nomi.add("Ulivia");
		nomi.add("Dlaney");
		nomi.add("Sanya");
		nomi.add("Aeyana");
		nomi.add("Raeyan");
		nomi.add("Alyce");
		nomi.add("Eriska");
		nomi.add("Emelisa");
		nomi.add("Haylay");
		nomi.add("Rebexa");
		nomi.add("Galea");
		nomi.add("Taera");
		nomi.add("Claudira");
		nomi.add("Breyanna");
		nomi.add("Sereya");
		nomi.add("Daniyelle");
		nomi.add("Ilana");
		nomi.add("Kamryn");
		nomi.add("Charliza");
		nomi.add("Makenna");
		nomi.add("Erinne");
		nomi.add("Daniyela");
		nomi.add("Nayea");
		nomi.add("Chlo");
		nomi.add("Wylow");
		nomi.add("Alyce");
		nomi.add("Jaelah");
		nomi.add("Breyanna");
		nomi.add("Carlisa");
		nomi.add("Catlea");
		nomi.add("Tatum");
		nomi.add("Jaelyne");
		nomi.add("Jayda");
		nomi.add("Jennix");
		nomi.add("Maeve");
		nomi.add("Cassana");
		nomi.add("Maesin");
		nomi.add("Ryleegh");
		nomi.add("Vaessa");
		nomi.add("Aekira");
		nomi.add("Kaence");
		nomi.add("Taryne");
		nomi.add("Kirst");
		nomi.add("Islea");
		nomi.add("Saeva");
		nomi.add("Makenna");
		nomi.add("Deabora");
		nomi.add("Maecey");
		nomi.add("Reegan");
		nomi.add("Medo");
		nomi.add("Laera");
		nomi.add("Seliena");
		nomi.add("Marsa");
		nomi.add("Baeleigh");
		nomi.add("Jaezmina");
		nomi.add("Roseya");
		nomi.add("Rosha");
		nomi.add("Fyonae");
		nomi.add("Annalisa");
		nomi.add("Haylea");
		nomi.add("Idelle");
		nomi.add("Marza");
		nomi.add("Medow");
		nomi.add("Akyra");
		nomi.add("Alaena");
		nomi.add("Helna");
		nomi.add("Raeyan");
		nomi.add("Mikayla");
		nomi.add("Maev");
		nomi.add("Emilisa");
		nomi.add("Roselyna");
		nomi.add("Tamira");
		nomi.add("Ryleegh");
		nomi.add("Marixah");
		nomi.add("Jasemine");
		nomi.add("Reina");
		nomi.add("Renaya");
		nomi.add("Amaeri");
		nomi.add("Emilisa");
		nomi.add("Erisha");
		nomi.add("Ayana");
		nomi.add("Baethany");
		nomi.add("Jayla");
		nomi.add("Alestrandra");
		nomi.add("Kalyah");
		nomi.add("Aryanna");
		nomi.add("Reegan");
		nomi.add("Aebby");
		nomi.add("Tiyana");
		nomi.add("Reesha");
		nomi.add("Danyka");
		nomi.add("Aileene");
		nomi.add("Julith");
		nomi.add("Leshi");
		nomi.add("Taelor");
		nomi.add("Danice");
		nomi.add("Meado");
		nomi.add("Danice");
		nomi.add("Gyanna");
		nomi.add("Aemmalee");
		nomi.add("Galya");
		nomi.add("Saevi");
		nomi.add("Annalisa");
		nomi.add("Saraia");
		nomi.add("Nathly");
		nomi.add("Maesin");
		nomi.add("Ylena");
		nomi.add("Aera");
		nomi.add("Beraelyn");
		nomi.add("Celethe");
		nomi.add("Seliah");
		nomi.add("Saeva");
		nomi.add("Laylah");
		nomi.add("Lorlea");
		nomi.add("Iyleen");
		nomi.add("Evlyn");
		nomi.add("Elenoh");
		nomi.add("Gloriya");
		nomi.add("Eyleene");
		nomi.add("Arana");
		nomi.add("Makenze");
		nomi.add("Kimly");
		nomi.add("Caera");
		nomi.add("Cambrisa");
		nomi.add("Evanline");
		nomi.add("Meado");
		nomi.add("Saevi");
		nomi.add("Kimbr");
		nomi.add("Jaezmina");
		nomi.add("Wyla");
		nomi.add("Jaleah");
		nomi.add("Maianna");
		nomi.add("Jaiya");
		nomi.add("Avry");
		nomi.add("Isbelle");
		nomi.add("Kimra");
		nomi.add("Renaya");
		nomi.add("Anastase");
		nomi.add("Ulivia");
		nomi.add("Anka");
		nomi.add("Braeylee");
		nomi.add("Sabrya");
		nomi.add("Nayli");
		nomi.add("Galya");
		nomi.add("Rachle");
		nomi.add("Haellen");
		nomi.add("Charliza");
		nomi.add("Rane");
		nomi.add("Dafnea");
		nomi.add("Dlilah");
		nomi.add("Abbigael");
		nomi.add("Maeve");
		nomi.add("Rosha");
		nomi.add("Daniyelle");
		nomi.add("Dafnea");
		nomi.add("Azarea");
		nomi.add("Lilea");
		nomi.add("Danyka");
		nomi.add("Katlina");
		nomi.add("Mirah");
		nomi.add("Aeyana");
		nomi.add("Belenne");
		nomi.add("Deyanna");
		nomi.add("Brennya");
		nomi.add("Taera");
		nomi.add("Abgale");
		nomi.add("Chlo");
		nomi.add("Anahi");
		nomi.add("Madlyn");
		nomi.add("Avae");
		nomi.add("Jasmina");
		nomi.add("Aellice");
		nomi.add("Catalea");
		nomi.add("Baeleigh");
		nomi.add("Belenne");
		nomi.add("Rane");
		nomi.add("Reesha");
		nomi.add("Rayelyn");
		nomi.add("Sabrya");
		nomi.add("Jaynelle");
		nomi.add("Braeylee");
		nomi.add("Kasra");
		nomi.add("Danyka");
		nomi.add("Haelee");
		nomi.add("Maecy");
		nomi.add("Julith");
		nomi.add("Ylena");
		nomi.add("Seliena");
		nomi.add("Juliasa");
		nomi.add("Adrana");
		nomi.add("Briyanna");
		nomi.add("Jayla");
		nomi.add("Rane");
		nomi.add("Aileene");
		nomi.add("Evanline");
		nomi.add("Jordynia");
		nomi.add("Jaiya");
		nomi.add("Charleagh");
		nomi.add("Andraea");
		nomi.add("Eyleene");
		nomi.add("Anastase");
		nomi.add("Seliah");
		nomi.add("Emery");

		return nomi.get(Utility.getNumero(0, nomi.size()));

	}

}
