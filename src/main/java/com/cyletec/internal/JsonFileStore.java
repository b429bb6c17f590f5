/*
 * Keeps one JSON value of type T in the file that a FileBackedStream supplies, using Jackson over
 * UTF-8 text. newState reads the file and persist writes it, each only when the returned Maybe or
 * Completable is subscribed. A fresh reader or writer is opened and closed on every call, so no
 * stream is held between calls. Construction passes the stream's file and the error reporter to
 * BackupFileCache.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import lombok.SneakyThrows;

public final class JsonFileStore<T> extends BackupFileCache<T> {

    private final Class<T> valueType;
    private final ObjectMapper mapper;
    private final FileBackedStream fileSource;

    public JsonFileStore(FileBackedStream fileSource,
                         Class<T> valueType,
                         ObjectMapper mapper,
                         ErrorReporter errorReporter) {
        // The base cache gets the same file that the stream reads and writes.
        super(fileSource.getFile(), errorReporter);

        this.fileSource = fileSource;
        this.valueType = valueType;
        this.mapper = mapper;
    }

    public static void writeValueOf(JsonFileStore store, Object entry) {
        store.writeValue(entry);
    }

    public static Object readValueOf(JsonFileStore store) throws IOException {
        return store.readValue();
    }

    @Override
    public final Maybe<T> newState() {
        // A null read gives an empty Maybe, and an IOException ends it with an error.
        return Maybe.fromCallable(() -> (T) readValueOf(this));
    }

    @Override
    public final Completable persist(T entry) {
        return Completable.fromAction(() -> writeValueOf(this, entry));
    }

    /**
     * The IOException from opening or writing is rethrown without being declared.
     */
    @SneakyThrows
    private void writeValue(Object entry) {
        // Closing the writer flushes the buffered text before the stream is closed; both are
        // closed even when serialization throws.
        try (OutputStream os = fileSource.openStream();
             BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8))) {
            mapper.writeValue(writer, entry);
        }
    }

    private Object readValue() throws IOException {
        // Read with the stored Class so Jackson builds a T rather than a generic map.
        try (InputStream is = fileSource.read();
             BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            return mapper.readValue(reader, valueType);
        }
    }
}
