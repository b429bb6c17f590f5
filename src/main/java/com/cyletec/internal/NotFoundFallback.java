package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

/**
 * Turns a 404 of a remote bookmark delete into a success (kind 1 journey bookmarks, kind 0 intent
 * bookmarks).
 */
public final class NotFoundFallback implements Function {
    public final String id;
    public final int kind;

    public NotFoundFallback(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object error) {
        if (kind == 1) {
            return JourneyBookmarkRepositoryImpl.accessRecoverFromMissing(id, (Throwable) error);
        }
        return JourneyBookmarkRepositoryImpl.accessRecoverFromNotFound(id, (Throwable) error);
    }
}
