/*
 * Runs the first step of a password reset: a phone number and an SMS code. Fetching a code calls
 * sendPhoneCode, keeps the returned randomId and starts a 60-second countdown. During the
 * countdown, a background thread sends a message about once a second to a handler, which
 * decrements currentCount and updates the fetch button. When the view is destroyed, a countdown
 * still running is saved to the "FORGEOT_MOBILE" preferences, and initView resumes it later. Next
 * checks the phone number and code with smsCheck, then opens FG_SettingPwd; an
 * ET_SetingPwdSpecialLogic event carrying TASKID_SETTING_PWD closes this screen.
 */
package com.elrofen.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.elrofen.R;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.eventtypes.ET_SetingPwdSpecialLogic;
import com.elrofen.customview.ClearEditText;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_Find_Pwd extends FG_SugarbeanBase {

    /**
     * The only message the handler acts on; any other value of what is ignored.
     */
    private static final int MSG_CHANGE_COUNT = 0x0003;
    private static final String serviceNum = "400-400-400";

    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.et_phone_code)
    ClearEditText etPhoneCode;
    @BindView(R.id.ll_phone_code)
    LinearLayout llPhoneCode;
    @BindView(R.id.tv_fetch_code)
    TextView tvFetchCode;
    @BindView(R.id.btn_next)
    Button btn_next;

    @BindView(R.id.tv_no_pwd_login_hint)
    TextView tvNoPwdLoginHint;

    @BindString(R.string.fetch_check_code)
    String getVerificationCode;
    @BindString(R.string.after_second_send_verification_code)
    String afterSecondSendVerificationCode;

    /**
     * Seconds left in the countdown; 0 means no countdown is running and nothing is saved on
     * destroy.
     */
    private int currentCount = 0;
    /**
     * Volatile because the counting thread reads it while other code sets it.
     */
    private volatile boolean isContinue = true;
    /** The one counting thread; an older one still asleep ends when it wakes. */
    private volatile Thread countThread;

    /**
     * Returned by sendPhoneCode, and passed on to both smsCheck and FG_SettingPwd. It stays null
     * until a code has been sent.
     */
    protected String randomId;
    /**
     * These flags record only whether each field is non-empty, not whether its content is valid.
     */
    private boolean isFull_phone;
    private boolean isFull_code;

    NiftyDialogBuilder telDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = createView(container);

        initView();

        return view;
    }

    /**
     * initView runs right after this, so an override must still provide every view bound in this
     * class.
     */
    protected View createView(ViewGroup container) {
        View view = bindView(R.layout.fg_find_pwd_new, container);
        view = addChildView(view, getResources().getString(R.string.forgot_pwd_2));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(countRunnable);
        // Ends the counting thread. If a countdown is still running, the time and the seconds left
        // are saved, so initView can resume it when the screen is reopened.
        isContinue = false;
        Utils_SharedPreferences sp = new Utils_SharedPreferences(getActivity(), "FORGEOT_MOBILE");
        long date = new Date().getTime();
        // Example: leaving the screen with 42 seconds left stores 42 and the current time. At 0
        // nothing is written, so any earlier values stay in the preferences.
        if (currentCount != 0) {
            sp.put("VERIFY_MOBILE_DATE", date);
            sp.put("VERIFY_MOBILE_COUNT", currentCount);
        }
    }

    @OnClick({R.id.tv_fetch_code, R.id.btn_next, R.id.tv_no_pwd_login_hint})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fetch_code:
                // With no network the tap does nothing and shows no message.
                if (Utils_Common.isPhoneNumValid(etPhone.getText().toString())) {
                    if (Utils_Network.isNetworkAvaiable(getActivity())) {
                        API_Service_ASP_NET.sendPhoneCode(getActivity(), etPhone.getText().toString(), 2, new ProgressSubscriber<String>(getActivity()) {

                            @Override
                            protected void _onNext(String data) {
                                //发送成功
                                randomId = data;
                                // Each countdown starts at 60 seconds.
                                currentCount = 60;
                                isContinue = true;
                                // The button stays disabled while counting; a thread of the last
                                // countdown still asleep ends when this one takes over.
                                fetchCodeBtnStatus(false);
                                // This flag tells initView that a saved countdown may be resumed.
                                new Utils_SharedPreferences(getActivity(), "FORGEOT_MOBILE").put("VERIFY_MOBILE_START", 1);
                                (countThread = new Thread(countRunnable)).start();
                            }

                            @Override
                            protected void _onError(BN_Exception exception) {
                                if (null != getActivity()) {
                                    // Stops any counting thread and re-enables the fetch button,
                                    // so the user can ask for a new code.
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
            case R.id.btn_next:
                if (Utils_Common.isPhoneNumValid(etPhone.getText().toString())) {
                    if (Utils_Common.isVerifyCodeValid(etPhoneCode.getText().toString())) {
                        if (Utils_Network.isNetworkAvaiable(getActivity())) {//找回登陆密码
                            // On success the same phone number, code and randomId are passed to
                            // FG_SettingPwd. This screen stays open until the password-set event
                            // arrives.
                            API_Service_ASP_NET.smsCheck(getActivity(), etPhone.getText().toString(), etPhoneCode.getText().toString(), randomId, new ProgressSubscriber<String>(getActivity()) {
                                @Override
                                protected void _onNext(String obj) {
                                    Bundle bundle = FG_SettingPwd.createBundle(etPhone.getText().toString(),
                                            etPhoneCode.getText().toString(), randomId);
                                    Intent intent = AC_ContainFGBase.createIntent(getActivity(), FG_SettingPwd.class.getName(),
                                            "", bundle);
                                    startActivity(intent);
                                }

                                @Override
                                protected void _onError(BN_Exception exception) {
                                    ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                                }
                            }, false, mLifeCycleEvents);
                        }
                    } else {
                        ToastUtil.toast(getActivity(), getResources().getString(R.string.code_error));
                    }
                } else {
                    ToastUtil.toast(getActivity(), getResources().getString(R.string.user_phone_not_true));
                }
                break;
        }
    }

    private void initView() {
        fetchCodeBtnStatus(true);

        Utils_SharedPreferences sp = new Utils_SharedPreferences(getActivity(), "FORGEOT_MOBILE");

        // Missing values read as 0; a lastDate of 0 makes the elapsed time very large, so nothing
        // is resumed.
        long lastDate = sp.getLong("VERIFY_MOBILE_DATE", 0);
        int lastCount = sp.getInt("VERIFY_MOBILE_COUNT", 0);
        long currentDate = new Date().getTime();
        // The seconds elapsed since the countdown was saved.
        int count = (int) ((currentDate - lastDate) / 1000);
        if (sp.getInt("VERIFY_MOBILE_START", 0) == 1) {
            // Resumes only if 1 to 59 seconds are left. Example: 42 saved and the screen reopened
            // 10 seconds later gives 32, and counting restarts from 32. Reopening 50 seconds later
            // gives -8, so the button stays enabled.
            if (lastCount - count < 60 && lastCount - count > 0) {
                fetchCodeBtnStatus(false);
                currentCount = lastCount - count;
                isContinue = true;
                (countThread = new Thread(countRunnable)).start();
            }
        }

        String hint = getResources().getString(R.string.service_phone_code_hint);
        tvNoPwdLoginHint.setText(hint);
    }

    /**
     * Changes the background, the text colour and the enabled state; the button label is set by
     * the handler.
     */
    protected void fetchCodeBtnStatus(boolean isEnable) {
        if (isEnable) {
            tvFetchCode.setBackgroundResource(R.drawable.kb3);
            tvFetchCode.setTextColor(getResources().getColor(R.color.color_05));
            tvFetchCode.setEnabled(true);
        } else {
            tvFetchCode.setBackgroundResource(R.drawable.kb3a);
            tvFetchCode.setEnabled(false);
            tvFetchCode.setTextColor(getResources().getColor(R.color.color_03));
        }
    }

    /**
     * A Handler made without a Looper uses the looper of the thread that constructs the fragment,
     * so each tick is handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHANGE_COUNT:
                    // A tick is sent as soon as the thread starts, so a new 60-second countdown
                    // first shows 59. This uses the afterSecondSendVerificationCode text followed
                    // by the number and ")".
                    currentCount--;
                    if (currentCount <= 0) {
                        // If the view field is null, only the view updates are skipped; counting
                        // still stops at zero.
                        if (tvFetchCode != null) {
                            fetchCodeBtnStatus(true);
                            if (!TextUtils.isEmpty(getVerificationCode)) {
                                tvFetchCode.setText(getVerificationCode);
                            }
                        }
                        // Ends the counting thread's loop the next time it wakes up.
                        isContinue = false;
                    } else {
                        if (tvFetchCode != null) {
                            tvFetchCode.setText(afterSecondSendVerificationCode + currentCount + ")");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts one tick about every second until isContinue is false or a newer counting thread took
     * over, so only one thread ticks.
     */
    Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            // Because the tick is sent before the sleep, the label changes right away rather than
            // one second later.
            while (isContinue && countThread == Thread.currentThread()) {
                handler.sendEmptyMessage(MSG_CHANGE_COUNT);
                try {
                    Thread.sleep(1000l);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_SetingPwdSpecialLogic et) {
        // Only the password-set task closes this screen; other task ids are ignored.
        if (et.taskId == ET_SetingPwdSpecialLogic.TASKID_SETTING_PWD) {
            finishActivity();
        }
    }

    @OnTextChanged(R.id.et_phone)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            isFull_phone = false;
        } else {
            isFull_phone = true;
        }
        // Called from both watchers, so the look of the button follows whichever field changed
        // last.
        registerBtnStatus();
    }


    @OnTextChanged(R.id.et_phone_code)
    void textChangeCode(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            isFull_code = false;
        } else {
            isFull_code = true;
        }
        registerBtnStatus();
    }

    protected void registerBtnStatus() {
        // Only the look of the button changes; it stays clickable, and onClick does the real
        // checks.
        if (isFull_phone && isFull_code) {
            btn_next.setBackgroundResource(R.drawable.loginbt);
            btn_next.setTextColor(getResources().getColor(R.color.color_05));
        } else {
            btn_next.setBackgroundResource(R.drawable.loginbts);
            btn_next.setTextColor(getResources().getColor(R.color.color_03));
        }
    }

}
