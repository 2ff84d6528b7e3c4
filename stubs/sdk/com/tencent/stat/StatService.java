// Stand-in for Tencent MTA analytics (com.tencent.stat.StatService, closed SDK): the called members only, doing nothing.
package com.tencent.stat;

import android.content.Context;

public class StatService {

    public static boolean startStatService(Context context, String appKey, String sdkVersion) {
        return true;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
