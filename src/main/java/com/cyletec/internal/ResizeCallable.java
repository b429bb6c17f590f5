/*
 * Defers a bitmap resize until a Single is subscribed. Each subscription calls
 * BitmapLoader.scaleBitmap with the stored bitmap and target size, and that call signals the
 * emitter.
 */
package com.cyletec.internal;

import android.graphics.Bitmap;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * Scales the bitmap to fit the given size (no cropping) into the emitter.
 */
public final class ResizeCallable implements SingleOnSubscribe {
    /**
     * Held for the instance's lifetime, so every subscription scales the same bitmap.
     */
    public final Bitmap src;
    public final int dstWidth;
    public final int dstHeight;

    public ResizeCallable(Bitmap src, int dstWidth, int dstHeight) {
        this.src = src;
        this.dstWidth = dstWidth;
        this.dstHeight = dstHeight;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        BitmapLoader.scaleBitmap(src, dstWidth, dstHeight, false, emitter);
    }
}
