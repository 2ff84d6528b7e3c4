/*
 * Builds a dropdown menu as a PopupWindow. The constructor turns each map entry, in insertion
 * order, into a clickable row. The row's text comes from the key parsed as a string resource id,
 * and its optional left icon comes from the value. A click dismisses the popup before reporting
 * the parsed id, so the listener runs with the menu already closed. showAsRightBottom measures the
 * content before it has been laid out, so it can right-align the menu under the anchor.
 */
package com.elrofen.head;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 标题栏“更多”弹出菜单。条目按插入顺序显示：键为文字的字符串资源 id（十进制文本），值为图标资源。
 */
public class ViewFlowPopupWindow extends PopupWindow {

    public interface OnViewFlowPopupWindowItemClickListener {
        /**
         * @param itemTextId 被点条目的文字资源 id
         */
        void onItemClick(int itemTextId);
    }

    public ViewFlowPopupWindow(Context context, LinkedHashMap<String, Integer> items,
                               final OnViewFlowPopupWindowItemClickListener listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        for (Map.Entry<String, Integer> item : items.entrySet()) {
            // A key that is not decimal text throws NumberFormatException here and the whole
            // constructor fails. The parsed int is captured for the click callback.
            final int textId = Integer.parseInt(item.getKey());
            TextView tv = new TextView(context);
            tv.setText(textId);
            tv.setTextColor(Color.DKGRAY);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(padding, padding, padding * 2, padding);
            tv.setCompoundDrawablePadding(padding / 2);
            // A null or 0 value means no icon. The value is unboxed only after the null check.
            if (item.getValue() != null && item.getValue() != 0) {
                tv.setCompoundDrawablesWithIntrinsicBounds(item.getValue(), 0, 0, 0);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(textId);
                    }
                }
            });
            content.addView(tv);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a touch outside the menu dismiss it. The
        // transparent background leaves only the white rows visible.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 显示在锚点右下方（与锚点右边对齐）
     */
    public void showAsRightBottom(View anchor) {
        // The content has no layout before its first showing, so it is measured unbounded. For
        // example, an anchor 48px wide and a menu 200px wide give xoff -152, which puts the menu's
        // right edge under the anchor's right edge.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xoff = anchor.getWidth() - getContentView().getMeasuredWidth();
        showAsDropDown(anchor, xoff, 0);
    }
}
