/*
 * Binds FG_PersonInfo's iv_user_icon, tvUserNickname, iv_arrow_0 and two clickable LinearLayouts,
 * ll_nickname and ll_change_icon. Both layouts call target.onClick(View), so the fragment picks
 * the action by view id. unbind clears the five fields and detaches both listeners.
 */
package com.elrofen.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrofen.R;

/**
 * Binds the views and listeners of FG_PersonInfo.
 */
public class FG_PersonInfo_ViewBinding<T extends FG_PersonInfo> implements Unbinder {
  protected T target;

  /**
   * Holders for the two clickable layouts, kept so unbind can remove their listeners.
   */
  private View viewLlNickname;

  private View viewLlChangeIcon;

  @UiThread
  public FG_PersonInfo_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // iv_user_icon is display-only here, unlike in FG_My_ViewBinding, where the same id is
    // clickable.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    // The id here is tv_user_nickname, while FG_My binds tv_nickname to a field of the same name,
    // tvUserNickname.
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nickname, "field 'llNickname' and method 'onClick'");
    target.llNickname = Utils.castView(view, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    viewLlNickname = view;
    // Debounced: a click here is ignored while the reset of any Butter Knife debouncing listener
    // is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_icon, "field 'llChangeIcon' and method 'onClick'");
    target.llChangeIcon = Utils.castView(view, R.id.ll_change_icon, "field 'llChangeIcon'", LinearLayout.class);
    viewLlChangeIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_arrow_0 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_0, "field 'iv_arrow_0'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserIcon = null;
    target.tvUserNickname = null;
    target.llNickname = null;
    target.llChangeIcon = null;
    target.iv_arrow_0 = null;

    viewLlNickname.setOnClickListener(null);
    viewLlNickname = null;
    viewLlChangeIcon.setOnClickListener(null);
    viewLlChangeIcon = null;

    this.target = null;
  }
}
