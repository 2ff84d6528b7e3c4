/*
 * Plays an animated WebP from the app's assets in an ImageView, using its own Fresco decoding
 * setup rather than the shared pipeline. The constructor builds the pools, decoder and drawable
 * factory once. startWebpAnimation decodes the asset on first use, caches the resulting
 * AnimatedDrawable and restarts it on later calls. releaseResource stops and drops the drawable,
 * so the next start decodes again.
 */
package com.elrofen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.common.internal.Closeables;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.animated.base.AnimatedDrawable;
import com.facebook.imagepipeline.animated.factory.AnimatedDrawableFactory;
import com.facebook.imagepipeline.animated.factory.AnimatedFactory;
import com.facebook.imagepipeline.animated.factory.AnimatedFactoryProvider;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.decoder.DefaultImageDecoder;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferFactory;
import com.facebook.imagepipeline.platform.PlatformDecoder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 动态播放WebP
 * */
public class Utils_Webp {
    /**
     * initFresco builds the decoder, the drawable factory and the buffer factory together, and all
     * three share one PoolFactory.
     */
    ImageDecoder mImageDecoder;
    AnimatedDrawableFactory mAnimatedDrawableFactory;
    PooledByteBufferFactory pooledByteBufferFactory;
    /**
     * Cached drawable, non-null from the first successful start until releaseResource.
     */
    AnimatedDrawable animatedDrawable;
    ImageView imageView;

    public Utils_Webp(Context mContext) {
        initFresco(mContext);
    }

    private void initFresco(Context mContext) {
        PoolFactory poolFactory = new PoolFactory(PoolConfig.newBuilder().build());
        PlatformDecoder mPlatformDecoder = ImagePipelineFactory.buildPlatformDecoder(poolFactory, true);
        PlatformBitmapFactory mPlatformBitmapFactory = ImagePipelineFactory.buildPlatformBitmapFactory(poolFactory, mPlatformDecoder);
        AnimatedFactory animatedFactory = AnimatedFactoryProvider.getAnimatedFactory(mPlatformBitmapFactory, new DefaultExecutorSupplier(2));
        // Decoded frames use ARGB_8888, which takes four bytes per pixel.
        mImageDecoder = new DefaultImageDecoder(animatedFactory.getAnimatedImageFactory(), mPlatformDecoder, Bitmap.Config.ARGB_8888);
        mAnimatedDrawableFactory = animatedFactory.getAnimatedDrawableFactory(mContext);
        pooledByteBufferFactory = poolFactory.getPooledByteBufferFactory();
    }

    public void startWebpAnimation(Context mContext, ImageView imageView, String fileName) {
        // Only the first call, or the first after releaseResource, reads the asset and binds the
        // drawable to imageView. Later calls ignore mContext, imageView and fileName and just
        // restart the cached animation. A missing or unreadable asset returns without starting
        // anything.
        if (animatedDrawable == null) {
            CloseableImage closeableImage = initCloseableImage(mContext, fileName);
            if (closeableImage == null) return;
            animatedDrawable = (AnimatedDrawable) mAnimatedDrawableFactory.create(closeableImage);
            imageView.setImageDrawable(animatedDrawable);
        }
        animatedDrawable.start();
    }

    private CloseableImage initCloseableImage(Context mContext, String fileName) {
        InputStream inputStream = null;
        try {
            inputStream = mContext.getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If open failed, the exception is only printed and the caller gets null.
        if (inputStream == null) {
            return null;
        }

        PooledByteBuffer pooledByteBuffer = null;
        try {
            // The whole asset is copied into a pooled buffer, so the finally block can close the
            // stream right after, whether or not the copy succeeded.
            pooledByteBuffer = pooledByteBufferFactory.newByteBuffer(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Closeables.closeQuietly(inputStream);
        }

        CloseableReference<PooledByteBuffer> ref = CloseableReference.of(pooledByteBuffer);
        EncodedImage encodedImage = new EncodedImage(ref);

        ImageDecodeOptions options = ImageDecodeOptions.newBuilder().build();
        CloseableImage closeableStaticBitmap = mImageDecoder
                .decode(encodedImage, encodedImage.getSize(), ImmutableQualityInfo.FULL_QUALITY, options);
        // Both the encoded image and its reference are closed once decoding is done, and the
        // decoded CloseableImage is returned to the caller.
        EncodedImage.closeSafely(encodedImage);
        CloseableReference.closeSafely(ref);
        return closeableStaticBitmap;
    }

    //生命周期中调用,请在onDestory中调用
    public void releaseResource() {
        // Clearing the callback detaches the drawable from the view it was drawing into. Setting
        // the field to null makes the next start decode the asset again.
        if (animatedDrawable != null) {
            animatedDrawable.stop();
            animatedDrawable.setCallback(null);
            animatedDrawable = null;
        }

    }

}
