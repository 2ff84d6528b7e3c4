package com.elrofen.h5;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.TestSupport;
import com.elrofen.h5.droidplugin.DroidGap;
import com.elrofen.h5.ui.activity.home.FG_WebviewPage;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Web page helpers: the page hosted by a screen, what its WebView last loaded, plugin replies. */
final class H5 {

    private H5() {
    }

    static Application ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen the app last started from a non-activity context, opened. */
    static Activity openStarted(TestSupport app) throws Exception {
        Intent intent = shadowOf(ctx()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return app.open(intent);
    }

    static FG_WebviewPage page(Activity screen) {
        return (FG_WebviewPage) ((AC_ContainFGBase) screen).getFragment();
    }

    static String loaded(DroidGap page) {
        return shadowOf(page.appView).getLastLoadedUrl();
    }

    /** The WebView reports the page loaded (Robolectric runs no WebViewClient callbacks itself). */
    static void finished(DroidGap page) {
        shadowOf(page.appView).getWebViewClient().onPageFinished(page.appView, loaded(page));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a plugin as the page's bridge.js does (window.myInterfaceName.exec). */
    static void exec(DroidGap page, String service, String action, String args, String callbackId) {
        ((DroidGap.JsInterface) shadowOf(page.appView).getJavascriptInterface(DroidGap.JS_INTERFACE_NAME))
                .exec(service, action, args, callbackId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The plugin result last sent to the page's success callback callbackId. */
    static JSONObject reply(DroidGap page, String callbackId) throws Exception {
        String js = loaded(page);
        String head = "javascript:PhoneGap.callbackSuccess(" + JSONObject.quote(callbackId) + ",";
        assertTrue(js, js != null && js.startsWith(head));
        return new JSONObject(js.substring(head.length(), js.lastIndexOf(");")));
    }

    static String message(DroidGap page, String callbackId) throws Exception {
        return reply(page, callbackId).getString("message");
    }

    /** The page as the stand-in's h5 host serves it. */
    static String get(String url) throws Exception {
        int hash = url.indexOf('#');
        HttpURLConnection c = (HttpURLConnection) new URL(hash < 0 ? url : url.substring(0, hash)).openConnection();
        assertTrue(url, c.getResponseCode() == 200);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** An attribute of the element with that id in the page, URI-decoded (as the share script reads it). */
    static String attr(String html, String id, String attr) throws Exception {
        Matcher m = Pattern.compile("<[^>]*id=\"" + id + "\"[^>]*>").matcher(html);
        assertTrue(id, m.find());
        Matcher a = Pattern.compile("\\s" + attr + "=\"([^\"]*)\"").matcher(m.group());
        assertTrue(id + " " + attr, a.find());
        return URLDecoder.decode(a.group(1), "UTF-8");
    }

    /**
     * What the share script FG_WebviewPage injects sends back through invokeShareContent for the
     * page at url: nine fields, each followed by " _#QZJS#_" (bridge.js makes data-url absolute).
     */
    static String shareInfo(String url, boolean invokeShare) throws Exception {
        String html = get(url);
        Matcher t = Pattern.compile("<title>([^<]*)</title>").matcher(html);
        assertTrue(t.find());
        String[] fields = {attr(html, "data-title", "data"),
                new URL(new URL(url), attr(html, "data-url", "data")).toString(),
                attr(html, "data-content", "data"), attr(html, "data-imgUrl", "data"),
                attr(html, "data-appType", "data-type"), attr(html, "data-appType", "shareState"),
                attr(html, "data-appType", "data-id"), String.valueOf(invokeShare), t.group(1)};
        StringBuilder sb = new StringBuilder();
        for (String f : fields) sb.append(f).append(" _#QZJS#_");
        return sb.toString();
    }
}
