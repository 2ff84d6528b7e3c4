/*
 * Drives the message centre under Robolectric. Each test logs in through the TestSupport rule and
 * seeds or clears messages in app.store. It then opens FG_My and taps its messages row to reach
 * FG_MessageList, and checks what the list's adapter shows against app.store.notifies. Helpers
 * read only the adapter positions between the ListView's header and footer views, tap the
 * load-more footer and simulate a pull-to-refresh. The user field must be set before expectRows
 * runs, and my is set by openList, so a test logs in first and then opens the list.
 */
package com.elrofen.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.game.FG_Game;
import com.elrofen.activity.home.FG_WinGold;
import com.elrofen.activity.my.FG_My;
import com.elrofen.activity.my.message.FG_MessageList;
import com.elrofen.bean.my.message.BN_Notify;
import com.elrofen.h5.ui.activity.home.FG_WebviewPage;
import com.elrofen.stub.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The message centre: the paged list from FG_My, tapping a message, marking all read. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * A field initializer, so JUnit's new instance per test gives every test its own TestSupport
     * and with it its own store.
     */
    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * Set by each test from app.login(); expectRows asks the store for this user's messages, so it
     * must be assigned before expectRows is called.
     */
    private Store.User user;
    /**
     * The FG_My activity that openList opened, kept so a test can check its unread dot after the
     * list changed the messages.
     */
    private Activity my;

    /** FG_My's ll_msg opens the list. */
    private Activity openList() throws Exception {
        my = app.open(AC_ContainFGBase.createIntent(RuntimeEnvironment.getApplication(), FG_My.class.getName(), ""));
        my.findViewById(R.id.ll_msg).performClick();
        // app.next(my) takes the intent that the tap started; Robolectric doesn't launch it, so it
        // is opened here and its fragment checked.
        AC_ContainFGBase list = (AC_ContainFGBase) app.open(app.next(my));
        assertEquals(FG_MessageList.class, list.getFragment().getClass());
        return list;
    }

    private static ListView lv(Activity list) {
        return (ListView) list.findViewById(R.id.lv_refresh);
    }

    /** The messages the list's adapter shows (without the XListView's header and footer). */
    private static List<BN_Notify> shown(Activity list) {
        ListView lv = lv(list);
        List<BN_Notify> out = new ArrayList<>();
        // With one header, one footer and 20 messages, getCount() is 22, so i runs from 1 to 20
        // and exactly the 20 message positions are read.
        for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
            out.add((BN_Notify) lv.getAdapter().getItem(i));
        }
        return out;
    }

    /** Waits until the list shows n distinct messages, newest first, as the stand-in holds them. */
    private void expectRows(Activity list, int n) throws Exception {
        // The wait only needs at least n rows; the idle that follows lets a late or doubled page
        // land, so the checks below see it.
        app.until(n + " rows", () -> shown(list).size() >= n);
        app.idle(300);   // nothing more arrives
        List<Integer> ids = new ArrayList<>();
        // The id goes through its string form into an Integer, so the list compares with the
        // store's ids whatever type getId returns.
        for (BN_Notify m : shown(list)) ids.add(Integer.valueOf(m.getId() + ""));
        // Fails on a repeated id and also on extra rows: 25 distinct rows when 20 are expected
        // give a set of 25.
        assertEquals(n, new HashSet<>(ids).size());
        List<Integer> want = new ArrayList<>();
        // Comparing lists checks order as well as content, so the rows must match the store's own
        // order for its first n messages.
        for (Store.Notify m : app.store.notifies(user, 1, n)) want.add(m.id);
        assertEquals(want, ids);
    }

    private static View row(Activity list, int i) {
        ListView lv = lv(list);
        // Builds a fresh row view for message i from the adapter instead of reading an on-screen
        // child, so it works for rows that were never laid out.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    /** The load-more footer, tapped. */
    private static void loadMore(Activity list) {
        ListView lv = lv(list);
        // ListView.getAdapter() includes the header and footer views, so the last position is the
        // footer; the view built for it is clicked to trigger its listener.
        lv.getAdapter().getView(lv.getCount() - 1, null, lv).performClick();
    }

    /**
     * Drags the list down from its top, as a finger pulls to refresh; Robolectric does not draw, so
     * the end of the spinner's move, which calls the refresh listener, is signalled by hand.
     */
    private void pullDown(Activity list) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.findViewById(R.id.swipe_container);
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px from the top at the horizontal centre, where the list is at its
        // top and the layout may take the gesture.
        float x = swipe.getWidth() / 2f, y = 10;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 20 px, 10 ms apart, carry the finger from y 10 to y 410; the release
        // lands there at 220 ms.
        for (int i = 1; i <= 20; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 20, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + 400, 0));
        assertTrue("the pull starts a refresh", swipe.isRefreshing());
        // mCircleView is a private field of the support library, so a renamed field makes every
        // pull fail here with NoSuchFieldException.
        Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        circle.setAccessible(true);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(circle.get(swipe));
    }

    @Test
    public void listShowsRowsLoadsMoreAndRefreshesWithoutRepeats() throws Exception {
        // a finger-driven screen: out of touch mode the list keeps a selection, and its first
        // selectable row, under the XListView's empty header, counts as scrolled down
        boolean touchMode = ShadowWindowManagerGlobal.getInTouchMode();
        new Instrumentation().setInTouchMode(true);
        try {
            listPages();
        } finally {
            // Restored in finally, so the touch mode set above doesn't outlast this test even when
            // listPages fails.
            new Instrumentation().setInTouchMode(touchMode);
        }
    }

    private void listPages() throws Exception {
        user = app.login();   // 3 messages
        // 3 login messages plus these 22 make 25: a first page of 20, then the load-more adds the
        // remaining 5.
        for (int i = 1; i <= 22; i++) app.store.addNotify(user, 1, "标题" + i, "消息" + i, "");
        Activity list = openList();
        expectRows(list, 20);

        // notifies(user, 1, 1) yields the newest message, the last one added here, so the first
        // row must show its text and create time.
        Store.Notify newest = app.store.notifies(user, 1, 1).get(0);
        View first = row(list, 0);
        assertEquals(Arrays.asList("消息22", newest.create), TestSupport.texts(first));
        // The iv_read icon is visible on an unread row; the read-all test expects it GONE once
        // every message is read.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_read).getVisibility());

        loadMore(list);
        expectRows(list, 25);
        pullDown(list);
        // A refresh must replace the rows with page one only, 20 rows and not 25 plus 20, and stop
        // the spinner.
        expectRows(list, 20);
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swipe_container)).isRefreshing());
        loadMore(list);
        // A second load-more after the refresh reaching 25 again shows paging restarted from page
        // one.
        expectRows(list, 25);
    }

    /** A screen that shows the whole first page loads the next one by itself, once. */
    @Test
    @Config(qualifiers = "h4000dp")
    public void autoLoadOnATallScreenAppendsTheNextPageOnce() throws Exception {
        user = app.login();
        for (int i = 1; i <= 22; i++) app.store.addNotify(user, 1, "标题" + i, "消息" + i, "");
        Activity list = openList();
        // On a 4000 dp high screen the 20 rows don't fill the list, so it fetches page two by
        // itself; expectRows' idle and distinct-id check fail if it fetches twice.
        expectRows(list, 25);
    }

    @Test
    public void noMessagesShowsNoMessage() throws Exception {
        user = app.login();
        // Clears the messages that login adds, so the first load comes back empty.
        app.store.removeNotifies(user);
        Activity list = openList();
        View nothing = list.findViewById(R.id.ll_nothing);
        // The empty view appears only after the load answers, hence the wait rather than a direct
        // check.
        app.until("the empty view", () -> nothing.getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.no_message), ((TextView) list.findViewById(R.id.tv_nothing)).getText().toString());
    }

    @Test
    public void tapMarksReadAndOpensByType() throws Exception {
        user = app.login();   // newest first: type 2, type 1, type 0 with an H5 link
        Activity list = openList();
        expectRows(list, 3);
        List<Store.Notify> stored = app.store.notifies(user, 1, 3);
        List<String> opened = new ArrayList<>();
        Intent intent = null;
        for (int i = 0; i < 3; i++) {
            // The position is offset by the header count to hit message i; the id argument is not
            // used by these checks.
            lv(list).performItemClick(null, lv(list).getHeaderViewsCount() + i, i);
            intent = app.next(list);
            opened.add(intent.getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));
            final int k = i;
            // k is an effectively final copy of i for the lambda; state 1 is what the store holds
            // for a read message.
            app.until("message " + i + " read", () -> app.store.notifies(user, 1, 3).get(k).state == 1);
        }
        assertEquals(Arrays.asList(FG_WinGold.class.getName(), FG_Game.class.getName(), FG_WebviewPage.class.getName()), opened);
        // Only the last tapped message, type 0, opens the web page, so the final intent's bundle
        // must carry that message's linkUrl.
        assertEquals(stored.get(2).linkUrl, intent.getBundleExtra(AC_ContainFGBase.KEY_BUNDLE).getString("url"));
    }

    @Test
    public void hadReadMarksAllReadFromPageOneAndMyDotGoes() throws Exception {
        user = app.login();
        for (int i = 1; i <= 22; i++) app.store.addNotify(user, 1, "标题" + i, "消息" + i, "");
        Activity list = openList();
        View dot = my.findViewById(R.id.iv_msg_count);
        // The dot shows while the user has unread messages, so it must appear before anything is
        // read.
        app.until("FG_My's dot", () -> dot.getVisibility() == View.VISIBLE);
        expectRows(list, 20);
        // A second page is loaded first, so the reload after marking all read must drop back to
        // page one.
        loadMore(list);
        expectRows(list, 25);

        list.findViewById(R.id.tv_head_custom).performClick();
        app.until("all read on the stand-in", () -> !app.store.hasUnread(user));
        // A first row in state 1 shows the list reloaded after the mark-all, not just the store
        // changing.
        app.until("the list reloaded", () -> shown(list).size() > 0 && shown(list).get(0).getState() == 1);
        expectRows(list, 20);
        for (int i = 0; i < 20; i++) assertEquals(View.GONE, row(list, i).findViewById(R.id.iv_read).getVisibility());

        // FG_My refreshes its dot only when its activity comes back to the front, so a pause and
        // resume is needed before the dot can go.
        app.controller(my).pause().resume();
        app.until("FG_My's dot gone", () -> dot.getVisibility() == View.GONE);
    }
}
