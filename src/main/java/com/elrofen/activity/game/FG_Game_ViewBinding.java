package com.elrofen.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.elrofen.R;

/**
 * Butter Knife binding for FG_Game, written by hand in the generated form.
 */
public class FG_Game_ViewBinding<T extends FG_Game> implements Unbinder {
  protected T target;

  private View flGoldView;

  private View ivTop1View;

  private View ivTop2View;

  private View ivTop3View;

  private View flHistoryView;

  private View ivSingleView;

  private View ivOnlineView;

  private View flCenterContentView;

  private View ivRankView;

  @UiThread
  public FG_Game_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvGoldCount = Utils.findRequiredViewAsType(source, R.id.tv_gold_count, "field 'tvGoldCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_gold, "field 'flGold' and method 'onClick'");
    target.flGold = Utils.castView(view, R.id.fl_gold, "field 'flGold'", FrameLayout.class);
    flGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_history, "field 'flHistory' and method 'onClick'");
    target.flHistory = Utils.castView(view, R.id.fl_history, "field 'flHistory'", FrameLayout.class);
    flHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivUserIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_user_icon_1, "field 'ivUserIcon1'", ImageView.class);
    target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_score_1, "field 'tvScore1'", TextView.class);
    target.tvLevelName1 = Utils.findRequiredViewAsType(source, R.id.tv_level_name_1, "field 'tvLevelName1'", TextView.class);
    target.ivUserIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_user_icon_2, "field 'ivUserIcon2'", ImageView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_score_2, "field 'tvScore2'", TextView.class);
    target.tvLevelName2 = Utils.findRequiredViewAsType(source, R.id.tv_level_name_2, "field 'tvLevelName2'", TextView.class);
    target.ivUserIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_user_icon_3, "field 'ivUserIcon3'", ImageView.class);
    target.tvScore3 = Utils.findRequiredViewAsType(source, R.id.tv_score_3, "field 'tvScore3'", TextView.class);
    target.tvLevelName3 = Utils.findRequiredViewAsType(source, R.id.tv_level_name_3, "field 'tvLevelName3'", TextView.class);
    target.tvStarNum = Utils.findRequiredViewAsType(source, R.id.tv_star_num, "field 'tvStarNum'", TextView.class);
    target.tvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'tvRankNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_single, "field 'ivSingle' and method 'onClick'");
    target.ivSingle = Utils.castView(view, R.id.iv_single, "field 'ivSingle'", ImageView.class);
    ivSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_online, "field 'ivOnline' and method 'onClick'");
    target.ivOnline = Utils.castView(view, R.id.iv_online, "field 'ivOnline'", ImageView.class);
    ivOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_center_content, "field 'flCenterContent' and method 'onClick'");
    target.flCenterContent = Utils.castView(view, R.id.fl_center_content, "field 'flCenterContent'", FrameLayout.class);
    flCenterContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rank, "field 'ivRank' and method 'onClick'");
    target.ivRank = Utils.castView(view, R.id.iv_rank, "field 'ivRank'", ImageView.class);
    ivRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_1, "field 'ivTop1' and method 'onClick'");
    target.ivTop1 = Utils.castView(view, R.id.iv_top_1, "field 'ivTop1'", ImageView.class);
    ivTop1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_2, "field 'ivTop2' and method 'onClick'");
    target.ivTop2 = Utils.castView(view, R.id.iv_top_2, "field 'ivTop2'", ImageView.class);
    ivTop2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_3, "field 'ivTop3' and method 'onClick'");
    target.ivTop3 = Utils.castView(view, R.id.iv_top_3, "field 'ivTop3'", ImageView.class);
    ivTop3View = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGoldCount = null;
    target.flGold = null;
    target.flHistory = null;
    target.ivUserIcon1 = null;
    target.tvScore1 = null;
    target.tvLevelName1 = null;
    target.ivUserIcon2 = null;
    target.tvScore2 = null;
    target.tvLevelName2 = null;
    target.ivUserIcon3 = null;
    target.tvScore3 = null;
    target.tvLevelName3 = null;
    target.tvStarNum = null;
    target.tvRankNum = null;
    target.tvTime = null;
    target.ivSingle = null;
    target.ivOnline = null;
    target.flCenterContent = null;
    target.ivRank = null;
    target.ivTop1 = null;
    target.ivTop2 = null;
    target.ivTop3 = null;

    flGoldView.setOnClickListener(null);
    flGoldView = null;
    ivTop1View.setOnClickListener(null);
    ivTop1View = null;
    ivTop2View.setOnClickListener(null);
    ivTop2View = null;
    ivTop3View.setOnClickListener(null);
    ivTop3View = null;
    flHistoryView.setOnClickListener(null);
    flHistoryView = null;
    ivSingleView.setOnClickListener(null);
    ivSingleView = null;
    ivOnlineView.setOnClickListener(null);
    ivOnlineView = null;
    flCenterContentView.setOnClickListener(null);
    flCenterContentView = null;
    ivRankView.setOnClickListener(null);
    ivRankView = null;

    this.target = null;
  }
}
