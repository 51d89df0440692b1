package com.talbeto.galacticemperor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.talbeto.galacticemperor.adapter.adapterSelezioneTrattiSovrano;
import com.talbeto.galacticemperor.model.droid.Abilita;
import com.talbeto.galacticemperor.model.droid.Anno;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiParente;
import com.talbeto.galacticemperor.model.droid.DatiParenteRelazioni;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.Parente;
import com.talbeto.galacticemperor.model.droid.ParenteAtteggiamento;
import com.talbeto.galacticemperor.model.droid.Sovrano;
import com.talbeto.galacticemperor.model.droid.Tratto;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoAbilita;
import com.talbeto.galacticemperor.model.droid.tipoAlberoGenealogico;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoPersonaggio;
import com.talbeto.galacticemperor.model.droid.tipoTratto;
import com.talbeto.galacticemperor.msg.OkDialog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Activity that also listens for dismissal of the sovereign-traits dialog, so it is notified
 * whenever that dialog closes, including after an abdication.
 */
public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener
{
    /**
     * Abdication marks this field's id as dead, not the sovrano passed to the dialog, so it has to
     * hold the reigning sovereign when the abdication button is pressed.
     */
    Sovrano sovranoAttuale;
    public Context context;
    public int widthDisplay;

    /**
     * Starts null. The abdication handler and the partner and lover repair branches dereference
     * it, and the repair branches run while the dialog is being built, so it has to be assigned
     * before this dialog is shown.
     */
    private DataBaseBOT db = null;

    //Dialog personalizzato con i tratti del sovrano
    public void ContentDialogTrattiSovrano_Visualizza(Sovrano sovrano)
	{
		// Builds and shows the traits dialog. A null sovrano shows placeholders, disables
		// abdication and skips every detail listener. The dynasty surname setting defaults to an
		// empty title.
		String nomeDinastia=appSettings.getset_stringa(context,"Dinastia_Cognome", "",false,"");
		Dialog ContentDialog_TrattiSovrano = new Dialog(context);
		ContentDialog_TrattiSovrano.setContentView(R.layout.contentdialog_trattisovrano);
		ContentDialog_TrattiSovrano.setTitle(nomeDinastia);

        // Every close path, whether exit, abdication or back, ends in this activity's onDismiss.
        ContentDialog_TrattiSovrano.setOnDismissListener(this);

		LinearLayout contenitore=(LinearLayout) ContentDialog_TrattiSovrano.findViewById(R.id.contenitoreTrattiSovrano)  ;
        adattaLinerLayoutContent(contenitore,1.3D);
		//Prendo gli oggetti dall'xml
		TextView lblTitolo=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblTitolo);
		TextView lblDescrizione=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblDescrizione);
		Button bttnEsci = (Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnEsci);
		ImageView imgSigillo=(ImageView) ContentDialog_TrattiSovrano.findViewById(R.id.img);
        ImageView img=(ImageView) ContentDialog_TrattiSovrano.findViewById(R.id.imgSovrano);
		
		TextView lblValoreNome=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreNome);
		TextView lblValoreEta=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreEta);
		TextView lblValoreSoprannome=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreSoprannome);
		ListView lstTratti=(ListView) ContentDialog_TrattiSovrano.findViewById(R.id.lstTratti);
        Button bttnAbdica =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnAbdica);
        LinearLayout container_Skills =(LinearLayout) ContentDialog_TrattiSovrano.findViewById(R.id.riquadroAbilita);
        TextView lblEtiAbilita=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiAbilita);
        TextView lblSpiegazioneAbilita=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblSpiegazioneAbilita);
        TextView lblEtiCimelio=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiCimelio);
        TextView lblValoreCimelio=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreCimelio);
        Button bttnCimelio =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnCimelio);
        TextView lblEtititolo=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtititolo);
        TextView lblValoreTitolo=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreTitolo);
        Button bttnTitolo =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnTitolo);
        TextView lblEtiPotere=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiPotere);
        TextView lblValorePotere=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValorePotere);
        Button bttnPotere =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnPotere);
        TextView lblEtiDifesa=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiDifesa);
        TextView lblValoreDifesa=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreDifesa);
        Button bttnDifesa =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnDifesa);
        TextView lblEtiTattica=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiTattica);
        TextView lblValoreTattica=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreTattica);
        Button bttnTattica =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnTattica);
        TextView lblEtiIntrigo=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiIntrigo);
        TextView lblValoreIntrigo=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreIntrigo);
        Button bttnIntrigo =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnIntrigo);
        TextView lblEtiDiplomazia=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiDiplomazia);
        TextView lblValoreDiplomazia=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreDiplomazia);
        Button bttnDiplomazia =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnDiplomazia);
        TextView lblEtiGestione=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiGestione);
        TextView lblValoreGestione=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreGestione);
        Button bttnGestione =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnGestione);
        LinearLayout container_Family =(LinearLayout) ContentDialog_TrattiSovrano.findViewById(R.id.riquadroFamiglia);
        TextView lblEtiFamiglia=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiFamiglia);
        TextView lblSpiegazioneFamiglia=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblSpiegazioneFamiglia);
        TextView lblEtiAmante=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiAmante);
        Button bttnRelazioni=(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnRelazioni);
        ImageView imgMatrimonio =(ImageView) ContentDialog_TrattiSovrano.findViewById(R.id.imgMatrimonio);
        ImageView imgAmante =(ImageView) ContentDialog_TrattiSovrano.findViewById(R.id.imgAmante);
        TextView lblAmante=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblAmante);
        TextView lblEtiNumFigli=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiNumFigli);
        TextView lblEtiPercFigli=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiPercFigli);
        Button bttnFigli=(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnFigli);
        TextView lblNumFigli=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblNumFigli);
        TextView lblPercFigli=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblPercFigli);
        LinearLayout container_Social =(LinearLayout) ContentDialog_TrattiSovrano.findViewById(R.id.riquadroVitaSociale);
        TextView lblEtiVitaSociale=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiVitaSociale);
        TextView lblSpiegazioneVitaSociale=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblSpiegazioneVitaSociale);
        Button bttnEventiSociali =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnEventiSociali);
        TextView lblEtiOrientamentoSessuale=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiOrientamentoSessuale);
        TextView lblValoreOrientamentoSessuale=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreOrientamentoSessuale);
        Button bttnOrientamentoSessuale =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnOrientamentoSessuale);
        TextView lblEtiCarattere=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiCarattere);
        TextView lblValoreCarattere=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValoreCarattere);
        Button bttnCarattere =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnCarattere);
        TextView lblEtiPassione=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiPassione);
        TextView lblValorePassione=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblValorePassione);
        Button bttnPassione =(Button) ContentDialog_TrattiSovrano.findViewById(R.id.bttnPassione);
        TextView lblMatrimonio=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblMatrimonio);
        TextView lblEtiMatrimonio=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiMatrimonio);
        TextView lblEtiGenitori=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblEtiGenitori);
        TextView lblGenitori=(TextView) ContentDialog_TrattiSovrano.findViewById(R.id.lblGenitori);
        //immagine sigillo (araldica) della dinastia
        int numAraldica=appSettings.getset_integer(context,"Dinastia_Araldica", 0,false,0);
        // The drawable key is "araldica_" plus the stored number. With no stored value the default
        // is 0, which gives "araldica_0".
        imgSigillo.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("araldica_"+String.valueOf(numAraldica),context));

        // Only the basic fields are filled here. The detailed sections depend on a second lookup
        // further down.
        if(sovrano!=null)
        {
            // This title, with the nickname on a second line, is replaced by the name alone when a
            // relative record is found below.
            lblTitolo.setText(sovrano.nomeCompleto.toUpperCase()+"\n "+sovrano.soprannome.toUpperCase());
            lblValoreNome.setText(sovrano.nomeCompleto);
            lblValoreEta.setText(String.valueOf(sovrano.età));
            lblValoreSoprannome.setText(sovrano.soprannome);

            DatiParente parenteSovrano=DatiParente.getDatiParente(context, sovrano.id);

            //immagine sovrano
            img.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(appSettings.getset_stringa(context,"ImgSovrano","par_male_01_re",false,""),context));

            // One Tratto per trait type, in the sovereign's list order. An empty list gives an
            // empty ListView.
            ArrayList<Tratto> lista_trattiSelezionati= new ArrayList<>();
            for(tipoTratto tratto:sovrano.listaTratti)
                lista_trattiSelezionati.add(new Tratto(tratto,context));

            adapterSelezioneTrattiSovrano adapterT=new adapterSelezioneTrattiSovrano(this, 0,
                    lista_trattiSelezionati,widthDisplay);
            lstTratti.setAdapter(adapterT);
        }
        else
        {
            lblTitolo.setText("-");
            lblValoreNome.setText("-");
            lblValoreEta.setText("-");
            lblValoreSoprannome.setText("-");

            //immagine sovrano
            img.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("logo",context));


            // A disabled button delivers no clicks, so the abdication listener below can never run
            // without a sovereign, even though it is still attached.
            bttnAbdica.setEnabled(false);
            bttnAbdica.setBackgroundColor(Color.DKGRAY);
        }


        //CLICK sul pulsante abdica
        bttnAbdica.setOnClickListener(new View.OnClickListener()
        {
            // Abdication asks for confirmation first. It only takes effect if the dynasty points
            // exceed both the abdication cost and the points reserved for the next sovereign.
            @Override
            public void onClick(View view)
            {
                // The dynasty points are read once, when the button is pressed. The confirm
                // handler uses this snapshot, not a fresh read.
                int punti_iniziali=DatiParametri.getValoreParametro(tipoParametro.dinastia,context);

                final String titolo = context.getString(R.string.cst_abdicazione_titolo);
                // Placeholders are filled by plain text substitution. _NUM1_ is the abdication
                // cost, _NUM2_ the current points, _NUM3_ the points for a new sovereign and
                // _NUM4_ the loyalty cost.
                String msg=context.getString(R.string.cst_abdicazione_conferma_msg).
                        replace("_NUM2_",String.valueOf(punti_iniziali)).
                        replace("_NUM1_",String.valueOf(Parametri.COSTO_ABDICAZIONE())).
                        replace("_NUM3_",String.valueOf(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO())).
                        replace("_NUM4_",String.valueOf(Parametri.COSTO_ABDICAZIONE_LEALTA())).
                        replace("_TITOLO_", Generatore.generaTitolo(context));
                // Final copies are made so the anonymous click listener can capture them.
                final String messaggio=msg;
                final int puntiDinasticiAttuali=punti_iniziali;
                AlertDialog.Builder di_alert = new AlertDialog.Builder(context);
                di_alert.setTitle(titolo);
                // The dialog is not cancelable, so the player has to answer yes or no.
                di_alert.setMessage(messaggio).setCancelable(false).setPositiveButton(context.getString(R.string.eti_risposta_si),
                        new DialogInterface.OnClickListener()
                        {
                            // The test is strict. For example, with cost 10 and 5 for a new
                            // sovereign, 15 points is refused and 16 passes, leaving 6 after only
                            // the cost is deducted. The reserved points are left in the pool, not
                            // subtracted here.
                            public void onClick(DialogInterface dialog, int id)
                            {
                                //controllo i punti dinastici
                                if(puntiDinasticiAttuali > Parametri.COSTO_ABDICAZIONE() + Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO())
                                {
                                    //aggiorno i punti dinastici
                                    db.aggiornaParametro(tipoParametro.dinastia, puntiDinasticiAttuali - Parametri.COSTO_ABDICAZIONE());

                                    //rimuove dall'app il sovrano morto
                                    rimuoveSovranoMorto();

                                    //rimuovo gli eventi (Actions)legati al vecchio sovrano
                                    rimuoviEventiLegatiASovranoMorto();

                                    //aggiorno l'età e data morte del sovrano corrente
                                    int anno=DatiParametri.getValoreParametro(tipoParametro.anno, context);
                                    // This uses the sovranoAttuale field, and the current year is
                                    // read just before as the date of death.
                                    db.aggiornaParenteMorto(sovranoAttuale.id,100,0,anno);

                                    //abbasso lealtà dei parenti
                                    ArrayList<Parente> parenti_vivi=DatiParente.getDatiParenti(context,true);
                                    // Every living relative loses the same fixed loyalty amount.
                                    // The value is written without any lower bound applied here.
                                    for(Parente p:parenti_vivi)
                                        db.aggiornaLealtaParentela(p.id_personaggio,p.lealtà-Parametri.COSTO_ABDICAZIONE_LEALTA());

                                    // chiudo il dialog dei tratti
                                    ContentDialog_TrattiSovrano.dismiss();

                                    //apro la pagina per scegliere il nuovo sovrano
                                    Intent intent=new Intent(context, PageAlberoGenealogico.class);
                                    // This tells the family tree page to open in new-sovereign
                                    // selection mode.
                                    intent.putExtra("tipoAlbero", tipoAlberoGenealogico.nuovo_sovrano);
                                    // The dialog is dismissed before the new page starts, so
                                    // onDismiss fires before the successor is chosen.
                                    startActivity(intent);
                                }
                                else
                                {
                                    //messaggio punti dinastici insufficienti
                                    String di_titolo = context.getString(R.string.cst_abdicazione_titolo);
                                    // The insufficient-points branch changes nothing in the
                                    // database and leaves the traits dialog open.
                                    String di_messaggio = context.getString(R.string.cst_abicazione_msg_punti_nondisponibili);

                                    AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, di_titolo, di_messaggio);
                                    di_alert.show();
                                }
                            }
                        }).setNegativeButton(context.getString(R.string.eti_risposta_no),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Choosing no only closes the confirmation, and the traits dialog
                                // stays up.
                                dialog.cancel();
                            }
                        }).show();
            }
        });


        // Looked up again here. If the relative record is missing, the detail labels keep their
        // layout defaults and none of the explanation or skill buttons get a listener.
        if(sovrano!=null)
        {
            //carico i dati del sovrano
            DatiParente parenteSovrano=DatiParente.getDatiParente(context, sovrano.id);
            if(parenteSovrano!=null)
            {
                // Final because the detail listeners below capture it.
                final Parente parenteSelezionato=new Parente(parenteSovrano,context);
                lblEtiGenitori.setText(context.getString(R.string.albgen_eti_genitori).toUpperCase());


                //carico i genitori
                if(parenteSelezionato.padre!=0)
                {
                    // A "?" stays in place for any parent whose record is missing.
                    String nomeCompletoPadre="?";
                    String nomeCompletoMadre="?";
                    // A failing lookup is swallowed and leaves whatever names were already
                    // resolved, so the label always gets set.
                    try
                    {
                        // Each parent is looked up twice, once for the null test and once for the
                        // name. The mother is looked up even though only the father id was checked
                        // against 0.
                        if(DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.padre,context)!=null)
                            nomeCompletoPadre=DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.padre,context).nomeCompleto;
                        if(DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.madre,context)!=null)
                            nomeCompletoMadre=DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.madre,context).nomeCompleto;
                    }
                    catch (Exception e){}

                    // The format is "father, mother", for example "?, Name" when only the mother's
                    // record exists.
                    lblGenitori.setText(nomeCompletoPadre + ", " + nomeCompletoMadre);

                }
                else
                    lblGenitori.setText("---");

                //scrivo i dettagli
                lblTitolo.setText(parenteSelezionato.nomeCompleto.toUpperCase());
                lblEtiMatrimonio.setText(context.getString(R.string.albgen_eti_matrimonio).toUpperCase());
                //abilità
                lblEtiAbilita.setText("*** "+context.getString(R.string.cst_skill_eti).toUpperCase()+" ***");
                // This short text is replaced by the detailed version when characteristics are
                // present.
                lblSpiegazioneAbilita.setText(context.getString(R.string.cst_skill_descrizione));
                lblEtiPotere.setText(context.getString(R.string.cst_skill_potere_eti).toUpperCase());
                lblEtiDifesa.setText(context.getString(R.string.cst_skill_difesa_eti).toUpperCase());
                lblEtiDiplomazia.setText(context.getString(R.string.cst_skill_diplomazia_eti).toUpperCase());
                lblEtiGestione.setText(context.getString(R.string.cst_skill_gestione_eti).toUpperCase());
                lblEtiIntrigo.setText(context.getString(R.string.cst_skill_intrigo_eti).toUpperCase());
                lblEtiTattica.setText(context.getString(R.string.cst_skill_tattica_eti).toUpperCase());
                lblEtiCimelio.setText(context.getString(R.string.cst_cimelio_eti).toUpperCase());
                lblEtititolo.setText(context.getString(R.string.cst_titolo_eti).toUpperCase());
                //tratti
                lblEtiCarattere.setText(context.getString(R.string.cst_tratto_carattere_eti).toUpperCase());
                lblEtiPassione.setText(context.getString(R.string.cst_tratto_passione_eti).toUpperCase());
                lblEtiOrientamentoSessuale.setText(context.getString(R.string.cst_tratto_sesso_eti).toUpperCase());
                //vita sociale
                lblEtiVitaSociale.setText("*** "+context.getString(R.string.cst_vita_sociale_eti).toUpperCase()+" ***");
                lblSpiegazioneVitaSociale.setText(context.getString(R.string.cst_vita_sociale_descrizione));
                bttnEventiSociali.setText(context.getString(R.string.cst_vita_sociale_visualizza_eventi).toUpperCase());

                //cimelio e titolo
                lblValoreCimelio.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));
                // Heirloom and title show the "none" text unless the characteristics name one.
                lblValoreTitolo.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));
                // With no characteristics, the skills, traits, family and children fields keep
                // their layout defaults.
                if(parenteSelezionato.caratteristiche!=null)
                {
                    if(parenteSelezionato.caratteristiche.cimelioIndossato!=null)
                        lblValoreCimelio.setText(parenteSelezionato.caratteristiche.cimelioIndossato.titolo);
                    if(parenteSelezionato.caratteristiche.titoloIndossato!=null)
                        lblValoreTitolo.setText(parenteSelezionato.caratteristiche.titoloIndossato.titolo);

                    // The string resource key is the trait prefix plus the stored trait number,
                    // for example "cst_tratto_carattere_" followed by the number.
                    lblValoreCarattere.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_carattere_"+String.valueOf(parenteSelezionato.caratteristiche.tratto_caratteriale),context));
                    lblValorePassione.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_passione_"+String.valueOf(parenteSelezionato.caratteristiche.tratto_passione),context));
                    lblValoreOrientamentoSessuale.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_sesso_"+String.valueOf(parenteSelezionato.caratteristiche.tratto_sessuale),context));

                    // Skill values are padded to two digits, so 5 shows as "05 % ". Three-digit
                    // values print in full.
                    lblValorePotere.setText(String.format(Locale.US, "%02d", parenteSelezionato.caratteristiche.skill_potere)+" % ");
                    lblValoreDifesa.setText(String.format(Locale.US, "%02d", parenteSelezionato.caratteristiche.skill_difesa)+" % ");
                    lblValoreDiplomazia.setText(String.format(Locale.US, "%02d", parenteSelezionato.caratteristiche.skill_diplomazia)+" % ");
                    lblValoreIntrigo.setText(String.format(Locale.US, "%02d", parenteSelezionato.caratteristiche.skill_intrigo)+" % ");
                    lblValoreGestione.setText(String.format(Locale.US, "%02d", parenteSelezionato.caratteristiche.skill_gestione)+" % ");
                    lblValoreTattica.setText(String.format(Locale.US, "%02d", parenteSelezionato.caratteristiche.skill_tattica)+" % ");

                    //famiglia
                    lblEtiFamiglia.setText("*** " + context.getString(R.string.cst_famiglia_eti).toUpperCase() + " ***");
                    lblEtiAmante.setText(context.getString(R.string.cst_amante_eti).toUpperCase());
                    lblEtiNumFigli.setText(context.getString(R.string.cst_figli_numero_eti).toUpperCase());
                    lblEtiPercFigli.setText(context.getString(R.string.cst_figli_percentuale_eti).toUpperCase());
                    lblSpiegazioneFamiglia.setText(context.getString(R.string.cst_famiglia_spiegazione));
                    // This replaces the short skill description set above.
                    lblSpiegazioneAbilita.setText(context.getString(R.string.cst_skill_descrizione_dettagliata));

                    //conto figli
                    lblNumFigli.setText(String.valueOf(DatiParente.getNumFigliPersonaggio(context,parenteSelezionato.id_personaggio)));

                    //---Matrimonio----------------------------------

                    //partner
                    String nome_img_coniuge="evento_matrimonio_semplice_small"; //evento generico

                    // Offspring chance shown in the dialog. Marriage contributes first, and a
                    // lover contributes only if marriage added nothing.
                    int percentuale=0;
                    // The chance is added as soon as a partner id is set, before checking that the
                    // partner record exists.
                    if(parenteSelezionato.partner!=0)
                    {
                        percentuale=percentuale+Parametri.PERC_NASCITA_FIGLIO_MATRIMONIO();
                        // Integer halving above the age threshold, strictly greater. For example,
                        // a 25% chance at age threshold+1 becomes 12%.
                        if(parenteSelezionato.età>Parametri.PARENTI_ETA_DIMEZZA_FIGLI())
                            percentuale=percentuale/2;

                        // If the partner record is missing, the generic wedding image remains.
                        DatiPersonaggio datiPartner=DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.partner,context);
                        if(datiPartner!=null)
                        {
                            lblMatrimonio.setText(datiPartner.nomeCompleto);

                            //immagine
                            nome_img_coniuge = parenteSelezionato.isMaschio == 1 ? "female_villager_" : "male_nobleman_";
                            // A male sovereign gets a female villager image and any other gets a
                            // male nobleman image, suffixed with the two-digit image number, for
                            // example "female_villager_07".
                            nome_img_coniuge = nome_img_coniuge + String.format(Locale.US, "%02d", datiPartner.num_immagine);
                        }
                        else // PROBLEMA: aggiusto il database e setto il partner a 0
                        {
                            // A partner id with no character record is reset to 0 in the database,
                            // so the next opening shows no partner. The chance already added above
                            // still counts for this display.
                            db.aggiornaParente_Partner(parenteSelezionato.id_personaggio,0);
                            lblMatrimonio.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));
                        }
                    }
                    else
                        lblMatrimonio.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));

                    //imposto l'immagine
                    imgMatrimonio.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(nome_img_coniuge, context));

                    //---Amante----------------------------------
                    String nome_img_amante="evento_tradimento_semplice_small"; //evento generico
                    // Read without a null check, which relies on the enclosing characteristics
                    // test.
                    if(parenteSelezionato.caratteristiche.amante!=0)
                    {
                        // The lover counts only when the marriage contributed 0, normally when
                        // there is no partner. It gets the same age halving, for example 10%
                        // becomes 5%.
                        if(percentuale==0)
                        {
                            percentuale=percentuale+Parametri.PERC_NASCITA_FIGLIO_AMANTE();
                            if(parenteSelezionato.età>Parametri.PARENTI_ETA_DIMEZZA_FIGLI())
                                percentuale=percentuale/2;
                        }

                        DatiPersonaggio datiAmante=DatiPersonaggio.getDatiPersonaggio(parenteSelezionato.caratteristiche.amante,context);
                        if(datiAmante!=null)
                        {
                            // Family or outsider image sets are chosen by comparing the lover's
                            // lower-cased surname with the stored dynasty surname as stored. The
                            // match therefore only happens when the setting holds the surname in
                            // lower case.
                            lblAmante.setText(datiAmante.nomeCompleto);

                            //immagine
                            if(datiAmante.cognome.toLowerCase().equals(appSettings.getset_stringa(context,"Dinastia_Cognome", "",false,"")))//se è un membro della casata
                            {
                                // Trait 1 always picks the sex opposite to the sovereign's.
                                // Otherwise both male gives a male image, and every other pairing
                                // falls back to female.
                                if(parenteSelezionato.caratteristiche.tratto_sessuale==1)
                                    nome_img_amante = parenteSelezionato.isMaschio == 1 ? "par_female_" : "par_male_";
                                else
                                {
                                    if(datiAmante.sesso==parenteSelezionato.isMaschio && parenteSelezionato.isMaschio==1)//se sono entrambi maschi
                                        nome_img_amante = "par_male_";
                                    else
                                    {
                                        // Female family images are fewer, so an out-of-range
                                        // number is replaced by a random one. This changes only
                                        // the in-memory object and is not written back.
                                        nome_img_amante = "par_female_"; //altrimenti la faccio comunque femmina
                                        //controllo che il numero immagine sia valido
                                        if(datiAmante.num_immagine>Parametri.NUM_IMG_PARENTI_FEMMINE())
                                            datiAmante.num_immagine= Utility.getNumero(1,3);
                                    }
                                }

                                // The image number is padded to two digits, for example
                                // "par_female_03".
                                nome_img_amante = nome_img_amante + String.format(Locale.US, "%02d", datiAmante.num_immagine);
                            }
                            else //partner analogico
                            {
                                // Same choice as the family branch, with the outsider image sets
                                // and their own female image limit.
                                if(parenteSelezionato.caratteristiche.tratto_sessuale==1)
                                    nome_img_amante = parenteSelezionato.isMaschio == 1 ? "villager_female_" : "noble_male_";
                                else
                                {
                                    if(datiAmante.sesso==parenteSelezionato.isMaschio && parenteSelezionato.isMaschio==1)//se sono entrambi maschi
                                        nome_img_amante = "noble_male_";
                                    else
                                    {
                                        nome_img_amante = "villager_female_"; //altrimenti la faccio comunque femmina
                                        //controllo che il numero immagine sia valido
                                        if(datiAmante.num_immagine>Parametri.NUM_IMG_PARTNER_FEMMINE())
                                            datiAmante.num_immagine= Utility.getNumero(1,3);
                                    }
                                }

                                // For example, "villager_female_02".
                                nome_img_amante = nome_img_amante + String.format(Locale.US, "%02d", datiAmante.num_immagine);
                            }
                        }
                        else // PROBLEMA: aggiusto il database e setto l'amante a 0
                        {
                            lblAmante.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));
                            // A lover id with no character record is reset to 0 in the database.
                            // The generic betrayal image and any chance already added remain for
                            // this display.
                            db.aggiornaAmanteParente(parenteSelezionato.id_personaggio,0);
                        }
                    }
                    else
                        lblAmante.setText(context.getString(R.string.mng_citta_ag_sindaco_nessuno));

                    //imposto l'immagine
                    imgAmante.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(nome_img_amante, context));

                    //percentuale prole
                    lblPercFigli.setText(String.format(Locale.US, "%02d", percentuale) + "%");

                }

                //click sul pulsante eventi sociali
                bttnEventiSociali.setOnClickListener(new View.OnClickListener()
                {
                    // Builds one text message: the attitude legend, the sovereign's attitude
                    // toward each living relative, and then the recent social events.
                    @Override
                    public void onClick(View view)
                    {
                        //scrivo la spiegazione di come funziona l'intesa tra personaggi
                        String descrizioneEventiSociali=context.getString(R.string.cst_eventisociali_intesa_descrizione)+":\n";
                        // The legend is fixed text: below 0% is hostile, 0 to 50% neutral, and 50%
                        // or more friendly. It is not computed from the thresholds used by
                        // ParenteAtteggiamento.
                        descrizioneEventiSociali=descrizioneEventiSociali+"[ < "+"0%"+" : "+context.getString(R.string.cst_relazioni_atteggiamento_ostile)+"; ";
                        descrizioneEventiSociali=descrizioneEventiSociali+" "+"0%-"+"50%"+" : "+context.getString(R.string.cst_relazioni_atteggiamento_neutrale)+"; ";
                        descrizioneEventiSociali=descrizioneEventiSociali+" >= "+"50%"+" : "+context.getString(R.string.cst_relazioni_atteggiamento_amichevole)+"]";

                        //faccio l'elenco dei personaggi principali
                        ArrayList<Parente> parenti_vivi=DatiParente.getDatiParentiViviConSovrano(context);
                        // Living relatives including the sovereign. The selected person is
                        // skipped, so the list never pairs someone with themselves.
                        for(Parente p:parenti_vivi)
                        {
                            //salto se stesso
                            if(p.id_personaggio==parenteSelezionato.id_personaggio)
                                continue;

                            //controllo intesa
                            ParenteAtteggiamento parenteAtt=new ParenteAtteggiamento(parenteSelezionato.id_personaggio,p.id_personaggio,context);

                            //descrizione
                            descrizioneEventiSociali=descrizioneEventiSociali+"\n" +
                                    "-"+p.nomeCompleto+": "+parenteAtt.etichetta_atteggiamento+" (" +String.format(Locale.US, "%02d", parenteAtt.punteggio)+"%)";
                            // Marks the entry that is the sovereign. It can only match if the
                            // sovereign is not the selected person.
                            if(p.tipo== tipoPersonaggio.sovrano)
                                descrizioneEventiSociali=descrizioneEventiSociali+" - "+ context.getString(R.string.eti_sovrano).toUpperCase();
                        }

                        //scrivo la spiegazione del log degli eventi sociali.
                        descrizioneEventiSociali=descrizioneEventiSociali+"\n\n"+context.getString(R.string.cst_eventisociali_elenco_descrizione);

                        //log degli eventi sociali
                        int numEventi=0;
                        // The counter is incremented before the comparison, so up to 11 events are
                        // listed, not 10.
                        final int NUM_MAX_EVENTI=10; //max num con cui confrontare
                        ArrayList<DatiParenteRelazioni> elenco_parentiRelazioni=DatiParenteRelazioni.getDatiParenteRelazioniByPersonaggio(parenteSelezionato.id_personaggio,context);
                        for(DatiParenteRelazioni dpr:elenco_parentiRelazioni)
                        {
                            // Only positive values get an explicit plus sign. Negatives carry
                            // their own minus from the format and zero gets none, so 4 shows as "
                            // +04", -3 as "-3" and 0 as "00".
                            String segno=dpr.modificatore>0?" +":"";//+1 -1 ecc
                            // The season label key is "eti_stagione_" plus the quarter number, and
                            // the year text comes from Anno.
                            Anno anno=new Anno(dpr.anno,context);//carico l'anno
                            descrizioneEventiSociali=descrizioneEventiSociali+"\n" +
                                    "-"+Utility.getValoreDaChiaveRisorsaFile("eti_stagione_"+String.valueOf(dpr.trimestre),context)+", "+anno.descAnno+" --> "+
                                    dpr.titolo+": "+ dpr.descrizione+" ( "+context.getString(R.string.mng_fazione_eti_atteggiamento)+" "+segno
                                    + String.format(Locale.US, "%02d", dpr.modificatore) +"%)";

                            // Counted after the entry is appended, which lets the eleventh entry
                            // in before the break.
                            numEventi++;

                            //interrompo se sono troppi
                            if(numEventi>NUM_MAX_EVENTI)
                                break;
                        }
                        // The empty notice depends on the full list size, not on how many entries
                        // were shown.
                        if(elenco_parentiRelazioni.size()==0)
                            descrizioneEventiSociali=descrizioneEventiSociali+"\n-"+context.getString(R.string.cst_eventisociali_elenco_vuoto);


                        //fine
                        String title=context.getString(R.string.cst_evs_parenti_eventisociali_titolo);
                        String message=descrizioneEventiSociali;
                        AlertDialog alert = OkDialog.getMessaggioPulsanteOK(context, title, message);
                        alert.show();
                    }
                });


                //click sulla spiegazione Orientamento sessuale
                bttnOrientamentoSessuale.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // _TITOLO_ is replaced by a freshly generated title each time the button
                        // is pressed.
                        String descrizione= context.getString(R.string.cst_orientamentosessuale_spiegazione).replace("_TITOLO_", Generatore.generaTitolo(context));
                        String title=context.getString(R.string.cst_tratto_sesso_eti);
                        String message=descrizione;
                        AlertDialog alert = OkDialog.getMessaggioPulsanteOK(context, title, message);
                        alert.show();
                    }
                });


                //click sulla spiegazione Passione
                bttnPassione.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        String descrizione= context.getString(R.string.cst_passione_spiegazione).replace("_TITOLO_", Generatore.generaTitolo(context));
                        String title=context.getString(R.string.cst_tratto_passione_eti);
                        String message=descrizione;
                        AlertDialog alert = OkDialog.getMessaggioPulsanteOK(context, title, message);
                        alert.show();
                    }
                });


                //click sulla spiegazione Carattere
                bttnCarattere.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        String descrizione= context.getString(R.string.cst_carattere_spiegazione).replace("_TITOLO_", Generatore.generaTitolo(context));
                        String title=context.getString(R.string.cst_tratto_carattere_eti);
                        String message=descrizione;
                        AlertDialog alert = OkDialog.getMessaggioPulsanteOK(context, title, message);
                        alert.show();
                    }
                });


                //click sulla spiegazione pulsante figli
                bttnFigli.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The help text shows the live parameter values. _NUM1_ is the marriage
                        // chance, _NUM2_ the lover chance, _NUM3_ the halving age and _NUM4_ the
                        // sovereign bonus.
                        String descrizione = context.getString(R.string.cst_figli_spiegazione).
                                replace("_NUM4_", String.valueOf(Parametri.PERC_NASCITA_FIGLIO_BONUS_SOVRANO())).
                                replace("_NUM3_", String.valueOf(Parametri.PARENTI_ETA_DIMEZZA_FIGLI())).
                                replace("_NUM1_", String.valueOf(Parametri.PERC_NASCITA_FIGLIO_MATRIMONIO())).
                                replace("_NUM2_", String.valueOf(Parametri.PERC_NASCITA_FIGLIO_AMANTE())).
                                replace("_TITOLO_", Generatore.generaTitolo(context));
                        String title = context.getString(R.string.cst_figli_percentuale_eti);
                        String message = descrizione;
                        AlertDialog alert = OkDialog.getMessaggioPulsanteOK(context, title, message);
                        alert.show();

                    }
                });


                //click sulla spiegazione pulsante relazioni
                bttnRelazioni.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String descrizione = context.getString(R.string.cst_matrimonio_amante_spiegazione).
                                replace("_TITOLO_", Generatore.generaTitolo(context));
                        String title = context.getString(R.string.cst_famiglia_eti);
                        String message = descrizione;
                        AlertDialog alert = OkDialog.getMessaggioPulsanteOK(context, title, message);
                        alert.show();
                    }
                });


                //CLICK sul pulsante dettaglio potere
                bttnPotere.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Shows the skill's extended description for the relative's current value.
                        // Each of the six skill buttons follows this pattern with its own skill
                        // type.
                        Abilita abilita=new Abilita(tipoAbilita.potere, parenteSelezionato.caratteristiche.skill_potere,0,context);
                        final String titolo = abilita.titolo;
                        final String messaggio=abilita.descrizioneEstesa;

                        AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                        di_alert.show();
                    }
                });
                //CLICK sul pulsante dettaglio difesa
                bttnDifesa.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Abilita abilita=new Abilita(tipoAbilita.difesa, parenteSelezionato.caratteristiche.skill_difesa,0,context);
                        final String titolo = abilita.titolo;
                        final String messaggio=abilita.descrizioneEstesa;

                        AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                        di_alert.show();
                    }
                });
                //CLICK sul pulsante dettaglio gestione
                bttnGestione.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Abilita abilita=new Abilita(tipoAbilita.gestione, parenteSelezionato.caratteristiche.skill_gestione,0,context);
                        final String titolo = abilita.titolo;
                        final String messaggio=abilita.descrizioneEstesa;

                        AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                        di_alert.show();
                    }
                });
                //CLICK sul pulsante dettaglio diplomazia
                bttnDiplomazia.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Abilita abilita=new Abilita(tipoAbilita.diplomazia, parenteSelezionato.caratteristiche.skill_diplomazia,0,context);
                        final String titolo = abilita.titolo;
                        final String messaggio=abilita.descrizioneEstesa;

                        AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                        di_alert.show();
                    }
                });
                //CLICK sul pulsante dettaglio intrigo
                bttnIntrigo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Abilita abilita=new Abilita(tipoAbilita.intrigo, parenteSelezionato.caratteristiche.skill_intrigo,0,context);
                        final String titolo = abilita.titolo;
                        final String messaggio=abilita.descrizioneEstesa;

                        AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                        di_alert.show();
                    }
                });
                //CLICK sul pulsante dettaglio tattica
                bttnTattica.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Abilita abilita=new Abilita(tipoAbilita.tattica, parenteSelezionato.caratteristiche.skill_tattica,0,context);
                        final String titolo = abilita.titolo;
                        final String messaggio=abilita.descrizioneEstesa;

                        AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                        di_alert.show();
                    }
                });
                //CLICK sul pulsante dettaglio cimelio
                bttnCimelio.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // A non-zero castle parameter means the palace is available, so the player
                        // is offered a jump there. Otherwise only an explanation is shown.
                        if(DatiParametri.getValoreParametro(tipoParametro.castello, context) != 0)
                        {
                            final String titolo = context.getString(R.string.cst_cimeli_eti);
                            String messaggio=context.getString(R.string.cst_cimeli_spiegazione).
                                    replace("_TITOLO_", Generatore.generaTitolo(context));
                            messaggio=messaggio+"\n\n"+context.getString(R.string.cst_parente_msg_visita_palazzo);


                            // Not cancelable, so the player has to choose between visiting the
                            // palace and staying.
                            AlertDialog.Builder di_alert = new AlertDialog.Builder(context);
                            di_alert.setTitle(titolo);
                            di_alert.setMessage(messaggio).setCancelable(false).setPositiveButton(context.getString(R.string.eti_risposta_si),
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            //apro la pagina del palazzo
                                            Intent intent=new Intent(context, PageCastello.class);
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton(context.getString(R.string.eti_risposta_no),
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            dialog.cancel();
                                        }
                                    }).show();

                        }
                        else
                        {
                            // Without a palace, only an OK message is shown and nothing is opened.
                            final String titolo = context.getString(R.string.cst_nome_palazzo);
                            String messaggio = context.getString(R.string.cst_palazzo_nondisponibile).
                                    replace("_TITOLO_", Generatore.generaTitolo(context));

                            AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                            di_alert.show();
                        }
                    }
                });
                //CLICK sul pulsante dettaglio titolo
                bttnTitolo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Same castle check and flow as the heirloom button, using the title
                        // texts.
                        if(DatiParametri.getValoreParametro(tipoParametro.castello, context) != 0)
                        {
                            final String titolo = context.getString(R.string.cst_titoli_eti);
                            String messaggio=context.getString(R.string.cst_titoli_spiegazione).
                                    replace("_TITOLO_", Generatore.generaTitolo(context));

                            messaggio=messaggio+"\n\n"+context.getString(R.string.cst_parente_msg_visita_palazzo);

                            AlertDialog.Builder di_alert = new AlertDialog.Builder(context);
                            di_alert.setTitle(titolo);
                            di_alert.setMessage(messaggio).setCancelable(false).setPositiveButton(context.getString(R.string.eti_risposta_si),
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            //apro la pagina del palazzo
                                            Intent intent=new Intent(context, PageCastello.class);
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton(context.getString(R.string.eti_risposta_no),
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            dialog.cancel();
                                        }
                                    }).show();

                        }//non disponibile
                        else
                        {
                            final String titolo = context.getString(R.string.cst_nome_palazzo);
                            String messaggio = context.getString(R.string.cst_palazzo_nondisponibile).
                                    replace("_TITOLO_", Generatore.generaTitolo(context));

                            AlertDialog di_alert = OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio);
                            di_alert.show();
                        }
                    }
                });
            }
        }

        //CLICK sul pulsante "esci"
		bttnEsci.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismissing, not cancelling, triggers this activity's onDismiss.
                ContentDialog_TrattiSovrano.dismiss();
            }
        });

        // Shown only after every listener is attached, so no button can be pressed before it has
        // its handler.
        ContentDialog_TrattiSovrano.show();
	}
}
