/*
 * Gson maps a JSON record with these keys onto public String fields, one per annotated name,
 * holding bot credentials, experience counters, sync data and upgrades.
 */
package com.talbeto.galacticemperor.model.droid;

import com.google.gson.annotations.SerializedName;

public class TB_Bots {

    @SerializedName("id")
    public String id;

    @SerializedName("password")
    public String password;

    /**
     * The three experience values are kept as strings exactly as they arrive, so any arithmetic on
     * them needs parsing first.
     */
    @SerializedName("xp_attuale")
    public String xp_attuale;

    @SerializedName("xp_comprata")
    public String xp_comprata;

    @SerializedName("xp_utilizzata")
    public String xp_utilizzata;

    @SerializedName("data_sincronizzazione")
    public String data_sincronizzazione;

    @SerializedName("app")
    public String app;

    @SerializedName("potenziamenti")
    public String potenziamenti;
}
