/*
 * Holds one private UserIDGuid, set by the constructor and changed only through setUserIDGuid,
 * unlike HM_PersonInfo, whose field is public.
 */
package com.elrofen.bean.httpparams;

public class HM_UserIDGuid extends BN_ParamsBase {
    private String UserIDGuid;

    public String getUserIDGuid() {
        return UserIDGuid;
    }

    public void setUserIDGuid(String userIDGuid) {
        UserIDGuid = userIDGuid;
    }

    public HM_UserIDGuid(String UserIDGuid) {
        this.UserIDGuid = UserIDGuid;
    }
}
