/*
 * Holds a game's chart, a list of BN_GameUser entries, together with its BN_GameIssue; both are
 * stored and returned as given, with no checks.
 */
package com.elrofen.bean.game;

import java.util.List;

public class BN_Game {

    private List<BN_GameUser> chart;
    private BN_GameIssue issue;

    public List<BN_GameUser> getChart() {
        return chart;
    }

    public void setChart(List<BN_GameUser> chart) {
        this.chart = chart;
    }

    public BN_GameIssue getIssue() {
        return issue;
    }

    public void setIssue(BN_GameIssue issue) {
        this.issue = issue;
    }
}
