/*
 * Tests the personal page, FG_My, as guest and as logged-in user, and provides the package's
 * shared helpers for opening screens, clicking, typing and catching toasts. click idles the main
 * looper on both sides of performClick, so posted work before and after the click runs, and
 * toastOf waits until a toast appears. Guest taps on every row must start FG_Login. A logged-in
 * user sees avatar, level, unread dot and rows opening their screens. The nickname dialog saves on
 * the server, and customer service opens Qiyu with the logged-in user's details.
 */
package com.elrofen.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_WebViewContainBase;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.AC_Main;
import com.elrofen.activity.my.FG_InfoEdit_Dialog;
import com.elrofen.activity.my.FG_My;
import com.elrofen.activity.my.FG_Setting;
import com.elrofen.activity.my.address.FG_Address_List;
import com.elrofen.activity.my.login.FG_Login;
import com.elrofen.activity.my.message.FG_MessageList;
import com.elrofen.application.LotteryApplication;
import com.elrofen.stub.Store;
import com.elrofen.utils.FinalData;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The personal page (FG_My): guest and user views, its rows, the nickname editor, customer service. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    /**
     * A field initializer, so JUnit's new instance per test gives every test its own TestSupport.
     */
    @Rule
    public final TestSupport app = new TestSupport();

    // ---- helpers shared by the tests of this package ----

    static AC_ContainFGBase open(TestSupport app, Class<?> fg) throws Exception {
        // Wraps the fragment class name in the container activity's intent and opens it, so any
        // fragment screen can be tested alone.
        return (AC_ContainFGBase) app.open(AC_ContainFGBase.createIntent(RuntimeEnvironment.getApplication(), fg.getName(), ""));
    }

    /** Clicks (ButterKnife lets a click through only after the looper ran). */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        // Idling after the click runs what the click posted, such as starting a screen or showing
        // a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks and returns the toast that follows (waits for a server answer). */
    static String toastOf(TestSupport app, View v) throws Exception {
        // Reset first, so a toast from an earlier step cannot satisfy the wait below.
        ShadowToast.reset();
        click(v);
        app.until("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static String toastOf(TestSupport app, Activity a, int id) throws Exception {
        return toastOf(app, a.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Opens FG_My and waits until it shows the user. */
    static AC_ContainFGBase openMyLoggedIn(TestSupport app) throws Exception {
        AC_ContainFGBase my = open(app, FG_My.class);
        // Before the user data arrives tv_level shows the null_content text, as the guest test
        // checks; an L prefix means the logged-in level is shown.
        app.until("the user", () -> text(my, R.id.tv_level).startsWith("L"));
        return my;
    }

    // ---- the jobs ----

    @Test
    public void guestSeesRegisterOrLoginAndEveryRowAsksForLogin() throws Exception {
        AC_ContainFGBase my = open(app, FG_My.class);
        assertEquals(my.getString(R.string.register_or_login), text(my, R.id.tv_nickname));
        assertEquals(my.getString(R.string.null_content), text(my, R.id.tv_level));
        assertEquals(View.GONE, my.findViewById(R.id.iv_msg_count).getVisibility());
        for (int id : new int[]{R.id.iv_user_icon, R.id.iv_edit, R.id.ll_record, R.id.ll_received, R.id.ll_setting, R.id.ll_msg}) {
            click(my, id);
            // The resource entry name is the failure message, so a failing row is named.
            assertEquals(my.getResources().getResourceEntryName(id), FG_Login.class.getName(),
                    app.next(my).getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));
            LotteryApplication.getInstance().setLoginCreate(false);   // as the login screen does when it closes
        }
    }

    @Test
    public void userSeesAvatarNameLevelUnreadDotAndEachRowOpensItsScreen() throws Exception {
        Store.User u = app.login();
        app.store.editFaceUrl(u, app.store.h5 + "img/prize1.png");   // 120 x 120
        app.store.recordGame(u, 4, 5, 20, 600);                       // level 7 秀才
        AC_ContainFGBase my = openMyLoggedIn(app);
        assertEquals("L7", text(my, R.id.tv_level));
        assertEquals("秀才", text(my, R.id.tv_level_name));
        assertEquals(u.nickName, text(my, R.id.tv_nickname));
        // The logged-in user starts with unread messages, and the dot appears only after they are
        // fetched.
        app.until("the unread dot", () -> my.findViewById(R.id.iv_msg_count).getVisibility() == View.VISIBLE);
        final ImageView avatar = (ImageView) my.findViewById(R.id.iv_user_icon);
        // The avatar loads after the page opens, so the wait checks for a bitmap as wide as the
        // 120-pixel image set above.
        app.until("the avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 120);

        click(my, R.id.ll_record);
        Intent record = app.next(my);
        assertEquals(AC_WebViewContainBase.class.getName(), record.getComponent().getClassName());
        assertEquals(FinalData.h5_domian_api + "#/convertList", record.getBundleExtra(AC_ContainFGBase.KEY_BUNDLE).getString("url"));
        // opens and rows are parallel arrays: the row at index i must open the fragment at index
        // i.
        Class<?>[] opens = {FG_Address_List.class, FG_Setting.class, FG_MessageList.class};
        int[] rows = {R.id.ll_received, R.id.ll_setting, R.id.ll_msg};
        for (int i = 0; i < rows.length; i++) {
            click(my, rows[i]);
            AC_ContainFGBase screen = (AC_ContainFGBase) app.open(app.next(my));
            assertEquals(opens[i], screen.getFragment().getClass());
        }
        click(my, R.id.ll_back);
        // ll_back only finishes the page's activity.
        assertTrue(my.isFinishing());
    }

    @Test
    public void nicknameEditorChecksSavesOnTheServerAndThePageShowsIt() throws Exception {
        Store.User u = app.login();
        AC_ContainFGBase my = openMyLoggedIn(app);
        click(my, R.id.iv_edit);
        // The editor is a child dialog fragment of FG_My, found by its tag.
        FG_InfoEdit_Dialog editor = (FG_InfoEdit_Dialog) my.getFragment().getChildFragmentManager().findFragmentByTag("FG_InfoEdit_Dialog");
        Dialog d = editor.getDialog();
        assertEquals(my.getString(R.string.nickname_hint), ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) d.findViewById(R.id.et_input)).setText("");   // opens on the current nickname
        // An empty nickname is refused with the hint text as its toast.
        assertEquals(my.getString(R.string.nickname_hint), toastOf(app, d.findViewById(R.id.iv_save)));

        ((EditText) d.findViewById(R.id.et_input)).setText("答题王");
        assertEquals(my.getString(R.string.modify_success), toastOf(app, d.findViewById(R.id.iv_save)));
        assertEquals("答题王", u.nickName);
        assertEquals("答题王", text(my, R.id.tv_nickname));
        // The new nickname must reach the server's user, the page and the saved user info.
        assertEquals("答题王", app.userInfo().getString("nickName", ""));
        // A successful save removes the dialog fragment.
        assertNull(my.getFragment().getChildFragmentManager().findFragmentByTag("FG_InfoEdit_Dialog"));
    }

    @Test
    public void customServiceOpensQiyuWithTheLoggedInUser() throws Exception {
        Store.User u = app.login();   // password 123456
        // Clearing the saved user info leaves the app logged out, so the test must log in through
        // the login screen.
        app.userInfo().clear();
        // log in through the login screen, which hands the user to Qiyu
        AC_Main main = app.open(AC_Main.class, null);
        click(main, R.id.iv_user_icon);
        Activity login = app.open(app.next(main));
        type(login, R.id.et_login_name, u.name);
        type(login, R.id.et_login_pwd, "123456");
        click(login, R.id.btn_login);
        // The login screen finishes only after a successful login.
        app.until("the login screen closes", login::isFinishing);

        click(main, R.id.iv_user_icon);
        AC_ContainFGBase my = (AC_ContainFGBase) app.open(app.next(main));
        assertEquals(FG_My.class, my.getFragment().getClass());
        click(my, R.id.iv_custom);
        // The session title is the custom_service_hint text formatted with the app name.
        assertEquals(my.getString(R.string.custom_service_hint, my.getString(R.string.app_name)), Unicorn.getLastSessionTitle());
        assertTrue(Unicorn.getLastSource().robotFirst);
        YSFUserInfo who = Unicorn.getUserInfo();
        assertEquals(String.valueOf(u.id), who.userId);
        // The auth token given to Qiyu must map back to the same user in the store.
        assertEquals(u, app.store.userByToken(who.authToken));
        // The data string must hold a value entry equal to the nickname; it is printed as the
        // message when the check fails.
        assertTrue(who.data, who.data.contains("\"value\":\"" + u.nickName + "\""));
    }
}
