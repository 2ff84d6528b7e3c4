package com.elrofen.bean.my.city;

import com.google.gson.annotations.SerializedName;

/**
 * One area (district) of a city. The JSON keys "ID" and "Name" land in AID and AN.
 */
public class BN_Area {
    @SerializedName("ID")
    private int AID;
    @SerializedName("Name")
    private String AN;

    public int getAID() {
        return AID;
    }

    public String getAN() {
        return AN;
    }
}
