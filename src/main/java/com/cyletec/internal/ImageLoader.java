package com.cyletec.internal;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

/**
 * Image loading.
 */
public interface ImageLoader {

  /**
   * Clear image cache.
   *
   * @return Completable
   */
  Completable clearCache();

  /**
   * Make sure the given resource is loaded.
   *
   * @param uri url to load
   *
   * @return Completable
   */
  Completable prefetch(@NonNull Uri uri);

  /**
   * Make sure the given resource is loaded.
   *
   * @param uri url to load
   * @param maxResolution resolution to set
   *
   * @return Completable
   */
  Completable prefetch(@NonNull Uri uri, int maxResolution);

  /**
   * Make sure the given resource is loaded.
   *
   * @param uri url to load
   * @param maxWidth width to scale to
   * @param maxHeight height to scale to
   *
   * @return Completable
   */
  Completable prefetch(@NonNull Uri uri, int maxWidth, int maxHeight);

  /**
   * Make sure the given resource is loaded with the given width.
   *
   * @param uri url to load
   * @param width width to scale to
   *
   * @return Completable
   */
  Completable prefetchWidth(@NonNull Uri uri, int width);

  /**
   * Load the given resource asynchronously.
   *
   * @param uri url to load
   * @return Maybe instance.
   */
  Maybe<Bitmap> load(@NonNull Uri uri);

  /**
   * Evict the resource from cache.
   *
   * @param uri to evict
   * @return Completable instance.
   */
  Completable evict(@NonNull Uri uri);

  // The names ImageCache implements the operations under; the methods above forward to them.

  Completable loadResized(Uri uri, int maxSize);

  Completable loadScaledBy(Uri uri, int maxSizeFactor);

  Completable loadScaled(Uri uri, int maxWidth, int maxHeight);

  Maybe<Bitmap> loadFromCache(Uri uri);

  Completable save(Uri uri);

  Completable clear();
}
