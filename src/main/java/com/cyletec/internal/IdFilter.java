package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Predicate;
import java.util.Set;

/**
 * Keeps the bookmarks whose journey id is in the given set.
 */
public final class IdFilter implements Predicate {
    public final Set ids;
    public final int kind;

    public IdFilter(Set ids, int kind) {
        this.ids = ids;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object bookmark) {
        return JourneyBookmarkRepositoryImpl.accessContainsJourney(ids, (JourneyBookmarkEntity) bookmark);
    }
}
