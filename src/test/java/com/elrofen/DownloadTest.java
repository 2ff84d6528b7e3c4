/*
 * Runs one download end to end against the stub server. A JSON host config is put into the Store
 * and queued through DownloadHelper. The test then waits for the completion message on a
 * main-looper Handler registered with DownloadManager. Afterwards it checks the file bytes, the
 * Gson record DL_Util keeps under the URL's hash, and that SApplication's handler applied the
 * config to FinalDataBase. The static host fields are saved beforehand and restored in finally,
 * because applying the config changes global state that other tests share.
 */
package com.elrofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.android.library_common.devDownload.DLFileInfo;
import com.common.android.library_common.devDownload.DL_Util;
import com.common.android.library_common.devDownload.DownloadHelper;
import com.common.android.library_common.devDownload.DownloadManager;
import com.common.android.library_common.devDownload.DownloadTask;
import com.common.android.library_common.util_common.FinalDataBase;
import com.elrofen.application.LotteryApplication;
import com.elrofen.stub.Store;
import com.elrofen.stub.StubServers;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** A file the stand-in serves is downloaded, recorded, and posted (36865) to SApplication's handler. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void downloadedHostConfigIsRecordedAndApplied() throws Exception {
        LotteryApplication app = (LotteryApplication) RuntimeEnvironment.getApplication();
        Store store = StubServers.ensureStarted().store();
        String moved = "http://127.0.0.1:8086/user/moved/";
        // isOpen true makes the handler apply the config. Only the user API and H5 hosts are
        // given.
        String json = "{\"isOpen\":true,\"domian_user_api_asp_net\":\"" + moved + "\",\"h5_domian_api\":\"" + moved + "\"}";
        Store.Upload up = new Store.Upload();
        up.bytes = json.getBytes(StandardCharsets.UTF_8);
        up.type = "application/json";
        // Writes under the Store's monitor, so code that locks the Store sees a complete entry.
        synchronized (store) {
            store.uploads.put("hostConfig-test.json", up);
        }
        // Built from the current H5 host before the download reassigns it, so the URL reaches the
        // stub's upload path.
        String url = FinalDataBase.h5_domian_api + "upload/hostConfig-test.json";

        Map<Field, Object> hosts = new HashMap<>();
        // Saves only public static non-final fields, which are the ones the config can reassign;
        // getFields returns public fields only.
        for (Field f : FinalDataBase.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                hosts.put(f, f.get(null));
            }
        }
        final List<Message> posted = new CopyOnWriteArrayList<>();
        Handler probe = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message because the looper recycles the original after
                // handleMessage returns.
                posted.add(Message.obtain(msg));
            }
        };
        DownloadManager.getInstance(app).addHandler(probe);
        final List<String> refused = new CopyOnWriteArrayList<>();
        try {
            DL_Util.InitPath(app);
            DLFileInfo info = new DLFileInfo();
            info.setFilePath(DL_Util.FILE_PATH);
            info.setFileUrl(url);
            info.setFileType("json");
            info.setFileName(app.getFileName(url, "json"));
            // Any of these callbacks means the task was refused before downloading. The list is
            // asserted empty after the wait.
            DownloadHelper.addNewTask(app, info, new DownloadHelper.PreDownloadStatusListener() {
                public void sdCardCannotWriteOrRead(int code, String msg) { refused.add(msg); }
                public void notFoundSDCard(int code, String msg) { refused.add(msg); }
                public void moreTaskCount(int code, String msg) { refused.add(msg); }
            });
            long end = System.currentTimeMillis() + 10000;
            // Idling the main looper dispatches queued handler messages. The loop ends at the
            // first post or after 10 s.
            while (posted.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(refused.isEmpty());
            // Expects exactly one message with the given what, carrying the DownloadTask whose
            // file info is the very object queued above.
            assertEquals(1, posted.size());
            assertEquals(36865, posted.get(0).what);
            assertSame(info, ((DownloadTask) posted.get(0).obj).getDLFileInfo());

            File file = new File(DL_Util.FILE_PATH, info.getFileName());
            assertEquals(json, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            // The record is looked up by the hex hashCode of the URL and parsed back into a
            // DLFileInfo.
            DLFileInfo record = new Gson().fromJson(DL_Util.getURL(app, Integer.toHexString(url.hashCode())), DLFileInfo.class);
            assertEquals(url, record.getFileUrl());
            assertEquals(DL_Util.FILE_PATH, record.getFilePath());
            assertEquals(info.getFileName(), record.getFileName());

            // SApplication's handler got the same message first and applied the config (isOpen true)
            assertEquals(moved, FinalDataBase.domian_user_api_asp_net);
            assertEquals(moved, FinalDataBase.h5_domian_api);
            // The resource host, absent from the JSON, is expected to be null once the config is
            // applied.
            assertNull(FinalDataBase.domian_res_api);
        } finally {
            DownloadManager.getInstance(app).removeHandler(probe);
            for (Map.Entry<Field, Object> e : hosts.entrySet()) {
                // Restores every saved host value so later tests see the hosts from the resources
                // again.
                e.getKey().set(null, e.getValue());
            }
        }
    }
}
