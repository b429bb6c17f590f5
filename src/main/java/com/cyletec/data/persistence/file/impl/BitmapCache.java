/*
 * Holds decoded bitmaps in memory, in an LruCache keyed by picture id, and offers lookup,
 * insertion, removal and clearing as lazy RxJava sources. Nothing touches the cache until the
 * returned Maybe or Completable is subscribed. store goes through DispatchRunnable kind 0 and
 * clear goes through ActionRunnable kind 0, and both end in the private methods below.
 */
package com.cyletec.data.persistence.file.impl;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;


import android.graphics.Bitmap;
import android.util.LruCache;


public class BitmapCache {

    private final LruCache<String, Bitmap> cache;

    public BitmapCache() {
        this(createInternalCache());
    }

    public BitmapCache(LruCache<String, Bitmap> cache) {
        this.cache = cache;
    }

    private static LruCache<String, Bitmap> createInternalCache() {
        // The limit is counted in bytes because sizeOf returns getByteCount. For example, a
        // 512×512 ARGB_8888 bitmap takes 1 MiB, so two fit and a third evicts the least recently
        // used one.
        final int _2MB = 2 * 1024 * 1024;
        return new LruCache<String, Bitmap>(_2MB) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static Bitmap fetchBitmap(BitmapCache bitmapCache, String id) {
        return bitmapCache.readBitmap(id);
    }

    public static void storeBitmap(BitmapCache bitmapCache, String id, Bitmap bitmap) {
        bitmapCache.putBitmap(id, bitmap);
    }

    public static void evictBitmap(BitmapCache bitmapCache, String id) {
        bitmapCache.removeBitmap(id);
    }

    private Bitmap readBitmap(String id) {
        Bitmap bitmap = this.cache.get(id);
        return bitmap;
    }

    private void putBitmap(String id, Bitmap bitmap) {
        this.cache.put(id, bitmap);
    }

    private void removeBitmap(String id) {
        this.cache.remove(id);
    }

    /**
     * If the id is absent, get returns null, and Maybe.fromCallable turns that null into an empty
     * completion instead of an error.
     */
    public Maybe<Bitmap> loadBitmap(String pictureId) {
        return Maybe.fromCallable(() -> fetchBitmap(this, pictureId));
    }

    public Completable store(String pictureId, Bitmap bitmap) {
        return Completable.fromAction(new DispatchRunnable(this, pictureId, bitmap, 0));
    }

    public Completable remove(String pictureId) {
        return Completable.fromAction(() -> evictBitmap(this, pictureId));
    }

    /**
     * Evicts every entry when subscribed, by running ActionRunnable kind 0 on the underlying
     * LruCache.
     */
    public Completable clear() {
        return Completable.fromAction(new ActionRunnable(this.cache, 0));
    }
}
