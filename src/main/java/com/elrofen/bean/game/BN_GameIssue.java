package com.elrofen.bean.game;

/**
 * One match issue (a day): Start and End as "yyyy-MM-dd HH:mm:ss".
 */
public class BN_GameIssue {
    private String Start;
    private String End;

    public String getStart() {
        return Start;
    }

    public String getEnd() {
        return End;
    }
}
