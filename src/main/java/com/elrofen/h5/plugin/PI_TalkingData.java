/*
 * Reads the "key" and "property" strings from the first object of the call's argument array, then
 * always replies with a NO_RESULT status that releases the callback.
 */
package com.elrofen.h5.plugin;

import android.text.TextUtils;

import com.elrofen.h5.droidpluginapi.Plugin;
import com.elrofen.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TalkingData的插件 <br>
 * 读取参数后不做任何处理，返回 NO_RESULT <br>
 *
 */
public class PI_TalkingData extends Plugin {

	@Override
	public PluginResult execute(String action, JSONArray data, String callbackId) {
		JSONObject jsObject;
		try {
			// getJSONObject(0) throws JSONException when the array is empty or its first item is
			// not an object; the trace is printed and the same NO_RESULT reply is still returned.
			jsObject = data.getJSONObject(0);
			String key = jsObject.optString("key");
			String property = jsObject.optString("property");

			if (!TextUtils.isEmpty(property)) {
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
		pluginResult.setKeepCallback(false);
		return pluginResult;
	}
}
