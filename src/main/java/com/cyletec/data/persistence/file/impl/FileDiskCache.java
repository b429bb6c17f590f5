/*
 * Stores one cached blob as a single file and exposes it through reactive and stream-based access.
 * getUri emits the file's Uri if the file exists and otherwise completes empty. prepare deletes
 * any existing file, and clear deletes it as well. A write is done through acquire: data goes into
 * a temporary file in the same directory, commit renames that file onto the target, and close
 * releases the edit lock. All checks, deletions and renames on the target are synchronized on the
 * File object, so a reader never sees a rename or delete halfway through.
 */
package com.cyletec.data.persistence.file.impl;

import io.reactivex.rxjava3.core.MaybeEmitter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Maybe;

import android.net.Uri;

import com.cyletec.internal.FileCache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;



/**
 * Simple implementation of {@link FileCache} on top of a single file.
 */
public class FileDiskCache implements FileCache {

    /**
     * Also serves as the monitor that guards every existence check, delete and rename.
     */
    private final File file;
    /**
     * Has one permit, so only one writer can be open at a time. Fairness hands the permit to
     * waiters in arrival order.
     */
    private final Semaphore editLock = new Semaphore(1, true);

    public FileDiskCache(File file) {
        this.file = file;
    }

    /**
     * These static entry points let FileCacheAdapter and ActionRunnable reach the private
     * operations.
     */
    public static void emitSnapshot(FileDiskCache cache, MaybeEmitter emitter) {
        cache.readFile(emitter);
    }

    public static void emitEdit(FileDiskCache cache, CompletableEmitter emitter) {
        cache.editFile(emitter);
    }

    public static void deleteFile(FileDiskCache cache) {
        cache.deleteFileLocked();
    }

    @Override
    public Completable clear() {
        return Completable.fromAction(new ActionRunnable(this, 1));
    }

    @Override
    public Completable prepare() {
        // When subscribed, FileCacheAdapter's Completable callback calls emitEdit, which removes
        // any previous file.
        return Completable.create(new FileCacheAdapter(this));
    }

    @Override
    public Maybe<Uri> getUri() {
        return Maybe.create(new FileCacheAdapter(this));
    }

    @Override
    public FileWriter acquire(TimeUnit timeUnit) throws IOException, InterruptedException {
        // Waits up to five units of the caller's unit, so SECONDS means five seconds. If no permit
        // is free by then, the timeout is reported as an InterruptedException.
        if (this.editLock.tryAcquire(5L, timeUnit)) {
            try {
                synchronized (this) {
                    return new CacheWriter();
                }
            } catch (IOException | RuntimeException ex) {
                this.editLock.release();
                throw ex;
            }
        } else {
            throw new InterruptedException("Failure to acquire edit lock within the given timeout");
        }
    }

    /**
     * A missing file simply completes. A file that exists but cannot be deleted produces onError,
     * unless the subscriber has already disposed.
     */
    private void editFile(CompletableEmitter emitter) {
        try {
            synchronized (this.file) {
                if (this.file.exists()) {
                    if (!this.file.delete()) {
                        throw new IOException("Unexpected failure to delete file " + this.file.getAbsolutePath());
                    }
                }
                this.file.getName();
            }
            emitter.onComplete();
        } catch (IOException ex) {
            CompletableEmitter target = emitter;
            if (!target.isDisposed()) {
                target.onError(ex);
            }
        }
    }

    /**
     * Both the existence check and the Uri emission happen under the file lock, so a concurrent
     * commit or delete cannot slip in between them.
     */
    private void readFile(MaybeEmitter emitter) {
        synchronized (this.file) {
            if (this.file.exists()) {
                Uri uri = Uri.fromFile(this.file);
                emitter.onSuccess(uri);
            } else {
                emitter.onComplete();
            }
        }
    }

    /**
     * If deletion fails, the file is marked for removal at JVM exit and the method returns without
     * an error.
     */
    private void deleteFileLocked() {
        synchronized (this.file) {
            if (this.file.exists()) {
                if (!this.file.delete()) {
                    this.file.getAbsolutePath();
                    this.file.deleteOnExit();
                    return;
                }
            }
            this.file.getName();
        }
    }

    /**
     * Simple writer implementing the {@link FileWriter} interface; releases the edit lock when closed.
     */
    public class CacheWriter implements FileWriter, Closeable {

        private final File tmpFile;
        private final FileOutputStream outputStream;
        private boolean closed;

        private CacheWriter() throws IOException {
            // Creating the file next to the target keeps the later rename within the same
            // directory. A null suffix makes the name end in ".tmp".
            this.tmpFile = java.io.File.createTempFile("tmp", null, FileDiskCache.this.file.getParentFile());
            // Removes the temporary file when the JVM exits if commit never renames it.
            this.tmpFile.deleteOnExit();
            this.outputStream = new FileOutputStream(this.tmpFile);
        }

        @Override
        public final FileOutputStream get() {
            return this.outputStream;
        }

        @Override
        public final void commit() throws IOException {
            // Data is flushed before the rename so the target holds everything written. commit
            // does not close the stream or release the lock, so close is still required.
            this.outputStream.flush();
            boolean moved;
            synchronized (FileDiskCache.this.file) {
                moved = this.tmpFile.renameTo(FileDiskCache.this.file);
            }
            if (!moved) {
                throw new IOException("Failed to move temporary data to final destination");
            }
        }

        @Override
        public final void close() throws IOException {
            // The closed flag makes a second close do nothing, so the permit is released only
            // once.
            if (!this.closed) {
                synchronized (FileDiskCache.this) {
                    FileDiskCache.this.editLock.release();
                    this.closed = true;
                }
                this.outputStream.close();
            }
        }
    }

    /**
     * Simple reader implementing the {@link CloseableHandle} interface; releases the edit lock when closed.
     */
    public class CacheReader implements CloseableHandle, Closeable {

        private final FileInputStream inputStream;
        private boolean closed;

        /**
         * Opens the target file directly and throws FileNotFoundException if it does not exist.
         */
        private CacheReader() throws FileNotFoundException {
            this.inputStream = new FileInputStream(FileDiskCache.this.file);
        }

        @Override
        public final void close() throws IOException {
            // Releases one permit on the shared edit lock the first time the reader is closed,
            // then closes the stream.
            if (!this.closed) {
                synchronized (FileDiskCache.this) {
                    FileDiskCache.this.editLock.release();
                    this.closed = true;
                }
                this.inputStream.close();
            }
        }
    }
}
