/*
 * Answers every call with an OK result carrying a fixed string and ignores the action name.
 */
package com.elrofen.h5.plugin;

import com.elrofen.h5.droidpluginapi.Plugin;
import com.elrofen.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;

public class PI_DatePicker extends Plugin{

	private static final String ACTION_SHOW_DTPICKER = "showdtpicker";	/* Pop up date time picker view */
	private String callbackID = null;
	

	@Override
	public PluginResult execute(String action, JSONArray data, String callbackId) {
		callbackID = callbackId;
		PluginResult r = new PluginResult(PluginResult.Status.OK, "1234567890ngjhg");
        // keepCallback false ends the JavaScript callback after this single reply.
        r.setKeepCallback(false);
        return r;
	}

}
