package com.elrofen.bean.home.banner;

import java.io.Serializable;

/**
 * A banner or notice (News/GetByTypeID). LinkType: 0 H5 page at LinkUrl, 1 game lobby, 2 win gold.
 * Serializable: FG_AD_Dialog gets it in a Bundle.
 */
public class BN_HomeBanner implements Serializable {
    private String IconUrl;
    private String Title;
    private String LinkUrl;
    private int LinkType;

    public String getIconUrl() {
        return IconUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public int getLinkType() {
        return LinkType;
    }
}
