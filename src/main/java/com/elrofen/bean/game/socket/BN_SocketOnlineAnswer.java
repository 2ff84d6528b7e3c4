/*
 * Pairs two MyBean entries of the same shape, my and vs, each holding an int QdId and an int
 * State.
 */
package com.elrofen.bean.game.socket;

public class BN_SocketOnlineAnswer {
    private MyBean my;
    private MyBean vs;

    public MyBean getMy() {
        return my;
    }

    public void setMy(MyBean my) {
        this.my = my;
    }

    public MyBean getVs() {
        return vs;
    }

    public void setVs(MyBean vs) {
        this.vs = vs;
    }

    /**
     * Being static, MyBean can be created without an outer BN_SocketOnlineAnswer; both of its
     * fields default to 0.
     */
    public static class MyBean {
        private int QdId;
        private int State;

        public int getQdId() {
            return QdId;
        }

        public void setQdId(int QdId) {
            this.QdId = QdId;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }
    }
}
