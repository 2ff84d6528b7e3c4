/*
 * Navigation bridge. For startSkipApp, execute reads title, pageType, url, jumpType and params
 * from the first object in data, makes relative urls absolute under the H5 domain, and skipApp
 * then opens the target. A jumpType of PAGE_JUMP_H5 opens web pages, with a separate path for
 * third-party payment; any other jumpType picks a native screen by page type. onActivityResult
 * answers request 200 by having PI_Android2JS push the order-filter statement to the page. execute
 * always replies NO_RESULT with the callback kept.
 */
package com.elrofen.h5.plugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_WebViewContainBase;
import com.elrofen.R;
import com.elrofen.activity.AC_Main;
import com.elrofen.activity.my.FG_Feedback_New;
import com.elrofen.activity.my.address.FG_Address_List;
import com.elrofen.application.LotteryApplication;
import com.elrofen.h5.droidpluginapi.Plugin;
import com.elrofen.h5.droidpluginapi.PluginResult;
import com.elrofen.h5.ui.activity.home.FG_ThirdPayWebviewPage;
import com.elrofen.h5.ui.activity.home.FG_WebviewPage;
import com.elrofen.h5.utils.H5_PageForward;
import com.elrofen.utils.FinalData;
import com.elrofen.utils.Utils_Lottery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PI_SkipApp extends Plugin {
    public static final String COMMON_SUCCESS = "commonSuccess";

	private String callbackId;

    @Override
	public PluginResult execute(String action, JSONArray data, String callbackId) {
		this.callbackId = callbackId;
		String title = ""; // 页面标题
		// Defaults used when data has no object: empty title and url, page type and jump type 0,
		// and params null.
		int pageType= 0;
		String url="";
		int jumpType=0;
		JSONObject params = null;
		JSONObject jsonObject;
		try {
			jsonObject = data.getJSONObject(0);
			title = jsonObject.optString("title");
			pageType = jsonObject.optInt("pageType");
	        url = jsonObject.optString("url");
	        jumpType = jsonObject.optInt("jumpType");
			params = jsonObject.optJSONObject("params");
	        jsonObject.optBoolean("progressbar");
		} catch (JSONException e) {
			e.printStackTrace();
		}


        // 相对地址补全为 h5 域名下的完整地址
        if(action.equals("startSkipApp")){
            // Example: url "/a.html" becomes FinalData.h5_domian_api + "/a.html", while a url
            // containing "http:" or "https:" anywhere stays unchanged; the progress bar flag is
            // always true here.
            skipApp(title, !url.contains("http:")&&!url.contains("https:")?FinalData.h5_domian_api+url:url, pageType, jumpType, params, true);
        }

		PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
        pluginResult.setKeepCallback(true);
        return pluginResult;
	}

	public void skipApp(String title, String url, int h5Type, int jumpType, JSONObject params, boolean isProgressbar) {
		// 离线框架跳转
		Bundle bundle = new Bundle();
		// Only PAGE_JUMP_H5 opens web pages; every other jumpType goes to the native branch below.
		if(jumpType==PluginParams.PAGE_JUMP_H5){
			if (h5Type == PluginParams.H5_PAY_PAGE) {
				//判断当前跳转页面是否是调用第三方的支付 2006为第三方支付的类型，由java判断处理支付
				String h5PayData = "";
				String payCode = "";
				try {
					// getString throws when params is null or a key is missing, and the catch
					// leaves the field empty; a failure on html also skips payCode.
					h5PayData = params.getString("html");
					payCode = params.getString("payCode");
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("skipapp",h5PayData+", "+url);
				// Three outcomes: with no html the url opens in the third-party page; with payCode
				// ZYF_WX the html is rendered inside FG_ThirdPayWebviewPage; otherwise the html
				// value is treated as a URI for an external app.
				if(TextUtils.isEmpty(h5PayData)) {//走跳转 (app,服务异常)
					H5_PageForward.h5ForwardToThirdH5Page(ctx.getActivity(), url, title, h5Type, true);
				}else if("ZYF_WX".equals(payCode)) { //渲染h5
					bundle = FG_ThirdPayWebviewPage.createWithTitleBundle(title, url, true, h5Type, "");
					bundle.putBoolean("loadUrlType",false);
					bundle.putString("h5PayData",h5PayData);
					Intent intent = AC_WebViewContainBase.createIntent(ctx.getActivity(),
							FG_ThirdPayWebviewPage.class.getName(), title, bundle, AC_WebViewContainBase.class);
					ctx.getActivity().startActivity(intent);
				}else { //交给外部应用打开
					// Uri.parse does not validate its input, so a value that no installed app can
					// handle ends in ActivityNotFoundException, which is shown as a toast.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(h5PayData));
					try {
						ctx.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						ToastUtil.toast(ctx.getActivity(), R.string.pay_app_not_installed);
					}
				}
			}else { //同一使用H5_HYBIRD 格式
				H5_PageForward.h5ForwardToH5Page(ctx.getActivity(), url, title, h5Type, isProgressbar, FinalData.H5_HYBIRD);
			}
		}else{
			// REGISTER_PAGE opens nothing.
			if (h5Type == PluginParams.REGISTER_PAGE) {
			} else if (h5Type == PluginParams.PERSON_INFO_PAGE) {//登录跳转入口
				Utils_SharedPreferences userinfo = new Utils_SharedPreferences(ctx.getActivity(), "USER_INFO");
				// Login state is read from the USER_INFO preferences and defaults to false; a user
				// who is already logged in gets no navigation here.
				boolean ISLOGIN = userinfo.getBoolean("isLogin", false);// 是否登录
				if (!ISLOGIN) {
					if(!ISLOGIN){
						// Clears the flag that PI_Login sets to true, then sends the user to
						// login.
						LotteryApplication.getInstance().setLoginCreate(false);
					}
					Utils_Lottery.toLogin(ctx.getActivity());
				}
			} else if (h5Type == PluginParams.MAIN_PAGE){
				// 跳到首页
				Intent intent = new Intent(ctx.getActivity(), AC_Main.class);
				// CLEAR_TOP together with SINGLE_TOP returns to an existing AC_Main and closes the
				// activities above it, instead of stacking a new instance.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
				ctx.startActivity(intent);
			}else if (h5Type == PluginParams.ADDRESS_LIST_PAGE){//订单地址跳转
				Intent intent = AC_ContainFGBase.createIntent(ctx.getActivity(),
						FG_Address_List.class.getName(), "", FG_Address_List.createBundle("SURE_ORDER"));
				ctx.startActivity(intent);
			}else if(h5Type == PluginParams.FEEDBACK_PAGE){//意见反馈
				Utils_SharedPreferences userinfo = new Utils_SharedPreferences(ctx.getActivity(), "USER_INFO");
				boolean ISLOGIN = userinfo.getBoolean("isLogin", false);// 是否登录
				// Feedback needs a logged-in user; anyone else is sent to login instead.
				if (ISLOGIN) {
					Intent intent = AC_ContainFGBase.createIntent(ctx.getActivity(), FG_Feedback_New.class.getName(), "");
					ctx.startActivity(intent);
				} else {
					Utils_Lottery.toLogin(ctx.getActivity());
				}
			}else if(h5Type == PluginParams.ACTIVITY_PAGE){//首页跳转到活动列表
				// Ignores the incoming url and title and opens the fixed activity path under the
				// H5 domain, titled with the home_activity string.
				H5_PageForward.h5ForwardToH5Page(ctx.getActivity(), FinalData.h5_domian_api+FinalData.H5_HOME_ACTIVITY, ctx.getResources().getString(R.string.home_activity), PluginParams.PAGE_OUTER_LINLK,true);
			}

		}

	}


	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {

		// Only RESULT_OK with request code 200 leads to the push; all other results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (reqCode == 200) {
				// Looks up the plugin registered under PLUGIN_COMMON_NAME and casts it to
				// PI_Android2JS; that plugin must already have run execute so its callback id is
				// set.
				PI_Android2JS pi_android2js = (PI_Android2JS) (((FG_WebviewPage)ctx).pluginManager.getPlugin(PluginParams.PLUGIN_COMMON_NAME));
				pi_android2js.invokeJsFromAndroid(PluginParams.INVOKE_FROM_ANDROID_ORDER_FILTER);
			}
		}
	}
}
