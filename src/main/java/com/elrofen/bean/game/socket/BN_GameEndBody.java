/*
 * Groups two BN_SingleGameEnd results of the same shape, answer and other; each is stored and
 * returned as given, and either may stay null.
 */
package com.elrofen.bean.game.socket;

public class BN_GameEndBody {

    private BN_SingleGameEnd answer;
    private BN_SingleGameEnd other;

    public BN_SingleGameEnd getAnswer() {
        return answer;
    }

    public void setAnswer(BN_SingleGameEnd answer) {
        this.answer = answer;
    }

    public BN_SingleGameEnd getOther() {
        return other;
    }

    public void setOther(BN_SingleGameEnd other) {
        this.other = other;
    }
}
