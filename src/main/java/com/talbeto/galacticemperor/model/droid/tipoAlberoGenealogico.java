package com.talbeto.galacticemperor.model.droid;

/**
 * View mode of PageAlberoGenealogico, passed as the "tipoAlbero" extra.
 */
public enum tipoAlberoGenealogico {

    linea_successione,
    albero_genealogico,
    cronologia_sovrani,
    nuovo_sovrano

}
