/*
 * Adapter that binds BN_Address items to the item_address_list row layout through VH_Address_List
 * holders.
 */
package com.elrofen.activity.my.address.adapter;

import android.content.Context;

import com.elrofen.R;
import com.elrofen.bean.address.BN_Address;
import com.elrofen.customview.adapter.BaseHolder;
import com.elrofen.customview.adapter.ButterKnifeBaseAdapter;

public class AD_Address_List extends ButterKnifeBaseAdapter<BN_Address> {
    VH_Address_List addressHolder;
    public AD_Address_List(Context context) {
        super(context);
    }
    @Override
    protected BaseHolder getHolder(Context context) {
        // Each call creates a new holder and overwrites addressHolder, so the field refers only to
        // the most recent one.
        addressHolder =new VH_Address_List(context);
        return  addressHolder;
    }

    @Override
    protected int getView() {
        return R.layout.item_address_list;
    }

}
