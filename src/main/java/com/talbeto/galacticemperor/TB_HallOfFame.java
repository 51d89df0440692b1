/*
 * Hall-of-fame record whose public fields Gson maps to and from the lowercase JSON keys given in
 * each @SerializedName.
 */
package com.talbeto.galacticemperor;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TB_HallOfFame {
    @SerializedName("id_dispositivo")
    public String Id_Dispositivo;

    @SerializedName("app")
    public String App;

    @SerializedName("score")
    public Integer Score;

    @SerializedName("utente")
    public String Utente;

    @SerializedName("data")
    public Date Data;

    @SerializedName("id")
    public String Id;

    @SerializedName("paese")
    public String Paese;

}
