/*
 * Turns one character skill (a type plus a percentage) into its gameplay effects and the text that
 * describes them. The constructor sums base and bonus into `percentuale`, builds the title, then
 * calls `generaEffetti`. `generaEffetti` uses `getPunteggiBonus` to map the percentage to a band.
 * It fills the event-influence list and the role bonus, then assembles the active, passive and
 * extended descriptions. `getBonusPercSuccessoDaAbilitaSovrano` rebuilds the living sovereign's
 * diplomazia, gestione, intrigo and tattica skills this way and adds up their influence on one
 * event type.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;

import java.util.ArrayList;
import java.util.Locale;

/* Attraverso questa classe possiamo interrogare i dati derivanti da una abilità: lista di effetti (compresi quelli secondari, messaggi da visualizzare, ...) */
public class Abilita {

    /**
     * Chooses the branch taken in `generaEffetti`, and its `toString()` forms the resource keys
     * for title, description and active text.
     */
    public tipoAbilita tipo;
    /**
     * Base plus bonus with no clamping; every band lookup, title and placeholder uses this sum.
     */
    public int percentuale;
    /**
     * Set from the type in the constructor, then replaced inside `generaEffetti` for each of the
     * six types that have a case there.
     */
    public String url_immagine;
    public String titolo;
    public String descrizione;
    public String descrizioneEstesa;

    public String descrizioneAbilitaAttiva;
    public String descrizioneAbilitaPassiva;

    /**
     * Set true by the diplomazia, intrigo, tattica and gestione branches; it decides whether the
     * passive text lists bonuses or just the "none" text.
     */
    public boolean effettiSecondariPrevisti;
    /**
     * Holds two entries at most, both with the same band percentage. Nothing is added for difesa
     * or potere.
     */
    public ArrayList<InfluenzaPercentuali> listaInfluenzaPercentuali;
    /**
     * Only the field that matches the skill type is set (intrigo→spy, tattica→general,
     * diplomazia→ambassador, gestione→mayor); the other three stay 0.
     */
    public int bonusCompetenzaSpia;
    public int bonusCompetenzaGenerale;
    public int bonusCompetenzaAmbasciatore;
    public int bonusCompetenzaSindaco;

    /**
     * Kept so that `generaEffetti` can read string resources when it runs again after
     * construction.
     */
    Context context;

    //region COSTRUTTORI
    public Abilita(tipoAbilita tipoAbilita, int abilita_base, int abilita_bonus, Context pContext) {
        int pTotalePerc;
        context = pContext;
        tipo = tipoAbilita;
        // Example: base 20 and bonus 7 give 27, which falls in the 25–49 band.
        pTotalePerc = abilita_base + abilita_bonus;
        percentuale = pTotalePerc;
        url_immagine = "tratto_" + tipo.toString();

        // Zero-padded to two digits, so 8 shows as "08%". Values of 100 or more print all their
        // digits.
        titolo = Utility.getValoreDaChiaveRisorsaFile("cst_skill_" + tipo.toString() + "_eti",context) +
                " " + String.format(Locale.US, "%02d", percentuale) + "%";
        descrizione = Utility.getValoreDaChiaveRisorsaFile("cst_skill_" + tipo.toString() + "_descrizione",context);

        // genera e costruisci eventuali bonus e malus in base a percentuale e tipo
        generaEffetti();
    }
    //endregion

    public void generaEffetti() {
        // Every derived field is reset first, so calling this again after changing `percentuale`
        // or `tipo` rebuilds the effects from scratch instead of adding to old ones.
        listaInfluenzaPercentuali = new ArrayList<>();
        bonusCompetenzaSpia = 0;
        bonusCompetenzaGenerale = 0;
        bonusCompetenzaAmbasciatore = 0;
        bonusCompetenzaSindaco = 0;
        effettiSecondariPrevisti = false;
        // Index 0 is the event-influence percentage and index 1 is the role competence bonus. For
        // example, 60 gives {6, 10}.
        int[] rispostaBonus = getPunteggiBonus(percentuale);
        int bonusInfluenzaEventi = rispostaBonus[0];
        int bonusCompetenza = rispostaBonus[1];

        switch (tipo) {
            case diplomazia:
                // _NUM_ is the skill percentage, _NUM2_ the base social-event percentage from
                // `Parametri`, and _NUM3_ their sum. The four social/military branches use this
                // same template.
                descrizioneAbilitaAttiva = context.getString(R.string.cst_skill_abilita_bonus_principale).toUpperCase() + "\n" +
                        context.getString(R.string.cst_skill_descrizione_attiva_generica)
                                .replace("_NUM_",  String.format(Locale.US, "%02d", percentuale))
                                .replace("_NUM2_", String.valueOf(Parametri.PARENTI_EVENTISOCIALI_PERCBASE()))
                                .replace("_NUM3_", String.valueOf(Parametri.PARENTI_EVENTISOCIALI_PERCBASE() + percentuale));
                effettiSecondariPrevisti = true;
                bonusCompetenzaAmbasciatore = bonusCompetenza;
                // Example at 60%: adds diplomatico and feste at 6 each, and
                // `bonusCompetenzaAmbasciatore` becomes 10.
                if (bonusInfluenzaEventi > 0) {
                    listaInfluenzaPercentuali.add(new InfluenzaPercentuali(tipoEvento.diplomatico,bonusInfluenzaEventi));
                    listaInfluenzaPercentuali.add(new InfluenzaPercentuali(tipoEvento.feste,bonusInfluenzaEventi));
                }
                url_immagine = "ricerca_oratoria";
                break;
            case intrigo:
                descrizioneAbilitaAttiva = context.getString(R.string.cst_skill_abilita_bonus_principale).toUpperCase() + "\n" +
                        context.getString(R.string.cst_skill_descrizione_attiva_generica)
                                .replace("_NUM_",  String.format(Locale.US, "%02d", percentuale))
                                .replace("_NUM2_", String.valueOf(Parametri.PARENTI_EVENTISOCIALI_PERCBASE()))
                                .replace("_NUM3_", String.valueOf(Parametri.PARENTI_EVENTISOCIALI_PERCBASE() + percentuale));
                effettiSecondariPrevisti = true;
                bonusCompetenzaSpia = bonusCompetenza;
                url_immagine = "evento_sabotaggio_semplice_small";
                if (bonusInfluenzaEventi > 0) {
                    listaInfluenzaPercentuali.add(new InfluenzaPercentuali(tipoEvento.intrigo,bonusInfluenzaEventi));
                    listaInfluenzaPercentuali.add(new InfluenzaPercentuali(tipoEvento.rivolta,bonusInfluenzaEventi));
                }
                break;
            case tattica:
                descrizioneAbilitaAttiva = context.getString(R.string.cst_skill_abilita_bonus_principale).toUpperCase() + "\n" +
                        context.getString(R.string.cst_skill_descrizione_attiva_generica)
                                .replace("_NUM_",  String.format(Locale.US, "%02d", percentuale))
                                .replace("_NUM2_", String.valueOf(Parametri.PARENTI_EVENTISOCIALI_PERCBASE()))
                                .replace("_NUM3_", String.valueOf(Parametri.PARENTI_EVENTISOCIALI_PERCBASE() + percentuale));
                effettiSecondariPrevisti = true;
                bonusCompetenzaGenerale = bonusCompetenza;
                if (bonusInfluenzaEventi > 0) {
                    listaInfluenzaPercentuali.add(new InfluenzaPercentuali(tipoEvento.militare,bonusInfluenzaEventi));
                    listaInfluenzaPercentuali.add(new InfluenzaPercentuali(tipoEvento.criminalita,bonusInfluenzaEventi));
                }
                url_immagine = "ricerca_tattiche";
                break;
            case gestione:
                descrizioneAbilitaAttiva = context.getString(R.string.cst_skill_abilita_bonus_principale).toUpperCase() + "\n" +
                        context.getString(R.string.cst_skill_descrizione_attiva_generica)
                                .replace("_NUM_",  String.format(Locale.US, "%02d", percentuale))
                                .replace("_NUM2_", String.valueOf(Parametri.PARENTI_EVENTISOCIALI_PERCBASE()))
                                .replace("_NUM3_", String.valueOf(Parametri.PARENTI_EVENTISOCIALI_PERCBASE() + percentuale));
                effettiSecondariPrevisti = true;
                bonusCompetenzaSindaco = bonusCompetenza;
                if (bonusInfluenzaEventi > 0) {
                    listaInfluenzaPercentuali.add(new InfluenzaPercentuali(tipoEvento.giustizia,bonusInfluenzaEventi));
                    listaInfluenzaPercentuali.add(new InfluenzaPercentuali(tipoEvento.economia,bonusInfluenzaEventi));
                }
                url_immagine = "ricerca_oratoria";
                break;
            case difesa:
                url_immagine = "esercito_difesa";
                // Difesa only gets an active text from its own resource key.
                // `effettiSecondariPrevisti` keeps the false value set by the reset, so the
                // passive part becomes the "none" text.
                descrizioneAbilitaAttiva = context.getString(R.string.cst_skill_abilita_bonus_principale).toUpperCase() + "\n" + Utility.getValoreDaChiaveRisorsaFile("cst_skill_" + tipo.toString() + "_abilita_attiva",context).replace("_NUM_",  String.format(Locale.US, "%02d", percentuale));
                break;
            case potere:
                effettiSecondariPrevisti = false;
                url_immagine = "edificio_17";
                // Like difesa, potere has no event influence and no role bonus.
                descrizioneAbilitaAttiva = context.getString(R.string.cst_skill_abilita_bonus_principale).toUpperCase() + "\n" + Utility.getValoreDaChiaveRisorsaFile("cst_skill_" + tipo.toString() + "_abilita_attiva",context).replace("_NUM_",  String.format(Locale.US, "%02d", percentuale));
                break;
        }

        // The passive text has two blocks: one for the emperor alone (event influence) and one for
        // every relative (role competence). Each block ends with its band table.
        if (effettiSecondariPrevisti) {
            // descrizione full di bonus/malus e condizioni di applicazione
            descrizioneAbilitaPassiva = context.getString(R.string.cst_skill_abilita_bonus_passivi).toUpperCase() + "\n" +
                    context.getString(R.string.cst_skill_abilita_passiva_spiegazione) + "\n";

            // singolo discendente imperatore
            String testoBonusPassivoSovrano = "\n* " + context.getString(R.string.cst_skill_abilita_passiva_sovrano);
            // The list is empty only when the branch added nothing. The branches that reach here
            // add entries whenever the band value is positive.
            if (listaInfluenzaPercentuali.size()>0) {
                testoBonusPassivoSovrano += "\n" + context.getString(R.string.cst_skill_abilita_passiva_1).replace("_NUM_",  String.format(Locale.US, "%02d", bonusInfluenzaEventi));
                for (InfluenzaPercentuali tmp : listaInfluenzaPercentuali) {
                    // Each event label is looked up by the key "eti_evento_" plus the event type,
                    // upper-cased and followed by "; ".
                    testoBonusPassivoSovrano += " " + Utility.getValoreDaChiaveRisorsaFile("eti_evento_" + tmp.tipo.toString(),context).toUpperCase() + "; ";
                }
                testoBonusPassivoSovrano += "\n" + getDescrizioneIntervalliPercEventi();
            } else {
                testoBonusPassivoSovrano += "\n" + context.getString(R.string.cst_skill_abilita_nessuna);
            }

            // tutti i parenti
            String testoBonusPassivoParente = "\n* " + context.getString(R.string.cst_skill_abilita_passiva_parente);
            // At most one of these is nonzero, so only one role label is appended. The number
            // shown is the shared `bonusCompetenza` from the band lookup.
            if (bonusCompetenzaSpia > 0 || bonusCompetenzaGenerale > 0 || bonusCompetenzaAmbasciatore > 0 || bonusCompetenzaSindaco > 0) {
                testoBonusPassivoParente += "\n" + context.getString(R.string.cst_skill_abilita_passiva_2).replace("_NUM_",  String.format(Locale.US, "%02d", bonusCompetenza));
                if (bonusCompetenzaSpia > 0) {
                    testoBonusPassivoParente += " " + context.getString(R.string.mgn_spia_eti).toUpperCase() + "; ";
                }
                if (bonusCompetenzaGenerale > 0) {
                    testoBonusPassivoParente += " " + context.getString(R.string.mng_esercito_eti_generale).toUpperCase() + "; ";
                }
                if (bonusCompetenzaAmbasciatore > 0) {
                    testoBonusPassivoParente += " " + context.getString(R.string.mng_fazione_eti_ambasciatore).toUpperCase() + "; ";
                }
                if (bonusCompetenzaSindaco > 0) {
                    testoBonusPassivoParente += " " + context.getString(R.string.mng_loc_citta_eti_sindaco).toUpperCase() + "; ";
                }
            } else {
                testoBonusPassivoParente += "\n" + context.getString(R.string.cst_skill_abilita_nessuna);
            }

            // Only the competence band table is added at the end. The event band table was already
            // added inside the sovereign block when that block had entries.
            descrizioneAbilitaPassiva += testoBonusPassivoSovrano + "\n" + testoBonusPassivoParente + "\n" + getDescrizioneIntervalliCompetenza();

        } else {
            // Difesa and potere end up here with only the heading and the "none" text.
            descrizioneAbilitaPassiva = context.getString(R.string.cst_skill_abilita_bonus_passivi).toUpperCase() + "\n" + context.getString(R.string.cst_skill_abilita_nessuna);
        }

        // The extended text is the three sections joined with blank lines, so it depends on
        // `descrizione` already being set by the constructor.
        descrizioneEstesa = descrizione + "\n\n" +
                descrizioneAbilitaAttiva + "\n\n" +
                descrizioneAbilitaPassiva;
    }


    /**
     * Fixed display text written by hand for the competence column of `getPunteggiBonus`; editing
     * the bands there does not update this string.
     */
    public String getDescrizioneIntervalliCompetenza() {
        // descrizione completa degli intervalli della competenza
        String descIntervalliCompetenza = "0 - 24 %: +2%" + "\n" + "24 - 49 %: +5%" + "\n" + "49 - 74 %: +10%" + "\n" + "74-99 %: +15%" + "\n" + "100 %: +20%";
        return descIntervalliCompetenza;
    }

    /**
     * Fixed display text for the event-influence column of `getPunteggiBonus`, kept separately in
     * the same way.
     */
    public String getDescrizioneIntervalliPercEventi() {
        // descrizione completa degli intervalli di influenza sugli eventi
        String descIntervalliPercEventi = "0 - 24 %: +1%" + "\n" + "24 - 49 %: +3%" + "\n" + "49 - 74 %: +6%" + "\n" + "74-99 %: +12%" + "\n" + "100 %: +15%";
        return descIntervalliPercEventi;
    }


    /**
     * Maps a percentage to {event influence, competence}: ≤24 → {1,2}, 25–49 → {3,5}, 50–74 →
     * {6,10}, 75–99 → {12,15}, anything higher → {15,20}. For example, 49 → {3,5} and 50 → {6,10}.
     */
    public int[] getPunteggiBonus(int pPercentuale) {
        int rispostaPercInfluenzaEventi;
        int rispostaBonusCompetenza;
        int[] rispostaMultipla = new int[2];

        // Zero and negative values also land in the lowest band, so every result is at least
        // {1,2}.
        if (pPercentuale<=24) {
            rispostaPercInfluenzaEventi = 1;
            rispostaBonusCompetenza = 2;
        } else if (pPercentuale>24 && pPercentuale<=49) {
            rispostaPercInfluenzaEventi = 3;
            rispostaBonusCompetenza = 5;
        } else if (pPercentuale>49 && pPercentuale<=74) {
            rispostaPercInfluenzaEventi = 6;
            rispostaBonusCompetenza = 10;
        } else if (pPercentuale>74 && pPercentuale<=99) {
            rispostaPercInfluenzaEventi = 12;
            rispostaBonusCompetenza = 15;
        } else {
            // Reached by exactly 100 and by any larger total, since base plus bonus is not capped.
            rispostaPercInfluenzaEventi = 15;
            rispostaBonusCompetenza = 20;
        }

        rispostaMultipla[0] = rispostaPercInfluenzaEventi;
        rispostaMultipla[1] = rispostaBonusCompetenza;

        return rispostaMultipla;
    }


    /**
     * Sums the influence that the living sovereign's skills give to one event type, or returns 0
     * if there is no sovereign or no matching skill. Difesa and potere are never consulted.
     */
    public static int getBonusPercSuccessoDaAbilitaSovrano(tipoEvento tipo, Context context) {
        // cerca del sovrano (se presente) il dato dell'abilità
        int sommaSkillPlusPercentuale = 0;

        // A null result means no living sovereign, so the method skips everything and returns 0.
        DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        if (sovrano!=null) {
            DatiParente infoSovrano = DatiParente.getDatiParente(context, sovrano.Id);
            Parente parente = new Parente(infoSovrano,context);
            // bonus da Diplomazia
            if (parente.caratteristiche.skill_diplomazia>0) {
                // A full `Abilita` is built (descriptions included) only to read its influence
                // list; the skill value is passed as base with bonus 0.
                Abilita abilita_diplomazia = new Abilita(tipoAbilita.diplomazia, parente.caratteristiche.skill_diplomazia, 0,context);
                // The four skills add disjoint event types, so at most one of these loops adds
                // anything for a given `tipo`. Example: diplomazia 30 and `tipo` feste gives 3.
                for (InfluenzaPercentuali tmp : abilita_diplomazia.listaInfluenzaPercentuali) {
                    if (tmp.tipo == tipo) {
                        sommaSkillPlusPercentuale += tmp.perc;
                    }
                }
            }
            // bonus da Gestione
            if (parente.caratteristiche.skill_gestione>0) {
                Abilita abilita_gestione = new Abilita(tipoAbilita.gestione, parente.caratteristiche.skill_gestione, 0,context);
                for (InfluenzaPercentuali tmp : abilita_gestione.listaInfluenzaPercentuali) {
                    if (tmp.tipo == tipo) {
                        sommaSkillPlusPercentuale += tmp.perc;
                    }
                }
            }
            // bonus da Intrigo
            if (parente.caratteristiche.skill_intrigo>0) {
                Abilita abilita_intrigo = new Abilita(tipoAbilita.intrigo, parente.caratteristiche.skill_intrigo, 0,context);
                for (InfluenzaPercentuali tmp : abilita_intrigo.listaInfluenzaPercentuali) {
                    if (tmp.tipo == tipo) {
                        sommaSkillPlusPercentuale += tmp.perc;
                    }
                }
            }
            // bonus da Tattica
            if (parente.caratteristiche.skill_tattica>0) {
                Abilita abilita_tattica = new Abilita(tipoAbilita.tattica, parente.caratteristiche.skill_tattica, 0,context);
                for (InfluenzaPercentuali tmp : abilita_tattica.listaInfluenzaPercentuali) {
                    if (tmp.tipo == tipo) {
                        sommaSkillPlusPercentuale += tmp.perc;
                    }
                }
            }
        }
        // restituisce il valore calcolato
        return sommaSkillPlusPercentuale;
    }



}
