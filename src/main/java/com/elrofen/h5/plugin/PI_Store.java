/*
 * Small key-value store for the page, backed by the application's H5_STORE_NAME shared
 * preferences. get answers OK with {"value": stored text or empty string}. set writes the value
 * and answers NO_RESULT. Both actions close the callback. A missing key or value field, an empty
 * data array, or an unrecognised action leaves the result null.
 */
package com.elrofen.h5.plugin;

import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.elrofen.application.LotteryApplication;
import com.elrofen.h5.droidpluginapi.Plugin;
import com.elrofen.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PI_Store extends Plugin {

    @Override
    public PluginResult execute(String action, JSONArray data, String callbackId) {
        PluginResult r = null;
        if (action.equals("get")) {
            try {
                JSONObject jsonObject = data.getJSONObject(0);
                // Unlike optString, getString throws when key is missing, which jumps to the catch
                // with r still null.
                final String key = jsonObject.getString("key");
                // The preferences are opened with the application context, so every page's store
                // plugin reads and writes the same entries.
                Utils_SharedPreferences sp = new Utils_SharedPreferences(LotteryApplication.getInstance(), "H5_STORE_NAME");
                // A key that was never set reads back as an empty string; for example, get with
                // key "a" before any set returns {"value":""}.
                String value = sp.getString(key, "");
                JSONObject valueObject = new JSONObject();
                try {
                    valueObject.put("value", value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                r = new PluginResult(PluginResult.Status.OK, valueObject.toString());
                r.setKeepCallback(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action.equals("set")) {
            try {
                JSONObject jsonObject = data.getJSONObject(0);
                final String key = jsonObject.getString("key");
                final String value = jsonObject.getString("value");
                Utils_SharedPreferences sp = new Utils_SharedPreferences(LotteryApplication.getInstance(), "H5_STORE_NAME");
                // Values are stored as strings, because getString turns non-string JSON values
                // into text; for example, 5 is stored as "5".
                sp.put(key, value);

                // The reply echoes the whole request object as its message.
                r = new PluginResult(PluginResult.Status.NO_RESULT, jsonObject.toString());
                r.setKeepCallback(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return r;
    }

}
