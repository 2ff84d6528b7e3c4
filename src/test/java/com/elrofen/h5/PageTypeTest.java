/*
 * Opens FG_WebviewPage pages through H5_PageForward with different page types and checks what each
 * type changes on screen or in the replies sent to the page. Each test opens its pages with the
 * private open helper and then acts for the page with the H5 helpers: it reports the load
 * finished, calls plugins through the JavaScript interface and reads the callback JavaScript the
 * WebView last loaded. The TestSupport rule provides opening screens, the started intents, login
 * and the address store that all three tests use.
 */
package com.elrofen.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.AC_Main;
import com.elrofen.h5.droidplugin.DroidGap;
import com.elrofen.h5.ui.activity.home.FG_WebviewPage;
import com.elrofen.h5.utils.H5_PageForward;
import com.elrofen.stub.Store;
import com.elrofen.utils.FinalData;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a page's type changes: the 2023 share entry, the 2011 order address, the close notice. */
@RunWith(RobolectricTestRunner.class)
public class PageTypeTest {

    /**
     * The rule wraps every test; app.open, app.next, app.login, app.until and app.store below all
     * come from it.
     */
    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * Forwarding from the application context leaves the started intent on the application's
     * shadow, which is where H5.openStarted takes it from.
     */
    private FG_WebviewPage open(String url, String title, int pageType) throws Exception {
        H5_PageForward.h5ForwardToH5Page(H5.ctx(), url, title, pageType, true);
        return H5.page(H5.openStarted(app));
    }

    @Test
    public void sharePageShowsShareAndOpensThePanelWithThePageShareElements() throws Exception {
        String url = FinalData.h5_domian_api + "#/gold";
        FG_WebviewPage page = open(url, "我的金币", 2023);
        // The share entry lives in the header's custom slot and stays hidden until the page sends
        // its share elements.
        TextView share = (TextView) page.getView().findViewById(R.id.tv_head_custom);
        assertFalse(share.isShown());
        // finished must come before the check below, because it runs onPageFinished, and that is
        // what makes the page load the share-reading script.
        H5.finished(page);
        assertTrue(H5.loaded(page).contains("window.myInterfaceName.invokeShareContent("));   // reads the share elements
        ((DroidGap.JsInterface) shadowOf(page.appView).getJavascriptInterface(DroidGap.JS_INTERFACE_NAME))
                .invokeShareContent(H5.shareInfo(url, false));
        // The entry appears only after invokeShareContent receives the nine-field string that
        // H5.shareInfo builds from the served HTML.
        assertTrue(share.isShown());
        assertEquals(page.getString(R.string.share), share.getText().toString());

        share.performClick();
        // The click adds the panel through the child fragment manager; idling the main looper
        // commits that transaction before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment panel = page.getChildFragmentManager().findFragmentByTag("shareView");
        assertNotNull(panel);
        String html = H5.get(url);
        assertEquals(H5.attr(html, "data-title", "data"), panel.getArguments().getString("title"));
        assertEquals(H5.attr(html, "data-content", "data"), panel.getArguments().getString("desc"));
        // Title and desc are checked against the served attributes, but shareUrl is checked
        // against a fixed path on the host.
        assertEquals(FinalData.h5_domian_api + "share", panel.getArguments().getString("shareUrl"));
    }

    @Test
    public void orderPageReceivesTheAddressPickedInTheAddressList() throws Exception {
        // A logged-in user with one saved address gives the address list opened later a row to
        // pick.
        Store.User u = app.login();
        Store.Address a = new Store.Address();
        a.name = "张三";
        a.mobile = "13800000000";
        a.proId = 33;
        a.cityId = 3301;
        a.areaId = "330106";
        a.detail = "文三路 1 号";
        app.store.saveAddress(u, a);

        AC_Main main = app.open(AC_Main.class, null);
        main.findViewById(R.id.iv_bottom_1).performClick();   // gifts: #/convert
        Activity screen = app.open(app.next(main));
        FG_WebviewPage page = H5.page(screen);
        // register leaves callback PluginCommon0 pending, and the picked address arrives on it
        // later, so the reply is read there and not from App0 or SkipApp0.
        H5.exec(page, "PluginCommon", "register", "[]", "PluginCommon0");
        // the page's "选择收货地址" button: H5.app(22, '', {pageType: 2011}); H5.skip(6040, 1)
        H5.exec(page, "App", "app", "[{\"type\":22,\"message\":\"\",\"params\":{\"pageType\":2011}}]", "App0");
        H5.exec(page, "SkipApp", "startSkipApp", "[{\"title\":\"\",\"pageType\":6040,\"jumpType\":1,\"url\":\"\",\"params\":{}}]", "SkipApp0");
        Activity list = app.open(app.next(screen));
        final ListView rows = (ListView) list.findViewById(R.id.lv_address);
        // The list fills asynchronously, so the test waits for a row before clicking one.
        app.until("the addresses", () -> rows.getAdapter().getCount() > 0);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);

        // Picking a row finishes the list and sends the address as JSON in the message of the
        // pending register callback.
        assertTrue(list.isFinishing());
        JSONObject address = new JSONObject(H5.message(page, "PluginCommon0"));
        assertEquals("张三", address.getString("ConsigneeName"));
        assertEquals("文三路 1 号", address.getString("DetailAddress"));
    }

    @Test
    public void closingAPageSendsItsPageTypeToThePageBelow() throws Exception {
        FG_WebviewPage below = open(FinalData.h5_domian_api + "#/gold", "我的金币", 2023);
        // Each page registers, which leaves its own callback (below1, top1) pending.
        H5.exec(below, "PluginCommon", "register", "[]", "below1");
        FG_WebviewPage top = open(FinalData.h5_domian_api + "rule/index.html", "规则", 2010);
        H5.exec(top, "PluginCommon", "register", "[]", "top1");

        // Back closes the top screen, and the top page's type, 2010, reaches the page below as a
        // string message on its pending callback.
        top.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(top.getActivity().isFinishing());
        assertEquals("2010", H5.message(below, "below1"));
    }
}
