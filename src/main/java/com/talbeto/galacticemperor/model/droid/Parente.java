/*
 * Builds and describes a relative of the ruling character for the family-tree cards. A relative is
 * either generated fresh around a reference character or rebuilt from a stored DatiParente record.
 * Both constructors work out succession rank, loyalty, education, personality and the
 * positive-traits percentage, then call generaDescrizioniCarta to fill the card strings
 * descrizione, probabilita and successione, so every value those strings read must be set before
 * that call. Fresh relatives can also insert invented father, mother or partner rows into the
 * database through generaGenitori, generaPadre and generaMadre. The tree screen later overwrites
 * the card strings through aggiornaInformazioniAlberoGenealogico or
 * aggiornaInformazioniNuovoSovrano.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.Locale;

/**
 * Extends Personaggio, whose constructors supply età, vivo, isMaschio, titolo and tipo; the code
 * here reads those inherited values without setting them.
 */
public class Parente extends Personaggio {

    /**
     * Kept so later calls such as generaDescrizioniCarta and the tree update methods can look up
     * string resources and reach the database helpers.
     */
    Context context;

    /**
     * Drives the succession rank, loyalty range, database code, card label and parent generation,
     * so changing it after construction leaves those derived fields stale.
     */
    public tipoParente gradoParentela;
    public String descParentela; //legata al sesso
    /**
     * Age at which the character is expected to die: the current age plus a band that depends on
     * that age, from generaEtaFinale.
     */
    public int etàMax;
    public int isVivo; //0 morto 1 vivo
    public String descEta; //in anni es. "15 anni"
    public int linea_successione;
    /**
     * Base value from 0 to 20; it is one of the three terms summed into percTrattiPositivi.
     */
    public int educazione;
    public int lealtà;
    public int personalità;
    /**
     * Stays 0 for freshly generated relatives, so their ParenteCaratteristiche is built with id 0;
     * it is only filled in when the relative is loaded from a DatiParente record.
     */
    public int id_personaggio;
    /**
     * When 1, calcolaLineaSuccessione returns 1 whatever the grade or whether the relative is
     * alive.
     */
    public int forzatura_primo_erede;

    /**
     * padre, madre and partner hold personaggio row ids, and 0 means none.
     */
    public int padre;
    public int madre;
    public int partner;

    /**
     * Sum of education, personality and the command talent's score times its modifier. It can be
     * negative, because personality can go down to -35.
     */
    public int percTrattiPositivi;
    /**
     * Null for partners, since both constructors skip building it for that grade.
     */
    public ParenteCaratteristiche caratteristiche;
    public int causaMorte;
    public int etàMorte;
    public int disponibilità;

    public ParenteAtteggiamento atteggiamento;
    public String url_atteggiamento;

    /**
     * Id of the character this relative was generated around; only the generating constructor sets
     * it.
     */
    private int id_sovrano_riferimento;

    //per albero - descrizione in carta
    public String descrizione;
    /**
     * Card slot filled with the two-digit positive-traits percentage, or "---" for the dead, or
     * with a worn title in the tree view.
     */
    public String probabilita;
    public String successione;

    /**
     * Generates a new relative around the character id_sovrano_riferimento. The statements run in
     * an order the code depends on: the inherited age and sex come first, then the succession
     * rank, which needs isVivo and forzatura_primo_erede, then the trait percentage, which needs
     * education and personality, and the card text comes last.
     */
    public Parente(int id_sovrano_riferimento, tipoParente gradoParentela, Context context) {
        super(id_sovrano_riferimento, gradoParentela, context);

        this.context = context;

        this.id_personaggio = 0;
        this.forzatura_primo_erede = 0;
        this.id_sovrano_riferimento = id_sovrano_riferimento;
        this.gradoParentela = gradoParentela;
        // Needs isMaschio from the Personaggio constructor, which has already run, to choose the
        // feminine label.
        descParentela = generaDescrizioneParentela();
        etàMax = generaEtaFinale(età);
        isVivo = 1;
        // Sets the inherited vivo as well, so both alive flags agree (1) for a new relative.
        vivo = isVivo;
        descEta = String.valueOf(età) +" "+ this.context.getString(R.string.eti_anni);
        // Must come after isVivo and forzatura_primo_erede are set, because
        // calcolaLineaSuccessione reads both.
        linea_successione = calcolaLineaSuccessione();
        educazione = getEducazioneBasePersonaggio();
        lealtà = getLealtàParente(this.gradoParentela);
        personalità = getPersonalitàPersonaggio();

        // A partner has no parents of its own generated. Every other grade goes through
        // generaGenitori, which may insert new father or mother rows.
        if(this.gradoParentela!=tipoParente.partner){
            generaGenitori(id_sovrano_riferimento);
        } else {
            padre = 0;
            madre = 0;
        }

        // generaGenitori sets partner from the reference character's record, but this line resets
        // it to 0 for every grade except partner. A partner points back to the reference
        // character.
        partner = 0;
        if(this.gradoParentela==tipoParente.partner) {
            partner = id_sovrano_riferimento;
        }

        //cerco il talento che determina percTrattiPositivi
        int valore_talento = 0;

        Talento tal = new Talento(tipoTalento.talento_comando,this.context);

        // Only a positive talent score counts; with a score of 3 and a modifier of 2 the talent
        // adds 6 to the percentage.
        if(tal.punteggio>0){
            valore_talento = tal.punteggio * tal.modificatore;
        }

        percTrattiPositivi = educazione + personalità + valore_talento;

        // atteggiamento is still null here, so the loyalty text on a new relative's card carries
        // no attitude label.
        generaDescrizioniCarta();

        //genero caratteristiche del parente
        if(this.gradoParentela!=tipoParente.partner) {
            caratteristiche = new ParenteCaratteristiche(this.id_personaggio, personalità, false,this.context);
        }
        
    }

    /**
     * Sets the attitude toward the living sovereign, or a default attitude when no sovereign is
     * alive. It also copies the attitude's image name into url_atteggiamento.
     */
    public void impostaInformazioniAtteggiamento() {
        //cerco sovrano attuale
        DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);

        if (sovrano != null) {
            atteggiamento = new ParenteAtteggiamento(sovrano.Id, this.id_personaggio,this.context);
            url_atteggiamento = atteggiamento.url_immagine_atteggiamento;
        } else {
            //nessun sovrano vivo
            atteggiamento = new ParenteAtteggiamento(this.context);
            url_atteggiamento = atteggiamento.url_immagine_atteggiamento;
        }
    }

    /**
     * Rebuilds a relative from its stored record. age, vivo and tipo come from the Personaggio
     * constructor called with the same id.
     */
    public Parente(DatiParente dati_parenti, Context context) { //qui dati parente sono relativi alla persona che sta sulla carta
        super(dati_parenti.id_personaggio, context);

        this.context = context;

        this.id_personaggio = dati_parenti.id_personaggio;

        // Turns the stored numeric code back into a grade; a code that is not known becomes
        // parente.
        gradoParentela = getTipoParenteDaCodice(dati_parenti.grado_parentela);
        descParentela = generaDescrizioneParentela();

        educazione = dati_parenti.educazione;
        causaMorte = dati_parenti.causa_morte;
        etàMax = dati_parenti.eta_max;
        etàMorte = dati_parenti.eta_morte;
        // Copies the alive flag loaded by the super constructor, rather than a value from
        // dati_parenti, so the succession rank and card text follow the character row.
        isVivo = vivo;
        disponibilità = dati_parenti.disponibilita;
        lealtà = dati_parenti.lealta;
        personalità = dati_parenti.personalita;
        descEta = String.valueOf(età) +" "+ this.context.getString(R.string.eti_anni);
        forzatura_primo_erede = dati_parenti.forzatura_primo_erede;
        // Runs after forzatura_primo_erede is loaded, so a stored forced heir keeps rank 1.
        linea_successione = calcolaLineaSuccessione();
        padre = dati_parenti.padre;
        madre = dati_parenti.madre;
        partner = dati_parenti.partner;

        //cerco il talento che determina percTrattiPositivi
        int valore_talento = 0;

        Talento tal = new Talento(tipoTalento.talento_comando,this.context);

        if(tal.punteggio>0){
            valore_talento = tal.punteggio * tal.modificatore;
        }

        percTrattiPositivi = educazione + personalità + valore_talento;

        //attualizzo l'atteggiamento in rapporto al sovrano in carica

        if(tipo!=tipoPersonaggio.sovrano) {
            impostaInformazioniAtteggiamento();
        } else {
            atteggiamento = new ParenteAtteggiamento(this.context);
            url_atteggiamento = atteggiamento.url_immagine_atteggiamento;
        }

        generaDescrizioniCarta();

        //genero caratteristiche del parente
        if(gradoParentela!=tipoParente.partner) {
            caratteristiche = new ParenteCaratteristiche(this.id_personaggio, personalità, false,this.context);
        }


    }

    /**
     * Overwrites the card strings for the genealogy tree view using the character row dp and the
     * relative row dpa. If either is null, every label falls back to "---".
     */
    public void aggiornaInformazioniAlberoGenealogico(Parente sovrano_attuale, DatiPersonaggio dp, DatiParente dpa, Parente partner) {

        descParentela = generaDescrizioneParentela();

        // url_atteggiamento is repurposed here to hold a heraldry resource name built from the
        // dynasty setting, for example "araldica_3" when Dinastia_Araldica is 3 (default 0).
        String arma_casata = "araldica_"+String.valueOf(appSettings.getset_integer(context,"Dinastia_Araldica",0,false,0));

        url_atteggiamento = arma_casata;

        if(dp != null && dpa != null) {

            if (dp.vivo==0) {
                //sono morto
                //calcolo anno
                int anno_probabile_morte = 0;
                int anno_nascita = dpa.anno_inizio;
                // Death year is the birth year plus the years lived in game. With anno_inizio 250,
                // eta 60 and etaIniziale 20, the result is 290.
                anno_probabile_morte = anno_nascita + (dp.eta - dp.etaIniziale);

                // When no years passed in game, the whole age is added instead. For example,
                // anno_inizio 250 and eta 30 give 280.
                if(dp.eta==dp.etaIniziale){
                    anno_probabile_morte = anno_nascita + dp.eta;
                }

                descrizione = context.getString(R.string.albgen_eti_parente_albero).replace("_NUM1_", String.valueOf(anno_nascita)).replace("_NUM2_",String.valueOf(anno_probabile_morte));
                probabilita = "---";

                descEta = context.getString(R.string.albgen_eti_parente_albero_eta).replace("_NUM_",String.valueOf(età));
            } else {

                //sono vivo
                successione = "";

                // The living branch starts from the alive label and appends at most one role. The
                // probabilita slot shows the worn title if there is one.
                descrizione = context.getString(R.string.albgen_eti_stato_vivo);
                probabilita = "---";

                if(caratteristiche!=null&&caratteristiche.titoloIndossato!=null){
                    probabilita = caratteristiche.titoloIndossato.titolo;
                }


                //da qui in poi mi serve il sovrano corrente
                if(dp.tipo==Parametri.TIPO_PERS_PARTNER()&&dpa.partner==sovrano_attuale.id_personaggio){
                    //sono il partner successivamente a un matrimonio celebrato
                    descrizione = descrizione+", "+this.context.getString(R.string.albgen_eti_matrimonio);
                    if(dp.sesso==1){
                        descParentela = this.context.getString(R.string.albgen_eti_marito);
                    } else {
                        descParentela = this.context.getString(R.string.albgen_eti_moglie);
                    }

                } else if(dp.tipo==Parametri.TIPO_PERS_AMANTE()&&dpa.id_personaggio==sovrano_attuale.caratteristiche.amante){
                    //sono un amante
                    descParentela = this.context.getString(R.string.cst_amante_eti);
                } else if(dp.tipo==0){
                    //sono il sovrano
                    descParentela = "---";
                    descrizione = descrizione+", "+this.context.getString(R.string.albgen_eti_sovrano_attuale);
                } else {
                    //sono un comune parente, o discendente , o sono il primo erede genuino
                    descrizione = descrizione+", "+this.context.getString(R.string.albgen_grado_parente);
                    // Only rank 1 gets the successor label; dead or unranked relatives have rank
                    // 0.
                    if(linea_successione==1) {
                        descrizione = descrizione+", "+this.context.getString(R.string.albgen_eti_successore);
                    }
                }



            }


        } else {
            descParentela = "---";
            descrizione = "---";
            probabilita = "---";
            descEta = "---";
        }

    }

    /**
     * Sets the card text for choosing a new sovereign. Rank 1 costs no XP; any other rank costs
     * rank × PREZZO_XP_PRIMO_SOVRANO, so rank 4 costs four times the base price.
     */
    public void aggiornaInformazioniNuovoSovrano() {

        if(linea_successione==1){
            descrizione = context.getString(R.string.albgen_nuovo_sovrano_descrizione_carta_noxp);
        } else {
            int xp_necessari = linea_successione * Parametri.PREZZO_XP_PRIMO_SOVRANO();
            descrizione = context.getString(R.string.albgen_nuovo_sovrano_descrizione_carta).replace("_NUM_", String.valueOf(xp_necessari));
        }

    }

    /**
     * Fills padre and madre for a relative of the character id_personaggio, which hides the field
     * of the same name. Both stay 0 if that character or its relative record is missing. It starts
     * by treating the reference character and its partner as the parents, then replaces one or
     * both with newly inserted rows depending on the grade.
     */
    public void generaGenitori(int id_personaggio){
        padre=0;
        madre=0;

        DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(id_personaggio,this.context);

        if(dp!=null){
            DatiParente dpar = DatiParente.getDatiParente(this.context,id_personaggio);

            if(dpar!=null) {

                Personaggio dummy = new Personaggio(dp.Id,this.context);

                partner = dpar.partner;

                // Uses the activity's shared database when the activity exists, and otherwise
                // opens a new DataBaseBOT on this context.
                MainActivity instance = MainActivity.getInstance();
                DataBaseBOT db;
                if(instance!=null){
                    db = instance.getDb();
                } else {
                    db = new DataBaseBOT(this.context);
                }

                //OttieniParametroAnno
                int anno_attuale_sovrano = DatiParametri.getValoreParametro(tipoParametro.anno,this.context);

                // The reference character's sex decides which slot it fills; its partner takes the
                // other slot.
                if(dummy.isMaschio==1){ //dummy è l'attuale personaggio
                    padre = dummy.id;
                    madre = partner;
                } else {
                    madre = dummy.id;
                    padre = partner;
                }

                // figlio and discendente fall to default and keep the reference character and its
                // partner as parents.
                switch (gradoParentela){
                    // An illegitimate child keeps the reference character as one parent and gets a
                    // newly invented other parent.
                    case figlio_illegittimo:
                        if(dummy.isMaschio==1){ //è un maschio
                            madre = generaMadre(anno_attuale_sovrano,dummy.id,db);
                        } else {
                            padre = generaPadre(anno_attuale_sovrano,dummy.id, dummy.cognome, tipoParente.figlio_illegittimo,db);
                        }
                        break;
                    case fratellastro:
                        if(dummy.isMaschio==1){ //è un maschio
                            madre = generaMadre(anno_attuale_sovrano,dummy.id,db);
                        } else {
                            padre = generaPadre(anno_attuale_sovrano,dummy.id, dummy.cognome, tipoParente.fratellastro,db);
                        }
                        break;
                    // Siblings take the reference character's own parents.
                    case fratello:
                        madre = dpar.madre;
                        padre = dpar.padre;
                        break;
                    case partner:
                        padre = 0;
                        madre = 0;
                        break;
                    // Wider relatives get a newly invented father and mother, neither tied to the
                    // reference character.
                    case parente: //caso pronipotino, bisnonno, cugino, ecc ecc ecc
                    case nipote:
                    case zio:
                    case cugino:
                    case nonno:
                    case nipotino:
                    case pronipotino:
                    case prozio:
                    case bisnonno:
                    case antenato:
                        padre = generaPadre(anno_attuale_sovrano,dummy.id, dummy.cognome, tipoParente.padre,db);
                        madre = generaMadre(anno_attuale_sovrano,dummy.id,db);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Creates, stores and returns the id of an invented father row. A reference character with sex
     * 0 makes the father get a fresh upper-case surname. Passing the partner grade copies the
     * given surname instead.
     */
    public int generaPadre(int attuale_anno, int id_riferimento,String cognome,tipoParente padreodiscendente,DataBaseBOT db){

        Personaggio pp = new Personaggio(id_riferimento,tipoParente.padre,this.context);

        if(padreodiscendente==tipoParente.partner){
            pp.cognome = cognome;
            pp.nomeCompleto = pp.nome+" "+cognome;
        }

        DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(id_riferimento,this.context);

        if(dp.sesso==0){ //il riferimento è femmina: il padre riceve un cognome nuovo
            pp.cognome = Personaggio.getCognome().toUpperCase();
            pp.nomeCompleto = pp.nome + " "+ pp.cognome;
        }

        //porto a salvare su db
        int id_padre = (int)db.inserisciDatiPersonaggio(new DatiPersonaggio(pp.nome,pp.cognome,pp.nomeCompleto,"",1,pp.etàIniziale,pp.età,1,pp.numImg,0,0,""));
        // The record's end year is set 1 to 10 years before the current one. Its start year is
        // that year minus the age: a current year of 300, a random 4 and an age of 45 give 296 and
        // 251.
        int anno = attuale_anno-Utility.getNumero(1,10); //all'incirca
        int anno_padre = anno-pp.età;
        //inserisco il padre in tabella parente
        db.inserisciDatiParenti(new DatiParente(id_padre,Parente.getCodiceDaTipoParente(tipoParente.padre),pp.età,pp.età,0,0,0,0,0,0,0,0,0,anno_padre,anno));

        return id_padre;
    }

    /**
     * Same as generaPadre for a mother: female sex flag, madre grade code, and the reference
     * character's surname is never changed.
     */
    public int generaMadre(int attuale_anno, int id_riferimento, DataBaseBOT db){
        Personaggio mp = new Personaggio(id_riferimento,tipoParente.madre,this.context);
        //porto a salvare su db
        int id_madre = (int)db.inserisciDatiPersonaggio(new DatiPersonaggio(mp.nome,mp.cognome,mp.nomeCompleto,"",1,mp.etàIniziale,mp.età,0,mp.numImg,0,0,""));
        int anno = attuale_anno-Utility.getNumero(1,10); //all'incirca
        int anno_madre = anno-mp.età;
        //inserisco la madre in tabella parente
        db.inserisciDatiParenti(new DatiParente(id_madre,Parente.getCodiceDaTipoParente(tipoParente.madre),mp.età,mp.età,0,0,0,0,0,0,0,0,0,anno_madre,anno));

        return id_madre;
    }

    /**
     * Creates and stores a partner with its own sex and a birth year of attuale_anno minus its
     * age, with no random offset. It then links the partner to id_riferimento through
     * aggiornaParente_Partner.
     */
    public int generaPartner(int attuale_anno, int id_riferimento,int padre, int madre, String ultimo, DataBaseBOT db){
        Personaggio mp = new Personaggio(id_riferimento,tipoParente.partner,this.context);
        //porto a salvare su db
        int id_madre = (int) db.inserisciDatiPersonaggio(new DatiPersonaggio(mp.nome, mp.cognome, mp.nomeCompleto, "", 1, mp.etàIniziale, mp.età, mp.isMaschio, mp.numImg, 0, 0, ""));
        //inserisco il partner in tabella parente
        int anno_madre = attuale_anno-mp.età;
        // The row is stored with the madre grade code, whatever the partner's sex.
        db.inserisciDatiParenti(new DatiParente(id_madre,Parente.getCodiceDaTipoParente(tipoParente.madre),mp.età,mp.età,0,0,0,0,0,0,0,0,0,anno_madre,attuale_anno));
        //aggiorno tabella parente
        db.aggiornaParente_Partner(id_riferimento,id_madre);

        return id_madre;
    }

    public int getEducazioneBasePersonaggio() {
        int edu = Utility.getNumero(0, 20);
        return edu;
    }

    /**
     * Personality is drawn between a lower bound and 35. The bound is -35 unless the castle has
     * the guest with code 15, whose parametro1 then replaces it.
     */
    public int getPersonalitàPersonaggio() {
        int ris = -35;

        if(DatiCastelloElementi.verificaEsistenzaOspite(15,this.context)) {
            //l'ospite del castello fissa il minimo
            CastelloOspite co = new CastelloOspite(0,15,0,0,this.context);

            ris = co.parametro1;
        }

        ris = Utility.getNumero(ris,35);

        return ris;
    }

    /**
     * Rank comes from the grade table, is forced to 0 for the dead and to 1 for a forced heir.
     * Because the force check runs last, a dead forced heir still gets 1.
     */
    public int calcolaLineaSuccessione(){
        int linea = getLineaSuccessioneDaTipoParente(gradoParentela);

        if(isVivo==0) {
            linea = 0;
        }
        if(forzatura_primo_erede==1){
            linea = 1;
        }

        return linea;
    }

    /**
     * Fills the three card strings. All of them depend on isVivo, percTrattiPositivi, lealtà,
     * titolo and atteggiamento, so call this only after those are set.
     */
    public void generaDescrizioniCarta() { //descrizione e probabilità
        if(isVivo==1){
            // The rank shows as "?" because the card does not resolve the actual position.
            successione = "?"+ "\u00b0 "+context.getString(R.string.albgen_eti_successore);
            // Two-digit padding turns 7 into "07"; a negative value such as -5 prints as "-5".
            probabilita = String.format(Locale.US,"%02d",percTrattiPositivi)+" "+context.getString(R.string.albgen_eti_tratti_positivi);
            // Relatives aged 18 or under get the regent label added.
            if(età<=18){
                descrizione = context.getString(R.string.albgen_eti_idoneita_idoneo) + " "+context.getString(R.string.albgen_eti_reggente);
            } else {
                descrizione = context.getString(R.string.albgen_eti_idoneita_idoneo);
            }
            String titlo_str = titolo + ", ";
            // A null or empty titolo drops the prefix, so the bracket starts straight with the
            // loyalty label.
            if(titolo==null||titolo.equals("")){
                titlo_str="";
            }

            if(atteggiamento!=null){
                descrizione=descrizione+" ["+titlo_str+context.getString(R.string.albgen_eti_lealta)+": "+String.format(Locale.US,"%02d",lealtà)+"%, "+atteggiamento.etichetta_atteggiamento+" ]";
            } else {
                descrizione=descrizione+" ["+titlo_str+context.getString(R.string.albgen_eti_lealta)+": "+String.format(Locale.US,"%02d",lealtà)+"% ]";
            }


        } else {
            // Dead relatives show a skull sign in place of a rank, and their age in place of an
            // eligibility note.
            successione = "\u2620";
            probabilita = "---";
            descrizione = context.getString(R.string.albgen_eti_parente_albero_eta).replace("_NUM_",String.valueOf(età));
        }

    }

    /**
     * Draws a random value between ceil and floor as the grade allows, then averages it with
     * nobility expressed as a percentage of MAX_PUNTI_CARATTERISTICA.
     */
    public int getLealtàParente(tipoParente grado){

        int ceil = 40;
        int floor = 70;

        switch(grado){
            case parente:
            case zio:
            case nipote:
            case cugino:
            case prozio:
            case pronipotino:
            case figlio_illegittimo:
                ceil = 0;
                floor = 50;
            break;
            case fratello:
                ceil = 20;
                floor = 70;
                break;
            case fratellastro:
                ceil = 0;
                floor = 40;
                break;
            case padre:
            case madre:
            case bisnonno:
            case nonno:
            case antenato:
                // Parents and forebears always draw exactly 100 before the nobility average.
                ceil = 100;
                floor = 100;
                break;
            case nipotino:
                ceil = 40;
                floor = 70;
                break;
            case figlio:
                ceil = 60;
                floor = 90;
                break;
            // Grades not listed here, such as partner or discendente, draw between 0 and 100.
            default:
                ceil = 0;
                floor = 100;
                break;
        }

        int perc = Utility.getNumero(ceil,floor);

        int nobiltà = DatiParametri.getValoreCaratteristica(tipoCaratteristica.nobilta,this.context);

        //media tra valore casuale e nobiltà in percentuale
        perc = (int)((double)perc + ((double) nobiltà / (double) Parametri.MAX_PUNTI_CARATTERISTICA())*100d)/2;

        return perc;
    }

    /**
     * Lower numbers come earlier in succession, with the illegitimate child first. figlio, partner
     * and discendente are not listed, so they get 0, the same as no place in the line.
     */
    public int getLineaSuccessioneDaTipoParente(tipoParente grado){
        int ls = 0;

        switch(grado){
            case figlio_illegittimo:
                ls = 1;
                break;
            case nipotino:
                ls = 2;
                break;
            case pronipotino:
                ls = 3;
                break;
            case fratello:
                ls = 4;
                break;
            case fratellastro:
                ls = 5;
                break;
            case padre:
                ls = 6;
                break;
            case madre:
                ls = 7;
                break;
            case nonno:
                ls = 8;
                break;
            case bisnonno:
                ls = 9;
                break;
            case zio:
                ls = 10;
                break;
            case nipote:
                ls = 11;
                break;
            case cugino:
                ls = 12;
                break;
            case prozio:
                ls = 13;
                break;
            case antenato:
                ls = 14;
                break;
            case parente:
                ls = 15;
                break;
        }

        return ls;
    }

    //codici usati nel db
    public static int getCodiceDaTipoParente(tipoParente grado) {
        int codice=0;
        switch (grado){
            case antenato:
                codice=0;
                break;
            case bisnonno:
                codice=1;
                break;
            case nonno:
                codice = 2;
                break;
            case padre:
                codice = 3;
                break;
            case madre:
                codice = 4;
                break;
            case fratello:
                codice = 5;
                break;
            case fratellastro:
                codice = 6;
                break;
            case figlio:
                codice = 7;
                break;
            case figlio_illegittimo:
                codice = 8;
                break;
            case zio:
                codice = 9;
                break;
            case nipote:
                codice = 10;
                break;
            case cugino:
                codice = 11;
                break;
            case parente:
                codice = 12;
                break;
            case discendente:
                codice = 13;
                break;
            case nipotino:
                codice = 14;
                break;
            case pronipotino:
                codice = 15;
                break;
            case prozio:
                codice = 16;
                break;
        }
        return codice;
    }

    /**
     * Reverse of getCodiceDaTipoParente for codes 0 to 16; any other code gives parente.
     */
    public tipoParente getTipoParenteDaCodice(int codice) {
        tipoParente grado=tipoParente.parente;

        switch (codice){
            case 0:
                grado = tipoParente.antenato;
                break;
            case 1:
                grado = tipoParente.bisnonno;
                break;
            case 2:
                grado = tipoParente.nonno;
                break;
            case 3:
                grado = tipoParente.padre;
                break;
            case 4:
                grado = tipoParente.madre;
                break;
            case 5:
                grado = tipoParente.fratello;
                break;
            case 6:
                grado = tipoParente.fratellastro;
                break;
            case 7:
                grado = tipoParente.figlio;
                break;
            case 8:
                grado = tipoParente.figlio_illegittimo;
                break;
            case 9:
                grado = tipoParente.zio;
                break;
            case 10:
                grado = tipoParente.nipote;
                break;
            case 11:
                grado = tipoParente.cugino;
                break;
            case 12:
                grado = tipoParente.parente;
                break;
            case 13:
                grado = tipoParente.discendente;
                break;
            case 14:
                grado = tipoParente.nipotino;
                break;
            case 15:
                grado = tipoParente.pronipotino;
                break;
            case 16:
                grado = tipoParente.prozio;
                break;
        }
        return grado;
    }

    /**
     * Picks the localized label for the grade, with a feminine variant when isMaschio is 0. padre,
     * madre, figlio_illegittimo and antenato have one form only, and grades not listed get the
     * generic relative label.
     */
    public String generaDescrizioneParentela(){
        String descrizione= context.getString(R.string.albgen_grado_parente);
        switch (gradoParentela){
            case parente:
                descrizione = context.getString(R.string.albgen_grado_parente);
                break;
            case figlio:
                descrizione = context.getString(R.string.albgen_grado_figlio);
                if(isMaschio==0){
                    descrizione = context.getString(R.string.albgen_grado_figlia);
                }
                break;
            case figlio_illegittimo:
                descrizione =context.getString(R.string.albgen_grado_figlio_illegittimo);
                break;
            case fratello:
                descrizione = context.getString(R.string.albgen_grado_fratello);
                if(isMaschio==0){
                    descrizione = context.getString(R.string.albgen_grado_sorella);
                }
                break;
            case fratellastro:
                descrizione = context.getString(R.string.albgen_grado_fratellastro);
                 if(isMaschio==0){
                    descrizione = context.getString(R.string.albgen_grado_sorellastra);
                }
                break;
            case zio:
                descrizione = context.getString(R.string.albgen_grado_zio);
                if(isMaschio==0){
                    descrizione = context.getString(R.string.albgen_grado_zia);
                }
                break;
            case nipote:
                descrizione = context.getString(R.string.albgen_grado_nipote);
                if(isMaschio==0){
                    descrizione = context.getString(R.string.albgen_grado_nipote_f);
                }
                break;
            case cugino:
                descrizione = context.getString(R.string.albgen_grado_cugino);
                if(isMaschio==0){
                    descrizione = context.getString(R.string.albgen_grado_cugina);
                }
                break;
            case padre:
                descrizione = context.getString(R.string.albgen_grado_padre);
                break;
            case madre:
                descrizione = context.getString(R.string.albgen_grado_madre);
                break;
            case nonno:
                descrizione = context.getString(R.string.albgen_grado_nonno);
                if(isMaschio==0){
                    descrizione = context.getString(R.string.albgen_grado_nonna);
                }
                break;
            case bisnonno:
                descrizione = context.getString(R.string.albgen_grado_bisnonno);
                if(isMaschio==0){
                    descrizione = context.getString(R.string.albgen_grado_bisnonna);
                }
                break;
            case nipotino:
                descrizione = context.getString(R.string.albgen_grado_nipotino);
                if(isMaschio==0){
                    descrizione = context.getString(R.string.albgen_grado_nipotina);
                }
                break;
            case pronipotino:
                descrizione = context.getString(R.string.albgen_grado_pronipotino);
                if(isMaschio==0){
                    descrizione = context.getString(R.string.albgen_grado_pronipotina);
                }
                break;
            case prozio:
                descrizione = context.getString(R.string.albgen_grado_prozio);
                if(isMaschio==0){
                    descrizione = context.getString(R.string.albgen_grado_prozia);
                }
                break;
            case antenato:
                descrizione = context.getString(R.string.albgen_grado_antenato);
                break;
        }

        return descrizione;
    }

    /**
     * Adds a random lifespan band to the current age. The band shrinks as the age rises, and a
     * positive longevity talent adds its score times its modifier. For example, age 25 adds 40 to
     * 60, so the final age falls between 65 and 85 before the talent.
     */
    public int generaEtaFinale(int etaAttuale){
        //anni ancora da vivere:
        //se aetas<10 -60-80 anni
        //se aetas >=10 e <20 - 50-70 anni
        //se aetas >=20 e <40 - 40-60 anni
        //se aetas >=40 e <60 - 20-30 anni
        //se aetas >=61 e <70 - 10-20 anni
        //altrimenti 5-15 anni

        int eta = 0;
        if(etaAttuale<10){
            eta = Utility.getNumero(60,80);
        } else if(etaAttuale>=10&&etaAttuale<20){
            eta = Utility.getNumero(50,70);
        } else if(etaAttuale>=20&&etaAttuale<40){
            eta = Utility.getNumero(40,60);
        } else if(etaAttuale>=40&&etaAttuale<60){
            eta = Utility.getNumero(20,30);
        } else if(etaAttuale>=61&&etaAttuale<70){
            eta = Utility.getNumero(10,20);
        } else {
            // Ages that match none of the bands above, including 60, add 5 to 15 years.
            eta = Utility.getNumero(5,15);
        }

        eta = etaAttuale + eta;

        Talento talentoLongevita = new Talento(tipoTalento.talento_longevita,this.context);

        if(talentoLongevita.punteggio>0){
            eta = eta + (talentoLongevita.punteggio*talentoLongevita.modificatore);
        }

        return eta;
    }

}
