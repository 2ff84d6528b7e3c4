/*
 * City level of a province, city and area tree. Gson maps the JSON keys "ID" and "Name" onto CID
 * and CN, while Area is matched by its own field name.
 */
package com.elrofen.bean.my.city;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BN_City {
    @SerializedName("ID")
    private int CID;
    @SerializedName("Name")
    private String CN;
    /**
     * Each city owns its own list of BN_Area; the list stays null when the key is absent.
     */
    private List<BN_Area> Area;

    public List<BN_Area> getArea() {
        return Area;
    }

    public void setArea(List<BN_Area> area) {
        Area = area;
    }

    public int getCID() {
        return CID;
    }

    public void setCID(int CID) {
        this.CID = CID;
    }

    public String getCN() {
        return CN;
    }

    public void setCN(String CN) {
        this.CN = CN;
    }
}
