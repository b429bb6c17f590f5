package com.cyletec.context.monitoring.intent.journey;

import com.cyletec.internal.CompletableTimeout;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Error handlers of CompletableTimeout that drop the error: kind 16 after a delay, kind 17 when run
 * without delay.
 */
public final class IndexedConsumer implements Consumer {
    public final int kind;

    public IndexedConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object error) {
        if (kind == 16) {
            CompletableTimeout.TimeoutSubscriber.ignoreFailureStatic((Throwable) error);
        } else {
            CompletableTimeout.TimeoutSubscriber.ignoreImmediateFailureStatic((Throwable) error);
        }
    }
}
