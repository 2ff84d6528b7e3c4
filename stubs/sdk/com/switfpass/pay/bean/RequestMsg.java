// Stand-in for the SwiftPass (weifutong) pay SDK (com.switfpass.pay), which no registry serves.
package com.switfpass.pay.bean;

/**
 * 统一下单请求：预支付 token 与交易类型
 */
public class RequestMsg {
    private String tokenId;
    private String tradeType;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
