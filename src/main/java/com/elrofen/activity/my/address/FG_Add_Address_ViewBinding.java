/*
 * Binds the add-address form by looking up three ClearEditText inputs and storing them on the
 * target. Three more views (area, selected icon, delete) are stored as well and have their clicks
 * routed to the target's onClick. Construction runs on the UI thread with the inflated form.
 * unbind clears the six fields, removes the three listeners and may run only once.
 */
package com.elrofen.activity.my.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrofen.R;
import com.elrofen.customview.ClearEditText;

/**
 * Binds the views and listeners of FG_Add_Address.
 */
public class FG_Add_Address_ViewBinding<T extends FG_Add_Address> implements Unbinder {
  protected T target;

  private View viewTvArea;

  private View viewIvSelected;

  private View viewTvDelete;

  @UiThread
  public FG_Add_Address_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The layout must declare these inputs as ClearEditText. findRequiredViewAsType throws if the
    // view is missing or is of another type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", ClearEditText.class);
    // One lookup serves two purposes: castView type-checks it for the field, and the same view
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    viewTvArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners share target.onClick, which distinguishes them by view id.
        target.onClick(p0);
      }
    });
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_selected, "field 'ivSelected' and method 'onClick'");
    target.ivSelected = Utils.castView(view, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    viewIvSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    viewTvDelete = view;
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
    // target is null only after an earlier unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etMobile = null;
    target.tvArea = null;
    target.etAddressDetail = null;
    target.ivSelected = null;
    target.tv_delete = null;

    // Each listener is removed before its reference is dropped, because the listener holds the
    // target.
    viewTvArea.setOnClickListener(null);
    viewTvArea = null;
    viewIvSelected.setOnClickListener(null);
    viewIvSelected = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;

    this.target = null;
  }
}
