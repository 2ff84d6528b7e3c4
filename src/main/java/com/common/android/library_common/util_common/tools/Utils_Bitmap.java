/*
 * Decodes an image file twice: first only its bounds, to choose a power-of-two sample size, then
 * the pixels at that reduced size.
 */
package com.common.android.library_common.util_common.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标尺寸采样解码图片
 */
public class Utils_Bitmap {

    public static Bitmap decodeSampledBitmapFromFile(Context context, String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            // Example: 4000x3000 with a request of 1000x750 gives halves of 2000x1500; size 2
            // passes, 4 passes (1000x750), and 8 fails, so the image decodes at 1000x750.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // An unreadable file leaves the bounds at -1, the size stays 1, and this decode returns
        // null.
        return BitmapFactory.decodeFile(path, options);
    }
}
