package com.common.android.library_common.util_common.screen;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density.
 */
public class Utils_Screen {

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The density scale factor (320 dpi gives 2.0), not a dpi value.
     */
    public static float getDensityDpi(Context context) {
        return metrics(context).density;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
