/*
 * Carries the parameters of one profile-change request, adding its own fields to whatever
 * BN_ParamsBase supplies. The caller sets TypeID to one of the TYPE_ constants and fills the
 * fields that change needs. Every instance field is public and also has a getter and setter, so
 * values can be set either way. Nothing here checks that the filled fields match the chosen type,
 * or clears fields left over from an earlier use of the same object.
 */
package com.elrofen.bean.my.hm;

import com.elrofen.bean.httpparams.BN_ParamsBase;

public class HM_ModifyPerson extends BN_ParamsBase {
    /**
     * 类型	参数
     * string	OldPassword 旧密码
     * string	Password 新密码
     * string	FaceUrl 头像
     * string	NickName 昵称
     * string	OldPayPassword 旧支付密码
     * string	PayPassword 新支付密码
     * string	RealityName 真实姓名
     * string	IDCardNumber 身份证号
     * string	Mobile 手机号
     * string	OldMobile 原手机号
     * string	ValidCode 验证码
     */

    public static final int TYPE_MODIFY_PWD = 1;
    public static final int TYPE_MODIFY_NICKNAME = 2;
    public static final int TYPE_MODIFY_ICON = 3;
    public static final int TYPE_MODIFY_PAY_PWD = 4;
    public static final int TYPE_MODIFY_REAL_NAME = 5;
    public static final int TYPE_MODIFY_ADD_PHONE = 6;
    public static final int TYPE_MODIFY_BING_PHONE = 7;
    public static final int TYPE_MODIFY_BING_CITY = 8;
    public static final int TYPE_FIND_PWD = 9;
    public static final int TYPE_FIND_DRAWING_PWD = 10;

    /**
     * OldPassword and Password, OldPayPassword and PayPassword, and OldMobile and Mobile form old
     * and new pairs. Each is an independent String that stays null until set.
     */
    public String OldPassword;

    public String Password;

    public String FaceUrl;

    public String NickName;

    public String OldPayPassword;

    public String PayPassword;

    public String RealityName;

    public String IDCardNumber;

    public String Mobile;

    public String OldMobile;

    public String ValidCode;//验证码	string

    /**
     * TypeID holds one of the TYPE_ constants, which run from 1 to 10 without gaps. An unset int
     * field is 0, which matches none of them, and the class accepts any int here.
     */
    public int TypeID;

    /**
     * RandomGuid is a plain string; nothing in this class generates or checks it.
     */
    public String RandomGuid;

    public String getUserIDGuid() {
        return UserIDGuid;
    }

    public void setUserIDGuid(String userIDGuid) {
        UserIDGuid = userIDGuid;
    }

    /**
     * UserIDGuid is declared below its accessors; field order has no effect on the getters and
     * setters.
     */
    public String UserIDGuid;

    public int getTypeID() {
        return TypeID;
    }

    public void setTypeID(int typeID) {
        TypeID = typeID;
    }

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        FaceUrl = faceUrl;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getOldPayPassword() {
        return OldPayPassword;
    }

    public void setOldPayPassword(String oldPayPassword) {
        OldPayPassword = oldPayPassword;
    }

    public String getPayPassword() {
        return PayPassword;
    }

    public void setPayPassword(String payPassword) {
        PayPassword = payPassword;
    }

    public String getRealityName() {
        return RealityName;
    }

    public void setRealityName(String realityName) {
        RealityName = realityName;
    }

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    public void setIDCardNumber(String IDCardNumber) {
        this.IDCardNumber = IDCardNumber;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getOldMobile() {
        return OldMobile;
    }

    public void setOldMobile(String oldMobile) {
        OldMobile = oldMobile;
    }

    public String getValidCode() {
        return ValidCode;
    }

    public void setValidCode(String validCode) {
        ValidCode = validCode;
    }

    public String getRandomGuid() {
        return RandomGuid;
    }

    public void setRandomGuid(String randomGuid) {
        RandomGuid = randomGuid;
    }
}
