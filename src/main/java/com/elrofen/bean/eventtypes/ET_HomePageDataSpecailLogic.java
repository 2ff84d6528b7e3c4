/*
 * Home-page data event with four task ids, each a random hash code drawn once per process.
 */
package com.elrofen.bean.eventtypes;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;

import java.util.UUID;

/**
 * 首页数据事件
 */
public class ET_HomePageDataSpecailLogic extends ET_SpecialLogic {

    public static final int TASKID_REFRESH_RED_POINT = UUID.randomUUID().hashCode();
    public static final int TASKID_FETCH_MESSAGE_LIST = UUID.randomUUID().hashCode();
    public static final int TASKID_LAUNCH_PIC = UUID.randomUUID().hashCode();
    public static final int TASKID_FETCH_PERSON_INFO = UUID.randomUUID().hashCode();

    public ET_HomePageDataSpecailLogic(int taskId) {
        super();
        this.taskId = taskId;
    }
}
