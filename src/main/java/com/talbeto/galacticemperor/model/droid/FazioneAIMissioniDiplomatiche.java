/*
 * Builds one diplomatic mission from one faction toward another and settles its outcome entirely
 * inside the constructor, so the public fields are results to read afterwards. It first computes
 * the origin's share of the combined military strength, then the localized title and log text.
 * Next it picks, by mission code, the intesa effect, the resulting diplomatic state and a base
 * success percentage, drawn from strength bands, war length or the current intesa. Finally it
 * rolls a number between 1 and 100 against that percentage to set esito.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;

public class FazioneAIMissioniDiplomatiche {
    /**
     * Kept for the resource and database lookups the constructor makes.
     */
    Context context;
    public int idFazioneOrigine;
    public int idFazioneDestinazione;
    /**
     * Mission code: it selects the switch branch and forms the resource keys, so codice 4 reads
     * "mng_fazione_missione_4_titolo".
     */
    public int codice;
    public int statoDiplomatico;
    public String nomeFazOrigine;
    public String nomeFazDestinazione;
    public String nomeDinastiaOrigine;
    public String nomeDinastiaDestinazione;
    /**
     * The three parameters are stored as passed; the constructor itself never reads them.
     */
    public int parametro1;
    public int parametro2;
    public int parametro3;
    public String titolo;
    public String descrizione;
    /**
     * Origin strength as a truncated percentage of the two strengths combined, from 0 to 100.
     */
    public int rapportoSupremaziaMilitare;
    public int effettoIntesaDiplomatica;
    /**
     * Codes 1 and 2 never assign this, so it stays at its default 0 for them.
     */
    public int statoDiplomaticoAggiornato;
    public int percSuccessoBase;
    /**
     * True when the roll does not exceed percSuccessoBase, or when the destination id is 0.
     */
    public boolean esito;

    public FazioneAIMissioniDiplomatiche (int idFazOrigine,int idFazDestinazione,int codMissione,int intesaDiplomatica,
                                          int statoDiplomaticoAttuale,int forzaRegnoOrigine, int forzaRegnoDestinazione,
                                          String nomeFazioneOrigine,String nomeFazioneDestinazione,
                                          String nomeDinastiaDiOrigine,String nomeDinastiaDiDestinazione,
                                          int par1,int par2,int par3,
                                          Context context) {
        this.context=context;
        this.idFazioneOrigine=idFazOrigine;
        this.idFazioneDestinazione=idFazDestinazione;
        this.codice=codMissione;
        this.statoDiplomatico=statoDiplomaticoAttuale;
        this.nomeFazOrigine=nomeFazioneOrigine;
        this.nomeFazDestinazione=nomeFazioneDestinazione;
        this.nomeDinastiaOrigine=nomeDinastiaDiOrigine;
        this.nomeDinastiaDestinazione=nomeDinastiaDiDestinazione;
        this.parametro1=par1;this.parametro2=par2;this.parametro3=par3;

        //Calcola rapporto supremazia militare:

        double supremazia= ((double)forzaRegnoOrigine/((double)forzaRegnoOrigine+(double)forzaRegnoDestinazione))*100;
        // The cast truncates: strengths 300 and 200 give 60.0, so 60, while 1 and 2 give 33.33, so
        // 33. If both strengths are 0, the result is 0/0, which is NaN, and the cast turns NaN
        // into 0.
        this.rapportoSupremaziaMilitare= (int)(supremazia);

        //compone i titoli:
        String nomeBloccoOrigine="";
        // Yields "DYNASTY (faction) ", with the dynasty upper-cased and a trailing space, for
        // substitution into the log text.
        nomeBloccoOrigine=nomeDinastiaOrigine.toUpperCase()+" ("+nomeFazOrigine+") ";

        String nomeBloccoDestinazione="";
        nomeBloccoDestinazione=nomeDinastiaDestinazione.toUpperCase()+" ("+nomeFazDestinazione+") ";


        titolo=Utility.getValoreDaChiaveRisorsaFile("mng_fazione_missione_"+String.valueOf(codice)+"_titolo",context);
        descrizione=Utility.getValoreDaChiaveRisorsaFile("mng_fazione_missione_"+String.valueOf(codice)+"_registro",context);
        // String.replace swaps every occurrence of each placeholder, not just the first.
        descrizione=descrizione.replace("_NOME1_",nomeBloccoOrigine);
        descrizione=descrizione.replace("_NOME2_",nomeBloccoDestinazione);

        //controlla esito in base al tipo:
        switch (codice) {
            // The bands map the ratio to a chance, so a ratio of 45 gives 40. A ratio of 0 arises
            // when the origin strength is 0, and it also arises in the NaN case. This branch
            // leaves statoDiplomaticoAggiornato unset.
            case 1: //"dichiarazione guerra"
                percSuccessoBase=0;
                this.effettoIntesaDiplomatica=Parametri.MOD_INTESA_GUERRA();

                //esito basato sul rapporto di forza:
                if (rapportoSupremaziaMilitare <= 0) {
                    //nessuna possibilità:
                    this.percSuccessoBase=0;
                }
                else if (rapportoSupremaziaMilitare > 0 && rapportoSupremaziaMilitare < 30 ) {
                    //poche possibilità:
                    this.percSuccessoBase=20;
                }
                else if (rapportoSupremaziaMilitare >= 30 && rapportoSupremaziaMilitare < 60 ) {
                    //media possibilità:
                    this.percSuccessoBase=40;
                }
                else if (rapportoSupremaziaMilitare >= 60 && rapportoSupremaziaMilitare < 80 ) {
                    //molte possibilità:
                    this.percSuccessoBase=60;
                }
                else {
                    //ottime possibilità:
                    this.percSuccessoBase=80;
                }

                break;


            case 3: //proposta armistizio
                //aggiorna stato diplomatico:
                this.effettoIntesaDiplomatica=Parametri.MOD_INTESA_ARMISTIZIO();
                this.statoDiplomaticoAggiornato=Parametri.STATO_TREGUA();

                //esito basato sul numero di turni in guerra:
                int turniGuerra=DatiFazioneRelazioni.calcolaInizioGuerra(this.idFazioneOrigine,this.idFazioneDestinazione,context);
                // Bands by turns at war: 5 or fewer give 12, 6 to 9 give 25, 10 to 19 give 50, and
                // 20 or more give 70. For example, 12 turns give 50.
                if (turniGuerra<=5) {
                    //improbabile accordo:
                    this.percSuccessoBase=12;
                }
                else if (turniGuerra>5 && turniGuerra<10 ) {
                    //poche possibilità:
                    this.percSuccessoBase=25;
                }
                else if (turniGuerra>=10 && turniGuerra<20 ) {
                    //media possibilità:
                    this.percSuccessoBase=50;
                }
                else {
                    //molte possibilità di accordo:
                    this.percSuccessoBase=70;
                }

                break;


            case 4 : //proposta pace
                //aggiorna stato diplomatico:
                this.effettoIntesaDiplomatica=Parametri.MOD_INTESA_PACE();
                this.statoDiplomaticoAggiornato=Parametri.STATO_PACE();

                //esito basato sull'intesa:
                this.percSuccessoBase=FazioneMissioneDiplomatica.getPercentualeSuccessoPerIntesa(intesaDiplomatica,false);
                break;

            case 5 : //proposta denuncia pubblica
                this.effettoIntesaDiplomatica=Parametri.MOD_INTESA_DENUNCIA();
                this.statoDiplomaticoAggiornato=Parametri.STATO_TREGUA();
                //esito sicuro:
                this.percSuccessoBase=100;
                break;


            case 6 : //richiesta tributo
                this.effettoIntesaDiplomatica=Parametri.MOD_INTESA_TRIBUTO();
                // A tribute request keeps the current diplomatic state and uses the same strength
                // bands as war, with lower chances: 0, 15, 30, 50 and 70.
                this.statoDiplomaticoAggiornato=statoDiplomatico;

                //esito basato sul rapporto di forza:
                if (rapportoSupremaziaMilitare <= 0) {
                    //nessuna possibilità:
                    this.percSuccessoBase=0;
                }
                else if (rapportoSupremaziaMilitare > 0 && rapportoSupremaziaMilitare < 30 ) {
                    //poche possibilità:
                    this.percSuccessoBase=15;
                }
                else if (rapportoSupremaziaMilitare >= 30 && rapportoSupremaziaMilitare < 60 ) {
                    //media possibilità:
                    this.percSuccessoBase=30;
                }
                else if (rapportoSupremaziaMilitare >= 60 && rapportoSupremaziaMilitare < 80 ) {
                    //molte possibilità:
                    this.percSuccessoBase=50;
                }
                else {
                    //ottime possibilità:
                    this.percSuccessoBase=70;
                }

                break;

            case 7 : //proposta dono
                this.effettoIntesaDiplomatica=Parametri.MOD_INTESA_DONO();
                this.statoDiplomaticoAggiornato=statoDiplomatico;
                this.percSuccessoBase=FazioneMissioneDiplomatica.getPercentualeSuccessoPerIntesa(intesaDiplomatica,true);
                break;

            case 8 : //proposta accordo commerciale
                this.effettoIntesaDiplomatica=Parametri.MOD_INTESA_ACCORDO();
                this.statoDiplomaticoAggiornato=statoDiplomatico;
                this.percSuccessoBase=FazioneMissioneDiplomatica.getPercentualeSuccessoPerIntesa(intesaDiplomatica,true);
                break;

            case 9 : //proposta accordo culturale
                this.effettoIntesaDiplomatica=Parametri.MOD_INTESA_ACCORDO();
                this.statoDiplomaticoAggiornato=statoDiplomatico;
                this.percSuccessoBase=FazioneMissioneDiplomatica.getPercentualeSuccessoPerIntesa(intesaDiplomatica,true);
                break;

            case 10 : //proposta accordo scientifico
                this.effettoIntesaDiplomatica=Parametri.MOD_INTESA_ACCORDO();
                this.statoDiplomaticoAggiornato=statoDiplomatico;
                this.percSuccessoBase=FazioneMissioneDiplomatica.getPercentualeSuccessoPerIntesa(intesaDiplomatica,true);
                break;

            case 11 : //proposta matrimonio
                this.effettoIntesaDiplomatica=Parametri.MOD_INTESA_MATRIMONIO();
                this.statoDiplomaticoAggiornato=statoDiplomatico;
                this.percSuccessoBase=FazioneMissioneDiplomatica.getPercentualeSuccessoPerIntesa(intesaDiplomatica,true);
                break;

            case 12 : //proposta patto alleanza
                this.effettoIntesaDiplomatica=Parametri.MOD_INTESA_ALLEANZA();
                this.statoDiplomaticoAggiornato=Parametri.STATO_ALLEANZA();
                this.percSuccessoBase=FazioneMissioneDiplomatica.getPercentualeSuccessoPerIntesa(intesaDiplomatica,true);
                break;

            // Code 2, and any code with no case, sets nothing, so the effect and percSuccessoBase
            // keep their default 0.
            case 2: //dichiarazione armistizio
                break;
        }

        //determina esito finale:
        boolean probabilita=false;
        boolean conditioSineQuaNon=false;
        //fazione di destinazione 0: esito sempre positivo:
        if (idFazioneDestinazione==0) {
            conditioSineQuaNon=true;
        }

        int valore=0;
        // Success needs the drawn value to be no greater than the base, so a base of 40 passes on
        // rolls up to 40. The roll is drawn even when the id-0 rule already guarantees success.
        valore = Utility.getNumero(1,100);
        if (valore<=this.percSuccessoBase) {
            probabilita=true;
        }

        if (probabilita || conditioSineQuaNon) {
            this.esito=true;
        }
        else {
            this.esito=false;
        }
    }


}
