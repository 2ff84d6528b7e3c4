package com.common.android.library_imageloader;

import android.graphics.Bitmap;

/**
 * Result of an image load, called on the main thread.
 */
public interface BitmapLoadingListener {
    void onSuccess(Bitmap bitmap);

    void onError();
}
