/*
 * Runs the App, Login, Store, Token, Lottery, DatePicker, TalkingData, SkipApp and PluginCommon
 * plugins through the page's JavaScript interface. Each test checks what a call does to the
 * screen, which intent it starts, or what reply it sends to the page. open stores the current
 * screen and page in fields that appCall and skip then use, so every test calls it first. Replies
 * are read from the callback JavaScript the WebView loaded last, so each check has to follow
 * directly after the call it answers.
 */
package com.elrofen.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_Login;
import com.common.android.library_common.util_ui.AC_WebViewContainBase;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.AC_Main;
import com.elrofen.activity.my.FG_Feedback_New;
import com.elrofen.activity.my.address.FG_Address_List;
import com.elrofen.activity.my.login.FG_Login;
import com.elrofen.application.LotteryApplication;
import com.elrofen.h5.ui.activity.home.FG_WebviewPage;
import com.elrofen.h5.utils.H5_PageForward;
import com.elrofen.stub.Store;
import com.elrofen.utils.FinalData;
import com.qiyukf.unicorn.api.Unicorn;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each plugin run through the bridge as a page calls it (window.myInterfaceName.exec). */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * Set by open and read by every helper below.
     */
    private Activity screen;
    private FG_WebviewPage page;

    private void open(String path, String title, int pageType) throws Exception {
        H5_PageForward.h5ForwardToH5Page(H5.ctx(), FinalData.h5_domian_api + path, title, pageType, true);
        screen = H5.openStarted(app);
        page = H5.page(screen);
    }

    /**
     * The callback id is App plus the type. extra is raw JSON members added after message; null
     * adds nothing.
     */
    private void appCall(int type, String message, String extra) {
        H5.exec(page, "App", "app", "[{\"type\":" + type + ",\"message\":" + JSONObject.quote(message)
                + (extra == null ? "" : "," + extra) + "}]", "App" + type);
    }

    /**
     * Every call reuses callback SkipApp0 and returns the next intent started from the current
     * screen.
     */
    private Intent skip(int pageType, int jumpType, String url) {
        H5.exec(page, "SkipApp", "startSkipApp", "[{\"title\":\"规则\",\"pageType\":" + pageType + ",\"jumpType\":"
                + jumpType + ",\"url\":\"" + url + "\",\"params\":{}}]", "SkipApp0");
        return app.next(screen);
    }

    /**
     * The fragment class name and the bundle the container screen is asked to host.
     */
    private static String fragment(Intent intent) {
        return intent.getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME);
    }

    private static Bundle args(Intent intent) {
        return intent.getBundleExtra(AC_ContainFGBase.KEY_BUNDLE);
    }

    @Test
    public void appPluginDrivesThePageAndItsScreen() throws Exception {
        open("#/gold", "", 2023);
        // Types 1, 4, 6 and 7 set the header title, show a toast with the message, show the
        // progress bar and hide it.
        appCall(1, "我的金币", null);
        assertEquals("我的金币", ((TextView) screen.findViewById(R.id.tv_head_title)).getText().toString());
        appCall(4, "兑换成功", null);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        appCall(6, "", null);
        assertTrue(screen.findViewById(R.id.ll_progressBar).isShown());
        appCall(7, "", null);
        assertFalse(screen.findViewById(R.id.ll_progressBar).isShown());

        // Type 2 shows a dialog with the number in it; the dialog's second button starts
        // ACTION_DIAL on tel: plus that number.
        appCall(2, "4000-000-000", null);
        android.app.Dialog tel = ShadowDialog.getLatestDialog();
        assertEquals("4000-000-000", ((TextView) tel.findViewById(R.id.tv_nifty_message)).getText().toString());
        tel.findViewById(R.id.btn_nifty_2).performClick();
        Intent dial = app.next(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000-000-000", dial.getDataString());

        String url = FinalData.h5_domian_api + "share?userId=7";
        // Type 3 adds a child fragment tagged shareView, whose arguments carry the url and the
        // title from params.
        appCall(3, "", "\"url\":\"" + url + "\",\"params\":{\"title\":\"好友邀请你来答题\",\"content\":\"答题赢金币\",\"img_url\":\"\",\"shareType\":1,\"objId\":\"7\"}");
        Fragment share = page.getChildFragmentManager().findFragmentByTag("shareView");
        assertNotNull(share);
        assertEquals(url, share.getArguments().getString("shareUrl"));
        assertEquals("好友邀请你来答题", share.getArguments().getString("title"));

        // Type 23 opens customer service with a session title formatted from the app name.
        appCall(23, "", null);
        assertEquals(screen.getString(R.string.custom_service_hint, screen.getString(R.string.app_name)),
                Unicorn.getLastSessionTitle());
        appCall(26, "", null);   // plays raw/duan (SoundPool's load callback does not run here)
        // Type 21 starts AC_Main; type 8 finishes the screen and clears the WebView cache.
        appCall(21, "", null);
        assertEquals(AC_Main.class.getName(), app.next(screen).getComponent().getClassName());
        appCall(8, "", null);
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(page.appView).wasClearCacheCalled());
    }

    @Test
    public void loginStoreTokenAndTheDataPluginsAnswerThePage() throws Exception {
        open("#/gold", "我的金币", 2023);
        // login replies status 1 at once and starts AC_Login hosting FG_Login.
        H5.exec(page, "Login", "login", "[]", "Login0");
        assertEquals(1, H5.reply(page, "Login0").getInt("status"));
        Intent login = app.next(screen);
        assertEquals(AC_Login.class.getName(), login.getComponent().getClassName());
        assertEquals(FG_Login.class.getName(), fragment(login));

        // set followed by get returns the value through the Store plugin; get answers with JSON
        // that holds value.
        H5.exec(page, "Store", "set", "[{\"key\":\"lastTab\",\"value\":\"convert\"}]", "Store0");
        H5.exec(page, "Store", "get", "[{\"key\":\"lastTab\"}]", "Store1");
        assertEquals("convert", new JSONObject(H5.message(page, "Store1")).getString("value"));

        // Token is asked for after login, so the reply holds the saved user token, nickname and
        // balance, the local channel and the installed versionName.
        Store.User u = app.login();
        H5.exec(page, "Token", "getToken", "[]", "Token0");
        JSONObject t = new JSONObject(H5.message(page, "Token0"));
        assertEquals(app.userInfo().getString("S_USER_TOKEN", ""), t.getString("token"));
        assertEquals(u.nickName, t.getString("nickname"));
        assertEquals(String.valueOf(u.balance), t.getString("balance"));
        assertEquals("local", t.getString("channel"));
        assertEquals(screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0).versionName, t.getString("version"));

        H5.exec(page, "Lottery", "lotteryList", "[]", "Lottery0");
        // The lottery ids come back in a fixed order that is not sorted.
        assertEquals("1,2,4,5,6,7,9,10,8,12,11", new JSONObject(H5.message(page, "Lottery0")).getString("lotteryList"));
        H5.exec(page, "DatePicker", "showdtpicker", "[]", "DatePicker0");
        assertEquals("1234567890ngjhg", H5.message(page, "DatePicker0"));
        H5.exec(page, "TalkingData", "event", "[{\"key\":\"share\",\"property\":\"gold\"}]", "TalkingData0");
        // event sends no result of its own, yet a reply with status 0 is still loaded for its
        // callback.
        assertEquals(0, H5.reply(page, "TalkingData0").getInt("status"));   // no result, callback released
    }

    @Test
    public void skipAppOpensTheScreensThePageAsksFor() throws Exception {
        open("#/gold", "我的金币", 2023);
        Intent activities = skip(6022, 1, "");
        assertEquals(AC_WebViewContainBase.class.getName(), activities.getComponent().getClassName());
        // Page type 6022 opens the container directly on the host's activeties path.
        assertEquals(FinalData.h5_domian_api + "#/activeties", args(activities).getString("url"));

        assertEquals(FG_Login.class.getName(), fragment(skip(6033, 1, "")));
        // Cleared as the login screen does when it closes, so that the next login opening can
        // happen.
        LotteryApplication.getInstance().setLoginCreate(false);   // as the login screen does when it closes
        assertEquals(FG_Login.class.getName(), fragment(skip(6038, 1, "")));
        LotteryApplication.getInstance().setLoginCreate(false);

        assertEquals(AC_Main.class.getName(), skip(6037, 1, "").getComponent().getClassName());
        // Page type 6037 starts AC_Main; 6040 opens FG_Address_List with from set to SURE_ORDER.
        Intent order = skip(6040, 1, "");
        assertEquals(FG_Address_List.class.getName(), fragment(order));
        assertEquals("SURE_ORDER", args(order).getString("from"));

        app.login();
        // After login, the same 6038 opens feedback instead of login.
        assertEquals(FG_Feedback_New.class.getName(), fragment(skip(6038, 1, "")));
        // jumpType 2 opens a new FG_WebviewPage on the host plus the url, marked with pageFrom
        // H5_HYBIRD.
        Intent rule = skip(2010, 2, "rule/index.html");
        assertEquals(FG_WebviewPage.class.getName(), fragment(rule));
        assertEquals(FinalData.h5_domian_api + "rule/index.html", args(rule).getString("url"));
        assertEquals("H5_HYBIRD", args(rule).getString("pageFrom"));
    }

    @Test
    public void aLaterNativeCallReachesTheCallbackThePageLeft() throws Exception {
        open("#/convertList", "兑换记录", 2003);
        String url = H5.loaded(page);
        H5.exec(page, "PluginCommon", "register", "[]", "PluginCommon5");
        // register gives no immediate reply, so the last loaded URL is still the page's own URL.
        assertEquals(url, H5.loaded(page));   // kept for later, no answer yet
        // On a type 2003 page, the header's custom button answers the callback that register kept.
        screen.findViewById(R.id.tv_head_custom).performClick();   // "近一周" on a 2003 page
        JSONObject r = H5.reply(page, "PluginCommon5");
        assertEquals("3001", r.getString("message"));
        // keepCallback true means the callback stays usable for later taps.
        assertTrue(r.getBoolean("keepCallback"));
    }
}
