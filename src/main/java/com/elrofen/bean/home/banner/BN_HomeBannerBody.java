/*
 * Carries three lists of BN_HomeBanner, bottomBanners, middleBanners and newses, on top of what
 * BN_BaseObj declares. The class adds no logic, and each list is kept and returned by reference.
 */
package com.elrofen.bean.home.banner;

import com.common.android.library_common.http.bean.BN_BaseObj;

import java.util.List;

public class BN_HomeBannerBody extends BN_BaseObj{
    private List<BN_HomeBanner> bottomBanners;
    private List<BN_HomeBanner> middleBanners;
    private List<BN_HomeBanner> newses;

    public List<BN_HomeBanner> getBottomBanners() {
        return bottomBanners;
    }

    public void setBottomBanners(List<BN_HomeBanner> bottomBanners) {
        this.bottomBanners = bottomBanners;
    }

    public List<BN_HomeBanner> getMiddleBanners() {
        return middleBanners;
    }

    public void setMiddleBanners(List<BN_HomeBanner> middleBanners) {
        this.middleBanners = middleBanners;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also show up in this object.
     */
    public List<BN_HomeBanner> getNewses() {
        return newses;
    }

    public void setNewses(List<BN_HomeBanner> newses) {
        this.newses = newses;
    }
}
