package com.talbeto.galacticemperor.model.droid;

/**
 * Catastrophes. Each name is also the stem of the matching <name>_semplice event class and of
 * its resources.
 */
public enum tipoCatastrofe {

    terremoto,
    alluvione,
    peste,
    eruzione,
    scissione,
    siccita,
    incendio,
    tornado,
    valanga,
    barbari,
    interdizione,
    robinhood,
    vichinghi,
    rivolte,
    streghe,
    invernorigido,
    spiritimalvagi

}
