package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

/**
 * Completion step of GeofenceTracker, chosen by kind: 5 ends the location tracking, 6 a store
 * insert.
 */
public final class IndexedLambda implements Action {
    public final int kind;

    public IndexedLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            GeofenceTracker.invokeDoNothing();
        } else {
            GeofenceTracker.invokeNoOp();
        }
    }
}
