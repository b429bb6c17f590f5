package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

/**
 * FeedRepositoryImpl work run later: kind 18 deletes the stored nudge with the given id (kind 10, the
 * store chain of a fetched feed, is ValueSupplier2).
 */
public final class ScheduledAction implements Action {
    public final int kind;
    public final FeedRepositoryImpl owner;
    public final Object value;

    public ScheduledAction(int kind, FeedRepositoryImpl owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        FeedRepositoryImpl.lambdaDeleteById2(owner, (String) value);
    }
}
