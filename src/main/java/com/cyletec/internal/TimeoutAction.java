package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

/**
 * Marks a CompletableTimeout run as finished, with or without delay (kinds 0 and 1).
 */
public final class TimeoutAction implements Action {
    public final CompletableTimeout.TimeoutSubscriber subscriber;
    public final int kind;

    public TimeoutAction(CompletableTimeout.TimeoutSubscriber subscriber, int kind) {
        this.subscriber = subscriber;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CompletableTimeout.TimeoutSubscriber.disposeNowStatic(subscriber);
    }
}
