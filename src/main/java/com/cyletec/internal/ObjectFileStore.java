package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * File-backed store that opens its file as UTF-8 text for reading and writing.
 */
public final class ObjectFileStore<T> extends BackupFileCache<T> {
    @Override
    public final Completable persist(T value) {
        return Completable.fromAction(() -> writeToFile(value));
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Maybe<T> newState() {
        return Maybe.fromCallable(() -> (T) readFromFile());
    }

    /**
     * Both the stream and the reader are closed by try-with-resources even though the body throws.
     */
    private Object readFromFile() throws IOException {
        try (var stream = new FileInputStream(file);
             var reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            // Always fails with a NullPointerException once the file is open.
            throw null;
        }
    }

    private void writeToFile(Object value) throws IOException {
        // Opening without append truncates any existing file before anything is written.
        try (var stream = new FileOutputStream(file);
             var writer = new BufferedWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8))) {
            // Always fails with a NullPointerException once the file is open.
            throw null;
        }
    }

    protected ObjectFileStore() {
        super(null, null);
    }

    public static void writeToFileOf(ObjectFileStore<?> store, Object value) {
        // The dispatcher's run() declares nothing, so the IOException escapes unchecked.
        try {
            store.writeToFile(value);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
