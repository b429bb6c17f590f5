package com.cyletec.internal;

import com.cyletec.model.domain.journey.VibeJourney;
import io.reactivex.rxjava3.functions.Function;

/**
 * The steps of FeedRepository2 that take one value; the kind picks the step.
 */
public final class FeedRepositoryFunction implements Function {
    public final FeedRepository2 owner;
    public final int kind;

    public FeedRepositoryFunction(FeedRepository2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
            case 7:
                return FeedRepository2.lambdaLoadFeedGroup(owner, (ResultHolder) value);
            case 1:
                return FeedRepository2.lambdaObserveFeedItem(owner, (FeedItem2) value);
            case 3:
            case 4:
                return FeedRepository2.lambdaObserveNudgeModel(owner, (NudgeItem2) value);
            case 8:
                return FeedRepository2.lambdaStoreJourney(owner, (VibeJourney) value);
            case 9:
                return FeedRepository2.lambdaLoadJourneysFor(owner, (NudgeItem2) value);
            default:
                // kinds 2, 5 and 6: the fetched feed is stored
                return FeedRepository2.lambdaSaveFeed(owner, (GroupsResponse2) value);
        }
    }
}
