/*
 * Process-wide singleton that becomes the default uncaught-exception handler once init runs. It
 * logs each crash with the thread name and stack trace, then passes the crash on to the handler
 * that was installed before it.
 */
package com.common.android.library_common.application;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常：记录日志后交给原来的处理器（不自行退出进程）
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static AppExceptionHandler instance;
    private Thread.UncaughtExceptionHandler previousHandler;
    private Context context;

    private AppExceptionHandler() {
    }

    public static synchronized AppExceptionHandler getInstance() {
        if (instance == null) {
            instance = new AppExceptionHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skips a repeated init, which would store this as its own previous handler and loop
        // forever on the next crash.
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("AppExceptionHandler", "uncaught exception in " + thread.getName(), ex);
        // With no earlier handler, the crash is only logged.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
