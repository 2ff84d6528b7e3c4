package com.common.android.library_common.util_common.view.xpull2refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-down-to-refresh container (the support SwipeRefreshLayout): pulling its list down at the
 * top calls OnRefreshListener.onRefresh; setRefreshing(false) ends the spinner. An XListView
 * given this layout keeps it disabled while loading more.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(0xFFFF6600, 0xFF3399FF, 0xFF33CC66);
    }
}
