/*
 * Adapts BN_GamePrize rows using the item_game_prize_list layout and VH_GamePrize_List, which sets
 * each row's range text and fills a nested image grid.
 */
package com.elrofen.activity.game.adapter;

import android.content.Context;

import com.elrofen.R;
import com.elrofen.bean.game.BN_GamePrize;
import com.elrofen.customview.adapter.BaseHolder;
import com.elrofen.customview.adapter.ButterKnifeBaseAdapter;

public class AD_GamePrize_List extends ButterKnifeBaseAdapter<BN_GamePrize> {
    public AD_GamePrize_List(Context context) {
        super(context);
    }

    VH_GamePrize_List gamePrizeList;
    @Override
    protected BaseHolder getHolder(Context mContext) {
        // Each call replaces the field, so it points at the last holder made, not at any
        // particular row.
        gamePrizeList = new VH_GamePrize_List(mContext);
        return gamePrizeList;
    }

    @Override
    protected int getView() {
        return R.layout.item_game_prize_list;
    }
}
