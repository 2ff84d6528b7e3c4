/*
 * Connects a FG_Feedback_New to its views and strings. The constructor looks up the content area,
 * counter, input and submit button in source by id, and routes button clicks through a
 * DebouncingOnClickListener to target.onClick. It also copies five strings from the resources into
 * the target. unbind clears the view fields and the button listener, and a second call to it
 * throws IllegalStateException.
 */
package com.elrofen.activity.my;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrofen.R;
import com.elrofen.customview.ClearEditText;

public class FG_Feedback_New_ViewBinding<T extends FG_Feedback_New> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can remove the click listener from the same button.
   */
  private View view2131755266;

  @UiThread
  public FG_Feedback_New_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each description string names the field, so a failed lookup can report which one is missing.
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.fontNumTv = Utils.findRequiredViewAsType(source, R.id.fontNumTv, "field 'fontNumTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.inputTextEt, "field 'contentEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_feedback, "field 'btn_submit_feedback' and method 'onClick'");
    target.btn_submit_feedback = Utils.castView(view, R.id.btn_submit_feedback, "field 'btn_submit_feedback'", Button.class);
    view2131755266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    
    Resources res = source.getResources();
    target.wellInput = res.getString(R.string.fg_about_ask_hkysr);
    target.word = res.getString(R.string.fg_about_ask_gz);
    target.inputFeedback = res.getString(R.string.fg_about_ask_qsrfhnr);
    target.submitOk = res.getString(R.string.fg_about_ask_tjcg);
    target.submit = res.getString(R.string.submit);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the views and the listener are released; the string fields keep their values.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_content = null;
    target.fontNumTv = null;
    target.contentEt = null;
    target.btn_submit_feedback = null;

    view2131755266.setOnClickListener(null);
    view2131755266 = null;

    this.target = null;
  }
}
