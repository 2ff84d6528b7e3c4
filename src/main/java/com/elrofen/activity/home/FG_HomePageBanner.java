/*
 * Fetches the home banner list from the server, shows the banners' images as a sliding,
 * auto-scrolling pager and opens a page or screen for a tapped banner based on its link type.
 * onCreateView registers on EventBus, sets itself as the click listener and calls getBanners. On
 * success, showHomeBanners stores the list, maps it to image URLs and hands them to showBanners,
 * which rebuilds the pager. homeBanners and the URL list keep the same order, so a slide's
 * position maps back to its banner. isPostRefreshComplete makes each fetch post at most one
 * "banner refresh complete" event, and an ET_BannerSpecialLogic refresh event starts another
 * fetch.
 */
package com.elrofen.activity.home;

import android.content.Intent;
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
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.logutil.DebugLog;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.eventtype.EventType;
import com.common.android.library_common.util_common.screen.Utils_Screen;
import com.common.android.library_common.util_common.view.FG_BannerBase;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_imageloader.BitmapLoadingListener;
import com.elrofen.R;
import com.elrofen.activity.game.FG_Game;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.eventtypes.ET_BannerSpecialLogic;
import com.elrofen.bean.eventtypes.ET_HomePageSpecailLogic;
import com.elrofen.bean.home.banner.BN_HomeBanner;
import com.elrofen.h5.plugin.PluginParams;
import com.elrofen.h5.utils.H5_PageForward;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_HomePageBanner extends FG_BannerBase implements FG_BannerBase.BannerEvent {

    /**
     * Where the page indicator sits inside the pager; applied to each new pager built in
     * showBanners.
     */
    protected InfiniteIndicatorLayout.IndicatorPosition indicatorPosition = InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom;

    /**
     * Server banners in slide order; bannerClick indexes into this list with the slide position.
     */
    protected List<BN_HomeBanner> homeBanners = new ArrayList<>();

    public void setNeedEventBus(boolean needEventBus) {
        if (needEventBus) {
            // EventBus refuses a second registration of the same subscriber, so an existing one is
            // dropped first; calling this again on a rebuilt view is then harmless.
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setNeedEventBus(true);
        // The listener and indicator type must be set before getBanners, because showBanners reads
        // mIndicatorType to choose the pager constructor.
        setBannerEvent(this);
        mIndicatorType = InfiniteIndicatorLayout.IndicatorType.AnimLine;
        getBanners();
        return view;
    }

    /**
     * banner's click event call back
     *
     * @param bannerPosition banner's position
     */
    @Override
    public void bannerClick(int bannerPosition) {
        if (homeBanners != null) {
            // Link type 0 opens the banner's URL as an outer-link H5 page, 1 opens the game screen
            // and 2 opens FG_WinGold; any other type does nothing.
            BN_HomeBanner banner = homeBanners.get(bannerPosition);
            if (banner.getLinkType() == 0) {
                // 如果是H5
                H5_PageForward.h5ForwardToH5Page(
                        getActivity(),
                        banner.getLinkUrl(),
                        banner.getTitle(),
                        PluginParams.PAGE_OUTER_LINLK,
                        true
                );
            } else if (banner.getLinkType() == 1) {
                Intent intent = AC_ContainFGBase.createIntent(getActivity(), FG_Game.class.getName(), "");
                startActivity(intent);
            } else if (banner.getLinkType() == 2) {
                Intent intent = AC_ContainFGBase.createIntent(getActivity(), FG_WinGold.class.getName(), "");
                startActivity(intent);
            }

        }
    }

    /**
     * fetch banner urls
     */
    protected List<String> fetchBannerUrls() {
        List<String> bannerUrls = new ArrayList<>();
        if (homeBanners != null) {
            for (BN_HomeBanner banner : homeBanners) {
                // One URL per banner with no filtering, so list positions stay aligned with
                // homeBanners.
                String bannerUrl = banner.getIconUrl();
                bannerUrls.add(bannerUrl);
            }
        }
        return bannerUrls;
    }

    /**
     * 展现首页Banner逻辑块
     *
     * @param banners 首页Banner数据
     */
    protected void showHomeBanners(List<BN_HomeBanner> banners) {

        // Called before the list is replaced so the completion event for this fetch goes out even
        // if rendering fails.
        refreshFinish();

        homeBanners = banners;

        List<String> bannerUrls = fetchBannerUrls();

        showBanners(bannerUrls);
    }


    /**
     * show banner型notice
     * <p/>
     * 数据未变化时只打日志，banner仍会重新创建
     */
    @Override
    protected void showBanners(List<String> data) {
        // Cleared so the first bitmap to load in this new pager resizes the container again.
        viewInit = false;
        if (getView() != null) {

            if (banners != null && banners.size() == data.size() && banners.containsAll(data) && hasAddViews) {
                DebugLog.v("###########RRRRRRRR BANNER NOT CHANGED");
            }

            // The new list replaces the old one even when unchanged, so the pager below is always
            // rebuilt.
            banners = data;

            final RelativeLayout rl = (RelativeLayout) getView().findViewById(R.id.rlScrlooView);

            if (banners != null && banners.size() > 0) {

                // The old pager's auto-scroll is stopped before it is replaced, so it does not
                // keep scrolling after it leaves the layout.
                if (mAnimCircleIndicator != null) {
                    mAnimCircleIndicator.stopAutoScroll();
                    mAnimCircleIndicator = null;
                }

                if (mIndicatorType == InfiniteIndicatorLayout.IndicatorType.AnimLine || mIndicatorType == InfiniteIndicatorLayout.IndicatorType.CircleNew) {
                    mAnimCircleIndicator = new InfiniteIndicatorLayout(mIndicatorType, SApplication.getContext());
                } else {
                    mAnimCircleIndicator = new InfiniteIndicatorLayout(SApplication.getContext());
                }

                mAnimCircleIndicator.setIndicatorPosition(indicatorPosition);
                // Builds one slider per URL; its index is stored in the slider's bundle under
                // "index".
                int len = banners.size();

                for (int i = 0; i < len; i++) {

                    DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                    textSliderView
                            .setImageloaderFailShowResId(showBigBgImg ? R.drawable.bg_nomal_two : R.drawable.img_default_banner);
                    textSliderView
                            .image(banners.get(i))
                            .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                            .setOnSliderClickListener(this);

                    mAnimCircleIndicator.addSlider(textSliderView);
                    textSliderView.getBundle().putInt("index", i);

                    textSliderView.setBitmapLoadingListener(new BitmapLoadingListener() {
                        @Override
                        public void onSuccess(Bitmap bm) {

                            try {
                                // Any image that loads hides the placeholder and shows the pager
                                // container.
                                if (defaultBannerImg != null) {
                                    defaultBannerImg.setVisibility(View.GONE);
                                }
                                if (rl != null) {
                                    rl.setVisibility(View.VISIBLE);
                                }
                                if (bm != null) {
                                    int viewW, viewH;

                                    int[] fetchH = fetchBmHeight(bm);
                                    viewW = fetchH[0];
                                    viewH = fetchH[1];

                                    // Only the first loaded bitmap sets the container size; later
                                    // slides reuse it, which assumes the banners share one aspect
                                    // ratio.
                                    if (!viewInit) {
                                        viewInit = true;
                                        ViewGroup.LayoutParams layoutParams = null;
                                        // Layout params must match the parent's class; for any
                                        // other parent type the size is left unchanged and no
                                        // animation runs.
                                        if (rl.getParent() instanceof FrameLayout) {
                                            layoutParams = new FrameLayout.LayoutParams(viewW, viewH);
                                        } else if (rl.getParent() instanceof RelativeLayout) {
                                            layoutParams = new RelativeLayout.LayoutParams(viewW, viewH);
                                        } else if (rl.getParent() instanceof LinearLayout) {
                                            layoutParams = new LinearLayout.LayoutParams(viewW, viewH);
                                        }
                                        if (layoutParams != null && rl != null) {
                                            rl.setLayoutParams(layoutParams);
                                            rl.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {
                            Log.i("imageload", "error");
                        }
                    });
                }

                mAnimCircleIndicator.setStopScrollWhenTouch(false);
                PageIndicator pageIndicator = mAnimCircleIndicator.getPagerIndicator();
                // Only the circle indicator gets styling: centered, half-transparent white (alpha
                // 126 of 255) for inactive pages, color_05 for the current page, no stroke.
                if (pageIndicator instanceof CircleIndicator) {
                    CircleIndicator circleIndicator = (CircleIndicator) mAnimCircleIndicator.getPagerIndicator();
                    circleIndicator.setCentered(true);
                    circleIndicator.setPageColor(Color.argb(126, 255, 255, 255));
                    circleIndicator.setFillColor(SApplication.getContext().getResources().getColor(
                            R.color.color_05));
                    circleIndicator.setStrokeWidth(0f);
                }

                // Clears the previous pager before adding the new one.
                rl.removeAllViews();
                rl.addView(mAnimCircleIndicator);
                hasAddViews = true;

                // With a single banner there is nothing to scroll to, so auto-scroll stays off and
                // wrap-around is disabled.
                if (banners.size() > 1) {
                    mAnimCircleIndicator.startAutoScroll(bannerTime);
                    mAnimCircleIndicator.setInfinite(true);
                } else {
                    mAnimCircleIndicator.setInfinite(false);
                }
            } else {
                // An empty list goes to noBanner instead of building a pager.
                noBanner(rl);
            }
        }
    }

    /**
     * Returns {width, height}. The width is the full screen width. The height scales the image by
     * the screen width less 24 times the density value, divided by the image width. For example,
     * with a screen width of 1080, a density value of 3 and a 1008×400 image, the scale is
     * (1080−72)/1008 = 1.0, giving {1080, 400}.
     */
    protected int[] fetchBmHeight(Bitmap bm) {

        int imageWidth = bm.getWidth();
        int imageHeight = bm.getHeight();
        // Fallback width used when the fragment is not attached to an activity.
        int screenW = 1280;
        if (getActivity() != null) {
            screenW = Utils_Screen.getScreenWidth(getActivity());
        }

        float scale = (screenW - 24.0f * Utils_Screen.getDensityDpi(getActivity())) * 1.0f / (float) imageWidth;


        int viewW = screenW;
        int viewH = (int) (imageHeight * scale);
        int[] viewWH = {viewW, viewH};
        return viewWH;
    }

    /**
     * get banners
     */
    protected void getBanners() {

        // Reset so refreshFinish posts the completion event once for this fetch, on success or on
        // error.
        isPostRefreshComplete = false;
        API_Service_ASP_NET.bannerByType1(getActivity(), new ProgressSubscriber<List<BN_HomeBanner>>(getActivity()) {

            @Override
            protected void _onNext(List<BN_HomeBanner> body) {
                showHomeBanners(body);
            }

            @Override
            protected void _onError(BN_Exception exception) {
                // On error, the completion event is still posted so the home page can end its
                // refresh; nothing is done if the fragment is already detached.
                if (getActivity() != null) {
                    refreshFinish();
                    ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                }
            }
        }, false, null);
    }

    protected void refreshFinish() {
        // Guarded by the flag so success and error paths together still post the event only once
        // per fetch.
        if (!isPostRefreshComplete) {
            EventBus.getDefault().post(new ET_HomePageSpecailLogic(ET_HomePageSpecailLogic.TASKID_BANNERREFRESH_COMPLETE));
            isPostRefreshComplete = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_BannerSpecialLogic bannerSpecialLogic) {
        // Only the refresh task id triggers a new fetch; other ids are ignored.
        if (bannerSpecialLogic.taskId == ET_BannerSpecialLogic.TASKID_REFRESH) {
            getBanners();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration is tied to the view too: onCreateView registers again when it is rebuilt.
        EventType.unRegisterEventBus(this);
    }
}
