/*
 * A ListView with pull-down refresh and load-more. A header row grows as the user drags down at
 * the top of the list, and releasing it past its full height starts a refresh. A footer row starts
 * a load when tapped, or on its own when the last row scrolls into view. onTouchEvent drives the
 * header through setHeaderHeight. startRefresh and startLoadMore set the refreshing and loading
 * flags and call the IXListViewListener, and stopRefresh, stopLoadMore or loadFinish clear them.
 * Scroll callbacks pass through this view before they reach the caller's listener.
 */
package com.common.android.library_common.util_common.view.xpull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.android.library_common.R;

/**
 * ListView with pull-down refresh (a header that grows while pulled at the top) and load-more
 * (a footer that loads on a tap, or by itself when the last row shows with setAutoLoadEnable).
 * setNoMoreData(true) makes the footer say there is nothing more and stops loading. The caller
 * ends a refresh or a load with loadFinish().
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Drag damping: the header grows by the finger's travel divided by 1.8, so a 90 px pull adds
     * 50 px of header.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener listener;
    /**
     * Holds the caller's scroll listener. The list's own listener slot holds this view, so
     * onScroll can check for auto load before forwarding.
     */
    private OnScrollListener scrollListener;
    private PullRefreshLayout pullRefreshLayout;

    private LinearLayout headerView;
    private View headerContent;
    private TextView headerHint;
    private ProgressBar headerProgress;
    /**
     * Read from a dimension resource. Pulling past this height arms a refresh, and a running
     * refresh holds the header at it.
     */
    private int headerContentHeight;

    private View footerView;
    private TextView footerHint;
    private ProgressBar footerProgress;

    private boolean enablePullRefresh = true;
    private boolean enablePullLoad = false;
    private boolean enableAutoLoad = false;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    /**
     * The last raw Y of the touch; -1 means no gesture is being tracked.
     */
    private float lastY = -1;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Calls super directly because the overridden setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.lib_xlistview_header, this, false);
        headerContent = headerView.findViewById(R.id.ll_xlistview_header_content);
        headerHint = (TextView) headerView.findViewById(R.id.tv_xlistview_header_hint);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pb_xlistview_header);
        headerContentHeight = getResources().getDimensionPixelSize(R.dimen.lib_xlistview_header_height);
        // The header starts collapsed. It was added first, so it sits at position 0, and
        // getFirstVisiblePosition() == 0 means the header row is at the top.
        setHeaderHeight(0);
        addHeaderView(headerView, null, false);

        footerView = inflater.inflate(R.layout.lib_xlistview_footer, this, false);
        footerHint = (TextView) footerView.findViewById(R.id.tv_xlistview_footer_hint);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_xlistview_footer);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // Applies the initial state; enablePullLoad starts false, so the footer starts hidden.
        updateFooter();
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // Turning refresh off also drops a running refresh without telling the listener.
        if (!enable) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        updateFooter();
    }

    public void setAutoLoadEnable(boolean enable) {
        enableAutoLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * The outer refresh layout; it is kept from refreshing while more rows load.
     */
    public void setPullRefreshLayout(PullRefreshLayout layout) {
        this.pullRefreshLayout = layout;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        updateFooter();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Ends the running refresh and load-more.
     */
    public void loadFinish() {
        stopRefresh();
        stopLoadMore();
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        loading = false;
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setEnabled(true);
        }
        updateFooter();
    }

    private void startLoadMore() {
        // Allows one load at a time and none during a refresh. No load starts once noMoreData is
        // set or while load-more is turned off.
        if (!enablePullLoad || noMoreData || loading || refreshing) {
            return;
        }
        loading = true;
        // Disabling the outer layout keeps a pull-down refresh from starting in the middle of a
        // load; stopLoadMore enables it again.
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setEnabled(false);
        }
        updateFooter();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(headerContentHeight);
        headerHint.setText(R.string.lib_xlistview_header_refreshing);
        headerProgress.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void updateFooter() {
        if (footerView == null) {
            return;
        }
        footerView.setVisibility(enablePullLoad ? VISIBLE : GONE);
        // noMoreData is checked first, so the footer keeps the no-more text even while a load is
        // marked as running.
        if (noMoreData) {
            footerHint.setText(R.string.lib_xlistview_footer_no_more);
            footerProgress.setVisibility(GONE);
        } else if (loading) {
            footerHint.setText(R.string.lib_xlistview_footer_loading);
            footerProgress.setVisibility(VISIBLE);
        } else {
            footerHint.setText(R.string.lib_xlistview_footer_normal);
            footerProgress.setVisibility(GONE);
        }
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        // A negative height from an upward drag is clamped to 0, which hides the header content.
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
        // During a refresh, the hint and progress stay as startRefresh set them. Otherwise the
        // hint switches to "ready" once the height passes headerContentHeight, meaning a release
        // now would refresh.
        if (!refreshing) {
            headerProgress.setVisibility(GONE);
            headerHint.setText(height > headerContentHeight ? R.string.lib_xlistview_header_ready
                    : R.string.lib_xlistview_header_normal);
        }
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Starts tracking from the first event seen when no ACTION_DOWN has set lastY.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The drag acts only at the top with refresh enabled. An open header follows the
                // finger both ways, while a closed one opens only on a downward move (deltaY > 0).
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Example: with the header at 20 and the finger 36 px lower, the new height is
                    // 20 + 36 / 1.8 = 40.
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    // Pins the list at the header while it grows, so the drag does not also scroll
                    // rows.
                    setSelection(0);
                }
                break;
            // UP, CANCEL and any other action end the gesture and reset lastY.
            default:
                lastY = -1;
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0) {
                    // A release past the full content height starts a refresh; a shorter pull
                    // snaps the header back to 0.
                    if (getHeaderHeight() > headerContentHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The base ListView still receives every event, for scrolling and item clicks.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the listener instead of replacing this view's own, so the list keeps sending its
        // scroll callbacks here.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads by itself once the last row shows, if the list holds any rows.
        if (enableAutoLoad && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Example: with one header and one footer, totalItemCount 12 holds 10 rows, and first
            // 5 plus 7 visible reaches 12. The guard in startLoadMore keeps repeated scroll
            // callbacks from starting a second load.
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
