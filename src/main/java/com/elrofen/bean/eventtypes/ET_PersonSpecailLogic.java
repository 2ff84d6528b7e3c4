/*
 * Personal-info event whose task ids are fixed values.
 */
package com.elrofen.bean.eventtypes;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;

/**
 * 个人信息事件（ids are compile-time constants: callers switch on them）
 */
public class ET_PersonSpecailLogic extends ET_SpecialLogic {

    /**
     * Fixed literals, unlike the random ids of the other event classes, so they are constant
     * expressions usable as switch case labels.
     */
    public static final int TASKID_MODIFY_NICKNAME = 0x5E0001;
    public static final int TASKID_RESET_PWD = 0x5E0002;

    public ET_PersonSpecailLogic(int taskId) {
        super();
        this.taskId = taskId;
    }
}
