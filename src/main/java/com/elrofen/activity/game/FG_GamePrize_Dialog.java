/*
 * Shows a centred, full-width dialog listing match prizes. initView attaches an empty
 * AD_GamePrize_List adapter to the list and gives the list container a solid color_19 background.
 * initData then requests the awards through matchAward. On success the award list goes to the
 * adapter; on failure the error description is shown as a toast.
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
import com.elrofen.activity.game.adapter.AD_GamePrize_List;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.game.BN_GamePrize;
import com.elrofen.bean.game.BN_GamePrizeBody;

import java.util.List;

public class FG_GamePrize_Dialog extends FG_Dialog_Base {

    AD_GamePrize_List adGamePrizeList;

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
        // initView runs first because the matchAward callback writes into adGamePrizeList, which
        // initView creates.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_game_prize_dialog, null);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        API_Service_ASP_NET.matchAward(getActivity(), new ProgressSubscriber<BN_GamePrizeBody>(getActivity()) {
            @Override
            protected void _onNext(BN_GamePrizeBody body) {
                List<BN_GamePrize> awards = body.getAwards();
                // The list view shows whatever the adapter holds, so the rows appear only after
                // this asynchronous callback runs.
                adGamePrizeList.setDatas(awards);
            }

            @Override
            protected void _onError(BN_Exception exception) {
                ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
            }
        }, false, null);
    }

    private void initView(View view) {
        LinearLayout ll_lv_bg = (LinearLayout) view.findViewById(R.id.ll_lv_bg);
        ListView lv_prize = (ListView) view.findViewById(R.id.lv_prize);

        adGamePrizeList = new AD_GamePrize_List(getActivity());
        lv_prize.setAdapter(adGamePrizeList);

        // Both colour arguments are color_19, so the gradient renders as a single solid colour.
        Drawable lvBg = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE,
                getResources().getColor(R.color.color_19), getResources().getColor(R.color.color_19), 0f, 5f);
        ll_lv_bg.setBackgroundDrawable(lvBg);
    }

}
