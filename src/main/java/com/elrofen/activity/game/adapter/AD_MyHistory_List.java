/*
 * Adapts BN_GameUser history entries into item_myhistory_list rows. VH_MyHistory_List binds each
 * row, showing the period dates, the win count and a capped rank.
 */
package com.elrofen.activity.game.adapter;

import android.content.Context;

import com.elrofen.R;
import com.elrofen.bean.game.BN_GameUser;
import com.elrofen.customview.adapter.BaseHolder;
import com.elrofen.customview.adapter.ButterKnifeBaseAdapter;

public class AD_MyHistory_List extends ButterKnifeBaseAdapter<BN_GameUser> {
    public AD_MyHistory_List(Context context) {
        super(context);
    }

    VH_MyHistory_List myHistoryList;
    @Override
    protected BaseHolder getHolder(Context mContext) {
        myHistoryList = new VH_MyHistory_List(mContext);
        return myHistoryList;
    }

    @Override
    protected int getView() {
        return R.layout.item_myhistory_list;
    }
}
