/*
 * Binds the single tv_msg TextView of a VH_Message_Grid holder on construction and clears it on
 * unbind.
 */
package com.elrofen.activity.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.elrofen.R;

/**
 * Butter Knife binding for VH_Message_Grid, written by hand in the generated form.
 */
public class VH_Message_Grid_ViewBinding<T extends VH_Message_Grid> implements Unbinder {
  protected T target;

  @UiThread
  public VH_Message_Grid_ViewBinding(T target, View source) {
    this.target = target;

    // Throws an IllegalStateException mentioning 'tv_msg' if the cell layout lacks a TextView with
    // that id.
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_msg = null;

    this.target = null;
  }
}
