package com.common.android.library_common.util_common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.android.library_autoscrollview.InfiniteIndicatorLayout;
import com.common.android.library_autoscrollview.slideview.BaseSliderView;
import com.common.android.library_autoscrollview.slideview.DefaultSliderView;
import com.common.android.library_common.R;
import com.common.android.library_common.util_ui.FG_Base;

import java.util.List;

/**
 * Banner fragment: a default image until banners arrive, then an auto-scrolling slider in
 * rlScrlooView. A tap on a slide reports the "index" from the slide's bundle to the BannerEvent.
 */
public class FG_BannerBase extends FG_Base implements BaseSliderView.OnSliderClickListener {

    public interface BannerEvent {
        void bannerClick(int bannerPosition);
    }

    protected List<String> banners;
    protected InfiniteIndicatorLayout mAnimCircleIndicator;
    protected InfiniteIndicatorLayout.IndicatorType mIndicatorType = InfiniteIndicatorLayout.IndicatorType.Default;
    /** Set once the first loaded image has sized the slider. */
    protected boolean viewInit;
    protected boolean hasAddViews;
    /** Chooses the large fail image. */
    protected boolean showBigBgImg;
    protected boolean isPostRefreshComplete;
    protected View defaultBannerImg;
    /** Auto-scroll interval in ms. */
    protected long bannerTime = 4000;
    private BannerEvent bannerEvent;

    public void setBannerEvent(BannerEvent bannerEvent) {
        this.bannerEvent = bannerEvent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_fg_banner_base, container, false);
        defaultBannerImg = view.findViewById(R.id.iv_default_banner);
        hasAddViews = false;
        return view;
    }

    /** Pictures handed in with the arguments (key "urls", e.g. FG_PictureBanner.createBundle) show at once. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("urls")) {
            showBanners(getArguments().getStringArrayList("urls"));
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        if (bannerEvent != null) {
            bannerEvent.bannerClick(slider.getBundle().getInt("index"));
        }
    }

    /**
     * Shows the URLs as slides; more than one turns by itself. Subclasses may size the slider
     * from the loaded images.
     */
    protected void showBanners(List<String> data) {
        banners = data;
        if (getView() == null) {
            return;
        }
        RelativeLayout rl = (RelativeLayout) getView().findViewById(R.id.rlScrlooView);
        if (banners == null || banners.isEmpty()) {
            noBanner(rl);
            return;
        }
        if (mAnimCircleIndicator != null) {
            mAnimCircleIndicator.stopAutoScroll();
        }
        mAnimCircleIndicator = new InfiniteIndicatorLayout(mIndicatorType, getActivity());
        for (int i = 0; i < banners.size(); i++) {
            DefaultSliderView slider = new DefaultSliderView(getActivity());
            slider.image(banners.get(i)).setScaleType(BaseSliderView.ScaleType.CenterCrop).setOnSliderClickListener(this);
            slider.getBundle().putInt("index", i);
            mAnimCircleIndicator.addSlider(slider);
        }
        rl.removeAllViews();
        rl.addView(mAnimCircleIndicator);
        rl.setVisibility(View.VISIBLE);
        if (defaultBannerImg != null) {
            defaultBannerImg.setVisibility(View.GONE);
        }
        hasAddViews = true;
        mAnimCircleIndicator.setInfinite(banners.size() > 1);
        if (banners.size() > 1) {
            mAnimCircleIndicator.startAutoScroll(bannerTime);
        }
    }

    /**
     * No banner: the slider goes and the default image shows.
     */
    protected void noBanner(RelativeLayout rl) {
        if (mAnimCircleIndicator != null) {
            mAnimCircleIndicator.stopAutoScroll();
            mAnimCircleIndicator = null;
        }
        if (rl != null) {
            rl.removeAllViews();
            rl.setVisibility(View.GONE);
        }
        if (defaultBannerImg != null) {
            defaultBannerImg.setVisibility(View.VISIBLE);
        }
        hasAddViews = false;
    }

    @Override
    public void onDestroyView() {
        if (mAnimCircleIndicator != null) {
            mAnimCircleIndicator.stopAutoScroll();
        }
        super.onDestroyView();
    }
}
