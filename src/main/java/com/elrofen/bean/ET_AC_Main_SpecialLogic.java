/*
 * Main-page event that carries a task id and, for some tasks, a platform code or notification
 * text.
 */
package com.elrofen.bean;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;

import java.util.UUID;

/**
 * 主页事件：第三方登录解绑、通知点击、刷新
 */
public class ET_AC_Main_SpecialLogic extends ET_SpecialLogic {

    /**
     * These ids are random hash codes drawn once per process, so they change between runs. They
     * are not constants and cannot be case labels; compare them at runtime.
     */
    public static final int TASKID_THIRD_LOGIN = UUID.randomUUID().hashCode();
    public static final int TASKID_NOTIFICATION_CLICK = UUID.randomUUID().hashCode();
    public static final int TASKID_REFRESH = UUID.randomUUID().hashCode();

    /** 第三方平台：1 QQ，2 微信，其他 新浪 */
    public int platform;
    /** 通知内容（TASKID_NOTIFICATION_CLICK） */
    public String notificationContent;

    public ET_AC_Main_SpecialLogic(int taskId) {
        super();
        this.taskId = taskId;
    }

    /**
     * Used when the platform matters, as with TASKID_THIRD_LOGIN. The other constructor leaves
     * platform at 0.
     */
    public ET_AC_Main_SpecialLogic(int taskId, int platform) {
        super();
        this.taskId = taskId;
        this.platform = platform;
    }
}
