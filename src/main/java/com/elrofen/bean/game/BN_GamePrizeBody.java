/*
 * Pairs one BN_GameIssue with its list of BN_GamePrize awards; the setters store the given
 * references directly, so null or empty lists pass through unchanged.
 */
package com.elrofen.bean.game;

import java.util.List;

public class BN_GamePrizeBody {

    private BN_GameIssue issue;
    private List<BN_GamePrize> awards;

    public BN_GameIssue getIssue() {
        return issue;
    }

    public void setIssue(BN_GameIssue issue) {
        this.issue = issue;
    }

    public List<BN_GamePrize> getAwards() {
        return awards;
    }

    public void setAwards(List<BN_GamePrize> awards) {
        this.awards = awards;
    }
}
