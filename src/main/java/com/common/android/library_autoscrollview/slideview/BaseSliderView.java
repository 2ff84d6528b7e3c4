/*
 * Subclasses build a page view in getView and call bindEventAndShow on it. That method wires
 * clicks to the slider's listener, maps ScaleType onto the ImageView, and passes the URL, resource
 * id and loading listener to the image loader from ImageLoaderFactory. The setters return this, so
 * a slider can be set up in one chain before it is added to the layout.
 */
package com.common.android.library_autoscrollview.slideview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.common.android.library_imageloader.BitmapLoadingListener;
import com.common.android.library_imageloader.ImageLoaderFactory;

/**
 * One page of an InfiniteIndicatorLayout: an image URL, how to scale it, a click listener and a
 * bundle for the caller's data. getView() builds a new page view on each call.
 */
public abstract class BaseSliderView {

    public enum ScaleType {
        CenterCrop, CenterInside, Fit, FitCenterCrop
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    private final Context mContext;
    /**
     * Created once per slider and returned as is by getBundle, so callers put their data straight
     * into it.
     */
    private final Bundle mBundle = new Bundle();
    private String mUrl;
    private int failShowResId;
    /**
     * Fit by default, which becomes FIT_XY and stretches the image to fill the view.
     */
    private ScaleType mScaleType = ScaleType.Fit;
    private OnSliderClickListener mOnSliderClickListener;
    private BitmapLoadingListener mBitmapLoadingListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    /**
     * Image shown while loading and when the load fails; 0 for none.
     */
    public BaseSliderView setImageloaderFailShowResId(int resId) {
        failShowResId = resId;
        return this;
    }

    public void setBitmapLoadingListener(BitmapLoadingListener listener) {
        mBitmapLoadingListener = listener;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public abstract View getView();

    /**
     * Makes the page clickable and loads the image into targetImageView.
     */
    protected void bindEventAndShow(View v, ImageView targetImageView) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so a listener set after the view was built still takes
                // effect; with no listener, clicks do nothing.
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        switch (mScaleType) {
            case CenterCrop:
                targetImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case CenterInside:
                targetImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            case FitCenterCrop:
                // FitCenterCrop maps to FIT_CENTER, which is not a crop.
                targetImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            default:
                targetImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
        }
        // failShowResId fills both resource slots of loadImage. URL and scale type are read when
        // the view is built, so later changes reach only views built afterwards.
        ImageLoaderFactory.getInstance().obtainImageLoader()
                .loadImage(mContext, mUrl, targetImageView, failShowResId, failShowResId, mBitmapLoadingListener);
    }
}
