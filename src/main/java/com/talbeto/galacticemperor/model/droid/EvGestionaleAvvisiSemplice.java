/*
 * Builds an automatic advisory event that scans the player's state and offers one shortcut choice
 * per problem it finds. `getSoggetto` must run first, because it loads the shared lists, resets
 * `listaSuggerimenti` and `descSuggerimenti`, and calls each `verifica...` check in a fixed order.
 * Each check appends `Scelta` objects to `listaSuggerimenti` and usually one bullet line to
 * `descSuggerimenti`; most also increment `numConsiglio`. `getScene` then wraps those choices
 * between a close choice and a back choice, and `generaDescrizioneScena` picks its intro text from
 * `numConsiglio` and appends the bullets.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A single-scene event whose only content is a list of generated suggestions; the benefit, cost
 * and characteristic hooks are all empty, so the choices act purely as navigation targets
 * identified by entity id and `tipoScelta`.
 */
public class EvGestionaleAvvisiSemplice extends Evento {

    //region === CAMPI ===
    int numAtto;
    /**
     * Counts suggestions produced by the city, army and faction checks; zero makes
     * `generaDescrizioneScena` use its alternative intro. The palace checks never increment it.
     */
    int numConsiglio = 0;
    /**
     * Active production entries of type `fazione_missione`; an empty list is what lets
     * `verificaMissioniDiplomaticheInCorso` suggest a mission.
     */
    ArrayList<DatiCodaProduzione> listaProduzioneMissioniDiplomatiche;
    /**
     * Active `citta_sabotaggio` production entries; an empty list is the precondition for
     * `verificaImpiegoSpieCitta`.
     */
    ArrayList<DatiCodaProduzione> listaProduzioneSabotaggioCitta;
    /**
     * Armies of faction 0, read by `verificaImpiegoGenerali` and
     * `verificaDimensioniMediaEserciti`; `verificaEserciti InAttesa` uses a same-named local list
     * instead.
     */
    ArrayList<DatiEsercito> listaEserciti;
    /**
     * Cities of faction 0, scanned by `verificaEdificiCitta` and
     * `verificaCostoMantenimentoEsercito`.
     */
    ArrayList<DatiCitta> listaCitta;
    /**
     * Upkeep summary; only its `totaleCostoMantenimento` is read, to decide whether a city-growth
     * suggestion is offered.
     */
    EsercitoMantenimento em;
    /**
     * Generated choices in the order the checks ran; `getScene` inserts them all, so it is null
     * until `getSoggetto` has been called.
     */
    ArrayList<Scelta> listaSuggerimenti;
    /**
     * Factions of the current act; two checks sort this same list in place, so its order changes
     * after `getSoggetto`.
     */
    ArrayList<DatiFazione> listaFazioni;
    /**
     * Accumulated bullet lines, each formatted as " -text;" plus a newline, shown under the scene
     * intro.
     */
    String descSuggerimenti = "";
    //endregion

    //region === COSTRUTTORI ===
    public EvGestionaleAvvisiSemplice(int id, String titolo, int avviso_automatico, int stato, int priorita, Context ctx) {
        // All fields stay unset here; the data the scene needs is loaded later by `getSoggetto`.
        super(id, titolo, avviso_automatico, stato, priorita, ctx);
    }
    //endregion

    //region === PROPERTIES ===
    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int statistica) {
        // None of this event's choices carry characteristics, benefits or costs: this and the two
        // sibling hooks each return a fresh empty list for any argument.
        return new ArrayList<>();
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelta){
        return new ArrayList<>();
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.mng_evs_avvisi_gestione_descrizione);
    }

    @Override
    public String getImmagine() {
        return "evento_castello_semplice";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroScelta) {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<Scena> getScene() {
        // Produces exactly one scene whose choices are the close choice, then every suggestion,
        // then the back choice.
        ArrayList<Scena> scene = new ArrayList<>();

        ArrayList<Scelta> scelte = new ArrayList<>();
        // Choice id 1 ends the event; it is built with empty benefit and cost lists, and empty
        // result texts from the generator methods.
        Scelta sc1 = new Scelta(1, context.getString(R.string.mng_evs_avvisi_gestione_scelta_1), "", false, getBenefici(1), getPossibiliCosti(1), 100,
                generaDescrizioneFallimento(1),
                generaDescrizioneSuccesso(1),
                tipoScelta.chiudiEvento,
                context.getString(R.string.mng_evs_avvisi_gestione_scelta_1_spiegazione), context);
        scelte.add(sc1);
        // Throws `NullPointerException` if `getSoggetto` has not populated `listaSuggerimenti`
        // beforehand. The suggestions keep their check order.
        scelte.addAll(listaSuggerimenti);
        // The back choice uses id 13 and the `impegniStagionali` type. Suggestion ids are entity
        // ids that could also equal 1 or 13, so the `tipoScelta` is what tells the choices apart.
        Scelta sc2 = new Scelta(13, context.getString(R.string.scelta_torna_indietro), "", false, getBenefici(13), getPossibiliCosti(13), 100,
                "",
                "",
                tipoScelta.impegniStagionali,
                context.getString(R.string.scelta_torna_indietro_spiegazione), context);
        scelte.add(sc2);

        // The scene description is computed now, so `numConsiglio` and `descSuggerimenti` must
        // already reflect the latest `getSoggetto` run.
        Scena s1 = new Scena(
                generaTitoloScena(1),
                generaDescrizioneScena(1),
                generaImmagine(1),
                "",
                scelte, context);
        scene.add(s1);
        return scene;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getSoggetto() {
        // The act number is read first, because the faction list, the spy check and the marriage
        // check all depend on it.
        numAtto = DatiParametri.getValoreParametro(tipoParametro.atto, context);

        // Both outputs restart empty on each call, so a repeated call rebuilds rather than appends
        // suggestions; `numConsiglio` is not reset here.
        listaSuggerimenti = new ArrayList<>();
        descSuggerimenti = "";
        // These two queue snapshots and the city, army and upkeep data are loaded before any
        // check, because several checks read them instead of querying again.
        listaProduzioneMissioniDiplomatiche = DatiCodaProduzione.getListaCodaAttivaByTipoCoda(String.valueOf(tipoCodaProduzione.fazione_missione), context);
        listaProduzioneSabotaggioCitta = DatiCodaProduzione.getListaCodaAttivaByTipoCoda(String.valueOf(tipoCodaProduzione.citta_sabotaggio), context);
        listaCitta = DatiCitta.getListaCittaByFazione(0, context);
        listaEserciti = DatiEsercito.getDatiEsercitoByFazione(0, context);
        em = new EsercitoMantenimento(context);

        // Palace checks run only once the current year is past `Parametri.ANNO_FINE_CASTELLO()`.
        // Running them first puts palace suggestions at the head of the list.
        if (DatiParametri.getValoreParametro(tipoParametro.anno, context) > Parametri.ANNO_FINE_CASTELLO()) {
            verificaGestionePalazzo();
        }

        // Must be loaded before `verificaMissioniDiplomaticheInCorso` and
        // `verificaUtilizzoAlmenoUnAmbasciatore`, which index into it.
        listaFazioni = DatiFazione.getListaFazioneByAtto(numAtto, 0, context);

        // The call order below fixes both the order of choices in the scene and the order of
        // bullet lines in the description.
        verificaCittaNonAssediateConProduzioneVuota();
        verificaCittaConInfluenzaBassa();
        verificaCittaConOrdineBasso();
        verificaCittaConDifeseBasse();
        verificaCittaSottoAssedio();
        verificaEsercitiInAttesa();
        verificaImpiegoSpieCitta();
        verificaImpiegoGenerali();
        verificaMissioniDiplomaticheInCorso();
        verificaUtilizzoAlmenoUnAmbasciatore();
        verificaPropostaMatrimonioPossibile();
        verificaCittaGiocatoreSenzaSindaco();
        verificaCostoMantenimentoEsercito();
        verificaDimensioniMediaEserciti();
        verificaEdificiCitta();


        // The subject text itself is empty; the method's purpose is the state it fills in for
        // `getScene`.
        return "";
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.mng_evs_avvisi_gestione_titolo);
    }

    @Override
    public boolean getEventoStorico() { return false; }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.udienza_corta).url_suono;
    }
    //endregion

    //region === METODI ===
    @Override
    public String generaDescrizioneFallimento(int numeroScelta) {
        return "";
    }

    @Override
    public String generaDescrizioneScena(int numeroScena) {
        // The first intro is always fetched and has `_TITOLO_` replaced by a generated title, even
        // when it is then discarded.
        String smsg = context.getString(R.string.mng_evs_avvisi_gestione_scena_1_descrizione_1);
        smsg = smsg.replace("_TITOLO_", Generatore.generaTitolo(context));

        // Senza consigli si usa la descrizione alternativa
        if (numConsiglio == 0) {
            String smsg2 = context.getString(R.string.mng_evs_avvisi_gestione_scena_1_descrizione_2);
            smsg2 = smsg2.replace("_TITOLO_", Generatore.generaTitolo(context));
            smsg = smsg2;
        }

        // The bullets follow the intro after a newline. Because the palace checks leave
        // `numConsiglio` at 0, palace-only bullets can appear under the alternative intro.
        return smsg + "\n" + descSuggerimenti;
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroScelta) {
        return "";
    }

    @Override
    public String generaImmagine(int numeroScena) {
        return "evento_castello_semplice";
    }

    @Override
    public String generaTitoloScena(int numeroScena) {
        return context.getString(R.string.mng_evs_avvisi_gestione_titolo);
    }

    public void verificaCittaNonAssediateConProduzioneVuota() {
        // Tracks whether any city qualified, so the category bullet is written once however many
        // cities are listed.
        boolean consigliereProduzione = false;
        for (DatiCitta citta : DatiCitta.getListaCittaNonProduttive(0, context)) {
            // Only historic or objective cities among the non-productive ones earn a suggestion;
            // the others are skipped silently.
            if(citta.storica==1 || citta.obiettivo==1) {
                numConsiglio++;

                // Label format "NAME (Region)", for example "ROMA (Lazio)", substituted for
                // `_CITTA_` in the choice text.
                String smsg = citta.nome.toUpperCase() + " (" + DatiRegione.getNomeRegione(citta.regione,context) + ")";
                String smsg2 = context.getString(R.string.mng_evs_avvisi_citta_produzione_scelta_1).replace("_CITTA_", smsg);
                // The city id becomes the choice id, and the icon name picks the commerce advisor.
                // `gestionaleConsiglioCitta` marks it as a city shortcut.
                Scelta newScelta = new Scelta(citta.Id, smsg2, "1", false,
                        getBenefici(citta.Id),
                        getPossibiliCosti(citta.Id),
                        100,
                        "consigliere_commercio",
                        generaDescrizioneSuccesso(citta.Id),
                        tipoScelta.gestionaleConsiglioCitta,
                        context.getString(R.string.mng_evs_avvisi_citta_spiegazione),
                        context);

                listaSuggerimenti.add(newScelta);

                consigliereProduzione = true;
            }
        }
        if (consigliereProduzione) {
            // One summary bullet for the whole category, not one per city.
            descSuggerimenti += " -" + context.getString(R.string.mng_evs_avvisi_citta_produzione_scelta_1_consiglio) + ";" + "\n";
        }
    }

    public void verificaCittaConInfluenzaBassa(){
        // Unlike the production check, every low-influence city of faction 0 is suggested, with no
        // historic or objective filter.
        ArrayList<DatiCitta> listacitta = DatiCitta.getListaCittaInfluenzaBassa(0, context);
        for(DatiCitta citta : listacitta){
            numConsiglio++;
            String smsg = citta.nome.toUpperCase() + " (" + DatiRegione.getNomeRegione(citta.regione,context) + ")";

            Scelta newScelta = new Scelta(citta.Id,
                    context.getString(R.string.mng_evs_avvisi_citta_influenza_scelta_1).replace("_CITTA_", smsg),
                    "1",
                    false,
                    getBenefici(citta.Id),
                    getPossibiliCosti(citta.Id),
                    100,
                    "consigliere_nobilta",
                    generaDescrizioneSuccesso(citta.Id),
                    tipoScelta.gestionaleConsiglioCitta,
                    context.getString(R.string.mng_evs_avvisi_citta_spiegazione),
                    context);
            listaSuggerimenti.add(newScelta);
       }

        // A non-empty list adds exactly one bullet, mirroring the boolean flag used by the
        // filtered checks.
        if(listacitta.size()>0){
            descSuggerimenti += " -" + context.getString(R.string.mng_evs_avvisi_citta_influenza_scelta_1_consiglio) + ";" + "\n";
        }
    }

    public void verificaCittaConDifeseBasse(){
        // Low-defence cities each get their own choice, with the stone advisor icon.
        ArrayList<DatiCitta> listacitta = DatiCitta.getListaCittaDifeseBasse(0, context);
        for(DatiCitta citta : listacitta){
            numConsiglio++;
            String smsg = citta.nome.toUpperCase() + " (" + DatiRegione.getNomeRegione(citta.regione,context) + ")";

            Scelta newScelta = new Scelta(citta.Id,
                    context.getString(R.string.mng_evs_avvisi_citta_difese_scelta_1).replace("_CITTA_", smsg),
                    "1",
                    false,
                    getBenefici(citta.Id),
                    getPossibiliCosti(citta.Id),
                    100,
                    "consigliere_pietra",
                    generaDescrizioneSuccesso(citta.Id),
                    tipoScelta.gestionaleConsiglioCitta,
                    context.getString(R.string.mng_evs_avvisi_citta_spiegazione),
                    context);
            listaSuggerimenti.add(newScelta);
        }

        if(listacitta.size()>0){
            descSuggerimenti += " -" + context.getString(R.string.mng_evs_avvisi_citta_difese_scelta_1_consiglio) + ";" + "\n";
        }
    }

    public void verificaCittaConOrdineBasso(){
        // Low-order cities each get a choice with the people advisor icon.
        ArrayList<DatiCitta> listacitta = DatiCitta.getListaCittaOrdineBasso(0, context);
        for(DatiCitta citta : listacitta){
            numConsiglio++;
            String smsg = citta.nome.toUpperCase() + " (" + DatiRegione.getNomeRegione(citta.regione,context) + ")";

            Scelta newScelta = new Scelta(citta.Id,
                    context.getString(R.string.mng_evs_avvisi_citta_ordine_scelta_1).replace("_CITTA_", smsg),
                    "1",
                    false,
                    getBenefici(citta.Id),
                    getPossibiliCosti(citta.Id),
                    100,
                    "consigliere_popolo",
                    generaDescrizioneSuccesso(citta.Id),
                    tipoScelta.gestionaleConsiglioCitta,
                    context.getString(R.string.mng_evs_avvisi_citta_spiegazione),
                    context);
            listaSuggerimenti.add(newScelta);
        }

        if(listacitta.size()>0){
            descSuggerimenti += " -" + context.getString(R.string.mng_evs_avvisi_citta_ordine_scelta_1_consiglio) + ";" + "\n";
        }
    }

    public void verificaCittaSottoAssedio() {
        // Every besieged city of faction 0 is listed, each with its own choice.
        ArrayList<DatiCitta> listacitta = DatiCitta.getListaCittaSottoAssedio(0, context);
        for (DatiCitta citta : listacitta) {
            numConsiglio++;
            String smsg = citta.nome.toUpperCase() + " (" + DatiRegione.getNomeRegione(citta.regione,context) + ")";
            Scelta newScelta = new Scelta(citta.Id,
                    context.getString(R.string.mng_evs_avvisi_citta_assedio_scelta_1).replace("_CITTA_", smsg),
                    "1",
                    false,
                    getBenefici(citta.Id),
                    getPossibiliCosti(citta.Id),
                    100,
                    "consigliere_vassalli",
                    generaDescrizioneSuccesso(citta.Id),
                    tipoScelta.gestionaleConsiglioCitta,
                    context.getString(R.string.mng_evs_avvisi_citta_spiegazione),
                    context);
            listaSuggerimenti.add(newScelta);
        }

        if (listacitta.size() > 0) {
            descSuggerimenti += " -" + context.getString(R.string.mng_evs_avvisi_citta_assedio_scelta_1_consiglio) + ";" + "\n";
        }
    }

    public void verificaEsercitiInAttesa(){
        // This local list shadows the field and holds only the waiting armies, so army ids here
        // become `gestionaleConsiglioEsercito` choices.
        ArrayList<DatiEsercito> listaEserciti = DatiEsercito.getDatiEsercitoInAttesaByFazione(0, context);
        for(DatiEsercito esercito : listaEserciti){
            numConsiglio++;
            // Armies are labelled by name plus their current region.
            String smsg = esercito.nome.toUpperCase() + " (" + DatiRegione.getNomeRegione(esercito.regione,context) + ")";

            Scelta newScelta = new Scelta(esercito.Id,
                    context.getString(R.string.mng_evs_avvisi_esercito_inattesa_scelta_1).replace("_ESERCITO_", smsg) ,
                    "1",
                    false,
                    getBenefici(esercito.Id),
                    getPossibiliCosti(esercito.Id),
                    100,
                    "consigliere_esercito",
                    generaDescrizioneSuccesso(esercito.Id),
                    tipoScelta.gestionaleConsiglioEsercito,
                    context.getString(R.string.mng_evs_avvisi_esercito_spiegazione),
                    context);
            listaSuggerimenti.add(newScelta);
        }

        if(listaEserciti.size()>0){
            descSuggerimenti += " -" + context.getString(R.string.mng_evs_avvisi_esercito_inattesa_scelta_1_consiglio) + ";" + "\n";
        }
    }

    public void verificaCittaGiocatoreSenzaSindaco() {
        boolean consigliere = false;
        // Player cities lacking a mayor; as with production, only historic or objective ones
        // qualify.
        for (DatiCitta citta : DatiCitta.getListaCittaGiocatoreSenzaSindaco(context)) {
            if(citta.storica==1 || citta.obiettivo==1) {
                numConsiglio++;
                String smsg = citta.nome.toUpperCase() + " (" + DatiRegione.getNomeRegione(citta.regione,context) + ")";
                String smsg2 = context.getString(R.string.mng_evs_avvisi_citta_sindaco_scelta_1).replace("_CITTA_", smsg);

                Scelta newScelta = new Scelta(citta.Id, smsg2, "1", false,
                        getBenefici(citta.Id),
                        getPossibiliCosti(citta.Id),
                        100,
                        "consigliere_oro",
                        generaDescrizioneSuccesso(citta.Id),
                        tipoScelta.gestionaleConsiglioCitta,
                        context.getString(R.string.mng_evs_avvisi_citta_spiegazione),
                        context);

                listaSuggerimenti.add(newScelta);

                consigliere = true;
            }
        }
        if (consigliere) {
            descSuggerimenti += " -" + context.getString(R.string.mng_evs_avvisi_citta_sindaco_scelta_1_consiglio) + ";" + "\n";
        }
    }

    public void verificaUtilizzoAlmenoUnAmbasciatore(){
        boolean consigliere = false;
        // With no factions this act, the ambassador check adds nothing.
        if(listaFazioni.size()>0){
            for (DatiFazione fazione : listaFazioni){
                // Finding any faction with a non-zero ambassador stops the scan and suppresses the
                // suggestion.
                if(fazione.ambasciatore!=0){
                    consigliere = true;
                    break;
                }
            }

            if (!consigliere) {
                numConsiglio++;
                // This is an alias rather than a copy, so sorting reorders the shared
                // `listaFazioni` field itself.
                ArrayList<DatiFazione> listaFazioniUnited = listaFazioni;
                Collections.sort(listaFazioniUnited, new DatiFazione.fazioneComparator_INTESA());
                // Only the first faction under `fazioneComparator_INTESA` ordering is suggested,
                // so this check adds at most one choice.
                DatiFazione fazione = listaFazioniUnited.get(0);
                // Factions are labelled "DYNASTY (name)", with the dynasty upper-cased.
                String smsg = fazione.dinastia.toUpperCase() + " (" + fazione.nome + ")";
                String smsg2 = context.getString(R.string.mng_evs_avvisi_fazioni_ambasciatori_scelta_1).replace("_FAZIONE_", smsg);

                Scelta newScelta = new Scelta(fazione.Id, smsg2, "1", false,
                        getBenefici(fazione.Id),
                        getPossibiliCosti(fazione.Id),
                        100,
                        "consigliere_nobilta",
                        generaDescrizioneSuccesso(fazione.Id),
                        tipoScelta.gestionaleConsiglioFazione,
                        context.getString(R.string.mng_evs_avvisi_fazione_spiegazione),
                        context);

                listaSuggerimenti.add(newScelta);

                descSuggerimenti += " -" + context.getString(R.string.mng_evs_avvisi_fazioni_ambasciatori_scelta_1_consiglio) + ";" + "\n";
            }
        }
    }

    public void verificaPropostaMatrimonioPossibile(){
        // The check proceeds only when `getDatiPersonaggiPerMatrimonio` returns a non-zero count.
        if (DatiPersonaggio.getDatiPersonaggiPerMatrimonio(context) != 0) {
            ArrayList<DatiFazione> listafazioni = DatiFazione.getFazioneByRegione(new Atto(numAtto, context), 0, 3, false, false, context);
            // -1 means no candidate; the loop keeps the first faction whose `Id` is not 0 and
            // whose state is not `Parametri.STATO_GUERRA()`.
            int fazione_pos = -1;
            for(int i=0; i<listafazioni.size(); i++){
                if((listafazioni.get(i).Id!=0)&&(listafazioni.get(i).stato!=Parametri.STATO_GUERRA())){
                    fazione_pos = i;
                    break;
                }
            }
            if(fazione_pos!=-1){
                DatiFazione fazione = listafazioni.get(fazione_pos);
                // A null result means this faction has no `fazione_missione` production entry,
                // which is required before the marriage suggestion is offered.
                DatiCodaProduzione dcp = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.fazione_missione), fazione.Id, context);
                if(dcp == null){
                    numConsiglio++;
                    String smsg = fazione.dinastia.toUpperCase() + " (" + fazione.nome + ")";
                    String smsg2 =context.getString(R.string.mng_evs_avvisi_fazione_matrimonio_scelta_1).replace("_FAZIONE_", smsg);

                    Scelta newScelta = new Scelta(fazione.Id, smsg2, "1", false,
                            getBenefici(fazione.Id),
                            getPossibiliCosti(fazione.Id),
                            100,
                            "consigliere_nobilta",
                            generaDescrizioneSuccesso(fazione.Id),
                            tipoScelta.gestionaleConsiglioFazione,
                            context.getString(R.string.mng_evs_avvisi_fazione_spiegazione),
                            context);

                    listaSuggerimenti.add(newScelta);

                    descSuggerimenti += " -" + context.getString(R.string.mng_evs_avvisi_fazione_matrimonio_scelta_1_consiglio) + ";" + "\n";
                }

            }
        }
    }

    public void verificaMissioniDiplomaticheInCorso(){
        // The mission suggestion appears only when no diplomatic mission is being produced and
        // this act has at least one faction.
        if(listaProduzioneMissioniDiplomatiche.size()==0){
            if(listaFazioni.size()>0){
                numConsiglio++;
                ArrayList<DatiFazione> listaFazioniUnited = listaFazioni;
                // This sorts the shared field in place, before the ambassador check runs.
                Collections.sort(listaFazioniUnited, new DatiFazione.fazioneComparator_INTESA());
                // The candidate pool is capped at three. For example, 5 factions give num 3 and 2
                // factions give num 2; the index is then drawn by `Utility.getNumero(0, num)`
                // among the top sorted factions.
                int num = (listaFazioni.size() > 3 ? 3 : listaFazioni.size());
                int numfazione = Utility.getNumero(0,num);
                DatiFazione fazione = listaFazioniUnited.get(numfazione);
                String smsg = fazione.dinastia.toUpperCase() + " (" + fazione.nome + ")";
                String smsg2 = context.getString(R.string.mng_evs_avvisi_fazioni_missione_scelta_1).replace("_FAZIONE_", smsg);
                Scelta newScelta = new Scelta(fazione.Id, smsg2, "1", false,
                        getBenefici(fazione.Id),
                        getPossibiliCosti(fazione.Id),
                        100,
                        "consigliere_fazioni",
                        generaDescrizioneSuccesso(fazione.Id),
                        tipoScelta.gestionaleConsiglioFazione,
                        context.getString(R.string.mng_evs_avvisi_fazione_spiegazione),
                        context);

                listaSuggerimenti.add(newScelta);

                descSuggerimenti += " -" + context.getString(R.string.mng_evs_avvisi_fazioni_missione_scelta_1_consiglio) + ";" + "\n";
            }
        }
    }

    public void verificaImpiegoGenerali(){
        // Holds the index of the first army with no general that is not dismissed; -1 means none
        // was found, so at most one suggestion is produced.
        int trovato = -1;
        for(int k=0; k<listaEserciti.size(); k++){
            if((listaEserciti.get(k).generale==0)&&(listaEserciti.get(k).stato!=Parametri.ES_STATO_CONGEDATO())){
                trovato = k;
                break;
            }
        }

        if(trovato!=-1){
            numConsiglio++;
            DatiEsercito esercito = listaEserciti.get(trovato);
            // Unlike the city labels, this army label carries no region.
            String smsg2 = esercito.nome.toUpperCase();
            String smsg3 = context.getString(R.string.mng_evs_avvisi_esercito_generale_scelta_1).replace("_NOME_", smsg2);
            Scelta newScelta = new Scelta(esercito.Id, smsg3, "1", false,
                    getBenefici(esercito.Id),
                    getPossibiliCosti(esercito.Id),
                    100,
                    "consigliere_barbari",
                    generaDescrizioneSuccesso(esercito.Id),
                    tipoScelta.gestionaleConsiglioEsercito,
                    context.getString(R.string.mng_evs_avvisi_esercito_spiegazione),
                    context);

            listaSuggerimenti.add(newScelta);

            descSuggerimenti += " -" + context.getString(R.string.mng_evs_avvisi_esercito_generale_scelta_1_consiglio) + ";" + "\n";
        }
    }

    public void verificaImpiegoSpieCitta() {
        // Spies are suggested only while no city-sabotage production is active.
        if(listaProduzioneSabotaggioCitta.size()==0){
            ArrayList<DatiCitta> listacitta = DatiCitta.getListaCittaAvversariePerObiettivoEInfluenzaAlta(numAtto,context);
            if(listacitta.size()>0){
                numConsiglio++;
                // Only the first enemy city returned for this act is proposed, giving at most one
                // choice.
                DatiCitta citta = listacitta.get(0);
                String smsg = citta.nome.toUpperCase() + " (" + DatiRegione.getNomeRegione(citta.regione,context) + ")";
                Scelta newScelta = new Scelta(citta.Id,
                        context.getString(R.string.mng_evs_avvisi_citta_spia_scelta_1).replace("_CITTA_", smsg),
                        "1",
                        false,
                        getBenefici(citta.Id),
                        getPossibiliCosti(citta.Id),
                        100,
                        "consigliere_cultura",
                        generaDescrizioneSuccesso(citta.Id),
                        tipoScelta.gestionaleConsiglioCitta,
                        context.getString(R.string.mng_evs_avvisi_citta_spiegazione),
                        context);

                listaSuggerimenti.add(newScelta);

                descSuggerimenti += " -" + context.getString(R.string.mng_evs_avvisi_citta_spia_scelta_1_consiglio) + ";" + "\n";
            }
        }
    }

    public void verificaEdificiCitta() {
        boolean consigliere = false;
        // Only faction-0 cities that are historic or objectives are checked for free building
        // slots.
        for (DatiCitta citta : listaCitta) {
            if(citta.storica==1 || citta.obiettivo==1) {
                ArrayList<DatiCittaEdifici> edifici = DatiCittaEdifici.getListaSlotByCitta(citta.Id, context);
                // Expected slots are 1 plus the level times
                // `Parametri.CITTA_NUM_SLOT_PER_LIVELLO()`. For example, with 2 per level a
                // level-3 city expects 7, so a city holding 5 building entries is flagged.
                if (edifici.size() < (1 + (citta.livello * Parametri.CITTA_NUM_SLOT_PER_LIVELLO()))) {
                    numConsiglio++;
                    String smsg = citta.nome.toUpperCase() + " (" + DatiRegione.getNomeRegione(citta.regione,context) + ")";
                    String smsg2 = context.getString(R.string.mng_evs_avvisi_citta_edifici_scelta_1).replace("_CITTA_", smsg);
                    Scelta newScelta = new Scelta(citta.Id, smsg2, "1", false,
                            getBenefici(citta.Id),
                            getPossibiliCosti(citta.Id),
                            100,
                            "consigliere_infrastrutture",
                            generaDescrizioneSuccesso(citta.Id),
                            tipoScelta.gestionaleConsiglioCitta,
                            context.getString(R.string.mng_evs_avvisi_citta_spiegazione),
                            context);

                    listaSuggerimenti.add(newScelta);
                    consigliere = true;
                }
            }
        }
        if (consigliere) {
            descSuggerimenti += " -" + context.getString(R.string.mng_evs_avvisi_citta_edifici_scelta_1_consiglio) + ";" + "\n";
        }
    }

    public void verificaCostoMantenimentoEsercito(){
        // Cities already at level 5 are treated as unable to grow and are skipped.
        int livelloMax = 5;
        // Runs only when the armies actually cost upkeep; the break below limits it to the first
        // growable city, so it adds at most one choice and one bullet.
        if(em.totaleCostoMantenimento>0){
            // Si consiglia la prima città che può ancora crescere di livello
            for (DatiCitta citta : listaCitta) {
                if(citta.livello<livelloMax){
                    numConsiglio++;
                    String smsg = citta.nome.toUpperCase() + " (" + DatiRegione.getNomeRegione(citta.regione,context) + ")";
                    String smsg2 = context.getString(R.string.mng_evs_avvisi_esercito_costo_scelta_1).replace("_CITTA_", smsg);
                    Scelta newScelta = new Scelta(citta.Id, smsg2, "1", false,
                            getBenefici(citta.Id),
                            getPossibiliCosti(citta.Id),
                            100,
                            "consigliere_oro",
                            generaDescrizioneSuccesso(citta.Id),
                            tipoScelta.gestionaleConsiglioCitta,
                            context.getString(R.string.mng_evs_avvisi_citta_spiegazione),
                            context);

                    listaSuggerimenti.add(newScelta);

                    descSuggerimenti += " -" + context.getString(R.string.mng_evs_avvisi_esercito_costo_scelta_1_consiglio) + ";" + "\n";
                    break;
                }
            }
        }
    }

    public void verificaDimensioniMediaEserciti(){
        boolean consigliere = false;
        int dimensione = 0;
        int numero = 0;
        // The benchmark averages the armies returned for these arguments, counting only those
        // whose faction is not 0, which excludes the player.
        for (DatiEsercito esercito : DatiEsercito.getDatiEsercitoByRegione(0, 0, context)) {
            if(esercito.fazione!=0) {
                dimensione += esercito.dimensione;
                numero +=1;
            }
        }
        // The guard prevents division by zero and skips everything when the sizes sum to 0.
        // Integer division truncates: sizes 100, 250 and 320 give 670/3 = 223.
        if((dimensione!=0)&&(numero!=0)){
            dimensione /= numero;

            // Every faction-0 army smaller than the average is suggested, whatever its state.
            for(DatiEsercito esercito : listaEserciti){
                if(esercito.dimensione<dimensione){
                    numConsiglio++;
                    String smsg2 = esercito.nome.toUpperCase();
                    String smsg3 = context.getString(R.string.mng_evs_avvisi_esercito_inadeguato_scelta_1).replace("_NOME_", smsg2);
                    Scelta newScelta = new Scelta(esercito.Id, smsg3, "1", false,
                            getBenefici(esercito.Id),
                            getPossibiliCosti(esercito.Id),
                            100,
                            "consigliere_esercito",
                            generaDescrizioneSuccesso(esercito.Id),
                            tipoScelta.gestionaleConsiglioEsercito,
                            context.getString(R.string.mng_evs_avvisi_esercito_spiegazione),
                            context);

                    listaSuggerimenti.add(newScelta);

                    consigliere = true;
                }
            }
            if (consigliere) {
                // The bullet reports the computed average in place of `_NUM_`, for example 223.
                String smsg = context.getString(R.string.mng_evs_avvisi_esercito_inadeguato_scelta_1_consiglio).replace("_NUM_",String.valueOf(dimensione));
                descSuggerimenti += " -" + smsg + ";" + "\n";
            }
        }
    }

    public void verificaGestionePalazzo(){
        // Each palace condition below is independent, so several castle choices with id 0 can be
        // added in one pass.
        Castello castello = new Castello(context);
        // Triggers when any of the three totals exceeds its active count: relics, titles or
        // guests.
        if((castello.cimeli > castello.cimeliAttivi) || (castello.titoli > castello.titoliAttivi) || (castello.ospiti > castello.ospitiAttivi)){
            Scelta newScelta = new Scelta(0, context.getString(R.string.cst_evs_avvisi_slot_vuoto_scelta_1), "1", false,
                    getBenefici(0),
                    getPossibiliCosti(0),
                    100,
                    "castello_small",
                    generaDescrizioneSuccesso(0),
                    tipoScelta.castello,
                    context.getString(R.string.cst_evs_avvisi_slot_vuoto_scelta_1_consiglio),
                    context);

            listaSuggerimenti.add(newScelta);

            descSuggerimenti += " -" + context.getString(R.string.cst_evs_avvisi_slot_vuoto_scelta_1_consiglio) + ";" + "\n";
        }
        // Pending rewards still to complete, and rewards ready to collect further down, each add a
        // dailyreward-icon choice.
        if(castello.rewardsDaCompletare>0){
            Scelta newScelta = new Scelta(0, context.getString(R.string.cst_evs_avvisi_missioni_scelta_1), "1", false,
                    getBenefici(0),
                    getPossibiliCosti(0),
                    100,
                    "dailyreward",
                    generaDescrizioneSuccesso(0),
                    tipoScelta.castello,
                    context.getString(R.string.cst_evs_avvisi_missioni_scelta_1_consiglio),
                    context);

            listaSuggerimenti.add(newScelta);

            descSuggerimenti += " -" + context.getString(R.string.cst_evs_avvisi_missioni_scelta_1_consiglio) + ";" + "\n";

        }
        if(castello.rewardsDaRiscuotere>0){
            Scelta newScelta = new Scelta(0, context.getString(R.string.cst_evs_avvisi_ricompense_scelta_1), "1", false,
                    getBenefici(0),
                    getPossibiliCosti(0),
                    100,
                    "dailyreward",
                    generaDescrizioneSuccesso(0),
                    tipoScelta.castello,
                    context.getString(R.string.cst_evs_avvisi_ricompense_scelta_1_consiglio),
                    context);

            listaSuggerimenti.add(newScelta);

            descSuggerimenti += " -" + context.getString(R.string.cst_evs_avvisi_ricompense_scelta_1_consiglio) + ";" + "\n";

        }
        // Unassigned titles or unassigned relics share one choice and one bullet.
        if ((DatiCastelloElementi.getTitoliNonAssegnati(context).size()>0) || (DatiCastelloElementi.getCimeliNonAssegnati(context).size()>0)) {
            Scelta newScelta = new Scelta(0, context.getString(R.string.cst_evs_avvisi_slot_nonassegnato_scelta_1), "1", false,
                    getBenefici(0),
                    getPossibiliCosti(0),
                    100,
                    "esercito_equipaggiamento",
                    generaDescrizioneSuccesso(0),
                    tipoScelta.castello,
                    context.getString(R.string.cst_evs_avvisi_slot_nonassegnato_scelta_1_consiglio),
                    context);

            listaSuggerimenti.add(newScelta);

            descSuggerimenti += " -" + context.getString(R.string.cst_evs_avvisi_slot_nonassegnato_scelta_1_consiglio) + ";" + "\n";
        }

        if (DatiCastelloElementi.getCimeliDanneggiati(context).size()>0) {
            Scelta newScelta = new Scelta(0, context.getString(R.string.cst_evs_avvisi_cimelio_danneggiato_scelta_1), "1", false,
                    getBenefici(0),
                    getPossibiliCosti(0),
                    100,
                    "esercito_equipaggiamento",
                    generaDescrizioneSuccesso(0),
                    tipoScelta.castello,
                    context.getString(R.string.cst_evs_avvisi_cimelio_danneggiato_scelta_1_consiglio),
                    context);

            listaSuggerimenti.add(newScelta);

            descSuggerimenti += " -" + context.getString(R.string.cst_evs_avvisi_cimelio_danneggiato_scelta_1_consiglio) + ";" + "\n";
        }

        // The expired-guest list is queried twice; the loop uses the second result.
        if (DatiCastelloElementi.getOspitiScaduti(context).size()>0) {
            MainActivity ma = MainActivity.getInstance();
            // Uses the running activity's database when an instance exists, otherwise opens a new
            // `DataBaseBOT` on this context.
            DataBaseBOT db = ma!=null?ma.getDb():new DataBaseBOT(context);
            ArrayList<DatiCastelloElementi> listaOspiti = DatiCastelloElementi.getOspitiScaduti(context);
            for(DatiCastelloElementi elemento : listaOspiti){
                // The guest object is rebuilt from the stored element so its `titolo` and `codice`
                // can name the choice and pick the "ospite_" icon.
                CastelloOspite ospite = new CastelloOspite(elemento.Id, elemento.codice, elemento.id_soggetto_1, elemento.durata, context);
                Scelta newScelta = new Scelta(0, context.getString(R.string.cst_evs_avvisi_ospite_scaduto_scelta_1).replace("_NOME_", ospite.titolo), "1", false,
                        getBenefici(0),
                        getPossibiliCosti(0),
                        100,
                        "ospite_" + String.valueOf(ospite.codice),
                        generaDescrizioneSuccesso(0),
                        tipoScelta.castello,
                        context.getString(R.string.cst_evs_avvisi_ospite_scaduto_scelta_1_consiglio).replace("_NOME_", ospite.titolo),
                        context);
                listaSuggerimenti.add(newScelta);

                descSuggerimenti += " -" + context.getString(R.string.cst_evs_avvisi_ospite_scaduto_scelta_1_consiglio).replace("_NOME_", ospite.titolo) + ";" + "\n";
                // Each expired guest's record is deleted once its notice is created, so that guest
                // is not reported again; calling `getSoggetto` therefore changes stored data.
                db.deleteDatiCastelloElementi(elemento.Id);
            }
        }
    }
    //endregion
}
