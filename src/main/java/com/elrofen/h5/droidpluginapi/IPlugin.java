/*
 * Contract for every bridge plugin: execute handles a named action with JSON arguments and a
 * callback id and returns a PluginResult, while the other methods pass on the host fragment's
 * lifecycle, activity results, new intents and URL loads.
 */
package com.elrofen.h5.droidpluginapi;

import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONArray;

public interface IPlugin {
    public PluginResult execute(String action, JSONArray data, String callbackContext);

    public boolean isSynch(String action);

    public void setContext(QWJSBridgeFragment ctx);

    public void setView(WebView webView);

    public void onPause(boolean multitasking);

    public void onResume(boolean multitasking);

    public void onDestroy();

    public void onNewIntent(Intent intent);

    public void onActivityResult(int requestCode, int resultCode, Intent intent);

    public boolean onOverrideUrlLoading(String url);
}
