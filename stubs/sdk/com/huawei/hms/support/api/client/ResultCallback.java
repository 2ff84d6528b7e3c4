// Stand-in for the Huawei HMS SDK 2.x (com.huawei.hms), which no registry serves.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
