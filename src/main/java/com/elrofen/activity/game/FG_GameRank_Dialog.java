/*
 * Shows a centred, full-width leaderboard dialog. initView looks up the list and the "mine" row
 * views and stores them in fields, then initData requests the chart through matchChart. The
 * response's chart list fills the AD_GameRank_List adapter. Its "my" entry fills a separate row
 * with the player's own rank, win count, avatar, nickname, level name and level. That row is
 * hidden when there is no entry or the entry's user id is not positive. Request errors are shown
 * as a toast with the error description.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.elrofen.R;
import com.elrofen.activity.FG_Dialog_Base;
import com.elrofen.activity.game.adapter.AD_GameRank_List;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.game.BN_GameRankBody;
import com.elrofen.bean.game.BN_GameUser;

import java.util.List;

public class FG_GameRank_Dialog extends FG_Dialog_Base {


    Utils_SharedPreferences userSp;

    AD_GameRank_List adGameRankList;

    /**
     * The row showing the current player's own standing, which is shown or hidden per response.
     */
    LinearLayout ll_mine;


    /**
     * tv_num shows ranks below the top three, and iv_rank shows a medal image for ranks 1 to 3.
     */
    TextView tv_num;
    ImageView iv_rank;


    TextView tv_level;

    ImageView iv_user_icon;

    TextView tv_nickname;

    TextView tv_level_name;

    TextView tv_star_num;

    /**
     * The avatar frame, using tx1 for the top three and quan2 otherwise.
     */
    ImageView iv_user_bg;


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
        // initView must come before initData, because the chart callback writes into the view
        // fields that initView assigns.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_game_rank_dialog, null);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        API_Service_ASP_NET.matchChart(getActivity(), new ProgressSubscriber<BN_GameRankBody>(getActivity()) {
            @Override
            protected void _onNext(BN_GameRankBody body) {
                List<BN_GameUser> gameUsers = body.getChart();
                adGameRankList.setDatas(gameUsers);

                BN_GameUser data = body.getMy();
                // A null entry or a user id of 0 or less means the player has no rank, so the row
                // is hidden. data is read before this check but only dereferenced inside it.
                if (body.getMy() != null && body.getMy().getUserID() > 0) {
                    ll_mine.setVisibility(View.VISIBLE);
                    // 排名大于三显示为整数，否则为图标
                    if (data.getOrderNo() == 1) {
                        iv_rank.setImageResource(R.drawable.j1);
                        tv_num.setVisibility(View.GONE);
                        iv_rank.setVisibility(View.VISIBLE);
                        iv_user_bg.setImageResource(R.drawable.tx1);
                    } else if (data.getOrderNo() == 2) {
                        iv_rank.setImageResource(R.drawable.j2);
                        tv_num.setVisibility(View.GONE);
                        iv_rank.setVisibility(View.VISIBLE);
                        iv_user_bg.setImageResource(R.drawable.tx1);
                    } else if (data.getOrderNo() == 3) {
                        iv_rank.setImageResource(R.drawable.j3);
                        tv_num.setVisibility(View.GONE);
                        iv_rank.setVisibility(View.VISIBLE);
                        iv_user_bg.setImageResource(R.drawable.tx1);
                    } else {
                        tv_num.setVisibility(View.VISIBLE);
                        iv_rank.setVisibility(View.GONE);
                        iv_user_bg.setImageResource(R.drawable.quan2);
                    }

                    // The text is set in every branch, even when tv_num is hidden. Ranks above 100
                    // are capped, so 57 shows "57" and 150 shows "100+".
                    tv_num.setText(data.getOrderNo() > 100 ? "100+" : (data.getOrderNo() + ""));
                    // The star count shown is the player's win count.
                    tv_star_num.setText(String.valueOf(data.getWinCount()));

                    // 头像
                    ImageLoaderFactory.getInstance().obtainImageLoader().loadCircleImage(getActivity(),
                            data.getFaceUrl(), iv_user_icon, R.drawable.img_head);
                    tv_nickname.setText(data.getNickName());
                    tv_level_name.setText(data.getLevelName());
                    tv_level.setText(String.valueOf(data.getLevel()));
                } else {
                    ll_mine.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(BN_Exception exception) {
                ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
            }
        }, false, null);
    }


    /**
     * The views are stored in fields because the asynchronous chart callback fills them after this
     * method returns.
     */
    private void initView(View view) {
        userSp = new Utils_SharedPreferences(getActivity(), "USER_INFO");

        LinearLayout ll_lv_bg = (LinearLayout) view.findViewById(R.id.ll_lv_bg);
        ListView lv_rank = (ListView) view.findViewById(R.id.lv_rank);
        ll_mine = (LinearLayout) view.findViewById(R.id.ll_mine);

        tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_level = (TextView) view.findViewById(R.id.tv_level);
        iv_user_icon = (ImageView) view.findViewById(R.id.iv_user_icon);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_level_name = (TextView) view.findViewById(R.id.tv_level_name);
        tv_star_num = (TextView) view.findViewById(R.id.tv_star_num);
        iv_rank = (ImageView) view.findViewById(R.id.iv_rank);
        iv_user_bg = (ImageView) view.findViewById(R.id.iv_user_bg);

        // The adapter starts empty and is filled in _onNext.
        adGameRankList = new AD_GameRank_List(getActivity());
        lv_rank.setAdapter(adGameRankList);

        // The same solid color_19 rectangle background as the prize dialog uses.
        Drawable lvBg = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE,
                getResources().getColor(R.color.color_19), getResources().getColor(R.color.color_19), 0f, 5f);
        ll_lv_bg.setBackgroundDrawable(lvBg);
    }

}
