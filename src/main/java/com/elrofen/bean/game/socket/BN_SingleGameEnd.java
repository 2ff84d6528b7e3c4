/*
 * Four int counters, Times, Win, Coin and Exp, each reading 0 until set; being Serializable with
 * only primitive fields, instances can be written with Java object streams.
 */
package com.elrofen.bean.game.socket;

import java.io.Serializable;

public class BN_SingleGameEnd implements Serializable {

    private int Times;
    private int Win;
    private int Coin;
    private int Exp;

    public int getTimes() {
        return Times;
    }

    /**
     * The parameter is lowercase times while the field is Times, so the bare assignment reaches
     * the field without this.
     */
    public void setTimes(int times) {
        Times = times;
    }

    public int getWin() {
        return Win;
    }

    public void setWin(int Win) {
        this.Win = Win;
    }

    public int getCoin() {
        return Coin;
    }

    public void setCoin(int Coin) {
        this.Coin = Coin;
    }

    public int getExp() {
        return Exp;
    }

    public void setExp(int Exp) {
        this.Exp = Exp;
    }
}
