/*
 * Looks up the settings screen's views in the inflated source view, stores them in the target's
 * fields and sends clicks on seven views to the target's single onClick. The constructor runs on
 * the UI thread once the layout exists, and unbind undoes every step. After unbind the target's
 * view fields are null, and a second unbind throws. Each clickable view is also kept in a private
 * field here, because two of them have no field on the target and unbind still has to reach them.
 */
package com.elrofen.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrofen.R;

/**
 * Binds the views and listeners of FG_Setting.
 */
public class FG_Setting_ViewBinding<T extends FG_Setting> implements Unbinder {
  /**
   * The bound object. It is null only after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This field and the other private View fields hold the clickable views, so unbind can remove
   * their listeners without going through the target.
   */
  private View viewLlFeedback;

  private View viewLlAboutUs;

  private View viewLlCheckUpdate;

  private View viewTvLogout;

  private View viewLlCleanCache;

  private View viewLlChangePwd;

  private View viewLlHelp;

  @UiThread
  public FG_Setting_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the
    // layout lacks the id. A missing view therefore fails at bind time instead of as a later
    // NullPointerException.
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onClick'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    viewLlFeedback = view;
    // ButterKnife's debouncing listener ignores clicks that come before the re-enable it posts
    // after each click has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler calls the same target.onClick with the clicked view, so the target has to
        // tell the seven views apart by their id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onClick'");
    target.llAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    viewLlAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_update, "field 'llCheckUpdate' and method 'onClick'");
    target.llCheckUpdate = Utils.castView(view, R.id.ll_check_update, "field 'llCheckUpdate'", LinearLayout.class);
    viewLlCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a listener use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.tv_newest_version = Utils.findRequiredViewAsType(source, R.id.tv_newest_version, "field 'tv_newest_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_pwd_title = Utils.findRequiredViewAsType(source, R.id.tv_pwd_title, "field 'tv_pwd_title'", TextView.class);
    // The field names and ids differ here: tv_cache_size reads R.id.tv_cache and tv_version_name
    // reads R.id.tv_version. Renaming either id means changing these lines.
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache_size'", TextView.class);
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clean_cache, "field 'llCleanCache' and method 'onClick'");
    target.llCleanCache = Utils.castView(view, R.id.ll_clean_cache, "field 'llCleanCache'", LinearLayout.class);
    viewLlCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_change_pwd and ll_help are bound for clicks only and have no field on the target, so
    // these private fields are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.ll_change_pwd, "method 'onClick'");
    viewLlChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClick'");
    viewLlHelp = view;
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
    // A second unbind fails fast, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFeedback = null;
    target.llAboutUs = null;
    target.llCheckUpdate = null;
    target.tv_newest_version = null;
    target.tvLogout = null;
    target.tv_pwd_title = null;
    target.tv_cache_size = null;
    target.tv_version_name = null;
    target.llCleanCache = null;

    // The anonymous listeners capture the target, so they are removed before the references are
    // dropped. Otherwise the views would keep the target reachable.
    viewLlFeedback.setOnClickListener(null);
    viewLlFeedback = null;
    viewLlAboutUs.setOnClickListener(null);
    viewLlAboutUs = null;
    viewLlCheckUpdate.setOnClickListener(null);
    viewLlCheckUpdate = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewLlCleanCache.setOnClickListener(null);
    viewLlCleanCache = null;
    viewLlChangePwd.setOnClickListener(null);
    viewLlChangePwd = null;
    viewLlHelp.setOnClickListener(null);
    viewLlHelp = null;

    // Done last, so this null marks a finished unbind.
    this.target = null;
  }
}
