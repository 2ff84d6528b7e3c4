package com.elrofen.customview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.library_common.util_ui.AD_Base;

/**
 * 列表适配器：每行由 getView() 指定的布局加 getHolder() 的 BaseHolder 组成，行视图复用时沿用其 holder。
 */
public abstract class ButterKnifeBaseAdapter<T> extends AD_Base<T> {

    public ButterKnifeBaseAdapter(Context context) {
        super(context);
    }

    /** 新建一行的 holder */
    protected abstract BaseHolder getHolder(Context context);

    /** 行布局 */
    protected abstract int getView();

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        if (convertView == null) {
            holder = getHolder(mContext);
            convertView = LayoutInflater.from(mContext).inflate(getView(), parent, false);
            holder.bindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder<T>) convertView.getTag();
        }
        holder.setData(position, getItem(position));
        return convertView;
    }
}
