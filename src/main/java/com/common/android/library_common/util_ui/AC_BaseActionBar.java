package com.common.android.library_common.util_ui;

import android.support.v7.app.ActionBarActivity;

/**
 * Root of the library's activities: a support FragmentActivity (getSupportFragmentManager) whose
 * themes show no action bar, so getSupportActionBar() is null.
 */
public class AC_BaseActionBar extends ActionBarActivity {
}
