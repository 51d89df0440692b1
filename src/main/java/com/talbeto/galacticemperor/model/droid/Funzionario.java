/*
 * Builds an officer from a character code and an office type code. Its stats (obbedienza,
 * competenza, formazione, etàMax) come from a stored DatiPersonaggioIncarichi record. The
 * four-argument constructor can instead generate and insert them. Both constructors then call
 * generaInformazioniAggiuntive, which needs those stats already set: it adds adjustments for
 * relatives, derives skill as formazione plus competenza, and fills the display strings and the XP
 * cost. The static helpers map a skill value to one of six levels in steps of 20. getFascieSkill
 * lists the matching range labels in the same order, so list index equals level.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

public class Funzionario extends Personaggio{

    /**
     * Record loaded for this character and office; the four-argument constructor treats an
     * id_personaggio of -1 as the signal to generate and store new values.
     */
    private DatiPersonaggioIncarichi datiIncarichi;

    public int codice_tipo;
    public int obbedienza;
    public int competenza;
    public int formazione;
    /**
     * Sum of formazione and competenza, set in generaInformazioniAggiuntive; it picks the
     * competence level and its label.
     */
    public int skill;
    public int etàMax;
    public String descEta;
    public String descParentela;
    public String descCompetenza;
    public String descCosto;
    public String descSkill;
    public String descrizione;
    /**
     * XP cost shown in descCosto: zero for relatives, otherwise competenza times a per-point
     * price, possibly reduced by a percentage discount.
     */
    public int costoXP;

    /**
     * Copies stats straight from the stored record with no -1 check and never writes to the
     * database.
     */
    public Funzionario (int codicePersonaggio, int codice_tipo, Context cnt){
        super(codicePersonaggio, cnt);
        this.codice_tipo = codice_tipo;
        datiIncarichi = DatiPersonaggioIncarichi.getDatiIncaricoPersonaggio(codicePersonaggio, codice_tipo, context);
        this.obbedienza = datiIncarichi.obbedienza;
        this.competenza = datiIncarichi.competenza;
        this.formazione = datiIncarichi.formazione;
        this.etàMax = datiIncarichi.eta_max;
        generaInformazioniAggiuntive(codicePersonaggio);
    }
    public Funzionario (int codicePersonaggio, int codice_tipo, boolean primaVolta, Context cnt){
        super(codicePersonaggio, cnt);
        this.codice_tipo = codice_tipo;
        datiIncarichi = DatiPersonaggioIncarichi.getDatiIncaricoPersonaggio(codicePersonaggio, codice_tipo, context);
        // No stored record: generate values and persist them instead of copying them as the else
        // branch does.
        if(datiIncarichi.id_personaggio == -1) {
            // Relatives get obedience 100, formazione 0, and competenza from the talent matching
            // the office, e.g. punteggio 4 with modificatore 5 gives 20; any other office code
            // leaves competenza at 0.
            if (this.tipo == tipoPersonaggio.parente){

                DatiParente.getDatiParente(context, codicePersonaggio);
                this.obbedienza = 100;

                this.competenza = 0;
                this.formazione = 0;
                if(this.codice_tipo == Parametri.TIPO_PERS_SINDACO()) {
                    Talento talento = new Talento(tipoTalento.talento_amministrazione, context);
                    this.competenza = talento.punteggio * talento.modificatore;
                }else if(this.codice_tipo == Parametri.TIPO_PERS_GENERALE()){
                    Talento talento = new Talento(tipoTalento.talento_arteguerra, context);
                    this.competenza = talento.punteggio * talento.modificatore;
                }else if(this.codice_tipo == Parametri.TIPO_PERS_SPIA()){
                    Talento talento = new Talento(tipoTalento.talento_spionaggio, context);
                    this.competenza = talento.punteggio * talento.modificatore;
                }else if(this.codice_tipo == Parametri.TIPO_PERS_AMBASCIATORE()){
                    Talento talento = new Talento(tipoTalento.talento_retorica, context);
                    this.competenza = talento.punteggio * talento.modificatore;
                }

            }else{
                // Non-relatives get each stat drawn at random within its own fixed range.
                this.formazione = Utility.getNumero(1,30);
                this.etàMax = Utility.getNumero(80,90);
                this.competenza = Utility.getNumero(20,40);
                this.obbedienza = Utility.getNumero(40,80);
            }

            boolean parente = this.tipo == tipoPersonaggio.parente;

            // Reuses the activity's database when a MainActivity instance exists, otherwise opens
            // a new DataBaseBOT on this context.
            DataBaseBOT db;
            MainActivity mainA = MainActivity.getInstance();
            if (mainA != null)
                db = mainA.getDb();
            else
                db = new DataBaseBOT(context);
            // Stored before generaInformazioniAggiuntive runs, so the saved competenza excludes
            // the relative bonus added there; that bonus is recomputed on each construction rather
            // than accumulated. The last argument stores 1 for relatives and 0 for others.
            db.inserisciDatiPersonaggioIncarichi(new DatiPersonaggioIncarichi(codicePersonaggio, this.codice_tipo, this.etàMax, this.formazione, this.competenza, this.obbedienza,0,0,0,0,0,parente == true ? 1:0));

        }else{
            this.obbedienza = datiIncarichi.obbedienza;
            this.competenza = datiIncarichi.competenza;
            this.formazione = datiIncarichi.formazione;
            this.etàMax = datiIncarichi.eta_max;
        }
        generaInformazioniAggiuntive(codicePersonaggio);
    }

    private void generaInformazioniAggiuntive(int codicePersonaggio) {
        // For relatives, competenza gains the office bonus from the relative's abilities, and
        // etàMax is replaced by the relative's own value, overriding what was loaded or generated.
        if (this.tipo == tipoPersonaggio.parente){
            DatiParente daticarattereparente = DatiParente.getDatiParente(context, codicePersonaggio);
            Parente par = new Parente(daticarattereparente, context);
            this.competenza += getBonusDaAbilitaParente(par, codice_tipo, context);

            this.etàMax = daticarattereparente.eta_max;
            // The percentage is zero-padded to two digits, e.g. percTrattiPositivi 7 is shown as
            // 07%.
            descParentela = par.descParentela + " (" + context.getString(R.string.albgen_eti_tratti_positivi) + ": " + String.format(Locale.US,"%02d",par.percTrattiPositivi) + "%)";
        }else
        {
            descParentela = context.getString(R.string.mng_funzionari_parentela_eti);
        }

        // Computed after the relative bonus, so e.g. formazione 10 and competenza 35 give skill
        // 45, which is level 2.
        this.skill = this.formazione + this.competenza;
        descSkill = context.getString(R.string.mng_funzionari_eti_skill).toUpperCase() + ": " +String.format(Locale.US,"%02d",this.skill) + " %";

        this.descEta = String.valueOf(età) + " " + context.getString(R.string.eti_anni);
        this.descCompetenza = getDescCompetenza(this.skill, context);

        this.descrizione = generaDescrizione();

        // Relatives cost nothing; others pay per competenza point only, so formazione does not
        // raise the cost.
        if (this.tipo == tipoPersonaggio.parente) {
            this.costoXP = 0;
        }else {
            this.costoXP = this.competenza * Parametri.PREZZO_XP_COMPETENZA_PER_PUNTO();
            // sconto percentuale sul costo se l'ospite 9 è presente nel castello
            if (DatiCastelloElementi.verificaEsistenzaOspite(9, context)) {
                CastelloOspite ospite = new CastelloOspite(0, 9, 0, 0, context);
                // The discount is parametro1 percent of the cost, truncated. Cost 155 with
                // parametro1 15 loses 23 (23.25 truncated) and leaves 132. A percentage over 100
                // would give a negative result, which is clamped to 0.
                this.costoXP = this.costoXP - (int) (((double) this.costoXP * ospite.parametro1) / 100);
                if (this.costoXP < 0)
                    this.costoXP = 0;
            }
        }

        this.descCosto = String.valueOf(this.costoXP) + " XP";
    }

    /**
     * Picks an obedience text by band (below 40, 40 to 79, 80 and above), then fills _NUM_ with
     * the value; e.g. 85 selects the high text and inserts 85.
     */
    private String generaDescrizione() {

        String temp = "";

        if(obbedienza < 40){
            temp = context.getString(R.string.mng_funzionari_obbedienza_bassa);
        }else if(obbedienza >= 40 && obbedienza < 80 ){
            temp = context.getString(R.string.mng_funzionari_obbedienza_media);
        }else {
            temp = context.getString(R.string.mng_funzionari_obbedienza_alta);
        }
        temp = temp.replace("_NUM_", String.format(Locale.US, "%02d", this.obbedienza));

        return temp;
    }

    /**
     * Range labels indexed by level, matching the getLivelloAbilitaDaSkill bands one for one; a
     * new list is built on each call.
     */
    public static ArrayList<String> getFascieSkill(){
        ArrayList<String> temp = new ArrayList<>();
        temp.add(" [< 20% ]");
        temp.add(" [ 20% - 39% ]");
        temp.add(" [ 40% - 59% ]");
        temp.add(" [ 60% - 79% ]");
        temp.add(" [ 80% - 99% ]");
        temp.add(" [ >= 100% ]");

        return temp;
    }

    /**
     * Builds the resource key from the level, e.g. skill 72 gives level 3 and key
     * mng_funzionari_competenza_eti_3, so keys _0 to _5 are the ones looked up.
     */
    public static String getDescCompetenza(int livelloComp, Context mContext) {

        return Utility.getValoreDaChiaveRisorsaFile("mng_funzionari_competenza_eti_" + String.valueOf(getLivelloAbilitaDaSkill(livelloComp)),mContext);

    }

    /**
     * Sums the bonus field matching the office code over the relative's four abilities; an office
     * code outside the four checked returns 0.
     */
    public static int getBonusDaAbilitaParente(Parente par, int codiceTipoPersonaggio, Context cnt){
        int retValue = 0;
        Abilita abilita_gestione = new Abilita(tipoAbilita.gestione, par.caratteristiche.skill_gestione,0, cnt);
        Abilita abilita_diplomazia = new Abilita(tipoAbilita.diplomazia, par.caratteristiche.skill_diplomazia,0, cnt);
        Abilita abilita_tattica = new Abilita(tipoAbilita.tattica, par.caratteristiche.skill_tattica,0, cnt);
        Abilita abilita_intrigo = new Abilita(tipoAbilita.intrigo, par.caratteristiche.skill_intrigo,0, cnt);
        if(codiceTipoPersonaggio == Parametri.TIPO_PERS_SINDACO()){
            retValue = abilita_gestione.bonusCompetenzaSindaco + abilita_diplomazia.bonusCompetenzaSindaco + abilita_tattica.bonusCompetenzaSindaco + abilita_intrigo.bonusCompetenzaSindaco;
        }else if(codiceTipoPersonaggio == Parametri.TIPO_PERS_GENERALE()){
            retValue = abilita_gestione.bonusCompetenzaGenerale + abilita_diplomazia.bonusCompetenzaGenerale + abilita_tattica.bonusCompetenzaGenerale + abilita_intrigo.bonusCompetenzaGenerale;
        }else if(codiceTipoPersonaggio == Parametri.TIPO_PERS_SPIA()){
            retValue = abilita_gestione.bonusCompetenzaSpia + abilita_diplomazia.bonusCompetenzaSpia + abilita_tattica.bonusCompetenzaSpia + abilita_intrigo.bonusCompetenzaSpia;
        }else if(codiceTipoPersonaggio == Parametri.TIPO_PERS_AMBASCIATORE()){
            retValue = abilita_gestione.bonusCompetenzaAmbasciatore + abilita_diplomazia.bonusCompetenzaAmbasciatore + abilita_tattica.bonusCompetenzaAmbasciatore + abilita_intrigo.bonusCompetenzaAmbasciatore;
        }

        return retValue;
    }

    /**
     * Bands of 20: below 20 (negatives included) is 0, 99 is 4, and 100 or more is 5.
     */
    public static int getLivelloAbilitaDaSkill(int skill){
        int livello = 0;
        if(skill < 20){
            livello = 0;
        }else if(skill >= 20 && skill < 40){
            livello = 1;
        }else if(skill >= 40 && skill < 60){
            livello = 2;
        }else if(skill >= 60 && skill < 80){
            livello = 3;
        }else if(skill >= 80 && skill < 100){
            livello = 4;
        }else {
            livello = 5;
        }

        return livello;
    }

}
