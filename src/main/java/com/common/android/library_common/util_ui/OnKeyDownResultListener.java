package com.common.android.library_common.util_ui;

import android.view.KeyEvent;

/**
 * Like OnKeyDownListener, for fragments whose onKeyDown reports whether it handled the key
 * (DroidGap / FG_WebviewPage). A false answer lets the host handle the back key itself.
 */
public interface OnKeyDownResultListener {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
