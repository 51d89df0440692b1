/*
 * Builds a calamity event of a given type and turns it into a timed Effetto. The constructor loads
 * the title, description and image name from keys built from the type's name. It then calls
 * generaModificatori, which picks penalty strengths from the difficulty setting and creates
 * per-characteristic modifiers for the type. That method appends each modifier to the effects text
 * and shortens the event's duration by a talent and an optional guest. The Effetto it stores holds
 * the result.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;

/**
 * One calamity event; titolo, descrizione and url_immagine are fixed in the constructor, while
 * descrizioneEffetti and effetto are produced by generaModificatori.
 */
public class Catastrofe {

    /**
     * Calamity kind; its enum constant name becomes part of every resource key and image name
     * built in the constructor.
     */
    public tipoCatastrofe tipo;
    /**
     * Timed effect built by generaModificatori; it is null only until the constructor's final call
     * returns.
     */
    public Effetto effetto;
    /**
     * Kept for generaModificatori, which needs it for settings, string resources, talent and guest
     * lookups.
     */
    private Context context;

    public String titolo;
    public String url_immagine;
    public String descrizione;
    /**
     * Starts as the uppercased label plus ": ", then gets one "<characteristic> <value>; " entry
     * per modifier.
     */
    public String descrizioneEffetti;

    public Catastrofe(tipoCatastrofe tipo, Context context) {
        this.context = context;
        this.tipo = tipo;

        // For the constant terremoto this yields "evento_terremoto_semplice_small".
        this.url_immagine = "evento_" + this.tipo + "_semplice_small";
        // Lookup key follows the same pattern, for example "terremoto_semplice_evento_titolo"; the
        // description uses the "_descrizione" suffix.
        this.titolo = Utility.getValoreDaChiaveRisorsaFile(this.tipo + "_semplice_evento_titolo", context);
        this.descrizione = Utility.getValoreDaChiaveRisorsaFile(this.tipo + "_semplice_evento_descrizione", context);
        // Only the label prefix is set here; the effect entries are appended later by
        // generaModificatori.
        this.descrizioneEffetti = context.getString(R.string.caratteristica_trimestre).toUpperCase() + ": ";

        // Must run last, because it reads context and appends to descrizioneEffetti, which are
        // both assigned above.
        generaModificatori();
    }

    /**
     * Appends to descrizioneEffetti rather than resetting it, so every call adds another set of
     * entries after the earlier ones and replaces effetto with a new one.
     */
    public void generaModificatori() {
        // Filled by the switch below; the same list feeds both the effects text and the Effetto.
        ArrayList<InfluenzaCaratteristiche> modificatoriCatastrofi = new ArrayList<>();
        // Never filled in this method, so the Effetto always receives an empty percentage list.
        ArrayList<InfluenzaPercentuali> percentualiDaApplicare = new ArrayList<>();

        // Difficulty level read from app settings under "LivelloDifficolta".
        int difficolta = appSettings.getset_integer(context,"LivelloDifficolta", 1, false, 0);
        int dicepool;
        int diceResult;
        // Values passed to Generatore.getModificatoreTratto: difficulty 0 gives -3/-2, 2 gives
        // -5/-4, and 1 or any other value gives -4/-3. dicepool is always one above diceResult.
        switch (difficolta) {
            case 0:
                diceResult = -3;
                dicepool = -2;
                break;
            case 2:
                diceResult = -5;
                dicepool = -4;
                break;
            case 1:
            default:
                diceResult = -4;
                dicepool = -3;
                break;
        }

        // MODIFICATORI EVENTI SEMPLICI
        switch (this.tipo) {
            // The first nine types (terremoto to valanga) each add four modifiers built from
            // diceResult. Each characteristic gets its own call to getModificatoreTratto, and
            // every modifier passes 0 as the second argument.
            case terremoto:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.infrastrutture));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.commercio));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.cultura));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.scienza));
                break;
            case alluvione:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.oro));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.cibo));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.pietra));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.ferro));
                break;
            case peste:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.popolo));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.servi));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.nobilta));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.esercito));
                break;
            case eruzione:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.fazioni));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.vassalli));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.nobilta));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.chiesa));
                break;
            case scissione:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.esercito));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.ferro));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.vassalli));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.nobilta));
                break;
            case siccita:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.popolo));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.nobilta));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.servi));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.vassalli));
                break;
            case incendio:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.popolo));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.nobilta));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.infrastrutture));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.commercio));
                break;
            case tornado:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.popolo));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.nobilta));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.chiesa));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.cultura));
                break;
            case valanga:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.popolo));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.nobilta));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.chiesa));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(diceResult), 0, tipoCaratteristica.vassalli));
                break;
            // The remaining types (barbari to spiritimalvagi) add only two modifiers each, built
            // from the milder dicepool value. A type not listed in the switch leaves the list
            // empty, so the event has no modifiers and the text shows only the label.
            case barbari:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.vassalli));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.barbari));
                break;
            case interdizione:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.chiesa));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.fazioni));
                break;
            case robinhood:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.nobilta));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.oro));
                break;
            case vichinghi:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.commercio));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.infrastrutture));
                break;
            case rivolte:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.servi));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.popolo));
                break;
            case streghe:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.popolo));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.cultura));
                break;
            case invernorigido:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.fazioni));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.cibo));
                break;
            case spiritimalvagi:
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.pietra));
                modificatoriCatastrofi.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(dicepool), 0, tipoCaratteristica.ferro));
                break;
        }

        // effetti
        for (InfluenzaCaratteristiche mod : modificatoriCatastrofi) {
            // A "+" is added only for positive values; negatives already print their "-", and zero
            // prints as "0".
            String prefisso = (mod.modificatore > 0) ? "+" : "";
            // A modifier of -2 adds "<title> -2; ", where the title comes from
            // Caratteristica.getTitolo for its characteristic.
            this.descrizioneEffetti += Caratteristica.getTitolo(mod.tipoCar, context) + " " + prefisso + String.valueOf(mod.modificatore) + "; ";
        }

        // effetti generali
        int durataEvento = Parametri.NUM_TRIMESTRI_CATASTROFI();
        // Talent level and modifier reduce the duration only when punteggio is above zero. For
        // example, punteggio 2 and modificatore 1 remove 2 turns, so a base of 4 would become 2.
        Talento talentoAuspicio = new Talento(tipoTalento.talento_logistica, context);
        int riduzioneDurata = 0;
        if (talentoAuspicio.punteggio > 0)
            riduzioneDurata += talentoAuspicio.punteggio * talentoAuspicio.modificatore;
        // Nothing in this method keeps durataEvento from reaching zero or going negative when the
        // talent and the guest together exceed the base.
        durataEvento -= riduzioneDurata;

        // se c'è un ospite che aiuta il castello nelle catastrofi (ospite id = 2)
        // riduci la durata in base agli effetti dell'ospite
        if (DatiCastelloElementi.verificaEsistenzaOspite(2, context)) {
            // Built only when a guest with id 2 exists; its parametro1 is subtracted from the
            // duration in turns after the talent reduction.
            CastelloOspite ospiteDicatastrofi = new CastelloOspite(0, 2,0,  0,context);
            durataEvento -= ospiteDicatastrofi.parametro1;
        }

        // The type's name becomes the effect's key, and tipoEffetto.aturni marks it as a
        // turn-limited effect lasting durataEvento.
        this.effetto = new Effetto(
                String.valueOf(this.tipo),
                this.titolo,
                this.descrizione,
                url_immagine,
                durataEvento,
                modificatoriCatastrofi,
                percentualiDaApplicare,
                tipoEffetto.aturni);
    }
}
