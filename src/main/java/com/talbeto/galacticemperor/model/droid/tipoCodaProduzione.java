package com.talbeto.galacticemperor.model.droid;

/**
 * Production queue type. The name is stored in TB_Dati_Coda_Produzione.tipo_coda and read back
 * by DatiCodaProduzione.decodificaTipoCodaProduzione, which compares these exact texts.
 */
public enum tipoCodaProduzione {

    citta_costruisci_edificio,
    citta_livello_edificio,
    citta_ripara_edificio,
    citta_ripara_difese,
    citta_livello_difese,
    citta_produzione,
    citta_sabotaggio,
    esercito_operazione,
    esercito_livello,
    esercito_livello_unita,
    esercito_arruola_unita,
    esercito_reintegra_unita,
    esercito_sabotaggio,
    fazione_missione

}
