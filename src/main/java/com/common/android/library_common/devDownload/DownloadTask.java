/*
 * Downloads the file at fileUrl with HttpURLConnection into a ".tmp" file next to the target, then
 * replaces the target with it and records the DLFileInfo through DL_Util.saveURL. DownloadManager
 * calls download on a pool thread and notifies handlers only when it returns true.
 */
package com.common.android.library_common.devDownload;

import android.content.Context;

import com.common.android.library_common.logutil.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个文件的 HTTP 下载：先写临时文件，成功后改名并记录到 DL_Util
 */
public class DownloadTask {

    private final Context context;
    private final DLFileInfo dlFileInfo;

    public DownloadTask(Context context, DLFileInfo dlFileInfo) {
        // Holds the application context, which lives as long as the process, so a queued task does
        // not keep a screen's context.
        this.context = context.getApplicationContext();
        this.dlFileInfo = dlFileInfo;
    }

    public DLFileInfo getDLFileInfo() {
        return dlFileInfo;
    }

    /**
     * 在后台线程调用；失败只记日志并返回 false
     */
    boolean download() {
        File target = new File(dlFileInfo.getFilePath(), dlFileInfo.getFileName());
        File temp = new File(dlFileInfo.getFilePath(), dlFileInfo.getFileName() + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(dlFileInfo.getFileUrl()).openConnection();
            // Allows 15 s to connect and 30 s between reads; a stalled server ends in an exception
            // caught below.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 fails before a file is opened.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                DebugLog.e("download " + dlFileInfo.getFileUrl() + " failed: HTTP " + conn.getResponseCode());
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // An old target is deleted first because renameTo may not overwrite; if either step
            // fails, the new data stays in the temp file and is removed below.
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                DebugLog.e("download " + dlFileInfo.getFileUrl() + ": cannot move to " + target);
                return false;
            }
            // Recorded only after the file is in its final place.
            DL_Util.saveURL(context, dlFileInfo);
            DebugLog.d("download finished: " + target);
            return true;
        } catch (Exception e) {
            DebugLog.e("download " + dlFileInfo.getFileUrl() + " failed: " + e);
            return false;
        } finally {
            // After a successful rename the temp file no longer exists, so this only removes
            // partial or unmoved data.
            temp.delete();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
