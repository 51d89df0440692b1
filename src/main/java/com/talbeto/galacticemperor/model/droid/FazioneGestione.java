/*
 * Assembles the management panel for one faction: a status description and the ordered list of
 * AzioneGestionale entries the panel shows. It loads the faction's stored data and wraps it in
 * Fazione, which supplies the state, names, intesa and the military and cultural ratios. The list
 * always opens with the back entry and the diplomatic-relations entry and always ends with the
 * political map. Only a faction not in the defeated state also gets the mission, ambassador,
 * military-ratio and cultural-ratio entries, in that order. Building the panel can also write to
 * the database, clearing a mission that has no production-queue entry.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

/*
Carica pannello gestione di una Fazione.

 */
public class FazioneGestione {
    Context context;
    /**
     * The target faction's stored data; later steps read its ambassador id through this field.
     */
    public DatiFazione dati;

    public String descrizione;
    /**
     * Entry order here is the display order, from the back action first to the map last.
     */
    public ArrayList<AzioneGestionale> listaAzioni;

    public FazioneGestione(int IdFazione,Context context) {
        this.context=context;
        DatiFazione fazioneObbiettivo = DatiFazione.getFazioneByID(IdFazione,context);
        DatiFazione fazioneGiocante = DatiFazione.getFazioneByID(0,context);
        this.dati=fazioneObbiettivo;
        Fazione faz=new Fazione(fazioneObbiettivo,context);
        // Only the resource label is upper-cased; the attitude label from Fazione is appended as
        // is and later joins the relations text.
        String etichettaAtteggiamento=context.getString(R.string.mng_fazione_eti_atteggiamento).toUpperCase()+": "+faz.intesa.etichetta_atteggiamento;

        //creaDescrizione pannello:
        this.descrizione= Utility.getValoreDaChiaveRisorsaFile("mng_fazione_ag_descrizione_"+String.valueOf(faz.stato),context);
        // The description key depends on the faction state, and _NOME_ becomes "DYNASTY (name)".
        this.descrizione=this.descrizione.replace("_NOME_",faz.dinastia.toUpperCase()+ " ("+faz.nome+")");

        //creaListaAzioni;
        listaAzioni=new ArrayList<AzioneGestionale>();

        // The first entry closes the panel; it is flagged false with 0 and 0 as its last values,
        // as are the other entries that show no progress figure.
        AzioneGestionale azione=new AzioneGestionale(context.getString(R.string.mng_tornaindietro_titolo),
                context.getString(R.string.mng_tornaindietro_descrizione),
                context.getString(R.string.mng_tornaindietro_spiegazione),
                "evento_azioni_sovrano_small",
                tipoAzioneGestionale.chiudiPannello,
                false,0,0);
        this.listaAzioni.add(azione);

        //azione relazioni diplomatiche:
        int valoreBarraIntesa=faz.intesa.punteggio;
        // The clamp bounds only the bar value, so a score of -12 gives 0 and a score of 130 gives
        // 100. The text below still prints the raw score through %02d, so 5 shows as "05" and -12
        // as "-12".
        if (valoreBarraIntesa<0) {
            valoreBarraIntesa=0;
        }
        if (valoreBarraIntesa>100) {
            valoreBarraIntesa=100;
        }
        azione=new AzioneGestionale(context.getString(R.string.mng_fazione_ag_relazioni_titolo),
                context.getString(R.string.mng_fazione_eti_stato).toUpperCase()+": "+
                Utility.getValoreDaChiaveRisorsaFile("mng_fazione_eti_stato_"+String.valueOf(fazioneObbiettivo.stato),context)+ " "+
                context.getString(R.string.mng_fazione_intesadiplomatica_titolo).toUpperCase()+": "+String.format(Locale.US,"%02d",faz.intesa.punteggio)+"%, "+etichettaAtteggiamento
                ,
                context.getString(R.string.mng_fazione_ag_relazioni_spiegazione),
                "fazione_stato_"+String.valueOf(faz.stato),
                tipoAzioneGestionale.fazioneRelazioniDiplomatiche,
                true,valoreBarraIntesa,100);

        this.listaAzioni.add(azione);

        //AZIONI SPECIFICHE IN BASE AL DIPLOMATICO:
        if (faz.stato!=Parametri.STATO_SCONFITTA()) {
            //se la fazione non è stata sconfitta permette missioni diplomatiche etc:
            //azione missione diplomatica:
            boolean missioneAttiva;
            // This local descrizione shadows the field. It keeps the empty-mission text unless a
            // queued mission is found.
            String descrizione=context.getString(R.string.mng_fazione_ag_missione_vuota);
            int completati=0;
            int totali=0;
            missioneAttiva=false;
            // A non-zero mission id counts as active only if the production queue still holds an
            // entry for this faction.
            if (fazioneObbiettivo.missione!=0) {
                //missione attiva:
                //controlla se è attiva nella coda produzione
                DatiCodaProduzione dati=DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.fazione_missione),fazioneObbiettivo.Id,context);
                if (dati!=null) {
                    missioneAttiva=true;
                    completati=dati.turni_completati;
                    totali=dati.turni_totali;
                    // Remaining turns equal total minus completed. For 3 turns left, with a
                    // per-turn cost of 10, the cost is 30, and an ambassador bonus of 25 removes
                    // 30*25/100 = 7 by integer division, leaving 23.
                    int nt=(totali-completati);
                    String titoloMissione=Utility.getValoreDaChiaveRisorsaFile("mng_fazione_missione_"+String.valueOf(dati.id_codice)+"_titolo",context).toUpperCase();
                    int costoXp=nt* Parametri.CITTA_PROD_ACCELLERATA_COSTOXP_PER_TURNO();
                    // this.dati is needed here because the local queue entry named dati shadows
                    // the field.
                    if (this.dati.ambasciatore!=0) {
                        Ambasciatore a=new Ambasciatore(this.dati.ambasciatore,context);
                        int riduzione=costoXp*a.bonusPercCostoMissione/100;
                        costoXp=costoXp-riduzione;
                    }
                    descrizione=context.getString(R.string.mng_fazione_ag_missione_in_corso).
                            replace("_NOME_",titoloMissione).
                            replace("_NUM1_",String.valueOf(nt)).
                            replace("_NUM2_",String.valueOf(costoXp));
                }
                else {
                    //missione obsoleta. La annulla:
                    MainActivity mainActivity = MainActivity.getInstance();
                    // The database comes from the running MainActivity when one exists; otherwise
                    // a new DataBaseBOT is built on the context.
                    DataBaseBOT db;
                    if (mainActivity != null)
                        db = mainActivity.getDb();
                    else
                        db=new DataBaseBOT(context);
                    // Setting the mission to 0 means the next panel build takes the no-mission
                    // path.
                    db.assegnaMissioneFazione(fazioneObbiettivo.Id,0);
                }
            }

            // With no live queue entry, the mission entry is flagged false and shows 0 of 0 turns.
            azione=new AzioneGestionale(context.getString(R.string.mng_fazione_ag_missione_titolo),
                    descrizione,
                    context.getString(R.string.mng_fazione_ag_missione_spiegazione),
                    "missione_diplomatica",
                    tipoAzioneGestionale.fazioneMissioneDiplomatica,
                    missioneAttiva,
                    completati,
                    totali);

            this.listaAzioni.add(azione);


            //azione ambasciatore:
            String titoloNomeAmbasciatore=context.getString(R.string.mng_fazione_ag_ambasciatore_nessuno);
            String imgAmbasciatore="consigliere_fazioni";
            String descrizioneAmbasciatore=context.getString(R.string.mng_fazione_ag_ambasciatore_descrizione);
            String spiegazioneAmbasciatore=context.getString(R.string.mng_fazione_ag_ambasciatore_spiegazione_nessuno);
            // The flag is reused here to mean that an ambassador is assigned.
            missioneAttiva=false;
            int livello=0;
            if (this.dati.ambasciatore!=0) {
                spiegazioneAmbasciatore=context.getString(R.string.mng_fazione_ag_ambasciatore_spiegazione);
                //carica dati ambasciatore:
                Personaggio per=new Personaggio(this.dati.ambasciatore,context);
                titoloNomeAmbasciatore=per.nomeCompleto;
                imgAmbasciatore=per.url_immagine;

                Funzionario f=new Funzionario(this.dati.ambasciatore,5,context);
                // The level shown against 100 is the sum of competence and training.
                livello=f.competenza+f.formazione;

                //formazione:
                String formazione=" [ "+f.descSkill+", "+context.getString(R.string.mng_funzionari_obbedienza_eti).toUpperCase()+": "+
                        String.format(Locale.US,"%02d",f.obbedienza)+"% ]";
                descrizioneAmbasciatore=descrizioneAmbasciatore+formazione;
                missioneAttiva=true;
            }
            // The replacement runs after the training suffix is appended; the name is either the
            // ambassador's full name or the no-ambassador text, upper-cased.
            descrizioneAmbasciatore=descrizioneAmbasciatore.replace("_NOME_",titoloNomeAmbasciatore.toUpperCase());
            //aggiornalista:
            azione=new AzioneGestionale(context.getString(R.string.mng_fazione_ag_eti_slot_ambasciatore),
                    descrizioneAmbasciatore,
                    spiegazioneAmbasciatore,
                    imgAmbasciatore,
                    tipoAzioneGestionale.fazioneAmbasciatore,
                    missioneAttiva,
                    livello,100);

            this.listaAzioni.add(azione);

            //Rapporto di forza militare:
            azione=new AzioneGestionale(context.getString(R.string.mng_fazione_eti_rapporto_forza)+" "+String.format(Locale.US,"%02d",faz.rapportoSupremaziaMilitare)+" %",
                    context.getString(R.string.mng_fazione_ag_rapportoforza_descrizione),
                    context.getString(R.string.mng_fazione_ag_rapportoforza_spiegazione),
                    "rapporto_forza",
                    tipoAzioneGestionale.fazioneRapportoForza,
                    true,
                    faz.rapportoSupremaziaMilitare,
                    100);

            // The title carries the ratio through %02d, so a ratio of 7 reads "07 %"; the same
            // value is passed against 100.
            this.listaAzioni.add(azione);


            //Conversione culturale:
            azione=new AzioneGestionale(context.getString(R.string.mng_fazione_eti_rapporto_cultura)+" "+String.format(Locale.US,"%02d",faz.conversioneCulturale)+" %",
                    context.getString(R.string.mng_fazione_ag_rapportocultura_descrizione),
                    context.getString(R.string.mng_fazione_ag_rapportocultura_spiegazione),
                    "rapporto_cultura",
                    tipoAzioneGestionale.fazioneRapportoCultura,
                    true,
                    faz.conversioneCulturale,
                    100);

            this.listaAzioni.add(azione);
        }

        //azione mappa politica:
        azione=new AzioneGestionale(context.getString(R.string.mng_fazione_ag_eti_slot_mappa),
                context.getString(R.string.mng_fazione_ag_mappa_descrizione),
                context.getString(R.string.mng_fazione_ag_mappa_spiegazione),
                "scelta_chiusura_mappapolitica",
                tipoAzioneGestionale.fazioneMappaPolitica,
                false,0,0);

        // The map entry is appended for defeated factions too, because it sits outside the state
        // check.
        this.listaAzioni.add(azione);
    }
}
