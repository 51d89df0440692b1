/*
 * Builds a card list for one summary panel chosen by the launching intent, then re-sorts it
 * whenever the sort spinner changes. onCreate loads the source rows once into listaFazioni,
 * listaEserciti or listaCitta, and fills the spinner with labels whose positions match the
 * comparator arrays. The spinner listener stores the chosen position in ppg.indiceOrdina and calls
 * mostra, which rebuilds the parallel lists listaCarte and elementi. A tap reads elementi at the
 * same position and hands that element, with ppg and the original intent, to PageGestioneElemento.
 * Position 0 is always the back card.
 */
package com.talbeto.galacticemperor;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talbeto.galacticemperor.adapter.adapterSelezioneAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.AzioneGestionale;
import com.talbeto.galacticemperor.model.droid.Citta;
import com.talbeto.galacticemperor.model.droid.DatiCitta;
import com.talbeto.galacticemperor.model.droid.DatiEsercito;
import com.talbeto.galacticemperor.model.droid.DatiFazione;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.ElementoGestionale;
import com.talbeto.galacticemperor.model.droid.Esercito;
import com.talbeto.galacticemperor.model.droid.Fazione;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloGestione;
import com.talbeto.galacticemperor.model.droid.tipoAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.tipoEntitaCoda;
import com.talbeto.galacticemperor.model.droid.tipoPannelloGestione;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoSuono;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Summary of the player's cities, the factions of the act or the player's armies ("raggruppo"),
 * or of the enemy cities holding a spy ("spionaggio"), sorted by the spinner with the model's
 * comparators (entry 0 of cities = the database order, largest first). A card opens its panel.
 */
public class PageGestioneRiepilogo extends CulturaAppCompatActivity {

    Context context;
    MediaPlayer mpSoundTrack;
    /**
     * Picks the entity group; any value other than fazioni or eserciti, including a missing extra
     * (null), falls through to the city branches.
     */
    tipoEntitaCoda raggruppo;
    /**
     * Consulted only when raggruppo is neither fazioni nor eserciti.
     */
    boolean spionaggio;
    /**
     * Carries the sort position across panels; it is passed on to PageGestioneElemento when an
     * element opens.
     */
    ParametriPannelloGestione ppg;
    ListView lstCarte;
    /**
     * Kept in the order they were loaded, because mostra sorts a copy on each call.
     */
    ArrayList<DatiCitta> listaCitta = new ArrayList<>();
    ArrayList<DatiFazione> listaFazioni = new ArrayList<>();
    ArrayList<DatiEsercito> listaEserciti = new ArrayList<>();
    ArrayList<AzioneGestionale> listaCarte = new ArrayList<>();
    /**
     * Parallel to listaCarte: index i of each list describes list row i, and index 0 holds null
     * for the back card.
     */
    ArrayList<ElementoGestionale> elementi = new ArrayList<>();

    /**
     * Index i must match spinner label i of the faction branch in onCreate; both have six entries.
     * The arrays are raw, hence the unchecked sort in mostra.
     */
    @SuppressWarnings("rawtypes")
    static final Comparator[] ORDINI_FAZIONI = {new DatiFazione.fazioneComparator_PERCCITTACONTROLLATE(), new DatiFazione.fazioneComparator_INTESA(),
            new DatiFazione.fazioneComparator_NOME(), new DatiFazione.fazioneComparator_STATODIPLOMATICO(),
            new DatiFazione.fazioneComparator_CONVERSIONECULTURALE(), new DatiFazione.fazioneComparator_PRESENZAMILITARE()};
    /**
     * Same rule as ORDINI_FAZIONI for the six army labels.
     */
    @SuppressWarnings("rawtypes")
    static final Comparator[] ORDINI_ESERCITI = {new DatiEsercito.esercitoComparator_DIMENSIONE(), new DatiEsercito.esercitoComparator_MORALE(),
            new DatiEsercito.esercitoComparator_EQUIPAGGIAMENTO(), new DatiEsercito.esercitoComparator_VIGORE(),
            new DatiEsercito.esercitoComparator_REGIONE(), new DatiEsercito.esercitoComparator_FAZIONE()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_gestione_riepilogo);
        context = this;

        raggruppo = (tipoEntitaCoda) getIntent().getSerializableExtra("raggruppo");
        spionaggio = getIntent().getBooleanExtra("spionaggio", false);
        ppg = (ParametriPannelloGestione) getIntent().getSerializableExtra("ppg");
        // Without incoming parameters the panel starts from defaults, so indiceOrdina starts at
        // whatever the new object holds.
        if (ppg == null)
            ppg = new ParametriPannelloGestione();
        // Marked before anything reads ppg, so the element page opened from here receives
        // riepilogo as its panel type.
        ppg.tipoPannello = tipoPannelloGestione.riepilogo;

        int numAtto = DatiParametri.getValoreParametro(tipoParametro.atto, context);
        String titolo;
        String[] ordini;
        if (raggruppo == tipoEntitaCoda.fazioni) {
            titolo = getString(R.string.pg2_riepilogo_fazioni);
            listaFazioni = DatiFazione.getListaFazioneByAtto(numAtto, 0, context);
            ordini = new String[]{getString(R.string.pg2_ordina_perc_citta), getString(R.string.mng_fazione_intesadiplomatica_titolo),
                    getString(R.string.pg2_ordina_nome), getString(R.string.mng_fazione_eti_stato),
                    getString(R.string.mng_fazione_eti_rapporto_cultura), getString(R.string.mng_regione_presenza_militare_eti)};
        } else if (raggruppo == tipoEntitaCoda.eserciti) {
            titolo = getString(R.string.pg2_riepilogo_eserciti);
            listaEserciti = DatiEsercito.getDatiEsercitoByFazione(0, context);
            ordini = new String[]{getString(R.string.mng_regione_citta_ordina_0), getString(R.string.pg2_ordina_morale),
                    getString(R.string.pg2_ordina_equipaggiamento),
                    getString(R.string.pg2_ordina_vigore), getString(R.string.mng_eti_regione), getString(R.string.pg2_ordina_fazione)};
        } else if (spionaggio) {
            titolo = getString(R.string.pg2_riepilogo_spie);
            // Keeps only cities that have a spy and a faction other than 0; faction 0 is the one
            // the plain city branch loads as the player's own.
            for (DatiCitta dc : DatiCitta.getListaCittaByRegione(0, numAtto, 0, context))
                if (dc.spia != 0 && dc.fazione != 0)
                    listaCitta.add(dc);
            ordini = new String[]{getString(R.string.mng_regione_citta_ordina_0), getString(R.string.pg2_ordina_nome)};
        } else {
            titolo = getString(R.string.pg2_riepilogo_citta);
            // Only two labels here: position 0 keeps the loaded order and position 1 sorts by
            // name, as mostra checks.
            listaCitta = DatiCitta.getListaCittaByFazione(0, context);
            ordini = new String[]{getString(R.string.mng_regione_citta_ordina_0), getString(R.string.pg2_ordina_nome)};
        }
        GestioneComune.actionBar(this, titolo, "evento_azioni_sovrano_small");
        ((TextView) findViewById(R.id.lbletiOrdina)).setText(getString(R.string.pg2_ordina_eti));

        lstCarte = findViewById(R.id.lstCarte);
        // The row index is also the index into elementi, so a tap on the back card passes null.
        lstCarte.setOnItemClickListener((parent, view, i, l) -> apri(elementi.get(i)));

        Spinner combo = findViewById(R.id.comboOrdina);
        ArrayAdapter<String> adb = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, ordini);
        combo.setAdapter(adb);
        // Restores the sort the caller last used. The list is first filled when the spinner
        // reports this initial selection, since mostra has no other caller.
        combo.setSelection(ppg.indiceOrdina);
        combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saved into ppg so the choice travels on with the element page.
                ppg.indiceOrdina = position;
                mostra();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mpSoundTrack = GestioneComune.musica(context, tipoSuono.decisioni_lunga);
    }

    /** Rebuilds the rows in the order chosen by ppg.indiceOrdina. */
    @SuppressWarnings("unchecked")
    private void mostra() {
        listaCarte.clear();
        elementi.clear();
        // The back card is always row 0, so the list is never empty even when there are no
        // entities.
        listaCarte.add(GestioneComune.cartaIndietro(context));
        elementi.add(null);
        int ordine = ppg.indiceOrdina;
        if (raggruppo == tipoEntitaCoda.fazioni) {
            // Sorting a copy leaves listaFazioni in loaded order for the next spinner change.
            ArrayList<DatiFazione> l = new ArrayList<>(listaFazioni);
            Collections.sort(l, ORDINI_FAZIONI[ordine]);
            for (DatiFazione df : l)
                aggiungi(new Fazione(df, context), tipoAzioneGestionale.fazioneRelazioniDiplomatiche);
        } else if (raggruppo == tipoEntitaCoda.eserciti) {
            ArrayList<DatiEsercito> l = new ArrayList<>(listaEserciti);
            Collections.sort(l, ORDINI_ESERCITI[ordine]);
            for (DatiEsercito de : l) {
                Esercito es = new Esercito(de, context);
                // Replaces the description the Esercito constructor set with the summary text
                // built from the same data row.
                es.descrizione = GestioneComune.descrizioneEsercito(context, de);
                aggiungi(es, tipoAzioneGestionale.fazioneRapportoForza);
            }
        } else {
            ArrayList<DatiCitta> l = new ArrayList<>(listaCitta);
            // Any position other than 1 shows the cities in the order loaded.
            if (ordine == 1)
                Collections.sort(l, new DatiCitta.cittaComparator_NOME());
            for (DatiCitta dc : l)
                aggiungi(new Citta(dc, context), spionaggio ? tipoAzioneGestionale.cittaSpia : tipoAzioneGestionale.cittaProduzione);
        }
        ((TextView) findViewById(R.id.lblDescrizione)).setText(elementi.size() > 1 ? "" : getString(R.string.pg2_riepilogo_vuoto));
        lstCarte.setAdapter(new adapterSelezioneAzioneGestionale(this, 0, listaCarte));
    }

    private void aggiungi(ElementoGestionale e, tipoAzioneGestionale tipo) {
        // Adds the card and its element together so the two lists stay the same length.
        listaCarte.add(GestioneComune.carta(e, tipo));
        elementi.add(e);
    }

    private void apri(ElementoGestionale e) {
        // Null is the back card's element.
        if (e == null) {
            onBackPressed();
            return;
        }
        PageGestioneElemento.apri(this, ppg, e.ID, e.tipo, getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the soundtrack started in onCreate and drops the reference.
        GestioneComune.fermaMusica(mpSoundTrack);
        mpSoundTrack = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow takes the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Goes to PageGame explicitly and closes this screen.
        GestioneComune.vai(this, PageGame.class);
        finish();
    }
}
