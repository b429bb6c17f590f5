package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stores a feed group (kind 1) or builds a nudge (kind 0) with the position counter of one feed.
 */
public final class FeedOrdinalFunction implements Function {
    public final FeedRepository2 owner;
    public final AtomicInteger ordinal;
    public final int kind;

    public FeedOrdinalFunction(FeedRepository2 owner, AtomicInteger ordinal, int kind) {
        this.owner = owner;
        this.ordinal = ordinal;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        if (kind == 0) {
            return FeedRepository2.lambdaBuildNudgeStream(owner, ordinal, (FeedEntry) value);
        }
        return FeedRepository2.lambdaStoreFeedGroup(owner, ordinal, (FeedResponse2) value);
    }
}
