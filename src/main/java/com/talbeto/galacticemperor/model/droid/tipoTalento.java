/*
 * Fourteen talento_ constants, identical in name and order to the talento_ block of tipoParametro,
 * so conversion by name works in both directions.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoTalento {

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
    talento_arteguerra

}
