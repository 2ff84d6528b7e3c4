package com.elrofen.activity.my.address.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrofen.R;

/**
 * Binds the views of VH_Address_List.
 */
public class VH_Address_List_ViewBinding<T extends VH_Address_List> implements Unbinder {
  protected T target;

  @UiThread
  public VH_Address_List_ViewBinding(final T target, View source) {
    this.target = target;

    // Binds one address row holder. Five TextViews are read from the row view and stored on the
    // holder, and each lookup throws IllegalStateException if its id is missing or is not a
    // TextView. No click handling is bound here, including for tv_edit. unbind nulls the five
    // fields and then the target. A second unbind throws, because target is already null.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_default_hint = Utils.findRequiredViewAsType(source, R.id.tv_default_hint, "field 'tv_default_hint'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_address = null;
    target.tv_default_hint = null;
    target.tv_edit = null;

    this.target = null;
  }
}
