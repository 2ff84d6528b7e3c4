/*
 * Image banner fragment. showBanners turns a list of image URLs into slider pages inside the
 * rlScrlooView container, and tapping a page opens a PhotoPreview dialog on the same list at that
 * position. onCreateView makes the fragment its own BannerEvent and selects the AnimLine
 * indicator, which showBanners reads each time it rebuilds the indicator from scratch. The first
 * bitmap that loads after a showBanners call sizes the container from the screen width and that
 * image's aspect ratio. banners, mAnimCircleIndicator and viewInit come from FG_BannerBase and are
 * shared by these paths.
 */
package com.elrofen.customview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.android.library_autoscrollview.InfiniteIndicatorLayout;
import com.common.android.library_autoscrollview.indicator.CircleIndicator;
import com.common.android.library_autoscrollview.indicator.PageIndicator;
import com.common.android.library_autoscrollview.slideview.BaseSliderView;
import com.common.android.library_autoscrollview.slideview.DefaultSliderView;
import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.util_common.screen.Utils_Screen;
import com.common.android.library_common.util_common.view.FG_BannerBase;
import com.common.android.library_common.util_common.view.photoview.PhotoPreview;
import com.common.android.library_imageloader.BitmapLoadingListener;
import com.elrofen.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FG_PictureBanner extends FG_BannerBase implements FG_BannerBase.BannerEvent {
    /**
     * indicatorPosition is applied to each new indicator in showBanners, so a change takes effect
     * on the next call.
     */
    protected InfiniteIndicatorLayout.IndicatorPosition indicatorPosition = InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom;

    public void setNeedEventBus(boolean needEventBus) {
        // EventBus throws when an object registers twice, so any existing registration is dropped
        // first. Passing false leaves registration as it was.
        if (needEventBus) {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
            EventBus.getDefault().register(this);
        }
    }

    public static Bundle createBundle(ArrayList<String> urls) {
        Bundle bundle = new Bundle();
        // The list is stored under the "urls" key of a new Bundle.
        bundle.putStringArrayList("urls", urls);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Makes this fragment the BannerEvent, the interface that bannerClick and showBanners
        // implement.
        setBannerEvent(this);
        // Set after super returns, so this type overrides whatever the base chose. showBanners
        // reads it when building the indicator.
        mIndicatorType = InfiniteIndicatorLayout.IndicatorType.AnimLine;
        return contentView;
    }

    @Override
    public void bannerClick(int bannerPosition) {
        // With no list stored, a click does nothing.
        if (banners != null) {
            // Auto-scroll pauses while the preview is open. onDismiss reads the field again, so if
            // a later showBanners call replaced the indicator, the newer one is restarted.
            if (mAnimCircleIndicator != null) {
                mAnimCircleIndicator.stopAutoScroll();
            }

            Dialog previewDia = new PhotoPreview(getActivity(), banners, bannerPosition);
            previewDia.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mAnimCircleIndicator != null) {
                        mAnimCircleIndicator.startAutoScroll();
                    }
                }
            });

            previewDia.show();
        }

    }

    @Override
    public void showBanners(List<String> data) {
        this.banners = data;
        // Cleared so that the first bitmap of this list resizes the container again, even if an
        // earlier list already did.
        viewInit = false;
        // Without a view, the list is only stored and no slider is built here.
        if (getView() != null) {
            final RelativeLayout rl = (RelativeLayout) getView().findViewById(R.id.rlScrlooView);
            if (banners != null && banners.size() > 0) {

                // The old indicator stops scrolling before rl.removeAllViews detaches it below.
                if (mAnimCircleIndicator != null) {
                    mAnimCircleIndicator.stopAutoScroll();
                    mAnimCircleIndicator = null;
                }

                // AnimLine and CircleNew use the constructor that takes the type; any other type
                // falls back to the default constructor.
                if (mIndicatorType == InfiniteIndicatorLayout.IndicatorType.AnimLine || mIndicatorType == InfiniteIndicatorLayout.IndicatorType.CircleNew) {
                    mAnimCircleIndicator = new InfiniteIndicatorLayout(mIndicatorType, SApplication.getContext());
                } else {
                    mAnimCircleIndicator = new InfiniteIndicatorLayout(SApplication.getContext());
                }
                mAnimCircleIndicator.setIndicatorPosition(indicatorPosition);

                int len = banners.size();
                for (int i = 0; i < len; i++) {
                    Log.i("banner url ", banners.get(i));
                    DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                    // The fallback image for a failed load depends on showBigBgImg.
                    textSliderView.setImageloaderFailShowResId(showBigBgImg ? R.drawable.bg_nomal_two : R.drawable.img_default_banner);
                    textSliderView.image(banners.get(i)).
                            setScaleType(BaseSliderView.ScaleType.CenterCrop)
                            .setOnSliderClickListener(this);
                    mAnimCircleIndicator.addSlider(textSliderView);
                    // Each slider's bundle records its list index, so slider order matches the
                    // order of banners.
                    textSliderView.getBundle().putInt("index", i);
                    textSliderView.setBitmapLoadingListener(new BitmapLoadingListener() {
                        @Override
                        public void onSuccess(Bitmap bm) {
                            try {
                                if (defaultBannerImg != null) {
                                    // Every successful load hides the default banner image and
                                    // shows rl. Only the sizing below is limited to the first
                                    // success.
                                    defaultBannerImg.setVisibility(View.GONE);
                                }
                                if (rl != null) {
                                    rl.setVisibility(View.VISIBLE);
                                }
                                if (bm != null) {
                                    final int imgWidth = bm.getWidth();
                                    final int imgHeight = bm.getHeight();
                                    final int viewW;
                                    final int viewH;
                                    // 1280 is used as the width when the fragment has no activity.
                                    int w = 1280;
                                    if (getActivity() != null) {
                                        w = Utils_Screen.getScreenWidth(getActivity());
                                    }
                                    float scalef = w * 1.0f / imgWidth;
                                    viewW = w;
                                    // Example: a 1080-pixel screen and a 750 by 300 image give a
                                    // scale of 1.44, so the container becomes 1080 by 432.
                                    viewH = (int) (imgHeight * scalef);
                                    // Only the first bitmap to arrive after showBanners sets the
                                    // size; later images keep that height and are center-cropped
                                    // into it.
                                    if (!viewInit) {
                                        viewInit = true;
                                        ViewGroup.LayoutParams layoutParams = null;
                                        //根据父容器类型 ,重新设置布局参数
                                        if (rl.getParent() instanceof FrameLayout) {
                                            layoutParams = new FrameLayout.LayoutParams(viewW, viewH);
                                        } else if (rl.getParent() instanceof RelativeLayout) {
                                            layoutParams = new RelativeLayout.LayoutParams(viewW, viewH);
                                        } else if (rl.getParent() instanceof LinearLayout) {
                                            layoutParams = new LinearLayout.LayoutParams(viewW, viewH);
                                        }
                                        // Any other parent type leaves layoutParams null, so rl
                                        // keeps its size and the scale_in animation does not run.
                                        if (layoutParams != null && rl != null) {
                                            rl.setLayoutParams(layoutParams);
                                            rl.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Errors are printed and swallowed so that one bad bitmap doesn't
                                // stop the other slides.
                                e.printStackTrace();
                            }
                        }

                        // A failed load leaves rl's visibility and size as they were.
                        @Override
                        public void onError() {
                        }
                    });

                }


                mAnimCircleIndicator.setStopScrollWhenTouch(false);
                PageIndicator pageIndicator = mAnimCircleIndicator.getPagerIndicator();
                // The styling applies only when the pager indicator is a CircleIndicator; other
                // indicator kinds keep their own look.
                if (pageIndicator instanceof CircleIndicator) {
                    CircleIndicator circleIndicator = (CircleIndicator) mAnimCircleIndicator.getPagerIndicator();
                    circleIndicator.setCentered(true);
                    // Alpha 126 of 255 makes the unselected dots roughly half-transparent white.
                    circleIndicator.setPageColor(Color.argb(126, 255, 255, 255));// 轮播点的颜色
                    circleIndicator.setFillColor(SApplication.getContext().getResources().getColor(R.color.color_05));// 轮播点目前选中的颜色
                    circleIndicator.setStrokeWidth(0);// 轮播点的边框宽
                }
                // 添加到布局中
                rl.removeAllViews();
                // rl is cleared first, so repeated showBanners calls replace the pager instead of
                // stacking new ones.
                rl.addView(mAnimCircleIndicator);
                hasAddViews = true;
                // A single banner neither auto-scrolls nor loops. Two or more scroll every
                // bannerTime and wrap around.
                if (banners.size() > 1) {
                    mAnimCircleIndicator.startAutoScroll(bannerTime);
                    mAnimCircleIndicator.setInfinite(true);
                } else {
                    mAnimCircleIndicator.setInfinite(false);
                }
            } else {
                // A null or empty list is handed to noBanner along with the container.
                noBanner(rl);
            }

        }
    }
}
