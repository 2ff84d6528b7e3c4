/*
 * Binds the eight views of a VH_GameRank_List holder, five TextViews and three ImageViews, in one
 * constructor pass, and unbind nulls the same eight fields. No listeners are attached, so unbind
 * has nothing to detach.
 */
package com.elrofen.activity.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.elrofen.R;

/**
 * Butter Knife binding for VH_GameRank_List, written by hand in the generated form.
 */
public class VH_GameRank_List_ViewBinding<T extends VH_GameRank_List> implements Unbinder {
  protected T target;

  @UiThread
  public VH_GameRank_List_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in order; the first missing or mistyped view throws, naming its field, before
    // the later fields are set.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_star_num = Utils.findRequiredViewAsType(source, R.id.tv_star_num, "field 'tv_star_num'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.iv_user_icon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'iv_user_icon'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_level_name = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tv_level_name'", TextView.class);
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.iv_user_bg = Utils.findRequiredViewAsType(source, R.id.iv_user_bg, "field 'iv_user_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; target is nulled at the end of a successful unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // A view field added to the constructor must also be cleared here, or the holder keeps a
    // reference to it after unbind.
    target.tv_num = null;
    target.tv_star_num = null;
    target.tv_level = null;
    target.iv_user_icon = null;
    target.tv_nickname = null;
    target.tv_level_name = null;
    target.iv_rank = null;
    target.iv_user_bg = null;

    this.target = null;
  }
}
