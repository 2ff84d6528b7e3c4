/*
 * Encodes a bitmap as JPEG in memory, lowering the quality until the bytes fit the size limit,
 * then writes them to the given file.
 */
package com.common.android.library_common.util_common;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩保存
 */
public class Utils_Image {

    private static final int MAX_BYTES = 200 * 1024;

    /**
     * 以 JPEG 保存到 path，质量从 90 起逐步降低，直到不超过 200KB（最低 20）
     */
    public static void compressPicture(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Qualities tried are 90, 80, 70 down to 20, at most eight encodings; if the image is
        // still above 200KB at 20 it is written anyway.
        while (out.size() > MAX_BYTES && quality > 20) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            // The result of mkdirs is not checked; if the folder still cannot be made, opening the
            // stream throws an IOException, which is caught below.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(file);
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
