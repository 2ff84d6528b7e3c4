/*
 * Holds three String values, Clean, Token and Type, each null until set; nothing here parses or
 * checks them, so callers decide their formats.
 */
package com.elrofen.bean.game.socket;

public class BN_SocketToken {
    private String Clean;
    private String Token;
    private String Type;

    public String getClean() {
        return Clean;
    }

    public void setClean(String clean) {
        Clean = clean;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }
}
