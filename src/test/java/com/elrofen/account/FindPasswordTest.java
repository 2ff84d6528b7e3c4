/*
 * Drives the forgotten-password flow on a Robolectric runtime with the static helpers from
 * LoginTest. One test goes from the login screen's forgot link through the code step and the
 * new-password step. It then tries the old and the new password on the login screen that stayed
 * open. The other test checks that the countdown thread started by fetching a code ends when the
 * code screen closes.
 */
package com.elrofen.account;

import static com.elrofen.account.LoginTest.click;
import static com.elrofen.account.LoginTest.counting;
import static com.elrofen.account.LoginTest.fetchCode;
import static com.elrofen.account.LoginTest.openLogin;
import static com.elrofen.account.LoginTest.registered;
import static com.elrofen.account.LoginTest.toastOf;
import static com.elrofen.account.LoginTest.type;
import static com.elrofen.account.LoginTest.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.my.FG_Find_Pwd;
import com.elrofen.activity.my.FG_SettingPwd;
import com.elrofen.stub.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Find password: code check, new password checks, reset; then only the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * The login screen opened first stays under both reset screens, so it is used again at the end
     * without reopening it. No one logs in during the reset, which is why isLogin must still be
     * false after success.
     */
    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        Store.User u = registered(app, "old123");
        Activity login = openLogin(app);
        click(login, R.id.tv_forgot_pwd);
        Activity find = app.open(app.next(login));
        type(find, R.id.et_phone, u.name);
        String code = fetchCode(app, find, u.name);
        // wrong changes only the first digit, so this attempt is rejected while the real code
        // stays known; the same screen is then retried with the real code.
        type(find, R.id.et_phone_code, wrong(code));
        assertEquals("验证码错误", toastOf(app, find, R.id.btn_next));
        type(find, R.id.et_phone_code, code);
        click(find, R.id.btn_next);
        app.until("step 2", () -> shadowOf(find).peekNextStartedActivity() != null);
        Intent step2 = app.next(find);
        assertEquals(FG_SettingPwd.class.getName(), step2.getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));

        Activity set = app.open(step2);
        // "new45" has five characters, so it fails the length check before the two entries are
        // compared; the length toast comes first even though the entries also differ.
        type(set, R.id.et_phone_pwd, "new45");
        type(set, R.id.et_phone_pwd_again, "new457");
        assertEquals(set.getString(R.string.password_length), toastOf(app, set, R.id.btn_submit));
        type(set, R.id.et_phone_pwd, "new456");
        assertEquals(set.getString(R.string.pwd_not_same), toastOf(app, set, R.id.btn_submit));
        type(set, R.id.et_phone_pwd_again, "new456");
        assertEquals(set.getString(R.string.modify_success), toastOf(app, set, R.id.btn_submit));
        app.until("both screens close", () -> set.isFinishing() && find.isFinishing());
        assertFalse(app.userInfo().getBoolean("isLogin", false));

        type(login, R.id.et_login_name, u.name);
        type(login, R.id.et_login_pwd, "old123");
        // The server must now reject the old password, which shows the reset replaced it.
        assertEquals("密码错误", toastOf(app, login, R.id.btn_login));
        type(login, R.id.et_login_pwd, "new456");
        click(login, R.id.btn_login);
        app.until("the login screen closes", login::isFinishing);
        assertTrue(app.userInfo().getBoolean("isLogin", false));
    }

    @Test
    public void countdownThreadEndsWithTheScreen() throws Exception {
        Store.User u = registered(app, "old123");
        Activity login = openLogin(app);
        click(login, R.id.tv_forgot_pwd);
        Activity find = app.open(app.next(login));
        type(find, R.id.et_phone, u.name);
        fetchCode(app, find, u.name);
        // counting finds threads running a run method of an FG_Find_Pwd inner class, so zero means
        // the countdown loop ended together with the screen.
        app.controller(find).close();
        app.until("the counting thread ends", () -> counting(FG_Find_Pwd.class) == 0);
    }
}
