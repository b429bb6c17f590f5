/*
 * Predicate that passes an item when it is one of the given bookmarks; kind is stored, but every
 * value takes the same branch.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Predicate;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;

import java.util.List;

public final class BookmarkFilter implements Predicate {
    public final int kind;
    public final List bookmarks;
    public BookmarkFilter(int kind, List bookmarks) {
        this.kind = kind;
        this.bookmarks = bookmarks;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.kind) {
            default:
                // Throws ClassCastException for any non-null item that is not a
                // VibeJourneyBookmark.
                return bookmarks.contains((VibeJourneyBookmark)object);
        }
    }
}
