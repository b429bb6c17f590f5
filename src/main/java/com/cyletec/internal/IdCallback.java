package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

/**
 * Bookmark steps that capture an id: kinds 0 and 2 run after the remote delete of an intent or
 * journey bookmark, kinds 1 and 3 after a bookmark was flagged deleted locally.
 */
public final class IdCallback implements Function {
    public final JourneyBookmarkRepositoryImpl owner;
    public final String id;
    public final int kind;

    public IdCallback(JourneyBookmarkRepositoryImpl owner, String id, int kind) {
        this.owner = owner;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                return JourneyBookmarkRepositoryImpl.accessOnIntentBookmarkDeleted(owner, id, (SuccessResponse) value);
            case 1:
                return JourneyBookmarkRepositoryImpl.accessDeleteIntentBookmarkIfMarked(owner, id, (Integer) value);
            case 2:
                return JourneyBookmarkRepositoryImpl.accessOnJourneyBookmarkDeleted(owner, id, (SuccessResponse) value);
            default:
                return JourneyBookmarkRepositoryImpl.accessDeleteJourneyBookmarkIfMarked(owner, id, (Integer) value);
        }
    }
}
