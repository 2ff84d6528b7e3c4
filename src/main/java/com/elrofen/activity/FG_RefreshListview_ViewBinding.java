/*
 * Fills FG_RefreshListview's annotated view fields from an inflated source view, and routes the
 * list's item click and long click to the fragment's onItemClick and onItemLongClick. The
 * constructor throws if a required id is missing from the source or has the wrong type. unbind
 * nulls every bound field and detaches both listeners. It can succeed only once: a second call
 * finds target null and throws IllegalStateException.
 */
package com.elrofen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.android.library_common.util_common.view.xpull2refresh.PullRefreshLayout;
import com.common.android.library_common.util_common.view.xpull2refresh.XListView;
import com.elrofen.R;

public class FG_RefreshListview_ViewBinding<T extends FG_RefreshListview> implements Unbinder {
    protected T target;

    /**
     * Keeps the list view so that unbind can detach its listeners after target.lv_refresh has been
     * nulled.
     */
    private View view2131755360;

    @UiThread
    public FG_RefreshListview_ViewBinding(final T target, View source) {
        this.target = target;

        target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", PullRefreshLayout.class);
        View view;
        // One lookup serves the field and both listeners. The description string names all three
        // in any missing-view error.
        view = Utils.findRequiredView(source, R.id.lv_refresh, "field 'lv_refresh', method 'onItemClick', and method 'onItemLongClick'");
        target.lv_refresh = Utils.castView(view, R.id.lv_refresh, "field 'lv_refresh'", XListView.class);
        view2131755360 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the raw position is passed on, header rows included. onItemClick subtracts
                // the header count itself.
                target.onItemClick(p2);
            }
        });
        ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Whatever the fragment returns decides whether the long press counts as consumed.
                return target.onItemLongClick(position);
            }
        });

        target.ll_nothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'll_nothing'", LinearLayout.class);
        target.iv_nothing = Utils.findRequiredViewAsType(source, R.id.iv_nothing, "field 'iv_nothing'", ImageView.class);
        target.tv_nothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tv_nothing'", TextView.class);
        target.tv_nothing_desc = Utils.findRequiredViewAsType(source, R.id.tv_nothing_desc, "field 'tv_nothing_desc'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these makes the null checks in refreshComplete and showNoDataUI skip work after
        // unbind.
        target.swipe_container = null;
        target.lv_refresh = null;
        target.ll_nothing = null;
        target.iv_nothing = null;
        target.tv_nothing = null;
        target.tv_nothing_desc = null;

        ((AdapterView<?>) view2131755360).setOnItemClickListener(null);
        ((AdapterView<?>) view2131755360).setOnItemLongClickListener(null);
        view2131755360 = null;

        this.target = null;
    }
}
