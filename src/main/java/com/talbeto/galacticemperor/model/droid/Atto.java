package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

////////////////////////////////////////////////////////////
//                           ATTO
// Fase della partita: periodo, fazioni, citta obiettivo
// ed effetto di chiusura
////////////////////////////////////////////////////////////
public class Atto {
    Context context;
    public int num_atto;    //Numero dell'atto
    public int annoAttivazioneTutorial;    //Anno di formale attivazione Tutorial
    public String titolo;   //Titolo dell'Atto/Obiettivo
    public String descEffettiAtto;
    public int numCittaObiettivo;   //Numero di citta obiettivo dell'atto
    public int numCittaObiettivoConquistate;   //Numero di citta obiettivo conquistate
    public int numTotaliCittaDaConquistare;   //Numero di citta totali da conquistare
    public int numTotaliCittaConquistate;   //Numero di citta totali conquistate
    public int scoreChiusuraAtto;   //Punteggio di chiusura atto
    public int punteggioProgresso;   //Percentuale di progresso dell'atto
    //Influenze del Giocatore nell'atto
    public int influenzaPolitica;   //Influenza politica in percentuale
    public int influenzaMilitare;   //Influenza militare in percentuale
    public String url_mappa_conquista;   //Immagine da caricare quale mappa riferita all'obiettivo
    public String url_mappa_politica;   //Immagine da caricare quale mappa di conquista generale dell'atto
    public String url_effetto;   //Immagine da caricare quale effetto di conclusione scenario
    public ArrayList<DatiRegione> listaRegioni;

    private DataBaseBOT db=null;

    //Periodi degli atti
    int ATTO_1_INIZIO=2505;
    int ATTO_1_FINE=2605;
    int ATTO_2_INIZIO=2610;
    int ATTO_2_FINE=2760;
    int ATTO_3_INIZIO=2765;
    int ATTO_3_FINE=2965;
    int ATTO_4_INIZIO=2970;
    int ATTO_4_FINE=3195;
    int ATTO_5_INIZIO=3200;
    int ATTO_5_FINE=3475;
    int ATTO_6_INIZIO=3480;
    /**
     * Runs past the final game year, so every year from ATTO_6_INIZIO on maps to act 6.
     */
    int ATTO_6_FINE=Parametri.ANNO_FINALE()+999;   //va oltre alla data di fine partita


    public int annoInizio;
    public int annoFine;

    public Atto(int pNumAtto, Context pContext)
    {
        context=pContext;
        num_atto=pNumAtto;

        // Two years before act 1 starts, i.e. 2503.
        annoAttivazioneTutorial=ATTO_1_INIZIO-2;  //Anno di attivazione del Tutorial
        url_mappa_conquista = "";
        url_mappa_politica = "";
        url_effetto="";
        titolo="";
        scoreChiusuraAtto=0;

        // Act 0 has no numbered resources and uses the composite map and a "not available" title
        // instead.
        if (num_atto!=0) {
            url_mappa_conquista = "atto_" + String.valueOf(num_atto);
            url_mappa_politica = "evento_atto_" + String.valueOf(num_atto)+"_semplice";
            String vNumAtto=String.valueOf(num_atto);
            titolo = Utility.getValoreDaChiaveRisorsaFile("mng_loc_atto_"+vNumAtto + "_titolo",context);
            url_effetto = "evento_atto_" + String.valueOf(num_atto)+"_semplice"+ "_small";
        }
        else {
            url_mappa_conquista = "evento_mappa_composto";
            url_mappa_politica = url_mappa_conquista;
            titolo = context.getString(R.string.mng_atto_nondisponibile);
        }

        inizializzaAnniAtto();



    }

    public void inizializzaAnniAtto()
    {//Periodi degli atti
        switch (num_atto)
            {
                case 1:
                {
                    annoInizio=ATTO_1_INIZIO;
                    annoFine=ATTO_1_FINE;
                    numCittaObiettivo=1;
                    break;
                }
                case 2:
                {
                    annoInizio=ATTO_2_INIZIO;
                    annoFine=ATTO_2_FINE;
                    numCittaObiettivo=2;
                    break;
                }
                case 3:
                {
                    annoInizio=ATTO_3_INIZIO;
                    annoFine=ATTO_3_FINE;
                    numCittaObiettivo=3;
                    break;
                }
                case 4:
                {
                    annoInizio=ATTO_4_INIZIO;
                    annoFine=ATTO_4_FINE;
                    numCittaObiettivo=4;
                    break;
                }
                case 5:
                {
                    annoInizio=ATTO_5_INIZIO;
                    annoFine=ATTO_5_FINE;
                    numCittaObiettivo=5;
                    break;
                }
                case 6:
                {
                    annoInizio=ATTO_6_INIZIO;
                    annoFine=ATTO_6_FINE;
                    // The last act has no objective cities, so generaCittaObiettivoEStoriche
                    // selects none.
                    numCittaObiettivo=0;
                    break;
                }
                default:
                {
                    // Any act number outside 1-6, including 0, gets years 0 and no objectives.
                    annoInizio=0;
                    annoFine=0;
                    numCittaObiettivo=0;
                }
            }

    }
    public int calcolaNumAttoDaAnnoCorrente()
    {
        int anno=DatiParametri.getValoreParametro(tipoParametro.anno, context);
        // Years between acts, such as 2606 to 2609, match no range and return 0.
        if (anno>=ATTO_1_INIZIO&& anno<=ATTO_1_FINE)
            return 1;
        if (anno>=ATTO_2_INIZIO&& anno<=ATTO_2_FINE)
            return 2;
        if (anno>=ATTO_3_INIZIO&& anno<=ATTO_3_FINE)
            return 3;
        if (anno>=ATTO_4_INIZIO&& anno<=ATTO_4_FINE)
            return 4;
        if (anno>=ATTO_5_INIZIO&& anno<=ATTO_5_FINE)
            return 5;
        if (anno>=ATTO_6_INIZIO&& anno<=ATTO_6_FINE)
            return 6;

        return 0;   //indeterminato
    }


    ////////////////////////////////////////////////////////////
    //           INIZIALIZZA ATTO
    // Esegue le operazioni necessarie all'inizio del nuovo atto
    ////////////////////////////////////////////////////////////
    public void inizializzaAtto()
    {
        //Se necessario, prima di aprire il db lo acquisisce dal main per evitare doppi accessi
        if (db==null) {
            // The db is borrowed from the main activity when it exists, and created here only
            // otherwise. It is closed at the end only in the second case, so the shared connection
            // is never closed here.
            MainActivity main = MainActivity.getInstance();
            if (main!=null) {
                db = main.getDb();
            }
            else {
                db = new DataBaseBOT(context);
            }
        }

        db.aggiornaParametro(tipoParametro.atto,num_atto);
        // Act 1 has no previous act, so there are no armies, officials or factions to clear.
        if (num_atto>1){
            Achievement.verificaEdAggiornaStatoAchievement(8, context);
            //Cancella i dati Esercito delle altre Fazioni
            db.deleteAllDatiEsercitiAltreFazioni();
            db.deleteAllDatiEsercitoUnitaAltreFazioni();
            //Libera i funzionari dall'incarico
            db.liberaDaIncaricoTuttiFunzionari();
            //Aligna lo stato di tutte le regioni
            db.aggiornaStatoRegioneCaratteristicheEsercitoGiocatore();

            //Aggiorna lo stato diplomatico delle fazioni che saranno cancellate dalla partita
            ArrayList<DatiFazione> listaFazioni = DatiFazione.getListaFazioniDaSconfiggereByAtto(num_atto,0,context);
            for (DatiFazione lFazione : listaFazioni){
                db.aggiornaStatoDiplomatico(lFazione.Id,Parametri.STATO_SCONFITTA());
            }

        }
        else
            db.aggiornaParametro(tipoParametro.atto,num_atto);   //aggiorna l'atto

        // Order matters here: relations read this act's factions, cities are generated per region,
        // and objectives are drawn from the new cities.
        DatiFazione.generaFazioni(num_atto,context);   //Genera le nuove fazioni per l'atto
        generaRelazioniInizialiAtto();   //Genera le relazioni diplomatiche
        DatiRegione.generaRegioniGioco(num_atto,context);   //Genera le regioni per l'atto
        DatiCitta.generaCittaRegioni(num_atto,context);   //Genera le citta delle regioni

        generaCittaObiettivoEStoriche();

        //Resetta dalle citta i reparti militari ed i funzionari degli eserciti
        db.rimuoveSindaciESpieDaCitta();
        db.rimuoveGeneraliDaEsercitiGiocatore();
        db.rimuoveAmbasciatoriDaFazioni();
        //Aggiornamento parametri di produzione citta
        ArrayList<DatiCitta> cittaStoriche=DatiCitta.getListaCittaStoriche(context);
        db.deleteAllDatiCodaProduzioneCambioAtto(cittaStoriche);
        db.normalizzaProduzioneRimastaAttivaCambioAtto();
        //Cancella tutti i dati degli eventi aperti, se ve ne erano
        db.deleteAllDatiEventoPartitaApertiGestionali();
        //Imposta come non disponibili le citta che non dovranno comparire tra i nuovi obiettivi
        db.disattivoCittaAttoChiuso(num_atto);

        // The player's army is created only when the game starts, and it persists across later
        // acts.
        if (num_atto==1)   //Crea l'esercito del Giocatore
            Esercito.creaEsercito(DatiFazione.getFazioneByID(0,context),1,1,num_atto,0,true,context);

        //Le fazioni sconfitte che possiedono ancora citta tornano in tregua

        ArrayList<DatiFazione> listaFazioniSconfitte=DatiFazione.getListaFazioneSconfitteByAtto(num_atto, 0,context);
        int annoCorrente=DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int trimestreCorrente=DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        for (DatiFazione lFazione : listaFazioniSconfitte) {
            ArrayList<DatiCitta> listaCittaFazione = DatiCitta.getListaCittaByFazione(lFazione.Id, context);
            // Only defeated factions that still hold at least one city return to truce. They get a
            // new dynasty surname and a relation row of type 3.
            if (lFazione.stato== Parametri.STATO_SCONFITTA() && listaCittaFazione.size()>0) {
                db.aggiornaStatoDiplomatico(lFazione.Id,Parametri.STATO_TREGUA());
                db.aggiornaCognomeDinastia(lFazione.Id);

                //Genesi regole di relazione diplomatica con i Giocatori dopo la resa
                Fazione fazioneGenerazione=new Fazione(lFazione,context);
                FazioneMissioneDiplomatica missione = new FazioneMissioneDiplomatica(3, lFazione, fazioneGenerazione, context);
                db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(0,lFazione.Id,annoCorrente,trimestreCorrente,3,Parametri.STATO_TREGUA(),0,missione.titolo,missione.registro,0,0,0,context));
            }
        }

        // Runs last, after factions, regions and cities exist for this act.
        creaEsercitiFazioniAtto();

        //Se non si proviene dal main, è necessario chiudere la connessione
        //al db e rilasciare la risorsa
        if (db!=null && MainActivity.getInstance()==null) {
            db.closeDB();
            db=null;
        }

    }



    ////////////////////////////////////////////////////////////
    //  GENERA CITTA OBIETTIVO E STORICHE DELL'ATTO
    ////////////////////////////////////////////////////////////
    public void generaCittaObiettivoEStoriche()
    {//genera le nuove citta di riferimento dell'atto
        //Se necessario, prima di aprire il db lo acquisisce dal main per evitare doppi accessi
        boolean dbAperto=(db==null);
        if (db==null) {
            MainActivity main = MainActivity.getInstance();
            if (main!=null) {
                db = main.getDb();
            }
            else {
                db = new DataBaseBOT(context);
            }
        }

        //Imposta le vecchie citta come semplici citta storiche
        if (num_atto!=1) {
            // From act 2 on, the previous objectives become historic cities before new ones are
            // drawn.
            db.cambioCittaObiettivoInStoriche();
            db.cambioAttoCittaStoriche(num_atto);
        }

        ArrayList<DatiCitta> listaCitta=DatiCitta.getListaCittaByRegione(0,num_atto,0,context);
        //Sceglie a caso le citta obiettivo
        ArrayList<Integer> listaCittaId=new ArrayList<Integer>();
        // Ends only once numCittaObiettivo distinct cities outside region 1 are found. The act
        // therefore needs at least that many such cities. Act 6 and unknown acts ask for 0, so the
        // loop is skipped.
        while (listaCittaId.size()<numCittaObiettivo) {
            int posizione = Utility.getNumero(0, listaCitta.size() - 1);
            int codice = listaCitta.get(posizione).Id;
            int codice_regione = listaCitta.get(posizione).regione;
            // Region 1 is never chosen, and duplicates are redrawn.
            if (!listaCittaId.contains(codice) && codice_regione!=1) {  //L'obiettivo non deve essere nella regione 1
                listaCittaId.add(codice);
                db.impostaObiettivo(codice);
            }
        }

        //Se necessario, chiude la connessione al db se non si proviene dal main
        if (dbAperto && db!=null && MainActivity.getInstance()==null) {
            db.closeDB();
            db=null;
        }
    }

    ////////////////////////////////////////////////////////////
    //                      DESCRIZIONE ATTO
    ////////////////////////////////////////////////////////////
    public String generaDescrizioneAtto(boolean pMostraColori)
    {
        String descEventoAttoBase=context.getString(R.string.mng_loc_atto_desc);
        String descCitta="";
        String descFazioni="";

        ArrayList<DatiCitta> listaCitta=DatiCitta.getListaCittaObiettivo(context);
        for (int i=0; i<listaCitta.size(); i++) {
            descCitta=descCitta+listaCitta.get(i).nome.toUpperCase()+" ("+ DatiRegione.getNomeRegione(listaCitta.get(i).regione,context) +")";
            if (i<listaCitta.size()-1)
                descCitta=descCitta+", ";
        }

        ArrayList<DatiFazione> listaFazioni=DatiFazione.getListaFazioneByAtto(num_atto,0,context);
        for (int i=0; i<listaFazioni.size(); i++){
            descFazioni=descFazioni+listaFazioni.get(i).nome.toUpperCase();
            if (pMostraColori)
                descFazioni=descFazioni+" ("+Utility.getValoreDaChiaveRisorsaFile("mng_colore_" + String.valueOf(listaFazioni.get(i).colore),context).toLowerCase()+")";
            if (i<listaFazioni.size()-1)
                descFazioni=descFazioni+", ";
        }

        // Called for its side effects: it refreshes listaRegioni and the city counters. The
        // returned percentage is not used here.
        calcolaProgressoAtto();

        Anno ersAnnoFine=new Anno(this.annoFine,context);  //Per ottenere il valore stringa dell'anno

        // The base text must contain the markers _FAZIONI_, _NUM1_ and _CITTA_. Any marker that is
        // missing is simply left out.
        String descrizione=descEventoAttoBase.replace("_FAZIONI_",descFazioni).replace("_NUM1_",ersAnnoFine.descAnno).replace("_CITTA_",descCitta);


        return  descrizione;
    }

    ////////////////////////////////////////////////////////////
    //                  CALCOLA TURNI RESTANTI
    ////////////////////////////////////////////////////////////
    public int calcolaTurniRestanti()
    {
        int annoCorrente=DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int trimestreCorrente=DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        // Example: annoFine 2605, year 2600, quarter 1 gives 5*4+3 = 23. In quarter 4 the current
        // year adds nothing.
        return ((this.annoFine-annoCorrente)*4)+Math.abs(4-trimestreCorrente);   //Fine di tutti i trimestri da quelli dell'anno corrente

    }
    public int calcolaAnniRestanti()
    {
        int annoCorrente=DatiParametri.getValoreParametro(tipoParametro.anno, context);
        // Negative once the current year is past annoFine.
        return this.annoFine-annoCorrente;   //Anni mancanti alla fine dell'atto
    }

    public int calcolaInizioProssimoAtto()
    {
        int annoInizioAtto=ATTO_1_INIZIO;
        int annoCorrente=DatiParametri.getValoreParametro(tipoParametro.anno, context);

        // The result is the number of years until the next act start that these ranges select. If
        // no range matches, it counts from ATTO_1_INIZIO.
        if(annoCorrente<ATTO_1_INIZIO)
            annoInizioAtto= ATTO_1_INIZIO;
        else if (annoCorrente>ATTO_1_INIZIO && annoCorrente<ATTO_2_INIZIO)
            annoInizioAtto= ATTO_2_INIZIO;
        else if (annoCorrente>ATTO_2_INIZIO && annoCorrente<ATTO_3_INIZIO)
            annoInizioAtto= ATTO_3_INIZIO;
        else if (annoCorrente>ATTO_3_INIZIO && annoCorrente<ATTO_4_INIZIO)
            annoInizioAtto= ATTO_4_INIZIO;
        else if (annoCorrente>ATTO_4_INIZIO && annoCorrente<ATTO_5_INIZIO)
            annoInizioAtto= ATTO_5_INIZIO;
        else if (annoCorrente>ATTO_5_INIZIO && annoCorrente<ATTO_6_INIZIO)
            annoInizioAtto= ATTO_6_INIZIO;

        return annoInizioAtto-annoCorrente;   //Anni mancanti all'inizio del prossimo atto
    }

    ////////////////////////////////////////////////////////////
    //  GENERA MATRICE INIZIALE DELLE RELAZIONI DIPLOMATICHE
    ////////////////////////////////////////////////////////////
    public void generaRelazioniInizialiAtto()
    {
        //Se necessario, prima di aprire il db lo acquisisce dal main per evitare doppi accessi
        boolean dbAperto=(db==null);
        if (db==null) {
            MainActivity main = MainActivity.getInstance();
            if (main != null) {
                db = main.getDb();
            } else {
                db = new DataBaseBOT(context);
            }
        }

        ArrayList<DatiFazioneRelazioni> listaRelazioni=new ArrayList<DatiFazioneRelazioni>();
        ArrayList<DatiFazione> listaFazioni=DatiFazione.getListaFazioneByAtto(num_atto,0,context);
        int trimestreInizio=DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        int annoInizio=DatiParametri.getValoreParametro(tipoParametro.anno, context);
        String titoloRegistro=context.getString(R.string.mng_fazione_atto_relazioneiniziale_registro_titolo);
        String descrRegistro=context.getString(R.string.mng_fazione_atto_relazioneiniziale_registro_desc);

        int contatoreRelazioni=999;
        // Row 0->99 sets the player at war with faction 99. Every relation in this batch shares
        // the counter 999.
        listaRelazioni.add(new DatiFazioneRelazioni(0,99,annoInizio,trimestreInizio,contatoreRelazioni,Parametri.STATO_GUERRA(),0,titoloRegistro,descrRegistro,0,0,0,context)); //Il Giocatore è in guerra con la fazione 99
        for (DatiFazione lFazione : listaFazioni) {
            //Relazione iniziale tra Giocatore e fazione
            int valoreRelazioneGiocatore=Utility.getNumero(30,60)-(3*lFazione.politica_estera)-(3*lFazione.temperamento)-(5*lFazione.liv_sfida);
            listaRelazioni.add(new DatiFazioneRelazioni(0,lFazione.Id,annoInizio,trimestreInizio,contatoreRelazioni,Parametri.STATO_TREGUA(),valoreRelazioneGiocatore,titoloRegistro,descrRegistro,0,0,0,context));
        }
        //Genera tutte le altre relazioni
        for (DatiFazione lFazione : listaFazioni){
            DatiFazioneRelazioni relazione;

            relazione=new DatiFazioneRelazioni(lFazione.Id,99,annoInizio,trimestreInizio,contatoreRelazioni,Parametri.STATO_GUERRA(),0,titoloRegistro,descrRegistro,0,0,0,context);
            listaRelazioni.add(relazione);  //Ogni fazione è in guerra con la fazione 99
            // Every ordered pair is stored, so A->B and B->A are separate rows with independent
            // random values.
            for (DatiFazione lFazioneRelazioni : listaFazioni) {
                if (lFazione.Id!=lFazioneRelazioni.Id) {
                    // Example: a draw of 30 with differences of 1, 2 and 0 gives 30-3-6-0 = 21.
                    // Identical factions keep the raw draw of 20 to 35.
                    int valoreRelazione=Utility.getNumero(20,35)-
                            (3*Math.abs(lFazione.temperamento-lFazioneRelazioni.temperamento))-
                            (3*Math.abs(lFazione.politica_estera-lFazioneRelazioni.politica_estera))-
                            (3*Math.abs(lFazione.liv_sfida-lFazioneRelazioni.liv_sfida));   //tanto meno sono simili le due fazioni, tanto più bassa è la relazione
                    relazione=new DatiFazioneRelazioni(lFazione.Id,lFazioneRelazioni.Id,annoInizio,trimestreInizio,contatoreRelazioni,1,valoreRelazione,titoloRegistro,descrRegistro,0,0,0,context);
                    listaRelazioni.add(relazione);
                }
            }

        }
        db.inserisciDatiFazioneRelazioni(listaRelazioni);

        //Se necessario, chiude la connessione al db se non si proviene dal main
        if (dbAperto && db!=null && MainActivity.getInstance()==null) {
            db.closeDB();
            db=null;
        }
    }

    public void creaEsercitiFazioniAtto()
    {//Genera gli eserciti per le fazioni attive nell'atto
        ArrayList<DatiFazione> listaFazioni=DatiFazione.getListaFazioneByAtto(num_atto,0,context);
        for (DatiFazione lFazione : listaFazioni){
            //Determina quanti Eserciti deve generare la fazione
            int minmaxEserciti[]= DatiFazione.calcolaMinMaxNumEserciti(lFazione,context);
            int numEserciti=Utility.getNumero(minmaxEserciti[0],minmaxEserciti[1]);
            for (int o=0; o<numEserciti; o++){
                //Genera i vari eserciti della fazioni
                int minmaxLivelliEserciti[]=DatiFazione.calcolaLivelloMinMaxEsercito(lFazione);
                int livEsercito=Utility.getNumero(minmaxLivelliEserciti[0],minmaxLivelliEserciti[1]);
                //Crea l'esercito
                Esercito.creaEsercito(lFazione,livEsercito,1,num_atto,o,false,context);
            }
        }

    }

    public Effetto calcolaEffettoChiusuraAtto()
    {
        ArrayList<InfluenzaCaratteristiche> listaEffetti = new ArrayList <InfluenzaCaratteristiche>();
        descEffettiAtto="";
        InfluenzaCaratteristiche effetto;
        int annoCorrente = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int modificatore;
        int numCaratteristiche;

        // Refreshes the conquest counters first, because the score and the objective check below
        // read them.
        punteggioProgresso=calcolaProgressoAtto();
        calcolaPunteggioScoreChiusuraAtto(punteggioProgresso);

        //Ottiene il punteggio che rappresenta l'operato diplomatico del Giocatore
        int[] arrayMissioniDiplomatiche =DatiFazioneRelazioni.getUltimoEventoDiplomatico(annoCorrente,num_atto, context);
        int punteggioDiplomatico=0;   //Punteggio specifico dell'operato diplomatico del Giocatore
        // The band checks below test element 0 against the act's annoInizio and annoFine fields,
        // not local years. Returning 0 and 0 means no diplomatic event yet, which scores 0 and
        // therefore falls into the "<= 25" branch further down, the same as the worst band.
        if (arrayMissioniDiplomatiche[0]==0&&arrayMissioniDiplomatiche[1]==0){   //Eventi diplomatici non ancora avvenuti
            punteggioDiplomatico=0;
        }
        else {
            if (arrayMissioniDiplomatiche[0]==annoInizio && Math.abs(annoFine-arrayMissioniDiplomatiche[0])<=20) {   //condizioni ottime
                punteggioDiplomatico=100;
            }
            else
            if (Math.abs(arrayMissioniDiplomatiche[0]-annoInizio)<=25 && Math.abs(annoFine-arrayMissioniDiplomatiche[0])<=25) { //condizioni che premiano
                punteggioDiplomatico=75;
            }
            else
            if (Math.abs(arrayMissioniDiplomatiche[0]-annoInizio)<=50 && Math.abs(annoFine-arrayMissioniDiplomatiche[0])<=50) {   //condizioni accettabili
                punteggioDiplomatico=50;
            }
            else {   //le ultime possibilità
                punteggioDiplomatico=25;
            }
        }


        //Effetto standard
        int pLivelloDifficolta=  appSettings.getset_integer(context, "LivelloDifficolta", 1, false, 0);
        // Example: difficulty 1 gives modificatore 2 and a base of 2 characteristics. Objectives
        // met and diplomacy 50 gives 2+2-1 = 3 characteristics at +2. Objectives missed and
        // diplomacy 25 gives 3-3 = 0 characteristics with modificatore -1, so no effect at all.
        modificatore=pLivelloDifficolta+1;
        numCaratteristiche=modificatore;   //Numero di caratteristiche interessate dall'effetto di conclusione Atto

        //Modificatore di punteggio e caratteristiche in base al numero di citta obiettivo conquistate
        if (numCittaObiettivoConquistate!=numCittaObiettivo) {
            // Missing even one objective turns the whole effect negative and adds one
            // characteristic. Meeting all of them adds two.
            modificatore=-modificatore;   //Obiettivo mancato: effetto negativo
            numCaratteristiche++;
        }
        else {
            numCaratteristiche=numCaratteristiche+2;
        }

        //Modificatore in base al punteggio diplomatico del Giocatore (con 100 nessuna variazione)
        if (punteggioDiplomatico==75){
            if (modificatore<0)
                numCaratteristiche--;
        }
        else
        if (punteggioDiplomatico==50) {
            if (modificatore<0) {
                numCaratteristiche=numCaratteristiche-2;
                modificatore++;
            }
            else
                numCaratteristiche--;
        }
        else
        if (punteggioDiplomatico <= 25){
            if (modificatore<0) {
                numCaratteristiche = numCaratteristiche - 3;
                modificatore++;
            }
            else {
                numCaratteristiche--;
                modificatore--;
            }
        }



        //Caratteristiche da modificare in funzione del punteggio ottenuto
        //Genera tutte le caratteristiche in base al raggruppo
        ArrayList<Caratteristica> listaCaratteristiche = generaCaratteristiche(tipoRaggruppoCaratteristica.tutte);

        //Ordine crescente di punteggio caratteristica
        Collections.sort( listaCaratteristiche, new caratteristicaComparator_PUNTEGGIO());

        //Se il modificatore è negativo ...
        if (modificatore<0)
            //Mette le caratteristiche con punteggio più alto in prima posizione
            Collections.sort( listaCaratteristiche, new caratteristicaComparator_PUNTEGGIO_DESC());

        // At zero or below the loop never runs and the effect carries no modifiers.
        // numCaratteristiche must not exceed the number of generated characteristics, or get(i)
        // goes out of range.
        for (int i=0; i<numCaratteristiche; i++) {   //Caratteristiche che riceveranno gli effetti
            effetto = new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(modificatore),0, listaCaratteristiche.get(i).tipo);
            listaEffetti.add(effetto);
            String prefisso="";
            if (effetto.modificatore>0)
                prefisso="+";
            descEffettiAtto=descEffettiAtto+Caratteristica.getTitolo(effetto.tipoCar,context)+ " "+prefisso+String.valueOf(effetto.modificatore)+"; ";

        }
        String titoloEffetto=context.getString(R.string.mng_evs_atto_fine_titolo)+" "+titolo;
        String descrizione=context.getString(R.string.mng_evs_atto_fine_desc_effetto);
        // The effect id is "atto" plus the act number. It lasts a fixed number of quarters.
        return new Effetto("atto"+String.valueOf(num_atto),titoloEffetto,descrizione ,url_effetto,Parametri.ATTO_CONCLUSIONE_EFFETTO_TRIMESTRI_DURATA(),listaEffetti,null,tipoEffetto.aturni);
    }

    public void calcolaPunteggioScoreChiusuraAtto(int pProgresso)
    {
        int punteggioProgresso=0;   //Valore determinato dal punteggio relativo al progresso conseguito nell'atto

        // Bands: 25 or less gives 30, 26-49 gives 60, 50-74 gives 125, 75-99 gives 250, and 100 or
        // more gives 500.
        if (pProgresso<=25)
            punteggioProgresso=30;   //Pochissimo
        else if ( pProgresso>25 && pProgresso<50)
            punteggioProgresso=60;   //Modesto
        else if ( pProgresso>=50 && pProgresso<75)
            punteggioProgresso=125;   //Medio
        else if ( pProgresso>=75 && pProgresso<100)
            punteggioProgresso=250;   //Notevole
        else
            punteggioProgresso=500;   //Alto

        // Example: 2 objective cities, difficulty 1 and progress 60 give 200+50+125 = 375. Act 6
        // ignores all of this and takes the fixed maximum.
        scoreChiusuraAtto= (numCittaObiettivoConquistate *100)+
                           (appSettings.getset_integer(context, "LivelloDifficolta", 1, false, 0) *50)+
                            punteggioProgresso;

        if (num_atto==6)
            scoreChiusuraAtto=Parametri.ATTO_CONCLUSIONE_PUNTI_PROGRESSO_MAX();
    }

    public int calcolaProgressoAtto()
    {
         listaRegioni=DatiRegione.getListaRegioniAtto(num_atto,context);
        double progressoPerc=0;   //Percentuale di progressione
        double numerone=0;
        double divisore=0;
        //Calcola l'influenza politica ed il progresso generale in base alle citta dell'atto
        numTotaliCittaDaConquistare =0;
        numTotaliCittaConquistate =0;
        numCittaObiettivoConquistate=0;
         influenzaPolitica=0;  //che è in base alle regioni sotto il controllo del Giocatore in quel determinato atto
        for (DatiRegione lRegione : listaRegioni){
            ArrayList<DatiCitta> listaCitta=DatiCitta.getListaCittaByRegione(lRegione.Id,num_atto,0,context);
            numTotaliCittaDaConquistare=numTotaliCittaDaConquistare+listaCitta.size();
            for (DatiCitta lCitta : listaCitta){
                 influenzaPolitica=influenzaPolitica+lCitta.influenza;
                if (lCitta.fazione==0){   //Citta conquistata
                    numTotaliCittaConquistate++;
                    if (lCitta.obiettivo==1)   //Citta obiettivo
                        numCittaObiettivoConquistate++;
                }
            }
        }
        //Influenza politica media in percentuale
        if (numTotaliCittaDaConquistare!=0) {   //per evitare una divisione per zero
            numerone = influenzaPolitica;
            divisore = numTotaliCittaDaConquistare * 100;
            // The raw sum of city influence becomes an average. Example: influences 50, 80 and 20
            // over 3 cities give 150/300*100 = 50.
            influenzaPolitica = (int) ((numerone / divisore) * 100);

            //Aggiorna anche l'influenza militare del Giocatore
            ArrayList<PresenzaMilitare> listaPresenze=DatiEsercito.getPresenzaMilitareFazioniByRegione(0,context);
            for (PresenzaMilitare lPresenza : listaPresenze){
                if (lPresenza.id_fazione==0) {
                    // Only the player's entry (fazione 0) is read. If none is listed, the old
                    // value stays.
                    influenzaMilitare = lPresenza.percentuale;
                    break;
                }
            }

            //Calcolo della percentuale di progressione
            numerone = numTotaliCittaConquistate;   //Il numeratore dipende dal numero di citta conquistate
            divisore = numTotaliCittaDaConquistare;   //Il Denominatore è il numero totali di citta disponibili per l'atto
            // Example: 3 of 8 cities conquered gives 37.5, returned truncated as 37.
            progressoPerc = numerone / divisore;
            progressoPerc = progressoPerc * 100;
        }

        return (int) progressoPerc;
    }

    public class caratteristicaComparator_PUNTEGGIO implements Comparator<Caratteristica> {
        @Override
        public int compare(Caratteristica one, Caratteristica other) {
            // Ascending by punteggio, compared without subtraction, so extreme values cannot
            // overflow.
            return Integer.valueOf(one.punteggio).compareTo(other.punteggio);
        }
    }

    public class caratteristicaComparator_PUNTEGGIO_DESC implements Comparator<Caratteristica> {
        @Override
        public int compare(Caratteristica one, Caratteristica other) {
            // Descending: the operands are swapped relative to the ascending comparator.
            return Integer.valueOf(other.punteggio).compareTo(one.punteggio);
        }
    }

    private ArrayList<Caratteristica> generaCaratteristiche(tipoRaggruppoCaratteristica pTipoRaggruppamento) {
        //Crea tutte le caratteristiche che rientrano nei criteri specificati
        ArrayList<tipoCaratteristica> listaTipiCaratteristiche=Caratteristica.getCaratteristicaPerRaggruppo(pTipoRaggruppamento);
        ArrayList <Caratteristica> listaCaratteristiche = new ArrayList <Caratteristica>();
        for (tipoCaratteristica lTipoCar : listaTipiCaratteristiche){
            // Builds one Caratteristica for each type in the chosen grouping.
            listaCaratteristiche.add(new Caratteristica(lTipoCar,true,context));
        }
        return listaCaratteristiche;
    }

}
