/*
 * Holds a Mobile number, an int TypeID and an optional UserIDGuid. The int constants give TypeID
 * values 1 to 5, though neither constructor checks typeID against them.
 */
package com.elrofen.bean.httpparams;

public class HM_SendPhoneCode extends BN_ParamsBase {

    /**
     * 注册
     */
    public static final int REGISTER = 1;
    /**
     * 绑定
     */
    public static final int BIND = 2;
    /**
     * 找回密码
     */
    public static final int FIND_PWD = 3;

    public static final int LOGIN = 4;
    public static final int BIND_BANK = 5;

    public HM_SendPhoneCode(String mobile, int typeID) {
        Mobile = mobile;
        TypeID = typeID;
    }

    /**
     * Only this form sets UserIDGuid; the two-argument form leaves it null.
     */
    public HM_SendPhoneCode(String mobile, int typeID,String UserIDGuid) {
        Mobile = mobile;
        TypeID = typeID;
        this.UserIDGuid=UserIDGuid;
    }

    /**
     * 手机号码
     */
    public String Mobile;
    /**
     * 类型
     */
    public int TypeID;

    public String UserIDGuid;
}
