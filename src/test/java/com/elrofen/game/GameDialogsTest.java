/*
 * Checks the dialogs opened from the game lobby, and the draw-question dialog on AC_Main. click
 * taps a lobby view, idles the main looper and finds the DialogFragment by its tag on the lobby
 * fragment's child FragmentManager. It returns the dialog window's root view, so the dialog's
 * content can be searched. Expected rows are computed from the Store's awards, charts, ranks and
 * recorded games for today and yesterday. Some tests log in first because the rank and history
 * dialogs show the current player's own rows.
 */
package com.elrofen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.AC_Main;
import com.elrofen.stub.Store;
import com.elrofen.utils.FinalData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The lobby's dialogs (prizes, rules, today's and the previous ranks, my history) and AC_Main's draw question. */
@RunWith(RobolectricTestRunner.class)
public class GameDialogsTest {

    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * Formats an issue day as month and day with Chinese month and day marks; March 5, for
     * example, becomes 03月05日.
     */
    private static final DateTimeFormatter MMDD = DateTimeFormatter.ofPattern("MM月dd日");

    /** Clicks a view of the lobby and returns the dialog it shows (by its tag, the class's simple name). */
    private static View click(AC_ContainFGBase lobby, int id, String dialog) {
        lobby.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = lobby.getFragment().getChildFragmentManager();
        // If no fragment has the tag, the cast and getDialog chain throws, so a dialog that did
        // not open fails the test here.
        return ((DialogFragment) fm.findFragmentByTag(dialog)).getDialog().getWindow().getDecorView();
    }

    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int badge(View row) {
        // Reads the resource id the badge drawable was created from, so badges are compared as
        // drawable resources, not as images.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_rank)).getDrawable()).getCreatedFromResId();
    }

    /** Rows 1-3 carry the badges j1-j3, the 4th its order number; each row names its player, in chart order. */
    private static void assertChartRows(ListView lv, List<Store.Rank> chart) {
        // The list holds at most 100 rows, so a chart of 150 shows 100 and a chart of 3 shows 3.
        // Only the first four rows are checked, or fewer when the chart is shorter.
        assertEquals(Math.min(chart.size(), 100), lv.getAdapter().getCount());
        int[] badges = {R.drawable.j1, R.drawable.j2, R.drawable.j3};
        for (int i = 0; i < 4 && i < chart.size(); i++) {
            View row = row(lv, i);
            assertEquals(chart.get(i).user.nickName, text(row, R.id.tv_nickname));
            assertEquals(String.valueOf(chart.get(i).wins), text(row, R.id.tv_star_num));
            if (i < 3) {
                assertEquals(badges[i], badge(row));
                assertEquals(View.GONE, row.findViewById(R.id.tv_num).getVisibility());
            } else {
                // The fourth row shows its order "4" and hides the badge, while each of the first
                // three shows a badge and hides the number.
                assertEquals("4", text(row, R.id.tv_num));
                assertEquals(View.GONE, row.findViewById(R.id.iv_rank).getVisibility());
            }
        }
    }

    @Test
    public void prizeListShowsARowPerRangeWithItsImages() throws Exception {
        AC_ContainFGBase lobby = GameLobbyTest.openLobby(app);
        ListView lv = (ListView) click(lobby, R.id.iv_top_1, "FG_GamePrize_Dialog").findViewById(R.id.lv_prize);
        app.until("the prizes", () -> lv.getAdapter().getCount() > 0);
        // Rows follow the iteration order of app.store.awards; each row shows the entry's key and
        // a grid with one cell per image in its value.
        List<Map.Entry<String, List<String>>> awards = new ArrayList<>(app.store.awards.entrySet());
        assertEquals(awards.size(), lv.getAdapter().getCount());
        for (int i = 0; i < awards.size(); i++) {
            View row = row(lv, i);
            assertEquals(awards.get(i).getKey(), text(row, R.id.tv_num));
            assertEquals(awards.get(i).getValue().size(), ((GridView) row.findViewById(R.id.gv_prize)).getAdapter().getCount());
        }
    }

    @Test
    public void rulesLoadTheRulePage() throws Exception {
        AC_ContainFGBase lobby = GameLobbyTest.openLobby(app);
        WebView wv = (WebView) click(lobby, R.id.iv_top_2, "FG_GameHelp_Dialog").findViewById(R.id.wv_help);
        // The help URL is the H5 domain plus rule/index.html. The test also opens that URL itself
        // and reads one byte, so the page must be reachable over the network.
        String url = FinalData.h5_domian_api + "rule/index.html";
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        assertTrue(wv.getSettings().getJavaScriptEnabled());
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void todaysRanksShowMyRowOnlyWhenRanked() throws Exception {
        Store.User u = app.login();
        AC_ContainFGBase lobby = GameLobbyTest.openLobby(app);
        View d = click(lobby, R.id.fl_center_content, "FG_GameRank_Dialog");
        ListView lv = (ListView) d.findViewById(R.id.lv_rank);
        app.until("the chart", () -> lv.getAdapter().getCount() > 0);
        assertChartRows(lv, app.store.chart(LocalDate.now()));
        // The freshly logged-in player has played nothing, so the own-row block stays GONE. The
        // dialog is dismissed and the looper idled before reopening, so the tag lookup finds the
        // new dialog.
        assertEquals(View.GONE, d.findViewById(R.id.ll_mine).getVisibility());
        ((DialogFragment) lobby.getFragment().getChildFragmentManager().findFragmentByTag("FG_GameRank_Dialog")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // After one recorded game the player has a rank. An order above 100 shows as "100+" and a
        // lower one as the plain number, so 7 shows "7".
        app.store.recordGame(u, 5, 5, 0, 0);
        View mine = click(lobby, R.id.iv_rank, "FG_GameRank_Dialog").findViewById(R.id.ll_mine);
        app.until("my row", () -> mine.getVisibility() == View.VISIBLE);
        int order = app.store.rankOf(u, LocalDate.now()).order;
        assertEquals(order > 100 ? "100+" : String.valueOf(order), text(mine, R.id.tv_num));
        assertEquals(u.nickName, text(mine, R.id.tv_nickname));
        assertEquals("1", text(mine, R.id.tv_star_num));
    }

    @Test
    public void previousRanksShowYesterdaysIssueAndChart() throws Exception {
        AC_ContainFGBase lobby = GameLobbyTest.openLobby(app);
        View d = click(lobby, R.id.iv_top_3, "FG_GameRank_History_Dialog");
        ListView lv = (ListView) d.findViewById(R.id.lv_rank);
        app.until("the previous chart", () -> lv.getAdapter().getCount() > 0);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        String day = yesterday.format(MMDD);
        // The previous issue's title is issue_time_2 with yesterday's date filled in twice, and
        // its rows must match yesterday's chart.
        assertEquals(lobby.getString(R.string.issue_time_2, day, day), text(d, R.id.tv_issue_time));
        assertChartRows(lv, app.store.chart(yesterday));
    }

    @Test
    public void myHistoryListsMyIssuesNewestFirst() throws Exception {
        Store.User u = app.login();
        LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);
        // Two games yesterday and one today give two history rows, today's first, with the
        // expected star counts "0" and "2" in that order.
        app.store.recordGameOn(u, yesterday, 4, 5, 0, 0);
        app.store.recordGameOn(u, yesterday, 5, 5, 0, 0);
        app.store.recordGame(u, 1, 5, 0, 0);
        AC_ContainFGBase lobby = GameLobbyTest.openLobby(app);
        ListView lv = (ListView) click(lobby, R.id.fl_history, "FG_MyGameHistory_Dialog").findViewById(R.id.lv_history);
        app.until("my history", () -> lv.getAdapter().getCount() > 0);
        assertEquals(2, lv.getAdapter().getCount());
        LocalDate[] days = {today, yesterday};
        String[] stars = {"0", "2"};
        for (int i = 0; i < 2; i++) {
            View row = row(lv, i);
            String day = days[i].format(MMDD);
            assertEquals(lobby.getString(R.string.issue_time_2, day, day), text(row, R.id.tv_issue_time));
            assertEquals(stars[i], text(row, R.id.tv_star_num));
            int order = app.store.rankOf(u, days[i]).order;
            assertEquals(order > 100 ? "100+" : String.valueOf(order), text(row, R.id.tv_rank_num));
        }

        // a player with no games is told there is nothing yet
        app.login();
        ShadowToast.reset();
        ((DialogFragment) lobby.getFragment().getChildFragmentManager().findFragmentByTag("FG_MyGameHistory_Dialog")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        click(lobby, R.id.fl_history, "FG_MyGameHistory_Dialog");
        app.until("the no-data toast", () -> lobby.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));

        // the empty list that arrives after the lobby has gone is still told, not failed
        ShadowToast.reset();
        AC_ContainFGBase gone = GameLobbyTest.openLobby(app);
        // The history request starts and the lobby is destroyed before its answer is handled; that
        // late empty answer must still produce the no-data toast.
        gone.findViewById(R.id.fl_history).performClick();
        app.controller(gone).pause().stop().destroy();
        app.until("the no-data toast after leaving", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(lobby.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawQuestionOpensItsTwoPagesAndCloses() throws Exception {
        app.login();
        AC_Main main = app.open(AC_Main.class, null);
        // Each pass reopens the dialog. iv_btn_1 opens the draw-theme page and iv_btn_2 the
        // theme-list page, each with its title, while iv_close only closes. After every button the
        // dialog's tag is gone from the FragmentManager.
        String[][] pages = {{"#/drawOutTheme", main.getString(R.string.draw_question)}, {"#/themeList", main.getString(R.string.draw_list)}};
        int[] buttons = {R.id.iv_btn_1, R.id.iv_btn_2, R.id.iv_close};
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.iv_left_2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FG_DrawQuestion_Dialog");
            d.getDialog().findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(main.getSupportFragmentManager().findFragmentByTag("FG_DrawQuestion_Dialog"));
            if (i < 2) {
                Intent page = app.next(main);
                // The page URL is read from the started intent's bundle under "url", and the title
                // from its KEY_TITLE extra.
                assertEquals(FinalData.h5_domian_api + pages[i][0], page.getBundleExtra(AC_ContainFGBase.KEY_BUNDLE).getString("url"));
                assertEquals(pages[i][1], page.getStringExtra(AC_ContainFGBase.KEY_TITLE));
            }
        }
    }
}
