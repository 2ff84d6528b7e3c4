/*
 * Home-page event with a single task id, a random hash code fixed when the class loads.
 */
package com.elrofen.bean.eventtypes;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;

import java.util.UUID;

/**
 * 首页事件
 */
public class ET_HomePageSpecailLogic extends ET_SpecialLogic {

    public static final int TASKID_BANNERREFRESH_COMPLETE = UUID.randomUUID().hashCode();

    public ET_HomePageSpecailLogic(int taskId) {
        super();
        this.taskId = taskId;
    }
}
