package com.talbeto.galacticemperor.model.droid;

/**
 * indeterminato is declared last. partner and discendente reuse names found in
 * tipoGenerazionePersonaggio.
 */
public enum tipoParente {

    antenato,
    nonno,
    bisnonno,
    padre, // genitore genetico
    madre, // genitore genetico
    fratello,
    fratellastro,
    partner, // tecnicamente moglie o marito
    figlio,
    figlio_illegittimo,
    parente,
    discendente,
    nipote,
    cugino,
    zio,
    nipotino,
    pronipotino,
    prozio,
    indeterminato

}
