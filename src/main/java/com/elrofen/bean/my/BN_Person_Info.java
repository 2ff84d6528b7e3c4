/*
 * Holds one user's profile as plain fields, each with a getter and setter that only read or write
 * that field. The class has no annotations. If a reflection-based mapper such as Gson fills it,
 * the capitalized field names are themselves the keys, so renaming a field changes which value it
 * receives. Nothing here checks or derives one field from another.
 */
package com.elrofen.bean.my;

public class BN_Person_Info {
    private int ID;
    private String Name;
    /**
     * Balance is kept as a String, so a caller that needs arithmetic must parse it first. It stays
     * null until set.
     */
    private String Balance;
    private String NickName;        // 昵称
    private String FaceUrl;
    private String Password;
    /**
     * GrowthValue and GrowthLevel are stored separately; nothing here computes the level from the
     * value.
     */
    private int GrowthValue; // 成长值
    private int GrowthLevel;    // 成长等级
    private String CreateTime;

    /**
     * IsLogin is an int rather than a boolean, and the class puts no range on it.
     */
    private int IsLogin;
    private int EUserID;

    private String Token;// 身份验证

    private int ImgLevel; // 头像等级
    private String ImgName;

    /**
     * Stored as an int. It is read through isHavPwd(), which returns the raw int, and written
     * through setHavPwd().
     */
    private int IsHavPwd; // 是否设置过提现密码

    private boolean XRJL; // 是否领取新人礼

    public int isHavPwd() {
        return IsHavPwd;
    }

    public void setHavPwd(int havPwd) {
        IsHavPwd = havPwd;
    }

    public boolean isXRJL() {
        return XRJL;
    }

    public void setXRJL(boolean XRJL) {
        this.XRJL = XRJL;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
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

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getGrowthValue() {
        return GrowthValue;
    }

    public void setGrowthValue(int growthValue) {
        GrowthValue = growthValue;
    }

    public int getGrowthLevel() {
        return GrowthLevel;
    }

    public void setGrowthLevel(int growthLevel) {
        GrowthLevel = growthLevel;
    }

    public int getIsLogin() {
        return IsLogin;
    }

    public void setIsLogin(int isLogin) {
        IsLogin = isLogin;
    }

    public int getEUserID() {
        return EUserID;
    }

    public void setEUserID(int EUserID) {
        this.EUserID = EUserID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getImgLevel() {
        return ImgLevel;
    }

    public void setImgLevel(int imgLevel) {
        ImgLevel = imgLevel;
    }

    public String getImgName() {
        return ImgName;
    }

    public void setImgName(String imgName) {
        ImgName = imgName;
    }
}
