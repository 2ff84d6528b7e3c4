package com.common.android.library_custom_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.android.library_common.R;

/**
 * Styled dialog: optional icon and title, a message, an optional custom view and up to two
 * buttons. Parts without content stay hidden. A button with no listener dismisses the dialog.
 */
public class NiftyDialogBuilder extends Dialog {
    private final LinearLayout llTitle;
    private final ImageView ivIcon;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final FrameLayout flCustom;
    private final LinearLayout llButtons;
    private final Button button1;
    private final Button button2;

    public NiftyDialogBuilder(Context context) {
        super(context, R.style.Lib_NiftyDialog);
        setContentView(R.layout.lib_dialog_nifty);
        llTitle = (LinearLayout) findViewById(R.id.ll_nifty_title);
        ivIcon = (ImageView) findViewById(R.id.iv_nifty_icon);
        tvTitle = (TextView) findViewById(R.id.tv_nifty_title);
        tvMessage = (TextView) findViewById(R.id.tv_nifty_message);
        flCustom = (FrameLayout) findViewById(R.id.fl_nifty_custom);
        llButtons = (LinearLayout) findViewById(R.id.ll_nifty_buttons);
        button1 = (Button) findViewById(R.id.btn_nifty_1);
        button2 = (Button) findViewById(R.id.btn_nifty_2);
        setButton1Click(null);
        setButton2Click(null);
        setCanceledOnTouchOutside(true);
    }

    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    public NiftyDialogBuilder withTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        updateTitleBar();
        return this;
    }

    public NiftyDialogBuilder withIcon(Drawable icon) {
        ivIcon.setImageDrawable(icon);
        ivIcon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        updateTitleBar();
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        button1.setText(text);
        button1.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        updateButtonBar();
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        button2.setText(text);
        button2.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        updateButtonBar();
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener listener) {
        button1.setOnClickListener(listener != null ? listener : dismissOnClick);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener listener) {
        button2.setOnClickListener(listener != null ? listener : dismissOnClick);
        return this;
    }

    public NiftyDialogBuilder setCustomView(View view) {
        flCustom.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            flCustom.addView(view);
        }
        flCustom.setVisibility(view == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    private final View.OnClickListener dismissOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private void updateTitleBar() {
        boolean show = tvTitle.getVisibility() == View.VISIBLE || ivIcon.getVisibility() == View.VISIBLE;
        llTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateButtonBar() {
        boolean show = button1.getVisibility() == View.VISIBLE || button2.getVisibility() == View.VISIBLE;
        llButtons.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
