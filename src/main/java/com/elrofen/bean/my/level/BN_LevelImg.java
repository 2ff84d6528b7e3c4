/*
 * One tier in a level table: a level range from MinLevel to MaxLevel, a display name, an image
 * level and a visibility flag. Nothing checks that MinLevel is at most MaxLevel or that tiers in a
 * list don't overlap.
 */
package com.elrofen.bean.my.level;

public class BN_LevelImg {
    private int MinLevel;//  最小等级	int
    private int MaxLevel;//    最大等级	int
    private String Name;//    名称	string
    private int ImgLevel;//    图片等级	int
    private boolean IsShow;//是否显示	bool

    public int getMinLevel() {
        return MinLevel;
    }

    public void setMinLevel(int minLevel) {
        MinLevel = minLevel;
    }

    public int getMaxLevel() {
        return MaxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        MaxLevel = maxLevel;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getImgLevel() {
        return ImgLevel;
    }

    public void setImgLevel(int imgLevel) {
        ImgLevel = imgLevel;
    }

    /**
     * The getter and setter for IsShow drop the Is prefix and are named isShow and setShow.
     */
    public boolean isShow() {
        return IsShow;
    }

    public void setShow(boolean show) {
        IsShow = show;
    }
}
