/*
 * Binds FG_AboutUs's tv_custom_service and tv_copyright TextViews and forwards clicks on
 * tv_custom_service to target.onClick(View). unbind nulls both fields and detaches that listener.
 */
package com.elrofen.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrofen.R;

/**
 * Binds the views and listeners of FG_AboutUs.
 */
public class FG_AboutUs_ViewBinding<T extends FG_AboutUs> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach the click listener after target's field is nulled.
   */
  private View viewTvCustomService;

  @UiThread
  public FG_AboutUs_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_custom_service, "field 'tv_custom_service' and method 'onClick'");
    target.tv_custom_service = Utils.castView(view, R.id.tv_custom_service, "field 'tv_custom_service'", TextView.class);
    viewTvCustomService = view;
    // Butter Knife's debounce flag is shared by all its debouncing listeners, so after one click,
    // further clicks are ignored until a reset posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_copyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tv_copyright'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_custom_service = null;
    target.tv_copyright = null;

    viewTvCustomService.setOnClickListener(null);
    viewTvCustomService = null;

    this.target = null;
  }
}
