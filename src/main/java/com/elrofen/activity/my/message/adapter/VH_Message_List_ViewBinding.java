/*
 * Binds a message row holder's read-state image, content text, content frame and time text from
 * the row view. All four lookups are required and type-checked, so a row layout missing any of
 * them fails when the holder is bound. unbind clears the four fields and the target and may run
 * only once.
 */
package com.elrofen.activity.my.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrofen.R;

/**
 * Binds the views of VH_Message_List.
 */
public class VH_Message_List_ViewBinding<T extends VH_Message_List> implements Unbinder {
  protected T target;

  @UiThread
  public VH_Message_List_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv_read = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'iv_read'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_read = null;
    target.tv_content = null;
    target.fl_content = null;
    target.tv_time = null;

    this.target = null;
  }
}
