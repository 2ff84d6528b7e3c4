/*
 * Binds FG_Modify_Pwd's three password EditTexts and its btn_modify Button, and routes button
 * clicks to the no-argument target.onClick(). unbind nulls the four fields and removes the click
 * listener.
 */
package com.elrofen.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrofen.R;

/**
 * Binds the views and listeners of FG_Modify_Pwd.
 */
public class FG_Modify_Pwd_ViewBinding<T extends FG_Modify_Pwd> implements Unbinder {
  protected T target;

  private View viewBtnModify;

  @UiThread
  public FG_Modify_Pwd_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etSureNewPwd = Utils.findRequiredViewAsType(source, R.id.et_sure_new_pwd, "field 'etSureNewPwd'", EditText.class);
    // Found once as a plain View, so the same instance can be both cast into btnModify and kept in
    // viewBtnModify for unbind.
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onClick'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    viewBtnModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is not passed on, so onClick() only handles this one button.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etSureNewPwd = null;
    target.btnModify = null;

    viewBtnModify.setOnClickListener(null);
    viewBtnModify = null;

    this.target = null;
  }
}
