/*
 * Holds a Mobile, ValidCode and RandomGuid, plus an int RegionID. The two constructors differ only
 * in RegionID: the three-argument one leaves it 0, and the four-argument one stores the value
 * given.
 */
package com.elrofen.bean.httpparams;

public class HM_ValidatePhone extends BN_ParamsBase {
    public String Mobile;
    public String ValidCode;
    public String RandomGuid;
    public int RegionID;

    public HM_ValidatePhone(String Mobile, String ValidCode, String RandomGuid) {
        this.Mobile = Mobile;
        this.ValidCode = ValidCode;
        this.RandomGuid = RandomGuid;
    }

    public HM_ValidatePhone(String Mobile, String ValidCode, String RandomGuid, int RegionID) {
        this.Mobile = Mobile;
        this.ValidCode = ValidCode;
        this.RandomGuid = RandomGuid;
        this.RegionID = RegionID;
    }

    public int getRegionID() {
        return RegionID;
    }

    /**
     * The parameter regionID differs in case from the field RegionID, so the bare assignment sets
     * the field.
     */
    public void setRegionID(int regionID) {
        RegionID = regionID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getValidCode() {
        return ValidCode;
    }

    public void setValidCode(String ValidCode) {
        this.ValidCode = ValidCode;
    }

    public String getRandomGuid() {
        return RandomGuid;
    }

    public void setRandomGuid(String RandomGuid) {
        this.RandomGuid = RandomGuid;
    }
}
