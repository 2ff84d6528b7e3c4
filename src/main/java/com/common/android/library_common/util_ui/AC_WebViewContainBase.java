package com.common.android.library_common.util_ui;

/**
 * Container of the H5 (WebView) pages. FG_WebviewPage registers here for the back key and for
 * activity results.
 */
public class AC_WebViewContainBase extends AC_ContainFGBase {
}
