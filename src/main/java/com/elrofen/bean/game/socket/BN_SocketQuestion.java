/*
 * Mutable holder for one quiz question and its answer options, with a getter and setter for each
 * field.
 */
package com.elrofen.bean.game.socket;

import java.util.List;

/**
 * 题目：ID、序号、题干、图片、出题人与选项
 */
public class BN_SocketQuestion {
    private int ID;
    /**
     * Index is the question's sequence number, kept separately from ID.
     */
    private int Index;
    private String Title;
    private String ImgUrl;
    private String AuthorName;
    /**
     * Opts has no default value, so it stays null until it is set or filled.
     */
    private List<OptsBean> Opts;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public List<OptsBean> getOpts() {
        return Opts;
    }

    public void setOpts(List<OptsBean> opts) {
        Opts = opts;
    }

    /**
     * Each option pairs an ID with its Answer text.
     */
    public static class OptsBean {
        private int ID;
        private String Answer;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getAnswer() {
            return Answer;
        }

        public void setAnswer(String answer) {
            Answer = answer;
        }
    }
}
