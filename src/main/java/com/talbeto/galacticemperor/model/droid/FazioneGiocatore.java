/*
 * Holds the player's dynasty surname and realm name, both read from app settings. The realm name
 * is the saved custom name upper-cased, or else a default of the empire label plus the upper-cased
 * surname. Saving a name that is empty, blank or equal to that default clears the setting, so the
 * default shows again.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

public class FazioneGiocatore {
    Context context;

    public String nomeFazione;
    public String nomeRegno;




    public FazioneGiocatore(Context context) {
        this.context=context;
        nomeFazione=appSettings.getset_stringa(this.context,"Dinastia_Cognome","",false,"");
        // Any non-empty stored value counts, even one made only of spaces.
        if (!appSettings.getset_stringa(this.context,"Fazione_Nome","",false,"").equals("")) {
            nomeRegno=appSettings.getset_stringa(this.context,"Fazione_Nome","",false,"").toUpperCase();
        }
        else {
            nomeRegno=getNomeDefault();
        }
    }

    public String getNomeDefault() {
        String nome=context.getString(R.string.mng_evs_impero_etichetta).toUpperCase()+" "+ appSettings.getset_stringa(context,"Dinastia_Cognome","",false,"").toUpperCase();
        return nome;
    }

    public void salvaNuovoNome(String nuovoNome,boolean salvaInSupporto) {
        //controlla che non siano simboli che possano fare problemi al db:
        String goodString=nuovoNome.replace("'","''");
        if (goodString.length()>0 &&  !goodString.trim().equals("") && !goodString.toLowerCase().equals(getNomeDefault().toLowerCase())) {
            appSettings.getset_stringa(context,"Fazione_Nome","",true,goodString);

            if (salvaInSupporto) {
                //aggiorna nome e atto della regione nel database:
                int regione = DatiParametri.getValoreParametro(tipoParametro.atto, context);
                // The region name in the database is updated only when the stored atto parameter
                // exceeds 1.
                if (regione > 1) {
                    MainActivity mainActivity = MainActivity.getInstance();
                    DataBaseBOT db;
                    if (mainActivity != null)
                        db = mainActivity.getDb();
                    else
                        db=new DataBaseBOT(context);

                    db.updateNomeEAttoRegione1(regione,goodString);
                }
            }
        }
        else {
            appSettings.getset_stringa(context,"Fazione_Nome","",true,"");
        }
    }


}
