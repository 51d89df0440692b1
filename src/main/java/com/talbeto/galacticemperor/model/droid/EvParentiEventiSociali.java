/*
 * Runs an automatic, single-scene castle event about relatives' social events. getSoggetto reads
 * the castle level that picks the image name. getTitolo copies tipoPar into descEventi, which
 * generaDescrizioneScena appends under the scene text. Until those two methods run, the image uses
 * level 1 and the appended text is empty. getScene offers one option that shows its outcome plus a
 * back option, and neither changes any trait or management element.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class EvParentiEventiSociali extends Evento {
    /**
     * Default level used when getSoggetto has not run. The value becomes part of the image name;
     * for example, 3 gives evento_castello_3.
     */
    int livCastello =1;
    String descEventi ="";
    public EvParentiEventiSociali(int Id, String sf, int nComp, int maxComp, int maxRip, String tipo, int prior, Context inputContext) {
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
    public String getSoggetto(){
        // The returned subject is always empty; the call's only effect is refreshing livCastello.
        livCastello = DatiParametri.getValoreParametro(tipoParametro.castello,context);
        return "";
    }
    public String getTitolo(){
        descEventi = tipoPar;
        return context.getString(R.string.cst_evs_parenti_eventisociali_titolo);
    }
    public String getDescrizione() {
        return context.getString(R.string.cst_evs_parenti_eventisociali_descrizione);
    }
    public String getImmagine() {
        return "evento_castello_"+String.valueOf(livCastello);
    }
    public String getSoundtrack() {
        Suono s = new Suono(tipoSuono.udienza_corta);
        return s.url_suono;
    }

    public ArrayList<Scena> getScene() {
        ArrayList<Scena> ls = new ArrayList<>();
        ArrayList<Scelta> lScelta = new ArrayList<>();
        Scelta s;
        // The action option uses type mostraEsito and probability 100. Its benefits, costs and
        // management changes are all empty lists.
        s = new Scelta(1, context.getString(R.string.cst_evs_parenti_eventisociali_scelta_1),  "", false, getBenefici(1), getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "",getModificheElementiGestionale(1), context);
        lScelta.add(s);

        s = new Scelta(13, context.getString(R.string.scelta_torna_indietro),  "", false, getBenefici(13), getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.scelta_torna_indietro_spiegazione),context);
        lScelta.add(s);

        Scena scena = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", lScelta,context);
        ls.add(scena);
        return ls;
    }
    public String generaDescrizioneSuccesso(int scelta) {
        String descr = context.getString(R.string.accoglienza_semplice_scena_1_successo);
        return descr;
    }
    @Override
    public String generaImmagine(int scena) {
        return "evento_castello_"+String.valueOf(livCastello);
    }
    public String generaTitoloScena(int scena) {
        return context.getString(R.string.cst_evs_parenti_eventisociali_titolo);
    }
    public String generaDescrizioneScena(int scena) {
        String descr = context.getString(R.string.cst_evs_parenti_eventisociali_scena_1_descrizione_1);
        descr = descr.replace("_TITOLO_", Generatore.generaTitolo(context));
        // Appends the text saved by getTitolo on a new line. With an empty descEventi, the
        // description ends with a bare line break.
        descr += "\n"+descEventi;
        return descr;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {
        ArrayList<tipoCaratteristica> al = new ArrayList<>();
        return al;
    }
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {
        ArrayList<InfluenzaCaratteristiche> aic = new ArrayList<>();

        return aic;
    }

    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {
        ArrayList<InfluenzaCaratteristiche> aic = new ArrayList<>();
        return aic;
    }
    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int scelta){
        ArrayList<InfluenzaElementoGestionale> ase = new ArrayList<>();

        return ase;
    }
    public String generaDescrizioneFallimento(int scelta) {
        return "";
    }
    @Override
    public boolean getEventoStorico() {
        return false;
    }
}
