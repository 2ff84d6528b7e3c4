/*
 * Robolectric tests that drive the app's Huawei push receiver by broadcasting its intents inside
 * the app package, then check what the receiver stored or started. The tasks helper decides what
 * the ActivityManager reports as running, and that report chooses the path a tapped game push
 * takes. With main reported as the top task, main opens the game directly. With no tasks reported,
 * main is started first with a bootType extra and opens the game once it is created. Each
 * broadcast is followed by a main-looper idle, so its effects can be asserted right away.
 */
package com.elrofen.h5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.TestSupport;
import com.elrofen.activity.AC_Main;
import com.elrofen.activity.game.FG_Game;
import com.huawei.hms.support.api.push.PushReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Huawei push: the token is kept, a tapped banner push opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public final TestSupport app = new TestSupport();

    /** A push whose message is a banner of type 1 (the game), as the push server sends it. */
    private static final String GAME_PUSH = "[{\"m\":\"{\\\"title\\\":\\\"答题开始了\\\",\\\"type\\\":\\\"1\\\",\\\"msgId\\\":\\\"\\\"}\"}]";

    /**
     * Limiting the intent to this package keeps the broadcast inside the app. Idling the main
     * looper afterwards runs the receiver before the method returns, so callers can assert
     * straight away.
     */
    private static void broadcast(Intent intent) {
        H5.ctx().sendBroadcast(intent.setPackage(H5.ctx().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the NOTIFICATION_OPENED event that a tap on a shown notification produces, with the
     * given message as pushMsg and a notify id the receiver gets alongside it.
     */
    private static void tapped(String pushMsg) {
        broadcast(new Intent(PushReceiver.ACTION_EVENT).putExtra("event_type", "NOTIFICATION_OPENED")
                .putExtra("pushNotifyId", 3).putExtra("pushMsg", pushMsg));
    }

    /** The tasks of this app the system reports, top activity first (none: the app is not running). */
    private static void tasks(Class<?>... top) {
        ActivityManager am = (ActivityManager) H5.ctx().getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<ActivityManager.RunningTaskInfo> list = new java.util.ArrayList<>();
        for (Class<?> c : top) {
            ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
            t.topActivity = new ComponentName(H5.ctx(), c);
            list.add(t);
        }
        // With no classes given the list is empty, which the receiver reads as the app not
        // running.
        shadowOf(am).setTasks(list.isEmpty() ? Collections.<ActivityManager.RunningTaskInfo>emptyList() : list);
    }

    @Test
    public void onTokenStoresTheToken() {
        broadcast(new Intent(PushReceiver.ACTION_TOKEN).putExtra("device_token", "hw-token-1"));
        assertEquals("hw-token-1", H5.ctx().getSharedPreferences("huaweipushInfo", Context.MODE_PRIVATE)
                .getString("S_REGISTRATION_ID_Huawei", ""));
    }

    @Test
    public void gamePushOpensTheGameWhenTheAppIsInFront() {
        AC_Main main = app.open(AC_Main.class, null);
        // Main must be reported as the top task, or the receiver takes the start-from-scratch path
        // tested below.
        tasks(AC_Main.class);
        tapped(GAME_PUSH);
        assertEquals(FG_Game.class.getName(), app.next(main).getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));
    }

    @Test
    public void gamePushOpensMainThenTheGameWhenTheAppIsNotInFront() throws Exception {
        tasks();
        tapped(GAME_PUSH);
        Intent first = shadowOf(H5.ctx()).getNextStartedActivity();
        assertEquals(AC_Main.class.getName(), first.getComponent().getClassName());
        // The bootType extra carries the push type into the new main screen, which uses it to open
        // the game once it is running.
        assertEquals("1", first.getStringExtra("bootType"));
        AC_Main main = (AC_Main) app.open(first);
        assertEquals(FG_Game.class.getName(), app.next(main).getStringExtra(AC_ContainFGBase.KEY_FRAGMENT_NAME));
    }
}
