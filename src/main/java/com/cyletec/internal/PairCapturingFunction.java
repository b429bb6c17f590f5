package com.cyletec.internal;

import com.cyletec.model.domain.journey.VibeJourney;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * FeedRepository2 steps that capture two values; the kind picks the step.
 */
public final class PairCapturingFunction implements Function {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairCapturingFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 26:
                return FeedRepository2.lambdaLoadJourneyGroup((FeedRepository2) first, (FeedGroup2) second, (List) value);
            case 27:
                return FeedRepository2.lambdaBuildJourneyItem((FeedResponse2) first, (AtomicInteger) second, (FeedEntry) value);
            case 28:
                return FeedRepository2.lambdaBuildShimGroup((FeedGroup2) first, (List) second, (VibeJourney) value);
            default:
                return FeedRepository2.lambdaBuildNudgeModel((FeedEntry) first, (AtomicInteger) second, (List) value);
        }
    }
}
