/*
 * Holds one server error as a code and a description, both fixed at construction and read back
 * only through the two getters.
 */
package com.common.android.library_common.http.bean;

/**
 * 接口错误：错误码与描述（以 JSON 形式放在 HttpTimeException 的 message 里）
 */
public class BN_Exception {
    private int errorCode;
    private String errorDesc;

    public BN_Exception(int errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
