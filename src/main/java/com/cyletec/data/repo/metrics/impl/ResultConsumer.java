/*
 * Forwards a value to a FlowableEmitter by kind. Kind 0 casts it to Long and emits it with onNext;
 * any other kind casts it to Throwable and signals onError. A value of the wrong type throws
 * ClassCastException.
 */
package com.cyletec.data.repo.metrics.impl;

import io.reactivex.rxjava3.core.Emitter;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.functions.Consumer;



public final class ResultConsumer
        implements Consumer {

    public final int kind;
    public final FlowableEmitter target;

    public ResultConsumer(FlowableEmitter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        int k = kind;
        Emitter t = target;
        switch (k) {
            case 0:
                t.onNext((Long) value);
                return;
            default:
                Throwable error = (Throwable) value;
                ((FlowableEmitter) t).onError(error);
                return;
        }
    }
}
