/*
 * One helper that forwards to FG_Login.skipToLogin to open the login screen.
 */
package com.elrofen.utils;

import android.content.Context;

import com.elrofen.activity.my.login.FG_Login;

/**
 * 应用通用工具
 */
public class Utils_Lottery {

    /**
     * 跳转登录页（同一时间只打开一个登录页）
     */
    public static void toLogin(Context context) {
        FG_Login.skipToLogin(context);
    }
}
