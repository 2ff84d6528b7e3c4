/*
 * Holds login data: the constructor sets ThirdID, ThirdType, NickName and FaceUrl, which also have
 * accessors. The avatar and nick fields are separate and stay null unless their setters are
 * called.
 */
package com.elrofen.bean.httpparams;

public class HM_Third_Login extends BN_ParamsBase {

    /**
     * avatar and nick are independent of FaceUrl and NickName, so setting one pair does not update
     * the other.
     */
    public String avatar;
    public String nick;

    public HM_Third_Login(String ThirdID,String ThirdType,String NickName,String FaceUrl) {
        this.ThirdID=ThirdID;
        this.ThirdType=ThirdType;
        this.NickName=NickName;
        this.FaceUrl=FaceUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getThirdID() {
        return ThirdID;
    }

    public void setThirdID(String thirdID) {
        ThirdID = thirdID;
    }

    public String getThirdType() {
        return ThirdType;
    }

    public void setThirdType(String thirdType) {
        ThirdType = thirdType;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        FaceUrl = faceUrl;
    }

    public String ThirdID;
    public String ThirdType;
    public String NickName;
    public String FaceUrl;
}
