/*
 * Builds a one-scene patronage request. getScene asks generaTitoloScena, generaDescrizioneScena
 * and generaImmagine for scene 1, then makes three choices. Each choice's effects come from
 * getPossibiliCosti and getBenefici called with the same id, and its outcome texts come from
 * generaDescrizioneSuccesso and generaDescrizioneFallimento. The three choices are put in random
 * order and a back choice is appended. The scene texts fill _TITOLO_, _NOME_ and _PIANETA_ each
 * time they are generated, so every call to getScene builds its scene anew. The class declares no
 * fields; context comes from Evento.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Evento semplice di richiesta: un artista chiede la protezione e il sostegno del sovrano.
 */
public class EvMecenatismoSemplice extends Evento {

    /**
     * Passes every argument to Evento, which holds the context that each string lookup below
     * reads.
     */
    public EvMecenatismoSemplice (int id, String nome, int anno, int trimestre, int idDatiEvento, Context context) {
        super(id, nome, anno, trimestre, idDatiEvento, context);

    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public tipoEvento getTipoEvento() {
        // Files this event under investimenti, not the cerimonie category the wedding event
        // reports.
        return tipoEvento.investimenti;
    }

    /**
     * Patronage event with no subject; the artist is named in the scene text only.
     */
    @Override
    public String getSoggetto()
    {
        return "";
    }

    @Override
    public String getTitolo() {
        // Returned as stored: no placeholder is replaced here, unlike in the scene texts.
        return context.getString(R.string.mecenatismo_semplice_evento_titolo);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.mecenatismo_semplice_evento_descrizione);
    }

    @Override
    public String getSoundtrack() {

        // Only the track's url_suono is returned; the Suono object itself is not kept.
        Suono suono = new Suono(tipoSuono.generica_corta);

        return suono.url_suono;
    }

    /**
     * One scene with the three fixed choices in random order plus the back choice, four choices in
     * all.
     */
    @Override
    public ArrayList<Scena> getScene() {


        // Holds a single scene; none of the generators below has texts for a scene 2.
        ArrayList<Scena> listaScene = new ArrayList<Scena>();

        //scena predefinita 1
        //è permesso tornare indietro
        String titoloScena = generaTitoloScena(1);
        // Title and description each call Generatore.generaTitolo on their own, so they agree on
        // _TITOLO_ only if that call gives the same value each time.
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
        // This start value is overwritten for every choice below.
        int probabilitaSuccesso = 100; //100%
        tipoScelta tipo;
        String requisito;
        boolean piuAzioni;

        // The id given to getPossibiliCosti and getBenefici must match the branch meant for this
        // choice, and the same id goes into the Scelta.
        int idScelta = 1;
        //scelta fissa numero 1
        titoloS = context.getString(R.string.mecenatismo_semplice_scena_1_scelta_1);
        descrizione = "";
        tipo = tipoScelta.mostraEsito;
        costi = getPossibiliCosti(1);
        benefici = getBenefici(1);
        // The outcome texts ignore the id, so all three choices share the same success and failure
        // wording.
        outcomeFallimento = generaDescrizioneFallimento(1);
        outcomeSuccesso = generaDescrizioneSuccesso(1);
        probabilitaSuccesso = 100;
        requisito = "";
        piuAzioni = false;

        // The locals are reused for the next choice, so each must be set again before every
        // constructor call, or a value from the previous choice carries over.
        scelta = new Scelta(idScelta, titoloS, descrizione, piuAzioni, benefici,
                costi, probabilitaSuccesso, outcomeFallimento, outcomeSuccesso,
                tipo, requisito, context);
        sceltePossibili.add(scelta);

        idScelta = 2;
        //scelta fissa numero 2
        titoloS = context.getString(R.string.mecenatismo_semplice_scena_1_scelta_2);
        descrizione = "";
        tipo = tipoScelta.mostraEsito;
        costi = getPossibiliCosti(2);
        benefici = getBenefici(2);
        outcomeFallimento = generaDescrizioneFallimento(2);
        outcomeSuccesso = generaDescrizioneSuccesso(2);
        probabilitaSuccesso = 100;
        requisito = "";
        piuAzioni = false;

        scelta = new Scelta(idScelta, titoloS, descrizione, piuAzioni, benefici,
                costi, probabilitaSuccesso, outcomeFallimento, outcomeSuccesso,
                tipo, requisito, context);
        sceltePossibili.add(scelta);

        idScelta = 3;
        //scelta fissa numero 3
        titoloS = context.getString(R.string.mecenatismo_semplice_scena_1_scelta_3);
        descrizione = "";
        tipo = tipoScelta.mostraEsito;
        costi = getPossibiliCosti(3);
        benefici = getBenefici(3);
        outcomeFallimento = generaDescrizioneFallimento(3);
        outcomeSuccesso = generaDescrizioneSuccesso(3);
        // At 50 on the percentage scale used above, this is the riskiest choice, and
        // getPossibiliCosti gives it no cost.
        probabilitaSuccesso = 50;
        requisito = "";
        piuAzioni = false;

        scelta = new Scelta(idScelta, titoloS, descrizione, piuAzioni, benefici,
                costi, probabilitaSuccesso, outcomeFallimento, outcomeSuccesso,
                tipo, requisito, context);
        sceltePossibili.add(scelta);

        //scegliamo casualmente le tre che saranno presenti
        ArrayList<Scelta> sceltePresenti = new ArrayList<Scelta>();

        // Three choices are drawn from three, so this only puts them in random order.
        while(sceltePresenti.size() < 3) {
            // The draw is used directly as an index, so it must stay below the list size; a choice
            // already taken is just drawn again.
            int conta = Utility.getNumero(0, sceltePossibili.size());
            scelta = sceltePossibili.get(conta);

            if ( !sceltePresenti.contains(scelta))
                sceltePresenti.add(scelta);
        }

        //aggiungiamo la possibilitá di tornare alla scena precedente
        idScelta = 13;
        // Id 13 matches no branch in getBenefici or getPossibiliCosti, so the back choice changes
        // nothing.
        scelta = new Scelta(idScelta, context.getString(R.string.scelta_torna_indietro), "", false, getBenefici(idScelta),
                getPossibiliCosti(idScelta), 100, "", "",
                tipoScelta.impegniStagionali, context.getString(R.string.scelta_torna_indietro_spiegazione), context);
        // Added after the shuffle, so the back choice is always last, at index 3.
        sceltePresenti.add(scelta);

        // The scene receives four choices: the three shuffled ones, then the back choice.
        Scena scena = new Scena(titoloScena, descrizioneScena, immagine, "", sceltePresenti, context);
        listaScene.add(scena);


        return listaScene;
    }

    @Override
    public String generaDescrizioneSuccesso(int idScelta) {
        String descrizioneSuccesso;

        String titoloNome = Generatore.generaTitolo(context);

        // Every id gets this same text; only _TITOLO_ is filled in.
        descrizioneSuccesso = context.getString(R.string.mecenatismo_semplice_scena_1_successo);

        descrizioneSuccesso = descrizioneSuccesso.replace("_TITOLO_", titoloNome);

        return descrizioneSuccesso;
    }

    @Override
    public String generaDescrizioneFallimento(int idScelta) {
        String descrizioneFallimento;

        String titoloNome = Generatore.generaTitolo(context);

        // As with the success text, idScelta is not used.
        descrizioneFallimento = context.getString(R.string.mecenatismo_semplice_scena_1_fallimento);

        descrizioneFallimento = descrizioneFallimento.replace("_TITOLO_", titoloNome);

        return descrizioneFallimento;
    }

    @Override
    public String generaTitoloScena(int numeroScena) {
        String titoloScena = "";

        ArrayList<String> possibiliTitoli = new ArrayList<String>();

        // Only scene 1 has titles. Any other number leaves the list empty, and get() throws.
        if (numeroScena == 1)
        {

            possibiliTitoli.add(context.getString(R.string.mecenatismo_semplice_scena_1_titolo_1));
            possibiliTitoli.add(context.getString(R.string.mecenatismo_semplice_scena_1_titolo_2));
        }

        // Picks one of the two titles listed for scene 1.
        int conta = Utility.getNumero(0, possibiliTitoli.size());

        titoloScena = possibiliTitoli.get(conta);

        String titoloNome = Generatore.generaTitolo(context);
        titoloScena = titoloScena.replace("_TITOLO_", titoloNome);

        return titoloScena;
    }

    @Override
    public String generaDescrizioneScena(int numeroScena) {
        String descrizioneScena = "";

        ArrayList<String> possibiliDescrizioni = new ArrayList<String>();

        if (numeroScena == 1)
        {

            possibiliDescrizioni.add(context.getString(R.string.mecenatismo_semplice_scena_1_descrizione_1));
            possibiliDescrizioni.add(context.getString(R.string.mecenatismo_semplice_scena_1_descrizione_2));
        }

        // Any scene number other than 1 leaves the list empty, and get() below throws.
        int conta = Utility.getNumero(0, possibiliDescrizioni.size());

        descrizioneScena = possibiliDescrizioni.get(conta);

        // Drawn even when the chosen description has no _PIANETA_; the replace below then changes
        // nothing.
        String nomePianeta = Generatore.generaNome(tipoNome.pianeti_stazioni_citta);

        String titoloNome = Generatore.generaTitolo(context);
        descrizioneScena = descrizioneScena.replace("_TITOLO_", titoloNome);

        // The artist is a commoner, and only the full name is used.
        Personaggio personaggio = new Personaggio(tipoPersonaggio.popolano, context);
        String nome = personaggio.nomeCompleto;

        // String.replace substitutes every occurrence, so a text that uses _NOME_ twice shows the
        // same name both times.
        descrizioneScena = descrizioneScena.replace("_NOME_", nome);

        descrizioneScena = descrizioneScena.replace("_PIANETA_", nomePianeta);

        return descrizioneScena;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idTabella) {
        // idTabella is ignored and the list is always empty.
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }

    /**
     * Benefits, granted only on success: choice 1 raises cultura and nobilta at getValore(3);
     * choice 2 raises scienza and cultura at getValore(2); choice 3 raises cultura at getValore(1).
     * Any other id, such as 13, gives an empty list.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) { //idScelta deve mantenere corrispondenza con getPossibileCosti

        ArrayList<InfluenzaCaratteristiche> caratteristicheBeneficio = new ArrayList<InfluenzaCaratteristiche>();

        // Kept only for ids without a branch; they list no type, so this value is never used.
        int valoreMax = Generatore.getValore(0);
        ArrayList<tipoCaratteristica> tipiDaInfulenzare = new ArrayList<tipoCaratteristica>();
        int numeroScelte = 1;

        if (idScelta == 1)
        {
            // Example: for id 1 the types cultura and nobilta both get this one value, since
            // numeroScelte equals the size of the list.
            valoreMax = Generatore.getValore(3);

            tipiDaInfulenzare.add(tipoCaratteristica.cultura);
            tipiDaInfulenzare.add(tipoCaratteristica.nobilta);

            numeroScelte = 2;
        }
        else if (idScelta == 2)
        {
            valoreMax = Generatore.getValore(2);

            tipiDaInfulenzare.add(tipoCaratteristica.scienza);
            tipiDaInfulenzare.add(tipoCaratteristica.cultura);

            numeroScelte = 2;
        }
        else if (idScelta == 3)
        {
            valoreMax = Generatore.getValore(1);

            tipiDaInfulenzare.add(tipoCaratteristica.cultura);

            numeroScelte = 1;
        }

        //composizione finale dell'elenco
        ArrayList<tipoCaratteristica> tipiScelti = new ArrayList<tipoCaratteristica>();

        // Without this guard, an unknown id would keep numeroScelte at 1 with no type to draw, and
        // the loop could not finish.
        if (tipiDaInfulenzare.size() > 0)
        {
            // Draws numeroScelte distinct types; numeroScelte never exceeds the types listed.
            while (tipiScelti.size() != numeroScelte)
            {
                int conta = Utility.getNumero(0, tipiDaInfulenzare.size());
                tipoCaratteristica tipo = tipiDaInfulenzare.get(conta);

                if ( !tipiScelti.contains(tipo))
                    tipiScelti.add(tipo);
            }

            // Every chosen type receives the same value, and the first argument is always 0.
            for (int i=0; i < tipiScelti.size(); i++) {
                InfluenzaCaratteristiche influenza = new InfluenzaCaratteristiche(0, valoreMax, tipiScelti.get(i));
                caratteristicheBeneficio.add(influenza);
            }
        }

        return caratteristicheBeneficio;
    }

    /**
     * Costs, charged whatever the outcome: choice 1 costs oro at getValore(-2); choice 2 costs oro
     * at getValore(-1); choice 3 has none. Any other id, such as 13, gives an empty list.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) { //idScelta deve mantenere corrispondenza con getBeneficio
        ArrayList<InfluenzaCaratteristiche> caratteristiche = new ArrayList<InfluenzaCaratteristiche>();

        // Used only by ids without a branch; their lists stay empty.
        int valoreScelto = Generatore.getValore(0);
        ArrayList<tipoCaratteristica> tipiDaInfulenzare = new ArrayList<tipoCaratteristica>();
        int numeroScelte = 1;

        if (idScelta == 1)
        {
            // Choice 1 is the costlier offer: getValore(-2), against getValore(-1) for choice 2.
            valoreScelto = Generatore.getValore(-2);

            tipiDaInfulenzare.add(tipoCaratteristica.oro);

            numeroScelte = 1;
        }
        else if (idScelta == 2)
        {
            valoreScelto = Generatore.getValore(-1);

            tipiDaInfulenzare.add(tipoCaratteristica.oro);

            numeroScelte = 1;
        }
        else if (idScelta == 3)
        {
            valoreScelto = Generatore.getValore(0);

            // No type is listed, so the selection below is skipped and the list stays empty.
            numeroScelte = 0;
        }

        //composizione finale dell'elenco
        ArrayList<tipoCaratteristica> tipiScelti = new ArrayList<tipoCaratteristica>();

        // This is the same guard as in getBenefici. With oro as the only type, ids 1 and 2 always
        // yield exactly one entry.
        if (tipiDaInfulenzare.size() > 0)
        {
            // Draws numeroScelte distinct types; numeroScelte never exceeds the types listed.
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

    @Override
    public String generaImmagine(int idScena) {
        // Every scene number yields the same image, which is also the one getImmagine returns.
        return "evento_mecenatismo_semplice";
    }

    @Override
    public boolean getEventoStorico() {
        // Reported false for every instance of this event.
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_mecenatismo_semplice";
    }

}
