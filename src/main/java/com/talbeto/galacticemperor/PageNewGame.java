/*
 * Runs a four-step new-game wizard on one screen. The same label, text box, image and side button
 * are reused at every step, and numFase selects what is shown and how the buttons react. Step 0
 * asks for the dynasty surname and heraldry, step 1 for the ruler's first name, sex and portrait,
 * step 2 for the faction name, and step 3 for the difficulty. bttnContinua_Click checks the input
 * and moves to the next step. Its final press records a tutorial event, creates the first ruler
 * through generaPrimoSovrano, saves the choices to app settings and opens PageGame.
 */
package com.talbeto.galacticemperor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiEffetto;
import com.talbeto.galacticemperor.model.droid.DatiEffettoModifiche;
import com.talbeto.galacticemperor.model.droid.DatiEvento;
import com.talbeto.galacticemperor.model.droid.DatiEventoPartita;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiParente;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.Famiglia;
import com.talbeto.galacticemperor.model.droid.FazioneGiocatore;
import com.talbeto.galacticemperor.model.droid.InfluenzaCaratteristiche;
import com.talbeto.galacticemperor.model.droid.InfluenzaPercentuali;
import com.talbeto.galacticemperor.model.droid.Personaggio;
import com.talbeto.galacticemperor.model.droid.Sovrano;
import com.talbeto.galacticemperor.model.droid.Stagione;
import com.talbeto.galacticemperor.model.droid.Tratto;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoClasse;
import com.talbeto.galacticemperor.model.droid.tipoEffetto;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoTratto;
import com.talbeto.galacticemperor.msg.OkDialog;

import java.util.Locale;

public class PageNewGame extends CulturaAppCompatActivity {

    Button bttnContinua;
    Button bttnCambiaAraldica;
    TextView lblNome;
    TextView lblDescrizione;
    EditText txtNome;
    LinearLayout contenitoreSesso;
    LinearLayout contenitoreDifficolta;
    TextView lblDescrizioneImgAraldica;
    ImageView imgAraldica;
    Spinner comboSesso;
    Spinner comboDifficolta;
    public Context context;

    /**
     * Current wizard step, 0 to 3. bttnContinua_Click raises it by at most one per press, and both
     * click handlers and the sex spinner branch on it.
     */
    int numFase = 0;
    /**
     * 1 means male and 0 female, matching the sex spinner positions, and it picks the par_male_ or
     * par_female_ image prefix.
     */
    int sesso = 0;
    String nome = "";
    String cognome = "";
    String nomeFazione = "";

    /**
     * Keeps the heraldry index chosen in step 0, because numImg is reused for the portrait from
     * step 1 on.
     */
    int numImgAraldica = 0;
    int numImgSovrano = 0;
    /**
     * 1-based index of the image currently shown, shared by heraldry cycling (step 0) and portrait
     * cycling (step 1). It starts at 1 to match the first image, araldica_1.
     */
    int numImg = 1;
    /**
     * Equal to the difficulty spinner position: 0 easy, 1 normal, 2 hard. The default is normal.
     */
    int livelloDifficolta = 1;

    /**
     * Upper bound for portrait cycling. It is set from the male or female portrait count when step
     * 1 starts and whenever the sex changes.
     */
    int numImgMAXPersonaggio;

    /**
     * Filled lazily, from MainActivity's database when that instance exists, otherwise with a new
     * DataBaseBOT.
     */
    private DataBaseBOT db = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before collegaElementi looks up views with findViewById.
        setContentView(R.layout.activity_page_new_game);
        // Assigned before collegaElementi, which uses context for every string and drawable
        // lookup.
        context = this;

        final ActionBar ab = getSupportActionBar();

        // Cambia il colore di sfondo della barra dell'app
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));

        // Colore di sfondo della barra delle tab
        ab.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        // Titolo della pagina
        ab.setTitle(  Html.fromHtml("<font color=\"2131034124\">" + context.getString(R.string.bttn_nuovapartita_titolo) + "</font>"));

        // Mostra l'icona home
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Icona
        getSupportActionBar().setIcon(R.drawable.ic_barra);

        collegaElementi();

    }


    /**
     * Binds the views and sets up step 0, with heraldry image 1 of N and its counter. The sex and
     * difficulty controls stay hidden until their steps, and both spinners get their items and
     * listeners.
     */
    public void collegaElementi()
    {
        lblNome = findViewById(R.id.lblNome);
        // The "1/4" prefix shows the step number. The later steps replace it with 2/4, 3/4 and
        // 4/4.
        lblNome.setText("1/4 " + context.getString(R.string.eti_dinastia_nome));

        lblDescrizione = findViewById(R.id.lblDescrizione);

        txtNome =  findViewById(R.id.txtNome);

        bttnContinua = findViewById(R.id.bttnContinua);

        bttnCambiaAraldica = findViewById(R.id.bttnCambiaAraldica);


        imgAraldica  = findViewById(R.id.imgAraldica);
        lblDescrizioneImgAraldica = findViewById(R.id.lblDescrizioneImgAraldica);
        // Counter text such as "1/N", where N is the number of heraldry images.
        lblDescrizioneImgAraldica.setText(String.valueOf(numImg + "/" + String.valueOf(Parametri.NUM_IMG_ARALDICA())));
        imgAraldica.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("araldica_" + String.valueOf(numImg), context));


        comboSesso  = findViewById(R.id.comboSesso);
        contenitoreSesso = findViewById(R.id.contenitoreSesso);
        comboSesso.setVisibility(View.GONE);
        contenitoreSesso.setVisibility(View.GONE);


        comboDifficolta  = findViewById(R.id.comboDifficolta);
        contenitoreDifficolta = findViewById(R.id.contenitoreDifficolta);
        comboDifficolta.setVisibility(View.GONE);
        contenitoreDifficolta.setVisibility(View.GONE);



        // Imposta dati sesso
        String[] items = new String[2];
        items[0] = context.getString(R.string.eti_dinastia_sesso_femmina);
        items[1] = context.getString(R.string.eti_dinastia_sesso_maschio);

         ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);

        comboSesso.setAdapter(adapter);
        // Index 1 is male, matching the sesso = 1 and male portrait range set when step 1 begins.
        comboSesso.setSelection(1);

        // Spinner callbacks can also fire outside user action. The numFase == 1 guard means only
        // step 1 reacts, by resetting the portrait to number 1 of the chosen sex and switching the
        // cycling range.
        comboSesso.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (numFase == 1) {
                    if (position == 1) {
                        sesso = 1;
                        numImg = 1;
                        numImgMAXPersonaggio = Parametri.NUM_IMG_PARENTI_MASCHI();
                        imgAraldica.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("par_male_01", context));
                    } else {
                        sesso = 0;
                        numImg = 1;
                        numImgMAXPersonaggio = Parametri.NUM_IMG_PARENTI_FEMMINE();
                        imgAraldica.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("par_female_01", context));
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


         items = new String[3];
        items[0] = context.getString(R.string.config_difficolta_facile_titolo);
        items[1] = context.getString(R.string.config_difficolta_normale_titolo);
        items[2] = context.getString(R.string.config_difficolta_difficile_titolo);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);

        comboDifficolta.setAdapter(adapter);
        // Preselects normal, matching livelloDifficolta = 1 and the difficolta_1 image shown on
        // entering step 3.
        comboDifficolta.setSelection(1);

        comboDifficolta.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position builds two resource keys. For example, position 2 gives
                // config_difficolta_difficile_desc for the text and difficolta_2 for the image,
                // and any position other than 0 or 2 falls back to "normale".
                livelloDifficolta = position;
                String txtTemp = "normale";
                if(livelloDifficolta == 0){
                    txtTemp = "facile";
                }
                if(livelloDifficolta == 2){
                    txtTemp = "difficile";
                }
                lblDescrizioneImgAraldica.setText(Utility.getValoreDaChiaveRisorsaFile("config_difficolta_" +txtTemp + "_desc",context));
                imgAraldica.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("difficolta_" + String.valueOf(livelloDifficolta), context));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });




    }


    /**
     * In steps 0 and 1 this steps the shown image forward, wrapping to 1. Step 2 hides this
     * button, and step 3 shows it labelled "?", so the else branch opens the difficulty
     * explanation dialog.
     */
    public void bttnCambiaAraldica_Click(View v) {
        String titolo = "";
        String testo = "";


        if (numFase < 2) {
            if (numFase == 0) {
                // Wraps around: pressing at image N returns to image 1.
                numImg = numImg + 1;
                if (numImg > Parametri.NUM_IMG_ARALDICA()) {
                    numImg = 1;
                }
                lblDescrizioneImgAraldica.setText(String.valueOf(numImg) + "/" + String.valueOf(Parametri.NUM_IMG_ARALDICA()));
                imgAraldica.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("araldica_" + String.valueOf(numImg), context));
            } else
                {
                // Same wrap-around as for heraldry, but bounded by the portrait count for the
                // current sex.
                numImg = numImg + 1;
                if (numImg > numImgMAXPersonaggio) {
                    numImg = 1;
                }

                String txt = "par_female_";
                if(sesso != 0){
                    txt = "par_male_";
                }

                lblDescrizioneImgAraldica.setText(String.valueOf(numImg) + "/" + String.valueOf(numImgMAXPersonaggio));
                // Portrait keys use a two-digit number, so numImg 7 gives par_male_07. Locale.US
                // keeps the digits ASCII whatever the device locale.
                imgAraldica.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(txt + String.format(Locale.US, "%02d", numImg), context));
            }


        } else {

            titolo = context.getString(R.string.config_difficolta_titolo);
            // Three sections, each an uppercased difficulty title over its explanation, separated
            // by blank lines.
            testo = context.getString(R.string.config_difficolta_facile_titolo).toUpperCase() + "\n" + context.getString(R.string.config_difficolta_facile_spiegazione) + "\n\n" +
                    context.getString(R.string.config_difficolta_normale_titolo).toUpperCase() + "\n" + context.getString(R.string.config_difficolta_normale_spiegazione) + "\n\n" +
                    context.getString(R.string.config_difficolta_difficile_titolo).toUpperCase() + "\n" + context.getString(R.string.config_difficolta_difficile_spiegazione);

            Dialog msg = OkDialog.getMessaggioPulsanteOK(context, titolo, testo);
            msg.show();
        }
    }



    /**
     * Each press handles only the current step, and the step changes only when its input passes.
     * The last branch runs once step 3 is reached and creates all game data.
     */
    public void bttnContinua_Click(View v) {
        String txtNomePersonaggio;

        if (numFase == 0) {
            // The surname is uppercased and trimmed. It is rejected if empty, two characters or
            // shorter, or containing a space, so "AB" and "AB CD" fail while "ABC" passes.
            txtNomePersonaggio = txtNome.getText().toString().toUpperCase();
            txtNomePersonaggio = txtNomePersonaggio.trim();
            if (txtNomePersonaggio.equals("") || (numImg == 0) || (txtNomePersonaggio.length() <=2) || (txtNomePersonaggio.contains(" "))) {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.eti_dinastia_nome_msg), Toast.LENGTH_LONG).show();
            } else {
                numFase = numFase + 1;
                // The first text entry becomes the dynasty surname, and the box is cleared for the
                // first name.
                cognome = txtNomePersonaggio; //cognome
                txtNome.setText("");

                // Saves the heraldry choice before numImg restarts at 1 for the portraits.
                numImgAraldica = numImg;
                numImg = 1;


                comboSesso.setVisibility(View.VISIBLE);
                contenitoreSesso.setVisibility(View.VISIBLE);


                lblNome.setText("2/4 " + context.getString(R.string.eti_dinastia_nome_2));
                lblDescrizioneImgAraldica.setText(context.getString(R.string.eti_dinastia_immagine_2));
                lblDescrizione.setText(context.getString(R.string.eti_dinastia_descrizione_2));
                // Entering step 1 starts with male portraits, consistent with the spinner's
                // default selection.
                sesso = 1;
                numImgMAXPersonaggio = Parametri.NUM_IMG_PARENTI_MASCHI();
                imgAraldica.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("par_male_01", context));





            }

        }  else  if (numFase == 1) {
            txtNomePersonaggio = txtNome.getText().toString().toUpperCase();
            // The first name is uppercased but not trimmed. If it is empty or one character, the
            // box is filled with a generated male name from Personaggio and the wizard stays in
            // step 1.
            if (txtNomePersonaggio.equals("") || (numImg == 0) || (txtNomePersonaggio.length() <= 1)) {
                txtNome.setText(Personaggio.getNomeMaschile());
                Toast.makeText(getApplicationContext(),getApplicationContext().getString(R.string.eti_dinastia_descrizione_2),Toast.LENGTH_LONG).show();
            } else {
                nome = txtNomePersonaggio;
                lblNome.setText("3/4 " + context.getString(R.string.config_nome_regno_titolo));
                lblDescrizione.setText(context.getString(R.string.config_nome_regno_desc));
                imgAraldica.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("regione_1_atto_1", context));
                lblDescrizioneImgAraldica.setText("");
                // Prefills the faction name as the uppercased imperial label plus the surname,
                // which the user can edit.
                txtNome.setText(context.getString(R.string.mng_evs_impero_etichetta).toUpperCase() + " " +  cognome.toUpperCase());
                numFase = numFase + 1;
                comboSesso.setVisibility(View.GONE);
                contenitoreSesso.setVisibility(View.GONE);
                comboDifficolta.setVisibility(View.GONE);
                contenitoreDifficolta.setVisibility(View.GONE);
                bttnCambiaAraldica.setVisibility(View.GONE);
            }

        } else   if (numFase == 2) {
            // Step 2 takes the text as typed and uppercased, with no length or emptiness check.
            nomeFazione = txtNome.getText().toString().toUpperCase();
            lblNome.setText("4/4 " + context.getString(R.string.config_difficolta_titolo));
            lblDescrizione.setText(context.getString(R.string.config_difficolta_descrizione));
            imgAraldica.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("difficolta_1" , context));
            lblDescrizioneImgAraldica.setText(Utility.getValoreDaChiaveRisorsaFile("config_difficolta_normale_desc",context));
            // Resets to normal so the stored level matches the default image and description just
            // shown.
            livelloDifficolta = 1;
            numFase = numFase + 1;
            txtNome.setVisibility(View.GONE);
            comboSesso.setVisibility(View.GONE);
            contenitoreSesso.setVisibility(View.GONE);
            comboDifficolta.setVisibility(View.VISIBLE);
            contenitoreDifficolta.setVisibility(View.VISIBLE);
            bttnCambiaAraldica.setText("?");
            bttnCambiaAraldica.setVisibility(View.VISIBLE);


        } else {

            // Disabled first, so a second press cannot insert the tutorial event, ruler and
            // settings twice before PageGame opens.
            bttnContinua.setEnabled(false);

            // Genera evento tutorial ***
            DatiEvento evento =  DatiEvento.getDatiEvento(tipoClasse.tutorial_semplice,  context);
            // The tutorial event is dated with the year and quarter currently stored as
            // parameters.
            int annoEvento =  DatiParametri.getValoreParametro(tipoParametro.anno, context);
            int trimestreEvento = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
            if (db == null) {
                MainActivity main = MainActivity.getInstance();
                if (main != null)  db = main.getDb();
                else db = new DataBaseBOT(context);
            }
            // The season name is derived from the same quarter used to date the event.
            DatiEventoPartita evs = new DatiEventoPartita(evento.Id,  evento.id_classe,  evento.timeline,  evento.titolo,  evento.descrizione,  annoEvento, trimestreEvento,0, evento.priorita,"",evento.url_immagine, Stagione.getNomeStagione(trimestreEvento, context),0,context);
            db.inserisciDatiEventoPartita(evs);


            // Salva parametri
            generaPrimoSovrano(nome, cognome,sesso,numImg);


            // The surname is saved under both the dynasty and player-name keys, and the heraldry
            // index comes from numImgAraldica rather than numImg.
            appSettings.getset_stringa(getApplicationContext(), "Dinastia_Cognome", "", true, cognome);

            appSettings.getset_stringa(getApplicationContext(), "BT_nomeGiocatore", "", true, cognome);

            appSettings.getset_integer(getApplicationContext(), "Dinastia_Araldica", 0, true, numImgAraldica);

            appSettings.getset_boolean(getApplicationContext(), "Partita_inCorso", false, true, true);

            appSettings.getset_integer(getApplicationContext(), "LivelloDifficolta", 1, true,livelloDifficolta);

            FazioneGiocatore fazionePlayer = new FazioneGiocatore(context);
            fazionePlayer.salvaNuovoNome(nomeFazione,false);


            // PageGame is started without finishing this activity.
            startActivity(new Intent(getApplicationContext(), PageGame.class));


        }


    }


    /**
     * Builds the starting ruler and saves, in order: the character row, a history event, ruler
     * number 1, a relative record tied to the new id, and for each trait an effect with its
     * characteristic modifiers and event-percentage changes.
     */
    private void generaPrimoSovrano(String nome, String cognome, int sesso, int numImg){

        if (db == null) {
            MainActivity main = MainActivity.getInstance();
            if (main != null)  db = main.getDb();
            else db = new DataBaseBOT(context);
        }


        Sovrano imperatore = new Sovrano(cognome, sesso, context);
        imperatore.nome = nome;
        // The full name is "first name" plus space plus surname, and it is also used in the
        // history event text.
        imperatore.nomeCompleto = imperatore.nome + " " + imperatore.cognome;

        String txt = "par_female_";
        if(sesso == 1){
            txt = "par_male_";
            imperatore.isMaschio = 1;
        }else{
            imperatore.isMaschio = 0;
        }
        imperatore.numImg = numImg;
        // Ruler portrait keys add _re to the portrait key, so a male ruler with numImg 3 gives
        // par_male_03_re.
        txt = txt + String.format(Locale.US, "%02d", numImg) + "_re"; //par_male_01_re


        appSettings.getset_stringa(getApplicationContext(), "ImgSovrano", "par_male_01_re", true, txt);

        DatiPersonaggio persTemp = new DatiPersonaggio(imperatore.nome,  imperatore.cognome,  imperatore.nomeCompleto,  imperatore.soprannome, 0,  imperatore.età,  imperatore.etàMax,   imperatore.isMaschio, imperatore.numImg,   1,   imperatore.indiceTratti,   imperatore.titolo);
        // The row id returned by the insert is cast to int and becomes the ruler's id. The
        // DatiParente record below depends on it.
        imperatore.id =  (int) db.inserisciDatiPersonaggio(persTemp);


        int annoEvento =  DatiParametri.getValoreParametro(tipoParametro.anno, context);
        // _XXX_ is replaced by the surname and _YYY_ by the full name. The event is dated quarter
        // 1 of the current year, with the season name for quarter 1.
        DatiEventoPartita evs = new DatiEventoPartita(0,  "",  1,  context.getString(R.string.evento_storico_primosovrano_titolo),  context.getString(R.string.evento_storico_primosovrano_descrizione).replace("_XXX_",cognome).replace("_YYY_",imperatore.nomeCompleto),  annoEvento, 1,1,  0,"","evento_nuovo_sovrano", Stagione.getNomeStagione(1, context),0,context);
        db.inserisciDatiEventoPartita(evs);

        // numero sovrano 1
        db.aggiornaParametro(tipoParametro.numero_sovrano, 1);



        // Links the relative record to the ruler's database id and uses annoEvento as its year.
        DatiParente imp = new DatiParente(imperatore.id,  10,  0,  imperatore.etàMax,  0,  0,  1,  0,  0,  0,  0,  0,  0,  annoEvento,  0);
        db.inserisciDatiParenti(imp);

        Famiglia familiare = new Famiglia(imperatore, context);


        // Each trait the Sovrano constructor put in listaTratti becomes a timed effect labelled
        // "<traits title>: <effect title>".
        for (tipoTratto tr : imperatore.listaTratti) {

            Tratto tratto = new Tratto(tr, context);

            // Durata dell'effetto in trimestri
            int durata = Utility.getNumero(20, Parametri.MAX_NUM_TRIMESTRI_EFFETTO_SOVRANO());

             DatiEffetto datiEffetto = new DatiEffetto("sovrano",  tipoEffetto.aturni,  context.getString(R.string.sovrano_listatratti_titolo) + ": " + tratto.effetto.titolo,  tratto.descrizione,  durata,  tratto.effetto.url_immagine,  tratto.descrizioneEffetti);
            // The returned effect id links each modifier row written below to this effect.
            long idEffetto = db.inserisciDatiEffetto(datiEffetto, context);

            for (InfluenzaCaratteristiche car : tratto.effetto.listaInfluenzaCaratteristiche) {

                // The characteristic type is stored as its String.valueOf form, with the trait's
                // modifier.
                DatiEffettoModifiche datiEffettoModifiche = new DatiEffettoModifiche(  (int)idEffetto,  String.valueOf(car.tipoCar),  car.modificatore);
                db.inserisciDatiEffettoModifica(datiEffettoModifiche, context);

            }


            // Percentage influences are not linked to the effect id. Each one updates the stored
            // percentage for its event type directly.
            for (InfluenzaPercentuali perc : tratto.effetto.listaInfluenzaPercentuali) {
                db.aggiornaPercentualeTipoEvento(perc.tipo,perc.perc,context);
           }


        }



    }
}
