/*
 * Change-password screen with fields for the old password, the new one and its confirmation. A
 * click on the modify button validates in a fixed order: all three fields filled, new matches
 * confirmation, then the new password passes Utils_Common.isPasswordValid. The first failing check
 * shows a toast and stops. When all checks pass, the old and new passwords go to the server;
 * success shows a toast and closes the hosting activity, and failure shows the server's error
 * description.
 */
package com.elrofen.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Common;
import com.elrofen.R;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.my.BN_Person_Info;

public class FG_Modify_Pwd extends FG_SugarbeanBase {
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_sure_new_pwd)
    EditText etSureNewPwd;
    @BindView(R.id.btn_modify)
    Button btnModify;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // bindView inflates the layout, and addChildView wraps it with the base page using the
        // change-password title.
        View rootView = bindView(R.layout.fg_modify_pwd, container);
        rootView = addChildView(rootView, getResources().getString(R.string.change_pwd));
        initView();
        return rootView;
    }

    private void initView() {

    }



    @OnClick(R.id.btn_modify)
    public void onClick() {
        // Emptiness is checked before the other rules, so an empty field gets the not-null message
        // rather than a mismatch.
        if(TextUtils.isEmpty(etOldPwd.getText().toString())||TextUtils.isEmpty(etNewPwd.getText().toString())||TextUtils.isEmpty(etSureNewPwd.getText().toString())){
            ToastUtil.toast(getActivity(), getResources().getString(R.string.pwd_not_null));
            return;
        }
        // Compared as exact strings, so "abc123" and "abc123 " count as different and stop here.
        if(!etNewPwd.getText().toString().equals(etSureNewPwd.getText().toString())){
            ToastUtil.toast(getActivity(), getResources().getString(R.string.pwd_not_same));
            return;
        }
        // Only the new password is checked against the rule; by this point the confirmation is
        // known to equal it.
        if(!Utils_Common.isPasswordValid(etNewPwd.getText().toString())){
            ToastUtil.toast(getActivity(), getResources().getString(R.string.activity_login_password));
            return;
        }
        // The confirmation value is not sent; it was only used for the local match check.
        API_Service_ASP_NET.userEditPwd(getActivity(), etOldPwd.getText().toString(), etNewPwd.getText().toString(), new ProgressSubscriber<BN_Person_Info>(getActivity(), true) {
            @Override
            protected void _onNext(BN_Person_Info info) {
                ToastUtil.toast(getActivity(), getResources().getString(R.string.modify_success));
                // On success the whole hosting activity is finished, not just this fragment.
                finishActivity();
            }

            @Override
            protected void _onError(BN_Exception exception) {
                ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }
}
