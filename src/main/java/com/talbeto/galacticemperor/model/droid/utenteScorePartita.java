/*
 * Holds one row of a score table: the constructor copies position, dynasty name, years and
 * heraldry number, sets a border width from whether the row is the user's own, and fills display
 * labels from Android string resources.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

public class utenteScorePartita {

    public int anni, posizione, bordoSpessore, araldica;
    public boolean isPunteggioUtente;
    public String dinastia, url_immagine, anniEti, posizioneEti, dinastiaEti, araldicaEti;


    public utenteScorePartita(int posizione, String dinastia, int anni, int araldica, boolean isPunteggioUtente, Context context) {
        this.posizione = posizione;
        this.anni = anni;
        this.isPunteggioUtente = isPunteggioUtente;
        this.dinastia = dinastia;
        if(isPunteggioUtente) {
           bordoSpessore = 5;
        } else{
            bordoSpessore = 0;
        }
        this.araldica = araldica;
        // Resource-style name built from the number, e.g. araldica 3 gives araldica_3.
        this.url_immagine = "araldica_" + String.valueOf(this.araldica);
        // Labels are resolved once from the passed Context, which is not stored; araldicaEti stays
        // empty.
        this.anniEti = context.getString(R.string.schermatascore_anni);
        this.dinastiaEti = context.getString(R.string.schermatascore_dinastia);
        this.araldicaEti = "";
        this.posizioneEti = context.getString(R.string.HF_EtichettaRank);
    }

}
