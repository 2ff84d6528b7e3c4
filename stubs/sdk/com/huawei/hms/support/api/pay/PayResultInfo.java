// Stand-in for the Huawei HMS SDK 2.x (com.huawei.hms), which no registry serves.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    private final int returnCode;
    private final String requestId;
    private final String errMsg;

    public PayResultInfo(int returnCode, String requestId, String errMsg) {
        this.returnCode = returnCode;
        this.requestId = requestId;
        this.errMsg = errMsg;
    }

    /** 0 成功，30000 用户取消 */
    public int getReturnCode() {
        return returnCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
