package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;

/**
 * Defers combining the stored groups and nudges of FeedRepository2 until subscription.
 */
public final class FeedRepositoryCallable implements Supplier {
    public final FeedRepository2 owner;
    public final int kind;

    public FeedRepositoryCallable(FeedRepository2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return FeedRepository2.lambdaCombineFeeds(owner);
    }
}
