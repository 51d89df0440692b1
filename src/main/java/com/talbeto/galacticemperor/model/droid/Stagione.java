/*
 * Builds the events of one season, identified by a year and a quarter (numTrimestre). When asked
 * to, it first writes that quarter's new event rows to the database and then reads the open rows
 * back, turning each into an Evento object. The constructor runs generaEventiStagionali, which
 * drives verificaEventiGestionali, the relatives' marriage check and the registry helpers, before
 * caricaEventiAperti and filtraPerEventiPrioritari decide which stored rows are shown. The
 * database handle, context, year and quarter set at the start of the constructor are shared state
 * that every helper reads. The result is either a closing event alone or an opening event whose
 * single scene offers one choice per built event.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.MyApplication;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;

/**
 * All the work happens in the constructor; afterwards callers read listaEventi and evPrincipale.
 * With inizializza true, construction has database side effects: new event rows, parameter
 * updates, and changes to cities, armies and factions. With false it mostly reads open rows, but
 * verificaEsistenzaCodaProduzione can still close events whose production queue is gone, so even
 * the reading path may write.
 */
public class Stagione {

    /**
     * Handle used for every write in this class. It is borrowed from the live MainActivity when
     * one exists, otherwise a new DataBaseBOT is opened on the given context, so there is always
     * exactly one handle per Stagione.
     */
    DataBaseBOT db = null;

    /**
     * Needed for resources, string templates and every Dati* loader. The constructor stores it
     * before anything else, because the database fallback, the season name and all generation
     * helpers read it.
     */
    Context context;
    /**
     * The code compares it with 1 to 4. Quarter 1 drives births, talents, achievements, defections
     * and the marriage check; quarter 2 councils and politics; quarter 3 diplomacy; quarter 4 the
     * tutorial, act end, research and army upkeep.
     */
    public int numTrimestre; //indica la stagione
    /**
     * Year-based rules use the offset annoCorrente minus Parametri.ANNO_INIZIALE() with a modulus,
     * so a rule whose recurrence is 5 fires at offsets 0, 5, 10 and so on, including the starting
     * year itself.
     */
    public int annoCorrente;
    /**
     * Localized label looked up by the key eti_stagione_ followed by the quarter number, the same
     * key that getNomeStagione builds for the rows written during generation.
     */
    public String nome;
    /**
     * When no event can be built it holds only the EvChiusura placeholder, which is also
     * evPrincipale. Otherwise it holds only the built events; the EvApertura that lists them is
     * not added to it.
     */
    public ArrayList<Evento> listaEventi;

    /**
     * Raw open match rows read back after generation. Only the constructor uses them, to decide
     * which Evento subclass to build for each one.
     */
    private ArrayList<DatiEventoPartita> datiListaEventi;
    /**
     * Entry point of the season: EvChiusura when nothing is open or buildable, otherwise
     * EvApertura, whose listaScene holds one scene with a choice for each entry of listaEventi.
     */
    public Evento evPrincipale;

    //--------------------------------------------------------------------------------------------------------------------------------------------------

    public Stagione(int annoCorrente, int numTrimestre, boolean inizializza, Context ctx)
    {
        context = ctx;
        // When an activity instance is live, its database handle is reused so this object and the
        // activity share one handle; otherwise this class opens its own on the context stored just
        // above.
        MainActivity mainActivity = MainActivity.getInstance();
        if(mainActivity!=null)
            db = mainActivity.getDb();
        else
            db = new DataBaseBOT(context);
        // Year and quarter must be assigned before generaEventiStagionali runs, because that
        // method and all its helpers read these two fields directly instead of taking parameters.
        this.numTrimestre = numTrimestre;
        this.annoCorrente = annoCorrente;
        nome = Utility.getValoreDaChiaveRisorsaFile("eti_stagione_" + String.valueOf(numTrimestre), context);
        // Both lists start empty so the size checks below never meet null, whichever branch of the
        // inizializza test runs.
        listaEventi = new ArrayList<>();
        datiListaEventi = new ArrayList<>();
        // With inizializza, the new rows for this quarter are written first and only then are all
        // open rows for the year and quarter read back, so freshly generated events are part of
        // the result. Without it, rows generated earlier are only read.
        if (inizializza){
            generaEventiStagionali();
            datiListaEventi = caricaEventiAperti();
            // A second pass of the priority filter. caricaEventiAperti already filtered, and the
            // filter's output is either a single row or rows that all share one priority, so this
            // pass returns its input unchanged.
            datiListaEventi = filtraPerEventiPrioritari(datiListaEventi);
        }else
            datiListaEventi = caricaEventiAperti();

        //non ho trovato eventi
        if(datiListaEventi.size() == 0){
            // Nothing open for this quarter: the season shows only a closing event built with
            // fixed ids "0" and zero numbers, and that same object is both evPrincipale and the
            // single entry of listaEventi.
            evPrincipale = new EvChiusura(0, "0", 0,0,0, context);
            listaEventi.add(evPrincipale);
        }
        else
        {
            // Fresh list for the built events. Each constructor below receives the match row Id
            // twice, the year, the quarter and the class string taken from the catalog row, not
            // from the match row.
            listaEventi = new ArrayList<>();
            //ho trovato eventi
            for(DatiEventoPartita dati : datiListaEventi){
                // The catalog row is looked up by the match row's id_evento. A row whose catalog
                // entry is missing produces no event and is skipped without touching the database.
                DatiEvento dati_evento = DatiEvento.getDatiEvento(dati.id_evento, context);
                if (dati_evento!=null) {

                    // Dispatch compares the catalog class string with each tipoClasse name through
                    // String.valueOf, so a stored value must equal an enum constant's name
                    // exactly. Branches ending in continue, and any class that matches nothing,
                    // leave the row unbuilt but still open in the database. A caratteristica row
                    // whose rif_parametro is dinastia fails its branch and matches no later one,
                    // so it is not built; that test calls equals on rif_parametro, which therefore
                    // must not be null. Some classes also receive rif_parametro and
                    // valore_parametro, others only the ids.
                    if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.risorse_semplice)))
                        listaEventi.add(new EvRisorseSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.ricerca_semplice)))
                        listaEventi.add(new EvRicercaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.sudditi_semplice)))
                        listaEventi.add(new EvSudditiSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.diplomazia_semplice)))
                        listaEventi.add(new EvDiplomaziaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.udienze_semplice)))
                        listaEventi.add(new EvUdienzeSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.pubblicita_semplice)))
                        listaEventi.add(new EvPubblicitaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.matrimonio_semplice)))
                        listaEventi.add(new EvMatrimonioSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.banditi_semplice)))
                        listaEventi.add(new EvBanditiSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.ladricorte_semplice)))
                        listaEventi.add(new EvLadricorteSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.esplorazione_semplice)))
                        listaEventi.add(new EvEsplorazioneSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.intrigo_semplice)))
                        listaEventi.add(new EvIntrigoSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.cavalieri_semplice)))
                        listaEventi.add(new EvCavalieriSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.ribellione_semplice)))
                        listaEventi.add(new EvRibellioneSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.nascita_semplice)))
                        listaEventi.add(new EvNascitaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.malattia_semplice)))
                        listaEventi.add(new EvMalattiaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.morteimprovvisa_semplice)))
                        listaEventi.add(new EvMorteimprovvisaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.attentato_semplice)))
                        listaEventi.add(new EvAttentatoSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.battutacaccia_semplice)))
                        listaEventi.add(new EvBattutacacciaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.cerimonia_semplice)))
                        listaEventi.add(new EvCerimoniaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.dono_semplice)))
                        listaEventi.add(new EvDonoSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.litigio_semplice)))
                        listaEventi.add(new EvLitigioSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.corruzione_semplice)))
                        listaEventi.add(new EvCorruzioneSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.calamita_semplice)))
                        listaEventi.add(new EvCalamitaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.furto_semplice)))
                        listaEventi.add(new EvFurtoSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.spionaggio_semplice)))
                        listaEventi.add(new EvSpionaggioSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.rituali_semplice)))
                        listaEventi.add(new EvRitualiSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.famigliareale_semplice)))
                        listaEventi.add(new EvFamigliarealeSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.accoglienza_semplice)))
                        listaEventi.add(new EvAccoglienzaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.chiacchiere_semplice)))
                        listaEventi.add(new EvChiacchiereSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.mecenatismo_semplice)))
                        listaEventi.add(new EvMecenatismoSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.ev_caratteristica)) && !dati.rif_parametro.equals("dinastia"))
                        listaEventi.add(new EvValoreCaratteristica(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));

                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.risorse_composto)))
                        listaEventi.add(new EvRisorseComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.ricerca_composto)))
                        listaEventi.add(new EvRicercaComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.diplomazia_composto)))
                        listaEventi.add(new EvDiplomaziaComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.sudditi_composto)))
                        listaEventi.add(new EvSudditiComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.giustizia_composto)))
                        listaEventi.add(new EvGiustiziaComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.matrimonio_composto)))
                        listaEventi.add(new EvMatrimonioComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.valore_parametro, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.invasione_composto)))
                        listaEventi.add(new EvInvasioneComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.mortebattaglia_semplice)))
                        listaEventi.add(new EvMorteBattagliaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.crociata_composto)))
                        listaEventi.add(new EvCrociataComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.assedio_composto)))
                        listaEventi.add(new EvAssedioComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.battaglia_composto)))
                        listaEventi.add(new EvBattagliaComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.banchetto_composto)))
                        listaEventi.add(new EvBanchettoComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.torneo_composto)))
                        listaEventi.add(new EvTorneoComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.monumento_composto)))
                        listaEventi.add(new EvMonumentoComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.infrastrutture_composto)))
                        listaEventi.add(new EvInfrastruttureComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.fazioni_alleate_composto)))
                        listaEventi.add(new EvFazioniAlleateComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.barbari_composto)))
                        listaEventi.add(new EvBarbariComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.tesoro_composto)))
                        listaEventi.add(new EvTesoroComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.incidente_composto)))
                        listaEventi.add(new EvIncidenteComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.discorsi_composto)))
                        listaEventi.add(new EvDiscorsiComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.tasse_composto)))
                        listaEventi.add(new EvTasseComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));

                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.tutorial_semplice)))
                        listaEventi.add(new EvTutorialSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.terremoto_semplice)))
                        listaEventi.add(new EvTerremotoSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.alluvione_semplice)))
                        listaEventi.add(new EvAlluvioneSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.peste_semplice)))
                        listaEventi.add(new EvPesteSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.eruzione_semplice)))
                        listaEventi.add(new EvEruzioneSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.talenti_semplice)))
                        listaEventi.add(new EvTalentiSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.tradimento_semplice)))
                        listaEventi.add(new EvTradimentoSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.achievements_semplice)))
                        listaEventi.add(new EvAchievementsSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.mappa_composto)))
                        listaEventi.add(new EvMappaComposto(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.trama_semplice)))
                        listaEventi.add(new EvTramaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context, true));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.incontro_semplice)))
                        listaEventi.add(new EvIncontroSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.prigioniero_semplice)))
                        listaEventi.add(new EvPrigionieroSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.castello_semplice)))
                        listaEventi.add(new EvCastelloSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.raccoltoextra_semplice)))
                        listaEventi.add(new EvRaccoltoextraSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.siccita_semplice)))
                        listaEventi.add(new EvSiccitaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.scissione_semplice)))
                        listaEventi.add(new EvScissioneSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));

                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.nuovosovrano_semplice)))
                        listaEventi.add(new EvNuovoSovranoSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.mortesovrano_semplice)))
                        listaEventi.add(new EvMorteSovranoSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.parentefunerale_semplice)))
                        listaEventi.add(new EvParenteFuneraleSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));

                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.ponte_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.campagna_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.nuovoutensile_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.usurai_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.mercato_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.benilusso_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.pascolo_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.fucine_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.mercenari_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.locanda_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.cenafamiglia_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.torneoarco_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.svago_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.eroina_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.partner_semplice)))
                        listaEventi.add(new EvPartnerSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.lealta_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.orda_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.popoloindigeno_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.vichinghi_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.drago_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.incontrosegreto_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.incaricodelicato_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.complotto_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.cavalierevestizione_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.civiltaperduta_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.lettera_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.cavaliereindegno_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.eretico_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.burrasca_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.pugnalato_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.imboscata_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.cacciastreghe_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.eroeribelle_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.prigioni_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.generale_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.battagliacitta_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.incendio_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.tornado_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.interdizione_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.invernorigido_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.streghe_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.barbari_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.spiritimalvagi_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.robinhood_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.vichinghi_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.rivolte_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.arazzobattaglia_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.arazzocaccia_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.reliquie_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.fuocogreco_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.villaggiabbandonati_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.passaggiinnevati_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.arringa_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.setta_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.templari_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.effettiguerra_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.elefanti_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.incubo_composto)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.catapulta_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.destriero_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.disboscazione_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.fuocogreco_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.lettura_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.papa_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.ritratto_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.sartoria_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.riscatto_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.trappola_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.vino_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.valanga_semplice)))
                        continue;

                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_funzionario_morte_semplice))) {  //ho trovato un evento di morte di un funzionario in carica
                        // Office-holder death rows in this class come from the funeral loop of
                        // generaEventiStagionali, written only for characters who still hold
                        // offices when they die; the event receives the row's parameter pair.
                        listaEventi.add(new EvGestionaleFunzionarioMorte(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_spia_fugafallita_semplice))) {  //ho trovato un evento di fuga fallita di una spia
                        // The failed and successful spy escape rows are not written anywhere in
                        // this class; here they are only read back and built with the row's
                        // rif_parametro and valore_parametro.
                        listaEventi.add(new EvGestionaleSpiaFugaFallitaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_spia_fugariuscita_semplice))) {  //ho trovato un evento di fuga riuscita di una spia
                        listaEventi.add(new EvGestionaleSpiaFugaRiuscitaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_battaglia_semplice))) {  //ho trovato un evento di battaglia
                        // Battle rows come from the siege loop in verificaEventiGestionali,
                        // written when BattagliaAssedioCitta reports attivazioneBattaglia, with
                        // the city Id as the text argument and the region as the last number.
                        listaEventi.add(new EvGestionaleBattagliaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_assedio_citta_semplice))) {  //ho trovato un evento di assedio di una città
                        // Capture rows come from the conquest branch of the siege loop, with text
                        // of the form attacking army Id, a bar, then the previous owner's faction,
                        // for example "12|3".
                        listaEventi.add(new EvGestionaleAssedioCittaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_esercito_costo_semplice))) {  //ho trovato un evento sul costo degli eserciti
                        // Upkeep rows are written in quarter 4 of matching years when the total
                        // upkeep exceeds the threshold; this class passes only valore_parametro
                        // on, not rif_parametro.
                        listaEventi.add(new EvGestionaleEsercitoCostoSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_politiche_estere_semplice))) {  //ho trovato un evento di politica estera
                        // Written once per diplomatic round when any AI-to-AI mission happened,
                        // carrying the round's whole text report rather than one row per mission.
                        listaEventi.add(new EvGestionalePoliticheEstere(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_politiche_estere_giocatore_semplice))) {  //ho trovato un evento di politica estera verso il giocatore
                        // One row per mission aimed at the player; when written, its last number
                        // is the id returned by inserting the matching relation row.
                        listaEventi.add(new EvGestionalePoliticheEstereGiocatore(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_ricerca_semplice))) {  //ho trovato un evento di ricerca
                        // Research rows are written in quarter 4 while used research points stay
                        // below the current progress in hundreds; no parameters are passed.
                        listaEventi.add(new EvGestionaleRicercaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_spionaggio_semplice))) {  //ho trovato un evento di spionaggio
                        // Espionage rows carry the strategic AI's text report as rif_parametro and
                        // are written only when that report is not empty.
                        listaEventi.add(new EvGestionaleSpionaggioSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_saccheggio_citta_semplice))) {  //ho trovato un evento di saccheggio di una città
                        // Sack rows come from the siege loop when the defender keeps the city
                        // because it owns at most one city; text again holds army Id, bar, owner
                        // faction.
                        listaEventi.add(new EvGestionaleSaccheggioCittaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_defezione_citta_semplice))) {  //ho trovato un evento di defezione di una città
                        // Defection rows carry text of the form new owner, bar, previous owner,
                        // for example "0|3" for a city moving from faction 3 to faction 0.
                        listaEventi.add(new EvGestionaleCittaDefezioneSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_fazione_sconfitta_semplice))) {  //ho trovato un evento di sconfitta di una fazione
                        // Defeated-faction rows carry the faction's ambassador id as text and the
                        // faction Id as the last number.
                        listaEventi.add(new EvGestionaleFazioneSconfittaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_avvisi_semplice))) {  //ho trovato un evento gestionale con informazioni generali
                        // Council rows are written in quarter 2 of every
                        // CONSIGLI_GESTIONALI_RICORRENZA-th year and need no parameters.
                        listaEventi.add(new EvGestionaleAvvisiSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_funzionario_richiesta_semplice))) {  //ho trovato un evento di richiesta di un funzionario
                        // Request and career rows both come from verificaAzioneFunzionario, with
                        // the functionary type as text and the functionary id as the last number.
                        listaEventi.add(new EvGestionaleFunzionarioRichiesta(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_funzionario_carriera_semplice))) {  //ho trovato un evento di carriera di un funzionario
                        listaEventi.add(new EvGestionaleFunzionarioCarriera(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_tutorial_semplice))) {  //ho trovato un evento con informazioni tutorial
                        // Tutorial rows are written in quarter 4 of the cached act's tutorial
                        // year.
                        listaEventi.add(new EvGestionaleTutorialSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_atto_inizio))) {  //ho trovato un evento di inizio atto
                        // The three act rows are written by the act section of
                        // generaEventiStagionali, each carrying the catalog tipo_evento as text
                        // and the catalog Id as number.
                        listaEventi.add(new EvGestionaleAttoInizio(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id,  context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_atto_fine))) {  //ho trovato un evento di fine atto
                        listaEventi.add(new EvGestionaleAttoFine(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id,  context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_atto_ultimo))) {  //ho trovato un evento dell'ultimo atto
                        listaEventi.add(new EvGestionaleAttoUltimo(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_amb_miscompleta_semplice))) {  //ho trovato un evento di missione completata da un ambasciatore
                        listaEventi.add(new EvGestionaleAmbMisCompleta(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    }

                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_citta_sabotaggio_semplice))) {  //ho trovato un evento di sabotaggio di una città
                        // These six production-based classes are built only while the linked
                        // production queue still exists, looked up by the row's valore_parametro.
                        // If it is gone, verificaEsistenzaCodaProduzione closes the event row by
                        // its Id and the event is not shown.
                        if(verificaEsistenzaCodaProduzione(String.valueOf(dati.Id), dati.valore_parametro))
                            listaEventi.add(new EvGestionaleCittaSabotaggioSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_citta_semplice))) {  //ho trovato un evento gestionale con informazioni generali città
                        // Same queue check as above; a city summary whose production queue has
                        // already been removed closes itself instead of appearing.
                        if(verificaEsistenzaCodaProduzione(String.valueOf(dati.Id), dati.valore_parametro))
                            listaEventi.add(new EvGestionaleCittaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_esercito_sabotaggio_semplice))) {  //ho trovato un evento gestionale con informazioni sabotaggio
                        if(verificaEsistenzaCodaProduzione(String.valueOf(dati.Id), dati.valore_parametro))
                            listaEventi.add(new EvGestionaleEsercitoSabotaggioSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_esercito_semplice))) {  //ho trovato un evento gestionale con informazioni generali esercito
                        if(verificaEsistenzaCodaProduzione(String.valueOf(dati.Id), dati.valore_parametro))
                            listaEventi.add(new EvGestionaleEsercitoSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_fazione_semplice))) {  //ho trovato un evento gestionale con informazioni completamento missione diplomatica
                        if(verificaEsistenzaCodaProduzione(String.valueOf(dati.Id), dati.valore_parametro))
                            listaEventi.add(new EvGestionaleFazioneSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.valore_parametro, context));
                    }
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.gestionale_semplice))) {  //ho trovato un evento gestionale con informazioni generali
                        // Generic production rows follow the same rule: no queue row, no event,
                        // and the match row is closed.
                        if(verificaEsistenzaCodaProduzione(String.valueOf(dati.Id), dati.valore_parametro))
                            listaEventi.add(new EvGestionaleSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.valore_parametro, context));
                    }

                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.parenti_eventi_sociali_semplice)))  //ho trovato un evento generico con eventi sociali relativi ai parenti
                        listaEventi.add(new EvParentiEventiSociali(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.parenti_carattere_semplice)))  //ho trovato un evento di tipo specifico, sull'evoluzione caratteriale di un parente
                        listaEventi.add(new EvParentiEventoCarattere(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.parenti_passione_semplice)))  //ho trovato un evento di tipo specifico, sulle passioni di un parente
                        listaEventi.add(new EvParentiEventoPassione(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.parenti_matrimonio_semplice)))  //ho trovato un evento di tipo specifico, sul matrimonio di un parente
                        listaEventi.add(new EvParentiEventoMatrimonio(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.parenti_relazione_semplice)))  //ho trovato un evento di tipo specifico, sulle relazioni di un parente
                        listaEventi.add(new EvParentiEventoRelazione(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.parenti_politica_semplice)))  //ho trovato un evento di tipo specifico, sulla politica di un parente
                        listaEventi.add(new EvParentiEventoPolitica(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.parenti_intervento_sovrano)))  //ho trovato un evento di tipo specifico, sull'intervento del sovrano su un parente
                        listaEventi.add(new EvParentiInterventoSovrano(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, dati.rif_parametro, dati.valore_parametro, context));
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.fine_partita)))  //ho trovato un evento di fine partita
                        listaEventi.add(new EvFinePartitaSemplice(dati.Id, dati_evento.id_classe, annoCorrente, numTrimestre, dati.Id, context));

                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.harem_matrimonio_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.harem_vita_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.ninja_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.concubina_semplice)))
                        continue;
                    else if (dati_evento.id_classe.equals(String.valueOf(tipoClasse.harakiri_semplice)))
                        continue;

                }
            }
            // Every open row was skipped, unknown or closed: the season falls back to the same
            // closing event as the no-rows case and returns before any opening menu is built.
            if(listaEventi.size() == 0){
                evPrincipale = new EvChiusura(0, "0", 0,0,0, context);
                listaEventi.add(evPrincipale);
                return;
            }
            // Opening event for a non-empty season, with fixed id 1 and class "1"; its listaScene
            // is assigned at the end of this block.
            evPrincipale = new EvApertura(1, "1", 0, 0, 0, context);

            //AGGIUNGO SCENE E SCELTE RELATIVE ALLA SCENA EVENTI
            ArrayList<Scena> _listaScene = new ArrayList<>();
            // One choice per built event with ids counting from 0 in listaEventi order, so choice
            // id i refers to listaEventi.get(i).
            ArrayList<Scelta> _listaScelte = new ArrayList<>();
            int _idScelta = 0;
            tipoScelta _tipoScelta;
            for(Evento e :listaEventi) {
                _tipoScelta = tipoScelta.caricaEvento;
                // Events whose scene type is composta open through scenaCompostaApertura; every
                // other event uses caricaEvento.
                if(e.getTipoScena() == tipoScena.composta)
                    _tipoScelta = tipoScelta.scenaCompostaApertura;
                // Each choice shows the event's title, image and short description; the other
                // arguments are the same fixed values for every choice.
                _listaScelte.add(new Scelta(_idScelta++, e.titolo, e.url_immagine, false, null, null, 100, "", "", _tipoScelta, e.descrizione_breve, context));
            }
            // A single scene carrying the opening event's own title, short text, image and
            // soundtrack, with all the choices attached.
            _listaScene.add(new Scena(evPrincipale.titolo, evPrincipale.descrizione_breve, evPrincipale.url_immagine, evPrincipale.url_soundtrack, _listaScelte, context));

            // Assigned last, once every choice has been created.
            evPrincipale.listaScene = _listaScene;
        }

    }

    //se la coda di produzione non esiste più chiude l'evento
    private boolean verificaEsistenzaCodaProduzione(String idPadre, int idCodaProduzione) {
        // Starts at true so an existing queue keeps the event; only a missing queue changes the
        // result.
        boolean esito = true;
        // idCodaProduzione is the match row's valore_parametro; idPadre is the event row Id as a
        // string, which is what chiudiEvento receives.
        DatiCodaProduzione dCoda = DatiCodaProduzione.getDatiCoda(idCodaProduzione, context);
        if(dCoda==null) {
            esito = false;
            // The missing queue closes the parent event row, so it will not be read back as open
            // in later seasons either, and false tells the constructor to skip building it.
            db.chiudiEvento(idPadre);
        }
        return esito;
    }
    //----------------------------------------------------------------------------------------------------------------------------------------------------------------
    private void registroSottomissioneFazione(DatiFazione fazioneSconfitta) {
        // The template's _FAZIONE_ marker becomes the upper-cased dynasty with the name in
        // parentheses; for dynasty "x" and name "Y" it reads "X (Y)".
        String registro = context.getString(R.string.mng_evs_fazione_sconfitta_registro_successo);
        registro = registro.replace("_FAZIONE_", fazioneSconfitta.dinastia.toUpperCase() + " (" +fazioneSconfitta.nome+")");
        // Year and quarter come from the stored parameters, not from this season's own fields.
        int annoCorrente = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int trimestreCorrente = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        // Origin faction 0 with the defeated faction as target; 0 is the faction id the defection
        // code uses for the player. The faction's own stato is kept as the relation state, and the
        // localized defeat title fills the title slot.
        db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(0, fazioneSconfitta.Id,
                annoCorrente, trimestreCorrente, 99,  fazioneSconfitta.stato, 0, context.getString(R.string.mng_evs_fazione_sconfitta_titolo), registro,
                0, 0, 0, context));
    }
    /**
     * Writes a defection entry in the relation registry. Unlike the sack helper it has no -1
     * guard, so both ids are expected to resolve to factions before dynasty and name are read.
     */
    private void registroConquistaDefezioneCitta(String citta, int fazioneConquistatrice, int fazioneConquistata)
    {
        String registro;

        //recupero i dati delle fazioni
        DatiFazione fzOrig = DatiFazione.getFazioneByID(fazioneConquistatrice, context);
        DatiFazione fzDest = DatiFazione.getFazioneByID(fazioneConquistata, context);

        // _NOME1_ is the gaining faction, _NOME2_ the losing one and _CITTA_ the display name the
        // caller builds as city name followed by the region in parentheses.
        registro = context.getString(R.string.mng_fazione_defezionecitta_registro);
        registro = registro.replace("_NOME1_", fzOrig.dinastia.toUpperCase() + " (" +fzOrig.nome+")");
        registro = registro.replace("_NOME2_", fzDest.dinastia.toUpperCase() + " (" +fzDest.nome+")");
        registro = registro.replace("_CITTA_", citta);

        //inserisco la notizia nel registro delle relazioni fra le fazioni coinvolte
        int annoCorrente = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int trimestreCorrente = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        // The entry keeps the latest diplomatic state between the two factions instead of forcing
        // war, unlike the siege registry below.
        int statoDiplomatico = DatiFazioneRelazioni.getUltimoStatoDiplomatico(fazioneConquistatrice, fazioneConquistata, context);
        // The city display name is also stored in the title slot of the relation row, and the
        // registry text as its description.
        db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(fazioneConquistatrice, fazioneConquistata, annoCorrente, trimestreCorrente, 99,
                statoDiplomatico, -5, citta, registro,
                0, 0, 0, context));
    }
    /**
     * Writes a capture or a sack entry, choosing the template by conquistata. It returns before
     * any lookup when either faction id is -1, so a missing attacker writes nothing.
     */
    private void registroConquistaSaccheggioCitta(boolean conquistata, String citta, int fazioneConquistatrice, int fazioneConquistata)
    {
        String registro;

        //nessun registro se una delle due fazioni non è valida
        if(fazioneConquistatrice==-1 || fazioneConquistata==-1)
            return;

        //recupero i dati delle fazioni
        DatiFazione fzOrig = DatiFazione.getFazioneByID(fazioneConquistatrice, context);
        DatiFazione fzDest = DatiFazione.getFazioneByID(fazioneConquistata, context);

        // true selects the capture text, false the sack text; both use the same three markers
        // filled below.
        if(conquistata)
            registro = context.getString(R.string.mng_fazione_conquista_registro);
        else
            registro = context.getString(R.string.mng_fazione_saccheggio_registro);

        // Faction names are built the same way as in the other registry helpers: upper-cased
        // dynasty, then the name in parentheses.
        registro = registro.replace("_NOME1_", fzOrig.dinastia.toUpperCase() + " (" +fzOrig.nome+")");
        registro = registro.replace("_NOME2_", fzDest.dinastia.toUpperCase() + " (" +fzDest.nome+")");
        registro = registro.replace("_CITTA_", citta);

        //inserisco la notizia nel registro delle relazioni fra le fazioni coinvolte
        int annoCorrente = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int trimestreCorrente = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        // The relation state is set to Parametri.STATO_GUERRA() whatever it was before, unlike the
        // defection entry.
        db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(fazioneConquistatrice, fazioneConquistata, annoCorrente, trimestreCorrente, 99,
                Parametri.STATO_GUERRA(), -5, citta, registro,
                0, 0, 0, context));
    }

    /**
     * Queues marriage and relationship rows for relatives only in quarter 1 of every
     * PARENTI_ANNI_EVENTIMATRIMONI_RICORRENZA-th year. It is called directly when no act is cached
     * and from verificaEventiGestionali otherwise.
     */
    private void verificaEventiRelazioniMatrimoni() {
        // Any exception from the AI or the lookups is swallowed, so a failure simply leaves this
        // season without these rows; rows inserted before the failure stay.
        try {
            // The quarter test means that with a recurrence of 3, years at offsets 0, 3, 6 run it
            // once each, in quarter 1 only.
            if((annoCorrente - Parametri.ANNO_INIZIALE()) % Parametri.PARENTI_ANNI_EVENTIMATRIMONI_RICORRENZA()==0 && numTrimestre==1) {
                // With true, ParenteAIEventiSociali fills the marriage and relationship lists used
                // here; verificaEventiGestionali uses false for the social, character and passion
                // lists.
                ParenteAIEventiSociali parenteAIEventiSociali = new ParenteAIEventiSociali(numTrimestre, true, context);

                if (parenteAIEventiSociali.listaIdSoggettiEvMatrimoni.size() > 0) { //lista eventi Matrimoni
                    for (int i = 0; i < parenteAIEventiSociali.listaIdSoggettiEvMatrimoni.size(); i++) {
                        // One row per subject id, with timeline 0 and empty text; the subject id
                        // from the list is passed as the row's last number.
                        DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.parenti_matrimonio_semplice, context);
                        DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                                dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                                "", dEvento.url_immagine, getNomeStagione(numTrimestre, context), parenteAIEventiSociali.listaIdSoggettiEvMatrimoni.get(i), context);
                        db.inserisciDatiEventoPartita(dEventoPartita);
                    }
                }
                if (parenteAIEventiSociali.listaEventiRelazione.size() > 0) { //lista eventi Relazione
                    for (int i = 0; i < parenteAIEventiSociali.listaEventiRelazione.size(); i++) {
                        // Relationship rows keep the AI's code as text and the relative's
                        // character id as the last number, so each relation becomes its own row.
                        DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.parenti_relazione_semplice, context);
                        DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                                dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                                String.valueOf(parenteAIEventiSociali.listaEventiRelazione.get(i).codice), dEvento.url_immagine, getNomeStagione(numTrimestre, context), parenteAIEventiSociali.listaEventiRelazione.get(i).datiParente.id_personaggio, context);
                        db.inserisciDatiEventoPartita(dEventoPartita);
                    }
                }
            }
        }catch (Exception e) {}
    }

    /**
     * Writes this quarter's new rows in a fixed order: act milestones, or in an ordinary quarter
     * the management checks; then births, funerals, talents, achievements and plot; and finally
     * either one zero-characteristic row or the court and high/low characteristic rows.
     */
    private void generaEventiStagionali()
    {

        //-------------------------------------------------------------------------------------------------------------------------------------------------
//EVENTI ATTI

        int attoCache = DatiParametri.getValoreParametro(tipoParametro.atto, context);

        // atto is first built from the cached act number. calcolaNumAttoDaAnnoCorrente gives the
        // act the current year belongs to, and comparing the two below detects an act change.
        Atto atto = new Atto(attoCache, context);

        int attoAnnoCorrente = atto.calcolaNumAttoDaAnnoCorrente();
        // Act 6 takes a separate path: no tutorial, no act start or end and no management checks
        // run here, only the final-act milestone.
        if(attoAnnoCorrente == 6)
        {
            Atto atto6 = new Atto(attoAnnoCorrente, context);
            // Only quarter 1 of act 6's start year triggers it. Setting the act parameter to 6
            // makes later seasons read a cache equal to the computed act.
            if(attoAnnoCorrente == 6 && atto6.annoInizio == annoCorrente && numTrimestre == 1)
            {
                db.aggiornaParametro(tipoParametro.atto, 6);
                int punteggioGlobaleProgressoAtti = DatiParametri.getValoreParametro(tipoParametro.score_atti, context);
                // The final act adds Parametri.ATTO_CONCLUSIONE_PUNTI_PROGRESSO_MAX() to
                // score_atti instead of a score computed from play.
                punteggioGlobaleProgressoAtti += Parametri.ATTO_CONCLUSIONE_PUNTI_PROGRESSO_MAX();
                db.aggiornaParametro(tipoParametro.score_atti, punteggioGlobaleProgressoAtti);

                // Act rows copy the catalog entry's fields, with tipo_evento as text and the
                // catalog Id as the last number.
                DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_atto_ultimo, context);
                DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, dEvento.timeline, dEvento.titolo,
                        dEvento.descrizione,  annoCorrente, numTrimestre, 0, dEvento.priorita,
                        String.valueOf(dEvento.tipo_evento), dEvento.url_immagine, getNomeStagione(numTrimestre, context), dEvento.Id, context);

                db.inserisciDatiEventoPartita(dEventoPartita);
            }
        }
        else //ATTI DA 1 A 5
        {
            //evento: tutorial
            if (atto.annoAttivazioneTutorial == annoCorrente && numTrimestre == 4) {
                // Tutorial: quarter 4 of the tutorial year of the cached act; this check runs
                // before the act-change test, so it can share a quarter with an act start.
                DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_tutorial_semplice, context);
                DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, dEvento.timeline, dEvento.titolo,
                        dEvento.descrizione,  annoCorrente, numTrimestre, 0, dEvento.priorita,
                        String.valueOf(dEvento.tipo_evento), dEvento.url_immagine, getNomeStagione(numTrimestre, context), dEvento.Id, context);
                db.inserisciDatiEventoPartita(dEventoPartita);
            }

            //EVENTI DI CHIUSURA-APERTURA ATTO
            if (attoCache != attoAnnoCorrente) //evento: inizio Atto
            {
                // Act change: the new act is built and initialized before its start row is
                // written, so the row describes an act whose setup is already done.
                atto = new Atto(attoAnnoCorrente, context);
                atto.inizializzaAtto();
                DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_atto_inizio, context);
                DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, dEvento.timeline, dEvento.titolo,
                        dEvento.descrizione,  annoCorrente, numTrimestre, 0, dEvento.priorita,
                        String.valueOf(dEvento.tipo_evento), dEvento.url_immagine, getNomeStagione(numTrimestre, context), dEvento.Id, context);
                db.inserisciDatiEventoPartita(dEventoPartita);

                // Logging runs after the row is written and reports the previous act number. Any
                // exception, including a failed cast of the application context to MyApplication,
                // is ignored and does not undo the row.
                try {
                    MyApplication myApp = (MyApplication)context.getApplicationContext();
                    int idDinastia  = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
                    int puntiXP  = appSettings.getset_integer(context,"puntiXP",0, false, 0);
                    myApp.logEvent_FIRE_inizioAtto(attoCache, idDinastia, puntiXP);
                    myApp.logEvent_APFL_inizioAtto(attoCache, idDinastia, puntiXP);
                } catch (Exception e) {
                }
            }
            else
                {
                // Act end: only with a real cached act (not 0), in quarter 4 of that act's last
                // year. In this quarter the management checks do not run.
                if (attoCache != 0 && atto.annoFine == annoCorrente && numTrimestre == 4) //evento: fine Atto, con punteggio raggiunto ed effetti
                {
                    // The effect is stored as one DatiEffetto row; its generated id, cast to int,
                    // links every characteristic modifier row inserted in the loop below.
                    Effetto effettoRicerca = atto.calcolaEffettoChiusuraAtto();
                    // The closing score is derived from the act's punteggioProgresso and read back
                    // through scoreChiusuraAtto.
                    atto.calcolaPunteggioScoreChiusuraAtto(atto.punteggioProgresso);
                    int punteggioGlobaleProgressoAtti = DatiParametri.getValoreParametro(tipoParametro.score_atti, context);
                    // The act's closing score is added to the running score_atti total, so the
                    // total accumulates over all finished acts.
                    punteggioGlobaleProgressoAtti += atto.scoreChiusuraAtto;
                    db.aggiornaParametro(tipoParametro.score_atti, punteggioGlobaleProgressoAtti);

                    //SALVO EFFETTI ATTUALE ATTO

                    //inserisco l'effetto
                    int idInsEffetto = (int)db.inserisciDatiEffetto(new DatiEffetto(effettoRicerca.id_soggetto, effettoRicerca.tipo, effettoRicerca.titolo,
                            effettoRicerca.descrizione, effettoRicerca.numTrimestri, effettoRicerca.url_immagine, atto.descEffettiAtto), context);
                    //inserisco le caratteristiche correlate all'effetto
                    for(InfluenzaCaratteristiche c : effettoRicerca.listaInfluenzaCaratteristiche)
                        db.inserisciDatiEffettoModifica(new DatiEffettoModifiche(idInsEffetto, String.valueOf(c.tipoCar), c.modificatore), context);

                    // The end-of-act row is written after the effect, so the effect already exists
                    // when the row is read.
                    DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_atto_fine, context);
                    DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, dEvento.timeline, dEvento.titolo,
                            dEvento.descrizione,  annoCorrente, numTrimestre, 0, dEvento.priorita,
                            String.valueOf(dEvento.tipo_evento), dEvento.url_immagine, getNomeStagione(numTrimestre, context), dEvento.Id, context);
                    db.inserisciDatiEventoPartita(dEventoPartita);

                    // Logging reports the cached act and its closing score; any exception is
                    // ignored, as for the act start.
                    try {
                        MyApplication myApp = (MyApplication)context.getApplicationContext();
                        int idDinastia  = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
                        int puntiXP  = appSettings.getset_integer(context,"puntiXP",0, false, 0);
                        myApp.logEvent_FIRE_fineAtto(attoCache, atto.scoreChiusuraAtto, idDinastia, puntiXP);
                        myApp.logEvent_APFL_fineAtto(attoCache, atto.scoreChiusuraAtto, idDinastia, puntiXP);

                    } catch (Exception e) {
                    }
                }


                else { //EVENTO SEMPLICE

                        // Ordinary quarter: the management checks run only once an act is cached;
                        // with act 0 only the relatives' marriage check runs. Rows the checks
                        // return are inserted here, after those the checks write themselves.
                        if(attoCache!=0) {
                            // This local list hides the listaEventi field inside this block.
                            ArrayList<DatiEventoPartita> listaEventi = verificaEventiGestionali();
                                for (DatiEventoPartita d : listaEventi)
                                    db.inserisciDatiEventoPartita(d);
                        }
                        else
                            verificaEventiRelazioniMatrimoni();
                }
            }
        }

//-------------------------------------------------------------------------------------------------------------------------------------------------

        //evento: nascita di nuovi parenti
        if(numTrimestre == 1) {

            // Births need a living sovereign; without one no birth row is written this quarter.
            DatiPersonaggio dSovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
            if(dSovrano != null) {
                Sovrano sovrano = new Sovrano(dSovrano.Id, context);
                Famiglia famiglia = new Famiglia(sovrano, context);
                // Target family size grows with dynasty points through integer division plus one:
                // 250 points with a divisor of 100 give 2 + 1 = 3. A birth row is written when the
                // family has fewer relatives than that, at most one per quarter.
                int numPersonaggi = (DatiParametri.getValoreParametro(tipoParametro.dinastia, context) / Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO()) + 1;
                if (famiglia.listaParenti.size() < numPersonaggi) {
                    DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.nascita_semplice, context);
                    DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, dEvento.timeline, dEvento.titolo,
                            dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                            dEvento.tipo_evento, dEvento.url_immagine, getNomeStagione(numTrimestre, context), 0, context);
                    db.inserisciDatiEventoPartita(dEventoPartita);
                }
            }
        }
        //evento: morte NPG figlio/parente
        ArrayList<DatiPersonaggio> dPersonaggioFunerale = DatiPersonaggio.getPersonaggiPerFunerale(context);
        // Each character due a funeral yields at most one row: relatives, partners and lovers get
        // a family funeral; anyone else gets an office-holder death only if they still hold
        // offices, and no row otherwise. The character Id is the last number in both cases.
        for (DatiPersonaggio p: dPersonaggioFunerale){
            if(p.tipo == Parametri.TIPO_PERS_PARENTE() || p.tipo == Parametri.TIPO_PERS_PARTNER() || p.tipo == Parametri.TIPO_PERS_AMANTE())
            {
                DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.parentefunerale_semplice, context);
                DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, dEvento.timeline, dEvento.titolo,
                        dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                        String.valueOf(dEvento.tipo_evento), dEvento.url_immagine, getNomeStagione(numTrimestre, context), p.Id, context);
                db.inserisciDatiEventoPartita(dEventoPartita);
            }
            else {  //EVENTO MORTE FUNZIONARIO CON INCARICHI
                ArrayList<DatiPersonaggioIncarichi> lista = DatiPersonaggioIncarichi.getListaIncarichiPersonaggio(p.Id, context);
                if(lista.size()>0){
                    DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_funzionario_morte_semplice, context);
                    DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, dEvento.timeline, dEvento.titolo,
                            dEvento.descrizione,  annoCorrente, numTrimestre, 0, dEvento.priorita,
                            String.valueOf(dEvento.tipo_evento), dEvento.url_immagine, getNomeStagione(numTrimestre, context), p.Id, context);
                    db.inserisciDatiEventoPartita(dEventoPartita);
                }
            }

        }

        //evento: aumento punti talento (AUTOMATIC ACTION)
        if((annoCorrente - Parametri.ANNO_INIZIALE()) % Parametri.NUM_ANNI_PUNTO_TALENTO()==0 && numTrimestre==1) {
            // Talent points: quarter 1 of every NUM_ANNI_PUNTO_TALENTO-th year, including the
            // starting year, since offset 0 passes the modulus.
            DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.talenti_semplice, context);
            DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, dEvento.timeline, dEvento.titolo,
                    dEvento.descrizione , annoCorrente, numTrimestre, 0, dEvento.priorita,
                    dEvento.tipo_evento, dEvento.url_immagine, getNomeStagione(numTrimestre, context), 0, context);

            db.inserisciDatiEventoPartita(dEventoPartita);
        }

//----------------------------------------ACHIEVEMENTS----------------------------------------
        //evento: traguardi raggiunti dopo un certo numero di anni dall'inizio (AUTOMATIC ACTION)
        if((annoCorrente - Parametri.ANNO_INIZIALE() == 10 || annoCorrente - Parametri.ANNO_INIZIALE() == 20 || annoCorrente - Parametri.ANNO_INIZIALE() == 50
                || (annoCorrente - Parametri.ANNO_INIZIALE()) % 100 == 0) && numTrimestre==1) {
            // Achievements fire in quarter 1 at offsets 10, 20 and 50, and at every multiple of
            // 100, which includes offset 0, the starting year itself.
            DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.achievements_semplice, context);
            DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, dEvento.timeline, dEvento.titolo,
                    dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                    dEvento.tipo_evento, dEvento.url_immagine, getNomeStagione(numTrimestre, context), 0, context);
            db.inserisciDatiEventoPartita(dEventoPartita);
        }


//----------------------------------------EVENTI DELLA TRAMA----------------------------------------
        Trama trama = new Trama(annoCorrente, context);

        // A plot row is written only when Trama reports a non-empty phase for this year and its
        // quarter equals this season's.
        if(!trama.fase.equals("") && trama.trimestre==numTrimestre){
            DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.trama_semplice, context);
            DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, dEvento.timeline, dEvento.titolo,
                    dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                    dEvento.tipo_evento, dEvento.url_immagine, getNomeStagione(numTrimestre, context), 0, context);
            db.inserisciDatiEventoPartita(dEventoPartita);
        }

        //----------------------------------------CARATTERISTICHE A 0----------------------------------------
        ArrayList<DatiParametri> listaDatiParZero = DatiParametri.getValoreCaratteristicheZero(context);
        // When some characteristics are at zero, exactly one of them is picked at random and the
        // court and high/low rows below are skipped for this season.
        if(listaDatiParZero.size()>0){
            DatiParametri dPar = listaDatiParZero.get(Utility.getNumero(0, listaDatiParZero.size()));// in modo RND
            DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.ev_caratteristica, context);
            // The catalog object is adjusted in place: timeline set to 1, and title, text and
            // image taken from an EvValoreCaratteristica built for that characteristic with value
            // 0.
            dEvento.timeline = 1;
            EvValoreCaratteristica e = new EvValoreCaratteristica(dEvento.Id, dEvento.id_classe, annoCorrente, numTrimestre, dEvento.Id, dPar.tipo, 0, context);
            dEvento.descrizione = e.descrizione_breve;
            dEvento.titolo = e.titolo;
            dEvento.url_immagine = e.url_immagine;
            // The stored class gets the characteristic appended to the catalog class; tipo also
            // goes in as text, and the number is 0.
            DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe + dPar.tipo, dEvento.timeline, dEvento.titolo,
                    dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                    dPar.tipo, dEvento.url_immagine, getNomeStagione(numTrimestre, context), 0, context);
            db.inserisciDatiEventoPartita(dEventoPartita);
        }

        //evento: EVENTI UDIENZE CARICO DATI
        //evento: EVENTO CORTE NPG + CARATTERISTICHE ALTE/BASSE
        if(listaDatiParZero.size()==0){

            //EVENTO CORTE
            ArrayList<DatiEvento> listaDatiEv = DatiEvento.getEventiStagione(annoCorrente, numTrimestre, context);

            // Court events for this year and quarter are copied into match rows. Only udienze rows
            // get a characteristic and its current value; others keep nessuna and 0.
            for (DatiEvento d : listaDatiEv){
                //evento UDIENZE
                tipoCaratteristica tipoCar = tipoCaratteristica.nessuna;
                int valoreCaratteristica = 0;
                if(d.id_classe.equals(String.valueOf(tipoClasse.udienze_semplice))){
                    // Each case chooses one of seven characteristics; a roll that matches no case
                    // leaves tipoCar at nessuna, and the value is still read for it.
                    int dado = Utility.getNumero(1, 8);
                    switch(dado){
                        case 1: tipoCar = com.talbeto.galacticemperor.model.droid.tipoCaratteristica.popolo;
                            break;
                        case 2: tipoCar = com.talbeto.galacticemperor.model.droid.tipoCaratteristica.nobilta;
                            break;
                        case 3: tipoCar = com.talbeto.galacticemperor.model.droid.tipoCaratteristica.servi;
                            break;
                        case 4: tipoCar = com.talbeto.galacticemperor.model.droid.tipoCaratteristica.esercito;
                            break;
                        case 5: tipoCar = com.talbeto.galacticemperor.model.droid.tipoCaratteristica.vassalli;
                            break;
                        case 6: tipoCar = com.talbeto.galacticemperor.model.droid.tipoCaratteristica.chiesa;
                            break;
                        case 7: tipoCar = com.talbeto.galacticemperor.model.droid.tipoCaratteristica.fazioni;
                            break;
                    }

                    valoreCaratteristica = DatiParametri.getValoreCaratteristica(tipoCar, context);
                }
                // Text holds the characteristic name, nessuna for non-udienze rows, and the last
                // number holds its current value.
                DatiEventoPartita dEventoPartita = new DatiEventoPartita(d.Id, d.id_classe, d.timeline, d.titolo,
                        d.descrizione, annoCorrente, numTrimestre, 0, d.priorita,
                            String.valueOf(tipoCar), d.url_immagine, getNomeStagione(numTrimestre, context), valoreCaratteristica, context);

                db.inserisciDatiEventoPartita(dEventoPartita);
            }

            //CARATTERISTICHE ALTE/BASSE
            ArrayList<DatiParametri> listaDatiParAlti = DatiParametri.getValoreCaratteristicheAlteBasse(true, annoCorrente, numTrimestre, context);
            // High values are written first, then low ones. Each characteristic gets its own row,
            // with its value as the last number and its tipo appended to the class.
            if (listaDatiParAlti.size()>0){
                for (DatiParametri d : listaDatiParAlti){
                    DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.ev_caratteristica, context);
                    DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe + d.tipo, dEvento.timeline, dEvento.titolo,
                            dEvento.descrizione, annoCorrente, numTrimestre , 0, dEvento.priorita,
                            d.tipo, dEvento.url_immagine, getNomeStagione(numTrimestre, context), d.valore, context);
                    db.inserisciDatiEventoPartita(dEventoPartita);
                }
            }
            // The same row layout as the high list; only the flag passed to
            // getValoreCaratteristicheAlteBasse differs.
            ArrayList<DatiParametri> listaDatiParBassi = DatiParametri.getValoreCaratteristicheAlteBasse(false, annoCorrente, numTrimestre, context);
            if (listaDatiParBassi.size()>0){
                for (DatiParametri d : listaDatiParBassi){
                    DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.ev_caratteristica, context);
                    DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe + d.tipo, dEvento.timeline, dEvento.titolo,
                            dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                            d.tipo, dEvento.url_immagine, getNomeStagione(numTrimestre, context), d.valore, context);
                    db.inserisciDatiEventoPartita(dEventoPartita);
                }
            }

        }

    }

    /**
     * Runs the recurring checks of an ordinary quarter and writes their rows directly. It also
     * resolves sieges and finished production queues, which changes cities, armies and factions,
     * and finally marks those queues done.
     */
    private ArrayList<DatiEventoPartita> verificaEventiGestionali() {
        // listaEsercitiRiepilogati collects army ids that already received an improvement summary
        // during this call.
        boolean eventoAggiunto = false;
        ArrayList<Integer> listaEsercitiRiepilogati = new ArrayList<>();
        ArrayList<DatiEventoPartita> listaEventiGestionali = new ArrayList<>();

//EVENTI GESTIONALI SUL CONSIGLIO ----------------------------------------------------------------------------------------------------------------------------
        if(annoCorrente >= Parametri.ANNO_INIZIALE() && (annoCorrente - Parametri.ANNO_INIZIALE()) % Parametri.CONSIGLI_GESTIONALI_RICORRENZA()==0 && numTrimestre==2) {
            DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_avvisi_semplice, context);
            DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                    dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                    dEvento.tipo_evento, dEvento.url_immagine, getNomeStagione(numTrimestre, context), 0, context);
            db.inserisciDatiEventoPartita(dEventoPartita);
        }

//EVENTI GESTIONALI RICERCA ----------------------------------------------------------------------------------------------------------------------------
        int progressoScientificoCorrente = DatiParametri.getValoreParametro(tipoParametro.progresso_scientifico, context);
        // Scientific progress counts in hundreds: 1250 gives 12, and the research row appears in
        // quarter 4 only while used research points are 11 or fewer.
        progressoScientificoCorrente = progressoScientificoCorrente / 100;
        if(DatiParametri.getPuntiRicercaUsati(context) < progressoScientificoCorrente) {
            if(numTrimestre==4) {
                // Mission 13 is updated before the row is written, only in quarters where the
                // research row is added.
                CastelloReward.verificaEdAggiornaStatoMissione(13, true, context);
                DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_ricerca_semplice, context);
                DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, dEvento.timeline, dEvento.titolo,
                        dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                        String.valueOf(dEvento.tipo_evento), dEvento.url_immagine, getNomeStagione(numTrimestre, context), 0, context);
                db.inserisciDatiEventoPartita(dEventoPartita);
            }
        }
//EVENTI GESTIONALI RELAZIONI E MATRIMONI ----------------------------------------------------------------------------------------------------------------------------
        verificaEventiRelazioniMatrimoni();
//EVENTO GESTIONALE EVENTI SOCIALI ----------------------------------------------------------------------------------------------------------------------------
        try {
            // Social events have their own recurrence and no quarter test, so in a matching year
            // they run every quarter. The block is wrapped so that any exception just skips the
            // rest of it.
            if((annoCorrente - Parametri.ANNO_INIZIALE()) % Parametri.PARENTI_ANNI_EVENTISOCIALI_RICORRENZA()==0) {
                ParenteAIEventiSociali parenteAIEventiSociali = new ParenteAIEventiSociali(numTrimestre, false, context);

                // Each social event becomes a relation row between its two relatives, then one
                // summary row carries the AI's report text.
                if(parenteAIEventiSociali.listaEventiSociali.size()>0) {
                    //salvo le nuove relazioni con i parenti in DB
                    for (ParenteEventoSociale p : parenteAIEventiSociali.listaEventiSociali)
                        db.inserisciDatiParenteRelazioni(new DatiParenteRelazioni(p.par1.id_personaggio, p.par2.id_personaggio, annoCorrente, numTrimestre, p.codice,
                                p.soggetto, p.modificatore, p.titolo, p.descrizione, 0, 0, 0));

                    String rapportoEventi = parenteAIEventiSociali.rapportoEventi;

                    DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.parenti_eventi_sociali_semplice, context);
                    DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                            dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                            rapportoEventi, dEvento.url_immagine, getNomeStagione(numTrimestre, context), 0, context);

                    db.inserisciDatiEventoPartita(dEventoPartita);
                }

                // Character rows hold the success flag as text and the character id as the last
                // number, one row per event.
                if(parenteAIEventiSociali.listaEventiCarattere.size() > 0){ //lista eventi Carattere
                    for (ParenteEventoCarattere e : parenteAIEventiSociali.listaEventiCarattere) {
                        DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.parenti_carattere_semplice, context);
                        DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                                dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                                String.valueOf(e.successo), dEvento.url_immagine, getNomeStagione(numTrimestre, context), e.id_personaggio, context);
                        db.inserisciDatiEventoPartita(dEventoPartita);
                    }
                }
                // Passion rows hold empty text and the subject id, one per entry.
                if (parenteAIEventiSociali.listaIdSoggettiEvPassioni.size() > 0) { //lista eventi Passioni
                    for (int i = 0; i < parenteAIEventiSociali.listaIdSoggettiEvPassioni.size(); i++) {
                        DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.parenti_passione_semplice, context);
                        DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                                dEvento.descrizione , annoCorrente, numTrimestre, 0, dEvento.priorita,
                                "", dEvento.url_immagine, getNomeStagione(numTrimestre, context), parenteAIEventiSociali.listaIdSoggettiEvPassioni.get(i), context);
                        db.inserisciDatiEventoPartita(dEventoPartita);
                    }
                }
            }
        }catch (Exception e) {}
//EVENTO GESTIONALE EVENTI POLITICI ----------------------------------------------------------------------------------------------------------------------------
        try {
            // Political events: quarter 2 of matching years. An intercepted report, if any, gives
            // one sovereign-intervention row; each political event gives its own row with its code
            // and the relative's id.
            if((annoCorrente - Parametri.ANNO_INIZIALE()) % Parametri.PARENTI_ANNI_EVENTIPOLITICA_RICORRENZA()==0 && numTrimestre==2) {
                ParenteAIEventiPolitici parenteAIEventiPolitici = new ParenteAIEventiPolitici(numTrimestre, context);

                if(!parenteAIEventiPolitici.rapportoEventiIntercettati.equals("")) {
                    DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.parenti_intervento_sovrano, context);
                    DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                            dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                            parenteAIEventiPolitici.rapportoEventiIntercettati, dEvento.url_immagine, getNomeStagione(numTrimestre, context), 0, context);
                    db.inserisciDatiEventoPartita(dEventoPartita);
                }

                if(parenteAIEventiPolitici.listaEventiPolitica.size() > 0){ //lista eventi politici
                    for (int i=0; i < parenteAIEventiPolitici.listaEventiPolitica.size(); i++) {
                        DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.parenti_politica_semplice, context);
                        DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                                dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                                String.valueOf(parenteAIEventiPolitici.listaEventiPolitica.get(i).codice), dEvento.url_immagine, getNomeStagione(numTrimestre, context), parenteAIEventiPolitici.listaEventiPolitica.get(i).datiParente.id_personaggio, context);
                        db.inserisciDatiEventoPartita(dEventoPartita);
                    }
                }
            }
        }catch (Exception e){}

//EVENTI FAZIONI AZIONI VARIE (DEFEZIONI E SCONFITTE) ----------------------------------------------------------------------------------------------------------------------------------
        if((annoCorrente - Parametri.ANNO_INIZIALE()) % Parametri.FAZIONI_ANNI_AZIONIVARIE_RICORRENZA()==0) {
            // Defections and defeats: quarter 1 of every FAZIONI_ANNI_AZIONIVARIE_RICORRENZA-th
            // year.
            if(numTrimestre==1) {
                FazioneAIAzioniVarie fazioneAIAzioniVarie = new FazioneAIAzioniVarie(context);

                //DEFEZIONE CITTA' - gestione dati citta'
                if (fazioneAIAzioniVarie.listaDefezioniCitta.size() > 0) {
                    for (DatiCitta c : fazioneAIAzioniVarie.listaDefezioniCitta) {
                        // A city with a non-zero faction belongs to an AI faction and moves to the
                        // player (faction 0); text is "0|" plus the previous owner, for example
                        // "0|3".
                        if(c.fazione != 0){ //la città passa al giocatore
                            DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_defezione_citta_semplice, context);
                            DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                                    dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                                    "0|" + String.valueOf(c.fazione), dEvento.url_immagine, getNomeStagione(numTrimestre, context), c.Id, context);
                            db.inserisciDatiEventoPartita(dEventoPartita);

                            // Registry entry: the player gains the city and the previous owner
                            // loses it.
                            registroConquistaDefezioneCitta(c.nome + " (" + DatiRegione.getNomeRegione(c.regione, context) + ")", 0, c.fazione);
                            // Ownership changes before the resets, which then clear production
                            // state, military orders aimed at the city, spy, buildings, queues,
                            // mayor and defending armies.
                            db.aggiornaFazione(c.Id, 0);
                            Achievement.verificaEdAggiornaStatoAchievement(6, context);
                            CastelloReward.verificaEdAggiornaStatoMissione(8, true, context);

                            //reset della produzione della città
                            db.aggiornaStatoCitta(c.Id, Parametri.CITTA_STATO_PROD_VUOTA());

                            //Resetto le disposizioni militari
                            ArrayList<DatiCodaProduzione> lista = DatiCodaProduzione.getListaAttivitaMilitariSuCitta(c.Id, context);
                            // Armies with military activity on this city go back to waiting.
                            for (DatiCodaProduzione d : lista)
                                db.aggiornaStatoEsercito(d.id_padre, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());

                            //Resetto la spia
                            if (c.spia != 0) {
                                // The spy is unassigned from the city first, then its current
                                // office is cleared through aggiornaAttualeIncarico.
                                db.assegnaSpiaCitta(c.Id, 0);
                                db.aggiornaAttualeIncarico(0, -1, c.spia);
                            }

                            //reset edifici (attivati)
                            db.riattivaCittaEdifici(c.Id);

                            //reset produzioni della città
                            db.deleteAllDatiCodaProduzioneCitta(c.Id);

                            //reset sindaco
                            if (c.sindaco != 0) {
                                db.aggiornaAttualeIncarico(0, -1, c.sindaco);
                            }

                            //reset eserciti della città
                            ArrayList<DatiEsercito> listaEserciti = DatiEsercito.getEsercitiDifensoriCitta(c.Id, context);
                            // Defending armies return to waiting, since their city has changed
                            // side.
                            for (DatiEsercito d : listaEserciti)
                                db.aggiornaStatoEsercito(d.Id, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());
                        } else { //città del giocatore che defeziona verso la fazione nemica
                            // The player's city defects to idFazNemicaCultura; text is the new
                            // owner, a bar, then 0. The row is built here but inserted only if the
                            // guard below passes.
                            DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_defezione_citta_semplice, context);
                            DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                                    dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                                    String.valueOf(fazioneAIAzioniVarie.idFazNemicaCultura) +"|"+ String.valueOf(c.fazione), dEvento.url_immagine, getNomeStagione(numTrimestre, context), c.Id, context);

                            // The player never loses the last city this way: with only one city
                            // left no row is written and influence on it is set to 100 instead.
                            if(DatiCitta.getListaCittaByFazione(0, context).size()>1){ //non può perdere l' ultima città
                                db.inserisciDatiEventoPartita(dEventoPartita);
                                registroConquistaDefezioneCitta(c.nome + " (" + DatiRegione.getNomeRegione(c.regione, context) + ")", fazioneAIAzioniVarie.idFazNemicaCultura, 0);
                                // Same reset order as the opposite branch, except that the
                                // production state is not cleared here.
                                db.aggiornaFazione(c.Id, fazioneAIAzioniVarie.idFazNemicaCultura);

                                //Resetto le disposizioni militari
                                ArrayList<DatiCodaProduzione> lista = DatiCodaProduzione.getListaAttivitaMilitariSuCitta(c.Id, context);
                                for (DatiCodaProduzione d : lista)
                                    db.aggiornaStatoEsercito(d.id_padre, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());

                                //Resetto la spia
                                if (c.spia != 0) {
                                    db.assegnaSpiaCitta(c.Id, 0);
                                    db.aggiornaAttualeIncarico(0, -1, c.spia);
                                }

                                //reset edifici (attivati)
                                db.riattivaCittaEdifici(c.Id);

                                //reset produzioni della città
                                db.deleteAllDatiCodaProduzioneCitta(c.Id);

                                //reset sindaco
                                if (c.sindaco != 0) {
                                    db.aggiornaAttualeIncarico(0, -1, c.sindaco);
                                }

                                //reset eserciti della città
                                ArrayList<DatiEsercito> listaEserciti = DatiEsercito.getEsercitiDifensoriCitta(c.Id, context);
                                for (DatiEsercito d : listaEserciti)
                                    db.aggiornaStatoEsercito(d.Id, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());

                            } else //ultima città del giocatore: influenza al 100%
                                db.modificaInfluenzaGiocatore(c.Id, 100);
                        }
                    }
                }
                //SCONFITTE/SOTTOMISSIONI FAZIONI - gestione dati fazioni
                if (fazioneAIAzioniVarie.listaFazioniSconfitte.size() > 0) {
                    // For each defeated faction: a row with its ambassador id as text, then
                    // soggiogaFazione, then the registry entry, in that order.
                    for (DatiFazione f : fazioneAIAzioniVarie.listaFazioniSconfitte) {
                        DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_fazione_sconfitta_semplice, context);
                        DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                                dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                                String.valueOf(f.ambasciatore), dEvento.url_immagine, getNomeStagione(numTrimestre, context), f.Id, context);
                        db.inserisciDatiEventoPartita(dEventoPartita);

                        //fazione soggiogata
                        DatiFazione.soggiogaFazione(f.Id, context);
                        registroSottomissioneFazione(f);
                    }
                }
            }
        }

//EVENTI FAZIONE AZIONI STRATEGICHE (spionaggio) ----------------------------------------------------------------------------------------------------------------------------------
        if (annoCorrente >= Parametri.ANNO_INIZIALE() + Parametri.FAZIONI_ANNI_AZIONISTRATEGICHE_INIZIO()) {
            // Strategic espionage: from FAZIONI_ANNI_AZIONISTRATEGICHE_INIZIO years after the
            // start, every recurrence year, in every quarter; one row only when the report text is
            // not empty.
            if ((annoCorrente - Parametri.ANNO_INIZIALE()) % Parametri.FAZIONI_ANNI_AZIONISTRATEGICHE_RICORRENZA() == 0) {
                FazioneAIAzioniStrategiche fazioneAIAzioniStrategiche = new FazioneAIAzioniStrategiche(numTrimestre, context);
                String rapportoEventi = fazioneAIAzioniStrategiche.rapportoEventi;
                if (!rapportoEventi.equals("")) {
                    DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_spionaggio_semplice, context);
                    DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                            dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                            rapportoEventi, dEvento.url_immagine, getNomeStagione(numTrimestre, context), 0, context);
                    db.inserisciDatiEventoPartita(dEventoPartita);
                }
            }
        }

//EVENTI FAZIONE AZIONI DIPLOMATICHE (relazioni tra fazioni) ----------------------------------------------------------------------------------------------------------------------------------
        if (annoCorrente >= Parametri.ANNO_INIZIALE() + Parametri.FAZIONI_ANNI_AZIONIDIPLOMATICHE_INIZIO()) {
            if ((annoCorrente - Parametri.ANNO_INIZIALE()) % Parametri.FAZIONI_ANNI_AZIONIDIPLOMATICHE_RICORRENZA() == 0) {
                // Diplomacy runs only in quarter 3 of matching years after its start offset.
                if (numTrimestre == 3) {
                    FazioneAIAzioniDiplomache fazioneAIAzioniDiplomache = new FazioneAIAzioniDiplomache(context);
                    // AI-to-AI missions each store one relation row, then a single summary row
                    // carries the whole report.
                    if (fazioneAIAzioniDiplomache.listaMissioniVersoIA.size() > 0) {
                        //salvo le relazioni nel DB
                        for (FazioneAIMissioniDiplomatiche f : fazioneAIAzioniDiplomache.listaMissioniVersoIA)
                            db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(f.idFazioneOrigine, f.idFazioneDestinazione, annoCorrente,
                                    numTrimestre, f.codice,  f.statoDiplomaticoAggiornato, f.effettoIntesaDiplomatica,
                                    f.titolo, f.descrizione, 0, 0, 0, context));

                        //salvo l' evento in DB
                        String rapportoEventi = fazioneAIAzioniDiplomache.rapportoEventi;
                        DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_politiche_estere_semplice, context);
                        DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                                dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                                rapportoEventi, dEvento.url_immagine, getNomeStagione(numTrimestre, context), 0, context);
                        db.inserisciDatiEventoPartita(dEventoPartita);
                    }
                    if (fazioneAIAzioniDiplomache.listaMissioniVersoGiocatore.size() > 0) {
                        //salvo le relazioni nel DB
                        for (FazioneAIMissioniDiplomatiche f : fazioneAIAzioniDiplomache.listaMissioniVersoGiocatore) {
                            // Missions toward the player store their relation row first, because
                            // its returned id becomes the last number of that mission's own row.
                            int idFazRelazioni = (int)db.inserisciDatiFazioneRelazioni(new DatiFazioneRelazioni(f.idFazioneOrigine, f.idFazioneDestinazione, annoCorrente,
                                    numTrimestre, f.codice,  f.statoDiplomaticoAggiornato, f.effettoIntesaDiplomatica,
                                    f.titolo, f.descrizione, 0, 0, 0, context));

                            //salvo l' evento in DB
                            DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_politiche_estere_giocatore_semplice, context);
                            DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                                    dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                                    "", dEvento.url_immagine, getNomeStagione(numTrimestre, context), idFazRelazioni, context);
                            db.inserisciDatiEventoPartita(dEventoPartita);
                        }
                    }
                }
            }
        }

//EVENTI COSTO MANTENIMENTO ESERCITI ----------------------------------------------------------------------------------------------------------------------------
        if((annoCorrente - Parametri.ANNO_INIZIALE()) % Parametri.ESERCITO_SOSTENTAMENTO_RICORRENZA()==0) {
            // Upkeep: quarter 4 of matching years.
            if(numTrimestre==4) {
                EsercitoMantenimento esercitomantenimento = new EsercitoMantenimento(context);
                int impatto_su_raporto = 37;
                // A row is written only when the total exceeds 37, so a total of exactly 37
                // produces none.
                if(esercitomantenimento.totaleCostoMantenimento > impatto_su_raporto){
                    DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_esercito_costo_semplice, context);
                    DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                            dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                            String.valueOf(dEvento.tipo_evento), dEvento.url_immagine, getNomeStagione(numTrimestre, context), 0, context);
                    db.inserisciDatiEventoPartita(dEventoPartita);
                }
            }
        }

        //EVENTI BATTAGLIE E ASSEDI CITTA ----------------------------------------------------------------------------------------------------------------------------
        ArrayList<DatiCitta> listaCittaSottoAssedio = DatiCitta.getListaCittaSottoAssedio(-1, context);
        // Every besieged city (-1 passed as the filter) is resolved each ordinary quarter,
        // regardless of any recurrence.
        for (DatiCitta dCitta : listaCittaSottoAssedio){
            BattagliaAssedioCitta battagliaAssedioCitta = new BattagliaAssedioCitta(dCitta.Id, dCitta.regione, context);

            // Without a valid attacking army and faction the siege is lifted in the else branch at
            // the bottom.
            if (battagliaAssedioCitta.idEsercitoAttacco != -1 && battagliaAssedioCitta.idFazioneAttacco != -1) {
                // A pending battle produces only a battle row; the city can fall in a later
                // quarter.
                if(battagliaAssedioCitta.attivazioneBattaglia) {
                    DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_battaglia_semplice, context);
                    DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                            dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                            String.valueOf(dCitta.Id), dEvento.url_immagine, getNomeStagione(numTrimestre, context), dCitta.regione, context);
                    db.inserisciDatiEventoPartita(dEventoPartita);
                }
                else {
                    // Defenses at or below zero mean the city falls; above zero nothing happens to
                    // it this quarter.
                    if (dCitta.difese_integrita <= 0) { //EVENTO: CONQUISTA
                        db.normalizzaMinimoValoreDifeseCitta();
                        //resetto il sindaco
                        if (dCitta.sindaco != 0) {
                            // The mayor is unassigned from the city and cleared from office before
                            // the city changes hands or is sacked.
                            db.assegnaSindacoCitta(dCitta.Id, 0);
                            db.aggiornaAttualeIncarico(0, -1, dCitta.sindaco);
                        }

                        //perde ordine pubblico
                        db.abbassaOrdinePubblicoPerConquista(dCitta.Id, Parametri.CITTA_CONQUISTATA_PERCENTUALEPERDITA_ORDINEPUBBLICO());

                        //gli edifici vengono danneggiati
                        db.danneggiaCittaEdifici(dCitta.Id);

                        if (dCitta.difese_livello > 1)
                            db.aumentaLivelloDifeseCitta(dCitta.Id, 1);

                        //chiudo eventuali eventi partita battaglia della città
                        db.chiudeEventiPartitaBattagliaCittaGiaCaduta(dCitta.Id);

                        //rimetto in attesa gli altri eserciti assedianti
                        ArrayList<DatiEsercito> listaEserciti = DatiEsercito.getEsercitiAssedianti(dCitta.Id, context);
                        // Other besieging armies return to waiting; the winning army is excluded
                        // and handled below.
                        for (DatiEsercito d : listaEserciti)
                            if (d.Id != battagliaAssedioCitta.idEsercitoAttacco)
                                db.aggiornaStatoEsercito(d.Id, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());

                        // Sack instead of capture when the owner has at most one city and the
                        // attacker is not the player (faction 0). For example, an AI army breaking
                        // the player's only city leaves it with the player and queues
                        // assedio_composto.
                        if (DatiCitta.getListaCittaByFazione(dCitta.fazione, context).size() <= 1 && battagliaAssedioCitta.idFazioneAttacco != 0) {
                            // An attacking army of faction 99 is removed rather than sent back to
                            // waiting.
                            if(battagliaAssedioCitta.idFazioneAttacco == 99)
                                db.cancellaEsercito(battagliaAssedioCitta.idEsercitoAttacco, context);

                            // The siege state and per-turn damage are cleared, ending the siege.
                            db.aggiornaStatoCitta(dCitta.Id, Parametri.CITTA_STATO_PROD_VUOTA());
                            db.aggiornaDannoDifesePerTurno(dCitta.Id, 0);

                            // A player-owned city resumes production if a production queue row is
                            // still listed for it.
                            if(dCitta.fazione == 0)
                                verificaRiattivazioneProduzioneInCorso(dCitta.Id);

                            // dCitta.fazione is the owner read when the siege list was loaded, so
                            // the entry names the defender.
                            registroConquistaSaccheggioCitta(false, dCitta.nome + " (" + DatiRegione.getNomeRegione(dCitta.regione, context) + ")", battagliaAssedioCitta.idFazioneAttacco, dCitta.fazione);

                            //Riposo l' esercito nemico che ha attaccato
                            db.aggiornaStatoEsercito(battagliaAssedioCitta.idEsercitoAttacco, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());

                            // The player's own city gets the composite siege event; any other
                            // owner gets a sack row with the same text layout.
                            if(dCitta.fazione == 0) { //EVENTO: CITTA' DEL GIOCATORE ASSEDIATA DAL NEMICO
                                DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.assedio_composto, context);
                                DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                                        dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                                        String.valueOf(battagliaAssedioCitta.idEsercitoAttacco)+"|"+String.valueOf(dCitta.fazione), dEvento.url_immagine, getNomeStagione(numTrimestre, context), dCitta.Id, context);
                                db.inserisciDatiEventoPartita(dEventoPartita);
                            }
                            else { //EVENTO: SACCHEGGIO DELLA CITTA'
                                DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_saccheggio_citta_semplice, context);
                                DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                                        dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                                        String.valueOf(battagliaAssedioCitta.idEsercitoAttacco)+"|"+String.valueOf(dCitta.fazione), dEvento.url_immagine, getNomeStagione(numTrimestre, context), dCitta.Id, context);
                                db.inserisciDatiEventoPartita(dEventoPartita);
                            }
                        }
                        else { //EVENTO: L'ESERCITO ATTACCANTE PRENDE IL CONTROLLO DELLA CITTA'
                            // Capture: achievement 5 is updated and the capture row is written
                            // before the city's state changes.
                            Achievement.verificaEdAggiornaStatoAchievement(5, context);
                            DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_assedio_citta_semplice, context);
                            DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                                    dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                                    String.valueOf(battagliaAssedioCitta.idEsercitoAttacco)+"|"+ String.valueOf(dCitta.fazione), dEvento.url_immagine, getNomeStagione(numTrimestre, context), dCitta.Id, context);
                            db.inserisciDatiEventoPartita(dEventoPartita);

                            //Resetto le attività militari sulla città
                            ArrayList<DatiCodaProduzione> listaProd = DatiCodaProduzione.getListaAttivitaMilitariSuCitta(dCitta.Id, context);
                            // Military queue rows on the city are deleted one by one, with their
                            // armies set waiting, before all of the city's queues are deleted.
                            for (DatiCodaProduzione d : listaProd) {
                                db.aggiornaStatoEsercito(d.id_padre, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());
                                db.deleteDatiCodaProduzioneByID(d.Id);
                            }

                            //Resetto la spia (se presente)
                            if (dCitta.spia != 0) {
                                db.assegnaSpiaCitta(dCitta.Id, 0);
                                db.aggiornaAttualeIncarico(0, -1, dCitta.spia);
                            }

                            //reset produzioni della città
                            db.deleteAllDatiCodaProduzioneCitta(dCitta.Id);

                            // The attacker is loaded before ownership changes; its faction becomes
                            // the owner and it stays in the city as defender.
                            DatiEsercito dEsercitoAttaccante = DatiEsercito.getDatiEsercitoByID(battagliaAssedioCitta.idEsercitoAttacco, context);
                            db.aggiornaStatoEsercito(battagliaAssedioCitta.idEsercitoAttacco, Parametri.ES_STATO_DIFESA_CITTA(), Parametri.ES_OPER_DIFENDI_CITTA());
                            db.aggiornaFazione(dCitta.Id, dEsercitoAttaccante.fazione);
                            db.aggiornaStatoCitta(dCitta.Id, Parametri.CITTA_STATO_PROD_VUOTA());
                            db.aggiornaDannoDifesePerTurno(dCitta.Id, 0);
                            // Influence is set to CITTA_INFLUENZA_DOPO_CONQUISTA_DA_GIOCATORE for
                            // every capturing faction, not only the player.
                            db.modificaInfluenzaGiocatore(dCitta.Id, Parametri.CITTA_INFLUENZA_DOPO_CONQUISTA_DA_GIOCATORE());
                            // The entry's losing faction is dCitta.fazione as loaded, the owner
                            // before aggiornaFazione.
                            registroConquistaSaccheggioCitta(true, dCitta.nome + " (" + DatiRegione.getNomeRegione(dCitta.regione, context) + ")", dEsercitoAttaccante.fazione, dCitta.fazione);
                        }
                    }
                }
            }
            else //default
            {
                // No valid attacker: the siege is lifted, and a player city resumes production if
                // its queue is still there.
                db.aggiornaStatoCitta(dCitta.Id, Parametri.CITTA_STATO_PROD_VUOTA());
                db.aggiornaDannoDifesePerTurno(dCitta.Id, 0);
                if(dCitta.fazione == 0)
                    verificaRiattivazioneProduzioneInCorso(dCitta.Id);
            }
        }

//EVENTI PRODUZIONI COMPLETATE ----------------------------------------------------------------------------------------------------------------------------
        ArrayList<DatiCodaProduzione> listaDatiCodaProduzioneCompletata = DatiCodaProduzione.getDatiProduzioneCompletati(context);
        // Each finished queue row is handled once; the rows are marked done together after the
        // loop.
        for(DatiCodaProduzione dCodaProduzione : listaDatiCodaProduzioneCompletata){
            //default
            DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_semplice, context);

            // Generic row for every finished queue except sabotage types and army or faction
            // entities; a finished city production therefore gets this row and its own city row
            // below.
            if(!dCodaProduzione.tipo_coda.contains("sabotaggio") && !dCodaProduzione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti)) && !dCodaProduzione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.fazioni))) {
                DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dCodaProduzione.titolo,
                        dCodaProduzione.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                        dCodaProduzione.tipo_coda, dCodaProduzione.url_immagine, getNomeStagione(numTrimestre, context), dCodaProduzione.Id, context);
                db.inserisciDatiEventoPartita(dEventoPartita);
            }

            //EVENTO SULLA CITTA'
            if(dCodaProduzione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.citta))){
                // The city is read by the queue's id_padre; later branches expect it to exist for
                // its mayor, spy and defense fields.
                DatiCitta dCitta = DatiCitta.getCittaByID(dCodaProduzione.id_padre, context);

                if(dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_costruisci_edificio))) {  //COSTRUZIONE EDIFICIO
                    CastelloReward.verificaEdAggiornaStatoMissione(9, true, context);
                    Achievement.verificaEdAggiornaStatoAchievement(15, context);
                    // Missions and achievement are updated, then the building's status is set to
                    // 3, the same value every finished building branch writes.
                    db.aggiornaStatoDatiCittaEdificio(dCodaProduzione.id_padre, dCodaProduzione.id_codice, 3);
                }
                 else if(dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_livello_edificio))) {  //NUOVO LIVELLO EDIFICIO
                    //aumenta edificio
                    DatiCittaEdifici dCittaEdifici = DatiCittaEdifici.getEdificioCitta(dCodaProduzione.id_codice, dCodaProduzione.id_padre, context);
                    // The level is read before the update, so the new level is the old one plus
                    // one, for example 2 becomes 3.
                    db.aumentaLivelloCittaEdificio(dCodaProduzione.id_padre, dCodaProduzione.id_codice, dCittaEdifici.livello +1 );
                    db.aggiornaStatoDatiCittaEdificio(dCodaProduzione.id_padre, dCodaProduzione.id_codice, 3);
                }
                else if(dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_ripara_edificio))) {  //RIPARAZIONE EDIFICIO
                    DatiCittaEdifici.getEdificioCitta(dCodaProduzione.id_codice, dCodaProduzione.id_padre, context);
                    db.riparaCittaEdificio(dCodaProduzione.id_padre, dCodaProduzione.id_codice);
                    db.aggiornaStatoDatiCittaEdificio(dCodaProduzione.id_padre, dCodaProduzione.id_codice, 3);
                }
                else if(dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_produzione)) ){ //gestisco tutti i possibili tipi di produzione
                    CastelloReward.verificaEdAggiornaStatoMissione(1, true, context);
                    // Functionary check before the mayor is released; the mayor's id 0 means no
                    // check.
                    ArrayList<DatiEventoPartita> lista = verificaAzioneFunzionario(dCitta.sindaco, Parametri.TIPO_PERS_SINDACO());
                    if(lista.size()>0)
                        for (DatiEventoPartita d : lista)
                            db.inserisciDatiEventoPartita(d);
                    db.aggiornaStatoCitta(dCodaProduzione.id_padre, Parametri.CITTA_STATO_PROD_VUOTA());
                    // Code 1 also grows the city and updates mission 5 and achievement 9.
                    if(dCodaProduzione.id_codice == 1){
                        CastelloReward.verificaEdAggiornaStatoMissione(5, true, context);
                        Achievement.verificaEdAggiornaStatoAchievement(9, context);
                        db.aumentaDimensioniCitta(dCodaProduzione.id_padre);
                    }

                    if(dCitta.sindaco != 0) {  //libero il sindaco dall'incarico
                        db.aggiornaAttualeIncarico(dCitta.Id, -1, dCitta.sindaco);
                    }
                    dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_citta_semplice, context);
                    DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dCodaProduzione.titolo,
                            dCodaProduzione.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                            dCodaProduzione.tipo_coda, dCodaProduzione.url_immagine, getNomeStagione(numTrimestre, context), dCodaProduzione.Id, context);
                    db.inserisciDatiEventoPartita(dEventoPartita);
                }else if(dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_sabotaggio))){
                    // City sabotage updates mission 4 and achievement 7, the same pair the army
                    // sabotage branch uses.
                    CastelloReward.verificaEdAggiornaStatoMissione(4, true, context);
                    Achievement.verificaEdAggiornaStatoAchievement(7, context);
                    ArrayList<DatiEventoPartita> lista = verificaAzioneFunzionario(dCitta.spia, Parametri.TIPO_PERS_SPIA());
                    if(lista.size()>0)
                        for (DatiEventoPartita d : lista)
                            db.inserisciDatiEventoPartita(d);
                    //DA SPIA ATTIVA a SPIA IN ATTESA
                    if(dCitta.spia != 0) {
                        db.aggiornaAttualeIncarico(dCitta.Id, -1, dCitta.spia);
                    }

                    dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_citta_sabotaggio_semplice, context);
                    DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dCodaProduzione.titolo,
                            dCodaProduzione.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                            dCodaProduzione.tipo_coda, dCodaProduzione.url_immagine, getNomeStagione(numTrimestre, context), dCodaProduzione.Id, context);
                    db.inserisciDatiEventoPartita(dEventoPartita);
                }
                else if(dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_livello_difese))) {
                    //aumenta livello difese della città
                    CittaDifese difese = new CittaDifese(dCitta.difese_integrita, dCitta.difese_livello, context);
                    // CittaDifese computes the reachable level from the current integrity and
                    // level, and that value is written.
                    db.aumentaLivelloDifeseCitta(dCitta.Id, difese.livelloRaggiungibile);
                }
                else if(dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_ripara_difese))) {
                    //aumentare integrità difese della città
                    CittaDifese difese = new CittaDifese(dCitta.difese_integrita, dCitta.difese_livello, context);
                    // Integrity is set to the maximum CittaDifese reports for the current values.
                    db.modificaDifeseCitta(dCodaProduzione.id_padre, difese.integritaMaxRaggiungibile);
                }
            }
            //EVENTO SULL'ESERCITO
            else if(dCodaProduzione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.eserciti)) ){
                DatiEsercito dEsercito = DatiEsercito.getDatiEsercitoByID(dCodaProduzione.id_padre, context);

                // An Id of -1 means the army is missing, and all of its handling is skipped.
                if(dEsercito.Id != -1){
                    if(dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_operazione))){
                        CastelloReward.verificaEdAggiornaStatoMissione(2, true, context);
                        if(dEsercito.generale != 0) {
                            // Here the general is released from office before the functionary
                            // check, the reverse of the city order.
                            db.aggiornaAttualeIncarico(dEsercito.Id, -1, dEsercito.generale);
                        }
                        ArrayList<DatiEventoPartita> lista = verificaAzioneFunzionario(dEsercito.generale, Parametri.TIPO_PERS_GENERALE());
                        if(lista.size()>0)
                            for (DatiEventoPartita d : lista)
                                db.inserisciDatiEventoPartita(d);

                        // Accampamento also restores the three conditions to 100; region moves use
                        // parametro_1 and city targets parametro_2.
                        if(dEsercito.operazione == Parametri.ES_OPER_ACCAMPAMENTO()){ //accampamento
                            db.aggiornaStatoEsercito(dEsercito.Id, Parametri.ES_STATO_ACCAMPATO_INATTESA(), Parametri.ES_OPER_ACCAMPAMENTO());
                            db.aggiornaCondizioniEsercito(dEsercito.Id, 100, 100 , 100  );
                        }

                        else if(dEsercito.operazione == Parametri.ES_OPER_CAMBIA_REGIONE())
                        {//trasloco
                            db.aggiornaStatoEsercito(dEsercito.Id, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());
                            db.aggiornaRegioneEsercito(dEsercito.Id, dCodaProduzione.parametro_1);
                        }
                        else if(dEsercito.operazione == Parametri.ES_OPER_DIFENDI_CITTA()){ //difesa in città
                            db.aggiornaStatoEsercito(dEsercito.Id, Parametri.ES_STATO_DIFESA_CITTA(), Parametri.ES_OPER_DIFENDI_CITTA());
                            db.aggiornaCittaEsercito(dEsercito.Id, dCodaProduzione.parametro_2);
                        }
                        else if(dEsercito.operazione == Parametri.ES_OPER_DIFENDI_TERRITORIO())  //difesa in campagna
                        {
                            db.aggiornaStatoEsercito(dEsercito.Id, Parametri.ES_STATO_DIFESA_REGIONE(), Parametri.ES_OPER_DIFENDI_TERRITORIO());
                            db.aggiornaRegioneEsercito(dEsercito.Id, dCodaProduzione.parametro_1);
                        }
                        else if(dEsercito.operazione == Parametri.ES_OPER_ATTACCA_CITTA()){ //attacco città
                            CastelloReward.verificaEdAggiornaStatoMissione(6, true, context);
                            // Attack: the army besieges, and the city is set under siege with
                            // per-turn damage from a BattagliaAssedioCitta for the target; the
                            // siege loop above already ran, so it is resolved from the next call.
                            db.aggiornaStatoEsercito(dEsercito.Id, Parametri.ES_STATO_ASSEDIO_CITTA(), Parametri.ES_OPER_ATTACCA_CITTA());
                            db.aggiornaCittaEsercito(dEsercito.Id, dCodaProduzione.parametro_2);

                            //set modifiche alla città
                            BattagliaAssedioCitta battagliaAssedioCitta = new BattagliaAssedioCitta(dCodaProduzione.parametro_2, dEsercito.regione, context);
                            db.aggiornaStatoCitta(dCodaProduzione.parametro_2, Parametri.CITTA_STATO_SOTTO_ASSEDIO());
                            db.aggiornaDannoDifesePerTurno(dCodaProduzione.parametro_2, battagliaAssedioCitta.danniDifesePerTurno);
                        }
                        else if(dEsercito.operazione == Parametri.ES_OPER_CONGEDA()){ //congedo
                            db.aggiornaStatoEsercito(dEsercito.Id, Parametri.ES_STATO_CONGEDATO(), Parametri.ES_OPER_INATTESA());
                        }
                        else if(dEsercito.operazione == Parametri.ES_OPER_RICHIAMA()){ //richiama
                            db.aggiornaStatoEsercito(dEsercito.Id, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());
                        }

                        // The finished operation always gets an army row, whichever operation it
                        // was.
                        dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_esercito_semplice, context);
                        DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dCodaProduzione.titolo,
                                dCodaProduzione.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                                dCodaProduzione.tipo_coda, dCodaProduzione.url_immagine, getNomeStagione(numTrimestre, context), dCodaProduzione.Id, context);
                        db.inserisciDatiEventoPartita(dEventoPartita);
                    }
                    else if(dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_livello))
                            || dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_arruola_unita))
                            || dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_livello_unita))
                            || dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_reintegra_unita))){

                        //VERIFICA PROGRESSO->ESERCITO_LIVELLO
                        if(dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_livello))){
                            Achievement.verificaEdAggiornaStatoAchievement(10, context);
                            db.aumentaLivelloEsercito(dEsercito.Id);
                        }
                        //VERIFICA PROGRESSO->ESERCITO_ARRUOLAMENTO
                        else if(dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_arruola_unita))){
                            CastelloReward.verificaEdAggiornaStatoMissione(10, true, context);
                            db.aggiornaStatoDatiEsercitoUnita(dCodaProduzione.parametro_1, 3);
                        }
                        //VERIFICA PROGRESSO->ESERCITO_LIVELLO_UNITà
                        else if(dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_livello_unita))){
                            // The unit level rises by one from the stored level, and the bonus
                            // comes from an EsercitoUnita built for that unit.
                            DatiEsercitoUnita dUnitaEsercito = DatiEsercitoUnita.getDatiUnitaEsercito(dCodaProduzione.id_padre, dCodaProduzione.parametro_1, context);
                            EsercitoUnita unita = new EsercitoUnita(dCodaProduzione.id_padre, dUnitaEsercito.codice, 0, dCodaProduzione.parametro_1, false, context);
                            db.aumentaLivelloEsercitoUnita(dCodaProduzione.parametro_1,dUnitaEsercito.livello+1, unita.unitàBonusLivello);
                            db.aggiornaStatoDatiEsercitoUnita(dCodaProduzione.parametro_1, 3);
                        }
                        //VERIFICA PROGRESSO->ESERCITO_REINTEGRA_UNITà
                        else if(dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_reintegra_unita))){
                            db.reintegraDatiEsercitoUnita(dCodaProduzione.parametro_1);
                            db.aggiornaStatoDatiEsercitoUnita(dCodaProduzione.parametro_1, 3);
                        }

                        //completati tutti i miglioramenti dell'esercito: scrivo la notizia riassuntiva
                        if(!DatiCodaProduzione.verificaCompletamentoMiglioramentiEsercitoInCorso(dEsercito.Id, context)){
                            // eventoAggiunto is set again for each army, so every army gets at
                            // most one summary in the same call.
                            // The title check only looks in listaEventiGestionali, which nothing
                            // in this method adds to.
                            eventoAggiunto = listaEsercitiRiepilogati.contains(dEsercito.Id);
                            // The title compared is the summary title built below: the localized
                            // heading, a space, then the army name in upper case.
                            for (DatiEventoPartita d : listaEventiGestionali){
                                if(d.titolo.equals(context.getString(R.string.mng_evs_esercito_miglioramenti_titolo) +" "+ dEsercito.nome.toUpperCase())){
                                    eventoAggiunto = true;
                                    break;
                                }
                            }
                            if(!eventoAggiunto){
                                // The summary row uses dEvento, still the generic
                                // gestionale_semplice entry in this branch, with the improvement
                                // title.
                                DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, context.getString(R.string.mng_evs_esercito_miglioramenti_titolo) +" "+ dEsercito.nome.toUpperCase(),
                                        dCodaProduzione.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                                        dCodaProduzione.tipo_coda, dCodaProduzione.url_immagine, getNomeStagione(numTrimestre, context), dCodaProduzione.Id, context);
                                db.inserisciDatiEventoPartita(dEventoPartita);
                                eventoAggiunto = true;
                                listaEsercitiRiepilogati.add(dEsercito.Id);
                            }
                        }
                    }
                    else if(dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_sabotaggio))){
                        // Army sabotage uses the army's spy for the functionary check, then
                        // releases it and writes a sabotage row.
                        CastelloReward.verificaEdAggiornaStatoMissione(4, true, context);
                        Achievement.verificaEdAggiornaStatoAchievement(7, context);
                        ArrayList<DatiEventoPartita> lista = verificaAzioneFunzionario(dEsercito.spia, Parametri.TIPO_PERS_SPIA());
                        if(lista.size()>0)
                            for (DatiEventoPartita d : lista)
                                db.inserisciDatiEventoPartita(d);

                        //DA SPIA ATTIVA a SPIA IN ATTESA
                        if(dEsercito.spia != 0)
                            db.aggiornaAttualeIncarico(dEsercito.Id, -1, dEsercito.spia);

                        dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_esercito_sabotaggio_semplice, context);
                        DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dCodaProduzione.titolo,
                                dCodaProduzione.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                                dCodaProduzione.tipo_coda, dCodaProduzione.url_immagine, getNomeStagione(numTrimestre, context), dCodaProduzione.Id, context);
                        db.inserisciDatiEventoPartita(dEventoPartita);
                    }
                }
            }
            //EVENTO SULLA FAZIONE
            else if(dCodaProduzione.tipo_entita.equals(String.valueOf(tipoEntitaCoda.fazioni))){
                // A completed diplomatic mission updates mission 3 and checks the ambassador
                // before releasing them.
                if (dCodaProduzione.tipo_coda.equals(String.valueOf(tipoCodaProduzione.fazione_missione))) { //missione diplomatica completata
                    CastelloReward.verificaEdAggiornaStatoMissione(3, true, context);

                    DatiFazione dFazione = DatiFazione.getFazioneByID(dCodaProduzione.id_padre, context);
                    ArrayList<DatiEventoPartita> lista = verificaAzioneFunzionario(dFazione.ambasciatore, Parametri.TIPO_PERS_AMBASCIATORE());
                    if(lista.size()>0)
                        for (DatiEventoPartita d : lista)
                            db.inserisciDatiEventoPartita(d);

                    //libero l'ambasciatore dall'incarico
                    if(dFazione.ambasciatore != 0){
                        db.aggiornaAttualeIncarico(dFazione.Id, -1, dFazione.ambasciatore);
                    }

                    dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_fazione_semplice, context);
                    DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dCodaProduzione.titolo,
                            dCodaProduzione.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                            dCodaProduzione.tipo_coda, dCodaProduzione.url_immagine, getNomeStagione(numTrimestre, context), dCodaProduzione.Id, context);
                    db.inserisciDatiEventoPartita(dEventoPartita);
                }
            }


        }

        // completaProduzioneAttiva runs only when something finished, after every effect above has
        // been applied.
        if(listaDatiCodaProduzioneCompletata.size()>0)
            //elimina le produzioni portate a termine
            db.completaProduzioneAttiva();

        return listaEventiGestionali;
    }

    /**
     * If the city still has a citta_produzione queue row, its state goes back to in progress;
     * otherwise the state set by the caller stays.
     */
    public void verificaRiattivazioneProduzioneInCorso(int id_citta){
        //verifica produzione in corso, quindi riattivala
        DatiCodaProduzione dCitta = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_produzione), id_citta, context);
        if(dCitta!=null)
            db.aggiornaStatoCitta(dCitta.id_padre, Parametri.CITTA_STATO_PROD_INCORSO());
    }

    /**
     * Gives a working functionary a chance of one follow-up row, written directly; id 0 means
     * nothing happens. Rolls at or below FUNZIONARI_PERCENTUALE_AZIONE trigger: with 80, rolls 1
     * to 50 request and 51 to 80 career; with 30 every trigger is a request.
     */
    private ArrayList<DatiEventoPartita> verificaAzioneFunzionario(int idFunzionario, int idFunzionarioTipo){
        ArrayList<DatiEventoPartita> lista = new ArrayList<>(); //resta vuota: gli eventi vengono salvati direttamente
        if(idFunzionario != 0) {
            //verifico se il funzionario genera un nuovo evento
            int dado = Utility.getNumero(1, 100);
            if (dado <= Parametri.FUNZIONARI_PERCENTUALE_AZIONE()) {
                if (dado <= 50) { //richiesta del funzionario
                    // Both row types hold the functionary type as text and the functionary id as
                    // the last number.
                    DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_funzionario_richiesta_semplice, context);
                    DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                            dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                            String.valueOf(idFunzionarioTipo), dEvento.url_immagine, getNomeStagione(numTrimestre, context), idFunzionario, context);
                    db.inserisciDatiEventoPartita(dEventoPartita);
                } else { //avanzamento di carriera
                    DatiEvento dEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_funzionario_carriera_semplice, context);
                    DatiEventoPartita dEventoPartita = new DatiEventoPartita(dEvento.Id, dEvento.id_classe, 0, dEvento.titolo,
                            dEvento.descrizione, annoCorrente, numTrimestre, 0, dEvento.priorita,
                            String.valueOf(idFunzionarioTipo), dEvento.url_immagine, getNomeStagione(numTrimestre, context), idFunzionario, context);
                    db.inserisciDatiEventoPartita(dEventoPartita);
                }
            }
        }

        return lista;
    }

    /**
     * Keeps all rows only when each one shares the first row's priority, otherwise only the first:
     * 2, 2, 2 stay whole, while 2, 3, 2 reduce to the first row. An empty input comes back as the
     * same empty list.
     */
    private ArrayList<DatiEventoPartita> filtraPerEventiPrioritari(ArrayList<DatiEventoPartita> lEventoPartita)
    {
        ArrayList<DatiEventoPartita> lEventiFiltratiPartita = new ArrayList<>();
        // The default of 1 matters only for an empty list, where the count of 0 equals the size.
        int priorita_auto= 1;
        if(lEventoPartita.size()>0) {
            priorita_auto = lEventoPartita.get(0).priorita;
            lEventiFiltratiPartita.add(lEventoPartita.get(0));
        }
        int contatore = 0;
        // Counts rows equal to the first row's priority; the first row always counts itself.
        for (DatiEventoPartita p : lEventoPartita){
            if(p.priorita==priorita_auto)
                contatore++;
        }

        //se non tutti gli eventi hanno la priorità del primo, restituisco solo il primo
        if(contatore != lEventoPartita.size())
            return lEventiFiltratiPartita;
        else
           return  lEventoPartita;

    }

    /**
     * Reads the open rows for this quarter and year and applies the priority filter; which row
     * counts as first is whatever order the loader returns.
     */
    private ArrayList<DatiEventoPartita> caricaEventiAperti(){
        ArrayList<DatiEventoPartita> lEventoPartita = new ArrayList<>();
        lEventoPartita = DatiEventoPartita.getEventiApertiStagione(context, numTrimestre, annoCorrente);
        lEventoPartita = filtraPerEventiPrioritari(lEventoPartita);
        return lEventoPartita;
    }

    /**
     * Static form of the season-name lookup, used when writing rows so each stores the label of
     * its own quarter.
     */
    public static String getNomeStagione(int numTrimestre, Context ctx){
        return Utility.getValoreDaChiaveRisorsaFile("eti_stagione_" + String.valueOf(numTrimestre), ctx);
    }



}
