package com.cyletec.data.persistence.file.impl;

import io.reactivex.rxjava3.core.CompletableEmitter;

import of.o_2;

/**
 * This adapter bridges a FileDiskCache to two callbacks. i emits the file's Uri if it exists, and
 * j deletes the file before completing.
 */
public final class FileCacheAdapter implements o_2, of.e_2 {
    public final FileDiskCache diskCache;

    public FileCacheAdapter(FileDiskCache cache) {
        diskCache = cache;
    }

    @Override
    public final void i(CompletableEmitter emitter) {
        FileDiskCache actual = diskCache;
        FileDiskCache.emitSnapshot(actual, emitter);
    }

    @Override
    public final void j(CompletableEmitter emitter) {
        FileDiskCache actual = diskCache;
        FileDiskCache.emitEdit(actual, emitter);
    }
}
