/*
 * Runs a phone registration screen: the user enters a phone number, an SMS code and a password,
 * and must have the protocol box ticked before a code can be requested. A successful code request
 * starts a 60-second countdown in which a background thread posts one message per second to a
 * handler; the handler lowers currentCount and relabels the fetch-code button, and isContinue plus
 * countThread tell the thread when to stop. onDestroyView saves the seconds left and a timestamp
 * under "VERIFY_MOBILE", and initViews reads them back to resume the countdown. Registering writes
 * the returned profile to preferences, posts EventBus events, passes user info to the
 * customer-service SDK, then closes the screen or shows a dialog.
 */
package com.elrofen.activity.my.login;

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
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.elrofen.h5.plugin.PluginParams;
import com.elrofen.R;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.activity.home.FG_Register_Dialog;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.ET_AC_Main_SpecialLogic;
import com.elrofen.bean.eventtypes.ET_HomePageDataSpecailLogic;
import com.elrofen.bean.eventtypes.ET_RegsiterOrLoginSpecailLogic;
import com.elrofen.bean.my.BN_Person_Info;
import com.elrofen.bean.unicorn.BN_UNicorn;
import com.elrofen.customview.ClearEditText;
import com.elrofen.h5.utils.H5_PageForward;
import com.elrofen.utils.FinalData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册
 */
public class FG_Register extends FG_SugarbeanBase {

	/**
	 * Message code for one countdown tick; countRunnable sends it and handler reacts to it.
	 */
	private static final int MSG_CHANGE_COUNT = 3;
	@BindView(R.id.ll_phone)
	LinearLayout ll_phone;
	@BindView(R.id.et_phone)
	ClearEditText et_phone;

	@BindView(R.id.ll_phone_code)
	LinearLayout ll_phone_code;
	@BindView(R.id.et_phone_code)
	ClearEditText et_phone_code;
	@BindView(R.id.tv_fetch_code)
	TextView tv_fetch_code;

	@BindView(R.id.ll_login_pwd)
	LinearLayout ll_login_pwd;
	@BindView(R.id.et_login_pwd)
	ClearEditText et_login_pwd;

	@BindView(R.id.btn_register)
	Button btn_register;

	@BindView(R.id.iv_selected)
	ImageView iv_selected;

	@BindView(R.id.iv_eye)
	ImageView iv_eye;

	/**
	 * Each flag is true while the matching field holds any text; registerBtnStatus and the
	 * register click both need all three.
	 */
	private   boolean            isFull_phone, isFull_code, isFull_password;

	/**
	 * false means the password field masks its text; iv_eye flips it.
	 */
	private boolean isDisplayPassword = false;

	/**
	 * Countdown label prefix; handler appends the seconds left and ")", so with currentCount 42
	 * the label is this text followed by "42)".
	 */
	@BindString(R.string.after_second_send_verification_code) String afterSecondSendVerificationCode;
	/**
	 * Label put back on the fetch-code button when the countdown reaches zero.
	 */
	@BindString(R.string.fetch_check_code) String getVerificationCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View mContentView = bindView(R.layout.fg_register_new, container);
		mContentView = addChildView(mContentView, getResources().getString(R.string.quick_register));
		// Comes after the layout is bound, since it reads and styles tv_fetch_code.
		initViews();
		return mContentView;
	}

	/**
	 * Starts with the fetch-code button enabled, then disables it and restarts the counting thread
	 * only if a countdown saved by onDestroyView still has time left.
	 */
	protected void initViews() {
		fetchCodeBtnStatus(true);
		Utils_SharedPreferences sp = new Utils_SharedPreferences(getActivity(), "VERIFY_MOBILE");
		long VERIFY_MOBILE_DATE = sp.getLong("VERIFY_MOBILE_DATE", 0);
		int VERIFY_MOBILE_COUNT = sp.getInt("VERIFY_MOBILE_COUNT", 0);
		long now = new Date().getTime();
		// Whole seconds since onDestroyView saved the count; with no saved date (default 0) this
		// is very large and no resume happens.
		int count = (int) ((now - VERIFY_MOBILE_DATE) / 1000);
		int VERIFY_MOBILE_START = sp.getInt("VERIFY_MOBILE_START", 0);
		// Example: 45 seconds were saved and the screen reopens 20 s later, so 45 - 20 = 25 lies
		// between 0 and 60 and the countdown resumes at 25; reopening 50 s later gives -5 and the
		// button stays enabled.
		if (VERIFY_MOBILE_START == 1 && VERIFY_MOBILE_COUNT - count < 60 && VERIFY_MOBILE_COUNT - count > 0) {
			fetchCodeBtnStatus(false);
			currentCount = VERIFY_MOBILE_COUNT - count;
			// onDestroyView cleared isContinue to end the last counting thread.
			isContinue = true;
			(countThread = new Thread(countRunnable)).start();
		}
	}

	@OnTextChanged(R.id.et_phone)
	void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty or null text clears the flag, so deleting the last character turns the register
		// button grey again.
		if(TextUtils.isEmpty(s)) isFull_phone = false;
		else isFull_phone = true;
		registerBtnStatus();
	}

	@OnTextChanged(R.id.et_phone_code)
	void textChangeCode(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) isFull_code = false;
		else isFull_code = true;
		registerBtnStatus();
	}

	@OnTextChanged(R.id.et_login_pwd)
	void textChangePassword(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) isFull_password = false;
		else isFull_password = true;
		registerBtnStatus();
	}

	/**
	 * 注册按钮状态
	 */
	protected void registerBtnStatus() {
		// Only the look changes here; the button stays clickable, and onClick checks the same
		// flags again.
		if (isFull_phone && isFull_code && isFull_password) {
			btn_register.setBackgroundResource(R.drawable.loginbt);
			btn_register.setTextColor(getResources().getColor(R.color.color_05));
		} else {
			btn_register.setBackgroundResource(R.drawable.loginbts);
			btn_register.setTextColor(getResources().getColor(R.color.color_03));
		}
	}

	/**
	 * 获取验证码按钮状态
	 */
	protected void fetchCodeBtnStatus(boolean flag) {
		// true shows the enabled style and allows clicks; false greys the button and blocks clicks
		// during a countdown.
		if (flag) {
			tv_fetch_code.setBackgroundResource(R.drawable.kb3);
			tv_fetch_code.setTextColor(getResources().getColor(R.color.color_05));
			tv_fetch_code.setEnabled(true);
		} else {
			tv_fetch_code.setBackgroundResource(R.drawable.kb3a);
			tv_fetch_code.setTextColor(getResources().getColor(R.color.color_03));
			tv_fetch_code.setEnabled(false);
		}
	}

	/**
	 * 初始化智能客服
	 */
	protected void setUnicornUser(){
		getUserInfo();
		// Only a logged-in user is sent; the SDK gets the user id, token and a JSON list of name,
		// mobile (marked hidden) and avatar entries.
		if (ISLOGIN) {
			YSFUserInfo userInfo = new YSFUserInfo();
			userInfo.userId = ENCRYPT_USER_ID + "";
			userInfo.authToken = TOKEN;
			List<BN_UNicorn> uNicorns = new ArrayList<>();
			BN_UNicorn bn_realName = new BN_UNicorn();
			bn_realName.setKey("real_name");
			bn_realName.setValue(NICKNAME);
			BN_UNicorn bn_mobile = new BN_UNicorn();
			bn_mobile.setKey("mobile_phone");
			bn_mobile.setValue(MOBILE);
			bn_mobile.setHidden(true);
			BN_UNicorn bn_head = new BN_UNicorn();
			bn_head.setKey("avatar");
			bn_head.setValue(HEAD_IMG);
			uNicorns.add(bn_realName);
			uNicorns.add(bn_mobile);
			uNicorns.add(bn_head);
			userInfo.data = new Gson().toJson(uNicorns);
			Unicorn.setUserInfo(userInfo);
		}

	}

	/**
	 * close is false when the reward dialog is about to be shown on this screen.
	 */
	protected void registerSuccess(boolean close) {
		setUnicornUser();
		handler.removeCallbacks(countRunnable);
		Utils_SharedPreferences sp = new Utils_SharedPreferences(getActivity(), "VERIFY_MOBILE");
		// Clearing the start flag keeps initViews from resuming a countdown on a later visit.
		sp.put("VERIFY_MOBILE_START", 0);
		if (close) finishActivity();
	}

	@OnClick({R.id.iv_selected, R.id.tv_fetch_code, R.id.btn_register, R.id.ll_service_protocl, R.id.iv_eye})
	public void onClick(View view) {

		switch (view.getId()) {

		// Toggles protocol acceptance; selected starts true, so a code can be requested right
		// away.
		case R.id.iv_selected:
			if (selected) {
				iv_selected.setImageResource(R.drawable.unselected);
				selected = false;
			} else {
				iv_selected.setImageResource(R.drawable.selected);
				selected = true;
			}
			break;

		case R.id.tv_fetch_code:
			// A code is requested only while the protocol is accepted.
			if (!selected) {
				ToastUtil.toast(getActivity(), getResources().getString(R.string.first_selected_protocl));
				return;
			}
			if (Utils_Common.isPhoneNumValid(et_phone.getText().toString())) {
				// With no network the click does nothing and shows no message.
				if (Utils_Network.isNetworkAvaiable(getActivity())) {
					API_Service_ASP_NET.sendPhoneCode(getActivity(), et_phone.getText().toString(), 1, new ProgressSubscriber<String>(getActivity()) {
						@Override
						protected void _onNext(String data) {
							// randomId is kept and sent with the register request.
							randomId = data;
							// The countdown always starts from 60 seconds after a successful
							// request.
							currentCount = 60;
							isContinue = true;
							fetchCodeBtnStatus(false);
							// Lets initViews resume this countdown when the screen is opened again.
							new Utils_SharedPreferences(getActivity(), "VERIFY_MOBILE").put("VERIFY_MOBILE_START", 1);
							(countThread = new Thread(countRunnable)).start();
						}

						@Override
						protected void _onError(BN_Exception exception) {
							// Skips the UI update when the fragment is no longer attached to an
							// activity.
							if (getActivity() != null) {
								isContinue = false;
								fetchCodeBtnStatus(true);
								ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
							}
						}
					},false,mLifeCycleEvents);
				}
			} else {
				ToastUtil.toast(getActivity(), getResources().getString(R.string.user_phone_not_true));
			}
			break;

		case R.id.iv_eye:

			if (isDisplayPassword) {
				isDisplayPassword = false;
				iv_eye.setImageResource(R.drawable.icon_eyec);
				et_login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				isDisplayPassword = true;
				iv_eye.setImageResource(R.drawable.icon_eye);
				et_login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}

			break;

		case R.id.btn_register:
			// Same test as registerBtnStatus, so tapping a grey button only shows a toast.
			if (isFull_phone & isFull_code & isFull_password) {
				attemptPhoneRegist(et_phone.getText().toString(), et_phone_code.getText().toString(),
						et_login_pwd.getText().toString());
			} else {
				ToastUtil.toast(getActivity(), getResources().getString(R.string.register_info_not_null));
			}

			break;

		case R.id.ll_service_protocl:
			H5_PageForward.h5ForwardToH5Page(getActivity(), FinalData.h5_domian_api + FinalData.SERVICE_INTRO, getResources().getString(R.string.user_service_protocl_hint), PluginParams.PAGE_OUTER_LINLK, true);
			break;

		}

	}

	/**
	 * Checks phone, then code, then password; the first failure shows its own toast and stops, and
	 * only when all three pass does it call registerUser.
	 */
	private void attemptPhoneRegist(String mobile_phone, String code, String password) {
		if (Utils_Common.isPhoneNumValid(mobile_phone)) {
			if (Utils_Common.isVerifyCodeValid(code)) {
				if (Utils_Common.isPasswordValid(password)) {
					// registerUser takes the password before the code, unlike this method.
					registerUser(mobile_phone, password, code);
				} else {
					ToastUtil.toast(getActivity(), getResources().getString(R.string.password_length));
				}
			} else {
				ToastUtil.toast(getActivity(), getResources().getString(R.string.code_error));
			}
		} else {
			ToastUtil.toast(getActivity(), getResources().getString(R.string.user_phone_not_true));
		}
	}

	// 验证码
	private   volatile boolean  isContinue = true;
	/** The one counting thread; an older one still asleep ends when it wakes. */
	private   volatile Thread   countThread;
	/**
	 * Stays null until a code request has succeeded.
	 */
	protected String            randomId;

	/**
	 * Seconds left in the countdown; 0 means there is nothing to save in onDestroyView.
	 */
	private   int               currentCount                                           = 0;

	protected boolean selected = true;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Utils_SharedPreferences sp = new Utils_SharedPreferences(getActivity(), "VERIFY_MOBILE");
		long date = new Date().getTime();
		// Only a running countdown is saved, e.g. 37 seconds left with the current time, so
		// initViews can subtract the time spent away.
		if (currentCount != 0){
			sp.put("VERIFY_MOBILE_DATE", date);
			sp.put("VERIFY_MOBILE_COUNT", currentCount);
		}
		handler.removeCallbacks(countRunnable);
		// Ends the counting thread; initViews resumes the countdown from the values saved above.
		isContinue = false;
	}

	/**
	 * With no network nothing is sent and no message appears.
	 */
	protected void registerUser(String mobile, String pwd, String code) {
		if (Utils_Network.isNetworkAvaiable(getActivity())) {
			API_Service_ASP_NET.register(getActivity(), mobile, pwd, code, randomId, 0, new ProgressSubscriber<BN_Person_Info>(getActivity(),true) {

				@Override
				protected void _onNext(BN_Person_Info register) {
					// Marks the user as logged in by mobile and stores the returned profile so
					// other screens can read it.
					userSharedPreferences.put("LOGIN_TYPE", "login_mobile");
					userSharedPreferences.put("isLogin", true);
					userSharedPreferences.put("ACCOUNT_NAME", register.getName());
					// The phone number as typed goes to the app-wide preferences, not the user
					// ones.
					appSharedPreferences.put("LOGIN_ACCOUNT", et_phone.getText().toString());
					userSharedPreferences.put("S_USER_TOKEN", register.getToken());
					userSharedPreferences.put("headImageUrl", register.getFaceUrl());
					userSharedPreferences.put("nickName", register.getNickName());
					userSharedPreferences.put("BALANCE", register.getBalance());
					userSharedPreferences.put("ENCRYPT_USER_ID", register.getID());//ID号码
					userSharedPreferences.put("GROUP_VALUE", register.getGrowthValue());
					userSharedPreferences.put("GROUP_LEVEL", register.getGrowthLevel());//等级
					userSharedPreferences.put("IMAGE_LEVEL", register.getImgLevel());//等级
					userSharedPreferences.put("IMAGE_NAME", register.getImgName());
					userSharedPreferences.put("IS_LOGIN", register.getIsLogin());
					// The server gives an int flag; 1 is stored as true.
					userSharedPreferences.put("HAVEPWD", register.isHavPwd() == 1);//设置密码
					//发送登陆事件总线
					EventBus.getDefault().post(new ET_RegsiterOrLoginSpecailLogic(ET_RegsiterOrLoginSpecailLogic.TASKID_REGISTER_COMPLETE));
					//获取更多数据
					EventBus.getDefault().post(new ET_HomePageDataSpecailLogic(ET_HomePageDataSpecailLogic.TASKID_FETCH_PERSON_INFO));
					EventBus.getDefault().post(new ET_AC_Main_SpecialLogic(ET_AC_Main_SpecialLogic.TASKID_REFRESH));
					// The dialog is shown only when the response flags it; it closes this screen as it goes.
					registerSuccess(!register.isXRJL());
					// When the response sets this flag, registerSuccess left the screen open so
					// the dialog can be shown on it.
					if (register.isXRJL()){
						forwardPacketPage();
					}
				}

				@Override
				protected void _onError(BN_Exception exception) {
					// The application context is used, so the toast still works if the activity is
					// gone.
					ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
				}
			},false, this.mLifeCycleEvents);
		}
	}

	/**
	 * A Handler built with no Looper argument runs on the thread that creates it, so countdown UI
	 * updates happen there rather than on the counting thread.
	 */
	private   Handler handler            = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_CHANGE_COUNT:
				// Each tick removes one second; from 60 it takes 60 ticks to reach 0, then the
				// button is restored and isContinue is cleared to stop the thread.
				currentCount--;
				if (currentCount <= 0) {
					// Views may already be unbound when a late tick arrives, so they are checked
					// for null first.
					if (tv_fetch_code != null) {
						fetchCodeBtnStatus(true);
						if (!TextUtils.isEmpty(getVerificationCode)) {
							tv_fetch_code.setText(getVerificationCode);
						}
					}
					isContinue = false;
				} else {
					if (tv_fetch_code != null) {
						tv_fetch_code.setText(afterSecondSendVerificationCode + currentCount + ")");
					}
				}
			default:
				break;
			}
		}
	};

	/**
	 * Run on a new Thread each time a countdown starts or resumes; countThread records which
	 * thread is current.
	 */
	Runnable countRunnable = new Runnable() {
		@Override
		public void run() {
			// Posts one tick per second until isContinue is false (the handler at zero, or
			// onDestroyView) or a newer counting thread took over. The countdown itself is kept by
			// the handler, not here.
			while (isContinue && countThread == Thread.currentThread()) {
				handler.sendEmptyMessage(MSG_CHANGE_COUNT);
				try {
					// One-second pause between ticks; an interrupt is only logged and the loop
					// checks its condition again.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	protected void forwardPacketPage(){
		// Shown through the child fragment manager, so it belongs to this fragment.
		FG_Register_Dialog hb_dialog = new FG_Register_Dialog();
		hb_dialog.show(getChildFragmentManager(), "FG_Register_Dialog");
	}

}
