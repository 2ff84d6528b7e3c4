/*
 * Wraps one String Msg, which stays null until setMsg is called.
 */
package com.elrofen.bean.game.socket;

public class BN_SocketImMsg {

    private String Msg;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
