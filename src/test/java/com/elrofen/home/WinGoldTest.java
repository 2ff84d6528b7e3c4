/*
 * Robolectric tests for FG_WinGold shown in AC_ContainFGBase: the balance, the seven sign-in
 * slots, the three task rows and the share panel. openWinGold reaches the screen either from
 * main's bottom button or through a direct intent. It then waits until both the sign-in hint and
 * the game task text are filled, since both come from server requests. The server store kept by
 * the rule supplies the user, the per-day rewards in Store.SIGN_MONEY and the recorded games, and
 * expected texts are computed from it. The click helper idles the main looper after each click, so
 * handlers have run before the asserts.
 */
package com.elrofen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_Login;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.AC_Main;
import com.elrofen.activity.game.FG_Game;
import com.elrofen.activity.home.FG_WinGold;
import com.elrofen.stub.Store;
import com.elrofen.utils.FinalData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** FG_WinGold: balance, the 7-day sign-in, the tasks, and the share panel it opens. */
@RunWith(RobolectricTestRunner.class)
public class WinGoldTest {

    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * Slot and count ids are ordered by day, with index 0 for day one. Both arrays must keep the
     * same order as SIGN_MONEY.
     */
    static final int[] SLOTS = {R.id.iv_sign_1, R.id.iv_sign_2, R.id.iv_sign_3, R.id.iv_sign_4, R.id.iv_sign_5,
            R.id.iv_sign_6, R.id.iv_sign_7};
    static final int[] COUNTS = {R.id.tv_sign_count_1, R.id.tv_sign_count_2, R.id.tv_sign_count_3,
            R.id.tv_sign_count_4, R.id.tv_sign_count_5, R.id.tv_sign_count_6, R.id.tv_sign_count_7};

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int image(Activity a, int id) {
        // Returns the resource id the ImageView's drawable was created from, read through its
        // shadow.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the gold screen from the main screen's bottom button (main null: with the intent it builds). */
    private AC_ContainFGBase openWinGold(AC_Main main) throws Exception {
        Intent intent;
        if (main != null) {
            click(main, R.id.iv_bottom_2);
            intent = app.next(main);
        } else {
            intent = AC_ContainFGBase.createIntent(RuntimeEnvironment.getApplication(), FG_WinGold.class.getName(), "");
        }
        AC_ContainFGBase gold = (AC_ContainFGBase) app.open(intent);
        assertTrue(gold.getFragment() instanceof FG_WinGold);
        final TextView hint = (TextView) gold.findViewById(R.id.tv_sign_hint);
        final TextView task = (TextView) gold.findViewById(R.id.tv_game_gold_count);
        // Both texts start empty and fill in once their requests answer, so their being non-empty
        // marks the screen as loaded.
        app.until("sign-in and tasks", () -> hint.length() > 0 && task.length() > 0);
        return gold;
    }

    @Test
    public void signingMarksTheDayAndRefreshesTheGold() throws Exception {
        Store.User u = app.login();
        app.store.recordGame(u, 4, 5, 20, 10);   // one game today, 20 gold
        AC_Main main = app.open(AC_Main.class, null);
        AC_ContainFGBase gold = openWinGold(main);

        assertEquals(String.valueOf(u.balance), text(gold, R.id.tv_gold_count));
        assertEquals("已连续签到0天", text(gold, R.id.tv_sign_hint));
        assertEquals("签到领金币", text(gold, R.id.tv_sign));
        assertTrue(gold.findViewById(R.id.tv_sign).isEnabled());
        // Before signing, every slot shows the unsigned drawable and its day's reward prefixed
        // with a plus sign.
        for (int i = 0; i < 7; i++) {
            assertEquals("+" + Store.SIGN_MONEY[i], text(gold, COUNTS[i]));
            assertEquals(R.drawable.pp2, image(gold, SLOTS[i]));
        }
        // task_3 takes today's game gold as text and the game count (20 and 1 here). task_4 takes
        // the count 1, and task_5 takes friend gold 0 and friend count 0.
        assertEquals(gold.getString(R.string.task_3, "20", 1), text(gold, R.id.tv_game_gold_count));
        assertEquals(gold.getString(R.string.task_4, 1), text(gold, R.id.tv_share_count));
        assertEquals(gold.getString(R.string.task_5, "0", 0), text(gold, R.id.tv_friend_gold_count));
        assertEquals(R.drawable.qdxbt1, shadowOf(gold.findViewById(R.id.to_game).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.qdxbt00, shadowOf(gold.findViewById(R.id.to_share).getBackground()).getCreatedFromResId());

        int before = u.balance;
        click(gold, R.id.tv_sign);
        final View sign = gold.findViewById(R.id.tv_sign);
        // Signing runs a request, and the button is disabled once the request answers, so waiting
        // on it orders the checks below after the answer.
        app.until("signed", () -> !sign.isEnabled());
        // Only the first day's reward is added, and only slot one turns to the signed drawable.
        assertEquals(before + Store.SIGN_MONEY[0], u.balance);
        assertEquals("已连续签到1天", text(gold, R.id.tv_sign_hint));
        assertEquals("今日已签到", text(gold, R.id.tv_sign));
        assertEquals(R.drawable.pp1, image(gold, R.id.iv_sign_1));
        assertEquals(R.drawable.pp2, image(gold, R.id.iv_sign_2));

        // the main screen reloads the user and both screens show the new balance
        final String now = String.valueOf(before + Store.SIGN_MONEY[0]);
        // Main reloads the user by itself, so both screens are polled together until each shows
        // the old balance plus the first reward.
        app.until("the new balance", () -> now.equals(text(main, R.id.tv_gold_count))
                && now.equals(text(gold, R.id.tv_gold_count)));
    }

    @Test
    public void guestIsSentToLoginToSignWhileTasksOpenGameAndShare() throws Exception {
        AC_ContainFGBase gold = openWinGold(null);

        // A guest tapping sign is sent to login, while the task buttons below work without an
        // account.
        click(gold, R.id.tv_sign);
        assertEquals(AC_Login.class.getName(), app.next(gold).getComponent().getClassName());

        click(gold, R.id.to_game);
        assertEquals(FG_Game.class.getName(), app.next(gold).getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));

        click(gold, R.id.to_share);
        assertTrue(shareView(gold).getDialog().isShowing());
    }

    /**
     * Returns null once the panel has been dismissed, which the last test relies on.
     */
    private static DialogFragment shareView(AC_ContainFGBase gold) {
        return (DialogFragment) gold.getFragment().getChildFragmentManager().findFragmentByTag("shareView");
    }

    @Test
    public void sharePanelSharesTheInviteLinkToWeChat() throws Exception {
        Store.User u = app.login();
        AC_ContainFGBase gold = openWinGold(null);
        click(gold, R.id.to_share);
        Dialog panel = shareView(gold).getDialog();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_wechat).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_friends).getVisibility());
        // Only the two WeChat targets are visible; the Weibo and both QQ targets are hidden.
        assertEquals(View.GONE, panel.findViewById(R.id.ll_sina_weibo).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.ll_qq).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.ll_qqzone).getVisibility());

        for (SHARE_MEDIA media : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE}) {
            ShadowToast.reset();
            // Clearing the toast and the static last share before each tap makes the checks apply
            // to this tap alone.
            ShareAction.lastShare = null;
            panel.findViewById(media == SHARE_MEDIA.WEIXIN ? R.id.ll_wechat : R.id.ll_friends).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShareAction shared = ShareAction.lastShare;
            assertEquals(media, shared.getPlatform());
            // The shared link is the H5 domain's share path carrying the signed-in user's id.
            assertEquals(FinalData.h5_domian_api + "share?userId=" + u.id, shared.getWeb().toUrl());
            assertEquals(gold.getString(R.string.live_share_title), shared.getWeb().getTitle());
            assertEquals(gold.getString(R.string.live_share_desc), shared.getWeb().getDescription());
            assertEquals(R.drawable.ic_launcher, shared.getWeb().getThumbImage().getResId());
            assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast().trim());
        }

        panel.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isShowing());
        // Cancel dismisses the panel and removes its fragment, so the tag lookup returns null.
        assertNull(shareView(gold));
    }
}
