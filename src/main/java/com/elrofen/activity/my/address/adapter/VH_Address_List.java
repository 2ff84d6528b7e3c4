/*
 * Fills one address row with the name, mobile and address text, a default badge, and an edit
 * button that opens FG_Add_Address for that address. mContext comes from the constructor and is
 * used both to resolve colors and to start the edit activity.
 */
package com.elrofen.activity.my.address.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.R;
import com.elrofen.activity.my.address.FG_Add_Address;
import com.elrofen.bean.address.BN_Address;
import com.elrofen.customview.adapter.BaseHolder;

public class VH_Address_List extends BaseHolder<BN_Address> {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_default_hint)
    TextView tv_default_hint;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    private Context mContext;

    public VH_Address_List(Context context) {
        mContext = context;
    }
    @Override
    public void setData(int position, BN_Address data) {
        // When getAddressDefault() returns 2, the badge gets a filled color_10 rectangle
        // background and color_06 text. Any other value hides it with INVISIBLE, which still
        // reserves its space in the row.
        if (data.getAddressDefault() == 2) {
            Drawable hintBg = Utils_Shape.getGradientDrawable(mContext, Utils_Shape.ShapeType.RECTANGLE,
                    mContext.getResources().getColor(R.color.color_10), mContext.getResources().getColor(R.color.color_10), 0, 3);
            tv_default_hint.setBackgroundDrawable(hintBg);
            tv_default_hint.setTextColor(mContext.getResources().getColor(R.color.color_06));
            tv_default_hint.setVisibility(View.VISIBLE);
        } else {
            tv_default_hint.setVisibility(View.INVISIBLE);
        }
        tv_name.setText(data.getName());
        tv_mobile.setText(data.getMobile());
        tv_address.setText(data.getAddress());
        // A new listener is set on every setData call, so the edit button always opens the address
        // last bound to this row.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AC_ContainFGBase.createIntent(mContext, FG_Add_Address.class.getName(), "",
                        FG_Add_Address.createBundle(data));
                mContext.startActivity(intent);
            }
        });
    }
}
