/*
 * Binds a login screen's views to fields of an `FG_Login` target and routes their events to it.
 * The constructor looks up each view by id in `source` and assigns it to a target field. It
 * attaches text watchers that forward `onTextChanged` to the `textChange*` methods and click
 * listeners that forward to `onClick`, then copies two strings from resources. `unbind` must be
 * called once after binding: it nulls the target fields and detaches every listener from the same
 * views. A second call throws.
 */
package com.elrofen.activity.my.login;

import android.content.res.Resources;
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

/**
 * The type bound lets any `FG_Login` subclass be bound, since the code writes the target's view
 * fields and calls its handler methods directly.
 */
public class FG_Login_ViewBinding<T extends FG_Login> implements Unbinder {
  /**
   * Stays non-null from construction until `unbind`; the null value is what `unbind` treats as
   * "already cleared".
   */
  protected T target;

  /**
   * The bound views are kept here as well as on the target so that `unbind` can still reach them
   * after it has nulled the target's fields.
   */
  private View view2131755476;

  /**
   * Kept because `removeTextChangedListener` only detaches the exact watcher instance that was
   * added.
   */
  private TextWatcher view2131755476TextWatcher;

  private View view2131755478;

  private TextWatcher view2131755478TextWatcher;

  private View view2131755479;

  private View view2131755281;

  private View view2131755482;

  private TextWatcher view2131755482TextWatcher;

  private View view2131755483;

  private TextWatcher view2131755483TextWatcher;

  private View view2131755484;

  private View view2131755485;

  private View view2131755486;

  private View view2131755473;

  private View view2131755474;

  @UiThread
  public FG_Login_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_account_login = Utils.findRequiredViewAsType(source, R.id.iv_account_login, "field 'iv_account_login'", ImageView.class);
    target.iv_phone_login = Utils.findRequiredViewAsType(source, R.id.iv_phone_login, "field 'iv_phone_login'", ImageView.class);
    target.ll_account_login = Utils.findRequiredViewAsType(source, R.id.ll_account_login, "field 'll_account_login'", LinearLayout.class);
    target.tv_account_login = Utils.findRequiredViewAsType(source, R.id.tv_account_login, "field 'tv_account_login'", TextView.class);
    target.tv_no_pwd_login = Utils.findRequiredViewAsType(source, R.id.tv_no_pwd_login, "field 'tv_no_pwd_login'", TextView.class);
    target.ll_login_name = Utils.findRequiredViewAsType(source, R.id.ll_login_name, "field 'll_login_name'", LinearLayout.class);
    // The view is looked up once, then cast for the typed field, stored for `unbind` and given its
    // listener, so all three refer to the same instance.
    view = Utils.findRequiredView(source, R.id.et_login_name, "field 'et_login_name' and method 'textChangeName'");
    target.et_login_name = Utils.castView(view, R.id.et_login_name, "field 'et_login_name'", ClearEditText.class);
    view2131755476 = view;
    // Only `onTextChanged` forwards, with the text and its start, before and count values
    // unchanged. The other two callbacks are empty, so the target hears each edit exactly once.
    view2131755476TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChangeName(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131755476TextWatcher);
    target.ll_login_pwd = Utils.findRequiredViewAsType(source, R.id.ll_login_pwd, "field 'll_login_pwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_login_pwd, "field 'et_password' and method 'textChangePwd'");
    target.et_password = Utils.castView(view, R.id.et_login_pwd, "field 'et_password'", ClearEditText.class);
    view2131755478 = view;
    view2131755478TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChangePwd(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131755478TextWatcher);
    // Toggle icon beside the password field; its clicks share the single `onClick` handler below.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'iv_eye' and method 'onClick'");
    target.iv_eye = Utils.castView(view, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
    view2131755479 = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the first has
    // been posted through, so a fast double tap reaches the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click listener in this constructor calls the same `onClick`, so the target has to
        // tell the sources apart by `p0`'s id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.btn_login, "field 'login'", Button.class);
    view2131755281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_no_pwd_login = Utils.findRequiredViewAsType(source, R.id.ll_no_pwd_login, "field 'll_no_pwd_login'", LinearLayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    // Phone-number input for the code-based login; edits go to `textChangeMobile`.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'textChangeMobile'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", ClearEditText.class);
    view2131755482 = view;
    view2131755482TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChangeMobile(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131755482TextWatcher);
    // The fetch-code button is bound both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_fetch_code, "field 'tv_fetch_code' and method 'onClick'");
    target.tv_fetch_code = Utils.castView(view, R.id.tv_fetch_code, "field 'tv_fetch_code'", TextView.class);
    view2131755483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_phone_code = Utils.findRequiredViewAsType(source, R.id.ll_phone_code, "field 'll_phone_code'", LinearLayout.class);
    // Edits to the verification-code input go to `textChangeMobileCode`.
    view = Utils.findRequiredView(source, R.id.et_phone_code, "field 'et_phone_code' and method 'textChangeMobileCode'");
    target.et_phone_code = Utils.castView(view, R.id.et_phone_code, "field 'et_phone_code'", ClearEditText.class);
    view2131755484 = view;
    view2131755483TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChangeMobileCode(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131755483TextWatcher);
    target.ll_forgot_or_rest_pwd = Utils.findRequiredViewAsType(source, R.id.ll_forgot_or_rest_pwd, "field 'll_forgot_or_rest_pwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "field 'tv_forgot_pwd' and method 'onClick'");
    target.tv_forgot_pwd = Utils.castView(view, R.id.tv_forgot_pwd, "field 'tv_forgot_pwd'", TextView.class);
    view2131755485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_register, "field 'tv_quick_register' and method 'onClick'");
    target.tv_quick_register = Utils.castView(view, R.id.tv_quick_register, "field 'tv_quick_register'", TextView.class);
    view2131755486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // `fl_account` gets no target field, only a click listener, so the stored reference is the
    // only handle `unbind` has on it.
    view = Utils.findRequiredView(source, R.id.fl_account, "method 'onClick'");
    view2131755473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same as above for `fl_phone_login`: it is a click source only.
    view = Utils.findRequiredView(source, R.id.fl_phone_login, "method 'onClick'");
    view2131755474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both strings are read once, from `source`'s resources at bind time. Later configuration
    // changes do not refresh them unless the binding is made again.
    Resources res = source.getResources();
    target.afterSecondSendVerificationCode = res.getString(R.string.after_second_send_verification_code);
    target.getVerificationCode = res.getString(R.string.fetch_check_code);
  }

  @CallSuper
  @Override
  public void unbind() {
    // A local copy is read once so the null check and the clearing below act on the same object.
    T target = this.target;
    // Guards against a double unbind. The target field is nulled only at the end, so any later
    // call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the target's references to the view hierarchy. The target must
    // not use them after `unbind`.
    target.iv_account_login = null;
    target.iv_phone_login = null;
    target.ll_account_login = null;
    target.tv_account_login = null;
    target.tv_no_pwd_login = null;
    target.ll_login_name = null;
    target.et_login_name = null;
    target.ll_login_pwd = null;
    target.et_password = null;
    target.iv_eye = null;
    target.login = null;
    target.ll_no_pwd_login = null;
    target.ll_phone = null;
    target.et_phone = null;
    target.tv_fetch_code = null;
    target.ll_phone_code = null;
    target.et_phone_code = null;
    target.ll_forgot_or_rest_pwd = null;
    target.tv_forgot_pwd = null;
    target.tv_quick_register = null;

    ((TextView) view2131755476).removeTextChangedListener(view2131755476TextWatcher);
    view2131755476TextWatcher = null;
    view2131755476 = null;
    ((TextView) view2131755478).removeTextChangedListener(view2131755478TextWatcher);
    view2131755478TextWatcher = null;
    view2131755478 = null;
    // Passing `null` detaches the debouncing listener, whose inner class holds the target, so the
    // view no longer keeps the target reachable.
    view2131755479.setOnClickListener(null);
    view2131755479 = null;
    view2131755281.setOnClickListener(null);
    view2131755281 = null;
    ((TextView) view2131755482).removeTextChangedListener(view2131755482TextWatcher);
    view2131755482TextWatcher = null;
    view2131755482 = null;
    view2131755483.setOnClickListener(null);
    view2131755483 = null;
    ((TextView) view2131755484).removeTextChangedListener(view2131755483TextWatcher);
    view2131755483TextWatcher = null;
    view2131755484 = null;
    view2131755485.setOnClickListener(null);
    view2131755485 = null;
    view2131755486.setOnClickListener(null);
    view2131755486 = null;
    // Views bound only for clicks are detached the same way, though they were never target fields.
    view2131755473.setOnClickListener(null);
    view2131755473 = null;
    view2131755474.setOnClickListener(null);
    view2131755474 = null;

    // Cleared last, so a failure partway through leaves it set and the state still counts as
    // bound.
    this.target = null;
  }
}
