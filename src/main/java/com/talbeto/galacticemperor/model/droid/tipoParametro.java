/*
 * Flat list of parameter keys, grouped only by the comments between them; the grouping has no
 * effect on the type, and ordinal() runs straight through every group in declaration order.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoParametro {

    //VARIABILI GAME
    anno,
    trimestre,

    //VARIABILI REGNO
    cibo,
    ferro,
    pietra,
    oro,
    popolo,
    nobilta,
    esercito,

    // VARIABILI INDIVIDUO
    servi,
    cultura,
    scienza,
    commercio,
    infrastrutture,
    vassalli,

    // fazioni
    fazioni,
    chiesa,
    barbari,

    // VARIABILI DINASTICHE
    dinastia,
    video,
    /**
     * These fourteen talento_ names match tipoTalento one for one and in the same order, so a
     * value can cross between the two enums by valueOf(other.name()).
     */
    talento_resistenza,
    talento_strategia,
    talento_fortuna,
    talento_comando,
    talento_longevita,
    talento_geometria,
    talento_diplomazia,
    talento_logistica,
    talento_negoziazione,
    talento_discendenza,
    talento_spionaggio,
    talento_amministrazione,
    talento_retorica,
    talento_arteguerra,

    // VARIABILI STATO UMANO
    punti_conquista,
    fase_conquista,
    numero_sovrano,

    // VARIABILI ATTO
    atto,
    score_atti,

    // VARIABILI RICERCA
    ricerca_muratura,
    ricerca_fortificazione,
    ricerca_costruzione,
    ricerca_spettacoli,
    ricerca_leggi,
    ricerca_strade,
    ricerca_esercito,
    ricerca_flotta,
    ricerca_favoredei,
    ricerca_carrucola,
    ricerca_matematica,
    ricerca_addefficace,
    ricerca_addrapido,
    ricerca_medicina,
    ricerca_spionaggio,
    ricerca_espansioneurbana,
    ricerca_cartografia,
    ricerca_commercio,
    ricerca_logistica,
    ricerca_tattiche,
    ricerca_trattative,
    ricerca_oratoria,
    ricerca_amministrazione,

    progresso_scientifico,

    // DATI CASTELLO
    castello

}
