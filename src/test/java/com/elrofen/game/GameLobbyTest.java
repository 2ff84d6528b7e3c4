/*
 * Tests the game lobby screen under Robolectric. Each test opens an AC_ContainFGBase hosting
 * FG_Game, seeds the store with players and played games, waits for the views that load later, and
 * compares them with values computed from the same store. The TestSupport rule handles login,
 * fresh phone numbers, activity launching and the queue of started intents that app.next reads, so
 * a test that needs a signed-in user logs in before opening the lobby.
 */
package com.elrofen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_Login;
import com.common.android.library_common.util_ui.AC_WebViewContainBase;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.game.FG_Game;
import com.elrofen.activity.game.FG_OnLineGame;
import com.elrofen.activity.game.FG_SingleGame;
import com.elrofen.stub.Store;
import com.elrofen.utils.FinalData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** FG_Game: the issue time, the top three, my gold, stars and rank, and the buttons that leave the lobby. */
@RunWith(RobolectricTestRunner.class)
public class GameLobbyTest {

    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * Starts the lobby the way the app does: createIntent takes FG_Game's class name as the
     * fragment to host, with an empty third argument.
     */
    static AC_ContainFGBase openLobby(TestSupport app) {
        return app.open(AC_ContainFGBase.class, AC_ContainFGBase.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), FG_Game.class.getName(), ""));
    }

    private static String text(AC_ContainFGBase lobby, int id) {
        return ((TextView) lobby.findViewById(id)).getText().toString();
    }

    /** A fresh player with wins games won today (5 of 5 right). */
    private Store.User player(int wins) {
        String mobile = app.freshMobile();
        String guid = app.store.sendSms(mobile, 1);
        Store.User p = app.store.register(mobile, "123456", app.store.lastSmsCode(mobile), guid, 0);
        for (int i = 0; i < wins; i++) app.store.recordGame(p, 5, 5, 0, 0);
        return p;
    }

    @Test
    public void lobbyShowsIssueTopThreeAndMyStarsRankAndGold() throws Exception {
        Store.User u = app.login();
        // One 5-of-5 game today is what gives the user the single star checked below and a rank
        // for today.
        app.store.recordGame(u, 5, 5, 0, 0);
        AC_ContainFGBase lobby = openLobby(app);
        // Score and rank views show this placeholder until their data arrives, so waiting until
        // neither tv_score_3 nor tv_rank_num shows it means the third chart row and my rank have
        // both loaded.
        String none = lobby.getString(R.string.game_placeholder);
        app.until("the issue, top three and my rank", () -> text(lobby, R.id.tv_time).length() > 0
                && !none.equals(text(lobby, R.id.tv_score_3)) && !none.equals(text(lobby, R.id.tv_rank_num)));

        // The issue text takes today's month and day for both of its arguments, formatted with the
        // same pattern.
        String day = LocalDate.now().format(DateTimeFormatter.ofPattern("MM月dd日"));
        assertEquals(lobby.getString(R.string.issue_time, day, day), text(lobby, R.id.tv_time));
        // The expected top three come from the store's chart for today, read in chart order
        // against slots 1 to 3.
        List<Store.Rank> chart = app.store.chart(LocalDate.now());
        // Each row is avatar, win count and level name; the avatar only has to have some drawable
        // set.
        int[][] slots = {{R.id.iv_user_icon_1, R.id.tv_score_1, R.id.tv_level_name_1},
                {R.id.iv_user_icon_2, R.id.tv_score_2, R.id.tv_level_name_2},
                {R.id.iv_user_icon_3, R.id.tv_score_3, R.id.tv_level_name_3}};
        for (int i = 0; i < 3; i++) {
            assertNotNull(((ImageView) lobby.findViewById(slots[i][0])).getDrawable());
            assertEquals(String.valueOf(chart.get(i).wins), text(lobby, slots[i][1]));
            assertEquals(chart.get(i).user.levelName, text(lobby, slots[i][2]));
        }
        // Gold shows the balance as a plain integer string.
        assertEquals(String.valueOf(u.balance), text(lobby, R.id.tv_gold_count));
        assertEquals("1", text(lobby, R.id.tv_star_num));
        assertEquals(String.valueOf(app.store.rankOf(u, LocalDate.now()).order), text(lobby, R.id.tv_rank_num));

        // past rank 100 the rank shows as "100+"
        for (int i = 0; i < 100; i++) player(2);
        // The hundred new players each have two wins against the user's one, which pushes the user
        // past 100; pausing and resuming the lobby makes it read the rank again, and the wait
        // relies on that reload.
        app.controller(lobby).pause().resume();
        app.until("100+", () -> "100+".equals(text(lobby, R.id.tv_rank_num)));
    }

    @Test
    public void gameButtonsAndGoldOpenTheirScreensOrLogin() throws Exception {
        // Single, online, gold and history each require login, so for a guest every one of these
        // clicks must start AC_Login rather than its own screen.
        int[] gated = {R.id.iv_single, R.id.iv_online, R.id.fl_gold, R.id.fl_history};
        AC_ContainFGBase guest = openLobby(app);
        for (int id : gated) {
            guest.findViewById(id).performClick();
            // Idling the main looper runs the work the click posted, so the started intent is
            // recorded before app.next reads it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(AC_Login.class.getName(), app.next(guest).getComponent().getClassName());
        }

        app.login();
        AC_ContainFGBase lobby = openLobby(app);
        lobby.findViewById(R.id.iv_single).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both game screens open in the same container activity, so only the fragment-name extra
        // tells which one was asked for.
        assertEquals(FG_SingleGame.class.getName(), app.next(lobby).getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));
        lobby.findViewById(R.id.iv_online).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FG_OnLineGame.class.getName(), app.next(lobby).getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));
        lobby.findViewById(R.id.fl_gold).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gold = app.next(lobby);
        assertEquals(AC_WebViewContainBase.class.getName(), gold.getComponent().getClassName());
        // Gold opens a web container whose bundle url is the h5 base address with the gold route
        // appended, titled my_gold.
        assertEquals(FinalData.h5_domian_api + "#/gold", gold.getBundleExtra(AC_ContainFGBase.KEY_BUNDLE).getString("url"));
        assertEquals(lobby.getString(R.string.my_gold), gold.getStringExtra(AC_ContainFGBase.KEY_TITLE));
    }
}
