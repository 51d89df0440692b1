/*
 * Describes one castle guest as a card. Its constructor calls the CastelloElemento constructor,
 * which sets the type and generates the card texts before the code is known. It then stores the
 * code, assigned subject and remaining durata, and fills the per-code stats and localized texts in
 * inizializzaDatiOspite. Finally it calls generaDescrizioniCarta again so the cost uses the price
 * set by then.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

public class CastelloOspite extends CastelloElemento
{

    //Attributi specifici per questo elemento
    public int prezzoXP;

    /**
     * durataRestante is the stored remaining time, while durata is the fixed full length set from
     * the code below.
     */
    public CastelloOspite(int ID_riferimento, int codice, int id_soggetto_1, int durataRestante, Context context)
    {
        super(ID_riferimento, context);
        this.ID_riferimento=ID_riferimento;
        this.id_soggetto_1=id_soggetto_1;
        this.codice=codice;
        this.durataRestante=durataRestante;
        //Parametri generici, quelli specifici saranno definiti in seguito
        this.parametro1=0;  //Indica il bonus che da
        this.parametro2=0;
        this.parametro3=0;
        this.parametro4=0;
        this.parametro5=0;
        this.parametro6=0;
        // Must run before the second generaDescrizioniCarta call, because the cost is copied from
        // prezzoXP, which only this method sets.
        inizializzaDatiOspite();
        // The first call, made from the superclass constructor, ran while prezzoXP was still 0.
        // This repeat replaces that zero cost.
        generaDescrizioniCarta();
    }

    @Override
    public tipoElementoCastello setTipo()
    {
        tipo=tipoElementoCastello.ospite;
        return  tipo;
    }

    @Override
    public void generaDescrizioniCarta()
    {
        //Costo di riferimento carta
        costo=prezzoXP;
        descCosto=String.valueOf(costo)+" XP";
    }

    private void inizializzaDatiOspite()
    {
        url_immagine="ospite_"+String.valueOf(codice);

        spiegazioneDettagliata=context.getString(R.string.cst_ospiti_personaggio_spiegazione)+"\n\n";

        // Every listed code has rarity 3, a durata of 20 and the epic price; only the bonus in
        // parametro1 differs. An unlisted code leaves rarity, bonus, price and durata at 0.
        switch (codice)
        {
            case 1:
                rarita=3;
                parametro1=+20;
                prezzoXP= Parametri.PREZZO_OSPITI_EPICI();
                durata=20;
                break;
            case 2:
                rarita=3;
                parametro1=+2;
                prezzoXP= Parametri.PREZZO_OSPITI_EPICI();
                durata=20;
                break;
            case 3:
                rarita=3;
                parametro1=+10;
                prezzoXP= Parametri.PREZZO_OSPITI_EPICI();
                durata=20;
                break;
            case 4:
                rarita=3;
                parametro1=+10;
                prezzoXP= Parametri.PREZZO_OSPITI_EPICI();
                durata=20;
                break;
            case 5:
                rarita=3;
                parametro1=+300;
                prezzoXP= Parametri.PREZZO_OSPITI_EPICI();
                durata=20;
                break;
            case 6:
                rarita=3;
                parametro1=+50;
                prezzoXP= Parametri.PREZZO_OSPITI_EPICI();
                durata=20;
                break;
            case 7:
                rarita=3;
                parametro1=+20;
                prezzoXP= Parametri.PREZZO_OSPITI_EPICI();
                durata=20;
                break;
            case 8:
                rarita=3;
                parametro1=+30;
                prezzoXP= Parametri.PREZZO_OSPITI_EPICI();
                durata=20;
                break;
            case 9:
                rarita=3;
                parametro1=+30;
                prezzoXP= Parametri.PREZZO_OSPITI_EPICI();
                durata=20;
                break;
            case 10:
                rarita=3;
                parametro1=+10;
                prezzoXP= Parametri.PREZZO_OSPITI_EPICI();
                durata=20;
                break;
            case 11:
                rarita=3;
                parametro1=+10;
                prezzoXP= Parametri.PREZZO_OSPITI_EPICI();
                durata=20;
                break;
            case 12:
                rarita=3;
                parametro1=+10;
                prezzoXP= Parametri.PREZZO_OSPITI_EPICI();
                durata=20;
                break;
            case 13:
                rarita=3;
                parametro1=+10;
                prezzoXP= Parametri.PREZZO_OSPITI_EPICI();
                durata=20;
                break;
            case 14:
                rarita=3;
                parametro1=+20;
                prezzoXP= Parametri.PREZZO_OSPITI_EPICI();
                durata=20;
                break;
            case 15:
                rarita=3;
                parametro1=-15;
                prezzoXP= Parametri.PREZZO_OSPITI_EPICI();
                durata=20;
                break;
        }

        // Title, description and effect are looked up by resource keys built from the code, so
        // code 7 reads keys ending in "_7_titolo" and the like.
        descrizione= Utility.getValoreDaChiaveRisorsaFile("loc_ui_cst_loc_ospiti_personaggio_"+String.valueOf(codice)+"_descrizione", context);
        titolo= Utility.getValoreDaChiaveRisorsaFile("loc_ui_cst_loc_ospiti_personaggio_"+String.valueOf(codice)+"_titolo", context);

        spiegazione= Utility.getValoreDaChiaveRisorsaFile("cst_ospiti_personaggio_"+String.valueOf(codice)+"_effetto", context);
        // The bonus replaces the _NUM_ placeholder as a signed integer: code 5 inserts "300" and
        // code 15 inserts "-15".
        spiegazione=spiegazione.replace("_NUM_", String.valueOf(parametro1));
        spiegazioneDettagliata=spiegazioneDettagliata+spiegazione;

        tipologia=context.getString(R.string.cst_ospiti_personaggio_grande_eti);
        // With the fixed durata this reads "20" followed by the localized word for years.
        descDurata=String.valueOf(durata)+" "+context.getString(R.string.eti_anni);
    }

}
