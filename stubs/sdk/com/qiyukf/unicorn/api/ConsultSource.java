// Stand-in for the NetEase Qiyu customer-service SDK (com.qiyukf.unicorn.api), which no registry serves.
package com.qiyukf.unicorn.api;

/**
 * 咨询来源：来源页地址、标题、自定义信息
 */
public class ConsultSource {
    public final String sourceUrl;
    public final String sourceTitle;
    public final String custom;
    /** 是否先由机器人接待 */
    public boolean robotFirst;

    public ConsultSource(String sourceUrl, String sourceTitle, String custom) {
        this.sourceUrl = sourceUrl;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
