/*
 * Tests a bookmark against a fixed time, using one of three JourneyBookmarkManager checks chosen
 * by type.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;

import java.time.LocalDateTime;
import java.util.function.Predicate;

public final class BookmarkTimePredicate implements Predicate {
    public final int type;
    public final LocalDateTime time;

    public BookmarkTimePredicate(LocalDateTime localDateTime, int i) {
        this.type = i;
        this.time = localDateTime;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object t) {
        boolean result;
        // Type 0 checks whether the bookmark is in progress, 1 whether it departs after the time,
        // and any other value whether it arrives before it. The argument is cast to
        // VibeJourneyBookmark, so any other object throws ClassCastException.
        switch (this.type) {
            case 0:
                result = JourneyBookmarkManager.isInProgress(this.time, (VibeJourneyBookmark) t);
                break;
            case 1:
                result = JourneyBookmarkManager.isDepartureAfter(this.time, (VibeJourneyBookmark) t);
                break;
            default:
                result = JourneyBookmarkManager.isArrivalBefore(this.time, (VibeJourneyBookmark) t);
                break;
        }
        return result;
    }
}
