/*
 * Formats a year for display: negative values are shown as their absolute number with a trailing
 * space, and others get the era label appended.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

public class Anno {

    Context context;
    public String descAnno;

    public Anno(int valore, Context context) {
        this.context = context;
        if (valore < 0 ){
            this.descAnno = -valore + " " ;
        } else {
            this.descAnno =  valore + " " + this.context.getString(R.string.eti_anno_dc);
        }
    }



}
