package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * FeedRepository2 work run later: kind 10 supplies the store chain of a fetched feed, kind 18
 * deletes the stored nudge with the given id.
 */
public final class ScheduledAction implements Supplier, Action {
    public final int kind;
    public final FeedRepository2 owner;
    public final Object value;

    public ScheduledAction(int kind, FeedRepository2 owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Object get() {
        return FeedRepository2.lambdaPrepareFeedSources(owner, (GroupsResponse2) value);
    }

    @Override
    public final void run() {
        FeedRepository2.lambdaDeleteById2(owner, (String) value);
    }
}
