package com.cyletec.data.source.location.basic;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.functions.Action;

/**
 * Completes the given emitter when the stream it is attached to completes. The kind only tells
 * the call sites apart.
 */
public final class EmitterAction implements Action {

    public final Object target;
    public final int kind;

    public EmitterAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (target instanceof CompletableEmitter) {
            ((CompletableEmitter) target).onComplete();
        } else {
            ((Emitter<?>) target).onComplete();
        }
    }
}
