package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.HashSet;
import java.util.List;

/**
 * Stateless steps of JourneyBookmarkRepositoryImpl that unwrap responses and rows; the kinds not
 * listed hand a list on as the Iterable to flatten.
 */
public final class BookmarkResultMapper implements Function {
    public final int kind;

    public BookmarkResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 12:
                return ((JourneyIntentBookmarks) value).getBookmarks();
            case 16:
                return ((BookmarkListResponse) value).getItems();
            case 21:
                return new HashSet<>((List) value);
            case 22:
                return ((JourneyIntentBookmarkEntity) value).getBookmark();
            case 23:
                return ((BookmarkResponse) value).getData();
            default:
                return (Iterable) value;
        }
    }
}
