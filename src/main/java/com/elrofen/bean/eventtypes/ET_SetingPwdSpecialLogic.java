/*
 * Password-setting event with one task id, randomly chosen when the class loads.
 */
package com.elrofen.bean.eventtypes;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;

import java.util.UUID;

/**
 * 设置密码事件
 */
public class ET_SetingPwdSpecialLogic extends ET_SpecialLogic {

    public static final int TASKID_SETTING_PWD = UUID.randomUUID().hashCode();

    public ET_SetingPwdSpecialLogic(int taskId) {
        super();
        this.taskId = taskId;
    }
}
