package com.common.android.library_common.util_ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a List held by reference: setDatas shows the given list itself, and getTs
 * hands back that list so callers can change it in place.
 */
public abstract class AD_Base<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> ts = new ArrayList<>();

    public AD_Base() {
    }

    public AD_Base(Context context) {
        this.mContext = context;
    }

    public List<T> getTs() {
        return ts;
    }

    /**
     * A null list shows as empty.
     */
    public void setDatas(List<T> datas) {
        this.ts = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ts.size();
    }

    @Override
    public T getItem(int position) {
        return ts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
