/*
 * Carries a chart list of BN_GameUser entries plus a separate BN_GameUser in my; nothing links my
 * to the chart or checks either value.
 */
package com.elrofen.bean.game;

import java.util.List;

public class BN_GameRankBody {
    private List<BN_GameUser> chart;
    private BN_GameUser my;

    public List<BN_GameUser> getChart() {
        return chart;
    }

    public void setChart(List<BN_GameUser> chart) {
        this.chart = chart;
    }

    public BN_GameUser getMy() {
        return my;
    }

    public void setMy(BN_GameUser my) {
        this.my = my;
    }
}
