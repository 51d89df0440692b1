/*
 * Builds the castle screen model. The constructor reads the castle level and gets slot capacities
 * from the static level table. It then loads the stored relics, titles, guests and rewards, and
 * inserts any missing reward rows. Finally it turns each stored element, and each free slot, into
 * an AzioneGestionale in listaAzioni. One DataBaseBOT handle, held in db, is shared across the
 * constructor: it is taken from MainActivity when that exists, otherwise opened here, and closed
 * at the end only if opened here. The static helper clears a character's relic and title
 * assignments using the same handle rule.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

public class Castello
{

    public int livello;
    public int livelloMax;
    public String url_immagine_piccola;
    public String url_immagine_grande;
    public int cimeli;
    public int titoli;
    public int ospiti;
    public ArrayList<DatiCastelloElementi> listaCimeli;
    public ArrayList<DatiCastelloElementi> listaTitoli;
    public ArrayList<DatiCastelloElementi> listaOspiti;
    public ArrayList<DatiCastelloElementi> listaReward;
    /**
     * The three reward counters are the sizes of separate completed, to-complete and to-collect
     * queries, read after any missing rewards have been inserted.
     */
    public int rewardsCompletate;
    public int rewardsDaCompletare;
    public int rewardsDaRiscuotere;
    public int cimeliAttivi;
    public int titoliAttivi;
    public int ospitiAttivi;
    public ArrayList<AzioneGestionale> listaAzioni;
    /**
     * Stays null unless a missing reward or a dangling character assignment forces a database
     * write, so a plain load opens no connection.
     */
    private DataBaseBOT db=null;

    Context context;

    public Castello(Context context)
    {
        this.context=context;

        //Definisco costanti
        livello= DatiParametri.getValoreParametro(tipoParametro.castello, this.context);
        // Matches the highest level handled by inizializzaSlotDisponibiliPerLivello; any level
        // above it would get zero slots of every kind.
        livelloMax=10;
        url_immagine_piccola="castello_small";
        // The large image name follows the level, so level 3 gives "castello_3".
        url_immagine_grande="castello_"+livello;
        // Index 0 holds relic slots, 1 title slots and 2 guest slots; level 3, for example, yields
        // 8, 4 and 2.
        int[] slotDisponibili=inizializzaSlotDisponibiliPerLivello(livello);
        cimeli=slotDisponibili[0];
        titoli=slotDisponibili[1];
        ospiti=slotDisponibili[2];

        //Recupero i dati dal DB
        listaCimeli= DatiCastelloElementi.getListaElementi(this.context, tipoElementoCastello.cimelio);
        listaTitoli=DatiCastelloElementi.getListaElementi(this.context, tipoElementoCastello.titolo);
        listaOspiti=DatiCastelloElementi.getListaElementi(this.context, tipoElementoCastello.ospite);
        // listaReward is read before the missing-reward step below, so it holds only the rows that
        // were stored when the constructor started.
        listaReward=DatiCastelloElementi.getListaElementi(this.context, tipoElementoCastello.reward);

        //Genero i rewards mancanti, se presenti
        ArrayList<DatiCastelloElementi> datiReward = DatiCastelloElementi.getListaElementi(this.context, tipoElementoCastello.reward);
        // Codes are checked one by one only when the stored count differs from the expected total.
        // The loop covers codes 1 through PALAZZO_REWARDS_DISPONIBILI inclusive.
        if(datiReward.size()!=Parametri.PALAZZO_REWARDS_DISPONIBILI())
        {
            //Mi mancano dei rewards
            boolean trovato;
            for(int codiceReward=1; codiceReward<Parametri.PALAZZO_REWARDS_DISPONIBILI()+1; codiceReward++)
            {
                //Controllo se trovo il codice
                trovato=false;
                for(DatiCastelloElementi dato : datiReward)
                {
                    if(dato.codice==codiceReward)
                    {
                        trovato=true;
                        break;
                    }
                }
                // Each absent code gets its own row, so with 5 expected rewards and codes 1, 2 and
                // 4 stored, rows for codes 3 and 5 are inserted.
                if(!trovato)
                {
                    //Ho trovato un coiceReward mancante! Lo genero
                    if(db==null)
                    {
                        MainActivity mainActivity=MainActivity.getInstance();
                        if(mainActivity!=null)
                        {
                            //Mi appoggio all'istanza esistente
                            db=mainActivity.getDb();
                        }else{
                            db=new DataBaseBOT(this.context);
                        }
                    }

                    // A fresh CastelloReward with id 0 and zero durations supplies the default
                    // durata stored for this code.
                    CastelloReward reward=new CastelloReward(0, codiceReward, 0, 0, this.context);

                    //Genero il codice dalla data odierna
                    String codice;
                    DateTime dateTime = DateTime.now();
                    int anno = dateTime.year().get();
                    int mese = dateTime.monthOfYear().get();
                    int giorno = dateTime.dayOfMonth().get();
                    // Builds the code as the year followed by the month and the day, each padded
                    // to two digits with Locale.US, so month 3 becomes "03".
                    codice=anno+String.format(Locale.US, "%02d", mese)+String.format(Locale.US, "%02d", giorno);

                    db.inserisciDatiCastelloElementi(new DatiCastelloElementi(tipoElementoCastello.reward.toString(),
                            codiceReward,
                            codice, // Codice
                            Utility.getValoreDaChiaveRisorsaFile("cst_reward_missione_"+String.valueOf(codiceReward)+"_titolo", this.context),
                            reward.durata, 0, 0, 0, 0, 0));

                }
            }
        }

        //Inizializzo i rewards
        ArrayList<DatiCastelloElementi> rewards=DatiCastelloElementi.getRewardsCompletate(this.context);
        for(DatiCastelloElementi reward : rewards)
        {
            // Each completed reward is wrapped in a CastelloReward using its stored id, code,
            // assigned subject and durata.
            CastelloReward castelloReward=new CastelloReward(reward.Id, reward.codice, reward.id_soggetto_1, reward.durata, this.context);
        }

        //Gestisco le informazioni dei rewards
        rewardsCompletate=DatiCastelloElementi.getRewardsCompletate(this.context).size();
        rewardsDaCompletare=DatiCastelloElementi.getRewardsDaCompletare(this.context).size();
        rewardsDaRiscuotere=DatiCastelloElementi.getRewardsDaRiscuotere(this.context).size();

        //Gestisco tutti i cimeli
        cimeliAttivi=listaCimeli.size();
        titoliAttivi=listaTitoli.size();
        ospitiAttivi=listaOspiti.size();
        listaAzioni=new ArrayList<AzioneGestionale>();
        AzioneGestionale azione;
        CastelloCimelio cimelio;
        // Occupied relic slots come first in listaAzioni, then free relic slots, then titles and
        // guests in the same pattern.
        for(DatiCastelloElementi cimeloCastello : listaCimeli)
        {
            //Cimelio presente
            cimelio=new CastelloCimelio(cimeloCastello.Id, cimeloCastello.codice, cimeloCastello.id_soggetto_1, cimeloCastello.durata, this.context);
            //Mi calcolo il deterioramento
            int deterioramento=100-((int)(((double)cimeloCastello.durata/(double)cimelio.durata)*(double)100));
            //Definisco il personaggio assegnato
            String sindaco= this.context.getString(R.string.mng_citta_ag_sindaco_nessuno);
            // A subject id of 0 means no character is assigned, so the default "nobody" label is
            // kept.
            if(cimeloCastello.id_soggetto_1!=0)
            {
                DatiPersonaggio personaggio=DatiPersonaggio.getDatiPersonaggio(cimeloCastello.id_soggetto_1, this.context);
                if(personaggio!=null)
                {
                    //Hai il personaggio
                    sindaco=personaggio.nomeCompleto;
                }else{
                    //Il personaggio non esiste più: tolgo l'assegnazione
                    if(db==null)
                    {
                        MainActivity mainActivity=MainActivity.getInstance();
                        if(mainActivity!=null)
                        {
                            //Mi appoggio all'istanza esistente
                            db=mainActivity.getDb();
                        }else{
                            db=new DataBaseBOT(this.context);
                        }
                    }
                    //Azzero l'assegnazione nel DB
                    db.aggiornaSoggetto1DatiCastelloElemento(cimeloCastello.Id, 0);
                    sindaco= this.context.getString(R.string.mng_citta_ag_sindaco_nessuno);
                }
            }
            String desc= this.context.getString(R.string.cst_cimelio_slot_libero).toUpperCase()+" - "+this.context.getString(R.string.cst_cimeli_assegnato_eti)+": "+sindaco;
            //Aggiungo il deterioramento
            desc=desc+", "+this.context.getString(R.string.cst_cimeli_deterioramento)+": "+String.format(Locale.US, "%02d", deterioramento)+"%";

            // Relics pass true together with the stored and full durata, while titles pass false
            // and zeros.
            azione=new AzioneGestionale(cimelio.titolo+" ("+Utility.getValoreDaChiaveRisorsaFile("cst_rarita_"+String.valueOf(cimelio.rarita)+"_eti", this.context)+")", desc, this.context.getString(R.string.cst_cimeli_assegnato_spiegazione),
                    cimelio.url_immagine, tipoAzioneGestionale.gestioneCimelio, true, cimeloCastello.durata, cimelio.durata);
            azione.idElemento=cimeloCastello.Id;
            listaAzioni.add(azione);
        }
        // Free slots are capacity minus stored relics. If more are stored than the level allows,
        // the result is negative and no empty slot is added.
        int slotDisponibiliCimeli=cimeli-listaCimeli.size();
        int i_c;
        for(i_c=0; i_c<slotDisponibiliCimeli; i_c++)
        {
            //Cimelio vuoto
            azione=new AzioneGestionale(this.context.getString(R.string.cst_cimelio_slot_libero), this.context.getString(R.string.cst_cimeli_slot_descrizione), this.context.getString(R.string.cst_cimeli_slot_spiegazione),
                    "esercito_efficacia", tipoAzioneGestionale.listaCimeli, false, 0, 0);
            listaAzioni.add(azione);
        }

        //Gestisco tutti i titoli
        CastelloTitolo titolo;
        for(DatiCastelloElementi titoloCastello : listaTitoli)
        {
            //Titolo presente
            titolo=new CastelloTitolo(titoloCastello.Id, titoloCastello.codice, titoloCastello.id_soggetto_1, titoloCastello.durata, this.context);
            //Definisco il personaggio assegnato
            String sindaco= this.context.getString(R.string.mng_citta_ag_sindaco_nessuno);
            // Titles use the same dangling-character reset as relics, but they have no wear value
            // in their description.
            if(titoloCastello.id_soggetto_1!=0)
            {
                DatiPersonaggio personaggio=DatiPersonaggio.getDatiPersonaggio(titoloCastello.id_soggetto_1, this.context);
                if(personaggio!=null)
                {
                    //Hai il personaggio
                    sindaco=personaggio.nomeCompleto;
                }else{
                    //Il personaggio non esiste più: tolgo l'assegnazione
                    if(db==null)
                    {
                        MainActivity mainActivity=MainActivity.getInstance();
                        if(mainActivity!=null)
                        {
                            //Mi appoggio all'istanza esistente
                            db=mainActivity.getDb();
                        }else{
                            db=new DataBaseBOT(this.context);
                        }
                    }
                    //Azzero l'assegnazione nel DB
                    db.aggiornaSoggetto1DatiCastelloElemento(titoloCastello.Id, 0);
                    sindaco= this.context.getString(R.string.mng_citta_ag_sindaco_nessuno);
                }
            }
            String desc= this.context.getString(R.string.cst_titoli_slot_libero).toUpperCase()+" - "+this.context.getString(R.string.cst_cimeli_assegnato_eti)+": "+sindaco;

            azione=new AzioneGestionale(titolo.titolo, desc, this.context.getString(R.string.cst_titoli_assegnato_spiegazione),
                    titolo.url_immagine, tipoAzioneGestionale.gestioneTitolo, false, 0, 0);
            azione.idElemento=titoloCastello.Id;
            listaAzioni.add(azione);
        }
        int slotDisponibiliTitoli=titoli-listaTitoli.size();
        int i_t;
        for(i_t=0; i_t<slotDisponibiliTitoli; i_t++)
        {
            //Titolo vuoto
            azione=new AzioneGestionale(this.context.getString(R.string.cst_titoli_slot_libero), this.context.getString(R.string.cst_titoli_slot_descrizione), this.context.getString(R.string.cst_titoli_slot_spiegazione),
                    "scelta_chiusura_registro", tipoAzioneGestionale.listaTitoli, false, 0, 0);
            listaAzioni.add(azione);
        }

        //Gestisco tutti gli ospiti
        CastelloOspite ospite;
        for(DatiCastelloElementi ospiteCastello : listaOspiti)
        {
            //Ospità presente
            ospite=new CastelloOspite(ospiteCastello.Id, ospiteCastello.codice, ospiteCastello.id_soggetto_1, ospiteCastello.durata, this.context);


            // The guest description shows the remaining years and the effect text in which
            // CastelloOspite already substituted its bonus.
            String desc= this.context.getString(R.string.cst_ospiti_slot_libero).toUpperCase()+" - "+this.context.getString(R.string.cst_ospiti_durata_rimanente_eti)+": "+String.valueOf(ospite.durataRestante)+" "+
                    this.context.getString(R.string.eti_anni)+"; "+this.context.getString(R.string.cst_ospiti_benefici_eti)+": "+ospite.spiegazione;

            // Guests also pass true with the stored and full durata.
            azione=new AzioneGestionale(ospite.titolo, desc, this.context.getString(R.string.cst_ospiti_assegnato_spiegazione),
                    ospite.url_immagine, tipoAzioneGestionale.gestioneOspite, true, ospiteCastello.durata, ospite.durata);
            azione.idElemento=ospiteCastello.Id;
            listaAzioni.add(azione);
        }
        // With a level-1 castle and no guests, this adds exactly one empty guest slot.
        int slotDisponibiliOspiti=ospiti-listaOspiti.size();
        int i_o;
        for(i_o=0; i_o<slotDisponibiliOspiti; i_o++)
        {
            //Ospite vuoto
            azione=new AzioneGestionale(this.context.getString(R.string.cst_ospiti_slot_libero), this.context.getString(R.string.cst_ospiti_slot_descrizione), this.context.getString(R.string.cst_ospiti_slot_spiegazione),
                    "slot_ospiti", tipoAzioneGestionale.listaOspiti, false, 0, 0);
            listaAzioni.add(azione);
        }

        MainActivity mainActivityCorrente=MainActivity.getInstance();
        // The handle is closed only when it was opened here. A handle equal to the activity's is
        // left open because the activity still uses it.
        if(db!=null && (mainActivityCorrente==null || db!=mainActivityCorrente.getDb()))
        {
            db.closeDB();
            db=null;
        }

    }

    /**
     * Clears the assigned character on every relic and title linked to id_personaggio; guests are
     * not touched.
     */
    public static void rimuoveCimeliETitoliPersonaggio(int id_personaggio, Context context)
    {

        //Gestione cimeli e titoli
        DataBaseBOT db=null;
        MainActivity mainActivity=MainActivity.getInstance();
        if(mainActivity!=null)
        {
            //Mi appoggio all'istanza esistente
            db=mainActivity.getDb();
        }else{
            db=new DataBaseBOT(context);
        }

        ArrayList<DatiCastelloElementi> cimeli = DatiCastelloElementi.getCimeliAssegnati(context, id_personaggio);
        for(DatiCastelloElementi cimelio : cimeli)
        {
            db.aggiornaSoggetto1DatiCastelloElemento(cimelio.Id, 0);
        }

        ArrayList<DatiCastelloElementi> titoli = DatiCastelloElementi.getTitoliAssegnati(context, id_personaggio);
        for(DatiCastelloElementi titolo : titoli)
        {
            db.aggiornaSoggetto1DatiCastelloElemento(titolo.Id, 0);
        }

        // Only a connection opened by this method is closed; the activity's shared handle stays
        // open.
        if(mainActivity==null)
        {
            db.closeDB();
        }

    }

    /**
     * Returns {relics, titles, guests} for a castle level. Relics grow by 2 and titles by 1 per
     * level up to 9, then only by 1 each at level 10. Any level outside 1 to 10 falls through the
     * switch and returns all zeros.
     */
    public static int[] inizializzaSlotDisponibiliPerLivello(int id_livello)
    {
        int[] dati=new int[3];
        switch (id_livello)
        {
            case 1:
                dati[0]=4;
                dati[1]=2;
                dati[2]=1;
                break;
            case 2:
                dati[0]=6;
                dati[1]=3;
                dati[2]=1;
                break;
            case 3:
                dati[0]=8;
                dati[1]=4;
                dati[2]=2;
                break;
            case 4:
                dati[0]=10;
                dati[1]=5;
                dati[2]=2;
                break;
            case 5:
                dati[0]=12;
                dati[1]=6;
                dati[2]=3;
                break;
            case 6:
                dati[0]=14;
                dati[1]=7;
                dati[2]=3;
                break;
            case 7:
                dati[0]=16;
                dati[1]=8;
                dati[2]=4;
                break;
            case 8:
                dati[0]=18;
                dati[1]=9;
                dati[2]=4;
                break;
            case 9:
                dati[0]=20;
                dati[1]=10;
                dati[2]=5;
                break;
            case 10:
                dati[0]=21;
                dati[1]=11;
                dati[2]=6;
                break;
        }
        return dati;
    }

}
