/*
 * List scroll listener that pauses Glide requests for the given context while the list is dragged
 * or flung, and resumes them when it goes idle. Images therefore load only once scrolling settles.
 */
package com.elrofen.customview;

import android.content.Context;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;

public class I_ListViewImageScrollListener implements AbsListView.OnScrollListener {
    /**
     * Holds a strong reference to the context for as long as the listener lives.
     */
    private Context mContext;
    public  I_ListViewImageScrollListener(Context c){
        mContext=c;
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // All three scroll states are handled; any other value passes through the switch with no
        // effect.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // 滚动时暂停图片加载
                try{
                    if(mContext != null){
                        Glide.with(mContext).pauseRequests();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                try{
                    if(mContext != null){
                        Glide.with(mContext).resumeRequests();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Left empty, because only changes in scroll state matter here.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
