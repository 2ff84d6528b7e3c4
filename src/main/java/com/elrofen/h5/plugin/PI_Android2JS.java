/*
 * Keeps one long-lived JavaScript callback open so native code can push statements to the page
 * later.
 */
package com.elrofen.h5.plugin;

import com.elrofen.h5.droidpluginapi.Plugin;
import com.elrofen.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;

public class PI_Android2JS extends Plugin{
	public String CALLBACK_ID;
	@Override
	public PluginResult execute(String action, JSONArray data,
			String callbackId) {
		// Only the latest callback id is kept, and invokeJsFromAndroid posts to it, so execute has
		// to run before any push.
		CALLBACK_ID = callbackId;
        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
        pluginResult.setKeepCallback(true);
        return pluginResult;
	}
	
	public void invokeJsFromAndroid(String statement) {
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, statement);
	    // Keeping the callback leaves the same id usable for the next push.
	    pluginResult.setKeepCallback(true);
		success(pluginResult, CALLBACK_ID);
	}

}
