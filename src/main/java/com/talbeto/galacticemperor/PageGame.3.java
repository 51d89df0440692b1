package com.talbeto.galacticemperor;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbeto.galacticemperor.adapter.adapterSelezioneAzione;
import com.talbeto.galacticemperor.model.droid.Achievement;
import com.talbeto.galacticemperor.model.droid.Atto;
import com.talbeto.galacticemperor.model.droid.BattagliaAssedioCitta;
import com.talbeto.galacticemperor.model.droid.BattagliaParametri;
import com.talbeto.galacticemperor.model.droid.Citta;
import com.talbeto.galacticemperor.model.droid.CittaProduzione;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiCitta;
import com.talbeto.galacticemperor.model.droid.DatiCodaProduzione;
import com.talbeto.galacticemperor.model.droid.DatiEsercito;
import com.talbeto.galacticemperor.model.droid.DatiEvento;
import com.talbeto.galacticemperor.model.droid.DatiEventoPartita;
import com.talbeto.galacticemperor.model.droid.DatiFazione;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.Esercito;
import com.talbeto.galacticemperor.model.droid.Evento;
import com.talbeto.galacticemperor.model.droid.Fazione;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloGenerazionePg;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloGestione;
import com.talbeto.galacticemperor.model.droid.Scelta;
import com.talbeto.galacticemperor.model.droid.SelezioneAiuto;
import com.talbeto.galacticemperor.model.droid.Sovrano;
import com.talbeto.galacticemperor.model.droid.Stagione;
import com.talbeto.galacticemperor.model.droid.tipoAlberoGenealogico;
import com.talbeto.galacticemperor.model.droid.tipoCaratteristica;
import com.talbeto.galacticemperor.model.droid.tipoClasse;
import com.talbeto.galacticemperor.model.droid.tipoCodaProduzione;
import com.talbeto.galacticemperor.model.droid.tipoElementoGestionale;
import com.talbeto.galacticemperor.model.droid.tipoEntitaCoda;
import com.talbeto.galacticemperor.model.droid.tipoGenerazionePersonaggio;
import com.talbeto.galacticemperor.model.droid.tipoPannelloGestione;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoRaggruppoCaratteristica;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Game screen for the current season. It lists the possible actions and routes each selected
 * choice to its effect or to another page.
 */
public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    ListView lstAzioni;

    adapterSelezioneAzione adbSCAzioni;

    Sovrano sovranoAttuale;
    Stagione stagioneCorrente;

    Scelta sceltaEffettuata;

    public Context context;

    private DataBaseBOT db = null;

    /**
     * Set while the ruler's death is pending. It is cleared when the player handles the death from
     * the morteSovrano choice.
     */
    private boolean gestioneMorteSospesa = false;

    TextView txtXP;

    /**
     * Index into stagioneCorrente.listaEventi of the event being shown.
     */
    int indEventoCorrente;
    /**
     * Index of the scene shown within the current event.
     */
    int indScenaCorrente;

    /**
     * Mostra a schermo le azioni possibili relative alla stagione
     */
    private void caricaScelte(final ArrayList<Scelta> listaScelte){

        // A new adapter and listener replace the old ones on every call. The listener captures
        // listaScelte, so a clicked position always indexes the list passed in here.
        adbSCAzioni = new adapterSelezioneAzione(this,0, listaScelte);
        lstAzioni.setAdapter(adbSCAzioni);
        //----------------------------------------------------------------------------------------------
        lstAzioni.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> lst, View v, int position, long id) {

                // The choice is kept in a field so later steps, like the council cost, can read
                // it.
                sceltaEffettuata = listaScelte.get(position);

                switch (sceltaEffettuata.tipo){

                    //--------------------------------------------------------------------------------------------------------------------------
                    case seguici:
                        ContentDialogSeguici_Visualizza();
                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case tutorial:

                        //inserisce l'evento di tutorial nella stagione attuale
                        DatiEvento deTutorial = DatiEvento.getDatiEvento(tipoClasse.tutorial_semplice, context);
                        int annoTutorial = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                        int trimestreTutorial = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);

                        DatiEventoPartita depTutorial = new DatiEventoPartita(deTutorial.Id, deTutorial.id_classe, deTutorial.timeline,
                                deTutorial.titolo, deTutorial.descrizione, annoTutorial, trimestreTutorial, 0, deTutorial.priorita, "",
                                deTutorial.url_immagine, Stagione.getNomeStagione(trimestreTutorial, context), 0, context);

                        // The tutorial event is stored for the current year and quarter. The
                        // season is then reloaded so it shows in the list right away.
                        db.inserisciDatiEventoPartita(depTutorial);
                        caricaStagioneAttuale(false);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case prossimoTrimestre:
                        vaiAlProssimoTrimestre();
                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case scenaSuccessiva:
                        // The scene index moves first, and aggiornaScena then draws the scene at
                        // the new index.
                        indScenaCorrente++;
                        aggiornaScena(indScenaCorrente);
                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case scenaPrecedente:
                        indScenaCorrente--;
                        aggiornaScena(indScenaCorrente);
                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case listaCaratteristiche:
                        visualizzaCaratteristiche(tipoRaggruppoCaratteristica.tutte);
                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case listaTratti:
                        ContentDialogTrattiSovrano_Visualizza(sovranoAttuale);
                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case mappa:

                        // The map opens only when verificaAttoDisponibile allows it. The same gate
                        // guards the strategic map, research list, event log, management lists and
                        // production queue.
                        if(verificaAttoDisponibile()){
                            ContentDialogMappa_Visualizza();
                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case caricaEvento:

                        // The clicked row's index is used directly as the event index. This relies
                        // on the choice list being in the same order as
                        // stagioneCorrente.listaEventi. A value of -1 is mapped to the first
                        // event.
                        int valore_posizione = position;

                        if(position == -1){
                            valore_posizione = 0;
                        }

                        indEventoCorrente = valore_posizione;
                        // Opening an event always starts from its first scene.
                        indScenaCorrente = 0;
                        aggiornaScena(indScenaCorrente);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case scenaCompostaApertura:

                        // Same rule as caricaEvento: the row index selects the event in
                        // stagioneCorrente.listaEventi, and -1 falls back to 0.
                        int valore_posizione_sc = position;

                        if(position == -1){
                            valore_posizione_sc = 0;
                        }

                        indEventoCorrente = valore_posizione_sc;

                        vaiAPaginaEvento();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case caratteristicaAlta:

                        //controllo effetto caratteristiche
                        produceEffettoCaratteristicaAlta();

                        chiudiEventoAttuale();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case caratteristicaBassa:

                        //controllo effetto caratteristiche
                        produceEffettoCaratteristicaBassa();
                        chiudiEventoAttuale();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case caratteristicaBassaConsiglieri:

                        // The cost is stored as a negative value in the first cost entry of the
                        // choice, so it is negated here. With a stored cost of -30 and 50 dynasty
                        // points, the check passes and 20 points remain. The choice must carry at
                        // least one cost entry.
                        int intCostoConsiglio = -sceltaEffettuata.listaCosti.get(0).valore;

                        int intPuntiDinastia = appSettings.getset_integer(context,"puntiXP",0,false,0);

                        if(intPuntiDinastia >= intCostoConsiglio){

                            // Points are deducted and saved before the outcome scene or the effect
                            // runs. The player pays even if no outcome scene is found and the
                            // low-characteristic effect is applied instead.
                            int intPuntiDinastia_aggiornata = intPuntiDinastia - intCostoConsiglio;

                            appSettings.getset_integer(context,"puntiXP",0,true,intPuntiDinastia_aggiornata);

                            txtXP.setText(String.valueOf(intPuntiDinastia_aggiornata));

                            //controllo se c'è una scena dell'interpello disponibile
                            boolean isEsito = mostraEsitoScena(false,false,false,false);

                            // The low-characteristic effect is applied only when no outcome scene
                            // was shown.
                            if(!isEsito){
                                //procede con l'applicazione dell'effetto della caratteristica bassa
                                produceEffettoCaratteristicaBassa();
                            }

                        }
                        else{
                            mostraXPNonDisponibile();
                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case ingaggiaPersonaggio:

                        // Generic help uses every characteristic and no event id.
                        SelezioneAiuto selAiuto = new SelezioneAiuto(tipoCaratteristica.tutte,0);

                        Intent iAiuti = new Intent(context,PageAiuti.class);

                        iAiuti.putExtra("selezioneAiuto", selAiuto);

                        startActivity(iAiuti);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case inizioAttoMappaStrategica:

                        // The event is closed before the act check, so it is closed even when the
                        // strategic map does not open.
                        chiudiEventoAttuale();

                        if(verificaAttoDisponibile()){

                            //passaggio schermata gestione con mappa atto
                            ParametriPannelloGestione pannelloAtto = new ParametriPannelloGestione();

                            pannelloAtto.tipoPannello = tipoPannelloGestione.atto;

                            pannelloAtto.id_elemento = 0;

                            Intent iAtto = new Intent(context, PageGestione.class);

                            iAtto.putExtra("ppg",pannelloAtto);

                            startActivity(iAtto);

                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case mappaStrategica:

                        if(verificaAttoDisponibile()){

                            Intent iMappaStrategica = new Intent(context, PageGestione.class);

                            startActivity(iMappaStrategica);

                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case listaRicerca:

                        if(verificaAttoDisponibile()){

                            Intent  iLR = new Intent(context,PageRicerca.class);

                            startActivity(iLR);

                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case eventoRicerca:

                        // Unlike listaRicerca, this path is not gated by verificaAttoDisponibile.
                        // It closes the event and opens research directly.
                        chiudiEventoAttuale();

                        Intent  iEventoRicerca = new Intent(context,PageRicerca.class);

                        startActivity(iEventoRicerca);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case tutorialAtti:

                        //inserisce l'evento di tutorial degli atti nella stagione attuale
                        int annoTutorialAtti = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                        int trimestreTutorialAtti = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
                        DatiEvento deTutorialAtti = DatiEvento.getDatiEvento(tipoClasse.gestionale_tutorial_semplice, context);

                        DatiEventoPartita depTutorialAtti = new DatiEventoPartita(deTutorialAtti.Id, deTutorialAtti.id_classe, deTutorialAtti.timeline,
                                deTutorialAtti.titolo, deTutorialAtti.descrizione, annoTutorialAtti, trimestreTutorialAtti, 0, deTutorialAtti.priorita, "",
                                deTutorialAtti.url_immagine, Stagione.getNomeStagione(trimestreTutorialAtti, context), 0, context);

                        // The act tutorial is inserted into the current quarter, and the season is
                        // reloaded to show it.
                        db.inserisciDatiEventoPartita(depTutorialAtti);
                        caricaStagioneAttuale(false);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case registroEventi:

                        if(verificaAttoDisponibile()){

                            Intent iRegistroEventi = new Intent(context,PageRegistroEventiPolitici.class);

                            startActivity(iRegistroEventi);

                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case alberoGenealogico:

                        Intent iAlbero = new Intent(context,PageAlberoGenealogico.class);

                        iAlbero.putExtra("tipoAlbero",tipoAlberoGenealogico.linea_successione);

                        startActivity(iAlbero);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case eventoTalentiDinastia:

                        chiudiEventoAttuale();
                        vaiAPaginaTalenti();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case mostraEsito:

                        mostraEsitoScena(false ,false, false, false);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case morteSovrano:
                        //azione richiesta gestione morte sovrano
                        Evento et_morte = stagioneCorrente.listaEventi.get(indEventoCorrente);

                        //la gestione della morte non è più sospesa
                        gestioneMorteSospesa = false;

                        chiudiEventoAttuale();

                        gestisciMorteSovrano(et_morte.id_datieventopartita);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case nuovoSovrano:
                        //verifica e aggiorna l'achievement
                        Achievement.verificaEdAggiornaStatoAchievement(1, context);

                        chiudiEventoAttuale();

                        //richiamo schermata scelta successore con selezione parente
                        Intent iNuovoSovrano = new Intent(context,PageAlberoGenealogico.class);

                        // The family tree opens in new-ruler mode, so the player picks the
                        // successor.
                        iNuovoSovrano.putExtra("tipoAlbero",tipoAlberoGenealogico.nuovo_sovrano);

                        startActivity(iNuovoSovrano);


                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case chiudiEvento:

                        chiudiEventoAttuale();

                        break;

                    //--------------------------------------------------------------------------------------------------------------------------
                    case videoReward:

                        visualizzaVideo();

                        break;

                    //--------------------------------------------------------------------------------------------------------------------------
                    case videoRewardDinastia:

                        visualizzaVideoPuntiDinastici();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case finePartitaXP:

                        continua_partita_con_XP();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case finePartita:

                        //modifica dell'impostazione del flag di partita in corso per identificare
                        //che non è possibile caricare la partita in corso
                        appSettings.getset_boolean(context,"Partita_inCorso",false,true,false);
                        Intent iFine = new Intent(context,PageTimeline.class);

                        iFine.putExtra("finePartita",true);

                        startActivity(iFine);

                        break;

                    //--------------------------------------------------------------------------------------------------------------------------
                    case caratteristicaBassaPersonaggi:

                        // The event's characteristic and id are passed to PageAiuti, so help is
                        // chosen for this event.
                        tipoCaratteristica aCar = stagioneCorrente.listaEventi.get(indEventoCorrente).tipoCar;

                        SelezioneAiuto selAiutoDinastia = new SelezioneAiuto(aCar,stagioneCorrente.listaEventi.get(indEventoCorrente).id_datieventopartita);

                        Intent iAiuti_1 = new Intent(context,PageAiuti.class);

                        iAiuti_1.putExtra("selezioneAiuto", selAiutoDinastia);

                        startActivity(iAiuti_1);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case caratteristicaBassaSuddito:

                        //mostra scena esito
                        boolean isEsitoUltima = mostraEsitoScena(false, false, false, false);

                        // As with the council choice, the effect is applied only when no outcome
                        // scene was shown. No points are charged on this path.
                        if(!isEsitoUltima){

                            //applica l'effetto della caratteristica bassa
                            produceEffettoCaratteristicaBassa();

                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case castello:

                        if(DatiParametri.getValoreParametro(tipoParametro.castello,context) != 0){

                            Intent iCastello = new Intent(context,PageCastello.class);

                            startActivity(iCastello);

                            // The break sits inside the if, so the toast shows only when the
                            // castle parameter is 0.
                            break;
                        }

                        //palazzo non ancora disponibile
                        String msgCastello = context.getString(R.string.cst_palazzo_nondisponibile).replace("_TITOLO_",Generatore.generaTitolo(context));

                        Toast.makeText(context, msgCastello, Toast.LENGTH_LONG).show();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case mostraEsitoCastello:

                        chiudiEventoAttuale();

                        Intent iEsitoCastello = new Intent(context,PageCastello.class);

                        startActivity(iEsitoCastello);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case listaTalentiDinastia:

                        vaiAPaginaTalenti();

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case compraXP:

                        Intent iPotenziamenti = new Intent(context,PagePotenziamenti.class);

                        startActivity(iPotenziamenti);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionalePannelloCittaConquistata:

                        //identifico a quale città si riferisce l'evento
                        long id_citta_conquistata = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;

                        DatiCitta dcc = DatiCitta.getCittaByID(id_citta_conquistata, context);

                        Citta cc = new Citta(dcc,context);
                        cc.aperturaDaPagina = 2;//Apertura da PageGioco

                        chiudiEventoAttuale();
                        vaiAPaginaGestioneElemento(dcc.Id, tipoElementoGestionale.citta);

                        break;

                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionalePannelloCitta:

                        //identifico a quale città si riferisce l'evento
                        Evento ec = stagioneCorrente.listaEventi.get(indEventoCorrente);
                        long id_citta;

                        // If the event comes from a production queue entry, that entry's id_padre
                        // is the city. Otherwise the city id is carried in valoreCar.
                        if(ec.dcpCodaGestione != null){
                            id_citta = ec.dcpCodaGestione.id_padre;
                        }
                        else{
                            id_citta = ec.valoreCar;
                        }

                        DatiCitta dc_g = DatiCitta.getCittaByID(id_citta, context);

                        Citta c = new Citta(dc_g,context);
                        c.aperturaDaPagina = 2;//Apertura da PageGioco

                        chiudiEventoAttuale();
                        vaiAPaginaGestioneElemento(dc_g.Id, tipoElementoGestionale.citta);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionalePannelloFazione:

                        //identifico la fazione
                        Evento ef = stagioneCorrente.listaEventi.get(indEventoCorrente);
                        long id_fazione;

                        // The faction id comes from the queue entry's id_padre when one is
                        // attached, otherwise from valoreCar.
                        if(ef.dcpCodaGestione != null){
                            id_fazione = ef.dcpCodaGestione.id_padre;
                        }
                        else{
                            id_fazione = ef.valoreCar;
                        }

                        DatiFazione dcf = DatiFazione.getFazioneByID(id_fazione, context);

                        Fazione f = new Fazione(dcf,context);
                        f.aperturaDaPagina = 2;//Apertura da PageGioco

                        chiudiEventoAttuale();
                        vaiAPaginaGestioneElemento(dcf.Id, tipoElementoGestionale.fazione);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionalePannelloEsercito:

                        //identifico a quale esercito si riferisce l'evento
                        Evento e = stagioneCorrente.listaEventi.get(indEventoCorrente);
                        long id_esercito;

                        // The army id comes from the queue entry's id_padre when one is attached,
                        // otherwise from valoreCar.
                        if(e.dcpCodaGestione != null){
                            id_esercito = e.dcpCodaGestione.id_padre;
                        }
                        else{
                            id_esercito = e.valoreCar;
                        }

                        DatiEsercito dce = DatiEsercito.getDatiEsercitoByID(id_esercito, context);

                        Esercito es = new Esercito(dce,context);
                        es.aperturaDaPagina = 2;//Apertura da PageGioco

                        chiudiEventoAttuale();
                        vaiAPaginaGestioneElemento(dce.Id, tipoElementoGestionale.esercito);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleConsiglioCitta:

                        // For council choices the target id comes from the choice itself, not from
                        // the current event, and no event is closed.
                        long id_citta_consiglio = sceltaEffettuata.id;

                        DatiCitta dc = DatiCitta.getCittaByID(id_citta_consiglio, context);

                        Citta cit = new Citta(dc,context);
                        cit.aperturaDaPagina = 2;//Apertura da PageGioco

                        vaiAPaginaGestioneElemento(dc.Id, tipoElementoGestionale.citta);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleConsiglioEsercito:

                        long id_esercito_consiglio = sceltaEffettuata.id;

                        DatiEsercito dce_con = DatiEsercito.getDatiEsercitoByID(id_esercito_consiglio, context);

                        Esercito es_con = new Esercito(dce_con,context);
                        es_con.aperturaDaPagina = 2;//Apertura da PageGioco

                        vaiAPaginaGestioneElemento(dce_con.Id, tipoElementoGestionale.esercito);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleConsiglioFazione:

                        long id_f = sceltaEffettuata.id;

                        DatiFazione fazCon = DatiFazione.getFazioneByID(id_f, context);

                        Fazione faz = new Fazione(fazCon,context);
                        faz.aperturaDaPagina = 2;//Apertura da PageGioco

                        vaiAPaginaGestioneElemento(fazCon.Id, tipoElementoGestionale.fazione);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleAvviaBattaglia:

                        String assedio = stagioneCorrente.listaEventi.get(indEventoCorrente).tipoPar;

                        // tipoPar must hold an integer string for siege events. Integer.parseInt
                        // throws NumberFormatException on anything else, including an empty string
                        // or null.
                        int intAssedio = Integer.parseInt(assedio);

                        //identifico la città assediata
                        long idCittaAssediata = stagioneCorrente.listaEventi.get(indEventoCorrente).valoreCar;

                        BattagliaAssedioCitta ba = new BattagliaAssedioCitta(intAssedio,idCittaAssediata,context);

                        //lancio BattagliaParametri
                        BattagliaParametri bp = new BattagliaParametri(stagioneCorrente.listaEventi.get(indEventoCorrente).id_datieventopartita,ba.dc.Id, ba.idEsercitoAttacco, ba.idEsercitoDifesa,false);

                        Intent iBattaglia = new Intent(context,PageBattaglia.class);

                        iBattaglia.putExtra("parametriIniziali", bp);

                        startActivity(iBattaglia);

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case caratteristicaZero:


                        //identifico l'evento
                        Evento et_strega = stagioneCorrente.listaEventi.get(indEventoCorrente);

                        //ripristino l'attributo zero
                        ripristinaCaratteristicheZero();

                        //azione richiesta gestione morte sovrano
                        gestisciMorteSovrano(et_strega.id_datieventopartita);

                        break;
                    case morteParente:

                        //mostra scena esito
                        mostraEsitoScena(false,false,true,true);

                        break;
                    case mostraEsitoMorteParente:

                        //mostra scena esito
                        mostraEsitoScena(false,false,true,false);



                        break;
                    case mostraEsitoMorte:

                        //mostra scena esito
                        mostraEsitoScena(true,false,false,false);



                        break;
                    case disattivaParente:

                        //disattiva parente
                        disattivaParente();

                        //mostra scena esito
                        mostraEsitoScena(false,false,false,false);

                        break;
                    case disattivaFunzionario:

                        //disattiva funzionario
                        disattivaFunzionario();

                        //mostra scena esito
                        mostraEsitoScena(false,false,false,false);

                        break;
                    case gestionaleMorteFunzionario:

                        //morte funzionario
                        morteFunzionario();

                        //mostra scena esito
                        mostraEsitoScena(false,false,false,false);

                        break;

                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleListaCitta:

                        if(verificaAttoDisponibile()){
                            visualizzaGestioneRiepilogo(tipoEntitaCoda.citta,false);
                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleListaFazioni:

                        if(verificaAttoDisponibile()){
                            visualizzaGestioneRiepilogo(tipoEntitaCoda.fazioni,false);
                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleListaEsercito:

                        if(verificaAttoDisponibile()){
                            visualizzaGestioneRiepilogo(tipoEntitaCoda.eserciti,false);
                        }

                        break;
                    //--------------------------------------------------------------------------------------------------------------------------
                    case gestionaleListaSpie:

                        if(verificaAttoDisponibile()){
                            visualizzaGestioneRiepilogo(tipoEntitaCoda.citta,true);
                        }

                        break;
                    case codaProduzione:

                        if(verificaAttoDisponibile()){
                            visualizzaCodaProduzione();
                        }

                        break;
                    case chiudiAtto:

                        //recupera l'atto in corso
                        int id_atto = DatiParametri.getValoreParametro(tipoParametro.atto,context);

                        Atto atto = new Atto(id_atto,context);

                        // The order matters: progress is computed first, and the closing score is
                        // derived from it. Both values go into the log message before the act
                        // parameter is reset.
                        int percentuale = atto.calcolaProgressoAtto();

                        atto.calcolaPunteggioScoreChiusuraAtto(percentuale);

                        //scrive il logevento di fine dell'attività gestionale
                        String mAtto = context.getString(R.string.mng_evs_atto_fine_successo_registro);

                        mAtto = mAtto.replace("_NOME_",atto.titolo);
                        // Locale.US keeps the digits ASCII. %02d pads to at least two digits, so 7
                        // becomes "07" and 100 stays "100".
                        mAtto = mAtto.replace("_NUM1_",String.format(Locale.US,"%02d",percentuale));
                        mAtto = mAtto.replace("_NUM2_",String.valueOf(atto.scoreChiusuraAtto));

                        // Setting the act parameter to 0 marks that no act is in progress.
                        db.aggiornaParametro(tipoParametro.atto,0);

                        Evento sgt = stagioneCorrente.listaEventi.get(indEventoCorrente);

                        //chiude l'evento nello storico con il messaggio di chiusura dell'atto
                        db.chiudiEventoStorico(sgt.id_datieventopartita, mAtto, sgt.titolo, sgt.url_immagine);

                        // The season is reloaded so the closed act event and its choices leave the
                        // list.
                        caricaStagioneAttuale(false);

                        break;
                    case mostraEsitoNascita:
                        //crea il figlio
                        creaFiglio();

                        break;
                    case impegniStagionali:
                        //visualizza evento principale
                        indScenaCorrente = 0;
                        caricaEventoPrincipale();
                        break;
                    case creazioneDiscendente:

                        // The descendant generation is tied to this event's id.
                        ParametriPannelloGenerazionePg parametri = new ParametriPannelloGenerazionePg(tipoGenerazionePersonaggio.discendente, stagioneCorrente.listaEventi.get(indEventoCorrente).id_datieventopartita);

                        Intent iDiscendente = new Intent(context,PageGenerazionePersonaggio.class);

                        iDiscendente.putExtra("parametri",parametri);

                        startActivity(iDiscendente);

                        break;
                    case ripetiProduzioneCitta:

                        //aggiunge nuovamente la città alla coda
                        Evento eRipetiProd = stagioneCorrente.listaEventi.get(indEventoCorrente);

                        // The entry is re-added only if the original queue entry still exists. A
                        // new one is inserted only when the city has no citta_produzione entry
                        // yet, which keeps a city from holding two production entries at once.
                        if(eRipetiProd.dcpCodaGestione != null){

                            DatiCodaProduzione dcpR = DatiCodaProduzione.getDatiCoda(eRipetiProd.dcpCodaGestione.Id,context);

                            if(dcpR != null){

                                //recupera dati produzione città
                                DatiCodaProduzione dcpProduzioneCitta = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_produzione),dcpR.id_padre,context);

                                CittaProduzione cpR = new CittaProduzione(dcpR.id_codice,dcpR.id_padre,context);

                                if(dcpProduzioneCitta == null){

                                    //inserisce DatiCodaProduzione
                                    DatiCodaProduzione dcpR_aggiunta = new DatiCodaProduzione(tipoCodaProduzione.citta_produzione,dcpR.id_codice,
                                            dcpR.id_padre,0, cpR.turniCompletamento, 0,tipoEntitaCoda.citta,dcpR.titolo,dcpR.descrizione,dcpR.url_immagine);

                                    db.inserisciDatiCodaProduzione(dcpR_aggiunta);

                                    //aggiorna stato
                                    db.aggiornaStatoCitta(dcpR.id_padre,Parametri.CITTA_STATO_PROD_INCORSO());
                                }
                            }
                        }

                        // The event is closed on every path, even when nothing was re-queued.
                        chiudiEventoAttuale();

                        break;
                    default:
                        break;
                }

            }
        });

    }
}
