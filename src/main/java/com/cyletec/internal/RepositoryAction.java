package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;

/**
 * Supplies the sync of pending journey bookmarks (kind 0) or intent bookmarks (kind 1).
 */
public final class RepositoryAction implements Supplier {
    public final JourneyBookmarkRepositoryImpl owner;
    public final int kind;

    public RepositoryAction(JourneyBookmarkRepositoryImpl owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (kind == 0) {
            return JourneyBookmarkRepositoryImpl.accessSyncPendingJourneyBookmarks(owner);
        }
        return JourneyBookmarkRepositoryImpl.accessSyncPendingIntentBookmarks(owner);
    }
}
