/*
 * Binds the views of a password-setting layout to fields of a target object and wires their
 * events. The constructor looks up each view by id, casts it, stores it on the target, and
 * attaches text watchers or debounced click listeners that call back into the target. It keeps its
 * own reference to every view it put a listener on, so unbind can detach exactly those listeners
 * later. unbind is meant to run once after construction; a second call throws because target has
 * already been cleared.
 */
package com.elrofen.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrofen.R;
import com.elrofen.customview.ClearEditText;

public class FG_SettingPwd_ViewBinding<T extends FG_SettingPwd> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; the null check in unbind relies on
   * it.
   */
  protected T target;

  private View etPhonePwdView;
  private TextWatcher etPhonePwdTextWatcher;
  private View etPhonePwdAgainView;
  private TextWatcher etPhonePwdAgainTextWatcher;
  private View btnSubmitView;
  private View ivEyeView;

  @UiThread
  public FG_SettingPwd_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error Butterknife raises when the
    // id is absent from source, so the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.et_phone_pwd, "field 'etPhonePwd' and method 'textChangePwd'");
    target.etPhonePwd = Utils.castView(view, R.id.et_phone_pwd, "field 'etPhonePwd'", ClearEditText.class);
    etPhonePwdView = view;
    // Only onTextChanged is forwarded. The new-password field goes to textChangePwd and the
    // repeat field goes to onTextChanged below.
    etPhonePwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChangePwd(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }

      @Override
      public void afterTextChanged(Editable arg0) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhonePwdTextWatcher);
    target.llPhonePwd = Utils.findRequiredViewAsType(source, R.id.ll_phone_pwd, "field 'llPhonePwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_phone_pwd_again, "field 'etPhonePwdAgain' and method 'onTextChanged'");
    target.etPhonePwdAgain = Utils.castView(view, R.id.et_phone_pwd_again, "field 'etPhonePwdAgain'", ClearEditText.class);
    etPhonePwdAgainView = view;
    etPhonePwdAgainTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }

      @Override
      public void afterTextChanged(Editable arg0) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhonePwdAgainTextWatcher);
    target.llPhonePwdAgain = Utils.findRequiredViewAsType(source, R.id.ll_phone_pwd_again, "field 'llPhonePwdAgain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The submit button and the eye icon both call the same target.onClick, so that method has to
    // tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'iv_eye' and method 'onClick'");
    target.iv_eye = Utils.castView(view, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach the listener removals with views
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields leaves the target holding no view references once the screen is torn
    // down.
    target.etPhonePwd = null;
    target.llPhonePwd = null;
    target.etPhonePwdAgain = null;
    target.llPhonePwdAgain = null;
    target.btnSubmit = null;
    target.iv_eye = null;

    ((TextView) etPhonePwdView).removeTextChangedListener(etPhonePwdTextWatcher);
    // The watcher is removed by the same instance that was added, which is why each watcher is
    // kept in a field rather than created inline.
    etPhonePwdTextWatcher = null;
    etPhonePwdView = null;
    ((TextView) etPhonePwdAgainView).removeTextChangedListener(etPhonePwdAgainTextWatcher);
    etPhonePwdAgainTextWatcher = null;
    etPhonePwdAgainView = null;
    // Click listeners are detached by replacing them with null.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;

    this.target = null;
  }
}
