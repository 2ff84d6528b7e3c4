/*
 * Static wrappers over android.util.Log at debug, error, info and verbose level, using the fixed
 * tag unless one is passed.
 */
package com.common.android.library_common.logutil;

import android.util.Log;

/**
 * 日志
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so a null never reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
