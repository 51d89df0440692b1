/*
 * Runs the automatic, single-scene event of a simple funeral for a dead relative. getSoggetto
 * looks up the character whose id is in valoreCar, records that character as dead in the database,
 * detaches any surviving partner or lover, and returns the name to show. The fields dp and
 * nomeParentePartner that it fills are later read by generaDescrizioneScena. getScene builds one
 * scene holding the three funeral options in random order, each with randomly drawn trait benefits
 * and costs, followed by a fixed back option.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class EvParenteFuneraleSemplice extends Evento {
        /**
         * Set only by getSoggetto. generaDescrizioneScena reads dp.tipo when a record was found,
         * and otherwise uses the plain name.
         */
        DatiPersonaggio dp;
        /**
         * Name of the dead relative's spouse or lover. It is set to "---" when the relative is a
         * partner or lover type but has no relative record or no linked partner, and stays empty
         * in every other case.
         */
        String nomeParentePartner ="";
        public EvParenteFuneraleSemplice(int Id, String sf, int nComp, int maxComp, int maxRip, String tipo, int prior, Context inputContext) {
            super(Id, sf, nComp, maxComp,maxRip,tipo,prior, inputContext);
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
     * Falls back to the full name of a freshly generated noble when no character matches
     * valoreCar, so the event always has a name to show. It uses the activity's shared database
     * when the activity instance exists; otherwise it opens its own DataBaseBOT on the event
     * context and closes it before returning.
     */
    public String getSoggetto() {
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT db;
        if (ma != null) {
            db = ma.getDb();
        } else
            db = new DataBaseBOT(context);
        dp = DatiPersonaggio.getDatiPersonaggio(valoreCar,context);
        String s = new Personaggio(tipoPersonaggio.nobile,context).nomeCompleto;
        if (dp != null){ //controllo se il parente aveva un partner o un amante
            // Only partner and lover types go through the counterpart lookup. Other types skip
            // straight to the death updates below.
            if (dp.tipo== Parametri.TIPO_PERS_PARTNER() || dp.tipo==Parametri.TIPO_PERS_AMANTE()){
                DatiParente dPar = DatiParente.getDatiParente(context, dp.Id);
                // The counterpart's link is cleared with 0. A partner goes through the partner
                // update and a lover through the lover update, so the survivor's record no longer
                // links to the dead relative.
                if (dPar!=null && dPar.partner!=0){
                    DatiPersonaggio dp2 = DatiPersonaggio.getDatiPersonaggio(dPar.partner,context);
                    if (dp2!=null){
                        nomeParentePartner = dp2.nomeCompleto;
                        if (dp.tipo==Parametri.TIPO_PERS_PARTNER()){
                            db.aggiornaParente_Partner(dp2.Id,0);//rimuovo il partner/amante del parente morto
                        }else{
                            db.aggiornaAmanteParente(dp2.Id,0);//rimuovo il partner/amante del parente morto
                        }
                    }
                }else{
                    nomeParentePartner = "---";
                }
            }
            s = dp.nomeCompleto;
            // Both updates run for every character that was found, whatever its type. The age is
            // written back with a final 0, and the relative is marked dead in the current year
            // anno.
            db.aggiornaPersonaggio(dp.Id, dp.eta, 0);
            db.aggiornaParenteMorto(dp.Id,0, 0,anno);

        }
        // Only a connection opened in this method is closed here; the activity's shared database
        // must stay open.
        if (ma==null){
            db.closeDB();
        }
        return s;
    }

    public String getTitolo(){
        return context.getString(R.string.ag_funerale_semplice_evento_titolo);
    }
    public String getDescrizione() {
        return context.getString(R.string.ag_funerale_semplice_evento_descrizione);
    }
    public String getSoundtrack() {
        Suono s = new Suono(tipoSuono.chiesa_cerimonia_corta);
        return s.url_suono;
    }

    /**
     * Every option is built with success probability 100 and type disattivaParente. Its benefits
     * and costs are drawn when it is constructed, so repeated calls give different values.
     */
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> ls = new ArrayList<Scena>();
        ArrayList<Scelta> lScelta = new ArrayList<Scelta>();
        ArrayList<Scelta> lSceltaFinale = new ArrayList<Scelta>();
        Scelta s;
        s = new Scelta(1, context.getString(R.string.loc_ui_nuovosovrano_semplice_scena_1_scelta_1).replace("_NOME_", Generatore.generaNome(tipoNome.città,context)), "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.disattivaParente, "", context);
        lScelta.add(s);
        s = new Scelta(2, context.getString(R.string.loc_ui_nuovosovrano_semplice_scena_1_scelta_2).replace("_NOME_", Generatore.generaNome(tipoNome.città,context)), "", false, getBenefici(2), getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.disattivaParente, "", context);
        lScelta.add(s);
        s = new Scelta(3, context.getString(R.string.loc_ui_nuovosovrano_semplice_scena_1_scelta_3), "", false, getBenefici(3), getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.disattivaParente, "", context);
        lScelta.add(s);

        //creo lista delle scelte effettive, prendendo 3 scelte in ordine casuale
        while (lSceltaFinale.size()<3){
            Scelta scelta = lScelta.get(Utility.getNumero(0, lScelta.size()));
            if (!lSceltaFinale.contains(scelta)){
                lSceltaFinale.add(scelta);
            }
        }

        // The back option with id 13 is appended after the shuffle, so it always stays last.
        // getBenefici and getPossibiliCosti return empty lists for 13 because no case matches it.
        s = new Scelta(13, context.getString(R.string.scelta_torna_indietro),  "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.scelta_torna_indietro_spiegazione),context);
        lSceltaFinale.add(s);

        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", lSceltaFinale,context);
        ls.add(scena);
        return ls;
    }
    public String generaDescrizioneSuccesso(int scelta) {
        String descr = context.getString(R.string.ag_funerale_semplice_scena_1_successo);
        return descr.replace("_TITOLO_", Generatore.generaTitolo(context));
    }
    public String generaTitoloScena(int scena) {
        String st = "";
        ArrayList<String> la = new ArrayList<>();
        if (scena==1){
            la.add(context.getString(R.string.ag_funerale_semplice_scena_1_titolo_1));
            la.add(context.getString(R.string.ag_funerale_semplice_scena_1_titolo_2));
        }
        int id = Utility.getNumero(0,la.size());
        st = la.get(id);
        st = st.replace("_TITOLO_", Generatore.generaTitolo(context));
        return st;
    }
    public String generaDescrizioneScena(int scena) {
        ArrayList<String> la = new ArrayList<>();
        if (scena==1){
            la.add(context.getString(R.string.loc_ui_ag_funerale_semplice_scena_1_descrizione_1));
            la.add(context.getString(R.string.loc_ui_ag_funerale_semplice_scena_1_descrizione_2));
        }
        String st = la.get(Utility.getNumero(0, la.size()));
        st = st.replace("_TITOLO_", Generatore.generaTitolo(context));
        // For a partner, the spouse phrase with nomeParentePartner is appended after the name. A
        // lover, or a subject with no record, gets the plain name.
        if (dp!=null && dp.tipo==Parametri.TIPO_PERS_PARTNER()){
            st = st.replace("_NOME_", soggetto + " " + context.getString(R.string.mng_parente_sposato_con).replace("_NOME2_",nomeParentePartner));
        }else{
            st = st.replace("_NOME_", soggetto);
        }
        // The first replace already substituted every original _NOME_. This pass only affects a
        // _NOME_ that came in with the inserted spouse phrase.
        st = st.replace("_NOME_", soggetto);
        return st;
    }
    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {
        ArrayList<tipoCaratteristica> al = new ArrayList<tipoCaratteristica>();

        return al;
    }
    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche> aic = new ArrayList<InfluenzaCaratteristiche>();
        InfluenzaCaratteristiche ic;
        int influenza = Generatore.getValore(0);
        ArrayList<tipoCaratteristica> ctr = new ArrayList<tipoCaratteristica>();
        int rip = 1;
        switch (scelta) {
            case 1:
                influenza = Generatore.getValore(2);
                ctr.add(tipoCaratteristica.chiesa);
                ctr.add(tipoCaratteristica.nobilta);
                ctr.add(tipoCaratteristica.vassalli);
                ctr.add(tipoCaratteristica.popolo);
                ctr.add(tipoCaratteristica.fazioni);
                rip = 3;
                break;
            case 2:
                influenza = Generatore.getValore(1);
                ctr.add(tipoCaratteristica.chiesa);
                ctr.add(tipoCaratteristica.nobilta);
                ctr.add(tipoCaratteristica.vassalli);
                ctr.add(tipoCaratteristica.popolo);
                ctr.add(tipoCaratteristica.fazioni);
                rip = 2;
                break;
            case 3:
                influenza = Generatore.getValore(1);
                ctr.add(tipoCaratteristica.chiesa);
                ctr.add(tipoCaratteristica.nobilta);
                rip = 1;
                break;
        }

        //scelgo casualmente rip caratteristiche diverse da influenzare
        ArrayList<tipoCaratteristica> al = new ArrayList<>();
        // Distinct traits are drawn at random until rip of them are collected. For example, choice
        // 2 picks two different traits out of chiesa, nobilta, vassalli, popolo and fazioni, and
        // each becomes its own InfluenzaCaratteristiche carrying the shared value.
        if (ctr.size()>0){
            while(al.size()!=rip){
                tipoCaratteristica c = ctr.get(Utility.getNumero(0,ctr.size()));
                if (!al.contains(c)){
                    al.add(c);
                }
            }
            for (int i=0;i<al.size();i++){
                ic = new InfluenzaCaratteristiche(0,influenza, al.get(i));
                aic.add(ic);
            }
        }
        return aic;
    }
    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> aic = new ArrayList<InfluenzaCaratteristiche>();
        InfluenzaCaratteristiche ic;
        int influenza = Generatore.getValore(0);
        ArrayList<tipoCaratteristica> ctr = new ArrayList<tipoCaratteristica>();
        int rip = 2;
        switch (scelta) {
            case 1:
                influenza = Generatore.getValore(-2);
                ctr.add(tipoCaratteristica.oro);
                ctr.add(tipoCaratteristica.cibo);
                ctr.add(tipoCaratteristica.cultura);
                break;
            case 2:
                influenza = Generatore.getValore(-1);
                ctr.add(tipoCaratteristica.oro);
                ctr.add(tipoCaratteristica.cibo);
                ctr.add(tipoCaratteristica.cultura);
                rip = 1;
                break;
            case 3:
                influenza = Generatore.getValore(0);
                rip = 0;
                break;

        }

        //scelgo casualmente rip caratteristiche diverse da influenzare
        ArrayList<tipoCaratteristica> al = new ArrayList<>();
        if (ctr.size()>0){
            while(al.size()!=rip){
                tipoCaratteristica c = ctr.get(Utility.getNumero(0,ctr.size()));
                if (!al.contains(c)){
                    al.add(c);
                }
            }
            for (int i=0;i<al.size();i++){
                ic = new InfluenzaCaratteristiche(0,influenza, al.get(i));
                aic.add(ic);
            }
        }
        return aic;

    }
    /**
     * No failure text is given; every option in getScene is built with probability 100.
     */
    @Override
    public String generaDescrizioneFallimento(int scelta) {
        return "";
    }

    /**
     * Returns the same image name as getImmagine, whatever the scene number.
     */
    public String generaImmagine(int scena) {
        return "evento_giustizia_composto";
    }

    @Override
    public String getImmagine() {
        return "evento_giustizia_composto";
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }
}
