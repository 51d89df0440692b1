package com.talbeto.galacticemperor;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbeto.galacticemperor.model.droid.BattagliaParametri;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiCitta;
import com.talbeto.galacticemperor.model.droid.DatiEsercito;
import com.talbeto.galacticemperor.model.droid.Esercito;
import com.talbeto.galacticemperor.model.droid.Generale;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoSuono;

/**
 * The battle of a siege: the besieging army against the army defending the city or its region
 * ("parametriIniziali"). The model decides what follows a battle (Stagione: the siege goes on
 * while a defender stands, the walls then fall to the per-turn damage, and a siege without
 * besiegers is lifted); who wins is not in the model, so this screen uses the plainest rule:
 * <ul>
 * <li>strength = current soldiers (health-weighted, DatiEsercito.calcolaDatiDimensioneEsercito)
 * × the mean of morale, vigour and equipment / 100, raised by the general's
 * bonusPercProbabilitaVittoria; the stronger side wins, a tie goes to the defender;</li>
 * <li>each side loses health in proportion to the enemy's share of the total strength (the
 * winner less than half, the loser at least half), less its general's bonusPercPerditeSubite;</li>
 * <li>both armies count the battle, the winner the victory; the loser leaves the siege: it waits
 * (ES_STATO_INATTESA) or, when nothing is left of it or it is a rebel army (faction 99, as
 * Stagione deletes rebels after a sack), it is disbanded.</li>
 * </ul>
 * Then the battle event is closed and the season goes on.
 */
public class PageBattaglia extends CulturaAppCompatActivity {

    Context context;
    DataBaseBOT db;
    MediaPlayer mpSoundTrack;
    BattagliaParametri bp;
    DatiEsercito attacco, difesa;
    boolean risolta = false;

    TextView lblEsito;
    Button bttnCombatti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_battaglia);
        context = this;
        db = GestioneComune.db(context);
        GestioneComune.actionBar(this, getString(R.string.pg2_battaglia_titolo), "evento_battaglia_composto");

        bp = (BattagliaParametri) getIntent().getSerializableExtra("parametriIniziali");
        lblEsito = findViewById(R.id.lblEsito);
        bttnCombatti = findViewById(R.id.bttnCombatti);

        attacco = DatiEsercito.getDatiEsercitoByID(bp.idEsercitoAttacco, context);
        difesa = DatiEsercito.getDatiEsercitoByID(bp.idEsercitoDifesa, context);
        DatiCitta dc = DatiCitta.getCittaByID(bp.id_citta, context);
        ((TextView) findViewById(R.id.lblDescrizione)).setText(getString(R.string.pg2_battaglia_descrizione)
                .replace("_CITTA_", dc.nome).replace("_NOME1_", nome(attacco)).replace("_NOME2_", nome(difesa)));
        mostraEserciti();
        bttnCombatti.setText(getString(R.string.pg2_battaglia_combatti));

        mpSoundTrack = GestioneComune.musica(context, tipoSuono.battaglia_lunga);
        if (bp.risoluzioneAutomatica)
            risolvi();
    }

    private String nome(DatiEsercito d) {
        return d.Id == -1 ? getString(R.string.mng_citta_ag_sindaco_nessuno) : d.nome;
    }

    /** Both armies' panels, their soldiers and strength as the database holds them now. */
    private void mostraEserciti() {
        mostra(attacco, R.id.lblEtiAttacco, R.string.pg2_battaglia_attaccante, R.id.imgAttacco, R.id.lblAttacco, R.id.progressBarAttacco, R.id.lblDatiAttacco);
        mostra(difesa, R.id.lblEtiDifesa, R.string.pg2_battaglia_difensore, R.id.imgDifesa, R.id.lblDifesa, R.id.progressBarDifesa, R.id.lblDatiDifesa);
    }

    /** The army as the battle left it; a disbanded one keeps its name, with no soldiers left. */
    private DatiEsercito dopoLaBattaglia(DatiEsercito d) {
        DatiEsercito ora = DatiEsercito.getDatiEsercitoByID(d.Id, context);
        return ora.Id == -1 ? d : ora;
    }

    private void mostra(DatiEsercito d, int idEti, int eti, int idImg, int idNome, int idBarra, int idDati) {
        ((TextView) findViewById(idEti)).setText(getString(eti).toUpperCase());
        ((TextView) findViewById(idNome)).setText(nome(d));
        if (d.Id == -1)
            return;
        Esercito carta = new Esercito(d, context);
        ((ImageView) findViewById(idImg)).setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(carta.url_immagine, context));
        int[] dim = DatiEsercito.calcolaDatiDimensioneEsercito(d.Id, context);
        ((ProgressBar) findViewById(idBarra)).setProgress(dim[1] > 0 ? 100 * dim[0] / dim[1] : 0);
        ((TextView) findViewById(idDati)).setText(carta.etiSuperiore + "\n" + GestioneComune.descrizioneEsercito(context, d)
                + "\n" + getString(R.string.pg2_battaglia_forza).replace("_NUM_", String.valueOf(forza(d))));
    }

    /** Current soldiers × mean condition / 100, raised by the general's victory bonus. */
    private int forza(DatiEsercito d) {
        long f = (long) DatiEsercito.calcolaDatiDimensioneEsercito(d.Id, context)[0] * (d.morale + d.vigore + d.equipaggiamento) / 300;
        if (d.generale != 0)
            f = f * (100 + new Generale(d.generale, context).bonusPercProbabilitaVittoria) / 100;
        return (int) Math.max(0, f);
    }

    private int riduzionePerdite(DatiEsercito d) {
        return d.generale != 0 ? new Generale(d.generale, context).bonusPercPerditeSubite : 0;
    }

    private void risolvi() {
        risolta = true;
        String esito;
        if (attacco.Id == -1) {
            esito = getString(R.string.pg2_battaglia_nessuno).replace("_NOME_", nome(difesa));
        } else if (difesa.Id == -1) {
            esito = getString(R.string.pg2_battaglia_nessuno).replace("_NOME_", nome(attacco));
        } else {
            int fA = forza(attacco), fD = forza(difesa), totale = fA + fD;
            boolean vinceAttacco = fA > fD;
            int perditaA = totale > 0 ? 100 * fD / totale : 0;
            int perditaD = totale > 0 ? 100 * fA / totale : 0;
            perditaA = Math.max(0, perditaA - perditaA * riduzionePerdite(attacco) / 100);
            perditaD = Math.max(0, perditaD - perditaD * riduzionePerdite(difesa) / 100);
            applica(attacco, perditaA, vinceAttacco);
            applica(difesa, perditaD, !vinceAttacco);
            esito = getString(R.string.pg2_battaglia_esito).replace("_NOME_", nome(vinceAttacco ? attacco : difesa))
                    .replace("_LATO_", getString(vinceAttacco ? R.string.pg2_battaglia_attaccante : R.string.pg2_battaglia_difensore))
                    .replace("_NUM1_", String.valueOf(perditaA)).replace("_NUM2_", String.valueOf(perditaD));
            attacco = dopoLaBattaglia(attacco);
            difesa = dopoLaBattaglia(difesa);
            mostraEserciti();
        }
        db.chiudiEvento(String.valueOf(bp.id_evento_partita));
        lblEsito.setText(esito);
        bttnCombatti.setText(getString(R.string.pg2_battaglia_continua));
    }

    /** Losses on every unit, the battle counters, and the retreat or end of the loser. */
    private void applica(DatiEsercito d, int perdita, boolean vittoria) {
        db.applicaEsitoBattagliaEsercito(d.Id, perdita, vittoria);
        if (vittoria)
            return;
        if (d.fazione == 99 || DatiEsercito.calcolaDatiDimensioneEsercito(d.Id, context)[0] <= 0)
            db.cancellaEsercito(d.Id, context);
        else
            db.aggiornaStatoEsercito(d.Id, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());
    }

    public void bttnCombatti_Click(View view) {
        if (risolta)
            esci();
        else
            risolvi();
    }

    /** Back before the fight leaves the battle event open for later. */
    private void esci() {
        GestioneComune.vai(this, PageGame.class);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GestioneComune.fermaMusica(mpSoundTrack);
        mpSoundTrack = null;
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
        esci();
    }
}
