/*
 * RxJava Action that calls CompletableTimeout.TimeoutSubscriber.disposeNowStatic on its target.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

public final class TimeoutDisposeAction implements Action {

    public final int opcode;

    /**
     * The subscriber that is disposed whenever run is called.
     */
    public final CompletableTimeout.TimeoutSubscriber target;

    public TimeoutDisposeAction(final CompletableTimeout.TimeoutSubscriber target, final int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Both branches make the same call, so the opcode does not change what runs.
        switch (this.opcode) {
            case 0: {
                final var target = this.target;
                CompletableTimeout.TimeoutSubscriber.disposeNowStatic(target);
                break;
            }
            default: {
                final var target = this.target;
                CompletableTimeout.TimeoutSubscriber.disposeNowStatic(target);
            }
        }
    }

}
