package com.talbeto.galacticemperor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talbeto.galacticemperor.model.droid.Caratteristica;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiEffetto;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoEntitaCoda;
import com.talbeto.galacticemperor.model.droid.tipoRaggruppoCaratteristica;
import java.util.Comparator;

/**
 * Game screen that opens the detail pages and shows dialogs for a characteristic or an effect.
 */
public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {
    /**
     * Used to build every dialog, intent and string here, so it must be set before any of these
     * methods runs.
     */
    public Context context;

    /**
     * Used only by the remove confirmation, so it must be assigned before that button is
     * confirmed.
     */
    private DataBaseBOT db = null;


    // <editor-fold defaultstate="collapsed" desc="Helper Functions">
    // Visualizza tutte le caratteristiche in base al loro tipo
    public void visualizzaCaratteristiche(tipoRaggruppoCaratteristica raggruppoSelezionato) {
        Intent intent = new Intent(context, PageCaratteristiche.class );
        // Enum extras travel as Serializable; PageCaratteristiche must read them under the same
        // "raggruppo" key.
        intent.putExtra("raggruppo", raggruppoSelezionato );
        startActivity(intent);
    }

    // Visualizza la coda di produzione generale
    public void visualizzaCodaProduzione() {
        Intent intent = new Intent(context, PageGestioneCoda.class );
        // Opens the queue page with every entity type.
        intent.putExtra("raggruppo", tipoEntitaCoda.tutte );
        startActivity(intent);
    }

    // Visualizza il riepilogo delle code selezionate
    public void visualizzaGestioneRiepilogo(tipoEntitaCoda codeSelezionate, boolean isRiepilogo) {
        Intent intent = new Intent(context, PageGestioneRiepilogo.class );
        intent.putExtra("raggruppo", codeSelezionate );
        // The isRiepilogo flag is stored under the "spionaggio" key.
        intent.putExtra("spionaggio", isRiepilogo );
        startActivity(intent);
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="ContentDialogCaratteristica_Definisci">
    public void ContentDialogCaratteristica_Visualizza(Caratteristica caratteristicaSelezionata) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_caratteristica);
        // Dismissing the dialog is reported to this activity's onDismiss.
        dialog.setOnDismissListener(this);
        dialog.setTitle(caratteristicaSelezionata.titolo.toUpperCase());

        LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.contenitoreCaratteristica);
        adattaLinerLayoutContent(ll, 1.3);

        TextView lblTitolo = (TextView) dialog.findViewById(R.id.lblTitolo);
        TextView lblDescrizione = (TextView) dialog.findViewById(R.id.lblDescrizione);
        Button bttnEsci = (Button) dialog.findViewById(R.id.bttnEsci);
        ImageView img = (ImageView) dialog.findViewById(R.id.img);

        TextView lblValoreTipologia = (TextView) dialog.findViewById(R.id.lblValoreTipologia);
        TextView lblValorePunteggio = (TextView) dialog.findViewById(R.id.lblValorePunteggio);
        TextView lblValoreModificatore = (TextView) dialog.findViewById(R.id.lblValoreModificatore);

        TextView lblDescrizioneEffettiPositivi = (TextView) dialog.findViewById(R.id.lblDescrizioneEffettiPositivi);
        TextView lblValoreEffettiPositivi = (TextView) dialog.findViewById(R.id.lblValoreEffettiPositivi);
        TextView lblDescrizioneEffettiNegativi = (TextView) dialog.findViewById(R.id.lblDescrizioneEffettiNegativi);
        TextView lblValoreEffettiNegativi = (TextView) dialog.findViewById(R.id.lblValoreEffettiNegativi);

        TextView lblDescrizioneEffetti = (TextView) dialog.findViewById(R.id.lblDescrizioneEffetti);

        lblTitolo.setText(caratteristicaSelezionata.titolo.toUpperCase());
        lblDescrizione.setText(caratteristicaSelezionata.descrizioneEstesa);

        // "_XXX_" in the localized text is the slot for the alert threshold; a translation without
        // it shows no number.
        lblDescrizioneEffettiPositivi.setText(context.getString(R.string.caratteristica_effetti_positivi_spiegazione).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO() )));
        lblDescrizioneEffettiNegativi.setText( context.getString(R.string.caratteristica_effetti_negativi_spiegazione).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO() )));
        // Shown as score over the configured maximum, so a score of 7 reads "7/" followed by
        // MAX_PUNTI_CARATTERISTICA.
        lblValorePunteggio.setText(String.valueOf(caratteristicaSelezionata.punteggio) + "/" + String.valueOf(Parametri.MAX_PUNTI_CARATTERISTICA()));

        lblDescrizioneEffetti.setText(context.getString(R.string.caratteristica_effetti_ripetizione).replace("_XXX_", String.valueOf(Parametri.TRIMESTRI_MINIMI_X_NUOVO_ALERT_CARATTERISTICA() )));

        // The sign is added by hand because String.valueOf only adds "-": 3 shows "+3", -2 shows
        // "-2".
        String modificatoreCaratteristica = String.valueOf(caratteristicaSelezionata.modificatoreTrimestrale);
        if (caratteristicaSelezionata.modificatoreTrimestrale > 0) {
            modificatoreCaratteristica = "+" + modificatoreCaratteristica;
        }

        // A zero modifier is shown as "---" instead of "0".
        if (caratteristicaSelezionata.modificatoreTrimestrale == 0) {
            lblValoreModificatore.setText("---");
        } else {
            lblValoreModificatore.setText(modificatoreCaratteristica);
        }

        lblValoreEffettiPositivi.setText(caratteristicaSelezionata.effettoCaratteristicaAlta.descrizione);
        lblValoreEffettiNegativi.setText(caratteristicaSelezionata.effettoCaratteristicaBassa.descrizione);
        lblValoreTipologia.setText(caratteristicaSelezionata.desc_raggruppo);


        img.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(caratteristicaSelezionata.url_immagine, context));

        bttnEsci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="ContentDialogEffetto_Definisci">
    public void ContentDialogEffetto_Visualizza(final DatiEffetto effettoSelezionato) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_effetto);
        dialog.setTitle(effettoSelezionato.titolo.toUpperCase());
        // Dismissing the dialog is reported to this activity's onDismiss.
        dialog.setOnDismissListener(this);

        LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.contenitoreEffetto);
        adattaLinerLayoutContent(ll, 1.3);

        TextView lblTitolo = (TextView) dialog.findViewById(R.id.lblTitolo);
        TextView lblDescrizione = (TextView) dialog.findViewById(R.id.lblDescrizione);
        Button bttnEsci = (Button) dialog.findViewById(R.id.bttnEsci);
        Button bttnRimuovi = (Button) dialog.findViewById(R.id.bttnRimuovi);
        ImageView img = (ImageView) dialog.findViewById(R.id.img);

        TextView lblDescrizioneDurata = (TextView) dialog.findViewById(R.id.lblDescrizioneDurata);
        TextView lblDescrizioneEffetti = (TextView) dialog.findViewById(R.id.lblDescrizioneEffetti);


        lblTitolo.setText(effettoSelezionato.titolo.toUpperCase());
        lblDescrizione.setText(effettoSelezionato.descrizione);
        lblDescrizioneEffetti.setText(effettoSelezionato.descrizioneEffetti);
        // Duration is the number of turns followed by the localized quarters label, e.g. "4 " plus
        // that label.
        lblDescrizioneDurata.setText(String.valueOf(effettoSelezionato.turni) + " " + context.getString(R.string.eti_durata_effetto_trimestri));

        img.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(effettoSelezionato.url_immagine, context));

        bttnEsci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // The remove button appears only when id_tipoSoggetto contains the localized specialist
        // title in lower case, so the match changes with the device language and is case sensitive
        // on the id side.
        if (effettoSelezionato.id_tipoSoggetto.contains(context.getString(R.string.aiuti_specialista_titolo).toLowerCase())) {
            bttnRimuovi.setVisibility(View.VISIBLE);
        } else {
            bttnRimuovi.setVisibility(View.GONE);
        }

        bttnRimuovi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String messaggio = PageGame.this.context.getString(R.string.pulsante_dismetti_personaggio_msg);
                messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo( PageGame.this.context) );

                AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(PageGame.this.context);
                myAlertDialog.setTitle(PageGame.this.context.getString(R.string.pulsante_dismetti_personaggio));
                myAlertDialog.setMessage(messaggio).setCancelable(false).setPositiveButton(PageGame.this.context.getString(R.string.eti_risposta_si),
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Deletes the effect and then its modification rows by the same
                                // Id; the effect dialog stays open and shows the stale data until
                                // it is closed.
                                db.deleteDatiEffetto(effettoSelezionato.Id, PageGame.this.context);
                                db.deleteDatiEffettoModifiche(effettoSelezionato.Id, PageGame.this.context );

                            }
                        }).setNegativeButton(PageGame.this.context.getString(R.string.eti_risposta_no),
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                // Closes only the confirmation; the effect dialog underneath stays
                                // open.
                                dialog.cancel();
                            }
                        }).show();

            }
        });

        dialog.show();
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Override">
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the options menu, but nothing is added to it.
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Regole di ordinamento">


    public class caratteristicaComparator_PROF implements Comparator<Caratteristica> {
        /**
         * Integer.compareTo avoids the overflow a subtraction could cause; equal scores return 0
         * and keep their relative order in a stable sort.
         */
        @Override
        public int compare(Caratteristica o1, Caratteristica o2) {

            // ordine crescente per punteggio, ovvero prima quelle piu' basse
            return Integer.valueOf(o1.punteggio).compareTo(o2.punteggio);

        }
    }



    // </editor-fold>

}
