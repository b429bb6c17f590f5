package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * kind 0 expects a FeedEntry and any other kind a FeedResponse2. The same AtomicInteger is passed
 * on each call, so the count carries across items.
 */
public final class CounterFunction implements Function {
    public final int kind;
    public final FeedRepository2 sensor;
    public final AtomicInteger counter;

    public CounterFunction(FeedRepository2 feedRepository2, AtomicInteger atomicInteger, int i) {
        this.kind = i;
        this.sensor = feedRepository2;
        this.counter = atomicInteger;
    }

    @Override // Function
    public final Object apply(Object obj) {
        int i = this.kind;
        FeedRepository2 feedRepository2 = this.sensor;
        AtomicInteger atomicInteger = this.counter;
        switch (i) {
            case 0:
                return FeedRepository2.lambdaBuildNudgeStream(feedRepository2, atomicInteger, (FeedEntry) obj);
            default:
                return FeedRepository2.lambdaStoreFeedGroup(feedRepository2, atomicInteger, (FeedResponse2) obj);
        }
    }
}
