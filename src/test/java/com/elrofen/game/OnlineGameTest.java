/*
 * Drives the online quiz fragment against the local game socket server from StubServers. The lobby
 * is opened once per test, and each iv_online click starts a new container hosting FG_OnLineGame.
 * That screen shows a matching dialog until the server pairs it either with a bot or with a Player
 * connected as a second client. Helpers read views by id and compare drawables by the resource
 * they were created from, so picks, score bars and verdict art are all checked by resource id.
 * Two-player tests follow pairWith's order: connect, Check with a fresh token, Join, then Query,
 * Answer and Talk frames.
 */
package com.elrofen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.game.FG_Game;
import com.elrofen.activity.game.FG_OnLineGame;
import com.elrofen.stub.GameSocketServer;
import com.elrofen.stub.StubServers;
import com.elrofen.stub.Store;
import com.elrofen.utils.FinalData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.linrh.easysocket.Callback;
import com.linrh.easysocket.EasySocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** FG_OnLineGame against the game socket stand-in: matchmaking, rounds against a bot, a second player, quick chat. */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameTest {

    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * Option views in screen order; LEFT and RIGHT are the pick markers for the same four options,
     * LEFT for the app's player and RIGHT for the opponent.
     */
    private static final int[] OPTS = {R.id.tv_result_1, R.id.tv_result_2, R.id.tv_result_3, R.id.tv_result_4};
    private static final int[] LEFT = {R.id.fl_left_1, R.id.fl_left_2, R.id.fl_left_3, R.id.fl_left_4};
    private static final int[] RIGHT = {R.id.fl_right_1, R.id.fl_right_2, R.id.fl_right_3, R.id.fl_right_4};
    /**
     * Score bar images indexed by rounds won, 0 to 5, BARS_B for the app's player and BARS_R for
     * the opponent; after m right answers the bar is index m.
     */
    private static final int[] BARS_B = {R.drawable.online_b0, R.drawable.online_b1, R.drawable.online_b2,
            R.drawable.online_b3, R.drawable.online_b4, R.drawable.online_b5};
    private static final int[] BARS_R = {R.drawable.online_r0, R.drawable.online_r1, R.drawable.online_r2,
            R.drawable.online_r3, R.drawable.online_r4, R.drawable.online_r5};

    private GameSocketServer server;
    private AC_ContainFGBase lobby;

    @Before
    public void setUp() {
        // the matching dialog's star animation restarts itself: frames only as the clock goes on
        ShadowChoreographer.setPaused(true);
        // Every test gets the server through ensureStarted, and its bot wait is set per test.
        server = StubServers.ensureStarted().game();
    }

    @After
    public void tearDown() {
        // The same server serves the next test, so its bot wait goes back to 2000 ms and a 300 ms
        // or 60000 ms setting does not carry over.
        server.setBotWaitMillis(2000);
    }

    /** Opens the lobby (once) as the app does, then the online game from its iv_online. */
    private AC_ContainFGBase openOnline() throws Exception {
        // The lobby is kept in a field, so later calls in a test reuse it; the first call also
        // waits until the lobby has saved SOCKET_IP in the sugarBean preferences before any game
        // screen is opened.
        if (lobby == null) {
            lobby = app.open(AC_ContainFGBase.class, AC_ContainFGBase.createIntent(
                    RuntimeEnvironment.getApplication(), FG_Game.class.getName(), ""));
            Utils_SharedPreferences sugarBean = new Utils_SharedPreferences(RuntimeEnvironment.getApplication(), "sugarBean");
            app.until("the socket address", () -> !sugarBean.getString("SOCKET_IP", "").isEmpty());
        }
        lobby.findViewById(R.id.iv_online).performClick();
        // app.next gives the intent the click started, and opening it yields the game container.
        return (AC_ContainFGBase) app.open(app.next(lobby));
    }

    private static FG_OnLineGame fragment(AC_ContainFGBase a) {
        // The container adds the fragment with its class name as tag; its dialogs are child
        // fragments, so dialog looks them up in the child manager and gets null once one is
        // removed.
        return (FG_OnLineGame) a.getSupportFragmentManager().findFragmentByTag(FG_OnLineGame.class.getName());
    }

    private static DialogFragment dialog(AC_ContainFGBase a, String tag) {
        return (DialogFragment) fragment(a).getChildFragmentManager().findFragmentByTag(tag);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int look(Activity a, int id) {
        // getCreatedFromResId returns the drawable resource a background or image came from, so
        // looks are compared as resource ids.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void waitForQuestion(AC_ContainFGBase game, int no) throws Exception {
        // A round counts as started only when the title carries this number and the countdown is
        // running, not when the title alone has changed.
        String title = game.getString(R.string.current_question_no, no);
        app.waitFor("question " + no, () -> title.equals(text(game, R.id.tv_question_no))
                && ((com.elrofen.customview.KeepCountdownView) game.findViewById(R.id.kv_countdown)).isRunning());
    }

    /** The number of shown markers among ids, and the index of the last. */
    private static int[] markers(Activity a, int[] ids) {
        // Returns {count, last index}: with only RIGHT's third marker shown this gives {1, 2}, and
        // with none shown {0, -1}.
        int n = 0, at = -1;
        for (int i = 0; i < ids.length; i++) {
            if (shown(a, ids[i])) {
                n++;
                at = i;
            }
        }
        return new int[]{n, at};
    }

    @Test
    public void matchmakingShowsMeThenTheOpponentAndClosingLeaves() throws Exception {
        Store.User u = app.login();
        // A 1.5 s bot wait leaves time to check the dialog while only the local player fills it
        // and slot 2 still shows the placeholder.
        server.setBotWaitMillis(1500);
        AC_ContainFGBase game = openOnline();
        app.waitFor("the matching dialog", () -> dialog(game, "FG_GameOnline_Dialog") != null);
        View dv = dialog(game, "FG_GameOnline_Dialog").getDialog().getWindow().getDecorView();
        assertEquals(u.nickName, text(dv, R.id.tv_nickname_1));
        assertEquals(String.valueOf(u.level), text(dv, R.id.tv_level_1));
        String none = game.getString(R.string.game_placeholder);
        assertEquals(none, text(dv, R.id.tv_nickname_2));

        app.waitFor("the opponent", () -> !none.equals(text(dv, R.id.tv_nickname_2)));
        String opponent = text(dv, R.id.tv_nickname_2);
        // Parsing fails the test with NumberFormatException unless the opponent's level is a
        // number.
        Integer.parseInt(text(dv, R.id.tv_level_2));
        assertEquals(opponent, text(game, R.id.tv_user_nickname_2));
        assertFalse(text(game, R.id.tv_level_name_2).isEmpty());
        app.waitFor("the dialog closing", () -> dialog(game, "FG_GameOnline_Dialog") == null);
        waitForQuestion(game, 1);
        // The first screen is destroyed before a second game screen is opened from the same lobby.
        app.controller(game).pause().stop().destroy();

        // no one to match: closing the dialog leaves the match and the screen
        server.setBotWaitMillis(60000);
        // With a 60 s bot wait no opponent arrives during the test, so the matching dialog stays
        // open.
        AC_ContainFGBase waiting = openOnline();
        app.waitFor("the matching dialog", () -> dialog(waiting, "FG_GameOnline_Dialog") != null);
        // After 3.5 s idle the screen is still open, so waiting alone does not leave it; only
        // iv_close does.
        app.idle(3500);
        assertFalse(waiting.isFinishing());
        dialog(waiting, "FG_GameOnline_Dialog").getDialog().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void fiveRoundsAgainstTheBotMarkPicksMoveBarsAndEnd() throws Exception {
        Store.User u = app.login();
        // A 300 ms bot wait makes the match start almost at once.
        server.setBotWaitMillis(300);
        AC_ContainFGBase game = openOnline();
        app.waitFor("the match", () -> dialog(game, "FG_GameOnline_Dialog") == null && shown(game, R.id.ll_result)
                && text(game, R.id.tv_question_no).equals(game.getString(R.string.current_question_no, 1)));
        String bot = text(game, R.id.tv_user_nickname_2);
        int mine = 0, theirs = 0;
        for (int q = 1; q <= 5; q++) {
            waitForQuestion(game, q);
            // Each round starts with no markers left from the round before.
            assertEquals(0, markers(game, LEFT)[0] + markers(game, RIGHT)[0]);
            if (q == 5) {
                // the last round still asks before quitting
                game.onBackPressed();
                Dialog last = ShadowDialog.getLatestDialog();
                assertEquals(game.getString(R.string.quit_msg), text(last.getWindow().getDecorView(), R.id.tv_nifty_message));
                last.findViewById(R.id.btn_nifty_1).performClick();
            }
            // Option 1 is always the app's pick; gamebt4 is its look right after the click, before
            // the round's result comes back.
            game.findViewById(R.id.tv_result_1).performClick();
            assertEquals(R.drawable.gamebt4, look(game, R.id.tv_result_1));
            // The result has arrived once my marker on option 1 and exactly one opponent marker
            // show.
            app.waitFor("round " + q + " result", () -> shown(game, R.id.fl_left_1) && markers(game, RIGHT)[0] == 1);
            assertEquals(1, markers(game, LEFT)[0]);
            // The opponent's marker index selects the option view whose look shows the bot's
            // result.
            int botPick = markers(game, RIGHT)[1];
            int myLook = look(game, R.id.tv_result_1), botLook = look(game, OPTS[botPick]);
            // After the result each picked option looks gamebt2 or gamebt1, and gamebt2 is counted
            // as a right answer.
            assertTrue(myLook == R.drawable.gamebt1 || myLook == R.drawable.gamebt2);
            assertTrue(botLook == R.drawable.gamebt1 || botLook == R.drawable.gamebt2);
            // When the two picks differ, they are not both allowed to look gamebt2.
            if (botPick != 0) assertFalse(myLook == R.drawable.gamebt2 && botLook == R.drawable.gamebt2);
            if (myLook == R.drawable.gamebt2) mine++;
            if (botLook == R.drawable.gamebt2) theirs++;
            // The waiting lambda needs effectively final copies of the running totals.
            final int m = mine, t = theirs;
            app.waitFor("the score bars", () -> image(game, R.id.iv_left_score) == BARS_B[m]
                    && image(game, R.id.iv_right_score) == BARS_R[t]);
        }

        // The end panel replaces the game content and repeats both names and final bars.
        app.waitFor("the end panel", () -> shown(game, R.id.ll_status));
        assertFalse(shown(game, R.id.ll_game_content));
        assertEquals(u.nickName, text(game, R.id.tv_nickname_1));
        assertEquals(bot, text(game, R.id.tv_nickname_2));
        assertEquals(BARS_B[mine], image(game, R.id.iv_score_1));
        assertEquals(BARS_R[theirs], image(game, R.id.iv_score_2));
        int art = mine < 3 || mine < theirs ? R.drawable.win2 : mine == theirs ? R.drawable.win3 : R.drawable.win1;
        assertEquals(art, image(game, R.id.iv_win_bg_2));
        // the stand-in's Win agrees with the screen's verdict; Coin and Exp rows show when earned
        assertEquals(art != R.drawable.win2, shown(game, R.id.ll_win_1));
        // The Win row shows for every verdict but win2, and the Coin row only after at least one
        // right answer, its text an x followed by a positive number.
        assertEquals(mine > 0, shown(game, R.id.ll_win_2));
        if (mine > 0) assertTrue(text(game, R.id.tv_win_2).matches("x[1-9][0-9]*"));
        // The finished match is stored as the user's one game today.
        assertEquals(1, app.store.gamesToday(u));
    }

    @Test
    public void aReplyWithoutDataIsToasted() throws Exception {
        Store.User u = app.login();
        server.setBotWaitMillis(60000);
        AC_ContainFGBase game = openOnline();
        app.waitFor("the matching dialog", () -> dialog(game, "FG_GameOnline_Dialog") != null);
        // A frame with code -1 and only a msg field, sent while the app is matching; the app has
        // to show that msg as a toast.
        server.sendRaw(u, "{\"code\":-1,\"cmd\":\"Join\",\"msg\":\"服务器繁忙\"}");
        app.waitFor("the message toasted", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A second player on its own connection (the app's socket client), as another phone would be. */
    static class Player implements Callback {
        final BlockingQueue<JsonObject> got = new LinkedBlockingQueue<>();
        final EasySocket socket = new EasySocket.Builder().setIp("127.0.0.1")
                .setPort(Integer.parseInt(FinalData.SOCKET_SERVER_PORT)).setCallback(this).build();

        void send(String line) {
            socket.send((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        }

        @Override public void onConnected() {}
        @Override public void onDisconnected() {}
        @Override public void onReconnected() {}
        @Override public void onSend() {}
        @Override public void onSendHeart() {}
        @Override public void onError(String e) {}

        @Override
        public void onReceived(byte[] line) {
            // The blocking queue hands frames from the socket callback over to the test's waits.
            got.add(new JsonParser().parse(new String(line, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** The next frame code/cmd the player got (others skipped), the app's looper going on meanwhile. */
    private JsonObject expect(Player p, int code, String cmd) throws Exception {
        // hit is a one-element array so the lambda can return the match; polled frames that don't
        // match are dropped for good, so frames must be expected in the order they are needed.
        JsonObject[] hit = new JsonObject[1];
        app.waitFor(code + " " + cmd, () -> {
            for (JsonObject o; (o = p.got.poll()) != null; ) {
                if (o.get("code").getAsInt() == code && cmd.equals(o.get("cmd").getAsString())) {
                    hit[0] = o;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    /** Logs in a, opens a's online game and pairs it with player b on the stand-in. */
    private AC_ContainFGBase pairWith(Player b, Store.User bUser, Store.User a) throws Exception {
        // The long bot wait keeps the server from giving the app a bot, so the app waits to be
        // paired with b.
        server.setBotWaitMillis(60000);
        AC_ContainFGBase game = openOnline();
        app.waitFor("the matching dialog", () -> dialog(game, "FG_GameOnline_Dialog") != null);
        b.socket.connect();
        // b logs in with a token newly issued for bUser and has to get a code 0 Check before it
        // joins.
        b.send("Check {\"Clean\":\"1\",\"Token\":\"" + app.store.newToken(bUser) + "\",\"Type\":\"2\"}");
        expect(b, 0, "Check");
        b.send("Join {\"Join\":\"1\"}");
        // The code 1 Join reply names b's opponent, which has to be the app's user a.
        assertEquals(a.nickName, expect(b, 1, "Join").getAsJsonObject("data").get("NickName").getAsString());
        app.waitFor("the opponent on screen", () -> bUser.nickName.equals(text(game, R.id.tv_user_nickname_2)));
        return game;
    }

    @Test
    public void twoPlayersGetTheSameQuestionsAndEachOthersAnswers() throws Exception {
        // bUser logs in first and a second, so the app is signed in as a; bUser only lends its
        // identity and token to b's connection.
        Store.User bUser = app.login();
        Store.User a = app.login();
        Player b = new Player();
        try {
            AC_ContainFGBase game = pairWith(b, bUser, a);
            waitForQuestion(game, 1);
            // b asks for the current question and has to get the same title the app shows.
            b.send("Query");
            JsonObject q = expect(b, 0, "Query").getAsJsonObject("data");
            assertEquals(q.get("Title").getAsString(), text(game, R.id.tv_question_title));
            int qid = q.get("ID").getAsInt();
            // The option IDs let b answer with the second option and check that the app's first
            // pick is reported back.
            int second = q.getAsJsonArray("Opts").get(1).getAsJsonObject().get("ID").getAsInt();
            int first = q.getAsJsonArray("Opts").get(0).getAsJsonObject().get("ID").getAsInt();

            game.findViewById(R.id.tv_result_1).performClick();
            // After 300 ms with only the app's answer in, no marker shows yet, because a result
            // comes only once both players have answered.
            app.idle(300);
            assertFalse("no result before the opponent answers", shown(game, R.id.fl_left_1));
            b.send("Answer {\"QId\":" + qid + ",\"QdId\":" + second + "}");
            // A code 2 Answer carries both picks: my is b's answer and vs is the app's.
            JsonObject r = expect(b, 2, "Answer").getAsJsonObject("data");
            assertEquals(second, r.getAsJsonObject("my").get("QdId").getAsInt());
            assertEquals(first, r.getAsJsonObject("vs").get("QdId").getAsInt());
            app.waitFor("both picks on screen", () -> shown(game, R.id.fl_left_1) && shown(game, R.id.fl_right_2));
            // Each picked option's look follows its picker's State, 1 giving gamebt2 and anything
            // else gamebt1: vs sets option 1 (the app's pick) and my sets option 2 (b's pick).
            assertEquals(r.getAsJsonObject("vs").get("State").getAsInt() == 1 ? R.drawable.gamebt2 : R.drawable.gamebt1,
                    look(game, R.id.tv_result_1));
            assertEquals(r.getAsJsonObject("my").get("State").getAsInt() == 1 ? R.drawable.gamebt2 : R.drawable.gamebt1,
                    look(game, R.id.tv_result_2));

            // both go on to the same second question
            waitForQuestion(game, 2);
            b.send("Query");
            assertEquals(text(game, R.id.tv_question_title), expect(b, 0, "Query").getAsJsonObject("data").get("Title").getAsString());
        } finally {
            b.socket.disconnect();
        }
    }

    @Test
    public void quickChatPhraseShowsInMyBubbleAndReachesTheOpponent() throws Exception {
        Store.User bUser = app.login();
        Store.User a = app.login();
        Player b = new Player();
        try {
            AC_ContainFGBase game = pairWith(b, bUser, a);
            // The phrase grid fills after the dialog opens, so the wait needs a non-empty count as
            // well as the dialog.
            game.findViewById(R.id.iv_message).performClick();
            app.waitFor("the phrases", () -> dialog(game, "FG_Message_Dialog") != null
                    && ((GridView) dialog(game, "FG_Message_Dialog").getDialog().findViewById(R.id.gv_msg)).getCount() > 0);
            GridView grid = dialog(game, "FG_Message_Dialog").getDialog().findViewById(R.id.gv_msg);
            // One grid item for each of the store's keywords.
            assertEquals(app.store.keyWords().size(), grid.getCount());
            String phrase = app.store.keyWords().get(1);
            // populateItems has Robolectric create the grid's child views, so getChildAt(1) is not
            // null.
            shadowOf(grid).populateItems();
            grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
            shadowOf(Looper.getMainLooper()).idle();
            // After a pick the dialog is either removed or no longer showing.
            assertTrue(dialog(game, "FG_Message_Dialog") == null || !dialog(game, "FG_Message_Dialog").getDialog().isShowing());
            assertTrue(shown(game, R.id.fl_left_msg));
            assertEquals(phrase, text(game, R.id.tv_msg_1));
            // The same phrase reaches b as a code 0 Talk frame, with the text as data.
            assertEquals(phrase, expect(b, 0, "Talk").get("data").getAsString());

            b.send("Talk {\"Msg\":\"你好呀\"}");
            app.waitFor("the opponent's bubble", () -> shown(game, R.id.fl_right_msg));
            assertEquals("你好呀", text(game, R.id.tv_msg_2));
            // The opponent's bubble still shows after 1 s and is gone 2.2 s after it appeared; by
            // then my own bubble has also hidden.
            app.idle(1000);
            assertTrue(shown(game, R.id.fl_right_msg));
            app.idle(1200);
            assertFalse(shown(game, R.id.fl_right_msg));
            assertFalse(shown(game, R.id.fl_left_msg));
            // The right bubble holds b's text, not the phrase the app sent.
            assertNotEquals(phrase, text(game, R.id.tv_msg_2));
        } finally {
            b.socket.disconnect();
        }
    }
}
