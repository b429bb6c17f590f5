package com.cyletec.data.persistence.file.impl;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.MaybeEmitter;


/**
 * This adapter bridges a FileDiskCache to two callbacks. The Maybe one emits the file's Uri if it exists, and
 * the Completable one deletes the file before completing.
 */
public final class FileCacheAdapter implements MaybeOnSubscribe, CompletableOnSubscribe {
    public final FileDiskCache diskCache;

    public FileCacheAdapter(FileDiskCache cache) {
        diskCache = cache;
    }

    @Override
    public final void subscribe(MaybeEmitter emitter) {
        FileDiskCache actual = diskCache;
        FileDiskCache.emitSnapshot(actual, emitter);
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        FileDiskCache actual = diskCache;
        FileDiskCache.emitEdit(actual, emitter);
    }
}
