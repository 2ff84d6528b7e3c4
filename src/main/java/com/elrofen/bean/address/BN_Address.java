/*
 * Read-only bean: no field has a setter, so values arrive only through reflective filling, and the
 * getters expose them under shorter names.
 */
package com.elrofen.bean.address;

import java.io.Serializable;

/**
 * One delivery address as Address/GetList returns it. Serializable: it travels in a Bundle to the
 * edit screen. State 2 marks the default address.
 */
public class BN_Address implements Serializable {
    private int ID;
    private String ConsigneeName;
    private String Mobile;
    private int ProID;
    private String ProName;
    private int CityID;
    private String CityName;
    /**
     * AreaID is a String, while ProID and CityID are ints.
     */
    private String AreaID;
    private String AreaName;
    private String DetailAddress;
    private String Remark;
    private int State;

    public int getId() {
        return ID;
    }

    public String getName() {
        return ConsigneeName;
    }

    public String getMobile() {
        return Mobile;
    }

    public int getProId() {
        return ProID;
    }

    public String getProName() {
        return ProName;
    }

    public int getCityId() {
        return CityID;
    }

    public String getCityName() {
        return CityName;
    }

    public String getAreaID() {
        return AreaID;
    }

    public String getAreaName() {
        return AreaName;
    }

    /**
     * Returns only the detail part, not the province, city or area names.
     */
    public String getAddress() {
        return DetailAddress;
    }

    public String getRemark() {
        return Remark;
    }

    /**
     * Returns the raw State code rather than a boolean, so callers compare it with the default
     * marker themselves.
     */
    public int getAddressDefault() {
        return State;
    }
}
