/*
 * Packs several Rx callbacks for one BackupFileCache into a single class. As a Function it stores
 * the value with putValue, as Maybe and Completable sources it takes the edit lock or deletes the
 * file, and as a Predicate it inspects an error.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

/** Shared callback implementation that dispatches on an index. */
public final class ObservableMapper implements Predicate, MaybeOnSubscribe, CompletableOnSubscribe, Function {
    public final int type;
    public final BackupFileCache mapper;

    public ObservableMapper(BackupFileCache mapper, int type) {
        this.type = type;
        this.mapper = mapper;
    }

    @Override
    public Object apply(Object value) {
        switch(this.type) {
            case 0:
                return mapper.putValue(value);
            case 1:
                return mapper.putValue(value);
            default:
                return mapper.putValue(value);
        }
    }

    @Override
    public void subscribe(MaybeEmitter emitter) {
        // Neither subscribe overload looks at type; which one runs depends on whether the instance
        // is given to Maybe.create or Completable.create.
        BackupFileCache.accessAcquireEditLock(mapper, emitter);
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        BackupFileCache.accessDeleteFileOnSubscribe(mapper, emitter);
    }

    @Override
    public boolean test(Object value) {
        // Type 0 uses accessRestoreAfterFailure and any other type uses accessReleaseOnError, and
        // the tested value must be a Throwable.
        switch(this.type) {
            case 0:
                return BackupFileCache.accessRestoreAfterFailure(mapper, (Throwable)value);
            default:
                return BackupFileCache.accessReleaseOnError(mapper, (Throwable)value);
        }
    }
}
