package com.cyletec.internal;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Action;

/**
 * Completes the Observable emitter when the proxied stream completes (kind 2).
 */
public final class BoundHandler implements Action {
    public final ObservableEmitter emitter;
    public final int kind;

    public BoundHandler(ObservableEmitter emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        emitter.onComplete();
    }
}
