package com.cyletec.internal;

import android.net.Uri;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public interface FileCache {
    of.b_2 prepare();
    /**
     * acquire can throw IOException or InterruptedException. The FileWriter's commit is a separate
     * step from close.
     */
    FileWriter acquire(TimeUnit unit) throws IOException, InterruptedException;

    of.l_2<Uri> getUri();

    of.b_2 clear();

    public static interface FileWriter extends Closeable {
        FileOutputStream get();

        void commit() throws IOException;
    }

    public static interface CloseableHandle extends Closeable {
    }
}
