/*
 * Abstract base for a paged list screen. Subclasses supply the adapter, the item-tap action and
 * getData, and the page results are handled by loadFinishLogic. onCreateView inflates the list
 * layout into the base fragment, then initViews wires the swipe container and the XListView and
 * asks for the first page with getData(false). A pull-down goes through onRefresh, which resets
 * page to 1; reaching the end of the list goes through onLoadMore. page holds the next page to
 * fetch: it starts at 1 and moves on after a refresh or after a full load-more page.
 */
package com.elrofen.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.common.android.library_common.util_common.view.xpull2refresh.PullRefreshLayout;
import com.common.android.library_common.util_common.view.xpull2refresh.XListView;
import com.common.android.library_common.util_ui.AD_Base;
import com.elrofen.R;

import java.util.ArrayList;
import java.util.List;

public abstract class FG_RefreshListview<T> extends FG_SugarbeanBase
        implements XListView.IXListViewListener {

    /**
     * Created by initAdapter, which runs just before the adapter is attached in initViews.
     */
    protected AD_Base<T> mADLive;
    /**
     * The accumulated rows. The adapter is given this same object through setDatas.
     */
    protected List<T> list = new ArrayList<>();
    /**
     * pageSize is the full-page threshold. A result with fewer than 20 rows means no more data.
     */
    protected int page = 1, pageSize = 20;
    protected View childView;
    /**
     * Read from the "title" argument. It stays null when there are no arguments.
     */
    protected String title;
    @BindView(R.id.swipe_container)
    protected PullRefreshLayout swipe_container;
    @BindView(R.id.lv_refresh)
    protected XListView lv_refresh;
    @BindView(R.id.ll_nothing)
    LinearLayout ll_nothing;
    @BindView(R.id.iv_nothing)
    ImageView iv_nothing;
    @BindView(R.id.tv_nothing)
    TextView tv_nothing;
    @BindView(R.id.tv_nothing_desc)
    TextView tv_nothing_desc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs only after bindView and addChildView, because it touches lv_refresh,
        // swipe_container and mHeadViewRelativeLayout.
        super.onCreateView(inflater, container, savedInstanceState);
        childView = bindView(R.layout.fg_live_histroy_list, container);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
        }
        View view = addChildView(childView, title);
        this.initViews();
        return view;
    }

    /**
     * 初始化视图
     **/
    private void initViews() {
        mHeadViewRelativeLayout.setVisibility(View.GONE);
        mHeadViewRelativeLayout.setHeadViewEvent(this);
        // XListView's own pull-down is switched off because refresh comes from swipe_container.
        // Load-more and auto-load stay on, so reaching the end calls onLoadMore.
        lv_refresh.setPullRefreshEnable(false);
        lv_refresh.setPullLoadEnable(true);
        lv_refresh.setAutoLoadEnable(true);
        lv_refresh.setXListViewListener(this);
        lv_refresh.setPullRefreshLayout(swipe_container);
        swipe_container.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Qualified with the outer class, because a bare onRefresh() here would call the
                // listener itself and recurse.
                FG_RefreshListview.this.onRefresh();
            }
        });

        // The adapter must exist before setAdapter. The first fetch goes through the refresh
        // branch with page still at 1.
        initAdapter();
        lv_refresh.setAdapter(mADLive);
        getData(false);
    }

    protected abstract void initAdapter();

    protected abstract void onViewItemClick(T t);

    /**
     * Default no-op, so subclasses override it only when they need long presses.
     */
    protected void onViewItemLongClick(T t) {

    }

    /**
     * A load-more appends the page. A null page or one shorter than pageSize (for example 13 of
     * 20) marks the end, and page stays as it is. A full page moves page forward by one. A refresh
     * (of page 1, see onRefresh) makes list the only rows, moves page on and shows the empty view
     * when list is null or empty.
     */
    protected synchronized void loadFinishLogic(List<T> list, boolean isLoadMore) {
        if (isLoadMore) {
            if (list == null || list.size() < pageSize) {
                lv_refresh.setNoMoreData(true);
                lv_refresh.loadFinish();
                // A short but non-empty last page is still appended. A null or empty page only
                // stops the footer loading.
                if (list != null && list.size() > 0) {
                    refreshListView(list);
                }
            } else {
                lv_refresh.setNoMoreData(false);
                refreshListView(list);
                page = page + 1;
            }
        } else {//下拉刷新
            // Old rows are dropped from both the adapter's list and list before the new page is
            // copied in.
            mADLive.getTs().clear();
            mADLive.notifyDataSetInvalidated();
            this.list.clear();
            if (list != null) {
                this.list.addAll(list);
            }
            mADLive.setDatas(this.list);
            page = page + 1;
            // For example, 20 rows leave load-more open, while 13 or null close it.
            lv_refresh.setNoMoreData(list == null || list.size() < pageSize);
            mADLive.notifyDataSetChanged();
            refreshComplete();
            if (list == null || list.size() == 0) {
                showNoDataUI(true);
            } else {
                showNoDataUI(false);
            }
        }
    }

    /**
     * Posted to the handler, so it runs after the current work. The null check skips it once
     * unbind has cleared lv_refresh.
     */
    private void refreshComplete() {
        handler.post(new Runnable() {
            public void run() {
                if (lv_refresh != null) {
                    lv_refresh.stopRefresh();   // a load-more started meanwhile goes on
                    swipe_container.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The empty view is shown only if the accumulated list is still empty after the append.
     * loadFinish ends the footer's loading state.
     */
    private void refreshListView(List<T> list) {
        this.list.addAll(list);
        if (this.list.size() == 0) {
            showNoDataUI(true);
        } else {
            showNoDataUI(false);
        }
        mADLive.setDatas(this.list);

        lv_refresh.loadFinish();
    }


    /**
     * An imgId of 0 hides the image, and a contentDescId of 0 leaves the description text as it
     * was. contentId is always applied, so it must be a valid string id.
     */
    protected void setNothingUI(int imgId, int contentId, int contentDescId) {
        if (imgId != 0) {
            this.iv_nothing.setImageResource(imgId);
            this.iv_nothing.setVisibility(View.VISIBLE);
        } else {
            this.iv_nothing.setVisibility(View.GONE);
        }
        this.tv_nothing.setText(contentId);
        if (contentDescId != 0) {
            this.tv_nothing_desc.setText(contentDescId);
        }
    }

    protected void showNoDataUI(boolean bShow) {
        // ll_nothing is null after unbind, so late calls do nothing.
        if (ll_nothing != null) {
            ll_nothing.setVisibility(bShow ? View.VISIBLE : View.GONE);
        }
    }

    private void showNoNetworkUI(boolean bShow) {
        childView.setVisibility(bShow ? View.GONE : View.VISIBLE);
        ll_no_network.setVisibility(bShow ? View.VISIBLE : View.GONE);
        ll_no_data.setVisibility(View.GONE);
    }

    @OnItemClick(R.id.lv_refresh)
    protected void onItemClick(int position) {
        // Header rows take positions 0 to headerCount-1. With one header, position 3 maps to
        // adapter item 2. A footer position indexes past the data, and the exception is caught and
        // printed.
        int headerCount = lv_refresh.getHeaderViewsCount();
        if (headerCount > 0 && position <= headerCount - 1)
            return;
        try {
            onViewItemClick(mADLive.getTs().get(position - headerCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnItemLongClick(R.id.lv_refresh)
    protected boolean onItemLongClick(int position) {
        // There is no header check here, so a header position gives a negative index. That throws,
        // and the exception is caught, so nothing runs.
        int headerCount = lv_refresh.getHeaderViewsCount();
        try {
            onViewItemLongClick(mADLive.getTs().get(position - headerCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False reports the long press as not consumed.
        return false;
    }

    @Override
    public void onRefresh() {
        // page goes back to 1 before the fetch. The refresh branch of loadFinishLogic then moves
        // it to 2.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore() {
        // A load-more fetches the current value of page, which loadFinishLogic advanced after the
        // last full page.
        getData(true);
    }

    /**
     * 获取数据
     **/
    protected abstract void getData(final boolean isLoadMore);
}
