// Stand-in for the Huawei HMS SDK 2.x (com.huawei.hms), which no registry serves.
// There is no payment service: every payment answers "cancelled" (status 30000) unless a test has
// called setPaid(true), which makes the next payments succeed.
package com.huawei.hms.support.api.pay;

import android.content.Intent;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;

public class HuaweiPay {
    public static final int PAY_STATE_SUCCESS = 0;
    public static final int PAY_STATE_CANCEL = 30000;

    public static final Api PAY_API = new Api("HuaweiPay.API");
    public static final PayApi HuaweiPayApi = new PayApi();

    private static volatile boolean paid;

    /** 仅供测试：让之后的支付成功 */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static class PayApi {
        public PendingResult<PayResult> pay(HuaweiApiClient client, PayReq req) {
            if (!paid || client == null || !client.isConnected()) {
                return new PendingResult<>(new PayResult(new Status(PAY_STATE_CANCEL, null)));
            }
            Intent answer = new Intent();
            answer.putExtra("returnCode", PAY_STATE_SUCCESS);
            answer.putExtra("requestId", req.requestId);
            answer.putExtra("errMsg", "success");
            return new PendingResult<>(new PayResult(new Status(0, answer)));
        }

        public PayResultInfo getPayResultInfoFromIntent(Intent data) {
            if (data == null) {
                return null;
            }
            return new PayResultInfo(data.getIntExtra("returnCode", PAY_STATE_CANCEL),
                    data.getStringExtra("requestId"), data.getStringExtra("errMsg"));
        }
    }
}
