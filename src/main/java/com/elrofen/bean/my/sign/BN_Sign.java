/*
 * Sign-in summary: a per-day list of BN_SignState entries, a SignDay count, an IsSign flag and a
 * title string. Nothing here ties SignDay to how many entries in State are marked signed.
 */
package com.elrofen.bean.my.sign;

import java.util.List;

public class BN_Sign {
    private List<BN_SignState> State; // 各天的签到状态
    private int SignDay;
    /**
     * IsSign is read through isSign() and written through setSign().
     */
    private boolean IsSign;
    private String ShowTitle;

    public int getSignDay() {
        return SignDay;
    }

    public void setSignDay(int signDay) {
        SignDay = signDay;
    }

    public boolean isSign() {
        return IsSign;
    }

    public void setSign(boolean sign) {
        IsSign = sign;
    }

    public String getShowTitle() {
        return ShowTitle;
    }

    public void setShowTitle(String showTitle) {
        ShowTitle = showTitle;
    }

    public List<BN_SignState> getState() {
        return State;
    }

    public void setState(List<BN_SignState> state) {
        State = state;
    }
}
