/*
 * View model that advances the game by one quarter on a background executor and reports an integer
 * result code through LiveData. init must be called first, since the worker reads the executor,
 * database, context, activity, year label and sovereign it supplies. The worker updates XP,
 * dynasty points, quarter and year, research progress, production and sieges.
 * aggiornaParametriGioco then checks the end year, refreshes the label on the UI thread and, on a
 * new year, ages the sovereign and the other characters. It also offers a sorted list of
 * characteristics.
 */
package com.talbeto.galacticemperor.model.droid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.Executor;

public class GestoreGame extends AndroidViewModel {
    private DataBaseBOT db;
    private Context context;
    /**
     * Holds 0 while a quarter is being processed, then the code returned by the worker.
     */
    private MutableLiveData<Integer> retResult = new MutableLiveData<>();
    private Activity activity;
    private TextView txtAnnoCorrente;
    private Sovrano sovranoAttuale;
    private Executor executor;

    public GestoreGame(Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getRetResult() {
        return retResult;
    }

    public void init(Executor executor, DataBaseBOT db, Context context, Activity act, TextView txtAnnoCorrente,Sovrano sovranoGioco){
        this.db = db;
        this.context = context;
        this.activity = act;
        this.txtAnnoCorrente = txtAnnoCorrente;
        this.sovranoAttuale = sovranoGioco;
        this.executor = executor;
    }

    /**
     * setValue runs on the caller's thread, as LiveData requires the main thread for it; the
     * worker thread therefore uses postValue.
     */
    public void vaiAlProssimoTrimestre(){
        retResult.setValue(0);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int result = doVaiAlProssimoTrimestre();
                retResult.postValue(result);
            }
        });
    }

    private int doVaiAlProssimoTrimestre() {

        //CALCOLA I PUNTI XP A TRIMESTRE
        int valoreXP = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        // XP is read from settings, raised by a random amount between the two limits, and written
        // back.
        valoreXP += Utility.getNumero(Parametri.MIN_PUNTI_XP_OGNI_A_TRIMESTRE(), Parametri.MAX_PUNTI_XP_OGNI_A_TRIMESTRE());

        appSettings.getset_integer(context, "puntiXP", 0, true, valoreXP);

        //CALCOLA I PUNTI DINASTICI A TRIMESTRE
        int bonusDinastico = 0;
        Talento talento = new Talento(tipoTalento.talento_discendenza,context);
        // Talent roll: with punteggio times modificatore equal to 30, a draw from 0 to 30 adds an
        // extra dynasty bonus.
        if(talento.punteggio > 0){
            if(Utility.getNumero(0,100) <= (talento.punteggio * talento.modificatore)){
                bonusDinastico += Utility.getNumero(Parametri.MIN_PUNTI_DINASTICI_A_TRIMESTRE(), Parametri.MAX_PUNTI_DINASTICI_A_TRIMESTRE());
            }
        }
        int livelloDifficolta = appSettings.getset_integer(context, "LivelloDifficolta",1, false,0);
        int valoreDinastia = DatiParametri.getValoreParametro(tipoParametro.dinastia,context);
        // Difficulty shifts the gain by (2 - level) * 2: level 1 (the default) adds 2, level 2
        // adds nothing, level 3 subtracts 2. A random base gain is added on top of any talent
        // bonus.
        valoreDinastia += bonusDinastico + (2 - livelloDifficolta) * 2;
        valoreDinastia += Utility.getNumero(Parametri.MIN_PUNTI_DINASTICI_A_TRIMESTRE(), Parametri.MAX_PUNTI_DINASTICI_A_TRIMESTRE());

        db.aggiornaParametro(tipoParametro.dinastia,valoreDinastia);

        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre,context);
        trimestre++;

        boolean annoSuccessivo = false;
        // Quarter 4 rolls over to 1 and starts a new year.
        if(trimestre > 4){
            trimestre = 1;
            annoSuccessivo = true;
        }

        db.aggiornaParametro(tipoParametro.trimestre,trimestre);
        if(annoSuccessivo == true) {
            db.aggiornaParametro(tipoParametro.video,0);
            int anno = DatiParametri.getValoreParametro(tipoParametro.anno,context);
            anno++;
            db.aggiornaParametro(tipoParametro.anno,anno);

            //VERIFICO ESECUZIONI MISSIONI A TEMPO
            CastelloReward.verificaEdAggiornaStatoMissione(7, true, context);

            //VERIFICHE ACHIEVEMENT
            Achievement.verificaEdAggiornaStatoAchievement(3,context);
        }

        int puntiRicercaMensili = Parametri.RICERCA_PUNTI_PROGRESSO_PER_TURNO();
        // When verificaEsistenzaOspite(7) is true, the base research points rise by parametro1
        // percent, truncated: base 10 with 50 gives 15. The result is then added to the stored
        // progress.
        if (DatiCastelloElementi.verificaEsistenzaOspite(7, context)) {
            CastelloOspite ospite = new CastelloOspite(0, 7, 0, 0, context);
            puntiRicercaMensili += (int) (((double) puntiRicercaMensili * ospite.parametro1) / 100);
        }
        puntiRicercaMensili += DatiParametri.getValoreParametro(tipoParametro.progresso_scientifico,context);
        db.aggiornaParametro(tipoParametro.progresso_scientifico,puntiRicercaMensili);

        // avanza la produzione attiva
        db.avanzaProduzioneAttiva();

        db.aggiornaDanniAssediCitta();

        // Always passes true for primavolta, so this path returns 1, 2 or 102.
        return aggiornaParametriGioco(true, annoSuccessivo);
    }

    private int aggiornaParametriGioco(boolean primavolta, boolean nuovoAnno) {

        // Quarter and year are read after they were stored above, so the label shows the new
        // period.
        final String stagione = Stagione.getNomeStagione(DatiParametri.getValoreParametro(tipoParametro.trimestre,context), context);

        final int annoStagione = DatiParametri.getValoreParametro(tipoParametro.anno,context);

        // This check runs before the label update, so returning 1 leaves the label unchanged.
        if(annoStagione >= Parametri.ANNO_FINALE()){
            return 1;
        }

        // The worker runs off the UI thread, so the TextView is updated through runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtAnnoCorrente.setText((new Anno(annoStagione, context)).descAnno + " " + stagione);
            }
        });

        if(nuovoAnno == true) {
            // The age is raised in memory and checked before it is saved. When it exceeds etàMax,
            // the method returns 2 without saving it or aging anyone else.
            this.sovranoAttuale.età++;

            if(this.sovranoAttuale.età > this.sovranoAttuale.etàMax){
                return 2;
            }

            // aggiorna il dato anagrafico
            db.aggiornaPersonaggio(sovranoAttuale.id, this.sovranoAttuale.età, 1);

            // At exactly this age the sovereign gets a random portrait: a male drawing 7 becomes
            // par_male_07_re. The number goes to the database and the full name to the ImgSovrano
            // setting.
            if(this.sovranoAttuale.età == Parametri.IMG_PARENTI_ETA_BAMBINI()){
                String imgBase = "par_";
                int numImg = Parametri.NUM_IMG_PARENTI_MASCHI();
                if(this.sovranoAttuale.isMaschio == 1)
                    imgBase += "male_";
                else {
                    imgBase += "female_";
                    numImg = Parametri.NUM_IMG_PARENTI_FEMMINE();
                }
                int img = Utility.getNumero(1, numImg);
                String imgAttuale = imgBase + String.format(Locale.US,"%02d",img) + "_re";

                db.aggiornaImmaginePersonaggio(sovranoAttuale.id,img);

                appSettings.getset_stringa(context,"ImgSovrano","par_male_01_re", true, imgAttuale);
            }

            db.aggiornaEtaPersonaggiVivi();

            // aggiorna / decrementa il valore di durata dei cimeli e ospiti del castello.
            db.aggiornaDurataCimeliEdOspiti();
        }

        if(primavolta == true){
            return 102;
        }else
            return 101;
    }

    /**
     * Builds the sixteen fixed characteristics and sorts them by punteggio ascending;
     * Collections.sort is stable, so equal scores keep the listed order.
     */
    public ArrayList<Caratteristica> aggiornaCaratteristiche(ArrayList<tipoCaratteristica> caratteristicheDaordinare) {
        ArrayList<Caratteristica> retValue = new ArrayList<>();
        retValue.add(new Caratteristica(tipoCaratteristica.cibo, false, context));
        retValue.add(new Caratteristica(tipoCaratteristica.ferro, false, context));
        retValue.add(new Caratteristica(tipoCaratteristica.pietra, false, context));
        retValue.add(new Caratteristica(tipoCaratteristica.oro, false, context));
        retValue.add(new Caratteristica(tipoCaratteristica.popolo, false, context));
        retValue.add(new Caratteristica(tipoCaratteristica.nobilta, false, context));
        retValue.add(new Caratteristica(tipoCaratteristica.esercito, false, context));
        retValue.add(new Caratteristica(tipoCaratteristica.servi, false, context));
        retValue.add(new Caratteristica(tipoCaratteristica.scienza, false, context));
        retValue.add(new Caratteristica(tipoCaratteristica.cultura, false, context));
        retValue.add(new Caratteristica(tipoCaratteristica.commercio, false, context));
        retValue.add(new Caratteristica(tipoCaratteristica.infrastrutture, false, context));
        retValue.add(new Caratteristica(tipoCaratteristica.vassalli, false, context));
        retValue.add(new Caratteristica(tipoCaratteristica.fazioni, false, context));
        retValue.add(new Caratteristica(tipoCaratteristica.chiesa, false, context));
        retValue.add(new Caratteristica(tipoCaratteristica.barbari, false, context));

        caratteristicaComparator_PROF comparator = new caratteristicaComparator_PROF();
        Collections.sort(retValue, comparator);

        return retValue;
    }

    /**
     * Orders by punteggio ascending; as an inner class, each instance keeps a reference to its
     * GestoreGame.
     */
    public class caratteristicaComparator_PROF implements Comparator<Caratteristica> {

        @Override
        public int compare(Caratteristica o1, Caratteristica o2) {
            return Integer.valueOf(o1.punteggio).compareTo(Integer.valueOf(o2.punteggio));
        }
    }

}
