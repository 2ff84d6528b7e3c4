/*
 * Growth-level snapshot: current growth and level, the growth needed for the next level, and a
 * list of BN_LevelImg tiers. The class only stores these values. Any progress figure is the
 * caller's to work out, for example CurrGrowth 300 against NextLevelGrowth 500 is 60 percent.
 */
package com.elrofen.bean.my.level;

import java.util.List;

public class BN_GrowthLevelBody {
    private int CurrGrowth;//	当前成长值	int
    private int NextLevelGrowth;// 下一等级成长值
    private int CurrLevel;//	当前等级	int
    private int NextLevel;//	下一等级	int
    /**
     * ImgList stays null when it is never set; it is not replaced with an empty list.
     */
    private List<BN_LevelImg> ImgList;
    public int getCurrGrowth() {
        return CurrGrowth;
    }

    public void setCurrGrowth(int currGrowth) {
        CurrGrowth = currGrowth;
    }

    public int getNextLevelGrowth() {
        return NextLevelGrowth;
    }

    public void setNextLevelGrowth(int nextLevelGrowth) {
        NextLevelGrowth = nextLevelGrowth;
    }

    public int getCurrLevel() {
        return CurrLevel;
    }

    public void setCurrLevel(int currLevel) {
        CurrLevel = currLevel;
    }

    public int getNextLevel() {
        return NextLevel;
    }

    public void setNextLevel(int nextLevel) {
        NextLevel = nextLevel;
    }

    public List<BN_LevelImg> getImgList() {
        return ImgList;
    }

    public void setImgList(List<BN_LevelImg> imgList) {
        ImgList = imgList;
    }
}
