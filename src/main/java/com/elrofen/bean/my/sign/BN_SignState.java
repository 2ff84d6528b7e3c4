/*
 * One day in the sign-in list, holding the amount as text and the signed flag, which is read
 * through isSign().
 */
package com.elrofen.bean.my.sign;

public class BN_SignState {
    private String Money;// 金额
    private boolean IsSign; // 是否签到  False可签到  True已签到

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public boolean isSign() {
        return IsSign;
    }

    public void setSign(boolean sign) {
        IsSign = sign;
    }
}
