/*
 * Connects an AC_Main instance to the views under a given root view. The constructor looks up each
 * required view by id, casts it and stores it in a field of the target. Ten of these views also
 * get a debounced click listener that forwards to the target's onClick. unbind undoes all of this
 * exactly once: it nulls the target's eighteen view fields, detaches the ten listeners and drops
 * the target. A second call to unbind throws.
 */
package com.elrofen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrofen.R;

/**
 * T is bounded by AC_Main because the constructor writes AC_Main's view fields directly and calls
 * its onClick.
 */
public class AC_Main_ViewBinding<T extends AC_Main> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, so it doubles as the "still bound" flag that
   * unbind checks.
   */
  protected T target;

  /**
   * These private View fields keep each view that received a click listener, so unbind can clear
   * the listener even after the target's own fields are nulled.
   */
  private View iv_user_icon_view;

  private View fl_gold_view;

  private View iv_left_1_view;

  private View iv_left_2_view;

  private View iv_right_1_view;

  private View iv_right_2_view;

  private View iv_bottom_1_view;

  private View iv_bottom_2_view;

  private View iv_bottom_3_view;

  private View fl_level_view;

  @UiThread
  public AC_Main_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the failure message, which names the field and method
    // that needed this id.
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'iv_user_icon' and method 'onClick'");
    target.iv_user_icon = Utils.castView(view, R.id.iv_user_icon, "field 'iv_user_icon'", ImageView.class);
    iv_user_icon_view = view;
    // A DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches target.onClick
    // once. The clicked view is passed through, so one onClick must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no click listener are bound in one step with findRequiredViewAsType, and no
    // private reference is kept for them.
    target.tv_gold_count = Utils.findRequiredViewAsType(source, R.id.tv_gold_count, "field 'tv_gold_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_gold, "field 'fl_gold' and method 'onClick'");
    target.fl_gold = Utils.castView(view, R.id.fl_gold, "field 'fl_gold'", FrameLayout.class);
    fl_gold_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vf_notice = Utils.findRequiredViewAsType(source, R.id.vf_notice, "field 'vf_notice'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.iv_left_1, "field 'iv_left_1' and method 'onClick'");
    target.iv_left_1 = Utils.castView(view, R.id.iv_left_1, "field 'iv_left_1'", ImageView.class);
    iv_left_1_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_2, "field 'iv_left_2' and method 'onClick'");
    target.iv_left_2 = Utils.castView(view, R.id.iv_left_2, "field 'iv_left_2'", ImageView.class);
    iv_left_2_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_1, "field 'iv_right_1' and method 'onClick'");
    target.iv_right_1 = Utils.castView(view, R.id.iv_right_1, "field 'iv_right_1'", ImageView.class);
    iv_right_1_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_2, "field 'iv_right_2' and method 'onClick'");
    target.iv_right_2 = Utils.castView(view, R.id.iv_right_2, "field 'iv_right_2'", ImageView.class);
    iv_right_2_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_level_name = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tv_level_name'", TextView.class);
    target.iv_user_level = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'iv_user_level'", ImageView.class);
    target.iv_hint_content = Utils.findRequiredViewAsType(source, R.id.iv_hint_content, "field 'iv_hint_content'", ImageView.class);
    target.tv_hint_content = Utils.findRequiredViewAsType(source, R.id.tv_hint_content, "field 'tv_hint_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bottom_1, "field 'iv_bottom_1' and method 'onClick'");
    target.iv_bottom_1 = Utils.castView(view, R.id.iv_bottom_1, "field 'iv_bottom_1'", ImageView.class);
    iv_bottom_1_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_2, "field 'iv_bottom_2' and method 'onClick'");
    target.iv_bottom_2 = Utils.castView(view, R.id.iv_bottom_2, "field 'iv_bottom_2'", ImageView.class);
    iv_bottom_2_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_3, "field 'iv_bottom_3' and method 'onClick'");
    target.iv_bottom_3 = Utils.castView(view, R.id.iv_bottom_3, "field 'iv_bottom_3'", ImageView.class);
    iv_bottom_3_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vf_bottom_notice = Utils.findRequiredViewAsType(source, R.id.vf_bottom_notice, "field 'vf_bottom_notice'", ViewFlipper.class);
    target.fl_bottom_notice = Utils.findRequiredViewAsType(source, R.id.fl_bottom_notice, "field 'fl_bottom_notice'", FrameLayout.class);
    target.fl_top_notice = Utils.findRequiredViewAsType(source, R.id.fl_top_notice, "field 'fl_top_notice'", FrameLayout.class);
    // fl_level is bound only for its click listener: the target has no field for it, so unbind
    // only detaches its listener.
    view = Utils.findRequiredView(source, R.id.fl_level, "method 'onClick'");
    fl_level_view = view;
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
    // The null check makes unbind single-use; calling it again after a successful unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_user_icon = null;
    target.tv_gold_count = null;
    target.fl_gold = null;
    target.vf_notice = null;
    target.iv_left_1 = null;
    target.iv_left_2 = null;
    target.iv_right_1 = null;
    target.iv_right_2 = null;
    target.tv_level_name = null;
    target.iv_user_level = null;
    target.iv_hint_content = null;
    target.tv_hint_content = null;
    target.iv_bottom_1 = null;
    target.iv_bottom_2 = null;
    target.iv_bottom_3 = null;
    target.vf_bottom_notice = null;
    target.fl_bottom_notice = null;
    target.fl_top_notice = null;

    // Listeners are removed so the detached views no longer hold the anonymous listeners, which
    // capture target.
    iv_user_icon_view.setOnClickListener(null);
    iv_user_icon_view = null;
    fl_gold_view.setOnClickListener(null);
    fl_gold_view = null;
    iv_left_1_view.setOnClickListener(null);
    iv_left_1_view = null;
    iv_left_2_view.setOnClickListener(null);
    iv_left_2_view = null;
    iv_right_1_view.setOnClickListener(null);
    iv_right_1_view = null;
    iv_right_2_view.setOnClickListener(null);
    iv_right_2_view = null;
    iv_bottom_1_view.setOnClickListener(null);
    iv_bottom_1_view = null;
    iv_bottom_2_view.setOnClickListener(null);
    iv_bottom_2_view = null;
    iv_bottom_3_view.setOnClickListener(null);
    iv_bottom_3_view = null;
    fl_level_view.setOnClickListener(null);
    fl_level_view = null;

    // Clearing target last arms the guard above for any later call.
    this.target = null;
  }
}
