/*
 * Checks, in one Robolectric test, that the Application class from the manifest completes startup.
 * The test verifies that its singletons point at the app, Hawk is built, LeakCanary is active, the
 * uncaught-exception handler is installed and the download directory exists. It then lets the
 * background host-config fetch fail offline, checks that no download record appears, and checks
 * that the FinalData host fields equal the string resources.
 */
package com.elrofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.android.library_common.application.AppExceptionHandler;
import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.devDownload.DL_Util;
import com.elrofen.application.LotteryApplication;
import com.elrofen.utils.FinalData;
import com.orhanobut.hawk.Hawk;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The manifest's LotteryApplication runs SApplication.onCreate whole; hosts come from the string resources. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndReadsHostsFromResources() throws Exception {
        LotteryApplication app = (LotteryApplication) RuntimeEnvironment.getApplication();
        assertSame(app, LotteryApplication.getInstance());
        assertSame(app, SApplication.getContext());
        assertTrue(Hawk.isBuilt());
        // LeakCanary's DISABLED watcher would mean installation did not run.
        assertNotSame(RefWatcher.DISABLED, LeakCanary.installedRefWatcher());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppExceptionHandler);
        assertTrue(new File(DL_Util.FILE_PATH).isDirectory());

        // the host-config download of the fixed remote URL fails quietly offline: no record, hosts untouched
        Thread.sleep(300);
        // Idling runs any main-thread callbacks the failing download queued during the sleep,
        // before the record is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The record key is the hex hashCode of the fetched URL, the same key DownloadTest reads
        // back. An empty result means nothing was stored.
        assertEquals("", DL_Util.getURL(app, Integer.toHexString("https://config.example/hostConfig.json".hashCode())));

        assertEquals(app.getString(R.string.domian_user_api_asp_net), FinalData.domian_user_api_asp_net);
        assertEquals(app.getString(R.string.domian_res_api), FinalData.domian_res_api);
        assertEquals(app.getString(R.string.domian_base_api), FinalData.domian_base_api);
        assertEquals(app.getString(R.string.h5_domian_api), FinalData.h5_domian_api);
        assertEquals(app.getString(R.string.socket_server), FinalData.SOCKET_SERVER);
        assertEquals(app.getString(R.string.socket_server_port), FinalData.SOCKET_SERVER_PORT);
        // The resources point the user API at the loopback stub, so these tests stay on the local
        // machine.
        assertTrue(FinalData.domian_user_api_asp_net.startsWith("http://127.0.0.1:"));
        assertNotNull(app.getCacheDir());
    }
}
