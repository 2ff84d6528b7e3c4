/*
 * Per-application singleton whose createCachePic returns a file in the pic directory of the app
 * cache, creating the directory and an empty file when they are missing.
 */
package com.common.android.library_common.fileutil;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 应用文件：图片放在缓存目录的 pic 下（FileProvider 的 cache-path）
 */
public class AppFileManager {

    private static AppFileManager instance;
    private final Context context;

    private AppFileManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppFileManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppFileManager(context);
        }
        return instance;
    }

    /**
     * 创建缓存图片文件；名字没有扩展名时加 ".jpg"
     */
    public File createCachePic(String name) {
        File dir = new File(context.getCacheDir(), "pic");
        dir.mkdirs();
        // Any dot counts as an extension: "photo" becomes "photo.jpg", while "a.b" is kept as it
        // is.
        File file = new File(dir, name.contains(".") ? name : name + ".jpg");
        try {
            // An existing file is kept with its content, since createNewFile then just returns
            // false.
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException("cannot create " + file, e);
        }
        return file;
    }
}
