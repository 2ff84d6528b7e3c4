/*
 * Lazily created process-wide singleton that cancels every notification this app has posted,
 * through NotificationManager.
 */
package com.elrofen.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知栏工具
 */
public class Utils_Notification {
    private static Utils_Notification instance;
    private final Context context;

    private Utils_Notification(Context context) {
        // Only the first caller's context is used, and its application context is kept, so the
        // static instance never holds an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized Utils_Notification getInstance(Context context) {
        if (instance == null) {
            instance = new Utils_Notification(context);
        }
        return instance;
    }

    /**
     * 清除本应用的全部通知
     */
    public void clearAll() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
