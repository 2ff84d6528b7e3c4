/*
 * Adapts a list of image URL strings to grid cells. Each cell inflates item_game_prize_content and
 * is bound by VH_GamePrize_Content, and VH_GamePrize_List creates one of these adapters for each
 * prize row it fills.
 */
package com.elrofen.activity.game.adapter;

import android.content.Context;

import com.elrofen.R;
import com.elrofen.customview.adapter.BaseHolder;
import com.elrofen.customview.adapter.ButterKnifeBaseAdapter;

public class AD_GamePrize_Content extends ButterKnifeBaseAdapter<String> {
    public AD_GamePrize_Content(Context context) {
        super(context);
    }

    /**
     * Refers only to the most recently created holder, because each getHolder call overwrites it.
     */
    VH_GamePrize_Content gamePrizeContent;
    @Override
    protected BaseHolder getHolder(Context mContext) {
        gamePrizeContent =  new VH_GamePrize_Content(mContext);
        return gamePrizeContent;
    }

    @Override
    protected int getView() {
        return R.layout.item_game_prize_content;
    }
}
