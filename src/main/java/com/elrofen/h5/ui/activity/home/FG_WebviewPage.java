/*
 * Hosts one web page inside a fragment: onCreateView reads the page's settings from the argument
 * Bundle built by the static create*Bundle methods, sets up the header bar and the no-network
 * panel, loads the URL, and starts the optional Huawei pay client. Share data flows in from the
 * page: invokeOuterLinkShare asks the page for its data-* values, getPageInfo parses the reply
 * into the share fields, and the share button handlers hand those fields to showShare. pageType is
 * the shared switch that decides header buttons, back-key behaviour, which EventBus events act,
 * and whether Huawei pay starts. Payment results return through activityForResultHandler, which
 * loads a result page built from paynumber.
 */
package com.elrofen.h5.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_CustomDialog;
import com.common.android.library_common.util_common.Utils_Dialog;
import com.common.android.library_common.util_common.Utils_Network;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnActivityForResultListener;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.google.gson.Gson;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.huawei.hms.support.api.pay.PayResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.elrofen.R;
import com.elrofen.activity.AC_Main;
import com.elrofen.activity.FG_Share_View;
import com.elrofen.activity.ISetHuaweiClient;
import com.elrofen.bean.address.BN_Address;
import com.elrofen.bean.eventtypes.ET_OrderSpecialLogic;
import com.elrofen.h5.droidplugin.DroidGap;
import com.elrofen.h5.plugin.PI_Android2JS;
import com.elrofen.h5.plugin.PluginParams;
import com.elrofen.h5.utils.ET_WebviewPageSpecialLogic;
import com.elrofen.head.HeadViewRelativeLayout;
import com.elrofen.utils.FinalData;
import com.elrofen.utils.huaweipush.Utils_Huawei;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as key-down, activity-result and header-event listener, and as the Huawei client's
 * connection callbacks, so all those paths end in this one fragment.
 */
public class FG_WebviewPage extends DroidGap implements View.OnClickListener, OnActivityForResultListener, HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener, ISetHuaweiClient {

	/**
	 * Shown instead of webviewContainLayout when the network is down or the page reports a load
	 * error; the two are always toggled to opposite visibility.
	 */
	private LinearLayout noNetworkLayout;
	private LinearLayout webviewContainLayout;
	protected HeadViewRelativeLayout headViewRelativeLayout;
	private NiftyDialogBuilder telDialog;
	/**
	 * Stays null unless initHuaweiPay's conditions all hold, which is why every use is guarded by
	 * a null check.
	 */
	private HuaweiApiClient client;
	/**
	 * Passed to PayResultCallback and matched again in activityForResultHandler, so both sides
	 * must agree on this value.
	 */
	private final int REQ_CODE_PAY = 555;

	private final String WEBVIEW_TAG = "webviewUrl";

	protected String pageTitle;
	protected String url;
	protected String shareTitle;
	protected String shareContent;
	protected String shareUrl;
	protected String shareImageUrl;

	/**
	 * Stays -1 until onCreateView reads the bundle, which falls back to PAGE_STATIC;
	 * changePageType can alter it later.
	 */
	protected int pageType = -1;
	protected boolean showTitle;
	protected String outerLinkTitle;
	/**
	 * Appended to the pay-result URL; set through setPaynumber or overwritten with the Huawei
	 * requestId on a successful Huawei payment.
	 */
	protected String paynumber = "";

	/**
	 * Field 4 of the page's share reply; the share handlers map "1", "2", "3", "4" to 9, 10, 12, 5
	 * and anything else to -1.
	 */
	private String outLinkerPageType = "";
	/**
	 * Field 5 of the page's share reply; "1" hides the share button, any other value shows it.
	 */
	private String needShare = "0";

	/**
	 * When false, onCreateView does not load url.
	 */
	protected boolean loadUrlType = true; // true 加载 url false 加载
	// h5PayData

	public String nid;
	public String isShare;
	/**
	 * Static, so it is shared by every instance and the most recent onCreateView overwrites it.
	 */
	public static String isSpecial;

	/**
	 * These product values feed getPaySignInfo, so they become part of the signed Huawei pay
	 * request.
	 */
	private static final String PRODUCT_NAME = "元宝";
	private static final String PRODUCT_DESC = "游戏中货币的最小计量单位";
	private static final double PRODUCT_PRICE = 0.01;
	/**
	 * Request code handed to resolveError in onConnectionFailed and checked first in
	 * activityForResultHandler.
	 */
	private static final int REQUEST_HMS_RESOLVE_ERROR = 444;
	/**
	 * Message code under which kuaijieAlipay's worker thread hands its result string to mHandle.
	 */
	public static final int SDK_PAY_FLAG = 17;
	/**
	 * This page's view; the delayed handler message touches it about ten seconds after creation.
	 */
	public View childView;
	/**
	 * Extra read from the resolution result; a missing extra reads as 0 and is treated as success.
	 */
	public static final String EXTRA_RESULT = "intent.extra.RESULT";

	/**
	 * Each page's own, normalised to "" in onCreateView so handleBackEvent can compare it without
	 * a null check.
	 */
	public String pageFrom = "";

	/**
	 * Field 6 of the page's share reply, forwarded to FG_Share_View; showShare also stores
	 * whatever it is given here.
	 */
	private String appendId;

	/**
	 * Reused between pay requests: getPaySignInfo clears it and refills it before each
	 * createPayReq.
	 */
	private Map<String, Object> params;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Paired with the "out" call made when handleBackEvent finishes the activity.
		setGo(getActivity(), "in");

		setNeedEventBus(true);
		setHasOptionsMenu(false);

		try {
			if (getActivity() instanceof AC_ContainFGBase) {
				((AC_ContainFGBase) getActivity()).setOnKeyDownListener(this);
				((AC_ContainFGBase) getActivity())
						.setOnActivityForResultListener(this);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		Bundle args = getArguments();

		if (args != null) {
			getArguments().getString("fromPageJPush");

			// Kept so onCreateView can log a push click with this id.
			nid = getArguments().getString("nid");

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		Bundle bundle = getArguments();
		url = bundle.getString("url");
		pageTitle = bundle.getString("title");

		showTitle = bundle.getBoolean("showTitle", true);
		boolean showProgress = bundle.getBoolean("showProgress", false);
		// Bundles from the factories without a pageType key, such as createNoTitleBundle(url,
		// pageFrom), end up as PAGE_STATIC here.
		pageType = bundle.getInt("pageType", PluginParams.PAGE_STATIC);
		isSpecial = bundle.getString("isSpecial");
		pageFrom = bundle.getString("pageFrom");
		isShare = bundle.getString("isShare");

		loadUrlType = bundle.getBoolean("loadUrlType", true);
		h5PayData = bundle.getString("h5PayData", ""); // h5PayData 可选
		if (pageFrom == null) {
			pageFrom = "";
		}

		// A flag in the URL overrides the bundle value; for "a.html?x=1&isSpecial=Y" this gives
		// "Y", while "a.html?isSpecial=Y" does not match because the leading "&" is required.
		if (url.contains("&isSpecial=Y")) {
			isSpecial = "Y";
		} else if (url.contains("&isSpecial=N")) {
			isSpecial = "N";
		}

		// Only pages opened through the createWithTitleBundleWithJPush factories carry this key,
		// so only they log the click.
		String from = getArguments().getString("fromPageJPush");
		if (!TextUtils.isEmpty(from)) {
			pushClickLog(nid);
		}
		childView = inflater.inflate(R.layout.fg_webview, null);

		if (pageType != PluginParams.PAGE_STATIC) {
			childView.findViewById(R.id.ll_progressBar).setVisibility(View.GONE);
		} else {
			childView.findViewById(R.id.ll_progressBar).setVisibility(View.GONE);
		}

		headViewRelativeLayout = (HeadViewRelativeLayout) childView
				.findViewById(R.id.custom_head_view);
		headViewRelativeLayout.setBgColor(R.drawable.back_bg);

		// Factories that omit showTitle get the default true, so only the createNoTitleBundle
		// variants hide the header.
		if (!showTitle) {
			headViewRelativeLayout.setVisibility(View.GONE);
		}

		if (!Utils_Network.isNetworkAvaiable(getActivity())) {
			childView.findViewById(R.id.ll_progressBar).setVisibility(View.GONE);
		}

		headViewRelativeLayout.setTitle(pageTitle);
		// 统一处理按钮事件，如退出键和菜单键
		headViewRelativeLayout.setHeadViewEvent(this);

		headViewRelativeLayout.setMoreBtnVisible(View.GONE);
		headViewRelativeLayout.setMoreItemVisible(View.GONE);

		headViewRelativeLayout.setShowMessageItem(false);

		hideShareBtn();

		// Outer links get the share icon; whether it is shown depends on isShare being exactly
		// "Y".
		if (pageType == PluginParams.PAGE_OUTER_LINLK) {
			headViewRelativeLayout
					.setImageBtn(R.drawable.icon_share_1);
			if ("Y".equals(isShare)) {
				headViewRelativeLayout.showAvatorItem(View.VISIBLE);
			} else {
				headViewRelativeLayout.showAvatorItem(View.GONE);
			}

		} else if (pageType == PluginParams.H5_ACCOUNT_DETAIL || pageType == PluginParams.H5_BUY_LIST) {
			headViewRelativeLayout.showCustomTextViewWithArrow(getResources()
					.getString(R.string.near_one_week), true);
		}

		webviewContainLayout = ((LinearLayout) childView
				.findViewById(R.id.webview_contain));

		noNetworkLayout = (LinearLayout) childView
				.findViewById(R.id.nonetwork_layout);
		noNetworkLayout.setOnClickListener(this);

		// The initial layout choice mirrors the current network state; receivedErrorLogic and the
		// load-finish event switch it later.
		if (!Utils_Network.isNetworkAvaiable(getActivity())) {
			noNetworkLayout.setVisibility(View.VISIBLE);
			webviewContainLayout.setVisibility(View.GONE);
		} else {
			noNetworkLayout.setVisibility(View.GONE);
			webviewContainLayout.setVisibility(View.VISIBLE);
		}

		// root is the web view container built by the base class in super.onCreateView, so that
		// call must come first.
		webviewContainLayout.addView(root);
		if (loadUrlType) {
			Log.i(WEBVIEW_TAG,
					"==========================================webviewpage的Url:"
							+ url);
			super.loadUrl(url);
		} else {
			super.loadUrl("h5PayData");
		}

		showProgress(showProgress ? View.VISIBLE : View.GONE);

		// Fallback after 10000 ms (10 s): message 1 in mHandle dismisses any progress dialog and
		// hides the inline bar even if no load event arrived.
		mHandle.sendEmptyMessageDelayed(1, 10000);

		// Must run after pageType is read above, since initHuaweiPay decides from it whether to
		// create the client.
		initHuaweiPay();

		return childView;
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		clearCache();

		headViewRelativeLayout.unregisterEventBus();

		if (client != null)
			client.disconnect();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nonetwork_layout:
			netWorkExceptionLogic();
			break;
		}
	}

	@Override
	protected void receivedErrorLogic() {
		noNetworkLayout.setVisibility(View.VISIBLE);
		webviewContainLayout.setVisibility(View.GONE);
	}

	/**
	 * 网络不通畅时点击逻辑
	 */

	public void netWorkExceptionLogic() {
		if (Utils_Network.isNetworkAvaiable(getActivity())) {
			Utils_Dialog.showProgressDialog(getActivity());
			loadUrl(url);
		} else {
			ToastUtil.toast(getActivity(), getResources()
					.getString(R.string.network_unnormal));
		}
	}

	@Override
	public void onBackEvent() {
		// 统一处理按钮事件，如返回键
		handleBackEvent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		handleBackEvent();
		return true;
	}

	/**
	 * 自定义按钮事件回调处理
	 */
	@Override
	public void onCustomTextEvent() {
		super.onCustomTextEvent();

		TextView tv = headViewRelativeLayout.getCustomTextView();
		if (tv.getText().toString().equals(getResources().getString(R.string.share))) {
			Log.i("custompageType2", "pageType " + pageType);
			if (Utils_Network.isNetworkAvaiable(getActivity())) {
				PI_Android2JS pluginAndroid2JS = (PI_Android2JS) pluginManager.getPlugin(PluginParams.PLUGIN_COMMON_NAME);
				if (pageType == PluginParams.PAGE_OUTER_LINLK) {
					// Without parsed share data yet, the page is asked for it with
					// invokeShare=true, so getPageInfo shares as soon as the reply arrives.
					if (TextUtils.isEmpty(shareUrl)) {
						invokeOuterLinkShare(true);
					} else {
						int tmpOutLinkerPageType = -1;
						if (outLinkerPageType.equals("1")) {
							tmpOutLinkerPageType = 9;
						} else if (outLinkerPageType.equals("2")) {
							tmpOutLinkerPageType = 10;
						} else if (outLinkerPageType.equals("3")) {
							tmpOutLinkerPageType = 12;
						} else if (outLinkerPageType.equals("4")) {
							tmpOutLinkerPageType = 5;
						}
						showShare(shareUrl, tmpOutLinkerPageType, shareTitle, shareContent, shareImageUrl, appendId);
					}
				} else {
					Log.i("custompageType3", "pageType " + pageType);
					// Non-outer pages build their share inside the web page, so the request is
					// forwarded to JavaScript instead.
					if (pageType == PluginParams.H5_BUY_LIST || pageType == PluginParams.H5_RECHARGE_SUCCESS) {
						pluginAndroid2JS.invokeJsFromAndroid(String.valueOf(PluginParams.H5_BUY_LIST_DETAIL));
					} else {
						pluginAndroid2JS.invokeJsFromAndroid(PluginParams.INVOKE_FROM_ANDROID_PRODUCT_SHARE);
					}
				}
			} else {
				ToastUtil.toast(getActivity(), R.string.prompt_share_failed);
			}
		} else if (pageType == PluginParams.H5_BUY_LIST || pageType == PluginParams.H5_ACCOUNT_DETAIL || pageType == PluginParams.H5_BROKEN_PAGE) {
			Log.i("custompageType", "pageType " + pageType);
			PI_Android2JS pluginAndroid2JS = (PI_Android2JS) pluginManager.getPlugin(PluginParams.PLUGIN_COMMON_NAME);
			pluginAndroid2JS.invokeJsFromAndroid(PluginParams.INVOKE_FROM_ANDROID_ORDER_FILTER);
		} else if (pageType == PluginParams.H5_RECHARGE) {
			// 拨打客服
			callPhone(FinalData.CUSTOM_TEL);
		}
	}

	/**
	 * 获取页面信息
	 */
	@Override
	public void getPageInfo(String info) {
		hideProgressDialog();

		if (info.contains("_#QZJS#_")) {

			String[] params = info.split("_#QZJS#_");

			if (params.length == 9) {
				// The order is fixed by invokeOuterLinkShare's script: title, url, content, image,
				// type, share state, id, invoke flag, head title.
				shareTitle = params[0].trim();
				shareContent = params[2].trim();
				shareUrl = params[1].trim();
				shareImageUrl = params[3].trim();
				outLinkerPageType = params[4].trim();
				needShare = params[5].trim();

				appendId = params[6].trim();
				String invokeShare = params[7].trim();

				String headTitle = params[8].trim();
				// A title passed in the bundle always wins; otherwise the document title is used,
				// falling back to the share title when that is empty.
				if (TextUtils.isEmpty(pageTitle)) {
					if (TextUtils.isEmpty(headTitle)) {
						headTitle = shareTitle;
					}
					setTitle(headTitle);
				}

				if ("1".equals(needShare)) {
					hideShareBtn();
				} else {
					showShareItem();
				}

				// The flag is the literal true/false that invokeOuterLinkShare put into the
				// script, so only calls made with true share immediately.
				if ("true".equals(invokeShare)) {

					if (TextUtils.isEmpty(shareUrl)) {
						ToastUtil.toast(getActivity(), R.string.prompt_share_failed);
					} else {
						// Only "1" is mapped here; "2" to "4" leave -1, unlike the mapping in
						// onCustomTextEvent and onAvatorEvent.
						int tmpOutLinkerPageType = -1;
						if (outLinkerPageType.equals("1")) {
							tmpOutLinkerPageType = 9;
						}
						showShare(shareUrl, tmpOutLinkerPageType, shareTitle, shareContent, shareImageUrl, appendId);
					}
				}

			}
		}
	}


	/**
	 * Unlike setTitle, this sets the header even when a bundle title exists; it posts to the UI
	 * thread, so getActivity() must be non-null when called.
	 */
	public void setTitleWithNull(final String title) {

		if (headViewRelativeLayout != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					headViewRelativeLayout.setTitle(title);
				}
			});
		}

	}

	/**
	 * Replaces the custom text with a filter label, which makes onCustomTextEvent take its
	 * order-filter branch rather than sharing.
	 */
	public void setOrderFilterTitleName(final String title) {
		if (headViewRelativeLayout != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					headViewRelativeLayout.showCustomTextViewWithArrow(title,
							true);
				}
			});
		}
	}

	public void hideOrderFilterTitleName() {
		if (headViewRelativeLayout != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					headViewRelativeLayout.showCustomTextView("");
				}
			});
		}
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an existing AC_Main and closes activities above it instead
	 * of stacking a new one.
	 */
	public void forwardHomePage() {
		// 打开默认首页
		Intent it = new Intent(getActivity(), AC_Main.class);
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
	}

	public String lotteryList() {
		return "1,2,4,5,6,7,9,10,8,12,11";
	}



	public void startCustomIM() {
		String title = getResources().getString(R.string.custom_service_hint,
				getResources().getString(R.string.app_name));
		// The app name fills all three source fields; robotFirst routes the session to the robot
		// before a human agent.
		ConsultSource source = new ConsultSource(
				getResources().getString(R.string.app_name),
				getResources().getString(R.string.app_name),
				getResources().getString(R.string.app_name));
		source.robotFirst = true;
		Unicorn.openServiceActivity(getActivity(), title, source);
	}

	public void changePageType(int pageType) {
		this.pageType = pageType;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ET_WebviewPageSpecialLogic webviewPage) {

		if (webviewPage.taskId == ET_WebviewPageSpecialLogic.TASKID_WEBVIEW_LOAD_FINISH) {

			// 显示页面内容
			noNetworkLayout.setVisibility(View.GONE);
			webviewContainLayout.setVisibility(View.VISIBLE);

			// On outer links the share data is requested without sharing, so the button works
			// immediately later; isShare "N" hides the button instead.
			if (pageType == PluginParams.PAGE_OUTER_LINLK) {
				if ("N".equals(isShare)) {
					hideShareBtn();
				} else {
					invokeOuterLinkShare(false);
				}
			}

			Utils_Dialog.dismissProgressDialog();
		} else if (webviewPage.taskId == ET_WebviewPageSpecialLogic.TASKID_WEBVIEW_GET_PAGE_TITLE) {
			if (pageType == PluginParams.PAGE_OUTER_LINLK) {
				setTitle(webviewPage.getTitle());
			}

		} else if (webviewPage.taskId == ET_WebviewPageSpecialLogic.TASKID_LOADING_WEBVIEWPAGE_ERROE) {
			Utils_Dialog.dismissProgressDialog();
		} else if (webviewPage.taskId == ET_WebviewPageSpecialLogic.TASKID_WEBVIEW_CLOSE_RECHARGE) {
			Log.i("qdsuccess", "" + pageType);
			// handleBackEvent posts this event when a pay or recharge page closes, so every other
			// open page of these types closes too.
			if (pageType == PluginParams.H5_RECHARGE || pageType == PluginParams.PAY_PARAMS || pageType == PluginParams.H5_PAY_PAGE) {

				finishActivity();
			}

		} else if (webviewPage.taskId == ET_WebviewPageSpecialLogic.TASKID_WEBVIEW_REFRESH) {

			if (pageType == PluginParams.H5_TASK_PAGE) {

				Log.i("task url", url);
				appView.reload();

			}

		} else if (webviewPage.taskId != 0 && pageType != (webviewPage.taskId)) {

			PI_Android2JS pluginAndroid2JS = (PI_Android2JS) pluginManager.getPlugin(PluginParams.PLUGIN_COMMON_NAME);
			pluginAndroid2JS.invokeJsFromAndroid("" + webviewPage.taskId);

		}

	}

	@Override
	public void onAvatorEvent() {
		super.onAvatorEvent();
		if (Utils_Network.isNetworkAvaiable(getActivity())) {
			PI_Android2JS pluginAndroid2JS = (PI_Android2JS) pluginManager.getPlugin(PluginParams.PLUGIN_COMMON_NAME);
			if (pageType == PluginParams.PAGE_OUTER_LINLK) {
				if (TextUtils.isEmpty(shareUrl)) {
					invokeOuterLinkShare(true);
				} else {
					int tmpOutLinkerPageType = -1;
					if (outLinkerPageType.equals("1")) {
						tmpOutLinkerPageType = 9;
					} else if (outLinkerPageType.equals("2")) {
						tmpOutLinkerPageType = 10;
					} else if (outLinkerPageType.equals("3")) {
						tmpOutLinkerPageType = 12;
					} else if (outLinkerPageType.equals("4")) {
						tmpOutLinkerPageType = 5;
					}
					showShare(shareUrl, tmpOutLinkerPageType, shareTitle, shareContent, shareImageUrl, appendId);
				}
			} else {
				if (pageType == PluginParams.H5_BUY_LIST || pageType == PluginParams.H5_RECHARGE_SUCCESS) {
					pluginAndroid2JS.invokeJsFromAndroid(String.valueOf(PluginParams.H5_BUY_LIST_DETAIL));
				} else {
					pluginAndroid2JS.invokeJsFromAndroid(PluginParams.INVOKE_FROM_ANDROID_PRODUCT_SHARE);
				}
			}
		} else {
			ToastUtil.toast(getActivity(), R.string.prompt_share_failed);
		}
	}

	/**
	 * webviewPage 后退事件
	 */
	public void handleBackEvent() {

		if (pageType == PluginParams.H5_RECHARGE_SUCCESS) {
			// NEW_TASK with CLEAR_TOP returns to the main screen; this branch does not finish the
			// activity itself.
			Intent it = new Intent(getActivity(), AC_Main.class);
			it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);

			it.putExtra("needLogin", false);
			startActivity(it);
		} else if (pageType == PluginParams.H5_PAY_PAGE || pageType == PluginParams.H5_RECHARGE
				|| (pageType == PluginParams.H5_ACCOUNT_DETAIL && FinalData.H5_HYBIRD.equals(pageFrom))) {
			EventBus.getDefault().post(
					new ET_WebviewPageSpecialLogic(
							ET_WebviewPageSpecialLogic.TASKID_WEBVIEW_CLOSE_RECHARGE));
			clearCache();
			finishActivity();
		} else if (pageType == PluginParams.THIRD_MISS_PAGE) {
			clearCache();
			finishActivity();
		} else {
			if (appView.canGoBack()) {
				appView.goBack();
			} else {
				clearCache();

				EventBus.getDefault().post(new ET_WebviewPageSpecialLogic(pageType));
				if (getActivity() != null) {
					setGo(getActivity(), "out");
					getActivity().finish();
				}
			}
		}
	}

	/**
	 * 从页面中读取分享信息并回传给客户端
	 * 
	 * @param invokeShare 是否在回传后直接分享
	 */
	private void invokeOuterLinkShare(boolean invokeShare) {
		// The reply arrives asynchronously through invokeShareContent and is parsed by
		// getPageInfo. The script's try/catch swallows a missing data-* element, so in that case
		// no reply is sent at all. invokeShare is concatenated in as the literal true or false and
		// comes back as field 7.
		appView.loadUrl("javascript:try { var headTitle = document.getElementsByTagName(\"TITLE\")[0].text;"
				+ "var title=document.getElementById('data-title');var titleData = decodeURIComponent(title.getAttribute('data'));"
				+ "var url=document.getElementById('data-url'); var urlData = decodeURIComponent(url.getAttribute('data'));"
				+ " var content=document.getElementById('data-content'); var contentData = decodeURIComponent(content.getAttribute('data'));"
				+ "var imgURL=document.getElementById('data-imgUrl');var imgURLData = decodeURIComponent(imgURL.getAttribute('data'));"
				+ " var pageType = document.getElementById('data-appType');var dataType = decodeURIComponent(pageType.getAttribute('data-type'));"
				+ "var shareState = decodeURIComponent(pageType.getAttribute('shareState'));"
				+ "var pageId = decodeURIComponent(pageType.getAttribute('data-id'));"
				+ "window.myInterfaceName.invokeShareContent("
				+ "titleData+' "
				+ "_#QZJS#_"
				+ "'+urlData+' "
				+ "_#QZJS#_"
				+ "'+contentData+' "
				+ "_#QZJS#_"
				+ "'+imgURLData+' "
				+ "_#QZJS#_"
				+ "'+dataType+' "
				+ "_#QZJS#_"
				+ "'+shareState+' "
				+ "_#QZJS#_"
				+ "'+pageId+' "
				+ "_#QZJS#_"
				+ "'+"
				+ invokeShare
				+ "+' "
				+ "_#QZJS#_"
				+ "'+headTitle+' "
				+ "_#QZJS#_"
				+ "'"
				+ ");} catch (e) {}");
	}

	/**
	 * The header only follows the page title when no bundle title was given, but outerLinkTitle
	 * records the value whenever the header exists.
	 */
	public void setTitle(String title) {
		if (headViewRelativeLayout != null) {
			if (TextUtils.isEmpty(pageTitle)) {
				headViewRelativeLayout.setTitle(title);
			}

			this.outerLinkTitle = title;
		}
	}

	/**
	 * The dialog is kept in telDialog so both button listeners can dismiss it; dialing errors are
	 * caught and printed rather than thrown.
	 */
	public void callPhone(final String phoneNum) {

		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					telDialog = Utils_CustomDialog.getInstance(getActivity()).createDialog(null,
							null,
							phoneNum,
							getResources().getString(R.string.cancel),
							getResources().getString(R.string.dialog_tel),
							null, new View.OnClickListener() {
								public void onClick(View arg0) {
									telDialog.dismiss();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									telDialog.dismiss();
									try {
										Utils_Common.operationMobileCall(
												getActivity(), phoneNum);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
					telDialog.show();
				}
			});
		}

	}

	public void showToast(final String msg) {

		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					ToastUtil.toast(getActivity(), msg);
				}
			});
		}
	}

	/**
	 * 隐藏分享按钮
	 */
	public void hideShareBtn() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					headViewRelativeLayout.hideCustomTextViewWithArrow();
				}
			});
		}
	}

	/**
	 * The string set here is exactly what onCustomTextEvent compares against to decide that a tap
	 * means share.
	 */
	public void showShareItem() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					headViewRelativeLayout.showCustomTextView(getResources().getString(R.string.share));
				}
			});
		}
	}

	/**
	 * Type 6 prefixes the bundle title to the share title; the calls in this class pass only -1,
	 * 9, 10, 12 or 5.
	 */
	public void showShare(String url, int outLinkerPageType, String title,
			String shareContent, String shareImage, String appendId) {

		if (outLinkerPageType == 6) {
			title = pageTitle + title;
		}

		this.appendId = appendId;
		Bundle bundle = FG_Share_View.createBundle(appendId, title,
				shareContent, shareImage, url);


		FG_Share_View fullScreenShareView = new FG_Share_View();
		fullScreenShareView.setArguments(bundle);

		fullScreenShareView.show(getChildFragmentManager(), "shareView");
	}

	/**
	 * Shows the inline progress bar, not a dialog; it checks getView because the call can come
	 * after the view is gone.
	 */
	public void showProgressDialog() {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				View view = getView();
				if( view != null ) {
					getView().findViewById(R.id.ll_progressBar).setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Paired with hidePayProgressDialog, which dismisses the dialog shown here through the same
	 * Utils_Dialog helper.
	 */
	public void showPayProgressDialog() {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Utils_Dialog.showPayProgressDialog(
						getActivity(),
						getResources().getString(R.string.loading));
			}
		});
	}

	/**
	 * 隐藏支付ProgressDialog
	 */
	public void hidePayProgressDialog() {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Utils_Dialog.dismissProgressDialog();
			}
		});
	}

	public void hideProgressDialog() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					View view = getView();
					if( view != null ) {
						getView().findViewById(R.id.ll_progressBar).setVisibility(View.GONE);
					}

				}
			});
		}
	}

	/**
	 * Keys written by these factories are the ones onCreateView reads, so renaming a key here
	 * requires the same change there.
	 */
	public static Bundle createNoTitleBundle(String url, String pageFrom) {
		Bundle b = new Bundle();
		b.putString("title", "");
		b.putString("url", url);
		b.putBoolean("showTitle", false);
		b.putBoolean("showProgress", false);
		b.putString("pageFrom", pageFrom);
		return b;
	}

	public static Bundle createNoTitleBundle(String url, int pageType) {
		Bundle b = new Bundle();
		b.putString("title", "");
		b.putString("url", url);
		b.putBoolean("showTitle", false);
		b.putBoolean("showProgress", false);
		b.putInt("pageType", pageType);
		return b;
	}

	public static Bundle createWithTitleBundle(String title, String url,
			boolean showProgress, int pageType, String pageFrom) {
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("url", url);
		b.putBoolean("showProgress", showProgress);
		b.putInt("pageType", pageType);
		b.putString("pageFrom", pageFrom);
		return b;
	}

	public static Bundle createWithTitleBundle(String title, String url,
			boolean showProgress, String isShare, int pageType, String pageFrom) {
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("url", url);
		b.putBoolean("showProgress", showProgress);
		b.putInt("pageType", pageType);
		b.putString("pageFrom", pageFrom);
		b.putString("isShare", isShare);
		return b;
	}

	public static Bundle createWithTitleBundle(String title, String url,
			boolean showProgress, int pageType, boolean isSpecial,
			String pageFrom) {
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("url", url);
		b.putBoolean("showProgress", showProgress);
		b.putInt("pageType", pageType);
		b.putBoolean("isSpecial", isSpecial);
		b.putString("pageFrom", pageFrom);
		return b;
	}

	public static Bundle createWithTitleBundle(String title, String url,
			boolean showProgress, int pageType, String isSpecial,
			String pageFrom) {
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("url", url);
		b.putBoolean("showProgress", showProgress);
		b.putInt("pageType", pageType);
		b.putString("isSpecial", isSpecial);
		b.putString("pageFrom", pageFrom);
		return b;
	}

	/**
	 * A non-empty fromPageJPush makes onCreateView log the click through pushClickLog; this
	 * variant sends no nid.
	 */
	public static Bundle createWithTitleBundleWithJPush(String title,
			String url, boolean showProgress, int pageType,
			String fromPageJPush, String pageFrom) {

		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("url", url);
		b.putBoolean("showProgress", showProgress);
		b.putInt("pageType", pageType);
		b.putString("fromPageJPush", fromPageJPush);
		b.putString("pageFrom", pageFrom);
		return b;
	}

	/**
	 * nid 为日志上传
	 * 
	 * @param title
	 * @param url
	 * @param showProgress
	 * @param pageType
	 * @param fromPageJPush
	 * @param pageFrom
	 * @param nid
	 * @return
	 */
	public static Bundle createWithTitleBundleWithJPush(String title,
			String url, boolean showProgress, int pageType,
			String fromPageJPush, String pageFrom, String nid) {

		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("url", url);
		b.putBoolean("showProgress", showProgress);
		b.putInt("pageType", pageType);
		b.putString("fromPageJPush", fromPageJPush);
		b.putString("pageFrom", pageFrom);
		b.putString("nid", nid);
		return b;
	}

	public static Bundle createWithTitleBundleWithFromPage(String title,
			String url, boolean showProgress, String pageFrom, int pageType) {
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("url", url);
		b.putBoolean("showProgress", showProgress);
		b.putInt("pageType", pageType);
		b.putString("pageFrom", pageFrom);
		return b;
	}

	public static Bundle createWithTitleBundle(String title, String url,
			boolean showProgress, String pageFrom) {
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("url", url);
		b.putBoolean("showProgress", showProgress);
		b.putString("pageFrom", pageFrom);
		return b;
	}

	/**
	 * Must be set before a non-Huawei payment returns, since that result branch appends it to the
	 * result URL.
	 */
	public void setPaynumber(String paynumber) {
		this.paynumber = paynumber;
	}

	/**
	 * Three result paths: HMS error resolution, the Huawei pay screen (REQ_CODE_PAY), and any
	 * other request code, treated as a payment result carrying a "resultCode" extra.
	 */
	@Override
	public void activityForResultHandler(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
			if (resultCode == Activity.RESULT_OK) {
				int result = data.getIntExtra(EXTRA_RESULT, 0);
				// 0 means resolved, so the client reconnects, but only if it is neither connecting
				// nor connected, to avoid a second connect.
				if (result == 0) {
					Log.i(TAG, "错误成功解决");
					if (client != null && !client.isConnecting()
							&& !client.isConnected()) {
						client.connect(getActivity());
					}
				} else if (result == 13) {
					Log.i(TAG, "解决错误过程被用户取消");
				} else if (result == 8) {
					Log.i(TAG, "发生内部错误，重试可以解决");
				} else {
					Log.i(TAG, "未知返回码");
				}
			} else {
				Log.i(TAG, "调用解决方案发生错误");
			}
		} else if (requestCode == REQ_CODE_PAY) {
			if (resultCode == Activity.RESULT_OK) {
				PayResultInfo payResultInfo = HuaweiPay.HuaweiPayApi
						.getPayResultInfoFromIntent(data);
				if (payResultInfo != null) {
					new HashMap<String, String>();
					// Return code 0 is success: the request id becomes paynumber and the new
					// result page loads; 30000 is reported as user cancel.
					if (payResultInfo.getReturnCode() == 0) {
						String orderId = payResultInfo.getRequestId();
						paynumber = orderId;

						loadUrl(FinalData.h5_domian_api
								+ FinalData.H5_PAY_RESULT_NEW + paynumber);
						return;
					} else if (30000 == payResultInfo.getReturnCode()) {
						Log.i(TAG,
								"支付失败：用户取消" + payResultInfo.getErrMsg());
						ToastUtil.toast(getActivity(), "支付失败：用户取消");
					} else {
						ToastUtil.toast(getActivity(),
								"支付失败：" + payResultInfo.getErrMsg());
						Log.i(TAG, "支付失败：" + payResultInfo.getErrMsg());
					}
				} else {
					ToastUtil.toast(getActivity(), "支付失败");
				}
			} else {
				Log.i(TAG, "resultCode为0, 用户未登录 CP可以处理用户不登录事件");
			}
		} else {
			// A null intent is ignored; "success" in any letter case loads the result page for
			// paynumber, any other value shows failure.
			if (data != null) {

				String respCode = null;
				respCode = data.getStringExtra("resultCode");
				if (!TextUtils.isEmpty(respCode)
						&& respCode.equalsIgnoreCase("success")) {
					// 支付成功
					loadUrl(FinalData.h5_domian_api + FinalData.H5_PAY_RESULT
							+ paynumber);
					ToastUtil.toast(getActivity(), "支付成功");
				} else {
					ToastUtil.toast(getActivity(), "支付失败");
				}

				return;
			}
		}

	}

	public boolean loadFinish() {
		return loadFinish;
	}

	/**
	 * 快捷支付宝
	 * 
	 * @param orderInfo
	 */
	public void kuaijieAlipay(final String orderInfo) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(getActivity());
				String result = alipay.pay(orderInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandle.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	/**
	 * Created without a Looper argument, so it delivers on the looper of the thread that
	 * constructs the fragment.
	 */
	private Handler mHandle = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					break;
				}
				case 1: {
					// Handles the 10-second message from onCreateView; it touches childView
					// directly, so it relies on that view having been inflated.
					Utils_Dialog.dismissProgressDialog();
					childView.findViewById(R.id.ll_progressBar).setVisibility(View.GONE);

				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Every condition must hold: one of the three page types, app type "3", a "UMENG_CHANNEL" meta
	 * value equal to huawei ignoring case, and a device brand equal to huawei ignoring case, such
	 * as "HUAWEI".
	 */
	protected void initHuaweiPay() {
		Log.i("initHuaweiPay", "pageType:" + pageType);
		String channel = Utils_Common.getMetaData(SApplication.getContext(), "UMENG_CHANNEL");
		if (pageType == 2005 || pageType == 1001 || pageType == 2006) {
			Log.i("initHuaweiPay", "initHuaweiPay : " + (getAppType().equals("3")) + "," + channel);

			if (getAppType().equals("3") && channel.toLowerCase().equals("HUAWEI".toLowerCase()) && Build.BRAND.toLowerCase().equals("HUAWEI".toLowerCase())) {
				Log.i("initHuaweiPay", "initHuaweiPay caimin");
				client = new HuaweiApiClient.Builder(getActivity())
						.addApi(HuaweiPay.PAY_API).addOnConnectionFailedListener(this)
						.addConnectionCallbacks(this).build();
				client.connect(getActivity());
			}
		}


	}

	@Override
	public void onConnected() {
		// client连接成功 可以由此发起华为Pay API的业务调用
	}


	@Override
	public void onConnectionSuspended(int i) {
		// client与服务的连接被中断 在此进行重连
		Log.i(TAG, "HuaweiApiClient 连接断开" + i);
		if (getActivity() != null && !getActivity().isFinishing()
				&& client != null) {
			client.connect(getActivity());
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.i(TAG, "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
		if (HuaweiApiAvailability.getInstance().isUserResolvableError(
				connectionResult.getErrorCode())) {
			// 此类错误可以给用户提示，辅助完成client与服务连接异常的恢复
			final int errorCode = connectionResult.getErrorCode();
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					HuaweiApiAvailability.getInstance().resolveError(
							getActivity(), errorCode, REQUEST_HMS_RESOLVE_ERROR);
				}
			});
		}
	}


	@Override
	public HuaweiApiClient getHuaweiClient() {
		return client;
	}

	/**
	 * When the client is not connected this only starts a connection and drops the request, so the
	 * caller must call again later; with no client nothing happens.
	 */
	public void huaweiPay(PayReq payReq) {
		Log.i("huaweiPay", "huaweiPay" + (client != null));
		if (client != null) {
			if (!client.isConnected()) {
				Log.i(TAG, "支付失败，原因：HuaweiApiClient未连接");
				client.connect(getActivity());
			} else {
				PendingResult<PayResult> payResult = HuaweiPay.HuaweiPayApi
						.pay(client, payReq);
				payResult.setResultCallback(new PayResultCallback(REQ_CODE_PAY));
			}
		}
	}

	/**
	 * getPaySignInfo must run first, since it fills params and the sign is computed over the whole
	 * map, so any field changed after signing would no longer match.
	 */
	private PayReq createPayReq() {
		// 创建支付请求对象
		getPaySignInfo();
		PayReq payReq = new PayReq();
		payReq.productName = (String) params.get("productName");
		payReq.productDesc = (String) params.get("productDesc");
		payReq.merchantId = (String) params.get("merchantId");
		payReq.applicationID = (String) params.get("applicationID");
		payReq.amount = String.valueOf(params.get("amount"));
		payReq.requestId = (String) params.get("requestId");
		payReq.country = (String) params.get("country");
		payReq.currency = (String) params.get("currency");
		payReq.sdkChannel = (Integer) params.get("sdkChannel");
		payReq.urlVer = (String) params.get("urlver");
		payReq.sign = Utils_Huawei.getSign(params);
		Log.i("signparam", payReq.sign);
		payReq.merchantName = "华为游戏中心";
		payReq.serviceCatalog = "X6";
		payReq.extReserved = "这是测试支付的功能";
		return payReq;
	}

	/**
	 * requestId is a 17-character timestamp plus a random number: (Math.random() + 1) * 100000
	 * lies in [100000, 200000), so x always has 6 digits and the id has 23 characters.
	 */
	private void getPaySignInfo() {
		if (params != null) {
			params.clear();
		} else {
			params = new HashMap<String, Object>();
		}
		params.put("merchantId",
				getResources().getString(R.string.huawei_app_pay_id));
		params.put("applicationID",
				getResources().getString(R.string.huawei_app_id));
		params.put("productName", PRODUCT_NAME);
		params.put("productDesc", PRODUCT_DESC);
		// 时间格式
		DateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS");
		String value = df.format(new Date());
		// 时间格式加上了随机数
		int x = (int) ((Math.random() + 1) * 100000);
		value = value + x;

		params.put("requestId", value);
		// Two decimals are fixed here, so PRODUCT_PRICE 0.01 becomes the string "0.01" that is
		// both signed and sent as the amount.
		String p = String.format("%.2f", PRODUCT_PRICE);
		params.put("amount", p);
		params.put("currency", "CNY");
		params.put("country", "CN");
		params.put("urlver", "2");

		params.put("sdkChannel", 1);
	}

	/**
	 * 支付结果回调
	 */
	private class PayResultCallback implements ResultCallback<PayResult> {

		private int requestCode;

		public PayResultCallback(int requestCode) {
			this.requestCode = requestCode;
		}

		@Override
		public void onResult(final PayResult result) {
			// 支付接口返回，开发者可以在这里进行支付结果处理操作
			Status status = result.getStatus();
			if (status.getStatusCode() == 0) {
				// 启动支付界面，结果在 activityForResultHandler 中处理
				try {
					status.startResolutionForResult(getActivity(), requestCode);
				} catch (IntentSender.SendIntentException e) {
					Log.e(TAG, "启动支付失败" + e.getMessage());
				}
			} else {
				Log.i(TAG, "支付失败，原因 :" + status.getStatusCode());
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ET_OrderSpecialLogic et) {

		if (et.taskId == ET_OrderSpecialLogic.TASKID_ORDER_ADDRESS) {
			if (pageType == PluginParams.H5_INVOKE_ADDRESS) {
				BN_Address address = et.address;

				Gson gson = new Gson();
				String addressContent = gson.toJson(address);
				PI_Android2JS pluginAndroid2JS = (PI_Android2JS) pluginManager
						.getPlugin(PluginParams.PLUGIN_COMMON_NAME);
				pluginAndroid2JS.invokeJsFromAndroid(addressContent);
			}

		}
	}
}
