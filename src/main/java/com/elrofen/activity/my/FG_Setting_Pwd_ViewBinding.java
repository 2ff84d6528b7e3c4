/*
 * Binds FG_Setting_Pwd's two password EditTexts and btn_modify. Each EditText gets its own
 * TextWatcher that forwards only onTextChanged: et_new_pwd goes to textChangePwd and
 * et_sure_new_pwd goes to onTextChanged. The before and after callbacks do nothing. The button
 * calls the no-argument target.onClick(). The watchers are kept in fields because unbind must pass
 * the same instances to removeTextChangedListener.
 */
package com.elrofen.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrofen.R;

/**
 * Binds the views and listeners of FG_Setting_Pwd.
 */
public class FG_Setting_Pwd_ViewBinding<T extends FG_Setting_Pwd> implements Unbinder {
  protected T target;

  private View viewEtNewPwd;

  /**
   * Must be the exact instance that was added, since removal matches this object.
   */
  private TextWatcher viewEtNewPwdTextWatcher;

  private View viewEtSureNewPwd;

  private TextWatcher viewEtSureNewPwdTextWatcher;

  private View viewBtnModify;

  @UiThread
  public FG_Setting_Pwd_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found as a plain View, then cast to EditText for the field and to TextView to attach the
    // watcher.
    view = Utils.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd' and method 'textChangePwd'");
    target.etNewPwd = Utils.castView(view, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    viewEtNewPwd = view;
    viewEtNewPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Arguments pass through unchanged as text, start, replaced length and new length; for
        // example, typing "c" after "ab" gives ("abc", 2, 0, 1).
        target.textChangePwd(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtNewPwdTextWatcher);
    // This watcher calls target.onTextChanged, not textChangePwd, so the two fields are handled by
    // different methods.
    view = Utils.findRequiredView(source, R.id.et_sure_new_pwd, "field 'etSureNewPwd' and method 'onTextChanged'");
    target.etSureNewPwd = Utils.castView(view, R.id.et_sure_new_pwd, "field 'etSureNewPwd'", EditText.class);
    viewEtSureNewPwd = view;
    viewEtSureNewPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtSureNewPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onClick'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    viewBtnModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed; the button has a handler of its own.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After the fields are cleared, each watcher is removed using its saved instance before that
    // reference is dropped, and the button listener is cleared last.
    target.etNewPwd = null;
    target.etSureNewPwd = null;
    target.btnModify = null;

    ((TextView) viewEtNewPwd).removeTextChangedListener(viewEtNewPwdTextWatcher);
    viewEtNewPwdTextWatcher = null;
    viewEtNewPwd = null;
    ((TextView) viewEtSureNewPwd).removeTextChangedListener(viewEtSureNewPwdTextWatcher);
    viewEtSureNewPwdTextWatcher = null;
    viewEtSureNewPwd = null;
    viewBtnModify.setOnClickListener(null);
    viewBtnModify = null;

    this.target = null;
  }
}
