/*
 * Main-page base event holding only a task id. Its two ids are random hash codes fixed when the
 * class loads.
 */
package com.elrofen.bean.eventtypes;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;

import java.util.UUID;

/**
 * 主页基类事件
 */
public class ET_AC_Main_Base extends ET_SpecialLogic {

    public static final int TASKID_CHECK_TENCENT_LOGIN = UUID.randomUUID().hashCode();
    public static final int TASKID_REFRESH_DEVICE = UUID.randomUUID().hashCode();

    public ET_AC_Main_Base(int taskId) {
        super();
        this.taskId = taskId;
    }
}
