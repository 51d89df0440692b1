/*
 * Sixty-six constants in one flat list; nothing in the type groups them, so related entries are
 * found only by shared name prefixes such as scena, mostraEsito, caratteristica and gestionale.
 */
package com.talbeto.galacticemperor.model.droid;

public enum tipoScelta {

    scenaSuccessiva,
    scenaPrecedente,
    paginaEvento,
    listaCaratteristiche,
    listaTratti,
    listaEffetti,
    tutorial,
    seguici,
    videoReward,
    videoRewardDinastia,
    prossimoTrimestre,
    ingaggiaPersonaggio,
    corrompiAvversari,
    nuovoSovrano,
    morteSovrano,
    impegniStagionali,
    caricaEvento,
    chiudiEvento,
    /**
     * Further mostraEsito variants appear at mostraEsitoNascita, mostraEsitoMorteParente and
     * mostraEsitoCastello, each a separate constant.
     */
    mostraEsito,
    mostraEsitoMorte,
    /**
     * Six caratteristica entries: Zero, Alta, and four Bassa forms, three of them with a suffix.
     */
    caratteristicaZero,
    caratteristicaBassa,
    caratteristicaBassaConsiglieri,
    caratteristicaBassaPersonaggi,
    caratteristicaBassaSuddito,
    caratteristicaAlta,
    compraXP,
    finePartita,
    scenaCompostaApertura,
    scenaCompostaSuccessiva,
    scenaCompostaEsito,
    listaTalentiDinastia,
    eventoTalentiDinastia,
    mappa,
    alberoGenealogico,
    mostraEsitoNascita,
    morteParente,
    mostraEsitoMorteParente,
    mappaStrategica,
    listaRicerca,
    eventoRicerca,
    codaProduzione,
    disattivaParente,
    disattivaFunzionario,
    registroEventi,
    tutorialAtti,
    inizioAttoMappaStrategica,
    chiudiAtto,
    /**
     * Thirteen consecutive gestionale constants, from the panel entries through the list entries.
     */
    gestionalePannelloCitta,
    gestionalePannelloCittaConquistata,
    gestionalePannelloEsercito,
    gestionalePannelloFazione,
    gestionaleMorteFunzionario,
    gestionaleAvviaBattaglia,
    gestionaleConsiglioCitta,
    gestionaleConsiglioEsercito,
    gestionaleConsiglioFazione,
    gestionaleListaCitta,
    gestionaleListaEsercito,
    gestionaleListaFazioni,
    gestionaleListaSpie,
    mostraEsitoCastello,
    castello,
    creazioneDiscendente,
    finePartitaXP,
    ripetiProduzioneCitta

}
