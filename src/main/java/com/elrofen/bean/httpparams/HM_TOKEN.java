/*
 * Wraps a single public UserToken, which the one constructor sets.
 */
package com.elrofen.bean.httpparams;

public class HM_TOKEN extends BN_ParamsBase {


    public HM_TOKEN(String UserToken) {
        this.UserToken = UserToken;
    }

    public String UserToken;//   string   用户登录凭证
}
