/*
 * Looks up each widget of a game screen under a given root view, stores it in a field of an
 * FG_SingleGame_Temp instance, and sends clicks on four answer text views and on the again and
 * share views to that instance's onClick method. The constructor does every lookup and all the
 * listener wiring in one pass, so the target's view fields can be used as soon as it returns.
 * unbind undoes this in three steps: it nulls the target's view fields, detaches the six click
 * listeners through views this object kept, and then drops the target. After that a second unbind
 * call throws.
 */
package com.elrofen.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrofen.R;
import com.elrofen.customview.KeepCountdownView;

/**
 * T may be FG_SingleGame_Temp or a subclass of it. Fields are assigned directly on the target, so
 * they cannot be private.
 */
public class FG_SingleGame_Temp_ViewBinding<T extends FG_SingleGame_Temp> implements Unbinder {
  /**
   * Holds the bound instance until unbind. A null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept apart from target.tvResult1 because unbind nulls the target's fields before it removes
   * listeners, and that later step still needs the view.
   */
  private View tvResult1View;

  private View tvResult2View;

  private View tvResult3View;

  private View tvResult4View;

  private View tvAgainView;

  private View tvShareView;

  /**
   * Must run on the main thread. Each lookup searches the hierarchy under source. A missing id, or
   * a view of the wrong class, makes ButterKnife throw an IllegalStateException that quotes the
   * field description, and fields already assigned stay set.
   */
  @UiThread
  public FG_SingleGame_Temp_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.ivResult1 = Utils.findRequiredViewAsType(source, R.id.iv_result_1, "field 'ivResult1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.ivResult2 = Utils.findRequiredViewAsType(source, R.id.iv_result_2, "field 'ivResult2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.ivResult3 = Utils.findRequiredViewAsType(source, R.id.iv_result_3, "field 'ivResult3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv4'", ImageView.class);
    target.ivResult4 = Utils.findRequiredViewAsType(source, R.id.iv_result_4, "field 'ivResult4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv5'", ImageView.class);
    target.ivResult5 = Utils.findRequiredViewAsType(source, R.id.iv_result_5, "field 'ivResult5'", ImageView.class);
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    target.cvQuestion = Utils.findRequiredViewAsType(source, R.id.cv_question, "field 'cvQuestion'", CardView.class);
    target.tvQuestionNo = Utils.findRequiredViewAsType(source, R.id.tv_question_no, "field 'tvQuestionNo'", TextView.class);
    target.kvCountdown = Utils.findRequiredViewAsType(source, R.id.kv_countdown, "field 'kvCountdown'", KeepCountdownView.class);
    // Clickable views are first found as plain View. The same reference is then cast into the
    // typed field, saved for unbind and given a listener.
    View view = Utils.findRequiredView(source, R.id.tv_result_1, "field 'tvResult1' and method 'onClick'");
    target.tvResult1 = Utils.castView(view, R.id.tv_result_1, "field 'tvResult1'", TextView.class);
    tvResult1View = view;
    // The debouncing listener ignores further clicks until a task it posts re-enables it. The
    // anonymous class captures target, so the view keeps the target reachable until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call this one method with the clicked view, so the target's
        // onClick has to tell them apart, for example by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_result_2, "field 'tvResult2' and method 'onClick'");
    target.tvResult2 = Utils.castView(view, R.id.tv_result_2, "field 'tvResult2'", TextView.class);
    tvResult2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_result_3, "field 'tvResult3' and method 'onClick'");
    target.tvResult3 = Utils.castView(view, R.id.tv_result_3, "field 'tvResult3'", TextView.class);
    tvResult3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_result_4, "field 'tvResult4' and method 'onClick'");
    target.tvResult4 = Utils.castView(view, R.id.tv_result_4, "field 'tvResult4'", TextView.class);
    tvResult4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here to the again view are bound as fields only and get no click listener.
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.tvQuestionOwner = Utils.findRequiredViewAsType(source, R.id.tv_question_owner, "field 'tvQuestionOwner'", TextView.class);
    target.llQuestionOwner = Utils.findRequiredViewAsType(source, R.id.ll_question_owner, "field 'llQuestionOwner'", LinearLayout.class);
    target.ll_question_content = Utils.findRequiredViewAsType(source, R.id.ll_question_content, "field 'll_question_content'", LinearLayout.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.llGameContent = Utils.findRequiredViewAsType(source, R.id.ll_game_content, "field 'llGameContent'", LinearLayout.class);
    target.tvWinCount = Utils.findRequiredViewAsType(source, R.id.tv_win_count, "field 'tvWinCount'", TextView.class);
    target.tvLoseCount = Utils.findRequiredViewAsType(source, R.id.tv_lose_count, "field 'tvLoseCount'", TextView.class);
    target.llTopScore = Utils.findRequiredViewAsType(source, R.id.ll_top_score, "field 'llTopScore'", LinearLayout.class);
    target.tvWin1 = Utils.findRequiredViewAsType(source, R.id.tv_win_1, "field 'tvWin1'", TextView.class);
    target.tvWin2 = Utils.findRequiredViewAsType(source, R.id.tv_win_2, "field 'tvWin2'", TextView.class);
    target.tvWin3 = Utils.findRequiredViewAsType(source, R.id.tv_win_3, "field 'tvWin3'", TextView.class);
    target.llWin = Utils.findRequiredViewAsType(source, R.id.ll_win, "field 'llWin'", LinearLayout.class);
    target.tvLose = Utils.findRequiredViewAsType(source, R.id.tv_lose, "field 'tvLose'", TextView.class);
    target.ivWinBg1 = Utils.findRequiredViewAsType(source, R.id.iv_win_bg_1, "field 'ivWinBg1'", ImageView.class);
    target.ivWinBg2 = Utils.findRequiredViewAsType(source, R.id.iv_win_bg_2, "field 'ivWinBg2'", ImageView.class);
    // The again view follows the same pattern as the answer views and shares their onClick
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onClick'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    tvAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_win_1 = Utils.findRequiredViewAsType(source, R.id.ll_win_1, "field 'll_win_1'", LinearLayout.class);
    target.ll_win_2 = Utils.findRequiredViewAsType(source, R.id.ll_win_2, "field 'll_win_2'", LinearLayout.class);
    target.ll_win_3 = Utils.findRequiredViewAsType(source, R.id.ll_win_3, "field 'll_win_3'", LinearLayout.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must call this version, or the fields
   * and listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The last step below sets target to null, so a second unbind fails here with a clear message
    // instead of calling methods on the already-nulled saved views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every view field the constructor filled, so the target stops holding views once its
    // layout is gone.
    target.iv1 = null;
    target.ivResult1 = null;
    target.iv2 = null;
    target.ivResult2 = null;
    target.iv3 = null;
    target.ivResult3 = null;
    target.iv4 = null;
    target.ivResult4 = null;
    target.iv5 = null;
    target.ivResult5 = null;
    target.tvQuestionTitle = null;
    target.ivQuestion = null;
    target.cvQuestion = null;
    target.tvQuestionNo = null;
    target.kvCountdown = null;
    target.tvResult1 = null;
    target.tvResult2 = null;
    target.tvResult3 = null;
    target.tvResult4 = null;
    target.llResult = null;
    target.tvQuestionOwner = null;
    target.llQuestionOwner = null;
    target.ll_question_content = null;
    target.llStatus = null;
    target.llGameContent = null;
    target.tvWinCount = null;
    target.tvLoseCount = null;
    target.llTopScore = null;
    target.tvWin1 = null;
    target.tvWin2 = null;
    target.tvWin3 = null;
    target.llWin = null;
    target.tvLose = null;
    target.ivWinBg1 = null;
    target.ivWinBg2 = null;
    target.tvAgain = null;
    target.tvShare = null;
    target.ll_win_1 = null;
    target.ll_win_2 = null;
    target.ll_win_3 = null;

    // Setting a null listener removes the debouncing listener, which otherwise keeps a reference
    // to the target.
    tvResult1View.setOnClickListener(null);
    tvResult1View = null;
    tvResult2View.setOnClickListener(null);
    tvResult2View = null;
    tvResult3View.setOnClickListener(null);
    tvResult3View = null;
    tvResult4View.setOnClickListener(null);
    tvResult4View = null;
    tvAgainView.setOnClickListener(null);
    tvAgainView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;

    // Cleared last, so the guard above reports the binding as cleared only after every earlier
    // step has run.
    this.target = null;
  }
}
