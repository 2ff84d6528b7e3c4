/*
 * Game event with fixed ids 1 to 4. Unlike the other event types, it does not extend
 * ET_SpecialLogic and declares its own taskId.
 */
package com.elrofen.bean.eventtypes;

import com.elrofen.bean.game.socket.BN_SocketUser;

/**
 * 对战游戏事件：匹配开始/取消/结束、发送快捷消息
 */
public class ET_Game {
    public static final int TASKID_SEND_MSG = 1;
    public static final int TASKID_COMPARTOR_START = 2;
    public static final int TASKID_COMPARTOR_CANCEL = 3;
    public static final int TASKID_COMPARTOR_END = 4;

    /**
     * socketUser and msgContent stay null unless the sender assigns them after construction.
     */
    public int taskId;
    /** 匹配到的对手（COMPARTOR_END） */
    public BN_SocketUser socketUser;
    /** 快捷消息内容（SEND_MSG） */
    public String msgContent;

    public ET_Game(int taskId) {
        this.taskId = taskId;
    }
}
