/*
 * Loads banners for the personal page through the bannerByType2 request and hands them to the
 * inherited home banner display, so only the data source differs from the home banner fragment.
 * The refresh flag is cleared before the request is sent, and a failure ends the refresh and shows
 * the server's error text.
 */
package com.elrofen.activity.my;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.elrofen.activity.home.FG_HomePageBanner;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.home.banner.BN_HomeBanner;

import java.util.List;

public class FG_MyPageBanner extends FG_HomePageBanner {
    @Override
    protected void getBanners() {
        isPostRefreshComplete = false;
        API_Service_ASP_NET.bannerByType2(getActivity(), new ProgressSubscriber<List<BN_HomeBanner>>(getActivity()) {
            @Override
            protected void _onNext(List<BN_HomeBanner> bannerList) {
                showHomeBanners(bannerList);
            }

            @Override
            protected void _onError(BN_Exception e) {
                // Error handling runs only while the fragment is still attached to an activity.
                if(getActivity()!=null) {
                    refreshFinish();
                    ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
                }
            }
        }, false, null);
    }
}
