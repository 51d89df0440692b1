/*
 * Describes one passion of a relative, chosen by a numeric code: a title resource, an event image,
 * the skill involved, flags for death risk and for being localized by context, and random sets of
 * characteristics that the passion raises and lowers with fixed amounts. All work happens in the
 * constructor. The switch fills the candidate pools, counts and values, and then two loops draw
 * distinct entries from those pools until the counts are met. Codes 1 to 6 are defined. Any other
 * code leaves the pools empty, the counts at 0, and url_img and abilita null, so both lists stay
 * empty.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import java.util.ArrayList;

public class ParentePassione {
    /**
     * Used only in the constructor, to read the title resource.
     */
    Context context;

    /** Codice della passione */
    public int codice;
    /** Titolo della passione */
    public String titolo;
    /** Lista benefici correlati alla passione */
    public ArrayList<tipoCaratteristica> listaBenefici;
    /** Lista costi correlati alla passione */
    public ArrayList<tipoCaratteristica> listaCosti;
    /** Numero di benefici da assegnare */
    public int numBonus;
    /** Numero di costi da assegnare */
    public int numMalus;
    /** Valore assegnato al beneficio */
    public int valoreBonus;
    /** Valore assegnato al costo */
    public int valoreMalus;
    /** Cond di morte (true esiste, false non esiste) */
    public boolean rischioMorte;
    /** Cond Localizzata nel contesto (true esiste, false non esiste) */
    public boolean localizzatoPerContesto;
    /** Abilita interessata */
    public tipoAbilita abilita;
    /** Immagine legata all'evento */
    public String url_img;


    public ParentePassione(int codice, Context context)
    {
        this.context = context;
        this.codice = codice;

        // The title key is "cst_tratto_passione_" plus the code, for example
        // "cst_tratto_passione_3".
        titolo = Utility.getValoreDaChiaveRisorsaFile("cst_tratto_passione_" + String.valueOf(this.codice), this.context);
        listaCosti = new ArrayList<>();
        listaBenefici = new ArrayList<>();
        ArrayList<tipoCaratteristica> candidatiBonus = new ArrayList<>();
        ArrayList<tipoCaratteristica> candidatiMalus = new ArrayList<>();

        // Both flags start false, so a case changes them only when it sets them to true.
        rischioMorte = false;
        localizzatoPerContesto = false;

        // definizione parametri passioni
        switch (codice)
        {
            // Code 1 carries death risk, gives +3 to two of barbari, fazioni and nobilta, and
            // gives -2 to one of esercito, vassalli and ferro.
            case 1:
                rischioMorte = true;
                url_img = "evento_ribellione_semplice";
                candidatiBonus.add(tipoCaratteristica.barbari); // aumenta barbari caratteristiche affini
                candidatiBonus.add(tipoCaratteristica.fazioni);
                candidatiBonus.add(tipoCaratteristica.nobilta);
                candidatiMalus.add(tipoCaratteristica.esercito); // diminuisce esercito caratteristiche affini
                candidatiMalus.add(tipoCaratteristica.vassalli);
                candidatiMalus.add(tipoCaratteristica.ferro);
                valoreBonus = 3;
                numBonus = 2;
                valoreMalus = -2;
                numMalus = 1;
                abilita = tipoAbilita.tattica;
                break;
            // Code 2 has no death risk, gives +2 to two of four characteristics, and takes -2 from
            // one of four.
            case 2:
                rischioMorte = false;
                url_img = "evento_banchetto_composto";
                candidatiBonus.add(tipoCaratteristica.fazioni); // aumentano fazioni caratteristiche affini
                candidatiBonus.add(tipoCaratteristica.vassalli);
                candidatiBonus.add(tipoCaratteristica.chiesa);
                candidatiBonus.add(tipoCaratteristica.nobilta);
                candidatiMalus.add(tipoCaratteristica.oro); // causa diminuzione caratteristiche affini
                candidatiMalus.add(tipoCaratteristica.servi);
                candidatiMalus.add(tipoCaratteristica.infrastrutture);
                candidatiMalus.add(tipoCaratteristica.cibo);
                valoreBonus = 2;
                numBonus = 2;
                valoreMalus = -2;
                numMalus = 1;
                abilita = tipoAbilita.intrigo;
                break;
            // Code 3 is the only case that is localized by context. nobilta sits twice in the
            // bonus pool, so it holds two of the four slots in each draw, while the contains check
            // still keeps the two benefits distinct.
            case 3:
                localizzatoPerContesto = true;
                rischioMorte = true;
                url_img = "evento_battutacaccia_semplice";
                candidatiBonus.add(tipoCaratteristica.nobilta); // aumentano nobilta caratteristiche affini
                candidatiBonus.add(tipoCaratteristica.fazioni);
                candidatiBonus.add(tipoCaratteristica.nobilta);
                candidatiBonus.add(tipoCaratteristica.chiesa);
                candidatiMalus.add(tipoCaratteristica.oro); // causa diminuzione caratteristiche affini
                candidatiMalus.add(tipoCaratteristica.cultura);
                candidatiMalus.add(tipoCaratteristica.ferro);
                candidatiMalus.add(tipoCaratteristica.cibo);
                valoreBonus = 3;
                numBonus = 2;
                valoreMalus = -2;
                numMalus = 1;
                abilita = tipoAbilita.difesa;
                break;
            // Codes 4 and 5 follow the same pattern with +2 and -2 and the gestione skill; they
            // differ only in image and pools.
            case 4:
                localizzatoPerContesto = false;
                rischioMorte = false;
                url_img = "evento_mecenatismo_semplice";
                candidatiBonus.add(tipoCaratteristica.cultura); // aumentano infrastrutture  caratteristiche affini
                candidatiBonus.add(tipoCaratteristica.infrastrutture );
                candidatiBonus.add(tipoCaratteristica.vassalli);
                candidatiBonus.add(tipoCaratteristica.chiesa);
                candidatiMalus.add(tipoCaratteristica.oro); // causa diminuzione caratteristiche affini
                candidatiMalus.add(tipoCaratteristica.ferro);
                candidatiMalus.add(tipoCaratteristica.pietra);
                candidatiMalus.add(tipoCaratteristica.servi);
                valoreBonus = 2;
                numBonus = 2;
                valoreMalus = -2;
                numMalus = 1;
                abilita = tipoAbilita.gestione;
                break;
            case 5:
                localizzatoPerContesto = false;
                rischioMorte = false;
                url_img = "evento_giustizia_composto";
                candidatiBonus.add(tipoCaratteristica.servi); // aumentano le caratteristiche affini
                candidatiBonus.add(tipoCaratteristica.popolo);
                candidatiBonus.add(tipoCaratteristica.nobilta);
                candidatiBonus.add(tipoCaratteristica.esercito);
                candidatiBonus.add(tipoCaratteristica.vassalli);
                candidatiBonus.add(tipoCaratteristica.chiesa);
                candidatiMalus.add(tipoCaratteristica.fazioni); // causa diminuzione caratteristiche affini
                candidatiMalus.add(tipoCaratteristica.cultura);
                candidatiMalus.add(tipoCaratteristica.scienza);
                candidatiMalus.add(tipoCaratteristica.infrastrutture);
                candidatiMalus.add(tipoCaratteristica.oro);
                valoreBonus = 2;
                numBonus = 2;
                valoreMalus = -2;
                numMalus = 1;
                abilita = tipoAbilita.gestione;
                break;
            // Code 6 carries death risk, gives +3 to two resources, and takes -2 from one of five
            // social or military characteristics.
            case 6:
                localizzatoPerContesto = false;
                rischioMorte = true;
                url_img = "evento_reliquie_composto";
                candidatiBonus.add(tipoCaratteristica.oro); // aumentano le caratteristiche affini
                candidatiBonus.add(tipoCaratteristica.ferro);
                candidatiBonus.add(tipoCaratteristica.pietra);
                candidatiBonus.add(tipoCaratteristica.cibo);
                candidatiMalus.add(tipoCaratteristica.servi); // causa diminuzione caratteristiche affini
                candidatiMalus.add(tipoCaratteristica.popolo);
                candidatiMalus.add(tipoCaratteristica.vassalli);
                candidatiMalus.add(tipoCaratteristica.fazioni);
                candidatiMalus.add(tipoCaratteristica.esercito);
                valoreBonus = 3;
                numBonus = 2;
                valoreMalus = -2;
                numMalus = 1;
                abilita = tipoAbilita.diplomazia;
                break;
        }

        // The loop draws random candidates and skips duplicates until numBonus distinct types are
        // held. It relies on each pool having at least numBonus distinct entries, which the
        // defined cases meet with 3 or more for 2. The lists store only the types, and valoreBonus
        // and valoreMalus apply to every entry.
        while(listaBenefici.size() < numBonus)
        {
            tipoCaratteristica tipo = candidatiBonus.get(Utility.getNumero(0, candidatiBonus.size()));
            if (!listaBenefici.contains(tipo))
                listaBenefici.add(tipo);
        }

        // Costs are drawn the same way: one distinct type from the malus pool for every defined
        // code.
        while(listaCosti.size() < numMalus)
        {
            tipoCaratteristica tipo = candidatiMalus.get(Utility.getNumero(0, candidatiMalus.size()));
            if (!listaCosti.contains(tipo))
                listaCosti.add(tipo);
        }
    }


}
