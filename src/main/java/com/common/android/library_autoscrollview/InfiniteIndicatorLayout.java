/*
 * Wraps a ViewPager fed by an inner PagerAdapter over the sliders list, with a CircleIndicator
 * laid over it. Every list or mode change goes through refresh, which rebuilds the pages, resizes
 * the indicator and moves the pager. getRealPosition maps pager positions back to slider indexes,
 * both for the indicator and for getCurrentSlider. In infinite mode the adapter reports 2000 pages
 * per slider, and refresh starts in the middle of them. Auto-scroll is one Runnable on a
 * main-thread Handler that reposts itself; touches, window attach and window detach pause or
 * resume it.
 */
package com.common.android.library_autoscrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.android.library_autoscrollview.indicator.CircleIndicator;
import com.common.android.library_autoscrollview.indicator.PageIndicator;
import com.common.android.library_autoscrollview.slideview.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Image slider: a ViewPager over BaseSliderViews with a page indicator on top. It can turn the
 * pages by itself (startAutoScroll) and, when infinite, wraps from the last page to the first in
 * both directions.
 */
public class InfiniteIndicatorLayout extends RelativeLayout {

    /**
     * Only AnimLine changes the look, by switching the indicator to bars; the other three values
     * all draw dots.
     */
    public enum IndicatorType {
        Default, AnimCircle, AnimLine, CircleNew
    }

    /**
     * setIndicatorPosition takes the vertical edge from the ending of the name and the horizontal
     * place from its start.
     */
    public enum IndicatorPosition {
        Center_Bottom, Right_Bottom, Left_Bottom, Center_Top, Right_Top, Left_Top
    }

    /**
     * Used whenever startAutoScroll is given zero or a negative delay.
     */
    private static final long DEFAULT_INTERVAL = 2500;
    /** Pages on each side of the start in infinite mode. */
    private static final int LOOPS = 1000;

    /**
     * Bound to the main looper, so scrollTask runs on the UI thread, where ViewPager calls belong.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPager viewPager;
    private final CircleIndicator indicator;
    private final SliderAdapter adapter = new SliderAdapter();
    private boolean infinite = true;
    private boolean autoScroll;
    private boolean stopScrollWhenTouch = true;
    /**
     * True only between an ACTION_DOWN that paused auto-scroll and the matching UP or CANCEL.
     */
    private boolean pausedByTouch;
    private long interval = DEFAULT_INTERVAL;

    /**
     * Advances one page and reposts itself, so it keeps ticking even with zero or one page and
     * starts turning pages once a second slider is added. Past the adapter's last page it jumps to
     * page 0. In infinite mode with 3 sliders, page 5999 (slider 2) goes to page 0, which is
     * slider 0, because 6000 is a multiple of 3.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next >= count ? 0 : next, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public InfiniteIndicatorLayout(Context context) {
        this(IndicatorType.Default, context);
    }

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        indicator = new CircleIndicator(context);
        init(IndicatorType.Default);
    }

    public InfiniteIndicatorLayout(IndicatorType type, Context context) {
        super(context);
        viewPager = new ViewPager(context);
        indicator = new CircleIndicator(context);
        init(type);
    }

    private void init(IndicatorType type) {
        viewPager.setId(View.generateViewId());
        // The pager is added first, so the indicator added after it draws on top.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator.setLineStyle(type == IndicatorType.AnimLine);
        // 8 dp in pixels: at density 2 this is 16 px of padding on each side.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Replaces the layout params just given to the indicator with bottom-centre rules.
        setIndicatorPosition(IndicatorPosition.Center_Bottom);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager reports adapter positions, but the indicator needs slider indexes; for
                // example, page 3001 with 3 sliders is slider 1.
                indicator.setCurrentItem(getRealPosition(position));
            }
        });
    }

    public void setIndicatorPosition(IndicatorPosition position) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        String name = position.name();
        // For Right_Top, the "Top" ending gives ALIGN_PARENT_TOP and the "Right" start gives
        // ALIGN_PARENT_RIGHT. Center_Bottom gives ALIGN_PARENT_BOTTOM plus CENTER_HORIZONTAL.
        lp.addRule(name.endsWith("Top") ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
        if (name.startsWith("Center")) {
            lp.addRule(CENTER_HORIZONTAL);
        } else {
            lp.addRule(name.startsWith("Right") ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT);
        }
        indicator.setLayoutParams(lp);
    }

    public void addSlider(BaseSliderView slider) {
        // Read before the add because the real index depends on the slider count. At page 2001
        // with 2 sliders this is slider 1, but after a third is added, 2001 % 3 would give slider
        // 0.
        int current = getCurrentSlider();
        sliders.add(slider);
        refresh(current);
    }

    public void removeAllSliders() {
        sliders.clear();
        // With no sliders the adapter count is 0, the indicator goes GONE and the pager is set to
        // page 0.
        refresh(0);
    }

    public int getSliderCount() {
        return sliders.size();
    }

    public PageIndicator getPagerIndicator() {
        return indicator;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Index of the slider shown now.
     */
    public int getCurrentSlider() {
        return getRealPosition(viewPager.getCurrentItem());
    }

    /**
     * Infinite: the pages wrap around, so the user can page past either end. Takes effect only
     * with more than one slider.
     */
    public void setInfinite(boolean infinite) {
        // A call with the value already set does nothing, so the pager is not reset.
        if (this.infinite != infinite) {
            int current = getCurrentSlider();
            this.infinite = infinite;
            refresh(current);
        }
    }

    public void setStopScrollWhenTouch(boolean stop) {
        stopScrollWhenTouch = stop;
    }

    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    /**
     * Turns to the next page every delayTimeInMills ms until stopAutoScroll.
     */
    public void startAutoScroll(long delayTimeInMills) {
        // Zero or negative delays fall back to 2500 ms.
        interval = delayTimeInMills > 0 ? delayTimeInMills : DEFAULT_INTERVAL;
        autoScroll = true;
        // Drops any pending tick first, so repeated calls never leave two ticks queued.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    private boolean isLooping() {
        // A single slider never loops, so it gets one page and no wrapping.
        return infinite && sliders.size() > 1;
    }

    private int getRealPosition(int position) {
        int n = sliders.size();
        // With no sliders this returns 0 instead of dividing by zero. Without looping, positions
        // are already below n, so the modulo leaves them unchanged.
        return n == 0 ? 0 : position % n;
    }

    /** current: the slider to show, taken before the list or mode changed. */
    private void refresh(int current) {
        adapter.notifyDataSetChanged();
        indicator.setPageCount(sliders.size());
        indicator.setVisibility(sliders.size() > 1 ? VISIBLE : GONE);
        // In infinite mode start in the middle so there are pages on both sides.
        int start = isLooping() ? sliders.size() * LOOPS + current : current;
        // No animation, so the jump to the middle does not scroll through thousands of pages.
        viewPager.setCurrentItem(start, false);
        // Set directly because moving to the page already shown may not fire onPageSelected.
        indicator.setCurrentItem(current);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // Pauses only when auto-scroll is on, and records the pause so that UP resumes only
            // what a touch paused.
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                pausedByTouch = true;
                handler.removeCallbacks(scrollTask);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
                pausedByTouch = false;
                // Resumes with a full interval, so the page does not turn as soon as the finger
                // lifts.
                startAutoScroll(interval);
            }
        }
        // The event is always passed on, so the pager still receives swipes.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer that onDetachedFromWindow stopped, if auto-scroll is still wanted.
        if (autoScroll) {
            startAutoScroll(interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps the wish to scroll but stops the timer while off screen.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    private class SliderAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int n = sliders.size();
            // When looping this is n*1000*2 pages, for example 6000 for 3 sliders.
            return isLooping() ? n * LOOPS * 2 : n;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Many pages map to one slider. Because DefaultSliderView builds a new view on each
            // getView call, two neighbouring pages can show the same slider, as happens with 2
            // sliders in a loop.
            View v = sliders.get(getRealPosition(position)).getView();
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page stale on notifyDataSetChanged, so refresh rebuilds all shown pages
            // from the current list.
            return POSITION_NONE;
        }
    }
}
