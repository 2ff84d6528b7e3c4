package com.elrofen.bean.game;

/**
 * A player's line in a match issue: WinCount is the stars (games won), OrderNo the rank (0 when
 * unranked). Start and End give the issue, for history rows.
 */
public class BN_GameUser {
    private int UserID;
    private String NickName;
    private String FaceUrl;
    private int Level;
    private String LevelName;
    private int WinCount;
    private int OrderNo;
    private String Start;
    private String End;

    public int getUserID() {
        return UserID;
    }

    public String getNickName() {
        return NickName;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }

    public int getLevel() {
        return Level;
    }

    public String getLevelName() {
        return LevelName;
    }

    public int getWinCount() {
        return WinCount;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public String getStart() {
        return Start;
    }

    public String getEnd() {
        return End;
    }
}
