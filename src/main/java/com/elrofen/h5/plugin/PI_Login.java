/*
 * Opens the app's login screen when the page asks and later returns a token to the page. execute
 * records the callback id, starts login and replies OK straight away. When onActivityResult
 * receives RESULT_OK with request code 200, it sends the token extra as a kept-open success to
 * that same stored id.
 */
package com.elrofen.h5.plugin;

import android.app.Activity;
import android.content.Intent;

import com.common.android.library_common.logutil.DebugLog;
import com.elrofen.application.LotteryApplication;
import com.elrofen.h5.droidpluginapi.Plugin;
import com.elrofen.h5.droidpluginapi.PluginResult;
import com.elrofen.utils.Utils_Lottery;

import org.json.JSONArray;

public class PI_Login extends Plugin{
	PluginResult r = null;
	private String callbackId;
	
	public  PI_Login() {
	}
	@Override
	public PluginResult execute(String action, JSONArray data, String callbackId) {
		this.callbackId = callbackId;
		DebugLog.i("login plugin");
		login();
		r = new PluginResult(PluginResult.Status.OK);
		r.setKeepCallback(false);
		return r;
	}

	public void login() {
		Utils_Lottery.toLogin(ctx.getActivity());
		// Marks the login as started from here in application state; PI_SkipApp's PERSON_INFO_PAGE
		// path sets the same flag to false.
		LotteryApplication.getInstance().setLoginCreate(true);
	}
	
	
	public void logout() {
		
	}
	

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		if (resultCode==Activity.RESULT_OK) {
			if (reqCode==200) {
				// The token comes from the result intent's token extra; it is null if the extra is
				// absent, and it is forwarded as is.
				String h5TokenId = data.getStringExtra("token");
				PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, h5TokenId);//tokenId
			    pluginResult.setKeepCallback(true);
				success(pluginResult, callbackId);
			}
		}
	}
}
