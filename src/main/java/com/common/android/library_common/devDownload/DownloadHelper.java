/*
 * Entry point for starting a download. It checks the target directory, then hands a new
 * DownloadTask to the DownloadManager singleton, reporting the first failed check to the listener
 * with one of the three error codes. Success gives no callback here; completion arrives later as a
 * DOWNLOAD_FINISH message.
 */
package com.common.android.library_common.devDownload;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 添加下载任务，先检查存储与任务数
 */
public class DownloadHelper {

    public static final int ERROR_NO_SD_CARD = 1;
    public static final int ERROR_SD_CARD_RW = 2;
    public static final int ERROR_MORE_TASK = 3;

    public interface PreDownloadStatusListener {
        void sdCardCannotWriteOrRead(int errorCode, String errorInfo);

        void notFoundSDCard(int errorCode, String errorInfo);

        void moreTaskCount(int errorCode, String errorInfo);
    }

    public static void addNewTask(Context context, DLFileInfo fileInfo, PreDownloadStatusListener listener) {
        // An empty path is reported as ERROR_NO_SD_CARD.
        if (TextUtils.isEmpty(fileInfo.getFilePath())) {
            listener.notFoundSDCard(ERROR_NO_SD_CARD, "no download path");
            return;
        }
        File dir = new File(fileInfo.getFilePath());
        // Reads as (missing and cannot be created) or not writable, so an existing writable
        // directory passes.
        if (!dir.exists() && !dir.mkdirs() || !dir.canWrite()) {
            listener.sdCardCannotWriteOrRead(ERROR_SD_CARD_RW, "cannot write " + dir);
            return;
        }
        DownloadManager manager = DownloadManager.getInstance(context);
        if (!manager.addTask(new DownloadTask(context, fileInfo))) {
            listener.moreTaskCount(ERROR_MORE_TASK, "too many tasks");
        }
    }
}
