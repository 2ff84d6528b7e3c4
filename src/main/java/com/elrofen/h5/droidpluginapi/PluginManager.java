/*
 * Maps service names to plugin class names and creates each plugin by reflection on first use,
 * giving it the fragment and current WebView and caching it per service. exec parses the JSON
 * argument string and runs the plugin. Unless the plugin keeps the callback open with NO_RESULT,
 * exec then sends the success or error callback script to the page. Lifecycle calls and URL
 * overrides go to the plugins created so far, in creation order.
 */
package com.elrofen.h5.droidpluginapi;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 服务名 → 插件类；插件在第一次用到时创建，之后同一页面一直用同一个实例。
 * exec 执行插件并把结果以 JS 回调发回页面；生命周期转给已创建的插件。
 */
public class PluginManager {

    private static final String TAG = "PluginManager";

    private final QWJSBridgeFragment ctx;
    private WebView app;
    private final HashMap<String, String> services = new HashMap<String, String>();
    /**
     * Insertion order fixes the order in which lifecycle calls and URL checks reach plugins.
     */
    private final Map<String, IPlugin> plugins = new LinkedHashMap<String, IPlugin>();

    public PluginManager(WebView app, QWJSBridgeFragment ctx) {
        this.app = app;
        this.ctx = ctx;
    }

    /** 页面视图重建后换成新的 WebView */
    public void setWebView(WebView app) {
        this.app = app;
        for (IPlugin plugin : plugins.values()) {
            plugin.setView(app);
        }
    }

    public void addService(String service, String className) {
        // A later call with the same name replaces the class name, but a plugin already created
        // for that name stays cached.
        services.put(service, className);
    }

    /** 取服务名对应的插件，未注册或无法创建时返回 null */
    public IPlugin getPlugin(String service) {
        IPlugin plugin = plugins.get(service);
        if (plugin != null) {
            return plugin;
        }
        String className = services.get(service);
        if (className == null) {
            return null;
        }
        try {
            // Needs a public no-argument constructor; a failure is not cached, so the next lookup
            // for the service tries again.
            plugin = (IPlugin) Class.forName(className).newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot create plugin " + className, e);
            return null;
        }
        plugin.setContext(ctx);
        plugin.setView(app);
        plugins.put(service, plugin);
        return plugin;
    }

    /**
     * 执行 service.action(args)。NO_RESULT 且保留回调时不回传（插件稍后用 success 推送），
     * 其余结果按状态发送成功或失败回调。返回插件的结果（出错时为错误结果）。
     */
    public PluginResult exec(String service, String action, String callbackId, String jsonArgs) {
        PluginResult result;
        IPlugin plugin = getPlugin(service);
        if (plugin == null) {
            result = new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION);
        } else {
            try {
                // Null or empty args become an empty array, so plugins get an empty JSONArray
                // rather than a parse error.
                JSONArray args = new JSONArray(TextUtils.isEmpty(jsonArgs) ? "[]" : jsonArgs);
                result = plugin.execute(action, args, callbackId);
                if (result == null) {
                    result = new PluginResult(PluginResult.Status.INVALID_ACTION);
                }
            } catch (JSONException e) {
                result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
            }
        }
        // Example: a plugin that returns NO_RESULT with keepCallback true gets no reply here and
        // answers later through success; NO_RESULT without the flag counts as success and is sent
        // at once with status 0.
        if (result.getStatus() == PluginResult.Status.NO_RESULT.ordinal() && result.getKeepCallback()) {
            return result;
        }
        // Without a callback id nothing is sent, but the result is still returned to the caller.
        if (callbackId != null) {
            ctx.sendJavascript(result.isSuccess() ? result.toSuccessCallbackString(callbackId)
                    : result.toErrorCallbackString(callbackId));
        }
        return result;
    }

    public void onPause(boolean multitasking) {
        for (IPlugin plugin : plugins.values()) {
            plugin.onPause(multitasking);
        }
    }

    public void onResume(boolean multitasking) {
        for (IPlugin plugin : plugins.values()) {
            plugin.onResume(multitasking);
        }
    }

    public void onDestroy() {
        for (IPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
    }

    /** 任一插件接管该地址时返回 true */
    public boolean onOverrideUrlLoading(String url) {
        for (IPlugin plugin : plugins.values()) {
            if (plugin.onOverrideUrlLoading(url)) {
                return true;
            }
        }
        return false;
    }
}
