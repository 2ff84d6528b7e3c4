/*
 * Covers the pay web page FG_PayWebviewPage, its Pay plugin actions and the third-party pay page
 * FG_ThirdPayWebviewPage, reached through H5_PageForward, through AC_WebViewContainBase intents or
 * through SkipApp. Pay actions go through the page's JavaScript interface with the callback id
 * Pay- plus the action. Outcomes are read from the WebView's last loaded URL, the latest toast or
 * the next started intent. PayPlugin and HuaweiPay expose a setPaid switch; the tests turn it on
 * only inside try/finally, so every later call starts unpaid again.
 */
package com.elrofen.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_WebViewContainBase;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.h5.ui.activity.home.FG_PayWebviewPage;
import com.elrofen.h5.ui.activity.home.FG_ThirdPayWebviewPage;
import com.elrofen.h5.ui.activity.home.FG_WebviewPage;
import com.elrofen.h5.utils.H5_PageForward;
import com.elrofen.utils.FinalData;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.switfpass.pay.activity.PayPlugin;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The pay page and its Pay plugin, the third-party pay page (2006). */
@RunWith(RobolectricTestRunner.class)
public class PayPageTest {

    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * JSON handed to the pay page when it opens; masterfollowpay later returns it unchanged in
     * payResult.
     */
    private static final String PAY_RESULT = "{\"orderId\":\"A100\",\"amount\":\"6.00\"}";

    /** The pay page of the Huawei build (app_type 3 on a Huawei phone, channel huawei). */
    public static class HuaweiBuildPayPage extends FG_PayWebviewPage {
        /**
         * Only the app type changes, to 3. The class is public and static because the container is
         * given its class name and builds it from that.
         */
        @Override
        protected String getAppType() {
            return "3";
        }
    }

    private Activity openPayPage(Class<? extends FG_PayWebviewPage> cls) throws Exception {
        // Title, page URL, page type 2005 and PAY_RESULT go into the bundle, and the given
        // fragment class is opened by name in the web view container.
        Bundle b = FG_PayWebviewPage.createWithTitleBundle("充值", FinalData.h5_domian_api + "#/security/pay", true, 2005, "", PAY_RESULT);
        return app.open(AC_WebViewContainBase.createIntent(H5.ctx(), cls.getName(), "充值", b, AC_WebViewContainBase.class));
    }

    private static void pay(FG_WebviewPage page, String action, String args) {
        H5.exec(page, "Pay", action, args, "Pay-" + action);
        // exec already idles once; this second idle runs replies the pay classes post to the main
        // looper during that first pass.
        shadowOf(Looper.getMainLooper()).idle();   // the pay stand-ins answer on the main looper
    }

    @Test
    public void payPageHandsThePageItsPayResultAndEachPayReachesItsStandIn() throws Exception {
        H5_PageForward.h5PayPage(H5.ctx(), FinalData.h5_domian_api + "#/security/pay", "充值", 2005, true, PAY_RESULT);
        Activity screen = H5.openStarted(app);
        FG_WebviewPage page = H5.page(screen);
        // h5PayPage must give the pay fragment class, not the plain FG_WebviewPage.
        assertEquals(FG_PayWebviewPage.class, page.getClass());
        pay(page, "masterfollowpay", "[]");
        assertEquals(PAY_RESULT, new JSONObject(H5.message(page, "Pay-masterfollowpay")).getString("payResult"));

        pay(page, "weifutongPay", "[{\"token_id\":\"tk1\",\"trade_type\":\"pay.weixin.wappay\",\"paynumber\":\"P1\"}]");
        // While unpaid, the request still reaches PayPlugin with its token_id, and the page shows
        // the failure toast.
        assertEquals("tk1", PayPlugin.lastRequest.getTokenId());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        PayPlugin.setPaid(true);
        try {
            pay(page, "weifutongPay", "[{\"token_id\":\"tk2\",\"trade_type\":\"pay.weixin.wappay\",\"paynumber\":\"P2\"}]");
        } finally {
            // The reset sits in finally so that a failing pay call cannot leave the next calls
            // paid.
            PayPlugin.setPaid(false);
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A successful weifutongPay loads the host plus H5_PAY_RESULT plus the paynumber, which is
        // P2 here.
        assertEquals(FinalData.h5_domian_api + FinalData.H5_PAY_RESULT + "P2", H5.loaded(page));

        pay(page, "zhangyifuPay", "[{\"url\":\"" + FinalData.h5_domian_api + "#/security/pay?zyf=1\"}]");
        // zhangyifuPay loads nothing in place; it starts a screen that hosts
        // FG_ThirdPayWebviewPage with pageType 2006 in its bundle.
        Intent zyf = app.next(screen);
        assertEquals(FG_ThirdPayWebviewPage.class.getName(), zyf.getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));
        assertEquals(2006, zyf.getBundleExtra(AC_ContainFGBase.KEY_BUNDLE).getInt("pageType"));

        // No reply is checked for kj; the test only needs it to run without throwing.
        pay(page, "kj", "[{\"rechargeUrl\":\"biz_content=1\"}]");   // Alipay's own PayTask, on a worker thread
        pay(page, "sendUrl", "[{\"url\":\"\"}]");
        // sendUrl with an empty url answers its own callback with status 0.
        assertEquals(0, H5.reply(page, "Pay-sendUrl").getInt("status"));

        // a page that is not the pay page asks for the pay result and pays with Alipay too
        H5_PageForward.h5ForwardToH5Page(H5.ctx(), FinalData.h5_domian_api + "#/gold", "我的金币", 2023, true);
        FG_WebviewPage plain = H5.page(H5.openStarted(app));
        pay(plain, "masterfollowpay", "[]");
        // A page opened without a pay result answers masterfollowpay with an empty payResult.
        assertEquals("", new JSONObject(H5.message(plain, "Pay-masterfollowpay")).getString("payResult"));
        pay(plain, "kj", "[{\"rechargeUrl\":\"biz_content=2\"}]");
    }

    @Test
    public void huaweiPayAnswersUnpaidUnlessTheTestPays() throws Exception {
        String brand = Build.BRAND;
        Bundle meta = shadowOf(H5.ctx().getPackageManager()).getInternalMutablePackageInfo(H5.ctx().getPackageName())
                .applicationInfo.metaData;
        // BRAND and the manifest's UMENG_CHANNEL meta-data are changed only for this test; the
        // finally puts BRAND back and sets the channel to local, which PluginTest's Token check
        // expects.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
        meta.putString("UMENG_CHANNEL", "huawei");
        try {
            Activity screen = openPayPage(HuaweiBuildPayPage.class);
            FG_WebviewPage page = H5.page(screen);
            String req = "[{\"productName\":\"元宝\",\"amount\":\"0.01\",\"requestId\":\"HW1\",\"sdkChannel\":1}]";
            pay(page, "huaweipay", req);
            // While HuaweiPay is unpaid, no URL containing payresult is loaded.
            assertFalse(H5.loaded(page).contains("payresult"));   // cancelled: no result page
            HuaweiPay.setPaid(true);
            try {
                pay(page, "huaweipay", req);
            } finally {
                HuaweiPay.setPaid(false);
            }
            // The paid call loads the host plus H5_PAY_RESULT_NEW plus the requestId, HW1;
            // weifutongPay uses H5_PAY_RESULT instead.
            assertEquals(FinalData.h5_domian_api + FinalData.H5_PAY_RESULT_NEW + "HW1", H5.loaded(page));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
            meta.putString("UMENG_CHANNEL", "local");
        }
    }

    @Test
    public void startSkipAppPayTypeOpensTheThirdPartyPayPage() throws Exception {
        H5_PageForward.h5ForwardToH5Page(H5.ctx(), FinalData.h5_domian_api + "#/convert", "兑换礼品", 2023, true);
        Activity screen = H5.openStarted(app);
        FG_WebviewPage page = H5.page(screen);

        // Page type 2006 with jumpType 2 opens the third-party pay page, which loads the relative
        // url appended to the host.
        H5.exec(page, "SkipApp", "startSkipApp", "[{\"title\":\"支付\",\"pageType\":2006,\"jumpType\":2,"
                + "\"url\":\"#/security/pay?paynumber=P9\",\"params\":{}}]", "SkipApp0");
        Activity third = app.open(app.next(screen));
        FG_WebviewPage thirdPage = H5.page(third);
        assertEquals(FG_ThirdPayWebviewPage.class, thirdPage.getClass());
        assertEquals(FinalData.h5_domian_api + "#/security/pay?paynumber=P9", H5.loaded(thirdPage));
        // the pay page hands the pay app's link to the system
        assertTrue(shadowOf(thirdPage.appView).getWebViewClient().shouldOverrideUrlLoading(thirdPage.appView, "weixin://wap/pay?prepayid=9"));
        assertEquals("weixin://wap/pay?prepayid=9", app.next(third).getDataString());
        third.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(third.isFinishing());

        // When params carry html markup and the url is empty, the new page renders that markup
        // through loadDataWithBaseURL.
        String html = "<form action='https://pay.example/zyf'></form>";
        H5.exec(page, "SkipApp", "startSkipApp", "[{\"title\":\"支付\",\"pageType\":2006,\"jumpType\":2,\"url\":\"\","
                + "\"params\":{\"html\":" + JSONObject.quote(html) + ",\"payCode\":\"ZYF_WX\"}}]", "SkipApp1");
        FG_WebviewPage rendered = H5.page(app.open(app.next(screen)));
        assertEquals(html, shadowOf(rendered.appView).getLastLoadDataWithBaseURL().data);

        // When the html value is an app link rather than markup, it is started from the original
        // screen as an ACTION_VIEW intent with that link as data.
        H5.exec(page, "SkipApp", "startSkipApp", "[{\"title\":\"支付\",\"pageType\":2006,\"jumpType\":2,\"url\":\"\","
                + "\"params\":{\"html\":\"alipays://platformapi/startapp?appId=1\",\"payCode\":\"ALI\"}}]", "SkipApp2");
        Intent external = app.next(screen);
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("alipays://platformapi/startapp?appId=1", external.getDataString());

        // With checkActivities(true), starting an intent that no activity resolves fails, so the
        // same link now only shows the not-installed toast.
        shadowOf(H5.ctx()).checkActivities(true);   // no pay app installed to take the link
        H5.exec(page, "SkipApp", "startSkipApp", "[{\"title\":\"支付\",\"pageType\":2006,\"jumpType\":2,\"url\":\"\","
                + "\"params\":{\"html\":\"alipays://platformapi/startapp?appId=1\",\"payCode\":\"ALI\"}}]", "SkipApp3");
        assertEquals(screen.getString(R.string.pay_app_not_installed), ShadowToast.getTextOfLatestToast());
    }
}
