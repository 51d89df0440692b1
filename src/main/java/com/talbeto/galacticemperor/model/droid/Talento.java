/*
 * Builds the display data for one talent from its enum type and an Android Context. The
 * constructor first fills in max_punti and modificatore from a per-type switch. It then reads the
 * current score through DatiParametri and builds title, label and texts from resource keys made of
 * the enum name plus a suffix. getTalenti supplies the fixed list of talent types to build cards
 * for.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;

import java.util.ArrayList;

public class Talento {

    public int modificatore;
    public String titolo;
    public String etichetta;
    public String descrizione;
    public String descrizioneEffetti;
    public String url_immagine;
    public int punteggio;
    public int max_punti;
    public int punti_disponibili;
    /**
     * The enum value also acts as the image name and as the prefix of every resource key used
     * below.
     */
    public tipoTalento tipo;

    Context context;

    public Talento(tipoTalento tipo, Context context)
    {

        this.context=context;

        this.tipo=tipo;

        // This must run before the text fields are built. The title and the effect text read
        // max_punti and modificatore, and otherwise both would still be 0.
        inizializzaParametri();

        url_immagine=String.valueOf(this.tipo);

        punteggio=DatiParametri.getValoreParametro(this.tipo,this.context);

        // The score and the cap are appended to the title, e.g. a saved score of 2 on a 5-point
        // talent gives "Name [2/5]".
        titolo=Utility.getValoreDaChiaveRisorsaFile(this.tipo+"_titolo",this.context) + " [" + String.valueOf(punteggio) + "/" + String.valueOf(max_punti) + "]";

        etichetta=Utility.getValoreDaChiaveRisorsaFile(this.tipo+"_titolo",this.context).toUpperCase();

        descrizione=Utility.getValoreDaChiaveRisorsaFile(this.tipo+"_descrizione",this.context);

        // The placeholders are replaced with the per-point modifier and the total at full points.
        // For talento_longevita (5 points, modifier 5), _NUM1_ becomes 5 and _NUM2_ becomes 25.
        descrizioneEffetti=Utility.getValoreDaChiaveRisorsaFile(this.tipo+"_effetto",this.context).replace("_NUM1_",String.valueOf(modificatore)).replace("_NUM2_",String.valueOf(max_punti*modificatore));

    }


    /**
     * A type with no case here leaves both values at 0, giving a title ending in "/0]" and an
     * effect text with 0 in both placeholders.
     */
    private void inizializzaParametri()
    {

        switch (tipo)
        {
            case talento_comando:
                max_punti=5;
                modificatore=3;
                break;

            case talento_diplomazia:
                max_punti=5;
                modificatore=3;
                break;

            case talento_discendenza:
                max_punti=5;
                modificatore=2;
                break;

            case talento_fortuna:
                max_punti=5;
                modificatore=3;
                break;

            case talento_geometria:
                max_punti=5;
                modificatore=3;
                break;

            case talento_longevita:
                max_punti=5;
                modificatore=5;
                break;

            case talento_negoziazione:
                max_punti=5;
                modificatore=2;
                break;

            case talento_logistica:
                max_punti=5;
                modificatore=1;
                break;

            case talento_resistenza:
                max_punti=5;
                modificatore=5;
                break;

            case talento_strategia:
                max_punti=5;
                modificatore=3;
                break;





            // The four competence talents allow 10 points instead of 5, and their per-point
            // modifier comes from Parametri rather than a constant.
            case talento_retorica:
                max_punti=10;
                modificatore= Parametri.FUNZIONARI_TALENTO_COMPETENZE_PER_PUNTO();
                break;

            case talento_arteguerra:
                max_punti=10;
                modificatore= Parametri.FUNZIONARI_TALENTO_COMPETENZE_PER_PUNTO();
                break;

            case talento_spionaggio:
                max_punti=10;
                modificatore= Parametri.FUNZIONARI_TALENTO_COMPETENZE_PER_PUNTO();
                break;

            case talento_amministrazione:
                max_punti=10;
                modificatore= Parametri.FUNZIONARI_TALENTO_COMPETENZE_PER_PUNTO();
                break;




        }

    }



    /**
     * Returns a new list each call, so callers may change it freely. It holds 14 types: ten
     * 5-point talents (logistica placed before longevita here) followed by the four 10-point ones.
     */
    public static ArrayList<tipoTalento> getTalenti()
    {
        ArrayList<tipoTalento> talenti=new ArrayList<tipoTalento>();

        talenti.add(tipoTalento.talento_comando);
        talenti.add(tipoTalento.talento_diplomazia);
        talenti.add(tipoTalento.talento_discendenza);
        talenti.add(tipoTalento.talento_fortuna);
        talenti.add(tipoTalento.talento_geometria);
        talenti.add(tipoTalento.talento_logistica);
        talenti.add(tipoTalento.talento_longevita);
        talenti.add(tipoTalento.talento_negoziazione);
        talenti.add(tipoTalento.talento_resistenza);
        talenti.add(tipoTalento.talento_strategia);

        talenti.add(tipoTalento.talento_retorica);
        talenti.add(tipoTalento.talento_arteguerra);
        talenti.add(tipoTalento.talento_spionaggio);
        talenti.add(tipoTalento.talento_amministrazione);

        return talenti;
    }

}
