/*
 * Binds the tv_num text and the gv_prize MyGridView of a VH_GamePrize_List holder when
 * constructed. unbind nulls both fields so the holder stops referencing the views.
 */
package com.elrofen.activity.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.common.android.library_common.util_common.view.MyGridView;
import com.elrofen.R;

/**
 * Butter Knife binding for VH_GamePrize_List, written by hand in the generated form.
 */
public class VH_GamePrize_List_ViewBinding<T extends VH_GamePrize_List> implements Unbinder {
  protected T target;

  @UiThread
  public VH_GamePrize_List_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // Each lookup throws an IllegalStateException carrying the quoted field name if the id is
    // missing or has another view type.
    target.gv_prize = Utils.findRequiredViewAsType(source, R.id.gv_prize, "field 'gv_prize'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_num = null;
    target.gv_prize = null;

    this.target = null;
  }
}
