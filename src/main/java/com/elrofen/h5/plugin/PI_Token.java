/*
 * Builds a JSON object of the user's session and device details and returns it as a string with
 * status OK. User fields come from static fields on QWJSBridgeFragment, app and device fields from
 * Utils_Common, resources and Build, and the home region string from the "sugarBean" preferences.
 * ctx.getUserInfo() is called before any of those static fields are read.
 */
package com.elrofen.h5.plugin;

import android.os.Build;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.elrofen.R;
import com.elrofen.h5.droidpluginapi.Plugin;
import com.elrofen.h5.droidpluginapi.PluginResult;
import com.elrofen.h5.droidpluginapi.QWJSBridgeFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取token
 */
public class PI_Token extends Plugin {

	@Override
	public PluginResult execute(String action, JSONArray data, String callbackId) {

		JSONObject TokenObj = new JSONObject();
		ctx.getUserInfo();

		try {
			Utils_SharedPreferences utils_SharedPreferences = new Utils_SharedPreferences(ctx
					.getContext(), "sugarBean");

			// A missing APP_HOME_REGION_CONTENT entry gives the empty-string default, so
			// caidianhome is sent as "" rather than left out.
			String caidianhome = utils_SharedPreferences.getString(
					"APP_HOME_REGION_CONTENT", "");

			TokenObj.put("token", QWJSBridgeFragment.TOKEN);
			TokenObj.put("passportId", QWJSBridgeFragment.PASSPORTID);
			TokenObj.put("mobile", QWJSBridgeFragment.ACCOUNT_NAME);
			TokenObj.put("nickname", QWJSBridgeFragment.NICKNAME);
			TokenObj.put("balance", QWJSBridgeFragment.BALANCE);
			TokenObj.put("EncryptUserID", QWJSBridgeFragment.ENCRYPT_USER_ID);

			TokenObj.put("version", Utils_Common.getVersionName(ctx.getContext()));
			TokenObj.put("channel", Utils_Common.getMetaData(ctx.getContext(), "UMENG_CHANNEL"));
			TokenObj.put("appCode", ctx.getResources().getString(R.string.app_type));
			TokenObj.put("userHead", QWJSBridgeFragment.HEAD_IMG);
			// The device id is read through the application-wide context from SApplication, not
			// the plugin's ctx context.
			TokenObj.put("deviceCode", Utils_Common.getDeviceId(SApplication.getContext()));
			TokenObj.put("brand", Build.BRAND);

			TokenObj.put("caidianhome", caidianhome);

			TokenObj.put("shopID", QWJSBridgeFragment.SHOPID);

		} catch (JSONException e) {
			// If a put throws, filling stops at that key, and the object built so far is still
			// returned with status OK, so later keys may be missing.
			e.printStackTrace();
		}

		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, TokenObj.toString());
		pluginResult.setKeepCallback(false);
		return pluginResult;

	}
}
