/*
 * Loads Android bitmaps from a URL or a Base64 string, shrinks them and compresses them, reporting
 * results through RxJava emitters. A load ends in one of three ways: success with a bitmap, an
 * empty completion when nothing decodes, or an error. Instance methods wrap the static helpers in
 * Maybe sources. Public static wrappers expose the private decode, fetch and scale routines to
 * callers that already hold an emitter. Scaling only ever shrinks an image, and when it does it
 * recycles the input bitmap.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class BitmapLoader {

    /**
     * Lossless WebP is picked on API level 30 (R) and newer, and older releases get plain WEBP;
     * compressBitmap uses this format at quality 100.
     */
    private final Bitmap.CompressFormat compressFormat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        ? Bitmap.CompressFormat.WEBP_LOSSLESS
        : Bitmap.CompressFormat.WEBP;

    public static void loadBase64(String base64, MaybeEmitter emitter) {
        decodeBase64Into(base64, emitter);
    }

    /**
     * The fetch runs again on each subscription, on whatever thread subscribes. An IOException
     * thrown out of fetchBitmap, such as from a bad URL or a failed connection open, is caught by
     * Maybe.create and delivered as an error.
     */
    public final Maybe<Bitmap> loadUri(Uri uri) {
        return Maybe.create(emitter -> fetchBitmap(uri, emitter));
    }

    /**
     * A null string gives an empty Maybe without creating a source; any other string is handled by
     * StringArgDispatcher with kind 5.
     */
    public final Maybe<Bitmap> loadBase64Source(String base64) {
        if (base64 == null) {
            return Maybe.empty();
        }
        return Maybe.create(new StringArgDispatcher(base64, 5));
    }

    public static Single createResizeSource(Bitmap src, int dstWidth, int dstHeight) {
        return Single.create(new ResizeCallable(src, dstWidth, dstHeight));
    }

    /**
     * When both sizes are positive, fit uses the smaller axis ratio and cover uses the larger.
     * When only one size is positive, it sets the scale and the other side is derived from it.
     * When neither is positive, the source size is kept at scale 1.
     */
    private static void scaleBitmapInto(Bitmap bmpSrc, int dstWidth, int dstHeight, boolean cover, SingleEmitter emitter) {
        int wSrc = bmpSrc.getWidth();
        int hSrc = bmpSrc.getHeight();
        float scale;
        if (dstWidth > 0 && dstHeight > 0) {
            float xScale = ((float) dstWidth) / ((float) wSrc);
            float yScale = ((float) dstHeight) / ((float) hSrc);
            scale = cover ? Math.max(xScale, yScale) : Math.min(xScale, yScale);
        } else if (dstWidth > 0) {
            scale = ((float) dstWidth) / ((float) wSrc);
            // The height follows the source aspect ratio, rounded half up. For example, a 400x300
            // source with width 100 gives scale 0.25 and height 75.
            dstHeight = (int) (((float) hSrc) * scale + 0.5);
        } else if (dstHeight > 0) {
            scale = ((float) dstHeight) / ((float) hSrc);
            dstWidth = (int) (((float) wSrc) * scale + 0.5);
        } else {
            dstWidth = wSrc;
            dstHeight = hSrc;
            scale = 1.0f;
        }

        // A scale of 1 or more would enlarge the image or keep its size, so the source is returned
        // as is and is not recycled. The requested size is then ignored: asking for 100x100 from a
        // 50x50 source yields the 50x50 original.
        if (scale >= 1.0f) {
            emitter.onSuccess(bmpSrc);
        } else {
            float scaledWidth = wSrc * scale;
            float scaledHeight = hSrc * scale;
            // The scaled image is centred in the target; under cover the offsets go negative and
            // the canvas crops the overflow. For 400x200 into 100x100, fit uses 0.25 and gives a
            // 100x50 rect at top 25. Cover uses 0.5 and gives a 200x100 rect from left -50 to 150.
            int left = (int) (dstWidth - scaledWidth) / 2;
            int top = (int) (dstHeight - scaledHeight) / 2;
            int right = (int) (left + scaledWidth);
            int bottom = (int) (top + scaledHeight);
            Rect srcRect = new Rect(0, 0, wSrc, hSrc);
            Rect dstRect = new Rect(left, top, right, bottom);
            Bitmap bmpScaled = Bitmap.createBitmap(dstWidth, dstHeight, bmpSrc.getConfig());
            Canvas canvas = new Canvas(bmpScaled);
            canvas.drawBitmap(bmpSrc, srcRect, dstRect, null);
            // The source is recycled once it has been drawn, so callers must not use it after a
            // downscale.
            bmpSrc.recycle();
            emitter.onSuccess(bmpScaled);
        }
    }

    /**
     * The stream is flushed but left open, so the caller still owns it and must close it.
     */
    public final void compressBitmap(Bitmap src, OutputStream fos) {
        try {
            // Write errors are rethrown unchecked, so the caller learns of a failed write.
            if (!src.compress(compressFormat, 100, fos)) {
                throw new IOException("Bitmap compression failed");
            }
            fos.flush();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Malformed URLs and failures opening the connection throw to the caller. Failures getting or
     * reading the response go to onError. Data that BitmapFactory cannot decode gives a null
     * bitmap and so an empty completion.
     */
    private static void fetchBitmapInto(Uri srcUri, MaybeEmitter emitter) throws IOException {
        URL url = new URL(srcUri.toString());
        URLConnection connection = url.openConnection();
        Bitmap bitmap;
        try (InputStream inputStream = connection.getInputStream();
             BufferedInputStream in = new BufferedInputStream(inputStream)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            emitter.onError(e);
            return;
        }
        if (bitmap == null) {
            emitter.onComplete();
        } else {
            emitter.onSuccess(bitmap);
        }
    }

    /**
     * Invalid Base64 is treated like undecodable image data: both complete empty rather than
     * erroring.
     */
    private static void decodeBase64Into(String base64, MaybeEmitter emitter) {
        byte[] data;
        try {
            data = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            emitter.onComplete();
            return;
        }
        Bitmap bitmap;
        // The catch is required because ByteArrayInputStream.close declares IOException.
        try (ByteArrayInputStream stream = new ByteArrayInputStream(data)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            emitter.onError(e);
            return;
        }
        if (bitmap == null) {
            emitter.onComplete();
        } else {
            emitter.onSuccess(bitmap);
        }
    }

    public static void fetchBitmap(Uri uri, MaybeEmitter emitter) throws IOException {
        fetchBitmapInto(uri, emitter);
    }

    public static void scaleBitmap(Bitmap bmpSrc, int dstWidth, int dstHeight, boolean cover, SingleEmitter emitter) {
        scaleBitmapInto(bmpSrc, dstWidth, dstHeight, cover, emitter);
    }
}
