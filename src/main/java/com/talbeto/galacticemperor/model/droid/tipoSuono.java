/*
 * Thirty-two constants; most come in _lunga/_corta pairs, while the middle block of seven has no
 * length suffix.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoSuono{

    generica_lunga,
    generica_corta,
    battaglia_lunga,
    battaglia_corta,
    decisioni_lunga,
    decisioni_corta,
    misteriosa_lunga,
    misteriosa_corta,
    malinconica_lunga,
    malinconica_corta,
    famigliareale_lunga,
    famigliareale_corta,
    festa_banchetto_lunga,
    festa_banchetto_corta,
    chiesa_cerimonia_lunga,
    chiesa_cerimonia_corta,
    udienza_lunga,
    udienza_corta,
    giustizia_lunga,
    giustizia_corta,
    morteSovrano,
    nuovoSovrano,
    caratteristicaAlta,
    caratteristicaBassa,
    caratteristicaZero,
    pannelloDinastia,
    tutorial,
    /**
     * negativa, positiva and annuncio exist only in a _corta form; epica has both.
     */
    negativa_corta,
    positiva_corta,
    annuncio_corta,
    epica_corta,
    epica_lunga

}
