/*
 * Robolectric test of the launch ad cache. Opening AC_Main fetches type 3 banners, downloads the
 * first banner's image through DL_Util, and records its URL and link type in the VERSION
 * preferences. LaunchActivity later shows that file when its own banner request fails.
 * offlineStart sets the stored version code to the installed one so the start skips the guide, and
 * points the user API host at a local address for the length of the start. An empty type 3 list
 * clears the record, after which an offline start falls back to the bundled image.
 */
package com.elrofen.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.common.android.library_common.devDownload.DLFileInfo;
import com.common.android.library_common.devDownload.DL_Util;
import com.common.android.library_common.util_common.FinalDataBase;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.elrofen.R;
import com.elrofen.TestSupport;
import com.elrofen.activity.AC_Main;
import com.elrofen.activity.LaunchActivity;
import com.elrofen.stub.Store;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** FG_Home_Data in AC_Main keeps the launch ad (type 3) on disk; a later start shows it without the network. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAdCacheTest {

    @Rule
    public final TestSupport app = new TestSupport();

    /**
     * Opens the VERSION preferences, where the version code, PreUrl and type are kept.
     */
    private static Utils_SharedPreferences version() {
        return new Utils_SharedPreferences(RuntimeEnvironment.getApplication(), "VERSION");
    }

    /** A later start (no guide) whose banner request gets no answer. */
    private LaunchActivity offlineStart() throws Exception {
        version().put("versionCode", RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode);
        String host = FinalDataBase.domian_user_api_asp_net;
        // The host is swapped only while the launch screen opens and waits. The finally block
        // restores it even if opening throws, so the rest of this test and later tests use the
        // usual host.
        FinalDataBase.domian_user_api_asp_net = "http://127.0.0.1:9/user/";
        try {
            final LaunchActivity launch = app.open(LaunchActivity.class, null);
            app.idle(1100);   // the cached ad is read 1 s after the start
            return launch;
        } finally {
            FinalDataBase.domian_user_api_asp_net = host;
        }
    }

    @Test
    public void typeThreeBannerIsKeptForAnOfflineStartUntilTheListEmpties() throws Exception {
        final String url = app.store.h5 + "img/popup.png";   // 300 x 400
        app.banners(3, new Store.Banner(url, "新人礼包", "", 2));
        app.open(AC_Main.class, null);
        // The download is keyed by the hex hash code of the URL, and that key is also the saved
        // file's base name.
        final String key = Integer.toHexString(url.hashCode());
        app.until("the download", () -> DL_Util.getURL(RuntimeEnvironment.getApplication(), key).length() > 0);
        DLFileInfo record = new Gson().fromJson(DL_Util.getURL(RuntimeEnvironment.getApplication(), key), DLFileInfo.class);
        File file = new File(record.getFilePath(), record.getFileName());
        assertEquals(key + ".jpg", file.getName());
        // The file on disk must match the served image byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/h5/img/popup.png")), Files.readAllBytes(file.toPath()));
        assertEquals(url, version().getString("PreUrl", ""));
        // The recorded type is the banner's link type 2, not its banner type 3.
        assertEquals(2, version().getInt("type", -1));

        LaunchActivity launch = offlineStart();
        final ImageView ad = (ImageView) launch.findViewById(R.id.im_first_top);
        app.until("the cached ad", () -> ad.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth() == 300);
        // The skip control is visible while the cached ad is shown.
        assertEquals(View.VISIBLE, launch.findViewById(R.id.ll_jump_over).getVisibility());

        // an empty list clears it: the next offline start shows the bundled image and moves on
        app.banners(3);
        app.open(AC_Main.class, null);
        // Polls until PreUrl is empty; the default x keeps a missing key from passing as cleared.
        app.until("the cache cleared", () -> version().getString("PreUrl", "x").isEmpty());

        launch = offlineStart();
        ImageView bundled = (ImageView) launch.findViewById(R.id.im_first_top);
        assertEquals(R.drawable.launch_bg, shadowOf(bundled.getDrawable()).getCreatedFromResId());
        // With no cached ad the skip control stays hidden.
        assertEquals(View.GONE, launch.findViewById(R.id.ll_jump_over).getVisibility());
    }
}
