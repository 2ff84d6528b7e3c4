/*
 * Shows a centred, full-width dialog listing the user's past records, fetched by
 * API_Service_ASP_NET.matchUserHis and handed to an AD_MyHistory_List adapter. dialogView inflates
 * the layout and binds the list first, then starts the request, because the success callback
 * writes into that adapter. A failed request only shows a toast with the error description.
 */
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

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.elrofen.R;
import com.elrofen.activity.FG_Dialog_Base;
import com.elrofen.activity.game.adapter.AD_MyHistory_List;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.game.BN_GameUser;

import java.util.List;

/**
 * 我的战绩：往期的期数时间、星数与排名（matchUserHis）
 */
public class FG_MyGameHistory_Dialog extends FG_Dialog_Base {

    /**
     * Set in initView and read by the matchUserHis callback, so it must be assigned before
     * initData runs.
     */
    AD_MyHistory_List adMyHistoryList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base-class flag, set after super.onCreate and before the dialog window is built.
        transport = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Centred rather than bottom-anchored, and stretched to full width; setAttributes applies
        // the edited params.
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//定义宽度
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    protected View dialogView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_my_game_history_dialog, null);
        initView(view);
        // Order matters: initData's callback uses adMyHistoryList, which is created in initView.
        initData();
        return view;
    }

    private void initData() {
        // An empty list is toasted by FG_Game, which asks for the same data.
        API_Service_ASP_NET.matchUserHis(getActivity(), new ProgressSubscriber<List<BN_GameUser>>(getActivity()) {
            @Override
            protected void _onNext(List<BN_GameUser> gameUsers) {
                // The response list goes to the adapter as received.
                adMyHistoryList.setDatas(gameUsers);
            }

            @Override
            protected void _onError(BN_Exception exception) {
                // Uses the application context, so the toast does not rely on the fragment still
                // being attached.
                ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
            }
        }, false, null);
    }

    private void initView(View view) {
        LinearLayout ll_lv_bg = (LinearLayout) view.findViewById(R.id.ll_lv_bg);
        ListView lv_history = (ListView) view.findViewById(R.id.lv_history);

        adMyHistoryList = new AD_MyHistory_List(getActivity());
        lv_history.setAdapter(adMyHistoryList);

        // Same color_19 rectangle background as the quick-message dialog's container.
        Drawable lvBg = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE,
                getResources().getColor(R.color.color_19), getResources().getColor(R.color.color_19), 0f, 5f);
        ll_lv_bg.setBackgroundDrawable(lvBg);
    }
}
