/*
 * Runs the gold page: it shows the balance, a seven-day sign-in strip and two task rows, and
 * refreshes them from server requests. onCreateView inflates and binds the layout, then initView
 * sets up the header, the balance and a child banner fragment. initData runs on every resume and
 * each time the fragment is shown again. It fires the sign-state and gold-task requests, whose
 * callbacks write straight into the bound views. onClick sends the five clickable views to H5
 * pages, the sign request, the game screen or a share dialog, and an ET_WinGold event on the main
 * thread re-reads the balance.
 */
package com.elrofen.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.R;
import com.elrofen.activity.FG_Share_View;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.activity.game.FG_Game;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.ET_AC_Main_SpecialLogic;
import com.elrofen.bean.eventtypes.ET_WinGold;
import com.elrofen.bean.my.gold.BN_GoldTask;
import com.elrofen.bean.my.sign.BN_Sign;
import com.elrofen.bean.my.sign.BN_SignState;
import com.elrofen.h5.plugin.PluginParams;
import com.elrofen.h5.utils.H5_PageForward;
import com.elrofen.utils.FinalData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_WinGold extends FG_SugarbeanBase {


    @BindView(R.id.tv_gold_count)
    TextView tvGoldCount;
    @BindView(R.id.ll_gold_count)
    LinearLayout llGoldCount;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;
    @BindView(R.id.ll_banner)
    RelativeLayout llBanner;
    @BindView(R.id.iv_sign_1)
    ImageView ivSign1;
    @BindView(R.id.tv_sign_count_1)
    TextView tvSignCount1;
    @BindView(R.id.iv_sign_2)
    ImageView ivSign2;
    @BindView(R.id.tv_sign_count_2)
    TextView tvSignCount2;
    @BindView(R.id.iv_sign_3)
    ImageView ivSign3;
    @BindView(R.id.tv_sign_count_3)
    TextView tvSignCount3;
    @BindView(R.id.iv_sign_4)
    ImageView ivSign4;
    @BindView(R.id.tv_sign_count_4)
    TextView tvSignCount4;
    @BindView(R.id.iv_sign_5)
    ImageView ivSign5;
    @BindView(R.id.tv_sign_count_5)
    TextView tvSignCount5;
    @BindView(R.id.iv_sign_6)
    ImageView ivSign6;
    @BindView(R.id.tv_sign_count_6)
    TextView tvSignCount6;
    @BindView(R.id.iv_sign_7)
    ImageView ivSign7;
    @BindView(R.id.tv_sign_count_7)
    TextView tvSignCount7;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_sign_hint)
    TextView tvSignHint;
    @BindView(R.id.ll_sign_progress)
    LinearLayout llSignProgress;
    @BindView(R.id.tv_game_gold_count)
    TextView tvGameGoldCount;
    @BindView(R.id.to_game)
    TextView toGame;
    @BindView(R.id.tv_share_count)
    TextView tvShareCount;
    @BindView(R.id.tv_friend_gold_count)
    TextView tvFriendGoldCount;
    @BindView(R.id.to_share)
    TextView toShare;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the base class's event-bus flag during creation; onEventMainThread at the end of
        // this class is the @Subscribe handler that needs events to reach this fragment.
        setNeedEventBus(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // bindView has to run before initView, because initView and every later callback write to
        // the @BindView fields that it fills. The layout and the gold title go to addChildView,
        // whose result is returned as the fragment's view.
        View view = addChildView(bindView(R.layout.fg_win_gold, container), getResources().getString(R.string.gold));

        initView();

        return view;
    }

    private void initView() {

        // Shows BALANCE as it is when the view is created; in this class the text changes again
        // only in the ET_WinGold handler.
        tvGoldCount.setText(String.valueOf(BALANCE));

        mHeadViewRelativeLayout.setBgColor(R.drawable.back_bg);
        mHeadViewRelativeLayout.setMoreItemVisible(View.GONE);
        mHeadViewRelativeLayout.setTitle(getResources().getString(R.string.gold));
        mHeadViewRelativeLayout.setHeadViewEvent(this);
        mHeadViewRelativeLayout.bottomLineView.setVisibility(View.GONE);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts a fresh FG_HomePageBanner in ll_banner each time the view is created, so
        // banners do not stack. commitAllowingStateLoss avoids the exception a plain commit throws
        // after state is saved, but this transaction may then be lost on restore.
        transaction.replace(R.id.ll_banner, new FG_HomePageBanner());
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both resume and unhide reload the data, because showing a hidden fragment again calls
        // onHiddenChanged and not onResume; either path alone would miss one case.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    /**
     * 视图
     *
     * @param bnSignState 视图绑定实体
     * @param iv          圆点
     * @param tv          奖励金币
     */
    protected void signView(BN_SignState bnSignState, ImageView iv, TextView tv) {
        // A signed day gets pp1 and an unsigned day gets pp2. The reward label is the money with a
        // leading plus, so money 5 shows +5.
        if (bnSignState.isSign()) {
            iv.setImageResource(R.drawable.pp1);
        } else {
            iv.setImageResource(R.drawable.pp2);
        }

        tv.setText("+" + bnSignState.getMoney());
    }

    /**
     * 签到信息
     *
     * @param bnSign 状态实体
     */
    protected void signStatus(BN_Sign bnSign) {
        String strHint = getResources().getString(R.string.continue_sign, bnSign.getSignDay());
        SpannableStringBuilder signDay = new SpannableStringBuilder(strHint);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_16));
        // The span starts one character plus the digit count before the end and stops before the
        // last character. For signDay 12 in a hint of length 10 it colors indices 7 and 8, so the
        // formatted hint must end with the number followed by exactly one character.
        signDay.setSpan(foregroundColorSpan, strHint.length() - 1 - String.valueOf(bnSign.getSignDay()).length(),
                strHint.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSignHint.setText(signDay);

        tvSign.setText(bnSign.getShowTitle());
        // Once the day is signed the button is disabled, so onClick cannot send a second signSet;
        // the background also reflects the state.
        if (bnSign.isSign()) {
            tvSign.setEnabled(false);
            tvSign.setBackgroundResource(R.drawable.qdbta1);
        } else {
            tvSign.setEnabled(true);
            tvSign.setBackgroundResource(R.drawable.jfbt);
        }

        // Only the first seven states map to the seven dots. Extra entries are skipped, and with
        // fewer entries the remaining dots keep what they showed before.
        List<BN_SignState> state = bnSign.getState();
        for (int i = 0; i < state.size(); i++) {
            BN_SignState bnSignState = state.get(i);
            if (i == 0) {
                signView(bnSignState, ivSign1, tvSignCount1);
            } else if (i == 1) {
                signView(bnSignState, ivSign2, tvSignCount2);
            } else if (i == 2) {
                signView(bnSignState, ivSign3, tvSignCount3);
            } else if (i == 3) {
                signView(bnSignState, ivSign4, tvSignCount4);
            } else if (i == 4) {
                signView(bnSignState, ivSign5, tvSignCount5);
            } else if (i == 5) {
                signView(bnSignState, ivSign6, tvSignCount6);
            } else if (i == 6) {
                signView(bnSignState, ivSign7, tvSignCount7);
            }
        }
    }

    /**
     * Sends two independent requests whose callbacks may finish in either order, each touching
     * only its own views. A signState error is toasted, while a goldTaskState error is dropped and
     * its views keep their previous contents.
     */
    private void initData() {
        //请求签到信息
        API_Service_ASP_NET.signState(getActivity(), new ProgressSubscriber<BN_Sign>(getActivity()) {
            @Override
            protected void _onNext(BN_Sign bnSign) {
                signStatus(bnSign);
            }

            @Override
            protected void _onError(BN_Exception e) {
                ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
            }

        }, false, mLifeCycleEvents);


        //请求任务信息
        API_Service_ASP_NET.goldTaskState(getActivity(), new ProgressSubscriber<BN_GoldTask>(getActivity()) {
            @Override
            protected void _onNext(BN_GoldTask bnGoldTask) {
                int ltGold = bnGoldTask.getLTGold();
                int ltCount = bnGoldTask.getLTCount();
                int rGold = bnGoldTask.getRGold();
                int rCount = bnGoldTask.getRCount();
                // A count of zero picks qdxbt00 for the game button and any other count picks
                // qdxbt1; the share button follows rCount the same way.
                if (ltCount == 0) {
                    toGame.setBackgroundResource(R.drawable.qdxbt00);
                } else {
                    toGame.setBackgroundResource(R.drawable.qdxbt1);
                }

                if (rCount == 0) {
                    toShare.setBackgroundResource(R.drawable.qdxbt00);
                } else {
                    toShare.setBackgroundResource(R.drawable.qdxbt1);
                }

                String strHint3 = getResources().getString(R.string.task_3, String.valueOf(ltGold), ltCount);
                SpannableStringBuilder task3 = new SpannableStringBuilder(strHint3);
                ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.color_16));
                // The first span colors the leading digits of ltGold (ltGold 150 gives indices 0
                // to 2), so the formatted text must start with the gold value. The second span
                // colors ltCount just before the final character, as in signStatus; for example,
                // ltCount 3 colors the single character at length minus 2.
                task3.setSpan(foregroundColorSpan3, 0,
                        String.valueOf(ltGold).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                task3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_16)), strHint3.length() - 1 - String.valueOf(ltCount).length(),
                        strHint3.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvGameGoldCount.setText(task3);

                // The share hint is formatted with a fixed 1, and the span from 2 to 3 colors only
                // the third character.
                String strHint4 = getResources().getString(R.string.task_4, 1);
                SpannableStringBuilder task4 = new SpannableStringBuilder(strHint4);
                ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(getResources().getColor(R.color.color_16));
                task4.setSpan(foregroundColorSpan4, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvShareCount.setText(task4);

                // Same layout as the game row: the span for rGold covers the leading digits and
                // the span for rCount sits just before the last character.
                String strHint5 = getResources().getString(R.string.task_5, String.valueOf(rGold), rCount);
                SpannableStringBuilder task5 = new SpannableStringBuilder(strHint5);
                ForegroundColorSpan foregroundColorSpan5 = new ForegroundColorSpan(getResources().getColor(R.color.color_16));
                task5.setSpan(foregroundColorSpan5, 0,
                        String.valueOf(rGold).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                task5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_16)), strHint5.length() - 1 - String.valueOf(rCount).length(),
                        strHint5.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvFriendGoldCount.setText(task5);
            }

            @Override
            protected void _onError(BN_Exception e) {
            }

        }, false, mLifeCycleEvents);

    }

    @OnClick({R.id.ll_gold_count, R.id.ll_gift, R.id.tv_sign, R.id.to_game, R.id.to_share})
    public void onClick(View view) {
        switch (view.getId()) {
            // The gold, gift and sign actions each call getUserInfo and then read ISLOGIN. When it
            // is false they go to toLogin instead of opening the page or sending the request.
            case R.id.ll_gold_count:
                getUserInfo();
                if (ISLOGIN) {
                    H5_PageForward.h5ForwardToH5Page(getActivity(), FinalData.h5_domian_api + FinalData.MY_GOLD_PAGE,
                            getResources().getString(R.string.my_gold), PluginParams.PAGE_OUTER_LINLK, true);
                } else {
                    toLogin();
                }
                break;
            case R.id.ll_gift:
                getUserInfo();
                if (ISLOGIN) {
                    H5_PageForward.h5ForwardToH5Page(getActivity(), FinalData.h5_domian_api + FinalData.CONVERT_PAGE,
                            getResources().getString(R.string.win_gift), PluginParams.PAGE_OUTER_LINLK, true);
                } else {
                    toLogin();
                }
                break;
            case R.id.tv_sign:
                getUserInfo();
                if (ISLOGIN) {
                    // On success the main screen is told to refresh its tasks, then the strip is
                    // redrawn from the returned sign data, which also disables the button once
                    // signed.
                    API_Service_ASP_NET.signSet(getActivity(), new ProgressSubscriber<BN_Sign>(getActivity()) {
                        @Override
                        protected void _onNext(BN_Sign bnSign) {
                            //通知主页刷新任务
                            EventBus.getDefault().post(new ET_AC_Main_SpecialLogic(ET_AC_Main_SpecialLogic.TASKID_REFRESH));
                            signStatus(bnSign);
                        }

                        @Override
                        protected void _onError(BN_Exception e) {
                            ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
                        }

                    }, false, mLifeCycleEvents);
                } else {
                    toLogin();
                }
                break;
            case R.id.to_game:
                // Opens FG_Game by class name inside a container activity, with no login check on
                // this path.
                Intent gamePage = AC_ContainFGBase.createIntent(getActivity(), FG_Game.class
                        .getName(), "");
                startActivity(gamePage);
                break;
            case R.id.to_share:
                String title = getResources().getString(R.string.live_share_title);
                String desc = getResources().getString(R.string.live_share_desc);
                //h5分享地址
                String h5ShareUrl = FinalData.h5_domian_api + "share?userId=" + ENCRYPT_USER_ID;
                Bundle bundle = FG_Share_View.createBundle("", title, desc, "", h5ShareUrl);
                FG_Share_View fgShareView = new FG_Share_View();
                fgShareView.setArguments(bundle);
                // Shown through the child fragment manager under the tag shareView, so the dialog
                // is tied to this fragment.
                fgShareView.show(getChildFragmentManager(), "shareView");
                break;
        }
    }

    /**
     * Runs on the main thread so it can set view text. Only TASKID_REFRESH events act: they call
     * getUserInfo and then show BALANCE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_WinGold winGold) {
        //刷新金币余额
        if (winGold.taskId == ET_WinGold.TASKID_REFRESH) {
            getUserInfo();
            tvGoldCount.setText(String.valueOf(BALANCE));
        }
    }

}
