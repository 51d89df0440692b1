/*
 * Builds the birth options a player can pick from to add relatives to the dynasty. Each
 * ParenteGenerazione instance is one fully described option: a title by degree and sex, a portrait
 * name, an age-band text, the parents' names, the surname, a cost and random starting bonuses.
 * generaSceltaNuoviEredi is the entry point. It collects births from the sovereign and from every
 * relative through verificaNascitaFigli, then adds random siblings and uncles. Construction calls
 * recuperaNumeroImmagine, which draws from recuperaPossibiliImmagini, and then
 * generaBeneficiPerEta, which fills listaBenefici through getBenefici.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One candidate relative, with every display field computed once in the constructor from a Context
 * that supplies string resources, settings and character lookups.
 */
public class ParenteGenerazione {
    /** Contesto dell'app android */
    Context context;
    /**
     * Portrait number drawn from the ranges of recuperaPossibiliImmagini for the band and sex; it
     * is printed as two digits at the end of url_immagine.
     */
    public int num_immagine;
    /** Titolo parente */
    public String titolo;
    /** Tipo di parente (figlio, zio, etc.) */
    public tipoParente tipo;
    /** Id del padre */
    public int padre;
    /** Id della madre */
    public int madre;
    /** Fascia di eta' */
    public tipoFasciaEta fascia_eta;
    /** Sesso del parente */
    public boolean isMaschio;
    /** String descrittiva dell'url dell'immagine del parente */
    public String url_immagine;
    /** String descrittiva della fascia di eta' del parente */
    public String desc_fascia;
    /** String descrittiva dei parenti legati al generato */
    public String descrizione;
    /** String descrittiva del tipo di parente */
    public String desc_tipo;
    /** Cognome della dinastia */
    public String desc_costo;
    /** Costo per il parente */
    public int costo;
    /** Descrizione dei benefici in omaggio */
    public String desc_omaggio;
    /** Lista dei benefici ricevuti alla nascita */
    public ArrayList<InfluenzaCaratteristiche> listaBenefici;

    /**
     * Costruttore
     * @param tipo_parente tipo di parente da aggiungere
     * @param id_madre id della madre
     * @param id_padre id de padre
     * @param fasciaeta fascia di eta'
     * @param sesso_parente sesso del nascituro
     * @param soldiDefault costo del parente
     * @param context contesto dell'app
     */
    public ParenteGenerazione(tipoParente tipo_parente, int id_madre, int id_padre, tipoFasciaEta fasciaeta, boolean sesso_parente, int soldiDefault, Context context)
    {
        // The context is stored first because the title lookup and generaBeneficiPerEta both read
        // this.context.
        this.context = context;
        costo = soldiDefault;
        // The default title comes from the key "albgen_grado_" plus the enum name, so
        // tipoParente.zio reads "albgen_grado_zio". The chain below replaces it with a feminine
        // string only for female relatives of the listed degrees. Other degrees, such as
        // figlio_illegittimo or parente, keep the key-based title whatever the sex.
        titolo = Utility.getValoreDaChiaveRisorsaFile("albgen_grado_" + tipo_parente.toString(), this.context);
        if (tipo_parente == tipoParente.fratellastro && !sesso_parente)
            titolo = this.context.getString(R.string.albgen_grado_sorellastra);
        else if (tipo_parente == tipoParente.fratello && !sesso_parente)
            titolo = this.context.getString(R.string.albgen_grado_sorella);
        else if (tipo_parente == tipoParente.figlio && !sesso_parente)
            titolo = this.context.getString(R.string.albgen_grado_figlia);
        else if (tipo_parente == tipoParente.zio && !sesso_parente)
            titolo = this.context.getString(R.string.albgen_grado_zia);
        else if (tipo_parente == tipoParente.cugino && !sesso_parente)
            titolo = this.context.getString(R.string.albgen_grado_cugina);
        else if (tipo_parente == tipoParente.nonno && !sesso_parente)
            titolo = this.context.getString(R.string.albgen_grado_nonna);
        else if (tipo_parente == tipoParente.pronipotino && !sesso_parente)
            titolo = this.context.getString(R.string.albgen_grado_pronipotina);
        else if (tipo_parente == tipoParente.nipote && !sesso_parente)
            titolo = this.context.getString(R.string.albgen_grado_nipote_f);
        else if (tipo_parente == tipoParente.nipotino && !sesso_parente)
            titolo = this.context.getString(R.string.albgen_grado_nipotina);
        else if (tipo_parente == tipoParente.prozio && !sesso_parente)
            titolo = this.context.getString(R.string.albgen_grado_prozia);
        else if (tipo_parente == tipoParente.bisnonno && !sesso_parente)
            titolo = this.context.getString(R.string.albgen_grado_bisnonna);

        // These fields must be set before recuperaNumeroImmagine, url_immagine, desc_fascia and
        // the benefit roll, all of which read fascia_eta and isMaschio.
        tipo = tipo_parente;
        madre = id_madre;
        padre = id_padre;
        fascia_eta = fasciaeta;
        isMaschio = sesso_parente;

        num_immagine = recuperaNumeroImmagine(fascia_eta, isMaschio);
        // The name is built as "par_", then "child_" for neonato or bambino, then the sex, then
        // the number. For example, a female bambino with image 7 gives "par_child_female_07", and
        // an adult male with image 52 gives "par_male_52".
        url_immagine = "par_";
        if (this.fascia_eta == tipoFasciaEta.neonato || this.fascia_eta == tipoFasciaEta.bambino)
            url_immagine += "child_";
        if (this.isMaschio)
            url_immagine += "male_";
        else
            url_immagine += "female_";
        // Locale.US keeps the zero-padded digits ASCII whatever the device locale.
        url_immagine += String.format(Locale.US, "%02d", num_immagine);

        // The key is "cst_nascita_semplice_" plus the band name, for example
        // "cst_nascita_semplice_adulto".
        this.desc_fascia = Utility.getValoreDaChiaveRisorsaFile("cst_nascita_semplice_" + this.fascia_eta.toString(), this.context);

        // The text becomes the upper-cased parents label followed by "father, mother". A padre of
        // 0 is taken as unknown parents, so only " ???" is appended and the mother is never looked
        // up.
        descrizione = context.getString(R.string.albgen_eti_genitori).toUpperCase() + ": ";
        if (padre != 0)
        {
            String datipadre = "?";
            String datimadre = "?";
            // Each parent is looked up in its own try block, so a missing record or an exception
            // for one parent leaves "?" for that parent and the other name still appears.
            try {
                DatiPersonaggio datipadreTemp = DatiPersonaggio.getDatiPersonaggio(padre, context);
                datipadre = datipadreTemp != null ? datipadreTemp.nomeCompleto : "?";
            } catch (Exception e) { }
            try {
                DatiPersonaggio datimadreTemp = DatiPersonaggio.getDatiPersonaggio(madre, context);
                datimadre = datimadreTemp != null ? datimadreTemp.nomeCompleto : "?";
            } catch (Exception e) { }

            descrizione += datipadre + ", " + datimadre;
        } else
            descrizione += " ???";

        // desc_tipo holds the male or female dynasty label chosen by isMaschio, not the degree of
        // kinship.
        desc_tipo =  context.getString(R.string.eti_dinastia_sesso_maschio);
        if (!isMaschio)
            desc_tipo = context.getString(R.string.eti_dinastia_sesso_femmina);

        this.costo = soldiDefault;
        // desc_costo takes the dynasty surname stored under the settings key "Dinastia_Cognome",
        // with an empty string when none is stored.
        desc_costo = appSettings.getset_stringa(this.context, "Dinastia_Cognome", "", false, "");

        // This runs last because it needs fascia_eta and context, and as a side effect it sets
        // listaBenefici.
        desc_omaggio = generaBeneficiPerEta();

    }

    /**
     * Recupera i benefici automatici per fascia di eta' del parente
     * @return descrizione benefici
     */
    public String generaBeneficiPerEta()
    {
        // The band chooses the bonus level and the number of benefits: neonato and bambino get
        // (0,0), adolescente (1,1), adulto (1,2), mezzaeta (1,3) and anziano (2,3). Any other band
        // keeps (0,0) with no label.
        int valoreIndiceCar = 0;
        int numCar = 0;
        String descrizione = "";
        String descrizione2 = "";

        // Children still call getBenefici with 0 benefits, which returns an empty list, so only
        // the "no gift" label in descrizione2 is returned.
        if (fascia_eta == tipoFasciaEta.neonato || fascia_eta == tipoFasciaEta.bambino)
        {
            descrizione2 = context.getString(R.string.cst_omaggio_nessuno_eti);
            valoreIndiceCar = 0;
            numCar = 0;
        } else if (fascia_eta == tipoFasciaEta.adolescente)
        {
            valoreIndiceCar = 1;
            numCar = 1;
        } else if (fascia_eta == tipoFasciaEta.adulto)
        {
            valoreIndiceCar = 1;
            numCar = 2;
        } else if (fascia_eta == tipoFasciaEta.mezzaeta)
        {
            valoreIndiceCar = 1;
            numCar = 3;
        } else if (fascia_eta == tipoFasciaEta.anziano)
        {
            valoreIndiceCar = 2;
            numCar = 3;
        }

        // listaBenefici is replaced on every call, so calling this method again rolls new benefits
        // and changes the description.
        listaBenefici = getBenefici(valoreIndiceCar, numCar);
        if (listaBenefici != null && listaBenefici.size() > 0)
        {
            // The header starts with a newline so that it follows descrizione2 on its own line;
            // for bands that have benefits, descrizione2 is empty.
            descrizione = "\n" + context.getString(R.string.eti_benefici).toUpperCase() + ": ";

            for(InfluenzaCaratteristiche car : listaBenefici)
            {
                // Characteristics other than xp use the shared graphic text. For xp the text is
                // title, space and signed value: 3 gives "+3; ", -2 keeps its own minus sign, and
                // 0 gets no sign.
                if (car.tipoCar != tipoCaratteristica.xp) {
                    descrizione += InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(car, context);
                } else
                {
                    String sbilancio = "";
                    if (car.valore > 0)
                        sbilancio = "+";
                    descrizione += Caratteristica.getTitolo(car.tipoCar, context) + " " + sbilancio + String.valueOf(car.valore) + "; ";
                }
            }
        }
        // descrizione2 is non-empty only for neonato and bambino, so at most one of the two parts
        // carries text.
        return descrizione2 + descrizione;
    }

    /**
     * Restituisce l'elenco dei benefici per fascia di eta'
     * @param livello indice numerico fascia di eta'
     * @param numeroBenefici numero di benefici da assumere
     * @return l'elenco dei benefici
     */
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int livello, int numeroBenefici)
    {
        ArrayList<InfluenzaCaratteristiche> temp = new ArrayList<>();
        ArrayList<tipoCaratteristica> lstCaratteristiche = new ArrayList<>();
        int valoreBonus;
        // A single bonus value is drawn per call from the level, and every chosen characteristic
        // receives that same value.
        valoreBonus = Generatore.getValore(livello);
        
        // lista caratteristiche valide
        lstCaratteristiche.add(tipoCaratteristica.cibo);
        lstCaratteristiche.add(tipoCaratteristica.ferro);
        lstCaratteristiche.add(tipoCaratteristica.oro);
        lstCaratteristiche.add(tipoCaratteristica.pietra);
        lstCaratteristiche.add(tipoCaratteristica.nobilta);
        lstCaratteristiche.add(tipoCaratteristica.popolo);
        lstCaratteristiche.add(tipoCaratteristica.servi);
        lstCaratteristiche.add(tipoCaratteristica.esercito);
        lstCaratteristiche.add(tipoCaratteristica.scienza);
        lstCaratteristiche.add(tipoCaratteristica.commercio);
        lstCaratteristiche.add(tipoCaratteristica.infrastrutture);
        lstCaratteristiche.add(tipoCaratteristica.cultura);
        lstCaratteristiche.add(tipoCaratteristica.chiesa);
        lstCaratteristiche.add(tipoCaratteristica.vassalli);
        lstCaratteristiche.add(tipoCaratteristica.barbari);
        lstCaratteristiche.add(tipoCaratteristica.fazioni);

        // Random candidates are drawn repeatedly, and duplicates are thrown away, until exactly
        // numeroBenefici distinct types are held. numeroBenefici must not exceed the 16 candidates
        // or the loop never ends; generaBeneficiPerEta passes at most 3.
        ArrayList<tipoCaratteristica> scelte = new ArrayList<>();
        if (lstCaratteristiche.size() > 0)
        {
            while(scelte.size() != numeroBenefici)
            {
                int num_car = Utility.getNumero(0, lstCaratteristiche.size());
                tipoCaratteristica tipo = lstCaratteristiche.get(num_car);

                //verifica che non esista gia'
                if (!scelte.contains(tipo))
                    scelte.add(tipo);

            }

            for(int i = 0; i < scelte.size(); i++)
            {
                // Each chosen type becomes an influence with valoreBonus; the order of scelte is
                // the order in which the types were first drawn.
                InfluenzaCaratteristiche temp1 = new InfluenzaCaratteristiche(0, valoreBonus, scelte.get(i));
                temp.add(temp1);
            }
        }
        return temp;
    }

    /**
     * Genera opzioni di nascita di un parente dai parenti legati direttamente al sovrano
     * @param sovrano sovrano da cui generare le opzioni
     * @param _context contesto dell'app
     * @return elenco opzioni
     */
    public static ArrayList<ParenteGenerazione> generaSceltaNuoviEredi(Sovrano sovrano, Context _context)
    {
        // Options are appended in a fixed order: the sovereign's own births, then births from the
        // other relatives, then siblings, then uncles.
        ArrayList<ParenteGenerazione> nuoviParenti = new ArrayList<>();

        // The sovereign's kinship record supplies padre and madre for the sibling and uncle steps,
        // and it is wrapped in a Parente so the sovereign goes through the same birth check as
        // everyone else.
        DatiParente parente = DatiParente.getDatiParente(_context, sovrano.id);
        // aggiungo nascite direttamente dal sovrano
        ArrayList<ParenteGenerazione> listaFiglidaSovrano = verificaNascitaFigli(new Parente(parente, _context), _context);
        for (ParenteGenerazione figlio: listaFiglidaSovrano) {
            nuoviParenti.add(figlio);
        }

        // aggiungo nascite dagli altri parenti
        ArrayList<Parente> listaParenti = DatiParente.getDatiParenti(_context, true);
        if (listaParenti.size() > 0)
        {
            for (Parente p: listaParenti) {
                ArrayList<ParenteGenerazione> listaFigli = verificaNascitaFigli(p, _context);
                for (ParenteGenerazione figlio: listaFigli) {
                    nuoviParenti.add(figlio);
                }
            }
        }


        // creo i fratelli e sorelle
        int num_rigeneri = Utility.getNumero(1, 3);
        if (nuoviParenti.size() == 0)
            num_rigeneri = Utility.getNumero(2, 6);
        // Siblings are created only when both of the sovereign's parents are known (non-zero).
        // They share those parents, and the constructor takes the mother before the father.
        if (parente.padre != 0 && parente.madre != 0) {
            for (int i = 0; i < num_rigeneri; i++)
            {
                int pad = parente.padre;
                int mad = parente.madre;
                int perc_sesso = Utility.getNumero(1, 100);
                tipoParente tipo_parente = tipoParente.fratello;
                boolean isMaschio = false;
                // A roll above 50 on getNumero(1, 100) makes the sibling male.
                if (perc_sesso > 50)
                    isMaschio = true;

                // verifico la fascia di eta'
                ArrayList<tipoFasciaEta> fasceEta = new ArrayList<>();
                // The sibling's band is drawn from choices tied to the sovereign's age. For
                // example, a sovereign aged 30 yields mezzaeta, adulto or adolescente, and one
                // under 10 yields adolescente or bambino.
                if (sovrano.età >= 45) {
                    fasceEta.add(tipoFasciaEta.anziano);
                    fasceEta.add(tipoFasciaEta.mezzaeta);
                    fasceEta.add(tipoFasciaEta.adulto);
                }
                else if (sovrano.età >= 25 && sovrano.età < 45) {
                    fasceEta.add(tipoFasciaEta.mezzaeta);
                    fasceEta.add(tipoFasciaEta.adulto);
                    fasceEta.add(tipoFasciaEta.adolescente);
                }
                else if (sovrano.età >= 10 && sovrano.età < 25) {
                    fasceEta.add(tipoFasciaEta.adulto);
                    fasceEta.add(tipoFasciaEta.adolescente);
                    fasceEta.add(tipoFasciaEta.bambino);
                }
                else {
                    fasceEta.add(tipoFasciaEta.adolescente);
                    fasceEta.add(tipoFasciaEta.bambino);
                }
                // Generated siblings cost 0.
                ParenteGenerazione fratelli = new ParenteGenerazione(tipo_parente, mad, pad, fasceEta.get(Utility.getNumero(0, fasceEta.size())), isMaschio, 0, _context);
                nuoviParenti.add(fratelli);
            }
        }

        //genero altri zii
        int rigeneri = Utility.getNumero(0, 2);
        for (int i = 0; i < rigeneri; i++)
        {
            int id_nonno = parente.padre;
            DatiPersonaggio personaggio = DatiPersonaggio.getDatiPersonaggio(id_nonno, _context);
            if (personaggio != null)
            {
                DatiParente info_nonno = DatiParente.getDatiParente(_context, personaggio.Id);
                if (info_nonno != null)
                {
                    if (info_nonno.madre != 0 && info_nonno.padre != 0) {
                        boolean isMaschio = false;
                        int perc_sesso = Utility.getNumero(1, 100);
                        if (perc_sesso > 50)
                            isMaschio = true;
                        // verifico la fascia di eta'
                        tipoFasciaEta fascia_eta = tipoFasciaEta.anziano;
                        // Uncles are anziano, except when the sovereign is under 30, in which case
                        // they are mezzaeta.
                        if (sovrano.età < 30)
                            fascia_eta = tipoFasciaEta.mezzaeta;

                        ParenteGenerazione zii = new ParenteGenerazione(tipoParente.zio, info_nonno.madre, info_nonno.padre, fascia_eta, isMaschio, 0, _context);
                        nuoviParenti.add(zii);
                    }
                }
            }
        }

        return nuoviParenti;
    }

    /**
     * Verifca tutti i figli possibili dal genitore in esame
     * @param genitore genitore
     * @param _context contesto dell'app
     * @return elenco opzioni
     */
    public static ArrayList<ParenteGenerazione> verificaNascitaFigli(Parente genitore, Context _context)
    {
        ArrayList<ParenteGenerazione> lista = new ArrayList<>();
        boolean isMaschio;

        // verifico che abbia almeno l'eta' per avere figli
        if (genitore.età >= Parametri.IMG_PARENTI_ETA_BAMBINI())
        {
            // Degrees are measured from the sovereign. The sovereign's children are figlio or
            // figlio_illegittimo. A sibling's child is nipote, a child's child is nipotino, and a
            // nipotino's or pronipotino's child is pronipotino. Children of zio or cugino are
            // cugino, and every other relative's children are parente. For relatives other than
            // the sovereign, legitimate and illegitimate children get the same degree.
            tipoParente grado_figli = tipoParente.figlio;
            tipoParente grado_figli_illegittimi = tipoParente.figlio_illegittimo;

            if (genitore.tipo != tipoPersonaggio.sovrano) {
                if (genitore.gradoParentela == tipoParente.fratello || genitore.gradoParentela == tipoParente.fratellastro) {
                    grado_figli = tipoParente.nipote;
                    grado_figli_illegittimi = tipoParente.nipote;
                } else if (genitore.gradoParentela == tipoParente.figlio || genitore.gradoParentela == tipoParente.figlio_illegittimo) {
                    grado_figli = tipoParente.nipotino;
                    grado_figli_illegittimi = tipoParente.nipotino;
                } else if (genitore.gradoParentela == tipoParente.nipotino) {
                    grado_figli = tipoParente.pronipotino;
                    grado_figli_illegittimi = tipoParente.pronipotino;
                } else if (genitore.gradoParentela == tipoParente.pronipotino) {
                    grado_figli = tipoParente.pronipotino;
                    grado_figli_illegittimi = tipoParente.pronipotino;
                } else if (genitore.gradoParentela == tipoParente.parente) {
                    grado_figli = tipoParente.parente;
                    grado_figli_illegittimi = tipoParente.parente;
                } else if (genitore.gradoParentela == tipoParente.zio) {
                    grado_figli = tipoParente.cugino;
                    grado_figli_illegittimi = tipoParente.cugino;
                } else if (genitore.gradoParentela == tipoParente.nipote) {
                    grado_figli = tipoParente.parente;
                    grado_figli_illegittimi = tipoParente.parente;
                } else if (genitore.gradoParentela == tipoParente.cugino) {
                    grado_figli = tipoParente.cugino;
                    grado_figli_illegittimi = tipoParente.cugino;
                } else {
                    grado_figli = tipoParente.parente;
                    grado_figli_illegittimi = tipoParente.parente;
                }
            }
            // verifica i proli dal matrimonio/relazione
            int valore_nascita = Utility.getNumero(1, 100);
            int perc_nascita = Parametri.PERC_NASCITA_FIGLIO_MATRIMONIO();
            if (genitore.tipo == tipoPersonaggio.sovrano) {
                perc_nascita += Parametri.PERC_NASCITA_FIGLIO_BONUS_SOVRANO();
            }
            if (genitore.età > Parametri.PARENTI_ETA_DIMEZZA_FIGLI())
                perc_nascita /= 2;
            // A legitimate birth needs a partner id other than 0.
            if (genitore.partner != 0)
            {
                if (valore_nascita <= perc_nascita) {
                    int id_personaggio1 = genitore.id_personaggio;
                    int id_personaggio2 = genitore.partner;
                    // The constructor wants the mother id first, so for a male parent (isMaschio
                    // == 1) the partner takes the mother slot.
                    if (genitore.isMaschio == 1) {
                        id_personaggio1 = genitore.partner;
                        id_personaggio2 = genitore.id_personaggio;
                    }
                    // The newborn is male when getNumero(1, 10) returns less than 7.
                    isMaschio = (Utility.getNumero(1, 10) < 7);
                    ParenteGenerazione prole = new ParenteGenerazione(grado_figli, id_personaggio1, id_personaggio2, tipoFasciaEta.neonato, isMaschio, 0, _context);
                    lista.add(prole);
                }
            }

            // verifica i proli illegittimi
            valore_nascita = Utility.getNumero(1, 100);
            perc_nascita = Parametri.PERC_NASCITA_FIGLIO_AMANTE();
            if (genitore.tipo == tipoPersonaggio.sovrano) {
                perc_nascita += (Parametri.PERC_NASCITA_FIGLIO_BONUS_SOVRANO() / 2);
            }
            if (genitore.età > Parametri.PARENTI_ETA_DIMEZZA_FIGLI())
                perc_nascita /= 2;
            // An illegitimate birth needs a lover id other than 0 and tratto_sessuale other than
            // 2.
            if (genitore.caratteristiche.amante != 0 && genitore.caratteristiche.tratto_sessuale != 2) {
                if (valore_nascita <= perc_nascita) {
                    int id_personaggio1 = genitore.id_personaggio;
                    int id_personaggio2 = genitore.caratteristiche.amante;
                    DatiPersonaggio personaggioAmanteSesso = DatiPersonaggio.getDatiPersonaggio(genitore.caratteristiche.amante, _context);
                    // The birth is skipped only when the lover's record is found and has the same
                    // sex as the parent; if the lover's record is null, the birth goes ahead.
                    boolean esclusione = (personaggioAmanteSesso != null && personaggioAmanteSesso.sesso == genitore.isMaschio);
                    if (!esclusione) {
                        if (genitore.isMaschio == 1) {
                            id_personaggio1 = genitore.caratteristiche.amante;
                            id_personaggio2 = genitore.id_personaggio;
                        }
                        isMaschio = (Utility.getNumero(1, 10) < 7);
                        ParenteGenerazione prole = new ParenteGenerazione(grado_figli_illegittimi, id_personaggio1, id_personaggio2, tipoFasciaEta.neonato, isMaschio, 0, _context);
                        lista.add(prole);
                    }
                }
            }
        }

        return lista;
    }

    /**
     * Recupera un numero immagine in modo casuale dalle liste disponibili
     * @param fasciaeta fascia di eta'
     * @param isMaschio sesso del parente
     * @return un numero di immagine recuperato dalle possibilita'
     */
    public static int recuperaNumeroImmagine(tipoFasciaEta fasciaeta, boolean isMaschio)
    {
        // 16 is the fallback when the list is empty, which happens for children when the matching
        // image count parameter is 1 or less.
        int immagine = 16;

        ArrayList<Integer> lista = recuperaPossibiliImmagini(fasciaeta, isMaschio);

        if (lista.size() > 0) {
            immagine = lista.get(Utility.getNumero(0, (lista.size() - 1)));
        }
        return immagine;
    }

    /**
     * Recupera la lista delle tutte le possibili immagini per fascia di eta' e sesso del parente
     * @param fasciaeta fascia di eta'
     * @param isMaschio sesso del parente
     * @return lista delle tutte le possibili immagini per fascia di eta' e sesso del parente
     */
    public static ArrayList<Integer> recuperaPossibiliImmagini(tipoFasciaEta fasciaeta, boolean isMaschio)
    {
        // The ranges use exclusive upper bounds. Children get 1 up to the Parametri count minus 1.
        // Adolescente, adulto and mezzaeta get 1–50 for males and 1–30 for females. Every other
        // band, such as anziano, gets 51–80 for males and 31–40 for females.
        ArrayList<Integer> lista = new ArrayList<>();

        if (fasciaeta == tipoFasciaEta.neonato || fasciaeta == tipoFasciaEta.bambino)
        {
            if (isMaschio) {
                for (int i = 1; i < Parametri.NUM_IMG_PARENTI_BAMBINI_MASCHI(); i++) {
                    lista.add(i);
                }
            } else {
                for (int i = 1; i < Parametri.NUM_IMG_PARENTI_BAMBINI_FEMMINE(); i++) {
                    lista.add(i);
                }
            }
        } else if (fasciaeta == tipoFasciaEta.adulto || fasciaeta == tipoFasciaEta.mezzaeta || fasciaeta == tipoFasciaEta.adolescente)
        {
            if (isMaschio) {
                for (int i = 1; i < 51; i++) {
                    lista.add(i);
                }
            } else {
                for (int i = 1; i < 31; i++) {
                    lista.add(i);
                }
            }
        } else
        {
            if (isMaschio)
            {
                for (int i = 51; i < 81; i++) {
                    lista.add(i);
                }
            }
            else
            {
                for (int i = 31; i < 41; i++) {
                    lista.add(i);
                }
            }
        }
        return lista;
    }


}
