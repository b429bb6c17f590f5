package com.cyletec.internal;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import com.cyletec.service.source.ActivityVisibilityTracker;

import java.util.List;

/**
 * Kinds 0, 1 and 3 pass a List to Observable.fromIterable. Kind 2 converts a FeedItem2, and any other
 * kind reads activity presence.
 */
public final class FeedMapper implements Function {
    public final int kind;

    public FeedMapper(int i) {
        kind = i;
    }

    /**
     * The input must match the kind: a non-List for kinds 0, 1 or 3, or a non-FeedItem2 for kind
     * 2, fails with ClassCastException at the cast.
     */
    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return Observable.fromIterable((List) obj);

            case 1:
                return Observable.fromIterable((List) obj);

            case 2:
                return FeedRepositoryImpl.lambdaBuildFeedItem((FeedItem2) obj);

            case 3:
                return Observable.fromIterable((List) obj);

            default:
                // Kinds below 0 or above 3 all land here and need an ActivityVisibilityTracker as
                // input.
                return ActivityVisibilityTracker.getActivityPresence((ActivityVisibilityTracker) obj);
        }
    }
}
