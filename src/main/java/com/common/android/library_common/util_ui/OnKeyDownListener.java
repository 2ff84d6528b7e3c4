package com.common.android.library_common.util_ui;

import android.view.KeyEvent;

/**
 * Receives the back key of the host AC_ContainFGBase, which then consumes it.
 */
public interface OnKeyDownListener {
    void onKeyDown(int keyCode, KeyEvent event);
}
