/*
 * Values a page publishes on the subject that HttpUtil.toSubscribe watches.
 */
package com.common.android.library_common.http;

/**
 * 页面生命周期事件，请求在 DESTROY 时结束
 */
public enum ContextLifeCycleEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
