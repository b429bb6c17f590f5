/*
 * Shares one stream of long values that emits only after a second without new values and drops
 * consecutive repeats. It keeps the latest value under backpressure and stays connected upstream
 * only while it has subscribers.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import java.util.concurrent.TimeUnit;

public class TickerSource implements DurationProvider {
    private final Flowable<Long> ticker;

    public TickerSource(LongValueSource longValueSource) {
        // publish().refCount() connects on the first subscriber and disconnects when the last one
        // leaves, so every caller shares the single upstream subscription.
        ticker = longValueSource.getLongValue()
                .debounce(1L, TimeUnit.SECONDS)
                .distinctUntilChanged()
                .toFlowable(BackpressureStrategy.LATEST)
                .publish()
                .refCount();
    }

    @Override
    public final Flowable<Long> getDuration() {
        return ticker;
    }
}
