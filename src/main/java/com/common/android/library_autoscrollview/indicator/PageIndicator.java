package com.common.android.library_autoscrollview.indicator;

/**
 * Shows which of a number of pages is current.
 */
public interface PageIndicator {
    void setPageCount(int count);

    /**
     * @param item index of the current page, 0 .. count-1
     */
    void setCurrentItem(int item);

    void notifyDataSetChanged();
}
