/*
 * Robolectric tests for dialogs shown as DialogFragments and looked up by tag. On AC_Main these
 * are the activity popup and the new-user dialog, and after a completed registration the
 * register-success dialog inside the register fragment. shown idles the main looper before the
 * lookup so pending fragment transactions are applied, and await repeats that through the rule
 * until the dialog appears. register walks login, quick register, SMS code and password through
 * the real screens, reading the sent code from the server store the rule keeps.
 */
package com.elrofen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.android.library_common.util_common.screen.Utils_Screen;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_Login;
import com.common.android.library_common.util_ui.AC_WebViewContainBase;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.AC_Main;
import com.elrofen.activity.home.FG_WinGold;
import com.elrofen.application.LotteryApplication;
import com.elrofen.stub.Store;
import com.elrofen.utils.Utils_Lottery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The activity popup and the new-user dialog on the main screen, the register-success dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {

    @Rule
    public final TestSupport app = new TestSupport();

    private static DialogFragment shown(FragmentManager fm, String tag) {
        // Idling first applies pending commits, so a just-dismissed dialog is gone and a
        // just-shown one is found.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    private static void click(DialogFragment d, int id) {
        d.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment await(final FragmentManager fm, final String tag) throws Exception {
        app.until(tag, () -> shown(fm, tag) != null);
        return shown(fm, tag);
    }

    @Test
    public void activityPopupFitsTheScreenClosesAndRoutesItsTap() throws Exception {
        AC_Main main = app.open(AC_Main.class, null);
        FragmentManager fm = main.getSupportFragmentManager();
        DialogFragment popup = await(fm, "FG_AD_Dialog");
        final ImageView ad = (ImageView) popup.getDialog().findViewById(R.id.iv_ad);
        app.until("the image", () -> ad.getDrawable() instanceof BitmapDrawable);
        int w = Utils_Screen.getScreenWidth(main);
        assertEquals(w, ad.getLayoutParams().width);
        // For a screen width of 1080, the height is 400 * 1080 / 300 = 1440.
        assertEquals(400 * w / 300, ad.getLayoutParams().height);   // popup.png is 300 x 400
        click(popup, R.id.view_1_close);
        assertNull(shown(fm, "FG_AD_Dialog"));
        // Closing only dismisses the popup; no activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        // a new activity (an H5 page): a tap opens it and closes the popup
        String page = app.store.h5 + "#/activeties";
        // Type 4 is the popup's banner type. This banner has link type 0 and an H5 page URL.
        app.banners(4, new Store.Banner(app.store.h5 + "img/banner3.png", "精彩活动", page, 0));
        // Pausing and resuming main makes it check for the popup again, this time with the new
        // banner.
        app.controller(main).pause().resume();
        click(await(fm, "FG_AD_Dialog"), R.id.iv_ad);
        Intent h5 = app.next(main);
        assertEquals(AC_WebViewContainBase.class.getName(), h5.getComponent().getClassName());
        assertEquals(page, h5.getBundleExtra(AC_ContainFGBase.KEY_BUNDLE).getString("url"));
        assertNull(shown(fm, "FG_AD_Dialog"));
    }

    @Test
    public void newUserDialogClosesOrOpensLogin() throws Exception {
        AC_Main main = app.open(AC_Main.class, null);
        click(await(main.getSupportFragmentManager(), "FG_NewUser_Dialog"), R.id.iv_close);
        assertNull(shown(main.getSupportFragmentManager(), "FG_NewUser_Dialog"));

        // A second main screen shows the new-user dialog again for the guest, so the other button
        // can be tried.
        AC_Main again = app.open(AC_Main.class, null);
        click(await(again.getSupportFragmentManager(), "FG_NewUser_Dialog"), R.id.tv_register);
        assertEquals(AC_Login.class.getName(), app.next(again).getComponent().getClassName());
        assertNull(shown(again.getSupportFragmentManager(), "FG_NewUser_Dialog"));
    }

    /** Registers a fresh number through login and register; returns the register screen. */
    private AC_ContainFGBase register() throws Exception {
        LotteryApplication.getInstance().setLoginCreate(false);   // an earlier login screen has closed
        // toLogin starts the login screen from the application context, so its intent is read from
        // the application's shadow rather than from an activity.
        Utils_Lottery.toLogin(RuntimeEnvironment.getApplication());
        Activity login = app.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        login.findViewById(R.id.tv_quick_register).performClick();
        AC_ContainFGBase reg = (AC_ContainFGBase) app.open(app.next(login));
        // A number not used before, so the server treats this as a new registration.
        String mobile = app.freshMobile();
        ((EditText) reg.findViewById(R.id.et_phone)).setText(mobile);
        reg.findViewById(R.id.tv_fetch_code).performClick();
        final TextView fetch = (TextView) reg.findViewById(R.id.tv_fetch_code);
        // Waits until the fetch button is disabled for its countdown and the server has recorded a
        // code for this number; that code is typed in next.
        app.until("the code", () -> !fetch.isEnabled() && app.store.lastSmsCode(mobile) != null);
        ((EditText) reg.findViewById(R.id.et_phone_code)).setText(app.store.lastSmsCode(mobile));
        ((EditText) reg.findViewById(R.id.et_login_pwd)).setText("abc123");
        reg.findViewById(R.id.btn_register).performClick();
        return reg;
    }

    @Test
    public void registerSuccessDialogStaysUntilClosedOrSentToGold() throws Exception {
        AC_ContainFGBase reg = register();
        FragmentManager fm = reg.getFragment().getChildFragmentManager();
        DialogFragment dialog = await(fm, "FG_Register_Dialog");
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(reg.isFinishing());   // the dialog's screen stays while it shows
        click(dialog, R.id.iv_close);
        assertNull(shown(fm, "FG_Register_Dialog"));
        // Closing the dialog also finishes the register screen, and no other screen is started.
        assertTrue(reg.isFinishing());
        assertNull(shadowOf(reg).getNextStartedActivity());

        reg = register();
        fm = reg.getFragment().getChildFragmentManager();
        // The second button sends the new user to the gold screen and also finishes the register
        // screen.
        click(await(fm, "FG_Register_Dialog"), R.id.iv_btn_2);
        assertEquals(FG_WinGold.class.getName(), app.next(reg).getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));
        assertTrue(reg.isFinishing());
    }
}
