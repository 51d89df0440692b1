/*
 * Runs an automatic, single-scene event about the marriage of a relative of the ruler. getSoggetto
 * resets and fills the shared fields: it picks the relative (valoreCar, or a random relative
 * living with the ruler), loads their records, picks an alternative partner faction and draws
 * random partner names. getTitolo, getDescrizione, getScene and the benefit, cost and change
 * methods all read those fields, so getSoggetto has to be called before them. Each option in the
 * scene pairs characteristic gains or losses with changes to the relative's loyalty and attitude.
 * Most texts come from resource keys built from dp.tipo.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class EvParentiEventoMatrimonio extends Evento
{
    /**
     * Character the event is about; its tipo selects the resource keys and its Id is the target of
     * every management change.
     */
    DatiPersonaggio dp;
    DatiParente dpPar;
    /**
     * Built from dpPar; supplies sex, age, image number, attitude and the sexual trait that hides
     * choice 3 and changes the benefit multiplier.
     */
    Parente par;
    /**
     * Current act; 0 skips the faction search, so choice 2 never appears.
     */
    int numAtto;
    /**
     * Faction offered in choice 2; an empty nomeFazMatrimonio hides that choice even when
     * IdFazMatrimonio is set.
     */
    int IdFazMatrimonio = 0;
    String nomeFazMatrimonio = "";
    /**
     * Partner name for the arranged match (choice 1); the *Libero pair is the partner for the free
     * match (choice 3).
     */
    String nomeMatrimonioComposto;
    String cognomeMatrimonioComposto;
    String nomeMatrimonioLibero;
    String cognomeMatrimonioLibero;

    public EvParentiEventoMatrimonio(int id_evento, String nome_evento, int _valoreCar, int _valoreAle, int _limiteTurni, String _tags, int _priorita, Context ctx) {
        super(id_evento, nome_evento, _valoreCar, _valoreAle, _limiteTurni, _tags, _priorita,ctx);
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
        // Every field is reset here, so a name or faction left over from an earlier call cannot
        // reach the new scene.
        IdFazMatrimonio = 0;
        nomeFazMatrimonio = "";
        boolean eventoConUtente = false;

        nomeMatrimonioComposto = "";
        cognomeMatrimonioComposto = "";
        nomeMatrimonioLibero = "";
        cognomeMatrimonioLibero = "";
        //Se non ha un target associato, decide uno a caso tra i parenti che vivono col sovrano
        dp = DatiPersonaggio.getDatiPersonaggio(valoreCar,context);
        if(dp==null){
            ArrayList<Parente> listaParenti = DatiParente.getDatiParentiViviConSovrano(context);
            int casuale = Utility.getNumero(0,listaParenti.size());
            dp = DatiPersonaggio.getDatiPersonaggio(listaParenti.get(casuale).id_personaggio, context);
            // Marks a relative picked here, which appends " [***]" to the subject.
            eventoConUtente = true;
        }

        dpPar = DatiParente.getDatiParente(context,dp.Id);
        par = new Parente(dpPar,context);

        //Impostiamo un nome di una fazione come sposa o sposo alternativo
        numAtto = DatiParametri.getValoreParametro(tipoParametro.atto,context);
        if(numAtto!=0){
            ArrayList<DatiFazione> listaFazioni = DatiFazione.getListaFazioneByAtto(numAtto,0,context);
            fazioniComparator_INTESA intesaComp = new fazioniComparator_INTESA();
            // Ascending by punteggioIntesa, so the loop below takes the eligible faction with the
            // lowest understanding score; for example, scores 40 (at war), 55 and 70 give the 55
            // faction.
            Collections.sort(listaFazioni, intesaComp);
            int indiceTemp = -1;
            for(int i=0;i<listaFazioni.size();i++){
                // Faction Id 0 is never offered, nor is any faction in the war state.
                if(listaFazioni.get(i).Id!=0 && listaFazioni.get(i).stato != Parametri.STATO_GUERRA()){
                    indiceTemp = i;
                    nomeFazMatrimonio = listaFazioni.get(i).nome;
                    IdFazMatrimonio = listaFazioni.get(i).Id;
                    break;
                }
            }
            if(indiceTemp!=-1){
                DatiFazione scelta = listaFazioni.get(indiceTemp);
                // A faction-mission entry already in the production queue blanks only the name, so
                // choice 2 is hidden while IdFazMatrimonio keeps the Id.
                DatiCodaProduzione dCP = DatiCodaProduzione.getDatiProduzioneElemento(tipoCodaProduzione.fazione_missione.toString(),scelta.Id,context);
                //Verificare se nella fazione stessa c'è già una certa missione
                if(dCP!=null){
                    //Se c'è una missione in corso, impediamo questa opzione
                    nomeFazMatrimonio = "";
                }
            }
        }

        // The partner is always of the opposite sex: isMaschio 1 gets female names, any other
        // value male names. Both pairs are drawn separately, so the two partners may differ.
        if(par.isMaschio==1){
            nomeMatrimonioComposto = Personaggio.getNomeFemminile();
            nomeMatrimonioLibero = Personaggio.getNomeFemminile();
        }else{
            nomeMatrimonioComposto = Personaggio.getNomeMaschile();
            nomeMatrimonioLibero = Personaggio.getNomeMaschile();

        }
        cognomeMatrimonioComposto = Personaggio.getCognome();
        cognomeMatrimonioLibero = Personaggio.getCognome();

        // "%02d" pads to two digits, so loyalty 7 prints "07 %" and an attitude of 45 with its
        // label prints "45% - label"; values of 100 or more print in full.
        String sSoggetto = dp.titolo + " " + dp.nomeCompleto + " (" + context.getString(R.string.albgen_eti_lealta) + ": " + String.format(Locale.US,"%02d",dpPar.lealta) + " %; ";
        sSoggetto += context.getString(R.string.cst_relazioni_atteggiamento_eti) + ": "+ String.format(Locale.US,"%02d",par.atteggiamento.punteggio) + "% - "+par.atteggiamento.etichetta_atteggiamento + ")";

        if(eventoConUtente)
            sSoggetto = sSoggetto + " [***]";

        return sSoggetto;
    }

    @Override
    public String getTitolo() {
        // The key depends on the character type, e.g. tipo 2 reads
        // "cst_evs_parenti_matrimonio_2_titolo".
        String sTit = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_matrimonio_" + dp.tipo + "_" + "titolo",context);
        return sTit;
    }

    @Override
    public String getDescrizione() {
        // _NOME_ in the description is replaced with the stored soggetto text.
        String sDesc = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_matrimonio_" + dp.tipo + "_" + "descrizione",context).replace("_NOME_",soggetto);
        return sDesc;
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.chiesa_cerimonia_corta).url_suono;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> listaScene = new ArrayList<>();

        //scena 1
        ArrayList<Scelta> listaScelte = new ArrayList<>();

        // Arranged match: the name placeholder gets the composed partner with the surname in upper
        // case.
        Scelta s1 = new Scelta(1,
                Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_matrimonio_" + dp.tipo + "_" + "scelta_" + "1",context)
                        .replace("_NOME_",nomeMatrimonioComposto + " " + cognomeMatrimonioComposto.toUpperCase()),
                "",
                false,
                getBenefici(1),
                getPossibiliCosti(1),
                100,
                generaDescrizioneFallimento(1),
                generaDescrizioneSuccesso(1),
                tipoScelta.mostraEsito,
                "",
                getModificheElementiGestionale(1),
                context
        );
        listaScelte.add(s1);

        if(!nomeFazMatrimonio.equals(""))
        {
            // Faction match, shown only when getSoggetto found an eligible faction without a
            // running mission.
            Scelta s2 = new Scelta(1,
                    context.getString(R.string.cst_evs_parenti_matrimonio_1_scelta_2)
                            .replace("_FAZIONE_",nomeFazMatrimonio),
                    "",
                    false,
                    getBenefici(2),
                    getPossibiliCosti(2),
                    100,
                    generaDescrizioneFallimento(2),
                    generaDescrizioneSuccesso(2),
                    tipoScelta.mostraEsito,
                    context.getString(R.string.cst_evs_parenti_matrimonio_1_scelta_2_spiegazione),
                    getModificheElementiGestionale(2),
                    context
            );
            listaScelte.add(s2);
        }

        //Per la scelta 3, impediamo sempre le scelte coi bambini
        if(par.caratteristiche.tratto_sessuale!=2){
            Scelta s3 = new Scelta(1,
                    Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_matrimonio_" + dp.tipo + "_" + "scelta_" + "3",context)
                            .replace("_NOME_",par.nomeCompleto)
                            .replace("_NOME2_",nomeMatrimonioLibero + " " + cognomeMatrimonioLibero.toUpperCase())  ,
                    "",
                    false,
                    getBenefici(3),
                    getPossibiliCosti(3),
                    100,
                    generaDescrizioneFallimento(3),
                    generaDescrizioneSuccesso(3),
                    tipoScelta.mostraEsito,
                    "",
                    getModificheElementiGestionale(3),
                    context
            );
            listaScelte.add(s3);
        }


        Scelta s4 = new Scelta(1,
                Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_matrimonio_" + dp.tipo + "_" + "scelta_" + "4",context),
                "",
                false,
                getBenefici(4),
                getPossibiliCosti(4),
                100,
                generaDescrizioneFallimento(4),
                generaDescrizioneSuccesso(4),
                tipoScelta.mostraEsito,
                "",
                getModificheElementiGestionale(4),
                context
        );
        listaScelte.add(s4);

        // Return option, built without a list of management changes and with empty success and
        // failure texts.
        Scelta sTorna = new Scelta(13,
                context.getString(R.string.scelta_torna_indietro),
                "",
                false,
                getBenefici(13),
                getPossibiliCosti(13),
                100,
                "",
                "",
                tipoScelta.impegniStagionali,
                context.getString(R.string.scelta_torna_indietro_spiegazione),
                context
        );
        listaScelte.add(sTorna);

        // The event always has exactly one scene, numbered 1.
        Scena scena = new Scena(generaTitoloScena(1),generaDescrizioneScena(1),generaImmagine(1),"",listaScelte,context);
        listaScene.add(scena);

        return listaScene;
    }

    @Override
    public String generaDescrizioneSuccesso(int _numSce)
    {
        // The same generic success text with a generated title serves every choice, whatever
        // _numSce is.
        return context.getString(R.string.mng_evs_funzionario_richiesta_semplice_scena_1_successo).replace("_TITOLO_",Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneFallimento(int _numSce){
        String descrizioneFallimento = "";
        return descrizioneFallimento.replace("_TITOLO_",Generatore.generaTitolo(context));
    }

    @Override
    public String generaImmagine(int _numSce) {
        String sImm = "evento_matrimonio_composto";
        if(par!=null){
            String sTit = "";
            if(par.età < Parametri.IMG_PARENTI_ETA_BAMBINI())
                sTit = "par_child"  + "_";
            else
                sTit = "par" + "_";
            //aggiungiamo il sesso
            if(par.isMaschio==1)
                sTit += "male";
            else
                sTit += "female";
            //aggiungiamo il numImg
            sImm = sTit + "_" + String.format(Locale.US,"%02d",par.numImg);
            // For character type 0 the portrait is replaced by the ImgSovrano setting, with
            // "par_male_01_re" as its default.
            if(dp.tipo==0){
                String sManuale = appSettings.getset_stringa(context,"ImgSovrano","par_male_01_re",false,"");
                sImm = sManuale;
            }
        }
        return sImm;
    }

    @Override
    public String generaTitoloScena(int _numSce) {
        // Uses the same resource key as getTitolo.
        return Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_matrimonio_" + dp.tipo + "_" + "titolo",context);
    }

    @Override
    public String generaDescrizioneScena(int _numSce) {
        // _NOME_ becomes the stored subject and _NOME2_ the free-match partner with the surname in
        // upper case.
        String sDesc = Utility.getValoreDaChiaveRisorsaFile("cst_evs_parenti_matrimonio_" + dp.tipo + "_" + "scena_1_" + "descrizione_" + "1",context)
                .replace("_TITOLO_",Generatore.generaTitolo(context))
                .replace("_NOME_",soggetto)
                .replace("_TITOLO_", Generatore.generaTitolo(context))
                .replace("_NOME2_",nomeMatrimonioLibero + " " + cognomeMatrimonioLibero.toUpperCase());
        return sDesc;
    }

    /**
     * Maps a choice to loyalty and attitude changes on the character dp.Id. Choice 1 gives
     * -15/-30, choice 2 gives -5/-10 and choice 3 gives +15/+30; any other number returns an empty
     * list.
     */
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int _numSce) {
        ArrayList<InfluenzaElementoGestionale> listaVariazioni = new ArrayList<>();
        switch(_numSce){
            case 1:
                //Notevole malcontento (gelosia)
                listaVariazioni.add(new InfluenzaElementoGestionale(tipoEntitaCoda.matrimonio, tipoVariabileGestionale.parenti_lealta,context.getString(R.string.albgen_eti_lealta), -15, dp.Id));
                InfluenzaElementoGestionale in6a = new InfluenzaElementoGestionale(tipoEntitaCoda.matrimonio, tipoVariabileGestionale.parenti_atteggiamento_sovrano,context.getString(R.string.cst_relazioni_atteggiamento_eti), -30, dp.Id);
                // parametro2 carries the partner as "name|surname"; each choice sets its own
                // parametro1 code.
                in6a.parametro2 = nomeMatrimonioComposto + "|" + cognomeMatrimonioComposto;
                in6a.parametro1 = 1010;
                listaVariazioni.add(in6a);
                break;
            case 2:
                //Alcuni malcontenti (gelosia e preferenze diverse)
                listaVariazioni.add(new InfluenzaElementoGestionale(tipoEntitaCoda.matrimonio, tipoVariabileGestionale.parenti_lealta,context.getString(R.string.albgen_eti_lealta), -5, dp.Id));
                InfluenzaElementoGestionale in5 = new InfluenzaElementoGestionale(tipoEntitaCoda.matrimonio, tipoVariabileGestionale.parenti_atteggiamento_sovrano,context.getString(R.string.cst_relazioni_atteggiamento_eti), -10, dp.Id);
                in5.parametro1 = 1011;
                // For the faction match, parametro2 holds the faction Id as text rather than a
                // name.
                in5.parametro2 = String.valueOf(IdFazMatrimonio);
                listaVariazioni.add(in5);
                break;
            case 3:
                //soddisfazione del parente (semprechè non sia piccolo quindi incapace di decidere)
                listaVariazioni.add(new InfluenzaElementoGestionale(tipoEntitaCoda.matrimonio, tipoVariabileGestionale.parenti_lealta,context.getString(R.string.albgen_eti_lealta), 15, dp.Id));
                InfluenzaElementoGestionale in6b = new InfluenzaElementoGestionale(tipoEntitaCoda.matrimonio, tipoVariabileGestionale.parenti_atteggiamento_sovrano,context.getString(R.string.cst_relazioni_atteggiamento_eti), 30, dp.Id);
                in6b.parametro2 = nomeMatrimonioLibero + "|" + cognomeMatrimonioLibero;
                in6b.parametro1 = 1012;
                listaVariazioni.add(in6b);
                break;
            default:
                break;
        }
        return listaVariazioni;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int _numSce) {
        // No characteristics are listed for any choice.
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        return caratteristiche;
    }

    /**
     * Builds the sixteen ruling characteristics and sorts them by score, ascending by default;
     * with _riordinaDESC the list is sorted again in descending order, so the highest scores come
     * first.
     */
    public ArrayList<Caratteristica> getListaCaratteristiche(boolean _riordinaDESC)
    {
        ArrayList<Caratteristica> listaCarAm = new ArrayList<>();
        listaCarAm.add(new Caratteristica(tipoCaratteristica.cibo,true,context) );
        listaCarAm.add(new Caratteristica(tipoCaratteristica.ferro,true,context));
        listaCarAm.add(new Caratteristica(tipoCaratteristica.pietra,true,context));
        listaCarAm.add(new Caratteristica(tipoCaratteristica.oro,true,context));
        listaCarAm.add(new Caratteristica(tipoCaratteristica.popolo,true,context));
        listaCarAm.add(new Caratteristica(tipoCaratteristica.nobilta,true,context));

        listaCarAm.add(new Caratteristica(tipoCaratteristica.esercito,true,context));
        listaCarAm.add(new Caratteristica(tipoCaratteristica.servi,true,context));
        listaCarAm.add(new Caratteristica(tipoCaratteristica.scienza,true,context));
        listaCarAm.add(new Caratteristica(tipoCaratteristica.cultura,true,context));
        listaCarAm.add(new Caratteristica(tipoCaratteristica.commercio,true,context));
        listaCarAm.add(new Caratteristica(tipoCaratteristica.infrastrutture,true,context));

        listaCarAm.add(new Caratteristica(tipoCaratteristica.vassalli,true,context));
        listaCarAm.add(new Caratteristica(tipoCaratteristica.fazioni,true,context));
        listaCarAm.add(new Caratteristica(tipoCaratteristica.chiesa,true,context));
        listaCarAm.add(new Caratteristica(tipoCaratteristica.barbari,true,context));

        caratteristicaComparator_PUNT_ASC caratteristicaComparator = new caratteristicaComparator_PUNT_ASC();
        Collections.sort(listaCarAm, caratteristicaComparator);
        if(_riordinaDESC){
            caratteristicaComparator_PUNT_DESC caratteristicaComparatorDesc = new caratteristicaComparator_PUNT_DESC();
            Collections.sort(listaCarAm, caratteristicaComparatorDesc);
        }
        return listaCarAm;
    }

    /**
     * Orders characteristics from lowest to highest punteggio.
     */
    public class caratteristicaComparator_PUNT_ASC implements Comparator<Caratteristica>
    {
        @Override
        public int compare(Caratteristica o1, Caratteristica o2) {
            Integer int1 = o1.punteggio;
            return int1.compareTo(o2.punteggio);
        }
    }

    /**
     * Orders factions from lowest to highest punteggioIntesa; used by getSoggetto to pick the
     * faction.
     */
    public class fazioniComparator_INTESA implements Comparator<DatiFazione>
    {
        @Override
        public int compare(DatiFazione o1, DatiFazione o2) {
            Integer int1 = o1.punteggioIntesa;
            int int2 = o2.punteggioIntesa;
            return int1.compareTo(int2);
        }
    }

    /**
     * Reverses the operands to order characteristics from highest to lowest punteggio.
     */
    public class caratteristicaComparator_PUNT_DESC implements Comparator<Caratteristica>
    {
        @Override
        public int compare(Caratteristica o1, Caratteristica o2) {
            Integer int1 = o1.punteggio;
            Integer int2 = o2.punteggio;
            return int2.compareTo(int1);
        }
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int _numSce) {
        ArrayList<InfluenzaCaratteristiche> caratteristiche = new ArrayList<>();
        // Multiplier passed to Generatore.getValore; it drops to 2 only when the relative's trait
        // is not 2 and the character is not type 0.
        int mpp = 3;
        //L'influenza è ridotta se il parente non è un bambino e non è il sovrano a organizzare il matrimonio
        if(par.caratteristiche.tratto_sessuale != 2 && dp.tipo!=0)
            mpp = 2;

        switch(_numSce){
            case 1:
                // Choice 1 rewards the three lowest-scoring characteristics: the ascending list is
                // walked in full, but adding stops once three entries exist.
                ArrayList<Caratteristica> listaCarAm = getListaCaratteristiche(false);
                for(int i=0;i<listaCarAm.size();i++){
                    if(caratteristiche.size() < 3){
                        caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(mpp),listaCarAm.get(i).tipo ));
                    }
                }
                break;
            case 3:
                //Se l'inizitiva è del sovrano, avrà un vantaggio di dinastia
                if(dp.tipo==0){
                    caratteristiche.clear();
                    caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(2),tipoCaratteristica.dinastia ));
                }
                break;
            default:
                break;
        }

        return caratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int _numSce) {
        ArrayList<InfluenzaCaratteristiche> caratteristiche = new ArrayList<>();

        switch(_numSce){
            case 3:
                // Choice 3 charges its costs to the highest-scoring characteristics, taken from
                // the descending list.
                ArrayList<Caratteristica> listaCarAm = getListaCaratteristiche(true);
                for(int i=0;i<listaCarAm.size();i++){
                    // The number of costs is 3 - dp.tipo: type 0 gives 3, type 1 gives 2, type 2
                    // gives 1, and type 3 or higher gives none, since the size can never be below
                    // zero.
                    if(caratteristiche.size() < ((1-dp.tipo) + 2) ){
                        caratteristiche.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2),listaCarAm.get(i).tipo ));
                    }
                }
                break;
        }

        return caratteristiche;
    }

    @Override
    public boolean getEventoStorico() {
        // The event is never flagged as historical.
        return false;
    }

    @Override
    public String getImmagine() {
        // Fixed event image, independent of the relative portrait built by generaImmagine.
        return "evento_matrimonio_composto";
    }
}
