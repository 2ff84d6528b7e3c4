/*
 * Base class for bridge plugins: it stores the fragment and WebView that PluginManager hands over
 * through setContext and setView, and gives every lifecycle and URL hook a do-nothing default, so
 * a subclass only has to write execute. success and error turn a later result into a callback
 * script and send it through the stored fragment.
 */
package com.elrofen.h5.droidpluginapi;

import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONArray;

/**
 * 插件基类：持有页面 (ctx) 和 WebView，生命周期方法默认不做事，
 * success/error 把稍后得到的结果推回页面的回调。
 */
public abstract class Plugin implements IPlugin {

    public QWJSBridgeFragment ctx;
    public WebView webView;

    @Override
    public abstract PluginResult execute(String action, JSONArray data, String callbackId);

    @Override
    public boolean isSynch(String action) {
        return false;
    }

    @Override
    public void setContext(QWJSBridgeFragment ctx) {
        this.ctx = ctx;
    }

    @Override
    public void setView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPause(boolean multitasking) {
    }

    @Override
    public void onResume(boolean multitasking) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public boolean onOverrideUrlLoading(String url) {
        return false;
    }

    /**
     * Uses ctx, so it works only after setContext; PluginManager.getPlugin sets it before caching
     * the plugin.
     */
    public void success(PluginResult pluginResult, String callbackId) {
        ctx.sendJavascript(pluginResult.toSuccessCallbackString(callbackId));
    }

    public void error(PluginResult pluginResult, String callbackId) {
        ctx.sendJavascript(pluginResult.toErrorCallbackString(callbackId));
    }
}
