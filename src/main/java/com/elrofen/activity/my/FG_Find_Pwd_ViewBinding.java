/*
 * Wires the views of the FG_Find_Pwd screen into the target's fields and forwards their events to
 * it. The constructor looks up each view by id, attaches a text watcher to the phone and code
 * fields, and attaches one click handler to each of three clickable views, all of which call
 * target.onClick. It also copies two string resources into the target. unbind reverses each step:
 * it nulls the target's view fields, detaches the listeners through the references stored here,
 * and clears target, so it can run only once per binding.
 */
package com.elrofen.activity.my;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrofen.R;
import com.elrofen.customview.ClearEditText;

public class FG_Find_Pwd_ViewBinding<T extends FG_Find_Pwd> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings have already been
   * cleared.
   */
  protected T target;

  /**
   * The view and watcher references are kept only so unbind can detach exactly the listeners the
   * constructor attached.
   */
  private View etPhoneView;
  private TextWatcher etPhoneTextWatcher;
  private View etPhoneCodeView;
  private TextWatcher etPhoneCodeTextWatcher;
  private View fetchCodeView;
  private View noPwdLoginHintView;
  private View btnNextView;

  @UiThread
  public FG_Find_Pwd_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onTextChanged'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    etPhoneView = view;
    // Only onTextChanged is forwarded; the before and after callbacks are left empty, so the
    // target sees every edit once, with its start, before and count values.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    // Combines the lookup and the type cast for views that get a field but no listener.
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_phone_code, "field 'etPhoneCode' and method 'textChangeCode'");
    target.etPhoneCode = Utils.castView(view, R.id.et_phone_code, "field 'etPhoneCode'", ClearEditText.class);
    etPhoneCodeView = view;
    etPhoneCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChangeCode(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_fetch_code, "field 'tvFetchCode' and method 'onClick'");
    target.tvFetchCode = Utils.castView(view, R.id.tv_fetch_code, "field 'tvFetchCode'", TextView.class);
    fetchCodeView = view;
    // The debouncing listener suppresses rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share target.onClick, which receives the clicked view and must
        // tell them apart by its id.
        target.onClick(p0);
      }
    });
    target.llPhoneCode = Utils.findRequiredViewAsType(source, R.id.ll_phone_code, "field 'llPhoneCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_pwd_login_hint, "field 'tvNoPwdLoginHint' and method 'onClick'");
    target.tvNoPwdLoginHint = Utils.castView(view, R.id.tv_no_pwd_login_hint, "field 'tvNoPwdLoginHint'", TextView.class);
    noPwdLoginHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Resources are read from the bound root view, so the strings match that view's configuration.
    Resources res = source.getResources();
    target.afterSecondSendVerificationCode = res.getString(R.string.after_second_send_verification_code);
    target.getVerificationCode = res.getString(R.string.fetch_check_code);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the target's view fields so the fragment no longer refers to views from a destroyed
    // layout.
    target.etPhone = null;
    target.llPhone = null;
    target.etPhoneCode = null;
    target.tvFetchCode = null;
    target.llPhoneCode = null;
    target.tvNoPwdLoginHint = null;
    target.btn_next = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    // The watcher is removed first, while both references are still set, and only then dropped.
    etPhoneTextWatcher = null;
    etPhoneView = null;
    ((TextView) etPhoneCodeView).removeTextChangedListener(etPhoneCodeTextWatcher);
    etPhoneCodeTextWatcher = null;
    etPhoneCodeView = null;
    // Clearing the click listener breaks the view's reference to the anonymous listener, which
    // holds the target.
    fetchCodeView.setOnClickListener(null);
    fetchCodeView = null;
    noPwdLoginHintView.setOnClickListener(null);
    noPwdLoginHintView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    // Done last, so a failure part-way through unbind leaves target set.
    this.target = null;
  }
}
