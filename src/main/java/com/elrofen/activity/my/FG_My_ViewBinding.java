/*
 * Binds FG_My's views and wires eight clickable views to the single target.onClick(View), so the
 * fragment must tell them apart by the clicked view's id. Five of them (ll_back, ll_received,
 * ll_record, ll_msg, iv_custom) are looked up only for their listener and get no field on target.
 * The other three are also stored in target fields, alongside six display-only views. Each
 * clickable view is held in a private field so unbind can remove its listener after clearing
 * target's fields.
 */
package com.elrofen.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrofen.R;

/**
 * Binds the views and listeners of FG_My.
 */
public class FG_My_ViewBinding<T extends FG_My> implements Unbinder {
  protected T target;

  /**
   * One holder per clickable view; for the five views without a target field, these are the only
   * references kept, so unbind depends on them to detach those listeners.
   */
  private View viewIvUserIcon;

  private View viewIvEdit;

  private View viewLlSetting;

  private View viewLlBack;

  private View viewLlReceived;

  private View viewLlRecord;

  private View viewLlMsg;

  private View viewIvCustom;

  @UiThread
  public FG_My_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // iv_back is bound as a field only; no click listener is set on it here.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", RelativeLayout.class);
    // If iv_user_icon is missing, the description string appears in the exception, naming both the
    // field and the onClick method it feeds.
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'onClick'");
    target.ivUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    viewIvUserIcon = view;
    // The debounce flag is shared by all Butter Knife debouncing listeners, so a click on any of
    // these views ignores clicks on the rest until the reset posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_level_name = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tv_level_name'", TextView.class);
    // Field name and id differ: the view tv_nickname is stored in tvUserNickname.
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvUserNickname'", TextView.class);
    target.iv_msg_count = Utils.findRequiredViewAsType(source, R.id.iv_msg_count, "field 'iv_msg_count'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onClick'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClick'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    viewLlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field on target; the view is kept only in viewLlBack.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_received, "method 'onClick'");
    viewLlReceived = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onClick'");
    viewLlRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onClick'");
    viewLlMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_custom, "method 'onClick'");
    viewIvCustom = view;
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
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.ll_banner = null;
    target.ivUserIcon = null;
    target.tv_level = null;
    target.tv_level_name = null;
    target.tvUserNickname = null;
    target.iv_msg_count = null;
    target.iv_edit = null;
    target.llSetting = null;

    // Listeners are removed through the held views, because target's fields are already null and
    // the five views without a field have no other reference.
    viewIvUserIcon.setOnClickListener(null);
    viewIvUserIcon = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewLlSetting.setOnClickListener(null);
    viewLlSetting = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlReceived.setOnClickListener(null);
    viewLlReceived = null;
    viewLlRecord.setOnClickListener(null);
    viewLlRecord = null;
    viewLlMsg.setOnClickListener(null);
    viewLlMsg = null;
    viewIvCustom.setOnClickListener(null);
    viewIvCustom = null;

    this.target = null;
  }
}
