/*
 * Robolectric tests for the app's web page screen, opened either from main or through
 * H5_PageForward. They check the header title, the URL the WebView loads, Back over WebView
 * history, the hybrid page's pageFrom rule, result handling and the no-network view. H5 helpers
 * find the page fragment in a screen and read the URL it loaded. H5.openStarted opens the activity
 * the last forward call started, so each forward call must be followed by its openStarted before
 * the next one.
 */
package com.elrofen.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

import com.common.android.library_common.util_ui.AC_WebViewContainBase;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.AC_Main;
import com.elrofen.h5.ui.activity.home.FG_WebviewPage;
import com.elrofen.h5.utils.H5_PageForward;
import com.elrofen.utils.FinalData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** A web page: header title, the stand-in's page in the WebView, the no-network view, Back. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * One ACTION_DOWN Back event is shared by every test; dispatching it on the screen reaches the
     * page's own Back handling.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void goldPageShowsTitleLoadsTheStandInPageAndBackWalksHistoryThenCloses() throws Exception {
        AC_Main main = app.open(AC_Main.class, null);
        main.findViewById(R.id.fl_gold).performClick();
        Activity screen = app.open(app.next(main));
        assertEquals(AC_WebViewContainBase.class, screen.getClass());
        FG_WebviewPage page = H5.page(screen);
        assertTrue(TestSupport.texts(page.getView()).contains(main.getString(R.string.my_gold)));
        String url = FinalData.h5_domian_api + "#/gold";
        // The gold button routes to the #/gold route on the H5 domain. H5.get fetches that URL,
        // and the data-title check shows the served page has the expected markup.
        assertEquals(url, H5.loaded(page));
        assertTrue(H5.get(url).contains("id=\"data-title\""));

        // Two history entries give the WebView a page to return to. The first Back must be spent
        // on one goBack with the screen left open, and the second Back then finishes the screen.
        shadowOf(page.appView).pushEntryToHistory(url);
        shadowOf(page.appView).pushEntryToHistory(FinalData.h5_domian_api + "#/convert");
        screen.dispatchKeyEvent(BACK);
        assertEquals(1, shadowOf(page.appView).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        screen.dispatchKeyEvent(BACK);
        assertTrue(screen.isFinishing());
    }

    /** A hybrid 2003 page keeps its own pageFrom: its Back closes the pay page under it too. */
    @Test
    public void hybridPageBackClosesThePayPageAfterAnotherPageOpened() throws Exception {
        String url = FinalData.h5_domian_api + "#/convert";
        // The request code picks the page kind: 2006 opens the pay page, 2003 with H5_HYBIRD opens
        // a hybrid page, and 2023 opens a plain page. The plain page opened last must not reset
        // the pageFrom that the hybrid page holds.
        H5_PageForward.h5ForwardToH5Page(H5.ctx(), url, "充值", 2006, true);
        Activity pay = H5.openStarted(app);
        H5_PageForward.h5ForwardToH5Page(H5.ctx(), url, "兑换", 2003, true, "H5_HYBIRD");
        Activity hybrid = H5.openStarted(app);
        H5_PageForward.h5ForwardToH5Page(H5.ctx(), url, "金币", 2023, true);
        H5.openStarted(app);
        hybrid.dispatchKeyEvent(BACK);
        assertTrue(hybrid.isFinishing());
        assertTrue(pay.isFinishing());
    }

    /** A result of another request code without extras reads as a failed pay. */
    @Test
    public void aResultWithoutExtrasIsAFailedPay() throws Exception {
        H5_PageForward.h5ForwardToH5Page(H5.ctx(), FinalData.h5_domian_api + "#/convert", "兑换", 2023, true);
        // Request code 1 with an empty Intent carries no pay extras, so the handler takes its
        // failure branch and toasts.
        H5.page(H5.openStarted(app)).activityForResultHandler(1, Activity.RESULT_OK, new Intent());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkTheNoNetworkViewShowsAndItsTapReloads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) H5.ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Swaps in a disconnected Wi-Fi info before the page opens, so the page starts in its
        // no-network state. The original info is kept in online so it can be restored later.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        String url = FinalData.h5_domian_api + "#/level";
        H5_PageForward.h5ForwardToH5Page(H5.ctx(), url, "我的等级", 2023, true);
        Activity screen = H5.openStarted(app);
        FG_WebviewPage page = H5.page(screen);
        View noNetwork = screen.findViewById(R.id.nonetwork_layout);
        View content = screen.findViewById(R.id.webview_contain);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        View pageArea = (View) content.getParent();   // below the header, filled by the no-network view
        // The no-network view must fill the whole area under the header rather than wrap its
        // content, and that area must already be laid out with a non-zero height.
        assertTrue(pageArea.getHeight() > 0 && noNetwork.getHeight() == pageArea.getHeight());

        // While still offline, a tap only toasts the network warning and does not reload.
        noNetwork.performClick();
        assertEquals(screen.getString(R.string.network_unnormal), ShadowToast.getTextOfLatestToast());

        // Restoring the saved network info lets the next tap reload the page.
        shadowOf(cm).setActiveNetworkInfo(online);
        page.appView.loadUrl("about:blank");   // the WebView's own error page
        noNetwork.performClick();
        // The tap must reload the page's own URL, not the blank page the WebView holds now.
        assertEquals(url, H5.loaded(page));
        // Reporting the load as finished is what hides the no-network view and shows the content
        // again.
        H5.finished(page);
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
