/*
 * Adapts BN_GameUser entries into leaderboard rows using item_game_rank_list and VH_GameRank_List.
 * The holder picks a medal or a number from the row position, so the data should be handed over in
 * rank order.
 */
package com.elrofen.activity.game.adapter;

import android.content.Context;

import com.elrofen.R;
import com.elrofen.bean.game.BN_GameUser;
import com.elrofen.customview.adapter.BaseHolder;
import com.elrofen.customview.adapter.ButterKnifeBaseAdapter;

public class AD_GameRank_List extends ButterKnifeBaseAdapter<BN_GameUser> {
    public AD_GameRank_List(Context context) {
        super(context);
    }

    VH_GameRank_List gameRankList;
    @Override
    protected BaseHolder getHolder(Context mContext) {
        // Each call replaces the field, so only the latest holder stays referenced here.
        gameRankList = new VH_GameRank_List(mContext);
        return gameRankList;
    }

    @Override
    protected int getView() {
        return R.layout.item_game_rank_list;
    }
}
