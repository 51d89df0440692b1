package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Automatic single-scene event about a relative's love life (valoreCar is the relative's
 * character id, tipoPar the relation code 1..5 of ParenteRelazione). Approving applies the
 * relation's costs and benefits and hands PageGame the relation to record (new lover, lover
 * within the family, farewell to the lover, divorce); forbidding it, when allowed, only lowers
 * the relative's attitude. getSoggetto fills every field the other methods read.
 */
public class EvParentiEventoRelazione extends Evento {

    Parente par;
    DatiPersonaggio dp;
    DatiParente dpPar;
    ParenteRelazione datiRelazione;
    int valoreBonus;
    int valoreMalus;
    int indDescrizione;
    String nomePartner;

    public EvParentiEventoRelazione(int id, String nome, int anno, int trimestre, int idDatiEvento, String tipoPar, int valCar, Context context) {
        super(id, nome, anno, trimestre, idDatiEvento, tipoPar, valCar, context);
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
    public String getSoggetto() {
        boolean personaggioCasuale=false;
        dp = DatiPersonaggio.getDatiPersonaggio(valoreCar, context);
        // If valoreCar names no character, a living relative is drawn at random instead, and the
        // description is tagged with [***] below.
        if (dp==null){
            personaggioCasuale=true;
            ArrayList<Parente> listaParenti = DatiParente.getDatiParentiViviConSovrano(context);
            int posizione = Utility.getNumero(0,listaParenti.size());
            Parente pp = listaParenti.get(posizione);
            dp= DatiPersonaggio.getDatiPersonaggio(pp.id_personaggio, context);
        }
        dpPar = DatiParente.getDatiParente(context, dp.Id);
        par = new Parente(dpPar,context);

        // tipoPar holds the relation code.
        int codice = Integer.parseInt(tipoPar);
        // Codes 4 and 5 need the lover or the partner that the relation ends; if the relative no
        // longer has one, the event falls back to code 1.
        if (codice==4 && (par.caratteristiche.amante==0 || DatiParente.getDatiParente(context, par.caratteristiche.amante)==null)){
            codice = 1;
        }
        if (codice==5 && (par.partner==0 || DatiParente.getDatiParente(context, par.partner)==null)){
            codice = 1;
        }
        datiRelazione = new ParenteRelazione(codice, par, context);

        valoreBonus = Generatore.getValore(datiRelazione.valoreBonus);
        valoreMalus = Generatore.getValore(datiRelazione.valoreMalus);
        // Scene description variant, 1..numDescrizioniScena.
        indDescrizione = Utility.getNumero(1, datiRelazione.numDescrizioniScena+1);
        nomePartner = "";
        if (datiRelazione.datiPartner!=null){
            nomePartner = datiRelazione.datiPartner.nomeCompleto;
        }

        String descr = dp.titolo + " " + dp.nomeCompleto + " (" + context.getString(R.string.albgen_eti_lealta) + ": " +
                String.format(Locale.US, "%02d", dpPar.lealta) + " %; " +
                context.getString(R.string.cst_relazioni_atteggiamento_eti) + ": " +
                String.format(Locale.US, "%02d", par.atteggiamento.punteggio) + "% - " + par.atteggiamento.etichetta_atteggiamento + ")";
        // segna il personaggio scelto a caso
        if (personaggioCasuale==true){
            descr = descr +" [***]";
        }
        return descr;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.cst_evs_parenti_relazioni_titolo)+": "+datiRelazione.titolo;
    }

    @Override
    public String getDescrizione() {
        String descrizione = context.getString(R.string.cst_evs_parenti_relazioni_descrizione);
        descrizione = descrizione.replace("_NOME_", soggetto);

        return descrizione;
    }

    @Override
    public String getSoundtrack() {
        Suono sfondoSonoro = new Suono(tipoSuono.famigliareale_corta);
        return sfondoSonoro.url_suono;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        //Istanza della prima scena
        int numeroScena = 1;
        ArrayList<Scelta> scelte = new ArrayList<>();
        //Prima Scelta: approvare la relazione
        int numeroScelta = 1;
        Scelta scelta1 = new Scelta(numeroScelta,
                context.getString(R.string.cst_evs_parenti_relazioni_scelta_1),
                "",
                false,
                getBenefici(numeroScelta), getPossibiliCosti(numeroScelta),
                100,
                generaDescrizioneFallimento( numeroScelta),
                generaDescrizioneSuccesso( numeroScelta),
                tipoScelta.mostraEsito,
                "", getModificheElementiGestionale(numeroScelta), context);
        scelte.add(scelta1);
        // Codes 4 and 5 (soloApprova) offer only the approval and the back choice.
        if (!datiRelazione.soloApprova) {
            //Seconda Scelta: proibire la relazione
            numeroScelta = 2;
            Scelta scelta2 = new Scelta(numeroScelta,
                    context.getString(R.string.cst_evs_parenti_relazioni_scelta_2),
                    "",
                    false,
                    getBenefici(numeroScelta), getPossibiliCosti(numeroScelta),
                    100,
                    generaDescrizioneFallimento( numeroScelta),
                    generaDescrizioneSuccesso( numeroScelta),
                    tipoScelta.mostraEsito,
                    "", getModificheElementiGestionale(numeroScelta), context);
            scelte.add(scelta2);
        }
        //Scelta torna indietro
        numeroScelta=13;
        Scelta scelta0 = new Scelta(numeroScelta,
                context.getString(R.string.scelta_torna_indietro),
                "",
                false,
                getBenefici(numeroScelta), getPossibiliCosti(numeroScelta),
                100,
                "",
                "", tipoScelta.impegniStagionali, context.getString(R.string.scelta_torna_indietro_spiegazione),context);
        scelte.add(scelta0);
        Scena scena = new Scena(
                generaTitoloScena(numeroScena),
                generaDescrizioneScena(numeroScena),
                generaImmagine(numeroScena),
                "",
                scelte,
        context);
        scene.add(scena);
        return scene;
    }

    @Override
    public String generaTitoloScena(int numeroScena) {
        String descrizione = context.getString(R.string.cst_evs_parenti_relazioni_titolo)+": "+datiRelazione.titolo;
        return descrizione;
    }

    @Override
    public String generaDescrizioneScena(int numeroScena) {
        // Key built from the code and the variant, e.g. "cst_evs_parenti_relazioni_3_descrizione_2".
        String descrizione = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_relazioni_"+String.valueOf(datiRelazione.codice)+"_descrizione_"+String.valueOf(indDescrizione),context);
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        descrizione = descrizione.replace("_NOME_", soggetto);
        descrizione = descrizione.replace("_NOME2_", nomePartner);
        return descrizione;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroScelta) {
        ArrayList<tipoCaratteristica> listaIstruzioni = new ArrayList<>();
        return listaIstruzioni;
    }

    /**
     * Only choice 1 has benefits: valoreBonus for each characteristic drawn by the relation.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici( int numeroScelta) {
        ArrayList<InfluenzaCaratteristiche> lista = new ArrayList<>();
        if (numeroScelta==1 && datiRelazione.numBonus>0) {
            for (int index=0; index<datiRelazione.listaBenefici.size();index++) {
                lista.add(new InfluenzaCaratteristiche(0,valoreBonus,datiRelazione.listaBenefici.get(index)));
            }
        }
        return lista;
    }

    /**
     * Same rule for the costs: only choice 1, valoreMalus for each characteristic of listaCosti.
     */
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti( int numeroScelta) {
        ArrayList<InfluenzaCaratteristiche> lista = new ArrayList<>();
        if (numeroScelta==1 && datiRelazione.numMalus>0) {
            for (int index=0; index<datiRelazione.listaCosti.size();index++) {
                lista.add(new InfluenzaCaratteristiche(0,valoreMalus,datiRelazione.listaCosti.get(index)));
            }
        }
        return lista;
    }

    /**
     * Changes read by PageGame (entity relazioni, Id = the relative). Choice 1 raises the
     * attitude by 10 and carries the relation: a loyalty entry with parametro1 = the code and
     * parametro2 = "partnerId|name|surname|toCreate|sex" (toCreate true for codes 1 and 3, where
     * PageGame creates the new lover with that name and sex). Choice 2 lowers the attitude by 10.
     */
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int numeroScelta) {
        ArrayList<InfluenzaElementoGestionale> lista = new ArrayList<>();
        InfluenzaElementoGestionale voce;
        switch (numeroScelta) {
            case 1:
                voce = new InfluenzaElementoGestionale(tipoEntitaCoda.relazioni, tipoVariabileGestionale.parenti_atteggiamento_sovrano, context.getString(R.string.cst_relazioni_atteggiamento_eti), 10, dp.Id);
                voce.parametro1 = 1000;
                lista.add(voce);

                String idPartner = "0";
                String nomeP = "";
                String cognomeP = "";
                String sessoP = "";
                if (datiRelazione.datiPartner!=null){
                    idPartner = String.valueOf(datiRelazione.datiPartner.id_personaggio);
                    nomeP = datiRelazione.datiPartner.nome;
                    cognomeP = datiRelazione.datiPartner.cognome;
                    sessoP = "|"+String.valueOf(datiRelazione.datiPartner.isMaschio);
                }
                voce = new InfluenzaElementoGestionale(tipoEntitaCoda.relazioni, tipoVariabileGestionale.parenti_lealta, context.getString(R.string.albgen_eti_lealta), 10, dp.Id);
                voce.parametro1 = datiRelazione.codice;
                voce.parametro2 = idPartner+"|"+nomeP+"|"+cognomeP+"|"+String.valueOf(datiRelazione.partnerDaCreare)+sessoP;
                lista.add(voce);
                break;
            case 2:
                voce = new InfluenzaElementoGestionale(tipoEntitaCoda.relazioni, tipoVariabileGestionale.parenti_atteggiamento_sovrano, context.getString(R.string.cst_relazioni_atteggiamento_eti), -10, dp.Id);
                voce.parametro1 = 1002;
                lista.add(voce);
                break;

        }
        return lista;
    }

    @Override
    public String generaImmagine(int numeroScelta) {
        // Fallback used when no relative has been picked yet.
        String img = "evento_parenti_relazione_semplice";
        if (par!=null) {
            String preImg = "";
            // Name is built from age band, sex and picture number, e.g. "par_male_12".
            if (par.età < Parametri.IMG_PARENTI_ETA_BAMBINI()) {
                preImg = "par_child";
            } else {
                preImg = "par";
            }
            if (par.isMaschio == 1) {
                preImg = preImg + "_male";
            } else {
                preImg = preImg + "_female";
            }
            img = preImg + "_"+String.format(Locale.US, "%02d", par.numImg);
        }
        return img;
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroScelta) {
        String descrizione = "";
        if (numeroScelta==1) {
            descrizione = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_relazioni_"+String.valueOf(datiRelazione.codice)+"_successo",context);
        } else if (numeroScelta==2) {
            descrizione = context.getString(R.string.cst_evs_parenti_relazioni_successo_2);
        }
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        descrizione = descrizione.replace("_NOME_", dp.nomeCompleto);
        descrizione = descrizione.replace("_NOME2_", nomePartner);
        return descrizione;
    }

    @Override
    public String generaDescrizioneFallimento(int numeroScelta) {
        String descrizione = "";
        return descrizione;
    }

    /**
     * The picture of the relation, e.g. "evento_partner_semplice" for a new partner.
     */
    @Override
    public String getImmagine() {
        return datiRelazione.url_img;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }
}
