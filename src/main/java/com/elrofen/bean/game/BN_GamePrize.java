package com.elrofen.bean.game;

import java.util.ArrayList;
import java.util.List;

/**
 * One prize tier: the rank Range (e.g. "2-3") and its prize images.
 */
public class BN_GamePrize {
    private String Range;
    private List<ImgsBean> Imgs = new ArrayList<>();

    public String getRange() {
        return Range;
    }

    /** Never null: the list adapter iterates it. */
    public List<ImgsBean> getImgs() {
        return Imgs == null ? new ArrayList<ImgsBean>() : Imgs;
    }

    public static class ImgsBean {
        private String Img;

        public String getImg() {
            return Img;
        }
    }
}
