/*
 * Lets an object expose a HuaweiApiClient to its callers.
 */
package com.elrofen.activity;

import com.huawei.hms.api.HuaweiApiClient;

public interface ISetHuaweiClient {
    HuaweiApiClient getHuaweiClient();
}
