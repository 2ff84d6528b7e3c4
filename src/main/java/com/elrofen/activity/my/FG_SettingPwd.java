/*
 * Lets the user set a new password. The phone, code and randomId needed for the request arrive
 * through the fragment arguments. Both password fields are watched as the user types, and the
 * submit button is restyled only when both are non-empty; the eye icon shows or hides both fields
 * together. Submitting checks each entry with isPasswordValid and then checks that they are equal.
 * It then sends userGetPwd, and on success posts ET_SetingPwdSpecialLogic and closes the activity.
 */
package com.elrofen.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.elrofen.bean.eventtypes.ET_SetingPwdSpecialLogic;
import com.elrofen.bean.my.BN_Person_Info;
import com.elrofen.customview.ClearEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置新密码
 */
public class FG_SettingPwd extends FG_SugarbeanBase {

  @BindView(R.id.ll_phone_pwd) LinearLayout llPhonePwd;
  @BindView(R.id.et_phone_pwd) ClearEditText etPhonePwd;
  @BindView(R.id.ll_phone_pwd_again) LinearLayout llPhonePwdAgain;
  @BindView(R.id.et_phone_pwd_again) ClearEditText etPhonePwdAgain;
  @BindView(R.id.btn_submit) Button btnSubmit;
  @BindView(R.id.iv_eye) ImageView iv_eye;   //展示密码的图标

  protected String phone;
  protected String code;
  protected String randomId;

  private boolean isFull_Pwd;
  private boolean isFull_Pwd_again;


  /**
   * The keys must match those read in initView. Without this bundle all three values stay null,
   * and they are still sent on submit.
   */
  public static Bundle createBundle(String phone, String code, String randomId){
    Bundle bundle = new Bundle();
    bundle.putString("phone", phone);
    bundle.putString("code", code);
    bundle.putString("randomId", randomId);

    return bundle;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // createView is protected so a subclass can supply a different layout or title while keeping
    // initView and the submit logic.
    View view = createView(container);

    initView();

    return view;
  }
  /**
   * False means both fields are masked; each eye tap flips this flag and swaps the icon.
   */
  private boolean isDisplayPassword = false;


  protected View createView(ViewGroup container){
    View view = addChildView(bindView(R.layout.fg_setting_pwd_new, container),
            getResources().getString(R.string.setting_new_pwd));

    return view;
  }

  private void initView(){
    //获取传递过来的数据
    Bundle bundle = getArguments();
    if(bundle != null){
      phone = bundle.getString("phone");
      code = bundle.getString("code");
      randomId = bundle.getString("randomId");
    }
  }


  @OnClick({R.id.iv_eye,R.id.btn_submit})
  public void onClick(View view){
    switch (view.getId()){
      case R.id.iv_eye :
        if(isDisplayPassword){
          isDisplayPassword = false;
          iv_eye.setImageResource(R.drawable.icon_eyec);
          etPhonePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
          etPhonePwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
          // Only the first field has its cursor moved to the end after the transformation changes.
          Utils_Common.changeEditTextToLastSelection(etPhonePwd);

        }
        else{
          isDisplayPassword = true;
          iv_eye.setImageResource(R.drawable.icon_eye);
          etPhonePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          etPhonePwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          Utils_Common.changeEditTextToLastSelection(etPhonePwd);
        }
        break;
      case R.id.btn_submit :

        // Each field is validated on its own before the two are compared, so an invalid pair that
        // matches still gets the password_length message rather than the mismatch message.
        if(!Utils_Common.isPasswordValid(etPhonePwd.getText().toString()) || !Utils_Common.isPasswordValid(etPhonePwdAgain.getText().toString())){
          ToastUtil.toast(getActivity(), getResources().getString(R.string.password_length));
          return;
        }

        if(!etPhonePwd.getText().toString().equals(etPhonePwdAgain.getText().toString())){
          ToastUtil.toast(getActivity(), getResources().getString(R.string.pwd_not_same));
          return;
        }

        //提交修改后的密码
        API_Service_ASP_NET.userGetPwd(getActivity(),phone,etPhonePwd.getText().toString(),code,randomId,new ProgressSubscriber<BN_Person_Info>(getActivity(),true) {
          @Override
          protected void _onNext(BN_Person_Info person) {
            // TASKID_SETTING_PWD is posted before the activity finishes, so screens listening for
            // it can refresh while this one closes.
            ToastUtil.toast(getActivity(),getResources().getString(R.string.modify_success));
            //发送消息更新数据
            EventBus.getDefault().post(new ET_SetingPwdSpecialLogic(ET_SetingPwdSpecialLogic.TASKID_SETTING_PWD));
            finishActivity();
          }

          @Override
          protected void _onError(BN_Exception e) {
            ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
          }
        },false,mLifeCycleEvents);

        break;
    }
  }


  /**
   * Each watcher only records whether its field is empty and then re-runs registerBtnStatus. Both
   * flags start false, so the button begins in the inactive style.
   */
  @OnTextChanged(R.id.et_phone_pwd_again) void onTextChanged(CharSequence s, int start, int before, int count) {
    if (TextUtils.isEmpty(s)) {
      isFull_Pwd_again = false;
    } else {
      isFull_Pwd_again = true;
    }
    registerBtnStatus();
  }

  @OnTextChanged(R.id.et_phone_pwd) void textChangePwd(CharSequence s, int start, int before, int count) {
    if (TextUtils.isEmpty(s)) {
      isFull_Pwd = false;
    } else {
      isFull_Pwd = true;
    }
    registerBtnStatus();
  }

  /**
   * Changes only the look of the button and never disables it, so submitting still relies on the
   * checks in onClick.
   */
  protected void registerBtnStatus() {
    if (isFull_Pwd_again && isFull_Pwd) {
      btnSubmit.setBackgroundResource(R.drawable.loginbt);
      btnSubmit.setTextColor(getResources().getColor(R.color.color_05));
    } else {
      btnSubmit.setBackgroundResource(R.drawable.loginbts);
      btnSubmit.setTextColor(getResources().getColor(R.color.color_03));
    }
  }

}
