package com.cyletec.data.repo.metrics.impl;

import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.FlowableEmitter;

import io.reactivex.rxjava3.functions.Action;


/**
 * kind 0 asks the subscriber for one more page; 1 and any other kind complete the target, cast to
 * Emitter or FlowableEmitter.
 */
public final class CompletionRunnable
        implements Action {

    public final int kind;
    public final Object target;

    public CompletionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int k = kind;
        Object t = target;
        switch (k) {
            case 0:
                MetricsSubscriber.callRequestOne((MetricsSubscriber) t);
                return;
            case 1:
                ((Emitter) t).onComplete();
                return;
            default:
                ((FlowableEmitter) t).onComplete();
                return;
        }
    }
}
