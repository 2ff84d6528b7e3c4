/*
 * Connects VH_MyHistory_List's three text fields to views found under a root view and clears them
 * again on unbind. The constructor does the binding, and unbind may run only once per binding
 * object.
 */
package com.elrofen.activity.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrofen.R;

public class VH_MyHistory_List_ViewBinding<T extends VH_MyHistory_List> implements Unbinder {
  protected T target;

  @UiThread
  public VH_MyHistory_List_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view with that id under source and of type TextView. The quoted field
    // name is used in the error raised when the lookup fails.
    target.tv_issue_time = Utils.findRequiredViewAsType(source, R.id.tv_issue_time, "field 'tv_issue_time'", TextView.class);
    target.tv_star_num = Utils.findRequiredViewAsType(source, R.id.tv_star_num, "field 'tv_star_num'", TextView.class);
    target.tv_rank_num = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'tv_rank_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_issue_time = null;
    target.tv_star_num = null;
    target.tv_rank_num = null;

    // Clearing target last drops the reference to the holder and marks this binding as used.
    this.target = null;
  }
}
