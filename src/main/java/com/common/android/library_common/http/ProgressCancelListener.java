/*
 * A single callback that takes no arguments and returns nothing.
 */
package com.common.android.library_common.http;

/**
 * 加载框被取消时回调
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
