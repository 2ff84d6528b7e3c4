/*
 * Wraps a single int Over value, which reads 0 until set.
 */
package com.elrofen.bean.game.socket;

public class BN_SocketAnswerOver {
    private int Over;

    public int getOver() {
        return Over;
    }

    public void setOver(int over) {
        Over = over;
    }
}
