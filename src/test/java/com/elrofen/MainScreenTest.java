/*
 * Checks AC_Main against the Store behind the stub servers. It covers the two notice flippers, the
 * FG_AD_Dialog popup and its once-per-day rule, and FG_NewUser_Dialog for guests. It also covers
 * the header for a logged-in user, the ten buttons, double Back to exit, and a token the server no
 * longer accepts. BUTTONS is the table both button tests walk, and each click is followed by a
 * looper idle so the started intent or the shown dialog can be checked. Dialogs are found by their
 * simple class name as fragment tag, and started screens are read and consumed with app.next.
 */
package com.elrofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_Login;
import com.common.android.library_common.util_ui.AC_WebViewContainBase;
import com.elrofen.activity.AC_Main;
import com.elrofen.activity.FG_AD_Dialog;
import com.elrofen.activity.game.FG_DrawQuestion_Dialog;
import com.elrofen.activity.game.FG_Game;
import com.elrofen.activity.game.FG_GameRank_Dialog;
import com.elrofen.activity.game.FG_NewUser_Dialog;
import com.elrofen.activity.home.FG_WinGold;
import com.elrofen.activity.my.FG_My;
import com.elrofen.activity.my.login.FG_Login;
import com.elrofen.application.LotteryApplication;
import com.elrofen.h5.ui.activity.home.FG_WebviewPage;
import com.elrofen.stub.Store;
import com.elrofen.utils.FinalData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** AC_Main: notices, the activity popup, the new-user dialog, the header, its ten buttons, Back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public final TestSupport app = new TestSupport();

    /** A button of the main screen and what it opens: a hosted fragment (an H5 page when url is set) or a dialog. */
    static class Button {
        final int id;
        /**
         * When true, a guest who clicks it is sent to AC_Login with FG_Login instead of the
         * target.
         */
        final boolean needsLogin;
        /**
         * Either a fragment hosted in a started AC_ContainFGBase or a DialogFragment shown on
         * AC_Main. The tests tell the two apart with DialogFragment.isAssignableFrom.
         */
        final Class<? extends Fragment> opens;
        /**
         * Path appended to FinalData.h5_domian_api and expected as the url argument; null for
         * buttons that open no H5 page.
         */
        final String url;

        Button(int id, boolean needsLogin, Class<? extends Fragment> opens, String url) {
            this.id = id;
            this.needsLogin = needsLogin;
            this.opens = opens;
            this.url = url;
        }
    }

    /**
     * Ten entries, clicked in this order. Six need a login: fl_level, iv_user_icon, iv_left_1,
     * iv_left_2, iv_right_2 and iv_bottom_1.
     */
    static final Button[] BUTTONS = {
            new Button(R.id.fl_gold, false, FG_WebviewPage.class, "#/gold"),
            new Button(R.id.fl_level, true, FG_WebviewPage.class, "#/level"),
            new Button(R.id.iv_user_icon, true, FG_My.class, null),
            new Button(R.id.iv_left_1, true, FG_WinGold.class, null),
            new Button(R.id.iv_left_2, true, FG_DrawQuestion_Dialog.class, null),
            new Button(R.id.iv_right_1, false, FG_GameRank_Dialog.class, null),
            new Button(R.id.iv_right_2, true, FG_WebviewPage.class, "#/convertList"),
            new Button(R.id.iv_bottom_1, true, FG_WebviewPage.class, "#/convert"),
            new Button(R.id.iv_bottom_2, false, FG_WinGold.class, null),
            new Button(R.id.iv_bottom_3, false, FG_Game.class, null),
    };

    /**
     * Returns the notice texts in child order, which is the order the tests compare against the
     * Store lists.
     */
    private static List<String> flipperTexts(ViewFlipper vf) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < vf.getChildCount(); i++) {   // the flipper hides all but the shown one
            out.add(((TextView) vf.getChildAt(i).findViewById(R.id.tv_newmsg_content)).getText().toString());
        }
        return out;
    }

    /**
     * Dialogs are added under their simple class name as tag, so null means the dialog is not in
     * the fragment manager.
     */
    private static Fragment shown(AC_Main main, Class<? extends Fragment> dialog) {
        return main.getSupportFragmentManager().findFragmentByTag(dialog.getSimpleName());
    }

    /**
     * Idles after the dismiss so the removal is done before the next lookup or click. It throws if
     * the dialog was never shown.
     */
    private static void dismiss(AC_Main main, Class<? extends Fragment> dialog) {
        ((DialogFragment) shown(main, dialog)).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AC_Main openMain() {
        return app.open(AC_Main.class, null);
    }

    @Test
    public void guestSeesNoticesPopupAndNewUserDialog() throws Exception {
        AC_Main main = openMain();
        final ViewFlipper top = (ViewFlipper) main.findViewById(R.id.vf_notice);
        final ViewFlipper bottom = (ViewFlipper) main.findViewById(R.id.vf_bottom_notice);
        // Waits with the clock stopped until both flippers have been filled from the server
        // answers.
        app.until("notices", () -> top.getChildCount() > 0 && bottom.getChildCount() > 0);
        // The top flipper mirrors the scroll notices in order.
        assertEquals(app.store.scrollNotices(), flipperTexts(top));
        List<String> titles = new ArrayList<>();
        // The bottom flipper takes the first three banners of type 5, by title.
        for (Store.Banner b : app.store.banners.get(5).subList(0, 3)) titles.add(b.title);
        assertEquals(titles, flipperTexts(bottom));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_top_notice).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_bottom_notice).getVisibility());

        // A guest on a first open gets both the activity popup and the new-user dialog.
        app.until("the popup and the new-user dialog",
                () -> shown(main, FG_AD_Dialog.class) != null && shown(main, FG_NewUser_Dialog.class) != null);
        // Without a login the header shows the register_or_login and null_content strings in place
        // of the level and the gold.
        assertEquals(main.getString(R.string.register_or_login), ((TextView) main.findViewById(R.id.tv_level_name)).getText().toString());
        assertEquals(main.getString(R.string.null_content), ((TextView) main.findViewById(R.id.tv_gold_count)).getText().toString());
    }

    @Test
    public void activityPopupShowsOncePerDayPerImage() throws Exception {
        AC_Main main = openMain();
        app.until("the popup", () -> shown(main, FG_AD_Dialog.class) != null);
        dismiss(main, FG_AD_Dialog.class);

        // same image, same day: initData on the next resume does not show it again
        final ViewFlipper top = (ViewFlipper) main.findViewById(R.id.vf_notice);
        final ViewFlipper bottom = (ViewFlipper) main.findViewById(R.id.vf_bottom_notice);
        // Keeps the current first children, so the wait below can tell when the resume has rebuilt
        // both flippers and the reload has finished.
        final View oldTop = top.getChildAt(0), oldBottom = bottom.getChildAt(0);
        app.controller(main).pause().resume();
        app.until("notices again", () -> top.getChildAt(0) != oldTop && bottom.getChildAt(0) != oldBottom);
        // Half a second more of clock gives a late popup time to be added before the check.
        app.idle(500);
        assertNull(shown(main, FG_AD_Dialog.class));

        // a new image shows at once
        app.banners(4, new Store.Banner(app.store.h5 + "img/banner1.png", "新活动", "", 2));
        app.controller(main).pause().resume();
        app.until("the popup of the new image", () -> shown(main, FG_AD_Dialog.class) != null);
        dismiss(main, FG_AD_Dialog.class);

        // the same image again on the next day
        new Utils_SharedPreferences(main, "sugarBean").put("HOME_ACTIVTY_POP", System.currentTimeMillis() - 24 * 3600 * 1000L);
        app.controller(main).pause().resume();
        app.until("the popup on the next day", () -> shown(main, FG_AD_Dialog.class) != null);
    }

    @Test
    public void loggedInHeaderShowsAvatarGoldAndLevel() throws Exception {
        Store.User u = app.login();
        app.store.editFaceUrl(u, app.store.h5 + "img/prize1.png");   // 120 x 120
        app.store.recordGame(u, 4, 5, 20, 600);                       // 120 gold, level 7 秀才
        // Opened after the login is stored, so the header loads this user's data.
        AC_Main main = openMain();
        final TextView level = (TextView) main.findViewById(R.id.tv_level_name);
        final ImageView avatar = (ImageView) main.findViewById(R.id.iv_user_icon);
        // The level text starts with L only once the user's level has arrived; before that it
        // holds the guest text.
        app.until("the header", () -> level.getText().toString().startsWith("L"));
        assertEquals("L7 秀才", level.getText().toString());
        assertEquals("120", ((TextView) main.findViewById(R.id.tv_gold_count)).getText().toString());
        // The level icon is checked by the resource it was created from; this user's level gives
        // level_2.
        assertEquals(R.drawable.level_2, shadowOf(((ImageView) main.findViewById(R.id.iv_user_level)).getDrawable()).getCreatedFromResId());
        // The avatar is fetched in the background; a bitmap 120 pixels wide shows the face URL set
        // above was used.
        app.until("the avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 120);
        assertNull(shown(main, FG_NewUser_Dialog.class));
    }

    @Test
    public void guestIsSentToLoginWhereTheCodeAsks() throws Exception {
        AC_Main main = openMain();
        // Clicks every button in table order on one AC_Main, so each step must leave the screen
        // ready for the next. Started intents are consumed by app.next, and dialogs are dismissed.
        for (Button b : BUTTONS) {
            main.findViewById(b.id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The resource entry name labels each assertion, so a failure names the button.
            String name = main.getResources().getResourceEntryName(b.id);
            if (b.needsLogin) {
                Intent login = app.next(main);
                assertEquals(name, AC_Login.class.getName(), login.getComponent().getClassName());
                assertEquals(name, FG_Login.class.getName(), login.getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));
                LotteryApplication.getInstance().setLoginCreate(false);   // as the login screen does when it closes
            } else if (DialogFragment.class.isAssignableFrom(b.opens)) {
                assertNotNull(name, shown(main, b.opens));
                dismiss(main, b.opens);
            } else {
                assertEquals(name, b.opens.getName(), app.next(main).getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));
            }
        }
    }

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        // Logged in, so no button is diverted to the login screen.
        app.login();
        AC_Main main = openMain();
        for (Button b : BUTTONS) {
            main.findViewById(b.id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String name = main.getResources().getResourceEntryName(b.id);
            if (DialogFragment.class.isAssignableFrom(b.opens)) {
                assertNotNull(name, shown(main, b.opens));
                dismiss(main, b.opens);
                continue;
            }
            Intent intent = app.next(main);
            // Opens the started screen so its fragment is created and attached before it is
            // checked.
            AC_ContainFGBase screen = (AC_ContainFGBase) app.open(intent);
            Fragment f = screen.getFragment();
            assertEquals(name, b.opens, f.getClass());
            assertTrue(name, f.isAdded());
            // H5 buttons must open AC_WebViewContainBase with the url argument built from
            // FinalData.h5_domian_api plus the table path, for example h5_domian_api + "#/gold"
            // for fl_gold.
            if (b.url != null) {
                assertEquals(name, AC_WebViewContainBase.class, screen.getClass());
                assertEquals(name, FinalData.h5_domian_api + b.url, f.getArguments().getString("url"));
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        AC_Main main = openMain();
        // The same key-down event is sent for every press; no key-up follows.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2.1 s of clock puts the next press outside the two-second window, so it counts as a
        // first press again and shows the toast.
        app.idle(2100);
        // Cleared so the next assertion sees a toast from the next press and not from the earlier
        // one.
        ShadowToast.reset();
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press within the window finishes AC_Main.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void invalidTokenClearsTheUserAndOpensLogin() throws Exception {
        app.login();
        Utils_SharedPreferences user = app.userInfo();
        // Removes the token on the server while USER_INFO still holds it, so AC_Main's calls with
        // it are refused.
        app.store.dropToken(user.getString("S_USER_TOKEN", ""));
        AC_Main main = openMain();
        // Waits for any started screen; the lines below check that it is the login.
        app.until("a screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent login = app.next(main);
        assertEquals(AC_Login.class.getName(), login.getComponent().getClassName());
        // The stored login is cleared: isLogin is false and the token is emptied.
        assertFalse(user.getBoolean("isLogin", false));
        assertEquals("", user.getString("S_USER_TOKEN", ""));
        assertTrue(((AC_ContainFGBase) app.open(login)).getFragment() instanceof FG_Login);
    }
}
