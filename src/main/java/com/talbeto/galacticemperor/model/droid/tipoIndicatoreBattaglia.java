/*
 * Six constants: five schieramento_ entries followed by statistica_prebattaglia, with ordinal()
 * following this declaration order.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoIndicatoreBattaglia{

    schieramento_centrale,
    schieramento_aladestra,
    schieramento_alasinistra,
    schieramento_retroguardia,
    schieramento_avanguardia,
    statistica_prebattaglia

}
