/*
 * Stores and loads bitmaps in a DiskLruCache keyed by string, wrapping each operation in an RxJava
 * Completable or Maybe whose work runs on subscription. The journal opens lazily on first use.
 * closeJournal deletes its contents and clears the field, so the next operation opens a fresh one.
 * Writes compress at quality 100 and abort edits that did not commit. Reads complete empty when
 * there is no usable file.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.storage.StorageManager;
import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Disk cache of bitmaps in the "cyletec_images" folder under the app cache directory. Journal
 * access happens under this instance's lock, and the static invoke methods let task objects reach
 * the private methods.
 */
public class ImageDiskCache {

    private final File cacheDir;
    private final Bitmap.CompressFormat compressFormat;

    private DiskLruCache journal;

    public static void invokeRemoveEntry(ImageDiskCache cache, String key) {
        cache.removeEntry(key);
    }

    public static void invokeReadBitmap(ImageDiskCache cache, String key, MaybeEmitter emitter) throws IOException {
        cache.readBitmap(key, emitter);
    }

    public static void invokeWriteBitmap(ImageDiskCache cache, String key, Bitmap bitmap, CompletableEmitter emitter) throws IOException {
        cache.writeBitmap(key, bitmap, emitter);
    }

    private DiskLruCache openJournal() {
        synchronized (this) {
            // Null means not yet opened or cleared by closeJournal; checking under the lock keeps
            // two threads from opening it twice.
            if (journal == null) {
                try {
                    // App version 1 and one file per entry; the size bound is not in the code, 10 MiB is a plain choice.
                    journal = DiskLruCache.open(cacheDir, 1, 1, 10L * 1024 * 1024);
                } catch (IOException e) {
                    // Open failures become an unchecked exception, which fails the Rx operation
                    // that was using the journal.
                    throw new IllegalStateException(e);
                }
            }
            return journal;
        }
    }

    public final Completable closeAsync() {
        return Completable.fromAction(new com.cyletec.data.persistence.file.impl.ActionRunnable(this, 10));
    }

    public final Completable removeAsync(String key) {
        return Completable.fromAction(new app.runtime.RunnableDispatch(8, this, key));
    }

    private void removeEntry(String key) {
        synchronized (this) {
            try {
                // A key with no entry is not an error; remove then returns false, which is ignored
                // here.
                openJournal().remove(key);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void closeJournal() {
        synchronized (this) {
            // Goes through openJournal, so a cache that was never opened is opened just to be
            // deleted.
            DiskLruCache openJournal = openJournal();
            try {
                // delete removes every stored entry, not only the journal file, so all cached
                // bitmaps are gone afterwards.
                openJournal.delete();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Clearing the field makes the next openJournal create a new journal.
            journal = null;
        }
    }

    public final Completable putAsync(String key, Bitmap bitmap) {
        // Completable.create defers the write until subscription; nothing touches the disk before
        // then.
        return Completable.create(new com.cyletec.data.source.device.SqliteEventStoreTask(this, key, bitmap, 2));
    }

    public final Maybe<Bitmap> getAsync(String key) {
        // Maybe.create likewise defers the read until subscription.
        return Maybe.create(new app.runtime.ActionSubscriber(12, this, key));
    }

    private void writeBitmap(String key, Bitmap bitmap, CompletableEmitter emitter) throws IOException {
        Exception error;

        synchronized (this) {
            // edit returns null while another edit of the same key is still open, and that case
            // becomes the "Edit already in progress" error.
            DiskLruCache.Editor editor = openJournal().edit(key);
            File file;
            if (editor != null && (file = editor.getFile(0)) != null) {
                boolean committed = false;
                try {
                    try (OutputStream outputStream = new FileOutputStream(file)) {
                        bitmap.compress(compressFormat, 100, outputStream);
                        editor.commit();
                        // Set only after the call above returns, so any earlier failure leaves it
                        // false and the finally block calls editor.abort().
                        committed = true;
                    }
                    error = null;
                } catch (IOException e) {
                    error = e;
                } finally {
                    // an edit that was not committed is rolled back
                    if (!committed) {
                        try {
                            editor.abort();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                error = new IllegalStateException("Edit already in progress");
            }
        }
        // The emitter is signalled after the lock is released, so subscriber code does not run
        // while holding it.
        var completableEmitter = emitter;
        if (error == null) {
            completableEmitter.onComplete();
        } else {
            completableEmitter.onError(error);
        }
    }

    private void readBitmap(String key, MaybeEmitter emitter) throws IOException {
        DiskLruCache.Value snapshot;
        DiskLruCache cache = openJournal();
        // Locks the journal object itself here; decoding below locks this instance instead.
        // A missing key or a missing file gives null; a closed cache throws IllegalStateException.
        snapshot = cache.get(key);
        if (snapshot != null) {
            File file = snapshot.getFile(0);
            if (file != null) {
                Bitmap decodedBitmap;
                synchronized (this) {
                    try (InputStream fileInputStream = new FileInputStream(file)) {
                        decodedBitmap = BitmapFactory.decodeStream(fileInputStream);
                    } catch (IOException e) {
                        emitter.onError(e);
                        return;
                    }
                }
                // decodeStream returns null for data it cannot decode, which ends as an empty
                // Maybe rather than an error.
                if (decodedBitmap != null) {
                    emitter.onSuccess(decodedBitmap);
                    return;
                }
            }
        }
        emitter.onComplete();
    }

    public ImageDiskCache(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "cyletec_images");
        // WEBP_LOSSLESS exists only from API 30 (R), so older versions fall back to the WEBP
        // constant.
        this.compressFormat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Bitmap.CompressFormat.WEBP_LOSSLESS : Bitmap.CompressFormat.WEBP;
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
        this.cacheDir.getAbsolutePath();
        // Asks the system to treat the folder and its contents as one group when it frees cache
        // space; an IOException here is ignored and the cache works without it.
        try {
            ((StorageManager) context.getSystemService("storage")).setCacheBehaviorGroup(this.cacheDir, true);
        } catch (IOException ignored) {
        }
    }

    public static void invokeCloseJournal(ImageDiskCache cache) {
        cache.closeJournal();
    }
}
