/*
 * Tests login and logout end to end, and holds the static helpers that the other account tests
 * import. The helpers register users directly in app.store and open the login screen through
 * Utils_Lottery.toLogin. They click with the main looper idled around the click, type into
 * EditTexts, read the toast a click produces and fetch an SMS code once its countdown shows. The
 * tests read the login state back from app.userInfo() and the "sugarBean" preferences, and match
 * the stored token to the Store's user object.
 */
package com.elrofen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.AC_Main;
import com.elrofen.activity.my.FG_Setting;
import com.elrofen.stub.Store;
import com.elrofen.utils.Utils_Lottery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Password login, SMS-code login, the login screen opening once, and logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestSupport app = new TestSupport();

    // ---- helpers shared by the account tests ----

    /** A user registered on the stand-in with this password (not logged in here). */
    static Store.User registered(TestSupport app, String password) {
        // The SMS is sent first so that lastSmsCode has a code for this number, and the returned
        // guid is passed to register along with that code.
        String mobile = app.freshMobile();
        String guid = app.store.sendSms(mobile, 1);
        return app.store.register(mobile, password, app.store.lastSmsCode(mobile), guid, 0);
    }

    /** Opens the login screen the way every path does (Utils_Lottery.toLogin). */
    static Activity openLogin(TestSupport app) throws Exception {
        // toLogin only starts an activity, so the intent is taken from the application's queue of
        // started activities and opened through TestSupport.
        Utils_Lottery.toLogin(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return app.open(intent);
    }

    /** Clicks (ButterKnife lets a click through only after the looper ran). */
    static void click(Activity a, int id) {
        // Idling before the click runs pending main-thread work, and idling after it runs what the
        // click posted, so callers see the click's synchronous effects at once.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and returns the toast that follows (waits for a server answer). */
    static String toastOf(TestSupport app, Activity a, int id) throws Exception {
        // Resetting first keeps a toast from an earlier step from ending the wait. The helper
        // returns the latest toast once there is one, so it suits clicks that are followed by a
        // single toast.
        ShadowToast.reset();
        click(a, id);
        app.until("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fetches an SMS code on a screen and returns it once the countdown started. */
    static String fetchCode(TestSupport app, Activity a, String mobile) throws Exception {
        final TextView fetch = (TextView) a.findViewById(R.id.tv_fetch_code);
        click(a, R.id.tv_fetch_code);
        // The countdown text ends in "59)" on its first tick. Waiting for that and asserting that
        // the button is disabled makes sure a code was sent before lastSmsCode is read.
        app.until("the countdown", () -> fetch.getText().toString().endsWith("59)"));
        assertEquals(a.getString(R.string.after_second_send_verification_code) + "59)", fetch.getText().toString());
        assertFalse(fetch.isEnabled());
        return app.store.lastSmsCode(mobile);
    }

    /** Threads now in the countdown loop of a screen's fragment class. */
    static long counting(Class<?> fg) {
        // Scans every live thread's stack for a frame whose class name starts with the fragment's
        // name plus "$", such as FG_Register$1, and whose method is run. Each matching thread
        // counts once, however many such frames it holds.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack).anyMatch(
                f -> f.getClassName().startsWith(fg.getName() + "$") && f.getMethodName().equals("run"))).count();
    }

    static String wrong(String code) {
        // Replaces only the first character: "123456" becomes "023456" and "012345" becomes
        // "112345". The result always differs from the code and has the same length; an empty code
        // throws from charAt.
        return (code.charAt(0) == '0' ? "1" : "0") + code.substring(1);
    }

    static Utils_SharedPreferences sugarBean() {
        // Opens the preference file named "sugarBean", where the tests expect LOGIN_ACCOUNT to
        // hold the account that just logged in.
        return new Utils_SharedPreferences(RuntimeEnvironment.getApplication(), "sugarBean");
    }

    // ---- the jobs ----

    @Test
    public void passwordLoginStoresTheUserAndMainShowsIt() throws Exception {
        // With both fields empty the first click is refused with a toast, and a wrong password
        // keeps the screen open. Only the right password closes it and fills the user info, which
        // is then checked field by field against the Store's user.
        Store.User u = registered(app, "abc123");
        AC_Main main = app.open(AC_Main.class, null);
        Utils_Lottery.toLogin(main);
        Activity login = app.open(app.next(main));
        Utils_Lottery.toLogin(main);                          // already open: nothing
        assertNull(shadowOf(main).getNextStartedActivity());

        assertEquals(login.getString(R.string.user_account_or_pwd_not_null), toastOf(app, login, R.id.btn_login));
        type(login, R.id.et_login_name, u.name);
        type(login, R.id.et_login_pwd, "abc124");
        assertEquals("密码错误", toastOf(app, login, R.id.btn_login));
        assertFalse(login.isFinishing());

        type(login, R.id.et_login_pwd, "abc123");
        click(login, R.id.btn_login);
        app.until("the login screen closes", login::isFinishing);
        Utils_SharedPreferences user = app.userInfo();
        assertTrue(user.getBoolean("isLogin", false));
        // assertSame proves the saved token resolves to the very user registered above, not merely
        // to one with equal data.
        assertSame(u, app.store.userByToken(user.getString("S_USER_TOKEN", "")));
        assertEquals(u.nickName, user.getString("nickName", ""));
        assertEquals(String.valueOf(u.balance), user.getString("BALANCE", ""));
        assertTrue(user.getBoolean("HAVEPWD", false));
        assertEquals(u.name, sugarBean().getString("LOGIN_ACCOUNT", ""));

        final TextView level = (TextView) main.findViewById(R.id.tv_level_name);
        // AC_Main fills its header only after the login screen has closed, so the test waits for
        // the level text before comparing it with "L" + level + " " + levelName.
        app.until("the header", () -> level.getText().toString().startsWith("L"));
        assertEquals("L" + u.level + " " + u.levelName, level.getText().toString());
        assertEquals(String.valueOf(u.balance), ((TextView) main.findViewById(R.id.tv_gold_count)).getText().toString());
    }

    /**
     * fl_phone_login switches the screen to the code form. A number whose first digit is replaced
     * by 2 fails the phone check before any code is sent; "13800000001", for example, would become
     * "23800000001".
     */
    @Test
    public void smsCodeLoginCreatesAUserWithoutPassword() throws Exception {
        String mobile = app.freshMobile();
        Activity login = openLogin(app);
        click(login, R.id.fl_phone_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_no_pwd_login).getVisibility());
        type(login, R.id.et_phone, "2" + mobile.substring(1));
        assertEquals(login.getString(R.string.user_phone_not_true), toastOf(app, login, R.id.tv_fetch_code));

        type(login, R.id.et_phone, mobile);
        String code = fetchCode(app, login, mobile);
        type(login, R.id.et_phone_code, wrong(code));
        assertEquals("验证码错误", toastOf(app, login, R.id.btn_login));

        type(login, R.id.et_phone_code, code);
        click(login, R.id.btn_login);
        app.until("the login screen closes", login::isFinishing);
        Store.User u = app.store.userByName(mobile);
        // A user created by code login has no password. HAVEPWD is therefore read with a default
        // of true, so the assert proves it was stored as false.
        assertNull(u.password);
        assertSame(u, app.store.userByToken(app.userInfo().getString("S_USER_TOKEN", "")));
        assertFalse(app.userInfo().getBoolean("HAVEPWD", true));
        assertEquals(mobile, sugarBean().getString("LOGIN_ACCOUNT", ""));
    }

    /**
     * Logging out on FG_Setting finishes that screen within the click and clears both isLogin and
     * the token. AC_Main's header, which was showing the level, falls back to the guest texts with
     * no wait.
     */
    @Test
    public void logoutClearsTheUserAndMainShowsGuest() throws Exception {
        app.login();
        AC_Main main = app.open(AC_Main.class, null);
        final TextView level = (TextView) main.findViewById(R.id.tv_level_name);
        app.until("the header", () -> level.getText().toString().startsWith("L"));

        Activity setting = app.open(AC_ContainFGBase.createIntent(main, FG_Setting.class.getName(), ""));
        click(setting, R.id.tv_logout);
        assertTrue(setting.isFinishing());
        assertFalse(app.userInfo().getBoolean("isLogin", false));
        assertEquals("", app.userInfo().getString("S_USER_TOKEN", ""));
        assertEquals(main.getString(R.string.register_or_login), level.getText().toString());
        assertEquals(main.getString(R.string.null_content), ((TextView) main.findViewById(R.id.tv_gold_count)).getText().toString());
    }
}
