/*
 * Builds one slide for the auto-scroll slider from a layout holding an image and a title. The
 * title is stored by setTitle and applied only when getView inflates the layout, so it must be set
 * before the view is requested.
 */
package com.common.android.library_autoscrollview.slideview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.android.library_autoscrollview.R;

public class ImgAndTitleSliderView extends BaseSliderView {

    private String title;

    public ImgAndTitleSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Each call inflates a new view, so a title set later does not reach views already
        // returned.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_img_title,null);
        ImageView img = (ImageView) v.findViewById(R.id.slider_image);
        TextView titleTv = (TextView) v.findViewById(R.id.title);
        bindEventAndShow(v,img,titleTv);
        return v;
    }

    public void setTitle(String s){
        title = s;
    }

    private void bindEventAndShow(final View v, final ImageView targetImageView, final TextView titleTv) {
        super.bindEventAndShow(v,targetImageView);
        // With no title set, the text view keeps whatever the layout gives it.
        if(title != null){
            titleTv.setText(title);
        }

    }
}
