/*
 * Adapts plain message strings to grid cells inflated from item_message_gird, with each string
 * shown as text by VH_Message_Grid.
 */
package com.elrofen.activity.game.adapter;

import android.content.Context;

import com.elrofen.R;
import com.elrofen.customview.adapter.BaseHolder;
import com.elrofen.customview.adapter.ButterKnifeBaseAdapter;

public class AD_Message_Grid extends ButterKnifeBaseAdapter<String> {
    public AD_Message_Grid(Context context) {
        super(context);
    }

    VH_Message_Grid message_grid;
    @Override
    protected BaseHolder getHolder(Context mContext) {
        // The field is overwritten by every call and keeps only the newest holder.
        message_grid = new VH_Message_Grid(mContext);
        return message_grid;
    }

    @Override
    protected int getView() {
        return R.layout.item_message_gird;
    }
}
