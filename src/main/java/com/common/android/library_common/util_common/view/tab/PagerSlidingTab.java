/*
 * Builds one TextView tab per adapter page title inside a horizontal LinearLayout and draws a
 * sliding indicator under them. setViewPager must be called first: it registers a data observer
 * that rebuilds the tabs and a page listener whose scroll callbacks move the strip and indicator
 * and whose select callback recolours the tabs. currentPosition and currentOffset drive the
 * indicator, while selectedPosition drives text colour.
 */
package com.common.android.library_common.util_common.view.tab;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page title; a tap selects that page, and a line under
 * the tabs follows the page as it scrolls. Tabs share the width when they fit, else the strip
 * scrolls.
 */
public class PagerSlidingTab extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private PagerAdapter adapter;
    /**
     * Left page of an in-progress scroll, with currentOffset the fraction from 0 to 1 toward the
     * next page.
     */
    private int currentPosition;
    private float currentOffset;
    /**
     * Page whose tab shows selectedTextColor.
     */
    private int selectedPosition;
    private int indicatorHeight;
    private int tabPadding;
    /**
     * Held in pixels.
     */
    private int textSize;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF333333;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;

    /**
     * Rebuilds every tab whenever the adapter reports a change.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public PagerSlidingTab(Context context) {
        this(context, null);
    }

    public PagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to at least the strip's width, so the weighted tabs share
        // spare space when they fit.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; this lets the indicator be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // 2dp and 12dp in pixels, for example 6px and 36px at density 3.
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        // 14sp converted to pixels, so the user's font scale applies.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        indicatorPaint.setColor(0xFFFF6600);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous adapter so its changes no longer rebuild these tabs.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.pager = pager;
        this.adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        adapter.registerDataSetObserver(dataSetObserver);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left-hand page and positionOffset how far the next is revealed;
                // both are saved for onDraw before the strip scrolls and redraws.
                currentPosition = position;
                currentOffset = positionOffset;
                scrollToChild(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Selection changes only text colour; the indicator follows scroll events.
                selectedPosition = position;
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Builds the first set of tabs from the new adapter.
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the adapter's page titles.
     */
    public void notifyDataSetChanged() {
        // Every call discards all tabs and builds new ones, so styles are reapplied below.
        tabsContainer.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A missing title yields an empty tab that can still be tapped.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // WRAP_CONTENT with weight 1 sizes each tab to its text and splits any extra width
            // equally.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Both positions reset to the pager's current page, with no scroll offset, so the
        // indicator sits under that tab.
        currentPosition = selectedPosition = pager == null ? 0 : pager.getCurrentItem();
        currentOffset = 0;
        updateTabStyles();
        invalidate();
    }

    public void setTabSelectedTextColorResource(int resId) {
        selectedTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTabSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabStyles();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorPaint.setColor(getResources().getColor(resId));
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }

    /**
     * @param textSizePx text size in pixels
     */
    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public View getTabAt(int position) {
        return tabsContainer.getChildAt(position);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // COMPLEX_UNIT_PX because textSize is already in pixels.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTypeface(typeface, typefaceStyle);
            // Only the tab at selectedPosition gets the selected colour; all others get textColor.
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
    }

    private void scrollToChild(int position, float offset) {
        View child = tabsContainer.getChildAt(position);
        if (child == null) {
            return;
        }
        // Aims to centre the tab in the strip; example: tab left 300, width 100, offset 0.5, strip
        // width 400 gives 300 + 50 - 150 = 200.
        int x = child.getLeft() + (int) (offset * child.getWidth()) - (getWidth() - child.getWidth()) / 2;
        // Math.max keeps the scroll from going left of the first tab.
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        // Skipped in the layout preview and before any tab exists.
        if (tab == null || isInEditMode()) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentOffset > 0f && next != null) {
            // Blends toward the next tab by the scroll fraction; example: tab 0 spans 0 to 100,
            // tab 1 spans 100 to 250, offset 0.4 gives left 40 and right 160.
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        int height = getHeight();
        // The bar fills the bottom indicatorHeight pixels of this view between the blended edges.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
