/*
 * Mutable holder for the matched opponent's nickname, face image URL, numeric level and level
 * name, each set through a plain setter.
 */
package com.elrofen.bean.game.socket;

/**
 * 对战对手信息
 */
public class BN_SocketUser {
    private String NickName;
    private String FaceUrl;
    /**
     * The numeric Level and the display text LevelName are stored separately, and nothing here
     * keeps them in step.
     */
    private int Level;
    private String LevelName;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        FaceUrl = faceUrl;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }
}
