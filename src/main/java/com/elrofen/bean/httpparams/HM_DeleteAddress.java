/*
 * Holds a String ID and UserToken, both set through the single constructor.
 */
package com.elrofen.bean.httpparams;

public class HM_DeleteAddress extends BN_ParamsBase {

    public String ID;

    public String UserToken;

    public HM_DeleteAddress(String id, String userToken) {
        ID = id;
        UserToken = userToken;
    }
}
