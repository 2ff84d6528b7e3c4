/*
 * Base fragment that builds a shared page frame: a custom header bar, a content area, and no-data
 * and no-network placeholders, which subclasses fill through addChildView or bindView. On every
 * view creation it reloads the stored user profile from the USER_INFO preferences into public
 * static fields that any code in the process can read, and it can register with the default
 * EventBus. The create, start, resume, pause, stop and destroy-view callbacks each publish a
 * matching ContextLifeCycleEvent to mLifeCycleEvents before calling super. It also implements the
 * header's callbacks, mostly as empty hooks, and offers helpers for navigation, login, popup
 * menus, transitions and toasts.
 */
package com.elrofen.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.android.library_common.http.ContextLifeCycleEvent;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_ui.FG_Base;
import com.elrofen.R;
import com.elrofen.application.LotteryApplication;
import com.elrofen.head.HeadViewRelativeLayout;
import com.elrofen.head.ViewFlowPopupWindow;
import com.elrofen.utils.Utils_Lottery;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

import rx.subjects.PublishSubject;

public class FG_SugarbeanBase extends FG_Base implements HeadViewRelativeLayout.HeadViewEvent {
    /**
     * These statics are shared by every instance and overwritten together each time getUserInfo
     * runs, so they reflect the preferences as of the most recent view creation.
     */
    public static boolean ISLOGIN = false;
    public static String TOKEN;
    public static String SHOPID;
    public static String SHOPNAME;
    public static int LEVEL;
    public static String NICKNAME;
    public static String SEX;
    public static int PASSPORTID;
    public static String HEAD_IMG;
    public static String MOBILE;
    //登录方式全局变量
    public static String LOGIN_TYPE = "";

    //金额
    public static String BALANCE;
    //真实名字
    public static String REAL_NAME;
    //昵称
    public static String ACCOUNT_NAME;
    //加密ID
    public static int ENCRYPT_USER_ID;
    //是否有联合账户
    public static boolean IS_UNION;
    //系统分配的红包数量
    public static int HB_COUNT;
    public static String CITY_NAME;

    /**
     * 是否是管理员
     */
    public static boolean IS_ADMIN;
    /**
     * 是否禁言
     */
    public static boolean IS_GAG;
    /**
     * 用户成长值
     */
    public static int GROUP_VALUE;
    /**
     * 最高级别
     */
    public static int GROUP_LEVEL;
    /**
     * 等级图标level
     */
    public static int IMAGE_LEVEL;
    /**
     * Read from the int key "IS_LOGIN", separate from the boolean key "isLogin" behind ISLOGIN;
     * the two are not kept in step here.
     */
    public static int IS_LOGIN;
    /**
     * 用户头像名字
     */
    public static String IMAGE_NAME;
    /**
     * 是否设置了支付密码
     */
    public static boolean HAVE_PWD;

    /**
     * Backed by the "sugarBean" preferences file; null until onCreate runs.
     */
    protected Utils_SharedPreferences appSharedPreferences;
    /**
     * Taken from the "nid" argument written by createBundle; stays null when no arguments are
     * given.
     */
    protected String nid;
    protected HeadViewRelativeLayout mHeadViewRelativeLayout;
    /**
     * A PublishSubject only delivers events emitted after subscription, so a subscriber added in
     * onResume will not see CREATE or START.
     */
    protected PublishSubject<ContextLifeCycleEvent> mLifeCycleEvents = PublishSubject.create();
    protected Unbinder mUnbinder;
    protected Utils_SharedPreferences sp_location;
    private LinearLayout parentView;
    protected Utils_SharedPreferences userSharedPreferences;
    protected LinearLayout ll_no_network;
    protected LinearLayout ll_content;
    protected LinearLayout ll_no_data;
    protected ImageView iv_no_data;
    protected ImageView iv_no_network;
    protected TextView tv_no_data;
    protected TextView tv_no_network;
    protected LinearLayout ll_root;

    /**
     * The "nid" key must match the one read in onCreateView.
     */
    public static Bundle createBundle(String nid) {
        Bundle bundle = new Bundle();
        bundle.putString("nid", nid);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mLifeCycleEvents.onNext(ContextLifeCycleEvent.CREATE);
        super.onCreate(savedInstanceState);
        // Both preference helpers need getActivity(), so they are created here rather than at
        // field initialisation, when no host is attached.
        sp_location = new Utils_SharedPreferences(getActivity(), "location_info");
        appSharedPreferences = new Utils_SharedPreferences(getActivity(), "sugarBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // needEventBus must be set through setNeedEventBus before the view is created.
        // Unregistering first avoids the exception EventBus throws when the same subscriber is
        // registered twice, for example when the view is rebuilt.
        if (needEventBus) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            EventBus.getDefault().register(this);
        }
        // Runs before inflation so the static profile fields are current when subclasses build
        // their views.
        getUserInfo();
        super.onCreateView(inflater, container, savedInstanceState);
        // Subclasses add their own content into ll_content of this layout; parentView is what
        // addChildView hands back.
        parentView = (LinearLayout) inflater.inflate(R.layout.fg_sugarbean_base, container, false);
        mHeadViewRelativeLayout = (HeadViewRelativeLayout) parentView.findViewById(R.id.custom_head_view);
        mHeadViewRelativeLayout.setHeadViewEvent(this);
        mHeadViewRelativeLayout.setMoreItemVisible(View.GONE);
        mHeadViewRelativeLayout.setBgColor(R.drawable.back_bg);
        ll_no_network = (LinearLayout) parentView.findViewById(R.id.ll_no_network);
        ll_content = (LinearLayout) parentView.findViewById(R.id.ll_content);
        ll_no_data = (LinearLayout) parentView.findViewById(R.id.ll_no_data);
        iv_no_data = (ImageView) parentView.findViewById(R.id.iv_no_data);
        iv_no_network = (ImageView) parentView.findViewById(R.id.iv_no_network);
        tv_no_data = (TextView) parentView.findViewById(R.id.tv_no_data);
        tv_no_network = (TextView) parentView.findViewById(R.id.tv_no_network);
        ll_root = (LinearLayout) parentView.findViewById(R.id.ll_root);
        Bundle bundle = getArguments();
        if (null != bundle) {
            nid = bundle.getString("nid");
        }
        // A missing or empty nid skips the click log; pushClickLog is an empty hook here.
        if (!TextUtils.isEmpty(nid)) {
            pushClickLog(nid);
        }
        return parentView;
    }

    @Override
    public void onStart() {
        mLifeCycleEvents.onNext(ContextLifeCycleEvent.START);
        super.onStart();
    }

    @Override
    public void onResume() {
        mLifeCycleEvents.onNext(ContextLifeCycleEvent.RESUME);
        super.onResume();
    }

    @Override
    public void onPause() {
        mLifeCycleEvents.onNext(ContextLifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifeCycleEvents.onNext(ContextLifeCycleEvent.STOP);
        super.onStop();
    }

    protected void pushClickLog(String pushId) {
    }

    /**
     * 初始化无数据的view
     *
     * @param imgRes 图片资源id
     */
    protected void initNoDataView(int imgRes, int stringRes) {
        // Valid only after onCreateView, because the placeholder views are null until then.
        iv_no_data.setImageResource(imgRes);
        tv_no_data.setText(getResources().getString(stringRes));
    }

    /**
     * 初始化无网络界面
     *
     * @param imgRes 图片资源外部传入
     */
    protected void initNoNetworkView(int imgRes, int stringRes) {
        iv_no_network.setImageResource(imgRes);
        tv_no_network.setText(getResources().getString(stringRes));
    }

    /**
     * Returns the whole frame, not the child, so a subclass's onCreateView can return this call
     * directly.
     */
    protected View addChildView(View view, String title) {
        ll_content.addView(view);
        mHeadViewRelativeLayout.setTitle(title);
        return parentView;
    }

    protected View bindView(int layoutRes, ViewGroup parentView) {
        View view = LayoutInflater.from(getActivity()).inflate(layoutRes, parentView, false);
        // Each call replaces mUnbinder, so only the most recent binding is released in
        // onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected void setHeadViewVisable(int viewVisable) {
        // Does nothing when called before onCreateView.
        if (mHeadViewRelativeLayout != null) {
            mHeadViewRelativeLayout.setVisibility(viewVisable);
        }
    }

    protected String getAppType() {
        return getResources().getString(R.string.app_type);
    }

    public void getUserInfo() {
        userSharedPreferences = new Utils_SharedPreferences(getActivity(), "USER_INFO");
        // Defaults apply when a key is absent: false, 0 or "" for most fields, "M" for SEX and
        // "login_mobile" for LOGIN_TYPE.
        ISLOGIN = userSharedPreferences.getBoolean("isLogin", false);
        TOKEN = userSharedPreferences.getString("S_USER_TOKEN", "");
        SHOPID = userSharedPreferences.getString("shopId", "");// 店铺号码
        SHOPNAME = userSharedPreferences.getString("shopName", "");// 店铺名字
        LEVEL = userSharedPreferences.getInt("level", 0);
        NICKNAME = userSharedPreferences.getString("nickName", "");
        SEX = userSharedPreferences.getString("sex", "M");
        PASSPORTID = userSharedPreferences.getInt("S_USER_PASSPORTID", 0);
        HEAD_IMG = userSharedPreferences.getString("headImageUrl", "");// 用户头像
        MOBILE = userSharedPreferences.getString("mobile", "");


        LOGIN_TYPE = userSharedPreferences.getString("LOGIN_TYPE", "login_mobile");

        BALANCE = userSharedPreferences.getString("BALANCE", "");
        REAL_NAME = userSharedPreferences.getString("REAL_NAME", "");
        ACCOUNT_NAME = userSharedPreferences.getString("ACCOUNT_NAME", "");
        ENCRYPT_USER_ID = userSharedPreferences.getInt("ENCRYPT_USER_ID", 0);
        IS_UNION = userSharedPreferences.getBoolean("IS_UNION", false);
        HB_COUNT = userSharedPreferences.getInt("HB_COUNT", 0);
        CITY_NAME = userSharedPreferences.getString("CITY_NAME", "");

        IS_ADMIN = userSharedPreferences.getBoolean("isAdmin", false);
        IS_GAG = userSharedPreferences.getBoolean("isGag", false);
        GROUP_VALUE = userSharedPreferences.getInt("GROUP_VALUE", 0);
        GROUP_LEVEL = userSharedPreferences.getInt("GROUP_LEVEL", 0);
        IMAGE_LEVEL = userSharedPreferences.getInt("IMAGE_LEVEL", 0);
        IS_LOGIN = userSharedPreferences.getInt("IS_LOGIN", 0);
        IMAGE_NAME = userSharedPreferences.getString("IMAGE_NAME", "");
        // The stored key is "HAVEPWD", without an underscore.
        HAVE_PWD = userSharedPreferences.getBoolean("HAVEPWD", false);
    }

    /**
     * 是否需要事件总线
     */
    private boolean needEventBus;

    @Override
    public void onDestroyView() {
        // DESTROY is emitted when the view is torn down, not when the fragment itself is
        // destroyed, and the subject is not completed here.
        mLifeCycleEvents.onNext(ContextLifeCycleEvent.DESTROY);
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (needEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setNeedEventBus(boolean needEventBus) {
        this.needEventBus = needEventBus;
    }

    /**
     * 隐藏标题
     */
    protected void hideActionBar() {
        try {
            // If the host is not an ActionBarActivity, the ClassCastException is caught and
            // printed, and the bar stays visible.
            android.support.v7.app.ActionBarActivity ac = (android.support.v7.app.ActionBarActivity) getActivity();
            if (ac != null) {
                if (ac.getSupportActionBar() != null) {
                    ac.getSupportActionBar().hide();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新选项菜单
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void dynamicCreateMenu() {
        // Unlike hideActionBar, the cast is not guarded, so the host must be an ActionBarActivity
        // and must be attached.
        android.support.v7.app.ActionBarActivity ac = (android.support.v7.app.ActionBarActivity) getActivity();
        ac.invalidateOptionsMenu();
    }

    public void skipHome(){
        Intent it = new Intent(getActivity(), AC_Main.class);
        // With CLEAR_TOP and SINGLE_TOP, an AC_Main already in the task is brought forward with
        // the activities above it finished, and it receives the intent through onNewIntent instead
        // of being recreated.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
    }

    public void showPopwindowItem(View view, ViewFlowPopupWindow.OnViewFlowPopupWindowItemClickListener listener,
                                  boolean showMsgItem, LinkedHashMap<String, Integer> otherItem) {
        // Keys are string resource ids written as decimal text, mapped to icon drawables.
        // LinkedHashMap keeps insertion order: home first, then message when showMsgItem is true,
        // then otherItem's entries. A key in otherItem that is already present replaces that icon
        // but keeps its position.
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        map.put(String.valueOf(R.string.item_viewflow_home), R.drawable.icon_home);
        if (showMsgItem) {
            map.put(String.valueOf(R.string.item_viewflow_message), R.drawable.img_message);
        }
        if (otherItem != null) {
            map.putAll(otherItem);
        }
        ViewFlowPopupWindow popupWindow = new ViewFlowPopupWindow(getActivity(), map, listener);
        popupWindow.showAsRightBottom(view);
    }

    public void setGo(Context context, String setGo) {
        // The context must be an Activity, and the call must follow startActivity or finish to
        // affect that transition. Any value other than "in", "out" or "noAnimation", including
        // null, leaves the default animation.
        if ("in".equals(setGo)) {
            ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        } else if ("out".equals(setGo)) {
            ((Activity) context).overridePendingTransition(R.anim.backin, R.anim.backout);
        } else if ("noAnimation".equals(setGo)) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    protected float getDensityDpi() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Returns the density scale factor, not a dpi value: 320 dpi gives 2.0.
        return dm.density;
    }
    //########HeadViewRelativeLayout 的回调#########

    @Override
    public void onBackEvent() {

        // The header's back button is handled by finishActivity inherited from FG_Base.
        finishActivity();
    }

    /**
     * Empty hooks: subclasses override only the header events their layout exposes.
     */
    @Override
    public void onCustomTextEvent() {
    }

    @Override
    public void onScannerEvent() {
    }

    @Override
    public void onSearchEvent() {
    }

    @Override
    public void onImageEvent() {
    }

    @Override
    public void onMoreBtnEvent() {
    }

    @Override
    public void onShoppingCartEvent() {
    }

    @Override
    public void onCenterEvent() {
    }

    @Override
    public void onAvatorEvent() {
    }

    @Override
    public void onMessageForward(int itemTextId) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void toLogin(){
        // The application's login-create flag is cleared only when ISLOGIN, as last loaded by
        // getUserInfo, is false; the login screen is opened in both cases.
        if (!ISLOGIN) {
            LotteryApplication.getInstance().setLoginCreate(false);
        }
        Utils_Lottery.toLogin(getActivity());
    }
    public void toLogin(String fgName, String title) {
    }

    /**
     * Alias of toLogin(), kept for callers that use this name.
     */
    public void forwardToLoginPage() {
        toLogin();
    }

    public void toast(String toastContent) {
        ToastUtil.toast(getActivity(), toastContent);
    }

    public void toast(int resId) {
        ToastUtil.toast(getActivity(), resId);
    }
}
