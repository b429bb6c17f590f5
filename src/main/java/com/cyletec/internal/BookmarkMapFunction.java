package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;

import java.util.List;

/**
 * Maps a List to one of four bookmark results for a fixed bookmark. The selector is fixed at
 * construction and picks which JourneyBookmarkManager call runs.
 */
public final class BookmarkMapFunction implements Function {
    public final int selector;
    public final JourneyBookmarkManager source;
    public final VibeJourneyBookmark bookmark;

    public BookmarkMapFunction(JourneyBookmarkManager manager, VibeJourneyBookmark b, int i) {
        this.selector = i;
        this.source = manager;
        this.bookmark = b;
    }

    @Override
    public final Object apply(Object value) {
        // Each selector is the reload step of one refresh method; all pick the newest overlapping
        // bookmark. The input must be a List, or the cast throws ClassCastException.
        switch (this.selector) {
            case 0:
                return JourneyBookmarkManager.selectNewestOverlapping(this.bookmark, (List) value);
            case 1:
                return JourneyBookmarkManager.selectNewestOverlapping(this.bookmark, (List) value);
            case 2:
                return JourneyBookmarkManager.selectNewestOverlapping(this.bookmark, (List) value);
            default:
                return JourneyBookmarkManager.selectNewestOverlapping(this.bookmark, (List) value);
        }
    }
}
