package com.common.android.library_common.util_ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

/**
 * Base fragment: a main-thread handler and a way to close the host activity.
 */
public class FG_Base extends Fragment {
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Finishes the host activity; does nothing once the fragment is detached.
     */
    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
