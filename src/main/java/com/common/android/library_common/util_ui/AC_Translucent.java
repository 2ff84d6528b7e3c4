/*
 * An AC_ContainFGBase screen that hosts a named fragment; its createIntent overloads fill in an
 * empty title or null bundle and target this class.
 */
package com.common.android.library_common.util_ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AC_Translucent extends AC_ContainFGBase {
	public static Intent createIntent(final Context context, final String fragmentName){
		return createIntent(context, fragmentName, "", null, AC_Translucent.class);
	}

	public static Intent createIntent(final Context context, final String fragmentName, Bundle bundle){
		return createIntent(context, fragmentName, "", bundle, AC_Translucent.class);
	}

	public static Intent createIntent(final Context context, final String fragmentName, final String title, Bundle bundle){
		return createIntent(context, fragmentName, title, bundle, AC_Translucent.class);
	}

	@Override
	protected void onPause() {
		// Passing 0 for both animations stops the transition animation as this activity is left.
		overridePendingTransition(0,0);
		super.onPause();
	}
}
