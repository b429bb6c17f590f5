/*
 * File cache contract with asynchronous prepare and clear, a Maybe of the file's Uri, and an
 * acquire that takes a TimeUnit and may throw IOException or InterruptedException. A writer
 * exposes its output stream and a commit step, and both handle types are Closeable.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public interface FileCache {
    Completable prepare();
    FileWriter acquire(TimeUnit unit) throws IOException, InterruptedException;

    Maybe<Uri> getUri();

    Completable clear();

    public static interface FileWriter extends Closeable {
        FileOutputStream get();

        void commit() throws IOException;
    }

    public static interface CloseableHandle extends Closeable {
    }
}
