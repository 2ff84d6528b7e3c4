/*
 * Bundles address fields as public members and is Serializable. Both filling constructors set the
 * same eight String fields, and the second also sets ID; State is left for direct assignment.
 */
package com.elrofen.bean.httpparams;

import java.io.Serializable;

public class HM_AddAddress extends BN_ParamsBase implements Serializable {

    public int ID;

    public String UserToken;

    public String ConsigneeName;

    public String Mobile;

    public String ProID;

    public String CityID;

    public String AreaID;

    public String DetailAddress;

    public String Remark;

    public int State;

    /**
     * The no-argument form leaves ID and State at 0 and every String null, so callers fill the
     * fields directly.
     */
    public HM_AddAddress() {
    }

    public HM_AddAddress(String userToken, String consigneeName, String mobile, String proID, String cityID, String areaID, String detailAddress, String remark) {
        UserToken = userToken;
        ConsigneeName = consigneeName;
        Mobile = mobile;
        ProID = proID;
        CityID = cityID;
        DetailAddress = detailAddress;
        Remark = remark;
        AreaID = areaID;
    }

    /**
     * Matches the previous constructor but also sets ID; for example, passing 12 makes ID 12
     * instead of the default 0.
     */
    public HM_AddAddress(int id, String userToken, String consigneeName, String mobile, String proID, String cityID, String areaID, String detailAddress, String remark) {
        ID = id;
        UserToken = userToken;
        ConsigneeName = consigneeName;
        Mobile = mobile;
        ProID = proID;
        CityID = cityID;
        DetailAddress = detailAddress;
        Remark = remark;
        AreaID = areaID;
    }
}
