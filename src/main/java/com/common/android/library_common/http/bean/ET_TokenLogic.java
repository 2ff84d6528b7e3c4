/*
 * Event object carrying a task id and an optional error text; subscribers compare taskId with the
 * three constants below to tell an invalid token, a missing token and a network failure apart.
 */
package com.common.android.library_common.http.bean;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;

import java.util.UUID;

/**
 * token 失效 / 缺失、网络异常事件
 */
public class ET_TokenLogic extends ET_SpecialLogic {

    /**
     * Each id is drawn at random when the class loads, so the values change from one run to the
     * next and are only meaningful for comparison inside one process.
     */
    public static final int TASKID_TOKEN_INVALIDE = UUID.randomUUID().hashCode();
    public static final int TASKID_TOKEN_LESS = UUID.randomUUID().hashCode();
    public static final int TASKID_NETWORK_INVALIDE = UUID.randomUUID().hashCode();

    private String errorDesc;

    public ET_TokenLogic(int taskId) {
        super();
        // taskId is the public field inherited from ET_SpecialLogic.
        this.taskId = taskId;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
