/*
 * Launch-page event whose one task id is random per process run.
 */
package com.elrofen.bean.eventtypes;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;

import java.util.UUID;

/**
 * 启动页事件
 */
public class ET_LaunchLogic extends ET_SpecialLogic {

    public static final int TASKID_FINISH_PAGE = UUID.randomUUID().hashCode();

    public ET_LaunchLogic(int taskId) {
        super();
        this.taskId = taskId;
    }
}
