/*
 * Bitmap cache over two stores, both keyed by a file name derived from the URI's hash code: an
 * ImageDiskCache held in the service field, and a BitmapCache file store. Loading and prefetching
 * read the URI through the BitmapLoader, resize it when a bound is positive, and write the result
 * only to the disk cache. Lookups try the file store first and copy a disk-cache hit into it
 * before emitting it. Removal and clearing act on both stores at once, and the trailing overrides
 * delegate to these operations.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cyletec.data.persistence.file.impl.BitmapCache;
import unnamed.HashHelper;

public class ImageCache
    implements ImageLoader
{

    private final BitmapLoader bitmapResizer;

    private final ImageDiskCache service;

    private final BitmapCache fileStore;

    public ImageCache(ImageDiskCache pService, BitmapCache pFileStore, BitmapLoader pBitmapResizer) {
        service = pService;
        fileStore = pFileStore;
        bitmapResizer = pBitmapResizer;
    }

    CompletableSource saveBitmap(Uri uri, Bitmap bitmap) {
        // The name is the hex hash code with a .webp suffix; for example, hash 255 gives "ff" and
        // -1 gives "ffffffff" before the suffix. URIs with equal hash codes share one name. Every
        // method here derives it the same way, so lookups and removals find what was saved.
        String fileName = HashHelper.withSuffix(Integer.toHexString(uri.hashCode()), ".webp");
        return service.putAsync(fileName, bitmap);
    }

    MaybeSource readBitmap(String fileName) {
        return service.getAsync(fileName);
    }

    CompletableSource storeBitmap(String fileName, Bitmap bitmap) {
        return fileStore.store(fileName, bitmap);
    }

    @Override
    public final Completable loadResized(Uri uri, int maxSize) {
        // maxSize becomes the width bound with a height bound of 0; if maxSize is also 0 or less,
        // the bitmap is saved unresized.
        return loadScaled(uri, maxSize, 0);
    }

    @Override
    public final Completable loadScaledBy(Uri uri, int maxSizeFactor) {
        // maxSizeFactor is passed as the height bound with a width bound of 0; a value of 0 or
        // less saves the bitmap unresized.
        return loadScaled(uri, 0, maxSizeFactor);
    }

    @Override
    public final Completable loadScaled(Uri uri, int maxWidth, int maxHeight) {
        Maybe<Bitmap> source = bitmapResizer.loadUri(uri);
        Function resize = (bitmap) -> resizeBitmap(maxWidth, maxHeight, (Bitmap) bitmap);
        // An empty load stays empty, so nothing is resized or saved and the returned Completable
        // simply completes.
        var resized = source.flatMapSingle(resize);
        Function save = (bitmap) -> saveBitmap(uri, (Bitmap) bitmap);
        // The result goes to the disk cache only; the file store is filled later, by
        // loadFromCache.
        return resized.flatMapCompletable(save);
    }

    @Override
    public final Maybe<Bitmap> loadFromCache(Uri uri) {
        String fileName = HashHelper.withSuffix(Integer.toHexString(uri.hashCode()), ".webp");
        // Deferring the disk read means it runs only on subscription and only when the file store
        // is empty; a file-store hit is emitted without reading the disk cache.
        Function storeFound = (bitmap) -> storeAndEmit(fileName, (Bitmap) bitmap);
        // When the file store has nothing, read the disk cache and copy a hit into the file store
        return fileStore.loadBitmap(fileName)
            .switchIfEmpty((Maybe.defer(() -> readBitmap(fileName))).flatMapSingle(storeFound));
    }

    @Override
    public final Completable save(Uri pPictureUrl) {
        String fileName = HashHelper.withSuffix(Integer.toHexString(pPictureUrl.hashCode()), ".webp");
        // Removes the named file from both stores; mergeArray runs both removals together and
        // completes when both have, or fails on the first error.
        return Completable.mergeArray(fileStore.remove(fileName), service.removeAsync(fileName));
    }

    @Override
    public final Completable prefetch(Uri pPictureUrl) {
        // Bounds of 0 skip resizing, so the full-size bitmap is cached.
        return loadScaled(pPictureUrl, 0, 0);
    }

    @Override
    public final Completable clear() {
        // Clears the file store and closes the disk cache together.
        return Completable.mergeArray(fileStore.clear(), service.closeAsync());
    }

    private SingleSource resizeBitmap(int maxWidth, int maxHeight, Bitmap bitmap) {
        return Single.defer(() -> scaleOrPass(maxWidth, maxHeight, bitmap));
    }

    private SingleSource scaleOrPass(int maxWidth, int maxHeight, Bitmap bitmap) {
        // The bitmap passes through only when both bounds are 0 or less; one positive bound is
        // enough to go through createResizeSource.
        if (maxWidth <= 0 && maxHeight <= 0) {
            return Single.just(bitmap);
        }
        return BitmapLoader.createResizeSource(bitmap, maxWidth, maxHeight);
    }

    private SingleSource storeAndEmit(String fileName, Bitmap bitmap) {
        // If the store fails, the error propagates and the bitmap is not emitted.
        return Completable
            .defer(() -> storeBitmap(fileName, bitmap))
            .andThen(Single.just(bitmap));
    }

    // The interface's names for the operations above.

    @Override
    public final Completable clearCache() {
        return clear();
    }

    @Override
    public final Completable prefetch(Uri uri, int maxResolution) {
        return loadScaledBy(uri, maxResolution);
    }

    @Override
    public final Completable prefetch(Uri uri, int maxWidth, int maxHeight) {
        return loadScaled(uri, maxWidth, maxHeight);
    }

    @Override
    public final Completable prefetchWidth(Uri uri, int width) {
        return loadResized(uri, width);
    }

    @Override
    public final Maybe<Bitmap> load(Uri uri) {
        return loadFromCache(uri);
    }

    @Override
    public final Completable evict(Uri uri) {
        // Removes the cached file from both stores, the same as save.
        return save(uri);
    }
}
