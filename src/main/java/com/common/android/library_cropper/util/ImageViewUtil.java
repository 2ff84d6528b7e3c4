package com.common.android.library_cropper.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageViewUtil {

    /**
     * A new bitmap turned by degrees (clockwise for positive values); null stays null.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
