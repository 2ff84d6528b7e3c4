package com.elrofen.customview.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 列表行的 ViewHolder：子类用 @BindView 声明控件，setData 填充一行数据。
 */
public abstract class BaseHolder<T> {
    protected View rootView;
    protected Unbinder unbinder;

    /**
     * 绑定行视图（ButterKnife 按子类的 *_ViewBinding 绑定控件）
     */
    public void bindView(View view) {
        rootView = view;
        unbinder = ButterKnife.bind(this, view);
    }

    public View getRootView() {
        return rootView;
    }

    public abstract void setData(int position, T data);
}
