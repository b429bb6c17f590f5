package com.cyletec.internal;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Forwards items (kind 2) or an error (kind 3) to an Observable emitter.
 */
public final class BoundCallback implements Consumer {
    public final ObservableEmitter emitter;
    public final int kind;

    public BoundCallback(ObservableEmitter emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        if (kind == 2) {
            emitter.onNext(value);
        } else {
            emitter.onError((Throwable) value);
        }
    }
}
