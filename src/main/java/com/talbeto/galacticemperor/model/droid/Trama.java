/*
 * Builds one numbered story chapter of the game from a calendar year: the constructor maps a fixed
 * set of years to a chapter, three player choices with their benefit and cost values, and, for
 * some chapters, a timed effect on several traits. All work happens in the constructor, and
 * callers read the public fields afterwards. The difficulty setting, read first, picks the two
 * modifier levels that every effect influence in the year switch uses. After the switch, the
 * collected influences become a readable effect summary and an Effetto object whose title and text
 * are looked up by keys built from the chapter number. Chapter 2 alone writes to the game
 * database.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;

/**
 * Instances carry no behaviour beyond construction; every field is public and can be changed by
 * callers after the constructor has filled it.
 */
public class Trama {
    /**
     * Kept from the constructor argument; the constructor itself reads settings, text resources
     * and the database through the parameter.
     */
    Context context;
    /**
     * Stays null when the year matches none of the chapter cases, because only the year switch
     * assigns it.
     */
    public tipoTrama tipo;
    /**
     * fase holds the chapter number as text ("1" to "16"), or "" for unmatched years; it forms
     * part of the resource keys for the effect title and description, so the chapter number and
     * those keys must stay in step.
     */
    public String fase, descrizioneEffetti;
    /**
     * Base image name for the chapter; left null for unmatched years, and the effect's image is
     * this name with "_small" appended.
     */
    public String url_immagine;
    /**
     * Null unless produceEffetto ended up true, so callers must check the flag or test for null
     * before using it.
     */
    public Effetto effetto;
    /**
     * anno is the year the chapter was chosen from; trimestre is always set to 1 here, whatever
     * the year.
     */
    public int anno, trimestre;
    /**
     * Set to true only by the chapters that add trait influences; it decides whether
     * descrizioneEffetti and effetto get filled.
     */
    public boolean produceEffetto;
    /**
     * One value and one trait count per choice (1 to 3) for the benefits; the counts are assigned
     * per chapter, separately from the lists that follow, so read both rather than inferring one
     * from the other.
     */
    public int valoreBenefici_scelta_1, valoreBenefici_scelta_2, valoreBenefici_scelta_3, numCarBenefici_scelta_1, numCarBenefici_scelta_2, numCarBenefici_scelta_3;
    /**
     * Traits that each choice's benefit applies to; a chapter can add several traits to one
     * choice.
     */
    public ArrayList<tipoCaratteristica> listaBenefici_scelta_1, listaBenefici_scelta_2, listaBenefici_scelta_3;
    /**
     * Cost value and count per choice, mirroring the benefit fields; chapters with no cost block
     * keep the zero-level defaults from the constructor.
     */
    public int valoreCosti_scelta_1, valoreCosti_scelta_2, valoreCosti_scelta_3, numCarCosti_scelta_1, numCarCosti_scelta_2, numCarCosti_scelta_3;
    /**
     * Traits each choice's cost applies to; these stay empty for chapters that set only benefits.
     */
    public ArrayList<tipoCaratteristica> listaCosti_scelta_1, listaCosti_scelta_2, listaCosti_scelta_3;

    /**
     * Resets every choice to a zero-level default, reads the difficulty to fix the two modifier
     * levels, fills the chapter data for the given year, then builds the effect if the chapter
     * asked for one; an unknown year returns an object with only the defaults.
     */
    public Trama(int anno, Context context) {
        this.context=context;
        // Empty text here keeps fase non-null for years that no chapter case matches.
        fase="";
        this.anno=anno;
        this.trimestre=1;
        // Defaults come from Generatore.getValore(0), the same call the chapters make with a
        // nonzero level, so a choice a chapter leaves alone ends up at level 0.
        this.valoreBenefici_scelta_1=Generatore.getValore(0);
        this.valoreBenefici_scelta_2=Generatore.getValore(0);
        this.valoreBenefici_scelta_3=Generatore.getValore(0);
        this.numCarBenefici_scelta_1=0;
        this.numCarBenefici_scelta_2=0;
        this.numCarBenefici_scelta_3=0;
        // Creating every list up front means each of the six lists is non-null even when a chapter
        // adds nothing to it, so callers can iterate them without null checks.
        this.listaBenefici_scelta_1=new ArrayList<>();
        this.listaBenefici_scelta_2=new ArrayList<>();
        this.listaBenefici_scelta_3=new ArrayList<>();
        this.valoreCosti_scelta_1=Generatore.getValore(0);
        this.valoreCosti_scelta_2=Generatore.getValore(0);
        this.valoreCosti_scelta_3=Generatore.getValore(0);
        this.numCarCosti_scelta_1=0;
        this.numCarCosti_scelta_2=0;
        this.numCarCosti_scelta_3=0;
        this.listaCosti_scelta_1=new ArrayList<>();
        this.listaCosti_scelta_2=new ArrayList<>();
        this.listaCosti_scelta_3=new ArrayList<>();
        // False by default; a chapter must switch it on explicitly for the effect to be built
        // after the switch.
        this.produceEffetto =false;
        // Effect duration passed to Effetto; it stays 0 for chapters that produce no effect, where
        // it is never used.
        int durata=0;
        // Trait influences collected by the chapter case; the same list feeds both the text
        // summary and the Effetto object.
        ArrayList<InfluenzaCaratteristiche> liaff_influenza=new ArrayList<InfluenzaCaratteristiche>();
        ArrayList<InfluenzaPercentuali> liaff_messaggioiniziale=new ArrayList<InfluenzaPercentuali>();
        // Start values for the high and low modifier levels; the difficulty switch overwrites them
        // except for difficulty 2, which keeps both at -3.
        int valoreModificatoreAlto=-3, valoreModificatoreBasso=-3;
        // The stored difficulty level selects how strong the effect modifiers are; the call
        // supplies 1 as the fallback, which lands in the "case 1" branch below.
        switch(appSettings.getset_integer(context,"LivelloDifficolta",1,false,0))
        {
            // Difficulty 0 uses -1 for both levels, so the high and low influences of a chapter
            // get the same modifier level.
            case 0:
                valoreModificatoreAlto=-1;
                valoreModificatoreBasso=-1;
                break;
            // Difficulty 2 keeps the initial -3 for both levels, so low-level influences are as
            // strong as high-level ones.
            case 2:
                //default values
                break;
            // Difficulty 1 and any other stored value share this branch: high level -3, low level
            // -2. For example, in chapter 7 the cibo influence then uses -2 while scienza and
            // cultura use -3.
            case 1:
            default:
                valoreModificatoreAlto=-3;
                valoreModificatoreBasso=-2;
                break;
        }
        // Only these exact years start a chapter; any other year, including years between them,
        // matches no case and leaves tipo, url_immagine and effetto unset.
        switch(anno)
        {
            // Chapter 1: every choice gives the same servi benefit at level 2 and differs only in
            // which resource it costs; the effect lasts 20 and hits servi and pietra at the high
            // level.
            case 2504:
                tipo=tipoTrama.capitolo1;
                fase="1";
                this.url_immagine="evento_castello_0";

                this.numCarBenefici_scelta_1=1;this.valoreBenefici_scelta_1=Generatore.getValore(2);this.listaBenefici_scelta_1.add(tipoCaratteristica.servi);
                this.numCarBenefici_scelta_2=1;this.valoreBenefici_scelta_2=Generatore.getValore(2);this.listaBenefici_scelta_2.add(tipoCaratteristica.servi);
                this.numCarBenefici_scelta_3=1;this.valoreBenefici_scelta_3=Generatore.getValore(2);this.listaBenefici_scelta_3.add(tipoCaratteristica.servi);
                this.numCarCosti_scelta_1=1;this.valoreCosti_scelta_1=Generatore.getValore(-1);this.listaCosti_scelta_1.add(tipoCaratteristica.cibo);
                this.numCarCosti_scelta_2=1;this.valoreCosti_scelta_2=Generatore.getValore(-1);this.listaCosti_scelta_2.add(tipoCaratteristica.esercito);
                this.numCarCosti_scelta_3=1;this.valoreCosti_scelta_3=Generatore.getValore(-1);this.listaCosti_scelta_3.add(tipoCaratteristica.oro);

                this.produceEffetto=true;
                durata=20;
                // The high modifier level picked by the difficulty is handed to
                // getModificatoreTratto for each influence, so difficulty changes the strength of
                // every effect built here.
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.servi));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.pietra));
                break;
            // Chapter 2 has no costs and no effect; it also records a castello parameter in the
            // database before filling the choices.
            case 2509:
                tipo=tipoTrama.capitolo2;
                fase="2";
                this.url_immagine="evento_castello_1";

                // use the activity's database if available, otherwise open a temporary one
                MainActivity mainActivity = MainActivity.getInstance();
                DataBaseBOT database;
                if (mainActivity != null)
                    database = mainActivity.getDb();
                else
                    database = new DataBaseBOT(context);
                // Sets the castello parameter to 1 each time a chapter 2 object is built, so
                // creating this object has a lasting side effect beyond its own fields.
                database.aggiornaParametro(tipoParametro.castello,1);

                this.numCarBenefici_scelta_1=1;this.valoreBenefici_scelta_1=Generatore.getValore(2);this.listaBenefici_scelta_1.add(tipoCaratteristica.servi);
                this.numCarBenefici_scelta_2=1;this.valoreBenefici_scelta_2=Generatore.getValore(2);this.listaBenefici_scelta_2.add(tipoCaratteristica.popolo);
                this.numCarBenefici_scelta_3=1;this.valoreBenefici_scelta_3=Generatore.getValore(2);this.listaBenefici_scelta_3.add(tipoCaratteristica.nobilta);

                // Closes only the connection opened above; the activity's database is left open
                // because it belongs to the activity, and closing it here would break later
                // queries through it.
                if (mainActivity == null)
                    database.closeDB();
                break;
            // Chapter 3: all three choices raise nobilta at level 2 and differ in their cost; the
            // effect lasts 80 and affects nobilta and vassalli at the high level.
            case 2520:
                tipo=tipoTrama.capitolo3;
                fase="3";
                this.url_immagine="evento_incontro_semplice";

                this.numCarBenefici_scelta_1=1;this.valoreBenefici_scelta_1=Generatore.getValore(2);this.listaBenefici_scelta_1.add(tipoCaratteristica.nobilta);
                this.numCarBenefici_scelta_2=1;this.valoreBenefici_scelta_2=Generatore.getValore(2);this.listaBenefici_scelta_2.add(tipoCaratteristica.nobilta);
                this.numCarBenefici_scelta_3=1;this.valoreBenefici_scelta_3=Generatore.getValore(2);this.listaBenefici_scelta_3.add(tipoCaratteristica.nobilta);
                this.numCarCosti_scelta_1=1;this.valoreCosti_scelta_1=Generatore.getValore(-1);this.listaCosti_scelta_1.add(tipoCaratteristica.oro);
                this.numCarCosti_scelta_2=1;this.valoreCosti_scelta_2=Generatore.getValore(-1);this.listaCosti_scelta_2.add(tipoCaratteristica.esercito);
                this.numCarCosti_scelta_3=1;this.valoreCosti_scelta_3=Generatore.getValore(-1);this.listaCosti_scelta_3.add(tipoCaratteristica.scienza);

                this.produceEffetto=true;
                durata=80;
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.nobilta));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.vassalli));
                break;
            // Chapter 4: each choice pairs esercito with a second benefit trait at level 1 and
            // costs a different trait at level -2; produceEffetto stays false, so no effect is
            // built.
            case 2600:
                tipo=tipoTrama.capitolo4;
                fase="4";
                this.url_immagine="evento_banditi_semplice";

                this.numCarBenefici_scelta_1=2;this.valoreBenefici_scelta_1=Generatore.getValore(1);this.listaBenefici_scelta_1.add(tipoCaratteristica.esercito);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.fazioni);
                this.numCarBenefici_scelta_2=2;this.valoreBenefici_scelta_2=Generatore.getValore(1);this.listaBenefici_scelta_2.add(tipoCaratteristica.esercito);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.oro);
                this.numCarBenefici_scelta_3=2;this.valoreBenefici_scelta_3=Generatore.getValore(1);this.listaBenefici_scelta_3.add(tipoCaratteristica.esercito);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.barbari);
                this.numCarCosti_scelta_1=1;this.valoreCosti_scelta_1=Generatore.getValore(-2);this.listaCosti_scelta_1.add(tipoCaratteristica.commercio);
                this.numCarCosti_scelta_2=1;this.valoreCosti_scelta_2=Generatore.getValore(-2);this.listaCosti_scelta_2.add(tipoCaratteristica.chiesa);
                this.numCarCosti_scelta_3=1;this.valoreCosti_scelta_3=Generatore.getValore(-2);this.listaCosti_scelta_3.add(tipoCaratteristica.vassalli);
                break;
            // Chapter 5: benefits and costs at levels 3 and -3; the third choice combines the
            // first two, in both its benefit and its cost traits; the effect lasts 200.
            case 2620:
                tipo=tipoTrama.capitolo5;
                fase="5";
                this.url_immagine="evento_cavalieri_semplice";

                this.numCarBenefici_scelta_1=1;this.valoreBenefici_scelta_1=Generatore.getValore(3);this.listaBenefici_scelta_1.add(tipoCaratteristica.ferro);
                this.numCarBenefici_scelta_2=1;this.valoreBenefici_scelta_2=Generatore.getValore(3);this.listaBenefici_scelta_2.add(tipoCaratteristica.esercito);
                this.numCarBenefici_scelta_3=1;this.valoreBenefici_scelta_3=Generatore.getValore(3);this.listaBenefici_scelta_3.add(tipoCaratteristica.ferro);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.esercito);
                this.numCarCosti_scelta_1=1;this.valoreCosti_scelta_1=Generatore.getValore(-3);this.listaCosti_scelta_1.add(tipoCaratteristica.oro);
                this.numCarCosti_scelta_2=1;this.valoreCosti_scelta_2=Generatore.getValore(-3);this.listaCosti_scelta_2.add(tipoCaratteristica.popolo);
                this.numCarCosti_scelta_3=2;this.valoreCosti_scelta_3=Generatore.getValore(-3);this.listaCosti_scelta_3.add(tipoCaratteristica.oro);
                this.listaCosti_scelta_3.add(tipoCaratteristica.popolo);
                this.produceEffetto=true;
                durata=200;
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.ferro));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.esercito));
                break;
            // Chapter 6 sets only benefits at level 3, with no costs and no effect; it shares its
            // image with chapter 14.
            case 2670:
                tipo=tipoTrama.capitolo6;
                fase="6";
                this.url_immagine="evento_fazioni_alleate_composto";

                this.numCarBenefici_scelta_1=2;this.valoreBenefici_scelta_1=Generatore.getValore(3);this.listaBenefici_scelta_1.add(tipoCaratteristica.nobilta);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.vassalli);
                this.numCarBenefici_scelta_2=2;this.valoreBenefici_scelta_2=Generatore.getValore(3);this.listaBenefici_scelta_2.add(tipoCaratteristica.fazioni);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.chiesa);
                this.numCarBenefici_scelta_3=1;this.valoreBenefici_scelta_3=Generatore.getValore(3);this.listaBenefici_scelta_3.add(tipoCaratteristica.oro);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.cibo);
                break;
            // Chapter 7: the first two choices share three benefit traits at level 2, while the
            // third gives only cibo at level 4; the effect lasts 400 and mixes the low level
            // (cibo) with the high level.
            case 2700:
                tipo=tipoTrama.capitolo7;
                fase="7";
                this.url_immagine="evento_barbari_composto";

                this.numCarBenefici_scelta_1=3;this.valoreBenefici_scelta_1=Generatore.getValore(2);this.listaBenefici_scelta_1.add(tipoCaratteristica.cibo);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.scienza);this.listaBenefici_scelta_1.add(tipoCaratteristica.cultura);
                this.numCarBenefici_scelta_2=3;this.valoreBenefici_scelta_2=Generatore.getValore(2);this.listaBenefici_scelta_2.add(tipoCaratteristica.cibo);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.scienza);this.listaBenefici_scelta_2.add(tipoCaratteristica.cultura);
                this.numCarBenefici_scelta_3=1;this.valoreBenefici_scelta_3=Generatore.getValore(4);this.listaBenefici_scelta_3.add(tipoCaratteristica.cibo);
                this.numCarCosti_scelta_1=3;this.valoreCosti_scelta_1=Generatore.getValore(-3);this.listaCosti_scelta_1.add(tipoCaratteristica.oro);
                this.listaCosti_scelta_1.add(tipoCaratteristica.pietra);this.listaCosti_scelta_1.add(tipoCaratteristica.ferro);
                this.numCarCosti_scelta_2=3;this.valoreCosti_scelta_2=Generatore.getValore(-3);this.listaCosti_scelta_2.add(tipoCaratteristica.nobilta);
                this.listaCosti_scelta_2.add(tipoCaratteristica.vassalli);this.listaCosti_scelta_2.add(tipoCaratteristica.fazioni);
                this.numCarCosti_scelta_3=2;this.valoreCosti_scelta_3=Generatore.getValore(-3);this.listaCosti_scelta_3.add(tipoCaratteristica.ferro);
                this.listaCosti_scelta_3.add(tipoCaratteristica.pietra);
                this.produceEffetto=true;
                durata=400;
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreBasso),0,tipoCaratteristica.cibo));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.scienza));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.cultura));
                break;
            // Chapter 8 sets only benefits, with no costs and no effect; the first choice is at
            // level 2, the other two at level 3.
            case 2800:
                tipo=tipoTrama.capitolo8;
                fase="8";
                this.url_immagine="evento_ricerca_composto";

                this.numCarBenefici_scelta_1=2;this.valoreBenefici_scelta_1=Generatore.getValore(2);this.listaBenefici_scelta_1.add(tipoCaratteristica.nobilta);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.vassalli);
                this.numCarBenefici_scelta_2=1;this.valoreBenefici_scelta_2=Generatore.getValore(3);this.listaBenefici_scelta_2.add(tipoCaratteristica.scienza);
                this.numCarBenefici_scelta_3=1;this.valoreBenefici_scelta_3=Generatore.getValore(3);this.listaBenefici_scelta_3.add(tipoCaratteristica.cultura);
                break;
            // Chapter 9 sets benefits only but still produces a 200-long effect, with barbari at
            // the low level and the other two traits at the high level.
            case 2820:
                tipo=tipoTrama.capitolo9;
                fase="9";
                this.url_immagine="evento_monumento_composto";

                this.numCarBenefici_scelta_1=3;this.valoreBenefici_scelta_1=Generatore.getValore(2);this.listaBenefici_scelta_1.add(tipoCaratteristica.nobilta);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.infrastrutture);this.listaBenefici_scelta_1.add(tipoCaratteristica.cultura);
                this.numCarBenefici_scelta_2=3;this.valoreBenefici_scelta_2=Generatore.getValore(2);this.listaBenefici_scelta_2.add(tipoCaratteristica.popolo);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.servi);this.listaBenefici_scelta_2.add(tipoCaratteristica.vassalli);
                this.numCarBenefici_scelta_3=2;this.valoreBenefici_scelta_3=Generatore.getValore(3);this.listaBenefici_scelta_3.add(tipoCaratteristica.barbari);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.commercio);
                this.produceEffetto=true;
                durata=200;
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.infrastrutture));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.commercio));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreBasso),0,tipoCaratteristica.barbari));
                break;
            // Chapter 10: one benefit trait per choice at level 3, with no costs and no effect.
            case 2870:
                tipo=tipoTrama.capitolo10;
                fase="10";
                this.url_immagine="evento_giustizia_composto";

                this.numCarBenefici_scelta_1=1;this.valoreBenefici_scelta_1=Generatore.getValore(3);this.listaBenefici_scelta_1.add(tipoCaratteristica.commercio);
                this.numCarBenefici_scelta_2=1;this.valoreBenefici_scelta_2=Generatore.getValore(3);this.listaBenefici_scelta_2.add(tipoCaratteristica.barbari);
                this.numCarBenefici_scelta_3=1;this.valoreBenefici_scelta_3=Generatore.getValore(3);this.listaBenefici_scelta_3.add(tipoCaratteristica.esercito);
                break;
            // Chapter 11: costs differ in level, -2 for the first two choices and -3 for the
            // third; the effect lasts 200, with three high-level influences.
            case 2900:
                tipo=tipoTrama.capitolo11;
                fase="11";
                this.url_immagine="evento_spionaggio_semplice";

                this.numCarBenefici_scelta_1=2;this.valoreBenefici_scelta_1=Generatore.getValore(3);this.listaBenefici_scelta_1.add(tipoCaratteristica.nobilta);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.popolo);this.listaBenefici_scelta_1.add(tipoCaratteristica.servi);
                this.numCarBenefici_scelta_2=2;this.valoreBenefici_scelta_2=Generatore.getValore(3);this.listaBenefici_scelta_2.add(tipoCaratteristica.popolo);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.nobilta);
                this.numCarBenefici_scelta_3=2;this.valoreBenefici_scelta_3=Generatore.getValore(3);this.listaBenefici_scelta_3.add(tipoCaratteristica.popolo);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.nobilta);
                this.numCarCosti_scelta_1=2;this.valoreCosti_scelta_1=Generatore.getValore(-2);this.listaCosti_scelta_1.add(tipoCaratteristica.oro);
                this.listaCosti_scelta_1.add(tipoCaratteristica.cibo);
                this.numCarCosti_scelta_2=3;this.valoreCosti_scelta_2=Generatore.getValore(-2);this.listaCosti_scelta_2.add(tipoCaratteristica.commercio);
                this.listaCosti_scelta_2.add(tipoCaratteristica.cultura);this.listaCosti_scelta_2.add(tipoCaratteristica.scienza);
                this.numCarCosti_scelta_3=1;this.valoreCosti_scelta_3=Generatore.getValore(-3);this.listaCosti_scelta_3.add(tipoCaratteristica.chiesa);
                this.produceEffetto=true;
                durata=200;
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.oro));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.popolo));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.chiesa));
                break;
            // Chapter 12: the third choice shares the chiesa trait with the first but at the
            // weaker level 1; there are no costs and no effect.
            case 2950:
                tipo=tipoTrama.capitolo12;
                fase="12";
                this.url_immagine="evento_diplomazia_semplice";

                this.numCarBenefici_scelta_1=1;this.valoreBenefici_scelta_1=Generatore.getValore(3);this.listaBenefici_scelta_1.add(tipoCaratteristica.chiesa);
                this.numCarBenefici_scelta_2=1;this.valoreBenefici_scelta_2=Generatore.getValore(3);this.listaBenefici_scelta_2.add(tipoCaratteristica.oro);
                this.numCarBenefici_scelta_3=1;this.valoreBenefici_scelta_3=Generatore.getValore(1);this.listaBenefici_scelta_3.add(tipoCaratteristica.chiesa);
                break;
            // Chapter 13 has the largest influence list, six traits, alternating between the low
            // level (cibo, oro, infrastrutture) and the high level (scienza, cultura, commercio).
            case 3000:
                tipo=tipoTrama.capitolo13;
                fase="13";
                this.url_immagine="evento_assedio_composto";

                this.numCarBenefici_scelta_1=2;this.valoreBenefici_scelta_1=Generatore.getValore(3);this.listaBenefici_scelta_1.add(tipoCaratteristica.scienza);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.commercio);this.listaBenefici_scelta_1.add(tipoCaratteristica.cibo);
                this.numCarBenefici_scelta_2=2;this.valoreBenefici_scelta_2=Generatore.getValore(3);this.listaBenefici_scelta_2.add(tipoCaratteristica.oro);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.cultura);this.listaBenefici_scelta_2.add(tipoCaratteristica.infrastrutture);
                this.numCarBenefici_scelta_3=2;this.valoreBenefici_scelta_3=Generatore.getValore(3);this.listaBenefici_scelta_3.add(tipoCaratteristica.scienza);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.commercio);this.listaBenefici_scelta_3.add(tipoCaratteristica.cibo);this.listaBenefici_scelta_3.add(tipoCaratteristica.oro);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.cultura);this.listaBenefici_scelta_3.add(tipoCaratteristica.infrastrutture);
                this.numCarCosti_scelta_1=1;this.valoreCosti_scelta_1=Generatore.getValore(-3);this.listaCosti_scelta_1.add(tipoCaratteristica.vassalli);
                this.numCarCosti_scelta_2=1;this.valoreCosti_scelta_2=Generatore.getValore(-3);this.listaCosti_scelta_2.add(tipoCaratteristica.nobilta);
                this.numCarCosti_scelta_3=1;this.valoreCosti_scelta_3=Generatore.getValore(-3);this.listaCosti_scelta_3.add(tipoCaratteristica.chiesa);
                this.produceEffetto=true;
                durata=200;
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreBasso),0,tipoCaratteristica.cibo));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreBasso),0,tipoCaratteristica.oro));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.scienza));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.cultura));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreBasso),0,tipoCaratteristica.infrastrutture));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.commercio));
                break;
            // Chapter 14 gives the third choice a benefit but no cost; it reuses the chapter 6
            // image, while its text keys still use fase "14".
            case 3100:
                tipo=tipoTrama.capitolo14;
                fase="14";
                this.url_immagine="evento_fazioni_alleate_composto";

                this.numCarBenefici_scelta_1=3;this.valoreBenefici_scelta_1=Generatore.getValore(3);this.listaBenefici_scelta_1.add(tipoCaratteristica.popolo);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.nobilta);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.servi);
                this.numCarBenefici_scelta_2=1;this.valoreBenefici_scelta_2=Generatore.getValore(2);this.listaBenefici_scelta_2.add(tipoCaratteristica.vassalli);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.fazioni);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.chiesa);
                this.numCarBenefici_scelta_3=1;this.valoreBenefici_scelta_3=Generatore.getValore(3);this.listaBenefici_scelta_3.add(tipoCaratteristica.infrastrutture);
                this.numCarCosti_scelta_1=1;this.valoreCosti_scelta_1=Generatore.getValore(-2);this.listaCosti_scelta_1.add(tipoCaratteristica.cibo);
                this.listaCosti_scelta_1.add(tipoCaratteristica.oro);
                this.numCarCosti_scelta_2=1;this.valoreCosti_scelta_2=Generatore.getValore(-1);this.listaCosti_scelta_2.add(tipoCaratteristica.cibo);
                this.listaCosti_scelta_2.add(tipoCaratteristica.oro);
                // Restates the constructor defaults for this choice, leaving it with a zero count,
                // an empty cost list and a level-0 value.
                this.numCarCosti_scelta_3=0;this.valoreCosti_scelta_3=Generatore.getValore(0);
                break;
            // Chapter 15 has the longest effect, 480, with three low-level influences and three
            // high-level ones, while its choices carry only benefits.
            case 3150:
                tipo=tipoTrama.capitolo15;
                fase="15";
                this.url_immagine="evento_esplorazione_semplice";

                this.numCarBenefici_scelta_1=1;this.valoreBenefici_scelta_1=Generatore.getValore(3);this.listaBenefici_scelta_1.add(tipoCaratteristica.barbari);
                this.numCarBenefici_scelta_2=1;this.valoreBenefici_scelta_2=Generatore.getValore(3);this.listaBenefici_scelta_2.add(tipoCaratteristica.fazioni);
                this.numCarBenefici_scelta_3=1;this.valoreBenefici_scelta_3=Generatore.getValore(3);this.listaBenefici_scelta_3.add(tipoCaratteristica.chiesa);
                this.produceEffetto=true;
                durata=480;
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreBasso),0,tipoCaratteristica.pietra));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreBasso),0,tipoCaratteristica.ferro));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreBasso),0,tipoCaratteristica.esercito));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.vassalli));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.fazioni));
                liaff_influenza.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(valoreModificatoreAlto),0,tipoCaratteristica.barbari));
                break;
            // Chapter 16, the last year handled: one level-3 benefit per choice, no costs and no
            // effect.
            case 3350:
                tipo=tipoTrama.capitolo16;
                fase="16";
                this.url_immagine="evento_azioni_sovrano";

                this.numCarBenefici_scelta_1=1;this.valoreBenefici_scelta_1=Generatore.getValore(3);this.listaBenefici_scelta_1.add(tipoCaratteristica.vassalli);
                this.numCarBenefici_scelta_2=1;this.valoreBenefici_scelta_2=Generatore.getValore(3);this.listaBenefici_scelta_2.add(tipoCaratteristica.nobilta);
                this.numCarBenefici_scelta_3=1;this.valoreBenefici_scelta_3=Generatore.getValore(3);this.listaBenefici_scelta_3.add(tipoCaratteristica.oro);
                break;
        }

        // Reset to empty text so the field is non-null even when no effect is built.
        descrizioneEffetti="";
        // Skipped for unmatched years and for chapters without effects, leaving effetto null and
        // the description empty.
        if (produceEffetto)
        {
            for (InfluenzaCaratteristiche item_aff_influenza : liaff_influenza) {
                String segno = "";
                // Only positive modifiers get an explicit "+"; negative ones already carry "-"
                // when the int is turned into text, and zero gets no sign. For example, 2 gives
                // "<title> +2; " and -3 gives "<title> -3; ", and the text keeps a trailing "; "
                // after the last entry.
                if (item_aff_influenza.modificatore>0)
                    segno="+";
                descrizioneEffetti+=Caratteristica.getTitolo(item_aff_influenza.tipoCar, context)+" "+segno+item_aff_influenza.modificatore+"; ";
            }
            // For chapter 1 this yields "evento_castello_0_small"; the effect uses the small
            // variant while url_immagine keeps the base name.
            String url_imgsmall=url_immagine+"_small";
            // The effect's id is the text form of tipo; its title and description come from
            // resource keys built from fase, for example "trama_semplice_scena_13_evento_titolo"
            // in chapter 13; it receives the chapter's durata and the same influence list used for
            // the summary above.
            effetto=new Effetto(String.valueOf(tipo),
                    Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_" + fase + "_evento_titolo", context),
                    Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_" + fase + "_effetto_descrizione", context),
                    url_imgsmall,durata,liaff_influenza,liaff_messaggioiniziale,tipoEffetto.aturni);
        }
    }
}
