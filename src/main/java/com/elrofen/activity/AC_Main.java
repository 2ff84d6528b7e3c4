/*
 * Runs the main home screen: it hosts a home-data fragment, fills a header with the user's gold,
 * level and avatar, and rotates top and bottom text notices in two view flippers. onCreate wires
 * the views, seeds a random guest number, handles any launch intent and may show a new-user
 * dialog, while onResume calls initData to re-fetch notices, a once-a-day activity popup and, when
 * the USER_INFO flag says logged in, the profile. Event-bus handlers react to logout, token loss,
 * network errors and refresh requests, and clicks route to pages or to login. Back must be pressed
 * twice within two seconds to exit.
 */
package com.elrofen.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.bean.ET_TokenLogic;
import com.common.android.library_common.util_common.ActivityMgr;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Network;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_common.eventtype.EventType;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.elrofen.R;
import com.elrofen.activity.game.FG_DrawQuestion_Dialog;
import com.elrofen.activity.game.FG_Game;
import com.elrofen.activity.game.FG_GameRank_Dialog;
import com.elrofen.activity.game.FG_NewUser_Dialog;
import com.elrofen.activity.home.FG_Home_Data;
import com.elrofen.activity.home.FG_WinGold;
import com.elrofen.activity.my.FG_My;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.application.LotteryApplication;
import com.elrofen.bean.ET_AC_Main_SpecialLogic;
import com.elrofen.bean.eventtypes.ET_HomePageDataSpecailLogic;
import com.elrofen.bean.eventtypes.ET_RegsiterOrLoginSpecailLogic;
import com.elrofen.bean.eventtypes.ET_WinGold;
import com.elrofen.bean.home.banner.BN_HomeBanner;
import com.elrofen.bean.my.BN_Person_Info;
import com.elrofen.h5.plugin.PluginParams;
import com.elrofen.h5.utils.H5_PageForward;
import com.elrofen.upgrade.UpdateManager;
import com.elrofen.utils.FinalData;
import com.elrofen.utils.Utils_DateFormat;
import com.elrofen.utils.Utils_Lottery;
import com.elrofen.utils.Utils_Push;
import com.elrofen.utils.jpush.Jpush_constants_to_page;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AC_Main extends AC_Main_Base {
    Unbinder mUnbinder;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * is always more than 2000 ms after it.
     */
    private long firstTime;
    @BindView(R.id.fl_gold) FrameLayout fl_gold;
    @BindView(R.id.iv_user_icon) ImageView iv_user_icon;
    @BindView(R.id.iv_left_1) ImageView iv_left_1;
    @BindView(R.id.iv_left_2) ImageView iv_left_2;
    @BindView(R.id.iv_right_1) ImageView iv_right_1;
    @BindView(R.id.iv_right_2) ImageView iv_right_2;
    @BindView(R.id.iv_hint_content) ImageView iv_hint_content;
    @BindView(R.id.tv_hint_content) TextView tv_hint_content;
    @BindView(R.id.tv_gold_count) TextView tv_gold_count;
    @BindView(R.id.tv_level_name) TextView tv_level_name;
    @BindView(R.id.iv_user_level) ImageView iv_user_level;
    @BindView(R.id.vf_bottom_notice) ViewFlipper vf_bottom_notice;
    @BindView(R.id.vf_notice) ViewFlipper vf_notice;
    @BindView(R.id.iv_bottom_1) ImageView iv_bottom_1;
    @BindView(R.id.iv_bottom_2) ImageView iv_bottom_2;
    @BindView(R.id.iv_bottom_3) ImageView iv_bottom_3;
    @BindView(R.id.fl_top_notice) FrameLayout fl_top_notice;
    @BindView(R.id.fl_bottom_notice) FrameLayout fl_bottom_notice;
    UMShareAPI mShareAPI;
    /**
     * Preference store named "sugarBean", holding the guest number and the last activity-popup
     * time and link; the login flag lives in a separate "USER_INFO" store.
     */
    Utils_SharedPreferences userSp;
    /**
     * Counts in-animations of the bottom flipper to pick its hint image; reset to 0 whenever new
     * bottom notices load.
     */
    protected int animationCount;

    /**
     * Reads a fresh "USER_INFO" store on each call, so a clear() done elsewhere shows up here at
     * once.
     */
    protected boolean isLogin() {
        Utils_SharedPreferences userSharedPreferences = new Utils_SharedPreferences(AC_Main.this, "USER_INFO");
        return userSharedPreferences.getBoolean("isLogin", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundResource(R.color.color_01);
        // Registers for the @Subscribe handlers below before anything can post to them.
        EventType.registerEventBus(this);
        setContentView(R.layout.fg_home_sport);
        // Binding must follow setContentView, or the @BindView fields would find no views.
        mUnbinder = ButterKnife.bind(this);
        mShareAPI = UMShareAPI.get(this);
        userSp = new Utils_SharedPreferences(this, "sugarBean");
        Utils_SharedPreferences userInfoSp=new Utils_SharedPreferences(this, "USER_INFO");
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_home_data,new FG_Home_Data());
        // Allowing state loss keeps the commit from throwing if the activity state was already
        // saved.
        transaction.commitAllowingStateLoss();
        //刷新极光推送推送key
        Jpush_constants_to_page.setSPKey(this,false);
        //随机昵称
        int max=1000000;
        int min=100000;
        Random random = new Random();
        // nextInt(1000000) gives 0..999999, taken modulo 900001 and shifted by 100000; for example
        // a draw of 950000 gives 49999 + 100000 = 149999.
        int s = random.nextInt(max)%(max-min+1) + min;
        userSp.put("GUEST_NAME",s);
        Intent intent = getIntent();
        // The launch intent goes through the same path as later intents, so push or login extras
        // work on a cold start too.
        handleNewIntent(intent);
        boolean isLogin=userInfoSp.getBoolean("isLogin",false);
        // Only a user without the login flag is asked about; a server answer of 0 shows the
        // new-user dialog, while null, any other value or an error shows nothing.
        if (!isLogin){
            API_Service_ASP_NET.checkIsLoginByDC(this, new ProgressSubscriber<Integer>(this) {
                @Override protected void _onNext(Integer value) {
                    if (value!=null&&value==0){
                        //游客请求
                        FG_NewUser_Dialog newUser_dialog=new FG_NewUser_Dialog();
                        newUser_dialog.show(getSupportFragmentManager(),"FG_NewUser_Dialog");
                    }
                }

                @Override protected void _onError(BN_Exception exception) {

                }
            }, false, mLifeCycleEventPublishSubject);
        }

        // Delays the update check by one second so it runs after the screen has been laid out.
        myHandler.postDelayed(new Runnable() {
            @Override public void run() {
                UpdateManager.getUpdateManager(AC_Main.this).checkAppUpdate(true);
            }
        }, 1000);
        // Relies on the bottom flipper having an in-animation set by its layout. Each new entry
        // sliding in advances the count: 1 shows tbb2, 2 shows tbb1, 3 shows tbb3, then 4 starts
        // over with tbb2.
        vf_bottom_notice.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                animationCount++;
                if (animationCount % 3 == 1) {
                    iv_hint_content.setImageResource(R.drawable.tbb2);
                } else if (animationCount % 3 == 2) {
                    iv_hint_content.setImageResource(R.drawable.tbb1);
                } else if (animationCount % 3 == 0) {
                    iv_hint_content.setImageResource(R.drawable.tbb3);
                }
            }

            @Override public void onAnimationEnd(Animation animation) {

            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Called from each onResume and on a refresh event, so every request here repeats each time
     * the screen returns; each response updates only its own part of the screen.
     */
    private void initData() {
        //获取消息通知
        API_Service_ASP_NET.notifyScrollIndex(this, new ProgressSubscriber<List<String>>(this) {
            @Override protected void _onNext(List<String> notify) {
                if (notify != null && notify.size() > 0) {
                    fl_top_notice.setVisibility(View.VISIBLE);
                    // Top notices are plain strings and use color_05; an empty or null list hides
                    // the area but keeps its space.
                    setNoticesData(notify, vf_notice, getResources().getColor(R.color.color_05),false);
                } else {
                    fl_top_notice.setVisibility(View.INVISIBLE);
                }
            }
            @Override protected void _onError(BN_Exception exception) {
                ToastUtil.toast(AC_Main.this, exception.getErrorDesc());
            }
        }, false, mLifeCycleEventPublishSubject);
        //获取首页活动通知
        API_Service_ASP_NET.bannerByType4(this, new ProgressSubscriber<List<BN_HomeBanner>>(this) {
            @Override protected void _onNext(List<BN_HomeBanner> notify) {
                if (notify != null && notify.size() > 0) {
                    BN_HomeBanner banner=notify.get(0);
                    long lastPopTime=userSp.getLong("HOME_ACTIVTY_POP",0);
                    long currentTime=System.currentTimeMillis();
                    String link=userSp.getString("HOME_ACTIVTY_POP_LINK","");
                    Date lastDate = new Date(lastPopTime);
                    Date currentDate=new Date(currentTime);
                    String lastDateStr=Utils_DateFormat.dateFormat(lastDate, Utils_DateFormat.YYYYMMDD);
                    String currentDateStr=Utils_DateFormat.dateFormat(currentDate, Utils_DateFormat.YYYYMMDD);
                    // Pops the activity dialog when the banner's icon URL is non-empty and differs
                    // from the one last shown, or when the last pop fell on a different calendar
                    // day. On first run the stored time is 0, whose day differs from today, so the
                    // dialog shows.
                    if ((!TextUtils.isEmpty(banner.getIconUrl())&&!banner.getIconUrl().equals(link))||!(lastDateStr.equals(currentDateStr))){
                        // Saves time and link before showing, so the same banner stays hidden for
                        // the rest of the day.
                        userSp.put("HOME_ACTIVTY_POP",System.currentTimeMillis());
                        userSp.put("HOME_ACTIVTY_POP_LINK",banner.getIconUrl());
                        FG_AD_Dialog ad_dialog=new FG_AD_Dialog();
                        ad_dialog.setArguments(FG_AD_Dialog.createBundle(banner));
                        ad_dialog.show(getSupportFragmentManager(),"FG_AD_Dialog");
                    }
                }
            }
            @Override protected void _onError(BN_Exception exception) {
                ToastUtil.toast(AC_Main.this, exception.getErrorDesc());
            }
        }, false, mLifeCycleEventPublishSubject);
        //获取底部消息通知
        API_Service_ASP_NET.bannerByType5(this, new ProgressSubscriber<List<BN_HomeBanner>>(this) {
            @Override protected void _onNext(List<BN_HomeBanner> notify) {
                if (notify != null && notify.size() > 0) {
                    fl_bottom_notice.setVisibility(View.VISIBLE);
                    List<BN_HomeBanner> list = null;
                    // Only the first three banners are kept; five banners give three titles.
                    // subList is a view over the response list, read at once here.
                    if (notify.size() > 3) {
                        list = notify.subList(0, 3);
                    } else {
                        list = notify;
                    }
                    List<String> bottomNotify = new ArrayList<>();
                    for (BN_HomeBanner banner:list){
                        String title=banner.getTitle();
                        bottomNotify.add(title);
                    }
                    // Restarts the hint-image cycle so the new set begins again from tbb2.
                    animationCount=0;
                    setNoticesData(bottomNotify, vf_bottom_notice,getResources().getColor(R.color.color_40),true);
                } else {
                    fl_bottom_notice.setVisibility(View.INVISIBLE);
                }
            }
            @Override protected void _onError(BN_Exception exception) {
                ToastUtil.toast(AC_Main.this, exception.getErrorDesc());
            }
        }, false, mLifeCycleEventPublishSubject);
        // With the login flag set, the profile is fetched and cached; otherwise the header is
        // reset to placeholders right away.
        if (isLogin()){
            API_Service_ASP_NET.personInfo(this, new ProgressSubscriber<BN_Person_Info>(this) {
                @Override protected void _onNext(BN_Person_Info personInfo) {
                    Utils_SharedPreferences userSharedPreferences=new Utils_SharedPreferences(AC_Main.this,"USER_INFO");
                    // Caches the profile into "USER_INFO" so other screens can read balance, id
                    // and growth data without another request.
                    userSharedPreferences.put("BALANCE",personInfo.getBalance());
                    userSharedPreferences.put("ENCRYPT_USER_ID",personInfo.getID());
                    userSharedPreferences.put("GROUP_VALUE",personInfo.getGrowthValue());
                    userSharedPreferences.put("GROUP_LEVEL",personInfo.getGrowthLevel());
                    userSharedPreferences.put("IMAGE_LEVEL",personInfo.getImgLevel());
                    userSharedPreferences.put("IMAGE_NAME",personInfo.getImgName());
                    ImageLoaderFactory.getInstance().obtainImageLoader().loadCircleImage(AC_Main.this,personInfo.getFaceUrl(),iv_user_icon,R.drawable.img_head);
                    tv_gold_count.setText(String.valueOf(personInfo.getBalance()));
                    // Builds the level label as "L", the growth level, a space and the image name;
                    // level 12 with name X gives "L12 X".
                    tv_level_name.setText("L"+personInfo.getGrowthLevel()+" "+personInfo.getImgName());
                    setLevelImg(personInfo.getGrowthLevel());
                    //刷新金币
                    EventBus.getDefault().post(new ET_WinGold(ET_WinGold.TASKID_REFRESH));
                }
                @Override protected void _onError(BN_Exception exception) {
                    ToastUtil.toast(AC_Main.this, exception.getErrorDesc());
                }
            }, false, mLifeCycleEventPublishSubject);
        } else {
            tv_gold_count.setText(getResources().getString(R.string.null_content));
            tv_level_name.setText(getResources().getString(R.string.register_or_login));
            iv_user_icon.setImageResource(R.drawable.img_head);
        }
    }
    /**
     * 根据等级显示图标
     * @param level
     */
    protected void setLevelImg(int level){
        if (level<6) {
            iv_user_level.setImageResource(R.drawable.level_1);
        }else if (level<11){
            iv_user_level.setImageResource(R.drawable.level_2);
        }else if (level<21){
            iv_user_level.setImageResource(R.drawable.level_3);
        }else if (level<31){
            iv_user_level.setImageResource(R.drawable.level_4);
        }else if (level<41){
            iv_user_level.setImageResource(R.drawable.level_5);
        }else if (level<51){
            iv_user_level.setImageResource(R.drawable.level_6);
        }else if (level<61){
            iv_user_level.setImageResource(R.drawable.level_7);
        }else {
            iv_user_level.setImageResource(R.drawable.level_8);
        }
    }
    /**
     * Created when the activity is built, so it is bound to the main thread's looper and its
     * posted runnables touch views safely.
     */
    protected Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Rebuilds the flipper from scratch: stopping and clearing first keeps repeated calls from
     * stacking rows or flip timers. Callers pass only non-empty lists.
     */
    protected void setNoticesData(final List<String> notices, final ViewFlipper vf, int color,boolean bottom) {
        vf.stopFlipping();
        vf.removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            String banner = notices.get(i);
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.item_prize_poll_content, null);
            TextView tv_newmsg_content = (TextView) view.findViewById(R.id.tv_newmsg_content);
            if (bottom){
                // Bottom rows are given a width of nine ems to fit the narrower bottom bar.
                tv_newmsg_content.setEms(9);
            }
            tv_newmsg_content.setTextColor(color);
            tv_newmsg_content.setText(banner);
            vf.addView(view);
        }
        // A single notice stays still; two or more start flipping after a one-second delay.
        if (notices.size() == 1) {
            vf.stopFlipping();
        } else {
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    if (vf != null) {
                        vf.startFlipping();
                    }
                }
            }, 1000);
        }
    }
    @Override protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Stops both flippers while the screen is hidden; onResume reloads the data and setNoticesData
     * starts them again.
     */
    @Override protected void onPause() {
        super.onPause();
        if (vf_notice!=null){
            vf_notice.stopFlipping();
        }
        if (vf_bottom_notice!=null){
            vf_bottom_notice.stopFlipping();
        }
    }

    @OnClick({ R.id.fl_gold, R.id.iv_user_icon,R.id.fl_level, R.id.iv_left_1, R.id.iv_left_2, R.id.iv_right_1,
        R.id.iv_right_2,R.id.iv_bottom_1, R.id.iv_bottom_2, R.id.iv_bottom_3 })
    void onClick(View view){
        switch (view.getId()){
            case R.id.fl_gold:
                // The gold page opens without a login check, unlike most entries below.
                H5_PageForward.h5ForwardToH5Page(AC_Main.this, FinalData.h5_domian_api + FinalData.MY_GOLD_PAGE,
                    getResources().getString(R.string.my_gold), PluginParams.PAGE_OUTER_LINLK, true);
                break;
            case R.id.fl_level:
                if (isLogin()){
                    H5_PageForward.h5ForwardToH5Page(AC_Main.this, FinalData.h5_domian_api + FinalData.MY_LEVEL_PAGE,
                        getResources().getString(R.string.my_level), PluginParams.PAGE_OUTER_LINLK, true);
                }else{
                    Utils_Lottery.toLogin(AC_Main.this);
                }
                break;
            case R.id.iv_user_icon://个人中心
                if(isLogin()){
                    Intent intent = AC_ContainFGBase.createIntent(this, FG_My.class.getName(), getResources()
                        .getString(R.string.person_center));
                    startActivity(intent);
                }else{
                    Utils_Lottery.toLogin(AC_Main.this);
                }
                break;
            case R.id.iv_left_1://金币
                if (isLogin()){
                    Intent giftIntent = AC_ContainFGBase.createIntent(AC_Main.this, FG_WinGold.class.getName(), "");
                    startActivity(giftIntent);
                }else{
                    Utils_Lottery.toLogin(AC_Main.this);
                }
                break;
            case R.id.iv_left_2://游戏答题
                if (isLogin()){
                    FG_DrawQuestion_Dialog drawQuestionDialog=new FG_DrawQuestion_Dialog();
                    drawQuestionDialog.show(getSupportFragmentManager(),"FG_DrawQuestion_Dialog");
                }else{
                    Utils_Lottery.toLogin(AC_Main.this);
                }
                break;
            // The rank dialog, the gold screen and the game screen open without a login check.
            case R.id.iv_right_1:
                FG_GameRank_Dialog gameRank_dialog=new FG_GameRank_Dialog();
                gameRank_dialog.show(getSupportFragmentManager(),"FG_GameRank_Dialog");
                break;
            case R.id.iv_right_2:
                if (isLogin()){
                    H5_PageForward.h5ForwardToH5Page(AC_Main.this, FinalData.h5_domian_api + FinalData.CONVERT_LIST_PAGE,
                        getResources().getString(R.string.game_record), PluginParams.PAGE_OUTER_LINLK, true);
                }else{
                    Utils_Lottery.toLogin(AC_Main.this);
                }
                break;
            case R.id.iv_bottom_1://兑换礼品
                if(isLogin()){
                    H5_PageForward.h5ForwardToH5Page(AC_Main.this, FinalData.h5_domian_api + FinalData.CONVERT_PAGE,
                        getResources().getString(R.string.gift), PluginParams.PAGE_OUTER_LINLK, true);
                }else{
                    Utils_Lottery.toLogin(AC_Main.this);
                }
                break;
            case R.id.iv_bottom_2://金币
                Intent warefareIntent = AC_ContainFGBase.createIntent(AC_Main.this, FG_WinGold.class.getName(), getResources().getString(R.string.gold));
                startActivity(warefareIntent);
                break;
            case R.id.iv_bottom_3://游戏
                Intent gameIntent = AC_ContainFGBase.createIntent(AC_Main.this, FG_Game.class.getName(), "");
                startActivity(gameIntent);
                break;
            default:
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see these extras and not the launch
        // ones.
        setIntent(intent);
        handleNewIntent(getIntent());
    }

    private void handleNewIntent(Intent intent) {
        if (intent != null) {
            // "needLogin" is set by the TASKID_TOKEN_LESS handler below when it relaunches this
            // activity.
            boolean needLogin = intent.getBooleanExtra("needLogin", false);
            if (needLogin) {
                Utils_Lottery.toLogin(AC_Main.this);
            }
            String bootType = intent.getStringExtra("bootType");
            String bootTitle = intent.getStringExtra("bootTitle");
            String bootId=intent.getStringExtra("bootId");
            // The boot extras are passed on even when absent, so a plain launch also goes through
            // this forwarding call.
            Utils_Push.bannerClickForward(this, bootTitle, bootType, bootId);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the share SDK so its authorization callbacks can complete.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is always consumed here, so the base class never finishes the activity on its
            // own.
            return tabSelected();
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean tabSelected() {
        exitAPP();
        return true;
    }

    private void exitAPP() {
        // A press more than 2000 ms after the last toasted one only shows the toast and resets the
        // timer. For example, presses at 10000 ms and 11500 ms exit, while 10000 ms and 12500 ms
        // show the toast twice.
        if (System.currentTimeMillis() - firstTime > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            firstTime = System.currentTimeMillis();
        } else {
            //清除所有通知栏
            NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears this app's notifications before exiting all activities.
            mNM.cancelAll();
            ActivityMgr.getInstance().AppExit(true);
            //刷新极光推送推送key
            Jpush_constants_to_page.setSPKey(AC_Main.this, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(ET_AC_Main_SpecialLogic et) {
        // Before a third-party login, the stored authorization for the chosen platform is removed:
        // platform 1 selects SHARE_MEDIA.QQ, 2 selects WEIXIN, and any other value SINA.
        if (et.taskId == ET_AC_Main_SpecialLogic.TASKID_THIRD_LOGIN) {
            SHARE_MEDIA media;
            if (et.platform == 1) {
                media = SHARE_MEDIA.QQ;
            } else if (et.platform == 2) {
                media = SHARE_MEDIA.WEIXIN;
            } else {
                media = SHARE_MEDIA.SINA;
            }
            mShareAPI.deleteOauth(this, media, umdelAuthListener);
        } else if (et.taskId == ET_AC_Main_SpecialLogic.TASKID_NOTIFICATION_CLICK) {
            String jsonContent = et.notificationContent;
            Utils_Push.pushReceivedClick(this, jsonContent, false);
        } else if (et.taskId == ET_AC_Main_SpecialLogic.TASKID_REFRESH) {
            // A refresh event reloads everything that onResume would.
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(ET_RegsiterOrLoginSpecailLogic et) {
        // Only the header is reset here; flippers and the home fragment are left as they are.
        if (et.taskId == ET_RegsiterOrLoginSpecailLogic.TASKID_LOGOUT) {
            tv_gold_count.setText(getResources().getString(R.string.null_content));
            tv_level_name.setText(getResources().getString(R.string.register_or_login));
            iv_user_icon.setImageResource(R.drawable.img_head);
        }
    }

    /**
     * Passed to deleteOauth, but every callback is empty, so nothing is done when removal ends.
     */
    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override public void onStart(SHARE_MEDIA share_media) {

        }

        @Override public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        @Override public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(ET_TokenLogic et_tokenLogic) {
        // Both token cases check the login flag before clear(), since clearing "USER_INFO" removes
        // that flag.
        if (et_tokenLogic.taskId == ET_TokenLogic.TASKID_TOKEN_INVALIDE) {
            if (!isLogin()){
                LotteryApplication.getInstance().setLoginCreate(false);
            }
            // This local store is "USER_INFO" and shadows the "sugarBean" field of the same name.
            Utils_SharedPreferences userSp = new Utils_SharedPreferences(AC_Main.this, "USER_INFO");
            userSp.clear();
            // Asks the home data to redraw its red-dot markers now that the user data is gone.
            EventBus.getDefault().post(new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_REFRESH_RED_POINT));
            Utils_Lottery.toLogin(AC_Main.this);
        } else if (et_tokenLogic.taskId == ET_TokenLogic.TASKID_NETWORK_INVALIDE) {
            // With a network the server's error text is appended to the message; without one only
            // the generic message shows.
            if (Utils_Network.isNetworkAvaiable(this)) {
                ToastUtil.toast(SApplication.getContext(),
                    SApplication.getContext().getResources().getString(R.string.server_error) + et_tokenLogic.getErrorDesc());
            } else {
                ToastUtil.toast(SApplication.getContext(), SApplication.getContext().getResources().getString(R.string.server_error));
            }
        } else if (et_tokenLogic.taskId == ET_TokenLogic.TASKID_TOKEN_LESS) {
            if (!isLogin()){
                LotteryApplication.getInstance().setLoginCreate(false);
            }
            Utils_SharedPreferences userSp = new Utils_SharedPreferences(AC_Main.this, "USER_INFO");
            userSp.clear();
            EventBus.getDefault().post(new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_REFRESH_RED_POINT));
            // CLEAR_TOP with SINGLE_TOP brings back this activity if it is running and delivers
            // the intent through onNewIntent, whose "needLogin" extra then opens login.
            Intent it = new Intent(this, AC_Main.class);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("needLogin", true);
            startActivity(it);
        }
    }
}
