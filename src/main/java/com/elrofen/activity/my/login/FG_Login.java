/*
 * Runs a login screen with two modes: account plus password, or phone plus an SMS code, switched
 * by initLoginTypeUI. The phone mode first calls sendPhoneCode; the returned randomId is kept and
 * sent back with the code to noPwdLogin. A background thread and a main-thread handler share
 * currentCount, isContinue and countThread to drive a 60-second resend countdown. That countdown
 * is written to the "LOGIN_MOBILE" preferences in onDestroyView and picked up again by initData.
 * Either login path saves the returned profile to preferences and calls loginSuccess, which sets
 * the Unicorn user, posts refresh events on EventBus and finishes the activity.
 */
package com.elrofen.activity.my.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_Network;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_Login;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.elrofen.R;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.activity.my.FG_Find_Pwd;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.application.LotteryApplication;
import com.elrofen.bean.ET_AC_Main_SpecialLogic;
import com.elrofen.bean.eventtypes.ET_AC_Main_Base;
import com.elrofen.bean.eventtypes.ET_HomePageDataSpecailLogic;
import com.elrofen.bean.eventtypes.ET_RegsiterOrLoginSpecailLogic;
import com.elrofen.bean.my.BN_Person_Info;
import com.elrofen.bean.unicorn.BN_UNicorn;
import com.elrofen.customview.ClearEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Only one counting thread is meant to run at a time; the one stored in countThread is the live
 * one.
 */
public class FG_Login extends FG_SugarbeanBase {

    private final static String TAG = FG_Login.class.getSimpleName();
    @BindView(R.id.ll_login_name)
    LinearLayout ll_login_name;
    @BindView(R.id.ll_login_pwd)
    LinearLayout ll_login_pwd;
    @BindView(R.id.ll_no_pwd_login)
    LinearLayout ll_no_pwd_login;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.ll_phone_code)
    LinearLayout ll_phone_code;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;
    @BindView(R.id.iv_account_login)
    ImageView iv_account_login;
    @BindView(R.id.iv_phone_login)
    ImageView iv_phone_login;
    @BindView(R.id.tv_account_login)
    TextView tv_account_login;
    @BindView(R.id.tv_no_pwd_login)
    TextView tv_no_pwd_login;
    @BindView(R.id.tv_fetch_code)
    TextView tv_fetch_code;
    @BindView(R.id.tv_quick_register)
    TextView tv_quick_register;
    @BindView(R.id.ll_account_login)
    LinearLayout ll_account_login;

    @BindView(R.id.et_login_name)
    ClearEditText et_login_name;
    @BindView(R.id.et_phone)
    ClearEditText et_phone;
    @BindView(R.id.et_phone_code)
    ClearEditText et_phone_code;
    @BindView(R.id.et_login_pwd)
    ClearEditText et_password;

    @BindView(R.id.ll_forgot_or_rest_pwd)
    LinearLayout ll_forgot_or_rest_pwd;
    @BindView(R.id.btn_login)
    Button login;
    @BindView(R.id.tv_forgot_pwd)
    TextView tv_forgot_pwd;
    /**
     * Tracks the password eye toggle; false means the field masks its text, as it does at start.
     */
    private boolean isDisplayPassword = false;
    /**
     * True selects account plus password and false selects phone plus code; set by loginTypeChange
     * and read by the login button.
     */
    protected boolean normalLogin = true;
    /**
     * These four flags are set only by the text watchers below, each to whether its field is
     * non-empty, and none of this class's own logic reads them.
     */
    boolean isFull_Mobile;
    boolean isFull_Pwd;
    boolean isFullCode;
    boolean isFull_MobileName;
    /**
     * Holds the value returned by a successful sendPhoneCode and is sent with the code in
     * phoneCodeLogin; it stays null until a code has been requested.
     */
    protected String randomId;
    /**
     * Seconds left before a new code may be requested; the handler lowers it and onDestroyView
     * saves it.
     */
    private int currentCount = 0;
    /**
     * Volatile because the counting thread reads it while the main thread clears it at zero, on
     * send errors and in onDestroyView.
     */
    private volatile boolean isContinue = true;
    /** The one counting thread; an older one still asleep ends when it wakes. */
    private volatile Thread countThread;
    @BindString(R.string.after_second_send_verification_code)
    String afterSecondSendVerificationCode;
    @BindString(R.string.fetch_check_code)
    String getVerificationCode;

    /**
     * An enabled code button gets color_05 and a disabled one gets color_03, so its color always
     * matches whether it can be tapped.
     */
    protected void fetchCodeBtnStatus(boolean isEnable) {
        if (isEnable) {
            tv_fetch_code.setEnabled(true);
            tv_fetch_code.setTextColor(getResources().getColor(R.color.color_05));
        } else {
            tv_fetch_code.setEnabled(false);
            tv_fetch_code.setTextColor(getResources().getColor(R.color.color_03));
        }
    }

    protected void loginBtnStatus() {
    }

    /**
     * The application-wide isLoginCreate flag stops a second login screen from opening while one
     * exists; onDestroyView sets it back to false. NEW_TASK lets any Context start the activity,
     * including one that is not an activity.
     */
    public static void skipToLogin(Context mContext) {
        if (!LotteryApplication.getInstance().isLoginCreate()) {
            Bundle bundle = new Bundle();
            bundle.putString("fgName", "");
            bundle.putString("fgTitle", "");
            Intent it = AC_Login.createIntent(mContext, FG_Login.class.getName(), mContext.getResources().getString(R.string.login), bundle, AC_Login.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mContext.startActivity(it);
            LotteryApplication.getInstance().setLoginCreate(true);
        }
    }

    /**
     * Shows the icon and switch text that fit the chosen mode, then hands the panel swap to
     * loginTypeChange.
     */
    protected void initLoginTypeUI(boolean isNormalLogin) {
        if (isNormalLogin) {
            iv_account_login.setVisibility(View.VISIBLE);
            iv_phone_login.setVisibility(View.GONE);
            tv_account_login.setVisibility(View.GONE);
            tv_no_pwd_login.setVisibility(View.VISIBLE);
            loginTypeChange(true);
        } else {
            iv_account_login.setVisibility(View.GONE);
            iv_phone_login.setVisibility(View.VISIBLE);
            tv_account_login.setVisibility(View.VISIBLE);
            tv_no_pwd_login.setVisibility(View.GONE);
            loginTypeChange(false);
        }

    }

    /**
     * Switching modes copies text across fields. A phone number typed in phone mode fills the
     * account field, and an account fills the phone field going the other way. An empty source
     * leaves the target untouched.
     */
    protected void loginTypeChange(boolean isNormalLogin) {
        if (isNormalLogin) {
            normalLogin = true;
            ll_account_login.setVisibility(View.VISIBLE);
            ll_no_pwd_login.setVisibility(View.GONE);
            ll_forgot_or_rest_pwd.setVisibility(View.VISIBLE);
            String phoneNumber = et_phone.getText().toString();
            if (!TextUtils.isEmpty(phoneNumber)) {
                et_login_name.setText(phoneNumber);
            }
        } else {
            normalLogin = false;
            ll_account_login.setVisibility(View.GONE);
            ll_no_pwd_login.setVisibility(View.VISIBLE);
            ll_forgot_or_rest_pwd.setVisibility(View.GONE);
            String account = et_login_name.getText().toString();
            if (!TextUtils.isEmpty(account))
                et_phone.setText(account);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the base class's event-bus flag; the @Subscribe handler at the end of the class
        // handles register-complete events.
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before initView and initData run, because both of them touch the bound
        // fields.
        View childView = bindView(R.layout.fg_login_new, container);
        childView = addChildView(childView, getResources().getString(R.string.login));
        initView();
        initData();
        return childView;
    }

    /**
     * Resumes a countdown that was cut short when the view was last destroyed. For example, if 45
     * seconds were saved and the screen reopens 20 seconds later, count is 20 and the difference
     * is 25. That lies in (0, 60), so the button is disabled and counting restarts at 25. If 50
     * seconds have passed, the difference is -5 and the button stays enabled.
     */
    protected void initData() {
        fetchCodeBtnStatus(true);
        Utils_SharedPreferences sp = new Utils_SharedPreferences(getActivity(), "LOGIN_MOBILE");
        long lastDate = sp.getLong("VERIFY_MOBILE_DATE", 0);
        int lastCount = sp.getInt("VERIFY_MOBILE_COUNT", 0);
        long currentDate = new Date().getTime();
        // Elapsed whole seconds since the saved time; if nothing was saved, lastDate is 0 and
        // lastCount is 0, so the check below fails.
        int count = (int) ((currentDate - lastDate) / 1000);
        int VERIFY_MOBILE_START = sp.getInt("VERIFY_MOBILE_START", 0);
        // VERIFY_MOBILE_START is written as 1 only after a code was actually sent, so a countdown
        // is never resumed without a prior send.
        if (VERIFY_MOBILE_START == 1 && lastCount - count < 60 && (lastCount - count) > 0) {
            fetchCodeBtnStatus(false);
            currentCount = lastCount - count;
            // isContinue must be true before the thread starts, or its loop would exit at once.
            isContinue = true;
            (countThread = new Thread(countRunnable)).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pre-fills the account field with the last account that logged in, saved under LOGIN_ACCOUNT
     * in app preferences, which the user-preference clear on login does not wipe.
     */
    protected void initView() {
        String loginAccount = appSharedPreferences.getString("LOGIN_ACCOUNT", "");
        if (!TextUtils.isEmpty(loginAccount)) {
            et_login_name.setText(loginAccount);
        }
        Utils_Common.changeEditTextToLastSelection(et_login_name);
    }

    @OnTextChanged(R.id.et_phone)
    void textChangeMobile(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            isFull_Mobile = false;
        } else {
            isFull_Mobile = true;
        }
        // Each text watcher records whether its field is empty and then calls loginBtnStatus.
        loginBtnStatus();
    }

    @OnTextChanged(R.id.et_phone_code)
    void textChangeMobileCode(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            isFullCode = false;
        } else {
            isFullCode = true;
        }
        loginBtnStatus();
    }

    @OnTextChanged(R.id.et_login_pwd)
    void textChangePwd(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            isFull_Pwd = false;
        } else {
            isFull_Pwd = true;
        }
        loginBtnStatus();
    }

    @OnTextChanged(R.id.et_login_name)
    void textChangeName(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            isFull_MobileName = false;
        } else {
            isFull_MobileName = true;
        }
        loginBtnStatus();
    }

    @OnClick({R.id.tv_fetch_code,
            R.id.tv_forgot_pwd,
            R.id.iv_eye,
            R.id.btn_login,
            R.id.tv_quick_register,
            R.id.fl_phone_login,
            R.id.fl_account})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fetch_code:
                // The phone format is checked first; with no network the tap does nothing at all,
                // with no toast.
                if (Utils_Common.isPhoneNumValid(et_phone.getText().toString())) {
                    if (Utils_Network.isNetworkAvaiable(getActivity())) {
                        API_Service_ASP_NET.sendPhoneCode(getActivity(), et_phone.getText().toString(), 3, new ProgressSubscriber<String>(getActivity()) {
                            @Override
                            protected void _onNext(String data) {
                                // On success the countdown starts at 60. The handler's first tick
                                // comes at once and shows 59, then one tick follows per second.
                                randomId = data;
                                currentCount = 60;
                                isContinue = true;
                                fetchCodeBtnStatus(false);
                                // Marks a real send, so initData later resumes the countdown only
                                // after this point.
                                new Utils_SharedPreferences(getActivity(), "LOGIN_MOBILE").put("VERIFY_MOBILE_START", 1);
                                (countThread = new Thread(countRunnable)).start();
                            }

                            @Override
                            protected void _onError(BN_Exception exception) {
                                if (getActivity() != null) {
                                    // A failed send stops any running count and re-enables the
                                    // button so the user can try again. The getActivity check
                                    // skips this once the fragment is detached.
                                    isContinue = false;
                                    fetchCodeBtnStatus(true);
                                    ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                                }
                            }
                        }, false, mLifeCycleEvents);
                    }
                } else {
                    ToastUtil.toast(getActivity(), getResources().getString(R.string.user_phone_not_true));
                }
                break;
            case R.id.fl_account:
                initLoginTypeUI(true);
                break;
            case R.id.fl_phone_login:
                initLoginTypeUI(false);
                break;
            case R.id.iv_eye:
                // Toggles between masked and visible password text. After each change the helper
                // re-applies the field's selection through changeEditTextToLastSelection.
                if (isDisplayPassword) {
                    isDisplayPassword = false;
                    iv_eye.setImageResource(R.drawable.icon_eyec);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    Utils_Common.changeEditTextToLastSelection(et_password);
                } else {
                    isDisplayPassword = true;
                    iv_eye.setImageResource(R.drawable.icon_eye);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Utils_Common.changeEditTextToLastSelection(et_password);
                }
                break;
            case R.id.btn_login:
                if (normalLogin) {
                    // Account mode only checks that both fields are non-empty here; any other
                    // checks on them happen in the login call.
                    if (TextUtils.isEmpty(et_login_name.getText().toString()) || TextUtils.isEmpty(et_password.getText().toString())) {
                        ToastUtil.toast(getActivity(), getResources().getString(R.string.user_account_or_pwd_not_null));
                    } else {
                        API_Service_ASP_NET.login(getActivity(), et_login_name.getText().toString(), et_password.getText().toString(), new ProgressSubscriber<BN_Person_Info>(getActivity(), true) {
                            @Override
                            protected void _onNext(BN_Person_Info register) {
                                // Clears the user preferences before writing, so no value from a
                                // previous user survives. LOGIN_ACCOUNT goes to app preferences
                                // instead, so the next screen can pre-fill it.
                                userSharedPreferences.clear();
                                userSharedPreferences.put("ACCOUNT_NAME", register.getName());
                                appSharedPreferences.put("LOGIN_ACCOUNT", et_login_name.getText().toString());
                                userSharedPreferences.put("LOGIN_TYPE", "login_mobile");
                                userSharedPreferences.put("S_USER_TOKEN", register.getToken());
                                userSharedPreferences.put("isLogin", true);
                                userSharedPreferences.put("headImageUrl", register.getFaceUrl());
                                userSharedPreferences.put("nickName", register.getNickName());
                                userSharedPreferences.put("BALANCE", register.getBalance());
                                userSharedPreferences.put("ENCRYPT_USER_ID", register.getID());
                                userSharedPreferences.put("GROUP_VALUE", register.getGrowthValue());
                                userSharedPreferences.put("GROUP_LEVEL", register.getGrowthLevel());
                                userSharedPreferences.put("IMAGE_LEVEL", register.getImgLevel());
                                userSharedPreferences.put("IMAGE_NAME", register.getImgName());
                                userSharedPreferences.put("IS_LOGIN", register.getIsLogin());
                                // The server sends HavPwd as an int; 1 becomes true and any other
                                // value false.
                                userSharedPreferences.put("HAVEPWD", register.isHavPwd() == 1 ? true : false);
                                loginSuccess();
                            }

                            @Override
                            protected void _onError(BN_Exception exception) {
                                ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                            }
                        }, false, mLifeCycleEvents);
                    }
                } else {
                    // Phone mode checks the format of both inputs in attemptPhoneLogin before any
                    // network call.
                    attemptPhoneLogin(et_phone.getText().toString(), et_phone_code.getText().toString());
                }
                break;
            case R.id.tv_forgot_pwd:
                Intent pwdIntent = AC_ContainFGBase.createIntent(getActivity(), FG_Find_Pwd.class.getName(), "");
                startActivity(pwdIntent);
                break;
            case R.id.tv_quick_register:
                Intent intent = AC_ContainFGBase.createIntent(getActivity(), FG_Register.class.getName(), "");
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks the phone number before the code, so a bad number gets its own message even if the
     * code is also wrong.
     */
    private void attemptPhoneLogin(String phoneNum, String verifyCode) {
        if (Utils_Common.isPhoneNumValid(phoneNum)) {
            if (Utils_Common.isVerifyCodeValid(verifyCode)) {
                phoneCodeLogin(phoneNum, verifyCode);
            } else {
                ToastUtil.toast(getActivity(), getResources().getString(R.string.code_error));
            }
        } else {
            ToastUtil.toast(getActivity(), getResources().getString(R.string.user_phone_not_true));
        }
    }

    /**
     * Sends the phone, the code and the randomId from the last sendPhoneCode. On success it stores
     * the same keys as account login, but LOGIN_ACCOUNT is the phone number here.
     */
    private void phoneCodeLogin(String phoneNum, String verifyCode) {
        API_Service_ASP_NET.noPwdLogin(getActivity(), phoneNum, verifyCode, randomId, 0, new ProgressSubscriber<BN_Person_Info>(getActivity(), true) {
            @Override
            protected void _onNext(BN_Person_Info register) {
                userSharedPreferences.clear();
                userSharedPreferences.put("ACCOUNT_NAME", register.getName());
                appSharedPreferences.put("LOGIN_ACCOUNT", phoneNum);
                userSharedPreferences.put("LOGIN_TYPE", "login_mobile");
                userSharedPreferences.put("S_USER_TOKEN", register.getToken());
                userSharedPreferences.put("isLogin", true);
                userSharedPreferences.put("headImageUrl", register.getFaceUrl());
                userSharedPreferences.put("nickName", register.getNickName());
                userSharedPreferences.put("BALANCE", register.getBalance());
                userSharedPreferences.put("ENCRYPT_USER_ID", register.getID());
                userSharedPreferences.put("GROUP_VALUE", register.getGrowthValue());
                userSharedPreferences.put("GROUP_LEVEL", register.getGrowthLevel());
                userSharedPreferences.put("IMAGE_LEVEL", register.getImgLevel());
                userSharedPreferences.put("IMAGE_NAME", register.getImgName());
                userSharedPreferences.put("IS_LOGIN", register.getIsLogin());
                userSharedPreferences.put("HAVEPWD", register.isHavPwd() == 1 ? true : false);
                loginSuccess();
            }

            @Override
            protected void _onError(BN_Exception exception) {
                ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }

    /**
     * getUserInfo runs first, and only then are ISLOGIN, ENCRYPT_USER_ID, TOKEN, NICKNAME, MOBILE
     * and HEAD_IMG read. No user info is set when ISLOGIN is false.
     */
    protected void setUnicornUser() {
        getUserInfo();
        if (ISLOGIN) {
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = ENCRYPT_USER_ID + "";
            userInfo.authToken = TOKEN;
            // Builds three key/value entries. The mobile entry is marked hidden, and Gson turns
            // the list into a JSON array string for userInfo.data.
            List<BN_UNicorn> uNicorns = new ArrayList<>();
            BN_UNicorn name = new BN_UNicorn();
            name.setKey("real_name");
            name.setValue(NICKNAME);
            BN_UNicorn mobile = new BN_UNicorn();
            mobile.setKey("mobile_phone");
            mobile.setValue(MOBILE);
            mobile.setHidden(true);
            BN_UNicorn avatar = new BN_UNicorn();
            avatar.setKey("avatar");
            avatar.setValue(HEAD_IMG);
            uNicorns.add(name);
            uNicorns.add(mobile);
            uNicorns.add(avatar);
            userInfo.data = new Gson().toJson(uNicorns);
            Unicorn.setUserInfo(userInfo);
        }
    }

    /**
     * 登录成功
     */
    protected void loginSuccess() {
        // The Unicorn user is set before the events are posted, and the four events go out before
        // finishActivity closes the screen.
        setUnicornUser();
        EventBus.getDefault().post(new ET_AC_Main_Base(ET_AC_Main_Base.TASKID_REFRESH_DEVICE));
        EventBus.getDefault().post(new ET_AC_Main_SpecialLogic(ET_AC_Main_SpecialLogic.TASKID_REFRESH));
        EventBus.getDefault().post(new ET_RegsiterOrLoginSpecailLogic(ET_RegsiterOrLoginSpecailLogic.TASKID_LOGIN_COMPLETE));
        EventBus.getDefault().post(new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_FETCH_PERSON_INFO));
        finishActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag that skipToLogin checks, so the login screen can be opened again.
        LotteryApplication.getInstance().setLoginCreate(false);
        Utils_SharedPreferences sp = new Utils_SharedPreferences(getActivity(), "LOGIN_MOBILE");
        long date = new Date().getTime();
        // Saves the time and the seconds left only while a count is running. A count of 0 keeps
        // the old values, and initData then finds their difference out of range.
        if (currentCount != 0) {
            sp.put("VERIFY_MOBILE_DATE", date);
            sp.put("VERIFY_MOBILE_COUNT", currentCount);
        }
        // Removes any pending posts of countRunnable from the handler's queue before the counting
        // thread is told to stop.
        handler.removeCallbacks(countRunnable);
        // Ends the counting thread; initData resumes the countdown from the values saved above.
        isContinue = false;
    }

    private static final int MSG_CHANGE_COUNT = 3;      //改变验证码倒数

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment. The view and counter updates below therefore run there and not on the counting
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHANGE_COUNT:// 改变倒数秒数
                    // Each tick lowers the count before showing it. When the count reaches 0, it
                    // re-enables the button, restores its label and sets isContinue to false so
                    // the counting thread stops.
                    currentCount--;
                    if (currentCount <= 0) {
                        // The null checks keep a tick that lands after the views were cleared from
                        // touching them.
                        if (tv_fetch_code != null) {
                            fetchCodeBtnStatus(true);
                            if(!TextUtils.isEmpty(getVerificationCode)){
                                tv_fetch_code.setText(getVerificationCode);
                            }
                        }
                        isContinue = false;
                    } else {
                        if (tv_fetch_code != null) {
                            // The label is the bound prefix string followed by the seconds left
                            // and a closing parenthesis, for example prefix + "59)".
                            tv_fetch_code.setText(afterSecondSendVerificationCode + currentCount + ")");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * A thread replaced by a newer one fails the identity check the next time it wakes from sleep.
     * So restarting the count never leaves two threads ticking the handler at once.
     */
    Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on its own thread and never touches views; it posts one tick per second to the
            // main-thread handler until isContinue is false (the handler at zero, or
            // onDestroyView) or a newer counting thread took over.
            while (isContinue && countThread == Thread.currentThread()) {
                handler.sendEmptyMessage(MSG_CHANGE_COUNT);
                try {
                    // An interrupt is only logged; the loop then checks its condition again and
                    // goes on or stops.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Delivered on the main thread. When registration finishes, for example from the screen opened
     * by quick register, this login screen closes too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_RegsiterOrLoginSpecailLogic et) {
        if (et.taskId == ET_RegsiterOrLoginSpecailLogic.TASKID_REGISTER_COMPLETE) {
            finishActivity();
        }
    }

}
