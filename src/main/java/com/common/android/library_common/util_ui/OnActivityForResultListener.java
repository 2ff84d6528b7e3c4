package com.common.android.library_common.util_ui;

import android.content.Intent;

/**
 * Receives the host AC_ContainFGBase's activity results.
 */
public interface OnActivityForResultListener {
    void activityForResultHandler(int requestCode, int resultCode, Intent data);
}
