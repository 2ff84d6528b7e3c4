/*
 * Holds two int identifiers, QId and QdId, with plain accessors; both read 0 until set.
 */
package com.elrofen.bean.game.socket;

public class BN_SocketAnswer {

    private int QId;
    private int QdId;


    public int getQId() {
        return QId;
    }

    public void setQId(int QId) {
        this.QId = QId;
    }

    public int getQdId() {
        return QdId;
    }

    public void setQdId(int QdId) {
        this.QdId = QdId;
    }



}
