package com.common.android.library_common.util_ui;

/**
 * Receives the host AC_ContainFGBase's permission request results.
 */
public interface OnActivityForPermissionListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
