/*
 * The simplest slider: its page is one full-size ImageView.
 */
package com.common.android.library_autoscrollview.slideview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A slider page that is just the image.
 */
public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // A new ImageView on each call, so every pager page that holds this slider has its own
        // view; it is both the click target and the image target.
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bindEventAndShow(imageView, imageView);
        return imageView;
    }
}
