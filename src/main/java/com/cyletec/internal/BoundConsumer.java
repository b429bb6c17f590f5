package com.cyletec.internal;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Forwards items (kind 19) or an error (kind 20) to a Flowable emitter.
 */
public final class BoundConsumer implements Consumer {
    public final FlowableEmitter emitter;
    public final int kind;

    public BoundConsumer(FlowableEmitter emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        if (kind == 19) {
            emitter.onNext(value);
        } else {
            emitter.onError((Throwable) value);
        }
    }
}
