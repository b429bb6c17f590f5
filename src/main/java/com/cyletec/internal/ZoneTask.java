package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

/**
 * Zero-arg action that performs an argument-free step on the
 * owning provider.
 */
public final class ZoneTask implements Action {
    public final int kind;
    public final DatabaseProvider owner;

    public ZoneTask(DatabaseProvider owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // kind 0 closes all databases. Any other value resets the cache.
        switch (kind) {
            case 0: owner.closeAll(); return;
            default: owner.clearObservableCache();
        }
    }
}
