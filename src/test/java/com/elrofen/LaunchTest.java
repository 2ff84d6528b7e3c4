/*
 * Drives LaunchActivity under Robolectric with the TestSupport rule and checks which screen it
 * starts next. Whether a start counts as first or later rests on the VERSION preferences. With no
 * stored versionCode the launch opens GuideActivity; with the installed versionCode stored it
 * shows the launch ad, counts down and opens AC_Main. Tests wait for asynchronous loads with
 * app.until, move the looper clock with app.idle or idleFor, and read each started intent with
 * app.next, which takes it off the shadow's queue.
 */
package com.elrofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.activity.AC_Main;
import com.elrofen.activity.GuideActivity;
import com.elrofen.activity.LaunchActivity;
import com.elrofen.activity.game.FG_Game;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The start: the guide on a first start, the launch ad with its countdown on later ones. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Before each test the rule gets the Store from StubServers. After the test it closes every
     * activity opened through it and puts back any banner lists changed through it.
     */
    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * A fresh handle on the VERSION preferences file on each call. laterStart writes versionCode
     * here, and the guide test reads it back after the guide closes.
     */
    private Utils_SharedPreferences version() {
        return new Utils_SharedPreferences(RuntimeEnvironment.getApplication(), "VERSION");
    }

    /**
     * Reads the versionCode the package manager reports for the running app, so the stored value
     * matches whatever the build sets.
     */
    private static int installedVersionCode() throws Exception {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
    }

    /** A later start: the versionCode of this install is stored. */
    private LaunchActivity laterStart() throws Exception {
        // Stored before the activity is opened. The first-start test opens it without this value
        // and gets the guide instead of the ad.
        version().put("versionCode", installedVersionCode());
        return app.open(LaunchActivity.class, null);
    }

    private static TextView time(LaunchActivity launch) {
        return (TextView) launch.findViewById(R.id.tv_time);
    }

    /**
     * Shared ending of the ad paths: the next started intent must name AC_Main and the launch
     * screen must be finishing. app.next fails if nothing was started.
     */
    private void assertMainNext(LaunchActivity launch) {
        Intent next = app.next(launch);
        assertEquals(AC_Main.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void firstStartShowsGuideWhoseLastPageOpensMain() throws Exception {
        // No versionCode is stored in this test, so this is a first start.
        LaunchActivity launch = app.open(LaunchActivity.class, null);
        Intent guideIntent = app.next(launch);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = (GuideActivity) app.open(guideIntent);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
        View close = guide.findViewById(R.id.iv_close_guide);
        // The guide has three pages, and the close view appears only on the last one, index 2.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.GONE, close.getVisibility());
        pages.setCurrentItem(1);
        assertEquals(View.GONE, close.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, close.getVisibility());

        // The launch screen stays open while the guide runs; it is finishing only after the guide
        // closes.
        assertFalse(launch.isFinishing());
        close.performClick();
        // Runs the work posted by the click, so the versionCode write and the start of AC_Main are
        // done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the guide stores the installed versionCode, which makes the next start a later
        // one.
        assertEquals(installedVersionCode(), version().getInt("versionCode", 0));
        assertEquals(AC_Main.class.getName(), app.next(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void launchAdCountsDownThenOpensMain() throws Exception {
        LaunchActivity launch = laterStart();
        // Collects each distinct countdown text in order. The watcher skips a text equal to the
        // last one, so setting the same second twice counts once.
        final List<String> shown = new ArrayList<>();
        if (time(launch).length() > 0) shown.add(time(launch).getText().toString());   // the ad may be up already
        time(launch).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(s.toString())) shown.add(s.toString());
            }
        });
        // Waits with the clock stopped until the skip view appears, which marks the ad as shown.
        app.until("the launch ad", () -> launch.findViewById(R.id.ll_jump_over).getVisibility() == View.VISIBLE);
        // Advances the clock in 20 ms steps until a screen is started, giving up after 400 steps,
        // which is 8 s of looper time.
        for (int i = 0; i < 400 && shadowOf(launch).peekNextStartedActivity() == null; i++) app.idle(20);
        // The countdown runs 4s, 3s, 2s, 1s, and only then AC_Main opens.
        assertEquals(Arrays.asList("4s", "3s", "2s", "1s"), shown);
        assertMainNext(launch);
        final ImageView ad = (ImageView) launch.findViewById(R.id.im_first_top);
        // The ad image arrives on its own and may still be loading after AC_Main is started, so
        // this waits for a bitmap 360 pixels wide.
        app.until("the stand-in's img/launch.png", () -> ad.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth() == 360);
    }

    @Test
    public void skipOpensMainAtOnce() throws Exception {
        LaunchActivity launch = laterStart();
        final View skip = launch.findViewById(R.id.ll_jump_over);
        app.until("the launch ad", () -> skip.getVisibility() == View.VISIBLE);
        // The looper is run once with the clock stopped, so AC_Main must start on the click itself
        // and not after the countdown.
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertMainNext(launch);
    }

    @Test
    public void tappingTheAdOpensMainThenTheAdsTarget() throws Exception {
        LaunchActivity launch = laterStart();
        app.until("the launch ad", () -> launch.findViewById(R.id.ll_jump_over).getVisibility() == View.VISIBLE);
        // Tapping the ad image also finishes the launch screen and starts AC_Main first.
        launch.findViewById(R.id.im_first_top).performClick();
        Intent toMain = app.next(launch);
        assertEquals(AC_Main.class.getName(), toMain.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // the stand-in's launch ad has LinkType 1: the game
        AC_Main main = (AC_Main) app.open(toMain);
        // AC_Main created from that intent starts the ad's target itself: an AC_ContainFGBase
        // whose KEY_FRAGMENT_NAME extra names FG_Game.
        Intent target = app.next(main);
        assertEquals(AC_ContainFGBase.class.getName(), target.getComponent().getClassName());
        assertEquals(FG_Game.class.getName(), target.getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));
    }

    @Test
    public void withoutAdMainOpensAfter500ms() throws Exception {
        // Empties the type-3 banner list for this test, so the ad answer carries no banner. The
        // rule restores the old list afterwards.
        app.banners(3);
        LaunchActivity launch = laterStart();
        // The countdown view gets text once the empty answer is handled, while the skip view stays
        // hidden.
        app.until("the empty ad answer", () -> time(launch).getText().length() > 0);
        assertEquals(View.GONE, launch.findViewById(R.id.ll_jump_over).getVisibility());
        // 499 ms of clock starts nothing and one more millisecond starts AC_Main. This pins the
        // delay at exactly 500 ms after the answer.
        shadowOf(Looper.getMainLooper()).idleFor(499, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(launch).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertMainNext(launch);
        // the ad load delayed by 1 s finds the answer already handled: no second start
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // app.next already took the AC_Main intent, so any intent queued now would be a second
        // start.
        assertNull(shadowOf(launch).peekNextStartedActivity());
    }
}
