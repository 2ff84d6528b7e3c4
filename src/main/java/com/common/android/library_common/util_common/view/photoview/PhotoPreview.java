/*
 * Full-screen dialog holding a ViewPager with one ImageView per URL. The constructor copies the
 * list, installs the adapter and a page listener that refreshes the "n/total" label, then jumps to
 * the clamped start page and sets the label once. Each page loads its image through the shared
 * image loader, and a tap on any page dismisses the dialog.
 */
package com.common.android.library_common.util_common.view.photoview;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.android.library_common.R;
import com.common.android.library_imageloader.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture viewer: swipes through the URLs starting at the given one, shows
 * "n/total", and closes on a tap.
 */
public class PhotoPreview extends Dialog {
    private final List<String> urls;
    private final ViewPager viewPager;
    private final TextView tvIndex;

    public PhotoPreview(Context context, List<String> urls, int position) {
        super(context, R.style.Lib_PhotoPreviewDialog);
        // A copy, so later changes to the caller's list do not affect the adapter; null becomes an
        // empty list.
        this.urls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
        setContentView(R.layout.lib_photo_preview);
        viewPager = (ViewPager) findViewById(R.id.vp_photo_preview);
        tvIndex = (TextView) findViewById(R.id.tv_photo_preview_index);
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamps the start page: with 5 URLs, 9 becomes 4 and -2 becomes 0; with no URLs, min
        // gives -1 and max lifts it to 0.
        int start = Math.max(0, Math.min(position, this.urls.size() - 1));
        viewPager.setCurrentItem(start, false);
        // Moving to page 0 fires no page change, so the label is set here directly.
        showIndex(start);
    }

    /**
     * Index into the URLs passed in, since pages map one to one.
     */
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    private void showIndex(int position) {
        // An empty list shows a blank label; page index 2 of 5 shows "3/5".
        tvIndex.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its ImageView, so identity comparison matches them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap closes the whole viewer, not just the page.
                    dismiss();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoaderFactory.getInstance().obtainImageLoader()
                    .loadImage(container.getContext(), urls.get(position), imageView, R.drawable.lib_img_loading);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView in instantiateItem so pages the ViewPager drops leave the
            // container.
            container.removeView((View) object);
        }
    }
}
