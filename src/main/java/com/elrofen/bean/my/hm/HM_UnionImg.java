/*
 * Request parameters that pair a user GUID with an image URL, built through one of two
 * constructors. The one-argument form leaves ImgUrl null until setImgUrl is called.
 */
package com.elrofen.bean.my.hm;

import com.elrofen.bean.httpparams.BN_ParamsBase;

public class HM_UnionImg extends BN_ParamsBase {
    private String UserIDGuid;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    private String ImgUrl;

    public HM_UnionImg(String UserID,String imgUrl) {
        UserIDGuid=UserID;
        ImgUrl=imgUrl;
    }

    public HM_UnionImg(String UserID) {
        UserIDGuid=UserID;
    }

    public String getUserIDGuid() {
        return UserIDGuid;
    }

    public void setUserIDGuid(String userIDGuid) {
        UserIDGuid = userIDGuid;
    }
}
