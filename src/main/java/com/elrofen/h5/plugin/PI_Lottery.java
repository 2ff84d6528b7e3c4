/*
 * Returns the host page's lottery list to JavaScript as one JSON object, together with two feature
 * flags that are always true.
 */
package com.elrofen.h5.plugin;

import com.elrofen.h5.droidpluginapi.Plugin;
import com.elrofen.h5.droidpluginapi.PluginResult;
import com.elrofen.h5.ui.activity.home.FG_WebviewPage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 彩种管理
 */
public class PI_Lottery extends Plugin {


	@Override
	public PluginResult execute(String action, JSONArray data, String callbackId) {
		JSONObject jsonObject = new JSONObject();
		String returnData = ((FG_WebviewPage)ctx).lotteryList();
		try {

			// The list is stored as a string value, so if it is JSON text the page receives it
			// escaped inside the outer object; a null list leaves the key out.
			jsonObject.put("lotteryList", returnData);
			jsonObject.put("watch_score_live", true);
			jsonObject.put("kuai3_xuan5of11_common", true);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject.toString());
		// One reply only; the callback closes after it.
		pluginResult.setKeepCallback(false);

		return pluginResult;
	}
}
