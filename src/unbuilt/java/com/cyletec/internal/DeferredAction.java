package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

/**
 * Zero-arg action that runs an argument-free step on the owning coordinator.
 */
public final class DeferredAction implements Action {
    public final int kind;
    public final PendingActions owner;

    public DeferredAction(PendingActions owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // kind 0 flushes. Any other value releases, so only 0 and 1 give distinct behaviour.
        switch (kind) {
            case 0: PendingActions.flush(owner); return;
            default: PendingActions.release(owner); return;
        }
    }
}
