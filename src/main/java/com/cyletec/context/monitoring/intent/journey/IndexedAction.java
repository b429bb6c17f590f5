package com.cyletec.context.monitoring.intent.journey;

import com.cyletec.internal.CompletableTimeout;
import io.reactivex.rxjava3.functions.Action;

/**
 * Completion handlers of CompletableTimeout that drop the completion: kind 25 after a delay, kind
 * 26 when run without delay.
 */
public final class IndexedAction implements Action {
    public final int kind;

    public IndexedAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 25) {
            CompletableTimeout.TimeoutSubscriber.ignoreCompletionStatic();
        } else {
            CompletableTimeout.TimeoutSubscriber.ignoreImmediateCompletionStatic();
        }
    }
}
