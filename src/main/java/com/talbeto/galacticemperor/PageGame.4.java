package com.talbeto.galacticemperor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;
import com.talbeto.galacticemperor.model.droid.Atto;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiEvento;
import com.talbeto.galacticemperor.model.droid.DatiEventoPartita;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiParente;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.ParametriPannelloGestione;
import com.talbeto.galacticemperor.model.droid.Parente;
import com.talbeto.galacticemperor.model.droid.Scelta;
import com.talbeto.galacticemperor.model.droid.Scena;
import com.talbeto.galacticemperor.model.droid.Stagione;
import com.talbeto.galacticemperor.model.droid.tipoCaratteristica;
import com.talbeto.galacticemperor.model.droid.tipoClasse;
import com.talbeto.galacticemperor.model.droid.tipoElementoGestionale;
import com.talbeto.galacticemperor.model.droid.tipoPannelloGestione;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoParente;
import com.talbeto.galacticemperor.model.droid.tipoScelta;
import com.talbeto.galacticemperor.msg.OkDialog;

import java.util.ArrayList;

public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    public Context context;
    private DataBaseBOT db = null;

    Stagione stagioneCorrente;
    int indEventoCorrente;
    int indScenaCorrente;

    TextView txtXP ;
    TextView txtDinastia ;

    public int numVideoReward = 0;
    int tipoRewardVideo = 0;

    /** Continua la partita spendendo i punti XP in cambio dei punti dinastici
     * **/
    private void continua_partita_con_XP() {
        // The cost of continuing is the product of the two parameters. For example, 10 XP per
        // dynasty point times 5 dynasty points per new ruler means 50 XP.
        int costoXPContinua = Parametri.PUNTI_XP_SCAMBIO_PUNTI_DINASTICI() * Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO();
        int puntiXPTot = appSettings.getset_integer(context,"puntiXP",0,false,0);
        int puntiXPaSpendere = 0  ;

        if(puntiXPTot>= costoXPContinua) {
            puntiXPaSpendere = costoXPContinua; // In questo caso spendo il punteggio XP del continua partita
            //Se c'è un evento in corso lo chiudo
            chiudiEventoAttuale();
        }
        else {
            String txtxp = "";
            String msgbox = context.getString(R.string.xp_non_sufficiente_descrizione);
            msgbox = msgbox.replace("_TITOLO_", Generatore.generaTitolo(context));
            txtxp += msgbox;
            txtxp += (" " + context.getString(R.string.xp_non_sufficiente_compra_domanda));

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.BottomBar_VoceEsperienza));
            builder.setMessage(String.valueOf(txtxp))
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.BottomBar_VocePotenziamenti),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Apri la pagina dei potenziamenti
                                    Intent i = new Intent(context, PagePotenziamenti.class);
                                    startActivity(i);
                                }
                            })
                    .setNegativeButton(context.getString(R.string.aiuti_video_pulsante).toUpperCase().replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    visualizzaVideo();
                                }
                            })
                    .setNeutralButton(context.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).show();
        }

        // This repeats the test at the top. When XP is short, only the dialog above is shown, and
        // nothing is spent or written.
        if(puntiXPTot>= costoXPContinua) {
            // For example, 80 XP held and a cost of 50 stores 30 back under "puntiXP". The same 30
            // is shown in txtXP below.
            int puntiXPRimanenti = puntiXPTot-puntiXPaSpendere;
            appSettings.getset_integer(context, "puntiXP", 0, true, puntiXPRimanenti);


            // Aggiungo i punti dinastici come previsto
            int dinastia = DatiParametri.getValoreParametro(tipoParametro.dinastia,context);
            // The dynasty value goes up by exactly the points the XP bought. It is read through
            // tipoParametro but written through tipoCaratteristica.
            dinastia += Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO();
            db.aggiornaParametro(tipoCaratteristica.dinastia,dinastia);

            // aggiorno la cronologia eventi
            DatiEvento evid = DatiEvento.getDatiEvento(tipoClasse.mortesovrano_semplice, context);
            int iDateTime_a = DatiParametri.getValoreParametro(tipoParametro.anno, context);
            int iDateTime_t = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
            String testo_ev = evid.descrizione;
            DatiEventoPartita ddp = new DatiEventoPartita(evid.Id, evid.id_classe, evid.timeline, evid.titolo, testo_ev, iDateTime_a, iDateTime_t, 0, evid.priorita, evid.tipo_evento.toString(),
                    evid.url_immagine, Stagione.getNomeStagione(iDateTime_t, context), 0, context);
            db.inserisciDatiEventoPartita(ddp);

            // Either label may be unbound, so each one is only updated when present.
            if (txtDinastia != null) txtDinastia.setText(String.valueOf(dinastia));
            if (txtXP != null) txtXP.setText(String.valueOf(puntiXPRimanenti));

            // Rivisualizzo la stagione
            caricaStagioneAttuale(false);
        }
    }

    private void vaiAPaginaGestioneElemento(int piId_elemento, tipoElementoGestionale tipoElemento) {
        ParametriPannelloGestione ppg_ = new ParametriPannelloGestione();
        ppg_.id_elemento = piId_elemento;
        ppg_.tipoPannello = tipoPannelloGestione.pagegame;
        ppg_.indiceOrdina=0;
        ppg_.indiceVisualizza=0;

        Intent intent = new Intent(context, PageGestioneElemento.class);
        // The element id travels both inside ppg and as its own extra. The element type is passed
        // as its String form.
        intent.putExtra("ppg", ppg_);
        intent.putExtra("idElementoGestionale",piId_elemento);
        intent.putExtra("tipoElementoGestionale",String.valueOf(tipoElemento));
        startActivity(intent);
    }

    private boolean verificaAttoDisponibile() {
        boolean ritorno = false;

        int iAtto = DatiParametri.getValoreParametro(tipoParametro.atto,context);
        // Act values 0 and 6 both block the action. Value 6 reports the final year from Parametri.
        // Value 0 reports the start year of the next act, computed by Atto.
        if (iAtto!=0 && iAtto!=6)  ritorno = true;
        else {
            Atto atto_ = new Atto(iAtto,context);
            int anno_prox_atto = atto_.calcolaInizioProssimoAtto();
            String stringa = context.getString(R.string.mng_atto_msg_nondisponibile);
            String frase = stringa.replace("_TITOLO_",Generatore.generaTitolo(context)).replace("_NUM_",String.valueOf(anno_prox_atto));
            if (iAtto==6) {
                stringa = context.getString(R.string.mng_atto_msg_nondisponibile_fine);
                frase = stringa.replace("_TITOLO_",Generatore.generaTitolo(context)).replace("_NUM_", String.valueOf(Parametri.ANNO_FINALE()));
            }
            Toast.makeText(this.context, frase, Toast.LENGTH_SHORT).show();

            ritorno = false;
        }

        return ritorno;
    }

    /** Crea il figlio descritto dal soggetto dell'evento corrente ("sesso|nome") **/
    private void creaFiglio() {
        // Ottengo i dati
        String str_sex_nome = stagioneCorrente.listaEventi.get(indEventoCorrente).soggetto;
        // The subject holds "sex|name". The pipe is escaped because split takes a regex. A subject
        // with no pipe makes array[1] throw.
        String[] array = str_sex_nome.split("\\|");
        String nomeFiglio = array[1];
        // Only an exact "0" gives 0. Any other sex code gives 1.
        int isMaschio  = array[0].equals("0") ? 0 : 1;

        // Ottengo i dati sul sovrano vivo
        DatiPersonaggio dp_sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(this.context);
        DatiParente padre = DatiParente.getDatiParente(this.context,dp_sovrano.Id);


        // istanzio il parente Figlio
        Parente par_figlio_legittimo = new Parente(dp_sovrano.Id,tipoParente.figlio,this.context);
        // A living ruler whose partner is 0 gets an illegitimate child. The legitimate Parente is
        // built in either case.
        Parente par_figlio = (padre.partner==0) ? new Parente(dp_sovrano.Id,tipoParente.figlio_illegittimo,this.context) : par_figlio_legittimo;

        // Aggiorno i dati sul figlio
        par_figlio.nome = nomeFiglio;
        par_figlio.isMaschio  = isMaschio;
        par_figlio.nomeCompleto = par_figlio.nome + " " + par_figlio.cognome;

        // inserisco il figlio come personaggio
        DatiPersonaggio dati_figlio = new DatiPersonaggio(par_figlio.nome,par_figlio.cognome,par_figlio.nomeCompleto
                ,"", 1, 0, par_figlio.etàMax, isMaschio, par_figlio.numImg, 1, 0, par_figlio.titolo);

        // The character row is inserted first, because its id links the relative row to it.
        long id_figlio = this.db.inserisciDatiPersonaggio(dati_figlio);

        // inserisco il figlio come parente
        int anno_iniziale = DatiParametri.getValoreParametro(tipoParametro.anno,context);

        // The row id returned as a long is narrowed to int for the relative record.
        DatiParente datiParentiDaInserire = new DatiParente((int) id_figlio, Parente.getCodiceDaTipoParente(par_figlio.gradoParentela), 0, par_figlio.etàMax,
                0,par_figlio.educazione,par_figlio.linea_successione,par_figlio.personalità,par_figlio.lealtà,par_figlio.disponibilità,
                par_figlio.padre,par_figlio.madre,0,anno_iniziale,0);

        this.db.inserisciDatiParenti(datiParentiDaInserire);

        // esito scena
        mostraEsitoScena(false, false, false, false);
    }




    private void vaiAPaginaTalenti() {
        Intent intent = new Intent(context, PageTalenti.class);
        startActivity(intent);
    }


    /** Visualizza Video Premio dal quale guadagno XP
     */
    private void visualizzaVideo() {
        // These two assignments record which reward this video is for. Both listeners then call
        // the same assegnaXPVideoReward_fase2.
        tipoRewardVideo = 1;
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, context);
        // The test uses <=, so a video is still offered when the yearly count equals the maximum.
        if(numVideoReward <= Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI())
            ((MyApplication) this.getApplication()).rewardedGoogleAd_Show(this, new AMob.AdMobRewardedListener() {
                @Override
                public void earnedReward() {
                    assegnaXPVideoReward_fase2();
                }

                @Override
                public void failedToShow() {
                    Toast.makeText(context, context.getString(R.string.aiuti_video_non_disponibili), Toast.LENGTH_SHORT).show();
                }
            });
        else {
            String msgbox = context.getString(R.string.strumento_aiuto_video_limite);
            msgbox = msgbox.replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_XXX_", String.valueOf(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()));
            OkDialog.getMessaggioPulsanteOK(this, context.getString(R.string.strumento_aiuto_videoxp_titolo),msgbox).show();
        }
    }

    /** Visualizza Video Premio per i punti dinastici
     */
    private void visualizzaVideoPuntiDinastici() {
        // Unlike visualizzaVideo, this path reads no video count and applies no yearly limit.
        tipoRewardVideo = 2;
        ((MyApplication) this.getApplication()).rewardedGoogleAd_Show(this, new AMob.AdMobRewardedListener() {
            @Override
            public void earnedReward() {
                assegnaXPVideoReward_fase2();
            }
            @Override
            public void failedToShow() {
                Toast.makeText(context, context.getString(R.string.aiuti_video_non_disponibili), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Vai alla pagina dell'evento corrente
     */
    private void vaiAPaginaEvento() {
        ((MyApplication)getApplicationContext()).evSelezionato = stagioneCorrente.listaEventi.get(indEventoCorrente);
        Intent intent = new Intent(this, PageEvento.class);
        startActivity(intent);
    }


    /** Visualizzo il messaggio per poter caricare XP **/
    private void mostraXPNonDisponibile() {
        Scena scenaCorr = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);

        // visualizzo il testo
        String strDomanda = context.getString(R.string.xp_non_sufficiente_descrizione);
        String txtDomanda = strDomanda.replace("_TITOLO_", Generatore.generaTitolo(context));
        caricaTestoDomanda(txtDomanda);

        ArrayList<Scelta> lst_scelte = new ArrayList<Scelta>();
        // All three choices share the same placeholder values. Only tipoScelta and the label tell
        // them apart.
        boolean rispondiCorretta = true;
        // Aggiungo scelta compra xp
        Scelta scelta = new Scelta(0, "", "", rispondiCorretta, null, null, 100, "", "", tipoScelta.compraXP,context.getString(R.string.xp_non_sufficiente_compra) ,context);
        lst_scelte.add(scelta);
        // Aggiungo scelta del video
        scelta = new Scelta(0, "", "", rispondiCorretta, null, null, 100, "", "", tipoScelta.videoReward,context.getString(R.string.xp_non_sufficiente_video).replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())),context);
        lst_scelte.add(scelta);
        // Aggiungo scelta scena precedente
        scelta = new Scelta(0, "", "", rispondiCorretta, null, null, 100, "", "", tipoScelta.scenaPrecedente,context.getString(R.string.xp_non_sufficiente_annulla),context);
        lst_scelte.add(scelta);

        // Visualizzo le scelte
        caricaScelte(lst_scelte);
    }
}
