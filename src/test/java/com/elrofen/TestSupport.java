package com.elrofen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.elrofen.stub.Store;
import com.elrofen.stub.StubServers;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Shared test support, used as {@code @Rule public final TestSupport app = new TestSupport();}:
 * starts the stand-ins, opens screens and closes them after the test, runs the main looper while
 * background work finishes, and logs a fresh user in. Store changes made through it are undone.
 */
public class TestSupport extends ExternalResource {

    private static final int STEP_MS = 20;

    public Store store;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final Map<Integer, List<Store.Banner>> savedBanners = new HashMap<>();

    @Override
    protected void before() {
        store = StubServers.ensureStarted().store();
        enableButterKnifeClicks();
    }

    /**
     * ButterKnife ignores clicks until the main looper runs the re-enable it posts after a click; a
     * test that ends before that leaves clicks off for every later test (the looper is reset).
     */
    private static void enableButterKnifeClicks() {
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void after() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).close();
            } catch (RuntimeException e) {
                System.err.println("closing " + opened.get(i).get() + ": " + e);
            }
        }
        if (store == null) return;
        synchronized (store) {
            store.banners.putAll(savedBanners);
        }
    }

    /** Creates, starts and resumes a screen; it is closed after the test. */
    public <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens the screen an intent the app built names. */
    public Activity open(Intent intent) throws ClassNotFoundException {
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The next screen the activity started (fails when it started none). */
    public Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        return intent;
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) return (ActivityController<T>) c;
        }
        throw new IllegalArgumentException("not opened here: " + activity);
    }

    /** Runs the main looper for ms of real time, the clock going on with it (delayed posts run). */
    public void idle(long ms) {
        for (long t = 0; t < ms; t += STEP_MS) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(STEP_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Runs the main looper's due work, the clock standing still, until the condition holds
     * (background work such as HTTP calls goes on in real time); fails after 20 s.
     */
    public void until(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 20000 / STEP_MS; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            sleep();
        }
        fail("timed out waiting for " + what);
    }

    /** Waits with the main looper's clock going on (animations and delayed posts run); fails after 30 s. */
    public void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            if (condition.call()) return;
            idle(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** A mobile number no user of the stand-in has. */
    public String freshMobile() {
        Random random = new Random();
        String mobile;
        do {
            mobile = "15" + String.format("%09d", random.nextInt(1000000000));
        } while (store.userByName(mobile) != null);
        return mobile;
    }

    /**
     * Registers a fresh user on the stand-in and stores the login in USER_INFO as FG_Login does
     * after a login; the user's token is in USER_INFO's S_USER_TOKEN.
     */
    public Store.User login() {
        String mobile = freshMobile();
        String guid = store.sendSms(mobile, 1);
        Store.User u = store.register(mobile, "123456", store.lastSmsCode(mobile), guid, 0);
        Utils_SharedPreferences sp = userInfo();
        sp.clear();
        sp.put("ACCOUNT_NAME", u.name);
        sp.put("LOGIN_TYPE", "login_mobile");
        sp.put("S_USER_TOKEN", store.newToken(u));
        sp.put("isLogin", true);
        sp.put("headImageUrl", u.faceUrl);
        sp.put("nickName", u.nickName);
        sp.put("BALANCE", String.valueOf(u.balance));
        sp.put("ENCRYPT_USER_ID", u.id);
        sp.put("GROUP_VALUE", u.growthValue);
        sp.put("GROUP_LEVEL", u.level);
        sp.put("IMAGE_LEVEL", u.imgLevel);
        sp.put("IMAGE_NAME", u.levelName);
        sp.put("IS_LOGIN", 1);
        sp.put("HAVEPWD", u.password != null);
        return u;
    }

    public Utils_SharedPreferences userInfo() {
        return new Utils_SharedPreferences(RuntimeEnvironment.getApplication(), "USER_INFO");
    }

    /** Sets the stand-in's banners of a type (News/GetByTypeID) for this test. */
    public void banners(int type, Store.Banner... list) {
        synchronized (store) {
            if (!savedBanners.containsKey(type)) savedBanners.put(type, store.banners.get(type));
            List<Store.Banner> now = new ArrayList<>();
            for (Store.Banner b : list) now.add(b);
            store.banners.put(type, now);
        }
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
