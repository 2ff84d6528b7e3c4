/*
 * Binds the views of an inflated layout onto the fields of an FG_OnLineGame target and routes
 * seven of those views' clicks to the target's single onClick method. The constructor does all
 * lookups in one pass over a source View, failing at the first id that is missing or of the wrong
 * type. unbind reverses the work: it nulls every field it set, detaches the listeners it installed
 * and drops its own reference to the target. The two methods must be called in that order, and
 * unbind only once.
 */
package com.elrofen.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrofen.R;
import com.elrofen.customview.KeepCountdownView;

/**
 * T lets a subclass of FG_OnLineGame reuse this binding, since every assignment goes through
 * fields declared on FG_OnLineGame itself.
 */
public class FG_OnLineGame_ViewBinding<T extends FG_OnLineGame> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind treats a null here as proof that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here as plain View references so unbind can remove their
   * listeners after the matching target fields have been nulled.
   */
  private View tvResult1View;

  private View tvResult2View;

  private View tvResult3View;

  private View tvResult4View;

  private View tvAgainView;
  private View tvShareView;

  private View ivMessageView;

  /**
   * Must run on the main thread, and source must already contain every id below; the target's
   * fields are overwritten as each lookup succeeds.
   */
  @UiThread
  public FG_OnLineGame_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class. The quoted text only names the field in that error message.
    target.kvCountdown = Utils.findRequiredViewAsType(source, R.id.kv_countdown, "field 'kvCountdown'", KeepCountdownView.class);
    target.ivLeftScore = Utils.findRequiredViewAsType(source, R.id.iv_left_score, "field 'ivLeftScore'", ImageView.class);
    target.ivRightScore = Utils.findRequiredViewAsType(source, R.id.iv_right_score, "field 'ivRightScore'", ImageView.class);
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    target.cvQuestion = Utils.findRequiredViewAsType(source, R.id.cv_question, "field 'cvQuestion'", CardView.class);
    target.llQuestionContent = Utils.findRequiredViewAsType(source, R.id.ll_question_content, "field 'llQuestionContent'", LinearLayout.class);
    target.tvQuestionNo = Utils.findRequiredViewAsType(source, R.id.tv_question_no, "field 'tvQuestionNo'", TextView.class);
    target.ivLeftResult1 = Utils.findRequiredViewAsType(source, R.id.iv_left_result_1, "field 'ivLeftResult1'", ImageView.class);
    target.flLeft1 = Utils.findRequiredViewAsType(source, R.id.fl_left_1, "field 'flLeft1'", FrameLayout.class);
    // Clickable views are found and cast in two steps so the raw View can be kept for listener
    // removal. The description names both the field and onClick, so a missing tv_result_1 reports
    // both bindings.
    View view = Utils.findRequiredView(source, R.id.tv_result_1, "field 'tvResult1' and method 'onClick'");
    target.tvResult1 = Utils.castView(view, R.id.tv_result_1, "field 'tvResult1'", TextView.class);
    tvResult1View = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click has
    // not yet been re-enabled, so a fast double tap on two answers delivers only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the constructor parameter captured by the inner class, not this.target, so the view
        // keeps the fragment reachable until unbind sets this listener to null.
        target.onClick(p0);
      }
    });
    // Each of the four answer slots binds the same five views in the same order: left result
    // image, left frame, answer text, right result image, right frame.
    target.ivRightResult1 = Utils.findRequiredViewAsType(source, R.id.iv_right_result_1, "field 'ivRightResult1'", ImageView.class);
    target.flRight1 = Utils.findRequiredViewAsType(source, R.id.fl_right_1, "field 'flRight1'", FrameLayout.class);
    target.ivLeftResult2 = Utils.findRequiredViewAsType(source, R.id.iv_left_result_2, "field 'ivLeftResult2'", ImageView.class);
    target.flLeft2 = Utils.findRequiredViewAsType(source, R.id.fl_left_2, "field 'flLeft2'", FrameLayout.class);
    // The local view variable is reused for each clickable view; its value is copied into the
    // matching private field before the next reassignment.
    view = Utils.findRequiredView(source, R.id.tv_result_2, "field 'tvResult2' and method 'onClick'");
    target.tvResult2 = Utils.castView(view, R.id.tv_result_2, "field 'tvResult2'", TextView.class);
    tvResult2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRightResult2 = Utils.findRequiredViewAsType(source, R.id.iv_right_result_2, "field 'ivRightResult2'", ImageView.class);
    target.flRight2 = Utils.findRequiredViewAsType(source, R.id.fl_right_2, "field 'flRight2'", FrameLayout.class);
    target.ivLeftResult3 = Utils.findRequiredViewAsType(source, R.id.iv_left_result_3, "field 'ivLeftResult3'", ImageView.class);
    target.flLeft3 = Utils.findRequiredViewAsType(source, R.id.fl_left_3, "field 'flLeft3'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_result_3, "field 'tvResult3' and method 'onClick'");
    target.tvResult3 = Utils.castView(view, R.id.tv_result_3, "field 'tvResult3'", TextView.class);
    tvResult3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRightResult3 = Utils.findRequiredViewAsType(source, R.id.iv_right_result_3, "field 'ivRightResult3'", ImageView.class);
    target.flRight3 = Utils.findRequiredViewAsType(source, R.id.fl_right_3, "field 'flRight3'", FrameLayout.class);
    target.ivLeftResult4 = Utils.findRequiredViewAsType(source, R.id.iv_left_result_4, "field 'ivLeftResult4'", ImageView.class);
    target.flLeft4 = Utils.findRequiredViewAsType(source, R.id.fl_left_4, "field 'flLeft4'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_result_4, "field 'tvResult4' and method 'onClick'");
    target.tvResult4 = Utils.castView(view, R.id.tv_result_4, "field 'tvResult4'", TextView.class);
    tvResult4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRightResult4 = Utils.findRequiredViewAsType(source, R.id.iv_right_result_4, "field 'ivRightResult4'", ImageView.class);
    target.flRight4 = Utils.findRequiredViewAsType(source, R.id.fl_right_4, "field 'flRight4'", FrameLayout.class);
    // If any lookup fails, such as a missing ll_result, the constructor stops there. Fields and
    // listeners bound earlier stay set and the ones after it stay untouched, so a partly bound
    // target can result.
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.tvQuestionOwner = Utils.findRequiredViewAsType(source, R.id.tv_question_owner, "field 'tvQuestionOwner'", TextView.class);
    target.llQuestionOwner = Utils.findRequiredViewAsType(source, R.id.ll_question_owner, "field 'llQuestionOwner'", LinearLayout.class);
    target.llGameContent = Utils.findRequiredViewAsType(source, R.id.ll_game_content, "field 'llGameContent'", LinearLayout.class);
    // These three views per side use their own ids and are bound independently of tvNickname1,
    // ivIcon1 and tvLevel1 further down.
    target.tvUserNickname1 = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname_1, "field 'tvUserNickname1'", TextView.class);
    target.ivUserIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_user_icon_1, "field 'ivUserIcon1'", ImageView.class);
    target.tvLevelName1 = Utils.findRequiredViewAsType(source, R.id.tv_level_name_1, "field 'tvLevelName1'", TextView.class);
    target.tvUserNickname2 = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname_2, "field 'tvUserNickname2'", TextView.class);
    target.ivUserIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_user_icon_2, "field 'ivUserIcon2'", ImageView.class);
    target.tvLevelName2 = Utils.findRequiredViewAsType(source, R.id.tv_level_name_2, "field 'tvLevelName2'", TextView.class);
    target.ivScore1 = Utils.findRequiredViewAsType(source, R.id.iv_score_1, "field 'ivScore1'", ImageView.class);
    target.ivScore2 = Utils.findRequiredViewAsType(source, R.id.iv_score_2, "field 'ivScore2'", ImageView.class);
    target.tvWin1 = Utils.findRequiredViewAsType(source, R.id.tv_win_1, "field 'tvWin1'", TextView.class);
    target.llWin1 = Utils.findRequiredViewAsType(source, R.id.ll_win_1, "field 'llWin1'", LinearLayout.class);
    target.tvWin2 = Utils.findRequiredViewAsType(source, R.id.tv_win_2, "field 'tvWin2'", TextView.class);
    target.llWin2 = Utils.findRequiredViewAsType(source, R.id.ll_win_2, "field 'llWin2'", LinearLayout.class);
    target.tvWin3 = Utils.findRequiredViewAsType(source, R.id.tv_win_3, "field 'tvWin3'", TextView.class);
    target.llWin3 = Utils.findRequiredViewAsType(source, R.id.ll_win_3, "field 'llWin3'", LinearLayout.class);
    target.llWin = Utils.findRequiredViewAsType(source, R.id.ll_win, "field 'llWin'", LinearLayout.class);
    target.ivWinBg1 = Utils.findRequiredViewAsType(source, R.id.iv_win_bg_1, "field 'ivWinBg1'", ImageView.class);
    target.ivWinBg2 = Utils.findRequiredViewAsType(source, R.id.iv_win_bg_2, "field 'ivWinBg2'", ImageView.class);
    // tvAgain, tvShare and ivMessage call the same onClick as the answer texts, so the target has
    // to tell the sources apart from the View it receives.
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
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound to ids distinct from tv_user_nickname_1 and iv_user_icon_1, so the target holds two
    // separate sets of name, icon and level views for each side.
    target.tvNickname1 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_1, "field 'tvNickname1'", TextView.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon_1, "field 'ivIcon1'", ImageView.class);
    target.tvLevel1 = Utils.findRequiredViewAsType(source, R.id.tv_level_1, "field 'tvLevel1'", TextView.class);
    target.tvNickname2 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_2, "field 'tvNickname2'", TextView.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon_2, "field 'ivIcon2'", ImageView.class);
    target.tvLevel2 = Utils.findRequiredViewAsType(source, R.id.tv_level_2, "field 'tvLevel2'", TextView.class);
    target.tvLose = Utils.findRequiredViewAsType(source, R.id.tv_lose, "field 'tvLose'", TextView.class);
    // Snake-case fields are bound exactly like the others; only the field names and the error
    // descriptions differ.
    target.fl_left_msg = Utils.findRequiredViewAsType(source, R.id.fl_left_msg, "field 'fl_left_msg'", FrameLayout.class);
    target.fl_right_msg = Utils.findRequiredViewAsType(source, R.id.fl_right_msg, "field 'fl_right_msg'", FrameLayout.class);
    target.tv_msg_1 = Utils.findRequiredViewAsType(source, R.id.tv_msg_1, "field 'tv_msg_1'", TextView.class);
    target.tv_msg_2 = Utils.findRequiredViewAsType(source, R.id.tv_msg_2, "field 'tv_msg_2'", TextView.class);
    target.ll_result_1 = Utils.findRequiredViewAsType(source, R.id.ll_result_1, "field 'll_result_1'", LinearLayout.class);
    target.ll_result_2 = Utils.findRequiredViewAsType(source, R.id.ll_result_2, "field 'll_result_2'", LinearLayout.class);
    target.ll_result_3 = Utils.findRequiredViewAsType(source, R.id.ll_result_3, "field 'll_result_3'", LinearLayout.class);
    target.ll_result_4 = Utils.findRequiredViewAsType(source, R.id.ll_result_4, "field 'll_result_4'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local first, so the null check and all the clearing below act on
    // the same instance.
    T target = this.target;
    // Checked before anything else, so a second call fails with this message instead of a
    // NullPointerException on the already-nulled tvResult1View below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field bound in the constructor leaves the target holding no views after
    // unbind. Code in the target that reads these fields later will see null.
    target.kvCountdown = null;
    target.ivLeftScore = null;
    target.ivRightScore = null;
    target.tvQuestionTitle = null;
    target.ivQuestion = null;
    target.cvQuestion = null;
    target.llQuestionContent = null;
    target.tvQuestionNo = null;
    target.ivLeftResult1 = null;
    target.flLeft1 = null;
    target.tvResult1 = null;
    target.ivRightResult1 = null;
    target.flRight1 = null;
    target.ivLeftResult2 = null;
    target.flLeft2 = null;
    target.tvResult2 = null;
    target.ivRightResult2 = null;
    target.flRight2 = null;
    target.ivLeftResult3 = null;
    target.flLeft3 = null;
    target.tvResult3 = null;
    target.ivRightResult3 = null;
    target.flRight3 = null;
    target.ivLeftResult4 = null;
    target.flLeft4 = null;
    target.tvResult4 = null;
    target.ivRightResult4 = null;
    target.flRight4 = null;
    target.llResult = null;
    target.tvQuestionOwner = null;
    target.llQuestionOwner = null;
    target.llGameContent = null;
    target.tvUserNickname1 = null;
    target.ivUserIcon1 = null;
    target.tvLevelName1 = null;
    target.tvUserNickname2 = null;
    target.ivUserIcon2 = null;
    target.tvLevelName2 = null;
    target.ivScore1 = null;
    target.ivScore2 = null;
    target.tvWin1 = null;
    target.llWin1 = null;
    target.tvWin2 = null;
    target.llWin2 = null;
    target.tvWin3 = null;
    target.llWin3 = null;
    target.llWin = null;
    target.ivWinBg1 = null;
    target.ivWinBg2 = null;
    target.tvAgain = null;
    target.tvShare = null;
    target.llStatus = null;
    target.ivMessage = null;
    target.tvNickname1 = null;
    target.ivIcon1 = null;
    target.tvLevel1 = null;
    target.tvNickname2 = null;
    target.ivIcon2 = null;
    target.tvLevel2 = null;
    target.tvLose = null;
    target.fl_left_msg = null;
    target.fl_right_msg = null;
    target.tv_msg_1 = null;
    target.tv_msg_2 = null;
    target.ll_result_1 = null;
    target.ll_result_2 = null;
    target.ll_result_3 = null;
    target.ll_result_4 = null;

    // Each listener is removed before its view reference is dropped. This breaks the
    // view-to-listener-to-target chain created in the constructor, which nulling the target fields
    // alone would not do.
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
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;

    // Set last, so the guard above only trips once every field and listener has been cleared.
    this.target = null;
  }
}
