/*
 * Binds one BN_Notify to a message row, setting the iv_read marker, the message text and the
 * creation time.
 */
package com.elrofen.activity.my.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrofen.R;
import com.elrofen.bean.my.message.BN_Notify;
import com.elrofen.customview.adapter.BaseHolder;

/**
 * 消息viewholder
 */

public class VH_Message_List extends BaseHolder<BN_Notify> {
    @BindView(R.id.iv_read)
    ImageView iv_read;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    private Context mContext;
    public VH_Message_List(Context context) {
        mContext = context;
    }

    @Override
    public void setData(int position, BN_Notify data) {
        // State 0 makes iv_read visible, and any other value hides it with GONE, so it takes no
        // layout space.
        if(data.getState() == 0){
            iv_read.setVisibility(View.VISIBLE);
        }else{
            iv_read.setVisibility(View.GONE);
        }
        tv_content.setText(data.getMessage());
        // The value from getCreate is shown as it comes, with no date formatting here.
        tv_time.setText(data.getCreate());
    }
}
