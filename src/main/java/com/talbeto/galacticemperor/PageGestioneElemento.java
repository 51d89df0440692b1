/*
 * Shows and runs the management panel for one city, faction or army, chosen by the intent extras
 * that apri writes. carica rebuilds two parallel lists, the cards in listaAzioni and the Runnables
 * in comandi, so a tap on row i runs comandi.get(i); each load method appends one command for
 * every card it adds. A command either opens a choice through scegli and a confirmation, writes to
 * DataBaseBOT and inserts a queue row through accoda, appoints an official through nomina, or pays
 * XP through accelera to mark a running row complete. Each database change ends in carica, so the
 * panel always reflects the new state. Every exit goes through chiudiPannello, which stops the
 * music, may show an interstitial and then lets tornaIndietro choose the return screen from
 * ppg.tipoPannello.
 */
package com.talbeto.galacticemperor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeto.galacticemperor.adapter.adapterSelezioneAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.Ambasciatore;
import com.talbeto.galacticemperor.model.droid.AzioneGestionale;
import com.talbeto.galacticemperor.model.droid.CittaDifese;
import com.talbeto.galacticemperor.model.droid.CittaEdificio;
import com.talbeto.galacticemperor.model.droid.CittaGestione;
import com.talbeto.galacticemperor.model.droid.CittaProduzione;
import com.talbeto.galacticemperor.model.droid.CittaSabotaggio;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiCitta;
import com.talbeto.galacticemperor.model.droid.DatiCittaEdifici;
import com.talbeto.galacticemperor.model.droid.DatiCodaProduzione;
import com.talbeto.galacticemperor.model.droid.DatiEsercito;
import com.talbeto.galacticemperor.model.droid.DatiFazione;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.DatiRegione;
import com.talbeto.galacticemperor.model.droid.FazioneGestione;
import com.talbeto.galacticemperor.model.droid.FazioneMissioneDiplomatica;
import com.talbeto.galacticemperor.model.droid.Funzionario;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloGestione;
import com.talbeto.galacticemperor.model.droid.Ricerca;
import com.talbeto.galacticemperor.model.droid.Sindaco;
import com.talbeto.galacticemperor.model.droid.Spia;
import com.talbeto.galacticemperor.model.droid.UnitaGestionale;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.tipoCodaProduzione;
import com.talbeto.galacticemperor.model.droid.tipoElementoGestionale;
import com.talbeto.galacticemperor.model.droid.tipoEntitaCoda;
import com.talbeto.galacticemperor.model.droid.tipoPannelloGestione;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoRicerca;
import com.talbeto.galacticemperor.model.droid.tipoSuono;
import com.talbeto.galacticemperor.msg.OkDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

/**
 * Management panel of one city, faction or army. City and faction actions are the lists
 * CittaGestione and FazioneGestione build; the army panel is built here from DatiEsercito (the
 * model has no army action list). Every action either queues the production row its model class
 * describes (turns from CittaProduzione, CittaDifese, CittaEdificio, CittaSabotaggio,
 * FazioneMissioneDiplomatica), appoints an official, or pays XP to finish a running row: the
 * price is the remaining turns times the *_COSTOXP_PER_TURNO of that row, less the same
 * discounts the model shows on the card. A finished row is completed by the next quarter.
 */
public class PageGestioneElemento extends CulturaAppCompatActivity {

    Context context;
    DataBaseBOT db;
    MediaPlayer mpSoundTrack;
    /**
     * Carries the screen to return to (tipoPannello) and the element id, which onCreate uses as a
     * fallback when the id extra is missing.
     */
    ParametriPannelloGestione ppg;
    int idElemento;
    tipoElementoGestionale tipo;

    TextView lblTitolo, lblDescrizione, txtXP;
    ListView lstAzioni;
    ArrayList<AzioneGestionale> listaAzioni = new ArrayList<>();
    /** What each row does, same index as listaAzioni. */
    ArrayList<Runnable> comandi = new ArrayList<>();

    /**
     * Exactly one of these three is set on each load, depending on tipo. The city, faction and
     * army handlers each read their own one.
     */
    CittaGestione cittaGestione;
    FazioneGestione fazioneGestione;
    DatiEsercito esercito;

    /**
     * Opens the panel of one element. ppg.tipoPannello names the screen to go back to; origine,
     * when given, has its extras forwarded so that screen can be rebuilt (the summary's
     * "raggruppo" and "spionaggio").
     */
    static void apri(Activity da, ParametriPannelloGestione ppg, int id, tipoElementoGestionale tipo, Intent origine) {
        // The id is stored in ppg as well as in its own extra, so it travels with ppg back to
        // whichever screen tornaIndietro rebuilds.
        ppg.id_elemento = id;
        Intent in = new Intent(da, PageGestioneElemento.class);
        // The origin's extras are copied first, so the ppg, id and type extras written afterwards
        // replace any same-named values the origin carried.
        if (origine != null)
            in.putExtras(origine);
        in.putExtra("ppg", ppg);
        in.putExtra("idElementoGestionale", id);
        // The type travels as the enum name; onCreate turns it back with valueOf, so this extra
        // must always be present and must be a valid constant name.
        in.putExtra("tipoElementoGestionale", String.valueOf(tipo));
        da.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_gestione_elemento);
        context = this;
        db = GestioneComune.db(context);

        // ppg must be present, because its id_elemento is read as the default on the next line.
        ppg = (ParametriPannelloGestione) getIntent().getSerializableExtra("ppg");
        idElemento = getIntent().getIntExtra("idElementoGestionale", ppg.id_elemento);
        tipo = tipoElementoGestionale.valueOf(getIntent().getStringExtra("tipoElementoGestionale"));

        lblTitolo = findViewById(R.id.lblTitolo);
        lblDescrizione = findViewById(R.id.lblDescrizione);
        txtXP = findViewById(R.id.txtXP);
        lstAzioni = findViewById(R.id.lstAzioni);
        // The row position indexes comandi, which carica keeps the same length and order as the
        // adapter's listaAzioni.
        lstAzioni.setOnItemClickListener((parent, view, i, l) -> comandi.get(i).run());

        GestioneComune.actionBar(this, getString(R.string.pg2_elemento_titolo), "evento_azioni_sovrano_small");
        // The first load happens after the views are bound, because carica writes to the labels
        // and the list.
        carica();
        mpSoundTrack = GestioneComune.musica(context, tipoSuono.decisioni_lunga);
    }

    /** (Re)builds title, description and actions from the database. */
    private void carica() {
        // XP is refreshed on every reload, so the counter stays current after an accelera payment.
        txtXP.setText(String.valueOf(GestioneComune.puntiXP(context)));
        // Both lists are cleared together so they stay aligned index for index.
        listaAzioni.clear();
        comandi.clear();
        if (tipo == tipoElementoGestionale.fazione)
            caricaFazione();
        else if (tipo == tipoElementoGestionale.esercito)
            caricaEsercito();
        else
            caricaCitta();
        // The army panel and a besieged city (CittaGestione clears its actions) have no close card.
        if (listaAzioni.isEmpty() || listaAzioni.get(0).tipo != tipoAzioneGestionale.chiudiPannello) {
            // The card and its command are inserted at index 0 together. For example, an army
            // panel that holds only its status card ends up with the close card at 0 and the
            // status card at 1.
            listaAzioni.add(0, GestioneComune.cartaIndietro(context));
            comandi.add(0, this::chiudiPannello);
        }
        // A fresh adapter is set after every rebuild instead of notifying the old one.
        lstAzioni.setAdapter(new adapterSelezioneAzioneGestionale(this, 0, listaAzioni));
    }

    // ------------------------------------------------------------------------------- CITY

    private void caricaCitta() {
        // CittaGestione loads the city's data, description, actions and building lists; the
        // handlers below read them through cittaGestione.
        cittaGestione = new CittaGestione(idElemento, context);
        DatiCitta dc = cittaGestione.dati;
        lblTitolo.setText(dc.nome + " (" + DatiRegione.getNomeRegione(dc.regione, context) + ")");
        lblDescrizione.setText(cittaGestione.descrizione);
        // Each case adds exactly one command, and cards whose type is not listed fall to info, so
        // comandi grows in step with listaAzioni.
        for (final AzioneGestionale a : cittaGestione.listaAzioni) {
            listaAzioni.add(a);
            switch (a.tipo) {
                case chiudiPannello: comandi.add(this::chiudiPannello); break;
                case cittaProduzione: comandi.add(this::produzione); break;
                case cittaPianoAccumolo: comandi.add(this::pianoAccumulo); break;
                case cittaCambiaNome: comandi.add(this::cambiaNome); break;
                case cittaDifese: comandi.add(this::difese); break;
                // The card's idElemento is the building code, captured so the handler knows which
                // slot was tapped.
                case cittaEdificio: comandi.add(() -> edificio(a.idElemento)); break;
                case cittaCostruisciEdificio: comandi.add(this::costruisciEdificio); break;
                case cittaSabotaggio: comandi.add(this::sabotaggio); break;
                case cittaSindaco:
                    // Mayors already serving any city are excluded. The list is fetched when the
                    // card is tapped, so it is current at that moment.
                    comandi.add(() -> nomina(a, Parametri.TIPO_PERS_SINDACO(), dc.sindaco, DatiCitta.getListaIDSindaciAttuali(context),
                            p -> db.assegnaSindacoCitta(dc.Id, p)));
                    break;
                case cittaSpia:
                    comandi.add(() -> {
                        // Spies serving cities and spies serving armies are merged, so one spy
                        // cannot hold both kinds of post.
                        ArrayList<Integer> spie = DatiCitta.getListaIDSpieAttuali(context);
                        spie.addAll(DatiEsercito.getListaIDSpieAttuali(context));
                        nomina(a, Parametri.TIPO_PERS_SPIA(), dc.spia, spie, p -> db.assegnaSpiaCitta(dc.Id, p));
                    });
                    break;
                default: comandi.add(() -> info(a)); break;
            }
        }
    }

    private void produzione() {
        final DatiCitta dc = cittaGestione.dati;
        DatiCodaProduzione inCorso = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_produzione), dc.Id, context);
        // A running production row turns this card into a pay-to-finish offer instead of a new
        // choice.
        if (inCorso != null) {
            // Same price CittaGestione shows on the card: turns left, less the mayor's discount.
            int costo = (inCorso.turni_totali - inCorso.turni_completati) * Parametri.CITTA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();
            if (dc.sindaco != 0)
                costo -= new Sindaco(dc.sindaco, context).bonusPercCostoProduzioneCitta * costo / 100;
            accelera(inCorso, costo);
            return;
        }
        final List<CittaProduzione> scelte = new ArrayList<>();
        // Production codes 0 to 9 are probed, and only those reporting sceltaDisponibile are kept;
        // scelte and voci share one index, so the dialog position picks the right entry.
        for (int codice = 0; codice <= 9; codice++) {
            CittaProduzione cp = new CittaProduzione(codice, dc.Id, context);
            if (cp.sceltaDisponibile)
                scelte.add(cp);
        }
        ArrayList<String> voci = new ArrayList<>();
        for (CittaProduzione cp : scelte)
            voci.add(cp.titolo + " (" + Math.max(1, cp.turniCompletamento) + " " + getString(R.string.mng_unita_turni_eti) + ")");
        scegli(getString(R.string.mng_citta_ag_produzione_titolo), voci, i -> {
            final CittaProduzione cp = scelte.get(i);
            GestioneComune.conferma(this, cp.titolo, cp.descrizione + "\n\n" + cp.spiegazione, () -> {
                // The city's status is set to production in progress before the row is inserted;
                // accoda then reloads the panel.
                db.aggiornaStatoCitta(dc.Id, Parametri.CITTA_STATO_PROD_INCORSO());
                accoda(tipoCodaProduzione.citta_produzione, cp.codice, dc.Id, Math.max(1, cp.turniCompletamento), 0, 0, tipoEntitaCoda.citta,
                        cp.titolo, getString(R.string.pg2_coda_produzione).replace("_NOME_", cp.titolo).replace("_CITTA_", dc.nome), "produzione_citta");
            });
        });
    }

    private void pianoAccumulo() {
        final DatiCitta dc = cittaGestione.dati;
        ArrayList<String> voci = new ArrayList<>();
        // Plans 0 to 3 are listed in order, so the chosen position is the plan number saved on the
        // next pick. Each label is read from a resource key built from that number.
        for (int p = 0; p <= 3; p++)
            voci.add(Utility.getValoreDaChiaveRisorsaFile("mng_citta_ag_piano_" + p, context) + ": "
                    + Utility.getValoreDaChiaveRisorsaFile("mng_citta_ag_piano_" + p + "_desc", context));
        scegli(getString(R.string.mng_citta_eti_piano), voci, p -> {
            db.aggiornaPianoAccumuloCitta(dc.Id, p);
            carica();
        });
    }

    private void cambiaNome() {
        final DatiCitta dc = cittaGestione.dati;
        final EditText txt = new EditText(context);
        txt.setSingleLine(true);
        txt.setText(dc.nome);
        new AlertDialog.Builder(context).setTitle(getString(R.string.mng_citta_ag_nome_titolo))
                .setMessage(getString(R.string.mng_citta_ag_nome_spiegazione)).setView(txt)
                .setPositiveButton(getString(R.string.etichettaSalva), (d, w) -> {
                    String nome = txt.getText().toString().trim();
                    // The trimmed name must be 2 to 30 characters long; otherwise a toast is
                    // shown, the dialog closes and nothing is saved.
                    if (nome.length() < 2 || nome.length() > 30) {
                        avviso(getString(R.string.pg2_nome_non_valido));
                        return;
                    }
                    db.aggiornaNomeCitta(dc.Id, nome);
                    carica();
                })
                .setNegativeButton(getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella), (d, w) -> d.cancel()).show();
    }

    private void difese() {
        final DatiCitta dc = cittaGestione.dati;
        // A running upgrade is checked before a running repair. Either one makes the card a
        // pay-to-finish offer, priced per remaining turn with its own constant.
        DatiCodaProduzione potenziamento = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_livello_difese), 0, dc.Id, context);
        if (potenziamento != null) {
            accelera(potenziamento, (potenziamento.turni_totali - potenziamento.turni_completati) * Parametri.DIFESE_CITTA_COSTO_POTENZIAMENTO_PER_TURNO());
            return;
        }
        DatiCodaProduzione riparazione = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_ripara_difese), 0, dc.Id, context);
        if (riparazione != null) {
            accelera(riparazione, (riparazione.turni_totali - riparazione.turni_completati) * Parametri.DIFESE_CITTA_COSTO_RIPRISTINO_PER_TURNO());
            return;
        }
        final CittaDifese difese = new CittaDifese(dc.difese_integrita, dc.difese_livello, context);
        final ArrayList<String> voci = new ArrayList<>();
        final ArrayList<Runnable> azioni = new ArrayList<>();
        // A repair is offered only while integrity is below the highest value CittaDifese says is
        // reachable, and it always takes at least 1 turn.
        if (dc.difese_integrita < difese.integritaMaxRaggiungibile) {
            final int turni = Math.max(1, difese.turniRiparazione);
            voci.add(getString(R.string.pg2_difese_ripara).replace("_NUM_", String.valueOf(turni)));
            azioni.add(() -> accoda(tipoCodaProduzione.citta_ripara_difese, 0, dc.Id, turni, 0, 0, tipoEntitaCoda.citta,
                    getString(R.string.mng_citta_eti_difese),
                    getString(R.string.pg2_coda_ripara_difese).replace("_CITTA_", dc.nome), "edificio_difese"));
        }
        // An upgrade is offered only when a higher level is reachable and it needs a positive
        // number of turns.
        if (difese.livelloRaggiungibile > difese.livello && difese.turniAumentoLivello > 0) {
            voci.add(getString(R.string.pg2_difese_potenzia).replace("_NUM1_", String.valueOf(difese.livelloRaggiungibile))
                    .replace("_NUM2_", String.valueOf(difese.turniAumentoLivello)));
            azioni.add(() -> accoda(tipoCodaProduzione.citta_livello_difese, 0, dc.Id, difese.turniAumentoLivello, 0, 0, tipoEntitaCoda.citta,
                    getString(R.string.mng_citta_eti_difese),
                    getString(R.string.pg2_coda_potenzia_difese).replace("_CITTA_", dc.nome), "edificio_difese"));
        }
        // voci and azioni are filled in step; when neither option applies, scegli shows its
        // nothing-to-choose message.
        scegli(getString(R.string.mng_citta_ag_eti_slot_difese), voci, i -> azioni.get(i).run());
    }

    /** A building already in a slot: repair it, upgrade it, or pay to finish the running work. */
    private void edificio(int codice) {
        final DatiCitta dc = cittaGestione.dati;
        DatiCittaEdifici atomo = null;
        // The building is looked up by code among the city's built buildings, and the last match
        // wins. The state read below needs a match to exist.
        for (DatiCittaEdifici d : cittaGestione.listaEdificiCostruiti)
            if (d.edificio == codice)
                atomo = d;
        final String nome = CittaEdificio.recuperaLocalizzazioneTitolo(codice, context);
        Ricerca costruzione = new Ricerca(tipoRicerca.ricerca_costruzione, context);
        int stato = atomo.stato;
        if (stato == Parametri.EDIFICIO_STATO_DANNEGGIATO()) {
            // Turns as CittaGestione shows them for a damaged building.
            int turni = (100 - atomo.integrita) / Parametri.UNITA_PUNTI_RIPRISTINO_A_TURNO();
            // The research cut is a percentage of the turns, computed in integers: with integrity
            // 40 and 20 points restored per turn the repair takes (100-40)/20 = 3 turns, and
            // punteggio 2 with modificatore 10 removes 2*10*3/100 = 0 of them, so 3 remain. The
            // result is never below 1.
            turni = Math.max(1, turni - costruzione.punteggio * costruzione.modificatore * turni / 100);
            final int t = turni;
            GestioneComune.conferma(this, nome, getString(R.string.pg2_edificio_ripara).replace("_NUM_", String.valueOf(t)), () -> {
                // The building is set to the repair state before queuing, so a later tap on it
                // takes the repair branch and is offered pay-to-finish.
                db.aggiornaStatoDatiCittaEdificio(dc.Id, codice, Parametri.EDIFICIO_STATO_RIPARAZIONE());
                accoda(tipoCodaProduzione.citta_ripara_edificio, codice, dc.Id, t, 0, 0, tipoEntitaCoda.citta,
                        nome, getString(R.string.pg2_coda_ripara_edificio).replace("_NOME_", nome).replace("_CITTA_", dc.nome), "edificio_" + codice);
            });
        } else if (stato == Parametri.EDIFICIO_STATO_ATTIVO()) {
            // At the maximum level only a message is shown and nothing is queued.
            if (atomo.livello >= Parametri.CITTA_EDIFICIO_LIVELLO_MAX()) {
                OkDialog.getMessaggioPulsanteOK(this, nome, getString(R.string.mng_citta_produzione_valoremassimo)).show();
                return;
            }
            // CittaEdificio computes the upgrade's turniTotali from the city, the code, the mayor
            // and the current state.
            final CittaEdificio e = new CittaEdificio(dc.Id, codice, dc.sindaco, stato, context);
            GestioneComune.conferma(this, nome, getString(R.string.pg2_edificio_potenzia).replace("_NUM1_", String.valueOf(atomo.livello + 1))
                    .replace("_NUM2_", String.valueOf(e.turniTotali)), () -> {
                db.aggiornaStatoDatiCittaEdificio(dc.Id, codice, Parametri.EDIFICIO_STATO_POTENZIAMENTO());
                accoda(tipoCodaProduzione.citta_livello_edificio, codice, dc.Id, e.turniTotali, 0, 0, tipoEntitaCoda.citta,
                        nome, getString(R.string.pg2_coda_potenzia_edificio).replace("_NOME_", nome).replace("_CITTA_", dc.nome), "edificio_" + codice);
            });
        } else if (stato == Parametri.EDIFICIO_STATO_INCOSTRUZIONE()) {
            // While the building is being built, a tap only offers to pay to finish its row; if no
            // row is found, nothing happens.
            DatiCodaProduzione r = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_costruisci_edificio), codice, dc.Id, context);
            if (r != null)
                accelera(r, (r.turni_totali - r.turni_completati) * Parametri.UNITA_COSTO_XP_PER_TURNO());
        } else if (stato == Parametri.EDIFICIO_STATO_POTENZIAMENTO()) {
            DatiCodaProduzione r = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_livello_edificio), codice, dc.Id, context);
            // Mathematics research takes a flat amount off, as on the card.
            Ricerca matematica = new Ricerca(tipoRicerca.ricerca_matematica, context);
            if (r != null)
                accelera(r, (r.turni_totali - r.turni_completati) * Parametri.UNITA_COSTO_XP_PER_TURNO() - matematica.modificatore * matematica.punteggio);
        } else if (stato == Parametri.EDIFICIO_STATO_RIPARAZIONE()) {
            DatiCodaProduzione r = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_ripara_edificio), codice, dc.Id, context);
            if (r != null)
                accelera(r, (r.turni_totali - r.turni_completati) * Parametri.UNITA_COSTO_XP_RIPRISTINO_PER_TURNO());
        }
    }

    private void costruisciEdificio() {
        final DatiCitta dc = cittaGestione.dati;
        final ArrayList<UnitaGestionale> disponibili = cittaGestione.listaEdificiDisponibili;
        ArrayList<String> voci = new ArrayList<>();
        for (UnitaGestionale u : disponibili)
            voci.add(u.titolo + " (" + u.descTurni + ")");
        scegli(getString(R.string.mng_citta_edificio_0_titolo), voci, i -> {
            final UnitaGestionale u = disponibili.get(i);
            GestioneComune.conferma(this, u.titolo, u.descrizione + "\n\n" + u.spiegazione + "\n\n" + u.descTurni, () -> {
                // The building record is created in the under-construction state, which edificio
                // later prices as pay-to-finish against this citta_costruisci_edificio row.
                db.inserisciDatiCittaEdifici(new DatiCittaEdifici(dc.Id, u.codice, 1, Parametri.EDIFICIO_STATO_INCOSTRUZIONE(), u.codiceTipoUnita, 100));
                accoda(tipoCodaProduzione.citta_costruisci_edificio, u.codice, dc.Id, u.turniTotali, 0, 0, tipoEntitaCoda.citta,
                        u.titolo, getString(R.string.pg2_coda_costruzione).replace("_NOME_", u.titolo).replace("_CITTA_", dc.nome), u.url_immagine);
            });
        });
    }

    private void sabotaggio() {
        final DatiCitta dc = cittaGestione.dati;
        DatiCodaProduzione inCorso = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_sabotaggio), dc.Id, context);
        // The same pay-to-finish pattern as production, with the spy's sabotage discount taken off
        // in integer arithmetic.
        if (inCorso != null) {
            int costo = (inCorso.turni_totali - inCorso.turni_completati) * Parametri.SPIA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();
            if (dc.spia != 0)
                costo -= new Spia(dc.spia, context).bonusPercCostoSabotaggio * costo / 100;
            accelera(inCorso, costo);
            return;
        }
        final List<CittaSabotaggio> scelte = new ArrayList<>();
        // Sabotage codes 0 to 2 are probed, and only available ones are listed.
        for (int codice = 0; codice <= 2; codice++) {
            CittaSabotaggio cs = new CittaSabotaggio(codice, dc.Id, context);
            if (cs.sceltaDisponibile)
                scelte.add(cs);
        }
        ArrayList<String> voci = new ArrayList<>();
        for (CittaSabotaggio cs : scelte)
            voci.add(cs.titolo + " (" + Math.max(1, cs.turniCompletamento) + " " + getString(R.string.mng_unita_turni_eti) + ")");
        scegli(getString(R.string.mng_spia_ag_missione_titolo), voci, i -> {
            final CittaSabotaggio cs = scelte.get(i);
            GestioneComune.conferma(this, cs.titolo, cs.descrizione + "\n\n" + cs.spiegazione, () -> {
                // Records the spy's current task as this mission code against this city before the
                // row is queued.
                db.aggiornaAttualeIncarico(dc.Id, cs.codice, dc.spia);
                accoda(tipoCodaProduzione.citta_sabotaggio, cs.codice, dc.Id, Math.max(1, cs.turniCompletamento), 0, 0, tipoEntitaCoda.citta,
                        cs.titolo, cs.descrizione, "spia_missione");
            });
        });
    }

    // ------------------------------------------------------------------------------- FACTION

    private void caricaFazione() {
        fazioneGestione = new FazioneGestione(idElemento, context);
        final DatiFazione df = fazioneGestione.dati;
        // The title shows the dynasty in upper case followed by the faction name.
        lblTitolo.setText(df.dinastia.toUpperCase() + " (" + df.nome + ")");
        lblDescrizione.setText(fazioneGestione.descrizione);
        for (final AzioneGestionale a : fazioneGestione.listaAzioni) {
            listaAzioni.add(a);
            switch (a.tipo) {
                case chiudiPannello: comandi.add(this::chiudiPannello); break;
                case fazioneMissioneDiplomatica: comandi.add(this::missione); break;
                case fazioneAmbasciatore:
                    // Ambassadors already serving any faction are excluded from the candidates.
                    comandi.add(() -> nomina(a, Parametri.TIPO_PERS_AMBASCIATORE(), df.ambasciatore, DatiFazione.getListaIDAmbasciatoriAttuali(context),
                            p -> db.assegnaAmbasciatoreFazione(df.Id, p)));
                    break;
                // The political-map card opens PageGestione through GestioneComune.vai.
                case fazioneMappaPolitica: comandi.add(() -> GestioneComune.vai(this, PageGestione.class)); break;
                default: comandi.add(() -> info(a)); break;
            }
        }
    }

    private void missione() {
        final DatiFazione df = fazioneGestione.dati;
        DatiCodaProduzione inCorso = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.fazione_missione), df.Id, context);
        if (inCorso != null) {
            // The price FazioneGestione shows on the card (CITTA_PROD_ACCELLERATA per turn, less
            // the ambassador's discount).
            int costo = (inCorso.turni_totali - inCorso.turni_completati) * Parametri.CITTA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();
            if (df.ambasciatore != 0)
                costo -= costo * new Ambasciatore(df.ambasciatore, context).bonusPercCostoMissione / 100;
            accelera(inCorso, costo);
            return;
        }
        final List<FazioneMissioneDiplomatica> scelte = new ArrayList<>();
        // Mission codes 1 to 14 are probed here, unlike the 0-based ranges used for city
        // production and sabotage.
        for (int codice = 1; codice <= 14; codice++) {
            FazioneMissioneDiplomatica m = new FazioneMissioneDiplomatica(codice, df.Id, context);
            if (m.sceltaDisponibile)
                scelte.add(m);
        }
        ArrayList<String> voci = new ArrayList<>();
        for (FazioneMissioneDiplomatica m : scelte)
            voci.add(m.titolo + " (" + Math.max(1, m.turniCompletamento) + " " + getString(R.string.mng_unita_turni_eti) + ")");
        scegli(getString(R.string.mng_fazione_ag_missione_titolo), voci, i -> {
            final FazioneMissioneDiplomatica m = scelte.get(i);
            // A war pact needs a second choice of target faction, a marriage needs an available
            // relative, and every other mission is started with parametro 0.
            if (m.sceltaFazioneGuerra) {
                // War pact: parametro_1 carries the faction the ally is asked to fight.
                final ArrayList<DatiFazione> altre = DatiFazione.getListaFazioneByAtto(DatiParametri.getValoreParametro(tipoParametro.atto, context), df.Id, context);
                // The factions are taken for the current atto, with this faction's id passed
                // along, and nomi is filled in the same order as altre so position j picks
                // altre.get(j).
                ArrayList<String> nomi = new ArrayList<>();
                for (DatiFazione f : altre)
                    nomi.add(f.dinastia.toUpperCase() + " (" + f.nome + ")");
                scegli(getString(R.string.pg2_missione_fazione_guerra), nomi, j -> avviaMissione(m, altre.get(j).Id));
            } else if (m.sceltaParente) {
                // Royal marriage: parametro_1 carries the relative offered.
                int parente = DatiPersonaggio.getDatiPersonaggiPerMatrimonio(context);
                // A value of 0 or below means no relative can be offered, so only a message is
                // shown.
                if (parente <= 0)
                    OkDialog.getMessaggioPulsanteOK(this, m.titolo, getString(R.string.pg2_nessuna_scelta)).show();
                else
                    avviaMissione(m, parente);
            } else {
                avviaMissione(m, 0);
            }
        });
    }

    private void avviaMissione(final FazioneMissioneDiplomatica m, final int parametro1) {
        final DatiFazione df = fazioneGestione.dati;
        GestioneComune.conferma(this, m.titolo, m.descrizione + "\n\n" + m.spiegazione, () -> {
            // The mission code is stored on the faction, and the ambassador's current task is
            // recorded only when one is appointed.
            db.assegnaMissioneFazione(df.Id, m.codice);
            if (df.ambasciatore != 0)
                db.aggiornaAttualeIncarico(df.Id, m.codice, df.ambasciatore);
            // parametro1 becomes the queue row's parametro_1: the target faction, the relative, or
            // 0.
            accoda(tipoCodaProduzione.fazione_missione, m.codice, df.Id, Math.max(1, m.turniCompletamento), parametro1, 0, tipoEntitaCoda.fazioni,
                    m.titolo, m.descrizione, "missione_diplomatica");
        });
    }

    // ------------------------------------------------------------------------------- ARMY

    /**
     * Army orders are the operations Stagione completes from an esercito_operazione row: the
     * army's operazione says what, parametro_1 the target region and parametro_2 the target
     * city. Proposal: each order takes TURNI_OPERAZIONE turns, changing region one more, and a
     * running order is finished for UNITA_COSTO_XP_PER_TURNO per turn left.
     */
    static final int TURNI_OPERAZIONE = 1;

    private void caricaEsercito() {
        // The army is reloaded from the database on every carica, and the field is kept for
        // aggiungiOrdine and sceltaCitta.
        esercito = DatiEsercito.getDatiEsercitoByID(idElemento, context);
        final DatiEsercito de = esercito;
        String nomeRegione = DatiRegione.getNomeRegione(de.regione, context);
        String descrizione = GestioneComune.descrizioneEsercito(context, de);
        lblTitolo.setText(de.nome + " (" + nomeRegione + ")");
        lblDescrizione.setText(descrizione);
        // An army with Id -1 gets only a title and description; carica then adds the close card to
        // the empty list.
        if (de.Id == -1)
            return;

        int[] dim = DatiEsercito.calcolaDatiDimensioneEsercito(de.Id, context);
        final AzioneGestionale stato = new AzioneGestionale(de.nome, descrizione,
                getString(R.string.pg2_es_op_desc_0).replace("_NOME_", nomeRegione),
                "esercito_" + de.tipologia, tipoAzioneGestionale.fazioneRapportoForza, true, dim[0], Math.max(1, dim[1]));
        listaAzioni.add(stato);
        comandi.add(() -> info(stato));
        // Armies with a non-zero fazione stop here with only the status card; the general and the
        // orders are added only when fazione is 0.
        if (de.fazione != 0)
            return;

        String nomeGenerale = getString(R.string.mng_citta_ag_sindaco_nessuno);
        // Without a general, the card shows the same "none" text used for a city without a mayor.
        if (de.generale != 0)
            nomeGenerale = DatiPersonaggio.getDatiPersonaggio(de.generale, context).nomeCompleto;
        final AzioneGestionale generale = new AzioneGestionale(getString(R.string.mng_esercito_eti_generale), nomeGenerale,
                getString(R.string.pg2_es_generale_spiegazione), "consigliere_esercito", tipoAzioneGestionale.fazioneAmbasciatore, false, 0, 0);
        listaAzioni.add(generale);
        // This card's command is added here directly rather than chosen by card type, so its
        // fazioneAmbasciatore type does not decide what a tap does.
        comandi.add(() -> nomina(generale, Parametri.TIPO_PERS_GENERALE(), de.generale, DatiEsercito.getListaIDGeneraliAttuali(context),
                p -> db.assegnaGeneraleEsercito(de.Id, p)));

        final DatiCodaProduzione ordine = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.esercito_operazione), de.Id, context);
        // A running operation replaces the order cards: its progress card offers pay-to-finish,
        // and the return skips the orders below.
        if (ordine != null) {
            final AzioneGestionale a = new AzioneGestionale(ordine.titolo, ordine.descrizione, getString(R.string.pg2_es_ordine_in_corso),
                    "esercito_" + de.tipologia, tipoAzioneGestionale.fazioneRapportoForza, true, ordine.turni_completati, ordine.turni_totali);
            listaAzioni.add(a);
            comandi.add(() -> accelera(ordine, (ordine.turni_totali - ordine.turni_completati) * Parametri.UNITA_COSTO_XP_PER_TURNO()));
            return;
        }
        // Camping and defending territory both target the army's current region with no city.
        aggiungiOrdine(Parametri.ES_OPER_ACCAMPAMENTO(), () -> ordina(Parametri.ES_OPER_ACCAMPAMENTO(), de.regione, 0, ""));
        aggiungiOrdine(Parametri.ES_OPER_DIFENDI_TERRITORIO(), () -> ordina(Parametri.ES_OPER_DIFENDI_TERRITORIO(), de.regione, 0,
                DatiRegione.getNomeRegione(de.regione, context)));
        aggiungiOrdine(Parametri.ES_OPER_CAMBIA_REGIONE(), () -> {
            final ArrayList<DatiRegione> regioni = new ArrayList<>();
            // Regions are those of the current atto, minus the one the army is already in.
            for (DatiRegione r : DatiRegione.getListaRegioni(DatiParametri.getValoreParametro(tipoParametro.atto, context), context))
                if (r.Id != de.regione)
                    regioni.add(r);
            ArrayList<String> voci = new ArrayList<>();
            for (DatiRegione r : regioni)
                voci.add(r.nomeRegione);
            // The chosen region's id goes into parametro_1 and its name is shown as the objective.
            scegli(Utility.getValoreDaChiaveRisorsaFile("pg2_es_op_" + Parametri.ES_OPER_CAMBIA_REGIONE(), context), voci, i -> ordina(Parametri.ES_OPER_CAMBIA_REGIONE(), regioni.get(i).Id, 0, regioni.get(i).nomeRegione));
        });
        aggiungiOrdine(Parametri.ES_OPER_DIFENDI_CITTA(), () -> sceltaCitta(false, Parametri.ES_OPER_DIFENDI_CITTA()));
        aggiungiOrdine(Parametri.ES_OPER_ATTACCA_CITTA(), () -> sceltaCitta(true, Parametri.ES_OPER_ATTACCA_CITTA()));
    }

    private void aggiungiOrdine(int operazione, Runnable r) {
        // The card texts come from resource keys built from the operation number, and the image
        // uses esercito, so caricaEsercito must set that field first.
        listaAzioni.add(new AzioneGestionale(Utility.getValoreDaChiaveRisorsaFile("pg2_es_op_" + operazione, context),
                Utility.getValoreDaChiaveRisorsaFile("pg2_es_op_desc_" + operazione, context), getString(R.string.mng_evs_avvisi_esercito_spiegazione),
                "esercito_" + esercito.tipologia, tipoAzioneGestionale.fazioneRapportoForza, false, 0, 0));
        comandi.add(r);
    }

    /** Own cities (nemici false) or cities of factions at war (true) in the army's region. */
    private void sceltaCitta(boolean nemici, final int operazione) {
        // Cities are taken in the army's region for the current atto; nemici selects by relation
        // to the faction.
        final ArrayList<DatiCitta> citta = DatiCitta.getListaCittaByRelazioneConFazione(esercito.regione,
                DatiParametri.getValoreParametro(tipoParametro.atto, context), nemici, context);
        // For defence only cities with fazione 0 are kept. The loop runs backwards so that each
        // removal does not skip the next element.
        if (!nemici)
            for (int i = citta.size() - 1; i >= 0; i--)
                if (citta.get(i).fazione != 0)
                    citta.remove(i);
        ArrayList<String> voci = new ArrayList<>();
        for (DatiCitta c : citta)
            voci.add(c.nome);
        scegli(Utility.getValoreDaChiaveRisorsaFile("pg2_es_op_" + operazione, context), voci,
                i -> ordina(operazione, esercito.regione, citta.get(i).Id, citta.get(i).nome));
    }

    private void ordina(int operazione, int regione, int citta, String obiettivo) {
        final DatiEsercito de = esercito;
        String titolo = Utility.getValoreDaChiaveRisorsaFile("pg2_es_op_" + operazione, context);
        String desc = de.nome + ": " + titolo + (obiettivo.isEmpty() ? "" : " - " + obiettivo);
        // Changing region takes one turn more: 1 + 1 = 2 turns, while every other order takes 1.
        int turni = TURNI_OPERAZIONE + (operazione == Parametri.ES_OPER_CAMBIA_REGIONE() ? 1 : 0);
        GestioneComune.conferma(this, titolo, desc + " (" + turni + " " + getString(R.string.mng_unita_turni_eti) + ")", () -> {
            // The army's operation is saved while its current stato is kept, and the general's
            // task is recorded only when one is appointed.
            db.aggiornaStatoEsercito(de.Id, de.stato, operazione);
            if (de.generale != 0)
                db.aggiornaAttualeIncarico(de.Id, operazione, de.generale);
            // regione and citta become the row's parametro_1 and parametro_2.
            accoda(tipoCodaProduzione.esercito_operazione, operazione, de.Id, turni, regione, citta, tipoEntitaCoda.eserciti,
                    titolo, desc, "esercito_" + de.tipologia);
        });
    }

    // ------------------------------------------------------------------------------- SHARED

    /** Inserts an open queue row (stato 0) and reloads the panel. */
    private void accoda(tipoCodaProduzione coda, int codice, int padre, int turni, int parametro1, int parametro2,
                        tipoEntitaCoda entita, String titolo, String descrizione, String immagine) {
        // padre is the element's id, the same id the handlers pass when they look up a running row
        // of that type.
        db.inserisciDatiCodaProduzione(new DatiCodaProduzione(coda, codice, padre, 0, turni, 0, parametro1, parametro2, 0,
                entita, titolo, descrizione, immagine));
        // Reloading rebuilds the cards, so an army with a new running order shows its progress
        // card at once.
        carica();
    }

    /**
     * Pays costo XP to finish a running row: its turns are marked done, so the next quarter
     * completes it as if its time had run out.
     */
    private void accelera(final DatiCodaProduzione riga, int costo) {
        // A discount larger than the price, such as the mathematics deduction, would make costo
        // negative, so the price is raised to at least 0.
        final int prezzo = Math.max(0, costo);
        // The message names the row and its remaining turns, total minus completed.
        String msg = getString(R.string.pg2_accelera_msg).replace("_TITOLO_", Generatore.generaTitolo(context))
                .replace("_NOME_", riga.titolo).replace("_NUM_", String.valueOf(riga.turni_totali - riga.turni_completati));
        // The completion step is handed to GestioneComune.pagaXP as a callback, and marking the
        // row complete and reloading happen inside it.
        GestioneComune.pagaXP(this, getString(R.string.pg2_accelera_titolo), msg, prezzo, () -> {
            db.completaDatiCodaProduzione(riga.Id);
            carica();
        });
    }

    /**
     * Appoints an official of tipoPersonaggio to this element, or dismisses the current one.
     * Candidates are the living characters of that type not already holding such a post.
     */
    private void nomina(AzioneGestionale a, final int tipoPersonaggio, final int attuale, ArrayList<Integer> occupati, final IntConsumer assegna) {
        final ArrayList<Integer> candidati = new ArrayList<>();
        ArrayList<String> voci = new ArrayList<>();
        // With a holder in place, the first option dismisses them and maps to candidate id 0.
        if (attuale != 0) {
            candidati.add(0);
            voci.add(getString(R.string.pg2_nomina_rimuovi).replace("_NOME_", DatiPersonaggio.getDatiPersonaggio(attuale, context).nomeCompleto));
        }
        for (DatiPersonaggio p : DatiPersonaggio.getDatiPersonaggiVivi(tipoPersonaggio, context)) {
            // The current holder and anyone in occupati are skipped, so candidati stays aligned
            // with voci.
            if (p.Id == attuale || occupati.contains(p.Id))
                continue;
            candidati.add(p.Id);
            // Funzionario supplies the skill text shown next to each candidate's name.
            Funzionario f = new Funzionario(p.Id, tipoPersonaggio, true, context);
            voci.add(p.nomeCompleto + " [" + f.descSkill + "]");
        }
        scegli(a.titolo, voci, i -> {
            int nuovo = candidati.get(i);
            // The old holder's task is cleared first (element 0, -1), then the post is assigned,
            // and then the new holder's task is set to this element. Picking dismiss assigns 0 and
            // sets no new task.
            if (attuale != 0)
                db.aggiornaAttualeIncarico(0, -1, attuale);
            assegna.accept(nuovo);
            if (nuovo != 0)
                db.aggiornaAttualeIncarico(idElemento, -1, nuovo);
            carica();
        });
    }

    /** A list of choices; an empty list says there is nothing to choose. */
    private void scegli(String titolo, List<String> voci, final IntConsumer scelta) {
        // An empty list shows a message instead of opening an empty dialog, so callers can pass
        // empty choices safely.
        if (voci.isEmpty()) {
            OkDialog.getMessaggioPulsanteOK(this, titolo, getString(R.string.pg2_nessuna_scelta)).show();
            return;
        }
        new AlertDialog.Builder(context).setTitle(titolo)
                .setItems(voci.toArray(new String[0]), (d, i) -> scelta.accept(i))
                .setNegativeButton(getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella), (d, w) -> d.cancel()).show();
    }

    private void info(AzioneGestionale a) {
        // The explanation is appended after a blank line only when it is neither null nor empty.
        String msg = a.descrizione + (a.spiegazione == null || a.spiegazione.isEmpty() ? "" : "\n\n" + a.spiegazione);
        Dialog d = OkDialog.getMessaggioPulsanteOK(this, a.titolo, msg);
        d.show();
    }

    private void avviso(String msg) {
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Has the public View-parameter signature that an XML onClick attribute requires; the text
     * replaces _TITOLO_ with a generated title.
     */
    public void clickXP(View view) {
        OkDialog.getMessaggioPulsanteOK(this, "XP", getString(R.string.Messaggio_Store_SpiegazioneXP)
                .replace("_TITOLO_", Generatore.generaTitolo(context))).show();
    }

    // ------------------------------------------------------------------------------- EXIT

    /** Close card and Back: the same interstitial chance as the castle, then back to the origin. */
    private void chiudiPannello() {
        // Music stops before any ad is shown, so the two do not play over each other.
        fermaMusica();
        // getNumero(0, 100) is compared with ADS_GESTIONE_ELEMENTO to decide whether to show an
        // interstitial; both listener outcomes, closed or failed, go on to tornaIndietro.
        if (Utility.getNumero(0, 100) <= Parametri.ADS_GESTIONE_ELEMENTO()) {
            ((MyApplication) getApplication()).interstitialGoogleAd_Show(this, new AMob.AdMobInterstitialListener() {
                @Override
                public void closedInterstitial() {
                    tornaIndietro();
                }

                @Override
                public void failedToShow() {
                    tornaIndietro();
                }
            });
        } else {
            tornaIndietro();
        }
    }

    /**
     * pagegame → PageGame; coda → the queue; riepilogo → the summary with the forwarded extras;
     * atto/regione → the map panel it came from.
     */
    private void tornaIndietro() {
        Intent in;
        if (ppg.tipoPannello == tipoPannelloGestione.pagegame) {
            in = new Intent(context, PageGame.class);
        } else if (ppg.tipoPannello == tipoPannelloGestione.coda) {
            in = new Intent(context, PageGestioneCoda.class);
            // The queue is reopened with tutte, so any filter it had before is not restored.
            in.putExtra("raggruppo", tipoEntitaCoda.tutte);
        } else if (ppg.tipoPannello == tipoPannelloGestione.riepilogo) {
            in = new Intent(context, PageGestioneRiepilogo.class);
            // The summary gets back the raggruppo and spionaggio extras that apri forwarded from
            // its origin, with spionaggio defaulting to false.
            in.putExtra("raggruppo", getIntent().getSerializableExtra("raggruppo"));
            in.putExtra("spionaggio", getIntent().getBooleanExtra("spionaggio", false));
            in.putExtra("ppg", ppg);
        } else {
            in = new Intent(context, PageGestione.class);
            // atto and regione panels, and any other value, go to PageGestione, which receives ppg
            // to rebuild itself.
            in.putExtra("ppg", ppg);
        }
        startActivity(in);
        // finish removes this panel, so the return screen does not sit on top of it.
        finish();
    }

    private void fermaMusica() {
        GestioneComune.fermaMusica(mpSoundTrack);
        mpSoundTrack = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping on every pause also covers leaving through the store or the ad.
        fermaMusica();
    }

    /** Back from the store (which finishes itself) the XP may have changed. */
    @Override
    public void onResume() {
        super.onResume();
        txtXP.setText(String.valueOf(GestioneComune.puntiXP(context)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back and the home button both route through chiudiPannello, so the same ad chance and
        // return screen apply to them.
        chiudiPannello();
    }
}
