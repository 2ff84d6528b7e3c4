/*
 * Hosts one fragment chosen by class name. createIntent writes the fragment name, the title and an
 * optional bundle into the intent, and onCreate reads them back. On a first creation it builds the
 * fragment from a copy of the bundle plus the title. After a recreation it looks the fragment up
 * by the tag it was added under. Activity results and permission results reach a registered
 * listener only when the request code carries no fragment index. The back key is offered to the
 * back-key listeners before default handling.
 */
package com.common.android.library_common.util_ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.common.android.library_common.R;

/**
 * Activity that hosts one fragment, named by class in the intent. The fragment gets the intent's
 * bundle as its arguments, plus "title". Fragments may register here for activity results,
 * permission results and the back key.
 */
public class AC_ContainFGBase extends AC_Base {
    /**
     * These extra keys are written by createIntent and read in onCreate. KEY_TITLE is also the
     * argument key under which the fragment receives its title.
     */
    public static final String KEY_FRAGMENT_NAME = "fragmentName";
    public static final String KEY_TITLE = "title";
    public static final String KEY_BUNDLE = "bundle";

    /**
     * Set in onCreate; it stays null when the activity finishes for lack of a fragment name.
     */
    protected Fragment mFragment;
    private OnActivityForResultListener onActivityForResultListener;
    private OnActivityForPermissionListener onActivityForPermissionListener;
    private OnKeyDownListener onKeyDownListener;
    /**
     * Both back-key listeners may be set at once; dispatchBack asks OnKeyDownListener first.
     */
    private OnKeyDownResultListener onKeyDownResultListener;

    public static Intent createIntent(Context context, String fragmentName, String title) {
        return createIntent(context, fragmentName, title, null);
    }

    public static Intent createIntent(Context context, String fragmentName, String title, Bundle bundle) {
        return createIntent(context, fragmentName, title, bundle, AC_ContainFGBase.class);
    }

    /**
     * activityClass picks the container type, for example AC_Login or AC_WebViewContainBase. A
     * null title is stored as "".
     */
    public static Intent createIntent(Context context, String fragmentName, String title, Bundle bundle, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(KEY_FRAGMENT_NAME, fragmentName);
        intent.putExtra(KEY_TITLE, title == null ? "" : title);
        if (bundle != null) {
            intent.putExtra(KEY_BUNDLE, bundle);
        }
        // Started from a service or the application there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_contain_fg);
        Intent intent = getIntent();
        String fragmentName = intent.getStringExtra(KEY_FRAGMENT_NAME);
        String title = intent.getStringExtra(KEY_TITLE);
        // An empty title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Without a fragment class name there is nothing to show, so the activity closes at once.
        if (TextUtils.isEmpty(fragmentName)) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            Bundle args = intent.getBundleExtra(KEY_BUNDLE);
            // The copy means adding the title does not change the bundle held in the intent.
            args = args == null ? new Bundle() : new Bundle(args);
            args.putString(KEY_TITLE, title == null ? "" : title);
            // Fragment.instantiate builds the fragment by class name through its public
            // no-argument constructor. The tag fragmentName is what the restore branch looks up.
            mFragment = Fragment.instantiate(this, fragmentName, args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_contain_fg, mFragment, fragmentName)
                    .commit();
        } else {
            // The fragment manager restores the fragment itself.
            mFragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
        }
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setOnActivityForResultListener(OnActivityForResultListener listener) {
        this.onActivityForResultListener = listener;
    }

    public void setOnActivityForPermissionListener(OnActivityForPermissionListener listener) {
        this.onActivityForPermissionListener = listener;
    }

    public void setOnKeyDownListener(OnKeyDownListener listener) {
        this.onKeyDownListener = listener;
    }

    /**
     * This overload shares its name with the one above and is chosen by the listener type.
     */
    public void setOnKeyDownListener(OnKeyDownResultListener listener) {
        this.onKeyDownResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super hands a fragment's own request back to that fragment.
        super.onActivityResult(requestCode, resultCode, data);
        // FragmentActivity marks fragment requests in the high 16 bits; only this activity's own
        // requests go to the listener, so none arrives twice.
        if ((requestCode & 0xffff0000) == 0 && onActivityForResultListener != null) {
            onActivityForResultListener.activityForResultHandler(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results follow the same split. Example: code 0x00010005 has high bits set and
        // is left to super for its fragment, while code 5 reaches the listener.
        if ((requestCode & 0xffff0000) == 0 && onActivityForPermissionListener != null) {
            onActivityForPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is offered to the listeners; every other key goes straight to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && dispatchBack(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // onBackPressed has no event of its own, so a back-down event is built for the listeners.
        if (!dispatchBack(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            super.onBackPressed();
        }
    }

    /**
     * Gives the back key to the registered fragment; true when it took it.
     */
    private boolean dispatchBack(int keyCode, KeyEvent event) {
        // An OnKeyDownListener returns nothing, so it always consumes the key.
        if (onKeyDownListener != null) {
            onKeyDownListener.onKeyDown(keyCode, event);
            return true;
        }
        // The result listener decides: false lets the caller fall back to the default back
        // handling.
        return onKeyDownResultListener != null && onKeyDownResultListener.onKeyDown(keyCode, event);
    }
}
