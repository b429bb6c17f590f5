/*
 * RxJava Function bound to a bookmark repository and a list captured at construction. Kind 0
 * passes the list and the incoming Set to filterByIds, and any other kind passes them to
 * storeJourneyBookmarkRequests.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SwitchFunction implements Function {
    public final int kind;
    public final JourneyBookmarkRepositoryImpl owner;
    public final List items;

    public SwitchFunction(JourneyBookmarkRepositoryImpl repo, List bookmarks, int kind) {
        this.kind = kind;
        this.owner = repo;
        this.items = bookmarks;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        JourneyBookmarkRepositoryImpl repo = this.owner;
        Object arg = this.items;
        switch (i) {
            case 0:
                return repo.filterByIds((List) arg, (Set) obj);
            default:
                // This path casts the input to HashSet, so any other Set implementation throws
                // ClassCastException here even though kind 0 would accept it.
                return repo.storeJourneyBookmarkRequests((List) arg, (HashSet) obj);
        }
    }
}
