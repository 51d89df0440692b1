/*
 * Builds a one-scene intrigue event about a prisoner. Its soggetto is drawn as a string from
 * Utility.getNumero(1, 5) and picks the group the prisoner belongs to, and so which
 * characteristics the choices touch. getScene turns ids 1 to 3 into choices, asking
 * getPossibiliCosti, getBenefici and the generaDescrizione methods for each id, and then appends a
 * go-back choice. generaDescrizioneScena, getBenefici and getPossibiliCosti share one mapping: "1"
 * pairs a popolano character with popolo and servi, "2" a cavaliere with esercito and barbari, and
 * "3" a chiesa character with chiesa and fazioni; any other value keeps the nobile character with
 * nobilta and vassalli. All three call equals on the inherited soggetto field, so it must hold a
 * value before getScene runs.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Evento semplice di intrigo legato a un prigioniero: il soggetto determina il gruppo del prigioniero
 * e quindi le caratteristiche influenzate dalle scelte.
 */
public class EvPrigionieroSemplice extends Evento {

    public EvPrigionieroSemplice (int idTabella, String condizione, int livelloDinastia, int ritardo, int peso, Context context) {
        super(idTabella, condizione, livelloDinastia, ritardo, peso, context);

    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.intrigo;
    }

    /**
     * A new number is drawn on each call, so successive calls may name different groups. The
     * number is returned in text form, for example 2 becomes "2", which is the form the equals
     * checks in the other methods compare against.
     */
    @Override
    public String getSoggetto()
    {
        //soggetto casuale: indica il gruppo a cui appartiene il prigioniero
        //e quindi le caratteristiche influenzate da benefici e costi

        int valore = Utility.getNumero(1, 5);

        return String.valueOf(valore);
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.prigioniero_semplice_evento_titolo);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.prigioniero_semplice_evento_descrizione);
    }

    @Override
    public String getSoundtrack() {

        Suono suono = new Suono(tipoSuono.misteriosa_corta);

        return suono.url_suono;
    }

    /**
     * Each choice's cost and benefit lists are computed once, here, when its Scelta is built. The
     * random picks made inside getBenefici and getPossibiliCosti are therefore fixed for this
     * scene.
     */
    @Override
    public ArrayList<Scena> getScene() {


        ArrayList<Scena> listaScene = new ArrayList<Scena>();

        //scena predefinita 1
        //è permesso tornare indietro
        String titoloScena = generaTitoloScena(1);
        // The description is generated before the choices but reads the same soggetto, so the
        // character named in the text belongs to the same group whose characteristics the choices
        // affect.
        String descrizioneScena = generaDescrizioneScena(1);
        String immagine = generaImmagine(1);


        ArrayList<Scelta> sceltePossibili = new ArrayList<Scelta>();

        Scelta scelta;
        String titoloS;
        String descrizione;
        String outcomeSuccesso;
        String outcomeFallimento;
        ArrayList<InfluenzaCaratteristiche> costi;
        ArrayList<InfluenzaCaratteristiche> benefici;
        // This starting value of 100 is overwritten for each choice below; the chances actually
        // passed are 0, 40 and 80.
        int probabilitaSuccesso = 100; //100%
        tipoScelta tipo;
        String requisito;
        boolean piuAzioni;

        int idScelta = 1;
        //scelta fissa numero 1
        titoloS = context.getString(R.string.prigioniero_semplice_scena_1_scelta_1);
        descrizione = "";
        tipo = tipoScelta.mostraEsito;
        costi = getPossibiliCosti(1);
        benefici = getBenefici(1);
        outcomeFallimento = generaDescrizioneFallimento(1);
        outcomeSuccesso = generaDescrizioneSuccesso(1);
        // Choice 1 is built with a 0 success chance. Its benefit list is empty, because
        // getBenefici(1) sets numeroScelte to 0, and its cost falls on the prisoner's own group,
        // with -2 passed to getValore.
        probabilitaSuccesso = 0;
        requisito = "";
        piuAzioni = false;

        scelta = new Scelta(idScelta, titoloS, descrizione, piuAzioni, benefici,
                costi, probabilitaSuccesso, outcomeFallimento, outcomeSuccesso,
                tipo, requisito, context);
        sceltePossibili.add(scelta);


        idScelta = 2;
        //scelta fissa numero 2
        titoloS = context.getString(R.string.prigioniero_semplice_scena_1_scelta_2);
        descrizione = "";
        tipo = tipoScelta.mostraEsito;
        costi = getPossibiliCosti(2);
        benefici = getBenefici(2);
        outcomeFallimento = generaDescrizioneFallimento(2);
        outcomeSuccesso = generaDescrizioneSuccesso(2);
        // Choice 2 has a 40 success chance. It benefits the prisoner's group, with 2 passed to
        // getValore, and costs two resources chosen by soggetto, with -1 passed to getValore.
        probabilitaSuccesso = 40;
        requisito = "";
        piuAzioni = false;

        scelta = new Scelta(idScelta, titoloS, descrizione, piuAzioni, benefici,
                costi, probabilitaSuccesso, outcomeFallimento, outcomeSuccesso,
                tipo, requisito, context);
        sceltePossibili.add(scelta);

        idScelta = 3;
        //scelta fissa numero 3
        titoloS = context.getString(R.string.prigioniero_semplice_scena_1_scelta_3);
        descrizione = "";
        tipo = tipoScelta.mostraEsito;
        costi = getPossibiliCosti(3);
        benefici = getBenefici(3);
        outcomeFallimento = generaDescrizioneFallimento(3);
        outcomeSuccesso = generaDescrizioneSuccesso(3);
        // Choice 3 raises the chance to 80. It passes 3 to getValore for the benefit and -2 for
        // the cost, against 2 and -1 for choice 2.
        probabilitaSuccesso = 80;
        requisito = "";
        piuAzioni = false;

        scelta = new Scelta(idScelta, titoloS, descrizione, piuAzioni, benefici,
                costi, probabilitaSuccesso, outcomeFallimento, outcomeSuccesso,
                tipo, requisito, context);
        sceltePossibili.add(scelta);

        //scegliamo casualmente le tre che saranno presenti
        ArrayList<Scelta> sceltePresenti = new ArrayList<Scelta>();

        // Draws indices until three distinct choices are collected, and contains skips any repeat.
        // With exactly three candidates the loop can only finish once all of them are in, so the
        // result is the three choices in drawn order. A fourth candidate would instead leave a
        // random three of them on screen.
        while(sceltePresenti.size() < 3) {
            int conta = Utility.getNumero(0, sceltePossibili.size());
            scelta = sceltePossibili.get(conta);

            if ( !sceltePresenti.contains(scelta))
                sceltePresenti.add(scelta);
        }

        //aggiungiamo la possibilitá di tornare alla scena precedente
        idScelta = 13;
        // The go-back choice is appended after the draw, so in this method it is always last and
        // never left out. Id 13 has no branch in getBenefici or getPossibiliCosti, so both return
        // empty lists and the choice changes no characteristic.
        scelta = new Scelta(idScelta, context.getString(R.string.scelta_torna_indietro), "", false, getBenefici(idScelta),
                getPossibiliCosti(idScelta), 100, "", "",
                tipoScelta.impegniStagionali, context.getString(R.string.scelta_torna_indietro_spiegazione), context);
        sceltePresenti.add(scelta);

        Scena scena = new Scena(titoloScena, descrizioneScena, immagine, "", sceltePresenti, context);
        listaScene.add(scena);


        return listaScene;
    }

    /**
     * idScelta is not read, so all three choices share one success text. Its _TITOLO_ placeholder
     * is filled by a separate generaTitolo call.
     */
    @Override
    public String generaDescrizioneSuccesso(int idScelta) {
        String descrizioneSuccesso;

        String titoloNome = Generatore.generaTitolo(context);

        descrizioneSuccesso = context.getString(R.string.prigioniero_semplice_scena_1_successo);

        descrizioneSuccesso = descrizioneSuccesso.replace("_TITOLO_", titoloNome);

        return descrizioneSuccesso;
    }

    /**
     * Like the success text but from the failure resource; idScelta is likewise unused.
     */
    @Override
    public String generaDescrizioneFallimento(int idScelta) {
        String descrizioneFallimento;

        String titoloNome = Generatore.generaTitolo(context);

        descrizioneFallimento = context.getString(R.string.prigioniero_semplice_scena_1_fallimento);


        descrizioneFallimento = descrizioneFallimento.replace("_TITOLO_", titoloNome);

        return descrizioneFallimento;
    }

    /**
     * Only numeroScena 1 fills the candidate list, and getScene calls this method only with 1.
     */
    @Override
    public String generaTitoloScena(int numeroScena) {
        String titoloScena = "";

        ArrayList<String> possibiliTitoli = new ArrayList<String>();

        if (numeroScena == 1)
        {

            possibiliTitoli.add(context.getString(R.string.prigioniero_semplice_scena_1_titolo_1));
            possibiliTitoli.add(context.getString(R.string.prigioniero_semplice_scena_1_titolo_2));
        }

        // An index is drawn from 0 against the list size, which is 2 for scene 1, to pick one of
        // the candidate titles.
        int conta = Utility.getNumero(0, possibiliTitoli.size());

        titoloScena = possibiliTitoli.get(conta);

        String titoloNome = Generatore.generaTitolo(context);
        titoloScena = titoloScena.replace("_TITOLO_", titoloNome);

        return titoloScena;
    }

    /**
     * Picks one of two descriptions for scene 1 and then fills three placeholders: _TITOLO_ with a
     * generated title, _NOME_ with a character's full name, and _PIANETA_ with a name that
     * Generatore.generaNome gives for pianeti_stazioni_citta.
     */
    @Override
    public String generaDescrizioneScena(int numeroScena) {
        String descrizioneScena = "";

        ArrayList<String> possibiliDescrizioni = new ArrayList<String>();

        if (numeroScena == 1)
        {

            possibiliDescrizioni.add(context.getString(R.string.prigioniero_semplice_scena_1_descrizione_1));
            possibiliDescrizioni.add(context.getString(R.string.prigioniero_semplice_scena_1_descrizione_2));
        }

        int conta = Utility.getNumero(0, possibiliDescrizioni.size());

        descrizioneScena = possibiliDescrizioni.get(conta);

        String nomePianeta = Generatore.generaNome(tipoNome.pianeti_stazioni_citta);

        String titoloNome = Generatore.generaTitolo(context);
        descrizioneScena = descrizioneScena.replace("_TITOLO_", titoloNome);

        // The nobile character is the default. It is kept when soggetto is not "1", "2" or "3",
        // which matches the nobilta and vassalli branch in getBenefici and getPossibiliCosti.
        Personaggio personaggio = new Personaggio(tipoPersonaggio.nobile, context);
        String nome = personaggio.nomeCompleto;

        // Each branch replaces the default character with a new one of the group's type, so _NOME_
        // receives that character's full name. For example, soggetto "2" gives a cavaliere.
        if (soggetto.equals("1"))
        {
            //cricca 1
            personaggio = new Personaggio(tipoPersonaggio.popolano, context);
            nome = personaggio.nomeCompleto;
        }
        else if (soggetto.equals("2"))
        {
            //cricca 2
            personaggio = new Personaggio(tipoPersonaggio.cavaliere, context);
            nome = personaggio.nomeCompleto;
        }
        else if (soggetto.equals("3"))
        {
            //cricca 3
            personaggio = new Personaggio(tipoPersonaggio.chiesa, context);
            nome = personaggio.nomeCompleto;
        }

        descrizioneScena = descrizioneScena.replace("_NOME_", nome);

        descrizioneScena = descrizioneScena.replace("_PIANETA_", nomePianeta);

        return descrizioneScena;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idTabella) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }

    /**
     * Picks candidate characteristics from idScelta and soggetto, draws numeroScelte of them
     * without repeats, and wraps each in an InfluenzaCaratteristiche built with 0, valoreMax and
     * the type. Example: idScelta 3 with soggetto "3" gives candidates chiesa and fazioni. Both
     * are drawn since numeroScelte is 2, and each entry carries the single getValore(3) result.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) { //idScelta deve mantenere corrispondenza con getPossibileCosti

        ArrayList<InfluenzaCaratteristiche> caratteristicheBeneficio = new ArrayList<InfluenzaCaratteristiche>();

        int valoreMax = Generatore.getValore(0);
        ArrayList<tipoCaratteristica> tipiDaInfulenzare = new ArrayList<tipoCaratteristica>();
        int numeroScelte = 1;


        // Choice 1 leaves the candidate list empty and sets numeroScelte to 0. The size guard
        // below then skips the draw and an empty list is returned.
        if (idScelta == 1)
        {
            //nessun beneficio
            valoreMax = Generatore.getValore(0);

            numeroScelte = 0;

        }
        else if (idScelta == 2)
        {
            // Choices 2 and 3 use the same soggetto mapping and differ only in the argument passed
            // to getValore: 2 here, 3 below.
            valoreMax = Generatore.getValore(2);

            if (soggetto.equals("1"))
            {
                //cricca 1
                tipiDaInfulenzare.add(tipoCaratteristica.popolo);
                tipiDaInfulenzare.add(tipoCaratteristica.servi);

            }
            else if (soggetto.equals("2"))
            {
                //cricca 2
                tipiDaInfulenzare.add(tipoCaratteristica.esercito);
                tipiDaInfulenzare.add(tipoCaratteristica.barbari);
            }
            else if (soggetto.equals("3"))
            {
                //cricca 3
                tipiDaInfulenzare.add(tipoCaratteristica.chiesa);
                tipiDaInfulenzare.add(tipoCaratteristica.fazioni);
            }
            else
            {
                tipiDaInfulenzare.add(tipoCaratteristica.nobilta);
                tipiDaInfulenzare.add(tipoCaratteristica.vassalli);
            }

            // Each branch offers two candidates and asks for two, so both end up in the result;
            // only their order is random.
            numeroScelte = 2;
        }
        else if (idScelta == 3)
        {
            valoreMax = Generatore.getValore(3);

            if (soggetto.equals("1"))
            {
                //cricca 1
                tipiDaInfulenzare.add(tipoCaratteristica.popolo);
                tipiDaInfulenzare.add(tipoCaratteristica.servi);

            }
            else if (soggetto.equals("2"))
            {
                //cricca 2
                tipiDaInfulenzare.add(tipoCaratteristica.esercito);
                tipiDaInfulenzare.add(tipoCaratteristica.barbari);
            }
            else if (soggetto.equals("3"))
            {
                //cricca 3
                tipiDaInfulenzare.add(tipoCaratteristica.chiesa);
                tipiDaInfulenzare.add(tipoCaratteristica.fazioni);
            }
            else
            {
                tipiDaInfulenzare.add(tipoCaratteristica.nobilta);
                tipiDaInfulenzare.add(tipoCaratteristica.vassalli);
            }

            numeroScelte = 2;

        }



        //composizione finale dell'elenco
        ArrayList<tipoCaratteristica> tipiScelti = new ArrayList<tipoCaratteristica>();

        // The size check keeps ids with no branch, such as the go-back id 13, out of the draw
        // loop. numeroScelte must not exceed the number of distinct candidates, or the loop cannot
        // end.
        if (tipiDaInfulenzare.size() > 0)
        {
            while (tipiScelti.size() != numeroScelte)
            {
                int conta = Utility.getNumero(0, tipiDaInfulenzare.size());
                tipoCaratteristica tipo = tipiDaInfulenzare.get(conta);

                if ( !tipiScelti.contains(tipo))
                    tipiScelti.add(tipo);
            }

            // valoreMax is computed once per call, so every chosen characteristic receives the
            // same value.
            for (int i=0; i < tipiScelti.size(); i++) {
                InfluenzaCaratteristiche influenza = new InfluenzaCaratteristiche(0, valoreMax, tipiScelti.get(i));
                caratteristicheBeneficio.add(influenza);
            }
        }

        return caratteristicheBeneficio;
    }

    /**
     * Pairs with getBenefici for the same id. Choice 1 costs the prisoner's own group, the same
     * pair that getBenefici rewards for choices 2 and 3. Choices 2 and 3 cost oro plus a second
     * resource set by soggetto, or cultura and scienza for the default group.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) { //idScelta deve mantenere corrispondenza con getBeneficio
        ArrayList<InfluenzaCaratteristiche> caratteristiche = new ArrayList<InfluenzaCaratteristiche>();

        int valoreScelto = Generatore.getValore(-0);
        ArrayList<tipoCaratteristica> tipiDaInfulenzare = new ArrayList<tipoCaratteristica>();
        int numeroScelte = 1;

        if (idScelta == 1)
        {
            valoreScelto = Generatore.getValore(-2);

            if (soggetto.equals("1"))
            {
                //cricca 1
                tipiDaInfulenzare.add(tipoCaratteristica.popolo);
                tipiDaInfulenzare.add(tipoCaratteristica.servi);

            }
            else if (soggetto.equals("2"))
            {
                //cricca 2
                tipiDaInfulenzare.add(tipoCaratteristica.esercito);
                tipiDaInfulenzare.add(tipoCaratteristica.barbari);
            }
            else if (soggetto.equals("3"))
            {
                //cricca 3
                tipiDaInfulenzare.add(tipoCaratteristica.chiesa);
                tipiDaInfulenzare.add(tipoCaratteristica.fazioni);
            }
            else
            {
                tipiDaInfulenzare.add(tipoCaratteristica.nobilta);
                tipiDaInfulenzare.add(tipoCaratteristica.vassalli);
            }

            numeroScelte = 2;

        }
        else if (idScelta == 2)
        {
            // Choice 2 passes -1 to getValore, against -2 for choices 1 and 3; the resource pairs
            // are the same as for choice 3.
            valoreScelto = Generatore.getValore(-1);
            if (soggetto.equals("1"))
            {
                //cricca 1
                tipiDaInfulenzare.add(tipoCaratteristica.oro);
                tipiDaInfulenzare.add(tipoCaratteristica.cibo);

            }
            else if (soggetto.equals("2"))
            {
                //cricca 2
                tipiDaInfulenzare.add(tipoCaratteristica.oro);
                tipiDaInfulenzare.add(tipoCaratteristica.scienza);
            }
            else if (soggetto.equals("3"))
            {
                //cricca 3
                tipiDaInfulenzare.add(tipoCaratteristica.oro);
                tipiDaInfulenzare.add(tipoCaratteristica.cultura);
            }
            else
            {
                tipiDaInfulenzare.add(tipoCaratteristica.cultura);
                tipiDaInfulenzare.add(tipoCaratteristica.scienza);
            }

            numeroScelte = 2;
        }
        else if (idScelta == 3)
        {
            valoreScelto = Generatore.getValore(-2);

            if (soggetto.equals("1"))
            {
                //cricca 1
                tipiDaInfulenzare.add(tipoCaratteristica.oro);
                tipiDaInfulenzare.add(tipoCaratteristica.cibo);

            }
            else if (soggetto.equals("2"))
            {
                //cricca 2
                tipiDaInfulenzare.add(tipoCaratteristica.oro);
                tipiDaInfulenzare.add(tipoCaratteristica.scienza);
            }
            else if (soggetto.equals("3"))
            {
                //cricca 3
                tipiDaInfulenzare.add(tipoCaratteristica.oro);
                tipiDaInfulenzare.add(tipoCaratteristica.cultura);
            }
            else
            {
                tipiDaInfulenzare.add(tipoCaratteristica.cultura);
                tipiDaInfulenzare.add(tipoCaratteristica.scienza);
            }

            numeroScelte = 2;
        }

        //composizione finale dell'elenco
        ArrayList<tipoCaratteristica> tipiScelti = new ArrayList<tipoCaratteristica>();
        // Uses the same draw as getBenefici. Two candidates and numeroScelte 2 mean both costs
        // apply, each built with 0 and valoreScelto. Id 13, or any id without a branch, yields an
        // empty list.
        if (tipiDaInfulenzare.size() > 0)
        {
            while (tipiScelti.size() != numeroScelte)
            {
                int conta = Utility.getNumero(0, tipiDaInfulenzare.size());
                tipoCaratteristica tipo = tipiDaInfulenzare.get(conta);

                if ( !tipiScelti.contains(tipo))
                    tipiScelti.add(tipo);
            }

            for (int i=0; i < tipiScelti.size(); i++) {
                InfluenzaCaratteristiche influenza = new InfluenzaCaratteristiche(0, valoreScelto, tipiScelti.get(i));
                caratteristiche.add(influenza);
            }
        }

        return caratteristiche;
    }

    /**
     * Returns the same resource name as getImmagine, whatever idScena is.
     */
    @Override
    public String generaImmagine(int idScena) {
        return "evento_prigioniero_semplice";
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_prigioniero_semplice";
    }
}
