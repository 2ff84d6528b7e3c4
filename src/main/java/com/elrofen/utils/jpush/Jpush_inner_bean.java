/*
 * Read-only holder for the inner push payload. It has no setters or constructor, so its fields can
 * only be filled reflectively, for example by a JSON parser.
 */
package com.elrofen.utils.jpush;

/**
 * 推送透传内层：标题、类型（"0" 网页 "1" 游戏 "2" 赚金币 "3" 首页）、消息 id（网页时为地址）
 */
public class Jpush_inner_bean {
    private String title;
    private String type;
    private String msgId;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }
}
