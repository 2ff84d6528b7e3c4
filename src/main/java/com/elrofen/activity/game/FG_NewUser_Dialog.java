/*
 * Shows a centred, full-width dialog with two actions, both wired in dialogView to this fragment's
 * onClick. The close icon only dismisses. The register view first calls Utils_Lottery.toLogin with
 * the host activity and then dismisses.
 */
package com.elrofen.activity.game;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elrofen.R;
import com.elrofen.activity.FG_Dialog_Base;
import com.elrofen.utils.Utils_Lottery;

/**
 * 新人礼包：游客首次进入时提示注册领取新人礼；tv_register 去登录/注册，iv_close 关闭
 */
public class FG_NewUser_Dialog extends FG_Dialog_Base implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base-class flag, set after super.onCreate and before the dialog window is built.
        transport = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    protected View dialogView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_new_user_dialog, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        View tv_register = view.findViewById(R.id.tv_register);
        iv_close.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; any other id matches no case and leaves the dialog open.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_register:
                // Hands off to login with the activity before dismissing.
                Utils_Lottery.toLogin(getActivity());
                dismiss();
                break;
        }
    }
}
