/*
 * Top level of the region tree. Gson fills PID, PN and CL from the keys "ID", "Name" and "City",
 * and each BN_City in CL carries its own areas.
 */
package com.elrofen.bean.my.city;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BN_Provice {
    @SerializedName("ID")
    private int PID;
    @SerializedName("Name")
    private String PN;

    /**
     * The annotation fixes the JSON key, so renaming CL in code does not change parsing.
     */
    @SerializedName("City")
    private List<BN_City> CL;

    public int getPID() {
        return PID;
    }

    public void setPID(int PID) {
        this.PID = PID;
    }

    public String getPN() {
        return PN;
    }

    public void setPN(String PN) {
        this.PN = PN;
    }

    public List<BN_City> getCL() {
        return CL;
    }

    public void setCL(List<BN_City> CL) {
        this.CL = CL;
    }
}
