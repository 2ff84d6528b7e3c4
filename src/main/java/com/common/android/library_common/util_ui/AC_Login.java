package com.common.android.library_common.util_ui;

/**
 * Container of the login screen. Its own class lets the manifest and the push receiver tell the
 * login screen apart from other containers.
 */
public class AC_Login extends AC_ContainFGBase {
}
