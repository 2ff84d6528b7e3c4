/*
 * Holds a public UserIDGuid that the constructor sets; it can also be read and written directly or
 * through the accessors.
 */
package com.elrofen.bean.httpparams;

public class HM_PersonInfo extends BN_ParamsBase{

    public String getUserIDGuid() {
        return UserIDGuid;
    }

    public void setUserIDGuid(String userIDGuid) {
        UserIDGuid = userIDGuid;
    }

    public HM_PersonInfo(String UserIDGuid) {
        this.UserIDGuid=UserIDGuid;
    }

    public String UserIDGuid;
}
