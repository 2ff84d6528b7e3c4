/*
 * Collects registration inputs as public fields. Three constructors share userName, password,
 * validCode and the random guid, and differ in whether RegionID, CompanyID and SiteID are set.
 * Fields that a constructor skips keep their defaults: RegionID 0, CompanyID and SiteID null.
 */
package com.elrofen.bean.httpparams;

public class HM_Register extends BN_ParamsBase {

    public String UserName;
    public String Password;
    public String ValidCode;
    public String RandomGuid;
    public int RegionID;

    /**
     * CompanyID and SiteID have no accessors; only the seven-argument constructor or direct
     * assignment sets them.
     */
    public String CompanyID;
    public String SiteID;
    public HM_Register(String userName, String password, String validCode, String randomGuid,int RegionID ,String CompanyID,String SiteID) {
        UserName = userName;
        Password = password;
        ValidCode = validCode;
        RandomGuid = randomGuid;
        this.RegionID=RegionID;
        this.CompanyID=CompanyID;
        this.SiteID=SiteID;
    }

    /**
     * Sets RegionID but leaves CompanyID and SiteID null; because the parameter is named
     * RandomGuid, this. is needed to reach the field.
     */
    public HM_Register(String userName, String password, String validCode, String RandomGuid, int regionID) {
        UserName = userName;
        Password = password;
        ValidCode = validCode;
        this.RandomGuid=RandomGuid;
        RegionID = regionID;
    }

    /**
     * The four-argument form leaves RegionID at 0, so a caller that needs a region must call
     * setRegionID afterward.
     */
    public HM_Register(String userName, String password, String validCode, String randomGuid) {
        UserName = userName;
        Password = password;
        ValidCode = validCode;
        RandomGuid = randomGuid;
    }

    public int getRegionID() {
        return RegionID;
    }

    public void setRegionID(int regionID) {
        RegionID = regionID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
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
