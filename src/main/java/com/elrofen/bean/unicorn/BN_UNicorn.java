package com.elrofen.bean.unicorn;

/**
 * One entry of the customer-service user data (Qiyu YSFUserInfo.data is a JSON array of these).
 */
public class BN_UNicorn {
    private String key;
    private String value;
    private boolean hidden;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
