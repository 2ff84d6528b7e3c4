/*
 * Chooses the download directory and keeps a SharedPreferences file that maps each downloaded
 * URL's key to its DLFileInfo as JSON. DownloadTask writes a record only after the file is in
 * place.
 */
package com.common.android.library_common.devDownload;

import android.content.Context;

import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.google.gson.Gson;

import java.io.File;

/**
 * 下载目录与已下载文件的记录（键为地址 hashCode 的十六进制）
 */
public class DL_Util {

    private static final String SP_FILE = "DL_FILE_INFO";

    /**
     * Null until InitPath has run.
     */
    public static String FILE_PATH;

    /**
     * 下载目录：外部存储的应用目录 download，不可用时用内部 files/download
     */
    public static void InitPath(Context context) {
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        FILE_PATH = dir.getAbsolutePath();
    }

    public static String getKey(String fileUrl) {
        // The hex form of the URL's hashCode; negative hashes give eight digits, for example -1
        // gives "ffffffff".
        return Integer.toHexString(fileUrl.hashCode());
    }

    /**
     * 已下载文件的 DLFileInfo JSON；没有时返回 ""
     */
    public static String getURL(Context context, String key) {
        return new Utils_SharedPreferences(context, SP_FILE).getString(key, "");
    }

    static void saveURL(Context context, DLFileInfo info) {
        // Overwrites any earlier record for the same URL.
        new Utils_SharedPreferences(context, SP_FILE).put(getKey(info.getFileUrl()), new Gson().toJson(info));
    }
}
