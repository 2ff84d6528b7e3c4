/*
 * Wraps one String Join value that stays null until set.
 */
package com.elrofen.bean.game.socket;

public class BN_SocketJoin {
    private String Join;

    public String getJoin() {
        return Join;
    }

    public void setJoin(String join) {
        Join = join;
    }
}
