package com.cyletec.internal;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Forwards a value (kind 0) or an error (kind 1) to a Single emitter.
 */
public final class SingleEmitterCallback implements Consumer {
    public final SingleEmitter emitter;
    public final int kind;

    public SingleEmitterCallback(SingleEmitter emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        if (kind == 0) {
            emitter.onSuccess(value);
        } else {
            emitter.onError((Throwable) value);
        }
    }
}
