package com.elrofen.bean.my.message;

/**
 * One message of the message centre. Type: 0 H5 page at LinkUrl, 1 game lobby, 2 win gold.
 * State 0 is unread. Create is the time received as text.
 */
public class BN_Notify {
    private int ID;
    private int Type;
    private String LinkUrl;
    private String Title;
    private int State;
    private String Message;
    private String Create;

    public int getId() {
        return ID;
    }

    public int getType() {
        return Type;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getTitle() {
        return Title;
    }

    public int getState() {
        return State;
    }

    public String getMessage() {
        return Message;
    }

    public String getCreate() {
        return Create;
    }
}
