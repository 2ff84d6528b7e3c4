/*
 * Shows a two-field form for setting a new password and sends it to the server. Text-change
 * callbacks on both fields update two flags, and registerBtnStatus restyles the modify button only
 * once both fields are non-empty; the click handler does not read those flags and validates on its
 * own. onClick checks for empty fields, then equality, then Utils_Common.isPasswordValid, and only
 * then calls userEditPwd with an empty first argument and the new password. On success it stores
 * the password flag, posts an event and closes the page.
 */
package com.elrofen.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Common;
import com.elrofen.R;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.eventtypes.ET_PersonSpecailLogic;
import com.elrofen.bean.my.BN_Person_Info;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置密码页面
 */

public class FG_Setting_Pwd extends FG_SugarbeanBase {

    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_sure_new_pwd)
    EditText etSureNewPwd;
    @BindView(R.id.btn_modify)
    Button btnModify;

    /**
     * Each flag is true while its field holds at least one character; only the two text-change
     * callbacks write them.
     */
    private boolean isFull_Pwd, isFull_Pwd_again;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createView(container);
        initView();
        return view;
    }

    protected View createView(ViewGroup container) {
        View contentView = bindView(R.layout.fg_set_pwd_new, container);
        contentView = addChildView(contentView, getResources().getString(R.string.reset_pwd));
        return contentView;
    }

    private void initView() {
    }

    /**
     * The order of checks decides which toast appears: new field empty with the repeat field
     * filled shows pwd_not_null, while "abc" against "abd" shows pwd_not_same before any length
     * rule is applied.
     */
    @OnClick(R.id.btn_modify)
    public void onClick() {
        //首先校验，两个编辑框都有输入内容
        if (TextUtils.isEmpty(etNewPwd.getText().toString()) || TextUtils.isEmpty(etSureNewPwd.getText().toString())) {
            //密码还有没填写
            ToastUtil.toast(getActivity(), getResources().getString(R.string.pwd_not_null));
        } else {
            //两个密码不匹配，给出错误提示
            if (!etNewPwd.getText().toString().equals(etSureNewPwd.getText().toString())) {
                ToastUtil.toast(getActivity(), getResources().getString(R.string.pwd_not_same));
            } else {
                // If isPasswordValid rejects the text, the password_length message is shown and
                // nothing is sent.
                if (Utils_Common.isPasswordValid(etNewPwd.getText().toString()) && Utils_Common.isPasswordValid(etSureNewPwd.getText().toString())) {
                    if (etNewPwd.getText().toString().equals(etSureNewPwd.getText().toString())) {
                        //两个密码一致，调用修改密码接口
                        API_Service_ASP_NET.userEditPwd(getActivity(), "", etNewPwd.getText().toString(),
                                new ProgressSubscriber<BN_Person_Info>(getActivity(), true) {
                                    @Override
                                    protected void _onNext(BN_Person_Info perInfo) {
                                        // On success "HAVEPWD" is stored as true before other
                                        // screens are told through the TASKID_RESET_PWD event (they
                                        // re-read it), and the page closes.
                                        ToastUtil.toast(getActivity(), getResources().getString(R.string.set_success));
                                        userSharedPreferences.put("HAVEPWD", true);
                                        EventBus.getDefault().post(new ET_PersonSpecailLogic(ET_PersonSpecailLogic.TASKID_RESET_PWD));
                                        finishActivity();
                                    }

                                    @Override
                                    protected void _onError(BN_Exception exception) {
                                        // The server's error description is shown through the
                                        // application context rather than getActivity().
                                        ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                                    }
                                }, false, mLifeCycleEvents);
                    } else {
                        ToastUtil.toast(getActivity(), getResources().getString(R.string.pwd_not_same));
                    }
                } else {
                    ToastUtil.toast(getActivity(), getResources().getString(R.string.password_length));
                }
            }
        }

    }

    /**
     * Keeps isFull_Pwd_again in step with whether the repeat field holds any text, and the button
     * style with it. Any non-empty text, even one character, sets it true.
     */
    @OnTextChanged(value = R.id.et_sure_new_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence text, int start, int before, int count) {
        if (TextUtils.isEmpty(text)) {
            isFull_Pwd_again = false;
        } else {
            isFull_Pwd_again = true;
        }
        registerBtnStatus();
    }

    /**
     * Same handling as onTextChanged, but for the new-password field; the button turns active only
     * when both flags are true.
     */
    @OnTextChanged(value = R.id.et_new_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void textChangePwd(CharSequence text, int start, int before, int count) {
        if (TextUtils.isEmpty(text)) {
            isFull_Pwd = false;
        } else {
            isFull_Pwd = true;
        }
        registerBtnStatus();
    }


    /**
     * Example: typing "a" into the new field while the repeat field is empty sets isFull_Pwd but
     * leaves isFull_Pwd_again false, so the button keeps loginbts and color_03 until the repeat
     * field gets text too.
     */
    protected void registerBtnStatus() {
        if (isFull_Pwd_again && isFull_Pwd) {
            btnModify.setBackgroundResource(R.drawable.loginbt);
            btnModify.setTextColor(getResources().getColor(R.color.color_05));
        } else {
            btnModify.setBackgroundResource(R.drawable.loginbts);
            btnModify.setTextColor(getResources().getColor(R.color.color_03));
        }
    }
}
