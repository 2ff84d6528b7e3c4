/*
 * Four int counters for a gold task summary, kept as an amount and a count for each of two kinds
 * of gold. They are read and written only through their getters and setters.
 */
package com.elrofen.bean.my.gold;

public class BN_GoldTask {
    private int RGold;//	临时金币
    /**
     * RCount sits beside RGold and LTCount beside LTGold; the class keeps no link between them.
     */
    private int RCount;
    private int LTGold;//	永久金币
    private int LTCount;

    public int getRGold() {
        return RGold;
    }

    public void setRGold(int RGold) {
        this.RGold = RGold;
    }

    public int getRCount() {
        return RCount;
    }

    public void setRCount(int RCount) {
        this.RCount = RCount;
    }

    public int getLTGold() {
        return LTGold;
    }

    public void setLTGold(int LTGold) {
        this.LTGold = LTGold;
    }

    public int getLTCount() {
        return LTCount;
    }

    public void setLTCount(int LTCount) {
        this.LTCount = LTCount;
    }
}
