/*
 * SwipeRefreshLayout that decides whether its content can still scroll up, so the refresh gesture
 * starts only when the content is at its top. It skips the refresh circle, which the constructors
 * capture as child 0, and checks the child after it.
 */
package com.elrofen.customview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class CustomSwipRefreshLayout extends SwipeRefreshLayout {

    private final View mCircleView; // added first by SwipeRefreshLayout, moved to the end when it is brought to the front

    public CustomSwipRefreshLayout(Context context) {
        super(context);
        mCircleView = getChildAt(0);
    }

    public CustomSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCircleView = getChildAt(0);
    }


    @Override
    public boolean canChildScrollUp() {
        boolean res;
        View v = getChildAt(0);
        if (v == mCircleView && getChildCount() > 1) {
            v = getChildAt(1); // the circle still stands first; the list follows it
        }
        // An AbsListView with no child rows counts as at its top, so refresh can start on an empty
        // list.
        if (v instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) v;
            if (absListView.getChildCount() > 0) {
                // Example: first visible position 0, row 0 top at -10 and top padding 0 count as
                // scrolled, so the method returns true.
                if (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop()) {
                    res = true;
                } else {
                    res = false;
                }
            } else {
                res = false;
            }
        } else {
            // Any other view is asked whether it can scroll in the negative direction, which is
            // upward.
            res = ViewCompat.canScrollVertically(v, -1);
        }
        return res;
    }

}
