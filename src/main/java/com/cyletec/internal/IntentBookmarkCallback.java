package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

/**
 * Loads the intent of a stored intent bookmark (kind 0 for pending, kind 1 for listed bookmarks).
 */
public final class IntentBookmarkCallback implements Function {
    public final JourneyBookmarkRepositoryImpl owner;
    public final BookmarkDraft entity;
    public final int kind;

    public IntentBookmarkCallback(JourneyBookmarkRepositoryImpl owner, BookmarkDraft entity, int kind) {
        this.owner = owner;
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        if (kind == 0) {
            return JourneyBookmarkRepositoryImpl.accessLoadIntentForMerge(owner, entity, (BookmarkDraft) value);
        }
        return JourneyBookmarkRepositoryImpl.accessLoadIntentForUpdate(owner, entity, (BookmarkDraft) value);
    }
}
