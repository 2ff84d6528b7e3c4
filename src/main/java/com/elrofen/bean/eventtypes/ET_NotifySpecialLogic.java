/*
 * Message-centre event with one refresh task id, chosen randomly at class load.
 */
package com.elrofen.bean.eventtypes;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;

import java.util.UUID;

/**
 * 消息中心事件
 */
public class ET_NotifySpecialLogic extends ET_SpecialLogic {

    public static final int TASKID_REFRESH = UUID.randomUUID().hashCode();

    public ET_NotifySpecialLogic(int taskId) {
        super();
        this.taskId = taskId;
    }
}
