/*
 * Dialog fragment that edits one text value, chosen by a type code passed in its arguments.
 * createBundle packs the initial text and the type, and dialogView unpacks them before inflating
 * the layout, so initView sees both. Only type 0, the nickname, is handled: it sets the title, and
 * the save icon sends the entered text to the server. On success the nickname is cached in the
 * USER_INFO preferences and a modify-nickname event is posted on EventBus before the dialog
 * closes.
 */
package com.elrofen.activity.my;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.elrofen.R;
import com.elrofen.activity.FG_Dialog_Base;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.eventtypes.ET_PersonSpecailLogic;
import com.elrofen.bean.my.BN_Person_Info;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑
 */
public class FG_InfoEdit_Dialog extends FG_Dialog_Base {
    /**
     * Initial field text; null when the fragment has no arguments.
     */
    protected String content;
    /**
     * Type 0 means nickname; any other value keeps the layout's default title and makes the save
     * icon do nothing.
     */
    private int type;
    EditText et_input;

    /**
     * The keys must match the ones dialogView reads back.
     */
    public static Bundle createBundle(String content, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putInt("type", type);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transport = true;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Widens the base dialog's window to the full screen width and centers it.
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

        // With no arguments, content stays null and type stays 0, so the dialog still opens as a
        // nickname editor with an empty field.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.content = bundle.getString("content");
            this.type = bundle.getInt("type");
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_info_edit_dialog, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        et_input = (EditText) view.findViewById(R.id.et_input);
        // Opens on the current value passed in as content.
        et_input.setText(content);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView iv_save = (ImageView) view.findViewById(R.id.iv_save);
        // Only the nickname case gets a title set here.
        if (type == 0) {
            tv_title.setText(getResources().getString(R.string.nickname_hint));
        }
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save icon works only for the nickname type; the dialog stays open for other
                // types.
                if (type == 0) {
                    postData();
                }
            }
        });
    }

    protected void postData() {
        // TextUtils.isEmpty checks only length, so a nickname of spaces passes and is sent.
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            ToastUtil.toast(getActivity(), getResources().getString(R.string.nickname_hint));
            return;
        }
        API_Service_ASP_NET.userEditNickName(getActivity(), et_input.getText().toString(), new ProgressSubscriber<BN_Person_Info>(getActivity(), true) {
            @Override
            protected void _onNext(BN_Person_Info baseObj) {
                Utils_SharedPreferences userSharedPreferences = new Utils_SharedPreferences(getActivity(), "USER_INFO");
                ToastUtil.toast(getActivity(), getResources().getString(R.string.modify_success));
                // Stores the field's text as it is when the response arrives, not a value taken
                // from baseObj.
                userSharedPreferences.put("nickName", et_input.getText().toString());
                // FG_My listens for this task id and reads the nickname again to update its
                // header.
                EventBus.getDefault().post(new ET_PersonSpecailLogic(ET_PersonSpecailLogic.TASKID_MODIFY_NICKNAME));
                // The dialog closes only on success; on error it stays open with the text intact
                // so the user can retry.
                FG_InfoEdit_Dialog.this.dismiss();
            }

            @Override
            protected void _onError(BN_Exception exception) {
                // Shows the server's error description using the application context.
                ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
            }
        }, false, null);
    }

}
