/*
 * Data holder for the outer push payload; m carries the inner JSON as a string.
 */
package com.elrofen.utils.jpush;

/**
 * 推送透传外层：{"m":"<内层 JSON 字符串>"}
 */
public class Jpush_extra_bean {
    private String m;

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }
}
