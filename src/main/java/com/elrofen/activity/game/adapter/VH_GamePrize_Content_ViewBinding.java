/*
 * Binds the iv_prize image of a VH_GamePrize_Content holder in its constructor and clears it again
 * in unbind.
 */
package com.elrofen.activity.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.elrofen.R;

/**
 * Butter Knife binding for VH_GamePrize_Content, written by hand in the generated form.
 */
public class VH_GamePrize_Content_ViewBinding<T extends VH_GamePrize_Content> implements Unbinder {
  protected T target;

  @UiThread
  public VH_GamePrize_Content_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife throws an IllegalStateException naming 'iv_prize' if the layout lacks the id or
    // the view is not an ImageView.
    target.iv_prize = Utils.findRequiredViewAsType(source, R.id.iv_prize, "field 'iv_prize'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_prize = null;

    this.target = null;
  }
}
