/*
 * Builds the management card for one region from its stored data and from the cities it holds in a
 * given act. The constructor copies the name, area, id and map slot, then runs generaDatiRegione
 * to work out control, influence and faction data from the region's cities and army presence. Only
 * after that does generaDescrizioniCarta turn those results into the inherited card fields.
 * Faction 0 stands for the dynasty throughout, so control and military influence count only its
 * cities and troops.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;
import java.util.Locale;

public class Regione extends ElementoGestionale {

    public String nome;
    public int numAtto;
    public int area;
    public int Id_regione;
    public int numCittaControllate;
    public int numCittaRegione;
    public int percentualeControllo;
    public int influenzaPolitica,influenzaMilitare;
    /**
     * Distinct factions that own at least one city, in the order they are first met.
     */
    public ArrayList<Integer> idFazioni; // lista delle fazioni
    public int slot;
    public String descNomiFazioni;
    /**
     * Truncated mean of the ordine of the first city seen for each faction.
     */
    public int ordine;

    public Regione(DatiRegione datiRegione, int numAtto, Context context ){

        super(context);

        this.nome = datiRegione.nomeRegione;
        this.numAtto = numAtto;
        this.area = datiRegione.area;
        this.Id_regione = datiRegione.Id;
        this.slot = datiRegione.slotMappa;
        this.idFazioni = new ArrayList<>(); // lista delle fazioni;

        // Order matters: the card text reads the counts and percentages computed here.
        generaDatiRegione();
        generaDescrizioniCarta();

    }

    @Override
    public tipoElementoGestionale setTipo() {
        return tipoElementoGestionale.regione;
    }

    public   void generaDatiRegione() {


        ArrayList<DatiCitta> lista_citta = DatiCitta.getListaCittaByRegione(Id_regione, numAtto, 0, context );

        this.numCittaRegione = lista_citta.size();
        this.numCittaControllate = 0;

        // genero la lista delle fazioni presenti nella regione, il numero e le influenze
        idFazioni = new ArrayList<>();
        this.descNomiFazioni = "";

        ArrayList<Integer> listaOrdini = new ArrayList<>();

        this.influenzaPolitica=0;
        // One pass counts dynasty cities, sums influence and records each new faction with its
        // name and the ordine of that faction's first city.
        for (DatiCitta datiCitta : lista_citta ) {

            if (datiCitta.fazione==0) { // fazione dinastia
                this.numCittaControllate ++;
            }

            this.influenzaPolitica = this.influenzaPolitica + datiCitta.influenza;

            if (!idFazioni.contains(datiCitta.fazione)) {

                listaOrdini.add(datiCitta.ordine);

                idFazioni.add(datiCitta.fazione);

                if (datiCitta.fazione==0) {

                    // The dynasty name comes from the saved surname setting, in upper case; other
                    // factions use a resource key per id. Each name ends with "; ".
                    descNomiFazioni = descNomiFazioni + appSettings.getset_stringa(context,"Dinastia_Cognome", "",false,"").toUpperCase() + "; ";
                } else {
                    descNomiFazioni = descNomiFazioni + Utility.getValoreDaChiaveRisorsaFile("loc_ui_mng_loc_fazione_nome_" + String.valueOf(datiCitta.fazione), context) + "; " ;
                }
            }
        }


        int totaleOrdini = 0;
        for (Integer i:listaOrdini) {
            totaleOrdini = totaleOrdini +i;
        }

        // Example: first-city ordine values 3 and 6 give 9 / 2 = 4.5, stored as 4. With no cities
        // the double division gives NaN, which the cast turns into 0.
        double media = totaleOrdini;
        media = media/listaOrdini.size();
        this.ordine = (int)media;



        // Counts 100 as each city's maximum: influences 50, 80 and 20 over three cities give 150 /
        // 300 * 100 = 50. Control below works the same way, so 2 of 3 cities gives 66.
        if (influenzaPolitica > 0) { influenzaPolitica = (int) (((double) influenzaPolitica / (double) (lista_citta.size() * 100) ) * 100); } // influenza politica calcolata come rapporto tra il massimo potenziale e quello generato

        // percentuale di conquista: città controllate dalla dinastia sul totale della regione
        percentualeControllo = (int) (((double) numCittaControllate / (double) numCittaRegione) * 100);

        // The dynasty's entry, if any, sets influenzaMilitare; without one the field keeps its
        // previous value.
        ArrayList<PresenzaMilitare> ListaPresenzaMilitare = DatiEsercito.getPresenzaMilitareFazioniByRegione(Id_regione, context);

        for (PresenzaMilitare PresenzaMilitare :ListaPresenzaMilitare) {
            if (PresenzaMilitare.id_fazione==0) { // fazione dinastia
                this.influenzaMilitare = PresenzaMilitare.percentuale;
                break;
            }
        }

    }
    @Override
    public  void generaDescrizioniCarta() {

        // parametri di testo

        this.ID = this.Id_regione;

        this.etiSuperiore = context.getString(R.string.mng_eti_regione).toUpperCase();
        this.titolo = this.nome;

        // Slot 1 picks an image per act from the current act parameter, e.g. regione_1_atto_2;
        // other slots use a single image, e.g. regione_3.
        if (slot == 1) {

            int atto = DatiParametri.getValoreParametro(tipoParametro.atto,context);

            this.url_immagine = "regione_" + String.valueOf(slot) + "_atto_" + String.valueOf(atto) ;

        } else {
            this.url_immagine = "regione_" + String.valueOf(slot);
        }

        this.url_immagine_small_rigth = "";

        // Exactly one faction means the region is held by it and shows its crest; a region with no
        // cities or with several factions gets the contested text and a shared image.
        if (this.idFazioni != null && this.idFazioni.size() == 1) {

            if (this.idFazioni.get(0) == 0) {
                this.descrizione = this.context.getString(R.string.mng_regioni_stato_conquistata) ;
            } else {
                this.descrizione = this.context.getString(R.string.mng_regioni_stato_conquistata) ;
            }

            this.url_immagine_small_left = "fazione_" + String.valueOf(DatiFazione.getStemmaFazione(this.idFazioni.get(0), context));

        } else {
            this.descrizione = this.context.getString(R.string.mng_regioni_stato_contesa) ;
            this.url_immagine_small_left = "regione_contesa" ; // uso sempre lo stesso per tutte le regioni

        }

        this.descrizione = this.descrizione + " " + this.descNomiFazioni ;



        this.etiCampo1 = context.getString(R.string.mng_regione_influenza_politica_eti)  + ": ";
        // %02d pads to two digits, so 7 shows as "07 %".
        this.valoreCampo1 = String.format(Locale.US, "%02d", this.influenzaPolitica) + " %";

        this.etiCampo2 = context.getString(R.string.mng_regione_presenza_militare_eti)  + ": ";
        this.valoreCampo2 = String.format(Locale.US, "%02d", this.influenzaMilitare) + " %";


        this.etiCampo3  = context.getString(R.string.mng_regioni_conquista_eti);
        // Fills the _NUM1_ and _NUM2_ placeholders with the controlled and total city counts, e.g.
        // 2 and 3.
        this.valoreCampo3 = context.getString(R.string.mng_regioni_conquista_desc) .replace("_NUM1_", String.valueOf(this.numCittaControllate)) .replace("_NUM2_",  String.valueOf(numCittaRegione));

        this.punteggio3 = percentualeControllo;
        this.etiInferiore = String.format(Locale.US, "%02d", this.punteggio3) + " %";

    }

}
