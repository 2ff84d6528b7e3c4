/*
 * Drives the settings screen, and the screens it opens, through Robolectric. The TestSupport rule
 * supplies the stub store, login, screen launching, waiting and capture of started intents. The
 * static helpers from MyPageTest handle clicks, typing, reading text and reading toasts. Most
 * tests open FG_Setting in an AC_ContainFGBase, tap a row, and then either inspect the intent it
 * started or launch that intent as the next screen through openedFrom. The version test swaps the
 * store's latest version and restores the original in a finally block.
 */
package com.elrofen.my;

import static com.elrofen.my.MyPageTest.click;
import static com.elrofen.my.MyPageTest.open;
import static com.elrofen.my.MyPageTest.text;
import static com.elrofen.my.MyPageTest.toastOf;
import static com.elrofen.my.MyPageTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_WebViewContainBase;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.my.FG_AboutUs;
import com.elrofen.activity.my.FG_Feedback_New;
import com.elrofen.activity.my.FG_Modify_Pwd;
import com.elrofen.activity.my.FG_Setting;
import com.elrofen.activity.my.FG_Setting_Pwd;
import com.elrofen.stub.Store;
import com.elrofen.utils.FinalData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.RandomAccessFile;

/** Settings: cache, version check and update offer, change / first password, help, about, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own rule
     * instance.
     */
    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * Clicks the row with the given view id on from, takes the next intent started from that
     * screen, launches it, and asserts the hosted fragment's class. A row that opens the wrong
     * screen therefore fails here rather than in later view lookups. The cast assumes the intent
     * targets an AC_ContainFGBase.
     */
    private AC_ContainFGBase openedFrom(AC_ContainFGBase from, int row, Class<?> expected) throws Exception {
        click(from, row);
        AC_ContainFGBase screen = (AC_ContainFGBase) app.open(app.next(from));
        assertEquals(expected, screen.getFragment().getClass());
        return screen;
    }

    @Test
    public void cacheSizeIsShownAndCleaned() throws Exception {
        // The image_cache folder is created under the app cache dir before the screen opens, so
        // the size shown on open includes the file.
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_cache");
        images.mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(new File(images, "a.jpg"), "rw")) {
            // 1536000 bytes is 1500 × 1024, and the row is expected to read 1.5MB.
            f.setLength(1536000);   // 1500 KB
        }
        AC_ContainFGBase setting = open(app, FG_Setting.class);
        assertEquals("1.5MB", text(setting, R.id.tv_cache));
        // toastOf taps the row and returns the toast text. The first clean finds a file, so it
        // reports the finished message and resets the row to 0KB.
        assertEquals(setting.getString(R.string.my_account_clear_local_cache_finished), toastOf(app, setting, R.id.ll_clean_cache));
        assertEquals("0KB", text(setting, R.id.tv_cache));
        assertFalse(images.exists());
        // The folder is now gone, so a second clean must give the no-cache toast instead of the
        // finished one.
        assertEquals(setting.getString(R.string.my_account_no_cache), toastOf(app, setting, R.id.ll_clean_cache));
    }

    @Test
    public void versionRowTellsOfANewVersionAndTheCheckOffersIt() throws Exception {
        // Keeps the store's current latest version so it can be put back, both mid-test and in the
        // finally block.
        Store.AppVersion old = app.store.latest;
        Store.AppVersion v = new Store.AppVersion();
        // Code 2 and name 1.0.1 are set against the installed 1.0.0 shown on the version row, so
        // the store offers an update.
        v.code = 2;
        v.name = "1.0.1";
        v.url = app.store.h5 + "app/elrofen.apk";
        v.content = "修复已知问题";
        app.store.latest = v;
        try {
            AC_ContainFGBase setting = open(app, FG_Setting.class);
            assertEquals(setting.getString(R.string.version_hint, "1.0.0"), text(setting, R.id.tv_version));
            // The newest-version text is polled with app.until rather than asserted at once,
            // because it arrives later than the version row.
            app.until("the version row", () -> text(setting, R.id.tv_newest_version).equals(setting.getString(R.string.check_new_version)));
            click(setting, R.id.ll_check_update);
            app.until("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(setting.getString(R.string.update_title, "1.0.1"), shadowOf(offer).getTitle().toString());
            assertEquals("修复已知问题", shadowOf(offer).getMessage().toString());
            // Accepting the offer must start a VIEW intent whose data is exactly the apk url from
            // the store.
            click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
            Intent download = app.next(setting);
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(v.url, download.getDataString());

            app.store.latest = old;
            // Clears the earlier offer dialog so that the null check below only sees dialogs
            // opened after this point.
            ShadowAlertDialog.reset();
            AC_ContainFGBase newest = open(app, FG_Setting.class);
            app.until("the version row", () -> text(newest, R.id.tv_newest_version).equals(newest.getString(R.string.is_newest_version)));
            click(newest, R.id.ll_check_update);
            // There is no event to wait for when nothing should appear, so the test idles for a
            // fixed period and then expects no dialog.
            app.idle(300);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // Restores the original version even if an assertion above failed.
            app.store.latest = old;
        }
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOldPassword() throws Exception {
        Store.User u = app.login();   // password 123456
        AC_ContainFGBase setting = open(app, FG_Setting.class);
        assertEquals(setting.getString(R.string.change_pwd), text(setting, R.id.tv_pwd_title));
        // The row title reads change-password because the logged-in user has a password, so the
        // row opens FG_Modify_Pwd.
        AC_ContainFGBase modify = openedFrom(setting, R.id.ll_change_pwd, FG_Modify_Pwd.class);

        // All fields are empty, and the empty check answers first.
        assertEquals(modify.getString(R.string.pwd_not_null), toastOf(app, modify, R.id.btn_modify));
        type(modify, R.id.et_old_pwd, "123456");
        type(modify, R.id.et_new_pwd, "abc123");
        type(modify, R.id.et_sure_new_pwd, "abc124");
        // The new password and its confirmation differ, and the mismatch is reported before length
        // is looked at.
        assertEquals(modify.getString(R.string.pwd_not_same), toastOf(app, modify, R.id.btn_modify));
        type(modify, R.id.et_new_pwd, "abc");
        type(modify, R.id.et_sure_new_pwd, "abc");
        // Three matching characters pass the match check but fail the length rule, which this
        // screen reports with the activity_login_password string.
        assertEquals(modify.getString(R.string.activity_login_password), toastOf(app, modify, R.id.btn_modify));
        type(modify, R.id.et_old_pwd, "654321");
        type(modify, R.id.et_new_pwd, "abc123");
        type(modify, R.id.et_sure_new_pwd, "abc123");
        // A valid new password with the wrong old one is refused with a literal message rather
        // than a resource string, and the screen stays open.
        assertEquals("原密码错误", toastOf(app, modify, R.id.btn_modify));
        assertFalse(modify.isFinishing());

        type(modify, R.id.et_old_pwd, "123456");
        // Correcting only the old field succeeds: the screen finishes and the store user's
        // password becomes the new one.
        assertEquals(modify.getString(R.string.modify_success), toastOf(app, modify, R.id.btn_modify));
        assertTrue(modify.isFinishing());
        assertEquals("abc123", u.password);
    }

    @Test
    public void userWithoutPasswordSetsOneThenTheRowChangesIt() throws Exception {
        Store.User u = app.login();
        u.password = null;                        // as after an SMS-code sign-up
        // The screen picks set versus change from the HAVEPWD flag in the cached user info, so
        // that flag is cleared along with the store password.
        app.userInfo().put("HAVEPWD", false);
        AC_ContainFGBase setting = open(app, FG_Setting.class);
        assertEquals(setting.getString(R.string.setting_pwd), text(setting, R.id.tv_pwd_title));
        AC_ContainFGBase set = openedFrom(setting, R.id.ll_change_pwd, FG_Setting_Pwd.class);

        assertEquals(set.getString(R.string.pwd_not_null), toastOf(app, set, R.id.btn_modify));
        type(set, R.id.et_new_pwd, "abc123");
        type(set, R.id.et_sure_new_pwd, "abc124");
        assertEquals(set.getString(R.string.pwd_not_same), toastOf(app, set, R.id.btn_modify));
        type(set, R.id.et_new_pwd, "abc");
        type(set, R.id.et_sure_new_pwd, "abc");
        // This screen reports the short password with password_length, unlike the modify screen.
        assertEquals(set.getString(R.string.password_length), toastOf(app, set, R.id.btn_modify));
        type(set, R.id.et_new_pwd, "abc123");
        type(set, R.id.et_sure_new_pwd, "abc123");
        assertEquals(set.getString(R.string.set_success), toastOf(app, set, R.id.btn_modify));
        assertTrue(set.isFinishing());
        assertEquals("abc123", u.password);
        // Success writes HAVEPWD back as true. That is why the same settings screen, still open,
        // now titles the row change-password and opens FG_Modify_Pwd.
        assertTrue(app.userInfo().getBoolean("HAVEPWD", false));

        assertEquals(setting.getString(R.string.change_pwd), text(setting, R.id.tv_pwd_title));
        openedFrom(setting, R.id.ll_change_pwd, FG_Modify_Pwd.class);
    }

    @Test
    public void helpAndAboutOpen() throws Exception {
        AC_ContainFGBase setting = open(app, FG_Setting.class);
        click(setting, R.id.ll_help);
        Intent help = app.next(setting);
        // Help is not a fragment screen. It starts the web view container with the help-center url
        // in the bundle under KEY_BUNDLE.
        assertEquals(AC_WebViewContainBase.class.getName(), help.getComponent().getClassName());
        assertEquals(FinalData.h5_domian_api + FinalData.H5_HELP_CENTER, help.getBundleExtra(AC_ContainFGBase.KEY_BUNDLE).getString("url"));
        AC_ContainFGBase about = openedFrom(setting, R.id.ll_about_us, FG_AboutUs.class);
        String name = about.getString(R.string.app_name);
        assertEquals(about.getString(R.string.copyright, name, name), text(about, R.id.tv_copyright));
    }

    @Test
    public void feedbackChecksCountsAndIsStored() throws Exception {
        Store.User u = app.login();
        AC_ContainFGBase setting = open(app, FG_Setting.class);
        AC_ContainFGBase feedback = openedFrom(setting, R.id.ll_feedback, FG_Feedback_New.class);
        assertEquals("200/200", text(feedback, R.id.fontNumTv));   // characters left
        // Submitting with no text gives the ask-for-content toast.
        assertEquals(feedback.getString(R.string.fg_about_ask_qsrfhnr), toastOf(app, feedback, R.id.btn_submit_feedback));

        EditText input = (EditText) feedback.findViewById(R.id.inputTextEt);
        StringBuilder full = new StringBuilder();
        for (int i = 0; i < 200; i++) full.append('题');
        // Fills exactly to the 200-character limit and puts the cursor at the end, so the append
        // below is a true over-limit insert.
        input.setText(full);
        input.setSelection(200);
        input.append("多");                       // typed at the end: one over
        // The 201st character is dropped, leaving the text unchanged and the counter at 0/200.
        assertEquals(full.toString(), input.getText().toString());
        assertEquals("0/200", text(feedback, R.id.fontNumTv));

        input.setText("答题太好玩了");
        // Six characters leave 194 of 200.
        assertEquals("194/200", text(feedback, R.id.fontNumTv));
        assertEquals(feedback.getString(R.string.submit_success), toastOf(app, feedback, R.id.btn_submit_feedback));
        assertTrue(feedback.isFinishing());
        // The store records feedback as the user id, a colon and space, then the text.
        assertTrue(app.store.feedback.contains(u.id + ": 答题太好玩了"));
    }
}
