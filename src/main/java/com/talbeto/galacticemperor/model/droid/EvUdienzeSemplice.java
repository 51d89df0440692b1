package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Evento semplice di richieste: i rappresentanti di un gruppo del regno chiedono udienza al
 * sovrano. Il gruppo arriva dalla riga dell'evento: tipoPar ne porta il nome (quindi tipoCar) e
 * valoreCar il punteggio attuale, usato per scegliere il tono della scena.
 */
public class EvUdienzeSemplice extends Evento {

    public EvUdienzeSemplice (int id, String id_classe, int anno, int trimestre, int id_datieventopartita, String rif_parametro, int valore_parametro, Context context) {
        super(id, id_classe, anno, trimestre, id_datieventopartita, rif_parametro, valore_parametro, context);

    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.richieste;
    }

    /**
     * The subject is the name of the group granted the audience (tipoCar).
     */
    @Override
    public String getSoggetto()
    {
        return String.valueOf(tipoCar);
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.udienze_semplice_evento_titolo);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.udienze_semplice_evento_descrizione);
    }

    @Override
    public String getSoundtrack() {

        Suono suono = new Suono(tipoSuono.udienza_corta);

        return suono.url_suono;
    }

    /**
     * One scene with the three fixed choices in random order plus the back choice, four choices in
     * all.
     */
    @Override
    public ArrayList<Scena> getScene() {


        ArrayList<Scena> listaScene = new ArrayList<Scena>();

        //scena predefinita 1
        //è permesso tornare indietro
        String titoloScena = generaTitoloScena(1);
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
        int probabilitaSuccesso = 100; //100%
        tipoScelta tipo;
        String requisito;
        boolean piuAzioni;

        int idScelta = 1;
        //scelta fissa numero 1
        titoloS = context.getString(R.string.udienze_semplice_scena_1_scelta_1);
        descrizione = "";
        tipo = tipoScelta.mostraEsito;
        costi = getPossibiliCosti(1);
        benefici = getBenefici(1);
        outcomeFallimento = generaDescrizioneFallimento(1);
        outcomeSuccesso = generaDescrizioneSuccesso(1);
        // Granting the request in full always pleases the group and costs the treasury.
        probabilitaSuccesso = 100;
        requisito = "";
        piuAzioni = false;

        scelta = new Scelta(idScelta, titoloS, descrizione, piuAzioni, benefici,
                costi, probabilitaSuccesso, outcomeFallimento, outcomeSuccesso,
                tipo, requisito, context);
        sceltePossibili.add(scelta);


        idScelta = 2;
        //scelta fissa numero 2
        titoloS = context.getString(R.string.udienze_semplice_scena_1_scelta_2);
        descrizione = "";
        tipo = tipoScelta.mostraEsito;
        costi = getPossibiliCosti(2);
        benefici = getBenefici(2);
        outcomeFallimento = generaDescrizioneFallimento(2);
        outcomeSuccesso = generaDescrizioneSuccesso(2);
        // A partial concession is cheaper and may not satisfy them.
        probabilitaSuccesso = 70;
        requisito = "";
        piuAzioni = false;

        scelta = new Scelta(idScelta, titoloS, descrizione, piuAzioni, benefici,
                costi, probabilitaSuccesso, outcomeFallimento, outcomeSuccesso,
                tipo, requisito, context);
        sceltePossibili.add(scelta);


        idScelta = 3;
        //scelta fissa numero 3
        titoloS = context.getString(R.string.udienze_semplice_scena_1_scelta_3);
        descrizione = "";
        tipo = tipoScelta.mostraEsito;
        costi = getPossibiliCosti(3);
        benefici = getBenefici(3);
        outcomeFallimento = generaDescrizioneFallimento(3);
        outcomeSuccesso = generaDescrizioneSuccesso(3);
        // Fine words cost no gold: the group always loses a little, and wins more back if they are
        // convinced.
        probabilitaSuccesso = 60;
        requisito = "";
        piuAzioni = false;

        scelta = new Scelta(idScelta, titoloS, descrizione, piuAzioni, benefici,
                costi, probabilitaSuccesso, outcomeFallimento, outcomeSuccesso,
                tipo, requisito, context);
        sceltePossibili.add(scelta);

        //scegliamo casualmente le tre che saranno presenti
        ArrayList<Scelta> sceltePresenti = new ArrayList<Scelta>();

        // Three choices are drawn from three, so this only orders them at random.
        while(sceltePresenti.size() < 3) {
            int conta = Utility.getNumero(0, sceltePossibili.size());
            scelta = sceltePossibili.get(conta);

            if ( !sceltePresenti.contains(scelta))
                sceltePresenti.add(scelta);
        }

        //aggiungiamo la possibilitá di tornare alla scena precedente
        idScelta = 13;
        // Id 13 matches no branch in getBenefici or getPossibiliCosti, so going back changes
        // nothing.
        scelta = new Scelta(idScelta, context.getString(R.string.scelta_torna_indietro), "", false, getBenefici(idScelta),
                getPossibiliCosti(idScelta), 100, "", "",
                tipoScelta.impegniStagionali, context.getString(R.string.scelta_torna_indietro_spiegazione), context);
        sceltePresenti.add(scelta);

        Scena scena = new Scena(titoloScena, descrizioneScena, immagine, "", sceltePresenti, context);
        listaScene.add(scena);


        return listaScene;
    }

    @Override
    public String generaDescrizioneSuccesso(int idScelta) {
        String descrizioneSuccesso;

        String titoloNome = Generatore.generaTitolo(context);

        descrizioneSuccesso = context.getString(R.string.udienze_semplice_scena_1_successo);

        descrizioneSuccesso = descrizioneSuccesso.replace("_TITOLO_", titoloNome);

        return descrizioneSuccesso;
    }

    @Override
    public String generaDescrizioneFallimento(int idScelta) {
        String descrizioneFallimento;

        String titoloNome = Generatore.generaTitolo(context);

        descrizioneFallimento = context.getString(R.string.udienze_semplice_scena_1_fallimento);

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

            possibiliTitoli.add(context.getString(R.string.udienze_semplice_scena_1_titolo_1));
            possibiliTitoli.add(context.getString(R.string.udienze_semplice_scena_1_titolo_2));
        }

        int conta = Utility.getNumero(0, possibiliTitoli.size());

        titoloScena = possibiliTitoli.get(conta);

        String titoloNome = Generatore.generaTitolo(context);
        titoloScena = titoloScena.replace("_TITOLO_", titoloNome);

        titoloScena = titoloScena.replace("_GRUPPO_", Caratteristica.getTitolo(tipoCar, context));

        return titoloScena;
    }

    @Override
    public String generaDescrizioneScena(int numeroScena) {
        String descrizioneScena = "";

        ArrayList<String> possibiliDescrizioni = new ArrayList<String>();

        // valoreCar is the group's score when the row was written. A score below the negative
        // alert threshold gives the angry text, one above the positive threshold the loyal text;
        // in between one of the two ordinary texts is drawn.
        if (numeroScena == 1)
        {
            if (valoreCar < Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO())
            {
                possibiliDescrizioni.add(context.getString(R.string.udienze_semplice_scena_1_descrizione_3));
            }
            else if (valoreCar > Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO())
            {
                possibiliDescrizioni.add(context.getString(R.string.udienze_semplice_scena_1_descrizione_4));
            }
            else
            {
                possibiliDescrizioni.add(context.getString(R.string.udienze_semplice_scena_1_descrizione_1));
                possibiliDescrizioni.add(context.getString(R.string.udienze_semplice_scena_1_descrizione_2));
            }
        }

        int conta = Utility.getNumero(0, possibiliDescrizioni.size());

        descrizioneScena = possibiliDescrizioni.get(conta);

        String titoloNome = Generatore.generaTitolo(context);
        descrizioneScena = descrizioneScena.replace("_TITOLO_", titoloNome);

        descrizioneScena = descrizioneScena.replace("_GRUPPO_", Caratteristica.getTitolo(tipoCar, context));

        // The spokesperson belongs to the group: commoners speak for people and servants, the
        // army sends a soldier, vassals a vassal, the Temple one of its own; nobility and
        // factions send a noble.
        tipoPersonaggio tipoPortavoce = tipoPersonaggio.nobile;
        switch (tipoCar)
        {
            case popolo:
            case servi:
                tipoPortavoce = tipoPersonaggio.popolano;
                break;
            case esercito:
                tipoPortavoce = tipoPersonaggio.esercito;
                break;
            case vassalli:
                tipoPortavoce = tipoPersonaggio.vassallo;
                break;
            case chiesa:
                tipoPortavoce = tipoPersonaggio.chiesa;
                break;
        }

        Personaggio personaggio = new Personaggio(tipoPortavoce, context);
        String nome = personaggio.nomeCompleto;

        descrizioneScena = descrizioneScena.replace("_NOME_", nome);

        return descrizioneScena;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int idTabella) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }

    /**
     * Every benefit goes to the audience group (tipoCar): choice 1 at getValore(3), choices 2
     * and 3 at getValore(2). Any other id, such as 13, gives an empty list.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta) { //idScelta deve mantenere corrispondenza con getPossibileCosti

        ArrayList<InfluenzaCaratteristiche> caratteristicheBeneficio = new ArrayList<InfluenzaCaratteristiche>();

        int valoreMax = Generatore.getValore(0);
        ArrayList<tipoCaratteristica> tipiDaInfulenzare = new ArrayList<tipoCaratteristica>();
        int numeroScelte = 1;


        if (idScelta == 1)
        {
            valoreMax = Generatore.getValore(3);

            tipiDaInfulenzare.add(tipoCar);

            numeroScelte = 1;
        }
        else if (idScelta == 2)
        {
            valoreMax = Generatore.getValore(2);

            tipiDaInfulenzare.add(tipoCar);

            numeroScelte = 1;
        }
        else if (idScelta == 3)
        {
            valoreMax = Generatore.getValore(2);

            tipiDaInfulenzare.add(tipoCar);

            numeroScelte = 1;
        }

        //composizione finale dell'elenco
        ArrayList<tipoCaratteristica> tipiScelti = new ArrayList<tipoCaratteristica>();

        if (tipiDaInfulenzare.size() > 0)
        {
            // Draws numeroScelte distinct types. numeroScelte must not exceed the number of
            // distinct types in the list, or this loop never ends.
            while (tipiScelti.size() != numeroScelte)
            {
                int conta = Utility.getNumero(0, tipiDaInfulenzare.size());
                tipoCaratteristica tipo = tipiDaInfulenzare.get(conta);

                if ( !tipiScelti.contains(tipo))
                    tipiScelti.add(tipo);
            }

            for (int i=0; i < tipiScelti.size(); i++) {
                InfluenzaCaratteristiche influenza = new InfluenzaCaratteristiche(0, valoreMax, tipiScelti.get(i));
                caratteristicheBeneficio.add(influenza);
            }
        }

        return caratteristicheBeneficio;
    }

    /**
     * Choice 1 lowers oro at getValore(-2); choice 2 lowers oro at getValore(-1); choice 3 lowers
     * the audience group itself at getValore(-1). Any other id, such as 13, gives an empty list.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta) { //idScelta deve mantenere corrispondenza con getBeneficio

        ArrayList<InfluenzaCaratteristiche> caratteristiche = new ArrayList<InfluenzaCaratteristiche>();

        int valoreScelto = Generatore.getValore(0);
        ArrayList<tipoCaratteristica> tipiDaInfulenzare = new ArrayList<tipoCaratteristica>();
        int numeroScelte = 1;


        if (idScelta == 1)
        {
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
            valoreScelto = Generatore.getValore(-1);

            tipiDaInfulenzare.add(tipoCar);

            numeroScelte = 1;
        }

        //composizione finale dell'elenco
        ArrayList<tipoCaratteristica> tipiScelti = new ArrayList<tipoCaratteristica>();

        if (tipiDaInfulenzare.size() > 0)
        {
            // Draws numeroScelte distinct types. numeroScelte must not exceed the number of
            // distinct types in the list, or this loop never ends.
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
        return "evento_udienze_semplice";
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_udienze_semplice";
    }

}

