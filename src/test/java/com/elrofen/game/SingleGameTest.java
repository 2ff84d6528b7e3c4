/*
 * Plays FG_SingleGame end to end against the local game socket server. openSingleGame starts the
 * lobby, waits for the socket address the lobby saves, and opens the single game from iv_single.
 * The main test answers five questions and lets one time out, then checks the end panel and the
 * extra prize for the day's third game. It goes on to share, replay, back handling and a
 * server-side disconnect, reading the screen through drawable resource ids and visibility. The
 * other two tests feed a bad token or a reply without data and expect the refusal as a toast.
 */
package com.elrofen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.FG_Share_View;
import com.elrofen.activity.game.FG_Game;
import com.elrofen.activity.game.FG_GameExtraPrize_Dialog;
import com.elrofen.activity.game.FG_SingleGame;
import com.elrofen.customview.KeepCountdownView;
import com.elrofen.stub.StubServers;
import com.elrofen.stub.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** FG_SingleGame against the game socket stand-in, opened from the lobby's iv_single. */
@RunWith(RobolectricTestRunner.class)
public class SingleGameTest {

    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * PROGRESS holds the five round dots, ba3 while pending, ba1 after a right answer and ba2
     * after a wrong one; RESULTS are the per-round marks shown once a round is answered.
     */
    private static final int[] OPTS = {R.id.tv_result_1, R.id.tv_result_2, R.id.tv_result_3, R.id.tv_result_4};
    private static final int[] PROGRESS = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5};
    private static final int[] RESULTS = {R.id.iv_result_1, R.id.iv_result_2, R.id.iv_result_3, R.id.iv_result_4, R.id.iv_result_5};

    /** Opens the lobby as the app does, then the single game from its iv_single. */
    private AC_ContainFGBase openSingleGame() throws Exception {
        AC_ContainFGBase lobby = app.open(AC_ContainFGBase.class, AC_ContainFGBase.createIntent(
                RuntimeEnvironment.getApplication(), FG_Game.class.getName(), ""));
        Utils_SharedPreferences sugarBean = new Utils_SharedPreferences(RuntimeEnvironment.getApplication(), "sugarBean");
        app.until("the socket address", () -> !sugarBean.getString("SOCKET_IP", "").isEmpty());
        lobby.findViewById(R.id.iv_single).performClick();
        return (AC_ContainFGBase) app.open(app.next(lobby));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int background(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private FG_SingleGame fragment(AC_ContainFGBase a) {
        return (FG_SingleGame) a.getSupportFragmentManager().findFragmentByTag(FG_SingleGame.class.getName());
    }

    private void waitForQuestion(AC_ContainFGBase game, int no) throws Exception {
        String title = game.getString(R.string.current_question_no, no);
        KeepCountdownView countdown = game.findViewById(R.id.kv_countdown);
        app.waitFor("question " + no, () -> title.equals(text(game, R.id.tv_question_no)) && countdown.isRunning());
    }

    @Test
    public void fiveQuestionsEndPanelExtraPrizeAgainShareBackAndServerClose() throws Exception {
        Store.User u = app.login();
        // Two games already played today make this one the third, which is what brings up the
        // extra prize dialog at the end.
        app.store.recordGame(u, 1, 5, 0, 0);
        app.store.recordGame(u, 1, 5, 0, 0);
        // Balance before this game, compared later with what the store credits.
        int balance = u.balance;
        AC_ContainFGBase game = openSingleGame();

        int right = 0;
        for (int q = 1; q <= 5; q++) {
            waitForQuestion(game, q);
            assertFalse(text(game, R.id.tv_question_title).isEmpty());
            int options = 0;
            for (int id : OPTS) if (shown(game.getWindow().getDecorView(), id)) options++;
            // Each question shows between two and four of the four option views.
            assertTrue("2-4 options, got " + options, options >= 2 && options <= 4);
            int slot = PROGRESS[q - 1];
            // The current round's dot stays ba3 until it is answered.
            assertEquals(R.drawable.ba3, image(game, slot));
            if (q == 3) {
                // left to time out: counts wrong, no option is marked
                shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
                // Idling 11 s lets the countdown run out: every option becomes disabled, the dot
                // turns ba2, and no option gets a picked look.
                for (int id : OPTS) assertFalse("answered by the timeout", game.findViewById(id).isEnabled());
                app.waitFor("timeout marked wrong", () -> image(game, slot) == R.drawable.ba2);
                for (int id : OPTS) assertEquals(R.drawable.gamebt3, background(game, id));
                continue;
            }
            if (q == 5) {
                // the last question on screen still asks before quitting
                game.onBackPressed();
                Dialog last = ShadowDialog.getLatestDialog();
                assertEquals(game.getString(R.string.quit_msg), ((TextView) last.findViewById(R.id.tv_nifty_message)).getText().toString());
                last.findViewById(R.id.btn_nifty_1).performClick();
            }
            game.findViewById(R.id.tv_result_1).performClick();
            // The pick keeps the gamebt3 look until the result arrives; gamebt2 then means right.
            app.waitFor("the answer's look", () -> background(game, R.id.tv_result_1) != R.drawable.gamebt3);
            boolean ok = background(game, R.id.tv_result_1) == R.drawable.gamebt2;
            if (ok) right++;
            app.waitFor("progress " + q, () -> image(game, slot) != R.drawable.ba3);
            assertEquals(ok ? R.drawable.ba1 : R.drawable.ba2, image(game, slot));
            assertTrue(shown(game.getWindow().getDecorView(), RESULTS[q - 1]));
        }

        app.waitFor("the end panel", () -> shown(game.getWindow().getDecorView(), R.id.ll_status));
        // Wins and losses add up to five, with the timed-out round counted as a loss.
        assertEquals(String.valueOf(right), text(game, R.id.tv_win_count));
        assertEquals(String.valueOf(5 - right), text(game, R.id.tv_lose_count));
        assertEquals(3, app.store.gamesToday(u));
        View root = game.getWindow().getDecorView();
        // More than two right shows ll_win_1 and win1 art, so 3 right gives win1 and 2 right gives
        // win2.
        assertEquals(right > 2, shown(root, R.id.ll_win_1));
        assertEquals(right > 2 ? R.drawable.win1 : R.drawable.win2, image(game, R.id.iv_win_bg_2));

        // third game today: the extra prize dialog, its Win row hidden (0)
        FG_SingleGame fg = fragment(game);
        app.waitFor("the extra prize", () -> fg.getChildFragmentManager().findFragmentByTag("FG_GameExtraPrize_Dialog") != null);
        Dialog extra = ((DialogFragment) fg.getChildFragmentManager().findFragmentByTag("FG_GameExtraPrize_Dialog")).getDialog();
        View ev = extra.getWindow().getDecorView();
        // The title has the day's game count, 3, filled into extra_title.
        assertEquals(game.getString(R.string.extra_title, 3), ((TextView) ev.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(shown(ev, R.id.ll_win_1));
        String extraCoin = ((TextView) ev.findViewById(R.id.tv_win_2)).getText().toString();
        assertTrue(shown(ev, R.id.ll_win_2) && shown(ev, R.id.ll_win_3));
        // the end body's Coin (plus the extra) is what the store credited
        int coin = Integer.parseInt(text(game, R.id.tv_win_2).substring(1));
        // Coin texts carry one leading character before the number, which substring(1) drops; e.g.
        // balance 100, end Coin x20 and extra x10 mean the store now holds 130.
        assertEquals(balance, u.balance - coin - Integer.parseInt(extraCoin.substring(1)));
        assertEquals(coin > 0, shown(root, R.id.ll_win_2));
        ev.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(extra.isShowing());

        game.findViewById(R.id.tv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fg.getChildFragmentManager().findFragmentByTag("shareView") instanceof FG_Share_View);
        ((DialogFragment) fg.getChildFragmentManager().findFragmentByTag("shareView")).dismiss();

        // again: a new game from question 1 with the progress cleared
        game.findViewById(R.id.tv_again).performClick();
        // Again clears the panel and resets the dots to ba3 at once, before question 1 arrives.
        assertFalse(shown(root, R.id.ll_status));
        for (int id : PROGRESS) assertEquals(R.drawable.ba3, image(game, id));
        waitForQuestion(game, 1);

        // back mid-game asks quit_msg; cancel stays
        game.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(game.getString(R.string.quit_msg), ((TextView) ask.findViewById(R.id.tv_nifty_message)).getText().toString());
        // btn_nifty_1 only closes the quit question and leaves the screen open.
        ask.findViewById(R.id.btn_nifty_1).performClick();
        assertFalse(ask.isShowing());
        assertFalse(game.isFinishing());

        // the stand-in drops the connection: question_quit_msg, whose button closes the screen
        StubServers.ensureStarted().game().dropUser(u);
        // dropUser closes this user's connection on the server; the wait passes over the cancelled
        // dialog, which is still the latest one, until the question_quit_msg dialog shows.
        app.waitFor("the quit dialog", () -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.question_quit_msg), ((TextView) quit.findViewById(R.id.tv_nifty_message)).getText().toString());
        quit.findViewById(R.id.btn_nifty_2).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void aTokenTheApiDidNotIssueIsToasted() throws Exception {
        app.login();
        // Replacing the stored token after login makes the socket login use a token the API never
        // issued, so the server refuses it with the text the wait expects.
        app.userInfo().put("S_USER_TOKEN", "not-a-token");
        openSingleGame();
        app.waitFor("the stand-in's refusal toasted", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReplyWithoutDataIsToasted() throws Exception {
        Store.User u = app.login();
        AC_ContainFGBase game = openSingleGame();
        waitForQuestion(game, 1);
        // A code -1 Answer frame with only a msg field is pushed while question 1 is open, and its
        // msg has to reach a toast.
        StubServers.ensureStarted().game().sendRaw(u, "{\"code\":-1,\"cmd\":\"Answer\",\"msg\":\"服务器繁忙\"}");
        app.waitFor("the message toasted", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
    }
}
