package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bookmark steps that capture a list: kind 0 keeps the bookmarks whose journey id is in the given
 * set, kind 1 stores the fetched bookmarks with the set of locally deleted ids.
 */
public final class ListCallback implements Function {
    public final JourneyBookmarkRepositoryImpl owner;
    public final List list;
    public final int kind;

    public ListCallback(JourneyBookmarkRepositoryImpl owner, List list, int kind) {
        this.owner = owner;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        if (kind == 0) {
            return JourneyBookmarkRepositoryImpl.accessFilterByIds(owner, list, (Set) value);
        }
        return JourneyBookmarkRepositoryImpl.accessStoreJourneyBookmarkRequests(owner, list, (HashSet) value);
    }
}
