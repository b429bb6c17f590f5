package com.cyletec.internal;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Forwards table change values (even kinds) or errors (odd kinds) to a Flowable emitter.
 */
public final class EmitterForwarder implements Consumer {
    public final FlowableEmitter emitter;
    public final int kind;

    public EmitterForwarder(FlowableEmitter emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        if (kind % 2 == 0) {
            emitter.onNext(value);
        } else {
            emitter.onError((Throwable) value);
        }
    }
}
