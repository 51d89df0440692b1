/*
 * Models one kingdom characteristic of the game. The constructor resolves its localized title,
 * description and group from resource keys, reads its quarterly modifier, builds a positive and a
 * negative effect, and loads its score. The score is the stored base value plus the quarterly
 * modification, capped at the maximum except for dinastia, and it is written back to the database
 * as a side effect of construction. Each non-empty effect links the characteristic to four others
 * that all share one modifier. Static helpers map a type's string form back to its constant and
 * list the types in each group.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.graphics.Color;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class Caratteristica {

    /**
     * Drives every resource key built here, the group chosen in the constructor and the four
     * characteristics influenced in getEffetto.
     */
    public tipoCaratteristica tipo;
    public String titolo;
    /**
     * Short summary line assembled at the end of the constructor from score, maximum and quarterly
     * modifier; the resource text for the description goes to descrizioneEstesa instead.
     */
    public String descrizione;
    public String descrizioneEstesa;
    /**
     * Holds only the resource name caratteristica_<tipo>; the same string is also passed to both
     * Effetto objects built by getEffetto.
     */
    public String url_immagine;
    /**
     * Final score after the optional modification and the cap; it equals the value caricaPunteggio
     * just stored through aggiornaParametro.
     */
    public int punteggio;
    /**
     * Signed change read from DatiEffettoModifiche; its sign selects indicatore and it is printed
     * in descrizione even when the score ignores it.
     */
    public int modificatoreTrimestrale;
    /**
     * Stays null for dinastia and xp, because the constructor's switch assigns no group to them.
     */
    public tipoRaggruppoCaratteristica raggruppo;
    public String desc_raggruppo;

    /**
     * Both effects are rebuilt on every construction through getEffetto, not cached or loaded from
     * storage.
     */
    public Effetto effettoCaratteristicaAlta;
    public Effetto effettoCaratteristicaBassa;

    /**
     * Empty after construction, since getEffettiAttivi returns a new empty list.
     */
    public ArrayList<InfluenzaCaratteristiche> effettiAttivi;
    /**
     * One arrow symbol: rising for a positive quarterly modifier, falling for a negative one,
     * level for zero.
     */
    public String indicatore;

    public Color coloreBarra;

    /**
     * Builds the key caratteristica_<tipo>_titolo from the constant's string form, e.g.
     * caratteristica_cibo_titolo for cibo, and looks it up through
     * Utility.getValoreDaChiaveRisorsaFile.
     */
    public static String getTitolo(tipoCaratteristica inputTipo, Context context) {
        return Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + inputTipo + "_titolo", context);
    }

    /**
     * Same lookup as getTitolo with the suffix _descrizione; the constructor stores the result in
     * descrizioneEstesa, not in descrizione.
     */
    public static String getDescrizione(tipoCaratteristica inputTipo, Context context) {
        return Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + inputTipo + "_descrizione", context);
    }


    /**
     * Must be assigned before any other constructor step, because every resource lookup, the
     * modifier read and the database fallback in caricaPunteggio use it.
     */
    private Context context;

    /**
     * With ignoraModificatori true the stored score excludes the quarterly modification, yet
     * modificatoreTrimestrale, indicatore and descrizione still reflect it.
     */
    public Caratteristica(tipoCaratteristica inputTipo, boolean ignoraModificatori, Context inputContext) {
        context = inputContext;
        tipo = inputTipo;
        titolo = getTitolo(tipo, context);
        descrizioneEstesa = getDescrizione(tipo, context);
        url_immagine = "caratteristica_" + tipo;

        // Group membership here must stay in step with the lists in getCaratteristicaPerRaggruppo;
        // both put the same four types in each of the four groups.
        switch (tipo) {
            case cibo:
            case ferro:
            case oro:
            case pietra:
                raggruppo = tipoRaggruppoCaratteristica.risorse;
                break;
            case esercito:
            case nobilta:
            case popolo:
            case servi:
                raggruppo = tipoRaggruppoCaratteristica.sudditi;
                break;
            case commercio:
            case cultura:
            case infrastrutture:
            case scienza:
                raggruppo = tipoRaggruppoCaratteristica.ricerca;
                break;
            case barbari:
            case chiesa:
            case fazioni:
            case vassalli:
                raggruppo = tipoRaggruppoCaratteristica.diplomazia;
                break;
            // dinastia and xp fall through without a group, leaving raggruppo null.
            case dinastia:
                break;
            case xp:
                break;
        }

        // For dinastia and xp string concatenation turns the null group into the text "null", so
        // the key becomes caratteristiche_raggruppo_null.
        desc_raggruppo = Utility.getValoreDaChiaveRisorsaFile("caratteristiche_raggruppo_" + raggruppo, context);
        // Read before indicatore and descrizione, which both depend on it; caricaPunteggio reads
        // the same modification again on its own.
        modificatoreTrimestrale = getModificatoreTrimestrale();
        effettiAttivi = getEffettiAttivi();
        effettoCaratteristicaAlta = getEffetto(true);
        effettoCaratteristicaBassa = getEffetto(false);
        // Comes last among the data steps because it writes to the database; descrizione below
        // needs the final capped value.
        punteggio = caricaPunteggio(tipo, ignoraModificatori);

        // For example, a modifier of 3 gives the rising arrow, -1 the falling one and 0 the level
        // sign.
        if (modificatoreTrimestrale > 0)
            indicatore = "↗";
        else if (modificatoreTrimestrale < 0)
            indicatore = "↘";
        else
            indicatore = "≡";

        // With a score of 7, a maximum of 10 and a modifier of -2 the text reads "<label>: 7/10
        // [-2 <quarter label>]", where the labels come from string resources.
        descrizione = context.getString(R.string.caratteristiche_combo_ordina_punteggio) + ": " + String.valueOf(punteggio) + "/" +
                String.valueOf(Parametri.MAX_PUNTI_CARATTERISTICA()) + " [" +
                String.valueOf(modificatoreTrimestrale) + " " + context.getString(R.string.caratteristica_trimestre) + "]";

    }

    /**
     * Computes the score and also persists it, so each construction updates the stored parameter
     * for this type.
     */
    private int caricaPunteggio(tipoCaratteristica _tipo, boolean ignoraEffetto) {
        int puntiTemp = DatiParametri.getValoreCaratteristica(_tipo, context);
        // Skipping this line leaves only the base value from DatiParametri in the score.
        if (!ignoraEffetto)
            puntiTemp += DatiEffettoModifiche.getModificaCaratteristica(_tipo, context);

        // Only the upper bound is applied: with base 8, modification 3 and a maximum of 10, the 11
        // becomes 10. dinastia is never capped, and no lower bound is applied to any type.
        if ((puntiTemp > Parametri.MAX_PUNTI_CARATTERISTICA()) &&
                (!_tipo.equals(tipoCaratteristica.dinastia)))
            puntiTemp = Parametri.MAX_PUNTI_CARATTERISTICA();

        //aggiorno il parametro
        MainActivity instance = MainActivity.getInstance();
        // When a MainActivity instance exists its shared database is borrowed; otherwise a private
        // DataBaseBOT is opened on this object's context.
        DataBaseBOT db;
        if (instance != null)
            db = instance.getDb();
        else
            db = new DataBaseBOT(context);

        // Stores the capped value, so a later base read for this type returns the already modified
        // score.
        db.aggiornaParametro(_tipo, puntiTemp);
        // Closes only the connection opened here; the shared one belongs to MainActivity and stays
        // open.
        if (instance == null)
            db.closeDB();

        return puntiTemp;
    }

    /**
     * Builds the positive (isAlta) or negative effect. Every non-empty effect carries four
     * influences that share one modifier, a title, a readable summary and a duration.
     */
    public Effetto getEffetto(boolean isAlta) {
        ArrayList<InfluenzaCaratteristiche> listaEffetti = new ArrayList<>();
        InfluenzaCaratteristiche infl1;
        InfluenzaCaratteristiche infl2;
        InfluenzaCaratteristiche infl3;
        InfluenzaCaratteristiche infl4;
        // The low effect asks Generatore with -2 and the high one with 1; when isAlta is true the
        // first result is replaced, so Generatore is called twice.
        int modificatore = Generatore.getModificatoreCaratteristica(-2);
        if (isAlta)
            modificatore = Generatore.getModificatoreCaratteristica(1);

        //ogni caratteristica influenza altre quattro con lo stesso modificatore
        switch (tipo) {
            // Every case passes 0 as the second argument and differs only in the four target
            // types.
            case cibo:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.popolo);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.nobilta);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.esercito);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.servi);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);
                break;
            case ferro:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.esercito);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.servi);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.infrastrutture);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.barbari);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);
                break;
            case oro:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.nobilta);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.commercio);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.vassalli);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.chiesa);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);
                break;
            case pietra:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.nobilta);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.esercito);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.infrastrutture);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.barbari);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);
                break;

            case esercito:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.servi);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.vassalli);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.fazioni);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.barbari);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);
                break;
            case nobilta:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.oro);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.cultura);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.vassalli);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.popolo);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);
                break;
            case popolo:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.cibo);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.ferro);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.commercio);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.infrastrutture);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);
                break;
            case servi:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.cibo);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.pietra);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.popolo);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.fazioni);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);
                break;
            case commercio:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.ferro);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.pietra);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.oro);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.cultura);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);
                break;
            case cultura:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.nobilta);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.vassalli);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.chiesa);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.fazioni);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);
                break;
            case infrastrutture:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.cultura);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.scienza);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.commercio);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.barbari);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);

                break;
            case scienza:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.ferro);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.fazioni);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.esercito);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.commercio);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);
                break;
            case chiesa:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.cibo);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.pietra);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.servi);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.scienza);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);
                break;
            case barbari:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.cibo);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.ferro);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.pietra);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.oro);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);
                break;
            case fazioni:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.cultura);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.scienza);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.infrastrutture);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.vassalli);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);
                break;
            case vassalli:
                infl1 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.oro);
                infl2 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.popolo);
                infl3 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.scienza);
                infl4 = new InfluenzaCaratteristiche(modificatore, 0, tipoCaratteristica.chiesa);
                listaEffetti.add(infl1);
                listaEffetti.add(infl2);
                listaEffetti.add(infl3);
                listaEffetti.add(infl4);
                break;
            // dinastia, and xp, which has no case, leave the list empty, so their effect gets a
            // title but an empty description.
            case dinastia:
                break;
        }
        // The initial values are overwritten or appended to below; descEffetto starts empty so the
        // loop can concatenate onto it.
        String titoloEffetto = "";
        String descEffetto = "";
        String idEffetto = "";

        titoloEffetto = getTitolo(tipo, context);
        // Chooses the resource suffix for the title and an id that separates the high and low
        // effect of the same type, e.g. caratteristica_alta_oro.
        if (isAlta) {
            titoloEffetto = titoloEffetto + " " + context.getString(R.string.caratteristica_effetti_positivi);
            idEffetto = "caratteristica_alta_" + tipo;
        } else {
            titoloEffetto = titoloEffetto + " " + context.getString(R.string.caratteristica_effetti_negativi);
            idEffetto = "caratteristica_bassa_" + tipo;
        }

        // Each influence appends " <title> <signed value>; ", e.g. a modifier of 2 on cibo yields
        // four parts like " <popolo title> +2; ".
        for (InfluenzaCaratteristiche influenza : listaEffetti) {

            String segno = "";
            // Only positive values get an explicit plus; negative values already carry their minus
            // from String.valueOf, and zero prints as 0 with no sign.
            if (influenza.modificatore > 0)
                segno = "+";

            descEffetto = descEffetto + " " + Caratteristica.getTitolo(influenza.tipoCar, context) + " " + segno + String.valueOf(influenza.modificatore) + "; ";
        }
        // Duration in quarters taken from Utility.getNumero between the configured minimum and
        // maximum parameters.
        int tentativi = Utility.getNumero(Parametri.MIN_NUM_TRIMESTRI_EFFETTO_CARATTERISTICHE(), Parametri.MAX_NUM_TRIMESTRI_EFFETTO_CARATTERISTICHE());

        // The influence list built above is handed to Effetto as is, together with the image name
        // and the tipoEffetto.aturni kind.
        return new Effetto(idEffetto, titoloEffetto, descEffetto, "caratteristica_" + tipo, tentativi, listaEffetti, null,
                tipoEffetto.aturni);
    }

    /**
     * Reads the same modification that caricaPunteggio adds, so without the ignore flag or the cap
     * the score is the base plus this value.
     */
    public int getModificatoreTrimestrale() {
        return DatiEffettoModifiche.getModificaCaratteristica(tipo, context);
    }

    /**
     * Returns a new empty list on every call.
     */
    public ArrayList<InfluenzaCaratteristiche> getEffettiAttivi() {
        ArrayList<InfluenzaCaratteristiche> listaEffetti = new ArrayList<>();
        return listaEffetti;
    }

    /**
     * Converts a type's string form back to its constant by comparing it with String.valueOf of
     * each constant in turn; the comparison is exact and case-sensitive.
     */
    public static tipoCaratteristica getClasseTipoDaStringaTipo(String _tipo) {
        // Text that matches no constant yields barbari.
        tipoCaratteristica onVal = tipoCaratteristica.barbari;

        // A null argument throws NullPointerException on this first equals call.
        if (_tipo.equals(String.valueOf(tipoCaratteristica.barbari)))
            onVal = tipoCaratteristica.barbari;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.chiesa)))
            onVal = tipoCaratteristica.chiesa;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.cibo)))
            onVal = tipoCaratteristica.cibo;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.commercio)))
            onVal = tipoCaratteristica.commercio;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.cultura)))
            onVal = tipoCaratteristica.cultura;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.dinastia)))
            onVal = tipoCaratteristica.dinastia;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.esercito)))
            onVal = tipoCaratteristica.esercito;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.fazioni)))
            onVal = tipoCaratteristica.fazioni;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.ferro)))
            onVal = tipoCaratteristica.ferro;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.infrastrutture)))
            onVal = tipoCaratteristica.infrastrutture;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.nobilta)))
            onVal = tipoCaratteristica.nobilta;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.oro)))
            onVal = tipoCaratteristica.oro;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.pietra)))
            onVal = tipoCaratteristica.pietra;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.popolo)))
            onVal = tipoCaratteristica.popolo;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.scienza)))
            onVal = tipoCaratteristica.scienza;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.servi)))
            onVal = tipoCaratteristica.servi;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.vassalli)))
            onVal = tipoCaratteristica.vassalli;
        if (_tipo.equals(String.valueOf(tipoCaratteristica.xp)))
            onVal = tipoCaratteristica.xp;

        return onVal;
    }

    /**
     * Lists the types of a group in a fixed order; dinastia and xp appear in none of the lists,
     * including tutte.
     */
    public static ArrayList<tipoCaratteristica> getCaratteristicaPerRaggruppo(tipoRaggruppoCaratteristica tipo) {
        ArrayList<tipoCaratteristica> listaOut = new ArrayList<>();
        switch (tipo) {
            // tutte concatenates the four groups in the order diplomazia, ricerca, risorse,
            // sudditi, giving 16 types with each group's internal order kept.
            case tutte:
                listaOut.add(tipoCaratteristica.barbari);
                listaOut.add(tipoCaratteristica.vassalli);
                listaOut.add(tipoCaratteristica.fazioni);
                listaOut.add(tipoCaratteristica.chiesa);


                listaOut.add(tipoCaratteristica.commercio);
                listaOut.add(tipoCaratteristica.scienza);
                listaOut.add(tipoCaratteristica.cultura);
                listaOut.add(tipoCaratteristica.infrastrutture);

                listaOut.add(tipoCaratteristica.cibo);
                listaOut.add(tipoCaratteristica.pietra);
                listaOut.add(tipoCaratteristica.ferro);
                listaOut.add(tipoCaratteristica.oro);

                listaOut.add(tipoCaratteristica.popolo);
                listaOut.add(tipoCaratteristica.nobilta);
                listaOut.add(tipoCaratteristica.esercito);
                listaOut.add(tipoCaratteristica.servi);
                break;
            case diplomazia:
                listaOut.add(tipoCaratteristica.barbari);
                listaOut.add(tipoCaratteristica.vassalli);
                listaOut.add(tipoCaratteristica.fazioni);
                listaOut.add(tipoCaratteristica.chiesa);
                break;
            case ricerca:
                listaOut.add(tipoCaratteristica.commercio);
                listaOut.add(tipoCaratteristica.scienza);
                listaOut.add(tipoCaratteristica.cultura);
                listaOut.add(tipoCaratteristica.infrastrutture);
                break;
            case risorse:
                listaOut.add(tipoCaratteristica.cibo);
                listaOut.add(tipoCaratteristica.pietra);
                listaOut.add(tipoCaratteristica.ferro);
                listaOut.add(tipoCaratteristica.oro);
                break;
            case sudditi:
                listaOut.add(tipoCaratteristica.popolo);
                listaOut.add(tipoCaratteristica.nobilta);
                listaOut.add(tipoCaratteristica.esercito);
                listaOut.add(tipoCaratteristica.servi);
                break;
        }
        // A group with no case here returns an empty list, and a null group throws
        // NullPointerException at the switch.
        return listaOut;
    }

}
