/*
 * Binds one message string, unchanged, into the tv_msg text view of a grid cell.
 */
package com.elrofen.activity.game.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.elrofen.R;
import com.elrofen.customview.adapter.BaseHolder;

public class VH_Message_Grid extends BaseHolder<String> {
    @BindView(R.id.tv_msg)
    TextView tv_msg;

    private Context mContext;

    public VH_Message_Grid(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void setData(final int position, String data) {
        tv_msg.setText(data);
    }
}
