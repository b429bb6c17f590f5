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

    /**
     * Created lazily by openJournal and set back to null by closeJournal, so the next use after a
     * close reopens it.
     */
    private t5.e_2 journal;

    public static void invokeRemoveEntry(ImageDiskCache cache, String key) {
        cache.removeEntry(key);
    }

    public static void invokeReadBitmap(ImageDiskCache cache, String key, CompletableEmitter emitter) throws IOException {
        cache.readBitmap(key, emitter);
    }

    public static void invokeWriteBitmap(ImageDiskCache cache, String key, Bitmap bitmap, CompletableEmitter emitter) throws IOException {
        cache.writeBitmap(key, bitmap, emitter);
    }

    /**
     * Opens at most once until the next close. An IOException while opening is rethrown as
     * IllegalStateException, so callers get an unchecked failure.
     */
    private t5.e_2 openJournal() {
        synchronized (this) {
            if (journal == null) {
                try {
                    journal = t5.e_2.z(cacheDir);
                } catch (IOException e) {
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
        return Completable.n(new d4.c_2(8, this, key));
    }

    private void removeEntry(String key) {
        synchronized (this) {
            openJournal().L(key);
        }
    }

    /**
     * Clearing the field after closing makes the next openJournal call reopen it rather than
     * return the closed instance.
     */
    private void closeJournal() {
        synchronized (this) {
            t5.e_2 openJournal = openJournal();
            openJournal.close();
            t5.h_2.a(openJournal.a);
            journal = null;
        }
    }

    public final Completable putAsync(String key, Bitmap bitmap) {
        return Completable.create(new com.cyletec.data.source.device.SqliteEventStoreTask(this, key, bitmap, 2));
    }

    public final Maybe<Bitmap> getAsync(String key) {
        return Maybe.create(new d4.b_2(12, this, key));
    }

    /**
     * A null editor or a null file is reported to the emitter as "Edit already in progress". The
     * emitter is signalled only after the lock is released.
     */
    private void writeBitmap(String key, Bitmap bitmap, CompletableEmitter emitter) throws IOException {
        Exception error;

        synchronized (this) {
            h0.v0_2 editor = openJournal().l(key);
            File file;
            if (editor != null && (file = editor.f()) != null) {
                try {
                    try (OutputStream outputStream = new FileOutputStream(file)) {
                        // Quality 100 is the highest value compress accepts.
                        bitmap.compress(compressFormat, 100, outputStream);
                        // This call is inside the try, so an IOException from it is also reported
                        // to the emitter.
                        t5.e_2.a((t5.e_2) editor.e, editor, true);
                        // Set only after the call above returns, so any earlier failure leaves it
                        // false and the finally block calls editor.d().
                        editor.b = true;
                    }
                    error = null;
                } catch (IOException e) {
                    error = e;
                } finally {
                    // an edit that was not committed is rolled back
                    if (!editor.b) {
                        try {
                            // A failure here is ignored so that the first error still reaches the
                            // emitter.
                            editor.d();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                error = new IllegalStateException("Edit already in progress");
            }
        }
        var completableEmitter = (Completable) emitter;
        if (error == null) {
            completableEmitter.b();
        } else {
            completableEmitter.c(error);
        }
    }

    /**
     * Missing keys, entries with a missing file, and undecodable data all complete empty instead
     * of failing. Only a closed cache throws.
     */
    private void readBitmap(String key, MaybeEmitter emitter) throws IOException {
        t5.d_2 snapshot = null;
        t5.e_2 cache = openJournal();
        // Locks the journal object itself here; decoding below locks this instance instead.
        synchronized (cache) {
            if (cache.i == null) {
                throw new IllegalStateException("cache is closed");
            }
            t5.c_2 entry = (t5.c_2) cache.j.get(key);
            if (entry != null && entry.e) {
                boolean complete = true;
                for (File file : entry.c) {
                    if (!file.exists()) {
                        complete = false;
                        break;
                    }
                }
                if (complete) {
                    // Records the read as one line, e.g. key "abc" appends "READ abc" followed by
                    // a newline.
                    cache.k++;
                    cache.i.append("READ");
                    cache.i.append(' ');
                    cache.i.append(key);
                    cache.i.append('\n');
                    if (cache.w()) {
                        cache.m.submit(cache.n);
                    }
                    snapshot = new t5.d_2(entry.c);
                }
            }
        }
        if (snapshot != null) {
            // Only the first file of the entry is decoded.
            File file = snapshot.a[0];
            if (file != null) {
                Bitmap decodedBitmap;
                // Holding this lock means a decode never overlaps a write, which holds the same
                // lock.
                synchronized (this) {
                    try (InputStream fileInputStream = new FileInputStream(file)) {
                        decodedBitmap = BitmapFactory.decodeStream(fileInputStream);
                    } catch (IOException e) {
                        emitter.onError(e);
                        return;
                    }
                }
                // BitmapFactory.decodeStream returns null for data it cannot decode. That case
                // falls through to an empty completion.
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
        // WEBP_LOSSLESS exists only from API 30. Older devices use WEBP.
        this.compressFormat = Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSLESS : Bitmap.CompressFormat.WEBP;
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
        this.cacheDir.getAbsolutePath();
        // Asks the system to treat the folder's contents as one group when it clears cache space.
        // An IOException is ignored so construction still succeeds.
        try {
            ((StorageManager) context.getSystemService("storage")).setCacheBehaviorGroup(this.cacheDir, true);
        } catch (IOException ignored) {
        }
    }

    public static void invokeCloseJournal(ImageDiskCache cache) {
        cache.closeJournal();
    }
}
