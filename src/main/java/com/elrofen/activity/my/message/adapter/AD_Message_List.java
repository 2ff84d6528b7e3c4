/*
 * Adapter for the notification list: getView names R.layout.item_message_list as the row layout,
 * and getHolder supplies a VH_Message_List that binds each BN_Notify.
 */
package com.elrofen.activity.my.message.adapter;

import android.content.Context;

import com.elrofen.R;
import com.elrofen.bean.my.message.BN_Notify;
import com.elrofen.customview.adapter.BaseHolder;
import com.elrofen.customview.adapter.ButterKnifeBaseAdapter;

/**
 * 消息适配器
 */

public class AD_Message_List extends ButterKnifeBaseAdapter<BN_Notify> {

    /**
     * 参看 指定 viewHolder
     */
    VH_Message_List vhMessageList;
    public AD_Message_List(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder getHolder(Context context) {
        // Each call creates a new holder, and the field keeps only the most recent one.
        vhMessageList = new VH_Message_List(context);
        return vhMessageList;
    }

    @Override
    protected int getView() {
        return R.layout.item_message_list;
    }

}
