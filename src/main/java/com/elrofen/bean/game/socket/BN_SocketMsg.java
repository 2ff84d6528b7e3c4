/*
 * Mutable holder for one server frame. data is typed Object, so its shape depends on cmd, and
 * callers must cast or convert it accordingly.
 */
package com.elrofen.bean.game.socket;

/**
 * 服务器下发的一帧：{code, cmd, msg, data}
 */
public class BN_SocketMsg {
    /**
     * code and msg come back with every frame. cmd names the command that decides how data is
     * read.
     */
    private int code;
    private String cmd;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
