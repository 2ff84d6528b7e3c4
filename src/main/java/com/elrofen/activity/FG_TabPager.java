/*
 * Abstract base for tabbed fragments: a subclass creates its pager adapter in initFGAdapter during
 * onCreate, and view creation inflates a tab strip and ViewPager, binds the adapter to both and
 * applies fixed tab styling.
 */
package com.elrofen.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.library_common.util_common.view.tab.PagerSlidingTab;
import com.elrofen.R;

/**
 * 用于底层选项卡应该继承的fg，用pagerslidingtabstrip框架实现的
 * 属性需要可配置
 */
public abstract class FG_TabPager extends FG_SugarbeanBase {
    protected ViewPager mViewPager;
    protected PagerAdapter fgAdapter;
    protected PagerSlidingTab tabs;
    protected View viewLine;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and the subclass must assign fgAdapter here so that initView,
        // called later from onCreateView, finds it.
        initFGAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called for its side effects (user info load, optional EventBus registration, arguments);
        // the base frame it returns is discarded, and this fragment shows fg_tab_viewpager
        // instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fg_tab_viewpager, container, false);
        tabs = (PagerSlidingTab) rootView.findViewById(R.id.title_indicator);
        mViewPager = (ViewPager) rootView.findViewById(R.id.tab1ViewPager);
        viewLine = rootView.findViewById(R.id.view_line);
        initView();
        return rootView;
    }

    public void initView() {
        // With no adapter, the pager and tab strip stay unbound and unstyled.
        if (fgAdapter != null) {
            mViewPager.setAdapter(fgAdapter);
            fgAdapter.notifyDataSetChanged();
            tabs.setViewPager(mViewPager);
            final float density = getResources().getDisplayMetrics().density;
            tabs.setTabSelectedTextColorResource(R.color.color_01);
            tabs.setIndicatorColorResource(R.color.color_06);
            tabs.setTypeface(null, Typeface.NORMAL);
            // The size is 14 scaled by screen density and truncated to an int; at density 1.5 this
            // passes 21.
            tabs.setTextSize((int) (14 * density));
            tabs.setTextColor(getResources().getColor(R.color.color_03));
        }
    }

    /**
     * 初始化FragmentManager: 应用一些适配器
     */
    protected abstract void initFGAdapter();
}
