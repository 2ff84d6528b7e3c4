/*
 * Stores one boolean flag in a private SharedPreferences file. It writes with commit, so the value
 * is on disk when setSPKey returns.
 */
package com.elrofen.utils.jpush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推送点击跳转的状态标记
 */
public class Jpush_constants_to_page {
    public static final String SP_NAME = "jpushIFBack";
    /** true：应用已退到后台/退出，推送点击统一经首页跳转 */
    public static final String S_ISBACK_KEY = "S_isback_key";

    public static void setSPKey(Context context, boolean isBack) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(S_ISBACK_KEY, isBack);
        editor.commit();
    }
}
