/*
 * RxJava Function bound to one FeedRepositoryImpl that routes each input to a repository method
 * picked by kind. The input must be of the class cast for that kind, or apply throws
 * ClassCastException.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.journey.VibeJourney;

public final class VibeJourneyFunction
    implements Function
{

    public final FeedRepositoryImpl owner;

    public final int kind;

    public VibeJourneyFunction(FeedRepositoryImpl pOwner, int kind) {
        this.kind = kind;
        owner = pOwner;
    }

    @Override
    public final Object apply(Object t) {
        // Several kinds share a target: 0 and 7 call lambdaLoadFeedGroup, 2, 5 and 6 call
        // lambdaSaveFeed, and 3 and 4 call lambdaObserveNudgeModel. Kind 8 goes to storeJourney,
        // and every other value, including 9 and negatives, goes to lambdaLoadJourneysFor.
        switch (kind) {
            case 0:
                return FeedRepositoryImpl.lambdaLoadFeedGroup(owner, (ResultHolder) t);
            case 1:
                return FeedRepositoryImpl.lambdaObserveFeedItem(owner, (FeedItem2) t);
            case 2:
                return FeedRepositoryImpl.lambdaSaveFeed(owner, (GroupsResponse2) t);
            case 3:
                return FeedRepositoryImpl.lambdaObserveNudgeModel(owner, (NudgeItem2) t);
            case 4:
                return FeedRepositoryImpl.lambdaObserveNudgeModel(owner, (NudgeItem2) t);
            case 5:
                return FeedRepositoryImpl.lambdaSaveFeed(owner, (GroupsResponse2) t);
            case 6:
                return FeedRepositoryImpl.lambdaSaveFeed(owner, (GroupsResponse2) t);
            case 7:
                return FeedRepositoryImpl.lambdaLoadFeedGroup(owner, (ResultHolder) t);
            case 8:
                return owner.storeJourney((VibeJourney) t);
            default:
                return FeedRepositoryImpl.lambdaLoadJourneysFor(owner, (NudgeItem2) t);
        }
    }
}
