/*
 * Drives the game lobby screen. It inflates the lobby layout and loads the current issue period
 * and the top three players once per view. It refreshes the signed-in player's gold, star count
 * and rank each time the screen becomes visible. Network results arrive through ProgressSubscriber
 * callbacks and are written straight into the ButterKnife-bound views. A background thread
 * resolves the socket server host name and stores the address in shared preferences under
 * "SOCKET_IP". Taps either open one of several child dialogs or, for gold, history, single and
 * online play, call getUserInfo(), check ISLOGIN and fall back to toLogin() when it is false.
 */
package com.elrofen.activity.game;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.elrofen.R;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.game.BN_GameIssue;
import com.elrofen.bean.game.BN_GameUser;
import com.elrofen.h5.plugin.PluginParams;
import com.elrofen.h5.utils.H5_PageForward;
import com.elrofen.utils.FinalData;
import com.elrofen.utils.Utils_DateFormat;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;

public class FG_Game extends FG_SugarbeanBase {
    /**
     * Holds the last issue delivered by matchIssue. It stays null until that request succeeds, and
     * it is protected, so subclasses see the same value.
     */
    protected BN_GameIssue gameIssue;
    @BindView(R.id.tv_gold_count)
    TextView tvGoldCount;
    @BindView(R.id.fl_gold)
    FrameLayout flGold;
    @BindView(R.id.fl_history)
    FrameLayout flHistory;
    @BindView(R.id.iv_user_icon_1)
    ImageView ivUserIcon1;
    @BindView(R.id.tv_score_1)
    TextView tvScore1;
    @BindView(R.id.tv_level_name_1)
    TextView tvLevelName1;
    @BindView(R.id.iv_user_icon_2)
    ImageView ivUserIcon2;
    @BindView(R.id.tv_score_2)
    TextView tvScore2;
    @BindView(R.id.tv_level_name_2)
    TextView tvLevelName2;
    @BindView(R.id.iv_user_icon_3)
    ImageView ivUserIcon3;
    @BindView(R.id.tv_score_3)
    TextView tvScore3;
    @BindView(R.id.tv_level_name_3)
    TextView tvLevelName3;
    @BindView(R.id.tv_star_num)
    TextView tvStarNum;
    @BindView(R.id.tv_rank_num)
    TextView tvRankNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_single)
    ImageView ivSingle;
    @BindView(R.id.iv_online)
    ImageView ivOnline;
    @BindView(R.id.fl_center_content)
    FrameLayout flCenterContent;
    @BindView(R.id.iv_rank)
    ImageView ivRank;
    @BindView(R.id.iv_top_1)
    ImageView ivTop1;
    @BindView(R.id.iv_top_2)
    ImageView ivTop2;
    @BindView(R.id.iv_top_3)
    ImageView ivTop3;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // bindView inflates fg_game and must run before any @BindView field is used, such as
        // tvTime just below. The view returned by addChildView, given that layout and the game
        // title string, is what this method returns.
        View view=addChildView(bindView(R.layout.fg_game,container),getResources().getString(R.string.game));
        // Both gradient colours are color_38, so the time label gets a single solid colour rather
        // than a visible gradient.
        Drawable timeBg=Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_38), getResources().getColor(R.color.color_38),0, 5f);
        tvTime.setBackgroundDrawable(timeBg);
        // initData runs only here, so the issue period and the top three load once per created
        // view. The player's own figures are reloaded separately through initView.
        initData();
        // InetAddress.getByName can block on a DNS lookup, which Android does not allow on the
        // main thread, so the lookup runs on a plain Thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InetAddress address = null;
                try {
                    address = InetAddress.getByName(FinalData.SOCKET_SERVER);
                    String ip =address.getHostAddress();
                    appSharedPreferences.put("SOCKET_IP",ip);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return view;
    }

    /**
     * 设置用户信息
     * @param gameUser 用户信息
     * @param ivUserIcon 用户图像
     * @param tvScore 积分
     * @param tvLevelName 等级
     */
    protected void setUserData(BN_GameUser gameUser, ImageView ivUserIcon, TextView tvScore, TextView tvLevelName){
        ImageLoaderFactory.getInstance().obtainImageLoader().loadCircleImage(getActivity(),gameUser.getFaceUrl(),ivUserIcon,R.drawable.img_head);
        // The score label shows the win count. String.valueOf turns it into text, because setText
        // with a bare int would be read as a string resource id.
        tvScore.setText(String.valueOf(gameUser.getWinCount()));
        tvLevelName.setText(gameUser.getLevelName());
    }

    private void initData() {
        API_Service_ASP_NET.matchIssue(getActivity(), new ProgressSubscriber<BN_GameIssue>(getActivity()) {
            @Override
            protected void _onNext(BN_GameIssue gameIssue) {
                // The issue is stored in the field before any date parsing, so it is kept even if
                // a later formatting step fails.
                FG_Game.this.gameIssue=gameIssue;
                String end = gameIssue.getEnd();
                String start = gameIssue.getStart();
                // The start and end strings are parsed with the YYYYMMDDHHMMSS_2 pattern and
                // re-formatted with OUT_MMDD_2. The two results then fill the issue_time
                // placeholders, start first and end second.
                Date startDate = Utils_DateFormat.dateFormat(start, Utils_DateFormat.YYYYMMDDHHMMSS_2);
                Date endDate = Utils_DateFormat.dateFormat(end, Utils_DateFormat.YYYYMMDDHHMMSS_2);
                String outStart = Utils_DateFormat.dateFormat(startDate, Utils_DateFormat.OUT_MMDD_2);
                String outEnd = Utils_DateFormat.dateFormat(endDate, Utils_DateFormat.OUT_MMDD_2);
                tvTime.setText(getResources().getString(R.string.issue_time,outStart,outEnd));
            }

            @Override
            protected void _onError(BN_Exception exception) {
                // The toast uses the application context, which does not depend on this fragment
                // still being attached when the response arrives.
                ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
            }
        }, false, mLifeCycleEvents);

        API_Service_ASP_NET.matchTopThree(getActivity(), new ProgressSubscriber<List<BN_GameUser>>(getActivity()) {
            @Override
            protected void _onNext(List<BN_GameUser> gameUsers) {
                // A null list leaves all three podium slots as laid out. Each size check fills one
                // more slot, so a list of two entries fills slots 1 and 2 and leaves slot 3
                // untouched. Entries after the third are ignored.
                if(gameUsers!=null){
                    if(gameUsers.size()>0){
                        BN_GameUser gameUser=gameUsers.get(0);
                        setUserData(gameUser,ivUserIcon1,tvScore1,tvLevelName1);
                    }
                    if(gameUsers.size()>1){
                        BN_GameUser gameUser=gameUsers.get(1);
                        setUserData(gameUser,ivUserIcon2,tvScore2,tvLevelName2);
                    }
                    if(gameUsers.size()>2){
                        BN_GameUser gameUser=gameUsers.get(2);
                        setUserData(gameUser,ivUserIcon3,tvScore3,tvLevelName3);
                    }
                }
            }

            @Override
            protected void _onError(BN_Exception exception) {
                ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not fire when a fragment is only shown or hidden inside its activity, so
        // becoming visible again triggers the same refresh here.
        if(!hidden){
            initView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }
    private void initView() {
        // getUserInfo() is called before ISLOGIN is read. When ISLOGIN is false, nothing is
        // requested, and the gold, star and rank labels keep whatever they already show.
        getUserInfo();
        if(ISLOGIN){
            tvGoldCount.setText(String.valueOf(BALANCE));
            API_Service_ASP_NET.matchUser(getActivity(), new ProgressSubscriber<BN_GameUser>(getActivity()) {
                @Override
                protected void _onNext(BN_GameUser gameUser) {
                    tvStarNum.setText(String.valueOf(gameUser.getWinCount()));
                    // Ranks above 100 show as "100+" and others show as the number itself: orderNo
                    // 150 gives "100+", 100 gives "100" and 7 gives "7".
                    tvRankNum.setText(gameUser.getOrderNo()>100?"100+":""+gameUser.getOrderNo());
                }

                @Override
                protected void _onError(BN_Exception exception) {
                    ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                }
            }, false, mLifeCycleEvents);
        }
    }

    /**
     * ButterKnife sends taps on all nine listed views here. A view left out of this list never
     * reaches the switch, even if it has a case below.
     */
    @OnClick({R.id.fl_gold, R.id.iv_top_1, R.id.iv_top_2, R.id.iv_top_3, R.id.fl_history, R.id.iv_single, R.id.iv_online,R.id.fl_center_content,R.id.iv_rank})
    public void onClick(View view) {
        // intent is assigned only in the single and online cases, which both start an activity
        // with it.
        Intent intent ;
        switch (view.getId()) {
            case R.id.fl_gold:
                // Gold, history, single and online each call getUserInfo() first and test ISLOGIN
                // right after it. When ISLOGIN is false they call toLogin() instead of opening
                // anything.
                getUserInfo();
                if(ISLOGIN){
                    H5_PageForward.h5ForwardToH5Page(getActivity(), FinalData.h5_domian_api+FinalData.MY_GOLD_PAGE, getResources().getString(R.string.my_gold),PluginParams.PAGE_OUTER_LINLK,true);
                }else {
                    toLogin();
                }
                break;
            case R.id.iv_top_1:
                // Each tap creates a new dialog instance and shows it on the child fragment
                // manager, with its class name as the tag.
                FG_GamePrize_Dialog gamePrize_dialog = new FG_GamePrize_Dialog();
                gamePrize_dialog.show(getChildFragmentManager(),"FG_GamePrize_Dialog");
                break;
            case R.id.iv_top_2:
                FG_GameHelp_Dialog gameHelp_dialog = new FG_GameHelp_Dialog();
                gameHelp_dialog.show(getChildFragmentManager(), "FG_GameHelp_Dialog");
                break;
            case R.id.iv_top_3:
                FG_GameRank_History_Dialog gameRank_history_dialog = new FG_GameRank_History_Dialog();
                gameRank_history_dialog.show(getChildFragmentManager(), "FG_GameRank_History_Dialog");
                break;
            // There is no break after fl_center_content, so both the center panel and iv_rank open
            // the same rank dialog.
            case R.id.fl_center_content:
            case R.id.iv_rank:
                FG_GameRank_Dialog gameRank_dialog = new FG_GameRank_Dialog();
                gameRank_dialog.show(getChildFragmentManager(),"FG_GameRank_Dialog");
                break;
            case R.id.fl_history:
                getUserInfo();
                if(ISLOGIN){
                    FG_MyGameHistory_Dialog history_dialog = new FG_MyGameHistory_Dialog();
                    history_dialog.show(getChildFragmentManager(), "FG_MyGameHistory_Dialog");
                    // The history dialog is already showing. This response is only used to toast
                    // no_data when the list is null or empty, from the application's resources, as it
                    // may arrive after this screen has gone.
                    API_Service_ASP_NET.matchUserHis(getActivity(), new ProgressSubscriber<List<BN_GameUser>>(getActivity()) {
                        @Override
                        protected void _onNext(List<BN_GameUser> gameUsers) {
                            if(gameUsers==null||gameUsers.size()<=0){
                                ToastUtil.toast(SApplication.getContext(), R.string.no_data);
                            }
                        }

                        @Override
                        protected void _onError(BN_Exception exception) {
                            ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                        }
                    }, false, null);
                }else {
                    toLogin();
                }
                break;
            case R.id.iv_single:
                getUserInfo();
                if(ISLOGIN){
                    // Single and online play start AC_ContainFGBase through its createIntent. Each
                    // passes the game fragment's class name and an empty string, and only the
                    // class differs between the two.
                    intent = AC_ContainFGBase.createIntent(getActivity(), FG_SingleGame.class.getName(), "");
                    startActivity(intent);
                }else{
                    toLogin();
                }
                break;
            case R.id.iv_online:
                getUserInfo();
                if(ISLOGIN){
                    intent = AC_ContainFGBase.createIntent(getActivity(), FG_OnLineGame.class.getName(), "");
                    startActivity(intent);
                }else{
                    toLogin();
                }
                break;
        }
    }
}
