package com.common.android.library_imageloader;

/**
 * Hands out the app's one image loader.
 */
public class ImageLoaderFactory {
    private static ImageLoaderFactory instance;
    private final ImageLoader imageLoader = new ImageLoader();

    private ImageLoaderFactory() {
    }

    public static synchronized ImageLoaderFactory getInstance() {
        if (instance == null) {
            instance = new ImageLoaderFactory();
        }
        return instance;
    }

    public ImageLoader obtainImageLoader() {
        return imageLoader;
    }
}
