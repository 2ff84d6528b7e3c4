/*
 * Shows a centered, full-width dialog after registration succeeds, offering two ways out. Closing
 * the dialog or tapping the first button only dismisses it. The second button opens the FG_WinGold
 * screen first. In every case dismissal finishes the host activity, except during a configuration
 * change.
 */
package com.elrofen.activity.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.R;
import com.elrofen.activity.FG_Dialog_Base;

/**
 * 类描述：注册成功弹框
 */

public class FG_Register_Dialog extends FG_Dialog_Base implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transport = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Centered and stretched to the full window width.
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        return dialog;
    }

    /** Shown over the register screen, which closes with it. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // isChangingConfigurations is checked so a rotation, which also dismisses the dialog, does
        // not close the host screen.
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }

    @Override
    protected View dialogView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_regsiter_success_dialog, null);
        initView(view);
        return view;
    }

    private void initView(View view) {

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ImageView iv_btn_1 = (ImageView) view.findViewById(R.id.iv_btn_1);
        ImageView iv_btn_2 = (ImageView) view.findViewById(R.id.iv_btn_2);

        iv_close.setOnClickListener(this);
        iv_btn_1.setOnClickListener(this);
        iv_btn_2.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Close and the first button both just dismiss, which also finishes the host activity
            // through onDismiss.
            case R.id.iv_close:
            case R.id.iv_btn_1:
                dismiss();
                break;
            case R.id.iv_btn_2:
                {
                    // The new screen is started before dismissing, since dismissal finishes the
                    // host activity.
                    Intent intent = AC_ContainFGBase.createIntent(getActivity(), FG_WinGold.class.getName(), "");
                    startActivity(intent);
                    dismiss();
                }
                break;

        }

    }
}
