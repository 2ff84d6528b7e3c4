// Stand-in for the NetEase Qiyu customer-service SDK (com.qiyukf.unicorn.api), which no registry serves.
package com.qiyukf.unicorn.api;

/**
 * 访客信息：用户 id、鉴权 token、扩展数据（JSON 数组字符串）
 */
public class YSFUserInfo {
    public String userId;
    public String authToken;
    public String data;
}
