/*
 * Tests the delivery address screens against addresses stored in app.store for the logged-in user.
 * Each test logs in, seeds addresses through save and opens FG_Address_List, either from FG_My's
 * ll_received row or directly with the SURE_ORDER bundle. The rows it shows are then compared with
 * the Store. Adding and editing go through FG_Add_Address, whose header button saves and whose
 * area comes from the BottomDialog picker. Afterwards the test reads the Store and waits for the
 * list that stayed open to refresh.
 */
package com.elrofen.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.my.FG_My;
import com.elrofen.activity.my.address.FG_Add_Address;
import com.elrofen.activity.my.address.FG_Address_List;
import com.elrofen.bean.eventtypes.ET_OrderSpecialLogic;
import com.elrofen.bean.my.city.BN_Orgian;
import com.elrofen.stub.Store;
import com.elrofen.utils.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Delivery addresses: the list from FG_My, add with the area picker, edit, delete, pick for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * Assigned by app.login() at the start of each test; save attaches addresses to it, so it must
     * be set before any save call.
     */
    private Store.User user;

    /**
     * Every seeded address gets province 33, city 3301 and area "330106", which the edit test
     * shows the form rendering as 浙江省 杭州市 西湖区. State 2 marks the default address and 1 any other.
     */
    private Store.Address save(String name, String mobile, String detail, boolean isDefault) {
        Store.Address a = new Store.Address();
        a.name = name;
        a.mobile = mobile;
        a.proId = 33;
        a.cityId = 3301;
        a.areaId = "330106";
        a.detail = detail;
        a.state = isDefault ? 2 : 1;
        return app.store.saveAddress(user, a);
    }

    /** FG_My's ll_received opens the list. */
    private Activity openListFromMy() throws Exception {
        // Opens FG_My on its own container screen and taps the row, then checks that the screen it
        // started holds an FG_Address_List.
        Activity my = app.open(AC_ContainFGBase.createIntent(RuntimeEnvironment.getApplication(), FG_My.class.getName(), ""));
        my.findViewById(R.id.ll_received).performClick();
        return open(app.next(my), FG_Address_List.class);
    }

    private Activity open(Intent intent, Class<?> fragment) throws Exception {
        AC_ContainFGBase screen = (AC_ContainFGBase) app.open(intent);
        // Every screen here is an AC_ContainFGBase, so the fragment class is what tells the list
        // from the form.
        assertEquals(fragment, screen.getFragment().getClass());
        return screen;
    }

    private static ListView rows(Activity list) {
        return (ListView) list.findViewById(R.id.lv_address);
    }

    /** The texts of each row as the adapter binds them. */
    private static List<List<String>> rowTexts(Activity list) {
        ListView lv = rows(list);
        List<List<String>> out = new ArrayList<>();
        // Each row view is built fresh with no recycled view, so the texts are what the adapter
        // binds for that position now, in adapter order.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) out.add(TestSupport.texts(lv.getAdapter().getView(i, null, lv)));
        return out;
    }

    private void waitRows(Activity list, int n) throws Exception {
        // Waits until the list view is visible and holds exactly n rows; with no addresses the
        // list is GONE and the empty view shows instead.
        app.until(n + " rows", () -> rows(list).getVisibility() == View.VISIBLE && rows(list).getAdapter().getCount() == n);
    }

    private static void type(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private void saveExpectingToast(Activity form, int message) {
        ShadowToast.reset();
        // tv_head_custom is the form's save button. The toast is read straight after the click
        // with no wait, so each of these checks must fail within the click.
        form.findViewById(R.id.tv_head_custom).performClick();
        assertEquals(form.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private static BottomDialog picker() {
        // Returns the first BottomDialog still showing among the dialogs Robolectric recorded, or
        // null while none is up.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof BottomDialog && d.isShowing()) return (BottomDialog) d;
        return null;
    }

    /** Taps the picker's item of that name at the level it shows. */
    private static void pick(BottomDialog dialog, String name) {
        // The same dialog steps down one level per pick, so each call must name an item at the
        // level now shown. A name that is not offered fails the test with an AssertionError.
        ListView lv = (ListView) dialog.findViewById(R.id.lv_orgian);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (name.equals(((BN_Orgian) lv.getAdapter().getItem(i)).getName())) {
                lv.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /**
     * Seeds a default address and a normal one after the empty state is seen, then opens the list
     * again. Only the default row carries the extra 默认 text, which is why its row has five texts
     * and the other row four.
     */
    @Test
    public void listShowsNoAddressThenRowsWithTheDefaultMark() throws Exception {
        user = app.login();
        Activity list = openListFromMy();
        app.until("the empty view", () -> list.findViewById(R.id.ll_no_address).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows(list).getVisibility());

        save("张三", "13800000001", "文三路1号", true);
        save("李四", "13800000002", "文三路2号", false);
        Activity again = openListFromMy();
        waitRows(again, 2);
        assertEquals(View.GONE, again.findViewById(R.id.ll_no_address).getVisibility());
        assertEquals(Arrays.asList(Arrays.asList("张三", "13800000001", "默认", "文三路1号", "编辑"),
                Arrays.asList("李四", "13800000002", "文三路2号", "编辑")), rowTexts(again));
    }

    @Test
    public void addChecksInOrderPicksTheAreaAndSaves() throws Exception {
        user = app.login();
        Activity list = openListFromMy();
        app.until("the empty view", () -> list.findViewById(R.id.ll_no_address).getVisibility() == View.VISIBLE);
        // The list's header button opens the add form. The checks then run for name, mobile, area
        // and detail, and each needs the earlier fields filled before its own toast shows.
        list.findViewById(R.id.tv_head_custom).performClick();
        Activity form = open(app.next(list), FG_Add_Address.class);

        saveExpectingToast(form, R.string.address_name_null);
        type(form, R.id.et_name, "王五");
        saveExpectingToast(form, R.string.address_mobile_null);
        type(form, R.id.et_mobile, "13900000003");
        saveExpectingToast(form, R.string.address_area_null);

        form.findViewById(R.id.tv_area).performClick();
        app.until("the area picker", () -> picker() != null);
        BottomDialog dialog = picker();
        // Picking province, city and area in turn closes the picker and writes the three names,
        // separated by spaces, into tv_area.
        pick(dialog, "广东省");
        pick(dialog, "深圳市");
        pick(dialog, "南山区");
        assertFalse(dialog.isShowing());
        assertEquals("广东省 深圳市 南山区", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());

        saveExpectingToast(form, R.string.address_detail_null);
        type(form, R.id.et_address_detail, "科技园1栋");
        form.findViewById(R.id.tv_head_custom).performClick();
        app.until("the form to close", form::isFinishing);

        List<Store.Address> stored = app.store.addresses(user);
        assertEquals(1, stored.size());
        Store.Address a = stored.get(0);
        // The picked names are saved as ids 44, 4403 and "440305". The user's only address is
        // stored with state 2, though the default mark was never tapped.
        assertEquals(Arrays.asList("王五", "13900000003", "44", "4403", "440305", "科技园1栋", "2"),
                Arrays.asList(a.name, a.mobile, "" + a.proId, "" + a.cityId, a.areaId, a.detail, "" + a.state));
        // The list left open under the form refreshes on its own, so the test waits for its single
        // row instead of reopening it.
        waitRows(list, 1);
        assertEquals(Arrays.asList("王五", "13900000003", "默认", "科技园1栋", "编辑"), rowTexts(list).get(0));
    }

    @Test
    public void editFillsTheFormSavesAndMovesTheDefaultMark() throws Exception {
        user = app.login();
        save("张三", "13800000001", "文三路1号", true);
        Store.Address other = save("李四", "13800000002", "文三路2号", false);
        Activity list = openListFromMy();
        waitRows(list, 2);
        // Row 1 is the non-default address, since the default is listed first; tapping it opens
        // the form filled with that address and with tv_delete visible.
        rows(list).performItemClick(null, 1, 1);
        Activity form = open(app.next(list), FG_Add_Address.class);

        assertEquals("李四", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13800000002", ((TextView) form.findViewById(R.id.et_mobile)).getText().toString());
        assertEquals("浙江省 杭州市 西湖区", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("文三路2号", ((TextView) form.findViewById(R.id.et_address_detail)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_delete).getVisibility());

        type(form, R.id.et_name, "李四四");
        // The saved area stays "330106" because no new area was picked.
        form.findViewById(R.id.iv_selected).performClick();   // make it the default
        form.findViewById(R.id.tv_head_custom).performClick();
        app.until("the form to close", form::isFinishing);

        Store.Address edited = app.store.address(user, other.id);
        assertEquals(Arrays.asList("李四四", "330106", "2"), Arrays.asList(edited.name, edited.areaId, "" + edited.state));
        // Making the address the default reorders the list; the old default keeps its row but
        // loses the 默认 text.
        app.until("the list to show the new default first", () -> rowTexts(list).get(0).get(0).equals("李四四"));
        assertEquals(Arrays.asList(Arrays.asList("李四四", "13800000002", "默认", "文三路2号", "编辑"),
                Arrays.asList("张三", "13800000001", "文三路1号", "编辑")), rowTexts(list));
    }

    @Test
    public void deleteAsksThenDeletesAndTheListRefreshes() throws Exception {
        user = app.login();
        save("张三", "13800000001", "文三路1号", true);
        Store.Address gone = save("李四", "13800000002", "文三路2号", false);
        Activity list = openListFromMy();
        waitRows(list, 2);
        // Here the form is opened through the row's tv_edit button rather than a row tap, and it
        // still opens FG_Add_Address for that address.
        rows(list).getAdapter().getView(1, null, rows(list)).findViewById(R.id.tv_edit).performClick();
        Activity form = open(app.next(list), FG_Add_Address.class);

        form.findViewById(R.id.tv_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(form.getString(R.string.sure_to_delete), ((TextView) ask.findViewById(R.id.tv_nifty_message)).getText().toString());
        ShadowToast.reset();
        // btn_nifty_2 confirms the sure_to_delete dialog; the toast was reset just before, so the
        // later check sees only the delete toast.
        ask.findViewById(R.id.btn_nifty_2).performClick();
        app.until("the form to close", form::isFinishing);

        assertEquals(form.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isShowing());
        assertEquals(1, app.store.addresses(user).size());
        // The address left must be the default seeded first, and the list that stayed open must
        // drop to one row.
        assertFalse(app.store.addresses(user).get(0).id == gone.id);
        waitRows(list, 1);
        assertEquals("张三", rowTexts(list).get(0).get(0));
    }

    /** Receives the address an order screen would get. */
    public static class OrderPage {
        /**
         * onEvent adds one entry per event received, in the order they arrive.
         */
        final List<ET_OrderSpecialLogic> got = new ArrayList<>();

        @Subscribe
        public void onEvent(ET_OrderSpecialLogic et) {
            got.add(et);
        }
    }

    /**
     * In SURE_ORDER mode a row tap does not open the form. Within the click it posts one
     * ET_OrderSpecialLogic with TASKID_ORDER_ADDRESS and the picked address, then finishes the
     * list.
     */
    @Test
    public void pickForAnOrderPostsTheAddressAndCloses() throws Exception {
        user = app.login();
        save("张三", "13800000001", "文三路1号", true);
        Store.Address picked = save("李四", "13800000002", "文三路2号", false);
        OrderPage order = new OrderPage();
        EventBus.getDefault().register(order);
        try {
            // as the H5 page's startSkipApp 6040 opens it (PI_SkipApp)
            Activity list = open(AC_ContainFGBase.createIntent(RuntimeEnvironment.getApplication(),
                    FG_Address_List.class.getName(), "", FG_Address_List.createBundle("SURE_ORDER")), FG_Address_List.class);
            waitRows(list, 2);
            rows(list).performItemClick(null, 1, 1);
            assertEquals(1, order.got.size());
            assertEquals(ET_OrderSpecialLogic.TASKID_ORDER_ADDRESS, order.got.get(0).taskId);
            assertNotNull(order.got.get(0).address);
            assertEquals(picked.id, order.got.get(0).address.getId());
            assertEquals("李四", order.got.get(0).address.getName());
            assertTrue(list.isFinishing());
        } finally {
            // Unregistering in finally takes the subscriber off the shared default bus even when
            // an assertion fails, so later tests do not feed it.
            EventBus.getDefault().unregister(order);
        }
    }
}
