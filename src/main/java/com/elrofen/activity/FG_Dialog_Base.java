package com.elrofen.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;

/**
 * 弹框基类：无标题的对话框，内容由子类的 dialogView() 提供；transport 为 true 时窗口背景透明。
 */
public abstract class FG_Dialog_Base extends DialogFragment {

    /** 透明窗口（子类在 onCreate 中设置） */
    protected boolean transport = false;

    protected abstract View dialogView();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView());
        if (transport && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
