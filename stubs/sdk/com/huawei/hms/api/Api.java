// Stand-in for the Huawei HMS SDK 2.x (com.huawei.hms), which no registry serves.
package com.huawei.hms.api;

/**
 * 一项 HMS 能力（如支付），加入 HuaweiApiClient 后可用
 */
public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
