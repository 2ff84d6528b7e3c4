// Stand-in for the Huawei HMS SDK 2.x (com.huawei.hms), which no registry serves.
package com.huawei.hms.support.api.client;

import android.os.Handler;
import android.os.Looper;

/**
 * 异步结果：设置回调后在主线程回调
 */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
