/*
 * Hooks to call from an Activity's onResume and onPause; both bodies are empty.
 */
package com.common.android.library_common.util_common;

import android.content.Context;

/**
 * 极光推送（JPush）统计的封装。本构建不含 JPush SDK：onResume/onPause 是不做任何事的直通调用。
 */
public class Utils_JPush {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
