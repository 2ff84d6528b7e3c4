/*
 * Abstract base for a swipeable page of plain Views with a row of bar indicators. After
 * onCreateView, a subclass passes its page views to initViewPagerData, which sets up an adapter
 * over them and builds one indicator per page. On each page change the listener highlights the
 * matching indicator, tracked in currentIndex, and calls the subclass's initViewData hook for that
 * position.
 */
package com.elrofen.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.android.library_common.util_common.screen.Utils_Screen;
import com.elrofen.R;

import java.util.ArrayList;
import java.util.List;

public abstract class FG_ViewPager extends FG_SugarbeanBase implements ViewPager.OnPageChangeListener {

    /**
     * Replaced by initViewPagerData; the adapter keeps a reference to the same list.
     */
    protected List<View> mViews = new ArrayList<View>();
    protected int currentIndex;
    ViewPager mViewPager;
    private View[] pointers;
    LinearLayout ll_point;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied; the base frame returned above is not used.
        View view = inflater.inflate(R.layout.fg_viewpager, null);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
        return view;
    }

    /**
     * Must be called after onCreateView, since mViewPager and ll_point are assigned there.
     */
    protected void initViewPagerData(List<View> views) {
        mViews = views;
        initViews();
        initDots();
    }

    private void initViews() {
        AD_MyViewPager vpAdapter = new AD_MyViewPager(mViews);
        mViewPager.setAdapter(vpAdapter);
        mViewPager.setOnPageChangeListener(this);
        // initViewData(0) is called directly so the first page gets its data without relying on a
        // selection callback. An empty list skips both calls.
        if (mViews.size() > 0) {
            initViewData(0);
            mViewPager.setCurrentItem(0);
        }
    }

    private void initDots() {
        // Clearing first keeps repeated calls from stacking indicators. An empty list returns
        // before pointers and currentIndex are touched.
        ll_point.removeAllViews();
        if (mViews.size() == 0) {
            return;
        }
        pointers = new View[mViews.size()];
        // Indicator sizes scale with this value: if it is 2, each bar is 30 by 6 pixels with a 10
        // pixel right margin.
        int density = (int) Utils_Screen.getDensityDpi(getActivity());
        // One LayoutParams instance is shared by every indicator.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(15 * density, 3 * density);
        mParams.setMargins(0, 0, 5 * density, 0);
        for (int i = 0; i < mViews.size(); i++) {
            View v = new View(getActivity());
            v.setBackgroundColor(getResources().getColor(R.color.color_08));
            v.setLayoutParams(mParams);
            ll_point.addView(v);
            pointers[i] = v;
        }
        // Reset to 0 to match the page selected in initViews.
        currentIndex = 0;
        pointers[0].setBackgroundColor(getResources().getColor(R.color.color_02));
    }

    /**
     * 设置选中的关键点
     *
     * @param position
     */
    private void setCurrentDot(int position) {
        // Positions outside 0 to size-1 are ignored; this also keeps pointers from being indexed
        // while it is still null for an empty list.
        if (position < 0 || position > mViews.size() - 1) {
            return;
        }
        // The new indicator is highlighted before the one at the previous currentIndex is reset to
        // the idle colour.
        pointers[position].setBackgroundColor(getResources().getColor(R.color.color_02));
        pointers[currentIndex].setBackgroundColor(getResources().getColor(R.color.color_08));
        currentIndex = position;
    }

    protected abstract void initViewData(int position);

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator is updated before the subclass loads data for the page.
        setCurrentDot(position);
        initViewData(position);
    }

    /**
     * Adapter whose pages are the Views themselves: instantiateItem returns the View, which is why
     * isViewFromObject compares by identity.
     */
    public class AD_MyViewPager extends PagerAdapter {

        private List<View> views = new ArrayList<View>();

        public AD_MyViewPager(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position from the same list that instantiateItem added from.
            container.removeView(views.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // PagerAdapter's default is POSITION_UNCHANGED, so notifyDataSetChanged does not
            // rebuild pages that are already attached.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A View can have only one parent, so the same View must not appear twice in the list.
            container.addView(views.get(position));
            View view = views.get(position);
            return view;
        }
    }
}
