// Stand-in for the NetEase Qiyu customer-service SDK (com.qiyukf.unicorn.api), which no registry serves.
// There is no customer-service server here: the visitor and the last opened session are kept so
// the app's calls can be seen.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static YSFUserInfo userInfo;
    private static String lastSessionTitle;
    private static ConsultSource lastSource;

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 打开客服会话
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        lastSessionTitle = title;
        lastSource = source;
    }

    public static String getLastSessionTitle() {
        return lastSessionTitle;
    }

    public static ConsultSource getLastSource() {
        return lastSource;
    }
}
