/*
 * Wraps one Future in an RxJava Action that, when run, hands it to WorkScheduler.cancelRequest for
 * variant 0 or to WorkScheduler.cancelTaskNow for any other variant.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

/**
 * Runs a {@link WorkScheduler} action on the given task, chosen by {@code variant}.
 */
public final class DispatchingRunnable implements Action {
    public final int variant;
    public final java.util.concurrent.Future task;

    public DispatchingRunnable(java.util.concurrent.Future task, int i) {
        this.variant = i;
        this.task = task;
    }

    @Override
    public final void run() {
        int i = variant;
        java.util.concurrent.Future task = this.task;
        // The variant is fixed at construction, so each instance calls the same method on every
        // run.
        switch (i) {
            case 0:
                WorkScheduler.cancelRequest(task);
                return;
            default:
                WorkScheduler.cancelTaskNow(task);
                return;
        }
    }
}
