package com.cyletec.internal;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Hands GeofenceTracker's snapshots (kind 21) and errors (22, 23) to the emitter of its event
 * stream.
 */
public final class EmitterLambda implements Consumer {
    public final FlowableEmitter emitter;
    public final int kind;

    public EmitterLambda(FlowableEmitter emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 21) {
            emitter.onNext(value);
        } else {
            emitter.onError((Throwable) value);
        }
    }
}
