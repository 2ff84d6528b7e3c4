/*
 * Register and login event with three task ids. Each is a random hash code drawn once per process,
 * so it differs between runs.
 */
package com.elrofen.bean.eventtypes;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;

import java.util.UUID;

/**
 * 注册/登录事件
 */
public class ET_RegsiterOrLoginSpecailLogic extends ET_SpecialLogic {

    public static final int TASKID_LOGOUT = UUID.randomUUID().hashCode();
    public static final int TASKID_REGISTER_COMPLETE = UUID.randomUUID().hashCode();
    public static final int TASKID_LOGIN_COMPLETE = UUID.randomUUID().hashCode();

    public ET_RegsiterOrLoginSpecailLogic(int taskId) {
        super();
        this.taskId = taskId;
    }
}
