/*
 * Covers registration opened from the login screen's quick-register link, using LoginTest's
 * helpers. The first test checks the agreement toggle and then the form checks in the order the
 * screen applies them. It goes on to a number the Store already holds and finally a successful
 * register that logs the new user in. The second test checks that the code countdown thread ends
 * when the screen closes, and that reopening the screen leaves the fetch button disabled with one
 * counting thread.
 */
package com.elrofen.account;

import static com.elrofen.account.LoginTest.click;
import static com.elrofen.account.LoginTest.counting;
import static com.elrofen.account.LoginTest.fetchCode;
import static com.elrofen.account.LoginTest.openLogin;
import static com.elrofen.account.LoginTest.registered;
import static com.elrofen.account.LoginTest.sugarBean;
import static com.elrofen.account.LoginTest.toastOf;
import static com.elrofen.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.common.android.library_common.util_ui.AC_ContainFGBase;

import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.my.login.FG_Register;
import com.elrofen.stub.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register: the agreement, the four checks in order, a taken number, success. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Rule
    public final TestSupport app = new TestSupport();

    @Test
    public void registerChecksThenStoresTheUserAndClosesLogin() throws Exception {
        Activity login = openLogin(app);
        click(login, R.id.tv_quick_register);
        Activity reg = app.open(app.next(login));
        String mobile = app.freshMobile();

        // iv_selected toggles the agreement; with it off, even fetching a code is refused, and the
        // second click turns it back on.
        click(reg, R.id.iv_selected);                       // agreement off
        type(reg, R.id.et_phone, mobile);
        assertEquals(reg.getString(R.string.first_selected_protocl), toastOf(app, reg, R.id.tv_fetch_code));
        click(reg, R.id.iv_selected);

        // Each field is corrected only after its toast appears, so the toasts come in the order of
        // the checks. That order is an empty phone, the ten-digit "1234567890", the five-digit
        // code "12345", then the five-character password "abc12".
        type(reg, R.id.et_phone, "");
        assertEquals(reg.getString(R.string.register_info_not_null), toastOf(app, reg, R.id.btn_register));
        type(reg, R.id.et_phone, "1234567890");
        type(reg, R.id.et_phone_code, "123456");
        type(reg, R.id.et_login_pwd, "abc12");
        assertEquals(reg.getString(R.string.user_phone_not_true), toastOf(app, reg, R.id.btn_register));
        type(reg, R.id.et_phone, mobile);
        type(reg, R.id.et_phone_code, "12345");
        assertEquals(reg.getString(R.string.code_error), toastOf(app, reg, R.id.btn_register));
        type(reg, R.id.et_phone_code, "123456");
        assertEquals(reg.getString(R.string.password_length), toastOf(app, reg, R.id.btn_register));

        Store.User taken = registered(app, "abc123");
        type(reg, R.id.et_phone, taken.name);
        // The server rejects the taken number as soon as a code is requested, before any
        // registration attempt.
        assertEquals("该手机号已注册", toastOf(app, reg, R.id.tv_fetch_code));

        type(reg, R.id.et_phone, mobile);
        String code = fetchCode(app, reg, mobile);
        type(reg, R.id.et_phone_code, code);
        type(reg, R.id.et_login_pwd, "abc123");
        click(reg, R.id.btn_register);
        // Success closes the login screen first, while the register screen stays open behind the
        // gift dialog; it finishes only after the dialog's iv_close is clicked.
        app.until("login closes", login::isFinishing);
        // a new user first sees the gift dialog over the register screen, which closes with it
        final FragmentManager fm = ((AC_ContainFGBase) reg).getFragment().getChildFragmentManager();
        app.until("the gift dialog", () -> fm.findFragmentByTag("FG_Register_Dialog") != null);
        assertFalse(reg.isFinishing());
        ((DialogFragment) fm.findFragmentByTag("FG_Register_Dialog")).getDialog().findViewById(R.id.iv_close).performClick();
        app.until("register closes", reg::isFinishing);
        Store.User u = app.store.userByName(mobile);
        assertEquals("abc123", u.password);
        assertTrue(app.userInfo().getBoolean("isLogin", false));
        assertSame(u, app.store.userByToken(app.userInfo().getString("S_USER_TOKEN", "")));
        assertEquals(u.nickName, app.userInfo().getString("nickName", ""));
        assertEquals(mobile, sugarBean().getString("LOGIN_ACCOUNT", ""));
    }

    @Test
    public void countdownEndsWithTheScreenAndGoesOnWhenItOpensAgain() throws Exception {
        Activity login = openLogin(app);
        click(login, R.id.tv_quick_register);
        Activity reg = app.open(app.next(login));
        String mobile = app.freshMobile();
        type(reg, R.id.et_phone, mobile);
        fetchCode(app, reg, mobile);
        app.controller(reg).close();
        // Reopening from the same login screen must show the fetch button still disabled and
        // exactly one counting thread, so the countdown is carried on rather than reset.
        app.until("the counting thread ends", () -> counting(FG_Register.class) == 0);

        click(login, R.id.tv_quick_register);
        Activity again = app.open(app.next(login));
        assertFalse(again.findViewById(R.id.tv_fetch_code).isEnabled());
        assertEquals(1, counting(FG_Register.class));
    }
}
