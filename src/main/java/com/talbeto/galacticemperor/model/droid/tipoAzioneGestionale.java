package com.talbeto.galacticemperor.model.droid;

/**
 * Kind of card or action on the management panels. cittaPianoAccumolo is spelled as the
 * callers spell it.
 */
public enum tipoAzioneGestionale {

    chiudiPannello,
    cittaProduzione,
    cittaPianoAccumolo,
    cittaCambiaNome,
    cittaDifese,
    cittaSindaco,
    cittaEdificio,
    cittaCostruisciEdificio,
    cittaSpia,
    cittaSabotaggio,
    fazioneRelazioniDiplomatiche,
    fazioneMissioneDiplomatica,
    fazioneAmbasciatore,
    fazioneRapportoForza,
    fazioneRapportoCultura,
    fazioneMappaPolitica,
    gestioneCastello,
    listaCimeli,
    listaTitoli,
    listaOspiti,
    listaRewards,
    gestioneCimelio,
    gestioneTitolo,
    gestioneOspite,
    gestioneReward

}
