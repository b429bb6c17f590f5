package com.cyletec.internal;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Hands ActivityMonitor2's transition events (kind 11) and recognition results (13) to the
 * emitter of their stream, and their errors (12, 14).
 */
public final class EmitterConsumer implements Consumer {
    public final FlowableEmitter emitter;
    public final int kind;

    public EmitterConsumer(FlowableEmitter emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 11 || kind == 13) {
            emitter.onNext(value);
        } else {
            emitter.onError((Throwable) value);
        }
    }
}
