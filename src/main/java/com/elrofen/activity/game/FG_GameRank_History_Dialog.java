package com.elrofen.activity.game;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.elrofen.R;
import com.elrofen.activity.FG_Dialog_Base;
import com.elrofen.activity.game.adapter.AD_GameRank_List;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.game.BN_Game;
import com.elrofen.bean.game.BN_GameIssue;
import com.elrofen.utils.Utils_DateFormat;

import java.util.Date;

/**
 * 上期排行：上一期的期数时间与排行榜（matchChartPre）
 */
public class FG_GameRank_History_Dialog extends FG_Dialog_Base {

    AD_GameRank_List adGameRankList;

    TextView tv_issue_time;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transport = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//定义宽度
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    protected View dialogView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_game_rank_history_dialog, null);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        API_Service_ASP_NET.matchChartPre(getActivity(), new ProgressSubscriber<BN_Game>(getActivity()) {
            @Override
            protected void _onNext(BN_Game body) {
                BN_GameIssue issue = body.getIssue();
                if (issue != null) {
                    Date start = Utils_DateFormat.dateFormat(issue.getStart(), Utils_DateFormat.YYYYMMDDHHMMSS_2);
                    Date end = Utils_DateFormat.dateFormat(issue.getEnd(), Utils_DateFormat.YYYYMMDDHHMMSS_2);
                    tv_issue_time.setText(getResources().getString(R.string.issue_time_2,
                            Utils_DateFormat.dateFormat(start, Utils_DateFormat.OUT_MMDD_2),
                            Utils_DateFormat.dateFormat(end, Utils_DateFormat.OUT_MMDD_2)));
                }
                adGameRankList.setDatas(body.getChart());
                if (body.getChart() == null || body.getChart().isEmpty()) {
                    ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.no_data));
                }
            }

            @Override
            protected void _onError(BN_Exception exception) {
                ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
            }
        }, false, null);
    }

    private void initView(View view) {
        LinearLayout ll_lv_bg = (LinearLayout) view.findViewById(R.id.ll_lv_bg);
        ListView lv_rank = (ListView) view.findViewById(R.id.lv_rank);
        tv_issue_time = (TextView) view.findViewById(R.id.tv_issue_time);

        adGameRankList = new AD_GameRank_List(getActivity());
        lv_rank.setAdapter(adGameRankList);

        Drawable lvBg = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE,
                getResources().getColor(R.color.color_19), getResources().getColor(R.color.color_19), 0f, 5f);
        ll_lv_bg.setBackgroundDrawable(lvBg);
    }
}
