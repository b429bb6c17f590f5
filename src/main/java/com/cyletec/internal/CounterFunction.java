/*
 * A single Function class that serves two FeedRepositoryImpl mapping steps and picks one by kind.
 * Kind 0 passes a FeedEntry to lambdaBuildNudgeStream, and any other kind passes a FeedResponse2
 * to lambdaStoreFeedGroup. Both calls also receive the repository and the shared AtomicInteger.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.concurrent.atomic.AtomicInteger;

public final class CounterFunction implements Function {
    public final int kind;
    public final FeedRepositoryImpl sensor;
    /**
     * The same AtomicInteger goes to every call, so a count kept in it carries over between the
     * items of a stream.
     */
    public final AtomicInteger counter;

    public CounterFunction(FeedRepositoryImpl feedRepository, AtomicInteger atomicInteger, int i) {
        this.kind = i;
        this.sensor = feedRepository;
        this.counter = atomicInteger;
    }

    @Override // Function
    public final Object apply(Object obj) {
        int i = this.kind;
        FeedRepositoryImpl feedRepository = this.sensor;
        AtomicInteger atomicInteger = this.counter;
        // The cast follows kind, so an input of the other type throws ClassCastException.
        switch (i) {
            case 0:
                return FeedRepositoryImpl.lambdaBuildNudgeStream(feedRepository, atomicInteger, (FeedEntry) obj);
            default:
                return FeedRepositoryImpl.lambdaStoreFeedGroup(feedRepository, atomicInteger, (FeedResponse2) obj);
        }
    }
}
