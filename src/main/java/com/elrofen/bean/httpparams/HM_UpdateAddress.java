/*
 * Carries address fields as public members. The eight-argument constructor sets all of them except
 * AreaID and IsDefault, which need direct assignment.
 */
package com.elrofen.bean.httpparams;

public class HM_UpdateAddress extends BN_ParamsBase {

    public String ID; //地址ID

    public String UserToken; //string 用户登录凭证

    public String CName;

    public String Mobile; //手机号码

    public String ProID; //省ID

    public String CityID; //市ID

    public String AreaID; //区/县ID

    public String DetailAddress; //详细地址

    public String Remark; //说明

    public int IsDefault; //是否设为默认地址 1-是 0-否

    public HM_UpdateAddress(String ID, String userToken, String CName, String mobile, String ProID, String cityID, String DetailAddress, String Remark) {
        this.ID = ID;
        UserToken = userToken;
        this.CName = CName;
        Mobile = mobile;
        this.ProID = ProID;
        CityID = cityID;
        this.DetailAddress = DetailAddress;
        this.Remark = Remark;
    }

    /**
     * The no-argument form leaves every String null and IsDefault 0, so the caller must assign
     * every field.
     */
    public HM_UpdateAddress() {
    }
}
