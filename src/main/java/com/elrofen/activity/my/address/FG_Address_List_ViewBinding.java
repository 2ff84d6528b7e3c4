/*
 * Looks up the address ListView and the empty-list layout in the inflated view and stores them on
 * the target. unbind nulls both and then the target, and throws if called a second time. No
 * listeners are set here.
 */
package com.elrofen.activity.my.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrofen.R;

/**
 * Binds the views of FG_Address_List.
 */
public class FG_Address_List_ViewBinding<T extends FG_Address_List> implements Unbinder {
  protected T target;

  @UiThread
  public FG_Address_List_ViewBinding(final T target, View source) {
    this.target = target;

    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", ListView.class);
    target.ll_no_address = Utils.findRequiredViewAsType(source, R.id.ll_no_address, "field 'll_no_address'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvAddress = null;
    target.ll_no_address = null;

    this.target = null;
  }
}
