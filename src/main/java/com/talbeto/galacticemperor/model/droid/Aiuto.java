/*
 * Builds the help offers the player can buy, each tied to an effect on game characteristics. The
 * constructor turns an Effetto plus a price and a success percentage into ready-to-show strings:
 * cost, success label, duration and one line per modified characteristic. generaAiutiGioco reads
 * the current parameter data and subtracts the negotiation talent discount from every price. It
 * then builds either a fixed ladder of tiers for one characteristic or one offer per listed
 * characteristic when asked for all of them. GetPersonaggio picks the character whose name and
 * image front each offer.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class Aiuto  {

    public String titolo;
    public String descrizione;

    public int prezzo;
    public String costo;

    public int percSuccesso;
    public String probabilita;

    public String durata;

    public Effetto effetto;
    public String effetti;

    public String url_immagine;


    public Aiuto(String titolo,String descrizione,  int prezzo, int percSuccesso, Effetto effetto, Context context) {
          this.titolo = titolo;

        this.prezzo =  prezzo;
        // The numeric prezzo is kept for game logic, and costo is its display form, e.g. 30
        // becomes "30 XP".
        this.costo = String.valueOf(prezzo) + " XP";

        this.percSuccesso = percSuccesso;
        this.probabilita = context.getString(R.string.eti_successo).toUpperCase() + " " + String.valueOf(percSuccesso) + " % ";

        this.effetto = effetto;
        this.descrizione = descrizione;

        // The image comes from the effect, so the effect must be non-null before this line.
        this.url_immagine = this.effetto.url_immagine;


        // Zero quarters marks an immediate effect; otherwise the count is shown with the quarters
        // label, e.g. 5 gives "5 " plus that label.
        if (this.effetto.numTrimestri == 0) {
            this.durata = context.getString(R.string.eti_durata_effetto_immediato);
        } else {
            this.durata = String.valueOf(this.effetto.numTrimestri) + " " + context.getString(R.string.eti_durata_effetto_trimestri);
        }



        // Each influence adds a newline, the characteristic title and its signed modifier, so the
        // text starts with a newline. Positive values get " +" (4 gives " +4"), while zero and
        // negatives get only a space because a negative already carries its minus sign (-3 gives "
        // -3").
        this.effetti = "";
        for (InfluenzaCaratteristiche influenzaCaratteristiche : this.effetto.listaInfluenzaCaratteristiche) {
            this.effetti += "\n" + Caratteristica.getTitolo(influenzaCaratteristiche.tipoCar,  context);
            String segno = influenzaCaratteristiche.modificatore > 0 ? " +" : " ";
            this.effetti += segno + String.valueOf(influenzaCaratteristiche.modificatore);
        }
    }




    /**
     * Returns a fresh list that is rebuilt on every call from stored parameters and random draws,
     * so repeated calls can give different modifiers, success chances and secondary
     * characteristics.
     */
    public static ArrayList<Aiuto> generaAiutiGioco(tipoCaratteristica caratteristica, Context context){

        ArrayList<Aiuto> aiutiGioco = new ArrayList<Aiuto>();

        // Leggo le caratteristiche alte/basse e quelle non basse
        DatiParametri.getValoreCaratteristicheAlteBasse(false, DatiParametri.getValoreParametro(tipoParametro.anno, context), DatiParametri.getValoreParametro(tipoParametro.trimestre, context), context );
        // This list decides two things below: whether a fourth tier exists, and which
        // characteristics can be drawn as the secondary, negatively affected one.
        ArrayList<DatiParametri> listaCaratteristicheAlteBasse = DatiParametri.getValoreCaratteristicheNonBasse(context);

        // I compensatori dai personaggi che fanno diminuire i costi
        int  bonusPercCostoAiuti = 0;

        // Ottengo il bonus da fare applicare dal Talento
        Talento talento = new Talento(tipoTalento.talento_negoziazione, context);
        // The discount is score times modifier, counted only for a positive score, e.g. 2 × 5 =
        // 10. It is later subtracted straight from each XP price.
        if (talento.punteggio  > 0  ) {
            bonusPercCostoAiuti = bonusPercCostoAiuti + (talento.punteggio * talento.modificatore);
        }



        // Per ALCUNE caratteristiche inizializzo le varie possibilita'
        if (caratteristica != tipoCaratteristica.tutte ) {

            // Number of tiers offered: 4 when the list above has entries, otherwise 3.
            int numerominoreUno;
            if (listaCaratteristicheAlteBasse.size() > 0) {
                numerominoreUno = 4; // fino a 4
            } else {
                numerominoreUno = 3; //fino a 3
            }


            // pos runs from 1 to numerominoreUno inclusive, producing one offer per tier.
            for (int pos = 1; pos < numerominoreUno + 1; pos++) {
                int prezzo, mod, durata;
                int percSucc = 100;

                // Tier 1 defaults are modifier level 1, 20 XP, duration 30 and certain success.
                // The branches below override these for higher tiers.
                mod = Generatore.getModificatoreCaratteristica(pos );
                prezzo = 20; //XP
                durata = 30;


                // Higher tiers cost more and last less: tier 2 uses level 3 for 30 XP, tier 3 uses
                // level 5 for 40 XP, and both get a random success chance. Tier 4 keeps 100%
                // success, costs 40 and stacks two level-5 modifiers plus 5.
                if (pos == 2) {
                    percSucc = Utility.getNumero(70, 80);
                    mod = Generatore.getModificatoreCaratteristica(pos + 1);
                    prezzo = 30;
                    durata = 15;
                } else if (pos == 3) {
                    percSucc = Utility.getNumero(60, 70);
                    mod = Generatore.getModificatoreCaratteristica(5);
                    prezzo = 40;
                    durata = 10;
                } else if (pos == 4) {
                    mod = Generatore.getModificatoreCaratteristica(5) + Generatore.getModificatoreCaratteristica(5) + 5;
                    prezzo = 40;
                    durata = 5;
                }

                // Every tier gets +5 on top of its base, so tier 4 ends up 10 above its two
                // level-5 draws.
                mod = mod + 5;

                // Worked example: tier 3 with a talent discount of 10 costs 40 − 10 = 30 XP.
                prezzo = prezzo - bonusPercCostoAiuti;

                // Creo gli influenzaCaratteristiche
                ArrayList<InfluenzaCaratteristiche> listaInfluenzaCaratteristiche = new ArrayList<InfluenzaCaratteristiche>();
                listaInfluenzaCaratteristiche.add(new InfluenzaCaratteristiche(mod, 0, caratteristica));
                // Only the last tier, and only when the list is non-empty, pays for its larger
                // bonus with a second influence. That influence is a negative-level modifier on a
                // randomly drawn characteristic from the list.
                if (listaCaratteristicheAlteBasse.size() > 0 && pos == numerominoreUno) {
                    // Aggiungo anche una caratteristica bassa tra quelle basse
                    tipoCaratteristica caratteristicaBassa = Caratteristica.getClasseTipoDaStringaTipo(listaCaratteristicheAlteBasse.get(Utility.getNumero(0, listaCaratteristicheAlteBasse.size())).tipo);
                    int modificatoreBassa = Generatore.getModificatoreCaratteristica(-pos);
                    listaInfluenzaCaratteristiche.add(new InfluenzaCaratteristiche(modificatoreBassa, 0, caratteristicaBassa));
                }

                // The same character supplies the effect's author and image and the offer's title.
                Personaggio personaggio = GetPersonaggio(caratteristica, context);

                String descrizioneEffetto = context.getString(R.string.aiuti_specialista_titolo) + " ";
                descrizioneEffetto += Caratteristica.getTitolo(caratteristica, context) + ". ";
                // The tier number picks a tier-specific description from resources, e.g. key
                // "aiuto_specialista_tipologia_2".
                descrizioneEffetto += Utility.getValoreDaChiaveRisorsaFile("aiuto_specialista_tipologia_" + String.valueOf(pos), context);

                String nomeEffetto = context.getString(R.string.aiuti_specialista_titolo).toLowerCase() + "_";
                // Minute-of-day, second-of-day and a random number are appended to make effect
                // names vary between offers built for the same characteristic.
                nomeEffetto += Caratteristica.getTitolo(caratteristica, context).toLowerCase() + "_" + DateTime.now().minuteOfDay() + DateTime.now().secondOfDay() + String.valueOf(Utility.getNumero(1000, 2000));

                Effetto effetto = new Effetto(nomeEffetto,
                        personaggio.nomeCompleto,
                        descrizioneEffetto,
                        personaggio.url_immagine, durata, listaInfluenzaCaratteristiche, null, tipoEffetto.aturni);


                context.getString(R.string.aiuti_descrizione_effetto);

                // The offer reuses the effect's description, and its image is read from the effect
                // in the constructor.
                Aiuto aiuto = new Aiuto(personaggio.nomeCompleto, effetto.descrizione,  prezzo, percSucc, effetto, context);

                aiutiGioco.add(aiuto);
            }
        }
        else {

            // Branch for all characteristics: one candidate offer per entry, built only when the
            // list above has entries.
            ArrayList<DatiParametri> listaCaratteristicheBasse = DatiParametri.getValoreCaratteristicheNonBasse(context);

            if (listaCaratteristicheAlteBasse.size() > 0) {
                for (DatiParametri datiCarAlta : listaCaratteristicheBasse) {
                    tipoCaratteristica caratteristicaAlta = Caratteristica.getClasseTipoDaStringaTipo(datiCarAlta.tipo);

                    // Each candidate here has fixed terms: 50 XP less the discount, duration 5,
                    // certain success, and a modifier of level 4 plus 10.
                    int prezzo, mod, durata;
                    int percSucc = 100;

                    prezzo = 50;
                    prezzo = prezzo - bonusPercCostoAiuti;
                    durata = 5; //trimestri
                    mod = Generatore.getModificatoreCaratteristica(4) + 10;

                    // Creo gli influenzaCaratteristiche
                    ArrayList<InfluenzaCaratteristiche> listaInfluenzaCaratteristiche = new ArrayList<InfluenzaCaratteristiche>();
                    listaInfluenzaCaratteristiche.add(new InfluenzaCaratteristiche(mod, 0, caratteristicaAlta));

                    // Aggiungo anche una caratteristica bassa tra quelle basse
                    tipoCaratteristica caratteristicaBassa = Caratteristica.getClasseTipoDaStringaTipo(listaCaratteristicheAlteBasse.get(Utility.getNumero(0, listaCaratteristicheAlteBasse.size())).tipo);

                    // A candidate is dropped when the random draw picks its own characteristic, so
                    // the result can be shorter than the list or empty.
                    if (caratteristicaBassa != caratteristicaAlta) {
                        int modificatoreBassa = Generatore.getModificatoreCaratteristica(-3);
                        listaInfluenzaCaratteristiche.add(new InfluenzaCaratteristiche(modificatoreBassa, 0, caratteristicaBassa));

                        Personaggio personaggio = GetPersonaggio(caratteristicaAlta, context);

                        String descrizioneEffetto = context.getString(R.string.aiuti_specialista_titolo) + " ";
                        // The title is read through a resource key built from the enum's string
                        // form, e.g. "caratteristica_" + value + "_titolo". The tier-3 description
                        // text is reused for every entry.
                        descrizioneEffetto += Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + caratteristicaAlta + "_titolo", context) + ". ";
                        descrizioneEffetto += Utility.getValoreDaChiaveRisorsaFile("aiuto_specialista_tipologia_" + String.valueOf(3), context);

                        // Unlike the single-characteristic branch, this name has no time or random
                        // suffix, so the same characteristic always yields the same effect name.
                        String nomeEffetto = context.getString(R.string.aiuti_specialista_titolo) + "_";
                        nomeEffetto += Caratteristica.getTitolo(caratteristicaAlta, context);

                        Effetto effetto = new Effetto(
                                nomeEffetto,
                                personaggio.nomeCompleto,
                                descrizioneEffetto,
                                personaggio.url_immagine, durata, listaInfluenzaCaratteristiche, null, tipoEffetto.aturni);

                        context.getString(R.string.aiuti_descrizione_effetto);

                        Aiuto aiuto = new Aiuto(personaggio.nomeCompleto, effetto.descrizione,  prezzo, percSucc, effetto, context);

                        aiutiGioco.add(aiuto);
                    }
                }
            }
        }

        return aiutiGioco;
    }




    /**
     * Maps each characteristic to the kind of character that offers help for it; several map to
     * the same kind, e.g. ferro, pietra, commercio, scienza and infrastrutture all give mercante.
     * Any value not handled by the switch keeps the barbaro default.
     */
    public static Personaggio GetPersonaggio(tipoCaratteristica tipo, Context context){
        tipoPersonaggio tipopers = tipoPersonaggio.barbaro;
        switch (tipo) {
            case barbari: tipopers = tipoPersonaggio.barbaro; break;
            case chiesa: tipopers = tipoPersonaggio.chiesa; break;
            case cibo:   tipopers = tipoPersonaggio.popolano; break;
            case commercio:  tipopers = tipoPersonaggio.mercante; break;
            case cultura: tipopers = tipoPersonaggio.nobile; break;
            case esercito: tipopers = tipoPersonaggio.esercito; break;
            case fazioni: tipopers = tipoPersonaggio.spia; break;
            case ferro:   tipopers = tipoPersonaggio.mercante; break;
            case infrastrutture: tipopers = tipoPersonaggio.mercante; break;
            case nobilta:  tipopers = tipoPersonaggio.nobile; break;
            case oro:  tipopers = tipoPersonaggio.nobile; break;
            case pietra:  tipopers = tipoPersonaggio.mercante; break;
            case popolo:  tipopers = tipoPersonaggio.popolano; break;
            case scienza:  tipopers = tipoPersonaggio.mercante; break;
            case vassalli: tipopers = tipoPersonaggio.cavaliere; break;
            case servi: tipopers = tipoPersonaggio.popolano; break;
        }
        return new Personaggio(tipopers, context);
    }
}
