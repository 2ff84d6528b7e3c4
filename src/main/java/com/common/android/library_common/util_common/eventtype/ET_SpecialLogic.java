package com.common.android.library_common.util_common.eventtype;

/**
 * EventBus 事件基类：taskId 区分事件
 */
public class ET_SpecialLogic {
    public int taskId;
}
