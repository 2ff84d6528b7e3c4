// Stand-in for the Huawei HMS SDK 2.x (com.huawei.hms), which no registry serves.
package com.huawei.hms.support.api.entity.pay;

/**
 * 支付请求（字段与 H5 传来的 JSON 同名）
 */
public class PayReq {
    public String productName;
    public String productDesc;
    public String merchantId;
    public String applicationID;
    public String amount;
    public String requestId;
    public String country;
    public String currency;
    public int sdkChannel;
    public String urlVer;
    public String sign;
    public String merchantName;
    public String serviceCatalog;
    public String extReserved;
}
